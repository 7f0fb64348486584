/*
 * Handles one drawing-namespace element whose only data is an optional val attribute holding an
 * on/off enumeration index. write builds the element name and prefix in the ElementInfo buffer,
 * and writeValAttribute then appends the attribute by turning enumIndex back into text through the
 * shared ST_OnOff type, which it looks up once and caches on the transform. unbind repeats that
 * attribute write on the cursor's current element when pending is set. sendEvent and sendEndEvent
 * pass start and end to the namespace handler if one is registered, and otherwise to the cursor's
 * generic event handler. moveNextChild reads no child elements and only consumes the end tag.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

public final class BooleanValueHandler implements Cloneable, net.solbero.core.xml.CursorState {

    /**
     * When true, unbind rewrites the val attribute into the cursor's current element and then
     * clears this flag.
     */
    public boolean pending;

    public boolean modified;

    /**
     * Cursor bound by sendEvent; unbind and resolveRef act on it, and clone clears it.
     */
    public net.solbero.core.xml.XmlCursor reader;

    final DrawingMainTransform transform;

    private boolean active = false;

    /**
     * Index passed to the ST_OnOff mapper's unmapEnumeration; it is written only when
     * attributePresent is true.
     */
    public int enumIndex;

    /**
     * When false, writeValAttribute leaves the element with no attributes at all.
     */
    public boolean attributePresent;

    public BooleanValueHandler(DrawingMainTransform transform) {
        this.transform = transform;
    }
    public BooleanValueHandler() {
        this(null);
    }

    public final void readData(net.solbero.core.xml.XmlCursor streamState) throws java.io.IOException {
        // Only clears pending; unlike EnumerationElementHandler2 it reads no simple content.
        pending = false;
    }

    public boolean isModified() {
        return modified;
    }

    public final void unbind() throws java.io.IOException {
        if (!pending) {
            return;
        }
        // Cleared before the write, so a repeated unbind does nothing until pending is set again.
        pending = false;
        net.solbero.core.xml.XmlCursor streamState = reader;
        net.solbero.core.xml.ElementInfo ei = streamState.levels[streamState.elementLevel].element;
        net.solbero.core.xml.ElementInfo parentInfo = streamState.levels[streamState.elementLevel].element;
        streamState.protectBuffer(ei.buf);
        writeValAttribute(streamState, parentInfo, ei);
    }

    public final void write(net.solbero.core.xml.TransformLookup streamState, net.solbero.core.xml.NamespaceResolver nsMap, net.solbero.core.xml.XmlNamespace namespace, String localName, net.solbero.core.xml.ElementInfo ei) throws java.io.IOException {
        ei.reset();
        // The name is appended at offset 0 right after reset, so its length is read as the buffer
        // length.
        ei.elementOffset = 0;
        ei.buf.append(localName);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = namespace;
        // No prefix is written for the default namespace; otherwise the prefix follows the name,
        // e.g. a 2-character name and prefix "a" give prefixOffset 2 and prefixLength 1.
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            String prefix = ei.mapNamespace(ei.elementNamespace, nsMap);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeValAttribute(streamState, nsMap, ei);
    }

    public final void writeValAttribute(net.solbero.core.xml.TransformLookup streamState, net.solbero.core.xml.NamespaceResolver nsMap, net.solbero.core.xml.ElementInfo ei) throws java.io.IOException {
        // Start element
        ei.modified = true;
        // Resetting the count reuses slot 0 of the attributes array; a new AttributeInfo is
        // created only while that slot is still null.
        ei.attributeCount = 0;
        if (attributePresent) {
            net.solbero.core.xml.ElementInfo.AttributeInfo ai;
            ai = ei.attributes[ei.attributeCount];
            if (ai == null) {
                ai = ei.newAttribute();
                ei.attributes[ei.attributeCount] = ai;
            }
            ei.attributeCount++;
            ai.kind = 0;
            StringBuffer buf = ei.buf;
            ai.valueOffset = buf.length();
            // Looked up on first use and cached on the transform, so later calls reuse the same
            // mapper.
            if (transform.onOffType == null) {
                transform.onOffType = streamState.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            }
            ((net.solbero.core.xml.EnumerationMapper)transform.onOffType).unmapEnumeration(buf, enumIndex);
            // The value text is appended before the name "val"; e.g. buffer length 10 and 3 value
            // characters give valueOffset 10, valueLength 3, nameOffset 13, nameLength 3.
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("val");
            ai.nameLength = buf.length() - ai.nameOffset;
            // The attribute gets no prefix and the unknown namespace marker.
            ai.prefixLength = 0;
            ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }

    public final Object clone() {
        try {
            BooleanValueHandler si = (BooleanValueHandler) super.clone();
            // The copy shares transform and keeps the flags and enumIndex, but stays unbound until
            // its own sendEvent call.
            si.reader = null;
            return si;
        } catch (CloneNotSupportedException e) {
            // can "not happen"
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(net.solbero.core.xml.XmlCursor _xc) throws java.io.IOException {
    }

	public final void sendEvent(net.solbero.core.xml.XmlCursor streamState) throws java.io.IOException {
		reader = streamState;
		net.solbero.core.xml.ParseState ps = streamState.levels[streamState.elementLevel];
		net.solbero.core.xml.ElementEventListener handler = streamState.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		// A registered drawing-main handler receives the element and this handler and is stored on
		// the parse level; otherwise the generic handler gets a plain start event.
		if (handler != null) {
			((DrawingMainHandler)handler).handle(ps.elementId, ps.element, this);
			ps.namespaceHandler = handler;
		} else {
			streamState.eventHandler.startElement(ps.element);
		}
	}

	public final void sendEndEvent(net.solbero.core.xml.XmlCursor streamState) throws java.io.IOException {
		net.solbero.core.xml.ParseState ps = streamState.levels[streamState.elementLevel];
		net.solbero.core.xml.ElementEventListener handler = streamState.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		if (handler != null) {
			((DrawingMainHandler)handler).enterBooleanValueHandler(ps.elementId, ps.element);
		} else {
			streamState.eventHandler.endElement(ps.element);
		}
	}
    
	public boolean resolveRef(net.solbero.core.xml.XmlCursor streamState, int slotId, net.solbero.core.xml.StreamState innerMost) throws java.io.IOException {
		reader = reader;
		// Activates the cursor bound at sendEvent and always reports false.
		reader.makeActive();
		return false;
	}
    public final int moveNextChild(net.solbero.core.xml.XmlCursor streamState) throws java.io.IOException {
        net.solbero.core.xml.ParseState parent = streamState.levels[streamState.elementLevel - 1];
        if (!parent.element.elementEmpty) {
            // The end tag is read only when the parent is not empty and the cursor is deeper than
            // level 2; 0 is returned in every case, the value ChildSequenceHandler4 returns when
            // no child remains.
            if (streamState.elementLevel > 2) {
                // need to read end of Element
                streamState.readElementEnd(false);
            }
        }
        return 0;
    }
}
