/*
 * Cursor state for a drawing-main element whose content is passed over rather than checked:
 * moveNextChild never accepts a child and always returns 0. Start and end events go to a
 * registered DrawingMainHandler when one exists and to the generic listener otherwise. sendEvent
 * saves the cursor that unbind and resolveRef later use.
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

public final class DrawingMainSkipHandler implements Cloneable, CursorState {

    /**
     * moveNextChild here does not read this field, so an instance with a null transform can still
     * pass over content.
     */
    final DrawingMainTransform transform;

    public boolean pending;

    public boolean modified;

    private boolean dirty = false;

    public DrawingMainSkipHandler(DrawingMainTransform transform) {
        this.transform = transform;
    }

    public DrawingMainSkipHandler() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor context) throws IOException
    {
        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException
    {
        // Acts once per setting of pending: the flag is cleared, then the current element's buffer
        // is protected, and initElement clears its attributes and marks it modified.
        if (pending == false)
            return;
        pending = false;
        XmlCursor context = this.context;
        ElementInfo oldVal = context.levels[context.elementLevel].element;
        ElementInfo newVal = context.levels[context.elementLevel].element;

        context.protectBuffer(oldVal.buf);
        initElement(context, newVal, oldVal);
    }

    @Override
    public final void write(TransformLookup tf, NamespaceResolver defaultNS, XmlNamespace namespace, String localName, ElementInfo oldVal) throws IOException {
        oldVal.reset();
        oldVal.elementOffset = 0;
        oldVal.buf.append(localName);
        oldVal.elementLength = oldVal.buf.length();
        oldVal.elementNamespace = namespace;
        // There is no prefix when the namespace is the default one by reference; otherwise the
        // prefix follows the local name in the same buffer.
        if (oldVal.elementNamespace == oldVal.defaultNamespace)
            oldVal.prefixLength = 0;
        else
        {
            String newPrefix = oldVal.mapNamespace(oldVal.elementNamespace, defaultNS);
            oldVal.prefixOffset = oldVal.buf.length();
            oldVal.buf.append(newPrefix);
            oldVal.prefixLength = oldVal.buf.length() - oldVal.prefixOffset;
        }
        initElement(tf, defaultNS, oldVal);
    }

    public final void initElement(TransformLookup tf, NamespaceResolver defaultNS, ElementInfo oldVal) throws IOException
    {
        oldVal.modified = true;
        Object newVal = null;
        oldVal.attributeCount = 0;
    }

    @Override
    public final Object clone()
    {
        try {
            DrawingMainSkipHandler obj = (DrawingMainSkipHandler)super.clone();
            // The clone drops the saved cursor; the catch cannot run since the class implements
            // Cloneable.
            obj.context = null;
            return obj;
        } catch (CloneNotSupportedException ce) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor context) throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor context) throws IOException
    {
        // Saved for unbind and resolveRef; the end event goes to enterDrawingMainSkipHandler under
        // the same listener check.
        this.context = context;
        ParseState state = context.levels[context.elementLevel];
        ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventHandler != null)
        {
            ((DrawingMainHandler)eventHandler).handle(state.elementId, state.element, this);
            state.namespaceHandler = eventHandler;
        }
        else
            context.eventHandler.startElement(state.element);
    }

    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException
    {
        ParseState state = context.levels[context.elementLevel];
        ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventHandler != null)
            ((DrawingMainHandler)eventHandler).enterDrawingMainSkipHandler(state.elementId, state.element);
        else
            context.eventHandler.endElement(state.element);
    }

    public XmlCursor context;

    @Override
    public boolean resolveRef(XmlCursor context, int offset, StreamState owner) throws IOException
    {
        // Always returns false; it only reactivates the cursor saved by sendEvent.
        XmlCursor current = this.context;
        boolean m = false;
        this.context = current;
        this.context.makeActive();
        return m;
    }

    // Skips the element's content without reading any children.
    @Override
    public final int moveNextChild(XmlCursor context) throws IOException
    {
        // An empty enclosing element has no content to pass over.
        if (context.levels[context.elementLevel - 1].element.elementEmpty)
        {
            return 0;
        }
        // Only when elementLevel exceeds 2 is the rest of the element consumed with
        // readElementEnd; at level 2 or less the method returns 0 without reading anything.
        if (context.elementLevel > 2)
            context.readElementEnd(false);
        return 0;
    }
}
