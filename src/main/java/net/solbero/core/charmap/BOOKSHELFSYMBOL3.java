/*
 * Builds a byte-to-char table for SBCSMap in which only bytes 65 to 98 get code points. The final
 * pass turns every other slot into U+FFFD, including 85, which nothing assigns.
 */
package net.solbero.core.charmap;

class BOOKSHELFSYMBOL3
    extends SBCSMap
{
    static char[] byteToChar = new char[256];
    static
    {
        byteToChar[65]='\u260c'; byteToChar[66]='\u260d'; byteToChar[67]='\u263c';

        // Slots 68..72 get 9791..9795, i.e. 0x263F..0x2643.
        for (int i = 0; i < 5; i++)
            byteToChar[i+68] = (char)(i+9791);

        byteToChar[73]='\u266d'; byteToChar[74]='\u266e'; byteToChar[75]='\u261e';

        // Slots 76..81 get 9800..9805, i.e. 0x2648..0x264D.
        for (int i = 0; i < 6; i++)
            byteToChar[i+76] = (char)(i+9800);

        byteToChar[82]='\u260a'; byteToChar[83]='\u260b'; byteToChar[84]='\u266f';
        byteToChar[86]='\u2644'; byteToChar[87]='\u2645'; byteToChar[88]='\u2646';
        byteToChar[89]='\u264e'; byteToChar[90]='\u264f'; byteToChar[91]='\u2650';
        byteToChar[92]='\u2653'; byteToChar[93]='\u211e'; byteToChar[94]='\u2647';
        byteToChar[95]='\u263d'; byteToChar[96]='\u263e'; byteToChar[97]='\u2651';
        byteToChar[98]='\u2652';

        // Unmapped bytes decode to the replacement character
        for (int i = 0; i < byteToChar.length; i++)
        {
            if (byteToChar[i] == 0)
                byteToChar[i] = '\ufffd';
        }
    }

    BOOKSHELFSYMBOL3()
    {
        // Each instance is given the same static array.
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        return "";
    }
}
