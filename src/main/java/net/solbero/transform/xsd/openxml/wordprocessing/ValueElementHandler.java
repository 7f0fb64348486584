package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Handles an element whose single attribute is 'val', written from the enumeration value in
 * 'value'.
 */
public final class ValueElementHandler
  implements Cloneable, CursorState {

  //** the instance of the transform that holds this handler
  final MsooxWordProcessingTransform transform;

  /** true if the handler has pending content */
  public boolean pending;

  /** true if the handler has modifications that need to be saved */
  public boolean modified;

  /** true if the handler has been initialized */
  private boolean initialized = false;

  public ValueElementHandler(MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }
  public ValueElementHandler() {
    this.transform = null;
  }

  // value

  public int value;

  /** reader handle for deferring processing */
  public XmlCursor reader;

  /** read in pending content */
  public final void readData(XmlCursor reader) throws IOException {
   pending = false;

  }

  /** test if handler has modifications that need to be saved */
  public boolean isModified() {
    return modified;
  }

  /** unbind the handler undoing the effect of read processing */
  public final void unbind()
    throws IOException {
   if (!pending)
     return; // handler is not in use
   pending = false;

    // Both infos come from the same level, so the attributes are rewritten into the element info
    // of the current level.
    ElementInfo aeEi = reader.levels[reader.elementLevel].element;
    ElementInfo eoEi = reader.levels[reader.elementLevel].element;

    // Protects the element buffer before attributes are appended to it, since writeAttributes adds
    // text to the same buffer.
    reader.protectBuffer(aeEi.buf);
    writeAttributes(reader, eoEi, aeEi);
  }

  /** write out element with attributes */
  public final void write(TransformLookup context, NamespaceResolver resolver,
        XmlNamespace uri, String localName, ElementInfo ei)
        throws IOException {
    String prefix;

    // The element buffer is cleared first because every name, prefix and value below is stored as
    // an offset and length into it; leftover text would shift all of them.
    ei.reset();

    ei.elementOffset = 0;
    ei.buf.append(localName);
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = uri;
    // Namespaces are compared by identity; when the element is in the default namespace no prefix
    // text is added.
    if (ei.elementNamespace == ei.defaultNamespace)
      ei.prefixLength = 0;
    else {
      prefix = ei.mapNamespace(ei.elementNamespace, resolver);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(prefix);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }

    writeAttributes(context, resolver, ei);


  }

  public final void writeAttributes(TransformLookup context,
        NamespaceResolver resolver, ElementInfo ei)
        throws IOException {
    // attributes
    ei.modified = true;
    String prefix = null;


    // Resetting the count reuses attribute slots already allocated on the element info instead of
    // creating new ones.
    ei.attributeCount = 0;

    // value
    if (true) {

      ElementInfo.AttributeInfo ae;

      // Slots are created lazily and kept, so repeated writes reuse the same attribute objects.
      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      ae = ei.attributes[ei.attributeCount];
      ei.attributeCount++;

      ae.kind = 0;
      StringBuffer _buf = ei.buf;

      // get value
      ae.valueOffset = _buf.length();
      // The name, value and prefix are appended in turn to the shared buffer, each recorded as an
      // offset and length. For example, an empty buffer with a value of 2 characters gives value
      // 0..2, name 'val' 2..5 and the prefix starting at 5.
      transform.valueEnumeration.unmapEnumeration(_buf, value);
      ae.valueLength = _buf.length() - ae.valueOffset;

      // write 'val'
      ae.nameOffset = _buf.length();
      _buf.append("val"); //$NON-NLS-1$
      ae.nameLength = _buf.length() - ae.nameOffset;

      // The prefix is looked up at most once per call and reused for every later attribute.
      if (prefix == null)
        prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      ae.prefixOffset = _buf.length();
      _buf.append(prefix);
      ae.prefixLength = _buf.length() - ae.prefixOffset;
      ae.namespace = XmlNamespace.openxml_wordprocessing;

    }
  }

  /** clone handler */
  public final Object clone() {
    try {
      ValueElementHandler copy = (ValueElementHandler)super.clone();
      // The clone drops the reader so it is not bound to the cursor the original was parsing with.
      copy.reader = null;
      return copy;
    } catch (CloneNotSupportedException e) {
      // this can't happen???
      throw new Error("Can't happen???"); //$NON-NLS-1$
    }
  }

  public void setVariables(XmlCursor reader) throws IOException {
  }


  /** send the start event for this element to the listener */
  public final void sendEvent(XmlCursor reader)
    throws IOException {
   this.reader = reader;

    // Listeners for the wordprocessing namespace receive the typed start call together with this
    // handler; otherwise the generic element event is sent.
    ParseState state = reader.levels[reader.elementLevel];
    ElementEventListener listener =
      reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (listener != null) {
      ((WordprocessingHandler)listener).
        handle(state.elementId, state.element, this);
      // Remembered on the parse state so the same listener is used for this element's later
      // events.
      state.namespaceHandler = listener;
    }
    else
      reader.eventHandler.startElement(state.element);
  }

  /** send the end event for this element to the listener */
  public final void sendEndEvent(XmlCursor reader)
    throws IOException {

    ParseState state = reader.levels[reader.elementLevel];
    ElementEventListener listener =
      reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (listener != null) {
      ((WordprocessingHandler)listener).
        afterValueElementHandler(state.elementId, state.element);
    }
    else
      reader.eventHandler.endElement(state.element);
  }

  /** resolve relations state renewal */
  public boolean resolveRef(XmlCursor reader, int ns, StreamState ss)
     throws IOException {
   XmlCursor current = this.reader;

   boolean repeat = false;

   this.reader = current;
   this.reader.makeActive();
   return repeat;
  }

  /** move the reader to the next child element or in-file end element */
  public final int moveNextChild(XmlCursor reader)
    throws IOException {

    // The enclosing element end is consumed only for a non-empty element deeper than level 2; the
    // handler reads no children and always returns 0.
    if (!reader.levels[reader.elementLevel - 1].element.elementEmpty &&
        reader.elementLevel > 2)
      reader.readElementEnd(false);

    return 0; // leave the handler
  }

}
