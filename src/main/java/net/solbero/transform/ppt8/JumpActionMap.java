/*
 * Turns a numeric jump-action code into a readable name: codes 0 to 6 have names, and any other
 * value comes back as '#' plus its decimal form, so 9 gives "#9". The private constructor leaves
 * INSTANCE as the only instance.
 */
package net.solbero.transform.ppt8;

import net.solbero.core.StringMapper;

public class JumpActionMap
    implements
        StringMapper 
{
//------------------------------------------------------------------------------
    public static final StringMapper INSTANCE =
        new JumpActionMap();
//------------------------------------------------------------------------------
    private JumpActionMap() { }
//------------------------------------------------------------------------------
    @Override
    public final String map(long source) {
        // The cast keeps only the low 32 bits, so 0x100000001 selects "NextSlide", while the
        // default text prints the full long.
        switch ((int)source) {
                case 0x0:
                return "NoJump";
                case 0x1:
                return "NextSlide";
                case 0x2:
                return "PreviousSlide";
                case 0x3:
                return "FirstSlide";
                case 0x4:
                return "LastSlide";
                case 0x5:
                return "LastSlideViewed";
                case 0x6:
                return "EndShow";
        default:
            return '#'+String.valueOf(source);
        }
    }
//------------------------------------------------------------------------------
 }
