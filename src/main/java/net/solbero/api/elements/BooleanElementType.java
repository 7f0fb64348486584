/*
 * Fixed set of named boolean flag kinds, each with a display label and a numeric id, built as a
 * class with a private constructor so that the listed constants are the only instances it creates.
 */
package net.solbero.api.elements;

public class BooleanElementType {
    public final static BooleanElementType PROTECTFORTRACKEDCHANGES = new BooleanElementType("ProtectForTrackedChanges", 1);
    public final static BooleanElementType PROTECTFORCOMMENTS = new BooleanElementType("ProtectForComments", 2);
    public final static BooleanElementType PROTECTFORFORMS = new BooleanElementType("ProtectForForms", 3);
    public final static BooleanElementType READONLY = new BooleanElementType("ReadOnly", 4);
    public final static BooleanElementType PREVBAMACROS = new BooleanElementType("PreVBAMacros", 5);
    public final static BooleanElementType PREVBAMACROUSERSTORAGE = new BooleanElementType("PreVBAMacroUserStorage", 6);
    public final static BooleanElementType VBAPROJECT = new BooleanElementType("VBAProject", 7);
    public final static BooleanElementType HIDDEN = new BooleanElementType("Hidden", 8);
    public final static BooleanElementType PROTECTWORKBOOK = new BooleanElementType("ProtectWorkbook", 9);
    public final static BooleanElementType PROTECTSHAREDWORKBOOK = new BooleanElementType("ProtectSharedWorkbook", 10);
    public final static BooleanElementType PROTECTSHEET = new BooleanElementType("ProtectSheet", 11);
    public final static BooleanElementType CONTAINSTRACKEDCHANGES = new BooleanElementType("ContainsTrackedChanges", 12);
    public final static BooleanElementType VERYHIDDEN = new BooleanElementType("VeryHidden", 13);
    public final static BooleanElementType PROTECTFORFORMATTING = new BooleanElementType("ProtectForFormatting", 14);

    /**
     * Returned by toString, and therefore the text that BooleanElement writes into its type
     * attribute.
     */
    private final String label;
    /**
     * Ids run from 1 to 14 in declaration order, one per constant, with no gaps or repeats.
     */
    private final int uid;

    private BooleanElementType(String label, int uid) {
        this.label = label;
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }

    /**
     * There is no equals or hashCode override, so instances compare by identity; because only the
     * constants exist, comparing with == is enough.
     */
    @Override
    public String toString() {
        return label;
    }
}
