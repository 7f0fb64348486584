/*
 * Reads and writes an anchor element with three optional attributes and two ordered child markers.
 * Each attribute is held as a value plus a has-flag, and write or unbind appends only the
 * attributes whose flag is set into the element's buffer. The cursor calls sendEvent first, which
 * stores itself in context; unbind and resolveRef later read that stored cursor. moveNextChild is
 * a state machine on the cursor level that accepts "from" and then "to", and caches marker type
 * and name ids on the shared transform.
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

public final class ObjectAnchor implements Cloneable, CursorState {
  /**
   * Holds the marker type and name ids cached by moveNextChild; it is null when the no-arg
   * constructor is used.
   */
  final MsooxSpreadsheetTransform transform;

  /**
   * Cleared by readData and by unbind; unbind writes attributes only while it is true.
   */
  public boolean pending;
  public boolean modified;
  private boolean initialized = false;

  /**
   * Each value field is written only when its has-flag is true, so a false or zero value still
   * appears if its flag is set.
   */
  public boolean moveWithCellsValue;
  public boolean hasMoveWithCells;
  public boolean sizeWithCellsValue;
  public boolean hasSizeWithCells;
  public long zOrderValue;
  public boolean hasZOrder;
  /**
   * Cursor stored by sendEvent; clone resets it so copies do not share a cursor.
   */
  public XmlCursor context;

  public ObjectAnchor(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }
  public ObjectAnchor() {
    this.transform = null;
  }

  // ---- readData ----
  @Override
  public final void readData(XmlCursor cursor)
      throws IOException {
    pending = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  // ---- unbind ----
  @Override
  public final void unbind()
      throws IOException {
    // Clearing the flag before writing means a repeated call returns at once.
    if (!pending) return;
    pending = false;

    XmlCursor cursor = this.context;
    int depth = cursor.elementLevel;
    ElementInfo parent = cursor.levels[depth].element;
    ElementInfo currentElement = cursor.levels[depth].element;

    // The buffer is protected before writeAttributes appends to it.
    cursor.protectBuffer(parent.buf);
    writeAttributes(cursor, currentElement, parent);
  }

  // ---- write ----
  @Override
  public final void write(TransformLookup contextTransform,
                          NamespaceResolver contextMapper,
                          XmlNamespace namespace,
                          String localName,
                          ElementInfo element)
      throws IOException {
    // The buffer restarts with the local name at offset 0, so the prefix and attribute text are
    // all measured from that name; for a 12-character name elementLength is 12.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;

    if (element.elementNamespace == element.defaultNamespace)
    {
        // An element in the default namespace is written without a prefix.
        element.prefixLength = 0;
    }
    else
    {
        String prefix = element.mapNamespace(element.elementNamespace, contextMapper);
        // The prefix goes after the name in the same buffer; with a 12-character name and prefix
        // "x", prefixOffset is 12 and prefixLength is 1.
        element.prefixOffset = element.buf.length();
        element.buf.append(prefix);
        element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeAttributes(contextTransform, contextMapper, element);
  }

  public final void writeAttributes(TransformLookup contextTransform, NamespaceResolver contextMapper, ElementInfo element)
      throws IOException {
    element.modified = true;
    // Attribute slots are refilled from index 0 in a fixed order: moveWithCells, sizeWithCells,
    // then z-order. The attributes array must have a slot for each flag that is set, up to three.
    element.attributeCount = 0;

    if (this.hasMoveWithCells)
    {
      // Existing AttributeInfo objects are reused and a new one is made only for an empty slot.
      if (element.attributes[element.attributeCount] == null)
      {
        element.attributes[element.attributeCount] =
            element.newAttribute();
      }
      ElementInfo.AttributeInfo attribute =
          element.attributes[element.attributeCount];
      ++element.attributeCount;
      attribute.kind = 0;
      StringBuffer buf = element.buf;
      // The value is appended before the name. With buffer length 12 and value true, the value
      // spans 12 to 16 and the name "moveWithCells" starts at 16 with length 13.
      attribute.valueOffset = buf.length();
      buf.append(this.moveWithCellsValue);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("moveWithCells");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;

    }

    if (this.hasSizeWithCells)
    {
      if (element.attributes[element.attributeCount] == null)
      {
        element.attributes[element.attributeCount] =
            element.newAttribute();
      }
      ElementInfo.AttributeInfo attribute =
          element.attributes[element.attributeCount];
      ++element.attributeCount;
      attribute.kind = 0;
      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      // StringBuffer writes a boolean as "true" or "false".
      buf.append(this.sizeWithCellsValue);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("sizeWithCells");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;

    }

    if (this.hasZOrder)
    {
      if (element.attributes[element.attributeCount] == null)
      {
        element.attributes[element.attributeCount] =
            element.newAttribute();
      }
      ElementInfo.AttributeInfo attribute =
          element.attributes[element.attributeCount];
      ++element.attributeCount;
      attribute.kind = 0;
      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      // The long is appended as decimal digits, so a negative z-order keeps its minus sign.
      buf.append(this.zOrderValue);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("z-order");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;

    }

  }

  // ---- clone ----
  @Override
  public final Object clone() {
    try {
      // A shallow copy: the flags and values are copied, and the transform reference is shared.
      ObjectAnchor o = (ObjectAnchor)super.clone();
      o.context = null;
      return o;
    } catch (CloneNotSupportedException e) {
      // ObjectAnchor implements Cloneable, so super.clone does not throw here.
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor cursor) throws IOException {
  }

  @Override
  public final void sendEvent(XmlCursor cursor)
      throws IOException {

    // Saved so that unbind and resolveRef can reach this cursor later.
    context = cursor;
    int depth = cursor.elementLevel;
    ParseState currentLevel = cursor.levels[depth];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);

    // A registered spreadsheet handler receives this anchor object and is recorded on the level;
    // otherwise the generic listener gets a plain startElement.
    if (handler != null)
    {
        ((SpreadsheetEventHandler)handler).handle(currentLevel.elementId, currentLevel.element, this);
        currentLevel.namespaceHandler = handler;
    }
    else
    {
        cursor.eventHandler.startElement(currentLevel.element);
    }

  }

  @Override
  public final void sendEndEvent(XmlCursor cursor)
      throws IOException {

    int depth = cursor.elementLevel;
    ParseState currentLevel = cursor.levels[depth];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);

    // Mirrors sendEvent: the spreadsheet handler gets a dedicated end call, otherwise the generic
    // endElement is sent.
    if (handler != null)
    {
      ((SpreadsheetEventHandler)handler).endObjectAnchor(currentLevel.elementId, currentLevel.element);
    }
    else
    {
      cursor.eventHandler.endElement(currentLevel.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor parseCursor, int forwardCursorRef, StreamState rootState)
      throws IOException {

    XmlCursor cursor = this.context;
    boolean used = false;
    this.context = cursor;
    // The cursor saved by sendEvent is made active again, and the method always returns false.
    this.context.makeActive();
    return used;
  }

  // ---- moveNextChild ----
  @Override
  public final int moveNextChild(XmlCursor cursor)
      throws IOException {
    // A negative result keeps the loop going. Each branch either sets a result or replaces
    // currentElement or the state and loops again.
    int result = -1;
    int depth = cursor.elementLevel;
    ParseState currentLevel = cursor.levels[depth];
    ElementInfo parent = cursor.levels[depth - 1].element;
    // Children are not read when the element at the level above is empty.
    if (parent.elementEmpty) return 0;
    ElementInfo currentElement = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);
    if (currentElement == null) return 0;
    currentLevel.inPreorder = false;
    while (result < 0) {
      // State 1 or 2 or 3 expects "from", state 4 expects "to", and state 0 accepts only the end
      // of the element. A valid sequence runs 1, 4, 0, and the third call returns 0 on NOELEMENT.
      switch (currentLevel.elementState) {
      case 0:
        if (currentElement == ElementInfo.NOELEMENT) {
          result = 0;
        } else {
          currentElement = cursor.invalidElement(currentElement, 17612, 17613, 17614);
        }
        break;
      case 1:
        // Recovery fields are set up only when the first child is read, and then the "from" check
        // runs.
        currentLevel.recoveryState = 2;
        currentLevel.recoveryIndex = 0;
        // fall through
      case 2:
      case 3:
        if (currentElement == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
              cursor.getLogger().logWarning(
                  "The element '" +
                  cursor.getFullPath() +
                  "' ended invalidly");
          }
          if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
          // An early end is logged and flagged, and state 0 then sees NOELEMENT on the next pass
          // and returns 0.
          currentLevel.elementState = 0;
          // try to recover
          continue;
        }
        // the "from" marker is expected first; it moves on to state 4. Office writes it in the
        // SpreadsheetML namespace (2113), the schema names it in the drawing namespace (4113).
        if (currentElement.elementKind == 4113 || currentElement.elementKind == 2113) {
          // An unqualified marker is replaced by invalidElement and the same state is checked
          // again with the returned element.
          if (!currentElement.qualified) {
              currentElement = cursor.invalidElement(currentElement, 17612, 17613, 17614);
            continue;
          }
          currentLevel.elementState = 4;
          // The type and name id are looked up once and cached on the transform, where -1 means
          // the id is not yet resolved.
          if (this.transform.markerType == null) {
            this.transform.markerType =
                cursor.getForeignType(
                    "http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing",
                    "CT_Marker");
          }
          if (this.transform.fromNameId == -1) {
            this.transform.fromNameId =
                cursor.getForeignNameId(
                    "http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing",
                    "from");
          }

          // The value from setupElement is returned, which ends the loop.
          result = cursor.setupElement(this.transform.fromNameId, this.transform.markerType);
        } else {
          currentElement = cursor.invalidElement(currentElement, 17612, 17613, 17614);
        }
        break;
      case 4:
        if (currentElement == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
              cursor.getLogger().logWarning(
                  "The element '" +
                  cursor.getFullPath() +
                  "' ended invalidly");
          }
          if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
          currentLevel.elementState = 0;
          // try to recover
          continue;
        }
        // the "to" marker follows "from"
        if (currentElement.elementKind == 4114 || currentElement.elementKind == 2114) {
          if (!currentElement.qualified) {
              currentElement = cursor.invalidElement(currentElement, 17612, 17613, 17614);
            continue;
          }
          // After "to" the state returns to 0, so only the end of the element is accepted next.
          currentLevel.elementState = 0;
          if (this.transform.markerType == null) {
            this.transform.markerType =
                cursor.getForeignType(
                    "http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing",
                    "CT_Marker");
          }
          if (this.transform.toNameId == -1) {
            this.transform.toNameId =
                cursor.getForeignNameId(
                    "http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing",
                    "to");
          }

          result = cursor.setupElement(this.transform.toNameId, this.transform.markerType);
        } else {
          currentElement = cursor.invalidElement(currentElement, 17612, 17613, 17614);
        }
        break;
      default:
          // Any other state value is reset to 0 and the loop checks the same element again.
          currentLevel.elementState = 0;  // unexpected state: start over
      } // end of switch on state
    } // end of loop until first child
    return result;
  }
}
