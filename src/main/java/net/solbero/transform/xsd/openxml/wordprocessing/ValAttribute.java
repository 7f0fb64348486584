/*
 * Reads and writes a single wordprocessing "val" attribute whose value is an int enumeration code.
 * writeElement turns the code back into text through the transform's enumerationMapper and appends
 * it with the name "val" and a resolved prefix as the only attribute. No code here parses or
 * assigns value. moveNextChild never yields a child, and sendEvent must bind reader before unbind
 * or resolveRef run.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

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
public final class ValAttribute implements java.lang.Cloneable, CursorState {

    /**
     * Required by writeElement for enumerationMapper. Instances from the no-argument constructor
     * hold null here and cannot write.
     */
    final MsooxWordProcessingTransform transform;
    private boolean initialized = false;

    public boolean active, modified;

    /**
     * Defaults to 0 and is written exactly as stored. Nothing in this class sets it.
     */
    public int value;

    public XmlCursor reader;

    public ValAttribute(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    // generic constructor
    public ValAttribute() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor r)
    throws IOException
    {
        // Only deactivates; the cursor argument is ignored. A following unbind then returns
        // without writing.
        this.active = false;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind()
    throws IOException
    {
        if (!this.active) return;
        // Cleared before writing so that a second unbind does nothing.
        this.active = false;

        XmlCursor r = this.reader;

        ElementInfo parentElement = r.levels[r.elementLevel].element;
        
        // Same slot as parentElement, so one ElementInfo serves both as the resolver and as the
        // target.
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
        // Reference comparison: a matching default namespace stores no prefix. Otherwise the
        // prefix follows the local name in the buffer.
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
        // Exactly one attribute slot is used. It is reused if present, and attributeCount ends at
        // 1.
        element.attributeCount = 0;

        if (null == element.attributes[element.attributeCount]) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        AttributeInfo attr = element.attributes[element.attributeCount];
        element.attributeCount += 1;

        StringBuffer buf;

        attr.kind = 0;

        buf = element.buf;

        // Enumeration: int
    attr.valueOffset = buf.length();
    // valueLength is measured from how much the buffer grows, so it holds however many characters
    // the mapper appends for this code.
    this.transform.enumerationMapper.unmapEnumeration(buf, this.value);
    attr.valueLength = buf.length() - attr.valueOffset;

        attr.nameOffset = buf.length();
        // The name goes after the value, and the prefix comes last, all in the same buffer.
        buf.append("val");
        attr.nameLength = buf.length() - attr.nameOffset;

        if (null == d) {
            // Always resolved for the wordprocessing namespace, because d is null at this point on
            // every call.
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
            ValAttribute clone = (ValAttribute) super.clone();

            // The int value is copied with the clone. reader is dropped, so the clone needs its
            // own sendEvent.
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
            ((WordprocessingHandler) eventHandler).afterValAttribute(myLevel.elementId, myLevel.element);
        } else {
            reader.eventHandler.endElement(myLevel.element);
        }
    }


    // Nothing here can be resolved later: reactivates the bound cursor and
    // always returns false.

    @Override
    public boolean resolveRef(XmlCursor cursor, int refType, StreamState activeStream) throws IOException {
        boolean result = false;
        
        // Uses the stored reader rather than the cursor argument, so sendEvent must have run
        // first.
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

        // Only levels deeper than 2 have their end read here. The result is 0 either way.
        if (reader.elementLevel > 2) {
        
        reader.readElementEnd(false);
    }

        return 0;
    }

}
