/*
 * Represents one style element in the drawing main namespace, carrying a style id and a style name
 * and taking part in the cursor's streaming read and write cycle. When writing, it rebuilds the
 * element's name, namespace prefix and its two style attributes in the element's shared buffer.
 * When reading, sendEvent records the cursor in streamContext and forwards start and end events to
 * a registered DrawingMainHandler or to the cursor's generic event handler; unbind and resolveRef
 * later work through that recorded cursor. moveNextChild walks a state machine in which each state
 * accepts one optional child kind in a fixed order, handing each accepted child to a sub-transform
 * taken from the owning DrawingMainTransform.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * The handler receives this object in sendEvent, so it can read or set the public fields such as
 * styleId, styleName and unbindPending directly.
 */
public final class StyleTransform implements Cloneable, CursorState {
  /**
   * Supplies the child transforms passed to setupElement and the argument to readElementWithMC in
   * moveNextChild, so an instance built with the no-argument constructor, whose value here is
   * null, must not reach that method.
   */
  final DrawingMainTransform transform;
  /**
   * Cleared by readData and by unbind; unbind does its work only while this is true, so each
   * pending unbind writes the attributes at most once.
   */
  public boolean unbindPending;
  /**
   * Reported as-is by isModified.
   */
  public boolean modified;
  private boolean enabled = false;
  /**
   * Written as the value of the styleId attribute; null produces the attribute with an empty
   * value.
   */
  public String styleId;
  public String styleName;
  /**
   * The cursor recorded by sendEvent and read back by unbind and resolveRef; clone resets it so a
   * copy never points at the source's cursor.
   */
  public XmlCursor streamContext;

  public StyleTransform(DrawingMainTransform transform) {
    this.transform = transform;
  }
  public StyleTransform() {
    transform = null;
  }

  @Override
  public final void readData(XmlCursor cursor) throws IOException {
    // Style elements carry no contents, so reading consists only of dropping any pending unbind.
    unbindPending = false;
    // no contents to read
  }

  @Override
  public boolean isModified() {
    return modified;
  }


  @Override
  public final void unbind() throws IOException {
    // Returning early while nothing is pending keeps a repeated unbind from appending a second set
    // of attributes to the buffer.
    if(!unbindPending) return;
    unbindPending = false;

    // Uses the cursor recorded by sendEvent, so sendEvent must have run on this instance first;
    // both locals refer to the element at the cursor's current level.
    XmlCursor cursor = streamContext;
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    ElementInfo sameElement = cursor.levels[cursor.elementLevel].element;
    // The element's buffer is protected before attribute text is appended to it.
    cursor.protectBuffer(element.buf);
    writeStyleAttributes(cursor, sameElement, element);
  }

  /* rebuild the element name, its prefix and its attributes */
  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo element) throws IOException {
    // The buffer is rebuilt from empty with the name first, then the prefix, then the attributes,
    // each located by offset and length. For example, a five-character name gives elementOffset 0
    // and elementLength 5, and a prefix "a" then gets prefixOffset 5 and prefixLength 1.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementName);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;

    // The namespaces are compared by reference; an element in the default namespace is written
    // without a prefix, so only prefixLength is set and prefixOffset keeps whatever reset left.
    if(element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    // Attributes go after the name and prefix, so their offsets start past both.
    writeStyleAttributes(lookup, resolver, element);
  }

  public final void writeStyleAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
    // Resetting attributeCount to zero overwrites any earlier attributes instead of adding to
    // them. Exactly two attributes are written, styleId then styleName, and for each one the value
    // is appended before its name. For example, with the buffer at length 8 and styleId "X1",
    // valueOffset is 8, valueLength 2, nameOffset 10 and nameLength 7.
    element.modified = true;

    Object oldTransform = null;
    element.attributeCount = 0;
    ElementInfo.AttributeInfo attr;

    // Attribute objects in the array are reused and created only when the slot is still null; the
    // array must have room for two slots.
    if (element.attributes[element.attributeCount] == null)
      element.attributes[element.attributeCount] = element.newAttribute();
    attr = element.attributes[element.attributeCount++];
    attr.kind = 0;
    StringBuffer buf = element.buf;
    attr.valueOffset = buf.length();
    // A null id appends nothing, giving valueLength 0, but the attribute is still emitted.
    if (styleId != null)
      buf.append(styleId);
    attr.valueLength = buf.length() - attr.valueOffset;
    attr.nameOffset = buf.length();
    buf.append("styleId");
    attr.nameLength = buf.length() - attr.nameOffset;
    // The attribute name carries no prefix and is tagged with unknownNamespace rather than the
    // element's namespace.
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;

    if (element.attributes[element.attributeCount] == null)
      element.attributes[element.attributeCount] = element.newAttribute();
    attr = element.attributes[element.attributeCount++];
    attr.kind = 0;
    buf = element.buf;
    attr.valueOffset = buf.length();
    // Same layout as the styleId attribute: the value is appended first, then the 9-character
    // name, so a null name yields an empty value followed by "styleName".
    if (styleName != null)
      buf.append(styleName);
    attr.valueLength = buf.length() - attr.valueOffset;
    attr.nameOffset = buf.length();
    buf.append("styleName");
    attr.nameLength = buf.length() - attr.nameOffset;
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
  }


  @Override
  public final Object clone() {
    try {
      StyleTransform v = (StyleTransform) super.clone();
      v.streamContext = null;
      return v;
    } catch (CloneNotSupportedException e) {
      // Because the class implements Cloneable, this exception cannot occur, and it is turned into
      // an Error so the method needs no checked exception.
      throw new Error("Can't happen???");
    }
  }


  @Override
  public void setVariables(XmlCursor cursor) throws IOException {
    // no variables to set
  }

  @Override
  public final void sendEvent(XmlCursor cursor) throws IOException {
    ElementEventListener handler;
    // Stored before dispatch so the handler and later calls to unbind or resolveRef can reach the
    // cursor.
    streamContext = cursor;

    ParseState state = cursor.levels[cursor.elementLevel];
    // A listener registered for the drawing main namespace must be a DrawingMainHandler, or the
    // cast throws; it receives the element id, the element and this object, and is also stored on
    // the level as its namespaceHandler. Without such a listener, the cursor's generic
    // startElement is used.
    if ((handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main)) != null) {
      ((DrawingMainHandler) handler).handle(state.elementId, state.element, this);
      state.namespaceHandler = handler;
    } else
      cursor.eventHandler.startElement(state.element);
  }

  @Override
  public final void sendEndEvent(XmlCursor cursor) throws IOException {
    ElementEventListener handler;
    ParseState state = cursor.levels[cursor.elementLevel];
    // The handler is looked up again instead of reusing the namespaceHandler stored by sendEvent;
    // a DrawingMainHandler gets enterStyleTransform, and otherwise the generic endElement runs.
    if ((handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main)) != null)
      ((DrawingMainHandler) handler).enterStyleTransform(state.elementId, state.element);
    else
      cursor.eventHandler.endElement(state.element);
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int lookup, StreamState resolve) throws IOException {
    // Always returns false, after making the recorded cursor active again; streamContext must
    // already be set by sendEvent, which is not the case for a fresh clone.
    XmlCursor saved = streamContext;
    boolean r = false;

    streamContext = saved;
    streamContext.makeActive();
    return r;
  }


  /* each state accepts one optional child in schema order; state 0 expects the end of the element */
  @Override
  public final int moveNextChild(XmlCursor cursor) throws IOException {
    // The loop below runs while result stays negative; a case ends it by storing the value from
    // setupElement, or 0 once the element's end is accepted.
    int result = -1;
    ElementInfo element;
    ParseState state = cursor.levels[cursor.elementLevel];

    // If the element on the level before the current one is marked empty, there are no children to
    // read, and 0 is returned before anything is consumed.
    if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
      return 0;
    // A null read also ends the children with 0.
    element = cursor.readElementWithMC(transform, false, 9275, 9276, 9277);
    if (element == null)
      return 0;

    state.inPreorder = false;

    while(result < 0) {
      // States 4 to 17 each test for one child kind. A different element moves to the next state
      // without being consumed, with elementIndex restored from saveCount2, so each child is
      // optional but must appear in order. For example, in state 4 an element of kind 3103 passes
      // through states 5 and 6, is accepted, and leaves state 7 behind. A later element of kind
      // 3101 then matches no remaining state and reaches state 0.
      switch(state.elementState) {
      // State 0 accepts only the end marker; any other element goes to invalidElement, whose
      // returned element is tested again in the same state.
      case 0:
        if (element != ElementInfo.NOELEMENT) {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        result = 0;
        continue;
      // State 1 records recovery state 2 and recovery index 0, then leaves the switch like states
      // 2 and 3 to test for the first child below.
      case 1:
        state.recoveryState = 2;
        state.recoveryIndex = 0;
        break;
      case 2:
      case 3:
        break;
      case 4:
        // A non-matching kind moves to state 5 so this child can be skipped.
        if (element.elementKind != 3101) {
          state.elementIndex = state.saveCount2;
          state.elementState = 5;
          continue;
        }
        // When the end marker arrives, a warning with the element path is logged if a logger
        // exists, the scrub context is flagged as holding invalid XML, and the state returns to 0.
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (element.elementKind != 3101) {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        // An element of the right kind that is not qualified is still passed to invalidElement
        // rather than accepted.
        if (!element.qualified) {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        // The state is advanced before setupElement, so the next call resumes after this child.
        state.elementState = 5;
        // Kinds 3101 to 3105, 3080, 3078, 3079, 3106, 3107, 3077, 3108 and 3109, accepted in
        // states 4 to 16, all share tablePartStyleTransform.
        result = cursor.setupElement(3101, transform.tablePartStyleTransform);
        continue;
      case 5:
        if (element.elementKind != 3102) {
          state.elementIndex = state.saveCount2;
          state.elementState = 6;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (element.elementKind != 3102) {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        if (!element.qualified) {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        state.elementState = 6;
        result = cursor.setupElement(3102, transform.tablePartStyleTransform);
        continue;
      case 6:
        if (element.elementKind != 3103) {
          state.elementIndex = state.saveCount2;
          state.elementState = 7;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (element.elementKind != 3103) {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        if (!element.qualified) {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        state.elementState = 7;
        result = cursor.setupElement(3103, transform.tablePartStyleTransform);
        continue;
      case 7:
        if (element.elementKind != 3104) {
          state.elementIndex = state.saveCount2;
          state.elementState = 8;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (element.elementKind != 3104) {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        if (!element.qualified) {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        state.elementState = 8;
        result = cursor.setupElement(3104, transform.tablePartStyleTransform);
        continue;
      case 8:
        if (element.elementKind != 3105) {
          state.elementIndex = state.saveCount2;
          state.elementState = 9;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (element.elementKind != 3105) {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        if (!element.qualified) {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        state.elementState = 9;
        result = cursor.setupElement(3105, transform.tablePartStyleTransform);
        continue;
      case 9:
        if (element.elementKind != 3080) {
          state.elementIndex = state.saveCount2;
          state.elementState = 10;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (element.elementKind != 3080) {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        if (!element.qualified) {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        state.elementState = 10;
        result = cursor.setupElement(3080, transform.tablePartStyleTransform);
        continue;
      case 10:
        if (element.elementKind != 3078) {
          state.elementIndex = state.saveCount2;
          state.elementState = 11;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (element.elementKind != 3078) {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        if (!element.qualified) {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        state.elementState = 11;
        result = cursor.setupElement(3078, transform.tablePartStyleTransform);
        continue;
      case 11:
        if (element.elementKind != 3079) {
          state.elementIndex = state.saveCount2;
          state.elementState = 12;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (element.elementKind != 3079) {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        if (!element.qualified) {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        state.elementState = 12;
        result = cursor.setupElement(3079, transform.tablePartStyleTransform);
        continue;
      case 12:
        if (element.elementKind != 3106) {
          state.elementIndex = state.saveCount2;
          state.elementState = 13;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (element.elementKind != 3106) {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        if (!element.qualified) {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        state.elementState = 13;
        result = cursor.setupElement(3106, transform.tablePartStyleTransform);
        continue;
      case 13:
        if (element.elementKind != 3107) {
          state.elementIndex = state.saveCount2;
          state.elementState = 14;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (element.elementKind != 3107) {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        if (!element.qualified) {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        state.elementState = 14;
        result = cursor.setupElement(3107, transform.tablePartStyleTransform);
        continue;
      case 14:
        if (element.elementKind != 3077) {
          state.elementIndex = state.saveCount2;
          state.elementState = 15;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (element.elementKind != 3077) {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        if (!element.qualified) {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        state.elementState = 15;
        result = cursor.setupElement(3077, transform.tablePartStyleTransform);
        continue;
      case 15:
        if (element.elementKind != 3108) {
          state.elementIndex = state.saveCount2;
          state.elementState = 16;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (element.elementKind != 3108) {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        if (!element.qualified) {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        state.elementState = 16;
        result = cursor.setupElement(3108, transform.tablePartStyleTransform);
        continue;
      case 16:
        if (element.elementKind != 3109) {
          state.elementIndex = state.saveCount2;
          state.elementState = 17;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (element.elementKind != 3109) {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        if (!element.qualified) {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        state.elementState = 17;
        result = cursor.setupElement(3109, transform.tablePartStyleTransform);
        continue;
      case 17:
        // State 17 is the last optional child, so a non-match falls back to state 0, where only
        // the end of the element is accepted.
        if (element.elementKind != 2001) {
          state.elementIndex = state.saveCount2;
          state.elementState = 0;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (element.elementKind != 2001) {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        if (!element.qualified) {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        state.elementState = 0;
        // Only this last child uses extensionListTransform, and accepting it returns the machine
        // to state 0.
        result = cursor.setupElement(2001, transform.extensionListTransform);
        continue;
      default:
        // Any state outside 0 to 17 is reset to 0, so the next pass expects the end of the
        // element.
        cursor.levels[cursor.elementLevel].elementState = 0;
        continue;
      }

      // states 1 to 3: the optional background child
      if (element.elementKind != 3100) {
        // Without this first child, state 4 takes over with the same unconsumed element.
        state.elementIndex = state.saveCount2;
        state.elementState = 4;
        continue;
      }
      if (element == ElementInfo.NOELEMENT) {
        if (cursor.hasLogger())
          cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
        if (cursor.hasScrubContext())
          cursor.getScrubContext().hasInvalidXML = true;
        state.elementState = 0;
        continue;
      }
      if (element.elementKind != 3100) {
        element = cursor.invalidElement(element, 9275, 9276, 9277);
        continue;
      }
      if (!element.qualified) {
        element = cursor.invalidElement(element, 9275, 9276, 9277);
        continue;
      }
      // After the first child is accepted, the next call starts at state 4, and the child itself
      // is handled by tableBackgroundTransform.
      state.elementState = 4;
      result = cursor.setupElement(3100, transform.tableBackgroundTransform);
    }
    // A positive result comes from setupElement for an accepted child, and 0 means this element
    // has no further children to read.
    return result;
  }
}
