/*
 * Holds one optional boolean attribute and writes it into an ElementInfo buffer, and routes the
 * element's start and end events to a namespace handler. sendEvent saves the cursor in context,
 * and unbind and resolveRef later read it, so sendEvent must run first. write rebuilds the element
 * name and prefix and then calls writeAttributes. unbind calls writeAttributes on the element at
 * the cursor's current level, but only while pending is true.
 */
package net.solbero.transform.xsd.ms2012.drawing.main;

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

final public class LegacyGroup
   implements Cloneable, CursorState
{
   final MS2012DrawingMainTransform transform; // Parent Transform 

   /**
    * Set to true elsewhere to ask for a rewrite. readData and unbind both reset it, so each
    * setting yields at most one write from unbind.
    */
   public boolean pending;
   public boolean modified;
   private boolean initialized = false;
   public XmlCursor context;

   /**
    * legacyGroup is written, as isLegacyGroup, only when hasLegacyGroup is true. Otherwise the
    * element ends up with no attributes.
    */
   public boolean legacyGroup;
   public boolean hasLegacyGroup;

   public LegacyGroup(MS2012DrawingMainTransform transform)
   {
      this.transform = transform;
   }

   public LegacyGroup()
   {
      transform = null;
   }

   @Override
   public final void readData(XmlCursor context) throws IOException
   {
      pending = false;
   }

   @Override
   public boolean isModified()
   {
      return modified;
   }

   @Override
   public final void unbind() throws IOException
   {
      if(!pending)
         return;
      pending = false;
      XmlCursor _c = context;
      // e and src name the same ElementInfo at the current level, so the attribute is rewritten
      // into that element's own buffer.
      ElementInfo e = _c.levels[_c.elementLevel].element;
      ElementInfo src = _c.levels[_c.elementLevel].element;
      _c.protectBuffer(e.buf);
      writeAttributes(_c, src, e);
   }

   @Override
   public final void write(TransformLookup map, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException
   {
      // elementLength is taken as the whole buffer length, so the name is expected to start an
      // empty buffer after reset.
      element.reset();
      element.elementOffset = 0;
      element.buf.append(name);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;
      // The prefix is skipped only when the namespace is the very same object as the default. For
      // example, a 7-character name followed by prefix "p" gives prefixOffset 7 and prefixLength
      // 1.
      if(element.elementNamespace == element.defaultNamespace) element.prefixLength = 0;
      else
      {
         String prefix = element.mapNamespace(element.elementNamespace, resolver);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }
      writeAttributes(map, resolver, element);
   }

   // Appends every attribute that is set to the element's buffer
   public final void writeAttributes(TransformLookup map, NamespaceResolver resolver, ElementInfo element) throws IOException
   {
      element.modified = true;
      ElementInfo.AttributeInfo a = null;
      // The count restarts at 0, so slots from an earlier write are overwritten in place. A new
      // attribute object is made only where a slot is null.
      element.attributeCount = 0;
      if(this.hasLegacyGroup)
      {
         if(element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
         ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         // The value goes in before the name. With buf length 20 and legacyGroup true this gives
         // valueOffset 20 and valueLength 4 ("true"), then nameOffset 24 and nameLength 13.
         attribute.valueOffset = buf.length();
         buf.append(this.legacyGroup);
         attribute.valueLength = buf.length() - attribute.valueOffset;

         attribute.nameOffset = buf.length();
         buf.append("isLegacyGroup");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0; // No prefix
         attribute.namespace = XmlNamespace.unknownNamespace;  // Could Not Bind To Namespace
      }
   }

   @Override
   public final Object clone()
   {
      try
      {
         // Shallow copy: the clone shares transform with the original.
         LegacyGroup clone = (LegacyGroup) super.clone();
         clone.context = null;  // Release context on cloned (returned) path
         return clone;
      }
      catch(CloneNotSupportedException e)
      {
         throw new Error("Can't happen???");
      }
   }

   @Override
   public void setVariables(XmlCursor context) throws IOException
   {
   }

   @Override
   public final void sendEvent(XmlCursor context) throws IOException
   {
      this.context = context;
      ParseState p = context.levels[context.elementLevel];
      // A registered handler is cast to DrawingMainHandler2, gets startComplexElement and is
      // recorded on the parse state. Without one, the cursor's default handler gets startElement.
      ElementEventListener listener = context.getEventHandler(XmlNamespace.ms_2012_drawing_main);
      if(listener != null)
      {
         ((DrawingMainHandler2) listener).startComplexElement(p.elementId, p.element, this);
         p.namespaceHandler = listener;
      }
      else
         context.eventHandler.startElement(p.element);
   }

   @Override
   public final void sendEndEvent(XmlCursor context) throws IOException
   {
      ParseState p = context.levels[context.elementLevel];
      ElementEventListener listener = context.getEventHandler(XmlNamespace.ms_2012_drawing_main);
      if(listener != null)
         ((DrawingMainHandler2) listener).endGenericElement(p.elementId, p.element);
      else
         context.eventHandler.endElement(p.element);
   }

   @Override
   public boolean resolveRef(XmlCursor reader, int id, StreamState state) throws IOException
   {
      // Reactivates the cursor saved by sendEvent and always returns false.
      XmlCursor context = this.context;
      boolean changed = false;
      this.context = context;
      this.context.makeActive();
      return changed;
   }

   @Override
   public final int moveNextChild(XmlCursor context) throws IOException
   {
      // The current element is read to its end only when the parent element is not empty and the
      // depth is above 2. Every path returns 0.
      if(!context.levels[context.elementLevel - 1].element.elementEmpty
         && context.elementLevel > 2)
         context.readElementEnd(false);
      return 0;
   }

}
