/*
 * Holds the attributes of one Custom UI (2009) control element in paired has-flag and value
 * fields, writes them out as attribute records, and steps a cursor through the element's child
 * controls. For output, write puts the element name and any namespace prefix into the element's
 * shared text buffer, then appendAttributes adds one attribute record per true flag. unbind does
 * the same attribute rebuild for the element at the cursor's current level, but only when
 * dataPending is set. For input, sendEvent binds the cursor and reports the start to the
 * ms_2009_customui handler or the generic one. moveNextChild is then called once per child,
 * resuming a state machine kept in the cursor's ParseState, and sendEndEvent reports the end. The
 * xmlContext field is shared state set by sendEvent and read by unbind and resolveRef, so
 * sendEvent has to run before them.
 */
package net.solbero.transform.xsd.ms2009.customui;

/**
 * Custom UI (2009) element: holds its control attributes and walks its child controls.
 */
public final class CustomUiElement7 implements java.lang.Cloneable , net.solbero.core.xml.CursorState {
    private boolean initialized = false;
    /**
     * Cursor bound by sendEvent and read back by unbind and resolveRef; clone sets it to null, so
     * a copy starts unbound until its own sendEvent.
     */
    public net.solbero.core.xml.XmlCursor xmlContext;
    /**
     * Supplies the type object handed to setupElement for each accepted child, and the itemSize
     * enumeration used when writing; it is final and fixed at construction.
     */
    final MS2009CustomUiTransform transform;

    /**
     * Normal constructor: moveNextChild and the itemSize branch of appendAttributes both read
     * fields of transform, so an instance made here can do both.
     */
    public CustomUiElement7(final MS2009CustomUiTransform transform) {
        super();
        this.transform = transform;
    }
    
    /**
     * Leaves transform null; an instance made this way cannot run moveNextChild, or write an
     * element with hasItemSize true, without a NullPointerException, since both read fields of
     * transform.
     */
    public CustomUiElement7() {
        super();
        this.transform = null;
    }

    /**
     * When true, the next unbind rewrites the attributes of the cursor's current element. Both
     * readData and unbind clear it, and nothing in this class sets it to true.
     */
    public boolean dataPending;
    /**
     * Returned as-is by isModified; nothing in this class assigns it.
     */
    public boolean modified;
    @Override
    public final void readData(final net.solbero.core.xml.XmlCursor xmlContext) throws java.io.IOException {
        dataPending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }
    
    @Override
    public final void unbind() throws java.io.IOException {
        if (dataPending == false) return;
        dataPending = false;
        // Uses the stored cursor, not a parameter, so xmlContext must already be bound by
        // sendEvent or this throws NullPointerException.
        final net.solbero.core.xml.XmlCursor xmlContext = this.xmlContext;
        net.solbero.core.xml.ElementInfo element = xmlContext.levels[xmlContext.elementLevel].element;
        // element and elementCopy are read from the same slot and are the same reference; one
        // fills the namespace-resolver argument of appendAttributes and the other its target.
        final net.solbero.core.xml.ElementInfo elementCopy = xmlContext.levels[xmlContext.elementLevel].element;
        // protectBuffer is handed element.buf before the next call appends attribute text to that
        // buffer, and this order is kept.
        xmlContext.protectBuffer(element.buf);
        // The cursor is passed where a TransformLookup is expected and the element where a
        // NamespaceResolver is expected, so for this call to compile XmlCursor and ElementInfo
        // must be assignable to those types.
        appendAttributes(xmlContext, elementCopy, element);
        return;
    }
        
    @Override
    public final void write(final net.solbero.core.xml.TransformLookup xmlContext, final net.solbero.core.xml.NamespaceResolver namespaceResolver, 
                    final net.solbero.core.xml.XmlNamespace elemNamespace, final String typeName, net.solbero.core.xml.ElementInfo element) 
                    throws java.io.IOException {
        // reset runs first so earlier state on the element does not survive; after it, the buffer
        // is only appended to.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(typeName);
        // elementLength is the whole buffer length at this point, so the name is recorded as
        // spanning offset 0 up to here. For example, if the buffer is empty after reset and
        // typeName is "button", elementLength becomes 6.
        element.elementLength = element.buf.length();
        element.elementNamespace = elemNamespace;  
        // This is a reference comparison: only the very object held as the default namespace gets
        // no prefix, and any other namespace object goes through mapNamespace.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            // The prefix text is placed right after the name. With name "button" (6 characters)
            // and prefix "x", the buffer reads "buttonx", prefixOffset is 6 and prefixLength is 1.
            final String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;               
        }
        
        // Attributes go into the same buffer after the name and prefix, so all their offsets lie
        // past the prefix.
        appendAttributes(xmlContext, namespaceResolver, element);
        return;
    }

    /**
     * Replaces the element's attribute list with one entry per has-flag that is true, in a fixed
     * order from showImage to getTitle. Each entry's value text is appended to element.buf, then
     * its name text, and the entry stores only offsets and lengths into that buffer. Slot objects
     * past the new count from an earlier call stay in the array but are no longer counted.
     */
    public final void appendAttributes(
        final net.solbero.core.xml.TransformLookup xmlContext,
        final net.solbero.core.xml.NamespaceResolver namespaceResolver,
        final net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
        
        // The element is marked modified even when no flag is set and the final attribute count is
        // 0.
        element.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;
        // Counting restarts at 0, so this call overwrites the slots from earlier calls rather than
        // adding to them. element.attributes must have at least as many slots as there are true
        // flags, up to 30, because the array is indexed here but never grown.
        element.attributeCount = 0;
        if (hasShowImage == true) {
            // Slot objects are created only when missing and are then kept, so repeated writes
            // reuse the same AttributeInfo instances.
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            // Every attribute here gets kind 0, no prefix and unknownNamespace. The same steps
            // repeat for each attribute below: claim a slot, append the value, then append the
            // name.
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            // Worked example: with buf at length 10 and showImage true, append(boolean) adds
            // "true", giving valueOffset 10 and valueLength 4. The name "showImage" then sits at
            // nameOffset 14 with nameLength 9, leaving buf at length 23.
            attribute.valueOffset = buf.length();
            buf.append(showImage);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("showImage");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // The get-prefixed attributes take their text from the matching get...Value field and
        // follow the string rule below.
        if (hasGetShowImage == true) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            // The null check matters: StringBuffer.append(String) writes the four characters
            // "null" for a null reference. Skipping it leaves valueLength 0, so a true flag with a
            // null value gives an empty attribute value.
            if (getShowImageValue != null) {
                buf.append(getShowImageValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            // The name always follows the value directly, so nameOffset equals valueOffset plus
            // valueLength for every entry.
            attribute.nameOffset = buf.length();
            buf.append("getShowImage");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // image, imageMso and getImage are emitted independently of one another; nothing here
        // stops more than one being written for the same element.
        if (hasImage == true) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (image != null) {
                buf.append(image);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("image");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // imageMso follows the same null-to-empty rule as the other string values.
        if (hasImageMso == true) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (imageMso != null) {
                buf.append(imageMso);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("imageMso");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasGetImage == true) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (getImageValue != null) {
                buf.append(getImageValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("getImage");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // screentip and getScreentip, then supertip and getSupertip, repeat the string pattern,
        // each pair decided only by its own flag.
        if (hasScreentip == true) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (screentip != null) {
                buf.append(screentip);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("screentip");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasGetScreentip == true) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (getScreentipValue != null) {
                buf.append(getScreentipValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("getScreentip");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasSupertip == true) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (supertip != null) {
                buf.append(supertip);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("supertip");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasGetSupertip == true) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (getSupertipValue != null) {
                buf.append(getSupertipValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("getSupertip");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // Boolean values go through append(boolean), so enabled always gives "true" or "false" (4
        // or 5 characters) and can never be empty.
        if (hasEnabled == true) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            buf.append(enabled);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("enabled");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // getEnabled is independent of enabled; both can appear on the same element if both flags
        // are true.
        if (hasGetEnabled == true) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (getEnabledValue != null) {
                buf.append(getEnabledValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("getEnabled");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // label text is copied as given, with no escaping or length check here.
        if (hasLabel == true) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (label != null) {
                buf.append(label);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("label");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasGetLabel == true) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (getLabelValue != null) {
                buf.append(getLabelValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("getLabel");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // The four insert attributes are copied as given; no check here prevents both an after and
        // a before attribute being emitted together.
        if (hasInsertAfterMso == true) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (insertAfterMso != null) {
                buf.append(insertAfterMso);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("insertAfterMso");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasInsertBeforeMso == true) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (insertBeforeMso != null) {
                buf.append(insertBeforeMso);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("insertBeforeMso");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasInsertAfterQ == true) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (insertAfterQ != null) {
                buf.append(insertAfterQ);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("insertAfterQ");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasInsertBeforeQ == true) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (insertBeforeQ != null) {
                buf.append(insertBeforeQ);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("insertBeforeQ");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // visible is a boolean like enabled, so its value text is always "true" or "false".
        if (hasVisible == true) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            buf.append(visible);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("visible");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasGetVisible == true) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (getVisibleValue != null) {
                buf.append(getVisibleValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("getVisible");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // keytip and getKeytip follow the string pattern; an empty keytip string and a null one
        // both give valueLength 0.
        if (hasKeytip == true) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (keytip != null) {
                buf.append(keytip);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("keytip");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasGetKeytip == true) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (getKeytipValue != null) {
                buf.append(getKeytipValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("getKeytip");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // showLabel is written with append(boolean), like enabled and visible.
        if (hasShowLabel == true) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            buf.append(showLabel);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("showLabel");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasGetShowLabel == true) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (getShowLabelValue != null) {
                buf.append(getShowLabelValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("getShowLabel");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // id, idQ, tag and idMso are copied verbatim; their text is not checked for uniqueness or
        // form here.
        if (hasId == true) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (id != null) {
                buf.append(id);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("id");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasIdQ == true) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (idQ != null) {
                buf.append(idQ);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("idQ");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasTag == true) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (tag != null) {
                buf.append(tag);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("tag");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasIdMso == true) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (idMso != null) {
                buf.append(idMso);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("idMso");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // itemSize is an int, not text: unmapEnumeration on transform.itemSizeType writes its text
        // form into buf, so valueLength is that text's length. transform must be non-null when
        // hasItemSize is true.
        if (hasItemSize == true) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            transform.itemSizeType.unmapEnumeration( buf, itemSize);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("itemSize");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // title and getTitle are the last pair, so when present they take the highest slot
        // indexes.
        if (hasTitle == true) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (title != null) {
                buf.append(title);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("title");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasGetTitle == true) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (getTitleValue != null) {
                buf.append(getTitleValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("getTitle");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        return;
    }
    
        
    @Override
    public final Object clone() {
        
        try {
            final CustomUiElement7 obj = (CustomUiElement7) super.clone();
            obj.xmlContext = null;
            return obj;
        } catch (CloneNotSupportedException e) {
            // Cannot be reached, because the class implements Cloneable and so Object.clone does
            // not throw; an Error is raised instead of passing on a checked exception.
            throw new Error("Can't happen???");
        }
    }
        

    @Override
    public void setVariables(final net.solbero.core.xml.XmlCursor xmlContext) throws java.io.IOException {}
    
    @Override
    public final void sendEvent(final net.solbero.core.xml.XmlCursor topContext) throws java.io.IOException {
        // Stored before anything else, so that unbind and resolveRef later work on this same
        // cursor.
        xmlContext = topContext;
        final net.solbero.core.xml.XmlCursor xmlContext = this.xmlContext;
        final net.solbero.core.xml.ParseState levels = xmlContext.levels[xmlContext.elementLevel];
        final net.solbero.core.xml.ElementEventListener eventListener;
        // With no namespace handler, the generic eventHandler gets startElement with just the
        // element. Otherwise the listener must be a CustomUiHandler3, or the cast throws
        // ClassCastException, and it receives this object as well as the level's elementId and
        // element.
        if ((eventListener = xmlContext.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_customui)) ==
            null)  xmlContext.eventHandler.startElement(levels.element);
        else { 
            ((CustomUiHandler3) eventListener).start(levels.elementId, levels.element, this); 
            // Recorded on the current level only in the handler branch; the generic branch leaves
            // namespaceHandler untouched.
            levels.namespaceHandler = eventListener; 
        }
        return;
    }

    @Override
    public final void sendEndEvent(final net.solbero.core.xml.XmlCursor xmlContext) throws java.io.IOException {

        final net.solbero.core.xml.ParseState levels = xmlContext.levels[xmlContext.elementLevel];
        final net.solbero.core.xml.ElementEventListener eventListener;        
        // The handler is looked up again rather than read from levels.namespaceHandler, so the end
        // goes to whichever handler is registered at this moment.
        if ((eventListener = xmlContext.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_customui)) ==
            null)  xmlContext.eventHandler.endElement(levels.element);
        else ((CustomUiHandler3) eventListener).endCustomUiElement7(levels.elementId, levels.element);
        return;
    }

    @Override
    public boolean resolveRef(final net.solbero.core.xml.XmlCursor topCursor, final int refNumber, final net.solbero.core.xml.StreamState streamState) throws java.io.IOException {
        final net.solbero.core.xml.XmlCursor xmlContext = this.xmlContext;
        boolean result = false;
        this.xmlContext = xmlContext;
        this.xmlContext.makeActive();
        return result;
        
    }
    
    /**
     * Each attribute is a pair: the has-flag decides whether appendAttributes writes it, and the
     * field after it supplies the text. A value whose flag is false is never written.
     */
    public boolean hasShowImage;
    /**
     * Boolean value fields such as this one are written as "true" or "false", never empty.
     */
    public boolean showImage;
    public boolean hasGetShowImage;
    /**
     * Fields ending in Value hold the text for the get-prefixed attribute of the same name; for
     * every String field, null with its flag true writes an empty value.
     */
    public String getShowImageValue;
    public boolean hasImage;
    public String image;
    public boolean hasImageMso;
    public String imageMso;
    public boolean hasGetImage;
    public String getImageValue;
    public boolean hasScreentip;
    public String screentip;
    public boolean hasGetScreentip;
    public String getScreentipValue;
    public boolean hasSupertip;
    public String supertip;
    public boolean hasGetSupertip;
    public String getSupertipValue;
    public boolean hasEnabled;
    public boolean enabled;
    public boolean hasGetEnabled;
    public String getEnabledValue;
    public boolean hasLabel;
    public String label;
    public boolean hasGetLabel;
    public String getLabelValue;
    public boolean hasInsertAfterMso;
    public String insertAfterMso;
    public boolean hasInsertBeforeMso;
    public String insertBeforeMso;
    public boolean hasInsertAfterQ;
    public String insertAfterQ;
    public boolean hasInsertBeforeQ;
    public String insertBeforeQ;
    public boolean hasVisible;
    public boolean visible;
    public boolean hasGetVisible;
    public String getVisibleValue;
    public boolean hasKeytip;
    public String keytip;
    public boolean hasGetKeytip;
    public String getKeytipValue;
    public boolean hasShowLabel;
    public boolean showLabel;
    public boolean hasGetShowLabel;
    public String getShowLabelValue;
    public boolean hasId;
    public String id;
    public boolean hasIdQ;
    public String idQ;
    public boolean hasTag;
    public String tag;
    public boolean hasIdMso;
    public String idMso;
    /**
     * itemSize holds an int code whose text form comes from
     * transform.itemSizeType.unmapEnumeration when written.
     */
    public boolean hasItemSize;
    public int itemSize;
    public boolean hasTitle;
    public String title;
    public boolean hasGetTitle;
    public String getTitleValue;
    
    @Override
    public final int moveNextChild(final net.solbero.core.xml.XmlCursor xmlContext) throws java.io.IOException {
        
        // The loop runs while result is negative, so a negative return from setupElement would
        // keep it stepping, now in state 0x0005.
        int result = -1;
        final net.solbero.core.xml.ParseState levels = xmlContext.levels[xmlContext.elementLevel];
        // Reads the level one above the current one; if that element is marked elementEmpty there
        // are no children, and 0 is returned before any read.
        if ((xmlContext.levels[xmlContext.elementLevel-1].element.elementEmpty)) return 0;
        
        // The same three codes go to this call and to every invalidElement call below. A null
        // result ends the children with 0 before the state machine runs.
        net.solbero.core.xml.ElementInfo element = xmlContext.readElementWithMC(this.transform,
            false, 0x103F, 0x1040, 0x1041);
        
        if (element == null) return 0;
        // Cleared only once an element has actually been read for this step.
        levels.inPreorder = false;
        
        while (result < 0) {
            switch (levels.elementState) {
                // End state: stray elements are passed to invalidElement one by one until the end
                // marker NOELEMENT arrives, then 0 is returned. Nothing after the end of the
                // allowed sequence is accepted as a child.
                case 0x0000: { // Ending Element
                    if (element != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        element = xmlContext.invalidElement(element, 0x103F, 0x1040, 0x1041);
                    } else {
                        result = 0;
                    }
                } break;
                    
                // First entry: sets the recovery fields, saves the outer elementIndex in
                // saveCount3, and restarts child counting at 0 before the first child is checked.
                case 0x0001: { // Start New Element
                    levels.recoveryState = 2;
                    levels.recoveryIndex = 0;
                    levels.saveCount3 = levels.elementIndex;
                    levels.elementIndex = 0;
                    levels.elementState = 0x0006;
                } break;                    
                // States 0x0002 to 0x0004 do the same save and reset as 0x0001 but leave the
                // recovery fields alone.
                case 0x0002: {
                    levels.saveCount3 = levels.elementIndex;
                    levels.elementIndex = 0;
                    levels.elementState = 0x0006;
                } break;

                case 0x0003: {
                    levels.saveCount3 = levels.elementIndex;
                    levels.elementIndex = 0;
                    levels.elementState = 0x0006;
                } break;

                case 0x0004: {
                    levels.saveCount3 = levels.elementIndex;
                    levels.elementIndex = 0;
                    levels.elementState = 0x0006;
                } break;

                // Entered on the call after a child was set up; that child is counted here, then
                // control falls into the same check as a fresh start.
                case 0x0005: { // Preceding Element Completed
                    levels.elementIndex++;
                    // fall through (no break)
                }
                case 0x0006: { // Check Values for Start Element
                    // Caps the children at 1000: each accepted child adds 1 to elementIndex in
                    // state 0x0005. After child 1000 the index goes from 999 to 1000, the saved
                    // outer index is restored, and state 0 treats any further element as invalid.
                    if (levels.elementIndex == 1000) {
                        levels.elementIndex = levels.saveCount3;
                        levels.elementState = 0;
                    } else {
                        // Routes by element kind; an unknown kind gives 0, so an unexpected
                        // element ends the child sequence and state 0 then reports it invalid.
                        levels.elementState = stateForStartedElement(xmlContext, element);
                    }
                } break;

                case 0x0007: { // Nested Start
                    // Maps one of the six kinds that stateForStartedElement sent to 0x0007 onto
                    // its own checking state.
                    levels.elementState = stateForChildElement(xmlContext, element);
                } break;
                    
                case 0x0008: { // Active Busy
                    // States 0x0008 to 0x0011 share one shape. The end marker here means the
                    // element closed while a child was expected: a warning is logged if a logger
                    // exists, the scrub context is flagged invalid if present, and state 0 then
                    // returns 0. A wrong kind or an unqualified element is replaced through
                    // invalidElement and checked again.
                    if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (xmlContext.hasLogger()) xmlContext.getLogger().logWarning("The element '" + xmlContext.getFullPath() + "' ended invalidly");
                        if (xmlContext.hasScrubContext ()) { xmlContext.getScrubContext().hasInvalidXML = true;}
                        levels.elementState = 0;
                        
                    } else if (element.elementKind != 0x082d) {
                        element = xmlContext.invalidElement(element, 0x103F, 0x1040, 0x1041);
                    } else if (element.qualified == false) {
                        element = xmlContext.invalidElement(element, 0x103F, 0x1040, 0x1041);
                    } else {
                        // The state is set to 0x0005 before setupElement, so this child is counted
                        // on the next call even though this call returns now.
                        levels.elementState = 0x0005;
                        // Kind 0x082d is set up with transform.controlCloneRegularType.
                        result = xmlContext.setupElement(0x082d, transform.controlCloneRegularType);
                    }
                } break;
                    
                case 0x0009: { // Active Busy
                    if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (xmlContext.hasLogger()) xmlContext.getLogger().logWarning("The element '" + xmlContext.getFullPath() + "' ended invalidly");
                        if (xmlContext.hasScrubContext ()) { xmlContext.getScrubContext().hasInvalidXML = true;}
                        levels.elementState = 0;
                        
                    } else if (element.elementKind != 0x0823) {
                        element = xmlContext.invalidElement(element, 0x103F, 0x1040, 0x1041);
                    } else if (element.qualified == false) {
                        element = xmlContext.invalidElement(element, 0x103F, 0x1040, 0x1041);
                    } else {
                        levels.elementState = 0x0005;
                        // Same checks as state 0x0008, here for kind 0x0823 with
                        // transform.buttonRegularType.
                        result = xmlContext.setupElement(0x0823, transform.buttonRegularType);
                    }
                } break;
                    
                case 0x000a: { // Active Busy
                    if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (xmlContext.hasLogger()) xmlContext.getLogger().logWarning("The element '" + xmlContext.getFullPath() + "' ended invalidly");
                        if (xmlContext.hasScrubContext ()) { xmlContext.getScrubContext().hasInvalidXML = true;}
                        levels.elementState = 0;
                        
                    } else if (element.elementKind != 0x082e) {
                        element = xmlContext.invalidElement(element, 0x103F, 0x1040, 0x1041);
                    } else if (element.qualified == false) {
                        element = xmlContext.invalidElement(element, 0x103F, 0x1040, 0x1041);
                    } else {
                        levels.elementState = 0x0005;
                        // Kind 0x082e is set up with transform.checkBoxType.
                        result = xmlContext.setupElement(0x082e, transform.checkBoxType);
                    }
                } break;
                    
                case 0x000b: { // Active Busy
                    if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (xmlContext.hasLogger()) xmlContext.getLogger().logWarning("The element '" + xmlContext.getFullPath() + "' ended invalidly");
                        if (xmlContext.hasScrubContext ()) { xmlContext.getScrubContext().hasInvalidXML = true;}
                        levels.elementState = 0;
                        
                    } else if (element.elementKind != 0x082f) {
                        element = xmlContext.invalidElement(element, 0x103F, 0x1040, 0x1041);
                    } else if (element.qualified == false) {
                        element = xmlContext.invalidElement(element, 0x103F, 0x1040, 0x1041);
                    } else {
                        levels.elementState = 0x0005;
                        // Kind 0x082f is set up with transform.galleryRegularType.
                        result = xmlContext.setupElement(0x082f, transform.galleryRegularType);
                    }
                } break;
                    
                case 0x000c: { // Active Busy
                    if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (xmlContext.hasLogger()) xmlContext.getLogger().logWarning("The element '" + xmlContext.getFullPath() + "' ended invalidly");
                        if (xmlContext.hasScrubContext ()) { xmlContext.getScrubContext().hasInvalidXML = true;}
                        levels.elementState = 0;
                        
                    } else if (element.elementKind != 0x0830) {
                        element = xmlContext.invalidElement(element, 0x103F, 0x1040, 0x1041);
                    } else if (element.qualified == false) {
                        element = xmlContext.invalidElement(element, 0x103F, 0x1040, 0x1041);
                    } else {
                        levels.elementState = 0x0005;
                        // Kind 0x0830 is set up with transform.toggleButtonRegularType.
                        result = xmlContext.setupElement(0x0830, transform.toggleButtonRegularType);
                    }
                } break;
                    
                case 0x000d: { // Active Busy
                    if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (xmlContext.hasLogger()) xmlContext.getLogger().logWarning("The element '" + xmlContext.getFullPath() + "' ended invalidly");
                        if (xmlContext.hasScrubContext ()) { xmlContext.getScrubContext().hasInvalidXML = true;}
                        levels.elementState = 0;
                        
                    } else if (element.elementKind != 0x0831) {
                        element = xmlContext.invalidElement(element, 0x103F, 0x1040, 0x1041);
                    } else if (element.qualified == false) {
                        element = xmlContext.invalidElement(element, 0x103F, 0x1040, 0x1041);
                    } else {
                        levels.elementState = 0x0005;
                        // Kind 0x0831 is set up with transform.menuSeparatorType.
                        result = xmlContext.setupElement(0x0831, transform.menuSeparatorType);
                    }
                } break;

                case 0x000e: { // Nested Start
                    // Kinds 0x0832 to 0x0834 take this separate routing step before they are
                    // checked in states 0x000f to 0x0011.
                    levels.elementState = stateForNestedElement(xmlContext, element);
                } break;
                    
                case 0x000f: { // Active Busy
                    if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (xmlContext.hasLogger()) xmlContext.getLogger().logWarning("The element '" + xmlContext.getFullPath() + "' ended invalidly");
                        if (xmlContext.hasScrubContext ()) { xmlContext.getScrubContext().hasInvalidXML = true;}
                        levels.elementState = 0;
                        
                    } else if (element.elementKind != 0x0832) {
                        element = xmlContext.invalidElement(element, 0x103F, 0x1040, 0x1041);
                    } else if (element.qualified == false) {
                        element = xmlContext.invalidElement(element, 0x103F, 0x1040, 0x1041);
                    } else {
                        levels.elementState = 0x0005;
                        // Kind 0x0832 is set up with transform.splitButtonWithTitleType.
                        result = xmlContext.setupElement(0x0832, transform.splitButtonWithTitleType);
                    }
                } break;
                    
                case 0x0010: { // Active Busy
                    if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (xmlContext.hasLogger()) xmlContext.getLogger().logWarning("The element '" + xmlContext.getFullPath() + "' ended invalidly");
                        if (xmlContext.hasScrubContext ()) { xmlContext.getScrubContext().hasInvalidXML = true;}
                        levels.elementState = 0;
                        
                    } else if (element.elementKind != 0x0833) {
                        element = xmlContext.invalidElement(element, 0x103F, 0x1040, 0x1041);
                    } else if (element.qualified == false) {
                        element = xmlContext.invalidElement(element, 0x103F, 0x1040, 0x1041);
                    } else {
                        levels.elementState = 0x0005;
                        // Kind 0x0833 is set up with transform.menuWithTitleType.
                        result = xmlContext.setupElement(0x0833, transform.menuWithTitleType);
                    }
                } break;
                    
                case 0x0011: { // Active Busy
                    if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (xmlContext.hasLogger()) xmlContext.getLogger().logWarning("The element '" + xmlContext.getFullPath() + "' ended invalidly");
                        if (xmlContext.hasScrubContext ()) { xmlContext.getScrubContext().hasInvalidXML = true;}
                        levels.elementState = 0;
                        
                    } else if (element.elementKind != 0x0834) {
                        element = xmlContext.invalidElement(element, 0x103F, 0x1040, 0x1041);
                    } else if (element.qualified == false) {
                        element = xmlContext.invalidElement(element, 0x103F, 0x1040, 0x1041);
                    } else {
                        levels.elementState = 0x0005;
                        // Kind 0x0834 is set up with transform.dynamicMenuRegularType.
                        result = xmlContext.setupElement(0x0834, transform.dynamicMenuRegularType);
                    }
                } break;
                    
                default: {
                    // Any unlisted state is forced to 0, so on the next iteration the children end
                    // or stray elements are reported invalid.
                    xmlContext.levels[xmlContext.elementLevel].elementState = 0;
                }
            }
        }
        
        return result;
    }
    
/**
 * First routing step: of the nine accepted child kinds, six go to 0x0007 and three to 0x000e; any
 * other kind gives 0, the end state. Because no order is enforced, accepted kinds may appear in
 * any mix and order. xmlContext is not read.
 */
private final int stateForStartedElement(final net.solbero.core.xml.XmlCursor xmlContext, final net.solbero.core.xml.ElementInfo element) throws java.io.IOException
{
    switch (element.elementKind)
    {
        case 0x0823: return 0x0007;
        case 0x082d: return 0x0007;
        case 0x082e: return 0x0007;
        case 0x082f: return 0x0007;
        case 0x0830: return 0x0007;
        case 0x0831: return 0x0007;
        // Kinds 0x0832, 0x0833 and 0x0834 take the 0x000e route instead of 0x0007.
        case 0x0832: return 0x000e;
        case 0x0833: return 0x000e;
        case 0x0834: return 0x000e;
        default: return 0;
    }
}
/**
 * Second routing step for the six kinds sent to 0x0007: 0x0823 goes to 0x0009, 0x082d to 0x0008,
 * and 0x082e through 0x0831 to 0x000a through 0x000d in order. The default 0x0005 is not reached
 * from state 0x0007, since only these six kinds get there.
 */
private final int stateForChildElement(final net.solbero.core.xml.XmlCursor xmlContext, final net.solbero.core.xml.ElementInfo element) throws java.io.IOException
{
    switch (element.elementKind)
    {
        case 0x0823: return 0x0009;
        case 0x082d: return 0x0008;
        case 0x082e: return 0x000a;
        case 0x082f: return 0x000b;
        case 0x0830: return 0x000c;
        case 0x0831: return 0x000d;
        default: return 0x0005;
    }
}
/**
 * Second routing step for kinds 0x0832, 0x0833 and 0x0834, giving states 0x000f, 0x0010 and
 * 0x0011. The default 0x0005 is not reached from state 0x000e.
 */
private final int stateForNestedElement(final net.solbero.core.xml.XmlCursor xmlContext, final net.solbero.core.xml.ElementInfo element) throws java.io.IOException
{
    switch (element.elementKind)
    {
        case 0x0832: return 0x000f;
        case 0x0833: return 0x0010;
        case 0x0834: return 0x0011;
        default: return 0x0005;
    }
}
    
    

}
