/*
 * Handles an element whose two optional attributes, spelling and grammar, each hold a keyword
 * index with a flag saying whether it is present. readData only clears dirty. write resets the
 * element, writes its name and prefix, and then writeAttributes fills one attribute slot for each
 * flag that is set. unbind repeats the attribute step only while dirty is set, using the cursor
 * bound by sendEvent. Start and end events go to a registered wordprocessing listener or to the
 * generic handler, and moveNextChild reads only the element end, since the element has no
 * children.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Handler for an element with optional spelling and grammar attributes.
 */
public final class SpellingGrammarHandler implements Cloneable, CursorState {
   /**
    * Supplies the enumerationMapper that writeAttributes uses to turn the stored indexes into
    * text, so writing any attribute needs an instance built with a transform.
    */
   final MsooxWordProcessingTransform transform;

   public boolean dirty;
   public boolean modified;

   private boolean cloned = false;
   public XmlCursor reader;

   //Attribute values
   /**
    *  attribute spelling : enumeration index
    */
   public int spellingValue;
   /**
    * The spelling attribute is written only when this flag is set; otherwise spellingValue is
    * ignored.
    */
   public boolean hasSpelling;
   /**
    *  attribute grammar : enumeration index
    */
   public int grammarValue;
   /**
    * The grammar attribute is written only when this flag is set; otherwise grammarValue is
    * ignored.
    */
   public boolean hasGrammar;

   public SpellingGrammarHandler(MsooxWordProcessingTransform transform) {
      this.transform = transform;
   }

   public SpellingGrammarHandler() {
      this(null);
   }

   @Override
   public final void readData(XmlCursor reader) throws IOException {
      // Only the dirty flag is reset here; the attribute fields keep the values that were last
      // set.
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

      // The buffer is protected before the attributes are appended to it again.
      reader.protectBuffer(element.buf);

      this.writeAttributes(reader, parentElement, element);

   }

   @Override
   public final void write(TransformLookup theTransform, NamespaceResolver resolver, XmlNamespace elementNamespace,
         String elementName, ElementInfo element) throws IOException {
      element.reset(); // simple reset no growth
      element.elementOffset = 0;

      // The name is written at offset 0, and any prefix and the attribute text are appended after
      // it.
      element.buf.append(elementName);
      element.elementLength = element.buf.length();

      element.elementNamespace = elementNamespace;
      // This is an identity comparison. A namespace equal to the default gets no prefix.
      if (element.elementNamespace == element.defaultNamespace) {
         element.prefixLength = 0;
      } else {
         String prefix = element.mapNamespace(element.elementNamespace, resolver);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;

      }

      this.writeAttributes(theTransform, resolver, element);

   }

   // *********** Write Attributes
   // Helper to handle writing of attributes
   public final void writeAttributes(TransformLookup theTransform, NamespaceResolver resolver, ElementInfo element)
         throws IOException {
      // The element is marked as changed even when neither attribute flag is set and the attribute
      // count stays at 0.
      element.modified = true;

      AttributeInfo attr;
      // Resolved at most once and then reused when both attributes are written.
      String prefix = null;
      StringBuffer buf;

      // reset the common attribute data
      element.attributeCount = 0;
      // Each attribute that is present takes the next slot. With only grammar set it goes into
      // slot 0 and attributeCount ends at 1; with both set, spelling is slot 0 and grammar is slot
      // 1.
      if (hasSpelling) {
         // get reference to slot and value to write
         if (element.attributes[element.attributeCount] == null) {
            // Slots are created only when empty, and are reused on later writes.
            element.attributes[element.attributeCount] = element.newAttribute();
         }
         attr = element.attributes[element.attributeCount];
      
         // initialize attribute
         element.attributeCount++;
         attr.kind = 0;
         buf = element.buf;

         // Write value
         attr.valueOffset = buf.length();
         // Within the buffer the value comes first, then the name, then the prefix. Each part
         // records its own offset and length, so this order only decides where the parts sit.
         transform.enumerationMapper.unmapEnumeration(element.buf, spellingValue);
         attr.valueLength = buf.length() - attr.valueOffset;
     
   		// Write attribute name
         attr.nameOffset = buf.length();
         buf.append("spelling");
         attr.nameLength = buf.length() - attr.nameOffset;

         // Write prefix
         if (prefix == null) {
         	// Both attributes use the prefix the resolver maps to the wordprocessing namespace.
         	prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
         }
         attr.prefixOffset = buf.length();
         buf.append(prefix);
         attr.prefixLength = buf.length() - attr.prefixOffset;
     
         attr.namespace = XmlNamespace.openxml_wordprocessing;
      }
      if (hasGrammar) {
         // get reference to slot and value to write
         if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }
         attr = element.attributes[element.attributeCount];
      
         // initialize attribute
         element.attributeCount++;
         attr.kind = 0;
         buf = element.buf;

         // Write value
         attr.valueOffset = buf.length();
         transform.enumerationMapper.unmapEnumeration(element.buf, grammarValue);
         attr.valueLength = buf.length() - attr.valueOffset;
     
   		// Write attribute name
         attr.nameOffset = buf.length();
         buf.append("grammar");
         attr.nameLength = buf.length() - attr.nameOffset;

         // Write prefix
         if (prefix == null) {
         	prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
         }
         attr.prefixOffset = buf.length();
         buf.append(prefix);
         attr.prefixLength = buf.length() - attr.prefixOffset;
     
         attr.namespace = XmlNamespace.openxml_wordprocessing;
      }
   }

   @Override
   public final Object clone() {
      try {
         final SpellingGrammarHandler copy = (SpellingGrammarHandler) super.clone();
         // The copy drops the cursor and keeps the attribute values, so it must be bound by
         // sendEvent before unbind or resolveRef use it.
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
      ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);

      // A registered listener gets this handler, and with it the attribute fields, and is recorded
      // in the parse state.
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
      // The end event goes through the listener's callback for this handler kind, or otherwise to
      // the generic endElement.
      if (handler != null) {
         ((WordprocessingHandler) handler).afterSpellingGrammarHandler(state.elementId, state.element);
      } else {
         reader.eventHandler.endElement(state.element);
      }
   }

   @Override
   public boolean resolveRef(XmlCursor cursor, int refCount, StreamState swapIn) throws IOException {
      XmlCursor reader = this.reader;
      this.reader = reader;
      // Makes the bound cursor active again and returns false; the parameters are not used.
      this.reader.makeActive();
      return false;
   }

   @Override
   public final int moveNextChild(XmlCursor reader) throws IOException {

      // There are no child elements. When the parent is not empty and the level is above 2, the
      // element end is consumed, and 0 is always returned.
      if (!reader.levels[reader.elementLevel - 1].element.elementEmpty && reader.elementLevel > 2) {
         reader.readElementEnd(false);
      }
      return 0;
   }

}
