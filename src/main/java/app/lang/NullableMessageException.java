/*
 * Unchecked exception whose message may be null; the constructor passes it unchanged to
 * RuntimeException.
 */
package app.lang;

import javax.annotation.CheckForNull;

@SuppressWarnings("serial")
public final class NullableMessageException extends RuntimeException {
    public NullableMessageException(@CheckForNull String message) {
        super(message);
    }
}
