/*
 * Builds an SBCSMap table mapping bytes 1 to 126 to the same-numbered char; every other byte, 0
 * included, ends as U+FFFD because the final pass treats zero as unmapped.
 */
package net.solbero.core.charmap;

class CP0
    extends SBCSMap
{
    static char[] byteToChar = new char[256];
    static
    {
        for (int i = 0; i < 127; i++)
            byteToChar[i+0] = (char)(i+0);

        // Unmapped bytes decode to the replacement character
        for (int i = 0; i < byteToChar.length; i++)
        {
            if (byteToChar[i] == 0)
                byteToChar[i] = '\ufffd';
        }
    }

    CP0()
    {
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        return "";
    }
}
