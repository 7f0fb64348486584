/*
 * Holds the attribute values of one data-field element, writes them back into an ElementInfo, and
 * walks that element's children with a small state machine. write rebuilds the tag name and
 * optional prefix in the element's buffer and then calls writeAttributes. unbind does the same
 * attribute rewrite against the element at the cursor's current level, but only while pending is
 * set. sendEvent stores the cursor in reader, which unbind and resolveRef read later, so sendEvent
 * must run before either of them. moveNextChild reads child elements one at a time and moves
 * level.elementState through states 0 to 4, passing each accepted child to setupElement.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class DataFieldHandler implements Cloneable, CursorState {

	/**
	 * Supplies the enumeration for the type attribute and the objects passed to setupElement; it
	 * is null when the no-argument constructor is used, and writeAttributes dereferences it on
	 * every call.
	 */
	final MsooxSpreadsheetTransform transform;

	/**
	 * Marks a deferred attribute rewrite; unbind acts only while it is true and clears it first,
	 * and readData clears it without writing anything.
	 */
	public boolean pending;

	/**
	 * Returned by isModified; no method in this class assigns it.
	 */
	public boolean modified;

	private boolean ready = false;
	/**
	 * Values written as attributes: fieldValue, typeIndex and id are emitted on every call, and
	 * each other value only when its matching has-flag is true.
	 */
	public long fieldValue;
	public long mpFieldValue;
	public boolean hasMpFld;
	/**
	 * Index handed to the transform's data-field type enumeration, which appends the matching text
	 * as the type attribute's value.
	 */
	public int typeIndex;
	public int evalOrder;
	public boolean hasEvalOrder;
	public long id;
	public long iMeasureHier;
	public boolean hasIMeasureHier;
	public long iMeasureFld;
	public boolean hasIMeasureFld;
	public String name;
	public boolean hasName;
	public String description;
	public boolean hasDescription;
	public String stringValue1;
	public boolean hasStringValue1;
	public String stringValue2;
	public boolean hasStringValue2;

	/**
	 * Cursor captured by sendEvent; clone sets it to null so a copy never shares it.
	 */
	public XmlCursor reader;

	public DataFieldHandler(final MsooxSpreadsheetTransform transform) {
		this.transform = transform;
	}

	public DataFieldHandler() {
		this.transform = null;
	}

	/**
	 * Drops any pending rewrite without touching the element.
	 */
	@Override
	public final void readData(final XmlCursor reader) throws IOException {
		pending = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	/**
	 * Both element variables read the same level slot, so they refer to the same ElementInfo, and
	 * the cursor serves as both lookup and resolver; protectBuffer runs on that buffer before the
	 * attributes are appended to it.
	 */
	@Override
	public final void unbind() throws IOException {
		if (!pending)
			return;
		pending = false;
		final XmlCursor reader = this.reader;
		final ElementInfo element = reader.levels[reader.elementLevel].element;
		final ElementInfo currentElement = reader.levels[reader.elementLevel].element;
		reader.protectBuffer(element.buf);
		writeAttributes(reader, currentElement, element);
	}

	@Override
	public final void write(final TransformLookup transformLookup, final NamespaceResolver writer, final XmlNamespace namespace, final String tagName,
			final ElementInfo element) throws IOException {
		// Resetting first puts the tag name at offset 0, so elementLength equals the buffer length
		// right after the append.
		element.reset();
		element.elementOffset = 0;
		element.buf.append(tagName);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		// No prefix is recorded for the default namespace; otherwise the mapped prefix is appended
		// after the tag name and located by prefixOffset and prefixLength.
		if (element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0;
		else {
			final String prefix = element.mapNamespace(element.elementNamespace, writer);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeAttributes(transformLookup, writer, element);
	}

	/**
	 * Each attribute is stored as offsets into the shared element.buf, with the value appended
	 * first and the name right after it; for example, fieldValue 3 on an empty buffer gives a
	 * value at offset 0 with length 1 and the name fld at offset 1 with length 3. attributeCount
	 * restarts at 0, so existing slots are overwritten in place, and a slot is created only when
	 * it is null. Emission order is fld, mpFld, type, evalOrder, id, iMeasureHier, iMeasureFld,
	 * name, description, stringValue1, stringValue2.
	 */
	public final void writeAttributes(final TransformLookup transformLookup, final NamespaceResolver writer, final ElementInfo element)
			throws IOException {
		element.modified = true;
		ElementInfo.AttributeInfo attr;
		StringBuffer buffer;
		element.attributeCount = 0;
		if (element.attributes[element.attributeCount] == null)
			element.attributes[element.attributeCount] = element.newAttribute();
		attr = element.attributes[element.attributeCount];
		++element.attributeCount;
		attr.kind = 0;
		buffer = element.buf;
		attr.valueOffset = buffer.length();
		buffer.append(fieldValue);
		attr.valueLength = buffer.length() - attr.valueOffset;
		attr.nameOffset = buffer.length();
		buffer.append("fld");
		attr.nameLength = buffer.length() - attr.nameOffset;
		attr.prefixLength = 0;
		// Attributes get no prefix and the unknown namespace.
		attr.namespace = XmlNamespace.unknownNamespace;
		if (hasMpFld) {
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			++element.attributeCount;
			attr.kind = 0;
			buffer = element.buf;
			attr.valueOffset = buffer.length();
			buffer.append(mpFieldValue);
			attr.valueLength = buffer.length() - attr.valueOffset;
			attr.nameOffset = buffer.length();
			buffer.append("mpFld");
			attr.nameLength = buffer.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (element.attributes[element.attributeCount] == null)
			element.attributes[element.attributeCount] = element.newAttribute();
		attr = element.attributes[element.attributeCount];
		++element.attributeCount;
		attr.kind = 0;
		buffer = element.buf;
		attr.valueOffset = buffer.length();
		// The enumeration writes its text straight into the buffer, so valueLength is measured
		// from how far the buffer grew.
		transform.dataFieldTypeEnumeration.unmapEnumeration(buffer, typeIndex);
		attr.valueLength = buffer.length() - attr.valueOffset;
		attr.nameOffset = buffer.length();
		buffer.append("type");
		attr.nameLength = buffer.length() - attr.nameOffset;
		attr.prefixLength = 0;
		attr.namespace = XmlNamespace.unknownNamespace;
		if (hasEvalOrder) {
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			++element.attributeCount;
			attr.kind = 0;
			buffer = element.buf;
			attr.valueOffset = buffer.length();
			buffer.append(evalOrder);
			attr.valueLength = buffer.length() - attr.valueOffset;
			attr.nameOffset = buffer.length();
			buffer.append("evalOrder");
			attr.nameLength = buffer.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (element.attributes[element.attributeCount] == null)
			element.attributes[element.attributeCount] = element.newAttribute();
		attr = element.attributes[element.attributeCount];
		++element.attributeCount;
		attr.kind = 0;
		buffer = element.buf;
		attr.valueOffset = buffer.length();
		buffer.append(id);
		attr.valueLength = buffer.length() - attr.valueOffset;
		attr.nameOffset = buffer.length();
		buffer.append("id");
		attr.nameLength = buffer.length() - attr.nameOffset;
		attr.prefixLength = 0;
		attr.namespace = XmlNamespace.unknownNamespace;
		if (hasIMeasureHier) {
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			++element.attributeCount;
			attr.kind = 0;
			buffer = element.buf;
			attr.valueOffset = buffer.length();
			buffer.append(iMeasureHier);
			attr.valueLength = buffer.length() - attr.valueOffset;
			attr.nameOffset = buffer.length();
			buffer.append("iMeasureHier");
			attr.nameLength = buffer.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasIMeasureFld) {
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			++element.attributeCount;
			attr.kind = 0;
			buffer = element.buf;
			attr.valueOffset = buffer.length();
			buffer.append(iMeasureFld);
			attr.valueLength = buffer.length() - attr.valueOffset;
			attr.nameOffset = buffer.length();
			buffer.append("iMeasureFld");
			attr.nameLength = buffer.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasName) {
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			++element.attributeCount;
			attr.kind = 0;
			buffer = element.buf;
			attr.valueOffset = buffer.length();
			// When the flag is set but the string is null, the attribute is still written, with an
			// empty value of length 0.
			if (name != null)
				buffer.append(name);
			attr.valueLength = buffer.length() - attr.valueOffset;
			attr.nameOffset = buffer.length();
			buffer.append("name");
			attr.nameLength = buffer.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasDescription) {
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			++element.attributeCount;
			attr.kind = 0;
			buffer = element.buf;
			attr.valueOffset = buffer.length();
			if (description != null)
				buffer.append(description);
			attr.valueLength = buffer.length() - attr.valueOffset;
			attr.nameOffset = buffer.length();
			buffer.append("description");
			attr.nameLength = buffer.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasStringValue1) {
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			++element.attributeCount;
			attr.kind = 0;
			buffer = element.buf;
			attr.valueOffset = buffer.length();
			if (stringValue1 != null)
				buffer.append(stringValue1);
			attr.valueLength = buffer.length() - attr.valueOffset;
			attr.nameOffset = buffer.length();
			buffer.append("stringValue1");
			attr.nameLength = buffer.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasStringValue2) {
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			++element.attributeCount;
			attr.kind = 0;
			buffer = element.buf;
			attr.valueOffset = buffer.length();
			if (stringValue2 != null)
				buffer.append(stringValue2);
			attr.valueLength = buffer.length() - attr.valueOffset;
			attr.nameOffset = buffer.length();
			buffer.append("stringValue2");
			attr.nameLength = buffer.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
	}

	/**
	 * Field-by-field copy in which only reader is cleared, so the copy needs its own sendEvent
	 * before unbind or resolveRef.
	 */
	@Override
	public final Object clone() {
		try {
			final DataFieldHandler result = (DataFieldHandler) super.clone();
			result.reader = null;
			return result;
		}
		catch (final CloneNotSupportedException e) {
			// shouldn't happen
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(final XmlCursor reader) throws IOException {
	}

	/**
	 * A registered spreadsheet-namespace listener receives this handler with the element and is
	 * recorded on the level; without one, the generic eventHandler gets a plain startElement.
	 */
	@Override
	public final void sendEvent(final XmlCursor reader) throws IOException {
		this.reader = reader;
		final ParseState level = reader.levels[reader.elementLevel];
		final ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (namespaceHandler != null) {
			((SpreadsheetEventHandler) namespaceHandler).handle(level.elementId, level.element, this);
			level.namespaceHandler = namespaceHandler;
		}
		else
			reader.eventHandler.startElement(level.element);
	}

	/**
	 * Routes the end notification the same way as sendEvent, to the namespace listener if present,
	 * else to endElement.
	 */
	@Override
	public final void sendEndEvent(final XmlCursor reader) throws IOException {
		final ParseState level = reader.levels[reader.elementLevel];
		final ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (namespaceHandler != null)
			((SpreadsheetEventHandler) namespaceHandler).endDataFieldHandler(level.elementId, level.element);
		else
			reader.eventHandler.endElement(level.element);
	}

	/**
	 * Always returns false; it only reactivates the cursor saved by sendEvent and ignores its
	 * arguments.
	 */
	@Override
	public boolean resolveRef(final XmlCursor reader, final int elementLevel, final StreamState state) throws IOException {
		final XmlCursor current = this.reader;
		final boolean result = false;
		this.reader = current;
		this.reader.makeActive();
		return result;
	}

	/**
	 * Loops until result is non-negative: 0 when the children end, or whatever setupElement
	 * returns for the child just accepted.
	 */
	@Override
	public final int moveNextChild(final XmlCursor reader) throws IOException {
		int result = -1;
		ElementInfo element;
		final ParseState level = reader.levels[reader.elementLevel];
		// When the element one level up is marked empty, there is nothing to read.
		if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
			return 0;
		// A null read ends the walk with 0; the three numbers are passed unchanged to
		// invalidElement as well.
		for (element = reader.readElementWithMC(transform, false, 17612, 17613, 17614); element == null;) {
			return 0;
		}
		level.inPreorder = false;
		while (result < 0)
			switch (level.elementState) {
			// State 0 accepts only the end marker; any other element goes to invalidElement, which
			// returns the next element to examine.
			case 0:
				if (element != ElementInfo.NOELEMENT) {
					element = reader.invalidElement(element, 17612, 17613, 17614);
					continue;
				}
				result = 0;
				break;
			// State 1 sets the recovery fields and then falls through to the handling shared with
			// states 2 and 3.
			case 1:
				level.recoveryState = 2;
				level.recoveryIndex = 0;
			case 2:
			case 3:
				// Reaching the end in states 1 to 3 is logged and flagged as invalid XML, and the
				// loop then finishes through state 0.
				if (element == ElementInfo.NOELEMENT) {
					if (reader.hasLogger())
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					if (reader.hasScrubContext())
						reader.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;
					continue;
				}
				// Only a qualified element of kind 2623 is accepted here; it moves the state to 4
				// and is set up with transform.dataFieldChild.
				if (element.elementKind == 2623)
					if (element.qualified) {
						level.elementState = 4;
						result = reader.setupElement(2623, transform.dataFieldChild);
						continue;
					}
				element = reader.invalidElement(element, 17612, 17613, 17614);
				continue;
			case 4:
				// Any element whose kind is not 2003 rewinds elementIndex to saveCount2 and goes
				// back to state 0, which then accepts the end or rejects the element.
				if (element.elementKind != 2003) {
					level.elementIndex = level.saveCount2;
					level.elementState = 0;
					continue;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (reader.hasLogger())
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					if (reader.hasScrubContext())
						reader.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;
					continue;
				}
				// A qualified kind-2003 element is set up with transform.extensionListType and
				// returns the state to 0.
				if (element.elementKind == 2003)
					if (element.qualified) {
						level.elementState = 0;
						result = reader.setupElement(2003, transform.extensionListType);
						continue;
					}
				element = reader.invalidElement(element, 17612, 17613, 17614);
				continue;
			// An unknown state is reset to 0 and the loop runs again.
			default:
				reader.levels[reader.elementLevel].elementState = 0;
			}
		return result;
	}
}
