/*
 * Represents an element whose only data is a numeric id attribute held in objectId. sendEvent
 * records the cursor and passes the element to the namespace's typed handler with this object
 * attached, also storing that handler on the parse level; without such a handler, it falls back to
 * the cursor's generic start event. write builds a new element with its name, an optional prefix
 * and the attribute. unbind regenerates the attribute in place when unbindPending is set. Both
 * paths end in writeIdAttribute, which appends the value and then the name to the element's shared
 * buffer. clone drops the cursor, so a copy is not tied to a parse.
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

public final class IdElement implements Cloneable, net.solbero.core.xml.CursorState {

    final MS2010PptMainTransform transform;

    public IdElement(MS2010PptMainTransform transform) {
        super();
        this.transform = transform;
    }
    public IdElement() {
        this.transform = null;
    }

    public long objectId;

    public final void readData(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
        // Only clears the pending flag; objectId is not read from the cursor here.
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

        // The flag is cleared first, so repeated calls write the attribute only once per pending
        // change.
        unbindPending = false;

        XmlCursor xsr = reader;

        // dummy refers to the same element object as eInfo.
        ElementInfo eInfo = xsr.levels[xsr.elementLevel].element;
        ElementInfo dummy = xsr.levels[xsr.elementLevel].element;

        xsr.protectBuffer(eInfo.buf);
        writeIdAttribute(xsr, dummy, eInfo);
    }

    public final void write(TransformLookup entities,
            NamespaceResolver resolver, XmlNamespace namespace, String elementName,
            ElementInfo eInfo) throws java.io.IOException {

        eInfo.reset();
        eInfo.elementOffset = 0;
        eInfo.buf.append(elementName);
        eInfo.elementLength = eInfo.buf.length();

        eInfo.elementNamespace = namespace;
        // This is a reference comparison. A prefix is mapped and appended only when the namespace
        // differs from the element's default.
        if (eInfo.elementNamespace == eInfo.defaultNamespace) {
            eInfo.prefixLength = 0;
        } else {
            String prefix = eInfo.mapNamespace(eInfo.elementNamespace, resolver);
            eInfo.prefixOffset = eInfo.buf.length();
            eInfo.buf.append(prefix);
            eInfo.prefixLength = eInfo.buf.length() - eInfo.prefixOffset;
        }
        writeIdAttribute(entities, resolver, eInfo);
    }

    public final void writeIdAttribute(TransformLookup entities,
            NamespaceResolver resolver, ElementInfo eInfo) throws java.io.IOException {

        eInfo.modified = true;

        AttributeInfo attributeInfo = null;
        Object schemaType0 = null;
        // The count restarts at 0, so each call replaces the attribute list with just id. Existing
        // slots in attributes are reused, and a new one is allocated only when a slot is null.
        eInfo.attributeCount = 0;
        if (true) {
            if (eInfo.attributes[eInfo.attributeCount]==null) {
                eInfo.attributes[eInfo.attributeCount] = eInfo.newAttribute();
            }
            attributeInfo = eInfo.attributes[eInfo.attributeCount];
            eInfo.attributeCount++;
            attributeInfo.kind = 0;

            StringBuffer buf = eInfo.buf;

            // The value is appended before the name. For example, objectId 42 added to a buffer of
            // length 5 gives valueOffset 5, valueLength 2, nameOffset 7 and nameLength 2.
            attributeInfo.valueOffset = buf.length();

            // StringBuffer.append(long) writes decimal digits, with a leading minus sign for
            // negative ids.
            buf.append(objectId);

            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;

            attributeInfo.nameOffset = buf.length();
            buf.append('i');
            buf.append('d');

            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;

            attributeInfo.prefixLength = 0;
            // The attribute is written without a prefix and carries unknownNamespace rather than
            // the element's namespace.
            attributeInfo.namespace=XmlNamespace.unknownNamespace;
        }
    }

    public final Object clone() {
        try {
            IdElement clone = (IdElement) super.clone();
            // The shallow copy shares transform but has no cursor. A clone must pass through
            // sendEvent again before unbind or resolveRef can use reader.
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
            ((PptMainHandler) handler).startIdElement(state.elementId,state.element, this);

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
            ((PptMainHandler) handler).endIdElement(state.elementId,state.element);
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
        // Looks at the parent level's element. The element end is read only when that element is
        // not empty and the depth is greater than 2. The method returns 0 in every case.
        ElementInfo eInfo = reader.levels[reader.elementLevel-1].element;

                if (!eInfo.elementEmpty && reader.elementLevel > 2) {
            reader.readElementEnd(false);
        }
        return 0;
    }

}
