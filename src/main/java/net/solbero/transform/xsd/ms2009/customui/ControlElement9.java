/*
 * Holds the attribute values of one control element in the ms_2009_customui namespace as pairs of
 * value fields and set flags, and writes them back into the parser's element buffers. During
 * parsing, sendEvent binds the object to the current XmlCursor and passes it to the handler
 * registered for that namespace, or to the cursor's generic handler if none is registered;
 * sendEndEvent closes the element the same way. write builds the element name, adding a prefix
 * when the namespace is not the default, and writeAttributes then appends each flagged attribute
 * into the element's one shared StringBuffer, recording offsets and lengths instead of separate
 * strings. unbind repeats the attribute write for the cursor's current element, but only while the
 * public dirty flag is set; readData clears that flag. clone gives a copy with the same values
 * that is not bound to any cursor.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Each attribute is kept as a value field plus a boolean Set flag, and only the flag decides
 * whether writeAttributes emits it. A value field with its flag false is ignored, and a String
 * value that is null with its flag true produces the attribute with an empty value. Fields are
 * public, so callers fill them directly before write or unbind.
 */
public final class ControlElement9 implements Cloneable, CursorState {
    /**
     * Stays null when the no-argument constructor is used, and no method shown here reads it.
     */
    final MS2009CustomUiTransform transform;
    /**
     * Gate for unbind. readData clears it, and unbind rewrites attributes only while it is true,
     * then clears it so a second unbind does nothing until the flag is set again.
     */
    public boolean dirty;
    /**
     * Reported as is by isModified. Nothing in this class sets it, so it reflects only what
     * outside code assigns.
     */
    public boolean modified;
    private boolean initialized = false;
    /**
     * The boolean-typed values (showImage, enabled, visible, showLabel, invalidateContentOnDrop)
     * are written through StringBuffer.append(boolean), so they always appear as the text true or
     * false.
     */
    public boolean showImageValue;
    public boolean showImageSet;
    /**
     * The get-prefixed String fields are emitted under attribute names that begin with get, such
     * as getShowImage, independently of the matching plain attribute; both can be written on the
     * same element.
     */
    public String getShowImageValue;
    public boolean getShowImageSet;
    public String imageValue;
    public boolean imageSet;
    public String imageMsoValue;
    public boolean imageMsoSet;
    public String getImageValue;
    public boolean getImageSet;
    public String screentipValue;
    public boolean screentipSet;
    public String getScreentipValue;
    public boolean getScreentipSet;
    public String supertipValue;
    public boolean supertipSet;
    public String getSupertipValue;
    public boolean getSupertipSet;
    public boolean enabledValue;
    public boolean enabledSet;
    public String getEnabledValue;
    public boolean getEnabledSet;
    public String labelValue;
    public boolean labelSet;
    public String getLabelValue;
    public boolean getLabelSet;
    public String insertAfterMsoValue;
    public boolean insertAfterMsoSet;
    public String insertBeforeMsoValue;
    public boolean insertBeforeMsoSet;
    public String insertAfterQValue;
    public boolean insertAfterQSet;
    public String insertBeforeQValue;
    public boolean insertBeforeQSet;
    public boolean visibleValue;
    public boolean visibleSet;
    public String getVisibleValue;
    public boolean getVisibleSet;
    public String keytipValue;
    public boolean keytipSet;
    public String getKeytipValue;
    public boolean getKeytipSet;
    public boolean showLabelValue;
    public boolean showLabelSet;
    public String getShowLabelValue;
    public boolean getShowLabelSet;
    public String descriptionValue;
    public boolean descriptionSet;
    public String getDescriptionValue;
    public boolean getDescriptionSet;
    public String idValue;
    public boolean idSet;
    public String idQValue;
    public boolean idQSet;
    public String tagValue;
    public boolean tagSet;
    public String idMsoValue;
    public boolean idMsoSet;
    /**
     * Has no Set flag: writeAttributes emits getContent on every call, with an empty value when
     * this field is null.
     */
    public String getContentValue;
    public boolean invalidateContentOnDropValue;
    public boolean invalidateContentOnDropSet;
    /**
     * Cursor saved by sendEvent and used later by unbind and resolveRef; clone resets it to null
     * so a copy never shares the original's cursor.
     */
    public XmlCursor context;
    
    /**
     * Binds the element to its owning transform; the no-argument form below leaves transform null.
     */
    public ControlElement9(final MS2009CustomUiTransform t) {
        super();
        this.transform = t;
    }
    
    public ControlElement9() {
        super();
        this.transform = null;
    }
    
    /**
     * Reading only resets the dirty flag; attribute values are not taken from the cursor here.
     */
    @Override
    public final void readData(final XmlCursor context) throws IOException {
        this.dirty = false;
    }
    
    /**
     * Returns the public modified flag, which is separate from dirty and is not changed by any
     * method in this class.
     */
    @Override
    public boolean isModified() {
        return this.modified;
    }
    
    /**
     * Does nothing unless dirty is set, so repeated calls after the first do no work until some
     * code sets dirty again.
     */
    @Override
    public final void unbind() throws IOException {
        if (!this.dirty) {
            return;
        }
        // Cleared before writing, so the flag is already false even if the write below throws an
        // IOException.
        this.dirty = false;
        final XmlCursor context = this.context;
        // Depends on sendEvent having stored context; both locals read the same level's element,
        // the one the cursor currently points at.
        final ElementInfo element = context.levels[context.elementLevel].element;
        final ElementInfo elementInfo = context.levels[context.elementLevel].element;
        // Called on the element's buffer before the attributes are appended to that buffer.
        context.protectBuffer(element.buf);
        // Rewrites the attribute list of the current element from this object's fields, following
        // the same layout rules as write.
        this.writeAttributes(context, elementInfo, element);
    }
    
    /**
     * Rebuilds element e from scratch: its name, an optional prefix, then all attributes, all
     * packed into e.buf.
     */
    @Override
    public final void write(final TransformLookup l, final NamespaceResolver levelResolver, final XmlNamespace ns, final String localName, final ElementInfo e) throws IOException {
        // elementOffset is set to 0 and elementLength to the whole buffer length right after the
        // name is appended, so the code treats the buffer as empty after reset.
        e.reset();
        e.elementOffset = 0;
        e.buf.append(localName);
        e.elementLength = e.buf.length();
        e.elementNamespace = ns;
        // When the element's namespace is the default one the name is written without a prefix;
        // comparison is by reference, not by namespace URI.
        if (e.elementNamespace == e.defaultNamespace) {
            e.prefixLength = 0;
        }
        else {
            // The prefix text is stored after the local name in the same buffer. For localName
            // "button" and a mapped prefix "x", prefixOffset is 6 and prefixLength is 1.
            final String prefix = e.mapNamespace(e.elementNamespace, levelResolver);
            e.prefixOffset = e.buf.length();
            e.buf.append(prefix);
            e.prefixLength = e.buf.length() - e.prefixOffset;
        }
        // Attributes go after the name and any prefix, so their offsets never overlap the name's
        // range.
        this.writeAttributes(l, levelResolver, e);
    }
    
    /**
     * Appends the attributes in a fixed order, the order of the blocks below, each into the next
     * slot of e.attributes. The array must have room for up to 31 entries when every flag is set,
     * and always holds at least one, getContent. Existing AttributeInfo objects are reused and a
     * new one is made only for an empty slot.
     */
    public final void writeAttributes(final TransformLookup l, final NamespaceResolver resolver, final ElementInfo e) throws IOException {
        // Marks the element as changed so that code reading ElementInfo.modified sees the new
        // attribute list.
        e.modified = true;
        AttributeInfo a = null;
        // Resetting the count rather than clearing the array lets slots from an earlier write be
        // overwritten in place. Slots past the new count keep old contents but fall outside
        // attributeCount.
        e.attributeCount = 0;
        if (this.showImageSet) {
            // Allocates only when the slot has never been filled, so repeated writes to the same
            // ElementInfo do not create new attribute objects.
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            a = e.attributes[e.attributeCount];
            ++e.attributeCount;
            // Every attribute written here uses kind 0, no prefix and
            // XmlNamespace.unknownNamespace, so all of them come out unprefixed.
            a.kind = 0;
            final StringBuffer b = e.buf;
            // Value text is appended before the name text, and both are located by offset and
            // length. If buf holds "button" (length 6) and showImageValue is true, the value
            // "true" spans offsets 6 to 9 and the name "showImage" starts at offset 10 with length
            // 9.
            a.valueOffset = b.length();
            b.append(this.showImageValue);
            a.valueLength = b.length() - a.valueOffset;
            a.nameOffset = b.length();
            b.append("showImage");
            a.nameLength = b.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.getShowImageSet) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            a = e.attributes[e.attributeCount];
            ++e.attributeCount;
            a.kind = 0;
            final StringBuffer b = e.buf;
            a.valueOffset = b.length();
            // A null String adds nothing, so valueLength comes out 0 and the attribute is still
            // written, with an empty value.
            if (this.getShowImageValue != null) {
                b.append(this.getShowImageValue);
            }
            a.valueLength = b.length() - a.valueOffset;
            a.nameOffset = b.length();
            b.append("getShowImage");
            a.nameLength = b.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.imageSet) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            a = e.attributes[e.attributeCount];
            ++e.attributeCount;
            a.kind = 0;
            final StringBuffer b = e.buf;
            a.valueOffset = b.length();
            if (this.imageValue != null) {
                b.append(this.imageValue);
            }
            a.valueLength = b.length() - a.valueOffset;
            a.nameOffset = b.length();
            b.append("image");
            a.nameLength = b.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.imageMsoSet) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            a = e.attributes[e.attributeCount];
            ++e.attributeCount;
            a.kind = 0;
            final StringBuffer b = e.buf;
            a.valueOffset = b.length();
            if (this.imageMsoValue != null) {
                b.append(this.imageMsoValue);
            }
            a.valueLength = b.length() - a.valueOffset;
            a.nameOffset = b.length();
            b.append("imageMso");
            a.nameLength = b.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.getImageSet) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            a = e.attributes[e.attributeCount];
            ++e.attributeCount;
            a.kind = 0;
            final StringBuffer b = e.buf;
            a.valueOffset = b.length();
            if (this.getImageValue != null) {
                b.append(this.getImageValue);
            }
            a.valueLength = b.length() - a.valueOffset;
            a.nameOffset = b.length();
            b.append("getImage");
            a.nameLength = b.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.screentipSet) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            a = e.attributes[e.attributeCount];
            ++e.attributeCount;
            a.kind = 0;
            final StringBuffer b = e.buf;
            a.valueOffset = b.length();
            if (this.screentipValue != null) {
                b.append(this.screentipValue);
            }
            a.valueLength = b.length() - a.valueOffset;
            a.nameOffset = b.length();
            b.append("screentip");
            a.nameLength = b.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.getScreentipSet) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            a = e.attributes[e.attributeCount];
            ++e.attributeCount;
            a.kind = 0;
            final StringBuffer b = e.buf;
            a.valueOffset = b.length();
            if (this.getScreentipValue != null) {
                b.append(this.getScreentipValue);
            }
            a.valueLength = b.length() - a.valueOffset;
            a.nameOffset = b.length();
            b.append("getScreentip");
            a.nameLength = b.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.supertipSet) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            a = e.attributes[e.attributeCount];
            ++e.attributeCount;
            a.kind = 0;
            final StringBuffer b = e.buf;
            a.valueOffset = b.length();
            if (this.supertipValue != null) {
                b.append(this.supertipValue);
            }
            a.valueLength = b.length() - a.valueOffset;
            a.nameOffset = b.length();
            b.append("supertip");
            a.nameLength = b.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.getSupertipSet) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            a = e.attributes[e.attributeCount];
            ++e.attributeCount;
            a.kind = 0;
            final StringBuffer b = e.buf;
            a.valueOffset = b.length();
            if (this.getSupertipValue != null) {
                b.append(this.getSupertipValue);
            }
            a.valueLength = b.length() - a.valueOffset;
            a.nameOffset = b.length();
            b.append("getSupertip");
            a.nameLength = b.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        // Like showImage, enabled is a primitive boolean with no null case; enabledValue false
        // appends "false", giving a valueLength of 5.
        if (this.enabledSet) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            a = e.attributes[e.attributeCount];
            ++e.attributeCount;
            a.kind = 0;
            final StringBuffer b = e.buf;
            a.valueOffset = b.length();
            b.append(this.enabledValue);
            a.valueLength = b.length() - a.valueOffset;
            a.nameOffset = b.length();
            b.append("enabled");
            a.nameLength = b.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.getEnabledSet) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            a = e.attributes[e.attributeCount];
            ++e.attributeCount;
            a.kind = 0;
            final StringBuffer b = e.buf;
            a.valueOffset = b.length();
            if (this.getEnabledValue != null) {
                b.append(this.getEnabledValue);
            }
            a.valueLength = b.length() - a.valueOffset;
            a.nameOffset = b.length();
            b.append("getEnabled");
            a.nameLength = b.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        // For labelValue "Go" with 20 characters already in buf, valueOffset is 20, valueLength 2,
        // nameOffset 22 and nameLength 5.
        if (this.labelSet) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            a = e.attributes[e.attributeCount];
            ++e.attributeCount;
            a.kind = 0;
            final StringBuffer b = e.buf;
            a.valueOffset = b.length();
            if (this.labelValue != null) {
                b.append(this.labelValue);
            }
            a.valueLength = b.length() - a.valueOffset;
            a.nameOffset = b.length();
            b.append("label");
            a.nameLength = b.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.getLabelSet) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            a = e.attributes[e.attributeCount];
            ++e.attributeCount;
            a.kind = 0;
            final StringBuffer b = e.buf;
            a.valueOffset = b.length();
            if (this.getLabelValue != null) {
                b.append(this.getLabelValue);
            }
            a.valueLength = b.length() - a.valueOffset;
            a.nameOffset = b.length();
            b.append("getLabel");
            a.nameLength = b.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        // The four insert attributes are emitted independently; this method does not check whether
        // more than one of them is set.
        if (this.insertAfterMsoSet) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            a = e.attributes[e.attributeCount];
            ++e.attributeCount;
            a.kind = 0;
            final StringBuffer b = e.buf;
            a.valueOffset = b.length();
            if (this.insertAfterMsoValue != null) {
                b.append(this.insertAfterMsoValue);
            }
            a.valueLength = b.length() - a.valueOffset;
            a.nameOffset = b.length();
            b.append("insertAfterMso");
            a.nameLength = b.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.insertBeforeMsoSet) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            a = e.attributes[e.attributeCount];
            ++e.attributeCount;
            a.kind = 0;
            final StringBuffer b = e.buf;
            a.valueOffset = b.length();
            if (this.insertBeforeMsoValue != null) {
                b.append(this.insertBeforeMsoValue);
            }
            a.valueLength = b.length() - a.valueOffset;
            a.nameOffset = b.length();
            b.append("insertBeforeMso");
            a.nameLength = b.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.insertAfterQSet) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            a = e.attributes[e.attributeCount];
            ++e.attributeCount;
            a.kind = 0;
            final StringBuffer b = e.buf;
            a.valueOffset = b.length();
            if (this.insertAfterQValue != null) {
                b.append(this.insertAfterQValue);
            }
            a.valueLength = b.length() - a.valueOffset;
            a.nameOffset = b.length();
            b.append("insertAfterQ");
            a.nameLength = b.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.insertBeforeQSet) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            a = e.attributes[e.attributeCount];
            ++e.attributeCount;
            a.kind = 0;
            final StringBuffer b = e.buf;
            a.valueOffset = b.length();
            if (this.insertBeforeQValue != null) {
                b.append(this.insertBeforeQValue);
            }
            a.valueLength = b.length() - a.valueOffset;
            a.nameOffset = b.length();
            b.append("insertBeforeQ");
            a.nameLength = b.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.visibleSet) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            a = e.attributes[e.attributeCount];
            ++e.attributeCount;
            a.kind = 0;
            final StringBuffer b = e.buf;
            a.valueOffset = b.length();
            b.append(this.visibleValue);
            a.valueLength = b.length() - a.valueOffset;
            a.nameOffset = b.length();
            b.append("visible");
            a.nameLength = b.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.getVisibleSet) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            a = e.attributes[e.attributeCount];
            ++e.attributeCount;
            a.kind = 0;
            final StringBuffer b = e.buf;
            a.valueOffset = b.length();
            if (this.getVisibleValue != null) {
                b.append(this.getVisibleValue);
            }
            a.valueLength = b.length() - a.valueOffset;
            a.nameOffset = b.length();
            b.append("getVisible");
            a.nameLength = b.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.keytipSet) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            a = e.attributes[e.attributeCount];
            ++e.attributeCount;
            a.kind = 0;
            final StringBuffer b = e.buf;
            a.valueOffset = b.length();
            if (this.keytipValue != null) {
                b.append(this.keytipValue);
            }
            a.valueLength = b.length() - a.valueOffset;
            a.nameOffset = b.length();
            b.append("keytip");
            a.nameLength = b.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.getKeytipSet) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            a = e.attributes[e.attributeCount];
            ++e.attributeCount;
            a.kind = 0;
            final StringBuffer b = e.buf;
            a.valueOffset = b.length();
            if (this.getKeytipValue != null) {
                b.append(this.getKeytipValue);
            }
            a.valueLength = b.length() - a.valueOffset;
            a.nameOffset = b.length();
            b.append("getKeytip");
            a.nameLength = b.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.showLabelSet) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            a = e.attributes[e.attributeCount];
            ++e.attributeCount;
            a.kind = 0;
            final StringBuffer b = e.buf;
            a.valueOffset = b.length();
            b.append(this.showLabelValue);
            a.valueLength = b.length() - a.valueOffset;
            a.nameOffset = b.length();
            b.append("showLabel");
            a.nameLength = b.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.getShowLabelSet) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            a = e.attributes[e.attributeCount];
            ++e.attributeCount;
            a.kind = 0;
            final StringBuffer b = e.buf;
            a.valueOffset = b.length();
            if (this.getShowLabelValue != null) {
                b.append(this.getShowLabelValue);
            }
            a.valueLength = b.length() - a.valueOffset;
            a.nameOffset = b.length();
            b.append("getShowLabel");
            a.nameLength = b.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.descriptionSet) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            a = e.attributes[e.attributeCount];
            ++e.attributeCount;
            a.kind = 0;
            final StringBuffer b = e.buf;
            a.valueOffset = b.length();
            if (this.descriptionValue != null) {
                b.append(this.descriptionValue);
            }
            a.valueLength = b.length() - a.valueOffset;
            a.nameOffset = b.length();
            b.append("description");
            a.nameLength = b.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.getDescriptionSet) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            a = e.attributes[e.attributeCount];
            ++e.attributeCount;
            a.kind = 0;
            final StringBuffer b = e.buf;
            a.valueOffset = b.length();
            if (this.getDescriptionValue != null) {
                b.append(this.getDescriptionValue);
            }
            a.valueLength = b.length() - a.valueOffset;
            a.nameOffset = b.length();
            b.append("getDescription");
            a.nameLength = b.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        // id, idQ, tag and idMso are written last among the flagged attributes, just before
        // getContent, keeping the fixed order used by this method.
        if (this.idSet) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            a = e.attributes[e.attributeCount];
            ++e.attributeCount;
            a.kind = 0;
            final StringBuffer b = e.buf;
            a.valueOffset = b.length();
            if (this.idValue != null) {
                b.append(this.idValue);
            }
            a.valueLength = b.length() - a.valueOffset;
            a.nameOffset = b.length();
            b.append("id");
            a.nameLength = b.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.idQSet) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            a = e.attributes[e.attributeCount];
            ++e.attributeCount;
            a.kind = 0;
            final StringBuffer b = e.buf;
            a.valueOffset = b.length();
            if (this.idQValue != null) {
                b.append(this.idQValue);
            }
            a.valueLength = b.length() - a.valueOffset;
            a.nameOffset = b.length();
            b.append("idQ");
            a.nameLength = b.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.tagSet) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            a = e.attributes[e.attributeCount];
            ++e.attributeCount;
            a.kind = 0;
            final StringBuffer b = e.buf;
            a.valueOffset = b.length();
            if (this.tagValue != null) {
                b.append(this.tagValue);
            }
            a.valueLength = b.length() - a.valueOffset;
            a.nameOffset = b.length();
            b.append("tag");
            a.nameLength = b.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.idMsoSet) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            a = e.attributes[e.attributeCount];
            ++e.attributeCount;
            a.kind = 0;
            final StringBuffer b = e.buf;
            a.valueOffset = b.length();
            if (this.idMsoValue != null) {
                b.append(this.idMsoValue);
            }
            a.valueLength = b.length() - a.valueOffset;
            a.nameOffset = b.length();
            b.append("idMso");
            a.nameLength = b.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        // getContent is written unconditionally
        if (e.attributes[e.attributeCount] == null) {
            e.attributes[e.attributeCount] = e.newAttribute();
        }
        // Uses the slot at the current count, which depends on how many earlier flags were set.
        // With only idSet true, id takes slot 0 and getContent slot 1.
        a = e.attributes[e.attributeCount];
        ++e.attributeCount;
        a.kind = 0;
        final StringBuffer b = e.buf;
        a.valueOffset = b.length();
        if (this.getContentValue != null) {
            b.append(this.getContentValue);
        }
        a.valueLength = b.length() - a.valueOffset;
        a.nameOffset = b.length();
        b.append("getContent");
        a.nameLength = b.length() - a.nameOffset;
        a.prefixLength = 0;
        a.namespace = XmlNamespace.unknownNamespace;
        // The only attribute written after getContent, so when it is set it always takes the last
        // slot.
        if (this.invalidateContentOnDropSet) {
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            a = e.attributes[e.attributeCount];
            ++e.attributeCount;
            a.kind = 0;
            // A second buffer variable is needed because b, declared for getContent, is still in
            // scope; it refers to the same e.buf.
            final StringBuffer b2 = e.buf;
            a.valueOffset = b2.length();
            b2.append(this.invalidateContentOnDropValue);
            a.valueLength = b2.length() - a.valueOffset;
            a.nameOffset = b2.length();
            b2.append("invalidateContentOnDrop");
            a.nameLength = b2.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
    }
    
    /**
     * Object.clone gives a shallow copy: String values and transform are shared, booleans are
     * copied.
     */
    @Override
    public final Object clone() {
        try {
            final ControlElement9 e = (ControlElement9)super.clone();
            // The copy must be bound through sendEvent before unbind or resolveRef can use it.
            e.context = null;
            return e;
        }
        catch (CloneNotSupportedException e2) {
            // The class implements Cloneable, so super.clone cannot throw this exception; it is
            // converted to an Error rather than declared.
            throw new Error("Can't happen???");
        }
    }
    
    @Override
    public void setVariables(final XmlCursor context) throws IOException {
    }
    
    /**
     * Stores the cursor so that unbind and resolveRef can use it later. It then passes the element
     * start either to the handler registered for the ms_2009_customui namespace or, when there is
     * none, to the cursor's default event handler.
     */
    @Override
    public final void sendEvent(final XmlCursor context) throws IOException {
        this.context = context;
        final ParseState level = context.levels[context.elementLevel];
        // The registered handler is cast to CustomUiHandler3, so a handler of any other type for
        // this namespace fails with ClassCastException.
        final ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2009_customui);
        if (handler != null) {
            ((CustomUiHandler3)handler).start(level.elementId, level.element, this);
            // Recording the handler on the level ties it to this element; this happens only on the
            // namespace-specific path.
            level.namespaceHandler = handler;
        }
        else {
            // Fallback path: the element is reported as a plain start element, and this object is
            // not passed along.
            context.eventHandler.startElement(level.element);
        }
    }
    
    /**
     * Mirrors sendEvent's choice of handler, calling endControlElement9 or the generic endElement,
     * but does not change the stored context.
     */
    @Override
    public final void sendEndEvent(final XmlCursor context) throws IOException {
        final ParseState level = context.levels[context.elementLevel];
        final ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2009_customui);
        if (handler != null) {
            ((CustomUiHandler3)handler).endControlElement9(level.elementId, level.element);
        }
        else {
            context.eventHandler.endElement(level.element);
        }
    }
    
    /**
     * Makes the cursor saved by sendEvent the active one and always returns false; it throws
     * NullPointerException if sendEvent was never called on this instance or if this is a fresh
     * clone.
     */
    @Override
    public boolean resolveRef(final XmlCursor parent, final int r, final StreamState childState) throws IOException {
        this.context = this.context;
        this.context.makeActive();
        return false;
    }
    
    /**
     * Reads the end of the element when the parent level's element is not empty and the depth is
     * above 2, and always returns 0.
     */
    @Override
    public final int moveNextChild(final XmlCursor context) throws IOException {
        // The parent level is indexed before the depth test runs, so elementLevel must be at least
        // 1 when this is called.
        if (!context.levels[context.elementLevel - 1].element.elementEmpty && context.elementLevel > 2) {
            context.readElementEnd(false);
        }
        return 0;
    }
}
