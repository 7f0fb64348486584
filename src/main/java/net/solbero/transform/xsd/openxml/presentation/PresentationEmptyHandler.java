/*
 * Cursor state for a presentation-namespace element with exactly one required child, checked by
 * kind and namespace qualification, and no attributes. moveNextChild keeps its progress in the
 * level's ParseState.elementState between calls. sendEvent stores the cursor that unbind and
 * resolveRef later use, and sends the start either through handlePresentationEmptyHandler on the
 * presentation listener or to the generic handler. write rebuilds the element's name and prefix in
 * its buffer.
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

public final class PresentationEmptyHandler implements Cloneable, CursorState {
    
    /**
     * Set by sendEvent and needed by unbind and resolveRef; clone clears it in the copy.
     */
    public net.solbero.core.xml.XmlCursor context;
    
    /**
     * moveNextChild passes it to readElementWithMC and reads commonTimeNodeData from it; null with
     * the no-argument constructor.
     */
    final MsooxPresentationTransform transform;
    
    public PresentationEmptyHandler(MsooxPresentationTransform transform) {
        super();
        
        this.transform = transform;
    }

    public PresentationEmptyHandler() {
        super();
        
        this.transform = null;
    }
    
    /**
     * When true, the next unbind rewrites the attributes; readData and unbind both reset it.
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
        // Cleared before the work, so only the first call after the flag is set does anything.
        if (!pendingUnbind) return;
        
        pendingUnbind = false;
        XmlCursor context = this.context;
        ElementInfo elementInfo = context.levels[context.elementLevel].element;
        ElementInfo refElement = context.levels[context.elementLevel].element;
        // The element's buffer is protected before attributes are written into it.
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
        // After reset the name sits at offset 0, so elementLength is the buffer length right after
        // appending it.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(elementName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = defaultNs;
        // A reference match with the default namespace means no prefix; otherwise the prefix
        // follows the name, e.g. "ab" then "p" gives prefixOffset 2 and prefixLength 1.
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
        // With no attributes, writing them just marks the element changed and sets its count to 0.
        elementInfo.modified = true;
        elementInfo.attributeCount = 0;
    }
    
    @Override
    public final Object clone() {
        try { 
            PresentationEmptyHandler copy = (PresentationEmptyHandler)super.clone(); 
            // The shallow copy shares transform but drops the cursor until its own sendEvent.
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
        // A registered presentation listener gets this object and is stored on the level state;
        // otherwise the generic handler gets startElement.
        ElementEventListener handler = 
                            context.getEventHandler(XmlNamespace.openxml_presentation);
        if (handler != null) {
            ((PresentationHandler)handler).handlePresentationEmptyHandler(state.elementId, state.element, this);
            state.namespaceHandler = handler;
        }
        else context.eventHandler.startElement(state.element);
        
    }
    
    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException {
        ParseState state = context.levels[context.elementLevel];
        // A fresh lookup picks the presentation listener if present, else the generic handler gets
        // endElement.
        ElementEventListener handler 
            = context.getEventHandler(XmlNamespace.openxml_presentation);
        if (handler != null) {
            ((PresentationHandler)handler).endPresentationEmptyHandler(state.elementId, state.element);
        }
        else context.eventHandler.endElement(state.element);
    }
    
    @Override
    public boolean resolveRef(XmlCursor context, int index, StreamState streamState) throws IOException {
        boolean bufferChanged = false;
        
        // Activates the cursor saved by sendEvent, not the argument, and always reports no buffer
        // change.
        XmlCursor xmlContext = this.context;
        this.context = xmlContext;
        this.context.makeActive();
        return bufferChanged;
    }
    
        
    @Override
    public final int moveNextChild(XmlCursor context) throws IOException {
        // Returns setupElement's value once the child is set up, or 0 when the element has ended
        // or nothing could be read.
        ParseState state = context.levels[context.elementLevel];
        
        ElementInfo elementInfo = null;
        int movedChild = -1;
        // If the parent is empty we will never reach an end
        if (context.levels[context.elementLevel - 1].element.elementEmpty){
            return 0;
        }
        
        // A null read ends the scan with 0.
        elementInfo = context.readElementWithMC(transform, false, 16619, 16620, 16621);
        if(elementInfo == null){
            return 0;
        }
        
        state.inPreorder = false;
        
        // Trace: states 1 to 3 accept one qualified element of kind 2162 and go straight to 0;
        // there a second element goes to invalidElement and the loop continues with its result,
        // while the end marker returns 0.
        while (movedChild < 0) {
            switch (state.elementState) {
                case 0:
                    if (elementInfo != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        elementInfo = context.invalidElement(elementInfo,16619, 16620, 16621);
                        continue;
                    }
                    movedChild = 0;
                    break;
                case 1:
                    // The first entry records recovery state 2 at index 0 before the shared checks
                    // of states 2 and 3.
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                    /* FALL THROUGH */
                case 2:
                    /* FALL THROUGH */
                case 3:
                    // An end before the required child is logged, flagged on the scrub context
                    // when one exists, and turned into state 0, which then returns 0.
                    if(elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT){
                        if(context.hasLogger()) context.getLogger().logWarning("The element '" 
                                        + context.getFullPath() + "' ended invalidly");
                        
                        if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                        
                        state.elementState = 0;
                        break;

                    }
                    // A wrong kind or unqualified element is replaced by invalidElement's result
                    // and the state is retried.
                    if (elementInfo.elementKind != 2162){
                        elementInfo = context.invalidElement(elementInfo,16619, 16620, 16621);
                        break;
                    }

                    if (!elementInfo.qualified){
                        elementInfo = context.invalidElement(elementInfo,16619, 16620, 16621);
                        break;
                    }

                    // Accepting the child moves straight to state 0, so the next call only accepts
                    // the end.
                    state.elementState = 0;
                    movedChild = context.setupElement(2162, transform.commonTimeNodeData);
                    break;
                    
                // An unknown state is reset to 0 and the element examined again.
                default:
                    state.elementState = 0;
                    break;
            }
        }
        
        return movedChild;
    }
}
