/*
 * Credential failure raised when no stored account, or no username or password, is available; it
 * always carries the ACCOUNT_MISSING cause.
 */
package mu.lab.thulib.auth;

public class AccountMissingException extends CredentialException {
    public AccountMissingException() {
        super(Cause.ACCOUNT_MISSING);
    }
}
