/*
 * Reads and writes one optional relationship id attribute, in the openxml_office_relref namespace,
 * on an element in the ms_2010_sheet_main namespace. sendEvent saves the cursor and hands this
 * handler to a WorksheetHandler through readScenarios; readAttributes then pulls the id from the
 * cursor's attributes. unbind or write later rebuild the element's attributes from the fields.
 * bound links these steps: readAttributes sets it and resets modified, and unbind clears it. The
 * element takes no children.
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

public final class RelationIdHandler implements Cloneable, CursorState {

    final MS2010SheetMainTransform transform;

    public RelationIdHandler (MS2010SheetMainTransform tf) {
        transform = tf;
    }

    public RelationIdHandler () {
        transform = null;
    }
    private boolean initialized = false;

    public boolean bound;
    public boolean modified;
    /**
     * Raw attribute text, emitted only when hasId is set.
     */
    public String id;
    public boolean hasId;

    public XmlCursor context;

    @Override
    public final void readData (XmlCursor xs)
            throws IOException {
        bound = false;
    }

    /**
     * Runs initialize on the first call only and clears hasId, so an id read from an earlier
     * element does not carry over to a new read.
     */
    public final void prepare (TransformLookup tf)
            throws IOException {
        if (!initialized)
            initialize(tf);
        hasId = false;
    }

    private void initialize (TransformLookup tf)
            throws IOException {
        initialized = true;
    }

    @Override
    public boolean isModified () {
        return modified;
    }

    public final void readAttributes ()
            throws IOException {
        // An already bound handler returns early, so attributes are parsed once per binding and
        // modified is not reset in between.
        if (bound)
            return;
        bound = true;
        modified = false;
        final XmlCursor xs = context;
        // The cursor serves as the TransformLookup; prepare runs before the loop so that hasId
        // starts out false.
        prepare(xs);
        ElementInfo element = xs.getElementAttributeIds(transform);
        ElementInfo.AttributeInfo attribute;
        StringBuffer buffer;
        int bufferOffset;
        int bufferLength;
        // Attributes whose kind is not 4017 are ignored; if 4017 occurs more than once, the last
        // value wins.
        for (int index = 0; index < element.attributeCount; index ++) {
            attribute = element.attributes[index];
            buffer = attribute.element.buf;
            bufferOffset = attribute.valueOffset;
            bufferLength = attribute.valueLength;
            switch (attribute.kind) {
                case 4017:
                    hasId = true;
                    // substring copies the text, so id does not depend on the element buffer
                    // afterwards.
                    id = buffer.substring(bufferOffset, bufferOffset + bufferLength);
                    break;
            }
        }
    }

    @Override
    public final void unbind ()
            throws IOException {
        // Writes back only while bound, and clears bound first so a second call does nothing.
        if (!bound)
            return;
        bound = false;
        final XmlCursor xs = context;
        xs.protectBuffer(xs.levels[xs.elementLevel].element.buf);
        // The current element is both the namespace resolver and the target of the rewrite.
        writeAttributes(xs, xs.levels[xs.elementLevel].element, 
                xs.levels[xs.elementLevel].element);
    }

    @Override
    public final void write (TransformLookup tf, NamespaceResolver xs, 
            XmlNamespace namespace, String elementName, 
            ElementInfo buf)
            throws IOException {
        buf.reset();
        buf.elementOffset = 0;
        buf.buf.append(elementName);
        buf.elementLength = buf.buf.length();
        buf.elementNamespace = namespace;
        if (buf.elementNamespace == buf.defaultNamespace) 
            buf.prefixLength = 0;
        else {
            String prefix;
            prefix = buf.mapNamespace(buf.elementNamespace, xs);
            buf.prefixOffset = buf.buf.length();
            buf.buf.append(prefix);
            buf.prefixLength = buf.buf.length() - buf.prefixOffset;
        }
        writeAttributes(tf, xs, buf);
    }

    public final void writeAttributes (TransformLookup tf, NamespaceResolver xs, 
            ElementInfo buf)
            throws IOException {
        String prefix;
        StringBuffer target;
        ElementInfo.AttributeInfo attr = null;
        buf.modified = true;
        buf.attributeCount = 0;
        // Without hasId the rebuilt element has no attributes at all.
        if (hasId) {
            if (buf.attributes[buf.attributeCount] == null)
                buf.attributes[buf.attributeCount] = buf.newAttribute();
            attr = buf.attributes[buf.attributeCount ++];
            attr.kind = 0;
            target = buf.buf;
            // Value, name and prefix are appended in that order; e.g. a 4-character id at buffer
            // length 30 gives valueOffset 30, valueLength 4, nameOffset 34, nameLength 2, and the
            // prefix starts at 36.
            attr.valueOffset = target.length();
            if (id != null)
                target.append(id);
            attr.valueLength = target.length() - attr.valueOffset;
            attr.nameOffset = target.length();
            target.append("id");
            attr.nameLength = target.length() - attr.nameOffset;
            attr.namespace = XmlNamespace.openxml_office_relref;
            // Unlike the unprefixed attributes written by the other handlers, this one gets a
            // prefix for the relref namespace, mapped through the resolver.
            prefix = buf.mapNamespace(attr.namespace, xs);
            attr.prefixOffset = target.length();
            target.append(prefix);
            attr.prefixLength = target.length() - attr.prefixOffset;
        }
    }

    @Override
    public final Object clone () {
        RelationIdHandler lcHandler; 
        try {
            // Shallow copy that shares the transform; context is dropped so the copy holds no
            // cursor.
            lcHandler = (RelationIdHandler)super.clone();
            lcHandler.context = null;
            return lcHandler;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables (XmlCursor xs)
            throws IOException {
    }

    @Override
    public final void sendEvent (XmlCursor xs)
            throws IOException {
        ParseState pstate;
        ElementEventListener ehandler;
        context = xs;
        pstate = xs.levels[xs.elementLevel];
        ehandler = xs.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        // A registered listener must be a WorksheetHandler, and it is recorded on the ParseState.
        if (ehandler != null) {
            ((WorksheetHandler)ehandler).readScenarios(
                    pstate.elementId, pstate.element, this);
            pstate.namespaceHandler = ehandler;
        }
        else
            xs.eventHandler.startElement(pstate.element);
    }

    @Override
    public final void sendEndEvent (XmlCursor xs)
            throws IOException {
        ParseState pstate;
        ElementEventListener ehandler;
        pstate = xs.levels[xs.elementLevel];
        ehandler = xs.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (ehandler != null) {
            ((WorksheetHandler)ehandler).enterScenarios(
                    pstate.elementId, pstate.element);
        }
        else
            xs.eventHandler.endElement(pstate.element);
    }

    @Override
    public boolean resolveRef (XmlCursor xs, int elementId, 
            StreamState state)
            throws IOException {
        boolean ret = false;
        // Reactivates the saved cursor and never reports a resolved reference.
        context.makeActive();
        return ret;
    }

    @Override
    public final int moveNextChild (XmlCursor cursor)
            throws IOException {
        // No child elements: skip to the end of a non-empty element
        if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty && cursor.elementLevel > 2)
            cursor.readElementEnd(false);
        // Returns 0, so no child state is set up.
        return 0;
    }

}
