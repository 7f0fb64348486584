/*
 * Holds the DataBindingName, FileBinding, ConnectionID, FileBindingName and DataBindingLoadMode
 * attribute values of one spreadsheet element, and turns them back into an ElementInfo. write
 * builds a fresh element, and unbind rewrites the cursor's current element; both end in
 * writeAttributes. During parsing, sendEvent stores the cursor in stream and routes the start tag
 * to the spreadsheet event listener when one is registered, otherwise to the cursor's generic
 * handler; sendEndEvent routes the end tag the same way. moveNextChild sets up every child as
 * foreign content. unbind and resolveRef read stream, so they need sendEvent to have run on this
 * instance first.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

@SuppressWarnings({"UnusedDeclaration", "unchecked", "WeakerAccess", "DuplicateBooleanBranch", "RedundantSuppression",
		"ConfusingFloatingPointLiteral", "FallThrough"})
public final class DataBindingHandler implements Cloneable, CursorState {
	// Passed to readElementWithMC when children are read; the no-argument constructor leaves it
	// null.
	final MsooxSpreadsheetTransform transform;

	public DataBindingHandler(MsooxSpreadsheetTransform t) {
		transform = t;
	}

	public DataBindingHandler() {
		super();
		transform = null;
	}

	// While true, unbind rewrites the current element's attributes; readData and unbind both set
	// it back to false.
	public boolean pending;
	public boolean modified;
	private boolean initialized = false;
	public String dataBindingName;
	// Each has* flag decides whether its optional attribute is written at all; the matching value
	// field is ignored while the flag is false.
	public boolean hasDataBindingName;
	public boolean fileBinding;
	public boolean hasFileBinding;
	public long connectionId;
	public boolean hasConnectionId;
	public String fileBindingName;
	public boolean hasFileBindingName;
	// Has no presence flag, so writeAttributes always emits DataBindingLoadMode, with 0 when the
	// field was never set.
	public long dataBindingLoadMode;
	// Cursor stored by sendEvent and read by unbind and resolveRef; clone sets it to null in the
	// copy.
	public XmlCursor stream;

	@Override
	public final void readData(XmlCursor d) throws IOException {
		pending = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public final void unbind() throws IOException {
		// Does nothing unless attributes are pending; the flag is cleared before writing, so a
		// second call is a no-op.
		if (!pending)
			return;
		pending = false;
		// rewrite the attributes of the current element in place
		XmlCursor d = stream;
		ElementInfo e = d.levels[d.elementLevel].element;
		ElementInfo s = d.levels[d.elementLevel].element;
		// Called on e.buf before writeAttributes appends the new attribute text to that same
		// buffer.
		d.protectBuffer(e.buf);
		writeAttributes(d, s, e);
	}

	@Override
	public final void write(TransformLookup t, NamespaceResolver nr, XmlNamespace ns, String eName, ElementInfo ei)
			throws IOException {
		// Clears the element and stores the name at offset 0, so every offset recorded later
		// points into this one buffer.
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(eName);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = ns;
		// A namespace equal to the element's default namespace gets no prefix text; otherwise the
		// mapped prefix is stored right after the name, e.g. a 4-character name gives prefixOffset
		// 4.
		if (ei.elementNamespace == ei.defaultNamespace) {
			ei.prefixLength = 0;
		} else {
			String nsName = ei.mapNamespace(ei.elementNamespace, nr);
			ei.prefixOffset = ei.buf.length();
			ei.buf.append(nsName);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}
		writeAttributes(t, nr, ei);
	}

	// Rebuilds the attribute list from a count of zero, appending each value and then its name to
	// ei.buf and recording both as offset/length pairs. Existing AttributeInfo slots are reused,
	// and only null slots get newAttribute. Example: with buf length 20 and dataBindingName "ab",
	// valueOffset is 20, valueLength 2, nameOffset 22 and nameLength 15.
	public final void writeAttributes(TransformLookup t, NamespaceResolver nr, ElementInfo ei) throws IOException {
		ei.modified = true;
		AttributeInfo ai = null;
		ei.attributeCount = 0;
		if (hasDataBindingName) {
			ai = ei.attributes[ei.attributeCount];
			if (ai == null)
				ei.attributes[ei.attributeCount] = ai = ei.newAttribute();
			ei.attributeCount++;
			ai.kind = 0;
			ai.valueOffset = ei.buf.length();
			// A null name still produces the attribute, with a zero-length value.
			if (dataBindingName != null)
				ei.buf.append(dataBindingName);
			ai.valueLength = ei.buf.length() - ai.valueOffset;
			ai.nameOffset = ei.buf.length();
			ei.buf.append("DataBindingName");
			ai.nameLength = ei.buf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasFileBinding) {
			ai = ei.attributes[ei.attributeCount];
			if (ai == null)
				ei.attributes[ei.attributeCount] = ai = ei.newAttribute();
			ei.attributeCount++;
			ai.kind = 0;
			ai.valueOffset = ei.buf.length();
			ei.buf.append(fileBinding);
			ai.valueLength = ei.buf.length() - ai.valueOffset;
			ai.nameOffset = ei.buf.length();
			ei.buf.append("FileBinding");
			ai.nameLength = ei.buf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasConnectionId) {
			ai = ei.attributes[ei.attributeCount];
			if (ai == null)
				ei.attributes[ei.attributeCount] = ai = ei.newAttribute();
			ei.attributeCount++;
			ai.kind = 0;
			ai.valueOffset = ei.buf.length();
			ei.buf.append(connectionId);
			ai.valueLength = ei.buf.length() - ai.valueOffset;
			ai.nameOffset = ei.buf.length();
			ei.buf.append("ConnectionID");
			ai.nameLength = ei.buf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasFileBindingName) {
			ai = ei.attributes[ei.attributeCount];
			if (ai == null)
				ei.attributes[ei.attributeCount] = ai = ei.newAttribute();
			ei.attributeCount++;
			ai.kind = 0;
			ai.valueOffset = ei.buf.length();
			if (fileBindingName != null)
				ei.buf.append(fileBindingName);
			ai.valueLength = ei.buf.length() - ai.valueOffset;
			ai.nameOffset = ei.buf.length();
			ei.buf.append("FileBindingName");
			ai.nameLength = ei.buf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		// This last attribute is unconditional, so the list always ends with DataBindingLoadMode
		// and holds between one and five attributes.
		ai = ei.attributes[ei.attributeCount];
		if (ai == null)
			ei.attributes[ei.attributeCount] = ai = ei.newAttribute();
		ei.attributeCount++;
		ai.kind = 0;
		ai.valueOffset = ei.buf.length();
		ei.buf.append(dataBindingLoadMode);
		ai.valueLength = ei.buf.length() - ai.valueOffset;
		ai.nameOffset = ei.buf.length();
		ei.buf.append("DataBindingLoadMode");
		ai.nameLength = ei.buf.length() - ai.nameOffset;
		ai.prefixLength = 0;
		ai.namespace = XmlNamespace.unknownNamespace;
	}

	@Override
	public final Object clone() {
		try {
			// The copy is shallow; stream is cleared, so the copy needs its own sendEvent before
			// unbind can use it.
			final DataBindingHandler o = (DataBindingHandler) super.clone();
			o.stream = null;
			return o;
		} catch (CloneNotSupportedException ex) {
			// Unreachable in practice, because the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor d) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor d) throws IOException {
		stream = d;
		ParseState s = d.levels[d.elementLevel];
		ElementEventListener eg = d.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (eg != null) {
			((SpreadsheetEventHandler) eg).handle(s.elementId, s.element, this);
			// Records on this level's ParseState which listener accepted the start event.
			s.namespaceHandler = eg;
		} else
			d.eventHandler.startElement(s.element);
	}

	@Override
	public final void sendEndEvent(XmlCursor d) throws IOException {
		ParseState s = d.levels[d.elementLevel];
		ElementEventListener eg = d.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (eg != null)
			((SpreadsheetEventHandler) eg).endDataBindingHandler(s.elementId, s.element);
		else
			d.eventHandler.endElement(s.element);
	}

	@Override
	public boolean resolveRef(XmlCursor d, int elementLevel, StreamState s) throws IOException {
		// The passed cursor is replaced by the one stored by sendEvent, which is made active; the
		// method always returns false.
		d = stream;
		stream = d;
		d.makeActive();
		return false;
	}

	@Override
	public final int moveNextChild(XmlCursor d) throws IOException {
		int keyOffset = -1;
		ElementInfo child;
		net.solbero.core.xml.CursorState foreignTypeId;
		ParseState s = d.levels[d.elementLevel];
		// A parent marked empty has no children to read, so 0 is returned before anything is
		// consumed.
		if (d.levels[d.elementLevel - 1].element.elementEmpty)
			return 0;
		// The same three ids are passed to invalidElement below when a child is rejected.
		child = d.readElementWithMC(transform, false, 17612, 17613, 17614);
		if (child == null)
			return 0;
		s.inPreorder = false;
		// every child is set up as foreign content; unknown namespaces are reported
		while (true) {
			// A non-negative result from setupElement ends the loop; a negative one sends it round
			// again to re-read elementState.
			if (keyOffset >= 0)
				return keyOffset;
			int cs = s.elementState;
			switch (cs) {
				// State 1 also resets recovery to state 2 and index 0, then falls through into the
				// shared child setup.
				case 1:
					s.recoveryState = 2;
					s.recoveryIndex = 0;
				case 2:
				case 3:
					s.elementState = 0;
					if (child == ElementInfo.NOELEMENT)
						return 0;
					// A child in an unbound namespace is reported when there is no listener or
					// eventUnknownElement returns true: a warning is logged and hasUnknownXML is
					// set, each only if a logger or scrub context exists. Either way the child is
					// still set up as foreign content.
					if (!child.elementNamespace.hasBinding()) {
						ElementEventListener eg = d.getEventHandler(XmlNamespace.openxml_spreadsheet);
						if (eg == null || eg.eventUnknownElement(child, child.parent)) {
							if (d.hasLogger())
								d.getLogger().logWarning("The element '" + child.name() + "' is in the unknown namespace '"
										+ child.elementNamespace + "' at '" + d.getFullPath() + "'");
							if (d.hasScrubContext())
								d.getScrubContext().hasUnknownXML = true;
						}
					}
					foreignTypeId = d.getForeignTypeViaElement(child.elementNamespace, child.name());
					keyOffset = d.setupElement(666, foreignTypeId);
					continue;
				// In state 0, a real child is handed to invalidElement and the loop retries with
				// the element it returns; NOELEMENT ends the method with 0.
				case 0:
					if (child != ElementInfo.NOELEMENT) {
						child = d.invalidElement(child, 17612, 17613, 17614);
						continue;
					}
					return 0;
				// Any other state is reset to 0, so the next pass takes the state 0 branch.
				default:
					d.levels[d.elementLevel].elementState = 0;
			}
		}
	}
}
