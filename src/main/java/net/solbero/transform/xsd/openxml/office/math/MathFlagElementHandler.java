/*
 * Parses one Office Math element whose content is an optional child set up with ctOnOffType,
 * followed by an optional child set up with ctCtrlPrType, in that order, both taken from the
 * transform. moveNextChild reads one element per call and steps a state kept in the cursor's
 * ParseState: the entry states check for the first kind, state 4 checks for the second, and state
 * 0 accepts only the end of content. sendEvent and sendEndEvent report start and end to the
 * registered OfficeMathHandler or to the default listener. write and unbind re-emit the element
 * with no attributes.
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

public final class MathFlagElementHandler implements Cloneable , CursorState
{

	final OfficeMathTransform transform;
	
	public MathFlagElementHandler(OfficeMathTransform transform) {
		this.transform = transform;
	}
	
	public MathFlagElementHandler() {
		this.transform = null;
	}

	private boolean active = false;
	/**
	 * Checked and cleared by unbind, and also cleared by readData.
	 */
	public boolean pending;
	public boolean modified;

	@Override
	public final void readData(XmlCursor context) throws IOException
	{
		pending = false;
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public final void unbind() throws IOException {
		if (!pending) {
			return;
		}
		pending = false;
		XmlCursor context = this.context;
		ParseState level = context.levels[context.elementLevel];
		ElementInfo element = level.element;
		ElementInfo element2 = context.levels[context.elementLevel].element;
		// The buffer is protected before beginElement edits the element; the cursor comes from the
		// last sendEvent.
		context.protectBuffer(element.buf);
		beginElement(context, element2, element);

	}

	public XmlCursor context;

	@Override
	public final void write(TransformLookup context, NamespaceResolver prefixes, XmlNamespace ns, String name, ElementInfo element) throws IOException
	{
		element.reset();
		element.elementOffset = 0;
		element.buf.append(name);
		// elementLength is the buffer length right after the name, so it equals the name length
		// only when the buffer is empty at that point.
		element.elementLength = element.buf.length();
		element.elementNamespace = ns;
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace, prefixes);

			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = (element.buf.length() - element.prefixOffset);
		}
		beginElement(context, prefixes, element);

	}

	public final void beginElement(TransformLookup context, NamespaceResolver prefixes, ElementInfo element)
			throws IOException {
		element.modified = true;
		String prefix = null;
		element.attributeCount = 0;

	}

	@Override
	public final Object clone() {
		try {
			MathFlagElementHandler clone = (MathFlagElementHandler) super.clone();
			// Clearing the cursor keeps the copy from acting on the original's parse, while
			// transform and the flags are shared.
			clone.context = null;
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor context) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor context) throws IOException {
		this.context = context;
		ParseState level = context.levels[context.elementLevel];
		ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_office_math);
		// The cast requires the registered math listener to be an OfficeMathHandler, which
		// receives this handler along with the element.
		if (eventHandler != null) {
			((OfficeMathHandler) eventHandler).readPart(level.elementId, level.element, this);
			level.namespaceHandler = eventHandler;
		} else {
			context.eventHandler.startElement(level.element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor context) throws IOException {
		ParseState level = context.levels[context.elementLevel];
		ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_office_math);
		if (eventHandler != null) {
			((OfficeMathHandler) eventHandler).enterPart52(level.elementId, level.element);
		} else {
			context.eventHandler.endElement(level.element);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor context, int attrIndex, StreamState state) throws IOException {
		boolean retval = false;
		XmlCursor oldContext = this.context;
		this.context = oldContext;
		// Returns false in every case and only reactivates the saved cursor.
		this.context.makeActive();
		return retval;
	}

	@Override
	public final int moveNextChild(XmlCursor context) throws IOException {
		int retval = -1;
		ParseState level = context.levels[context.elementLevel];
		// Nothing is read when the element one level up is empty.
		if (context.levels[context.elementLevel - 1].element.elementEmpty) {
			return 0;
		}
		ElementInfo element = context.readElementWithMC(transform, false, 16212, 16213, 16214);
		if (element == null) {
			return 0;
		}
		level.inPreorder = false;
		// Run the child state machine until a child is set up or the content ends
		while (retval < 0) {
			switch (level.elementState) {
			case 0:
				if (element != ElementInfo.NOELEMENT) {
					element = context.invalidElement(element, 16212, 16213, 16214);
					continue;
				}
				retval = 0; // We are done
				continue;

			case 1:
				level.recoveryState = 2;
				level.recoveryIndex = 0;
				break;
			case 2:
			case 3:
				break;

			case 4:
				// State 4 either sets up the second child or, for any other kind, restores
				// elementIndex and hands over to state 0, which ends on NOELEMENT or rejects the
				// element.
				if (element.elementKind != 2067) {
					level.elementIndex = level.saveCount2;
					level.elementState = 0;
					continue;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					}
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;
					continue;
				}
				if (element.elementKind != 2067) {
					element = context.invalidElement(element, 16212, 16213, 16214);
					continue;
				}
				if (!element.qualified) {
					element = context.invalidElement(element, 16212, 16213, 16214);
					continue;
				}
				// After the second child, only the end of content is valid.
				level.elementState = 0;
				retval = context.setupElement(2067, transform.ctCtrlPrType);
				continue;

			default:
				context.levels[context.elementLevel].elementState = 0;
				continue;
			}

			// The first child is optional: another kind goes to state 4 without reading again, so
			// the same element is checked against the second kind. Trace: content holding only the
			// second kind fails this check, passes in state 4 and is set up in the same call.
			if (element.elementKind != 2131) {
				level.elementIndex = level.saveCount2;
				level.elementState = 4;
				continue;
			}
			if (element == ElementInfo.NOELEMENT) {
				if (context.hasLogger()) {
					context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
				}
				if (context.hasScrubContext())
					context.getScrubContext().hasInvalidXML = true;
				level.elementState = 0;
				continue;
			}
			if (element.elementKind != 2131) {
				element = context.invalidElement(element, 16212, 16213, 16214);
				continue;
			}
			if (!element.qualified) {
				element = context.invalidElement(element, 16212, 16213, 16214);
				continue;
			}
			// The next call checks its element against the second kind.
			level.elementState = 4;
			retval = context.setupElement(2131, transform.ctOnOffType);
		}
		return retval;
	}
}
