package net.solbero.transform.xsd.ms2010.sheet.main;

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

/**
 * Content handler for the aggregatedColumn.
 */
public final class AggregatedColumnHandler
implements Cloneable, CursorState {
   
   // The transform
   final MS2010SheetMainTransform transform;    
   
   // The state
   public boolean pending;
   /**
    * Set whenever this element or one of its children changes; isModified reports it as is.
    */
   public boolean modified;
   
   private boolean flushed = false;
      
   // Attribute data members
   
   public int aggregatedColumnIndex;
   
   /**
    * Cursor this handler is bound to. sendEvent sets it, unbind writes through it, and clone
    * clears it so a copy is never bound to the source cursor.
    */
   public XmlCursor context;
   
   /**
    * Constructs an aggregatedColumn handler for the specified transform.
    * 
    * @param transform Transform to use.
    */
   public AggregatedColumnHandler(MS2010SheetMainTransform transform) {
      // The transform is final, so a handler built for one transform stays with it.
      this.transform = transform;
   }
   
   /**
    * Constructs a cloned aggregatedColumn handler.
    */
   public AggregatedColumnHandler() {
      // Clones get a null transform, so code on a clone must not rely on the transform.
      this.transform = null;
   }
   
   /**
    * Reads the remainder of the element content.
    * 
    * @param context Cursor holding the element content to be read.
    */
   public final void readData(XmlCursor context)
   throws IOException
   {
      // The element has no content to read beyond its attributes, so reading only clears the
      // pending flag.
      pending = false;
   }

   /**
    * Gets a flag indicating whether or not either the element or
    * one of it's children have modifications.
    * 
    * @return True is the element or one of it's children have 
    * modifications, otherwise false.
    */
   public boolean isModified() {
      
      // Only the flag is reported; no child state is checked here.
      return(modified);
   }
   
   /**
    * Causes the object to write its attributes to the bound element
    * if it has pending changes.
    */
   public final void unbind()
   throws IOException
   {
      
      // Check if we are already flushed
      if (!pending) return;
      
      // Setup
      
      pending = false;
      
      // Needs a prior sendEvent to bind the cursor; an unbound handler with pending set would fail
      // here.
      XmlCursor context = this.context;
      // Destination and source are both the element at the cursor's current level, so the
      // attributes are rewritten in place.
      ElementInfo dest = context.levels[context.elementLevel].element;
      ElementInfo source = context.levels[context.elementLevel].element;
      
      // Write contents from current buffer
      context.protectBuffer(dest.buf);
      // The cursor is passed as the transform lookup and the bound element as the namespace
      // resolver.
      writeAttributes(context, source, dest);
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
   public final void write(TransformLookup transform, NamespaceResolver namespaceContext, 
   XmlNamespace elementNamespace, String elementName, ElementInfo elementDest)
   throws IOException
   {
      // Clears the destination first, so every offset written below starts from an empty buffer.
      elementDest.reset();
      elementDest.elementOffset = 0;
         
      // The element name goes first at offset 0, so its length equals the buffer length right
      // after the append. For "x" that gives elementLength 1.
      elementDest.buf.append(elementName);
      elementDest.elementLength = elementDest.buf.length();
         
      elementDest.elementNamespace = elementNamespace;
      // The prefix is left out only when the element's namespace is the same object as the default
      // namespace.
      if (elementDest.elementNamespace == elementDest.defaultNamespace)
         elementDest.prefixLength = 0;
      else {
         String uri = elementDest.mapNamespace(elementDest.elementNamespace, namespaceContext);
         // The mapped prefix is stored after the name. For name "abc" and prefix "p", prefixOffset
         // is 3 and prefixLength is 1.
         elementDest.prefixOffset = elementDest.buf.length();
         elementDest.buf.append(uri);
         elementDest.prefixLength = elementDest.buf.length() - elementDest.prefixOffset;
      }
         
      // Attributes are appended after the name and any prefix, so the offsets already recorded
      // stay valid.
      writeAttributes(transform, namespaceContext, elementDest);
   }
   
   /**
    * Writes the elements attributes to the current output element.
    * 
    * @param transform Transform to use.
    * @param namespaceContext Namespace context to use.
    * @param elementDest Element to write to.
    */
   public final void writeAttributes(TransformLookup transform, NamespaceResolver namespaceContext, ElementInfo elementDest)
   throws IOException
   {
      
      // Setup
      
      elementDest.modified = true;
      // Starting the count at zero replaces all existing attributes with the single one written
      // below.
      AttributeInfo attributeSource = null;
      AttributeInfo attributeDest = null;
      elementDest.attributeCount = 0;
      
      // aggregatedColumnIndex
      
      if (elementDest.attributes[elementDest.attributeCount] == null)
         elementDest.attributes[elementDest.attributeCount] = elementDest.newAttribute();
      // Attribute slots are reused when present and only created when empty. The array must have
      // room for at least one entry.
      attributeDest = elementDest.attributes[elementDest.attributeCount];
      elementDest.attributeCount += 1;
         
      attributeDest.kind = 0;
      
      StringBuffer buf = elementDest.buf;
      
      // The value is written before the name. With a buffer length of 20 and index 12, valueOffset
      // is 20 and valueLength is 2.
      attributeDest.valueOffset = buf.length();
      buf.append(aggregatedColumnIndex);
      attributeDest.valueLength = buf.length() - attributeDest.valueOffset;
      
      // The name follows its value. Continuing the example, nameOffset is 22 and nameLength is 16.
      attributeDest.nameOffset = buf.length();
      buf.append("aggregatedColumn");
      attributeDest.nameLength = buf.length() - attributeDest.nameOffset;
      attributeDest.prefixLength = 0;
      
      // The attribute is written with no prefix and no namespace.
      attributeDest.namespace = XmlNamespace.unknownNamespace;
      
   }
   
   /**
    * Clones the content handler. The bound cursor of the clone
    * is set to null.
    */
   public final Object clone() {
      
      // Setup
      
      AggregatedColumnHandler clone;
      
      try {
         // This class implements Cloneable, so the catch branch cannot be reached.
         clone = (AggregatedColumnHandler)super.clone();
      } catch (CloneNotSupportedException exception) {
         throw(new Error("Can't happen???"));
      }
      
      // The copy shares the other field values but is not bound to any cursor.
      clone.context = null;
      
      // Return the clone
      
      return clone;
   }

   /**
    * Set the cursor state.
    */
   public void setVariables(XmlCursor context)
    throws IOException
   {
      
   }
   
   /**
    * Sends the elements details to the event listener.
    *
    * @param context Cursor to send details from.
    */
   public final void sendEvent(XmlCursor context)
    throws IOException
   {
      
      // Setup
      
      this.context = context;
      // The element at the current level is the one being entered.
      ParseState parse = context.levels[context.elementLevel];
      
      // Setup the next namespace context if needed
      
      ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2010_sheet_main);
      
      // With a sheet-main listener the element goes to the worksheet handler with this handler
      // attached, and that listener becomes the namespace handler for this level. Otherwise a
      // plain start event is sent.
      if (handler != null) {
         ((WorksheetHandler)handler).readPicture(parse.elementId, parse.element, this);
         parse.namespaceHandler = handler;
      }
      
      // Else just send a simple enter event
        
      else
         context.eventHandler.startElement(parse.element);
      
   }
   
   /**
    * Sends the elements end details to the event listener.
    *
    * @param context Cursor to send details from.
    */
   public final void sendEndEvent(XmlCursor context)
    throws IOException
   {
      
      // Setup
      
      ParseState parse = context.levels[context.elementLevel];
      // The end notification uses the same listener lookup as sendEvent, so both the start and the
      // end reach the same kind of receiver.
      ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2010_sheet_main);
      
      // Notify the end event
      
      if (handler != null)
         ((WorksheetHandler)handler).enterPicture(parse.elementId, parse.element);
      else
         context.eventHandler.endElement(parse.element);
      
   }
   
   /**
    * Makes the bound cursor active. No reference is resolved here.
    *
    * @param context Cursor to read the reference from.
    * @param refNumber The reference number to reslove.
    *
    * @return True if the reference was replaced.
    */
   public boolean resolveRef(XmlCursor context, int refNumber, StreamState debugState)
    throws IOException
   {

      // Setup
      
      boolean found = false;
      
      this.context = this.context;
      this.context.makeActive();

      // Return the found status
      
      return (found);
   }

   /**
    * Moves the cursor to the next child element.
    * 
    * @param context Cursor to read child element.
    * 
    * @return The element ready, or 0 if no more elements.
    */
   public final int moveNextChild(XmlCursor context)
   throws IOException
   {
      
      // Setup
      
      int ready = 0;
      
      // Check if the element is empty

      ParseState parse = context.levels[context.elementLevel - 1];

      // An empty parent has no children, so 0 is returned at once.
      if (parse.element.elementEmpty) return (ready);

      // Check if there is an existing element to read past
      
      if (context.elementLevel > 2)
         context.readElementEnd(false);
      
      
         
      // Return the status
         
      return (ready);
   }

}
