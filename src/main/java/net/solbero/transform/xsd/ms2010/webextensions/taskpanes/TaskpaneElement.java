/*
 * Cursor state for one taskpane element: it holds its attribute values, forwards its start and end
 * events, and walks its children. sendEvent stores the cursor in streamContext, and unbind and
 * resolveRef read it from there, so they must follow sendEvent. moveNextChild runs a state machine
 * over elementState that accepts one webextensionref followed by an optional extLst, whose types
 * come from other schemas through cached lookups. write and writeAttributes rebuild the element's
 * name, prefix and attributes in an ElementInfo buffer from the fields.
 */
package net.solbero.transform.xsd.ms2010.webextensions.taskpanes;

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

public final class TaskpaneElement implements Cloneable, CursorState {
	final MS2010WebextensionsTaskpanesTransform	transform;
	
	/**
	 * unbind writes the fields back only while this is true and then clears it, so a second call
	 * does nothing; readData also clears it.
	 */
	public boolean	pendingUnbind;
	public boolean	modified;
	/**
	 * Written as the dockstate attribute; a null value produces an empty attribute value rather
	 * than omitting it.
	 */
	public String	dockState;
	public boolean	visible;
	public double	width;
	public long	row;
	public boolean	locked;		// optional

	/**
	 * Decides whether writeAttributes emits a locked attribute at all; the locked value alone
	 * never adds one.
	 */
	public boolean	writeLocked;		// optional


	public TaskpaneElement() {
		transform = null;
	}
	
	public TaskpaneElement(MS2010WebextensionsTaskpanesTransform transform) {
		this.transform = transform;
	}

	public final void readData(XmlCursor cursor) throws IOException {
		pendingUnbind = false;
	}

	public boolean isModified() {
		return modified;
	}
	
	/**
	 * The same ElementInfo at the current cursor level serves as both source and target, and
	 * protectBuffer is called on its buffer before attributes are appended to it.
	 */
	public final void unbind() throws IOException {
		if (pendingUnbind == false)
			return;
		
		pendingUnbind = false;
		
		XmlCursor		cursor = streamContext;
		
		ElementInfo attributeElement = cursor.levels[cursor.elementLevel].element;
		ElementInfo writeElement = cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(attributeElement.buf);

		writeAttributes(cursor, writeElement, attributeElement);
	}
	
	/**
	 * After reset, the name sits at offset 0 with its prefix appended after it, and only when the
	 * namespace differs from the element's default. Example: for "taskpane" with a 4-character
	 * prefix, elementLength is 8, prefixOffset 8 and prefixLength 4.
	 */
	public final void write(TransformLookup lookup, NamespaceResolver outputNamespaces, XmlNamespace namespace, String elementName, ElementInfo element) throws IOException {
		element.reset();
		
		element.elementOffset = 0;
		element.buf.append(elementName);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace, outputNamespaces);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length()-element.prefixOffset;
		}

		writeAttributes(lookup, outputNamespaces, element);
	}
	
	/**
	 * Rebuilds the attribute list from scratch: attributeCount restarts at 0 and four attributes
	 * are added, or five with locked. Existing AttributeInfo slots are reused and a slot is
	 * allocated only where it is empty. Each value is appended before its name, and every offset
	 * and length is measured from the buffer length, so all names and values are slices of
	 * element.buf.
	 */
	public final void writeAttributes(TransformLookup lookup, NamespaceResolver outputNamespaces, ElementInfo element) throws IOException {
		element.modified = true;
		ElementInfo.AttributeInfo attr = null;

		element.attributeCount = 0;
		
		if (element.attributes[element.attributeCount] == null)
			element.attributes[element.attributeCount] = element.newAttribute();
		attr = element.attributes[element.attributeCount];
		++element.attributeCount;
		
		attr.kind = 0;

		StringBuffer buf = element.buf;

		// Example: with a buffer of length 8 and dockState "right", the value spans offset 8
		// length 5 and the name "dockstate" spans offset 13 length 9.
		attr.valueOffset = buf.length();
		if (dockState != null) {
			buf.append(dockState);
		}
		attr.valueLength = buf.length() - attr.valueOffset;
		attr.nameOffset = buf.length();
		buf.append("dockstate");
		attr.nameLength = buf.length() - attr.nameOffset;
		attr.prefixLength = 0;
		attr.namespace = XmlNamespace.unknownNamespace;

		if (element.attributes[element.attributeCount] == null)
			element.attributes[element.attributeCount] = element.newAttribute();
		attr = element.attributes[element.attributeCount];
		++element.attributeCount;
		
		attr.kind = 0;

		attr.valueOffset = buf.length();
		// StringBuffer renders the boolean as "true" or "false".
		buf.append(visible);
		attr.valueLength = buf.length() - attr.valueOffset;
		attr.nameOffset = buf.length();
		buf.append("visibility");
		attr.nameLength = buf.length() - attr.nameOffset;
		attr.prefixLength = 0;
		attr.namespace = XmlNamespace.unknownNamespace;

		if (element.attributes[element.attributeCount] == null)
			element.attributes[element.attributeCount] = element.newAttribute();
		attr = element.attributes[element.attributeCount];
		++element.attributeCount;
		
		attr.kind = 0;

		attr.valueOffset = buf.length();
		// The double is appended in Java's string form, so 350 becomes "350.0".
		buf.append(width);
		attr.valueLength = buf.length() - attr.valueOffset;
		attr.nameOffset = buf.length();
		buf.append("width");
		attr.nameLength = buf.length() - attr.nameOffset;
		attr.prefixLength = 0;
		attr.namespace = XmlNamespace.unknownNamespace;

		if (element.attributes[element.attributeCount] == null)
			element.attributes[element.attributeCount] = element.newAttribute();
		attr = element.attributes[element.attributeCount];
		++element.attributeCount;
		
		attr.kind = 0;

		attr.valueOffset = buf.length();
		buf.append(row);
		attr.valueLength = buf.length() - attr.valueOffset;
		attr.nameOffset = buf.length();
		buf.append("row");
		attr.nameLength = buf.length() - attr.nameOffset;
		attr.prefixLength = 0;
		attr.namespace = XmlNamespace.unknownNamespace;

		// Unlike the four fields above, locked is emitted only on request.
		if (writeLocked) {
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			++element.attributeCount;
			
			attr.kind = 0;
	
			attr.valueOffset = buf.length();
			buf.append(locked);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("locked");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;

		}
	}

	/**
	 * Shallow copy that shares field values but drops streamContext, so the copy has no cursor
	 * until its own sendEvent. The catch is unreachable because the class implements Cloneable.
	 */
	public final Object clone() {
		try {
			TaskpaneElement result = (TaskpaneElement) super.clone();
			result.streamContext = null;
			return result;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor cursor) throws IOException {
	}

	public XmlCursor		streamContext;
	
	private boolean	initialized = false;
	
	/**
	 * A handler registered for the taskpanes namespace receives the typed element together with
	 * this state, so it can read the fields, and becomes the level's namespaceHandler. Without
	 * one, a plain start event goes to the cursor's default handler.
	 */
	public final void sendEvent(XmlCursor cursor) throws IOException {
		streamContext = cursor;
		
		ParseState 	parseState = cursor.levels[cursor.elementLevel];
		ElementEventListener		sink = cursor.getEventHandler(XmlNamespace.ms_2010_webextensions_taskpanes);
		
		if (sink!=null) {
			((TaskPanesHandler) sink).processTypedElement(parseState.elementId, parseState.element, this);
			parseState.namespaceHandler = sink;
		} else {
			cursor.eventHandler.startElement(parseState.element);
		}
	}

	/**
	 * Picks the handler the same way sendEvent does, so start and end events reach the same
	 * listener.
	 */
	public final void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState 	parseState = cursor.levels[cursor.elementLevel];
		ElementEventListener		sink = cursor.getEventHandler(XmlNamespace.ms_2010_webextensions_taskpanes);
		
		if (sink!=null) {
			((TaskPanesHandler) sink).processElement(parseState.elementId, parseState.element);
		} else {
			cursor.eventHandler.endElement(parseState.element);
		}
	}
	
	/**
	 * Activates the cursor saved by sendEvent rather than the argument, and always reports that
	 * nothing was resolved.
	 */
	public boolean resolveRef(XmlCursor cursor, int elementKind, StreamState stream) throws IOException {
		streamContext.makeActive();
		return false;
	}	


	/**
	 * Returns 0 when nothing is left to read. Otherwise it loops until setupElement yields a child
	 * or the end is reached, passing each unexpected element to invalidElement, which returns the
	 * next candidate. States 1 to 3 expect webextensionref (2001), state 4 expects an optional
	 * extLst (2002), and state 0 accepts only the end.
	 */
	public final int moveNextChild(XmlCursor cursor) throws IOException {
		int foundEvent = -1;

		ParseState state = cursor.levels[cursor.elementLevel];
		ParseState parentState = cursor.levels[cursor.elementLevel-1];

		// Returns at once, without reading, when the element recorded one level up is flagged
		// empty.
		if (parentState.element.elementEmpty) {
			return 0;
		}

		// The three markup-compatibility kinds let the read unwrap AlternateContent, Choice and
		// Fallback.
		ElementInfo element = cursor.readElementWithMC(transform, false, 4010, 4011, 4012);
		
		if (element==null) return 0;
		
		state.inPreorder = false;

		while (foundEvent < 0) {
			switch (state.elementState) {
				case 0: {
					// Only the end of the element is acceptable here; any other element goes to
					// invalidElement, and the loop re-examines what it returns.
					if (element==ElementInfo.NOELEMENT) {
						foundEvent = 0;
					} else {
						element = cursor.invalidElement(element, 4010, 4011, 4012);
					}
					continue;
				}
	
				// Falls through: the recovery fields are set, then the element is handled as in
				// states 2 and 3.
				case 1: {
					state.recoveryState = 2;
					state.recoveryIndex = 0;
					// no break;
				}
				case 2:
				case 3: {
					// A missing webextensionref is logged and flagged as invalid XML, then state 0
					// ends the element on the next pass.
					if (element==ElementInfo.NOELEMENT) {
						if (cursor.hasLogger())
							cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
					} else if (element.elementKind==2001) {
						// webextensionref must be namespace-qualified; once accepted, state 4
						// makes the next call look for extLst.
						if (element.qualified) {
							state.elementState = 4;
							// Looked up once and kept on the transform, so every taskpane parsed
							// by that transform reuses it.
							if (transform.cachedTypeA==null) {
								transform.cachedTypeA = cursor.getForeignType("http://schemas.microsoft.com/office/webextensions/webextension/2010/11", "CT_WebExtensionPartRef");
							}
							foundEvent = cursor.setupElement(2001, transform.cachedTypeA);
						} else {
							element = cursor.invalidElement(element, 4010, 4011, 4012);
						}
					} else {
						element = cursor.invalidElement(element, 4010, 4011, 4012);
					}
					continue;
				}
	
				case 4: {
					// Any element whose kind is not 2002 restores elementIndex from saveCount2 and
					// drops to state 0, where the same element is checked again. An accepted
					// extLst also moves to state 0, so at most one is allowed.
					if (element.elementKind!=2002) {
						state.elementIndex = state.saveCount2;
						state.elementState = 0;
					} else if (element==ElementInfo.NOELEMENT) {
						if (cursor.hasLogger())
							cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
					} else if (element.elementKind==2002) {
						if (element.qualified) {
							state.elementState = 0;
							if (transform.cachedTypeB==null) {
								transform.cachedTypeB = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
							}
							foundEvent = cursor.setupElement(2002, transform.cachedTypeB);
						} else {
							element = cursor.invalidElement(element, 4010, 4011, 4012);
						}
					} else {
						element = cursor.invalidElement(element, 4010, 4011, 4012);
					}
					continue;
				}
				// Unknown states reset to 0 so that the loop still terminates through the end-only
				// state.
				default: {
					cursor.levels[cursor.elementLevel].elementState = 0;
					continue;
				}
			}
		}

		return foundEvent;
	}

	
}
