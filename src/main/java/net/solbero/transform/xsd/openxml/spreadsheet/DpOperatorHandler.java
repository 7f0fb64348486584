/*
 * Maps the text of a simple-content element to an integer code and back, and reports the element
 * to event listeners while a document is read. On reading, mapEnumeration turns the element's text
 * span into a code through the transform's lookupCode, giving 0 for empty text. On writing, write
 * lays down the element name and any prefix, then writeContent appends the name stored for
 * enumValue and records where that text sits in the element buffer. sendEvent saves the cursor in
 * reader; unbind later uses it to rewrite the current element's content, but only while
 * pendingUnbind is set, and readData clears that flag.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

/*
 * Simple-content element whose text is an enumeration value
 */
final public
class DpOperatorHandler implements net.solbero.core.xml.EnumerationMapper
{
   /*
    * Constructors
    */
   public
   DpOperatorHandler(MsooxSpreadsheetTransform transform)
   {
      // May be null through the no-arg constructor; mapEnumeration dereferences it for any
      // non-empty text, so a handler built that way can only map empty text.
      this.transform = transform;
   } // DpOperatorHandler

   public
   DpOperatorHandler()
   {
      this(null);
   } // DpOperatorHandler


   /*
    * Required interface methods
    */

   public
   void readData( net.solbero.core.xml.XmlCursor reader )
   throws java.io.IOException
   {
      // Clearing the flag here means an unbind after a fresh read leaves the element's text as it
      // was read.
      pendingUnbind = false;

      reader.readSimpleContent();
   } // readData


   public
   boolean isModified()
   {
      return modified;
   } // isModified


   public
   void unbind()
   throws java.io.IOException
   {
      net.solbero.core.xml.ElementInfo element;
      net.solbero.core.xml.XmlCursor reader;

      // The flag is cleared before any work, so a second unbind call without a new request is a
      // no-op.
      if (!pendingUnbind)
         return;

      pendingUnbind = false;

      // Uses the cursor saved by sendEvent, so sendEvent must have run first; the element
      // rewritten is the one at the cursor's current level.
      reader = this.reader;
      element = reader.levels[reader.elementLevel].element;

      reader.protectBuffer(element.buf);

      writeContent(reader, element);
   } // unbind


   public
   void writeContent(net.solbero.core.xml.TransformLookup stream,
                     net.solbero.core.xml.ElementInfo element)
   throws java.io.IOException
   {
      element.modified = true;
      StringBuffer _sbuf = element.buf;

      // The text goes after whatever buf already holds, such as the name and prefix laid down by
      // write; with 8 characters already present and a 5-character name appended, offset is 8 and
      // length is 5.
      element.simpleContentOffset = element.buf.length();

      // An enumValue of 0 appends nothing, so simpleContentLength comes out 0.
      unmapEnumeration(_sbuf, enumValue);

      element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
   } // writeContent


   public
   void write(net.solbero.core.xml.TransformLookup stream,
              net.solbero.core.xml.NamespaceResolver resolver,
              net.solbero.core.xml.XmlNamespace namespace,
              String elementName,
              net.solbero.core.xml.ElementInfo element)
   throws java.io.IOException
   {
      // The name always starts at offset 0 after the reset, so elementLength equals the name's
      // length.
      element.reset();
      element.elementOffset = 0;
      element.buf.append(elementName);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;

      // Namespaces are compared by identity; only a namespace other than the element's default
      // gets a prefix, appended after the name with its own offset and length.
      if (element.elementNamespace == element.defaultNamespace)
         element.prefixLength = 0;
      else
      {
         String prefix = element.mapNamespace(element.elementNamespace, resolver);

         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }

      writeContent(stream, element);
   } // write


   public
   int mapEnumeration(StringBuffer buf, int offset, int length) throws net.solbero.core.TransformException
   {
      // Empty text maps to 0, the same code that unmapEnumeration writes back as nothing, so an
      // empty element keeps empty text through a read and write.
      if (length == 0)
         return(0);

      return transform.lookupCode(buf, offset, length);
   } // mapEnumeration


   /**
    * Index 0 appends nothing; any other index is looked up in the shared names table, so it must
    * lie within that table.
    */
   public
   void unmapEnumeration(StringBuffer sb, int idx) throws net.solbero.core.TransformException
   {
      /* Nothing is written for index 0 */

      if (idx != 0)
         sb.append(MsooxSpreadsheetTransform.names[idx]);
   } // unmapEnumeration


   public
   void setVariables(net.solbero.core.xml.XmlCursor reader)
   {
   } // setVariables


   public
   void sendEvent(net.solbero.core.xml.XmlCursor reader)
   throws java.io.IOException
   {
      // Saved so that a later unbind can find the element at the cursor's level.
      this.reader = reader;
      final net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
      final net.solbero.core.xml.ElementInfo element = state.element;
      final net.solbero.core.xml.ElementEventListener namespaceHandler =
            reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);

      // With a spreadsheet namespace listener registered, it receives the element id, the element
      // and this handler; otherwise the default listener gets a start event and, only for
      // non-empty text, a text event over the element's text span.
      if (namespaceHandler != null)
         ((SpreadsheetEventHandler)namespaceHandler).handle(state.elementId, element, this);
      else
         {
         /*
          * No namespace handler: report the element and its
          * text to the default event handler.
          */
         reader.eventHandler.startElement(element);
         if (element.simpleContentLength > 0)
            reader.eventHandler.text(element.buf,
                                     element.simpleContentOffset,
                                     element.simpleContentLength);
         }
   } // sendEvent


   public
   void sendEndEvent(net.solbero.core.xml.XmlCursor reader)
   throws java.io.IOException
   {
      final net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
      final net.solbero.core.xml.ElementInfo element = state.element;
      final net.solbero.core.xml.ElementEventListener namespaceHandler =
            reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);

      // The end event goes to the same listener choice as sendEvent, so start and end events stay
      // paired.
      if (namespaceHandler != null)
         ((SpreadsheetEventHandler)namespaceHandler).endDpOperatorHandler(state.elementId, element);
      else
          reader.eventHandler.endElement(element);
   } // sendEndEvent


   public
   boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int saveCount, net.solbero.core.xml.StreamState refContext)
   {
      // Always reports false and changes no state.
      return false;
   } // resolveRef

   /**
    * Always returns 0, so no child handler is ever set up for this element; the end tag is read
    * only when the entry one level up is not marked empty and the level is deeper than 2.
    */
   public
   int moveNextChild(net.solbero.core.xml.XmlCursor reader)
   throws java.io.IOException
   {
      /* read past the element end unless it is empty or at the top levels */
      if (!reader.levels[reader.elementLevel-1].element.elementEmpty && (reader.elementLevel > 2))
         reader.readElementEnd(false);

      return 0;
   } // moveNextChild


   /*
    * Properties
    */

   public int enumValue;

   /**
    * Set by sendEvent and read by unbind; it stays null until the first sendEvent.
    */
   public net.solbero.core.xml.XmlCursor reader;

   public boolean pendingUnbind;

   /**
    * Public so that callers can set it; isModified only reports it.
    */
   public boolean modified;

   MsooxSpreadsheetTransform transform;
} // class DpOperatorHandler
// EOF
