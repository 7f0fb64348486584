/*
 * Holds the per-element state for an element whose content is one child element that may repeat,
 * and turns that state into output or events. readData reads nothing, and write emits the element
 * name, its optional prefix and an empty attribute list. sendEvent and sendEndEvent hand the
 * element either to a handler registered for the diagram namespace or to the cursor's generic
 * event handler. moveNextChild runs a small state machine over the stored ParseState that accepts
 * repeated child elements of kind 2179 and reports anything else as invalid. sendEvent stores the
 * cursor, and unbind and resolveRef later rely on it, so sendEvent has to run first.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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
 * Element handler with a repeatable child element
 */
public final class DiagramChildHandler implements Cloneable, CursorState {

  /**
   * Leaves transform null, but moveNextChild passes transform to readElementWithMC and reads
   * transform.ctStyleDefinitionHeader, so an instance that walks children needs the host
   * constructor.
   */
  public DiagramChildHandler() {
    transform = null;
  }

  public DiagramChildHandler(DrawingDiagramTransform transform_host) {
    transform = transform_host;
  }

  @Override
  public final void readData(XmlCursor reader) throws IOException {
    // There is no content to read, so only the pending flag is cleared.
    pending = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind() throws IOException {
    // Returns at once unless a write is pending; otherwise it works on the cursor stored by
    // sendEvent.
    if (!pending) return;
    XmlCursor reader = this.reader;
    pending = false;
    ElementInfo elem = reader.levels[reader.elementLevel].element;
    ElementInfo newElem = reader.levels[reader.elementLevel].element;
    // The element buffer is protected before resetAttributes writes into it.
    reader.protectBuffer(elem.buf);
    resetAttributes(reader, newElem, elem);
  }

  @Override
  public final void write(TransformLookup state,
    NamespaceResolver parent_namespaces, XmlNamespace elementNamespace,
      String elementName, ElementInfo elem) throws IOException {
    // The element name is written at offset 0 of a cleared buffer; for example a 8-character name
    // gives elementLength 8, and a 3-character prefix is then stored at offset 8 with length 3.
    elem.reset();
    int base = 0;
    elem.elementOffset = base;
    elem.buf.append(elementName);
    elem.elementLength = elem.buf.length() - base;
    elem.elementNamespace = elementNamespace;
    // A prefix is stored only when the element's namespace differs from the default namespace;
    // otherwise prefixLength is 0.
    if (elem.elementNamespace == elem.defaultNamespace)
      elem.prefixLength = 0;
    else {
      String prefix = elem.mapNamespace(elem.elementNamespace,
        parent_namespaces);
      elem.prefixOffset = elem.buf.length();
      elem.buf.append(prefix);
      elem.prefixLength = elem.buf.length() - elem.prefixOffset;
    } // end of else
    resetAttributes(state, parent_namespaces, elem);
  }

  public final void resetAttributes(TransformLookup state,
    NamespaceResolver parent_namespaces, ElementInfo elem)
      throws IOException {
    // Marks the element modified and sets the attribute count to 0, so the element is written with
    // no attributes.
    elem.modified = true;
    boolean first = true;
    elem.attributeCount = 0;
  }

  @Override
  public final Object clone() {
    try {
      // The copy shares the host transform but has its reader cleared, so it needs its own
      // sendEvent before unbind or resolveRef.
      DiagramChildHandler h = (DiagramChildHandler)super.clone();
      h.reader = null;
      return h;
      } // end of try
    catch (CloneNotSupportedException e) {
      // Not expected to be reached, because the class implements Cloneable.
      throw new Error("Can't happen???");
      } // end of catch
  }

  @Override
  public void setVariables(XmlCursor reader) throws IOException {
  }

  @Override
  public final void sendEvent(XmlCursor reader) throws IOException {
    // The cursor is kept for later use by unbind and resolveRef.
    this.reader = reader;
    ParseState state = reader.levels[reader.elementLevel];
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.
      openxml_drawing_diagram);
    // A registered namespace handler is cast to DiagramElementHandler2, given this state object
    // and recorded on the level; with none, the generic startElement is used.
    if (handler != null) {
      ((DiagramElementHandler2)handler).handle(state.elementId,
        state.element, this);
      state.namespaceHandler = handler;
      } // end of if ()
    else
      reader.eventHandler.startElement(state.element);
  }

  @Override
  public final void sendEndEvent(XmlCursor reader) throws IOException {
    ParseState state = reader.levels[reader.elementLevel];
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.
      openxml_drawing_diagram);
    if (handler != null)
      ((DiagramElementHandler2)handler).visitDiagramChildHandler(state.elementId,
        state.element);
    else
      reader.eventHandler.endElement(state.element);
  }

  @Override
  public boolean resolveRef(XmlCursor reader, int id,
    StreamState state) throws IOException {
    // Activates the cursor stored by sendEvent, not the one passed in, and reports that no
    // reference was resolved.
    this.reader.makeActive();
    return false;
  }

  @Override
  public final int moveNextChild(XmlCursor reader) throws IOException {
    ParseState state = reader.levels[reader.elementLevel];
    // An empty parent element has no children to read, so 0 is returned at once.
    if (reader.levels[reader.elementLevel - 1].element.elementEmpty) return 0;
    ElementInfo info = reader.readElementWithMC(transform, false, 12389,
      12390, 12391);
    // With no element read, 0 is returned without touching the state machine.
    if (info == null) return 0;
    state.inPreorder = false;
    // The loop runs while result is negative; only cases that set result to 0 or to setupElement's
    // result end it.
    int result = -1;

    innerStateMachine:
    while (result < 0)
      switch (state.elementState) {
        // An unknown state is reset to 0 and the loop runs again.
        default:
          reader.levels[reader.elementLevel].elementState = 0;
          break;
        case 0:
          // State 0 accepts only the end of the content; another element is passed to
          // invalidElement and the loop re-checks whatever it returns.
          if (info != ElementInfo.NOELEMENT) {
            // The next element was not expected
            info = reader.invalidElement(info, 12389, 12390, 12391);
            break;
            }
          result = 0;
          break innerStateMachine;
        case 1:
          // State 1 records recovery state 2 and index 0, then continues into the setup of states
          // 2 and 3.
          state.recoveryState = 2;
          state.recoveryIndex = 0;
          // falls through
        case 2:
        case 3:
          // The caller's elementIndex is saved in saveCount2 and counting restarts at 0; for
          // example state 1 goes to 5 with elementIndex 0.
          state.saveCount2 = state.elementIndex;
          state.elementIndex = 0;
          state.elementState = 5;
          break;
        // State 4 is reached after a child was set up, so each further child raises elementIndex
        // by one, from 0 to 1, then 2, and so on.
        case 4:
          // Another repetition of the child element
          state.elementIndex++;
          // falls through
        case 5:
          // Only elements of kind 2179 are taken as the child; an early end logs a warning and
          // marks the scrub context invalid, and an unqualified element is reported invalid.
          if (info.elementKind == 2179) {
            if (info == ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) {
                reader.getLogger().logWarning("The element '" +
                  reader.getFullPath() + "' ended invalidly");
                } // end of if ()
              if (reader.hasScrubContext()) {
                reader.getScrubContext().hasInvalidXML = true;
                } // end of if ()
              state.elementState = 0;
              break;
              }
            if (info.elementKind != 2179) {
              info = reader.invalidElement(info, 12389, 12390, 12391);
              break;
              }
            if (!info.qualified) {
              info = reader.invalidElement(info, 12389, 12390, 12391);
              break;
              }
            // Child element reference
            state.elementState = 4;
            // State 4 is set first, so the next call counts a further repetition before testing
            // the next element.
            result = reader.setupElement(2179, 
              transform.ctStyleDefinitionHeader);
            break;
            } // end of if ()
          // Give up, back up to where this function was called from.
          state.elementIndex = state.saveCount2;
          // Any other element ends the repeats: elementIndex is restored from saveCount2 and state
          // 0 then expects the end.
          state.elementState = 0;
          break;
      } // end of switch ()
    return result;
  } // end of method moveNextChild

  /**
   * unbind acts only while this is true.
   */
  public boolean pending;
  public boolean modified;
  private boolean initialized = false;
  /**
   * Host transform used for reading child elements and for the child's setup.
   */
  final DrawingDiagramTransform transform;
  public XmlCursor reader;

} // end of class DiagramChildHandler
