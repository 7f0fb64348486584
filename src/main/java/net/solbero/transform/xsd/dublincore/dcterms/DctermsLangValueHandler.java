/*
 * Binds a dcterms element value consisting of text plus an optional xml:lang attribute. Parsing
 * goes readData, then sendEvent, which keeps the cursor and notifies a dcterms listener through
 * startChild, or else the generic handler. Serializing goes write, which lays out the name and
 * prefix, then writeLangContent, which adds the text and attribute. When a value is pending,
 * unbind writes it into the current element through the stored cursor. clone yields a copy with no
 * cursor.
 */
package net.solbero.transform.xsd.dublincore.dcterms;

import java.io.IOException;

final public class DctermsLangValueHandler implements Cloneable, net.solbero.core.xml.CursorState {

    
  final DctermsTransform transform; /* Transform for handling the element */


    
  public boolean pending; /* Reader needs to be processed */
  public boolean modified; /* Data has been modified */
  private boolean active = false;

    
  public String language; /* Attribute */
  /**
   * Only this flag decides whether xml:lang is written; a true flag with null language writes an
   * attribute with an empty value.
   */
  public boolean hasLanguage;

  public String text; /* Text of element */
  /**
   * Stored by sendEvent; unbind and resolveRef dereference it, so sendEvent has to precede them.
   */
  public net.solbero.core.xml.XmlCursor reader; /* Cursor for retrieval of a value */

    /**
     * Creates a new DctermsLangValueHandler initializing the transform.
     * @param transform the associated transform handler.
     */
    public DctermsLangValueHandler( DctermsTransform transform )
    {
        this.transform  = transform;
    }

    /**
     * Creates a new DctermsLangValueHandler without a transform.
     */
    public DctermsLangValueHandler( )
    {
        this.transform = null;
    }

    public final void readData( net.solbero.core.xml.XmlCursor r ) throws IOException { 
        pending = false;
    	r.readSimpleContent();
    }

    public boolean isModified()
    {
        return modified;
    }

    /**
     * Returns at once when nothing is pending; the flag is cleared before writing, so repeated
     * calls write once.
     */
    public final void unbind()
        throws IOException
    {
        if ( !pending ) {
            return;
        }        
        pending = false;
        net.solbero.core.xml.XmlCursor r = reader;
        net.solbero.core.xml.ElementInfo t = r.levels[r.elementLevel].element;
        // The same element as t, supplied as the NamespaceResolver argument; the cursor is
        // supplied as the TransformLookup.
        net.solbero.core.xml.ElementInfo resolver = r.levels[r.elementLevel].element;
        r.protectBuffer(t.buf);
        writeLangContent( r, resolver, t);
    }

    /**
     * Writes the element name, its text and its language attribute.
     */
    public final void write( net.solbero.core.xml.TransformLookup s,
			     net.solbero.core.xml.NamespaceResolver ns, 
			     net.solbero.core.xml.XmlNamespace n, 
			     String l, 
			     net.solbero.core.xml.ElementInfo t) throws IOException
    {
        // The reset makes the element name begin at offset 0 of the buffer.
        t.reset();
        t.elementOffset = 0;
        t.buf.append(l);
        t.elementLength = t.buf.length();
        t.elementNamespace = n;
        // Reference comparison against the default namespace; any other namespace gets a prefix
        // appended right after the name.
        if ( t.elementNamespace == t.defaultNamespace) {
            t.prefixLength = 0;
        } else {
            String nsPrefix = t.mapNamespace(t.elementNamespace, ns);
            t.prefixOffset = t.buf.length();
            t.buf.append(nsPrefix);
            t.prefixLength = t.buf.length() - t.prefixOffset;
        }
        writeLangContent( s, ns, t);
    }

    /**
     * Lays out content and attribute parts one after another in a single buffer. Starting from a
     * 4-character buffer with text "Rapport" and language "nb": content offset 4, length 7; value
     * offset 11, length 2; name "lang" offset 13, length 4; prefix from 17.
     */
    public final void 
	writeLangContent( net.solbero.core.xml.TransformLookup s,
			  net.solbero.core.xml.NamespaceResolver ns, 
			  net.solbero.core.xml.ElementInfo t) 
	throws IOException
    {
        t.modified = true;
        StringBuffer b = t.buf;

        // Simple
        t.simpleContentOffset = t.buf.length();

        String v = text;
        if ( v != null ) {
            b.append(v);
        }
        t.simpleContentLength = t.buf.length() - t.simpleContentOffset;
        String v6 = null;

        // Attributes
        
        t.attributeCount = 0;
        net.solbero.core.xml.ElementInfo.AttributeInfo a;

        
        {
            
            if ( hasLanguage ) {
                // The AttributeInfo is created lazily once and reused on later writes.
                if ( t.attributes[t.attributeCount] == null) {
                    t.attributes[t.attributeCount] = t.newAttribute();
                }
                a = t.attributes[t.attributeCount];
                t.attributeCount++;
            
                a.kind = 0;
                b = t.buf;
                a.valueOffset = b.length();
            
                String v1;
                java.lang.String v3 = language;
                v1 = v3;
            
                if ( v1 != null ) {
                    b.append(v1);
                }
            
                a.valueLength = b.length() - a.valueOffset;
                a.nameOffset = b.length();
                b.append("lang");
                a.nameLength = b.length() - a.nameOffset;
                // The prefix is mapped for the xml namespace, separately from the element's
                // prefix.
                a.namespace = net.solbero.core.xml.XmlNamespace.xml;      
                String nsPrefix = t.mapNamespace(a.namespace, ns);
                a.prefixOffset = b.length();
                b.append(nsPrefix);
                a.prefixLength = b.length() - a.prefixOffset;
            } 
        }
    }

    /**
     * Shallow copy with the cursor cleared; text, language and flags carry over. The Error is
     * reached only after a CloneNotSupportedException, which this Cloneable class does not get.
     */
    public final Object clone() {
        try {
            DctermsLangValueHandler c;
            c = ((DctermsLangValueHandler)super.clone());
            c.reader = null;
            return c;
        } catch (CloneNotSupportedException ce) {
        }
        throw new Error("Can't happen???");
    }

    public void setVariables( net.solbero.core.xml.XmlCursor rc )
        throws IOException
    {
    }
    
    public final void sendEvent( net.solbero.core.xml.XmlCursor rc ) throws IOException { 	
	  this.reader = rc;
        net.solbero.core.xml.ParseState st = rc.levels[rc.elementLevel];
        // A registered dcterms listener receives this handler and is kept in namespaceHandler;
        // otherwise the generic handler gets the start and, if non-empty, the text.
        net.solbero.core.xml.ElementEventListener eh = rc.getEventHandler(net.solbero.core.xml.XmlNamespace.dcterms);
        if ( eh != null) {
            ((DctermsElementHandler)eh).startChild(st.elementId, st.element, this );
            st.namespaceHandler = eh;
        } else {
            rc.eventHandler.startElement(st.element);
            if ( st.element.simpleContentLength > 0 ) {
                rc.eventHandler.text( st.element.buf, st.element.simpleContentOffset, st.element.simpleContentLength );
            }
        }        
    }


    public final void sendEndEvent( net.solbero.core.xml.XmlCursor rc ) throws IOException {
        net.solbero.core.xml.ParseState st = rc.levels[rc.elementLevel];
        net.solbero.core.xml.ElementEventListener eh = rc.getEventHandler(net.solbero.core.xml.XmlNamespace.dcterms);
        if ( eh != null) {
            ((DctermsElementHandler)eh).endChild15( st.elementId, st.element );
        } else {
            rc.eventHandler.endElement(st.element);
        }        
    }

    /**
     * Activates the cursor saved by sendEvent and reports no resolution; it fails if sendEvent has
     * not run.
     */
    public boolean resolveRef( net.solbero.core.xml.XmlCursor rc, int index, net.solbero.core.xml.StreamState t)
	throws IOException {
	reader.makeActive();
        return  false;
    }

    /**
     * No child elements exist; for a non-empty parent below level 2 the element end is read, and
     * the result is always 0.
     */
    public final int moveNextChild( net.solbero.core.xml.XmlCursor r ) throws IOException
    {
        net.solbero.core.xml.ElementInfo  t  = r.levels[r.elementLevel-1].element;
	if ( !t.elementEmpty && r.elementLevel > 2) {
            r.readElementEnd(false);
	}
        return 0;
    }
   
}
