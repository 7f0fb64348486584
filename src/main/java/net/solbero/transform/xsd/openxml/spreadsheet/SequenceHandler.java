/*
 * Handles a spreadsheet element with no attributes whose children must be one or more elements of
 * kind 3002, each set up with the transform's sequenceItemHandler. sendEvent stores the cursor and
 * hands the start to the spreadsheet namespace listener if registered, otherwise to the generic
 * event handler; sendEndEvent does the same for the end. unbind, once pending is set, and write
 * both call writeAttributes, which only marks the element modified and clears its attribute count.
 * moveNextChild reads the children through a state machine held in the cursor's ParseState for
 * this level, returning the index of a child it sets up or 0 at the end.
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

public final class SequenceHandler implements Cloneable, CursorState {
  private boolean active;

  /**
   * Set by sendEvent and read by unbind and resolveRef; cleared in clones.
   */
  public XmlCursor context;
  /**
   * Marked outside this class; unbind does its work only while it is true and clears it, as
   * readData also does.
   */
  public boolean pending;
  public boolean modified;

  final MsooxSpreadsheetTransform transform;

  public SequenceHandler(MsooxSpreadsheetTransform transform) {
    this.active = false;
    this.transform = transform;
  }

  public SequenceHandler() {
    this.active = false;
    this.transform = null;
  }

  @Override
  public final void readData(XmlCursor cursor) throws IOException {
    pending = false;
  }

  @Override
  public boolean isModified() {
    return this.modified;
  }

  @Override
  public final void unbind()
      throws IOException {
    if (!pending) {
      return;
    }
    // Cleared before writing so a repeated unbind is a no-op.
    pending = false;
    XmlCursor context = this.context;
    ElementInfo element = (context.levels[context.elementLevel]).element;
    ElementInfo sourceElement = (context.levels[context.elementLevel]).element;
    context.protectBuffer(element.buf);
    writeAttributes(context, sourceElement, element);
  }

  @Override
  public final void write(TransformLookup dtable, NamespaceResolver namespaceResolver,
                          XmlNamespace elementNamespace,
                          String elementNameString, ElementInfo element)
      throws IOException {
    // The name is placed at offset 0 of a reset element, making elementLength the name's length.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementNameString);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;
    // Identity check: the default namespace gets no prefix, recorded as prefixLength 0.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String s = element.mapNamespace(element.elementNamespace, namespaceResolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(s);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeAttributes(dtable, namespaceResolver, element);
  }

  public final void writeAttributes(TransformLookup dtable, NamespaceResolver namespaceResolver,
                                    ElementInfo element)
      throws IOException {
    element.modified = true;
    Object attr = null;
    // Setting the count to 0 removes every attribute the element had, since this element writes
    // none.
    element.attributeCount = 0;
  }

  @Override
  public final Object clone() {
    try {
      // Shallow copy; context is cleared so the clone is bound by its own sendEvent.
      SequenceHandler clone = (SequenceHandler) super.clone();
      clone.context = null;
      return clone;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor cursor) throws IOException {

  }

  @Override
  public final void sendEvent(XmlCursor context) throws IOException {
    this.context = context;
    ParseState state = context.levels[context.elementLevel];
    ElementEventListener namespaceHandler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (namespaceHandler != null) {
      ((SpreadsheetEventHandler) namespaceHandler).handle(state.elementId, state.element, this);
      state.namespaceHandler = namespaceHandler;
    } else
      context.eventHandler.startElement(state.element);
  }

  @Override
  public final void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener namespaceHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (namespaceHandler != null) {
      ((SpreadsheetEventHandler) namespaceHandler).endSequenceHandler(state.elementId,
          state.element);
    } else
      cursor.eventHandler.endElement(state.element);
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int index, StreamState state)
      throws IOException {
    // Makes the stored context active and returns false in every case.
    XmlCursor current = this.context;
    boolean resolved = false;
    this.context = current;
    this.context.makeActive();
    return resolved;
  }

  @Override
  public final int moveNextChild(XmlCursor cursor)
      throws IOException {
    int index = -1;
    ParseState parseState = cursor.levels[cursor.elementLevel];
    // An empty element one level up has no children, so nothing is read.
    if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
      return 0;
    ElementInfo element = cursor.readElementWithMC(transform, false,
        17612,
        17613,
        17614);
    // null from readElementWithMC returns 0 with the state unchanged.
    if (element == null)
      return 0;
    parseState.inPreorder = false;
    // Runs the child state machine until a child element of kind 3002 is set up or the end is reached
    while (index < 0) {
      switch (parseState.elementState) {

        // In state 0 only the end is valid: other elements go to invalidElement and the loop
        // retries with its result, while NOELEMENT returns index 0.
        case 0:
          if (element != ElementInfo.NOELEMENT) {
            element = cursor.invalidElement(element, 17612,
                17613,
                17614);
            continue;
          }
          index = 0;
          continue;
        // States 1 to 3 break to the reset after the switch; state 1 first sets recovery to state
        // 2 at index 0.
        case 1:
          parseState.recoveryState = 2;
          parseState.recoveryIndex = 0;
          break;
        case 2:
        case 3:
          break;
        // Counts the child set up on the previous call before checking the current element.
        case 4:
          parseState.elementIndex++;
          // fall through
        case 5:
          // After at least one child, an element not of kind 3002 ends the run, restoring
          // elementIndex from saveCount2 and handing over to state 0. E.g. with three children
          // already counted, a different element switches to state 0, which then sees either the
          // end or an invalid element.
          if (parseState.elementIndex >= 1 &&
              element.elementKind != 3002) {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 0;
            continue;
          }
          // No element here means the sequence ended before any kind-3002 child; the warning and
          // invalid-XML flag are followed by state 0 returning 0.
          if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) {
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            }
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            parseState.elementState = 0;
            continue;
          }
          if (element.elementKind != 3002) {
            element = cursor.invalidElement(element, 17612,
                17613,
                17614);
            continue;
          }
          // Children must be qualified as well as of kind 3002.
          if (!element.qualified) {
            element = cursor.invalidElement(element, 17612,
                17613,
                17614);
            continue;
          }
          // State 4 is set before setupElement so this child is counted on the next call.
          parseState.elementState = 4;
          index = cursor.setupElement(3002,
              transform.sequenceItemHandler);
          continue;
        default:
          // Unknown states fall back to 0, which accepts only the end.
          cursor.levels[cursor.elementLevel].elementState = 0;
          continue;
      }
      // From states 1 to 3: the count is saved in saveCount2 and restarted at 0, then state 5
      // checks the current element.
      parseState.saveCount2 = parseState.elementIndex;
      parseState.elementIndex = 0;
      parseState.elementState = 5;
    }
    return index;
  }


}
