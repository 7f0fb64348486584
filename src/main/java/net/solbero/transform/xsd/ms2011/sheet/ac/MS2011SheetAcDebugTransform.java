/*
 * Runs a full debug walk of the ms_2011_sheet_ac content: process builds a fresh
 * MS2011SheetAcTransform over the stored parent stream, sends its cursor events through a
 * SAXOutputHandler into the sink given to setSink, and traverses the whole tree. setSource and
 * setSink must both be called first.
 */
package net.solbero.transform.xsd.ms2011.sheet.ac;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.TransformException;
import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.SAXOutputHandler;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class MS2011SheetAcDebugTransform extends DebugTransform {

	ContentHandler contentSink = null;

	public MS2011SheetAcDebugTransform(ParentedTransform parent) {
		super(parent);
	}

	@Override
	public void setSink(ContentHandler c) throws SAXException, IOException {
		this.contentSink = c;
	}

	/**
	 * Causes the transform to process the data.
	 */
	@Override
	public void process() throws IOException {
		// Both checks sit outside the try, so missing setup reaches the caller, while failures
		// during the walk are only printed.
		if (parentStream == null)
			throw new TransformException("The transform's setSource method must be called before calling process");
		if (contentSink == null)
			throw new TransformException("The transform's setSink method must be called before calling process");
		try {
			MS2011SheetAcTransform tx = new MS2011SheetAcTransform(null);
			tx.setSource(parentStream);
			SAXOutputHandler th = new SAXOutputHandler(tx);
			th.setSink(contentSink);

			XmlCursor tp = (XmlCursor) tx.getSink();
			tp.setEventHandler(th);
			tp.touchSubtree(true);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
