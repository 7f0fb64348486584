/*
 * Reads and writes an openxml_wordprocessing element whose children are matched, one per
 * moveNextChild call, against twelve known element kinds, each set up with its own type object
 * from the transform. The child-matching progress lives in the current level's ParseState
 * (elementState, elementIndex, saveCount1/saveCount2), not in this object, so one handler can
 * serve any level. sendEvent stores the cursor in context and passes the element to a namespace
 * listener if one is registered; unbind and resolveRef later read that stored cursor, so sendEvent
 * must run first. write rebuilds the element name and prefix in elem.buf and then finishElement
 * marks it modified with no attributes.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class ChildSequenceHandler8 implements Cloneable, CursorState {

  /**
   * Supplies the type objects that moveNextChild passes to setupElement; it is null when built
   * with the no-argument constructor, so such an instance must never read children.
   */
  final MsooxWordProcessingTransform transform;

  /**
   * Gates unbind: unbind acts only while this is true and clears it first, and readData also
   * clears it, so a read cancels pending output.
   */
  public boolean pending;

  /**
   * Reported by isModified; nothing in this class sets it.
   */
  public boolean modified;

  private boolean initialized = false;

  /**
   * Cursor saved by sendEvent and used by unbind and resolveRef; clone sets it to null so a copy
   * does not share the original's cursor.
   */
  public XmlCursor context;


  public ChildSequenceHandler8(MsooxWordProcessingTransform t) {
    this.transform = t;
  }

  public ChildSequenceHandler8() {
    transform = null;
  }

  @Override
  public final void readData(XmlCursor cur)
      throws IOException {
    // Only clears pending, so a later unbind returns at once.
    pending = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind()
      throws IOException {
    // Nothing to write unless a change is pending; clearing the flag before the work keeps a
    // repeated call from writing twice.
    if (!pending) {
      return;
    }
    pending = false;

    // Relies on the cursor stored by sendEvent; the element is taken from the cursor's current
    // level.
    XmlCursor cur = this.context;
    ElementInfo elem = cur.levels[cur.elementLevel].element;
    ElementInfo parent = cur.levels[cur.elementLevel].element;

    // Protects the element's buffer on the cursor before finishElement writes to the element.
    cur.protectBuffer(elem.buf);

    finishElement(cur, parent, elem);
  }

  @Override
  public final void write(TransformLookup t, NamespaceResolver nsr,
      XmlNamespace ns, String name, ElementInfo elem)
      throws IOException {
    // Resetting first makes elem.buf start empty, so the name sits at offset 0 and elementLength
    // equals its length.
    elem.reset();
    elem.elementOffset = 0;
    elem.buf.append(name);
    elem.elementLength = elem.buf.length();
    elem.elementNamespace = ns;

    // Namespaces are compared by identity; only the default namespace needs no prefix.
    if (elem.elementNamespace == elem.defaultNamespace) {
      // Element is in the default namespace
      elem.prefixLength = 0;
    } else {
      // Element is not in the default namespace
      // Determine the prefix to use
      String prefix = elem.mapNamespace(elem.elementNamespace, nsr);
      // The prefix is stored after the name in the same buffer, e.g. a 4-character name then
      // prefix "w" gives elementLength 4, prefixOffset 4 and prefixLength 1.
      elem.prefixOffset = elem.buf.length();
      elem.buf.append(prefix);
      elem.prefixLength = elem.buf.length() - elem.prefixOffset;
    }

    finishElement(t, nsr, elem);
  }

  public final void finishElement(TransformLookup t,
      NamespaceResolver nsr, ElementInfo elem)
      throws IOException {
    // Marks the element changed and sets attributeCount to 0, so the rewritten element carries no
    // attributes.
    elem.modified = true;
    Object prefix = null;
    elem.attributeCount = 0;

  }

  @Override
  public final Object clone() {
    try {
      // Object.clone makes a field-by-field copy, so transform, pending and modified carry over.
      ChildSequenceHandler8 clone = (ChildSequenceHandler8) super.clone();
      clone.context = null;
      return clone;
    } catch (CloneNotSupportedException cnse) {
      // Not reachable while the class implements Cloneable, since Object.clone then does not
      // throw.
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor cur)
      throws IOException {
  }

  @Override
  public final void sendEvent(XmlCursor cur)
      throws IOException {
    // Saved for unbind and resolveRef, which take no cursor of their own.
    this.context = cur;

    ParseState u = cur.levels[cur.elementLevel];
    ElementEventListener listener;
    // A listener registered for the wordprocessing namespace receives the element together with
    // this handler and is recorded on the level; without one, the cursor's generic handler gets a
    // plain start event.
    listener = cur.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (listener != null) {
      ((WordprocessingHandler) listener).handle(u.elementId,
          u.element, this);
      u.namespaceHandler = listener;
    } else {
      cur.eventHandler.startElement(u.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor cur)
      throws IOException {
    ParseState u = cur.levels[cur.elementLevel];
    ElementEventListener listener;
    listener = cur.getEventHandler(XmlNamespace.openxml_wordprocessing);
    // Mirrors sendEvent: the namespace listener gets its dedicated end callback, otherwise the
    // generic handler gets endElement.
    if (listener != null) {
      ((WordprocessingHandler) listener).afterChildSequenceHandler8(
          u.elementId, u.element);
    } else {
      cur.eventHandler.endElement(u.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor cur, int flags, StreamState state)
      throws IOException {
    // Makes the cursor saved by sendEvent active and returns false in every case.
    XmlCursor context = this.context;
    boolean makeActive = false;
    this.context = context;
    this.context.makeActive();

    return makeActive;
  }

  @Override
  public final int moveNextChild(XmlCursor cur)
      throws IOException {
    // The level's ParseState carries the matching state between calls, so each call resumes where
    // the previous one stopped.
    ParseState u = cur.levels[cur.elementLevel];
    ElementInfo child = null;

    // When the enclosing element (one level up) was written as an empty tag there are no children
    // to read, so 0 is returned without reading.
    if (cur.levels[cur.elementLevel - 1].element.elementEmpty) {
      return 0;
    }

    // The same three numbers are passed here and to every invalidElement call below.
    child = cur.readElementWithMC(transform, false, 33457, 33458, 33459);

    // No further child: return 0.
    if (child == null) {
      return 0;
    }

    u.inPreorder = false;
    int returnValue = -1;
    // Runs until some state produces a non-negative result; states that only change elementState
    // or replace child just loop again.
    while (returnValue < 0) {
      switch (u.elementState) {

        // State 0 - no further known elements expected.
        case 0:
          // In state 0 only the no-element marker ends the call; any other child is handed to
          // invalidElement and the returned child is examined again.
          if (child == ElementInfo.NOELEMENT) {
            returnValue = 0; // no event
          } else {
            child = cur.invalidElement(child, 33457, 33458, 33459);
          }
          break;

        // State 1 - start recovery, then restart element matching.
        case 1:
          // Sets up recovery, then falls through to restart matching.
          u.recoveryState = 2;
          u.recoveryIndex = 0;
          //continue

          // State 2 - restart element matching.
        case 2:
          // Saves the current index in saveCount1 and restarts matching at index 0 via state 4.
          u.saveCount1 = u.elementIndex;
          u.elementIndex = 0;
          u.elementState = 4;
          break;

        // State 3 - an element was matched, select the next state.
        case 3:
          // After a match the index advances, then falls through to select the state for the
          // child's kind.
          u.elementIndex++;
          //continue

          // State 4 - select the state for the current element kind.
        case 4:
          // nextState maps the child's kind to states 5–16, or to 0 for an unknown kind.
          u.elementState = nextState(cur, child);
          break;

        // State 5 - expecting element kind 2542
        case 5:
          // A child of another kind restores elementIndex from saveCount2 and goes to state 3,
          // which advances the index and reselects the state by kind.
          if (child.elementKind != 2542) {
            u.elementIndex = u.saveCount2;
            u.elementState = 3;
          } else if (child == ElementInfo.NOELEMENT) {
            // The ending tag of the element is invalid or missing
            if (cur.hasLogger()) {
              cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
            }
            if (cur.hasScrubContext()) {
              cur.getScrubContext().hasInvalidXML = true;
            }
            u.elementState = 0;
          } else if (child.elementKind != 2542) {
            child = cur.invalidElement(child, 33457, 33458, 33459);
          } else if (!child.qualified) {
            child = cur.invalidElement(child, 33457, 33458, 33459);
          } else {
            // Accepted: state 3 makes the next call advance the index. For example, a qualified
            // kind-2542 child reached from state 4 goes 4 → 5 → accepted here, and this call
            // returns setupElement's result for it.
            u.elementState = 3;
            returnValue = cur.setupElement(2542, transform.cnfType);
          }
          break;

        // State 6 - expecting element kind 2541
        case 6:
          if (child.elementKind != 2541) {
            u.elementIndex = u.saveCount2;
            u.elementState = 3;
          } else if (child == ElementInfo.NOELEMENT) {
            // The ending tag of the element is invalid or missing
            if (cur.hasLogger()) {
              cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
            }
            if (cur.hasScrubContext()) {
              cur.getScrubContext().hasInvalidXML = true;
            }
            u.elementState = 0;
          } else if (child.elementKind != 2541) {
            child = cur.invalidElement(child, 33457, 33458, 33459);
          } else if (!child.qualified) {
            child = cur.invalidElement(child, 33457, 33458, 33459);
          } else {
            u.elementState = 3;
            // Kinds 2541, 2934 and 2935 share transform.decimalNumberType.
            returnValue = cur.setupElement(2541, transform.decimalNumberType);
          }
          break;

        // State 7 - expecting element kind 2934
        case 7:
          if (child.elementKind != 2934) {
            u.elementIndex = u.saveCount2;
            u.elementState = 3;
          } else if (child == ElementInfo.NOELEMENT) {
            // The ending tag of the element is invalid or missing
            if (cur.hasLogger()) {
              cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
            }
            if (cur.hasScrubContext()) {
              cur.getScrubContext().hasInvalidXML = true;
            }
            u.elementState = 0;
          } else if (child.elementKind != 2934) {
            child = cur.invalidElement(child, 33457, 33458, 33459);
          } else if (!child.qualified) {
            child = cur.invalidElement(child, 33457, 33458, 33459);
          } else {
            u.elementState = 3;
            returnValue = cur.setupElement(2934, transform.decimalNumberType);
          }
          break;

        // State 8 - expecting element kind 2935
        case 8:
          if (child.elementKind != 2935) {
            u.elementIndex = u.saveCount2;
            u.elementState = 3;
          } else if (child == ElementInfo.NOELEMENT) {
            // The ending tag of the element is invalid or missing
            if (cur.hasLogger()) {
              cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
            }
            if (cur.hasScrubContext()) {
              cur.getScrubContext().hasInvalidXML = true;
            }
            u.elementState = 0;
          } else if (child.elementKind != 2935) {
            child = cur.invalidElement(child, 33457, 33458, 33459);
          } else if (!child.qualified) {
            child = cur.invalidElement(child, 33457, 33458, 33459);
          } else {
            u.elementState = 3;
            returnValue = cur.setupElement(2935, transform.decimalNumberType);
          }
          break;

        // State 9 - expecting element kind 2936
        case 9:
          if (child.elementKind != 2936) {
            u.elementIndex = u.saveCount2;
            u.elementState = 3;
          } else if (child == ElementInfo.NOELEMENT) {
            // The ending tag of the element is invalid or missing
            if (cur.hasLogger()) {
              cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
            }
            if (cur.hasScrubContext()) {
              cur.getScrubContext().hasInvalidXML = true;
            }
            u.elementState = 0;
          } else if (child.elementKind != 2936) {
            child = cur.invalidElement(child, 33457, 33458, 33459);
          } else if (!child.qualified) {
            child = cur.invalidElement(child, 33457, 33458, 33459);
          } else {
            u.elementState = 3;
            // Kinds 2936, 2937 and 2941 share transform.tblWidthType.
            returnValue = cur.setupElement(2936, transform.tblWidthType);
          }
          break;

        // State 10 - expecting element kind 2937
        case 10:
          if (child.elementKind != 2937) {
            u.elementIndex = u.saveCount2;
            u.elementState = 3;
          } else if (child == ElementInfo.NOELEMENT) {
            // The ending tag of the element is invalid or missing
            if (cur.hasLogger()) {
              cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
            }
            if (cur.hasScrubContext()) {
              cur.getScrubContext().hasInvalidXML = true;
            }
            u.elementState = 0;
          } else if (child.elementKind != 2937) {
            child = cur.invalidElement(child, 33457, 33458, 33459);
          } else if (!child.qualified) {
            child = cur.invalidElement(child, 33457, 33458, 33459);
          } else {
            u.elementState = 3;
            returnValue = cur.setupElement(2937, transform.tblWidthType);
          }
          break;

        // State 11 - expecting element kind 2938
        case 11:
          if (child.elementKind != 2938) {
            u.elementIndex = u.saveCount2;
            u.elementState = 3;
          } else if (child == ElementInfo.NOELEMENT) {
            // The ending tag of the element is invalid or missing
            if (cur.hasLogger()) {
              cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
            }
            if (cur.hasScrubContext()) {
              cur.getScrubContext().hasInvalidXML = true;
            }
            u.elementState = 0;
          } else if (child.elementKind != 2938) {
            child = cur.invalidElement(child, 33457, 33458, 33459);
          } else if (!child.qualified) {
            child = cur.invalidElement(child, 33457, 33458, 33459);
          } else {
            u.elementState = 3;
            // Kinds 2938, 2940 and 2942 share transform.onOffState.
            returnValue = cur.setupElement(2938, transform.onOffState);
          }
          break;

        // State 12 - expecting element kind 2939
        case 12:
          if (child.elementKind != 2939) {
            u.elementIndex = u.saveCount2;
            u.elementState = 3;
          } else if (child == ElementInfo.NOELEMENT) {
            // The ending tag of the element is invalid or missing
            if (cur.hasLogger()) {
              cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
            }
            if (cur.hasScrubContext()) {
              cur.getScrubContext().hasInvalidXML = true;
            }
            u.elementState = 0;
          } else if (child.elementKind != 2939) {
            child = cur.invalidElement(child, 33457, 33458, 33459);
          } else if (!child.qualified) {
            child = cur.invalidElement(child, 33457, 33458, 33459);
          } else {
            u.elementState = 3;
            returnValue = cur.setupElement(2939, transform.heightType);
          }
          break;

        // State 13 - expecting element kind 2940
        case 13:
          if (child.elementKind != 2940) {
            u.elementIndex = u.saveCount2;
            u.elementState = 3;
          } else if (child == ElementInfo.NOELEMENT) {
            // The ending tag of the element is invalid or missing
            if (cur.hasLogger()) {
              cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
            }
            if (cur.hasScrubContext()) {
              cur.getScrubContext().hasInvalidXML = true;
            }
            u.elementState = 0;
          } else if (child.elementKind != 2940) {
            child = cur.invalidElement(child, 33457, 33458, 33459);
          } else if (!child.qualified) {
            child = cur.invalidElement(child, 33457, 33458, 33459);
          } else {
            u.elementState = 3;
            returnValue = cur.setupElement(2940, transform.onOffState);
          }
          break;

        // State 14 - expecting element kind 2941
        case 14:
          if (child.elementKind != 2941) {
            u.elementIndex = u.saveCount2;
            u.elementState = 3;
          } else if (child == ElementInfo.NOELEMENT) {
            // The ending tag of the element is invalid or missing
            if (cur.hasLogger()) {
              cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
            }
            if (cur.hasScrubContext()) {
              cur.getScrubContext().hasInvalidXML = true;
            }
            u.elementState = 0;
          } else if (child.elementKind != 2941) {
            child = cur.invalidElement(child, 33457, 33458, 33459);
          } else if (!child.qualified) {
            child = cur.invalidElement(child, 33457, 33458, 33459);
          } else {
            u.elementState = 3;
            returnValue = cur.setupElement(2941, transform.tblWidthType);
          }
          break;

        // State 15 - expecting element kind 2536
        case 15:
          if (child.elementKind != 2536) {
            u.elementIndex = u.saveCount2;
            u.elementState = 3;
          } else if (child == ElementInfo.NOELEMENT) {
            // The ending tag of the element is invalid or missing
            if (cur.hasLogger()) {
              cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
            }
            if (cur.hasScrubContext()) {
              cur.getScrubContext().hasInvalidXML = true;
            }
            u.elementState = 0;
          } else if (child.elementKind != 2536) {
            child = cur.invalidElement(child, 33457, 33458, 33459);
          } else if (!child.qualified) {
            child = cur.invalidElement(child, 33457, 33458, 33459);
          } else {
            u.elementState = 3;
            // Kind 2536 is the only one set up with transform.jcTableType.
            returnValue = cur.setupElement(2536, transform.jcTableType);
          }
          break;

        // State 16 - expecting element kind 2942
        case 16:
          if (child.elementKind != 2942) {
            u.elementIndex = u.saveCount2;
            u.elementState = 3;
          } else if (child == ElementInfo.NOELEMENT) {
            // The ending tag of the element is invalid or missing
            if (cur.hasLogger()) {
              cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
            }
            if (cur.hasScrubContext()) {
              cur.getScrubContext().hasInvalidXML = true;
            }
            u.elementState = 0;
          } else if (child.elementKind != 2942) {
            child = cur.invalidElement(child, 33457, 33458, 33459);
          } else if (!child.qualified) {
            child = cur.invalidElement(child, 33457, 33458, 33459);
          } else {
            u.elementState = 3;
            returnValue = cur.setupElement(2942, transform.onOffState);
          }
          break;

        // Unknown state: reset to state 0
        default:
          // Any state outside 0–16 is reset to 0, so the next pass treats the child as not
          // expected.
          cur.levels[cur.elementLevel].elementState = 0;
      }
    }

    // Non-negative here: 0 when nothing more is read, otherwise setupElement's result.
    return returnValue;
  }

  private int nextState(XmlCursor cur, ElementInfo elem)
      throws IOException {
    // Unknown kinds keep state 0, which hands the child to invalidElement on the next pass.
    int state = 0;
    switch (elem.elementKind) {
      case 2536:
        state = 15;
        break;

      case 2541:
        state = 6;
        break;

      case 2542:
        state = 5;
        break;

      case 2934:
        state = 7;
        break;

      case 2935:
        state = 8;
        break;

      case 2936:
        state = 9;
        break;

      case 2937:
        state = 10;
        break;

      case 2938:
        state = 11;
        break;

      case 2939:
        state = 12;
        break;

      case 2940:
        state = 13;
        break;

      case 2941:
        state = 14;
        break;

      case 2942:
        state = 16;
        break;

      default:
        // Unknown element
        state = 0;
        break;
    }
    return state;
  }


}
