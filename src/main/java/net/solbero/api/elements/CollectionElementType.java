/*
 * Defines a closed set of collection kinds as constants, each pairing a display label with a
 * numeric id. The private constructor means only these sixteen instances exist, so they can be
 * compared by identity. toString supplies the label that CollectionElement writes into the XML.
 */
package net.solbero.api.elements;

public class CollectionElementType {
	public static final CollectionElementType PROPERTY = new CollectionElementType(
			"Property", 1);
	public static final CollectionElementType SHAREDTEXT = new CollectionElementType(
			"SharedText", 2);
	public static final CollectionElementType NOTE = new CollectionElementType(
			"Note", 3);
	public static final CollectionElementType OFFICEART = new CollectionElementType(
			"OfficeArt", 4);
	public static final CollectionElementType GRAPHIC = new CollectionElementType(
			"Graphic", 5);
	public static final CollectionElementType OBJECT = new CollectionElementType(
			"Object", 6);
	public static final CollectionElementType INTERNALPROPERTY = new CollectionElementType(
			"InternalProperty", 7);
	public static final CollectionElementType SECURERESULTS = new CollectionElementType(
			"SecureResults", 8);
	public static final CollectionElementType REVISIONS = new CollectionElementType(
			"Revisions", 9);
	public static final CollectionElementType HYPERLINK = new CollectionElementType(
			"Hyperlink", 10);
	public static final CollectionElementType OUTLINE = new CollectionElementType(
			"Outline", 11);
	public static final CollectionElementType ARTICLETHREADS = new CollectionElementType(
			"ArticleThreads", 12);
	public static final CollectionElementType FORMFIELDS = new CollectionElementType(
			"FormFields", 13);
	public static final CollectionElementType OFFICEXMLPARTDISCLOSURERISKS = new CollectionElementType(
			"OfficeXMLPartDisclosureRisks", 14);
	public static final CollectionElementType WEBCAPTURECONTENTSETS = new CollectionElementType(
			"WebCaptureContentSets", 15);
	public static final CollectionElementType COMMENTINGAUTHORS = new CollectionElementType(
			"CommentingAuthors", 16);

	/**
	 * Text emitted as the attribute value; its spelling, not the constant's name, is what appears
	 * in the output.
	 */
	private final String label;
	/**
	 * Ids run from 1 to 16 in declaration order with no gaps or repeats; they are returned only by
	 * getUid and never appear in toString.
	 */
	private final int uid;

	private CollectionElementType(String label, int uid) {
		this.label = label;
		this.uid = uid;
	}

	/**
	 * Returns the numeric id, for example 14 for OFFICEXMLPARTDISCLOSURERISKS.
	 */
	public int getUid() {
		return uid;
	}

	@Override
	public String toString() {
		return label;
	}
}
