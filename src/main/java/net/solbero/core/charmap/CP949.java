package net.solbero.core.charmap;

/**
 * Korean Unified Hangul, decoded by the JDK's x-windows-949 charset.
 */
class CP949 extends CharsetMap
{
    CP949()
    {
        // Charset.forName throws when this JDK does not provide the charset.
        super("x-windows-949");
    }

    @Override
    public String toString()
    {
        return "Korean Unified Hangul";
    }
}
