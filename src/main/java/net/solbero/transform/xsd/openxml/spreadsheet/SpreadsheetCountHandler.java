package net.solbero.transform.xsd.openxml.spreadsheet;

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
// Handler for an element carrying the "count" attribute
//
public final class SpreadsheetCountHandler implements Cloneable, CursorState {
// The transform this state was created from.
final MsooxSpreadsheetTransform transform;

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
  public long count;

/**
 * Creates a new handler
 */
  public SpreadsheetCountHandler() {
    // With this constructor transform is null, so moveNextChild will fail when it reads
    // transform.xStringElementType.
    this.transform = null;
  }

/**
 * Creates and initializes a new handler
 */
  public SpreadsheetCountHandler(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }

/**
 * Called when data is read from the cursor (required by {@link CursorState});
 * clears any pending write.
 */
  public final void readData(XmlCursor cursor) throws IOException {
    // Reading replaces the element data, so any edit that has not yet been written is discarded.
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
    ElementInfo elementInfo = context.levels[context.elementLevel].element;
    ElementInfo el = context.levels[context.elementLevel].element;
    // The buffer is protected before the count attribute is appended to the element's text.
    context.protectBuffer(elementInfo.buf);
    writeCountAttribute(context, el, elementInfo);
  }

/**
 * Write the data to the element info.
 */
  public final void write(TransformLookup transformLookup,
    NamespaceResolver mapper, XmlNamespace defaultNamespace,
    String prefix, ElementInfo elementInfo) throws IOException {
    // The element is rebuilt from nothing: the name is placed at offset zero, and a prefix is
    // added only for a non-default namespace.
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
    writeCountAttribute(transformLookup, mapper, elementInfo);
  }

/**
 * Write count attribute
 */
  public final void writeCountAttribute(TransformLookup transformLookup,
    NamespaceResolver mapper, ElementInfo elementInfo) throws IOException {
    elementInfo.modified = true;
    AttributeInfo attributeInfo = null;
    // The attribute list is reset, so with writeAttribute false the element ends up with no
    // attributes.
    elementInfo.attributeCount = 0;
    if (writeAttribute) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      attributeInfo = elementInfo.attributes[elementInfo.attributeCount];
      ++elementInfo.attributeCount;
      attributeInfo.kind = 0;
      StringBuffer buf = elementInfo.buf;
      attributeInfo.valueOffset = buf.length();
      // The long count is appended as decimal text. For example, 42 adds two characters, so
      // valueLength is 2.
      buf.append(count);
      attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
      attributeInfo.nameOffset = buf.length();
      buf.append("count");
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
      SpreadsheetCountHandler result = (SpreadsheetCountHandler) super.clone();
      // The copy is detached from any cursor until a later sendEvent binds it.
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
    // The sending cursor is kept for unbind and resolveRef.
    context = cursor;
    ParseState parseState = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null) {
      ((SpreadsheetEventHandler) handler).handle(parseState.elementId, parseState.element, this);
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
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null) {
      ((SpreadsheetEventHandler) handler).endSpreadsheetCountHandler(parseState.elementId, parseState.element);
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
* Reads the next child element. Only qualified elements of kind 2122
* are accepted; anything else is passed to cursor.invalidElement().
*/
  public final int moveNextChild(XmlCursor cursor) throws IOException {
    // A transition of -1 means still looping; any value of zero or more ends the loop and is
    // returned.
    int transition = -1;
    ParseState parseState = cursor.levels[cursor.elementLevel];
    // When the parent element is empty there are no children to read, so the method returns 0 at
    // once.
    if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
      return 0;
    ElementInfo elementInfo = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);
    if (elementInfo == null)
      return 0;
    // Children are now being read in order, so the level is no longer in preorder.
    parseState.inPreorder = false;
    while (transition < 0) {
      switch (parseState.elementState) {
        case 0:
          // NOELEMENT in state 0 means the element has ended; any other element is unexpected and
          // is handed to invalidElement, which supplies the next element to check.
          if (elementInfo == ElementInfo.NOELEMENT)
            transition = 0;
          else
            elementInfo = cursor.invalidElement(elementInfo, 17612, 17613, 17614);
          continue;
        case 1:
          parseState.recoveryState = 2;
          parseState.recoveryIndex = 0;
          break;
        case 2:
        case 3:
          break;
        // State 4 falls through into state 5 after counting the child just set up.
        case 4: ++parseState.elementIndex;
        case 5:
          // The condition is true on every child, including a wrong one, only until one child of
          // kind 2122 has been seen; after that, a different kind ends the count. For example,
          // with elementIndex 1 and kind 2123, the saved index is restored.
          if ((parseState.elementIndex >= 1 && elementInfo.elementKind != 2122) == false) {
            if (elementInfo == ElementInfo.NOELEMENT) {
              if (cursor.hasLogger())
                cursor.getLogger().logWarning(new StringBuilder().append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
              if (cursor.hasScrubContext())
                cursor.getScrubContext().hasInvalidXML = true;
              // The element ended early, so the event is logged and the scrub context is flagged
              // before the level returns to the end state.
              parseState.elementState = 0;
            }
            else if (elementInfo.elementKind != 2122)
              elementInfo = cursor.invalidElement(elementInfo, 17612, 17613, 17614);
            else if (!elementInfo.qualified)
              elementInfo = cursor.invalidElement(elementInfo, 17612, 17613, 17614);
            else {
              // State 4 makes the next pass increment the child index after this child is
              // processed.
              parseState.elementState = 4;
              transition = cursor.setupElement(2122, transform.xStringElementType);
            }
          }
          else {
            // The outer index saved when counting began is restored, and the level returns to
            // state 0 to look for the end.
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 0;
          }
          continue;
        default:
          // An unknown state is reset to 0 so that the loop can end.
          cursor.levels[cursor.elementLevel].elementState = 0;
          continue;
      }
      // Reached from states 1 to 3: start counting child elements
      parseState.saveCount2 = parseState.elementIndex;
      parseState.elementIndex = 0;
      parseState.elementState = 5;
    }
    return transition;
  }

}
