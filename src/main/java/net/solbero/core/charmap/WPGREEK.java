/*
 * Copies slices of WPF6_PAGE8.greekPageChars into bytes 33–55, 58–126 and 128–252, skipping source
 * indices 23 and 24; every other zero slot becomes U+FFFD.
 */
package net.solbero.core.charmap;

class WPGREEK extends SBCSMap {
    static char[] greekChars = new char[256];
    static {
        for (int i = 0; i < 23; i++)
            greekChars[i+33] = WPF6_PAGE8.greekPageChars[i+0];
        
        for (int i = 0; i < 69; i++) 
            greekChars[i+58] = WPF6_PAGE8.greekPageChars[i+25];

            
        for (int i = 0; i < 125; i++)
            greekChars[i+128] = WPF6_PAGE8.greekPageChars[i+94];
        
    
        // This is a fixed value, not taken from the page, so index 56 alone stays unmapped.
        greekChars[57] = (char) 0x93;        


        for (int i = 0; i < greekChars.length; i++)
            if (greekChars[i] == 0x0000) greekChars[i] = 0xfffd;
        
    }
    WPGREEK() {
        super(greekChars);
    }
    public String toString() { return ""; }
}
