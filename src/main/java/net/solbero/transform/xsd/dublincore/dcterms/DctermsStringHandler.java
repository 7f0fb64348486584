/*
 * Reads and writes a dcterms element whose content is one string. readData loads the simple
 * content and sendEvent remembers the cursor while reporting the element to a dcterms listener
 * through startChild, or to the generic handler. write places the element name and optional prefix
 * in the element buffer and then calls writeSimpleContent. unbind calls writeSimpleContent on the
 * current element through the stored cursor when a value is pending.
 */
package net.solbero.transform.xsd.dublincore.dcterms;

import java.io.IOException;

/**
 * Provides marshalling and unmarshalling of the String simple type in the
 * http://purl.org/dc/terms/.
 *
 * @see java.lang.String
 */
public final class DctermsStringHandler implements net.solbero.core.xml.CursorState {

      public String text; /* Text of element */
  /**
   * Filled in by sendEvent and used by unbind, so unbind depends on an earlier sendEvent.
   */
  public net.solbero.core.xml.XmlCursor reader; /* Cursor for retrieval of a value */
  /**
   * Cleared by readData and unbind; while true, unbind writes text into the element.
   */
  public boolean pending; /* Reader needs to be processed */
  public boolean modified; /* Data has been modified */

  DctermsTransform transform;

    /**
     * Creates a new DctermsStringHandler initializing the transform.
     * @param transform the associated transform handler.
     */
    public DctermsStringHandler( DctermsTransform transform ) {
        this.transform = transform;
    }

    /**
     * Creates a new DctermsStringHandler without a transform.
     */
    public DctermsStringHandler( ) {
        this(null);
    }

    public void readData( net.solbero.core.xml.XmlCursor r ) throws IOException {
        pending = false;
    	r.readSimpleContent();
    }

    public boolean isModified()
    {
        return modified;
    }

    /**
     * Returns at once unless a value is pending, so the write happens only once per pending value.
     */
    public void unbind()
        throws IOException
    {
        if ( !pending ) {
            return;
        }
        pending = false;
        net.solbero.core.xml.XmlCursor r = reader;
        net.solbero.core.xml.ElementInfo t = r.levels[r.elementLevel].element;
        r.protectBuffer(t.buf);
        writeSimpleContent(r, t);
    }

    public void writeSimpleContent( net.solbero.core.xml.TransformLookup s, net.solbero.core.xml.ElementInfo t) throws IOException
    {
        t.modified = true;
        StringBuffer b = t.buf;

        // Text is appended at the buffer's end: a 6-character buffer and text "abc" give offset 6
        // and length 3; null text gives length 0.
        t.simpleContentOffset = t.buf.length();

        String v = text;
        if ( v != null ) {
            b.append(v);
        }
        
        t.simpleContentLength = t.buf.length() - t.simpleContentOffset;
    }

    public void write( net.solbero.core.xml.TransformLookup s, net.solbero.core.xml.NamespaceResolver ns, 
		       net.solbero.core.xml.XmlNamespace n, String l, net.solbero.core.xml.ElementInfo t) throws IOException
    {
        // Reset so the name starts at offset 0; a prefix is appended after the name only when the
        // namespace is not the default, compared by reference.
        t.reset();
        t.elementOffset = 0;
        t.buf.append(l);
        t.elementLength = t.buf.length();
        t.elementNamespace = n;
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
    
            
    public void sendEvent( net.solbero.core.xml.XmlCursor rc ) throws IOException {
        this.reader = rc;
        net.solbero.core.xml.ParseState st = rc.levels[rc.elementLevel];
        net.solbero.core.xml.ElementInfo t = st.element;
        net.solbero.core.xml.ElementEventListener eh = rc.getEventHandler(net.solbero.core.xml.XmlNamespace.dcterms);
        // With a dcterms listener, the listener receives this handler; otherwise the generic
        // handler gets the start event and the text, the latter only if non-empty.
        if ( eh != null) {
            ((DctermsElementHandler)eh).startChild( st.elementId, t, this );
        } else {
            rc.eventHandler.startElement(t);
            if ( t.simpleContentLength > 0 ) {
                rc.eventHandler.text( t.buf, t.simpleContentOffset, t.simpleContentLength );
            }
        }        
    }

    public void sendEndEvent( net.solbero.core.xml.XmlCursor rc ) throws IOException {
        net.solbero.core.xml.ParseState st = rc.levels[rc.elementLevel];
        net.solbero.core.xml.ElementEventListener eh = rc.getEventHandler(net.solbero.core.xml.XmlNamespace.dcterms);
        if ( eh != null) {
            ((DctermsElementHandler)eh).endChild25( st.elementId, st.element );
        } else {
            rc.eventHandler.endElement(st.element);
        }        
    }

    public void setVariables( net.solbero.core.xml.XmlCursor rc ) {
    }


    /**
     * A string value has no children; with a non-empty parent deeper than level 2 the element end
     * is read, and 0 is always returned.
     */
    public int moveNextChild( net.solbero.core.xml.XmlCursor r ) throws IOException
    {   
        net.solbero.core.xml.ElementInfo  t  = r.levels[r.elementLevel-1].element;
	if ( !t.elementEmpty && r.elementLevel > 2) {
            r.readElementEnd(false);
	}
        return 0;
    }

    /**
     * Nothing is resolved here, and the method always returns false.
     */
    public boolean resolveRef( net.solbero.core.xml.XmlCursor rc, int index, net.solbero.core.xml.StreamState t) {
        return  false;
    }


}
