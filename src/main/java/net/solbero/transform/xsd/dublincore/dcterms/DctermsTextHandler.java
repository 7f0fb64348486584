/*
 * Reads and writes a dcterms element holding free text. readData loads the simple content, and
 * sendEvent keeps the cursor and reports the element to a dcterms listener through startChild, or
 * to the generic handler. write places the name and optional namespace prefix in the element
 * buffer, then writeSimpleContent appends the text and records its offset and length. When a value
 * is pending, unbind uses the stored cursor to rewrite the current element's content.
 */
package net.solbero.transform.xsd.dublincore.dcterms;

import java.io.IOException;

/**
 * Provides marshalling and unmarshalling of the Text simple type in the
 * http://purl.org/dc/terms/.
 *
 * @see java.lang.String
 */
public final class DctermsTextHandler implements net.solbero.core.xml.CursorState {

      public java.lang.String text; /* Text of element */
  /**
   * Set in sendEvent; unbind dereferences it, so a pending write needs an earlier sendEvent.
   */
  public net.solbero.core.xml.XmlCursor reader; /* Cursor for retrieval of a value */
  /**
   * Reset by readData and unbind; while set, unbind writes text into the element.
   */
  public boolean pending; /* Reader needs to be processed */
  public boolean modified; /* Data has been modified */

  DctermsTransform transform;

    /**
     * Creates a new DctermsTextHandler initializing the transform.
     * @param transform the associated transform handler.
     */
    public DctermsTextHandler( DctermsTransform transform ) {
        this.transform = transform;
    }

    /**
     * Creates a new DctermsTextHandler without a transform.
     */
    public DctermsTextHandler( ) {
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
     * Nothing happens unless a value is pending; clearing the flag first makes a repeated call do
     * nothing.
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

        // Content starts at the current buffer end: with 8 characters already present and text
        // "hello", offset is 8 and length 5; null text leaves length 0.
        t.simpleContentOffset = t.buf.length();

        java.lang.String v;
        java.lang.String v5 = text;
        v = v5;
        if ( v != null ) {
            b.append(v);
        }
        
        t.simpleContentLength = t.buf.length() - t.simpleContentOffset;
    }

    public void write( net.solbero.core.xml.TransformLookup s, net.solbero.core.xml.NamespaceResolver ns, 
		       net.solbero.core.xml.XmlNamespace n, String l, net.solbero.core.xml.ElementInfo t) throws IOException
    {
        // Reset so offsets restart at 0; for name "abstract", elementLength is 8, and a
        // non-default namespace then puts its prefix at offset 8.
        t.reset();
        t.elementOffset = 0;
        t.buf.append(l);
        t.elementLength = t.buf.length();
        t.elementNamespace = n;
        // Namespaces are compared by reference, and only the default namespace is written without
        // a prefix.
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
        // A registered dcterms listener gets this handler; otherwise the generic handler gets the
        // start and, when content is non-empty, the text.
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
            ((DctermsElementHandler)eh).endChild38( st.elementId, st.element );
        } else {
            rc.eventHandler.endElement(st.element);
        }        
    }

    public void setVariables( net.solbero.core.xml.XmlCursor rc ) {
    }


    /**
     * Free text has no children; with a non-empty parent below level 2 the element end is read,
     * and the return is always 0.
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
     * No references are resolved here; the result is always false.
     */
    public boolean resolveRef( net.solbero.core.xml.XmlCursor rc, int index, net.solbero.core.xml.StreamState t) {
        return  false;
    }


}
