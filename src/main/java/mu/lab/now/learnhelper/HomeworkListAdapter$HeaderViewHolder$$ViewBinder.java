/*
 * Binds the header holder's headerTitle field to the view with that id in the row, cast to the
 * field's type, and clears the field again on unbind.
 */
package mu.lab.now.learnhelper;

import android.view.View;

import butterknife.ButterKnife;

import mu.lab.now.R;

public class HomeworkListAdapter$HeaderViewHolder$$ViewBinder<T extends HomeworkListAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The required lookup raises an error if the layout has no headerTitle view, rather than
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
  }

  @Override public void unbind(T target) {
    target.headerTitle = null;
  }
}
