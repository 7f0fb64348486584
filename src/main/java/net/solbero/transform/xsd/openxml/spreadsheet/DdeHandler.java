/*
 * Handles a DDE-link element that carries two attributes, ddeService and ddeTopic, taken from the
 * public service and topic fields, and at most one child element of kind 3421 set up with
 * transform.ddeItemsType. write and unbind rebuild the element and call addDdeAttributes, which
 * replaces any earlier attributes with these two. sendEvent stores the cursor in reader and
 * reports the element start to a registered SpreadsheetEventHandler or to the plain event handler.
 * unbind and resolveRef use that stored reader, so they depend on sendEvent having run first.
 * moveNextChild is called once per child and keeps its state in the current level's ParseState.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.XmlNamespace;

public final class DdeHandler implements Cloneable, CursorState {
	final MsooxSpreadsheetTransform transform;
	public boolean pending;
	public boolean modified;
	private boolean disabled = false;

	/**
	 * Value of the ddeService attribute; null is written as an empty value.
	 */
	public String service;
	/**
	 * Value of the ddeTopic attribute; null is written as an empty value.
	 */
	public String topic;

	/**
	 * Cursor captured by sendEvent and cleared in clones.
	 */
	public XmlCursor reader;

	public DdeHandler(MsooxSpreadsheetTransform aTransform) {
		transform = aTransform;
	}

	public DdeHandler() {
		transform = null;
	}

	public final void readData(XmlCursor cursor) throws IOException {
		pending = false;
	}

	public boolean isModified() {
		return modified;
	}

	// Rewrites the attributes of the current element if a change is pending.
	public final void unbind() throws IOException {
		// Runs only while a rewrite is pending, and clears the flag first so that a repeated call
		// does nothing.
		if (!pending) return;
		pending = false;
		XmlCursor r = reader;
		// Both ParseState reads use the same level, so the element being rewritten is the one
		// whose buffer is protected.
		ParseState oldState = r.levels[r.elementLevel];
		ElementInfo oldElement = oldState.element;
		ParseState state = r.levels[r.elementLevel];
		ElementInfo element = state.element;
		r.protectBuffer(oldElement.buf);
		addDdeAttributes(r,element,oldElement);
	}

	public final void write(TransformLookup lookup, NamespaceResolver namespaces, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
		element.reset();
		element.elementOffset = 0;
		// Name at offset 0, then a prefix only when the namespace is not the element's default,
		// then the two attributes.
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace,namespaces);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		addDdeAttributes(lookup,namespaces,element);
	}

	public final void addDdeAttributes(TransformLookup lookup, NamespaceResolver namespaces, ElementInfo element) throws IOException {
		element.modified = true;

		ElementInfo.AttributeInfo ainfo;
		StringBuffer buf;

		Object attrName = null;
		// Existing attributes are discarded, so each call leaves exactly two attributes:
		// ddeService, then ddeTopic.
		element.attributeCount = 0;

		// Attribute slots are created only when missing, so objects left from earlier calls are
		// reused.
		if (element.attributes[element.attributeCount] == null) {
			element.attributes[element.attributeCount] = element.newAttribute();
		}
		ainfo = element.attributes[element.attributeCount];
		++element.attributeCount;
		ainfo.kind = 0;
		buf = element.buf;
		// Each value is appended before its name, and both are stored as offsets into buf. E.g.
		// with buf at length 10 and service "abc", valueOffset is 10 and valueLength 3, then
		// nameOffset is 13 and nameLength 10.
		ainfo.valueOffset = buf.length();
		// When service is null, nothing is appended and valueLength comes out 0; the attribute is
		// still written.
		if (service != null) {
			buf.append(service);
		}
		ainfo.valueLength = buf.length() - ainfo.valueOffset;
		ainfo.nameOffset = buf.length();
		buf.append("ddeService");
		ainfo.nameLength = buf.length() - ainfo.nameOffset;
		ainfo.prefixLength = 0;
		ainfo.namespace = XmlNamespace.unknownNamespace;

		if (element.attributes[element.attributeCount] == null) {
			element.attributes[element.attributeCount] = element.newAttribute();
		}
		ainfo = element.attributes[element.attributeCount];
		++element.attributeCount;
		ainfo.kind = 0;
		buf = element.buf;
		ainfo.valueOffset = buf.length();
		if (topic != null) {
			buf.append(topic);
		}
		ainfo.valueLength = buf.length() - ainfo.valueOffset;
		ainfo.nameOffset = buf.length();
		// "ddeTopic" is 8 characters, so nameLength is 8; like ddeService, it has no prefix and
		// uses the unknown namespace.
		buf.append("ddeTopic");
		ainfo.nameLength = buf.length() - ainfo.nameOffset;
		ainfo.prefixLength = 0;
		ainfo.namespace = XmlNamespace.unknownNamespace;
	}

	public final Object clone() {
		try {
			// The shallow copy shares service and topic but not the cursor.
			DdeHandler copy = (DdeHandler)super.clone();
			copy.reader = null;
			return (Object)copy;
		} catch (CloneNotSupportedException ex) {
			// Cannot be reached, since this class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor cursor) throws IOException {
	}

	public final void sendEvent(XmlCursor r) throws IOException {
		reader = r;
		ParseState state = r.levels[r.elementLevel];
		ElementInfo element = state.element;

		ElementEventListener handler = r.getEventHandler(XmlNamespace.openxml_spreadsheet);
		// With a registered spreadsheet handler, this handler object goes to handle so its fields
		// can be read, and the handler is stored as namespaceHandler; otherwise a plain
		// startElement is sent.
		if (handler != null) {
			((SpreadsheetEventHandler)handler).handle(state.elementId,element,this);
			state.namespaceHandler = handler;
		} else {
			r.eventHandler.startElement(element);
		}
	}

	public final void sendEndEvent(XmlCursor r) throws IOException {
		ParseState state = r.levels[r.elementLevel];


		ElementEventListener handler = r.getEventHandler(XmlNamespace.openxml_spreadsheet);
		// End events follow the same choice as sendEvent: endDdeHandler on a registered handler,
		// otherwise endElement.
		if (handler != null) {
			((SpreadsheetEventHandler)handler).endDdeHandler(state.elementId,state.element);
		} else {
			r.eventHandler.endElement(state.element);
		}
	}

	public boolean resolveRef(XmlCursor cursor, int resolveCode, StreamState savePoint) throws IOException {
		// Makes the stored cursor active again; false is always returned, so no restart is
		// requested.
		XmlCursor r = reader;
		boolean restart = false;
		reader = r;
		reader.makeActive();
		return restart;
	}

	// Reads the next child element and steps the content model state; returns 0 when no child is set up.
	public final int moveNextChild(XmlCursor r) throws IOException {
		int result = -1;
		ParseState state = r.levels[r.elementLevel];
		// An empty element at the level above means there are no children, so 0 is returned.
		if (r.levels[(r.elementLevel-1)].element.elementEmpty) {
			return 0;
		}
		ElementInfo element = r.readElementWithMC(transform,false,17612,17613,17614);
		if (element == null) return 0;
		state.inPreorder = false;
		while (result < 0) {
			switch (state.elementState) {
			// State 0 is the final state: the end marker returns 0, and anything else goes to
			// invalidElement and the loop retries with its result.
			case 0:
				if (element != ElementInfo.NOELEMENT) {
					element = r.invalidElement(element,17612,17613,17614);
					continue;
				}
				result = 0;
				continue;
			case 1:
				// First entry also resets the recovery position; states 2 and 3 go straight to the
				// child check.
				state.recoveryState = 2;
				state.recoveryIndex = 0;
				break;
			case 2:
			case 3:
				break;
			// States outside 0 to 3 fall back to state 0.
			default:
				r.levels[r.elementLevel].elementState = 0;
				continue;
			}
			// Any element other than kind 3421 moves to state 0, so the content is either empty or
			// holds that one element.
			if (element.elementKind != 3421) {
				state.elementIndex = state.saveCount2;
				state.elementState = 0;
				continue;
			}
			if (element == ElementInfo.NOELEMENT) {
				if (r.hasLogger()) {
					r.getLogger().logWarning("The element '" + r.getFullPath() + "' ended invalidly");
				}
				if (r.hasScrubContext()) {
					r.getScrubContext().hasInvalidXML = true;
				}
				state.elementState = 0;
				continue;
			}
			if (element.elementKind != 3421) {
				element = r.invalidElement(element,17612,17613,17614);
				continue;
			}
			// A kind-3421 element that is not qualified is passed to invalidElement like a wrong
			// kind.
			if (!element.qualified) {
				element = r.invalidElement(element,17612,17613,17614);
				continue;
			}
			// State 0 is set before setup, so the next call accepts only the end marker. E.g. for
			// one 3421 child: the first call sets it up, and the second call returns 0 at the end.
			state.elementState = 0;
			result = r.setupElement(3421,transform.ddeItemsType);
		}
		return result;
	}

}
