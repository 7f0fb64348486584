/*
 * Handles one relationship element in the streaming cursor. It reports the element's start and end
 * to a listener registered for the relationships namespace or, lacking one, to the cursor's
 * generic event handler, and it walks the element's children with a small state machine. sendEvent
 * must run first, because it records the cursor that unbind later uses to rebuild the current
 * element. Changed elements are written by write, which lays out the name and prefix in the
 * element buffer and then clears its attributes through prepareElement.
 */
package net.solbero.transform.xsd.openxml.opc.rels;

import java.io.IOException;

import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class RelationshipElementHandler implements Cloneable, CursorState {

   final OpcRelsTransform transform;
   /**
    * Cleared by readData and by unbind; unbind does nothing unless it is set.
    */
   public boolean pending;
   public boolean modified;
   private boolean enabled = false;
   /**
    * Cursor bound by the last sendEvent; clones start unbound with this set to null.
    */
   public XmlCursor context;

   public RelationshipElementHandler(OpcRelsTransform parent) {
      super();
      this.transform = parent;
   }

   public RelationshipElementHandler() {
      super();
      this.transform = null;
   }

   @Override
   public final void readData(XmlCursor context) throws IOException {
      // Only clears the pending flag; this handler reads no data of its own from the element.
      pending = false;
   }

   @Override
   public boolean isModified() {
      return modified;
   }

   @Override
   public final void unbind() throws IOException {
      if (!pending) {
         return;
      }
      pending = false;
      XmlCursor context = this.context;
      ElementInfo level = context.levels[context.elementLevel].element;
      ElementInfo element = context.levels[context.elementLevel].element;
      // The buffer is protected before the element is rebuilt in place.
      context.protectBuffer(level.buf);
      prepareElement(context, element, level);
   }

   @Override
   public final void write(TransformLookup transform, NamespaceResolver colorModeMap, XmlNamespace namespace, String name,
         ElementInfo element) throws IOException {
      // Example layout after this method for the name "Relationship" in a non-default namespace:
      // the name fills buffer offsets 0 to 11, elementLength is 12, and the prefix starts at
      // prefixOffset 12 with prefixLength equal to the prefix's own length.
      element.reset();
      element.elementOffset = 0;
      element.buf.append(name);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;
      if (element.elementNamespace == element.defaultNamespace) {
         element.prefixLength = 0;
      } else {
         String prefix = element.mapNamespace(element.elementNamespace, colorModeMap);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }
      this.prepareElement(transform, colorModeMap, element);
   }

   /**
    * Marks the element as modified so later writers use the rebuilt buffer, and drops every
    * attribute by setting the count to zero.
    */
   public final void prepareElement(TransformLookup transform, NamespaceResolver colorModeMap, ElementInfo element)
         throws IOException {
      element.modified = true;
      Object sub = null;
      element.attributeCount = 0;
   }

   @Override
   public final Object clone() {
      try {
         Object clone = super.clone();
         ((RelationshipElementHandler)clone).context = null;
         return clone;
      } catch (CloneNotSupportedException e) {
         // Unreachable in practice, because the class implements Cloneable and super.clone
         // therefore does not throw.
         throw new Error("Can't happen???");
      }
   }

   @Override
   public void setVariables(XmlCursor context) throws IOException {
   }

   @Override
   public final void sendEvent(XmlCursor context) throws IOException {
      this.context = context;
      ParseState parseState = context.levels[context.elementLevel];
      ElementInfo element = parseState.element;
      ElementEventListener container = context.getEventHandler(XmlNamespace.openxml_opc_rels);
      RelsEventHandler handler;
      if (container != null) {
         handler = (RelsEventHandler)container;
         handler.beginRelationship(parseState.elementId, element, this);
         // Storing the listener on the level lets later events at this depth go to the same
         // namespace handler.
         parseState.namespaceHandler = container;
      } else {
         context.eventHandler.startElement(element);
      }
   }

   @Override
   public final void sendEndEvent(XmlCursor context) throws IOException {
      ParseState parseState = context.levels[context.elementLevel];
      ElementInfo element = parseState.element;
      ElementEventListener container = context.getEventHandler(XmlNamespace.openxml_opc_rels);
      if (container != null) {
         RelsEventHandler handler = (RelsEventHandler)container;
         handler.endRelationship(parseState.elementId, element);
      } else {
         context.eventHandler.endElement(element);
      }
   }

   @Override
   public boolean resolveRef(XmlCursor context, int attributeId, StreamState streamState) throws IOException {
      // Reactivates the cursor this handler was last bound to
      XmlCursor bound = this.context;
      this.context = bound;
      this.context.makeActive();
      return false;
   }

   @Override
   public final int moveNextChild(XmlCursor context) throws IOException {
      int result = -1;
      ParseState parseState = context.levels[context.elementLevel];
      ElementInfo element;
      // When the element at the previous level is empty there is nothing to read, so no child is
      // reported.
      if (context.levels[context.elementLevel - 1].element.elementEmpty) {
         return 0;
      }
      element = context.readElementWithMC(transform, false, 4009, 4010, 4011);
      if (element == null) {
         return 0;
      }
      parseState.inPreorder = false;
      // Loops until some state sets a non-negative result; states that only change the state value
      // go round again.
      while (result < 0) {
         switch (parseState.elementState) {
         // State 0 passes any element it finds back through invalidElement and stops with 0 once
         // it holds NOELEMENT.
         case 0:
            if (element != ElementInfo.NOELEMENT) {
               element = context.invalidElement(element, 4009, 4010, 4011);
            } else {
               result = 0;
            }
            continue;
         case 1:
            parseState.recoveryState = 2;
            parseState.recoveryIndex = 0;
            break;
         case 2:
         case 3:
            break;
         case 4:
            // State 4 follows an accepted child, so it counts that child first; after one accepted
            // child, elementIndex goes from 0 to 1 before the check in state 5.
            parseState.elementIndex++;
         case 5:
            if (element.elementKind == 2002) {
               if (element == ElementInfo.NOELEMENT) {
                  if (context.hasLogger()) {
                     context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                  }
                  if (context.hasScrubContext()) {
                     context.getScrubContext().hasInvalidXML = true;
                  }
                  parseState.elementState = 0;
               } else if (element.elementKind != 2002) {
                  element = context.invalidElement(element, 4009, 4010, 4011);
               } else if (!element.qualified) {
                  element = context.invalidElement(element, 4009, 4010, 4011);
               } else {
                  // Staying in state 4 means the next call counts this child and then looks for
                  // another.
                  parseState.elementState = 4;
                  result = context.setupElement(2002, transform.relationshipType);
               }
            } else {
               // Any other element kind ends the run: the index saved on entry is restored and the
               // state returns to 0.
               parseState.elementIndex = parseState.saveCount2;
               parseState.elementState = 0;
            }
            continue;
         default:
            // Any unknown state is reset to 0 on the current level.
            context.levels[context.elementLevel].elementState = 0;
            continue;
         }
         // States 1 to 3 save the child index and continue reading in state 5
         parseState.saveCount2 = parseState.elementIndex;
         parseState.elementIndex = 0;
         parseState.elementState = 5;
      }
      return result;
   }
}
