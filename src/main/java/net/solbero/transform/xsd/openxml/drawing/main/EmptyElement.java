/*
 * Cursor state for a drawing-main element that carries no content and no attributes. Reading only
 * clears the pending flag. write lays the element's name into the ElementInfo buffer, followed by
 * its mapped prefix when its namespace differs from the default, and then zeroes the attribute
 * count. sendEvent stores the cursor as context and routes the start to a registered
 * DrawingMainHandler or to the cursor's generic handler. unbind and resolveRef read that context,
 * so sendEvent must run first.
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

public final class EmptyElement implements Cloneable, CursorState {

    /**
     * Owning transform, which is null when the no-argument constructor is used.
     */
    final DrawingMainTransform transform;
    
    private boolean active = false;
    public XmlCursor context;
    public boolean pending;
    public boolean modified;

    public EmptyElement(DrawingMainTransform trans) {
        transform = trans;
    }

    public EmptyElement() {
        this(null);
    }

    /**
     * Nothing is parsed for this element, so reading only clears pending and leaves unbind with
     * nothing to redo.
     */
    public final void readData(XmlCursor src) throws IOException {
        pending = false;
    }

    public boolean isModified() {

        return modified;

    }

    /**
     * Acts only when pending is set, and clears it before rewriting, so a second call returns at
     * once.
     */
    public final void unbind() throws IOException {
        if (!pending)
            return;
        pending = false;
        XmlCursor src = context;

        // Both names refer to the element at the cursor's current level, and the same ElementInfo
        // is passed as the namespace resolver and as the target.
        ElementInfo li = src.levels[src.elementLevel].element;
        ElementInfo ch = src.levels[src.elementLevel].element;

        // The cursor protects the element's buffer before resetAttributes changes the element.
        src.protectBuffer(li.buf);
        resetAttributes(src, ch, li);

    }

    public final void write(TransformLookup tlookup, NamespaceResolver nsChecker, XmlNamespace prefix, String name,
            ElementInfo li) throws IOException {

        li.reset();

        // element name at the start of the buffer
        li.elementOffset = 0;
        li.buf.append(name);
        // The name length is taken as the whole buffer length after appending, so the name is
        // expected to be the buffer's first text; for example, appending "ln" to an empty buffer
        // gives elementLength 2.
        li.elementLength = li.buf.length();

        // copy the name-space
        li.elementNamespace = prefix;
        // The comparison is by reference, and only the default namespace gets no prefix. For
        // example, a buffer holding "ln" and a mapped prefix "a" give prefixOffset 2 and
        // prefixLength 1.
        if (li.elementNamespace == li.defaultNamespace)
            li.prefixLength = 0;
        else {
            String mappedPrefix = li.mapNamespace(prefix, nsChecker);
            li.prefixOffset = li.buf.length();
            li.buf.append(mappedPrefix);
            li.prefixLength = li.buf.length() - li.prefixOffset;
        }

        resetAttributes(tlookup, nsChecker, li);

    }

    public final void resetAttributes(TransformLookup tlookup, NamespaceResolver nsChecker, ElementInfo li)
            throws IOException {

        // Marks the element as changed and drops every attribute by zeroing the count, so the
        // element is written with none.
        li.modified = true;
        ElementInfo.AttributeInfo tbs = null;
        li.attributeCount = 0;

    }

    public final Object clone() {
        try {
            EmptyElement result = (EmptyElement) super.clone();
            // The copy keeps the transform and flags but drops the cursor, which the next
            // sendEvent sets again.
            result.context = null;
            return result;
        } catch (CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
    }



    public void setVariables(XmlCursor src) throws IOException {

    }


    public final void sendEvent(final XmlCursor src) throws IOException {
        // Stored so that unbind and resolveRef can later reach the current element.
        context = src;
        ParseState tc = src.levels[src.elementLevel];
        ElementEventListener eventListener = src.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventListener != null) {
            ((DrawingMainHandler) eventListener).handle(tc.elementId,tc.element, this);
            // Records the handler on this element's parse level.
            tc.namespaceHandler = eventListener;
        }
        else {
            // Without a drawing-main handler the start goes to the generic handler, and there is
            // no text to report.
            src.eventHandler.startElement(tc.element);
        }
    }

    public final void sendEndEvent(final XmlCursor src) throws IOException {
        ParseState tc = src.levels[src.elementLevel];
        ElementEventListener eventListener = src.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventListener != null) {
            ((DrawingMainHandler) eventListener).enterEmptyElement(tc.elementId, tc.element);
        }
        else {
            // This generic end event is used only when no drawing-main handler is registered;
            // otherwise enterEmptyElement receives the end.
            src.eventHandler.endElement(tc.element);
        }
    }
    public boolean resolveRef(XmlCursor src, int i, StreamState x) throws IOException {
        boolean resolved = false;
        // Dereferences the context set by sendEvent, and always reports the reference as
        // unresolved.
        context.makeActive();
        return resolved;
    }

    public final int moveNextChild(XmlCursor c) throws IOException {
        // When the parent element is not empty and the cursor is deeper than level 2, the end tag
        // is read before returning 0.
        if (!c.levels[c.elementLevel - 1].element.elementEmpty && c.elementLevel > 2) {

            c.readElementEnd(false);
        }
        return 0;

    }

}
