/*
 * Converts an enumerated value between element text and an index into the transform's keyword
 * table. mapEnumeration turns a span of buffered text into an index through the owning transform,
 * and unmapEnumeration appends the keyword for an index. sendEvent records the cursor and passes
 * the current element either to a wordprocessing handler or to the cursor's generic listener.
 * unbind later rewrites a pending value through that recorded cursor, so sendEvent must run first.
 * write builds a new element name and prefix in the element buffer before appending the value.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

/** contains the code to turn enumerated data values 
	into element content and vice versa 
**/
public final class EnumValueHandler implements EnumerationMapper
{
	MsooxWordProcessingTransform transform;
	
	/**
	 * Index into the keyword table; zero means no value, so nothing is appended when the element
	 * is written.
	 */
	public int enumIndex; 		// for enum types
	
	public EnumValueHandler(MsooxWordProcessingTransform transform) {
		this.transform = transform;
	}
	
  public EnumValueHandler() {
    this(null);
  }
	
    public XmlCursor reader;
    public void readData(XmlCursor reader ) throws IOException {
		// Clearing the flag makes a later unbind do nothing until a value is marked pending again.
		this.contentPending = false;
		reader.readSimpleContent();
	}

	public boolean contentPending, modified;
	public boolean isModified() {
		return modified;
	}
	
	/** writes a pending value back into the current element;
	* the element buffer is protected first so its data stays valid
	*/
	public void unbind() throws IOException {
		if (!this.contentPending)
			return;
		this.contentPending = false;

		XmlCursor reader = this.reader;
		// Uses the element at the cursor's current depth, so the cursor must still sit on the
		// element whose value was set.
		ElementInfo info = reader.levels[reader.elementLevel].element;
		
		reader.protectBuffer(info.buf);
		
		writeValue(reader, info);
	}
 
    public void writeValue(TransformLookup probe, ElementInfo info) throws IOException 
    {
		info.modified = true;
		
		StringBuffer buf = info.buf;
		// The value goes at the end of the buffer with its offset and length recorded; a
		// 12-character buffer plus a 4-character keyword gives offset 12 and length 4, while index
		// 0 gives length 0.
		info.simpleContentOffset=info.buf.length();
		unmapEnumeration(buf , enumIndex);
		info.simpleContentLength=info.buf.length()-info.simpleContentOffset;
    }

    public void write(TransformLookup probe, NamespaceResolver resolver, XmlNamespace namespace, String elementType, ElementInfo info) throws IOException {
		info.reset();
			info.elementOffset = 0;
			info.buf.append(elementType);
			info.elementLength = info.buf.length();
			info.elementNamespace = namespace;
			// Compared by identity, so only the very namespace object held as default suppresses
			// the prefix.
			if (info.elementNamespace == info.defaultNamespace) {
				// default prefixes are clipped
				info.prefixLength = 0;
			} else {
				String prefix = info.mapNamespace(info.elementNamespace, resolver);
				info.prefixOffset = info.buf.length();
				info.buf.append(prefix);
				info.prefixLength = info.buf.length()-info.prefixOffset;
			}
		this.writeValue(probe, info);
    }


    public int mapEnumeration(StringBuffer buf , int offset , int length) throws TransformException 
    {
		// An empty span maps to index 0, the no-value index, without asking the transform.
		if (length==0)
			return 0;
		
		return transform.lookupEnumeration(buf,offset,length); 
    }
    
	public void unmapEnumeration(final StringBuffer buf , int enumVal ) throws TransformException 
	{
		if (enumVal!=0)
			buf.append(MsooxWordProcessingTransform.keywordNames[enumVal]);
	}

	
    public void sendEvent(XmlCursor reader ) throws IOException  
    {
		int level = reader.elementLevel;

    	this.reader = reader;
		
		ParseState pstate = reader.levels[level];
		ElementInfo info = reader.levels[reader.elementLevel].element;
		ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (handler!=null)
			{
				((WordprocessingHandler) handler).handle(pstate.elementId, info, this);
			}
		else {
			reader.eventHandler.startElement(info);
				
			// Text is reported only when the value produced characters; index 0 writes none.
			if(info.simpleContentLength > 0) {
				reader.eventHandler.text(info.buf,info.simpleContentOffset,info.simpleContentLength);
			}
		}

    }
    
    
    public void sendEndEvent(XmlCursor reader ) throws IOException  
    {
		int level = reader.elementLevel;

		ParseState pstate = reader.levels[level];
		ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (handler!=null)
	    	((WordprocessingHandler) handler).afterEnumValueHandler(pstate.elementId, pstate.element);
		else
	    	reader.eventHandler.endElement(pstate.element);
    }


    
	public void setVariables(XmlCursor reader) {	
	}
	
	public int moveNextChild(XmlCursor reader) throws IOException {
			// No child is ever returned: unless the parent element was empty or the depth is 2 or
			// less, the cursor reads past the current element's end before 0 is returned.
			if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
			{
			}
			else if (reader.elementLevel > 2)
				reader.readElementEnd(false);

		return 0;
	}

  @Override
  public boolean resolveRef(XmlCursor reader, int transformId, StreamState state) {
    return false;
  }
}
