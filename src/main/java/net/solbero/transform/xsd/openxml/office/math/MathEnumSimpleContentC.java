/*
 * Handles an Office Math element whose content is one keyword of OfficeMathTransform, stored as
 * the index enumIndex. Text becomes an index through mapEnumeration, which asks the transform's
 * keyword lookup, and an index becomes text again through unmapEnumeration, which reads
 * keywordNames. write lays out the element name and optional prefix in a reset buffer and ends
 * with writeSimpleContent, which appends the keyword and records its offset and length. sendEvent
 * saves the cursor that unbind needs and hands the element to the registered Office Math handler
 * or to the generic listener.
 */
package net.solbero.transform.xsd.openxml.office.math;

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

public final class MathEnumSimpleContentC implements EnumerationMapper {
	public MathEnumSimpleContentC(OfficeMathTransform transform) {
		this.transform = transform;
	}

	public MathEnumSimpleContentC() {
		this(null);
	}

	/**
	 * Source of the keyword lookup used by mapEnumeration; it is null after the no-argument
	 * constructor.
	 */
	OfficeMathTransform transform;

	/**
	 * Index that writeSimpleContent converts back into keyword text; 0 produces no text.
	 */
	public int enumIndex;
	/**
	 * Set by sendEvent; unbind reads the current element through it.
	 */
	public XmlCursor context;
	public boolean modified;

	/**
	 * unbind acts only while this is set, and both readData and unbind reset it.
	 */
	public boolean contentPending;

	public void readData(XmlCursor ctx) throws IOException {
		contentPending = false;
		ctx.readSimpleContent();
	}

	public boolean isModified() {
		return modified;
	}

	public void unbind() throws IOException {
		if (!contentPending)
			return;
		contentPending = false;
		XmlCursor ctx = context;
		ElementInfo ei = ctx.levels[ctx.elementLevel].element;
		// The buffer is protected before the keyword is appended to it.
		ctx.protectBuffer(ei.buf);
		writeSimpleContent(ctx, ei);
	}

	public void writeSimpleContent(TransformLookup lookup, ElementInfo ei)
			throws IOException {
		ei.modified = true;
		StringBuffer strbuf = ei.buf;
		// The offset is read before appending: 15 chars already in the buffer plus a 4-char
		// keyword give offset 15 and length 4, and index 0 gives length 0.
		ei.simpleContentOffset = ei.buf.length();
		unmapEnumeration(strbuf, enumIndex);
		ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
	}

	public void write(TransformLookup lookup, NamespaceResolver resolver,
			XmlNamespace ns, String qname, ElementInfo ei) throws IOException {
		// The buffer starts over with the qname at offset 0, then a prefix when the namespace
		// differs from the default, then the keyword text.
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(qname);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = ns;
		if (ei.elementNamespace == ei.defaultNamespace)
			ei.prefixLength = 0;
		else {
			String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
			ei.prefixOffset = ei.buf.length();
			ei.buf.append(prefix);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}
		writeSimpleContent(lookup, ei);
	}

	public int mapEnumeration(StringBuffer strbuf, int offset, int length)
			throws TransformException {
		// An empty string maps to index 0, the index that is later written back as no text at all.
		if (length == 0)
			return 0;
		return transform.lookupKeywordId(strbuf, offset, length);
	}

	public void unmapEnumeration(StringBuffer strbuf, int n)
			throws TransformException {
		if (n == 0)
			return;
		// The switch has only a default, so each nonzero n is used directly as an index into
		// keywordNames.
		switch (n) {
		default:
			strbuf.append(OfficeMathTransform.keywordNames[n]);
			break;
		}
	}

	public void sendEvent(XmlCursor ctx) throws IOException {
		this.context = ctx;
		ParseState level = ctx.levels[ctx.elementLevel];
		ElementInfo ei = level.element;
		ElementEventListener eventHandler = ctx
				.getEventHandler(XmlNamespace.openxml_office_math);
		// A registered handler gets this object; otherwise the start is sent, followed by a text
		// event only when the content length is above 0.
		if (eventHandler != null)
			((OfficeMathHandler) eventHandler).readPart(level.elementId, ei,
					this);
		else {
			ctx.eventHandler.startElement(ei);
			if (ei.simpleContentLength > 0)
				ctx.eventHandler.text(ei.buf, ei.simpleContentOffset,
						ei.simpleContentLength);

		}
	}

	public void sendEndEvent(XmlCursor ctx) throws IOException {
		ParseState level = ctx.levels[ctx.elementLevel];
		ElementEventListener eventHandler = ctx
				.getEventHandler(XmlNamespace.openxml_office_math);
		// The end goes to enterPart85 on the registered handler, or to the generic listener
		// otherwise.
		if (eventHandler != null)
			((OfficeMathHandler) eventHandler).enterPart85(
					level.elementId, level.element);
		else
			ctx.eventHandler.endElement(level.element);
	}

	public void setVariables(XmlCursor ctx) {
	}

	public int moveNextChild(XmlCursor ctx) throws IOException {
		// Nothing is read under an empty parent; below level 2 the element end is consumed; the
		// result is always 0.
		if (ctx.levels[ctx.elementLevel - 1].element.elementEmpty)
			return 0;
		if (ctx.elementLevel > 2) {
			/* inner simpleContent element */
			ctx.readElementEnd(false);
		}
		return 0;
	}

	/**
	 * Returns false for every call.
	 */
	public boolean resolveRef(XmlCursor ctx, int stateId, StreamState state) {
		return false;
	}
}
