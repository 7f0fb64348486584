/*
 * Assigns literal values to indices 0 to 34 of a 256-entry table. It then fills the remaining 221
 * entries with 0xfffd, so every byte code returns some char, and the constructor hands the shared
 * static array to SBCSMap.
 */
package net.solbero.core.charmap;

class WPF5_PAGE5 extends SBCSMap {
    static char symbolChars[] = new char[256];
    static {

        symbolChars[0] = 9829;
        symbolChars[1] = 9830;
        symbolChars[2] = 9827;
        symbolChars[3] = 9824;
        symbolChars[4] = 9794;
        symbolChars[5] = 9792;
        symbolChars[6] = 9788;
        symbolChars[7] = 9786;
        symbolChars[8] = 9787;
        symbolChars[9] = 9834;
        symbolChars[10] = 9836;
        symbolChars[11] = 8259;
        symbolChars[12] = 8962;
        symbolChars[13] = 8252;
        symbolChars[14] = 8730;
        symbolChars[15] = 8616;
        symbolChars[16] = 8976;
        symbolChars[17] = 8985;
        symbolChars[18] = 9688;
        symbolChars[19] = 9689;
        symbolChars[20] = 8629;
        symbolChars[21] = 9758;
        symbolChars[22] = 9756;
        symbolChars[23] = 10003;
        symbolChars[24] = 9744;
        symbolChars[25] = 9746;
        symbolChars[26] = 9785;
        symbolChars[27] = 9839;
        symbolChars[28] = 9837;
        symbolChars[29] = 9838;
        symbolChars[30] = 9742;
        symbolChars[31] = 8986;
        symbolChars[32] = 8987;
        symbolChars[33] = 8452;
        symbolChars[34] = 817;

        // Runs after the assignments, so indices 35 to 255, which are untouched and zero-filled by
        // Java, all become 0xfffd; any assigned entry that is not zero keeps its value.
        for (int i=0; i < symbolChars.length; i++) {
            if (symbolChars[i] == 0)
                symbolChars[i] = 0xfffd;
        }
    }

    WPF5_PAGE5() {
        super(symbolChars);
    }

    @Override
    public String toString() {
        return "";
    }
}
