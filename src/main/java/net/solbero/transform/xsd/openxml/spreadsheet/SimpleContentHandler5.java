/*
 * Handles a spreadsheet element that holds only text and no child elements. readData reads the
 * text through the cursor, while write and unbind put the content field into the element's buffer
 * through writeContent. sendEvent stores the cursor in context, which unbind needs, and either
 * hands the element to the spreadsheet handler or sends start and text events to the generic
 * handler. moveNextChild only reads the element's end tag and never returns a child.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

final public class SimpleContentHandler5 implements CursorState
{
   MsooxSpreadsheetTransform transform;

   /**
    * The text that writeContent appends; if it is null, the content is empty.
    */
   public String content;
   
   public SimpleContentHandler5(MsooxSpreadsheetTransform aTransform)
   {
      transform = aTransform;
   }
   
   public SimpleContentHandler5()
   {
      this(null);
   }
   
   /**
    * Clears dirty and has the cursor read the element's text content.
    */
   public void readData(XmlCursor _ctx) throws IOException
   {
      dirty = false;
   
      _ctx.readSimpleContent();   
   }

   public boolean dirty, modified;

   public boolean isModified()
   {
      return modified;
   }
   
   /**
    * Rewrites the text only when dirty is set, clearing the flag first. It needs context from an
    * earlier sendEvent, and it protects the buffer before appending to it.
    */
   public void unbind() throws IOException
   {
      if(!dirty) return;
      dirty = false;
      
      XmlCursor ctx = context;
      ElementInfo _e = ctx.levels[ctx.elementLevel].element;
      
      ctx.protectBuffer(_e.buf);
      
      writeContent(ctx, _e);
   }
   
   /**
    * Appends content after whatever is already in the buffer and records where it starts and how
    * long it is. For example, with a buffer of length 1 and content "12", simpleContentOffset is 1
    * and simpleContentLength is 2; null content gives length 0.
    */
   public void writeContent(TransformLookup _ctx, ElementInfo element) throws IOException
   {
      element.modified = true;

      StringBuffer buf = element.buf;
      element.simpleContentOffset = element.buf.length();
      
      if(content != null) 
         buf.append(content);
      
      element.simpleContentLength = element.buf.length() - element.simpleContentOffset;      
   }
   
   /**
    * Puts the name at offset 0 and adds a prefix after it only when the namespace is not the
    * default. The text is appended last, after the name and any prefix.
    */
   public void write(TransformLookup _ctx, NamespaceResolver nsResolver,
       XmlNamespace nsName, String name, ElementInfo element) throws IOException
   {
      element.reset();
      element.elementOffset = 0;
      element.buf.append(name);
      element.elementLength = element.buf.length();
      element.elementNamespace = nsName;
      
      if(element.elementNamespace == element.defaultNamespace)
         element.prefixLength = 0;
      else
      {
         String prefix;
         prefix = element.mapNamespace(element.elementNamespace, nsResolver);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }

      writeContent(_ctx, element);
   }

   public XmlCursor context;
   
   /**
    * Stores the cursor for unbind. Unlike the generic path, the spreadsheet handler gets this
    * object and no separate text event.
    */
   public void sendEvent(XmlCursor _ctx) throws IOException
   {
      context = _ctx;
      ParseState state = context.levels[context.elementLevel];
      
      ElementInfo element = state.element;

      ElementEventListener handler;
      handler = _ctx.getEventHandler(XmlNamespace.openxml_spreadsheet);
      if(handler != null)
         ((SpreadsheetEventHandler)handler).handle(state.elementId, element, this);
      else
      {
         _ctx.eventHandler.startElement(element);
         // An empty text produces no text event, only start and, later, end.
         if(element.simpleContentLength > 0)
            _ctx.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);   
      }
   }
   
   public void sendEndEvent(XmlCursor _ctx) throws IOException
   {
      ParseState state = _ctx.levels[_ctx.elementLevel];
      ElementEventListener handler;
      handler = _ctx.getEventHandler(XmlNamespace.openxml_spreadsheet);
      if(handler != null)
         ((SpreadsheetEventHandler)handler).endSimpleContentHandler5(state.elementId, state.element);
      else
         _ctx.eventHandler.endElement(state.element);
   }
   
   public void setVariables(XmlCursor _ctx)
   {
   }

   /**
    * This element has no children: unless the parent is empty or the level is 2 or less, the end
    * tag is read, and 0 is always returned.
    */
   public int moveNextChild(XmlCursor $in) throws IOException
   {
      ParseState parent = $in.levels[$in.elementLevel - 1];
   
      if(!parent.element.elementEmpty && $in.elementLevel > 2)
         $in.readElementEnd(false);
      
      return 0;
   }

   /**
    * Always returns false.
    */
   public boolean resolveRef(XmlCursor context, int id, StreamState state)
   {
      return false;
   }
}
