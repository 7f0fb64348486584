/*
 * Walks the children of one WordprocessingML element as a numbered state machine and forwards that
 * element's start and end events to a namespace handler. sendEvent stores the cursor in reader and
 * gives the current level's element to the handler registered for the wordprocessing namespace, or
 * to the cursor's generic event handler if none is registered; sendEndEvent does the same for the
 * end tag, and unbind and resolveRef later reuse the stored cursor. moveNextChild runs once per
 * child: it reads the next element, resumes from the elementState saved in the current ParseState,
 * and steps through states until a child is set up with a type taken from transform or the content
 * ends. The transform object is shared by all clones, and it caches the math type and name ids the
 * first time they are resolved. write builds an element's name and prefix in its buffer, and
 * prepareElement then marks the element modified and clears its attributes.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.StreamState;

/**
 * All child-walk progress lives in the cursor's ParseState for the current level, not in this
 * object; the only mutable fields here are reader, the two flags and modified.
 */
public final class WordProcessingElementHandler2 implements Cloneable, CursorState {
  /**
   * Gate for unbind: readData and unbind itself set it back to false, so unbind does its work at
   * most once each time the flag is set to true. No method in this class sets it to true.
   */
  public boolean unbindPending;
  /**
   * Cursor saved by sendEvent. unbind and resolveRef read it, and clone sets it to null, so those
   * two methods need sendEvent to have run on the same instance first.
   */
  public XmlCursor reader;
  /**
   * Shared holder of the child types passed to setupElement and of the math type and name ids that
   * are resolved lazily. moveNextChild writes those caches into it, so every instance using this
   * transform sees them once resolved.
   */
  final MsooxWordProcessingTransform transform;

  /**
   * Returned by isModified. Nothing in this class assigns it, so it keeps its default of false
   * unless code outside this class sets it. It is separate from the element.modified flag that
   * prepareElement sets.
   */
  public boolean modified;

  // Construtores --------------------------------------------------------------------------------

  public WordProcessingElementHandler2(MsooxWordProcessingTransform transform) {
    // transform must be non-null before moveNextChild runs, because that method reads and writes
    // its fields.
    this.transform = transform;
  }

  /**
   * Leaves transform null. Such an instance can run the event, write and unbind methods, which
   * never touch transform, but it cannot run moveNextChild.
   */
  public WordProcessingElementHandler2() {
    this.transform = null;
  }

  // Atributos -----------------------------------------------------------------------------------

  private boolean enabled = false;

  // Metodos -------------------------------------------------------------------------------------

  @Override
  public final void readData(XmlCursor reader) throws IOException {
    // Only resets the unbind gate. The reader argument is not stored, so the reader field keeps
    // the cursor from the last sendEvent.
    unbindPending = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  /**
   * Prepares the element at the stored cursor's current level again. The element's buffer is
   * protected on the cursor first, then prepareElement flags the element modified and empties its
   * attributes.
   */
  @Override
  public final void unbind() throws IOException {
    if (!unbindPending)
      return;
    // The flag is cleared before any cursor work, so a repeated or nested call returns at once,
    // and the flag stays cleared even if a later step throws.
    unbindPending = false;
    // Uses the cursor stored by sendEvent, not an argument, so sendEvent must already have run on
    // this instance.
    XmlCursor reader = this.reader;
    ElementInfo startElement =
        reader.levels[reader.elementLevel].element;
    ElementInfo endElement =
        reader.levels[reader.elementLevel].element;
    reader.protectBuffer(startElement.buf);
    prepareElement(reader, endElement, startElement);
  }

  /**
   * Rebuilds the element's name from scratch. The local name goes first, at offset 0. Only when
   * the namespace differs from the element's default namespace is the prefix from mapNamespace
   * appended right after it. Example: if reset leaves buf empty, local name p with mapped prefix w
   * gives buf "pw", elementOffset 0, elementLength 1, prefixOffset 1 and prefixLength 1.
   */
  @Override
  public final void write(TransformLookup transformLookup, NamespaceResolver nsResolver,
      XmlNamespace namespace, String localName, ElementInfo element) throws IOException {
    element.reset();
    // elementLength is taken from the whole buffer length after the append, so it equals the local
    // name's length only if reset left buf empty.
    element.elementOffset = 0;
    element.buf.append(localName);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // Identity comparison: only the same XmlNamespace object as defaultNamespace skips the prefix.
    // That case is marked by prefixLength 0, and prefixOffset keeps whatever value reset left.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, nsResolver);
      // The prefix is stored after the local name in the same buffer. Its offset and length are
      // measured from the buffer length before and after the append.
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    // Every element written here ends up flagged modified with no attributes.
    prepareElement(transformLookup, nsResolver, element);
  }

  /**
   * Marks element as changed and drops its attributes by setting attributeCount to 0;
   * transformLookup and nsResolver are not consulted. It is called by write and by unbind.
   */
  public final void prepareElement(TransformLookup transformLookup, NamespaceResolver nsResolver,
      ElementInfo element) throws IOException {
    element.modified = true;
    Object oldValue = null;
    element.attributeCount = 0;
  }

  /**
   * Shallow copy through Object.clone. transform is shared and the flags are copied as they are,
   * while reader is reset to null, so the copy has no cursor until its own sendEvent runs. unbind
   * and resolveRef on the copy need that call first.
   */
  @Override
  public final Object clone() {
    try {
      WordProcessingElementHandler2 clone =
          (WordProcessingElementHandler2) super.clone();
      clone.reader = null;
      return clone;
    } catch (CloneNotSupportedException e) {
      // Cannot be reached while the class implements Cloneable, because Object.clone then does not
      // throw; an unchecked Error is raised instead of a checked exception.
      throw new Error("Can't happen???");
    }
  }

  /**
   * This element type has nothing to capture, so the cursor is ignored.
   */
  @Override
  public void setVariables(XmlCursor reader) throws IOException {}

  /**
   * Dispatches the start tag for the current level. The cursor is saved first so that later unbind
   * and resolveRef calls can reach it.
   */
  @Override
  public final void sendEvent(XmlCursor reader2) throws IOException {
    this.reader = reader2;
    // The current level's state; its elementId and element are what the handler receives.
    ParseState _pstate = reader2.levels[reader2.elementLevel];
    // If a listener is registered for the wordprocessing namespace, it must be a
    // WordprocessingHandler; any other listener type makes the cast below throw
    // ClassCastException.
    ElementEventListener handler =
        reader2.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (handler != null) {
      ((WordprocessingHandler) handler).handle(_pstate.elementId, _pstate.element, this);
      // The handler is recorded on the level's ParseState after it has handled the start element.
      _pstate.namespaceHandler = handler;
    } else {
      // With no namespace handler, the start element goes to the cursor's generic event handler.
      reader2.eventHandler.startElement(_pstate.element);
    }
  }

  /**
   * Mirrors sendEvent for the end tag. It looks the handler up again instead of reading
   * namespaceHandler, and it does not change reader.
   */
  @Override
  public final void sendEndEvent(XmlCursor reader2) throws IOException {
    ParseState _pstate = reader2.levels[reader2.elementLevel];
    ElementEventListener handler =
        reader2.getEventHandler(XmlNamespace.openxml_wordprocessing);
    // With a namespace handler, the end is reported through its afterWordProcessingElementHandler2
    // callback with the same id and element; otherwise the generic handler's endElement receives
    // it.
    if (handler != null) {
      ((WordprocessingHandler) handler).afterWordProcessingElementHandler2(_pstate.elementId, _pstate.element);
    } else {
      reader2.eventHandler.endElement(_pstate.element);
    }
  }

  /**
   * Reactivates the cursor saved by sendEvent and always returns false. The arguments do not
   * affect the result, because reader2 is replaced by the stored cursor before it is used.
   */
  @Override
  public boolean resolveRef(XmlCursor reader2, int elementId, StreamState element) throws IOException {
    reader2 = this.reader;
    boolean changed = false;
    this.reader = reader2;
    // makeActive runs on the stored cursor, so sendEvent must have run on this instance first; a
    // fresh clone has no cursor here.
    this.reader.makeActive();
    return changed;
  }

  /**
   * Moves to the next valid child and returns the setup result for it, or 0 when there is none.
   * Progress is kept in the ParseState at the current level: elementState picks the step,
   * elementIndex counts the items in the current group, and saveCount1, saveCount2 and saveCount3
   * hold outer counts while a nested group runs. Each call reads one element, then runs states
   * until one of them sets result; states that only choose the next state leave result negative,
   * so several of them run per call.
   */
  @Override
  public final int moveNextChild(XmlCursor cursor) throws IOException {
    // state holds the walk at the current level; fromState, one level below it, holds the element
    // whose emptiness is checked. This requires elementLevel to be at least 1.
    ParseState state = cursor.levels[cursor.elementLevel];
    ParseState fromState = cursor.levels[cursor.elementLevel - 1];
    // An element written as empty has no children to read, so 0 is returned without reading an
    // element or changing any state.
    if (fromState.element.elementEmpty)
      return 0;
    int result = -1; // Assume we'll call more states
    // Reads the next element, passing the transform and the three fixed ids that every
    // invalidElement call below also receives. A null result ends the walk with 0 before
    // inPreorder is touched.
    ElementInfo e = cursor.readElementWithMC(transform, false, 33457, 33458, 33459);
    if (e == null)
      return 0;
    state.inPreorder = false;
    // The loop exits when state 0 meets NOELEMENT (result 0) or when setupElement returns a
    // non-negative value. Every other step only changes elementState and loops again, with e
    // either unchanged or replaced by invalidElement.
    while (result < 0) {
      // Trace of two 2891 children followed by a 2441 child, starting in state 2. First call: 2 to
      // 4 to 5 to 7, which sets up 2891 and parks in 6. Second call: 6 raises elementIndex to 1,
      // then 7 sets up again. Third call: 6 raises it to 2; 7 sees 2441 and restores elementIndex
      // to 0 from saveCount2; 3 raises it to 1; 4 picks 10; 10 saves 1 in saveCount2; 12 picks 13;
      // and 13 sets up 2441 and parks in 11.
      switch (state.elementState) {

        case 0:
          // State 0 is the sink. At the end of content it returns 0. Otherwise each element is
          // handed to invalidElement, and the element it returns is tested on the next pass, until
          // NOELEMENT arrives.
          if (e == ElementInfo.NOELEMENT) {
            result = 0;
            break;
          }
          e = cursor.invalidElement(e, 33457, 33458, 33459);
          break;

        // Entry state that also sets the recovery fields: recoveryState 2 and recoveryIndex 0 are
        // set before the outer count is saved and the outer group starts at index 0.
        case 1:
          state.recoveryState = 2;
          state.recoveryIndex = 0;
          state.saveCount1 = state.elementIndex;
          state.elementIndex = 0;
          state.elementState = 4;
          break;

        // Same as state 1, but the recovery fields are left untouched.
        case 2:
          state.saveCount1 = state.elementIndex;
          state.elementIndex = 0;
          state.elementState = 4;
          break;

        // State 3 counts one more item of the outer group, then falls through to 4, which
        // classifies e with stateForStartKind.
        case 3:
          state.elementIndex++;
        case 4:
          state.elementState = stateForStartKind(cursor, e);
          break;

        // Starts a run of 2891 elements: the outer index is saved in saveCount2 and counting
        // restarts at 0.
        case 5: {
          state.saveCount2 = state.elementIndex;
          state.elementIndex = 0;
          state.elementState = 7;
          break;
        }

        // The walk returns here after each 2891 child, so elementIndex counts the 2891 children;
        // it then falls through to 7.
        case 6:
          state.elementIndex++;
        case 7: {
          while (true) {
            // The first element that is not 2891 ends the run. The outer index comes back from
            // saveCount2, and state 3 counts the finished run as one outer item before classifying
            // e again.
            if (e.elementKind != 2891) {
              state.elementIndex = state.saveCount2;
              state.elementState = 3;
              break;
            }
            while (true) {
              if (e == ElementInfo.NOELEMENT) {

                if (cursor.hasLogger()) {
                  cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() + "' ended invalidly");
                }
                if (cursor.hasScrubContext()) {
                  cursor.getScrubContext().hasInvalidXML = true;
                }
                state.elementState = 0;
                break;
              }
              while (true) {
                if (e.elementKind != 2891) {
                  e = cursor.invalidElement(e, 33457, 33458, 33459);
                  break;
                }
                // An element of the right kind that is unqualified is still rejected through
                // invalidElement, and state 7 is retried with whatever invalidElement returns.
                if (!e.qualified) {
                  e = cursor.invalidElement(e, 33457, 33458, 33459);
                  break;
                }
                // Parks in 6 so the next call continues the run; the child is set up with
                // repeatedChildType.
                state.elementState = 6;
                result = cursor.setupElement(2891,
                    transform.repeatedChildType);
                break;
              }
              break;
            }
            break;
          }
        }
          break;

        // Single-element step for kind 2437. End of content here is logged as an invalid ending,
        // sets hasInvalidXML on the scrub context, and drops to state 0, which then returns 0. A
        // wrong kind or an unqualified element goes to invalidElement, and state 8 is retried with
        // its result.
        case 8: {
          while (true) {
            if (e == ElementInfo.NOELEMENT) {

              if (cursor.hasLogger()) {
                cursor.getLogger().logWarning(
                    "The element '" + cursor.getFullPath() + "' ended invalidly");
              }
              if (cursor.hasScrubContext()) {
                cursor.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
              break;
            }
            if (e.elementKind != 2437) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            if (!e.qualified) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            // Parking in 3 means the next call counts this choice as one outer item before
            // classifying the next element.
            state.elementState = 3;
            result = cursor.setupElement(2437,
                transform.firstChoiceType);
            break;
          }
        }
          break;

        // Same pattern as state 8 for kind 2438, set up with secondChoiceType.
        case 9: {
          while (true) {
            if (e == ElementInfo.NOELEMENT) {

              if (cursor.hasLogger()) {
                cursor.getLogger().logWarning(
                    "The element '" + cursor.getFullPath() + "' ended invalidly");
              }
              if (cursor.hasScrubContext()) {
                cursor.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
              break;
            }
            if (e.elementKind != 2438) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            if (!e.qualified) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            state.elementState = 3;
            result = cursor.setupElement(2438, transform.secondChoiceType);
            break;
          }
          break;
        }

        // Starts the inner group for kinds 2441 to 2463 and the two math kinds, saving the outer
        // index in saveCount2.
        case 10:
          state.saveCount2 = state.elementIndex;
          state.elementIndex = 0;
          state.elementState = 12;
          break;

        // Each finished inner item returns here and is counted. stateForChildKind then routes e,
        // and any kind outside the inner set sends the walk to state 3, which raises elementIndex
        // from its current value.
        case 11:
          state.elementIndex++;
        case 12:
          state.elementState = stateForChildKind(cursor, e);
          break;

        // Kind 2441 is optional here. Any other kind restores elementIndex from saveCount3 and
        // returns to 11; a qualified match is set up with proofErrType and parks in 11.
        case 13: {
          while (true) {
            if (e.elementKind != 2441) {
              state.elementIndex = state.saveCount3;
              state.elementState = 11;
              break;
            }
            while (true) {
              if (e == ElementInfo.NOELEMENT) {

                if (cursor.hasLogger()) {
                  cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() + "' ended invalidly");
                }
                if (cursor.hasScrubContext()) {
                  cursor.getScrubContext().hasInvalidXML = true;
                }
                state.elementState = 0;
                break;
              }
              while (true) {
                if (e.elementKind != 2441) {
                  e = cursor.invalidElement(e, 33457, 33458, 33459);
                  break;
                }
                if (!e.qualified) {
                  e = cursor.invalidElement(e, 33457, 33458, 33459);
                  break;
                }
                state.elementState = 11;
                result = cursor.setupElement(2441,
                    transform.proofErrType);
                break;
              }
              break;
            }
            break;
          }
        }
          break;

        // Same as state 13 for kind 2442, with permStartType.
        case 14: {
          while (true) {
            if (e.elementKind != 2442) {
              state.elementIndex = state.saveCount3;
              state.elementState = 11;
              break;
            }
            while (true) {
              if (e == ElementInfo.NOELEMENT) {

                if (cursor.hasLogger()) {
                  cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() + "' ended invalidly");
                }
                if (cursor.hasScrubContext()) {
                  cursor.getScrubContext().hasInvalidXML = true;
                }
                state.elementState = 0;
                break;
              }
              while (true) {
                if (e.elementKind != 2442) {
                  e = cursor.invalidElement(e, 33457, 33458, 33459);
                  break;
                }
                if (!e.qualified) {
                  e = cursor.invalidElement(e, 33457, 33458, 33459);
                  break;
                }
                state.elementState = 11;
                result = cursor.setupElement(2442,
                    transform.permStartType);
                break;
              }
              break;
            }
            break;
          }
        }
          break;

        // Same as state 13 for kind 2443, with permType.
        case 15: {
          while (true) {
            if (e.elementKind != 2443) {
              state.elementIndex = state.saveCount3;
              state.elementState = 11;
              break;
            }
            while (true) {
              if (e == ElementInfo.NOELEMENT) {

                if (cursor.hasLogger()) {
                  cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() + "' ended invalidly");
                }
                if (cursor.hasScrubContext()) {
                  cursor.getScrubContext().hasInvalidXML = true;
                }
                state.elementState = 0;
                break;
              }
              while (true) {
                if (e.elementKind != 2443) {
                  e = cursor.invalidElement(e, 33457, 33458, 33459);
                  break;
                }
                if (!e.qualified) {
                  e = cursor.invalidElement(e, 33457, 33458, 33459);
                  break;
                }
                state.elementState = 11;
                result = cursor.setupElement(2443,
                    transform.permType);
                break;
              }
              break;
            }
            break;
          }
        }
          break;

        // Starts the nested group for kinds 2444 to 2459. The inner index moves to saveCount3,
        // which is the value that states 13 to 15, 35 and 36 restore.
        case 16:
          state.saveCount3 = state.elementIndex;
          state.elementIndex = 0;
          state.elementState = 18;
          break;

        // Each finished child of kind 2444 to 2459 returns here and is counted. stateForNextKind
        // sends each of those sixteen kinds to its own state from 19 to 34, and anything else back
        // to 11.
        case 17:
          state.elementIndex++;
        case 18:
          state.elementState = stateForNextKind(cursor, e);
          break;

        // States 19 to 34 follow the state 8 pattern for one kind each and park in 17 on success;
        // state 19 uses bookmarkType for kind 2444.
        case 19: {
          while (true) {
            if (e == ElementInfo.NOELEMENT) {

              if (cursor.hasLogger()) {
                cursor.getLogger().logWarning(
                    "The element '" + cursor.getFullPath() + "' ended invalidly");
              }
              if (cursor.hasScrubContext()) {
                cursor.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
              break;
            }
            if (e.elementKind != 2444) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            if (!e.qualified) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            state.elementState = 17;
            result = cursor.setupElement(2444,
                transform.bookmarkType);
            break;
          }
        }
          break;

        // markupRangeType serves kinds 2445, 2447, 2449, 2450 and 2451.
        case 20: {
          while (true) {
            if (e == ElementInfo.NOELEMENT) {

              if (cursor.hasLogger()) {
                cursor.getLogger().logWarning(
                    "The element '" + cursor.getFullPath() + "' ended invalidly");
              }
              if (cursor.hasScrubContext()) {
                cursor.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
              break;
            }
            if (e.elementKind != 2445) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            if (!e.qualified) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            state.elementState = 17;
            result = cursor.setupElement(2445,
                transform.markupRangeType);
            break;
          }
        }
          break;

        // moveBookmarkType serves both 2446 and 2448.
        case 21: {
          while (true) {
            if (e == ElementInfo.NOELEMENT) {

              if (cursor.hasLogger()) {
                cursor.getLogger().logWarning(
                    "The element '" + cursor.getFullPath() + "' ended invalidly");
              }
              if (cursor.hasScrubContext()) {
                cursor.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
              break;
            }
            if (e.elementKind != 2446) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            if (!e.qualified) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            state.elementState = 17;
            result = cursor.setupElement(2446,
                transform.moveBookmarkType);
            break;
          }
        }
          break;

        case 22: {
          while (true) {
            if (e == ElementInfo.NOELEMENT) {

              if (cursor.hasLogger()) {
                cursor.getLogger().logWarning(
                    "The element '" + cursor.getFullPath() + "' ended invalidly");
              }
              if (cursor.hasScrubContext()) {
                cursor.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
              break;
            }
            if (e.elementKind != 2447) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            if (!e.qualified) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            state.elementState = 17;
            result = cursor.setupElement(2447,
                transform.markupRangeType);
            break;
          }
        }
          break;

        case 23: {
          while (true) {
            if (e == ElementInfo.NOELEMENT) {

              if (cursor.hasLogger()) {
                cursor.getLogger().logWarning(
                    "The element '" + cursor.getFullPath() + "' ended invalidly");
              }
              if (cursor.hasScrubContext()) {
                cursor.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
              break;
            }
            if (e.elementKind != 2448) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            if (!e.qualified) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            state.elementState = 17;
            result = cursor.setupElement(2448,
                transform.moveBookmarkType);
            break;
          }
        }
          break;

        case 24: {
          while (true) {
            if (e == ElementInfo.NOELEMENT) {

              if (cursor.hasLogger()) {
                cursor.getLogger().logWarning(
                    "The element '" + cursor.getFullPath() + "' ended invalidly");
              }
              if (cursor.hasScrubContext()) {
                cursor.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
              break;
            }
            if (e.elementKind != 2449) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            if (!e.qualified) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            state.elementState = 17;
            result = cursor.setupElement(2449,
                transform.markupRangeType);
            break;
          }
        }
          break;

        case 25: {
          while (true) {
            if (e == ElementInfo.NOELEMENT) {

              if (cursor.hasLogger()) {
                cursor.getLogger().logWarning(
                    "The element '" + cursor.getFullPath() + "' ended invalidly");
              }
              if (cursor.hasScrubContext()) {
                cursor.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
              break;
            }
            if (e.elementKind != 2450) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            if (!e.qualified) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            state.elementState = 17;
            result = cursor.setupElement(2450,
                transform.markupRangeType);
            break;
          }
        }
          break;

        case 26: {
          while (true) {
            if (e == ElementInfo.NOELEMENT) {

              if (cursor.hasLogger()) {
                cursor.getLogger().logWarning(
                    "The element '" + cursor.getFullPath() + "' ended invalidly");
              }
              if (cursor.hasScrubContext()) {
                cursor.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
              break;
            }
            if (e.elementKind != 2451) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            if (!e.qualified) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            state.elementState = 17;
            result = cursor.setupElement(2451,
                transform.markupRangeType);
            break;
          }
        }
          break;

        // trackChangeType serves kinds 2452, 2454, 2456 and 2458, and markupType serves 2453,
        // 2455, 2457 and 2459; the two alternate through states 27 to 34.
        case 27: {
          while (true) {
            if (e == ElementInfo.NOELEMENT) {

              if (cursor.hasLogger()) {
                cursor.getLogger().logWarning(
                    "The element '" + cursor.getFullPath() + "' ended invalidly");
              }
              if (cursor.hasScrubContext()) {
                cursor.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
              break;
            }
            if (e.elementKind != 2452) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            if (!e.qualified) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            state.elementState = 17;
            result = cursor.setupElement(2452,
                transform.trackChangeType);
            break;
          }
        }
          break;

        case 28: {
          while (true) {
            if (e == ElementInfo.NOELEMENT) {

              if (cursor.hasLogger()) {
                cursor.getLogger().logWarning(
                    "The element '" + cursor.getFullPath() + "' ended invalidly");
              }
              if (cursor.hasScrubContext()) {
                cursor.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
              break;
            }
            if (e.elementKind != 2453) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            if (!e.qualified) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            state.elementState = 17;
            result = cursor.setupElement(2453,
                transform.markupType);
            break;
          }
        }
          break;

        case 29: {
          while (true) {
            if (e == ElementInfo.NOELEMENT) {

              if (cursor.hasLogger()) {
                cursor.getLogger().logWarning(
                    "The element '" + cursor.getFullPath() + "' ended invalidly");
              }
              if (cursor.hasScrubContext()) {
                cursor.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
              break;
            }
            if (e.elementKind != 2454) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            if (!e.qualified) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            state.elementState = 17;
            result = cursor.setupElement(2454,
                transform.trackChangeType);
            break;
          }
        }
          break;

        case 30: {
          while (true) {
            if (e == ElementInfo.NOELEMENT) {

              if (cursor.hasLogger()) {
                cursor.getLogger().logWarning(
                    "The element '" + cursor.getFullPath() + "' ended invalidly");
              }
              if (cursor.hasScrubContext()) {
                cursor.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
              break;
            }
            if (e.elementKind != 2455) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            if (!e.qualified) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            state.elementState = 17;
            result = cursor.setupElement(2455,
                transform.markupType);
            break;
          }
        }
          break;

        case 31: {
          while (true) {
            if (e == ElementInfo.NOELEMENT) {

              if (cursor.hasLogger()) {
                cursor.getLogger().logWarning(
                    "The element '" + cursor.getFullPath() + "' ended invalidly");
              }
              if (cursor.hasScrubContext()) {
                cursor.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
              break;
            }
            if (e.elementKind != 2456) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            if (!e.qualified) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            state.elementState = 17;
            result = cursor.setupElement(2456,
                transform.trackChangeType);
            break;
          }
        }
          break;

        case 32: {
          while (true) {
            if (e == ElementInfo.NOELEMENT) {

              if (cursor.hasLogger()) {
                cursor.getLogger().logWarning(
                    "The element '" + cursor.getFullPath() + "' ended invalidly");
              }
              if (cursor.hasScrubContext()) {
                cursor.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
              break;
            }
            if (e.elementKind != 2457) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            if (!e.qualified) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            state.elementState = 17;
            result = cursor.setupElement(2457,
                transform.markupType);
            break;
          }
        }
          break;

        case 33: {
          while (true) {
            if (e == ElementInfo.NOELEMENT) {

              if (cursor.hasLogger()) {
                cursor.getLogger().logWarning(
                    "The element '" + cursor.getFullPath() + "' ended invalidly");
              }
              if (cursor.hasScrubContext()) {
                cursor.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
              break;
            }
            if (e.elementKind != 2458) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            if (!e.qualified) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            state.elementState = 17;
            result = cursor.setupElement(2458,
                transform.trackChangeType);
            break;
          }
        }
          break;

        case 34: {
          while (true) {
            if (e == ElementInfo.NOELEMENT) {

              if (cursor.hasLogger()) {
                cursor.getLogger().logWarning(
                    "The element '" + cursor.getFullPath() + "' ended invalidly");
              }
              if (cursor.hasScrubContext()) {
                cursor.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
              break;
            }
            if (e.elementKind != 2459) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            if (!e.qualified) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            state.elementState = 17;
            result = cursor.setupElement(2459,
                transform.markupType);
            break;
          }
          break;
        }

        // Same optional pattern as state 13 for kind 2460, with runTrackChangeType.
        case 35: {
          while (true) {
            if (e.elementKind != 2460) {
              state.elementIndex = state.saveCount3;
              state.elementState = 11;
              break;
            }
            while (true) {
              if (e == ElementInfo.NOELEMENT) {

                if (cursor.hasLogger()) {
                  cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() + "' ended invalidly");
                }
                if (cursor.hasScrubContext()) {
                  cursor.getScrubContext().hasInvalidXML = true;
                }
                state.elementState = 0;
                break;
              }
              while (true) {
                if (e.elementKind != 2460) {
                  e = cursor.invalidElement(e, 33457, 33458, 33459);
                  break;
                }
                if (!e.qualified) {
                  e = cursor.invalidElement(e, 33457, 33458, 33459);
                  break;
                }
                state.elementState = 11;
                result = cursor.setupElement(2460,
                    transform.runTrackChangeType);
                break;
              }
              break;
            }
            break;
          }
          break;
        }

        // Same optional pattern as state 13 for kind 2461, with runTrackChangeType.
        case 36: {
          while (true) {
            if (e.elementKind != 2461) {
              state.elementIndex = state.saveCount3;
              state.elementState = 11;
              break;
            }
            while (true) {
              if (e == ElementInfo.NOELEMENT) {

                if (cursor.hasLogger()) {
                  cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() + "' ended invalidly");
                }
                if (cursor.hasScrubContext()) {
                  cursor.getScrubContext().hasInvalidXML = true;
                }
                state.elementState = 0;
                break;
              }
              while (true) {
                if (e.elementKind != 2461) {
                  e = cursor.invalidElement(e, 33457, 33458, 33459);
                  break;
                }
                if (!e.qualified) {
                  e = cursor.invalidElement(e, 33457, 33458, 33459);
                  break;
                }
                state.elementState = 11;
                result = cursor.setupElement(2461,
                    transform.runTrackChangeType);
                break;
              }
              break;
            }
            break;
          }
          break;
        }

        // Unlike states 35 and 36, states 37 and 38 follow the state 8 pattern, so a wrong kind
        // goes to invalidElement instead of back to 11. Both use runTrackChangeType and park in
        // 11.
        case 37: {
          while (true) {
            if (e == ElementInfo.NOELEMENT) {

              if (cursor.hasLogger()) {
                cursor.getLogger().logWarning(
                    "The element '" + cursor.getFullPath() + "' ended invalidly");
              }
              if (cursor.hasScrubContext()) {
                cursor.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
              break;
            }
            if (e.elementKind != 2462) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            if (!e.qualified) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            state.elementState = 11;
            result = cursor.setupElement(2462,
                transform.runTrackChangeType);
            break;
          }
          break;
        }

        case 38: {
          while (true) {
            if (e == ElementInfo.NOELEMENT) {

              if (cursor.hasLogger()) {
                cursor.getLogger().logWarning(
                    "The element '" + cursor.getFullPath() + "' ended invalidly");
              }
              if (cursor.hasScrubContext()) {
                cursor.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
              break;
            }
            if (e.elementKind != 2463) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            if (!e.qualified) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            state.elementState = 11;
            result = cursor.setupElement(2463,
                transform.runTrackChangeType);
            break;
          }
          break;
        }

        // Starts the math group for kinds 4464 and 4465, saving the inner index in saveCount3.
        case 39:
          state.saveCount3 = state.elementIndex;
          state.elementIndex = 0;
          state.elementState = 41;
          break;

        // Counts each finished math child. stateForMathKind sends 4464 to 42, 4465 to 43 and
        // anything else back to 11.
        case 40:
          state.elementIndex++;
        case 41:
          state.elementState = stateForMathKind(cursor, e);
          break;

        case 42: {
          // oMathPara
          while (true) {
            if (e == ElementInfo.NOELEMENT) {

              if (cursor.hasLogger()) {
                cursor.getLogger().logWarning(
                    "The element '" + cursor.getFullPath() + "' ended invalidly");
              }
              if (cursor.hasScrubContext()) {
                cursor.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
              break;
            }
            if (e.elementKind != 4464) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            if (!e.qualified) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            // The next state is set before the type and id are resolved, so the walk parks in 40
            // as soon as validation succeeds.
            state.elementState = 40;
            // CT_OMathPara is resolved from the math namespace only on first use and cached on the
            // shared transform; later calls, and other instances that share this transform, reuse
            // it.
            if ( transform.oMathParaType == null) {
               transform.oMathParaType = cursor.getForeignType(
                  "http://schemas.openxmlformats.org/officeDocument/2006/math",
                  "CT_OMathPara");
            }
            // -1 marks the name id as not yet resolved; once an id is resolved it replaces -1 and
            // is kept.
            if ( transform.oMathParaId ==  -1) {
               transform.oMathParaId =
                  cursor.getForeignNameId(
                      "http://schemas.openxmlformats.org/officeDocument/2006/math", "oMathPara");
            }
            result = cursor.setupElement(transform.oMathParaId,
                 transform.oMathParaType);
            break;
          }
        }
          break;

        case 43: {
          // oMath
          while (true) {
            if (e == ElementInfo.NOELEMENT) {

              if (cursor.hasLogger()) {
                cursor.getLogger().logWarning(
                    "The element '" + cursor.getFullPath() + "' ended invalidly");
              }
              if (cursor.hasScrubContext()) {
                cursor.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
              break;
            }
            if (e.elementKind != 4465) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            if (!e.qualified) {
              e = cursor.invalidElement(e, 33457, 33458, 33459);
              break;
            }
            state.elementState = 40;
            // Same lazy caching for CT_OMath. Its name id is kept in mainSinkClone, where -1 again
            // means unresolved.
            if ( transform.oMathType == null) {
               transform.oMathType = cursor.getForeignType(
                  "http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMath");
            }
            if ( transform.mainSinkClone == -1) {
               transform.mainSinkClone =
                  cursor
                      .getForeignNameId(
                          "http://schemas.openxmlformats.org/officeDocument/2006/math", "oMath");
            }
            result = cursor.setupElement(transform.mainSinkClone,
                 transform.oMathType);
            break;
          }
        }
          break;

        // Any state number without a case falls to the sink state 0, which rejects the remaining
        // elements.
        default:
          state.elementState = 0;
          break;
      }
    }
    return result;
  }

  /**
   * Classifies an element at the outer level. 2437 and 2438 go to their single-element states 8
   * and 9, 2891 starts the repeated run at 5, and every kind the inner group handles (2441 to
   * 2463, 4464, 4465) enters it at 10. Anything else goes to the sink state 0. For example, kind
   * 2460 yields 10, and stateForChildKind then sends it on to 35.
   */
  private int stateForStartKind(XmlCursor cursor, ElementInfo e) throws IOException {
    switch (e.elementKind) {
      case 2437:
        return 8;
      case 2438:
        return 9;
      case 2441:
      case 2442:
      case 2443:
      case 2444:
      case 2445:
      case 2446:
      case 2447:
      case 2448:
      case 2449:
      case 2450:
      case 2451:
      case 2452:
      case 2453:
      case 2454:
      case 2455:
      case 2456:
      case 2457:
      case 2458:
      case 2459:
      case 2460:
      case 2461:
      case 2462:
      case 2463:
      case 4464:
      case 4465:
        return 10;
      case 2891:
        return 5;
      default:
        return 0;
    }
  }

  /**
   * Routes e inside the inner group. 2441 to 2443 map to 13 to 15, the whole 2444 to 2459 block
   * enters its nested group at 16, 2460 to 2463 map to 35 to 38, and both math kinds enter at 39.
   * Any other kind goes to 3 to leave the group.
   */
  private int stateForChildKind(XmlCursor cursor, ElementInfo e) throws IOException {
    switch (e.elementKind) {
      case 2441:
        return 13;
      case 2442:
        return 14;
      case 2443:
        return 15;
      case 2444:
      case 2445:
      case 2446:
      case 2447:
      case 2448:
      case 2449:
      case 2450:
      case 2451:
      case 2452:
      case 2453:
      case 2454:
      case 2455:
      case 2456:
      case 2457:
      case 2458:
      case 2459:
        return 16;
      case 2460:
        return 35;
      case 2461:
        return 36;
      case 2462:
        return 37;
      case 2463:
        return 38;
      case 4464:
      case 4465:
        return 39;
      default:
        return 3;
    }
  }

  /**
   * Gives each kind in the nested group its own state, equal to the kind minus 2425: 2444 gives 19
   * and 2459 gives 34. Other kinds return 11, which ends the nested group.
   */
  private int stateForNextKind(XmlCursor cursor, ElementInfo e) throws IOException {
    switch (e.elementKind) {
      case 2444:
        return 19;
      case 2445:
        return 20;
      case 2446:
        return 21;
      case 2447:
        return 22;
      case 2448:
        return 23;
      case 2449:
        return 24;
      case 2450:
        return 25;
      case 2451:
        return 26;
      case 2452:
        return 27;
      case 2453:
        return 28;
      case 2454:
        return 29;
      case 2455:
        return 30;
      case 2456:
        return 31;
      case 2457:
        return 32;
      case 2458:
        return 33;
      case 2459:
        return 34;
      default:
        return 11;
    }
  }

  /**
   * 4464 maps to 42 and 4465 to 43; any other kind returns 11, which ends the math group.
   */
  private int stateForMathKind(XmlCursor cursor, ElementInfo e) throws IOException {
    switch (e.elementKind) {
      case 4464:
        return 42;
      case 4465:
        return 43;
      default:
        return 11;
    }
  }

}
