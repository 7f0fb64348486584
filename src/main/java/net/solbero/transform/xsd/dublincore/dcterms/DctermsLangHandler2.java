/*
 * Holds the text and optional xml:lang value of one dcterms element and writes them into an
 * ElementInfo record, where each part is kept as an offset and length into the record's shared
 * StringBuffer. sendEvent binds the cursor and passes the element to the registered dcterms
 * DctermsElementHandler, or emits start and text events itself when none is registered;
 * sendEndEvent closes it through endChild17 or endElement. write builds a record from scratch,
 * while unbind rewrites the current level's record only when pending_ is set, using the cursor
 * that sendEvent stored.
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
 *  Handles a dcterms element with text content and an optional xml:lang attribute.
 */
public final class DctermsLangHandler2 implements Cloneable, CursorState
{

		
    final DctermsTransform transform;
    

    
	// construct the handler
	public DctermsLangHandler2(DctermsTransform transform)
	{

        this.transform = transform;

	}


	public DctermsLangHandler2()
	{




        
        this.transform = null;

    }

	// Storage for the simple type
    public java.lang.String text_;
    
    // storage for attribute
    public boolean hasLang;

    /**
     * Written out only when hasLang is true; a null value with hasLang set still yields an
     * xml:lang attribute, with an empty value.
     */
    public java.lang.String lang;

    


	public XmlCursor context_;




	public boolean pending_;

	public boolean modified_;
    
    public final void readData(XmlCursor context)throws java.io.IOException
    {
		pending_= false;
		context.readSimpleContent();
    }
     
	public boolean isModified()
	{
		return modified_;
	}
     
	public final void unbind() throws java.io.IOException
	{
		// pending_ is cleared before anything is appended, so a second call adds nothing until
		// pending_ is set again.
		if (!pending_)
			return;
		pending_ = false;
		XmlCursor context = context_;
		ElementInfo tag = context.levels[context.elementLevel].element;
		ElementInfo resolver = context.levels[context.elementLevel].element;
		context.protectBuffer(tag.buf);
		appendLangContent(context, resolver, tag);
	}


    public final void write(TransformLookup context, NamespaceResolver nsResolver, XmlNamespace elemNs, String lname, ElementInfo tag)
	throws java.io.IOException
    {
        tag.reset();
		// The name's length is taken as the whole buffer length, which equals lname only if reset
		// left the buffer empty; "title" gives offset 0, length 5.
		tag.elementOffset = 0;
        tag.buf.append(lname);
        tag.elementLength = tag.buf.length();
        tag.elementNamespace = elemNs;

        if ( tag.elementNamespace == tag.defaultNamespace)
			tag.prefixLength = 0;
		else {
			String prefix = tag.mapNamespace(tag.elementNamespace, nsResolver);
			// The prefix goes right after the name: after "title", a 7-character prefix gets
			// offset 5 and length 7.
			tag.prefixOffset = tag.buf.length();
			tag.buf.append(prefix);
			tag.prefixLength = tag.buf.length() - tag.prefixOffset;
		}


		appendLangContent (context, nsResolver, tag);
	}


	public final void appendLangContent (TransformLookup context, NamespaceResolver nsResolver, ElementInfo tag)
		throws java.io.IOException
	{
	    
		tag.modified = true;
        
        StringBuffer out = tag.buf;

        tag.simpleContentOffset = tag.buf.length();
        
        if (text_ != null) {
            out.append(text_);
    	}

        tag.simpleContentLength = tag.buf.length() - tag.simpleContentOffset;

        

        ElementInfo.AttributeInfo attr = null;





        // Attributes already counted on the record are dropped, so the record ends up with zero or
        // one attribute.
        tag.attributeCount = 0;

        if ( hasLang) {

            if (tag.attributes[tag.attributeCount] == null)
    			tag.attributes[tag.attributeCount] = tag.newAttribute();

	    	attr = tag.attributes[tag.attributeCount ++];


			attr.kind = 0;
			
			// Value, then name, then prefix are appended in that order; if text "Hello" sits at
			// offsets 5 to 9, lang "en" gets offset 10 and length 2, "lang" gets offset 12 and
			// length 4, and the prefix starts at 16.
			attr.valueOffset = out.length();
			if ( lang != null)
				out.append(lang);
			attr.valueLength = out.length() - attr.valueOffset;
			
			
			attr.nameOffset = out.length();
			out.append("lang");
			attr.nameLength = out.length() - attr.nameOffset;
			
			attr.namespace = XmlNamespace.xml;

			String prefix = tag.mapNamespace(attr.namespace, nsResolver);
			attr.prefixOffset = out.length();
			out.append(prefix);
			attr.prefixLength = out.length() - attr.prefixOffset;

        }
    }

	
	public final Object clone() 
	{
	    try {
            DctermsLangHandler2 cloned = (DctermsLangHandler2) super.clone();
            // The copy keeps the other field values but is bound to no cursor until its own
            // sendEvent runs.
            cloned.context_ = null;

            return cloned;
	    } catch (CloneNotSupportedException e) {
	        throw new Error("Can't happen???");
		}	        
	}



	public void setVariables (XmlCursor context)
		throws java.io.IOException
	{

	}


	public final void sendEvent (XmlCursor cursor)
		throws java.io.IOException
	{
		this.context_ = cursor;

		ParseState level = cursor.levels[cursor.elementLevel];

		ElementEventListener namespaceHandler = 
			cursor.getEventHandler(XmlNamespace.dcterms);

		// With a dcterms listener registered, that listener receives this handler and the element;
		// otherwise the cursor's own eventHandler gets the events, and text is sent only when the
		// simple content is non-empty.
		if (namespaceHandler != null) {
			((DctermsElementHandler) namespaceHandler).startChild (level.elementId, level.element, this);
			level.namespaceHandler = namespaceHandler;		// remember the handler on this level
		} else {
			cursor.eventHandler.startElement(level.element);
			if (level.element.simpleContentLength > 0)
				cursor.eventHandler.text(level.element.buf, level.element.simpleContentOffset, level.element.simpleContentLength);
		}
	}

	public final void sendEndEvent (XmlCursor cursor)
		throws java.io.IOException
	{
		ParseState level = cursor.levels[cursor.elementLevel];


		ElementEventListener namespaceHandler = 
			cursor.getEventHandler(XmlNamespace.dcterms);


        if (namespaceHandler != null) {
			((DctermsElementHandler) namespaceHandler).endChild17 (level.elementId, level.element);
		} else {
			cursor.eventHandler.endElement(level.element);
		}
	}

	public final int moveNextChild (XmlCursor context)
		throws java.io.IOException
	{

		// Reads the parent's end only when the parent is not empty and the depth exceeds 2; the
		// parent index is read before the depth test, so elementLevel must be at least 1.
		if (!context.levels[context.elementLevel-1].element.elementEmpty
			&& context.elementLevel > 2)
			context.readElementEnd(false);

		return 0;
    }
	
	public boolean resolveRef (XmlCursor context, int elementId, StreamState state)
		throws java.io.IOException
	{
		XmlCursor current = this.context_;
		boolean passivate = false;
		this.context_ = current;
		// Needs context_ from sendEvent, so a fresh clone would fail here; the result is always
		// false.
		this.context_.makeActive();
		
		return passivate;
    }


}
