/*
 * Handles the chart-drawing namespace at document root level, where it accepts no element:
 * moveNextChild always throws a TransformException. Every other callback does nothing or reports
 * false.
 */
package net.solbero.transform.xsd.openxml.drawing.chartdr;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChartDrRootHandler implements CursorState {
	boolean flag = false;

	DrawingChartDrTransform transform;

	ChartDrRootHandler(DrawingChartDrTransform transform) {
		this.transform = transform;
	}

	@Override
	public int moveNextChild(XmlCursor reader) throws IOException {
		// Any attempt to read a root-level element in this namespace fails with this exception
		// instead of returning a state.
		throw new TransformException("The namespace http://schemas.openxmlformats.org/drawingml/2006/chartDrawing has no elements that may appear at the root of an XML document.");
	}

	@Override
	public void readData(XmlCursor reader) throws IOException {
	}

	@Override
	public void setVariables(XmlCursor reader) throws IOException {
	}

	@Override
	public void sendEvent(XmlCursor reader) throws IOException {
	}

	@Override
	public void sendEndEvent(XmlCursor reader) throws IOException {
	}

	@Override
	public boolean resolveRef(XmlCursor reader, int state, StreamState savedStream) throws IOException {
		return false;
	}

	@Override
	public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementLocalName,
	        ElementInfo _e) throws IOException {
	}

	@Override
	public boolean isModified() {
		// Because this is always false, callers that check isModified before unbind, such as the
		// forwarding handler, skip unbind here.
		return false;
	}

	@Override
	public void unbind() {
	}
}
