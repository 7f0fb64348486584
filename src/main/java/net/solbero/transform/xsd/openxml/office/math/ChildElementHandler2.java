/*
 * Reads and rewrites one Office Math element that carries no attributes of its own and accepts
 * only a child of element kind 2067. sendEvent stores the cursor and gives the start of the
 * element either to the registered Office Math handler or to the cursor's generic listener, and
 * sendEndEvent does the same for the end. unbind later uses that stored cursor to rebuild the
 * element when content is pending. write and resetAttributes rebuild the element name, prefix and
 * an empty attribute list in the element's buffer, and moveNextChild checks the child sequence
 * with a small state machine.
 */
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

public final class ChildElementHandler2 implements Cloneable, CursorState {

	public ChildElementHandler2(OfficeMathTransform transform) {
		this.transform = transform;
	}

	public ChildElementHandler2() {
		this(null);
	}

	/**
	 * Supplies the child type passed to setupElement in moveNextChild; it is null when the
	 * no-argument constructor is used.
	 */
	final OfficeMathTransform transform;

	private boolean enabled = false;

	public boolean modified;

	/**
	 * unbind does nothing unless this is set, and both readData and unbind clear it, so pending
	 * content is rebuilt at most once per set.
	 */
	public boolean contentPending;
	/**
	 * Cursor stored by sendEvent and read later by unbind and resolveRef; clone clears it in the
	 * copy.
	 */
	public XmlCursor context;

	public final void readData(XmlCursor ctx) throws IOException {
		contentPending = false;
	}

	public boolean isModified() {
		return modified;
	}

	public final void unbind() throws IOException {
		if (!contentPending)
			return;
		contentPending = false;
		// Depends on a cursor stored by an earlier sendEvent; the buffer is protected before
		// resetAttributes rewrites into it.
		XmlCursor ctx = context;
		ElementInfo ei = ctx.levels[ctx.elementLevel].element;
		ElementInfo parentEI = ctx.levels[ctx.elementLevel].element;
		ctx.protectBuffer(ei.buf);
		resetAttributes(ctx, parentEI, ei);
	}

	public final void write(TransformLookup lookup, NamespaceResolver resolver,
			XmlNamespace ns, String qname, ElementInfo ei) throws IOException {
		// Rebuilds from a reset buffer: the qname sits at offset 0, so elementLength is its
		// length, and any prefix follows it; a 5-char qname with a 1-char prefix gives
		// elementLength 5, prefixOffset 5, prefixLength 1.
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(qname);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = ns;
		// The test compares namespace objects by identity; a match means the element is written
		// without a prefix.
		if (ei.elementNamespace == ei.defaultNamespace)
			ei.prefixLength = 0;
		else {
			String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
			ei.prefixOffset = ei.buf.length();
			ei.buf.append(prefix);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}
		resetAttributes(lookup, resolver, ei);
	}

	public final void resetAttributes(TransformLookup lookup,
			NamespaceResolver resolver, ElementInfo ei) throws IOException {
		ei.modified = true;
		String prefix = null;
		// Clearing the count drops attributes left over from an earlier use of this ElementInfo,
		// and none are added back.
		ei.attributeCount = 0;
	}

	public final Object clone() {
		try {
			ChildElementHandler2 other = (ChildElementHandler2) super.clone();
			// The copy does not share this cursor, so it must pass through sendEvent before unbind
			// or resolveRef can use it.
			other.context = null;
			return other;
		} catch (CloneNotSupportedException e) {
			// Object.clone cannot throw here because the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor ctx) throws IOException {
	}

	public final void sendEvent(XmlCursor ctx) throws IOException {
		this.context = ctx;
		ParseState level = ctx.levels[ctx.elementLevel];
		ElementInfo ei = level.element;
		// When an Office Math handler is registered it receives this state object and is also
		// recorded on the level as its namespace handler.
		ElementEventListener eventHandler = ctx
				.getEventHandler(XmlNamespace.openxml_office_math);
		if (eventHandler != null) {
			((OfficeMathHandler) eventHandler).readPart(level.elementId, ei,
					this);
			level.namespaceHandler = eventHandler;
		} else
			ctx.eventHandler.startElement(level.element);
	}

	public final void sendEndEvent(XmlCursor ctx) throws IOException {
		ParseState level = ctx.levels[ctx.elementLevel];
		// The end tag goes to enterPart38 on the registered handler, or to the generic listener
		// otherwise.
		ElementEventListener eventHandler = ctx
				.getEventHandler(XmlNamespace.openxml_office_math);
		if (eventHandler != null)
			((OfficeMathHandler) eventHandler).enterPart38(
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
		// Requires sendEvent to have stored a cursor first, since a fresh or cloned instance has
		// none; the method returns false.
		context = saved;
		context.makeActive();
		return restored;
	}

	public final int moveNextChild(XmlCursor ctx) throws IOException {
		ElementInfo elem;
		int elemState = -1;
		ParseState level;
		level = ctx.levels[ctx.elementLevel];
		// An empty parent has no children to read, so the method returns 0 without consuming
		// anything.
		if (ctx.levels[ctx.elementLevel - 1].element.elementEmpty)
			return 0;
		// The same three codes are passed again to every invalidElement call below; a null result
		// means nothing was read and the method returns 0.
		elem = ctx.readElementWithMC(transform, false, 16212, 16213, 16214);
		if (elem == null)
			return 0;
		level.inPreorder = false;
		// The loop ends only when elemState becomes non-negative; every case either sets it or
		// changes the state or current element and dispatches again.
		while (elemState < 0) {
			switch (level.elementState) {
			default:
				// Any unknown state is reset to 0 and dispatched again, so an unexpected element
				// is rejected there.
				ctx.levels[ctx.elementLevel].elementState = 0;
				continue;
			case 1:
				// State 1 records recovery fields and then falls through into the check shared
				// with states 2 and 3.
				level.recoveryState = 2;
				level.recoveryIndex = 0;
			case 2:
			case 3:
				// Trace: in state 1 with a qualified kind-2067 child, the state becomes 0 and
				// setupElement's result is returned. With any other kind, elementIndex is restored
				// from saveCount2 and the state moves to 0, where the element is sent to
				// invalidElement.
				if (elem.elementKind != 2067) {
					/* child absent: restore the saved index and finish */
					level.elementIndex = level.saveCount2;
					level.elementState = 0;
					continue;
				}
				if (elem == ElementInfo.NOELEMENT) {
					if (ctx.hasLogger())
						ctx.getLogger().logWarning("The element '"
								+ ctx.getFullPath() + "' ended invalidly");
					if (ctx.hasScrubContext())
						ctx.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;
					continue;
				}
				if (elem.elementKind != 2067) {
					elem = ctx.invalidElement(elem, 16212, 16213, 16214);
					continue;
				}
				if (!elem.qualified) {
					elem = ctx.invalidElement(elem, 16212, 16213, 16214);
					continue;
				}
				level.elementState = 0;
				elemState = ctx.setupElement(2067,
						transform.ctCtrlPrType);
				continue;
			case 0:
				// In state 0 no further child is expected: any real element goes to
				// invalidElement, which supplies the next element, and NOELEMENT ends the loop
				// with 0.
				if (elem != ElementInfo.NOELEMENT) {
					elem = ctx.invalidElement(elem, 16212, 16213, 16214);
					continue;
				}
				elemState = 0;
				continue;
			}
		}
		return elemState;
	}
}
