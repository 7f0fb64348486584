/*
 * Holds a set of custom UI control attribute values, each as a value paired with a has-flag, and
 * turns them back into an element's name, prefix and attribute records inside one shared text
 * buffer. write sets down the element name and an optional prefix, then calls writeAttributes.
 * writeAttributes appends each flagged attribute in a fixed order. unbind repeats the attribute
 * step for the cursor's current element, but only while needsFlush is set. sendEvent stores the
 * cursor and reports the element start to the ms_2009_customui handler or to the generic listener,
 * and sendEndEvent reports the end the same way. moveNextChild runs a per-level state machine that
 * accepts a run of child elements of nine kinds and returns the setup event for each one.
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
 * The CursorState methods below all receive the XmlCursor as an argument. Implementing Cloneable
 * is what lets Object.clone succeed in clone.
 */
public final class ControlAttributes3
    implements Cloneable, CursorState
{

    /**
     * Keeps the transform whose enumeration types writeAttributes uses for itemSize and size.
     * moveNextChild passes the same transform to readElementWithMC and takes from it the element
     * types it gives to setupElement.
     */
    public ControlAttributes3(MS2009CustomUiTransform transform)
    {
        this.transform = transform;
    }

    /**
     * Leaves transform null. Such an instance must not write with hasItemSize or hasSize set, and
     * must not reach a child setup in moveNextChild, because both paths dereference transform.
     */
    public ControlAttributes3()
    {
        transform = null;
    }

    /**
     * Reads nothing from context; it only clears needsFlush. A following unbind therefore returns
     * at once without rebuilding any attributes.
     */
    public final void readData(XmlCursor context)
        throws IOException
    {
        needsFlush = false;
    }

    /**
     * Returns this object's own modified field. writeAttributes marks the ElementInfo it fills,
     * not this field.
     */
    public boolean isModified()
    {
        return modified;
    }

    /**
     * Rebuilds the attributes of the cursor's current element at most once per set of needsFlush.
     * The flag is cleared before writing, so a second call, or a call after readData, does
     * nothing. It relies on the cursor stored by sendEvent, since no cursor is passed in.
     */
    public final void unbind()
        throws IOException
    {

        if(!needsFlush)
            return;
        needsFlush = false;
        XmlCursor context = this.context;
        // Both names take the element of the current level, so the attributes are rebuilt inside
        // that element's own record.
        ElementInfo copyInfo = context.levels[context.elementLevel].element;
        ElementInfo einfo = context.levels[context.elementLevel].element;
        // The element's buffer is protected on the cursor before any attribute text is appended to
        // it.
        context.protectBuffer(copyInfo.buf);
        writeAttributes(context, einfo, copyInfo);
    }

    /**
     * Rebuilds copyInfo as a fresh element: name first, then an optional prefix, then the
     * attributes, each stored as an offset and length into copyInfo.buf. Example: name "abc" in a
     * non-default namespace mapped to prefix "p" gives elementOffset 0, elementLength 3,
     * prefixOffset 3 and prefixLength 1. The attribute text then starts at buffer position 4.
     */
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementName, ElementInfo copyInfo)
        throws IOException
    {
        // reset() runs before anything is appended, and the name is then recorded as starting at
        // offset 0 of the buffer.
        copyInfo.reset();
        copyInfo.elementOffset = 0;
        copyInfo.buf.append(elementName);
        copyInfo.elementLength = copyInfo.buf.length();
        copyInfo.elementNamespace = elementNamespace;
        // This is a reference comparison. Only the exact default namespace object gives an
        // unprefixed name, with prefixLength 0 and prefixOffset left untouched.
        if(copyInfo.elementNamespace == copyInfo.defaultNamespace)
        {
            copyInfo.prefixLength = 0;
        } else
        {
            // The prefix text is placed after the name in the buffer. Readers must use
            // prefixOffset and prefixLength rather than expect the prefix to come before the name.
            String prefix = copyInfo.mapNamespace(copyInfo.elementNamespace, resolver);
            copyInfo.prefixOffset = copyInfo.buf.length();
            copyInfo.buf.append(prefix);
            copyInfo.prefixLength = copyInfo.buf.length() - copyInfo.prefixOffset;
        }
        writeAttributes(lookup, resolver, copyInfo);
    }

    /**
     * Appends every attribute whose has-flag is true, in a fixed order from showImage to getSize,
     * and records offsets and lengths for each one; a false flag leaves its attribute out
     * entirely. attributeCount restarts at 0, but the buffer is only appended to, so earlier text
     * such as the element name stays in place. Each set flag takes one slot, so with all 32 flags
     * set copyInfo.attributes must hold 32 entries. The array is indexed here but never grown.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo copyInfo)
        throws IOException
    {
        // Marks the element record as changed even when no flag is set and zero attributes result.
        copyInfo.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attr = null;
        // Counting restarts so that slots left from an earlier pass are overwritten from index 0.
        // The old slot objects are kept and refilled.
        copyInfo.attributeCount = 0;
        if(hasShowImage)
        {
            // A slot object is created only the first time its index is needed. Later passes reuse
            // the same AttributeInfo and overwrite every field this block sets.
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            // Every block appends to the same copyInfo.buf, so all offsets are positions in that
            // one buffer and grow from block to block.
            StringBuffer buf = copyInfo.buf;
            // Each attribute writes its value before its name. Example: with buffer length 9 and
            // showImage false, valueOffset is 9, valueLength 5, nameOffset 14 and nameLength 9,
            // leaving the buffer at length 23.
            attr.valueOffset = buf.length();
            // Boolean attributes are written as the literal text true or false, and once the flag
            // is set they are always emitted.
            buf.append(showImage ? "true" : "false");
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("showImage");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            // Attributes get prefixLength 0 and the unknownNamespace marker; no namespace mapping
            // is done for them, unlike for the element itself.
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasGetShowImage)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            // A set flag with a null string still yields an attribute, with an empty value:
            // valueLength is 0 and nameOffset equals valueOffset.
            if(getShowImageName != null)
                buf.append(getShowImageName);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("getShowImage");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // Which slot a block fills depends on how many earlier flags are set. With only hasImage
        // and hasLabel true, image goes to slot 0 and label to slot 1.
        if(hasImage)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            if(imageName != null)
                buf.append(imageName);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("image");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasImageMso)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            if(imageMsoName != null)
                buf.append(imageMsoName);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("imageMso");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // Attributes whose names begin with get store a string like any text attribute. It is
        // copied as given, with no check that it is non-empty.
        if(hasGetImage)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            if(getImageName != null)
                buf.append(getImageName);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("getImage");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // Text values such as screentip are copied into the buffer as they are; this method
        // applies no escaping or trimming.
        if(hasScreentip)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            if(screentipText != null)
                buf.append(screentipText);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("screentip");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasGetScreentip)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            if(getScreentipName != null)
                buf.append(getScreentipName);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("getScreentip");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasSupertip)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            if(supertipText != null)
                buf.append(supertipText);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("supertip");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasGetSupertip)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            if(getSupertipName != null)
                buf.append(getSupertipName);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("getSupertip");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasEnabled)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            buf.append(enabled ? "true" : "false");
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("enabled");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasGetEnabled)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            if(getEnabledName != null)
                buf.append(getEnabledName);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("getEnabled");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // Example: with buffer length 20 and labelText "Open", valueOffset is 20, valueLength 4,
        // nameOffset 24 and nameLength 5, so the buffer reaches 29.
        if(hasLabel)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            if(labelText != null)
                buf.append(labelText);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("label");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasGetLabel)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            if(getLabelName != null)
                buf.append(getLabelName);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("getLabel");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // The four insert-position attributes each have their own flag, so any combination of them
        // is written; nothing here limits the output to one.
        if(hasInsertAfterMso)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            if(insertAfterMsoName != null)
                buf.append(insertAfterMsoName);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("insertAfterMso");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasInsertBeforeMso)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            if(insertBeforeMsoName != null)
                buf.append(insertBeforeMsoName);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("insertBeforeMso");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // insertAfterQ and insertBeforeQ values are copied as plain text, without any
        // qualified-name resolution at this point.
        if(hasInsertAfterQ)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            if(insertAfterQName != null)
                buf.append(insertAfterQName);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("insertAfterQ");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasInsertBeforeQ)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            if(insertBeforeQName != null)
                buf.append(insertBeforeQName);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("insertBeforeQ");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // The visible value is read only when hasVisible is true. A false visible with the flag
        // unset produces no attribute at all.
        if(hasVisible)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            buf.append(visible ? "true" : "false");
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("visible");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasGetVisible)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            if(getVisibleName != null)
                buf.append(getVisibleName);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("getVisible");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasKeytip)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            if(keytipText != null)
                buf.append(keytipText);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("keytip");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasGetKeytip)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            if(getKeytipName != null)
                buf.append(getKeytipName);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("getKeytip");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasShowLabel)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            buf.append(showLabel ? "true" : "false");
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("showLabel");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasGetShowLabel)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            if(getShowLabelName != null)
                buf.append(getShowLabelName);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("getShowLabel");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasItemSize)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            // The value comes from the transform's item-size enumeration, which turns
            // itemSizeIndex back into text and appends it to buf. The value length is measured
            // afterward, so it covers whatever text the enumeration wrote.
            transform.itemSizeType.unmapEnumeration(buf, itemSizeIndex);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("itemSize");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasDescription)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            if(descriptionText != null)
                buf.append(descriptionText);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("description");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasGetDescription)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            if(getDescriptionName != null)
                buf.append(getDescriptionName);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("getDescription");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // id, idQ, tag and idMso are each written whenever their own flag is set; no check here
        // stops more than one identifier from being emitted.
        if(hasId)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            if(idText != null)
                buf.append(idText);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("id");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasIdQ)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            if(idQText != null)
                buf.append(idQText);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("idQ");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasTag)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            if(tagText != null)
                buf.append(tagText);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("tag");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasIdMso)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            if(idMsoText != null)
                buf.append(idMsoText);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("idMso");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasSize)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            // Uses the same enumeration pattern as itemSize, through sizeType with sizeIndex, and
            // likewise needs transform to be non-null.
            transform.sizeType.unmapEnumeration(buf, sizeIndex);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("size");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // getSize is the last block, so when every flag is set it lands in slot 31, the 32nd
        // entry.
        if(hasGetSize)
        {
            if(copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            attr = copyInfo.attributes[copyInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = copyInfo.buf;
            attr.valueOffset = buf.length();
            if(getSizeName != null)
                buf.append(getSizeName);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("getSize");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Makes a shallow copy: strings, flags and the transform are shared with the original. The
     * copy's context is cleared, so it is not bound to any cursor until sendEvent runs on it.
     */
    public final Object clone()
    {
        try
        {
            ControlAttributes3 copy = (ControlAttributes3) super.clone();
            copy.context = null;
            return copy;
        }
        catch(CloneNotSupportedException e)
        {
            // Cannot be reached, because the class implements Cloneable and Object.clone therefore
            // succeeds.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Does nothing; no variables are taken from the cursor for this element.
     */
    public void setVariables(XmlCursor context)
        throws IOException
    {
    }

    /**
     * Stores context first so that unbind and resolveRef can reach the cursor later. A handler
     * registered for ms_2009_customui must be a CustomUiHandler3, or the cast throws
     * ClassCastException. That handler receives the element id, the element and this object.
     */
    public final void sendEvent(XmlCursor context)
        throws IOException
    {
        this.context = context;
        ParseState level = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2009_customui);
        if(handler != null)
        {
            ((CustomUiHandler3) handler).start(level.elementId, level.element, this);
            // The handler that received the start is kept on the level next to the element it
            // started.
            level.namespaceHandler = handler;
        } else
        {
            context.eventHandler.startElement(level.element);
        }
    }

    /**
     * Mirrors sendEvent. The namespace handler is looked up again rather than read from the level,
     * and it gets endControlAttributes3; without one, the generic endElement runs. The stored
     * context is left as it is.
     */
    public final void sendEndEvent(XmlCursor context)
        throws IOException
    {
        ParseState level = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2009_customui);
        if(handler != null)
            ((CustomUiHandler3) handler).endControlAttributes3(level.elementId, level.element);
        else
            context.eventHandler.endElement(level.element);
    }

    /**
     * Always returns false and ignores its arguments. Its only effect is to make the cursor stored
     * by sendEvent active, so sendEvent must have run first.
     */
    public boolean resolveRef(XmlCursor ncontext, int pos, StreamState state)
        throws IOException
    {
        boolean result = false;
        XmlCursor context = this.context;
        this.context = context;
        this.context.makeActive();
        return result;
    }

    // Steps through the child elements with a state machine until an event is ready
    public final int moveNextChild(XmlCursor context)
        throws IOException
    {
        // event stays negative while the machine is still working. Any value of 0 or more ends the
        // loop and is returned; the early exits and state 0 return 0.
        int event = -1;
        ParseState level = context.levels[context.elementLevel];
        // A parent element marked empty has no children, so 0 is returned without reading
        // anything.
        if(context.levels[context.elementLevel - 1].element.elementEmpty)
            return 0;
        // Reads the next child through the transform, using the same three codes that every
        // invalidElement call below passes. A null result ends the call with 0.
        ElementInfo element = context.readElementWithMC(transform, false, 4159, 4160, 4161);
        if(element == null)
            return 0;
        // From here on this level is walking its children, not in preorder.
        level.inPreorder = false;
        while(event < 0) 
            switch(level.elementState)
            {
            // State 0 is the end state. Stray elements are handed to invalidElement one after
            // another while staying in state 0, until the end marker NOELEMENT appears and 0 is
            // returned.
            case 0:
                if(element != net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    element = context.invalidElement(element, 4159, 4160, 4161);
                    continue;
                }
                event = 0;
                continue;

            // Sets up the recovery fields, then falls into the common start of the child sequence.
            case 1:
                level.recoveryState = 2;
                level.recoveryIndex = 0;
                // fall through

            case 2:
            // This is the start of the repeated child choice: the outer elementIndex is saved in
            // saveCount4 and the child count restarts at 0. break only leaves the switch, so the
            // loop runs again in state 7.
            case 3:
            case 4:
            case 5:
                level.saveCount4 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 7;
                break;

            // Reached on the call after a child was set up; it counts that child before the next
            // one is chosen.
            case 6:
                level.elementIndex++;
                // fall through

            case 7:
                // At most 1000 children are accepted. Once 1000 have been set up, the next call
                // raises the count to 1000, restores the saved index and moves to state 0, where
                // any further elements are treated as invalid.
                if(level.elementIndex == 1000)
                {
                    level.elementIndex = level.saveCount4;
                    level.elementState = 0;
                    continue;
                }
                // The next state depends only on the element's kind. The first group goes to state
                // 8 and the second to state 15.
                level.elementState = stateAfterElement(context, element);
                continue;

            // Splits the first group into one state per kind.
            case 8:
                level.elementState = stateAfterNested(context, element);
                continue;

            // States 9 to 14 and 16 to 18 each accept one kind. They test the kind again because
            // invalidElement may replace the element, and the machine stays in the same state with
            // the new one. An early end marker logs a warning if a logger exists, flags the scrub
            // context as invalid XML and moves to state 0.
            case 9:
                if(element == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if(context.hasLogger())
                        context.getLogger().logWarning((new StringBuilder()).append("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
                    if(context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else
                if(element.elementKind == 2093)
                {
                    // An element of the right kind that is not qualified is still handed to
                    // invalidElement.
                    if(element.qualified)
                    {
                        level.elementState = 6;
                        // A non-negative event from setupElement ends the loop. State 6 makes the
                        // next call count this child before choosing again.
                        event = context.setupElement(2093, transform.controlCloneRegularType);
                    } else
                    {
                        element = context.invalidElement(element, 4159, 4160, 4161);
                    }
                } else
                {
                    element = context.invalidElement(element, 4159, 4160, 4161);
                }
                continue;

            case 10:
                if(element == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if(context.hasLogger())
                        context.getLogger().logWarning((new StringBuilder()).append("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
                    if(context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else
                if(element.elementKind == 2083)
                {
                    if(element.qualified)
                    {
                        level.elementState = 6;
                        event = context.setupElement(2083, transform.buttonRegularType);
                    } else
                    {
                        element = context.invalidElement(element, 4159, 4160, 4161);
                    }
                } else
                {
                    element = context.invalidElement(element, 4159, 4160, 4161);
                }
                continue;

            case 11:
                if(element == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if(context.hasLogger())
                        context.getLogger().logWarning((new StringBuilder()).append("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
                    if(context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else
                if(element.elementKind == 2094)
                {
                    if(element.qualified)
                    {
                        level.elementState = 6;
                        event = context.setupElement(2094, transform.checkBoxType);
                    } else
                    {
                        element = context.invalidElement(element, 4159, 4160, 4161);
                    }
                } else
                {
                    element = context.invalidElement(element, 4159, 4160, 4161);
                }
                continue;

            case 12:
                if(element == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if(context.hasLogger())
                        context.getLogger().logWarning((new StringBuilder()).append("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
                    if(context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else
                if(element.elementKind == 2095)
                {
                    if(element.qualified)
                    {
                        level.elementState = 6;
                        event = context.setupElement(2095, transform.galleryRegularType);
                    } else
                    {
                        element = context.invalidElement(element, 4159, 4160, 4161);
                    }
                } else
                {
                    element = context.invalidElement(element, 4159, 4160, 4161);
                }
                continue;

            case 13:
                if(element == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if(context.hasLogger())
                        context.getLogger().logWarning((new StringBuilder()).append("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
                    if(context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else
                if(element.elementKind == 2096)
                {
                    if(element.qualified)
                    {
                        level.elementState = 6;
                        event = context.setupElement(2096, transform.toggleButtonRegularType);
                    } else
                    {
                        element = context.invalidElement(element, 4159, 4160, 4161);
                    }
                } else
                {
                    element = context.invalidElement(element, 4159, 4160, 4161);
                }
                continue;

            case 14:
                if(element == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if(context.hasLogger())
                        context.getLogger().logWarning((new StringBuilder()).append("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
                    if(context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else
                if(element.elementKind == 2097)
                {
                    if(element.qualified)
                    {
                        level.elementState = 6;
                        event = context.setupElement(2097, transform.menuSeparatorType);
                    } else
                    {
                        element = context.invalidElement(element, 4159, 4160, 4161);
                    }
                } else
                {
                    element = context.invalidElement(element, 4159, 4160, 4161);
                }
                continue;

            // Second-group dispatch: kinds 2098, 2099 and 2100 map to states 16, 17 and 18.
            case 15:
                level.elementState = stateAfterTail(context, element);
                continue;

            case 16:
                if(element == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if(context.hasLogger())
                        context.getLogger().logWarning((new StringBuilder()).append("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
                    if(context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else
                if(element.elementKind == 2098)
                {
                    if(element.qualified)
                    {
                        level.elementState = 6;
                        event = context.setupElement(2098, transform.splitButtonRegularType);
                    } else
                    {
                        element = context.invalidElement(element, 4159, 4160, 4161);
                    }
                } else
                {
                    element = context.invalidElement(element, 4159, 4160, 4161);
                }
                continue;

            case 17:
                if(element == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if(context.hasLogger())
                        context.getLogger().logWarning((new StringBuilder()).append("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
                    if(context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else
                if(element.elementKind == 2099)
                {
                    if(element.qualified)
                    {
                        level.elementState = 6;
                        event = context.setupElement(2099, transform.menuRegularType);
                    } else
                    {
                        element = context.invalidElement(element, 4159, 4160, 4161);
                    }
                } else
                {
                    element = context.invalidElement(element, 4159, 4160, 4161);
                }
                continue;

            case 18:
                if(element == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if(context.hasLogger())
                        context.getLogger().logWarning((new StringBuilder()).append("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
                    if(context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else
                if(element.elementKind == 2100)
                {
                    if(element.qualified)
                    {
                        level.elementState = 6;
                        event = context.setupElement(2100, transform.dynamicMenuRegularType);
                    } else
                    {
                        element = context.invalidElement(element, 4159, 4160, 4161);
                    }
                } else
                {
                    element = context.invalidElement(element, 4159, 4160, 4161);
                }
                continue;

            // Any other state is reset to 0 on the level. The loop then runs again and handles the
            // element as the end state.
            default:
                context.levels[context.elementLevel].elementState = 0;
                break;
            }
        return event;
    }

    /**
     * Maps the current element's kind to a group state for state 7. Kinds 2083 and 2093 to 2097
     * give 8, kinds 2098 to 2100 give 15, and anything else gives 0, which ends the sequence.
     */
    private int stateAfterElement(XmlCursor context, ElementInfo element)
        throws IOException
    {
        switch(element.elementKind)
        {
        case 2083:
        case 2093:
        case 2094:
        case 2095:
        case 2096:
        case 2097:
            return 8;

        case 2098:
        case 2099:
        case 2100:
            return 15;
        }
        return 0;
    }

    /**
     * Used from state 8; each first-group kind has its own accepting state. Any other kind falls
     * back to state 6, which raises the child count and returns to state 7.
     */
    private int stateAfterNested(XmlCursor context, ElementInfo element)
        throws IOException
    {
        if(element.elementKind == 2083)
            return 10;
        if(element.elementKind == 2093)
            return 9;
        if(element.elementKind == 2094)
            return 11;
        if(element.elementKind == 2095)
            return 12;
        if(element.elementKind == 2096)
            return 13;
        if(element.elementKind == 2097)
            return 14;
        else
            return 6;
    }

    /**
     * Used from state 15, with the same fallback to state 6 for kinds outside the second group.
     */
    private int stateAfterTail(XmlCursor context, ElementInfo element)
        throws IOException
    {
        if(element.elementKind == 2098)
            return 16;
        if(element.elementKind == 2099)
            return 17;
        if(element.elementKind == 2100)
            return 18;
        else
            return 6;
    }

    /**
     * Source of the enumeration and element types used when writing and reading children. It is
     * null only when the object was built with the no-argument constructor.
     */
    final MS2009CustomUiTransform transform;
    /**
     * unbind writes only while this is true; readData and unbind both clear it.
     */
    public boolean needsFlush;
    /**
     * Returned by isModified; no method of this class assigns it.
     */
    public boolean modified;
    private boolean dirty = false;
    
    /**
     * Each value field is followed by its has-flag. writeAttributes emits the attribute only when
     * the flag is true, and boolean values are written as the text true or false.
     */
    public boolean showImage;
    public boolean hasShowImage;
    /**
     * String values may be null while their flag is set; the attribute is then written with an
     * empty value.
     */
    public String  getShowImageName;
    public boolean hasGetShowImage;
    public String  imageName;
    public boolean hasImage;
    public String  imageMsoName;
    public boolean hasImageMso;
    public String  getImageName;
    public boolean hasGetImage;
    public String  screentipText;
    public boolean hasScreentip;
    public String  getScreentipName;
    public boolean hasGetScreentip;
    public String  supertipText;
    public boolean hasSupertip;
    public String  getSupertipName;
    public boolean hasGetSupertip;
    public boolean enabled;
    public boolean hasEnabled;
    public String  getEnabledName;
    public boolean hasGetEnabled;
    public String  labelText;
    public boolean hasLabel;
    public String  getLabelName;
    public boolean hasGetLabel;
    public String  insertAfterMsoName;
    public boolean hasInsertAfterMso;
    public String  insertBeforeMsoName;
    public boolean hasInsertBeforeMso;
    public String  insertAfterQName;
    public boolean hasInsertAfterQ;
    public String  insertBeforeQName;
    public boolean hasInsertBeforeQ;
    public boolean visible;
    public boolean hasVisible;
    public String  getVisibleName;
    public boolean hasGetVisible;
    public String  keytipText;
    public boolean hasKeytip;
    public String  getKeytipName;
    public boolean hasGetKeytip;
    public boolean showLabel;
    public boolean hasShowLabel;
    public String  getShowLabelName;
    public boolean hasGetShowLabel;
    /**
     * Index into the transform's item-size enumeration, turned back into text by unmapEnumeration.
     * It is used only when hasItemSize is true.
     */
    public int     itemSizeIndex;
    public boolean hasItemSize;
    public String  descriptionText;
    public boolean hasDescription;
    public String  getDescriptionName;
    public boolean hasGetDescription;
    public String  idText;
    public boolean hasId;
    public String  idQText;
    public boolean hasIdQ;
    public String  tagText;
    public boolean hasTag;
    public String  idMsoText;
    public boolean hasIdMso;
    /**
     * Index into the transform's size enumeration, used only when hasSize is true.
     */
    public int     sizeIndex;
    public boolean hasSize;
    public String  getSizeName;
    public boolean hasGetSize;

    /**
     * Set by sendEvent, read by unbind and resolveRef, and cleared in every clone.
     */
    public XmlCursor context;

}
