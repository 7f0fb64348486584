/*
 * Holds the attribute values of one custom UI control element, each paired with a Set flag, and
 * writes the flagged ones into an ElementInfo for output. write puts the element name and optional
 * prefix into the element's buffer and then calls writeAttributes. writeAttributes appends each
 * flagged value and attribute name in a fixed order and records their offsets and lengths.
 * sendEvent stores the cursor in savedState and reports the element start to a namespace handler
 * or to the cursor's generic handler; unbind and resolveRef later work from that saved cursor, so
 * sendEvent must run on an instance first. moveNextChild reads one child per call through a state
 * machine kept in the current ParseState: first a run of item elements (kind 0x822, set up with
 * transform.itemType), then a run of button elements (kind 0x823, set up with
 * transform.buttonRegularType), each run capped in length.
 */
package net.solbero.transform.xsd.ms2009.customui;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * State object for a custom UI control with item and button children
 */
public final class ControlWriter implements Cloneable, CursorState {
	/**
	 * The owning transform, which supplies sizeType for turning sizeValue into text, and itemType
	 * and buttonRegularType for setting up children in moveNextChild. It is final, so clones share
	 * the same transform object.
	 */
	final MS2009CustomUiTransform transform;
	/**
	 * Gate for unbind: unbind does nothing unless this is true, and both readData and unbind reset
	 * it to false, so it must be set again before each further unbind can take effect.
	 */
	public boolean pendingUnbind;
	/**
	 * Returned as is by isModified; since it is public, any holder can set it, and no method of
	 * this class assigns it.
	 */
	public boolean modified;
	private boolean bound = false;

	/* attribute values, each with a flag telling whether it is written */
	public boolean showImageValue;
	public boolean showImageSet;
	/**
	 * For String attributes, a set flag with a null value still produces the attribute, with an
	 * empty value of length 0. writeAttributes skips only the append, not the attribute.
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
	public String idMsoValue;
	public boolean idMsoSet;
	public String onActionValue;
	public boolean onActionSet;
	public boolean showItemImageValue;
	public boolean showItemImageSet;
	public String getItemCountValue;
	public boolean getItemCountSet;
	public String getItemLabelValue;
	public boolean getItemLabelSet;
	public String getItemScreentipValue;
	public boolean getItemScreentipSet;
	public String getItemSupertipValue;
	public boolean getItemSupertipSet;
	public String getItemImageValue;
	public boolean getItemImageSet;
	/**
	 * Written under the attribute name getItemID with capital ID, so the field name and the
	 * emitted name differ in case; getSelectedItemIdValue is likewise written as
	 * getSelectedItemID.
	 */
	public String getItemIdValue;
	public boolean getItemIdSet;
	public String sizeStringValue;
	public boolean sizeStringSet;
	public String getSelectedItemIdValue;
	public boolean getSelectedItemIdSet;
	public String getSelectedItemIndexValue;
	public boolean getSelectedItemIndexSet;
	public boolean showItemLabelValue;
	public boolean showItemLabelSet;
	public String descriptionValue;
	public boolean descriptionSet;
	public String getDescriptionValue;
	public boolean getDescriptionSet;
	public boolean invalidateContentOnDropValue;
	public boolean invalidateContentOnDropSet;
	/**
	 * The four long values columns, rows, itemWidth and itemHeight are written as signed decimal
	 * text by StringBuffer.append(long). For example, 12 becomes two characters and -3 keeps its
	 * minus sign.
	 */
	public long columnsValue;
	public boolean columnsSet;
	public long rowsValue;
	public boolean rowsSet;
	public long itemWidthValue;
	public boolean itemWidthSet;
	public long itemHeightValue;
	public boolean itemHeightSet;
	public String getItemWidthValue;
	public boolean getItemWidthSet;
	public String getItemHeightValue;
	public boolean getItemHeightSet;
	/**
	 * Stored as an int and turned into text only when written, by
	 * transform.sizeType.unmapEnumeration, so this class holds no list of the allowed words.
	 */
	public int sizeValue;
	public boolean sizeSet;
	public String getSizeValue;
	public boolean getSizeSet;
	/**
	 * The cursor seen by the last sendEvent. unbind and resolveRef dereference it without a null
	 * check, and clone sets it to null in the copy, so a clone needs its own sendEvent before
	 * either of those calls.
	 */
	public XmlCursor savedState;

	/**
	 * Construct an object bound to its transform
	 */
	public ControlWriter(MS2009CustomUiTransform transform) {
		// Only this constructor supplies a transform. Writing a set size attribute and reading
		// children in moveNextChild both dereference it.
		this.transform = transform;
	}

	/**
	 * Construct an object for cloning
	 */
	public ControlWriter() {
		// With transform null, an instance built here must not write a set size attribute or call
		// moveNextChild, because both dereference transform.
		this.transform = null;
	}

	/**
	 * Only clears pendingUnbind; the cursor argument is not read. Any unbind requested earlier is
	 * dropped once this runs.
	 */
	public final void readData(XmlCursor parser)
		throws java.io.IOException {
		/* no unbind is pending after reading */
		this.pendingUnbind = false;
	}

	/**
	 * Reports the public modified flag as it stands at the time of the call.
	 */
	public boolean isModified() {
		return this.modified;
	}

	/**
	 * When a request is pending, rewrites the attributes of the element at the saved cursor's
	 * current level from this object's fields.
	 */
	public final void unbind(
		)
		throws java.io.IOException
	{
		// The early return keeps unbind a no-op unless a request is pending, so two calls in a row
		// write at most once.
		if(!this.pendingUnbind)
			return;
		// Because the flag is cleared before any writing, an IOException thrown later still leaves
		// no request pending.
		this.pendingUnbind = false;

		// savedState must have been set by sendEvent; a null value here fails on the next line.
		XmlCursor parser = this.savedState;
		// Both start and end name the element stored at the cursor's current level, so the same
		// ElementInfo is handed to writeAttributes twice.
		ElementInfo start = parser.levels[parser.elementLevel].element;
		ElementInfo end = parser.levels[parser.elementLevel].element;
		// protectBuffer is called on the element's buffer before writeAttributes appends values
		// and names to that same buffer.
		parser.protectBuffer(start.buf);
		// writeAttributes rebuilds the attribute list from the current field values, appending
		// after whatever the buffer already holds.
		writeAttributes(parser, end, start);
	}

	/**
	 * Rebuilds an element description from scratch. Its name and optional prefix go into start.buf
	 * first and the flagged attributes follow, all addressed by offset and length into that one
	 * buffer.
	 */
	public final void write(
		TransformLookup lookup,
		NamespaceResolver resolver,
		XmlNamespace namespace,
		String name,
		ElementInfo start
		)
		throws java.io.IOException {
		// The reset comes before anything is appended, so attributes and offsets from an earlier
		// use of the ElementInfo don't mix with the new ones.
		start.reset();
		// The name is always recorded at offset 0. If reset leaves buf empty, a seven-character
		// name gives elementOffset 0 and elementLength 7.
		start.elementOffset =0; 
		start.buf.append(name);
		start.elementLength = start.buf.length(); 

		start.elementNamespace = namespace;
		// The comparison is by reference: only the very same XmlNamespace object as the default
		// counts as default and gets an empty prefix.
		if(start.elementNamespace == start.defaultNamespace) {
			start.prefixLength = 0;
		}
		else {
			// Otherwise the prefix text comes from mapNamespace and is stored right after the
			// name. Continuing the example, a two-character prefix gives prefixOffset 7 and
			// prefixLength 2, leaving buf at length 9.
			String prefix = start.mapNamespace(start.elementNamespace, resolver);
			start.prefixOffset = start.buf.length();
			start.buf.append(prefix); 
			start.prefixLength	= start.buf.length() - start.prefixOffset; 		
		}

		// Attributes are appended after the name and prefix, so their offsets start where the
		// prefix ended.
		writeAttributes(lookup, resolver, start);
	}

	/**
	 * Turns each field whose Set flag is true into one attribute of start, in the fixed order of
	 * the blocks below, which matches the order of the field declarations. With every flag set, 50
	 * attributes are written.
	 */
	public final void writeAttributes(
		TransformLookup lookup,
		NamespaceResolver resolver,
		ElementInfo start)
		throws java.io.IOException
	{
			// Every attribute gets this same namespace and a prefix length of 0, so all attributes
			// written here are unprefixed.
			XmlNamespace ns = XmlNamespace.unknownNamespace;
		
		// Marks the element as changed even when no flag is set and no attribute is written.
		start.modified = true;
		ElementInfo.AttributeInfo attr = null;
		// The count restarts at 0 so the attribute slots are refilled from the first. Slots beyond
		// the new count keep their old objects but are not counted.
		start.attributeCount =0;
		// Each block follows the same steps: take or create the slot at attributeCount, bump the
		// count, append the value, then append the name, recording the offset and length of each.
		// Nothing here grows start.attributes, so it must have at least as many slots as there are
		// set flags, up to 50.
		if(this.showImageSet) {
			// A slot left from an earlier write is reused in place; newAttribute is called only
			// for a slot that was never filled.
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			// Kind 0 is given to every attribute this method writes.
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			// The value goes into the buffer before the name. With buf at length 9 and
			// showImageValue false, valueOffset is 9 and valueLength is 5.
			attr.valueOffset = msgBuf.length();
			msgBuf.append(this.showImageValue
				);
			// Each length is taken as the buffer's growth across the append, which works for every
			// value type here, including the enumeration text for size.
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			// The name follows its value. Continuing the example, nameOffset is 14 and showImage
			// adds 9 characters, so nameLength is 9 and buf ends at length 23, where the next
			// attribute begins.
			attr.nameOffset = msgBuf.length();
			msgBuf.append("showImage"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.getShowImageSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			// The null check keeps StringBuffer.append from writing the four characters null. The
			// attribute still appears, with valueLength 0.
			if(this.getShowImageValue != null)
				msgBuf.append(this.getShowImageValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("getShowImage"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.imageSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.imageValue != null)
				msgBuf.append(this.imageValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("image"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.imageMsoSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.imageMsoValue != null)
				msgBuf.append(this.imageMsoValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("imageMso"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.getImageSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.getImageValue != null)
				msgBuf.append(this.getImageValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("getImage"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.screentipSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.screentipValue != null)
				msgBuf.append(this.screentipValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("screentip"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.getScreentipSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.getScreentipValue != null)
				msgBuf.append(this.getScreentipValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("getScreentip"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.supertipSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.supertipValue != null)
				msgBuf.append(this.supertipValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("supertip"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.getSupertipSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.getSupertipValue != null)
				msgBuf.append(this.getSupertipValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("getSupertip"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.enabledSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			// An enabledValue of true appends the four characters true, so valueLength is 4; false
			// would give 5.
			msgBuf.append(this.enabledValue
				);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("enabled"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.getEnabledSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.getEnabledValue != null)
				msgBuf.append(this.getEnabledValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("getEnabled"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.labelSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.labelValue != null)
				msgBuf.append(this.labelValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("label"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.getLabelSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.getLabelValue != null)
				msgBuf.append(this.getLabelValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("getLabel"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.insertAfterMsoSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.insertAfterMsoValue != null)
				msgBuf.append(this.insertAfterMsoValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("insertAfterMso"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.insertBeforeMsoSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.insertBeforeMsoValue != null)
				msgBuf.append(this.insertBeforeMsoValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("insertBeforeMso"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.insertAfterQSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.insertAfterQValue != null)
				msgBuf.append(this.insertAfterQValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("insertAfterQ"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.insertBeforeQSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.insertBeforeQValue != null)
				msgBuf.append(this.insertBeforeQValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("insertBeforeQ"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.visibleSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			msgBuf.append(this.visibleValue
				);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("visible"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.getVisibleSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.getVisibleValue != null)
				msgBuf.append(this.getVisibleValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("getVisible"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.keytipSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.keytipValue != null)
				msgBuf.append(this.keytipValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("keytip"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.getKeytipSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.getKeytipValue != null)
				msgBuf.append(this.getKeytipValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("getKeytip"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.showLabelSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			msgBuf.append(this.showLabelValue
				);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("showLabel"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.getShowLabelSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.getShowLabelValue != null)
				msgBuf.append(this.getShowLabelValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("getShowLabel"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.idSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.idValue != null)
				msgBuf.append(this.idValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("id"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.idQSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.idQValue != null)
				msgBuf.append(this.idQValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("idQ"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.tagSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.tagValue != null)
				msgBuf.append(this.tagValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("tag"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.idMsoSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.idMsoValue != null)
				msgBuf.append(this.idMsoValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("idMso"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.onActionSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.onActionValue != null)
				msgBuf.append(this.onActionValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("onAction"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.showItemImageSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			msgBuf.append(this.showItemImageValue
				);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("showItemImage"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.getItemCountSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.getItemCountValue != null)
				msgBuf.append(this.getItemCountValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("getItemCount"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.getItemLabelSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.getItemLabelValue != null)
				msgBuf.append(this.getItemLabelValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("getItemLabel"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.getItemScreentipSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.getItemScreentipValue != null)
				msgBuf.append(this.getItemScreentipValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("getItemScreentip"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.getItemSupertipSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.getItemSupertipValue != null)
				msgBuf.append(this.getItemSupertipValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("getItemSupertip"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.getItemImageSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.getItemImageValue != null)
				msgBuf.append(this.getItemImageValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("getItemImage"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.getItemIdSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.getItemIdValue != null)
				msgBuf.append(this.getItemIdValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("getItemID"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.sizeStringSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.sizeStringValue != null)
				msgBuf.append(this.sizeStringValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("sizeString"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.getSelectedItemIdSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.getSelectedItemIdValue != null)
				msgBuf.append(this.getSelectedItemIdValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("getSelectedItemID"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.getSelectedItemIndexSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.getSelectedItemIndexValue != null)
				msgBuf.append(this.getSelectedItemIndexValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("getSelectedItemIndex"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.showItemLabelSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			msgBuf.append(this.showItemLabelValue
				);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("showItemLabel"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.descriptionSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.descriptionValue != null)
				msgBuf.append(this.descriptionValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("description"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.getDescriptionSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.getDescriptionValue != null)
				msgBuf.append(this.getDescriptionValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("getDescription"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.invalidateContentOnDropSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			msgBuf.append(this.invalidateContentOnDropValue
				);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("invalidateContentOnDrop"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.columnsSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			// A columnsValue of 12 appends two characters and gives valueLength 2; a negative
			// value keeps its minus sign in the text.
			msgBuf.append(this.columnsValue
				);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("columns"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.rowsSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			msgBuf.append(this.rowsValue
				);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("rows"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.itemWidthSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			msgBuf.append(this.itemWidthValue
				);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("itemWidth"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.itemHeightSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			msgBuf.append(this.itemHeightValue
				);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("itemHeight"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.getItemWidthSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.getItemWidthValue != null)
				msgBuf.append(this.getItemWidthValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("getItemWidth"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.getItemHeightSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.getItemHeightValue != null)
				msgBuf.append(this.getItemHeightValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("getItemHeight"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		if(this.sizeSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			// unmapEnumeration appends the text for sizeValue directly into msgBuf, so valueLength
			// is whatever it appended. This is the only place in writeAttributes that uses
			// transform.
			transform.sizeType.unmapEnumeration(msgBuf,
				this.sizeValue
				);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("size"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}
		// getSize is the last attribute written, so when every flag is set it occupies the
		// fiftieth slot, at index 49.
		if(this.getSizeSet) {
			if(start.attributes[start.attributeCount] == null)
				start.attributes[start.attributeCount] =
					start.newAttribute();
			attr =
				start.attributes[start.attributeCount];
			start.attributeCount++;
			attr.kind =
				0;
			StringBuffer msgBuf =
				start.buf;
			attr.valueOffset = msgBuf.length();
			if(this.getSizeValue != null)
				msgBuf.append(this.getSizeValue
					);
			attr.valueLength = msgBuf.length() - attr.valueOffset;

			attr.nameOffset = msgBuf.length();
			msgBuf.append("getSize"); 
			attr.nameLength = msgBuf.length() - attr.nameOffset;
			attr.prefixLength =
				0;
			attr.namespace = ns;
		}

	}

	/**
	 * Clone method - the copy does not keep the saved parser state
	 */
	public final Object clone() {
		// Object.clone copies every field. Strings and primitives hold the same values, while
		// transform is the same object in both.
		try {
			ControlWriter result = (ControlWriter)super.clone();
			// The copy drops the cursor reference, so it can't unbind or resolve against the
			// original's parse position until its own sendEvent runs.
			result.savedState = null;
			return result;
		}
		catch(CloneNotSupportedException e) {
			// Because this class implements Cloneable, super.clone does not throw here; the catch
			// only satisfies the checked exception.
			throw new Error("Can't happen???");
		}
	}

	/**
	 * Reinitialize variables - nothing to do for this type
	 */
	public void setVariables(XmlCursor parser
		)
		throws java.io.IOException {
	}


	/**
	 * Sends the start element event
	 */
	public final void sendEvent(XmlCursor parser)
		throws java.io.IOException {
		// The cursor is stored before any handler runs, so a handler that calls unbind or
		// resolveRef on this object during start already finds it.
		this.savedState = parser;
		ParseState level =
			parser.levels[parser.elementLevel];

		// A handler registered for the ms_2009_customui namespace takes priority over the cursor's
		// generic handler.
		ElementEventListener handler


			= parser.getEventHandler(XmlNamespace.ms_2009_customui);

		// A handler found here must be a CustomUiHandler3; any other type fails the cast with
		// ClassCastException.
		if(handler != null) {
			/*
			 *	If the current element has a handler for
			 *	this element's namespace invoke the handler
			 *	directly
			 */
			((CustomUiHandler3)handler).start(level.elementId,
				level.element, this);
			// The handler is recorded on the level, but sendEndEvent still looks the handler up
			// again rather than reading this field.
			level.namespaceHandler = handler;
		}
		else {
			// Without a namespace handler, the start goes to the cursor's own eventHandler as a
			// plain element start, with no reference to this object.
			parser.eventHandler.startElement(level.element);
		}
	}


	/**
	 * Sends the end element event
	 */
	public final void sendEndEvent(XmlCursor parser)
		throws java.io.IOException {
		// Uses the cursor's current level, as sendEvent does, so it must run while the cursor is
		// still on this element's level.
		ParseState level =
			parser.levels[parser.elementLevel];

		// The handler is looked up afresh, so the end goes to whichever handler is registered now,
		// not necessarily the one stored in namespaceHandler.
		ElementEventListener handler =
			parser.getEventHandler(XmlNamespace.ms_2009_customui);
		if(handler != null) {
			/*
			 *	If the current element has a handler for
			 *	this element's namespace invoke the handler
			 *	directly
			 */
			(
				(CustomUiHandler3)handler).endControlWriter(level.elementId,
				level.element);
		}
		else {
			// The generic path passes only the element, as the start event did.
			parser.eventHandler.endElement(level.element);
		}
		}

	/**
	 * Resolve a reference by reactivating the saved parser state
	 */
	public boolean resolveRef(
		XmlCursor parser,
		int refCount,
		StreamState state)
		throws java.io.IOException {
		// restore the data state
		this.savedState =
			this.savedState;
		// Reactivates the cursor saved by sendEvent. A null savedState, as in a fresh clone, makes
		// this throw NullPointerException.
		this.savedState.makeActive();
		// Returns false in every case, whatever refCount and state hold.
		return false;
	}


	/**
	 * Move to the next child element
	 */
	public final int moveNextChild(XmlCursor parser)
		throws java.io.IOException {
		// A result of -1 keeps the loop below running until a state assigns a non-negative value.
		// Only the NOELEMENT check in state 0 and the two setupElement calls assign it.
		int result = -1;
		ParseState level =
			parser.levels[parser.elementLevel];
		// Reading the parent level requires elementLevel to be at least 1.
		ParseState parent =
			parser.levels[parser.elementLevel-1];

		// When the parent element is empty, no child is read and 0 is returned straight away.
		if(parent.element.elementEmpty)
			return 0;

		ElementInfo selected = null;
		// One element is read per call, with the transform and three codes. The same codes are
		// passed unchanged to every invalidElement call below.
		selected = parser.readElementWithMC(this.transform, false,
			0x103f, 0x1040, 0x1041
			);

		// A null result ends the call with 0 before any state changes.
		if(selected == null)
			return 0;

		level.inPreorder = false;
		// States that only move elementState reuse the element already read, so one call can pass
		// through several states before setupElement yields the result, for example 8, 9, 10, 12
		// and then 11.
		while(result < 0) {

			switch(level.elementState) {

				// Receives control after either run ends. The call ends with 0 only on NOELEMENT;
				// any other element goes to invalidElement, and the loop re-examines its
				// replacement in this same state.
				case 0: // initial child state
				if(selected == ElementInfo.NOELEMENT) {
					/* there are no more children */
					result = 0;
				}
				else {
					/* an invalid element was read */
					selected = parser.invalidElement(selected,
						0x103f, 0x1040, 0x1041
						);
				}
				break;

				// Besides starting the item run as states 2 to 7 do, this recovery entry sets
				// recoveryState to 2 and recoveryIndex to 0.
				case 1: // recovery state
				level.recoveryState = 2;
				level.recoveryIndex = 0;
				level.saveCount5 =
					level.elementIndex;
				level.elementIndex = 0;
				level.elementState = 9;
				break;

				// Entering the item run saves elementIndex in saveCount5 and counts the run from
				// 0, so the outer index can be restored when the run ends.
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				/* restart the sequence of item elements */
				level.saveCount5 =
					level.elementIndex;
				level.elementIndex = 0;
				level.elementState = 9;
				break;

				// Falls through into state 9 after counting the item set up by the previous call.
				// For two items followed by a button, state 9 sees elementIndex 0, then 1, then 2.
				case 8: // an item element was matched
				level.elementIndex++;
				case 9: // sequence of item elements
				// At 1000 items the run ends even if more items follow, and the next element is
				// then judged by the button run.
				if(level.elementIndex == 1000) {
					/*
					 * The maximum number of elements has been
					 * reached; move on to the button elements.
					 */
					level.elementIndex = level.saveCount5;
					// Restores the index saved on entry, so the item count is not carried into the
					// button run.
					level.elementState = 10;
				}
				else if(selected.elementKind !=
					0x822
					) {
					// Any element whose kind is not 0x822 ends the item run and is handed
					// unchanged to state 10 and then to the button run. In the example, the button
					// read by the third call takes this path.
					level.elementIndex = level.saveCount5;
					level.elementState = 10;
				}
				else if(selected == ElementInfo.NOELEMENT) {
							// Logs only when the cursor has a logger; the message names the full
							// path of the element whose children ended invalidly.
							if(parser.hasLogger()) {
								parser.getLogger().logWarning(
									"The element '"+
									parser.getFullPath()+
									"' ended invalidly");
							}
						// When a scrub context exists, it is also marked as having seen invalid
						// XML.
						if(parser.hasScrubContext()) {
							parser.getScrubContext().hasInvalidXML =
								true;
						}
						// Back in state 0, the NOELEMENT marker ends the call with 0.
						level.elementState = 0;
				}
				else if(selected.elementKind != 0x822
					) {
						selected = parser.invalidElement(selected,
							0x103f, 0x1040, 0x1041);
				}
				else if(selected.qualified) {
							// State 8 is set before setupElement, so the next call first counts
							// this item and then examines the element after it.
							level.elementState = 8;
						// The item is set up with kind 0x822 and transform.itemType. The returned
						// value becomes the result and ends the loop when it is non-negative.
						result = parser.setupElement(0x822,
							this.transform.itemType);
				}
				else {
						/*
						 * The next element in the stream
						 * is not in the context of this
						 * element
						 */
						selected = parser.invalidElement(selected,
							0x103f, 0x1040, 0x1041);
				}
				break;

				case 10: // start of the button elements
				// The button run likewise saves elementIndex and counts from 0. In the
				// two-items-then-button example, with an entry index of 0, saveCount5 and
				// elementIndex are both 0 here.
				level.saveCount5 = level.elementIndex;
				level.elementIndex = 0;
				level.elementState = 12;
				break;

				// Like state 8, counts the button set up by the previous call before falling into
				// state 12.
				case 11: // a button element was matched
				level.elementIndex++;
				case 12: // sequence of button elements
				// At 16 buttons the run ends, the index is restored and control returns to state
				// 0. There the next element either ends the call or goes to invalidElement.
				if(level.elementIndex == 16) {
					/*
					 * The maximum number of elements has been
					 * reached; return to the initial state.
					 */
					level.elementIndex = level.saveCount5;
					level.elementState = 0;
				}
				else if(selected.elementKind !=
					0x823
					) {
					// A non-button element ends the run. State 0 then returns 0 for NOELEMENT or
					// passes anything else to invalidElement.
					level.elementIndex = level.saveCount5;
					level.elementState = 0;
				}
				else if(selected == ElementInfo.NOELEMENT) {
							if(parser.hasLogger()) {
								parser.getLogger().logWarning(
									"The element '"+
									parser.getFullPath()+
									"' ended invalidly");
							}
						if(parser.hasScrubContext()) {
							parser.getScrubContext().hasInvalidXML =
								true;
						}
						level.elementState = 0;
				}
				else if(selected.elementKind != 0x823
					) {
						selected = parser.invalidElement(selected,
							0x103f, 0x1040, 0x1041);
				}
				else if(selected.qualified) {
							// State 11 is set before setup, so the next call counts this button
							// first.
							level.elementState = 11;
						// Buttons are set up with kind 0x823 and transform.buttonRegularType, and
						// the returned value becomes the result.
						result = parser.setupElement(0x823,
							this.transform.buttonRegularType);
				}
				else {
						/*
						 * The next element in the stream
						 * is not in the context of this
						 * element
						 */
						selected = parser.invalidElement(selected,
							0x103f, 0x1040, 0x1041);
				}
				break;

				// An unknown state is reset to 0 on the cursor's current level, which is the same
				// ParseState as level. The loop then runs again with the element already read.
				default:
				/* Invalid state assume initial */
				parser.levels[parser.elementLevel].elementState =
					0;
			}
		}

		// Returns 0 when the children have ended, or else the value setupElement gave for the
		// child just matched.
		return result;
	}
}
