package net.solbero.core.charmap;

/**
 * Japanese Shift-JIS, decoded by the JDK's windows-31j charset.
 */
class CP932 extends CharsetMap
{
    CP932()
    {
        // Charset.forName throws when this JDK does not provide the charset.
        super("windows-31j");
    }

    @Override
    public String toString()
    {
        return "Japanese Shift-JIS";
    }
}
