/*
 * Parses and rebuilds an element whose children form a repeated sequence of one element kind, with
 * an optional count attribute. moveNextChild is a state machine driven by parseState.elementState:
 * it reads the next element, sends anything unexpected to invalidElement, hands each child of kind
 * 2349 to the cursor through setupElement, and logs a warning when none appears. sendEvent stores
 * the cursor and forwards the start to a registered SheetMainHandler2 or the default handler, and
 * unbind and resolveRef later use that stored cursor. write and writeCountAttribute rebuild the
 * name, prefix and count attribute in the element's buffer, and clone yields a copy detached from
 * any cursor.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class TabularSlicerCacheItemsParser implements Cloneable, CursorState {
	final MS2009SheetMainTransform transform;

	public TabularSlicerCacheItemsParser(MS2009SheetMainTransform transform) {
		this.transform = transform;
	}

	private boolean ready=false;
	public boolean modified;
	/**
	 * Value written as the count attribute, and only when writeCount is true.
	 */
	public long count;
	public boolean writeCount;

	public TabularSlicerCacheItemsParser() {
		super();
		this.transform = null;

	}

	public boolean pendingWrite;

	@Override
	public final void readData(XmlCursor context) throws java.io.IOException {

		this.pendingWrite = false;
	}

	@Override
	public boolean isModified() {
		return this.modified;
	}

	@Override
	public final void unbind() throws java.io.IOException {

		if (!this.pendingWrite)
			return;
		this.pendingWrite = false;

		final XmlCursor context = this.context;
		final ElementInfo element = context.levels[context.elementLevel].element;

		final ElementInfo myElement = context.levels[context.elementLevel].element;
		context.protectBuffer(element.buf);
		writeCountAttribute(context, myElement, element);

	}

	@Override
	public final void write(TransformLookup transformLookup, NamespaceResolver namespaceResolver,
			XmlNamespace childNamespace, String childName, ElementInfo childElement) throws java.io.IOException {

		childElement.reset();
		childElement.elementOffset = 0;

		childElement.buf.append(childName);
		childElement.elementLength = childElement.buf.length();
		childElement.elementNamespace = childNamespace;

		if (childElement.elementNamespace == childElement.defaultNamespace) {
			childElement.prefixLength = 0;
		} else {

			String prefix = childElement.mapNamespace(childElement.elementNamespace, namespaceResolver);
			childElement.prefixOffset = childElement.buf.length();
			childElement.buf.append(prefix);
			childElement.prefixLength = childElement.buf.length() - childElement.prefixOffset;

		}

		writeCountAttribute(transformLookup, namespaceResolver, childElement);

	}

	public final void writeCountAttribute(TransformLookup transformLookup, NamespaceResolver namespaceResolver,
			ElementInfo childElement) throws java.io.IOException {

		childElement.modified = true;

		// Resetting the count drops any attributes already on the element, so the rebuilt element
		// carries at most the single count attribute.
		childElement.attributeCount = 0;

		if (this.writeCount) {
			if (childElement.attributes[childElement.attributeCount] == null)
				childElement.attributes[childElement.attributeCount] = childElement.newAttribute();
			ElementInfo.AttributeInfo attribute = childElement.attributes[childElement.attributeCount];
			childElement.attributeCount++;
			attribute.kind = 0;

			StringBuffer buf = childElement.buf;
			// Value text is appended before the name; e.g. count 12 on a buffer of length 10 gives
			// valueOffset 10 and valueLength 2, then the name at offset 12 with length 5.
			attribute.valueOffset = buf.length();
			buf.append(this.count);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("count");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;

		}

	}

	@Override
	public final Object clone() {
		try {
			TabularSlicerCacheItemsParser result = (TabularSlicerCacheItemsParser) super.clone();
			// The copy must not share the original's cursor; it gets its own on its next
			// sendEvent.
			result.context = null;
			return result;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	XmlCursor context;

	@Override
	public void setVariables(final XmlCursor context) throws java.io.IOException {

	}

	@Override
	public final void sendEvent(XmlCursor context) throws java.io.IOException {
		this.context = context;
		ParseState parseState = context.levels[context.elementLevel];

		ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		if (eventHandler != null) {
			((SheetMainHandler2)eventHandler).handle(parseState.elementId, parseState.element, this);
			parseState.namespaceHandler = eventHandler;
		} else {

			context.eventHandler.startElement(parseState.element);

		}

	}

	@Override
	public final void sendEndEvent(XmlCursor context) throws java.io.IOException {

		ParseState parseState = context.levels[context.elementLevel];

		ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		if (eventHandler != null) {
			((SheetMainHandler2)eventHandler).endTabularSlicerCacheItemsParser(parseState.elementId, parseState.element);

		} else {

			context.eventHandler.endElement(parseState.element);

		}

	}

	@Override
	public boolean resolveRef(XmlCursor contxt, int index, StreamState oldState) throws java.io.IOException {
		// Uses the cursor stored by sendEvent, not the one passed in, makes it active and reports
		// false.
		XmlCursor context = this.context;
		boolean result = false;
		this.context = context;
		this.context.makeActive();
		return result;
	}

	@Override
	public final int moveNextChild(XmlCursor context) throws java.io.IOException {
		int result = -1;
		ParseState parseState = context.levels[context.elementLevel];
		// A self-closing parent has no children, so the sequence ends at once with 0.
		if (context.levels[context.elementLevel - 1].element.elementEmpty)
			return 0;

		ElementInfo element = context.readElementWithMC(transform, false, 12363, 12364, 12365);
		if (element == null)
			return 0;
		parseState.inPreorder = false;
		while (result < 0) {
			switch (parseState.elementState) {
			case 0:
				// In state 0 no more children are allowed: the end marker gives 0, and anything
				// else goes to invalidElement, which supplies the element examined next.
				if (element != ElementInfo.NOELEMENT) {
					element = context.invalidElement(element, 12363, 12364, 12365);
					continue;
				}
				result = 0;
				continue;

			case 1:
				// States 1 to 3 leave the switch to start the sequence below; state 1 also resets
				// recovery to state 2 at index 0.
				parseState.recoveryState = 2;
				parseState.recoveryIndex = 0;
				break;

			case 2:
			case 3:
				break;

			case 4:
				parseState.elementIndex++;
				// falls through: state stays 4 while the next child is examined
			case 5:
				// Once a child has been accepted, any element not of kind 2349 ends the sequence:
				// elementIndex is restored from saveCount2 and state 0 chooses between finishing
				// and rejecting. For example, the first child is accepted at index 0, and the next
				// call in state 4 raises the index to 1, so a different kind now leaves through
				// state 0.
				if (parseState.elementIndex >= 1 && element.elementKind != 2349) {
					parseState.elementIndex = parseState.saveCount2;
					parseState.elementState = 0;
					continue;
				}
				// Reached only before any child was accepted, so an empty sequence is logged and
				// flagged as invalid XML before it ends in state 0.
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger()
								.logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
					continue;
				}
				if (element.elementKind != 2349) {
					element = context.invalidElement(element, 12363, 12364, 12365);
					continue;
				}
				if (!element.qualified) {
					element = context.invalidElement(element, 12363, 12364, 12365);
					continue;
				}
				// State 4 makes the next call count this child before it checks the following
				// element.
				parseState.elementState = 4;
				result = context.setupElement(2349, transform.tabularSlicerCacheItemType);
				continue;

			default:
				context.levels[context.elementLevel].elementState = 0;
				continue;
			}
			// start of the repeated child sequence
			parseState.saveCount2 = parseState.elementIndex;
			parseState.elementIndex = 0;
			parseState.elementState = 5;
		}

		return result;
	}

}
