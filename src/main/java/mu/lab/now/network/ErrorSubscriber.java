/*
 * Base RxJava subscriber that supplies only onError, leaving onNext and onCompleted to subclasses.
 * The error is logged, then its cause chain is walked to find an account problem, which decides
 * between the credential dialog and a snackbar.
 */
package mu.lab.now.network;

import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.view.View;

import mu.lab.log.Logger;
import mu.lab.now.ui.CredentialChangeDialogFragment;
import mu.lab.thulib.auth.AccountMissingException;
import mu.lab.thulib.auth.CredentialErrorException;
import rx.Subscriber;

/**
 * Reports a failed request: a missing or rejected account opens the credential dialog in that
 * mode; any other error is shown with its message in a snackbar on the given view.
 */
public abstract class ErrorSubscriber<T> extends Subscriber<T> {

    private static final String TAG = ErrorSubscriber.class.getCanonicalName();
    private final View snackbarTo;
    private final FragmentManager fragmentManager;

    public ErrorSubscriber(View snackbarTo, FragmentManager fragmentManager) {
        this.snackbarTo = snackbarTo;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(TAG, "Request failed.", e);
        Throwable cause = e;
        // Walking stops at the first account exception or at the innermost cause, so a wrapped
        // CredentialErrorException still opens the dialog. For any other error, the deepest
        // cause's message is the one shown.
        while (cause.getCause() != null
                && !(cause instanceof AccountMissingException || cause instanceof CredentialErrorException)) {
            cause = cause.getCause();
        }
        if (cause instanceof AccountMissingException) {
            new CredentialDialogShower(fragmentManager)
                    .setErrorType(CredentialChangeDialogFragment.DialogMode.MISSING).show();
        } else if (cause instanceof CredentialErrorException) {
            new CredentialDialogShower(fragmentManager)
                    .setErrorType(CredentialChangeDialogFragment.DialogMode.ERROR).show();
        } else {
            // A null message is shown as the text null.
            Snackbar.make(snackbarTo, String.valueOf(cause.getMessage()), Snackbar.LENGTH_LONG).show();
        }
    }
}
