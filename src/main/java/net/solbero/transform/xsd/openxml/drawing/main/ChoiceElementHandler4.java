/*
 * Cursor state for an element whose content is one child chosen from two kinds, 3258 and 3259,
 * each bound to its own type object from the transform. sendEvent saves the cursor in context and
 * passes the start to the drawing-main namespace listener if one is registered, otherwise to the
 * cursor's generic event handler; sendEndEvent does the same for the end. moveNextChild reads the
 * next child and runs a small state machine that accepts a qualified child of the expected kind
 * and routes anything else through the cursor's invalid-element handling. write rebuilds the
 * element's name and prefix in its buffer and then clears its attributes.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class ChoiceElementHandler4
    implements Cloneable, CursorState {
    /**
     * Source of the child type objects handed to setupElement in moveNextChild, and passed to
     * readElementWithMC; null when built with the no-argument constructor.
     */
    final DrawingMainTransform transform;

    /**
     * Set by sendEvent and read by unbind and resolveRef, so those rely on sendEvent having run
     * first; clone clears it.
     */
    public XmlCursor context;
    /**
     * When false, unbind returns at once.
     */
    public boolean pending;
    public boolean modified;
    private boolean ready = false;

    public ChoiceElementHandler4(DrawingMainTransform tx) {
        this.transform = tx;
    }
    public ChoiceElementHandler4() {
        this.transform = null;
    }

    @Override
    public final void
    readData(final XmlCursor ex)
	throws IOException
    {
	// Only clears pending, so a later unbind does nothing until pending is set again.
	pending = false;
    }

    @Override
    public boolean isModified() {
	return modified;
    }

    @Override
    public final void
    unbind()
	throws IOException
    {
	if (!pending) {
	    return;
	}
	pending = false;

	XmlCursor ex = this.context;
	ElementInfo pickedElement = ex.levels[ex.elementLevel].element;
	ElementInfo parentElement = ex.levels[ex.elementLevel].element;
	// The buffer is protected before resetAttributes marks the element modified and drops its
	// attributes; the cursor itself serves as the lookup argument.
	ex.protectBuffer(pickedElement.buf);
	resetAttributes(ex, parentElement, pickedElement);
    }

    @Override
    public final void
    write(final TransformLookup lu,
          final NamespaceResolver resolver,
          final XmlNamespace namespace,
	  final String name,
	  final ElementInfo pickedElement)
        throws IOException
    {
	    // reset the pointers for the picked element
	    pickedElement.reset();
	    // elementLength is the buffer length after the append: with an empty buffer and name "abc"
	    // it is 3, matching elementOffset 0.
	    pickedElement.elementOffset = 0;
	    pickedElement.buf.append(name);
	    pickedElement.elementLength = pickedElement.buf.length();
	    pickedElement.elementNamespace = namespace;
	    // Identity comparison; an element in the default namespace needs no prefix, so
	    // prefixLength 0 marks it unprefixed.
	    if (pickedElement.elementNamespace
		== pickedElement.defaultNamespace) {
		pickedElement.prefixLength = 0;
	    } else {
		String prefix =
		    pickedElement.mapNamespace(pickedElement.elementNamespace, resolver);
		// The prefix is stored after the name: with name "abc" and prefix "p" from an empty
		// buffer, prefixOffset is 3 and prefixLength 1.
		pickedElement.prefixOffset = pickedElement.buf.length();
		pickedElement.buf.append(prefix);
		pickedElement.prefixLength = pickedElement.buf.length() -
		    pickedElement.prefixOffset;
	    }
	    resetAttributes(lu, resolver, pickedElement);
    }


    public final void
        resetAttributes(final TransformLookup lu,
                           final NamespaceResolver resolver,
              final ElementInfo pickedElement)
            throws IOException
    {
	    // Empties the attribute list by count only, so the attribute slots stay in place for
	    // reuse.
	    pickedElement.modified = true;

	    pickedElement.attributeCount = 0;

	    Object attr = null;

	}

    @Override
    public final Object clone() {
	try {
	    // Shallow copy shares transform and the flags; context is dropped so the copy binds to a
	    // cursor only through its own sendEvent.
	    ChoiceElementHandler4 t = (ChoiceElementHandler4) super.clone();
	    t.context = null;
	    return t;
	} catch (CloneNotSupportedException cnse) {
	    throw new Error("Can't happen???");
	}
    }

    @Override
    public void setVariables(XmlCursor c) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor ex)
	throws IOException
    {
	// Saved before dispatch so the listener, and later unbind or resolveRef, see this cursor.
	this.context = ex;

	ParseState st = ex.levels[ex.elementLevel];
	ElementEventListener eh
	    = ex.getEventHandler(XmlNamespace.openxml_drawing_main);
	if (eh != null) {
	    ((DrawingMainHandler) eh)
	    .handle(st.elementId, st.element, this);
	    st.namespaceHandler = eh;
	} else {
	    ex.eventHandler.startElement(st.element);
	}
    }

    @Override
    public final void sendEndEvent(XmlCursor ex)
	throws IOException
    {
	ParseState st = ex.levels[ex.elementLevel];
	ElementEventListener eh
	    = ex.getEventHandler(XmlNamespace.openxml_drawing_main);
	if (eh != null) {
	    ((DrawingMainHandler) eh)
	    .enterChoiceElementHandler4(st.elementId, st.element);
	} else {
	    ex.eventHandler.endElement(st.element);
	}
    }

    @Override
    public boolean resolveRef(XmlCursor ex, int elementId, StreamState s)
	throws IOException
    {
	// Reactivates the cursor saved by sendEvent, not the ex argument, and returns false whatever
	// elementId is.
	context.makeActive();
	return false;
    }

    @Override
    public final  int
    moveNextChild(XmlCursor ex)
	throws IOException
    {
	int result = -1;
	ParseState st = ex.levels[ex.elementLevel];
	// If the element on the level above is empty there are no children, so 0 is returned without
	// reading.
	if (ex.levels[ex.elementLevel - 1].element.elementEmpty) {
	    return 0;
	}
	ElementInfo newElement =
	    ex.readElementWithMC(transform, false, 9275, 9276, 9277);
	if (newElement == null) {
	    return 0;
	}
	st.inPreorder = false;
	// Loops until some state sets result; states 0, 3 and 4 continue and re-check, while states 1
	// and 2 break out to pick the next state from the child's kind.
	while (result < 0) {
	    switch (st.elementState) {
	    case 0:
		// In state 0 any real element is invalid; invalidElement yields the element to try next,
		// and once NOELEMENT arrives the result is 0.
		if (newElement != ElementInfo.NOELEMENT) {
		    newElement = ex.invalidElement(newElement, 9275, 9276, 9277);
		    continue;
		}
		result = 0;
		continue;
	    case 1:
		// State 1 records recovery state 2 at index 0 before the next state is chosen.
		st.recoveryState = 2;
		st.recoveryIndex = 0;
		break;
	    case 2:
		break;
	    case 3:
		// The element ended while a child of kind 3258 was expected: warn, flag invalid XML if a
		// scrub context exists, and fall back to state 0, which returns 0.
		if (newElement == ElementInfo.NOELEMENT) {
		    if (ex.hasLogger()) {
			ex.getLogger().logWarning(
			    "The element '"
			    + ex.getFullPath()
			    + "' ended invalidly");
		    }
		    if (ex.hasScrubContext()) {
			ex.getScrubContext().hasInvalidXML = true;
		    }
		    st.elementState = 0;
		    continue;
		}
		if (newElement.elementKind != 3258) {
		    newElement = ex.invalidElement(newElement, 9275, 9276, 9277);
		    continue;
		}
		if (!newElement.qualified) {
		    newElement = ex.invalidElement(newElement, 9275, 9276, 9277);
		    continue;
		}
		// Returning to state 0 first means a later call treats any further child as invalid; the
		// setupElement result ends the loop.
		st.elementState = 0;
		result = ex.setupElement(3258, transform.textSpacingPercentType);
		continue;
	    case 4:
		// Same handling as state 3, but expecting a qualified child of kind 3259.
		if (newElement == ElementInfo.NOELEMENT) {
		    if (ex.hasLogger()) {
			ex.getLogger().logWarning(
			    "The element '"
			    + ex.getFullPath()
			    + "' ended invalidly");
		    }
		    if (ex.hasScrubContext()) {
			ex.getScrubContext().hasInvalidXML = true;
		    }
		    st.elementState = 0;
		    continue;
		}
		if (newElement.elementKind != 3259) {
		    newElement = ex.invalidElement(newElement, 9275, 9276, 9277);
		    continue;
		}
		if (!newElement.qualified) {
		    newElement = ex.invalidElement(newElement, 9275, 9276, 9277);
		    continue;
		}
		st.elementState = 0;
		result = ex.setupElement(3259, transform.textSpacingPointType);
		continue;
	    default:
		// Unknown states are reset to 0 and evaluated again.
		ex.levels[ex.elementLevel].elementState = 0;
		continue;
	    }
	    // Example: from state 1 with a child of kind 3259 this yields 4 and the next pass accepts
	    // it; any other kind yields 0 and the child goes to invalidElement.
	    st.elementState = stateForElementKind(ex, newElement);
	}
	return result;
    }

    // return the state that expects the given child element
    private int stateForElementKind(final XmlCursor c, final ElementInfo ei)
	throws IOException
    {
	// Kinds other than 3258 and 3259 map to 0, where the child is rejected.
	switch (ei.elementKind) {
	case 3258:
	    return 3;
	case 3259:
	    return 4;
	default:
	    return 0;
	}
    }
}
