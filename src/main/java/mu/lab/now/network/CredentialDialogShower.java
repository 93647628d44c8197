/*
 * Builder-style helper: set a mode, then show either adds a new CredentialChangeDialogFragment
 * under its TAG or, if the fragment manager already holds a fragment with that tag, does nothing.
 */
package mu.lab.now.network;

import android.support.v4.app.FragmentManager;

import mu.lab.now.ui.CredentialChangeDialogFragment;

/**
 * Shows the credential dialog in one mode, unless one is showing already.
 */
public class CredentialDialogShower {

    private final FragmentManager fragmentManager;
    /**
     * MISSING is used when setErrorType is never called.
     */
    private CredentialChangeDialogFragment.DialogMode mode = CredentialChangeDialogFragment.DialogMode.MISSING;

    public CredentialDialogShower(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public CredentialDialogShower setErrorType(CredentialChangeDialogFragment.DialogMode mode) {
        this.mode = mode;
        return this;
    }

    /**
     * @return whether a dialog was shown; false when one is showing already
     */
    public boolean show() {
        // The tag lookup keeps several failing requests from stacking dialogs on top of each
        // other.
        if (fragmentManager.findFragmentByTag(CredentialChangeDialogFragment.TAG) != null) {
            return false;
        }
        CredentialChangeDialogFragment.newInstance(mode).show(fragmentManager, CredentialChangeDialogFragment.TAG);
        return true;
    }
}
