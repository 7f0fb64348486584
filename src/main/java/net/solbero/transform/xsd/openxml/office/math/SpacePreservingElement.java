/*
 * Handles a math-namespace element with text content and an optional xml:space attribute, holding
 * both in fields between reading and writing. sendEvent stores the cursor and forwards the element
 * to an OfficeMathHandler or to the generic handler. bind then copies the text into content and
 * maps xml:space to the integer spaceValue through the foreign Anon_space enumeration type, which
 * is looked up when the transform's cached value is null. writeAttributes, reached from write or
 * unbind, appends the text back and, if the attribute was present, its mapped value, name and
 * prefix. bind and unbind act only on a change of the active flag and need the cursor saved by
 * sendEvent.
 */
package net.solbero.transform.xsd.openxml.office.math;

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

public final  class SpacePreservingElement implements Cloneable, CursorState {
	public SpacePreservingElement(OfficeMathTransform t) {
		transform = t;
	}
	public SpacePreservingElement() {
		this(null);
	}
    @Override
    public final void readData(XmlCursor parent) throws java.io.IOException {
        // Leaving the element unbound means the next bind copies the text and attribute afresh.
        active = false;
        parent.readSimpleContent();
    }

	/**
	 * The first call only sets loaded. Every call clears hasSpaceAttribute, so a flag from an
	 * earlier bind does not survive into the next scan.
	 */
	public final void ensureLoaded(TransformLookup lookup) throws java.io.IOException {
        if (!loaded) {
            markLoaded(lookup);
        }
        hasSpaceAttribute = false;
	}
	private void markLoaded(TransformLookup lookup) throws java.io.IOException {
        loaded = true;
	}
    @Override
    public boolean isModified() {
        return modified;
    }
    public final void bind() throws java.io.IOException {
        // A second bind while active keeps the fields as they are; otherwise modified is cleared
        // and active set before reading.
        if (active)
            return;
        modified = false;
        active = true;
        TransformLookup lookup = context;
        ensureLoaded(lookup);
        ElementInfo element = context.levels[context.elementLevel].element;
        {
            StringBuffer buf = element.buf;
            int offset = element.simpleContentOffset;
            int length = element.simpleContentLength;
            // The text is copied out of the shared buffer: offset 8 and length 3 take characters 8
            // to 10.
            content = buf.substring(offset, offset + length);
        }
        ElementInfo attrs = context.getElementAttributeIds(transform);
        // Only attribute kind 4029 is kept; every other attribute is ignored here and is therefore
        // not written back by writeAttributes.
        for (int i = 0; i < attrs.attributeCount; i++) {
            ElementInfo.AttributeInfo attr2 = attrs.attributes[i];
            StringBuffer buf = attr2.element.buf;
            int offset = attr2.valueOffset;
            int length = attr2.valueLength;
            switch (attr2.kind) {
                // xml:space attribute
                case 4029:
                    hasSpaceAttribute = true;
                    // The lookup happens only while the cached type is null, and the result is
                    // kept on the shared transform for later elements.
                    if (transform.anonSpaceType == null) {
                        transform.anonSpaceType = lookup.getForeignType(XmlNamespace.xml, "Anon_space");
                    }
                    spaceValue = ((EnumerationMapper) transform.anonSpaceType).mapEnumeration(buf, offset, length);
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    public final void unbind() throws java.io.IOException {
        if (!active)
            return;
        active = false;
        XmlCursor writer = context;
        ElementInfo element = writer.levels[writer.elementLevel].element;
        // Both locals name the element at the cursor's current level, which is rewritten in place
        // from content and spaceValue.
        ElementInfo oldElement = writer.levels[writer.elementLevel].element;
        writer.protectBuffer(element.buf);
        writeAttributes(writer, oldElement, element);
    }
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver defaultResolver, XmlNamespace namespace, String type, ElementInfo element) throws java.io.IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(type);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            String prefix = element.mapNamespace(element.elementNamespace, defaultResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(lookup, defaultResolver, element);
    }
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver defaultResolver, ElementInfo element) throws java.io.IOException {
        element.modified = true;
        StringBuffer buf = element.buf;
        // The text goes first, with its offset and length recorded. A buffer of length 4 with
        // content "a b" gives offset 4 and length 3; null content gives length 0.
        element.simpleContentOffset = element.buf.length();
        if (content != null)
            buf.append(content);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
        // All earlier attributes are discarded; at most the xml:space attribute is rebuilt, in
        // slot 0.
        element.attributeCount = 0;
        if (hasSpaceAttribute) {
            // The slot is reused when it already exists and allocated otherwise.
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            {
                StringBuffer sb = element.buf;
                // Value, name and prefix are appended to the same buffer in that order, each
                // recorded as offset and length. A value "preserve" starting at 7 gives
                // valueLength 8, nameOffset 15, nameLength 5 and prefixOffset 20.
                attr.valueOffset = sb.length();
                if (transform.anonSpaceType == null) {
                    transform.anonSpaceType = lookup.getForeignType(XmlNamespace.xml, "Anon_space");
                }
                EnumerationMapper mapper = (EnumerationMapper) transform.anonSpaceType;
                mapper.unmapEnumeration(sb, spaceValue);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("space");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.namespace = XmlNamespace.xml;
            {
                // The prefix comes from mapNamespace for the xml namespace rather than from a
                // fixed string.
                String prefix = element.mapNamespace(attr.namespace, defaultResolver);
                attr.prefixOffset = buf.length();
                buf.append(prefix);
                attr.prefixLength = buf.length() - attr.prefixOffset;
            }
        }
    }
    @Override
    public final Object clone() {
        try {
            SpacePreservingElement clone = (SpacePreservingElement) super.clone();
            // The copy keeps content, spaceValue and the flags but not the cursor; the Error
            // branch cannot run since the class implements Cloneable.
            clone.context = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
    @Override
    public void setVariables(XmlCursor context) throws java.io.IOException {
    }
    @Override
    public final void sendEvent(XmlCursor context) throws java.io.IOException {
        this.context = context;
        ParseState ps = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_office_math);
        if (handler != null) {
            ((OfficeMathHandler) handler).readPart(ps.elementId, ps.element, this);
            // Only on the handler path is the level's namespace handler recorded.
            ps.namespaceHandler = handler;
        }
        else {
            context.eventHandler.startElement(ps.element);
            {
                // Without a math handler, a text event follows the start event only when there is
                // text.
                if (ps.element.simpleContentLength > 0)
                    context.eventHandler.text(ps.element.buf, ps.element.simpleContentOffset, ps.element.simpleContentLength);
            }
        }
    }
    @Override
    public final void sendEndEvent(XmlCursor context) throws java.io.IOException {
        ParseState ps = null;
        ps = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_office_math);
        if (handler != null) {
            ((OfficeMathHandler) handler).enterPart17(ps.elementId, ps.element);
        }
        else {
            context.eventHandler.endElement(ps.element);
        }
    }
    @Override
    public boolean resolveRef(XmlCursor context, int refType, StreamState refState) throws java.io.IOException {
        // Relies on context having been stored by sendEvent; the reference is always reported as
        // unresolved.
        this.context.makeActive();
        return false;
    }
    @Override
    public final int moveNextChild(XmlCursor parent) throws java.io.IOException {
    	    int index=0;
	    // The enclosing element's end is consumed only when it is not empty and the level is
	    // deeper than 2; the result is always 0.
	    if (!parent.levels[parent.elementLevel - 1].element.elementEmpty) {
	        if (parent.elementLevel > 2) {
	            parent.readElementEnd(false);
	        }
	    }
	    return index;
    }
    private boolean loaded = false;
    final OfficeMathTransform transform;
    public XmlCursor context;
    public boolean active;
    public boolean modified;
	public int spaceValue;
	public boolean hasSpaceAttribute;
	public String content;
}
