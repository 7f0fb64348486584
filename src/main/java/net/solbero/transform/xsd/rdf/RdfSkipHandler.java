/*
 * Handles an RDF element whose children are never set up: moveNextChild can only read up to the
 * element's end. Like RdfIdHandler, it rebuilds the element's buffer as the name, the prefix and
 * up to two ID attributes. The unprefixed attribute comes from idValue when hasId is set, and the
 * rdf-prefixed one from rdfIdValue when hasRdfId is set. Start and end events go to the rdf
 * namespace listener when one is registered. sendEvent must run before unbind or resolveRef.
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

public final class RdfSkipHandler implements Cloneable, CursorState {

	// ===== members

	final RdfTransform transform;
	/**
	 * Nothing in this class sets it. unbind acts only while it is true, and both unbind and
	 * readData clear it.
	 */
	public boolean pending;
	public boolean modified;
	private boolean enabled=false;
	public String idValue;
	public boolean hasId;
	public String rdfIdValue;
	public boolean hasRdfId;
	/**
	 * The cursor recorded by sendEvent for unbind and resolveRef. clone resets it to null.
	 */
	public XmlCursor context;

	// ===== constructors

	public RdfSkipHandler(RdfTransform transform) {
		this.transform = transform;
	}

	public RdfSkipHandler() {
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
		// Both variables refer to the same ElementInfo at the current level, so the rebuild
		// happens in place.
		ElementInfo reelement = context.levels[context.elementLevel].element;
		ElementInfo welement = context.levels[context.elementLevel].element;
		context.protectBuffer(reelement.buf);
        // The cursor serves as the lookup and the element as the resolver used for the rdf prefix.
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
     * Rewrites the attributes from hasId and hasRdfId, reusing array slots from index 0. Each
     * attribute is written as value, then name, then for the rdf one the prefix. Example: with
     * hasRdfId set and rdfIdValue null, valueLength is 0 and nameLength is 2.
     */
    public final void addIdAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
    	element.modified = true;
    	ElementInfo.AttributeInfo attribute;
    	StringBuffer buf;
    	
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
    			// The prefix is the resolver's mapping of the rdf namespace.
    			prefix = resolver.getMappedNamespace(XmlNamespace.rdf);
    		}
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
		((RdfSkipHandler)tmp).context = null;
		return tmp;
	}

	public void setVariables(XmlCursor context) throws IOException {
		return;
	}
	
	public final void sendEvent(XmlCursor context) throws IOException {
		this.context = context;
		ParseState state = context.levels[context.elementLevel];
		ElementEventListener handler = context.getEventHandler(XmlNamespace.rdf);
		// The rdf listener is cast to RdfNamespaceHandler without a check and is also recorded on
		// the level's ParseState.
		if (handler!=null) {
			((RdfNamespaceHandler)handler).startSkipHandler(state.elementId, state.element, this);
			state.namespaceHandler = handler;
		} else {
			context.eventHandler.startElement(state.element);
		}
	}
	
	public final void sendEndEvent(XmlCursor context) throws IOException {
		ParseState state = context.levels[context.elementLevel];
		ElementEventListener handler = context.getEventHandler(XmlNamespace.rdf);
		if (handler!=null) {
			((RdfNamespaceHandler)handler).endSkipHandler(state.elementId, state.element);
		} else {
			context.eventHandler.endElement(state.element);
		}
	}
	
	/**
	 * sendEvent must have run on this instance first. The method always returns false.
	 */
	public boolean resolveRef(XmlCursor context, int subcount, StreamState truestate) throws IOException {
		// reactivates the cursor stored by sendEvent, not the one passed in
		this.context.makeActive();
		return false;
	}
	
	/**
	 * Always returns 0, so no child is ever set up. readElementEnd consumes the children only when
	 * the element one level up is not empty and the level is deeper than 2; otherwise nothing is
	 * read.
	 */
	public final int moveNextChild(XmlCursor context) throws IOException {
	    if (!context.levels[context.elementLevel-1].element.elementEmpty &&
	    		context.elementLevel > 2) 
	    	context.readElementEnd(false);
		return 0;
	}
	
	}
