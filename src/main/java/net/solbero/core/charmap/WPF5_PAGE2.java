/*
 * Fills indices 0 to 27 with literal values; the loop then sets every remaining entry, 28 to 255,
 * to 0xfffd before the constructor passes the shared static array to SBCSMap.
 */
package net.solbero.core.charmap;

class WPF5_PAGE2 extends SBCSMap {
    static char combiningChars[] = new char[256];
    static {

        combiningChars[0] = 803;
        combiningChars[1] = 804;
        combiningChars[2] = 778;
        combiningChars[3] = 805;
        combiningChars[4] = 787;
        combiningChars[5] = 813;
        combiningChars[6] = 819;
        combiningChars[7] = 818;
        combiningChars[8] = 312;
        combiningChars[9] = 814;
        combiningChars[10] = 8768;
        combiningChars[11] = 786;
        combiningChars[12] = 59414;
        combiningChars[13] = 59415;
        combiningChars[14] = 808;
        combiningChars[15] = 807;
        combiningChars[16] = 801;
        combiningChars[17] = 802;
        combiningChars[18] = 712;
        combiningChars[19] = 734;
        combiningChars[20] = 65503;
        combiningChars[21] = 880;
        combiningChars[22] = 700;
        combiningChars[23] = 699;
        combiningChars[24] = 774;
        combiningChars[25] = 784;
        combiningChars[26] = 769;
        combiningChars[27] = 770;

        // Only zeros are replaced, so values written above that are not zero, such as 65503 at
        // index 20, stay exactly as assigned.
        for (int i=0; i < combiningChars.length; i++) {
            if (combiningChars[i] == 0)
                combiningChars[i] = 0xfffd;
        }
    }

    /**
     * By the time any instance is constructed, the static initializer has already finished the
     * table.
     */
    WPF5_PAGE2() {
        super(combiningChars);
    }

    @Override
    public String toString() {
        return "";
    }
}
