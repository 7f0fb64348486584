/*
 * Each getInstance call builds a new map. CODEPAGE_437 overrides the method to return a CP437,
 * while CODEPAGE_720 uses the base version, which returns a CP720.
 */
package net.solbero.core.charmap;

public class CharMapsNew
{
    
    public static final CharMapsNew CODEPAGE_437 = new CharMapsNew()
    {
        @Override
        public CharMap getInstance()
        {
            return new CP437();
        }
    };
    
    public static final CharMapsNew CODEPAGE_720 = new CharMapsNew();
    
    private CharMap charMap = null;
    
    private CharMapsNew()
    {
    }
    
    public CharMap getInstance()
    {
        return new CP720();
    }
    
}
