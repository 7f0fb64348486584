/*
 * Cursor state for an element that holds no child elements, with the same event, write and unbind
 * handling as the other handlers here. sendEvent saves the cursor and passes the start to the
 * drawing-main namespace listener or, without one, to the cursor's generic handler; sendEndEvent
 * does the same for the end. moveNextChild reads the element's end when needed and always returns
 * 0. parentElementId reads the id on the level above from the saved cursor, so it needs sendEvent
 * to have run.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class SimpleElementHandler2
    implements Cloneable, CursorState {

    final DrawingMainTransform transform;
    /**
     * Gates unbind; readData sets it to false.
     */
    public boolean pending;
    public boolean modified;
    private boolean ready = false;

    /**
     * Saved by sendEvent; unbind, resolveRef and parentElementId read it.
     */
    public XmlCursor context;

    public SimpleElementHandler2(DrawingMainTransform transform) {
	this.transform = transform;
    }
    public SimpleElementHandler2() {
	this.transform = null;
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
	if (!pending)
	    return;
	pending = false;

    XmlCursor ex = this.context;
    ElementInfo pickedElement = ex.levels[ex.elementLevel].element;
	ElementInfo parentElement = ex.levels[ex.elementLevel].element;
	// The buffer is protected before the attributes are reset on this level's element.
	ex.protectBuffer(pickedElement.buf);
	resetAttributes(ex, parentElement, pickedElement);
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
	// elementLength equals the buffer length after appending the name, e.g. 4 for "abcd" appended
	// to an empty buffer.
	pickedElement.elementLength = pickedElement.buf.length();
	pickedElement.elementNamespace = namespace;
	if (pickedElement.elementNamespace
	    == pickedElement.defaultNamespace) {
	    pickedElement.prefixLength = 0;
	} else {
	    String prefix =
		pickedElement.mapNamespace(pickedElement.elementNamespace, resolver);
	    // The prefix is placed after the name: with "abcd" already in the buffer and prefix "r",
	    // prefixOffset is 4 and prefixLength 1.
	    pickedElement.prefixOffset = pickedElement.buf.length();
	    pickedElement.buf.append(prefix);
	    pickedElement.prefixLength = pickedElement.buf.length() -
		pickedElement.prefixOffset;
	}
	resetAttributes(lu, resolver, pickedElement);
    }

    public final void
    resetAttributes(final TransformLookup lu,
                       final NamespaceResolver resolver,
          final ElementInfo pickedElement)
        throws IOException
    {
	pickedElement.modified = true;

	// Drops attributes by count only; the attribute array keeps its objects.
	pickedElement.attributeCount = 0;

	Object attr = null;
    }

    @Override
    public final Object clone() {

	try {
	    SimpleElementHandler2 s = (SimpleElementHandler2) super.clone();
	    // context is cleared so the copy is not tied to this handler's cursor.
	    s.context = null;
	    return s;
	} catch (CloneNotSupportedException e) {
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
	// Stored first so the listener and later calls see this cursor.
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
	    .enterSimpleElementHandler2(st.elementId, st.element);
	} else {
	    ex.eventHandler.endElement(st.element);
	}
    }

    @Override
    public boolean resolveRef(XmlCursor ex, int elementId, StreamState s)
	throws IOException
    {
	// Reactivates the saved cursor, not ex, and returns false in all cases.
	context.makeActive();
	return false;
    }

    @Override
    public final int
    moveNextChild(XmlCursor ex)
	throws IOException
    {
	{
	    ParseState parent = ex.levels[ex.elementLevel - 1];
	    // The end is read only when the level above is not empty and elementLevel is above 2;
	    // every path returns 0.
	    if (!parent.element.elementEmpty
		&& ex.elementLevel > 2) {
		ex.readElementEnd(false);
	    }
	    return 0;
	}
    }

/**
 * Needs context set by sendEvent and elementLevel of at least 1, or the level lookup fails.
 */
public int parentElementId() {
    XmlCursor ec = context;
return  ec.levels[ec.elementLevel - 1].elementId;
}
}
