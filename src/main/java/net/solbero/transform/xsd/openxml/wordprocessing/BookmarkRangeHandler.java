/*
 * Holds the id, displacedByCustomXml, colFirst and colLast values of a bookmark range element in
 * public fields and rebuilds the element's attribute list from them. sendEvent records the cursor
 * and passes this object to the registered wordprocessing listener, which can read or change the
 * fields; without a listener it raises a generic start event, and sendEndEvent closes the element
 * the same way. unbind and write both end in writeAttributes, which appends each attribute's
 * value, name and prefix to the element buffer and records where each one sits.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * This class handles events for the bookmark range element.
 */

public final class BookmarkRangeHandler implements Cloneable, CursorState {
    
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

	// Bookmark range id
	public BigInteger id;

	// displacedByCustomXml attribute: presence flag and enumeration value
	public boolean displacedByCustomXml;
	/**
	 * Enumeration code for displacedByCustomXml, turned back into text by the transform's
	 * displacedByCustomXmlType; it is read only when displacedByCustomXml is true.
	 */
	public int displacedValue;

	// colFirst and colLast attributes with their presence flags
	public BigInteger colFirst;
	/**
	 * colFirstSet and colLastSet decide whether each column attribute is written at all; when a
	 * flag is set but its value is null, the attribute is written with an empty value.
	 */
	public boolean colFirstSet;
	public BigInteger colLast;
	public boolean colLastSet;

    // The input stream.
    public XmlCursor stream;
    
    /**
     * Leaves transform null, so writeAttributes on such an instance throws once
     * displacedByCustomXml is true, because that branch reads the transform's enumeration type.
     */
    public BookmarkRangeHandler() {
        this.transform = null;
    }
    
    public BookmarkRangeHandler(MsooxWordProcessingTransform parent) {
        this.transform = parent;
    }
    
    @Override
    public boolean isModified() {return this.modified;}

    /**
     * Only clears pending, so a later unbind writes nothing back to the buffer.
     */
    @Override
    public final void readData(XmlCursor xs) throws IOException {
        this.pending = false;
    }
    
    /**
     * Does nothing unless pending is set, and clears it first so a second call returns at once; it
     * rewrites the element at the cursor's current level and so needs sendEvent to have stored the
     * cursor.
     */
    @Override
    public final void unbind() throws IOException {

        if (!this.pending) {
            return;
        }
        this.pending = false;

        XmlCursor xs = this.stream;

        ElementInfo el = xs.levels[xs.elementLevel].element;
        // el and store are the same ElementInfo; store is passed as the namespace resolver and the
        // cursor as the lookup.
        ElementInfo store = xs.levels[xs.elementLevel].element;

        // Protect the element before we change it!
        xs.protectBuffer(el.buf);

        this.writeAttributes(xs, store, el);
    }

    /**
     * Resets the attribute count, then for each attribute appends the value, the name and the
     * namespace prefix to el.buf, recording the offset and length of each. id always comes first,
     * followed by displacedByCustomXml, colFirst and colLast when their flags are set. For
     * example, with a buffer of length 10 and id 42, the value spans offsets 10 to 11 (length 2),
     * the name "id" starts at 12 and the prefix at 14.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo el) throws IOException {

        StringBuffer asRef;

        ElementInfo.AttributeInfo attRef;
        // Resolved on first use and reused for every attribute of this call.
        String theprefix = null;
        
        el.modified = true;
        // Slots are overwritten from index 0; earlier text stays in buf but the rewritten slots no
        // longer point to it.
        el.attributeCount = 0;
        
        // Write (or update) any attributes we might have.

        // id

        if (el.attributes[el.attributeCount] == null) {
            // A slot is allocated only when it is empty, so slots from earlier writes are reused.
            el.attributes[el.attributeCount] = el.newAttribute();
        }

        attRef = el.attributes[el.attributeCount++];
        asRef = el.buf;
        attRef.kind = 0;
        attRef.valueOffset = asRef.length();
        
        // A null id still produces an id attribute, with valueLength 0.
        if (this.id != null) {
            asRef.append(this.id);
        }
        
        attRef.valueLength = asRef.length() - attRef.valueOffset;
        
        attRef.nameOffset = asRef.length();
        asRef.append("id");
        attRef.nameLength = asRef.length() - attRef.nameOffset;

        if (theprefix == null) {
            theprefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        }
        
        attRef.prefixOffset = asRef.length();
        asRef.append(theprefix);
        attRef.prefixLength = asRef.length() - attRef.prefixOffset;
        
        attRef.namespace = XmlNamespace.openxml_wordprocessing;

		// displacedByCustomXml

		if (this.displacedByCustomXml) {
			if (el.attributes[el.attributeCount] == null) {
				el.attributes[el.attributeCount] = el.newAttribute();
			}

			attRef = el.attributes[el.attributeCount++];
			asRef = el.buf;
			attRef.kind = 0;
			attRef.valueOffset = asRef.length();
			// unmapEnumeration appends the text for displacedValue straight to the buffer, so
			// valueLength is measured around it like the other values.
			this.transform.displacedByCustomXmlType.unmapEnumeration(asRef, this.displacedValue);
			attRef.valueLength = asRef.length() - attRef.valueOffset;

			attRef.nameOffset = asRef.length();
			asRef.append("displacedByCustomXml");
			attRef.nameLength = asRef.length() - attRef.nameOffset;

			if (theprefix == null) {
				theprefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			}

			attRef.prefixOffset = asRef.length();
			asRef.append(theprefix);
			attRef.prefixLength = asRef.length() - attRef.prefixOffset;

			attRef.namespace = XmlNamespace.openxml_wordprocessing;
		}

        if (this.colFirstSet) {
            if (el.attributes[el.attributeCount] == null) {
                el.attributes[el.attributeCount] = el.newAttribute();
            }

            attRef = el.attributes[el.attributeCount++];
            asRef = el.buf;
            attRef.kind = 0;
            attRef.valueOffset = asRef.length();

            if (this.colFirst != null) {
                asRef.append(this.colFirst);
            }

            attRef.valueLength = asRef.length() - attRef.valueOffset;

            attRef.nameOffset = asRef.length();
            asRef.append("colFirst");
            attRef.nameLength = asRef.length() - attRef.nameOffset;

            if (theprefix == null) {
                theprefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }

            attRef.prefixOffset = asRef.length();
            asRef.append(theprefix);
            attRef.prefixLength = asRef.length() - attRef.prefixOffset;

            attRef.namespace = XmlNamespace.openxml_wordprocessing;
        }

        if (this.colLastSet) {
            if (el.attributes[el.attributeCount] == null) {
                el.attributes[el.attributeCount] = el.newAttribute();
            }

            attRef = el.attributes[el.attributeCount++];
            asRef = el.buf;
            attRef.kind = 0;
            attRef.valueOffset = asRef.length();

            if (this.colLast != null) {
                asRef.append(this.colLast);
            }

            attRef.valueLength = asRef.length() - attRef.valueOffset;

            attRef.nameOffset = asRef.length();
            asRef.append("colLast");
            attRef.nameLength = asRef.length() - attRef.nameOffset;

            if (theprefix == null) {
                theprefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }

            attRef.prefixOffset = asRef.length();
            asRef.append(theprefix);
            attRef.prefixLength = asRef.length() - attRef.prefixOffset;

            attRef.namespace = XmlNamespace.openxml_wordprocessing;
        }
    }
    
    /**
     * Rebuilds the element from scratch: the name first at offset 0, a prefix only when the
     * namespace is not the element's default (compared by identity), then the attributes from this
     * object's fields.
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
	 * Shallow copy with the cursor dropped, so a clone is not bound to any stream until sendEvent;
	 * the immutable BigInteger fields are shared between copies.
	 */
	@Override
	public final Object clone() {
		try {
            BookmarkRangeHandler clone = (BookmarkRangeHandler) super.clone();
			clone.stream = null;
			return clone;
		} catch (CloneNotSupportedException ex) {
			// super.clone cannot throw here because the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}
    
    @Override
    public void setVariables(XmlCursor stream) throws IOException {
    } 	

    /**
     * Stores the cursor for later use by unbind and resolveRef. A registered wordprocessing
     * listener must be a WordprocessingHandler, or the cast throws; it receives this object and is
     * recorded on the level as namespaceHandler.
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

    /**
     * Uses the cursor argument rather than the stored one and does not set namespaceHandler.
     */
    @Override
    public final void sendEndEvent(XmlCursor stream) throws IOException {
        
        ParseState level = stream.levels[stream.elementLevel];
        ElementEventListener handler = stream.getEventHandler(XmlNamespace.openxml_wordprocessing);

        if (handler != null) {
            ((WordprocessingHandler)handler).afterBookmarkRangeHandler(level.elementId, level.element);
        } else {
            stream.eventHandler.endElement(level.element);
        }
    }

	/**
	 * Ignores its arguments, reactivates the cursor stored by sendEvent and returns false.
	 */
	@Override
	public boolean resolveRef(XmlCursor stream, int recoveryIndex, StreamState sourceStream) throws IOException
        {
        this.stream.makeActive();
		return false;
	}

	/**
	 * Reads no children: when the element recorded one level up is not empty and the cursor is
	 * deeper than level 2, it consumes the element end, and it always returns 0.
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
