/*
 * Closed set of integer kinds: the private constructor allows only the two constants, each pairing
 * a display name with a uid.
 */
package net.solbero.api.elements;

public class IntegerElementType {
	public static final IntegerElementType PASSWORDHASH = new IntegerElementType(
			"PasswordHash", 1);
			
	public static final IntegerElementType VERSION = new IntegerElementType(
			"Version", 2);
			

	private final String displayName;
	private final int uid;

	private IntegerElementType(String displayName, int uid) {
		this.displayName = displayName;
		this.uid = uid;
	}

	public int getUid() {
		return uid;
	}

	/**
	 * IntegerElement writes this name, not the uid.
	 */
	@Override
	public String toString() {
		return displayName;
	}


}
