package net.solbero.core.charmap;

/**
 * GBK, decoded by the JDK's GBK charset.
 */
class GBK_EUC_H extends CharsetMap
{
    GBK_EUC_H()
    {
        super("GBK");
    }

    @Override
    public String toString()
    {
        return "GBK";
    }
}
