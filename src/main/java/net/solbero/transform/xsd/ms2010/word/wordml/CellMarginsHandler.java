/*
 * Holds up to four integer margin values, named l, t, r and b, for one element and writes them
 * back as attributes in the ms_2010_word_wordml namespace. sendEvent saves the cursor and reports
 * the element start to a WordmlEventHandler when one is registered for that namespace, and
 * otherwise to the cursor's generic listener. sendEndEvent reports the end the same way. write
 * rebuilds the element name, and unbind rewrites the current element once pending is set; both end
 * in writeAttributes. unbind and resolveRef use the cursor saved by sendEvent, so sendEvent must
 * run first.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

import java.io.IOException;

import net.solbero.StringBufferInts;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Each hasX flag alone decides whether its attribute is emitted. A margin value is ignored while
 * its flag is false, and a value of 0 is still written when its flag is set.
 */
public final class CellMarginsHandler implements Cloneable, CursorState {
	/**  Whether the element must be written back by unbind().  */
	public boolean pending;
	/**  Whether the content has (really) been modified.  */
	public boolean modified;

	private boolean started = false;

	/**  Value of the "l" attribute, written if hasLeft is set.  */
	public int leftValue;
	public boolean hasLeft;
	/**  Value of the "t" attribute, written if hasTop is set.  */
	public int topValue;
	public boolean hasTop;
	/**  Value of the "r" attribute, written if hasRight is set.  */
	public int rightValue;
	public boolean hasRight;
	/**  Value of the "b" attribute, written if hasBottom is set.  */
	public int bottomValue;
	public boolean hasBottom;

	/**  The cursor passed to the last sendEvent call.  */
	public XmlCursor context;

	/**
	 * Stores the owning transform; the no-argument constructor below passes null.
	 */
	public CellMarginsHandler(MS2010WordWordmlTransform parent) {
		this.transform = parent;
	}

	public CellMarginsHandler() {
		this(null);
	}

	final MS2010WordWordmlTransform transform;

	@Override
	public final void readData(XmlCursor reader) throws IOException {
		// Only clears pending and reads nothing, so a later unbind writes nothing until pending is
		// set again.
		this.pending = false;

	}

	@Override
	public boolean isModified() { return this.modified; }

	@Override
	public final void unbind() throws IOException {
		// Returns at once unless pending is set. Clearing the flag before writing makes a second
		// unbind call do nothing.
		if (!(this.pending))
			return;
		this.pending = false;
		XmlCursor context = this.context;
		ParseState currentState = context.levels[context.elementLevel];
		ElementInfo elt = currentState.element;
		ElementInfo element = currentState.element;
		// The element's buffer is protected on the cursor before attributes are appended to it.
		context.protectBuffer(elt.buf);

		// Passes the cursor as the lookup and the element itself as the namespace resolver. The
		// existing element name is kept and only the attribute list is rebuilt.
		writeAttributes (context, element, element);
	}

	@Override
	public final void write(TransformLookup context, NamespaceResolver nsr, XmlNamespace namespace, String localName, ElementInfo element) throws IOException {
		// Resets the element and rebuilds its name at offset 0. For a localName of "tcMar",
		// elementOffset is 0 and elementLength is 5.
		element.reset();
		element.elementOffset = 0;
		element.buf.append(localName);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		// When the namespace is not the element's default, the mapped prefix is appended right
		// after the name, so in the example above prefixOffset would be 5.
		if (element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0;
		else {
			String prefix = element.mapNamespace(element.elementNamespace, nsr);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		writeAttributes (context, nsr, element);
	}

	/**
	 * Rebuilds the attribute list in l, t, r, b order. For each attribute it appends the value,
	 * then the name, then the prefix to element.buf, and records where each part sits. Example:
	 * with a buffer of length 5, only hasLeft set and a value that adds 3 characters, valueOffset
	 * is 5, valueLength 3, nameOffset 8, nameLength 1 and prefixOffset 9.
	 */
	public final void writeAttributes(TransformLookup context, NamespaceResolver nsr, ElementInfo element) throws IOException {
		element.modified = true;
		// The prefix is looked up on the first attribute written and reused for the others. With
		// no flag set, the resolver is never queried.
		String defaultPrefix = null;
		// Resetting the count first means attributes from an earlier call are no longer counted;
		// the count ends between 0 and 4.
		element.attributeCount = 0;
		if (hasLeft) {
			ElementInfo.AttributeInfo attr;
			// Reuses an AttributeInfo already in the slot and creates one through newAttribute
			// only when the slot is null. The array needs at least four slots when all flags are
			// set.
			if (null == element.attributes[element.attributeCount])
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount += 1;
			StringBuffer sb;
			attr.kind = 0;
			sb = element.buf;
			{
				attr.valueOffset = sb.length();
				// The value's length is measured from the buffer after the append rather than
				// assumed.
				StringBufferInts.append(sb, leftValue);
				attr.valueLength = sb.length() - attr.valueOffset;
				attr.nameOffset = sb.length();
				sb.append("l");
				attr.nameLength = sb.length() - attr.nameOffset;
				if (defaultPrefix == null) defaultPrefix = nsr.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
				attr.prefixOffset = sb.length();
				sb.append(defaultPrefix);
				attr.prefixLength = sb.length() - attr.prefixOffset;
				attr.namespace = XmlNamespace.ms_2010_word_wordml;
			}
		}
		// Same layout as the l attribute, using topValue and the name "t".
		if (hasTop) {
			ElementInfo.AttributeInfo attr;
			if (null == element.attributes[element.attributeCount])
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount += 1;
			StringBuffer sb;
			attr.kind = 0;
			sb = element.buf;
			{
				attr.valueOffset = sb.length();
				StringBufferInts.append(sb, topValue);
				attr.valueLength = sb.length() - attr.valueOffset;
				attr.nameOffset = sb.length();
				sb.append("t");
				attr.nameLength = sb.length() - attr.nameOffset;
				if (defaultPrefix == null) defaultPrefix = nsr.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
				attr.prefixOffset = sb.length();
				sb.append(defaultPrefix);
				attr.prefixLength = sb.length() - attr.prefixOffset;
				attr.namespace = XmlNamespace.ms_2010_word_wordml;
			}
		}
		// Same layout as the l attribute, using rightValue and the name "r".
		if (hasRight) {
			ElementInfo.AttributeInfo attr;
			if (null == element.attributes[element.attributeCount])
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount += 1;
			StringBuffer sb;
			attr.kind = 0;
			sb = element.buf;
			{
				attr.valueOffset = sb.length();
				StringBufferInts.append(sb, rightValue);
				attr.valueLength = sb.length() - attr.valueOffset;
				attr.nameOffset = sb.length();
				sb.append("r");
				attr.nameLength = sb.length() - attr.nameOffset;
				if (defaultPrefix == null) defaultPrefix = nsr.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
				attr.prefixOffset = sb.length();
				sb.append(defaultPrefix);
				attr.prefixLength = sb.length() - attr.prefixOffset;
				attr.namespace = XmlNamespace.ms_2010_word_wordml;
			}
		}
		// Same layout as the l attribute, using bottomValue and the name "b".
		if (hasBottom) {
			ElementInfo.AttributeInfo attr;
			if (null == element.attributes[element.attributeCount])
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount += 1;
			StringBuffer sb;
			attr.kind = 0;
			sb = element.buf;
			{
				attr.valueOffset = sb.length();
				StringBufferInts.append(sb, bottomValue);
				attr.valueLength = sb.length() - attr.valueOffset;
				attr.nameOffset = sb.length();
				sb.append("b");
				attr.nameLength = sb.length() - attr.nameOffset;
				if (defaultPrefix == null) defaultPrefix = nsr.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
				attr.prefixOffset = sb.length();
				sb.append(defaultPrefix);
				attr.prefixLength = sb.length() - attr.prefixOffset;
				attr.namespace = XmlNamespace.ms_2010_word_wordml;
			}
		}
	}

	@Override
	public final Object clone() { // Shallow copy.
		try {
			// super.clone copies every field, including margins and flags. context is cleared so
			// the copy is not tied to the original's cursor until its own sendEvent runs.
			CellMarginsHandler result = (CellMarginsHandler)(super.clone());
			result.context = null;
			return result;
		}
		catch (CloneNotSupportedException e) {
			// Cannot be reached in practice, because the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor reader) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor context) throws IOException {
		// Saves the cursor for later use by unbind and resolveRef.
		this.context = context;
		ParseState currentState = 
			context.levels[context.elementLevel];

		ElementEventListener handler =
			context.getEventHandler(XmlNamespace.ms_2010_word_wordml);
		// A handler registered for the namespace must be a WordmlEventHandler, or the cast throws
		// ClassCastException. The handler is also recorded on the parse state as namespaceHandler.
		if (handler != null) {
			((WordmlEventHandler)handler).startChild(currentState.elementId, currentState.element, this);
			currentState.namespaceHandler = handler;
		}
		else
			context.eventHandler.startElement(currentState.element);
	}

	@Override
	public final void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState currentState = 
			reader.levels[reader.elementLevel];
		ElementEventListener handler =
			reader.getEventHandler(XmlNamespace.ms_2010_word_wordml);
		// Ends through endCellMarginsHandler when a namespace handler exists, and otherwise
		// through the generic endElement.
		if (handler != null)
			((WordmlEventHandler)handler).endCellMarginsHandler(currentState.elementId, currentState.element);
		else
			reader.eventHandler.endElement(currentState.element);
	}

	@Override
	public boolean resolveRef(XmlCursor reader, int elementId, StreamState refState) throws IOException {
		XmlCursor context = this.context;
		this.context = context;
		// Makes the cursor saved by sendEvent active and reports that no reference was resolved.
		// It throws NullPointerException if sendEvent has not run.
		context.makeActive();
		return false;
	}

	@Override
	public final int moveNextChild(XmlCursor reader) throws IOException {
		ParseState outerState = reader.levels[reader.elementLevel - 1];
		// The element has no children. When the enclosing element is not empty and the depth is
		// above 2, the end tag is consumed; 0 is returned either way.
		if (!outerState.element.elementEmpty && reader.elementLevel > 2)
			reader.readElementEnd(false);
		return 0;
	}
}
