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
 * Content handler for the sheetTab.
 */
public final class SheetTabHandler
implements Cloneable, CursorState {
   
   // The transform
   final MS2010SheetMainTransform transform;    
   
   // The state
   public boolean pending;
   /**
    * Set whenever the element changes; isModified reports it unchanged.
    */
   public boolean modified;
   
   private boolean flushed = false;
      
   // Attribute data members
   
   public long tabId;
   /**
    * May be null; in that case the attribute is written with an empty value.
    */
   public String name;
   
   /**
    * Set by sendEvent, used by unbind, and cleared in clones.
    */
   public XmlCursor context;
   
   /**
    * Constructs an sheetTabs handler for the specified transform.
    * 
    * @param transform Transform to use.
    */
   public SheetTabHandler(MS2010SheetMainTransform transform) {
      // Final field, so the handler stays tied to this transform.
      this.transform = transform;
   }
   
   /**
    * Constructs a cloned sheetTabs handler.
    */
   public SheetTabHandler() {
      // Clones get a null transform.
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
      // This element has only attributes, so reading just clears pending.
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
      
      // Requires sendEvent to have bound the cursor.
      XmlCursor context = this.context;
      // Source and destination are the same element, so the attributes are rewritten in place.
      ElementInfo dest = context.levels[context.elementLevel].element;
      ElementInfo source = context.levels[context.elementLevel].element;
      
      // Write contents from current buffer
      context.protectBuffer(dest.buf);
      // The cursor acts as the transform lookup and the bound element as the namespace resolver.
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
      // Reset first so that the name sits at offset 0 and its length equals the buffer length.
      elementDest.reset();
      elementDest.elementOffset = 0;
         
      elementDest.buf.append(elementName);
      elementDest.elementLength = elementDest.buf.length();
         
      elementDest.elementNamespace = elementNamespace;
      // The prefix is omitted only for the default namespace object; otherwise it is stored after
      // the name.
      if (elementDest.elementNamespace == elementDest.defaultNamespace)
         elementDest.prefixLength = 0;
      else {
         String uri = elementDest.mapNamespace(elementDest.elementNamespace, namespaceContext);
         elementDest.prefixOffset = elementDest.buf.length();
         elementDest.buf.append(uri);
         elementDest.prefixLength = elementDest.buf.length() - elementDest.prefixOffset;
      }
         
      // Attributes are appended after the name and any prefix.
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
      AttributeInfo attributeSource = null;
      AttributeInfo attributeDest = null;
      // The count is rebuilt from zero, so exactly two attributes remain: tabId and then name. The
      // array needs room for two.
      elementDest.attributeCount = 0;
      
      // tabId
      
      if (elementDest.attributes[elementDest.attributeCount] == null)
         elementDest.attributes[elementDest.attributeCount] = elementDest.newAttribute();
      attributeDest = elementDest.attributes[elementDest.attributeCount];
      elementDest.attributeCount += 1;
         
      // Slots are reused when present and created only when empty.
      attributeDest.kind = 0;
      
      StringBuffer buf = elementDest.buf;
      
      // Value then name. A tabId of 3 at buffer length 10 gives valueOffset 10, valueLength 1,
      // nameOffset 11, nameLength 5.
      attributeDest.valueOffset = buf.length();
      buf.append(tabId);
      attributeDest.valueLength = buf.length() - attributeDest.valueOffset;
      
      attributeDest.nameOffset = buf.length();
      buf.append("tabId");
      attributeDest.nameLength = buf.length() - attributeDest.nameOffset;
      attributeDest.prefixLength = 0;
      
      // No prefix and no namespace on the attribute.
      attributeDest.namespace = XmlNamespace.unknownNamespace;
      
      // name
      
      if (elementDest.attributes[elementDest.attributeCount] == null)
         elementDest.attributes[elementDest.attributeCount] = elementDest.newAttribute();
      attributeDest = elementDest.attributes[elementDest.attributeCount];
      elementDest.attributeCount += 1;
         
      // The second slot follows the same reuse rule as the first.
      attributeDest.kind = 0;
      
      buf = elementDest.buf;
      
      // A null name leaves valueLength at 0, so the attribute is written with an empty value.
      attributeDest.valueOffset = buf.length();
      if (name != null)
         buf.append(name);
      attributeDest.valueLength = buf.length() - attributeDest.valueOffset;
      
      attributeDest.nameOffset = buf.length();
      buf.append("name");
      attributeDest.nameLength = buf.length() - attributeDest.nameOffset;
      attributeDest.prefixLength = 0;
      
      // No prefix and no namespace.
      attributeDest.namespace = XmlNamespace.unknownNamespace;
      
   }
   
   /**
    * Clones the content handler. The bound cursor of the clone
    * is set to null.
    */
   public final Object clone() {
      
      // Setup
      
      SheetTabHandler clone;
      
      try {
         // This class is Cloneable, so the catch cannot be reached.
         clone = (SheetTabHandler)super.clone();
      } catch (CloneNotSupportedException exception) {
         throw(new Error("Can't happen???"));
      }
      
      // The copy is left unbound from any cursor.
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
      
      // A sheet-main listener receives this handler and becomes the namespace handler for this
      // level. Otherwise a plain start event is sent.
      if (handler != null) {
         ((WorksheetHandler)handler).readIteration(parse.elementId, parse.element, this);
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
      // Same listener lookup as sendEvent, so start and end are paired.
      ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2010_sheet_main);
      
      // Notify the end event
      
      if (handler != null)
         ((WorksheetHandler)handler).enterIteration(parse.elementId, parse.element);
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

      // An empty parent has no children, so 0 is returned.
      if (parse.element.elementEmpty) return (ready);

      // Check if there is an existing element to read past
      
      if (context.elementLevel > 2)
         context.readElementEnd(false);
      
      
         
      // Return the status
         
      return (ready);
   }

}
