package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

//
// Handler for an element carrying the "dir" attribute
//
public final class PresentationDirHandler implements Cloneable, CursorState {
// The transform this state was created from.
final MsooxPresentationTransform transform;

// Cursor that last sent this element's events
public XmlCursor context;

private boolean initialized = false;

// True if a write is pending
public boolean pendingWrite;

// Modified flag reported by isModified()
public boolean modified;

/**
 * Attribute data (modifiable)
 */
  public boolean writeAttribute;
  public String value;

/**
 * Creates a new handler
 */
  public PresentationDirHandler() {
    // The no-argument form leaves transform null, so moveNextChild in handlers that read through
    // the transform cannot run on such an instance.
    this.transform = null;
  }

/**
 * Creates and initializes a new handler
 */
  public PresentationDirHandler(MsooxPresentationTransform transform) {
    this.transform = transform;
  }

/**
 * Called when data is read from the cursor (required by {@link CursorState});
 * clears any pending write.
 */
  public final void readData(XmlCursor cursor) throws IOException {
    // Reading from the cursor replaces the element's data, so an edit made before the read is
    // dropped instead of being written over it.
    pendingWrite = false;
  }

/**
 * Returns modified status (required by {@link CursorState}).
 */
  public boolean isModified() {
    return modified;
  }

/**
 * Unbind this handler (required by {@link CursorState}). A pending write
 * is applied to the current element of the bound cursor.
 */
  public final void unbind() throws IOException {
    if (!pendingWrite)
      return;
    pendingWrite = false;
    XmlCursor context = this.context;
    // Both names refer to the element at the cursor's current level, which is passed as the
    // lookup, the resolver and the target of the write.
    ElementInfo elementInfo = context.levels[context.elementLevel].element;
    ElementInfo el = context.levels[context.elementLevel].element;
    // The element buffer is protected before it is appended to, so the cursor keeps the original
    // text while the attribute is added.
    context.protectBuffer(elementInfo.buf);
    writeDirAttribute(context, el, elementInfo);
  }

/**
 * Write the data to the element info.
 */
  public final void write(TransformLookup transformLookup,
    NamespaceResolver mapper, XmlNamespace defaultNamespace,
    String prefix, ElementInfo elementInfo) throws IOException {
    // The element is rebuilt from scratch: the name goes at offset zero, and a prefix is appended
    // after it only when the namespace differs from the default.
    elementInfo.reset();
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(prefix);
    elementInfo.elementLength = elementInfo.buf.length();
    elementInfo.elementNamespace = defaultNamespace;
    if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
      elementInfo.prefixLength = 0;
    else {
      String handlerPrefix = elementInfo.mapNamespace(elementInfo.elementNamespace, mapper);
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(handlerPrefix);
      elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
    }
    writeDirAttribute(transformLookup, mapper, elementInfo);
  }

/**
 * Write dir attribute
 */
  public final void writeDirAttribute(TransformLookup transformLookup,
    NamespaceResolver mapper, ElementInfo elementInfo) throws IOException {
    elementInfo.modified = true;
    AttributeInfo attributeInfo = null;
    // The attribute list is always cleared, so when writeAttribute is false the element is written
    // with no attributes at all.
    elementInfo.attributeCount = 0;
    if (writeAttribute) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      attributeInfo = elementInfo.attributes[elementInfo.attributeCount];
      ++elementInfo.attributeCount;
      attributeInfo.kind = 0;
      StringBuffer buf = elementInfo.buf;
      // The value is stored before the name in the same buffer, and each is recorded as an offset
      // and length. For example, a buffer of 5 characters plus value "rtl" gives value 5..8 and
      // name 8..11.
      attributeInfo.valueOffset = buf.length();
      // A null value is written as an empty attribute value rather than being dropped.
      if (value != null)
        buf.append(value);
      attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
      attributeInfo.nameOffset = buf.length();
      buf.append("dir");
      attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
      attributeInfo.prefixLength = 0;
      attributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
  }

/**
 * Clone this object. The copy is not bound to a cursor.
 */
  public final Object clone() {
    try {
      PresentationDirHandler result = (PresentationDirHandler) super.clone();
      // The copy starts unbound and is only attached to a cursor by its own sendEvent.
      result.context = null;
      return result;
    } catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

/**
 * Nothing to set for this element.
 */
  public void setVariables(XmlCursor cursor) throws IOException {
  }

/**
 * Called by the cursor to send the element events to the namespace handler. It causes
 * the events to be sent to the attached {@link ElementEventListener}
 * object, or to the cursor's own event handler if there is none.
 */
 final public void sendEvent(XmlCursor cursor) throws IOException {
    // The cursor is remembered so that unbind and resolveRef can reach the element later.
    context = cursor;
    ParseState parseState = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
    if (handler != null) {
      ((PresentationHandler) handler).handlePresentationDirHandler(parseState.elementId, parseState.element, this);
      // The handler is recorded on the level only when one exists, so the fallback path leaves
      // namespaceHandler unchanged.
      parseState.namespaceHandler = handler;
    }
    else {
      cursor.eventHandler.startElement(parseState.element);
    }
  }

/**
 * Sends the end-element event to the namespace handler.
 */
  final public void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState parseState = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
    if (handler != null) {
      ((PresentationHandler) handler).endPresentationDirHandler(parseState.elementId, parseState.element);
    }
    else {
      cursor.eventHandler.endElement(parseState.element);
    }
  }

/**
 * Reactivates the bound cursor; no reference is resolved.
 */
  public boolean resolveRef(XmlCursor cursor, int index, StreamState result) throws IOException {
    XmlCursor context = this.context;
    this.context = context;
    this.context.makeActive();
    return false;
  }

/**
* Skips to the end of this element, which has no children to visit.
*/
  public final int moveNextChild(XmlCursor cursor) throws IOException {
    // This element has no children, so the result is always 0 and no child is ever set up.
    int transition = 0;
    if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
      // At level 2 or below the element end is not read here, so the enclosing level consumes it.
      if (cursor.elementLevel > 2)
        cursor.readElementEnd(false);
    }
    return transition;
  }
}
