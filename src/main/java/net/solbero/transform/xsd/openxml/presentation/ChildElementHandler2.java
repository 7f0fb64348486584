/*
 * Parses and rewrites an attribute-less element whose content is a run of zero or more children of
 * element kind 0x8F1, each set up with transform.commentAuthor. sendEvent binds the cursor and
 * reports the start tag. The cursor then calls moveNextChild once per child, with progress kept in
 * the level's ParseState rather than in this object, and sendEndEvent reports the end tag. write
 * and unbind rebuild the element's name and its empty attribute list in the element's buffer.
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

// handler for an element without attributes holding a repeated child element
public final class ChildElementHandler2 
implements Cloneable, CursorState {
    public ChildElementHandler2() { transform = null; }
    /**
     * Supplies the handler for each repeated child; the no-argument constructor leaves it null, so
     * moveNextChild needs an instance built with the other constructor.
     */
    final MsooxPresentationTransform transform;
    public ChildElementHandler2(final MsooxPresentationTransform transform) {
        this.transform = transform;
    }

    private boolean initialized = false;
    /**
     * unbind rewrites the attributes only while this is true; readData and unbind both clear it.
     */
    public boolean pending = false;

    public boolean modified;
    public boolean isModified() { return modified; }
    public void readData(XmlCursor lookup)
    throws IOException {
        pending = false;
    }
    /**
     * Needs stream bound by sendEvent first. pending is cleared before the rewrite, so a repeated
     * call returns at once, and the buffer is protected before writeAttributes changes the
     * element.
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
        // The local name starts at offset 0 and its length is taken from the buffer length, which
        // holds when reset leaves the buffer empty. Any prefix is appended after the name, so for
        // name abc and prefix p, elementLength is 3, prefixOffset 3 and prefixLength 1.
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
    // this element has no attributes, so the list is only cleared
    public void writeAttributes(TransformLookup lookup, NamespaceResolver resolver,
    ElementInfo element)
    throws IOException {
        // A count of 0 drops whatever attributes the element held, and the modified flag records
        // the rewrite.
        element.modified = true;
        
        element.attributeCount = 0;
    }

    public Object clone() {
        try {
            // Shallow copy with stream cleared, so the copy stays unbound until its own sendEvent;
            // the class implements Cloneable, so the catch cannot run.
            ChildElementHandler2 instance = (ChildElementHandler2)super.clone();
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
        // A registered presentation listener must be a PresentationHandler or the cast throws; it
        // receives this handler and is stored on the level's state.
        if (elementNamespaceHandler != null) {
            ((PresentationHandler)elementNamespaceHandler).
                handleCommentAuthorListHandler(state.elementId, state.element, this);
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
                endCommentAuthorListHandler(state.elementId, state.element);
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
     * matched; the switch repeats until result is non-negative. With two matching children: call
     * one starts the content, matches and leaves state 4; call two counts 1 and matches; call
     * three counts 2, sees the end, restores saveCount2 and returns 0 from state 0.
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
                case 1: { 
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                    break;
                }
                case 2:
                case 3:
                    break;
                case 4: {
                    state.elementIndex++;
                }
                case 5: {
                    // Any other element, the end marker included, ends the run: the saved index is
                    // restored and state 0 decides between end and invalid.
                    if (sub.elementKind != 0x8F1) {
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
                    if (sub.elementKind != 0x8F1) {
                        sub = stream.invalidElement(sub, 
                        0x40EB, 0x40EC, 0x40ED);
                        continue;
                    }
                    if (!sub.qualified) {
                        sub = stream.invalidElement(sub, 
                        0x40EB, 0x40EC, 0x40ED);
                        continue;
                    }
                    state.elementState = 4;
                    // State 4 is set before setupElement so the next call counts this child before
                    // testing again.
                    result = stream.setupElement(0x8F1, transform.commentAuthor);
                    continue;
                }
                default:
                    stream.levels[stream.elementLevel].elementState = 0;
                    continue;
            }
            // start of the content: remember the index, then look for the repeated child
            state.saveCount2 = state.elementIndex;
            state.elementIndex = 0;
            state.elementState = 5;
        }
        return result;
    }

}
