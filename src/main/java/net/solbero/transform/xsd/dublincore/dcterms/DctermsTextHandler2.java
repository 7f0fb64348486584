/*
 * Holds the text of one dcterms element, writing no attributes, and keeps it in an ElementInfo
 * record as an offset and length into the record's StringBuffer. sendEvent binds the cursor and
 * hands the element to the registered dcterms DctermsElementHandler, or emits start and text
 * events itself when none is registered; sendEndEvent closes it through endChild33 or endElement.
 * write builds a record from name, prefix and text, while unbind appends the text to the current
 * level's record only when pending_ is set.
 */
package net.solbero.transform.xsd.dublincore.dcterms;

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
 *  Handles a dcterms element with simple text content.
 */
public final class DctermsTextHandler2 implements CursorState
{

	// the transform
	DctermsTransform transform;

	// construct the handler
	public DctermsTextHandler2(DctermsTransform transform)
	{
		super();
		this.transform = transform;
	}


	// default construction
	public DctermsTextHandler2()
	{
		this(null);
	}

	// Storage for the simple type
        public java.lang.String text_;
        
	public XmlCursor context_;
	public boolean pending_;
	public boolean modified_;
    
    public void readData(XmlCursor context)
	throws java.io.IOException
    {
		pending_ = false;
		context.readSimpleContent();
    }
     
	public boolean isModified()
	{
		return modified_;
	}
     
	public void unbind() throws java.io.IOException
	{
		// Cleared before appending, so the text is added at most once per setting of pending_.
		if (!pending_)
			return;
		pending_ = false;
		XmlCursor context = context_;
		ElementInfo tag = context.levels[context.elementLevel].element;
		context.protectBuffer(tag.buf);
		appendText (context, tag);
	}

	public void appendText (TransformLookup context, ElementInfo tag)
		throws java.io.IOException
	{
        tag.modified = true;
        StringBuffer out = tag.buf;

        tag.simpleContentOffset = tag.buf.length();
        
        // With null text the offset is still recorded and the length is 0.
        if (text_ != null) {
            out.append(text_);
    	}

        tag.simpleContentLength = tag.buf.length() - tag.simpleContentOffset;
    }

    public void write(TransformLookup context, NamespaceResolver nsResolver, XmlNamespace elemNs, String lname, ElementInfo tag)
	throws java.io.IOException
    {
        tag.reset();
		tag.elementOffset = 0;
        // The length is the full buffer length, equal to lname only if reset emptied the buffer;
        // "title" gives offset 0, length 5.
        tag.buf.append(lname);
        tag.elementLength = tag.buf.length();
        tag.elementNamespace = elemNs;

        if ( tag.elementNamespace == tag.defaultNamespace)
			tag.prefixLength = 0;
		else {
			String prefix = tag.mapNamespace(tag.elementNamespace, nsResolver);
			// The prefix follows the name: after "title", a 7-character prefix has offset 5 and
			// length 7.
			tag.prefixOffset = tag.buf.length();
			tag.buf.append(prefix);
			tag.prefixLength = tag.buf.length() - tag.prefixOffset;
		}

		appendText (context, tag);
	}

	public void sendEvent (XmlCursor cursor)
		throws java.io.IOException
	{
		this.context_ = cursor;
		ParseState level = cursor.levels[cursor.elementLevel];
		ElementInfo tag = level.element;

		ElementEventListener namespaceHandler = 
			cursor.getEventHandler(XmlNamespace.dcterms);

		// The DctermsElementHandler receives this handler; the listener is not stored on the
		// ParseState level here.
		if (namespaceHandler != null) {
			((DctermsElementHandler) namespaceHandler).startChild (level.elementId, tag, this);
		} else {
			cursor.eventHandler.startElement(tag);
			// Text goes out only when the simple content is non-empty.
			if (tag.simpleContentLength > 0)
				cursor.eventHandler.text(tag.buf, tag.simpleContentOffset, tag.simpleContentLength);
		}
	}

	public void sendEndEvent (XmlCursor cursor)
		throws java.io.IOException
	{
		ParseState level = cursor.levels[cursor.elementLevel];
		ElementEventListener namespaceHandler = 
			cursor.getEventHandler(XmlNamespace.dcterms);
		if (namespaceHandler != null) {
			((DctermsElementHandler) namespaceHandler).endChild33 (level.elementId, level.element);
		} else {
			cursor.eventHandler.endElement(level.element);
		}
	}

	public void setVariables (XmlCursor context)
	{

	}

	public int moveNextChild (XmlCursor context)
		throws java.io.IOException
	{
		// The parent's end is read only if the parent is not empty and the depth is above 2; the
		// parent index is evaluated first, so elementLevel must be at least 1.
		if (!context.levels[context.elementLevel-1].element.elementEmpty
			&& context.elementLevel > 2)
			context.readElementEnd(false);
		return 0;
    }
	
	public boolean resolveRef (XmlCursor context, int elementId, StreamState state)
	{
		// Always false, leaving the bound cursor as it is.
		return false;
    }

}
