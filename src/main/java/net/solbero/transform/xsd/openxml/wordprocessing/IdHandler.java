/*
 * Handles an element whose output is a single id attribute held as a BigInteger, and walks that
 * element's children through a state machine. sendEvent binds the handler to a cursor and reports
 * the element start either to a registered WordprocessingHandler or to the cursor's generic
 * listener; sendEndEvent reports the end the same way. moveNextChild is called repeatedly to
 * accept children in a fixed order. It stores its position in the level's ParseState.elementState
 * and returns the setupElement result for each accepted child, or 0 when the walk ends. write and
 * unbind both serialise the element through writeIdAttribute, which replaces all attributes with
 * the id.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class IdHandler implements Cloneable, CursorState
{
    /**
     * Source of the type objects passed to setupElement and of the reader passed to
     * readElementWithMC. moveNextChild dereferences it, so an instance built with the no-argument
     * constructor, where it is null, only suits uses that never call moveNextChild.
     */
    final MsooxWordProcessingTransform transform;
    /**
     * unbind rewrites the element only while this is true; readData and unbind both clear it.
     */
    public boolean active;
    public boolean modified;
    private boolean initialized;
    /**
     * Appended by writeIdAttribute as the attribute text through StringBuffer.append(Object),
     * which uses its decimal toString; null gives an empty value.
     */
    public BigInteger idValue;
    /**
     * The cursor last passed to sendEvent; unbind and resolveRef read it, and clone clears it in
     * the copy.
     */
    public XmlCursor context;
    
    public IdHandler(final MsooxWordProcessingTransform transform) {
        this.initialized = false;
        this.transform = transform;
    }
    
    public IdHandler() {
        this.initialized = false;
        this.transform = null;
    }
    
    @Override
    public final void readData(final XmlCursor cursor) throws IOException {
        // Clearing the flag means a following unbind skips rewriting the element.
        this.active = false;
    }
    
    @Override
    public boolean isModified() {
        return this.modified;
    }
    
    @Override
    public final void unbind() throws IOException {
        // Nothing is written unless the handler is active, and clearing the flag first makes a
        // second unbind a no-op.
        if (!this.active) {
            return;
        }
        this.active = false;
        final XmlCursor context = this.context;
        // Both locals are the element at the cursor's current level. That one ElementInfo is
        // passed as the NamespaceResolver as well as the target, so the attribute prefix is mapped
        // through the element itself, while the cursor serves as the TransformLookup.
        final ElementInfo element = context.levels[context.elementLevel].element;
        final ElementInfo element2 = context.levels[context.elementLevel].element;
        // The buffer is protected through the cursor before writeIdAttribute appends value, name
        // and prefix to it.
        context.protectBuffer(element.buf);
        this.writeIdAttribute(context, element2, element);
    }
    
    @Override
    public final void write(final TransformLookup lookup, final NamespaceResolver resolver, final XmlNamespace namespace, final String elementName, final ElementInfo element) throws IOException {
        // The element is cleared and rebuilt from scratch: the name goes at offset 0, then the
        // mapped prefix right after it, but only when the namespace differs from the element's
        // default. Example: name "divs" in the default namespace gives buf "divs", elementLength 4
        // and prefixLength 0; in another namespace mapped to "w" it gives "divsw", prefixOffset 4
        // and prefixLength 1.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            final String mappedNamespace = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(mappedNamespace);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        this.writeIdAttribute(lookup, resolver, element);
    }
    
    /**
     * Sets attributeCount to 0 and fills slot 0, so any earlier attributes are dropped and id
     * becomes the only one; an existing AttributeInfo in that slot is reused. Value, name and
     * prefix are appended to the element buffer in that order, each recorded as offset plus
     * length. Example: with buf "divs" (length 4) and idValue 12, the value sits at 4 with length
     * 2, "id" at 6 with length 2, and a prefix "w" at 8 with length 1, leaving "divs12idw".
     */
    public final void writeIdAttribute(final TransformLookup transform, final NamespaceResolver namespaceResolver, final ElementInfo element) throws IOException {
        element.modified = true;
        String mappedNamespace = null;
        element.attributeCount = 0;
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        final AttributeInfo attributeInfo = element.attributes[element.attributeCount++];
        attributeInfo.kind = 0;
        final StringBuffer buf = element.buf;
        attributeInfo.valueOffset = buf.length();
        // A null id still records the attribute, with valueLength 0.
        if (this.idValue != null) {
            buf.append(this.idValue);
        }
        attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buf.length();
        buf.append("id");
        attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
        // The prefix always comes from the resolver's mapping for the wordprocessing namespace,
        // and that namespace is also stored on the attribute.
        if (mappedNamespace == null) {
            mappedNamespace = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        }
        attributeInfo.prefixOffset = buf.length();
        buf.append(mappedNamespace);
        attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        attributeInfo.namespace = XmlNamespace.openxml_wordprocessing;
    }
    
    @Override
    public final Object clone() {
        try {
            // The copy is shallow, with its context reset, so it stays unbound until its own
            // sendEvent. Since the class implements Cloneable, Object.clone does not throw here.
            final IdHandler idHandler = (IdHandler)super.clone();
            idHandler.context = null;
            return idHandler;
        }
        catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }
    
    @Override
    public void setVariables(final XmlCursor xmlCursor) throws IOException {
    }
    
    @Override
    public final void sendEvent(final XmlCursor cursor) throws IOException {
        // Binding happens here: the cursor stored now is the one that unbind and resolveRef later
        // use.
        this.context = cursor;
        final ParseState parseState = cursor.levels[cursor.elementLevel];
        // A listener registered for the wordprocessing namespace must be a WordprocessingHandler,
        // or the cast throws ClassCastException. It receives the element id, the element and this
        // handler, and is then recorded as the level's namespaceHandler.
        final ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler)eventHandler).handle(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = eventHandler;
        }
        else {
            // Without such a listener, the cursor's generic handler gets a plain start event.
            cursor.eventHandler.startElement(parseState.element);
        }
    }
    
    @Override
    public final void sendEndEvent(final XmlCursor cursor) throws IOException {
        // Mirrors sendEvent for the element end, reading the same level but leaving context as it
        // is.
        final ParseState parseState = cursor.levels[cursor.elementLevel];
        final ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler)eventHandler).afterIdHandler(parseState.elementId, parseState.element);
        }
        else {
            cursor.eventHandler.endElement(parseState.element);
        }
    }
    
    @Override
    public boolean resolveRef(final XmlCursor xmlCursor, final int refIndex, final StreamState streamState) throws IOException {
        // Needs an earlier sendEvent, since context is null until then. It re-activates that
        // cursor and always returns false.
        final XmlCursor context = this.context;
        this.context = context;
        this.context.makeActive();
        return false;
    }
    
    // Steps through the expected child sequence; elementState records the current position in it.
    @Override
    public final int moveNextChild(final XmlCursor xmlCursor) throws IOException {
        // The loop runs until some case sets this to 0 or more. Each continue re-enters the switch
        // with the state or the replacement element it just changed.
        int setupElement = -1;
        final ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        // When the element one level up is marked elementEmpty there are no children, so 0 is
        // returned before anything is read.
        if (xmlCursor.levels[xmlCursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // A null read also ends the walk with 0. The same three codes given here are passed to
        // every invalidElement call below.
        ElementInfo element = xmlCursor.readElementWithMC(this.transform, false, 33457, 33458, 33459);
        if (element == null) {
            return 0;
        }
        parseState.inPreorder = false;
        while (setupElement < 0) {
            switch (parseState.elementState) {
                case 0: {
                    // State 0 expects the end of the children: NOELEMENT ends the walk with 0,
                    // while any other element goes to invalidElement and the loop re-checks
                    // whatever element it returns.
                    if (element != ElementInfo.NOELEMENT) {
                        element = xmlCursor.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    setupElement = 0;
                    continue;
                }
                case 1: {
                    // Each time case 1 is entered it records these recovery values, then treats
                    // kind 3368 as optional. Any other kind restores elementIndex from saveCount2
                    // and moves to state 4 with the same element, which is not consumed.
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                    if (element.elementKind != 3368) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 4;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 3368) {
                        element = xmlCursor.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    if (!element.qualified) {
                        element = xmlCursor.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    parseState.elementState = 4;
                    // kind 3369 below also uses onOffState.
                    setupElement = xmlCursor.setupElement(3368, this.transform.onOffState);
                    continue;
                }
                case 2:
                case 3: {
                    // States 2 and 3 accept the same optional 3368 child as state 1, but leave the
                    // recovery fields untouched.
                    if (element.elementKind != 3368) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 4;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 3368) {
                        element = xmlCursor.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    if (!element.qualified) {
                        element = xmlCursor.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    parseState.elementState = 4;
                    setupElement = xmlCursor.setupElement(3368, this.transform.onOffState);
                    continue;
                }
                case 4: {
                    // State 4 is the optional 3369 child, set up with onOffState like 3368; when
                    // it is absent the element is retried in state 5. Example: children 3369 then
                    // 3370, entered at state 1, go 1 -> 4 on the same element, 3369 is set up and
                    // the state becomes 5, and the next call sets up 3370 in state 5 and moves to
                    // 6.
                    if (element.elementKind != 3369) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 5;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 3369) {
                        element = xmlCursor.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    if (!element.qualified) {
                        element = xmlCursor.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    parseState.elementState = 5;
                    setupElement = xmlCursor.setupElement(3369, this.transform.onOffState);
                    continue;
                }
                case 5: {
                    // States 5 to 8 are required, in the order 3370, 3371, 3372, 3373, each set up
                    // with signedTwipsMeasureType. If the children end early, a warning is logged
                    // when a logger exists, the scrub context is flagged as invalid XML, and the
                    // state drops to 0, where NOELEMENT ends the walk with 0.
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    // A wrong kind, or an unqualified element of the right kind, goes to
                    // invalidElement, and the element it returns is checked again in the same
                    // state.
                    if (element.elementKind != 3370) {
                        element = xmlCursor.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    if (!element.qualified) {
                        element = xmlCursor.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    parseState.elementState = 6;
                    setupElement = xmlCursor.setupElement(3370, this.transform.signedTwipsMeasureType);
                    continue;
                }
                case 6: {
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 3371) {
                        element = xmlCursor.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    if (!element.qualified) {
                        element = xmlCursor.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    parseState.elementState = 7;
                    setupElement = xmlCursor.setupElement(3371, this.transform.signedTwipsMeasureType);
                    continue;
                }
                case 7: {
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 3372) {
                        element = xmlCursor.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    if (!element.qualified) {
                        element = xmlCursor.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    parseState.elementState = 8;
                    setupElement = xmlCursor.setupElement(3372, this.transform.signedTwipsMeasureType);
                    continue;
                }
                case 8: {
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 3373) {
                        element = xmlCursor.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    if (!element.qualified) {
                        element = xmlCursor.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    parseState.elementState = 9;
                    setupElement = xmlCursor.setupElement(3373, this.transform.signedTwipsMeasureType);
                    continue;
                }
                case 9: {
                    // State 9 is the optional 3374 child, set up with divBdrType; whether or not
                    // it is present, the walk continues in state 10.
                    if (element.elementKind != 3374) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 10;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 3374) {
                        element = xmlCursor.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    if (!element.qualified) {
                        element = xmlCursor.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    parseState.elementState = 10;
                    setupElement = xmlCursor.setupElement(3374, this.transform.divBdrType);
                    continue;
                }
                case 10: {
                    // State 10 consumes no element: it saves the current elementIndex into
                    // saveCount2 and restarts the count at 0 for the repeated 3375 children.
                    parseState.saveCount2 = parseState.elementIndex;
                    parseState.elementIndex = 0;
                    parseState.elementState = 12;
                    continue;
                }
                case 11: {
                    // State 11 takes each further 3375 child and counts every entry in
                    // elementIndex before checking; any other kind restores elementIndex from
                    // saveCount2 and moves to state 0. Example: with two 3375 children the states
                    // go 10 -> 12 -> 11 on the first and stay at 11 for the second, and the next
                    // non-3375 element leaves for state 0.
                    ++parseState.elementIndex;
                    if (element.elementKind != 3375) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 3375) {
                        element = xmlCursor.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    if (!element.qualified) {
                        element = xmlCursor.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    parseState.elementState = 11;
                    setupElement = xmlCursor.setupElement(3375, this.transform.divsType);
                    continue;
                }
                case 12: {
                    // State 12 takes the first 3375 child; when it is absent, the saved index is
                    // restored and state 0 expects the end.
                    if (element.elementKind != 3375) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 3375) {
                        element = xmlCursor.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    if (!element.qualified) {
                        element = xmlCursor.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    parseState.elementState = 11;
                    setupElement = xmlCursor.setupElement(3375, this.transform.divsType);
                    continue;
                }
                default: {
                    // Any state outside 0 to 12 is reset to 0, which then expects the end of the
                    // children.
                    xmlCursor.levels[xmlCursor.elementLevel].elementState = 0;
                    continue;
                }
            }
        }
        return setupElement;
    }
}
