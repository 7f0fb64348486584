/*
 * Holds one value code and writes it back as the val attribute of an element, or passes that
 * element to event listeners while a cursor parses. write rebuilds the element name and prefix in
 * the ElementInfo buffer and then calls writeAttributes. writeAttributes appends the value text
 * from valueCodeMapper, the name "val" and the namespace prefix, recording each as an offset and a
 * length. moveNextChild reads no children, only the element's end.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ValueOnlyTransform
        implements Cloneable, CursorState
{
   /**
    * Supplies valueCodeMapper. It is null when the no-argument constructor is used.
    */
   final MsooxWordProcessingTransform transform;
   /**
    * Code that valueCodeMapper turns into the val attribute's text.
    */
   public int valueCode;
   /**
    * unbind rewrites the attribute only while this is true; readData and unbind both clear it.
    */
   public boolean pending;
   public boolean modified;
   private boolean written = false;
   /**
    * The cursor last passed to sendEvent, used by unbind and resolveRef. It is null on clones.
    */
   public XmlCursor context;

   public ValueOnlyTransform(MsooxWordProcessingTransform transform)
   {
      this.transform = transform;

   }

   @Override
   public boolean isModified()
   {
      return modified;
   }

   @Override
   public final void readData(XmlCursor srcCursor) throws IOException
   {
      // Cancels a pending rewrite without reading anything.
      pending = false;
   }

   @Override
   public final void unbind()
            throws IOException
   {
      // Cleared before writing, so a repeated unbind returns at once.
      if (!pending) return;
      pending = false;
      XmlCursor context = this.context;
      ElementInfo srcElementInfo = context.levels[context.elementLevel].element;
      ElementInfo destElementInfo = context.levels[context.elementLevel].element;
      context.protectBuffer(srcElementInfo.buf);
      writeAttributes(context, destElementInfo, srcElementInfo);
   }

   /**
    * The local name starts at offset 0 and a prefix follows it only for a non-default namespace;
    * for example, a 2-character name and a 1-character prefix give elementLength 2, prefixOffset 2
    * and prefixLength 1.
    */
   @Override
   public final void write(
      TransformLookup lookup,
      NamespaceResolver prefixResolver,
      XmlNamespace namespace,
      String localName,
      ElementInfo elementInfo
   )
            throws IOException
   {
      elementInfo.reset();
      elementInfo.elementOffset = 0;
      elementInfo.buf.append(localName);
      elementInfo.elementLength = elementInfo.buf.length() - elementInfo.elementOffset;
      elementInfo.elementNamespace = namespace;
      if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
      {
         elementInfo.prefixLength = 0;
      }
      else
      {
         String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, prefixResolver);
         elementInfo.prefixOffset = elementInfo.buf.length();
         elementInfo.buf.append(prefix);
         elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
      }
      writeAttributes(lookup, prefixResolver, elementInfo);
   }

   /**
    * Writes exactly one attribute, val, into slot 0, reusing the AttributeInfo there unless the
    * slot is null. The value text is appended first, then "val", then the prefix. For example,
    * from a buffer of length 5, a 3-character value gives valueOffset 5 and valueLength 3, then
    * nameOffset 8 and nameLength 3, and prefixOffset 11.
    */
   public final void writeAttributes(
      TransformLookup lookup,
      NamespaceResolver prefixResolver,
      ElementInfo elementInfo
   )
            throws IOException
   {
      elementInfo.modified = true;
      String prefix0 = null;
      elementInfo.attributeCount = 0;
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
         elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      AttributeInfo attr1 = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attr1.kind = 0;
      StringBuffer buf = elementInfo.buf;
      attr1.valueOffset = buf.length();
      transform.valueCodeMapper.unmapEnumeration(buf, this.valueCode);
      attr1.valueLength = buf.length() - attr1.valueOffset;
      attr1.nameOffset = buf.length();
      buf.append("val");
      attr1.nameLength = buf.length() - attr1.nameOffset;
      if (prefix0 == null)
      {
         prefix0 = prefixResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      }
      attr1.prefixOffset = buf.length();
      buf.append(prefix0);
      attr1.prefixLength = buf.length() - attr1.prefixOffset;
      attr1.namespace = XmlNamespace.openxml_wordprocessing;
   }

   @Override
   public final Object clone()
   {
      try
      {
         // Shallow copy that shares transform, with context cleared so the copy is not tied to
         // this cursor.
         ValueOnlyTransform obj = (ValueOnlyTransform)super.clone();
         obj.context = null;
         return obj;
      }
      catch(CloneNotSupportedException exc)
      {
         throw new Error("Can't happen???");
      }
   }

   /**
    * Leaves transform null. writeAttributes reads valueCodeMapper through it, so an instance built
    * this way must not write.
    */
   public ValueOnlyTransform()
   {
      this.transform = null;
   }

   @Override
   public void setVariables(XmlCursor xmlcur) throws IOException
   {
   }

   @Override
   public final void sendEvent(XmlCursor xmlcur)
            throws IOException
   {
      this.context = xmlcur;
      ParseState level = xmlcur.levels[xmlcur.elementLevel];
      // A registered wordprocessing handler gets the element and this object and is recorded on
      // the level. Otherwise the cursor's generic listener gets a start-element event.
      ElementEventListener handler = xmlcur.getEventHandler(XmlNamespace.openxml_wordprocessing);
      if (handler != null)
      {
         ((WordprocessingHandler)handler).handle(level.elementId, level.element, this);
         level.namespaceHandler = handler;
      }
      else
      {
         xmlcur.eventHandler.startElement(level.element);
      }
   }

   @Override
   public final void sendEndEvent(XmlCursor xmlcur)
            throws IOException
   {
      ParseState level = xmlcur.levels[xmlcur.elementLevel];
      ElementEventListener handler = xmlcur.getEventHandler(XmlNamespace.openxml_wordprocessing);
      // If a handler is registered, afterValueOnlyTransform is called; otherwise the generic
      // endElement.
      if (handler != null)
      {
         ((WordprocessingHandler)handler).afterValueOnlyTransform(level.elementId, level.element);
      }
      else
      {
         xmlcur.eventHandler.endElement(level.element);
      }
   }

   @Override
   public boolean resolveRef(XmlCursor xmlcur, int refId, StreamState streamState)
            throws IOException
   {
      this.context = context;
      // Makes the stored cursor active and returns false.
      this.context.makeActive();
      return false;
   }

   @Override
   public final int moveNextChild(XmlCursor xmlcur)
            throws IOException
   {
      // the element has no child content, so only its end is read
      if (xmlcur.levels[xmlcur.elementLevel - 1].element.elementEmpty || xmlcur.elementLevel <= 2) return 0;
      // Returns 0 whether or not the end was read here.
      xmlcur.readElementEnd(false);
      return 0;
   }
}
