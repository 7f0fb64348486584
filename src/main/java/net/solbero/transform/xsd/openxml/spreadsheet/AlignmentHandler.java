/*
 * Holds the alignment settings of a spreadsheet cell format as typed fields, each paired with a
 * has-flag, and turns them back into XML attributes. write puts a fresh element name and optional
 * prefix into the ElementInfo buffer and then calls writeAttributes. unbind runs the same
 * attribute pass on the reader's current element, but only when dirty is set. sendEvent stores the
 * cursor in reader, which unbind and resolveRef rely on later, and passes start and end events to
 * a spreadsheet listener or to the generic handler. The element has no child content.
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

final
public class AlignmentHandler
implements CursorState, Cloneable
{
	/**
	 * Must be non-null before writeAttributes runs with hasHorizontal or hasVertical set, because
	 * that pass reads the horizontal and vertical enumeration mappers from it.
	 */
	final MsooxSpreadsheetTransform transform;
	
	/**
	 * Within this class modified is only read back by isModified; dirty gates unbind, which
	 * rebuilds the attributes only when it is true and then clears it.
	 */
	public boolean				modified, dirty;
	/**
	 * Set by sendEvent; unbind writes into its current element and resolveRef reactivates it, so
	 * both need sendEvent to have run first; clone clears it in the copy.
	 */
	public XmlCursor			reader;
	
	private boolean				locked = false;
	
	//data members
	public int horizontalAlignment;
	/**
	 * A false has-flag leaves its attribute out entirely, whatever the paired value holds.
	 */
	public boolean hasHorizontal;
	public int verticalAlignment;
	public boolean hasVertical;
	public long textRotation;
	public boolean hasTextRotation;
	public boolean wrapText;
	public boolean hasWrapText;
	public long indent;
	public boolean hasIndent;
	public int relativeIndent;
	public boolean hasRelativeIndent;
	public boolean justifyLastLine;
	public boolean hasJustifyLastLine;
	public boolean shrinkToFit;
	public boolean hasShrinkToFit;
	public long readingOrder;
	public boolean hasReadingOrder;

	
	//methods
	public AlignmentHandler()
	{
		this(null);
	}

	public AlignmentHandler(MsooxSpreadsheetTransform mainTransform)
	{
		super();
		transform = mainTransform;
	}
	
	@Override
	public final
	void readData(XmlCursor input)
	throws IOException
	{
		// Nothing is consumed from the cursor; the state is only marked as in sync, so a later
		// unbind does nothing until dirty is set again.
		this.dirty = false;
	}

	/* (non-Javadoc)
	 * @see net.solbero.core.xml.CursorState#isModified()
	 */
	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public final
	void unbind()
	throws IOException
	{
		if (!dirty)
			return;
		dirty = false;
		XmlCursor output = reader;
		// outInfo and element are the same ElementInfo at the cursor's current level, so the
		// attributes are rebuilt in place on that element.
		ElementInfo outInfo = output.levels[output.elementLevel].element;
		ElementInfo element = output.levels[output.elementLevel].element;
		output.protectBuffer(outInfo.buf);
		writeAttributes(output, element, outInfo);
		return;
	}
	
	@Override
	public final void write(TransformLookup output, NamespaceResolver namespaceData, XmlNamespace elementNamespace, String elementName, ElementInfo elementInfo) throws IOException {
		// The name is written at offset 0 and elementLength is taken as the buffer length right
		// after, so the name must be the first text in the buffer.
		elementInfo.reset();
		elementInfo.elementOffset = 0;
		elementInfo.buf.append(elementName);
		elementInfo.elementLength = elementInfo.buf.length();
		elementInfo.elementNamespace = elementNamespace;

		// Identity comparison: an element in the default namespace gets no prefix; otherwise
		// mapNamespace supplies one, appended after the name with its own offset and length.
		if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
			elementInfo.prefixLength = 0;
		else {
			String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceData);
			elementInfo.prefixOffset = elementInfo.buf.length();
			elementInfo.buf.append(prefix);
			elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
		}

		writeAttributes(output, namespaceData, elementInfo);
	}

	/**
	 * Rebuilds the attribute list from scratch: attributeCount returns to 0, and each set flag
	 * claims the next slot in a fixed order (horizontal, vertical, textRotation, wrapText, indent,
	 * relativeIndent, justifyLastLine, shrinkToFit, readingOrder). Slots that already exist are
	 * reused, and newAttribute fills only null ones. Each value is appended before its name.
	 * Example: with the buffer at length 9 and only wrapText set to true, valueOffset is 9 and
	 * valueLength is 4 for "true", then nameOffset is 13 and nameLength is 8 for "wrapText".
	 */
	public final
	void writeAttributes(TransformLookup output, NamespaceResolver namespaceData, ElementInfo elementInfo)
	throws IOException
	{
		elementInfo.modified = true;
		
		ElementInfo.AttributeInfo ai = null;

		elementInfo.attributeCount = 0;
		
		// attribute data
		if (this.hasHorizontal) {
			if (elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ai = elementInfo.attributes[elementInfo.attributeCount];
			++elementInfo.attributeCount;
			// All nine attributes share this setup: kind 0, a zero-length prefix and
			// XmlNamespace.unknownNamespace.
			ai.kind = 0;
			StringBuffer valueBuf = elementInfo.buf;
			ai.valueOffset = valueBuf.length();
			// The mapper appends the text for the stored integer code, and the value length is
			// measured from whatever it appended.
			transform.horizontalAlignmentEnumeration.unmapEnumeration(valueBuf, this.horizontalAlignment);
			ai.valueLength = valueBuf.length() - ai.valueOffset;
			ai.nameOffset = valueBuf.length();
			valueBuf.append("horizontal");
			ai.nameLength = valueBuf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if (this.hasVertical) {
			if (elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ai = elementInfo.attributes[elementInfo.attributeCount];
			++elementInfo.attributeCount;
			ai.kind = 0;
			StringBuffer valueBuf = elementInfo.buf;
			ai.valueOffset = valueBuf.length();
			transform.verticalAlignmentEnumeration.unmapEnumeration(valueBuf, this.verticalAlignment);
			ai.valueLength = valueBuf.length() - ai.valueOffset;
			ai.nameOffset = valueBuf.length();
			valueBuf.append("vertical");
			ai.nameLength = valueBuf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if (this.hasTextRotation) {
			if (elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ai = elementInfo.attributes[elementInfo.attributeCount];
			++elementInfo.attributeCount;
			ai.kind = 0;
			StringBuffer valueBuf = elementInfo.buf;
			ai.valueOffset = valueBuf.length();
			// Numbers use StringBuffer.append(long), giving plain decimal text such as "90"; the
			// boolean fields below give "true" or "false".
			valueBuf.append(this.textRotation);
			ai.valueLength = valueBuf.length() - ai.valueOffset;
			ai.nameOffset = valueBuf.length();
			valueBuf.append("textRotation");
			ai.nameLength = valueBuf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if (this.hasWrapText) {
			if (elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ai = elementInfo.attributes[elementInfo.attributeCount];
			++elementInfo.attributeCount;
			ai.kind = 0;
			StringBuffer valueBuf = elementInfo.buf;
			ai.valueOffset = valueBuf.length();
			valueBuf.append(this.wrapText);
			ai.valueLength = valueBuf.length() - ai.valueOffset;
			ai.nameOffset = valueBuf.length();
			valueBuf.append("wrapText");
			ai.nameLength = valueBuf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if (this.hasIndent) {
			if (elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ai = elementInfo.attributes[elementInfo.attributeCount];
			++elementInfo.attributeCount;
			ai.kind = 0;
			StringBuffer valueBuf = elementInfo.buf;
			ai.valueOffset = valueBuf.length();
			valueBuf.append(this.indent);
			ai.valueLength = valueBuf.length() - ai.valueOffset;
			ai.nameOffset = valueBuf.length();
			valueBuf.append("indent");
			ai.nameLength = valueBuf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if (this.hasRelativeIndent) {
			if (elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ai = elementInfo.attributes[elementInfo.attributeCount];
			++elementInfo.attributeCount;
			ai.kind = 0;
			StringBuffer valueBuf = elementInfo.buf;
			ai.valueOffset = valueBuf.length();
			valueBuf.append(this.relativeIndent);
			ai.valueLength = valueBuf.length() - ai.valueOffset;
			ai.nameOffset = valueBuf.length();
			valueBuf.append("relativeIndent");
			ai.nameLength = valueBuf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if (this.hasJustifyLastLine) {
			if (elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ai = elementInfo.attributes[elementInfo.attributeCount];
			++elementInfo.attributeCount;
			ai.kind = 0;
			StringBuffer valueBuf = elementInfo.buf;
			ai.valueOffset = valueBuf.length();
			valueBuf.append(this.justifyLastLine);
			ai.valueLength = valueBuf.length() - ai.valueOffset;
			ai.nameOffset = valueBuf.length();
			valueBuf.append("justifyLastLine");
			ai.nameLength = valueBuf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if (this.hasShrinkToFit) {
			if (elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ai = elementInfo.attributes[elementInfo.attributeCount];
			++elementInfo.attributeCount;
			ai.kind = 0;
			StringBuffer valueBuf = elementInfo.buf;
			ai.valueOffset = valueBuf.length();
			valueBuf.append(this.shrinkToFit);
			ai.valueLength = valueBuf.length() - ai.valueOffset;
			ai.nameOffset = valueBuf.length();
			valueBuf.append("shrinkToFit");
			ai.nameLength = valueBuf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if (this.hasReadingOrder) {
			if (elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ai = elementInfo.attributes[elementInfo.attributeCount];
			++elementInfo.attributeCount;
			ai.kind = 0;
			StringBuffer valueBuf = elementInfo.buf;
			ai.valueOffset = valueBuf.length();
			valueBuf.append(this.readingOrder);
			ai.valueLength = valueBuf.length() - ai.valueOffset;
			ai.nameOffset = valueBuf.length();
			valueBuf.append("readingOrder");
			ai.nameLength = valueBuf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
	}

	/**
	 * Keeps the cursor for unbind and resolveRef. When a spreadsheet listener is registered it
	 * receives the element along with this handler, and is also recorded on the level's
	 * ParseState. Without a listener, the generic startElement is raised.
	 */
	@Override
	public final
	void sendEvent(XmlCursor input)
	throws IOException
	{
		reader = input;
		ParseState ps = input.levels[input.elementLevel];
		ElementInfo elementInfo = ps.element;
		ElementEventListener listener =
			input.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (listener != null)
		{
			((SpreadsheetEventHandler) listener).handle(
				ps.elementId,
				elementInfo,
				this);
			ps.namespaceHandler = listener;
		}
		else
			input.eventHandler.startElement(elementInfo);
	}
	
	/**
	 * Mirrors sendEvent, using the listener's endAlignmentHandler when one is present and the
	 * generic endElement otherwise.
	 */
	@Override
	public final
	void sendEndEvent(XmlCursor input)
	throws IOException
	{
		ParseState ps = input.levels[input.elementLevel];
		ElementEventListener listener =
			input.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (listener != null)
		{
			((SpreadsheetEventHandler) listener).endAlignmentHandler(
				ps.elementId,
				ps.element);
		}
		else
			input.eventHandler.endElement(ps.element);
	}

	/**
	 * Object.clone copies every field, transform included; reader is cleared so the copy does not
	 * act on the original's cursor until its own sendEvent.
	 */
	@Override
	public final Object clone()
	{
		try
		{
			AlignmentHandler result = (AlignmentHandler) super.clone();
			result.reader = null;
			return result;
		}
		catch (CloneNotSupportedException e)
		{
			// Unreachable while the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor input)
	throws IOException
	{}

	/**
	 * Makes the stored reader the active cursor and returns false; the input argument plays no
	 * part.
	 */
	@Override
	public boolean resolveRef(XmlCursor input, int arg, StreamState ss)
	throws IOException
	{
		input = reader;
		reader.makeActive();
		return false;
	}

	/**
	 * The element's end is consumed unless the parent at the previous level is empty or the depth
	 * is 2 or less; 0 is returned in every case.
	 */
	@Override
	public final int moveNextChild(XmlCursor input)
	throws IOException
	{
		if (input.levels[input.elementLevel-1].element.elementEmpty || input.elementLevel <= 2)
			return 0;
		
		input.readElementEnd(false);

		return 0;
	}
}
