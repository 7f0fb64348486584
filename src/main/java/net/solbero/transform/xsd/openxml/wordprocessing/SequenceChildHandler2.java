/*
 * Parses a wordprocessing element that has no attributes of its own and whose children each get at
 * most one chance, in a fixed order. moveNextChild reads one child per call and moves the level's
 * elementState forward, handing an accepted child to one of the owner's handlers through
 * setupElement. The state lives in the level's ParseState, so each call resumes after the child
 * accepted last. sendEvent stores the cursor and passes the element to the wordprocessing handler
 * or the cursor's generic listener. write rebuilds the element name and prefix and leaves it with
 * an empty attribute list.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.StreamState;

/**
Handles an element whose content is a sequence of optional child elements, each accepted
only in its fixed place in the sequence.
*/
@SuppressWarnings("all")
public final class SequenceChildHandler2
	implements Cloneable, CursorState
{
	/**
	 * unbind only rewrites the element while pending is true, and readData sets it back to false.
	 */
	public boolean pending, modified;
	private boolean active = false;
	public XmlCursor context;
	/**
	 * Supplies the child handlers passed to setupElement in moveNextChild; null when built with
	 * the no-argument constructor.
	 */
	final MsooxWordProcessingTransform owner;

	public SequenceChildHandler2(MsooxWordProcessingTransform _owner)
	{
		owner = _owner;
	}

	public SequenceChildHandler2()
	{
		owner = null;
	}

	public final void readData(XmlCursor ctx)
		throws IOException
	{
		pending = false;
	}

	public boolean isModified()
	{
		return modified;
	}

	public final void unbind()
		throws IOException
	{
		// Without a pending change the element is left exactly as it was read.
		if(!pending) return;
		pending = false;
		XmlCursor ctx = context;
		ElementInfo e = ctx.levels[ctx.elementLevel].element;
		ElementInfo element = ctx.levels[ctx.elementLevel].element;

		// Protect the buffer
		ctx.protectBuffer(e.buf);

		// Write the element
		writeAttributes(ctx, element, e);
	}

	/**
	Fill the given element with its name, namespace prefix and the attributes of this one.
	*/
	public final void write(TransformLookup rrs, NamespaceResolver sns, XmlNamespace dns, String lname, ElementInfo element)
		throws IOException
	{
		element.reset();
		element.elementOffset = 0;
		element.buf.append(lname);
		int a = element.buf.length();
		element.elementLength = a - 0;
		element.elementNamespace = dns;
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		}
		else {
			String prefix = element.mapNamespace(element.elementNamespace, sns);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeAttributes(rrs, sns, element);
	}

	public final void writeAttributes(TransformLookup rrs, NamespaceResolver sns, ElementInfo element)
		throws IOException {
		element.modified = true;
		// Only the count is reset, so a rewritten element ends with no attributes and its buffer
		// holds just the name and prefix from write.
		element.attributeCount = 0;
	}

	
	public final Object clone() {
		try {
			SequenceChildHandler2 e = (SequenceChildHandler2) super.clone();
			// Clearing the cursor means a clone must pass through sendEvent before unbind or
			// resolveRef, which both use the stored context.
			e.context = null;
			return e;
		} catch (CloneNotSupportedException ex) { throw new Error("Can't happen???"); }
	}
	
	public void setVariables(XmlCursor ctx)
		throws IOException
	{
	}

	public final void sendEvent(XmlCursor ctx)
		throws IOException
	{
		context = ctx;
		ParseState level = ctx.levels[ctx.elementLevel];
		// The same namespace lookup is repeated in sendEndEvent, so start and end events go to the
		// same kind of target.
		ElementEventListener eventHandler = ctx.getEventHandler(
			XmlNamespace.openxml_wordprocessing);
		if(eventHandler != null) {
			((WordprocessingHandler) eventHandler).handle(level.elementId, level.element, this);
			// Recorded only when the wordprocessing handler took the start event.
			level.namespaceHandler = eventHandler;
		} else {
			ctx.eventHandler.startElement(level.element);
		}
	}

	public final void sendEndEvent(XmlCursor ctx)
		throws IOException
	{
		ParseState level = ctx.levels[ctx.elementLevel];
		ElementEventListener eventHandler = ctx.getEventHandler(
			XmlNamespace.openxml_wordprocessing);
		if(eventHandler != null) {
			((WordprocessingHandler) eventHandler).afterSequenceChildHandler2(level.elementId, level.element);
		} else {
			ctx.eventHandler.endElement(level.element);
		}
	}

	public boolean resolveRef(XmlCursor ctx, int levelIndex, StreamState attribute)
		throws IOException
	{
		XmlCursor context = this.context;

		this.context = context;
		// Reactivates the cursor saved by sendEvent and always reports false.
		this.context.makeActive();

		return false;
	}

	/**
	Move to the next child.  This reads the current element and chooses which next
	state to assume.
	*/
	public final int moveNextChild(XmlCursor ctx)
		throws IOException
	{
		// Holds the call's result; the loop below keeps running while it is negative, and it
		// becomes 0 at end of content or the value returned by setupElement.
		int _temp_int = -1;
		// elementState and elementIndex live in this level's ParseState, so the position in the
		// sequence carries over between calls for the same element.
		ParseState state = ctx.levels[ctx.elementLevel];

		// Handle empty elements
		if(ctx.levels[ctx.elementLevel-1].element.elementEmpty) return 0;

		// Read the child element
		ElementInfo e = ctx.readElementWithMC(owner, false, 33457, 33458, 33459);
		// A null read returns 0 at once and leaves the sequence state untouched.
		if(e == null) return 0;
		state.inPreorder = false;

		// Step through the states until a child is set up or the content ends
		while(_temp_int < 0) {
			// Each pass tests the current e against one state; a non-match moves to the next state
			// and retests the same e, so an element skips past every absent child before it.
			// Example from state 1 with kind 2913: recovery is set, 2913 is not 2542 so state 4,
			// not 2912 so state 5, match so state 6 and setupElement(2913, kind2913Handler) runs.
			switch(state.elementState) {
				case 0:
					// Invalid content
					if(e != ElementInfo.NOELEMENT) {
						// In state 0 any further element is out of place, even a kind that appears
						// earlier in the sequence; invalidElement supplies the next e and state 0
						// tests that again.
						e = ctx.invalidElement(e, 33457, 33458, 33459);
						continue;
					}

					// End of this element's content
					_temp_int = 0;
					// Only the end marker gets here, so the loop ends and 0 is returned.
					continue;

				// Only state 1 sets the recovery fields before reaching the first-child test after
				// the switch; states 2 and 3 go straight to that test.
				case 1:
					// Set up error recovery
					state.recoveryState = 2;
					state.recoveryIndex = 0;
					break;

				case 2:
				case 3:
					break;

				case 4:
					// If not matched, skip to the next optional child
					if(e.elementKind != 2912) {
						state.elementIndex = state.saveCount2;
						state.elementState = 5;
						continue;
					}
					if(e == ElementInfo.NOELEMENT) {
						// The warning carries the cursor's full path, and a scrub context, if
						// present, is marked as holding invalid XML before the state drops to 0.
						if(ctx.hasLogger()) ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
						if(ctx.hasScrubContext()) ctx.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
						continue;
					}
					if(e.elementKind != 2912) {
						e = ctx.invalidElement(e, 33457, 33458, 33459);
						continue;
					}
					// A matching but unqualified element goes to invalidElement and the state
					// stays at 4, so the replacement is tested against 2912 again.
					if(!e.qualified) {
						e = ctx.invalidElement(e, 33457, 33458, 33459);
						continue;
					}
					// The state moves on before setupElement, so the next call resumes after 2912;
					// if setupElement returns a negative value, the loop retests the same e at
					// state 5.
					state.elementState = 5;
					_temp_int = ctx.setupElement(2912, owner.kind2912Handler);
					continue;

				case 5:
					if(e.elementKind != 2913) {
						state.elementIndex = state.saveCount2;
						state.elementState = 6;
						continue;
					}
					if(e == ElementInfo.NOELEMENT) {
						if(ctx.hasLogger()) ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
						if(ctx.hasScrubContext()) ctx.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
						continue;
					}
					if(e.elementKind != 2913) {
						e = ctx.invalidElement(e, 33457, 33458, 33459);
						continue;
					}
					if(!e.qualified) {
						e = ctx.invalidElement(e, 33457, 33458, 33459);
						continue;
					}
					state.elementState = 6;
					_temp_int = ctx.setupElement(2913, owner.kind2913Handler);
					continue;

				case 6:
					if(e.elementKind != 2914) {
						state.elementIndex = state.saveCount2;
						state.elementState = 7;
						continue;
					}
					if(e == ElementInfo.NOELEMENT) {
						if(ctx.hasLogger()) ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
						if(ctx.hasScrubContext()) ctx.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
						continue;
					}
					if(e.elementKind != 2914) {
						e = ctx.invalidElement(e, 33457, 33458, 33459);
						continue;
					}
					if(!e.qualified) {
						e = ctx.invalidElement(e, 33457, 33458, 33459);
						continue;
					}
					state.elementState = 7;
					_temp_int = ctx.setupElement(2914, owner.kind2914Handler);
					continue;

				case 7:
					// Kind 2431 sits between 2914 and 2915 here; the order follows the case
					// numbers, not the kind values.
					if(e.elementKind != 2431) {
						state.elementIndex = state.saveCount2;
						state.elementState = 8;
						continue;
					}
					if(e == ElementInfo.NOELEMENT) {
						if(ctx.hasLogger()) ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
						if(ctx.hasScrubContext()) ctx.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
						continue;
					}
					if(e.elementKind != 2431) {
						e = ctx.invalidElement(e, 33457, 33458, 33459);
						continue;
					}
					if(!e.qualified) {
						e = ctx.invalidElement(e, 33457, 33458, 33459);
						continue;
					}
					state.elementState = 8;
					_temp_int = ctx.setupElement(2431, owner.kind2431Handler);
					continue;

				case 8:
					if(e.elementKind != 2915) {
						state.elementIndex = state.saveCount2;
						state.elementState = 9;
						continue;
					}
					if(e == ElementInfo.NOELEMENT) {
						if(ctx.hasLogger()) ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
						if(ctx.hasScrubContext()) ctx.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
						continue;
					}
					if(e.elementKind != 2915) {
						e = ctx.invalidElement(e, 33457, 33458, 33459);
						continue;
					}
					if(!e.qualified) {
						e = ctx.invalidElement(e, 33457, 33458, 33459);
						continue;
					}
					state.elementState = 9;
					_temp_int = ctx.setupElement(2915, owner.kind2915Handler);
					continue;

				case 9:
					// Likewise 2520 is checked after 2915 and before 2916, which is the order
					// children must appear in.
					if(e.elementKind != 2520) {
						state.elementIndex = state.saveCount2;
						state.elementState = 10;
						continue;
					}
					if(e == ElementInfo.NOELEMENT) {
						if(ctx.hasLogger()) ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
						if(ctx.hasScrubContext()) ctx.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
						continue;
					}
					if(e.elementKind != 2520) {
						e = ctx.invalidElement(e, 33457, 33458, 33459);
						continue;
					}
					if(!e.qualified) {
						e = ctx.invalidElement(e, 33457, 33458, 33459);
						continue;
					}
					state.elementState = 10;
					_temp_int = ctx.setupElement(2520, owner.kind2520Handler);
					continue;

				case 10:
					if(e.elementKind != 2916) {
						state.elementIndex = state.saveCount2;
						state.elementState = 11;
						continue;
					}
					if(e == ElementInfo.NOELEMENT) {
						if(ctx.hasLogger()) ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
						if(ctx.hasScrubContext()) ctx.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
						continue;
					}
					if(e.elementKind != 2916) {
						e = ctx.invalidElement(e, 33457, 33458, 33459);
						continue;
					}
					if(!e.qualified) {
						e = ctx.invalidElement(e, 33457, 33458, 33459);
						continue;
					}
					state.elementState = 11;
					// States 10, 13 and 15 share the owner's commonHandler for kinds 2916, 2918
					// and 2919; every other accepted kind has its own handler field.
					_temp_int = ctx.setupElement(2916, owner.commonHandler);
					continue;

				case 11:
					if(e.elementKind != 2917) {
						state.elementIndex = state.saveCount2;
						state.elementState = 12;
						continue;
					}
					if(e == ElementInfo.NOELEMENT) {
						if(ctx.hasLogger()) ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
						if(ctx.hasScrubContext()) ctx.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
						continue;
					}
					if(e.elementKind != 2917) {
						e = ctx.invalidElement(e, 33457, 33458, 33459);
						continue;
					}
					if(!e.qualified) {
						e = ctx.invalidElement(e, 33457, 33458, 33459);
						continue;
					}
					state.elementState = 12;
					_temp_int = ctx.setupElement(2917, owner.kind2917Handler);
					continue;

				case 12:
					if(e.elementKind != 2537) {
						state.elementIndex = state.saveCount2;
						state.elementState = 13;
						continue;
					}
					if(e == ElementInfo.NOELEMENT) {
						if(ctx.hasLogger()) ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
						if(ctx.hasScrubContext()) ctx.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
						continue;
					}
					if(e.elementKind != 2537) {
						e = ctx.invalidElement(e, 33457, 33458, 33459);
						continue;
					}
					if(!e.qualified) {
						e = ctx.invalidElement(e, 33457, 33458, 33459);
						continue;
					}
					state.elementState = 13;
					_temp_int = ctx.setupElement(2537, owner.kind2537Handler);
					continue;

				case 13:
					if(e.elementKind != 2918) {
						state.elementIndex = state.saveCount2;
						state.elementState = 14;
						continue;
					}
					if(e == ElementInfo.NOELEMENT) {
						if(ctx.hasLogger()) ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
						if(ctx.hasScrubContext()) ctx.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
						continue;
					}
					if(e.elementKind != 2918) {
						e = ctx.invalidElement(e, 33457, 33458, 33459);
						continue;
					}
					if(!e.qualified) {
						e = ctx.invalidElement(e, 33457, 33458, 33459);
						continue;
					}
					state.elementState = 14;
					_temp_int = ctx.setupElement(2918, owner.commonHandler);
					continue;

				case 14:
					if(e.elementKind != 2726) {
						state.elementIndex = state.saveCount2;
						state.elementState = 15;
						continue;
					}
					if(e == ElementInfo.NOELEMENT) {
						if(ctx.hasLogger()) ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
						if(ctx.hasScrubContext()) ctx.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
						continue;
					}
					if(e.elementKind != 2726) {
						e = ctx.invalidElement(e, 33457, 33458, 33459);
						continue;
					}
					if(!e.qualified) {
						e = ctx.invalidElement(e, 33457, 33458, 33459);
						continue;
					}
					state.elementState = 15;
					_temp_int = ctx.setupElement(2726, owner.kind2726Handler);
					continue;

				case 15:
					if(e.elementKind != 2919) {
						state.elementIndex = state.saveCount2;
						state.elementState = 16;
						continue;
					}
					if(e == ElementInfo.NOELEMENT) {
						if(ctx.hasLogger()) ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
						if(ctx.hasScrubContext()) ctx.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
						continue;
					}
					if(e.elementKind != 2919) {
						e = ctx.invalidElement(e, 33457, 33458, 33459);
						continue;
					}
					if(!e.qualified) {
						e = ctx.invalidElement(e, 33457, 33458, 33459);
						continue;
					}
					state.elementState = 16;
					_temp_int = ctx.setupElement(2919, owner.commonHandler);
					continue;

				case 16:
					if(e.elementKind != 2920) {
						state.elementIndex = state.saveCount2;
						// The last child in the sequence; when it is absent the sequence is
						// complete and state 0 either ends the content or rejects what follows.
						state.elementState = 0;
						continue;
					}
					if(e == ElementInfo.NOELEMENT) {
						if(ctx.hasLogger()) ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
						if(ctx.hasScrubContext()) ctx.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
						continue;
					}
					if(e.elementKind != 2920) {
						e = ctx.invalidElement(e, 33457, 33458, 33459);
						continue;
					}
					if(!e.qualified) {
						e = ctx.invalidElement(e, 33457, 33458, 33459);
						continue;
					}
					// After 2920 the state returns to 0, so the next call accepts only the end of
					// content.
					state.elementState = 0;
					_temp_int = ctx.setupElement(2920, owner.kind2920Handler);
					continue;

				default:
					// Set the state to :start
					ctx.levels[ctx.elementLevel].elementState = 0;
					// An unknown state restarts at state 0, which treats any pending element as
					// invalid rather than resuming the sequence.
					continue;
			}

			// First child of the sequence, reached from states 1 to 3
			if(e.elementKind != 2542) {
				// Whether this test fails or passes, the state becomes 4, so a later 2542 can no
				// longer be accepted within this element.
				state.elementIndex = state.saveCount2;
				state.elementState = 4;
				continue;
			}
			if(e == ElementInfo.NOELEMENT) {
				if(ctx.hasLogger()) ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
				if(ctx.hasScrubContext()) ctx.getScrubContext().hasInvalidXML = true;
				state.elementState = 0;
				continue;
			}
			if(e.elementKind != 2542) {
				e = ctx.invalidElement(e, 33457, 33458, 33459);
				continue;
			}
			if(!e.qualified) {
				e = ctx.invalidElement(e, 33457, 33458, 33459);
				continue;
			}
			state.elementState = 4;
			// No continue follows, but the while test ends the loop once setupElement has returned
			// 0 or more.
			_temp_int = ctx.setupElement(2542, owner.kind2542Handler);
		}
		// Either the setupElement result for the accepted child or 0 at end of content.
		return _temp_int;
	}
}
