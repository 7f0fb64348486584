/*
 * Handles an element whose text content is one value from a keyword list, stored as an index.
 * readData has the cursor read the text. mapEnumeration turns text into an index through the
 * transform's lookup. unmapEnumeration turns an index back into keyword text. write and unbind
 * rebuild the element in its buffer, with the name first, then an optional prefix, then the
 * content. sendEvent passes the start event and the text to a registered wordprocessing listener
 * or to the generic handler, and moveNextChild reads no child elements.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Handler for an element whose simple content is an enumeration value.
 */

public final class EnumSimpleContentHandler4 implements EnumerationMapper {

   /**
    * Set when the content must be written back. readData clears it, and unbind writes only while
    * it is set.
    */
   public boolean dirty;
   public boolean modified;
   public XmlCursor reader;
   MsooxWordProcessingTransform transform;
   /**
    * Index of the value. An index of 0 stands for an empty value and writes no text; any other
    * index selects an entry in keywordNames.
    */
   public int enumIndex;

   public EnumSimpleContentHandler4(MsooxWordProcessingTransform transform) {
      this.transform = transform;
   }

   public EnumSimpleContentHandler4() {
      // Leaves transform null, which mapEnumeration needs for any value that is not empty.
      this(null);
   }

   @Override
   public void readData(XmlCursor reader) throws IOException {
      dirty = false;
      // The cursor reads the simple content into the element buffer, and sendEvent later sends it
      // on as text.
      reader.readSimpleContent();
   }

   @Override
   public boolean isModified() {
      return modified;
   }

   @Override
   public void unbind() throws IOException {
      // nothing to write back
      if (!dirty) {
         return;
      }
      dirty = false;
      XmlCursor reader = this.reader;

      ElementInfo element = reader.levels[reader.elementLevel].element;

      // The buffer is protected before new content is appended to it.
      reader.protectBuffer(element.buf);

      writeEnumContent(reader, element);
   }

   // *********** Write inner content

   public void writeEnumContent(TransformLookup theTransform, ElementInfo element) throws IOException {
      StringBuffer buf = element.buf;
      element.modified = true;
      // The content starts at the current end of the buffer. Example: with enumIndex 0 nothing is
      // appended, so simpleContentLength is 0; with a nonzero index the length equals the length
      // of the keyword.
      element.simpleContentOffset = buf.length();
      unmapEnumeration(buf, enumIndex);
      element.simpleContentLength = buf.length() - element.simpleContentOffset;
   }

   @Override
   public void write(TransformLookup theTransform, NamespaceResolver resolver, XmlNamespace elementNamespace,
         String elementName, ElementInfo element) throws IOException {
      element.reset();
      element.elementOffset = 0;
      element.buf.append(elementName);
      element.elementLength = element.buf.length();
      element.elementNamespace = elementNamespace;
      // This is an identity comparison. A namespace equal to the default writes no prefix and sets
      // prefixLength to 0.
      if (element.elementNamespace == element.defaultNamespace) {
         element.prefixLength = 0;
      } else {
         String prefix = element.mapNamespace(element.elementNamespace, resolver);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }
      writeEnumContent(theTransform, element);
   }

   @Override
   public int mapEnumeration(StringBuffer s, int offset, int len) throws TransformException {
      if (len == 0) {
         // an empty value maps to index 0
         return 0;
      }
      // Text that is not empty is looked up in the transform, so this path needs a transform given
      // at construction.
      return transform.lookupEnumeration(s, offset, len);
   }

   @Override
   public void unmapEnumeration(StringBuffer s, int enumIndex) throws TransformException {
      // Index 0 appends nothing, which matches mapEnumeration returning 0 for empty text.
      if (enumIndex != 0) {
         s.append(MsooxWordProcessingTransform.keywordNames[enumIndex]);
      }

   }

   // *********** Event Reading

   /**
    * Sends the start event, with its simple content, for the current element.
    * @param reader
    * @throws IOException
    */
   @Override
   public void sendEvent(XmlCursor reader) throws IOException {
      this.reader = reader;
      ParseState state = reader.levels[reader.elementLevel];
      ElementInfo element = state.element;
      ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);

      if (handler != null) {
         ((WordprocessingHandler) handler).handle(state.elementId, element, this);
      } else {
         reader.eventHandler.startElement(element);
         // Empty content sends no text event, only the start event.
         if (element.simpleContentLength > 0) {
            reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
         }
      }
   }

   @Override
   public void sendEndEvent(XmlCursor reader) throws IOException {
      ParseState state = reader.levels[reader.elementLevel];

      ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
      if (handler != null) {
         ((WordprocessingHandler) handler).afterEnumSimpleContentHandler4(state.elementId, state.element);
      } else {
         reader.eventHandler.endElement(state.element);
      }
   }

   @Override
   public int moveNextChild(XmlCursor reader) throws IOException {
      // When the parent is not empty and the element is deeper than level 2, the element end is
      // read. The method always returns 0, because this element has no child elements.
      if (!reader.levels[reader.elementLevel - 1].element.elementEmpty && reader.elementLevel > 2) {
         reader.readElementEnd(false);
      }
      return 0;
   }

   @Override
   public void setVariables(XmlCursor reader) {
   }

   @Override
   public boolean resolveRef(XmlCursor reader, int para, StreamState para1) {
      // References are not resolved here, and false is always returned.
      return false;
   }

}
