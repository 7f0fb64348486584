/*
 * Holds the in and out attribute values of one ppt main element and turns them into attribute
 * records on an ElementInfo. This happens either when the element is built afresh through write,
 * or when unbind flushes a pending change onto the element the bound cursor is on. sendEvent
 * stores the cursor and hands the element start to the registered PptMainHandler as a base record,
 * passing this writer so the handler can read or set its fields; sendEndEvent closes it the same
 * way. unbind and resolveRef use the cursor stored by sendEvent, so sendEvent must run first on
 * each instance, clones included.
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

public final  class InOutWriter  implements Cloneable, CursorState {

	
	final MS2010PptMainTransform  transform;

	private boolean enabled;
	
		
	public InOutWriter (MS2010PptMainTransform transform) {
		this.transform = transform;
		this.enabled=false;
	}
	
	public InOutWriter  () {
		this.transform = null;
		this.enabled=false;
	}


	
	
	/* ====== msft-2010/ppt/main/@in ======*/
	public String inValue;
	
	/**
	 * Gates the in attribute; when true with a null inValue, an in attribute is still emitted with
	 * an empty value.
	 */
	public boolean hasIn;

	/* ====== msft-2010/ppt/main/@out ======*/
	public String outValue;

	public boolean hasOut;

	
	/**
	 * This class only ever clears it: unbind writes only while it is true and clears it before
	 * writing, so one pending change rewrites the element once, and readData discards a pending
	 * change without writing it.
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

		if (!pending) {
			 return;
		}
		
		pending=false;  

		{{
		 

			XmlCursor reader = this.reader;
			ElementInfo writeElement,returnElement;
			
		    // Both names refer to the ElementInfo at the cursor's current level, so the attributes
		    // are rewritten in place on that element after its buffer is protected.
		    writeElement = reader.levels[reader.elementLevel].element;
		    returnElement = reader.levels[reader.elementLevel].element;   
			
			reader.protectBuffer(writeElement.buf);
			writeInOut(reader,returnElement,writeElement);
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
	          
	    // elementLength is the buffer's whole length right after the name is appended, which is
	    // the name's length only if reset leaves the buffer empty; a prefix follows the name, e.g.
	    // name "node" and prefix "p" give buf "nodep", elementLength 4, prefixOffset 4,
	    // prefixLength 1.
	    writeElement.reset();
	    writeElement.elementOffset=0;
	    writeElement.buf.append(elementName);
	    writeElement.elementLength = writeElement.buf.length();
	    writeElement.elementNamespace = elementNamespace;
	    // This is a reference comparison, so the prefix is skipped only when the namespace is the
	    // very object held as the element's default.
	    if (writeElement.elementNamespace == writeElement.defaultNamespace) {
	      writeElement.prefixLength=0;
	      
	    } else {
	      String prefix = writeElement.mapNamespace(writeElement.elementNamespace,namespaceMap);
	      writeElement.prefixOffset = writeElement.buf.length();
	      writeElement.buf.append(prefix);
	      writeElement.prefixLength = writeElement.buf.length() - writeElement.prefixOffset;
	    }
	  
	    writeInOut(transformMap,namespaceMap,writeElement);
	  }

	  
	  
	 /**
	   * Write this element's attributes; @in and @out are written only when set.
	   */
	 final public void writeInOut(TransformLookup transformMap,
	                          NamespaceResolver namespaceMap,
	                          ElementInfo writeElement)
	        throws IOException
	 {
		 
	    writeElement.modified = true;
	    
	    ElementInfo.AttributeInfo attribute;
	    XmlNamespace attributeNamespace = null;
	    
	    {{ writeElement.attributeCount = 0;

	   
	    // attributeCount has just been reset to 0, so existing slots are reused from index 0 and
	    // old attributes are replaced; a slot object is made only the first time its index is
	    // needed.
	    if (hasIn) {
		    
	    // write text @in    
	 
	    if (writeElement.attributes[writeElement.attributeCount] == null) {
	      writeElement.attributes[writeElement.attributeCount] = writeElement.newAttribute();
	    }
	    attribute = writeElement.attributes[writeElement.attributeCount];
	    writeElement.attributeCount++;
	    
	    attribute.kind = 0;
	    
	    StringBuffer  buf = writeElement.buf;
	      
	    
	    // The value text goes into the shared buffer before the name, and the record keeps only
	    // offsets and lengths: with buf length 5 and inValue "ab", valueOffset 5, valueLength 2,
	    // nameOffset 7, nameLength 2.
	    attribute.valueOffset = buf.length();
	    if (inValue != null)  {
	    	buf.append(inValue);
	    }
	    attribute.valueLength = buf.length() - attribute.valueOffset;
	    attribute.nameOffset = buf.length();
	    buf.append("in");
	    attribute.nameLength = buf.length() - attribute.nameOffset;
	    
	    // The attribute is written with no prefix and no namespace of its own.
	    attribute.prefixLength = 0;
	    attribute.namespace = XmlNamespace.unknownNamespace;
	    }
	    }}
	    

	    {{ 
	    	    
	    	    // Independent of hasIn: with only hasOut set, out lands in slot 0 and
	    	    // attributeCount ends at 1; with neither flag the element has no attributes.
	    	    if (hasOut) {
	    
	    // write text @out    
	 
	    if (writeElement.attributes[writeElement.attributeCount] == null) {
	      writeElement.attributes[writeElement.attributeCount] = writeElement.newAttribute();
	    }
	    attribute = writeElement.attributes[writeElement.attributeCount];
	    writeElement.attributeCount++;
	    
	    attribute.kind = 0;
	    
	    StringBuffer  buf = writeElement.buf;
	      
	    
	    attribute.valueOffset = buf.length();
	    if (outValue != null)  {
	    	buf.append(outValue);
	    }
	    attribute.valueLength = buf.length() - attribute.valueOffset;
	    attribute.nameOffset = buf.length();
	    buf.append("out");
	    attribute.nameLength = buf.length() - attribute.nameOffset;
	    
	    attribute.prefixLength = 0;
	    attribute.namespace = XmlNamespace.unknownNamespace;

	    }}
	    }

	      
	 }



	    @Override
	    public final Object clone () {
	        try {
	            // Object.clone makes a shallow copy that shares transform and the value strings;
	            // dropping the cursor means the clone must pass through sendEvent again before
	            // unbind or resolveRef.
	            InOutWriter   clone = (InOutWriter) super.clone();
	            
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
	        // A listener registered for this namespace must be a PptMainHandler, or the cast
	        // throws ClassCastException.
	        ElementEventListener lister = reader.getEventHandler(XmlNamespace.ms_2010_ppt_main);
	        
	        if (lister != null) {

	        	((PptMainHandler) lister).startBaseRecord(
	            
	                parse.elementId,
	                parse.element,
	                this);

	            // Records the handler on this parse level as the element's namespace handler.
	            parse.namespaceHandler =lister;  

	        } else {
	        	reader.eventHandler.startElement(parse.element);
	        }
	}

	
	@Override
	public final void sendEndEvent(XmlCursor cursor) throws IOException {

	        ParseState    parse = cursor.levels[cursor.elementLevel];
	        // The handler is looked up again rather than read from parse.namespaceHandler, so the
	        // end goes to whatever listener is registered now.
	        ElementEventListener lister = cursor.getEventHandler(XmlNamespace.ms_2010_ppt_main);
	        if (lister != null) {
	        	((PptMainHandler) lister).endBaseRecord(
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

	        // Activates the cursor kept from the last sendEvent and always returns false, whatever
	        // stateId and refState hold.
	        this.reader.makeActive();

	         return async;
		}


	  public XmlCursor reader; // cursor bound by sendEvent

	@Override
	public final  int moveNextChild (XmlCursor cursor)
          throws IOException
	{

		// The parent slot is read before the depth test, so elementLevel must be at least 1; at
		// level 2 or less, or under an empty parent, nothing is read, otherwise the cursor reads
		// to the element's end. Both paths return 0.
		if ((cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
		|| (cursor.elementLevel <= 2)) {
		   return 0;
		} else {
		   cursor.readElementEnd (false);
		   return 0;
		}
	  }
	
			
}
