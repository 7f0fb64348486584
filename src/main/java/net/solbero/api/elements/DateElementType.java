/*
 * Holds the single date kind CREATION with id 1; the private constructor keeps it the only
 * instance, and toString yields its label.
 */
package net.solbero.api.elements;

public class DateElementType {
	public static final DateElementType CREATION = new DateElementType(
			"Creation", 1);

	private final String label;
	private final int uid;

	private DateElementType(String label, int uid) {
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
