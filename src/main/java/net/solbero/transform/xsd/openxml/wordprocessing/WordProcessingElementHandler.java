/*
 * Validates and dispatches the children of one wordprocessing element, and routes that element's
 * start and end events. moveNextChild is a resumable state machine. Each call reads the next child
 * through the cursor and checks it against an optional ordered run of the four sequence kinds,
 * then against a choice group of up to 40 children. It hands an accepted child to one of the
 * transform's handler objects through setupElement, and keeps its progress in the ParseState of
 * the current level so that the next call resumes from there. sendEvent and sendEndEvent pass the
 * element to a registered wordprocessing listener, or else to the cursor's default event handler;
 * sendEvent also saves the cursor, which unbind and resolveRef later read. write and unbind
 * rebuild an ElementInfo and finish it through prepareElement.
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
 * Holds one saved cursor and two flags per instance. clone returns a copy that shares the
 * transform but has no cursor, so each copy needs sendEvent before resolveRef, or before an unbind
 * with pending set, dereferences that cursor.
 */
public final class WordProcessingElementHandler implements Cloneable, CursorState {
   /**
    * Supplies the per-kind child handlers that moveNextChild passes to setupElement, and is the
    * first argument to readElementWithMC. clone copies the reference, so all copies share one
    * transform.
    */
   final MsooxWordProcessingTransform transform;

   /**
    * Binds the handler to the transform whose handler fields moveNextChild reads when it accepts a
    * child.
    */
   public WordProcessingElementHandler(MsooxWordProcessingTransform transform) {
      this.transform = transform;
   }

   /**
    * Leaves transform null. With it, any path through moveNextChild that reaches setupElement
    * throws NullPointerException when it reads a handler field from transform. The event, write,
    * clone and unbind paths never touch transform.
    */
   public WordProcessingElementHandler() {
      this.transform = null;
   }

   /**
    * Cursor saved by sendEvent. unbind and resolveRef read it back instead of taking a cursor
    * argument, and clone sets it to null in the copy.
    */
   public XmlCursor context;
   /**
    * Gate for unbind: while it is false, unbind returns at once. readData and unbind both lower
    * it, so each time the flag is raised, unbind does its work at most once.
    */
   public boolean pending;
   /**
    * The flag that isModified reports. It is separate from the modified field on ElementInfo that
    * prepareElement sets to true.
    */
   public boolean modified;



   /**
    * Ignores its cursor and only lowers pending. An unbind that follows, with no new raise of the
    * flag, therefore does nothing.
    */
   @Override
   public final void readData(XmlCursor context) throws IOException {
      this.pending = false;
   }

   /**
    * Reports this handler's own flag, not the state of any ElementInfo it has prepared.
    */
   @Override
   public boolean isModified() {
      return modified;
   }

   /**
    * Finishes the element at the current level of the cursor saved by sendEvent, but only while
    * pending is set.
    */
   @Override
   public final void unbind() throws IOException {
      // Returning here while pending is false also means context is never read, so unbind does no
      // harm before sendEvent has saved a cursor.
      if (! pending) return;
      // The flag is lowered before the work starts, so a second unbind returns at once even if
      // protectBuffer or prepareElement throws.
      pending = false;
      XmlCursor c = context;
      // ei and tei are read through the same expression and refer to one ElementInfo.
      // prepareElement therefore receives that element both as its resolver argument and as the
      // element to finish.
      ElementInfo ei = c.levels[c.elementLevel].element;
      ElementInfo tei = c.levels[c.elementLevel].element;
      // The element's buffer goes to protectBuffer first, so this always runs before
      // prepareElement changes the element's fields.
      c.protectBuffer(ei.buf);
      prepareElement(c, tei, ei);
   }

   /**
    * Rebuilds into so that its buffer holds the local name, followed by the prefix when one is
    * needed, with offsets and lengths indexing that buffer, and then finishes it through
    * prepareElement. For localName "p" and a namespace mapped to prefix "w", starting from an
    * empty buffer, the buffer becomes "pw" with elementOffset 0, elementLength 1, prefixOffset 1
    * and prefixLength 1.
    */
   @Override
   public final void write(TransformLookup context,
                           NamespaceResolver namespaceResolver,
                           XmlNamespace namespace,
                           String localName,
                           ElementInfo into) throws IOException {
      // reset runs before anything is appended. elementLength below is the whole buffer length, so
      // it equals the length of the local name only when the buffer is empty after reset.
      into.reset();
      into.elementOffset = 0;
      into.buf.append(localName);
      into.elementLength = into.buf.length();
      // The namespace is stored before the test below, because the test compares the stored field
      // rather than the argument.
      into.elementNamespace = namespace;
      // The comparison is by reference, so only the identical default namespace object skips the
      // prefix. In that branch prefixLength is 0 and prefixOffset keeps whatever value reset left.
      if (into.elementNamespace == into.defaultNamespace) into.prefixLength = 0;
      else {
         // The prefix comes from mapNamespace with the caller's resolver. It is appended after the
         // local name, not in front of it.
         String prefix = into.mapNamespace(into.elementNamespace, namespaceResolver);
         // The buffer length before the append is the index just past the local name, for example
         // 1 after "p".
         into.prefixOffset = into.buf.length();
         into.buf.append(prefix);
         // The length is measured from the buffer, so an empty prefix string also gives
         // prefixLength 0, the same value as the default-namespace case.
         into.prefixLength = into.buf.length() - into.prefixOffset;
      }
      // context and namespaceResolver are passed on, but prepareElement reads neither of them.
      prepareElement(context, namespaceResolver, into);
   }

   /**
    * Finishes an element by flagging it modified and setting its attribute count to zero. The
    * lookup and resolver arguments are not read, so the result depends only on into.
    */
   public final void prepareElement(TransformLookup context,
                                     NamespaceResolver namespaceResolver,
                                     ElementInfo into) throws IOException {
      // Sets the flag on into, which is separate from this handler's own modified field.
      into.modified = true;
      Object nsList = null;

      int auxCount = 0;

      // auxCount is still 0 at this point, so every call leaves into with attributeCount 0,
      // whatever count the element had before.
      into.attributeCount = auxCount;
   }




   /**
    * Makes a shallow copy with Object.clone, so transform, pending and modified are copied as they
    * are. context is set to null, so the copy cannot act on the original's cursor until its own
    * sendEvent stores one.
    */
   @Override
   public final Object clone() {
      try {
         WordProcessingElementHandler copy = (WordProcessingElementHandler) super.clone();
         copy.context = null;
         return copy;
      } catch(CloneNotSupportedException nse) {
         // Object.clone throws CloneNotSupportedException only for classes that do not implement
         // Cloneable, and this class does. The exception is wrapped in an Error, so clone can
         // declare no checked exception.
         throw new Error("Can't happen???");
      }
   }


   /**
    * Accepts the container cursor and returns without reading it or changing any field.
    */
   @Override
   public void setVariables(XmlCursor container) throws IOException {
      return;
   }


   /**
    * Starts an element. It saves the cursor for unbind and resolveRef, then passes the start to
    * the listener registered for the wordprocessing namespace, or to the cursor's eventHandler as
    * a plain startElement when no such listener exists.
    */
   @Override
   public final void sendEvent(XmlCursor context) throws IOException {
      // Saved before the dispatch, so context already holds this cursor when the listener receives
      // this handler in the handle call.
      this.context = context;
      ParseState state = context.levels[context.elementLevel];
      // A listener registered for this namespace must be a WordprocessingHandler, because the cast
      // below throws ClassCastException for any other type.
      ElementEventListener delegate = context.getEventHandler(XmlNamespace.openxml_wordprocessing);
      if (delegate != null) {
         ((WordprocessingHandler) delegate).handle(state.elementId, state.element, this);
         // The listener is recorded on the level only after handle returns. If handle throws,
         // namespaceHandler on this level is left unchanged.
         state.namespaceHandler = delegate;
      }
      else context.eventHandler.startElement(state.element);
   }

   /**
    * Ends an element in the same way sendEvent starts it. It looks the listener up again instead
    * of reading the namespaceHandler stored on the level, then calls
    * afterWordProcessingElementHandler or endElement.
    */
   @Override
   public final void sendEndEvent(XmlCursor context) throws IOException {
      ParseState state = context.levels[context.elementLevel];
      // As in sendEvent, a listener of another type than WordprocessingHandler throws
      // ClassCastException at the cast.
      ElementEventListener delegate = context.getEventHandler(XmlNamespace.openxml_wordprocessing);
      if (delegate != null) ((WordprocessingHandler) delegate).afterWordProcessingElementHandler(state.elementId, state.element);
      else context.eventHandler.endElement(state.element);
   }

   /**
    * Ignores all three arguments, makes the cursor saved by sendEvent active again and always
    * returns false, so this handler never reports a reference as resolved.
    */
   @Override
   public boolean resolveRef(XmlCursor context, int currentState, StreamState state) throws IOException {
      // context is read and written back unchanged. The cursor that is activated is the saved one,
      // not the context argument.
      XmlCursor current = this.context;
      boolean isResolved = false;

      this.context = current;
      // Throws NullPointerException when no cursor has been saved, for example on a fresh clone
      // before sendEvent.
      this.context.makeActive();
      return isResolved;
   }




   /**
    * Accepts at most one child per call and returns the first non-negative result: setupElement's
    * result for an accepted child, or 0 when the children have ended or none could be read.
    * state.elementState holds the progress. States 1 to 7 walk the optional sequence kinds 2460 to
    * 2463 in order, state 8 opens the choice group, states 9 and 10 count and dispatch choice
    * children, states 11 to 50 each accept one kind, and state 0 waits for the end marker.
    */
   @Override
   @SuppressWarnings("fallthrough")
   public final int moveNextChild(XmlCursor c) throws IOException {
      // -1 keeps the loop running. Any case that stores 0 or more in result ends the loop on its
      // next test.
      int result = -1;
      ParseState state = c.levels[c.elementLevel];
      ElementInfo ei;
      // When the element at index elementLevel - 1 is marked empty, 0 is returned before any read,
      // and the state is left as it was for that level.
      if (c.levels[c.elementLevel - 1].element.elementEmpty) return 0;

      // Reads the next child using the transform. The same three codes are passed here and to
      // every invalidElement call below.
      ei = c.readElementWithMC(transform, false, 33457, 33458, 33459);
      // A null read also ends the children with 0. The state, including inPreorder, is left
      // untouched.
      if (ei == null) return 0;
      // Cleared only after a child has been read, so neither early return changes inPreorder.
      state.inPreorder = false;






      // Cases that only change state break out of the switch but not out of the loop, so one child
      // can pass through several states in one call. For example, kind 2802 arriving in state 8
      // goes 8, then 10, which maps it to 11, and state 11 accepts it.
      while (result < 0) {
         // The switch reads elementState from the level on every pass, so a state stored by one
         // case takes effect on the next pass, and a state stored before a return takes effect on
         // the next call.
         switch (state.elementState) {


            // End state. Any element other than the end marker goes to invalidElement, and the
            // element it returns is tested again here. When the marker arrives the call returns 0
            // and the state stays 0.
            case 0:
               if ( ei != ei.NOELEMENT ) {
                  ei = c.invalidElement(ei, 33457, 33458, 33459);
                  break;
               }
               // Ending with 0 here is how a well-formed element reports that it has no more
               // children.
               result = 0;
               break;

            // Entry state: sets recoveryState to 2 and recoveryIndex to 0, then falls through into
            // the sequence test of states 2 and 3.
            case 1:
               state.recoveryState = 2;
               state.recoveryIndex = 0;
            case 2:
            case 3:
               // A child that is none of the four sequence kinds skips the whole sequence.
               // elementIndex is restored from saveCount2, and state 8 opens the choice group with
               // this same child, which is not consumed.
               if (! isSequenceKind(c, ei) ) { state.elementIndex = state.saveCount2; state.elementState = 8; break; }

            // States 4 to 7 each take one sequence kind at most once. A child of another kind
            // moves on to the next state without being consumed, so missing sequence children are
            // passed over, but one that arrives out of order falls through to the choice group,
            // where it maps to state 0 and is handled as invalid.
            case 4:

               if ( ei.elementKind != 2460  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 5;
                  break;
               }
               // At the end marker the method logs a warning with the element's full path when a
               // logger exists, sets hasInvalidXML on the scrub context when one exists, and moves
               // to state 0, where the same marker ends the call with 0.
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2460  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               // An element of the right kind that is not qualified goes to invalidElement. The
               // element that invalidElement returns is tested again in this same state.
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               // The next state is stored before setupElement runs, so the following call starts
               // at 5. If setupElement returns a negative value, the loop continues into state 5
               // with this same child.
               state.elementState = 5;
               // All four sequence kinds go to the transform's sequenceElementHandler, each with
               // its own kind id.
               result = c.setupElement(2460,  transform.sequenceElementHandler);
               break;
            // Example starting in state 4: child 2461 passes 4 then 5, which accepts it. A later
            // 2463 passes 6 then 7, which accepts it, so 2460 and 2462 are simply absent.
            case 5:

               if ( ei.elementKind != 2461  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 6;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2461  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 6;
               result = c.setupElement(2461,  transform.sequenceElementHandler);
               break;
            // Kind 2462, also sent to sequenceElementHandler. A child of another kind moves on to
            // state 7.
            case 6:

               if ( ei.elementKind != 2462  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 7;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2462  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 7;
               result = c.setupElement(2462,  transform.sequenceElementHandler);
               break;
            // Kind 2463 is the last sequence kind. Accepting it and missing it both lead to state
            // 8, the choice group.
            case 7:

               if ( ei.elementKind != 2463  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 8;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2463  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 8;
               result = c.setupElement(2463,  transform.sequenceElementHandler);
               break;
            case 8:
               // start of the choice group, which allows up to 40 children
               state.saveCount2 = state.elementIndex;
               // saveCount2 keeps the index value from before the group so that it can be restored
               // when the group closes at 40. elementIndex then restarts at 0 as the counter of
               // choice children.
               state.elementIndex = 0;
               state.elementState = 10;
               break;

            // Reached on the call after each accepted choice child. The counter goes up by one,
            // and control falls through to the limit test.
            case 9:
               state.elementIndex++;

            case 10:

               // The limit is tested before dispatch, so indexes 0 to 39 each accept one child.
               // After the 40th choice child (index 39), the next call goes 9, index 40, restore
               // saveCount2, state 0, and any further child is then invalid.
               if (state.elementIndex == 40) { state.elementIndex = state.saveCount2; state.elementState = 0;  break; }



               // Picks the accepting state from the child's kind. A kind outside the group maps to
               // 0, so that child is handled by the end state and is not accepted.
               state.elementState = elementKindToState(c, ei);
               break;


            // Kind 2802 goes to its own element2802Handler. Like every choice state, accepting a
            // child returns the state to 9, so the next call counts the child and dispatches
            // again.
            case 11:

               // When this state is entered from state 10 the kind matches. A different kind, such
               // as one returned by invalidElement, takes elementIndex from saveCount3 and goes to
               // state 9, which then adds one to that value.
               if ( ei.elementKind != 2802  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2802  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2802,  transform.element2802Handler);
               break;
            // Kind 2803 goes to element2803Handler. As in every choice state, a not-qualified
            // element is passed to invalidElement and the returned element is tested again here.
            case 12:

               if ( ei.elementKind != 2803  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2803  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2803,  transform.element2803Handler);
               break;
            // Kinds 2804 to 2811, in states 13 to 20, all go to genericElementHandler. They differ
            // only in the kind id passed to setupElement.
            case 13:

               if ( ei.elementKind != 2804  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2804  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2804,  transform.genericElementHandler);
               break;
            // Kind 2805, reached only through elementKindToState, like every state from 11 to 50.
            case 14:

               if ( ei.elementKind != 2805  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2805  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2805,  transform.genericElementHandler);
               break;
            // Kind 2806 goes to genericElementHandler. An end marker seen here is logged and ends
            // the group through state 0.
            case 15:

               if ( ei.elementKind != 2806  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2806  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2806,  transform.genericElementHandler);
               break;
            // Kind 2807 goes to genericElementHandler and returns to state 9 once accepted.
            case 16:

               if ( ei.elementKind != 2807  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2807  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2807,  transform.genericElementHandler);
               break;
            // Kind 2808 goes to genericElementHandler.
            case 17:

               if ( ei.elementKind != 2808  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2808  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2808,  transform.genericElementHandler);
               break;
            // Kind 2809 goes to genericElementHandler.
            case 18:

               if ( ei.elementKind != 2809  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2809  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2809,  transform.genericElementHandler);
               break;
            // Kind 2810 goes to genericElementHandler.
            case 19:

               if ( ei.elementKind != 2810  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2810  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2810,  transform.genericElementHandler);
               break;
            // Kind 2811 goes to genericElementHandler. It is the last of the consecutive ids that
            // begin at 2804.
            case 20:

               if ( ei.elementKind != 2811  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2811  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2811,  transform.genericElementHandler);
               break;
            // State 21 takes kind 2356, which breaks the otherwise rising order of ids.
            // elementKindToState lists this kind last, which does not matter because a switch
            // matches a case wherever it is listed.
            case 21:

               if ( ei.elementKind != 2356  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2356  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2356,  transform.genericElementHandler);
               break;
            // Kind 2235 goes to genericElementHandler.
            case 22:

               if ( ei.elementKind != 2235  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2235  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2235,  transform.genericElementHandler);
               break;
            // Kinds 2812 to 2814, in states 23 to 25, go to genericElementHandler.
            case 23:

               if ( ei.elementKind != 2812  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2812  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2812,  transform.genericElementHandler);
               break;
            // Kind 2813 goes to genericElementHandler.
            case 24:

               if ( ei.elementKind != 2813  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2813  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2813,  transform.genericElementHandler);
               break;
            // Kind 2814 goes to genericElementHandler.
            case 25:

               if ( ei.elementKind != 2814  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2814  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2814,  transform.genericElementHandler);
               break;
            // Kind 2530 goes to genericElementHandler.
            case 26:

               if ( ei.elementKind != 2530  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2530  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2530,  transform.genericElementHandler);
               break;
            // Kind 2815 goes to genericElementHandler.
            case 27:

               if ( ei.elementKind != 2815  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2815  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2815,  transform.genericElementHandler);
               break;
            // Kind 2816 goes to genericElementHandler.
            case 28:

               if ( ei.elementKind != 2816  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2816  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2816,  transform.genericElementHandler);
               break;
            // Kind 2041 goes to its own element2041Handler rather than the generic one.
            case 29:

               if ( ei.elementKind != 2041  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2041  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2041,  transform.element2041Handler);
               break;
            // Kind 2531 goes to element2531Handler.
            case 30:

               if ( ei.elementKind != 2531  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2531  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2531,  transform.element2531Handler);
               break;
            // Kind 2305 goes to element2305Handler.
            case 31:

               if ( ei.elementKind != 2305  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2305  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2305,  transform.element2305Handler);
               break;
            // Kind 2817 goes to element2817GroupHandler. That handler also serves 2233, 2819 and
            // 2820 in states 34 to 36, so a change to it affects all four kinds.
            case 32:

               if ( ei.elementKind != 2817  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2817  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2817,  transform.element2817GroupHandler);
               break;
            // Kind 2818 goes to element2818Handler.
            case 33:

               if ( ei.elementKind != 2818  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2818  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2818,  transform.element2818Handler);
               break;
            // Kind 2233 shares element2817GroupHandler with 2817.
            case 34:

               if ( ei.elementKind != 2233  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2233  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2233,  transform.element2817GroupHandler);
               break;
            // Kind 2819 shares element2817GroupHandler.
            case 35:

               if ( ei.elementKind != 2819  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2819  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2819,  transform.element2817GroupHandler);
               break;
            // Kind 2820 shares element2817GroupHandler. It is the last of the four kinds that use
            // it.
            case 36:

               if ( ei.elementKind != 2820  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2820  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2820,  transform.element2817GroupHandler);
               break;
            // Kind 2821 goes to element2821Handler.
            case 37:

               if ( ei.elementKind != 2821  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2821  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2821,  transform.element2821Handler);
               break;
            // Kind 2822 goes to element2822Handler.
            case 38:

               if ( ei.elementKind != 2822  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2822  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2822,  transform.element2822Handler);
               break;
            // Kind 2823 goes to element2823Handler.
            case 39:

               if ( ei.elementKind != 2823  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2823  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2823,  transform.element2823Handler);
               break;
            // Kind 2824 goes to element2824Handler.
            case 40:

               if ( ei.elementKind != 2824  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2824  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2824,  transform.element2824Handler);
               break;
            // Kind 2520 goes to element2520Handler.
            case 41:

               if ( ei.elementKind != 2520  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2520  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2520,  transform.element2520Handler);
               break;
            // Kind 2825 goes to element2825Handler.
            case 42:

               if ( ei.elementKind != 2825  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2825  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2825,  transform.element2825Handler);
               break;
            // Kind 2826 goes to element2826Handler.
            case 43:

               if ( ei.elementKind != 2826  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2826  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2826,  transform.element2826Handler);
               break;
            // Kind 2827 goes back to genericElementHandler.
            case 44:

               if ( ei.elementKind != 2827  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2827  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2827,  transform.genericElementHandler);
               break;
            // Kind 2786 goes to genericElementHandler.
            case 45:

               if ( ei.elementKind != 2786  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2786  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2786,  transform.genericElementHandler);
               break;
            // Kind 2828 goes to element2828Handler.
            case 46:

               if ( ei.elementKind != 2828  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2828  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2828,  transform.element2828Handler);
               break;
            // Kind 2364 goes to element2364Handler.
            case 47:

               if ( ei.elementKind != 2364  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2364  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2364,  transform.element2364Handler);
               break;
            // Kind 2829 goes to element2829Handler.
            case 48:

               if ( ei.elementKind != 2829  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2829  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2829,  transform.element2829Handler);
               break;
            // Kind 2830 goes to genericElementHandler.
            case 49:

               if ( ei.elementKind != 2830  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2830  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2830,  transform.genericElementHandler);
               break;
            // Kind 2465 is the last choice state, state 50, and goes to genericElementHandler.
            case 50:

               if ( ei.elementKind != 2465  ) {
                  state.elementIndex = state.saveCount3;
                  state.elementState = 9;
                  break;
               }
               if ( ei == ei.NOELEMENT ) {
                  if (c.hasLogger()) {
                     c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                  }
                  if (c.hasScrubContext()) {
                     c.getScrubContext().hasInvalidXML = true;
                  }
                  state.elementState = 0;
                  break;
               }
               if ( ei.elementKind != 2465  ) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }
               if (!ei.qualified) {
                  ei = c.invalidElement(ei,  33457, 33458, 33459);
                  break;
               }

               state.elementState = 9;
               result = c.setupElement(2465,  transform.genericElementHandler);
               break;

            // Any other state, including values this method never stores, sets elementState on the
            // level at the current elementLevel to 0. The loop then continues in the end state
            // with the same child.
            default:
               c.levels[c.elementLevel].elementState = 0;
         }
      }
      // Only a non-negative value reaches this point: 0 when the children have ended, otherwise
      // setupElement's result.
      return result;
   }


   /**
    * Maps each of the 40 choice kinds to the state that accepts it, 11 to 50, and every other kind
    * to 0, the end state. The cursor argument is not read.
    */
   private int elementKindToState(XmlCursor c, ElementInfo ei) throws IOException {
      switch(ei.elementKind) {
         case 2802: return 11;
         case 2803: return 12;
         case 2804: return 13;
         case 2805: return 14;
         case 2806: return 15;
         case 2807: return 16;
         case 2808: return 17;
         case 2809: return 18;
         case 2810: return 19;
         case 2811: return 20;
         // 2235 maps to 22 and 2356, listed last, maps to 21, matching the cases that test those
         // kinds.
         case 2235: return 22;
         case 2812: return 23;
         case 2813: return 24;
         case 2814: return 25;
         case 2530: return 26;
         case 2815: return 27;
         case 2816: return 28;
         case 2041: return 29;
         case 2531: return 30;
         case 2305: return 31;
         case 2817: return 32;
         case 2818: return 33;
         case 2233: return 34;
         case 2819: return 35;
         case 2820: return 36;
         case 2821: return 37;
         case 2822: return 38;
         case 2823: return 39;
         case 2824: return 40;
         case 2520: return 41;
         case 2825: return 42;
         case 2826: return 43;
         case 2827: return 44;
         case 2786: return 45;
         case 2828: return 46;
         case 2364: return 47;
         case 2829: return 48;
         case 2830: return 49;
         case 2465: return 50;
         case 2356: return 21;
      }
      // 0 sends any unlisted kind, including a sequence kind seen after the sequence, to the end
      // state, where invalidElement handles it.
      return 0;
   }


    /**
     * Returns true only for the four sequence kinds 2460 to 2463, and the cursor argument is not
     * read. States 2 and 3 use it to choose between entering the sequence and jumping straight to
     * the choice group.
     */
    private boolean isSequenceKind(XmlCursor c, ElementInfo ei) throws IOException {
       switch(ei.elementKind) {
          case 2460:
          case 2461:
          case 2462:
          case 2463:
             return true;
       }
       return false;
    }


}
