/*
 * Represents an element that carries two attributes, time (text) and objId (a number). sendEvent
 * records the cursor and passes the element to the namespace's typed handler with this object
 * attached, storing that handler on the parse level, or else to the cursor's generic start event.
 * write builds a new element with its name and an optional prefix, while unbind regenerates the
 * attributes in place when unbindPending is set. Both paths go through writeTimeAttributes, which
 * rebuilds the attribute list in a fixed order, time first and objId second. clone drops the
 * cursor, so a copy must be bound again before it writes back.
 */
package net.solbero.transform.xsd.ms2010.ppt.main;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class TimeElement implements Cloneable, net.solbero.core.xml.CursorState {

    final MS2010PptMainTransform transform;

    public TimeElement(MS2010PptMainTransform transform) {
        super();
        this.transform = transform;
    }
    public TimeElement() {
        this.transform = null;
    }

    /**
     * time is written as stored, and objId as decimal digits.
     */
    public String time;
    public long objId;

    public final void readData(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
        // Only the pending flag is cleared; neither field is filled from the cursor here.
        unbindPending = false;
    }

    public XmlCursor reader;
    public boolean unbindPending;
    public boolean modified;

    public boolean isModified() {
        return modified;
    }

    public final void unbind() throws java.io.IOException {
        if (!unbindPending) {
            return;
        }

        // The flag is cleared first, so repeated calls regenerate the attributes only once per
        // pending change.
        unbindPending = false;

        XmlCursor xsr = reader;

        ElementInfo eInfo = xsr.levels[xsr.elementLevel].element;
        // dummy refers to the same element object as eInfo.
        ElementInfo dummy = xsr.levels[xsr.elementLevel].element;

        xsr.protectBuffer(eInfo.buf);
        writeTimeAttributes(xsr, dummy, eInfo);
    }

    public final void write(TransformLookup entities,
            NamespaceResolver resolver, XmlNamespace defaultNamespace, String elementName,
            ElementInfo eInfo) throws java.io.IOException {

        eInfo.reset();
        eInfo.elementOffset = 0;
        eInfo.buf.append(elementName);
        eInfo.elementLength = eInfo.buf.length();

        // The namespace argument becomes the element's namespace. It is compared by reference with
        // eInfo.defaultNamespace to decide whether a prefix is needed.
        eInfo.elementNamespace = defaultNamespace;
        if (eInfo.elementNamespace == eInfo.defaultNamespace) {
            eInfo.prefixLength = 0;
        } else {
            String prefix = eInfo.mapNamespace(eInfo.elementNamespace, resolver);
            eInfo.prefixOffset = eInfo.buf.length();
            eInfo.buf.append(prefix);
            eInfo.prefixLength = eInfo.buf.length() - eInfo.prefixOffset;
        }
        writeTimeAttributes(entities, resolver, eInfo);
    }

    public final void writeTimeAttributes(TransformLookup entities,
            NamespaceResolver resolver, ElementInfo eInfo) throws java.io.IOException {

        eInfo.modified = true;

        AttributeInfo attributeInfo = null;
        Object schemaType0 = null;
        // The count restarts at 0, so each call replaces any earlier attributes with exactly these
        // two. Slots are allocated only when null and reused otherwise.
        eInfo.attributeCount = 0;
        if (true) {
            if (eInfo.attributes[eInfo.attributeCount]==null) {
                eInfo.attributes[eInfo.attributeCount] = eInfo.newAttribute();
            }
            attributeInfo = eInfo.attributes[eInfo.attributeCount];
            eInfo.attributeCount++;
            attributeInfo.kind = 0;

            StringBuffer buf = eInfo.buf;

            attributeInfo.valueOffset = buf.length();

            // A null time still produces a time attribute, with valueLength 0.
            if (time!=null) {
                buf.append(time);
            }

            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;

            attributeInfo.nameOffset = buf.length();
            buf.append('t');
            buf.append('i');
            buf.append('m');
            buf.append('e');

            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;

            attributeInfo.prefixLength = 0;
            attributeInfo.namespace=XmlNamespace.unknownNamespace;
        }
        // The second attribute takes index 1 because the count has already been incremented, and
        // its value starts right after the "time" name. For example, time "10" on a buffer of
        // length 4 puts the value at 4–6 and the name at 6–10. objId 7 then has its value at 10–11
        // and the name "objId" at 11–16.
        if (true) {
            if (eInfo.attributes[eInfo.attributeCount]==null) {
                eInfo.attributes[eInfo.attributeCount] = eInfo.newAttribute();
            }
            attributeInfo = eInfo.attributes[eInfo.attributeCount];
            eInfo.attributeCount++;
            attributeInfo.kind = 0;

            StringBuffer buf = eInfo.buf;

            attributeInfo.valueOffset = buf.length();

            // StringBuffer.append(long) writes decimal digits, with a minus sign for negative
            // values.
            buf.append(objId);

            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;

            attributeInfo.nameOffset = buf.length();
            buf.append('o');
            buf.append('b');
            buf.append('j');
            buf.append('I');
            buf.append('d');

            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;

            attributeInfo.prefixLength = 0;
            // Both attributes are unprefixed and carry unknownNamespace.
            attributeInfo.namespace=XmlNamespace.unknownNamespace;
        }
    }

    public final Object clone() {
        try {
            TimeElement clone = (TimeElement) super.clone();
            // The shallow copy shares transform, time and objId but has no cursor until sendEvent
            // runs on it.
            clone.reader = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
    }

    private boolean enabled=false;

    public final void sendEvent(XmlCursor reader)
            throws java.io.IOException {
        this.reader = reader;
        ParseState state = reader.levels[reader.elementLevel];
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.ms_2010_ppt_main);
        if (handler!=null) {
            ((PptMainHandler) handler).startTimeElement(state.elementId,state.element, this);

             // The handler is recorded on the current parse level only on the typed-handler path.
             state.namespaceHandler = handler;
        } else {
            reader.eventHandler.startElement(state.element);
        }
    }

    public final void sendEndEvent(XmlCursor reader)
            throws java.io.IOException {
        ParseState state = reader.levels[reader.elementLevel];
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.ms_2010_ppt_main);
        if (handler!=null) {
            ((PptMainHandler) handler).endTimeElement(state.elementId,state.element);
        } else {
            reader.eventHandler.endElement(state.element);
        }
    }

    // Re-activates the bound cursor; no reference is resolved here.
    public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int buf, net.solbero.core.xml.StreamState state)
            throws java.io.IOException {
        boolean resolved = false;
        // reader must already be set by sendEvent. The method makes that cursor active and returns
        // false.
        reader.makeActive();

                return resolved;
    }

    public final int moveNextChild(net.solbero.core.xml.XmlCursor reader)
            throws java.io.IOException {
        // The parent level's element is ended only when it is not empty and the depth is greater
        // than 2. The method returns 0 in every case.
        ElementInfo eInfo = reader.levels[reader.elementLevel-1].element;

                if (!eInfo.elementEmpty && reader.elementLevel > 2) {
            reader.readElementEnd(false);
        }
        return 0;
    }

}
