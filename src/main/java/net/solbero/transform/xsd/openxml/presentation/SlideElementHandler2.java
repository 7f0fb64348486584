/*
 * Handles an attribute-less presentation element whose content is a list of children of kind 2296,
 * each set up with the transform's comment type. Start and end events go to the comment-list
 * callbacks of the registered PresentationHandler, or to the cursor's generic handler when none is
 * registered. moveNextChild is called once per child; it reads the next element and drives a small
 * state machine kept in the cursor level's elementState. It returns the setupElement result for an
 * accepted child, or 0 once the list ends. write rebuilds the name and prefix, and writeAttributes
 * leaves the output with no attributes.
 */
package net.solbero.transform.xsd.openxml.presentation;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.StreamState;

public final class SlideElementHandler2 implements Cloneable, CursorState {
    private boolean flag = false;
    final MsooxPresentationTransform transform;
    public boolean loaded;
    public boolean modified;
    /**
     * Set by sendEvent and used by unbind and resolveRef, so those calls need sendEvent to have
     * run first.
     */
    public net.solbero.core.xml.XmlCursor reader;
    /**
     * Constructor.
     *
     * @param transform parent transform
     */    
    public SlideElementHandler2(MsooxPresentationTransform transform) {
        this.transform = transform;
    }
    
    /**
     * Constructor without a parent transform.
     */
    public SlideElementHandler2() {
        this.transform = null;
    }

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor reader) 
              throws IOException {
        loaded = false;
        //No Attributes
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }
    
    @Override
    public final void unbind() throws IOException {
        // The guard makes a second unbind without a new load a no-op.
        if( !loaded) return;
        loaded = false;
        XmlCursor reader = this.reader;
        ElementInfo element = 
            reader.levels[reader.elementLevel].element;
        ElementInfo currentElement = 
            reader.levels[reader.elementLevel].element;
        reader.protectBuffer( element.buf);
        this.writeAttributes( reader, currentElement, element);
    }
    
    @Override
    public final void write(TransformLookup context,NamespaceResolver resolver,XmlNamespace namespace, String name, ElementInfo outputElement) throws IOException {
        outputElement.reset();
        outputElement.elementOffset = 0;
        outputElement.buf.append(name);
        outputElement.elementLength = outputElement.buf.length();
        outputElement.elementNamespace = namespace;
        // No prefix is stored when the namespace is the output element's default namespace.
        if( outputElement.elementNamespace == outputElement.defaultNamespace) {
            outputElement.prefixLength = 0;
        } else {
            String prefix = outputElement.mapNamespace(
                outputElement.elementNamespace, resolver);
            outputElement.prefixOffset = outputElement.buf.length();
            outputElement.buf.append( prefix);
            outputElement.prefixLength = outputElement.buf.length() - 
                outputElement.prefixOffset;
        }
        this.writeAttributes( context, resolver, outputElement);
    }

    public final void writeAttributes(TransformLookup context, NamespaceResolver resolver, 
                               ElementInfo outputElement) throws IOException {
        outputElement.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;
        // Resetting the count leaves the output element with no attributes, because this element
        // defines none.
        outputElement.attributeCount = 0;
    }
    @Override
    public final Object clone() {
        try {
            SlideElementHandler2 variant = 
                (SlideElementHandler2)super.clone();
                // The copy shares transform and flags but is not bound to any cursor.
                variant.reader = null;
            return variant;
        } catch( CloneNotSupportedException x) {
            throw new Error( "Can't happen???");
        }
    }
    
    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        net.solbero.core.xml.ParseState level = reader.levels[
            reader.elementLevel];
        net.solbero.core.xml.ElementEventListener namespaceEventHandler = reader.getEventHandler(
            XmlNamespace.openxml_presentation);
        // The registered listener is cast to PresentationHandler and kept on the level; without
        // one, startElement goes to the cursor's generic handler.
        if( namespaceEventHandler != null) {
        ((PresentationHandler)namespaceEventHandler).handleCommentListHandler( 
            level.elementId, level.element, this);
            level.namespaceHandler = namespaceEventHandler;
        } else {
              reader.eventHandler.startElement( 
                  level.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException {
        net.solbero.core.xml.ParseState level = reader.levels[
            reader.elementLevel];
        net.solbero.core.xml.ElementEventListener namespaceEventHandler = reader.getEventHandler(
            XmlNamespace.openxml_presentation);
        // The end event uses the same choice of listener as sendEvent.
        if( namespaceEventHandler != null) {
        ((PresentationHandler)namespaceEventHandler).endCommentListHandler( 
            level.elementId, level.element);
        } else {
              reader.eventHandler.endElement( 
                  level.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int id, StreamState attribute) throws IOException {
        XmlCursor activeReader = this.reader;
        boolean resolved = false;
        this.reader = activeReader;
        // Nothing is resolved: the saved cursor is reactivated and false is returned.
        this.reader.makeActive();
        return resolved;
    }
    
    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException {
        ParseState level = reader.levels[reader.elementLevel];
        ElementInfo element;
        // An empty element at the previous level has no children, so 0 is returned without
        // reading.
        if(reader.levels[reader.elementLevel-1].element.elementEmpty) {
            return 0;
        }
        // A null result ends the call with 0 and leaves elementState unchanged for the next call.
        element = reader.readElementWithMC( this.transform, false, 16619,16620,16621);
        if( element == null) return 0;
        level.inPreorder = false;
        // result stays negative until a state produces a value. Each continue re-enters the
        // switch, either with a new state or with the element that invalidElement returned.
        int result = -1;
        // state machine
        while( result < 0) {
            switch( level.elementState) {
            // State 0 means the list is finished. Only NOELEMENT, the end of the parent, is
            // accepted and returns 0; any other element goes to invalidElement and its replacement
            // is examined again.
            case 0:
              if(element != ElementInfo.NOELEMENT) {
                element = reader.invalidElement(
                    element, 16619,16620,16621);
                continue;
              }
              result = 0;
              continue;
            // State 1 also sets recovery fields before falling to the list start after the switch;
            // states 2 and 3 go there directly.
            case 1:
              level.recoveryState = 2;
              level.recoveryIndex = 0;
              break;
            case 2:
            case 3:
              break;
            // State 4 follows an accepted child, so the count is bumped before the next element is
            // checked as another list item.
            case 4:
              level.elementIndex++;
              // falls through
            case 5:
              // Any kind other than 2296 ends the list: elementIndex gets back the value saved in
              // saveCount2, and state 0 then decides whether the element may end the parent.
              if(element.elementKind != 2296) {
                level.elementIndex = level.saveCount2;
                level.elementState = 0;
                continue;
              }
              if(element == ElementInfo.NOELEMENT) {
                if (reader.hasLogger()) {
                  reader.getLogger().logWarning( "The element '" + reader.getFullPath() + "' ended invalidly");
                }
                if (reader.hasScrubContext()) {
                  reader.getScrubContext().hasInvalidXML = true;
                }
                level.elementState = 0;
                continue;
              }
              if(element.elementKind != 2296) {
                element = reader.invalidElement(
                element, 16619, 16620, 16621);
                continue;
              }
              if( !element.qualified) {
                element = reader.invalidElement(
                element, 16619, 16620, 16621);
                continue;
              }
              // Trace for one comment child: the first call in state 1 moves to state 5, accepts
              // the 2296 child, sets state 4 and returns setupElement's result. The next call in
              // state 4 sees NOELEMENT, restores elementIndex, and state 0 returns 0.
              level.elementState = 4;
              result = reader.setupElement( 2296, this.transform.comment);
              continue;
            default:
              // An unknown state is reset to 0, so only the parent's end is accepted afterwards.
              reader.levels[reader.elementLevel].elementState = 0;
              continue;
            }
            // states 1 to 3: start the list of child elements
            level.saveCount2 = level.elementIndex;
            // The outer elementIndex, now held in saveCount2, is restored when the list ends.
            // Counting restarts at 0, and state 5 checks the same element as the first list item
            // on the next pass.
            level.elementIndex = 0;
            level.elementState = 5;
        }
        return result;
    }
}
