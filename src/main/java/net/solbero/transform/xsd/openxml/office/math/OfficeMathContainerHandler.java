/*
 * Reads and writes an attribute-free office-math container whose children form a fixed sequence of
 * optional elements: kinds 2076 to 2083 set up with ctOnOffType, then kind 2067 set up with
 * ctCtrlPrType. moveNextChild reads one child per call and advances a state machine stored in the
 * cursor's ParseState, so the position in the sequence carries over between calls. sendEvent and
 * sendEndEvent send start and end events to the namespace's OfficeMathHandler when one is
 * registered, else to the cursor's default handler. On output, write lays the name and prefix into
 * the element buffer, and writeAttributes leaves the element with no attributes.
 */
package net.solbero.transform.xsd.openxml.office.math;

public final class OfficeMathContainerHandler implements Cloneable, net.solbero.core.xml.CursorState {
  /**
   * unbind acts only while this is true, and readData clears it.
   */
  public boolean pending;
  public boolean modified;
  private boolean defaultFlag = false;
  final OfficeMathTransform transform;

  public OfficeMathContainerHandler(final OfficeMathTransform trans) {
    this.transform = trans;
  }

  public OfficeMathContainerHandler() {
    this.transform = null;
  }

  @Override
  public final void readData(final net.solbero.core.xml.XmlCursor parser) throws java.io.IOException {
    this.pending = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind() throws java.io.IOException {
    // Needs context bound by sendEvent; pending is cleared first, so a second call does not
    // rewrite the element again.
    if (!pending) return;
    pending = false;
    final net.solbero.core.xml.XmlCursor parser = context;
    final net.solbero.core.xml.ElementInfo current = parser.levels[parser.elementLevel].element;
    final net.solbero.core.xml.ElementInfo el = parser.levels[parser.elementLevel].element;
    // current and el are the same element at the cursor's level, and its buffer is protected
    // before the attribute step runs.
    parser.protectBuffer(current.buf);
    writeAttributes(parser, el, current);
  }

  @Override
  public final void write(final net.solbero.core.xml.TransformLookup xmlWriter, final net.solbero.core.xml.NamespaceResolver ns, final net.solbero.core.xml.XmlNamespace thisns, final String elementName, final net.solbero.core.xml.ElementInfo el) throws java.io.IOException {
    // Rebuilds the element from offset 0; elementLength takes the whole buffer length, so it
    // equals the name's length only if reset leaves the buffer empty.
    el.reset();
    el.elementOffset = 0;
    el.buf.append(elementName);
    el.elementLength = el.buf.length();
    el.elementNamespace = thisns;
    // The default namespace needs no prefix; any other namespace gets its mapped prefix right
    // after the name, so a 3-character name puts prefixOffset at 3.
    if (el.elementNamespace == el.defaultNamespace) {
      el.prefixLength = 0;
    } else {
      final String prefix = el.mapNamespace(el.elementNamespace, ns);
      el.prefixOffset = el.buf.length();
      el.buf.append(prefix);
      el.prefixLength = el.buf.length() - el.prefixOffset;
    }
    writeAttributes(xmlWriter, ns, el);
  }

  public final void writeAttributes(final net.solbero.core.xml.TransformLookup xmlWriter, final net.solbero.core.xml.NamespaceResolver ns, final net.solbero.core.xml.ElementInfo el) throws java.io.IOException {
    // The container defines no attributes, so this only marks the element as changed and zeroes
    // attributeCount, which drops any attributes it had.
    el.modified = true;
    String prefix = null;
    el.attributeCount = 0;
  }

  @Override
  public final Object clone() {
    try {
      OfficeMathContainerHandler tmp = (OfficeMathContainerHandler) super.clone();
      // The copy is detached from the original's cursor and needs sendEvent before unbind or
      // resolveRef can use context.
      tmp.context = null;
      return tmp;
    } catch (CloneNotSupportedException ce) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
  }

  /**
   * Bound by sendEvent and used by unbind and resolveRef; null on a new or cloned instance.
   */
  public net.solbero.core.xml.XmlCursor context;

  @Override
  public final void sendEvent(final net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
    this.context = context;
    final net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
    final net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_office_math);
    // A registered office-math handler receives the element together with this state and is saved
    // on the parse state; otherwise the cursor's default handler gets only a plain start event.
    if (handler != null) {
      ((OfficeMathHandler) handler).readPart(state.elementId, state.element, this);
      state.namespaceHandler = handler;
    } else {
      context.eventHandler.startElement(state.element);
    }
  }

  @Override
  public final void sendEndEvent(final net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
    final net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
    final net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_office_math);
    // Uses the same handler lookup as sendEvent, so whichever handler saw the start event also
    // sees the end.
    if (handler != null) {
      ((OfficeMathHandler) handler).enterPart26(state.elementId, state.element);
    } else {
      context.eventHandler.endElement(state.element);
    }
  }

  @Override
  public boolean resolveRef(final net.solbero.core.xml.XmlCursor parser, final int refId, final net.solbero.core.xml.StreamState state) throws java.io.IOException {
    // Reactivates the cursor bound in sendEvent; the given parser is not used.
    context.makeActive();
    return false;
  }

  @Override
  public final int moveNextChild(final net.solbero.core.xml.XmlCursor parser) throws java.io.IOException {
    // -1 means no decision has been made yet; the loop ends once a state stores 0 for the end of
    // the children or the setupElement result for an accepted child.
    int result = -1;
    final net.solbero.core.xml.ParseState state = parser.levels[parser.elementLevel];
    final net.solbero.core.xml.ParseState parent = parser.levels[parser.elementLevel - 1];
    // An empty parent holds no children, so nothing is read.
    if (parent.element.elementEmpty) return 0;
    net.solbero.core.xml.ElementInfo el = null;
    // Reads the next child; the same three codes are passed to invalidElement for every rejected
    // child, and a null result also ends the children with 0.
    el = parser.readElementWithMC(transform, false, 16212, 16213, 16214);
    if (el == null) return 0;
    state.inPreorder = false;
    // Each state expects one optional child kind in sequence; a missing child moves on to the next state.
    while (result < 0) {
      // Each continue re-enters the switch with the current state and either the same element or a
      // replacement, so one child can pass through several states in a single call. Example: in
      // state 2, a qualified child of kind 2078 fails the 2076 test and moves to state 4, fails
      // the 2077 test and moves to state 5, then matches there, sets state 6 and returns the
      // setupElement result.
      switch(state.elementState) {
        // State 0 means the last child has been passed. The no-element sentinel ends the scan with
        // 0, while any real element goes to invalidElement, and the element it returns is tested
        // again in state 0.
        case 0:
        if (el == net.solbero.core.xml.ElementInfo.NOELEMENT) {
          result = 0;
          continue;
        }
        el = parser.invalidElement(el, 16212, 16213, 16214);
        continue;
        // State 1 records recovery state 2 and recovery index 0, then falls through and is handled
        // exactly like states 2 and 3.
        case 1:
        state.recoveryState = 2;
        state.recoveryIndex = 0;
        case 2:
        case 3:
        if (el.elementKind == 2076) {
          // If the no-element sentinel turns up here, a warning with the element's path is logged
          // when a logger exists, the scrub context is marked as holding invalid XML, and state 0
          // then ends the scan.
          if (el == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (parser.hasLogger()) parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
            if (parser.hasScrubContext()) {
              parser.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (el.elementKind == 2076) {
            // Only a namespace-qualified child is accepted; an unqualified child of the right kind
            // goes to invalidElement, and the state stays put for the element it returns.
            if (el.qualified) {
              state.elementState = 4;
              // The state moves forward before setupElement runs, so the next call resumes with
              // the following kind; each child is therefore taken at most once and in order.
              result = parser.setupElement(2076, transform.ctOnOffType);
              continue;
            }
            el = parser.invalidElement(el, 16212, 16213, 16214);
            continue;
          }
          el = parser.invalidElement(el, 16212, 16213, 16214);
          continue;
        }
        // When the child is not of this kind, elementIndex is reset from saveCount2 and the same
        // element is tested against the next kind without reading another.
        state.elementIndex = state.saveCount2;
        state.elementState = 4;
        continue;
        // States 4 to 10 repeat this pattern for kinds 2077 to 2083; each sets up its child with
        // ctOnOffType and moves to the next state.
        case 4:
        if (el.elementKind == 2077) {
          if (el == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (parser.hasLogger()) parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
            if (parser.hasScrubContext()) {
              parser.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (el.elementKind == 2077) {
            if (el.qualified) {
              state.elementState = 5;
              result = parser.setupElement(2077, transform.ctOnOffType);
              continue;
            }
            el = parser.invalidElement(el, 16212, 16213, 16214);
            continue;
          }
          el = parser.invalidElement(el, 16212, 16213, 16214);
          continue;
        }
        state.elementIndex = state.saveCount2;
        state.elementState = 5;
        continue;
        // Example: if a kind-2076 child arrives here after a later kind has already been taken, it
        // fails every test from state 5 through state 11, reaches state 0 and goes to
        // invalidElement, so out-of-order children are rejected.
        case 5:
        if (el.elementKind == 2078) {
          if (el == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (parser.hasLogger()) parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
            if (parser.hasScrubContext()) {
              parser.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (el.elementKind == 2078) {
            if (el.qualified) {
              state.elementState = 6;
              result = parser.setupElement(2078, transform.ctOnOffType);
              continue;
            }
            el = parser.invalidElement(el, 16212, 16213, 16214);
            continue;
          }
          el = parser.invalidElement(el, 16212, 16213, 16214);
          continue;
        }
        state.elementIndex = state.saveCount2;
        state.elementState = 6;
        continue;
        case 6:
        if (el.elementKind == 2079) {
          if (el == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (parser.hasLogger()) parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
            if (parser.hasScrubContext()) {
              parser.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (el.elementKind == 2079) {
            if (el.qualified) {
              state.elementState = 7;
              result = parser.setupElement(2079, transform.ctOnOffType);
              continue;
            }
            el = parser.invalidElement(el, 16212, 16213, 16214);
            continue;
          }
          el = parser.invalidElement(el, 16212, 16213, 16214);
          continue;
        }
        state.elementIndex = state.saveCount2;
        state.elementState = 7;
        continue;
        case 7:
        if (el.elementKind == 2080) {
          if (el == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (parser.hasLogger()) parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
            if (parser.hasScrubContext()) {
              parser.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (el.elementKind == 2080) {
            if (el.qualified) {
              state.elementState = 8;
              result = parser.setupElement(2080, transform.ctOnOffType);
              continue;
            }
            el = parser.invalidElement(el, 16212, 16213, 16214);
            continue;
          }
          el = parser.invalidElement(el, 16212, 16213, 16214);
          continue;
        }
        state.elementIndex = state.saveCount2;
        state.elementState = 8;
        continue;
        case 8:
        if (el.elementKind == 2081) {
          if (el == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (parser.hasLogger()) parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
            if (parser.hasScrubContext()) {
              parser.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (el.elementKind == 2081) {
            if (el.qualified) {
              state.elementState = 9;
              result = parser.setupElement(2081, transform.ctOnOffType);
              continue;
            }
            el = parser.invalidElement(el, 16212, 16213, 16214);
            continue;
          }
          el = parser.invalidElement(el, 16212, 16213, 16214);
          continue;
        }
        state.elementIndex = state.saveCount2;
        state.elementState = 9;
        continue;
        case 9:
        if (el.elementKind == 2082) {
          if (el == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (parser.hasLogger()) parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
            if (parser.hasScrubContext()) {
              parser.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (el.elementKind == 2082) {
            if (el.qualified) {
              state.elementState = 10;
              result = parser.setupElement(2082, transform.ctOnOffType);
              continue;
            }
            el = parser.invalidElement(el, 16212, 16213, 16214);
            continue;
          }
          el = parser.invalidElement(el, 16212, 16213, 16214);
          continue;
        }
        state.elementIndex = state.saveCount2;
        state.elementState = 10;
        continue;
        case 10:
        if (el.elementKind == 2083) {
          if (el == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (parser.hasLogger()) parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
            if (parser.hasScrubContext()) {
              parser.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (el.elementKind == 2083) {
            if (el.qualified) {
              state.elementState = 11;
              result = parser.setupElement(2083, transform.ctOnOffType);
              continue;
            }
            el = parser.invalidElement(el, 16212, 16213, 16214);
            continue;
          }
          el = parser.invalidElement(el, 16212, 16213, 16214);
          continue;
        }
        state.elementIndex = state.saveCount2;
        state.elementState = 11;
        continue;
        // The last optional child, of kind 2067, is set up with ctCtrlPrType; whether it matches
        // or is skipped, the state returns to 0, after which only the end of the children is
        // accepted.
        case 11:
        if (el.elementKind == 2067) {
          if (el == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (parser.hasLogger()) parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
            if (parser.hasScrubContext()) {
              parser.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (el.elementKind == 2067) {
            if (el.qualified) {
              state.elementState = 0;
              result = parser.setupElement(2067, transform.ctCtrlPrType);
              continue;
            }
            el = parser.invalidElement(el, 16212, 16213, 16214);
            continue;
          }
          el = parser.invalidElement(el, 16212, 16213, 16214);
          continue;
        }
        state.elementIndex = state.saveCount2;
        state.elementState = 0;
        continue;
        // An unknown state is reset to 0 (this is the same ParseState as state), so the element is
        // then judged as coming after the last child.
        default:
        parser.levels[parser.elementLevel].elementState = 0;
        continue;
      }
    }
    // Either 0 when no further child exists, or the setupElement value for the child just
    // accepted.
    return result;
  }
}
