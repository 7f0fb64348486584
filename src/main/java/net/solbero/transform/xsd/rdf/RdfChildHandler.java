/*
 * Drives one element level of an XML cursor for RDF content. It emits start and end events for the
 * element, rebuilds the element's name and prefix when it is written out, and steps through its
 * children. moveNextChild runs a state machine kept in the cursor's ParseState. That machine
 * accepts a run of child elements of kinds 2002, 2003, 2004, 2009, 2010 and 2011 and hands each to
 * a handler taken from the RdfTransform. sendEvent must run before unbind or resolveRef, because
 * both use the cursor it stores. addIdAttributes gives the element no attributes; it only clears
 * the count.
 */
package net.solbero.transform.xsd.rdf;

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

public final class RdfChildHandler implements Cloneable, CursorState {

	// ===== members

	final RdfTransform transform;
	/**
	 * Nothing in this class sets it. unbind acts only while it is true, and both unbind and
	 * readData clear it.
	 */
	public boolean pending;
	/**
	 * Returned by isModified. This class never writes it, so its value comes from outside.
	 */
	public boolean modified;
	private boolean enabled=false;
	/**
	 * The cursor recorded by sendEvent and later used by unbind and resolveRef. clone resets it to
	 * null.
	 */
	public XmlCursor context;

	// ===== constructors

	public RdfChildHandler(RdfTransform transform) {
		// Supplies the handlers that moveNextChild passes to setupElement for accepted children.
		this.transform = transform;
	}

	public RdfChildHandler() {
		// Leaves transform null. moveNextChild reads transform's handler fields when it sets up a
		// child, which would then throw NullPointerException.
		this.transform=null;
	}

	// ===== public methods

	public final void readData(XmlCursor context) throws IOException {
		// Nothing is read. The call only cancels a pending rebuild, so a later unbind does
		// nothing.
		this.pending=false;
	}

	public boolean isModified() {
		return modified;
	}

	public final void unbind() throws IOException {
		// use our data if pending
		if (!this.pending) {
			return;
		}
		// Cleared before the rebuild, so the element is rebuilt at most once each time pending is
		// set.
		this.pending = false;
		XmlCursor context = this.context;
		// Both variables refer to the same ElementInfo at the current level, so the element is
		// rebuilt in place.
		ElementInfo reelement = context.levels[context.elementLevel].element;
		ElementInfo welement = context.levels[context.elementLevel].element;
		context.protectBuffer(reelement.buf);
        // The cursor serves as the lookup and the element as the resolver. This class's
        // addIdAttributes uses neither; it only clears the attributes.
        addIdAttributes(context,welement,reelement); 
	}

	/**
	 * Rebuilds the buffer as the name followed by the prefix, each located by an offset and a
	 * length. Example: name "item" with a non-default namespace mapped to "p" gives elementOffset
	 * 0, elementLength 4, prefixOffset 4 and prefixLength 1.
	 */
	public final void write(TransformLookup lookup, NamespaceResolver resolver,
			XmlNamespace namespace,String name, ElementInfo element) throws IOException {
		element.reset();

		element.elementOffset=0;
		element.buf.append(name);
		// Set from the whole buffer length, so it equals the name length only if reset left the
		// buffer empty.
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		// This is a reference comparison. Only the very same namespace object as the default is
		// written without a prefix.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace, resolver);
			// The prefix is stored in the same buffer, starting where the name ends.
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
        addIdAttributes(lookup,resolver,element);
	}

    // this element carries no attributes of its own
    public final void addIdAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
    	// Marks the element as changed and drops every attribute by resetting the count. The slots
    	// in the attribute array are left untouched.
    	element.modified = true;
    	element.attributeCount = 0;
    }
	
	/**
	 * Makes a shallow copy: transform is shared and the flags are copied as they are. context is
	 * set to null, so the copy has no cursor until its own sendEvent runs.
	 */
	public final Object clone() {
		Object tmp;
		try {
			tmp = super.clone();
		} catch (CloneNotSupportedException ex) {
			// Cannot occur, because the class implements Cloneable. It becomes an Error so that
			// clone declares no checked exception.
			throw new Error("Can't happen???");
		}
		((RdfChildHandler)tmp).context = null;
		return tmp;
	}

	public void setVariables(XmlCursor context) throws IOException {
		return;
	}
	
	/**
	 * Stores the cursor for unbind and resolveRef. It then sends the element's start to the rdf
	 * namespace listener if one is registered, and otherwise to the cursor's general event
	 * handler.
	 */
	public final void sendEvent(XmlCursor context) throws IOException {
		this.context = context;
		ParseState state = context.levels[context.elementLevel];
		// Whatever listener is found for the rdf namespace is cast to RdfNamespaceHandler without
		// a check, so it must be of that type.
		ElementEventListener handler = context.getEventHandler(XmlNamespace.rdf);
		if (handler!=null) {
			((RdfNamespaceHandler)handler).startChild(state.elementId, state.element, this);
			// The listener is recorded on the level's ParseState only on the namespace-listener
			// path.
			state.namespaceHandler = handler;
		} else {
			context.eventHandler.startElement(state.element);
		}
	}
	
	/**
	 * Mirrors sendEvent for the end of the element, but it neither stores the cursor nor sets the
	 * level's namespaceHandler.
	 */
	public final void sendEndEvent(XmlCursor context) throws IOException {
		ParseState state = context.levels[context.elementLevel];
		ElementEventListener handler = context.getEventHandler(XmlNamespace.rdf);
		if (handler!=null) {
			((RdfNamespaceHandler)handler).endChild(state.elementId, state.element);
		} else {
			context.eventHandler.endElement(state.element);
		}
	}
	
	/**
	 * sendEvent must have run on this instance first, because a fresh or cloned handler has no
	 * stored cursor. The method always returns false.
	 */
	public boolean resolveRef(XmlCursor context, int subcount, StreamState truestate) throws IOException {
		// reactivates the cursor stored by sendEvent, not the one passed in
		this.context.makeActive();
		return false;
	}
	
	/**
	 * Returns 0 when no child is to be set up, or otherwise the non-negative value from
	 * setupElement for the accepted child. The loop keeps running while the result stays negative.
	 */
	public final int moveNextChild(XmlCursor context) throws IOException {
		ParseState state = context.levels[context.elementLevel];
		int result = -1;
	    // If the element one level up is marked empty, there are no children to read, so the state
	    // machine is skipped.
	    if (context.levels[context.elementLevel-1].element.elementEmpty) 
	    	return 0;
		// A null result ends the call at once. NOELEMENT is passed on to the states below.
		ElementInfo matchInfo = context.readElementWithMC(this.transform, false, 4019,4020,4021);
		if (matchInfo == null) 
			return 0;
		state.inPreorder = false;
		while (result < 0) {
            switch (state.elementState) {
            // State 0 rejects what is left. Each element still read is passed to invalidElement
            // until it yields NOELEMENT, and then 0 is returned.
            case 0:
                if (matchInfo != ElementInfo.NOELEMENT) {
                    matchInfo = context.invalidElement(matchInfo, 4019,4020,4021);
                } else {
                    return 0;
                }
                break;
            // State 1 also sets the recovery fields, then starts the run the same way state 2
            // does.
            case 1:
            	state.recoveryState = 2;
                state.recoveryIndex = 0;
                // FallThrough
            case 2:
            	// State 2 starts a run. The outer elementIndex is saved in saveCount1, and
            	// counting restarts from 0 in state 4.
            	state.saveCount1 = state.elementIndex;
                state.elementIndex = 0;
                state.elementState = 4;
                continue;
            case 3:
            	// State 3 follows each accepted child: it counts that child, then checks the next
            	// element in state 4.
            	state.elementIndex++;
            case 4:
                // Once at least one child has been counted, an element of an unlisted kind ends
                // the run. The saved index is restored and state 0 handles the rest. Example:
                // after two accepted children elementIndex is 2; a third element of kind 2018
                // fails isChildElement, so elementIndex returns to saveCount1.
                if (state.elementIndex >= 1 && !isChildElement(context,matchInfo)) {
                    state.elementIndex = state.saveCount1;
                    state.elementState = 0;
                    continue;
                }
            case 5:
            	// Any other kind gets state 3, which counts it and then fails in state 4. Example:
            	// a first element of an unlisted kind at index 0 goes to state 3, the index
            	// becomes 1, isChildElement fails, and state 0 takes over.
            	state.elementState = nextStateFor(context,matchInfo);
            	continue;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                    // Reaching NOELEMENT here means no valid child followed. A warning with the
                    // element's path is logged when a logger exists, the scrub context is flagged
                    // as holding invalid XML, and state 0 then returns 0.
                    if (matchInfo == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        continue;
                    } else {
                        // each state accepts only the element kind that selected it
                        switch (matchInfo.elementKind) {
                        case 2002: {
                            // An element that is unqualified, or that arrives in a state chosen
                            // for another kind, is replaced by invalidElement's result and checked
                            // again in the same state.
                            if (state.elementState != 6 || !matchInfo.qualified) {
                            	matchInfo = context.invalidElement(matchInfo, 4019,4020,4021);
                                continue;
                            } else {
                                // Going back to state 3 makes the next call count this child. A
                                // non-negative result from setupElement ends the loop.
                                state.elementState = 3;
                                result = context.setupElement(2002, transform.typedNodeTypeHandler);
                                continue;
                            }
                        }
                        case 2003: {
                            if (state.elementState != 7 || !matchInfo.qualified) {
                            	matchInfo = context.invalidElement(matchInfo, 4019,4020,4021);
                                continue;
                            } else {
                                state.elementState = 3;
                                result = context.setupElement(2003, transform.typedNodeTypeHandler);
                                continue;
                            }
                        }
                        case 2004: {
                            if (state.elementState != 8 || !matchInfo.qualified) {
                            	matchInfo = context.invalidElement(matchInfo, 4019,4020,4021);
                                continue;
                            } else {
                                state.elementState = 3;
                                result = context.setupElement(2004, transform.typedNodeTypeHandler);
                                continue;
                            }
                        }
                        case 2010: {
                            if (state.elementState != 9 || !matchInfo.qualified) {
                            	matchInfo = context.invalidElement(matchInfo, 4019,4020,4021);
                                continue;
                            } else {
                                state.elementState = 3;
                                // Kinds 2009, 2010 and 2011 are set up with membersHandler, while
                                // kinds 2002, 2003 and 2004 use typedNodeTypeHandler.
                                result = context.setupElement(2010, transform.membersHandler);
                                continue;
                            }
                        }
                        case 2009: {
                            if (state.elementState != 10 || !matchInfo.qualified) {
                            	matchInfo = context.invalidElement(matchInfo, 4019,4020,4021);
                                continue;
                            } else {
                                state.elementState = 3;
                                result = context.setupElement(2009, transform.membersHandler);
                                continue;
                            }
                        }
                        case 2011: {
                            if (state.elementState != 11 || !matchInfo.qualified) {
                            	matchInfo = context.invalidElement(matchInfo, 4019,4020,4021);
                                continue;
                            } else {
                                state.elementState = 3;
                                result = context.setupElement(2011, transform.membersHandler);
                                continue;
                            }
                        }
                        default:
                        	matchInfo = context.invalidElement(matchInfo, 4019,4020,4021);
                            continue;
                        }
                    }
            default:
            	// An unrecognized state is reset to 0, so the remaining input is rejected.
            	context.levels[context.elementLevel].elementState = 0;
                continue;
            }
        }
        return result;		
	}
	
	// find the state for the next child

	private int nextStateFor(XmlCursor context, ElementInfo matchInfo) throws IOException {
        // Maps kinds 2002, 2003, 2004, 2010, 2009 and 2011 to states 6 to 11 in that order.
        // context is not used.
        switch (matchInfo.elementKind) {
        case 2002: {
        	return 6;
        }
        case 2003: {
        	return 7;
        }
        case 2004: {
        	return 8;
        }
        case 2010: {
        	return 9;
        }
        case 2009: {
        	return 10;
        }
        case 2011: {
        	return 11;
        }
        default:
        }
        return 3;
	}
	
	// whether the element is accepted as a child here

	private boolean isChildElement(XmlCursor context, ElementInfo matchInfo) throws IOException {
        // Returns true for exactly the six kinds that nextStateFor maps to states 6 to 11, so the
        // two switches must be changed together.
        switch (matchInfo.elementKind) {
        case 2002: {
           	return true;
        }
        case 2003: {
           	return true;
        }
        case 2004: {
           	return true;
        }
        case 2010: {
           	return true;
        }
        case 2009: {
           	return true;
        }
        case 2011: {
           	return true;
        }
        default:
        }
        return false;
	}
	
	}
