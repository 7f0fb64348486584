package net.solbero.api.elements;

/**
 * Kinds of header and footer content.
 */
public class HeaderFooterElementType {
	/**
	 * Defines a general header
	 */
	public final static HeaderFooterElementType HEADER = new HeaderFooterElementType(
			"Header", 1);

	/**
	 * Defines a general footer
	 */
	public final static HeaderFooterElementType FOOTER = new HeaderFooterElementType(
			"Footer", 2);

	/**
	 * Defines the header on the first page of a multi-paged document
	 */
	public final static HeaderFooterElementType FIRSTPAGEHEADER = new HeaderFooterElementType(
			"FirstPageHeader", 3);
	/**
	 * Defines the footer on the first page of a multi-paged document
	 */
	public final static HeaderFooterElementType FIRSTPAGEFOOTER = new HeaderFooterElementType(
			"FirstPageFooter", 4);
	/**
	 * Defines the header on the even pages of a multi-paged document
	 */
	public final static HeaderFooterElementType EVENPAGEHEADER = new HeaderFooterElementType(
			"EvenPageHeader", 5);
	/**
	 * Defines the footer on the even pages of a multi-paged document
	 */
	public final static HeaderFooterElementType EVENPAGEFOOTER = new HeaderFooterElementType(
			"EvenPageFooter", 6);
	/**
	 * Defines the header on the odd pages of a multi-paged document
	 */
	public final static HeaderFooterElementType ODDPAGEHEADER = new HeaderFooterElementType(
			"OddPageHeader", 7);
	/**
	 * Defines the footer on the odd pages of a multi-paged document
	 */
	public final static HeaderFooterElementType ODDPAGEFOOTER = new HeaderFooterElementType(
			"OddPageFooter", 8);
	/**
	 * A Header or Footer was indicated but no other information is known about
	 * the type of header or footer it is
	 */
	public final static HeaderFooterElementType UNKNOWN = new HeaderFooterElementType(
			"Unknown", 9);

	/**
	 * Returned by toString and so written as the type attribute in SAX output; changing it changes
	 * the serialized value.
	 */
	private final String displayName;
	/**
	 * Fixed identifiers 1 to 9, one per constant; new constants should take a fresh value so
	 * existing IDs keep their meaning.
	 */
	private final int uid;

	/**
	 * Private so the nine constants above are the only instances, which lets callers compare types
	 * with ==.
	 */
	private HeaderFooterElementType(String displayName, int uid) {
		this.displayName = displayName;
		this.uid = uid;
	}

	/**
	 * Returns the numeric identifier of this type.
	 * 
	 * @return A unique ID number
	 */
	public int getUid() {
		return uid;
	}

	/**
	 * Overrides the base toString method to return a display name
	 * 
	 * @return A display name
	 */
	@Override
	public String toString() {
		// The display name, such as "FirstPageHeader", is the text that HeaderFooterElement emits
		// for its type attribute.
		return displayName;
	}
}
