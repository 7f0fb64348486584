/*
 * Converts between an element's text content and an enumeration index held in enumValue. On input,
 * readData clears pending and has the cursor read the simple content, and mapEnumeration turns a
 * span of that text into an index through the transform. On output, write puts the element name
 * and any prefix into the element's buffer, then writeEnumContent appends the keyword for
 * enumValue and records where it lies. sendEvent records the cursor that unbind later works on,
 * and routes events to a registered drawing-main handler or else to the cursor's generic handler.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumContentBinding implements EnumerationMapper {
   /**
    * Supplies lookupEnumeration to mapEnumeration; it is null after the no-arg constructor, so it
    * must be set before a non-empty span is mapped.
    */
   DrawingMainTransform transform;

   public EnumContentBinding(DrawingMainTransform transform) {
      this.transform = transform;
   }

   public EnumContentBinding() {
      this(null);
   }

   /**
    * Set by callers after changing enumValue; unbind rewrites the content only while it is true,
    * and both readData and unbind clear it.
    */
   public boolean pending;

   public boolean modified;

   public void setVariables(final XmlCursor reader) {
   }

   @Override
   public void readData(XmlCursor reader) throws IOException {
      pending = false;
      reader.readSimpleContent();
   }

   @Override
   public boolean isModified() {
      return modified;
   }

   /**
    * Index into DrawingMainTransform.keywordNames; 0 stands for empty content and writes no text.
    */
   public int enumValue;

   @Override
   public void unbind() throws IOException {
      if (!pending) {
         return;
      }
      pending = false;
      final XmlCursor reader = this.reader;
      final ElementInfo element = reader.levels[reader.elementLevel].element;

      reader.protectBuffer(element.buf);

      final ElementInfo content = element;
      writeEnumContent(reader, content);
   }

   public void writeEnumContent(final TransformLookup state, final ElementInfo element) throws IOException {
      element.modified = true;
      final StringBuffer buffer = element.buf;
      // New text goes after whatever the buffer already holds: with 12 characters present and a
      // 4-character keyword, the offset is 12 and the length 4; index 0 gives length 0, and
      // sendEvent then sends no text event.
      element.simpleContentOffset = element.buf.length();
      unmapEnumeration(buffer, enumValue);
      element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
   }

   public XmlCursor reader;

   @Override
   public void write(TransformLookup state, final NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo buffer) throws IOException {
      final ElementInfo element = buffer;
      element.reset();
      element.elementOffset = 0;
      element.buf.append(elementName);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;

      // Identity comparison: an element in the default namespace gets no prefix; otherwise the
      // resolved prefix is appended after the name and its span recorded.
      if (element.elementNamespace == element.defaultNamespace) {
         element.prefixLength = 0;
      }
      else {
         final String prefixName = element.mapNamespace(element.elementNamespace, resolver);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefixName);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }
      writeEnumContent(state, buffer);
   }

   @Override
   public int mapEnumeration(final StringBuffer buf, final int pos, final int size) throws TransformException {
      // Empty text maps to 0 without consulting the transform, matching unmapEnumeration, which
      // writes nothing for 0, so empty content round-trips.
      if (size == 0) {
         return 0;
      }
      return transform.lookupEnumeration(buf, pos, size);
   }

   @Override
   public void unmapEnumeration(final StringBuffer buf, final int ndx) throws TransformException {
      // Index 0 writes nothing
      if (ndx == 0) {
         return;
      }
      buf.append(DrawingMainTransform.keywordNames[ndx]);
   }

   @Override
   public void sendEvent(XmlCursor reader) throws IOException {
      this.reader = reader;
      ParseState state = reader.levels[reader.elementLevel];
      ElementInfo element = state.element;
      ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
      if (eventHandler != null) {
         ((DrawingMainHandler)eventHandler).handle(state.elementId, element, this);
      }
      else {
         reader.eventHandler.startElement(element);
         if (element.simpleContentLength > 0) {
            reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
         }
      }
   }

   @Override
   public void sendEndEvent(XmlCursor reader) throws IOException {
      ParseState state = reader.levels[reader.elementLevel];
      ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
      if (eventHandler != null) {
         ((DrawingMainHandler)eventHandler).enterEnumContentBinding(state.elementId, state.element);
      }
      else {
         reader.eventHandler.endElement(state.element);
      }
   }

   @Override
   public boolean resolveRef(XmlCursor reader, int index, StreamState context) {
      return false;
   }

   @Override
   public int moveNextChild(XmlCursor xmlReader) throws IOException {
      // No child elements are read: for a non-empty parent and a cursor deeper than level 2 the
      // element end is consumed, and 0 is returned in every case.
      if (!xmlReader.levels[xmlReader.elementLevel - 1].element.elementEmpty) {
         if (xmlReader.elementLevel > 2) {
            {
               xmlReader.readElementEnd(false);
            }
         }
      }
      return 0;
   }
}
