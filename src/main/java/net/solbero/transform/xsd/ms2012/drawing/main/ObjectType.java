/*
 * Holds three optional attributes, objectId, isActiveX and linkType, each present only when its
 * has-flag is set, and writes them into an element's buffer. Events follow the EnumerationType
 * pattern: sendEvent keeps the cursor and reports to a DrawingMainHandler2 registered for the
 * namespace, also recording that handler on the parse state, or else uses the cursor's generic
 * handler. write rebuilds the element name and prefix and then the attributes, while unbind does
 * the attribute write later using the saved cursor. clone gives a copy that shares the values but
 * has no cursor.
 */
package net.solbero.transform.xsd.ms2012.drawing.main;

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

public final class ObjectType implements Cloneable, CursorState {
    /**
     * Only clears the pending write; the attributes are not read here.
     */
    public final void readData(XmlCursor r) throws IOException {
        hasPendingWrite = false;

    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Same deferred-write pattern as EnumerationType: it acts only after hasPendingWrite is set,
     * and clears the flag first. Here content and element are the same element.
     */
    public final void unbind() throws IOException {
		if (!this.hasPendingWrite)
            return;
        this.hasPendingWrite = false;
        XmlCursor r = this.reader;
        ParseState state = r.levels[r.elementLevel];
        ElementInfo content = state.element;
        ElementInfo element = r.levels[r.elementLevel].element;
        r.protectBuffer(content.buf);
        this.writeAttributes(r, element, content);
    }

    public final void write(
            TransformLookup r,
            NamespaceResolver nr,
            XmlNamespace namespace,
            String localName,
            ElementInfo element) throws IOException {
        String prefix = null;
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace ==
                element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            prefix = element.mapNamespace(element.elementNamespace,
                nr);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
		this.writeAttributes(r, nr, element);
    }

    public final void writeAttributes(
            TransformLookup r,
            NamespaceResolver nr,
            ElementInfo e) throws IOException {
        StringBuffer b = null;
        ElementInfo.AttributeInfo ai = null;
		// attributeCount restarts at 0, so these attributes replace any the element had; slots are
		// reused and created only when empty. They go in the fixed order objectId, isActiveX,
		// linkType: with hasObjectId and hasLinkType set and hasActiveX clear, the count ends at
		// 2, using slots 0 and 1.
		e.modified = true;
		e.attributeCount = 0;
        if (hasObjectId) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] =
                    e.newAttribute();
            }
            ai = e.attributes[e.attributeCount];
            e.attributeCount++;
            ai.kind = 0;
            b = e.buf;
            // Each attribute puts its value and then its name into buf as offset and length pairs:
            // with 20 chars in buf and objectId "ab", the value sits at offset 20 with length 2
            // and the name "objectId" at offset 22 with length 8.
            ai.valueOffset = b.length();
            // A null objectId still yields the attribute, with an empty value, since hasObjectId
            // alone decides whether it is present.
            if (objectId != null)
                b.append(objectId);
            ai.valueLength =
                b.length() - ai.valueOffset;
            ai.nameOffset = b.length();
            b.append("objectId");
            ai.nameLength =
                b.length() - ai.nameOffset;
            // Attributes are unprefixed and carry unknownNamespace.
            ai.prefixLength = 0;
            ai.namespace =
                XmlNamespace.unknownNamespace;
        }
        if (hasActiveX) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] =
                    e.newAttribute();
            }
            ai = e.attributes[e.attributeCount];
            e.attributeCount++;
            ai.kind = 0;
            b = e.buf;
            ai.valueOffset = b.length();
            // StringBuffer.append(boolean) writes the text true or false.
            b.append(activeX);
            ai.valueLength =
                b.length() - ai.valueOffset;
            ai.nameOffset = b.length();
            b.append("isActiveX");
            ai.nameLength =
                b.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace =
                XmlNamespace.unknownNamespace;
        }
        if (hasLinkType) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] =
                    e.newAttribute();
            }
            ai = e.attributes[e.attributeCount];
            e.attributeCount++;
            ai.kind = 0;
            b = e.buf;
            ai.valueOffset = b.length();
            if (linkType != null)
                b.append(linkType);
            ai.valueLength =
                b.length() - ai.valueOffset;
            ai.nameOffset = b.length();
            b.append("linkType");
            ai.nameLength =
                b.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace =
                XmlNamespace.unknownNamespace;
        }

        }

    public final Object clone() {
        try {
            ObjectType copy =
                (ObjectType)super.clone();
            // super.clone copies fields shallowly; reader is dropped so the copy cannot reach the
            // original's cursor, and it stays null until the copy's own sendEvent.
            copy.reader = null;
            return copy;
        } catch (CloneNotSupportedException ex) {
            // Cannot be reached, since the class implements Cloneable.
            throw new Error("Can't happen???");
        }
	}

	public void setVariables(XmlCursor r) throws IOException {
	}

	public final void sendEvent(XmlCursor r) throws IOException {
		this.reader = r;
		ParseState state = r.levels[r.elementLevel];
		ElementInfo element = state.element;
		ElementEventListener eventHandler =
			r.getEventHandler(XmlNamespace.ms_2012_drawing_main);
		if (eventHandler != null) {
			((DrawingMainHandler2)eventHandler).
				startObjectElement(state.elementId,
				element, this);
			// The handler is recorded on the parse state only in this branch; with no handler the
			// state is left unchanged.
			state.namespaceHandler = eventHandler;
		} else {
			r.eventHandler.startElement(element);
		}
	}

	public final void sendEndEvent(XmlCursor r) throws IOException {
		ParseState state = r.levels[r.elementLevel];
		ElementEventListener eventHandler = r.getEventHandler(XmlNamespace.ms_2012_drawing_main);
		if (eventHandler != null) {
			((DrawingMainHandler2)eventHandler).
				endObjectElement(state.elementId,
				state.element);
		} else {
			r.eventHandler.endElement(state.element);
		}
	}

	/**
	 * Needs a prior sendEvent on this object; a clone or a fresh instance has reader null.
	 */
	public boolean resolveRef(
			XmlCursor r,
			int i,
			StreamState localReference) throws IOException {
		// reactivates the cursor saved by sendEvent, not the one passed in
		this.reader.makeActive();
		return false;
	}

	/**
	 * Same end-of-element rule as EnumerationType.moveNextChild; no children are read.
	 */
	public final int moveNextChild(XmlCursor r) throws IOException {
		if (!r.levels[r.elementLevel - 1].element.elementEmpty
            && r.elementLevel > 2)
			r.readElementEnd(false);
		return 0;
	}

    public ObjectType(MS2012DrawingMainTransform transform) {
        this.transform = transform;
    }

    public ObjectType() {
        this(null);
    }
    private boolean initialized = false;
    /**
     * Null when built with the no-argument constructor; the shown methods never read it.
     */
    final MS2012DrawingMainTransform transform;

    public XmlCursor reader;
    public boolean hasPendingWrite;

    public String objectId;
    public boolean hasObjectId;
    public boolean activeX;
    public boolean hasActiveX;
    public String linkType;
    public boolean hasLinkType;
    public boolean modified;
}
