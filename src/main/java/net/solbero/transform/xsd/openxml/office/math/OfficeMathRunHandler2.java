/*
 * Reads and writes the children of one run element, checking them against a fixed order through an
 * integer state machine kept in the cursor's per-level ParseState. sendEvent and sendEndEvent pass
 * the element's start and end either to a handler registered for the office-math namespace or to
 * the cursor's generic event handler, and sendEvent also stores the cursor that resolveRef and
 * unbind later reuse. moveNextChild runs once per child: it reads the next element and walks
 * elementState through an optional leading element of kind 2030, then an optional run-properties
 * element of kind 8030, then a repeating choice among kinds 8031 to 8063 and 2032. It returns the
 * value of setupElement for the accepted child, or 0 once the children end. Type objects and name
 * ids for the WordprocessingML children are looked up on first use and cached in fields of the
 * OfficeMathTransform given to the constructor, so every handler sharing that transform reuses
 * them.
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

/**
 * Carries per-element state, the stored cursor and the open flag, beside a reference to the
 * transform whose cache fields moveNextChild fills. clone copies all of this field by field, so a
 * clone shares the same transform and its caches but starts with no cursor.
 */
public final class OfficeMathRunHandler2
implements Cloneable, CursorState  {
	
	/**
	 * Cursor saved by sendEvent. resolveRef and unbind read this field rather than a parameter, so
	 * they depend on sendEvent having run on this instance first; clone sets it back to null.
	 */
	public XmlCursor context;
	/**
	 * Public flag returned by isModified; no method in this class assigns it, so it keeps its
	 * default of false unless code holding the instance sets it.
	 */
	public boolean modified;
	/**
	 * Guards unbind: only while this is true does unbind protect and reinitialise the current
	 * element. readData and unbind both clear it, and no method here sets it to true.
	 */
	public boolean elementOpen;

	/**
	 * Shared holder of the lazily resolved foreign types and name ids, plus the ctRPRType and
	 * ctTextType used for kinds 2030 and 2032; moveNextChild also passes it to readElementWithMC
	 * on every call that reaches the read.
	 */
	final OfficeMathTransform transform;

	private boolean ready = false;

	/**
	 * Binds the handler to the transform whose cache fields moveNextChild reads and fills; the
	 * field is final, so it cannot be changed later, and clones keep the same reference.
	 */
	public OfficeMathRunHandler2( OfficeMathTransform trnx )
	{
		transform = trnx;
	}

	/**
	 * Leaves transform null. moveNextChild dereferences transform as soon as it accepts any child,
	 * so child parsing needs an instance built with the other constructor.
	 */
	public OfficeMathRunHandler2() { transform = null; }

	/**
	 * Only clears the open-element flag, so a later unbind returns at once; the cursor argument is
	 * not read.
	 */
	@Override
	public final void readData( XmlCursor context ) throws IOException
	{
		elementOpen = false;
	}

	/**
	 * Returns the public flag as it stands, without consulting the cursor or any element.
	 */
	@Override
	public boolean isModified() {
		return modified;
	}

	/**
	 * Finishes an element left open: it takes the ElementInfo at the cursor's current level, asks
	 * the cursor to protect that element's buffer, then marks the element modified and zeroes its
	 * attribute count through initElement. Calls made while elementOpen is false return at once.
	 */
	@Override
	public final void unbind() throws java.io.IOException
	{
		if (!elementOpen) return;
		// Cleared before any other work, so a second call returns at the check above even if
		// protectBuffer or initElement throws.
		elementOpen = false;
		XmlCursor context = this.context;
		// Uses the cursor stored by sendEvent and picks the element at its elementLevel, so that
		// cursor must still be positioned on this handler's element when unbind runs.
		ElementInfo element = context.levels[context.elementLevel].element;
		element = context.levels[context.elementLevel].element;

		// Secure element from further updates
		context.protectBuffer(element.buf);
		// The cursor and element fill the lookup and resolver slots of initElement, which reads
		// only its third argument, so only the element matters to the result here.
		initElement( context, element, element );
	}

	/**
	 * Builds the output form of an element in its buffer: the local name first at offset 0, then,
	 * unless the namespace is the element's default, the prefix that mapNamespace returns for it,
	 * recording the offset and length of each part. Starting from an empty buffer, name "r" with
	 * prefix "m" gives the buffer "rm", elementLength 1, prefixOffset 1 and prefixLength 1.
	 */
	@Override
	public final void write(TransformLookup lookup, NamespaceResolver context, XmlNamespace namespace, String name, ElementInfo element) throws IOException
	{
		// reset runs before the buffer is filled and elementOffset is forced to 0; because
		// elementLength is taken from the whole buffer length, it equals the name's length only
		// when the buffer holds nothing before the append.
		element.reset();
		element.elementOffset = 0;
		// Build namespace and element buffer
		element.buf.append(name);
		element.elementLength = element.buf.length();

		element.elementNamespace = namespace;

		// Add prefix
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			// The prefix comes from the element's own mapping, with the resolver passed in as
			// context. It is appended after the name, so prefixOffset equals the name length, and
			// its length is measured from the buffer rather than from the string.
			String prefix = element.mapNamespace(element.elementNamespace, context); 
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		// Finishes by marking the element modified and clearing its attribute count, so attributes
		// can follow the name and prefix.
		initElement( lookup, context, element );
	}
	/**
	 * Marks the element changed and restarts its attribute list at zero. The lookup and resolver
	 * arguments are not read, and the buffer is left as write or unbind left it.
	 */
	public final void initElement( TransformLookup lookup, NamespaceResolver context, ElementInfo element ) throws IOException
	{
		element.modified = true;
		// Buffer already contains name and prefix

		// Prepare for attributes
		element.attributeCount = 0;
	}
	/**
	 * Shallow copy via Object.clone: the transform reference and the flags are copied as they are,
	 * while context is cleared so a clone never acts on the original's cursor before its own
	 * sendEvent call.
	 */
	@Override
	public final Object clone() {
		try {
			OfficeMathRunHandler2 other = (OfficeMathRunHandler2)super.clone();
			other.context = null;
			return other;
		} catch (CloneNotSupportedException e) {
			// Can't happen
			throw new Error("Can't happen???");
		}
	}
	/**
	 * Empty hook: this handler copies nothing from the cursor when variables are set.
	 */
	@Override
	public void setVariables(XmlCursor context) throws IOException {}
	/**
	 * Announces the start of the element at the cursor's current level and remembers the cursor
	 * for resolveRef and unbind. A handler registered for the office-math namespace must be an
	 * OfficeMathHandler, since it is cast to one; it receives the level's elementId, the element
	 * and this handler. Without one, the cursor's default eventHandler gets a plain startElement.
	 */
	@Override
	public final void sendEvent( XmlCursor context ) throws IOException
	{
		this.context = context;
		ParseState source = context.levels[context.elementLevel];
		ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_office_math);
		if (handler != null) {
			((OfficeMathHandler)handler).readPart( source.elementId, source.element, this );
			// Records on the level's ParseState which handler took the element; the fallback path
			// leaves namespaceHandler unchanged.
			source.namespaceHandler = handler;
		} else {
			// start reading an element
			context.eventHandler.startElement( source.element );
		}
	}

	/**
	 * Mirror of sendEvent for the element's end: the same namespace lookup chooses between the
	 * OfficeMathHandler callback enterPart18 and the default endElement. It uses only the cursor
	 * argument, leaves the stored context alone and records nothing on the ParseState.
	 */
	@Override
	public final void sendEndEvent( XmlCursor context ) throws IOException
	{
		ParseState source = context.levels[context.elementLevel];
		ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_office_math);
		if (handler != null) {
			((OfficeMathHandler)handler).enterPart18( source.elementId, source.element );
		} else {
			context.eventHandler.endElement( source.element );
		}
	}

	/**
	 * Reactivates the cursor saved by sendEvent and reports no error. The level and stream-state
	 * arguments are not used, and the first statement replaces the cursor parameter with the
	 * stored field, so that field must be set; it is null on a fresh clone.
	 */
	@Override
	public boolean resolveRef( XmlCursor context, int stateRestoreLevel, StreamState streamState ) throws IOException
	{
		context = this.context;
		boolean error = false;
		this.context = context;
		this.context.makeActive();

		// Always false, since nothing between its initialisation and this return changes error.
		return error;
	}
	/**
	 * Advances to the next child element of the run.
	 * @param context XmlCursor State
	 * @return the result of setupElement for the next child, or 0 when there is none
	 * @throws IOException
	 */
	@Override
	public final int moveNextChild( XmlCursor context ) throws IOException
	{
		// A negative value means no decision yet; the loop below keeps stepping states until a
		// branch assigns setupElement's result or 0.
		int nextState = -1;
		// The current level's ParseState holds elementState, elementIndex and the saveCount
		// fields, so the position in the child sequence survives from one call to the next.
		ParseState source = context.levels[context.elementLevel];

		ElementInfo element;
		// When the element at the level below elementLevel is empty there are no children to read,
		// so 0 is returned before any element is consumed; this needs elementLevel to be at least
		// 1.
		if (context.levels[context.elementLevel-1].element.elementEmpty) {
			return 0;
		}
		// Reads the next child through the transform, with the same three numeric arguments that
		// every invalidElement call below passes. A null result ends the call with 0 and leaves
		// elementState untouched.
		element = context.readElementWithMC(transform, false, 16212, 16213, 16214);
		if (element == null) {
			return 0;
		}
		source.inPreorder = false;
		// Each case does one of three things: it moves elementState and continues, it replaces
		// element with invalidElement's result and continues in the same state, or it sets
		// nextState. The continue statements apply to this while loop, not the switch, so every
		// state change is dispatched again within the same call.
		while (nextState < 0) {
		switch (source.elementState) {
		// End state: only the end of the children is accepted. Any real element goes to
		// invalidElement and the loop retries with what it returns, staying in state 0; NOELEMENT
		// ends the call with 0.
		case 0:
		if (element != ElementInfo.NOELEMENT) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		nextState = 0;
		continue;
		// Entry state for the leading element: sets the recovery fields, then leaves the switch
		// through break to the 2030 check after it. States 2 and 3 reach the same check without
		// touching those fields.
		case 1:
		source.recoveryState = 2;
		source.recoveryIndex = 0;
		break;
		case 2:
		case 3:
		break;
		// Optional run properties: any kind other than 8030 restores elementIndex from saveCount2
		// and skips to state 6. A match has no break and falls through into case 5 to be validated
		// and set up.
		case 4:
		if (!isRunProperties(context,element)) {
			source.elementIndex = source.saveCount2;
			source.elementState = 6;
			continue;
		}
		case 5:
		// When state 5 is entered directly, a kind other than 8030 restores elementIndex from
		// saveCount3 instead of saveCount2 before moving to state 6.
		if (element.elementKind != 8030) {
			source.elementIndex = source.saveCount3;
			source.elementState = 6;
			continue;
		}
		// Pattern shared by the accepting branches below. NOELEMENT here means the children ended
		// where one was expected, so a warning with the cursor's full path is logged if a logger
		// exists, the scrub context, if any, is marked as holding invalid XML, and the state drops
		// to 0, which then returns 0.
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8030) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		// A matching kind must also be qualified; otherwise invalidElement supplies a replacement
		// and the same state checks that again.
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		// The state is advanced before setupElement, so the next call resumes after the run
		// properties at state 6, whatever setupElement returns.
		source.elementState = 6;
		// Each lookup runs once per transform: the type and the name id are fetched from the
		// WordprocessingML main namespace only while the cached field is still null or -1, and
		// later calls and other handlers on the same transform reuse them.
		if (transform.rPrType==null)
			transform.rPrType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_RPr");
		if (transform.rPrId==-1)
			transform.rPrId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rPr" );
		nextState = context.setupElement(transform.rPrId, transform.rPrType);
		continue;
		// Start of the repeating content: the current elementIndex is saved in saveCount2 and the
		// index restarts at 0, so from here it counts the content children already accepted.
		case 6:
		source.saveCount2 = source.elementIndex;
		source.elementIndex = 0;
		source.elementState = 8;
		continue;
		// Reached after a content child is accepted: elementIndex grows by one and, with no break,
		// control falls into state 8 to dispatch the next child. After state 6 zeroes it,
		// accepting 't' and then 'br' leaves it at 2 when the third child is dispatched.
		case 7:
		source.elementIndex++;
		// Dispatch by kind through startStateFor: 9 for the content kinds 8031 to 8063, 43 for
		// kind 2032, and 0 for anything else, where only the end of the children is accepted.
		case 8:
		source.elementState = startStateFor(context, element);
		continue;
		// Maps the content kind to its own expecting state, one of 10 to 42.
		case 9:
		source.elementState = nextStateFor(context, element);
		continue;
		// Strict form used by states 10 to 16 and 33 to 40: NOELEMENT, a different kind or an
		// unqualified element are all errors here, never a reason to leave the state.
		case 10:
		// Expecting element 'br'
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8031) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		// Back to state 7 before setup, so the next call counts this child and dispatches the
		// following one; 'br' uses the CT_Br type cached in brType.
		source.elementState = 7;
		if (transform.brType==null)
			transform.brType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Br");
		if (transform.brId==-1)
			transform.brId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "br" );
		nextState = context.setupElement(transform.brId, transform.brType);
		continue;
		// 't' shares the cached textType with delText, instrText and delInstrText, so whichever of
		// the four comes first resolves it for all of them.
		case 11:
		// Expecting element 't'
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8032) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		if (transform.textType==null)
			transform.textType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Text");
		if (transform.tId==-1)
			transform.tId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "t" );
		nextState = context.setupElement(transform.tId, transform.textType);
		continue;
		// contentPart is set up with the CT_Rel type cached in relType.
		case 12:
		// Expecting element 'contentPart'
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8033) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		if (transform.relType==null)
			transform.relType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Rel");
		if (transform.contentPartId==-1)
			transform.contentPartId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "contentPart" );
		nextState = context.setupElement(transform.contentPartId, transform.relType);
		continue;
		// Same strict checks as 't'; only the kind and the name id differ, while textType is
		// shared.
		case 13:
		// Expecting element 'delText'
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8034) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		if (transform.textType==null)
			transform.textType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Text");
		if (transform.delTextId==-1)
			transform.delTextId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "delText" );
		nextState = context.setupElement(transform.delTextId, transform.textType);
		continue;
		case 14:
		// Expecting element 'instrText'
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8035) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		if (transform.textType==null)
			transform.textType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Text");
		if (transform.instrTextId==-1)
			transform.instrTextId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "instrText" );
		nextState = context.setupElement(transform.instrTextId, transform.textType);
		continue;
		case 15:
		// Expecting element 'delInstrText'
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8036) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		if (transform.textType==null)
			transform.textType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Text");
		if (transform.delInstrTextId==-1)
			transform.delInstrTextId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "delInstrText" );
		nextState = context.setupElement(transform.delInstrTextId, transform.textType);
		continue;
		// noBreakHyphen is the first state to use the CT_Empty type cached in emptyType, which
		// states 17 to 28, 30 to 32 and 42 also use.
		case 16:
		// Expecting element 'noBreakHyphen'
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8037) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		if (transform.emptyType==null)
			transform.emptyType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Empty");
		if (transform.noBreakHyphenId==-1)
			transform.noBreakHyphenId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "noBreakHyphen" );
		nextState = context.setupElement(transform.noBreakHyphenId, transform.emptyType);
		continue;
		// Lenient form used by states 17 to 32, 41 and 42: the kind is checked first, and a
		// different kind is not an error. It restores elementIndex from saveCount4 and returns to
		// state 7, which counts it and dispatches again.
		case 17:
		// Expecting element 'softHyphen'
		if (element.elementKind != 8038) {
			source.elementIndex = source.saveCount4;
			source.elementState = 7;
			continue;
		}
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8038) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		if (transform.emptyType==null)
			transform.emptyType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Empty");
		if (transform.softHyphenId==-1)
			transform.softHyphenId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "softHyphen" );
		nextState = context.setupElement(transform.softHyphenId, transform.emptyType);
		continue;
		// States 18 to 28 and 30 to 32 repeat state 17 with their own kind and name id, and each
		// sets up its child with emptyType.
		case 18:
		// Expecting element 'dayShort'
		if (element.elementKind != 8039) {
			source.elementIndex = source.saveCount4;
			source.elementState = 7;
			continue;
		}
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8039) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		if (transform.emptyType==null)
			transform.emptyType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Empty");
		if (transform.dayShortId==-1)
			transform.dayShortId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "dayShort" );
		nextState = context.setupElement(transform.dayShortId, transform.emptyType);
		continue;
		case 19:
		// Expecting element 'monthShort'
		if (element.elementKind != 8040) {
			source.elementIndex = source.saveCount4;
			source.elementState = 7;
			continue;
		}
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8040) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		if (transform.emptyType==null)
			transform.emptyType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Empty");
		if (transform.monthShortId==-1)
			transform.monthShortId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "monthShort" );
		nextState = context.setupElement(transform.monthShortId, transform.emptyType);
		continue;
		case 20:
		// Expecting element 'yearShort'
		if (element.elementKind != 8041) {
			source.elementIndex = source.saveCount4;
			source.elementState = 7;
			continue;
		}
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8041) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		if (transform.emptyType==null)
			transform.emptyType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Empty");
		if (transform.yearShortId==-1)
			transform.yearShortId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "yearShort" );
		nextState = context.setupElement(transform.yearShortId, transform.emptyType);
		continue;
		case 21:
		// Expecting element 'dayLong'
		if (element.elementKind != 8042) {
			source.elementIndex = source.saveCount4;
			source.elementState = 7;
			continue;
		}
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8042) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		if (transform.emptyType==null)
			transform.emptyType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Empty");
		if (transform.dayLongId==-1)
			transform.dayLongId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "dayLong" );
		nextState = context.setupElement(transform.dayLongId, transform.emptyType);
		continue;
		case 22:
		// Expecting element 'monthLong'
		if (element.elementKind != 8043) {
			source.elementIndex = source.saveCount4;
			source.elementState = 7;
			continue;
		}
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8043) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		if (transform.emptyType==null)
			transform.emptyType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Empty");
		if (transform.monthLongId==-1)
			transform.monthLongId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "monthLong" );
		nextState = context.setupElement(transform.monthLongId, transform.emptyType);
		continue;
		case 23:
		// Expecting element 'yearLong'
		if (element.elementKind != 8044) {
			source.elementIndex = source.saveCount4;
			source.elementState = 7;
			continue;
		}
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8044) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		if (transform.emptyType==null)
			transform.emptyType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Empty");
		if (transform.yearLongId==-1)
			transform.yearLongId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "yearLong" );
		nextState = context.setupElement(transform.yearLongId, transform.emptyType);
		continue;
		case 24:
		// Expecting element 'annotationRef'
		if (element.elementKind != 8045) {
			source.elementIndex = source.saveCount4;
			source.elementState = 7;
			continue;
		}
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8045) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		if (transform.emptyType==null)
			transform.emptyType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Empty");
		if (transform.annotationRefId==-1)
			transform.annotationRefId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "annotationRef" );
		nextState = context.setupElement(transform.annotationRefId, transform.emptyType);
		continue;
		case 25:
		// Expecting element 'footnoteRef'
		if (element.elementKind != 8046) {
			source.elementIndex = source.saveCount4;
			source.elementState = 7;
			continue;
		}
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8046) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		if (transform.emptyType==null)
			transform.emptyType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Empty");
		if (transform.footnoteRefId==-1)
			transform.footnoteRefId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "footnoteRef" );
		nextState = context.setupElement(transform.footnoteRefId, transform.emptyType);
		continue;
		case 26:
		// Expecting element 'endnoteRef'
		if (element.elementKind != 8047) {
			source.elementIndex = source.saveCount4;
			source.elementState = 7;
			continue;
		}
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8047) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		if (transform.emptyType==null)
			transform.emptyType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Empty");
		if (transform.endnoteRefId==-1)
			transform.endnoteRefId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "endnoteRef" );
		nextState = context.setupElement(transform.endnoteRefId, transform.emptyType);
		continue;
		case 27:
		// Expecting element 'separator'
		if (element.elementKind != 8048) {
			source.elementIndex = source.saveCount4;
			source.elementState = 7;
			continue;
		}
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8048) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		if (transform.emptyType==null)
			transform.emptyType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Empty");
		if (transform.separatorId==-1)
			transform.separatorId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "separator" );
		nextState = context.setupElement(transform.separatorId, transform.emptyType);
		continue;
		case 28:
		// Expecting element 'continuationSeparator'
		if (element.elementKind != 8049) {
			source.elementIndex = source.saveCount4;
			source.elementState = 7;
			continue;
		}
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8049) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		if (transform.emptyType==null)
			transform.emptyType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Empty");
		if (transform.continuationSeparatorId==-1)
			transform.continuationSeparatorId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "continuationSeparator" );
		nextState = context.setupElement(transform.continuationSeparatorId, transform.emptyType);
		continue;
		// sym differs from its neighbours only in using the CT_Sym type cached in symType.
		case 29:
		// Expecting element 'sym'
		if (element.elementKind != 8050) {
			source.elementIndex = source.saveCount4;
			source.elementState = 7;
			continue;
		}
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8050) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		if (transform.symType==null)
			transform.symType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Sym");
		if (transform.symId==-1)
			transform.symId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "sym" );
		nextState = context.setupElement(transform.symId, transform.symType);
		continue;
		case 30:
		// Expecting element 'pgNum'
		if (element.elementKind != 8051) {
			source.elementIndex = source.saveCount4;
			source.elementState = 7;
			continue;
		}
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8051) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		if (transform.emptyType==null)
			transform.emptyType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Empty");
		if (transform.pgNumId==-1)
			transform.pgNumId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pgNum" );
		nextState = context.setupElement(transform.pgNumId, transform.emptyType);
		continue;
		case 31:
		// Expecting element 'cr'
		if (element.elementKind != 8052) {
			source.elementIndex = source.saveCount4;
			source.elementState = 7;
			continue;
		}
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8052) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		if (transform.emptyType==null)
			transform.emptyType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Empty");
		if (transform.crId==-1)
			transform.crId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cr" );
		nextState = context.setupElement(transform.crId, transform.emptyType);
		continue;
		case 32:
		// Expecting element 'tab'
		if (element.elementKind != 8053) {
			source.elementIndex = source.saveCount4;
			source.elementState = 7;
			continue;
		}
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8053) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		if (transform.emptyType==null)
			transform.emptyType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Empty");
		if (transform.tabId==-1)
			transform.tabId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tab" );
		nextState = context.setupElement(transform.tabId, transform.emptyType);
		continue;
		// From 'object' to 'drawing' the strict form of state 10 applies again, each child with
		// its own cached type.
		case 33:
		// Expecting element 'object'
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8054) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		if (transform.objectType==null)
			transform.objectType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Object");
		if (transform.objectId==-1)
			transform.objectId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "object" );
		nextState = context.setupElement(transform.objectId, transform.objectType);
		continue;
		case 34:
		// Expecting element 'pict'
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8055) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		// pict is set up with CT_Picture, cached in the field pictureType.
		if (transform.pictureType==null)
			transform.pictureType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Picture");
		if (transform.pictId==-1)
			transform.pictId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pict" );
		nextState = context.setupElement(transform.pictId, transform.pictureType);
		continue;
		case 35:
		// Expecting element 'fldChar'
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8056) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		if (transform.fldCharType==null)
			transform.fldCharType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_FldChar");
		if (transform.fldCharId==-1)
			transform.fldCharId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fldChar" );
		nextState = context.setupElement(transform.fldCharId, transform.fldCharType);
		continue;
		case 36:
		// Expecting element 'ruby'
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8057) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		if (transform.rubyType==null)
			transform.rubyType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Ruby");
		if (transform.rubyId==-1)
			transform.rubyId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ruby" );
		nextState = context.setupElement(transform.rubyId, transform.rubyType);
		continue;
		// footnoteReference and endnoteReference share ftnEdnRefType, so the first of them to
		// appear resolves it for both.
		case 37:
		// Expecting element 'footnoteReference'
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8058) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		if (transform.ftnEdnRefType==null)
			transform.ftnEdnRefType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_FtnEdnRef");
		if (transform.footnoteReferenceId==-1)
			transform.footnoteReferenceId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "footnoteReference" );
		nextState = context.setupElement(transform.footnoteReferenceId, transform.ftnEdnRefType);
		continue;
		case 38:
		// Expecting element 'endnoteReference'
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8059) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		if (transform.ftnEdnRefType==null)
			transform.ftnEdnRefType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_FtnEdnRef");
		if (transform.endnoteReferenceId==-1)
			transform.endnoteReferenceId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "endnoteReference" );
		nextState = context.setupElement(transform.endnoteReferenceId, transform.ftnEdnRefType);
		continue;
		case 39:
		// Expecting element 'commentReference'
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8060) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		// commentReference uses CT_Markup, cached in markupType.
		if (transform.markupType==null)
			transform.markupType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Markup");
		if (transform.commentReferenceId==-1)
			transform.commentReferenceId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "commentReference" );
		nextState = context.setupElement(transform.commentReferenceId, transform.markupType);
		continue;
		case 40:
		// Expecting element 'drawing'
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8061) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		if (transform.drawingType==null)
			transform.drawingType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Drawing");
		if (transform.drawingId==-1)
			transform.drawingId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "drawing" );
		nextState = context.setupElement(transform.drawingId, transform.drawingType);
		continue;
		// ptab returns to the lenient form and uses its own CT_PTab type, cached in pTabType.
		case 41:
		// Expecting element 'ptab'
		if (element.elementKind != 8062) {
			source.elementIndex = source.saveCount4;
			source.elementState = 7;
			continue;
		}
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8062) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		if (transform.pTabType==null)
			transform.pTabType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_PTab");
		if (transform.ptabId==-1)
			transform.ptabId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ptab" );
		nextState = context.setupElement(transform.ptabId, transform.pTabType);
		continue;
		// lastRenderedPageBreak is the last lenient state and uses emptyType again.
		case 42:
		// Expecting element 'lastRenderedPageBreak'
		if (element.elementKind != 8063) {
			source.elementIndex = source.saveCount4;
			source.elementState = 7;
			continue;
		}
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 8063) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		if (transform.emptyType==null)
			transform.emptyType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Empty");
		if (transform.lastRenderedPageBreakId==-1)
			transform.lastRenderedPageBreakId = context.getForeignNameId( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lastRenderedPageBreak" );
		nextState = context.setupElement(transform.lastRenderedPageBreakId, transform.emptyType);
		continue;
		// Kind 2032 follows the lenient form but restores elementIndex from saveCount3, not
		// saveCount4, before going back to state 7.
		case 43:
		if (element.elementKind != 2032) {
			source.elementIndex = source.saveCount3;
			source.elementState = 7;
			continue;
		}
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 2032) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		source.elementState = 7;
		// No lazy lookup here: the fixed id 2032 and the transform's ctTextType go straight to
		// setupElement, so ctTextType must already be set on the transform when this state accepts
		// a child.
		nextState = context.setupElement(2032, transform.ctTextType);
		continue;
		// Any state number not listed above is reset to 0 on the current level, so the loop then
		// demands the end of the children.
		default:
		context.levels[context.elementLevel].elementState = 0;
		continue;
		}
		// States 1 to 3 continue here with the optional leading element 2030
		if (element.elementKind != 2030) {
			// Without the leading element, elementIndex is restored from saveCount2 and state 4 is
			// tried with the same element, so the children may begin directly with run properties
			// or content.
			source.elementIndex = source.saveCount2;
			source.elementState = 4;
			continue;
		}
		if (element == ElementInfo.NOELEMENT) {
			if (context.hasLogger())
				context.getLogger().logWarning(("The element '"+context.getFullPath()+"' ended invalidly"));
			if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
			source.elementState = 0;
			continue;
		}
		if (element.elementKind != 2030) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		if (!element.qualified) {
			element = context.invalidElement(element, 16212, 16213, 16214);
			continue;
		}
		// Leading element accepted: state 4 will look for run properties next, and setupElement
		// gets the fixed id 2030 with the transform's ctRPRType.
		source.elementState = 4;
		nextState = context.setupElement(2030, transform.ctRPRType);
		}
		// Either 0 for the end of the children or the value setupElement gave for the accepted
		// child.
		return nextState;
	}

	/**
	 * First dispatch step: every content kind from 8031 to 8063 leads to state 9 for a second,
	 * kind-specific lookup, and kind 2032 goes straight to state 43.
	 */
	private int startStateFor( XmlCursor context, ElementInfo element ) throws IOException
	{
		switch (element.elementKind) {
		case 8031: case 8032: case 8033: case 8034: case 8035: 
		case 8036: case 8037: case 8038: case 8039: case 8040: 
		case 8041: case 8042: case 8043: case 8044: case 8045: 
		case 8046: case 8047: case 8048: case 8049: case 8050: 
		case 8051: case 8052: case 8053: case 8054: case 8055: 
		case 8056: case 8057: case 8058: case 8059: case 8060: 
		case 8061: case 8062: case 8063:
			return 9;
		case 2032:
			return 43;
		}
		// Any other kind gives state 0, where only the end of the children is accepted.
		return 0;
	}

	/**
	 * Second dispatch step: the 33 kinds 8031 to 8063 map one to one onto states 10 to 42 in the
	 * same order; for example, 8032 maps onto 11, the state that expects 't'.
	 */
	private int nextStateFor( XmlCursor context, ElementInfo element ) throws IOException
	{
		switch (element.elementKind) {
		case 8031:
			return 10;
		case 8032:
			return 11;
		case 8033:
			return 12;
		case 8034:
			return 13;
		case 8035:
			return 14;
		case 8036:
			return 15;
		case 8037:
			return 16;
		case 8038:
			return 17;
		case 8039:
			return 18;
		case 8040:
			return 19;
		case 8041:
			return 20;
		case 8042:
			return 21;
		case 8043:
			return 22;
		case 8044:
			return 23;
		case 8045:
			return 24;
		case 8046:
			return 25;
		case 8047:
			return 26;
		case 8048:
			return 27;
		case 8049:
			return 28;
		case 8050:
			return 29;
		case 8051:
			return 30;
		case 8052:
			return 31;
		case 8053:
			return 32;
		case 8054:
			return 33;
		case 8055:
			return 34;
		case 8056:
			return 35;
		case 8057:
			return 36;
		case 8058:
			return 37;
		case 8059:
			return 38;
		case 8060:
			return 39;
		case 8061:
			return 40;
		case 8062:
			return 41;
		case 8063:
			return 42;
		}
		// Unlisted kinds give 7, which counts and dispatches again; state 9 is set only by
		// startStateFor, which sends nothing but listed kinds here.
		return 7;
	}


	/**
	 * True only for kind 8030, the kind that state 5 sets up as rPr.
	 */
	private boolean isRunProperties( XmlCursor context, ElementInfo element ) throws IOException
	{
		switch (element.elementKind) {
		case 8030:
			return true;
		}
		return false;
	}
}
