/*
 * Holds the id and customMarkFollows values of an element, reading them from the cursor's
 * attributes and writing them back into the element buffer. sendEvent stores the cursor that
 * readAttributes needs. readAttributes fills the fields and sets pending, and a later unbind
 * rebuilds the attributes from the fields, so changes made to them in between are written back.
 * The ST_OnOff type that maps customMarkFollows is fetched lazily and cached on the transform.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * This class handles events for an element with a customMarkFollows attribute.
 */

public final class CustomMarkHandler implements Cloneable, CursorState {
    
    /**
     * The transform
     */
    final MsooxWordProcessingTransform transform;
    
    /**
     * True if we have stored away data attribute that have yet not been stored to the buffer.
     */
    public boolean pending;
    
    /**
     * Dirty flag.
     */
    public boolean modified;
    
    /**
     * Initialized flag.
     */
    private boolean initialized = false;

	// CustomMark
	public BigInteger id;

	/**
	 * Set when a customMarkFollows attribute was read; writeAttributes emits that attribute only
	 * when this is true.
	 */
	public boolean customMark;
	/**
	 * Enumeration code returned by the ST_OnOff mapper and turned back into text on write.
	 */
	public int customMarkValue;

    // The input stream.
    public XmlCursor stream;
    
    /**
     * Leaves transform null, which the customMarkFollows branches of readAttributes and
     * writeAttributes both dereference.
     */
    public CustomMarkHandler() {
        this.transform = null;
    }
    
    private void initialize(TransformLookup lookup) throws IOException {
        this.initialized = true;
    }
    
    /**
     * customMark is cleared on every call, not only the first, so the flag reflects the current
     * element alone; id is not reset and keeps its earlier value when the element has no id.
     */
    public final void ensureInitialized(TransformLookup lookup) throws IOException {
        if (this.initialized == false) {
            initialize(lookup);
        }
		this.customMark = false;
    }
    
    public CustomMarkHandler(MsooxWordProcessingTransform parent) {
        this.transform = parent;
    }
    
    @Override
    public boolean isModified() {return this.modified;}

    @Override
    public final void readData(XmlCursor xs) throws IOException {
        this.pending = false;
    }
    
    public final void readAttributes() throws IOException {
        
        // While pending is set, the fields hold values not yet written back, so a repeat call
        // keeps them instead of reading again.
        if (this.pending) {
            return;
        }
        
        // Mark the attributes as bound so unbind writes them back
        this.pending = true;
        this.modified = false;
        
        // Requires sendEvent to have stored the cursor first.
        XmlCursor xs = this.stream;
        TransformLookup lookup = xs;
        ensureInitialized(lookup);
        // The attribute kinds tested in the switch below come from this call on the current
        // element.
        ElementInfo elRef = xs.getElementAttributeIds(this.transform);

		for (int inc = 0; inc < elRef.attributeCount; inc++) {
            ElementInfo.AttributeInfo attRef = elRef.attributes[inc];
            StringBuffer asRef = attRef.element.buf;
            int asStart = attRef.valueOffset;
            int asLength = attRef.valueLength;
            
            switch (attRef.kind) {
                case 2278:
                    // id

                    try {
                        // A value that BigInteger cannot parse, including an empty one, becomes 0;
                        // for example "17" gives 17 and "x" gives 0.
                        this.id = new BigInteger(asRef.substring(asStart, asStart + asLength));
                    } catch (NumberFormatException ex) {
                        this.id = BigInteger.ZERO;
                    }
                    
                    break;

                case 2983:
					// The flag is set before mapping, so it stays true whatever code
					// mapEnumeration returns.
					this.customMark = true;
                {
                    // customMark

					if (this.transform.onOffType == null) {
						// Looked up once and cached on the transform, so later elements reuse it.
						this.transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
					}

					this.customMarkValue = ((EnumerationMapper)this.transform.onOffType).mapEnumeration(asRef, asStart, asLength);
                    break;
                }

                default:
                    break;
            }
        }
    }
    
    /**
     * Acts only after readAttributes has set pending; it clears the flag and writes the fields
     * back into the current element's buffer.
     */
    @Override
    public final void unbind() throws IOException {

        if (!this.pending) {
            return;
        }
        this.pending = false;

        XmlCursor xs = this.stream;

        ElementInfo el = xs.levels[xs.elementLevel].element;
        ElementInfo store = xs.levels[xs.elementLevel].element;

        // Protect the element before we change it!
        xs.protectBuffer(el.buf);

        this.writeAttributes(xs, store, el);
    }

    /**
     * Rebuilds the list with customMarkFollows first, only when customMark is set, then id, which
     * is always written and is empty when null. Each value, name and prefix is appended to el.buf
     * in that order with its offset and length. For instance, with a buffer of length 5, id 7 and
     * no customMark, the value sits at 5 (length 1), "id" at 6 and the prefix at 8.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo el) throws IOException {

        StringBuffer asRef;

        ElementInfo.AttributeInfo attRef;
        String theprefix = null;
        
        el.modified = true;
        // Slots are refilled from index 0 and allocated only when empty.
        el.attributeCount = 0;
        
        // Write (or update) any attributes we might have.

       	// customMark

		if (this.customMark) {
			if (el.attributes[el.attributeCount] == null) {
				el.attributes[el.attributeCount] = el.newAttribute();
			}

			attRef = el.attributes[el.attributeCount++];
			asRef = el.buf;
			attRef.kind = 0;
			attRef.valueOffset = asRef.length();

			// Fetched here as well, so writing works even when readAttributes never ran.
			if (this.transform.onOffType == null) {
				this.transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
			}

			((EnumerationMapper)this.transform.onOffType).unmapEnumeration(asRef, this.customMarkValue);
			attRef.valueLength = asRef.length() - attRef.valueOffset;

			attRef.nameOffset = asRef.length();
			asRef.append("customMarkFollows");
			attRef.nameLength = asRef.length() - attRef.nameOffset;

			if (theprefix == null) {
				theprefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			}

			attRef.prefixOffset = asRef.length();
			asRef.append(theprefix);
			attRef.prefixLength = asRef.length() - attRef.prefixOffset;

			attRef.namespace = XmlNamespace.openxml_wordprocessing;
		}

        if (el.attributes[el.attributeCount] == null) {
            el.attributes[el.attributeCount] = el.newAttribute();
        }

        attRef = el.attributes[el.attributeCount++];
        asRef = el.buf;
        attRef.kind = 0;
        attRef.valueOffset = asRef.length();
        
        if (this.id != null) {
            asRef.append(this.id);
        }
        
        attRef.valueLength = asRef.length() - attRef.valueOffset;
        
        attRef.nameOffset = asRef.length();
        asRef.append("id");
        attRef.nameLength = asRef.length() - attRef.nameOffset;

        // Resolved here only when no customMarkFollows attribute was written.
        if (theprefix == null) {
            theprefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        }
        
        attRef.prefixOffset = asRef.length();
        asRef.append(theprefix);
        attRef.prefixLength = asRef.length() - attRef.prefixOffset;
        
        attRef.namespace = XmlNamespace.openxml_wordprocessing;
    }
    
    /**
     * Rebuilds the element name, a prefix unless the namespace is the default, then both
     * attributes from the fields.
     */
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo el) throws IOException {
        
        el.reset();
        el.elementOffset = 0;
        el.buf.append(elementName);
        el.elementLength = el.buf.length();
        el.elementNamespace = namespace;

        if (el.elementNamespace == el.defaultNamespace) {
            el.prefixLength = 0;
        } else {
            String prefix = el.mapNamespace(el.elementNamespace, resolver);
            el.prefixOffset = el.buf.length();
            el.buf.append(prefix);
            el.prefixLength = el.buf.length() - el.prefixOffset;
        }
        
        this.writeAttributes(lookup, resolver, el);
    }
    
	/**
	 * Shallow copy without the cursor; the immutable BigInteger id is shared.
	 */
	@Override
	public final Object clone() {
		try {
            CustomMarkHandler clone = (CustomMarkHandler) super.clone();
			clone.stream = null;
			return clone;
		} catch (CloneNotSupportedException ex) {
			throw new Error("Can't happen???");
		}
	}
    
    @Override
    public void setVariables(XmlCursor stream) throws IOException {
    } 	

    /**
     * Stores the cursor used by readAttributes, unbind and resolveRef, then passes this object to
     * the wordprocessing listener, which must be a WordprocessingHandler, or sends a generic start
     * event.
     */
    @Override
    public final void sendEvent(XmlCursor stream) throws IOException {
        
		this.stream = stream;

		ParseState level = stream.levels[stream.elementLevel];
        ElementEventListener handler = stream.getEventHandler(XmlNamespace.openxml_wordprocessing);

        if (handler != null) {
            ((WordprocessingHandler)handler).handle(level.elementId, level.element, this);
            level.namespaceHandler = handler;
        } else {
            stream.eventHandler.startElement(level.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor stream) throws IOException {
        
        ParseState level = stream.levels[stream.elementLevel];
        ElementEventListener handler = stream.getEventHandler(XmlNamespace.openxml_wordprocessing);

        if (handler != null) {
            ((WordprocessingHandler)handler).afterCustomMarkHandler(level.elementId, level.element);
        } else {
            stream.eventHandler.endElement(level.element);
        }
    }

	/**
	 * Ignores its arguments, reactivates the saved cursor and returns false.
	 */
	@Override
	public boolean resolveRef(XmlCursor stream, int recoveryIndex, StreamState sourceStream) throws IOException
        {
        this.stream.makeActive();
		return false;
	}

	/**
	 * Reads no children: it consumes the element end only when the element one level up is not
	 * empty and the cursor is deeper than level 2, and it always returns 0.
	 */
	@Override
	public final int moveNextChild(XmlCursor stream) throws IOException {

		if (!stream.levels[stream.elementLevel - 1].element.elementEmpty) {			// Not in empty element
			if (stream.elementLevel > 2) {
				stream.readElementEnd(false);
			}
		}
		return 0;
	}

}
