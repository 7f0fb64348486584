/*
 * Drives one VML element that is written back with no attributes and whose children form a run of
 * elements of kind 2153. sendEvent stores the cursor and forwards the start event to the
 * namespace's DefaultVmlMainHandler when one is registered, otherwise to the cursor's generic
 * event handler; sendEndEvent mirrors that choice. write and unbind rebuild the element's name,
 * optional prefix and empty attribute list in its buffer, and unbind depends on the reader that
 * sendEvent stored. moveNextChild reads one child per call and steps a small state machine kept in
 * the cursor's ParseState for this level.
 */
package net.solbero.transform.xsd.openxml.vml.main;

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

public final class AttributelessElementHandler implements Cloneable, CursorState {
    /**
     * unbind rebuilds the element only while this is true; readData and unbind both clear it.
     */
    public boolean pendingWrite;
    public boolean modified;
    final VmlMainTransform transform;

    /**
     * Cursor captured by sendEvent; unbind and resolveRef dereference it, so sendEvent must have
     * run on this instance first. clone clears it, so a copy has to be bound again.
     */
    public XmlCursor reader;
    private boolean inactive = false;

    public AttributelessElementHandler(VmlMainTransform transform) {
        this.transform = transform;
    }

    public AttributelessElementHandler() {
        this(null);
    }

    @Override
    public final void readData(XmlCursor reader) throws IOException {
        this.pendingWrite = false;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException {
        if (!this.pendingWrite) {
            return;
        }
        this.pendingWrite = false;
        // The element at the cursor's current level is the one being rewritten. Its buffer is
        // protected before resetAttributes changes the element.
        ElementInfo element = this.reader.levels[this.reader.elementLevel].element;
        ElementInfo e = this.reader.levels[this.reader.elementLevel].element;
        this.reader.protectBuffer(element.buf);
        resetAttributes(this.reader, e, element);
    }

    @Override
    public final void write(TransformLookup t, NamespaceResolver scope, XmlNamespace nspace, String name, ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = nspace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String nm = element.mapNamespace(element.elementNamespace, scope);
            element.prefixOffset = element.buf.length();
            element.buf.append(nm);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        resetAttributes(t, scope, element);
    }

    /**
     * Marks the element modified and sets its attribute count to zero, so it is written with no
     * attributes whatever it held before.
     */
    public final void resetAttributes(TransformLookup factory, NamespaceResolver scope, ElementInfo info) throws IOException {
        info.modified = true;
        Object term = null;
        info.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        AttributelessElementHandler result;
        try {
            result = (AttributelessElementHandler) super.clone();
            result.reader = null;
        } catch (CloneNotSupportedException e) {
            result = null;
        }
        if (result == null) {
            throw new Error("Can't happen???");
        }
        return result;
    }

    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState level = reader.levels[reader.elementLevel];
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_vml_main);
        if (eventHandler != null) {
            DefaultVmlMainHandler home = (DefaultVmlMainHandler) eventHandler;
            home.openVmlChild(level.elementId, level.element, this);
            level.namespaceHandler = eventHandler;
            return;
        }
        reader.eventHandler.startElement(level.element);
    }

    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState level = reader.levels[reader.elementLevel];
        DefaultVmlMainHandler eventHandler = (DefaultVmlMainHandler) reader.getEventHandler(XmlNamespace.openxml_vml_main);
        if (eventHandler != null) {
            eventHandler.closeVmlElement7(level.elementId, level.element);
        } else {
            reader.eventHandler.endElement(level.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor stm, int refId, StreamState substate) throws IOException {
        XmlCursor tmp = this.reader;
        boolean result = false;
        this.reader = tmp;
        this.reader.makeActive();
        return result;
    }

    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException {
        int result = -1;
        ParseState level = reader.levels[reader.elementLevel];
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // The same three codes are passed again to invalidElement for each child that is rejected
        // below.
        ElementInfo info = reader.readElementWithMC(this.transform, false, 28252, 28253, 28254);
        if (info == null) {
            return 0;
        }
        ElementInfo reference = info;
        level.inPreorder = false;
        while (result < 0) {
            switch (level.elementState) {
                case 0:
                    // In state 0 any element still present is handed to invalidElement and the
                    // loop goes on with what it returns. Only NOELEMENT ends the call with 0.
                    if (reference != ElementInfo.NOELEMENT) {
                        reference = reader.invalidElement(reference, 28252, 28253, 28254);
                        break;
                    } else {
                        result = 0;
                        break;
                    }
                case 1:
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                // States 1, 2 and 3 start the run: the current index is kept in saveCount2 so
                // state 5 can restore it once a child of another kind appears.
                case 2:
                case 3:
                    level.saveCount2 = level.elementIndex;
                    level.elementIndex = 0;
                    level.elementState = 5;
                    break;
                case 4:
                    level.elementIndex++;
                case 5:
                    // A child of another kind ends the run. The saved index comes back and state 0
                    // then handles that child.
                    if (reference.elementKind != 2153) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                        break;
                    } else if (reference != ElementInfo.NOELEMENT) {
                        if (reference.elementKind != 2153) {
                            reference = reader.invalidElement(reference, 28252, 28253, 28254);
                            break;
                        } else if (!reference.qualified) {
                            reference = reader.invalidElement(reference, 28252, 28253, 28254);
                            break;
                        } else {
                            level.elementState = 4;
                            result = reader.setupElement(2153, this.transform.handleType);
                            break;
                        }
                    } else {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        break;
                    }
                default:
                    // Any unknown state falls back to 0, so the next pass treats the current
                    // element as unexpected.
                    reader.levels[reader.elementLevel].elementState = 0;
                    break;
            }
        }
        return result;
    }
}
