/*
 * Holds one spreadsheet parameter element's attributes and writes them back into an XML element
 * record. Each value field is paired with a has-flag, and only flagged values are written. write
 * rebuilds the element name and prefix, then writeAttributes appends each flagged attribute to the
 * same shared buffer. sendEvent stores the cursor as context and passes the element to the
 * spreadsheet-namespace handler, or to the generic listener when none is registered; sendEndEvent
 * closes it the same way. unbind and resolveRef read that context, so they depend on an earlier
 * sendEvent.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

public final class SpreadsheetParameter implements Cloneable, net.solbero.core.xml.CursorState {
    /**
     * Used only by the parameterType branch of writeAttributes, to turn the integer code into
     * text. The no-argument constructor leaves it null, so such an instance must not be written
     * with hasParameterType set.
     */
    final MsooxSpreadsheetTransform transform;

	/**
	 * needsUnbind is cleared by readData and by unbind, and unbind does nothing while it is false;
	 * modified is what isModified reports.
	 */
	public boolean
			needsUnbind,
			modified;
	private boolean ready = false;
	
	public String
			name;
	/**
	 * Each has-flag alone decides whether its attribute is written. For the string fields, a null
	 * value with the flag set writes the attribute with an empty value.
	 */
	public boolean            hasName;
	public int
			sqlType;
	public boolean            hasSqlType;
	public int
			parameterType;
	public boolean            hasParameterType;
	public boolean
			refreshOnChange;
	public boolean            hasRefreshOnChange;
	public String
			prompt;
	public boolean            hasPrompt;
	public boolean
			booleanValue;
	public boolean            hasBooleanValue;
	public double
			doubleValue;
	public boolean            hasDoubleValue;
	public int
			integerValue;
	public boolean            hasIntegerValue;
	public String
			stringValue;
	public boolean            hasStringValue;
	public String
			cellValue;
	public boolean            hasCell;

	/**
	 * Reads no attributes; it only clears needsUnbind, so a later unbind returns at once.
	 */
	@Override
	public final void readData(net.solbero.core.xml.XmlCursor input) throws IOException {
		needsUnbind = false;
	}

	public SpreadsheetParameter(MsooxSpreadsheetTransform transform) {
		this.transform = transform;
	}

	public SpreadsheetParameter() {
		this.transform = null;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	/**
	 * Clears the flag before working, so repeated calls do nothing until needsUnbind is set again.
	 * It reads the element from context, which sendEvent sets and clone clears.
	 */
	@Override
	public final void unbind() throws IOException {
		if (!needsUnbind) return;
		needsUnbind = false;
		net.solbero.core.xml.XmlCursor input = context;
		net.solbero.core.xml.ElementInfo elementInfo = input.levels[input.elementLevel].element;
		net.solbero.core.xml.ElementInfo newElement = input.levels[input.elementLevel].element;
		// The element buffer is protected on the cursor before any attributes are rewritten into
		// it.
		input.protectBuffer(elementInfo.buf);
		writeAttributes(input, newElement, elementInfo);
	}

	@Override
	public final void write(net.solbero.core.xml.TransformLookup transformLookup,
			net.solbero.core.xml.NamespaceResolver nsResolver, net.solbero.core.xml.XmlNamespace namespace, String element, net.solbero.core.xml.ElementInfo oldElementInfo) throws IOException {
		net.solbero.core.xml.ElementInfo elementInfo = oldElementInfo;
		// elementOffset is set to 0 and elementLength to the whole buffer length after the name is
		// appended. These match the name only if reset leaves the buffer empty.
		elementInfo.reset();
		elementInfo.elementOffset = 0;
		elementInfo.buf.append(element);
		elementInfo.elementLength = elementInfo.buf.length();
		elementInfo.elementNamespace = namespace;
		// Namespaces are compared by reference, and a match means no prefix is written. Otherwise
		// the prefix follows the name in the buffer: for element "parameter" with prefix "x", the
		// buffer holds "parameterx", prefixOffset is 9 and prefixLength is 1.
		if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
			elementInfo.prefixLength = 0;
		} else {
			String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, nsResolver);
			elementInfo.prefixOffset = elementInfo.buf.length();
			elementInfo.buf.append(prefix);
			elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
		}
		writeAttributes(transformLookup, nsResolver, elementInfo);
	}

	/**
	 * Sets attributeCount to 0 and refills the slots in a fixed order: name, sqlType,
	 * parameterType, refreshOnChange, prompt, boolean, double, integer, string, cell. Existing
	 * AttributeInfo objects are reused, and a new one is made only for a null slot. The attributes
	 * array therefore needs room for as many entries as there are set flags, up to ten.
	 */
	public final void writeAttributes(net.solbero.core.xml.TransformLookup transformLookup,
			net.solbero.core.xml.NamespaceResolver nsResolver, net.solbero.core.xml.ElementInfo oldElementInfo) throws IOException {
		net.solbero.core.xml.ElementInfo elementInfo = oldElementInfo;
		elementInfo.modified = true;
		Object newElement = null;
		elementInfo.attributeCount = 0;
		{
			if (hasName) {
				if (elementInfo.attributes[elementInfo.attributeCount] == null) {
					elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
				}
				net.solbero.core.xml.ElementInfo.AttributeInfo attributeData = elementInfo.attributes[elementInfo.attributeCount++];
				attributeData.kind = 0;
				StringBuffer buf = elementInfo.buf;
				// Each attribute puts its value text in the buffer first and its name right after,
				// with offsets measured from the buffer length. If the buffer holds 20 characters
				// and name is "p1", then valueOffset is 20, valueLength is 2, nameOffset is 22 and
				// nameLength is 4.
				attributeData.valueOffset = buf.length();
				if (name != null) buf.append(name);
				attributeData.valueLength = buf.length() - attributeData.valueOffset;
				attributeData.nameOffset = buf.length();
				buf.append("name");
				attributeData.nameLength = buf.length() - attributeData.nameOffset;
				// Attribute names get no prefix and the unknown namespace marker.
				attributeData.prefixLength = 0;
				attributeData.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
			}
			
			if (hasSqlType) {
				if (elementInfo.attributes[elementInfo.attributeCount] == null) {
					elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
				}
				net.solbero.core.xml.ElementInfo.AttributeInfo attributeData = elementInfo.attributes[elementInfo.attributeCount++];
				attributeData.kind = 0;
				StringBuffer buf = elementInfo.buf;
				attributeData.valueOffset = buf.length();
				// StringBuffer.append(int) writes the decimal form, so -5 becomes "-5".
				buf.append(sqlType);
				attributeData.valueLength = buf.length() - attributeData.valueOffset;
				attributeData.nameOffset = buf.length();
				buf.append("sqlType");
				attributeData.nameLength = buf.length() - attributeData.nameOffset;
				attributeData.prefixLength = 0;
				attributeData.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
			}
			
			if (hasParameterType) {
				if (elementInfo.attributes[elementInfo.attributeCount] == null) {
					elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
				}
				net.solbero.core.xml.ElementInfo.AttributeInfo attributeData = elementInfo.attributes[elementInfo.attributeCount++];
				attributeData.kind = 0;
				StringBuffer buf = elementInfo.buf;
				attributeData.valueOffset = buf.length();
				// The enumeration helper appends the text form of the integer code straight into
				// the buffer, so the value length is measured the same way as for the other
				// attributes.
				transform.sheetHelper27.unmapEnumeration(buf, parameterType);
				attributeData.valueLength = buf.length() - attributeData.valueOffset;
				attributeData.nameOffset = buf.length();
				buf.append("parameterType");
				attributeData.nameLength = buf.length() - attributeData.nameOffset;
				attributeData.prefixLength = 0;
				attributeData.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
			}
			
			if (hasRefreshOnChange) {
				if (elementInfo.attributes[elementInfo.attributeCount] == null) {
					elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
				}
				net.solbero.core.xml.ElementInfo.AttributeInfo attributeData = elementInfo.attributes[elementInfo.attributeCount++];
				attributeData.kind = 0;
				StringBuffer buf = elementInfo.buf;
				attributeData.valueOffset = buf.length();
				// append(boolean) writes "true" or "false".
				buf.append(refreshOnChange);
				attributeData.valueLength = buf.length() - attributeData.valueOffset;
				attributeData.nameOffset = buf.length();
				buf.append("refreshOnChange");
				attributeData.nameLength = buf.length() - attributeData.nameOffset;
				attributeData.prefixLength = 0;
				attributeData.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
			}
			
			if (hasPrompt) {
				if (elementInfo.attributes[elementInfo.attributeCount] == null) {
					elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
				}
				net.solbero.core.xml.ElementInfo.AttributeInfo attributeData = elementInfo.attributes[elementInfo.attributeCount++];
				attributeData.kind = 0;
				StringBuffer buf = elementInfo.buf;
				attributeData.valueOffset = buf.length();
				if (prompt != null) buf.append(prompt);
				attributeData.valueLength = buf.length() - attributeData.valueOffset;
				attributeData.nameOffset = buf.length();
				buf.append("prompt");
				attributeData.nameLength = buf.length() - attributeData.nameOffset;
				attributeData.prefixLength = 0;
				attributeData.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
			}
			
			if (hasBooleanValue) {
				if (elementInfo.attributes[elementInfo.attributeCount] == null) {
					elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
				}
				net.solbero.core.xml.ElementInfo.AttributeInfo attributeData = elementInfo.attributes[elementInfo.attributeCount++];
				attributeData.kind = 0;
				StringBuffer buf = elementInfo.buf;
				attributeData.valueOffset = buf.length();
				buf.append(booleanValue);
				attributeData.valueLength = buf.length() - attributeData.valueOffset;
				attributeData.nameOffset = buf.length();
				buf.append("boolean");
				attributeData.nameLength = buf.length() - attributeData.nameOffset;
				attributeData.prefixLength = 0;
				attributeData.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
			}
			
			if (hasDoubleValue) {
				if (elementInfo.attributes[elementInfo.attributeCount] == null) {
					elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
				}
				net.solbero.core.xml.ElementInfo.AttributeInfo attributeData = elementInfo.attributes[elementInfo.attributeCount++];
				attributeData.kind = 0;
				StringBuffer buf = elementInfo.buf;
				attributeData.valueOffset = buf.length();
				// append(double) uses Double.toString formatting, so 1 becomes "1.0" and 10000000
				// becomes "1.0E7".
				buf.append(doubleValue);
				attributeData.valueLength = buf.length() - attributeData.valueOffset;
				attributeData.nameOffset = buf.length();
				buf.append("double");
				attributeData.nameLength = buf.length() - attributeData.nameOffset;
				attributeData.prefixLength = 0;
				attributeData.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
			}
			
			if (hasIntegerValue) {
				if (elementInfo.attributes[elementInfo.attributeCount] == null) {
					elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
				}
				net.solbero.core.xml.ElementInfo.AttributeInfo attributeData = elementInfo.attributes[elementInfo.attributeCount++];
				attributeData.kind = 0;
				StringBuffer buf = elementInfo.buf;
				attributeData.valueOffset = buf.length();
				// Written as plain decimal digits through append(int).
				buf.append(integerValue);
				attributeData.valueLength = buf.length() - attributeData.valueOffset;
				attributeData.nameOffset = buf.length();
				buf.append("integer");
				attributeData.nameLength = buf.length() - attributeData.nameOffset;
				attributeData.prefixLength = 0;
				attributeData.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
			}
			
			if (hasStringValue) {
				if (elementInfo.attributes[elementInfo.attributeCount] == null) {
					elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
				}
				net.solbero.core.xml.ElementInfo.AttributeInfo attributeData = elementInfo.attributes[elementInfo.attributeCount++];
				attributeData.kind = 0;
				StringBuffer buf = elementInfo.buf;
				attributeData.valueOffset = buf.length();
				if (stringValue != null) buf.append(stringValue);
				attributeData.valueLength = buf.length() - attributeData.valueOffset;
				attributeData.nameOffset = buf.length();
				buf.append("string");
				attributeData.nameLength = buf.length() - attributeData.nameOffset;
				attributeData.prefixLength = 0;
				attributeData.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
			}
			
			if (hasCell) {
				if (elementInfo.attributes[elementInfo.attributeCount] == null) {
					elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
				}
				net.solbero.core.xml.ElementInfo.AttributeInfo attributeData = elementInfo.attributes[elementInfo.attributeCount++];
				attributeData.kind = 0;
				StringBuffer buf = elementInfo.buf;
				attributeData.valueOffset = buf.length();
				if (cellValue != null) buf.append(cellValue);
				attributeData.valueLength = buf.length() - attributeData.valueOffset;
				attributeData.nameOffset = buf.length();
				buf.append("cell");
				attributeData.nameLength = buf.length() - attributeData.nameOffset;
				attributeData.prefixLength = 0;
				attributeData.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
			}
			
		}
	}

	/**
	 * The clone is shallow: it shares the transform and the string fields and copies every flag,
	 * but its context is set to null. A clone must therefore get a new sendEvent before unbind or
	 * resolveRef is used.
	 */
	@Override
    public final Object clone() {
		try {
			SpreadsheetParameter cs =  (SpreadsheetParameter) super.clone();
			cs.context = null;
			return cs;
		} catch (CloneNotSupportedException cne) {
			throw new Error("Can't happen???");
		}
	}

	/**
	 * Empty; this type defines no variables.
	 */
	@Override
	public void setVariables(net.solbero.core.xml.XmlCursor input) throws IOException {
    }

	/**
	 * Saves the cursor as context, which unbind and resolveRef read later. When a spreadsheet
	 * handler exists, it receives the element id, the element and this object. The handler is also
	 * stored on the parse state as its namespaceHandler.
	 */
	@Override
	public final void sendEvent(net.solbero.core.xml.XmlCursor input) throws IOException {
		this.context = input;
		net.solbero.core.xml.ParseState inputState = input.levels[input.elementLevel];
		net.solbero.core.xml.ElementEventListener handler = input.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
		if (handler != null) {
			((SpreadsheetEventHandler) handler).handle(inputState.elementId, inputState.element, this);
			inputState.namespaceHandler = handler;
		} else {
			input.eventHandler.startElement(inputState.element);
		}
	}

	/**
	 * Looks up the same namespace handler as sendEvent, so a start sent to the spreadsheet handler
	 * is closed there too, and a generic startElement is closed by the generic endElement.
	 */
	@Override
	public final void sendEndEvent(net.solbero.core.xml.XmlCursor input) throws IOException {
		net.solbero.core.xml.ParseState inputState = input.levels[input.elementLevel];
		net.solbero.core.xml.ElementEventListener handler = input.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
		if (handler != null) {
			((SpreadsheetEventHandler) handler).endSpreadsheetParameter(inputState.elementId, inputState.element);
		} else {
			input.eventHandler.endElement(inputState.element);
		}
	}

	/**
	 * The cursor from the most recent sendEvent; it is null after construction and after clone.
	 */
	public net.solbero.core.xml.XmlCursor context;

	/**
	 * Uses context rather than the input argument, so sendEvent must run first. It only calls
	 * makeActive on that cursor and always returns false.
	 */
	@Override
	public boolean resolveRef(net.solbero.core.xml.XmlCursor input, int refType, net.solbero.core.xml.StreamState inputState) throws java.io.IOException {
		net.solbero.core.xml.XmlCursor cursor = context;
		boolean resolved = false;
		context = cursor;
		context.makeActive();
		return resolved;
	}

	/**
	 * Calls readElementEnd(false) when the parent level is not marked empty and the element is
	 * deeper than level 2. It always returns 0.
	 */
	@Override
	public final int moveNextChild(net.solbero.core.xml.XmlCursor input) throws IOException {
		if (!input.levels[input.elementLevel - 1].element.elementEmpty && input.elementLevel > 2) {
			input.readElementEnd(false);
		}
		return 0;
	}
}
