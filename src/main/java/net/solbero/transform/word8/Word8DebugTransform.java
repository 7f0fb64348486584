/*
 * Parses a compound-document stream as Word8 data and reports the result as SAX events. process
 * needs setSource and setSink to have been called first. It chains a DocfileStorage over the
 * source stream, a Word8Transform over the storage's output, and a TR_SAXOutput writing to the
 * sink. It then makes that output the owner of the parse context and runs the parse.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.transform.docfile.custom.DocfileStorage;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class Word8DebugTransform extends DebugTransform {
	ContentHandler sink = null;

	public Word8DebugTransform(ParentedTransform inner) {
		super(inner);
	}

	@Override
	public void setSink(ContentHandler sink) throws SAXException, IOException {
		this.sink = sink;
	}

	@Override
	public void process() throws IOException {
		if (this.parentStream == null) {
			throw new TransformException(
					"The transform's setSource method must be called before calling process");
		}
		if (this.sink == null) {
			throw new TransformException(
					"The transform's setSink method must be called before calling process");
		}

		try {
			DocfileStorage compoundStorage = new DocfileStorage(
					this);
			compoundStorage.setSource(this.parentStream);
			Word8Transform i = new Word8Transform(compoundStorage);

			i.setSource(compoundStorage.getSink());
			TR_SAXOutput o = new TR_SAXOutput(i);
			o.setSink(this.sink);
			ParseContext context = (ParseContext) i.getSink();

			// Records call their register callbacks, such as visitFkpPage, on this owner during
			// parsing, so it must be set before repeat.
			context.setCurrentOwner(o);
			context.repeat(true);
		} catch (IOException ioe) {
			throw ioe;
		} catch (Throwable th) {
			throw new IOException(th);
		}
	}
}
