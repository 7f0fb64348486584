/*
 * Holds the link and contentType attribute values of one drawing element and moves them between
 * the cursor's element buffer and plain fields. sendEvent binds the cursor and passes this object
 * to a DrawingMainHandler when one is registered for the drawing main namespace. readAttributes
 * then parses the attributes from that cursor on first use, and unbind writes them back into the
 * same element through writeAttributes. write builds a fresh element name and prefix before
 * writing the same attributes. moveNextChild walks the children, accepting one child kind and
 * sending every other element to the cursor's invalid-element handling.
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

public final class ExternalLinkContent implements Cloneable, CursorState {

    /**
     * Passed to the cursor when reading attributes and children, and its extensionListState is
     * used to set up the accepted child; the no-argument constructor leaves it null.
     */
    final DrawingMainTransform transform;

	public ExternalLinkContent (DrawingMainTransform t) {
		transform = t;
	}

	public ExternalLinkContent () {
		transform = null;
	}

    private boolean prepared = false;
	private void initialize (TransformLookup b)
    	throws IOException
    {
        prepared = true;
	}

	/**
	 * initialize runs only on the first call, but the two flag resets sit outside the if, so every
	 * call clears hasLink and hasContentType; each readAttributes therefore starts with both
	 * false, and an attribute absent from the element is not written by a later unbind.
	 */
	public final void ensureInitialized (TransformLookup b)
    	throws IOException
    {
		if ( ! prepared )
            initialize (b);
            hasLink = false;
            hasContentType = false;
	}

    /**
     * Set once readAttributes has parsed the bound element; readData clears it to force a fresh
     * parse, and unbind writes back only while it is set and clears it first.
     */
    public boolean loaded;

    public  boolean modified;


    /**
     * The has-flags, not a null check, decide whether writeAttributes emits each attribute; a set
     * flag with a null value writes the attribute with an empty value.
     */
    public String link;
    public boolean hasLink;

    public String contentType;
    public boolean hasContentType;

    /**
     * The cursor bound by sendEvent; readAttributes, unbind and resolveRef all work through it,
     * and clone clears it in the copy.
     */
    public XmlCursor reader;

    /**
     * Only marks the fields stale; the cursor argument is not stored, so the next readAttributes
     * reparses from the cursor bound in sendEvent.
     */
    final public void readData (XmlCursor reader)
	    throws IOException
    {
		loaded = false;
    }

	public boolean isModified () {
		return modified;
	}

/**
 * Returns at once when already loaded, so repeated calls reuse the fields; modified is cleared
 * because the fields now match the element.
 */
public final void readAttributes ()
throws java.io.IOException {
    if ( loaded )
        return;
    loaded = true;
    modified = false;

    XmlCursor s = reader;
    // The cursor serves as the TransformLookup here, and this call clears both has-flags before
    // the loop sets them again.
    ensureInitialized (s);

    ElementInfo ei = s.getElementAttributeIds (transform);
    for ( int i = 0 ; i < ei.attributeCount ; i++ ) {
        AttributeInfo ai = ei.attributes [i];
        // Each value is a span of its element's buffer: valueOffset 10 with valueLength 5 gives
        // substring (10, 15).
        StringBuffer dbV = ai.element.buf;
        int vosb = ai.valueOffset;
        int vlsb = ai.valueLength;
        // Attribute kinds other than the two below are ignored, leaving their fields and flags as
        // they are.
        switch ( ai.kind ) {

        case 4002:
            hasLink = true;
            link = dbV.substring (vosb, vosb+vlsb);
            break;

        case 3:
            hasContentType = true;
            contentType = dbV.substring (vosb, vosb+vlsb);
            break;

        }
    }
}


    /**
     * Writes the fields back into the element at the cursor's current level, only after
     * readAttributes loaded them; loaded is cleared first, so a second unbind does nothing.
     */
    final public void unbind ()
    throws IOException {
        if ( !loaded )
            return;
        loaded = false;
        final XmlCursor dr = this.reader;
        // Both variables refer to the same element, so its attributes are rewritten in place, with
        // the element itself acting as the NamespaceResolver.
        final ElementInfo nei = dr.levels [dr.elementLevel].element;
        final ElementInfo oei = dr.levels [dr.elementLevel].element;
        dr.protectBuffer (nei.buf);

        // Write attributes
        writeAttributes (dr, oei, nei);
    }

    /**
     * Builds an element from scratch in the order name, then prefix when the namespace differs
     * from the element's default, then attributes.
     */
    final public void write (TransformLookup t, NamespaceResolver reader, net.solbero.core.xml.XmlNamespace namespace, java.lang.String name,
			        ElementInfo nei)
    throws IOException {

		nei.reset ();
	    // An offset of 0 and a length equal to the whole buffer presume reset left the buffer
	    // empty, so the name is its first text.
	    nei.elementOffset = 0;
	    nei.buf.append (name);
	    nei.elementLength = nei.buf.length ();
	    nei.elementNamespace = namespace;
	    if ( nei.elementNamespace == nei.defaultNamespace ) {
            nei.prefixLength = 0;
	    } else {
		    // The prefix is appended after the name: with a name of 3 characters, prefixOffset is
		    // 3.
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
     * Rebuilds the attribute list from index 0, reusing existing AttributeInfo slots and creating
     * one only where a slot is null. Each attribute's text is appended to the shared buffer as
     * value, name, then prefix, with offsets taken before each append: with a 20-character buffer
     * and a 4-character link, valueOffset is 20 and valueLength 4, the name starts at 24 and the
     * prefix at 28.
     */
    final public void writeAttributes (TransformLookup t, NamespaceResolver reader,
		        net.solbero.core.xml.ElementInfo ei)
	throws IOException {

        ei.modified = true;
        java.lang.String p = null;
        ei.attributeCount = 0;

        if ( hasLink ) {
            if ( ei.attributes[ei.attributeCount] == null )
		        ei.attributes[ei.attributeCount] = ei.newAttribute ();
            AttributeInfo i = ei.attributes [ei.attributeCount++];
            // Written attributes get kind 0, not the kind codes readAttributes matches on.
            i.kind = 0;
            StringBuffer w = ei.buf;
            i.valueOffset = w.length ();
            if ( link != null ) {
                w.append (link);
            }
            i.valueLength = w.length () - i.valueOffset;
            i.nameOffset = w.length ();
            w.append ("link");
            i.nameLength = w.length () - i.nameOffset;
            // link is namespace-qualified and gets a prefix mapped through the resolver, while
            // contentType below gets no prefix and the unknown namespace.
            i.namespace = net.solbero.core.xml.XmlNamespace.openxml_office_relref;
		    p = ei.mapNamespace (i.namespace, reader);
		    i.prefixOffset = w.length ();
		    w.append (p);
		    i.prefixLength = w.length () - i.prefixOffset;
        }
        if ( hasContentType ) {
            if ( ei.attributes[ei.attributeCount] == null )
		        ei.attributes[ei.attributeCount] = ei.newAttribute ();
            AttributeInfo i = ei.attributes [ei.attributeCount++];
            i.kind = 0;
            StringBuffer w = ei.buf;
            i.valueOffset = w.length ();
            if ( contentType != null ) {
                w.append (contentType);
            }
            i.valueLength = w.length () - i.valueOffset;
            i.nameOffset = w.length ();
            w.append ("contentType");
            i.nameLength = w.length () - i.nameOffset;
            i.prefixLength = 0;
            i.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }

	public void setVariables (XmlCursor dc)
        throws IOException {
	}
	/**
	 * A shallow copy through Object.clone keeps transform and the field values but drops the
	 * cursor, so the copy is unbound until its own sendEvent; the Error branch is unreachable
	 * because the class implements Cloneable.
	 */
	final public Object clone () {
		ExternalLinkContent r;
		try {
			r = (ExternalLinkContent) super.clone ();
		} catch ( CloneNotSupportedException e ) {
			throw new java.lang.Error ("Can't happen???");
		}
		r.reader = null;
		return r;
	}

	/**
	 * Binds the cursor for later reads and writes, then reports the element start either to the
	 * drawing-main handler with this object as its data, recording that handler on the parse
	 * state, or to the cursor's generic handler.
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
	 * Mirrors sendEvent for the element's end: with a drawing-main handler the end goes through
	 * enterExternalLinkContent, otherwise to the generic endElement; reader is not rebound.
	 */
	final public void sendEndEvent (XmlCursor s)
	throws IOException {
    	ParseState ps = s.levels [s.elementLevel];
    	ElementEventListener ph = s.getEventHandler (XmlNamespace.openxml_drawing_main);
    	if ( ph != null ) {
    		DrawingMainHandler nh = (DrawingMainHandler) ph;
            nh.enterExternalLinkContent (ps.elementId, ps.element);
        }
        else
            s.eventHandler.endElement (ps.element);
    }

	/**
	 * Resolves nothing: it reactivates the cursor bound in sendEvent and always returns false,
	 * leaving the arguments unused.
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
        int result = -1;
        ParseState ps = s.levels [s.elementLevel];
        // move to the next child element

        ParseState pps = s.levels [s.elementLevel - 1];
        // A parent flagged empty has no children, so 0 is returned before anything is read.
        if ( pps.element.elementEmpty )
            return 0;

        ElementInfo ns = s.readElementWithMC (transform,
				false,
				9275,
			    9276, 9277);
        ElementInfo e = ns;
        if ( e == null )
            return 0;
        ps.inPreorder = false;

        while ( result < 0 ) {
    	    // Unknown states fall back to 0; state 1 resets recovery and falls through into the
    	    // shared check for states 2 and 3.
    	    switch ( ps.elementState ) {
    	    default:
    			s.levels[s.elementLevel].elementState = 0;
            	continue;
            case 1:
          	    ps.recoveryState = 2;
           	    ps.recoveryIndex = 0;
            case 2:
            case 3:
            	// Only a child of kind 2001 is accepted, and only when qualified; it is set up
            	// with the extension-list state and the state drops to 0, so any later sibling is
            	// rejected.
            	if ( e.elementKind == 2001 ) {
					if ( e == ElementInfo.NOELEMENT ) {
						if ( s.hasLogger() )
							s.getLogger().logWarning ("The element '"+ s.getFullPath () + "' ended invalidly");
						if ( s.hasScrubContext () ) {
							s.getScrubContext ().hasInvalidXML = true;
						}
						ps.elementState = 0;
						continue;
					}
		    		if ( e.elementKind != 2001 ) {
		    			e = s.invalidElement (e, 9275,
			    				    	9276, 9277);
                        continue;
                    }
					if ( ! e.qualified ) {
							e = s.invalidElement (e, 9275,
					    			9276, 9277);
                            continue;
						}
						ps.elementState = 0;
                    	result = s.setupElement (2001, transform.extensionListState);
                } else {
		    		ps.elementIndex = ps.saveCount2;
		    		ps.elementState = 0;
		    		continue;
                }
    	    	break;
    	    // State 0 ends the walk: it returns 0 once the cursor reports NOELEMENT, and otherwise
    	    // retries with whatever invalidElement returns.
    	    case 0:
        		if ( e != ElementInfo.NOELEMENT ) {
        			e = s.invalidElement (e, 9275,
        			    			9276, 9277);
        		} else
        			result = 0;
        		continue;
        	}
        }
        return result;
    }

}
