/*
 * Binds an element that carries up to seven optional boolean attributes and a fixed order of child
 * elements in the drawing-main schema. Each attribute is a value field paired with a has flag, and
 * writeAttributes emits only the flagged ones, appending each value and name to the element's
 * shared buffer; unbind does this for the cursor's current element and write does it for a freshly
 * built one. sendEvent stores the cursor and routes the start to the drawing-main handler if
 * registered, otherwise to the generic listener, and sendEndEvent mirrors it. moveNextChild reads
 * one child per call and drives a numeric state machine kept in the cursor's ParseState, checking
 * each child's kind against what the current state expects.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class TableLookBinding implements Cloneable, CursorState {

	/**
	 * Supplies the child type objects that moveNextChild passes to readElementWithMC and
	 * setupElement, and caches the GUID type.
	 */
	final DrawingMainTransform transform;

	/**
	 * Cleared by readData and unbind; unbind rewrites attributes only while it is true.
	 */
	public boolean pendingUnbind;

	public boolean modified;

	private boolean dirty = false;

	// attribute
	public boolean rtlValue;
	/**
	 * Each has flag decides whether writeAttributes emits the value beside it; a value whose flag
	 * is false is never written.
	 */
	public boolean hasRtl;

	// attribute
	public boolean firstRowValue;
	public boolean hasFirstRow;

	// attribute
	public boolean firstColValue;
	public boolean hasFirstCol;

	// attribute
	public boolean lastRowValue;
	public boolean hasLastRow;

	// attribute
	public boolean lastColValue;
	public boolean hasLastCol;

	// attribute
	public boolean bandRowValue;
	public boolean hasBandRow;

	// attribute
	public boolean bandColValue;
	public boolean hasBandCol;

	/**
	 * Set by sendEvent and used by unbind and resolveRef; clones start with it null.
	 */
	public XmlCursor reader;

	public TableLookBinding(DrawingMainTransform transform) {
		super();
		this.transform = transform;
	}

	public TableLookBinding() {
		super();
		transform = null;
	}

	@Override
	final public void readData(XmlCursor xmlr) throws IOException {
		// Only clears the pending rewrite; no attribute value is read here.
		pendingUnbind = false;

	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	final public void unbind() throws IOException {

		if (!pendingUnbind)
			return;

		pendingUnbind = false;

		// Both level.element and elem are the cursor's current element; writeAttributes uses
		// neither its lookup nor its resolver argument, only this element.
		ParseState level = reader.levels[reader.elementLevel];
		ElementInfo elem = reader.levels[reader.elementLevel].element;

		reader.protectBuffer(elem.buf);

		ElementInfo element = level.element;

		writeAttributes(reader, element, elem);
	}

	@Override
	final public void write(TransformLookup options,
			NamespaceResolver resolver, XmlNamespace ns, String name,
			ElementInfo element) throws IOException {

		// Rebuilt from empty in the same buffer order as LongContentBinding.write: name at offset
		// 0, then a prefix only when ns is not the default namespace by reference, then the
		// attributes.
		element.reset();

		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();

		element.elementNamespace = ns;
		if (element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0;
		else {
			String prefix = element.mapNamespace(element.elementNamespace,
					resolver);

			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		writeAttributes(options, resolver, element);
	}

	/**
	 * Resets attributeCount and refills slots in the fixed order rtl, firstRow, firstCol, lastRow,
	 * lastCol, bandRow, bandCol, so an attribute's index depends on which flags are set. All are
	 * unprefixed, kind 0 and in unknownNamespace. Example: with only hasRtl and hasBandCol set,
	 * rtlValue true and a buffer of length 10, rtl's value spans 10 to 14 ("true", length 4) and
	 * its name spans 14 to 17, and bandCol becomes attribute 1 starting at 17.
	 */
	public final void writeAttributes(TransformLookup options,
			NamespaceResolver resolver, ElementInfo element)
			throws IOException {

		element.modified = true;
		AttributeInfo attr;

		element.attributeCount = 0;

		StringBuffer buf = element.buf;

		// writeAttribute
		if (hasRtl) {
			// Slot objects left from an earlier write are reused; a new one is created only where
			// the slot is empty.
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element
						.newAttribute();
			attr = element.attributes[element.attributeCount];

			// Counted before filling; the local attr keeps pointing at the slot being filled.
			element.attributeCount++;
			attr.kind = 0;

			// The value precedes the name in the buffer; a boolean appends as "true" or "false".
			attr.valueOffset = buf.length();
			// write boolean as rtlValue
			buf.append(this.rtlValue);
			attr.valueLength = buf.length() - attr.valueOffset;

			attr.nameOffset = buf.length();
			buf.append("rtl");
			attr.nameLength = buf.length() - attr.nameOffset;

			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}

		// writeAttribute
		if (hasFirstRow) {
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element
						.newAttribute();
			attr = element.attributes[element.attributeCount];

			element.attributeCount++;
			attr.kind = 0;

			attr.valueOffset = buf.length();
			// write boolean as firstRowValue
			buf.append(this.firstRowValue);
			attr.valueLength = buf.length() - attr.valueOffset;

			attr.nameOffset = buf.length();
			buf.append("firstRow");
			attr.nameLength = buf.length() - attr.nameOffset;

			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}

		// writeAttribute
		if (hasFirstCol) {
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element
						.newAttribute();
			attr = element.attributes[element.attributeCount];

			element.attributeCount++;
			attr.kind = 0;

			attr.valueOffset = buf.length();
			// write boolean as firstColValue
			buf.append(this.firstColValue);
			attr.valueLength = buf.length() - attr.valueOffset;

			attr.nameOffset = buf.length();
			buf.append("firstCol");
			attr.nameLength = buf.length() - attr.nameOffset;

			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}

		// writeAttribute
		if (hasLastRow) {
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element
						.newAttribute();
			attr = element.attributes[element.attributeCount];

			element.attributeCount++;
			attr.kind = 0;

			attr.valueOffset = buf.length();
			// write boolean as lastRowValue
			buf.append(this.lastRowValue);
			attr.valueLength = buf.length() - attr.valueOffset;

			attr.nameOffset = buf.length();
			buf.append("lastRow");
			attr.nameLength = buf.length() - attr.nameOffset;

			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}

		// writeAttribute
		if (hasLastCol) {
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element
						.newAttribute();
			attr = element.attributes[element.attributeCount];

			element.attributeCount++;
			attr.kind = 0;

			attr.valueOffset = buf.length();
			// write boolean as lastColValue
			buf.append(this.lastColValue);
			attr.valueLength = buf.length() - attr.valueOffset;

			attr.nameOffset = buf.length();
			buf.append("lastCol");
			attr.nameLength = buf.length() - attr.nameOffset;

			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}

		// writeAttribute
		if (hasBandRow) {
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element
						.newAttribute();
			attr = element.attributes[element.attributeCount];

			element.attributeCount++;
			attr.kind = 0;

			attr.valueOffset = buf.length();
			// write boolean as bandRowValue
			buf.append(this.bandRowValue);
			attr.valueLength = buf.length() - attr.valueOffset;

			attr.nameOffset = buf.length();
			buf.append("bandRow");
			attr.nameLength = buf.length() - attr.nameOffset;

			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}

		// writeAttribute
		if (hasBandCol) {
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element
						.newAttribute();
			attr = element.attributes[element.attributeCount];

			element.attributeCount++;
			attr.kind = 0;

			attr.valueOffset = buf.length();
			// write boolean as bandColValue
			buf.append(this.bandColValue);
			attr.valueLength = buf.length() - attr.valueOffset;

			attr.nameOffset = buf.length();
			buf.append("bandCol");
			attr.nameLength = buf.length() - attr.nameOffset;

			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}

	}

	@Override
	public final Object clone() {

		try {
			// Shallow copy: all flags and values are copied and transform is shared; reader is
			// cleared so the copy is not bound to the original's cursor before its own sendEvent.
			TableLookBinding clone = (TableLookBinding) super.clone();
			clone.reader = null;
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor xmlr) throws IOException {

	}

	@Override
	final public void sendEvent(XmlCursor xmlr) throws IOException {

		// Kept for a later unbind or resolveRef.
		this.reader = xmlr;

		ParseState level = xmlr.levels[xmlr.elementLevel];

		ElementInfo element = level.element;

		ElementEventListener namespaceHandler = xmlr
				.getEventHandler(XmlNamespace.openxml_drawing_main);
		// With a drawing-main handler, the handler gets the element and this binding and is
		// recorded on the level; otherwise only the generic start event is sent, with no text
		// event.
		if (namespaceHandler != null) {
			((DrawingMainHandler) namespaceHandler).handle(
					level.elementId, element, this);
			level.namespaceHandler = namespaceHandler;

		} else {

			xmlr.eventHandler.startElement(level.element);
		}
	}

	@Override
	final public void sendEndEvent(XmlCursor xmlr) throws IOException {

		ParseState level = xmlr.levels[xmlr.elementLevel];
		ElementEventListener namespaceHandler = xmlr
				.getEventHandler(XmlNamespace.openxml_drawing_main);

		// End events follow the same choice as sendEvent, handler first.
		if (namespaceHandler != null) {

			((DrawingMainHandler) namespaceHandler).enterTableLookBinding(
					level.elementId, level.element);
		} else
			xmlr.eventHandler.endElement(level.element);
	}

	@Override
	public boolean resolveRef(XmlCursor xmlr, int index,
			StreamState state) throws IOException {

		// Activates the cursor stored by sendEvent rather than the xmlr argument, and reports that
		// nothing was resolved.
		XmlCursor current = this.reader;

		this.reader = current;

		reader.makeActive();

		return false;

	}

	/**
	 * Returns 0 when there is nothing more to set up, otherwise the result of setupElement for the
	 * child just matched; ret stays -1 only while the loop must look again.
	 */
	@Override
	final public int moveNextChild(XmlCursor xmlr) throws IOException {

		int ret = -1;

		ParseState level = xmlr.levels[xmlr.elementLevel];

		// An empty enclosing element has no children to read.
		if (xmlr.levels[xmlr.elementLevel - 1].element.elementEmpty)
			return 0;

		// The same three codes go to every invalidElement call below.
		ElementInfo elem = xmlr.readElementWithMC(transform, false, 9275, 9276,
				9277);

		if (elem == null)
			return 0;

		// Cleared only once a child has been read; the early returns leave it as it was.
		level.inPreorder = false;

		// step through the child states until a child is set up or the end is reached
		while (ret < 0) {

			// States form a chain: 1 to 3 choose among 4 to 9, which each lead to 10; 10 chooses
			// 11 or 12, which lead to 13; 13 chooses 14 or 15, which lead to 16; 16 leads to 0.
			// Choosing states consume nothing, so the chosen state re-tests the same child.
			// Example: children of kind 2049, 2043 and 2001 on three calls go 1 to 5 and set up
			// with state 10, then 10 to 12 and set up with 13, then 13 to 16 and set up with 0.
			switch (level.elementState) {
			case 0:

				// In state 0 any further child is unexpected; invalidElement gives the element to
				// examine next, and only when none is left does the method return 0.
				if (elem != ElementInfo.NOELEMENT) {
					elem = xmlr.invalidElement(elem, 9275, 9276, 9277);
					continue;
				}

				return 0;

			case 1:

				// Sets the recovery fields, then falls through to share the choosing step with
				// states 2 and 3.
				level.recoveryState = 2;
				level.recoveryIndex = 0;
			case 3:
			case 2:

				level.elementState = nextStateFirst(xmlr, elem);

				break;

			case 13:

				level.elementState = nextStateThird(xmlr, elem);

				break;

			case 10:

				level.elementState = nextStateSecond(xmlr, elem);

				break;

			case 16:

				// A child other than kind 2001 rewinds elementIndex to saveCount2 and moves to
				// state 0, where it is handled as unexpected.
				if (elem.elementKind != 2001) {
					level.elementIndex = level.saveCount2;
					level.elementState = 0;
				} else {

					if (elem == ElementInfo.NOELEMENT) {

						if (xmlr.hasLogger())
							xmlr.getLogger().logWarning(
									"The element '" + xmlr.getFullPath()
											+ "' ended invalidly");
						if (xmlr.hasScrubContext())
							xmlr.getScrubContext().hasInvalidXML = true;
						level.elementState = 0;

					} else {

						if (elem.elementKind != 2001) {
							elem = xmlr
									.invalidElement(elem, 9275, 9276, 9277);
						} else {

							if (!elem.qualified)
								elem = xmlr.invalidElement(elem, 9275,
										9276, 9277);
							else {
								level.elementState = 0;
								ret = xmlr.setupElement(2001,
										transform.kind2001Type);
							}

						}

					}

				}

				break;

			case 14:

				// If the element has ended here, this logs a warning, flags invalid XML in the
				// scrub context when one exists, and moves to state 0, which then returns 0.
				if (elem == ElementInfo.NOELEMENT) {

					if (xmlr.hasLogger())
						xmlr.getLogger()
								.logWarning(
										"The element '" + xmlr.getFullPath()
												+ "' ended invalidly");
					if (xmlr.hasScrubContext())
						xmlr.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;

				} else {

					// A wrong kind or an unqualified element goes to invalidElement; the state
					// stays 14, so the replacement is tested against the same kind.
					if (elem.elementKind != 3074) {
						elem = xmlr.invalidElement(elem, 9275, 9276, 9277);
					} else {

						if (!elem.qualified)
							elem = xmlr.invalidElement(elem, 9275, 9276, 9277);
						else {
							// Once the child is set up, the next call resumes at state 16.
							level.elementState = 16;
							ret = xmlr.setupElement(3074, transform.kind3074Type);
						}

					}

				}

				break;

			case 15:

				if (elem == ElementInfo.NOELEMENT) {

					if (xmlr.hasLogger())
						xmlr.getLogger()
								.logWarning(
										"The element '" + xmlr.getFullPath()
												+ "' ended invalidly");
					if (xmlr.hasScrubContext())
						xmlr.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;

				} else {

					if (elem.elementKind != 3075) {
						elem = xmlr.invalidElement(elem, 9275, 9276, 9277);
					} else {

						if (!elem.qualified)
							elem = xmlr.invalidElement(elem, 9275, 9276, 9277);
						else {
							level.elementState = 16;
							// Looked up by namespace URI and type name on first use and cached on
							// transform for later calls.
							if (transform.guidType == null)
								transform.guidType = xmlr
										.getForeignType(
												"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
												"ST_Guid");

							ret = xmlr.setupElement(3075, transform.guidType);
						}

					}

				}

				break;

			case 11:

				if (elem == ElementInfo.NOELEMENT) {

					if (xmlr.hasLogger())
						xmlr.getLogger()
								.logWarning(
										"The element '" + xmlr.getFullPath()
												+ "' ended invalidly");
					if (xmlr.hasScrubContext())
						xmlr.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;

				} else {

					if (elem.elementKind != 2042) {
						elem = xmlr.invalidElement(elem, 9275, 9276, 9277);
					} else {

						if (!elem.qualified)
							elem = xmlr.invalidElement(elem, 9275, 9276, 9277);
						else {
							// Both this state and state 12 continue at 13.
							level.elementState = 13;
							ret = xmlr.setupElement(2042, transform.kind2042Type);
						}

					}

				}

				break;

			case 12:

				if (elem == ElementInfo.NOELEMENT) {

					if (xmlr.hasLogger())
						xmlr.getLogger()
								.logWarning(
										"The element '" + xmlr.getFullPath()
												+ "' ended invalidly");
					if (xmlr.hasScrubContext())
						xmlr.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;

				} else {

					if (elem.elementKind != 2043) {
						elem = xmlr.invalidElement(elem, 9275, 9276, 9277);
					} else {

						if (!elem.qualified)
							elem = xmlr.invalidElement(elem, 9275, 9276, 9277);
						else {
							level.elementState = 13;
							ret = xmlr.setupElement(2043, transform.kind2043Type);
						}

					}

				}

				break;

			// States 4 to 9 each accept one kind, 2048 to 2053 in order, and all continue at state
			// 10; they handle an ending or a wrong kind as state 14 does.
			case 4:

				if (elem == ElementInfo.NOELEMENT) {

					if (xmlr.hasLogger())
						xmlr.getLogger()
								.logWarning(
										"The element '" + xmlr.getFullPath()
												+ "' ended invalidly");
					if (xmlr.hasScrubContext())
						xmlr.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;

				} else {

					if (elem.elementKind != 2048) {
						elem = xmlr.invalidElement(elem, 9275, 9276, 9277);
					} else {

						if (!elem.qualified)
							elem = xmlr.invalidElement(elem, 9275, 9276, 9277);
						else {
							level.elementState = 10;
							ret = xmlr.setupElement(2048, transform.kind2048Type);
						}

					}

				}

				break;

			case 5:

				if (elem == ElementInfo.NOELEMENT) {

					if (xmlr.hasLogger())
						xmlr.getLogger()
								.logWarning(
										"The element '" + xmlr.getFullPath()
												+ "' ended invalidly");
					if (xmlr.hasScrubContext())
						xmlr.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;

				} else {

					if (elem.elementKind != 2049) {
						elem = xmlr.invalidElement(elem, 9275, 9276, 9277);
					} else {

						if (!elem.qualified)
							elem = xmlr.invalidElement(elem, 9275, 9276, 9277);
						else {
							level.elementState = 10;
							ret = xmlr.setupElement(2049, transform.kind2049Type);
						}

					}

				}

				break;

			case 6:

				if (elem == ElementInfo.NOELEMENT) {

					if (xmlr.hasLogger())
						xmlr.getLogger()
								.logWarning(
										"The element '" + xmlr.getFullPath()
												+ "' ended invalidly");
					if (xmlr.hasScrubContext())
						xmlr.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;

				} else {

					if (elem.elementKind != 2050) {
						elem = xmlr.invalidElement(elem, 9275, 9276, 9277);
					} else {

						if (!elem.qualified)
							elem = xmlr.invalidElement(elem, 9275, 9276, 9277);
						else {
							level.elementState = 10;
							ret = xmlr.setupElement(2050, transform.kind2050Type);
						}

					}

				}

				break;

			case 7:

				if (elem == ElementInfo.NOELEMENT) {

					if (xmlr.hasLogger())
						xmlr.getLogger()
								.logWarning(
										"The element '" + xmlr.getFullPath()
												+ "' ended invalidly");
					if (xmlr.hasScrubContext())
						xmlr.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;

				} else {

					if (elem.elementKind != 2051) {
						elem = xmlr.invalidElement(elem, 9275, 9276, 9277);
					} else {

						if (!elem.qualified)
							elem = xmlr.invalidElement(elem, 9275, 9276, 9277);
						else {
							level.elementState = 10;
							ret = xmlr.setupElement(2051, transform.kind2051Type);
						}

					}

				}

				break;

			case 8:

				if (elem == ElementInfo.NOELEMENT) {

					if (xmlr.hasLogger())
						xmlr.getLogger()
								.logWarning(
										"The element '" + xmlr.getFullPath()
												+ "' ended invalidly");
					if (xmlr.hasScrubContext())
						xmlr.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;

				} else {

					if (elem.elementKind != 2052) {
						elem = xmlr.invalidElement(elem, 9275, 9276, 9277);
					} else {

						if (!elem.qualified)
							elem = xmlr.invalidElement(elem, 9275, 9276, 9277);
						else {
							level.elementState = 10;
							ret = xmlr.setupElement(2052, transform.kind2052Type);
						}

					}

				}

				break;

			case 9:

				if (elem == ElementInfo.NOELEMENT) {

					if (xmlr.hasLogger())
						xmlr.getLogger()
								.logWarning(
										"The element '" + xmlr.getFullPath()
												+ "' ended invalidly");
					if (xmlr.hasScrubContext())
						xmlr.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;

				} else {

					if (elem.elementKind != 2053) {
						elem = xmlr.invalidElement(elem, 9275, 9276, 9277);
					} else {

						if (!elem.qualified)
							elem = xmlr.invalidElement(elem, 9275, 9276, 9277);
						else {
							level.elementState = 10;
							ret = xmlr.setupElement(2053, transform.kind2053Type);
						}

					}

				}

				break;

			default:

				// An unknown state falls back to 0, so the next iteration treats any remaining
				// child as unexpected.
				xmlr.levels[xmlr.elementLevel].elementState = 0;

				break;

			}

		}

		return ret;

	}

	/**
	 * Picks the state for the first part without consuming the element: kinds 2048 to 2053 map to
	 * 4 to 9, and any other kind skips to state 10, which re-tests the same element.
	 */
	private int nextStateFirst(XmlCursor xmlr, ElementInfo elem)
			throws IOException {
		int nextState = 0;

		switch (elem.elementKind) {
		case 2048:
			nextState = 4;
			break;
		case 2049:
			nextState = 5;
			break;
		case 2050:
			nextState = 6;
			break;
		case 2051:
			nextState = 7;
			break;
		case 2052:
			nextState = 8;
			break;
		case 2053:
			nextState = 9;
			break;
		default:
			nextState = 10;
			break;
		}

		return nextState;
	}

	/**
	 * Kinds 2042 and 2043 map to 11 and 12; any other kind skips to 13, leaving the element for
	 * the next choosing step.
	 */
	private int nextStateSecond(XmlCursor xmlr, ElementInfo elem)
			throws IOException {
		int nextState = 0;

		switch (elem.elementKind) {
		case 2042:
			nextState = 11;
			break;
		case 2043:
			nextState = 12;
			break;
		default:
			nextState = 13;
			break;
		}

		return nextState;
	}

	/**
	 * Kinds 3074 and 3075 map to 14 and 15; any other kind goes to 16, whose check decides what
	 * happens to it.
	 */
	private int nextStateThird(XmlCursor xmlr, ElementInfo elem)
			throws IOException {
		int nextState = 0;

		switch (elem.elementKind) {
		case 3074:
			nextState = 14;
			break;
		case 3075:
			nextState = 15;
			break;
		default:
			nextState = 16;
			break;
		}

		return nextState;
	}

}
