/*
 * Handles a drawing-namespace element whose text is one keyword from the transform's keyword
 * table, held as valueIndex. As an EnumerationMapper it turns text into an index through the
 * transform, and an index back into text through DrawingMainTransform.keywordNames, with index 0
 * standing for no text. write builds the element name and prefix, then writeValue appends the
 * keyword as simple content; unbind repeats writeValue on the cursor's current element when
 * pending is set. sendEvent passes start and text to a registered namespace handler or to the
 * generic event handler, and moveNextChild only consumes the end tag.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

public final class EnumerationElementHandler2 implements net.solbero.core.xml.EnumerationMapper {


    /**
     * Keyword index written by writeValue; 0 yields empty content.
     */
    public int valueIndex;

    public boolean pending;

    public boolean modified;

    public net.solbero.core.xml.XmlCursor reader;

    DrawingMainTransform transform;

    public EnumerationElementHandler2(DrawingMainTransform transform) {
        this.transform = transform;
    }
    public EnumerationElementHandler2() {
        this(null);
    }

    public final void readData(net.solbero.core.xml.XmlCursor streamState) throws java.io.IOException {
        pending = false;
        // Unlike the attribute-only handlers, this reads the element's simple content.
        streamState.readSimpleContent();
    }

    public boolean isModified() {
        return modified;
    }

    public final void unbind() throws java.io.IOException {
        if (!pending) {
            return;
        }
        // Cleared before the rewrite, so a repeated unbind is a no-op.
        pending = false;
        net.solbero.core.xml.XmlCursor streamState = reader;
        net.solbero.core.xml.ElementInfo ei = streamState.levels[streamState.elementLevel].element;
        streamState.protectBuffer(ei.buf);
        writeValue(streamState, ei);
    }

    public void writeValue(net.solbero.core.xml.TransformLookup streamState, net.solbero.core.xml.ElementInfo ei) throws java.io.IOException {
        ei.modified = true;
        StringBuffer buf = ei.buf;
        // Offset and length bracket whatever unmapEnumeration appends; e.g. buffer length 8 and a
        // 5-character keyword give offset 8 and length 5, while index 0 gives length 0.
        ei.simpleContentOffset = ei.buf.length();
        unmapEnumeration(buf, valueIndex);
        ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;

    }

    public final void write(net.solbero.core.xml.TransformLookup streamState, net.solbero.core.xml.NamespaceResolver nsMap, net.solbero.core.xml.XmlNamespace namespace, String localName, net.solbero.core.xml.ElementInfo ei) throws java.io.IOException {
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(localName);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = namespace;
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            String prefix = ei.mapNamespace(ei.elementNamespace, nsMap);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeValue(streamState, ei);
    }

    public int mapEnumeration(StringBuffer buf, int nameOffset, int nameLen) throws net.solbero.core.TransformException {
        // Empty text maps to 0 without calling the transform, which matches unmapEnumeration
        // writing nothing for 0.
        if (nameLen == 0) {
            return 0;
        }
        return transform.lookupEnumeration(buf, nameOffset, nameLen);
    }

    public void unmapEnumeration(StringBuffer buf, int ivalue) throws net.solbero.core.TransformException {
        // Index 0 appends nothing; any other index must lie within keywordNames, or the array
        // access throws.
        if (ivalue != 0) {
            buf.append(DrawingMainTransform.keywordNames[ivalue]);
        }
    }

    public void setVariables(net.solbero.core.xml.XmlCursor _xc) {
    }

	public final void sendEvent(net.solbero.core.xml.XmlCursor streamState) throws java.io.IOException {
		reader = streamState;
		net.solbero.core.xml.ParseState ps = streamState.levels[streamState.elementLevel];
        net.solbero.core.xml.ElementInfo ei = ps.element;
		net.solbero.core.xml.ElementEventListener handler = streamState.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		// Unlike the other handlers here, the namespace handler is not stored on the parse level.
		if (handler != null) {
			((DrawingMainHandler)handler).handle(ps.elementId, ei, this);
		} else {
			streamState.eventHandler.startElement(ei);
			// Text is sent only when there is content, so index 0 produces a start event with no
			// text event.
			if (ei.simpleContentLength > 0)
				streamState.eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
		}
	}

	public final void sendEndEvent(net.solbero.core.xml.XmlCursor streamState) throws java.io.IOException {
		net.solbero.core.xml.ParseState ps = streamState.levels[streamState.elementLevel];
		net.solbero.core.xml.ElementEventListener handler = streamState.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		if (handler != null) {
			((DrawingMainHandler)handler).enterEnumerationElementHandler2(ps.elementId, ps.element);
		} else {
			streamState.eventHandler.endElement(ps.element);
		}
	}
	public boolean resolveRef(net.solbero.core.xml.XmlCursor streamState, int slotId, net.solbero.core.xml.StreamState innerMost) {
		// Always false and, unlike the other handlers, leaves the cursor untouched.
		return false;
	}
    public final int moveNextChild(net.solbero.core.xml.XmlCursor streamState) throws java.io.IOException {
        net.solbero.core.xml.ParseState parent = streamState.levels[streamState.elementLevel - 1];
        if (!parent.element.elementEmpty) {
            // The end tag is read only when the parent is not empty and the cursor is deeper than
            // level 2; 0 is returned either way.
            if (streamState.elementLevel > 2) {
                // need to read end of Element
                streamState.readElementEnd(false);
            }
        }
        return 0;
    }
}
