/*
 * Reads and writes an enumerated dcmitype simple value, held as an int index into
 * DcmitypeTransform.kindNames. When parsing, readData loads the element's text, and mapEnumeration
 * turns text into an index through the transform's lookupKind. Empty text maps to 0. When writing,
 * write lays out the element name, an optional prefix and then the content in the element's
 * buffer, and unmapEnumeration appends the name for the index. sendEvent records the cursor, and
 * unbind later uses it to write a pending value back into the current element.
 */
package net.solbero.transform.xsd.dublincore.dcmitype;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.TransformLookup;

/**
 * Provides marshalling and unmarshalling of the simple type in
 * the http://purl.org/dc/dcmitype/.
 */
public final class DcmitypeSimpleHandler implements EnumerationMapper {

    /**
     * Index into DcmitypeTransform.kindNames; 0 is what empty text maps to, and it writes no text
     * at all.
     */
    public int value;
    /**
     * Set by sendEvent; unbind reads the current element through it, so sendEvent must run first.
     */
    public XmlCursor reader;
    /**
     * When true, unbind writes value back into the element; readData and unbind both clear it.
     */
    public boolean pending;
    public boolean modified;

    DcmitypeTransform transform;

    /**
     * Creates a new DcmitypeSimpleHandler initializing the transform.
     * @param transform the associated transform handler.
     */
    public DcmitypeSimpleHandler( DcmitypeTransform transform ) {
        this.transform = transform;
    }

    /**
     * Creates a new DcmitypeSimpleHandler without a transform.
     */
    public DcmitypeSimpleHandler( ) {
        this(null);
    }

    public void readData( XmlCursor r ) throws IOException {
        pending = false;
    	r.readSimpleContent();
    }

    public boolean isModified()
    {
        return modified;
    }

    /**
     * Does nothing unless a value is pending, so calling it twice writes only once.
     */
    public void unbind()
        throws IOException
    {
        if ( !pending ) {
            return;
        }
        pending = false;
        XmlCursor r = reader;
        // The element at the cursor's current level is the one whose content is rewritten.
        ElementInfo t = r.levels[r.elementLevel].element;
        r.protectBuffer(t.buf);
        writeSimpleContent(r, t);
    }

    public void writeSimpleContent( TransformLookup s, ElementInfo t) throws IOException
    {
        t.modified = true;
        StringBuffer b = t.buf;

        // Content is appended at the buffer's end and measured by difference: if the buffer holds
        // 10 characters and the mapped name has 5, the offset is 10 and the length 5; index 0
        // gives length 0.
        t.simpleContentOffset = t.buf.length();

        int v = value;
        unmapEnumeration( b, v );
        
        t.simpleContentLength = t.buf.length() - t.simpleContentOffset;
    }

    public void write( TransformLookup s, NamespaceResolver ns, 
		       XmlNamespace n, String l, ElementInfo t) throws IOException
    {
        // Resets the element so the name starts at offset 0; for a name "type" elementLength is 4,
        // and a prefix "dc" then gets prefixOffset 4 and prefixLength 2.
        t.reset();
        t.elementOffset = 0;
        t.buf.append(l);
        t.elementLength = t.buf.length();
        t.elementNamespace = n;
        // Namespaces are compared by reference; the default namespace gets no prefix, so
        // prefixLength is 0.
        if ( t.elementNamespace == t.defaultNamespace) {
            t.prefixLength = 0;
        } else {
            String p = t.mapNamespace(t.elementNamespace, ns);
            t.prefixOffset = t.buf.length();
            t.buf.append(p);
            t.prefixLength = t.buf.length() - t.prefixOffset;
        }
        writeSimpleContent(s,t);
    }
    
    /**
     * Empty text returns 0 without consulting the transform; non-empty text needs a transform,
     * which the no-argument constructor leaves null.
     */
    public int mapEnumeration( StringBuffer b, int offset, int length ) 
	throws TransformException
    {
        if ( length == 0 ) {
            return 0; 
        }
        return transform.lookupKind(b, offset, length);
    }

    public void unmapEnumeration( StringBuffer b, int index ) 
	throws TransformException
    {
        if ( index != 0) {
            b.append(DcmitypeTransform.kindNames[index]);
        }
    }
            
    public void sendEvent( XmlCursor rc ) throws IOException {
        this.reader = rc;
        ParseState st = rc.levels[rc.elementLevel];
        ElementInfo t = st.element;
        // With a dcmitype listener registered, the listener gets this handler as a wrapped
        // element; without one, the generic handler gets the start and the text, but only when the
        // content is non-empty.
        ElementEventListener eh = rc.getEventHandler(XmlNamespace.dcmitype);
        if ( eh != null) {
            ((DcmitypeElementHandler)eh).startWrappedElement( st.elementId, t, this );
        } else {
            rc.eventHandler.startElement(t);
            if ( t.simpleContentLength > 0 ) {
                rc.eventHandler.text( t.buf, t.simpleContentOffset, t.simpleContentLength );
            }
        }        
    }

    public void sendEndEvent( XmlCursor rc ) throws IOException {
        ParseState st = rc.levels[rc.elementLevel];
        ElementEventListener eh = rc.getEventHandler(XmlNamespace.dcmitype);
        if ( eh != null) {
            ((DcmitypeElementHandler)eh).endLeafElement( st.elementId, st.element );
        } else {
            rc.eventHandler.endElement(st.element);
        }        
    }

    public void setVariables( XmlCursor rc ) {
    }


    /**
     * A simple value has no children; when the parent element is not empty and sits deeper than
     * level 2, the element end is read. It always returns 0.
     */
    public int moveNextChild( XmlCursor r ) throws IOException
    {   
        ElementInfo  t  = r.levels[r.elementLevel-1].element;
	if ( !t.elementEmpty && r.elementLevel > 2) {
            r.readElementEnd(false);
	}
        return 0;
    }

    public boolean resolveRef( XmlCursor rc, int index, StreamState t) {
        return  false;
    }


}
