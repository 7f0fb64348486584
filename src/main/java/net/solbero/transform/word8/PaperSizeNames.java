/*
 * Maps a numeric paper-size code to a display string naming the sheet or envelope and, for most
 * entries, its dimensions, through one fixed switch. The class has a private constructor and
 * exposes a single shared instance, and map keeps no state between calls. Codes 1 to 118 each have
 * a case, and every other value falls to a default that echoes the number.
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

    public class PaperSizeNames implements StringMapper {
        /**
         * Shared instance; the private constructor below means no other instance can be made
         * outside this class.
         */
        public static final StringMapper instance = new PaperSizeNames();
        private PaperSizeNames() { super(); }
        @Override
        public final String map(long lin) {
            // Narrowing keeps only the low 32 bits of lin, so 4294967305 becomes 9 and returns the
            // A4 name, while the default branch still prints the full long.
            int idx = (int) lin;
            switch(idx) {
                    // There is no case for 0, so a zero code reaches the default and yields #0.
                    case 1:     return("Letter 8 1/2 x 11 in");
                    case 2:     return("Letter Small 8 1/2 x 11 in");
                    case 3:     return("Tabloid 11 x 17 in");
                    case 4:     return("Ledger 17 x 11 in");
                    case 5:     return("Legal 8 1/2 x 14 in");
                    case 6:     return("Statement 5 1/2 x 8 1/2 in");
                    case 7:     return("Executive 7 1/4 x 10 1/2 in");
                    // Most names end with width x height and a unit; the text is returned as is,
                    // with no separate numeric fields for callers to read.
                    case 8:     return("A3 297 x 420 mm");
                    case 9:     return("A4 210 x 297 mm");
                    case 10:    return("A4 Small 210 x 297 mm");
                    case 11:    return("A5 148 x 210 mm");
                    case 12:    return("B4 (JIS) 250 x 354");
                    case 13:    return("B5 (JIS) 182 x 257 mm");
                    case 14:    return("Folio 8 1/2 x 13 in");
                    case 15:    return("Quarto 215 x 275 mm");
                    case 16:    return("10x14 in");
                    case 17:    return("11x17 in");
                    case 18:    return("Note 8 1/2 x 11 in");
                    case 19:    return("Envelope #9 3 7/8 x 8 7/8");
                    case 20:    return("Envelope #10 4 1/8 x 9 1/2");
                    case 21:    return("Envelope #11 4 1/2 x 10 3/8");
                    case 22:    return("Envelope #12 4 \u00be x 11");
                    case 23:    return("Envelope #14 5 x 11 1/2");
                    case 24:    return("C size sheet");
                    case 25:    return("D size sheet");
                    case 26:    return("E size sheet");
                    case 27:    return("Envelope DL 110 x 220mm");
                    case 28:    return("Envelope C5 162 x 229 mm");
                    case 29:    return("Envelope C3  324 x 458 mm");
                    case 30:    return("Envelope C4  229 x 324 mm");
                    case 31:    return("Envelope C6  114 x 162 mm");
                    case 32:    return("Envelope C65 114 x 229 mm");
                    case 33:    return("Envelope B4  250 x 353 mm");
                    case 34:    return("Envelope B5  176 x 250 mm");
                    case 35:    return("Envelope B6  176 x 125 mm");
                    case 36:    return("Envelope 110 x 230 mm");
                    case 37:    return("Envelope Monarch 3.875 x 7.5 in");
                    case 38:    return("6 3/4 Envelope 3 5/8 x 6 1/2 in");
                    case 39:    return("US Std Fanfold 14 7/8 x 11 in");
                    case 40:    return("German Std Fanfold 8 1/2 x 12 in");
                    case 41:    return("German Legal Fanfold 8 1/2 x 13 in");
                    case 42:    return("B4 (ISO) 250 x 353 mm");
                    case 43:    return("Japanese Postcard 100 x 148 mm");
                    case 44:    return("9 x 11 in");
                    case 45:    return("10 x 11 in");
                    case 46:    return("15 x 11 in");
                    case 47:    return("Envelope Invite 220 x 220 mm");
                    // Codes 48 and 49 return the same string, so the name alone cannot tell them
                    // apart; compare the code, not the text, when the difference matters.
                    case 48:    return("RESERVED--DO NOT USE");
                    case 49:    return("RESERVED--DO NOT USE");
                    case 50:    return("Letter Extra 9 \u00bd x 12 in");
                    case 51:    return("Legal Extra 9 \u00bd x 15 in");
                    case 52:    return("Tabloid Extra 11.69 x 18 in");
                    case 53:    return("A4 Extra 9.27 x 12.69 in");
                    case 54:    return("Letter Transverse 8 \u00bd x 11 in");
                    case 55:    return("A4 Transverse 210 x 297 mm");
                    case 56:    return("Letter Extra Transverse 9\u00bd x 12 in");
                    case 57:    return("SuperA/SuperA/A4 227 x 356 mm");
                    case 58:    return("SuperB/SuperB/A3 305 x 487 mm");
                    case 59:    return("Letter Plus 8.5 x 12.69 in");
                    case 60:    return("A4 Plus 210 x 330 mm");
                    case 61:    return("A5 Transverse 148 x 210 mm");
                    case 62:    return("B5 (JIS) Transverse 182 x 257 mm");
                    case 63:    return("A3 Extra 322 x 445 mm");
                    case 64:    return("A5 Extra 174 x 235 mm");
                    case 65:    return("B5 (ISO) Extra 201 x 276 mm");
                    case 66:    return("A2 420 x 594 mm");
                    case 67:    return("A3 Transverse 297 x 420 mm");
                    case 68:    return("A3 Extra Transverse 322 x 445 mm");
                    case 69:    return("Japanese Double Postcard 200 x 148 mm");
                    case 70:    return("A6 105 x 148 mm");
                    case 71:    return("Japanese Envelope Kaku #2");
                    case 72:    return("Japanese Envelope Kaku #3");
                    case 73:    return("Japanese Envelope Chou #3");
                    case 74:    return("Japanese Envelope Chou #4");
                    // Most Rotated entries swap the dimensions of the matching unrotated size; for
                    // example, code 77 gives 297 x 210 where code 9 gives 210 x 297.
                    case 75:    return("Letter Rotated 11 x 8 1/2 11 in");
                    case 76:    return("A3 Rotated 420 x 297 mm");
                    case 77:    return("A4 Rotated 297 x 210 mm");
                    case 78:    return("A5 Rotated 210 x 148 mm");
                    case 79:    return("B4 (JIS) Rotated 364 x 257 mm");
                    case 80:    return("B5 (JIS) Rotated 257 x 182 mm");
                    case 81:    return("Japanese Postcard Rotated 148 x 100 mm");
                    case 82:    return("Double Japanese Postcard Rotated 148 x 200 mm");
                    case 83:    return("A6 Rotated 148 x 105 mm");
                    case 84:    return("Japanese Envelope Kaku #2 Rotated");
                    case 85:    return("Japanese Envelope Kaku #3 Rotated");
                    case 86:    return("Japanese Envelope Chou #3 Rotated");
                    case 87:    return("Japanese Envelope Chou #4 Rotated");
                    case 88:    return("B6 (JIS) 128 x 182 mm");
                    case 89:    return("B6 (JIS) Rotated 182 x 128 mm");
                    case 90:    return("12 x 11 in");
                    case 91:    return("Japanese Envelope You #4");
                    case 92:    return("Japanese Envelope You #4 Rotated");
                    // Codes 93 to 105 cover the PRC sizes, and 106 to 118 are their rotated forms.
                    case 93:    return("PRC 16K 146 x 215 mm");
                    case 94:    return("PRC 32K 97 x 151 mm");
                    case 95:    return("PRC 32K(Big) 97 x 151 mm");
                    case 96:    return("PRC Envelope #1 102 x 165 mm");
                    case 97:    return("PRC Envelope #2 102 x 176 mm");
                    case 98:    return("PRC Envelope #3 125 x 176 mm");
                    case 99:    return("PRC Envelope #4 110 x 208 mm");
                    case 100:   return("PRC Envelope #5 110 x 220 mm");
                    case 101:   return("PRC Envelope #6 120 x 230 mm");
                    case 102:   return("PRC Envelope #7 160 x 230 mm");
                    case 103:   return("PRC Envelope #8 120 x 309 mm");
                    case 104:   return("PRC Envelope #9 229 x 324 mm");
                    case 105:   return("PRC Envelope #10 324 x 458 mm");
                    // Codes 106 to 108 name a rotated size without giving any dimensions.
                    case 106:   return("PRC 16K Rotated");
                    case 107:   return("PRC 32K Rotated");
                    case 108:   return("PRC 32K(Big) Rotated");
                    case 109:   return("PRC Envelope #1 Rotated 165 x 102 mm");
                    case 110:   return("PRC Envelope #2 Rotated 176 x 102 mm");
                    case 111:   return("PRC Envelope #3 Rotated 176 x 125 mm");
                    case 112:   return("PRC Envelope #4 Rotated 208 x 110 mm");
                    case 113:   return("PRC Envelope #5 Rotated 220 x 110 mm");
                    case 114:   return("PRC Envelope #6 Rotated 230 x 120 mm");
                    case 115:   return("PRC Envelope #7 Rotated 230 x 160 mm");
                    case 116:   return("PRC Envelope #8 Rotated 309 x 120 mm");
                    case 117:   return("PRC Envelope #9 Rotated 324 x 229 mm");
                    case 118:   return("PRC Envelope #10 Rotated 458 x 324 mm");
                // Codes outside 1 to 118, including 0 and negatives, return '#' followed by the
                // original long; for example, 119 gives #119 and -5 gives #-5.
                default: return("#"+String.valueOf(lin));
            }
        }
    }
