/*
 * Binds one Office Math element to the cursor-driven parser and writer; the element's content is a
 * fixed sequence of up to five optional child elements. On reading, sendEvent keeps the cursor and
 * passes the element to the namespace's OfficeMathHandler when one is registered, and otherwise to
 * the cursor's generic event handler; sendEndEvent does the same for the close. moveNextChild is
 * called once per child and moves a state machine stored in the cursor's ParseState for this
 * level. write builds the element's name and prefix in its ElementInfo buffer, and unbind rebuilds
 * the element at the cursor's current level once needsUnbind is set.
 */
package net.solbero.transform.xsd.openxml.office.math;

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

public final class OfficeMathContainer implements Cloneable, CursorState {
  public OfficeMathContainer() { transform = null; }
  public OfficeMathContainer(OfficeMathTransform owner) { transform = owner; }

  /**
   * Owner that supplies the child type descriptors used by moveNextChild; the no-argument
   * constructor leaves it null.
   */
  final OfficeMathTransform transform;
  private boolean pendingFlag = false;
  /**
   * readData and unbind only ever clear this, and unbind returns at once unless it is true, so a
   * rebuild must be requested by setting it from outside.
   */
  public boolean needsUnbind;
  public boolean modified;
  /**
   * Cursor captured by sendEvent; unbind and resolveRef read it, so they depend on sendEvent
   * having run first, and clone clears it in the copy.
   */
  public XmlCursor parser;

  /**
   * The element carries no simple content, so reading only clears any pending unbind request.
   */
  public final void readData(XmlCursor parser) throws IOException {
    needsUnbind = false;
  }

  public boolean isModified() { return modified; }

  public final void unbind() throws IOException {
    if (!needsUnbind) return;
    needsUnbind = false;
    XmlCursor p = parser;
    {
      // Both locals name the same ElementInfo at the current level; writeContent gets the cursor
      // as its TransformLookup, e2 as its NamespaceResolver and element as the target.
      ElementInfo element = p.levels[p.elementLevel].element;
      ElementInfo e2 = p.levels[p.elementLevel].element;
      // The element's buffer is passed to protectBuffer before writeContent changes the element.
      p.protectBuffer(element.buf);
      writeContent(p, e2, element);
    } 
  }


  /**
   * Name first, prefix after it in one buffer: for name "oMath" the name sits at offset 0 with
   * length 5, and a needed prefix starts at offset 5 with its own length.
   */
  public final void write(TransformLookup tb, NamespaceResolver namespaces,
                          XmlNamespace defaultNamespace, String name,
                          ElementInfo elementInfo) throws IOException {
    elementInfo.reset();
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(name);
    elementInfo.elementLength = elementInfo.buf.length();
    elementInfo.elementNamespace = defaultNamespace;
    // Namespaces are compared by reference; when the element is already in the default namespace
    // no prefix text is stored and the prefix length is 0.
    if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
      elementInfo.prefixLength = 0;
    } else {
      String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaces);
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(prefix);
      elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
    }
    writeContent(tb, namespaces, elementInfo);
  }


  /**
   * Marks the element changed and drops all attributes; this type writes no attributes or text, so
   * only the name and prefix built by write remain.
   */
  public final void writeContent(TransformLookup tb, NamespaceResolver namespaces,
                                ElementInfo elementInfo) throws IOException {
    elementInfo.modified = true;
    String namespacePrefix = null;
    elementInfo.attributeCount = 0;
  }

  /**
   * Shallow copy that shares transform; parser is cleared so the copy is not tied to the cursor
   * that fed the original.
   */
  public final Object clone() {
    try {
      OfficeMathContainer copy = (OfficeMathContainer)super.clone();
      copy.parser = null;
      return copy;
    } catch(CloneNotSupportedException e) {
      // The class implements Cloneable, so super.clone cannot raise this exception.
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor p) throws IOException {
  }

  public final void sendEvent(XmlCursor parser) throws IOException {
    this.parser = parser;
    ParseState state = parser.levels[parser.elementLevel];
    // The handler is looked up by the Office Math namespace and cast to OfficeMathHandler, so any
    // handler registered there must be of that type.
    ElementEventListener eh = parser.getEventHandler(XmlNamespace.openxml_office_math);
    if (eh != null) {
      ((OfficeMathHandler)eh).readPart(state.elementId,
                                     state.element, this);
      // The handler is remembered on this level's state after it has taken the start of the
      // element.
      state.namespaceHandler = eh;
    } else {
      parser.eventHandler.startElement(state.element);
    }
  }

  /**
   * Close counterpart of sendEvent, using the same handler lookup so that start and end reach the
   * same listener.
   */
  public final void sendEndEvent(XmlCursor parser) throws IOException {
    ParseState state = parser.levels[parser.elementLevel];
    ElementEventListener eh = parser.getEventHandler(XmlNamespace.openxml_office_math);
    if (eh != null) {
      ((OfficeMathHandler)eh).enterPart30(state.elementId, state.element);
    } else {
      parser.eventHandler.endElement(state.element);
    }
  }

  /**
   * Calls makeActive on the cursor stored by sendEvent, not on the one passed in, and reports
   * false.
   */
  public boolean resolveRef(XmlCursor parser, int id, StreamState s) throws IOException {
    XmlCursor p = this.parser;
    this.parser = p;
    this.parser.makeActive();
    return false;
  }

  /**
   * Each call reads one element and tries it against the current state, skipping states whose
   * optional child is absent. Example: children of kinds 2091 and 2095. The first call, in state
   * 1, accepts 2091 and moves to state 4. The second call moves through states 4, 5 and 6 without
   * a match, accepts 2095 in state 7 and leaves state 8. Once state 0 sees NOELEMENT, the call
   * returns 0.
   */
  public final int moveNextChild(XmlCursor parser) throws IOException {
    // -1 keeps the loop running until a state stores the result of setupElement or reaches the
    // end.
    int result = -1;
    ParseState state = parser.levels[parser.elementLevel];
    ParseState parentState = parser.levels[parser.elementLevel-1];
    // An empty parent element has no children, so nothing is read and 0 ends the child sequence.
    if (parentState.element.elementEmpty) return 0; 
    XmlCursor p = parser;
    ElementInfo element = p.readElementWithMC(transform, false, 16212, 16213, 16214);
    if (element == null) return 0;
    // Clears inPreorder on this level's state before any child is matched.
    state.inPreorder = false;
    // Each state expects one optional child; a different element moves on to the next state.
    while (result < 0) {
      switch(state.elementState) {
      case 0:
        // Only end-of-children is valid once all states are passed; any other element goes to
        // invalidElement, and the loop retries with the element it returns.
        if (element != ElementInfo.NOELEMENT) {
          element = p.invalidElement(element, 16212, 16213, 16214);
          continue;
        }
        result = 0;
        continue;
      case 1:
        // State 1 sets up the recovery fields and then falls through to the shared first-child
        // check after the switch.
        state.recoveryState = 2;
        state.recoveryIndex = 0;
        break;
      case 2: case 3:
        break;
      case 4:
        // An absent optional child restores elementIndex from saveCount2 so the same element is
        // tried again against the next state.
        if (element.elementKind != 2092) {
          state.elementIndex = state.saveCount2;
          state.elementState = 5;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          // The warning carries the element's full path, and the scrub context, when present, is
          // flagged as holding invalid XML before the state drops to 0.
          if (parser.hasLogger()) parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
          if (parser.hasScrubContext()) parser.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (element.elementKind != 2092) {
          element = p.invalidElement(element, 16212, 16213, 16214);
          continue;
        }
        // An element of the right kind that is not namespace-qualified is still rejected.
        if (!element.qualified) {
          element = p.invalidElement(element, 16212, 16213, 16214);
          continue;
        }
        state.elementState = 5;
        // The state moves on before returning, so the next call starts by looking for the
        // following child.
        result = parser.setupElement(2092, transform.ctOnOffType);
        continue;
      case 5:
        if (element.elementKind != 2093) {
          state.elementIndex = state.saveCount2;
          state.elementState = 6;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (parser.hasLogger()) parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
          if (parser.hasScrubContext()) parser.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (element.elementKind != 2093) {
          element = p.invalidElement(element, 16212, 16213, 16214);
          continue;
        }
        if (!element.qualified) {
          element = p.invalidElement(element, 16212, 16213, 16214);
          continue;
        }
        state.elementState = 6;
        result = parser.setupElement(2093, transform.ctOnOffType);
        continue;
      case 6:
        if (element.elementKind != 2094) {
          state.elementIndex = state.saveCount2;
          state.elementState = 7;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (parser.hasLogger()) parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
          if (parser.hasScrubContext()) parser.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (element.elementKind != 2094) {
          element = p.invalidElement(element, 16212, 16213, 16214);
          continue;
        }
        if (!element.qualified) {
          element = p.invalidElement(element, 16212, 16213, 16214);
          continue;
        }
        state.elementState = 7;
        result = parser.setupElement(2094, transform.ctSpacingRuleType);
        continue;
      case 7:
        if (element.elementKind != 2095) {
          state.elementIndex = state.saveCount2;
          state.elementState = 8;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (parser.hasLogger()) parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
          if (parser.hasScrubContext()) parser.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (element.elementKind != 2095) {
          element = p.invalidElement(element, 16212, 16213, 16214);
          continue;
        }
        if (!element.qualified) {
          element = p.invalidElement(element, 16212, 16213, 16214);
          continue;
        }
        state.elementState = 8;
        result = parser.setupElement(2095, transform.ctUnSignedIntegerType);
        continue;
      case 8:
        // Last optional child: whether it matches or not, the next state is 0, which accepts only
        // the end of the children.
        if (element.elementKind != 2067) {
          state.elementIndex = state.saveCount2;
          state.elementState = 0;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (parser.hasLogger()) parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
          if (parser.hasScrubContext()) parser.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (element.elementKind != 2067) {
          element = p.invalidElement(element, 16212, 16213, 16214);
          continue;
        }
        if (!element.qualified) {
          element = p.invalidElement(element, 16212, 16213, 16214);
          continue;
        }
        state.elementState = 0;
        result = parser.setupElement(2067, transform.ctCtrlPrType);
        continue;
      default:
        // An unknown state is reset to 0, so the next pass expects only the end of the children.
        parser.levels[parser.elementLevel].elementState = 0;
        continue;
      }
      // States 1 to 3: the first optional child
      if (element.elementKind != 2091) {
        // If the first child is absent, the element is kept for state 4 by restoring elementIndex.
        state.elementIndex = state.saveCount2;
        state.elementState = 4;
        continue;
      }
      if (element == ElementInfo.NOELEMENT) {
        if (parser.hasLogger()) parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
        if (parser.hasScrubContext()) parser.getScrubContext().hasInvalidXML = true;
        state.elementState = 0;
        continue;
      }
      if (element.elementKind != 2091) {
        element = p.invalidElement(element, 16212, 16213, 16214);
        continue;
      }
      if (!element.qualified) {
        element = p.invalidElement(element, 16212, 16213, 16214);
        continue;
      }
      // The first child is accepted with the y-align type; later calls start at state 4.
      state.elementState = 4;
      result = parser.setupElement(2091, transform.ctYAlignType);
    }
    return result;
  }

}
