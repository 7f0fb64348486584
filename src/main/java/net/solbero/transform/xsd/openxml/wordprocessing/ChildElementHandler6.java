/*
 * Reads and rewrites one element of the wordprocessing transform whose content is a fixed sequence
 * of three children, of kinds 2842, 2843 and 2844 in that order. sendEvent binds the cursor and
 * passes the element to the namespace's WordprocessingHandler when one is registered, or else to
 * the cursor's generic event handler, and sendEndEvent mirrors that at the close. moveNextChild is
 * a state machine over the level's elementState: it accepts each child in turn, hands unexpected
 * ones to the cursor, and returns the value from setupElement for the accepted child, or 0 at the
 * end. write and unbind rebuild the element in its buffer with no attributes.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

/**
 * Handler for an element whose children are read as the sequence of elements 2842, 2843 and 2844.
 */
@SuppressWarnings("all")
public final class ChildElementHandler6 implements java.lang.Cloneable, net.solbero.core.xml.CursorState {
    //
    // Instance Fields
    //
    public boolean active;
    
    /**
     * Reported by isModified; nothing in this class sets it, so it keeps whatever a caller
     * assigned.
     */
    public boolean modified;
    
    private boolean initialized = false;
    
    /**
     * Cursor stored by sendEvent and used later by unbind and resolveRef, so those calls require
     * sendEvent to have run first; clone resets it to null.
     */
    public net.solbero.core.xml.XmlCursor reader;
    
    /**
     * Supplies the child states passed to setupElement in moveNextChild; it is null when the
     * no-argument constructor is used.
     */
    final MsooxWordProcessingTransform transform;
    
    //
    // Constructors
    //
    
    public ChildElementHandler6(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }
    
    public ChildElementHandler6() {
        this.transform = null;
    }
    
    //
    // Public Instance Methods
    //
    
    public final void readData(net.solbero.core.xml.XmlCursor reader)
    throws java.io.IOException {
        // Only clears the flag; this element has no text or attributes to load, so the cursor
        // argument is not read.
        active = false;
    }
    
    /**
     * Returns true if the element was modified
     */
    public boolean isModified() {
        if (modified) {
            return true;
        }
        
        return false;
    }
    
    public final void unbind() throws java.io.IOException{
        // Nothing is written back unless the handler is still marked active; clearing the flag
        // first makes a second call a no-op.
        if (!active) {
            return;
        }
        
        active = false;
        
        net.solbero.core.xml.XmlCursor reader = this.reader;
        // Both locals refer to the same element info at the current level; in the call below it
        // serves as the namespace resolver and as the element being rewritten, while the cursor
        // serves as the lookup.
        net.solbero.core.xml.ElementInfo elementInfo = reader.levels[reader.elementLevel].element;
        net.solbero.core.xml.ElementInfo elementInfo0 = reader.levels[reader.elementLevel].element;
        // The element buffer is about to be changed in place, so the cursor is told to protect it
        // before clearAttributes runs.
        reader.protectBuffer(elementInfo.buf);
        
        clearAttributes(reader, elementInfo0, elementInfo);
        
    }
    
    public final void write(
        net.solbero.core.xml.TransformLookup lookup,
        net.solbero.core.xml.NamespaceResolver resolver, 
        net.solbero.core.xml.XmlNamespace namespace, 
        String localName, 
        net.solbero.core.xml.ElementInfo elementInfo) 
        throws java.io.IOException {
        // The offsets set below assume reset() leaves buf empty, so that the local name starts at
        // 0. For example, local name "abc" gives elementOffset 0 and elementLength 3.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(localName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;
        
        // The element namespace is compared by reference with the default namespace; when they
        // match, the name is written without a prefix.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0; // default namespace
        } else {
            // The prefix is appended right after the local name. Continuing the example, prefix
            // "x" gives prefixOffset 3 and prefixLength 1, and the buffer reads "abcx".
            final String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        clearAttributes(lookup, resolver, elementInfo);
    }
    
    public final void clearAttributes(
        net.solbero.core.xml.TransformLookup lookup,
        net.solbero.core.xml.NamespaceResolver resolver, 
        net.solbero.core.xml.ElementInfo elementInfo) throws java.io.IOException {
        // Marks the element as changed and drops every attribute by setting the count to 0; the
        // attribute slots themselves are kept for reuse.
        elementInfo.modified = true;
        elementInfo.attributeCount = 0;
    }
    
    // CursorState interface
    
    public final Object clone(){
        try{
            // Makes a shallow field copy, so transform is shared with the original; the clone is
            // detached from any cursor until sendEvent binds it.
            ChildElementHandler6 clone = (ChildElementHandler6)super.clone();
            clone.reader = null;
            return clone;
        }catch(CloneNotSupportedException x){
            throw new Error("Can't happen???");
        }
    }
    
    public void setVariables(net.solbero.core.xml.XmlCursor reader)  throws java.io.IOException {
    }
    
    public final void sendEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
        // Binds the cursor here because unbind and resolveRef later read this.reader rather than
        // an argument.
        this.reader = reader;
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementInfo elementInfo = level.element;
        net.solbero.core.xml.ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null){        
            ((WordprocessingHandler)eventHandler).handle(level.elementId, elementInfo, this);      
            // Records which listener handled the start, so the close of the element can be routed
            // to the same namespace handler.
            level.namespaceHandler = eventHandler;
        } else {
            reader.eventHandler.startElement(level.element);       
        }
        
    }
    
    /**
     * Chooses the listener in the same way sendEvent does, calling the WordprocessingHandler's
     * after-method or else the generic endElement.
     */
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];        
        net.solbero.core.xml.ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null){                
            ((WordprocessingHandler)eventHandler).afterChildElementHandler6(level.elementId, level.element);     
        } else {
            reader.eventHandler.endElement(level.element);       
        }
        
        
    }
    
    public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int ref, net.solbero.core.xml.StreamState stream) throws java.io.IOException {
        // The cursor argument is replaced by the one stored by sendEvent before it is made active;
        // the method always returns false.
        reader = this.reader;
        reader.makeActive();
        return false;
    }
    
    /**
     * Reads the next child element and sets up its handler, following the
     * sequence 2842, 2843, 2844.
     * @param reader
     * @throws java.io.IOException
     */
    public final int moveNextChild(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
        
        // The flag is read from the entry one level below the current one; if that element was
        // written empty, it has no children and 0 is returned at once.
        boolean isNil = reader.levels[reader.elementLevel - 1].element.elementEmpty;
        if (isNil) {
            return 0;
        }
        
        int start = -1;
        
        // Reads the next child element, passing the transform and the three codes that the
        // invalidElement calls below also use; a null result ends the children with 0.
        net.solbero.core.xml.ElementInfo minimal = reader.readElementWithMC(transform, false, 33457, 33458, 33459);
        if (minimal == null) {
            return 0;
        }
        
        // The loop runs until start is non-negative, that is, until an accepted child gets a value
        // from setupElement or state 0 sees the normal end.
        level.inPreorder = false;
        while (start < 0) {
            
            switch (level.elementState) {
                case 0: { // cmds for state: 0
                    // State 0 only accepts the end of the content. Any other element is passed to
                    // invalidElement, whose result replaces minimal, and the loop checks it again.
                    if (minimal == net.solbero.core.xml.ElementInfo.NOELEMENT) { // normal end
                        start = 0;
                        continue;
                    } else {
                        minimal = reader.invalidElement(minimal, 33457, 33458, 33459);
                        continue;
                    }
                }
                case 4: { // cmds for state: 4
                    // An end reached while a child is still expected is logged as a warning and
                    // flagged in the scrub context; the state drops to 0, so the next pass ends
                    // with 0.
                    if (minimal == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    // An element must both have the expected kind and be qualified; if either
                    // check fails, it goes to invalidElement and the loop retries in the same
                    // state.
                    if (minimal.elementKind != 2843) {
                        minimal = reader.invalidElement(minimal, 33457, 33458, 33459);
                        continue;
                    }
                    if (!minimal.qualified) {
                        minimal = reader.invalidElement(minimal, 33457, 33458, 33459);
                        continue;
                    }
                    level.elementState = 5;
                    // Accepting 2843 moves the state to 5, so the next call expects 2844.
                    start = reader.setupElement(2843, transform.followingChildState);
                    continue;
                }
                case 5: { // cmds for state: 5
                    if (minimal == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (minimal.elementKind != 2844) {
                        minimal = reader.invalidElement(minimal, 33457, 33458, 33459);
                        continue;
                    }
                    if (!minimal.qualified) {
                        minimal = reader.invalidElement(minimal, 33457, 33458, 33459);
                        continue;
                    }
                    // After 2844 the sequence is complete, so the state returns to 0 and only the
                    // end of the element is accepted next.
                    level.elementState = 0;
                    start = reader.setupElement(2844, transform.followingChildState);
                    continue;
                }
                // State 2 has no statements and falls through to state 3, so both states expect
                // the first child, 2842.
                case 2: { // cmds for state: 2
                }
                case 3: { // cmds for state: 3
                    if (minimal == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (minimal.elementKind != 2842) {
                        minimal = reader.invalidElement(minimal, 33457, 33458, 33459);
                        continue;
                    }
                    if (!minimal.qualified) {
                        minimal = reader.invalidElement(minimal, 33457, 33458, 33459);
                        continue;
                    }
                    level.elementState = 4;
                    start = reader.setupElement(2842, transform.rubyPrType);
                    continue;
                }
                case 1: { // cmds for state: 1
                    // Entering the sequence from state 1 records recovery state 2, which is
                    // handled by the same checks as state 3, and resets the recovery index.
                    // Example: a qualified 2842 moves the state to 4, and later calls need 2843
                    // and then 2844.
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                    if (minimal == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (minimal.elementKind != 2842) {
                        minimal = reader.invalidElement(minimal, 33457, 33458, 33459);
                        continue;
                    }
                    if (!minimal.qualified) {
                        minimal = reader.invalidElement(minimal, 33457, 33458, 33459);
                        continue;
                    }
                    level.elementState = 4;
                    start = reader.setupElement(2842, transform.rubyPrType);
                    continue;
                }
                default: { // unknown state: restart
                    // An unknown state is reset to 0, and the loop then reprocesses the same
                    // element as state 0.
                    reader.levels[reader.elementLevel].elementState = 0;
                    continue;
                }
            }
            
        }
        // Either the result of setupElement for the child just accepted, or 0 when the content has
        // ended.
        return start;
    }
    
}
