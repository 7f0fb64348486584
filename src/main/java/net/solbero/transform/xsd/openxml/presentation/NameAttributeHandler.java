/*
 * Handles an element with an optional name attribute and a fixed sequence of children: an optional
 * 0x812 child, a required 0x9DC child, then optional 0x952, 0x9DD and 0x7FC children, each set up
 * with its handler from transform. sendEvent binds the cursor and reports the start tag.
 * moveNextChild then returns one child per call, with its position held in the level's ParseState,
 * and sendEndEvent reports the end tag. write and unbind rebuild the name and attribute list in
 * the element's buffer.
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

// handler for an element with an optional 'name' attribute and a fixed sequence of children
public final class NameAttributeHandler 
implements Cloneable, CursorState {
    public NameAttributeHandler() { transform = null; }
    /**
     * Supplies the handlers for the five children; the no-argument constructor leaves it null, so
     * moveNextChild needs the other constructor.
     */
    final MsooxPresentationTransform transform;
    public NameAttributeHandler(final MsooxPresentationTransform transform) {
        this.transform = transform;
    }

    private boolean initialized = false;
    /**
     * unbind rewrites the attributes only while this is true; readData and unbind both clear it.
     */
    public boolean pending = false;

    // value of the 'name' attribute
    public String value;

    // whether the 'name' attribute is written
    public boolean writeName;

    public boolean modified;
    public boolean isModified() { return modified; }
    public void readData(XmlCursor lookup)
    throws IOException {
        pending = false;
    }
    /**
     * Needs stream bound by sendEvent. pending is cleared first, so a repeated call returns at
     * once, and the buffer is protected before writeAttributes appends to it.
     */
    public void unbind()
    throws IOException {
        if (!pending)
            return;
        pending = false;
        XmlCursor stream = this.stream;
        ElementInfo element = stream.levels[stream.elementLevel].element;
        ElementInfo subElement = stream.levels[stream.elementLevel].element;
        stream.protectBuffer(element.buf);
        writeAttributes(stream, subElement, element);
    }

    // resets the element to the given name and namespace, then rewrites its attributes
    public void write(TransformLookup lookup, NamespaceResolver resolver,
    XmlNamespace namespace, String localName, ElementInfo element)
    throws IOException {
        // The local name starts at offset 0 with its length taken from the buffer length, which
        // holds when reset leaves the buffer empty. Any prefix is appended after the name, so for
        // name abc and prefix p, elementLength is 3, prefixOffset 3 and prefixLength 1. Reference
        // equality with the default namespace means no prefix is written.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace,
                resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() -
                element.prefixOffset;
        }
        writeAttributes(lookup, resolver, element);
    }
    // rebuilds the attribute list from the current field values
    public void writeAttributes(TransformLookup lookup, NamespaceResolver resolver,
    ElementInfo element)
    throws IOException {
        element.modified = true;
        
        // The count is reset first, so a cleared writeName leaves the element with no attributes.
        element.attributeCount = 0;
            
        if (writeName) {
            // Slot 0 is reused when present, so repeated rewrites allocate only once.
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = 
                    element.newAttribute();
            ElementInfo.AttributeInfo attribute = 
                element.attributes[element.attributeCount];
            ++element.attributeCount;
            StringBuffer buf;
            attribute.kind = 0;
            buf = element.buf;
            attribute.valueOffset = buf.length();
            // A null value still yields the attribute, with valueLength 0. With 4 characters in
            // the buffer and value Title, valueOffset is 4, valueLength 5, nameOffset 9 and
            // nameLength 4.
            if (value != null) {
                buf.append(value);
            }
            attribute.valueLength = buf.length() - 
                attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("name");
            attribute.nameLength = buf.length() - 
                attribute.nameOffset;
            // name is written with no prefix.
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
    }

    public Object clone() {
        try {
            // Shallow copy with stream cleared, unbound until the copy's own sendEvent; Cloneable
            // is implemented, so the catch cannot run.
            NameAttributeHandler instance = (NameAttributeHandler)super.clone();
            instance.stream = null;
            return instance;

        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");    
        }
    }

    public void setVariables(XmlCursor lookup)
    throws IOException {
    }

    public XmlCursor stream;

    // reports the start of this element to the presentation handler or the generic event handler
    public final void sendEvent(final XmlCursor stream)
    throws IOException {
        this.stream = stream;
        final ParseState state = 
            stream.levels[stream.elementLevel];
        ElementEventListener elementNamespaceHandler;
        elementNamespaceHandler = stream.getEventHandler(XmlNamespace.openxml_presentation);
        // The listener must be a PresentationHandler or the cast throws; it receives this handler
        // and is stored on the level's state.
        if (elementNamespaceHandler != null) {
            ((PresentationHandler)elementNamespaceHandler).
                handleCommonSlideDataHandler(state.elementId, state.element, this);
            state.namespaceHandler = elementNamespaceHandler;
        } else
            stream.eventHandler.startElement(state.element);
    }

    public final void sendEndEvent(final XmlCursor stream)
    throws IOException {
        final ParseState state = 
            stream.levels[stream.elementLevel];
        ElementEventListener elementNamespaceHandler;
        elementNamespaceHandler = stream.getEventHandler(XmlNamespace.openxml_presentation);
        if (elementNamespaceHandler != null) {
            ((PresentationHandler)elementNamespaceHandler).
                endCommonSlideDataHandler(state.elementId, state.element);
        } else
            stream.eventHandler.endElement(state.element); 
    }

    // no references are resolved here; the bound cursor is made active again
    public boolean resolveRef(XmlCursor lookup,
    int elementAttribute, StreamState entryState)
    throws IOException {
        XmlCursor current = this.stream;
        boolean result = false;
        this.stream = current;
        this.stream.makeActive();
        return result;        
    }

    /**
     * Returns 0 when the element is done, otherwise the setupElement value for the child just
     * matched. States 4 to 7 stand for the children after the optional first one, and state 0 for
     * the end. A missed optional child passes the same element on to the next state. With only a
     * 0x9DC child: call one skips 0x812, matches in state 4 and moves to 5; call two sees the end,
     * falls through states 5, 6 and 7 to state 0, and returns 0.
     */
    public final int moveNextChild(final XmlCursor stream)
    throws IOException {
        int result = -1;
        final ParseState state = stream.levels[stream.elementLevel];
        // ignore if parent was defined as "empty" via shorthand form
        if (stream.levels[stream.elementLevel-1].element.elementEmpty)
            return 0;   
        // A null read means there is nothing more to read, so 0 ends the element.
        ElementInfo sub = stream.readElementWithMC(transform, false, 
        0x40EB, 0x40EC, 0x40ED);
        if (sub == null) {
            return 0;
        }
        state.inPreorder = false;
        while (result < 0) {
            switch (state.elementState) {
                // End expected: any other element goes to invalidElement, which supplies the next
                // element to test, until the end marker sets result 0.
                case 0: {
                    if (sub != ElementInfo.NOELEMENT) {
                        sub = stream.invalidElement(sub, 
                        0x40EB, 0x40EC, 0x40ED);
                        continue;
                    }
                    result = 0;
                    continue;
                }
                // The recovery fields are reset, then the code after the switch tests the first
                // child.
                case 1: { 
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                    break;
                }
                case 2:
                case 3:
                    break;
                case 4: {
                    // required child
                    if (sub == ElementInfo.NOELEMENT) {    
                        if (stream.hasLogger()) {
                            stream.getLogger().logWarning(
                            "The element '" + stream.getFullPath() + "' ended invalidly");
                        }
                        if (stream.hasScrubContext())
                            stream.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    // A wrong kind, or the right kind unqualified, goes to invalidElement, and the
                    // replacement is tested again in this state.
                    if (sub.elementKind != 0x9DC) {
                        sub = stream.invalidElement(sub, 
                        0x40EB, 0x40EC, 0x40ED);
                        continue;
                    }
                    if (!sub.qualified) {
                        sub = stream.invalidElement(sub, 
                        0x40EB, 0x40EC, 0x40ED);
                        continue;
                    }
                    // The next state is set before setupElement so the following call tests the
                    // next slot.
                    state.elementState = 5;
                    result = stream.setupElement(0x9DC, transform.groupShape);
                    continue;
                }
                case 5: {
                    // An optional child: anything else, the end marker included, restores the
                    // saved index and re-tests the same element in state 6.
                    if (sub.elementKind != 0x952) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 6;
                        continue;
                    }
                    if (sub == ElementInfo.NOELEMENT) {    
                        if (stream.hasLogger()) {
                            stream.getLogger().logWarning(
                            "The element '" + stream.getFullPath() + "' ended invalidly");
                        }
                        if (stream.hasScrubContext())
                            stream.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    if (sub.elementKind != 0x952) {
                        sub = stream.invalidElement(sub, 
                        0x40EB, 0x40EC, 0x40ED);
                        continue;
                    }
                    if (!sub.qualified) {
                        sub = stream.invalidElement(sub, 
                        0x40EB, 0x40EC, 0x40ED);
                        continue;
                    }
                    state.elementState = 6;
                    result = stream.setupElement(0x952, transform.customerDataList);
                    continue;
                }
                case 6: {
                    // The same test for the next optional child, which then moves on to state 7.
                    if (sub.elementKind != 0x9DD) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 7;
                        continue;
                    }
                    if (sub == ElementInfo.NOELEMENT) {    
                        if (stream.hasLogger()) {
                            stream.getLogger().logWarning(
                            "The element '" + stream.getFullPath() + "' ended invalidly");
                        }
                        if (stream.hasScrubContext())
                            stream.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    if (sub.elementKind != 0x9DD) {
                        sub = stream.invalidElement(sub, 
                        0x40EB, 0x40EC, 0x40ED);
                        continue;
                    }
                    if (!sub.qualified) {
                        sub = stream.invalidElement(sub, 
                        0x40EB, 0x40EC, 0x40ED);
                        continue;
                    }
                    state.elementState = 7;
                    result = stream.setupElement(0x9DD, transform.controlList);
                    continue;
                }
                case 7: {
                    // The last optional child; anything else goes to state 0, which accepts only
                    // the end.
                    if (sub.elementKind != 0x7FC) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 0;
                        continue;
                    }
                    if (sub == ElementInfo.NOELEMENT) {    
                        if (stream.hasLogger()) {
                            stream.getLogger().logWarning(
                            "The element '" + stream.getFullPath() + "' ended invalidly");
                        }
                        if (stream.hasScrubContext())
                            stream.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    if (sub.elementKind != 0x7FC) {
                        sub = stream.invalidElement(sub, 
                        0x40EB, 0x40EC, 0x40ED);
                        continue;
                    }
                    if (!sub.qualified) {
                        sub = stream.invalidElement(sub, 
                        0x40EB, 0x40EC, 0x40ED);
                        continue;
                    }
                    // After the last child, only the end may follow.
                    state.elementState = 0;
                    result = stream.setupElement(0x7FC, transform.extensionList);
                    continue;
                }
                default:
                    // An unknown state is reset to 0.
                    stream.levels[stream.elementLevel].elementState = 0;
                    continue;
            }
            // start of the content: optional first child
            if (sub.elementKind != 0x812) {
                state.elementIndex = state.saveCount2;
                state.elementState = 4;
                continue;
            }
            if (sub == ElementInfo.NOELEMENT) {    
                if (stream.hasLogger()) {
                    stream.getLogger().logWarning(
                    "The element '" + stream.getFullPath() + "' ended invalidly");
                }
                if (stream.hasScrubContext())
                    stream.getScrubContext().hasInvalidXML = true;
                state.elementState = 0;
                continue;
            }
            if (sub.elementKind != 0x812) {
                sub = stream.invalidElement(sub, 
                0x40EB, 0x40EC, 0x40ED);
                continue;
            }
            if (!sub.qualified) {
                sub = stream.invalidElement(sub, 
                0x40EB, 0x40EC, 0x40ED);
                continue;
            }
            // After the first child, the required one comes next.
            state.elementState = 4;
            result = stream.setupElement(0x812, transform.background);
        }
        return result;
    }

}
