/*
 * Shows a dialog where the user enters or corrects the account name and password that the shared
 * UserStore holds. onCreateDialog first fetches the store and reads any saved user, then builds
 * the dialog with ButterKnife-bound fields. The Save button runs submit, which validates the input
 * and, only when it is valid, writes a new User and dismisses. The mode passed to newInstance
 * picks the title, and whether a complete stored user exists decides whether the dialog can be
 * cancelled.
 */
package mu.lab.now.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import mu.lab.now.NowApplication;
import mu.lab.now.R;
import mu.lab.now.network.AppUtils;
import mu.lab.thulib.UserStore;
import mu.lab.thulib.auth.User;

public class CredentialChangeDialogFragment extends DialogFragment {

    public final static String TAG = CredentialChangeDialogFragment.class.getCanonicalName();

    /**
     * Ordinals are stored in the fragment arguments, so reordering the constants changes which
     * mode a saved argument bundle restores.
     */
    public enum DialogMode {
        // The account info hasn't been saved in the device.
        MISSING,
        // There was something wrong, and user may be in need to change his account info.
        ERROR
    }

    /**
     * Fetched at the start of onCreateDialog; loadStoredUser and submit both need it set first.
     */
    UserStore userStore;
    /**
     * Starts empty, takes the stored username if there is one, and is overwritten on every submit,
     * valid or not.
     */
    private String savedUsername = "";
    /**
     * Cleared when no complete account is stored, so the user cannot leave without entering one.
     */
    private boolean cancellable = true;
    @Bind(R.id.username) EditText usernameEditText;
    @Bind(R.id.password) EditText passwordEditText;
    @Bind(R.id.alert) TextView alertText;

    public static CredentialChangeDialogFragment newInstance(DialogMode mode) {
        CredentialChangeDialogFragment f = new CredentialChangeDialogFragment();
        Bundle args = new Bundle();
        // For example, ERROR is stored as 1 and read back in onCreateDialog as
        // DialogMode.values()[1].
        args.putInt("type", mode.ordinal());
        f.setArguments(args);

        return f;
    }

    /**
     * Both inputs are always checked, so every invalid field gets feedback at once. For example, a
     * bad username and a bad password shake both fields and show the two messages on separate
     * lines.
     */
    private void submit() {
        savedUsername = usernameEditText.getEditableText().toString();
        String password = passwordEditText.getEditableText().toString();

        boolean goodUsername = AppUtils.isValidUsername(savedUsername);
        boolean goodPassword = AppUtils.isPrintableAscii(password);
        // The user is stored and the dialog closed only when both checks pass; otherwise the
        // dialog stays open for another try.
        if(goodUsername && goodPassword) {
            alertText.setText(null);
            userStore.setUser(new User(savedUsername, password));
            dismiss();
        }else{
            String alert = "";
            if(!goodUsername) {
                alert = getString(R.string.credential_change_invalid_username);

                //alert shake
                Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                usernameEditText.startAnimation(shake);
            }
            if(!goodPassword) {
                // The newline goes in only when a username message is already present, so a
                // password-only error has no blank first line.
                if(!alert.isEmpty()) {
                    alert += "\n";
                }
                alert += getString(R.string.credential_change_invalid_password);

                //alert shake
                Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                passwordEditText.startAnimation(shake);
            }
            alertText.setText(alert);
        }
    }

    @NonNull
    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedState) {
        userStore = NowApplication.getInstance().getAppComponent().getUserStore();

        // Without a full stored user, the Cancel button is left out and tapping outside does not
        // close the dialog.
        if (!loadStoredUser()) {
            cancellable = false;
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        View contentView = getActivity().getLayoutInflater().
                inflate(R.layout.fragment_credential, null);
        // This must run before the fields are used below; it fills them through the generated view
        // binder.
        ButterKnife.bind(this, contentView);

        builder.customView(contentView, false);
        builder.theme(Theme.LIGHT);
        builder.positiveText(R.string.save);
        // Automatic dismissal is turned off so an invalid Save keeps the dialog open; submit and
        // the Cancel branch call dismiss themselves.
        builder.autoDismiss(false);
        if(cancellable) builder.negativeText(R.string.cancel);
        builder.onAny(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Any button other than Save or Cancel, such as a neutral one, is ignored.
                switch (which) {
                    default:
                        break;
                    case POSITIVE:
                        submit();
                        break;
                    case NEGATIVE:
                        dismiss();
                        break;
                }
            }
        });

        // The default of 0 maps a missing argument to MISSING; only ERROR replaces the standard
        // title.
        DialogMode mode = DialogMode.values()[getArguments().getInt("type", 0)];
        int title = R.string.please_input_credential_info;
        switch (mode) {
            case ERROR: {
                title = R.string.input_credential_info_again_when_error;
                break;
            }
        }
        builder.title(getActivity().getResources().getString(title));

        // Only the username is prefilled, and the cursor is placed after its last character; the
        // password always starts empty.
        usernameEditText.setText(savedUsername);
        usernameEditText.setSelection(savedUsername.length());

        Dialog dialog = builder.build();
        dialog.setCanceledOnTouchOutside(cancellable);
        return dialog;
    }

    /**
     * Returns true only when a user exists and both its username and password are non-null.
     * Otherwise savedUsername keeps its previous value, which on first use is the empty string.
     */
    private boolean loadStoredUser() {
        boolean hasUser = false;
        User user = userStore.getUser();
        if (user != null && user.username != null && user.password != null) {
            hasUser = true;
            savedUsername = user.username;
        }
        return hasUser;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so that none are used after the dialog's view is gone.
        ButterKnife.unbind(this);
    }
}
