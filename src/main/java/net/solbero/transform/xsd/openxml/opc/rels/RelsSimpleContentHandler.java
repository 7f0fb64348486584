/*
 * Handles relationship elements with simple content whose text is an enumeration held as an
 * integer in position. readData reads the simple content. sendEvent binds the cursor and reports
 * the start tag plus any text to the relationships listener or to the generic handler, and
 * sendEndEvent reports the end tag. When the value changes, unbind or write rebuilds the element
 * buffer, and writeSimpleContent appends the text for position from the transform's name table.
 * The element has no child elements, so moveNextChild only consumes the end tag.
 */
package net.solbero.transform.xsd.openxml.opc.rels;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class RelsSimpleContentHandler implements EnumerationMapper {

   /**
    * Enumeration value whose text writeSimpleContent emits; 0 emits no text.
    */
   public int position;
   public XmlCursor context;
   /**
    * Cleared by readData and by unbind; unbind rebuilds the element only while it is set.
    */
   public boolean pending;
   public boolean modified;
   OpcRelsTransform transform;

   public RelsSimpleContentHandler(OpcRelsTransform parent) {
      super();
      transform = parent;
   }

   public RelsSimpleContentHandler() {
      this(null);
   }

   @Override
   public void readData(XmlCursor context) throws IOException {
      pending = false;
      context.readSimpleContent();
   }

   @Override
   public boolean isModified() {
      return modified;
   }

   @Override
   public void unbind() throws IOException {
      if (!pending) {
         return;
      }
      pending = false;
      XmlCursor context = this.context;
      ElementInfo element = context.levels[context.elementLevel].element;
      // The buffer is protected before new content is appended to it.
      context.protectBuffer(element.buf);
      writeSimpleContent(context, element);
   }

   public void writeSimpleContent(TransformLookup transform, ElementInfo element) throws IOException {
      element.modified = true;
      StringBuffer buf = element.buf;
      // Example: if the name and prefix fill 20 characters and position is 3, the text of
      // elementNames[3] is appended at offset 20 and its length becomes simpleContentLength; with
      // position 0 the length is 0.
      element.simpleContentOffset = element.buf.length();
      unmapEnumeration(buf, position);
      element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
   }

   @Override
   public void write(TransformLookup transform, NamespaceResolver colorModeMap, XmlNamespace namespace, String name,
         ElementInfo element) throws IOException {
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
      this.writeSimpleContent(transform, element);
   }

   @Override
   public int mapEnumeration(StringBuffer buf, int terminator1, int terminator2) throws TransformException {
      if (terminator2 == 0) {
         // A zero second terminator maps to value 0, which unmapEnumeration turns back into no
         // text.
         return 0;
      }
      // All other input is resolved by the transform's kind lookup.
      return transform.lookupKind(buf, terminator1, terminator2);
   }

   @Override
   public void unmapEnumeration(StringBuffer buf, int value) throws TransformException {
      if (value != 0) {
         buf.append(OpcRelsTransform.elementNames[value]);
      }
   }

   @Override
   public void sendEvent(XmlCursor context) throws IOException {
      this.context = context;
      ParseState parseState = context.levels[context.elementLevel];
      ElementInfo element = parseState.element;
      ElementEventListener container = context.getEventHandler(XmlNamespace.openxml_opc_rels);
      RelsEventHandler handler;
      if (container != null) {
         handler = (RelsEventHandler)container;
         handler.beginSimpleElement(parseState.elementId, element, this);
      } else {
         context.eventHandler.startElement(element);
         // Text is sent only when some content was written, the same rule forwardStart follows.
         if (element.simpleContentLength > 0) {
            context.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
         }
      }
   }

   @Override
   public void sendEndEvent(XmlCursor context) throws IOException {
      ParseState parseState = context.levels[context.elementLevel];
      ElementInfo element = parseState.element;
      ElementEventListener container = context.getEventHandler(XmlNamespace.openxml_opc_rels);
      if (container != null) {
         RelsEventHandler handler = (RelsEventHandler)container;
         handler.endSimpleElement(parseState.elementId, element);
      } else {
         context.eventHandler.endElement(element);
      }
   }

   @Override
   public void setVariables(XmlCursor context) {
   }

   @Override
   public int moveNextChild(XmlCursor context) throws IOException {
      // The end tag is read only when the previous level's element is not empty and the level is
      // deeper than 2; the method returns 0 in every case because this element has no child
      // elements.
      if ((!context.levels[context.elementLevel - 1].element.elementEmpty) && (context.elementLevel > 2)) {
         context.readElementEnd(false);
      }
      return 0;
   }

   @Override
   public boolean resolveRef(XmlCursor context, int attributeId, StreamState streamState) {
      return false;
   }

}
