/*
 * Copies WPF6_PAGE5.symbolChars[222..254], the entries after those WPICONICSYMBOLSA uses, to bytes
 * 33–65; every other byte maps to U+FFFD.
 */
package net.solbero.core.charmap;

class WPICONICSYMBOLSB extends SBCSMap {
    static char[] iconicSymbolsBChars = new char[256];
    static {
        for (int i = 0; i < 33; i++) iconicSymbolsBChars[i+33] = WPF6_PAGE5.symbolChars[i+222];
        for (int i = 0; i < iconicSymbolsBChars.length; i++)
            if (iconicSymbolsBChars[i] == 0x0000) iconicSymbolsBChars[i] = 0xfffd;
    }
    WPICONICSYMBOLSB() {
        super(iconicSymbolsBChars);
    }
    public String toString() { return ""; }
}
