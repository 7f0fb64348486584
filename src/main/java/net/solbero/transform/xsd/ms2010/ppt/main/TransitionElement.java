/*
 * Represents a transition element with two optional enumerated attributes, pattern and dir, each
 * present only when its has-flag is set. sendEvent records the cursor and passes the element to
 * the namespace's typed handler with this object attached, storing that handler on the parse
 * level, or else to the cursor's generic start event. write builds a new element, and unbind
 * regenerates the attributes in place when unbindPending is set. Both paths end in
 * writeTransitionAttributes, which turns each integer code into keyword text through an
 * enumeration mapper. The pattern mapper is a field of the transform. The dir mapper is looked up
 * through entities and cached on the transform.
 */
package net.solbero.transform.xsd.ms2010.ppt.main;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class TransitionElement implements Cloneable, net.solbero.core.xml.CursorState {

    final MS2010PptMainTransform transform;

    public TransitionElement(MS2010PptMainTransform transform) {
        super();
        this.transform = transform;
    }
    public TransitionElement() {
        this.transform = null;
    }

    /**
     * pattern and dir are enumeration codes, and each is meaningful only when its flag is true. A
     * false flag leaves the attribute out entirely.
     */
    public int pattern;
    public boolean hasPattern;
    public int dir;
    public boolean hasDir;

    public net.solbero.core.xml.XmlCursor reader;
    public boolean unbindPending;
    public boolean modified;

    public final void readData(XmlCursor reader) throws java.io.IOException {
        // Only the pending flag is cleared; no attributes are read into the fields here.
        unbindPending = false;
    }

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
        writeTransitionAttributes(xsr, dummy, eInfo);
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
        writeTransitionAttributes(entities, resolver, eInfo);
    }

    public final void writeTransitionAttributes(TransformLookup entities,
            NamespaceResolver resolver, ElementInfo eInfo) throws java.io.IOException {

        eInfo.modified = true;

        AttributeInfo attributeInfo = null;
        Object schemaType0 = null;
        // The count restarts at 0. With neither flag set the element ends up with no attributes,
        // and with only hasDir set, dir takes index 0.
        eInfo.attributeCount = 0;
        if (hasPattern) {
            if (eInfo.attributes[eInfo.attributeCount]==null) {
                eInfo.attributes[eInfo.attributeCount] = eInfo.newAttribute();
            }
            attributeInfo = eInfo.attributes[eInfo.attributeCount];
            eInfo.attributeCount++;
            attributeInfo.kind = 0;

            StringBuffer buf = eInfo.buf;

            attributeInfo.valueOffset = buf.length();

            {
                // The transform's pattern mapper appends the keyword, and valueLength is however
                // much text it added.
                transform.transitionShredPatternType.unmapEnumeration(buf, pattern);
            }

            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;

            attributeInfo.nameOffset = buf.length();
            buf.append('p');
            buf.append('a');
            buf.append('t');
            buf.append('t');
            buf.append('e');
            buf.append('r');
            buf.append('n');

            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;

            attributeInfo.prefixLength = 0;
            attributeInfo.namespace=XmlNamespace.unknownNamespace;
        }
        if (hasDir) {
            // The slot index depends on whether pattern was written: it is 1 after pattern and 0
            // otherwise.
            if (eInfo.attributes[eInfo.attributeCount]==null) {
                eInfo.attributes[eInfo.attributeCount] = eInfo.newAttribute();
            }
            attributeInfo = eInfo.attributes[eInfo.attributeCount];
            eInfo.attributeCount++;
            attributeInfo.kind = 0;

            StringBuffer buf = eInfo.buf;

            attributeInfo.valueOffset = buf.length();

            {
                // The direction type lives in the presentation namespace and is fetched on first use.
                if (transform.reservedTypeF==null) {
                    // The cache lives on the transform, so every TransitionElement built with the
                    // same transform shares it. In unbind, entities is the cursor itself.
                    transform.reservedTypeF = entities.getForeignType(XmlNamespace.openxml_presentation, "ST_TransitionInOutDirectionType");
                }
                ((EnumerationMapper) transform.reservedTypeF).unmapEnumeration(buf, dir);
            }

            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;

            // The name follows the keyword text, so the name offset depends on how long the mapped
            // keyword was.
            attributeInfo.nameOffset = buf.length();
            buf.append('d');
            buf.append('i');
            buf.append('r');

            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;

            attributeInfo.prefixLength = 0;
            // Both attributes are unprefixed and carry unknownNamespace.
            attributeInfo.namespace=XmlNamespace.unknownNamespace;
        }
    }

    public final Object clone() {
        try {
            TransitionElement clone = (TransitionElement) super.clone();
            // The shallow copy shares transform and the enumeration fields but has no cursor until
            // sendEvent runs on it.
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
            ((PptMainHandler) handler).startTransitionElement(state.elementId,state.element, this);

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
            ((PptMainHandler) handler).endTransitionElement(state.elementId,state.element);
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
