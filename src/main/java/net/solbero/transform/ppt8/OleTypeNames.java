/*
 * Maps an object type code to a readable name through one shared instance; the private constructor
 * makes INSTANCE the only one.
 */
package net.solbero.transform.ppt8;

import net.solbero.core.StringMapper;

public class OleTypeNames implements StringMapper {
    public static final StringMapper INSTANCE = new OleTypeNames();

    private OleTypeNames() {
    }

    @Override
    public final String map(long arg) {
		/* only the low 32 bits select a name */
        switch ((int) arg) {
            case 0: return "Default object";
            case 1: return "Microsoft Clipart Gallery";
            case 2: return "Microsoft Word table";
            case 3: return "Microsoft Excel";
            case 4: return "Microsoft Graph";
            case 5: return "Microsoft Organization Chart";
            case 6: return "Microsoft Equation Editor";
            case 7: return "Microsoft Wordart object";
            case 8: return "Sound";
            case 9: return "Imager";
            case 10: return "PowerPoint presentation";
            case 11: return "PowerPoint slide";
            case 12: return "Microsoft Project";
            case 13: return "Microsoft Note-It Ole";
            case 14: return "Microsoft Excel chart";
            case 15: return "Media Player object";
			default:
		}
		// Codes without a case get '#' and the full long in decimal, so 42 gives "#42" and -1
		// gives "#-1"; adding the char to a String makes a String.
		return '#'+ String.valueOf(arg);
    }
}
/* vim: set expandtab tabstop=4 shiftwidth=4: */
