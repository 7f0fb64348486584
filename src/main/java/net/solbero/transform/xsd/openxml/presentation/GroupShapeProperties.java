/*
 * Parses one group-shape element of the presentation schema, one child at a time, and reports its
 * start and end to event handlers. sendEvent and sendEndEvent pass the element to the cursor's
 * presentation handler when there is one, and to the cursor's generic event handler otherwise.
 * sendEvent also stores the cursor in context, which unbind later reads. moveNextChild keeps its
 * position in the current level's ParseState and hands each accepted child to the cursor, together
 * with a type object taken from the shared transform. write rebuilds an ElementInfo's name and
 * prefix in its buffer, then applyElement marks it modified.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class GroupShapeProperties implements Cloneable, CursorState {
    /**
     * Shared transform that supplies the type objects for accepted children and caches the
     * looked-up group shape properties type; the no-argument constructor leaves it null.
     */
    final MsooxPresentationTransform transform ;
    private boolean enabled = false;

    /**
     * Set elsewhere; readData clears it, and unbind does nothing unless it is true.
     */
    public boolean pendingUnbind;
    /**
     * Cursor stored by sendEvent; clone sets it to null in the copy.
     */
    public XmlCursor context;
    public boolean modified;

    public GroupShapeProperties(MsooxPresentationTransform transform) {
        this.transform = transform ;
    }

    public GroupShapeProperties() {
        this.transform = null;
    }

    @Override
    public boolean isModified() {
        return modified;
    }
	
    @Override
    public final void readData(XmlCursor c) throws IOException {
        // Reading data clears any pending unbind, so a later unbind call returns at once.
        pendingUnbind = false;
    }

    @Override
    public final void unbind() throws IOException {
        if (!this.pendingUnbind) {
            return;
        }
        // The flag is cleared before any work, so a second unbind call returns early even if this
        // one throws.
        this.pendingUnbind= false;
        XmlCursor c = this.context;
        ElementInfo ei = c.levels[c.elementLevel].element;
        ElementInfo ei2 = c.levels[c.elementLevel].element;
        // The element at the context's current level is protected in the buffer before
        // applyElement changes it.
        c.protectBuffer(ei.buf);
        applyElement(c, ei2, ei);
    }
	
    @Override
    public final void write(TransformLookup h, NamespaceResolver resolver, XmlNamespace ns, String prefix, ElementInfo data) throws IOException {
        // Once elementOffset is 0, elementLength equals the whole buffer length after the append.
        data.reset();
        data.elementOffset = 0;
        data.buf.append(prefix) ;
        data.elementLength = (data.buf.length() - data.elementOffset) ;
        data.elementNamespace = ns ;
        // If the element is in the default namespace, it gets no prefix and prefixLength is 0.
        // Otherwise the mapped prefix is appended after the name: with a five-character buffer and
        // a one-character prefix, prefixOffset is 5 and prefixLength is 1.
        if (data.elementNamespace == data.defaultNamespace) {
            data.prefixLength = 0 ;
        } else {
            String p = data.mapNamespace(data.elementNamespace,resolver);
            data.prefixOffset = data.buf.length() ;
            data.buf.append(p);
            data.prefixLength = (data.buf.length() - data.prefixOffset);
        }
        applyElement(h,resolver,data);
    }
	
    public final void applyElement(TransformLookup h, NamespaceResolver resolver, ElementInfo data) throws IOException {
        // Marks the element as changed and drops all of its attributes by setting the count to
        // zero.
        data.modified = true;
        data.attributeCount = 0 ;
    }
	
    @Override
    public final Object clone() {
        try {
            GroupShapeProperties cloned = (GroupShapeProperties)super.clone();
            // The copy starts with no cursor, so it does not share the original's context.
            cloned.context = null;
            return cloned;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
	
    @Override
    public void setVariables(XmlCursor c) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor c) throws IOException {
        context = c;
        // The handler is recorded on the level so that later events for this element can reach it.
        ParseState state = c.levels[c.elementLevel];
        ElementEventListener handler = c.getEventHandler(XmlNamespace.openxml_presentation);
        if (handler != null) {
            ((net.solbero.transform.xsd.openxml.presentation.PresentationHandler)handler).handleGroupShapeHandler(state.elementId, state.element, this);
            state.namespaceHandler = handler; }
        else
            c.eventHandler.startElement(state.element);
    }


    @Override
    public final void sendEndEvent(XmlCursor c) throws IOException {
        // The end event goes to the same kind of target as the start event: the presentation
        // handler if one is registered, otherwise the generic handler.
        ParseState state = c.levels[c.elementLevel];
        ElementEventListener handler = c.getEventHandler(XmlNamespace.openxml_presentation);
        if (handler != null)
            ((net.solbero.transform.xsd.openxml.presentation.PresentationHandler)handler).endGroupShapeHandler(state.elementId, state.element);
        else
            c.eventHandler.endElement(state.element);
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int ref, StreamState stream) throws IOException {
        this.context = context; 
        this.context.makeActive();
        return false; 
    }

    // State machine over the expected child sequence; each state validates the next child element.
    @Override
    public final int moveNextChild(XmlCursor c) throws IOException {
        // Returns 0 when there are no more children to read. Otherwise it returns the value of
        // c.setupElement for the accepted child. result stays -1 while the loop moves between
        // states, so one call may pass through several states for the same element.
        ParseState state = c.levels[c.elementLevel];
        // If the parent level's element is empty, there are no children to read.
        if (c.levels[c.elementLevel - 1].element.elementEmpty)
            return 0;
        ElementInfo e = c.readElementWithMC(this.transform,false,16619, 16620, 16621);
        if (e == null)
            return 0;
        state.inPreorder = false;
        int result = -1;
        while (result < 0) {
            // Required order: kind 2501, then kind 2502, then any number of children of kinds 2503
            // to 2507 or 2307, then an optional 2044.
            switch (state.elementState) {

            case 0: 
                // State 0 is the end state. A further real element here is invalid, and the end of
                // the children makes the method return 0.
                if (e != ElementInfo.NOELEMENT) {
                    // invalidElement returns the element to test next, and the loop tries the same
                    // state again with it.
                    e = c.invalidElement(e, 16619, 16620, 16621);
                    break;
                }
                result = 0;
                break;
            case 1: 
                // State 1 sets the recovery position and then falls through to the checks of
                // states 2 and 3.
                state.recoveryState = 2;
                state.recoveryIndex = 0;
            case 2: 
            case 3: 
                // A required child is missing because the children ended. The cursor logs a
                // warning and flags invalid XML for scrubbing, and state 0 then returns 0 on the
                // next pass of the loop.
                if (e == ElementInfo.NOELEMENT) {
                    if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                    if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    break;
                }
                if (e.elementKind != 2501) {
                    e = c.invalidElement(e, 16619, 16620, 16621);
                    break;
                }
                if (!e.qualified) {
                    e = c.invalidElement(e, 16619, 16620, 16621);
                    break;
                }
                // Example: in state 3 with a qualified kind 2501 element, the state becomes 4 and
                // the call returns the setup result. The next call then expects kind 2502.
                state.elementState = 4;
                result = c.setupElement(2501, this.transform.groupShapeNonVisual);
                break;
            case 4: 
                if (e == ElementInfo.NOELEMENT) {
                    if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                    if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    break;
                }
                if (e.elementKind != 2502) {
                    e = c.invalidElement(e, 16619, 16620, 16621);
                    break;
                }
                if (!e.qualified) {
                    e = c.invalidElement(e, 16619, 16620, 16621);
                    break;
                }
                state.elementState = 5;
                // The type is looked up once by DrawingML namespace and type name, then cached on
                // the transform for later group shapes.
                if (this.transform.groupShapePropsType == null)
                    this.transform.groupShapePropsType = c.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main","CT_GroupShapeProperties");
                result = c.setupElement(2502, this.transform.groupShapePropsType);
                break;
            case 5: 
                // Saves elementIndex and resets it to 0 so that it counts the repeated children.
                // No child is consumed here, so the loop goes on with the same element in state 7.
                state.saveCount2 = state.elementIndex;
                state.elementIndex = 0;
                state.elementState = 7;
                break;
            case 6: 
                // Returning to state 6 after an accepted repeated child increments elementIndex
                // and then chooses the next state by the element's kind.
                state.elementIndex++;
            case 7: 
                state.elementState = this.stateForKind(c,e);
                break;
            case 8: 
                if (e == ElementInfo.NOELEMENT) {
                    if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                    if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    break;
                }
                if (e.elementKind != 2503) {
                    e = c.invalidElement(e, 16619, 16620, 16621);
                    break;
                }
                if (!e.qualified) {
                    e = c.invalidElement(e, 16619, 16620, 16621);
                    break;
                }
                // States 8 to 13 each accept one element kind and return to state 6, which lets
                // the group repeat in any order.
                state.elementState = 6;
                result = c.setupElement(2503, this.transform.shape);
                break;
            case 9: 
                if (e == ElementInfo.NOELEMENT) {
                    if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                    if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    break;
                }
                if (e.elementKind != 2504) {
                    e = c.invalidElement(e, 16619, 16620, 16621);
                    break;
                }
                if (!e.qualified) {
                    e = c.invalidElement(e, 16619, 16620, 16621);
                    break;
                }
                state.elementState = 6;
                result = c.setupElement(2504, this.transform.groupShape);
                break;
            case 10: 
                if (e == ElementInfo.NOELEMENT) {
                    if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                    if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    break;
                }
                if (e.elementKind != 2505) {
                    e = c.invalidElement(e, 16619, 16620, 16621);
                    break;
                }
                if (!e.qualified) {
                    e = c.invalidElement(e, 16619, 16620, 16621);
                    break;
                }
                state.elementState = 6;
                result = c.setupElement(2505, this.transform.graphicalObjectFrame);
                break;
            case 11: 
                if (e == ElementInfo.NOELEMENT) {
                    if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                    if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    break;
                }
                if (e.elementKind != 2506) {
                    e = c.invalidElement(e, 16619, 16620, 16621);
                    break;
                }
                if (!e.qualified) {
                    e = c.invalidElement(e, 16619, 16620, 16621);
                    break;
                }
                state.elementState = 6;
                result = c.setupElement(2506, this.transform.connector);
                break;
            case 12: 
                if (e == ElementInfo.NOELEMENT) {
                    if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                    if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    break;
                }
                if (e.elementKind != 2307) {
                    e = c.invalidElement(e, 16619, 16620, 16621);
                    break;
                }
                if (!e.qualified) {
                    e = c.invalidElement(e, 16619, 16620, 16621);
                    break;
                }
                state.elementState = 6;
                result = c.setupElement(2307, this.transform.picture);
                break;
            case 13: 
                if (e == ElementInfo.NOELEMENT) {
                    if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                    if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    break;
                }
                if (e.elementKind != 2507) {
                    e = c.invalidElement(e, 16619, 16620, 16621);
                    break;
                }
                if (!e.qualified) {
                    e = c.invalidElement(e, 16619, 16620, 16621);
                    break;
                }
                state.elementState = 6;
                result = c.setupElement(2507, this.transform.rel);
                break;
            case 14: 
                // Any element that is not kind 2044 ends the repeating group: elementIndex gets
                // back its saved value, and state 0 then decides between returning 0 and rejecting
                // the element.
                if (e.elementKind != 2044) {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 0;
                    break;
                }
                if (e == ElementInfo.NOELEMENT) {
                    if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                    if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    break;
                }
                if (e.elementKind != 2044) {
                    e = c.invalidElement(e, 16619, 16620, 16621);
                    break;
                }
                if (!e.qualified) {
                    e = c.invalidElement(e, 16619, 16620, 16621);
                    break;
                }
                // The extension list is the last allowed child, so any later element meets state
                // 0.
                state.elementState = 0;
                result = c.setupElement(2044, this.transform.extensionList);
                break;
            default: 
                // An unknown state is reset to 0, so the loop ends through the end-state checks.
                c.levels[c.elementLevel].elementState = 0;
                break;
            }
        }
        return result;
    }

    /**
     * Maps a child's kind to the state that checks it. For example, kind 2504 gives state 9 and
     * kind 2307 gives state 12. Every other kind gives state 14, the optional-tail check.
     */
    private int stateForKind(XmlCursor c, ElementInfo e) throws IOException {
        int state;
        switch (e.elementKind) {
        
        case 2503: 
            state = 8;
            break;
        case 2504: 
            state = 9;
            break;
        case 2505: 
            state = 10;
            break;
        case 2506: 
            state = 11;
            break;
        case 2307: 
            state = 12;
            break;
        case 2507: 
            state = 13;
            break;
        default: 
            state = 14;
            break;
        }
        return state;
    }
}
