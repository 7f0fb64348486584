/*
 * Holds the lock settings of one VML office element and turns them back into element data. Each
 * setting is an int enumeration code paired with a presence flag. write resets an ElementInfo and
 * stores the element name, plus a prefix when the namespace is not the default. writeAttributes
 * then appends one attribute record per set flag into the element's shared buffer. unbind repeats
 * that attribute pass for the cursor's current level, but only while pending is true. sendEvent
 * saves the cursor in context and routes the start event either to a registered office-namespace
 * handler or to the cursor's generic listener; sendEndEvent makes the same choice for the end
 * event.
 */
package net.solbero.transform.xsd.openxml.vml.office;

import java.io.IOException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.CursorState;

/**
 * A clone shares transform and keeps every flag and value, but has its context cleared.
 */
public final class LockElement implements Cloneable, CursorState
{
    // Used to resolve foreign types.
    final VmlOfficeTransform transform;
    /**
     * Gates unbind: only a true value lets it rewrite attributes. readData and unbind both reset
     * it to false.
     */
    public boolean pending;
    public boolean modified;
    private boolean touched = false;

	/**
	 * Each xValue is an enumeration code handed to an EnumerationMapper, and it is written only
	 * when its matching hasX flag is true. ext uses the ST_Ext mapper; every other value uses the
	 * ST_TrueFalse mapper.
	 */
	public int extValue;
	public boolean hasExt;
	public int positionValue;
	public boolean hasPosition;
	public int selectionValue;
	public boolean hasSelection;
	public int groupingValue;
	public boolean hasGrouping;
	public int ungroupingValue;
	public boolean hasUngrouping;
	public int rotationValue;
	public boolean hasRotation;
	public int croppingValue;
	public boolean hasCropping;
	public int verticiesValue;
	public boolean hasVerticies;
	public int adjusthandlesValue;
	public boolean hasAdjusthandles;
	public int textValue;
	public boolean hasText;
	public int aspectratioValue;
	public boolean hasAspectratio;
	public int shapetypeValue;
	public boolean hasShapetype;
	/**
	 * Cursor saved by sendEvent. unbind and resolveRef read it, so sendEvent must run before
	 * either of them; clone resets it to null.
	 */
	public XmlCursor context;

	public LockElement(VmlOfficeTransform tn) { transform = tn; }
	/**
	 * Leaves transform null; see the rule on that field.
	 */
	public LockElement() { transform = null; }
	/**
	 * Reads no content from the cursor and only clears pending, so a later unbind returns without
	 * writing.
	 */
	public final void readData(XmlCursor cursor) throws IOException {
        pending = false;
	}

	public boolean isModified() { return modified; }
	/**
	 * Rewrites the attributes of the element at the cursor's current level, using the cursor saved
	 * in context as the type lookup.
	 */
	public final void unbind() throws IOException
	{
		if (!pending) return;
		pending = false;

		XmlCursor cursor = context;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
		ParseState state = cursor.levels[cursor.elementLevel];
        // The element's buffer is protected before writeAttributes appends any attribute text to
        // it.
        cursor.protectBuffer(element.buf);
        writeAttributes(cursor, state.element, element);
	}

	/**
	 * Rebuilds the element from scratch. The name is appended first, with elementOffset 0 and
	 * elementLength set to the buffer's total length after that append. For a buffer emptied by
	 * reset and the name "lock", that gives offset 0 and length 4.
	 */
	public final void write(TransformLookup lu, NamespaceResolver nr, XmlNamespace namespace, String name, ElementInfo element) throws IOException
	{
		// general element values
		element.reset();
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		// Reference comparison: a namespace identical to the element's default gets no prefix.
		// Otherwise mapNamespace supplies one, which is stored directly after the name.
		if (element.elementNamespace == element.defaultNamespace)
		{
			element.prefixLength = 0;
		}
		else
		{
			String pfx = element.mapNamespace(element.elementNamespace, nr);
			element.prefixOffset = element.buf.length();
			element.buf.append(pfx);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		writeAttributes(lu, nr, element);
	}

	/**
	 * Marks the element modified and restarts attributeCount at 0. It then appends one record per
	 * set flag in fixed order (ext, position, selection … shapetype), so a record's index equals
	 * the number of set flags before it. Each value is written to buf before its name, and every
	 * offset/length pair is measured around its own append.
	 */
	public final void writeAttributes(TransformLookup lu, NamespaceResolver nr, ElementInfo element) throws IOException
	{
		element.modified = true;
		ElementInfo.AttributeInfo ai = null;
		element.attributeCount = 0;

		// Only ext carries a namespace (openxml_vml_main) and a prefix from mapNamespace. Every
		// later attribute is unprefixed with unknownNamespace.
		if (hasExt)
		{
			// attributeCount indexes attributes directly, so the array must have at least as many
			// slots as there are set flags, up to 12. Empty slots are filled with newAttribute,
			// and filled ones are reused.
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			ai = element.attributes[element.attributeCount];
			element.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = element.buf;
			// Worked offsets: if buf holds 10 chars and the mapper appends 4, then valueOffset is
			// 10 and valueLength is 4. The name "ext" then sits at nameOffset 14 with nameLength
			// 3.
			ai.valueOffset = buf.length();
            // The ST_Ext mapper is looked up once and cached on the shared transform, so later
            // elements built on the same transform skip the lookup.
            if (transform.deferredHandler8 == null)
			    transform.deferredHandler8 = lu.getForeignType(XmlNamespace.openxml_vml_main, "ST_Ext");
			((EnumerationMapper)transform.deferredHandler8).unmapEnumeration(buf, extValue);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("ext");
			ai.nameLength = buf.length() - ai.nameOffset;
			ai.namespace = XmlNamespace.openxml_vml_main;
			String pfx = element.mapNamespace(ai.namespace, nr);
			ai.prefixOffset = buf.length();
			buf.append(pfx);
			ai.prefixLength = buf.length() - ai.prefixOffset;
		}
		if (hasPosition)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			ai = element.attributes[element.attributeCount];
			element.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = element.buf;
			ai.valueOffset = buf.length();
            // All flags other than ext share deferredHandler1. Whichever of them runs first
            // performs the ST_TrueFalse lookup, and the rest reuse the cached mapper.
            if (transform.deferredHandler1 == null)
			    transform.deferredHandler1 = lu.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((EnumerationMapper)transform.deferredHandler1).unmapEnumeration(buf, positionValue);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("position");
			ai.nameLength = buf.length() - ai.nameOffset;
			// No prefix is written, so only prefixLength is set; prefixOffset keeps whatever the
			// reused record held.
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasSelection)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			ai = element.attributes[element.attributeCount];
			element.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = element.buf;
			ai.valueOffset = buf.length();
            if (transform.deferredHandler1 == null)
			    transform.deferredHandler1 = lu.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((EnumerationMapper)transform.deferredHandler1).unmapEnumeration(buf, selectionValue);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("selection");
			ai.nameLength = buf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGrouping)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			ai = element.attributes[element.attributeCount];
			element.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = element.buf;
			ai.valueOffset = buf.length();
            if (transform.deferredHandler1 == null)
			    transform.deferredHandler1 = lu.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((EnumerationMapper)transform.deferredHandler1).unmapEnumeration(buf, groupingValue);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("grouping");
			ai.nameLength = buf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasUngrouping)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			ai = element.attributes[element.attributeCount];
			element.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = element.buf;
			ai.valueOffset = buf.length();
            if (transform.deferredHandler1 == null)
			    transform.deferredHandler1 = lu.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((EnumerationMapper)transform.deferredHandler1).unmapEnumeration(buf, ungroupingValue);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("ungrouping");
			ai.nameLength = buf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasRotation)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			ai = element.attributes[element.attributeCount];
			element.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = element.buf;
			ai.valueOffset = buf.length();
            if (transform.deferredHandler1 == null)
			    transform.deferredHandler1 = lu.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((EnumerationMapper)transform.deferredHandler1).unmapEnumeration(buf, rotationValue);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("rotation");
			ai.nameLength = buf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasCropping)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			ai = element.attributes[element.attributeCount];
			element.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = element.buf;
			ai.valueOffset = buf.length();
            if (transform.deferredHandler1 == null)
			    transform.deferredHandler1 = lu.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((EnumerationMapper)transform.deferredHandler1).unmapEnumeration(buf, croppingValue);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("cropping");
			ai.nameLength = buf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasVerticies)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			ai = element.attributes[element.attributeCount];
			element.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = element.buf;
			ai.valueOffset = buf.length();
            if (transform.deferredHandler1 == null)
			    transform.deferredHandler1 = lu.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((EnumerationMapper)transform.deferredHandler1).unmapEnumeration(buf, verticiesValue);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("verticies");
			ai.nameLength = buf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasAdjusthandles)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			ai = element.attributes[element.attributeCount];
			element.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = element.buf;
			ai.valueOffset = buf.length();
            if (transform.deferredHandler1 == null)
			    transform.deferredHandler1 = lu.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((EnumerationMapper)transform.deferredHandler1).unmapEnumeration(buf, adjusthandlesValue);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("adjusthandles");
			ai.nameLength = buf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasText)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			ai = element.attributes[element.attributeCount];
			element.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = element.buf;
			ai.valueOffset = buf.length();
            if (transform.deferredHandler1 == null)
			    transform.deferredHandler1 = lu.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((EnumerationMapper)transform.deferredHandler1).unmapEnumeration(buf, textValue);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("text");
			ai.nameLength = buf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasAspectratio)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			ai = element.attributes[element.attributeCount];
			element.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = element.buf;
			ai.valueOffset = buf.length();
            if (transform.deferredHandler1 == null)
			    transform.deferredHandler1 = lu.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((EnumerationMapper)transform.deferredHandler1).unmapEnumeration(buf, aspectratioValue);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("aspectratio");
			ai.nameLength = buf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasShapetype)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			ai = element.attributes[element.attributeCount];
			element.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = element.buf;
			ai.valueOffset = buf.length();
            if (transform.deferredHandler1 == null)
			    transform.deferredHandler1 = lu.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((EnumerationMapper)transform.deferredHandler1).unmapEnumeration(buf, shapetypeValue);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("shapetype");
			ai.nameLength = buf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
	}

	/**
	 * Shallow copy. Because context is cleared, the clone needs its own sendEvent before unbind or
	 * resolveRef.
	 */
	public final Object clone()
	{
		try
		{
			LockElement clone = (LockElement)super.clone();
			clone.context = null;
			return clone;
		}
		catch (CloneNotSupportedException e)
		{
			// Unreachable because the class implements Cloneable; throwing Error keeps the checked
			// exception out of the signature.
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor cursor) throws IOException {}

  /**
   * Must run before unbind, which reads the saved context.
   */
  public final void sendEvent(XmlCursor cursor) throws IOException
  {
    context = cursor;
    ElementEventListener eventHandler;
    ParseState state = cursor.levels[cursor.elementLevel];
    // A registered office-namespace handler receives this object as well, so it can read or change
    // the lock fields. It is also stored as the level's namespaceHandler, which the generic path
    // does not set.
    if ((eventHandler = cursor.getEventHandler(XmlNamespace.openxml_vml_office)) != null)
    {
        ((OfficeEventHandler)eventHandler).startElement20(state.elementId, state.element, this);
        state.namespaceHandler = eventHandler;
    }
    else
        cursor.eventHandler.startElement(state.element);
  }

  /**
   * Picks the listener the same way sendEvent does, so the end event reaches the same kind of
   * handler as the start event if registration is unchanged in between.
   */
  public final void sendEndEvent(XmlCursor cursor) throws IOException
  {
    ElementEventListener eventHandler;
    ParseState state = cursor.levels[cursor.elementLevel];
    if ((eventHandler = cursor.getEventHandler(XmlNamespace.openxml_vml_office)) != null)
        ((OfficeEventHandler)eventHandler).endElement19(state.elementId, state.element);
    else
        cursor.eventHandler.endElement(state.element);
  }

  /**
   * Ignores index and refData, reactivates the cursor saved in context and always returns false.
   * The local pending shadows the field, which stays unchanged.
   */
  public boolean resolveRef(XmlCursor cursor, int index, StreamState refData) throws IOException
  {
    XmlCursor c = context;
    boolean pending = false;

    context = c;
    context.makeActive();
    return pending;
  }

  /**
   * Always reports no children by returning 0. When the element at the level above is not empty
   * and the cursor is deeper than level 2, it first calls readElementEnd(false).
   */
  public final int moveNextChild(XmlCursor cursor) throws IOException
  {
	if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2)
		cursor.readElementEnd(false);
    return 0;
  }
}
