/*
 * Maps a numeric fill-pattern code to a display name through a fixed switch, using one shared
 * instance because the constructor is private.
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

    public class FillPatternNames implements StringMapper {
        public static final StringMapper instance = new FillPatternNames();
        private FillPatternNames() { super(); }
        @Override
        public final String map(long lin) {
            // The long is narrowed to int before matching, so only its low 32 bits count:
            // 4294967297 narrows to 1 and maps to Solid.
            int idx = (int) lin;
            switch(idx) {
                    // Codes 0 to 25 form a contiguous run; the finer percentages that follow use
                    // scattered codes between 37 and 60.
                    case 0:  return("None");
                    case 1:  return("Solid");
                    case 2:  return("Percent 5");
                    case 3:  return("Percent 10");
                    case 4:  return("Percent 20");
                    case 5:  return("Percent 25");
                    case 6:  return("Percent 30");
                    case 7:  return("Percent 40");
                    case 8:  return("Percent 50");
                    case 9:  return("Percent 60");
                    case 10: return("Percent 70");
                    case 11: return("Percent 75");
                    case 12: return("Percent 80");
                    case 13: return("Percent 90");
                    case 14: return("Dark Horizontal");
                    case 15: return("Dark Vertical");
                    case 16: return("Dark Down Diagonal");
                    case 17: return("Dark Up Diagonal");
                    case 18: return("Dark Grid");
                    case 19: return("Dark Trellis");
                    case 20: return("Light Horizontal");
                    case 21: return("Light Vertical");
                    case 22: return("Light Down Diagonal");
                    case 23: return("Light Up Diagonal");
                    case 24: return("Light Grid");
                    case 25: return("Light Trellis");
                    case 37: return("Percent 12.5");
                    case 38: return("Percent 15");
                    case 43: return("Percent 35");
                    case 44: return("Percent 37.5");
                    case 46: return("Percent 45");
                    case 49: return("Percent 55");
                    case 51: return("Percent 62.5");
                    case 52: return("Percent 65");
                    case 57: return("Percent 85");
                    case 58: return("Percent 87.5");
                    case 60: return("Percent 95");
                // Any code without a case, such as 26, 30 or a negative value, comes back as '#'
                // plus the original long, for example #30 or #-1; it prints lin, not the narrowed
                // idx.
                default: return("#"+String.valueOf(lin));
            }
        }
    }
