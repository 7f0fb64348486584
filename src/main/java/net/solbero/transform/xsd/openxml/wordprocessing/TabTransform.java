/*
 * Holds a position, a value code and an optional leader code, and writes them back as the val,
 * leader and pos attributes of an element, or passes that element to event listeners while a
 * cursor parses. write puts the element name and prefix into the ElementInfo's shared buffer and
 * then calls writeAttributes. writeAttributes appends each attribute's value, name and prefix to
 * that same buffer and records each one as an offset and a length. sendEvent stores the cursor in
 * context, and unbind later uses it to rewrite the current element's attributes when pending is
 * set.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import net.solbero.BufferLongs;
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

public final class TabTransform
        implements Cloneable, CursorState
{
   /**
    * Supplies tabAlignmentMapper and tabLeaderMapper, which turn the codes into attribute text. It
    * is null when the no-argument constructor is used.
    */
   final MsooxWordProcessingTransform transform;
   /**
    * Appended as the pos attribute's value through BufferLongs.
    */
   public long position;
   /**
    * Enumeration code that tabAlignmentMapper turns into the val attribute's text.
    */
   public int valueCode;
   /**
    * Written, as the leader attribute, only while hasLeader is true.
    */
   public int leaderCode;
   public boolean hasLeader;
   /**
    * unbind rewrites the attributes only while this is true; readData and unbind both clear it.
    */
   public boolean pending;
   /**
    * Reported by isModified.
    */
   public boolean modified;
   private boolean written = false;
   /**
    * The cursor last passed to sendEvent. unbind reads the current element from it, and clone sets
    * it to null on the copy.
    */
   public XmlCursor context;

   public TabTransform(MsooxWordProcessingTransform transform)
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
      // Reads no data. It only cancels any pending rewrite, so a later unbind does nothing.
      pending = false;
   }

   @Override
   public final void unbind()
            throws IOException
   {
      // pending is cleared before writing, so a repeated unbind returns at once instead of writing
      // the attributes again.
      if (!pending) return;
      pending = false;
      XmlCursor context = this.context;
      // Both names read the same ElementInfo at the cursor's current level.
      ElementInfo srcElementInfo = context.levels[context.elementLevel].element;
      ElementInfo destElementInfo = context.levels[context.elementLevel].element;
      // The element's buffer is protected before writeAttributes appends new attribute text to it.
      context.protectBuffer(srcElementInfo.buf);
      writeAttributes(context, destElementInfo, srcElementInfo);
   }

   /**
    * Puts the local name at offset 0, so elementLength equals the name's length only if reset left
    * the buffer empty. A prefix is appended after the name only when the namespace differs from
    * the element's default namespace; otherwise prefixLength is 0. For example, a 3-character name
    * and a 1-character prefix give elementOffset 0, elementLength 3, prefixOffset 3 and
    * prefixLength 1. The attributes are written last.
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
    * Writes val, then leader only when hasLeader is set, then pos, so the count ends at 2 or 3.
    * For each attribute the value, name and prefix are appended to the element buffer in that
    * order. Slots already in the attributes array are reused, and a new AttributeInfo is made only
    * for a null slot. Example: from a buffer of length 4, a 4-character value gives valueOffset 4
    * and valueLength 4; "val" then gives nameOffset 8 and nameLength 3, and the prefix starts at
    * 11.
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
      // With the count reset to 0, the list is overwritten from its first slot, while the buffer
      // is only appended to.
      elementInfo.attributeCount = 0;
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
         elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      AttributeInfo attr1 = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attr1.kind = 0;
      StringBuffer buf = elementInfo.buf;
      attr1.valueOffset = buf.length();
      transform.tabAlignmentMapper.unmapEnumeration(buf, this.valueCode);
      attr1.valueLength = buf.length() - attr1.valueOffset;
      attr1.nameOffset = buf.length();
      buf.append("val");
      attr1.nameLength = buf.length() - attr1.nameOffset;
      if (prefix0 == null)
      {
         // The wordprocessing prefix is looked up once and reused for every attribute written
         // below.
         prefix0 = prefixResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      }
      attr1.prefixOffset = buf.length();
      buf.append(prefix0);
      attr1.prefixLength = buf.length() - attr1.prefixOffset;
      attr1.namespace = XmlNamespace.openxml_wordprocessing;
      // When there is no leader, pos takes the second slot instead of the third.
      if (hasLeader)
      {
         if (elementInfo.attributes[elementInfo.attributeCount] == null)
            elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
         AttributeInfo attr2 = elementInfo.attributes[elementInfo.attributeCount];
         elementInfo.attributeCount++;
         attr2.kind = 0;
         StringBuffer buf1 = elementInfo.buf;
         attr2.valueOffset = buf1.length();
         transform.tabLeaderMapper.unmapEnumeration(buf1, this.leaderCode);
         attr2.valueLength = buf1.length() - attr2.valueOffset;
         attr2.nameOffset = buf1.length();
         buf1.append("leader");
         attr2.nameLength = buf1.length() - attr2.nameOffset;
         if (prefix0 == null)
         {
            prefix0 = prefixResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
         }
         attr2.prefixOffset = buf1.length();
         buf1.append(prefix0);
         attr2.prefixLength = buf1.length() - attr2.prefixOffset;
         attr2.namespace = XmlNamespace.openxml_wordprocessing;
      }
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
         elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      AttributeInfo attr3 = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attr3.kind = 0;
      StringBuffer buf2 = elementInfo.buf;
      attr3.valueOffset = buf2.length();
      // The position text follows everything already in the buffer, so its offset depends on the
      // val and leader text written before it.
      BufferLongs.append(buf2, position);
      attr3.valueLength = buf2.length() - attr3.valueOffset;
      attr3.nameOffset = buf2.length();
      buf2.append("pos");
      attr3.nameLength = buf2.length() - attr3.nameOffset;
      if (prefix0 == null)
      {
         prefix0 = prefixResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      }
      attr3.prefixOffset = buf2.length();
      buf2.append(prefix0);
      attr3.prefixLength = buf2.length() - attr3.prefixOffset;
      attr3.namespace = XmlNamespace.openxml_wordprocessing;
   }

   @Override
   public final Object clone()
   {
      try
      {
         // Object.clone makes a shallow copy that shares transform. context is cleared so the copy
         // is not tied to this cursor.
         TabTransform obj = (TabTransform)super.clone();
         obj.context = null;
         return obj;
      }
      catch(CloneNotSupportedException exc)
      {
         // Cannot be reached, because the class implements Cloneable.
         throw new Error("Can't happen???");
      }
   }

   /**
    * Leaves transform null. An instance built this way must not reach writeAttributes, which reads
    * both mappers through it.
    */
   public TabTransform()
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
      // Stored so that unbind and resolveRef can reach this cursor later.
      this.context = xmlcur;
      ParseState level = xmlcur.levels[xmlcur.elementLevel];
      // If a wordprocessing handler is registered, it receives the element together with this
      // object and is recorded on the level. Otherwise the cursor's generic listener gets a plain
      // start-element event.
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
      // Mirrors sendEvent: the handler's afterTabTransform is called if one is registered,
      // otherwise the generic endElement.
      ParseState level = xmlcur.levels[xmlcur.elementLevel];
      ElementEventListener handler = xmlcur.getEventHandler(XmlNamespace.openxml_wordprocessing);
      if (handler != null)
      {
         ((WordprocessingHandler)handler).afterTabTransform(level.elementId, level.element);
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
      // Makes the stored cursor active and reports false.
      this.context.makeActive();
      return false;
   }

   @Override
   public final int moveNextChild(XmlCursor xmlcur)
            throws IOException
   {
      // the element has no child content, so only its end is read
      if (xmlcur.levels[xmlcur.elementLevel - 1].element.elementEmpty || xmlcur.elementLevel <= 2) return 0;
      // Both paths return 0, the same value TabsTransform.moveNextChild returns once its children
      // end.
      xmlcur.readElementEnd(false);
      return 0;
   }
}
