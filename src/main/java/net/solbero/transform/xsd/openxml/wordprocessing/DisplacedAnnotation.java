/*
 * Holds the id, author, date and displacement attributes of one wordprocessing element and writes
 * them back into an ElementInfo buffer as namespace-qualified attributes. sendEvent stores the
 * cursor and forwards the element start to the registered wordprocessing handler or to the
 * cursor's generic event handler, and sendEndEvent does the same for the end. unbind and write
 * both end in writeAttributes, which lays out each attribute as value, name and prefix text
 * appended to the element's shared buffer. readData only clears loaded, and unbind does nothing
 * unless loaded is true, so loaded controls whether unbind writes anything back through the stored
 * reader.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;

import javax.xml.datatype.XMLGregorianCalendar;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

public final class DisplacedAnnotation
    implements Cloneable, CursorState
{
    /**
     * Supplies displacedByCustomXmlEnum when the displacement attribute is written; the
     * no-argument constructor leaves it null, so such an instance must not have hasDisplacement
     * set when it is written.
     */
    final MsooxWordProcessingTransform transform;

    /**
     * loaded tells unbind whether there is anything to write back; modified is the value
     * isModified reports.
     */
    public boolean loaded, modified;
    private boolean initialized;
    /**
     * Each has-flag decides whether writeAttributes emits the matching optional attribute; id has
     * no flag and is always emitted, with an empty value when id is null.
     */
    public BigInteger id;
    public String author;
    public boolean hasAuthor;
    public XMLGregorianCalendar date;
    public boolean hasDate;
    /**
     * Numeric code that the transform's displacedByCustomXmlEnum turns into attribute text.
     */
    public int displacement;
    public boolean hasDisplacement;
    /**
     * Cursor recorded by sendEvent and used later by unbind and resolveRef; clone clears it.
     */
    public net.solbero.core.xml.XmlCursor reader;

    public DisplacedAnnotation(
        MsooxWordProcessingTransform transform)
    {
        this.initialized  = false;
        this.transform = transform;
    }

    public DisplacedAnnotation()
    {
        this.initialized  = false;
        this.transform = null;
    }

    @Override
    public final void readData(
        XmlCursor cursor)
        throws IOException
    {
        // Only marks the attributes as not loaded, so a following unbind returns without writing
        // anything.
        loaded = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final void unbind()
        throws IOException
    {
        // Clearing loaded first makes a repeated unbind do nothing until loaded is set again.
        if (!loaded)
            return;
        loaded = false;
        XmlCursor cursor = reader;
        // The same ElementInfo at the current cursor level is both the attribute target and, as
        // its own NamespaceResolver, the source of prefixes; the cursor serves as the
        // TransformLookup.
        net.solbero.core.xml.ElementInfo element = cursor.levels[cursor.elementLevel].element;
        net.solbero.core.xml.ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
        // The buffer is protected before writeAttributes appends new text to element.buf.
        cursor.protectBuffer(element.buf);
        writeAttributes(cursor, resolver, element);
    }

    @Override
    public final void write(
        net.solbero.core.xml.TransformLookup lookup,
        net.solbero.core.xml.NamespaceResolver resolver,
        XmlNamespace namespace,
        String name,
        ElementInfo element)
        throws IOException
    {
        String prefix;
        // elementLength below is the whole buffer length, which equals the name's length only if
        // reset leaves buf empty.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // An element in its default namespace is written without a prefix; otherwise the mapped
        // prefix is appended after the name and found through prefixOffset and prefixLength.
        if (element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        } else
        {
            prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(lookup, resolver, element);
    }

    public final void writeAttributes(
        net.solbero.core.xml.TransformLookup lookup,
        net.solbero.core.xml.NamespaceResolver resolver,
        net.solbero.core.xml.ElementInfo element)
        throws IOException
    {
        // Rebuilds the attribute list from index 0, reusing existing AttributeInfo slots and
        // creating only the null ones. Each attribute appends value, then name, then prefix to
        // element.buf and records the offset and length of each; e.g. with buf length 10 and id
        // 42, the value sits at 10 with length 2, "id" at 12 with length 2, and the prefix starts
        // at 14.
        element.modified = true;
        // The prefix is looked up for id and reused by the later attributes; their null checks
        // only query the resolver again if it returned null.
        String prefix = null;
        element.attributeCount = 0;
        if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
        net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        attr.kind = 0;
        StringBuffer buf = element.buf;
        attr.valueOffset = buf.length();
        if (id != null)
            buf.append(id);
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("id");
        attr.nameLength = buf.length() - attr.nameOffset;
        if (prefix == null)
            prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        attr.prefixOffset = buf.length();
        buf.append(prefix);
        attr.prefixLength = buf.length() - attr.prefixOffset;
        attr.namespace = XmlNamespace.openxml_wordprocessing;
        // Optional attributes follow id in the fixed order author, date, displacedByCustomXml,
        // each only when its flag is set; a set flag with a null value still writes the attribute
        // with an empty value.
        if (hasAuthor)
        {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo authorAttr = element.attributes[element.attributeCount];
            element.attributeCount++;
            authorAttr.kind = 0;
            StringBuffer authorBuf = element.buf;
            authorAttr.valueOffset = authorBuf.length();
            if (author != null)
                authorBuf.append(author);
            authorAttr.valueLength = authorBuf.length() - authorAttr.valueOffset;
            authorAttr.nameOffset = authorBuf.length();
            authorBuf.append("author");
            authorAttr.nameLength = authorBuf.length() - authorAttr.nameOffset;
            if (prefix == null)
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            authorAttr.prefixOffset = authorBuf.length();
            authorBuf.append(prefix);
            authorAttr.prefixLength = authorBuf.length() - authorAttr.prefixOffset;
            authorAttr.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (hasDate)
        {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo dateAttr = element.attributes[element.attributeCount];
            element.attributeCount++;
            dateAttr.kind = 0;
            StringBuffer dateBuf = element.buf;
            dateAttr.valueOffset = dateBuf.length();
            // XsdBinding.unbindDateTime appends the calendar's text form directly to the shared
            // buffer.
            if (date != null)
                XsdBinding.unbindDateTime(date, dateBuf);
            dateAttr.valueLength = dateBuf.length() - dateAttr.valueOffset;
            dateAttr.nameOffset = dateBuf.length();
            dateBuf.append("date");
            dateAttr.nameLength = dateBuf.length() - dateAttr.nameOffset;
            if (prefix == null)
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            dateAttr.prefixOffset = dateBuf.length();
            dateBuf.append(prefix);
            dateAttr.prefixLength = dateBuf.length() - dateAttr.prefixOffset;
            dateAttr.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (hasDisplacement)
        {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo displacementAttr = element.attributes[element.attributeCount];
            element.attributeCount++;
            displacementAttr.kind = 0;
            StringBuffer displacementBuf = element.buf;
            displacementAttr.valueOffset = displacementBuf.length();
            // There is no null check here because displacement is a primitive int, so the
            // enumeration text is always produced.
            transform.displacedByCustomXmlEnum.unmapEnumeration(displacementBuf, displacement);
            displacementAttr.valueLength = displacementBuf.length() - displacementAttr.valueOffset;
            displacementAttr.nameOffset = displacementBuf.length();
            displacementBuf.append("displacedByCustomXml");
            displacementAttr.nameLength = displacementBuf.length() - displacementAttr.nameOffset;
            if (prefix == null)
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            displacementAttr.prefixOffset = displacementBuf.length();
            displacementBuf.append(prefix);
            displacementAttr.prefixLength = displacementBuf.length() - displacementAttr.prefixOffset;
            displacementAttr.namespace = XmlNamespace.openxml_wordprocessing;
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            // Shallow copy from Object.clone; reader is cleared so the copy is not tied to the
            // original's cursor. CloneNotSupportedException cannot occur because the class
            // implements Cloneable.
            DisplacedAnnotation copy = (DisplacedAnnotation)super.clone();
            copy.reader = null;
            return copy;
        }
        catch (CloneNotSupportedException ex) {}
        throw new Error("Can't happen???");
    }

    @Override
    public void setVariables(
        XmlCursor cursor)
        throws IOException
    {
    }

    @Override
    public final void sendEvent(
        XmlCursor reader)
        throws IOException
    {
        // The stored cursor is what unbind and resolveRef later use, so sendEvent must run before
        // either.
        this.reader = reader;
        ParseState state = reader.levels[reader.elementLevel];
        // A registered wordprocessing handler must be a WordprocessingHandler or the cast throws
        // ClassCastException; it is also recorded on the parse state. Without one, the generic
        // startElement event is sent.
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (handler != null)
        {
            ((WordprocessingHandler)handler).handle(state.elementId, state.element, this);
            state.namespaceHandler = handler;
        } else
        {
            reader.eventHandler.startElement(state.element);
        }
    }

    @Override
    public final void sendEndEvent(
        XmlCursor reader)
        throws IOException
    {
        ParseState state = reader.levels[reader.elementLevel];
        // Same handler lookup as sendEvent, ending with afterDisplacedAnnotation or the generic
        // endElement.
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (handler != null)
        {
            ((WordprocessingHandler)handler).afterDisplacedAnnotation(state.elementId, state.element);
        } else
        {
            reader.eventHandler.endElement(state.element);
        }
    }

    @Override
    public boolean resolveRef(
        XmlCursor cursor,
        int refId,
        StreamState refValue)
        throws IOException
    {
        // Always returns false; its only effect is to reactivate the reader stored by sendEvent,
        // which must be non-null.
        XmlCursor current = reader;
        boolean result = false;
        reader = current;
        reader.makeActive();
        return result;
    }

    @Override
    public final int moveNextChild(
        XmlCursor cursor)
        throws IOException
    {
        // This element has no children; skip to its end tag
        if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2)
            cursor.readElementEnd(false);
        // Returns 0 in every case, as no child element is ever set up; the end tag is read first
        // only when the element at elementLevel - 1 is not empty and elementLevel is above 2.
        return 0;
    }
}
