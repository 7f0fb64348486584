/*
 * Drives one cursor level for an element with mapId, xpath, an optional denormalized flag and
 * xmlDataType, allowing at most one child of kind 2003. sendEvent stores the cursor in context and
 * reports the start either to the spreadsheet namespace handler, passing this object so it can
 * read the fields, or to the plain event handler; sendEndEvent does the same for the end.
 * moveNextChild uses the level's elementState to decide whether that child comes before the end.
 * write and writeAttributes rebuild the name, prefix and attributes in the element's buffer, and
 * unbind reruns writeAttributes while pending is set.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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
 * Cursor state for an element with the mapId, xpath, denormalized and
 * xmlDataType attributes.
 */
public final class MapInfoHandler implements Cloneable, CursorState
{
  /**
   * moveNextChild reads extensionListType from it, so that method needs the one-argument
   * constructor.
   */
  final MsooxSpreadsheetTransform transform;
  /**
   * Only when this is true does unbind rewrite the attributes; readData and unbind both clear it.
   */
  public boolean pending;
  public boolean modified;
  private boolean unusedFlag = false;
  public long mapId;
  /**
   * When null, it is still written, as an empty value; xmlDataType is treated the same way.
   */
  public String xpath;
  public boolean denormalizedValue;
  /**
   * Decides whether denormalizedValue is written at all; when false, the denormalized attribute is
   * left out.
   */
  public boolean hasDenormalized;
  public String xmlDataType;
  /**
   * Set by sendEvent and used later by unbind and resolveRef; clones start with it null.
   */
  public XmlCursor context;

  public MapInfoHandler(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }

  public MapInfoHandler() {
    this.transform = null;
  }

  final public void readData(XmlCursor context) throws IOException {
    this.pending = false;
  }

  public boolean isModified() {
    return(modified);
  }

  /**
   * Relies on the context from an earlier sendEvent to find the element at the cursor's current
   * level.
   */
  final public void unbind() throws IOException {
    // no unbind if not pending
    if (!pending) return;

    // no longer pending
    pending = false;

    XmlCursor cursor = this.context;

    ElementInfo el = cursor.levels[cursor.elementLevel].element;

    ElementInfo ex = cursor.levels[cursor.elementLevel].element;

    cursor.protectBuffer(el.buf);

    writeAttributes(cursor, ex, el);
  }

  /**
   * The name starts at offset 0, and elementLength is the buffer length right after it; any prefix
   * and the attribute text are appended after the name.
   */
  final public void write(TransformLookup stream, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo e) throws IOException  {
    e.reset();
    e.elementOffset = 0;
    e.buf.append(name);
    // save length
    e.elementLength = e.buf.length();
    // save namespace
    e.elementNamespace = namespace;
    // default namespace by definition has 0 prefix
    if (e.elementNamespace == e.defaultNamespace) {
      e.prefixLength = 0;
    } else {
      String prefix = e.mapNamespace(e.elementNamespace, resolver);
      // save prefix offset
      e.prefixOffset = e.buf.length();
      e.buf.append(prefix);
      // and length of prefix string
      e.prefixLength = e.buf.length() - e.prefixOffset;
    }
    writeAttributes(stream, resolver, e);
  }

  /**
   * Restarts the attribute list at zero and always writes mapId, xpath and xmlDataType, with
   * denormalized between the last two only when hasDenormalized is set, so e ends with three or
   * four attributes.
   */
  public final void writeAttributes(TransformLookup stream, NamespaceResolver resolver, ElementInfo e) throws IOException {
    e.modified = true;
    ElementInfo.AttributeInfo a = null;

    e.attributeCount = 0;

    // Attribute slots are reused when present and allocated only on first use.
    if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
    a = e.attributes[e.attributeCount++];

    a.kind = 0;

    StringBuffer attbuf = e.buf;
    // The value comes before the name: mapId 42 in a buffer of length 6 gives valueOffset 6 and
    // valueLength 2, then 'mapId' at offset 8 with length 5.
    a.valueOffset = attbuf.length();
    attbuf.append(this.mapId);
    a.valueLength = attbuf.length() - a.valueOffset;
    a.nameOffset = attbuf.length();
    attbuf.append("mapId");
    a.nameLength = attbuf.length() - a.nameOffset;
    // no prefix for this attribute
    a.prefixLength = 0;
    a.namespace = XmlNamespace.unknownNamespace;

    if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
    a = e.attributes[e.attributeCount++];

    a.kind = 0;

    attbuf = e.buf;
    a.valueOffset = attbuf.length();
    // With a null xpath, the attribute still appears, with valueLength 0.
    if (this.xpath != null) {
      attbuf.append(this.xpath);
    }
    a.valueLength = attbuf.length() - a.valueOffset;
    a.nameOffset = attbuf.length();
    attbuf.append("xpath");
    a.nameLength = attbuf.length() - a.nameOffset;
    // no prefix for this attribute
    a.prefixLength = 0;
    a.namespace = XmlNamespace.unknownNamespace;

    if (this.hasDenormalized) {
      if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
      a = e.attributes[e.attributeCount++];

      a.kind = 0;

      attbuf = e.buf;
      a.valueOffset = attbuf.length();
      // StringBuffer.append(boolean) writes the text true or false.
      attbuf.append(this.denormalizedValue);
      a.valueLength = attbuf.length() - a.valueOffset;
      a.nameOffset = attbuf.length();
      attbuf.append("denormalized");
      a.nameLength = attbuf.length() - a.nameOffset;
      // no prefix for this attribute
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }

    if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
    a = e.attributes[e.attributeCount++];

    a.kind = 0;

    attbuf = e.buf;
    a.valueOffset = attbuf.length();
    if (this.xmlDataType != null) {
      attbuf.append(this.xmlDataType);
    }
    a.valueLength = attbuf.length() - a.valueOffset;
    a.nameOffset = attbuf.length();
    attbuf.append("xmlDataType");
    a.nameLength = attbuf.length() - a.nameOffset;
    // no prefix for this attribute
    a.prefixLength = 0;
    a.namespace = XmlNamespace.unknownNamespace;
  }

  /**
   * The copy drops context so it is not bound to the original's cursor; the catch cannot run
   * because the class implements Cloneable.
   */
  final public Object clone() {
    try {
      MapInfoHandler cl = (MapInfoHandler) super.clone();
      cl.context = null;
      return(cl);
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor cursor) throws IOException {
  }

  final public void sendEvent(XmlCursor cursor) throws IOException {
    this.context = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];

    // lookup element handler
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);

    // A spreadsheet handler receives this object and is recorded on the level; without one, only a
    // plain startElement is sent.
    if (handler != null) {
      // call start element, passing in all its attributes
      ((SpreadsheetEventHandler) handler).handle(state.elementId,
        state.element, this);
      // set the namespace handler
      state.namespaceHandler = handler;
    } else {
      // just start element event with no attributes
      cursor.eventHandler.startElement(state.element);
    }
  }

  final public void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState state = cursor.levels[cursor.elementLevel];

    // lookup element handler
    ElementEventListener namespaceHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);

    // Mirrors sendEvent's choice of handler, calling endMapInfoHandler when a spreadsheet handler
    // exists.
    if (namespaceHandler != null) {
      ((SpreadsheetEventHandler) namespaceHandler).endMapInfoHandler(state.elementId,
        state.element);
    } else {
      cursor.eventHandler.endElement(state.element);
    }
  }

  /**
   * Reactivates the cursor saved by sendEvent and always returns false; context must already be
   * set.
   */
  public boolean resolveRef(XmlCursor cursor, int inc, StreamState state) throws IOException {
    XmlCursor temp = this.context;
    boolean resolved = false;
    
    this.context = temp;
    context.makeActive();
    return resolved;
  }

  /**
   * Returns 0 when the element is finished or nothing can be read; otherwise it returns the
   * setupElement action for the single child.
   */
  final public int moveNextChild(XmlCursor cursor) throws IOException {
    int action = -1;
    ParseState state = cursor.levels[cursor.elementLevel];

    // If the enclosing element was empty, there is no child to read.
    if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) {
      return(0);
    }

    ElementInfo elem = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);

    if (elem == null) return(0);

    // don't allow preorder
    state.inPreorder = false;

    while (action < 0) {

      switch (state.elementState) {
      // only the end of the element is accepted here
      case 0:
        if (elem != ElementInfo.NOELEMENT) {
          elem = cursor.invalidElement(elem, 17612, 17613, 17614);
          continue; // retry
        }
        action = 0;
        continue;

        // allow skipping any unknown elements
      case 1:
        // From state 1, recovery is set up; states 1 to 3 then check whether the optional child is
        // present.
        state.recoveryState = 2;
        state.recoveryIndex = 0;
        break;
      case 2:
      case 3:
        break;

      default:
        cursor.levels[cursor.elementLevel].elementState = 0;
        continue;
      }

      // Any element not of kind 2003 means the child is absent: elementIndex gets back saveCount2,
      // and state 0 then accepts only the end.
      if (elem.elementKind != 2003) {
        state.elementIndex = state.saveCount2;
        state.elementState = 0;
        continue;
      }

      if (elem == ElementInfo.NOELEMENT) {
        if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
        state.elementState = 0;
        continue;
      }
      if (elem.elementKind != 2003) {
        elem = cursor.invalidElement(elem, 17612, 17613, 17614);
        continue; // retry
      }
      if (!elem.qualified) {
        elem = cursor.invalidElement(elem, 17612, 17613, 17614);
        continue; // retry
      }
      // Only one child is allowed, so the next call, in state 0, expects the end of the element.
      state.elementState = 0;
      action = cursor.setupElement(2003, this.transform.extensionListType);
    }
    return(action);
  }
}
