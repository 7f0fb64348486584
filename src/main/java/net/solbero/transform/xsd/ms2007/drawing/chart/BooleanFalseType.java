/*
 * Handles a chart element that has no children and at most one boolean val attribute. sendEvent
 * binds this object to an XmlCursor and reports the element start, either to the chart namespace
 * handler or to the cursor's default handler. sendEndEvent reports the end, and moveNextChild only
 * moves past the end tag. write rebuilds the element name and prefix in an ElementInfo buffer.
 * write, and unbind when dirty is set, both finish with writeValAttribute. The transform shares
 * one instance of this class across every CT_BooleanFalse element, and unbind and resolveRef rely
 * on the cursor that sendEvent recorded.
 */
package net.solbero.transform.xsd.ms2007.drawing.chart;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.CursorState;

public final class BooleanFalseType implements Cloneable, CursorState {
	final MS2007DrawingChartTransform transform;

	/**
	 * unbind rewrites the attribute only while this is true, and both readData and unbind reset it
	 * to false, so one dirty mark causes at most one rewrite.
	 */
	public boolean dirty;
	public boolean modified; 

	private boolean initialized = false;
	/**
	 * Appended as the text "true" or "false" when the val attribute is written.
	 */
	public boolean value;
	/**
	 * When false, writeValAttribute leaves the element with zero attributes.
	 */
	public boolean emitValAttribute; 

	/**
	 * Cursor recorded by sendEvent. unbind reads the current level's element from it, resolveRef
	 * activates it, and clone clears it in the copy.
	 */
	public XmlCursor stream;

	public BooleanFalseType (MS2007DrawingChartTransform transform) {
		this.transform = transform;
	}

	public BooleanFalseType () { transform = null; }

	@Override
	public final void readData (XmlCursor stream) throws IOException {
		dirty = false;
	}

	@Override
	public boolean isModified () { return modified; }

	/**
	 * Rewrites the val attribute of the element at the cursor's current level. protectBuffer is
	 * called on that element's buffer before the attribute text is appended to it.
	 */
	@Override
	public final void unbind () throws IOException {
		if (! dirty)
			return;

		dirty = false;
		XmlCursor cursor = stream;
		ParseState parseState = cursor.levels[cursor.elementLevel];
		ElementInfo eInfo = parseState.element;
		ElementInfo eInfo2 = parseState.element;
		cursor.protectBuffer(eInfo.buf);

		writeValAttribute(cursor, eInfo2, eInfo);
	}

	/**
	 * Fills eInfo from scratch. The name is recorded from offset 0 to the buffer's end, and a
	 * prefix is appended after it only when nsContext is not the element's default namespace. For
	 * example, a five-letter name with a one-character prefix gives elementLength 5, prefixOffset
	 * 5 and prefixLength 1.
	 */
	@Override
	public final void write (TransformLookup resolver, NamespaceResolver nsResolver, XmlNamespace nsContext, String name, ElementInfo eInfo) throws IOException {
		eInfo.reset();
		eInfo.elementOffset = 0;
		eInfo.buf.append(name);
		eInfo.elementLength = eInfo.buf.length();

		eInfo.elementNamespace = nsContext;
		if (eInfo.elementNamespace == eInfo.defaultNamespace) {
			eInfo.prefixLength = 0;
		} else {
			String prefix = eInfo.mapNamespace(eInfo.elementNamespace, nsResolver);
			eInfo.prefixOffset = eInfo.buf.length();
			eInfo.buf.append(prefix);
			eInfo.prefixLength = eInfo.buf.length() - eInfo.prefixOffset;
		}

		writeValAttribute(resolver, nsResolver, eInfo);
	}

	/**
	 * Clears the attribute list. If emitValAttribute is set, it reuses or creates slot 0 and
	 * appends the value and then the name "val" to eInfo.buf, recording offsets for each. With 7
	 * characters already in the buffer and value true, valueOffset is 7, valueLength 4, nameOffset
	 * 11 and nameLength 3. With false, valueLength is 5 and nameOffset 12.
	 */
	public final void writeValAttribute (TransformLookup resolver, NamespaceResolver nsResolver, ElementInfo eInfo) throws IOException {
		eInfo.modified = true;

		ElementInfo.AttributeInfo aInfo = null;

		eInfo.attributeCount = 0;
		if (emitValAttribute) {
			if (eInfo.attributes[eInfo.attributeCount] == null) {
				eInfo.attributes[eInfo.attributeCount] = eInfo.newAttribute();
			}
			aInfo = eInfo.attributes[eInfo.attributeCount++];

			aInfo.kind = 0;

			StringBuffer sb = eInfo.buf;

			aInfo.valueOffset = sb.length();
			sb.append(value);
			aInfo.valueLength = sb.length() - aInfo.valueOffset;
			aInfo.nameOffset = sb.length();
			sb.append("val");
			aInfo.nameLength = sb.length() - aInfo.nameOffset;
			aInfo.prefixLength = 0;
			// The attribute is unprefixed and carries the unknown namespace, for which the
			// transform's getKind returns the bare id, 1 for "val".
			aInfo.namespace = XmlNamespace.unknownNamespace;
		}
	}

	/**
	 * The shallow copy shares the transform and keeps dirty, modified, value and emitValAttribute.
	 * Because the cursor is cleared, sendEvent must bind the copy before unbind or resolveRef run
	 * on it.
	 */
	@Override
	public final Object clone () {
		try {
			BooleanFalseType result = (BooleanFalseType)super.clone();
	
			// Non Cloneable objects must create their own copies
			result.stream = null;
	
			return result;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables (XmlCursor stream) throws IOException {
	}

	/**
	 * Saves the cursor, then reports the start. A chart namespace handler receives it through
	 * startHandlerD together with this instance, and that handler is stored on the level's
	 * ParseState. Without one, the cursor's default event handler gets startElement.
	 */
	@Override
	public final void sendEvent (XmlCursor stream) throws IOException {
		this.stream = stream;

		ParseState parseState = stream.levels[stream.elementLevel];

		ElementEventListener namespaceHandler = stream.getEventHandler(XmlNamespace.ms_2007_drawing_chart);
		if (namespaceHandler != null) {
			((ChartEventHandler2)namespaceHandler).startHandlerD(parseState.elementId, parseState.element, this);
			parseState.namespaceHandler = namespaceHandler;
		} else {
			stream.eventHandler.startElement(parseState.element);
		}
	}

	/**
	 * Mirrors sendEvent for the end tag, calling endHandlerB when a chart namespace handler
	 * exists.
	 */
	@Override
	public final void sendEndEvent (XmlCursor stream) throws IOException {
		ParseState parseState = stream.levels[stream.elementLevel];

		ElementEventListener namespaceHandler = stream.getEventHandler(XmlNamespace.ms_2007_drawing_chart);
		if (namespaceHandler != null) {
			((ChartEventHandler2)namespaceHandler).endHandlerB(parseState.elementId, parseState.element);
		} else {
			stream.eventHandler.endElement(parseState.element);
		}
	}

	/**
	 * Always returns false. Its only effect is making the cursor saved by sendEvent active.
	 */
	@Override
	public boolean resolveRef (XmlCursor stream, int level, StreamState target) throws IOException {
		// This is an element type so we should't have any references to resolve
		XmlCursor saved = this.stream;

		boolean result = false;
		this.stream = saved;

		// Make sure this type and it's parents are all active.
		this.stream.makeActive();

		return result;
	}

	/**
	 * Returns 0 in every case. The end tag is read only when the parent level's element was not
	 * empty and the cursor is deeper than level 2.
	 */
	@Override
	public final int moveNextChild (XmlCursor stream) throws IOException {
		// No children, we just need to move the finish point
		// One thing to be careful about is empty elements in which case
		// we just need to check the context after elementLevel - 1

		if (stream.levels[stream.elementLevel-1].element.elementEmpty || stream.elementLevel <= 2)
			return 0;

		stream.readElementEnd(false);

		return 0;
	}
}
