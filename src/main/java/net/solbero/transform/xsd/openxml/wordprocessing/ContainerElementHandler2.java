/*
 * Handles one wordprocessing container element for an XmlCursor. sendEvent and sendEndEvent report
 * its start and end either to a registered WordprocessingHandler or to the cursor's generic event
 * handler. moveNextChild walks its children, accepting only children of kind 2476 and passing them
 * to transform.element2476Handler through setupElement. On the write side, write rebuilds the
 * element's name and prefix in its buffer and then clears its attributes, and unbind clears
 * attributes on the element the cursor stands on. sendEvent must run before unbind or resolveRef,
 * because both use the reader it stores.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ContainerElementHandler2 implements Cloneable, CursorState {
	/**
	 * Supplies transform.element2476Handler to moveNextChild, so an instance built with the
	 * no-argument constructor, where this is null, must not reach setupElement.
	 */
	final MsooxWordProcessingTransform transform;
    public ContainerElementHandler2(final MsooxWordProcessingTransform transform){
    	this.transform=transform;
    }
    
	public ContainerElementHandler2(){
		this.transform=null;
	}

	private boolean enabled = false;
	/**
	 * Set by sendEvent and read later by unbind and resolveRef; clone gives the copy a null
	 * reader.
	 */
	public XmlCursor reader;
	/**
	 * Set outside this class; readData and unbind clear it, and unbind does nothing while it is
	 * false.
	 */
	public boolean pendingUnbind;
	public boolean modified;

	// ######################## read ########################

	@Override
	public final void readData(XmlCursor reader) throws IOException {

		pendingUnbind = false;
	}

	// ######################## write ########################

	@Override
	public boolean isModified(){
    	return modified;
    }
    

	@Override
	public final void unbind() throws IOException {

		if (!pendingUnbind){
			return;
		}

		// Cleared before any work, so a second unbind call does nothing until the flag is set
		// again.
		pendingUnbind = false;

		XmlCursor self = reader;
		// Taken from reader.elementLevel at the time of the call, so this acts on whatever element
		// the cursor stands on now, not necessarily the one current when sendEvent ran.
		ElementInfo element = reader.levels[reader.elementLevel].element;
		ElementInfo oldElement = reader.levels[reader.elementLevel].element;
		self.protectBuffer(element.buf);

		resetElement(self,oldElement,element);

	}
	@Override
	public final void write (TransformLookup lu, NamespaceResolver nr, XmlNamespace ns, String tag, ElementInfo element) throws IOException{
		
		// initialize text buffer
		element.reset();

		// element
		element.elementOffset = 0;

		// elementOffset is fixed at 0 while elementLength is the whole buffer length, so both
		// describe the tag only when reset leaves buf empty; e.g. a 4-char tag and prefix "w" give
		// elementLength 4, prefixOffset 4, prefixLength 1.
		element.buf.append(tag);
		element.elementLength = element.buf.length();

		element.elementNamespace = ns;
		// Reference comparison: an element in its default namespace gets prefixLength 0 and no
		// prefix text in buf.
		if (element.elementNamespace == element.defaultNamespace){
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace,nr);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		
		resetElement(lu,nr,element);
	}

	// marks the element modified and drops its attributes
	public final void resetElement(TransformLookup lu, NamespaceResolver nr, ElementInfo element)throws IOException {

		// Only the count is zeroed: AttributeInfo objects stay in the attributes array, and the
		// tag and prefix already in buf are kept.
		element.modified = true;

		element.attributeCount = 0;
	}
	
	// ###########################################################
	// ###################### reader/writer ######################
	// ###########################################################

	@Override
	public final Object clone() {

		// clone object
		try {
			ContainerElementHandler2 clone = (ContainerElementHandler2) super
					.clone();
			// Object.clone is shallow, so the copy shares transform with this instance; nulling
			// reader keeps it off this instance's cursor until its own sendEvent.
			clone.reader = null;
			return clone;
		} catch (CloneNotSupportedException ex) {
			// Unreachable in practice, because the class implements Cloneable and Object.clone
			// therefore does not throw.
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor reader) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor reader) throws IOException {

		this.reader = reader;

		ParseState level = reader.levels[reader.elementLevel];
		ElementInfo element = level.element;

		// A registered listener must be a WordprocessingHandler or the cast throws
		// ClassCastException; it is also recorded in level.namespaceHandler.
		ElementEventListener handler = reader
		                               .getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (handler != null) {
			((WordprocessingHandler) handler).handle(level.elementId, element, this);			
			level.namespaceHandler = handler;
		} else {
			reader.eventHandler.startElement(element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState level = reader.levels[reader.elementLevel];

		ElementEventListener handler = reader
		                               .getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (handler != null) {
			((WordprocessingHandler) handler).afterContainerElementHandler2(level.elementId, level.element);
		} else {
			reader.eventHandler.endElement(level.element);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor reader,int elementIndex,StreamState newStreamState )
	throws IOException {

		// Uses the cursor saved by sendEvent, not the reader argument, and always returns false.
		this.reader.makeActive();

		boolean result = false;

		return result;
	}
	
    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException {

    	// -1 keeps the loop below running; any value of 0 or more ends it.
    	int elementIndex = -1;

    	ParseState level = reader.levels[reader.elementLevel];

    	// check for end of container
    	ElementInfo topElement = reader.levels[reader.elementLevel-1].element;
    	// An empty element at elementLevel-1 has no children, so 0 is returned without reading
    	// anything.
    	if (topElement.elementEmpty){
    		return 0;
    	}

        ElementInfo childElement;

        childElement = reader.readElementWithMC(transform, false,33457,33458,33459);
        if(childElement==null){
            return 0;
        }
    	level.inPreorder = false;

	    while(elementIndex<0){

	    // State 0 hands any real child to invalidElement and loops on what it returns, ending with
	    // index 0 only at NOELEMENT; state 1 sets recoveryState 2 and recoveryIndex 0, then falls
	    // into 2 and 3, which go on to the checks below; any other state resets to 0 and retries.
	    switch (level.elementState) {

	    case 0:
	    	
	    	if (childElement != ElementInfo.NOELEMENT) {
	    		childElement = reader.invalidElement(childElement,33457,33458,33459);
		        continue;
	    	}
	    	elementIndex = 0;
	        continue;

	    case 1:
        	level.recoveryState = 2;
        	level.recoveryIndex = 0;
        case 2:
        case 3:
        	break;

	    default:
	    	reader.levels[reader.elementLevel].elementState = 0;
	    	continue;
	    }

	    // A child not of kind 2476 stores saveCount2 in level.elementIndex and returns to state 0,
	    // where invalidElement takes it.
	    if (childElement.elementKind != 2476){
	    	level.elementIndex = level.saveCount2;
	    	level.elementState = 0;
	    	continue;
	    }

	    // handle invalid end of element
    	if (childElement == ElementInfo.NOELEMENT) {
    		
	    	// When NOELEMENT comes here, a warning is logged if a logger exists and the scrub
	    	// context is flagged as holding invalid XML; state 0 then ends the loop.
	    	if (reader.hasLogger())
				reader.getLogger()
				.logWarning("The element '"+reader.getFullPath()+"' ended invalidly");

			if (reader.hasScrubContext())
			{
				reader.getScrubContext().hasInvalidXML = true;
			}
			
    		level.elementState = 0;
    		continue;
    	}
    	
	    if (childElement.elementKind != 2476){
	    	childElement = reader.invalidElement(childElement,33457,33458,33459);
	    	continue;
	    }

	    // Unqualified children also go to invalidElement and the loop repeats.
	    if (!childElement.qualified){
	    	childElement = reader.invalidElement(childElement,33457,33458,33459);
	    	continue;
	    }

	    level.elementState = 0;

        // The accepted child's index from setupElement becomes the result and ends the loop unless
        // it is negative.
        elementIndex = reader.setupElement(2476,transform.element2476Handler);
	    }

	    return elementIndex;
	}


}
