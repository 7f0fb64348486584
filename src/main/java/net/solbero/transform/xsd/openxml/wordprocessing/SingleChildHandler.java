/*
 * Parses and rewrites an element without attributes or text that may hold one child, element kind
 * 3452. moveNextChild keeps its position in the level's elementState. States 1 to 3 test the
 * current child for that kind and accept it through setupElement with the transform's
 * singleChildPrototype. State 0 rejects any further child and ends the scan at NOELEMENT. Events,
 * cloning, unbinding and resolveRef follow the same pattern as the sequence handler, with the
 * cursor saved in sendEvent.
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

public final class SingleChildHandler implements Cloneable, CursorState {
    final MsooxWordProcessingTransform transform;
    public boolean pendingUnbind;
    public boolean modified;
    private boolean initialized = false;
    /**
     * Saved by sendEvent and cleared by clone; unbind and resolveRef use it instead of a
     * parameter.
     */
    public XmlCursor reader;

    public SingleChildHandler(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public SingleChildHandler() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor reader) throws IOException {
        // Only clears the unbind flag; there is no content to read.
        this.pendingUnbind = false;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException {
        if (this.pendingUnbind) {
            this.pendingUnbind = false;
            XmlCursor reader = this.reader;
            ElementInfo element = reader.levels[reader.elementLevel].element;
            // Both locals refer to the current element; the rebuild marks it modified and sets
            // zero attributes.
            ElementInfo element2 = reader.levels[reader.elementLevel].element;
            reader.protectBuffer(element.buf);
            writeAttributes(reader, element2, element);
        }
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo element) throws IOException {
        // Name at offset 0, then a prefix appended only when the namespace is not identical to the
        // default, then no attributes.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(lookup, resolver, element);
    }

    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
        element.modified = true;
        Object pendingAttributeValue = null;
        element.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        try {
            SingleChildHandler clone = (SingleChildHandler) super.clone();
            // Clones share transform through the shallow copy and start with no cursor.
            clone.reader = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState levelState = reader.levels[reader.elementLevel];
        ElementInfo element = levelState.element;
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler) eventHandler).handle(levelState.elementId, element, this);
            // The registered handler is recorded on the level, and the default start event is not
            // sent.
            levelState.namespaceHandler = eventHandler;
            return;
        }
        reader.eventHandler.startElement(element);
    }

    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState levelState = reader.levels[reader.elementLevel];
        ElementInfo element = levelState.element;
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler) eventHandler).afterSingleChildHandler(levelState.elementId, element);
        } else {
            reader.eventHandler.endElement(element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int refCount, StreamState state) throws IOException {
        // Uses the saved cursor rather than the parameter, and always reports the reference as
        // unresolved.
        this.reader.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException {
        ElementInfo element;
        ParseState levelState = reader.levels[reader.elementLevel];
        ParseState levelState2 = reader.levels[reader.elementLevel - 1];
        // When the element one level up is marked empty, nothing is read and 0 is returned.
        if (levelState2.element.elementEmpty) {
            return 0;
        }
        // A null read ends the scan with 0; the three numbers are repeated unchanged in each
        // invalidElement call.
        ElementInfo element2 = reader.readElementWithMC(this.transform, false, 33457, 33458, 33459);
        if (element2 == null) {
            return 0;
        }
        levelState.inPreorder = false;
        int current = -1;
        while (true) {
            switch (levelState.elementState) {
                case 0:
                    // State 0: each remaining child goes to invalidElement, whose result is
                    // examined next; NOELEMENT returns 0.
                    element = element2;
                    if (element != ElementInfo.NOELEMENT) {
                        element2 = reader.invalidElement(element, 33457, 33458, 33459);
                        break;
                    }
                    current = 0;
                    if (current >= 0) {
                        return current;
                    }
                    break;
                case 1:
                    // State 1 records recovery state 2 and recovery index 0, then falls into the
                    // child check.
                    levelState.recoveryState = 2;
                    levelState.recoveryIndex = 0;
                    // falls through to the check of the child
                case 2:
                case 3:
                    element = element2;
                    // A child of any other kind leaves the slot empty: the state becomes 0 with
                    // the same child, which state 0 then rejects.
                    if (element.elementKind != 3452) {
                        levelState.elementIndex = levelState.saveCount2;
                        levelState.elementState = 0;
                    } else if (element != ElementInfo.NOELEMENT) {
                        if (element.elementKind != 3452) {
                            element2 = reader.invalidElement(element, 33457, 33458, 33459);
                        } else if (element.qualified) {
                            levelState.elementState = 0;
                            current = reader.setupElement(3452, this.transform.singleChildPrototype);
                        } else {
                            element2 = reader.invalidElement(element, 33457, 33458, 33459);
                        }
                    } else {
                        // When the child is NOELEMENT: logs a path warning if a logger exists,
                        // flags invalid XML in the scrub context, and moves to state 0, which
                        // returns 0.
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    }
                    break;
                default:
                    // Unknown states are reset to 0 and the switch runs again with the same child.
                    reader.levels[reader.elementLevel].elementState = 0;
                    continue;
            }
            if (current >= 0) {
                return current;
            }
        }
    }
}
