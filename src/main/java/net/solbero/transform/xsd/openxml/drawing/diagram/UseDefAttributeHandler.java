/*
 * Holds the state of an element with an optional useDef attribute and a single child element, and
 * drives reading of that child. write emits the element name, an optional prefix and, when
 * hasUseDef is set, the boolean useDef value as text. Events go to a diagram-namespace handler or
 * the generic one, and sendEvent stores the cursor that unbind and resolveRef use later.
 * moveNextChild reads the next element and accepts one child of kind 2079 set up with the
 * transform's ctDataModel, then expects the end.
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
 * Handler for an element with a useDef attribute
 */
public final class UseDefAttributeHandler implements Cloneable, CursorState {

  /**
   * Leaves transform null, but moveNextChild reads transform.ctDataModel when it finds the child.
   */
  public UseDefAttributeHandler() {
    transform = null;
  }

  public UseDefAttributeHandler(DrawingDiagramTransform transform_host) {
    transform = transform_host;
  }

  @Override
  public final void readData(XmlCursor reader) throws IOException {
    // No content is read; the pending flag is cleared.
    pending = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind() throws IOException {
    // Writes only a pending change, using the cursor saved by sendEvent.
    if (!pending) return;
    XmlCursor reader = this.reader;
    pending = false;
    ElementInfo elem = reader.levels[reader.elementLevel].element;
    ElementInfo newElem = reader.levels[reader.elementLevel].element;
    // The buffer is protected before the attribute text is appended.
    reader.protectBuffer(elem.buf);
    writeUseDefAttribute(reader, newElem, elem);
  }

  @Override
  public final void write(TransformLookup state,
    NamespaceResolver parent_namespaces, XmlNamespace elementNamespace,
      String elementName, ElementInfo elem) throws IOException {
    elem.reset();
    int base = 0;
    elem.elementOffset = base;
    elem.buf.append(elementName);
    elem.elementLength = elem.buf.length() - base;
    elem.elementNamespace = elementNamespace;
    // No prefix is stored when the namespace is the default one.
    if (elem.elementNamespace == elem.defaultNamespace)
      elem.prefixLength = 0;
    else {
      String prefix = elem.mapNamespace(elem.elementNamespace,
        parent_namespaces);
      elem.prefixOffset = elem.buf.length();
      elem.buf.append(prefix);
      elem.prefixLength = elem.buf.length() - elem.prefixOffset;
    } // end of else
    writeUseDefAttribute(state, parent_namespaces, elem);
  }

  public final void writeUseDefAttribute(TransformLookup state,
    NamespaceResolver parent_namespaces, ElementInfo elem)
      throws IOException {
    elem.modified = true;
    boolean first = true;
    // With hasUseDef false the count stays 0 and no attribute is written.
    elem.attributeCount = 0;
    if (hasUseDef) {
      // A slot is created only if this position has none yet.
      if (elem.attributes[elem.attributeCount] == null)
        elem.attributes[elem.attributeCount] = elem.newAttribute();
      ElementInfo.AttributeInfo attrs = elem.attributes[elem.attributeCount];
      elem.attributeCount++;
      attrs.kind = 0;
      StringBuffer buf = elem.buf;
      attrs.valueOffset = buf.length();
      // Appending a boolean writes "true" or "false"; with true the value has length 4 and the
      // name starts 4 characters later.
      buf.append(useDefValue);
      attrs.valueLength = buf.length() - attrs.valueOffset;
      attrs.nameOffset = buf.length();
      buf.append("useDef");
      attrs.nameLength = buf.length() - attrs.nameOffset;
      attrs.prefixLength = 0;
      // The attribute is unprefixed with an unknown namespace.
      attrs.namespace = XmlNamespace.unknownNamespace;
    }
  }

  @Override
  public final Object clone() {
    try {
      UseDefAttributeHandler h = (UseDefAttributeHandler)super.clone();
      // The clone's reader is cleared so it needs its own sendEvent.
      h.reader = null;
      return h;
    } // end of try
    catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    } // end of catch
  }

  @Override
  public void setVariables(XmlCursor reader) throws IOException {
  }

  @Override
  public final void sendEvent(XmlCursor reader) throws IOException {
    this.reader = reader;
    ParseState state = reader.levels[reader.elementLevel];
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.
      openxml_drawing_diagram);
    // A registered handler receives this object and is recorded on the level; otherwise generic
    // startElement is called.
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
      ((DiagramElementHandler2)handler).visitUseDefAttributeHandler(state.elementId,
        state.element);
    else
      reader.eventHandler.endElement(state.element);
  }

  @Override
  public boolean resolveRef(XmlCursor reader, int id,
    StreamState state) throws IOException {
    // Activates the cursor stored by sendEvent and reports no resolution.
    this.reader.makeActive();
    return false;
  }

  @Override
  public final int moveNextChild(XmlCursor reader) throws IOException {
    ParseState state = reader.levels[reader.elementLevel];
    // An empty parent has no children, so 0 is returned before reading.
    if (reader.levels[reader.elementLevel - 1].element.elementEmpty) return 0;
    ElementInfo info = reader.readElementWithMC(transform, false, 12389,
      12390, 12391);
    // No element read means nothing to process.
    if (info == null) return 0;
    state.inPreorder = false;
    // The loop runs until a case sets a non-negative result.
    int result = -1;

    innerStateMachine:
    while (result < 0)
      switch (state.elementState) {
        // An unknown state falls back to state 0 and loops again.
        default:
          reader.levels[reader.elementLevel].elementState = 0;
          break;
        case 0:
          // In state 0 only the end is valid; another element goes to invalidElement and is
          // checked again.
          if (info != ElementInfo.NOELEMENT) {
            // The next element was not expected
            info = reader.invalidElement(info, 12389, 12390, 12391);
            break;
          }
          result = 0;
          break innerStateMachine;
        case 1:
          // State 1 records recovery state 2 and index 0, then tests the child as states 2 and 3
          // do.
          state.recoveryState = 2;
          state.recoveryIndex = 0;
          // falls through
        case 2:
        case 3:
          // Only kind 2065 is taken as the child; an early end logs a warning and marks invalid
          // XML, and an unqualified element is reported invalid.
          if (info.elementKind == 2065) {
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
            if (info.elementKind != 2065) {
              info = reader.invalidElement(info, 12389, 12390, 12391);
              break;
            }
            if (!info.qualified) {
              info = reader.invalidElement(info, 12389, 12390, 12391);
              break;
            }
            // Only Child element reference
            state.elementState = 0;
            // State 0 is set first, so the next call expects the end rather than another child.
            result = reader.setupElement(2065, transform.ctDataModel);
            break;
          } // end of if ()
          // Give up, back up to where this function was called from.
          state.elementIndex = state.saveCount2;
          // For any other element, elementIndex is restored from saveCount2 and state 0 then
          // expects the end.
          state.elementState = 0;
          break;
      } // end of switch ()
    return result;
  } // end of method moveNextChild

  public boolean pending;
  public boolean modified;
  private boolean initialized = false;
  final DrawingDiagramTransform transform;
  /**
   * Written as text only when hasUseDef is set.
   */
  public boolean useDefValue;
  public boolean hasUseDef;
  public XmlCursor reader;

} // end of class UseDefAttributeHandler
