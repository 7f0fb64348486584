/*
 * Drives one element of the wordprocessing transform over an XmlCursor. sendEvent and sendEndEvent
 * route start and end events to a WordprocessingHandler registered on the cursor for the
 * openxml_wordprocessing namespace, or to the cursor's general eventHandler when none is
 * registered. write and writeAttributes fill an output ElementInfo with a new local name, an
 * optional prefix and an attribute count. moveNextChild reads one child per call with
 * readElementWithMC and feeds it to a resumable state machine kept in the ParseState of the
 * cursor's current level. That machine accepts element kinds 3035 to 3099 in a fixed order, kind
 * 3094 once more, and then any run of kind 3100. The context field links the calls: sendEvent
 * stores the cursor and unbind and resolveRef later read it, so sendEvent has to run first on each
 * instance or clone.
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

/**
 * Keeps only a few flags and the stored cursor in its fields. The position of moveNextChild among
 * an element's children lives in the cursor's ParseState, so the handler can stop after every
 * accepted child and resume on the next call. Being Cloneable, a configured handler can be copied
 * through clone, which shares the transform but drops the cursor.
 */
public final class WordElementHandler implements Cloneable, CursorState {
  /**
   * Supplies the transform passed to readElementWithMC, and the onOffState and
   * repeatedChildHandler values handed to setupElement when moveNextChild accepts a child. It is
   * null when the no-argument constructor is used, so an instance built that way must not reach an
   * accepting branch of moveNextChild.
   */
  final MsooxWordProcessingTransform transform;

  /**
   * Gates unbind, which does its work only while this is true and clears it first. readData clears
   * it as well, and no method of this class sets it to true.
   */
  public boolean pending;
  /**
   * Returned by isModified. No method of this class assigns it, so unless other code sets this
   * public field it keeps its default false.
   */
  public boolean modified;

  private boolean initialized = false;
  /**
   * Cursor passed to the most recent sendEvent. unbind and resolveRef dereference it without a
   * null check, so both need a prior sendEvent on this same object; clone sets it to null in the
   * copy.
   */
  public XmlCursor context;

  /**
   * Binds the handler to the transform whose fields moveNextChild reads each time it accepts a
   * child.
   */
  public WordElementHandler(final MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }

  /**
   * Leaves transform null. write, writeAttributes, sendEvent and sendEndEvent never read
   * transform, but moveNextChild reads transform.onOffState or transform.repeatedChildHandler as
   * soon as a child is accepted.
   */
  public WordElementHandler() {

    transform = null;
  }

  /**
   * Ignores its cursor argument and only clears pending, so any unbind that follows returns at
   * once until pending is set again elsewhere.
   */
  @Override public final void readData(final XmlCursor context) throws IOException {
    pending = false;
  }

  @Override public boolean isModified() {
    return modified;
  }

  /**
   * Writes attributes for the element at the stored cursor's current level, at most once for each
   * time pending is set.
   */
  @Override public final void unbind() throws IOException {
    if(!pending) return;
    // Cleared before any work, so a second call returns at the check above. If writeAttributes
    // throws, the flag is already false and a later unbind does not retry the work.
    pending = false;

    // Takes the cursor stored by sendEvent, since this method has no cursor parameter. Without a
    // prior sendEvent the field is null and the next statement throws NullPointerException.
    XmlCursor context = this.context;

    // elementLevel must be a valid index into levels; the element read is the one at the cursor's
    // current level.
    ElementInfo element = context.levels[context.elementLevel].element;
    // Reads the same slot of the same level as the line above, so element and originalElement are
    // the same ElementInfo object in what follows.
    ElementInfo originalElement = context.levels[context.elementLevel].element;
    // Called before writeAttributes, so whatever protectBuffer records about element.buf is in
    // place when attributes are written for that same element.
    context.protectBuffer(element.buf);

    // Hands the stored cursor to writeAttributes, followed by the level's element twice, once as
    // the original and once as the current element.
    writeAttributes(context, originalElement, element);
  }

  /**
   * Builds the output element from scratch. The local name and the prefix are both stored as text
   * in outElement.buf and located by offset and length pairs, and writeAttributes then sets the
   * attribute count. The defaultNamespace argument becomes the element's namespace. The prefix
   * decision compares it with the output element's own defaultNamespace field, not with any
   * argument.
   */
  @Override public final void write(TransformLookup lookup, NamespaceResolver nsResolver,
                                    XmlNamespace defaultNamespace, String newLocalName, ElementInfo outElement) throws IOException {
    // Reset runs first because every offset and length below is taken from the length of buf at
    // that point.
    outElement.reset();

    // Calculate new element name.
    outElement.elementOffset = 0;
    // elementOffset was fixed at 0 just above, so the name is located at the start of buf.
    // elementLength on the next line is then the whole length of buf after the append.
    outElement.buf.append(newLocalName);
    // Worked example: if buf is empty after reset, appending a newLocalName of "tbl" gives
    // elementOffset 0 and elementLength 3.
    outElement.elementLength = outElement.buf.length();
    // Stored as the element's namespace. The test below compares it by reference, with ==, against
    // outElement.defaultNamespace, so two distinct XmlNamespace objects take the prefix branch
    // even if they hold equal values.
    outElement.elementNamespace = defaultNamespace;

    // Calculate new namespace prefix
    if (outElement.elementNamespace == outElement.defaultNamespace) {
            // Same object as the output element's default namespace, so the name is written
            // without a prefix. prefixLength is 0, and prefixOffset keeps whatever value reset
            // left.
            outElement.prefixLength = 0;
    } else {

            // The prefix for the element's namespace comes from outElement.mapNamespace with the
            // given resolver, and its text is placed in the same buffer after the local name.
            String prefix = outElement.mapNamespace(outElement.elementNamespace, nsResolver);

        // prefixOffset is the length of buf before the append, so the prefix starts right after
        // the name. Continuing the example, name "tbl" at offsets 0 to 2 and prefix "w" give
        // prefixOffset 3, prefixLength 1 and buffer text "tblw".
        outElement.prefixOffset = outElement.buf.length();
        outElement.buf.append(prefix);
        // Length is the growth of buf across the append, which equals the length of the prefix
        // just appended. An empty prefix gives prefixLength 0, the same value as the unprefixed
        // branch.
        outElement.prefixLength = outElement.buf.length() - outElement.prefixOffset;
    }

    // Write attributes.
    writeAttributes(lookup, nsResolver, outElement);
  }

  /**
   * Finishes the output element for write by marking outElement as modified and setting its
   * attribute count to zero. An element produced through write therefore carries no attributes set
   * by this method.
   */
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver nsResolver,
                                    ElementInfo outElement) throws IOException {
    // Sets the flag on outElement, not on this handler's own modified field, so isModified is
    // unaffected by writing.
    outElement.modified = true;

    Object attrEncoder = null;
    int attributeCount = 0;

    // attributeCount receives the local counter, which is 0 when declared and unchanged before
    // this assignment, so the stored count is always 0.
    outElement.attributeCount = attributeCount;
  }

  /**
   * Shallow copy through Object.clone: the boolean flags are copied and the transform reference is
   * shared with the original.
   */
  @Override public final Object clone() {
    try {
      WordElementHandler nse = (WordElementHandler)super.clone();
      // Without this the copy would point at the original's cursor, and its unbind or resolveRef
      // would act on that cursor. After clearing, the copy needs its own sendEvent before either
      // of those.
      nse.context = null;
      return nse;
    } catch (final CloneNotSupportedException cnse) {
      // Object.clone throws CloneNotSupportedException only for classes that do not implement
      // Cloneable, and this class does, so the catch is not expected to run. If it does, an Error
      // is thrown instead of returning null.
      throw new Error("Can't happen???");
    }
  }

  /**
   * Does nothing and does not store the cursor; only sendEvent assigns context.
   */
  @Override public void setVariables(XmlCursor context) throws IOException {}

  /**
   * Start-of-element dispatch. When the cursor has a handler for openxml_wordprocessing, that
   * handler receives the element id, the element and this object. Otherwise the cursor's general
   * eventHandler gets a plain startElement call.
   */
  @Override public final void sendEvent(XmlCursor context) throws IOException {
    // Stored before the dispatch below, so the field already names this cursor while the handler
    // call runs, and afterwards when unbind or resolveRef read it.
    this.context = context;

    // The ParseState of the current level supplies the element id and element that are passed on,
    // and records which handler took the start event.
    final ParseState state = context.levels[context.elementLevel];
    // Looked up on every call rather than kept in a field, so the handler used is the one
    // registered on the cursor at the time of the event.
    final ElementEventListener eventHandler =
        context.getEventHandler(XmlNamespace.openxml_wordprocessing);
    // A non-null handler is cast to WordprocessingHandler, so any other ElementEventListener
    // registered for this namespace makes the cast throw ClassCastException.
    if(eventHandler != null) {
            ((WordprocessingHandler)eventHandler).handle(state.elementId, state.element, this);
      // Recorded on the level only after handle returns without throwing. The fallback path below
      // leaves namespaceHandler as it was.
      state.namespaceHandler = eventHandler;
    } else {
      final ElementInfo element = state.element;
      // Fallback for a cursor with no wordprocessing handler: only the element is passed, without
      // its id or this object.
      context.eventHandler.startElement(element);
    }
  }

  /**
   * End-of-element counterpart of sendEvent. It repeats the handler lookup instead of reading the
   * namespaceHandler recorded at start. It uses its cursor argument, not the stored context, so it
   * does not depend on an earlier sendEvent on this object.
   */
  @Override public final void sendEndEvent(XmlCursor context) throws IOException {
    final ParseState state = context.levels[context.elementLevel];
    final ElementEventListener eventHandler =
        context.getEventHandler(XmlNamespace.openxml_wordprocessing);
    // afterWordElementHandler receives the id and the element but not this object, unlike handle
    // in sendEvent. The same cast rule applies, so a listener of another type throws
    // ClassCastException.
    if(eventHandler != null) {
      ((WordprocessingHandler)eventHandler).afterWordElementHandler(state.elementId, state.element);
    } else {
      // Pairs with startElement in sendEvent when no wordprocessing handler is registered on the
      // cursor.
      context.eventHandler.endElement(state.element);
    }
  }

  /**
   * Ignores its cursor, id and state arguments. It reactivates the cursor stored by sendEvent and
   * reports no error in every case.
   */
  @Override
  public boolean resolveRef(XmlCursor cursor, int id,
      StreamState state) throws IOException {
    this.context = this.context;
    final boolean error = false;
    // Acts on the stored field, so a fresh instance or a fresh clone, whose context is null,
    // throws NullPointerException here until sendEvent has run.
    this.context.makeActive();
    // error is a constant false, so this method never reports a failure through its result. An
    // IOException from makeActive still propagates to the caller.
    return error;
  }

  /**
   * Returns what setupElement returned for the next accepted child, or 0 when there is no further
   * child. Progress lives in the ParseState of the current level. elementState is the position in
   * the expected child order, elementIndex counts repeats of kind 3100, and saveCount2 holds an
   * elementIndex to restore. Each call reads one element, then loops through states until a step
   * sets retValue to 0 or more.
   */
  @Override public final int moveNextChild(final XmlCursor context) throws IOException {
    // -1 means no result yet and keeps the while loop running; each path that ends the call
    // assigns retValue.
    int retValue = -1;
    ElementInfo element;
    // Same ParseState object as context.levels[context.elementLevel]. The default branch writes
    // through that longer expression and therefore changes this same state.
    ParseState state = context.levels[context.elementLevel];

    // Check to see if we are already at the last child.
    if(context.levels[context.elementLevel-1].element.elementEmpty) return 0;

    // Reached only when the parent level, at elementLevel - 1, holds an element that is not empty,
    // so elementLevel must be at least 1. The three numbers passed here are the same three that
    // every invalidElement call in this method receives.
    element = context.readElementWithMC(transform, false, 33457, 33458, 33459);
    // A null read is reported as 0 straight away, before inPreorder is cleared and without
    // touching elementState.
    if(element == null) return 0;

    // Cleared before any state runs, so it is false whenever the method gets past the read.
    state.inPreorder = false;
    // Each pass tests the current element in the current state. A pass that only moves to another
    // state, or replaces the element through invalidElement, leaves retValue at -1 and runs again,
    // so one call can walk many states. Example: with elementState 5 and an element of kind 3039,
    // state 5 (3037) and state 6 (3038) do not match and advance. State 7 then accepts it, stores
    // 8 and returns setupElement's result.
    while(retValue < 0) {
      // Only case 1 falls into case 2 and case 70 into case 71. In every other case each branch
      // ends with break, which leaves the switch but not the while loop, so control goes back to
      // the loop test.
      switch(state.elementState) {
        // State 0 follows a finished or reset sequence. Here only the shared sentinel
        // ElementInfo.NOELEMENT, compared by identity, ends the call, and it ends it with 0.
        case 0:
                   if(element == ElementInfo.NOELEMENT) { retValue = 0; break; }
                   else element = context.invalidElement(element, 33457, 33458, 33459);
           // Any other element in state 0 is handed to invalidElement, and state 0 is retried with
           // whatever that returns. The call ends in this state only once that result is
           // NOELEMENT.
           break;
       // Resets the recovery fields to state 2 and index 0, then falls into case 2 with the same
       // element, since this case has no break.
       case 1: state.recoveryState = 2;
               state.recoveryIndex = 0;
       // States 2 and 3 share one body, which expects kind 3035 first. When entered from state 1,
       // elementState is still 1 until this body changes it.
       case 2:
       case 3:
           // A kind other than 3035 means that child is absent. The else branch moves to state 4,
           // and the same element is tried against the next expected kind.
           if(element.elementKind == 3035) {
               // If the sentinel NOELEMENT arrives with this kind, the element counts as an early
               // end. A warning with the cursor's full path is logged when a logger exists, and
               // invalid XML is flagged on the scrub context when one exists. The machine then
               // drops to state 0, whose next pass returns 0.
               if(element == ElementInfo.NOELEMENT) {
                   // The warning text is built from getFullPath only inside the hasLogger test, so
                   // no message string is built when no logger is attached.
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   // Every early end in this method sets hasInvalidXML to true and none clears it,
                   // so one early end leaves the flag set on the scrub context.
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3035) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       // A matching but unqualified element goes to invalidElement, and the loop
                       // reruns with the returned element. elementState is unchanged here, so when
                       // entered through state 1 the retry runs case 1 again and repeats the
                       // recovery reset.
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           // The state is advanced before setupElement runs, so the next call
                           // starts at state 4 and a second 3035 cannot be accepted.
                           // transform.onOffState is the handler given for every kind from 3035 to
                           // 3099; only kind 3100 uses another.
                           state.elementState = 4;
                           // setupElement's result becomes retValue. If it were negative, the loop
                           // would go on with the same element in state 4, whose expected kind
                           // differs, so the element would move forward from there.
                           retValue = context.setupElement(3035, transform.onOffState); break;
                       }
                   }
               }
           } else {
               // Skipping an expected kind restores elementIndex from saveCount2 each time;
               // saveCount2 is written only in state 69.
               state.elementIndex = state.saveCount2;
               state.elementState = 4;
               break;
           }
       // States 4 to 67 repeat the pattern of states 2 and 3 for one kind each, the kind being the
       // state number plus 3032. State 4 takes 3036 and moves to 5, and state 67 takes 3099 and
       // moves to 68.
       case 4:
           if(element.elementKind == 3036) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3036) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 5;
                           retValue = context.setupElement(3036, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 5;
               break;
           }
       // State 5 takes 3037. If the element has kind 3041 here, states 5 to 8 each restore
       // elementIndex and advance within the same call, and state 9 accepts it and stores 10.
       case 5:
           if(element.elementKind == 3037) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3037) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 6;
                           retValue = context.setupElement(3037, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 6;
               break;
           }
       // State 6 takes 3038. Once any later kind has been accepted, elementState is already past
       // 6, so a 3038 arriving afterwards is not taken here.
       case 6:
           if(element.elementKind == 3038) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3038) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 7;
                           retValue = context.setupElement(3038, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 7;
               break;
           }
       case 7:
           if(element.elementKind == 3039) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3039) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 8;
                           retValue = context.setupElement(3039, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 8;
               break;
           }
       // State 8 takes 3040. A 3040 arriving after its slot, say with elementState 12, is walked
       // through states 12 to 68, then 69 and 71. Not being 3100, it drops to state 0, where it
       // goes to invalidElement.
       case 8:
           if(element.elementKind == 3040) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3040) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 9;
                           retValue = context.setupElement(3040, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 9;
               break;
           }
       // State 9 takes 3041, that is 9 plus 3032. The NOELEMENT branch here, as in every state,
       // does not return by itself; it moves to state 0, and only the next pass of the loop
       // produces the 0.
       case 9:
           if(element.elementKind == 3041) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3041) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 10;
                           retValue = context.setupElement(3041, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 10;
               break;
           }
       // State 10 takes 3042. After an unqualified 3042, elementState stays 10, so the element
       // returned by invalidElement is tested at this same state before any later one.
       case 10:
           if(element.elementKind == 3042) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3042) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 11;
                           retValue = context.setupElement(3042, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 11;
               break;
           }
       case 11:
           if(element.elementKind == 3043) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3043) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 12;
                           retValue = context.setupElement(3043, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 12;
               break;
           }
       // State 12 takes 3044. Starting from state 4, a first child of kind 3044 passes eight
       // states, 4 to 11, before this one accepts it.
       case 12:
           if(element.elementKind == 3044) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3044) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 13;
                           retValue = context.setupElement(3044, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 13;
               break;
           }
       case 13:
           if(element.elementKind == 3045) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3045) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 14;
                           retValue = context.setupElement(3045, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 14;
               break;
           }
       case 14:
           if(element.elementKind == 3046) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3046) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 15;
                           retValue = context.setupElement(3046, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 15;
               break;
           }
       // State 15 takes 3047. From state 4, eleven states (4 to 14) are skipped in one call before
       // it is accepted, and each skip writes saveCount2 into elementIndex.
       case 15:
           if(element.elementKind == 3047) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3047) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 16;
                           retValue = context.setupElement(3047, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 16;
               break;
           }
       case 16:
           if(element.elementKind == 3048) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3048) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 17;
                           retValue = context.setupElement(3048, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 17;
               break;
           }
       case 17:
           if(element.elementKind == 3049) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3049) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 18;
                           retValue = context.setupElement(3049, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 18;
               break;
           }
       // State 18 takes 3050, that is 18 plus 3032. From state 10, the kinds 3042 to 3049 are
       // tested first, eight mismatches, before it is accepted here.
       case 18:
           if(element.elementKind == 3050) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3050) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 19;
                           retValue = context.setupElement(3050, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 19;
               break;
           }
       case 19:
           if(element.elementKind == 3051) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3051) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 20;
                           retValue = context.setupElement(3051, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 20;
               break;
           }
       case 20:
           if(element.elementKind == 3052) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3052) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 21;
                           retValue = context.setupElement(3052, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 21;
               break;
           }
       // State 21 takes 3053. Every accepting branch stores the next state before calling
       // setupElement, so an exception from setupElement still leaves elementState at 22 for any
       // later call.
       case 21:
           if(element.elementKind == 3053) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3053) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 22;
                           retValue = context.setupElement(3053, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 22;
               break;
           }
       case 22:
           if(element.elementKind == 3054) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3054) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 23;
                           retValue = context.setupElement(3054, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 23;
               break;
           }
       case 23:
           if(element.elementKind == 3055) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3055) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 24;
                           retValue = context.setupElement(3055, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 24;
               break;
           }
       // State 24 takes 3056 and moves to 25. An element of kind 3056 that is not qualified never
       // advances the state by itself; only the element returned by invalidElement can.
       case 24:
           if(element.elementKind == 3056) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3056) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 25;
                           retValue = context.setupElement(3056, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 25;
               break;
           }
       case 25:
           if(element.elementKind == 3057) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3057) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 26;
                           retValue = context.setupElement(3057, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 26;
               break;
           }
       case 26:
           if(element.elementKind == 3058) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3058) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 27;
                           retValue = context.setupElement(3058, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 27;
               break;
           }
       // State 27 takes 3059. An element whose kind matches no state from here to 68, and is not
       // 3100, ends in state 0, where it is passed to invalidElement.
       case 27:
           if(element.elementKind == 3059) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3059) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 28;
                           retValue = context.setupElement(3059, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 28;
               break;
           }
       case 28:
           if(element.elementKind == 3060) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3060) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 29;
                           retValue = context.setupElement(3060, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 29;
               break;
           }
       case 29:
           if(element.elementKind == 3061) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3061) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 30;
                           retValue = context.setupElement(3061, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 30;
               break;
           }
       // State 30 takes 3062, that is 30 plus 3032, and stores 31 on acceptance.
       case 30:
           if(element.elementKind == 3062) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3062) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 31;
                           retValue = context.setupElement(3062, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 31;
               break;
           }
       case 31:
           if(element.elementKind == 3063) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3063) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 32;
                           retValue = context.setupElement(3063, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 32;
               break;
           }
       case 32:
           if(element.elementKind == 3064) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3064) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 33;
                           retValue = context.setupElement(3064, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 33;
               break;
           }
       // State 33 takes 3065. Accepting it from state 4 after all earlier kinds are absent means
       // 29 skipped states, 4 to 32, within one call.
       case 33:
           if(element.elementKind == 3065) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3065) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 34;
                           retValue = context.setupElement(3065, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 34;
               break;
           }
       case 34:
           if(element.elementKind == 3066) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3066) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 35;
                           retValue = context.setupElement(3066, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 35;
               break;
           }
       case 35:
           if(element.elementKind == 3067) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3067) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 36;
                           retValue = context.setupElement(3067, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 36;
               break;
           }
       // State 36 takes 3068 and moves to 37. From state 30, a 3068 is first tested against 3062
       // to 3067, six mismatches, before acceptance.
       case 36:
           if(element.elementKind == 3068) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3068) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 37;
                           retValue = context.setupElement(3068, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 37;
               break;
           }
       case 37:
           if(element.elementKind == 3069) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3069) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 38;
                           retValue = context.setupElement(3069, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 38;
               break;
           }
       case 38:
           if(element.elementKind == 3070) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3070) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 39;
                           retValue = context.setupElement(3070, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 39;
               break;
           }
       // State 39 takes 3071. Between two calls the only record of progress is elementState 40 in
       // the ParseState, not any field of this handler.
       case 39:
           if(element.elementKind == 3071) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3071) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 40;
                           retValue = context.setupElement(3071, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 40;
               break;
           }
       case 40:
           if(element.elementKind == 3072) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3072) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 41;
                           retValue = context.setupElement(3072, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 41;
               break;
           }
       case 41:
           if(element.elementKind == 3073) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3073) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 42;
                           retValue = context.setupElement(3073, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 42;
               break;
           }
       // State 42 takes 3074. If an unqualified 3074 is replaced by invalidElement with NOELEMENT,
       // that sentinel is tested here again, and its kind decides whether this state treats it as
       // an early end or moves on to 43.
       case 42:
           if(element.elementKind == 3074) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3074) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 43;
                           retValue = context.setupElement(3074, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 43;
               break;
           }
       case 43:
           if(element.elementKind == 3075) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3075) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 44;
                           retValue = context.setupElement(3075, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 44;
               break;
           }
       case 44:
           if(element.elementKind == 3076) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3076) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 45;
                           retValue = context.setupElement(3076, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 45;
               break;
           }
       // State 45 takes 3077. invalidElement gets the same three numbers from every state, so only
       // the element itself differs between rejections.
       case 45:
           if(element.elementKind == 3077) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3077) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 46;
                           retValue = context.setupElement(3077, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 46;
               break;
           }
       case 46:
           if(element.elementKind == 3078) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3078) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 47;
                           retValue = context.setupElement(3078, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 47;
               break;
           }
       case 47:
           if(element.elementKind == 3079) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3079) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 48;
                           retValue = context.setupElement(3079, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 48;
               break;
           }
       // State 48 takes 3080. States 2 and 3 share one slot, states 4 to 67 hold 64 slots and
       // state 68 holds one more. That allows at most 66 single children, 1 + 64 + 1, before the
       // run of 3100.
       case 48:
           if(element.elementKind == 3080) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3080) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 49;
                           retValue = context.setupElement(3080, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 49;
               break;
           }
       case 49:
           if(element.elementKind == 3081) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3081) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 50;
                           retValue = context.setupElement(3081, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 50;
               break;
           }
       case 50:
           if(element.elementKind == 3082) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3082) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 51;
                           retValue = context.setupElement(3082, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 51;
               break;
           }
       // State 51 takes 3083. Its skip branch moves only one state forward, so reaching state 0
       // from here passes the remaining states 52 to 68, then 69 and 71, all within one call.
       case 51:
           if(element.elementKind == 3083) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3083) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 52;
                           retValue = context.setupElement(3083, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 52;
               break;
           }
       case 52:
           if(element.elementKind == 3084) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3084) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 53;
                           retValue = context.setupElement(3084, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 53;
               break;
           }
       case 53:
           if(element.elementKind == 3085) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3085) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 54;
                           retValue = context.setupElement(3085, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 54;
               break;
           }
       // State 54 takes 3086 and moves to 55. Acceptance hands control back to the caller through
       // retValue, so a following child of kind 3087 is read by a new call.
       case 54:
           if(element.elementKind == 3086) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3086) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 55;
                           retValue = context.setupElement(3086, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 55;
               break;
           }
       case 55:
           if(element.elementKind == 3087) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3087) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 56;
                           retValue = context.setupElement(3087, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 56;
               break;
           }
       case 56:
           if(element.elementKind == 3088) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3088) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 57;
                           retValue = context.setupElement(3088, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 57;
               break;
           }
       // State 57 takes 3089. After acceptance the next call resumes at 58, so a second 3089 as
       // the next child is tested against 3090 onward and ends in state 0 at invalidElement.
       case 57:
           if(element.elementKind == 3089) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3089) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 58;
                           retValue = context.setupElement(3089, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 58;
               break;
           }
       case 58:
           if(element.elementKind == 3090) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3090) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 59;
                           retValue = context.setupElement(3090, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 59;
               break;
           }
       case 59:
           if(element.elementKind == 3091) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3091) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 60;
                           retValue = context.setupElement(3091, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 60;
               break;
           }
       // State 60 takes 3092 and stores 61. elementIndex is not touched on acceptance, only on
       // skips, so it keeps the saveCount2 value written by the latest skip.
       case 60:
           if(element.elementKind == 3092) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3092) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 61;
                           retValue = context.setupElement(3092, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 61;
               break;
           }
       case 61:
           if(element.elementKind == 3093) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3093) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 62;
                           retValue = context.setupElement(3093, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 62;
               break;
           }
       // State 62 takes 3094 and moves to 63; state 68 tests the same kind later in the order.
       case 62:
           if(element.elementKind == 3094) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3094) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 63;
                           retValue = context.setupElement(3094, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 63;
               break;
           }
       case 63:
           if(element.elementKind == 3095) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3095) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 64;
                           retValue = context.setupElement(3095, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 64;
               break;
           }
       case 64:
           if(element.elementKind == 3096) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3096) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 65;
                           retValue = context.setupElement(3096, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 65;
               break;
           }
       case 65:
           if(element.elementKind == 3097) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3097) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 66;
                           retValue = context.setupElement(3097, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 66;
               break;
           }
       // State 66 takes 3098. With only 3099, 3094 and the 3100 run left after it, an element of
       // kind 3090 arriving here drops to state 0.
       case 66:
           if(element.elementKind == 3098) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3098) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 67;
                           retValue = context.setupElement(3098, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 67;
               break;
           }
       // State 67 takes 3099, the last kind in the plus-3032 pattern, and moves to 68.
       case 67:
           if(element.elementKind == 3099) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3099) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 68;
                           retValue = context.setupElement(3099, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 68;
               break;
           }
       // State 68 tests kind 3094, the kind state 62 also takes. After a 3094 accepted at 62 and
       // states 63 to 67 passed, a further 3094 can be accepted here, moving to 69. Any other kind
       // moves to 69 and restores elementIndex.
       case 68:
           if(element.elementKind == 3094) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3094) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 69;
                           retValue = context.setupElement(3094, transform.onOffState); break;
                       }
                   }
               }
           } else {
               state.elementIndex = state.saveCount2;
               state.elementState = 69;
               break;
           }
       // Reached only when state 68 did not accept the element. It saves elementIndex into
       // saveCount2, starts the count of kind 3100 children at 0 and jumps to 71, skipping the
       // increment in 70 for the first one. The break reruns the loop with the same element.
       case 69: state.saveCount2 = state.elementIndex;
                state.elementIndex = 0;
                state.elementState = 71;
                break;
       // Entered on the call after a 3100 was accepted: elementIndex goes up by one and the new
       // element falls into case 71. Example: for four 3100 children, elementIndex is 0, 1 and 2
       // as the first three are set up, and 3 when the fourth is tested.
       case 70: state.elementIndex++;
       // Only kind 3100 repeats: a match stores state 70, not a later state, so the next call
       // comes back here through the increment.
       case 71:
           if(element.elementKind == 3100) {
               if(element == ElementInfo.NOELEMENT) {
                   if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                   if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                   state.elementState = 0;
                   break;
               } else {
                   if(element.elementKind != 3100) {
                       element = context.invalidElement(element, 33457, 33458, 33459);
                       break;
                   } else {
                       if(!element.qualified) {
                           element = context.invalidElement(element, 33457, 33458, 33459);
                           break;
                       } else {
                           state.elementState = 70;
                           // Uses transform.repeatedChildHandler, the only setupElement call in
                           // this method not given onOffState.
                           retValue = context.setupElement(3100, transform.repeatedChildHandler); break;
                       }
                   }
               }
           } else {
               // Any other element ends the run: elementIndex goes back to the value saved in
               // state 69 and the machine drops to state 0. There the same element either is
               // NOELEMENT and yields 0, or goes to invalidElement.
               state.elementIndex = state.saveCount2;
               state.elementState = 0;
               break;
           }
       // An elementState outside 0 to 71 is reset to 0, and the loop then processes the same
       // element in state 0.
       default:
           context.levels[context.elementLevel].elementState = 0;
           break;
      }
    }

    // The loop exits only with retValue at 0 or more, so the result is either 0 from state 0 or
    // the last setupElement result that was not negative.
    return retValue;
  }
}
