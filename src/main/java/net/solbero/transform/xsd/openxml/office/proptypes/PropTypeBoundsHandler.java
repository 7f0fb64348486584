/*
 * Reads and rewrites one element that carries three attributes: the integers lowerBounds and
 * upperBounds, and baseType, which is held as an enumeration index. Attributes are rebuilt into
 * the element's own buffer by writeAttributes. That happens either through write, which first lays
 * down the element name and prefix, or through unbind, which does so only while pending is set.
 * sendEvent saves the cursor in parseState and passes the start of the element to the namespace's
 * listener or to the cursor's default handler. moveNextChild walks the children as a state machine
 * in which nextState picks a per-kind state; that state checks the child and returns the id from
 * setupElement.
 */
package net.solbero.transform.xsd.openxml.office.proptypes;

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
 * Clones copy every field except parseState, so a clone shares transform and the attribute values
 * but is not tied to a cursor until sendEvent runs on it.
 */
public final
class PropTypeBoundsHandler
	implements Cloneable, CursorState
{
	private boolean initialized = false;
	/**
	 * Supplies the enumeration used to write baseType and the child types variantType, errorType
	 * and cyType; it is null for instances built by the no-argument constructor.
	 */
	final OfficePropTypesTransform transform;
	/**
	 * unbind does nothing unless this is set; both readData and unbind clear it, so one pending
	 * rebuild is done at most once.
	 */
	public boolean pending;
	/**
	 * Reported as is by isModified.
	 */
	public boolean modified;
	/**
	 * See attribute "lBounds"
	 */
	public int lowerBounds;
	/**
	 * See attribute "uBounds"
	 */
	public int upperBounds;
	/**
	 * See attribute "baseType"
	 */
	public int baseType;
	/**
	 * Cursor recorded by sendEvent and read later by unbind and resolveRef; clone clears it.
	 */
	public XmlCursor parseState;
	
	public
	PropTypeBoundsHandler() {
		transform = null;
	}
	
	public
	PropTypeBoundsHandler(
			OfficePropTypesTransform t)
	{
		transform = t;
	}
	
	/**
	 * Reads nothing from the cursor; it only drops any pending rebuild.
	 */
	public final void
	readData(XmlCursor c)
		throws IOException
	{
		pending = false;
	}

	public boolean
	isModified()
	{
		return modified;
	}

	/**
	 * Rebuilds the attributes of the element at the cursor's current level from this handler's
	 * fields, using the cursor saved by sendEvent.
	 */
	public final void
	unbind()
		throws IOException
	{
		if (!pending) return;
		pending = false;
		XmlCursor c = parseState;
		// The same element is passed as both the target and the NamespaceResolver, so it resolves
		// its own prefixes.
		ElementInfo e = c.levels[c.elementLevel].element;
		ElementInfo sink = c.levels[c.elementLevel].element;
		// Called on the element's buffer before writeAttributes appends values and names to it.
		c.protectBuffer(e.buf);
		writeAttributes(c, sink, e);
	}

	/**
	 * Builds a fresh element in e: the name goes at offset 0, then a prefix is appended only when
	 * the namespace differs from e's default, then the attributes follow. For a 7-character name
	 * and a 2-character prefix this gives elementOffset 0, elementLength 7, prefixOffset 7,
	 * prefixLength 2.
	 */
	public final void
	write(TransformLookup c, NamespaceResolver sink, 
			XmlNamespace ns, 
			String name, ElementInfo e)
		throws IOException
	{
		e.reset();
		e.elementOffset = 0;
		e.buf.append(name);
		// The name's length is taken as the whole buffer length, which holds because the name was
		// appended at offset 0.
		e.elementLength = e.buf.length();
		e.elementNamespace = ns;
		// Namespaces are compared by identity; a match leaves the element unprefixed.
		if (e.elementNamespace == e.defaultNamespace) {
			e.prefixLength = 0;
		} else {
			String prefix = e.mapNamespace(e.elementNamespace, sink);
			e.prefixOffset = e.buf.length();
			e.buf.append(prefix);
			e.prefixLength = e.buf.length() - e.prefixOffset;
		}
		writeAttributes(c, sink, e);
	}

	/**
	 * Marks e modified and refills its first three attribute slots with lBounds, uBounds and
	 * baseType, in that order. Each attribute appends its value and then its name to e.buf,
	 * recording offsets and lengths rather than separate strings. For example, with the buffer at
	 * length 10 and lowerBounds -5, valueOffset is 10 and valueLength is 2, then nameOffset is 12
	 * and nameLength is 7.
	 */
	public final void
	writeAttributes(TransformLookup c, NamespaceResolver sink, ElementInfo e)
		throws IOException
	{
		
		e.modified = true;
		
		ElementInfo.AttributeInfo a = null;
		
		// ATTRIBUTE 1 - lBounds
		e.attributeCount = 0;
		// Slots are reused across calls and created only when empty, so e.attributes must hold at
		// least three entries.
		if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
		a = e.attributes[e.attributeCount];
		// attributeCount counts slots filled so far; it ends at 3.
		e.attributeCount++;
		a.kind = 0;
		StringBuffer b = e.buf;
		a.valueOffset = b.length();
		// StringBuffer.append(int) writes the decimal text, including a minus sign for negative
		// bounds.
		b.append(lowerBounds);
		a.valueLength = b.length() - a.valueOffset;
		String attName = "lBounds";
		a.nameOffset = b.length();
		b.append(attName);
		a.nameLength = b.length() - a.nameOffset;
		// Attributes are written unprefixed and marked with the unknown-namespace value.
		a.prefixLength = 0;
		a.namespace = XmlNamespace.unknownNamespace;
		
		
		// ATTRIBUTE 2 - uBounds
		if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
		a = e.attributes[e.attributeCount];
		e.attributeCount++;
		a.kind = 0;
		b = e.buf;
		a.valueOffset = b.length();
		// Same layout as lBounds, now for the upper bound.
		b.append(upperBounds);
		a.valueLength = b.length() - a.valueOffset;
		attName = "uBounds";
		a.nameOffset = b.length();
		b.append(attName);
		a.nameLength = b.length() - a.nameOffset;
		a.prefixLength = 0;
		a.namespace = XmlNamespace.unknownNamespace;
		
		
		// ATTRIBUTE 3 - baseType
		if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
		a = e.attributes[e.attributeCount];
		e.attributeCount++;
		a.kind = 0;
		b = e.buf;
		a.valueOffset = b.length();
		// The stored index is turned back into its text form by the transform's enumeration; the
		// value length is measured from the buffer, so it fits whatever that call appends.
		transform.arrayBaseTypeEnum.unmapEnumeration(b, baseType);
		a.valueLength = b.length() - a.valueOffset;
		attName = "baseType";
		a.nameOffset = b.length();
		b.append(attName);
		a.nameLength = b.length() - a.nameOffset;
		a.prefixLength = 0;
		a.namespace = XmlNamespace.unknownNamespace;
	}

	/**
	 * Shallow copy through Object.clone; the class implements Cloneable, so the catch branch is
	 * not reached.
	 */
	public final Object
	clone()
	{
		try {
			PropTypeBoundsHandler rc = (PropTypeBoundsHandler)super.clone();
			rc.parseState = null;
			return rc;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}
	
	public void
	setVariables(XmlCursor c)
		throws IOException
	{
	}
	
	/**
	 * Records the cursor first, so that unbind and resolveRef can reach the current element after
	 * the start event has been handed on.
	 */
	public final void
	sendEvent(XmlCursor c)
		throws IOException
	{
		parseState = c;
		ParseState p = c.levels[c.elementLevel];
		ElementEventListener el = c.getEventHandler(XmlNamespace.openxml_office_proptypes);
		// A registered listener for this namespace is cast to OfficePropTypesBaseHandler and given
		// this handler; otherwise the plain element goes to the cursor's default handler.
		if (el != null) {
			((OfficePropTypesBaseHandler)el).startPropTypeBounds(p.elementId, p.element, this);
			// The listener is kept on the parse level; sendEndEvent looks the listener up again
			// rather than reading this field.
			p.namespaceHandler = el;
		} else {
			c.eventHandler.startElement(p.element);
		}
	}
	
	/**
	 * Mirrors sendEvent for the end of the element, choosing between the namespace listener and
	 * the default handler by the same lookup.
	 */
	public final void
	sendEndEvent(XmlCursor c)
		throws IOException
	{
		ParseState p = c.levels[c.elementLevel];
		ElementEventListener el = c.getEventHandler(XmlNamespace.openxml_office_proptypes);
		if (el != null) {
			((OfficePropTypesBaseHandler)el).endPropTypeBounds(p.elementId, p.element);
		} else {
			c.eventHandler.endElement(p.element);
		}
	}
	
	/**
	 * Makes the cursor saved by sendEvent active again and reports false.
	 */
	public boolean
	resolveRef(XmlCursor c, int reclaim, StreamState ps)
		throws IOException
	{
		XmlCursor nc = this.parseState;
		boolean reclaimed = false;
		this.parseState = nc;
		this.parseState.makeActive();
		return reclaimed;
	}

	/**
	 * Returns the element id of the next accepted child, or 0 when there are no more children: the
	 * parent is empty, nothing is read, or the end arrives. Each call reads one child and loops
	 * through states until elementId is set, and state 3 carries over to the next call.
	 */
	public final int
	moveNextChild(XmlCursor c)
		throws IOException
	{
		int elementId = -1;
		ParseState p = c.levels[c.elementLevel];
		// Emptiness is checked on the parent level, one below the current one.
		ElementInfo e = c.levels[c.elementLevel - 1].element;
		if (e.elementEmpty) {
			return 0;
		}
		// The three numbers are passed through unchanged here and to every invalidElement call
		// below.
		ElementInfo next = c.readElementWithMC(transform, false, 4040, 4041, 4042);
		// trivial case - no children
		if (next == null) {
			return 0;
		}
		p.inPreorder = false;
		// The loop ends only once a case sets elementId; every other branch changes state or next
		// and goes round again.
		while (elementId < 0) {
			switch (p.elementState) {
				// State 0 returns 0 at the end of input; any other child is handed to
				// invalidElement and the loop retries. So once in state 0, every remaining child
				// goes to invalidElement until the end.
				case 0:
					if (next == ElementInfo.NOELEMENT) {
						elementId = 0;
						break;
					}
					next = c.invalidElement(next, 4040, 4041, 4042);
					break;
				// Sets the recovery fields and falls into case 2, which saves the current index
				// and resets it before classifying.
				case 1:
					p.recoveryState = 2;
					p.recoveryIndex = 0;
					// break omitted!
				case 2:
					p.saveCount1 = p.elementIndex;
					p.elementIndex = 0;
					p.elementState = 4;
					break;
				// Reached on the call after a child was returned; the index is bumped and case 4
				// classifies the child just read.
				case 3:
					// just finished element
					p.elementIndex++;
					// fall through to next case to process next item
				case 4:
					// loop though all possible states until we have found the end or reached a new child
					// MUST up-date p.elementState to successfully exit this loop
					p.elementState = nextState(c, next);
					break;
				// States 5 to 21 share one pattern. An early end is logged, flagged in the scrub
				// context and sent to state 0, which then returns 0. A child of the wrong kind, or
				// an unqualified one, is replaced through invalidElement while the state is kept.
				// A match sets state 3 and returns setupElement's id. For example, a kind 2004
				// child goes to state 8 and yields setupElement(2004, ST_XSD_int).
				case 5:
					if (next == ElementInfo.NOELEMENT) {
						if (c.hasLogger())
							c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
						if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						break;
					}
					// Check that we have the right type of element first
					if (next.elementKind != 2001) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					if (!next.qualified) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					// setup up the elementId to return
					p.elementState = 3;
					// This kind takes its type from the transform rather than from the cursor's
					// xsdTransform.
					elementId = c.setupElement(2001, transform.variantType);
					break;
				case 6:
					if (next == ElementInfo.NOELEMENT) {
						if (c.hasLogger())
							c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
						if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						break;
					}
					// Check that we have the right type of element first
					if (next.elementKind != 2002) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					if (!next.qualified) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					// setup up the elementId to return
					p.elementState = 3;
					elementId = c.setupElement(2002, c.xsdTransform.ST_XSD_byte);
					break;
				case 7:
					if (next == ElementInfo.NOELEMENT) {
						if (c.hasLogger())
							c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
						if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						break;
					}
					// Check that we have the right type of element first
					if (next.elementKind != 2003) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					if (!next.qualified) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					// setup up the elementId to return
					p.elementState = 3;
					elementId = c.setupElement(2003, c.xsdTransform.ST_XSD_short);
					break;
				case 8:
					if (next == ElementInfo.NOELEMENT) {
						if (c.hasLogger())
							c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
						if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						break;
					}
					// Check that we have the right type of element first
					if (next.elementKind != 2004) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					if (!next.qualified) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					// setup up the elementId to return
					p.elementState = 3;
					elementId = c.setupElement(2004, c.xsdTransform.ST_XSD_int);
					break;
				case 9:
					if (next == ElementInfo.NOELEMENT) {
						if (c.hasLogger())
							c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
						if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						break;
					}
					// Check that we have the right type of element first
					if (next.elementKind != 2021) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					if (!next.qualified) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					// setup up the elementId to return
					p.elementState = 3;
					// Kind 2021 uses the same int type as kind 2004.
					elementId = c.setupElement(2021, c.xsdTransform.ST_XSD_int);
					break;
				case 10:
					if (next == ElementInfo.NOELEMENT) {
						if (c.hasLogger())
							c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
						if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						break;
					}
					// Check that we have the right type of element first
					if (next.elementKind != 2006) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					if (!next.qualified) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					// setup up the elementId to return
					p.elementState = 3;
					elementId = c.setupElement(2006, c.xsdTransform.ST_XSD_unsignedByte);
					break;
				case 11:
					if (next == ElementInfo.NOELEMENT) {
						if (c.hasLogger())
							c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
						if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						break;
					}
					// Check that we have the right type of element first
					if (next.elementKind != 2007) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					if (!next.qualified) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					// setup up the elementId to return
					p.elementState = 3;
					elementId = c.setupElement(2007, c.xsdTransform.ST_XSD_unsignedShort);
					break;
				case 12:
					if (next == ElementInfo.NOELEMENT) {
						if (c.hasLogger())
							c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
						if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						break;
					}
					// Check that we have the right type of element first
					if (next.elementKind != 2008) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					if (!next.qualified) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					// setup up the elementId to return
					p.elementState = 3;
					elementId = c.setupElement(2008, c.xsdTransform.ST_XSD_unsignedInt);
					break;
				case 13:
					if (next == ElementInfo.NOELEMENT) {
						if (c.hasLogger())
							c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
						if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						break;
					}
					// Check that we have the right type of element first
					if (next.elementKind != 2022) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					if (!next.qualified) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					// setup up the elementId to return
					p.elementState = 3;
					// Kind 2022 shares the unsignedInt type with kind 2008.
					elementId = c.setupElement(2022, c.xsdTransform.ST_XSD_unsignedInt);
					break;
				case 14:
					if (next == ElementInfo.NOELEMENT) {
						if (c.hasLogger())
							c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
						if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						break;
					}
					// Check that we have the right type of element first
					if (next.elementKind != 2010) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					if (!next.qualified) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					// setup up the elementId to return
					p.elementState = 3;
					elementId = c.setupElement(2010, c.xsdTransform.ST_XSD_float);
					break;
				case 15:
					if (next == ElementInfo.NOELEMENT) {
						if (c.hasLogger())
							c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
						if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						break;
					}
					// Check that we have the right type of element first
					if (next.elementKind != 2011) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					if (!next.qualified) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					// setup up the elementId to return
					p.elementState = 3;
					elementId = c.setupElement(2011, c.xsdTransform.ST_XSD_double);
					break;
				case 16:
					if (next == ElementInfo.NOELEMENT) {
						if (c.hasLogger())
							c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
						if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						break;
					}
					// Check that we have the right type of element first
					if (next.elementKind != 2023) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					if (!next.qualified) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					// setup up the elementId to return
					p.elementState = 3;
					elementId = c.setupElement(2023, c.xsdTransform.ST_XSD_decimal);
					break;
				case 17:
					if (next == ElementInfo.NOELEMENT) {
						if (c.hasLogger())
							c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
						if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						break;
					}
					// Check that we have the right type of element first
					if (next.elementKind != 2014) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					if (!next.qualified) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					// setup up the elementId to return
					p.elementState = 3;
					elementId = c.setupElement(2014, c.xsdTransform.ST_XSD_string);
					break;
				case 18:
					if (next == ElementInfo.NOELEMENT) {
						if (c.hasLogger())
							c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
						if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						break;
					}
					// Check that we have the right type of element first
					if (next.elementKind != 2015) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					if (!next.qualified) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					// setup up the elementId to return
					p.elementState = 3;
					elementId = c.setupElement(2015, c.xsdTransform.ST_XSD_dateTime);
					break;
				case 19:
					if (next == ElementInfo.NOELEMENT) {
						if (c.hasLogger())
							c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
						if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						break;
					}
					// Check that we have the right type of element first
					if (next.elementKind != 2017) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					if (!next.qualified) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					// setup up the elementId to return
					p.elementState = 3;
					elementId = c.setupElement(2017, c.xsdTransform.ST_XSD_boolean);
					break;
				case 20:
					if (next == ElementInfo.NOELEMENT) {
						if (c.hasLogger())
							c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
						if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						break;
					}
					// Check that we have the right type of element first
					if (next.elementKind != 2019) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					if (!next.qualified) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					// setup up the elementId to return
					p.elementState = 3;
					// Kinds 2019 and 2018 take their types from the transform.
					elementId = c.setupElement(2019, transform.errorType);
					break;
				case 21:
					if (next == ElementInfo.NOELEMENT) {
						if (c.hasLogger())
							c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
						if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						break;
					}
					// Check that we have the right type of element first
					if (next.elementKind != 2018) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					if (!next.qualified) {
						next = c.invalidElement(next, 4040, 4041, 4042);
						break;
					}
					// setup up the elementId to return
					p.elementState = 3;
					elementId = c.setupElement(2018, transform.cyType);
					break;
				// Any state not listed falls back to state 0.
				default :
					p.elementState = 0;
			}
		}
		return elementId;
	}

	/**
	 * Pure mapping from a child's kind to the state that checks it, with 2001 to 5 and so on up to
	 * 2018 to 21; any other kind maps to 0, which hands the child to invalidElement.
	 */
	private int
	nextState(XmlCursor c, ElementInfo next)
		throws IOException
	{
		switch(next.elementKind) {
			case 2001:
				return 5;
			case 2002:
				return 6;
			case 2003:
				return 7;
			case 2004:
				return 8;
			case 2021:
				return 9;
			case 2006:
				return 10;
			case 2007:
				return 11;
			case 2008:
				return 12;
			case 2022:
				return 13;
			case 2010:
				return 14;
			case 2011:
				return 15;
			case 2023:
				return 16;
			case 2014:
				return 17;
			case 2015:
				return 18;
			case 2017:
				return 19;
			case 2019:
				return 20;
			case 2018:
				return 21;
		}
		return 0;
	}

}
