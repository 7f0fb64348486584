/*
 * Holds a cell reference, a cell value and optional deleted, undone and number-format values, and
 * writes them as the r, deleted, undone, val and numFmtId attributes of a spreadsheet element.
 * write builds a fresh ElementInfo, and unbind rewrites the cursor's current element in place;
 * both go through writeAttributes. sendEvent stores the cursor and routes the start tag to the
 * spreadsheet listener when one is registered, otherwise to the generic handler; sendEndEvent
 * routes the end tag the same way. The element takes no children, so moveNextChild only skips to
 * its end.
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
public final class RevisionChangeHandler implements Cloneable, CursorState {
	// Stored by the one-argument constructor; the no-argument constructor leaves it null.
	final MsooxSpreadsheetTransform transform;

	public RevisionChangeHandler(MsooxSpreadsheetTransform t) {
		transform = t;
	}

	public RevisionChangeHandler() {
		super();
		transform = null;
	}

	// While true, unbind rewrites the current element's attributes; readData and unbind both clear
	// it.
	public boolean pending;
	public boolean modified;
	private boolean initialized = false;
	// Always written as attribute r, even when null, in which case its value is empty.
	public String cellReference;
	public boolean deleted;
	// Each has* flag decides whether its attribute is written; the value beside it is ignored
	// while the flag is false.
	public boolean hasDeleted;
	public boolean undone;
	public boolean hasUndone;
	// Always written as attribute val; null gives a zero-length value.
	public String cellValue;
	public long numFmtId;
	public boolean hasNumFmtId;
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
		// Does nothing unless attributes are pending; the flag is cleared first, so a repeated
		// call is a no-op.
		if (!pending)
			return;
		pending = false;
		// rewrite the attributes of the current element in place
		XmlCursor d = stream;
		ElementInfo e = d.levels[d.elementLevel].element;
		ElementInfo s = d.levels[d.elementLevel].element;
		d.protectBuffer(e.buf);
		writeAttributes(d, s, e);
	}

	@Override
	public final void write(TransformLookup t, NamespaceResolver nr, XmlNamespace ns, String eName, ElementInfo ei)
			throws IOException {
		// Resets the element and stores its name at offset 0; any prefix follows the name, and
		// every offset below indexes this buffer.
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(eName);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = ns;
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

	// Writes r, then deleted and undone if flagged, then val, then numFmtId if flagged, so the
	// element gets two to five attributes in that fixed order. Example: with buf length 12 and
	// cellReference "B7", valueOffset is 12, valueLength 2, nameOffset 14 and nameLength 1.
	public final void writeAttributes(TransformLookup t, NamespaceResolver nr, ElementInfo ei) throws IOException {
		ei.modified = true;
		AttributeInfo ai = null;
		ei.attributeCount = 0;
		// Slots are reused from index 0 upward; only a null slot gets a new AttributeInfo.
		ai = ei.attributes[ei.attributeCount];
		if (ai == null)
			ei.attributes[ei.attributeCount] = ai = ei.newAttribute();
		ei.attributeCount++;
		ai.kind = 0;
		ai.valueOffset = ei.buf.length();
		if (cellReference != null)
			ei.buf.append(cellReference);
		ai.valueLength = ei.buf.length() - ai.valueOffset;
		ai.nameOffset = ei.buf.length();
		ei.buf.append("r");
		ai.nameLength = ei.buf.length() - ai.nameOffset;
		ai.prefixLength = 0;
		ai.namespace = XmlNamespace.unknownNamespace;
		if (hasDeleted) {
			ai = ei.attributes[ei.attributeCount];
			if (ai == null)
				ei.attributes[ei.attributeCount] = ai = ei.newAttribute();
			ei.attributeCount++;
			ai.kind = 0;
			ai.valueOffset = ei.buf.length();
			ei.buf.append(deleted);
			ai.valueLength = ei.buf.length() - ai.valueOffset;
			ai.nameOffset = ei.buf.length();
			ei.buf.append("deleted");
			ai.nameLength = ei.buf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasUndone) {
			ai = ei.attributes[ei.attributeCount];
			if (ai == null)
				ei.attributes[ei.attributeCount] = ai = ei.newAttribute();
			ei.attributeCount++;
			ai.kind = 0;
			ai.valueOffset = ei.buf.length();
			ei.buf.append(undone);
			ai.valueLength = ei.buf.length() - ai.valueOffset;
			ai.nameOffset = ei.buf.length();
			ei.buf.append("undone");
			ai.nameLength = ei.buf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		// val is unconditional and always follows any deleted or undone attributes written above.
		ai = ei.attributes[ei.attributeCount];
		if (ai == null)
			ei.attributes[ei.attributeCount] = ai = ei.newAttribute();
		ei.attributeCount++;
		ai.kind = 0;
		ai.valueOffset = ei.buf.length();
		if (cellValue != null)
			ei.buf.append(cellValue);
		ai.valueLength = ei.buf.length() - ai.valueOffset;
		ai.nameOffset = ei.buf.length();
		ei.buf.append("val");
		ai.nameLength = ei.buf.length() - ai.nameOffset;
		ai.prefixLength = 0;
		ai.namespace = XmlNamespace.unknownNamespace;
		// numFmtId is written as a number only when hasNumFmtId is set, so 0 can still be written
		// when the flag is set.
		if (hasNumFmtId) {
			ai = ei.attributes[ei.attributeCount];
			if (ai == null)
				ei.attributes[ei.attributeCount] = ai = ei.newAttribute();
			ei.attributeCount++;
			ai.kind = 0;
			ai.valueOffset = ei.buf.length();
			ei.buf.append(numFmtId);
			ai.valueLength = ei.buf.length() - ai.valueOffset;
			ai.nameOffset = ei.buf.length();
			ei.buf.append("numFmtId");
			ai.nameLength = ei.buf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
	}

	@Override
	public final Object clone() {
		try {
			// The copy is shallow; stream is cleared, so the copy needs its own sendEvent before
			// unbind can use it.
			final RevisionChangeHandler o = (RevisionChangeHandler) super.clone();
			o.stream = null;
			return o;
		} catch (CloneNotSupportedException ex) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor d) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor d) throws IOException {
		// Stored so that unbind and resolveRef can reach this cursor later.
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
			((SpreadsheetEventHandler) eg).endRevisionChangeHandler(s.elementId, s.element);
		else
			d.eventHandler.endElement(s.element);
	}

	@Override
	public boolean resolveRef(XmlCursor d, int elementLevel, StreamState s) throws IOException {
		// Ignores the passed cursor, activates the one stored by sendEvent and always returns
		// false.
		d = stream;
		stream = d;
		d.makeActive();
		return false;
	}

	@Override
	public final int moveNextChild(XmlCursor d) throws IOException {
		// no children are expected: skip to the end of the element
		if (d.levels[d.elementLevel - 1].element.elementEmpty || d.elementLevel <= 2)
			return 0;
		// Reached only for a non-empty parent with elementLevel above 2; everything up to the end
		// tag is consumed, and 0 is returned, so no child is set up.
		d.readElementEnd(false);
		return 0;
	}
}
