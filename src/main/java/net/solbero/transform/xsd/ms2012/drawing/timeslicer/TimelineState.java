/*
 * Cursor state for the timeslicer element. It emits the element's start and end events and
 * validates its children, accepting only a qualified extLst. When the element is written out, it
 * rebuilds it with its name attribute. sendEvent stores the cursor in the stream field, and
 * resolveRef and unbind later read that field, so events must come before those calls. One
 * instance is shared through the transform's timelineType field, and clone makes a copy detached
 * from any cursor.
 */
package net.solbero.transform.xsd.ms2012.drawing.timeslicer;

import java.io.IOException;

import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.TransformLookup;

/**
 * Cursor state for the CT_Timeline type: the "name" attribute and an extLst
 * child of type CT_OfficeArtExtensionList.
 */
public final class TimelineState implements Cloneable,CursorState {

    final MS2012DrawingTimeslicerTransform transform;
    public boolean pendingUnbind;
    public boolean modified;
    private boolean initialized = false;
    
    /**
     * Value written as the name attribute; a null value is written as an empty string.
     */
    public String nameValue;

    public XmlCursor stream;

    public TimelineState(MS2012DrawingTimeslicerTransform transform) {
        this.transform = transform;
    }

    public TimelineState() {
        this.transform = null;
    }
    

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void readData(XmlCursor stream) throws IOException {
		// Reading data clears any pending unbind, so unbind does nothing until pendingUnbind is
		// set again.
		pendingUnbind = false;
    }
    
    

    @Override
    public final void unbind() throws IOException {
        // Runs only when pendingUnbind is set, and it clears the flag first, so repeated calls
        // rewrite at most once.
        if (!pendingUnbind) return;
        pendingUnbind = false;
        XmlCursor stream = this.stream;
        // backward and forward both refer to the element at the cursor's current level, and its
        // buffer is protected before the rewrite.
        ElementInfo backward = stream.levels[stream.elementLevel].element;
        ElementInfo forward = stream.levels[stream.elementLevel].element;
		stream.protectBuffer(backward.buf);
        writeNameAttribute(stream, forward, backward);
	}
    
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String local, ElementInfo element) throws IOException {
        // The element is rebuilt from empty: the local name sits at offset 0, so elementLength
        // equals the name's length.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(local);
		element.elementLength = element.buf.length();
        element.elementNamespace = ns;
        // No prefix is stored when the namespace is the element's default. Otherwise the mapped
        // prefix is appended right after the local name. For example, the local name timeslicer
        // (10 chars) with a 2-char prefix gives prefixOffset 10 and prefixLength 2.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            String prefixTemp = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefixTemp);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
 		writeNameAttribute(lookup, resolver, element);
   }
    
    /**
     * Replaces all attributes with a single unprefixed name attribute. attributeCount is reset to
     * 0, so earlier attributes are dropped, and slot 0 is reused, being allocated only when it is
     * empty. The value is appended to buf before the attribute name. For example, with buf holding
     * timeslicer (length 10) and nameValue A, valueOffset is 10 with length 1, and nameOffset is
     * 11 with length 4.
     */
    public final void writeNameAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
		element.modified = true;
        String prefixTemp = null;
        element.attributeCount = 0;
        if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
        ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
        StringBuffer buf = element.buf;
        attribute.valueOffset = buf.length();
        if (nameValue != null)
        	buf.append(nameValue);
        attribute.valueLength = buf.length() - attribute.valueOffset;
        attribute.nameOffset = buf.length();
        buf.append("name");
        attribute.nameLength = buf.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
    }
    
    
    @Override
    public final Object clone() {
        try {
            // The copy is shallow except for stream, which is cleared so the clone is not tied to
            // the original's cursor.
            TimelineState next = (TimelineState)super.clone();
            next.stream = null;
            return next;
        }
        catch ( CloneNotSupportedException ex ) { // can't happen
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor stream) throws IOException {
    }
    
    @Override
    public boolean resolveRef(XmlCursor stream, int elementIndex, StreamState state) throws IOException {
        this.stream=this.stream;
        // Activates the cursor saved by sendEvent, so sendEvent must run first; the method returns
        // false.
        this.stream.makeActive();
        return false;
    }

    @Override
    public final void sendEvent(XmlCursor stream) throws IOException {
        // Saved for later resolveRef and unbind calls.
        this.stream = stream;
        ParseState currentState = stream.levels[stream.elementLevel];
        ElementEventListener handler = stream.getEventHandler(XmlNamespace.ms_2012_drawing_timeslicer);
        // If a listener is registered for the timeslicer namespace, it receives startChild with
        // this state and is recorded as the level's namespace handler. The cast requires that
        // listener to be a TimeslicerEventHandler. Without one, the cursor's general handler gets
        // a plain startElement.
        if (handler!=null) {
        	TimeslicerEventHandler typeHandler = (TimeslicerEventHandler)handler;
			typeHandler.startChild(currentState.elementId,currentState.element,this);
			currentState.namespaceHandler = handler;
        }			
		else
			stream.eventHandler.startElement(currentState.element);
	}
	
    @Override
    public final void sendEndEvent(XmlCursor stream) throws IOException {
        ParseState currentState = stream.levels[stream.elementLevel];
        ElementEventListener handler = stream.getEventHandler(XmlNamespace.ms_2012_drawing_timeslicer);
        // Mirrors sendEvent, so the end event goes to the same kind of handler as the start event
        // did.
        if (handler!=null) {
            TimeslicerEventHandler typeHandler = (TimeslicerEventHandler)handler;
			typeHandler.endChild(currentState.elementId,currentState.element);
        }			
		else
			stream.eventHandler.endElement(currentState.element);
	}
		
    /**
     * Returns the next child of the timeslicer element through a small state machine kept in the
     * level's elementState. States 1 to 3 accept one extLst, state 0 only consumes leftover
     * elements, and any other value resets to 0. A return of 0 means there is no further child.
     */
    @Override
    @SuppressWarnings("fallthrough")
    public final int moveNextChild(XmlCursor stream) throws IOException {
        ParseState currentState = stream.levels[stream.elementLevel];
        ParseState parent = stream.levels[stream.elementLevel-1];
        ElementInfo element = parent.element;
        
        // An empty element at the parent level has no children to read.
        if (element.elementEmpty)
            return 0;
    
        boolean repeat = true;
        // 4004, 4005 and 4006 are passed as the markup compatibility kinds AlternateContent,
        // Choice and Fallback.
        ElementInfo temp = stream.readElementWithMC(transform,false,4004,4005,4006);
        if (temp == null)
            return 0;
        currentState.inPreorder = false;
        while (repeat) {
            repeat = false;
	        switch (currentState.elementState) {
	            case 0: {
                    // In state 0 no more children are allowed. Each remaining element goes to
                    // invalidElement and the loop retries with what that returns, until NOELEMENT
                    // ends the element with 0.
                    if (temp != ElementInfo.NOELEMENT) {
                        temp = stream.invalidElement(temp,4004,4005,4006);
                        repeat = true;
                        continue;
                    }
                    return 0;
                }
	            case 1:
	                // State 1 records recovery data and then falls through to share the checks of
	                // states 2 and 3.
	                currentState.recoveryState = 2;
	                currentState.recoveryIndex = 0;
	            case 2:
	            case 3:
	                // Any kind other than 2001 restores elementIndex from saveCount2 and drops to
	                // state 0, which then consumes the element as invalid.
	                if (temp.elementKind != 2001) {
                        currentState.elementIndex = currentState.saveCount2;
                        currentState.elementState = 0;
	                    repeat = true;
	                    continue;
	                }
                    if (temp == ElementInfo.NOELEMENT) {
                        if (stream.hasLogger())
                            stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                        if (stream.hasScrubContext())
                            stream.getScrubContext().hasInvalidXML = true;
                        currentState.elementState = 0;
                        repeat = true;
                        continue;
                    }
                    else {
                        if (temp.elementKind != 2001) {
                            temp = stream.invalidElement(temp,4004,4005,4006);
                            repeat = true;
                            continue;
                        }
                        // An extLst whose qualified flag is false goes to invalidElement.
                        // Otherwise the state becomes 0, so any later child is treated as invalid.
                        if (!temp.qualified) {
                            temp = stream.invalidElement(temp,4004,4005,4006);
                            repeat = true;
                            continue;
                        }
                        else {
                            currentState.elementState = 0;
                            // The DrawingML CT_OfficeArtExtensionList type is looked up on first
                            // use and cached on the transform, which all timeline elements share.
                            if (transform.extLstType == null)
                                transform.extLstType = stream.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main","CT_OfficeArtExtensionList");
                            return stream.setupElement(2001,transform.extLstType);
                        }
                    }
	            default:
	                // Unknown state values restart from state 0.
	                currentState.elementState = 0;
	                repeat = true;
	                continue;
	        }
	    }
        return 0;
    }
}
