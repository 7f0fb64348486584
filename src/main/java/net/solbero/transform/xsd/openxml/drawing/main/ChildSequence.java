/*
 * Parses an element whose content is a choice among six child kinds (2029 to 2034), each passed to
 * its own state object on the shared DrawingMainTransform. sendEvent saves the cursor and reports
 * the start to a registered drawing-main handler, or else to the cursor's generic event handler.
 * moveNextChild then reads the next child and steps a state machine kept in the cursor's
 * ParseState, and sendEndEvent reports the end the same way. The element has no attributes of its
 * own, so write and unbind rebuild only its name and prefix. Clones drop the cursor, so a copy has
 * none until sendEvent sets one.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class ChildSequence implements Cloneable, CursorState {
   final DrawingMainTransform transform;
   /**
    * unbind writes attributes back only while this is true; readData and unbind both clear it.
    */
   public boolean pending;
   public boolean modified;
   private boolean enabled = false;
   /**
    * Cursor saved by sendEvent. unbind, resolveRef and getParentElementId read it, so they need
    * sendEvent to have run first; clone sets it to null.
    */
   public XmlCursor context;

   public ChildSequence(DrawingMainTransform transform) {
      this.transform = transform;
   }

   public ChildSequence() {
      this.transform = null;
   }

   @Override
   public final void readData(XmlCursor context) throws IOException {
      // Reading data only drops the pending flag; nothing is read for this element.
      this.pending = false;
   }

   @Override
   public boolean isModified() {
      return this.modified;
   }

   @Override
   public final void unbind() throws IOException {
      if (!this.pending) {
      }
      else {
         XmlCursor context = this.context;
         // Pending is cleared before writing, so a second unbind does nothing until the flag is
         // set again.
         this.pending = false;
         ElementInfo ei = context.levels[context.elementLevel].element;
         ElementInfo newInfo = context.levels[context.elementLevel].element;
         // Both locals refer to the same ElementInfo at the current level; its buffer goes to
         // protectBuffer before writeAttributes reuses it.
         context.protectBuffer(ei.buf);
         this.writeAttributes(context, newInfo, ei);
      }
   }

   @Override
   public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo ei) throws IOException {
      // The element text is rebuilt: the local name goes at offset 0 and its length is the buffer
      // length right after, which assumes reset leaves the buffer empty. Any prefix is appended
      // after the name in the same buffer. For example, localName "fill" with prefix "a" gives
      // elementOffset 0, elementLength 4, prefixOffset 4, prefixLength 1.
      ei.reset();
      ei.elementOffset = 0;
      ei.buf.append(localName);
      ei.elementLength = ei.buf.length();
      ei.elementNamespace = namespace;
      // Namespaces are compared by identity. The default namespace gets no prefix; any other gets
      // the prefix mapped by the resolver.
      if (ei.elementNamespace == ei.defaultNamespace) {
         ei.prefixLength = 0;
      }
      else {
         String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
         ei.prefixOffset = ei.buf.length();
         ei.buf.append(prefix);
         ei.prefixLength = ei.buf.length() - ei.prefixOffset;
      }

      this.writeAttributes(lookup, resolver, ei);
   }

   public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo ei) throws IOException {
      // No attributes are declared here: the element is marked modified and the count is set to 0,
      // so the rewritten element lists no attributes.
      ei.modified = true;
      Object value = null;
      ei.attributeCount = 0;
   }

   @Override
   public final Object clone() {
      ChildSequence cb;
      try {
         // Object.clone makes a shallow copy, so the transform reference is shared and the flags
         // are copied; only the cursor is reset.
         cb = (ChildSequence)super.clone();
      }
      catch (CloneNotSupportedException e) {
         // This cannot occur because the class implements Cloneable, so the checked exception is
         // turned into an Error.
         throw new Error("Can't happen???");
      }

      cb.context = null;
      return cb;
   }

   @Override
   public void setVariables(XmlCursor context) throws IOException {
   }

   @Override
   public final void sendEvent(XmlCursor context) throws IOException {
      this.context = context;
      ParseState ps = context.levels[context.elementLevel];
      ElementEventListener namespaceHandler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
      // A handler registered for the drawing-main namespace receives this object itself and is
      // recorded on the ParseState. Without one, the cursor's default handler sees a plain start
      // element.
      if (namespaceHandler != null) {
         ((DrawingMainHandler)namespaceHandler).handle(ps.elementId, ps.element, this);
         ps.namespaceHandler = namespaceHandler;
      }
      else {
         context.eventHandler.startElement(ps.element);
      }

   }

   @Override
   public final void sendEndEvent(XmlCursor context) throws IOException {
      ParseState ps = context.levels[context.elementLevel];
      ElementEventListener namespaceHandler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
      // The end goes to the namespace handler through enterChildSequence when one is registered,
      // and otherwise to endElement.
      if (namespaceHandler != null) {
         ((DrawingMainHandler)namespaceHandler).enterChildSequence(ps.elementId, ps.element);
      }
      else {
         context.eventHandler.endElement(ps.element);
      }

   }

   @Override
   public boolean resolveRef(XmlCursor context, int elementId, StreamState ns) throws IOException {
      // Returns false after making the cursor saved by sendEvent active again; the context
      // argument is not used.
      XmlCursor current = this.context;
      boolean fireEvent = false;
      this.context = current;
      this.context.makeActive();
      return fireEvent;
   }

   @Override
   public final int moveNextChild(XmlCursor context) throws IOException {
      // -1 means no result yet. The loop runs until some state sets a count, and 0 means there are
      // no more children.
      int numberEvents = -1;
      ParseState ps = context.levels[context.elementLevel];
      // The element whose children are read sits one level up; if it was empty, there is nothing
      // to read.
      ElementInfo ei = context.levels[context.elementLevel - 1].element;
      if (ei.elementEmpty) {
         return 0;
      }
      else {
         // The three numeric ids passed here are passed again to every invalidElement call. A null
         // result ends with 0 events.
         ei = context.readElementWithMC(this.transform, false, 9275, 9276, 9277);
         if (ei == null) {
            return 0;
         }
         else {
            ps.inPreorder = false;

            while(numberEvents < 0) {
               // Each pass switches on the state stored in the ParseState, so a state set in one
               // pass picks the branch of the next.
               switch(ps.elementState) {
                  case 0:
                     // State 0 accepts only the end of the children. NOELEMENT sets 0 and leaves
                     // the loop; any other element goes to invalidElement, and the loop retries
                     // with what that returns.
                     if (ei == ElementInfo.NOELEMENT) {
                        numberEvents = 0;
                        continue;
                     }

                     ei = context.invalidElement(ei, 9275, 9276, 9277);
                     break;
                  case 1:
                     // State 1 records recovery state 2 at index 0, then falls through to pick a
                     // state from the child's kind.
                     ps.recoveryState = 2;
                     ps.recoveryIndex = 0;
                  case 2:
                  case 3:
                     // stateFor maps kinds 2029 to 2034 onto states 4 to 9, and an unknown kind
                     // gives 0, which sends it to invalidElement on the next pass. Example: kind
                     // 2031 gives state 6, and the next pass sets the child up with hslColorType.
                     ps.elementState = this.stateFor(context, ei);
                     break;
                  case 4:
                     // States 4 to 9 each expect one kind. If the end comes first, a warning is
                     // logged when a logger exists, the scrub context is flagged as invalid XML,
                     // and the state returns to 0, whose next pass ends with 0 events.
                     if (ei == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                           context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }

                        if (context.hasScrubContext()) {
                           context.getScrubContext().hasInvalidXML = true;
                        }

                        ps.elementState = 0;
                        break;
                     }

                     // A wrong kind or an unqualified element goes to invalidElement. The state is
                     // kept, so the replacement is checked against the same kind.
                     if (ei.elementKind != 2029) {
                        ei = context.invalidElement(ei, 9275, 9276, 9277);
                        break;
                     }

                     if (!ei.qualified) {
                        ei = context.invalidElement(ei, 9275, 9276, 9277);
                        break;
                     }

                     // On a match the state goes back to 0 before setupElement, so a later element
                     // met in state 0 goes to invalidElement. setupElement's count becomes the
                     // result once it is not negative.
                     ps.elementState = 0;
                     numberEvents = context.setupElement(2029, this.transform.scRgbColorType);
                     break;
                  case 5:
                     if (ei == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                           context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }

                        if (context.hasScrubContext()) {
                           context.getScrubContext().hasInvalidXML = true;
                        }

                        ps.elementState = 0;
                        break;
                     }

                     if (ei.elementKind != 2030) {
                        ei = context.invalidElement(ei, 9275, 9276, 9277);
                        break;
                     }

                     if (!ei.qualified) {
                        ei = context.invalidElement(ei, 9275, 9276, 9277);
                        break;
                     }

                     ps.elementState = 0;
                     // Same checks as state 4, for kind 2030 handled by sRgbColorType.
                     numberEvents = context.setupElement(2030, this.transform.sRgbColorType);
                     break;
                  case 6:
                     if (ei == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                           context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }

                        if (context.hasScrubContext()) {
                           context.getScrubContext().hasInvalidXML = true;
                        }

                        ps.elementState = 0;
                        break;
                     }

                     if (ei.elementKind != 2031) {
                        ei = context.invalidElement(ei, 9275, 9276, 9277);
                        break;
                     }

                     if (!ei.qualified) {
                        ei = context.invalidElement(ei, 9275, 9276, 9277);
                        break;
                     }

                     ps.elementState = 0;
                     numberEvents = context.setupElement(2031, this.transform.hslColorType);
                     break;
                  case 7:
                     if (ei == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                           context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }

                        if (context.hasScrubContext()) {
                           context.getScrubContext().hasInvalidXML = true;
                        }

                        ps.elementState = 0;
                        break;
                     }

                     if (ei.elementKind != 2032) {
                        ei = context.invalidElement(ei, 9275, 9276, 9277);
                        break;
                     }

                     if (!ei.qualified) {
                        ei = context.invalidElement(ei, 9275, 9276, 9277);
                        break;
                     }

                     ps.elementState = 0;
                     // Same checks, for kind 2032 handled by systemColorType.
                     numberEvents = context.setupElement(2032, this.transform.systemColorType);
                     break;
                  case 8:
                     if (ei == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                           context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }

                        if (context.hasScrubContext()) {
                           context.getScrubContext().hasInvalidXML = true;
                        }

                        ps.elementState = 0;
                        break;
                     }

                     if (ei.elementKind != 2033) {
                        ei = context.invalidElement(ei, 9275, 9276, 9277);
                        break;
                     }

                     if (!ei.qualified) {
                        ei = context.invalidElement(ei, 9275, 9276, 9277);
                        break;
                     }

                     ps.elementState = 0;
                     numberEvents = context.setupElement(2033, this.transform.fifthChildState);
                     break;
                  case 9:
                     if (ei == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                           context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }

                        if (context.hasScrubContext()) {
                           context.getScrubContext().hasInvalidXML = true;
                        }

                        ps.elementState = 0;
                        break;
                     }

                     if (ei.elementKind != 2034) {
                        ei = context.invalidElement(ei, 9275, 9276, 9277);
                        break;
                     }

                     if (!ei.qualified) {
                        ei = context.invalidElement(ei, 9275, 9276, 9277);
                        break;
                     }

                     ps.elementState = 0;
                     // Same checks, for kind 2034 handled by sixthChildState.
                     numberEvents = context.setupElement(2034, this.transform.sixthChildState);
                     break;
                  default:
                     // Any other state is reset to 0 and the loop runs again.
                     context.levels[context.elementLevel].elementState = 0;
               }
            }

            return numberEvents;
         }
      }
   }

   // Maps a child element kind to the state that expects it; 0 when no child matches.
   private int stateFor(XmlCursor context, ElementInfo ei) throws IOException {
      switch(ei.elementKind) {
         case 2029:
            return 4;
         case 2030:
            return 5;
         case 2031:
            return 6;
         case 2032:
            return 7;
         case 2033:
            return 8;
         case 2034:
            return 9;
         default:
            return 0;
      }
   }

   public int getParentElementId() {
      // Reads the parse state one level above the current one through the saved cursor. This needs
      // sendEvent first and an elementLevel of at least 1.
      ParseState targetPs = this.context.levels[this.context.elementLevel - 1];
      return targetPs.elementId;
   }
}
