package net.solbero.core.charmap;

/**
 * Simplified Chinese GBK, decoded by the JDK's x-mswin-936 charset.
 */
class CP936 extends CharsetMap
{
    CP936()
    {
        // Charset.forName throws when this JDK does not provide the charset.
        super("x-mswin-936");
    }

    @Override
    public String toString()
    {
        return "Simplified Chinese GBK";
    }
}
