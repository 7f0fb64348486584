/*
 * Holds the single optional id attribute of a slicer reference element and moves it between a
 * string field and an ElementInfo buffer. readAttributes parses the attribute from the cursor's
 * current element, guarded by dirty. unbind writes it back through writeAttributes, which emits it
 * with a prefix mapped for the relationship reference namespace. sendEvent records the cursor and
 * passes start and end events to the namespace handler. moveNextChild parses no children and only
 * reads the element end in some cases.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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

public final class SlicerReferenceElement implements Cloneable, CursorState {

    //
    // - Attributes -
    //
    public String id;
    /**
     * Only this flag decides whether writeAttributes emits id.
     */
    public boolean hasId;


    //
    // - Cursor State Members -
    //
    private boolean initialized = false;
    final MS2009SheetMainTransform owner;
    public boolean modified;
    public boolean dirty;
    public XmlCursor context;


    public SlicerReferenceElement(MS2009SheetMainTransform o) {
        owner = o;
    }

    public SlicerReferenceElement() {
        owner = null;
    }

    //
    // - CursorState -
    //

    @Override
    public final void readData(XmlCursor cursor) throws java.io.IOException {
        dirty = false;
    }

    private void markInitialized(TransformLookup lookup) throws java.io.IOException {
        this.initialized = true;
    }

    /**
     * hasId is cleared on every call, while initialized only limits markInitialized to the first
     * call. id keeps its old text but is ignored until hasId is set again.
     */
    public final void initialize(TransformLookup lookup) throws java.io.IOException {
        if (!initialized) {
            markInitialized(lookup);
        }
        this.hasId = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * Runs once per binding: it returns at once while dirty is set, and readData or unbind clears
     * dirty. Needs context, which is recorded by sendEvent.
     */
    public final void readAttributes() throws java.io.IOException {
        if (dirty) {
            return;
        }
        dirty = true;
        modified = false;
        XmlCursor cursor = context;
        initialize(cursor);
        ElementInfo ei = cursor.getElementAttributeIds(owner);
        // Only kind 8075 is used and other kinds are skipped. If that kind appears more than once,
        // the last value overwrites the earlier ones.
        for (int ndx = 0; ndx < ei.attributeCount; ndx++) {
            AttributeInfo a = ei.attributes[ndx];
            StringBuffer buf = a.element.buf;
            int valStart = a.valueOffset;
            int valLen = a.valueLength;

            switch (a.kind) {
                // kind 8075 is the id attribute
                case 8075:
                    hasId = true;
                    // For valStart 10 and valLen 4 this copies the buffer characters 10 to 13.
                    id = buf.substring(valStart, valStart += valLen);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public final void unbind() throws java.io.IOException {
        // dirty is set only by readAttributes, so unbind without a prior readAttributes writes
        // nothing back.
        if (!dirty) {
            return;
        }
        dirty = false;
        XmlCursor cursor = context;
        ElementInfo elem = cursor.levels[cursor.elementLevel].element;
        ElementInfo elemagain = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(elem.buf);

        writeAttributes(cursor, elemagain, elem);

    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementnamespace, String elementName, ElementInfo element)
            throws java.io.IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementnamespace;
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

    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo theElem)
            throws java.io.IOException {
        theElem.modified = true;
        AttributeInfo attr = null;
        // With the count reset to 0, the element ends up with no attributes when hasId is false,
        // and with exactly one when it is true.
        theElem.attributeCount = 0;

        if (hasId) {

            if (theElem.attributes[theElem.attributeCount] == null) {
                theElem.attributes[theElem.attributeCount] = theElem.newAttribute();
            }
            AttributeInfo a = theElem.attributes[theElem.attributeCount];
            theElem.attributeCount++;
            {
                StringBuffer buf = theElem.buf;
                a.kind = 0;
                a.valueOffset = buf.length();
                if (id != null) {
                    buf.append(id);
                }
                a.valueLength = buf.length() - a.valueOffset;
                a.nameOffset = buf.length();
                buf.append("id");
                a.nameLength = buf.length() - a.nameOffset;
                // Unlike the attributes in SlicerElement, this one has a namespace, so a prefix is
                // mapped and appended after the name. The buffer then holds value, name and prefix
                // in that order.
                a.namespace = XmlNamespace.openxml_office_relref;
                String prefix = theElem.mapNamespace(a.namespace, resolver);
                a.prefixOffset = buf.length();
                buf.append(prefix);
                a.prefixLength = buf.length() - a.prefixOffset;
            }
        }

    }

    @Override
    public final Object clone() {
        try {
            SlicerReferenceElement cl = (SlicerReferenceElement) super.clone();
            // Shallow copy with the cursor cleared, so the copy shares id text and owner but not
            // context.
            cl.context = null;
            return cl;
        } catch (CloneNotSupportedException x) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void sendEvent(XmlCursor cursor) throws java.io.IOException {
        context = cursor;
        ParseState parentLevel = cursor.levels[cursor.elementLevel];
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
        // A registered handler must be a SheetMainHandler2; it receives this object and is stored
        // on the level as namespaceHandler.
        if (eventHandler != null) {
            ((SheetMainHandler2) eventHandler).handle(parentLevel.elementId, parentLevel.element, this);
            parentLevel.namespaceHandler = eventHandler;
        } else {
            cursor.eventHandler.startElement(parentLevel.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor) throws java.io.IOException {
        ParseState parentLevel = cursor.levels[cursor.elementLevel];
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
        if (eventHandler != null) {
            ((SheetMainHandler2) eventHandler).endSlicerReferenceElement(parentLevel.elementId, parentLevel.element);
        } else {
            cursor.eventHandler.endElement(parentLevel.element);
        }
    }

    @Override
    public void setVariables(XmlCursor cursor) throws java.io.IOException {
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int refid, StreamState streamState) throws java.io.IOException {
        {
            this.context = context;
        }
        boolean finished = false;
        // Always returns false after activating the context that sendEvent stored.
        context.makeActive();
        return finished;
    }

    @Override
    public final int moveNextChild(XmlCursor cursor) throws java.io.IOException {
        // Children are not parsed. The element end is read only when the element at the previous
        // level is not flagged empty and the depth is above 2; either way 0 is returned.
        if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
            if (cursor.elementLevel > 2) {
                cursor.readElementEnd(false);
            }

        }
        return 0;
    }

}
