/*
 * Reads and writes one spreadsheet element that carries the attributes id, r and connectionId, and
 * whose content is a child of kind 3275 optionally followed by a child of kind 2003. While
 * reading, the cursor calls moveNextChild, which steps through the children with a small state
 * machine kept in the ParseState of the current level. sendEvent and sendEndEvent pass start and
 * end notifications either to a registered spreadsheet listener or to the cursor's generic event
 * handler. When writing, write puts the name and prefix into the element buffer and
 * writeAttributes then appends the attributes from the public fields. sendEvent stores the cursor
 * in context, and unbind and resolveRef rely on it, so sendEvent has to run before either of them.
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

public final class ConnectionHandler implements Cloneable, CursorState {

	final MsooxSpreadsheetTransform transform;
	/**
	 * When true, unbind writes the attributes again from the fields. readData and unbind both
	 * clear it.
	 */
	public boolean pending;
	public boolean modified;
	private boolean initialized = false;
	public long idValue;
	public String relationshipId;
	public long connectionId;
	/**
	 * Set by sendEvent and cleared in clones. unbind and resolveRef use this cursor, not any
	 * argument.
	 */
	public XmlCursor context;


	/**
	 * moveNextChild reads transform.kind3275Handler and transform.kind2003Handler, so a handler
	 * built with the no-arg constructor has no child handlers to pass to setupElement.
	 */
	public ConnectionHandler(MsooxSpreadsheetTransform transform) {
		this.transform = transform;
	}


	public ConnectionHandler() {
		this(null);
	}

	@Override
	public final void readData(XmlCursor e) throws IOException {
		pending = false;
	}


	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public final void unbind() throws IOException {
		if (!pending) {
			return;
		}
		pending = false;
		XmlCursor e = context;
		ElementInfo elementhdr = e.levels[e.elementLevel].element;
		ElementInfo element = e.levels[e.elementLevel].element;
		e.protectBuffer(elementhdr.buf);
		writeAttributes(e, element, elementhdr);
	}


	@Override
	public final void write(TransformLookup codeLookup, NamespaceResolver namespaceResolver, XmlNamespace ns, String elementName, ElementInfo element) throws IOException {
		element.reset();
		element.elementOffset = 0;
		element.buf.append(elementName);
		element.elementLength = element.buf.length();
		element.elementNamespace = ns;
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeAttributes(codeLookup, namespaceResolver, element);
	}

	/**
	 * Writes all three attributes in the fixed order id, r, connectionId. Each stores its value
	 * and then its name in the shared element buffer as offset and length pairs. Attribute slots
	 * are reused and only allocated when null. For example, with 10 characters already in the
	 * buffer and idValue 5, id gets valueOffset 10, valueLength 1, nameOffset 11 and nameLength 2.
	 */
	public final void writeAttributes(TransformLookup codeLookup, NamespaceResolver namespaceResolver, ElementInfo element) throws IOException {
		element.modified = true;
		ElementInfo.AttributeInfo attr = null;
		// Resetting the count means slots from an earlier write are overwritten rather than
		// appended to.
		element.attributeCount = 0;
		if (element.attributes[element.attributeCount] == null) {
			element.attributes[element.attributeCount] = element.newAttribute();
		}
		attr = element.attributes[element.attributeCount];
		++element.attributeCount;
		attr.kind = 0;
		StringBuffer attrBuf = element.buf;
		attr.valueOffset = attrBuf.length();
		attrBuf.append(idValue);
		attr.valueLength = attrBuf.length() - attr.valueOffset;
		attr.nameOffset = attrBuf.length();
		attrBuf.append("id");
		attr.nameLength = attrBuf.length() - attr.nameOffset;
		attr.prefixLength = 0;
		attr.namespace = XmlNamespace.unknownNamespace;
		if (element.attributes[element.attributeCount] == null) {
			element.attributes[element.attributeCount] = element.newAttribute();
		}
		attr = element.attributes[element.attributeCount];
		++element.attributeCount;
		attr.kind = 0;
		attrBuf = element.buf;
		attr.valueOffset = attrBuf.length();
		// A null relationshipId still emits r, but with a value length of 0.
		if (relationshipId != null) {
			attrBuf.append(relationshipId);
		}
		attr.valueLength = attrBuf.length() - attr.valueOffset;
		attr.nameOffset = attrBuf.length();
		attrBuf.append("r");
		attr.nameLength = attrBuf.length() - attr.nameOffset;
		attr.prefixLength = 0;
		attr.namespace = XmlNamespace.unknownNamespace;
		if (element.attributes[element.attributeCount] == null) {
			element.attributes[element.attributeCount] = element.newAttribute();
		}
		attr = element.attributes[element.attributeCount];
		++element.attributeCount;
		attr.kind = 0;
		attrBuf = element.buf;
		attr.valueOffset = attrBuf.length();
		attrBuf.append(connectionId);
		attr.valueLength = attrBuf.length() - attr.valueOffset;
		attr.nameOffset = attrBuf.length();
		attrBuf.append("connectionId");
		attr.nameLength = attrBuf.length() - attr.nameOffset;
		attr.prefixLength = 0;
		attr.namespace = XmlNamespace.unknownNamespace;
	}


	@Override
	public final Object clone() {
		try {
			ConnectionHandler newInstance = (ConnectionHandler)super.clone();
			newInstance.context = null;
			return newInstance;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor e) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor e) throws IOException {
		context = e;
		ParseState foo_state = e.levels[e.elementLevel];
		ElementInfo foo_element = foo_state.element;
		ElementEventListener listener = e.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (listener != null) {
			((SpreadsheetEventHandler)listener).handle(foo_state.elementId, foo_state.element, this);
			foo_state.namespaceHandler = listener;
		} else {
			e.eventHandler.startElement(foo_element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor e) throws IOException {
		ParseState foo_state = e.levels[e.elementLevel];
		ElementInfo foo_element = foo_state.element;
		ElementEventListener listener = e.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (listener != null) {
			((SpreadsheetEventHandler)listener).endConnectionHandler(foo_state.elementId, foo_state.element);
		} else {
			e.eventHandler.endElement(foo_element);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor e, int elementId, StreamState s) throws IOException {
		boolean useFastSend = false;
		context = context;
		context.makeActive();
		return useFastSend;
	}


	@Override
	public final int moveNextChild(XmlCursor p) throws IOException {
		int retval = -1;
		ParseState foo_state = p.levels[p.elementLevel];
		ParseState parentState = p.levels[p.elementLevel - 1];
		ElementInfo parentElement = parentState.element;
		if (parentElement.elementEmpty) {
			return 0;
		}
		ElementInfo foo_element = p.readElementWithMC(transform, false, 17612, 17613, 17614);
		if (foo_element == null) {
			return 0;
		}
		foo_state.inPreorder = false;
		// states 1-3 expect the 3275 child, state 4 an optional 2003 child after it
		while (retval < 0) {
			switch (foo_state.elementState) {
				// All expected children have been handled, so only the end of the element ends the
				// loop with 0.
				case 0:
					if (foo_element == ElementInfo.NOELEMENT) {
						retval = 0;
					} else {
						foo_element = p.invalidElement(foo_element, 17612, 17613, 17614);
					}
					break;
				case 1:
					// Records recovery data, then falls through to the same check as states 2 and
					// 3.
					foo_state.recoveryState = 2;
					foo_state.recoveryIndex = 0;
				case 2:
				case 3:
					if (foo_element == ElementInfo.NOELEMENT) {
						if (p.hasLogger()) {
							p.getLogger().logWarning("The element '" + p.getFullPath() + "' ended invalidly");
						}
						if (p.hasScrubContext()) {
							p.getScrubContext().hasInvalidXML = true;
						}
						foo_state.elementState = 0;
					} else {
						// A child of the wrong kind, or an unqualified one, goes to
						// invalidElement.
						if (foo_element.elementKind != 3275) {
							foo_element = p.invalidElement(foo_element, 17612, 17613, 17614);
						} else {
							if (! foo_element.qualified) {
								foo_element = p.invalidElement(foo_element, 17612, 17613, 17614);
							} else {
								// The state moves to 4 before the child is set up, so the next
								// call looks for the optional 2003 child.
								foo_state.elementState = 4;
								retval = p.setupElement(3275, transform.kind3275Handler);
							}
						}
					}
					break;
				case 4:
					// Anything other than 2003 ends the content. The index is restored from
					// saveCount2 and the state returns to 0, where the same element is checked
					// again; for example, NOELEMENT then yields 0.
					if (foo_element.elementKind != 2003) {
						foo_state.elementIndex = foo_state.saveCount2;
						foo_state.elementState = 0;
					} else {
						if (foo_element == ElementInfo.NOELEMENT) {
							if (p.hasLogger()) {
								p.getLogger().logWarning("The element '" + p.getFullPath() + "' ended invalidly");
							}
							if (p.hasScrubContext()) {
								p.getScrubContext().hasInvalidXML = true;
							}
							foo_state.elementState = 0;
						} else {
							if (foo_element.elementKind != 2003) {
								foo_element = p.invalidElement(foo_element, 17612, 17613, 17614);
							} else {
								if (! foo_element.qualified) {
									foo_element = p.invalidElement(foo_element, 17612, 17613, 17614);
								} else {
									// After the 2003 child, state 0 accepts only the end of the
									// element.
									foo_state.elementState = 0;
									retval = p.setupElement(2003, transform.kind2003Handler);
								}
							}
						}
					}
					break;
				default:
					// An unknown state is reset to 0 and the loop checks the element again.
					p.levels[p.elementLevel].elementState = 0;
			}
		}
		return retval;
	}

}
