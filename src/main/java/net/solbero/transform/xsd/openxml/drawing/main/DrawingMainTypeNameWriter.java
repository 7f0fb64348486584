/*
 * Serves as a cursor state for one element in the drawing-main namespace. It passes start and end
 * events to a registered DrawingMainHandler, or to the cursor's default event handler when none is
 * registered. moveNextChild walks the element's children through a state machine that accepts one
 * element kind per state. write and writeTypeAndName lay out the element's name, optional prefix
 * and optional "type" and "name" attributes in the ElementInfo's shared StringBuffer. sendEvent
 * stores the cursor in state, and unbind and resolveRef dereference it, so sendEvent must run
 * first.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

/**
 * Cloneable so that clone can give a shallow copy that is detached from any cursor.
 */
public final class DrawingMainTypeNameWriter
	implements java.lang.Cloneable, net.solbero.core.xml.CursorState
{
/**
 * Construct a DrawingMainTypeNameWriter, associating it with the given DrawingMainTransform.
 */
	public DrawingMainTypeNameWriter(DrawingMainTransform transform)
	{
		// transform supplies the enumeration for typeValue, the types passed to setupElement and
		// the argument to readElementWithMC, so moveNextChild and a write with hasType dereference
		// it.
		this.transform = transform;
	}

	public DrawingMainTypeNameWriter()
	{
		// An instance built this way has a null transform, so moveNextChild, and writeTypeAndName
		// with hasType set, fail with a NullPointerException when they dereference it.
		transform = null;
	}

	@Override
	public final void readData(net.solbero.core.xml.XmlCursor x)
		throws java.io.IOException
	{
		// The cursor is not read; clearing active makes a later unbind return at once without
		// writing anything.
		active = false;
	}

	@Override
	public boolean isModified()
	{
		// Returns this object's own public flag; writeTypeAndName sets modified on the
		// ElementInfo, not here.
		return modified;
	}

	@Override
	public final void unbind()
		throws java.io.IOException
	{
		// Writes at most once per activation: it returns early unless active is set, and it clears
		// active before writing, so a second call does nothing.
		if (!active) return;
		active = false;
		// Uses the cursor stored by sendEvent, which must have run, or state is null.
		net.solbero.core.xml.XmlCursor x = state;
		// The element at the cursor's current level is the one whose attributes are rebuilt.
		net.solbero.core.xml.ElementInfo el = x.levels[x.elementLevel].element;
		net.solbero.core.xml.ElementInfo e = x.levels[x.elementLevel].element;
		// Called before writeTypeAndName appends attribute text to this element's buffer.
		x.protectBuffer(el.buf);
		// Any attributes the element held are replaced, because writeTypeAndName resets
		// attributeCount to zero and emits only type and name.
		writeTypeAndName(x, e, el);
	}

	@Override
	public final void write(net.solbero.core.xml.TransformLookup out, net.solbero.core.xml.NamespaceResolver ns, net.solbero.core.xml.XmlNamespace nm, String localName, net.solbero.core.xml.ElementInfo external)
		throws java.io.IOException
	{
		// internal and external are the same object, so every field set below lands in the
		// caller's ElementInfo.
		net.solbero.core.xml.ElementInfo internal = external;
		internal.reset();
		// The name is placed at offset 0, which matches the text only if reset leaves buf empty.
		internal.elementOffset = 0;
		internal.buf.append(localName);
		// For example, localName "effect" gives elementOffset 0 and elementLength 6.
		internal.elementLength = internal.buf.length();
		internal.elementNamespace = nm;
		// Namespaces are compared by reference, and only the element's default namespace is
		// written with no prefix (length 0).
		if (internal.elementNamespace == internal.defaultNamespace) {
			internal.prefixLength = 0;
		} else {
			// Otherwise the prefix from mapNamespace goes right after the local name; with
			// "effect" and prefix "a" the buffer holds "effecta", prefixOffset is 6 and
			// prefixLength is 1.
			String prefixName = internal.mapNamespace(internal.elementNamespace, ns);
			internal.prefixOffset = internal.buf.length();
			internal.buf.append(prefixName);
			internal.prefixLength = internal.buf.length() - internal.prefixOffset;
		}
		// Attributes are appended after the name and prefix, so their offsets start past them.
		writeTypeAndName(out, ns, external);
	}

	/**
	 * Rebuilds the attribute list from the hasType and hasName flags, giving zero, one or two
	 * attributes, with type first. Each value is appended before its name, and every offset and
	 * length comes from the buffer length before and after an append. For example, with buffer
	 * length 7 and nameValue "shape1", the name attribute gets valueOffset 7, valueLength 6,
	 * nameOffset 13 and nameLength 4. The attributes array needs as many slots as there are flags
	 * set.
	 */
	public final void writeTypeAndName(net.solbero.core.xml.TransformLookup out, net.solbero.core.xml.NamespaceResolver ns, net.solbero.core.xml.ElementInfo external)
		throws java.io.IOException
	{
		// Marks the ElementInfo as modified, not this writer's own modified field.
		external.modified = true;
		java.lang.Object attrValue = null;
		net.solbero.core.xml.ElementInfo internal = external;
		// Setting the count to zero drops earlier attributes but keeps their AttributeInfo objects
		// for reuse.
		internal.attributeCount = 0;
		if (hasType) {
			// A slot is allocated only the first time; indexing past the array's length throws
			// ArrayIndexOutOfBoundsException.
			if (internal.attributes[internal.attributeCount] == null) {
				internal.attributes[internal.attributeCount] = internal.newAttribute();
			}
			net.solbero.core.xml.ElementInfo.AttributeInfo att = internal.attributes[internal.attributeCount];
			internal.attributeCount++;
			att.kind = 0;
			StringBuffer buffer = internal.buf;
			att.valueOffset = buffer.length();
			// The transform's enumeration turns the integer typeValue into text directly in the
			// buffer, so the change in length gives the value length.
			transform.typeAttributeEnumeration.unmapEnumeration(buffer, typeValue);
			att.valueLength = buffer.length() - att.valueOffset;
			att.nameOffset = buffer.length();
			buffer.append("type");
			att.nameLength = buffer.length() - att.nameOffset;
			// Written with no prefix and with the unknownNamespace marker.
			att.prefixLength = 0;
			att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasName) {
			// If hasType was false, this slot is index 0; otherwise it is index 1.
			if (internal.attributes[internal.attributeCount] == null) {
				internal.attributes[internal.attributeCount] = internal.newAttribute();
			}
			net.solbero.core.xml.ElementInfo.AttributeInfo att = internal.attributes[internal.attributeCount];
			internal.attributeCount++;
			att.kind = 0;
			StringBuffer buffer = internal.buf;
			att.valueOffset = buffer.length();
			// A null nameValue still emits the attribute while hasName is true, with an empty
			// value of length 0.
			if (nameValue != null) buffer.append(nameValue);
			att.valueLength = buffer.length() - att.valueOffset;
			att.nameOffset = buffer.length();
			buffer.append("name");
			att.nameLength = buffer.length() - att.nameOffset;
			att.prefixLength = 0;
			att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
	}

	@Override
	public final Object clone()
	{
		try {
			// Object.clone copies the fields by reference, including transform and the type/name
			// values; state is cleared so the copy stays unbound until its own sendEvent.
			DrawingMainTypeNameWriter copy = (DrawingMainTypeNameWriter)super.clone();
			copy.state = null;
			return copy;
		} catch (CloneNotSupportedException e) { throw new Error("Can't happen???"); }
	}

	/**
	 * Does nothing; no per-cursor variables are set for this element.
	 */
	@Override
	public void setVariables(net.solbero.core.xml.XmlCursor x)
		throws java.io.IOException
	{
	}


/**
 * Send an event to the current Handler for the current namespace.
 */
	@Override
	public final void sendEvent(net.solbero.core.xml.XmlCursor x)
		throws java.io.IOException
	{
		// Stored for unbind and resolveRef, which work on the cursor without receiving it.
		this.state = x;
		net.solbero.core.xml.ParseState ee = x.levels[x.elementLevel];
		// A handler registered for openxml_drawing_main is cast to DrawingMainHandler, so a
		// handler of another type throws ClassCastException.
		net.solbero.core.xml.ElementEventListener rh = x.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		if (rh != null) {
			((DrawingMainHandler)rh).handle(ee.elementId, ee.element, this);
			// Recorded on the parse level after handle returns, and only on this path.
			ee.namespaceHandler = rh;
		} else {
			// With no handler registered, the start goes to the cursor's default event handler
			// with the current element.
			x.eventHandler.startElement(ee.element);
		}
	}

/**
 * Send an end event to the current Handler for the current namespace.
 */
	@Override
	public final void sendEndEvent(net.solbero.core.xml.XmlCursor x)
		throws java.io.IOException
	{
		net.solbero.core.xml.ParseState ee = x.levels[x.elementLevel];
		// Looks up the same namespace handler as sendEvent, so start and end go to the same place
		// unless registration changes in between.
		net.solbero.core.xml.ElementEventListener rh = x.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		if (rh != null) {
			((DrawingMainHandler)rh).enterDrawingMainTypeNameWriter(ee.elementId, ee.element);
		} else {
			// Falls back to the default handler's endElement, mirroring startElement in sendEvent.
			x.eventHandler.endElement(ee.element);
		}
	}

	@Override
	public boolean resolveRef(net.solbero.core.xml.XmlCursor x, int id, net.solbero.core.xml.StreamState stream)
		throws java.io.IOException
	{
		// Never resolves anything: resolved stays false, and the only effect is makeActive on the
		// cursor stored by sendEvent, which therefore must have run. The x, id and stream
		// arguments are not read.
		net.solbero.core.xml.XmlCursor old = this.state;
		boolean resolved = false;
		this.state = old;
		this.state.makeActive();
		return resolved;
	}
	/**
	 * Returns 0 when the children end, or the value of setupElement for the child being accepted.
	 * The level's elementState carries progress from one call to the next.
	 */
	@Override
	public final int moveNextChild(net.solbero.core.xml.XmlCursor x)
		throws java.io.IOException
	{
		// -1 keeps the loop running; each case that finishes sets result to 0 or to the value of
		// setupElement.
		int result = -1;
		net.solbero.core.xml.ParseState ee = x.levels[x.elementLevel];
		// Reads the parent level, so elementLevel must be at least 1.
		net.solbero.core.xml.ParseState pe = x.levels[x.elementLevel-1];
		// An empty parent has no children to read, so 0 is returned before anything is read.
		if (pe.element.elementEmpty) return 0;
		// The transform and the same three ids given to every invalidElement call here are passed
		// to the read; null means nothing was read, and 0 is returned.
		net.solbero.core.xml.ElementInfo el = x.readElementWithMC(transform, false, 9275, 9276, 9277);
		if (el == null) return 0;
		ee.inPreorder = false;
		while (result < 0) {
		// States: 0 expects the end, 1 and 2 set up counting, 3 counts a finished child and falls
		// into 4, 4 picks a state from the kind, and 5 to 34 each accept one kind. For example, a
		// child of kind 2645 in state 4 gets state 17 from nextState. State 17 checks kind and
		// qualification, sets state 3 and returns setupElement(2645, blurEffectType). The next
		// call then starts at 3.
		switch (ee.elementState) {
		case 0:
			// In state 0 any real element is invalid; invalidElement supplies the element to try
			// next, and the loop checks it again in state 0.
			if (el!=net.solbero.core.xml.ElementInfo.NOELEMENT) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			// Only NOELEMENT ends the children normally here.
			result = 0;
			break;
		case 1:
			// There is no break, so state 1 sets the recovery fields and falls through into state
			// 2.
			ee.recoveryState = 2;
			ee.recoveryIndex = 0;
		case 2:
			// Saves the previous elementIndex in saveCount1 and restarts the count at 0, then
			// moves to state 4 without consuming el.
			ee.saveCount1 = ee.elementIndex;
			ee.elementIndex = 0;
			ee.elementState = 4;
			break;
		case 3:
			// There is no break: the finished child is counted, then state 4 classifies the
			// element just read.
			ee.elementIndex++;
		case 4:
			// nextState uses only el's kind; kinds it does not know map to 0, where the element is
			// rejected as invalid.
			ee.elementState = nextState(x, el);
			break;
		case 5:
			// NOELEMENT here means the children stopped where a child was expected. A warning with
			// the element path is logged if a logger exists, the scrub context is flagged, and
			// state 0 then ends the loop with 0.
			if (el==net.solbero.core.xml.ElementInfo.NOELEMENT) {
				if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
		if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
				ee.elementState = 0;
				break;
			}
			// A wrong kind or an unqualified name goes to invalidElement, and the state stays at 5
			// to check the element it returns.
			if (el.elementKind != 2716) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			if (!el.qualified) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			// State 3 is set before setupElement so that the next call counts this child and then
			// dispatches the next one.
			ee.elementState = 3;
			result = x.setupElement(2716, transform.effectContainerType);
			break;
		case 6:
			// From here to state 34, each state repeats the checks of state 5 for its own kind and
			// child type taken from the transform.
			if (el==net.solbero.core.xml.ElementInfo.NOELEMENT) {
				if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
		if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
				ee.elementState = 0;
				break;
			}
			if (el.elementKind != 2717) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			if (!el.qualified) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			ee.elementState = 3;
			result = x.setupElement(2717, transform.effectReferenceType);
			break;
		case 7:
			if (el==net.solbero.core.xml.ElementInfo.NOELEMENT) {
				if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
		if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
				ee.elementState = 0;
				break;
			}
			if (el.elementKind != 2638) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			if (!el.qualified) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			ee.elementState = 3;
			result = x.setupElement(2638, transform.alphaBiLevelEffectType);
			break;
		case 8:
			if (el==net.solbero.core.xml.ElementInfo.NOELEMENT) {
				if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
		if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
				ee.elementState = 0;
				break;
			}
			if (el.elementKind != 2639) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			if (!el.qualified) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			ee.elementState = 3;
			result = x.setupElement(2639, transform.alphaCeilingEffectType);
			break;
		case 9:
			if (el==net.solbero.core.xml.ElementInfo.NOELEMENT) {
				if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
		if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
				ee.elementState = 0;
				break;
			}
			if (el.elementKind != 2640) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			if (!el.qualified) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			ee.elementState = 3;
			result = x.setupElement(2640, transform.alphaFloorEffectType);
			break;
		// State 10 accepts only kind 2641, the kind nextState maps to 10, so the kind check passes
		// for any element that reached it through state 4.
		case 10:
			if (el==net.solbero.core.xml.ElementInfo.NOELEMENT) {
				if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
		if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
				ee.elementState = 0;
				break;
			}
			if (el.elementKind != 2641) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			if (!el.qualified) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			ee.elementState = 3;
			result = x.setupElement(2641, transform.alphaInverseEffectType);
			break;
		case 11:
			if (el==net.solbero.core.xml.ElementInfo.NOELEMENT) {
				if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
		if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
				ee.elementState = 0;
				break;
			}
			if (el.elementKind != 2078) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			if (!el.qualified) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			ee.elementState = 3;
			result = x.setupElement(2078, transform.alphaModulateEffectType);
			break;
		case 12:
			if (el==net.solbero.core.xml.ElementInfo.NOELEMENT) {
				if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
		if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
				ee.elementState = 0;
				break;
			}
			if (el.elementKind != 2642) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			if (!el.qualified) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			ee.elementState = 3;
			result = x.setupElement(2642, transform.alphaModulateFixedEffectType);
			break;
		case 13:
			if (el==net.solbero.core.xml.ElementInfo.NOELEMENT) {
				if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
		if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
				ee.elementState = 0;
				break;
			}
			if (el.elementKind != 2718) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			if (!el.qualified) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			ee.elementState = 3;
			result = x.setupElement(2718, transform.alphaOutsetEffectType);
			break;
		case 14:
			if (el==net.solbero.core.xml.ElementInfo.NOELEMENT) {
				if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
		if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
				ee.elementState = 0;
				break;
			}
			if (el.elementKind != 2643) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			if (!el.qualified) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			ee.elementState = 3;
			result = x.setupElement(2643, transform.alphaReplaceEffectType);
			break;
		case 15:
			if (el==net.solbero.core.xml.ElementInfo.NOELEMENT) {
				if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
		if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
				ee.elementState = 0;
				break;
			}
			if (el.elementKind != 2644) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			if (!el.qualified) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			ee.elementState = 3;
			result = x.setupElement(2644, transform.biLevelEffectType);
			break;
		case 16:
			if (el==net.solbero.core.xml.ElementInfo.NOELEMENT) {
				if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
		if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
				ee.elementState = 0;
				break;
			}
			if (el.elementKind != 2714) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			if (!el.qualified) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			ee.elementState = 3;
			result = x.setupElement(2714, transform.blendEffectType);
			break;
		case 17:
			if (el==net.solbero.core.xml.ElementInfo.NOELEMENT) {
				if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
		if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
				ee.elementState = 0;
				break;
			}
			if (el.elementKind != 2645) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			if (!el.qualified) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			ee.elementState = 3;
			result = x.setupElement(2645, transform.blurEffectType);
			break;
		case 18:
			if (el==net.solbero.core.xml.ElementInfo.NOELEMENT) {
				if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
		if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
				ee.elementState = 0;
				break;
			}
			if (el.elementKind != 2646) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			if (!el.qualified) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			ee.elementState = 3;
			result = x.setupElement(2646, transform.colorChangeEffectType);
			break;
		case 19:
			if (el==net.solbero.core.xml.ElementInfo.NOELEMENT) {
				if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
		if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
				ee.elementState = 0;
				break;
			}
			if (el.elementKind != 2647) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			if (!el.qualified) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			ee.elementState = 3;
			result = x.setupElement(2647, transform.colorReplaceEffectType);
			break;
		case 20:
			if (el==net.solbero.core.xml.ElementInfo.NOELEMENT) {
				if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
		if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
				ee.elementState = 0;
				break;
			}
			if (el.elementKind != 2648) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			if (!el.qualified) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			ee.elementState = 3;
			result = x.setupElement(2648, transform.duotoneEffectType);
			break;
		case 21:
			if (el==net.solbero.core.xml.ElementInfo.NOELEMENT) {
				if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
		if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
				ee.elementState = 0;
				break;
			}
			if (el.elementKind != 2719) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			if (!el.qualified) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			ee.elementState = 3;
			result = x.setupElement(2719, transform.fillEffectType);
			break;
		case 22:
			if (el==net.solbero.core.xml.ElementInfo.NOELEMENT) {
				if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
		if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
				ee.elementState = 0;
				break;
			}
			if (el.elementKind != 2649) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			if (!el.qualified) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			ee.elementState = 3;
			result = x.setupElement(2649, transform.fillOverlayEffectType);
			break;
		case 23:
			if (el==net.solbero.core.xml.ElementInfo.NOELEMENT) {
				if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
		if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
				ee.elementState = 0;
				break;
			}
			if (el.elementKind != 2529) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			if (!el.qualified) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			ee.elementState = 3;
			result = x.setupElement(2529, transform.glowEffectType);
			break;
		case 24:
			if (el==net.solbero.core.xml.ElementInfo.NOELEMENT) {
				if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
		if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
				ee.elementState = 0;
				break;
			}
			if (el.elementKind != 2650) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			if (!el.qualified) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			ee.elementState = 3;
			result = x.setupElement(2650, transform.grayscaleEffectType);
			break;
		case 25:
			if (el==net.solbero.core.xml.ElementInfo.NOELEMENT) {
				if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
		if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
				ee.elementState = 0;
				break;
			}
			if (el.elementKind != 2651) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			if (!el.qualified) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			ee.elementState = 3;
			result = x.setupElement(2651, transform.hSLEffectType);
			break;
		case 26:
			if (el==net.solbero.core.xml.ElementInfo.NOELEMENT) {
				if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
		if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
				ee.elementState = 0;
				break;
			}
			if (el.elementKind != 2720) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			if (!el.qualified) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			ee.elementState = 3;
			result = x.setupElement(2720, transform.innerShadowEffectType);
			break;
		case 27:
			if (el==net.solbero.core.xml.ElementInfo.NOELEMENT) {
				if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
		if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
				ee.elementState = 0;
				break;
			}
			if (el.elementKind != 2085) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			if (!el.qualified) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			ee.elementState = 3;
			result = x.setupElement(2085, transform.luminanceEffectType);
			break;
		case 28:
			if (el==net.solbero.core.xml.ElementInfo.NOELEMENT) {
				if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
		if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
				ee.elementState = 0;
				break;
			}
			if (el.elementKind != 2721) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			if (!el.qualified) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			ee.elementState = 3;
			result = x.setupElement(2721, transform.outerShadowEffectType);
			break;
		case 29:
			if (el==net.solbero.core.xml.ElementInfo.NOELEMENT) {
				if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
		if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
				ee.elementState = 0;
				break;
			}
			if (el.elementKind != 2722) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			if (!el.qualified) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			ee.elementState = 3;
			result = x.setupElement(2722, transform.presetShadowEffectType);
			break;
		case 30:
			if (el==net.solbero.core.xml.ElementInfo.NOELEMENT) {
				if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
		if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
				ee.elementState = 0;
				break;
			}
			if (el.elementKind != 2723) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			if (!el.qualified) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			ee.elementState = 3;
			result = x.setupElement(2723, transform.reflectionEffectType);
			break;
		case 31:
			if (el==net.solbero.core.xml.ElementInfo.NOELEMENT) {
				if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
		if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
				ee.elementState = 0;
				break;
			}
			if (el.elementKind != 2724) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			if (!el.qualified) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			ee.elementState = 3;
			result = x.setupElement(2724, transform.relativeOffsetEffectType);
			break;
		case 32:
			if (el==net.solbero.core.xml.ElementInfo.NOELEMENT) {
				if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
		if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
				ee.elementState = 0;
				break;
			}
			if (el.elementKind != 2564) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			if (!el.qualified) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			ee.elementState = 3;
			result = x.setupElement(2564, transform.softEdgesEffectType);
			break;
		case 33:
			if (el==net.solbero.core.xml.ElementInfo.NOELEMENT) {
				if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
		if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
				ee.elementState = 0;
				break;
			}
			if (el.elementKind != 2071) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			if (!el.qualified) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			ee.elementState = 3;
			result = x.setupElement(2071, transform.tintEffectType);
			break;
		case 34:
			if (el==net.solbero.core.xml.ElementInfo.NOELEMENT) {
				if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
		if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
				ee.elementState = 0;
				break;
			}
			if (el.elementKind != 2419) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			if (!el.qualified) {
				el = x.invalidElement(el, 9275, 9276, 9277);
				break;
			}
			ee.elementState = 3;
			// State 34 is the highest; it comes from kind 2419 in nextState.
			result = x.setupElement(2419, transform.transformEffectType);
			break;
		default:
			// Any state outside 0 to 34 resets to 0, which then ends on NOELEMENT or rejects the
			// element on the next turn.
			x.levels[x.elementLevel].elementState = 0;
			break;
		}}
		return result;
	}

	/**
	 * Maps an element kind to the state in moveNextChild that accepts it, such as 2085 to 27 and
	 * 2716 to 5. Unknown kinds give 0. The cases are not in state order, and the cursor argument
	 * is not read.
	 */
	private int nextState(net.solbero.core.xml.XmlCursor x, net.solbero.core.xml.ElementInfo el)
		throws java.io.IOException
	{
		int index;
		int kind = el.elementKind;
		switch (kind) {
		case 2638:
			index = 7;
			break;
		case 2639:
			index = 8;
			break;
		case 2640:
			index = 9;
			break;
		case 2641:
			index = 10;
			break;
		case 2642:
			index = 12;
			break;
		case 2643:
			index = 14;
			break;
		case 2644:
			index = 15;
			break;
		case 2645:
			index = 17;
			break;
		case 2646:
			index = 18;
			break;
		case 2647:
			index = 19;
			break;
		case 2648:
			index = 20;
			break;
		case 2649:
			index = 22;
			break;
		case 2650:
			index = 24;
			break;
		case 2651:
			index = 25;
			break;
		case 2078:
			index = 11;
			break;
		case 2714:
			index = 16;
			break;
		case 2529:
			index = 23;
			break;
		case 2716:
			index = 5;
			break;
		case 2717:
			index = 6;
			break;
		case 2718:
			index = 13;
			break;
		case 2719:
			index = 21;
			break;
		case 2564:
			index = 32;
			break;
		case 2720:
			index = 26;
			break;
		case 2721:
			index = 28;
			break;
		case 2722:
			index = 29;
			break;
		case 2723:
			index = 30;
			break;
		case 2071:
			index = 33;
			break;
		case 2419:
			index = 34;
			break;
		case 2724:
			index = 31;
			break;
		case 2085:
			index = 27;
			break;
		default:
			index = 0;
			break;
		}
		return index;
	}

	/**
	 * The cursor from the last sendEvent, null after construction or clone; unbind and resolveRef
	 * dereference it.
	 */
	public net.solbero.core.xml.XmlCursor state;
	private boolean initialized = false;
	final DrawingMainTransform transform;
	/**
	 * unbind writes only while this is true; readData and unbind clear it.
	 */
	public boolean active;
	public boolean modified;
	/**
	 * An integer converted to text by the transform's typeAttributeEnumeration; it is used only
	 * when hasType is set.
	 */
	public int typeValue;
	public boolean hasType;
	/**
	 * Text of the name attribute, written only when hasName is set; null gives an empty value.
	 */
	public String nameValue;
	public boolean hasName;
}
