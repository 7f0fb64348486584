/*
 * Turns an EMF record type number into a fixed label for display, through the single stateless
 * object held in INSTANCE. A number with no case comes back as "#" followed by its decimal value;
 * this includes 0, 69, anything above 97 and negatives.
 */
package net.solbero.transform.emf;

import net.solbero.core.StringMapper;

/**
 * A StringMapper that provides names for EMF records.
 */
public class EmfRecordNames implements StringMapper
{
   /**
    * Shared instance. The mapper keeps no state, so one object can serve every caller.
    */
   public static final StringMapper INSTANCE=new EmfRecordNames();

   /**
    * Private, so INSTANCE stays the only object of this class.
    */
   private EmfRecordNames(){}

   /**
    * Never returns null: every path ends in either a named label or the "#" fallback.
    */
   public final String map(final long value)
   {
      // The cast keeps only the low 32 bits, so a value outside the int range can still hit a
      // case. For example, 4294967297 becomes 1 and yields "EMR_HEADER".
      switch ((int)value)
      {
      // Cases run in ascending order from 1 to 97, with a single gap at 69. A new type needs a new
      // case here.
      case 1: return("EMR_HEADER");
      case 2: return("EMR_POLYBEZIER");
      case 3: return("EMR_POLYGON");
      case 4: return("EMR_POLYLINE");
      case 5: return("EMR_POLYBEZIERTO");
      case 6: return("EMR_POLYLINETO");
      case 7: return("EMR_POLYPOLYLINE");
      case 8: return("EMR_POLYPOLYGON");
      case 9: return("EMR_SETWINDOWEXTEX");
      case 10: return("EMR_SETWINDOWORGEX");
      case 11: return("EMR_SETVIEWPORTEXTEX");
      case 12: return("EMR_SETVIEWPORTORGEX");
      case 13: return("EMR_SETBRUSHORGEX");
      case 14: return("EMR_EOF");
      case 15: return("EMR_SETPIXELV");
      case 16: return("EMR_SETMAPPERFLAGS");
      case 17: return("EMR_SETMAPMODE");
      case 18: return("EMR_SETBKMODE");
      case 19: return("EMR_SETPOLYFILLMODE");
      case 20: return("EMR_SETROP2");
      case 21: return("EMR_SETSTRETCHBLTMODE");
      case 22: return("EMR_SETTEXTALIGN");
      case 23: return("EMR_SETCOLORADJUSTMENT");
      case 24: return("EMR_SETTEXTCOLOR");
      case 25: return("EMR_SETBKCOLOR");
      case 26: return("EMR_OFFSETCLIPRGN");
      case 27: return("EMR_MOVETOEX");
      case 28: return("EMR_SETMETARGN");
      case 29: return("EMR_EXCLUDECLIPRECT");
      case 30: return("EMR_INTERSECTCLIPRECT");
      case 31: return("EMR_SCALEVIEWPORTEXTEX");
      case 32: return("EMR_SCALEWINDOWEXTEX");
      case 33: return("EMR_SAVEDC");
      case 34: return("EMR_RESTOREDC");
      case 35: return("EMR_SETWORLDTRANSFORM");
      case 36: return("EMR_MODIFYWORLDTRANSFORM");
      case 37: return("EMR_SELECTOBJECT");
      case 38: return("EMR_CREATEPEN");
      case 39: return("EMR_CREATEBRUSHINDIRECT");
      case 40: return("EMR_DELETEOBJECT");
      case 41: return("EMR_ANGLEARC");
      case 42: return("EMR_ELLIPSE");
      case 43: return("EMR_RECTANGLE");
      case 44: return("EMR_ROUNDRECT");
      case 45: return("EMR_ARC");
      case 46: return("EMR_CHORD");
      case 47: return("EMR_PIE");
      case 48: return("EMR_SELECTPALETTE");
      case 49: return("EMR_CREATEPALETTE");
      case 50: return("EMR_SETPALETTEENTRIES");
      case 51: return("EMR_RESIZEPALETTE");
      case 52: return("EMR_REALIZEPALETTE");
      case 53: return("EMR_EXTFLOODFILL");
      case 54: return("EMR_LINETO");
      case 55: return("EMR_ARCTO");
      case 56: return("EMR_POLYDRAW");
      case 57: return("EMR_SETARCDIRECTION");
      case 58: return("EMR_SETMITERLIMIT");
      case 59: return("EMR_BEGINPATH");
      case 60: return("EMR_ENDPATH");
      case 61: return("EMR_CLOSEFIGURE");
      case 62: return("EMR_FILLPATH");
      case 63: return("EMR_STROKEANDFILLPATH");
      case 64: return("EMR_STROKEPATH");
      case 65: return("EMR_FLATTENPATH");
      case 66: return("EMR_WIDENPATH");
      case 67: return("EMR_SELECTCLIPPATH");
      case 68: return("EMR_ABORTPATH");
      // No case exists for 69, so that value falls to the default and yields "#69".
      case 70: return("EMR_GDICOMMENT");
      case 71: return("EMR_FILLRGN");
      case 72: return("EMR_FRAMERGN");
      case 73: return("EMR_INVERTRGN");
      case 74: return("EMR_PAINTRGN");
      case 75: return("EMR_EXTSELECTCLIPRGN");
      case 76: return("EMR_BITBLT");
      case 77: return("EMR_STRETCHBLT");
      case 78: return("EMR_MASKBLT");
      case 79: return("EMR_PLGBLT");
      case 80: return("EMR_SETDIBITSTODEVICE");
      case 81: return("EMR_STRETCHDIBITS");
      case 82: return("EMR_EXTCREATEFONTINDIRECTW");
      case 83: return("EMR_EXTTEXTOUTA");
      case 84: return("EMR_EXTTEXTOUTW");
      case 85: return("EMR_POLYBEZIER16");
      case 86: return("EMR_POLYGON16");
      case 87: return("EMR_POLYLINE16");
      case 88: return("EMR_POLYBEZIERTO16");
      case 89: return("EMR_POLYLINETO16");
      case 90: return("EMR_POLYPOLYLINE16");
      case 91: return("EMR_POLYPOLYGON16");
      case 92: return("EMR_POLYDRAW16");
      case 93: return("EMR_CREATEMONOBRUSH");
      case 94: return("EMR_CREATEDIBPATTERNBRUSHPT");
      case 95: return("EMR_EXTCREATEPEN");
      case 96: return("EMR_POLYTEXTOUTA");
      case 97: return("EMR_POLYTEXTOUTW");
      // Formats the original long rather than the truncated int. So 4294967396, which becomes 100
      // and misses every case, prints as "#4294967396", and -5 gives "#-5".
      default: return("#"+String.valueOf(value));
      }
   }
}
