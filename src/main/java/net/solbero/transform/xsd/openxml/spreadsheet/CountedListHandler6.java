/*
 * Handles a spreadsheet element with an optional count attribute and a list of children of kind
 * 2605. moveNextChild steps through the list with a state machine in the ParseState of the current
 * level. It borrows elementIndex to count the children read and keeps the caller's value in
 * saveCount2 until the list ends. The event methods forward to a spreadsheet listener or to the
 * generic handler. The write methods rebuild the element from the count fields, and pending and
 * context link sendEvent to a later unbind.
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

public final class CountedListHandler6 implements Cloneable, CursorState {

	final MsooxSpreadsheetTransform transform;
	public boolean pending;
	public boolean modified;
	private boolean initialized = false;
	/**
	 * Written only when hasCount is set. Otherwise the element gets no attributes.
	 */
	public long count;
	public boolean hasCount;
	public XmlCursor context;


	public CountedListHandler6(MsooxSpreadsheetTransform transform) {
		this.transform = transform;
	}


	public CountedListHandler6() {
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
	 * For example, with 7 characters in the buffer and count 3, count gets valueOffset 7,
	 * valueLength 1, nameOffset 8 and nameLength 5.
	 */
	public final void writeAttributes(TransformLookup codeLookup, NamespaceResolver namespaceResolver, ElementInfo element) throws IOException {
		element.modified = true;
		ElementInfo.AttributeInfo attr = null;
		element.attributeCount = 0;
		if (hasCount) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attr = element.attributes[element.attributeCount];
			++element.attributeCount;
			attr.kind = 0;
			StringBuffer attrBuf = element.buf;
			attr.valueOffset = attrBuf.length();
			attrBuf.append(count);
			attr.valueLength = attrBuf.length() - attr.valueOffset;
			attr.nameOffset = attrBuf.length();
			attrBuf.append("count");
			attr.nameLength = attrBuf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
	}


	@Override
	public final Object clone() {
		try {
			CountedListHandler6 newInstance = (CountedListHandler6)super.clone();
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
			((SpreadsheetEventHandler)listener).endCountedListHandler6(foo_state.elementId, foo_state.element);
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
		while (retval < 0) {
			switch (foo_state.elementState) {
				case 0:
					if (foo_element == ElementInfo.NOELEMENT) {
						retval = 0;
					} else {
						foo_element = p.invalidElement(foo_element, 17612, 17613, 17614);
					}
					break;
				case 1:
					foo_state.recoveryState = 2;
					foo_state.recoveryIndex = 0;
				case 2:
				case 3:
					// The caller's index is saved so the list can restart counting at 0. The state
					// then changes without reading, so the same element is checked in state 5.
					foo_state.saveCount2 = foo_state.elementIndex;
					foo_state.elementIndex = 0;
					foo_state.elementState = 5;
					break;
				case 4:
					// A 2605 child was set up by the previous call, so it is counted before the
					// check below.
					++foo_state.elementIndex;
				case 5:
					// once a 2605 element has been read, anything else ends the list
					if (foo_state.elementIndex >= 1 && foo_element.elementKind != 2605) {
						foo_state.elementIndex = foo_state.saveCount2;
						foo_state.elementState = 0;
					} else {
						// Reached with index 0 only, so a list that ends before its first 2605
						// child logs a warning and flags invalid XML.
						if (foo_element == ElementInfo.NOELEMENT) {
							if (p.hasLogger()) {
								p.getLogger().logWarning("The element '" + p.getFullPath() + "' ended invalidly");
							}
							if (p.hasScrubContext()) {
								p.getScrubContext().hasInvalidXML = true;
							}
							foo_state.elementState = 0;
						} else {
							if (foo_element.elementKind != 2605) {
								foo_element = p.invalidElement(foo_element, 17612, 17613, 17614);
							} else {
								if (! foo_element.qualified) {
									foo_element = p.invalidElement(foo_element, 17612, 17613, 17614);
								} else {
									// State 4 makes the next call count this child before checking
									// for another.
									foo_state.elementState = 4;
									retval = p.setupElement(2605, transform.kind2605Handler);
								}
							}
						}
					}
					break;
				default:
					// An unknown state is reset to 0 and the element is checked again.
					p.levels[p.elementLevel].elementState = 0;
			}
		}
		return retval;
	}

}
