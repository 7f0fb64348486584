/*
 * Holds the values of a fixed set of attributes for one element in the ms_2009_customui namespace,
 * each paired with a has-flag, and turns them into an ElementInfo record. write lays down the
 * element name and any namespace prefix, then calls a, which appends each flagged attribute's
 * value and name to the element's shared character buffer and records their offsets and lengths.
 * sendEvent saves the cursor and passes the element to a CustomUiHandler3 when one is registered
 * for the namespace; otherwise it goes to the cursor's generic event handler, and sendEndEvent
 * mirrors this for the end tag. unbind and resolveRef work on the cursor saved by sendEvent, so
 * they depend on sendEvent having run first, and clone drops that cursor from the copy.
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
 * Mutable and passed around by reference, so handlers that keep it see later changes; clone gives
 * an independent copy of the flags and values.
 */
public final class CustomUiElement3 implements Cloneable, CursorState
{
    /**
     * Set from the constructor argument; the no-argument constructor leaves it null, so anything
     * reaching it through an instance built that way must allow for null.
     */
    final MS2009CustomUiTransform transform;

    public CustomUiElement3(MS2009CustomUiTransform ixsl)
    {
        transform = ixsl;
    }

    public CustomUiElement3()
    {
        transform = null;
    }

    /**
     * unbind does its work only while this is true; readData and unbind both clear it, so a second
     * unbind returns at once unless something sets the flag again.
     */
    public boolean pending;
    /**
     * Reported by isModified; it is separate from the ElementInfo's own modified flag, which a
     * sets.
     */
    public boolean modified;
    private boolean active = false;
    /**
     * Each value field is paired with the has-flag after it: a writes the attribute only when the
     * flag is true, and a flagged string whose value is null yields an attribute with an empty
     * value (length 0).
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
     * The boolean values isDefinitive, enabled and visible are written with
     * StringBuffer.append(boolean), so their text is exactly true or false.
     */
    public boolean isDefinitive;
    public boolean hasIsDefinitive;
    public boolean enabled;
    public boolean hasEnabled;
    public String getEnabledValue;
    public boolean hasGetEnabled;
    public String labelValue;
    public boolean hasLabel;
    public String getLabelValue;
    public boolean hasGetLabel;
    public boolean visible;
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
    public String idMsoValue;
    public boolean hasIdMso;
    public String insertAfterMsoValue;
    public boolean hasInsertAfterMso;
    public String insertBeforeMsoValue;
    public boolean hasInsertBeforeMso;
    public String insertAfterQValue;
    public boolean hasInsertAfterQ;
    public String insertBeforeQValue;
    public boolean hasInsertBeforeQ;

    /**
     * Cursor saved by sendEvent and read by unbind and resolveRef; it is null in a fresh clone
     * until sendEvent runs on that copy.
     */
    public XmlCursor reader;

    /**
     * Ignores the cursor and only clears pending, so a later unbind returns without touching the
     * element.
     */
    @Override
    public final void readData(XmlCursor reader)
        throws IOException {
        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * Rebuilds the attributes of the element at the saved cursor's current level, at most once per
     * pending period; it needs sendEvent to have stored reader first.
     */
    @Override
    public final void unbind()
        throws IOException {
        if (!pending)
            return;
        pending = false;
        XmlCursor in = this.reader;
        // ne and oe are read from the same level slot, so both refer to one ElementInfo.
        ElementInfo ne = in.levels[in.elementLevel].element;
        ElementInfo oe = in.levels[in.elementLevel].element;

        // Stick to the same buffer.
        in.protectBuffer(ne.buf);
        a(in, oe, ne);
    }

    /**
     * Rebuilds ne from scratch: the local name first at offset 0, then an optional prefix, then
     * the attributes through a.
     */
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns,
                            String lName, ElementInfo ne)
        throws IOException {
        ne.reset();
        // Offset 0 and a length taken from the whole buffer match the name only if reset leaves
        // buf empty; with an empty buffer and lName "button" the name gets offset 0 and length 6.
        ne.elementOffset = 0;
        ne.buf.append(lName);
        ne.elementLength = ne.buf.length();
        ne.elementNamespace = ns;
        String namespaceUri;
        // An element in the default namespace gets no prefix (length 0); any other namespace is
        // mapped through the resolver, and the returned text is appended right after the name with
        // its offset and length recorded.
        if (ne.elementNamespace == ne.defaultNamespace)
            ne.prefixLength = 0;
        else {
            namespaceUri = ne.mapNamespace(ne.elementNamespace, resolver);
            ne.prefixOffset = ne.buf.length();
            ne.buf.append(namespaceUri);
            ne.prefixLength = ne.buf.length() - ne.prefixOffset;
        }
        // Called last, so every attribute offset lies past the name and the prefix in the same
        // buffer.
        a(lookup, resolver, ne);
    }

    /**
     * Writes attributes in one fixed order (id, idQ, tag, onAction, isDefinitive, enabled,
     * getEnabled, label, getLabel, visible, getVisible, keytip, getKeytip, image, imageMso,
     * getImage, idMso, insertAfterMso, insertBeforeMso, insertAfterQ, insertBeforeQ), whatever
     * order the fields were set in; each block appends the value, then the name, to ne.buf.
     */
    public final void a(TransformLookup lookup, NamespaceResolver resolver, ElementInfo ne)
        throws IOException {
        // Set before any attribute is added, so even a call with no flags set marks the record as
        // changed.
        ne.modified = true;
        ElementInfo.AttributeInfo adda;
        StringBuffer buf;
        {
            // Starting the count at 0 makes a repeated call overwrite earlier attributes from slot
            // 0 instead of adding to them; existing AttributeInfo objects are reused, and a new
            // one is made only for a slot that is still null.
            ne.attributeCount = 0;
            if (hasId) {
                if (ne.attributes[ne.attributeCount] == null)
                    ne.attributes[ne.attributeCount] = ne.newAttribute();
                adda = ne.attributes[ne.attributeCount];
                ne.attributeCount++;
                adda.kind = 0;
                buf = ne.buf;
                // The value goes into the buffer before the name. With buf holding "button" and
                // idValue "b1": valueOffset 6, valueLength 2, nameOffset 8, nameLength 2, leaving
                // "buttonb1id".
                adda.valueOffset = buf.length();
                if (idValue != null)
                    buf.append(idValue);

                adda.valueLength = buf.length() - adda.valueOffset;
                adda.nameOffset = buf.length();
                buf.append("id");
                adda.nameLength = buf.length() - adda.nameOffset;
                // No prefix and the unknown namespace, so every attribute built here is
                // unqualified.
                adda.prefixLength = 0;
                adda.namespace = XmlNamespace.unknownNamespace;
            }
            // The flags are independent, so id and idQ can both be written on one element, each in
            // its own slot.
            if (hasIdQ) {
                if (ne.attributes[ne.attributeCount] == null)
                    ne.attributes[ne.attributeCount] = ne.newAttribute();
                adda = ne.attributes[ne.attributeCount];
                ne.attributeCount++;
                adda.kind = 0;
                buf = ne.buf;
                adda.valueOffset = buf.length();
                if (idQValue != null)
                    buf.append(idQValue);

                adda.valueLength = buf.length() - adda.valueOffset;
                adda.nameOffset = buf.length();
                buf.append("idQ");
                adda.nameLength = buf.length() - adda.nameOffset;
                adda.prefixLength = 0;
                adda.namespace = XmlNamespace.unknownNamespace;
            }
            if (hasTag) {
                if (ne.attributes[ne.attributeCount] == null)
                    ne.attributes[ne.attributeCount] = ne.newAttribute();
                adda = ne.attributes[ne.attributeCount];
                ne.attributeCount++;
                adda.kind = 0;
                buf = ne.buf;
                adda.valueOffset = buf.length();
                if (tagValue != null)
                    buf.append(tagValue);

                adda.valueLength = buf.length() - adda.valueOffset;
                adda.nameOffset = buf.length();
                buf.append("tag");
                adda.nameLength = buf.length() - adda.nameOffset;
                adda.prefixLength = 0;
                adda.namespace = XmlNamespace.unknownNamespace;
            }
            if (hasOnAction) {
                if (ne.attributes[ne.attributeCount] == null)
                    ne.attributes[ne.attributeCount] = ne.newAttribute();
                adda = ne.attributes[ne.attributeCount];
                ne.attributeCount++;
                adda.kind = 0;
                buf = ne.buf;
                adda.valueOffset = buf.length();
                if (onActionValue != null)
                    buf.append(onActionValue);

                adda.valueLength = buf.length() - adda.valueOffset;
                adda.nameOffset = buf.length();
                buf.append("onAction");
                adda.nameLength = buf.length() - adda.nameOffset;
                adda.prefixLength = 0;
                adda.namespace = XmlNamespace.unknownNamespace;
            }
            // A boolean value has no null case; append writes true or false, so valueLength is 4
            // or 5.
            if (hasIsDefinitive) {
                if (ne.attributes[ne.attributeCount] == null)
                    ne.attributes[ne.attributeCount] = ne.newAttribute();
                adda = ne.attributes[ne.attributeCount];
                ne.attributeCount++;
                adda.kind = 0;
                buf = ne.buf;
                adda.valueOffset = buf.length();
                buf.append(isDefinitive);
                adda.valueLength = buf.length() - adda.valueOffset;
                adda.nameOffset = buf.length();
                buf.append("isDefinitive");
                adda.nameLength = buf.length() - adda.nameOffset;
                adda.prefixLength = 0;
                adda.namespace = XmlNamespace.unknownNamespace;
            }
            // Continuing the example after id: enabled set to false appends "false" at offset 10
            // (length 5) and "enabled" at offset 15 (length 7), giving "buttonb1idfalseenabled".
            if (hasEnabled) {
                if (ne.attributes[ne.attributeCount] == null)
                    ne.attributes[ne.attributeCount] = ne.newAttribute();
                adda = ne.attributes[ne.attributeCount];
                ne.attributeCount++;
                adda.kind = 0;
                buf = ne.buf;
                adda.valueOffset = buf.length();
                buf.append(enabled);
                adda.valueLength = buf.length() - adda.valueOffset;
                adda.nameOffset = buf.length();
                buf.append("enabled");
                adda.nameLength = buf.length() - adda.nameOffset;
                adda.prefixLength = 0;
                adda.namespace = XmlNamespace.unknownNamespace;
            }
            // getEnabled is independent of enabled, so both may appear on the same element.
            if (hasGetEnabled) {
                if (ne.attributes[ne.attributeCount] == null)
                    ne.attributes[ne.attributeCount] = ne.newAttribute();
                adda = ne.attributes[ne.attributeCount];
                ne.attributeCount++;
                adda.kind = 0;
                buf = ne.buf;
                adda.valueOffset = buf.length();
                if (getEnabledValue != null)
                    buf.append(getEnabledValue);

                adda.valueLength = buf.length() - adda.valueOffset;
                adda.nameOffset = buf.length();
                buf.append("getEnabled");
                adda.nameLength = buf.length() - adda.nameOffset;
                adda.prefixLength = 0;
                adda.namespace = XmlNamespace.unknownNamespace;
            }
            if (hasLabel) {
                if (ne.attributes[ne.attributeCount] == null)
                    ne.attributes[ne.attributeCount] = ne.newAttribute();
                adda = ne.attributes[ne.attributeCount];
                ne.attributeCount++;
                adda.kind = 0;
                buf = ne.buf;
                adda.valueOffset = buf.length();
                if (labelValue != null)
                    buf.append(labelValue);

                adda.valueLength = buf.length() - adda.valueOffset;
                adda.nameOffset = buf.length();
                buf.append("label");
                adda.nameLength = buf.length() - adda.nameOffset;
                adda.prefixLength = 0;
                adda.namespace = XmlNamespace.unknownNamespace;
            }
            if (hasGetLabel) {
                if (ne.attributes[ne.attributeCount] == null)
                    ne.attributes[ne.attributeCount] = ne.newAttribute();
                adda = ne.attributes[ne.attributeCount];
                ne.attributeCount++;
                adda.kind = 0;
                buf = ne.buf;
                adda.valueOffset = buf.length();
                if (getLabelValue != null)
                    buf.append(getLabelValue);

                adda.valueLength = buf.length() - adda.valueOffset;
                adda.nameOffset = buf.length();
                buf.append("getLabel");
                adda.nameLength = buf.length() - adda.nameOffset;
                adda.prefixLength = 0;
                adda.namespace = XmlNamespace.unknownNamespace;
            }
            // Written as true or false in the same way as enabled.
            if (hasVisible) {
                if (ne.attributes[ne.attributeCount] == null)
                    ne.attributes[ne.attributeCount] = ne.newAttribute();
                adda = ne.attributes[ne.attributeCount];
                ne.attributeCount++;
                adda.kind = 0;
                buf = ne.buf;
                adda.valueOffset = buf.length();
                buf.append(visible);
                adda.valueLength = buf.length() - adda.valueOffset;
                adda.nameOffset = buf.length();
                buf.append("visible");
                adda.nameLength = buf.length() - adda.nameOffset;
                adda.prefixLength = 0;
                adda.namespace = XmlNamespace.unknownNamespace;
            }
            if (hasGetVisible) {
                if (ne.attributes[ne.attributeCount] == null)
                    ne.attributes[ne.attributeCount] = ne.newAttribute();
                adda = ne.attributes[ne.attributeCount];
                ne.attributeCount++;
                adda.kind = 0;
                buf = ne.buf;
                adda.valueOffset = buf.length();
                if (getVisibleValue != null)
                    buf.append(getVisibleValue);

                adda.valueLength = buf.length() - adda.valueOffset;
                adda.nameOffset = buf.length();
                buf.append("getVisible");
                adda.nameLength = buf.length() - adda.nameOffset;
                adda.prefixLength = 0;
                adda.namespace = XmlNamespace.unknownNamespace;
            }
            if (hasKeytip) {
                if (ne.attributes[ne.attributeCount] == null)
                    ne.attributes[ne.attributeCount] = ne.newAttribute();
                adda = ne.attributes[ne.attributeCount];
                ne.attributeCount++;
                adda.kind = 0;
                buf = ne.buf;
                adda.valueOffset = buf.length();
                if (keytipValue != null)
                    buf.append(keytipValue);

                adda.valueLength = buf.length() - adda.valueOffset;
                adda.nameOffset = buf.length();
                buf.append("keytip");
                adda.nameLength = buf.length() - adda.nameOffset;
                adda.prefixLength = 0;
                adda.namespace = XmlNamespace.unknownNamespace;
            }
            if (hasGetKeytip) {
                if (ne.attributes[ne.attributeCount] == null)
                    ne.attributes[ne.attributeCount] = ne.newAttribute();
                adda = ne.attributes[ne.attributeCount];
                ne.attributeCount++;
                adda.kind = 0;
                buf = ne.buf;
                adda.valueOffset = buf.length();
                if (getKeytipValue != null)
                    buf.append(getKeytipValue);

                adda.valueLength = buf.length() - adda.valueOffset;
                adda.nameOffset = buf.length();
                buf.append("getKeytip");
                adda.nameLength = buf.length() - adda.nameOffset;
                adda.prefixLength = 0;
                adda.namespace = XmlNamespace.unknownNamespace;
            }
            if (hasImage) {
                if (ne.attributes[ne.attributeCount] == null)
                    ne.attributes[ne.attributeCount] = ne.newAttribute();
                adda = ne.attributes[ne.attributeCount];
                ne.attributeCount++;
                adda.kind = 0;
                buf = ne.buf;
                adda.valueOffset = buf.length();
                if (imageValue != null)
                    buf.append(imageValue);

                adda.valueLength = buf.length() - adda.valueOffset;
                adda.nameOffset = buf.length();
                buf.append("image");
                adda.nameLength = buf.length() - adda.nameOffset;
                adda.prefixLength = 0;
                adda.namespace = XmlNamespace.unknownNamespace;
            }
            if (hasImageMso) {
                if (ne.attributes[ne.attributeCount] == null)
                    ne.attributes[ne.attributeCount] = ne.newAttribute();
                adda = ne.attributes[ne.attributeCount];
                ne.attributeCount++;
                adda.kind = 0;
                buf = ne.buf;
                adda.valueOffset = buf.length();
                if (imageMsoValue != null)
                    buf.append(imageMsoValue);

                adda.valueLength = buf.length() - adda.valueOffset;
                adda.nameOffset = buf.length();
                buf.append("imageMso");
                adda.nameLength = buf.length() - adda.nameOffset;
                adda.prefixLength = 0;
                adda.namespace = XmlNamespace.unknownNamespace;
            }
            if (hasGetImage) {
                if (ne.attributes[ne.attributeCount] == null)
                    ne.attributes[ne.attributeCount] = ne.newAttribute();
                adda = ne.attributes[ne.attributeCount];
                ne.attributeCount++;
                adda.kind = 0;
                buf = ne.buf;
                adda.valueOffset = buf.length();
                if (getImageValue != null)
                    buf.append(getImageValue);

                adda.valueLength = buf.length() - adda.valueOffset;
                adda.nameOffset = buf.length();
                buf.append("getImage");
                adda.nameLength = buf.length() - adda.nameOffset;
                adda.prefixLength = 0;
                adda.namespace = XmlNamespace.unknownNamespace;
            }
            // Written whenever hasIdMso is set, whether or not id or idQ were written too.
            if (hasIdMso) {
                if (ne.attributes[ne.attributeCount] == null)
                    ne.attributes[ne.attributeCount] = ne.newAttribute();
                adda = ne.attributes[ne.attributeCount];
                ne.attributeCount++;
                adda.kind = 0;
                buf = ne.buf;
                adda.valueOffset = buf.length();
                if (idMsoValue != null)
                    buf.append(idMsoValue);

                adda.valueLength = buf.length() - adda.valueOffset;
                adda.nameOffset = buf.length();
                buf.append("idMso");
                adda.nameLength = buf.length() - adda.nameOffset;
                adda.prefixLength = 0;
                adda.namespace = XmlNamespace.unknownNamespace;
            }
            if (hasInsertAfterMso) {
                if (ne.attributes[ne.attributeCount] == null)
                    ne.attributes[ne.attributeCount] = ne.newAttribute();
                adda = ne.attributes[ne.attributeCount];
                ne.attributeCount++;
                adda.kind = 0;
                buf = ne.buf;
                adda.valueOffset = buf.length();
                if (insertAfterMsoValue != null)
                    buf.append(insertAfterMsoValue);

                adda.valueLength = buf.length() - adda.valueOffset;
                adda.nameOffset = buf.length();
                buf.append("insertAfterMso");
                adda.nameLength = buf.length() - adda.nameOffset;
                adda.prefixLength = 0;
                adda.namespace = XmlNamespace.unknownNamespace;
            }
            if (hasInsertBeforeMso) {
                if (ne.attributes[ne.attributeCount] == null)
                    ne.attributes[ne.attributeCount] = ne.newAttribute();
                adda = ne.attributes[ne.attributeCount];
                ne.attributeCount++;
                adda.kind = 0;
                buf = ne.buf;
                adda.valueOffset = buf.length();
                if (insertBeforeMsoValue != null)
                    buf.append(insertBeforeMsoValue);

                adda.valueLength = buf.length() - adda.valueOffset;
                adda.nameOffset = buf.length();
                buf.append("insertBeforeMso");
                adda.nameLength = buf.length() - adda.nameOffset;
                adda.prefixLength = 0;
                adda.namespace = XmlNamespace.unknownNamespace;
            }
            if (hasInsertAfterQ) {
                if (ne.attributes[ne.attributeCount] == null)
                    ne.attributes[ne.attributeCount] = ne.newAttribute();
                adda = ne.attributes[ne.attributeCount];
                ne.attributeCount++;
                adda.kind = 0;
                buf = ne.buf;
                adda.valueOffset = buf.length();
                if (insertAfterQValue != null)
                    buf.append(insertAfterQValue);

                adda.valueLength = buf.length() - adda.valueOffset;
                adda.nameOffset = buf.length();
                buf.append("insertAfterQ");
                adda.nameLength = buf.length() - adda.nameOffset;
                adda.prefixLength = 0;
                adda.namespace = XmlNamespace.unknownNamespace;
            }
            // Last in the fixed order, so when flagged it takes slot attributeCount - 1 once this
            // block ends.
            if (hasInsertBeforeQ) {
                if (ne.attributes[ne.attributeCount] == null)
                    ne.attributes[ne.attributeCount] = ne.newAttribute();
                adda = ne.attributes[ne.attributeCount];
                ne.attributeCount++;
                adda.kind = 0;
                buf = ne.buf;
                adda.valueOffset = buf.length();
                if (insertBeforeQValue != null)
                    buf.append(insertBeforeQValue);

                adda.valueLength = buf.length() - adda.valueOffset;
                adda.nameOffset = buf.length();
                buf.append("insertBeforeQ");
                adda.nameLength = buf.length() - adda.nameOffset;
                adda.prefixLength = 0;
                adda.namespace = XmlNamespace.unknownNamespace;
            }
        }
    }

    /**
     * Shallow copy: flags and string values carry over, and reader is cleared, so unbind or
     * resolveRef on the copy needs sendEvent to store a cursor again.
     */
    @Override
    public final Object clone() {
        try {
            CustomUiElement3 o =  (CustomUiElement3)super.clone();
            o.reader = null;
            return o;
        } catch (CloneNotSupportedException e) {
            // Not reachable because the class implements Cloneable; throwing an Error keeps clone
            // free of a checked exception.
            throw new Error("Can't happen???");
        }
	}

    /**
     * The body is empty, so calling it has no effect.
     */
    @Override
    public void setVariables(XmlCursor reader)
        throws IOException {
    }

    /**
     * Signal the beginning of the element to the handler.
     */
    @Override
    public final void sendEvent(XmlCursor reader)
        throws IOException {
        // Saved before dispatch, so the cursor is already in place if the handler calls unbind or
        // resolveRef on this object.
        this.reader = reader;
        ParseState pe =  reader.levels[reader.elementLevel];

        // A listener registered for ms_2009_customui is cast to CustomUiHandler3; a listener of
        // any other type under that namespace would fail with ClassCastException.
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.ms_2009_customui);
        if (handler != null) {
            ((CustomUiHandler3)handler).start(pe.elementId, pe.element, this);
            // Recorded on the level's parse state next to the element; on the generic path
            // namespaceHandler is left unchanged.
            pe.namespaceHandler = handler;
        } else{
            reader.eventHandler.startElement(pe.element);
        }
    }

    /**
     * Signal the end of the element to the handler.
     */
    @Override
    public final void sendEndEvent(XmlCursor reader)
        throws IOException {
        // Uses the cursor passed in rather than the saved one, and repeats the handler lookup
        // instead of reading pe.namespaceHandler, so start and end take the same path only while
        // the registration stays the same.
        ParseState pe =  reader.levels[reader.elementLevel];
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.ms_2009_customui);
        if (handler != null) {
            ((CustomUiHandler3)handler).endCustomUiElement3(pe.elementId, pe.element);
        } else {
            reader.eventHandler.endElement(pe.element);
        }
    }

    /**
     * Ignores variableId and ss and always returns false; its one effect is makeActive on the
     * cursor saved by sendEvent, not on the one passed in.
     */
    @Override
    public boolean resolveRef(XmlCursor reader,
                              int variableId,
                              StreamState ss)
        throws IOException {
        XmlCursor current = this.reader;
        boolean result = false;
        this.reader = current;
        this.reader.makeActive();
        return result;
    }

    /**
     * Returns 0 on every call; at most it first calls readElementEnd(false) on the cursor.
     */
    @Override
    public final int moveNextChild(XmlCursor in)
        throws IOException {
        // Only when the element one level up is not empty and the cursor is deeper than level 2;
        // at level 2 or shallower nothing is read.
        if (!in.levels[in.elementLevel - 1].element.elementEmpty && in.elementLevel > 2) {
            in.readElementEnd(false);
        }
        return 0;
    }
}
