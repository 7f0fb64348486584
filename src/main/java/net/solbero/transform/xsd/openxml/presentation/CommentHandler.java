/*
 * Binds the authorId, dt and idx attributes of one openxml presentation element to fields, writes
 * them back, and walks the element's children in schema order. A cursor calls sendEvent first,
 * which stores the cursor in reader for the later parseAttributes, unbind and resolveRef calls,
 * then dispatches to a registered presentation handler or to the generic start event.
 * parseAttributes fills the fields once per binding and sets pending. unbind and write rebuild the
 * element's attributes from those fields through writeAttributes. moveNextChild runs a state
 * machine kept on the cursor's current level that accepts kind 2291, then 2292, then an optional
 * 2044.
 */
package net.solbero.transform.xsd.openxml.presentation;

/** Handles an openxml.presentation element with authorId, dt and idx attributes. */
public final class CommentHandler implements java.lang.Cloneable, net.solbero.core.xml.CursorState
{
   /**
    * Supplies the keyword lookup used by readElementWithMC and caches the point type fetched in
    * moveNextChild; it is null when the no-argument constructor is used.
    */
   final MsooxPresentationTransform transform;

   public CommentHandler(MsooxPresentationTransform transform)
   {
      this.transform = transform;
   }

   public CommentHandler()
   {
      this.transform = null;
   }

   /**
    * pending is true from parseAttributes until unbind or readData, and it keeps both from acting
    * twice; modified is cleared on each parse and is only read back by isModified.
    */
   public boolean pending, modified;
   /**
    * Set by markParsed, so ensureParsed calls markParsed on its first call only.
    */
   private boolean parsed = false;
   public net.solbero.core.xml.XmlCursor reader;

   public long authorId;
   public javax.xml.datatype.XMLGregorianCalendar date;
   /**
    * True only when a dt attribute was seen since the last ensureParsed; it decides whether
    * writeAttributes emits dt at all.
    */
   public boolean hasDate;
   public long index;

   /**
    * Only clears pending without reading anything, so the next parseAttributes reads the
    * attributes again instead of returning early.
    */
   @Override
   public final void readData(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException
   {
      {pending = false;}
   }

   public final void ensureParsed(net.solbero.core.xml.TransformLookup transformLookup) throws java.io.IOException
   {
      if (!parsed)
         markParsed(transformLookup);
      
      // Reset on every call, not just the first, so each parse starts with no date and only a dt
      // attribute in the current element sets it again.
      hasDate = false;
   }

   private void markParsed(net.solbero.core.xml.TransformLookup transformLookup) throws java.io.IOException
   {
      parsed = true;
   }

   @Override
   public boolean isModified()
   {
      return modified;
   }

   public final void parseAttributes() throws java.io.IOException
   {
      if (pending)
         return;
      // Set before any parsing so that a repeated call while bound returns at once; unbind clears
      // it.
      pending = true;
      modified = false;

      net.solbero.core.xml.XmlCursor reader = this.reader;
      // The cursor is passed as the transform lookup; this also clears hasDate before the
      // attribute loop runs.
      ensureParsed(reader);
      // The loop matches attribute kinds 293, 294 and 295 and ignores every other kind, so unknown
      // attributes leave the fields unchanged.
      net.solbero.core.xml.ElementInfo element = reader.getElementAttributeIds(transform);

      for (int i=0; i<element.attributeCount; i++)
      {
         net.solbero.core.xml.ElementInfo.AttributeInfo attribute = element.attributes[i];
         StringBuffer buf = attribute.element.buf;
         int start = attribute.valueOffset, len = attribute.valueLength;
         switch (attribute.kind)
         {
         case 293:
            // Attribute: authorId.
            try
            {
               // The value text is the slice start..start+len of the shared element buffer;
               // authorId="42" yields 42, while empty, non-numeric or out-of-range text throws and
               // falls back to 0.
               this.authorId = java.lang.Long.parseLong(buf.substring(start, start + len));
            }
            catch (java.lang.NumberFormatException e)
            {
               this.authorId = 0L;
            }
            break;
      
         case 294:
            // Set before binding, so writeAttributes still emits dt, with an empty value if date
            // ends up null.
            this.hasDate = true;
            // Attribute: dt.
            this.date = net.solbero.core.xml.XsdBinding.bindDateTime(buf, start, len);
            break;
      
         case 295:
            // Attribute: idx.
            try
            {
               this.index = java.lang.Long.parseLong(buf.substring(start, start + len));
            }
            catch (java.lang.NumberFormatException e)
            {
               this.index = 0L;
            }
            break;
      
         default:
            break;
         }
      }
   }

   @Override
   public final void unbind() throws java.io.IOException
   {
      if (!pending)
         return;
      pending = false;

      net.solbero.core.xml.XmlCursor reader = this.reader;
      // Both locals refer to the same ElementInfo of the current level, so its attributes are
      // rebuilt in place on the cursor's buffer.
      net.solbero.core.xml.ElementInfo element = reader.levels[reader.elementLevel].element;
      net.solbero.core.xml.ElementInfo savedElement = reader.levels[reader.elementLevel].element;
      reader.protectBuffer(element.buf);   
      // Rewrite this element's attributes from the bound values.
      writeAttributes(reader, savedElement, element);
   }

   @Override
   public final void write(net.solbero.core.xml.TransformLookup transformLookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, String elementName, net.solbero.core.xml.ElementInfo element) throws java.io.IOException
   {
      // Rebuilds the element from scratch: after reset the name starts at offset 0, so
      // elementLength is the name length; a 7-character name gives offset 0 and length 7.
      element.reset();
      element.elementOffset = 0;
      element.buf.append(elementName);
      element.elementLength =  element.buf.length();

      element.elementNamespace = namespace;
      // No prefix is written when the namespace is the element's default; otherwise the mapped
      // prefix is appended after the name and located by prefixOffset and prefixLength.
      if (element.elementNamespace == element.defaultNamespace)
         element.prefixLength = 0;
      else
      {
         String prefix = element.mapNamespace(element.elementNamespace, resolver);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }
      writeAttributes(transformLookup, resolver, element);
   }

   /**
    * Appends each attribute's value and then its name to element.buf and records their offsets,
    * reusing attribute slots and allocating one only where a slot is null. The order is authorId,
    * then dt only when hasDate, then idx, so two or three attributes result, each of kind 0,
    * unprefixed and in the unknown namespace.
    */
   public final void writeAttributes(net.solbero.core.xml.TransformLookup transformLookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo element) throws java.io.IOException
   {
      element.modified = true; // We're writing a new set of attributes.
      
      net.solbero.core.xml.ElementInfo.AttributeInfo attribute;
      StringBuffer buf;
      
      // The count restarts at 0, so attributes the element held before are overwritten instead of
      // kept.
      element.attributeCount = 0;
      if (element.attributes[element.attributeCount] == null)
      element.attributes[element.attributeCount] = element.newAttribute();
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;
      buf = element.buf;
      // Example: with a buffer length of 20 and authorId 7, the value spans 20..21 (length 1),
      // then "authorId" spans 21..29 (length 8).
      attribute.valueOffset =  buf.length();
      buf.append(this.authorId);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("authorId");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      
      if (this.hasDate)
      {
         if (element.attributes[element.attributeCount] == null)
         element.attributes[element.attributeCount] = element.newAttribute();
         attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         buf = element.buf;
         attribute.valueOffset =  buf.length();
         // A null date appends nothing, so dt is written with a value length of 0.
         if (this.date != null)
         { net.solbero.core.xml.XsdBinding.unbindDateTime(this.date, buf); }
         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length();
         buf.append("dt");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }
      
      // idx is always written, even when index is 0 after a missing or unparsable attribute.
      if (element.attributes[element.attributeCount] == null)
      element.attributes[element.attributeCount] = element.newAttribute();
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;
      buf = element.buf;
      attribute.valueOffset =  buf.length();
      buf.append(this.index);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("idx");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      
   }

   /**
    * Makes a shallow copy through Object.clone and clears reader, so the copy is bound to no
    * cursor until its own sendEvent; the catch cannot trigger because the class implements
    * Cloneable.
    */
   @Override
   public final Object clone()
   {
      try
      {
         CommentHandler c = (CommentHandler)super.clone();
         c.reader = null;
         return c;
      }
      catch (java.lang.CloneNotSupportedException ce)
      {
         throw new java.lang.Error("Can't happen???");
      }
   }

   @Override
   public void setVariables(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException
   {
   }

   @Override
   public final void sendEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException
   {
      // Stored for the later parseAttributes, unbind and resolveRef calls, which read this field
      // instead of taking a cursor parameter.
      this.reader = reader;
      net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
      net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
      if (handler != null)
      {
         ((PresentationHandler)handler).handleCommentHandler(level.elementId, level.element, this);
         // Only the handler path records namespaceHandler on the level; the generic path leaves
         // the level unchanged.
         level.namespaceHandler = handler;
      }
      else
      {
         reader.eventHandler.startElement(level.element);
      }
   }

   @Override
   public final void sendEndEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException
   {
      net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];

      // Picks the same target as sendEvent, so the end callback pairs with the start callback for
      // this element.
      net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
      if (handler != null)
         ((PresentationHandler)handler).endCommentHandler(level.elementId, level.element);
      else
         reader.eventHandler.endElement(level.element);
   }

   @Override
   public boolean resolveRef(net.solbero.core.xml.XmlCursor loader, int index, net.solbero.core.xml.StreamState refState) throws java.io.IOException
   {
      // Uses the cursor saved by sendEvent, not loader, and always reports false.
      reader.makeActive();
      return false;
   }

   @Override
   public final int moveNextChild(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException
   {
      int whichElement = -1;
      net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
      // An empty parent has no children, so 0 is returned without reading from the stream; a null
      // read below does the same.
      if (reader.levels[reader.elementLevel-1].element.elementEmpty)
      {
         return 0;
      }
      net.solbero.core.xml.ElementInfo element = reader.readElementWithMC(transform, false, 16619, 16620, 16621);
      if (element == null)
      {
         return 0;
      }
      level.inPreorder = false;

      // Each pass checks the current element against level.elementState, retrying with whatever
      // invalidElement returns after a rejection. Example: from state 1, a qualified 2291 sets
      // state 4; the next call accepts 2292 and sets state 5; the next accepts or passes over 2044
      // and reaches state 0, which returns 0 at the end marker.
      while (whichElement < 0)
      {
         switch (level.elementState)
         {
         // End state: any element other than the end marker is rejected, and the end marker
         // returns 0 for no more children.
         case 0:
            if (element != net.solbero.core.xml.ElementInfo.NOELEMENT)
            {
               element = reader.invalidElement(element, 16619, 16620, 16621);
               continue;
            }
            whichElement = 0;
            continue;
            
         case 1:
            // Start state: records recovery state 2 at index 0, then shares the first-child check
            // after the switch with states 2 and 3.
            level.recoveryState = 2;
            level.recoveryIndex = 0;
            break;

         case 2:
         case 3:
            break;

         case 4:
            if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
            {
               if (reader.hasLogger())
               {
                  StringBuffer msg = new StringBuffer("The element ");
                  msg.append("'");
                  msg.append(reader.getFullPath());
                  msg.append("'");
                  msg.append(" ended invalidly");
                  reader.getLogger().logWarning(msg.toString());
               }
               if (reader.hasScrubContext())
               {
                  reader.getScrubContext().hasInvalidXML = true;
               }
               // A missing kind 2292 child is reported like a missing first child, and the walk
               // ends through state 0.
               level.elementState = 0;
               continue;
            }
            if (element.elementKind != 2292)
            {
               element = reader.invalidElement(element, 16619, 16620, 16621);
               continue;
            }
            if (!element.qualified)
            {
               element = reader.invalidElement(element, 16619, 16620, 16621);
               continue;
            }
            level.elementState = 5;
            whichElement = reader.setupElement(2292, reader.xsdTransform.ST_XSD_string);
            continue;
            
         case 5:
            // The last child is optional.
            if (element.elementKind != 2044)
            {
               // Anything other than kind 2044 restores elementIndex from saveCount2 and switches
               // to state 0, where the same element is judged again.
               level.elementIndex = level.saveCount2;
               level.elementState = 0;
               continue;
            }
            if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
            {
               if (reader.hasLogger())
               {
                  StringBuffer msg = new StringBuffer("The element ");
                  msg.append("'");
                  msg.append(reader.getFullPath());
                  msg.append("'");
                  msg.append(" ended invalidly");
                  reader.getLogger().logWarning(msg.toString());
               }
               if (reader.hasScrubContext())
               {
                  reader.getScrubContext().hasInvalidXML = true;
               }
               level.elementState = 0;
               continue;
            }
            if (element.elementKind != 2044)
            {
               element = reader.invalidElement(element, 16619, 16620, 16621);
               continue;
            }
            if (!element.qualified)
            {
               element = reader.invalidElement(element, 16619, 16620, 16621);
               continue;
            }
            level.elementState = 0;
            whichElement = reader.setupElement(2044, transform.extensionList);
            continue;

         default:
            // Unknown states are reset to 0, so the next pass ends the walk.
            reader.levels[reader.elementLevel].elementState = 0;
            continue;
         }
         // Reached from states 1, 2 and 3: the first child must be a qualified element of kind
         // 2291, and the end marker here logs a warning with the element path, flags the scrub
         // context as invalid and moves to state 0.
         if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
         {
            if (reader.hasLogger())
            {
               StringBuffer msg = new StringBuffer("The element ");
               msg.append("'");
               msg.append(reader.getFullPath());
               msg.append("'");
               msg.append(" ended invalidly");
               reader.getLogger().logWarning(msg.toString());
            }
            if (reader.hasScrubContext())
            {
               reader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
         }
         if (element.elementKind != 2291)
         {
            element = reader.invalidElement(element, 16619, 16620, 16621);
            continue;
         }
         if (!element.qualified)
         {
            element = reader.invalidElement(element, 16619, 16620, 16621);
            continue;
         }
         // State 4 next expects kind 2292; the CT_Point2D foreign type is looked up once and
         // cached on the shared transform.
         level.elementState = 4;
         if (transform.point2DType == null)
            transform.point2DType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Point2D");
         whichElement = reader.setupElement(2291, transform.point2DType);
      }
      return whichElement;
   }

}
