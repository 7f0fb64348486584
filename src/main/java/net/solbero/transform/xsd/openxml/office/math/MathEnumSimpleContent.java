/*
 * Handles an Office Math element whose text content is a keyword from OfficeMathTransform, kept
 * here as an integer index. mapEnumeration turns text into an index through the transform's
 * keyword lookup, and unmapEnumeration turns an index back into keyword text. write and
 * writeSimpleContent append the element name, prefix and keyword text to the element buffer and
 * record offsets and lengths. sendEvent stores the cursor and passes the element either to the
 * registered Office Math handler or to the generic listener as a start tag plus text. unbind later
 * uses that cursor to rewrite pending content.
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

public final class MathEnumSimpleContent implements EnumerationMapper {
	public MathEnumSimpleContent(OfficeMathTransform transform) {
		this.transform = transform;
	}

	public MathEnumSimpleContent() {
		this(null);
	}

	/**
	 * Used by mapEnumeration for the keyword lookup; it is null when the no-argument constructor
	 * is used.
	 */
	OfficeMathTransform transform;

	/**
	 * Keyword index that writeSimpleContent writes back as text; 0 writes no text.
	 */
	public int enumIndex;
	/**
	 * Stored by sendEvent and used by unbind to find the current element.
	 */
	public XmlCursor context;
	public boolean modified;

	/**
	 * unbind only rewrites content when this is set, and readData and unbind both clear it.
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
		// The buffer is protected before the keyword text is appended to it.
		ctx.protectBuffer(ei.buf);
		writeSimpleContent(ctx, ei);
	}

	public void writeSimpleContent(TransformLookup lookup, ElementInfo ei)
			throws IOException {
		ei.modified = true;
		StringBuffer strbuf = ei.buf;
		// The offset is taken before appending, so the length covers only the keyword: a buffer of
		// 12 chars and a 6-char keyword give offset 12 and length 6, while index 0 gives length 0.
		ei.simpleContentOffset = ei.buf.length();
		unmapEnumeration(strbuf, enumIndex);
		ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
	}

	public void write(TransformLookup lookup, NamespaceResolver resolver,
			XmlNamespace ns, String qname, ElementInfo ei) throws IOException {
		// Rebuilds from a reset buffer: the qname at offset 0, then a prefix only when the
		// namespace is not the default, then the keyword text last.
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
		// Empty text maps to 0, the index that unmapEnumeration writes as nothing, so an empty
		// element keeps no content on output.
		if (length == 0)
			return 0;
		return transform.lookupKeywordId(strbuf, offset, length);
	}

	public void unmapEnumeration(StringBuffer strbuf, int n)
			throws TransformException {
		if (n == 0)
			return;
		// There is only a default branch, so any nonzero n indexes keywordNames directly.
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
		// A registered handler receives this object; otherwise the text event follows the start
		// only when content length is above 0, so index 0 produces no text event.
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
		// The end goes to enterPart83 on the registered handler, or to the generic listener
		// otherwise.
		if (eventHandler != null)
			((OfficeMathHandler) eventHandler).enterPart83(
					level.elementId, level.element);
		else
			ctx.eventHandler.endElement(level.element);
	}

	public void setVariables(XmlCursor ctx) {
	}

	public int moveNextChild(XmlCursor ctx) throws IOException {
		// Nothing is read under an empty parent; deeper than level 2 the element end is consumed,
		// and the result is 0 in every case.
		if (ctx.levels[ctx.elementLevel - 1].element.elementEmpty)
			return 0;
		if (ctx.elementLevel > 2) {
			/* inner simpleContent element */
			ctx.readElementEnd(false);
		}
		return 0;
	}

	/**
	 * Returns false for any input.
	 */
	public boolean resolveRef(XmlCursor ctx, int stateId, StreamState state) {
		return false;
	}
}
