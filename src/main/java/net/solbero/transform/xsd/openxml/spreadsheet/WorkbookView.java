/*
 * Holds one spreadsheet element's disablePrompts flag and three long values, each paired with a
 * has flag that marks whether that attribute is present. sendEvent stores the cursor in context
 * and routes the start tag to a registered spreadsheet handler or to the generic event handler,
 * and sendEndEvent reports the end tag the same way. write rebuilds the element name and prefix,
 * then writeAttributes appends each set attribute in a fixed order. moveNextChild walks a run of
 * element kind 3036 children through a small state machine kept on the cursor level.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

/**
 * Streaming cursor state for a spreadsheet element carrying the
 * disablePrompts, xWindow, yWindow and count attributes
 */
public
final  class WorkbookView
	implements	net.solbero.core.xml.CursorState,
			Cloneable {

	/**
	 * moveNextChild reads transform.workbookViewChildState, so an instance built with the
	 * no-argument constructor, which leaves this null, cannot walk children.
	 */
	final	MsooxSpreadsheetTransform	transform;

	public	WorkbookView(MsooxSpreadsheetTransform transform) {
		this.transform = transform;
	}

	public	WorkbookView() {
		this.transform = null;
	}

	public
	boolean	disablePrompts;

	public
	boolean	hasDisablePrompts;

	/**
	 * Written in decimal by StringBuffer.append(long); for example, 240 gives valueLength 3, and a
	 * negative value keeps its minus sign.
	 */
	public
	long	xWindow;

	public
	boolean	hasXWindow;

	public
	long	yWindow;

	public
	boolean	hasYWindow;

	public
	long	count;

	public
	boolean	hasCount;

	/**
	 * While false, unbind does nothing; readData and unbind both reset it.
	 */
	public
	boolean	pending;

	public
	boolean	modified;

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
		pending = false;
		// Uses the cursor stored by sendEvent, so sendEvent must have run before any pending
		// unbind.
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
		// For example, local name abc with a prefix p gives elementLength 3, prefixOffset 3 and
		// prefixLength 1. Attribute text from writeAttributes then starts at buffer length 4.
		thisElement.reset();
		thisElement.elementOffset = 0;
		thisElement.buf.append(localName);
		thisElement.elementLength
				= thisElement.buf.length();
		thisElement.elementNamespace = namespace;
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
		// Sets the count to 0 and adds attributes in the order disablePrompts, xWindow, yWindow,
		// count, each only while its has flag is true. With all four set, four slots are filled
		// and the buffer grows by each value and name.
		rootElement.modified = true;
		net.solbero.core.xml.ElementInfo thisElement = null;
		rootElement.attributeCount = 0;
		if (hasDisablePrompts) {
			if (rootElement.attributes[rootElement.attributeCount] == null) {
				rootElement.attributes[rootElement.attributeCount] = rootElement.newAttribute();
			}
			net.solbero.core.xml.ElementInfo.AttributeInfo attribute
					= rootElement.attributes[rootElement.attributeCount++];
			attribute.kind = 0;
			StringBuffer buf = rootElement.buf;
			// Value text comes before name text; for example, yWindow 60 appended at buffer length
			// 20 gives valueOffset 20, valueLength 2, nameOffset 22 and nameLength 7.
			attribute.valueOffset = buf.length();
			// The boolean appears as true or false, so the value takes 4 or 5 characters.
			buf.append(disablePrompts);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("disablePrompts");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasXWindow) {
			if (rootElement.attributes[rootElement.attributeCount] == null) {
				rootElement.attributes[rootElement.attributeCount] = rootElement.newAttribute();
			}
			net.solbero.core.xml.ElementInfo.AttributeInfo attribute
					= rootElement.attributes[rootElement.attributeCount++];
			attribute.kind = 0;
			StringBuffer buf = rootElement.buf;
			attribute.valueOffset = buf.length();
			buf.append(xWindow);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("xWindow");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasYWindow) {
			if (rootElement.attributes[rootElement.attributeCount] == null) {
				rootElement.attributes[rootElement.attributeCount] = rootElement.newAttribute();
			}
			net.solbero.core.xml.ElementInfo.AttributeInfo attribute
					= rootElement.attributes[rootElement.attributeCount++];
			attribute.kind = 0;
			StringBuffer buf = rootElement.buf;
			attribute.valueOffset = buf.length();
			buf.append(yWindow);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("yWindow");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasCount) {
			if (rootElement.attributes[rootElement.attributeCount] == null) {
				rootElement.attributes[rootElement.attributeCount] = rootElement.newAttribute();
			}
			net.solbero.core.xml.ElementInfo.AttributeInfo attribute
					= rootElement.attributes[rootElement.attributeCount++];
			attribute.kind = 0;
			StringBuffer buf = rootElement.buf;
			attribute.valueOffset = buf.length();
			buf.append(count);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("count");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
	}

	private boolean initialized = false;

	public final Object clone() {
		try {
			WorkbookView clone = (WorkbookView)super.clone();
			// The copy keeps every value and has flag but is unbound from any cursor.
			clone.context = null;
			return clone;
		}
		catch (CloneNotSupportedException x) {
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
		// With a spreadsheet handler registered, that handler receives the typed callback with
		// this state and is stored on the level; otherwise the generic start event is sent.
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
		if (handler != null) {
			((SpreadsheetEventHandler)handler).endWorkbookView(level.elementId, level.element);
		} else {
			cursor.eventHandler.endElement(level.element);
		}
	}

	public
	boolean resolveRef(net.solbero.core.xml.XmlCursor parser, int id, net.solbero.core.xml.StreamState failures) throws java.io.IOException {
		// Always returns false after reactivating the stored cursor.
		boolean result = false;
		net.solbero.core.xml.XmlCursor cursor = context;
		context = cursor;
		context.makeActive();
		return result;
	}

	public final
	int		moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
		// Stays -1 until some state decides; any non-negative value ends the loop and is returned.
		int	result = -1;
		net.solbero.core.xml.ParseState level
			= cursor.levels[cursor.elementLevel];
		// Nothing is read when the element at elementLevel - 1 is flagged empty; a null read also
		// returns 0.
		if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
			return 0;
		net.solbero.core.xml.ElementInfo elementInfo
			= cursor.readElementWithMC(
				transform,
				false, 17612, 17613, 17614);
		if (elementInfo == null)
			return 0;
		level.inPreorder = false;
		while (result < 0) {
			switch (level.elementState) {
			// Only the end of content is accepted here: other elements are handed to
			// invalidElement, and what it returns is checked again until NOELEMENT yields 0.
			case 0:
				if (elementInfo != net.solbero.core.xml.ElementInfo.NOELEMENT) {
					elementInfo
						= cursor.invalidElement(
							elementInfo,
							17612, 17613, 17614);
					continue;
				}
				result = 0;
				continue;
			// States 1 to 3 leave the switch for the restart code; only state 1 first sets
			// recoveryState to 2 and recoveryIndex to 0.
			case 1:
				level.recoveryState = 2;
				level.recoveryIndex = 0;
				break;
			case 2:
			case 3:
				break;
			// Reached on the call after a child was set up, so the run length grows by one before
			// the checks below.
			case 4:
				++level.elementIndex;
				// fall into state 5
			case 5:
				// Once one child has been seen, an element of any other kind ends the run. For
				// example, with saveCount2 0 and elementIndex 2 after two 3036 children, a
				// different element restores the index to 0 and state 0 sends it to
				// invalidElement.
				if (level.elementIndex >= 1
					&& elementInfo.elementKind != 3036) {
					level.elementIndex = level.saveCount2;
					level.elementState = 0;
					continue;
				}
				// The end arriving before the first child is logged as an invalid ending when a
				// logger exists, and the scrub context, when present, is marked as holding invalid
				// XML.
				if (elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"
							+ cursor.getFullPath()
							+ "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;
					continue;
				}
				// Wrong kinds and unqualified elements are replaced through invalidElement, and
				// the loop re-examines the replacement in state 5.
				if (elementInfo.elementKind != 3036) {
					elementInfo
					= cursor.invalidElement(
						elementInfo,
						17612, 17613, 17614);
					continue;
				}
				if (!elementInfo.qualified) {
					elementInfo
					= cursor.invalidElement(
						elementInfo,
						17612, 17613, 17614);
					continue;
				}
				// Setting state 4 first means the next call counts this child before checking the
				// next one.
				level.elementState = 4;
				result
				= cursor.setupElement(
					3036,
					transform.workbookViewChildState);
				continue;
			// Unknown states fall back to state 0.
			default:
				cursor.levels[cursor.elementLevel].elementState
					= 0;
				continue;
			}
			// states 1 to 3 restart the sequence of optional children
			level.saveCount2 = level.elementIndex;
			level.elementIndex = 0;
			level.elementState = 5;
		}
		return	result;
	}

}
