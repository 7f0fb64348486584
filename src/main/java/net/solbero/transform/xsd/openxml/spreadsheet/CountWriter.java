/*
 * Handles one spreadsheet element that carries an optional "count" attribute and a sequence of
 * typed value children. sendEvent records the cursor in context and hands the element to a
 * SpreadsheetEventHandler, falling back to the cursor's generic handler; sendEndEvent mirrors this
 * on close. moveNextChild is a resumable state machine kept in the cursor's ParseState that
 * validates each child and binds it to a field of the transform. write and writeCountAttribute
 * rebuild an element's tag name, namespace prefix and attribute list in its shared StringBuffer,
 * gated by writeCount and count.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class CountWriter implements Cloneable, CursorState
{
  /**
   * The transform supplies the per-child objects passed to setupElement, so an instance built
   * without one cannot accept any child in moveNextChild.
   */
  public CountWriter(MsooxSpreadsheetTransform transform)
  {
    this.transform = transform;
  }

  public CountWriter()
  {
    this.transform = null;
  }

  /**
   * Reading only clears the dirty flag; no data is taken from the cursor.
   */
  public final void readData(XmlCursor aCursor)
    throws IOException
  {
    dirty = false;
  }

  public boolean isModified()
  {
    return modified;
  }

  /**
   * Does nothing unless dirty was set. It needs context to have been stored by an earlier
   * sendEvent, because the current element is read from that cursor's level stack.
   */
  public final void unbind()
    throws IOException
  {
    if (!dirty) return;
    dirty = false;
    XmlCursor cur = context;
    ElementInfo elementInfo0 = cur.levels[cur.elementLevel].element;
    ElementInfo elementInfo1 = cur.levels[cur.elementLevel].element;
    cur.protectBuffer(elementInfo0.buf);
    writeCountAttribute(cur, elementInfo1, elementInfo0);
  }

  /**
   * The tag name is written at offset 0 and elementLength is the whole buffer length, so the name
   * is expected to be the first thing in the buffer after reset. A prefix is added only when the
   * element's namespace differs from the default one, and it goes after the name with its own
   * offset and length. Attributes are rebuilt last.
   */
  public final void write(TransformLookup lookup, NamespaceResolver nsr, XmlNamespace namespace, String tagName, ElementInfo elementInfo1)
    throws IOException
  {
    elementInfo1.reset();
    elementInfo1.elementOffset = 0;
    elementInfo1.buf.append(tagName);
    elementInfo1.elementLength = elementInfo1.buf.length();
    elementInfo1.elementNamespace = namespace;
    if (elementInfo1.elementNamespace == elementInfo1.defaultNamespace) {
      elementInfo1.prefixLength = 0;
    } else {
      String prefix = elementInfo1.mapNamespace(elementInfo1.elementNamespace, nsr);
      elementInfo1.prefixOffset = elementInfo1.buf.length();
      elementInfo1.buf.append(prefix);
      elementInfo1.prefixLength = elementInfo1.buf.length() - elementInfo1.prefixOffset;
    }
    writeCountAttribute(lookup, nsr, elementInfo1);
  }

  // Rebuilds the attribute list; only the optional "count" attribute is emitted.
  public final void writeCountAttribute(TransformLookup lookup, NamespaceResolver nsr, ElementInfo elementInfo)
    throws IOException
  {
    // Resetting attributeCount to 0 drops every attribute already on the element, so at most one
    // attribute remains after this call.
    elementInfo.modified = true;
    elementInfo.attributeCount = 0;
    if (writeCount) {
      // Attribute slots are reused when present and only allocated when the slot is still null.
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      ElementInfo.AttributeInfo a = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount += 1;
      a.kind = 0;
      StringBuffer buf = elementInfo.buf;
      // The value is appended before the name, both into the element's shared buffer. Example:
      // with a buffer of length 12 and count 5, valueOffset is 12 and valueLength 1, then
      // nameOffset is 13 and nameLength 5.
      a.valueOffset = buf.length();
      buf.append(count);
      a.valueLength = (buf.length() - a.valueOffset);
      a.nameOffset = buf.length();
      buf.append("count");
      a.nameLength = (buf.length() - a.nameOffset);
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }
  }

  public final Object clone()
  {
    try
    {
      CountWriter cloned = (CountWriter)super.clone();
      // The copy must not keep the original's cursor, so context is cleared and filled in again by
      // the copy's next sendEvent.
      cloned.context = null;
      return cloned;
    } catch (CloneNotSupportedException x) {
    }
    // Reached only if Object.clone refused, which cannot happen since the class implements
    // Cloneable.
    throw new Error("Can't happen???");
  }

  public void setVariables(XmlCursor aCursor)
    throws IOException
  {
  }

  public final void sendEvent(XmlCursor aCursor)
    throws IOException
  {
    // Stored so that unbind can later find the current element without being passed the cursor.
    context = aCursor;
    ParseState parseState = aCursor.levels[aCursor.elementLevel];
    SpreadsheetEventHandler handler = (SpreadsheetEventHandler)aCursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null)
    {
      handler.handle(parseState.elementId, parseState.element, this);
      // Recording the handler on the level lets later events for this element find the handler
      // that claimed it.
      parseState.namespaceHandler = handler;
    }
    else
    {
      // Without a spreadsheet handler the element is reported as a plain start element.
      aCursor.eventHandler.startElement(parseState.element);
    }
  }

  public final void sendEndEvent(XmlCursor aCursor)
    throws IOException
  {
    ParseState parseState = aCursor.levels[aCursor.elementLevel];
    SpreadsheetEventHandler handler = (SpreadsheetEventHandler)aCursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    // The end event goes to the same kind of receiver the start went to: the spreadsheet handler's
    // end hook, or the generic endElement.
    if (handler != null)
      handler.endCountWriter(parseState.elementId, parseState.element);
    else
      aCursor.eventHandler.endElement(parseState.element);
  }

  public boolean resolveRef(XmlCursor aCursor, int anId, StreamState state)
    throws IOException
  {
    boolean yield = false;

    context = context;
    // Relies on context set by an earlier sendEvent; the result is always false.
    context.makeActive();

    return yield;
  }

  public final int moveNextChild(XmlCursor aCursor)
    throws IOException
  {
    // A negative value keeps the loop below running; the first state that produces a value of 0 or
    // more ends the call.
    int returnCode = -1;
    ParseState parseState = aCursor.levels[aCursor.elementLevel];
    ElementInfo parentElementInfo = aCursor.levels[aCursor.elementLevel - 1].element;

    // An empty parent has no children to read, so 0 is returned without touching the stream.
    if (parentElementInfo.elementEmpty) {
      return 0;
    }
    // The three numbers are passed unchanged to invalidElement for every rejected child, so both
    // calls must keep the same set.
    ElementInfo elementInfo = aCursor.readElementWithMC(transform, false, 17612, 17613, 17614);
    if (elementInfo == null) return 0;
    parseState.inPreorder = false;
    // State machine over the child elements; states 5..10 each accept one child kind.
    while (returnCode < 0) {
      switch (parseState.elementState) {
      case 0:
        // In state 0 any further element is rejected through invalidElement and the loop retries
        // with what it returns, until the stream reports no more elements.
        if (elementInfo == ElementInfo.NOELEMENT) returnCode = 0;
        else {
          elementInfo = aCursor.invalidElement(elementInfo, 17612, 17613, 17614);
        }

        break;
      case 1:
        // State 1 has no break: it sets up recovery and then runs state 2's setup as well.
        parseState.recoveryState = 2;
        parseState.recoveryIndex = 0;
      case 2:
        // The outer element index is saved before counting children from 0.
        parseState.saveCount1 = parseState.elementIndex;
        parseState.elementIndex = 0;
        parseState.elementState = 4;
        break;
      case 4:
        // Example: a child of kind 2339 gives state 6, which accepts it when it is qualified; an
        // unknown kind gives 0.
        parseState.elementState = nextStateFor(aCursor, elementInfo);
        break;
      case 5:
        // Running out of elements while a child is still expected is logged, marked as invalid XML
        // when a scrub context exists, and the machine drops to state 0, which then returns 0.
        if (elementInfo == ElementInfo.NOELEMENT) {
          if (aCursor.hasLogger()) {
            aCursor.getLogger().logWarning("The element '" + aCursor.getFullPath() + "' ended invalidly" );
          }
          if (aCursor.hasScrubContext()) {
            aCursor.getScrubContext().hasInvalidXML = true;
          }
          parseState.elementState = 0; } else {
          if (elementInfo.elementKind != 2248) {
            elementInfo = aCursor.invalidElement(elementInfo, 17612, 17613, 17614);
          }
          else if (!(elementInfo.qualified))
            elementInfo = aCursor.invalidElement(elementInfo, 17612, 17613, 17614);
          else {
            // State 3 is set before returning, so the next call advances the child index and
            // re-enters dispatch through state 4.
            parseState.elementState = 3;
            returnCode = aCursor.setupElement(2248, transform.missing);
          }
        }
        break;
      case 6:
        if (elementInfo == ElementInfo.NOELEMENT) {
          if (aCursor.hasLogger()) {
            aCursor.getLogger().logWarning("The element '" + aCursor.getFullPath() + "' ended invalidly" );
          }
          if (aCursor.hasScrubContext()) {
            aCursor.getScrubContext().hasInvalidXML = true;
          }
          parseState.elementState = 0; } else {
          if (elementInfo.elementKind != 2339) {
            elementInfo = aCursor.invalidElement(elementInfo, 17612, 17613, 17614);
          }
          else if (!(elementInfo.qualified))
            elementInfo = aCursor.invalidElement(elementInfo, 17612, 17613, 17614);
          else {
            parseState.elementState = 3;
            returnCode = aCursor.setupElement(2339, transform.numberValue);
          }
        }
        break;
      case 7:
        if (elementInfo == ElementInfo.NOELEMENT) {
          if (aCursor.hasLogger()) {
            aCursor.getLogger().logWarning("The element '" + aCursor.getFullPath() + "' ended invalidly" );
          }
          if (aCursor.hasScrubContext()) {
            aCursor.getScrubContext().hasInvalidXML = true;
          }
          parseState.elementState = 0; } else {
          if (elementInfo.elementKind != 2340) {
            elementInfo = aCursor.invalidElement(elementInfo, 17612, 17613, 17614);
          }
          else if (!(elementInfo.qualified))
            elementInfo = aCursor.invalidElement(elementInfo, 17612, 17613, 17614);
          else {
            parseState.elementState = 3;
            returnCode = aCursor.setupElement(2340, transform.boolValue);
          }
        }
        break;
      case 8:
        if (elementInfo == ElementInfo.NOELEMENT) {
          if (aCursor.hasLogger()) {
            aCursor.getLogger().logWarning("The element '" + aCursor.getFullPath() + "' ended invalidly" );
          }
          if (aCursor.hasScrubContext()) {
            aCursor.getScrubContext().hasInvalidXML = true;
          }
          parseState.elementState = 0; } else {
          if (elementInfo.elementKind != 2341) {
            elementInfo = aCursor.invalidElement(elementInfo, 17612, 17613, 17614);
          }
          else if (!(elementInfo.qualified))
            elementInfo = aCursor.invalidElement(elementInfo, 17612, 17613, 17614);
          else {
            parseState.elementState = 3;
            returnCode = aCursor.setupElement(2341, transform.errorValue);
          }
        }
        break;
      case 9:
        if (elementInfo == ElementInfo.NOELEMENT) {
          if (aCursor.hasLogger()) {
            aCursor.getLogger().logWarning("The element '" + aCursor.getFullPath() + "' ended invalidly" );
          }
          if (aCursor.hasScrubContext()) {
            aCursor.getScrubContext().hasInvalidXML = true;
          }
          parseState.elementState = 0; } else {
          if (elementInfo.elementKind != 2123) {
            elementInfo = aCursor.invalidElement(elementInfo, 17612, 17613, 17614);
          }
          else if (!(elementInfo.qualified))
            elementInfo = aCursor.invalidElement(elementInfo, 17612, 17613, 17614);
          else {
            parseState.elementState = 3;
            returnCode = aCursor.setupElement(2123, transform.stringValue);
          }
        }
        break;
      case 10:
        if (elementInfo == ElementInfo.NOELEMENT) {
          if (aCursor.hasLogger()) {
            aCursor.getLogger().logWarning("The element '" + aCursor.getFullPath() + "' ended invalidly" );
          }
          if (aCursor.hasScrubContext()) {
            aCursor.getScrubContext().hasInvalidXML = true;
          }
          parseState.elementState = 0; } else {
          if (elementInfo.elementKind != 2342) {
            elementInfo = aCursor.invalidElement(elementInfo, 17612, 17613, 17614);
          }
          else if (!(elementInfo.qualified))
            elementInfo = aCursor.invalidElement(elementInfo, 17612, 17613, 17614);
          else {
            parseState.elementState = 3;
            returnCode = aCursor.setupElement(2342, transform.dateTime);
          }
        }
        break;
      case 3:
        // After each accepted child the index grows by one and control returns to state 4 to
        // dispatch the next child.
        parseState.elementIndex += 1;
        parseState.elementState = 4;
        break;
      default:
        // Any unlisted state falls back to 0, so the loop ends at the next missing element.
        aCursor.levels[aCursor.elementLevel].elementState = 0;
      }
    }
    return returnCode;
  }

  // Maps a child element kind to the state that handles it; 0 means no valid child.
  private int nextStateFor(XmlCursor aCursor, ElementInfo elementInfo)
    throws IOException
  {
    int returnCode = 0;
    switch (elementInfo.elementKind) {
    // The order of states does not follow the kind numbers: 2342 goes to state 10 and 2123 to
    // state 9.
    case 2248:
      returnCode = 5;
      break;
    case 2339:
      returnCode = 6;
      break;
    case 2340:
      returnCode = 7;
      break;
    case 2341:
      returnCode = 8;
      break;
    case 2342:
      returnCode = 10;
      break;
    case 2123:
      returnCode = 9;
    }

    return returnCode;
  }

  /**
   * Null when the default constructor is used.
   */
  final MsooxSpreadsheetTransform transform;
  public XmlCursor context;
  /**
   * Written as decimal text by StringBuffer.append(long).
   */
  public long count;
  /**
   * When false, writeCountAttribute leaves the element with no attributes.
   */
  public boolean writeCount;
  public boolean modified;
  public boolean dirty;
  private boolean ready = false;
}
