package net.solbero.core;

import java.io.IOException;

/**
 * ProcessingTransform is an abstract baseclass that implements the following
 * functionality:
 * 
 *   ParentedTransform
 *   StreamConsumingTransform
 *   Logger2
 * 
 * getParentStream just returns the RandomAccessReader set via setSource
 * 
 * It also provides a checkInterrupt() function to check if the transform's thread has been interrupted and throw an 
 * exception if it has.
 *
 */
public abstract class ProcessingTransform implements Logger2, StreamConsumingTransform {
	protected ParentedTransform		parentTransform = null;
	protected RandomAccessReader	parentStream = null;
	private int interruptCounter = 0;
	
	protected Logger2 logger = null;
	
	
	/* ParentedTransform */
	public ParentedTransform getParentTransform() {return parentTransform;}
	
	
	public void setSource(RandomAccessReader newParent) throws IOException {
		parentStream = newParent;
	}
	
	
	public RandomAccessReader getParentStream() {
		return parentStream;
	}
	
	
	/**
	 * The counter is incremented after the check, so the very first call tests the interrupted
	 * status, then calls 101, 201 and so on. Thread.interrupted clears the flag when it reports
	 * true.
	 */
	public void checkInterrupt() throws TransformInterruptedException {
		// the interrupted status is only checked on every 100th call
		if (interruptCounter % 100 == 0 && Thread.interrupted())
			throw new TransformInterruptedException("The transform was interrupted");

		interruptCounter++;
	}
	
	
	/* Logger functions START */
	public void setLogger(Logger2 logger) {this.logger = logger;}
	public Logger2 getLogger() {return logger;}

	public void logThrow(String category, String detail, Throwable since) {
		if (logger != null)
			logger.logThrow(category, detail, since);
	}

	
	public void logException(String message, Throwable since) {
		if (logger != null)
			logger.logException(message, since);
	}

	
	public void logError(String e) {
		if (logger != null)
			logger.logError(e);
	}

	
	public void logWarning(String e) {
		if (logger != null)
			logger.logWarning(e);
	}

	
	public void logInfo(String e) {
		if (logger != null)
			logger.logInfo(e);
	}

	
	public void logDebug(String e) {
		if (logger != null)
			logger.logDebug(e);
	}

	
	public void logTrace(String e) {
		if (logger != null)
			logger.logTrace(e);
	}

	
	public boolean logInfo() {
		// With no logger, reports false so callers skip building messages for that level.
		return logger != null? logger.logInfo() : false;
	}

	
	public boolean logDebug() {
		return logger != null? logger.logDebug() : false;
	}


	public boolean logTrace() {
		return logger != null? logger.logTrace() : false;
	}
	/* Logger functions END */
	
	
	abstract public void process() throws IOException;
}
