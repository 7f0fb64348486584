/*
 * Binds a chart element whose text is one enumeration token stored as an index into
 * DrawingChartTransform.tokenNames. mapEnumeration turns text into an index through the transform,
 * and unmapEnumeration turns an index back into text, with index 0 standing for empty text.
 * sendEvent stores the cursor and reports the start, plus any text, to either the chart handler or
 * the generic listener. unbind later uses that cursor to rewrite the text from enumIndex, and
 * write builds a new element from a name, a namespace and that text.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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

final public class SimpleEnumContent implements EnumerationMapper {
   DrawingChartTransform transform;

   public SimpleEnumContent(DrawingChartTransform transform) {
      super();
      this.transform = transform;
   }

   public SimpleEnumContent() {
      this(null);
   }

   /**
    * An enumIndex of 0 means no token; unmapEnumeration writes nothing for it.
    */
   public int enumIndex;
   public boolean pendingUnbind;
   public boolean modified;

   @Override
   public void readData(XmlCursor context) throws IOException {
      pendingUnbind = false;
      // The element's text is read by the cursor.
      context.readSimpleContent();
   }

   @Override
   public boolean isModified() {
      return modified;
   }

   @Override
   public void unbind() throws IOException {
      if (!pendingUnbind) return;
      pendingUnbind = false;
      // This is the cursor stored by sendEvent, so sendEvent must come first.
      XmlCursor context = this.context;
      ParseState level = context.levels[context.elementLevel];
      ElementInfo element = level.element;
      context.protectBuffer(element.buf);
      this.writeSimpleContent(context, element);
   }

   public void writeSimpleContent(TransformLookup transform, ElementInfo element) throws IOException {
      element.modified = true;

      StringBuffer buf = element.buf;
      // The token is appended at the end of the buffer. If the buffer holds 12 chars and the token
      // has 4, the text is recorded at offset 12 with length 4, while index 0 gives length 0.
      element.simpleContentOffset = element.buf.length();
      unmapEnumeration(buf, this.enumIndex);
      element.simpleContentLength = element.buf.length() - element.simpleContentOffset;

   }

   @Override
   public void write(TransformLookup transform, NamespaceResolver defaultNamespaceMap, XmlNamespace elementNamespace, final String elementName, ElementInfo element) throws IOException {
      element.reset();
      // The name is written at offset 0, and its length is the buffer length right after
      // appending. A prefix is appended after the name unless the namespace is the element's
      // default.
      element.elementOffset = 0;
      element.buf.append(elementName);
      element.elementLength = element.buf.length();
      element.elementNamespace = elementNamespace;
      if (element.elementNamespace == element.defaultNamespace) {
         element.prefixLength = 0;
      } else {
         String prefix = element.mapNamespace(element.elementNamespace, defaultNamespaceMap);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }
      this.writeSimpleContent(transform, element);
   }

   @Override
   public int mapEnumeration(StringBuffer buf, int offset, int length) throws TransformException {
      // Empty text always maps to 0 without a lookup, which matches unmapEnumeration writing
      // nothing for 0.
      if (length == 0) return 0;
      return this.transform.lookupToken(buf, offset, length);
   }

   @Override
   public void unmapEnumeration(StringBuffer buf, int enumIndex) throws TransformException {
      if (enumIndex != 0) {
         buf.append(DrawingChartTransform.tokenNames[enumIndex]);
      }
   }

   @Override
   public void setVariables(XmlCursor cursor) {
   }

   @Override
   public void sendEvent(XmlCursor context) throws IOException {
      this.context = context;
      ParseState level = context.levels[context.elementLevel];
      ElementInfo element = level.element;
      ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);
      if (eventHandler != null) {
         ((ChartEventHandler)eventHandler).handle(level.elementId, element, this);
      } else {
         context.eventHandler.startElement(element);
         // The text event is sent only for non-empty text, so an element with enumIndex 0 produces
         // just the start event.
         if (element.simpleContentLength > 0) {
            context.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
         }
      }
   }

   @Override
   public void sendEndEvent(XmlCursor context) throws IOException {
      ParseState level = context.levels[context.elementLevel];
      ElementInfo element = level.element;
      ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);
      if (eventHandler != null) {
         ((ChartEventHandler)eventHandler).endEnumContentHandlerB(level.elementId, element);
      } else {
         context.eventHandler.endElement(element);
      }
   }

   @Override
   public int moveNextChild(XmlCursor context) throws IOException {
      ParseState parent = context.levels[context.elementLevel - 1];
      // The element has no children. The end tag is read only when the parent is not empty and the
      // level is above 2, and the method always returns 0.
      if (!parent.element.elementEmpty) {
         if (context.elementLevel > 2) context.readElementEnd(false);
      }
      return 0;
   }

   @Override
   public boolean resolveRef(XmlCursor context, int relation, StreamState state) {
      return false;
   }

   public XmlCursor context;
}
