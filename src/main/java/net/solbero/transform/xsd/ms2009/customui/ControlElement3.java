/*
 * Holds the attribute values of one custom UI control element as flag-and-value pairs and moves
 * them between those values and a cursor's parsed element. sendEvent binds the state to a cursor
 * and reports the element start either to the handler registered for the ms_2009_customui
 * namespace or to the cursor's generic event handler, and sendEndEvent reports the end the same
 * way. write rebuilds an element from scratch: the name and an optional prefix go into the
 * element's buffer, then writeAttributes appends one attribute per set flag. unbind writes the
 * attributes back into the cursor's current element only while hasPendingData is set. It reads the
 * cursor stored by sendEvent, so sendEvent must run before it.
 */
package net.solbero.transform.xsd.ms2009.customui;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.StreamState;

public final class ControlElement3
implements Cloneable, CursorState
{
    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it null.
     */
    final MS2009CustomUiTransform transform;

    /**
     * Gates unbind: while false, unbind returns without touching the element. readData and unbind
     * both clear it, so a value written once is not written again until something sets the flag
     * anew.
     */
    public boolean hasPendingData;
    public boolean modified;
    private boolean reserved = false;
    /**
     * Each has* flag decides whether writeAttributes emits the matching attribute. A set flag with
     * a null string value still emits the attribute, with an empty value.
     */
    public boolean hasId;
    public boolean hasIdQ;
    public boolean hasTag;
    public boolean hasOnAction;
    public boolean hasIsDefinitive;
    public boolean hasEnabled;
    public boolean hasGetEnabled;
    public boolean hasLabel;
    public boolean hasGetLabel;
    public boolean hasVisible;
    public boolean hasGetVisible;
    public boolean hasKeytip;
    public boolean hasGetKeytip;
    public boolean hasImage;
    public boolean hasImageMso;
    public boolean hasGetImage;
    public boolean hasScreentip;
    public boolean hasGetScreentip;
    public boolean hasSupertip;
    public boolean hasGetSupertip;
    /**
     * String values paired with the has* flags above. Each is read only when its flag is set, and
     * null becomes a zero-length value.
     */
    public String idValue;
    public String idQValue;
    public String tagValue;
    public String onActionValue;
    /**
     * Boolean values are appended with StringBuffer.append(boolean), so they come out as the text
     * true or false, with lengths 4 and 5.
     */
    public boolean definitiveValue;
    public boolean enabledValue;
    public String getEnabledValue;
    public String labelValue;
    public String getLabelValue;
    public boolean visibleValue;
    public String getVisibleValue;
    public String keytipValue;
    public String getKeytipValue;
    public String imageValue;
    public String imageMsoValue;
    public String getImageValue;
    public String screentipValue;
    public String getScreentipValue;
    public String supertipValue;
    public String getSupertipValue;
    /**
     * The cursor from the last sendEvent call. unbind and resolveRef read it, and clone clears it
     * in the copy.
     */
    public XmlCursor context;

    public ControlElement3(MS2009CustomUiTransform transform) {
        this.transform = transform;
    }
    /**
     * Leaves transform null, for instances built without an owning transform.
     */
    public ControlElement3() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor cursor)
    throws IOException {
        // No data is read here; only the pending flag is cleared, so a following unbind does
        // nothing.
        this.hasPendingData = false;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind()
    throws IOException {
        // Nothing to write back, so the element keeps its parsed attributes.
        if (!this.hasPendingData) {
            return;
        }
        this.hasPendingData = false;
        final XmlCursor context = this.context;
        // Takes the element at the cursor's current level, which is the element this state was
        // bound to by sendEvent.
        final ElementInfo element = context.levels[context.elementLevel].element;
        final ElementInfo elementCopy = context.levels[context.elementLevel].element;
        // writeAttributes appends to this buffer, so the cursor is told to keep it before the
        // appends happen.
        context.protectBuffer(element.buf);
        this.writeAttributes(context, elementCopy, element);
    }

    @Override
    public final void write(final TransformLookup lookup, final NamespaceResolver resolver, final XmlNamespace elementNamespace, final String name, final ElementInfo element)
    throws IOException {
        // element.reset() runs first so that the element name sits at offset 0 of the buffer.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        // Taken as the whole buffer length, so it equals the name's length when reset leaves the
        // buffer empty. For example, the name "button" gives offset 0 and length 6.
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        // Namespaces are compared by identity. When the element is in the default namespace, no
        // prefix is stored and prefixLength 0 marks it as unprefixed.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            // The prefix is appended after the name, and its offset and length are recorded so it
            // can be found in the shared buffer. With "button" and the prefix "x", prefixOffset is
            // 6 and prefixLength is 1.
            final String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // Attributes are appended after the name and prefix, in the same buffer.
        this.writeAttributes(lookup, resolver, element);
    }

    // Rebuilds the element's attribute list from the flagged attribute values.
    public final void writeAttributes(final TransformLookup lookup, final NamespaceResolver resolver, final ElementInfo element)
    throws IOException {
        // Marks the element as changed. Setting attributeCount to 0 discards any parsed
        // attributes; their slots are reused rather than reallocated.
        element.modified = true;
        element.attributeCount = 0;
        // The order of the blocks below fixes the output order of attributes: id, idQ, tag,
        // onAction, isDefinitive, enabled, getEnabled, label, getLabel, visible, getVisible,
        // keytip, getKeytip, image, imageMso, getImage, screentip, getScreentip, supertip,
        // getSupertip. There are 20 blocks, so the element's attributes array must have room for
        // as many set flags as there are.
        if (this.hasId) {
            // Slots are created lazily, only the first time an index is reached. Later calls reuse
            // the same AttributeInfo object.
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
            // Incremented before the fields are filled, so the next block uses the next slot even
            // if this one appends nothing to the buffer.
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            // Each attribute stores its value first and its name after it. Example: with "button"
            // in the buffer (length 6) and idValue "b1", valueOffset is 6, valueLength 2,
            // nameOffset 8 and nameLength 2, and the buffer ends at length 10.
            attribute.valueOffset = buf.length();
            // A null value appends nothing, giving valueLength 0 while the attribute is still
            // emitted.
            if (this.idValue != null) {
                buf.append(this.idValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("id");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            // Every attribute written here is unprefixed and carries
            // XmlNamespace.unknownNamespace.
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasIdQ) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (this.idQValue != null) {
                buf.append(this.idQValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("idQ");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasTag) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (this.tagValue != null) {
                buf.append(this.tagValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("tag");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // Same layout as id: the value, then the name "onAction" in the shared buffer.
        if (this.hasOnAction) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (this.onActionValue != null) {
                buf.append(this.onActionValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("onAction");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // Unlike the string attributes, booleans have no null case. With hasIsDefinitive set, the
        // value always appears as true or false.
        if (this.hasIsDefinitive) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            // A false definitiveValue appends "false", so valueLength is 5; true gives 4.
            buf.append(this.definitiveValue);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("isDefinitive");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasEnabled) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            // Follows the same boolean rule as isDefinitive.
            buf.append(this.enabledValue);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("enabled");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasGetEnabled) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (this.getEnabledValue != null) {
                buf.append(this.getEnabledValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("getEnabled");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasLabel) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (this.labelValue != null) {
                buf.append(this.labelValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("label");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasGetLabel) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (this.getLabelValue != null) {
                buf.append(this.getLabelValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("getLabel");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasVisible) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            // Follows the same boolean rule as isDefinitive.
            buf.append(this.visibleValue);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("visible");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasGetVisible) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (this.getVisibleValue != null) {
                buf.append(this.getVisibleValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("getVisible");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasKeytip) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (this.keytipValue != null) {
                buf.append(this.keytipValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("keytip");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasGetKeytip) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (this.getKeytipValue != null) {
                buf.append(this.getKeytipValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("getKeytip");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasImage) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (this.imageValue != null) {
                buf.append(this.imageValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("image");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // imageMso is a separate flag from image, so both can be emitted on one element if both
        // flags are set.
        if (this.hasImageMso) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (this.imageMsoValue != null) {
                buf.append(this.imageMsoValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("imageMso");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasGetImage) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (this.getImageValue != null) {
                buf.append(this.getImageValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("getImage");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasScreentip) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (this.screentipValue != null) {
                buf.append(this.screentipValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("screentip");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasGetScreentip) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (this.getScreentipValue != null) {
                buf.append(this.getScreentipValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("getScreentip");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasSupertip) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (this.supertipValue != null) {
                buf.append(this.supertipValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("supertip");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // Last block, so when every flag is set this attribute takes slot index 19.
        if (this.hasGetSupertip) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (this.getSupertipValue != null) {
                buf.append(this.getSupertipValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("getSupertip");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone() {
        ControlElement3 o;
        try {
            // The copy is shallow. The String and boolean fields are shared or copied by value,
            // and transform points to the same object.
            o = (ControlElement3)super.clone();
        }
        catch (CloneNotSupportedException e) {
            // Cannot be thrown, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
        // Clearing the cursor leaves the copy unbound, so its unbind fails until the copy gets a
        // sendEvent of its own.
        o.context = null;
        return o;
    }

    @Override
    public void setVariables(final XmlCursor cursor)
    throws IOException {
    }

    @Override
    public final void sendEvent(final XmlCursor cursor)
    throws IOException {
        // Stores the cursor before anything else so that unbind and resolveRef can reach it later.
        this.context = cursor;
        final ParseState state = cursor.levels[cursor.elementLevel];
        // A handler registered for the ms_2009_customui namespace takes precedence and is given
        // this object, so it can read the attribute fields directly.
        final ElementEventListener oh = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
        if (oh != null) {
            ((CustomUiHandler3)oh).start(state.elementId, state.element, this);
            // Records the handler on this level's parse state, and the early return skips the
            // generic startElement event.
            state.namespaceHandler = oh;
            return;
        }
        // With no namespace handler, the start goes to the cursor's generic event handler,
        // carrying the element as parsed.
        cursor.eventHandler.startElement(state.element);
    }

    @Override
    public final void sendEndEvent(final XmlCursor cursor)
    throws IOException {
        final ParseState state = cursor.levels[cursor.elementLevel];
        // Uses the same handler choice as sendEvent, so the start and end events reach the same
        // listener.
        final ElementEventListener oh = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
        if (oh != null) {
            ((CustomUiHandler3)oh).endControlElement3(state.elementId, state.element);
            return;
        }
        // Generic fallback that matches startElement in sendEvent.
        cursor.eventHandler.endElement(state.element);
    }

    @Override
    public boolean resolveRef(final XmlCursor cursor, final int refId, final StreamState target)
    throws IOException {
        // Reactivates the cursor stored by sendEvent, whatever the refId and target. The result is
        // false in every case.
        final XmlCursor context = this.context;
        boolean control = false;
        this.context = context;
        this.context.makeActive();
        return control;
    }

    @Override
    public final int moveNextChild(final XmlCursor cursor)
    throws IOException {
        // Reads the element end only when the parent level's element is not empty and the cursor
        // is deeper than level 2. Otherwise the cursor is left where it is.
        if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2) {
            cursor.readElementEnd(false);
        }
        // Reports 0 in every case, whether or not the end was read.
        return 0;
    }
}
