/*
 * Maps a numeric view type code to a short lowercase label, and returns '#' followed by the number
 * for anything outside 0 to 11. Only the shared INSTANCE can be used, because the constructor is
 * private.
 */
package net.solbero.transform.ppt8;

import net.solbero.core.StringMapper;

public class ViewTypeNames
    implements StringMapper
{
    public static final StringMapper INSTANCE = new ViewTypeNames();

    private ViewTypeNames()
    {
    }

    @Override
    public final String map(long code)
    {
        // Casting to int drops the high 32 bits of the long, so a code such as 4294967297 is
        // treated as 1.
        switch ((int)code) {
            case 0: return "none";                   // No current view
            case 1: return "slide";                  // Slide View
            case 2: return "slide master";           // Slide MasterView
            case 3: return "notes";                  // Notes View
            case 4: return "handout page";           // HandoutView
            case 5: return "notes master";           // NotesMasterView
            case 6: return "outline master";         // OutlineMasterView
            case 7: return "outline view";           // OutlineView
            case 8: return "sorter view";            // SorterView
            // Code 9 still gets a label of its own rather than the numeric fallback.
            case 9: return "not used";
            case 10: return "title master";          // TitleMasterView
            case 11: return "slide show";            // SlideShowView
            default:
                // The fallback uses the original long, so -1 prints as "#-1".
                return "#" + String.valueOf(code);
        }
    }
}
