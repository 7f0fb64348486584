/*
 * Walks the children of an Office Math element one call at a time. Each child's element kind is
 * matched against a hand-built state machine, and each accepted child is handed to the cursor with
 * the schema type held on the shared transform. moveNextChild drives the machine and keeps its
 * position in the current level's ParseState (elementState, elementIndex, saveCount4), so every
 * call resumes where the last stopped. mapChildState and the four next*State helpers pick states
 * from kinds. sendEvent routes start events to an office math listener or the cursor's handler and
 * stores the cursor that unbind and resolveRef use, while sendEndEvent routes end events the same
 * way.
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

/**
 * Cursor state for Office Math element content.
 *
 * <p>
 * The children are walked by a finite state machine (FSM) keyed on the element kind, using the types held by
 * <code>OfficeMathTransform</code>.
 * </p>
 */
public final class OfficeMathHandler2 implements Cloneable, CursorState {

   /**
    * Shared transform that supplies the schema types passed to setupElement and caches the foreign
    * types and name ids that moveNextChild resolves on first use, so every handler built on the
    * same transform shares that cache. It is null after the no-argument constructor, and
    * moveNextChild reads its fields whenever a child is accepted, so it must be set before
    * children are walked that far.
    */
   final OfficeMathTransform transform;

   /**
    * Nothing in this class sets this true. While it is true, unbind does its rebuild once and
    * clears it, whereas readData clears it without rebuilding, so whichever of the two runs first
    * decides whether the element is begun again.
    */
   public boolean unbindPending;

   /**
    * Value reported by isModified; nothing in this class writes it, so it stays false unless a
    * caller sets it.
    */
   public boolean modified;

   private boolean initialized = false;

   /**
    * Cursor recorded by sendEvent and read later by unbind and resolveRef, which take no cursor of
    * their own (resolveRef ignores its span); clone resets it to null, so a copy must receive
    * sendEvent before either of those methods is called on it.
    */
   public XmlCursor context;

   /**
    * Binds the handler to the transform whose type fields and caches the state machine in
    * moveNextChild reads and fills.
    */
   public OfficeMathHandler2(OfficeMathTransform transform) {
      this.transform = transform;
   }

   /**
    * Leaves transform null, so on a handler built this way moveNextChild must not reach any branch
    * that sets up a child, since those branches read transform's fields.
    */
   public OfficeMathHandler2() {
      this.transform = null;
   }

   /**
    * Reports the modified field unchanged; the handler's own methods never change it.
    */
   @Override
   public boolean isModified() {
      return modified;
   }

   /**
    * Rebuilds the current element at most once per pending flag: the flag is cleared before any
    * work, so a repeated or nested call returns at once, and a call made while nothing is pending
    * does nothing at all.
    */
   @Override
   public final void unbind() throws IOException {
      if (!unbindPending)
         return;
      unbindPending = false;
      // Works on the cursor saved by sendEvent rather than a parameter, so sendEvent must already
      // have run on this same instance or context is null here.
      final XmlCursor context = this.context;
      // root and element are read from the same slot, the element at the cursor's current level,
      // so both names refer to one ElementInfo in the steps that follow.
      final ElementInfo root = context.levels[context.elementLevel].element;
      final ElementInfo element = context.levels[context.elementLevel].element;
      // The buffer is protected through the cursor before the element is begun, so it is already
      // in that state throughout the begin step.
      context.protectBuffer(root.buf);
      beginElement(context, element, root);
   }

   /**
    * Rebuilds element's name: it is reset, the tag goes in at offset 0, and when its namespace is
    * not the default one the prefix mapped by out is appended right after the tag. Starting from
    * an empty buffer, tag oMath with mapped prefix x leaves the buffer oMathx, elementLength 5,
    * prefixOffset 5 and prefixLength 1; in the default namespace only oMath is written and
    * prefixLength is 0. The three-argument beginElement then flags the element as new.
    */
   @Override
   public final void write(TransformLookup nslook, NamespaceResolver out, XmlNamespace elementNamespace, String elementTag,
      ElementInfo element) throws IOException {
      element.reset();
      String prefix;
      element.elementOffset = 0;
      element.buf.append(elementTag);
      // elementLength is the whole buffer length after the tag is appended, so it equals the tag's
      // length only when reset has left the buffer empty.
      element.elementLength = element.buf.length();
      element.elementNamespace = elementNamespace;
      // The comparison is by reference, so only the very XmlNamespace object held as the default
      // counts as unprefixed; any other object, even for the same namespace, gets a prefix.
      if (element.elementNamespace == element.defaultNamespace) {
         element.prefixLength = 0;
      } else {
         prefix = element.mapNamespace(element.elementNamespace, out);
         // prefixOffset is taken before the prefix is appended and the length after it, so
         // prefixLength is exactly the appended prefix's length and the prefix always starts where
         // the tag ends.
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }
      beginElement(nslook, out, element);
   }

   /**
    * Flags element as freshly created and sets its attribute count to zero, so it starts with no
    * attributes counted; nslook and out are accepted but not used here.
    */
   public final void beginElement(TransformLookup nslook, NamespaceResolver out, ElementInfo element) throws IOException {
      element.modified = true; /* mark this as a freshly created element */
      Object value = null;
      element.attributeCount = 0;
   }

   @Override
   public final void readData(XmlCursor span) throws IOException {
      unbindPending = false;
   }

   @Override
   public void setVariables(XmlCursor span) throws IOException {

   }

   /**
    * Makes a shallow copy with Object.clone: the copy shares transform, and with it the cache of
    * resolved types and ids, and copies the flags by value, but its context is nulled so it does
    * not act on the original's cursor. Because the class implements Cloneable, the catch branch
    * cannot be reached.
    */
   @Override
   public final Object clone() {
      try {
         OfficeMathHandler2 tmp = (OfficeMathHandler2) super.clone();
         tmp.context = null;
         return tmp;
      } catch (CloneNotSupportedException e) {
         throw new Error("Can't happen???");
      }
   }

   /**
    * Routes the start of the current element and records span as the cursor that unbind and
    * resolveRef later rely on.
    */
   @Override
   public final void sendEvent(XmlCursor span) throws IOException {
      this.context = span;
      final ParseState parent = span.levels[span.elementLevel];
      // Looks up the listener registered for the office math namespace on this cursor; when one
      // exists it must be an OfficeMathHandler, since it is cast to one and any other listener
      // type would throw ClassCastException.
      final ElementEventListener owner = span.getEventHandler(XmlNamespace.openxml_office_math);
      if (owner != null) {
         ((OfficeMathHandler) owner).readPart(parent.elementId, parent.element, this);
         // After readPart has seen the level's element id, element and this handler, the listener
         // is stored as the level's namespaceHandler.
         parent.namespaceHandler = owner;
      } else {
         // With no office math listener registered, the start goes straight to the cursor's
         // general event handler with just the element.
         span.eventHandler.startElement(parent.element);
      }
   }

   /**
    * Mirrors sendEvent for the end of the element: the same namespace lookup sends it to the
    * listener's enterPart71 or to the cursor handler's endElement; unlike sendEvent it neither
    * stores the cursor nor sets namespaceHandler.
    */
   @Override
   public final void sendEndEvent(XmlCursor span) throws IOException {
      final ParseState parent = span.levels[span.elementLevel];
      final ElementEventListener owner = span.getEventHandler(XmlNamespace.openxml_office_math);
      if (owner != null) {
         ((OfficeMathHandler) owner).enterPart71(parent.elementId, parent.element);
      } else {
         span.eventHandler.endElement(parent.element);
      }
   }

   /**
    * Always returns false and does not use span, index or ref; its only effect is making the
    * cursor saved by sendEvent active, so sendEvent must have run on this instance first, and on a
    * fresh clone context is still null.
    */
   @Override
   public boolean resolveRef(final XmlCursor span, final int index, final StreamState ref) throws IOException {
      final XmlCursor context = this.context;
      boolean result = false;
      this.context = context;
      this.context.makeActive();
      return result;
   }

   /**
    * Advances to the next child of the current level and returns 0 when there is none, or the
    * value setupElement returns once a child of an accepted kind is set up; -1 only marks that the
    * loop should keep going. The position of the machine lives in the level's ParseState, so each
    * call at this level resumes from the state the previous call left, for example state 4 after
    * an ordinary accepted child or 32 after a member of the 8161 to 8176 group.
    */
   @Override
   public final int moveNextChild(XmlCursor span) throws IOException {
      int result = -1;

      final ParseState parent = span.levels[span.elementLevel];

      // When the element one level up is flagged empty, 0 is returned before any child is read;
      // this also needs elementLevel to be at least 1, since the level below it is indexed.
      if (span.levels[span.elementLevel - 1].element.elementEmpty) {
         return 0;
      }

      // The child is read through readElementWithMC with the transform and the same three codes
      // that invalidElement receives below; null ends the walk with 0, whereas
      // ElementInfo.NOELEMENT is an ordinary value the states react to.
      ElementInfo element = span.readElementWithMC(transform, false, 16212, 16213, 16214);
      if (element == null) {
         return 0;
      }

      parent.inPreorder = false;
      // Each pass either rewrites elementState and continues, replaces element through
      // invalidElement and continues, or sets result; the loop only stops once result is 0 or
      // more.
      while (result < 0) {
         switch (parent.elementState) {
            // State 0 is the fall-back: any real element is passed to invalidElement and whatever
            // it returns is examined again in state 0, and NOELEMENT ends the walk with result 0.
            case 0 :
               if (element != ElementInfo.NOELEMENT) {
                  element = span.invalidElement(element, 16212, 16213, 16214);
               } else {
                  result = 0;
               }
               continue;
            // States 1 to 3 are the only ones that leave the switch by break; state 1 also sets
            // recoveryState to 2 and recoveryIndex to 0 before that.
            case 1 :
               parent.recoveryState = 2;
               parent.recoveryIndex = 0;
               break;
            case 2 :
            case 3 :
               break;
            // State 4 follows every accepted child outside the two groups: it counts the child in
            // elementIndex and falls through into state 5, so the next element is classified from
            // scratch.
            case 4 :
               parent.elementIndex++;

            // State 5 splits the kinds in two: 2004 and 2139 to 2157 go to 6, while 8064, 8065,
            // 8158 to 8178, 12179 and 12180 go to 27; any other kind goes to 0, where it is
            // treated as invalid or, for NOELEMENT, ends the walk.
            case 5 :
               parent.elementState = mapChildState(span, element);

               continue;
            // State 6 picks the single state that accepts exactly this kind among 7 to 26, or 4
            // for a kind not in that list.
            case 6 :
               parent.elementState = nextChildState(span, element);

               continue;
            // States 7 to 26 share one pattern, each for one kind. NOELEMENT logs a warning with
            // the element's path, flags the scrub context as holding invalid XML and drops to
            // state 0, which then ends the walk. An unqualified element of the right kind, or any
            // other kind, goes to invalidElement and is examined again in the same state. A
            // qualified match goes back to state 4 with result set by setupElement. Example: a
            // qualified kind 2139 reached from state 5 passes 5, 6 and 7 and is set up with
            // transform.ctAccType.
            case 7 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  // Setting state 0 instead of returning lets the next pass turn NOELEMENT into
                  // result 0 through state 0.
                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 2139) {
                  // Only a qualified element of kind 2139 is accepted; an unqualified one of the
                  // same kind is treated like a wrong kind.
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 4;

                     // The element kind itself is the id given to setupElement, and state 4 is
                     // stored first so that when the walk resumes at this level the accepted child
                     // is counted before the next one is classified.
                     result = span.setupElement(2139, transform.ctAccType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Same pattern for kind 2004, set up with ctBarType; nextChildState sends 2004 here to
            // state 8, while 2139 comes first as state 7.
            case 8 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 2004) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 4;

                     result = span.setupElement(2004, transform.ctBarType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Same pattern for kind 2140 with ctBoxType.
            case 9 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 2140) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 4;

                     result = span.setupElement(2140, transform.ctBoxType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Same pattern for kind 2141 with ctBorderBoxType.
            case 10 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 2141) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 4;

                     result = span.setupElement(2141, transform.ctBorderBoxType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Same pattern for kind 2142 with ctDType.
            case 11 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 2142) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 4;

                     result = span.setupElement(2142, transform.ctDType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Same pattern for kind 2143 with ctEqArrType.
            case 12 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 2143) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 4;

                     result = span.setupElement(2143, transform.ctEqArrType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Same pattern for kind 2144 with ctFType.
            case 13 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 2144) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 4;

                     result = span.setupElement(2144, transform.ctFType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Same pattern for kind 2145 with ctFuncType.
            case 14 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 2145) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 4;

                     result = span.setupElement(2145, transform.ctFuncType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Same pattern for kind 2146 with ctGroupChrType.
            case 15 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 2146) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 4;

                     result = span.setupElement(2146, transform.ctGroupChrType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Same pattern for kind 2147 with ctLimLowType.
            case 16 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 2147) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 4;

                     result = span.setupElement(2147, transform.ctLimLowType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Same pattern for kind 2148 with ctLimUppType.
            case 17 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 2148) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 4;

                     result = span.setupElement(2148, transform.ctLimUppType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Same pattern for kind 2149 with ctMType.
            case 18 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 2149) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 4;

                     result = span.setupElement(2149, transform.ctMType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Same pattern for kind 2150 with ctNaryType.
            case 19 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 2150) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 4;

                     result = span.setupElement(2150, transform.ctNaryType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Same pattern for kind 2151 with ctPhantType.
            case 20 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 2151) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 4;

                     result = span.setupElement(2151, transform.ctPhantType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Same pattern for kind 2152 with ctRadType.
            case 21 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 2152) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 4;

                     result = span.setupElement(2152, transform.ctRadType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Same pattern for kind 2153 with ctSPreType.
            case 22 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 2153) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 4;

                     result = span.setupElement(2153, transform.ctSPreType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Same pattern for kind 2154 with ctSSubType.
            case 23 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 2154) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 4;

                     result = span.setupElement(2154, transform.ctSSubType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Same pattern for kind 2155 with ctSSubSupType.
            case 24 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 2155) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 4;

                     result = span.setupElement(2155, transform.ctSSubSupType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Same pattern for kind 2156 with ctSSupType.
            case 25 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 2156) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 4;

                     result = span.setupElement(2156, transform.ctSSupType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Same pattern for kind 2157 with ctRType, the last of the twenty kinds handled by
            // states 7 to 26.
            case 26 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 2157) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 4;

                     result = span.setupElement(2157, transform.ctRType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // State 27 picks among the second group: 8064, 8065, 8158, 8159, 8160, 8177 and 8178
            // each have one state of their own, 8161 to 8176 enter through state 31, 12179 and
            // 12180 through state 54, and any other kind gives 4.
            case 27 :
               parent.elementState = nextRunState(span, element);
               continue;
            // States 28, 29, 30, 50 and 51 first recheck the kind; on a mismatch they restore
            // elementIndex from saveCount4, the count that states 31 and 54 save, and go to state
            // 4, which counts once more and reclassifies the element.
            case 28 :
               if (element.elementKind != 8158) {
                  parent.elementIndex = parent.saveCount4;

                  parent.elementState = 4;

                  continue;
               }

               // Reached only when the kind is 8158, so this branch and the unqualified branch are
               // what remain to decide between logging and setup.
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 8158) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 4;
                     // Foreign types and name ids from the word-processing main namespace are
                     // resolved on first use and cached on the shared transform, with null and -1
                     // meaning not yet resolved, so later children of this kind, from any handler
                     // sharing the transform, skip the lookup.
                     if (transform.proofErrType == null) {
                        transform.proofErrType = span.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_ProofErr");
                     }
                     if (transform.proofErrId == -1) {
                        transform.proofErrId = span.getForeignNameId("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "proofErr");

                     }
                     // Unlike states 7 to 26, setupElement receives the resolved foreign name id
                     // here rather than the element kind.
                     result = span.setupElement(transform.proofErrId, transform.proofErrType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);

               continue;
            // Same checks as state 28 for kind 8159, set up as permStart with the CT_PermStart
            // type.
            case 29 :
               if (element.elementKind != 8159) {
                  parent.elementIndex = parent.saveCount4;

                  parent.elementState = 4;

                  continue;
               }

               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 8159) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 4;
                     if (transform.permStartType == null) {
                        transform.permStartType = span.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_PermStart");
                     }
                     if (transform.permStartId == -1) {
                        transform.permStartId = span.getForeignNameId("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "permStart");

                     }
                     result = span.setupElement(transform.permStartId, transform.permStartType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);

               continue;
            // Same checks as state 28 for kind 8160, set up as permEnd; its type is CT_Perm,
            // cached in permType.
            case 30 :
               if (element.elementKind != 8160) {
                  parent.elementIndex = parent.saveCount4;

                  parent.elementState = 4;

                  continue;
               }

               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 8160) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 4;
                     if (transform.permType == null) {
                        transform.permType = span.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Perm");
                     }
                     if (transform.permEndId == -1) {
                        transform.permEndId = span.getForeignNameId("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "permEnd");

                     }
                     result = span.setupElement(transform.permEndId, transform.permType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);

               continue;
            // State 31 opens a run of members of the 8161 to 8176 group: the index reached so far
            // is kept in saveCount4 and elementIndex restarts at 0 to count members, then state 33
            // classifies.
            case 31 :
               parent.saveCount4 = parent.elementIndex;

               parent.elementIndex = 0;

               parent.elementState = 33;

               continue;
            // State 33 sends each member kind to its own state among 34 to 49 and anything else to
            // 4, which ends the run.
            case 33 :
               parent.elementState = nextBookmarkState(span, element);

               continue;
            // State 32 follows each accepted member: it counts it and reclassifies in state 33, so
            // members can follow one another. Example: bookmarkStart then bookmarkEnd then a kind
            // 2139 child: 31 saves the index, 33 and 34 set up the first; next call 32 makes the
            // index 1 and 35 sets up the second; next call 32 makes it 2, 33 gives 4, 4 makes it
            // 3, and 5, 6 and 7 set up the 2139 child.
            case 32 :
               parent.elementIndex++;

               parent.elementState = 33;

               continue;
            // States 34 to 49 end on state 32 instead of 4, which keeps the walk inside the group
            // until a non-member arrives.
            case 34 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 8161) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 32;
                     // bookmarkStart uses CT_Bookmark, a type no other state in this class sets
                     // up.
                     if (transform.bookmarkType == null) {
                        transform.bookmarkType = span.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Bookmark");
                     }
                     if (transform.bookmarkStartId == -1) {
                        transform.bookmarkStartId = span.getForeignNameId("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bookmarkStart");

                     }
                     result = span.setupElement(transform.bookmarkStartId, transform.bookmarkType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Kind 8162 is set up as bookmarkEnd with CT_MarkupRange; that type is cached once in
            // markupRangeType and shared with states 37, 39, 40 and 41, so whichever of them runs
            // first resolves it.
            case 35 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 8162) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 32;
                     if (transform.markupRangeType == null) {
                        transform.markupRangeType = span.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_MarkupRange");
                     }
                     if (transform.bookmarkEndId == -1) {
                        transform.bookmarkEndId = span.getForeignNameId("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bookmarkEnd");

                     }
                     result = span.setupElement(transform.bookmarkEndId, transform.markupRangeType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Kind 8163 is set up as moveFromRangeStart with CT_MoveBookmark, a type shared with
            // state 38.
            case 36 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 8163) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 32;
                     if (transform.moveBookmarkType == null) {
                        transform.moveBookmarkType = span.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_MoveBookmark");
                     }
                     if (transform.moveFromRangeStartId == -1) {
                        transform.moveFromRangeStartId = span.getForeignNameId("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "moveFromRangeStart");

                     }
                     result = span.setupElement(transform.moveFromRangeStartId, transform.moveBookmarkType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Kind 8164 is set up as moveFromRangeEnd, reusing the shared markupRangeType.
            case 37 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 8164) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 32;
                     if (transform.markupRangeType == null) {
                        transform.markupRangeType = span.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_MarkupRange");
                     }
                     if (transform.moveFromRangeEndId == -1) {
                        transform.moveFromRangeEndId = span.getForeignNameId("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "moveFromRangeEnd");

                     }
                     result = span.setupElement(transform.moveFromRangeEndId, transform.markupRangeType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Kind 8165 is set up as moveToRangeStart, reusing moveBookmarkType from state 36.
            case 38 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 8165) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 32;
                     if (transform.moveBookmarkType == null) {
                        transform.moveBookmarkType = span.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_MoveBookmark");
                     }
                     if (transform.moveToRangeStartId == -1) {
                        transform.moveToRangeStartId = span.getForeignNameId("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "moveToRangeStart");

                     }
                     result = span.setupElement(transform.moveToRangeStartId, transform.moveBookmarkType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Kind 8166 is set up as moveToRangeEnd with the shared markupRangeType.
            case 39 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 8166) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 32;
                     if (transform.markupRangeType == null) {
                        transform.markupRangeType = span.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_MarkupRange");
                     }
                     if (transform.moveToRangeEndId == -1) {
                        transform.moveToRangeEndId = span.getForeignNameId("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "moveToRangeEnd");

                     }
                     result = span.setupElement(transform.moveToRangeEndId, transform.markupRangeType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Kind 8167 is set up as commentRangeStart; a start and its end both use
            // CT_MarkupRange here.
            case 40 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 8167) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 32;
                     if (transform.markupRangeType == null) {
                        transform.markupRangeType = span.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_MarkupRange");
                     }
                     if (transform.commentRangeStartId == -1) {
                        transform.commentRangeStartId = span.getForeignNameId("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "commentRangeStart");

                     }
                     result = span.setupElement(transform.commentRangeStartId, transform.markupRangeType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Kind 8168 is set up as commentRangeEnd with the shared markupRangeType.
            case 41 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 8168) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 32;
                     if (transform.markupRangeType == null) {
                        transform.markupRangeType = span.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_MarkupRange");
                     }
                     if (transform.commentRangeEndId == -1) {
                        transform.commentRangeEndId = span.getForeignNameId("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "commentRangeEnd");

                     }
                     result = span.setupElement(transform.commentRangeEndId, transform.markupRangeType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Kind 8169 is set up as customXmlInsRangeStart with CT_TrackChange; the custom XML
            // starts in states 42, 44, 46 and 48 all share trackChangeType.
            case 42 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 8169) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 32;
                     if (transform.trackChangeType == null) {
                        transform.trackChangeType = span.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_TrackChange");
                     }
                     if (transform.customXmlInsRangeStartId == -1) {
                        transform.customXmlInsRangeStartId = span.getForeignNameId("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customXmlInsRangeStart");

                     }
                     result = span.setupElement(transform.customXmlInsRangeStartId, transform.trackChangeType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Kind 8170 is set up as customXmlInsRangeEnd with CT_Markup; the matching ends in
            // states 43, 45, 47 and 49 all share markupType.
            case 43 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 8170) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 32;
                     if (transform.markupType == null) {
                        transform.markupType = span.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Markup");
                     }
                     if (transform.customXmlInsRangeEndId == -1) {
                        transform.customXmlInsRangeEndId = span.getForeignNameId("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customXmlInsRangeEnd");

                     }
                     result = span.setupElement(transform.customXmlInsRangeEndId, transform.markupType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Kind 8171 is set up as customXmlDelRangeStart with the shared trackChangeType.
            case 44 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 8171) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 32;
                     if (transform.trackChangeType == null) {
                        transform.trackChangeType = span.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_TrackChange");
                     }
                     if (transform.customXmlDelRangeStartId == -1) {
                        transform.customXmlDelRangeStartId = span.getForeignNameId("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customXmlDelRangeStart");

                     }
                     result = span.setupElement(transform.customXmlDelRangeStartId, transform.trackChangeType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Kind 8172 is set up as customXmlDelRangeEnd with the shared markupType.
            case 45 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 8172) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 32;
                     if (transform.markupType == null) {
                        transform.markupType = span.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Markup");
                     }
                     if (transform.customXmlDelRangeEndId == -1) {
                        transform.customXmlDelRangeEndId = span.getForeignNameId("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customXmlDelRangeEnd");

                     }
                     result = span.setupElement(transform.customXmlDelRangeEndId, transform.markupType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Kind 8173 is set up as customXmlMoveFromRangeStart with the shared trackChangeType.
            case 46 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 8173) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 32;
                     if (transform.trackChangeType == null) {
                        transform.trackChangeType = span.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_TrackChange");
                     }
                     if (transform.customXmlMoveFromRangeStartId == -1) {
                        transform.customXmlMoveFromRangeStartId = span.getForeignNameId("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customXmlMoveFromRangeStart");

                     }
                     result = span.setupElement(transform.customXmlMoveFromRangeStartId, transform.trackChangeType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Kind 8174 is set up as customXmlMoveFromRangeEnd with the shared markupType.
            case 47 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 8174) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 32;
                     if (transform.markupType == null) {
                        transform.markupType = span.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Markup");
                     }
                     if (transform.customXmlMoveFromRangeEndId == -1) {
                        transform.customXmlMoveFromRangeEndId = span.getForeignNameId("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customXmlMoveFromRangeEnd");

                     }
                     result = span.setupElement(transform.customXmlMoveFromRangeEndId, transform.markupType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Kind 8175 is set up as customXmlMoveToRangeStart with the shared trackChangeType.
            case 48 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 8175) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 32;
                     if (transform.trackChangeType == null) {
                        transform.trackChangeType = span.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_TrackChange");
                     }
                     if (transform.customXmlMoveToRangeStartId == -1) {
                        transform.customXmlMoveToRangeStartId = span.getForeignNameId("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customXmlMoveToRangeStart");

                     }
                     result = span.setupElement(transform.customXmlMoveToRangeStartId, transform.trackChangeType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Kind 8176, the last group member, is set up as customXmlMoveToRangeEnd with the
            // shared markupType.
            case 49 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 8176) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 32;
                     if (transform.markupType == null) {
                        transform.markupType = span.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Markup");
                     }
                     if (transform.customXmlMoveToRangeEndId == -1) {
                        transform.customXmlMoveToRangeEndId = span.getForeignNameId("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customXmlMoveToRangeEnd");

                     }
                     result = span.setupElement(transform.customXmlMoveToRangeEndId, transform.markupType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Same checks as state 28 for kind 8064, set up as ins with CT_RunTrackChange; states
            // 50 to 53 share that type, cached in runTrackChangeType.
            case 50 :
               if (element.elementKind != 8064) {
                  parent.elementIndex = parent.saveCount4;

                  parent.elementState = 4;

                  continue;
               }

               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 8064) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 4;
                     if (transform.runTrackChangeType == null) {
                        transform.runTrackChangeType = span.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_RunTrackChange");
                     }
                     if (transform.insId == -1) {
                        transform.insId = span.getForeignNameId("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ins");

                     }
                     result = span.setupElement(transform.insId, transform.runTrackChangeType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);

               continue;
            // Same checks as state 28 for kind 8065, set up as del with the shared
            // runTrackChangeType.
            case 51 :
               if (element.elementKind != 8065) {
                  parent.elementIndex = parent.saveCount4;

                  parent.elementState = 4;

                  continue;
               }

               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 8065) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 4;
                     if (transform.runTrackChangeType == null) {
                        transform.runTrackChangeType = span.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_RunTrackChange");
                     }
                     if (transform.delId == -1) {
                        transform.delId = span.getForeignNameId("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "del");

                     }
                     result = span.setupElement(transform.delId, transform.runTrackChangeType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);

               continue;
            // Unlike states 50 and 51, state 52 has no kind pre-check, so a wrong kind here goes
            // to invalidElement instead of back to state 4; a qualified 8177 is set up as
            // moveFrom.
            case 52 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 8177) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 4;
                     if (transform.runTrackChangeType == null) {
                        transform.runTrackChangeType = span.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_RunTrackChange");
                     }
                     if (transform.moveFromId == -1) {
                        transform.moveFromId = span.getForeignNameId("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "moveFrom");

                     }
                     result = span.setupElement(transform.moveFromId, transform.runTrackChangeType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // Same as state 52 for kind 8178, set up as moveTo with the shared runTrackChangeType.
            case 53 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 8178) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     parent.elementState = 4;
                     if (transform.runTrackChangeType == null) {
                        transform.runTrackChangeType = span.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_RunTrackChange");
                     }
                     if (transform.moveToId == -1) {
                        transform.moveToId = span.getForeignNameId("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "moveTo");

                     }
                     result = span.setupElement(transform.moveToId, transform.runTrackChangeType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);
               continue;
            // State 54 opens a run of 12179 and 12180 children the way state 31 opens the 8161 to
            // 8176 group: the count goes to saveCount4, elementIndex restarts at 0 and state 56
            // classifies.
            case 54 :
               parent.saveCount4 = parent.elementIndex;

               parent.elementIndex = 0;

               parent.elementState = 56;

               continue;
            // State 56 sends 12179 to 57 and 12180 to 58; any other kind gives 4 and ends the run.
            case 56 :
               parent.elementState = nextMathState(span, element);

               continue;
            // State 55 follows each accepted oMathPara or oMath child: it counts it and
            // reclassifies in 56, so several may come in a row.
            case 55 :
               parent.elementIndex++;

               parent.elementState = 56;

               continue;
            case 57 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 12179) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     // Ending on state 55 rather than 4 keeps the walk inside this run; oMathPara
                     // is resolved from the office math namespace with its CT_OMathPara type.
                     parent.elementState = 55;
                     if (transform.oMathParaType == null) {
                        transform.oMathParaType = span.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMathPara");
                     }
                     if (transform.oMathParaId == -1) {
                        transform.oMathParaId = span.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math", "oMathPara");

                     }
                     result = span.setupElement(transform.oMathParaId, transform.oMathParaType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);

               continue;
            case 58 :
               if (element == ElementInfo.NOELEMENT) {
                  if (span.hasLogger()) {
                     span.getLogger().logWarning("The element '" + span.getFullPath() + "' ended invalidly");
                  }
                  if (span.hasScrubContext())
                     span.getScrubContext().hasInvalidXML = true;

                  parent.elementState = 0;
                  continue;
               }
               if (element.elementKind == 12180) {
                  if (!element.qualified) {
                     element = span.invalidElement(element, 16212, 16213, 16214);

                  } else {
                     // Kind 12180 is set up as oMath with CT_OMath, resolved once and cached on
                     // the transform like the other foreign types.
                     parent.elementState = 55;
                     if (transform.oMathType == null) {
                        transform.oMathType = span.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMath");
                     }
                     if (transform.oMathId == -1) {
                        transform.oMathId = span.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math", "oMath");

                     }
                     result = span.setupElement(transform.oMathId, transform.oMathType);
                  }
                  continue;
               }
               element = span.invalidElement(element, 16212, 16213, 16214);

               continue;

            // Any state not listed, such as 1 to 3's neighbours outside 0 to 58, is reset to 0
            // through the level array, which holds the same ParseState as parent, so the next pass
            // treats the element as invalid or ends on NOELEMENT.
            default :
               span.levels[span.elementLevel].elementState = 0;
               continue;
         }
         // states 1 to 3 restart the child choice from its first member
         parent.saveCount2 = parent.elementIndex;
         // Together with the saved count in saveCount2, zeroing elementIndex and entering state 5
         // means the child after a break in states 1 to 3 is classified with its count starting
         // from 0.
         parent.elementIndex = 0;
         parent.elementState = 5;
      }
      // Reached only with result 0, meaning no further child, or with the non-negative value
      // setupElement returned for an accepted child.
      return result;
   }

   /**
    * Classifies a kind into one of two groups: the twenty kinds 2004 and 2139 to 2157 give state
    * 6, and 8064, 8065, 8158 to 8178, 12179 and 12180 give state 27. Any other kind, including a
    * NOELEMENT whose kind matches none of these, gives 0, where it is passed to invalidElement or
    * ends the walk.
    */
   private int mapChildState(XmlCursor span, ElementInfo element) throws IOException {
      switch (element.elementKind) {
         case 2004 :
         case 2139 :
         case 2140 :
         case 2141 :
         case 2142 :
         case 2143 :
         case 2144 :
         case 2145 :
         case 2146 :
         case 2147 :
         case 2148 :
         case 2149 :
         case 2150 :
         case 2151 :
         case 2152 :
         case 2153 :
         case 2154 :
         case 2155 :
         case 2156 :
         case 2157 :
            return 6;

         case 8064 :
         case 8065 :
         case 8158 :
         case 8159 :
         case 8160 :
         case 8161 :
         case 8162 :
         case 8163 :
         case 8164 :
         case 8165 :
         case 8166 :
         case 8167 :
         case 8168 :
         case 8169 :
         case 8170 :
         case 8171 :
         case 8172 :
         case 8173 :
         case 8174 :
         case 8175 :
         case 8176 :
         case 8177 :
         case 8178 :
         case 12179 :
         case 12180 :
            return 27;

      }
      return 0;
   }

   /**
    * Gives the state that accepts exactly one kind of the first group. The order is not the kind
    * order: 2139 maps to 7 and 2004 to 8, after which 2140 to 2157 map in step to 9 to 26, so 2150
    * maps to 19. A kind outside the list gives 4, which counts and reclassifies.
    */
   private int nextChildState(XmlCursor span, ElementInfo element) throws IOException {
      switch (element.elementKind) {
         case 2004 :
            return 8;
         case 2139 :
            return 7;
         case 2140 :
            return 9;
         case 2141 :
            return 10;
         case 2142 :
            return 11;
         case 2143 :
            return 12;
         case 2144 :
            return 13;
         case 2145 :
            return 14;
         case 2146 :
            return 15;
         case 2147 :
            return 16;
         case 2148 :
            return 17;
         case 2149 :
            return 18;
         case 2150 :
            return 19;
         case 2151 :
            return 20;
         case 2152 :
            return 21;
         case 2153 :
            return 22;
         case 2154 :
            return 23;
         case 2155 :
            return 24;
         case 2156 :
            return 25;
         case 2157 :
            return 26;

      }
      return 4;
   }

   /**
    * Gives the state for a kind of the second group: 8064 to 50, 8065 to 51, 8158 to 8160 to 28 to
    * 30, all sixteen of 8161 to 8176 to 31, 8177 to 52, 8178 to 53, and both 12179 and 12180 to
    * 54; anything else gives 4. States 31 and 54 save the count in saveCount4 before a run begins.
    */
   private int nextRunState(XmlCursor span, ElementInfo element) throws IOException {
      switch (element.elementKind) {
         case 8064 :
            return 50;
         case 8065 :
            return 51;
         case 8158 :
            return 28;
         case 8159 :
            return 29;
         case 8160 :
            return 30;
         case 8161 :
         case 8162 :
         case 8163 :
         case 8164 :
         case 8165 :
         case 8166 :
         case 8167 :
         case 8168 :
         case 8169 :
         case 8170 :
         case 8171 :
         case 8172 :
         case 8173 :
         case 8174 :
         case 8175 :
         case 8176 :
            return 31;
         case 8177 :
            return 52;
         case 8178 :
            return 53;
         case 12179 :
         case 12180 :
            return 54;

      }
      return 4;
   }

   /**
    * Maps each of the sixteen kinds 8161 to 8176 one to one onto states 34 to 49, so kind 8161
    * plus 34 minus 8161 gives the state, for example 8170 to 43; any other kind gives 4 and ends
    * the run begun in state 31.
    */
   private int nextBookmarkState(XmlCursor span, ElementInfo element) throws IOException {
      switch (element.elementKind) {
         case 8161 :
            return 34;
         case 8162 :
            return 35;
         case 8163 :
            return 36;
         case 8164 :
            return 37;
         case 8165 :
            return 38;
         case 8166 :
            return 39;
         case 8167 :
            return 40;
         case 8168 :
            return 41;
         case 8169 :
            return 42;
         case 8170 :
            return 43;
         case 8171 :
            return 44;
         case 8172 :
            return 45;
         case 8173 :
            return 46;
         case 8174 :
            return 47;
         case 8175 :
            return 48;
         case 8176 :
            return 49;

      }
      return 4;
   }

   /**
    * Picks 57 for kind 12179 and 58 for kind 12180; any other kind gives 4, which ends the run
    * begun in state 54 and counts once more before reclassifying.
    */
   private int nextMathState(XmlCursor span, ElementInfo element) throws IOException {
      switch (element.elementKind) {
         case 12179 :
            return 57;
         case 12180 :
            return 58;

      }
      return 4;
   }
}
