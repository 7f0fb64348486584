/*
 * Drives one wordprocessing element whose children are a run of qualified kind-2905 elements
 * followed by at most one qualified kind-2906 element. It works as a state machine over an
 * XmlCursor that can stop and resume between calls. The cursor calls sendEvent to bind and report
 * the element's start, either to a registered WordprocessingHandler or to the generic event
 * handler. It then calls moveNextChild repeatedly to set up each child until 0 comes back, and
 * sendEndEvent at the close. write rebuilds the element's name and prefix into an ElementInfo
 * buffer with no attributes, and unbind pushes the bound state back. The reader field set by
 * sendEvent is shared by unbind and resolveRef.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class ElementContainer implements Cloneable, CursorState {

    private boolean initialized = false;
    /**
     * True while the element's state is bound to the cursor; unbind acts only when it is set, and
     * readData clears it without writing anything back.
     */
    public boolean bound;
    /**
     * Cursor captured by sendEvent; unbind and resolveRef dereference it, so they need sendEvent
     * to have run first, and clone clears it in the copy.
     */
    public XmlCursor reader;
    public boolean modified;
    /**
     * Supplies the child type descriptors used in moveNextChild; the no-argument constructor
     * leaves it null, so setting up children needs an instance built with a transform.
     */
    final MsooxWordProcessingTransform transform;

    public ElementContainer(MsooxWordProcessingTransform msooxWordProcessingTransform) {
        this.transform = msooxWordProcessingTransform;
    }

    public ElementContainer() {
        this.transform = null;
    }

    @Override // net.solbero.core.xml.CursorState
    public final void readData(XmlCursor xmlCursor) throws IOException {
        // Only clears the bound flag; no content is read for this element.
        this.bound = false;
    }

    @Override // net.solbero.core.xml.CursorState
    public boolean isModified() {
        return this.modified;
    }

    @Override // net.solbero.core.xml.CursorState
    public final void unbind() throws IOException {
        if (!this.bound) {
            return;
        }
        // The flag is cleared before writing back, so a repeated unbind returns at once.
        this.bound = false;
        XmlCursor xmlCursor = this.reader;
        ElementInfo elementInfo = xmlCursor.levels[xmlCursor.elementLevel].element;
        ElementInfo elementInfo2 = xmlCursor.levels[xmlCursor.elementLevel].element;
        // The element buffer is protected before writeAttributes appends to it; the cursor serves
        // as the TransformLookup and the same element serves as both NamespaceResolver and target.
        xmlCursor.protectBuffer(elementInfo.buf);
        writeAttributes(xmlCursor, elementInfo2, elementInfo);
    }

    @Override // net.solbero.core.xml.CursorState
    public final void write(TransformLookup transformLookup, NamespaceResolver namespaceResolver, XmlNamespace xmlNamespace, String str, ElementInfo elementInfo) throws IOException {
        // The name is written at offset 0 and elementLength is measured as the whole buffer
        // length, which equals the name length only if reset leaves the buffer empty. A mapped
        // prefix is appended after the name. Example: name "tag" in a non-default namespace mapped
        // to "x" gives buffer "tagx", elementLength 3, prefixOffset 3, prefixLength 1.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(str);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = xmlNamespace;
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        } else {
            String mapNamespace = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(mapNamespace);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeAttributes(transformLookup, namespaceResolver, elementInfo);
    }

    public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver namespaceResolver, ElementInfo elementInfo) throws IOException {
        // Marks the element as changed and sets the attribute count to zero, so the rebuilt
        // element carries no attributes.
        elementInfo.modified = true;
        String str = null;
        elementInfo.attributeCount = 0;
    }

    @Override // java.lang.Object
    public final Object clone() {
        try {
            // Object.clone gives a field-by-field copy that keeps transform; reader is cleared so
            // the copy is not tied to this cursor until its own sendEvent.
            ElementContainer elementContainer = (ElementContainer) super.clone();
            elementContainer.reader = null;
            return elementContainer;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override // net.solbero.core.xml.CursorState
    public void setVariables(XmlCursor xmlCursor) throws IOException {
    }

    @Override // net.solbero.core.xml.CursorState
    public final void sendEvent(XmlCursor xmlCursor) throws IOException {
        // Remember the cursor for later unbind and resolveRef calls.
        this.reader = xmlCursor;
        ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        // A registered wordprocessing listener is cast to WordprocessingHandler and given this
        // object so it can inspect or change the element, and is then recorded on the level's
        // ParseState; without one the generic start event is sent.
        ElementEventListener eventHandler = xmlCursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler) eventHandler).handle(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = eventHandler;
        } else {
            xmlCursor.eventHandler.startElement(parseState.element);
        }
    }

    @Override // net.solbero.core.xml.CursorState
    public final void sendEndEvent(XmlCursor xmlCursor) throws IOException {
        ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        ElementEventListener eventHandler = xmlCursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler) eventHandler).afterElementContainer(parseState.elementId, parseState.element);
        } else {
            xmlCursor.eventHandler.endElement(parseState.element);
        }
    }

    @Override // net.solbero.core.xml.CursorState
    public boolean resolveRef(XmlCursor xmlCursor, int i, StreamState streamState) throws IOException {
        // Reactivates the reader stored by sendEvent and always reports the reference as
        // unresolved; the cursor argument, index and stream state are not used.
        XmlCursor savedReader = this.reader;
        boolean resolved = false;
        this.reader = savedReader;
        this.reader.makeActive();
        return resolved;
    }

    @Override // net.solbero.core.xml.CursorState
    public final int moveNextChild(XmlCursor xmlCursor) throws IOException {
        ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        // When the element at elementLevel - 1 is marked empty there are no children to read, so 0
        // is returned.
        if (xmlCursor.levels[xmlCursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // Reads the next child, passing the same three codes later given to invalidElement; null
        // ends the walk with 0.
        ElementInfo readElementWithMC = xmlCursor.readElementWithMC(this.transform, false, 33457, 33458, 33459);
        if (readElementWithMC == null) {
            return 0;
        }
        parseState.inPreorder = false;
        while (true) {
            int i = -1;
            // elementState persists in the ParseState between calls, so each call resumes where
            // the last one returned. States 1 to 4 enter the 2905 run, 5 and 6 read that run, 7
            // and 8 read the optional 2906 child, and 0 expects the end. Example: entering at 1
            // with children 2905, 2905, 2906, call one moves to 6 and sets up the first 2905 in
            // state 5. Call two raises elementIndex to 1 and sets up the second. Call three raises
            // it to 2, sees 2906, restores elementIndex, and sets up 2906 in state 0.
            switch (parseState.elementState) {
                case 0:
                    // In the end state any further element is passed to invalidElement, and its
                    // result is examined again; only the end marker returns 0.
                    if (readElementWithMC != ElementInfo.NOELEMENT) {
                        readElementWithMC = xmlCursor.invalidElement(readElementWithMC, 33457, 33458, 33459);
                        break;
                    } else {
                        i = 0;
                        break;
                    }
                case 1:
                    // State 1 also sets the recovery fields; elementIndex is parked in saveCount3
                    // while it counts 2905 children and is restored when the run ends.
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                    parseState.saveCount3 = parseState.elementIndex;
                    parseState.elementIndex = 0;
                    parseState.elementState = 6;
                    break;
                case 2:
                case 3:
                case 4:
                    parseState.saveCount3 = parseState.elementIndex;
                    parseState.elementIndex = 0;
                    parseState.elementState = 6;
                    break;
                case 5:
                    // Counts the 2905 child set up by the previous call, then falls through to
                    // test the next element under state 6.
                    parseState.elementIndex++;
                case 6:
                    // A child of another kind ends the run: the saved index is restored and the
                    // same element is tested again under state 7.
                    if (readElementWithMC.elementKind != 2905) {
                        parseState.elementIndex = parseState.saveCount3;
                        parseState.elementState = 7;
                        break;
                    } else if (readElementWithMC != ElementInfo.NOELEMENT) {
                        if (readElementWithMC.elementKind != 2905) {
                            readElementWithMC = xmlCursor.invalidElement(readElementWithMC, 33457, 33458, 33459);
                            break;
                        } else if (!readElementWithMC.qualified) {
                            readElementWithMC = xmlCursor.invalidElement(readElementWithMC, 33457, 33458, 33459);
                            break;
                        } else {
                            // State 5 is stored before returning so the next call counts this
                            // child; a non-negative setupElement result is handed back to the
                            // cursor.
                            parseState.elementState = 5;
                            i = xmlCursor.setupElement(2905, this.transform.tblGridColType);
                            break;
                        }
                    } else {
                        // If the end marker is seen in this branch, a warning with the element
                        // path is logged, the scrub context is flagged, and state 0 then finishes
                        // the walk.
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                case 7:
                case 8:
                    // The 2906 child is optional: any other kind restores elementIndex and moves
                    // to state 0, where the same element is examined again.
                    if (readElementWithMC.elementKind != 2906) {
                        parseState.elementIndex = parseState.saveCount3;
                        parseState.elementState = 0;
                        break;
                    } else if (readElementWithMC != ElementInfo.NOELEMENT) {
                        if (readElementWithMC.elementKind != 2906) {
                            readElementWithMC = xmlCursor.invalidElement(readElementWithMC, 33457, 33458, 33459);
                            break;
                        } else if (!readElementWithMC.qualified) {
                            readElementWithMC = xmlCursor.invalidElement(readElementWithMC, 33457, 33458, 33459);
                            break;
                        } else {
                            // At most one 2906 child is accepted, because state 0 follows and
                            // sends later elements to invalidElement.
                            parseState.elementState = 0;
                            i = xmlCursor.setupElement(2906, this.transform.tblGridChangeType);
                            break;
                        }
                    } else {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                default:
                    // Any other state resets to 0, and the loop re-runs under the end-state rules.
                    xmlCursor.levels[xmlCursor.elementLevel].elementState = 0;
                    break;
            }
            // A negative i means this pass set up nothing, so the switch runs again with the
            // updated state or element.
            if (i >= 0) {
                return i;
            }
        }
    }
}
