/*
 * A closed set of four risk category constants, each pairing a label with a numeric uid. The
 * private constructor keeps the set fixed, so the constants can be compared by identity.
 */
package net.solbero.api.elements;

public class OfficeXMLPartElementRiskCategory
{

    private final String label;
    private final int uid;
    public static final OfficeXMLPartElementRiskCategory ROGUEPART = new OfficeXMLPartElementRiskCategory("RoguePart", 1);
    public static final OfficeXMLPartElementRiskCategory UNEXPECTEDPART = new OfficeXMLPartElementRiskCategory("UnexpectedPart", 2);
    public static final OfficeXMLPartElementRiskCategory UNANALYZEDPART = new OfficeXMLPartElementRiskCategory("UnanalyzedPart", 3);
    public static final OfficeXMLPartElementRiskCategory ALTERNATECONTENTPART = new OfficeXMLPartElementRiskCategory("AlternateContentPart", 4);

    private OfficeXMLPartElementRiskCategory(String value, int uid) {
        this.label = value;
        this.uid = uid;
    }

    public int getUid()
    {
        return uid;
    }

    /**
     * Returns the label, which is what String.valueOf writes into the riskCategory attribute.
     */
    public String toString() {
        return label;
    }
}
