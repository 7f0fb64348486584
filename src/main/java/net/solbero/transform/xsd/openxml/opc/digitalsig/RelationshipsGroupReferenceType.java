/*
 * Cursor state for CT_RelationshipsGroupReference elements, which hold simple text plus one
 * SourceType attribute and no child elements. sendEvent saves the cursor and either calls the
 * listener's startRelationshipsGroupReference with this object, recording the listener on the
 * parse level, or sends start and text events to the generic handler. write rebuilds the element
 * in its ElementInfo buffer: first the name, then an optional prefix, then the text and the
 * attribute that writeContent appends. The fields sourceType and textValue supply those values,
 * while pending and stream control unbind.
 */
package net.solbero.transform.xsd.openxml.opc.digitalsig;

import java.io.IOException;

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
 * Cursor state for the schema type CT_RelationshipsGroupReference
 */
public final class RelationshipsGroupReferenceType implements Cloneable, CursorState {
    final OpcDigitalSigTransform owner;
	/**
	 * Appended as the SourceType attribute value; null gives an empty value.
	 */
	public String sourceType;
	public String textValue;
    /**
     * readData clears this and unbind acts only while it is true.
     */
    public boolean pending;
    public boolean modified;
    private boolean active = false;
    /**
     * Set by sendEvent; unbind and resolveRef both read it, so both need a prior sendEvent.
     */
    public XmlCursor stream;
    
	public RelationshipsGroupReferenceType(OpcDigitalSigTransform theOwner) {
        owner = theOwner;
	}

    public RelationshipsGroupReferenceType() {
        owner = null;
    }

	public final void readData(XmlCursor s) throws IOException {
		pending = false;
        s.readSimpleContent();
	}

    public boolean isModified() {
        return modified;
    }

	public final void unbind() throws IOException {
		if ( !pending ) return;
		pending = false;
		XmlCursor s = stream;
		ParseState level = s.levels[s.elementLevel];
		ElementInfo ourElement = level.element;
		ElementInfo element = s.levels[s.elementLevel].element;
		s.protectBuffer(element.buf);
        writeContent(s, ourElement, element);
        
	}

	public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
	throws IOException
	{
	    element.reset();
		element.elementOffset = 0;
        element.buf.append(name);
		element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeContent(lookup, resolver, element);
    }
	
	public final void writeContent(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
	throws IOException
	{
	    element.modified = true;
		StringBuffer buf = element.buf;
		element.simpleContentOffset = buf.length();
        // Write element value
		if (textValue != null) buf.append(textValue);
		element.simpleContentLength = buf.length() - element.simpleContentOffset;
		ElementInfo.AttributeInfo attribute = null;
		// Resetting the count makes the single attribute always take slot 0; an AttributeInfo is
		// allocated there only on first use and reused afterwards.
		element.attributeCount = 0;
		if (element.attributes[element.attributeCount] == null) {
			element.attributes[element.attributeCount] = element.newAttribute();
		}
		attribute = element.attributes[element.attributeCount];
		element.attributeCount++;
		attribute.kind = 0;
		buf = element.buf;
		// The value is appended before the name, and both are located by offset and length. For
		// example, at buffer length 40 with sourceType "abc", valueOffset is 40, valueLength 3,
		// nameOffset 43 and nameLength 10.
		attribute.valueOffset = buf.length();
		if (sourceType != null) buf.append(sourceType);
		attribute.valueLength = buf.length() - attribute.valueOffset;
		attribute.nameOffset = buf.length();
		buf.append("SourceType");
		attribute.nameLength = buf.length() - attribute.nameOffset;
		// With no prefix and the unknown namespace, the attribute is written unqualified.
		attribute.prefixLength = 0;
		attribute.namespace = XmlNamespace.unknownNamespace;

	}

	public final Object clone() {
		try {
			// Object.clone makes a shallow copy; clearing stream leaves the copy unbound from the
			// original's cursor.
			RelationshipsGroupReferenceType result = (RelationshipsGroupReferenceType) super.clone();
			result.stream = null;
            return result;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor s) throws IOException {
        	}

	public final void sendEvent(XmlCursor s) throws IOException {
        this.stream = s;
        ParseState level = s.levels[s.elementLevel];
        ElementEventListener theHandler = s.getEventHandler(XmlNamespace.openxml_opc_digitalsig);
        if (theHandler != null) {
            ((DigitalSigEventHandler)theHandler).startRelationshipsGroupReference(level.elementId, level.element, this);
            // The listener is recorded on this element's parse level only on the listener path;
            // the generic path leaves namespaceHandler unchanged.
            level.namespaceHandler = theHandler;
        } else {
		    s.eventHandler.startElement(level.element);
		    if (level.element.simpleContentLength > 0) {
			    s.eventHandler.text(level.element.buf, level.element.simpleContentOffset, level.element.simpleContentLength);
		    }
        }
	}

	public final void sendEndEvent(XmlCursor s) throws IOException {
		ParseState level = s.levels[s.elementLevel];
        ElementEventListener theHandler = s.getEventHandler(XmlNamespace.openxml_opc_digitalsig);
		if (theHandler != null) {
            ((DigitalSigEventHandler)theHandler).endRelationshipsGroupReference(level.elementId, level.element);
        } else {
		    s.eventHandler.endElement(level.element);
        }
	}

	public boolean resolveRef(XmlCursor s, int depth, StreamState state) throws IOException {
        boolean done = false;
		// Reactivates the cursor saved by sendEvent instead of the one passed in, and returns
		// false in every case.
		s = this.stream;
		this.stream = s;
        s.makeActive();
		return done;
	}

	/**
	 * No child elements: the element end is consumed only when the parent level is not an empty
	 * element and the cursor is deeper than level 2; it returns 0 in every case.
	 */
	public final int moveNextChild(XmlCursor s) throws IOException {
		if (s.levels[s.elementLevel - 1].element.elementEmpty == false) {
			if (s.elementLevel > 2) {
				s.readElementEnd(false);
			}
		}
		return 0;
	}

    }
