/*
 * Holds the attribute values of one custom-UI element, each as a value field paired with a
 * has-flag, and writes them back into an ElementInfo record. sendEvent binds the instance to a
 * cursor and announces the element start either to the handler registered for the ms_2009_customui
 * namespace or to the cursor's generic event handler, and sendEndEvent announces the matching end
 * the same way. write lays out the element name and optional prefix in the info buffer and then
 * calls writeAttributes, which appends one attribute per set flag. unbind repeats the attribute
 * write on the cursor's current element only while pendingUnbind is set, and readData clears that
 * flag. The cursor recorded by sendEvent is the state that unbind and resolveRef rely on, and
 * clone drops it.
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
 * Declared Cloneable so that super.clone in clone succeeds instead of throwing
 * CloneNotSupportedException, and final so no subclass can change the copying behaviour.
 */
public final class
    CustomUiAttributes2
implements Cloneable, CursorState {
    /**
     * Owning transform passed to the first constructor; the no-argument constructor leaves it
     * null. None of the methods below read it, because write and writeAttributes take a
     * TransformLookup parameter with the same name that shadows this field.
     */
    final MS2009CustomUiTransform transform;
    /**
     * Gate for unbind: while false, unbind returns at once. readData and unbind only ever assign
     * false, so the rewrite happens only after the flag is set to true from outside this class
     * through the public field.
     */
    public boolean pendingUnbind;
    /**
     * Reported as-is by isModified; writeAttributes marks the ElementInfo record as modified, not
     * this field.
     */
    public boolean modified;
    private boolean initialized = false;

    /**
     * Attributes come in 30 value/flag pairs, declared in the order writeAttributes emits them. A
     * pair is written whenever its has-flag is true, whatever the value: boolean values are
     * appended through StringBuffer.append(boolean) as "true" or "false", and a null text value
     * still yields the attribute, with an empty value.
     */
    public boolean showImage;
    public boolean hasShowImage;
    public String getShowImageText;
    public boolean hasGetShowImage;
    public String imageText;
    public boolean hasImage;
    public String imageMsoText;
    public boolean hasImageMso;
    public String getImageText;
    public boolean hasGetImage;
    public String screentipText;
    public boolean hasScreentip;
    public String getScreentipText;
    public boolean hasGetScreentip;
    public String supertipText;
    public boolean hasSupertip;
    public String getSupertipText;
    public boolean hasGetSupertip;
    public boolean enabled;
    public boolean hasEnabled;
    public String getEnabledText;
    public boolean hasGetEnabled;
    public String labelText;
    public boolean hasLabel;
    public String getLabelText;
    public boolean hasGetLabel;
    public String insertAfterMsoText;
    public boolean hasInsertAfterMso;
    public String insertBeforeMsoText;
    public boolean hasInsertBeforeMso;
    public String insertAfterQText;
    public boolean hasInsertAfterQ;
    public String insertBeforeQText;
    public boolean hasInsertBeforeQ;
    public boolean visible;
    public boolean hasVisible;
    public String getVisibleText;
    public boolean hasGetVisible;
    public String keytipText;
    public boolean hasKeytip;
    public String getKeytipText;
    public boolean hasGetKeytip;
    public boolean showLabel;
    public boolean hasShowLabel;
    public String getShowLabelText;
    public boolean hasGetShowLabel;
    public String idText;
    public boolean hasId;
    public String idQText;
    public boolean hasIdQ;
    public String tagText;
    public boolean hasTag;
    public String idMsoText;
    public boolean hasIdMso;
    public String onActionText;
    public boolean hasOnAction;
    public String descriptionText;
    public boolean hasDescription;
    public String getDescriptionText;
    public boolean hasGetDescription;

    /**
     * The cursor this element was last bound to by sendEvent. unbind and resolveRef dereference
     * it, so calling either before sendEvent throws NullPointerException; clone resets it to null.
     */
    public XmlCursor streamState;

    /**
     * Attaches the state to its transform; all has-flags start false, so nothing is written until
     * flags are set.
     */
    public
    CustomUiAttributes2(MS2009CustomUiTransform transform_) {
        transform = transform_;
    }

    /**
     * Creates an unattached instance whose transform stays null.
     */
    public
    CustomUiAttributes2() {
        transform = null;
    }

    /**
     * Consumes no input from the cursor; the attribute fields are left as they are and only a
     * pending rewrite is cancelled.
     */
    @Override
    public final void
    readData(XmlCursor stream)
    throws IOException {
        pendingUnbind = false;
    }

    @Override
    public boolean
    isModified() {
        return modified;
    }


    /**
     * Rewrites the attributes of the element at the cursor's current level, once for each time
     * pendingUnbind has been set to true.
     */
    @Override
    public final void
    unbind()
    throws IOException {
        if (pendingUnbind == false) {
            return;
        }
        // Cleared before the rewrite, so a repeated call does nothing until the flag is set to
        // true again.
        pendingUnbind = false;
        XmlCursor stream = streamState;
        // Both names refer to the same ElementInfo taken from the current element level, so the
        // attributes are written back into the element the cursor is positioned on.
        ElementInfo elementStart = stream.levels[stream.elementLevel].element;
        ElementInfo elementEnd = stream.levels[stream.elementLevel].element;
        // The element's buffer is handed to the cursor's protectBuffer before writeAttributes
        // appends new text to that same buffer.
        stream.protectBuffer(elementStart.buf);
        writeAttributes(stream, elementEnd, elementStart);
    }

    /**
     * Produces a complete element record from scratch: name first, then the prefix if one is
     * needed, then the attributes. All of them are packed into info.buf, with offset/length pairs
     * pointing into that buffer.
     */
    @Override
    public final void
    write(final TransformLookup transform,
        final NamespaceResolver resolven,
        final XmlNamespace elementNs,
        String elementName, ElementInfo info)
    throws IOException {
        // Clears the record first; elementOffset 0 means the name is taken to start at the
        // beginning of the buffer.
        info.reset();
        info.elementOffset = 0;

        info.buf.append(elementName);
        // For elementName "button" appended to an empty buffer, elementLength becomes 6.
        info.elementLength = info.buf.length();

        info.elementNamespace = elementNs;
        // Namespaces are compared by reference; when the element is in the record's default
        // namespace no prefix is stored, and prefixLength 0 marks that.
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        } else {
            // Otherwise the prefix from mapNamespace is appended right after the name. With
            // "button" occupying 0..6 and a prefix "cu", prefixOffset is 6 and prefixLength is 2,
            // leaving the buffer 8 characters long.
            String prefix = info.mapNamespace(info.elementNamespace, resolven);

            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }

        // Attribute text is appended after the name and prefix, so the offsets already stored for
        // those stay valid.
        writeAttributes(transform, resolven, info);
    }

    // Rebuilds the element's attribute list from every attribute flagged as present.
    public final void
    writeAttributes(final TransformLookup transform,
        final NamespaceResolver resolven, ElementInfo info)
    throws IOException {
        // Flags the record as changed and restarts the attribute count at 0. Slots already in
        // info.attributes are reused and overwritten rather than cleared, and any slots from an
        // earlier write beyond the new count are simply no longer counted. The buffer is not reset
        // here, so each call appends more text to info.buf and earlier text stays in it.
        info.modified = true;
        // Reassigned in each block to the slot just claimed.
        ElementInfo.AttributeInfo attinfo = null;
        info.attributeCount = 0;
        if (hasShowImage) {
            // A slot is allocated with newAttribute only the first time its index is used. The
            // attributes array itself is never grown here, so it must already hold as many slots
            // as there are flags set, at most 30.
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attinfo = info.attributes[info.attributeCount];
            // The count is advanced as soon as the slot is taken, so info.attributeCount always
            // indexes the next free slot for the following block.
            info.attributeCount += 1;
            attinfo.kind = 0;

            StringBuffer buf = info.buf;
            // Each attribute stores its value before its name. Example: after "button" plus prefix
            // "cu" the buffer length is 8. With showImage false, the value "false" gets
            // valueOffset 8 and valueLength 5, then "showImage" gets nameOffset 13 and nameLength
            // 9, and the next attribute starts at 22.
            attinfo.valueOffset = buf.length();
            buf.append(showImage);
            attinfo.valueLength = buf.length() - attinfo.valueOffset;

            attinfo.nameOffset = buf.length();
            buf.append("showImage");
            attinfo.nameLength = buf.length() - attinfo.nameOffset;

            // Every attribute is emitted without a prefix and with XmlNamespace.unknownNamespace,
            // and kind is 0 for all 30 of them.
            attinfo.prefixLength = 0;
            attinfo.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasGetShowImage) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attinfo.kind = 0;

            StringBuffer buf = info.buf;
            attinfo.valueOffset = buf.length();
            // The null check stops a null text from appending the four characters "null" that
            // StringBuffer.append(String) would add; the attribute then has valueLength 0.
            if (getShowImageText != null) buf.append(getShowImageText);
            attinfo.valueLength = buf.length() - attinfo.valueOffset;

            attinfo.nameOffset = buf.length();
            buf.append("getShowImage");
            attinfo.nameLength = buf.length() - attinfo.nameOffset;

            attinfo.prefixLength = 0;
            attinfo.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasImage) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attinfo.kind = 0;

            StringBuffer buf = info.buf;
            attinfo.valueOffset = buf.length();
            if (imageText != null) buf.append(imageText);
            attinfo.valueLength = buf.length() - attinfo.valueOffset;

            attinfo.nameOffset = buf.length();
            buf.append("image");
            attinfo.nameLength = buf.length() - attinfo.nameOffset;

            attinfo.prefixLength = 0;
            attinfo.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasImageMso) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attinfo.kind = 0;

            StringBuffer buf = info.buf;
            attinfo.valueOffset = buf.length();
            if (imageMsoText != null) buf.append(imageMsoText);
            attinfo.valueLength = buf.length() - attinfo.valueOffset;

            attinfo.nameOffset = buf.length();
            buf.append("imageMso");
            attinfo.nameLength = buf.length() - attinfo.nameOffset;

            attinfo.prefixLength = 0;
            attinfo.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasGetImage) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attinfo.kind = 0;

            StringBuffer buf = info.buf;
            attinfo.valueOffset = buf.length();
            if (getImageText != null) buf.append(getImageText);
            attinfo.valueLength = buf.length() - attinfo.valueOffset;

            attinfo.nameOffset = buf.length();
            buf.append("getImage");
            attinfo.nameLength = buf.length() - attinfo.nameOffset;

            attinfo.prefixLength = 0;
            attinfo.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasScreentip) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attinfo.kind = 0;

            StringBuffer buf = info.buf;
            attinfo.valueOffset = buf.length();
            if (screentipText != null) buf.append(screentipText);
            attinfo.valueLength = buf.length() - attinfo.valueOffset;

            attinfo.nameOffset = buf.length();
            buf.append("screentip");
            attinfo.nameLength = buf.length() - attinfo.nameOffset;

            attinfo.prefixLength = 0;
            attinfo.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasGetScreentip) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attinfo.kind = 0;

            StringBuffer buf = info.buf;
            attinfo.valueOffset = buf.length();
            if (getScreentipText != null) buf.append(getScreentipText);
            attinfo.valueLength = buf.length() - attinfo.valueOffset;

            attinfo.nameOffset = buf.length();
            buf.append("getScreentip");
            attinfo.nameLength = buf.length() - attinfo.nameOffset;

            attinfo.prefixLength = 0;
            attinfo.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasSupertip) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attinfo.kind = 0;

            StringBuffer buf = info.buf;
            attinfo.valueOffset = buf.length();
            if (supertipText != null) buf.append(supertipText);
            attinfo.valueLength = buf.length() - attinfo.valueOffset;

            attinfo.nameOffset = buf.length();
            buf.append("supertip");
            attinfo.nameLength = buf.length() - attinfo.nameOffset;

            attinfo.prefixLength = 0;
            attinfo.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasGetSupertip) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attinfo.kind = 0;

            StringBuffer buf = info.buf;
            attinfo.valueOffset = buf.length();
            if (getSupertipText != null) buf.append(getSupertipText);
            attinfo.valueLength = buf.length() - attinfo.valueOffset;

            attinfo.nameOffset = buf.length();
            buf.append("getSupertip");
            attinfo.nameLength = buf.length() - attinfo.nameOffset;

            attinfo.prefixLength = 0;
            attinfo.namespace = XmlNamespace.unknownNamespace;
        }

        // enabled is one of the four boolean-valued attributes, together with showImage, visible
        // and showLabel. These append the boolean directly, so valueLength is 4 for true and 5 for
        // false.
        if (hasEnabled) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attinfo.kind = 0;

            StringBuffer buf = info.buf;
            attinfo.valueOffset = buf.length();
            buf.append(enabled);
            attinfo.valueLength = buf.length() - attinfo.valueOffset;

            attinfo.nameOffset = buf.length();
            buf.append("enabled");
            attinfo.nameLength = buf.length() - attinfo.nameOffset;

            attinfo.prefixLength = 0;
            attinfo.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasGetEnabled) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attinfo.kind = 0;

            StringBuffer buf = info.buf;
            attinfo.valueOffset = buf.length();
            if (getEnabledText != null) buf.append(getEnabledText);
            attinfo.valueLength = buf.length() - attinfo.valueOffset;

            attinfo.nameOffset = buf.length();
            buf.append("getEnabled");
            attinfo.nameLength = buf.length() - attinfo.nameOffset;

            attinfo.prefixLength = 0;
            attinfo.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasLabel) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attinfo.kind = 0;

            StringBuffer buf = info.buf;
            attinfo.valueOffset = buf.length();
            if (labelText != null) buf.append(labelText);
            attinfo.valueLength = buf.length() - attinfo.valueOffset;

            attinfo.nameOffset = buf.length();
            buf.append("label");
            attinfo.nameLength = buf.length() - attinfo.nameOffset;

            attinfo.prefixLength = 0;
            attinfo.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasGetLabel) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attinfo.kind = 0;

            StringBuffer buf = info.buf;
            attinfo.valueOffset = buf.length();
            if (getLabelText != null) buf.append(getLabelText);
            attinfo.valueLength = buf.length() - attinfo.valueOffset;

            attinfo.nameOffset = buf.length();
            buf.append("getLabel");
            attinfo.nameLength = buf.length() - attinfo.nameOffset;

            attinfo.prefixLength = 0;
            attinfo.namespace = XmlNamespace.unknownNamespace;
        }

        // insertAfterMso, insertBeforeMso, insertAfterQ and insertBeforeQ are each written on
        // their own flag; nothing here stops more than one of them from being flagged and emitted
        // at once.
        if (hasInsertAfterMso) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attinfo.kind = 0;

            StringBuffer buf = info.buf;
            attinfo.valueOffset = buf.length();
            if (insertAfterMsoText != null) buf.append(insertAfterMsoText);
            attinfo.valueLength = buf.length() - attinfo.valueOffset;

            attinfo.nameOffset = buf.length();
            buf.append("insertAfterMso");
            attinfo.nameLength = buf.length() - attinfo.nameOffset;

            attinfo.prefixLength = 0;
            attinfo.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasInsertBeforeMso) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attinfo.kind = 0;

            StringBuffer buf = info.buf;
            attinfo.valueOffset = buf.length();
            if (insertBeforeMsoText != null) buf.append(insertBeforeMsoText);
            attinfo.valueLength = buf.length() - attinfo.valueOffset;

            attinfo.nameOffset = buf.length();
            buf.append("insertBeforeMso");
            attinfo.nameLength = buf.length() - attinfo.nameOffset;

            attinfo.prefixLength = 0;
            attinfo.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasInsertAfterQ) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attinfo.kind = 0;

            StringBuffer buf = info.buf;
            attinfo.valueOffset = buf.length();
            if (insertAfterQText != null) buf.append(insertAfterQText);
            attinfo.valueLength = buf.length() - attinfo.valueOffset;

            attinfo.nameOffset = buf.length();
            buf.append("insertAfterQ");
            attinfo.nameLength = buf.length() - attinfo.nameOffset;

            attinfo.prefixLength = 0;
            attinfo.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasInsertBeforeQ) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attinfo.kind = 0;

            StringBuffer buf = info.buf;
            attinfo.valueOffset = buf.length();
            if (insertBeforeQText != null) buf.append(insertBeforeQText);
            attinfo.valueLength = buf.length() - attinfo.valueOffset;

            attinfo.nameOffset = buf.length();
            buf.append("insertBeforeQ");
            attinfo.nameLength = buf.length() - attinfo.nameOffset;

            attinfo.prefixLength = 0;
            attinfo.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasVisible) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attinfo.kind = 0;

            StringBuffer buf = info.buf;
            attinfo.valueOffset = buf.length();
            buf.append(visible);
            attinfo.valueLength = buf.length() - attinfo.valueOffset;

            attinfo.nameOffset = buf.length();
            buf.append("visible");
            attinfo.nameLength = buf.length() - attinfo.nameOffset;

            attinfo.prefixLength = 0;
            attinfo.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasGetVisible) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attinfo.kind = 0;

            StringBuffer buf = info.buf;
            attinfo.valueOffset = buf.length();
            if (getVisibleText != null) buf.append(getVisibleText);
            attinfo.valueLength = buf.length() - attinfo.valueOffset;

            attinfo.nameOffset = buf.length();
            buf.append("getVisible");
            attinfo.nameLength = buf.length() - attinfo.nameOffset;

            attinfo.prefixLength = 0;
            attinfo.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasKeytip) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attinfo.kind = 0;

            StringBuffer buf = info.buf;
            attinfo.valueOffset = buf.length();
            if (keytipText != null) buf.append(keytipText);
            attinfo.valueLength = buf.length() - attinfo.valueOffset;

            attinfo.nameOffset = buf.length();
            buf.append("keytip");
            attinfo.nameLength = buf.length() - attinfo.nameOffset;

            attinfo.prefixLength = 0;
            attinfo.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasGetKeytip) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attinfo.kind = 0;

            StringBuffer buf = info.buf;
            attinfo.valueOffset = buf.length();
            if (getKeytipText != null) buf.append(getKeytipText);
            attinfo.valueLength = buf.length() - attinfo.valueOffset;

            attinfo.nameOffset = buf.length();
            buf.append("getKeytip");
            attinfo.nameLength = buf.length() - attinfo.nameOffset;

            attinfo.prefixLength = 0;
            attinfo.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasShowLabel) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attinfo.kind = 0;

            StringBuffer buf = info.buf;
            attinfo.valueOffset = buf.length();
            buf.append(showLabel);
            attinfo.valueLength = buf.length() - attinfo.valueOffset;

            attinfo.nameOffset = buf.length();
            buf.append("showLabel");
            attinfo.nameLength = buf.length() - attinfo.nameOffset;

            attinfo.prefixLength = 0;
            attinfo.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasGetShowLabel) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attinfo.kind = 0;

            StringBuffer buf = info.buf;
            attinfo.valueOffset = buf.length();
            if (getShowLabelText != null) buf.append(getShowLabelText);
            attinfo.valueLength = buf.length() - attinfo.valueOffset;

            attinfo.nameOffset = buf.length();
            buf.append("getShowLabel");
            attinfo.nameLength = buf.length() - attinfo.nameOffset;

            attinfo.prefixLength = 0;
            attinfo.namespace = XmlNamespace.unknownNamespace;
        }

        // id, idQ and idMso are likewise written independently when several of their flags are
        // set.
        if (hasId) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attinfo.kind = 0;

            StringBuffer buf = info.buf;
            attinfo.valueOffset = buf.length();
            if (idText != null) buf.append(idText);
            attinfo.valueLength = buf.length() - attinfo.valueOffset;

            attinfo.nameOffset = buf.length();
            buf.append("id");
            attinfo.nameLength = buf.length() - attinfo.nameOffset;

            attinfo.prefixLength = 0;
            attinfo.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasIdQ) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attinfo.kind = 0;

            StringBuffer buf = info.buf;
            attinfo.valueOffset = buf.length();
            if (idQText != null) buf.append(idQText);
            attinfo.valueLength = buf.length() - attinfo.valueOffset;

            attinfo.nameOffset = buf.length();
            buf.append("idQ");
            attinfo.nameLength = buf.length() - attinfo.nameOffset;

            attinfo.prefixLength = 0;
            attinfo.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasTag) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attinfo.kind = 0;

            StringBuffer buf = info.buf;
            attinfo.valueOffset = buf.length();
            if (tagText != null) buf.append(tagText);
            attinfo.valueLength = buf.length() - attinfo.valueOffset;

            attinfo.nameOffset = buf.length();
            buf.append("tag");
            attinfo.nameLength = buf.length() - attinfo.nameOffset;

            attinfo.prefixLength = 0;
            attinfo.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasIdMso) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attinfo.kind = 0;

            StringBuffer buf = info.buf;
            attinfo.valueOffset = buf.length();
            if (idMsoText != null) buf.append(idMsoText);
            attinfo.valueLength = buf.length() - attinfo.valueOffset;

            attinfo.nameOffset = buf.length();
            buf.append("idMso");
            attinfo.nameLength = buf.length() - attinfo.nameOffset;

            attinfo.prefixLength = 0;
            attinfo.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasOnAction) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attinfo.kind = 0;

            StringBuffer buf = info.buf;
            attinfo.valueOffset = buf.length();
            if (onActionText != null) buf.append(onActionText);
            attinfo.valueLength = buf.length() - attinfo.valueOffset;

            attinfo.nameOffset = buf.length();
            buf.append("onAction");
            attinfo.nameLength = buf.length() - attinfo.nameOffset;

            attinfo.prefixLength = 0;
            attinfo.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasDescription) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attinfo.kind = 0;

            StringBuffer buf = info.buf;
            attinfo.valueOffset = buf.length();
            if (descriptionText != null) buf.append(descriptionText);
            attinfo.valueLength = buf.length() - attinfo.valueOffset;

            attinfo.nameOffset = buf.length();
            buf.append("description");
            attinfo.nameLength = buf.length() - attinfo.nameOffset;

            attinfo.prefixLength = 0;
            attinfo.namespace = XmlNamespace.unknownNamespace;
        }

        // Last block. After it, attributeCount equals the number of has-flags that are true. For
        // example, it is 2 when only hasLabel and hasId are set, with label in slot 0 and id in
        // slot 1, because the blocks run in field order.
        if (hasGetDescription) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            attinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attinfo.kind = 0;

            StringBuffer buf = info.buf;
            attinfo.valueOffset = buf.length();
            if (getDescriptionText != null) buf.append(getDescriptionText);
            attinfo.valueLength = buf.length() - attinfo.valueOffset;

            attinfo.nameOffset = buf.length();
            buf.append("getDescription");
            attinfo.nameLength = buf.length() - attinfo.nameOffset;

            attinfo.prefixLength = 0;
            attinfo.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Shallow copy: the strings and the transform reference are shared with the original.
     * streamState is not carried over, so the copy must be bound by sendEvent before unbind or
     * resolveRef is called on it.
     */
    @Override
    public final Object
    clone() {
        try {
        final CustomUiAttributes2 clone = (CustomUiAttributes2)(super.clone());
            clone.streamState = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone cannot throw here and this branch
            // does not run.
            throw new Error("Can't happen???");
        }
    }

    /**
     * The body is empty, so the call has no effect for this element.
     */
    @Override
    public void
    setVariables(XmlCursor stream)
    throws IOException {
    }

    /**
     * Announces the start of the element. It records the cursor, then passes this attribute state
     * to the namespace handler, or passes only the element record to the generic handler when no
     * namespace handler is registered.
     */
    @Override
    public final void
    sendEvent(XmlCursor stream)
    throws IOException {
        // Stored before dispatch, so streamState already points at this cursor while the handler's
        // start method runs with this object.
        streamState = stream;
        final ParseState level = stream.levels[stream.elementLevel];
        // The listener is looked up by the ms_2009_customui namespace; a null result selects the
        // generic path.
        final ElementEventListener listener = stream.getEventHandler(XmlNamespace.ms_2009_customui);
        if (listener != null) {
            // A registered listener must be a CustomUiHandler3; otherwise the cast throws
            // ClassCastException.
            CustomUiHandler3 handler = (CustomUiHandler3)listener;

            handler.start(level.elementId, level.element, this);
            // Stored on the level after start returns, so the level keeps a reference to the
            // handler that received the start.
            level.namespaceHandler = listener;
        } else {
            stream.eventHandler.startElement(level.element);
        }
    }

    /**
     * Mirrors sendEvent with the same lookup, calling endCustomUiAttributes2 on the namespace
     * handler or endElement on the generic one. It does not touch streamState.
     */
    @Override
    public final void
    sendEndEvent(XmlCursor stream)
    throws IOException {
        final ParseState level = stream.levels[stream.elementLevel];
        final ElementEventListener listener = stream.getEventHandler(XmlNamespace.ms_2009_customui);
        if (listener != null) {
            CustomUiHandler3 handler = (CustomUiHandler3)listener;
            handler.endCustomUiAttributes2(level.elementId, level.element);
        } else {
            stream.eventHandler.endElement(level.element);
        }
    }

    /**
     * The stream, index and myState0 arguments are not used; the work is done on the stored
     * streamState.
     */
    @Override
    public boolean
    resolveRef(XmlCursor stream, int index, StreamState myState0)
    throws IOException {
        // Re-activates the cursor this element was bound to.
        final XmlCursor myState = streamState;
        boolean any = false;
        // Assigns streamState to itself, then activates it; a null streamState makes makeActive
        // throw NullPointerException.
        streamState = myState;
        streamState.makeActive();
        // any is never changed, so the method returns false every time.
        return any;
    }
    
    /**
     * Ends the current element at the cursor when both conditions below hold, and returns 0
     * whether or not it did.
     */
    @Override
    public final int moveNextChild(XmlCursor proxy) throws IOException {
        // The parent level, elementLevel - 1, is read before the depth test, so elementLevel must
        // be at least 1 or the array index fails before the > 2 check is reached. Example: at
        // elementLevel 3 with a non-empty parent, readElementEnd runs. At elementLevel 2 it is
        // skipped even when the parent is non-empty, and it is also skipped at any level whose
        // parent element is empty.
        if (proxy.levels[proxy.elementLevel - 1].element.elementEmpty == false &&
            proxy.elementLevel > 2)
        {
            proxy.readElementEnd(false);
        }
        return 0;
    }

}
