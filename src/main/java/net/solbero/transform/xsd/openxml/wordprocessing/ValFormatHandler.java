/*
 * Carries an enumerated value and an optional format string for a wordprocessing element, and
 * writes them as val and format attributes in the wordprocessing namespace. The enumerated value
 * is rendered through the transform's shared enumeration mapper, so any write needs the transform
 * given to the constructor; the no-argument constructor leaves it null. sendEvent records the
 * cursor and hands the element to a wordprocessing handler or to the generic listener. unbind
 * later uses that cursor to rewrite pending attributes. A clone shares every field except the
 * cursor, which is cleared.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

@SuppressWarnings("serial")
public final class ValFormatHandler implements CursorState, Cloneable 
{

  final MsooxWordProcessingTransform transform;
	
	
	public boolean modified;
	private boolean disabled = false;
	
	
	
		
	
	/**
	 * Index passed to the enumeration mapper; zero gives an empty val value.
	 */
	public int enumIndex; 		// for enum types
	
	public ValFormatHandler(final MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }
	
  public ValFormatHandler() {
    transform = null;
  }
	
    public XmlCursor reader;
    public final void readData(XmlCursor reader ) throws IOException {
		this.contentPending = false;
	}

	public boolean contentPending;
	public boolean isModified() {
		return modified;
	}
	
	
	/** writes pending attributes back into the current element;
	* the element buffer is protected first so its data stays valid
	*/
	public final void unbind() throws IOException {
		if (!this.contentPending)
			return;
		this.contentPending = false;

		XmlCursor reader = this.reader;
		ElementInfo info = reader.levels[reader.elementLevel].element;
		// Both variables name the same element, which is passed as both the resolver and the
		// target, so the element itself supplies the attribute prefix through getMappedNamespace.
		ElementInfo info2 = reader.levels[reader.elementLevel].element;
		reader.protectBuffer(info.buf);
		writeAttributes(reader, info2 , info);
	}


    public final void write(TransformLookup probe, NamespaceResolver resolver, XmlNamespace namespace, String elementType, ElementInfo info) throws IOException 
    {
			info.reset();
			info.elementOffset = 0;
			info.buf.append(elementType);
			info.elementLength = info.buf.length();
			info.elementNamespace = namespace;
			if (info.elementNamespace == info.defaultNamespace) {
				// default prefixes are clipped
				info.prefixLength = 0;
			} else {
				final String prefix = info.mapNamespace(info.elementNamespace, resolver);
				info.prefixOffset = info.buf.length();
				info.buf.append(prefix);
				info.prefixLength = info.buf.length()-info.prefixOffset;
			}
			writeAttributes(probe, resolver , info);
    }



	public final void writeAttributes(TransformLookup probe, NamespaceResolver resolver, ElementInfo info) throws IOException 
	{
		info.modified = true;
		String prefix = null;
		
		// Attribute slots are reused: the count restarts at zero and existing AttributeInfo
		// objects are overwritten, with a new one made only for a null slot. With hasFormat set,
		// slots 0 and 1 are filled and attributeCount ends at 2; otherwise it ends at 1.
		info.attributeCount = 0;
		ElementInfo.AttributeInfo attr;

		attr=info.attributes[info.attributeCount];
		if (attr==null)
			info.attributes[info.attributeCount]=attr=info.newAttribute();
		info.attributeCount++;

		attr.kind=0;

		final StringBuffer buf = info.buf;

		// Each attribute appends its value, then its name, then its prefix to the element buffer,
		// keeping offset and length for each; a buffer of 20 characters and a 6-character keyword
		// give valueOffset 20, valueLength 6, nameOffset 26 and nameLength 3.
		attr.valueOffset = buf.length();
		transform.enumerationMapper.unmapEnumeration(buf , enumIndex );
		attr.valueLength = buf.length()-attr.valueOffset;
		

		attr.nameOffset = buf.length();
		buf.append("val");
		attr.nameLength = buf.length()-attr.nameOffset;
		
		// prefix is still null here, so the mapped prefix is looked up once and then reused for
		// the format attribute.
		if (prefix==null) {
			prefix=resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
		}
		attr.prefixOffset = buf.length();
		buf.append(prefix);
		attr.prefixLength = buf.length()-attr.prefixOffset;
		
		attr.namespace=XmlNamespace.openxml_wordprocessing;
				
		if (hasFormat) {
			attr=info.attributes[info.attributeCount];
			if (attr==null)
				info.attributes[info.attributeCount]=attr=info.newAttribute();
			info.attributeCount++;
	
			attr.kind=0;
	
			final StringBuffer buf1 = info.buf;
	
			attr.valueOffset = buf1.length();
			// With hasFormat set and format null, a format attribute is still written, with an
			// empty value.
			if (format!=null)
				buf1.append(format);
			attr.valueLength = buf1.length()-attr.valueOffset;
			
	
			attr.nameOffset = buf1.length();
			buf1.append("format");
			attr.nameLength = buf1.length()-attr.nameOffset;
			
			if (prefix==null) {
				prefix=resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			}
			attr.prefixOffset = buf1.length();
			buf1.append(prefix);
			attr.prefixLength = buf1.length()-attr.prefixOffset;
			
			attr.namespace=XmlNamespace.openxml_wordprocessing;
					
		}
		
	}


	public final Object clone() {
		try {
		ValFormatHandler obj = (ValFormatHandler) super.clone();
		// The copy must not keep the source's cursor; it gets its own on its next sendEvent.
		obj.reader = null;
		return obj;
		}
		catch(CloneNotSupportedException x) {
			throw new Error("Can't happen???");
		}
	}


	public String format;
	public boolean hasFormat;
	
	
	
	public void setVariables(XmlCursor reader) throws IOException {	
	}


    public final void sendEvent(XmlCursor reader ) throws IOException  
    {
		this.reader = reader;
		
		int level = reader.elementLevel;
		ParseState pstate = reader.levels[level];
		ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (handler!=null)
			{
				((WordprocessingHandler) handler).handle(pstate.elementId, pstate.element, this);
				// The handler is stored on this level's parse state once it has taken the element.
				pstate.namespaceHandler = handler;
			}
		else
			reader.eventHandler.startElement(pstate.element);
	}
    public final void sendEndEvent(XmlCursor reader ) throws IOException  
    {
		int level = reader.elementLevel;
		ParseState pstate = reader.levels[level];
		ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (handler!=null)
	    	((WordprocessingHandler) handler).afterValFormatHandler(pstate.elementId, pstate.element);
		else
	    	reader.eventHandler.endElement(pstate.element);
    }

  public boolean resolveRef(XmlCursor reader, int transformId, StreamState state) throws IOException  
    {
		XmlCursor temp = this.reader;
		this.reader = temp;
		// Reactivates the cursor recorded by the last sendEvent, so sendEvent must have run first;
		// false reports that no reference was resolved.
		this.reader.makeActive();
	    return false;
    }
    

	public final int moveNextChild(XmlCursor reader) throws IOException {
			// Reads past the current element's end only when the parent was not empty and the
			// depth exceeds 2; 0 is always returned.
			if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
			{
			}
			else if (reader.elementLevel > 2)
				reader.readElementEnd(false);

		return 0;
	}

}
