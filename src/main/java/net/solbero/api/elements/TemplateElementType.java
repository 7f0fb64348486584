/*
 * A closed set of five template kinds, each a label with a uid from 1 to 5. Only the private
 * constructor can create instances.
 */
package net.solbero.api.elements;

public class TemplateElementType
{

    private final String label;
    private final int uid;
    public static final TemplateElementType SLIDEMASTER = new TemplateElementType("SlideMaster", 1);
    public static final TemplateElementType HANDOUTMASTER = new TemplateElementType("HandoutMaster", 2);
    public static final TemplateElementType NOTESMASTER = new TemplateElementType("NotesMaster", 3);
    public static final TemplateElementType DOCUMENT = new TemplateElementType("Document", 4);
    public static final TemplateElementType LAYOUTMASTER = new TemplateElementType("LayoutMaster", 5);

    private TemplateElementType(String value, int uid) {
        this.label = value;
        this.uid = uid;
    }

    public int getUid()
    {
        return uid;
    }

    /**
     * Returns the label text used as the type attribute; for example, NOTESMASTER gives
     * NotesMaster.
     */
    public String toString() {
        return label;
    }
}
