/*
 * An IOException that records the URL of a response that could not be handled, together with
 * either its body text or the exception that stopped it being handled.
 */
package mu.lab.thulib;

import java.io.IOException;

public class UnexpectedResponseError extends IOException {

    String responseUrl = null;
    String responseBody = null;

    public UnexpectedResponseError(String responseUrl, String responseBody) {
        this.responseUrl = responseUrl;
        this.responseBody = responseBody;
    }

    /**
     * Leaves responseBody null, so toString describes the cause instead.
     */
    public UnexpectedResponseError(String responseUrl, Throwable cause) {
        super(cause);
        this.responseUrl = responseUrl;
    }

    @Override
    public String toString() {
        Throwable cause = getCause();
        // For example, URL u with cause IOException("x") gives "UnexpectedResponseError of u
        // caused by IOException: x"; with no cause it prints the body in quotes, and a null body
        // prints "null".
        if (cause != null) {
            return "UnexpectedResponseError of " + responseUrl + " caused by " +
                    cause.getClass().getSimpleName() + ": " + cause.getMessage();
        }
        return "UnexpectedResponseError of " + responseUrl + ": " + "\"" + responseBody + "\"";
    }
}
