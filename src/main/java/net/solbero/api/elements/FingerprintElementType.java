/*
 * Defines three fingerprint kinds as constants of a class whose private constructor prevents other
 * instances. Each constant pairs a display name returned by toString with a uid from 1 to 3, so
 * GRAPHICDATA prints as "GraphicData" and has uid 3.
 */
package net.solbero.api.elements;

/**
 * 
 * <p>Enumeration of supported types of fingerprints: </p>
 * <ul>
 * <li>FingerprintElementType.SLIDECONTENT</li>
 * <li>FingerprintElementType.SLIDEAPPEARANCE</li>
 * <li>FingerprintElementType.GRAPHICDATA</li>
 * </ul> 
 */
public class FingerprintElementType {
	
	public final static FingerprintElementType SLIDECONTENT           = new FingerprintElementType("SlideContent", 1);
	public final static FingerprintElementType SLIDEAPPEARANCE        = new FingerprintElementType("SlideAppearance", 2);
	public final static FingerprintElementType GRAPHICDATA            = new FingerprintElementType("GraphicData", 3);
	
	private final int uid;
	private final String displayName;
	
	private FingerprintElementType(String dn, int uid) {
		displayName = dn;
		this.uid = uid;
	}
	
	public int getUid() {
		return uid;
	}
	
	@Override
	public String toString() {
		return displayName;
	}
}
