/*
 * Binds the attributes of one element in the openxml_wordprocessing namespace to typed public
 * fields and writes them back into the element's shared character buffer. sendEvent must run
 * first, because it stores the cursor in __context$ and passes the element either to a registered
 * namespace handler or to the generic event handler. readAttributes then parses the current
 * element's attributes once, under the __pending$ guard. unbind rebuilds the attribute list from
 * the fields, but only if that parse took place. write serializes the element name and prefix and
 * then reuses writeAttributes, while moveNextChild only reads an end tag.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;

import javax.xml.datatype.XMLGregorianCalendar;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

public final class BookmarkStart implements Cloneable, CursorState {
    /**
     * Supplies the enumeration mapper for displacedByCustomXml. It is null when the instance is
     * built with the no-argument constructor, and then that attribute can be neither mapped when
     * read nor unmapped when written.
     */
    final MsooxWordProcessingTransform transform;
    private boolean __ready$ = false;
    /**
     * True between readAttributes and the next unbind or readData. It stops a second
     * readAttributes call from overwriting fields that were edited, and it tells unbind whether
     * there is anything to write back.
     */
    public boolean __pending$ = false;
    public boolean __modified$ = false;
    public BigInteger id;
    public int displacedByCustomXml;
    /**
     * These are presence flags for the three optional attributes. readAttributes clears them and
     * writeAttributes emits an attribute only when its flag is set, so the value field next to a
     * flag may hold a stale value while the flag is false.
     */
    public boolean hasDisplacedByCustomXml;
    public BigInteger colFirst;
    public boolean hasColFirst;
    public BigInteger colLast;
    public boolean hasColLast;
    public String name;
    public String author;
    public XMLGregorianCalendar date;
    /**
     * The cursor of the element being processed, set by sendEvent. readAttributes, unbind and
     * resolveRef all dereference it, so it must be set before any of them runs.
     */
    public XmlCursor __context$;

    @Override
    public boolean isModified() {
        return __modified$;
    }

    /**
     * Parses the current element's attributes into the fields once; unbind writes them back. The
     * fields are cleared first, so an attribute of an earlier element is not carried over.
     */
    public final void readAttributes() throws IOException {
        if (__pending$) {
            return;
        }
        __pending$ = true;
        __modified$ = false;
        hasDisplacedByCustomXml = false;
        hasColFirst = false;
        hasColLast = false;
        id = null;
        name = null;
        author = null;
        date = null;
        // Attribute kinds are resolved against transform. Kinds that the switch does not list are
        // ignored and leave no field set.
        ElementInfo element = __context$.getElementAttributeIds(transform);
        for (int i = 0; i < element.attributeCount; i++) {
            ElementInfo.AttributeInfo attr = element.attributes[i];
            StringBuffer buf = attr.element.buf;
            int off = attr.valueOffset;
            int len = attr.valueLength;
            switch (attr.kind) {
            case 2278:
                id = integer(buf, off, len);
                break;
            case 2429:
                author = buf.substring(off, off + len);
                break;
            case 2430:
                date = XsdBinding.bindDateTime(buf, off, len);
                break;
            case 2433:
                hasDisplacedByCustomXml = true;
                // The enumeration text is stored as the int code the mapper returns, and
                // writeAttributes turns it back into text with the same mapper.
                displacedByCustomXml = transform.stDisplacedByCustomXml.mapEnumeration(buf, off, len);
                break;
            case 2434:
                hasColFirst = true;
                colFirst = integer(buf, off, len);
                break;
            case 2435:
                hasColLast = true;
                colLast = integer(buf, off, len);
                break;
            case 2436:
                name = buf.substring(off, off + len);
                break;
            }
        }
    }

    /**
     * An integer that is not valid becomes zero rather than aborting the parse.
     */
    private static BigInteger integer(StringBuffer buf, int off, int len) {
        try {
            return new BigInteger(buf.substring(off, off + len));
        }
        catch (NumberFormatException e) {
            return BigInteger.ZERO;
        }
    }

    @Override
    public final void unbind() throws IOException {
        if (!__pending$) {
            return;
        }
        __pending$ = false;
        // Writing happens only when readAttributes has run and neither unbind nor readData has
        // cleared the flag since. The flag is cleared before writing, so a repeated call does
        // nothing.
        XmlCursor push = __context$;
        ElementInfo elemInfo = push.levels[push.elementLevel].element;
        ElementInfo defaultElem = push.levels[push.elementLevel].element;
        // The ElementInfo of the current cursor level serves both as the namespace resolver and as
        // the target of writeAttributes. Its buffer is protected before writeAttributes appends to
        // it.
        push.protectBuffer(elemInfo.buf);
        writeAttributes(push, defaultElem, elemInfo);
        return;
    }

    /**
     * Rebuilds the attribute list from scratch: attributeCount returns to zero and each attribute
     * reuses an existing slot or allocates one. It then appends value, local name and prefix to
     * the end of the element buffer and records where each starts and how long it is. For example,
     * with a buffer of length 10 and an id of 42, the value sits at offset 10 with length 2, the
     * name at 12 with length 2, and the prefix starts at 14. Text already in the buffer is left in
     * place.
     */
    public final void writeAttributes(TransformLookup scrub, NamespaceResolver out, ElementInfo elemInfo) throws IOException {
        // The prefix is looked up when the first attribute is written and reused for the rest,
        // since every attribute here is placed in the same namespace.
        String prefix = null;
        elemInfo.modified = true;
        elemInfo.attributeCount = 0;
        if (elemInfo.attributes[elemInfo.attributeCount] == null) {
            elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
        }
        ElementInfo.AttributeInfo info = elemInfo.attributes[elemInfo.attributeCount];
        elemInfo.attributeCount++;
        // Written attributes carry kind zero, not the kind that readAttributes matched on.
        info.kind = 0;
        StringBuffer buf = elemInfo.buf;
        info.valueOffset = buf.length();
        // id, name, author and date have no presence flag and are always emitted. A null field
        // gives a value of length zero.
        if (id != null) {
            buf.append(id);
        }
        info.valueLength = buf.length() - info.valueOffset;
        info.nameOffset = buf.length();
        buf.append("id");
        info.nameLength = buf.length() - info.nameOffset;
        if (prefix == null) {
            prefix = out.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        }
        info.prefixOffset = buf.length();
        buf.append(prefix);
        info.prefixLength = buf.length() - info.prefixOffset;
        info.namespace = XmlNamespace.openxml_wordprocessing;
        if (hasDisplacedByCustomXml) {
            if (elemInfo.attributes[elemInfo.attributeCount] == null) {
                elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
            }
            info = elemInfo.attributes[elemInfo.attributeCount];
            elemInfo.attributeCount++;
            info.kind = 0;
            buf = elemInfo.buf;
            info.valueOffset = buf.length();
            // Turns the stored int code back into its enumeration text.
            transform.stDisplacedByCustomXml.unmapEnumeration(buf, displacedByCustomXml);
            info.valueLength = buf.length() - info.valueOffset;
            info.nameOffset = buf.length();
            buf.append("displacedByCustomXml");
            info.nameLength = buf.length() - info.nameOffset;
            if (prefix == null) {
                prefix = out.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            info.prefixOffset = buf.length();
            buf.append(prefix);
            info.prefixLength = buf.length() - info.prefixOffset;
            info.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (hasColFirst) {
            if (elemInfo.attributes[elemInfo.attributeCount] == null) {
                elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
            }
            info = elemInfo.attributes[elemInfo.attributeCount];
            elemInfo.attributeCount++;
            info.kind = 0;
            buf = elemInfo.buf;
            info.valueOffset = buf.length();
            if (colFirst != null) {
                buf.append(colFirst);
            }
            info.valueLength = buf.length() - info.valueOffset;
            info.nameOffset = buf.length();
            buf.append("colFirst");
            info.nameLength = buf.length() - info.nameOffset;
            if (prefix == null) {
                prefix = out.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            info.prefixOffset = buf.length();
            buf.append(prefix);
            info.prefixLength = buf.length() - info.prefixOffset;
            info.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (hasColLast) {
            if (elemInfo.attributes[elemInfo.attributeCount] == null) {
                elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
            }
            info = elemInfo.attributes[elemInfo.attributeCount];
            elemInfo.attributeCount++;
            info.kind = 0;
            buf = elemInfo.buf;
            info.valueOffset = buf.length();
            if (colLast != null) {
                buf.append(colLast);
            }
            info.valueLength = buf.length() - info.valueOffset;
            info.nameOffset = buf.length();
            buf.append("colLast");
            info.nameLength = buf.length() - info.nameOffset;
            if (prefix == null) {
                prefix = out.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            info.prefixOffset = buf.length();
            buf.append(prefix);
            info.prefixLength = buf.length() - info.prefixOffset;
            info.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // name, author and date follow without any condition, so the rebuilt list holds between
        // four and seven attributes.
        if (elemInfo.attributes[elemInfo.attributeCount] == null) {
            elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
        }
        info = elemInfo.attributes[elemInfo.attributeCount];
        elemInfo.attributeCount++;
        info.kind = 0;
        buf = elemInfo.buf;
        info.valueOffset = buf.length();
        if (name != null) {
            buf.append(name);
        }
        info.valueLength = buf.length() - info.valueOffset;
        info.nameOffset = buf.length();
        buf.append("name");
        info.nameLength = buf.length() - info.nameOffset;
        if (prefix == null) {
            prefix = out.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        }
        info.prefixOffset = buf.length();
        buf.append(prefix);
        info.prefixLength = buf.length() - info.prefixOffset;
        info.namespace = XmlNamespace.openxml_wordprocessing;
        if (elemInfo.attributes[elemInfo.attributeCount] == null) {
            elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
        }
        info = elemInfo.attributes[elemInfo.attributeCount];
        elemInfo.attributeCount++;
        info.kind = 0;
        buf = elemInfo.buf;
        info.valueOffset = buf.length();
        if (author != null) {
            buf.append(author);
        }
        info.valueLength = buf.length() - info.valueOffset;
        info.nameOffset = buf.length();
        buf.append("author");
        info.nameLength = buf.length() - info.nameOffset;
        if (prefix == null) {
            prefix = out.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        }
        info.prefixOffset = buf.length();
        buf.append(prefix);
        info.prefixLength = buf.length() - info.prefixOffset;
        info.namespace = XmlNamespace.openxml_wordprocessing;
        if (elemInfo.attributes[elemInfo.attributeCount] == null) {
            elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
        }
        info = elemInfo.attributes[elemInfo.attributeCount];
        elemInfo.attributeCount++;
        info.kind = 0;
        buf = elemInfo.buf;
        info.valueOffset = buf.length();
        if (date != null) {
            // XsdBinding formats the calendar here, as the counterpart of bindDateTime used when
            // reading.
            XsdBinding.unbindDateTime(date, buf);
        }
        info.valueLength = buf.length() - info.valueOffset;
        info.nameOffset = buf.length();
        buf.append("date");
        info.nameLength = buf.length() - info.nameOffset;
        if (prefix == null) {
            prefix = out.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        }
        info.prefixOffset = buf.length();
        buf.append(prefix);
        info.prefixLength = buf.length() - info.prefixOffset;
        info.namespace = XmlNamespace.openxml_wordprocessing;
        return;
    }

    @Override
    public final void write(TransformLookup scrub, NamespaceResolver out, XmlNamespace namespace, String name, ElementInfo elemInfo) throws IOException {
        // elementLength is the whole buffer length after the name is appended. The name is
        // therefore expected to start the buffer once reset has run.
        elemInfo.reset();
        elemInfo.elementOffset = 0;
        elemInfo.buf.append(name);
        elemInfo.elementLength = elemInfo.buf.length();
        elemInfo.elementNamespace = namespace;
        // No prefix is written when the element's namespace is the default namespace. Otherwise
        // the mapped prefix follows the name in the buffer.
        if (elemInfo.elementNamespace == elemInfo.defaultNamespace) {
            elemInfo.prefixLength = 0;
        }
        else {
            String mapped = elemInfo.mapNamespace(elemInfo.elementNamespace, out);
            elemInfo.prefixOffset = elemInfo.buf.length();
            elemInfo.buf.append(mapped);
            elemInfo.prefixLength = elemInfo.buf.length() - elemInfo.prefixOffset;
        }
        // The attributes come from the current field values, so readAttributes must have filled
        // the fields if the parsed values are to survive.
        this.writeAttributes(scrub, out, elemInfo);
        return;
    }

    @Override
    public final int moveNextChild(XmlCursor push) throws IOException {
        // This element has no children; just consume its end tag.
        if (!push.levels[push.elementLevel - 1].element.elementEmpty && push.elementLevel > 2) {
            push.readElementEnd(false);
        }
        return 0;
    }

    @Override
    public final void readData(XmlCursor push) throws IOException {
        // Clears the pending flag without writing back, so a later unbind leaves the element's
        // attributes as they were parsed.
        __pending$ = false;
    }

    @Override
    public final void sendEvent(XmlCursor pusher) throws IOException {
        // readAttributes, unbind and resolveRef all rely on the cursor stored here, so this call
        // must come before any of them.
        __context$ = pusher;
        ParseState state = pusher.levels[pusher.elementLevel];
        ElementEventListener handler = pusher.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // A registered handler gets the typed callback with this object and is recorded on the
        // parse state. Without a handler, the generic startElement event is sent instead.
        if (handler != null) {
            ((WordprocessingHandler)handler).handle(state.elementId, state.element, this);
            state.namespaceHandler = handler;
        }
        else {
            pusher.eventHandler.startElement(state.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor pusher) throws IOException {
        ParseState state = pusher.levels[pusher.elementLevel];
        ElementEventListener handler = pusher.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // Mirrors sendEvent: a registered handler gets the typed after-callback, and otherwise the
        // generic endElement is sent.
        if (handler != null) {
            ((WordprocessingHandler)handler).afterBookmarkStart(state.elementId, state.element);
        }
        else {
            pusher.eventHandler.endElement(state.element);
        }
    }

    @Override
    public final Object clone() {
        try {
            BookmarkStart clone = (BookmarkStart)super.clone();
            // The copy is detached from the cursor, so sendEvent must set __context$ again before
            // readAttributes or unbind is called on it.
            clone.__context$ = null;
            return clone;
        }
        catch (CloneNotSupportedException exception) {
            // This cannot be reached, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    public BookmarkStart(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public BookmarkStart() {
        // Leaves transform null, so displacedByCustomXml cannot be mapped through it.
        transform = null;
    }

    @Override
    public boolean resolveRef(XmlCursor in, int index, StreamState state) throws IOException {
        boolean returnCode = false;
        XmlCursor push = __context$;
        // Reactivates the stored cursor and always returns false. The in, index and state
        // parameters are not used.
        push.makeActive();
        return returnCode;
    }

    @Override
    public void setVariables(XmlCursor in) throws IOException {
    }

}
