/*
 * Turns a table-style number from 0 to 39 into its name, and any other number into "#" followed by
 * that number, so 40 gives "#40".
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class TableStyleMap implements StringMapper {

 public static final StringMapper INSTANCE =
  new TableStyleMap();
 private TableStyleMap() {
 }
 @Override
 public final String map(long value) {
  // The long is cut to an int before matching, so 4294967296 wraps to 0 and maps to "None", while
  // the default branch prints the full long.
  switch ((int)value) {
   case 0: {
    return "None";
   }
   case 1: {
    return "Simple 1";
   }
   case 2: {
    return "Simple 2";
   }
   case 3: {
    return "Simple 3";
   }
   case 4: {
    return "Classic 1";
   }
   case 5: {
    return "Classic 2";
   }
   case 6: {
    return "Classic 3";
   }
   case 7: {
    return "Classic 4";
   }
   case 8: {
    return "Colorful 1";
   }
   case 9: {
    return "Colorful 2";
   }
   case 10: {
    return "Colorful 3";
   }
   case 11: {
    return "Columns 1";
   }
   case 12: {
    return "Columns 2";
   }
   case 13: {
    return "Columns 3";
   }
   case 14: {
    return "Columns 4";
   }
   case 15: {
    return "Columns 5";
   }
   case 16: {
    return "Grid 1";
   }
   case 17: {
    return "Grid 2";
   }
   case 18: {
    return "Grid 3";
   }
   case 19: {
    return "Grid 4";
   }
   case 20: {
    return "Grid 5";
   }
   case 21: {
    return "Grid 6";
   }
   case 22: {
    return "Grid 7";
   }
   case 23: {
    return "Grid 8";
   }
   case 24: {
    return "List 1";
   }
   case 25: {
    return "List 2";
   }
   case 26: {
    return "List 3";
   }
   case 27: {
    return "List 4";
   }
   case 28: {
    return "List 5";
   }
   case 29: {
    return "List 6";
   }
   case 30: {
    return "List 7";
   }
   case 31: {
    return "List 8";
   }
   case 32: {
    return "Effects 3D 1";
   }
   case 33: {
    return "Effects 3D 2";
   }
   case 34: {
    return "Effects 3D 3";
   }
   case 35: {
    return "Contemporary";
   }
   case 36: {
    return "Elegant";
   }
   case 37: {
    return "Professional";
   }
   case 38: {
    return "Subtle1";
   }
   case 39: {
    return "Subtle2";
   }
   // Negative numbers and numbers above 39 land here, for example -1 gives "#-1".
   default: {
    return "#"+String.valueOf(value);
   }
  }
 }
}
