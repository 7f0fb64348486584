/*
 * Binds a workbook revision element, turning its attributes into typed fields and walking its
 * children with a small state machine. After sendEvent saves the cursor, readAttributes parses the
 * attribute list once per read, and unbind or write rebuild the attributes from the fields into
 * the element's buffer. Four attributes are always written. Three more are written only when their
 * has-flag is set; each parse clears these flags and sets them only for values that were present
 * and, for the numbers, parsed. moveNextChild expects one required child followed by up to two
 * optional ones, in a fixed order.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import javax.xml.datatype.XMLGregorianCalendar;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

public final class WorkbookRevision implements Cloneable, CursorState {
	public WorkbookRevision(MsooxSpreadsheetTransform transform) {this.transform = transform;}
	public WorkbookRevision() {this.transform = null;}

	@Override
	public final void readData(XmlCursor _fileReader) throws IOException {this.parsed = false;}
	/**
	 * Clears the three presence flags before each parse so values from an earlier element do not
	 * carry over; the first call also marks the instance initialized.
	 */
	public final void resetFlags(TransformLookup s) throws IOException {
		if (this.initialized == false) markInitialized(s);
		this.hasId = false;
		this.hasMinRId = false;
		this.hasMaxRId = false;}
	private void markInitialized(TransformLookup s) throws IOException {
		this.initialized = true;}
	@Override
	public boolean isModified() {return this.modified;}

	public final void readAttributes() throws IOException {
		// The guard makes parsing happen once until readData clears parsed again; modified is
		// reset with each parse.
		if (this.parsed == true) return;
		this.parsed = true;
		this.modified = false;

		int i, attrLim;
		XmlCursor _fileReader = this.reader;
		ElementInfo elementAttributeIds;
		resetFlags(_fileReader);
		// Attributes are fetched through the transform and dispatched on their kind code. A kind
		// with no case is ignored, and a repeated attribute overwrites the earlier value.
		elementAttributeIds = _fileReader.getElementAttributeIds(this.transform);
		for (i = 0, attrLim = elementAttributeIds.attributeCount; i < attrLim; i++) {
			ElementInfo.AttributeInfo attribute = elementAttributeIds.attributes[i];
			// Each value is a slice of the owning element's buffer, given by offset and length.
			StringBuffer buf = attribute.element.buf;
			int offset = attribute.valueOffset;
			int length = attribute.valueLength;
			switch (attribute.kind) {
			case 135:
				this.guid = buf.substring(offset, offset + length); break;
			case 791:
				this.dateTime = XsdBinding.bindDateTime(buf, offset, length); break;
			case 792:
				// An unparsable number falls back to 0 here, so maxSheetId is still written; e.g.
				// "12x" gives 0.
				try {this.maxSheetId = Long.parseLong(buf.substring(offset, offset + length));} catch (NumberFormatException _e) {this.maxSheetId = 0L;} break;
			case 793:
				this.userName = buf.substring(offset, offset + length); break;
			case 8188:
				this.hasId = true;
				this.id = buf.substring(offset, offset + length); break;
			case 794:
				this.hasMinRId = true;
				// For the optional numbers a parse failure, including a value beyond the long
				// range, clears the flag set just above. So minRId="abc" leaves hasMinRId false,
				// and the attribute is not written back.
				try {this.minRId = Long.parseLong(buf.substring(offset, offset + length));} catch (NumberFormatException _e) {this.hasMinRId = false;} break;
			case 795:
				this.hasMaxRId = true;
				try {this.maxRId = Long.parseLong(buf.substring(offset, offset + length));} catch (NumberFormatException _e) {this.hasMaxRId = false;} break;
			}
		}
	}

	@Override
	public final void unbind() throws IOException {
		if (this.parsed == false) return;
		this.parsed = false;
		XmlCursor writer = this.reader;
		ElementInfo element = writer.levels[writer.elementLevel].element;
		// The same level's ElementInfo is used both as the element and as the namespace resolver
		// argument.
		ElementInfo resolver = writer.levels[writer.elementLevel].element;
		writer.protectBuffer(element.buf);
		writeAttributes(writer, resolver, element);}

	@Override
	public final void write(TransformLookup _s, NamespaceResolver _nsh, XmlNamespace prefixNS, String localName, ElementInfo element) throws IOException {
		element.reset();
		element.elementOffset = 0;
		element.buf.append(localName);
		element.elementLength = element.buf.length();
		element.elementNamespace = prefixNS;
		if (element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0;
		else {
			final String prefix = element.mapNamespace(element.elementNamespace, _nsh);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeAttributes(_s, _nsh, element);
	}
	public final void writeAttributes(TransformLookup _s, NamespaceResolver _nsh, ElementInfo element) throws IOException {
		element.modified = true;
		StringBuffer buf = null;
		// The list is rebuilt from slot 0, reusing allocated AttributeInfo objects. guid,
		// dateTime, maxSheetId and userName are always emitted, and a null String or date gives an
		// empty value.
		element.attributeCount = 0;
		if (element.attributes[element.attributeCount] == null)
			element.attributes[element.attributeCount] = element.newAttribute();

		ElementInfo.AttributeInfo guidAttribute = element.attributes[element.attributeCount];
		++element.attributeCount;
		guidAttribute.kind = 0;
		buf = element.buf;
		// Each attribute appends its value and then its name to the shared buffer and records both
		// spans; e.g. at buffer length 20 a 38-char guid spans 20 to 58 and "guid" spans 58 to 62.
		guidAttribute.valueOffset = buf.length();
		if (this.guid != null) buf.append(this.guid);
		guidAttribute.valueLength = buf.length() - guidAttribute.valueOffset;
		guidAttribute.nameOffset = buf.length();
		buf.append("guid");
		guidAttribute.nameLength = buf.length() - guidAttribute.nameOffset;
		guidAttribute.prefixLength = 0;
		guidAttribute.namespace = XmlNamespace.unknownNamespace;

		if (element.attributes[element.attributeCount] == null)
			element.attributes[element.attributeCount] = element.newAttribute();
		ElementInfo.AttributeInfo dateTimeAttribute = element.attributes[element.attributeCount];
		++element.attributeCount;
		dateTimeAttribute.kind = 0;
		buf = element.buf;
		dateTimeAttribute.valueOffset = buf.length();
		if (this.dateTime != null) XsdBinding.unbindDateTime(this.dateTime, buf);
		dateTimeAttribute.valueLength = buf.length() - dateTimeAttribute.valueOffset;
		dateTimeAttribute.nameOffset = buf.length();
		buf.append("dateTime");
		dateTimeAttribute.nameLength = buf.length() - dateTimeAttribute.nameOffset;
		dateTimeAttribute.prefixLength = 0;
		dateTimeAttribute.namespace = XmlNamespace.unknownNamespace;

		if (element.attributes[element.attributeCount] == null)
			element.attributes[element.attributeCount] = element.newAttribute();
		ElementInfo.AttributeInfo maxSheetIdAttribute = element.attributes[element.attributeCount];
		++element.attributeCount;
		maxSheetIdAttribute.kind = 0;
		buf = element.buf;
		maxSheetIdAttribute.valueOffset = buf.length();
		// The long is appended in decimal, so the default 0 writes "0".
		buf.append(this.maxSheetId);
		maxSheetIdAttribute.valueLength = buf.length() - maxSheetIdAttribute.valueOffset;
		maxSheetIdAttribute.nameOffset = buf.length();
		buf.append("maxSheetId");
		maxSheetIdAttribute.nameLength = buf.length() - maxSheetIdAttribute.nameOffset;
		maxSheetIdAttribute.prefixLength = 0;
		maxSheetIdAttribute.namespace = XmlNamespace.unknownNamespace;

		if (element.attributes[element.attributeCount] == null)
			element.attributes[element.attributeCount] = element.newAttribute();
		ElementInfo.AttributeInfo userNameAttribute = element.attributes[element.attributeCount];
		++element.attributeCount;
		userNameAttribute.kind = 0;
		buf = element.buf;
		userNameAttribute.valueOffset = buf.length();
		if (this.userName != null) buf.append(this.userName);
		userNameAttribute.valueLength = buf.length() - userNameAttribute.valueOffset;
		userNameAttribute.nameOffset = buf.length();
		buf.append("userName");
		userNameAttribute.nameLength = buf.length() - userNameAttribute.nameOffset;
		userNameAttribute.prefixLength = 0;
		userNameAttribute.namespace = XmlNamespace.unknownNamespace;

		// The optional attributes follow in a fixed order (id, minRId, maxRId), so attributeCount
		// ends between 4 and 7.
		if (this.hasId) {
			// r:id, written with the relationship namespace prefix
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();

			final ElementInfo.AttributeInfo idAttribute = element.attributes[element.attributeCount];
			++element.attributeCount;
			idAttribute.kind = 0;
			buf = element.buf;
			idAttribute.valueOffset = buf.length();
			if (this.id != null) buf.append(this.id);
			idAttribute.valueLength = buf.length() - idAttribute.valueOffset;
			idAttribute.nameOffset = buf.length();
			buf.append("id");
			idAttribute.nameLength = buf.length() - idAttribute.nameOffset;
			idAttribute.namespace = XmlNamespace.openxml_office_relref;
			// Unlike the other attributes, the prefix here is resolved from the namespace and
			// appended after the name, giving the buffer order value, name, prefix.
			final String prefix = element.mapNamespace(idAttribute.namespace, _nsh);
			idAttribute.prefixOffset = buf.length();
			buf.append(prefix);
			idAttribute.prefixLength = buf.length() - idAttribute.prefixOffset;
		}
		if (this.hasMinRId) {
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			ElementInfo.AttributeInfo minRIdAttribute = element.attributes[element.attributeCount];
			++element.attributeCount;
			minRIdAttribute.kind = 0;
			buf = element.buf;
			minRIdAttribute.valueOffset = buf.length();
			// minRId and maxRId are written as decimal longs, and only when their flags hold.
			buf.append(this.minRId);
			minRIdAttribute.valueLength = buf.length() - minRIdAttribute.valueOffset;
			minRIdAttribute.nameOffset = buf.length();
			buf.append("minRId");
			minRIdAttribute.nameLength = buf.length() - minRIdAttribute.nameOffset;
			minRIdAttribute.prefixLength = 0;
			minRIdAttribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (this.hasMaxRId) {
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			ElementInfo.AttributeInfo maxRIdAttribute = element.attributes[element.attributeCount];
			++element.attributeCount;
			maxRIdAttribute.kind = 0;
			buf = element.buf;
			maxRIdAttribute.valueOffset = buf.length();
			buf.append(this.maxRId);
			maxRIdAttribute.valueLength = buf.length() - maxRIdAttribute.valueOffset;
			maxRIdAttribute.nameOffset = buf.length();
			buf.append("maxRId");
			maxRIdAttribute.nameLength = buf.length() - maxRIdAttribute.nameOffset;
			maxRIdAttribute.prefixLength = 0;
			maxRIdAttribute.namespace = XmlNamespace.unknownNamespace;
		}
	}

	@Override
	public void setVariables(XmlCursor _fileReader) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor _fileReader) throws IOException {
		this.reader = _fileReader;
		final ParseState level = _fileReader.levels[_fileReader.elementLevel];
		final ElementEventListener namespaceHandler = _fileReader.getEventHandler(XmlNamespace.openxml_spreadsheet);
		// When a spreadsheet handler is registered it receives this binding and is also recorded
		// on the level; otherwise only a generic start event is sent.
		if (namespaceHandler != null) {
			((SpreadsheetEventHandler) namespaceHandler).handle(level.elementId, level.element, this);
			level.namespaceHandler = namespaceHandler;
		} else
			_fileReader.eventHandler.startElement(level.element);
	}
	@Override
	public final void sendEndEvent(XmlCursor _fileReader) throws IOException {
		final ParseState level = _fileReader.levels[_fileReader.elementLevel];
		final ElementEventListener namespaceHandler = _fileReader.getEventHandler(XmlNamespace.openxml_spreadsheet);
		// End events follow the same handler choice as sendEvent.
		if (namespaceHandler != null)
			((SpreadsheetEventHandler) namespaceHandler).endWorkbookRevision(level.elementId, level.element);
		else
			_fileReader.eventHandler.endElement(level.element);
	}

	@Override
	public final Object clone() {
		try {
			// The shallow copy has its cursor cleared, so it holds none until its own sendEvent
			// runs.
			WorkbookRevision tmp = (WorkbookRevision) super.clone();
			tmp.reader = null;
			return(tmp);
		} catch (CloneNotSupportedException _shouldnothappen) {throw new Error("Can't happen???");}
	}

	@Override
	public boolean resolveRef(XmlCursor _context, int _index, StreamState _s) throws IOException {
		boolean resolved = false;
		// reactivate the cursor this element was read from
		XmlCursor reader = this.reader;
		this.reader = reader;
		// This always returns false and depends on reader having been set by sendEvent, which a
		// clone lacks.
		this.reader.makeActive();
		return resolved;}

	final MsooxSpreadsheetTransform transform;

public boolean parsed;
public boolean modified;
private boolean initialized;

public long maxRId;
public boolean hasMaxRId;
public long minRId;
public boolean hasMinRId;
public String id;
public boolean hasId;
public String userName;
public XMLGregorianCalendar dateTime;
public long maxSheetId;
public String guid;
public XmlCursor reader;

	@Override
	public final int moveNextChild(XmlCursor _fileReader) throws IOException {
				// The value -1 keeps the loop running; any value of 0 or more set by a state ends
				// the loop and is returned.
				int nextMoveSignal = -1;
				final ParseState level = _fileReader.levels[_fileReader.elementLevel];
				// Nothing is read when the element at the previous level is empty.
				if (_fileReader.levels[_fileReader.elementLevel-1].element.elementEmpty) return(0);
				// Reads the next child; the same three codes are passed to this read and to every
				// invalidElement call. A null result ends the walk with 0.
				ElementInfo element2 = _fileReader.readElementWithMC(this.transform, false, 17612, 17613, 17614);
				if (element2 == null) return(0);
				level.inPreorder = false;
				// A break inside the switch only leaves the switch. The loop then repeats, with
				// the replacement element returned by invalidElement, until some state sets
				// nextMoveSignal.
				while (nextMoveSignal < 0) switch (level.elementState) {
				// State 0 accepts only the end of the children and returns 0; any other element is
				// handed to invalidElement.
				case 0: if (element2 != ElementInfo.NOELEMENT) {element2 = _fileReader.invalidElement(element2, 17612, 17613, 17614); break;} nextMoveSignal = 0; break;
				// State 1 sets up recovery and falls through into the check for the required first
				// child.
				case 1: level.recoveryState = 2; level.recoveryIndex = 0; //$FALL-THROUGH$
				case 2: case 3:
				// Running out of children before the required one logs a warning, marks the scrub
				// context's XML as invalid and retries in state 0, which then returns 0.
				if (element2 == ElementInfo.NOELEMENT) {
					if (_fileReader.hasLogger())
						_fileReader.getLogger().logWarning("The element '"+_fileReader.getFullPath()+"' ended invalidly");
					if (_fileReader.hasScrubContext()) _fileReader.getScrubContext().hasInvalidXML = true;
					level.elementState = 0; continue;
				}
				// The first child must be qualified and of kind 2789; it is set up with the
				// definedNames42 binding, and the state advances to 4.
				if (element2.elementKind != 2789) {element2 = _fileReader.invalidElement(element2, 17612, 17613, 17614); break;}
				if (element2.qualified == false) {element2 = _fileReader.invalidElement(element2, 17612, 17613, 17614); break;}
				level.elementState = 4;
				nextMoveSignal = _fileReader.setupElement(2789, transform.definedNames42); break;
				case 4:
				// This child is optional: any other kind restores elementIndex from saveCount2 and
				// re-examines the same element in state 5. So a kind-2003 element arriving here
				// goes straight on to the last slot.
				if (element2.elementKind != 2790) {level.elementIndex = level.saveCount2; level.elementState = 5; break;}
				if (element2 == ElementInfo.NOELEMENT) {
					if (_fileReader.hasLogger())
						_fileReader.getLogger().logWarning("The element '"+_fileReader.getFullPath()+"' ended invalidly");
					if (_fileReader.hasScrubContext()) _fileReader.getScrubContext().hasInvalidXML = true;
					{level.elementState = 0; continue;}
				}
				if (element2.elementKind != 2790) {element2 = _fileReader.invalidElement(element2, 17612, 17613, 17614); break;}
				if (element2.qualified == false) {element2 = _fileReader.invalidElement(element2, 17612, 17613, 17614); break;}
				{level.elementState = 5; nextMoveSignal = _fileReader.setupElement(2790, transform.reviewedRevisionsType); break;}
				case 5:
				// This last child is also optional: any other kind restores elementIndex and moves
				// to state 0, where a remaining element is treated as invalid.
				if (element2.elementKind != 2003) {level.elementIndex = level.saveCount2; level.elementState = 0; break;}
				if (element2 == ElementInfo.NOELEMENT) {
					if (_fileReader.hasLogger())
						_fileReader.getLogger().logWarning("The element '"+_fileReader.getFullPath()+"' ended invalidly");
					if (_fileReader.hasScrubContext()) _fileReader.getScrubContext().hasInvalidXML = true;
					{level.elementState = 0; continue;}
				}
				if (element2.elementKind != 2003) {element2 = _fileReader.invalidElement(element2, 17612, 17613, 17614); break;}
				if (element2.qualified == false) {element2 = _fileReader.invalidElement(element2, 17612, 17613, 17614); break;}
				{level.elementState = 0; nextMoveSignal = _fileReader.setupElement(2003, transform.lastChildElement); break;}
				// An unknown state is reset to 0, and the loop continues from there.
				default: _fileReader.levels[_fileReader.elementLevel].elementState = 0; break;
				}
				return nextMoveSignal;
}

}
