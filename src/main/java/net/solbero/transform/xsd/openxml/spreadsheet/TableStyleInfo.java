/*
 * Holds one spreadsheet element's name and five display flags between reading and writing, each
 * paired with a has flag that marks whether that attribute is present. sendEvent stores the cursor
 * in context and passes the start tag, together with this state, to a registered spreadsheet
 * handler, or else to the generic event handler; sendEndEvent does the same for the end tag. write
 * rebuilds the element name and optional prefix in the element buffer, and writeAttributes then
 * appends one attribute for each set has flag. moveNextChild reads no children and at most
 * consumes the element's end.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

/**
 * Streaming cursor state for a spreadsheet element carrying a name and
 * header, stripe and last column display flags
 */
public
final  class TableStyleInfo
	implements	net.solbero.core.xml.CursorState,
			Cloneable {

	/**
	 * No method here reads this field; it is null under the no-argument constructor.
	 */
	final	MsooxSpreadsheetTransform	transform;

	public	TableStyleInfo(MsooxSpreadsheetTransform transform) {
		this.transform = transform;
	}

	public	TableStyleInfo() {
		this.transform = null;
	}

	/**
	 * Value of the name attribute. It is written only while hasName is true, and a null value then
	 * gives an attribute with an empty value.
	 */
	public
	String	name;

	public
	boolean	hasName;

	/**
	 * Each show flag is written as the text true or false, and only while its has flag is set;
	 * while the has flag is false, the value is ignored.
	 */
	public
	boolean	showRowHeaders;

	public
	boolean	hasShowRowHeaders;

	public
	boolean	showColHeaders;

	public
	boolean	hasShowColHeaders;

	public
	boolean	showRowStripes;

	public
	boolean	hasShowRowStripes;

	public
	boolean	showColStripes;

	public
	boolean	hasShowColStripes;

	public
	boolean	showLastColumn;

	public
	boolean	hasShowLastColumn;

	/**
	 * While false, unbind returns at once; readData and unbind both reset it to false.
	 */
	public
	boolean	pending;

	public
	boolean	modified;

	/**
	 * Stores the cursor from sendEvent, which unbind and resolveRef read later; clone sets it to
	 * null in the copy.
	 */
	public
	net.solbero.core.xml.XmlCursor	context;

	public final
	void	readData(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
		pending = false;
	}

	public
	boolean isModified() {
		return modified;
	}

	public final
	void	unbind() throws java.io.IOException {
		if (!pending) return;
		// Clearing the flag first makes a repeated call return at once.
		pending = false;
		net.solbero.core.xml.XmlCursor cursor = context;
		net.solbero.core.xml.ElementInfo thisElement = cursor.levels[cursor.elementLevel].element;
		net.solbero.core.xml.ElementInfo rootElement = cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(thisElement.buf);
		writeAttributes(cursor, rootElement, thisElement);
	}

	public final
	void	write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver,
			net.solbero.core.xml.XmlNamespace namespace, String localName,
			net.solbero.core.xml.ElementInfo thisElement) throws java.io.IOException {
		// The local name is placed at offset 0, any prefix goes right after it, and attribute text
		// follows both. This relies on reset emptying the buffer, since elementLength is the full
		// buffer length after the name.
		thisElement.reset();
		thisElement.elementOffset = 0;
		thisElement.buf.append(localName);
		thisElement.elementLength
				= thisElement.buf.length();
		thisElement.elementNamespace = namespace;
		// Namespaces are compared by identity. When the element's namespace is the default one, no
		// prefix text is stored and prefixLength stays 0.
		if (thisElement.elementNamespace == thisElement.defaultNamespace) {
			thisElement.prefixLength = 0;
		} else {
			String prefix = thisElement.mapNamespace(thisElement.elementNamespace,
					resolver);
			thisElement.prefixOffset = thisElement.buf.length();
			thisElement.buf.append(prefix);
			thisElement.prefixLength = thisElement.buf.length()
					- thisElement.prefixOffset;
		}
		writeAttributes(lookup, resolver, thisElement);
	}

	/**
	 * Write the current attributes into a table
	 */
	public final
	void	writeAttributes(net.solbero.core.xml.TransformLookup lookup,
			net.solbero.core.xml.NamespaceResolver context, net.solbero.core.xml.ElementInfo rootElement) throws java.io.IOException {
		// Rebuilds the attribute table from zero in a fixed order: name, showRowHeaders,
		// showColHeaders, showRowStripes, showColStripes, showLastColumn. This order holds
		// whatever order the attributes were read in, and each call adds new text to the shared
		// buffer.
		rootElement.modified = true;
		net.solbero.core.xml.ElementInfo thisElement = null;
		rootElement.attributeCount = 0;
		if (hasName) {
			// Slots are allocated through newAttribute only when empty and are reused on later
			// calls. The attributes array needs at least as many slots as there are set has flags,
			// up to six here.
			if (rootElement.attributes[rootElement.attributeCount] == null) {
				rootElement.attributes[rootElement.attributeCount] = rootElement.newAttribute();
			}
			net.solbero.core.xml.ElementInfo.AttributeInfo attribute
					= rootElement.attributes[rootElement.attributeCount++];
			attribute.kind = 0;
			StringBuffer buf = rootElement.buf;
			// Value text is appended before name text, and each is recorded as an offset and
			// length into the buffer. For example, with buffer length 10 and name Style1,
			// valueOffset is 10, valueLength 6, nameOffset 16 and nameLength 4.
			attribute.valueOffset = buf.length();
			if (name != null) {
				buf.append(name);
			}
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("name");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			// Attributes are stored without a prefix and marked with unknownNamespace.
			attribute.prefixLength = 0;
			attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasShowRowHeaders) {
			if (rootElement.attributes[rootElement.attributeCount] == null) {
				rootElement.attributes[rootElement.attributeCount] = rootElement.newAttribute();
			}
			net.solbero.core.xml.ElementInfo.AttributeInfo attribute
					= rootElement.attributes[rootElement.attributeCount++];
			attribute.kind = 0;
			StringBuffer buf = rootElement.buf;
			attribute.valueOffset = buf.length();
			// StringBuffer.append(boolean) writes true or false, so valueLength is 4 or 5.
			buf.append(showRowHeaders);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("showRowHeaders");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasShowColHeaders) {
			if (rootElement.attributes[rootElement.attributeCount] == null) {
				rootElement.attributes[rootElement.attributeCount] = rootElement.newAttribute();
			}
			net.solbero.core.xml.ElementInfo.AttributeInfo attribute
					= rootElement.attributes[rootElement.attributeCount++];
			attribute.kind = 0;
			StringBuffer buf = rootElement.buf;
			attribute.valueOffset = buf.length();
			buf.append(showColHeaders);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("showColHeaders");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasShowRowStripes) {
			if (rootElement.attributes[rootElement.attributeCount] == null) {
				rootElement.attributes[rootElement.attributeCount] = rootElement.newAttribute();
			}
			net.solbero.core.xml.ElementInfo.AttributeInfo attribute
					= rootElement.attributes[rootElement.attributeCount++];
			attribute.kind = 0;
			StringBuffer buf = rootElement.buf;
			attribute.valueOffset = buf.length();
			buf.append(showRowStripes);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("showRowStripes");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasShowColStripes) {
			if (rootElement.attributes[rootElement.attributeCount] == null) {
				rootElement.attributes[rootElement.attributeCount] = rootElement.newAttribute();
			}
			net.solbero.core.xml.ElementInfo.AttributeInfo attribute
					= rootElement.attributes[rootElement.attributeCount++];
			attribute.kind = 0;
			StringBuffer buf = rootElement.buf;
			attribute.valueOffset = buf.length();
			buf.append(showColStripes);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("showColStripes");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasShowLastColumn) {
			if (rootElement.attributes[rootElement.attributeCount] == null) {
				rootElement.attributes[rootElement.attributeCount] = rootElement.newAttribute();
			}
			net.solbero.core.xml.ElementInfo.AttributeInfo attribute
					= rootElement.attributes[rootElement.attributeCount++];
			attribute.kind = 0;
			StringBuffer buf = rootElement.buf;
			attribute.valueOffset = buf.length();
			buf.append(showLastColumn);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("showLastColumn");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
	}

	private boolean initialized = false;

	public final Object clone() {
		try {
			// Object.clone makes a shallow copy with the same flags, name and transform; context
			// is cleared so the copy is not bound to a cursor.
			TableStyleInfo clone = (TableStyleInfo)super.clone();
			clone.context = null;
			return clone;
		}
		catch (CloneNotSupportedException x) {
			// Not reachable, because the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}
	public
	void	setVariables(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
	}

	public final
	void	sendEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
		context = cursor;
		net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
		net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
		// A registered spreadsheet handler gets the typed start callback and is recorded on the
		// level so later events at that level can find it.
		if (handler != null) {
			((SpreadsheetEventHandler)handler).handle(level.elementId, level.element, this);
			level.namespaceHandler = handler;
		} else {
			cursor.eventHandler.startElement(level.element);
		}
	}

	public final
	void	sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
		net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
		net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
		// Mirrors sendEvent: a registered spreadsheet handler gets the typed end callback,
		// otherwise the generic end event is sent.
		if (handler != null) {
			((SpreadsheetEventHandler)handler).endTableStyleInfo(level.elementId, level.element);
		} else {
			cursor.eventHandler.endElement(level.element);
		}
	}

	public
	boolean resolveRef(net.solbero.core.xml.XmlCursor parser, int id, net.solbero.core.xml.StreamState failures) throws java.io.IOException {
		// Reactivates the cursor stored by sendEvent and always returns false, so sendEvent must
		// have run first.
		boolean result = false;
		net.solbero.core.xml.XmlCursor cursor = context;
		context = cursor;
		context.makeActive();
		return result;
	}

	public final
	int		moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
		// The element takes no children. When the element at elementLevel - 1 is not flagged empty
		// and the cursor is deeper than level 2, its end is read; in every case 0 is returned.
		if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty
				&& cursor.elementLevel > 2) {
			cursor.readElementEnd(false);
		}
		return 0;
	}

}
