/*
 * Drives one element level of an XML cursor for RDF content that may carry an unprefixed ID
 * attribute and an rdf-prefixed ID attribute. write and unbind rebuild the element's buffer as the
 * name, then the prefix, then those attributes. The attribute values come from idValue and
 * rdfIdValue, and each attribute is written only when hasId or hasRdfId is set. moveNextChild
 * accepts a run of qualified children of kind 2018, setting each up with the transform's
 * itemHandler through a state machine kept in the cursor's ParseState. sendEvent must run before
 * unbind or resolveRef.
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

public final class RdfIdHandler implements Cloneable, CursorState {

	// ===== members

	final RdfTransform transform;
	/**
	 * Nothing in this class sets it. unbind acts only while it is true, and both unbind and
	 * readData clear it.
	 */
	public boolean pending;
	public boolean modified;
	private boolean enabled=false;
	/**
	 * The value of the unprefixed ID attribute, used only when hasId is true. A null value writes
	 * an empty value.
	 */
	public String idValue;
	public boolean hasId;
	/**
	 * The value of the rdf ID attribute, used only when hasRdfId is true. A null value writes an
	 * empty value.
	 */
	public String rdfIdValue;
	public boolean hasRdfId;
	/**
	 * The cursor recorded by sendEvent and used by unbind and resolveRef. clone resets it to null.
	 */
	public XmlCursor context;

	// ===== constructors

	public RdfIdHandler(RdfTransform transform) {
		this.transform = transform;
	}

	public RdfIdHandler() {
		this.transform=null;
	}

	// ===== public methods

	public final void readData(XmlCursor context) throws IOException {
		// Nothing is read. The call only cancels a pending rebuild.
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
		this.pending = false;
		XmlCursor context = this.context;
		// Both variables refer to the same ElementInfo, so its attributes are rebuilt in place.
		ElementInfo reelement = context.levels[context.elementLevel].element;
		ElementInfo welement = context.levels[context.elementLevel].element;
		context.protectBuffer(reelement.buf);
        // The cursor is passed as the lookup and the element as the resolver.
        addIdAttributes(context,welement,reelement); 
	}

	public final void write(TransformLookup lookup, NamespaceResolver resolver,
			XmlNamespace namespace,String name, ElementInfo element) throws IOException {
		element.reset();

		element.elementOffset=0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
        addIdAttributes(lookup,resolver,element);
	}

    /**
     * Rewrites the attribute list from the two flags, reusing array slots and creating only the
     * missing ones. With both flags set, the array needs at least two slots. Each value is
     * appended before its name. Example: with idValue "a1" and a buffer of length 10, valueOffset
     * is 10, valueLength 2, nameOffset 12 and nameLength 2.
     */
    public final void addIdAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
    	element.modified = true;
    	ElementInfo.AttributeInfo attribute;
    	StringBuffer buf;
    	
    	// Counting restarts at 0, so earlier attributes are overwritten and none are kept.
    	element.attributeCount = 0;
    	if (hasId) {
    		if (element.attributes[element.attributeCount]==null) {
    			element.attributes[element.attributeCount] = element.newAttribute();
    		}
    		attribute = element.attributes[element.attributeCount++];
    		attribute.kind = 0;
    		buf = element.buf;
    		attribute.valueOffset = buf.length();
    		if (idValue!=null) {
        		buf.append(idValue);
    		}
    		attribute.valueLength = buf.length() - attribute.valueOffset;
    		attribute.nameOffset = buf.length();
    		buf.append("ID");
    		attribute.nameLength = buf.length() - attribute.nameOffset;
    		attribute.prefixLength=0; // no prefix
    		// The plain ID attribute is placed in no namespace.
    		attribute.namespace = XmlNamespace.unknownNamespace;
    	}
    	if (hasRdfId) {
    		if (element.attributes[element.attributeCount]==null) {
    			element.attributes[element.attributeCount] = element.newAttribute();
    		}
    		attribute = element.attributes[element.attributeCount++];
    		attribute.kind = 0;
    		buf = element.buf;
    		attribute.valueOffset = buf.length();
    		if (rdfIdValue!=null) {
        		buf.append(rdfIdValue);
    		}
    		attribute.valueLength = buf.length() - attribute.valueOffset;
    		attribute.nameOffset = buf.length();
    		buf.append("ID");
    		attribute.nameLength = buf.length() - attribute.nameOffset;
    		String prefix = null;
    		if (prefix==null) {
    			// The rdf prefix is the resolver's mapping of the rdf namespace. When called from
    			// unbind, the resolver is the element itself.
    			prefix = resolver.getMappedNamespace(XmlNamespace.rdf);
    		}
    		// The prefix follows the name, so the buffer holds value, then name, then prefix.
    		attribute.prefixOffset = buf.length();
    		buf.append(prefix);
    		attribute.prefixLength = buf.length() - attribute.prefixOffset;
    		attribute.namespace = XmlNamespace.rdf;
    	}
    }
	
	/**
	 * Makes a shallow copy with context set to null, so the copy has no cursor until its own
	 * sendEvent runs.
	 */
	public final Object clone() {
		Object tmp;
		try {
			tmp = super.clone();
		} catch (CloneNotSupportedException ex) {
			throw new Error("Can't happen???");
		}
		((RdfIdHandler)tmp).context = null;
		return tmp;
	}

	public void setVariables(XmlCursor context) throws IOException {
		return;
	}
	
	public final void sendEvent(XmlCursor context) throws IOException {
		this.context = context;
		ParseState state = context.levels[context.elementLevel];
		ElementEventListener handler = context.getEventHandler(XmlNamespace.rdf);
		if (handler!=null) {
			((RdfNamespaceHandler)handler).startId(state.elementId, state.element, this);
			state.namespaceHandler = handler;
		} else {
			context.eventHandler.startElement(state.element);
		}
	}
	
	public final void sendEndEvent(XmlCursor context) throws IOException {
		ParseState state = context.levels[context.elementLevel];
		ElementEventListener handler = context.getEventHandler(XmlNamespace.rdf);
		if (handler!=null) {
			((RdfNamespaceHandler)handler).endId(state.elementId, state.element);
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
	 * Follows the same flow as RdfChildHandler.moveNextChild, but has a single accepting state,
	 * state 5 itself.
	 */
	public final int moveNextChild(XmlCursor context) throws IOException {
		ParseState state = context.levels[context.elementLevel];
		int result = -1;
	    // If the element one level up is marked empty, there are no children to read.
	    if (context.levels[context.elementLevel-1].element.elementEmpty) 
	    	return 0;
		ElementInfo matchInfo = context.readElementWithMC(this.transform, false, 4019,4020,4021);
		if (matchInfo == null) 
			return 0;
		state.inPreorder = false;
		while (result < 0) {
            switch (state.elementState) {
            case 0:
                // State 0 passes each remaining element to invalidElement until NOELEMENT comes
                // back, then returns 0.
                if (matchInfo != ElementInfo.NOELEMENT) {
                    matchInfo = context.invalidElement(matchInfo, 4019,4020,4021);
                } else {
                    return 0;
                }
                break;
            case 1:
            	state.recoveryState = 2;
                state.recoveryIndex = 0;
                // FallThrough
            case 2:
            	// State 2 saves the outer elementIndex in saveCount1 and restarts counting from 0.
            	state.saveCount1 = state.elementIndex;
                state.elementIndex = 0;
                state.elementState = 4;
                continue;
            case 3:
            	// State 3 counts the child just accepted, then falls into the check in state 4.
            	state.elementIndex++;
            case 4:
                // After the first child, any element not of kind 2018 ends the run, and the saved
                // elementIndex is restored.
                if (state.elementIndex >= 1 && !isDescriptionElement(context,matchInfo)) {
                    state.elementIndex = state.saveCount1;
                    state.elementState = 0;
                    continue;
                }
            case 5:
                // At index 0 this means there was no child at all. The element is logged as ended
                // invalidly and the scrub context is flagged, so at least one kind-2018 child is
                // expected.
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
                    switch (matchInfo.elementKind) {
                    case 2018: {
                        // An unqualified element is passed to invalidElement, and the replacement
                        // is checked again in this state.
                        if (!matchInfo.qualified) {
                        	matchInfo = context.invalidElement(matchInfo, 4019,4020,4021);
                            continue;
                        } else {
                            // State 3 makes the next call count this child before it checks the
                            // next element.
                            state.elementState = 3;
                            result = context.setupElement(2018, transform.itemHandler);
                            continue;
                        }
                    }
                    default:
                    	matchInfo = context.invalidElement(matchInfo, 4019,4020,4021);
                        continue;
                    }
                }
            default:
            	// Every other state, including 6 and above, is reset to 0.
            	context.levels[context.elementLevel].elementState = 0;
                continue;
            }
        }
        return result;		
	}
	
	// whether the element is accepted as a child here

	private boolean isDescriptionElement(XmlCursor context, ElementInfo matchInfo) throws IOException {
        // Only kind 2018 is accepted, which must match the case in state 5.
        switch (matchInfo.elementKind) {
        case 2018: {
           	return true;
        }
        default:
        }
        return false;
	}
	
	}
