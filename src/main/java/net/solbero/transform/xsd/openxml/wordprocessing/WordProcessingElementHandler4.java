/*
 * Walks and validates the children of one WordprocessingML element, whose content is an optional
 * ordered run of four preamble children, then a counted group of property children in any order
 * and with repeats, then one optional closing child. moveNextChild drives a state machine kept in
 * the cursor's current ParseState: each call reads one child, accepts it and sets it up with a
 * handler from the owning transform, or sends it to the cursor's invalid-element recovery.
 * sendEvent binds the handler to the cursor and forwards start events either to a listener
 * registered for the wordprocessing namespace or to the cursor's generic handler, and sendEndEvent
 * does the same for end events. unbind and resolveRef act on the cursor bound by sendEvent, so
 * they need sendEvent to have run first, and clones start unbound. write lays out an element's
 * name and prefix in its buffer and then marks it modified with no attributes, which is the same
 * step unbind applies to the current element.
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

/**
 * The walk's progress lives in the cursor's ParseState for the level, not in fields of this
 * object; the fields hold only the bound cursor and the unbind and modified flags.
 */
public final class WordProcessingElementHandler4 implements Cloneable,CursorState {

	private boolean initialized = false;

	/**
	 * Supplies the handlers passed to setupElement and is handed to readElementWithMC;
	 * moveNextChild dereferences it, so it must not be null there.
	 */
	final MsooxWordProcessingTransform transform;
	/**
	 * The cursor most recently passed to sendEvent. unbind and resolveRef read it without a null
	 * check, and clone clears it.
	 */
	public XmlCursor context;

	/**
	 * Public so other code can arm it. readData and unbind both clear it, and unbind does its work
	 * only while it is true.
	 */
	public boolean pendingUnbind;
	public boolean modified;

	//constructors

	public WordProcessingElementHandler4(MsooxWordProcessingTransform transform) {
		// Binds the handler to the transform whose handler set moveNextChild uses for accepted
		// children.
		this.transform=transform;
	}

	/**
	 * Leaves transform null. moveNextChild reads handlers from it, so an instance built this way
	 * suits only uses that never walk children.
	 */
	public WordProcessingElementHandler4() {
		this.transform=null;
	}

	//CursorState Interface

	@Override
	public final void readData(XmlCursor cursor) throws IOException {

		// Reading fresh data drops any unbind request armed earlier, so a later unbind does
		// nothing until the flag is set again.
		pendingUnbind=false;

	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public final void unbind() throws IOException {

		// The flag is cleared before the work, so a repeat call, or a call after readData, returns
		// at once.
		if (!pendingUnbind) return;
		pendingUnbind=false;

		// Works on the element at the bound cursor's current level, so sendEvent must have set
		// context beforehand.
		XmlCursor cursor = context;
		ElementInfo element = cursor.levels[cursor.elementLevel].element;
		// Both reads fetch the same slot, so one ElementInfo is passed to beginElement both in the
		// resolver position and as the element to change.
		ElementInfo element1 = cursor.levels[cursor.elementLevel].element;
		// The element's buffer is passed to protectBuffer before the element is flagged as
		// modified.
		cursor.protectBuffer(element.buf);
		beginElement(cursor,element1,element);

	}

	@Override
	public final void write(TransformLookup transformLookup,NamespaceResolver prefixLookup,XmlNamespace namespace,String localName,ElementInfo element) throws IOException {

		// reset must come first. The name is laid out from offset 0 and elementLength is read back
		// from buf.length(), so the two agree only when the buffer starts out empty.
		element.reset();
		element.elementOffset=0;
		element.buf.append(localName);
		element.elementLength=element.buf.length();
		element.elementNamespace=namespace;
		// An element in the default namespace is written without a prefix, and a prefixLength of 0
		// stands for that case.
		if (element.elementNamespace==element.defaultNamespace)
			element.prefixLength=0;
		else {
			// Otherwise the prefix is stored in the same buffer right after the local name. For
			// localName "rPr" and prefix "w", the buffer reads "rPrw", with elementLength 3,
			// prefixOffset 3 and prefixLength 1.
			String prefix=element.mapNamespace(element.elementNamespace,prefixLookup);
			element.prefixOffset=element.buf.length();
			element.buf.append(prefix);
			element.prefixLength=element.buf.length()-element.prefixOffset;
		}

		// Ends the same way unbind does: the element is flagged as changed and its attributes are
		// dropped.
		beginElement(transformLookup,prefixLookup,element);

	}

	public final void beginElement(TransformLookup transformLookup,NamespaceResolver prefixLookup,ElementInfo element) throws IOException {

		// The element is flagged as changed and its attribute count is set to zero, so any
		// attributes it held before are no longer counted.
		element.modified=true;

		element.attributeCount=0;

	}

	//Clonable Interface

	@Override
	public final Object clone() {
		// Shallow copy: the transform reference and the flags are copied as they are. context is
		// cleared, so the copy must be bound through sendEvent before unbind or resolveRef is
		// called on it.
		try {
			WordProcessingElementHandler4 handler=(WordProcessingElementHandler4)super.clone();
			handler.context=null;
			return handler;
		} catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so Object.clone cannot throw here. The catch exists
			// only to satisfy the checked exception.
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor cursor) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor cursor) throws IOException {

		// Binding the cursor here is what unbind and resolveRef rely on later.
		context=cursor;

		ParseState state = cursor.levels[cursor.elementLevel];
		// When a listener is registered for the wordprocessing namespace, it gets the typed
		// callback with this handler, which lets it reach context and pendingUnbind. Otherwise the
		// cursor's generic handler receives a plain start event.
		ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (eventHandler!=null) {
			((WordprocessingHandler)eventHandler).handle(state.elementId,state.element,this);
			// Stored on the level only when the typed path is taken. The generic path leaves
			// namespaceHandler as it was.
			state.namespaceHandler = eventHandler;
		} else
			cursor.eventHandler.startElement(state.element);

	}

	@Override
	public final void sendEndEvent(XmlCursor cursor) throws IOException {

		// Mirrors sendEvent but does not rebind context. The listener is looked up again instead
		// of being read back from namespaceHandler.
		ParseState state = cursor.levels[cursor.elementLevel];
		ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (eventHandler!=null) {
			((WordprocessingHandler)eventHandler).afterWordProcessingElementHandler4(state.elementId,state.element);
		} else
			cursor.eventHandler.endElement(state.element);

	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int index, StreamState stream) throws IOException {

		// reactivates the cursor this handler was last bound to
		context.makeActive();
		// The answer is false in every case, whatever index and stream hold. The call needs
		// sendEvent to have bound context first.
		return false;

	}


	/**
	 * Returns the result of setupElement for the next accepted child, or 0 when the parent has no
	 * more children. Between the read and the return it loops through state changes that consume
	 * no input, so one call may pass through several states. Example: an element of kind 2802
	 * arriving in state 10 moves to state 11, is accepted there, leaves state 9, and the value of
	 * setupElement is returned.
	 */
	@Override
	public final int moveNextChild(XmlCursor cursor) throws IOException {

		// A value of -1 means the outcome is not decided yet. The loop ends as soon as a case
		// stores zero or more, so a negative return from setupElement would keep it looping.
		int result = -1;

		// Everything that survives between calls is in this ParseState. elementState is the
		// position in the content model, elementIndex counts accepted property children, and
		// saveCount2 holds the index to restore when the property group is left.
		ParseState state=cursor.levels[cursor.elementLevel];

		// No more children

		if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) return 0;

		// Reads the next sibling with markup-compatibility handling, passing the transform and the
		// same three kind numbers that every invalidElement call receives. A null result means
		// nothing is left to read.
		ElementInfo element = cursor.readElementWithMC(transform, false, 33457,33458,33459);
		if (element==null) return 0;

		// inPreorder is cleared only once a child has really been read; the two early returns
		// leave it as it was.
		state.inPreorder=false;

		// Each continue re-enters the switch with the same element. Only the end-of-parent case
		// and the setupElement calls set result, so transitions that only change elementState
		// never read input.
		while (result<0) {
		switch (state.elementState) {

			// Terminal state. Any real element still present here is outside the content model, so
			// it goes to invalidElement and whatever comes back is examined again; only NOELEMENT
			// ends the walk with 0.
			case 0:

				// End of Parent Reached

				if (element!=ElementInfo.NOELEMENT) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				// Example: once the closing child is accepted in state 51, state is 0, and the
				// next call that reads NOELEMENT returns 0 here.
				result=0;
				continue;

			// Entry state. It records recovery state 2 and recovery index 0, then falls through
			// with no break into the preamble check.
			case 1:

				state.recoveryState=2;
				state.recoveryIndex=0;

			case 2:
			case 3:

				// A non-preamble element skips all four preamble slots and goes straight to the
				// property group through state 8. A preamble element falls through into case 4
				// without a break.
				if (!isPreambleElement(cursor,element)) {
					state.elementIndex=state.saveCount2;
					state.elementState=8;
					continue;
				}

			// States 4 to 7 accept the four preamble kinds in a fixed order, each at most once. A
			// match advances to the next slot and sets the child up with preambleHandler; a
			// mismatch moves on without using the element. Example: a first child of kind 2462
			// passes states 4 and 5 unused, is accepted in state 6, and leaves state 7.
			case 4:

				if (element.elementKind!=2460) {
					state.elementIndex=state.saveCount3;
					state.elementState=5;
					continue;
				}
				// End-of-input branch. It logs a warning that names the element's full path when a
				// logger exists, flags the scrub context as holding invalid XML when there is one,
				// and finishes in state 0. Every later accepting state repeats this branch.
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2460) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				// A matching kind must also be namespace-qualified. An unqualified one goes to
				// invalidElement, and the replacement is checked again in this same state.
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=5;
				// The state is advanced before setupElement, so the next call resumes after this
				// child instead of accepting the same kind again.
				result = cursor.setupElement(2460,transform.preambleHandler);
				continue;

			case 5:

				// Second preamble slot. An absent child here is simply skipped, since the element
				// moves on unused to state 6.
				if (element.elementKind!=2461) {
					state.elementIndex=state.saveCount3;
					state.elementState=6;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2461) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=6;
				result = cursor.setupElement(2461,transform.preambleHandler);
				continue;

			case 6:

				// Third preamble slot; a mismatch hands the same element to state 7.
				if (element.elementKind!=2462) {
					state.elementIndex=state.saveCount3;
					state.elementState=7;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2462) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=7;
				result = cursor.setupElement(2462,transform.preambleHandler);
				continue;

			case 7:

				// Last preamble slot. Its match and its mismatch both lead to state 8, so the
				// property group follows the preamble whatever was found.
				if (element.elementKind!=2463) {
					state.elementIndex=state.saveCount3;
					state.elementState=8;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2463) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=8;
				result = cursor.setupElement(2463,transform.preambleHandler);
				continue;

			// Enters the property group. The incoming elementIndex is saved in saveCount2 so that
			// leaving the group can restore it, and the count starts again at 0.
			case 8:

				state.saveCount2=state.elementIndex;
				state.elementIndex=0;
				state.elementState=10;
				continue;

			// Reached on the call after a property child was accepted, because states 11 to 50
			// leave state 9. elementIndex therefore equals the number of accepted properties.
			case 9:

				state.elementIndex=state.elementIndex+1;
				state.elementState=10;
				continue;

			// Dispatch state for the property group. It either ends the group, takes a Word 2010
			// element directly, or picks the accepting state from the element's kind.
			case 10:

				// Cap on the group. After 40 accepted properties elementIndex is 40, so state 51
				// examines the element even if it is yet another property. That element then falls
				// to state 0 and goes to invalidElement.
				if (state.elementIndex==40) {
					state.elementIndex=state.saveCount2;
					state.elementState=51;
					continue;
				}

				// A run property of the Word 2010 namespace (w14 text effects and OpenType
				// features) is set up with the type that namespace gives its element, and the
				// next child is picked again from its kind.
				if (element!=ElementInfo.NOELEMENT && element.qualified
						&& element.elementNamespace==XmlNamespace.ms_2010_word_wordml) {
					// The state stays 10 and no pass through state 9 happens, so these elements do
					// not count toward the cap of 40.
					state.elementState=10;
					result = cursor.setupElement(element.elementKind,
							cursor.getForeignTypeViaElement(XmlNamespace.ms_2010_word_wordml, element.name()));
					continue;
				}
				// nextState maps each of the 40 property kinds to its own state from 11 to 50. Any
				// kind outside that list leads to 51.
				state.elementState=nextState(cursor,element);

				continue;

			// States 11 to 50 each accept one property kind, set it up with the handler that
			// transform provides for it, and leave state 9 so the next call counts it. Here kind
			// 2802 is set up with stringType.
			case 11:

				// Within this method, state 11 is reached only through nextState for kind 2802, so
				// this branch is taken when invalidElement hands back a different element. That
				// element then leaves through state 9 with elementIndex taken from saveCount3.
				if (element.elementKind!=2802) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2802) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2802,transform.stringType);
				continue;

			// Kind 2803 is set up with fontsType.
			case 12:

				if (element.elementKind!=2803) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2803) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2803,transform.fontsType);
				continue;

			// Kinds 2804 to 2811, in states 13 to 20, all use commonHandler. These states differ
			// only in the kind they accept.
			case 13:

				if (element.elementKind!=2804) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2804) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2804,transform.commonHandler);
				continue;

			case 14:

				if (element.elementKind!=2805) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2805) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2805,transform.commonHandler);
				continue;

			case 15:

				if (element.elementKind!=2806) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2806) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2806,transform.commonHandler);
				continue;

			case 16:

				if (element.elementKind!=2807) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2807) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2807,transform.commonHandler);
				continue;

			case 17:

				if (element.elementKind!=2808) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2808) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2808,transform.commonHandler);
				continue;

			case 18:

				if (element.elementKind!=2809) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2809) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2809,transform.commonHandler);
				continue;

			case 19:

				if (element.elementKind!=2810) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2810) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2810,transform.commonHandler);
				continue;

			case 20:

				if (element.elementKind!=2811) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2811) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2811,transform.commonHandler);
				continue;

			// Kinds in this group are not contiguous. States 21 to 28 take kinds 2356, 2235, 2812,
			// 2813, 2814, 2530, 2815 and 2816, all with commonHandler.
			case 21:

				if (element.elementKind!=2356) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2356) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2356,transform.commonHandler);
				continue;

			case 22:

				if (element.elementKind!=2235) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2235) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2235,transform.commonHandler);
				continue;

			case 23:

				if (element.elementKind!=2812) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2812) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2812,transform.commonHandler);
				continue;

			case 24:

				if (element.elementKind!=2813) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2813) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2813,transform.commonHandler);
				continue;

			case 25:

				if (element.elementKind!=2814) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2814) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2814,transform.commonHandler);
				continue;

			case 26:

				if (element.elementKind!=2530) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2530) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2530,transform.commonHandler);
				continue;

			case 27:

				if (element.elementKind!=2815) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2815) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2815,transform.commonHandler);
				continue;

			case 28:

				if (element.elementKind!=2816) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2816) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2816,transform.commonHandler);
				continue;

			// Kind 2041 is set up with colorState, the first property in the group that uses a
			// dedicated handler after state 12.
			case 29:

				if (element.elementKind!=2041) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2041) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2041,transform.colorState);
				continue;

			// Kind 2531 uses signedTwipsMeasureType.
			case 30:

				if (element.elementKind!=2531) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2531) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2531,transform.signedTwipsMeasureType);
				continue;

			// Kind 2305 uses textScaleType.
			case 31:

				if (element.elementKind!=2305) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2305) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2305,transform.textScaleType);
				continue;

			// hpsMeasureType serves kind 2817 here and also kinds 2233, 2819 and 2820 in states 34
			// to 36.
			case 32:

				if (element.elementKind!=2817) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2817) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2817,transform.hpsMeasureType);
				continue;

			// Kind 2818 uses signedHpsMeasureType, which is a different handler from the one used
			// by the neighbouring states.
			case 33:

				if (element.elementKind!=2818) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2818) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2818,transform.signedHpsMeasureType);
				continue;

			case 34:

				if (element.elementKind!=2233) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2233) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2233,transform.hpsMeasureType);
				continue;

			case 35:

				if (element.elementKind!=2819) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2819) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2819,transform.hpsMeasureType);
				continue;

			case 36:

				if (element.elementKind!=2820) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2820) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2820,transform.hpsMeasureType);
				continue;

			case 37:

				if (element.elementKind!=2821) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2821) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2821,transform.highlightType);
				continue;

			// Kind 2822 uses underlineType.
			case 38:

				if (element.elementKind!=2822) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2822) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2822,transform.underlineType);
				continue;

			// Kind 2823 uses textEffectType.
			case 39:

				if (element.elementKind!=2823) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2823) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2823,transform.textEffectType);
				continue;

			// The state number 40 is not related to the cap of 40: the cap applies to
			// elementIndex, while this is a value of elementState. Kind 2824 uses borderType.
			case 40:

				if (element.elementKind!=2824) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2824) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2824,transform.borderType);
				continue;

			// Kind 2520 uses shdType.
			case 41:

				if (element.elementKind!=2520) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2520) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2520,transform.shdType);
				continue;

			// Kind 2825 uses fitTextType.
			case 42:

				if (element.elementKind!=2825) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2825) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2825,transform.fitTextType);
				continue;

			// Kind 2826 uses verticalAlignRunState.
			case 43:

				if (element.elementKind!=2826) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2826) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2826,transform.verticalAlignRunState);
				continue;

			// Kinds 2827 and 2786, in states 44 and 45, go back to commonHandler.
			case 44:

				if (element.elementKind!=2827) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2827) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2827,transform.commonHandler);
				continue;

			case 45:

				if (element.elementKind!=2786) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2786) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2786,transform.commonHandler);
				continue;

			// Kind 2828 uses emType.
			case 46:

				if (element.elementKind!=2828) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2828) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2828,transform.emType);
				continue;

			// Kind 2364 uses languageType.
			case 47:

				if (element.elementKind!=2364) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2364) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2364,transform.languageType);
				continue;

			// Kind 2829 uses eastAsianLayoutType.
			case 48:

				if (element.elementKind!=2829) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2829) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2829,transform.eastAsianLayoutType);
				continue;

			// States 49 and 50, for kinds 2830 and 2465, are the last property slots. Both use
			// commonHandler.
			case 49:

				if (element.elementKind!=2830) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2830) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2830,transform.commonHandler);
				continue;

			case 50:

				if (element.elementKind!=2465) {
					state.elementIndex=state.saveCount3;
					state.elementState=9;
					continue;
				}
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2465) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=9;
				result = cursor.setupElement(2465,transform.commonHandler);
				continue;

			// Optional closing child after the property group. A match and a mismatch both end in
			// state 0, so nothing may follow this child.
			case 51:

				if (element.elementKind!=2831) {
					// saveCount2 still holds the elementIndex that came in at state 8, so leaving
					// the group restores it. The unused element is then judged by state 0, which
					// ends the walk on NOELEMENT and rejects anything else.
					state.elementIndex=state.saveCount2;
					state.elementState=0;
					continue;
				}


				// Reached only when the kind already equals 2831. On NOELEMENT it logs the
				// element's path and flags the scrub context, then stops in state 0.
				if (element==ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML=true;
					state.elementState=0;
					continue;
				}
				if (element.elementKind!=2831) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}
				if (!element.qualified) {
					element=cursor.invalidElement(element,33457,33458,33459);
					continue;
				}

				state.elementState=0;
				// State 0 is set before setupElement, so the following call accepts only the end
				// of the parent.
				result = cursor.setupElement(2831,transform.paraRPrChangeType);
				continue;

			// An unknown state is reset to 0 through the same ParseState that state refers to, and
			// the element is then judged by the end-of-parent rule.
			default:
				cursor.levels[cursor.elementLevel].elementState=0;
			continue;

		}
		} // while

		return result;

	}

	/**
	 * Maps a property kind to the state that accepts it. Each kind appears once, so the order of
	 * the cases does not matter. Example: kind 2041 gives 29, whose setup uses colorState.
	 */
	private int nextState(XmlCursor cursor,ElementInfo element) throws IOException {
		switch (element.elementKind) {

			case 2802:
			return 11;

			case 2803:
			return 12;

			case 2804:
			return 13;

			case 2805:
			return 14;

			case 2806:
			return 15;

			case 2807:
			return 16;

			case 2808:
			return 17;

			case 2809:
			return 18;

			case 2810:
			return 19;

			case 2811:
			return 20;

			case 2356:
			return 21;

			case 2235:
			return 22;

			case 2812:
			return 23;

			case 2813:
			return 24;

			case 2814:
			return 25;

			case 2530:
			return 26;

			case 2815:
			return 27;

			case 2816:
			return 28;

			case 2041:
			return 29;

			case 2531:
			return 30;

			case 2305:
			return 31;

			case 2817:
			return 32;

			case 2818:
			return 33;

			case 2233:
			return 34;

			case 2819:
			return 35;

			case 2820:
			return 36;

			case 2821:
			return 37;

			case 2822:
			return 38;

			case 2823:
			return 39;

			case 2824:
			return 40;

			case 2520:
			return 41;

			case 2825:
			return 42;

			case 2826:
			return 43;

			case 2827:
			return 44;

			case 2786:
			return 45;

			case 2828:
			return 46;

			case 2364:
			return 47;

			case 2829:
			return 48;

			case 2830:
			return 49;

			case 2465:
			return 50;

		}
		// Every other kind, whether it is the closing kind 2831 or something unexpected, goes to
		// 51, where only 2831 is accepted.
		return 51;

	}

	/**
	 * True for the four kinds that states 4 to 7 accept, judged by kind alone. Qualification is
	 * checked later, inside those states.
	 */
	private boolean isPreambleElement(XmlCursor cursor,ElementInfo element) throws IOException {
		switch (element.elementKind) {

			case 2460:
			case 2461:
			case 2462:
			case 2463:

			return true;
		}
		return false;

	}

}
