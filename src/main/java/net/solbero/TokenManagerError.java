package net.solbero;

/**
 * Thrown by the {@link TokenScanner} when it cannot go on reading its input. It is an Error, so
 * parsers that catch Exception let it through to the cursor, which turns it into a failure of the
 * element being parsed.
 */
public class TokenManagerError extends Error
{
    private static final long serialVersionUID = 1L;

    public TokenManagerError(String message, Throwable cause)
    {
        // The cause is the IOException thrown while reading the character stream.
        super(message, cause);
    }
}
