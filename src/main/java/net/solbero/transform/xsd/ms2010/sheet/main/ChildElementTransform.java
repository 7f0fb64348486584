/*
 * Reads and writes one element of the ms_2010_sheet_main namespace through the shared XmlCursor.
 * sendEvent stores the cursor and passes the element, with this object, to a registered
 * WorksheetHandler's readEmbeddedContainer; when no handler is registered it uses the cursor's
 * generic startElement. sendEndEvent does the same for the closing tag. moveNextChild runs a state
 * machine over the children that accepts only qualified children of kind 2078 and sends anything
 * else through the cursor's invalidElement recovery. On output, write fills an ElementInfo with
 * the name and an optional prefix, and writeAttributes leaves it with no attributes; unbind reruns
 * that step while pending is set.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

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

public final class ChildElementTransform implements Cloneable, CursorState
{
    private boolean ready;
    /**
     * Owning transform: moveNextChild passes it to readElementWithMC and reads its
     * cachedUniqueNameType. It is null after the no-argument constructor, so that instance must
     * not be asked for children.
     */
    final MS2010SheetMainTransform transform;
    
    /**
     * Only unbind acts on this flag, and only while it is true; readData and unbind both clear it.
     */
    public boolean pending;
    
    public boolean modified;
    
    /**
     * Cursor stored by the last sendEvent and read by unbind and resolveRef, so sendEvent must run
     * before either of them. clone clears it.
     */
    public XmlCursor state;
    
    public ChildElementTransform(final MS2010SheetMainTransform transform) {
        this.ready = false;
        this.transform = transform;
    }
    
    public ChildElementTransform() {
        this.ready = false;
        this.transform = null;
    }
    
    @Override
    public final void readData(final XmlCursor state) throws IOException {
        this.pending = false;
    }
    
    @Override
    public boolean isModified() {
        return this.modified;
    }
    
    @Override
    public final void unbind() throws IOException {
        if (!this.pending) {
            return;
        }
        this.pending = false;
        final XmlCursor state = this.state;
        final ElementInfo element = state.levels[state.elementLevel].element;
        final ElementInfo resolver = state.levels[state.elementLevel].element;
        state.protectBuffer(element.buf);
        this.writeAttributes(state, resolver, element);
    }
    
    @Override
    public final void write(final TransformLookup transformLookup, final NamespaceResolver namespaceResolver, final XmlNamespace elementNamespace, final String s, final ElementInfo elementInfo) throws IOException {
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(s);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = elementNamespace;
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        }
        else {
            final String mapNamespace = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(mapNamespace);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        this.writeAttributes(transformLookup, namespaceResolver, elementInfo);
    }
    
    /**
     * Marks the element modified and sets attributeCount to 0, so no attribute slot counts as in
     * use and this element carries no attributes.
     */
    public final void writeAttributes(final TransformLookup transformLookup, final NamespaceResolver namespaceResolver, final ElementInfo elementInfo) throws IOException {
        elementInfo.modified = true;
        Object initializeAttribute = null;
        elementInfo.attributeCount = 0;
    }
    
    @Override
    public final Object clone() {
        try {
            final ChildElementTransform childElementTransform = (ChildElementTransform)super.clone();
            childElementTransform.state = null;
            return childElementTransform;
        }
        catch (CloneNotSupportedException ex) {
            // Not reached: the class implements Cloneable, so Object.clone does not throw here.
            throw new Error("Can't happen???");
        }
    }
    
    @Override
    public void setVariables(final XmlCursor xmlCursor) throws IOException {
    }
    
    @Override
    public final void sendEvent(final XmlCursor state) throws IOException {
        this.state = state;
        final ParseState parseState = state.levels[state.elementLevel];
        final ElementEventListener eventHandler = state.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (eventHandler != null) {
            ((WorksheetHandler)eventHandler).readEmbeddedContainer(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = eventHandler;
        }
        else {
            state.eventHandler.startElement(parseState.element);
        }
    }
    
    @Override
    public final void sendEndEvent(final XmlCursor xmlCursor) throws IOException {
        final ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        final ElementEventListener eventHandler = xmlCursor.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (eventHandler != null) {
            ((WorksheetHandler)eventHandler).enterLegacyDrawing(parseState.elementId, parseState.element);
        }
        else {
            xmlCursor.eventHandler.endElement(parseState.element);
        }
    }
    
    @Override
    public boolean resolveRef(final XmlCursor state, final int n, final StreamState streamState) throws IOException {
        final XmlCursor state2 = this.state;
        final boolean b = false;
        this.state = state2;
        this.state.makeActive();
        return b;
    }
    
    @Override
    public final int moveNextChild(final XmlCursor xmlCursor) throws IOException {
        int setupElement = -1;
        final ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        // If the element one level up is marked empty, there are no children, and 0 is returned
        // before anything is read.
        if (xmlCursor.levels[xmlCursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // The three numbers given here are passed unchanged to every invalidElement call below. A
        // null result means nothing could be read.
        ElementInfo elementInfo = xmlCursor.readElementWithMC(this.transform, false, 12198, 12199, 12200);
        if (elementInfo == null) {
            return 0;
        }
        parseState.inPreorder = false;
        // Expects one or more qualified child elements of kind 2078
        while (setupElement < 0) {
            switch (parseState.elementState) {
                case 0: {
                    // State 0 accepts only the end of the children and returns 0. Any other
                    // element is reported through invalidElement, and its replacement is checked
                    // again.
                    if (elementInfo != ElementInfo.NOELEMENT) {
                        elementInfo = xmlCursor.invalidElement(elementInfo, 12198, 12199, 12200);
                        continue;
                    }
                    setupElement = 0;
                    continue;
                }
                case 1: {
                    // Sets the recovery fields, then leaves the switch for the common reset below.
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                    break;
                }
                case 2:
                case 3: {
                    break;
                }
                case 4: {
                    // State 4 means a child was accepted on the previous call. It is counted here,
                    // and control falls through into state 5 to check the next one.
                    ++parseState.elementIndex;
                }
                case 5: {
                    // Once at least one child has been accepted, an element of any other kind ends
                    // the sequence. The count is restored from saveCount2, and state 0 decides
                    // what to do. Example: with elementIndex 1 and a child of another kind, the
                    // state becomes 0 and that child goes to invalidElement.
                    if (parseState.elementIndex >= 1 && elementInfo.elementKind != 2078) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 0;
                        continue;
                    }
                    // The children ended before a required child was accepted. A warning is logged
                    // and the scrub context is flagged, each only if present, and state 0 then
                    // accepts the end.
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (elementInfo.elementKind != 2078) {
                        elementInfo = xmlCursor.invalidElement(elementInfo, 12198, 12199, 12200);
                        continue;
                    }
                    if (!elementInfo.qualified) {
                        elementInfo = xmlCursor.invalidElement(elementInfo, 12198, 12199, 12200);
                        continue;
                    }
                    // State 4 makes the next call count this child. A non-negative result from
                    // setupElement ends the loop and is returned.
                    parseState.elementState = 4;
                    setupElement = xmlCursor.setupElement(2078, this.transform.cachedUniqueNameType);
                    continue;
                }
                default: {
                    // Any unknown state falls back to 0, the check for end of children or an
                    // invalid element.
                    xmlCursor.levels[xmlCursor.elementLevel].elementState = 0;
                    continue;
                }
            }
            // Common exit for states 1 to 3: the running count is saved, counting restarts from 0,
            // and state 5 reads the first required child.
            parseState.saveCount2 = parseState.elementIndex;
            parseState.elementIndex = 0;
            parseState.elementState = 5;
        }
        return setupElement;
    }
}
