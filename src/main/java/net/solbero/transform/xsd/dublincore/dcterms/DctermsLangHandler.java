/*
 * Binds a dcterms element made of plain text and an optional xml:lang attribute. readData loads
 * the simple content; sendEvent stores the cursor and passes the element to a dcterms listener
 * through startChild, or else to the generic event handler. write builds the element name and
 * prefix and then calls writeLangContent. unbind calls writeLangContent on the current element for
 * a pending value. clone returns a copy detached from any cursor.
 */
package net.solbero.transform.xsd.dublincore.dcterms;

import java.io.IOException;

final public class DctermsLangHandler implements Cloneable, net.solbero.core.xml.CursorState {

    
  final DctermsTransform transform; /* Transform for handling the element */


    
  public boolean pending; /* Reader needs to be processed */
  public boolean modified; /* Data has been modified */
  private boolean active = false;

    
  public String language; /* Attribute */
  /**
   * Controls the attribute: when false, no xml:lang is written even if language is set; when true
   * with a null language, the attribute is written with an empty value.
   */
  public boolean hasLanguage;

  public String text; /* Text of element */
  /**
   * Set by sendEvent and dereferenced by unbind and resolveRef, which therefore need sendEvent to
   * have run first.
   */
  public net.solbero.core.xml.XmlCursor reader; /* Cursor for retrieval of a value */

    /**
     * Creates a new DctermsLangHandler initializing the transform.
     * @param transform the associated transform handler.
     */
    public DctermsLangHandler( DctermsTransform transform )
    {
        this.transform  = transform;
    }

    /**
     * Creates a new DctermsLangHandler without a transform.
     */
    public DctermsLangHandler( )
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
     * Does nothing unless a value is pending; it clears the flag before writing, so a second call
     * does nothing.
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
        // The same element object as t, passed where writeLangContent expects a NamespaceResolver,
        // while the cursor itself serves as the TransformLookup.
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
        // Reset first so the element name starts at buffer offset 0.
        t.reset();
        t.elementOffset = 0;
        t.buf.append(l);
        t.elementLength = t.buf.length();
        t.elementNamespace = n;
        // Namespaces are compared by reference; only a non-default namespace gets a prefix
        // appended after the name.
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
     * Appends text and then the attribute value, name and prefix to one buffer, recording each as
     * an offset and length. With a 5-character buffer, text "Hello" and language "en": content
     * offset 5, length 5; value offset 10, length 2; name offset 12, length 4; prefix at 16.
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
                // A slot is allocated only the first time; later writes reuse the existing
                // AttributeInfo.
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
                // The attribute's prefix comes from mapNamespace for the xml namespace, not from
                // the element's own namespace.
                a.namespace = net.solbero.core.xml.XmlNamespace.xml;      
                String nsPrefix = t.mapNamespace(a.namespace, ns);
                a.prefixOffset = b.length();
                b.append(nsPrefix);
                a.prefixLength = b.length() - a.prefixOffset;
            } 
        }
    }

    /**
     * A shallow copy that keeps text, language and flags but drops the cursor, so the clone cannot
     * unbind or resolve until sendEvent rebinds it. The Error follows only a
     * CloneNotSupportedException, which implementing Cloneable prevents.
     */
    public final Object clone() {
        try {
            DctermsLangHandler c;
            c = ((DctermsLangHandler)super.clone());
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
        // With a dcterms listener, the listener gets this handler and is stored in the parse
        // state's namespaceHandler; without one, text goes to the generic handler only when it is
        // non-empty.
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
            ((DctermsElementHandler)eh).endChild3( st.elementId, st.element );
        } else {
            rc.eventHandler.endElement(st.element);
        }        
    }

    /**
     * Marks the stored cursor active and resolves nothing; reader must already be set by
     * sendEvent.
     */
    public boolean resolveRef( net.solbero.core.xml.XmlCursor rc, int index, net.solbero.core.xml.StreamState t)
	throws IOException {
	reader.makeActive();
        return  false;
    }

    /**
     * Text-only content has no children; when the parent is not empty and deeper than level 2, the
     * element end is read. It always returns 0.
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
