/*
 * Turns numeric field type codes into readable labels through one fixed switch. Codes 1 to 95 each
 * have their own label, and any other value gives a hash sign followed by the number. The class
 * keeps no state, so the single shared INSTANCE can serve every caller, and the private
 * constructor stops other instances from being made.
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class FieldTypeMapper implements StringMapper
{
  /**
   * Declared with the StringMapper interface type, so it can be passed directly to any caller that
   * accepts a mapper.
   */
  public static final StringMapper INSTANCE = new FieldTypeMapper();

  private FieldTypeMapper() {}

  public final String map(long val)
  {
    // The long is narrowed to int before the switch, which keeps only its low 32 bits. A value
    // such as 4294967297 (2^32 + 1) therefore matches case 1 and returns Unknown instead of
    // reaching the default.
    switch ((int)val) {
      // Codes 1 and 86 map to two different generic labels, Unknown and Unknown2, so callers can
      // still tell the two codes apart by their text.
      case 1: return "Unknown";
      case 2: return "Implicit Ref";
      case 3: return "Ref";
      case 4: return "XE";
      case 5: return "Footnote reference";
      case 6: return "Set";
      case 7: return "If";
      case 8: return "Index";
      case 9: return "TC";
      case 10: return "StyleRef";
      case 11: return "document reference";
      case 12: return "Seq";
      case 13: return "TOC";
      case 14: return "Info";
      case 15: return "Title";
      case 16: return "Subject";
      case 17: return "Author";
      case 18: return "Keywords";
      case 19: return "Comments";
      case 20: return "LastSavedBy";
      case 21: return "CreateDate";
      case 22: return "SaveDate";
      case 23: return "PrintDate";
      case 24: return "RevNum";
      case 25: return "EditTime";
      case 26: return "NumPages";
      case 27: return "NumWords";
      case 28: return "NumChars";
      case 29: return "FileName";
      case 30: return "Template";
      case 31: return "Date";
      case 32: return "Time";
      case 33: return "Page";
      case 34: return "Formula";
      case 35: return "Quote";
      case 36: return "Include command (Print Merge)";
      case 37: return "PageRef";
      case 38: return "Ask";
      case 39: return "FillIn";
      case 40: return "Data command (Print Merge)";
      case 41: return "Next";
      case 42: return "NextIf";
      case 43: return "SkipIf";
      case 44: return "MergeRec";
      case 45: return "DDE reference";
      case 46: return "DDE automatic reference";
      case 47: return "Inserts Glossary Entry";
      case 48: return "Print";
      case 49: return "Eq";
      case 50: return "GoToButton";
      case 51: return "MacroButton";
      case 52: return "AutoNumOut";
      case 53: return "AutoNumLgl";
      case 54: return "AutoNum";
      case 55: return "Reads a TIFF file";
      case 56: return "Link";
      case 57: return "Symbol";
      case 58: return "Embedded Object";
      case 59: return "MergeField";
      case 60: return "UserName";
      case 61: return "UserInitials";
      case 62: return "UserAddress";
      case 63: return "BarCode";
      case 64: return "DocVariable";
      case 65: return "Section";
      case 66: return "SectionPages";
      case 67: return "IncludePicture";
      case 68: return "IncludeText";
      case 69: return "FileSize";
      case 70: return "Form Text Box";
      case 71: return "Form Check Box";
      case 72: return "NoteRef";
      case 73: return "TOA";
      case 74: return "TA";
      case 75: return "MergeSeq";
      case 76: return "Macro";
      case 77: return "Private";
      case 78: return "Database";
      case 79: return "AutoText";
      case 80: return "Compare";
      case 81: return "Plug-in module private";
      case 82: return "Subscriber";
      case 83: return "Form List Box";
      case 84: return "Advance";
      case 85: return "DocProperty";
      case 86: return "Unknown2";
      case 87: return "OCX";
      case 88: return "Hyperlink";
      case 89: return "AutoTextList";
      case 90: return "ListNum";
      case 91: return "HTML control";
      case 92: return "BidiOutline";
      case 93: return "AddressBlock";
      case 94: return "GreetingLine";
      case 95: return "Shape";
      // The label is built from the original long, not the narrowed int. So 0 gives #0, -3 gives
      // #-3 and 96 gives #96. A value reaches this branch only when its low 32 bits also miss
      // every case.
      default: return "#" + String.valueOf(val);
    }
  }
}
