/*
 * Sets 22 entries of this page's table directly, copies each remaining slot from
 * WPF6_PAGE8.greekPageChars at the same index, and marks any slot still zero with 0xfffd. The
 * order of the two loops matters, and the finished static array goes to SBCSMap.
 */
package net.solbero.core.charmap;

class WPF5_PAGE8 extends SBCSMap {
    static char greekChars[] = new char[256];
    static {

        greekChars[52] = 940;
        greekChars[53] = 941;
        greekChars[54] = 942;
        greekChars[55] = 943;
        greekChars[56] = 970;
        greekChars[57] = 972;
        greekChars[58] = 973;
        greekChars[59] = 971;
        greekChars[60] = 974;
        greekChars[61] = 949;
        greekChars[70] = 903;
        greekChars[145] = 912;
        greekChars[164] = 944;
        greekChars[200] = 902;
        greekChars[201] = 904;
        greekChars[202] = 905;
        greekChars[203] = 906;
        greekChars[204] = 908;
        greekChars[205] = 910;
        greekChars[206] = 911;
        greekChars[207] = 938;
        greekChars[208] = 939;

        // Unset entries fall back to the WP 6 Greek page
        for (int i=0; i < greekChars.length; i++) {
            // Reading WPF6_PAGE8.greekPageChars first initializes that class if it has not been
            // initialized yet. That array must have at least 256 entries, or this loop throws
            // ArrayIndexOutOfBoundsException.
            if (greekChars[i] == 0)
                greekChars[i] = WPF6_PAGE8.greekPageChars[i];
        }

        // Must follow the copy: if it ran first, no slot would be zero when the copy ran, and
        // nothing would be taken from the other table.
        for (int i=0; i < greekChars.length; i++) {
            if (greekChars[i] == 0)
                greekChars[i] = 0xfffd;
        }
    }

    WPF5_PAGE8() {
        super(greekChars);
    }

    @Override
    public String toString() {
        return "";
    }
}
