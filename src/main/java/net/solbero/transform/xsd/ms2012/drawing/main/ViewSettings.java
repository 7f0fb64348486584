/*
 * Holds four optional integer-coded attributes of an element and writes them back as text into an
 * ElementInfo buffer, turning each code into text through an EnumerationMapper. bwMode, bwPure and
 * bwNormal share one mapper, fetched lazily from the lookup and cached on the parent transform.
 * targetScreenSize uses a mapper the transform already holds. sendEvent saves the cursor and
 * reports the element start as a list element. unbind and resolveRef depend on that saved cursor,
 * and unbind writes only while pending is true.
 */
package net.solbero.transform.xsd.ms2012.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public class ViewSettings
   implements Cloneable, CursorState
{
   final MS2012DrawingMainTransform transform; // Parent Transform 

   /**
    * Set to true elsewhere to ask for a rewrite. readData and unbind reset it, and unbind does
    * nothing while it is false.
    */
   public boolean pending;
   public boolean modified;
   private boolean initialized = false;
   public XmlCursor context;

   /**
    * These hold integer codes, not text. unmapEnumeration turns each code back into its string
    * when the attribute is written, and the mapper decides what a code means.
    */
   public int bwMode;
   public boolean hasBwMode;
   public int bwPure;
   public boolean hasBwPure;
   public int bwNormal;
   public boolean hasBwNormal;
   /**
    * Converted through transform.targetScreenSizeType, which is used without a null check, so it
    * has to be set on the transform before a write.
    */
   public int targetScreenSize;
   public boolean hasTargetScreenSize;

   public ViewSettings(MS2012DrawingMainTransform transform)
   {
      this.transform = transform;
   }

   /**
    * This instance has a null transform, and writeAttributes dereferences transform for any set
    * attribute. Only instances built with a transform can write attributes.
    */
   public ViewSettings()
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
      // e and src name the same ElementInfo at the current level, so the attributes are rebuilt
      // inside that element's own buffer, with the cursor as the lookup.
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
      // A prefix is appended after the name only when the namespace is not the same object as the
      // default.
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
      // The count restarts at 0 and existing slots are reused. The attributes array must have a
      // slot for every set flag, up to four, because it is never grown.
      element.attributeCount = 0;
      if(this.hasBwMode)
      {
         if(element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
         ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         attribute.valueOffset = buf.length();
         // The first bw attribute to be written fetches the ST_BlackWhiteMode type from the lookup
         // and caches it on the transform. Later blocks and later calls reuse it while it is
         // non-null.
         if (transform.cachedEntryType == null)
            transform.cachedEntryType = map.getForeignType(XmlNamespace.openxml_drawing_main, "ST_BlackWhiteMode");
         ((EnumerationMapper) transform.cachedEntryType).unmapEnumeration(buf, this.bwMode);
         attribute.valueLength = buf.length() - attribute.valueOffset;

         attribute.nameOffset = buf.length();
         buf.append("bwMode");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0; // No prefix
         attribute.namespace = XmlNamespace.unknownNamespace;  // Could Not Bind To Namespace
      }
      if(this.hasBwPure)
      {
         if(element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
         ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         attribute.valueOffset = buf.length();
         // Same shared mapper as bwMode. The lookup runs only if nothing has been cached yet.
         if (transform.cachedEntryType == null)
            transform.cachedEntryType = map.getForeignType(XmlNamespace.openxml_drawing_main, "ST_BlackWhiteMode");
         ((EnumerationMapper) transform.cachedEntryType).unmapEnumeration(buf, this.bwPure);
         attribute.valueLength = buf.length() - attribute.valueOffset;

         attribute.nameOffset = buf.length();
         buf.append("bwPure");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0; // No prefix
         attribute.namespace = XmlNamespace.unknownNamespace;  // Could Not Bind To Namespace
      }
      if(this.hasBwNormal)
      {
         if(element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
         ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         attribute.valueOffset = buf.length();
         // Third user of the shared mapper, so bwMode, bwPure and bwNormal always get their text
         // from one type.
         if (transform.cachedEntryType == null)
            transform.cachedEntryType = map.getForeignType(XmlNamespace.openxml_drawing_main, "ST_BlackWhiteMode");
         ((EnumerationMapper) transform.cachedEntryType).unmapEnumeration(buf, this.bwNormal);
         attribute.valueLength = buf.length() - attribute.valueOffset;

         attribute.nameOffset = buf.length();
         buf.append("bwNormal");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0; // No prefix
         attribute.namespace = XmlNamespace.unknownNamespace;  // Could Not Bind To Namespace
      }
      if(this.hasTargetScreenSize)
      {
         if(element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
         ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         attribute.valueOffset = buf.length();
         // Uses the transform's own targetScreenSizeType rather than the cached lookup type.
         transform.targetScreenSizeType.unmapEnumeration(buf, this.targetScreenSize);
         attribute.valueLength = buf.length() - attribute.valueOffset;

         attribute.nameOffset = buf.length();
         // Example: if the mapper appends 6 characters at buf length 40, then valueOffset is 40
         // and valueLength 6, and the name starts at 46 with nameLength 16.
         buf.append("targetScreenSize");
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
         // Shallow copy: the transform and its cached mapper are shared with the original.
         ViewSettings clone = (ViewSettings) super.clone();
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
      // A registered handler is cast to DrawingMainHandler2, gets startListElement and is stored
      // on the parse state. Otherwise the default handler gets startElement.
      ElementEventListener listener = context.getEventHandler(XmlNamespace.ms_2012_drawing_main);
      if(listener != null)
      {
         ((DrawingMainHandler2) listener).startListElement(p.elementId, p.element, this);
         p.namespaceHandler = listener;
      }
      else
         context.eventHandler.startElement(p.element);
   }

   @Override
   public final void sendEndEvent(XmlCursor context) throws IOException
   {
      ParseState p = context.levels[context.elementLevel];
      // Mirrors sendEvent, using endListElement or the default endElement.
      ElementEventListener listener = context.getEventHandler(XmlNamespace.ms_2012_drawing_main);
      if(listener != null)
         ((DrawingMainHandler2) listener).endListElement(p.elementId, p.element);
      else
         context.eventHandler.endElement(p.element);
   }

   @Override
   public boolean resolveRef(XmlCursor reader, int id, StreamState state) throws IOException
   {
      // Reactivates the cursor saved by sendEvent. The result is always false.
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
      // depth is above 2. 0 is returned in every case.
      if(!context.levels[context.elementLevel - 1].element.elementEmpty
         && context.elementLevel > 2)
         context.readElementEnd(false);
      return 0;
   }

}
