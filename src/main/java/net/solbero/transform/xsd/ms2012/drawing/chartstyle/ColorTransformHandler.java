/*
 * Drives parsing and writing of a chart-style element whose children are DrawingML color transform
 * elements, accepted one at a time by a small state machine. The cursor calls sendEvent first,
 * which records itself in context and reports the start to a chart-style listener or to the
 * generic handler; unbind and resolveRef later work on that recorded cursor. moveNextChild reads
 * each child, maps its kind to a state with stateForKind, and sets it up with a foreign type and
 * name id that are looked up lazily and cached on the shared transform object. write rebuilds the
 * element name and prefix in an output buffer, and prepareElement finishes it with no attributes.
 */
package net.solbero.transform.xsd.ms2012.drawing.chartstyle;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Holds per-element state only; the transform reference is shared with every copy made by clone,
 * so caches filled through one copy are seen by all of them.
 */
public final class ColorTransformHandler implements Cloneable, CursorState
{

	/**
	 * Cache of foreign types and name ids used by moveNextChild, where a null type field means not
	 * yet looked up and a name id of -1 means the same. The no-argument constructor leaves this
	 * null, and moveNextChild dereferences it as soon as a child needs setting up, so reading
	 * children needs an instance built with a transform.
	 */
	final MS2012DrawingChartStyleTransform transform;
	
	/**
	 * Cursor recorded by the latest sendEvent; unbind and resolveRef read it without a null check,
	 * so they must not run before sendEvent on this instance, nor on a fresh clone, where it is
	 * null.
	 */
	public XmlCursor context;
	/**
	 * Nothing in this class sets this true; readData and unbind only clear it, and unbind does its
	 * work only while it is true.
	 */
	public boolean pendingUnbind;
	private boolean dirty = false;

	/**
	 * Reported by isModified; this class never assigns it, so it stays false unless set from
	 * outside, while prepareElement marks the output ElementInfo instead.
	 */
	public boolean modified;

	@Override
	public boolean isModified() { return modified; }
	
// ............................................

	public ColorTransformHandler( MS2012DrawingChartStyleTransform t )
	{
		transform = t;
	}

	public ColorTransformHandler()
	{
		// Delegates with a null transform, giving an instance that can send events and write, but
		// whose moveNextChild must not reach a child setup.
		this( null );
	}
	
// ............................................

	@Override
	public final void readData( XmlCursor xmlIn ) throws IOException
	{
		// No data is read from the cursor; clearing the flag makes any following unbind return at
		// once.
		pendingUnbind = false;
	}

// ............................................

	@Override
	public final void unbind() throws java.io.IOException
	{
		// The flag is cleared before the rebuild, so a second unbind returns at once, even when
		// prepareElement throws on the first.
		if ( !pendingUnbind ) return;

		pendingUnbind = false;
		XmlCursor xmlOut = context;
		// e and t name the same ElementInfo, the one at the cursor's current level, so the element
		// is prepared from itself.
		ElementInfo e = xmlOut.levels[ xmlOut.elementLevel ].element;
		ElementInfo t = xmlOut.levels[ xmlOut.elementLevel ].element;

		// protectBuffer receives the element's own buffer first, and only then does prepareElement
		// work on that same element; keep this order.
		xmlOut.protectBuffer( e.buf );
		prepareElement( xmlOut, t, e );
	}

// ............................................

	@Override
	public final void write( TransformLookup prefixLookup, NamespaceResolver autoPrefixMapper,
					  XmlNamespace ns, String n, ElementInfo out ) throws IOException
	{
		// we don't have any attributes, so no write phase

		out.reset();
		
		// The local name goes in first at offset 0, and the prefix, if any, is appended straight
		// after it in the same buffer, so both are found by offset and length rather than as
		// separate strings.
		out.elementOffset = 0;
		out.buf.append( n );
		// The length is the whole buffer length after the append, which equals the name length
		// when reset leaves the buffer empty; for the name tint that is 4.
		out.elementLength = out.buf.length();
			
		out.elementNamespace = ns;
	
		// The test compares references, so the prefix is dropped only when the element namespace
		// is the very object held as the default namespace.
		if ( out.elementNamespace == out.defaultNamespace ) out.prefixLength = 0;
		else {
			// mapNamespace supplies the prefix text with the help of autoPrefixMapper; its offset
			// is taken before the append so it points just past the name.
			String prefix = out.mapNamespace( out.elementNamespace, autoPrefixMapper );
			out.prefixOffset = out.buf.length();
			out.buf.append( prefix );
			// Worked example: with name tint in an empty buffer and prefix a, prefixOffset is 4
			// and prefixLength is 5 - 4 = 1.
			out.prefixLength = out.buf.length() - out.prefixOffset;
		}
	
		// Finishing goes through prepareElement, which marks the output modified and zeroes its
		// attribute count, since this element carries no attributes.
		prepareElement( prefixLookup, autoPrefixMapper, out );
	}

// ............................................

	public final void prepareElement( TransformLookup prefixLookup,
									  NamespaceResolver autoPrefixMapper, ElementInfo out )
		throws IOException
	{
		// The flag is set on every call, whatever the element's content.
		out.modified = true;
		Object nsMap = null;
		
		// With no attributes in this element type, the count is reset to 0 so out carries no count
		// left over from an earlier use.
		out.attributeCount = 0;
	}

// ............................................

	@Override
	public final Object clone()
	{
		try {
			// Object.clone makes a shallow copy: pendingUnbind, modified and the transform
			// reference are copied as they are, so the copy shares the transform and its caches.
			ColorTransformHandler s = (ColorTransformHandler) super.clone();

			// The copy starts without a cursor, so it must receive sendEvent before unbind or
			// resolveRef runs on it.
			s.context = null;

		    return s;
		}
		catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so super.clone cannot throw here; the Error only
			// satisfies the checked exception.
			throw new Error( "Can't happen???" ); // this shouldn't happen
		}
	}

// ............................................

	@Override
	public void setVariables( XmlCursor xmlIn ) throws IOException { }

	@Override
	public final void sendEvent( XmlCursor xmlIn ) throws IOException
	{
		// Recording the cursor first makes it available to unbind and resolveRef later, even if
		// the listener call below throws.
		context = xmlIn;

		ParseState state = xmlIn.levels[ xmlIn.elementLevel ];
		// A listener registered for the chart-style namespace takes precedence; it is cast to
		// ChartStyleEventHandler, so a listener of any other type registered there raises
		// ClassCastException.
		ElementEventListener eh = xmlIn.getEventHandler( XmlNamespace.ms_2012_drawing_chartstyle );
		// Without a listener, the cursor's generic event handler receives the start and no
		// namespaceHandler is stored on the level.
		if ( eh != null ) {
			((ChartStyleEventHandler) eh).handleStart( state.elementId, state.element, this );

			// Storing the listener on the level's state ties it to this element once its start has
			// been handled.
			state.namespaceHandler = eh;
		}
		else xmlIn.eventHandler.startElement( state.element );
	}

// ............................................

	@Override
	public final void sendEndEvent( XmlCursor xmlIn ) throws IOException
	{
		ParseState state = xmlIn.levels[ xmlIn.elementLevel ];
		ElementEventListener eh = xmlIn.getEventHandler( XmlNamespace.ms_2012_drawing_chartstyle );
		// The same lookup as in sendEvent picks the route: with a chart-style listener the
		// two-argument handleStart gets the element id and element, otherwise the generic handler
		// gets endElement.
		if ( eh != null ) ((ChartStyleEventHandler) eh).handleStart( state.elementId, state.element );
		else xmlIn.eventHandler.endElement( state.element );
	}

// ............................................

	@Override
	public boolean resolveRef( XmlCursor xmlIn, int attributeCount, StreamState ref )
		throws IOException
	{
		XmlCursor current = context;

		context = current;
		
		// Activation goes to the cursor recorded by sendEvent, not to the xmlIn argument, and the
		// return value is always false.
		context.makeActive();
		return false;
	}

	/**
	 * Returns the result of setupElement for the next accepted child, or 0 when the parent is
	 * already empty, no element is read, or the children have ended. t is assigned only by state 0
	 * and by the setup in states 6 to 33, so those are the only ways out of the loop. Trace: from
	 * state 1 a tint child of kind 4006 goes 1 to 5, stateForKind gives 6, and state 6 sets state
	 * 4 and sets up tint; the next call, with lumMod of kind 4022, goes 4 to 5 to 22.
	 */
	@Override
	public final int moveNextChild( XmlCursor xmlIn ) throws IOException
	{
		// ps is the state of the current level; it keeps the position in the child sequence from
		// one call to the next.
		ParseState ps = xmlIn.levels[ xmlIn.elementLevel ];

		// if we're already out, what are we doing here?
		if ( xmlIn.levels[ xmlIn.elementLevel - 1 ].element.elementEmpty ) return 0;

		// A negative t keeps the loop running; any value of 0 or more is returned.
		int t = -1;
		// readElementWithMC gets the transform and the same three number arguments that every
		// invalidElement call below repeats.
		ElementInfo e = xmlIn.readElementWithMC( transform, false, 8104, 8105, 8106 );

		// A null element stops the call before any state is touched, so ps.inPreorder keeps its
		// previous value in that case.
		if ( e == null ) return 0;

		ps.inPreorder = false;

		// Each case either sets t, changes ps.elementState, or replaces e through invalidElement,
		// and the loop then re-enters the switch with that state.
		while ( t < 0 ) switch ( ps.elementState )
		{
		case 0:
			// In state 0 only the end marker is expected: it yields 0, while any other element is
			// handed to invalidElement and the loop tries again with what it returns.
			if ( e == ElementInfo.NOELEMENT ) t = 0;
			else e = xmlIn.invalidElement( e, 8104, 8105, 8106 );

					break;

		case 1:
					// State 1 first sets the recovery fields, then falls through into the shared
					// setup of states 2 and 3, which skip that step.
					ps.recoveryState = 2; ps.recoveryIndex = 0;
		case 2:
		case 3:
					// The old elementIndex is saved in saveCount2 before counting restarts at 0
					// for this element's children; state 5 then classifies the current element.
					ps.saveCount2 = ps.elementIndex;
					ps.elementIndex = 0;
					ps.elementState = 5;
					break;

		case 4:
					// State 4 follows an accepted child: it counts that child and falls through to
					// state 5 to classify the newly read element, so for the second child
					// elementIndex is 1.
					ps.elementIndex++;
		case 5:
					// Kinds 4006 to 4033 map to states 6 to 33; any other kind maps to 0, where
					// state 0 decides between the end and an invalid element.
					ps.elementState = stateForKind( xmlIn, e );
					break;

		// states 6..33 each accept exactly one color transform element from the DrawingML main namespace
		case 6:
			// Reaching the end marker here means the children stopped while this child was
			// expected; a warning with the full path is logged if a logger exists, the scrub
			// context is flagged invalid if present, and state 0 is taken so the next pass returns
			// 0.
			if ( e == ElementInfo.NOELEMENT )
			{
				if (xmlIn.hasLogger()) { xmlIn.getLogger().logWarning("The element '" + xmlIn.getFullPath() + "' ended invalidly"); }if (xmlIn.hasScrubContext()) { xmlIn.getScrubContext().hasInvalidXML = true; }ps.elementState = 0;
				break;
			}
			// Only kind 4006 is accepted in state 6; a different kind goes to invalidElement and
			// the loop re-enters this state with the replacement element.
			if ( e.elementKind != 4006 ) {
					e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
					break;
			}
	
			// An unqualified element of the right kind is also passed to invalidElement instead of
			// being set up.
			if ( e.qualified )
			{
				// State 4 is set before setup so the next call counts this child and then
				// classifies the following one.
				ps.elementState = 4;
				// The foreign type is looked up once and cached on the shared transform; tint,
				// shade and alpha all use this one cached type.
				if ( transform.positiveFixedPercentageType == null ) transform.positiveFixedPercentageType = xmlIn.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main",
										"CT_PositiveFixedPercentage" );

	// A name id of -1 marks it as not yet looked up; after the first tint the stored id is reused
	// by every later one.
	if ( transform.tintNameId == -1 ) transform.tintNameId = xmlIn.getForeignNameId( "http://schemas.openxmlformats.org/drawingml/2006/main",
									"tint" );
				// setupElement's result becomes t and, when not negative, ends the loop and is
				// what the call returns.
				t = xmlIn.setupElement( transform.tintNameId, transform.positiveFixedPercentageType );
			}
			else e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
		
			break;

		case 7:
			if ( e == ElementInfo.NOELEMENT )
			{
				if (xmlIn.hasLogger()) { xmlIn.getLogger().logWarning("The element '" + xmlIn.getFullPath() + "' ended invalidly"); }if (xmlIn.hasScrubContext()) { xmlIn.getScrubContext().hasInvalidXML = true; }ps.elementState = 0;
				break;
			}
			if ( e.elementKind != 4007 ) {
					e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
					break;
			}
	
			if ( e.qualified )
			{
				ps.elementState = 4;
				// Same type cache as tint, so whichever of tint, shade or alpha comes first does
				// the lookup.
				if ( transform.positiveFixedPercentageType == null ) transform.positiveFixedPercentageType = xmlIn.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main",
										"CT_PositiveFixedPercentage" );

	if ( transform.shadeNameId == -1 ) transform.shadeNameId = xmlIn.getForeignNameId( "http://schemas.openxmlformats.org/drawingml/2006/main",
									"shade" );
				t = xmlIn.setupElement( transform.shadeNameId, transform.positiveFixedPercentageType );
			}
			else e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
		
			break;

		case 8:
			if ( e == ElementInfo.NOELEMENT )
			{
				if (xmlIn.hasLogger()) { xmlIn.getLogger().logWarning("The element '" + xmlIn.getFullPath() + "' ended invalidly"); }if (xmlIn.hasScrubContext()) { xmlIn.getScrubContext().hasInvalidXML = true; }ps.elementState = 0;
				break;
			}
			if ( e.elementKind != 4008 ) {
					e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
					break;
			}
	
			if ( e.qualified )
			{
				ps.elementState = 4;
				// comp uses its own type cache, spareHandler23, which is filled on the first comp
				// only.
				if ( transform.spareHandler23 == null ) transform.spareHandler23 = xmlIn.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main",
										"CT_ComplementTransform" );

	if ( transform.compNameId == -1 ) transform.compNameId = xmlIn.getForeignNameId( "http://schemas.openxmlformats.org/drawingml/2006/main",
									"comp" );
				t = xmlIn.setupElement( transform.compNameId, transform.spareHandler23 );
			}
			else e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
		
			break;

		case 9:
			if ( e == ElementInfo.NOELEMENT )
			{
				if (xmlIn.hasLogger()) { xmlIn.getLogger().logWarning("The element '" + xmlIn.getFullPath() + "' ended invalidly"); }if (xmlIn.hasScrubContext()) { xmlIn.getScrubContext().hasInvalidXML = true; }ps.elementState = 0;
				break;
			}
			if ( e.elementKind != 4009 ) {
					e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
					break;
			}
	
			if ( e.qualified )
			{
				ps.elementState = 4;
				if ( transform.inverseTransformType == null ) transform.inverseTransformType = xmlIn.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main",
										"CT_InverseTransform" );

	if ( transform.invNameId == -1 ) transform.invNameId = xmlIn.getForeignNameId( "http://schemas.openxmlformats.org/drawingml/2006/main",
									"inv" );
				t = xmlIn.setupElement( transform.invNameId, transform.inverseTransformType );
			}
			else e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
		
			break;

		case 10:
			if ( e == ElementInfo.NOELEMENT )
			{
				if (xmlIn.hasLogger()) { xmlIn.getLogger().logWarning("The element '" + xmlIn.getFullPath() + "' ended invalidly"); }if (xmlIn.hasScrubContext()) { xmlIn.getScrubContext().hasInvalidXML = true; }ps.elementState = 0;
				break;
			}
			if ( e.elementKind != 4010 ) {
					e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
					break;
			}
	
			if ( e.qualified )
			{
				ps.elementState = 4;
				if ( transform.grayscaleTransformType == null ) transform.grayscaleTransformType = xmlIn.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main",
										"CT_GrayscaleTransform" );

	if ( transform.grayNameId == -1 ) transform.grayNameId = xmlIn.getForeignNameId( "http://schemas.openxmlformats.org/drawingml/2006/main",
									"gray" );
				t = xmlIn.setupElement( transform.grayNameId, transform.grayscaleTransformType );
			}
			else e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
		
			break;

		case 11:
			if ( e == ElementInfo.NOELEMENT )
			{
				if (xmlIn.hasLogger()) { xmlIn.getLogger().logWarning("The element '" + xmlIn.getFullPath() + "' ended invalidly"); }if (xmlIn.hasScrubContext()) { xmlIn.getScrubContext().hasInvalidXML = true; }ps.elementState = 0;
				break;
			}
			if ( e.elementKind != 4011 ) {
					e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
					break;
			}
	
			if ( e.qualified )
			{
				ps.elementState = 4;
				if ( transform.positiveFixedPercentageType == null ) transform.positiveFixedPercentageType = xmlIn.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main",
										"CT_PositiveFixedPercentage" );

	// The name id for alpha is cached in cachedIdSlot35, while its type is the one shared with
	// tint and shade.
	if ( transform.cachedIdSlot35 == -1 ) transform.cachedIdSlot35 = xmlIn.getForeignNameId( "http://schemas.openxmlformats.org/drawingml/2006/main",
									"alpha" );
				t = xmlIn.setupElement( transform.cachedIdSlot35, transform.positiveFixedPercentageType );
			}
			else e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
		
			break;

		case 12:
			if ( e == ElementInfo.NOELEMENT )
			{
				if (xmlIn.hasLogger()) { xmlIn.getLogger().logWarning("The element '" + xmlIn.getFullPath() + "' ended invalidly"); }if (xmlIn.hasScrubContext()) { xmlIn.getScrubContext().hasInvalidXML = true; }ps.elementState = 0;
				break;
			}
			if ( e.elementKind != 4012 ) {
					e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
					break;
			}
	
			if ( e.qualified )
			{
				ps.elementState = 4;
				// alphaOff takes a different type from alpha, cached in spareHandler24.
				if ( transform.spareHandler24 == null ) transform.spareHandler24 = xmlIn.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main",
										"CT_FixedPercentage" );

	if ( transform.cachedIdSlot37 == -1 ) transform.cachedIdSlot37 = xmlIn.getForeignNameId( "http://schemas.openxmlformats.org/drawingml/2006/main",
									"alphaOff" );
				t = xmlIn.setupElement( transform.cachedIdSlot37, transform.spareHandler24 );
			}
			else e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
		
			break;

		case 13:
			if ( e == ElementInfo.NOELEMENT )
			{
				if (xmlIn.hasLogger()) { xmlIn.getLogger().logWarning("The element '" + xmlIn.getFullPath() + "' ended invalidly"); }if (xmlIn.hasScrubContext()) { xmlIn.getScrubContext().hasInvalidXML = true; }ps.elementState = 0;
				break;
			}
			if ( e.elementKind != 4013 ) {
					e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
					break;
			}
	
			if ( e.qualified )
			{
				ps.elementState = 4;
				// alphaMod and hueMod share positivePercentageType, so the first of them to appear
				// resolves it.
				if ( transform.positivePercentageType == null ) transform.positivePercentageType = xmlIn.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main",
										"CT_PositivePercentage" );

	if ( transform.cachedIdSlot36 == -1 ) transform.cachedIdSlot36 = xmlIn.getForeignNameId( "http://schemas.openxmlformats.org/drawingml/2006/main",
									"alphaMod" );
				t = xmlIn.setupElement( transform.cachedIdSlot36, transform.positivePercentageType );
			}
			else e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
		
			break;

		case 14:
			if ( e == ElementInfo.NOELEMENT )
			{
				if (xmlIn.hasLogger()) { xmlIn.getLogger().logWarning("The element '" + xmlIn.getFullPath() + "' ended invalidly"); }if (xmlIn.hasScrubContext()) { xmlIn.getScrubContext().hasInvalidXML = true; }ps.elementState = 0;
				break;
			}
			if ( e.elementKind != 4014 ) {
					e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
					break;
			}
	
			if ( e.qualified )
			{
				ps.elementState = 4;
				// hue is the only child here typed through positiveFixedAngleType.
				if ( transform.positiveFixedAngleType == null ) transform.positiveFixedAngleType = xmlIn.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main",
										"CT_PositiveFixedAngle" );

	if ( transform.hueNameId == -1 ) transform.hueNameId = xmlIn.getForeignNameId( "http://schemas.openxmlformats.org/drawingml/2006/main",
									"hue" );
				t = xmlIn.setupElement( transform.hueNameId, transform.positiveFixedAngleType );
			}
			else e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
		
			break;

		case 15:
			if ( e == ElementInfo.NOELEMENT )
			{
				if (xmlIn.hasLogger()) { xmlIn.getLogger().logWarning("The element '" + xmlIn.getFullPath() + "' ended invalidly"); }if (xmlIn.hasScrubContext()) { xmlIn.getScrubContext().hasInvalidXML = true; }ps.elementState = 0;
				break;
			}
			if ( e.elementKind != 4015 ) {
					e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
					break;
			}
	
			if ( e.qualified )
			{
				ps.elementState = 4;
				// hueOff uses a separate type cache, spareHandler19, not the one used by hue.
				if ( transform.spareHandler19 == null ) transform.spareHandler19 = xmlIn.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main",
										"CT_Angle" );

	if ( transform.hueOffNameId == -1 ) transform.hueOffNameId = xmlIn.getForeignNameId( "http://schemas.openxmlformats.org/drawingml/2006/main",
									"hueOff" );
				t = xmlIn.setupElement( transform.hueOffNameId, transform.spareHandler19 );
			}
			else e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
		
			break;

		case 16:
			if ( e == ElementInfo.NOELEMENT )
			{
				if (xmlIn.hasLogger()) { xmlIn.getLogger().logWarning("The element '" + xmlIn.getFullPath() + "' ended invalidly"); }if (xmlIn.hasScrubContext()) { xmlIn.getScrubContext().hasInvalidXML = true; }ps.elementState = 0;
				break;
			}
			if ( e.elementKind != 4016 ) {
					e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
					break;
			}
	
			if ( e.qualified )
			{
				ps.elementState = 4;
				if ( transform.positivePercentageType == null ) transform.positivePercentageType = xmlIn.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main",
										"CT_PositivePercentage" );

	if ( transform.hueModNameId == -1 ) transform.hueModNameId = xmlIn.getForeignNameId( "http://schemas.openxmlformats.org/drawingml/2006/main",
									"hueMod" );
				t = xmlIn.setupElement( transform.hueModNameId, transform.positivePercentageType );
			}
			else e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
		
			break;

		case 17:
			if ( e == ElementInfo.NOELEMENT )
			{
				if (xmlIn.hasLogger()) { xmlIn.getLogger().logWarning("The element '" + xmlIn.getFullPath() + "' ended invalidly"); }if (xmlIn.hasScrubContext()) { xmlIn.getScrubContext().hasInvalidXML = true; }ps.elementState = 0;
				break;
			}
			if ( e.elementKind != 4017 ) {
					e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
					break;
			}
	
			if ( e.qualified )
			{
				ps.elementState = 4;
				// States 17 to 31, sat through blueMod, all share percentageType, so only the
				// first of them triggers the lookup; each still has its own name id cache.
				if ( transform.percentageType == null ) transform.percentageType = xmlIn.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main",
										"CT_Percentage" );

	if ( transform.satNameId == -1 ) transform.satNameId = xmlIn.getForeignNameId( "http://schemas.openxmlformats.org/drawingml/2006/main",
									"sat" );
				t = xmlIn.setupElement( transform.satNameId, transform.percentageType );
			}
			else e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
		
			break;

		case 18:
			if ( e == ElementInfo.NOELEMENT )
			{
				if (xmlIn.hasLogger()) { xmlIn.getLogger().logWarning("The element '" + xmlIn.getFullPath() + "' ended invalidly"); }if (xmlIn.hasScrubContext()) { xmlIn.getScrubContext().hasInvalidXML = true; }ps.elementState = 0;
				break;
			}
			if ( e.elementKind != 4018 ) {
					e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
					break;
			}
	
			if ( e.qualified )
			{
				ps.elementState = 4;
				if ( transform.percentageType == null ) transform.percentageType = xmlIn.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main",
										"CT_Percentage" );

	if ( transform.satOffNameId == -1 ) transform.satOffNameId = xmlIn.getForeignNameId( "http://schemas.openxmlformats.org/drawingml/2006/main",
									"satOff" );
				t = xmlIn.setupElement( transform.satOffNameId, transform.percentageType );
			}
			else e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
		
			break;

		case 19:
			if ( e == ElementInfo.NOELEMENT )
			{
				if (xmlIn.hasLogger()) { xmlIn.getLogger().logWarning("The element '" + xmlIn.getFullPath() + "' ended invalidly"); }if (xmlIn.hasScrubContext()) { xmlIn.getScrubContext().hasInvalidXML = true; }ps.elementState = 0;
				break;
			}
			if ( e.elementKind != 4019 ) {
					e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
					break;
			}
	
			if ( e.qualified )
			{
				ps.elementState = 4;
				if ( transform.percentageType == null ) transform.percentageType = xmlIn.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main",
										"CT_Percentage" );

	if ( transform.satModNameId == -1 ) transform.satModNameId = xmlIn.getForeignNameId( "http://schemas.openxmlformats.org/drawingml/2006/main",
									"satMod" );
				t = xmlIn.setupElement( transform.satModNameId, transform.percentageType );
			}
			else e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
		
			break;

		case 20:
			if ( e == ElementInfo.NOELEMENT )
			{
				if (xmlIn.hasLogger()) { xmlIn.getLogger().logWarning("The element '" + xmlIn.getFullPath() + "' ended invalidly"); }if (xmlIn.hasScrubContext()) { xmlIn.getScrubContext().hasInvalidXML = true; }ps.elementState = 0;
				break;
			}
			if ( e.elementKind != 4020 ) {
					e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
					break;
			}
	
			if ( e.qualified )
			{
				ps.elementState = 4;
				if ( transform.percentageType == null ) transform.percentageType = xmlIn.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main",
										"CT_Percentage" );

	if ( transform.lumNameId == -1 ) transform.lumNameId = xmlIn.getForeignNameId( "http://schemas.openxmlformats.org/drawingml/2006/main",
									"lum" );
				t = xmlIn.setupElement( transform.lumNameId, transform.percentageType );
			}
			else e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
		
			break;

		case 21:
			if ( e == ElementInfo.NOELEMENT )
			{
				if (xmlIn.hasLogger()) { xmlIn.getLogger().logWarning("The element '" + xmlIn.getFullPath() + "' ended invalidly"); }if (xmlIn.hasScrubContext()) { xmlIn.getScrubContext().hasInvalidXML = true; }ps.elementState = 0;
				break;
			}
			if ( e.elementKind != 4021 ) {
					e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
					break;
			}
	
			if ( e.qualified )
			{
				ps.elementState = 4;
				if ( transform.percentageType == null ) transform.percentageType = xmlIn.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main",
										"CT_Percentage" );

	if ( transform.lumOffNameId == -1 ) transform.lumOffNameId = xmlIn.getForeignNameId( "http://schemas.openxmlformats.org/drawingml/2006/main",
									"lumOff" );
				t = xmlIn.setupElement( transform.lumOffNameId, transform.percentageType );
			}
			else e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
		
			break;

		case 22:
			if ( e == ElementInfo.NOELEMENT )
			{
				if (xmlIn.hasLogger()) { xmlIn.getLogger().logWarning("The element '" + xmlIn.getFullPath() + "' ended invalidly"); }if (xmlIn.hasScrubContext()) { xmlIn.getScrubContext().hasInvalidXML = true; }ps.elementState = 0;
				break;
			}
			if ( e.elementKind != 4022 ) {
					e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
					break;
			}
	
			if ( e.qualified )
			{
				ps.elementState = 4;
				if ( transform.percentageType == null ) transform.percentageType = xmlIn.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main",
										"CT_Percentage" );

	if ( transform.lumModNameId == -1 ) transform.lumModNameId = xmlIn.getForeignNameId( "http://schemas.openxmlformats.org/drawingml/2006/main",
									"lumMod" );
				t = xmlIn.setupElement( transform.lumModNameId, transform.percentageType );
			}
			else e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
		
			break;

		case 23:
			if ( e == ElementInfo.NOELEMENT )
			{
				if (xmlIn.hasLogger()) { xmlIn.getLogger().logWarning("The element '" + xmlIn.getFullPath() + "' ended invalidly"); }if (xmlIn.hasScrubContext()) { xmlIn.getScrubContext().hasInvalidXML = true; }ps.elementState = 0;
				break;
			}
			if ( e.elementKind != 4023 ) {
					e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
					break;
			}
	
			if ( e.qualified )
			{
				ps.elementState = 4;
				if ( transform.percentageType == null ) transform.percentageType = xmlIn.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main",
										"CT_Percentage" );

	if ( transform.redNameId == -1 ) transform.redNameId = xmlIn.getForeignNameId( "http://schemas.openxmlformats.org/drawingml/2006/main",
									"red" );
				t = xmlIn.setupElement( transform.redNameId, transform.percentageType );
			}
			else e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
		
			break;

		case 24:
			if ( e == ElementInfo.NOELEMENT )
			{
				if (xmlIn.hasLogger()) { xmlIn.getLogger().logWarning("The element '" + xmlIn.getFullPath() + "' ended invalidly"); }if (xmlIn.hasScrubContext()) { xmlIn.getScrubContext().hasInvalidXML = true; }ps.elementState = 0;
				break;
			}
			if ( e.elementKind != 4024 ) {
					e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
					break;
			}
	
			if ( e.qualified )
			{
				ps.elementState = 4;
				if ( transform.percentageType == null ) transform.percentageType = xmlIn.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main",
										"CT_Percentage" );

	if ( transform.redOffNameId == -1 ) transform.redOffNameId = xmlIn.getForeignNameId( "http://schemas.openxmlformats.org/drawingml/2006/main",
									"redOff" );
				t = xmlIn.setupElement( transform.redOffNameId, transform.percentageType );
			}
			else e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
		
			break;

		case 25:
			if ( e == ElementInfo.NOELEMENT )
			{
				if (xmlIn.hasLogger()) { xmlIn.getLogger().logWarning("The element '" + xmlIn.getFullPath() + "' ended invalidly"); }if (xmlIn.hasScrubContext()) { xmlIn.getScrubContext().hasInvalidXML = true; }ps.elementState = 0;
				break;
			}
			if ( e.elementKind != 4025 ) {
					e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
					break;
			}
	
			if ( e.qualified )
			{
				ps.elementState = 4;
				if ( transform.percentageType == null ) transform.percentageType = xmlIn.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main",
										"CT_Percentage" );

	if ( transform.redModNameId == -1 ) transform.redModNameId = xmlIn.getForeignNameId( "http://schemas.openxmlformats.org/drawingml/2006/main",
									"redMod" );
				t = xmlIn.setupElement( transform.redModNameId, transform.percentageType );
			}
			else e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
		
			break;

		case 26:
			if ( e == ElementInfo.NOELEMENT )
			{
				if (xmlIn.hasLogger()) { xmlIn.getLogger().logWarning("The element '" + xmlIn.getFullPath() + "' ended invalidly"); }if (xmlIn.hasScrubContext()) { xmlIn.getScrubContext().hasInvalidXML = true; }ps.elementState = 0;
				break;
			}
			if ( e.elementKind != 4026 ) {
					e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
					break;
			}
	
			if ( e.qualified )
			{
				ps.elementState = 4;
				if ( transform.percentageType == null ) transform.percentageType = xmlIn.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main",
										"CT_Percentage" );

	if ( transform.greenNameId == -1 ) transform.greenNameId = xmlIn.getForeignNameId( "http://schemas.openxmlformats.org/drawingml/2006/main",
									"green" );
				t = xmlIn.setupElement( transform.greenNameId, transform.percentageType );
			}
			else e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
		
			break;

		case 27:
			if ( e == ElementInfo.NOELEMENT )
			{
				if (xmlIn.hasLogger()) { xmlIn.getLogger().logWarning("The element '" + xmlIn.getFullPath() + "' ended invalidly"); }if (xmlIn.hasScrubContext()) { xmlIn.getScrubContext().hasInvalidXML = true; }ps.elementState = 0;
				break;
			}
			if ( e.elementKind != 4027 ) {
					e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
					break;
			}
	
			if ( e.qualified )
			{
				ps.elementState = 4;
				if ( transform.percentageType == null ) transform.percentageType = xmlIn.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main",
										"CT_Percentage" );

	if ( transform.greenOffNameId == -1 ) transform.greenOffNameId = xmlIn.getForeignNameId( "http://schemas.openxmlformats.org/drawingml/2006/main",
									"greenOff" );
				t = xmlIn.setupElement( transform.greenOffNameId, transform.percentageType );
			}
			else e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
		
			break;

		case 28:
			if ( e == ElementInfo.NOELEMENT )
			{
				if (xmlIn.hasLogger()) { xmlIn.getLogger().logWarning("The element '" + xmlIn.getFullPath() + "' ended invalidly"); }if (xmlIn.hasScrubContext()) { xmlIn.getScrubContext().hasInvalidXML = true; }ps.elementState = 0;
				break;
			}
			if ( e.elementKind != 4028 ) {
					e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
					break;
			}
	
			if ( e.qualified )
			{
				ps.elementState = 4;
				if ( transform.percentageType == null ) transform.percentageType = xmlIn.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main",
										"CT_Percentage" );

	if ( transform.greenModNameId == -1 ) transform.greenModNameId = xmlIn.getForeignNameId( "http://schemas.openxmlformats.org/drawingml/2006/main",
									"greenMod" );
				t = xmlIn.setupElement( transform.greenModNameId, transform.percentageType );
			}
			else e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
		
			break;

		case 29:
			if ( e == ElementInfo.NOELEMENT )
			{
				if (xmlIn.hasLogger()) { xmlIn.getLogger().logWarning("The element '" + xmlIn.getFullPath() + "' ended invalidly"); }if (xmlIn.hasScrubContext()) { xmlIn.getScrubContext().hasInvalidXML = true; }ps.elementState = 0;
				break;
			}
			if ( e.elementKind != 4029 ) {
					e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
					break;
			}
	
			if ( e.qualified )
			{
				ps.elementState = 4;
				if ( transform.percentageType == null ) transform.percentageType = xmlIn.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main",
										"CT_Percentage" );

	if ( transform.blueNameId == -1 ) transform.blueNameId = xmlIn.getForeignNameId( "http://schemas.openxmlformats.org/drawingml/2006/main",
									"blue" );
				t = xmlIn.setupElement( transform.blueNameId, transform.percentageType );
			}
			else e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
		
			break;

		case 30:
			if ( e == ElementInfo.NOELEMENT )
			{
				if (xmlIn.hasLogger()) { xmlIn.getLogger().logWarning("The element '" + xmlIn.getFullPath() + "' ended invalidly"); }if (xmlIn.hasScrubContext()) { xmlIn.getScrubContext().hasInvalidXML = true; }ps.elementState = 0;
				break;
			}
			if ( e.elementKind != 4030 ) {
					e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
					break;
			}
	
			if ( e.qualified )
			{
				ps.elementState = 4;
				if ( transform.percentageType == null ) transform.percentageType = xmlIn.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main",
										"CT_Percentage" );

	if ( transform.blueOffNameId == -1 ) transform.blueOffNameId = xmlIn.getForeignNameId( "http://schemas.openxmlformats.org/drawingml/2006/main",
									"blueOff" );
				t = xmlIn.setupElement( transform.blueOffNameId, transform.percentageType );
			}
			else e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
		
			break;

		case 31:
			if ( e == ElementInfo.NOELEMENT )
			{
				if (xmlIn.hasLogger()) { xmlIn.getLogger().logWarning("The element '" + xmlIn.getFullPath() + "' ended invalidly"); }if (xmlIn.hasScrubContext()) { xmlIn.getScrubContext().hasInvalidXML = true; }ps.elementState = 0;
				break;
			}
			if ( e.elementKind != 4031 ) {
					e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
					break;
			}
	
			if ( e.qualified )
			{
				ps.elementState = 4;
				if ( transform.percentageType == null ) transform.percentageType = xmlIn.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main",
										"CT_Percentage" );

	if ( transform.blueModNameId == -1 ) transform.blueModNameId = xmlIn.getForeignNameId( "http://schemas.openxmlformats.org/drawingml/2006/main",
									"blueMod" );
				t = xmlIn.setupElement( transform.blueModNameId, transform.percentageType );
			}
			else e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
		
			break;

		case 32:
			if ( e == ElementInfo.NOELEMENT )
			{
				if (xmlIn.hasLogger()) { xmlIn.getLogger().logWarning("The element '" + xmlIn.getFullPath() + "' ended invalidly"); }if (xmlIn.hasScrubContext()) { xmlIn.getScrubContext().hasInvalidXML = true; }ps.elementState = 0;
				break;
			}
			if ( e.elementKind != 4032 ) {
					e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
					break;
			}
	
			if ( e.qualified )
			{
				ps.elementState = 4;
				// gamma, like invGamma in state 33, has its own type and name id caches.
				if ( transform.gammaTransformType == null ) transform.gammaTransformType = xmlIn.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main",
										"CT_GammaTransform" );

	if ( transform.gammaNameId == -1 ) transform.gammaNameId = xmlIn.getForeignNameId( "http://schemas.openxmlformats.org/drawingml/2006/main",
									"gamma" );
				t = xmlIn.setupElement( transform.gammaNameId, transform.gammaTransformType );
			}
			else e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
		
			break;

		case 33:
			if ( e == ElementInfo.NOELEMENT )
			{
				if (xmlIn.hasLogger()) { xmlIn.getLogger().logWarning("The element '" + xmlIn.getFullPath() + "' ended invalidly"); }if (xmlIn.hasScrubContext()) { xmlIn.getScrubContext().hasInvalidXML = true; }ps.elementState = 0;
				break;
			}
			if ( e.elementKind != 4033 ) {
					e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
					break;
			}
	
			if ( e.qualified )
			{
				ps.elementState = 4;
				if ( transform.inverseGammaTransformType == null ) transform.inverseGammaTransformType = xmlIn.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main",
										"CT_InverseGammaTransform" );

	if ( transform.invGammaNameId == -1 ) transform.invGammaNameId = xmlIn.getForeignNameId( "http://schemas.openxmlformats.org/drawingml/2006/main",
									"invGamma" );
				t = xmlIn.setupElement( transform.invGammaNameId, transform.inverseGammaTransformType );
			}
			else e = xmlIn.invalidElement( e, 8104, 8105, 8106 );
		
			break;

		// An unknown state is reset to 0 without setting t, so the loop runs again and the pending
		// element is treated as the end or handed to invalidElement.
		default: xmlIn.levels[ xmlIn.elementLevel ].elementState = 0;
		} // switch

		// t is 0 or more here, because the loop ends only once t is no longer negative.
		return t;
	}

// ............................................

	private int stateForKind( XmlCursor xmlIn, ElementInfo e ) throws IOException
	{
		// Pure mapping with no cursor access: each kind 4000 plus n, for n from 6 to 33, gives
		// state n; for example 4022 gives 22.
		switch ( e.elementKind )
		{
		case 4006: return 6;
		case 4007: return 7;
		case 4008: return 8;
		case 4009: return 9;
		case 4010: return 10;
		case 4011: return 11;
		case 4012: return 12;
		case 4013: return 13;
		case 4014: return 14;
		case 4015: return 15;
		case 4016: return 16;
		case 4017: return 17;
		case 4018: return 18;
		case 4019: return 19;
		case 4020: return 20;
		case 4021: return 21;
		case 4022: return 22;
		case 4023: return 23;
		case 4024: return 24;
		case 4025: return 25;
		case 4026: return 26;
		case 4027: return 27;
		case 4028: return 28;
		case 4029: return 29;
		case 4030: return 30;
		case 4031: return 31;
		case 4032: return 32;
		case 4033: return 33;
		// Any other kind gives 0, so state 0 decides: the end marker yields 0 and anything else
		// goes to invalidElement.
		default: return 0;
		}
	}
	
}
