/*
 * Declares a transform whose result is read as a Storage through getSink.
 */
package net.solbero.core;

import java.io.IOException;

public interface StorageProducingTransform extends ParentedTransform {
	public Storage getSink() throws IOException;
}
