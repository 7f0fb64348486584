/*
 * Represents an element carrying one long value as its "w" attribute. readData clears pending,
 * unbind rebuilds the attribute in the cursor's current element while pending is set, write
 * rebuilds name and prefix before adding the attribute, and sendEvent records the cursor used by
 * unbind and resolveRef. moveNextChild reads the next child through readElementWithMC and loops on
 * the level's elementState until a result is set, setting up only a qualified element of kind 2001
 * and handing others to invalidElement.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.StringBufferLongs;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class LongAttributeBinding implements Cloneable, CursorState {
   /**
    * Passed to readElementWithMC and read for childElementState in moveNextChild, so it must be
    * non-null before a child of kind 2001 is set up.
    */
   final DrawingMainTransform transform;

   public LongAttributeBinding(DrawingMainTransform transform) {
      this.transform = transform;
   }

   public LongAttributeBinding() {
      this.transform = null;
   }

   public boolean pending;

   public boolean modified;

   public void setVariables(final XmlCursor reader) throws IOException {
   }

   @Override
   public final void readData(XmlCursor reader) throws IOException {
      pending = false;
   }

   @Override
   public boolean isModified() {
      return modified;
   }

   /**
    * Appended through StringBufferLongs as the "w" attribute's value whenever writeAttribute runs.
    */
   public long value;

   @Override
   public final void unbind() throws IOException {
      if (!pending) {
         return;
      }
      pending = false;
      final XmlCursor reader = this.reader;
      final ElementInfo element = reader.levels[reader.elementLevel].element;

      final ElementInfo save = reader.levels[reader.elementLevel].element;
      reader.protectBuffer(element.buf);

      final ElementInfo content = element;
      // The current element serves both as the resolver argument and as the element to fill.
      writeAttribute(reader, save, content);
   }

   public XmlCursor reader;

   @Override
   public final void write(TransformLookup state, final NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo buffer) throws IOException {
      final ElementInfo element = buffer;
      element.reset();
      element.elementOffset = 0;
      element.buf.append(elementName);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;

      if (element.elementNamespace == element.defaultNamespace) {
         element.prefixLength = 0;
      }
      else {
         final String prefixName = element.mapNamespace(element.elementNamespace, resolver);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefixName);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }
      writeAttribute(state, resolver, buffer);
   }

   public final void writeAttribute(final TransformLookup state, final NamespaceResolver resolver, final ElementInfo content) throws IOException {
      content.modified = true;
      final ElementInfo.AttributeInfo attribute;

      // The element carries only the "w" attribute
      content.attributeCount = 0;
      // Slot 0 is allocated only once and then reused, since resetting attributeCount discards
      // earlier attributes without clearing the array.
      if (content.attributes[content.attributeCount] == null) {
         content.attributes[content.attributeCount] = content.newAttribute();
      }
      attribute = content.attributes[content.attributeCount];
      ++content.attributeCount;

      attribute.kind = 0;
      final StringBuffer buffer = content.buf;
      // The value span is recorded first, and "w" then always occupies exactly one character right
      // after it in the shared buffer.
      attribute.valueOffset = buffer.length();
      StringBufferLongs.append(buffer, value);
      attribute.valueLength = buffer.length() - attribute.valueOffset;
      attribute.nameOffset = buffer.length();
      buffer.append("w");
      attribute.nameLength = buffer.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
   }

   @Override
   public final Object clone() {
      try {
         final LongAttributeBinding result = (LongAttributeBinding)super.clone();
         result.reader = null;
         return result;
      }
      catch (final CloneNotSupportedException x) {
         throw new Error("Can't happen???");
      }
   }

   public final void sendEvent(XmlCursor reader) throws IOException {
      this.reader = reader;
      ParseState state = reader.levels[reader.elementLevel];
      ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
      if (eventHandler != null) {
         ((DrawingMainHandler)eventHandler).handle(state.elementId, state.element, this);
         state.namespaceHandler = eventHandler;
      }
      else {
         reader.eventHandler.startElement(state.element);
      }
   }

   public final void sendEndEvent(XmlCursor reader) throws IOException {
      ParseState state = reader.levels[reader.elementLevel];
      ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
      if (eventHandler != null) {
         ((DrawingMainHandler)eventHandler).enterLongAttributeBinding(state.elementId, state.element);
      }
      else {
         reader.eventHandler.endElement(state.element);
      }
   }

   @Override
   public boolean resolveRef(XmlCursor reader, int index, StreamState context) throws IOException {
      boolean result = false;
      reader = this.reader;
      // Reactivates the recorded cursor and always reports that nothing was resolved.
      this.reader.makeActive();
      return result;
   }

   private boolean unused = false;

   @Override
   public final int moveNextChild(XmlCursor reader) throws IOException {
      // -1 keeps the loop running; any non-negative value ends it and is returned.
      int result = -1;
      ParseState merge = reader.levels[reader.elementLevel];

      // An empty parent element has no children
      if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
         return 0;
      }
      // Reads the next child, passing the transform and the same three codes later given to
      // invalidElement; null means nothing more to read.
      ElementInfo element = reader.readElementWithMC(transform, false, 9275, 9276, 9277);

      if (element == null) {
         return 0;
      }
      merge.inPreorder = false;
      while (result < 0) {
         // States: 0 ends on NOELEMENT and otherwise hands the element to invalidElement; 1 sets
         // recovery fields and falls through to 2 and 3, which examine the element kind; any other
         // state is reset to 0.
         switch (merge.elementState) {
            case 0: {
               if (element == ElementInfo.NOELEMENT) {
                  result = 0;
                  continue;
               }
               // The replacement returned by invalidElement is examined again on the next pass.
               element = reader.invalidElement(element, 9275, 9276, 9277);
               continue;
            }

            case 1: {
               merge.recoveryState = 2;
               merge.recoveryIndex = 0;
            }
            case 2:
            case 3:
            {
               switch (element.elementKind) {
                  case 2001: {
                     // The NOELEMENT sentinel here is logged as an invalid end and flagged on the
                     // scrub context, when present, before returning to state 0.
                     if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                           reader.getLogger().logWarning(new StringBuilder().append("The element '").append(reader.getFullPath()).append("' ended invalidly").toString());
                        }
                        if (reader.hasScrubContext()) {
                           reader.getScrubContext().hasInvalidXML = true;
                        }
                        merge.elementState = 0;
                        continue;
                     }
                     switch (element.elementKind) {
                        case 2001: {
                           // Only a qualified kind 2001 element is set up; an unqualified one is
                           // handed to invalidElement.
                           if (!element.qualified) {
                              element = reader.invalidElement(element, 9275, 9276, 9277);
                              continue;
                           }
                           merge.elementState = 0;
                           // State returns to 0 first, and setupElement's return ends the loop
                           // once it is zero or more.
                           result = reader.setupElement(2001, this.transform.childElementState);
                           continue;
                        }
                        default: {
                           element = reader.invalidElement(element, 9275, 9276, 9277);
                           continue;
                        }
                     }
                  }
                  default: {
                     // Any other kind restores elementIndex from saveCount2 and drops to state 0,
                     // where the same element is handled next.
                     merge.elementIndex = merge.saveCount2;
                     merge.elementState = 0;
                     continue;
                  }
               }
            }
            default: {
               // Unrecognised states are reset to 0 and the element is re-examined there.
               merge.elementState = 0;
               continue;
            }
         }
      }
      return result;
   }
}
