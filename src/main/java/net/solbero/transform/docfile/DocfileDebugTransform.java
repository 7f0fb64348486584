/*
 * Debug transform that runs the docfile parser over its source and streams the parsed structure to
 * a SAX ContentHandler. process requires setSource and setSink to be called first, then repeats
 * the steps of DocfileTransform.toSax on a fresh DocfileTransform that has no parent.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class DocfileDebugTransform extends DebugTransform {
	ContentHandler contentHandler = null;
	
	public DocfileDebugTransform(ParentedTransform parent) {
		super(parent);
	}

	@Override
	public void setSink(ContentHandler contentHandler) throws SAXException, IOException {
		this.contentHandler = contentHandler;
	}

	@Override
	public void process() throws IOException {
		if (parentStream == null)
			throw new TransformException("The transform's setSource method must be called before calling process");
		if (contentHandler == null)
			throw new TransformException("The transform's setSink method must be called before calling process");
		try {
			DocfileTransform docfile = new DocfileTransform(null);
			docfile.setSource(parentStream);
			TR_SAXOutput saxOutput = new TR_SAXOutput(docfile);
			saxOutput.setSink(contentHandler);
			StreamCursor sc = (StreamCursor) docfile.getSink();
			sc.setListener(saxOutput);
			// Any failure during the walk, including an IOException, is printed to standard error
			// and not rethrown, so process returns normally.
			sc.walkChildren(true);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
