/*
 * Closed set of linked-content kinds: a private constructor limits instances to the ten constants,
 * each holding a display name and a uid numbered 1 to 10 in declaration order.
 */
package net.solbero.api.elements;

public class LinkedContentElementType {
	public static final LinkedContentElementType OLE = new LinkedContentElementType(
			"OLE", 1);
			
	public static final LinkedContentElementType INCLUDE = new LinkedContentElementType(
			"Include", 2);
			
	public static final LinkedContentElementType MULTIMEDIA = new LinkedContentElementType(
			"Multimedia", 3);
			
	public static final LinkedContentElementType GRAPHIC = new LinkedContentElementType(
			"Graphic", 4);
			
	public static final LinkedContentElementType URL = new LinkedContentElementType(
			"URL", 5);
			
	public static final LinkedContentElementType AUDIO = new LinkedContentElementType(
			"Audio", 6);
			
	public static final LinkedContentElementType VIDEO = new LinkedContentElementType(
			"Video", 7);
			
	public static final LinkedContentElementType DATASOURCE = new LinkedContentElementType(
			"DataSource", 8);
			
	public static final LinkedContentElementType MEDIA = new LinkedContentElementType(
			"Media", 9);
			
	public static final LinkedContentElementType LAUNCHTARGET = new LinkedContentElementType(
			"LaunchTarget", 10);
			

	private final String displayName;
	private final int uid;

	/**
	 * Private, so no other code can create kinds, and the constants can be compared by identity.
	 */
	private LinkedContentElementType(String displayName, int uid) {
		this.displayName = displayName;
		this.uid = uid;
	}

	public int getUid() {
		return uid;
	}

	/**
	 * Returns the display name, which LinkedContentElement writes as its type attribute, so
	 * DATASOURCE appears as DataSource.
	 */
	@Override
	public String toString() {
		return displayName;
	}


}
