/*
 * Handles an element whose text content is a name from a fixed list, converting between that text
 * and an integer code. mapEnumeration turns text into a code through transform, and
 * unmapEnumeration turns a code back into text from DrawingDiagramTransform.elementNames. readData
 * reads the simple content, and write and unbind rebuild the element in an ElementInfo buffer from
 * enumIndex. sendEvent and sendEndEvent forward start, text and end events to a diagram handler or
 * the generic one.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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

public final class DiagramEnumElement implements EnumerationMapper {

   /**
    * Code written as text by writeEnumValue; 0 writes no text, and other values index
    * elementNames.
    */
   public int enumIndex;
   /**
    * Cursor stored by sendEvent; unbind reads the current element through it.
    */
   public XmlCursor reader;

   public boolean unbindPending;
   public boolean modified;
   DrawingDiagramTransform transform;

   public DiagramEnumElement(final DrawingDiagramTransform transform) {
      this.transform = transform;
   }

   public DiagramEnumElement() {
      this.transform = null;
   }

   @Override
   public void readData(final XmlCursor reader) throws IOException {
      unbindPending = false;
      reader.readSimpleContent();
   }

   @Override
   public boolean isModified() {
      return modified;
   }

   /**
    * Acts only when unbindPending is true: it clears the flag, protects the current element's
    * buffer and rewrites its text from enumIndex.
    */
   @Override
   public void unbind() throws IOException {
      if (!unbindPending) {
         return;
      }
      unbindPending = false;
      final XmlCursor reader = this.reader;
      final ElementInfo element = reader.levels[reader.elementLevel].element;
      reader.protectBuffer(element.buf);
      writeEnumValue(reader, element);
   }

   /**
    * Appends the name for enumIndex and records where it starts and how long it is. Example: a
    * 10-character buffer and a 4-character name give simpleContentOffset 10 and
    * simpleContentLength 4; enumIndex 0 gives length 0.
    */
   public void writeEnumValue(final TransformLookup lookup, final ElementInfo namespaceManager) throws IOException {
      namespaceManager.modified = true;
      final StringBuffer targetBuffer = namespaceManager.buf;
      namespaceManager.simpleContentOffset = namespaceManager.buf.length();
      unmapEnumeration(targetBuffer, enumIndex);
      namespaceManager.simpleContentLength = namespaceManager.buf.length() - namespaceManager.simpleContentOffset;
   }

   @Override
   public void write(final TransformLookup lookup, final NamespaceResolver mapper, final XmlNamespace namespace, final String elementChars, final ElementInfo namespaceManager) throws IOException {
      namespaceManager.reset();
      namespaceManager.elementOffset = 0;
      final StringBuffer targetBuffer = namespaceManager.buf;
      targetBuffer.append(elementChars);
      namespaceManager.elementLength = namespaceManager.buf.length();
      namespaceManager.elementNamespace = namespace;
      if (namespaceManager.elementNamespace == namespaceManager.defaultNamespace) {
         namespaceManager.prefixLength = 0;
      }
      else {
         final String ns = namespaceManager.mapNamespace(namespaceManager.elementNamespace, mapper);
         final StringBuffer triggerArray = namespaceManager.buf;
         namespaceManager.prefixOffset = namespaceManager.buf.length();
         triggerArray.append(ns);
         namespaceManager.prefixLength = namespaceManager.buf.length() - namespaceManager.prefixOffset;
      }
      writeEnumValue(lookup, namespaceManager);
   }

   @Override
   public int mapEnumeration(final StringBuffer buffer, final int offset, final int endOffset) throws TransformException {
      // An endOffset of 0 maps to code 0 without a lookup; any other value gets its code from
      // transform, which must be non-null.
      return (endOffset == 0) ? 0 : this.transform.lookupNameCode(buffer, offset, endOffset);
   }

   @Override
   public void unmapEnumeration(final StringBuffer buffer, final int value) throws TransformException {
      // A value of 0 stands for no value and appends nothing. Any other value must be a valid
      // index into elementNames, or the array access throws.
      if (value != 0) {
         buffer.append(DrawingDiagramTransform.elementNames[value]);
      }
   }

   @Override
   public void sendEvent(final XmlCursor reader) throws IOException {
      this.reader = reader;
      final ParseState parseState = reader.levels[reader.elementLevel];
      final ElementInfo element = parseState.element;
      final ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
      if (namespaceHandler != null) {
         ((DiagramElementHandler2)namespaceHandler).handle(parseState.elementId, element, this);
      }
      else {
         reader.eventHandler.startElement(element);
         // The text event is sent only when the parsed element has simple content.
         if (element.simpleContentLength > 0) {
            reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
         }
      }
   }

   @Override
   public void sendEndEvent(final XmlCursor reader) throws IOException {
      final int elementLevel = reader.elementLevel;
      final ParseState parseState = reader.levels[elementLevel];
      final ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
      if (namespaceHandler != null) {
         ((DiagramElementHandler2)namespaceHandler).visitDiagramEnumElement(parseState.elementId, parseState.element);
      }
      else {
         reader.eventHandler.endElement(parseState.element);
      }
   }

   @Override
   public void setVariables(final XmlCursor reader) {
   }

   @Override
   public int moveNextChild(final XmlCursor reader) throws IOException {
      // Consumes the end tag only when the element one level up is not empty and the cursor is
      // deeper than level 2. This element has no child elements, so 0 is always returned.
      if (!reader.levels[reader.elementLevel - 1].element.elementEmpty && reader.elementLevel > 2) {
         reader.readElementEnd(false);
      }
      return 0;
   }

   @Override
   public boolean resolveRef(final XmlCursor reader, final int id, final StreamState target) {
      return false;
   }
}
