/*
 * Routes Logger2 calls to an optional java.util.logging.Logger. With no logger set, each log call
 * does nothing and each level query returns false. Errors, exceptions and warnings also set flags
 * that stay set until clearHadFlags, even when no logger is attached, so callers can check
 * hadSevere and hadWarning after a run. logError, logWarning and the message-taking info, debug
 * and trace methods pass the document from setSourceDocument as the record's parameter.
 */
package net.solbero.core;

import java.util.logging.Level;

import net.solbero.api.options.FileOptionValue;

public class DefaultLogger implements Logger2{
	private java.util.logging.Logger logger = null;
	private boolean severeSeen = false;
	private boolean warningSeen = false;
	private FileOptionValue sourceDocument;
	
	public void setLogger(java.util.logging.Logger logger){
		this.logger = logger;
	}
	
	public java.util.logging.Logger getLogger(){
		return logger;
	}

	public boolean logInfo(){
		return (logger == null) ? false : logger.isLoggable(Level.INFO);
	}
	public boolean logDebug(){
			return (logger == null) ? false : logger.isLoggable(Level.FINE);
		}
	public boolean logTrace(){
		return (logger == null) ? false : logger.isLoggable(Level.FINEST);
	}
	public void logThrow(String className, String methodName, Throwable t) {
		if(logger != null) logger.throwing(className, methodName, t);
	}

	public void logException(String message, Throwable t){
		severeSeen = true;
		if(logger != null) logger.log(Level.SEVERE, message, t);
	}

	public void logError(String message){
		severeSeen = true;
		if(logger != null){
			Throwable t = new Throwable();
			// Frame 0 of a new Throwable is logError itself and frame 1 is its direct caller, so
			// frame 2 reports the caller one level further up as the record's source class and
			// method.
			logger.logp(Level.SEVERE, t.getStackTrace()[2].getClassName(), t.getStackTrace()[2].getMethodName(), message, sourceDocument);
		}
	}

	public void logWarning(String message) {
		warningSeen = true;
		if(logger != null){
			Throwable t = new Throwable();
			logger.logp(Level.WARNING, t.getStackTrace()[2].getClassName(), t.getStackTrace()[2].getMethodName(), message, sourceDocument);
		}
	}

	public void logInfo(String message){
		if(logger != null){
			logger.log(Level.INFO, message, sourceDocument);
		}
	}

	public void logDebug(String message){
		if(logger != null){
			logger.log(Level.FINE, message, sourceDocument);
		}
	}

	public void logTrace(String message){
		if(logger != null){
			logger.log(Level.FINEST, message, sourceDocument);
		}
	}
	
	public boolean hadWarning(){
		return warningSeen;
	}
	public boolean hadSevere(){
		return severeSeen;
	}
	public void clearHadFlags(){
		severeSeen = warningSeen = false;
	}
	
	public void setSourceDocument(FileOptionValue sourceDocument){
		this.sourceDocument = sourceDocument;
	}
}
