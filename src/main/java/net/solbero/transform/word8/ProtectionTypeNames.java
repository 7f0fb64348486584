/*
 * Maps a numeric protection code to a readable label through one shared instance.
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

/**
 * StringMapper singleton for ProtectionTypes.
 */
public class ProtectionTypeNames implements StringMapper
{
    /**
     * @{inheritDoc}
     */
    @Override
    public final String map(final long value)
    {
        // The long is narrowed to int before matching, so only codes 0 to 3 get fixed labels.
        switch ((int)value) {
            case 0:
                return "Untracked changes";
            case 1:
                return "Tracked changes";
            case 2:
                return "Annotations only";
            case 3:
                return "Form fields only";
        }
        // Any other value gives '#' followed by the full long value, e.g. 7 becomes "#7".
        return "#" + String.valueOf(value);
    }

    /**
     * The singleton instance.
     */
    public static final StringMapper instance = new ProtectionTypeNames();

    /**
     * Private constructor.
     */
    private ProtectionTypeNames()
    {
    }
}
