package net.solbero.api.elements;

public class ObfuscatedElementType {
	
	/**
	 * Fixed set of instances behind a private constructor, with uids 1 to 6 and no gaps; equality
	 * is by identity.
	 */
	public static final ObfuscatedElementType TEXTCOLOR = new ObfuscatedElementType("TextColor", 1);
	public static final ObfuscatedElementType TEXTSIZE = new ObfuscatedElementType("TextSize", 2);
	public static final ObfuscatedElementType OVERLAPPEDOBJECT = new ObfuscatedElementType("OverlappedObject", 3);
	public static final ObfuscatedElementType EXTREMEOBJECT = new ObfuscatedElementType("ExtremeObject", 4);
	public static final ObfuscatedElementType CLIPPEDTEXT = new ObfuscatedElementType("ClippedText", 5);
	public static final ObfuscatedElementType OVERLAPPEDTEXT = new ObfuscatedElementType("OverlappedText", 6);
	
	/**
	 * This name is what toString returns and so what the SAX type attribute carries.
	 */
	private final String name;
	private final int uid;

	private ObfuscatedElementType(final String name, final int uid) {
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
