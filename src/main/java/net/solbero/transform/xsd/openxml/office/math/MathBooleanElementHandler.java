/*
 * Parses one Office Math element whose content must be one or more children of a single kind, each
 * set up with the transform's ctOMathArgType. sendEvent stores the cursor and reports the start to
 * the registered OfficeMathHandler or to the cursor's default listener. moveNextChild is then
 * called once per child and advances a state kept in the cursor's ParseState, and sendEndEvent
 * reports the end the same way. write and unbind rebuild the element in its buffer with no
 * attributes.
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

public final class MathBooleanElementHandler implements Cloneable , CursorState {

	final OfficeMathTransform transform;
	
	public MathBooleanElementHandler(OfficeMathTransform transform) {
		this.transform = transform;
	}
	
	public MathBooleanElementHandler() {
		this.transform = null;
	}

	private boolean active = false;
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
		context.protectBuffer(element.buf);
		beginElement(context, element2, element);

	}

	public XmlCursor context;

	@Override
	public final void write(TransformLookup context, NamespaceResolver prefixes, XmlNamespace ns, String name, ElementInfo element) throws IOException
	{
		// Lays out the buffer as the name followed by an optional prefix: with an empty buffer, a
		// 4-character name and a 1-character prefix give elementLength 4, prefixOffset 4 and
		// prefixLength 1, while the default namespace gets prefixLength 0 instead.
		element.reset();
		element.elementOffset = 0;
		element.buf.append(name);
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
			MathBooleanElementHandler clone = (MathBooleanElementHandler) super.clone();
			// The copy keeps transform and the flags but not the cursor, which it receives from
			// its own sendEvent.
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
		// A listener registered for the math namespace must be an OfficeMathHandler, or the cast
		// fails.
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
			((OfficeMathHandler) eventHandler).enterPart46(level.elementId, level.element);
		} else {
			context.eventHandler.endElement(level.element);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor context, int attrIndex, StreamState state) throws IOException {
		boolean retval = false;
		XmlCursor oldContext = this.context;
		this.context = oldContext;
		this.context.makeActive();
		return retval;
	}

	@Override
	public final int moveNextChild(XmlCursor context) throws IOException {
		int retval = -1;
		ParseState level = context.levels[context.elementLevel];
		// If the element one level up is empty there is nothing to read, so the walk ends with 0.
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

			// States 1 to 3 fall through to the code after the switch, which saves elementIndex in
			// saveCount2, zeroes it and enters state 5.
			case 1:
				level.recoveryState = 2;
				level.recoveryIndex = 0;
				break;
			case 2:
			case 3:
				break;

			case 4:
				level.elementIndex++;
				// fall through
			case 5:
				// After one accepted child, an element of another kind restores the saved index
				// and goes to state 0, which ends on NOELEMENT or rejects the element. Trace: the
				// first child leaves state 4 with index 0; the next call raises the index to 1, so
				// a child of the same kind is accepted and any other kind ends the run.
				if (level.elementIndex >= 1 && element.elementKind != 2069) {
					level.elementIndex = level.saveCount2;
					level.elementState = 0;
					continue;
				}
				// Content that ends before the first child is logged and flagged as invalid XML.
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					}
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;
					continue;
				}
				if (element.elementKind != 2069) {
					element = context.invalidElement(element, 16212, 16213, 16214);
					continue;
				}
				if (!element.qualified) {
					element = context.invalidElement(element, 16212, 16213, 16214);
					continue;
				}
				level.elementState = 4;
				retval = context.setupElement(2069, transform.ctOMathArgType);
				continue;

			default:
				context.levels[context.elementLevel].elementState = 0;
				continue;
			}
			level.saveCount2 = level.elementIndex;
			level.elementIndex = 0;
			level.elementState = 5;
		}
		return retval;
	}
}
