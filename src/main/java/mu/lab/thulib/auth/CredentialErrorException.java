/*
 * Credential failure raised when the identity service rejects the username or password; it always
 * carries the CREDENTIAL_ERROR cause.
 */
package mu.lab.thulib.auth;

public class CredentialErrorException extends CredentialException {
    public CredentialErrorException() {
        super(Cause.CREDENTIAL_ERROR);
    }
}
