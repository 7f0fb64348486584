/*
 * Holds the six optional attributes of a controlAttributes element (id, label, image, imageMso,
 * screentip, supertip), each as a value string plus a presence flag, and writes them back into an
 * ElementInfo's shared character buffer. sendEvent records the cursor and reports the element
 * start either to the namespace handler or to the generic listener. unbind later uses that
 * recorded cursor to rewrite the attributes, but only while bound is set. write lays out a fresh
 * element name and optional prefix in the buffer and then delegates to writeAttributes. The
 * element has no children, so moveNextChild only consumes a pending end tag.
 */
package net.solbero.transform.xsd.ms2009.customui;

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

/**
 * Class for storing information about globally declared elements
 * of type: controlAttributes
 */

final public class ControlAttributes2 implements Cloneable, CursorState {

    //
    //
    //  Constructors
    //
    //

    public ControlAttributes2(MS2009CustomUiTransform transform) {
        super();
        // Kept only for the CursorState contract; none of this class's methods read transform.
        this.transform = transform;
    }

    // Constructor without a transform
    public ControlAttributes2() {
        // Leaves transform null, which the methods here tolerate because none of them use it.
        this(null);
    }


    final MS2009CustomUiTransform transform;

    //
    //
    //  Reading methods
    //
    //

    /**
     * Called when stream positioned at the start element of the
     * element being read.
     */
    final public void readData(XmlCursor s) throws IOException {
        // Only clears the write-back flag; attribute values are not parsed here, so unbind does
        // nothing until bound is set again.
        bound = false;
    }
    
    public boolean isModified() {
        return modified;
    }

    /**
     * Reported by isModified; writeAttributes sets the ElementInfo's modified flag, not this one.
     */
    public boolean modified;

    /**
     * Called when the data value is no longer needed.
     *
     * This method will write-back the value into the TransformStream
     * and clear the data value.
     */
    final public void unbind() throws IOException {
        // Clearing bound first makes a second unbind call return at once instead of appending the
        // attributes to the buffer again.
        if (!bound)
            return;

        bound = false;

        // Relies on the cursor stored by sendEvent; before sendEvent has run, s is null.
        ElementInfo cur = s.levels[s.elementLevel].element;

        ElementInfo resolver = s.levels[s.elementLevel].element;

        // The element's buffer is passed to protectBuffer before writeAttributes appends to it.
        s.protectBuffer(cur.buf);
        // The cursor serves as the TransformLookup, and the same ElementInfo is passed both as
        // namespace resolver and as target.
        writeAttributes(s, resolver, cur);
    }

    //
    //
    //  Writing methods
    //
    //

    /**
     * Generate a new element with this type.
     */
    final public void write(TransformLookup lkup, NamespaceResolver nsr,
                            XmlNamespace namespace, String name,
                            ElementInfo info) throws IOException {
        info.reset();
        // Offset 0 requires reset to have emptied the buffer; for example, the name "button" gives
        // elementOffset 0 and elementLength 6.
        info.elementOffset = 0;
        info.buf.append(name);
        info.elementLength = info.buf.length();

        info.elementNamespace = namespace;
        // Namespaces are compared by identity, and an element in the default namespace gets no
        // prefix.
        if (info.elementNamespace == info.defaultNamespace)
            info.prefixLength = 0;
        else {
            String prefix = info.mapNamespace(info.elementNamespace, nsr);

            // The prefix follows the name in the same buffer; with the name "button" and prefix
            // "x", prefixOffset is 6 and prefixLength is 1.
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }

        // Attribute text is appended after the name and prefix, so all parts of the element share
        // one buffer addressed by offset and length.
        writeAttributes(lkup, nsr, info);
    }

    final public void writeAttributes(TransformLookup lkup, NamespaceResolver nsr,
                                      ElementInfo info) throws IOException {
        info.modified = true;

        XmlNamespace namespace;
        StringBuffer buf;

        // Restarting the count reuses existing AttributeInfo slots in order and creates new ones
        // through newAttribute only where a slot is null. The attributes array must have room for
        // every present attribute, up to six.
        info.attributeCount = 0;
        // Attributes are emitted in a fixed order (id, label, image, imageMso, screentip,
        // supertip), and only present ones take a slot. For example, with hasId false and hasLabel
        // true, label lands in slot 0.
        if (hasId) {
            if (info.attributes[info.attributeCount] == null)
                info.attributes[info.attributeCount] = info.newAttribute();

            ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
            ++info.attributeCount;

            attr.kind = 0;
            buf = info.buf;
            // The value is appended before the name. For example, with a buffer length of 10 and
            // idValue "b1", this gives valueOffset 10, valueLength 2, nameOffset 12 and nameLength
            // 2.
            attr.valueOffset = buf.length();

            // A present attribute with a null value is still written, with valueLength 0.
            if (idValue != null)
                buf.append(idValue);

            attr.valueLength = buf.length() - attr.valueOffset;

            attr.nameOffset = buf.length();
            buf.append("id");
            attr.nameLength = buf.length() - attr.nameOffset;
            // Attributes are written unprefixed and tagged with XmlNamespace.unknownNamespace.
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        // Follows the same layout as id; its slot is 0 or 1, depending on whether id was written.
        if (hasLabel) {
            if (info.attributes[info.attributeCount] == null)
                info.attributes[info.attributeCount] = info.newAttribute();

            ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
            ++info.attributeCount;

            attr.kind = 0;
            buf = info.buf;
            attr.valueOffset = buf.length();

            if (labelValue != null)
                buf.append(labelValue);

            attr.valueLength = buf.length() - attr.valueOffset;

            attr.nameOffset = buf.length();
            buf.append("label");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasImage) {
            if (info.attributes[info.attributeCount] == null)
                info.attributes[info.attributeCount] = info.newAttribute();

            ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
            ++info.attributeCount;

            attr.kind = 0;
            buf = info.buf;
            attr.valueOffset = buf.length();

            if (imageValue != null)
                buf.append(imageValue);

            attr.valueLength = buf.length() - attr.valueOffset;

            attr.nameOffset = buf.length();
            buf.append("image");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasImageMso) {
            if (info.attributes[info.attributeCount] == null)
                info.attributes[info.attributeCount] = info.newAttribute();

            ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
            ++info.attributeCount;

            attr.kind = 0;
            buf = info.buf;
            attr.valueOffset = buf.length();

            if (imageMsoValue != null)
                buf.append(imageMsoValue);

            attr.valueLength = buf.length() - attr.valueOffset;

            attr.nameOffset = buf.length();
            buf.append("imageMso");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        // Same pattern; the slot index equals the number of present attributes before it in the
        // fixed order.
        if (hasScreentip) {
            if (info.attributes[info.attributeCount] == null)
                info.attributes[info.attributeCount] = info.newAttribute();

            ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
            ++info.attributeCount;

            attr.kind = 0;
            buf = info.buf;
            attr.valueOffset = buf.length();

            if (screentipValue != null)
                buf.append(screentipValue);

            attr.valueLength = buf.length() - attr.valueOffset;

            attr.nameOffset = buf.length();
            buf.append("screentip");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        // Last in the order, so with all six flags set it fills slot 5 and attributeCount ends at
        // 6.
        if (hasSupertip) {
            if (info.attributes[info.attributeCount] == null)
                info.attributes[info.attributeCount] = info.newAttribute();

            ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
            ++info.attributeCount;

            attr.kind = 0;
            buf = info.buf;
            attr.valueOffset = buf.length();

            if (supertipValue != null)
                buf.append(supertipValue);

            attr.valueLength = buf.length() - attr.valueOffset;

            attr.nameOffset = buf.length();
            buf.append("supertip");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    //
    //
    //  Clone (just in case)
    //
    //


    public final Object clone() {
        try {
            // Object.clone copies the fields shallowly, so the value strings are shared and the
            // flags copied.
            ControlAttributes2 copy = (ControlAttributes2) super.clone();

            // Detaches the copy from the cursor; it must go through sendEvent before unbind can
            // use s.
            copy.s = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            // Can't happen
            throw new Error("Can't happen???");
        }

    }

    //
    //
    //  Data members
    //
    //

    public boolean bound;

    /**
     * Set by sendEvent and read by unbind and resolveRef; clones start with it null.
     */
    public XmlCursor s;

    private boolean initialized = false;

    /**
     *  @attribute id
     *
     *
     */
    public String idValue;
    /**
     * When set, writeAttributes emits the attribute even if idValue is null; when clear, the value
     * is ignored.
     */
    public boolean hasId;

    /**
     *  @attribute label
     *
     *
     */
    public String labelValue;
    public boolean hasLabel;

    /**
     *  @attribute image
     *
     *
     */
    public String imageValue;
    public boolean hasImage;

    /**
     *  @attribute imageMso
     *
     *
     */
    public String imageMsoValue;
    public boolean hasImageMso;

    /**
     *  @attribute screentip
     *
     *
     */
    public String screentipValue;
    public boolean hasScreentip;

    /**
     *  @attribute supertip
     *
     *
     */
    public String supertipValue;
    public boolean hasSupertip;

    //
    //
    //  Event interface methods
    //
    //


    /**
     * Initialize callbacks for this object. Sets up callback
     * methods for any children.
     */
    public void setVariables(XmlCursor s) throws IOException {
    }

    /**
     * Send opening events.
     */
    public final void sendEvent(XmlCursor s) throws IOException {
        // Remember our parent.
        // We depend on this to determine state-change after
        // completing read of an element
        this.s = s;

        // Get information about current element.
        ParseState state = s.levels[s.elementLevel];

        // Get the event handler.
        ElementEventListener handler = s.getEventHandler(XmlNamespace.ms_2009_customui);

        // Send the event.
        if (handler != null) {
            // The handler registered for ms_2009_customui must be a CustomUiHandler3, otherwise
            // this cast throws ClassCastException.
            CustomUiHandler3 h3 = (CustomUiHandler3) handler;
            h3.start(state.elementId, state.element, this);
            // Only the handler path stores the handler on the parse state; the generic path leaves
            // namespaceHandler untouched.
            state.namespaceHandler = handler;
        } else
            s.eventHandler.startElement(state.element);
    }

    // Send closing events
    public final void sendEndEvent(XmlCursor s) throws IOException {
        // Get information about current element
        ParseState state = s.levels[s.elementLevel];

        // Collect the event handler
        ElementEventListener handler = s.getEventHandler(XmlNamespace.ms_2009_customui);

        // Send the event to the handler
        if (handler != null) {
            CustomUiHandler3 h3 = (CustomUiHandler3) handler;
            // Closes with endControlAttributes, which matches the start call made in sendEvent.
            h3.endControlAttributes(state.elementId, state.element);
        } else
            s.eventHandler.endElement(state.element);
    }

    public boolean resolveRef(XmlCursor s, int refid,
                              StreamState hs) throws IOException {
        this.s = this.s;
        // Activates the cursor recorded by sendEvent rather than the s argument, so sendEvent must
        // have run first.
        this.s.makeActive();

        return false;
    }

    // Move the cursor to the next contained element
    public final int moveNextChild(XmlCursor s) throws IOException {
        // There are no child elements
        // If this element is not empty we need to consume the end element tag
        if (!s.levels[s.elementLevel - 1].element.elementEmpty && s.elementLevel > 2)
            s.readElementEnd(false);

        // The end tag is consumed only when the element at level elementLevel - 1 is not empty and
        // the level is above 2. Either way 0 is returned, meaning no child element was set up.
        return 0;
    }
}
