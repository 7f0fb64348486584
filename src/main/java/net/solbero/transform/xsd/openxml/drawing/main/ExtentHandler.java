package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

/**
 * State supporting decode of elements with cx and cy attributes and no children.
 */
public final class ExtentHandler implements Cloneable, net.solbero.core.xml.CursorState {

	final DrawingMainTransform transform;
	public boolean active;
	public boolean modified;
	private boolean initialized = false;

	public ExtentHandler(final DrawingMainTransform t) {
		transform = t;
	}

	public ExtentHandler() {
		transform = null;
	}

	/**
	 * The value of cx. It keeps its last value when the attribute is missing from an element.
	 */
	public long width;
	/**
	 * The value of cy, kept in the same way as width.
	 */
	public long height;
	public net.solbero.core.xml.XmlCursor context;

	/* (non-Javadoc)
	 * @see net.solbero.core.xml.CursorState#readData(net.solbero.core.xml.XmlCursor)
	 */
	@Override
	public final void readData(final net.solbero.core.xml.XmlCursor context) throws IOException {
		active = false;
	}

	/**
	 * Runs the one-time initialization unless it has already run.
	 */
	public final void initOnce(final net.solbero.core.xml.TransformLookup l) throws IOException {
		// The flag is set on the first call, so later calls skip initialize.
		if (!initialized)
			initialize(l);
	}

	private void initialize(final net.solbero.core.xml.TransformLookup l) throws IOException {
		initialized = true;
	}

	/* (non-Javadoc)
	 * @see net.solbero.core.xml.CursorState#isModified()
	 */
	@Override
	public boolean isModified() {
		return modified;
	}

	/**
	 * Reads the cx and cy attributes of the current element.
	 */
	public final void readAttributes() throws IOException {
		// Attributes are read at most once while the state is active; unbind clears active again.
		if (active)
			return;

		active = true;
		modified = false;

		final net.solbero.core.xml.XmlCursor context = this.context;

		// The cursor is passed as the TransformLookup, so it must have been bound by sendEvent
		// before this call.
		initOnce(context);

		final net.solbero.core.xml.ElementInfo reader = context.getElementAttributeIds(transform);

		// Only kinds 69 and 70 are used; any other attribute is skipped.
		for (int index = 0; index < reader.attributeCount; ++index){
			final net.solbero.core.xml.ElementInfo.AttributeInfo ai = reader.attributes[index];
			final StringBuffer buf = ai.element.buf;
			final int valueOffset = ai.valueOffset;
			final int valueLength = ai.valueLength;

			switch(ai.kind) {
				case 69:
					// cx
					try {
						// parse the field
						width = Long.parseLong(buf.substring(valueOffset, valueOffset + valueLength));
					} catch (final NumberFormatException nfe) {
						// do nothing, set to zero
						width = 0;
					}
					break;
				case 70:
					// cy
					try {
						// parse the field
						height = Long.parseLong(buf.substring(valueOffset, valueOffset + valueLength));
					} catch (final NumberFormatException nfe) {
						// do nothing, set to zero
						height = 0;
					}
					break;
			}
		}
	}

	/* (non-Javadoc)
	 * @see net.solbero.core.xml.CursorState#unbind()
	 */
	@Override
	public final void unbind() throws IOException {
		if (!active)
			return;

		active = false;

		final net.solbero.core.xml.XmlCursor context = this.context;
		final net.solbero.core.xml.ElementInfo e = context.levels[context.elementLevel].element;
		final net.solbero.core.xml.ElementInfo oldEl = context.levels[context.elementLevel].element;

		// protect the char array behind the current element info
		context.protectBuffer(e.buf);
		// Both attributes are always written back from width and height, even when the values have
		// not changed.
		writeAttributes(context, oldEl, e);
	}

	/* (non-Javadoc)
	 * @see net.solbero.core.xml.CursorState#write(net.solbero.core.xml.TransformLookup, net.solbero.core.xml.NamespaceResolver, net.solbero.core.xml.XmlNamespace, java.lang.String, net.solbero.core.xml.ElementInfo)
	 */
	@Override
	public final void write(final net.solbero.core.xml.TransformLookup l, 
							final net.solbero.core.xml.NamespaceResolver context, 
							final net.solbero.core.xml.XmlNamespace e, 
							final String n, 
							final net.solbero.core.xml.ElementInfo i) throws IOException {
		// write out the top-level element
		i.reset();
		i.elementOffset = 0;
		i.buf.append(n);
		i.elementLength = i.buf.length();
		i.elementNamespace = e;

		// set up namespace prefix
		if (i.elementNamespace == i.defaultNamespace)
			i.prefixLength = 0;
		else {
			String p = i.mapNamespace(i.elementNamespace, context);
			i.prefixOffset = i.buf.length();
			i.buf.append(p);
			i.prefixLength = i.buf.length() - i.prefixOffset;
		}

		// write out the defined attributes
		writeAttributes(l, context, i);
	}

	public final void writeAttributes(final net.solbero.core.xml.TransformLookup l, 
								final net.solbero.core.xml.NamespaceResolver context, 
								final net.solbero.core.xml.ElementInfo i) throws IOException {

		// attributeCount is reset so attribute slots are reused; a slot is created only when it is
		// still null.
		i.modified = true;
		final Object ii = null;
		i.attributeCount = 0;

		{
			// construct the attribute location data
			net.solbero.core.xml.ElementInfo.AttributeInfo ai = i.attributes[i.attributeCount];
			if (ai == null)
				ai = i.attributes[i.attributeCount] =
					i.newAttribute();

			++i.attributeCount;
			ai.kind = 0;
			final StringBuffer buf = i.buf;
			// The value is stored before the name in the shared buffer; each offset is the buffer
			// length just before its append.
			ai.valueOffset = buf.length();
			// add the value into the buffer
			buf.append(width);
			ai.valueLength = buf.length() - ai.valueOffset;

			// add name to buffer
			ai.nameOffset = buf.length();
			// cx
			buf.append("cx");
			ai.nameLength = buf.length() - ai.nameOffset;
			ai.prefixLength = 0; // default or no namespace
			// Written with no prefix and an unknown namespace, so the attribute is unqualified.
			ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		
		{
			// construct the attribute location data
			net.solbero.core.xml.ElementInfo.AttributeInfo ai = i.attributes[i.attributeCount];
			if (ai == null)
				ai = i.attributes[i.attributeCount] =
					i.newAttribute();

			++i.attributeCount;
			ai.kind = 0;
			final StringBuffer buf = i.buf;
			ai.valueOffset = buf.length();
			// add the value into the buffer
			buf.append(height);
			ai.valueLength = buf.length() - ai.valueOffset;

			// add name to buffer
			ai.nameOffset = buf.length();
			// cy
			buf.append("cy");
			ai.nameLength = buf.length() - ai.nameOffset;
			ai.prefixLength = 0; // default or no namespace
			ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
	}

	/* (non-Javadoc)
	 * @see net.solbero.core.xml.CursorState#clone()
	 */
	@Override
	public final Object clone() {
	    try {
	    	final ExtentHandler handler = (ExtentHandler)super.clone();
	    	// The clone starts without a cursor but keeps width and height.
	    	handler.context = null;
			return handler;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	/* (non-Javadoc)
	 * @see net.solbero.core.xml.CursorState#setVariables(net.solbero.core.xml.XmlCursor)
	 */
	@Override
	public void setVariables(final net.solbero.core.xml.XmlCursor context) throws IOException {
	}

	/* (non-Javadoc)
	 * @see net.solbero.core.xml.CursorState#sendEvent(net.solbero.core.xml.XmlCursor)
	 */
	@Override
	public final void sendEvent(final net.solbero.core.xml.XmlCursor context) throws IOException {
		this.context = context;
		final net.solbero.core.xml.ParseState l = context.levels[context.elementLevel];
		final net.solbero.core.xml.ElementEventListener current = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		if (current != null) {
			((DrawingMainHandler)current).handle(l.elementId, l.element, this);
			// Only a handler registered for this namespace is stored on the level.
			l.namespaceHandler = current;
		}
		else {
			context.eventHandler.startElement(l.element);
		}
	}

	/* (non-Javadoc)
	 * @see net.solbero.core.xml.CursorState#sendEndEvent(net.solbero.core.xml.XmlCursor)
	 */
	@Override
	public final void sendEndEvent(final net.solbero.core.xml.XmlCursor context) throws IOException {
		final net.solbero.core.xml.ParseState l = context.levels[context.elementLevel];
		final net.solbero.core.xml.ElementEventListener current = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		if (current != null) {
			((DrawingMainHandler)current).enterExtentHandler(l.elementId, l.element);
		}
		else {
			context.eventHandler.endElement(l.element);
		}
	}

	/* (non-Javadoc)
	 * @see net.solbero.core.xml.CursorState#resolveRef(net.solbero.core.xml.XmlCursor, int, net.solbero.core.xml.StreamState)
	 */
	@Override
	public boolean resolveRef(final net.solbero.core.xml.XmlCursor context, final int ref, final net.solbero.core.xml.StreamState s) throws IOException {
		// reactivates the cursor this state was bound to, not the one passed in
		final net.solbero.core.xml.XmlCursor bound = this.context;
		this.context = bound;
		// The cursor passed in is not used; this one must have been set by sendEvent.
		this.context.makeActive();
		return false;
	}

	/* (non-Javadoc)
	 * @see net.solbero.core.xml.CursorState#moveNextChild(net.solbero.core.xml.XmlCursor)
	 */
	@Override
	public final int moveNextChild(final net.solbero.core.xml.XmlCursor context) throws IOException {
		// no children: just consume the end of a non-empty, nested element
		if (!context.levels[context.elementLevel - 1].element.elementEmpty &&
			context.elementLevel > 2)
			context.readElementEnd(false);
		// There is never a child element, so 0 always ends this element. The element end is read
		// only when the parent is not empty and the level is deeper than 2.
		return 0;
	}
}
