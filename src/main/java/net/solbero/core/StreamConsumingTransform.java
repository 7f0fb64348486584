/*
 * Declares a transform that takes a RandomAccessReader as input through setSource.
 */
package net.solbero.core;

import java.io.IOException;

public interface StreamConsumingTransform extends ParentedTransform {
	public void setSource(RandomAccessReader parent) throws IOException;
	public RandomAccessReader getParentStream();
}
