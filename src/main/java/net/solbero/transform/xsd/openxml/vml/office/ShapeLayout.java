/*
 * Holds the single ext attribute of a VML office layout element and walks that element's children
 * through a state machine. writeAttributes and write build the element in its ElementInfo buffer
 * in the same layout of value, name and prefix that the other element states use. moveNextChild
 * reads each start element through the cursor and keeps its progress in the current level's
 * ParseState, so repeated calls continue where the previous one stopped. Children of kinds 2091,
 * 2092 and 2093 are each set up with a table from the shared transform. Any other element goes to
 * the cursor's invalidElement handling.
 */
package net.solbero.transform.xsd.openxml.vml.office;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ShapeLayout extends Object implements Cloneable, CursorState {

	public XmlCursor context;
	private boolean initialized = false;


	/**
	 * Shared transform that caches the ST_Ext mapper and provides the child tables; it must be
	 * non-null for writeAttributes and moveNextChild.
	 */
	final VmlOfficeTransform transform;
	public int extValue;
	public boolean pending;
	public boolean hasExt;
	public boolean isModified() {
		return modified;
	}
	public boolean modified;
	public ShapeLayout(VmlOfficeTransform transform) {
		this.transform = transform;
	}
	public ShapeLayout() {
		this.transform = null;
	}

	public void readData(XmlCursor cursor) throws IOException {
		pending = false;
	}
	/**
	 * Runs only while pending is set and clears it first, then rewrites the ext attribute on the
	 * element at the cursor's current level.
	 */
	public void unbind() throws IOException {
		if (!pending)
			return;
		pending = false;
		XmlCursor cursor = context;
		ElementInfo element = cursor.levels[cursor.elementLevel].element;
		ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(element.buf);
		writeAttributes(cursor, elementInfo, element);
	}
	/**
	 * Resets the element, puts the name at offset 0 and adds a prefix only when the namespace
	 * differs by reference from the default namespace, then writes the attributes.
	 */
	public void write(TransformLookup lookup, NamespaceResolver prefixResolver,
			XmlNamespace namespace, String elementName,
			ElementInfo element) throws IOException {
		element.reset();
		element.elementOffset = 0;
		element.buf.append(elementName);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace, prefixResolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeAttributes(lookup, prefixResolver, element);
	}
	/**
	 * Only ext can be emitted: its mapped value, the name "ext", then its namespace prefix, each
	 * with its offset and length recorded.
	 */
	public void writeAttributes(TransformLookup lookup, NamespaceResolver prefixResolver,
			ElementInfo element) throws IOException {
		element.modified = true;
		AttributeInfo attributeInfo = null;
		element.attributeCount = 0;
		StringBuffer buf;
		if (hasExt) {
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			AttributeInfo attribute = element.attributes[element.attributeCount];
			element.attributeCount ++;
			attribute.kind = 0;
			buf = element.buf;
			attribute.valueOffset = buf.length();
			if (transform.deferredHandler8 == null)
				transform.deferredHandler8 = lookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_Ext");
			((EnumerationMapper) transform.deferredHandler8).unmapEnumeration(buf, extValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("ext");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.namespace = XmlNamespace.openxml_vml_main;
			String prefix = element.mapNamespace(attribute.namespace, prefixResolver);
			attribute.prefixOffset = buf.length();
			buf.append(prefix);
			attribute.prefixLength = buf.length() - attribute.prefixOffset;
		}
	}

	/**
	 * Shallow copy with context nulled, so the copy has no cursor until its own sendEvent.
	 */
	public Object clone() {
		try {
			ShapeLayout attrs = (ShapeLayout) super.clone();
			attrs.context = null;
			return attrs;
		} catch (CloneNotSupportedException cloneNotSupportedException) {
			throw new Error("Can't happen???");
		}
	}
	@Override public void setVariables(XmlCursor cursor) throws IOException {}
	/**
	 * Saves the cursor for unbind and resolveRef. A registered office handler receives this object
	 * and is stored as the level's namespaceHandler.
	 */
	@Override public void sendEvent(XmlCursor cursor) throws IOException {
		context = cursor;
		ParseState thisState = cursor.levels[cursor.elementLevel];
		ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_vml_office);
		if (handler != null) {
			((OfficeEventHandler) handler).startElement4(thisState.elementId,
					thisState.element, this);
			thisState.namespaceHandler = handler;
		} else
			cursor.eventHandler.startElement(thisState.element);
	}
	public void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState thisState = cursor.levels[cursor.elementLevel];
		ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_vml_office);
		if (handler != null)
			((OfficeEventHandler) handler).endElement3(thisState.elementId,
					thisState.element);
		else
			cursor.eventHandler.endElement(thisState.element);
	}
	/**
	 * Always returns false after reactivating the cursor saved by sendEvent.
	 */
	@Override public boolean resolveRef(XmlCursor cursor, int elementId,
			StreamState state) throws IOException {
		XmlCursor current = context;
		boolean bool = false;
		context = current;
		context.makeActive();
		return bool;
	}

	@Override public int moveNextChild(XmlCursor cursor) throws IOException {
		// -1 keeps the loop running; the first non-negative value ends it and is returned.
		int newState = -1;
		ParseState elemState = cursor.levels[cursor.elementLevel];
		// An empty parent element has no children to read, so 0 is returned without reading.
		if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
			return 0;
		ElementInfo nextStartElement = cursor.readElementWithMC(transform, false, 12278, 12279, 12280);
		if (nextStartElement == null)
			return 0;
		elemState.inPreorder = false;
		while (newState < 0) {
			// Example from state 2 with elementIndex 7: saveCount1 becomes 7, the index becomes 0
			// and the state becomes 4. A 2092 child then selects state 6, which sets state 3 and
			// returns setupElement's result. On the next call state 3 raises the index to 1 and
			// falls into 4. When the index reaches 3, it is restored to 7 and the state returns to
			// 0.
			switch (elemState.elementState) {
			case 0:
				// In state 0 any real element left over is invalid; the replacement from
				// invalidElement is tried again, and only NOELEMENT ends with 0.
				if (nextStartElement != ElementInfo.NOELEMENT) {
					nextStartElement = cursor.invalidElement(nextStartElement, 12278, 12279, 12280);
					break;
				}
				newState = 0;
				break;
			case 3: {
				elemState.elementIndex++;
			}
			case 4: {
				if (elemState.elementIndex == 3) {
					elemState.elementIndex = elemState.saveCount1;
					elemState.elementState = 0;
					break;
				}
				elemState.elementState = stateForKind(cursor, nextStartElement);
				break;
			}
			case 5: {
				// A child that does not match the state chosen for it restores the index from
				// saveCount2 and goes back to state 3.
				if (nextStartElement.elementKind != 2091) {
					elemState.elementIndex = elemState.saveCount2;
					elemState.elementState = 3;
					break;
				}
				if (nextStartElement == ElementInfo.NOELEMENT) {
					// Log the early end, flag the scrub context as invalid XML, and drop to state
					// 0 so the remaining input is treated as invalid.
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext()) {
						cursor.getScrubContext().hasInvalidXML = true;
					}
					elemState.elementState = 0;
					break;
				}
				if (nextStartElement.elementKind != 2091) {
					nextStartElement = cursor.invalidElement(nextStartElement, 12278, 12279, 12280);
					break;
				}
				// Unqualified children are rejected even when their kind matches; the loop retries
				// with whatever invalidElement returns.
				if (!nextStartElement.qualified) {
					nextStartElement = cursor.invalidElement(nextStartElement, 12278, 12279, 12280);
					break;
				}
				// State 3 is set before setupElement so that the next call counts this child
				// before reading another.
				elemState.elementState = 3;
				newState = cursor.setupElement(2091, transform.idMap);
				break;
			}
			case 6: {
				if (nextStartElement.elementKind != 2092) {
					elemState.elementIndex = elemState.saveCount2;
					elemState.elementState = 3;
					break;
				}
				if (nextStartElement == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext()) {
						cursor.getScrubContext().hasInvalidXML = true;
					}
					elemState.elementState = 0;
					break;
				}
				if (nextStartElement.elementKind != 2092) {
					nextStartElement = cursor.invalidElement(nextStartElement, 12278, 12279, 12280);
					break;
				}
				if (!nextStartElement.qualified) {
					nextStartElement = cursor.invalidElement(nextStartElement, 12278, 12279, 12280);
					break;
				}
				elemState.elementState = 3;
				newState = cursor.setupElement(2092, transform.regroupTable);
				break;
			}
			case 7: {
				if (nextStartElement.elementKind != 2093) {
					elemState.elementIndex = elemState.saveCount2;
					elemState.elementState = 3;
					break;
				}
				if (nextStartElement == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext()) {
						cursor.getScrubContext().hasInvalidXML = true;
					}
					elemState.elementState = 0;
					break;
				}
				if (nextStartElement.elementKind != 2093) {
					nextStartElement = cursor.invalidElement(nextStartElement, 12278, 12279, 12280);
					break;
				}
				if (!nextStartElement.qualified) {
					nextStartElement = cursor.invalidElement(nextStartElement, 12278, 12279, 12280);
					break;
				}
				elemState.elementState = 3;
				newState = cursor.setupElement(2093, transform.rules);
				break;
			}
			default:
				// Unknown states fall back to 0 on the current level, which is the same ParseState
				// as elemState.
				cursor.levels[cursor.elementLevel].elementState = 0;
				break;
			case 1:
				elemState.recoveryState = 2;
				elemState.recoveryIndex = 0;
				// falls through to save the index and start the choice group
			case 2:
				elemState.saveCount1 = elemState.elementIndex;
				elemState.elementIndex = 0;
				elemState.elementState = 4;
			}
		}
		return newState;
	}
	/**
	 * Maps a child kind to its matching state, 5, 6 or 7; any other kind maps to 0, where the
	 * element is passed to invalidElement.
	 */
	private int stateForKind(XmlCursor cursor, ElementInfo thisElem) throws IOException {
		switch (thisElem.elementKind) {
		case 2091:
			return 5;
		case 2092:
			return 6;
		case 2093:
			return 7;
		default:
			return 0;
		}
	}


}
