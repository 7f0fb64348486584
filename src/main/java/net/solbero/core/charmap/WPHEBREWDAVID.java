/*
 * Copies WPF6_PAGE9.hebrewPageChars[0..93] to bytes 33–126 and [94..123] to 128–157. Source
 * entries from 119 onward are already U+FFFD, so bytes 153–157 carry U+FFFD too.
 */
package net.solbero.core.charmap;

class WPHEBREWDAVID extends SBCSMap {
    static char[] hebrewChars = new char[256];
    static {
        for (int i = 0; i < 94; i++) 
            hebrewChars[i+33] = WPF6_PAGE9.hebrewPageChars[i+0];

            
        for (int i = 0; i < 30; i++) 
            hebrewChars[i+128] = WPF6_PAGE9.hebrewPageChars[i+94];

            
        for (int i = 0; i < hebrewChars.length; i++)
            if (hebrewChars[i] == 0x0000) hebrewChars[i] = 0xfffd;
        
    }
    WPHEBREWDAVID() {
        super(hebrewChars);
    }
    public String toString() { return ""; }
}
