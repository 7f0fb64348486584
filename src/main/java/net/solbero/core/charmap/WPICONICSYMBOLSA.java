/*
 * Copies WPF6_PAGE5.symbolChars[0..93] to bytes 33–126 and [94..221] to bytes 128–255, leaving
 * bytes 0–32 and 127 as U+FFFD; WPICONICSYMBOLSB takes the source entries from 222 onward.
 */
package net.solbero.core.charmap;

class WPICONICSYMBOLSA extends SBCSMap {
    static char[] iconicSymbolsAChars = new char[256];
    static {
        for (int i = 0; i < 94; i++) iconicSymbolsAChars[i+33] = WPF6_PAGE5.symbolChars[i+0];
        for (int i = 0; i < 128; i++) iconicSymbolsAChars[i+128] = WPF6_PAGE5.symbolChars[i+94];
        for (int i = 0; i < iconicSymbolsAChars.length; i++)
            if (iconicSymbolsAChars[i] == 0x0000) iconicSymbolsAChars[i] = 0xfffd;
    }
    WPICONICSYMBOLSA() {
        super(iconicSymbolsAChars);
    }
    public String toString() { return ""; }
}
