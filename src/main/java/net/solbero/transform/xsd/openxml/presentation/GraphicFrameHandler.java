/*
 * Cursor state for one presentation-namespace element whose content must be three child elements
 * in a fixed order, each checked by kind and by being namespace-qualified. moveNextChild runs this
 * as a state machine kept in the current level's ParseState, so the position in the sequence is
 * kept between calls. sendEvent stores the cursor that unbind and resolveRef later use, and
 * reports the element start either to the presentation listener or to the cursor's generic
 * handler. write rebuilds the element's name and prefix in its buffer, with no attributes.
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

public final class GraphicFrameHandler implements Cloneable, CursorState {
    
    /**
     * Set by sendEvent and read by unbind and resolveRef, so those two need sendEvent to have run
     * first; clone clears it in the copy.
     */
    public net.solbero.core.xml.XmlCursor context;
    
    /**
     * Holds the schema types shared by handlers that use it; null with the no-argument
     * constructor, and moveNextChild reads its fields, so only the other constructor suits
     * parsing.
     */
    final MsooxPresentationTransform transform;
    
    public GraphicFrameHandler(MsooxPresentationTransform transform) {
        super();
        
        this.transform = transform;
    }

    public GraphicFrameHandler() {
        super();
        
        this.transform = null;
    }
    
    /**
     * When true, the next unbind rewrites the element's attributes; readData and unbind both reset
     * it to false.
     */
    public boolean pendingUnbind;
    
    public boolean modified;
    
    private boolean hasData = false;
    
    @Override
    public final void readData(XmlCursor context) throws IOException {
        this.pendingUnbind = false;
    }
    
    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // The flag is cleared before the work, so a repeated call returns at once and the rewrite
        // happens once per setting.
        if (!pendingUnbind) return;
        
        pendingUnbind = false;
        XmlCursor context = this.context;
        ElementInfo elementInfo = context.levels[context.elementLevel].element;
        ElementInfo refElement = context.levels[context.elementLevel].element;
        // The buffer holding the element's text is protected before attributes are written into
        // it.
        context.protectBuffer(elementInfo.buf);
        writeAttributes(context, refElement, elementInfo);
    }
   
    @Override
    public final void write(TransformLookup handler,
                            net.solbero.core.xml.NamespaceResolver namespaceMap,
                            XmlNamespace defaultNs,
                            String elementName,
                            net.solbero.core.xml.ElementInfo elementInfo) throws IOException {
        ElementInfo refElement = elementInfo;
        // The element is rebuilt from scratch: after reset the name starts at offset 0, so
        // elementLength equals the buffer length right after the append.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(elementName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = defaultNs;
        // Namespaces are compared by reference, and a match with the default namespace means no
        // prefix. Otherwise the prefix goes right after the name, e.g. name "abc" and prefix "p"
        // give prefixOffset 3 and prefixLength 1.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) elementInfo.prefixLength = 0;
        else {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceMap);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeAttributes(handler, namespaceMap, refElement);
    }
    
    public final void writeAttributes(TransformLookup handler, 
                                      NamespaceResolver namespaceMap,
                                      ElementInfo elementInfo) throws IOException {
        ElementInfo refElement = elementInfo;
        // This element has no attributes, so writing them only marks it changed and empties its
        // attribute list.
        elementInfo.modified = true;
        elementInfo.attributeCount = 0;
    }
    
    @Override
    public final Object clone() {
        try { 
            GraphicFrameHandler copy = (GraphicFrameHandler)super.clone(); 
            // Object.clone copies fields shallowly, so the copy shares transform; the cursor is
            // dropped so the copy stays unbound until its own sendEvent.
            copy.context = null;
            return copy;
        }
        catch (CloneNotSupportedException e) { throw new Error("Can't happen???");}
    }
    
    @Override
    public void setVariables(XmlCursor context) throws IOException {
        
        
    }
    
    @Override
    public final void sendEvent(XmlCursor context) throws IOException {
        this.context = context;
        ParseState state = context.levels[context.elementLevel];
        // When a presentation listener exists it gets this object and is remembered on the level
        // state; otherwise the cursor's generic handler gets a plain start event.
        ElementEventListener handler = 
                            context.getEventHandler(XmlNamespace.openxml_presentation);
        if (handler != null) {
            ((PresentationHandler)handler).handleGraphicFrameHandler(state.elementId, state.element, this);
            state.namespaceHandler = handler;
        }
        else context.eventHandler.startElement(state.element);
        
    }
    
    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException {
        ParseState state = context.levels[context.elementLevel];
        // The end event follows the same choice as sendEvent, made by a fresh lookup: the
        // presentation listener if one is registered, else the generic handler.
        ElementEventListener handler 
            = context.getEventHandler(XmlNamespace.openxml_presentation);
        if (handler != null) {
            ((PresentationHandler)handler).endGraphicFrameHandler(state.elementId, state.element);
        }
        else context.eventHandler.endElement(state.element);
    }
    
    @Override
    public boolean resolveRef(XmlCursor context, int index, StreamState streamState) throws IOException {
        boolean bufferChanged = false;
        
        // Makes the cursor stored by sendEvent active, not the one passed in; no buffer change is
        // reported, so the result is always false.
        XmlCursor xmlContext = this.context;
        this.context = xmlContext;
        this.context.makeActive();
        return bufferChanged;
    }
    
        
    @Override
    public final int moveNextChild(XmlCursor context) throws IOException {
        // Returns the value from setupElement once the next expected child is set up, or 0 when
        // the element has ended or nothing could be read.
        ParseState state = context.levels[context.elementLevel];
        
        ElementInfo elementInfo = null;
        int movedChild = -1;
        // If the parent is empty we will never reach an end
        if (context.levels[context.elementLevel - 1].element.elementEmpty){
            return 0;
        }
        
        // The same three codes go to readElementWithMC and to every invalidElement call; a null
        // result ends the scan with 0.
        elementInfo = context.readElementWithMC(transform, false, 16619, 16620, 16621);
        if(elementInfo == null){
            return 0;
        }
        
        state.inPreorder = false;
        
        // The loop runs until movedChild is set. Valid trace: states 1 to 3 accept kind 2483 and
        // go to 4, state 4 accepts 2496 and goes to 5, state 5 accepts 2485 and goes back to 0,
        // where only the end marker is accepted and yields 0.
        while (movedChild < 0) {
            switch (state.elementState) {
                case 0:
                    // In state 0 every child has been seen, so any further element goes to
                    // invalidElement and the loop tries the element it returns.
                    if (elementInfo != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        elementInfo = context.invalidElement(elementInfo,16619, 16620, 16621);
                        continue;
                    }
                    movedChild = 0;
                    break;
                case 1:
                    // Entering the sequence records recovery state 2 at index 0 before sharing the
                    // checks of states 2 and 3.
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                    /* FALL THROUGH */
                case 2:
                    /* FALL THROUGH */
                case 3:
                    // An end before the first child is logged, flagged as invalid XML on the scrub
                    // context when one exists, and turned into state 0, whose next pass returns 0.
                    if(elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT){
                        if(context.hasLogger()) context.getLogger().logWarning("The element '" 
                                        + context.getFullPath() + "' ended invalidly");
                        
                        if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                        
                        state.elementState = 0;
                        break;

                    }
                    // A wrong kind or an unqualified element is replaced by invalidElement's
                    // result and the same state is retried with it.
                    if (elementInfo.elementKind != 2483){
                        elementInfo = context.invalidElement(elementInfo,16619, 16620, 16621);
                        break;
                    }

                    if (!elementInfo.qualified){
                        elementInfo = context.invalidElement(elementInfo,16619, 16620, 16621);
                        break;
                    }

                    state.elementState = 4;
                    // The foreign type is looked up once by namespace and type name and cached on
                    // the shared transform, so later elements reuse it.
                    if(transform.nonVisualDrawingPropsType == null){ 
                        transform.nonVisualDrawingPropsType = context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NonVisualDrawingProps");
                    }
                    movedChild = context.setupElement(2483, transform.nonVisualDrawingPropsType);
                    break;
                    
                case 4:
                    // Same end handling as states 1 to 3, here for a missing second child.
                    if(elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT){
                        if(context.hasLogger()) context.getLogger().logWarning("The element '" 
                                        + context.getFullPath() + "' ended invalidly");
                        
                        if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                        
                        state.elementState = 0;
                        break;

                    }
                    if (elementInfo.elementKind != 2496){
                        elementInfo = context.invalidElement(elementInfo,16619, 16620, 16621);
                        break;
                    }

                    if (!elementInfo.qualified){
                        elementInfo = context.invalidElement(elementInfo,16619, 16620, 16621);
                        break;
                    }

                    state.elementState = 5;
                    if(transform.nonVisualGraphicFramePropertiesType == null){ 
                        transform.nonVisualGraphicFramePropertiesType = context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NonVisualGraphicFrameProperties");
                    }
                    movedChild = context.setupElement(2496, transform.nonVisualGraphicFramePropertiesType);
                    break;
                    
                case 5:
                    // Same end handling, here for a missing third child.
                    if(elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT){
                        if(context.hasLogger()) context.getLogger().logWarning("The element '" 
                                        + context.getFullPath() + "' ended invalidly");
                        
                        if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                        
                        state.elementState = 0;
                        break;

                    }
                    if (elementInfo.elementKind != 2485){
                        elementInfo = context.invalidElement(elementInfo,16619, 16620, 16621);
                        break;
                    }

                    if (!elementInfo.qualified){
                        elementInfo = context.invalidElement(elementInfo,16619, 16620, 16621);
                        break;
                    }

                    // The last child returns the state to 0, so the following call only accepts
                    // the end; its type is read straight from the transform with no lookup.
                    state.elementState = 0;
                    movedChild = context.setupElement(2485, transform.applicationNonVisualDrawingProps);
                    break;
                    
                // An unknown state is reset to 0 and the same element is examined again.
                default:
                    state.elementState = 0;
                    break;
            }
        }
        
        return movedChild;
    }
}
