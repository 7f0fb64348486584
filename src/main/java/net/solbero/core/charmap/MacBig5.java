package net.solbero.core.charmap;

/**
 * Mac Traditional Chinese, decoded by the JDK's Big5 charset.
 */
class MacBig5 extends CharsetMap
{
    MacBig5()
    {
        super("Big5");
    }

    @Override
    public String toString()
    {
        return "Mac Traditional Chinese";
    }
}
