package net.solbero.transform.xsd.openxml.drawing.main;

/**
 * Cursor state for an element whose only data is a "val" attribute holding an enumeration index.
 */
public final class EnumAttributeHandler implements Cloneable, net.solbero.core.xml.CursorState {

	final DrawingMainTransform transform;

	public EnumAttributeHandler(DrawingMainTransform t) {
        transform = t;
    }

    /**
     * The no-argument form leaves transform null, so writing with writeAttribute set would fail.
     */
    public EnumAttributeHandler() { transform = null; }


    public int enumIndex;
    /**
     * When false, the element is written with no attributes.
     */
    public boolean writeAttribute;

    public net.solbero.core.xml.XmlCursor context;

    /** Resets the pending flag; the element has no simple content to read. */
    @Override
    public final void readData(net.solbero.core.xml.XmlCursor p) throws java.io.IOException {
        pending = false;
    }

    /** Whether the node is pending */
    public boolean pending;

    /** Whether the node has been modified */
    public boolean modified;

    @Override
    public boolean isModified() {
        return modified;
    }

    /** Writes the pending output to the output stream. */
    @Override
    public final void unbind() throws java.io.IOException {
        if (!pending) return;
        pending = false;
        net.solbero.core.xml.XmlCursor p = context;
        net.solbero.core.xml.ElementInfo ei = p.levels[p.elementLevel].element;
        // Both names refer to the same element; pei is passed as the resolver argument of
        // writeValAttribute.
        net.solbero.core.xml.ElementInfo pei = p.levels[p.elementLevel].element;
        p.protectBuffer(ei.buf);
        writeValAttribute(p, pei, ei);
    }

    @Override
    public final void write(
        net.solbero.core.xml.TransformLookup state, net.solbero.core.xml.NamespaceResolver res,
        net.solbero.core.xml.XmlNamespace namespace, String localName,
        net.solbero.core.xml.ElementInfo ei) throws java.io.IOException {
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(localName);
        ei.elementLength = ei.buf.length() - ei.elementOffset;
        ei.elementNamespace = namespace;
        if (ei.elementNamespace == ei.defaultNamespace)
            ei.prefixLength = 0;
        else {
            String prefix = ei.mapNamespace(ei.elementNamespace, res);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }

        writeValAttribute(state, res, ei);
    }
	/** Rebuilds the attribute list; adds the "val" attribute when writeAttribute is set. */
	public final void writeValAttribute(
		net.solbero.core.xml.TransformLookup state, net.solbero.core.xml.NamespaceResolver res,
		net.solbero.core.xml.ElementInfo ei) throws java.io.IOException {
		ei.modified = true;
		net.solbero.core.xml.ElementInfo.AttributeInfo ai = null;
		// The attribute list is rebuilt from empty, so at most the one "val" attribute remains.
		ei.attributeCount = 0;
        if (!writeAttribute) {
            return;
        }
        // Attribute slots are created lazily and reused across writes.
        if (ei.attributes[ei.attributeCount] == null)
            ei.attributes[ei.attributeCount] = ei.newAttribute();
		ai = ei.attributes[ei.attributeCount];
		ei.attributeCount += 1;
		ai.kind = 0;
		java.lang.StringBuffer buf = ei.buf;
		// The value is appended before the name, so each offset is taken just before its own
		// append.
		ai.valueOffset = buf.length();
        transform.valEnumeration.unmapEnumeration(buf, enumIndex);
		ai.valueLength = buf.length() - ai.valueOffset;
		ai.nameOffset = buf.length();
		buf.append("val");
		ai.nameLength = buf.length() - ai.nameOffset;
		ai.prefixLength = 0;
		// The attribute is written without a prefix and with no known namespace.
		ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
	}


/**
 * Makes a shallow copy of the object.
 */
@Override
public final Object clone() {
    try {
        EnumAttributeHandler result = (EnumAttributeHandler)super.clone();
        // The copy must not share the original's cursor; sendEvent binds it again.
        result.context = null;
        return result;
    } catch (CloneNotSupportedException ex) {
        throw new Error("Can't happen???");
    }
}

    /** This handler has no variables to capture. */
	@Override
	public void setVariables(net.solbero.core.xml.XmlCursor p) throws java.io.IOException {
	}

    /** Sends the handler's start event.
     * If a namespace event handler is registered, it receives this handler
     * and becomes the level's namespace handler.
     */
@Override
public final void sendEvent(net.solbero.core.xml.XmlCursor p) throws java.io.IOException {
	context = p;
	net.solbero.core.xml.ParseState ps = p.levels[p.elementLevel];
	net.solbero.core.xml.ElementEventListener h =
		p.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
	if (h != null) {
		((DrawingMainHandler)h).handle(ps.elementId, ps.element, this);
        ps.namespaceHandler = h;
    }
	else
		p.eventHandler.startElement(ps.element);
}

    /** Sends an end event for the handler and this element. */
@Override
public final void sendEndEvent(net.solbero.core.xml.XmlCursor p) throws java.io.IOException {
	net.solbero.core.xml.ParseState ps = p.levels[p.elementLevel];
	net.solbero.core.xml.ElementEventListener h =
		p.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
	if (h != null)
		((DrawingMainHandler)h).enterEnumAttributeHandler(ps.elementId, ps.element);
	else
		p.eventHandler.endElement(ps.element);
}

    /**
     * Makes the bound cursor active again.
     * Always returns false: this handler resolves no references.
     */
@Override
public boolean resolveRef(
	net.solbero.core.xml.XmlCursor p, int index,
	net.solbero.core.xml.StreamState state) throws java.io.IOException {
        boolean matched = false;
        // Fails when sendEvent has not yet bound a cursor.
        context.makeActive();
	return matched;
}

    /** The element has no child elements: reads up to its end
     * tag when it is not empty and returns 0.
     */
@Override
public final int moveNextChild(net.solbero.core.xml.XmlCursor p) throws java.io.IOException {
	net.solbero.core.xml.ElementInfo ei = p.levels[p.elementLevel - 1].element;
	// Nothing remains to read when the parent was an empty tag or the level is 2 or less.
	if ((ei.elementEmpty) || (p.elementLevel <= 2))
		return 0;
	p.readElementEnd(false);
        return 0;
}
}
