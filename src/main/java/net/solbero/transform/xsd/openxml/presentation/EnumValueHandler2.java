/*
 * Binds the text content of an openxml presentation element to an integer keyword id and writes it
 * back as text. mapEnumeration turns text into an id through the transform's keyword lookup, and
 * unmapEnumeration turns an id back into its entry in keywordNames; 0 stands for empty text in
 * both directions. sendEvent stores the cursor for unbind, which rewrites the current element's
 * content from enumValue. The element has no child elements, so moveNextChild only skips to its
 * end.
 */
package net.solbero.transform.xsd.openxml.presentation;

/** Handles an openxml.presentation element of an enumerated simple type. */
public final class EnumValueHandler2 implements net.solbero.core.xml.EnumerationMapper
{
   MsooxPresentationTransform transform;
   
   public EnumValueHandler2(MsooxPresentationTransform transform)
   {
      this.transform = transform;
   }

   public EnumValueHandler2()
   {
      this(null);
   }

   /**
    * Keyword id of the content: 0 means no text, and any other value is an index into
    * keywordNames.
    */
   public int enumValue;
   public boolean pending;
   public boolean modified;
   public net.solbero.core.xml.XmlCursor reader;

   /**
    * Clears pending, then has the cursor read the element's text content.
    */
   @Override
   public void readData(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException
   {
      pending = false;
      reader.readSimpleContent();
   }

   @Override
   public boolean isModified()
   {
      return modified;
   }

   @Override
   public void unbind() throws java.io.IOException
   {
      if (!pending)
         return;
      pending = false;

      net.solbero.core.xml.XmlCursor reader = this.reader;
      net.solbero.core.xml.ElementInfo element = reader.levels[reader.elementLevel].element;
      reader.protectBuffer(element.buf);   
      writeEnumeration(reader, element);
   }

   /**
    * Appends the keyword text at the end of element.buf and records its start and length; a buffer
    * length of 30 and a 6-character keyword give offset 30 and length 6, while enumValue 0 gives
    * length 0.
    */
   public void writeEnumeration(net.solbero.core.xml.TransformLookup transformLookup, net.solbero.core.xml.ElementInfo element) throws java.io.IOException
   {
      element.modified = true;      
      StringBuffer buf = element.buf;
      element.simpleContentOffset =  element.buf.length();
      unmapEnumeration(buf, enumValue);
      element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
   }

   @Override
   public void write(net.solbero.core.xml.TransformLookup transformLookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, String elementName, net.solbero.core.xml.ElementInfo element) throws java.io.IOException
   {
      element.reset();
      element.elementOffset = 0;
      element.buf.append(elementName);
      element.elementLength =  element.buf.length();

      element.elementNamespace = namespace;
      if (element.elementNamespace == element.defaultNamespace)
         element.prefixLength = 0;
      else
      {
         String prefix = element.mapNamespace(element.elementNamespace, resolver);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }
      writeEnumeration(transformLookup, element);
   }

   @Override
   public int mapEnumeration(StringBuffer buf, int start, int len) throws net.solbero.core.TransformException 
   {
      // Empty text maps to 0 without a lookup, which matches unmapEnumeration writing nothing for
      // 0.
      if (len == 0)
         return 0;
      return transform.keywordId(buf, start, len);
   }

   @Override
   public void unmapEnumeration(StringBuffer buf, int value) throws net.solbero.core.TransformException 
   {
      if (value != 0)
         buf.append(MsooxPresentationTransform.keywordNames[value]);
   }

   @Override
   public void sendEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException
   {
      this.reader = reader;
      net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];

      net.solbero.core.xml.ElementInfo element = level.element;
      net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
      if (handler != null)
         ((PresentationHandler)handler).handleCircleTransitionHandler(level.elementId, element, this);
      else
      {
         reader.eventHandler.startElement(element);
         // Text is reported only when the content is non-empty, so an element whose value is 0
         // produces a start event alone.
         if (element.simpleContentLength > 0)
            reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
      }
   }

   @Override
   public void sendEndEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException
   {
      net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
      net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
      if (handler != null)
         ((PresentationHandler)handler).endCircleTransitionHandler(level.elementId, level.element);
      else
         reader.eventHandler.endElement(level.element);
   }

   @Override
   public void setVariables(net.solbero.core.xml.XmlCursor reader)
   {
   }

   @Override
   public int moveNextChild(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException
   {
      // When the parent is not empty and the cursor is deeper than level 2, the rest of the
      // content is skipped; the result is 0 in every case, meaning no child elements.
      if (!reader.levels[reader.elementLevel-1].element.elementEmpty)
      {
         if (reader.elementLevel > 2)
            reader.readElementEnd(false);   // Skip the rest of this element's content.
      }
      return 0;
   }

   @Override
   public boolean resolveRef(net.solbero.core.xml.XmlCursor loader, int index, net.solbero.core.xml.StreamState refState)
   {
      return false;
   }

}
