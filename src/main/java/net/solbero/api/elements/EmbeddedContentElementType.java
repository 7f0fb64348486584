/*
 * Defines a fixed set of embedded content kinds as constants of a class with a private
 * constructor, so no code outside it can make further instances and constants can be compared by
 * reference. Each constant pairs a display name with a numeric uid from 1 to 10. The display name
 * is what toString returns and what an embeddedcontent element writes as its type attribute.
 */
package net.solbero.api.elements;

/**
 * 
 * <p>Enumeration of supported embedded content types: </p>
 * <ul>
 * <li>EmbeddedContentElementType.OLE</li>
 * <li>EmbeddedContentElementType.GRAPHIC</li>
 * <li>EmbeddedContentElementType.EMBEDDEDFILE</li>
 * <li>EmbeddedContentElementType.XMLMETADATA</li>
 * <li>EmbeddedContentElementType.FASTSAVEDATA</li>
 * <li>EmbeddedContentElementType.AUDIO</li>
 * <li>EmbeddedContentElementType.VIDEO</li>
 * <li>EmbeddedContentElementType.OFFICEPART</li>
 * <li>EmbeddedContentElementType.EXECUTABLECODE</li>
 * <li>EmbeddedContentElementType.MEDIA</li>
 * </ul> 
 */
public class EmbeddedContentElementType {
	
	public final static EmbeddedContentElementType OLE          = new EmbeddedContentElementType("OLE", 1);
	public final static EmbeddedContentElementType GRAPHIC      = new EmbeddedContentElementType("Graphic", 2);
	public final static EmbeddedContentElementType EMBEDDEDFILE = new EmbeddedContentElementType("EmbeddedFile", 3);
	public final static EmbeddedContentElementType XMLMETADATA  = new EmbeddedContentElementType("XMLMetadata", 4);
	public final static EmbeddedContentElementType FASTSAVEDATA = new EmbeddedContentElementType("FastSaveData", 5);
	public final static EmbeddedContentElementType AUDIO        = new EmbeddedContentElementType("Audio", 6);
	public final static EmbeddedContentElementType VIDEO        = new EmbeddedContentElementType("Video", 7);
	public final static EmbeddedContentElementType OFFICEPART   = new EmbeddedContentElementType("OfficePart", 8);
	public final static EmbeddedContentElementType EXECUTABLECODE = new EmbeddedContentElementType("ExecutableCode", 9);
	public final static EmbeddedContentElementType MEDIA        = new EmbeddedContentElementType("Media", 10);
	
	/**
	 * Distinct for each constant; getUid exposes it, for example 3 for EMBEDDEDFILE.
	 */
	private final int uid;
	private final String displayName;
	
	private EmbeddedContentElementType(String dn, int uid) {
		displayName = dn;
		this.uid = uid;
	}
	
	public int getUid() {
		return uid;
	}
	
	/**
	 * Returns the display name rather than the field name, so MEDIA prints as "Media".
	 */
	@Override
	public String toString() {
		return displayName;
	}
}
