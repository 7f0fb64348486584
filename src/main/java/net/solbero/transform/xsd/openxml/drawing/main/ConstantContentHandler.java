/*
 * Handles a leaf element whose simple content is the decimal text of the int field constant.
 * sendEvent saves the cursor in context and reports the element either to the drawing main
 * listener or to the cursor's generic handler. unbind then uses that saved cursor to append the
 * constant again, so it depends on sendEvent having run first. write rebuilds the whole element as
 * name, optional prefix and content, and moveNextChild only closes the element.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class ConstantContentHandler implements CursorState {
      DrawingMainTransform transform;

   public ConstantContentHandler(DrawingMainTransform owner) {
     transform = owner ;
   }

   public ConstantContentHandler() {
     this(null);
   }

   public int constant;

   @Override
   public void readData(XmlCursor cursor) throws IOException {
      // Reading fresh input content cancels any pending rewrite, so a later unbind does nothing.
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
      // pending is cleared before writing, so a repeated unbind call appends nothing more.
      if(!pending)return;
      pending = false;
      // context is only set by sendEvent, so pending must not be set before sendEvent has run.
      XmlCursor cursor = context;
      ElementInfo element = cursor.levels[cursor.elementLevel].element;
      cursor.protectBuffer(element.buf);
      this.writeConstant(cursor, element);
   }

   public void writeConstant(TransformLookup lookup, ElementInfo element) throws IOException {
      element.modified  = true;
      StringBuffer buffer = element.buf;
      // Content starts at the current buffer end: with 12 characters of name and prefix, a
      // constant of 42 gives offset 12 and length 2, measured after the append.
      element.simpleContentOffset = (element.buf.length());
      buffer.append(constant);
      element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
   }

   @Override
   public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
      // The layout is name at offset 0, then a prefix unless the namespace is the element's
      // default, then the content; each part gets its offset and length.
      element.reset();
      element.elementOffset = 0;
      element.buf.append(name);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;
      String prefix;
      // Namespaces are compared by reference here, so only the identical default namespace object
      // suppresses the prefix.
      if(element.elementNamespace == element.defaultNamespace)  {
            element.prefixLength = 0; 
      } else {
            prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
      }
      this.writeConstant(lookup, element);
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
      // The listener found for this namespace is cast to DrawingMainHandler, so any other listener
      // type registered there throws ClassCastException.
      if(listener != null) {
            ((DrawingMainHandler)listener).handle(level.elementId, element, this);
      } else {
         cursor.eventHandler.startElement(element);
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
            ((DrawingMainHandler)listener).enterConstantContentHandler (level.elementId, level.element);
      } else {
         cursor.eventHandler.endElement(level.element);
      }
   }

   @Override
   public void setVariables(XmlCursor cursor) {
   }

   @Override
   public int moveNextChild(XmlCursor cursor) throws IOException {
      // The element has no children: its end is consumed only when the parent is not empty and the
      // depth exceeds 2, and 0 is returned either way.
      if(!cursor.levels[cursor.elementLevel - 1].element.elementEmpty) if(cursor.elementLevel > 2) cursor.readElementEnd(false);
      return 0;
   }

   @Override
   public boolean resolveRef(XmlCursor cursor, int index, StreamState state) {
      return false;
   }


}
