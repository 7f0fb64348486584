package net.solbero.core;

import java.io.IOException;

import net.solbero.DocumentWriter;

/**
 * Interface implemented by Transforms that extract to a container or sink.
 */
public interface ExtractingTransform extends ParentedTransform
{
	/**
	 * Sets the writer that the extracted content is sent to.
	 */
	void setExtractContext(DocumentWriter extractTo) throws IOException;
}
