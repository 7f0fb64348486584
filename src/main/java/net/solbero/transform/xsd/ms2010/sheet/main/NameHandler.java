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
 * Content handler for the Name.
 */
public final class NameHandler
implements Cloneable, CursorState {
   
   // The transform
   final MS2010SheetMainTransform transform;    
   
   // The state
   public boolean pending;
   /**
    * Set whenever the element changes; isModified returns it unchanged.
    */
   public boolean modified;
   
   private boolean flushed = false;
      
   // Attribute data members
   
   public String name;
   
   /**
    * Set by sendEvent, used by unbind, and cleared in clones.
    */
   public XmlCursor context;
   
   /**
    * Constructs a name handler for the specified transform.
    * 
    * @param transform Transform to use.
    */
   public NameHandler(MS2010SheetMainTransform transform) {
      // Final field, so the handler stays tied to this transform.
      this.transform = transform;
   }
   
   /**
    * Constructs a cloned name handler.
    */
   public NameHandler() {
      // Clones get a null transform, and moveNextChild passes the transform to the cursor.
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
      // Only attributes are held, so reading just clears pending.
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
      ElementInfo dest = context.levels[context.elementLevel].element;
      ElementInfo source = context.levels[context.elementLevel].element;
      
      // Write contents from current buffer
      context.protectBuffer(dest.buf);
      // Rewrites the name attribute on the element at the current level.
      writeAttribute(context, source, dest);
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
      // Reset first so that the name sits at offset 0.
      elementDest.reset();
      elementDest.elementOffset = 0;
         
      elementDest.buf.append(elementName);
      elementDest.elementLength = elementDest.buf.length();
         
      elementDest.elementNamespace = elementNamespace;
      // The prefix is omitted only for the default namespace object.
      if (elementDest.elementNamespace == elementDest.defaultNamespace)
         elementDest.prefixLength = 0;
      else {
         String uri = elementDest.mapNamespace(elementDest.elementNamespace, namespaceContext);
         elementDest.prefixOffset = elementDest.buf.length();
         elementDest.buf.append(uri);
         elementDest.prefixLength = elementDest.buf.length() - elementDest.prefixOffset;
      }
         
      // The attribute is appended after the name and any prefix.
      writeAttribute(transform, namespaceContext, elementDest);
   }
   
   /**
    * Writes the elements attributes to the current output element.
    * 
    * @param transform Transform to use.
    * @param namespaceContext Namespace context to use.
    * @param elementDest Element to write to.
    */
   public final void writeAttribute(TransformLookup transform, NamespaceResolver namespaceContext, ElementInfo elementDest)
   throws IOException
   {
      
      // Setup
      
      elementDest.modified = true;
      AttributeInfo attributeSource = null;
      AttributeInfo attributeDest = null;
      // The count is rebuilt from zero, leaving exactly one attribute.
      elementDest.attributeCount = 0;
      
      // name
      
      if (elementDest.attributes[elementDest.attributeCount] == null)
         elementDest.attributes[elementDest.attributeCount] = elementDest.newAttribute();
      attributeDest = elementDest.attributes[elementDest.attributeCount];
      elementDest.attributeCount += 1;
         
      // The slot is reused when present.
      attributeDest.kind = 0;
      
      StringBuffer buf = elementDest.buf;
      
      // A null name gives an empty value. For "ab" at buffer length 5, valueOffset is 5,
      // valueLength 2, nameOffset 7, nameLength 4.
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
      
      NameHandler clone;
      
      try {
         // This class is Cloneable, so the catch cannot be reached.
         clone = (NameHandler)super.clone();
      } catch (CloneNotSupportedException exception) {
         throw(new Error("Can't happen???"));
      }
      
      // The copy is left unbound.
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
         ((WorksheetHandler)handler).readPhoneticPr(parse.elementId, parse.element, this);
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
         ((WorksheetHandler)handler).enterPhoneticPr(parse.elementId, parse.element);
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
      
      int ready = -1;
      // Starts at -1, meaning undecided; the loop below runs until a state sets it to 0 or to a
      // value from setupElement.
      ElementInfo child;
      // The state machine runs on the child level, while the empty check uses the parent one level
      // up.
      ParseState parse = context.levels[context.elementLevel];
      
      // Check if the element is empty

      if (context.levels[context.elementLevel - 1].element.elementEmpty) return (0);
      
      // Read the next child, unwrapping markup compatibility elements
      
      child = context.readElementWithMC(transform, false, 12198, 12199, 12200);
      
      // Stop if there is no child element
      
      if (child == null) {
         // A null child ends the read with 0 and skips the state loop.
         ready = 0;
      } else {
         // A child has been read, so the level is marked as no longer in preorder.
         parse.inPreorder = false;
      }
      
      // Find status
      
      while (ready < 0) {
         
         // Each pass either sets ready or replaces child through invalidElement and looks again.
         switch (parse.elementState) {
         
            // On begin, anything but the end of the element is invalid
            
            case 0:
               // In state 0 only the end of the element is accepted; any other child is reported
               // and replaced.
               if (child == ElementInfo.NOELEMENT)
                  ready = 0;
               else
                  child = context.invalidElement(child, 12198, 12199, 12200);
               break;
            
            // Markup compatibility states, then check the child
         
            case 1:
               // State 1 sets recovery state 2 and index 0, then falls through to check the child
               // like states 2 and 3.
               parse.recoveryState = 2;
               parse.recoveryIndex = 0;
            case 2:
            case 3:
            	switch (child.elementKind) {
            		// An unexpected kind restores the saved element index and goes back to state
            		// 0, which then handles the child.
            		default:
            			parse.elementIndex = parse.saveCount2;
                        parse.elementState = 0;
            			break;
            		case 2037:

						// Reaching the end inside this state is logged when a logger exists and
						// flagged when a scrub context exists, then handling returns to state 0.
						if (child == ElementInfo.NOELEMENT) {
							if (context.hasLogger())
								context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
							if (context.hasScrubContext())
								context.getScrubContext().hasInvalidXML = true;
							parse.elementState = 0;
							break;
						}

						switch (child.elementKind) {
							default:
								child = context.invalidElement(child, 12198, 12199, 12200);
								break;
							case 2037:

								// Only a qualified child of kind 2037 is set up and returned; an
								// unqualified one is reported as invalid.
								if (child.qualified) {
									parse.elementState = 0;
									ready = context.setupElement(2037, transform.timelineStyleElementsType);
								} else {
									child = context.invalidElement(child, 12198, 12199, 12200);
								}
								break;
						}
            	}
            	break;
         
            // Move cursor to the correct element state
         
            default:
               // Any unknown state is reset to 0, and the loop then handles the child as in state
               // 0.
               context.levels[context.elementLevel].elementState = 0;
               break;
         }
      }
         
         
         
      // Return the status
         
      return (ready);
   }
   
}
