/*
 * Carries the time, objId and seek values of a ppt main element and writes all three as attribute
 * records, in that order, into an ElementInfo's shared text buffer. write clears the element and
 * sets its name and prefix before calling the attribute writer; unbind calls the same writer on
 * the element at the bound cursor's current level, but only when pending is set. sendEvent stores
 * the cursor and reports the start as an Escher simple text record to the registered
 * PptMainHandler, which receives this writer; sendEndEvent reports the end. The cursor stored
 * there is required by unbind and resolveRef.
 */
package net.solbero.transform.xsd.ms2010.ppt.main;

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

public final  class TimeSeekWriter  implements Cloneable, CursorState {

	
	final MS2010PptMainTransform  transform;

	private boolean enabled;
	
		
	public TimeSeekWriter (MS2010PptMainTransform transform) {
		this.transform = transform;
		this.enabled=false;
	}
	
	public TimeSeekWriter  () {
		this.transform = null;
		this.enabled=false;
	}


	
	
	/* ====== msft-2010/ppt/main/@time ======*/
	public String timeValue;

	/* ====== msft-2010/ppt/main/@objId ======*/
	public long objectId;

	/* ====== msft-2010/ppt/main/@seek ======*/
	public String seekValue;

	
	/**
	 * Never set by this class; it is the only trigger for unbind to write, and both unbind and
	 * readData reset it to false.
	 */
	public boolean pending;
	public boolean modified;
	
	
	@Override
	public boolean isModified() { return modified; }
	
	//
	//   readData:  clears the pending update flag
	//
    
    @Override
    public final void readData (XmlCursor reader) throws IOException
    {
    	  pending=false;

    }
    
  
    
	//
	//   unbind:  writes pending attribute data back to the current element
	//
	@Override
	final public void unbind ()  throws IOException  {

		// Returning here leaves the element and its buffer exactly as parsed.
		if (!pending) {
			 return;
		}
		
		pending=false;  

		{{
		 

			XmlCursor reader = this.reader;
			ElementInfo writeElement,returnElement;
			
		    // The element being rewritten is the one at the cursor's current level, passed as both
		    // arguments; its buffer is protected before new text is appended.
		    writeElement = reader.levels[reader.elementLevel].element;
		    returnElement = reader.levels[reader.elementLevel].element;   
			
			reader.protectBuffer(writeElement.buf);
			writeTimeObjIdSeek(reader,returnElement,writeElement);
		}}

	}
    

	 /**
	   * Write an element.
	   */
	  @Override
	  final public  void write (TransformLookup transformMap,
	                      NamespaceResolver   namespaceMap,
	                      XmlNamespace       elementNamespace,
	                      String             elementName,
	                      ElementInfo         writeElement)
	          throws IOException
	  {
	          
	    // Offset 0 for the name, and a length equal to the whole buffer, both hold only if reset
	    // leaves the buffer empty; e.g. name "anim" with prefix "p" gives buf "animp",
	    // elementLength 4, prefixOffset 4, prefixLength 1.
	    writeElement.reset();
	    writeElement.elementOffset=0;
	    writeElement.buf.append(elementName);
	    writeElement.elementLength = writeElement.buf.length();
	    writeElement.elementNamespace = elementNamespace;
	    // Compared by reference, so the prefix is dropped only for the identical default namespace
	    // object.
	    if (writeElement.elementNamespace == writeElement.defaultNamespace) {
	      writeElement.prefixLength=0;
	      
	    } else {
	      String prefix = writeElement.mapNamespace(writeElement.elementNamespace,namespaceMap);
	      writeElement.prefixOffset = writeElement.buf.length();
	      writeElement.buf.append(prefix);
	      writeElement.prefixLength = writeElement.buf.length() - writeElement.prefixOffset;
	    }
	  
	    writeTimeObjIdSeek(transformMap,namespaceMap,writeElement);
	  }

	  
	  
	 /**
	   * Write this element's attributes.
	   */
	 final public void writeTimeObjIdSeek(TransformLookup transformMap,
	                          NamespaceResolver namespaceMap,
	                          ElementInfo writeElement)
	        throws IOException
	 {
		 
	    writeElement.modified = true;
	    
	    ElementInfo.AttributeInfo attribute;
	    XmlNamespace attributeNamespace = null;
	    
	    {{ writeElement.attributeCount = 0;

	    
	    // write text @time    
	 
	    if (writeElement.attributes[writeElement.attributeCount] == null) {
	      // With attributeCount reset to 0, time always fills slot 0, objId slot 1 and seek slot
	      // 2, replacing whatever those slots held before; slot objects are created only where
	      // still null.
	      writeElement.attributes[writeElement.attributeCount] = writeElement.newAttribute();
	    }
	    attribute = writeElement.attributes[writeElement.attributeCount];
	    writeElement.attributeCount++;
	    
	    attribute.kind = 0;
	    
	    StringBuffer  buf = writeElement.buf;
	      
	    
	    // Value first, then name, both in the same buffer: with buf length 5 and timeValue "1s",
	    // valueOffset 5, valueLength 2, nameOffset 7, nameLength 4.
	    attribute.valueOffset = buf.length();
	    if (timeValue != null)  {
	    	buf.append(timeValue);
	    }
	    attribute.valueLength = buf.length() - attribute.valueOffset;
	    attribute.nameOffset = buf.length();
	    buf.append("time");
	    attribute.nameLength = buf.length() - attribute.nameOffset;
	    
	    attribute.prefixLength = 0;
	    attribute.namespace = XmlNamespace.unknownNamespace;

	    }}
	    
	    
	    {{ 

	    
	    // write long @objId    
	 
	    if (writeElement.attributes[writeElement.attributeCount] == null) {
	      // attributeCount is 1 here, since time was always written first.
	      writeElement.attributes[writeElement.attributeCount] = writeElement.newAttribute();
	    }
	    attribute = writeElement.attributes[writeElement.attributeCount];
	    writeElement.attributeCount++;
	    
	    attribute.kind = 0;
	    
	    StringBuffer  buf = writeElement.buf;
	      
	    
	    attribute.valueOffset = buf.length();
	    // Appended as decimal digits, so objectId 0 gives "0" and 1234 gives valueLength 4.
	    buf.append(objectId);

	    attribute.valueLength = buf.length() - attribute.valueOffset;
	    attribute.nameOffset = buf.length();
	    buf.append("objId");
	    attribute.nameLength = buf.length() - attribute.nameOffset;
	    
	    attribute.prefixLength = 0;
	    attribute.namespace = XmlNamespace.unknownNamespace;

	    }}
	    

	    
	    {{
	    
	    // write text @seek    
	 
	    if (writeElement.attributes[writeElement.attributeCount] == null) {
	      // Reaching here, attributeCount is 2; after seek it is 3 on every call.
	      writeElement.attributes[writeElement.attributeCount] = writeElement.newAttribute();
	    }
	    attribute = writeElement.attributes[writeElement.attributeCount];
	    writeElement.attributeCount++;
	    
	    attribute.kind = 0;
	    
	    StringBuffer  buf = writeElement.buf;
	      
	    
	    // A null seekValue still yields a seek attribute, only with valueLength 0.
	    attribute.valueOffset = buf.length();
	    if (seekValue != null)  {
	    	buf.append(seekValue);
	    }
	    attribute.valueLength = buf.length() - attribute.valueOffset;
	    attribute.nameOffset = buf.length();
	    buf.append("seek");
	    attribute.nameLength = buf.length() - attribute.nameOffset;
	    
	    attribute.prefixLength = 0;
	    attribute.namespace = XmlNamespace.unknownNamespace;

	    }}
	      
	 }



	    @Override
	    public final Object clone () {
	        try {
	            // Only the cursor is cleared in the shallow copy; transform and the value strings
	            // stay shared, and the copy needs sendEvent before unbind or resolveRef.
	            TimeSeekWriter   clone = (TimeSeekWriter) super.clone();
	            
	            // NOTE: clear any references to shared state between clones 
	            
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
	public final void sendEvent(XmlCursor cursor) throws IOException {

	        XmlCursor  reader = this.reader = cursor;

	        // dispatch to the ppt main namespace handler when one is registered
	        ParseState    parse = reader.levels[reader.elementLevel];
	        // The registered listener must be a PptMainHandler, or the cast throws
	        // ClassCastException.
	        ElementEventListener lister = reader.getEventHandler(XmlNamespace.ms_2010_ppt_main);
	        
	        if (lister != null) {

	        	((PptMainHandler) lister).startEscherSimpleTextRecord(
	            
	                parse.elementId,
	                parse.element,
	                this);

	            // The handler is stored on this parse level as the element's namespace handler.
	            parse.namespaceHandler =lister;  

	        } else {
	        	reader.eventHandler.startElement(parse.element);
	        }
	}

	
	@Override
	public final void sendEndEvent(XmlCursor cursor) throws IOException {

	        ParseState    parse = cursor.levels[cursor.elementLevel];
	        // Looked up again at the end rather than read back from parse.namespaceHandler.
	        ElementEventListener lister = cursor.getEventHandler(XmlNamespace.ms_2010_ppt_main);
	        if (lister != null) {
	        	((PptMainHandler) lister).endEscherSimpleTextRecord(
                        parse.elementId,
                        parse.element );
	        } else {
	        	cursor.eventHandler.endElement(parse.element);
	        }
	}



	@Override
	public boolean resolveRef(XmlCursor cursor, int stateId, StreamState refState) throws IOException {

	        boolean async = false;
	        this.reader = reader;

	        // Activates the cursor stored by sendEvent and reports false in every case.
	        this.reader.makeActive();

	         return async;
		}


	  public XmlCursor reader; // cursor bound by sendEvent

	@Override
	public final  int moveNextChild (XmlCursor cursor)
          throws IOException
	{
		// levels[elementLevel - 1] is read before the depth test, so elementLevel must be at least
		// 1; deeper than level 2 and under a non-empty parent, the cursor reads to the element's
		// end, and 0 is returned in every case.
		if ((cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
		|| (cursor.elementLevel <= 2)) {
		return 0;
		} else {

			cursor.readElementEnd (false);
			return 0;
		}
  }
			
}
