/*
 * Runs the taskpanes transform over this debug wrapper's input and forwards the resulting element
 * events to a SAX ContentHandler. parentStream, inherited from DebugTransform, and the sink must
 * both be set before process is called. process builds a fresh
 * MS2010WebextensionsTaskpanesTransform and places a SAXOutputHandler between its cursor and the
 * sink. It then drives the walk with touchSubtree(true).
 */
package net.solbero.transform.xsd.ms2010.webextensions.taskpanes;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final 	class MS2010WebextensionsTaskpanesDebugTransform extends DebugTransform {

	ContentHandler sink = null;

	public MS2010WebextensionsTaskpanesDebugTransform(ParentedTransform parent) {
		super(parent);
	}

	public void setSink(ContentHandler sink) throws SAXException, IOException {
		this.sink = sink;
	}

	/**
	 * Only the two missing-input checks reach the caller as exceptions; anything thrown during the
	 * walk is printed to standard error and swallowed.
	 */
	public void process() throws IOException {
		if (parentStream==null) {
			throw new TransformException("The transform's setSource method must be called before calling process");
		}
		if (sink==null) {
			throw new TransformException("The transform's setSink method must be called before calling process");
		}
		try {
			MS2010WebextensionsTaskpanesTransform transform = new MS2010WebextensionsTaskpanesTransform(null);
			transform.setSource(parentStream);

			SAXOutputHandler processor = new SAXOutputHandler(transform);
			processor.setSink(sink);

			XmlCursor cursor = (XmlCursor) transform.getSink();
			cursor.setEventHandler(processor);

			cursor.touchSubtree(true);
		} catch (java.io.IOException e) {
			e.printStackTrace();
		} catch(Throwable e) {
			e.printStackTrace();
		}

	}

}
