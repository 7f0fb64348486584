/*
 * Holds the attribute values of one customUI element as paired value and presence fields and
 * rebuilds an ElementInfo from them. write lays down the element name and any prefix, and
 * writeAttributes then appends each present attribute's value and name to the element's shared
 * buffer in a fixed order. sendEvent binds the handler to a cursor and reports the element start
 * to a listener registered for the 2009 customUI namespace, or to the cursor's generic handler if
 * none is registered; sendEndEvent does the same for the end. moveNextChild runs a small state
 * machine over the children that accepts at most one qualified child of kind 0x85F, then at most
 * one of kind 0x860, then the end. The context field set by sendEvent is what unbind and
 * resolveRef use later, and clone clears it so a copy starts unbound.
 */
package net.solbero.transform.xsd.ms2009.customui;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Handler for an element of the 2009 customUI namespace.<p>
 * Caches the element's attributes, writes them back to the element
 * and walks its two kinds of child elements.
 */
public final class CustomUiHandler 
    implements Cloneable, CursorState
{

	/**
	 * Supplies moveNextChild with the type objects handed to setupElement for each recognized
	 * child; it is final and is set once by a constructor.
	 */
	final MS2009CustomUiTransform transform;

	/**
	 * Binds the handler to the transform whose simpleGroupsType and backstageGroupsType are used
	 * when children are recognized.
	 */
	public CustomUiHandler(MS2009CustomUiTransform parentTransform) {
		transform = parentTransform;
	}

	/**
	 * Leaves transform null, so an instance built this way must not recognize a child in
	 * moveNextChild, because that step dereferences this.transform.
	 */
	public CustomUiHandler() {
		transform = null;
	}
	
    /** True if pending data write. */
    public boolean pendingWrite;

    /**
     * Reads no attribute data; it only clears pendingWrite, so a following unbind returns without
     * writing until something sets the flag again.
     */
    final public void readData(XmlCursor context)
        throws java.io.IOException
    {
    	this.pendingWrite = false;
    }

    /**
     * Returns the handler's own modified field, which is separate from the ElementInfo.modified
     * flag that writeAttributes sets on the element.
     */
    public boolean isModified() {
        return modified;
    }

    private boolean reserved = false;
    /** Modified flag. */
    public boolean modified;	

    /** Cached value of attribute idValue (id)<br> */
    public String idValue;
    /** True if attribute id is present. */
    public boolean hasId;
    /** Cached value of attribute idQValue (idQ)<br> */
    public String idQValue;
    /** True if attribute idQ is present. */
    public boolean hasIdQ;
    /** Cached value of attribute tagValue (tag)<br> */
    public String tagValue;
    /** True if attribute tag is present. */
    public boolean hasTag;
    /** Cached value of attribute idMsoValue (idMso)<br> */
    public String idMsoValue;
    /** True if attribute idMso is present. */
    public boolean hasIdMso;
    /** Cached value of attribute insertAfterMsoValue (insertAfterMso)<br> */
    public String insertAfterMsoValue;
    /** True if attribute insertAfterMso is present. */
    public boolean hasInsertAfterMso;
    /** Cached value of attribute insertBeforeMsoValue (insertBeforeMso)<br> */
    public String insertBeforeMsoValue;
    /** True if attribute insertBeforeMso is present. */
    public boolean hasInsertBeforeMso;
    /** Cached value of attribute insertAfterQValue (insertAfterQ)<br> */
    public String insertAfterQValue;
    /** True if attribute insertAfterQ is present. */
    public boolean hasInsertAfterQ;
    /** Cached value of attribute insertBeforeQValue (insertBeforeQ)<br> */
    public String insertBeforeQValue;
    /** True if attribute insertBeforeQ is present. */
    public boolean hasInsertBeforeQ;
    /** Cached value of attribute enabled (enabled)<br> */
    public boolean enabled;
    /** True if attribute enabled is present. */
    public boolean hasEnabled;
    /** Cached value of attribute getEnabledValue (getEnabled)<br> */
    public String getEnabledValue;
    /** True if attribute getEnabled is present. */
    public boolean hasGetEnabled;
    /** Cached value of attribute labelValue (label)<br> */
    public String labelValue;
    /** True if attribute label is present. */
    public boolean hasLabel;
    /** Cached value of attribute getLabelValue (getLabel)<br> */
    public String getLabelValue;
    /** True if attribute getLabel is present. */
    public boolean hasGetLabel;
    /** Cached value of attribute visible (visible)<br> */
    public boolean visible;
    /** True if attribute visible is present. */
    public boolean hasVisible;
    /** Cached value of attribute getVisibleValue (getVisible)<br> */
    public String getVisibleValue;
    /** True if attribute getVisible is present. */
    public boolean hasGetVisible;
    /** Cached value of attribute keytipValue (keytip)<br> */
    public String keytipValue;
    /** True if attribute keytip is present. */
    public boolean hasKeytip;
    /** Cached value of attribute getKeytipValue (getKeytip)<br> */
    public String getKeytipValue;
    /** True if attribute getKeytip is present. */
    public boolean hasGetKeytip;
    /** Cached value of attribute titleValue (title)<br> */
    public String titleValue;
    /** True if attribute title is present. */
    public boolean hasTitle;
    /** Cached value of attribute getTitleValue (getTitle)<br> */
    public String getTitleValue;
    /** True if attribute getTitle is present. */
    public boolean hasGetTitle;
    /** Cached value of attribute columnWidthPercent (columnWidthPercent)<br> */
    public long columnWidthPercent;
    /** True if attribute columnWidthPercent is present. */
    public boolean hasColumnWidthPercent;
    /** Cached value of attribute firstColumnMinWidth (firstColumnMinWidth)<br> */
    public long firstColumnMinWidth;
    /** True if attribute firstColumnMinWidth is present. */
    public boolean hasFirstColumnMinWidth;
    /** Cached value of attribute firstColumnMaxWidth (firstColumnMaxWidth)<br> */
    public long firstColumnMaxWidth;
    /** True if attribute firstColumnMaxWidth is present. */
    public boolean hasFirstColumnMaxWidth;
    /** Cached value of attribute secondColumnMinWidth (secondColumnMinWidth)<br> */
    public long secondColumnMinWidth;
    /** True if attribute secondColumnMinWidth is present. */
    public boolean hasSecondColumnMinWidth;
    /** Cached value of attribute secondColumnMaxWidth (secondColumnMaxWidth)<br> */
    public long secondColumnMaxWidth;
    /** True if attribute secondColumnMaxWidth is present. */
    public boolean hasSecondColumnMaxWidth;
    /** Context pointer. */
    public XmlCursor context;

    /**
     * Writes the cached attributes back only when pendingWrite is set. It works on the cursor
     * stored by sendEvent rather than on a passed one, so sendEvent must have run first or context
     * is null.
     */
    final public void unbind()
        throws java.io.IOException
    {
        if (!this.pendingWrite) {
            return;
        }
        // The flag is cleared before the write, so if the write throws, the flag stays false and a
        // retried call returns at once.
        this.pendingWrite = false;
    	XmlCursor context = this.context;
    	// element and originalElement both read the same slot at the cursor's current element
    	// level, so the two element arguments passed below are one object.
    	ElementInfo element = context.levels[context.elementLevel].element;
        ElementInfo originalElement =
            context.levels[context.elementLevel].element;

        context.protectBuffer(element.buf);
        writeAttributes(context, originalElement, element);

        return;
    }

    /**
     * Rebuilds element from scratch. The local name is placed at offset 0, so elementLength equals
     * the buffer length only if reset leaves the buffer empty. A prefix is appended right after
     * the name only when namespace differs from the element's default namespace. For example,
     * localName "group" with mapped prefix "x" gives buf "groupx", elementLength 5, prefixOffset 5
     * and prefixLength 1.
     */
    public final void write(TransformLookup namespaceMap, NamespaceResolver nsResolver, XmlNamespace namespace, String localName, ElementInfo element)
        throws java.io.IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // This is a reference comparison. The default namespace needs no prefix, so prefixLength 0
        // marks an unprefixed name, and prefixOffset is not assigned on this path.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            // The prefix comes from mapNamespace through nsResolver, and its length is measured
            // from the buffer before and after the append, so prefixLength matches exactly what
            // was added.
            String mappedPrefix = element.mapNamespace(element.elementNamespace, nsResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(mappedPrefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // Attribute text goes into the same buffer after the name and any prefix, so every
        // attribute offset lies past those spans.
        writeAttributes(namespaceMap, nsResolver, element);
    }

    /**
     * Write all the attributes to the element.
     */
    final public void writeAttributes(TransformLookup namespaceMap, NamespaceResolver nsResolver, ElementInfo element)
        throws java.io.IOException {
        // Each present attribute is appended to element.buf as its value text followed by its
        // name, and an AttributeInfo records both spans as offsets into that buffer. For example,
        // with buf "group" and idValue "b1": valueOffset 5, valueLength 2, buf "groupb1", then
        // nameOffset 7, nameLength 2, buf "groupb1id". Every attribute gets kind 0, prefixLength 0
        // and unknownNamespace.
        AttributeInfo attr = null;
        // Marks the element as changed and restarts the count at zero, so slots from an earlier
        // write are reused in order. Slots beyond the new count keep their old objects but are not
        // counted.
        element.modified = true;
        element.attributeCount = 0;
        if (this.hasId) {
            // A slot is allocated with newAttribute only when it is still null. There is no bounds
            // check, so the attributes array must have at least as many slots as there are
            // presence flags set, up to 23.
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer b = element.buf;
            attr.valueOffset = b.length();
            // A null string is skipped rather than appended, because StringBuffer.append of a null
            // String would add the four characters null. The attribute is still recorded, with
            // valueLength 0.
            if (this.idValue != null)
                b.append(this.idValue);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            // The name follows the value directly, so nameOffset always equals valueOffset plus
            // valueLength.
            b.append("id");
            attr.nameLength = b.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // The blocks run in a fixed order whatever order the input had, so the attributes come out
        // as id, idQ, tag, idMso and so on down to secondColumnMaxWidth.
        if (this.hasIdQ) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer b = element.buf;
            attr.valueOffset = b.length();
            if (this.idQValue != null)
                b.append(this.idQValue);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("idQ");
            attr.nameLength = b.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasTag) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer b = element.buf;
            attr.valueOffset = b.length();
            if (this.tagValue != null)
                b.append(this.tagValue);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("tag");
            attr.nameLength = b.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasIdMso) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer b = element.buf;
            attr.valueOffset = b.length();
            if (this.idMsoValue != null)
                b.append(this.idMsoValue);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("idMso");
            attr.nameLength = b.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasInsertAfterMso) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer b = element.buf;
            attr.valueOffset = b.length();
            if (this.insertAfterMsoValue != null)
                b.append(this.insertAfterMsoValue);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("insertAfterMso");
            attr.nameLength = b.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasInsertBeforeMso) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer b = element.buf;
            attr.valueOffset = b.length();
            if (this.insertBeforeMsoValue != null)
                b.append(this.insertBeforeMsoValue);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("insertBeforeMso");
            attr.nameLength = b.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasInsertAfterQ) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer b = element.buf;
            attr.valueOffset = b.length();
            if (this.insertAfterQValue != null)
                b.append(this.insertAfterQValue);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("insertAfterQ");
            attr.nameLength = b.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasInsertBeforeQ) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer b = element.buf;
            attr.valueOffset = b.length();
            if (this.insertBeforeQValue != null)
                b.append(this.insertBeforeQValue);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("insertBeforeQ");
            attr.nameLength = b.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasEnabled) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer b = element.buf;
            attr.valueOffset = b.length();
            // enabled is a primitive boolean, so StringBuffer.append writes true or false and no
            // null check is needed; valueLength is 4 or 5.
            b.append(this.enabled);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("enabled");
            attr.nameLength = b.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasGetEnabled) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer b = element.buf;
            attr.valueOffset = b.length();
            if (this.getEnabledValue != null)
                b.append(this.getEnabledValue);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("getEnabled");
            attr.nameLength = b.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasLabel) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer b = element.buf;
            attr.valueOffset = b.length();
            if (this.labelValue != null)
                b.append(this.labelValue);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("label");
            attr.nameLength = b.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasGetLabel) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer b = element.buf;
            attr.valueOffset = b.length();
            if (this.getLabelValue != null)
                b.append(this.getLabelValue);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("getLabel");
            attr.nameLength = b.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasVisible) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer b = element.buf;
            attr.valueOffset = b.length();
            // The same boolean rule as for enabled applies: the text is true or false, giving
            // valueLength 4 or 5.
            b.append(this.visible);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("visible");
            attr.nameLength = b.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasGetVisible) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer b = element.buf;
            attr.valueOffset = b.length();
            if (this.getVisibleValue != null)
                b.append(this.getVisibleValue);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("getVisible");
            attr.nameLength = b.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasKeytip) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer b = element.buf;
            attr.valueOffset = b.length();
            if (this.keytipValue != null)
                b.append(this.keytipValue);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("keytip");
            attr.nameLength = b.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasGetKeytip) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer b = element.buf;
            attr.valueOffset = b.length();
            if (this.getKeytipValue != null)
                b.append(this.getKeytipValue);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("getKeytip");
            attr.nameLength = b.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasTitle) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer b = element.buf;
            attr.valueOffset = b.length();
            if (this.titleValue != null)
                b.append(this.titleValue);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("title");
            attr.nameLength = b.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasGetTitle) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer b = element.buf;
            attr.valueOffset = b.length();
            if (this.getTitleValue != null)
                b.append(this.getTitleValue);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("getTitle");
            attr.nameLength = b.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // The presence flag, not the value, decides whether this attribute is written, so a
        // columnWidthPercent of 0 with hasColumnWidthPercent set still writes the text 0.
        if (this.hasColumnWidthPercent) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer b = element.buf;
            attr.valueOffset = b.length();
            // A long is appended in decimal, with a leading minus sign when negative; for example,
            // 50 gives valueLength 2 and -1 also gives 2.
            b.append(this.columnWidthPercent);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("columnWidthPercent");
            attr.nameLength = b.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasFirstColumnMinWidth) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer b = element.buf;
            attr.valueOffset = b.length();
            // The four column width values follow the same decimal and presence rules as
            // columnWidthPercent.
            b.append(this.firstColumnMinWidth);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("firstColumnMinWidth");
            attr.nameLength = b.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasFirstColumnMaxWidth) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer b = element.buf;
            attr.valueOffset = b.length();
            b.append(this.firstColumnMaxWidth);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("firstColumnMaxWidth");
            attr.nameLength = b.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasSecondColumnMinWidth) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer b = element.buf;
            attr.valueOffset = b.length();
            b.append(this.secondColumnMinWidth);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("secondColumnMinWidth");
            attr.nameLength = b.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasSecondColumnMaxWidth) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer b = element.buf;
            attr.valueOffset = b.length();
            b.append(this.secondColumnMaxWidth);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("secondColumnMaxWidth");
            attr.nameLength = b.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }


    /**
     * Makes a shallow copy through Object.clone, so the cached strings and transform are shared
     * references. context is cleared so the copy is not tied to the original's cursor until its
     * own sendEvent.
     */
    public final Object clone()
    {
        try {
            CustomUiHandler newHandler = (CustomUiHandler)super.clone();
            newHandler.context = null;
            return newHandler;
        } catch (CloneNotSupportedException e) {
            // Implementing Cloneable means super.clone does not throw here; the checked exception
            // is turned into an Error so clone need not declare it.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Leaves all state unchanged; no cached value is taken from the cursor here.
     */
    public void setVariables(XmlCursor context)
        throws java.io.IOException
    {
    }

    /**
     * Binds this handler to the cursor by storing it in context for later use by unbind and
     * resolveRef, then reports the start of the element at the current level.
     */
    final public void sendEvent(XmlCursor context)
        throws java.io.IOException
    {
        ElementEventListener nsHandler;
    
        this.context = context;
        ParseState state = context.levels[context.elementLevel];
        // A listener registered for the 2009 customUI namespace takes priority. It is cast to
        // CustomUiHandler3, so a listener of any other type registered for that namespace throws
        // ClassCastException.
        nsHandler = context.getEventHandler(XmlNamespace.ms_2009_customui);
        if (nsHandler != null) { 
            ((CustomUiHandler3)nsHandler).start(state.elementId, state.element, this);
            // Only the namespace path records its listener on the parse state; the generic path
            // leaves namespaceHandler unchanged.
            state.namespaceHandler = nsHandler;
        } else
            context.eventHandler.startElement(state.element);
    }

    /**
     * Looks the listener up again instead of reading state.namespaceHandler, and uses the passed
     * cursor rather than this.context, so the end event follows the cursor's registration at the
     * time of the call.
     */
    final public void sendEndEvent(XmlCursor context)
        throws java.io.IOException
    {
        ElementEventListener nsHandler;
    
        ParseState state = context.levels[context.elementLevel];
        nsHandler = context.getEventHandler(XmlNamespace.ms_2009_customui);
        // The same cast rule as in sendEvent applies, so the start and end go to the same kind of
        // listener as long as the registration does not change between the two calls.
        if (nsHandler != null)
            ((CustomUiHandler3)nsHandler).endCustomUiHandler(state.elementId, state.element);
        else
            context.eventHandler.endElement(state.element);
    }

    public boolean resolveRef(XmlCursor context, int classFlags, StreamState state)
    	throws java.io.IOException
    {
        // Reactivates the stored context; the passed cursor is not used.
        XmlCursor current = this.context;
        this.context = current;
        // context must have been set by sendEvent; after clone, or before any sendEvent, it is
        // null and this call throws NullPointerException.
        this.context.makeActive();
        // Reports false whatever classFlags and state hold.
        return false;
    }


    /**
     * Reads the next child and advances a state machine kept in the current level's ParseState. It
     * returns the id from setupElement for a recognized child, or 0 at the end. Starting in state
     * 1, 2 or 3, it accepts at most one qualified child of kind 0x85F, then at most one of kind
     * 0x860, then only the end.
     */
    public final int moveNextChild(XmlCursor context)
        throws java.io.IOException
    {
        int elementId = -1;
        ParseState state = context.levels[context.elementLevel];
        // If the parent level's element was empty there are no children, so 0 is returned before
        // anything is read; this check needs elementLevel to be at least 1.
        if (context.levels[context.elementLevel - 1].element.elementEmpty)
            return 0;
        // The same three codes are passed to every invalidElement call below. A null result means
        // nothing could be read and is treated like the end.
        ElementInfo element = context.readElementWithMC(this.transform, false, 0x103F, 0x1040, 0x1041);
        if (element == null)
            return 0;
        
        // This is set only after an element has been read; the two early returns above leave
        // inPreorder as it was.
        state.inPreorder = false;
        
        // elementId starts at -1 and the loop repeats until a state assigns it. States that only
        // switch state or replace element loop again with the same element or its replacement.
        while (elementId < 0)
        {
            switch (state.elementState) {
                case 0:
                    // In the end state, anything other than NOELEMENT is handed to invalidElement
                    // and its result is examined again in state 0; NOELEMENT yields the result 0.
                    if (element != ElementInfo.NOELEMENT)
                    {
                        element = context.invalidElement(element, 0x103F, 0x1040, 0x1041);
                        continue;
                    }
            		elementId = 0; 
                	continue;

                case 1:
                	// Entering from state 1 sets the recovery fields first and then handles the
                	// element exactly as states 2 and 3 do.
                	state.recoveryState = 2;
                	state.recoveryIndex = 0;
                	// FALL-THROUGH

                case 2:
                case 3:
                	// A different kind does not consume the element: the state moves to 4 and the
                	// same element is tried there, so this child is optional. For example, in
                	// state 2 a qualified element of kind 0x860 moves to state 4, is returned as
                	// the second child, and leaves state 0.
                	if (element.elementKind != 0x85F)
                    {
                        // Element is not one of those in the map
                        // for the current state, go to the next state
                        // and try again.
                        state.elementIndex = state.saveCount2;
                        state.elementState = 4;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT)
                    {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        
                        state.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 0x85F)
                    {
                        element = context.invalidElement(element, 0x103F, 0x1040, 0x1041);
                        continue;
                    }
                    // An element of the right kind that is not qualified is passed to
                    // invalidElement, and the replacement is checked again in this same state.
                    if (!element.qualified)
                    {
                        element = context.invalidElement(element, 0x103F, 0x1040, 0x1041);
                        continue;
                    }
                    // Recognized child.  Advance state and compute result to return.
                    state.elementState = 4;
                    // The state was set to 4 first, so the next call looks for the second child
                    // kind; the id that setupElement produces is returned to the caller.
                    elementId = context.setupElement(0x85F, this.transform.simpleGroupsType);
                    continue;

                case 4:
                	// Here too a mismatch moves on without consuming the element, now to the end
                	// state, so a child of neither kind reaches invalidElement through state 0.
                	if (element.elementKind != 0x860)
                    {
                        // Element is not one of those in the map
                        // for the current state, go to the next state
                        // and try again.
                        state.elementIndex = state.saveCount2;
                        state.elementState = 0;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT)
                    {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        
                        state.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 0x860)
                    {
                        element = context.invalidElement(element, 0x103F, 0x1040, 0x1041);
                        continue;
                    }
                    if (!element.qualified)
                    {
                        element = context.invalidElement(element, 0x103F, 0x1040, 0x1041);
                        continue;
                    }
                    // Recognized child.  Advance state and compute result to return.
                    state.elementState = 0;
                    // After this child only the end is accepted, because state 0 sends anything
                    // other than NOELEMENT to invalidElement.
                    elementId = context.setupElement(0x860, this.transform.backstageGroupsType);
                    continue;

                // Any other state value, including a negative one, is reset to 0 on the current
                // level's ParseState, which is the same object as state, and the element is
                // retried as if at the end.
                default:
            		// Unexpected state, reset it.
                    context.levels[context.elementLevel].elementState = 0;
                    continue;
            } // switch (elementState)
        } // while (elementId < 0)
        // This is reached only with elementId 0 from the end state or with an id from
        // setupElement; by then state.elementState already holds what the next call will accept.
        return elementId;
    }

}
