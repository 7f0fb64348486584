package net.solbero.api.options;

import net.solbero.api.FileFormat;

/**
 * This class provides an abstraction of an option that applies to a target.
 * 
 * <p>
 * <code>TargetOption</code> objects may have a parent
 * <code>TargetOption</code> so that targets can be nested within other
 * targets.
 */
public abstract class TargetOption extends BasicOption {

    /**
     * Pairs a file format with text describing how the target applies to that format.
     */
    public static class FormatInformation {

        private final FileFormat format;
        private final String description;

        public FormatInformation(FileFormat format, String description) {
            this.format = format;
            this.description = description;
        }

        public FileFormat getFormat() {
            return format;
        }

        public String getDescription() {
            return description;
        }
    };

    /**
     * Stored as passed in, so callers of appliesTo see the same array the constructor received.
     */
    protected final FormatInformation[] formats;
    /**
     * Null for a top-level target, otherwise the target this one is nested in.
     */
    protected final TargetOption parent;

    /**
     * @param formats
     *            An array of formats to which this <code>TargetOption</code>
     *            applies.
     * @param nopersist
     *            Do not save this <code>TargetOption</code>
     * @param parent
     *            The parent <code>TargetOption</code> or null
     */
    protected TargetOption(String id, int number, String name,
            String shortName, String description, boolean required,
            boolean hidden, FormatInformation[] formats, boolean nopersist, TargetOption parent) {
        // The format list and parent are kept in addition to the plain option settings.
        super(id, number, name, shortName, description, required, hidden, nopersist);
        this.formats = formats;
        this.parent = parent;
    }

    /**
     * This returns a list of <code>TargetOption.FormatInformation</code>
     * objects describing the file formats to which this
     * <code>TargetOption</code> applies.
     * 
     * @return A list of <code>TargetOption.FormatInformation</code> objects.
     */
    public FormatInformation[] appliesTo() {
        // This returns the stored array itself, so writes to it change what this option reports.
        return formats;
    }

    /**
     * The parent option of this one
     * 
     * @return The parent of this option or null if there is no parent.
     */
    public TargetOption getParent() {
        return parent;
    }
}
