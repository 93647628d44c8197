/*
 * Copies three views from the dialog's inflated content into the fragment's username, password and
 * alert fields, and clears them again on unbind. The fragment calls bind right after inflating its
 * layout and unbind from onDestroyView.
 */
package mu.lab.now.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import mu.lab.now.R;

public class CredentialChangeDialogFragment$$ViewBinder<T extends CredentialChangeDialogFragment> implements ButterKnife.ViewBinder<T> { @Override
 public void bind(final ButterKnife.Finder finder, final T target, Object source) { View view;
 // findRequiredView fails when the id is absent, and the quoted description names the field in
 // that error; castView then converts the found view to the field's declared type.
 view = finder.findRequiredView(source, R.id.username, "field 'usernameEditText'");
 target.usernameEditText = finder.castView(view, R.id.username, "field 'usernameEditText'"); view = finder.findRequiredView(source, R.id.password, "field 'passwordEditText'");
 target.passwordEditText = finder.castView(view, R.id.password, "field 'passwordEditText'"); view = finder.findRequiredView(source, R.id.alert, "field 'alertText'");
 // Nulling the fields lets the destroyed dialog views be released while the fragment object lives
 // on.
 target.alertText = finder.castView(view, R.id.alert, "field 'alertText'"); } @Override public void unbind(T target) { target.usernameEditText = null;
 target.passwordEditText = null;
 target.alertText = null; } }
