/*
 * Holds the attribute values of one element in the 2009 custom UI namespace, turns them back into
 * element markup, and sends the element's start and end events to a namespace listener. Each
 * attribute is a value field paired with a Set flag, and only the flags decide which attributes
 * are emitted. writeAttributes does the shared work: write builds the element name and prefix into
 * an ElementInfo and then calls it, and unbind calls it for the element at the cursor's current
 * level. sendEvent stores the cursor in xmlCursor, which unbind and resolveRef later read, so
 * sendEvent must run first on a given instance; clone clears that cursor.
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
 * Implements Cloneable so that clone can call Object.clone for a field-by-field shallow copy;
 * CursorState supplies the read, write, event and navigation callbacks below.
 */
public final class CustomUiElement12 implements Cloneable, CursorState {
    /**
     * Owning transform given to the one-argument constructor; it is null when the no-argument
     * constructor is used. No method in this class reads it.
     */
    final MS2009CustomUiTransform transform;
    /**
     * Gate for unbind: while it is false, unbind returns at once. readData clears it, and unbind
     * clears it before writing, so a second unbind call writes nothing unless the flag is set
     * again.
     */
    public boolean pendingUnbind;
    /**
     * Returned unchanged by isModified; no method here changes it, and writeAttributes sets the
     * ElementInfo's own modified flag instead of this one.
     */
    public boolean modified;
    private boolean unusedFlag = false;
    /**
     * Each attribute uses a value field followed by a Set flag, and writeAttributes emits the
     * attribute whenever the flag is true, whatever the value. For this pair the value is a
     * boolean, written as the text true or false.
     */
    public boolean showImage;
    public boolean showImageSet;
    /**
     * For String attributes, a true flag with a null value still emits the attribute, with an
     * empty value.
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
    /**
     * Boolean value, like showImage, so it is emitted as true or false and is never empty.
     */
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
    public String idValue;
    public boolean idSet;
    public String idQValue;
    public boolean idQSet;
    public String tagValue;
    public boolean tagSet;
    public String idMso;
    public boolean idMsoSet;
    /**
     * Long value appended in decimal by StringBuffer.append(long): 255 gives the three characters
     * 255, and a negative number keeps its minus sign.
     */
    public long maxLength;
    public boolean maxLengthSet;
    public String getText;
    public boolean getTextSet;
    public String onChange;
    public boolean onChangeSet;
    public String sizeString;
    public boolean sizeStringSet;
    /**
     * Cursor recorded by sendEvent and read by unbind and resolveRef. It is null after
     * construction and after clone, so those two methods need an earlier sendEvent on the same
     * instance.
     */
    public XmlCursor xmlCursor;

    /**
     * Binds the instance to a transform. All attribute flags start false, so writeAttributes emits
     * nothing until fields are set.
     */
    public CustomUiElement12(MS2009CustomUiTransform transform) {
        this.transform = transform;
    }

    /**
     * Builds an instance with no transform; the rest of the class works the same, since transform
     * is never read here.
     */
    public CustomUiElement12() {
        this.transform = null;
    }

    /**
     * Only clears pendingUnbind. The cursor argument is not used, and no attribute fields are
     * filled from it here.
     */
    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        this.pendingUnbind = false;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    /**
     * Rewrites the attributes of the element at the cursor's current level from this object's
     * fields, but only when pendingUnbind is true.
     */
    @Override
    public final void unbind() throws IOException {
        if (!this.pendingUnbind) {
            return;
        }
        // Cleared before writing, so if writeAttributes throws an IOException, the next call still
        // returns early instead of writing again.
        this.pendingUnbind = false;

        // Uses the stored cursor rather than an argument, so sendEvent must have set it first.
        XmlCursor cursor = this.xmlCursor;
        // Both locals refer to the same ElementInfo, which is passed both as the NamespaceResolver
        // and as the target of writeAttributes; the cursor itself goes in as the TransformLookup.
        ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
        ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
        // The element's buffer is handed to protectBuffer before writeAttributes appends any
        // attribute text to it.
        cursor.protectBuffer(elementInfo.buf);
        // The element name already in the buffer is kept; only the attribute list is rebuilt, with
        // the count starting again from zero.
        this.writeAttributes(cursor, resolver, elementInfo);
    }

    /**
     * Writes a new element named string, in namespace xmlNamespace, into elementInfo: the name
     * first, then any prefix, then the attributes, all in elementInfo's buffer.
     */
    @Override
    public final void write(TransformLookup transformLookup, NamespaceResolver namespaceResolver, XmlNamespace xmlNamespace, String string, ElementInfo elementInfo) throws IOException {
        // reset runs before anything is appended, and the name is then recorded at offset 0, so
        // the name is expected to be the first text in the buffer after reset.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        // The name is appended as given; StringBuffer would append a null string as the four
        // characters null.
        elementInfo.buf.append(string);
        // The name length is the buffer length right after the append, for example 6 for the name
        // button.
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = xmlNamespace;
        // Reference comparison: only the very namespace object held as the default namespace skips
        // the prefix, and prefixLength 0 marks an unprefixed name.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        } else {
            // The prefix text comes from mapNamespace and is appended directly after the name.
            // With name button and prefix x, the prefix offset is 6 and its length is 1.
            String string2 = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(string2);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        // Attributes are appended after the name and any prefix, so their offsets start past both.
        this.writeAttributes(transformLookup, namespaceResolver, elementInfo);
    }

    /**
     * Fills the attribute list from every attribute whose Set flag is true, in fixed order from
     * showImage to sizeString, whatever order the source had. For each one, the value and then the
     * name are appended to the element buffer and recorded as offset and length pairs; this method
     * never removes text from the buffer.
     */
    public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver namespaceResolver, ElementInfo elementInfo) throws IOException {
        // Marks the ElementInfo as changed on every call, even when no flag is set and no
        // attribute is written.
        elementInfo.modified = true;
        ElementInfo.AttributeInfo attributeInfo = null;
        // Restarting the count at zero reuses attribute slots from earlier writes; older buffer
        // text is left in place but is no longer referenced by the list.
        elementInfo.attributeCount = 0;
        // Each block below follows the same steps, and this one is described in detail. There are
        // 31 blocks, so the attributes array must have at least as many slots as there are true
        // flags, or the index raises ArrayIndexOutOfBoundsException.
        if (this.showImageSet) {
            // A slot is created through newAttribute only the first time it is needed; later calls
            // reuse the same AttributeInfo and overwrite the fields set below.
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            // The post-increment takes the current slot and advances attributeCount, so the count
            // ends equal to the number of attributes written.
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            // kind is 0 for every attribute this method writes.
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            // The value text goes in before the name. Example: with buffer length 10 and showImage
            // true, valueOffset is 10, valueLength 4, nameOffset 14 and nameLength 9; false would
            // make valueLength 5.
            attribute.valueOffset = stringBuffer.length();
            stringBuffer.append(this.showImage);
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("showImage");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            // Every attribute is written without a prefix and with XmlNamespace.unknownNamespace.
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // String-valued attribute: a null value appends nothing, giving valueLength 0 and a
        // nameOffset equal to valueOffset, yet the attribute is still emitted because only the
        // flag is checked.
        if (this.getShowImageSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attribute.valueOffset = stringBuffer.length();
            if (this.getShowImageValue != null) {
                stringBuffer.append(this.getShowImageValue);
            }
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("getShowImage");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // image and imageMso have separate flags; with both true, two attributes are written,
        // image first.
        if (this.imageSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attribute.valueOffset = stringBuffer.length();
            if (this.imageValue != null) {
                stringBuffer.append(this.imageValue);
            }
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("image");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.imageMsoSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attribute.valueOffset = stringBuffer.length();
            if (this.imageMsoValue != null) {
                stringBuffer.append(this.imageMsoValue);
            }
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("imageMso");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.getImageSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attribute.valueOffset = stringBuffer.length();
            if (this.getImageValue != null) {
                stringBuffer.append(this.getImageValue);
            }
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("getImage");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // Same layout for screentip: with value Save and buffer length 30, the value sits at 30
        // with length 4, and the name sits at 34 with length 9.
        if (this.screentipSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attribute.valueOffset = stringBuffer.length();
            if (this.screentipValue != null) {
                stringBuffer.append(this.screentipValue);
            }
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("screentip");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.getScreentipSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attribute.valueOffset = stringBuffer.length();
            if (this.getScreentipValue != null) {
                stringBuffer.append(this.getScreentipValue);
            }
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("getScreentip");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.supertipSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attribute.valueOffset = stringBuffer.length();
            if (this.supertipValue != null) {
                stringBuffer.append(this.supertipValue);
            }
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("supertip");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.getSupertipSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attribute.valueOffset = stringBuffer.length();
            if (this.getSupertipValue != null) {
                stringBuffer.append(this.getSupertipValue);
            }
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("getSupertip");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // enabled is boolean, so unlike getEnabled its value can never be empty.
        if (this.enabledSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attribute.valueOffset = stringBuffer.length();
            stringBuffer.append(this.enabledValue);
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("enabled");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.getEnabledSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attribute.valueOffset = stringBuffer.length();
            if (this.getEnabledValue != null) {
                stringBuffer.append(this.getEnabledValue);
            }
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("getEnabled");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // Example with label Open at buffer length 20: valueOffset 20, valueLength 4, nameOffset
        // 24, nameLength 5.
        if (this.labelSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attribute.valueOffset = stringBuffer.length();
            if (this.labelValue != null) {
                stringBuffer.append(this.labelValue);
            }
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("label");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.getLabelSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attribute.valueOffset = stringBuffer.length();
            if (this.getLabelValue != null) {
                stringBuffer.append(this.getLabelValue);
            }
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("getLabel");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // Each of the four insert attributes is checked against its own flag, so any combination
        // of them can be written.
        if (this.insertAfterMsoSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attribute.valueOffset = stringBuffer.length();
            if (this.insertAfterMsoValue != null) {
                stringBuffer.append(this.insertAfterMsoValue);
            }
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("insertAfterMso");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.insertBeforeMsoSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attribute.valueOffset = stringBuffer.length();
            if (this.insertBeforeMsoValue != null) {
                stringBuffer.append(this.insertBeforeMsoValue);
            }
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("insertBeforeMso");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.insertAfterQSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attribute.valueOffset = stringBuffer.length();
            if (this.insertAfterQValue != null) {
                stringBuffer.append(this.insertAfterQValue);
            }
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("insertAfterQ");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.insertBeforeQSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attribute.valueOffset = stringBuffer.length();
            if (this.insertBeforeQValue != null) {
                stringBuffer.append(this.insertBeforeQValue);
            }
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("insertBeforeQ");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // visible, like enabled and showLabel, appends a boolean and so always yields true or
        // false.
        if (this.visibleSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attribute.valueOffset = stringBuffer.length();
            stringBuffer.append(this.visibleValue);
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("visible");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.getVisibleSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attribute.valueOffset = stringBuffer.length();
            if (this.getVisibleValue != null) {
                stringBuffer.append(this.getVisibleValue);
            }
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("getVisible");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.keytipSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attribute.valueOffset = stringBuffer.length();
            if (this.keytipValue != null) {
                stringBuffer.append(this.keytipValue);
            }
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("keytip");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.getKeytipSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attribute.valueOffset = stringBuffer.length();
            if (this.getKeytipValue != null) {
                stringBuffer.append(this.getKeytipValue);
            }
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("getKeytip");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.showLabelSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attribute.valueOffset = stringBuffer.length();
            stringBuffer.append(this.showLabelValue);
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("showLabel");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.getShowLabelSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attribute.valueOffset = stringBuffer.length();
            if (this.getShowLabelValue != null) {
                stringBuffer.append(this.getShowLabelValue);
            }
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("getShowLabel");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // id, idQ, tag and idMso follow in that order; each is a String with the same null rule as
        // the other String attributes.
        if (this.idSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attribute.valueOffset = stringBuffer.length();
            if (this.idValue != null) {
                stringBuffer.append(this.idValue);
            }
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("id");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.idQSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attribute.valueOffset = stringBuffer.length();
            if (this.idQValue != null) {
                stringBuffer.append(this.idQValue);
            }
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("idQ");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.tagSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attribute.valueOffset = stringBuffer.length();
            if (this.tagValue != null) {
                stringBuffer.append(this.tagValue);
            }
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("tag");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.idMsoSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attribute.valueOffset = stringBuffer.length();
            if (this.idMso != null) {
                stringBuffer.append(this.idMso);
            }
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("idMso");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // maxLength is the only long-valued attribute; its decimal text sets valueLength, for
        // example 3 for 255.
        if (this.maxLengthSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attribute.valueOffset = stringBuffer.length();
            stringBuffer.append(this.maxLength);
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("maxLength");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.getTextSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attribute.valueOffset = stringBuffer.length();
            if (this.getText != null) {
                stringBuffer.append(this.getText);
            }
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("getText");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.onChangeSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attribute.valueOffset = stringBuffer.length();
            if (this.onChange != null) {
                stringBuffer.append(this.onChange);
            }
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("onChange");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // Last of the 31 blocks; when every flag is true, attributeCount ends at 31, with slots 0
        // to 30 filled.
        if (this.sizeStringSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            StringBuffer stringBuffer = elementInfo.buf;
            attribute.valueOffset = stringBuffer.length();
            if (this.sizeString != null) {
                stringBuffer.append(this.sizeString);
            }
            attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
            attribute.nameOffset = stringBuffer.length();
            stringBuffer.append("sizeString");
            attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Shallow copy through Object.clone: primitive values and flags are copied, and references
     * such as transform and the String values are shared.
     */
    @Override
    public final Object clone() {
    	CustomUiElement12 cloned;
        try {
            cloned = (CustomUiElement12)super.clone();
        }
        catch (CloneNotSupportedException cloneNotSupportedException) {
            // Cannot be reached in practice, because the class implements Cloneable and
            // Object.clone only throws this exception for classes that do not.
            throw new Error("Can't happen???");
        }
        // The copy starts without a cursor, so it needs its own sendEvent before unbind or
        // resolveRef.
        cloned.xmlCursor = null;
        return cloned;
    }

    /**
     * Does nothing for this element.
     */
    @Override
    public void setVariables(XmlCursor cursor) throws IOException {
    }

    /**
     * Records the cursor, then reports the element start to the listener registered for the 2009
     * custom UI namespace, or to the cursor's general event handler when none is registered.
     */
    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException {
        this.xmlCursor = cursor;
        // The current level's parse state supplies the element id and the ElementInfo passed to
        // the listener.
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementEventListener elementEventListener = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
        // A registered listener is cast to CustomUiHandler3, so any other listener type for this
        // namespace raises ClassCastException.
        if (elementEventListener != null) {
            ((CustomUiHandler3)elementEventListener).start(parseState.elementId, parseState.element, this);
            // The listener is also recorded on this level's parse state as its namespace handler.
            parseState.namespaceHandler = elementEventListener;
        } else {
            // Fallback path: with no namespace listener, the generic startElement receives just
            // the ElementInfo.
            cursor.eventHandler.startElement(parseState.element);
        }
    }

    /**
     * Mirrors sendEvent for the element end, looking the listener up again instead of reading it
     * from the parse state; it neither uses nor changes xmlCursor.
     */
    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementEventListener elementEventListener = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
        if (elementEventListener != null) {
            ((CustomUiHandler3)elementEventListener).endCustomUiElement12(parseState.elementId, parseState.element);
        } else {
            cursor.eventHandler.endElement(parseState.element);
        }
    }

    /**
     * Activates the cursor stored by sendEvent and always returns false; the cursor, target id and
     * copied state arguments are not used.
     */
    @Override
    public boolean resolveRef(XmlCursor cursor, int targetElementId, StreamState copiedState) throws IOException {
        boolean bl = false;
        this.xmlCursor = this.xmlCursor;
        this.xmlCursor.makeActive();
        return bl;
    }

    /**
     * Reads to the end of the element when the level above the current one holds a non-empty
     * element and the current level is deeper than 2; it returns 0 in both cases.
     */
    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        // The parent level is indexed before the depth test runs, so elementLevel must be at least
        // 1 when this is called.
        if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2) {
            cursor.readElementEnd(false);
        }
        return 0;
    }
}
