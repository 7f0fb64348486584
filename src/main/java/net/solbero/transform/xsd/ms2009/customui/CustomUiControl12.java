/*
 * Holds the attribute values of one custom UI control element and turns them into the offset and
 * length records of an ElementInfo, whose single StringBuffer stores the text. The write method
 * resets the element, appends the element name and, when needed, a namespace prefix, then calls
 * writeAttributes. writeAttributes emits each attribute whose has flag is set, in a fixed order,
 * as a value slice followed by a name slice. sendEvent stores the cursor and sends a start event
 * either to a handler registered for the ms_2009_customui namespace or to the cursor's generic
 * handler, and sendEndEvent does the same for the end event. unbind and resolveRef use the cursor
 * that sendEvent stored, so sendEvent has to run before them.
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
 * Implements Cloneable so that super.clone() in clone succeeds, which leaves the
 * CloneNotSupportedException branch there unreachable for this class.
 */
public final class CustomUiControl12 implements Cloneable, CursorState {
    /**
     * Supplies the expandType and buttonStyleType tables that writeAttributes uses to turn
     * expandState and styleState back into text. It is null after the no-arg constructor, so
     * setting hasExpand or hasStyle on such an instance makes writeAttributes throw
     * NullPointerException.
     */
    final MS2009CustomUiTransform transform;

    /**
     * Gates unbind: readData clears it and unbind clears it before doing its work, so a second
     * unbind call with no new setting of the flag returns at once.
     */
    public boolean pendingUnbind;
    /**
     * Returned as is by isModified; nothing in this class sets it.
     */
    public boolean modified;

    private boolean initialized = false;

    /**
     * Each attribute is stored as a value plus a has flag, and only the flag decides whether
     * writeAttributes emits the attribute. A string value that is null while its flag is true is
     * emitted with an empty value (valueLength 0).
     */
    public String idValue;
    public boolean hasId;
    public String idQValue;
    public boolean hasIdQ;
    public String tagValue;
    public boolean hasTag;
    public String onActionValue;
    public boolean hasOnAction;
    /**
     * The boolean values definitive, enabled and visibleValue are written with
     * StringBuffer.append(boolean), which gives "true" (4 chars) or "false" (5 chars).
     */
    public boolean definitive;
    public boolean hasDefinitive;
    public boolean enabled;
    public boolean hasEnabled;
    public String getEnabledValue;
    public boolean hasGetEnabled;
    public String labelValue;
    public boolean hasLabel;
    public String getLabelValue;
    public boolean hasGetLabel;
    public boolean visibleValue;
    public boolean hasVisible;
    public String getVisibleValue;
    public boolean hasGetVisible;
    public String keytipValue;
    public boolean hasKeytip;
    public String getKeytipValue;
    public boolean hasGetKeytip;
    public String imageValue;
    public boolean hasImage;
    public String imageMsoValue;
    public boolean hasImageMso;
    public String getImageValue;
    public boolean hasGetImage;
    public String screentipValue;
    public boolean hasScreentip;
    public String getScreentipValue;
    public boolean hasGetScreentip;
    public String supertipValue;
    public boolean hasSupertip;
    public String getSupertipValue;
    public boolean hasGetSupertip;
    /**
     * expandState and styleState are enumeration indexes and not text. writeAttributes converts
     * them through transform's expandType and buttonStyleType tables, and only when hasExpand or
     * hasStyle is set.
     */
    public boolean hasExpand;
    public boolean hasStyle;
    public int expandState;
    public int styleState;

    /**
     * The cursor stored by sendEvent and then read by unbind and resolveRef; clone sets it to null
     * in the copy.
     */
    public XmlCursor reader;


    /**
     * Binds the instance to the transform whose enumeration tables are needed to write the expand
     * and style attributes.
     */
    public CustomUiControl12(MS2009CustomUiTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null, so this instance can write every attribute except expand and style.
     */
    public CustomUiControl12() {
        this.transform = null;
    }

    /**
     * Only clears pendingUnbind; the reader argument is not used and no attribute fields are
     * filled here.
     */
    @Override
    public final void readData(XmlCursor reader) throws IOException {
        pendingUnbind = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * Rewrites the attributes of the element at the stored cursor's current level from this
     * object's fields. It passes that element as both the parent and the target, and it does
     * nothing unless pendingUnbind is set.
     */
    @Override
    public final void unbind() throws IOException {
        if (!pendingUnbind) return;
        pendingUnbind = false;
        // Uses the cursor stored by sendEvent rather than an argument, so unbind before any
        // sendEvent fails on a null reader.
        XmlCursor reader = this.reader;
        ElementInfo parentElement = reader.levels[reader.elementLevel].element;
        ElementInfo element = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(element.buf);
        writeAttributes(reader, parentElement, element);
    }
    /**
     * Rebuilds element from scratch: name first, then an optional prefix, then the attributes.
     * Every part is recorded as an offset and length into element.buf and not as a separate
     * string.
     */
    @Override
    public final void write(TransformLookup transforms, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
        final String elementName = name;
        final XmlNamespace elementNamespace = namespace;
        // elementOffset is forced to 0 and elementLength is taken as the whole buffer length after
        // the append, so this relies on reset() leaving buf empty. For example, name "button"
        // gives offset 0 and length 6.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        String prefix;
        // Namespaces are compared by reference, and an element in its default namespace gets no
        // prefix (prefixLength 0) and no prefix text in buf.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            // The prefix is appended right after the name. With name "button" and a mapped prefix
            // "x", prefixOffset is 6, prefixLength is 1 and buf holds "buttonx".
            prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(transforms, resolver, element);
    }

    /**
     * Appends every attribute whose has flag is set, in the fixed order id, idQ, tag, onAction,
     * isDefinitive, enabled, getEnabled, label, getLabel, visible, getVisible, keytip, getKeytip,
     * image, imageMso, getImage, screentip, getScreentip, supertip, getSupertip, expand, style.
     * element.attributes needs at least as many slots as there are set flags, up to 22, or
     * indexing runs past its end. All attributes are unprefixed and have kind 0.
     */
    public final void writeAttributes(TransformLookup transforms, NamespaceResolver resolver, ElementInfo element)
        throws IOException {
        // Marks the element as changed so that code reading element.modified sees the rewritten
        // attributes.
        element.modified = true;
        ElementInfo.AttributeInfo attr;
        StringBuffer buf;
        // Restarts the count at zero so that attribute slots left from an earlier use are
        // overwritten in place; newAttribute is called only for slots that are still null.
        element.attributeCount = 0;
        // Each block writes the value before the name. If buf holds "button" and idValue is "b1",
        // then valueOffset is 6, valueLength is 2, nameOffset is 8 and nameLength is 2, and buf
        // becomes "buttonb1id".
        if (hasId) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            if (idValue!=null)
                buf.append(idValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("id");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            // unknownNamespace together with prefixLength 0 marks the attribute as having no
            // namespace, and every block in this method sets it the same way.
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasIdQ) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            if (idQValue!=null)
                buf.append(idQValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("idQ");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasTag) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            if (tagValue!=null)
                buf.append(tagValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("tag");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasOnAction) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            if (onActionValue!=null)
                buf.append(onActionValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("onAction");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // The XML attribute name is "isDefinitive", not the field name. Its value slice is 4 or 5
        // characters long, depending on whether definitive is true or false.
        if (hasDefinitive) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(definitive);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("isDefinitive");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // Written even when enabled is false, because only hasEnabled decides whether the
        // attribute appears, so a set flag always produces either "true" or "false".
        if (hasEnabled) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(enabled);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("enabled");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // The get* attributes hold string values that are copied unchanged, and an empty value is
        // written when the field is null, as with the other string attributes.
        if (hasGetEnabled) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            if (getEnabledValue!=null)
                buf.append(getEnabledValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("getEnabled");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasLabel) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            if (labelValue!=null)
                buf.append(labelValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("label");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetLabel) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            if (getLabelValue!=null)
                buf.append(getLabelValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("getLabel");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // The field is named visibleValue but the attribute is written as "visible", again with
        // the text "true" or "false".
        if (hasVisible) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(visibleValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("visible");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetVisible) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            if (getVisibleValue!=null)
                buf.append(getVisibleValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("getVisible");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasKeytip) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            if (keytipValue!=null)
                buf.append(keytipValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("keytip");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetKeytip) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            if (getKeytipValue!=null)
                buf.append(getKeytipValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("getKeytip");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasImage) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            if (imageValue!=null)
                buf.append(imageValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("image");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // imageMso is written in its own block, separate from image, so both can appear on the
        // same element when both flags are set.
        if (hasImageMso) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            if (imageMsoValue!=null)
                buf.append(imageMsoValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("imageMso");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetImage) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            if (getImageValue!=null)
                buf.append(getImageValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("getImage");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasScreentip) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            if (screentipValue!=null)
                buf.append(screentipValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("screentip");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetScreentip) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            if (getScreentipValue!=null)
                buf.append(getScreentipValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("getScreentip");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasSupertip) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            if (supertipValue!=null)
                buf.append(supertipValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("supertip");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetSupertip) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            if (getSupertipValue!=null)
                buf.append(getSupertipValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("getSupertip");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // The value text comes from transform.expandType.unmapEnumeration, which appends the text
        // for expandState straight into buf. valueLength is then measured from the buffer growth,
        // as in the other blocks.
        if (hasExpand) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            transform.expandType.unmapEnumeration(buf, expandState);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("expand");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // Same pattern as expand, but it uses the buttonStyleType table and styleState, and it is
        // the last attribute, so its name ends the buffer.
        if (hasStyle) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            transform.buttonStyleType.unmapEnumeration(buf, styleState);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("style");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Makes a shallow field-by-field copy and drops the cursor, so the copy has to go through
     * sendEvent again before unbind or resolveRef can use it. The copy shares transform and the
     * immutable String values.
     */
    @Override
    public final Object clone() {
        try {
            CustomUiControl12 obj = (CustomUiControl12) super.clone();
            obj.reader = null;
            return obj;
        } catch (CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
    }
    /**
     * Does nothing; this control sets no cursor variables.
     */
    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }
    /**
     * Stores the cursor first, because unbind and resolveRef later read this.reader rather than
     * taking a cursor.
     */
    @Override
    public final void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState level = reader.levels[reader.elementLevel];
        // Any handler registered for ms_2009_customui is cast to CustomUiHandler3, so a handler of
        // another type there causes ClassCastException. If no handler is registered, the event
        // goes to the cursor's generic startElement.
        ElementEventListener nseh = reader.getEventHandler(XmlNamespace.ms_2009_customui);
        if (nseh!= null) {
            ((CustomUiHandler3) nseh).start(level.elementId, level.element, this);
            // Records the namespace handler on the level. Only the start path does this; the
            // generic path leaves namespaceHandler unchanged.
            level.namespaceHandler = nseh;
        } else {
            reader.eventHandler.startElement(level.element);
        }
    }
    /**
     * Mirrors sendEvent and picks the handler the same way, looking it up again instead of reading
     * level.namespaceHandler. It calls endCustomUiControl12 or the generic endElement.
     */
    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState level = reader.levels[reader.elementLevel];
        ElementEventListener nseh = reader.getEventHandler(XmlNamespace.ms_2009_customui);
        if (nseh != null) {
            ((CustomUiHandler3) nseh).endCustomUiControl12(level.elementId, level.element);
        } else {
            reader.eventHandler.endElement(level.element);
        }
    }

    /**
     * Always returns false. It ignores the reader, flags and state arguments, keeps the stored
     * cursor and calls makeActive on it, so sendEvent must have stored a cursor first.
     */
    @Override
    public boolean resolveRef(XmlCursor reader, int flags, StreamState state)
        throws IOException {
        XmlCursor current = this.reader;
        boolean result = false;
        this.reader = current;
        this.reader.makeActive();
        return result;
    }

    /**
     * Looks at the enclosing level (elementLevel - 1), not the current one. It always returns 0,
     * so it never reports a child to move to.
     */
    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException {
        ParseState level = reader.levels[reader.elementLevel - 1];
        ElementInfo element = level.element;
        // Read to the end of the enclosing element unless it is empty
        if (element.elementEmpty == false
            && reader.elementLevel > 2)
            reader.readElementEnd(false);
        return 0;
    }
}
