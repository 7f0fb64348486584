/*
 * Handles one element of a word-processing schema during streamed XML processing. It forwards the
 * element's start and end events, writes the element's name and namespace prefix into an
 * ElementInfo buffer, and checks the element's children against a content model. The check is a
 * state machine whose state, element count and saved counts live in the ParseState of the cursor's
 * current level, so moveNextChild can stop after each accepted child and pick up again on the next
 * call. sendEvent stores the cursor in context, and unbind and resolveRef read that stored cursor,
 * so sendEvent has to run before either of them. Child types come from the transform given to the
 * constructor, and the two math types are looked up once and then cached on that transform.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

/** Element handler for a word-processing content model.
 *  Children are validated through a state machine kept in the cursor level.
 */
final
public
class			WordProcessingElementHandler9
    implements		Cloneable, CursorState
{
	/**
	 * Supplies the child types passed to setupElement and holds the cached math type and name ids.
	 * Every state that sets up a child reads a field of it, so an instance built with the
	 * no-argument constructor throws NullPointerException as soon as it accepts a child.
	 */
	final MsooxWordProcessingTransform transform;
	/**
	 * Cleared by readData and by unbind. unbind does its work only while this is true, and nothing
	 * in this class sets it to true.
	 */
	public boolean needsUnbind;
	/**
	 * Reported by isModified. markWritten sets the flag on the ElementInfo it is given, not this
	 * field.
	 */
	public boolean modified;
	private	boolean		initialized = false;		

	public WordProcessingElementHandler9(MsooxWordProcessingTransform transform) {
		this.transform = transform;
	}

	/**
	 * Leaves transform null, so this form is only usable where no child is dispatched through
	 * moveNextChild.
	 */
	public WordProcessingElementHandler9() {
		this.transform = null;
	}

	/** Clears the pending unbind.
	 */
	@Override
	public final void readData(XmlCursor cursor)  
	    throws IOException
	{
		needsUnbind = false;
	}

	/** Returns true if this element has been modified.
	 */
	@Override
	public boolean			isModified()
	{
		return modified;
	}

	@Override
	public final void unbind()	throws IOException
	{
		// The flag is cleared before any work is done, so a second call does nothing until
		// something sets the flag again.
		if( !needsUnbind )
			return;
		needsUnbind	= false;
		// Uses the cursor stored by sendEvent. On a fresh clone context is null and the next line
		// throws.
		final XmlCursor c = context;
		// Both references are read from the same entry, the element at the cursor's current level,
		// so markWritten receives that one ElementInfo in both positions.
		final ElementInfo inner = c.levels[c.elementLevel].element;
		final ElementInfo outer = c.levels[c.elementLevel].element;
		// The element's buffer is protected on the cursor before the element is marked written.
		c.protectBuffer(inner.buf);
		
		markWritten(c,outer,inner);
	}

	@Override
	public final void write(TransformLookup state, NamespaceResolver resolver, XmlNamespace parentNamespace, 
		String nameId, ElementInfo elemInfo) throws IOException
	{
		// Reset runs before the name is laid out, and every offset below is measured from the
		// buffer length after it.
		elemInfo.reset();
		// Writing starts from the beginning of the buffer
		elemInfo.elementOffset = 0;
		elemInfo.buf.append(nameId);
		// The length is taken from the whole buffer, so it equals the name's length only when
		// reset leaves the buffer empty.
		elemInfo.elementLength = elemInfo.buf.length();
		// The element always takes its parent's namespace. Because the default-namespace test
		// compares references, only the identical XmlNamespace object counts as the default and
		// gets no prefix.
		elemInfo.elementNamespace = parentNamespace;
		
		// When the element is in the default namespace, no prefix is written.
		if( elemInfo.elementNamespace == elemInfo.defaultNamespace )
			elemInfo.prefixLength = 0;
		else {
			String prefix = 
				elemInfo.mapNamespace(elemInfo.elementNamespace, resolver);
			// The prefix goes after the name in the same buffer, and its position is recorded
			// separately. Example: with an empty buffer and the name "tbl", elementLength is 3; a
			// mapped prefix "w" then gets prefixOffset 3 and prefixLength 1.
			elemInfo.prefixOffset = elemInfo.buf.length();
			elemInfo.buf.append(prefix);
			elemInfo.prefixLength = elemInfo.buf.length() - elemInfo.prefixOffset;
		}
		
		// Finishes by flagging the element as modified and clearing its attribute count.
		markWritten(state,resolver, elemInfo);
	}
	
	/**
	 * Sets the modified flag on elemInfo and its attribute count to zero. The lookup and resolver
	 * arguments play no part in the result.
	 */
	final
	public void markWritten(TransformLookup state, NamespaceResolver resolver, ElementInfo elemInfo) throws IOException
	{
		elemInfo.modified = true;
		Object o = null;
		elemInfo.attributeCount = 0;
	}
    
    /**
     * Makes a shallow copy through Object.clone. The copy shares transform and the flag values but
     * starts with no cursor, so it cannot unbind or resolve until its own sendEvent runs.
     */
    @Override	// Object
	public final Object clone()
	{
		try {
			WordProcessingElementHandler9 cloned = (WordProcessingElementHandler9) super.clone();
			// Without this, the clone would act on the original's cursor in unbind and resolveRef.
			cloned.context = null;
			return cloned;
		}catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so Object.clone does not throw here; the exception
			// is turned into an Error only to satisfy the checked signature.
			throw new Error("Can't happen???");
		}
	}

    /**
     * Sets no variables for this element; the method has an empty body.
     */
    @Override
    public		void		setVariables(XmlCursor cursor)  throws IOException
    {
    }

	/**
	 * The cursor that last sent this element's start event. sendEvent writes it, unbind and
	 * resolveRef read it, and clone clears it.
	 */
	public XmlCursor context;

	/** Send the start event for the current element.
	*/
	@Override
	public final void sendEvent(XmlCursor c)
	    throws IOException
	{
		// Stored first, so that unbind and resolveRef can later reach the cursor without being
		// passed it.
		context = c;
		ParseState parentState = c.levels[c.elementLevel];

		// A listener registered for the word-processing namespace takes precedence over the
		// cursor's general event handler.
		ElementEventListener h 
			= c.getEventHandler(XmlNamespace.openxml_wordprocessing);

		if( h != null ) {
			((WordprocessingHandler)h).handle(parentState.elementId, parentState.element, this);
			// Records on the level which listener handled the start, so the level carries that
			// listener from here on.
			parentState.namespaceHandler = h;
		}
		else
		    c.eventHandler.startElement(parentState.element);
	}

	@Override
	public final void sendEndEvent(XmlCursor c)
	    throws IOException
	{
		// The end event uses the same rule as sendEvent. It looks the listener up again rather
		// than reading namespaceHandler, so start and end go to the same listener only while the
		// registration is unchanged.
		ParseState parentState = c.levels[c.elementLevel];

		ElementEventListener h 
			= c.getEventHandler(XmlNamespace.openxml_wordprocessing);

		if( h != null )
			((WordprocessingHandler)h).afterWordProcessingElementHandler9(parentState.elementId, parentState.element);
		else
		    c.eventHandler.endElement(parentState.element);
	}

	/** Resolve a reference by activating the stored cursor.
	*/
	@Override
	public	boolean			resolveRef(XmlCursor cursor, int level, StreamState state)	throws IOException
	{
		// The cursor argument, level and state play no part. The stored context must have been set
		// by sendEvent, or makeActive is called on null.
		XmlCursor c = this.context;
		this.context = c;		// trigger the activation of this element
		this.context.makeActive();
		// Always reports false, after activating the stored cursor.
		return false;
	}

	/** Advances to the next child element through the content model states.
	 *  Returns the result of setting up the child, or 0 when there are no more children.
	 */
	@Override
	public final int moveNextChild(XmlCursor cursor)
	    throws IOException
	{
		// -1 keeps the loop running; the loop ends once a case stores 0 or a setupElement result
		// in result.
		int result = -1;
		ParseState p = cursor.levels[cursor.elementLevel];
			
		// Emptiness is read from the entry one level above the current one, so elementLevel must
		// be at least 1. An element marked empty yields 0 without reading anything.
		if( cursor.levels[cursor.elementLevel-1].element.elementEmpty )	// If this is an empty element, there are no children.
			return 0;

		// Reads the next child, passing the transform and the same three codes that every
		// invalidElement call below uses. A null result means nothing further can be read and
		// yields 0.
		ElementInfo child = cursor.readElementWithMC(transform, false, 33457, 33458, 33459);

		if( child == null )
			return 0;

		// Cleared once a child is in hand, before any state looks at it.
		p.inPreorder = false;

		// Each pass runs the case for p.elementState with the current child. A case either changes
		// the state or the child and continues, or stores a result, which ends the loop and the
		// call.
		while( result < 0 ) {
			switch( p.elementState ) {
				// State 0 accepts only the end of content. Any real child goes through
				// invalidElement, and the child it returns is tested again here until NOELEMENT
				// arrives and 0 is returned.
				case 0:
					if( child != ElementInfo.NOELEMENT ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					result = 0;
					continue;
				// States 1 and 2 are the only cases that break out of the switch, reaching the
				// code after it that starts the sequence at state 4; state 1 also resets the
				// recovery state and index.
				case 1:
					p.recoveryState = 2;
					p.recoveryIndex = 0;
					break;
				case 2:
					break;
				// State 3 follows an accepted child at the top of the sequence. It counts that
				// child, then falls into 4, which picks the next state from the kind of the new
				// child.
				case 3:
					p.elementIndex++;
				case 4:
					p.elementState = stateAfterChild(cursor, child);
					continue;
				// The pattern shared by every single-element state. NOELEMENT logs a warning,
				// flags the scrub context as invalid and drops to state 0, which then returns 0. A
				// wrong kind or an unqualified name hands the child to invalidElement and retries
				// this state with the child it returns. An acceptable child sets the resume state
				// and returns the result of setupElement.
				case 5:
					if( child == ElementInfo.NOELEMENT ) {
						if( cursor.hasLogger() )
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if( cursor.hasScrubContext() )
							cursor.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						continue;
					}
					if( child.elementKind != 2437 ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					if( !child.qualified ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					// Resuming in state 3 on the next call means this child is counted before the
					// next one is dispatched.
					p.elementState = 3;
					result = cursor.setupElement(2437, transform.customXmlBlockType);
					continue;
				case 6:
					if( child == ElementInfo.NOELEMENT ) {
						if( cursor.hasLogger() )
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if( cursor.hasScrubContext() )
							cursor.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						continue;
					}
					if( child.elementKind != 2438 ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					if( !child.qualified ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					p.elementState = 3;
					result = cursor.setupElement(2438, transform.sdtBlockType);
					continue;
				// Example: from state 4, a 2439 child leads here with elementIndex 2, which is
				// saved in saveCount2 and zeroed; state 9 accepts the child and resumes in 8. A
				// second 2439 on the next call raises the index to 1 in state 8 and is accepted. A
				// 2440 then raises it to 2 in state 8, fails the kind test in 9, gets 2 back from
				// saveCount2 and goes to 3. State 3 raises it to 3 and dispatches the 2440 afresh.
				case 7:
					p.saveCount2 = p.elementIndex;
					p.elementIndex = 0;
					p.elementState = 9;
					continue;
				case 8:
					p.elementIndex++;
				case 9:
					// A child of another kind ends the run of 2439 elements. The outer count is
					// restored and state 3 hands the child back to the top-level dispatch.
					if( child.elementKind != 2439 ) {
						p.elementIndex = p.saveCount2;
						p.elementState = 3;
						continue;
					}
					if( child == ElementInfo.NOELEMENT ) {
						if( cursor.hasLogger() )
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if( cursor.hasScrubContext() )
							cursor.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						continue;
					}
					if( child.elementKind != 2439 ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					if( !child.qualified ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					// Resuming in 8 counts this child and lets the next child continue the same
					// run.
					p.elementState = 8;
					result = cursor.setupElement(2439, transform.pType);
					continue;
				// States 10 to 12 repeat the run logic of 7 to 9 for 2440 children set up with
				// tblType, sharing saveCount2.
				case 10:
					p.saveCount2 = p.elementIndex;
					p.elementIndex = 0;
					p.elementState = 12;
					continue;
				case 11:
					p.elementIndex++;
				case 12:
					if( child.elementKind != 2440 ) {
						p.elementIndex = p.saveCount2;
						p.elementState = 3;
						continue;
					}
					if( child == ElementInfo.NOELEMENT ) {
						if( cursor.hasLogger() )
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if( cursor.hasScrubContext() )
							cursor.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						continue;
					}
					if( child.elementKind != 2440 ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					if( !child.qualified ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					p.elementState = 11;
					result = cursor.setupElement(2440, transform.tblType);
					continue;
				// State 13 opens the repeating group of 2441 to 2463, 4464 and 4465 children. It
				// saves the outer count in saveCount2 and counts group members from zero.
				case 13:
					p.saveCount2 = p.elementIndex;
					p.elementIndex = 0;
					p.elementState = 15;
					continue;
				case 14:
					p.elementIndex++;
				case 15:
					// stateAfterRepeat picks the member state. A kind outside the group returns to
					// 3 without restoring elementIndex from saveCount2.
					p.elementState = stateAfterRepeat(cursor, child);
					continue;
				case 16:
					// When the kind differs, states 16 to 18 restore elementIndex from saveCount3,
					// not saveCount2, before going back to 14.
					if( child.elementKind != 2441 ) {
						p.elementIndex = p.saveCount3;
						p.elementState = 14;
						continue;
					}
					if( child == ElementInfo.NOELEMENT ) {
						if( cursor.hasLogger() )
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if( cursor.hasScrubContext() )
							cursor.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						continue;
					}
					if( child.elementKind != 2441 ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					if( !child.qualified ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					// Each member accepted in this group resumes in 14, which counts it and
					// dispatches the next child within the group.
					p.elementState = 14;
					result = cursor.setupElement(2441, transform.proofErrType);
					continue;
				case 17:
					if( child.elementKind != 2442 ) {
						p.elementIndex = p.saveCount3;
						p.elementState = 14;
						continue;
					}
					if( child == ElementInfo.NOELEMENT ) {
						if( cursor.hasLogger() )
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if( cursor.hasScrubContext() )
							cursor.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						continue;
					}
					if( child.elementKind != 2442 ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					if( !child.qualified ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					p.elementState = 14;
					result = cursor.setupElement(2442, transform.permStartType);
					continue;
				case 18:
					if( child.elementKind != 2443 ) {
						p.elementIndex = p.saveCount3;
						p.elementState = 14;
						continue;
					}
					if( child == ElementInfo.NOELEMENT ) {
						if( cursor.hasLogger() )
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if( cursor.hasScrubContext() )
							cursor.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						continue;
					}
					if( child.elementKind != 2443 ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					if( !child.qualified ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					p.elementState = 14;
					result = cursor.setupElement(2443, transform.permType);
					continue;
				// State 19 opens the nested choice of 2444 to 2459. Here the group count is saved
				// in saveCount3, which later exits from states 16 to 18 and 38 to 39 read back.
				case 19:
					p.saveCount3 = p.elementIndex;
					p.elementIndex = 0;
					p.elementState = 21;
					continue;
				case 20:
					p.elementIndex++;
				case 21:
					// stateAfterSequence maps each kind to its own state, 22 to 37. Any other kind
					// goes to 14 without restoring elementIndex from saveCount3.
					p.elementState = stateAfterSequence(cursor, child);
					continue;
				case 22:
					if( child == ElementInfo.NOELEMENT ) {
						if( cursor.hasLogger() )
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if( cursor.hasScrubContext() )
							cursor.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						continue;
					}
					if( child.elementKind != 2444 ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					if( !child.qualified ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					// Members of the nested choice resume in 20, which counts them and dispatches
					// the next child within that choice.
					p.elementState = 20;
					result = cursor.setupElement(2444, transform.bookmarkType);
					continue;
				case 23:
					if( child == ElementInfo.NOELEMENT ) {
						if( cursor.hasLogger() )
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if( cursor.hasScrubContext() )
							cursor.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						continue;
					}
					if( child.elementKind != 2445 ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					if( !child.qualified ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					p.elementState = 20;
					// Several kinds share one type: this state and 25, 27, 28 and 29 all use
					// markupRangeType, and others share moveBookmarkType, trackChangeType or
					// markupType. The element kind passed to setupElement is what tells them
					// apart.
					result = cursor.setupElement(2445, transform.markupRangeType);
					continue;
				case 24:
					if( child == ElementInfo.NOELEMENT ) {
						if( cursor.hasLogger() )
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if( cursor.hasScrubContext() )
							cursor.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						continue;
					}
					if( child.elementKind != 2446 ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					if( !child.qualified ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					p.elementState = 20;
					result = cursor.setupElement(2446, transform.moveBookmarkType);
					continue;
				case 25:
					if( child == ElementInfo.NOELEMENT ) {
						if( cursor.hasLogger() )
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if( cursor.hasScrubContext() )
							cursor.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						continue;
					}
					if( child.elementKind != 2447 ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					if( !child.qualified ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					p.elementState = 20;
					result = cursor.setupElement(2447, transform.markupRangeType);
					continue;
				case 26:
					if( child == ElementInfo.NOELEMENT ) {
						if( cursor.hasLogger() )
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if( cursor.hasScrubContext() )
							cursor.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						continue;
					}
					if( child.elementKind != 2448 ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					if( !child.qualified ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					p.elementState = 20;
					result = cursor.setupElement(2448, transform.moveBookmarkType);
					continue;
				case 27:
					if( child == ElementInfo.NOELEMENT ) {
						if( cursor.hasLogger() )
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if( cursor.hasScrubContext() )
							cursor.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						continue;
					}
					if( child.elementKind != 2449 ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					if( !child.qualified ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					p.elementState = 20;
					result = cursor.setupElement(2449, transform.markupRangeType);
					continue;
				case 28:
					if( child == ElementInfo.NOELEMENT ) {
						if( cursor.hasLogger() )
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if( cursor.hasScrubContext() )
							cursor.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						continue;
					}
					if( child.elementKind != 2450 ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					if( !child.qualified ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					p.elementState = 20;
					result = cursor.setupElement(2450, transform.markupRangeType);
					continue;
				case 29:
					if( child == ElementInfo.NOELEMENT ) {
						if( cursor.hasLogger() )
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if( cursor.hasScrubContext() )
							cursor.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						continue;
					}
					if( child.elementKind != 2451 ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					if( !child.qualified ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					p.elementState = 20;
					result = cursor.setupElement(2451, transform.markupRangeType);
					continue;
				case 30:
					if( child == ElementInfo.NOELEMENT ) {
						if( cursor.hasLogger() )
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if( cursor.hasScrubContext() )
							cursor.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						continue;
					}
					if( child.elementKind != 2452 ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					if( !child.qualified ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					p.elementState = 20;
					result = cursor.setupElement(2452, transform.trackChangeType);
					continue;
				case 31:
					if( child == ElementInfo.NOELEMENT ) {
						if( cursor.hasLogger() )
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if( cursor.hasScrubContext() )
							cursor.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						continue;
					}
					if( child.elementKind != 2453 ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					if( !child.qualified ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					p.elementState = 20;
					result = cursor.setupElement(2453, transform.markupType);
					continue;
				case 32:
					if( child == ElementInfo.NOELEMENT ) {
						if( cursor.hasLogger() )
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if( cursor.hasScrubContext() )
							cursor.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						continue;
					}
					if( child.elementKind != 2454 ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					if( !child.qualified ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					p.elementState = 20;
					result = cursor.setupElement(2454, transform.trackChangeType);
					continue;
				case 33:
					if( child == ElementInfo.NOELEMENT ) {
						if( cursor.hasLogger() )
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if( cursor.hasScrubContext() )
							cursor.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						continue;
					}
					if( child.elementKind != 2455 ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					if( !child.qualified ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					p.elementState = 20;
					result = cursor.setupElement(2455, transform.markupType);
					continue;
				case 34:
					if( child == ElementInfo.NOELEMENT ) {
						if( cursor.hasLogger() )
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if( cursor.hasScrubContext() )
							cursor.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						continue;
					}
					if( child.elementKind != 2456 ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					if( !child.qualified ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					p.elementState = 20;
					result = cursor.setupElement(2456, transform.trackChangeType);
					continue;
				case 35:
					if( child == ElementInfo.NOELEMENT ) {
						if( cursor.hasLogger() )
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if( cursor.hasScrubContext() )
							cursor.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						continue;
					}
					if( child.elementKind != 2457 ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					if( !child.qualified ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					p.elementState = 20;
					result = cursor.setupElement(2457, transform.markupType);
					continue;
				case 36:
					if( child == ElementInfo.NOELEMENT ) {
						if( cursor.hasLogger() )
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if( cursor.hasScrubContext() )
							cursor.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						continue;
					}
					if( child.elementKind != 2458 ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					if( !child.qualified ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					p.elementState = 20;
					result = cursor.setupElement(2458, transform.trackChangeType);
					continue;
				case 37:
					if( child == ElementInfo.NOELEMENT ) {
						if( cursor.hasLogger() )
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if( cursor.hasScrubContext() )
							cursor.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						continue;
					}
					if( child.elementKind != 2459 ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					if( !child.qualified ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					p.elementState = 20;
					result = cursor.setupElement(2459, transform.markupType);
					continue;
				// States 38 and 39 go back to 14 with the count from saveCount3 when the kind
				// differs. States 40 and 41 instead hand such a child to invalidElement.
				case 38:
					if( child.elementKind != 2460 ) {
						p.elementIndex = p.saveCount3;
						p.elementState = 14;
						continue;
					}
					if( child == ElementInfo.NOELEMENT ) {
						if( cursor.hasLogger() )
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if( cursor.hasScrubContext() )
							cursor.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						continue;
					}
					if( child.elementKind != 2460 ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					if( !child.qualified ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					p.elementState = 14;
					result = cursor.setupElement(2460, transform.runTrackChangeType);
					continue;
				case 39:
					if( child.elementKind != 2461 ) {
						p.elementIndex = p.saveCount3;
						p.elementState = 14;
						continue;
					}
					if( child == ElementInfo.NOELEMENT ) {
						if( cursor.hasLogger() )
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if( cursor.hasScrubContext() )
							cursor.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						continue;
					}
					if( child.elementKind != 2461 ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					if( !child.qualified ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					p.elementState = 14;
					result = cursor.setupElement(2461, transform.runTrackChangeType);
					continue;
				case 40:
					if( child == ElementInfo.NOELEMENT ) {
						if( cursor.hasLogger() )
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if( cursor.hasScrubContext() )
							cursor.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						continue;
					}
					if( child.elementKind != 2462 ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					if( !child.qualified ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					p.elementState = 14;
					result = cursor.setupElement(2462, transform.runTrackChangeType);
					continue;
				case 41:
					if( child == ElementInfo.NOELEMENT ) {
						if( cursor.hasLogger() )
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if( cursor.hasScrubContext() )
							cursor.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						continue;
					}
					if( child.elementKind != 2463 ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					if( !child.qualified ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					p.elementState = 14;
					result = cursor.setupElement(2463, transform.runTrackChangeType);
					continue;
				// State 42 opens the math choice of 4464 and 4465. It saves the group count in
				// saveCount3 and counts math children from zero.
				case 42:
					p.saveCount3 = p.elementIndex;
					p.elementIndex = 0;
					p.elementState = 44;
					continue;
				case 43:
					p.elementIndex++;
				case 44:
					p.elementState = stateAfterMath(cursor, child);
					continue;
				case 45:
					if( child == ElementInfo.NOELEMENT ) {
						if( cursor.hasLogger() )
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if( cursor.hasScrubContext() )
							cursor.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						continue;
					}
					if( child.elementKind != 4464 ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					if( !child.qualified ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					// Resuming in 43 counts this math child and dispatches the next one through
					// stateAfterMath.
					p.elementState = 43;
					// The math type and name come from a foreign schema and are looked up on first use.
					if( transform.oMathParaType == null )
						transform.oMathParaType = cursor.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math",
							"CT_OMathPara");
					// null and -1 mean "not yet looked up". Each lookup runs once per transform,
					// and the result is then shared by every handler that uses that transform.
					if( transform.oMathParaNameId == -1 )
						transform.oMathParaNameId = cursor.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math",
							"oMathPara");
					result = cursor.setupElement(transform.oMathParaNameId, transform.oMathParaType);
					continue;
				case 46:
					if( child == ElementInfo.NOELEMENT ) {
						if( cursor.hasLogger() )
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if( cursor.hasScrubContext() )
							cursor.getScrubContext().hasInvalidXML = true;
						p.elementState = 0;
						continue;
					}
					if( child.elementKind != 4465 ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					if( !child.qualified ) {
						child = cursor.invalidElement(child, 33457, 33458, 33459);
						continue;
					}
					p.elementState = 43;
					// Same lazy lookup as in state 45, for the oMath type and name id.
					if( transform.oMathType == null )
						transform.oMathType = cursor.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math",
							"CT_OMath");
					if( transform.oMathNameId == -1 )
						transform.oMathNameId = cursor.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math",
							"oMath");
					result = cursor.setupElement(transform.oMathNameId, transform.oMathType);
					continue;
				// Any unlisted state is reset to 0 on the current level, the same entry as p, so
				// the child is then handled by state 0.
				default:
					cursor.levels[cursor.elementLevel].elementState = 0;
					continue;
			}
			// Start of the content: begin the sequence at state 4.
			p.saveCount1 = p.elementIndex;
			// Reached only from states 1 and 2. Zeroing the index and moving to 4 makes the
			// current child the first one dispatched by stateAfterChild.
			p.elementIndex = 0;
			p.elementState = 4;
		}
		// 0 means there are no more children: the parent is empty, nothing was read, or the
		// content ended. Any other value is what setupElement returned for the accepted child.
		return result;
	}

	/** Returns the state that handles the given child at the top of the sequence.
	*/
	private int stateAfterChild(XmlCursor cursor, ElementInfo child)   throws IOException
    {
		// Top-level dispatch. 2437 and 2438 go to their single-element states, and 2439 and 2440
		// open their runs at 7 and 10. Every member of the repeating group goes to 13, and any
		// other kind goes to 0, where it is treated as invalid. The cursor argument plays no part.
		switch( child.elementKind ) {
			case 2437:
				return 5;
			case 2438:
				return 6;
			case 2439:
				return 7;
			case 2440:
				return 10;
			case 2441:
			case 2442:
			case 2443:
			case 2444:
			case 2445:
			case 2446:
			case 2447:
			case 2448:
			case 2449:
			case 2450:
			case 2451:
			case 2452:
			case 2453:
			case 2454:
			case 2455:
			case 2456:
			case 2457:
			case 2458:
			case 2459:
			case 2460:
			case 2461:
			case 2462:
			case 2463:
			case 4464:
			case 4465:
				return 13;
			default:
			return 0;
		}
	}

	/** Returns the state that handles the given child inside the repeating choice.
	*/
	private int stateAfterRepeat(XmlCursor cursor, ElementInfo child)   throws IOException
    {
		// Dispatch inside the repeating group. 2441 to 2443 and 2460 to 2463 get their own states,
		// 2444 to 2459 open the nested choice at 19, and the math kinds open 42. Anything else
		// goes to 3, leaving the group.
		switch( child.elementKind ) {
			case 2441:
				return 16;
			case 2442:
				return 17;
			case 2443:
				return 18;
			case 2444:
			case 2445:
			case 2446:
			case 2447:
			case 2448:
			case 2449:
			case 2450:
			case 2451:
			case 2452:
			case 2453:
			case 2454:
			case 2455:
			case 2456:
			case 2457:
			case 2458:
			case 2459:
				return 19;
			case 2460:
				return 38;
			case 2461:
				return 39;
			case 2462:
				return 40;
			case 2463:
				return 41;
			case 4464:
			case 4465:
				return 42;
			default:
			return 3;
		}
	}

	/** Returns the state that handles the given child inside the nested choice.
	*/
	private int stateAfterSequence(XmlCursor cursor, ElementInfo child)   throws IOException
    {
		// Dispatch inside the nested choice. Each of the sixteen kinds from 2444 to 2459 has its
		// own state, from 22 to 37 in order, and anything else goes back to 14 in the repeating
		// group.
		switch( child.elementKind ) {
			case 2444:
				return 22;
			case 2445:
				return 23;
			case 2446:
				return 24;
			case 2447:
				return 25;
			case 2448:
				return 26;
			case 2449:
				return 27;
			case 2450:
				return 28;
			case 2451:
				return 29;
			case 2452:
				return 30;
			case 2453:
				return 31;
			case 2454:
				return 32;
			case 2455:
				return 33;
			case 2456:
				return 34;
			case 2457:
				return 35;
			case 2458:
				return 36;
			case 2459:
				return 37;
			default:
			return 14;
		}
	}

	/** Returns the state that handles the given math child.
	*/
	private int stateAfterMath(XmlCursor cursor, ElementInfo child)   throws IOException
    {
		// Dispatch inside the math choice. 4464 goes to 45 and 4465 to 46, and any other kind goes
		// back to 14 in the repeating group.
		switch( child.elementKind ) {
			case 4464:
				return 45;
			case 4465:
				return 46;
			default:
			return 14;
		}
	}
}
