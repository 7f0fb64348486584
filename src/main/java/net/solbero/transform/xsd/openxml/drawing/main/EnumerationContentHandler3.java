/*
 * Handles a leaf element whose text is one of a fixed set of keywords, held as the int enumIndex.
 * mapEnumeration turns input text into an index through the owning transform, and unmapEnumeration
 * turns an index back into text through DrawingMainTransform.keywordNames. Index 0 stands for
 * empty text in both directions. sendEvent saves the cursor in context for a later unbind, which
 * appends the keyword again; write rebuilds the element as name, optional prefix and keyword.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class EnumerationContentHandler3 implements EnumerationMapper {
      DrawingMainTransform transform;

   public EnumerationContentHandler3(DrawingMainTransform owner) {
     transform = owner ;
   }

   public EnumerationContentHandler3() {
      this(null);
   }

   /**
    * Index into DrawingMainTransform.keywordNames; 0 means empty content.
    */
   public int enumIndex;

   @Override
   public void readData(XmlCursor cursor) throws IOException {
      pending = false;
      cursor.readSimpleContent();
   }

   public boolean modified;
   public boolean pending;

   @Override
   public boolean isModified() {
      return modified;
   }

   @Override
   public void unbind() throws IOException {
      // Does nothing unless pending is set, and clears it first so the keyword is appended only
      // once.
      if(!pending)return;
      pending = false;
      // Uses the cursor saved by sendEvent, so unbind needs sendEvent to have run first.
      XmlCursor cursor = context;
      ElementInfo element = cursor.levels[cursor.elementLevel].element;
      cursor.protectBuffer(element.buf);
      this.writeEnumeration(cursor, element);
   }

   public void writeEnumeration(TransformLookup lookup, ElementInfo element) throws IOException {
      element.modified  = true;
      StringBuffer buffer = element.buf;
      // The keyword starts at the current buffer end and its length is measured after appending,
      // so index 0 yields length 0.
      element.simpleContentOffset = (element.buf.length());
      unmapEnumeration(buffer, enumIndex);
      element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
   }

   @Override
   public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
      element.reset();
      element.elementOffset = 0;
      element.buf.append(name);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;
      String prefix;
      // The prefix is added only when the namespace object differs from the element's default one.
      if(element.elementNamespace == element.defaultNamespace)  {
            element.prefixLength = 0; 
      } else {
            prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
      }
      this.writeEnumeration(lookup, element);
  }

   @Override
   public int mapEnumeration(StringBuffer buffer, int offset,int length) throws TransformException {
      int index = 0;
      // The switch has only a default branch, so every offset takes the same path.
      switch(offset) {
         default:
            // Empty text maps to 0 without a lookup; any other text goes to the owning transform,
            // so mapping non-empty text needs a non-null transform.
            if(length == 0) index = 0;
            else index = this.transform.lookupEnumeration(buffer,offset,length);
      }
      return index;
   }

   @Override
   public void unmapEnumeration(StringBuffer buffer, int index) throws TransformException {
      String value = null;
      // Index 0 gives empty text, so the empty case round-trips with mapEnumeration; any other
      // index must be valid for keywordNames or the array access throws.
      if(index == 0) value = "";
      else value = DrawingMainTransform.keywordNames[index];
      buffer.append(value);
   }

   public XmlCursor context;

   @Override
   public void sendEvent(XmlCursor cursor) throws IOException {
      context = cursor;
      ParseState level;
      level = cursor.levels[cursor.elementLevel];
        ElementInfo element;
      element = level.element;
      ElementEventListener listener;
      listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
      if(listener != null) {
            ((DrawingMainHandler)listener).handle(level.elementId, element, this);
      } else {
         cursor.eventHandler.startElement(element);
         // A text event is sent only for non-empty content.
         if(element.simpleContentLength > 0) {
         cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
      }
      }
   }

   @Override
   public void sendEndEvent(XmlCursor cursor) throws IOException {
      ParseState level;
      level = cursor.levels[cursor.elementLevel];
      ElementEventListener listener;
      listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
      if(listener != null) {
            ((DrawingMainHandler)listener).enterEnumerationContentHandler3 (level.elementId, level.element);
      } else {
         cursor.eventHandler.endElement(level.element);
      }
   }

   @Override
   public void setVariables(XmlCursor cursor) {
   }

   @Override
   public int moveNextChild(XmlCursor cursor) throws IOException {
      // No children are read; the element end is consumed only for a non-empty parent deeper than
      // level 2.
      if(!cursor.levels[cursor.elementLevel - 1].element.elementEmpty) if(cursor.elementLevel > 2) cursor.readElementEnd(false);
      return 0;
   }

   @Override
   public boolean resolveRef(XmlCursor cursor, int index, StreamState state) {
      return false;
   }


}
