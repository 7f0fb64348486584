/*
 * Fixed set of nine content reference kinds, each a constant holding a label and an id from 1 to
 * 9. Construction is private, so callers pick one of these instances, and ContentRefElement writes
 * its label through toString.
 */
package net.solbero.api.elements;

public class ContentRefElementType {
	public static final ContentRefElementType OLE = new ContentRefElementType(
			"OLE", 1);
	public static final ContentRefElementType GRAPHIC = new ContentRefElementType(
			"Graphic", 2);
	public static final ContentRefElementType EMBEDDEDFILE = new ContentRefElementType(
			"EmbeddedFile", 3);
	public static final ContentRefElementType URL = new ContentRefElementType(
			"URL", 4);
	public static final ContentRefElementType SHAPE = new ContentRefElementType(
			"Shape", 5);
	public static final ContentRefElementType AUDIO = new ContentRefElementType(
			"Audio", 6);
	public static final ContentRefElementType VIDEO = new ContentRefElementType(
			"Video", 7);
	public static final ContentRefElementType DATASOURCE = new ContentRefElementType(
			"DataSource", 8);
	public static final ContentRefElementType MEDIA = new ContentRefElementType(
			"Media", 9);

	/**
	 * Case is kept exactly in the output: URL stays upper case, while DATASOURCE is written as
	 * DataSource.
	 */
	private final String label;
	private final int uid;

	private ContentRefElementType(String label, int uid) {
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
