/*
 * Holds the attributes of one sheet protection element as typed fields and moves them between the
 * XML cursor's raw attribute text and those fields. sendEvent stores the cursor and passes this
 * object to a spreadsheet-namespace handler, or to the generic listener when none is registered.
 * readAttributes then parses the element's attributes once per load, after restoreDefaults clears
 * every has-flag and resets every boolean to its default. Each attribute pairs a value field with
 * a has-flag recording whether the element carried it, and writeAttributes emits only attributes
 * whose flag is set. The loaded flag gates readAttributes and unbind, so each runs at most once
 * per load.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;
import java.nio.ByteBuffer;
import net.solbero.core.xml.Base64Codec;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

/**
 * Cloneable backs clone below; the CursorState methods are the hooks the cursor calls for reading,
 * dispatching, writing and child navigation.
 */
public final class SheetProtection implements Cloneable, CursorState {
	
	/**
	 * Passed to getElementAttributeIds when attributes are parsed; it stays null when the
	 * no-argument constructor is used.
	 */
	final MsooxSpreadsheetTransform transform;
	/**
	 * Set by readAttributes and cleared by readData and unbind; while true, readAttributes returns
	 * at once, and while false, unbind does nothing.
	 */
	public boolean loaded;
	/**
	 * Reset to false on each parse and reported by isModified; nothing in this class sets it to
	 * true.
	 */
	public boolean modified;
	
	/**
	 * Bytes decoded from the hex text of the attribute and hex-encoded again by writeAttributes;
	 * the value is only meaningful while hasPassword is true.
	 */
	public ByteBuffer password;
	public boolean hasPassword;
	/**
	 * Raw attribute text, copied with substring and appended unchanged on write.
	 */
	public String algorithmName;
	public boolean hasAlgorithmName;
	/**
	 * Decoded from Base64 on read and re-encoded as Base64 on write, like saltValue below.
	 */
	public ByteBuffer hashValue;
	public boolean hasHashValue;
	public ByteBuffer saltValue;
	public boolean hasSaltValue;
	/**
	 * Not reset by restoreDefaults, so after a failed parse or an absent attribute it keeps an
	 * earlier value; hasSpinCount is false in that case, so writeAttributes skips it.
	 */
	public long spinCount;
	public boolean hasSpinCount;
	/**
	 * From here on, each boolean attribute has a triple of fields: the current value, a default
	 * bound once by initDefaults, and a has-flag telling whether the element carried the
	 * attribute.
	 */
	public boolean hasSheet;
	public boolean defaultSheet;
	public boolean sheet;
	public boolean defaultObjects;
	public boolean objects;
	public boolean hasObjects;
	public boolean scenarios;
	public boolean defaultScenarios;
	public boolean hasScenarios;
	public boolean formatCells;
	public boolean defaultFormatCells;
	public boolean hasFormatCells;
	public boolean formatColumns;
	public boolean defaultFormatColumns;
	public boolean hasFormatColumns;
	public boolean formatRows;
	public boolean defaultFormatRows;
	public boolean hasFormatRows;
	public boolean insertColumns;
	public boolean defaultInsertColumns;
	public boolean hasInsertColumns;
	public boolean insertRows;
	public boolean defaultInsertRows;
	public boolean hasInsertRows;
	public boolean insertHyperlinks;
	public boolean defaultInsertHyperlinks;
	public boolean hasInsertHyperlinks;
	public boolean deleteColumns;
	public boolean defaultDeleteColumns;
	public boolean hasDeleteColumns;
	public boolean deleteRows;
	public boolean defaultDeleteRows;
	public boolean hasDeleteRows;
	public boolean selectLockedCells;
	public boolean defaultSelectLockedCells;
	public boolean hasSelectLockedCells;
	public boolean sort;
	public boolean defaultSort;
	public boolean hasSort;
	public boolean autoFilter;
	public boolean defaultAutoFilter;
	public boolean hasAutoFilter;
	public boolean pivotTables;
	public boolean defaultPivotTables;
	public boolean hasPivotTables;
	public boolean selectUnlockedCells;
	public boolean defaultSelectUnlockedCells;
	public boolean hasSelectUnlockedCells;
	/**
	 * Set by sendEvent, cleared by clone, and read by readAttributes and unbind, which both
	 * require it to be non-null.
	 */
	public XmlCursor cursor;
	
	/**
	 * Leaves transform null; the cursor receives that null in getElementAttributeIds.
	 */
	public SheetProtection() {
		transform = null;
	}
	
	public SheetProtection(MsooxSpreadsheetTransform transform) {
		this.transform = transform;
	}
	
	@Override
	public final void readData(XmlCursor cursor) throws IOException {
		// Reads nothing here; clearing loaded makes the next readAttributes parse the element
		// again instead of returning early.
		loaded = false;
	}
	
	/**
	 * Clears all 21 has-flags and resets the 16 booleans to their defaults, so attributes missing
	 * from the current element do not carry over from an earlier one. The values of password,
	 * algorithmName, hashValue, saltValue and spinCount are left as they were; only their
	 * has-flags are cleared.
	 */
	public final void restoreDefaults(TransformLookup lookup) throws IOException {
		// The first call on each instance binds the defaults; later calls reuse them.
		if(!defaultsInitialized) initDefaults(lookup);
		hasPassword = false;
		hasAlgorithmName = false;
		hasHashValue = false;
		hasSaltValue = false;
		hasSpinCount = false;
		hasSheet = false;
		sheet = defaultSheet;
		hasObjects = false;
		objects = defaultObjects;
		hasScenarios = false;
		scenarios = defaultScenarios;
		hasFormatCells = false;
		formatCells = defaultFormatCells;
		hasFormatColumns = false;
		formatColumns = defaultFormatColumns;
		hasFormatRows = false;
		formatRows = defaultFormatRows;
		hasInsertColumns = false;
		insertColumns = defaultInsertColumns;
		hasInsertRows = false;
		insertRows = defaultInsertRows;
		hasInsertHyperlinks = false;
		insertHyperlinks = defaultInsertHyperlinks;
		hasDeleteColumns = false;
		deleteColumns = defaultDeleteColumns;
		hasDeleteRows = false;
		deleteRows = defaultDeleteRows;
		hasSelectLockedCells = false;
		selectLockedCells = defaultSelectLockedCells;
		hasSort = false;
		sort = defaultSort;
		hasAutoFilter = false;
		autoFilter = defaultAutoFilter;
		hasPivotTables = false;
		pivotTables = defaultPivotTables;
		hasSelectUnlockedCells = false;
		selectUnlockedCells = defaultSelectUnlockedCells;
	}
	
	/**
	 * Per instance, not static; clone copies it, so a copy skips re-binding its defaults.
	 */
	private boolean defaultsInitialized = false;
	
	// Binds the schema default values of the boolean attributes once.
	private void initDefaults(TransformLookup lookup) throws IOException {
		// Each default is bound from literal text through the same bindBoolean call that parses
		// attribute values. Here sheet, objects and scenarios use the literal false.
		StringBuffer tmpsb = new StringBuffer("false");
		StringBuffer _cbuf = tmpsb;
		int _off = 0;
		int _len = tmpsb.length();
		defaultSheet = XsdBinding.bindBoolean(_cbuf, _off, _len);
		
		StringBuffer tmpsb1 = new StringBuffer("false");
		StringBuffer _cbuf1 = tmpsb1;
		int _off1 = 0;
		int _len1 = tmpsb1.length();
		defaultObjects = XsdBinding.bindBoolean(_cbuf1, _off1, _len1);
		
		StringBuffer tmpsb2 = new StringBuffer("false");
		StringBuffer _cbuf2 = tmpsb2;
		int _off2 = 0;
		int _len2 = tmpsb2.length();
		defaultScenarios = XsdBinding.bindBoolean(_cbuf2, _off2, _len2);
		
		// The format, insert and delete groups, from formatCells through deleteRows, are bound
		// from the literal true.
		StringBuffer tmpsb3 = new StringBuffer("true");
		StringBuffer _cbuf3  = tmpsb3;
		int _off3 = 0;
		int _len3 = tmpsb3.length();
		defaultFormatCells = XsdBinding.bindBoolean(_cbuf3, _off3, _len3);
		
		StringBuffer tmpsb4 = new StringBuffer("true");
		StringBuffer _cbuf4 = tmpsb4;
		int _off4 = 0;
		int _len4 = tmpsb4.length();
		defaultFormatColumns = XsdBinding.bindBoolean(_cbuf4, _off4, _len4);
		
		StringBuffer tmpsb5 = new StringBuffer("true");
		StringBuffer _cbuf5 = tmpsb5;
		int _off5 = 0;
		int _len5 = tmpsb5.length();
		defaultFormatRows = XsdBinding.bindBoolean(_cbuf5, _off5, _len5);
		
		StringBuffer tmpsb6 = new StringBuffer("true");
		StringBuffer _cbuf6 = tmpsb6;
		int _off6 = 0;
		int _len6 = tmpsb6.length();
		defaultInsertColumns = XsdBinding.bindBoolean(_cbuf6, _off6, _len6);
		
		StringBuffer tmpsb7 = new StringBuffer("true");
		StringBuffer _cbuf7 = tmpsb7;
		int _off7 = 0;
		int _len7 = tmpsb7.length();
		defaultInsertRows = XsdBinding.bindBoolean(_cbuf7, _off7, _len7);
		
		StringBuffer tmpsb8 = new StringBuffer("true");
		StringBuffer _cbuf8 = tmpsb8;
		int _off8 = 0;
		int _len8 = tmpsb8.length();
		defaultInsertHyperlinks = XsdBinding.bindBoolean(_cbuf8, _off8, _len8);
		
		StringBuffer tmpsb9 = new StringBuffer("true");
		StringBuffer _cbuf9 = tmpsb9;
		int _off9 = 0;
		int _len9 = tmpsb9.length();
		defaultDeleteColumns = XsdBinding.bindBoolean(_cbuf9, _off9, _len9);
		
		StringBuffer tmpsb10 = new StringBuffer("true");
		StringBuffer _cbuf10 = tmpsb10;
		int _off10 = 0;
		int _len10 = tmpsb10.length();
		defaultDeleteRows = XsdBinding.bindBoolean(_cbuf10, _off10, _len10);
		
		// selectLockedCells is bound from the literal false.
		StringBuffer tmpsb11 = new StringBuffer("false");
		StringBuffer _cbuf11 = tmpsb11;
		int _off11 = 0;
		int _len11 = tmpsb11.length();
		defaultSelectLockedCells = XsdBinding.bindBoolean(_cbuf11, _off11, _len11);
		
		// sort, autoFilter and pivotTables are bound from the literal true.
		StringBuffer tmpsb12 = new StringBuffer("true");
		StringBuffer _cbuf12 = tmpsb12;
		int _off12 = 0;
		int _len12 = tmpsb12.length();
		defaultSort = XsdBinding.bindBoolean(_cbuf12, _off12, _len12);
		
		StringBuffer tmpsb13 = new StringBuffer("true");
		StringBuffer _cbuf13 = tmpsb13;
		int _off13 = 0;
		int _len13 = tmpsb13.length();
		defaultAutoFilter = XsdBinding.bindBoolean(_cbuf13, _off13, _len13);
		
		StringBuffer tmpsb14 = new StringBuffer("true");
		StringBuffer _cbuf14 = tmpsb14;
		int _off14 = 0;
		int _len14 = tmpsb14.length();
		defaultPivotTables = XsdBinding.bindBoolean(_cbuf14, _off14, _len14);
		
		// selectUnlockedCells is bound from the literal false.
		StringBuffer tmpsb15 = new StringBuffer("false");
		StringBuffer _cbuf15 = tmpsb15;
		int _off15 = 0;
		int _len15 = tmpsb15.length();
		defaultSelectUnlockedCells = XsdBinding.bindBoolean(_cbuf15, _off15, _len15);
		
		// Set only after every binding has returned, so if bindBoolean throws, the flag stays
		// false and the next restoreDefaults tries again.
		defaultsInitialized = true;
	}
	
	/**
	 * Requires sendEvent to have set cursor first. It resets defaults and then applies each
	 * attribute the cursor reports, keyed by its numeric kind.
	 */
	public final void readAttributes() throws IOException {
		// Makes repeated calls within one load cheap and keeps an earlier parse from being
		// overwritten.
		if(loaded) return;
		loaded = true;
		modified = false;
		XmlCursor cursor = this.cursor;
		// The cursor itself is the lookup handed to restoreDefaults.
		restoreDefaults(cursor);
		final ElementInfo elementTmp = cursor.getElementAttributeIds(transform);
		for(int i = 0; i < elementTmp.attributeCount; i++) {
			ElementInfo.AttributeInfo atr = elementTmp.attributes[i];
			// The value is a slice of the element's shared buffer, given as an offset and a length
			// rather than as a separate string.
			final StringBuffer _cbuf = atr.element.buf;
			final int _off = atr.valueOffset;
			final int _len = atr.valueLength;
			// Kinds with no case here are ignored. If the same kind appears twice, the later one
			// overwrites the earlier value.
			switch(atr.kind) {
				case 1156:
				hasPassword = true;
				// Hex text is decoded into a ByteBuffer; writeAttributes uses HexCodec.encode to
				// write it back.
				ByteBuffer _passwordTmp = HexCodec.decode(_cbuf,  _off,  _len);
				password = _passwordTmp;
				break;
				case 1157:
				hasAlgorithmName = true;
				// End index is offset plus length; for example, offset 40 and length 7 take
				// characters 40 through 46.
				String _algorithmNameTmp = _cbuf.substring(_off, _off + _len);
				algorithmName = _algorithmNameTmp;
				break;
				case 1158:
				hasHashValue = true;
				// Base64 text is decoded into a ByteBuffer; saltValue is handled the same way
				// below.
				ByteBuffer _hashValueTmp = Base64Codec.decode(_cbuf,  _off,  _len);
				hashValue = _hashValueTmp;
				 break;
				case 1159:
				hasSaltValue = true;
				ByteBuffer _saltValueTmp = Base64Codec.decode(_cbuf,  _off,  _len);
				saltValue = _saltValueTmp;
				break;
				case 1160:
				// The flag is set before parsing and cleared again in the catch block, so only a
				// value that parses keeps hasSpinCount true.
				hasSpinCount = true;
				try {
				// Long.parseLong accepts decimal text such as "100000", which gives 100000; text
				// such as "1e5", or a number beyond the long range, throws NumberFormatException.
				long _spinCountTmp = Long.parseLong(_cbuf.substring(_off, _off + _len));
				spinCount = _spinCountTmp;
				} catch(NumberFormatException _e) {
				hasSpinCount = false;
				}
				break;
				case 328:
				hasSheet = true;
				// This and every boolean case below use bindBoolean on the same buffer slice, then
				// set the matching has-flag so the value is written back.
				boolean _sheetTmp = XsdBinding.bindBoolean(_cbuf,  _off,  _len);
				sheet = _sheetTmp;
				break;
				case 892:
				hasScenarios = true;
				boolean _scenariosTmp = XsdBinding.bindBoolean(_cbuf,  _off,  _len);
				scenarios = _scenariosTmp;
				break;
				case 1161:
				hasObjects = true;
				boolean _objectsTmp = XsdBinding.bindBoolean(_cbuf,  _off,  _len);
				objects = _objectsTmp;
				 break;
				case 1162:
				hasFormatCells = true;
				boolean _formatCellsTmp = XsdBinding.bindBoolean(_cbuf,  _off,  _len);
				formatCells = _formatCellsTmp;
				 break;
				case 1163:
				hasFormatColumns = true;
				boolean _formatColumnsTmp = XsdBinding.bindBoolean(_cbuf,  _off,  _len);
				formatColumns = _formatColumnsTmp;
				break;
				case 1164:
				hasFormatRows = true;
				boolean _formatRowsTmp = XsdBinding.bindBoolean(_cbuf,  _off,  _len);
				formatRows = _formatRowsTmp;
				break;
				case 1165:
				hasInsertColumns = true;
				boolean _insertColumnsTmp = XsdBinding.bindBoolean(_cbuf,  _off,  _len);
				insertColumns = _insertColumnsTmp;
				break;
				case 1166:
				hasInsertRows = true;
				boolean _insertRowsTmp = XsdBinding.bindBoolean(_cbuf,  _off,  _len);
				insertRows = _insertRowsTmp;
				break;
				case 1167:
				hasInsertHyperlinks = true;
				boolean _insertHyperlinksTmp = XsdBinding.bindBoolean(_cbuf,  _off,  _len);
				insertHyperlinks = _insertHyperlinksTmp;
				break;
				case 1168:
				hasDeleteColumns = true;
				boolean _deleteColumnsTmp = XsdBinding.bindBoolean(_cbuf,  _off,  _len);
				deleteColumns = _deleteColumnsTmp;
				break;
				case 1169:
				hasDeleteRows = true;
				boolean _deleteRowsTmp = XsdBinding.bindBoolean(_cbuf,  _off,  _len);
				deleteRows = _deleteRowsTmp;
				break;
				case 1170:
				hasSelectLockedCells = true;
				boolean _selectLockedCellsTmp = XsdBinding.bindBoolean(_cbuf,  _off,  _len);
				selectLockedCells = _selectLockedCellsTmp;
				break;
				case 1171:
				hasSort = true;
				boolean _sortTmp = XsdBinding.bindBoolean(_cbuf,  _off,  _len);
				sort = _sortTmp;
				break;
				case 623:
				hasAutoFilter = true;
				boolean _autoFilterTmp = XsdBinding.bindBoolean(_cbuf,  _off,  _len);
				autoFilter = _autoFilterTmp;
				 break;
				case 1172:
				hasPivotTables = true;
				boolean _pivotTablesTmp = XsdBinding.bindBoolean(_cbuf,  _off,  _len);
				pivotTables = _pivotTablesTmp;
				 break;
				case 1173:
				hasSelectUnlockedCells = true;
				boolean _selectUnlockedCellsTmp = XsdBinding.bindBoolean(_cbuf,  _off,  _len);
				selectUnlockedCells = _selectUnlockedCellsTmp;
				break;
			}// switch
		}
	}
	
	@Override
	public final void unbind() throws IOException {
		// Only an element that was loaded is written back, and clearing loaded stops a second call
		// from writing it again.
		if(!loaded) return;
		loaded = false;
		XmlCursor cursor = this.cursor;
		// Both locals take the ElementInfo at the cursor's current level, so the same element is
		// passed in both roles.
		ElementInfo _parent = cursor.levels[cursor.elementLevel].element;
		ElementInfo _this = cursor.levels[cursor.elementLevel].element;
		// Called on the element's buffer before the fields are serialized into it.
		cursor.protectBuffer(_parent.buf);
		// Passes the cursor, as the lookup, together with the current element.
		writeAttributes(cursor, _this, _parent);
	}
	
	/**
	 * Builds an element from scratch in info: the local name first, then an optional namespace
	 * prefix, then the attributes.
	 */
	@Override
	public final void write(TransformLookup lookup, NamespaceResolver nsResolver, XmlNamespace defNs, String localName, ElementInfo info) throws IOException {
		// Clears earlier content so that the offsets below start from the beginning of the buffer.
		info.reset();
		info.elementOffset = 0;
		// With an empty buffer, a localName of 15 characters gives elementOffset 0 and
		// elementLength 15.
		info.buf.append(localName);
		info.elementLength = info.buf.length();
		XmlNamespace _uri = info.elementNamespace = defNs;
		// Namespaces are compared by reference; the default namespace needs no prefix, so
		// prefixLength is 0.
		if(_uri == info.defaultNamespace) {
			info.prefixLength = 0;
		} else {
			// The prefix is stored after the name; for example, a 1-character prefix after a
			// 15-character name gives prefixOffset 15 and prefixLength 1.
			String prefix = info.mapNamespace(_uri, nsResolver);
			info.prefixOffset = info.buf.length();
			info.buf.append(prefix);
			info.prefixLength = info.buf.length() - info.prefixOffset;
		}
		// Attribute values and names are appended after the name and the prefix.
		writeAttributes(lookup, nsResolver, info);
	}
	
	/**
	 * Rebuilds the attribute list from position 0 in a fixed order: the five hash and password
	 * attributes, then the 16 booleans. At most 21 slots are used, so info.attributes must have at
	 * least that many entries when every flag is set. Existing AttributeInfo objects are reused,
	 * and new ones are created only for null slots.
	 */
	public final void writeAttributes(TransformLookup lookup, NamespaceResolver nsResolver, ElementInfo info) throws IOException {
		info.modified = true;
		Object objTmp = null;
		// Resetting the count overwrites earlier slots instead of adding to them.
		info.attributeCount = 0;
		// When hasPassword is set but password is null, the attribute is still emitted, with an
		// empty value of length 0.
		if(hasPassword) {
			// Slots are created lazily once and reused on later writes, which avoids allocating on
			// every serialization.
			if(info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
			ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			// Every attribute written here gets kind 0, not the kind numbers used when parsing.
			attr.kind = 0;
			StringBuffer buf = info.buf;
			// The value is appended before the name. If buf has length 30 and the hex text is 4
			// characters, the value covers 30 to 33 and the name starts at 34.
			attr.valueOffset = buf.length();
			if(password != null) HexCodec.encode(password, buf);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("password");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			// No prefix and the unknown namespace mark each attribute as unqualified.
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasAlgorithmName) {
			if(info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
			ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = info.buf;
			attr.valueOffset = buf.length();
			// A null algorithmName produces an empty value but keeps the attribute.
			if(algorithmName != null) buf.append(algorithmName);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("algorithmName");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasHashValue) {
			if(info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
			ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = info.buf;
			attr.valueOffset = buf.length();
			// Written as Base64, the same form it was decoded from.
			if(hashValue != null) Base64Codec.encode(hashValue, buf);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("hashValue");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasSaltValue) {
			if(info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
			ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = info.buf;
			attr.valueOffset = buf.length();
			if(saltValue != null) Base64Codec.encode(saltValue, buf);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("saltValue");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasSpinCount) {
			if(info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
			ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = info.buf;
			attr.valueOffset = buf.length();
			// StringBuffer.append(long) writes decimal digits; 100000 gives a value length of 6.
			buf.append(spinCount);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("spinCount");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasSheet) {
			if(info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
			ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = info.buf;
			attr.valueOffset = buf.length();
			// StringBuffer.append(boolean) writes "true" or "false". From buffer length 10, "true"
			// takes offsets 10 to 13 (valueLength 4), and "sheet" then gives nameOffset 14 and
			// nameLength 5.
			buf.append(sheet);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("sheet");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasObjects) {
			if(info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
			ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = info.buf;
			attr.valueOffset = buf.length();
			buf.append(objects);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("objects");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasScenarios) {
			if(info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
			ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = info.buf;
			attr.valueOffset = buf.length();
			buf.append(scenarios);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("scenarios");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasFormatCells) {
			if(info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
			ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = info.buf;
			attr.valueOffset = buf.length();
			buf.append(formatCells);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("formatCells");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasFormatColumns) {
			if(info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
			ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = info.buf;
			attr.valueOffset = buf.length();
			buf.append(formatColumns);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("formatColumns");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasFormatRows) {
			if(info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
			ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = info.buf;
			attr.valueOffset = buf.length();
			buf.append(formatRows);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("formatRows");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasInsertColumns) {
			if(info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
			ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = info.buf;
			attr.valueOffset = buf.length();
			buf.append(insertColumns);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("insertColumns");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasInsertRows) {
			if(info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
			ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = info.buf;
			attr.valueOffset = buf.length();
			buf.append(insertRows);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("insertRows");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasInsertHyperlinks) {
			if(info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
			ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = info.buf;
			attr.valueOffset = buf.length();
			buf.append(insertHyperlinks);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("insertHyperlinks");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasDeleteColumns) {
			if(info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
			ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = info.buf;
			attr.valueOffset = buf.length();
			buf.append(deleteColumns);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("deleteColumns");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasDeleteRows) {
			if(info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
			ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = info.buf;
			attr.valueOffset = buf.length();
			buf.append(deleteRows);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("deleteRows");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasSelectLockedCells) {
			if(info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
			ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = info.buf;
			attr.valueOffset = buf.length();
			buf.append(selectLockedCells);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("selectLockedCells");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasSort) {
			if(info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
			ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = info.buf;
			attr.valueOffset = buf.length();
			// Booleans are written even when they equal their defaults, as long as the element
			// carried them.
			buf.append(sort);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("sort");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasAutoFilter) {
			if(info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
			ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = info.buf;
			attr.valueOffset = buf.length();
			buf.append(autoFilter);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("autoFilter");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasPivotTables) {
			if(info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
			ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = info.buf;
			attr.valueOffset = buf.length();
			buf.append(pivotTables);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("pivotTables");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasSelectUnlockedCells) {
			if(info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
			ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = info.buf;
			attr.valueOffset = buf.length();
			buf.append(selectUnlockedCells);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("selectUnlockedCells");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
	}
	
	/**
	 * Object.clone copies the fields shallowly, so the ByteBuffers and algorithmName are shared
	 * with the original. The copy gets no cursor, so it must pass through sendEvent before
	 * readAttributes or unbind.
	 */
	@Override
	public final Object clone() {
		try {
			SheetProtection o = (SheetProtection)super.clone();
			o.cursor = null;
			return o;
		} catch(CloneNotSupportedException e) {
			// Unreachable in practice, because the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}
	
	/**
	 * This type declares no variables, so the hook does nothing.
	 */
	@Override
	public void setVariables(XmlCursor cursor) throws IOException {}
	
	/**
	 * Stores the cursor for later readAttributes and unbind calls, then reports the element start.
	 */
	@Override
	public final void sendEvent(XmlCursor cursor) throws IOException {
		this.cursor = cursor;
		ParseState state = cursor.levels[cursor.elementLevel];
		// A handler registered for the spreadsheet namespace must be a SpreadsheetEventHandler,
		// because it is cast to that type.
		ElementEventListener eventHandler2 = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if(eventHandler2 != null) {
			SpreadsheetEventHandler eventHandler = (SpreadsheetEventHandler)eventHandler2;
			// The handler receives this object, so it can call readAttributes to get the typed
			// fields.
			eventHandler.handle(state.elementId, state.element, this);
			// The level's namespaceHandler records the handler that took the start event.
			state.namespaceHandler = eventHandler;
		} else {
			// Without a spreadsheet handler, the element goes to the cursor's generic listener as
			// raw element info.
			cursor.eventHandler.startElement(state.element);
		}
	}
	
	/**
	 * Reports the element end to the same kind of handler that sendEvent chose.
	 */
	@Override
	public final void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState state = cursor.levels[cursor.elementLevel];
		ElementEventListener eventHandler2 = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if(eventHandler2 != null) {
			SpreadsheetEventHandler eventHandler = (SpreadsheetEventHandler)eventHandler2;
			eventHandler.endSheetProtection(state.elementId, state.element);
		} else {
			cursor.eventHandler.endElement(state.element);
		}
	}
	
	// Keeps the bound cursor and makes it active again.
	@Override
	public boolean resolveRef(XmlCursor cursor, int depth, StreamState state) throws IOException { XmlCursor thisCursor = this.cursor; this.cursor = thisCursor; this.cursor.makeActive(); return false; }
	
	/**
	 * This element declares no children. The method always returns 0 and may first consume an end
	 * tag.
	 */
	@Override
	public final int moveNextChild(XmlCursor cursor) throws IOException {
		// Looks at the ElementInfo one index below the current level; an empty element there has
		// no end tag to read.
		if(!cursor.levels[cursor.elementLevel-1].element.elementEmpty) {
			// The end is read only when elementLevel is above 2.
			if(cursor.elementLevel > 2) cursor.readElementEnd(false);
		}
		return 0;
	}
	
	/**
	 * Reports the flag that readAttributes resets to false.
	 */
	@Override
	public boolean isModified() { return modified; }
	
}
