/*
 * Lists the nine content kinds as fixed constants, each with a label and an id from 1 to 9. The
 * private constructor stops other instances from being made, and toString returns the label that
 * ContentElement writes as its type attribute.
 */
package net.solbero.api.elements;

public class ContentElementType {
	public static final ContentElementType DOCUMENT = new ContentElementType(
			"Document", 1);
	public static final ContentElementType SPREADSHEET = new ContentElementType(
			"Spreadsheet", 2);
	public static final ContentElementType PRESENTATION = new ContentElementType(
			"Presentation", 3);
	public static final ContentElementType IMAGE = new ContentElementType(
			"Image", 4);
	public static final ContentElementType DRAWING = new ContentElementType(
			"Drawing", 5);
	public static final ContentElementType CONTAINER = new ContentElementType(
			"Container", 6);
	public static final ContentElementType DATABASE = new ContentElementType(
			"Database", 7);
	public static final ContentElementType ARCHIVE = new ContentElementType(
			"Archive", 8);
	public static final ContentElementType METADATA = new ContentElementType(
			"Metadata", 9);

	private final String label;
	/**
	 * Id exposed through getUid, for example 9 for METADATA; it never appears in toString output.
	 */
	private final int uid;

	private ContentElementType(String label, int uid) {
		this.label = label;
		this.uid = uid;
	}

	public int getUid() {
		return uid;
	}

	@Override
	public String toString() {
		return label;
	}
}
