/*
 * Reads one office bibliography element whose children may be any of kinds 2024 through 2039, in
 * any order and any number of times. sendEvent binds the cursor and reports the start as a
 * conference to the namespace's BibliographyDefaultHandler, or to the cursor's generic handler
 * when none is registered. sendEndEvent reports the end the same way. moveNextChild keeps its
 * position between calls in the current level's ParseState (elementState, elementIndex,
 * saveCount2), so that level must belong to this element on every call. write and unbind rewrite
 * or flag the current element's ElementInfo.
 */
package net.solbero.transform.xsd.openxml.office.bibliography;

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

public final class BibliographySourceHandler implements Cloneable, CursorState {
	/**
	 * Gives moveNextChild the schema types for setupElement and the argument for
	 * readElementWithMC. The no-arg constructor leaves it null, and moveNextChild dereferences it,
	 * so reading children needs the other constructor.
	 */
	final OfficeBibliographyTransform transform;
	/**
	 * Set by sendEvent and nulled in clones; unbind and resolveRef dereference it, so they need
	 * sendEvent to have run on this instance first.
	 */
	public XmlCursor reader;
	/**
	 * Nothing in this class sets it to true; readData and unbind only clear it, and unbind does
	 * its work only while it is set.
	 */
	public boolean pending;
	/**
	 * Only read by isModified; it is separate from ElementInfo.modified, which markElementModified
	 * sets.
	 */
	public boolean modified;
	private boolean started = false;

	public BibliographySourceHandler(OfficeBibliographyTransform root){
		super();
		this.transform = root;
	}

	public BibliographySourceHandler(){
		super();
		this.transform = null;
	}

/**
     * Clears the pending flag.
     *
     * @param r the reader that supplies input events
     */
    @Override
    public final void readData(XmlCursor r) throws IOException {
        // The reader argument is not read; the only effect is that a following unbind returns at
        // once.
        pending = false;
    }


	@Override
	public boolean isModified() {
		return modified;
	}

    /**
     * If the pending flag is set, clears it and flags the current element as modified,
     * which will force it to be written back out during the next serialize operation.
     */
    @Override
    public final void unbind() throws IOException {
        // Returning here before touching reader means unbind does nothing on a handler that was
        // never bound, as long as pending is clear.
        if (!pending) {
            return;
        }
        pending = false;
        XmlCursor x = reader;
        // Takes the element at the cursor's current level, so the cursor must still be on this
        // element's level when unbind runs.
        ElementInfo info = x.levels[x.elementLevel].element;
        x.protectBuffer(info.buf);
        // The cursor is passed as the lookup, and info as both the resolver and the element;
        // markElementModified reads only info.
        markElementModified(x, info, info);
    }

    /**
     * Rewrites the element's name and namespace prefix into its buffer and marks it as modified.
     */
    @Override
    public final void write(TransformLookup lookups, NamespaceResolver resolver, XmlNamespace nsType, String ns_local_name, ElementInfo info) throws IOException {
	        info.reset();
	        // The name is written at offset 0 and its length is taken as the whole buffer length,
	        // so the name and the buffer agree only if reset leaves the buffer empty.
	        info.elementOffset = 0;
	        info.buf.append(ns_local_name);
	        info.elementLength = info.buf.length();
	        info.elementNamespace = nsType;
        // write and mark the namespace prefix
        if (info.elementNamespace == info.defaultNamespace) {
        	info.prefixLength = 0;
        } else {
        	String prefix = info.mapNamespace(info.elementNamespace, resolver);
        	info.prefixOffset = info.buf.length();
			info.buf.append(prefix);
			info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        // Marking also clears the attribute count, so a rewritten element keeps none of its
        // previous attributes.
        markElementModified(lookups, resolver, info);
    }

    /**
     * Marks the element as modified and clears its attributes.
     */
    public final void markElementModified(TransformLookup lookups, NamespaceResolver resolver, ElementInfo info) throws IOException {
            info.modified = true;
            // Zeroing attributeCount drops every recorded attribute of the element; this handler's
            // own modified field stays as it was, so isModified is not affected.
            info.attributeCount = 0;
    }



    /**
     * Clones this handler; the clone is not bound to a reader.
     *
     * @return the cloned handler
     */
    @Override
    public final Object clone() {
        BibliographySourceHandler n;
        try {
            // Object.clone makes a field-by-field copy: the clone shares transform and copies
            // pending, modified and started.
            n = (BibliographySourceHandler)super.clone();
        } catch (CloneNotSupportedException ex) {
            // Cannot be reached, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
        // The clone starts unbound; it needs sendEvent before unbind or resolveRef can use reader.
        n.reader = null;
        return n;
    }


	@Override
	public void setVariables(XmlCursor x) throws IOException {

	}


	@Override
	public final void sendEvent(XmlCursor r) throws IOException{

		// Binding the cursor here is what later lets unbind and resolveRef work.
		this.reader = r;
		ParseState pstate = r.levels[r.elementLevel];

		// A registered listener must be a BibliographyDefaultHandler, or the cast throws
		// ClassCastException.
		ElementEventListener handler = r.getEventHandler(XmlNamespace.openxml_office_bibliography);
		if(handler != null){
			((BibliographyDefaultHandler) handler).beginConference(pstate.elementId,
					pstate.element, this);
					// The listener is recorded on the level only on this branch; the generic path
					// leaves namespaceHandler unchanged.
					pstate.namespaceHandler = handler;

		} else {
			// With no namespace listener, the start goes to the cursor's generic handler.
			r.eventHandler.startElement(pstate.element);
		}

	}

	@Override
	public final void sendEndEvent(XmlCursor r) throws IOException{
		ParseState pstate = r.levels[r.elementLevel];
		// The listener is looked up again rather than read from pstate.namespaceHandler, and
		// this.reader is not used, so the end event works on an unbound handler too.
		ElementEventListener handler = r.getEventHandler(XmlNamespace.openxml_office_bibliography);
		if(handler != null){
			((BibliographyDefaultHandler) handler).endConference(pstate.elementId,
					pstate.element);

		} else {
			r.eventHandler.endElement(pstate.element);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor x, int index, StreamState S) throws IOException {
		boolean recursive = false;
		reader = this.reader;
		// Activates the reader stored by sendEvent, not the argument x. index and S are not read,
		// and the result is always false.
		reader.makeActive();

		return recursive;
	}
	@Override
	public final int moveNextChild(XmlCursor x) throws IOException {
        ParseState PS = x.levels[x.elementLevel];
        // -1 means no result yet; the loop runs until a case stores 0 (element ended) or the value
        // returned by setupElement.
        int state = -1;

        // Looks at the parent level (elementLevel - 1): if that element is empty, there are no
        // children to read, so 0 is returned without reading. It needs elementLevel of at least 1.
        if (x.levels[x.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // A null result ends the call with 0 and leaves elementState untouched; NOELEMENT, by
        // contrast, goes through the state machine.
        ElementInfo dNext = x.readElementWithMC(transform, false, 4096, 4097, 4098);
        if(dNext == null){
        	return 0;
        }
        PS.inPreorder = false;

		// Each continue re-dispatches on the current elementState, possibly with a dNext replaced
		// by invalidElement; only cases 1 to 3 break to the reset below the switch.
		nextState: while(state < 0){
			switch (PS.elementState) {
				case 0: 			// expecting the end of the element
					// check for closing tag
					if(dNext == ElementInfo.NOELEMENT){
						state = 0;
						break nextState;
					}
					// Anything but the closing tag in state 0 goes to invalidElement, and the loop
					// stays in state 0 with whatever element it returns.
					dNext = x.invalidElement(dNext, 4096, 4097, 4098);
					continue;

				// Cases 1 to 3 only leave the switch, so the code below it saves the count and
				// moves to state 5; case 1 also records recovery state 2 at index 0.
				case 1:
					PS.recoveryState = 2;
					PS.recoveryIndex = 0;
					break;

				case 2:
					break;

				case 3:
					break;

				case 4:
					// Counts the child that the previous call set up, then falls into case 5 to
					// dispatch on the newly read element.
					PS.elementIndex++;
				case 5:
					// Chooses the case for the new element's kind. Example: a kind 2027 element
					// maps to state 9, which checks it and calls setupElement(2027,
					// transform.nameType). An unknown kind maps to 0, where case 0 either ends the
					// element on NOELEMENT or passes the element to invalidElement.
					PS.elementState = stateForKind(x, dNext);
					continue;

				case 6:
		            // Cases 6 to 21 share this shape. If the element ends where a child was
		            // expected, a warning is logged when a logger exists, the scrub context is
		            // flagged as invalid, and the loop goes to state 0 to finish.
		            if (dNext == ElementInfo.NOELEMENT) {
			            if(x.hasLogger()){
			            	x.getLogger().logWarning("The element '"+x.getFullPath()+"' ended invalidly");
			            }
			            if(x.hasScrubContext()){
                            x.getScrubContext().hasInvalidXML = true;
			            }
			            PS.elementState = 0;
			            continue;
			        }
			        // A kind or qualification mismatch passes the element to invalidElement and
			        // stays in this state, so the replacement it returns must also be kind 2024 to
			        // be accepted.
			        if(( dNext.elementKind != 2024 ) ){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
			        	continue;
			        }
			        if(!dNext.qualified){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
				        continue;
			        }
		            // State 4 is stored before setupElement so that the next call counts this
		            // child in case 4 before it dispatches again.
		            PS.elementState = 4;
			        // The loop exits when setupElement returns a non-negative value; a negative
			        // one continues into case 4 with the same dNext.
			        state = x.setupElement(2024, transform.nameType);
			        continue;

				case 7:
		            if (dNext == ElementInfo.NOELEMENT) {
			            if(x.hasLogger()){
			            	x.getLogger().logWarning("The element '"+x.getFullPath()+"' ended invalidly");
			            }
			            if(x.hasScrubContext()){
                            x.getScrubContext().hasInvalidXML = true;
			            }
			            PS.elementState = 0;
			            continue;
			        }
			        if(( dNext.elementKind != 2025 ) ){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
			        	continue;
			        }
			        if(!dNext.qualified){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
				        continue;
			        }
		            PS.elementState = 4;
			        // Kinds 2025 and 2036 are set up with nameOrCorporateType; every other kind in
			        // this handler uses nameType.
			        state = x.setupElement(2025, transform.nameOrCorporateType);
			        continue;

				case 8:
		            if (dNext == ElementInfo.NOELEMENT) {
			            if(x.hasLogger()){
			            	x.getLogger().logWarning("The element '"+x.getFullPath()+"' ended invalidly");
			            }
			            if(x.hasScrubContext()){
                            x.getScrubContext().hasInvalidXML = true;
			            }
			            PS.elementState = 0;
			            continue;
			        }
			        if(( dNext.elementKind != 2026 ) ){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
			        	continue;
			        }
			        if(!dNext.qualified){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
				        continue;
			        }
		            PS.elementState = 4;
			        state = x.setupElement(2026, transform.nameType);
			        continue;

				case 9:
		            if (dNext == ElementInfo.NOELEMENT) {
			            if(x.hasLogger()){
			            	x.getLogger().logWarning("The element '"+x.getFullPath()+"' ended invalidly");
			            }
			            if(x.hasScrubContext()){
                            x.getScrubContext().hasInvalidXML = true;
			            }
			            PS.elementState = 0;
			            continue;
			        }
			        if(( dNext.elementKind != 2027 ) ){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
			        	continue;
			        }
			        if(!dNext.qualified){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
				        continue;
			        }
		            PS.elementState = 4;
			        state = x.setupElement(2027, transform.nameType);
			        continue;

				case 10:
		            if (dNext == ElementInfo.NOELEMENT) {
			            if(x.hasLogger()){
			            	x.getLogger().logWarning("The element '"+x.getFullPath()+"' ended invalidly");
			            }
			            if(x.hasScrubContext()){
                            x.getScrubContext().hasInvalidXML = true;
			            }
			            PS.elementState = 0;
			            continue;
			        }
			        if(( dNext.elementKind != 2028 ) ){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
			        	continue;
			        }
			        if(!dNext.qualified){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
				        continue;
			        }
		            PS.elementState = 4;
			        state = x.setupElement(2028, transform.nameType);
			        continue;

				case 11:
		            if (dNext == ElementInfo.NOELEMENT) {
			            if(x.hasLogger()){
			            	x.getLogger().logWarning("The element '"+x.getFullPath()+"' ended invalidly");
			            }
			            if(x.hasScrubContext()){
                            x.getScrubContext().hasInvalidXML = true;
			            }
			            PS.elementState = 0;
			            continue;
			        }
			        if(( dNext.elementKind != 2029 ) ){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
			        	continue;
			        }
			        if(!dNext.qualified){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
				        continue;
			        }
		            PS.elementState = 4;
			        state = x.setupElement(2029, transform.nameType);
			        continue;

				case 12:
		            if (dNext == ElementInfo.NOELEMENT) {
			            if(x.hasLogger()){
			            	x.getLogger().logWarning("The element '"+x.getFullPath()+"' ended invalidly");
			            }
			            if(x.hasScrubContext()){
                            x.getScrubContext().hasInvalidXML = true;
			            }
			            PS.elementState = 0;
			            continue;
			        }
			        if(( dNext.elementKind != 2030 ) ){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
			        	continue;
			        }
			        if(!dNext.qualified){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
				        continue;
			        }
		            PS.elementState = 4;
			        state = x.setupElement(2030, transform.nameType);
			        continue;

				case 13:
		            if (dNext == ElementInfo.NOELEMENT) {
			            if(x.hasLogger()){
			            	x.getLogger().logWarning("The element '"+x.getFullPath()+"' ended invalidly");
			            }
			            if(x.hasScrubContext()){
                            x.getScrubContext().hasInvalidXML = true;
			            }
			            PS.elementState = 0;
			            continue;
			        }
			        if(( dNext.elementKind != 2031 ) ){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
			        	continue;
			        }
			        if(!dNext.qualified){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
				        continue;
			        }
		            PS.elementState = 4;
			        state = x.setupElement(2031, transform.nameType);
			        continue;

				case 14:
		            if (dNext == ElementInfo.NOELEMENT) {
			            if(x.hasLogger()){
			            	x.getLogger().logWarning("The element '"+x.getFullPath()+"' ended invalidly");
			            }
			            if(x.hasScrubContext()){
                            x.getScrubContext().hasInvalidXML = true;
			            }
			            PS.elementState = 0;
			            continue;
			        }
			        if(( dNext.elementKind != 2032 ) ){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
			        	continue;
			        }
			        if(!dNext.qualified){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
				        continue;
			        }
		            PS.elementState = 4;
			        state = x.setupElement(2032, transform.nameType);
			        continue;

				case 15:
		            if (dNext == ElementInfo.NOELEMENT) {
			            if(x.hasLogger()){
			            	x.getLogger().logWarning("The element '"+x.getFullPath()+"' ended invalidly");
			            }
			            if(x.hasScrubContext()){
                            x.getScrubContext().hasInvalidXML = true;
			            }
			            PS.elementState = 0;
			            continue;
			        }
			        if(( dNext.elementKind != 2033 ) ){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
			        	continue;
			        }
			        if(!dNext.qualified){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
				        continue;
			        }
		            PS.elementState = 4;
			        state = x.setupElement(2033, transform.nameType);
			        continue;

				case 16:
		            if (dNext == ElementInfo.NOELEMENT) {
			            if(x.hasLogger()){
			            	x.getLogger().logWarning("The element '"+x.getFullPath()+"' ended invalidly");
			            }
			            if(x.hasScrubContext()){
                            x.getScrubContext().hasInvalidXML = true;
			            }
			            PS.elementState = 0;
			            continue;
			        }
			        if(( dNext.elementKind != 2034 ) ){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
			        	continue;
			        }
			        if(!dNext.qualified){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
				        continue;
			        }
		            PS.elementState = 4;
			        state = x.setupElement(2034, transform.nameType);
			        continue;

				case 17:
		            if (dNext == ElementInfo.NOELEMENT) {
			            if(x.hasLogger()){
			            	x.getLogger().logWarning("The element '"+x.getFullPath()+"' ended invalidly");
			            }
			            if(x.hasScrubContext()){
                            x.getScrubContext().hasInvalidXML = true;
			            }
			            PS.elementState = 0;
			            continue;
			        }
			        if(( dNext.elementKind != 2035 ) ){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
			        	continue;
			        }
			        if(!dNext.qualified){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
				        continue;
			        }
		            PS.elementState = 4;
			        state = x.setupElement(2035, transform.nameType);
			        continue;

				case 18:
		            if (dNext == ElementInfo.NOELEMENT) {
			            if(x.hasLogger()){
			            	x.getLogger().logWarning("The element '"+x.getFullPath()+"' ended invalidly");
			            }
			            if(x.hasScrubContext()){
                            x.getScrubContext().hasInvalidXML = true;
			            }
			            PS.elementState = 0;
			            continue;
			        }
			        if(( dNext.elementKind != 2036 ) ){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
			        	continue;
			        }
			        if(!dNext.qualified){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
				        continue;
			        }
		            PS.elementState = 4;
			        // Same as case 7: this kind uses nameOrCorporateType.
			        state = x.setupElement(2036, transform.nameOrCorporateType);
			        continue;

				case 19:
		            if (dNext == ElementInfo.NOELEMENT) {
			            if(x.hasLogger()){
			            	x.getLogger().logWarning("The element '"+x.getFullPath()+"' ended invalidly");
			            }
			            if(x.hasScrubContext()){
                            x.getScrubContext().hasInvalidXML = true;
			            }
			            PS.elementState = 0;
			            continue;
			        }
			        if(( dNext.elementKind != 2037 ) ){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
			        	continue;
			        }
			        if(!dNext.qualified){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
				        continue;
			        }
		            PS.elementState = 4;
			        state = x.setupElement(2037, transform.nameType);
			        continue;

				case 20:
		            if (dNext == ElementInfo.NOELEMENT) {
			            if(x.hasLogger()){
			            	x.getLogger().logWarning("The element '"+x.getFullPath()+"' ended invalidly");
			            }
			            if(x.hasScrubContext()){
                            x.getScrubContext().hasInvalidXML = true;
			            }
			            PS.elementState = 0;
			            continue;
			        }
			        if(( dNext.elementKind != 2038 ) ){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
			        	continue;
			        }
			        if(!dNext.qualified){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
				        continue;
			        }
		            PS.elementState = 4;
			        state = x.setupElement(2038, transform.nameType);
			        continue;

				case 21:
		            if (dNext == ElementInfo.NOELEMENT) {
			            if(x.hasLogger()){
			            	x.getLogger().logWarning("The element '"+x.getFullPath()+"' ended invalidly");
			            }
			            if(x.hasScrubContext()){
                            x.getScrubContext().hasInvalidXML = true;
			            }
			            PS.elementState = 0;
			            continue;
			        }
			        if(( dNext.elementKind != 2039 ) ){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
			        	continue;
			        }
			        if(!dNext.qualified){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
				        continue;
			        }
		            PS.elementState = 4;
			        state = x.setupElement(2039, transform.nameType);
			        continue;

				default:
					// Any state without a case is forced to 0, so the element is closed or its
					// remaining children are passed to invalidElement.
					x.levels[x.elementLevel].elementState = 0;
					continue;

			}
			// Reached only from cases 1 to 3: the child count moves into saveCount2 and counting
			// restarts for state 5.
			PS.saveCount2 = PS.elementIndex;
			PS.elementIndex = 0;
			PS.elementState = 5;
		}
		return state;

	}
	// maps a child element kind to the state that reads it; 0 for unknown kinds
	private int stateForKind(XmlCursor x, ElementInfo info) throws IOException{
        switch(info.elementKind){
        case 2024: return 6;
        case 2025: return 7;
        case 2026: return 8;
        case 2027: return 9;
        case 2028: return 10;
        case 2029: return 11;
        case 2030: return 12;
        case 2031: return 13;
        case 2032: return 14;
        case 2033: return 15;
        case 2034: return 16;
        case 2035: return 17;
        case 2036: return 18;
        case 2037: return 19;
        case 2038: return 20;
        case 2039: return 21;
    }
    // 0 sends moveNextChild to its end-or-invalid handling.
    return 0;
}

}
