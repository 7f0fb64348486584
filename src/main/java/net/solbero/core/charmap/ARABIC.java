/*
 * Builds a 256-slot byte-to-char table and passes it to SBCSMap. The static initializer fills the
 * table once, when the class is initialized. It mixes single assignments with loops that copy runs
 * of consecutive code points, then sets any slot still zero to U+FFFD.
 */
package net.solbero.core.charmap;

class ARABIC
    extends SBCSMap
{
    /**
     * Indexed by byte value 0 to 255; being static, every instance shares the one table built
     * below.
     */
    static char[] byteToChar = new char[256];
    static
    {
        // i runs 0..126, so slots 1..127 get their own index as char, while slot 0 is not assigned
        // here.
        for (int i = 0; i < 127; i++)
            byteToChar[i+1] = (char)(i+1);

        byteToChar[128] = '\u00c4'; byteToChar[129] = '\ufffd';
        byteToChar[130] = '\u00c7'; byteToChar[131] = '\u00c9';
        byteToChar[132] = '\u00d1'; byteToChar[133] = '\u00d6';
        byteToChar[134] = '\u00dc'; byteToChar[135] = '\u00e1';
        byteToChar[136] = '\u00e0'; byteToChar[137] = '\u00e2';
        byteToChar[138] = '\u00e4'; byteToChar[139] = '\u06ba';
        byteToChar[140] = '\u00ab'; byteToChar[141] = '\u00e7';
        byteToChar[142] = '\u00e9'; byteToChar[143] = '\u00e8';
        byteToChar[144] = '\u00ea'; byteToChar[145] = '\u00eb';
        byteToChar[146] = '\u00ed'; byteToChar[147] = '\u2026';
        byteToChar[148] = '\u00ee'; byteToChar[149] = '\u00ef';
        byteToChar[150] = '\u00f1'; byteToChar[151] = '\u00f3';
        byteToChar[152] = '\u00bb'; byteToChar[153] = '\u00f4';
        byteToChar[154] = '\u00f6'; byteToChar[155] = '\u00f7';
        byteToChar[156] = '\u00fa'; byteToChar[157] = '\u00f9';
        byteToChar[158] = '\u00fb'; byteToChar[159] = '\u00fc';

        // Each run loop has the same shape, slot = i + start and char = i + base: here slots
        // 160..164 get chars 32..36.
        for (int i = 0; i < 5; i++)
            byteToChar[i + 160] = (char)(i+32);

        byteToChar[165] = '\u066a';

        for (int i = 0; i < 6; i++)
            byteToChar[i + 166] = (char)(i+38);

        byteToChar[172] = '\u060c';

        for (int i = 0; i < 3; i++)
            byteToChar[i + 173] = (char)(i+45);

        byteToChar[176] = '\u0660';

        // Slots 177..185 get 1633..1641, i.e. 0x0661..0x0669, continuing straight after slot 176.
        for (int i = 0; i < 9; i++)
            byteToChar[i + 177] = (char)(i+1633);

        byteToChar[186] = 0x003a; byteToChar[187] = '\u061b';

        for (int i = 0; i < 3; i++)
            byteToChar[i + 188] = (char)(i+60);

        byteToChar[191] = '\u061f'; byteToChar[192] = '\ufffd';

        for (int i = 0; i < 26; i++)
            byteToChar[i+193] = (char)(i+1569);

        for (int i = 0; i < 5; i++)
            byteToChar[i+219] = (char)(i+91);

        // Nineteen slots, 224..242, get 1600..1618, so the run stops just before the explicit
        // assignment to slot 243.
        for (int i = 0; i < 19; i++)
            byteToChar[i+224] = (char)(i+1600);

        byteToChar[243] = '\u067e'; byteToChar[244] = '\u0679';
        byteToChar[245] = '\u0686'; byteToChar[246] = '\u06d5';
        byteToChar[247] = '\u06a4'; byteToChar[248] = '\u06af';
        byteToChar[249] = '\u0688'; byteToChar[250] = '\u0691';

        for (int i = 0; i < 3; i++)
            byteToChar[i+251] = (char)(i+123);

        byteToChar[254] = '\u0698'; byteToChar[255] = '\u06d2';

        // Unmapped bytes decode to the replacement character
        for (int i = 0; i < byteToChar.length; i++)
        {
            // Slots that no step above assigned (0, 129 and 192) end up as U+FFFD.
            if (byteToChar[i] == 0)
                byteToChar[i] = '\ufffd';
        }
    }

    ARABIC()
    {
        // Every instance receives the same static array reference.
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        return "";
    }
}
