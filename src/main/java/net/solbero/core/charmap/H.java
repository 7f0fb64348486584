package net.solbero.core.charmap;

/**
 * Adobe's H encoding: JIS X 0208 as two bytes 0x21..0x7E each, decoded by the JDK's x-JIS0208
 * charset.
 */
class H extends CharsetMap
{
    H()
    {
        super("x-JIS0208");
    }

    @Override
    public String toString()
    {
        return "JIS X 0208";
    }
}
