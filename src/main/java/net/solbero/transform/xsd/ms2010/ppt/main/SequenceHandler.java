/*
 * Tracks one element whose children are a choice among element kinds 2082 to 2088 and drives the
 * cursor through those children. sendEvent stores the cursor in context and reports the start to
 * the ms_2010_ppt_main handler, or to the cursor's generic handler when none is registered;
 * sendEndEvent does the same for the end. moveNextChild runs a state machine kept in the cursor
 * level's elementState. It maps each child's kind to a checking state, rejects wrong or
 * unqualified children through cursor.invalidElement, and hands accepted ones to
 * cursor.setupElement with a record taken from parentTransform. write and writeAttributes rebuild
 * the element's name and prefix in element.buf and give it no attributes.
 */
package net.solbero.transform.xsd.ms2010.ppt.main;

import java.io.IOException;

/**
 * Element state for a choice of child elements with kinds 2082 to 2088.
 */
public final class SequenceHandler
    implements Cloneable, net.solbero.core.xml.CursorState {

    //
    // Here are listed all the instance variables maintained by
    // the instance
    //
    final MS2010PptMainTransform parentTransform; 
    /**
     * Gate for unbind: when false, unbind returns at once. readData sets it to false.
     */
    public boolean dataPending;
    /**
     * Returned as is by isModified; none of the methods here change it.
     */
    public boolean modified;
    private boolean unusedFlag = false;
    /**
     * Cursor saved by sendEvent and read later by unbind and resolveRef, so those two need
     * sendEvent to have run first. clone sets it to null in the copy.
     */
    public net.solbero.core.xml.XmlCursor context;
    
    /**
     * Construct a new instance
     */
    public SequenceHandler(MS2010PptMainTransform _parentTransform){
        parentTransform = _parentTransform;
    }
    public SequenceHandler(){
        parentTransform = null;
    }

    /**
     * Reads nothing from the cursor; it only clears dataPending, which turns any later unbind call
     * into a no-op.
     */
    public final void readData(net.solbero.core.xml.XmlCursor context) throws IOException{
        dataPending = false;
    }

    public boolean isModified() {return modified;}
    
    /**
     * Does nothing unless dataPending is set. Otherwise it clears the flag first, so a second call
     * returns at once. It then protects the current level's buffer on the saved context cursor and
     * rewrites the attributes from the element held at that level.
     */
    public final void unbind() throws IOException {
        if(!dataPending){
            return;
        }
        dataPending = false;
        net.solbero.core.xml.XmlCursor cursor = context;
        net.solbero.core.xml.ElementInfo element = cursor.levels[cursor.elementLevel].element;
        net.solbero.core.xml.ElementInfo sourceElement = cursor.levels[cursor.elementLevel].element;
        
        // Protects the buffer before writeAttributes changes the element, so the cursor keeps the
        // buffer this element's offsets point into.
        cursor.protectBuffer(element.buf);

        writeAttributes(cursor, sourceElement, element);

    } // unbind
    /**
     * Rebuilds the element from scratch in element.buf. The local name is placed at offset 0 and
     * any prefix is appended right after it. For example, a four-character name gives
     * elementOffset 0 and elementLength 4. When the namespace is not the default one, a
     * one-character prefix then gets prefixOffset 4 and prefixLength 1.
     */
    public final void write(net.solbero.core.xml.TransformLookup transformLookup, net.solbero.core.xml.NamespaceResolver nsm, net.solbero.core.xml.XmlNamespace namespace, String localName, net.solbero.core.xml.ElementInfo element) throws IOException{
        element.reset();

        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();

        element.elementNamespace = namespace;
        // When the element is in the default namespace it needs no prefix, so only prefixLength is
        // set to zero and nothing is appended.
        if (element.elementNamespace == element.defaultNamespace){
            element.prefixLength = 0;
        } else {
            String newPrefix = element.mapNamespace(element.elementNamespace, nsm);
            element.prefixOffset = element.buf.length();
            element.buf.append(newPrefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        writeAttributes(transformLookup, nsm, element);
    } // write
    
    /**
     * This element type carries no attributes. It marks the element modified and sets
     * attributeCount to 0, so any attributes it had before are dropped from the output.
     */
    public final void writeAttributes(net.solbero.core.xml.TransformLookup transformLoopup, net.solbero.core.xml.NamespaceResolver nsm, net.solbero.core.xml.ElementInfo element) throws IOException{
        element.modified = true;
        net.solbero.core.xml.ElementInfo parentElement = null;
        element.attributeCount = 0;

    } // writeAttributes
    
    public void setVariables(net.solbero.core.xml.XmlCursor context) throws IOException{
    }
    
    /**
     * Shallow copy: the copy shares parentTransform but not the cursor, because context is cleared
     * until the copy's own sendEvent runs. Since the class implements Cloneable, super.clone
     * cannot throw here.
     */
    public final Object clone() {
        try{
            SequenceHandler copy = (SequenceHandler) super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e){
            throw new Error("Can't happen???");
        }
    }


    /**
     * Saves the cursor before dispatching, because unbind and resolveRef later read context. With
     * a namespace handler, the start goes to startSequence and that handler is recorded on the
     * level. Without one, the generic startElement on the cursor's event handler is called
     * instead.
     */
    public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws IOException{
        context = cursor;
        net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_ppt_main);
        if (eventHandler != null){
            ((PptMainHandler)eventHandler).startSequence(level.elementId, level.element, this);
            level.namespaceHandler = eventHandler;
        } else {
            cursor.eventHandler.startElement(level.element);
        }
    } // sendEvent


    /**
     * Looks the namespace handler up again rather than reading level.namespaceHandler. The end
     * event therefore goes to whichever handler is registered at the time the element ends.
     */
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws IOException{
        net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_ppt_main);
        if (eventHandler != null){
            ((PptMainHandler)eventHandler).endSequence(level.elementId, level.element);
        } else {
            cursor.eventHandler.endElement(level.element);
        }
    } // sendEndEvent

    /**
     * Reassigns context to itself, activates it and always returns false. It needs sendEvent to
     * have set context, or makeActive throws NullPointerException.
     */
    public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int childCount, net.solbero.core.xml.StreamState mchState) throws IOException{
        net.solbero.core.xml.XmlCursor current = context;
        boolean output = false;
        context = current;
        context.makeActive();

        return output;
    }

    /**
     * Returns the end state chosen for the next child, or 0 when there is nothing more to read. An
     * empty parent element, a null result from readElementWithMC, and running out of children all
     * give 0. Example: at state 5 a qualified child of kind 2084 maps to state 8. The method sets
     * state 4 and returns what setupElement gives for that kind. On the next call, state 4
     * increments elementIndex and falls into state 5 for the next child.
     */
    public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws IOException{
        net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
        int endState = -1;

        // Checks the parent level, one below the current one, so this relies on elementLevel being
        // at least 1.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty){
            return 0;
        }
        net.solbero.core.xml.ElementInfo element = cursor.readElementWithMC(parentTransform, false, 8090, 8091, 8092);
        if (element == null) return 0;

        // Cleared before the loop, whatever state the level is in.
        level.inPreorder = false;

        //
        // Loop through all the possible endstates in this choice
        //
        block1:
        while (endState < 0){

            switch(level.elementState){
                //
                //  initial state
                //
                case 0:
                    // In state 0 every remaining child is rejected through invalidElement, one per
                    // pass. Once NOELEMENT comes back, endState becomes 0 and the loop ends, so
                    // state 0 means drain and finish.
                    if (element != net.solbero.core.xml.ElementInfo.NOELEMENT){
                        element = cursor.invalidElement(element, 8090, 8091, 8092);
                        continue block1;
                    } else {
                        endState = 0;
                    }

                continue block1;



                //
                //  This is a group state
                //
                case 1:
                    // Records where recovery resumes, then falls through into states 2 and 3.
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;

                case 2:
                case 3:
                    //
                    // save the old state
                    //
                    level.saveCount2 = level.elementIndex;
                    // The old elementIndex is saved in saveCount2 before the index restarts at 0
                    // for this group.
                    level.elementIndex = 0;
                    level.elementState = 5;
                    continue block1;

                //
                // These are the normal states
                //
                case 4:
                    // Counts the child accepted on the previous call, then falls through to state
                    // 5 to classify the current one.
                    level.elementIndex++;


                //
                //  Pick the next state from the element kind
                //
                case 5:
                    // The state comes only from the element kind: kinds 2082 to 2088 give states 6
                    // to 12, and any other kind gives 0, which sends the child through the
                    // rejection loop.
                    level.elementState = stateForElementKind(cursor, element);
                    continue block1;



                case 6:
                    // The element ended while a child was expected. The method logs a warning and
                    // flags the scrub context when either is present, then switches to state 0,
                    // which finishes with endState 0.
                    if (element == net.solbero.core.xml.ElementInfo.NOELEMENT){
                        if (cursor.hasLogger()){
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }

                        if (cursor.hasScrubContext()){
                            cursor.getScrubContext().hasInvalidXML = true;
                        }



                        level.elementState = 0;
                        continue block1;

                    } else if (element.elementKind != 2082){
                        element = cursor.invalidElement(element, 8090, 8091, 8092);
                        continue block1;


                    } else {
                        // Even with the right kind, an element that is not qualified is rejected.
                        if (!element.qualified){
                            element = cursor.invalidElement(element, 8090, 8091, 8092);
                            continue block1;

                        } else {
                            // State 4 is set before setupElement, so the next call counts this
                            // child. If setupElement returns a negative value, the loop keeps
                            // running from state 4.
                            level.elementState = 4;
                            // Kind 2082 is set up with triggerEventRecord. Kinds 2083 to 2086 use
                            // mediaPlaybackEventRecord, 2087 uses mediaSeekEventRecord and 2088
                            // uses nullEventRecord.
                            endState = cursor.setupElement(2082, parentTransform.triggerEventRecord);
                            continue block1;

                        }

                    }


                case 7:
                    if (element == net.solbero.core.xml.ElementInfo.NOELEMENT){
                        if (cursor.hasLogger()){
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }

                        if (cursor.hasScrubContext()){
                            cursor.getScrubContext().hasInvalidXML = true;
                        }



                        level.elementState = 0;
                        continue block1;

                    } else if (element.elementKind != 2083){
                        element = cursor.invalidElement(element, 8090, 8091, 8092);
                        continue block1;


                    } else {
                        if (!element.qualified){
                            element = cursor.invalidElement(element, 8090, 8091, 8092);
                            continue block1;

                        } else {
                            level.elementState = 4;
                            endState = cursor.setupElement(2083, parentTransform.mediaPlaybackEventRecord);
                            continue block1;

                        }

                    }


                case 8:
                    if (element == net.solbero.core.xml.ElementInfo.NOELEMENT){
                        if (cursor.hasLogger()){
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }

                        if (cursor.hasScrubContext()){
                            cursor.getScrubContext().hasInvalidXML = true;
                        }



                        level.elementState = 0;
                        continue block1;

                    } else if (element.elementKind != 2084){
                        element = cursor.invalidElement(element, 8090, 8091, 8092);
                        continue block1;


                    } else {
                        if (!element.qualified){
                            element = cursor.invalidElement(element, 8090, 8091, 8092);
                            continue block1;

                        } else {
                            level.elementState = 4;
                            endState = cursor.setupElement(2084, parentTransform.mediaPlaybackEventRecord);
                            continue block1;

                        }

                    }


                case 9:
                    if (element == net.solbero.core.xml.ElementInfo.NOELEMENT){
                        if (cursor.hasLogger()){
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }

                        if (cursor.hasScrubContext()){
                            cursor.getScrubContext().hasInvalidXML = true;
                        }



                        level.elementState = 0;
                        continue block1;

                    } else if (element.elementKind != 2085){
                        element = cursor.invalidElement(element, 8090, 8091, 8092);
                        continue block1;


                    } else {
                        if (!element.qualified){
                            element = cursor.invalidElement(element, 8090, 8091, 8092);
                            continue block1;

                        } else {
                            level.elementState = 4;
                            endState = cursor.setupElement(2085, parentTransform.mediaPlaybackEventRecord);
                            continue block1;

                        }

                    }


                case 10:
                    if (element == net.solbero.core.xml.ElementInfo.NOELEMENT){
                        if (cursor.hasLogger()){
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }

                        if (cursor.hasScrubContext()){
                            cursor.getScrubContext().hasInvalidXML = true;
                        }



                        level.elementState = 0;
                        continue block1;

                    } else if (element.elementKind != 2086){
                        element = cursor.invalidElement(element, 8090, 8091, 8092);
                        continue block1;


                    } else {
                        if (!element.qualified){
                            element = cursor.invalidElement(element, 8090, 8091, 8092);
                            continue block1;

                        } else {
                            level.elementState = 4;
                            endState = cursor.setupElement(2086, parentTransform.mediaPlaybackEventRecord);
                            continue block1;

                        }

                    }


                case 11:
                    if (element == net.solbero.core.xml.ElementInfo.NOELEMENT){
                        if (cursor.hasLogger()){
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }

                        if (cursor.hasScrubContext()){
                            cursor.getScrubContext().hasInvalidXML = true;
                        }



                        level.elementState = 0;
                        continue block1;

                    } else if (element.elementKind != 2087){
                        element = cursor.invalidElement(element, 8090, 8091, 8092);
                        continue block1;


                    } else {
                        if (!element.qualified){
                            element = cursor.invalidElement(element, 8090, 8091, 8092);
                            continue block1;

                        } else {
                            level.elementState = 4;
                            endState = cursor.setupElement(2087, parentTransform.mediaSeekEventRecord);
                            continue block1;

                        }

                    }


                case 12:
                    if (element == net.solbero.core.xml.ElementInfo.NOELEMENT){
                        if (cursor.hasLogger()){
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }

                        if (cursor.hasScrubContext()){
                            cursor.getScrubContext().hasInvalidXML = true;
                        }



                        level.elementState = 0;
                        continue block1;

                    } else if (element.elementKind != 2088){
                        element = cursor.invalidElement(element, 8090, 8091, 8092);
                        continue block1;


                    } else {
                        if (!element.qualified){
                            element = cursor.invalidElement(element, 8090, 8091, 8092);
                            continue block1;

                        } else {
                            level.elementState = 4;
                            endState = cursor.setupElement(2088, parentTransform.nullEventRecord);
                            continue block1;

                        }

                    }

                //
                // Error state: Re-enter the end state
                //
                default:
                    // Any state outside 0 to 12 is reset to 0 on the cursor's current level, so
                    // the next pass drains the remaining children and ends.
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    continue block1;
            }  // switch
        } // while

        return endState;
    }
    /**
     * Must stay in step with the case labels of moveNextChild. A new kind needs both a mapping
     * here and a matching checking state there, or its children fall into state 0 and are
     * rejected.
     */
    private  int stateForElementKind(net.solbero.core.xml.XmlCursor cursor, net.solbero.core.xml.ElementInfo element)
        throws IOException {
        switch (element.elementKind){

            case 2082:
                return 6;

            case 2083:
                return 7;

            case 2084:
                return 8;

            case 2085:
                return 9;

            case 2086:
                return 10;

            case 2087:
                return 11;

            case 2088:
                return 12;

            default:
                return 0;
        }

    } // stateForElementKind

} // class SequenceHandler
