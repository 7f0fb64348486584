package net.solbero.core.xml;

import java.io.IOException;

/**
 * A container element type: reads child elements, handling those in its own
 * namespace itself and passing others to their foreign types.
 */
public class ElementContentType implements CursorState {

    /**
     * The namespace handled by this type
     */
    final XmlNamespace namespace;

    /*
     * True after first element has been read.
     */
    boolean started = false;

    /**
     * Sole constructor.
     *
     * @param namespace the namespace handled by this type
     */
    public ElementContentType(XmlNamespace namespace) {
        // The namespace is compared by identity when deciding which child elements this type
        // handles.
        this.namespace = namespace;
    }

    /**
     * Read a child element from the stream and populate the value accordingly.
     * @param cursor the XmlCursor
     * @return the current state, or zero if the end of all content has been reached
     * @throws IOException
     */
    @Override
    public int moveNextChild(XmlCursor cursor) throws IOException {
        // At the top level, only read on the very first call
        if (cursor.elementLevel != 1 || !started) {
            // At element level 1, children are read only on the first call and every later call
            // returns 0. At other levels a child is read on every call.
            started = true;

            // If the parent element is empty we have finished - no more
            if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
                // A self-closing parent element has no children to read.
                return 0;    // That's all folks
            }

            // Read the next element
            ElementInfo elt = cursor.readElement(null, true);

            if (elt == null) {
                return 0;
            }

            if (elt.elementNamespace == namespace) {
                // The first argument 666 is passed unchanged to setupElement for both own and
                // foreign children.
                return cursor.setupElement(666, this);
            } else {
                return cursor.setupElement(666, cursor.getForeignTypeViaElement(elt.elementNamespace, elt.name()));
            }
        }
        return 0;
    }

    /**
     * Does nothing.
     * @param cursor the XmlCursor reference
     * @throws IOException
     */
    @Override
    public void readData(XmlCursor cursor) throws IOException {
    }

    /**
     * Set Variables. Does nothing.
     *
     * @param cursor the cursor
     */
    @Override
    public void setVariables(XmlCursor cursor) throws IOException {
    }

    /**
     * Send the start element event to the cursor's event handler.
     * @param cursor the cursor
     * @throws IOException for errors in the underlying streams.
     */
    @Override
    public void sendEvent(XmlCursor cursor) throws IOException {
        // Level 0 has no element of its own, so no start event is sent for it. The same applies to
        // the end event.
        if (cursor.elementLevel > 0) {
            cursor.eventHandler.startElement(cursor.levels[cursor.elementLevel].element);
        }
    }

    /**
     * Send end event.
     *
     */
    @Override
    public void sendEndEvent(XmlCursor cursor) throws IOException {
        if (cursor.elementLevel > 0) {
            cursor.eventHandler.endElement(cursor.levels[cursor.elementLevel].element);
        }
    }

    /**
     * Writes nothing.
     */
    @Override
    public void write(TransformLookup env, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo parent)
            throws IOException {
    }

    /**
     * Writes nothing.
     */
    public void write(TransformLookup env, XmlNamespace namespace, String name, ElementInfo parent) throws IOException {
    }

    /**
     * Resolve a reference to the type. Never resolves anything.
     * @param cursor the bridge
     * @param level the element level at which the reference is starting.
     * @param stream the rewindable stream at this element
     * @return always false
     * @throws IOException if the referent could not be resolved.
     */
    @Override
    public boolean resolveRef(XmlCursor cursor, int level, StreamState stream) throws IOException {
        return false;
    }

    /**
     * Return whether this type has been modified
     * @return true if it has
     */
    @Override
    public boolean isModified() {
        return false;
    }

    /**
     * Unbind the element.
     *
     */
    @Override
    public void unbind() {
    }
}
