/*
 * Binds a chart-namespace element whose content is a single short value. readData lets the cursor
 * read the simple content, while write and unbind serialize value as decimal text after the
 * element's name and prefix. Start and end events go to a registered ChartEventHandler or to the
 * cursor's generic handler, which also receives the text when there is any. The element accepts no
 * children.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChartSimpleBinding implements CursorState {
	/**
	 * Written by StringBuffer.append(short), so it appears as signed decimal text.
	 */
	public short value;
	public XmlCursor reader;
	public boolean needsUnbind;
	public boolean modified;

	DrawingChartTransform transform;

	public ChartSimpleBinding(DrawingChartTransform tt_transform) {
		transform=tt_transform;
	}

	public ChartSimpleBinding() {
		this(null);
	}

	@Override
	public void readData(XmlCursor reader) throws IOException {
		needsUnbind=false;
		reader.readSimpleContent();
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public void unbind() throws IOException {
		// Runs only after needsUnbind has been set; readData clears it.
		if(!needsUnbind) return;
		needsUnbind=false;
		XmlCursor reader=this.reader;

		ElementInfo e=reader.levels[reader.elementLevel].element;
		reader.protectBuffer(e.buf);
		writeSimpleContent(reader,e);
	}

	public void writeSimpleContent(TransformLookup t, ElementInfo e) throws IOException {
		e.modified=true;
		StringBuffer b=e.buf;
		// Content is appended after whatever the buffer already holds; a buffer of length 5 with
		// value -12 gives offset 5 and length 3.
		e.simpleContentOffset= e.buf.length();
		b.append(value);
		e.simpleContentLength=e.buf.length()-e.simpleContentOffset;
	}

	@Override
	public void write(TransformLookup t,NamespaceResolver resolver,XmlNamespace namespace, String localName, ElementInfo e) throws IOException {
		e.reset();
		e.elementOffset=0;
		e.buf.append(localName);
		e.elementLength=e.buf.length();
		e.elementNamespace=namespace;
		if(e.elementNamespace==e.defaultNamespace) {
			e.prefixLength=0;
		} else {
			String prefix=e.mapNamespace(e.elementNamespace,resolver);
			e.prefixOffset=e.buf.length();
			e.buf.append(prefix);
			e.prefixLength=e.buf.length()-e.prefixOffset;
		}
		writeSimpleContent(t,e);
	}

	@Override
	public void setVariables(XmlCursor reader) {
	}

	@Override
	public void sendEvent(XmlCursor reader) throws IOException {
		this.reader=reader;
		ParseState t1=reader.levels[reader.elementLevel];
		ElementInfo e=t1.element;
		ElementEventListener eh=reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if(eh!=null) {
			((ChartEventHandler)eh).handle(t1.elementId, e,this);
		} else {
			reader.eventHandler.startElement(e);
			// Text is sent only when content exists, so an empty element produces only start and
			// end events.
			if(e.simpleContentLength>0)
				reader.eventHandler.text(e.buf,e.simpleContentOffset,e.simpleContentLength);
		}
	}

	@Override
	public void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState t1=reader.levels[reader.elementLevel];
		ElementInfo e=t1.element;
		ElementEventListener eh=reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if(eh!=null) {
			ChartEventHandler t=(ChartEventHandler)eh;
			t.endChartSimpleBinding(t1.elementId,e);
		} else {
			reader.eventHandler.endElement(e);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor reader, int ref, StreamState ack) {
		return false;
	}



	@Override
	public int moveNextChild(XmlCursor reader) throws IOException {
		if(reader.levels[reader.elementLevel-1].element.elementEmpty ) return 0;
		// Beyond level 2 the cursor reads this element's end here; in every case 0 reports that
		// there is no child.
		if(reader.elementLevel>2) reader.readElementEnd(false);
		return 0;
	}


}
