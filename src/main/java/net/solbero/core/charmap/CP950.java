package net.solbero.core.charmap;

/**
 * Traditional Chinese Big5, decoded by the JDK's x-windows-950 charset.
 */
class CP950 extends CharsetMap
{
    CP950()
    {
        // Charset.forName throws when this JDK does not provide the charset.
        super("x-windows-950");
    }

    @Override
    public String toString()
    {
        return "Traditional Chinese Big5";
    }
}
