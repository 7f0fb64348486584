/*
 * Holds a three-component offset, dx, dy and dz, for one drawing element and writes it back as
 * three unprefixed attributes. sendEvent binds the cursor and routes the element start to a
 * registered DrawingMainHandler or the generic handler. unbind rewrites the bound element in place
 * through writeAttributes, and write first builds a new element name and prefix. The element takes
 * no children, so moveNextChild only skips to the element's end.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class Point3D implements Cloneable, CursorState {

    /**
     * Passed along in the shape shared with sibling element classes; the no-argument constructor
     * leaves it null.
     */
    final DrawingMainTransform transform;

	public Point3D (DrawingMainTransform t) {
		transform = t;
	}

	public Point3D () {
		transform = null;
	}

    private boolean initialized = false;

    public boolean loaded;

    public  boolean modified;


    /**
     * Written as decimal text through StringBufferLongs, each in its own attribute.
     */
    public long dx;
    public long dy;
    public long dz;

    public XmlCursor reader;

    final public void readData (XmlCursor reader)
	    throws IOException
    {
		loaded = false;
    }

	public boolean isModified () {
		return modified;
	}

    /**
     * Writes dx, dy and dz back into the element at the cursor's current level, only while loaded
     * is set, clearing it first so a repeat call does nothing.
     */
    final public void unbind ()
    throws IOException {
        if ( !loaded )
            return;
        loaded = false;
        final XmlCursor dr = this.reader;
        final ElementInfo nei = dr.levels [dr.elementLevel].element;
        final ElementInfo oei = dr.levels [dr.elementLevel].element;
        dr.protectBuffer (nei.buf);

        // Write attributes
        writeAttributes (dr, oei, nei);
    }

    final public void write (TransformLookup t, NamespaceResolver reader, net.solbero.core.xml.XmlNamespace namespace, java.lang.String name,
			        ElementInfo nei)
    throws IOException {

		// Offset 0 and a length equal to the whole buffer presume reset left the buffer empty; a
		// prefix follows the name only when the namespace is not the element's default.
		nei.reset ();
	    nei.elementOffset = 0;
	    nei.buf.append (name);
	    nei.elementLength = nei.buf.length ();
	    nei.elementNamespace = namespace;
	    if ( nei.elementNamespace == nei.defaultNamespace ) {
            nei.prefixLength = 0;
	    } else {
		    java.lang.String p = nei.mapNamespace (nei.elementNamespace, reader);
		    nei.prefixOffset = nei.buf.length ();
            nei.buf.append (p);
		    nei.prefixLength = nei.buf.length ()
							    - nei.prefixOffset;
	    }

        // Write attributes
        writeAttributes (t, reader, nei);
    }

    /**
     * Rebuilds the attribute list from index 0, always writing all three components and reusing
     * any existing slot. Each attribute appends value then name to the shared buffer: with a
     * 12-character buffer and a 3-character dx, valueOffset is 12, valueLength 3, and "dx" starts
     * at 15 with length 2.
     */
    final public void writeAttributes (TransformLookup t, NamespaceResolver reader,
		        net.solbero.core.xml.ElementInfo ei)
	throws IOException {

        ei.modified = true;
        java.lang.String p = null;
        ei.attributeCount = 0;

        if ( ei.attributes[ei.attributeCount] == null )
		    ei.attributes[ei.attributeCount] = ei.newAttribute ();
        AttributeInfo i = ei.attributes [ei.attributeCount++];
        i.kind = 0;
        StringBuffer w = ei.buf;
        i.valueOffset = w.length ();
        net.solbero.StringBufferLongs.append (w, dx);
        i.valueLength = w.length () - i.valueOffset;
        i.nameOffset = w.length ();
        w.append ("dx");
        i.nameLength = w.length () - i.nameOffset;
        i.prefixLength = 0;
        i.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;

        if ( ei.attributes[ei.attributeCount] == null )
		    ei.attributes[ei.attributeCount] = ei.newAttribute ();
        i = ei.attributes [ei.attributeCount++];
        i.kind = 0;
        w = ei.buf;
        i.valueOffset = w.length ();
        net.solbero.StringBufferLongs.append (w, dy);
        i.valueLength = w.length () - i.valueOffset;
        i.nameOffset = w.length ();
        w.append ("dy");
        i.nameLength = w.length () - i.nameOffset;
        i.prefixLength = 0;
        i.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;

        if ( ei.attributes[ei.attributeCount] == null )
		    ei.attributes[ei.attributeCount] = ei.newAttribute ();
        i = ei.attributes [ei.attributeCount++];
        i.kind = 0;
        w = ei.buf;
        i.valueOffset = w.length ();
        net.solbero.StringBufferLongs.append (w, dz);
        i.valueLength = w.length () - i.valueOffset;
        i.nameOffset = w.length ();
        w.append ("dz");
        i.nameLength = w.length () - i.nameOffset;
        i.prefixLength = 0;
        i.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

	public void setVariables (XmlCursor dc)
        throws IOException {
	}
	/**
	 * A shallow copy through Object.clone keeps the three components but drops the cursor, so the
	 * copy stays unbound until its own sendEvent.
	 */
	final public Object clone () {
		Point3D r;
		try {
			r = (Point3D) super.clone ();
		} catch ( CloneNotSupportedException e ) {
			throw new java.lang.Error ("Can't happen???");
		}
		r.reader = null;
		return r;
	}

	/**
	 * Binds the cursor for unbind and resolveRef, then reports the element start either to the
	 * drawing-main handler with this object as data, recording that handler on the parse state, or
	 * to the generic handler.
	 */
	final public void sendEvent (XmlCursor s)
	throws IOException {
		reader = s;
        ParseState ps = s.levels [s.elementLevel];
        ElementEventListener ph = s.getEventHandler (XmlNamespace.openxml_drawing_main);
        if ( ph != null ) {
            DrawingMainHandler nh = (DrawingMainHandler) ph;
            nh.handle (ps.elementId, ps.element, this);
            ps.namespaceHandler = ph;
        }
        else
            s.eventHandler.startElement (ps.element);
    }

	/**
	 * The element's end goes through enterPoint3D when a drawing-main handler exists, otherwise to
	 * the generic endElement.
	 */
	final public void sendEndEvent (XmlCursor s)
	throws IOException {
    	ParseState ps = s.levels [s.elementLevel];
    	ElementEventListener ph = s.getEventHandler (XmlNamespace.openxml_drawing_main);
    	if ( ph != null ) {
    		DrawingMainHandler nh = (DrawingMainHandler) ph;
            nh.enterPoint3D (ps.elementId, ps.element);
        }
        else
            s.eventHandler.endElement (ps.element);
    }

	/**
	 * Always returns false after reactivating the cursor bound in sendEvent; the arguments are
	 * unused.
	 */
	public boolean resolveRef (XmlCursor d, int index, StreamState stream)
	throws IOException {
	    boolean r = false;

	    XmlCursor nrs = reader;
	    reader = nrs;
	    reader.makeActive ();
	    return r;
	}

    final public int moveNextChild (XmlCursor s)
    throws IOException {
        // no child elements: skip to the end of this element

        ParseState pps = s.levels [s.elementLevel - 1];
        // A parent flagged empty has nothing to skip, so 0 is returned at once.
        if ( pps.element.elementEmpty )
            return 0;

        // The cursor reads to this element's end only when elementLevel exceeds 2; at level 2 or
        // below nothing is consumed, and 0 is returned in every case.
        if ( s.elementLevel > 2 )
			s.readElementEnd (false);    
        return 0;
    }

}
