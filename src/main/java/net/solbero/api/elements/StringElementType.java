/*
 * A closed set of 33 string kinds, from Author to FieldMappingName, each a constant holding a
 * display label and a uid. The private constructor means no instances exist beyond these
 * constants, so they can be compared by identity. StringElement writes the label of the chosen
 * constant into its type attribute through toString.
 */
package net.solbero.api.elements;

public class StringElementType
{

    /**
     * The label is the exact text written to XML; for example, TEXTINFORMULA writes TextInFormula.
     */
    private final String label;
    /**
     * Uids run from 1 to 33 in declaration order with no gaps or repeats, so each constant has its
     * own number.
     */
    private final int uid;
    /**
     * Labels use mixed case while constant names are all capitals, so the output text differs from
     * the Java name.
     */
    public static final StringElementType AUTHOR = new StringElementType("Author", 1);
    public static final StringElementType AUTHORINITIALS = new StringElementType("AuthorInitials", 2);
    public static final StringElementType PATH = new StringElementType("Path", 3);
    public static final StringElementType QUERY = new StringElementType("Query", 4);
    public static final StringElementType PASSWORD = new StringElementType("Password", 5);
    public static final StringElementType DEVICE = new StringElementType("Device", 6);
    public static final StringElementType DRIVER = new StringElementType("Driver", 7);
    public static final StringElementType TITLE = new StringElementType("Title", 8);
    public static final StringElementType SUBJECT = new StringElementType("Subject", 9);
    public static final StringElementType MESSAGE = new StringElementType("Message", 10);
    public static final StringElementType STATUS = new StringElementType("Status", 11);
    public static final StringElementType PROTECTION = new StringElementType("Protection", 12);
    public static final StringElementType RECIPIENT = new StringElementType("Recipient", 13);
    public static final StringElementType COMMENT = new StringElementType("Comment", 14);
    public static final StringElementType CONTRIBUTOR = new StringElementType("Contributor", 15);
    public static final StringElementType LASTREVISIONBY = new StringElementType("LastRevisionBy", 16);
    public static final StringElementType KEYWORDS = new StringElementType("Keywords", 17);
    public static final StringElementType ORIGINATOR = new StringElementType("Originator", 18);
    public static final StringElementType ROUTEID = new StringElementType("RouteId", 19);
    public static final StringElementType DESCRIPTION = new StringElementType("Description", 20);
    public static final StringElementType WRITEACCESS = new StringElementType("WriteAccess", 21);
    public static final StringElementType SHAREDFILEACCESS = new StringElementType("SharedFileAccess", 22);
    public static final StringElementType COMMENTINGAUTHOR = new StringElementType("CommentingAuthor", 23);
    public static final StringElementType LASTOPENEDBY = new StringElementType("LastOpenedBy", 24);
    public static final StringElementType CONNECTION = new StringElementType("Connection", 25);
    public static final StringElementType EXTRATABLESTREAM = new StringElementType("ExtraTableStream", 26);
    public static final StringElementType TEXTINFORMULA = new StringElementType("TextInFormula", 27);
    public static final StringElementType HYPERLINKANCHOR = new StringElementType("HyperlinkAnchor", 28);
    /**
     * CellRef and the field constants after it close the list, holding uids 29 to 33.
     */
    public static final StringElementType CELLREF = new StringElementType("CellRef", 29);
    public static final StringElementType FIELDTYPE = new StringElementType("FieldType", 30);
    public static final StringElementType FIELDNAME = new StringElementType("FieldName", 31);
    public static final StringElementType FIELDALTNAME = new StringElementType("FieldAltName", 32);
    public static final StringElementType FIELDMAPPINGNAME = new StringElementType("FieldMappingName", 33);

    /**
     * The constructor is private, so the 33 constants declared above are the only instances.
     */
    private StringElementType(String value, int uid) {
        this.label = value;
        this.uid = uid;
    }

    /**
     * Gives a numeric key for a constant; for example, PASSWORD returns 5.
     */
    public int getUid()
    {
        return uid;
    }

    /**
     * Returns the label, so String.valueOf(AUTHORINITIALS) yields AuthorInitials rather than the
     * constant name.
     */
    public String toString() {
        return label;
    }
}
