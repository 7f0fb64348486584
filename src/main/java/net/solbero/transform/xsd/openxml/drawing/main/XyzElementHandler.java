/*
 * Cursor state for an element that carries three attributes x, y and z whose values come from the
 * public xCoord, yCoord and zCoord fields. write rebuilds the element name and prefix in its
 * buffer, then writeCoordinates appends each value followed by its name and records their offsets
 * in attribute slots 0 to 2; unbind repeats the attribute step when pending is set. sendEvent
 * saves the cursor and dispatches the start to the drawing-main namespace listener or, without
 * one, the cursor's generic handler, and sendEndEvent does the same for the end. moveNextChild
 * never descends into children and always returns 0.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.StringBufferLongs;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class XyzElementHandler
    implements Cloneable, CursorState {
    final DrawingMainTransform transform;

    /**
     * Set by sendEvent and read by unbind and resolveRef.
     */
    public XmlCursor context;
    /**
     * When false, unbind returns at once; readData clears it.
     */
    public boolean pending;
    public boolean modified;
    private boolean ready = false;
    /**
     * Written out as the x, y and z attribute values by writeCoordinates; readData does not fill
     * them, so they must be set before write or unbind.
     */
    public long xCoord;
    public long yCoord;
    public long zCoord;

    public XyzElementHandler(DrawingMainTransform tx) {

        transform = tx;
    }
    public XyzElementHandler() {
        transform = null;
    }

    @Override
    public final void
    readData(final XmlCursor ex)
	throws IOException
    {
	pending = false;
    }

    @Override
    public boolean isModified() {
	return modified;
    }

    @Override
    public final void
    unbind()
	throws IOException
    {
	if (!pending) {
	    return;
	}
	pending = false;

	XmlCursor ex = this.context;
	ElementInfo pickedElement = ex.levels[ex.elementLevel].element;
	ElementInfo parentElement = ex.levels[ex.elementLevel].element;
	// Protects the buffer before the coordinate attributes are appended to it; the cursor is
	// passed as the lookup argument.
	ex.protectBuffer(pickedElement.buf);
	writeCoordinates(ex, parentElement, pickedElement);
    }

    @Override
    public final void
    write(final TransformLookup lu,
          final NamespaceResolver resolver,
	  final XmlNamespace namespace,
	  final String name,
	  final ElementInfo pickedElement)
        throws IOException
    {
	    // reset the pointers for the picked element
	    pickedElement.reset();
	    pickedElement.elementOffset = 0;
	    pickedElement.buf.append(name);
	    // With an empty buffer and name "abc", the name occupies offsets 0 to 3.
	    pickedElement.elementLength = pickedElement.buf.length();
	    pickedElement.elementNamespace = namespace;
	    // The same object as the default namespace means no prefix, so prefixLength is 0.
	    if (pickedElement.elementNamespace
		    == pickedElement.defaultNamespace) {
		pickedElement.prefixLength = 0;
	    } else {
		String prefix =
		    pickedElement.mapNamespace(pickedElement.elementNamespace,
					       resolver);
		// The prefix follows the name: with name "abc" and prefix "p" the offset is 3 and the
		// length 1.
		pickedElement.prefixOffset = pickedElement.buf.length();
		pickedElement.buf.append(prefix);
		pickedElement.prefixLength = pickedElement.buf.length() -
		    pickedElement.prefixOffset;
	    }
	    writeCoordinates(lu, resolver, pickedElement);
    }

    public final void writeCoordinates(final TransformLookup lu,
            final NamespaceResolver resolver,
	      final ElementInfo pickedElement)
      throws IOException
	{
	    pickedElement.modified = true;

	    // Starting the count at 0 makes x, y and z fill slots 0, 1 and 2 in that order, so earlier
	    // attributes are replaced.
	    pickedElement.attributeCount = 0;

	    // x, y and z attributes
	    ElementInfo.AttributeInfo attr = null;
	    // A slot object is created only when empty; an existing one is reused and its fields
	    // overwritten.
	    if (pickedElement.attributes[pickedElement.attributeCount]
		== null) {
		pickedElement.attributes[pickedElement.attributeCount]
		= pickedElement.newAttribute();

	    }
	    attr = pickedElement.attributes[pickedElement.attributeCount];
	    pickedElement.attributeCount++;
	    attr.kind = 0;

	    StringBuffer buf = pickedElement.buf;
	    // The value is appended before the name: with buffer length 10 and a value that appends
	    // two characters, valueOffset is 10, valueLength 2, nameOffset 12 and nameLength 1.
	    attr.valueOffset = buf.length();
	    StringBufferLongs.append(buf, xCoord);
	    attr.valueLength = buf.length() - attr.valueOffset;

	    attr.nameOffset = buf.length();
	    buf.append("x");
	    attr.nameLength = buf.length() - attr.nameOffset;
	    // No prefix and the unknown namespace leave the attribute unqualified.
	    attr.prefixLength = 0;
	    attr.namespace = XmlNamespace.unknownNamespace;

	    // The same steps repeat for y in slot 1.
	    if (pickedElement.attributes[pickedElement.attributeCount]
		== null) {
		pickedElement.attributes[pickedElement.attributeCount]
		= pickedElement.newAttribute();

	    }
	    attr = pickedElement.attributes[pickedElement.attributeCount];
	    pickedElement.attributeCount++;
	    attr.kind = 0;

	    buf = pickedElement.buf;
	    attr.valueOffset = buf.length();
	    StringBufferLongs.append(buf, yCoord);
	    attr.valueLength = buf.length() - attr.valueOffset;

	    attr.nameOffset = buf.length();
	    buf.append("y");
	    attr.nameLength = buf.length() - attr.nameOffset;
	    attr.prefixLength = 0;
	    attr.namespace = XmlNamespace.unknownNamespace;

	    // And again for z in slot 2, leaving attributeCount at 3.
	    if (pickedElement.attributes[pickedElement.attributeCount]
		== null) {
		pickedElement.attributes[pickedElement.attributeCount]
		= pickedElement.newAttribute();

	    }
	    attr = pickedElement.attributes[pickedElement.attributeCount];
	    pickedElement.attributeCount++;
	    attr.kind = 0;

	    buf = pickedElement.buf;
	    attr.valueOffset = buf.length();
	    StringBufferLongs.append(buf, zCoord);
	    attr.valueLength = buf.length() - attr.valueOffset;

	    attr.nameOffset = buf.length();
	    buf.append("z");
	    attr.nameLength = buf.length() - attr.nameOffset;
	    attr.prefixLength = 0;
	    attr.namespace = XmlNamespace.unknownNamespace;
	}

    @Override
    public final Object clone() {
	try {
	    // The shallow copy carries the coordinate values and transform; only context is cleared.
	    XyzElementHandler q = (XyzElementHandler) super.clone();
	    q.context = null;
	    return q;
	} catch (CloneNotSupportedException cnse) {
	    throw new Error("Can't happen???");
	}
    }

    @Override
    public void setVariables(XmlCursor c) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor ex)
	throws IOException
    {
	this.context = ex;

	ParseState st = ex.levels[ex.elementLevel];
	ElementEventListener eh
	    = ex.getEventHandler(XmlNamespace.openxml_drawing_main);
	if (eh != null) {
	    ((DrawingMainHandler) eh)
	    .handle(st.elementId, st.element, this);
	    st.namespaceHandler = eh;
	} else {
	    ex.eventHandler.startElement(st.element);
	}
    }

    @Override
    public final void sendEndEvent(XmlCursor ex)
	throws IOException
    {
	ParseState st = ex.levels[ex.elementLevel];
	ElementEventListener eh
	    = ex.getEventHandler(XmlNamespace.openxml_drawing_main);
	if (eh != null) {
	    ((DrawingMainHandler) eh)
	    .enterXyzElementHandler(st.elementId, st.element);
	} else {
	    ex.eventHandler.endElement(st.element);
	}
    }

    @Override
    public boolean resolveRef(XmlCursor ex, int elementId, StreamState s)
	throws IOException
    {
	// Reactivates the cursor saved by sendEvent, not ex, and always returns false.
	context.makeActive();
	return false;
    }

    @Override
    public final  int
    moveNextChild(XmlCursor ex)
	throws IOException
    {
	{
	    ParseState parent = ex.levels[ex.elementLevel - 1];
	    // Reads the element's end only when the level above is not empty and elementLevel exceeds
	    // 2; either way no child is set up and 0 is returned.
	    if (!parent.element.elementEmpty
		&& ex.elementLevel > 2) {
		ex.readElementEnd(false);
	    }
	    return 0;
	}
    }
}
