/*
 * Models one attribute-only element type whose two optional attributes, macro and fPublished, are
 * each held as a value plus a presence flag. While parsing, sendEvent binds the cursor and reports
 * the start to a registered chart handler or to the cursor's generic handler. moveNextChild then
 * consumes only the end tag, and sendEndEvent reports the end. When writing, write lays the
 * element name and optional prefix into the element's buffer, and writeAttributes then appends
 * each present attribute after it. unbind reuses writeAttributes to re-serialize the bound
 * element, but only while pending is set.
 */
package net.solbero.transform.xsd.ms2010.drawing.chart;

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

/**
 * <p>
 * Type for {}CT_ApplicationNonVisualDrawingProps complex types.
 * </p>
 */
public final class ApplicationNvProps implements Cloneable, CursorState {
  final MS2010DrawingChartTransform transform;
  /**
   * Marks that the bound element must be re-serialized; unbind checks it and clears it, and
   * readData also clears it.
   */
  public boolean pending;
  public boolean modified;
	private boolean initialized = false;
  public String macroValue;
  /**
   * Only this flag decides whether macro is written; with the flag set and a null macroValue, the
   * attribute is written with an empty value.
   */
  public boolean hasMacro;
  public boolean fPublishedValue;
  /**
   * Decides whether fPublished is written at all; when it is set, fPublishedValue is emitted as
   * the text true or false.
   */
  public boolean hasFPublished;
  public XmlCursor stream;

  public ApplicationNvProps(MS2010DrawingChartTransform transform) {
    this.transform = transform;
  }

  public ApplicationNvProps() {
    this.transform = null;
  }

  public final void readData(XmlCursor stream) throws IOException {
    pending = false;
  }

  public boolean isModified() {
    return modified;
  }

  public final void unbind() throws IOException {
    ElementInfo old;
    ElementInfo current;

    // The flag is cleared before rewriting, so a second call does not re-serialize the same
    // element.
    if (!pending) {
      return;
    }
    pending = false;
    XmlCursor stream = this.stream;
    // Both names refer to the element at the cursor's current level, so the attributes are
    // rewritten onto the same element they were read from.
    old = stream.levels[stream.elementLevel].element;
    current = stream.levels[stream.elementLevel].element;
    stream.protectBuffer(old.buf);
    writeAttributes(stream, current, old);
  }

  public final void write(TransformLookup xmlResources, NamespaceResolver namespaces, XmlNamespace namespace, String name, ElementInfo current) throws IOException {
    current.reset();
    String prefixString;

    current.elementOffset = 0;
    current.buf.append(name);
    current.elementLength = current.buf.length();
    current.elementNamespace = namespace;
    // An element in the default namespace gets no prefix. Otherwise the mapped prefix text is
    // appended right after the name: for the name nvPr, the name occupies offsets 0 to 4 and the
    // prefix starts at offset 4.
    if (current.elementNamespace == current.defaultNamespace) {
      current.prefixLength = 0;
    } else {
      prefixString = current.mapNamespace(current.elementNamespace, namespaces);
      current.prefixOffset = current.buf.length();
      current.buf.append(prefixString);
      current.prefixLength = current.buf.length() - current.prefixOffset;
    }

    writeAttributes(xmlResources, namespaces, current);
  }

  public final void writeAttributes(TransformLookup xmlResources, NamespaceResolver namespaces, ElementInfo current) throws IOException {
    // attributeCount restarts at 0, so attribute slots from an earlier write are overwritten;
    // existing AttributeInfo objects are reused and only empty slots are allocated.
    current.modified = true;
    Object ct = null;
    current.attributeCount = 0;
    if (hasMacro) {
      if (current.attributes[current.attributeCount] == null) {
        current.attributes[current.attributeCount] = current.newAttribute();
      }

      ElementInfo.AttributeInfo attribute = current.attributes[current.attributeCount];
      current.attributeCount += 1;
      attribute.kind = 0;
      StringBuffer buf = current.buf;
      // Each attribute stores its value first and then its name in the shared buffer, recording
      // offsets and lengths rather than separate strings.
      attribute.valueOffset = buf.length();
      if (macroValue != null){
	      buf.append(macroValue);
	    }
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("macro");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      // A zero prefix length and the unknown namespace together mark the attribute as unqualified.
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasFPublished) {
      if (current.attributes[current.attributeCount] == null) {
        current.attributes[current.attributeCount] = current.newAttribute();
      }

      ElementInfo.AttributeInfo attribute = current.attributes[current.attributeCount];
      current.attributeCount += 1;
      attribute.kind = 0;
      StringBuffer buf = current.buf;
      attribute.valueOffset = buf.length();
      buf.append((fPublishedValue == true ? "true" : "false"));
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("fPublished");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
  }

  public final Object clone() {
    try {
      ApplicationNvProps result = (ApplicationNvProps)super.clone();
      // The copy is shallow but holds no cursor, so a clone must be bound again through sendEvent
      // before resolveRef or unbind can use its stream.
      result.stream = null;
      return result;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor stream) throws IOException {
  }

  public final void sendEvent(XmlCursor stream) throws IOException {
    ParseState state;
    ElementEventListener eventHandler;

    this.stream = stream;
    state = stream.levels[stream.elementLevel];
    eventHandler = stream.getEventHandler(XmlNamespace.ms_2010_drawing_chart);

    // When a chart handler is registered, the start goes to its typed callback along with this
    // instance, and the handler is recorded on the level state. When none is registered, the
    // generic start event is sent instead.
    if (eventHandler != null) {
      ((ChartEventAdapter)eventHandler).startApplicationNvProps(state.elementId, state.element, this);
      state.namespaceHandler = eventHandler;
    } else {
      stream.eventHandler.startElement(state.element);
    }
  }

  public final void sendEndEvent(XmlCursor stream) throws IOException {
    ParseState state;
    ElementEventListener eventHandler;

    state = stream.levels[stream.elementLevel];
    eventHandler = stream.getEventHandler(XmlNamespace.ms_2010_drawing_chart);

    if (eventHandler != null) {
      ((ChartEventAdapter)eventHandler).endApplicationNvProps(state.elementId, state.element);
    } else {
      stream.eventHandler.endElement(state.element);
    }
  }

  public boolean resolveRef(XmlCursor stream, int referenceId, StreamState referenceState) throws IOException {
    // The argument is replaced by the stream bound in sendEvent; that stream is made active, and
    // false is always returned.
    stream = this.stream;
    boolean isOriginal = false;
    this.stream = stream;

    this.stream.makeActive();

    return isOriginal;
  }

  public final int moveNextChild(XmlCursor stream) throws IOException {
	  // this type has no child elements, so only the end tag is consumed
	  if (!stream.levels[stream.elementLevel - 1].element.elementEmpty) {
		 // The end tag is read only when the parent level's element is not empty and the cursor is
		 // deeper than level 2; 0 is returned in every case.
		 if (stream.elementLevel > 2) stream.readElementEnd(false);
	  }
	  return 0;
  }
}
