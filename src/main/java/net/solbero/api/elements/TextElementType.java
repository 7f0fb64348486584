/*
 * Fixed set of eight text kinds, each pairing a label used as the XML attribute value with a
 * numeric uid from 1 to 8; the constructor is private, so these constants are the only instances
 * and can be compared by reference.
 */
package net.solbero.api.elements;

public class TextElementType {

	public static final TextElementType ALTERNATIVETEXT = new TextElementType("AlternativeText",1);
	public static final TextElementType SCREENTIP = new TextElementType("ScreenTip",2);
	public static final TextElementType FIELDVALUE = new TextElementType("FieldValue",3);
	public static final TextElementType LEGALATTESTATION = new TextElementType("LegalAttestation",4);
	public static final TextElementType SURVEYTITLE = new TextElementType("SurveyTitle",5);
	public static final TextElementType SURVEYDESCRIPTION = new TextElementType("SurveyDescription",6);
	public static final TextElementType SURVEYQUESTION = new TextElementType("SurveyQuestion",7);
	public static final TextElementType SURVEYQUESTIONHELPTEXT = new TextElementType("SurveyQuestionHelpText",8);
	
	private final String label;

	private final int uid;
	
	private TextElementType(String label, int uid) {
		this.label = label;
		this.uid = uid;
	}
	
	/**
	 * The uid is kept apart from the label: toString returns the label, so TextElement writes
	 * "FieldValue" rather than 3.
	 */
	public int getUid() { return this.uid; }
	
	@Override
	public String toString() { return this.label; }
	
}
