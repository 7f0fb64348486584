package net.solbero.transform.xsd.openxml.office.math;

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
 * Bound state for an element with no attributes whose children are all of element kind 2067.
 * Anything else inside it is passed to the cursor's invalid-element handling.
 */
public final class ChildContainerElement implements Cloneable, CursorState {
	final OfficeMathTransform transform;
	
	public ChildContainerElement(OfficeMathTransform transform) {
		this.transform = transform;
	}  // constructor
	

	/**
	**  Clears the pending state; the children are read by moveNextChild()
	*/
    @Override
    public final void readData(XmlCursor reader) throws IOException {
        // Children are not read here. moveNextChild() reads them one at a time.
        pending = false;
	}  // readData

	public ChildContainerElement() {
		transform = null;
	}  // constructor


    private boolean flag = false;

	//--  Methods to manage interface CursorState

    /**
    **  Indicates if this element, or any of its contents, have been modified
    */
    @Override
    public boolean isModified() {
        return modified;
    }  // isModified

	/**
	**  Makes the cursor this element is bound to active
	**
	**  @return always false, this element is never created by a refid
	*/
    @Override
    public boolean resolveRef(XmlCursor reader, int elementId, StreamState newState)
    throws IOException {
		// The cursor used is the one stored by sendEvent(), so a clone that was never sent has a
		// null reader here.
		XmlCursor boundReader = this.reader;
		boolean refElement = false;
		
		this.reader = boundReader;
        this.reader.makeActive();
		return refElement;
	}  // resolveRef

	/**
	**  If the contents of this element are pending, write them into the element's buffer
	**  and clear the pending state
	*/
    @Override
    public final void unbind() throws IOException {
        // Only a pending element is rewritten, and clearing the flag first makes a repeat call do
        // nothing.
        if (!this.pending) return;
		this.pending = false;
		
		XmlCursor reader = this.reader;
		ElementInfo element = reader.levels[reader.elementLevel].element;
		ElementInfo simpleElement = reader.levels[reader.elementLevel].element;
		// make sure the element's buffer will not be absorbed by the parent
		reader.protectBuffer(element.buf);
		this.writeEmpty(reader, simpleElement, element);
        
	}  // unbind

	@Override
	public final void write(TransformLookup transform, NamespaceResolver resolver, XmlNamespace namespace,
	                String literalString, ElementInfo element)
    throws IOException {
		// reset() must come first, because the name and prefix offsets are taken from the buffer
		// length.
		element.reset();
	    element.elementOffset = 0;
	    element.buf.append(literalString);
	    element.elementLength = element.buf.length();
	    element.elementNamespace = namespace;
	    // A prefix is stored only when the element's namespace is not the default, compared by
	    // identity.
	    if (element.elementNamespace == element.defaultNamespace) {
	        element.prefixLength = 0;
	    }
	    else {
	        String prefix = element.mapNamespace(element.elementNamespace, resolver);
	        element.prefixOffset = element.buf.length();
	        element.buf.append(prefix);
	        element.prefixLength = element.buf.length() - element.prefixOffset;
	    }
	    this.writeEmpty(transform, resolver, element);
	}  // write

	/**
	**  Marks the element as modified; this element has no attributes
	*/
    public final void writeEmpty(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
    throws IOException {
		// Setting the count to 0 drops any attributes that were read. The element is written as a
		// bare name and prefix.
		element.modified = true;
		Object prefix = null;
		element.attributeCount = 0;
	}  // writeEmpty
	
    //--  Abstract method from CursorState interface
    
    /**
    **  This gets called for binding the variables of an object to the parse cursor's fields
    **  for this element
    */
    @Override
    public void setVariables(XmlCursor reader)
    throws IOException {
		// We don't do anything here
	}  // setVariables
	
	/**
	**  Sends the start event of this element to the namespace handler, or to the
	**  cursor's event handler if there is none
	*/
    @Override
    public final void sendEvent(XmlCursor reader)
    throws IOException {
        // put our internal state into the reader
		this.reader = reader;
		
		// now get the handler for this namespace
		ParseState level = reader.levels[reader.elementLevel];
		// When a namespace handler exists, it gets the whole element and is kept on the level for
		// the child and end events.
		ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_office_math);
		if (handler != null) {
		    // if there is a namespace handler, then push events through it
			((OfficeMathHandler) handler).readPart(level.elementId, level.element, this);
			level.namespaceHandler = handler;
		}
		else {
    	    reader.eventHandler.startElement(level.element);
		}
	}  // sendEvent
    
	/**
	**  Sends the end event of this element to the namespace handler, or to the
	**  cursor's event handler if there is none
	*/
    @Override
    public final void sendEndEvent(XmlCursor reader)
    throws IOException {
        // now get the handler for this namespace
		ParseState level = reader.levels[reader.elementLevel];
		// The end event goes the same way as the start event, to the handler or to the cursor's
		// own event handler.
		ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_office_math);
		if (handler != null) {
		    // if there is a namespace handler, then push end events through it
			((OfficeMathHandler) handler).enterPart34(level.elementId, level.element);
		}
		else {
    	    reader.eventHandler.endElement(level.element);
		}
        
	}  // sendEndEvent
    
    /**
    **  Returns a copy of this object that is not bound to a cursor
    */
    @Override
    public final Object clone() {
		try {
			// The copy keeps the transform but is detached from the cursor.
			ChildContainerElement tree = (ChildContainerElement) super.clone();
			tree.reader = null;
			return tree;
		}
		catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}			
	}  // clone

    //--  Fields for this class
    public boolean modified;
    public boolean pending;
    public XmlCursor reader;




    /**
    **  Moves to the next child of this element. Unexpected elements are skipped as invalid
    **  until the expected child or the end of this element is found.
    **
    **  @return the index set up for the child found, or 0 when the end of this element was found
    */
    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException {
        int result = -1;
		ParseState level = reader.levels[reader.elementLevel];
        // do nothing if this element has no children
		if (reader.levels[reader.elementLevel-1].element.elementEmpty) return 0;
		
		// Reads the next child while applying Markup Compatibility. The three numbers are passed
		// again to every invalidElement() call below.
		ElementInfo element = reader.readElementWithMC(transform, false, 16212, 16213, 16214);
        // A null element means there is nothing more to read, so it is reported as the end.
        if (element == null) return 0;
        level.inPreorder = false;
        
        // A negative result means no child has been settled yet. State 0 accepts only the end of
        // this element, and any other element is skipped through invalidElement().
        while (result < 0) {
            switch (level.elementState) {
            case 0:
                // anything but the end is invalid here
                if (element != ElementInfo.NOELEMENT) {
                    element = reader.invalidElement(element, 16212, 16213, 16214);
                    continue;
                }
                result = 0;
                continue;
            case 1:
                // In state 1, recovery is set to state 2 with index 0 before the child is checked.
                level.recoveryState = 2;
                level.recoveryIndex = 0;
                break;
            case 2:
            case 3:
                break;
            default:
                // simply set the correct state and do it again
                reader.levels[reader.elementLevel].elementState = 0;
                continue;
            }  // switch
            
            // When the element is not of kind 2067, the index goes back to saveCount2 and the
            // state goes back to 0.
            if (element.elementKind != 2067) {
                // move the index to the reference we saved
                level.elementIndex = level.saveCount2;
                level.elementState = 0;
                continue;
            }
            if (element == ElementInfo.NOELEMENT) {
                // An early end is logged and flagged as invalid XML, and the loop then goes to
                // state 0 to finish.
                if (reader.hasLogger()) {
                    reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                }
                if (reader.hasScrubContext()) {
                    reader.getScrubContext().hasInvalidXML = true;
                }
                level.elementState = 0;
                continue;
            }
            if (element.elementKind != 2067) {
                element = reader.invalidElement(element, 16212, 16213, 16214);
                continue;
            }
            // A child must be namespace-qualified. An unqualified one goes through
            // invalidElement() even when its kind matches.
            if (!element.qualified) {
                element = reader.invalidElement(element, 16212, 16213, 16214);
                continue;
            }
            // we found the child, so use it
            level.elementState = 0;
            // The state is reset to 0 before setup, so the next call only accepts the end. That
            // makes it at most one child per call.
            result = reader.setupElement(2067, transform.ctCtrlPrType);
        }  // while
        
        return result;
        
	}  // moveNextChild
}  // ChildContainerElement
