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
 * Handler for an element without attributes whose children are read with markup-compatibility processing.
 */
public final class ContainerElementHandler implements Cloneable, CursorState {
   final MsooxWordProcessingTransform transform;							// Pointer back to transform

   // Low-level use only
   public boolean pendingUnbind;	// True while an unbind of the element is pending
   public boolean modified;			// Set to true when we're modified

    /**
     * Only ever set to false here, so this flag drives no behaviour of the handler.
     */
    private boolean unusedFlag = false;
   public XmlCursor stream;
   
   /**
    * Constructor - Initialie with a pointer to the particular transform for this object
    */
   public ContainerElementHandler(MsooxWordProcessingTransform xform) {
      this.transform = xform;
   }

   public ContainerElementHandler() {
      this.transform = null;
   }

   public final void readData(XmlCursor xml)
      throws IOException
   {
      this.pendingUnbind = false;
   }

   public boolean isModified() {
      return this.modified;
   }

   /**
    * Rewrites the current element if an unbind is pending.
    */
   public final void unbind()
      throws IOException
   {
      if (!this.pendingUnbind)
         return;
      this.pendingUnbind = false;

      // Caches
      final XmlCursor xml = this.stream;
      // el and elParent both read the same level, so writeAttributes gets the current element as
      // its resolver argument.
      final ElementInfo el = xml.levels[xml.elementLevel].element;
      final ElementInfo elParent = xml.levels[xml.elementLevel].element;

      // The buffer is protected before writeAttributes appends to it.
      xml.protectBuffer(el.buf);

      // Write attributes
      this.writeAttributes(xml, elParent, el);
   }

   /**
    * Write the StringBuffer in element presentation.
    */
   public final void write(TransformLookup xml, NamespaceResolver p,
                              XmlNamespace namespace, String prefix, ElementInfo el)
      throws IOException
   {
      // Reset and setup
      el.reset();
      // The element name starts at offset 0 of the reset buffer, and its length is the prefix text
      // just appended.
      el.elementOffset = 0;
      el.buf.append(prefix);
      el.elementLength = el.buf.length();

      // Namespace
      el.elementNamespace = namespace;
      // A namespace identical to the element's default gets no prefix, so prefixLength stays 0 and
      // prefixOffset is left unset.
      if (el.elementNamespace == el.defaultNamespace)
         el.prefixLength = 0;
      else {
         String pre = el.mapNamespace(el.elementNamespace, p);
         el.prefixOffset = el.buf.length();
         el.buf.append(pre);
         // Offsets index into el.buf, so the prefix spans from the end of the name to the new end
         // of the buffer.
         el.prefixLength = el.buf.length() - el.prefixOffset;
      }

      // Write attributes
      this.writeAttributes(xml, p, el);
   }

   public final void writeAttributes(TransformLookup xml, NamespaceResolver p, ElementInfo el)
      throws IOException
   {
      el.modified = true;

      // This element has no attributes, so the count is always reset to 0, which drops any
      // attributes left from a previous write.
      int attributeCount = 0;

      el.attributeCount = attributeCount;
   }

   public final Object clone()
   {
      try {
         final ContainerElementHandler c = (ContainerElementHandler) super.clone();
         // A clone starts unbound; it gets a cursor only when sendEvent runs for it.
         c.stream = null;
         return c;
      } catch (CloneNotSupportedException e) {
         throw new Error("Can't happen???");
      }
   }

   public void setVariables(XmlCursor p) throws IOException
   {
      // Nothing to do here, there is no simple content
   }

   public final void sendEvent(XmlCursor xml)
      throws IOException
   {
      this.stream = xml;

      final ParseState state = xml.levels[xml.elementLevel];

      // Send start event
      final ElementEventListener p = xml.getEventHandler(XmlNamespace.openxml_wordprocessing);
      if (p != null) {
          ((WordprocessingHandler) p).handle(state.elementId, state.element, this);
          // The namespace listener is recorded on the level only when one is registered; otherwise
          // the generic event handler gets a plain start event.
          state.namespaceHandler = p;
      } else {
         xml.eventHandler.startElement(state.element);

      }
   }

   public final void sendEndEvent(XmlCursor xml)
      throws IOException
   {
      final ParseState state = xml.levels[xml.elementLevel];

      // send end event
      final ElementEventListener p = xml.getEventHandler(XmlNamespace.openxml_wordprocessing);
      if (p != null)
          ((WordprocessingHandler) p).afterContainerElementHandler(state.elementId, state.element);
      else
      {
        xml.eventHandler.endElement(state.element);
      }
   }

   public boolean resolveRef(XmlCursor p, int refId, StreamState pos)
      throws IOException
   {
      // Reactivate the cursor this object is bound to
      final XmlCursor xml = this.stream;
      // Always returns false, but the bound cursor is still made active; this throws if sendEvent
      // has not bound a cursor yet.
      final boolean success = false;
      final boolean value = success;
      this.stream = xml;
      this.stream.makeActive();
      return value;
   }

   public final int moveNextChild(XmlCursor xml)
      throws IOException
   {
      int result = -1;
      final ParseState state = xml.levels[xml.elementLevel];
      // The empty check reads the parent level (elementLevel - 1), not the current level.
      final ElementInfo el = xml.levels[xml.elementLevel - 1].element;
      if (el.elementEmpty)
         return 0;

      // Continue to parse the content of the tag.
      ElementInfo next = xml.readElementWithMC(transform, false, 33457, 33458, 33459);
      // A null read means no content is left, so 0 is returned with the state left untouched.
      if (next == null)
         return 0;
      
      state.inPreorder = false;
      
      // Run the state machine until a child is set up or the end of the tag is reached
      while (result < 0) {
         switch (state.elementState) {
         // initialize
         case 0:
         {
            // In state 0 anything other than the end marker is unexpected, so invalidElement
            // replaces it and the loop checks again.
            if (next != ElementInfo.NOELEMENT) {
               // Skip an element that doesn't fit here
               next = xml.invalidElement(next, 33457, 33458, 33459);
               continue;
            }
            result = 0;
            continue;
         }
         // At first element
         case 1:
         {
            // Cases 1 to 3 break out of the switch into the shared code below, which saves the
            // index and moves to state 5.
            state.recoveryState = 2;
            state.recoveryIndex = 0;
            break;
         }
         case 2:
         case 3:
            break;
         // Completed occurrence
         case 4:
            // Falls through into state 5 after counting the finished occurrence.
            ++state.elementIndex;
         // new occurrence
         case 5:
         {
            // A child of any kind other than 2900, including the end marker, restores the saved
            // index and returns to state 0.
            if (next.elementKind != 2900) {
               state.elementIndex = state.saveCount2;
               state.elementState = 0;
               continue;
            }
            // At end of this tag
            if (next == ElementInfo.NOELEMENT) {
               if (xml.hasLogger())
                  xml.getLogger().logWarning("The element '" + xml.getFullPath() + "' ended invalidly");

               if (xml.hasScrubContext())
                  xml.getScrubContext().hasInvalidXML = true;

               state.elementState = 0;
               continue;
            }
            if (next.elementKind != 2900) {
               next = xml.invalidElement(next, 33457, 33458, 33459);
               continue;
            }
            // Only a namespace-qualified 2900 child is accepted; unqualified ones go to
            // invalidElement.
            if (!next.qualified) {
               next = xml.invalidElement(next, 33457, 33458, 33459);
               continue;
            }
            // State 4 is set before setup, so the next call counts this occurrence as completed.
            state.elementState = 4;
            result = xml.setupElement(2900, this.transform.mcElementHandler);
            continue;
         }
         default:
         {
            // An unknown state is reset to 0, which then handles the pending element.
            xml.levels[xml.elementLevel].elementState = 0;              // Reset state
            continue;
         }
         }
         // Runs only after a break from cases 1 to 3. The index is saved so that case 5 can
         // restore it.
         state.saveCount2 = state.elementIndex;
         state.elementIndex = 0;
         state.elementState = 5;
      }
      return result;
   }
}
