/*
 * Holds the attribute values of one custom UI control element, each as a value field paired with a
 * boolean flag, and turns them back into an element's name, prefix and attribute list. write
 * rebuilds an element from nothing, and writeAttributes then appends each flagged attribute's
 * value and name into the element's shared character buffer and records where each one sits.
 * During streaming, sendEvent stores the cursor and passes the element and this object to the
 * handler registered for the ms_2009_customui namespace, or to the cursor's generic handler when
 * none is registered; sendEndEvent does the same for the element's end. unbind later reads the
 * stored cursor to rewrite the current element's attributes, so it depends on sendEvent having run
 * first on this instance. clone gives a shallow copy with no cursor attached.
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
 * Each attribute is a value field plus a flag, and writeAttributes emits an attribute only when
 * its flag is true. A value assigned without raising its flag is never written, and a raised flag
 * with a null string value still emits the attribute with empty text.
 */
public final class ControlAttributes4 implements Cloneable, CursorState {
    /**
     * Read only by the size branch of writeAttributes, which needs transform.sizeType to turn
     * sizeValue back into text; the no-argument constructor leaves this null.
     */
    final MS2009CustomUiTransform transform;
    /**
     * pendingEnd gates unbind: readData and unbind clear it, and unbind writes nothing unless it
     * is true when called. modified is the value isModified reports.
     */
    public boolean pendingEnd, modified;
    private boolean initialized = false;
    /**
     * Unlike the other pairs, this boolean holds the value under the bare name showImage, with
     * showImageSet as its flag.
     */
    public boolean showImage, showImageSet;
    /**
     * The string fields named get... are written verbatim as attribute text, so their content is
     * not checked or converted here.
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
     * Boolean values such as this one are written through StringBuffer.append(boolean), which
     * gives the text true or false.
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
    public String idMsoValue;
    public boolean idMsoSet;
    public String descriptionValue;
    public boolean descriptionSet;
    public String getDescriptionValue;
    public boolean getDescriptionSet;
    /**
     * Kept as an int code rather than text; writeAttributes asks transform.sizeType to write the
     * matching text into the buffer.
     */
    public int sizeValue;
    public boolean sizeSet;
    public String getSizeValue;
    public boolean getSizeSet;
    /**
     * Stored by sendEvent and read by unbind and resolveRef; clone sets it to null on the copy, so
     * a copy needs its own sendEvent before either of those is called.
     */
    public XmlCursor reader;

    /**
     * Use this constructor whenever sizeSet may be raised, because the size branch of
     * writeAttributes dereferences transform.
     */
    public ControlAttributes4(MS2009CustomUiTransform transform) { this.transform = transform; }
    /**
     * transform is null on an instance made this way, so writeAttributes must not run with sizeSet
     * true on it.
     */
    public ControlAttributes4() { transform = null; }
    /**
     * Only clears pendingEnd, so an unbind that follows returns at its guard; the reader argument
     * is not stored, and unbind instead uses the cursor saved by sendEvent.
     */
    public final void readData(XmlCursor reader)
        throws IOException
    {
        pendingEnd = false;
    }

    /**
     * Reports the modified field as it stands.
     */
    public boolean isModified() { return modified; }
    /**
     * Rewrites the attribute list of the element at the cursor's current level from this object's
     * fields, at most once for each time pendingEnd has been raised.
     */
    public final void unbind()
        throws IOException
    {
        if(!pendingEnd) return;
        // Cleared before any writing, so a second call returns at the guard above instead of
        // writing the attributes again.
        pendingEnd = false;
        XmlCursor reader = this.reader;
        // element and top are read from the same level and are the same ElementInfo object.
        ElementInfo element = reader.levels[reader.elementLevel].element,
            top = reader.levels[reader.elementLevel].element;
        // protectBuffer is called on the element's buffer before writeAttributes appends to it;
        // keep this order if the block is changed.
        reader.protectBuffer(element.buf);
        writeAttributes(reader, top, element);
    }
    /**
     * Builds a whole element in element.buf: the name first, then a prefix when the namespace
     * needs one, then each flagged attribute, with every piece recorded as an offset and a length
     * into that buffer.
     */
    public final void write(TransformLookup loader, NamespaceResolver nsResolver, XmlNamespace namespace, java.lang.String name, ElementInfo element)
        throws IOException
    {
        // The name is recorded at offset 0 and its length taken as buf.length() just after
        // appending it, which agree only when buf is empty after reset. This is why reset must
        // come first.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // Reference comparison: when the element's namespace is the same object as its default
        // namespace, no prefix text is written and only prefixLength is set to 0; prefixOffset
        // keeps whatever value it had.
        if(element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            // The prefix text from mapNamespace is appended straight after the name. For example,
            // with name button (6 characters) and prefix x, prefixOffset becomes 6 and
            // prefixLength 1.
            String namespacestr = element.mapNamespace(element.elementNamespace, nsResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(namespacestr);
            element.prefixLength = element.buf.length()  - element.prefixOffset;
        }
        // Attributes are appended after the name and any prefix, so their offsets begin at the
        // buffer length reached at this point.
        writeAttributes(loader, nsResolver, element);
    }

    /**
     * Emits each flagged attribute in the fixed order of the blocks below, whatever order the
     * values arrived in. For each one the value text goes into element.buf first and the name
     * after it, and only offsets and lengths are kept in the attribute record.
     */
    public final void writeAttributes(TransformLookup loader, NamespaceResolver nsResolver, ElementInfo element)
        throws IOException
    {
        // Set even when no flag is raised; in that case the element ends up with zero attributes
        // and is still marked modified.
        element.modified = true;
        // Restarting the count replaces the previous attribute list instead of extending it;
        // records already in the array are reused and overwritten from index 0.
        element.attributeCount = 0;
        {
            // Each block reads this again from element.buf before appending to it.
            StringBuffer buf;
            // Example with buf holding button (length 6) and showImage true: valueOffset 6,
            // valueLength 4, nameOffset 10, nameLength 9, and attributeCount becomes 1.
            if(showImageSet) {
                // A record is created only for an empty slot, so slots filled by earlier calls
                // keep their objects. Nothing here grows the array, so it must have a slot for
                // every raised flag, up to thirty when all of them are set.
                if(element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                // Each attribute written by this method gets kind 0.
                attribute.kind = 0;
                buf = element.buf;
                // The value goes into the buffer before the name, so valueOffset is always smaller
                // than nameOffset for the same attribute.
                attribute.valueOffset = buf.length();
                // append(boolean) writes true or false, so valueLength here is 4 or 5.
                buf.append(showImage);
                attribute.valueLength =  buf.length() - attribute.valueOffset;
                attribute.nameOffset = buf.length();
                buf.append("showImage");
                attribute.nameLength = buf.length() - attribute.nameOffset;
                // None of these attributes has a prefix, and each is given
                // XmlNamespace.unknownNamespace rather than the element's namespace.
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            if(getShowImageSet) {
                if(element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                buf = element.buf;
                attribute.valueOffset = buf.length();
                // The null check matters because StringBuffer.append(String) writes the text null
                // for a null argument. Skipping the append instead gives valueLength 0, an empty
                // value.
                if(getShowImageValue != null)
                    buf.append(getShowImageValue);
                attribute.valueLength =  buf.length() - attribute.valueOffset;
                attribute.nameOffset = buf.length();
                buf.append("getShowImage");
                attribute.nameLength = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            // Each block from here on repeats the same steps, reserving a slot, appending the
            // value and then the name, and differs only in the field it reads and the name text it
            // writes.
            if(imageSet) {
                if(element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                buf = element.buf;
                attribute.valueOffset = buf.length();
                if(imageValue != null)
                    buf.append(imageValue);
                attribute.valueLength =  buf.length() - attribute.valueOffset;
                attribute.nameOffset = buf.length();
                buf.append("image");
                attribute.nameLength = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            // Written only when imageMsoSet is true; this block does not check the other image
            // fields, so several image attributes can be emitted together.
            if(imageMsoSet) {
                if(element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                buf = element.buf;
                attribute.valueOffset = buf.length();
                if(imageMsoValue != null)
                    buf.append(imageMsoValue);
                attribute.valueLength =  buf.length() - attribute.valueOffset;
                attribute.nameOffset = buf.length();
                buf.append("imageMso");
                attribute.nameLength = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            if(getImageSet) {
                if(element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                buf = element.buf;
                attribute.valueOffset = buf.length();
                if(getImageValue != null)
                    buf.append(getImageValue);
                attribute.valueLength =  buf.length() - attribute.valueOffset;
                attribute.nameOffset = buf.length();
                buf.append("getImage");
                attribute.nameLength = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            // The screentip and supertip pairs follow the same pattern: a literal string and a
            // get... string are written separately, each under its own flag.
            if(screentipSet) {
                if(element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                buf = element.buf;
                attribute.valueOffset = buf.length();
                if(screentipValue != null)
                    buf.append(screentipValue);
                attribute.valueLength =  buf.length() - attribute.valueOffset;
                attribute.nameOffset = buf.length();
                buf.append("screentip");
                attribute.nameLength = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            if(getScreentipSet) {
                if(element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                buf = element.buf;
                attribute.valueOffset = buf.length();
                if(getScreentipValue != null)
                    buf.append(getScreentipValue);
                attribute.valueLength =  buf.length() - attribute.valueOffset;
                attribute.nameOffset = buf.length();
                buf.append("getScreentip");
                attribute.nameLength = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            if(supertipSet) {
                if(element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                buf = element.buf;
                attribute.valueOffset = buf.length();
                if(supertipValue != null)
                    buf.append(supertipValue);
                attribute.valueLength =  buf.length() - attribute.valueOffset;
                attribute.nameOffset = buf.length();
                buf.append("supertip");
                attribute.nameLength = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            if(getSupertipSet) {
                if(element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                buf = element.buf;
                attribute.valueOffset = buf.length();
                if(getSupertipValue != null)
                    buf.append(getSupertipValue);
                attribute.valueLength =  buf.length() - attribute.valueOffset;
                attribute.nameOffset = buf.length();
                buf.append("getSupertip");
                attribute.nameLength = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            // enabledValue is a boolean, so the text is true or false and there is no null case to
            // skip.
            if(enabledSet) {
                if(element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                buf = element.buf;
                attribute.valueOffset = buf.length();
                buf.append(enabledValue);
                attribute.valueLength =  buf.length() - attribute.valueOffset;
                attribute.nameOffset = buf.length();
                buf.append("enabled");
                attribute.nameLength = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            if(getEnabledSet) {
                if(element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                buf = element.buf;
                attribute.valueOffset = buf.length();
                if(getEnabledValue != null)
                    buf.append(getEnabledValue);
                attribute.valueLength =  buf.length() - attribute.valueOffset;
                attribute.nameOffset = buf.length();
                buf.append("getEnabled");
                attribute.nameLength = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            // labelValue text is copied as is; an empty string and a null value both give
            // valueLength 0.
            if(labelSet) {
                if(element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                buf = element.buf;
                attribute.valueOffset = buf.length();
                if(labelValue != null)
                    buf.append(labelValue);
                attribute.valueLength =  buf.length() - attribute.valueOffset;
                attribute.nameOffset = buf.length();
                buf.append("label");
                attribute.nameLength = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            if(getLabelSet) {
                if(element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                buf = element.buf;
                attribute.valueOffset = buf.length();
                if(getLabelValue != null)
                    buf.append(getLabelValue);
                attribute.valueLength =  buf.length() - attribute.valueOffset;
                attribute.nameOffset = buf.length();
                buf.append("getLabel");
                attribute.nameLength = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            // The four insert attributes below are independent, and the code allows any
            // combination of them to be emitted at once.
            if(insertAfterMsoSet) {
                if(element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                buf = element.buf;
                attribute.valueOffset = buf.length();
                if(insertAfterMsoValue != null)
                    buf.append(insertAfterMsoValue);
                attribute.valueLength =  buf.length() - attribute.valueOffset;
                attribute.nameOffset = buf.length();
                buf.append("insertAfterMso");
                attribute.nameLength = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            if(insertBeforeMsoSet) {
                if(element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                buf = element.buf;
                attribute.valueOffset = buf.length();
                if(insertBeforeMsoValue != null)
                    buf.append(insertBeforeMsoValue);
                attribute.valueLength =  buf.length() - attribute.valueOffset;
                attribute.nameOffset = buf.length();
                buf.append("insertBeforeMso");
                attribute.nameLength = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            if(insertAfterQSet) {
                if(element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                buf = element.buf;
                attribute.valueOffset = buf.length();
                if(insertAfterQValue != null)
                    buf.append(insertAfterQValue);
                attribute.valueLength =  buf.length() - attribute.valueOffset;
                attribute.nameOffset = buf.length();
                buf.append("insertAfterQ");
                attribute.nameLength = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            if(insertBeforeQSet) {
                if(element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                buf = element.buf;
                attribute.valueOffset = buf.length();
                if(insertBeforeQValue != null)
                    buf.append(insertBeforeQValue);
                attribute.valueLength =  buf.length() - attribute.valueOffset;
                attribute.nameOffset = buf.length();
                buf.append("insertBeforeQ");
                attribute.nameLength = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            // Boolean like enabled, so this attribute's text is always true or false.
            if(visibleSet) {
                if(element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                buf = element.buf;
                attribute.valueOffset = buf.length();
                buf.append(visibleValue);
                attribute.valueLength =  buf.length() - attribute.valueOffset;
                attribute.nameOffset = buf.length();
                buf.append("visible");
                attribute.nameLength = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            if(getVisibleSet) {
                if(element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                buf = element.buf;
                attribute.valueOffset = buf.length();
                if(getVisibleValue != null)
                    buf.append(getVisibleValue);
                attribute.valueLength =  buf.length() - attribute.valueOffset;
                attribute.nameOffset = buf.length();
                buf.append("getVisible");
                attribute.nameLength = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            // keytip and getKeytip are separate attributes, each controlled by its own flag.
            if(keytipSet) {
                if(element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                buf = element.buf;
                attribute.valueOffset = buf.length();
                if(keytipValue != null)
                    buf.append(keytipValue);
                attribute.valueLength =  buf.length() - attribute.valueOffset;
                attribute.nameOffset = buf.length();
                buf.append("keytip");
                attribute.nameLength = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            if(getKeytipSet) {
                if(element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                buf = element.buf;
                attribute.valueOffset = buf.length();
                if(getKeytipValue != null)
                    buf.append(getKeytipValue);
                attribute.valueLength =  buf.length() - attribute.valueOffset;
                attribute.nameOffset = buf.length();
                buf.append("getKeytip");
                attribute.nameLength = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            // showLabelValue is written as true or false through append(boolean).
            if(showLabelSet) {
                if(element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                buf = element.buf;
                attribute.valueOffset = buf.length();
                buf.append(showLabelValue);
                attribute.valueLength =  buf.length() - attribute.valueOffset;
                attribute.nameOffset = buf.length();
                buf.append("showLabel");
                attribute.nameLength = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            if(getShowLabelSet) {
                if(element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                buf = element.buf;
                attribute.valueOffset = buf.length();
                if(getShowLabelValue != null)
                    buf.append(getShowLabelValue);
                attribute.valueLength =  buf.length() - attribute.valueOffset;
                attribute.nameOffset = buf.length();
                buf.append("getShowLabel");
                attribute.nameLength = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            // id, idQ and idMso are each written when their own flag is set; the code does not
            // make them exclusive.
            if(idSet) {
                if(element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                buf = element.buf;
                attribute.valueOffset = buf.length();
                if(idValue != null)
                    buf.append(idValue);
                attribute.valueLength =  buf.length() - attribute.valueOffset;
                attribute.nameOffset = buf.length();
                buf.append("id");
                attribute.nameLength = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            if(idQSet) {
                if(element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                buf = element.buf;
                attribute.valueOffset = buf.length();
                if(idQValue != null)
                    buf.append(idQValue);
                attribute.valueLength =  buf.length() - attribute.valueOffset;
                attribute.nameOffset = buf.length();
                buf.append("idQ");
                attribute.nameLength = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            if(idMsoSet) {
                if(element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                buf = element.buf;
                attribute.valueOffset = buf.length();
                if(idMsoValue != null)
                    buf.append(idMsoValue);
                attribute.valueLength =  buf.length() - attribute.valueOffset;
                attribute.nameOffset = buf.length();
                buf.append("idMso");
                attribute.nameLength = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            // description and getDescription follow the same string pattern, with a null value
            // giving an empty attribute.
            if(descriptionSet) {
                if(element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                buf = element.buf;
                attribute.valueOffset = buf.length();
                if(descriptionValue != null)
                    buf.append(descriptionValue);
                attribute.valueLength =  buf.length() - attribute.valueOffset;
                attribute.nameOffset = buf.length();
                buf.append("description");
                attribute.nameLength = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            if(getDescriptionSet) {
                if(element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                buf = element.buf;
                attribute.valueOffset = buf.length();
                if(getDescriptionValue != null)
                    buf.append(getDescriptionValue);
                attribute.valueLength =  buf.length() - attribute.valueOffset;
                attribute.nameOffset = buf.length();
                buf.append("getDescription");
                attribute.nameLength = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            // The only attribute whose text is produced by another object rather than taken from a
            // field of this class.
            if(sizeSet) {
                if(element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                buf = element.buf;
                attribute.valueOffset = buf.length();
                // unmapEnumeration appends the text for sizeValue to buf, and valueLength is
                // measured from however many characters it added. This call dereferences
                // transform, which is null when the no-argument constructor was used.
                transform.sizeType.unmapEnumeration(buf, sizeValue);
                attribute.valueLength =  buf.length() - attribute.valueOffset;
                attribute.nameOffset = buf.length();
                buf.append("size");
                attribute.nameLength = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
            // The last of thirty blocks, so attributeCount ends between 0 and 30 depending on how
            // many flags are raised.
            if(getSizeSet) {
                if(element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                attribute.kind = 0;
                buf = element.buf;
                attribute.valueOffset = buf.length();
                if(getSizeValue != null)
                    buf.append(getSizeValue);
                attribute.valueLength =  buf.length() - attribute.valueOffset;
                attribute.nameOffset = buf.length();
                buf.append("getSize");
                attribute.nameLength = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
            }
        }
    }

    /**
     * Copies every field by Object.clone, then detaches the copy from any cursor.
     */
    public final Object clone() {
        try {
            // Shallow: primitive fields are copied, while the transform and the String values are
            // shared by reference with the original.
            ControlAttributes4 copy = (ControlAttributes4) super.clone();
            // With reader null, the copy's unbind and resolveRef fail until sendEvent stores a
            // cursor on it.
            copy.reader = null;
            return copy;
        } catch (CloneNotSupportedException _ex) { throw new Error("Can't happen???"); }
    }

    /**
     * The body is empty, so calling this has no effect on the fields or the cursor.
     */
    public void setVariables(XmlCursor reader) throws IOException {
    }

    /**
     * Reports the start of this element, either to the ms_2009_customui handler together with this
     * attribute object or to the generic handler with the element alone.
     */
    public final void sendEvent(XmlCursor reader)
        throws java.io.IOException
    {
        // Stored before any handler runs, so that unbind and resolveRef, which read this.reader,
        // can use this cursor later on.
        this.reader = reader;
        ParseState top = reader.levels[reader.elementLevel];
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.ms_2009_customui);
        // The cast means any handler registered for this namespace must be a CustomUiHandler3, or
        // a ClassCastException is thrown. With no handler registered, only the bare element
        // reaches reader.eventHandler.startElement.
        if(handler != null) {
            ((CustomUiHandler3)handler).start(top.elementId, top.element, this);
            // Saves the namespace handler on the current parse level; the else branch leaves that
            // level's namespaceHandler unchanged.
            top.namespaceHandler = handler;
        }
        else
            reader.eventHandler.startElement(top.element);
    }

    /**
     * Looks up the namespace handler again instead of reading top.namespaceHandler, then calls the
     * end method named for this class or falls back to the generic endElement.
     */
    public final void sendEndEvent(XmlCursor reader)
        throws java.io.IOException
    {
        ParseState top = reader.levels[reader.elementLevel];
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.ms_2009_customui);
        // Takes the same cast as sendEvent, so the same handler type is required for the end
        // event.
        if(handler != null)
            ((CustomUiHandler3)handler).endControlAttributes4(top.elementId, top.element);
        else
            reader.eventHandler.endElement(top.element);
    }

    /**
     * Returns false in every case. Its work is to make the cursor saved by sendEvent active, so it
     * needs that cursor to be set.
     */
    public boolean resolveRef(XmlCursor consumer, int extension, StreamState nextState)
        throws IOException
    {
        XmlCursor reader = this.reader;
        boolean swapped = false;
        // Assigns the field the value just read from it, so this.reader is unchanged.
        this.reader = reader;
        // Dereferences the stored cursor, which is null on a fresh instance or a clone until
        // sendEvent runs.
        this.reader.makeActive();
        return swapped;
    }

    /**
     * Returns 0 in every case; its only other effect is to read the end of an element when the
     * test below holds.
     */
    public final int moveNextChild(XmlCursor reader)
        throws java.io.IOException
    {
       // Checks the parent level at elementLevel minus 1 first, so that index is used before the
       // depth test. The end is read only when that parent element is not empty and the depth is
       // greater than 2.
       if(!reader.levels[reader.elementLevel - 1].element.elementEmpty && reader.elementLevel>2)
           reader.readElementEnd(false);
        // The caller gets 0 whether or not the element end was read.
        return 0;
    }

}
