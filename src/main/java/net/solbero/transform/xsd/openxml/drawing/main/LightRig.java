/*
 * Carries the rig and dir values of one drawing element as enumeration codes and writes them back
 * as attribute text. sendEvent binds the cursor and hands this object to a registered
 * DrawingMainHandler, or reports the element to the generic handler. unbind and write both end in
 * writeAttributes, which always emits both attributes by turning each code into text through the
 * transform's mappers. moveNextChild accepts one child kind and sends every other element to
 * invalid-element handling.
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

public final class LightRig implements Cloneable, CursorState {

    /**
     * Supplies rigMapper, dirMapper and rotationState; the no-argument constructor leaves it null.
     */
    final DrawingMainTransform transform;

	public LightRig (DrawingMainTransform t) {
		transform = t;
	}

	public LightRig () {
		transform = null;
	}

    private boolean initialized = false;

    public boolean loaded;

    public  boolean modified;


    /**
     * Enumeration codes rather than text: writeAttributes converts them through rigMapper and
     * dirMapper.
     */
    public int rig;
    public int dir;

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
     * Writes the codes back into the element at the cursor's current level, only while loaded is
     * set, clearing it first so a repeat call does nothing; the same element serves as both target
     * and NamespaceResolver.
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

		// Offset 0 and a length equal to the whole buffer presume reset left the buffer empty, so
		// the name is its first text; a prefix is added only when the namespace is not the
		// element's default.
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
     * Rebuilds the attribute list from index 0, reusing slots and creating one only where a slot
     * is null. Unlike optional attributes, rig and dir are always written, each unprefixed in the
     * unknown namespace. Text is appended as value then name: with a 12-character buffer and a
     * 5-character mapped rig, valueOffset is 12, valueLength 5, and "rig" starts at 17.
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
        // The mapper appends the text for the code straight into the buffer, so valueLength is
        // measured after the call.
        transform.rigMapper.unmapEnumeration (w, rig);
        i.valueLength = w.length () - i.valueOffset;
        i.nameOffset = w.length ();
        w.append ("rig");
        i.nameLength = w.length () - i.nameOffset;
        i.prefixLength = 0;
        i.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;

        if ( ei.attributes[ei.attributeCount] == null )
		    ei.attributes[ei.attributeCount] = ei.newAttribute ();
        i = ei.attributes [ei.attributeCount++];
        i.kind = 0;
        w = ei.buf;
        i.valueOffset = w.length ();
        transform.dirMapper.unmapEnumeration (w, dir);
        i.valueLength = w.length () - i.valueOffset;
        i.nameOffset = w.length ();
        w.append ("dir");
        i.nameLength = w.length () - i.nameOffset;
        i.prefixLength = 0;
        i.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

	public void setVariables (XmlCursor dc)
        throws IOException {
	}
	/**
	 * A shallow copy through Object.clone keeps transform, rig and dir but drops the cursor, so
	 * the copy stays unbound until its own sendEvent.
	 */
	final public Object clone () {
		LightRig r;
		try {
			r = (LightRig) super.clone ();
		} catch ( CloneNotSupportedException e ) {
			throw new java.lang.Error ("Can't happen???");
		}
		r.reader = null;
		return r;
	}

	/**
	 * Binds the cursor for unbind and resolveRef, then reports the element start to the
	 * drawing-main handler with this object as its data, recording that handler on the parse
	 * state, or otherwise to the generic handler.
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
	 * The element's end goes through enterLightRig when a drawing-main handler exists, otherwise
	 * to the generic endElement.
	 */
	final public void sendEndEvent (XmlCursor s)
	throws IOException {
    	ParseState ps = s.levels [s.elementLevel];
    	ElementEventListener ph = s.getEventHandler (XmlNamespace.openxml_drawing_main);
    	if ( ph != null ) {
    		DrawingMainHandler nh = (DrawingMainHandler) ph;
            nh.enterLightRig (ps.elementId, ps.element);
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
        int result = -1;
        ParseState ps = s.levels [s.elementLevel];
        // move to the next child element

        ParseState pps = s.levels [s.elementLevel - 1];
        // A parent flagged empty has no children, so 0 is returned before reading.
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
    	    // Unknown states fall back to 0, and state 1 resets recovery before falling through
    	    // into the check for states 2 and 3.
    	    switch ( ps.elementState ) {
    	    default:
    			s.levels[s.elementLevel].elementState = 0;
            	continue;
            case 1:
          	    ps.recoveryState = 2;
           	    ps.recoveryIndex = 0;
            case 2:
            case 3:
            	// Only a qualified child of kind 2328 is accepted and set up with the rotation
            	// state; the state then drops to 0, so later siblings are rejected.
            	if ( e.elementKind == 2328 ) {
					if ( e == ElementInfo.NOELEMENT ) {
						if ( s.hasLogger() )
							s.getLogger().logWarning ("The element '"+ s.getFullPath () + "' ended invalidly");
						if ( s.hasScrubContext () ) {
							s.getScrubContext ().hasInvalidXML = true;
						}
						ps.elementState = 0;
						continue;
					}
		    		if ( e.elementKind != 2328 ) {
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
                    	result = s.setupElement (2328, transform.rotationState);
                } else {
		    		// Any other kind rewinds elementIndex to saveCount2 and retries in state 0,
		    		// which sends it to invalidElement.
		    		ps.elementIndex = ps.saveCount2;
		    		ps.elementState = 0;
		    		continue;
                }
    	    	break;
    	    case 0:
        		// In state 0 the walk ends with 0 at NOELEMENT; any other element is replaced by
        		// invalidElement's result and checked again.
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
