package net.solbero;

/**
 * A document, content or export opened in the Outside In host; the number is the host's own.
 */
public final class OutsideInHandle {
	/**
	 * Only the host can interpret this number; every call sends it back unchanged.
	 */
	final int id;

	OutsideInHandle(int id) {
		this.id = id;
	}
}
