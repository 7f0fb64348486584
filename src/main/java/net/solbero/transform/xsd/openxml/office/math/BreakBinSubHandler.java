package net.solbero.transform.xsd.openxml.office.math;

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

/**
 * Writes and reads a single val attribute whose value is an index into transform.stBreakBinSubType.
 * The attribute is emitted only when hasValue is set.
 */
public final class BreakBinSubHandler implements Cloneable, CursorState {

	public BreakBinSubHandler(OfficeMathTransform transform) {
		this.transform = transform;
	}

	/**
	 * Leaves transform null. writeValAttribute with hasValue set would then throw
	 * NullPointerException.
	 */
	public BreakBinSubHandler() {
		this(null);
	}

	final OfficeMathTransform transform;
	private boolean enabled = false;

	public int valueIndex;
	public boolean hasValue;
	public boolean modified;

	public boolean contentPending;
	public XmlCursor context;

	public final void readData(XmlCursor ctx) throws IOException {
		// Only clears the pending flag, so a later unbind writes nothing.
		contentPending = false;
	}

	public boolean isModified() {
		return modified;
	}

	/**
	 * Runs only when contentPending is set, and clears it first so the attribute is written once.
	 */
	public final void unbind() throws IOException {
		if (!contentPending)
			return;
		contentPending = false;
		XmlCursor ctx = context;
		// Needs the context saved by sendEvent. A null context throws here.
		ElementInfo ei = ctx.levels[ctx.elementLevel].element;
		// parentEI is read from the same level as ei.
		ElementInfo parentEI = ctx.levels[ctx.elementLevel].element;
		// Protected before writeValAttribute appends to ei.buf. The cursor serves as the lookup
		// and the element as the resolver.
		ctx.protectBuffer(ei.buf);
		writeValAttribute(ctx, parentEI, ei);
	}

	public final void write(TransformLookup lookup, NamespaceResolver resolver,
			XmlNamespace ns, String qname, ElementInfo ei) throws IOException {
		// The qname goes at offset 0 and the prefix, if any, directly after it. For example, a
		// 6-character qname gives the name 0..6 and a prefix starting at 6.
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
		writeValAttribute(lookup, resolver, ei);
	}

	public final void writeValAttribute(TransformLookup lookup,
			NamespaceResolver resolver, ElementInfo ei) throws IOException {
		// Marked modified even when hasValue is false, because the attribute list is cleared
		// either way.
		ei.modified = true;
		int n;
		String prefix = null;
		// The attribute list is reset, so any existing attributes are dropped. When hasValue is
		// false, the element ends up with no attributes.
		ei.attributeCount = 0;
		if (hasValue) {
			n = ei.attributeCount;
			ElementInfo.AttributeInfo ai;
			// Attribute slots are reused and allocated only the first time slot n is needed.
			if (ei.attributes[n] == null)
				ei.attributes[n] = ei.newAttribute();
			ai = ei.attributes[n];
			ei.attributeCount++;
			ai.kind = 0;
			/* putValueContent */
			StringBuffer strbuf = ei.buf;
			// The value, name and prefix are appended to ei.buf in that order, each recorded as an
			// offset and length. For example, a buffer of 10, a value of 4 and the name "val" give
			// value 10..14 and name 14..17.
			ai.valueOffset = strbuf.length();
			transform.stBreakBinSubType.unmapEnumeration(strbuf, valueIndex);
			ai.valueLength = strbuf.length() - ai.valueOffset;
			/* putNameContent*/
			ai.nameOffset = strbuf.length();
			strbuf.append("val");
			ai.nameLength = strbuf.length() - ai.nameOffset;
			/* putPrefixContent */
			if (prefix == null)
				prefix = resolver
						.getMappedNamespace(XmlNamespace.openxml_office_math);
			ai.prefixOffset = strbuf.length();
			strbuf.append(prefix);
			ai.prefixLength = strbuf.length() - ai.prefixOffset;
			ai.namespace = XmlNamespace.openxml_office_math;
		}
	}

	public final Object clone() {
		try {
			BreakBinSubHandler other = (BreakBinSubHandler) super.clone();
			// A clone must not share the cursor, so the copy starts unbound until its own
			// sendEvent runs.
			other.context = null;
			return other;
		} catch (CloneNotSupportedException e) {
			// Unreachable, since the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor ctx) throws IOException {
	}

	public final void sendEvent(XmlCursor ctx) throws IOException {
		// Saved for unbind and resolveRef, which both dereference it.
		this.context = ctx;
		ParseState level = ctx.levels[ctx.elementLevel];
		ElementInfo ei = level.element;
		ElementEventListener eventHandler = ctx
				.getEventHandler(XmlNamespace.openxml_office_math);
		if (eventHandler != null) {
			((OfficeMathHandler) eventHandler).readPart(level.elementId, ei,
					this);
			// The handler is recorded on the level only when an office math handler exists.
			level.namespaceHandler = eventHandler;
		} else
			ctx.eventHandler.startElement(level.element);
	}

	public final void sendEndEvent(XmlCursor ctx) throws IOException {
		ParseState level = ctx.levels[ctx.elementLevel];
		ElementEventListener eventHandler = ctx
				.getEventHandler(XmlNamespace.openxml_office_math);
		// Mirrors sendEvent: the office math handler when present, otherwise the generic end
		// event.
		if (eventHandler != null)
			((OfficeMathHandler) eventHandler).enterPart68(
					level.elementId, level.element);
		else
			ctx.eventHandler.endElement(level.element);

	}

	public boolean resolveRef(XmlCursor ctx, int stateId, StreamState restore)
			throws IOException {
		/* reactivates the cursor saved by sendEvent */
		XmlCursor saved = context;
		boolean restored;
		restored = false;
		context = saved;
		// Makes the cursor saved by sendEvent active again and always reports false. The context
		// must already be set.
		context.makeActive();
		return restored;
	}

	public final int moveNextChild(XmlCursor ctx) throws IOException {
		// Assumes elementLevel is at least 1. An empty parent leaves nothing to read.
		if (ctx.levels[ctx.elementLevel - 1].element.elementEmpty)
			return 0;
		if (ctx.elementLevel > 2) {
			/* inner simpleContent element */
			ctx.readElementEnd(false);
		}
		return 0;
	}
}
