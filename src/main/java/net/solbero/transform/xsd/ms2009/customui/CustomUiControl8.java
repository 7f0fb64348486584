/*
 * Holds the attributes of one custom UI control element, each as a value field paired with a "Set"
 * flag, and turns the flagged pairs back into element data. sendEvent stores the cursor in context
 * and reports the element start, either to the handler registered for the ms_2009_customui
 * namespace or to the cursor's generic event handler; sendEndEvent reports the end the same way.
 * unbind later rewrites the attributes of the element at the cursor's current level, but only
 * while dirty is true, and readData clears that flag. write builds a fresh element record from a
 * qualified name and namespace, then uses the same writeAttributes routine as unbind.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.TransformLookup;

public final class CustomUiControl8 implements Cloneable, CursorState {
    private boolean initialized = false;
    /**
     * Set by the first constructor and null when the no-argument constructor is used; clone copies
     * this reference rather than the object.
     */
    final MS2009CustomUiTransform transform;
    //attributes
    public boolean dirty;
    /**
     * Reported by isModified; this is separate from the element's own modified flag, which
     * writeAttributes sets on the ElementInfo.
     */
    public boolean modified;
    /**
     * Each boolean attribute pairs a value with a Set flag, and writeAttributes emits the
     * attribute only when the flag is true. A value without its flag, including false, is never
     * written.
     */
    public boolean showImage;
    public boolean showImageSet;
    /**
     * Each String attribute follows the same pairing. If the flag is true but the value is null,
     * the attribute is still written, with an empty value (valueLength 0).
     */
    public String getShowImage;
    public boolean getShowImageSet;
    public String image;
    public boolean imageSet;
    public String imageMso;
    public boolean imageMsoSet;
    public String getImage;
    public boolean getImageSet;
    public String screentip;
    public boolean screentipSet;
    public String getScreentip;
    public boolean getScreentipSet;
    public String supertip;
    public boolean supertipSet;
    public String getSupertip;
    public boolean getSupertipSet;
    public boolean enabled;
    public boolean enabledSet;
    public String getEnabled;
    public boolean getEnabledSet;
    public String label;
    public boolean labelSet;
    public String getLabel;
    public boolean getLabelSet;
    public String insertAfterMso;
    public boolean insertAfterMsoSet;
    public String insertBeforeMso;
    public boolean insertBeforeMsoSet;
    public String insertAfterQ;
    public boolean insertAfterQSet;
    public String insertBeforeQ;
    public boolean insertBeforeQSet;
    public boolean visible;
    public boolean visibleSet;
    public String getVisible;
    public boolean getVisibleSet;
    public String keytip;
    public boolean keytipSet;
    public String getKeytip;
    public boolean getKeytipSet;
    public boolean showLabel;
    public boolean showLabelSet;
    public String getShowLabel;
    public boolean getShowLabelSet;
    public String id;
    public boolean idSet;
    public String idQ;
    public boolean idQSet;
    public String tag;
    public boolean tagSet;
    public String idMso;
    public boolean idMsoSet;
    // cursor of the element currently being processed
    public XmlCursor context;
    /**
     * Keeps the transform reference; every attribute starts unset because all Set flags default to
     * false.
     */
    public CustomUiControl8(final MS2009CustomUiTransform transform) {
            this.transform = transform;
    }
    /**
     * Leaves transform null.
     */
    public CustomUiControl8() {
            this.transform = null;
    }
    @Override
    public final void readData(final XmlCursor cursor) throws IOException {
            // Reads no attribute values and only clears dirty, so a following unbind returns at
            // once unless something sets dirty again.
            dirty = false;
    }
    @Override
    public boolean isModified() {
            // keep track of whether this child element has been modified.
            return modified;
    }
    @Override
    public final void unbind() throws IOException {
            // Clearing dirty before writing means a second unbind does nothing until dirty is set
            // again.
            if(!dirty) return;
            dirty = false;
            // context is the cursor stored by sendEvent, so sendEvent must have run first or this
            // dereference fails on null.
            final XmlCursor cursor = context;
            // Takes the element at the cursor's current level, the same level that sendEvent and
            // sendEndEvent read.
            final ElementInfo element = cursor.levels[cursor.elementLevel].element;
            // Runs on the element's buffer before writeAttributes appends the new attribute text
            // after whatever the buffer already holds.
            cursor.protectBuffer(element.buf);
            // the element also serves as the namespace resolver here
            writeAttributes(cursor, element, element);
    }
    // writing methods : begin
    @Override
    public final void write(final TransformLookup out, final NamespaceResolver resolver, final XmlNamespace ns, final String qname, final ElementInfo element) throws IOException {
        // The record is reset first, so the name, prefix and attributes written below are its only
        // content from this call.
        element.reset();
        element.elementOffset = 0;
        // The qualified name goes first, at offset 0. elementLength is the buffer length after the
        // append, which is the name's length when reset leaves the buffer empty: "button" gives 6.
        element.buf.append(qname);
        element.elementLength = element.buf.length();
        element.elementNamespace = ns;
        // An element in the default namespace needs no prefix, so only prefixLength is set and
        // nothing is appended.
        if(element.elementNamespace == element.defaultNamespace) element.prefixLength = 0;
        else {
            // Otherwise the mapped prefix is stored right after the name. After "button", a prefix
            // "x" gives prefixOffset 6 and prefixLength 1.
            final String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // The attributes are appended after the name and prefix in the same buffer.
        writeAttributes(out, resolver, element);
    }
    /**
     * Appends every flagged attribute into element.buf and records its offsets in
     * element.attributes. The order is fixed: showImage first, idMso last. With all 27 flags set,
     * the attributes array must already have room for 27 slots, because no bounds check is made.
     */
    public final void writeAttributes(final TransformLookup out, final NamespaceResolver resolver, final ElementInfo element) throws IOException {
        // Marks the element modified even when no flag is set and no attribute gets written.
        element.modified = true;
        ElementInfo.AttributeInfo attr = null;
        int offset;
        // Restarting the count replaces any earlier attribute list. Existing AttributeInfo objects
        // in the slots are reused rather than allocated again.
        element.attributeCount = 0;
        if (showImageSet) {
            // A slot is allocated only the first time it is used, so repeated writes of the same
            // element create no new attribute objects.
            if(element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            // Every attribute written here uses kind 0.
            attr.kind = 0;
            // The value is appended before the name. With the buffer at length 10 and image set to
            // "a.png", the image block gives valueOffset 10, valueLength 5, nameOffset 15 and
            // nameLength 5.
            offset = element.buf.length();
            attr.valueOffset = offset;
            // Boolean values go through the boolean overload of append, so no null check is
            // needed, unlike the String attributes.
            element.buf.append(showImage);
            attr.valueLength = element.buf.length() - offset;
            attr.nameOffset = element.buf.length();
            element.buf.append("showImage");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            // Attribute names are written without a prefix and tagged with the unknown namespace,
            // so no namespace mapping is done for attributes.
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (getShowImageSet) {
            if(element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            offset = element.buf.length();
            attr.valueOffset = offset;
            // A null value adds nothing, so valueLength comes out 0 and the name directly follows
            // valueOffset.
            if(getShowImage != null) element.buf.append(getShowImage);
            attr.valueLength = element.buf.length() - offset;
            attr.nameOffset = element.buf.length();
            element.buf.append("getShowImage");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (imageSet) {
            if(element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            offset = element.buf.length();
            attr.valueOffset = offset;
            if(image != null) element.buf.append(image);
            attr.valueLength = element.buf.length() - offset;
            attr.nameOffset = element.buf.length();
            element.buf.append("image");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (imageMsoSet) {
            if(element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            offset = element.buf.length();
            attr.valueOffset = offset;
            if(imageMso != null) element.buf.append(imageMso);
            attr.valueLength = element.buf.length() - offset;
            attr.nameOffset = element.buf.length();
            element.buf.append("imageMso");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (getImageSet) {
            if(element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            offset = element.buf.length();
            attr.valueOffset = offset;
            if(getImage != null) element.buf.append(getImage);
            attr.valueLength = element.buf.length() - offset;
            attr.nameOffset = element.buf.length();
            element.buf.append("getImage");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (screentipSet) {
            if(element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            offset = element.buf.length();
            attr.valueOffset = offset;
            if(screentip != null) element.buf.append(screentip);
            attr.valueLength = element.buf.length() - offset;
            attr.nameOffset = element.buf.length();
            element.buf.append("screentip");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (getScreentipSet) {
            if(element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            offset = element.buf.length();
            attr.valueOffset = offset;
            if(getScreentip != null) element.buf.append(getScreentip);
            attr.valueLength = element.buf.length() - offset;
            attr.nameOffset = element.buf.length();
            element.buf.append("getScreentip");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (supertipSet) {
            if(element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            offset = element.buf.length();
            attr.valueOffset = offset;
            if(supertip != null) element.buf.append(supertip);
            attr.valueLength = element.buf.length() - offset;
            attr.nameOffset = element.buf.length();
            element.buf.append("supertip");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (getSupertipSet) {
            if(element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            offset = element.buf.length();
            attr.valueOffset = offset;
            if(getSupertip != null) element.buf.append(getSupertip);
            attr.valueLength = element.buf.length() - offset;
            attr.nameOffset = element.buf.length();
            element.buf.append("getSupertip");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // The second boolean attribute, written the same way as showImage.
        if (enabledSet) {
            if(element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            offset = element.buf.length();
            attr.valueOffset = offset;
            element.buf.append(enabled);
            attr.valueLength = element.buf.length() - offset;
            attr.nameOffset = element.buf.length();
            element.buf.append("enabled");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (getEnabledSet) {
            if(element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            offset = element.buf.length();
            attr.valueOffset = offset;
            if(getEnabled != null) element.buf.append(getEnabled);
            attr.valueLength = element.buf.length() - offset;
            attr.nameOffset = element.buf.length();
            element.buf.append("getEnabled");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (labelSet) {
            if(element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            offset = element.buf.length();
            attr.valueOffset = offset;
            if(label != null) element.buf.append(label);
            attr.valueLength = element.buf.length() - offset;
            attr.nameOffset = element.buf.length();
            element.buf.append("label");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (getLabelSet) {
            if(element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            offset = element.buf.length();
            attr.valueOffset = offset;
            if(getLabel != null) element.buf.append(getLabel);
            attr.valueLength = element.buf.length() - offset;
            attr.nameOffset = element.buf.length();
            element.buf.append("getLabel");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // From here the four insert attributes are emitted in a fixed order: insertAfterMso,
        // insertBeforeMso, insertAfterQ, insertBeforeQ. Each one is written independently when its
        // flag is set.
        if (insertAfterMsoSet) {
            if(element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            offset = element.buf.length();
            attr.valueOffset = offset;
            if(insertAfterMso != null) element.buf.append(insertAfterMso);
            attr.valueLength = element.buf.length() - offset;
            attr.nameOffset = element.buf.length();
            element.buf.append("insertAfterMso");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (insertBeforeMsoSet) {
            if(element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            offset = element.buf.length();
            attr.valueOffset = offset;
            if(insertBeforeMso != null) element.buf.append(insertBeforeMso);
            attr.valueLength = element.buf.length() - offset;
            attr.nameOffset = element.buf.length();
            element.buf.append("insertBeforeMso");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (insertAfterQSet) {
            if(element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            offset = element.buf.length();
            attr.valueOffset = offset;
            if(insertAfterQ != null) element.buf.append(insertAfterQ);
            attr.valueLength = element.buf.length() - offset;
            attr.nameOffset = element.buf.length();
            element.buf.append("insertAfterQ");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (insertBeforeQSet) {
            if(element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            offset = element.buf.length();
            attr.valueOffset = offset;
            if(insertBeforeQ != null) element.buf.append(insertBeforeQ);
            attr.valueLength = element.buf.length() - offset;
            attr.nameOffset = element.buf.length();
            element.buf.append("insertBeforeQ");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (visibleSet) {
            if(element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            offset = element.buf.length();
            attr.valueOffset = offset;
            element.buf.append(visible);
            attr.valueLength = element.buf.length() - offset;
            attr.nameOffset = element.buf.length();
            element.buf.append("visible");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (getVisibleSet) {
            if(element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            offset = element.buf.length();
            attr.valueOffset = offset;
            if(getVisible != null) element.buf.append(getVisible);
            attr.valueLength = element.buf.length() - offset;
            attr.nameOffset = element.buf.length();
            element.buf.append("getVisible");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (keytipSet) {
            if(element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            offset = element.buf.length();
            attr.valueOffset = offset;
            if(keytip != null) element.buf.append(keytip);
            attr.valueLength = element.buf.length() - offset;
            attr.nameOffset = element.buf.length();
            element.buf.append("keytip");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (getKeytipSet) {
            if(element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            offset = element.buf.length();
            attr.valueOffset = offset;
            if(getKeytip != null) element.buf.append(getKeytip);
            attr.valueLength = element.buf.length() - offset;
            attr.nameOffset = element.buf.length();
            element.buf.append("getKeytip");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (showLabelSet) {
            if(element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            offset = element.buf.length();
            attr.valueOffset = offset;
            element.buf.append(showLabel);
            attr.valueLength = element.buf.length() - offset;
            attr.nameOffset = element.buf.length();
            element.buf.append("showLabel");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (getShowLabelSet) {
            if(element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            offset = element.buf.length();
            attr.valueOffset = offset;
            if(getShowLabel != null) element.buf.append(getShowLabel);
            attr.valueLength = element.buf.length() - offset;
            attr.nameOffset = element.buf.length();
            element.buf.append("getShowLabel");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // id, idQ, tag and idMso come last, so their slot indices depend on how many earlier flags
        // were set.
        if (idSet) {
            if(element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            offset = element.buf.length();
            attr.valueOffset = offset;
            if(id != null) element.buf.append(id);
            attr.valueLength = element.buf.length() - offset;
            attr.nameOffset = element.buf.length();
            element.buf.append("id");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (idQSet) {
            if(element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            offset = element.buf.length();
            attr.valueOffset = offset;
            if(idQ != null) element.buf.append(idQ);
            attr.valueLength = element.buf.length() - offset;
            attr.nameOffset = element.buf.length();
            element.buf.append("idQ");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (tagSet) {
            if(element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            offset = element.buf.length();
            attr.valueOffset = offset;
            if(tag != null) element.buf.append(tag);
            attr.valueLength = element.buf.length() - offset;
            attr.nameOffset = element.buf.length();
            element.buf.append("tag");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // The last block. At this point attributeCount equals the number of Set flags that are
        // true.
        if (idMsoSet) {
            if(element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            offset = element.buf.length();
            attr.valueOffset = offset;
            if(idMso != null) element.buf.append(idMso);
            attr.valueLength = element.buf.length() - offset;
            attr.nameOffset = element.buf.length();
            element.buf.append("idMso");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    // writing methods : end

    @Override
    public final Object clone() {
        try {
            // Object.clone makes a field-by-field copy, so the copy has the same values and flags,
            // and the same transform reference.
            final CustomUiControl8 clone = (CustomUiControl8)super.clone();
            // The copy is not bound to the original's cursor. It needs its own sendEvent before
            // unbind or resolveRef can use context.
            clone.context = null;
            return clone;
        } catch(final CloneNotSupportedException cnse) {
            // Unreachable in practice, since the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }
    @Override
    public void setVariables(final XmlCursor cursor) throws IOException {
    }
    // SAX Object Model
    @Override
    public final void sendEvent(final XmlCursor cursor) throws IOException {
            // Stores the cursor for unbind and resolveRef, which take it from context instead of a
            // parameter.
            context = cursor;
            final ParseState state = cursor.levels[cursor.elementLevel];
            // A handler registered for this namespace takes precedence over the cursor's generic
            // event handler.
            final ElementEventListener handler = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
            if(handler != null) {
                    ((CustomUiHandler3)handler).start(state.elementId,state.element,this);
                    // Recorded on the level's state so later processing at this level can reach
                    // the same handler.
                    state.namespaceHandler = handler;
            } else cursor.eventHandler.startElement(state.element);
    }
    @Override
    public final void sendEndEvent(final XmlCursor cursor) throws IOException {
            final ParseState state = cursor.levels[cursor.elementLevel];
            final ElementEventListener handler = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
            // Mirrors sendEvent: it sends endCustomUiControl8 to the namespace handler if one is
            // registered, and otherwise sends the generic endElement.
            if(handler != null) ((CustomUiHandler3)handler).endCustomUiControl8(state.elementId,state.element);
            else cursor.eventHandler.endElement(state.element);
    }
    @Override
    public boolean resolveRef(final XmlCursor cursor, final int refcount, final StreamState out) throws IOException {
            final XmlCursor current = context;
            // result is never changed, so this method returns false in every case.
            boolean result = false;
            context = current;
            // Reactivates the cursor stored by sendEvent, so context must not be null here.
            context.makeActive();
            return result;
    }
    @Override
    public final int moveNextChild(final XmlCursor cursor) throws IOException {
            // The parent level at elementLevel-1 is read before the depth test, so elementLevel
            // must be at least 1. The element end is read only when that parent is non-empty and
            // the depth is above 2.
            if(!cursor.levels[cursor.elementLevel-1].element.elementEmpty && cursor.elementLevel > 2) {
                cursor.readElementEnd(false);
            }
            // Returns 0 in every case, whether or not the element end was read.
            return 0;
    }
}
