/*
 * Handles a spreadsheet element whose only attribute is an optional count and whose children are a
 * repeated sequence of a single child kind. On input, sendEvent records the cursor and reports the
 * element either to the spreadsheet listener or to the generic event handler. moveNextChild then
 * walks the children through a small state machine kept in the cursor's ParseState for this level.
 * On output, write and unbind rebuild the element name, the prefix and the count attribute in the
 * element's shared buffer, using the count and writeCount fields.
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

public final class CountAttributeHandler7 implements Cloneable, CursorState {
  public boolean modified;
  public boolean contentPending;
  final MsooxSpreadsheetTransform transform;
  private boolean initialized = false;
  /**
   * Value emitted as the count attribute; StringBuffer.append(long) writes it in decimal.
   */
  public long count;
  /**
   * When false, writeCountAttribute leaves the element with no attributes at all, because the
   * attribute count is still reset to 0.
   */
  public boolean writeCount;
  /**
   * Cursor captured by sendEvent; unbind reads the current element from it, so sendEvent must have
   * run before unbind has pending content to write. clone clears it.
   */
  public XmlCursor reader;

  public CountAttributeHandler7(MsooxSpreadsheetTransform t) {
    transform = t;
  }

  public CountAttributeHandler7() {
    this(null);
  }

  public final void readData(XmlCursor in) throws IOException {
    contentPending = false;
  }

  public boolean isModified() {
    return modified;
  }

  public final void unbind() throws IOException {
    if (!contentPending)
      return;
    // Cleared before writing so that a repeated unbind does nothing until contentPending is set
    // again.
    contentPending = false;
    final ElementInfo info = reader.levels[reader.elementLevel].element;
    final ElementInfo attribute = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(info.buf);
    this.writeCountAttribute(reader, attribute, info);
  }

  public final void write(TransformLookup thisHandler, NamespaceResolver prefixResolver, XmlNamespace namespace, String localname, ElementInfo elementInfo)
    throws IOException
  {
    final ElementInfo info = elementInfo;
    // After reset the local name is placed at offset 0, so elementLength equals the name's length.
    // A prefix is appended after it only when the namespace differs, by identity, from the
    // element's default namespace.
    info.reset();
    info.elementOffset = 0;
    info.buf.append(localname);
    info.elementLength = info.buf.length();
    info.elementNamespace = namespace;
    if (info.elementNamespace == info.defaultNamespace)
      info.prefixLength = 0;
    else
    {
      String s = info.mapNamespace(info.elementNamespace, prefixResolver);
      info.prefixOffset = info.buf.length();
      info.buf.append(s);
      info.prefixLength = info.buf.length() - info.prefixOffset;
    }
    this.writeCountAttribute(thisHandler,prefixResolver,info);
  }

  public final void writeCountAttribute(TransformLookup lookup, NamespaceResolver prefixResolver, ElementInfo elementInfo)
    throws IOException
  {
    final ElementInfo info = elementInfo;
    // Resetting attributeCount to 0 drops any attributes the element had. Slot 0 is reused when it
    // is already allocated and is created otherwise. Example: with a buffer of length 3 and count
    // 12, the value "12" gets offset 3 and length 2, and the name "count" gets offset 5 and length
    // 5.
    info.modified = true;
    ElementInfo.AttributeInfo atts;
    info.attributeCount = 0;
    if (this.writeCount)
    {
      if (info.attributes[info.attributeCount] == null)
        info.attributes[info.attributeCount] = info.newAttribute();
      atts = info.attributes[info.attributeCount];
      info.attributeCount++;
      atts.kind = 0;
        StringBuffer buf = info.buf;
        atts.valueOffset = info.buf.length();
        buf.append(count);
        atts.valueLength = info.buf.length() - atts.valueOffset;
      atts.nameOffset = info.buf.length();
      buf.append("count");
      atts.nameLength = info.buf.length() - atts.nameOffset;
      // No prefix and the unknown namespace leave the attribute unqualified.
      atts.prefixLength = 0;
      atts.namespace = XmlNamespace.unknownNamespace;
    }
  }

  public final Object clone() {
    try {
      // Shallow copy: the transform reference is shared, and reader is nulled so the copy is not
      // tied to this cursor.
      final CountAttributeHandler7 copy = (CountAttributeHandler7) super.clone();
      copy.reader = null;
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor m) throws IOException {
  }

  public final void sendEvent(XmlCursor reader) throws IOException {
    this.reader = reader;
    ParseState level = reader.levels[reader.elementLevel];
    ElementInfo info = level.element;
    ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);

    // When a spreadsheet listener is registered, it receives the typed handle call and is stored
    // as this level's namespaceHandler. Otherwise the generic handler gets a plain startElement.
    if (eventHandler != null) {
      ((SpreadsheetEventHandler)eventHandler).handle(level.elementId, info, this);
      level.namespaceHandler = eventHandler;
    }
    else
      reader.eventHandler.startElement(info);
  }

  public final void sendEndEvent(XmlCursor reader) throws IOException {
    ParseState level = reader.levels[reader.elementLevel];
    ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);

    if (eventHandler != null) {
      ((SpreadsheetEventHandler)eventHandler).endCountAttributeHandler7(level.elementId, level.element);
    }
    else
      reader.eventHandler.endElement(level.element);
  }

  public boolean resolveRef(XmlCursor cursor, int id, StreamState state)
      throws IOException {
    this.reader = reader;

    reader.makeActive();
    return false;
  }

  public final int moveNextChild(XmlCursor in) throws IOException {
    // Result stays negative until the loop settles. It is 0 when there is no further child, and
    // otherwise it is the value setupElement returns for the next child.
    int result = -1;
    ParseState level = in.levels[in.elementLevel];

    // An empty parent element has no children to read.
    if(in.levels[in.elementLevel - 1].element.elementEmpty)
      return 0;

    // The same three numbers are passed on to invalidElement whenever an element is rejected
    // below.
    ElementInfo searchElements = in.readElementWithMC(transform, false, 17612, 17613, 17614);

    if (searchElements == null)
      return 0;

    level.inPreorder = false;

    // State 0 expects the end of the element, states 1-3 start the child sequence,
    // states 4 and 5 read the repeated child elements of kind 2727.
    while (result < 0) {
      switch (level.elementState) {
        case  0:
          if (searchElements != ElementInfo.NOELEMENT) {
            searchElements = in.invalidElement(searchElements, 17612, 17613, 17614);
            continue;
          }
          result = 0;
          continue;
        // States 1 to 3 break out of the switch to the code after it. That code saves elementIndex
        // in saveCount2, restarts it at 0 and moves to state 5.
        case  1:
          level.recoveryState = 2;
          level.recoveryIndex = 0;
          break;
        case  2:
        case  3:
          break;
        case  4:
          // Counts the child handed out on the previous call, then falls through into the state 5
          // checks.
          level.elementIndex++;
        case  5:
          // Once at least one child has been read, any other element ends the sequence: the saved
          // index is restored and state 0 then expects the end. Example: after two children
          // elementIndex is 2, so an element of a different kind switches to state 0.
          if (level.elementIndex >= 1 && searchElements.elementKind != 2727) {
            level.elementIndex = level.saveCount2;
            level.elementState = 0;
            continue;
          }
          if (searchElements == ElementInfo.NOELEMENT) {
            // An element end reaching this point is treated as invalid content. It is logged when
            // a logger exists and flagged in the scrub context rather than thrown, and state 0
            // then returns 0.
            if (in.hasLogger())
              in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
            if (in.hasScrubContext())
              in.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (searchElements.elementKind != 2727) {
            // Wrong kinds and unqualified elements go to invalidElement, whose result is the
            // element to retry with.
            searchElements = in.invalidElement(searchElements, 17612, 17613, 17614);
            continue;
          }
          if (!searchElements.qualified) {
            searchElements = in.invalidElement(searchElements, 17612, 17613, 17614);
            continue;
          }
          // State 4 makes the next call count this child before it checks the following element.
          level.elementState = 4;
          result = in.setupElement(2727, transform.childItemHandler);
          continue;
        default:
          // An unknown state is reset to 0, so the loop still finishes at the element end.
          in.levels[in.elementLevel].elementState = 0;
          continue;
      }
      level.saveCount2 = level.elementIndex;
      level.elementIndex = 0;
      level.elementState = 5;
    }
    return result;
  }

}
