/*
 * Holds the attribute values of one element in the ms_2009_customui namespace and moves that
 * element through a streaming XML cursor. Each attribute is a value field paired with a Set flag.
 * write lays down the element name and prefix, and writeAttributes then turns the flagged fields
 * into name and value slices of the same ElementInfo buffer. sendEvent saves the cursor in context
 * and passes the element to a CustomUiHandler3 when one is registered; unbind and resolveRef later
 * rely on that saved cursor. moveNextChild runs a state machine kept in the cursor's per-level
 * ParseState that reads children one at a time, checks each one's kind and qualification, and sets
 * up the matching child type from the transform.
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
 * Implements CursorState so the cursor can drive it. clone gives a copy that has the same field
 * values but no cursor.
 */
public final class CustomUiElement2 implements Cloneable, CursorState {

    /**
     * Supplies the child types passed to setupElement and the itemSizeType used when writing
     * itemSize. The no-arg constructor leaves it null, so those paths need an instance built with
     * a transform.
     */
    final MS2009CustomUiTransform transform;
    
    private boolean pending = false;

    /**
     * unbind rewrites attributes only while this is true. Both readData and unbind clear it, so it
     * must be set again before each unbind that should do work.
     */
    public boolean needsUnbind;

    /**
     * Only read here, through isModified; none of this class's methods change it.
     */
    public boolean modified;
    /**
     * Each attribute from here down is kept as a value plus a Set flag. writeAttributes emits an
     * attribute only when its flag is true, so a value whose flag is off is ignored. A String
     * value that is null but flagged is emitted with an empty value. Boolean values such as this
     * one are written as the text true or false.
     */
    public boolean showImage;
    public boolean showImageSet;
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
    public boolean enabled;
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
    public boolean visible;
    public boolean visibleSet;
    public String getVisibleValue;
    public boolean getVisibleSet;
    public String keytipValue;
    public boolean keytipSet;
    public String getKeytipValue;
    public boolean getKeytipSet;
    public boolean showLabel;
    public boolean showLabelSet;
    public String getShowLabelValue;
    public boolean getShowLabelSet;
    /**
     * Held as an int code rather than text. writeAttributes turns it back into text through
     * transform.itemSizeType.unmapEnumeration.
     */
    public int itemSize;
    public boolean itemSizeSet;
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
     * Set by sendEvent and cleared on clones. unbind and resolveRef read it, so both depend on
     * sendEvent having run on this same instance.
     */
    public XmlCursor context;

    /**
     * Normal constructor. The transform is needed by moveNextChild and by the itemSize branch of
     * writeAttributes.
     */
    public CustomUiElement2(MS2009CustomUiTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null. Such an instance cannot set up children or write a flagged itemSize.
     */
    public CustomUiElement2() {
        this.transform = null;
    }

    /**
     * Takes no data from the cursor.
     */
    @Override
    public final void readData(XmlCursor p) 
    throws IOException {
        // Clearing the flag means a following unbind returns at once unless something sets
        // needsUnbind again.
        needsUnbind = false;
    }

    /**
     * Reports the public modified field as it stands.
     */
    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind() 
    throws IOException {
        // Guard so that repeated calls write at most once per setting of the flag.
        if (!this.needsUnbind) { return; }
        // Cleared before writing, so a failure inside writeAttributes still leaves the flag off.
        this.needsUnbind = false;
        // Uses the cursor saved by sendEvent, not a parameter; on a fresh clone this is null.
        XmlCursor p = this.context;
        // ei and resolver both refer to the ElementInfo of the cursor's current level.
        ElementInfo ei = p.levels[p.elementLevel].element;
        ElementInfo resolver = p.levels[p.elementLevel].element;
        // Called on the element's buffer before writeAttributes appends new attribute text to that
        // buffer.
        p.protectBuffer(ei.buf);
        writeAttributes(p, resolver, ei);
    }


    /**
     * Builds a new element from scratch: name first, then an optional prefix, then attributes, all
     * as slices of ei.buf.
     */
    @Override
    public final void write(
        TransformLookup lookup, NamespaceResolver nr, XmlNamespace namespace, String lname, ElementInfo ei) 
    throws IOException {
        // Reset first so offsets and counts left from an earlier element do not mix with the new
        // ones.
        ei.reset();
        // The name always starts at offset 0. elementLength is the buffer length after the append,
        // so it equals the name length when reset leaves the buffer empty; for example, "button"
        // gives 6.
        ei.elementOffset = 0;
        ei.buf.append(lname);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = namespace;
        // Reference comparison. An element in the default namespace gets prefixLength 0 and is
        // written without a prefix.
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            // The prefix comes from mapNamespace and is stored after the name. For example, name
            // "button" at 0..6 followed by prefix "x" gives prefixOffset 6 and prefixLength 1.
            String prefix = ei.mapNamespace(ei.elementNamespace, nr);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }

        // Attributes go after the name and prefix in the same buffer, so the earlier offsets stay
        // valid.
        writeAttributes(lookup, nr, ei);
    }
    

    // Rebuilds the element's attribute list from the fields whose "Set" flag is on
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver nr, ElementInfo ei) 
    throws IOException {
        // Marks the ElementInfo as changed so it is treated as rebuilt rather than copied from the
        // input.
        ei.modified = true;
        
        ElementInfo.AttributeInfo ai;
        StringBuffer buf = null;

        // Resetting the count reuses slots from index 0. Existing AttributeInfo objects are
        // overwritten, and new ones are made only where a slot is null. The array needs at least
        // as many slots as there are flags set, up to 30, because the index is not checked against
        // its length.
        ei.attributeCount = 0;

        // Every block follows the same pattern: claim the next slot, append the value, then append
        // the name. For showImage true with a buffer of length 10, valueOffset is 10, "true" gives
        // valueLength 4, nameOffset is 14, and "showImage" gives nameLength 9, leaving the buffer
        // at 23.
        if (this.showImageSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            // kind 0, prefixLength 0 and unknownNamespace together describe a plain attribute with
            // no prefix or namespace.
            ai.kind = 0;
            buf = ei.buf;
            ai.valueOffset = buf.length();
            // StringBuffer.append(boolean) writes true or false.
            buf.append(this.showImage);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("showImage");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        // For String fields, a null value appends nothing. valueLength is then 0 and the attribute
        // is written with an empty value.
        if (this.getShowImageSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            buf = ei.buf;
            ai.valueOffset = buf.length();
            if (this.getShowImageValue != null) {
                buf.append(this.getShowImageValue);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("getShowImage");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        // Output order is fixed by the order of these blocks, not by the order attributes had in
        // the input.
        if (this.imageSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            buf = ei.buf;
            ai.valueOffset = buf.length();
            if (this.imageValue != null) {
                buf.append(this.imageValue);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("image");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.imageMsoSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            buf = ei.buf;
            ai.valueOffset = buf.length();
            if (this.imageMsoValue != null) {
                buf.append(this.imageMsoValue);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("imageMso");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.getImageSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            buf = ei.buf;
            ai.valueOffset = buf.length();
            if (this.getImageValue != null) {
                buf.append(this.getImageValue);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("getImage");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.screentipSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            buf = ei.buf;
            ai.valueOffset = buf.length();
            if (this.screentipValue != null) {
                buf.append(this.screentipValue);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("screentip");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.getScreentipSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            buf = ei.buf;
            ai.valueOffset = buf.length();
            if (this.getScreentipValue != null) {
                buf.append(this.getScreentipValue);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("getScreentip");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.supertipSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            buf = ei.buf;
            ai.valueOffset = buf.length();
            if (this.supertipValue != null) {
                buf.append(this.supertipValue);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("supertip");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.getSupertipSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            buf = ei.buf;
            ai.valueOffset = buf.length();
            if (this.getSupertipValue != null) {
                buf.append(this.getSupertipValue);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("getSupertip");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.enabledSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            buf = ei.buf;
            ai.valueOffset = buf.length();
            // Boolean field: the text comes from append(boolean), as with showImage.
            buf.append(this.enabled);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("enabled");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.getEnabledSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            buf = ei.buf;
            ai.valueOffset = buf.length();
            if (this.getEnabledValue != null) {
                buf.append(this.getEnabledValue);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("getEnabled");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.labelSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            buf = ei.buf;
            ai.valueOffset = buf.length();
            if (this.labelValue != null) {
                buf.append(this.labelValue);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("label");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.getLabelSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            buf = ei.buf;
            ai.valueOffset = buf.length();
            if (this.getLabelValue != null) {
                buf.append(this.getLabelValue);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("getLabel");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        // Each of the four insert attributes has its own flag, so any combination of them can be
        // written together.
        if (this.insertAfterMsoSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            buf = ei.buf;
            ai.valueOffset = buf.length();
            if (this.insertAfterMsoValue != null) {
                buf.append(this.insertAfterMsoValue);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("insertAfterMso");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.insertBeforeMsoSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            buf = ei.buf;
            ai.valueOffset = buf.length();
            if (this.insertBeforeMsoValue != null) {
                buf.append(this.insertBeforeMsoValue);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("insertBeforeMso");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.insertAfterQSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            buf = ei.buf;
            ai.valueOffset = buf.length();
            if (this.insertAfterQValue != null) {
                buf.append(this.insertAfterQValue);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("insertAfterQ");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.insertBeforeQSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            buf = ei.buf;
            ai.valueOffset = buf.length();
            if (this.insertBeforeQValue != null) {
                buf.append(this.insertBeforeQValue);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("insertBeforeQ");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.visibleSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            buf = ei.buf;
            ai.valueOffset = buf.length();
            // Boolean field, written as true or false.
            buf.append(this.visible);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("visible");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.getVisibleSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            buf = ei.buf;
            ai.valueOffset = buf.length();
            if (this.getVisibleValue != null) {
                buf.append(this.getVisibleValue);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("getVisible");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.keytipSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            buf = ei.buf;
            ai.valueOffset = buf.length();
            if (this.keytipValue != null) {
                buf.append(this.keytipValue);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("keytip");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.getKeytipSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            buf = ei.buf;
            ai.valueOffset = buf.length();
            if (this.getKeytipValue != null) {
                buf.append(this.getKeytipValue);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("getKeytip");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.showLabelSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            buf = ei.buf;
            ai.valueOffset = buf.length();
            // Boolean field, written as true or false.
            buf.append(this.showLabel);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("showLabel");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.getShowLabelSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            buf = ei.buf;
            ai.valueOffset = buf.length();
            if (this.getShowLabelValue != null) {
                buf.append(this.getShowLabelValue);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("getShowLabel");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.itemSizeSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            buf = ei.buf;
            ai.valueOffset = buf.length();
            // unmapEnumeration appends the text for the stored code straight into buf. The offsets
            // around it measure whatever it appends.
            transform.itemSizeType.unmapEnumeration(buf, this.itemSize);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("itemSize");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.descriptionSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            buf = ei.buf;
            ai.valueOffset = buf.length();
            if (this.descriptionValue != null) {
                buf.append(this.descriptionValue);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("description");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.getDescriptionSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            buf = ei.buf;
            ai.valueOffset = buf.length();
            if (this.getDescriptionValue != null) {
                buf.append(this.getDescriptionValue);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("getDescription");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.idSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            buf = ei.buf;
            ai.valueOffset = buf.length();
            if (this.idValue != null) {
                buf.append(this.idValue);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            // The id, idQ and idMso blocks are independent, so more than one of them can be
            // written if more than one flag is set.
            buf.append("id");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.idQSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            buf = ei.buf;
            ai.valueOffset = buf.length();
            if (this.idQValue != null) {
                buf.append(this.idQValue);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("idQ");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.tagSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            buf = ei.buf;
            ai.valueOffset = buf.length();
            if (this.tagValue != null) {
                buf.append(this.tagValue);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("tag");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        // Last block. After it, attributeCount equals the number of flags that were on.
        if (this.idMsoSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            buf = ei.buf;
            ai.valueOffset = buf.length();
            if (this.idMsoValue != null) {
                buf.append(this.idMsoValue);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("idMso");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * super.clone copies every field, including transform and all value and flag fields. Only
     * context is cleared.
     */
    @Override
    public final Object clone() {
        try {
            CustomUiElement2 result = (CustomUiElement2) super.clone();
            // A copy starts unbound; sendEvent must run on it before unbind or resolveRef can use
            // a cursor.
            result.context = null;
            return result;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this catch cannot run; it only satisfies the
            // checked exception.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Does nothing for this element.
     */
    @Override
    public void setVariables(XmlCursor p) 
    throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor p) 
    throws IOException {
        // Saved before the event is sent, so unbind and resolveRef can reach the cursor
        // afterwards.
        this.context = p;
        ParseState ps = p.levels[p.elementLevel];
        // Asks the cursor for a listener registered for the ms_2009_customui namespace. Only when
        // one exists does this element get passed on as a typed object.
        ElementEventListener eel = p.getEventHandler(XmlNamespace.ms_2009_customui);
        if (eel != null) {
            ((CustomUiHandler3)eel).start(ps.elementId, ps.element, this);
            // Records the namespace listener on this level's ParseState after start has been
            // called.
            ps.namespaceHandler = eel;
        } else {
            // With no namespace listener, the generic handler receives only the ElementInfo.
            p.eventHandler.startElement(ps.element);
        }
    }

    /**
     * Mirrors sendEvent. It looks the listener up again rather than reading ps.namespaceHandler.
     */
    @Override
    public final void sendEndEvent(XmlCursor p) 
    throws IOException {
        // Reads the current level, so the cursor must still be at this element's level.
        ParseState ps = p.levels[p.elementLevel];
        ElementEventListener eel = p.getEventHandler(XmlNamespace.ms_2009_customui);
        if (eel != null) {
            ((CustomUiHandler3)eel).endCustomUiElement2(ps.elementId, ps.element);
        } else {
            // Generic end event used when no namespace listener is registered.
            p.eventHandler.endElement(ps.element);
        }
    }
    
    /**
     * The passed cursor, recoveryCode and ss are not used. The saved context is made active, and
     * the result is always false.
     */
    @Override
    public boolean resolveRef(
        XmlCursor p, int recoveryCode, StreamState ss) 
    throws IOException {
        p = this.context;
        this.context = p;
        // Requires context from sendEvent; on a clone that has not been bound, context is null.
        p.makeActive();
        return false;
    }

    // Runs the child state machine until a child element has been set up or the children end
    @Override
    public final int moveNextChild(XmlCursor p) 
    throws IOException {
        // All progress is kept in this level's ParseState, not in the object, so each call resumes
        // where the last one stopped.
        ParseState ps = p.levels[p.elementLevel];
        // Returns 0 without reading anything when the ElementInfo at index elementLevel-1 has
        // elementEmpty set.
        if (p.levels[p.elementLevel-1].element.elementEmpty) { return 0; }

        // Reads the next child. The transform and three fixed codes are passed here and again to
        // every invalidElement call. A null result ends the method with 0.
        ElementInfo ei = p.readElementWithMC(transform, false, 4159, 4160, 4161);
        if (ei == null) { return 0; }
        
        // A value of -1 keeps the loop running. Any non-negative value ends it; 0 means the
        // children are finished, and otherwise it is the result of setupElement.
        int nextIndex = -1;

        // Cleared on every call before the state machine runs.
        ps.inPreorder = false;
        // Example trace, entering in state 1 with a qualified child of kind 2083: state 1 goes to
        // the block after the switch and then to state 6. Index 0 is not 1000, so selectGroupState
        // gives 7, selectNextState gives 9, the checks pass, the state becomes 5, and
        // setupElement(2083, buttonType) is returned.
        while (nextIndex < 0) {
            switch (ps.elementState) {
                // State 0 accepts only the end of the children. Any real element is handed to
                // invalidElement, which supplies the ei to test next, until NOELEMENT arrives and
                // 0 is returned.
                case 0:
                    if (ei != ElementInfo.NOELEMENT) {
                        ei = p.invalidElement(ei, 4159, 4160, 4161);
                        continue;
                    }
                    nextIndex = 0;
                    continue;
                // Start state. It also resets recovery to state 2 and index 0, then breaks to the
                // block after the switch.
                case 1:
                    ps.recoveryState = 2;
                    ps.recoveryIndex = 0;
                    break;
                // These states break to the same block after the switch without touching the
                // recovery fields.
                case 2:
                case 3:
                case 4:
                    break;
                // Reached on the call after a child was set up, so elementIndex counts the
                // children handled so far before the next one is classified.
                case 5:
                    ps.elementIndex++;
                    // fall through
                case 6:
                    // Limit of 1000 children. On reaching it, the index saved in saveCount3 is
                    // restored and state 0 ends the sequence. For example, after the 1000th child
                    // has been set up, the next call raises the index to 1000 and goes to state 0.
                    if (ps.elementIndex == 1000) {
                        ps.elementIndex = ps.saveCount3;
                        ps.elementState = 0;
                        continue;
                    }
                    // Chooses between the two groups of child kinds. A kind outside both groups
                    // gives state 0.
                    ps.elementState = selectGroupState(p, ei);
                    continue;
                // Narrows the first group to the state that checks one specific kind.
                case 7:
                    ps.elementState = selectNextState(p, ei);
                    continue;
                // This and the matching later states share three checks. First, end of input here
                // is invalid: it is logged as a warning when a logger exists, the scrub context is
                // marked as holding invalid XML, and state 0 then returns 0.
                case 8:
                    if (ei == ElementInfo.NOELEMENT) {
                        if (p.hasLogger()) {
                            p.getLogger().logWarning("The element '" + p.getFullPath() + "' ended invalidly");
                        }
                        if (p.hasScrubContext()) {
                            p.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                        continue;
                    }
                    // Second check: a different kind goes to invalidElement, and the same state is
                    // tried again on the element it returns.
                    if (ei.elementKind != 2093) {
                        ei = p.invalidElement(ei, 4159, 4160, 4161);
                        continue;
                    }
                    // Third check: an unqualified element is handled the same way as a wrong kind.
                    if (!ei.qualified) {
                        ei = p.invalidElement(ei, 4159, 4160, 4161);
                        continue;
                    }
                    // The state is set to 5 before setting up the child, so the next call counts
                    // this child and then classifies the following one.
                    ps.elementState = 5;
                    nextIndex = p.setupElement(2093, transform.controlType);
                    continue;
                // Same three checks as state 8, for kind 2083 set up with transform.buttonType.
                case 9:
                    if (ei == ElementInfo.NOELEMENT) {
                        if (p.hasLogger()) {
                            p.getLogger().logWarning("The element '" + p.getFullPath() + "' ended invalidly");
                        }
                        if (p.hasScrubContext()) {
                            p.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                        continue;
                    }
                    if (ei.elementKind != 2083) {
                        ei = p.invalidElement(ei, 4159, 4160, 4161);
                        continue;
                    }
                    if (!ei.qualified) {
                        ei = p.invalidElement(ei, 4159, 4160, 4161);
                        continue;
                    }
                    ps.elementState = 5;
                    nextIndex = p.setupElement(2083, transform.buttonType);
                    continue;
                // Same checks, for kind 2094 set up with transform.checkBoxType.
                case 10:
                    if (ei == ElementInfo.NOELEMENT) {
                        if (p.hasLogger()) {
                            p.getLogger().logWarning("The element '" + p.getFullPath() + "' ended invalidly");
                        }
                        if (p.hasScrubContext()) {
                            p.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                        continue;
                    }
                    if (ei.elementKind != 2094) {
                        ei = p.invalidElement(ei, 4159, 4160, 4161);
                        continue;
                    }
                    if (!ei.qualified) {
                        ei = p.invalidElement(ei, 4159, 4160, 4161);
                        continue;
                    }
                    ps.elementState = 5;
                    nextIndex = p.setupElement(2094, transform.checkBoxType);
                    continue;
                // Same checks, for kind 2095 set up with transform.galleryType.
                case 11:
                    if (ei == ElementInfo.NOELEMENT) {
                        if (p.hasLogger()) {
                            p.getLogger().logWarning("The element '" + p.getFullPath() + "' ended invalidly");
                        }
                        if (p.hasScrubContext()) {
                            p.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                        continue;
                    }
                    if (ei.elementKind != 2095) {
                        ei = p.invalidElement(ei, 4159, 4160, 4161);
                        continue;
                    }
                    if (!ei.qualified) {
                        ei = p.invalidElement(ei, 4159, 4160, 4161);
                        continue;
                    }
                    ps.elementState = 5;
                    nextIndex = p.setupElement(2095, transform.galleryType);
                    continue;
                // Same checks, for kind 2096 set up with transform.toggleButtonType.
                case 12:
                    if (ei == ElementInfo.NOELEMENT) {
                        if (p.hasLogger()) {
                            p.getLogger().logWarning("The element '" + p.getFullPath() + "' ended invalidly");
                        }
                        if (p.hasScrubContext()) {
                            p.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                        continue;
                    }
                    if (ei.elementKind != 2096) {
                        ei = p.invalidElement(ei, 4159, 4160, 4161);
                        continue;
                    }
                    if (!ei.qualified) {
                        ei = p.invalidElement(ei, 4159, 4160, 4161);
                        continue;
                    }
                    ps.elementState = 5;
                    nextIndex = p.setupElement(2096, transform.toggleButtonType);
                    continue;
                // Same checks, for kind 2097 set up with transform.menuSeparatorType.
                case 13:
                    if (ei == ElementInfo.NOELEMENT) {
                        if (p.hasLogger()) {
                            p.getLogger().logWarning("The element '" + p.getFullPath() + "' ended invalidly");
                        }
                        if (p.hasScrubContext()) {
                            p.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                        continue;
                    }
                    if (ei.elementKind != 2097) {
                        ei = p.invalidElement(ei, 4159, 4160, 4161);
                        continue;
                    }
                    if (!ei.qualified) {
                        ei = p.invalidElement(ei, 4159, 4160, 4161);
                        continue;
                    }
                    ps.elementState = 5;
                    nextIndex = p.setupElement(2097, transform.menuSeparatorType);
                    continue;
                // Narrows the second group (kinds 2098 to 2100) to its checking state.
                case 14:
                    ps.elementState = selectTailState(p, ei);
                    continue;
                // Same checks, for kind 2098 set up with transform.splitButtonType.
                case 15:
                    if (ei == ElementInfo.NOELEMENT) {
                        if (p.hasLogger()) {
                            p.getLogger().logWarning("The element '" + p.getFullPath() + "' ended invalidly");
                        }
                        if (p.hasScrubContext()) {
                            p.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                        continue;
                    }
                    if (ei.elementKind != 2098) {
                        ei = p.invalidElement(ei, 4159, 4160, 4161);
                        continue;
                    }
                    if (!ei.qualified) {
                        ei = p.invalidElement(ei, 4159, 4160, 4161);
                        continue;
                    }
                    ps.elementState = 5;
                    nextIndex = p.setupElement(2098, transform.splitButtonType);
                    continue;
                // Same checks, for kind 2099 set up with transform.menuType.
                case 16:
                    if (ei == ElementInfo.NOELEMENT) {
                        if (p.hasLogger()) {
                            p.getLogger().logWarning("The element '" + p.getFullPath() + "' ended invalidly");
                        }
                        if (p.hasScrubContext()) {
                            p.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                        continue;
                    }
                    if (ei.elementKind != 2099) {
                        ei = p.invalidElement(ei, 4159, 4160, 4161);
                        continue;
                    }
                    if (!ei.qualified) {
                        ei = p.invalidElement(ei, 4159, 4160, 4161);
                        continue;
                    }
                    ps.elementState = 5;
                    nextIndex = p.setupElement(2099, transform.menuType);
                    continue;
                // Same checks, for kind 2100 set up with transform.dynamicMenuType.
                case 17:
                    if (ei == ElementInfo.NOELEMENT) {
                        if (p.hasLogger()) {
                            p.getLogger().logWarning("The element '" + p.getFullPath() + "' ended invalidly");
                        }
                        if (p.hasScrubContext()) {
                            p.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                        continue;
                    }
                    if (ei.elementKind != 2100) {
                        ei = p.invalidElement(ei, 4159, 4160, 4161);
                        continue;
                    }
                    if (!ei.qualified) {
                        ei = p.invalidElement(ei, 4159, 4160, 4161);
                        continue;
                    }
                    ps.elementState = 5;
                    nextIndex = p.setupElement(2100, transform.dynamicMenuType);
                    continue;
                // An unknown state falls back to state 0, which then expects the end of the
                // children.
                default:
                    p.levels[p.elementLevel].elementState = 0;
                    continue;
            }
            // States 1 to 4 start a new child set
            ps.saveCount3 = ps.elementIndex;
            // saveCount3 keeps the earlier index so the 1000 limit in state 6 can restore it. The
            // new child set then counts from 0 and starts in state 6.
            ps.elementIndex = 0;
            ps.elementState = 6;
        }
        // Either 0 when the children are done, or the value from setupElement for the child just
        // prepared.
        return nextIndex;
    }

    /**
     * Six kinds (2083 and 2093 to 2097) lead to state 7, three kinds (2098 to 2100) lead to state
     * 14, and anything else leads to state 0. The cursor argument is not used.
     */
    private int selectGroupState(XmlCursor p, ElementInfo ei) 
    throws IOException {
        switch (ei.elementKind) {
            case 2083:
                return 7;
            case 2093:
                return 7;
            case 2094:
                return 7;
            case 2095:
                return 7;
            case 2096:
                return 7;
            case 2097:
                return 7;
            case 2098:
                return 14;
            case 2099:
                return 14;
            case 2100:
                return 14;
            default: 
                return 0;
        }
    }
    
    /**
     * Picks the checking state for each first-group kind. Any other kind returns 5, which counts a
     * step and classifies again.
     */
    private int selectNextState(XmlCursor p, ElementInfo ei) 
    throws IOException {
        switch (ei.elementKind) {
            case 2083:
                return 9;
            case 2093:
                return 8;
            case 2094:
                return 10;
            case 2095:
                return 11;
            case 2096:
                return 12;
            case 2097:
                return 13;
            default: 
                return 5;
        }
    }
    
    /**
     * Picks the checking state for each second-group kind. Any other kind returns 5, as in
     * selectNextState.
     */
    private int selectTailState(XmlCursor p, ElementInfo ei) 
    throws IOException {
        switch (ei.elementKind) {
            case 2098:
                return 15;
            case 2099:
                return 16;
            case 2100:
                return 17;
            default: 
                return 5;
        }
    }
}
