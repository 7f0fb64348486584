/*
 * Cursor state for an element that has no child content. sendEvent saves the cursor and hands the
 * start to the drawing-main namespace listener when one is registered, else to the cursor's
 * generic event handler; sendEndEvent does the same for the end. moveNextChild never descends into
 * children: it reads the element's end when needed and always returns 0. write rebuilds the
 * element name and prefix in its buffer and clears the attributes, and unbind repeats the clearing
 * when pending is set.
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

public final class EmptyElementHandler2
    implements Cloneable, CursorState {

    final DrawingMainTransform transform;
    /**
     * When false, unbind returns without touching the element; readData clears it.
     */
    public boolean pending;
    public boolean modified;
    private boolean ready = false;

    /**
     * Set by sendEvent; unbind and resolveRef use it, so they need sendEvent to have run first.
     */
    public XmlCursor context;

    public EmptyElementHandler2(DrawingMainTransform transform) {
        this.transform = transform;
    }
    public EmptyElementHandler2() {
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
        // Protects the element's buffer before resetAttributes marks the element modified and sets
        // its attribute count to zero.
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
        // The name starts at offset 0; with an empty buffer and name "ab", elementLength becomes
        // 2.
        pickedElement.elementLength = pickedElement.buf.length();
        pickedElement.elementNamespace = namespace;
        // Same namespace object as the default means no prefix is written, so prefixLength is 0.
        if (pickedElement.elementNamespace
            == pickedElement.defaultNamespace) {
            pickedElement.prefixLength = 0;
        } else {
            String prefix =
                pickedElement.mapNamespace(pickedElement.elementNamespace, resolver);
            // The prefix follows the name in the same buffer; with name "ab" and prefix "q" it
            // sits at offset 2 with length 1.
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

        // Only the count is reset; any attribute objects in the array stay for later reuse.
        pickedElement.attributeCount = 0;

        Object attr = null;
    }

    @Override
    public final Object clone() {

        try {
            EmptyElementHandler2 s = (EmptyElementHandler2) super.clone();
            // The copy shares transform and flags but starts unbound until its own sendEvent.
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
        // Saved before dispatch so the listener and later calls see this cursor.
        this.context = ex;

        ParseState st = ex.levels[ex.elementLevel];
        ElementEventListener eh
            = ex.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eh != null) {
            ((DrawingMainHandler) eh)
            .handle(st.elementId, st.element, this);
            st.namespaceHandler = eh;
        } else {
            // With no namespace listener the start goes to the cursor's generic handler.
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
            .enterEmptyElementHandler2(st.elementId, st.element);
        } else {
            ex.eventHandler.endElement(st.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor ex, int elementId, StreamState s)
        throws IOException
    {
        // Uses the cursor saved by sendEvent rather than ex, and always returns false.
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
            // Example: at elementLevel 2 nothing is read even when the parent is not empty; at
            // level 3 with a non-empty parent, readElementEnd runs.
            if (!parent.element.elementEmpty
                && ex.elementLevel > 2) {
                ex.readElementEnd(false);
            }
            // Returns 0 in every case, so no child is ever set up.
            return 0;
        }
    }
}
