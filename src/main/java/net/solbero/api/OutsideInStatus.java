package net.solbero.api;

/**
 * This interface represents whether the Outside In library is loaded
 * and available.
 */
public interface OutsideInStatus {
	/**
	 * Returns true if Outside In is available and ready for work.
	 */
	public boolean isAvailable();

	/**
	 * Returns a java.io.File object representing the location of the
	 * oi executable binary.
	 */
	public java.io.File getExecutable();

	/**
	 * This method returns a String representing a problem with Outside In
	 * (e.g., the oi executable could not be found or was not executable).
	 */
	public String getProblem();
}
