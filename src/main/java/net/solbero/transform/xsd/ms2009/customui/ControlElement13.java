/*
 * Holds the attribute values of one customUI control element as pairs of a value and a flag, and
 * turns them back into element output. sendEvent binds the instance to the live XmlCursor and
 * forwards the element start to the handler registered for the 2009 customUI namespace, or else to
 * the cursor's generic handler; sendEndEvent does the same for the element end. write lays the
 * element name and an optional prefix into an ElementInfo buffer, then writeAttributes appends one
 * name/value pair for each set flag, recording offsets and lengths into that shared buffer instead
 * of keeping separate strings. unbind acts only while pendingUnbind is true, and readData clears
 * that flag. clone detaches a copy from its cursor.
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
 * Instances hold no cursor until sendEvent stores one in xmlState. resolveRef always dereferences
 * that field, and unbind does so when pendingUnbind is set, so sendEvent must run on an instance
 * before either call or a NullPointerException follows.
 */
public final class ControlElement13 implements Cloneable, CursorState {
    /**
     * Null when the instance is built with the no-argument constructor.
     */
    final MS2009CustomUiTransform owner;

    /**
     * Gate for unbind: while false, unbind returns at once. Both readData and unbind reset it to
     * false, so each setting of the flag yields at most one rewrite.
     */
    public boolean pendingUnbind;


    /**
     * Reported by isModified. This class never assigns it; write marks the output ElementInfo as
     * modified instead.
     */
    public boolean modified;
    private boolean initialized = false;

    // attribute showImage
    public boolean showImage;
    /**
     * Each attribute has a flag ending in Set. writeAttributes emits an attribute only when its
     * flag is true, whatever the value holds, so a set flag with a null String still yields the
     * attribute with an empty value.
     */
    public boolean showImageSet;

    // attribute getShowImage
    public String getShowImageValue;
    public boolean getShowImageSet;

    // attribute image
    public String imageValue;
    public boolean imageSet;

    // attribute imageMso
    public String imageMsoValue;
    public boolean imageMsoSet;

    // attribute getImage
    public String getImageValue;
    public boolean getImageSet;

    // attribute screentip
    public String screentipValue;
    public boolean screentipSet;

    // attribute getScreentip
    public String getScreentipValue;
    public boolean getScreentipSet;

    // attribute supertip
    public String supertipValue;
    public boolean supertipSet;

    // attribute getSupertip
    public String getSupertipValue;
    public boolean getSupertipSet;

    // attribute enabled
    public boolean enabledValue;
    /**
     * For the boolean attributes, a set flag always writes the value as true or false, so a flag
     * set without an assigned value writes false.
     */
    public boolean enabledSet;

    // attribute getEnabled
    public String getEnabledValue;
    public boolean getEnabledSet;

    // attribute label
    public String labelValue;
    public boolean labelSet;

    // attribute getLabel
    public String getLabelValue;
    public boolean getLabelSet;

    // attribute insertAfterMso
    public String insertAfterMsoValue;
    public boolean insertAfterMsoSet;

    // attribute insertBeforeMso
    public String insertBeforeMsoValue;
    public boolean insertBeforeMsoSet;

    // attribute insertAfterQ
    public String insertAfterQValue;
    public boolean insertAfterQSet;

    // attribute insertBeforeQ
    public String insertBeforeQValue;
    public boolean insertBeforeQSet;

    // attribute visible
    public boolean visibleValue;
    public boolean visibleSet;

    // attribute getVisible
    public String getVisibleValue;
    public boolean getVisibleSet;

    // attribute keytip
    public String keytipValue;
    public boolean keytipSet;

    // attribute getKeytip
    public String getKeytipValue;
    public boolean getKeytipSet;

    // attribute showLabel
    public boolean showLabelValue;
    public boolean showLabelSet;

    // attribute getShowLabel
    public String getShowLabelValue;
    public boolean getShowLabelSet;

    /**
     * Cursor captured by sendEvent. clone clears it, and resolveRef reactivates it.
     */
    public XmlCursor xmlState;


    /**
     * Binds the element to its transform. Every attribute flag starts false, so a new instance
     * writes no attributes until flags are set.
     */
    public ControlElement13(final MS2009CustomUiTransform owner) {
        this.owner = owner;
    }

    /**
     * Leaves owner null; the attribute fields start at their defaults as with the other
     * constructor.
     */
    public ControlElement13() {
        owner = null;
    }

    // ------- READ DATA ---------


    @Override
    public final void readData(final XmlCursor xmlState) throws IOException {
        // readData fills no attribute fields; its only effect is to cancel a pending unbind.
        pendingUnbind = false;
    }


    @Override
    public boolean isModified() {
        return modified;
    }


    /**
     * The flag is cleared before any work, so if the rewrite throws, the flag stays false and a
     * repeat call does nothing.
     */
    @Override
    public final void unbind() throws IOException {
        if (!pendingUnbind)
            return;
        pendingUnbind = false;

        // Works on the cursor stored by sendEvent, since unbind takes no cursor argument.
        final XmlCursor xmlIn = xmlState;

        final ElementInfo elementIn = xmlIn.levels[xmlIn.elementLevel].element;

        // elementIn and elementOut are the same ElementInfo, the element at the cursor's current
        // level, so attributes are read from and written back into one element.
        final ElementInfo elementOut = xmlIn.levels[xmlIn.elementLevel].element;

        // rewrite the attributes into the current element's own buffer
        xmlIn.protectBuffer(elementIn.buf);
        writeAttributes(xmlIn, elementOut, elementIn);
    }


    /**
     * Builds a complete output element from scratch in outInfo.buf: the name first, then an
     * optional prefix, then the attributes, each located by an offset and a length into that
     * buffer.
     */
    @Override
    public final void write(final TransformLookup lookup,
            final NamespaceResolver resolver, final XmlNamespace namespace,
            final String elementName, final ElementInfo outInfo) throws IOException {
        outInfo.reset();
        outInfo.elementOffset = 0;
        outInfo.buf.append(elementName);
        // elementLength is the whole buffer length after the name is appended. With elementOffset
        // 0, this equals the name's length only if buf was empty after reset; for example, the
        // name ctl gives offset 0 and length 3.
        outInfo.elementLength = outInfo.buf.length();
        outInfo.elementNamespace = namespace;
        // Namespaces are compared by reference. The default namespace needs no prefix, and a
        // prefixLength of 0 marks an unprefixed name.
        if (outInfo.elementNamespace == outInfo.defaultNamespace)
            outInfo.prefixLength = 0;
        else {
            // Otherwise the resolver supplies a prefix, which is stored right after the name. For
            // the name ctl and the prefix p, prefixOffset is 3 and prefixLength is 1, and the
            // attributes then start at offset 4.
            final String prefix = outInfo.mapNamespace(outInfo.elementNamespace,
                    resolver);
            outInfo.prefixOffset = outInfo.buf.length();
            outInfo.buf.append(prefix);
            outInfo.prefixLength = outInfo.buf.length() - outInfo.prefixOffset;
        }

        // Attributes are appended after the name and prefix in the same buffer, so all earlier
        // offsets stay valid.
        writeAttributes(lookup, resolver, outInfo);
    }

    /**
     * Rebuilds the attribute list of elementOut from the Set flags, in a fixed order from
     * showImage to getShowLabel. There are 23 flags, so the attributes array needs at least 23
     * slots when every flag is set. The buffer only grows; nothing already in it is removed.
     */
    public final void writeAttributes(final TransformLookup lookup,
            final NamespaceResolver resolver, final ElementInfo elementOut)
            throws IOException {
        ElementInfo.AttributeInfo att = null;
        final StringBuffer buf = elementOut.buf;
        // Marks the output element as changed even when no flag is set; in that case
        // attributeCount ends at 0.
        elementOut.modified = true;

        // Counting restarts at zero while earlier AttributeInfo objects stay in the array, so
        // existing slots are reused.
        elementOut.attributeCount = 0;
        if (showImageSet) {
            // newAttribute creates a slot only the first time that index is needed. A reused slot
            // keeps stale data until every field below is overwritten.
            if (elementOut.attributes[elementOut.attributeCount] == null)
                elementOut.attributes[elementOut.attributeCount] = elementOut
                        .newAttribute();
            att = elementOut.attributes[elementOut.attributeCount];
            elementOut.attributeCount++;
            att.kind = 0;

            // The value goes into the buffer before the name, so each attribute's valueOffset is
            // lower than its nameOffset. For example, with 4 characters already in buf and
            // showImage false, the value false takes offsets 4 to 8 (valueLength 5) and the name
            // showImage takes 9 to 17 (nameLength 9).
            att.valueOffset = buf.length();
            // StringBuffer.append(boolean) writes the text true or false.
            buf.append(showImage);
            att.valueLength = buf.length() - att.valueOffset;

            att.nameOffset = buf.length();
            buf.append("showImage");
            att.nameLength = buf.length() - att.nameOffset;

            // Every attribute written here gets kind 0, prefix length 0 and the unknown namespace,
            // so none of them carries a prefix.
            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }

        if (getShowImageSet) {
            if (elementOut.attributes[elementOut.attributeCount] == null)
                elementOut.attributes[elementOut.attributeCount] = elementOut
                        .newAttribute();
            att = elementOut.attributes[elementOut.attributeCount];
            elementOut.attributeCount++;
            att.kind = 0;

            att.valueOffset = buf.length();
            // A null value appends nothing, so valueLength is 0 and the attribute is emitted with
            // an empty value rather than skipped.
            if (getShowImageValue != null)
                buf.append(getShowImageValue);
            att.valueLength = buf.length() - att.valueOffset;

            att.nameOffset = buf.length();
            buf.append("getShowImage");
            att.nameLength = buf.length() - att.nameOffset;

            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }

        // From here on, each block repeats the same steps for one attribute and differs only in
        // the field read and the name appended.
        if (imageSet) {
            if (elementOut.attributes[elementOut.attributeCount] == null)
                elementOut.attributes[elementOut.attributeCount] = elementOut
                        .newAttribute();
            att = elementOut.attributes[elementOut.attributeCount];
            elementOut.attributeCount++;
            att.kind = 0;

            att.valueOffset = buf.length();
            if (imageValue != null)
                buf.append(imageValue);
            att.valueLength = buf.length() - att.valueOffset;

            att.nameOffset = buf.length();
            buf.append("image");
            att.nameLength = buf.length() - att.nameOffset;

            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }

        if (imageMsoSet) {
            if (elementOut.attributes[elementOut.attributeCount] == null)
                elementOut.attributes[elementOut.attributeCount] = elementOut
                        .newAttribute();
            att = elementOut.attributes[elementOut.attributeCount];
            elementOut.attributeCount++;
            att.kind = 0;

            att.valueOffset = buf.length();
            if (imageMsoValue != null)
                buf.append(imageMsoValue);
            att.valueLength = buf.length() - att.valueOffset;

            att.nameOffset = buf.length();
            buf.append("imageMso");
            att.nameLength = buf.length() - att.nameOffset;

            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }

        if (getImageSet) {
            if (elementOut.attributes[elementOut.attributeCount] == null)
                elementOut.attributes[elementOut.attributeCount] = elementOut
                        .newAttribute();
            att = elementOut.attributes[elementOut.attributeCount];
            elementOut.attributeCount++;
            att.kind = 0;

            att.valueOffset = buf.length();
            if (getImageValue != null)
                buf.append(getImageValue);
            att.valueLength = buf.length() - att.valueOffset;

            att.nameOffset = buf.length();
            buf.append("getImage");
            att.nameLength = buf.length() - att.nameOffset;

            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }

        if (screentipSet) {
            if (elementOut.attributes[elementOut.attributeCount] == null)
                elementOut.attributes[elementOut.attributeCount] = elementOut
                        .newAttribute();
            att = elementOut.attributes[elementOut.attributeCount];
            elementOut.attributeCount++;
            att.kind = 0;

            att.valueOffset = buf.length();
            if (screentipValue != null)
                buf.append(screentipValue);
            att.valueLength = buf.length() - att.valueOffset;

            att.nameOffset = buf.length();
            buf.append("screentip");
            att.nameLength = buf.length() - att.nameOffset;

            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }

        if (getScreentipSet) {
            if (elementOut.attributes[elementOut.attributeCount] == null)
                elementOut.attributes[elementOut.attributeCount] = elementOut
                        .newAttribute();
            att = elementOut.attributes[elementOut.attributeCount];
            elementOut.attributeCount++;
            att.kind = 0;

            att.valueOffset = buf.length();
            if (getScreentipValue != null)
                buf.append(getScreentipValue);
            att.valueLength = buf.length() - att.valueOffset;

            att.nameOffset = buf.length();
            buf.append("getScreentip");
            att.nameLength = buf.length() - att.nameOffset;

            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }

        if (supertipSet) {
            if (elementOut.attributes[elementOut.attributeCount] == null)
                elementOut.attributes[elementOut.attributeCount] = elementOut
                        .newAttribute();
            att = elementOut.attributes[elementOut.attributeCount];
            elementOut.attributeCount++;
            att.kind = 0;

            att.valueOffset = buf.length();
            if (supertipValue != null)
                buf.append(supertipValue);
            att.valueLength = buf.length() - att.valueOffset;

            att.nameOffset = buf.length();
            buf.append("supertip");
            att.nameLength = buf.length() - att.nameOffset;

            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }

        if (getSupertipSet) {
            if (elementOut.attributes[elementOut.attributeCount] == null)
                elementOut.attributes[elementOut.attributeCount] = elementOut
                        .newAttribute();
            att = elementOut.attributes[elementOut.attributeCount];
            elementOut.attributeCount++;
            att.kind = 0;

            att.valueOffset = buf.length();
            if (getSupertipValue != null)
                buf.append(getSupertipValue);
            att.valueLength = buf.length() - att.valueOffset;

            att.nameOffset = buf.length();
            buf.append("getSupertip");
            att.nameLength = buf.length() - att.nameOffset;

            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }

        if (enabledSet) {
            if (elementOut.attributes[elementOut.attributeCount] == null)
                elementOut.attributes[elementOut.attributeCount] = elementOut
                        .newAttribute();
            att = elementOut.attributes[elementOut.attributeCount];
            elementOut.attributeCount++;
            att.kind = 0;

            att.valueOffset = buf.length();
            // Written as true or false, like showImage.
            buf.append(enabledValue);
            att.valueLength = buf.length() - att.valueOffset;

            att.nameOffset = buf.length();
            buf.append("enabled");
            att.nameLength = buf.length() - att.nameOffset;

            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }

        if (getEnabledSet) {
            if (elementOut.attributes[elementOut.attributeCount] == null)
                elementOut.attributes[elementOut.attributeCount] = elementOut
                        .newAttribute();
            att = elementOut.attributes[elementOut.attributeCount];
            elementOut.attributeCount++;
            att.kind = 0;

            att.valueOffset = buf.length();
            if (getEnabledValue != null)
                buf.append(getEnabledValue);
            att.valueLength = buf.length() - att.valueOffset;

            att.nameOffset = buf.length();
            buf.append("getEnabled");
            att.nameLength = buf.length() - att.nameOffset;

            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }

        if (labelSet) {
            if (elementOut.attributes[elementOut.attributeCount] == null)
                elementOut.attributes[elementOut.attributeCount] = elementOut
                        .newAttribute();
            att = elementOut.attributes[elementOut.attributeCount];
            elementOut.attributeCount++;
            att.kind = 0;

            att.valueOffset = buf.length();
            if (labelValue != null)
                buf.append(labelValue);
            att.valueLength = buf.length() - att.valueOffset;

            att.nameOffset = buf.length();
            buf.append("label");
            att.nameLength = buf.length() - att.nameOffset;

            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }

        if (getLabelSet) {
            if (elementOut.attributes[elementOut.attributeCount] == null)
                elementOut.attributes[elementOut.attributeCount] = elementOut
                        .newAttribute();
            att = elementOut.attributes[elementOut.attributeCount];
            elementOut.attributeCount++;
            att.kind = 0;

            att.valueOffset = buf.length();
            if (getLabelValue != null)
                buf.append(getLabelValue);
            att.valueLength = buf.length() - att.valueOffset;

            att.nameOffset = buf.length();
            buf.append("getLabel");
            att.nameLength = buf.length() - att.nameOffset;

            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }

        // Each of the four insert attributes has its own flag, so any combination of them can be
        // emitted.
        if (insertAfterMsoSet) {
            if (elementOut.attributes[elementOut.attributeCount] == null)
                elementOut.attributes[elementOut.attributeCount] = elementOut
                        .newAttribute();
            att = elementOut.attributes[elementOut.attributeCount];
            elementOut.attributeCount++;
            att.kind = 0;

            att.valueOffset = buf.length();
            if (insertAfterMsoValue != null)
                buf.append(insertAfterMsoValue);
            att.valueLength = buf.length() - att.valueOffset;

            att.nameOffset = buf.length();
            buf.append("insertAfterMso");
            att.nameLength = buf.length() - att.nameOffset;

            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }

        if (insertBeforeMsoSet) {
            if (elementOut.attributes[elementOut.attributeCount] == null)
                elementOut.attributes[elementOut.attributeCount] = elementOut
                        .newAttribute();
            att = elementOut.attributes[elementOut.attributeCount];
            elementOut.attributeCount++;
            att.kind = 0;

            att.valueOffset = buf.length();
            if (insertBeforeMsoValue != null)
                buf.append(insertBeforeMsoValue);
            att.valueLength = buf.length() - att.valueOffset;

            att.nameOffset = buf.length();
            buf.append("insertBeforeMso");
            att.nameLength = buf.length() - att.nameOffset;

            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }

        if (insertAfterQSet) {
            if (elementOut.attributes[elementOut.attributeCount] == null)
                elementOut.attributes[elementOut.attributeCount] = elementOut
                        .newAttribute();
            att = elementOut.attributes[elementOut.attributeCount];
            elementOut.attributeCount++;
            att.kind = 0;

            att.valueOffset = buf.length();
            if (insertAfterQValue != null)
                buf.append(insertAfterQValue);
            att.valueLength = buf.length() - att.valueOffset;

            att.nameOffset = buf.length();
            buf.append("insertAfterQ");
            att.nameLength = buf.length() - att.nameOffset;

            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }

        if (insertBeforeQSet) {
            if (elementOut.attributes[elementOut.attributeCount] == null)
                elementOut.attributes[elementOut.attributeCount] = elementOut
                        .newAttribute();
            att = elementOut.attributes[elementOut.attributeCount];
            elementOut.attributeCount++;
            att.kind = 0;

            att.valueOffset = buf.length();
            if (insertBeforeQValue != null)
                buf.append(insertBeforeQValue);
            att.valueLength = buf.length() - att.valueOffset;

            att.nameOffset = buf.length();
            buf.append("insertBeforeQ");
            att.nameLength = buf.length() - att.nameOffset;

            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }

        if (visibleSet) {
            if (elementOut.attributes[elementOut.attributeCount] == null)
                elementOut.attributes[elementOut.attributeCount] = elementOut
                        .newAttribute();
            att = elementOut.attributes[elementOut.attributeCount];
            elementOut.attributeCount++;
            att.kind = 0;

            att.valueOffset = buf.length();
            // Boolean value written as true or false, like the other boolean attributes.
            buf.append(visibleValue);
            att.valueLength = buf.length() - att.valueOffset;

            att.nameOffset = buf.length();
            buf.append("visible");
            att.nameLength = buf.length() - att.nameOffset;

            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }

        if (getVisibleSet) {
            if (elementOut.attributes[elementOut.attributeCount] == null)
                elementOut.attributes[elementOut.attributeCount] = elementOut
                        .newAttribute();
            att = elementOut.attributes[elementOut.attributeCount];
            elementOut.attributeCount++;
            att.kind = 0;

            att.valueOffset = buf.length();
            if (getVisibleValue != null)
                buf.append(getVisibleValue);
            att.valueLength = buf.length() - att.valueOffset;

            att.nameOffset = buf.length();
            buf.append("getVisible");
            att.nameLength = buf.length() - att.nameOffset;

            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }

        if (keytipSet) {
            if (elementOut.attributes[elementOut.attributeCount] == null)
                elementOut.attributes[elementOut.attributeCount] = elementOut
                        .newAttribute();
            att = elementOut.attributes[elementOut.attributeCount];
            elementOut.attributeCount++;
            att.kind = 0;

            att.valueOffset = buf.length();
            if (keytipValue != null)
                buf.append(keytipValue);
            att.valueLength = buf.length() - att.valueOffset;

            att.nameOffset = buf.length();
            buf.append("keytip");
            att.nameLength = buf.length() - att.nameOffset;

            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }

        if (getKeytipSet) {
            if (elementOut.attributes[elementOut.attributeCount] == null)
                elementOut.attributes[elementOut.attributeCount] = elementOut
                        .newAttribute();
            att = elementOut.attributes[elementOut.attributeCount];
            elementOut.attributeCount++;
            att.kind = 0;

            att.valueOffset = buf.length();
            if (getKeytipValue != null)
                buf.append(getKeytipValue);
            att.valueLength = buf.length() - att.valueOffset;

            att.nameOffset = buf.length();
            buf.append("getKeytip");
            att.nameLength = buf.length() - att.nameOffset;

            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }
        // showLabel and getShowLabel come last; with all 23 flags set, attributeCount ends at 23.
        if (showLabelSet) {
            if (elementOut.attributes[elementOut.attributeCount] == null)
                elementOut.attributes[elementOut.attributeCount] = elementOut
                        .newAttribute();
            att = elementOut.attributes[elementOut.attributeCount];
            elementOut.attributeCount++;
            att.kind = 0;

            att.valueOffset = buf.length();
            buf.append(showLabelValue);
            att.valueLength = buf.length() - att.valueOffset;

            att.nameOffset = buf.length();
            buf.append("showLabel");
            att.nameLength = buf.length() - att.nameOffset;

            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }

        if (getShowLabelSet) {
            if (elementOut.attributes[elementOut.attributeCount] == null)
                elementOut.attributes[elementOut.attributeCount] = elementOut
                        .newAttribute();
            att = elementOut.attributes[elementOut.attributeCount];
            elementOut.attributeCount++;
            att.kind = 0;

            att.valueOffset = buf.length();
            // Same null rule as the other String attributes: the value is written empty, and the
            // attribute is not dropped.
            if (getShowLabelValue != null)
                buf.append(getShowLabelValue);
            att.valueLength = buf.length() - att.valueOffset;

            att.nameOffset = buf.length();
            buf.append("getShowLabel");
            att.nameLength = buf.length() - att.nameOffset;

            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }
    }

    // ------- CLONE --------

    @Override
    public final Object clone() {
        // Object.clone copies every field, sharing the owner reference and the String values. Only
        // xmlState is cleared, so the copy needs sendEvent before unbind or resolveRef.
        try {
            final ControlElement13 e = (ControlElement13) super.clone();
            e.xmlState = null;
            return e;
        } catch (final CloneNotSupportedException ex) {
            // Unreachable because the class implements Cloneable. Throwing an Error rather than a
            // checked exception means clone needs no throws clause.
            throw new Error("Can't happen???");
        }
    }


    /**
     * Does nothing for this element type.
     */
    @Override
    public void setVariables(final XmlCursor context) throws IOException {
    }


    @Override
    public final void sendEvent(final XmlCursor xmlState) throws IOException {
        // The cursor is stored first, because unbind and resolveRef later read this.xmlState.
        this.xmlState = xmlState;
        final ParseState currentLevel = xmlState.levels[xmlState.elementLevel];
        // A handler registered for the 2009 customUI namespace takes precedence. It is cast to
        // CustomUiHandler3, so a handler of another type would throw ClassCastException.
        final ElementEventListener namespaceHandler = xmlState
                .getEventHandler(XmlNamespace.ms_2009_customui);
        if (namespaceHandler != null) {
            ((CustomUiHandler3) namespaceHandler).start(currentLevel.elementId,
                    currentLevel.element, this);
            // The chosen handler is recorded on the current level; the generic path leaves that
            // field untouched.
            currentLevel.namespaceHandler = namespaceHandler;
        } else
            xmlState.eventHandler.startElement(currentLevel.element);
    }


    @Override
    public final void sendEndEvent(final XmlCursor xmlState) throws IOException {
        // Looks the namespace handler up again instead of reading the one sendEvent saved on the
        // level. Without a handler, the cursor's generic endElement is used. This method does not
        // change this.xmlState.
        final ParseState currentLevel = xmlState.levels[xmlState.elementLevel];
        final ElementEventListener namespaceHandler = xmlState
                .getEventHandler(XmlNamespace.ms_2009_customui);
        if (namespaceHandler != null) {
            ((CustomUiHandler3) namespaceHandler).endControlElement13(currentLevel.elementId,
                    currentLevel.element);
        } else
            xmlState.eventHandler.endElement(currentLevel.element);
    }

    /**
     * Always returns false, so this element never reports a reference as resolved. Its only effect
     * is to make the stored cursor active again.
     */
    @Override
    public boolean resolveRef(final XmlCursor xmlState,
            final int refKey, final StreamState refobject) throws IOException {
        // the stored cursor is reactivated; the passed one is not used
        final XmlCursor current = this.xmlState;
        boolean ok = false;
        // Assigning the same cursor back leaves xmlState unchanged.
        this.xmlState = current;
        this.xmlState.makeActive();
        return ok;
    }


    /**
     * Always returns 0. It reads the end of the current element with readElementEnd(false) only
     * when the parent level's element is not empty and elementLevel is above 2. For example, at
     * level 3 under a non-empty parent the end is read, but at level 2 or below, or under an empty
     * parent, nothing is read.
     */
    @Override
    public final int moveNextChild(final XmlCursor xmlState) throws IOException {
        if (xmlState.levels[xmlState.elementLevel - 1].element.elementEmpty
                || xmlState.elementLevel <= 2)
            return 0;
        xmlState.readElementEnd(false);
        return 0;
    }

}
