/*
 * Parented transform that returns an EventSource, possibly throwing IOException.
 */
package net.solbero.core;

import java.io.IOException;

public interface EventConsumingTransform extends ParentedTransform 
{
	public EventSource getSource() throws IOException;
}
