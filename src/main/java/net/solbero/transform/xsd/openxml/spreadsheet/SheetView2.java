/*
 * Binds an element that has no attributes and walks its child elements in a fixed order. write
 * emits the element name and any prefix, while writeAttributes only marks the element modified and
 * clears its attribute count. moveNextChild is a state machine kept in level.elementState that
 * accepts optional children of kinds 2423, 2424, 2425, 2426 and 2003 in that order. Each accepted
 * kind is handed to cursor.setupElement together with a field of parentTransform. The event
 * dispatch and the context and pendingEnd handling follow the same pattern as Selection.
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

/** Element binding. @see net.solbero.core.xml.CursorState */
public final class SheetView2 implements Cloneable, CursorState {

  /**
   * Provides the child bindings passed to setupElement and the transform given to
   * readElementWithMC. It is null with the no-argument constructor.
   */
  final MsooxSpreadsheetTransform parentTransform;

  /** Set when the element's attributes are to be written back on unbind. */
  public boolean pendingEnd = false;

  /** Modified attribute tracking */
  public boolean modified = false;
  private boolean active = false;
  /**
   * Set by sendEvent and read by unbind and resolveRef; clone clears it on the copy.
   */
  public net.solbero.core.xml.XmlCursor context;

  public SheetView2(MsooxSpreadsheetTransform parentTransform) {
    this.parentTransform = parentTransform;
  }

  public SheetView2()
  {
    this.parentTransform = null;
  }

  @Override
  public final void readData(XmlCursor _cursor) throws IOException {
    // Only the write-back flag is reset; this element has no attribute data to read.
    pendingEnd = false;

  }

  @Override
  public boolean isModified() {
    return modified;
  }

  /**
   * Unbind deleted data from cursor.
   */
  @Override
  public final void unbind() throws IOException {
    // Nothing is written back unless pendingEnd was set, and clearing it first makes a repeat call
    // a no-op.
    if (!pendingEnd) {
      return;
    }
    pendingEnd = false;
    XmlCursor cursor = context;

    final ElementInfo element = cursor.levels[cursor.elementLevel].element;
    ElementInfo elementCopy = cursor.levels[cursor.elementLevel].element;

    // The buffer is passed to protectBuffer before writeAttributes runs, though writeAttributes
    // here only resets counters.
    cursor.protectBuffer(element.buf);
    writeAttributes(cursor, elementCopy, element);
  }

  /**
   * Write data to element buffer.
   */
  @Override
  public final void write(TransformLookup lookups, NamespaceResolver resolver,
      XmlNamespace elementNamespace, String elementName,
      ElementInfo element) throws IOException {
    // Same layout as Selection.write: the name sits at offset 0, followed by the prefix when the
    // namespace differs by identity from the default.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementName);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;

    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace,
          resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    writeAttributes(lookups, resolver, element);
  }

  public final void writeAttributes(TransformLookup lookups,
      NamespaceResolver resolver, ElementInfo element) throws IOException {
    // With no attributes bound, the element is left flagged modified with zero attributes.
    element.modified = true;
    element.attributeCount = 0;
  }

  @Override
  public final Object clone() {
    try {
      SheetView2 copy = (SheetView2) super.clone();

      // The copy must not reuse the original's cursor.
      copy.context = null;

      return copy;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???"); // should not happen
    }
  }

  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor cursor)
      throws IOException {
  }

  /** Send current element as event. */
  @Override
  public final void sendEvent(XmlCursor cursor) throws IOException {
    context = cursor;
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener eventNode = cursor
        .getEventHandler(XmlNamespace.openxml_spreadsheet);
    // A spreadsheet handler gets this binding and is stored on the level; otherwise the generic
    // startElement is used.
    if (eventNode != null) {
      ((SpreadsheetEventHandler) eventNode).handle(level.elementId,
          level.element, this);
      level.namespaceHandler = eventNode;
    } else {
      cursor.eventHandler.startElement(level.element);
    }
  }

  /** Send current element end as event. */
  @Override
  public final void sendEndEvent(XmlCursor cursor) throws IOException {

    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener eventNode = cursor
        .getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (eventNode != null) {
      ((SpreadsheetEventHandler) eventNode).endSheetView2(level.elementId,
          level.element);
    } else {
      cursor.eventHandler.endElement(level.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor c, int ref, StreamState state)
      throws IOException {
    // Always returns false after reactivating the stored cursor, which sendEvent must already have
    // set.
    XmlCursor cursor = context;
    boolean resolved = false;

    context = cursor;
    context.makeActive();
    return resolved;

  }

  /**
   * Advance a cursor to the next sub-element of current element.
   */
  @Override
  public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor)
      throws IOException {
    // A value of -1 keeps the loop running. The loop ends when a state sets rc to 0 or to the
    // result of setupElement.
    int rc = -1;
    net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
    net.solbero.core.xml.ElementInfo element;
    // If the parent element is empty, there are no children to read.
    if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
      return 0;
    }

    // Reads the next child using parentTransform. The same three numbers are passed again to every
    // invalidElement call below, and a null result ends the walk with 0.
    element = cursor.readElementWithMC(parentTransform, false, 17612, 17613,
        17614);
    if (element == null) {
      return 0;
    }
    level.inPreorder = false;
    while (rc < 0) {
      // elementState lives in the level, so each call resumes after the last accepted child.
      // Example: once a 2424 child is accepted the state is 5, so the next call can still take
      // 2425, 2426 or 2003, but not 2423 or 2424.
      switch (level.elementState) {

        case 0: {

          // State 0 accepts only the end of children. Any other element is passed to
          // invalidElement, which returns the element to test next.
          if (element != net.solbero.core.xml.ElementInfo.NOELEMENT) {
            element = cursor.invalidElement(element, 17612, 17613, 17614);
            continue;
          }
          rc = 0;
          break;
        }
        // State 1 sets up the recovery fields and then falls through into state 2, because it has
        // no break.
        case 1: {
          level.recoveryState = 2;
          level.recoveryIndex = 0;
        }
        case 2:
        case 3: {

          // A non-matching kind skips this optional child. elementIndex is restored from
          // saveCount2 and the next state is tried. Trace: a 2425 child seen in state 2 moves to
          // state 4, then to state 5, where it matches.
          if (element.elementKind != 2423) {
            level.elementIndex = level.saveCount2;
            level.elementState = 4;
            continue;
          }
          // An end reached in this state is logged as a warning when a logger exists and flagged
          // on the scrub context, then handled as state 0.
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) {
              cursor.getLogger().logWarning(
                  "The element '" + cursor.getFullPath()
                      + "' ended invalidly");
            }
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2423) {
            element = cursor.invalidElement(element, 17612, 17613, 17614);
            continue;
          }
          // Elements without a qualified name are rejected as invalid.
          if (!element.qualified) {
            element = cursor.invalidElement(element, 17612, 17613, 17614);
            continue;
          }
          // The state advances before setupElement runs, so the next call starts at the following
          // kind. Each call accepts at most one child.
          level.elementState = 4;
          rc = cursor.setupElement(2423, parentTransform.pcdsdtcEntries);

          break;
        }
        case 4: {

          if (element.elementKind != 2424) {
            level.elementIndex = level.saveCount2;
            level.elementState = 5;
            continue;
          }
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) {
              cursor.getLogger().logWarning(
                  "The element '" + cursor.getFullPath()
                      + "' ended invalidly");
            }
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2424) {
            element = cursor.invalidElement(element, 17612, 17613, 17614);
            continue;
          }
          if (!element.qualified) {
            element = cursor.invalidElement(element, 17612, 17613, 17614);
            continue;
          }
          level.elementState = 5;
          // Kind 2424 is set up with parentTransform.paneField.
          rc = cursor.setupElement(2424, parentTransform.paneField);

          break;
        }
        case 5: {

          if (element.elementKind != 2425) {
            level.elementIndex = level.saveCount2;
            level.elementState = 6;
            continue;
          }
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) {
              cursor.getLogger().logWarning(
                  "The element '" + cursor.getFullPath()
                      + "' ended invalidly");
            }
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2425) {
            element = cursor.invalidElement(element, 17612, 17613, 17614);
            continue;
          }
          if (!element.qualified) {
            element = cursor.invalidElement(element, 17612, 17613, 17614);
            continue;
          }
          level.elementState = 6;
          // Kind 2425 is set up with parentTransform.selectionField.
          rc = cursor.setupElement(2425, parentTransform.selectionField);

          break;
        }
        case 6: {

          if (element.elementKind != 2426) {
            level.elementIndex = level.saveCount2;
            level.elementState = 7;
            continue;
          }
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) {
              cursor.getLogger().logWarning(
                  "The element '" + cursor.getFullPath()
                      + "' ended invalidly");
            }
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2426) {
            element = cursor.invalidElement(element, 17612, 17613, 17614);
            continue;
          }
          if (!element.qualified) {
            element = cursor.invalidElement(element, 17612, 17613, 17614);
            continue;
          }
          level.elementState = 7;
          // Kind 2426 is set up with parentTransform.serverFormats.
          rc = cursor.setupElement(2426, parentTransform.serverFormats);

          break;
        }
        case 7: {

          // Kind 2003 is the last optional child. A mismatch here returns to state 0, which
          // accepts only the end.
          if (element.elementKind != 2003) {
            level.elementIndex = level.saveCount2;
            level.elementState = 0;
            continue;
          }
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) {
              cursor.getLogger().logWarning(
                  "The element '" + cursor.getFullPath()
                      + "' ended invalidly");
            }
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2003) {
            element = cursor.invalidElement(element, 17612, 17613, 17614);
            continue;
          }
          if (!element.qualified) {
            element = cursor.invalidElement(element, 17612, 17613, 17614);
            continue;
          }
          // After the last kind the state returns to 0, so any later sibling is treated as
          // invalid.
          level.elementState = 0;
          rc = cursor.setupElement(2003, parentTransform.extensionListType);

          break;
        }
        default: {

          // An unknown state is reset to 0. Because rc is still -1, the loop runs again in state
          // 0.
          cursor.levels[cursor.elementLevel].elementState = 0;
          break;
        }
      }
    }
    return rc;
  }

}
