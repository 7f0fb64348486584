/*
 * Holds the attribute values of one custom UI control element, each with a has-flag, and writes
 * them into an ElementInfo's shared StringBuffer as offset and length records. write starts a new
 * element by appending its name and, outside the default namespace, a mapped prefix, then calls
 * writeAttributes. unbind runs the same attribute pass for the element at the stored cursor's
 * current level, but only while pendingUnbind is set, and readData clears that flag. sendEvent
 * stores the cursor in context, so it must run before unbind or resolveRef; it and sendEndEvent
 * forward start and end either to a CustomUiHandler3 registered for the ms_2009_customui namespace
 * or to the cursor's generic event handler.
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
 * Values and has-flags are public fields set from outside. A value reaches the output only when
 * its has-flag is true, with one exception: the getContent attribute, which takes its value from
 * content and is always written.
 */
public final class CustomUiControlWriter3 implements Cloneable, CursorState {

    /**
     * The transform supplies sizeType, which is used only to turn size back into text when hasSize
     * is true.
     */
    public CustomUiControlWriter3(MS2009CustomUiTransform transform0) {
        transform = transform0;
    }

    /**
     * With this constructor transform is null, so writeAttributes throws NullPointerException if
     * hasSize is true; this writer can only emit elements without a size attribute.
     */
    public CustomUiControlWriter3() {
        this(null);
    }

    /**
     * Only clears pendingUnbind and ignores the cursor. After this call, unbind does nothing until
     * the flag is set again.
     */
    @Override
    public final void readData(XmlCursor c)
            throws IOException {
        pendingUnbind = false;
    }

    /**
     * Returns this writer's own modified field. writeAttributes sets the ElementInfo's modified
     * flag instead, so writing attributes does not change this result.
     */
    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * Rebuilds the attribute records of the element at the stored cursor's current nesting level.
     * The flag is cleared before any work, so each setting of pendingUnbind yields at most one
     * pass and a repeat call returns at once. The method reads context, which only sendEvent
     * assigns; if context is null here, a NullPointerException follows.
     */
    @Override
    public final void unbind()
            throws IOException {
        if (!pendingUnbind) {
            return;
        } else {
            pendingUnbind = false;
            XmlCursor c1 = context;
            ElementInfo element = c1.levels[c1.elementLevel].element;
            // The same ElementInfo is read a second time and passed as the resolver argument of
            // writeAttributes.
            ElementInfo resolver = c1.levels[c1.elementLevel].element;
            c1.protectBuffer(element.buf);
            // writeAttributes resets attributeCount but not the buffer. The new values and names
            // are appended after the text already there, and the old attribute records are
            // overwritten slot by slot.
            writeAttributes(c1, resolver, element);
            return;
        }
    }

    /**
     * The element name is written first and the prefix after it, so the name always starts at
     * offset 0. The attributes are then appended behind both.
     */
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String s, ElementInfo element)
            throws IOException {
        element.reset();
        // Because the name starts at offset 0, the buffer length right after appending s is also
        // the name's length.
        element.elementOffset = 0;
        element.buf.append(s);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // This is an identity comparison of namespace objects. An equal but distinct namespace
        // object would take the prefix branch.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            // Example: if the buffer holds only the name "button" (6 chars) and mapNamespace
            // returns "mso", then prefixOffset becomes 6 and prefixLength becomes 3, giving a
            // buffer of "buttonmso".
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(lookup, resolver, element);
    }

    /**
     * Emits the attributes in the fixed order of the code below, not in the order they were set.
     * The result is between 1 and 33 records, since getContent is always present. Every record
     * stores its value first and its name right after it in element.buf, and the offsets point
     * into that buffer rather than holding separate strings.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
            throws IOException {
        // Set even when only the mandatory getContent attribute is written.
        element.modified = true;
        ElementInfo.AttributeInfo attr = null;
        // Restarting the count at 0 reuses the existing AttributeInfo slots from index 0 onward,
        // so records left over from an earlier pass are overwritten rather than removed from the
        // array.
        element.attributeCount = 0;
        if (hasShowImage) {
            // Slots are created on demand through newAttribute and kept for later passes. Each
            // block below repeats this check before claiming the next index.
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            // showImage is a primitive boolean, so no null check is needed.
            // StringBuffer.append(boolean) writes "true" or "false".
            buf.append(showImage);
            // Worked example: with a buffer length of 10 and showImage true, valueOffset is 10 and
            // "true" gives valueLength 4. Then nameOffset is 14 and "showImage" gives nameLength
            // 9, leaving the buffer at length 23.
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("showImage");
            attr.nameLength = buf.length() - attr.nameOffset;
            // Every attribute written here has no prefix and is tagged with
            // XmlNamespace.unknownNamespace, whatever the element's own namespace is.
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetShowImage) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            // For String fields, the has-flag alone decides whether the attribute appears. A null
            // value still produces the attribute, with valueLength 0 and nameOffset equal to
            // valueOffset.
            if (getShowImage != null) {
                buf.append(getShowImage);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("getShowImage");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasImage) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (image != null) {
                buf.append(image);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("image");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasImageMso) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (imageMso != null) {
                buf.append(imageMso);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("imageMso");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetImage) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (getImage != null) {
                buf.append(getImage);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("getImage");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasScreentip) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (screentip != null) {
                buf.append(screentip);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("screentip");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetScreentip) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (getScreentip != null) {
                buf.append(getScreentip);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("getScreentip");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasSupertip) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (supertip != null) {
                buf.append(supertip);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("supertip");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetSupertip) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (getSupertip != null) {
                buf.append(getSupertip);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("getSupertip");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // enabled is a boolean like showImage, so it is appended as "true" or "false" without a
        // null check.
        if (hasEnabled) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(enabled);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("enabled");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetEnabled) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (getEnabled != null) {
                buf.append(getEnabled);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("getEnabled");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasLabel) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (label != null) {
                buf.append(label);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("label");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetLabel) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (getLabel != null) {
                buf.append(getLabel);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("getLabel");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // The four insert attributes are written independently. If several flags are set, all of
        // them appear, in the order After-Mso, Before-Mso, AfterQ, BeforeQ.
        if (hasInsertAfterMso) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (insertAfterMso != null) {
                buf.append(insertAfterMso);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("insertAfterMso");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasInsertBeforeMso) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (insertBeforeMso != null) {
                buf.append(insertBeforeMso);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("insertBeforeMso");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasInsertAfterQ) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (insertAfterQ != null) {
                buf.append(insertAfterQ);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("insertAfterQ");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasInsertBeforeQ) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (insertBeforeQ != null) {
                buf.append(insertBeforeQ);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("insertBeforeQ");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // visible and showLabel below follow the same boolean pattern as enabled.
        if (hasVisible) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(visible);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("visible");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetVisible) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (getVisible != null) {
                buf.append(getVisible);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("getVisible");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasKeytip) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (keytip != null) {
                buf.append(keytip);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("keytip");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetKeytip) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (getKeytip != null) {
                buf.append(getKeytip);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("getKeytip");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasShowLabel) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(showLabel);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("showLabel");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetShowLabel) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (getShowLabel != null) {
                buf.append(getShowLabel);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("getShowLabel");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasDescription) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (description != null) {
                buf.append(description);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("description");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetDescription) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (getDescription != null) {
                buf.append(getDescription);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("getDescription");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // id, idQ, tag and idMso are each written whenever their own flag is set. Nothing here
        // checks whether more than one of them is present.
        if (hasId) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (id != null) {
                buf.append(id);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("id");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasIdQ) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (idQ != null) {
                buf.append(idQ);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("idQ");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasTag) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (tag != null) {
                buf.append(tag);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("tag");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasIdMso) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (idMso != null) {
                buf.append(idMso);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("idMso");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // getContent is written unconditionally
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        attr = element.attributes[element.attributeCount++];
        attr.kind = 0;
        // The value of getContent comes from the content field, which has no has-flag. A null
        // content gives an empty value, but the attribute is still emitted.
        StringBuffer contentBuf = element.buf;
        attr.valueOffset = contentBuf.length();
        if (content != null) {
            contentBuf.append(content);
        }
        attr.valueLength = contentBuf.length() - attr.valueOffset;
        attr.nameOffset = contentBuf.length();
        contentBuf.append("getContent");
        attr.nameLength = contentBuf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
        // This is the last boolean attribute. It is written only when its flag is set, even though
        // getContent just before it is always written.
        if (hasInvalidateContentOnDrop) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(invalidateContentOnDrop);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("invalidateContentOnDrop");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasSize) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            // size is stored as an int and turned back into its text form by
            // transform.sizeType.unmapEnumeration, which appends straight into the buffer. The
            // value length is measured afterwards, like every other attribute.
            transform.sizeType.unmapEnumeration(buf, size);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("size");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetSize) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            // getSize is an ordinary String attribute and is independent of size. Both can be
            // written in the same pass if both flags are set.
            if (getSize != null) {
                buf.append(getSize);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("getSize");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * super.clone gives a field-by-field copy that shares transform and the String values. context
     * is cleared, so the copy needs its own sendEvent before unbind or resolveRef can use a
     * cursor.
     */
    @Override
    public final Object clone() {
        try {
            CustomUiControlWriter3 customuicontrol0 = (CustomUiControlWriter3) super.clone();
            customuicontrol0.context = null;
            return customuicontrol0;
        } catch (CloneNotSupportedException e) {
            // Unreachable: Object.clone throws CloneNotSupportedException only for classes that do
            // not implement Cloneable, and this class does.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Does nothing and ignores the cursor.
     */
    @Override
    public void setVariables(XmlCursor c)
            throws IOException {
    }

    /**
     * Signals the start of the element at the cursor's current level. If a CustomUiHandler3 is
     * registered for the namespace, it receives this writer together with the element; otherwise
     * the element goes to the cursor's generic handler.
     */
    @Override
    public final void sendEvent(XmlCursor c)
            throws IOException {
        // Stored first because unbind and resolveRef later act on this cursor rather than on any
        // argument they receive.
        context = c;
        ParseState state = c.levels[c.elementLevel];
        ElementEventListener eventhandler = c.getEventHandler(XmlNamespace.ms_2009_customui);
        if (eventhandler != null) {
            ((CustomUiHandler3) eventhandler).start(state.elementId, state.element, this);
            // Records the namespace handler on this level's ParseState. This happens only on the
            // handler path, not on the generic fallback.
            state.namespaceHandler = eventhandler;
        } else {
            // The fallback sends only the ElementInfo. The generic handler never sees this writer
            // or its attribute fields.
            context.eventHandler.startElement(state.element);
        }
    }

    /**
     * Mirrors sendEvent for the end of the element. It uses the cursor argument c and neither
     * reads nor changes context.
     */
    @Override
    public final void sendEndEvent(XmlCursor c)
            throws IOException {
        ParseState state = c.levels[c.elementLevel];
        ElementEventListener eventhandler = c.getEventHandler(XmlNamespace.ms_2009_customui);
        if (eventhandler != null) {
            ((CustomUiHandler3) eventhandler).endCustomUiControlWriter3(state.elementId, state.element);
        } else {
            // The handler is looked up again here, so the end event goes to the generic handler
            // whenever no namespace handler is registered at this moment.
            c.eventHandler.endElement(state.element);
        }
    }

    /**
     * Makes the cursor stored by sendEvent active, not the cursor passed as c; i and streamstate
     * are not used. Always returns false.
     */
    @Override
    public boolean resolveRef(XmlCursor c, int i, StreamState streamstate)
            throws IOException {
        context = context;
        context.makeActive();
        return false;
    }

    /**
     * Reads the closing part of the element only when the element one level up is not empty and
     * the nesting level is above 2. Always returns 0 whichever branch runs.
     */
    @Override
    public final int moveNextChild(XmlCursor c)
            throws IOException {
        if (!c.levels[c.elementLevel - 1].element.elementEmpty && c.elementLevel > 2) {
            c.readElementEnd(false);
        }
        return 0;
    }

    /**
     * Null when the no-argument constructor is used; it is only dereferenced for the size
     * attribute.
     */
    final MS2009CustomUiTransform transform;
    /**
     * Public and set from outside this class. readData and unbind clear it, and unbind acts only
     * while it is true.
     */
    public boolean pendingUnbind;
    /**
     * Read by isModified; no method shown here assigns it.
     */
    public boolean modified;
    private boolean locked = false;
    /**
     * Boolean-valued attributes (showImage, enabled, visible, showLabel, invalidateContentOnDrop)
     * are written as "true" or "false" whenever their has-flag is set. Their default false is
     * written too if only the flag is set.
     */
    public boolean showImage;
    public boolean hasShowImage;
    /**
     * The String fields pair with has-flags in the same way, and a null value with a true flag
     * writes an empty attribute value.
     */
    public String getShowImage;
    public boolean hasGetShowImage;
    public String image;
    public boolean hasImage;
    public String imageMso;
    public boolean hasImageMso;
    public String getImage;
    public boolean hasGetImage;
    public String screentip;
    public boolean hasScreentip;
    public String getScreentip;
    public boolean hasGetScreentip;
    public String supertip;
    public boolean hasSupertip;
    public String getSupertip;
    public boolean hasGetSupertip;
    public boolean enabled;
    public boolean hasEnabled;
    public String getEnabled;
    public boolean hasGetEnabled;
    public String label;
    public boolean hasLabel;
    public String getLabel;
    public boolean hasGetLabel;
    public String insertAfterMso;
    public boolean hasInsertAfterMso;
    public String insertBeforeMso;
    public boolean hasInsertBeforeMso;
    public String insertAfterQ;
    public boolean hasInsertAfterQ;
    public String insertBeforeQ;
    public boolean hasInsertBeforeQ;
    public boolean visible;
    public boolean hasVisible;
    public String getVisible;
    public boolean hasGetVisible;
    public String keytip;
    public boolean hasKeytip;
    public String getKeytip;
    public boolean hasGetKeytip;
    public boolean showLabel;
    public boolean hasShowLabel;
    public String getShowLabel;
    public boolean hasGetShowLabel;
    public String description;
    public boolean hasDescription;
    public String getDescription;
    public boolean hasGetDescription;
    public String id;
    public boolean hasId;
    public String idQ;
    public boolean hasIdQ;
    public String tag;
    public boolean hasTag;
    public String idMso;
    public boolean hasIdMso;
    /**
     * Has no has-flag. It always becomes the value of the getContent attribute, and null writes an
     * empty value.
     */
    public String content;
    public boolean invalidateContentOnDrop;
    public boolean hasInvalidateContentOnDrop;
    /**
     * Written only through transform.sizeType.unmapEnumeration, so it must hold a value that
     * enumeration can turn back into text.
     */
    public int size;
    public boolean hasSize;
    public String getSize;
    public boolean hasGetSize;
    /**
     * Set by sendEvent and cleared in clones; unbind and resolveRef read it.
     */
    public XmlCursor context;
}
