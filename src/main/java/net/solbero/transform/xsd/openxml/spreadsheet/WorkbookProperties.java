/*
 * Binds the attributes of one spreadsheet workbook-properties element between the XML cursor's
 * attribute buffer and typed public fields, and writes them back. Each attribute has a value field
 * and a has-flag telling whether it appeared or should be written, and most also have a Default
 * field that loadDefaults parses once from fixed schema text. The cursor calls sendEvent first,
 * which stores itself in parseState. bindAttributes then resets every flag, applies defaults and
 * parses each present attribute by its kind id. unbind and write serialize the flagged fields as
 * value-then-name runs appended to an ElementInfo buffer. The bound flag keeps binding and
 * unbinding paired, and readData clears it so the next bind rereads the element.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

/**
 * Binding for the attributes of the workbook properties element.
 *
 */
public final class WorkbookProperties implements Cloneable, CursorState
{
	/**
	 * Supplies the showObjects and updateLinks enumeration mappers and is passed to
	 * getElementAttributeIds; it stays null with the no-argument constructor, so only instances
	 * built with a transform can load defaults, bind, or write those enumerated attributes.
	 */
	final MsooxSpreadsheetTransform transform;


	/**
	 * The value of the 'date1904' attribute.
	 */
	public boolean date1904;

	/**
	 * Parsed once by loadDefaults from the text "false"; resetToDefaults copies it into date1904
	 * before each bind, so an absent attribute reads as this value.
	 */
	public boolean date1904Default;

	/**
	 * If true, then the 'date1904' attribute is present whether or not its value is the default.
	 */
	public boolean hasDate1904;


	/**
	 * The value of the 'dateCompatibility' attribute.
	 */
	public boolean dateCompatibility;

	/**
	 * Parsed once from the text "true" and copied into dateCompatibility on every reset, so an
	 * element without the attribute binds as true.
	 */
	public boolean dateCompatibilityDefault;

	/**
	 * If true, then the 'dateCompatibility' attribute is present whether or not its value is the default.
	 */
	public boolean hasDateCompatibility;


	/**
	 * The value of the 'showObjects' attribute.
	 */
	public int showObjects;

	/**
	 * Code that transform.showObjectsEnumeration maps from the text "all"; the int is whatever
	 * that mapper returns, and unmapEnumeration turns it back into text on write.
	 */
	public int showObjectsDefault;

	/**
	 * If true, then the 'showObjects' attribute is present whether or not its value is the default.
	 */
	public boolean hasShowObjects;


	/**
	 * The value of the 'showBorderUnselectedTables' attribute.
	 */
	public boolean showBorderUnselectedTables;

	/**
	 * Parsed once from "true"; resetToDefaults copies it into showBorderUnselectedTables when the
	 * attribute is absent.
	 */
	public boolean showBorderUnselectedTablesDefault;

	/**
	 * If true, then the 'showBorderUnselectedTables' attribute is present whether or not its value is the default.
	 */
	public boolean hasShowBorderUnselectedTables;


	/**
	 * The value of the 'filterPrivacy' attribute.
	 */
	public boolean filterPrivacy;

	/**
	 * Parsed once from "false" and used as filterPrivacy whenever the element lacks that
	 * attribute.
	 */
	public boolean filterPrivacyDefault;

	/**
	 * If true, then the 'filterPrivacy' attribute is present whether or not its value is the default.
	 */
	public boolean hasFilterPrivacy;


	/**
	 * The value of the 'promptedSolutions' attribute.
	 */
	public boolean promptedSolutions;

	/**
	 * Parsed once from "false"; the value promptedSolutions takes after each reset.
	 */
	public boolean promptedSolutionsDefault;

	/**
	 * If true, then the 'promptedSolutions' attribute is present whether or not its value is the default.
	 */
	public boolean hasPromptedSolutions;


	/**
	 * The value of the 'showInkAnnotation' attribute.
	 */
	public boolean showInkAnnotation;

	/**
	 * Parsed once from "true"; the value showInkAnnotation takes after each reset.
	 */
	public boolean showInkAnnotationDefault;

	/**
	 * If true, then the 'showInkAnnotation' attribute is present whether or not its value is the default.
	 */
	public boolean hasShowInkAnnotation;


	/**
	 * The value of the 'backupFile' attribute.
	 */
	public boolean backupFile;

	/**
	 * Parsed once from "false"; backupFile falls back to it when the attribute is missing.
	 */
	public boolean backupFileDefault;

	/**
	 * If true, then the 'backupFile' attribute is present whether or not its value is the default.
	 */
	public boolean hasBackupFile;


	/**
	 * The value of the 'saveExternalLinkValues' attribute.
	 */
	public boolean saveExternalLinkValues;

	/**
	 * Parsed once from "true"; saveExternalLinkValues falls back to it when the attribute is
	 * missing.
	 */
	public boolean saveExternalLinkValuesDefault;

	/**
	 * If true, then the 'saveExternalLinkValues' attribute is present whether or not its value is the default.
	 */
	public boolean hasSaveExternalLinkValues;


	/**
	 * The value of the 'updateLinks' attribute.
	 */
	public int updateLinks;

	/**
	 * Code that transform.updateLinksEnumeration maps from the text "userSet"; like
	 * showObjectsDefault, it depends on the transform's mapper, not on a constant in this class.
	 */
	public int updateLinksDefault;

	/**
	 * If true, then the 'updateLinks' attribute is present whether or not its value is the default.
	 */
	public boolean hasUpdateLinks;


	/**
	 * If true, then the 'codeName' attribute is present whether or not its value is the default.
	 */
	public boolean hasCodeName;

	/**
	 * The contents of the 'codeName' attribute.
	 */
	public String codeName;

	/**
	 * The value of the 'hidePivotFieldList' attribute.
	 */
	public boolean hidePivotFieldList;

	/**
	 * Parsed once from "false"; hidePivotFieldList gets it on every reset.
	 */
	public boolean hidePivotFieldListDefault;

	/**
	 * If true, then the 'hidePivotFieldList' attribute is present whether or not its value is the default.
	 */
	public boolean hasHidePivotFieldList;


	/**
	 * The value of the 'showPivotChartFilter' attribute.
	 */
	public boolean showPivotChartFilter;

	/**
	 * Parsed once from "false"; showPivotChartFilter gets it on every reset.
	 */
	public boolean showPivotChartFilterDefault;

	/**
	 * If true, then the 'showPivotChartFilter' attribute is present whether or not its value is the default.
	 */
	public boolean hasShowPivotChartFilter;


	/**
	 * The value of the 'allowRefreshQuery' attribute.
	 */
	public boolean allowRefreshQuery;

	/**
	 * Parsed once from "false"; allowRefreshQuery gets it on every reset.
	 */
	public boolean allowRefreshQueryDefault;

	/**
	 * If true, then the 'allowRefreshQuery' attribute is present whether or not its value is the default.
	 */
	public boolean hasAllowRefreshQuery;


	/**
	 * The value of the 'publishItems' attribute.
	 */
	public boolean publishItems;

	/**
	 * Parsed once from "false"; publishItems gets it on every reset.
	 */
	public boolean publishItemsDefault;

	/**
	 * If true, then the 'publishItems' attribute is present whether or not its value is the default.
	 */
	public boolean hasPublishItems;


	/**
	 * The value of the 'checkCompatibility' attribute.
	 */
	public boolean checkCompatibility;

	/**
	 * Parsed once from "false"; checkCompatibility gets it on every reset.
	 */
	public boolean checkCompatibilityDefault;

	/**
	 * If true, then the 'checkCompatibility' attribute is present whether or not its value is the default.
	 */
	public boolean hasCheckCompatibility;


	/**
	 * The value of the 'autoCompressPictures' attribute.
	 */
	public boolean autoCompressPictures;

	/**
	 * Parsed once from "true"; autoCompressPictures gets it on every reset.
	 */
	public boolean autoCompressPicturesDefault;

	/**
	 * If true, then the 'autoCompressPictures' attribute is present whether or not its value is the default.
	 */
	public boolean hasAutoCompressPictures;


	/**
	 * The value of the 'refreshAllConnections' attribute.
	 */
	public boolean refreshAllConnections;

	/**
	 * Parsed once from "false"; refreshAllConnections gets it on every reset, and it is the last
	 * default loadDefaults fills.
	 */
	public boolean refreshAllConnectionsDefault;

	/**
	 * If true, then the 'refreshAllConnections' attribute is present whether or not its value is the default.
	 */
	public boolean hasRefreshAllConnections;


	/**
	 * The value of the 'defaultThemeVersion' attribute.
	 */
	public long defaultThemeVersion;

	/**
	 * If true, then the 'defaultThemeVersion' attribute is present whether or not its value is the default.
	 */
	public boolean hasDefaultThemeVersion;


        // ================================================================

	/**
	 * True only when the binding is associated with the cursor.
	 */
	public boolean bound;

	/**
	 * True if one of the data fields has been changed.
	 */
	public boolean modified;

	/**
	 * Cursor stored by sendEvent. bindAttributes reads the element's attributes from it, and
	 * unbind and resolveRef act on it, so all three need sendEvent to have run first. clone sets
	 * it to null.
	 */
	public XmlCursor parseState;
        /**
         * Set by loadDefaults only after every Default field is filled; clone copies it along with
         * the defaults, so a clone never reparses them.
         */
        private boolean initialized=false;


	/**
	 * Needed by anything that reaches loadDefaults, the attribute lookup in bindAttributes or the
	 * enumerated write paths, since each of these dereferences transform.
	 */
	public WorkbookProperties(MsooxSpreadsheetTransform transform) {
		this.transform = transform;
	}

	/**
	 * Leaves transform null. Such an instance can hold values and be cloned, but the first
	 * resetToDefaults reaches loadDefaults, which dereferences transform and throws
	 * NullPointerException.
	 */
	public WorkbookProperties() {
		transform = null;
	}

        /**
         * Only marks the binding stale: clearing bound makes the next bindAttributes reparse
         * instead of returning early. No field value changes here.
         */
        @Override
        public final void readData(XmlCursor state) throws IOException {
		bound = false;
	}

        /**
         * Restores the absent state: value fields that have a Default get it, and all has flags go
         * false. codeName and defaultThemeVersion have no default, so their values keep earlier
         * contents and only their flags clear; the write paths check the flags, so those values
         * are not emitted.
         */
        public final void resetToDefaults(TransformLookup state) throws IOException {
		// Defaults are parsed lazily on the first reset of this instance, so transform must
		// already be set at that point.
		if (!initialized)
			loadDefaults(state);

		/* Attribute 'date1904' */
		this.date1904 = date1904Default;
		this.hasDate1904 = false;

		/* Attribute 'dateCompatibility' */
		this.dateCompatibility = dateCompatibilityDefault;
		this.hasDateCompatibility = false;

		/* Attribute 'showObjects' */
		this.showObjects = showObjectsDefault;
		this.hasShowObjects = false;

		/* Attribute 'showBorderUnselectedTables' */
		this.showBorderUnselectedTables = showBorderUnselectedTablesDefault;
		this.hasShowBorderUnselectedTables = false;

		/* Attribute 'filterPrivacy' */
		this.filterPrivacy = filterPrivacyDefault;
		this.hasFilterPrivacy = false;

		/* Attribute 'promptedSolutions' */
		this.promptedSolutions = promptedSolutionsDefault;
		this.hasPromptedSolutions = false;

		/* Attribute 'showInkAnnotation' */
		this.showInkAnnotation = showInkAnnotationDefault;
		this.hasShowInkAnnotation = false;

		/* Attribute 'backupFile' */
		this.backupFile = backupFileDefault;
		this.hasBackupFile = false;

		/* Attribute 'saveExternalLinkValues' */
		this.saveExternalLinkValues = saveExternalLinkValuesDefault;
		this.hasSaveExternalLinkValues = false;

		/* Attribute 'updateLinks' */
		this.updateLinks = updateLinksDefault;
		this.hasUpdateLinks = false;

		/* Attribute 'codeName' */
		this.hasCodeName = false;

		/* Attribute 'hidePivotFieldList' */
		this.hidePivotFieldList = hidePivotFieldListDefault;
		this.hasHidePivotFieldList = false;

		/* Attribute 'showPivotChartFilter' */
		this.showPivotChartFilter = showPivotChartFilterDefault;
		this.hasShowPivotChartFilter = false;

		/* Attribute 'allowRefreshQuery' */
		this.allowRefreshQuery = allowRefreshQueryDefault;
		this.hasAllowRefreshQuery = false;

		/* Attribute 'publishItems' */
		this.publishItems = publishItemsDefault;
		this.hasPublishItems = false;

		/* Attribute 'checkCompatibility' */
		this.checkCompatibility = checkCompatibilityDefault;
		this.hasCheckCompatibility = false;

		/* Attribute 'autoCompressPictures' */
		this.autoCompressPictures = autoCompressPicturesDefault;
		this.hasAutoCompressPictures = false;

		/* Attribute 'refreshAllConnections' */
		this.refreshAllConnections = refreshAllConnectionsDefault;
		this.hasRefreshAllConnections = false;

		/* Attribute 'defaultThemeVersion' */
		this.hasDefaultThemeVersion = false;

	}

        /**
         * Converts fixed default text with the same converters bindAttributes uses on real input,
         * so a default and an explicit attribute with equal text bind to equal values. Each text
         * goes into a fresh StringBuffer because the converters take a buffer, an offset and a
         * length; here the offset is 0 and the length is the whole text, for example 5 for
         * "false".
         */
        private void loadDefaults(TransformLookup state) throws IOException {
		StringBuffer sb;
                sb = new StringBuffer("false");
                date1904Default=XsdBinding.bindBoolean(sb, 0, sb.length());

                sb = new StringBuffer("true");
                dateCompatibilityDefault=XsdBinding.bindBoolean(sb, 0, sb.length());

                sb = new StringBuffer("all");
                // Enumerated default: the result depends on the transform's mapper, and this line
                // needs transform non-null.
                showObjectsDefault=transform.showObjectsEnumeration.mapEnumeration(sb, 0, sb.length());

                sb = new StringBuffer("true");
                showBorderUnselectedTablesDefault=XsdBinding.bindBoolean(sb, 0, sb.length());

                sb = new StringBuffer("false");
                filterPrivacyDefault=XsdBinding.bindBoolean(sb, 0, sb.length());

                sb = new StringBuffer("false");
                promptedSolutionsDefault=XsdBinding.bindBoolean(sb, 0, sb.length());

                sb = new StringBuffer("true");
                showInkAnnotationDefault=XsdBinding.bindBoolean(sb, 0, sb.length());

                sb = new StringBuffer("false");
                backupFileDefault=XsdBinding.bindBoolean(sb, 0, sb.length());

                sb = new StringBuffer("true");
                saveExternalLinkValuesDefault=XsdBinding.bindBoolean(sb, 0, sb.length());

                sb = new StringBuffer("userSet");
                // Second enumerated default, mapped by the transform just like showObjectsDefault
                // above.
                updateLinksDefault=transform.updateLinksEnumeration.mapEnumeration(sb, 0, sb.length());

                sb = new StringBuffer("false");
                hidePivotFieldListDefault=XsdBinding.bindBoolean(sb, 0, sb.length());

                sb = new StringBuffer("false");
                showPivotChartFilterDefault=XsdBinding.bindBoolean(sb, 0, sb.length());

                sb = new StringBuffer("false");
                allowRefreshQueryDefault=XsdBinding.bindBoolean(sb, 0, sb.length());

                sb = new StringBuffer("false");
                publishItemsDefault=XsdBinding.bindBoolean(sb, 0, sb.length());

                sb = new StringBuffer("false");
                checkCompatibilityDefault=XsdBinding.bindBoolean(sb, 0, sb.length());

                sb = new StringBuffer("true");
                autoCompressPicturesDefault=XsdBinding.bindBoolean(sb, 0, sb.length());

                sb = new StringBuffer("false");
                refreshAllConnectionsDefault=XsdBinding.bindBoolean(sb, 0, sb.length());
		
		// Set last, so if any converter throws partway through, the next resetToDefaults runs
		// loadDefaults again from the start.
		initialized=true;
        }

	/**
	 * Returns true if one of the data fields has been changed.
	 */
	@Override
	public boolean isModified() {
		// Inside this class only bindAttributes writes this field, and it sets it to false; any
		// true value comes from a caller assigning the public field.
		return modified;
	}

        /**
         * Lazily parses the element's attributes into the fields. The bound guard makes repeated
         * calls return at once until readData or unbind clears it. Precondition: sendEvent has
         * stored the cursor in parseState, and transform is non-null.
         */
        public final void bindAttributes() throws IOException {
		if (bound)
			return;
		// Set before any parsing, so an exception later in the method leaves bound true with the
		// fields partly filled, and a retry returns at once.
		bound = true;
		modified = false;

		XmlCursor state = parseState;
		// Resetting first means attributes missing from the element end with default values and
		// false has flags, because the loop below only touches attributes that are present.
		this.resetToDefaults(state);

		// Each entry's value is a slice of a shared StringBuffer, given by offset and length, and
		// its kind is resolved against the transform.
		ElementInfo e = state.getElementAttributeIds(transform);
		// The loop is bounded by attributeCount, not by the array length, since writeAttributes
		// keeps spare AttributeInfo slots in the array for reuse.
		for (int i = 0; i < e.attributeCount; ++i) {
			ElementInfo.AttributeInfo a = e.attributes[i];
			StringBuffer buf = a.element.buf;
			int idx = a.valueOffset;
			int len = a.valueLength;
			// Case labels are the kind ids the lookup assigns. An attribute whose kind matches no
			// case is ignored, so it does not fail the bind and is not in writeAttributes's
			// output, which lists only flagged fields. If the same kind appears twice, the later
			// entry wins.
			switch (a.kind) {

                          case 1525:
				this.hasDate1904 = true;
				// Each branch sets the has flag and then converts the len characters that start at
				// idx in buf.
				this.date1904 = XsdBinding.bindBoolean(buf, idx, len);
				break;

                          case 1526:
				this.hasDateCompatibility = true;
				this.dateCompatibility = XsdBinding.bindBoolean(buf, idx, len);
				break;

                          case 1520:
				this.hasShowObjects = true;
				// The int stored here is the mapper's code for the text, and the same
				// enumeration's unmapEnumeration reverses it on write.
				this.showObjects = transform.showObjectsEnumeration.mapEnumeration(buf, idx, len);
				break;

                          case 1527:
				this.hasShowBorderUnselectedTables = true;
				this.showBorderUnselectedTables = XsdBinding.bindBoolean(buf, idx, len);
				break;

                          case 1528:
				this.hasFilterPrivacy = true;
				this.filterPrivacy = XsdBinding.bindBoolean(buf, idx, len);
				break;

                          case 1529:
				this.hasPromptedSolutions = true;
				this.promptedSolutions = XsdBinding.bindBoolean(buf, idx, len);
				break;

                          case 1530:
				this.hasShowInkAnnotation = true;
				this.showInkAnnotation = XsdBinding.bindBoolean(buf, idx, len);
				break;

                          case 1531:
				this.hasBackupFile = true;
				this.backupFile = XsdBinding.bindBoolean(buf, idx, len);
				break;

                          case 1532:
				this.hasSaveExternalLinkValues = true;
				this.saveExternalLinkValues = XsdBinding.bindBoolean(buf, idx, len);
				break;

                          case 1533:
				this.hasUpdateLinks = true;
				this.updateLinks = transform.updateLinksEnumeration.mapEnumeration(buf, idx, len);
				break;

                          case 938:
				this.hasCodeName = true;
				// Kept as raw text: substring copies the characters from idx up to idx+len, so idx
				// 40 and len 9 give a 9-character string.
				this.codeName = buf.substring(idx, idx+len);
				break;

                          case 1534:
				this.hasHidePivotFieldList = true;
				this.hidePivotFieldList = XsdBinding.bindBoolean(buf, idx, len);
				break;

                          case 1535:
				this.hasShowPivotChartFilter = true;
				this.showPivotChartFilter = XsdBinding.bindBoolean(buf, idx, len);
				break;

                          case 1536:
				this.hasAllowRefreshQuery = true;
				this.allowRefreshQuery = XsdBinding.bindBoolean(buf, idx, len);
				break;

                          case 1537:
				this.hasPublishItems = true;
				this.publishItems = XsdBinding.bindBoolean(buf, idx, len);
				break;

                          case 1538:
				this.hasCheckCompatibility = true;
				this.checkCompatibility = XsdBinding.bindBoolean(buf, idx, len);
				break;

                          case 1539:
				this.hasAutoCompressPictures = true;
				this.autoCompressPictures = XsdBinding.bindBoolean(buf, idx, len);
				break;

                          case 1540:
				this.hasRefreshAllConnections = true;
				this.refreshAllConnections = XsdBinding.bindBoolean(buf, idx, len);
				break;

                          case 1541:
				this.hasDefaultThemeVersion = true;
				// Long.parseLong rejects empty text, a lone sign, non-digits and values outside
				// the long range. In those cases the flag is withdrawn, so the attribute is
				// dropped on write. Text "124226" gives 124226L; text "12a" clears the flag and
				// leaves defaultThemeVersion at its earlier value.
				try {
					this.defaultThemeVersion = Long.parseLong(buf.substring(idx, idx+len));
				} catch(NumberFormatException fe) {
					this.hasDefaultThemeVersion = false;
				}
				break;

			}
		}
	}

	/**
	 * Writes the bound fields back into the cursor's current element, replacing its attribute
	 * list. It does nothing unless bindAttributes has run since the last unbind or readData.
	 */
	@Override
	public final void unbind() throws IOException {
		if (!bound)
			return;

		// Cleared before writing, so a second unbind returns at once, even if the write below
		// throws.
		bound = false;

		XmlCursor state = parseState;

		// Both locals refer to the same current-level element; the second one is passed where
		// writeAttributes expects a NamespaceResolver.
		ElementInfo e = state.levels[state.elementLevel].element;
		ElementInfo e2 = state.levels[state.elementLevel].element;

		// Runs before any append, so protectBuffer acts on e.buf before writeAttributes adds new
		// value and name runs to that same buffer.
		state.protectBuffer(e.buf);
		this.writeAttributes(state, e2, e);
	}

        /**
         * Builds an element from scratch. The name goes at offset 0, then a prefix if one is
         * needed, then the attribute runs, all in e.buf in that order.
         */
        @Override
        public final void write(TransformLookup state, NamespaceResolver resolver, XmlNamespace elemns, String name, ElementInfo e) throws IOException {
		// Reset first so the offsets below start from the state reset leaves. elementLength is
		// measured as the whole buffer length after the name is appended.
		e.reset();
		/* Element Name */
		e.elementOffset = 0;
		e.buf.append(name);
		e.elementLength = e.buf.length();

		// Default Namespace
		e.elementNamespace = elemns;
		// Reference comparison: only the exact namespace object set as the element's default gets
		// an empty prefix. Otherwise the resolver supplies one, appended after the name; after a
		// 10-character name, a prefix "x" gets prefixOffset 10 and prefixLength 1.
		if (e.elementNamespace == e.defaultNamespace)
			e.prefixLength = 0;
		else {
			String prefix = e.mapNamespace(e.elementNamespace, resolver);
			e.prefixOffset = e.buf.length();
			e.buf.append(prefix);
			e.prefixLength = e.buf.length() - e.prefixOffset;
		}

		// Attributes are appended after the name and the prefix, so their offsets lie beyond both.
		writeAttributes(state, resolver, e);
	}

        /**
         * Rebuilds e's attribute list from the has flags in a fixed field order. For each
         * attribute it appends the value and then the name to e.buf and records both as offset and
         * length. Earlier buffer text stays in place, and the count restarts at 0.
         */
        public final void writeAttributes(TransformLookup state, NamespaceResolver resolver, ElementInfo e) throws IOException {
		// Set even when no flag is true, in which case the element ends up with zero attributes.
		e.modified = true;
		ElementInfo.AttributeInfo ai;
		// Every attribute is written unprefixed in this namespace, which matches the prefixLength
		// of 0 set in each block below.
		XmlNamespace attrns=XmlNamespace.unknownNamespace;
		e.attributeCount = 0;

                if (this.hasDate1904) {
                        // A slot is allocated on first use and then reused, so a later write
                        // overwrites an earlier AttributeInfo's offsets instead of creating a new
                        // object.
                        if (e.attributes[e.attributeCount] == null)
                                e.attributes[e.attributeCount] = e.newAttribute();
                        ai = e.attributes[e.attributeCount++];
                        // Written attributes carry kind 0, not the id that the lookup assigned
                        // when reading.
                        ai.kind = 0;
                        /* Value */
                        StringBuffer buf = e.buf;
                        ai.valueOffset = buf.length();
                        // StringBuffer.append(boolean) writes "true" or "false". With a buffer
                        // length of 20, the value gets offset 20 and length 4, and the name
                        // "date1904" then gets offset 24 and length 8.
                        buf.append(this.date1904);
                        ai.valueLength = buf.length() - ai.valueOffset;
                        /* Name */
                        ai.nameOffset = buf.length();
			buf.append("date1904");
                        ai.nameLength = buf.length() - ai.nameOffset;
                        ai.prefixLength = 0;
                        ai.namespace = attrns;
                }

                if (this.hasDateCompatibility) {
                        if (e.attributes[e.attributeCount] == null)
                                e.attributes[e.attributeCount] = e.newAttribute();
                        ai = e.attributes[e.attributeCount++];
                        ai.kind = 0;
                        /* Value */
                        StringBuffer buf = e.buf;
                        ai.valueOffset = buf.length();
                        buf.append(this.dateCompatibility);
                        ai.valueLength = buf.length() - ai.valueOffset;
                        /* Name */
                        ai.nameOffset = buf.length();
			buf.append("dateCompatibility");
                        ai.nameLength = buf.length() - ai.nameOffset;
                        ai.prefixLength = 0;
                        ai.namespace = attrns;
                }

                if (this.hasShowObjects) {
                        if (e.attributes[e.attributeCount] == null)
                                e.attributes[e.attributeCount] = e.newAttribute();
                        ai = e.attributes[e.attributeCount++];
                        ai.kind = 0;
                        /* Value */
                        StringBuffer buf = e.buf;
                        ai.valueOffset = buf.length();
                        // The enumeration appends its own text for the stored code, and the length
                        // is measured afterwards, so text of any width fits.
                        transform.showObjectsEnumeration.unmapEnumeration(buf, showObjects);
                        ai.valueLength = buf.length() - ai.valueOffset;
                        /* Name */
                        ai.nameOffset = buf.length();
			buf.append("showObjects");
                        ai.nameLength = buf.length() - ai.nameOffset;
                        ai.prefixLength = 0;
                        ai.namespace = attrns;
                }

                if (this.hasShowBorderUnselectedTables) {
                        if (e.attributes[e.attributeCount] == null)
                                e.attributes[e.attributeCount] = e.newAttribute();
                        ai = e.attributes[e.attributeCount++];
                        ai.kind = 0;
                        /* Value */
                        StringBuffer buf = e.buf;
                        ai.valueOffset = buf.length();
                        buf.append(this.showBorderUnselectedTables);
                        ai.valueLength = buf.length() - ai.valueOffset;
                        /* Name */
                        ai.nameOffset = buf.length();
			buf.append("showBorderUnselectedTables");
                        ai.nameLength = buf.length() - ai.nameOffset;
                        ai.prefixLength = 0;
                        ai.namespace = attrns;
                }

                if (this.hasFilterPrivacy) {
                        if (e.attributes[e.attributeCount] == null)
                                e.attributes[e.attributeCount] = e.newAttribute();
                        ai = e.attributes[e.attributeCount++];
                        ai.kind = 0;
                        /* Value */
                        StringBuffer buf = e.buf;
                        ai.valueOffset = buf.length();
                        buf.append(this.filterPrivacy);
                        ai.valueLength = buf.length() - ai.valueOffset;
                        /* Name */
                        ai.nameOffset = buf.length();
			buf.append("filterPrivacy");
                        ai.nameLength = buf.length() - ai.nameOffset;
                        ai.prefixLength = 0;
                        ai.namespace = attrns;
                }

                if (this.hasPromptedSolutions) {
                        if (e.attributes[e.attributeCount] == null)
                                e.attributes[e.attributeCount] = e.newAttribute();
                        ai = e.attributes[e.attributeCount++];
                        ai.kind = 0;
                        /* Value */
                        StringBuffer buf = e.buf;
                        ai.valueOffset = buf.length();
                        buf.append(this.promptedSolutions);
                        ai.valueLength = buf.length() - ai.valueOffset;
                        /* Name */
                        ai.nameOffset = buf.length();
			buf.append("promptedSolutions");
                        ai.nameLength = buf.length() - ai.nameOffset;
                        ai.prefixLength = 0;
                        ai.namespace = attrns;
                }

                if (this.hasShowInkAnnotation) {
                        if (e.attributes[e.attributeCount] == null)
                                e.attributes[e.attributeCount] = e.newAttribute();
                        ai = e.attributes[e.attributeCount++];
                        ai.kind = 0;
                        /* Value */
                        StringBuffer buf = e.buf;
                        ai.valueOffset = buf.length();
                        buf.append(this.showInkAnnotation);
                        ai.valueLength = buf.length() - ai.valueOffset;
                        /* Name */
                        ai.nameOffset = buf.length();
			buf.append("showInkAnnotation");
                        ai.nameLength = buf.length() - ai.nameOffset;
                        ai.prefixLength = 0;
                        ai.namespace = attrns;
                }

                if (this.hasBackupFile) {
                        if (e.attributes[e.attributeCount] == null)
                                e.attributes[e.attributeCount] = e.newAttribute();
                        ai = e.attributes[e.attributeCount++];
                        ai.kind = 0;
                        /* Value */
                        StringBuffer buf = e.buf;
                        ai.valueOffset = buf.length();
                        buf.append(this.backupFile);
                        ai.valueLength = buf.length() - ai.valueOffset;
                        /* Name */
                        ai.nameOffset = buf.length();
			buf.append("backupFile");
                        ai.nameLength = buf.length() - ai.nameOffset;
                        ai.prefixLength = 0;
                        ai.namespace = attrns;
                }

                if (this.hasSaveExternalLinkValues) {
                        if (e.attributes[e.attributeCount] == null)
                                e.attributes[e.attributeCount] = e.newAttribute();
                        ai = e.attributes[e.attributeCount++];
                        ai.kind = 0;
                        /* Value */
                        StringBuffer buf = e.buf;
                        ai.valueOffset = buf.length();
                        buf.append(this.saveExternalLinkValues);
                        ai.valueLength = buf.length() - ai.valueOffset;
                        /* Name */
                        ai.nameOffset = buf.length();
			buf.append("saveExternalLinkValues");
                        ai.nameLength = buf.length() - ai.nameOffset;
                        ai.prefixLength = 0;
                        ai.namespace = attrns;
                }

                if (this.hasUpdateLinks) {
                        if (e.attributes[e.attributeCount] == null)
                                e.attributes[e.attributeCount] = e.newAttribute();
                        ai = e.attributes[e.attributeCount++];
                        ai.kind = 0;
                        /* Value */
                        StringBuffer buf = e.buf;
                        ai.valueOffset = buf.length();
                        transform.updateLinksEnumeration.unmapEnumeration(buf, updateLinks);
                        ai.valueLength = buf.length() - ai.valueOffset;
                        /* Name */
                        ai.nameOffset = buf.length();
			buf.append("updateLinks");
                        ai.nameLength = buf.length() - ai.nameOffset;
                        ai.prefixLength = 0;
                        ai.namespace = attrns;
                }

                if (this.hasCodeName) {
                        if (e.attributes[e.attributeCount] == null)
                                e.attributes[e.attributeCount] = e.newAttribute();
                        ai = e.attributes[e.attributeCount++];
                        ai.kind = 0;
                        /* Value */
                        StringBuffer buf = e.buf;
                        ai.valueOffset = buf.length();
                        // A null codeName with its flag set writes an empty value: valueLength
                        // becomes 0, and the name is still appended.
                        if (this.codeName != null)
                                buf.append(this.codeName);
                        ai.valueLength = buf.length() - ai.valueOffset;
                        /* Name */
                        ai.nameOffset = buf.length();
			buf.append("codeName");
                        ai.nameLength = buf.length() - ai.nameOffset;
                        ai.prefixLength = 0;
                        ai.namespace = attrns;
                }

                if (this.hasHidePivotFieldList) {
                        if (e.attributes[e.attributeCount] == null)
                                e.attributes[e.attributeCount] = e.newAttribute();
                        ai = e.attributes[e.attributeCount++];
                        ai.kind = 0;
                        /* Value */
                        StringBuffer buf = e.buf;
                        ai.valueOffset = buf.length();
                        buf.append(this.hidePivotFieldList);
                        ai.valueLength = buf.length() - ai.valueOffset;
                        /* Name */
                        ai.nameOffset = buf.length();
			buf.append("hidePivotFieldList");
                        ai.nameLength = buf.length() - ai.nameOffset;
                        ai.prefixLength = 0;
                        ai.namespace = attrns;
                }

                if (this.hasShowPivotChartFilter) {
                        if (e.attributes[e.attributeCount] == null)
                                e.attributes[e.attributeCount] = e.newAttribute();
                        ai = e.attributes[e.attributeCount++];
                        ai.kind = 0;
                        /* Value */
                        StringBuffer buf = e.buf;
                        ai.valueOffset = buf.length();
                        buf.append(this.showPivotChartFilter);
                        ai.valueLength = buf.length() - ai.valueOffset;
                        /* Name */
                        ai.nameOffset = buf.length();
			buf.append("showPivotChartFilter");
                        ai.nameLength = buf.length() - ai.nameOffset;
                        ai.prefixLength = 0;
                        ai.namespace = attrns;
                }

                if (this.hasAllowRefreshQuery) {
                        if (e.attributes[e.attributeCount] == null)
                                e.attributes[e.attributeCount] = e.newAttribute();
                        ai = e.attributes[e.attributeCount++];
                        ai.kind = 0;
                        /* Value */
                        StringBuffer buf = e.buf;
                        ai.valueOffset = buf.length();
                        buf.append(this.allowRefreshQuery);
                        ai.valueLength = buf.length() - ai.valueOffset;
                        /* Name */
                        ai.nameOffset = buf.length();
			buf.append("allowRefreshQuery");
                        ai.nameLength = buf.length() - ai.nameOffset;
                        ai.prefixLength = 0;
                        ai.namespace = attrns;
                }

                if (this.hasPublishItems) {
                        if (e.attributes[e.attributeCount] == null)
                                e.attributes[e.attributeCount] = e.newAttribute();
                        ai = e.attributes[e.attributeCount++];
                        ai.kind = 0;
                        /* Value */
                        StringBuffer buf = e.buf;
                        ai.valueOffset = buf.length();
                        buf.append(this.publishItems);
                        ai.valueLength = buf.length() - ai.valueOffset;
                        /* Name */
                        ai.nameOffset = buf.length();
			buf.append("publishItems");
                        ai.nameLength = buf.length() - ai.nameOffset;
                        ai.prefixLength = 0;
                        ai.namespace = attrns;
                }

                if (this.hasCheckCompatibility) {
                        if (e.attributes[e.attributeCount] == null)
                                e.attributes[e.attributeCount] = e.newAttribute();
                        ai = e.attributes[e.attributeCount++];
                        ai.kind = 0;
                        /* Value */
                        StringBuffer buf = e.buf;
                        ai.valueOffset = buf.length();
                        buf.append(this.checkCompatibility);
                        ai.valueLength = buf.length() - ai.valueOffset;
                        /* Name */
                        ai.nameOffset = buf.length();
			buf.append("checkCompatibility");
                        ai.nameLength = buf.length() - ai.nameOffset;
                        ai.prefixLength = 0;
                        ai.namespace = attrns;
                }

                if (this.hasAutoCompressPictures) {
                        if (e.attributes[e.attributeCount] == null)
                                e.attributes[e.attributeCount] = e.newAttribute();
                        ai = e.attributes[e.attributeCount++];
                        ai.kind = 0;
                        /* Value */
                        StringBuffer buf = e.buf;
                        ai.valueOffset = buf.length();
                        buf.append(this.autoCompressPictures);
                        ai.valueLength = buf.length() - ai.valueOffset;
                        /* Name */
                        ai.nameOffset = buf.length();
			buf.append("autoCompressPictures");
                        ai.nameLength = buf.length() - ai.nameOffset;
                        ai.prefixLength = 0;
                        ai.namespace = attrns;
                }

                if (this.hasRefreshAllConnections) {
                        if (e.attributes[e.attributeCount] == null)
                                e.attributes[e.attributeCount] = e.newAttribute();
                        ai = e.attributes[e.attributeCount++];
                        ai.kind = 0;
                        /* Value */
                        StringBuffer buf = e.buf;
                        ai.valueOffset = buf.length();
                        buf.append(this.refreshAllConnections);
                        ai.valueLength = buf.length() - ai.valueOffset;
                        /* Name */
                        ai.nameOffset = buf.length();
			buf.append("refreshAllConnections");
                        ai.nameLength = buf.length() - ai.nameOffset;
                        ai.prefixLength = 0;
                        ai.namespace = attrns;
                }

                if (this.hasDefaultThemeVersion) {
                        if (e.attributes[e.attributeCount] == null)
                                e.attributes[e.attributeCount] = e.newAttribute();
                        ai = e.attributes[e.attributeCount++];
                        ai.kind = 0;
                        /* Value */
                        StringBuffer buf = e.buf;
                        ai.valueOffset = buf.length();
                        // append(long) writes decimal digits, with a leading minus for negative
                        // numbers, so 124226 gives valueLength 6.
                        buf.append(this.defaultThemeVersion);
                        ai.valueLength = buf.length() - ai.valueOffset;
                        /* Name */
                        ai.nameOffset = buf.length();
			buf.append("defaultThemeVersion");
                        ai.nameLength = buf.length() - ai.nameOffset;
                        ai.prefixLength = 0;
                        ai.namespace = attrns;
                }

	}

	/**
	 * Shallow copy: values, defaults, flags, bound, initialized and transform are all copied, and
	 * codeName shares the same String. Only parseState is cleared, so the copy is tied to no
	 * cursor.
	 */
	@Override
	public final Object clone() {
		try {
			WorkbookProperties b = (WorkbookProperties) super.clone();
			// unbind the binding.  There are no child elements to unbind.
			b.parseState = null;
                        return b;
		} catch (CloneNotSupportedException e) {
			// Unreachable because the class implements Cloneable; wrapping in Error keeps clone
			// free of a checked exception.
			throw new Error("Can't happen???");
		}
	}

	/**
	 * No variables to set for this element; the empty body satisfies the interface.
	 */
	@Override
	public void setVariables(XmlCursor state) throws IOException {
	}

	/**
	 * Runs at each start of this element. It records the cursor that later bind and unbind calls
	 * use, then dispatches. With a spreadsheet handler registered, the handler receives this
	 * binding and becomes the level's namespace handler; otherwise the generic listener gets a
	 * plain start event.
	 */
	@Override
	public final void sendEvent(XmlCursor state) throws IOException {
		// Must come before dispatch, so a handler that calls bindAttributes from handle finds the
		// cursor.
		this.parseState = state;
		ParseState level = state.levels[state.elementLevel];
		ElementEventListener handler;
		handler = state.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (handler != null) {
                       ((SpreadsheetEventHandler)handler).handle(level.elementId, level.element, this);
                        level.namespaceHandler = handler;
                } else {
                        state.eventHandler.startElement(level.element);
                }
	}

	/**
	 * Looks up the spreadsheet handler again, rather than reading level.namespaceHandler, and
	 * routes the end event the same way sendEvent routed the start.
	 */
	@Override
	public final void sendEndEvent(XmlCursor state) throws IOException {
		ParseState level = state.levels[state.elementLevel];
		ElementEventListener handler;
		handler = state.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (handler != null)
                       ((SpreadsheetEventHandler)handler).endWorkbookProperties(level.elementId, level.element);
                else
			state.eventHandler.endElement(level.element);
	}

	/**
	 * Makes the stored cursor active again and reports false; refId and resolver are not used. It
	 * needs parseState to be set, since makeActive is called on it.
	 */
	@Override
	public boolean resolveRef(XmlCursor state, int refId, StreamState resolver) throws IOException {
		XmlCursor child = parseState;
                this.parseState = child;
                this.parseState.makeActive();
		return false;
	}

	/**
	 * Always returns 0. Before that, it reads the end of the element one level up when that
	 * element is not empty and the cursor is deeper than level 2; at level 2 or lower nothing is
	 * read.
	 */
	@Override
	public final int moveNextChild(XmlCursor cursor) throws IOException {
		/* Finish child element first */
		if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty && cursor.elementLevel > 2)
			cursor.readElementEnd(false);
		return 0;
	}

}
