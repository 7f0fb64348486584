/*
 * Handles a WordprocessingML element whose only payload is an optional multiLine on/off attribute,
 * with no text content. sendEvent saves the cursor and either passes the element and this handler
 * to a registered WordprocessingHandler, recording that listener on the ParseState, or sends a
 * plain start event; sendEndEvent routes the end event the same way. For writing, write rebuilds
 * an ElementInfo and addMultiLineAttribute lays out the attribute in the element's buffer. unbind
 * does the same for the current element only while pendingUnbind is set, using the cursor saved by
 * sendEvent. hasMultiLine decides whether the attribute is written at all, and index holds its
 * on/off value.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class MultiLineHandler implements Cloneable, CursorState
{
    /**
     * Holds the cached ST_OnOff mapper used for the attribute value; null when built with the
     * no-argument constructor.
     */
    final MsooxWordProcessingTransform transform;

    /**
     * Set by sendEvent; unbind and resolveRef depend on it, and clone clears it.
     */
    public XmlCursor reader;
    private boolean initialized = false;

    public boolean modified;
    public boolean pendingUnbind;

    /**
     * When false, addMultiLineAttribute leaves the element with no attributes.
     */
    public boolean hasMultiLine;
    /**
     * On/off value converted to text by the shared ST_OnOff mapper.
     */
    public int index;
    
    
    public MultiLineHandler(MsooxWordProcessingTransform t) 
    {
        transform = t;
    }
    
    
    public MultiLineHandler()
    {
        transform = null;
    }



    public final void readData(XmlCursor r) throws IOException 
    {
        // No content is read here; only the pending write-back is cancelled.
        pendingUnbind = false;
    }
    
    
    public boolean isModified() 
    {
        return modified;
    }
    
    
    public final void unbind() throws IOException 
    {
    	if(!pendingUnbind) return;
    	// Clearing the flag first makes repeated calls do nothing until it is set again.
    	pendingUnbind = false;
    	
        XmlCursor r = reader;
        ElementInfo skeleton = r.levels[r.elementLevel].element;
        // This is the same element as skeleton, and it is also passed in the resolver position.
        ElementInfo e = r.levels[r.elementLevel].element;

        r.protectBuffer(skeleton.buf);
        
        addMultiLineAttribute(r, e, skeleton);
    }
    
    
    public final void write(TransformLookup r, NamespaceResolver resolver, XmlNamespace ns, String elemName, ElementInfo p) throws IOException
    {
        ElementInfo skeleton = p;
        
        skeleton.reset();

        // The element name is stored at offset 0, with its length taken as the whole buffer after
        // the append, so the buffer must be empty after reset.
        skeleton.elementOffset = 0;
        skeleton.buf.append(elemName);
        skeleton.elementLength = skeleton.buf.length();
        skeleton.elementNamespace = ns;
        
        // Only the identical default namespace object skips the prefix; otherwise the mapped
        // prefix follows the name in the buffer.
        if (skeleton.elementNamespace == skeleton.defaultNamespace)
        {
            skeleton.prefixLength = 0;
        }
        else
        {
            String prefix = skeleton.mapNamespace(skeleton.elementNamespace, resolver);
            skeleton.prefixOffset = skeleton.buf.length();
            skeleton.buf.append(prefix);
            skeleton.prefixLength = skeleton.buf.length() - skeleton.prefixOffset;
        }
        
        addMultiLineAttribute(r, resolver, skeleton);
    }

    
    
    public final void addMultiLineAttribute(TransformLookup r, NamespaceResolver resolver, 
    		ElementInfo skeleton) throws IOException 
    {
        skeleton.modified = true;

        ElementInfo.AttributeInfo a;
        StringBuffer buf;
        String prefix = null;
        
        // The count is reset to 0 so only the attribute added below, if any, remains counted;
        // earlier slot objects are kept for reuse.
        skeleton.attributeCount = 0;
        
        if(hasMultiLine)
        {
            ///////////////////////////////////////////////////////////
            ///  <xsd:attribute name="multiLine" type="wd:ST_OnOff"/>
            ///////////////////////////////////////////////////////////
        	
            if(skeleton.attributes[skeleton.attributeCount] == null) skeleton.attributes[skeleton.attributeCount] = skeleton.newAttribute();
            // Slot 0 is created on first use and reused afterwards.
            a = skeleton.attributes[skeleton.attributeCount++];
            
            a.kind = 0;
            buf = skeleton.buf;
            // Value, name and prefix are appended in that order. With 20 characters present and a
            // 4-character value, valueOffset is 20, nameOffset 24, nameLength 9 and prefixOffset
            // 33.
            a.valueOffset = buf.length();
            
            // Fetched once from the shared-types namespace and cached on the transform, so later
            // elements reuse the same mapper.
            if(transform.onOffMapper == null)
            	transform.onOffMapper = r.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            
        	((EnumerationMapper)transform.onOffMapper).unmapEnumeration(buf, index);

            a.valueLength = buf.length() - a.valueOffset;
            
            a.nameOffset = buf.length();
            buf.append("multiLine");
            a.nameLength = buf.length() - a.nameOffset;
            
            // The attribute takes whatever prefix the given resolver maps to the wordprocessing
            // namespace.
            if (prefix == null)
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);

            a.prefixOffset = buf.length();
            buf.append(prefix);
            a.prefixLength = buf.length() - a.prefixOffset;
            
            a.namespace = XmlNamespace.openxml_wordprocessing;
        }
    }
    
    
    
    public final void sendEvent(XmlCursor r) throws IOException 
    {
        reader = r;

        ParseState ps = r.levels[r.elementLevel];
        ElementEventListener namespaceHandler = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
        
        if (namespaceHandler != null)
        {
            ((WordprocessingHandler)namespaceHandler).handle
		    (
                ps.elementId,
                ps.element,
                this
		    );
            // Storing the listener on the parse state keeps it with this element's level.
            ps.namespaceHandler = namespaceHandler;
        }
        else
        {
            // No text event is sent, since readData reads no content for this element.
            r.eventHandler.startElement(ps.element);
        }

    }
    
    
    
    public final void sendEndEvent(XmlCursor r) throws IOException {
        ParseState ps = r.levels[r.elementLevel];
        ElementEventListener namespaceHandler = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // End events follow the same routing as start events.
        if (namespaceHandler != null)
        {
            ((WordprocessingHandler)namespaceHandler).afterMultiLineHandler
		    (
                ps.elementId,
                ps.element
            );
        }
        else
            r.eventHandler.endElement(ps.element);
    }
    
    
    
    public void setVariables(XmlCursor r) throws IOException 
    {
    }
    
    
    
    /**
     * reader must already be set by sendEvent; on a fresh clone it is null.
     */
    public boolean resolveRef(XmlCursor r, int ancestorCount, StreamState enclosingHandler) throws IOException 
    {
        // reactivates the cursor bound by the last sendEvent
        reader.makeActive();
        return false;
    }
    
    
    
    public final int moveNextChild(XmlCursor r) throws IOException 
    {
        // Looks one level up, so elementLevel must be at least 1. The element end is read only
        // when the parent is non-empty and the level exceeds 2, and 0 is returned in every case.
        ParseState parent = r.levels[r.elementLevel - 1];
        if (!parent.element.elementEmpty)
        {
            if (r.elementLevel > 2)
                r.readElementEnd(false);
        }
        return 0;
    }



	public final Object clone() {
		try {
			// A shallow copy shares transform and copies the flags and index. reader is nulled so
			// the copy is not tied to this instance's cursor.
			MultiLineHandler h = (MultiLineHandler)super.clone();
			h.reader = null;
			return h;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???"); // should never happen
		}
	}

}
