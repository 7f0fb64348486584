/*
 * Binds a chart element whose only content is an optional integer written as a "val" attribute.
 * write lays out the element name and any prefix in the element buffer, then writeValueAttribute
 * adds the attribute; unbind reruns writeValueAttribute when pending is set. sendEvent keeps the
 * cursor in readerState for unbind and resolveRef and raises the start event, sendEndEvent raises
 * the end event, and moveNextChild reads no children.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

public final class CtLimLowPrType implements Cloneable, net.solbero.core.xml.CursorState {
final DrawingChartTransform transform;

public CtLimLowPrType(DrawingChartTransform transform) {
 this.transform = transform;
}

public CtLimLowPrType() {
 this.transform = null;
}

/**
 * Integer emitted as the val attribute, but only while writeValue is true.
 */
public int value;
public boolean writeValue;
public net.solbero.core.xml.XmlCursor readerState;
public boolean pending;
public boolean modified;
private boolean loaded = false;

public final void readData(net.solbero.core.xml.XmlCursor reader) throws IOException  {
  pending=false;
}

public boolean isModified() {
 return modified;
}

/**
 * Acts once per pending flag, clearing it first, and relies on readerState having been set by
 * sendEvent; the current element's buffer is protected before its attributes are rebuilt.
 */
public final void unbind() throws IOException {
  if (!pending) return;
  pending = false;
  net.solbero.core.xml.XmlCursor readerState = this.readerState;
  net.solbero.core.xml.ElementInfo elem = readerState.levels[readerState.elementLevel].element;
  net.solbero.core.xml.ElementInfo parentElem = readerState.levels[readerState.elementLevel].element;
  readerState.protectBuffer(elem.buf);
  writeValueAttribute(readerState, parentElem, elem);
}

public final void write(final net.solbero.core.xml.TransformLookup reader, final net.solbero.core.xml.NamespaceResolver resolver, final net.solbero.core.xml.XmlNamespace ns, final String nameStr, final net.solbero.core.xml.ElementInfo elem) throws IOException {
 elem.reset();
 elem.elementOffset = 0;
 elem.buf.append(nameStr);
 elem.elementLength = elem.buf.length();
 elem.elementNamespace = ns;
 // A prefix is stored only when the element's namespace differs from the default one; prefixLength
 // 0 marks an unprefixed name.
 if (elem.elementNamespace == elem.defaultNamespace) {
  elem.prefixLength = 0;
 } else {
  String prefix = elem.mapNamespace(elem.elementNamespace, resolver);
  elem.prefixOffset = elem.buf.length();
  elem.buf.append(prefix);
  elem.prefixLength = elem.buf.length() - elem.prefixOffset;
 }
 writeValueAttribute(reader, resolver, elem);
}


	/**
	 * Rebuilds the attributes from scratch, so with writeValue false the element ends with none.
	 * The value text goes into the shared buffer before the name, each located by offset and
	 * length. For example, with a buffer of length 6 and value 12, valueOffset is 6, valueLength
	 * 2, nameOffset 8, nameLength 3.
	 */
	public final void writeValueAttribute(final net.solbero.core.xml.TransformLookup reader, final net.solbero.core.xml.NamespaceResolver resolver, final net.solbero.core.xml.ElementInfo elem) throws IOException {
 		elem.modified = true;
		net.solbero.core.xml.ElementInfo.AttributeInfo attrInfo = null; 
		elem.attributeCount = 0;
  if (writeValue)
  {
   if (elem.attributes[elem.attributeCount] == null)
    elem.attributes[elem.attributeCount] = elem.newAttribute(); 
   attrInfo = elem.attributes[elem.attributeCount];
   elem.attributeCount++;
   attrInfo.kind = 0;
   StringBuffer buf = elem.buf;
   attrInfo.valueOffset = buf.length();
   buf.append(value);
   attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
   attrInfo.nameOffset = buf.length();
   buf.append("val");
   attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
   attrInfo.prefixLength = 0;
   attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
  }
  }

	/**
	 * Field copy with the cursor cleared, so the copy is not bound to the cursor the original was
	 * reading from.
	 */
	public final Object clone()  {
		try {
	      CtLimLowPrType x = (CtLimLowPrType) super.clone();
		  x.readerState = null;
		  return x;
	    } catch (CloneNotSupportedException e) {
	       	throw new Error("Can't happen???");
	    }
	}

	public void setVariables(net.solbero.core.xml.XmlCursor reader) throws IOException {
	}

 /**
  * When a chart-namespace handler is registered, it receives this object and is stored on the
  * level as namespaceHandler; otherwise the cursor's generic start event is raised.
  */
 public final void sendEvent(net.solbero.core.xml.XmlCursor parser) throws IOException {
 this.readerState = parser;
 net.solbero.core.xml.ParseState parseState = parser.levels[parser.elementLevel];
 final net.solbero.core.xml.ElementEventListener thisEventHandler = parser.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
 if (thisEventHandler != null) {
  ChartEventHandler eventHandler = (ChartEventHandler)thisEventHandler;
  eventHandler.handle(parseState.elementId, parseState.element, this);
  parseState.namespaceHandler = thisEventHandler;
 } else {
 parser.eventHandler.startElement(parseState.element);
 }
}

public final void sendEndEvent(net.solbero.core.xml.XmlCursor parser) throws IOException {
 net.solbero.core.xml.ParseState parseState = parser.levels[parser.elementLevel];
 final net.solbero.core.xml.ElementEventListener thisEventHandler = parser.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
 if (thisEventHandler != null) {
  ChartEventHandler eventHandler = (ChartEventHandler)thisEventHandler;
  eventHandler.endChartValueBinding(parseState.elementId, parseState.element);
 } else {
 parser.eventHandler.endElement(parseState.element);
 }
}

/**
 * Makes the stored cursor active again and reports no error by returning false.
 */
public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int refId, net.solbero.core.xml.StreamState target) throws IOException {
 net.solbero.core.xml.XmlCursor current = this.readerState;
 boolean foundError = false;
 this.readerState = current;
 this.readerState.makeActive();
 return foundError;
}

/**
 * Always returns 0: an empty element one level up ends at once, and past level 2 the end tag is
 * consumed.
 */
public final int moveNextChild(net.solbero.core.xml.XmlCursor parser) throws IOException  {
 boolean elementRecovery = false;
 if (parser.levels[parser.elementLevel-1].element.elementEmpty)
  return 0;
 if (parser.elementLevel > 2)
  parser.readElementEnd(elementRecovery);
 return 0;
}
}
