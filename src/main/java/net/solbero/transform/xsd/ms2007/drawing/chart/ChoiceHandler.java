/*
 * Reads exactly one child element of a chart-namespace choice and hands it to the transform's
 * handler for its kind: 2008, 2009 or 2010. Any other kind aborts with a TransformException naming
 * the element and its path. The started flag makes the second call to moveNextChild return 0,
 * which ends the choice after one child. The event, write and reference methods do nothing.
 */
package net.solbero.transform.xsd.ms2007.drawing.chart;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChoiceHandler implements CursorState {
	ChoiceHandler(MS2007DrawingChartTransform v) {
		transform = v;
	}

	public void setVariables(XmlCursor r) throws IOException {
	}

	public int moveNextChild(XmlCursor r) throws IOException {
		if (started) // done - get out
			return 0;
		started = true;
		// A null element means the parent closed with no child, so the choice ends without
		// selecting anything.
		ElementInfo e = r.readElement(transform, false);
		if (e == null)
			return 0;
		int state = -1;
		switch (e.elementKind) {
		case 2008:
			state = r.setupElement(2008, transform.pivotOptionsType);
			break;
		case 2009:
			state = r.setupElement(2009, transform.invertSolidFillType);
			break;
		case 2010:
			state = r.setupElement(2010, transform.styleType);
			break;

		default:
			throw new TransformException("Found unexpected element '" + e.name()
					+ "' at location '" + r.getFullPath() + "'");
		}
		return state;
	}

	public void readData(XmlCursor r) throws IOException {
	}

	public void sendEvent(XmlCursor r) throws IOException {
	}

	public void sendEndEvent(XmlCursor r) throws IOException {
	}

	public boolean isModified() {
		return false;
	}

	public void write(TransformLookup r, NamespaceResolver n,
			XmlNamespace elementNamespace, String name, ElementInfo e)
			throws IOException {
	}

	public void unbind() {
	}

	public boolean resolveRef(XmlCursor r, int refType, StreamState stream)
			throws IOException {
		return false;
	}

	/**
	 * Never reset in this class; once set, every later moveNextChild returns 0.
	 */
	boolean started = false;
	MS2007DrawingChartTransform transform;
}
