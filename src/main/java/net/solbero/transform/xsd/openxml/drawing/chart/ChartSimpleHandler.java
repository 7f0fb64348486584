/*
 * Handles a chart element whose content is a single enumerated token. mapEnumeration turns the
 * text into a number through the shared DrawingChartTransform, and unmapEnumeration writes the
 * name back from its tokenNames table. write and unbind rebuild the element's name, prefix and
 * text in its buffer. sendEvent and sendEndEvent pass start, text and end events to a registered
 * chart handler, or else to the cursor's generic eventHandler.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChartSimpleHandler implements EnumerationMapper {
  DrawingChartTransform transform;
  /**
   * The number that writeSimpleContent turns back into text; 0 writes no text.
   */
  public int enumValue;
  public boolean pending;
  public boolean modified;
  public XmlCursor parser;

  public ChartSimpleHandler(DrawingChartTransform transform) {
	this.transform = transform;
  }
  public ChartSimpleHandler() {
	this(null);
  }
  @Override
  public void readData(XmlCursor parser) throws IOException {
	pending = false;
	// Unlike the complex handler, the element's text content is read here in one step.
	parser.readSimpleContent();
  }
  @Override
  public boolean isModified() {
	return modified;
  }
  @Override
  public void unbind() throws IOException {
	if (!pending)
		return;
	pending = false;
	XmlCursor parser = this.parser;
	ElementInfo elem = parser.levels[parser.elementLevel].element;
	parser.protectBuffer(elem.buf);
	writeSimpleContent(parser, elem);
  }
  public void writeSimpleContent(TransformLookup transformer, ElementInfo elem) throws IOException {
	elem.modified = true;
	StringBuffer buf = elem.buf;
	// The text is appended after the name and prefix: with a buffer of length 4 and a 5-character
	// token, offset is 4 and length is 5.
	elem.simpleContentOffset = elem.buf.length();
	unmapEnumeration(buf, enumValue);
	elem.simpleContentLength = elem.buf.length() - elem.simpleContentOffset;
  }
  @Override
  public void write(TransformLookup transformer, NamespaceResolver _nsResolver, XmlNamespace ns, String elementName, ElementInfo elem) throws IOException {
	elem.reset();
	elem.elementOffset = 0;
	elem.buf.append(elementName);
	elem.elementLength = elem.buf.length();
	elem.elementNamespace = ns;
	if (elem.elementNamespace == elem.defaultNamespace)
		elem.prefixLength = 0;
	else {
		String prefix = elem.mapNamespace(elem.elementNamespace, _nsResolver);
		elem.prefixOffset = elem.buf.length();
		elem.buf.append(prefix);
		elem.prefixLength = elem.buf.length() - elem.prefixOffset;
	}
	writeSimpleContent(transformer, elem);
  }
  @Override
  public int mapEnumeration(StringBuffer buffer, int offset, int length) throws TransformException {
	// Empty text maps to 0 without a lookup, the same value that unmapEnumeration writes as
	// nothing.
	if (length == 0) return 0;
	return transform.lookupToken(buffer, offset, length);
  }
  @Override
  public void unmapEnumeration(StringBuffer buffer, int value) throws TransformException {
	if (value == 0) return;
	// value is an index into tokenNames, so it must lie in the range that lookupToken produces.
	buffer.append(DrawingChartTransform.tokenNames[value]);
  }
  @Override
  public void sendEvent(XmlCursor parser) throws IOException {
	this.parser = parser;
	ParseState state = parser.levels[parser.elementLevel];
	ElementInfo elem = state.element;
	ElementEventListener basehandler = parser.getEventHandler(XmlNamespace.openxml_drawing_chart);
	if (basehandler != null) {
		((ChartEventHandler)basehandler).handle(state.elementId, elem, this);
	} else {
		parser.eventHandler.startElement(elem);
		// A text event is sent only when there is content.
		if (elem.simpleContentLength > 0)
			parser.eventHandler.text(elem.buf, elem.simpleContentOffset, elem.simpleContentLength);
	}
  }
  @Override
  public void sendEndEvent(XmlCursor parser) throws IOException {
	ParseState state = parser.levels[parser.elementLevel];
	ElementEventListener basehandler = parser.getEventHandler(XmlNamespace.openxml_drawing_chart);
	if (basehandler != null)
		((ChartEventHandler)basehandler).endChartSimpleHandler(state.elementId, state.element);
	else
		parser.eventHandler.endElement(state.element);
  }
  @Override
  public void setVariables(XmlCursor parser) {
  }
  @Override
  public int moveNextChild(XmlCursor parser) throws IOException {
	// If the element one level up is empty, nothing is read.
	ElementInfo stackTop = parser.levels[parser.elementLevel-1].element;
	if (stackTop.elementEmpty)
		return 0;
	// No child is ever set up; at depths above 2 the end tag is consumed, and the result is 0 in
	// every case.
	if (parser.elementLevel > 2)
		parser.readElementEnd(false);
	return 0;
  }
  @Override
  public boolean resolveRef(XmlCursor parser, int idref, StreamState ss) {
	return false;
  }
}
