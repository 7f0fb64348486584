/*
 * Maps an element's simple text content to an integer enumeration index and back, and forwards
 * start and end events for that element. After readData reads the content, sendEvent keeps the
 * cursor in context. It then passes the element either to the drawing-main namespace handler or to
 * the cursor's generic handler. When pending is set, unbind later uses that saved cursor to
 * rewrite the content from value. appendValue, shared by unbind and write, records where the
 * keyword text lands in the element buffer.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class BoolEnumHandler implements EnumerationMapper {
	/**
	 * Index into DrawingMainTransform.keywordNames; 0 stands for no keyword and appends nothing.
	 */
	public int value;
	public XmlCursor context;
	public boolean pending;
	public boolean modified;
	DrawingMainTransform transform;

	public BoolEnumHandler(DrawingMainTransform t) {
		transform = t;
	}

	public BoolEnumHandler() {
		this(null);
	}

	@Override
	public void readData(XmlCursor t) throws IOException {
		pending = false;
		t.readSimpleContent();
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	// ---------- persistence ----------
	@Override
	public void unbind() throws IOException {
		if (!pending)
			return;
		pending = false;
		XmlCursor t = context;
		// Reads the element at the cursor's current level, the same slot sendEvent forwarded.
		ElementInfo elInfo = t.levels[t.elementLevel].element;
		t.protectBuffer(elInfo.buf);
		appendValue(t, elInfo);
	}

	public void appendValue(
			TransformLookup transform, ElementInfo elInfo)
					throws IOException {
		elInfo.modified = true;
		StringBuffer sb = elInfo.buf;
		// Offset and length bracket only the appended keyword: with a 10-character buffer and a
		// 4-character keyword, offset is 10 and length 4; value 0 gives length 0.
		elInfo.simpleContentOffset = elInfo.buf.length();

		unmapEnumeration(sb, value);

		elInfo.simpleContentLength = elInfo.buf.length() - elInfo.simpleContentOffset;
	}

	@Override
	public void write(
			TransformLookup tl,
			NamespaceResolver nsr,
			XmlNamespace ns,
			String prefix,
			ElementInfo eout)
					throws IOException {
		eout.reset();
		eout.elementOffset = 0;
		eout.buf.append(prefix);
		eout.elementLength = eout.buf.length();
		eout.elementNamespace = ns;

		if (eout.elementNamespace == eout.defaultNamespace)
			eout.prefixLength = 0;
		else {
			String p = eout.mapNamespace(eout.elementNamespace, nsr);
			eout.prefixOffset = eout.buf.length();
			eout.buf.append(p);
			eout.prefixLength = eout.buf.length() - eout.prefixOffset;
		}

		appendValue(tl, eout);
	}

	@Override
	public int mapEnumeration(StringBuffer v, int startOffset, int length)
			throws TransformException {
		// Empty text maps to 0 without a lookup, the same index that unmapEnumeration turns back
		// into no text.
		if (length == 0)
			return 0;
		return transform.lookupEnumeration(v, startOffset, length);
	}

	@Override
	public void unmapEnumeration(StringBuffer sb, int i)
			throws TransformException {
		if (i != 0)
			sb.append(DrawingMainTransform.keywordNames[i]);
	}

	@Override
	public void sendEvent(XmlCursor t) throws IOException {
		context = t;

		ParseState lc = t.levels[t.elementLevel];
		ElementInfo elInfo = lc.element;
		ElementEventListener nh = t.getEventHandler(XmlNamespace.openxml_drawing_main);
		if (nh != null) {
			((DrawingMainHandler) nh).handle(lc.elementId, elInfo, this);
		} else {
			t.eventHandler.startElement(elInfo);
			// Zero-length content, as when value is 0, produces no text event.
			if (elInfo.simpleContentLength > 0) {
				t.eventHandler.text(elInfo.buf, elInfo.simpleContentOffset, elInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void sendEndEvent(XmlCursor t) throws IOException {
		ParseState lc = t.levels[t.elementLevel];
		ElementInfo elInfo = lc.element;
		ElementEventListener nh = t.getEventHandler(XmlNamespace.openxml_drawing_main);
		if (nh != null)
			((DrawingMainHandler) nh).enterBoolEnumHandler(lc.elementId, elInfo);
		else
			t.eventHandler.endElement(elInfo);
	}

	@Override
	public boolean resolveRef(XmlCursor t, int refLevel, StreamState ss) {
		return false;
	}

	@Override
	public void setVariables(XmlCursor t) {
	}

	@Override
	public int moveNextChild(XmlCursor t) throws IOException {
		ElementInfo ei = t.levels[t.elementLevel - 1].element;
		// Consumes the end tag only when the parent is not empty and the level is above 2;
		// returning 0 reports that there is no child element.
		if (!ei.elementEmpty && t.elementLevel > 2)
			t.readElementEnd(false);

		return 0;
	}
}
