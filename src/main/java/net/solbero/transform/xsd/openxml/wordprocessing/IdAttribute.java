/*
 * Reads and writes a single wordprocessing "id" attribute held as a BigInteger. parseValue
 * converts the attribute of kind 2278 reported by the bound cursor into value, and writeElement
 * appends the value, the name "id" and a resolved prefix as the only attribute. The element has no
 * children: moveNextChild returns 0 every time. sendEvent must run first, because parseValue,
 * unbind and resolveRef read reader.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;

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

/**
 * Holds data for a specific element in the schema.
 */
public final class IdAttribute implements java.lang.Cloneable, CursorState {

    final MsooxWordProcessingTransform transform;
    /**
     * Set once through initialize and setInitialized. The lookup argument is not used.
     */
    private boolean initialized = false;

    public boolean active, modified;

    /**
     * Null until an attribute of kind 2278 is parsed. If it is still null, writeElement writes an
     * empty value.
     */
    public BigInteger value;

    public XmlCursor reader;

    public IdAttribute(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    // generic constructor
    public IdAttribute() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor r)
    throws IOException
    {
        this.active = false;
    }

    public final void initialize(final TransformLookup r)
    throws IOException
    {
        if (!this.initialized) {
            this.setInitialized(r);
        }
    }

    private void setInitialized(final TransformLookup r)
    throws IOException
    {
        this.initialized = true;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    public final void parseValue()
    throws IOException
    {
        // Parsing happens once per activation. readData or unbind must clear active before the
        // attributes are read again.
        if (this.active) {
            return;
        }

        this.active = true;
        this.modified = false;

        // reader is the cursor bound by sendEvent. It is also passed as the lookup for initialize.
        final XmlCursor r = this.reader;

        this.initialize(r);

        ElementInfo ei = r.getElementAttributeIds(this.transform);

        // Attributes of other kinds are ignored. If several have kind 2278, the last one wins.
        for (int i = 0; i < ei.attributeCount; i++) {
            AttributeInfo attr = ei.attributes[i];
            final StringBuffer buf =  attr.element.buf;
            final int offset = attr.valueOffset;
            final int len = attr.valueLength;

            switch (attr.kind) {
                case 2278: // id
                    try {
                    // The value text is the slice [offset, offset + len) of the shared buffer.
                    // "0042" gives 42 and "-7" gives -7, while "4x" throws and is stored as ZERO.
                    this.value = new BigInteger(buf.substring(offset, offset + len));
                    } catch (NumberFormatException nfe) {
                        this.value = BigInteger.ZERO;
                    }
                    break;
            }
        }
    }

    @Override
    public final void unbind()
    throws IOException
    {
        if (!this.active) return;
        this.active = false;

        XmlCursor r = this.reader;

        ElementInfo parentElement = r.levels[r.elementLevel].element;
        
        ElementInfo element = r.levels[r.elementLevel].element;

        r.protectBuffer(parentElement.buf);
        writeElement(r, parentElement, element);
    }

    @Override
    public final void write(TransformLookup varLookup, NamespaceResolver resolver,
    XmlNamespace namespace, String localname, ElementInfo element)
    throws IOException
    {
        element.reset();

        element.elementOffset = 0;
        element.buf.append(localname);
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

        this.writeElement(varLookup, resolver, element);
    }

    // Does the bulk of the output, can be called externally to write out an element that is part
    // of a group, rather than actually being represented by this class.
    public final void writeElement(TransformLookup varLookup, NamespaceResolver resolver,
    ElementInfo element)
    throws IOException
    {
        element.modified = true;

        String d = null;
        // Exactly one attribute is written. Slot 0 is reused if present or allocated otherwise,
        // and the count becomes 1.
        element.attributeCount = 0;

        if (null == element.attributes[element.attributeCount]) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        AttributeInfo attr = element.attributes[element.attributeCount];
        element.attributeCount += 1;

        StringBuffer buf;

        // Written attributes get kind 0, not the 2278 that parseValue matches on.
        attr.kind = 0;

        buf = element.buf;

        // Type: java.math.BigInteger
{
    // The value, the name and the prefix are appended to element.buf in that order. From a length
    // of 5 with value 12 and prefix "w", the value sits at 5 with length 2, the name at 7 with
    // length 2, and the prefix at 9 with length 1.
    attr.valueOffset = buf.length();
    if (this.value != null) {
        buf.append(this.value);
    }
    attr.valueLength = buf.length() - attr.valueOffset;
}
        attr.nameOffset = buf.length();
        buf.append("id");
        attr.nameLength = buf.length() - attr.nameOffset;

        if (null == d) {
            // d starts null on every call, so the resolver is consulted each time. The prefix is
            // always for the wordprocessing namespace, whatever the element's own namespace is.
            d = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        }
        attr.prefixOffset = buf.length();
        buf.append(d);
        attr.prefixLength = buf.length() - attr.prefixOffset;

        attr.namespace = XmlNamespace.openxml_wordprocessing;
    }

    @Override
    public final Object clone() {
        try {
            IdAttribute clone = (IdAttribute) super.clone();

            // The clone keeps the same BigInteger reference but has no cursor until its own
            // sendEvent.
            clone.reader = null;

            return clone;
        } catch (CloneNotSupportedException ce) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState myLevel = reader.levels[reader.elementLevel];
        
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler) eventHandler).handle(myLevel.elementId, myLevel.element, this);
            myLevel.namespaceHandler = eventHandler;
        } else {
            reader.eventHandler.startElement(myLevel.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState myLevel = reader.levels[reader.elementLevel];

        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler) eventHandler).afterIdAttribute(myLevel.elementId, myLevel.element);
        } else {
            reader.eventHandler.endElement(myLevel.element);
        }
    }


    // Nothing here can be resolved later: reactivates the bound cursor and
    // always returns false.

    @Override
    public boolean resolveRef(XmlCursor cursor, int refType, StreamState activeStream) throws IOException {
        boolean result = false;
        
        // Uses the stored reader and ignores the cursor parameter, so it requires a prior
        // sendEvent.
        this.reader.makeActive();

        return result;
    }

    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException
    {

        ParseState parent = reader.levels[reader.elementLevel - 1];

        if (parent.element.elementEmpty) {
            // Handle null element gracefully
            return 0;
        }

        // The cursor reads the element end only when the current level is deeper than 2; either
        // way no child is reported.
        if (reader.elementLevel > 2) {
        
        reader.readElementEnd(false);
    }

        return 0;
    }

}
