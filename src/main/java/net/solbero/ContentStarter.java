/*
 * Callbacks that fire when embedded content is met. startEmbeddedContent receives the content's
 * position, length, formats and location and returns a ScrubAction, and startExportDocument
 * supplies a stream for an exported document.
 */
package net.solbero;

import java.io.IOException;

import net.solbero.api.FileFormat;
import net.solbero.api.elements.EmbeddedContentElementType;
import net.solbero.core.WritableStream;

public interface ContentStarter {
    public ScrubAction
    startEmbeddedContent(
		 EmbeddedContentElementType elementType, String name,
		 FileFormat contentFormat,
		 long inPosition, boolean encoded, long inLength,
		 FileFormat[] internalContentFormats,
		 DataLocation contentLocation) throws IOException;

    public WritableStream startExportDocument(FileFormat format, String name)
	throws IOException ;
}
