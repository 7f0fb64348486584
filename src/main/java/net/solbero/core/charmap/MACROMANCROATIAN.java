package net.solbero.core.charmap;

class MACROMANCROATIAN extends SBCSMap {
    /**
     * Only the entries that differ are set here. Every other slot is taken from MacRoman.
     */
    static char[] croatianTable = new char[256];
    static {
        croatianTable[0xa9] = '\u0160'; // hacek S
        croatianTable[0xae] = '\u017D'; // hacek Z
        croatianTable[0xb4] = '\u2206'; // delta symbol
        croatianTable[0xb9] = '\u0161'; // hacek s
        croatianTable[0xbe] = '\u017e'; // hacek z
        croatianTable[0xc6] = '\u0106'; // acute C
        croatianTable[0xc8] = '\u010c'; // hacek C
        croatianTable[0xd0] = '\u0110'; // D with bar
        croatianTable[0xd8] = '\uEC00'; // private use character
        croatianTable[0xd9] = '\u00A9'; // copyright symbol
        croatianTable[0xde] = '\u00c6'; // upper case AE dipthonge
        croatianTable[0xdf] = '\u00bb'; // guillemot close
        croatianTable[0xe0] = '\u2013'; // en-dash
        croatianTable[0xe6] = '\u0107'; // acute c
        croatianTable[0xe8] = '\u010d'; // hacek c
        croatianTable[0xf0] = '\u0111'; // d with bar
        croatianTable[0xf9] = '\u03c0'; //  Greek pi
        croatianTable[0xfA] = '\u00cb';  // capital E with umlaut
        croatianTable[0xfd] = '\u00ca'; // circumflex E
        croatianTable[0xfe] = '\u00e6'; // small ae diphthong
        // replace any remaining zeros with MAC Roman chars
        for (int i = 0; i < croatianTable.length; ++i) {
          if (croatianTable[i] == 0) {
            croatianTable[i] = MacRoman.macRomanChars[i];
          }
        }
        // replace any remaining zeros with Unicode replacement char
        for (int i = 0; i < croatianTable.length; ++i) {
          // This catches any slot where the MacRoman entry is itself 0.
          if (croatianTable[i] == 0) {
            croatianTable[i] = '\uFFFD';
          }
        }
    }
    MACROMANCROATIAN() { super(croatianTable); }
    @Override
    public String toString() {
        return "";
    }
}
