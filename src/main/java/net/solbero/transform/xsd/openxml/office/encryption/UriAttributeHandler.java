/*
 * Binds an element whose only data is an optional uri attribute and whose children are treated as
 * foreign content. sendEvent saves the cursor and reports the element to a registered
 * BaseEncryptionHandler, also storing it on the level, or else to the generic handler. When
 * pending is set, unbind rebuilds the attribute list from hasUri and namespaceUri via
 * writeUriAttribute, which write also calls after laying out name and prefix. moveNextChild steps
 * through the children by the level's elementState, warning about unbound namespaces and setting
 * each child up as a foreign type.
 */
package net.solbero.transform.xsd.openxml.office.encryption;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Handles an element carrying an optional uri attribute.
 */

@SuppressWarnings("unused")
public final class UriAttributeHandler 
	implements Cloneable, CursorState
{

	  final OfficeEncryptionTransform transform;
	  
	  public UriAttributeHandler (OfficeEncryptionTransform transform) {
		  this.transform = transform;
	  }
	
	  public UriAttributeHandler () {
		  this.transform = null;
	  }
	  
	  private boolean initialized = false;
	  /**
	   * Text of the uri attribute; null gives an empty value, and it is ignored unless hasUri is
	   * true.
	   */
	  public String namespaceUri;
	  public boolean hasUri;
	
	  @Override
	  public final void readData(XmlCursor binder) throws IOException
	  {
	    // Start a new pending session
	    pending = false;
	  }
	  
	  public boolean pending;
	  public boolean modified;
	  
	  @Override
	  public boolean isModified() {
	  	if (modified) return true;

	  	return false;
	  }
	  
	  public XmlCursor reader;

	  @Override
	  public final void unbind() throws IOException 
	  { 
	    // Check pending
	    if (! pending)
	    {
	      return;
	    }
	    
	    // Clear pending flag
	    pending = false; 
	  
	      // Both parent and element come from the current level of the cursor saved by sendEvent.
	      XmlCursor oreader = reader;
	      ElementInfo parent = oreader.levels[oreader.elementLevel].element; 
	      ElementInfo element = oreader.levels[oreader.elementLevel].element;
	      
	      oreader.protectBuffer(element.buf);
	      writeUriAttribute(oreader,parent,element);
	  }
		
		/**
		 * Write a new element
		 */
		@Override
		public final void write(
		TransformLookup oreader,
		NamespaceResolver resolver,
		XmlNamespace namespace,
		String name,
		ElementInfo element
		) throws IOException 
		{		
	    // Write an element
	    element.reset();
	    element.elementOffset = 0;
	    element.buf.append(name);
	    element.elementLength = element.buf.length();
	    element.elementNamespace = namespace;
	    if (element.elementNamespace == element.defaultNamespace) 
	    {
	      element.prefixLength = 0;
	    }
	    else 
	    {
	      String prefix = element.mapNamespace(element.elementNamespace,resolver);
	      element.prefixOffset = element.buf.length(); 
	      element.buf.append(prefix);
	      element.prefixLength = element.buf.length() - element.prefixOffset;
	    }
	
    	//
    	// write Attribute(s)
		writeUriAttribute(oreader,resolver,element);
		
		}
		
		public final void writeUriAttribute(TransformLookup oreader, NamespaceResolver resolver, ElementInfo element) throws IOException
		{
	      ElementInfo.AttributeInfo attribute;
	      element.modified = true;
		      
	      // Assign the offset for the attributes in the buffer
	      StringBuffer buf = null; 
	      // The count is reset so the list holds at most the one uri attribute; with hasUri false
	      // the element ends with none.
	      element.attributeCount=0;
	        // Create and assign the attribute
	        if (hasUri)  {
	          // An attribute object left in slot 0 is reused, and a new one is allocated only when
	          // the slot is empty.
	          if (element.attributes[element.attributeCount] == null) {
	            element.attributes[element.attributeCount]=(attribute=element.newAttribute());        
	          }
	          attribute = element.attributes[element.attributeCount++];
	          attribute.kind=0;

	          buf=element.buf;
	          
	          // Assign attribute value
	          attribute.valueOffset = buf.length();
	          // The value is placed before the name: with 10 characters already buffered and a
	          // 5-character uri, the value spans 10 to 14 and the name starts at 15 with length 3.
	          if (namespaceUri!= null) buf.append(namespaceUri);
	          attribute.valueLength = buf.length() - attribute.valueOffset;
	          
	          // Assign attribute name
	          attribute.nameOffset = buf.length();
	          buf.append("uri");
	          attribute.nameLength = buf.length() - attribute.nameOffset;
	          attribute.prefixLength = 0;
	          attribute.namespace = XmlNamespace.unknownNamespace;
	        }
		
		}
		
		@Override
		public final Object clone() 
		{
			try {
				// Shallow copy without the cursor, so the copy needs sendEvent before unbind or
				// resolveRef can use reader.
				UriAttributeHandler clone = (UriAttributeHandler) super.clone();
				clone.reader = null;
				return clone;
			} catch (CloneNotSupportedException e) {
				throw new Error("Can't happen???");
			}
		}
		
		
		@Override
		public void setVariables(XmlCursor reader) throws IOException {
		}
		
	    @Override
	    public final void sendEvent(XmlCursor oreader) throws IOException
	    {
	      reader=oreader;
	      ParseState level = oreader.levels[oreader.elementLevel];
	      ElementInfo element = level.element;
      
			  int eventId = level.elementId;
			  ElementEventListener handler = oreader.getEventHandler(XmlNamespace.openxml_office_encryption);
			  if (handler != null) {
			  	BaseEncryptionHandler phandler = (BaseEncryptionHandler) handler;
			  	phandler.startElement(eventId,element,this);
			  	level.namespaceHandler=handler;
			  } else {
			    oreader.eventHandler.startElement(element);
			  }
	     }
	    
	    @Override
	    public final void sendEndEvent(XmlCursor oreader) throws IOException 
	    { 
	      ParseState level = oreader.levels[oreader.elementLevel];
    
			  int eventId = level.elementId;
			  ElementEventListener handler = oreader.getEventHandler(XmlNamespace.openxml_office_encryption);
			  if (handler != null) {
			  	BaseEncryptionHandler phandler = (BaseEncryptionHandler) handler;
			  	phandler.endThird(eventId,level.element);
			  } else {
			  	oreader.eventHandler.endElement(level.element);
			  }
			  
	    } 

		@Override
		public final int moveNextChild(XmlCursor oreader)
		throws IOException
		{
		  int nextType = -1;
		  ParseState level=oreader.levels[oreader.elementLevel];
		  // If the element one level up is empty, 0 is returned without reading anything.
		  if (oreader.levels[oreader.elementLevel -1].element.elementEmpty) {
		    return 0;
		  }
		  // A null result ends the walk with 0.
		  ElementInfo element = oreader.readElementWithMC(transform,false,4017,4018,4019);
		  if (element == null) {
		    return 0;
		  }
		  level.inPreorder = false;
		  // Each pass either retries with a new element or state, or settles nextType on 0 or on
		  // the value from setupElement.
		  while (nextType < 0) {
		    switch (level.elementState)
		    {
		      case 0:
		        // In state 0 a real element is unexpected: invalidElement supplies a replacement
		        // to test again, and only NOELEMENT yields 0.
		        if (element != ElementInfo.NOELEMENT) {
		          element = oreader.invalidElement(element,4017,4018,4019);
		          continue;
		        }
		        nextType = 0;
		        continue;
		      case 1:
		        // State 1 arms recovery at state 2 and index 0, then continues like states 2 and
		        // 3.
		        level.recoveryState = 2;
		        level.recoveryIndex = 0;
		        break;
		      case 2:
		      case 3:
		        break;
		      default:
		        // Any other state is reset to 0 and the same element is checked again under the
		        // state-0 rule.
		        oreader.levels[oreader.elementLevel].elementState = 0;
		        continue;
		    }
		    level.elementState = 0;
		    if (element == ElementInfo.NOELEMENT) {
		      nextType = 0;
		      continue;
		    }
		    // Children are foreign content; report them when their namespace is unbound
		    if (!element.elementNamespace.hasBinding()) {
		      ElementEventListener handler = oreader.getEventHandler(XmlNamespace.openxml_office_encryption);
		      // The warning and the scrub flag are set when there is no listener or its
		      // eventUnknownElement returns true.
		      if (handler==null ||handler.eventUnknownElement(element,element.parent)) {
		        if (oreader.hasLogger()) {
		          oreader.getLogger().logWarning("The element '" + element.name() + "' is in the unknown namespace '" + element.elementNamespace + "' at '" + oreader.getFullPath() + "'");
		        }
		        if (oreader.hasScrubContext()) {
		          oreader.getScrubContext().hasUnknownXML=true;
		        }
		      }
		    }
		    // Every remaining child, bound or not, is set up by a foreign type looked up from its
		    // namespace and name.
		    nextType = oreader.setupElement(666,oreader.getForeignTypeViaElement(element.elementNamespace,element.name()));
		  }
		  return nextType;
		}
	    
	    @Override
	    public final boolean resolveRef(XmlCursor oreader, int type, StreamState srcState) throws java.io.IOException
	    {
	    	// reader must have been set by sendEvent, since a fresh clone has it null; the
	    	// reference is always reported unresolved.
	    	reader.makeActive();
	    	return false;
	    }
	    
}
