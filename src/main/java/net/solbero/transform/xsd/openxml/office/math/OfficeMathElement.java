/*
 * Drives parsing and rewriting of one Office Math element through an XmlCursor. sendEvent saves
 * the cursor in context and routes the start event to the cursor's Office Math handler when one is
 * registered, else to its generic event handler; sendEndEvent routes the end event the same way.
 * moveNextChild advances a per-level state machine kept in ParseState.elementState, accepting each
 * allowed child kind in a fixed order and binding it to a type taken from the transform. unbind
 * and resolveRef use the cursor saved by sendEvent, so sendEvent must run on an instance before
 * either of them.
 */
package net.solbero.transform.xsd.openxml.office.math;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class OfficeMathElement implements Cloneable, CursorState {

	/**
	 * Supplies the child types handed to setupElement and the argument to readElementWithMC; the
	 * no-argument constructor leaves it null, so moveNextChild needs an instance built with a
	 * transform.
	 */
	final OfficeMathTransform transform;

	/**
	 * Gate for unbind: readData clears it, and unbind acts only while it is true.
	 */
	public boolean needsUnbind;
	
	public boolean modified;
	
	private boolean active = false;
	/**
	 * Cursor saved by sendEvent and read by unbind and resolveRef; clone resets it to null, so a
	 * copy has no cursor until its own sendEvent call.
	 */
	public XmlCursor context;

	public OfficeMathElement(OfficeMathTransform transform) {
		this.transform = transform;
	}

	public OfficeMathElement() {
		transform = null;
	}

	@Override
	final public void readData(XmlCursor cursor) throws IOException {
		
		// Reading only clears the unbind flag; nothing else is taken from the cursor.
		needsUnbind = false;

	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	final public void unbind() throws IOException {
		if (!needsUnbind)
			return;
		// Cleared before writing, so the rewrite below happens at most once until the flag is set
		// true again.
		needsUnbind = false;

		XmlCursor context = this.context;
		// Both locals read the same entry, the element at the saved cursor's current level, so
		// writeElement receives that element twice.
		ElementInfo element = context.levels[context.elementLevel].element;
		ElementInfo element1 = context.levels[context.elementLevel].element;

		context.protectBuffer(element.buf);

		writeElement(context, element1, element);

	}

	@Override
	final public void write(TransformLookup transformLookup,
			NamespaceResolver namespaceResolver,
			XmlNamespace elementNamespace, String name,
			ElementInfo element)
			throws IOException {

		// Rebuilds the element's text: the local name sits at offset 0 and, when a prefix is
		// needed, the prefix is appended right after it in the same buffer.
		element.reset();
		element.elementOffset = 0;
		element.buf.append(name);
		// Length is the whole buffer after the append, so it equals the name's length only if
		// reset left the buffer empty; for the name "oMath" that gives 5.
		element.elementLength = element.buf.length();
		element.elementNamespace = elementNamespace;

		// Reference comparison: an element in its default namespace is written with no prefix.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace,
					namespaceResolver);
			// The prefix starts where the name ends; with name "oMath" and mapped prefix "m",
			// prefixOffset is 5 and prefixLength is 6 - 5 = 1.
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		writeElement(transformLookup, namespaceResolver, element);
	}

	/**
	 * Changes only the ElementInfo it is given: it flags that element as modified and zeroes its
	 * attribute count, leaving the fields of this object untouched.
	 */
	final public void writeElement(TransformLookup transformLookup,
			NamespaceResolver namespaceResolver,
			ElementInfo element)
			throws IOException {

		element.modified = true;

		Object textBuffer = null;

		element.attributeCount = 0;
	}

	@Override
	public final Object clone() {
		try {
			// Shallow copy through Object.clone: transform and the flags carry over as they are,
			// while context is dropped so the copy never acts on the original's cursor.
			OfficeMathElement result = (OfficeMathElement) super
					.clone();
			result.context = null;
			return result;
		} catch (CloneNotSupportedException e) {
			// Not reachable in practice, because the class implements Cloneable and Object.clone
			// therefore does not throw here.
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor cursor) throws IOException {

	}

	@Override
	final public void sendEvent(XmlCursor cursor) throws IOException {

		// Saved for unbind, which takes no cursor, and for resolveRef, which uses this saved
		// cursor rather than its argument.
		context = cursor;
		ParseState state = cursor.levels[cursor.elementLevel];
		OfficeMathHandler namespaceEventHandler = (OfficeMathHandler) cursor.getEventHandler(XmlNamespace.openxml_office_math);

		// A registered Office Math handler takes over the start event and is recorded on the
		// level's state; without one the cursor's generic handler gets a plain startElement call.
		if (namespaceEventHandler != null) {
			namespaceEventHandler.readPart(state.elementId, state.element, this);
			state.namespaceHandler = namespaceEventHandler;
		} else {
			cursor.eventHandler.startElement(state.element);
		}
	}

	@Override
	final public void sendEndEvent(XmlCursor cursor) throws IOException {

		ParseState state = cursor.levels[cursor.elementLevel];

		// Mirrors sendEvent: the same handler lookup decides between the namespace handler's end
		// callback and the generic endElement.
		OfficeMathHandler namespaceEventHandler = (OfficeMathHandler) cursor.getEventHandler(XmlNamespace.openxml_office_math);

		if (namespaceEventHandler != null) {
			namespaceEventHandler.enterPart69(state.elementId, state.element);
		} else {
			cursor.eventHandler.endElement(state.element);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int symbol, StreamState streamState) throws IOException {
		 // Activates the cursor saved by sendEvent, not the cursor argument, and always reports
		 // false; symbol and streamState are not read.
		 XmlCursor localCursor = context;
		 context = localCursor;

		 context.makeActive();
		return false;
	}

	// Each state accepts one optional child in sequence; state 15 picks one of two alternative children.
	@Override
	final public int moveNextChild(XmlCursor cursor) throws IOException {

		// Returns 0 when the level has no more children to give, otherwise the first non-negative
		// value from setupElement for the accepted child. Each pass either advances elementState,
		// replaces element through invalidElement, or sets result, and the state persists in
		// ParseState so the next call resumes where this one stopped.
		ParseState state = cursor.levels[cursor.elementLevel];
		// An empty parent element has no children, so nothing is read and 0 is returned.
		if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
			return 0;
		// Null means nothing more to read and ends the call with 0, while NOELEMENT is a real
		// return value that the states below handle.
		ElementInfo element = cursor.readElementWithMC(transform, false, 16212, 16213, 16214);

		if (element == null)
			return 0;

		state.inPreorder = false;
		int result = -1;

		while (result < 0) {
			switch (state.elementState) {
			// State 0 accepts only the end of the child list: NOELEMENT yields 0, and any other
			// element is passed to invalidElement and its replacement is retested in state 0.
			case 0:
				if (element != ElementInfo.NOELEMENT) {
					element = cursor.invalidElement(element, 16212, 16213, 16214);
					break;
				}
				result = 0;
				break;
			case 1:
				{
				
				// Sets the recovery markers and then falls through, with no break, into the check
				// for kind 2194.
				state.recoveryState = 2;

								state.recoveryIndex = 0;
							}
			case 2:
			case 3:
				{

					// A kind that does not match this state's child rewinds elementIndex to
					// saveCount2 and moves on without consuming the element, which makes the child
					// optional; for example, in state 4 an element of kind 2197 skips states 4 and
					// 5, is accepted by state 6, which moves to 7 and binds ctOnOffType.
					if (element.elementKind != 2194) {
						state.elementIndex = state.saveCount2;

						state.elementState = 4;
						break;
					}

					// An end of children met here logs a warning with the full path, marks the
					// scrub context as holding invalid XML, and drops back to state 0, which then
					// returns 0 on the next pass.
					if (element == ElementInfo.NOELEMENT) {
						if (cursor.hasLogger())
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
						break;
					}

					if (element.elementKind != 2194) {
						element = cursor.invalidElement(element, 16212, 16213, 16214);
						break;
					}

					// An element of the right kind whose qualified flag is false is replaced
					// through invalidElement and retested in this same state.
					if (!element.qualified) {
						element = cursor.invalidElement(element, 16212, 16213, 16214);
						break;
					}
					// The state advances before setupElement, so a negative result keeps the loop
					// going with the next child state rather than repeating this one.
					state.elementState = 4;
					result = cursor.setupElement(2194, transform.ctStringType);
				}
				break;
			case 4:
				{

					if (element.elementKind != 2195) {
						state.elementIndex = state.saveCount2;

						state.elementState = 5;
						break;
					}

					if (element == ElementInfo.NOELEMENT) {
						if (cursor.hasLogger())
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
						break;
					}

					if (element.elementKind != 2195) {
						element = cursor.invalidElement(element, 16212, 16213, 16214);
						break;
					}

					if (!element.qualified) {
						element = cursor.invalidElement(element, 16212, 16213, 16214);
						break;
					}
					state.elementState = 5;
					result = cursor.setupElement(2195, transform.ctBreakBinType);
				}
				break;
			case 5:
				{

					if (element.elementKind != 2196) {
						state.elementIndex = state.saveCount2;

						state.elementState = 6;
						break;
					}

					if (element == ElementInfo.NOELEMENT) {
						if (cursor.hasLogger())
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
						break;
					}

					if (element.elementKind != 2196) {
						element = cursor.invalidElement(element, 16212, 16213, 16214);
						break;
					}

					if (!element.qualified) {
						element = cursor.invalidElement(element, 16212, 16213, 16214);
						break;
					}
					state.elementState = 6;
					result = cursor.setupElement(2196, transform.ctBreakBinSubType);
				}
				break;
			case 6:
				{

					if (element.elementKind != 2197) {
						state.elementIndex = state.saveCount2;

						state.elementState = 7;
						break;
					}

					if (element == ElementInfo.NOELEMENT) {
						if (cursor.hasLogger())
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
						break;
					}

					if (element.elementKind != 2197) {
						element = cursor.invalidElement(element, 16212, 16213, 16214);
						break;
					}

					if (!element.qualified) {
						element = cursor.invalidElement(element, 16212, 16213, 16214);
						break;
					}
					state.elementState = 7;
					result = cursor.setupElement(2197, transform.ctOnOffType);
				}
				break;
			case 7:
				{

					if (element.elementKind != 2198) {
						state.elementIndex = state.saveCount2;

						state.elementState = 8;
						break;
					}

					if (element == ElementInfo.NOELEMENT) {
						if (cursor.hasLogger())
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
						break;
					}

					if (element.elementKind != 2198) {
						element = cursor.invalidElement(element, 16212, 16213, 16214);
						break;
					}

					if (!element.qualified) {
						element = cursor.invalidElement(element, 16212, 16213, 16214);
						break;
					}
					state.elementState = 8;
					result = cursor.setupElement(2198, transform.ctOnOffType);
				}
				break;
			case 8:
				{

					if (element.elementKind != 2199) {
						state.elementIndex = state.saveCount2;

						state.elementState = 9;
						break;
					}

					if (element == ElementInfo.NOELEMENT) {
						if (cursor.hasLogger())
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
						break;
					}

					if (element.elementKind != 2199) {
						element = cursor.invalidElement(element, 16212, 16213, 16214);
						break;
					}

					if (!element.qualified) {
						element = cursor.invalidElement(element, 16212, 16213, 16214);
						break;
					}
					state.elementState = 9;
					// States 8, 9 and 11 through 14 bind ctTwipsMeasureType, while state 10 binds
					// ctOMathJcType to kind 2201.
					result = cursor.setupElement(2199, transform.ctTwipsMeasureType);
				}
				break;
			case 9:
				{

					if (element.elementKind != 2200) {
						state.elementIndex = state.saveCount2;

						state.elementState = 10;
						break;
					}

					if (element == ElementInfo.NOELEMENT) {
						if (cursor.hasLogger())
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
						break;
					}

					if (element.elementKind != 2200) {
						element = cursor.invalidElement(element, 16212, 16213, 16214);
						break;
					}

					if (!element.qualified) {
						element = cursor.invalidElement(element, 16212, 16213, 16214);
						break;
					}
					state.elementState = 10;
					result = cursor.setupElement(2200, transform.ctTwipsMeasureType);
				}
				break;
			case 10:
				{

					if (element.elementKind != 2201) {
						state.elementIndex = state.saveCount2;

						state.elementState = 11;
						break;
					}

					if (element == ElementInfo.NOELEMENT) {
						if (cursor.hasLogger())
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
						break;
					}

					if (element.elementKind != 2201) {
						element = cursor.invalidElement(element, 16212, 16213, 16214);
						break;
					}

					if (!element.qualified) {
						element = cursor.invalidElement(element, 16212, 16213, 16214);
						break;
					}
					state.elementState = 11;
					result = cursor.setupElement(2201, transform.ctOMathJcType);
				}
				break;
			case 11:
				{

					if (element.elementKind != 2202) {
						state.elementIndex = state.saveCount2;

						state.elementState = 12;
						break;
					}

					if (element == ElementInfo.NOELEMENT) {
						if (cursor.hasLogger())
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
						break;
					}

					if (element.elementKind != 2202) {
						element = cursor.invalidElement(element, 16212, 16213, 16214);
						break;
					}

					if (!element.qualified) {
						element = cursor.invalidElement(element, 16212, 16213, 16214);
						break;
					}
					state.elementState = 12;
					result = cursor.setupElement(2202, transform.ctTwipsMeasureType);
				}
				break;
			case 12:
				{

					if (element.elementKind != 2203) {
						state.elementIndex = state.saveCount2;

						state.elementState = 13;
						break;
					}

					if (element == ElementInfo.NOELEMENT) {
						if (cursor.hasLogger())
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
						break;
					}

					if (element.elementKind != 2203) {
						element = cursor.invalidElement(element, 16212, 16213, 16214);
						break;
					}

					if (!element.qualified) {
						element = cursor.invalidElement(element, 16212, 16213, 16214);
						break;
					}
					state.elementState = 13;
					result = cursor.setupElement(2203, transform.ctTwipsMeasureType);
				}
				break;
			case 13:
				{

					if (element.elementKind != 2204) {
						state.elementIndex = state.saveCount2;

						state.elementState = 14;
						break;
					}

					if (element == ElementInfo.NOELEMENT) {
						if (cursor.hasLogger())
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
						break;
					}

					if (element.elementKind != 2204) {
						element = cursor.invalidElement(element, 16212, 16213, 16214);
						break;
					}

					if (!element.qualified) {
						element = cursor.invalidElement(element, 16212, 16213, 16214);
						break;
					}
					state.elementState = 14;
					result = cursor.setupElement(2204, transform.ctTwipsMeasureType);
				}
				break;
			case 14:
				{

					if (element.elementKind != 2205) {
						state.elementIndex = state.saveCount2;

						state.elementState = 15;
						break;
					}

					if (element == ElementInfo.NOELEMENT) {
						if (cursor.hasLogger())
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
						break;
					}

					if (element.elementKind != 2205) {
						element = cursor.invalidElement(element, 16212, 16213, 16214);
						break;
					}

					if (!element.qualified) {
						element = cursor.invalidElement(element, 16212, 16213, 16214);
						break;
					}
					state.elementState = 15;
					// Whether kind 2205 is accepted or skipped, the machine reaches state 15, the
					// branch point.
					result = cursor.setupElement(2205, transform.ctTwipsMeasureType);
				}
				break;
			case 15:
				{
					// Branch point: kind 2206 goes to state 16, 2207 to 17, and any other kind
					// straight to 18, so at most one of the two alternatives is accepted; this
					// state consumes nothing.
					state.elementState = stateForKind(cursor, element);
				}
				break;
			// Optional kind 2208, reached after an alternative or when neither was present; a
			// mismatch moves on to 19.
			case 18:
					if (element.elementKind != 2208) {
					state.elementIndex = state.saveCount2;

					state.elementState = 19;
					break;
				}

					if (element == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					break;
				}

					if (element.elementKind != 2208) {
					element = cursor.invalidElement(element, 16212, 16213, 16214);
					break;
				}

					if (!element.qualified) {
					element = cursor.invalidElement(element, 16212, 16213, 16214);
					break;
				}
				state.elementState = 19;
				result = cursor.setupElement(2208, transform.ctLimLocType);				
				break;
			case 16:
					
					// Entered from state 15 when the element's kind was 2206; unlike the optional
					// states, a mismatch here is not skipped but sent to invalidElement and
					// retested in state 16.
					if (element == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					break;
			}
				
				if (element.elementKind != 2206) {
					element = cursor.invalidElement(element, 16212, 16213, 16214);
					break;
				}

					if (!element.qualified) {
					element = cursor.invalidElement(element, 16212, 16213, 16214);
					break;
				}
					state.elementState = 18;
					result = cursor.setupElement(2206, transform.ctTwipsMeasureType);				
					break;
			// Same handling as state 16 for the alternative kind 2207, which binds ctOnOffType;
			// both alternatives continue at state 18.
			case 17:
					if (element == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					break;
			}
					
					if (element.elementKind != 2207) {
					element = cursor.invalidElement(element, 16212, 16213, 16214);
					break;
				}
				
					if (!element.qualified) {
					element = cursor.invalidElement(element, 16212, 16213, 16214);
					break;
				}
					state.elementState = 18;
					result = cursor.setupElement(2207, transform.ctOnOffType);				
					break;	
					
			// The last optional child, kind 2209; whether it is present or not, the state returns
			// to 0, where only the end of children is accepted.
			case 19:
					if (element.elementKind != 2209) {
					state.elementIndex = state.saveCount2;

					state.elementState = 0;
					break;
				}

					if (element == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					break;
				}

					if (element.elementKind != 2209) {
					element = cursor.invalidElement(element, 16212, 16213, 16214);
					break;
				}

					if (!element.qualified) {
					element = cursor.invalidElement(element, 16212, 16213, 16214);
					break;
				}
					state.elementState = 0;
					result = cursor.setupElement(2209, transform.ctLimLocType);				
					
					break;
				
			// Any state number without a case returns to 0, and the loop then handles the same
			// element there.
			default:
				{

					cursor.levels[cursor.elementLevel].elementState = 0;
					break;
				}
			}
		}

		// Non-negative here, because the loop exits only once result is at least 0.
		return result;
	}

	/**
	 * Maps the element at the branch point to the state that accepts it; any kind other than the
	 * two alternatives skips to 18. The cursor argument is not read.
	 */
	private int stateForKind(XmlCursor cursor, ElementInfo element)
			throws IOException {
		switch (element.elementKind) {
		case 2206:
			return 16;
		case 2207:
			return 17;
		default:
			return 18;
		}
	}
	
}
