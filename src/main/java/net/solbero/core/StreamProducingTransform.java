package net.solbero.core;

import java.io.IOException;

/**
 * Transforms whose output is a RandomAccessReader.
 */
public interface StreamProducingTransform extends ParentedTransform {
	/**
	 * @return the sink recieving output from the transform
	 */
	public RandomAccessReader getSink() throws IOException;
}
