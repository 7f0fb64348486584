/*
 * Declares a transform whose input is a Storage, set through setSource.
 */
package net.solbero.core;

import java.io.IOException;

public interface StorageConsumingTransform extends ParentedTransform {
	public void setSource(Storage source) throws IOException;
	public Storage getParentStorage();
}
