package net.solbero.transform.xsd.ms2010.sheet.main;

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

/**
 * Content handler for an element with enumeration content.
 */
public final class EnumerationContentHandler
implements EnumerationMapper {
   
   // The transform
   MS2010SheetMainTransform transform;
   
   // The state
   public boolean pending;
   /**
    * Set whenever the content changes; isModified returns it unchanged.
    */
   public boolean modified;
   
   // Enumeration value
   public int enumerationValue;
   
   /**
    * Bound by sendEvent and used by unbind to find the element to rewrite.
    */
   public XmlCursor context;
   
   /**
    * A handler with a null transform cannot map non-empty values, because mapEnumeration calls the
    * transform.
    */
   public EnumerationContentHandler(MS2010SheetMainTransform transform) { this.transform = transform; }
   
   /**
    * Constructs a clone enumeration handler.
    */
   public EnumerationContentHandler() {
      // Clone constructor; leaves the transform null.
      this(null);
   }
   
   /**
    * Reads the remainder of the element content.
    * 
    * @param context Cursor holding the element content to be read.
    */
   public void readData(XmlCursor context)
   throws IOException
   {
      // Pending is cleared before the text is read, so content just read is not written back by
      // unbind.
      pending = false;
      // Reads the element's text content through the cursor.
      context.readSimpleContent();
   }

   /**
    * Gets a flag indicating whether or not either the element or
    * one of it's children have modifications.
    * 
    * @return True is the element or one of it's children have 
    * modifications, otherwise false.
    */
   public boolean isModified() {
      return(modified);
   }
   
   /**
    * Causes the object to write its content to the bound element
    * if it has pending changes.
    */
   public void unbind()
   throws IOException
   {
      
      // Check if we are already flushed
      if (!pending) return;
      
      // Setup
      
      pending = false;
      
      // Requires sendEvent to have bound the cursor first.
      XmlCursor context = this.context;
      ElementInfo dest = context.levels[context.elementLevel].element;
      
      // Write contents from current buffer
      context.protectBuffer(dest.buf);
      // The content is rewritten into the element at the current level of the bound cursor.
      writeContent(context, dest);
   }

   /**
    * Writes the enumeration content to the destination buffer
    * 
    * @param dest Destination to write to.
    */
   public void writeContent(TransformLookup transform, ElementInfo dest)
   throws IOException
   {
      // The new text is appended, so the old text stays in the buffer but no longer falls within
      // the recorded range.
      dest.modified = true;
      StringBuffer buf = dest.buf;
      // Offset and length bracket only what unmapEnumeration appends. For a buffer of length 10
      // and an 8-character value, the offset is 10 and the length is 8.
      dest.simpleContentOffset = dest.buf.length();
      unmapEnumeration(buf, enumerationValue);
      // A value of 0 appends nothing, which leaves a content length of 0.
      dest.simpleContentLength = dest.buf.length() - dest.simpleContentOffset;
   }
   
   /**
    * Writes the object to the output element.
    * 
    * @param transform Transform lookup to use.
    * @param namespaceContext Namespace context to use.
    * @param elementNamespace Namespace of element.
    * @param elementName Name of element.
    * @param elementDest Element to write to.
    */
   public void write(TransformLookup transform, NamespaceResolver namespaceContext, 
   XmlNamespace elementNamespace, String elementName, ElementInfo elementDest)
   throws IOException
   {
      // Clears the destination so the name starts at offset 0.
      elementDest.reset();
      elementDest.elementOffset = 0;
         
      elementDest.buf.append(elementName);
      elementDest.elementLength = elementDest.buf.length();
         
      elementDest.elementNamespace = elementNamespace;
      // No prefix when the namespace is the default one; otherwise the mapped prefix is stored
      // after the name.
      if (elementDest.elementNamespace == elementDest.defaultNamespace)
         elementDest.prefixLength = 0;
      else {
         String uri = elementDest.mapNamespace(elementDest.elementNamespace, namespaceContext);
         elementDest.prefixOffset = elementDest.buf.length();
         elementDest.buf.append(uri);
         elementDest.prefixLength = elementDest.buf.length() - elementDest.prefixOffset;
      }
         
      // Content is written after the name and prefix, so their offsets stay intact.
      writeContent(transform, elementDest);
   }
   
   /**
    * Maps an enumeration string to an integer.
    * 
    * @param buf Buffer to load data from.
    * @param off Offset to load data from.
    * @param len Length of data buf to load.
    * 
    * @return The enumeration index, or 0 for an empty value.
    * @throws TransformException On a mapping error.
    */
   public int mapEnumeration(StringBuffer buf, int off, int len)
   throws TransformException
   {
      
      // Setup
      int ret = 0;
      
       
            // Empty text maps to 0, the same value unmapEnumeration writes back as empty, so the
            // empty case round-trips.
            if (len ==0) {
               ret = 0;
            }
            else {
               // Non-empty text is mapped through the transform and needs a transform that is not
               // null.
               ret = transform.lookupKind(buf, off, len);
            }
            
         // Any mapping error is raised by the transform as a TransformException.
         return (ret);
   }
   
   /**
    * Appends the enumeration string to a cursor.
    * 
    * @param buf Buffer to write data to.
    * @param val Value of the enumeration to be mapped to a string.
    */
   public void unmapEnumeration(StringBuffer buf, int val)
   throws TransformException
   {

      // Value 0 stands for empty content. Other values index the transform's element name table
      // and must be inside its bounds.
      if (val != 0) {
         buf.append(MS2010SheetMainTransform.elementNames[val]);
      }
   }
   
   /**
    * Sends the elements details to the event listener.
    *
    * @param context Cursor to send details from.
    */
   public void sendEvent(XmlCursor context)
    throws IOException
   {
      
      // Setup
      
      this.context = context;
      // The element at the current level is the one being entered.
      ParseState parse = context.levels[context.elementLevel];
      ElementInfo element = parse.element;
      
      // Notify the handler if there is one
      
      ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2010_sheet_main);
      
      // With a sheet-main listener the worksheet handler receives this handler. Otherwise a start
      // event is sent, and text follows only when there is content.
      if (handler != null)
         ((WorksheetHandler)handler).readScale(parse.elementId, element, this);
      else {
        
         context.eventHandler.startElement(element);
         
         // Empty content sends no text event.
         if (element.simpleContentLength > 0) {
                context.eventHandler.text(element.buf, 
                element.simpleContentOffset, element.simpleContentLength);
         }
         
      }
      
   }
   
   /**
    * Sends the elements end details to the event listener.
    *
    * @param context Cursor to send details from.
    */
   public void sendEndEvent(XmlCursor context)
    throws IOException
   {
      
      // Setup
      
      ParseState parse = context.levels[context.elementLevel];
      // Uses the same listener lookup as sendEvent, so the start and the end reach the same
      // receiver.
      ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        
      // Notify the end event
      
      if (handler != null)
         ((WorksheetHandler)handler).enterScale(parse.elementId, parse.element);
      else
         context.eventHandler.endElement(parse.element);
      
   }
   
   /**
    * Set the cursor state.
    */
   public void setVariables(XmlCursor context) {
      
   }
   
   /**
    * No reference is resolved here.
    *
    * @param context Cursor to read the reference from.
    * @param refNumber The reference number to reslove.
    *
    * @return True if the reference was replaced.
    */
   public boolean resolveRef(XmlCursor context, int refNumber, StreamState debugState) {

      // Return the found status
      return(false);
   }

   /**
    * Reads past a pending child element without reading a new one, so it always returns 0.
    */
   public int moveNextChild(XmlCursor context) 
   throws IOException
   {
      
      // Setup
      
      int ready = 0;
      
      // Check if the element is empty

      ParseState parse = context.levels[context.elementLevel - 1];

      // An empty parent has no children, so 0 is returned.
      if (parse.element.elementEmpty) return (ready);

      // Check if there is an existing element to read past
      
      if (context.elementLevel > 2)
         context.readElementEnd(false);
      
      
         
      // Return the status
         
      return (ready);
   }
   
}
