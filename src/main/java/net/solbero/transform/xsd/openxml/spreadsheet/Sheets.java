/*
 * Holds the streaming state for a spreadsheet element without attributes whose content is a run of
 * element kind 3507 children. sendEvent stores the cursor in context and routes the start tag
 * either to a registered spreadsheet handler or to the generic event handler. moveNextChild then
 * checks and sets up each child in turn, and sendEndEvent reports the end tag the same way. write
 * rebuilds the element name and optional prefix, and unbind and resolveRef rely on the context
 * stored by an earlier sendEvent.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

/**
 * Streaming cursor state for a spreadsheet element without attributes
 */
public
final  class Sheets
	implements	net.solbero.core.xml.CursorState,
			Cloneable {

	/**
	 * moveNextChild uses this for readElementWithMC and for the child state it gives setupElement.
	 * It is null under the no-argument constructor, so such an instance cannot walk children:
	 * reading transform.sheetsChildState would throw.
	 */
	final	MsooxSpreadsheetTransform	transform;

	public	Sheets(MsooxSpreadsheetTransform transform) {
		this.transform = transform;
	}

	public	Sheets() {
		this.transform = null;
	}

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
		// This relies on reset leaving the buffer empty, because elementLength is taken as the
		// whole buffer length once the name is in. For example, local name abc with prefix p gives
		// elementOffset 0, elementLength 3, prefixOffset 3 and prefixLength 1.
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
		// Marks the element as changed and sets its attribute count to 0, since this element has
		// no attributes to add; slots already in the table stay for reuse.
		rootElement.modified = true;
		net.solbero.core.xml.ElementInfo thisElement = null;
		rootElement.attributeCount = 0;
	}

	private boolean initialized = false;

	public final Object clone() {
		try {
			Sheets clone = (Sheets)super.clone();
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
			((SpreadsheetEventHandler)handler).endSheets(level.elementId, level.element);
		} else {
			cursor.eventHandler.endElement(level.element);
		}
	}

	public
	boolean resolveRef(net.solbero.core.xml.XmlCursor parser, int id, net.solbero.core.xml.StreamState failures) throws java.io.IOException {
		// Reactivates the cursor stored by sendEvent and always returns false; context must
		// already have been set.
		boolean result = false;
		net.solbero.core.xml.XmlCursor cursor = context;
		context = cursor;
		context.makeActive();
		return result;
	}

	public final
	int		moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
		int	result = -1;
		net.solbero.core.xml.ParseState level
			= cursor.levels[cursor.elementLevel];
		// If the element at elementLevel - 1 is flagged empty, there is nothing to read and 0 is
		// returned; a null read below ends the walk the same way.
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
			// State 0 accepts only the end of content. Any other element goes through
			// invalidElement and its replacement is checked again, until NOELEMENT gives result 0.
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
			case 1:
				level.recoveryState = 2;
				level.recoveryIndex = 0;
				break;
			case 2:
			case 3:
				break;
			case 4:
				++level.elementIndex;
				// fall into state 5
			case 5:
				// After at least one child, anything but another kind 3507 element ends the run:
				// the index saved at restart is restored and state 0 handles the rest. For
				// example, from state 1 with elementIndex 0, the value 0 is saved and a 3507 child
				// is set up. On the next call state 4 raises the index to 1, an end of content
				// sets it back to 0 under state 0, and 0 is returned.
				if (level.elementIndex >= 1
					&& elementInfo.elementKind != 3507) {
					level.elementIndex = level.saveCount2;
					level.elementState = 0;
					continue;
				}
				// The end arriving before any child means the first child is missing. A warning is
				// logged when a logger exists, the scrub context is flagged as holding invalid
				// XML, and state 0 then returns 0.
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
				if (elementInfo.elementKind != 3507) {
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
				// State 4 is set before setupElement so that the next call counts this child; the
				// loop ends as soon as setupElement returns a non-negative value.
				level.elementState = 4;
				result
				= cursor.setupElement(
					3507,
					transform.sheetsChildState);
				continue;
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
