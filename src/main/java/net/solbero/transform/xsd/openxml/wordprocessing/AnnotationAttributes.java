/*
 * Keeps the id, author and date attributes of one wordprocessing element as public fields, and
 * copies them between those fields and the attribute records of the parser's element buffer.
 * sendEvent stores the parser cursor in context. readAttributes and unbind both read that cursor,
 * so sendEvent must run first. readAttributes parses the attributes once per load, guarded by
 * loaded, and readData clears that flag so the next call parses again. writeAttributes goes the
 * other way: it rebuilds the element's attribute list by appending each value, name and prefix to
 * the element's shared StringBuffer and recording their offsets and lengths. Start and end events
 * go to a registered wordprocessing handler when one exists, or else to the parser's generic event
 * handler.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;

import javax.xml.datatype.XMLGregorianCalendar;

public final class AnnotationAttributes
    implements Cloneable, net.solbero.core.xml.CursorState {

    /**
     * Set by the first reset call on this instance, so markResolved runs at most once.
     */
    private boolean resolved = false;

    /** 
    * Easier-access mirror of the attribute from the context element.
    * @see #readAttributes
    * @see #unbind
    * @see #reset
    */
    public BigInteger numericId;

    /** 
    * Easier-access mirror of the attribute from the context element.
    * @see #readAttributes
    * @see #unbind
    * @see #reset
    */
    public String author;

    /** 
    * Whether the author attribute is present on the context element.
    * @see #readAttributes
    * @see #unbind
    * @see #reset
    */
    public boolean hasAuthor;

    /** 
    * Easier-access mirror of the attribute from the context element.
    * @see #readAttributes
    * @see #unbind
    * @see #reset
    */
    public XMLGregorianCalendar date;

    /** 
    * Whether the date attribute is present on the context element.
    * @see #readAttributes
    * @see #unbind
    * @see #reset
    */
    public boolean hasDate;

    /** 
    * Parser cursor positioned on the owning element; set by
    * <code>sendEvent</code> and cleared on clone.
    */
    public net.solbero.core.xml.XmlCursor context;
    /**
     * Passed to getElementAttributeIds when attributes are read; it is null when the no-argument
     * constructor is used.
     */
    final MsooxWordProcessingTransform transform;

    public AnnotationAttributes(
        MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public AnnotationAttributes() {
        this.transform = null;
    }

    /**
     * True once readAttributes has parsed the current element; it makes repeated reads cheap and
     * lets unbind skip work when nothing was read.
     */
    public boolean loaded;
    public boolean modified;

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor xc)
        throws IOException {
        // Clearing the flag makes the next readAttributes call parse the attributes again instead
        // of returning early.
        this.loaded = false;
    }

    /**
    * Records that the one-time initialisation has run.
    */
    private void markResolved(net.solbero.core.xml.TransformLookup lookup)
        throws IOException {
        this.resolved = true;
    }

    /**
     * Only the two presence flags are cleared. numericId, author and date keep their old values,
     * so numericId carries over when the next element has no id attribute.
     */
    public final void reset(net.solbero.core.xml.TransformLookup lookup)
        throws IOException {
        if (!resolved) {
            markResolved(lookup);
        }

        this.hasAuthor = false;

        this.hasDate = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    public final void readAttributes()
        throws IOException {
        if (loaded) {
            return;
        }
        loaded = true;
        // modified is reset to false on every fresh read; nothing in this class sets it back to
        // true.
        modified = false;

        net.solbero.core.xml.XmlCursor xc = this.context;

        // Presence flags must be cleared before the loop, because only attributes actually found
        // set them to true again.
        reset(xc);

        net.solbero.core.xml.ElementInfo ele = xc.getElementAttributeIds(
                transform);

        for (int i = 0; i < ele.attributeCount; i++) {

            net.solbero.core.xml.ElementInfo.AttributeInfo ai = ele.attributes[i];
            StringBuffer buf = ai.element.buf;
            int offset = ai.valueOffset;
            int length = ai.valueLength;

            // Each attribute value is a slice of the element buffer, from offset to offset plus
            // length. Attributes with kinds other than the three listed are ignored.
            switch (ai.kind) {

                case 2278: // id
                    try {
                        this.numericId = new BigInteger(buf.substring(offset,
                                    offset + length));
                    }
                    catch (NumberFormatException e) {
                        // An id that is not a valid integer, such as "abc", becomes zero instead
                        // of stopping the parse.
                        this.numericId = BigInteger.ZERO;
                    }

                    break;
                case 2429: // author
                    this.hasAuthor = true;
                    this.author = buf.substring(offset, offset + length);

                    break;
                case 2430: // date
                    this.hasDate = true;
                    this.date = net.solbero.core.xml.XsdBinding.bindDateTime(buf,
                            offset, length);

                    break;

            }
        }
    }

    @Override
    public final void unbind()
        throws IOException {

        // If the attributes were never read, the buffer still holds the original attributes
        // unchanged, so there is nothing to write back.
        if (!loaded) {
            return;
        }

        loaded = false;

        net.solbero.core.xml.XmlCursor xc = this.context;

        net.solbero.core.xml.ElementInfo context = xc.levels[xc.elementLevel].element;

        net.solbero.core.xml.ElementInfo ele = xc.levels[xc.elementLevel].element;

        // The element's buffer is protected before writeAttributes appends new values to it.
        xc.protectBuffer(context.buf);

        writeAttributes(xc, ele, context);
    }

    @Override
    public final void write(net.solbero.core.xml.TransformLookup lookup,
        net.solbero.core.xml.NamespaceResolver tc,
        net.solbero.core.xml.XmlNamespace ns, String element,
        net.solbero.core.xml.ElementInfo context)
        throws IOException {

        // The context is reset first so the element name lands at offset 0. For example, the
        // element "comment" has elementOffset 0 and elementLength 7.
        context.reset();

        // Creates and sets up the element context.
        context.elementOffset = 0;
        context.buf.append(element);
        context.elementLength = context.buf.length();
        context.elementNamespace = ns;

        // An element in the default namespace gets no prefix. Otherwise the mapped prefix is
        // appended right after the name and its offset and length are recorded.
        if (context.elementNamespace == context.defaultNamespace) {
            context.prefixLength = 0;
        }
        else {
            String ns_prefix = context.mapNamespace(context.elementNamespace,
                    tc);
            context.prefixOffset = context.buf.length();
            context.buf.append(ns_prefix);
            context.prefixLength = context.buf.length() - context.prefixOffset;
        }

        writeAttributes(lookup, tc, context);
    }

    public final void writeAttributes(net.solbero.core.xml.TransformLookup lookup,
        net.solbero.core.xml.NamespaceResolver tc,
        net.solbero.core.xml.ElementInfo context)
        throws IOException {
        // Rebuilds the attribute list of the element from the fields;
        // author and date are written only when present.

        context.modified = true;

        // The prefix is looked up once and reused for all three attributes, because they share the
        // same namespace.
        String _ann_prefix = null;

        // Resetting the count rebuilds the list from scratch; AttributeInfo objects are reused,
        // and new ones are created only for empty slots.
        context.attributeCount = 0;

        if (context.attributes[context.attributeCount] == null) {
            context.attributes[context.attributeCount] = context.newAttribute();
        }

        net.solbero.core.xml.ElementInfo.AttributeInfo ai = context.attributes[context.attributeCount];
        context.attributeCount++;
        ai.kind = 0;
        StringBuffer buf = context.buf;
        // Each attribute appends its value, then its name, then its prefix. For example, with the
        // buffer at length 10 and numericId 42, the value takes 10 to 12, "id" takes 12 to 14, and
        // a one-character prefix starts at 14.
        ai.valueOffset = buf.length();

        // The id attribute is always written; when numericId is null its value is empty, with
        // valueLength 0.
        if (this.numericId != null) {
            buf.append(this.numericId);
        }
        ai.valueLength = buf.length() - ai.valueOffset;

        ai.nameOffset = buf.length();
        buf.append("id");
        ai.nameLength = buf.length() - ai.nameOffset;

        if (_ann_prefix == null) {
            _ann_prefix = tc.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        }
        ai.prefixOffset = buf.length();
        buf.append(_ann_prefix);
        ai.prefixLength = buf.length() - ai.prefixOffset;
        ai.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        // author is written only when hasAuthor is true, even if the author field still holds a
        // value.
        if (this.hasAuthor) {
            if (context.attributes[context.attributeCount] == null) {
                context.attributes[context.attributeCount] = context.newAttribute();
            }

            net.solbero.core.xml.ElementInfo.AttributeInfo ai5 = context.attributes[context.attributeCount];
            context.attributeCount++;
            ai5.kind = 0;
            StringBuffer buf5 = context.buf;
            ai5.valueOffset = buf5.length();

            if (this.author != null) {
                buf5.append(this.author);
            }
            ai5.valueLength = buf5.length() - ai5.valueOffset;

            ai5.nameOffset = buf5.length();
            buf5.append("author");
            ai5.nameLength = buf5.length() - ai5.nameOffset;

            if (_ann_prefix == null) {
                _ann_prefix = tc.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
            }
            ai5.prefixOffset = buf5.length();
            buf5.append(_ann_prefix);
            ai5.prefixLength = buf5.length() - ai5.prefixOffset;
            ai5.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }
        // date is written only when hasDate is true; XsdBinding.unbindDateTime appends the text
        // form of the date.
        if (this.hasDate) {
            if (context.attributes[context.attributeCount] == null) {
                context.attributes[context.attributeCount] = context.newAttribute();
            }

            net.solbero.core.xml.ElementInfo.AttributeInfo ai6 = context.attributes[context.attributeCount];
            context.attributeCount++;
            ai6.kind = 0;
            StringBuffer buf6 = context.buf;
            ai6.valueOffset = buf6.length();

            if (this.date != null) {
                net.solbero.core.xml.XsdBinding.unbindDateTime(this.date, buf6);
            }
            ai6.valueLength = buf6.length() - ai6.valueOffset;

            ai6.nameOffset = buf6.length();
            buf6.append("date");
            ai6.nameLength = buf6.length() - ai6.nameOffset;

            if (_ann_prefix == null) {
                _ann_prefix = tc.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
            }
            ai6.prefixOffset = buf6.length();
            buf6.append(_ann_prefix);
            ai6.prefixLength = buf6.length() - ai6.prefixOffset;
            ai6.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }
    }

    /**
     * The copy shares every field except context, which is set to null so the copy is detached
     * until its own sendEvent runs.
     */
    @Override
    public final Object clone() {
        try {
            AnnotationAttributes copy = (AnnotationAttributes)super.clone();
            copy.context = null;

            return copy;
        }
        catch (CloneNotSupportedException ignored) {
            // This cannot happen, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor parser)
        throws IOException {
    }

    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor parser)
        throws IOException {
        // The stored cursor is what readAttributes, unbind and parentElementId later read from.
        this.context = parser;

        net.solbero.core.xml.ParseState context = parser.levels[parser.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = parser.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);

        // The registered handler receives this object, so it can call readAttributes on it. It is
        // also stored on the parse level as that level's namespace handler.
        if (handler != null) {
            ((WordprocessingHandler)handler).handle(context.elementId,
                context.element, this);
            context.namespaceHandler = handler;
        }
        else {
            parser.eventHandler.startElement(context.element);
        }
    }

    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor parser)
        throws IOException {
        net.solbero.core.xml.ParseState context = parser.levels[parser.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = parser.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);

        // Mirrors sendEvent: a registered handler gets afterAnnotationAttributes, and otherwise
        // the generic endElement is sent.
        if (handler != null) {
            ((WordprocessingHandler)handler).afterAnnotationAttributes(context.elementId,
                context.element);
        }
        else {
            parser.eventHandler.endElement(context.element);
        }
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor parser,
        int elementId, net.solbero.core.xml.StreamState childState)
        throws IOException {
        this.context = this.context;
        this.context.makeActive();

        return false;
    }

    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor parser)
        throws IOException {
        // When the parent element is not empty and the depth is above 2, the rest of the current
        // element is consumed. The method always returns 0.
        if (!parser.levels[parser.elementLevel - 1].element.elementEmpty && parser.elementLevel > 2) {
            parser.readElementEnd(false);
        }

        return 0;
    }

    /**
     * Returns the element id one level above the current element in the stored cursor, so
     * sendEvent must have run first.
     */
    public int parentElementId() {
        return this.context.levels[this.context.elementLevel - 1].elementId;
    }

}
