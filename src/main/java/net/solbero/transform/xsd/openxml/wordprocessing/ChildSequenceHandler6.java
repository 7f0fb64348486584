/*
 * Reads and writes an element that has no attributes but has an ordered sequence of child
 * elements. moveNextChild drives the reading: a state number kept in the cursor's parse state
 * selects which child kind may come next, and each accepted child is handed to the cursor's
 * setupElement. sendEvent binds the cursor and sends a start event, either to a listener
 * registered for the wordprocessing namespace or to the generic event handler. sendEndEvent closes
 * the element the same way. write and unbind rebuild the element in its buffer with an empty
 * attribute list, and unbind does so only while dirty is set.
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
 * Handler for an element without attributes that reads a sequence of child elements.
 */
public final class ChildSequenceHandler6 implements Cloneable, CursorState {
   /**
    * Passed to readElementWithMC, and supplies the type names that setupElement receives for child
    * kinds 2737 and 2989.
    */
   final MsooxWordProcessingTransform transform;

   /**
    * Set when the element must be written back. readData clears it, and unbind acts only while it
    * is set and clears it again before writing.
    */
   public boolean dirty;
   public boolean modified;

   private boolean initialized = false;

   /**
    * Bound by sendEvent and used later by unbind and resolveRef, so those calls need sendEvent to
    * have run first; clone sets it to null in the copy.
    */
   public XmlCursor reader;

   public ChildSequenceHandler6(MsooxWordProcessingTransform transform) {
      this.transform = transform;
   }

   /**
    * Leaves transform null, but moveNextChild reads transform.contentName and
    * transform.elementName, so reading needs an instance built with a transform.
    */
   public ChildSequenceHandler6() {
      this(null);
   }

   @Override
   public final void readData(XmlCursor reader) throws IOException {
      // Only the dirty flag is reset here; the children are read one at a time through
      // moveNextChild.
      dirty = false;

   }

   @Override
   public boolean isModified() {
      return modified;
   }

   @Override
   public final void unbind() throws IOException {

      // nothing to write back
      if (!dirty) {
         return;
      }

      dirty = false;

      XmlCursor reader = this.reader;
      ElementInfo element = reader.levels[reader.elementLevel].element;
      ElementInfo parentElement = reader.levels[reader.elementLevel].element;

      // The buffer is protected before clearAttributes changes the element held in it.
      reader.protectBuffer(element.buf);

      this.clearAttributes(reader, parentElement, element);

   }

   @Override
   public final void write(TransformLookup theTransform, NamespaceResolver resolver, XmlNamespace elementNamespace,
         String elementName, ElementInfo element) throws IOException {
      element.reset(); // simple reset no growth
      // The element name starts at offset 0 of the buffer, and a prefix, if there is one, follows
      // it; each part is tracked by an offset and a length.
      element.elementOffset = 0;

      element.buf.append(elementName);
      element.elementLength = element.buf.length();

      element.elementNamespace = elementNamespace;
      // This is an identity comparison. The prefix is written only when the namespace object
      // differs from the element's default one, and a prefixLength of 0 marks that there is no
      // prefix.
      if (element.elementNamespace == element.defaultNamespace) {
         element.prefixLength = 0;
      } else {
         String prefix = element.mapNamespace(element.elementNamespace, resolver);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;

      }

      // The element always ends with an empty attribute list, because this element kind has no
      // attributes.
      this.clearAttributes(theTransform, resolver, element);

   }

   // *********** Write Attributes

   // Helper to handle clearing of attributes
   public final void clearAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
         throws IOException {
      // Marks the element as changed and sets its attribute count to zero. The slots in the
      // attributes array are not touched, so they stay available for reuse.
      element.modified = true;
      Object prefix = null;

      element.attributeCount = 0;

   }

   @Override
   public final Object clone() {
      try {
         final ChildSequenceHandler6 copy = (ChildSequenceHandler6) super.clone();
         // The copy drops the cursor, so it must be bound again by sendEvent before unbind or
         // resolveRef can use it.
         copy.reader = null;
         return copy;
      } catch (CloneNotSupportedException e) {
         throw new Error("Can't happen???");
      }
   }

   // *********** Event Reading

   @Override
   public void setVariables(XmlCursor reader) throws IOException {
   }

   @Override
   public final void sendEvent(XmlCursor reader) throws IOException {
      this.reader = reader;
      ParseState state = reader.levels[reader.elementLevel];
      // A registered wordprocessing listener receives this handler through handle and is recorded
      // in the parse state. Without a listener, the cursor's generic handler gets a plain start
      // event.
      ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);

      if (handler != null) {
         ((WordprocessingHandler) handler).handle(state.elementId, state.element, this);
         state.namespaceHandler = handler;
      } else {
         reader.eventHandler.startElement(state.element);
      }

   }

   @Override
   public final void sendEndEvent(XmlCursor reader) throws IOException {
      ParseState state = reader.levels[reader.elementLevel];

      ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
      // The end event goes to the same listener through its callback for this handler kind, or
      // otherwise to the generic endElement.
      if (handler != null) {
         ((WordprocessingHandler) handler).afterChildSequenceHandler6(state.elementId, state.element);
      } else {
         reader.eventHandler.endElement(state.element);
      }
   }

   @Override
   public boolean resolveRef(XmlCursor cursor, int refCount, StreamState swapIn) throws IOException {
      XmlCursor reader = this.reader;
      this.reader = reader;
      // Makes the bound cursor active again and returns false; the arguments are not used.
      this.reader.makeActive();
      return false;
   }

   @Override
   public final int moveNextChild(XmlCursor reader) throws IOException {
      // A value of -1 means no decision has been made yet, and the loop below repeats until some
      // state sets a result of zero or more.
      int result = -1;

      ParseState state = reader.levels[reader.elementLevel];

      if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
         // the parent element is empty, so there are no children to read
         return 0;
      }

      // Reads the next child and handles markup-compatibility content. A null result ends the
      // sequence with 0, the same result an empty parent gives.
      ElementInfo element = reader.readElementWithMC(transform, false, 33457, 33458, 33459);
      if (element == null) {
         return 0;
      }
      state.inPreorder = false;

      // states 1 to 3 accept an optional element 2989,
      // state 4 expects element 2737 and state 5 expects element 2990
      while (result < 0) {
         // Example: in state 1 the next child has kind 2737. Case 1 sets up recovery, and the
         // check after the switch finds the kind is not 2989, so the state becomes 4. On the next
         // pass case 4 accepts the element, the state becomes 5, and the loop ends with
         // setupElement's result.
         switch (state.elementState) {
         case 0:
            // State 0 means the sequence is finished. Any further element goes to invalidElement,
            // and the element that call returns is tested again; the end of content returns 0.
            if (element != ElementInfo.NOELEMENT) {
               element = reader.invalidElement(element, 33457, 33458, 33459);
               continue;
            }
            result = 0;
            continue;
         case 1:
            // Entering the sequence records recovery state 2 at index 0, then continues to the
            // check for the optional child after the switch.
            state.recoveryState = 2;
            state.recoveryIndex = 0;
            break;
         case 2:
         case 3:
            break;
         case 4:
            // Content ended before the required child. A warning is logged if a logger exists and
            // the scrub context is flagged; state 0 then returns 0 on the next pass.
            if (element == ElementInfo.NOELEMENT) {
               if (reader.hasLogger()) {
                  reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
               }
               if (reader.hasScrubContext()) {
                  reader.getScrubContext().hasInvalidXML = true;
               }
               state.elementState = 0;
               continue;
            }
            if (element.elementKind != 2737) {
               element = reader.invalidElement(element, 33457, 33458, 33459);
               continue;
            }
            // An unqualified element is treated like an element of the wrong kind.
            if (element.qualified == false) {
               element = reader.invalidElement(element, 33457, 33458, 33459);
               continue;
            }
            // The state moves to 5 before setup, so the next call to moveNextChild expects kind
            // 2990.
            state.elementState = 5;
            result = reader.setupElement(2737, transform.contentName);
            continue;
         case 5:
            if (element == ElementInfo.NOELEMENT) {
               if (reader.hasLogger()) {
                  reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
               }
               if (reader.hasScrubContext()) {
                  reader.getScrubContext().hasInvalidXML = true;
               }
               state.elementState = 0;
               continue;
            }
            if (element.elementKind != 2990) {
               element = reader.invalidElement(element, 33457, 33458, 33459);
               continue;
            }
            if (element.qualified == false) {
               element = reader.invalidElement(element, 33457, 33458, 33459);
               continue;
            }
            // The last child has been read, and state 0 makes any later element invalid.
            state.elementState = 0;
            result = reader.setupElement(2990, reader.xsdTransform.ST_XSD_base64Binary);
            continue;
         default:
            // An unknown state is reset to 0, which then either finishes the sequence or rejects
            // the element.
            reader.levels[reader.elementLevel].elementState = 0;
            continue;
         }

         if (element.elementKind != 2989) {
            // optional element is absent, go on with the next one
            state.elementIndex = state.saveCount2;
            // On the next pass the same element is tested against state 4, without reading a new
            // one.
            state.elementState = 4;
            continue;
         }
         if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
               reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
               reader.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
         }
         if (element.elementKind != 2989) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
         }
         if (element.qualified == false) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
         }
         // After the optional child, state 4 makes the required child 2737 the next one expected.
         state.elementState = 4;
         result = reader.setupElement(2989, transform.elementName);
      }
      return result;
   }

}
