/*
 * IOException that wraps a TicketError, taking its message from the enum constant.
 */
package mu.lab.thulib.auth;

import java.io.IOException;

public class TicketException extends IOException {
    /**
     * Package-private, so only code in this package can read which error was raised.
     */
    TicketError error;

    public TicketException(TicketError e) {
        super(e.getMessage());
        this.error = e;
    }

    /**
     * Each constant carries a fixed message, set once in its constructor.
     */
    public enum TicketError {
        TIMEOUT("Login timeout or content not exists."),
        FORBIDDEN("403 Forbidden."),
        EXPIRED("Ticket expired or roam failed.");

        String message;

        TicketError(String s) {
            this.message = s;
        }

        public String getMessage() {
            return message;
        }
    }
}
