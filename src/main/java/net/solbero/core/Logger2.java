/*
 * Logging contract with a message method per severity, logThrow adding a context string, and
 * no-argument boolean overloads of logInfo, logDebug and logTrace.
 */
package net.solbero.core;

public interface Logger2 {
	void logThrow(String message, String context, Throwable t);

	void logException(String message, Throwable t);

	void logError(String message);

	void logWarning(String message);

	void logInfo(String message);

	void logDebug(String message);

	void logTrace(String message);

	boolean logInfo();

	boolean logDebug();

	boolean logTrace();
}
