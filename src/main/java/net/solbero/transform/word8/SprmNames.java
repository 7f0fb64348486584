/*
 * Turns a numeric code into a fixed name string for display. Codes not in the table return "#"
 * followed by the value in decimal. The constructor is private, so the shared INSTANCE is the only
 * instance.
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class SprmNames implements StringMapper
{
  public static final StringMapper INSTANCE = new SprmNames();

  private SprmNames() {
  }
  public final String map(long value) {
    // The long is narrowed to int before matching, so only its low 32 bits pick the case. For
    // example, 0x100000004 matches 0x04 and returns "sprmPIncLvl".
    switch((int)value) {
      case 0x04:
        return "sprmPIncLvl";
      case 0x05:
        return "sprmPJc";
      case 0x06:
        return "sprmPFSideBySide";
      case 0x07:
        return "sprmPFKeep";
      case 0x08:
        return "sprmPFKeepFollow";
      case 0x09:
        return "sprmPFPageBreakBefore";
      case 0x0a:
        return "sprmPBrcl";
      case 0x0b:
        return "sprmPBrcp";
      case 0x0c:
        return "sprmPIlvl";
      case 0x0e:
        return "sprmPFNoLineNumb,";
      case 0x18:
        return "sprmPFInTable";
      case 0x19:
        return "sprmPFTtp";
      case 0x1d:
        return "sprmPPc";
      case 0x25:
        return "sprmPWr";
      case 0x2c:
        return "sprmPFNoAutoHyph";
      case 0x32:
        return "sprmPFLocked";
      case 0x33:
        return "sprmPFWidowControl";
      case 0x35:
        return "sprmPFKinsoku";
      case 0x36:
        return "sprmPFWordWrap";
      case 0x37:
        return "sprmPFOverflowPunct";
      case 0x38:
        return "sprmPFTopLinePunct";
      case 0x39:
        return "sprmPFAutoSpaceDE";
      case 0x3a:
        return "sprmPFAutoSpaceDN";
      case 0x3d:
        return "sprmPISnapBaseLine";
      case 0x41:
        return "sprmCFStrikeRM";
      case 0x42:
        return "sprmCFRMark";
      case 0x43:
        return "sprmCFFldVanish";
      case 0x47:
        return "sprmCFData";
      case 0x4b:
        return "sprmCFOle2";
      case 0x4d:
        return "sprmCHighlight";
      case 0x4e:
        return "sprmCFEmboss";
      case 0x4f:
        return "sprmCSfxText";
      case 0x53:
        return "sprmCPlain";
      case 0x55:
        return "sprmCFBold";
      case 0x56:
        return "sprmCFItalic";
      case 0x57:
        return "sprmCFStrike";
      case 0x58:
        return "sprmCFOutline";
      case 0x59:
        return "sprmCFShadow";
      case 0x5a:
        return "sprmCFSmallCaps";
      case 0x5b:
        return "sprmCFCaps";
      case 0x5c:
        return "sprmCFVanish";
      case 0x5e:
        return "sprmCKul";
      case 0x62:
        return "sprmCIco";
      case 0x64:
        return "sprmCHpsInc";
      case 0x66:
        return "sprmCHpsPosAdj";
      case 0x68:
        return "sprmCIss";
      case 0x73:
        return "sprmCFDStrike";
      case 0x74:
        return "sprmCFImprint";
      case 0x75:
        return "sprmCFSpec";
      case 0x76:
        return "sprmCFObj";
      case 0x77:
        return "sprmPicBrcl";
      case 0x78:
        return "sprmPOutLvl";
      case 0x7e:
        return "sprmPPnbrRMarkNot";
      // Codes that fall in gaps of the table, such as 0x0d, reach this default and get the
      // numbered form.
      default:
        break;
    }

    // The fallback uses the full long rather than the narrowed int. For example, 0x100000001
    // matches no case, because its low 32 bits are 1, and so becomes "#4294967297".
    return("#" + String.valueOf(value));
  }
}
