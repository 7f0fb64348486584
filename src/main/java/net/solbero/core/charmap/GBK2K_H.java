package net.solbero.core.charmap;

/**
 * GB 18030, decoded by the JDK's GB18030 charset.
 */
class GBK2K_H extends CharsetMap
{
    GBK2K_H()
    {
        super("GB18030");
    }

    @Override
    public String toString()
    {
        return "GB 18030";
    }
}
