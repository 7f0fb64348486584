/*
 * Defines a fixed set of twelve note kinds as shared constants, each pairing a display name with a
 * number from 1 to 12. The private constructor stops outside code from creating more, so comparing
 * with == is reliable. toString returns the name, which is what NoteElement writes as its type
 * attribute, while getUid exposes the number.
 */
package net.solbero.api.elements;

public class NoteElementType {
	
	public static final NoteElementType FOOTNOTE = new NoteElementType("Footnote", 1);
	public static final NoteElementType ENDNOTE = new NoteElementType("Endnote", 2);
	public static final NoteElementType SPEAKER = new NoteElementType("Speaker", 3);
	public static final NoteElementType COMMENT = new NoteElementType("Comment", 4);
	public static final NoteElementType MEETINGMINUTES = new NoteElementType("MeetingMinutes", 5);
	public static final NoteElementType FOOTNOTESEPARATOR = new NoteElementType("FootnoteSeparator", 6);
	public static final NoteElementType FOOTNOTECONTINUATIONSEPARATOR = new NoteElementType(
			"FootnoteContinuationSeparator", 7);
	public static final NoteElementType FOOTNOTECONTINUATIONNOTICE = new NoteElementType("FootnoteContinuationNotice", 8);
	public static final NoteElementType ENDNOTESEPARATOR = new NoteElementType("EndnoteSeparator", 9);
	public static final NoteElementType ENDNOTECONTINUATIONSEPARATOR = new NoteElementType(
			"EndnoteContinuationSeparator", 10);
	public static final NoteElementType ENDNOTECONTINUATIONNOTICE = new NoteElementType("EndnoteContinuationNotice", 11);
	public static final NoteElementType GLOSSARYPART = new NoteElementType("GlossaryPart", 12);
	
	private final String name;
	/**
	 * The numbers run from 1 to 12 with no gaps or repeats among the constants, and nothing in
	 * this class maps a number back to a constant.
	 */
	private final int uid;

	private NoteElementType(final String name, final int uid) {
		this.name = name;
		this.uid = uid;
	}
	
	public int getUid() {
		return uid;
	}
	
	public String toString() {
		return name;
	}
}
