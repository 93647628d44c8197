/*
 * Base IOException for credential problems, whose message comes from a Cause value. The
 * constructor is protected, so instances come from subclasses such as the account-missing and
 * credential-error exceptions.
 */
package mu.lab.thulib.auth;

import java.io.IOException;

public class CredentialException extends IOException {
    protected CredentialException(Cause cause) {
        super(messageFor(cause));
    }

    /**
     * Maps each cause to a fixed message; the default branch, which gives a null message, is
     * reached by no current Cause value.
     */
    private static String messageFor(Cause cause) {
        switch (cause) {
            case CREDENTIAL_ERROR:
                return "Credential error";
            case ACCOUNT_MISSING:
                return "Account missing";
            default:
                return null;
        }
    }

    public enum Cause {
        CREDENTIAL_ERROR, ACCOUNT_MISSING
    }
}
