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

/**
 * Like TrackedAnnotation, with an optional displacedByCustomXml value; only the writing side is
 * present here, so the fields are set from outside before writing.
 */
public final class DisplacedAnnotation
    implements Cloneable, CursorState
{
    final MsooxWordProcessingTransform transform;

    public boolean loaded, modified;
    private boolean initialized;
    public BigInteger id;
    public String author;
    public boolean hasAuthor;
    public XMLGregorianCalendar date;
    public boolean hasDate;
    /**
     * Enumeration index turned back into text by the transform's displacedByCustomXml mapping when
     * written; it has meaning only while hasDisplacement is true.
     */
    public int displacement;
    public boolean hasDisplacement;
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
        XmlCursor xmlcursor)
        throws IOException
    {
        // Marks the attributes unparsed; unbind then writes nothing.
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
        // Only an element marked loaded is rewritten; loaded is cleared so a second unbind does
        // nothing.
        if (!loaded)
            return;
        loaded = false;
        XmlCursor xmlcursor = reader;
        net.solbero.core.xml.ElementInfo elementinfo = xmlcursor.levels[xmlcursor.elementLevel].element;
        net.solbero.core.xml.ElementInfo elementinfo1 = xmlcursor.levels[xmlcursor.elementLevel].element;
        // Protect the buffer before new attribute text is appended after the element's existing
        // contents.
        xmlcursor.protectBuffer(elementinfo.buf);
        writeAttributes(xmlcursor, elementinfo1, elementinfo);
    }

    @Override
    public final void write(
        net.solbero.core.xml.TransformLookup lookup,
        net.solbero.core.xml.NamespaceResolver nsresolver,
        XmlNamespace xmlnamespace,
        String s,
        ElementInfo element)
        throws IOException
    {
        String prefix;
        // The element is rebuilt from the name at offset 0, an optional prefix, then attributes,
        // in one shared buffer.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(s);
        element.elementLength = element.buf.length();
        element.elementNamespace = xmlnamespace;
        if (element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        } else
        {
            prefix = element.mapNamespace(element.elementNamespace, nsresolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(lookup, nsresolver, element);
    }

    public final void writeAttributes(
        net.solbero.core.xml.TransformLookup lookup,
        net.solbero.core.xml.NamespaceResolver nsresolver,
        net.solbero.core.xml.ElementInfo element)
        throws IOException
    {
        // Attributes are rebuilt from the fields; id is always written, the others only when their
        // has-flag is set, so clearing a flag drops that attribute.
        element.modified = true;
        String prefix = null;
        element.attributeCount = 0;
        if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
        net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo = element.attributes[element.attributeCount];
        element.attributeCount++;
        attributeinfo.kind = 0;
        StringBuffer stringbuffer = element.buf;
        // Each attribute appends value, name and prefix in that order, recording offset and length
        // for each.
        attributeinfo.valueOffset = stringbuffer.length();
        if (id != null)
            stringbuffer.append(id);
        attributeinfo.valueLength = stringbuffer.length() - attributeinfo.valueOffset;
        attributeinfo.nameOffset = stringbuffer.length();
        stringbuffer.append("id");
        attributeinfo.nameLength = stringbuffer.length() - attributeinfo.nameOffset;
        // One prefix lookup serves all attributes.
        if (prefix == null)
            prefix = nsresolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        attributeinfo.prefixOffset = stringbuffer.length();
        stringbuffer.append(prefix);
        attributeinfo.prefixLength = stringbuffer.length() - attributeinfo.prefixOffset;
        attributeinfo.namespace = XmlNamespace.openxml_wordprocessing;
        if (hasAuthor)
        {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo1 = element.attributes[element.attributeCount];
            element.attributeCount++;
            attributeinfo1.kind = 0;
            StringBuffer stringbuffer1 = element.buf;
            attributeinfo1.valueOffset = stringbuffer1.length();
            if (author != null)
                stringbuffer1.append(author);
            attributeinfo1.valueLength = stringbuffer1.length() - attributeinfo1.valueOffset;
            attributeinfo1.nameOffset = stringbuffer1.length();
            stringbuffer1.append("author");
            attributeinfo1.nameLength = stringbuffer1.length() - attributeinfo1.nameOffset;
            if (prefix == null)
                prefix = nsresolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            attributeinfo1.prefixOffset = stringbuffer1.length();
            stringbuffer1.append(prefix);
            attributeinfo1.prefixLength = stringbuffer1.length() - attributeinfo1.prefixOffset;
            attributeinfo1.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (hasDate)
        {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo2 = element.attributes[element.attributeCount];
            element.attributeCount++;
            attributeinfo2.kind = 0;
            StringBuffer stringbuffer2 = element.buf;
            attributeinfo2.valueOffset = stringbuffer2.length();
            if (date != null)
                XsdBinding.unbindDateTime(date, stringbuffer2);
            attributeinfo2.valueLength = stringbuffer2.length() - attributeinfo2.valueOffset;
            attributeinfo2.nameOffset = stringbuffer2.length();
            stringbuffer2.append("date");
            attributeinfo2.nameLength = stringbuffer2.length() - attributeinfo2.nameOffset;
            if (prefix == null)
                prefix = nsresolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            attributeinfo2.prefixOffset = stringbuffer2.length();
            stringbuffer2.append(prefix);
            attributeinfo2.prefixLength = stringbuffer2.length() - attributeinfo2.prefixOffset;
            attributeinfo2.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (hasDisplacement)
        {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo3 = element.attributes[element.attributeCount];
            element.attributeCount++;
            attributeinfo3.kind = 0;
            StringBuffer stringbuffer3 = element.buf;
            attributeinfo3.valueOffset = stringbuffer3.length();
            // Unlike author and date, there is no null check here; the value is mapped through the
            // transform, which therefore must be set.
            transform.displacedByCustomXmlEnum.unmapEnumeration(stringbuffer3, displacement);
            attributeinfo3.valueLength = stringbuffer3.length() - attributeinfo3.valueOffset;
            attributeinfo3.nameOffset = stringbuffer3.length();
            stringbuffer3.append("displacedByCustomXml");
            attributeinfo3.nameLength = stringbuffer3.length() - attributeinfo3.nameOffset;
            if (prefix == null)
                prefix = nsresolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            attributeinfo3.prefixOffset = stringbuffer3.length();
            stringbuffer3.append(prefix);
            attributeinfo3.prefixLength = stringbuffer3.length() - attributeinfo3.prefixOffset;
            attributeinfo3.namespace = XmlNamespace.openxml_wordprocessing;
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            DisplacedAnnotation annotationtype = (DisplacedAnnotation)super.clone();
            // The copy keeps all field values except the cursor, which must be supplied again
            // through sendEvent.
            annotationtype.reader = null;
            return annotationtype;
        }
        catch (CloneNotSupportedException ex) {}
        throw new Error("Can't happen???");
    }

    @Override
    public void setVariables(
        XmlCursor xmlcursor)
        throws IOException
    {
    }

    @Override
    public final void sendEvent(
        XmlCursor reader)
        throws IOException
    {
        this.reader = reader;
        ParseState parsestate = reader.levels[reader.elementLevel];
        ElementEventListener eventhandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // With a wordprocessing handler the typed callback receives this object and the handler is
        // stored on the level; otherwise a generic start element is sent.
        if (eventhandler != null)
        {
            ((WordprocessingHandler)eventhandler).handle(parsestate.elementId, parsestate.element, this);
            parsestate.namespaceHandler = eventhandler;
        } else
        {
            reader.eventHandler.startElement(parsestate.element);
        }
    }

    @Override
    public final void sendEndEvent(
        XmlCursor reader)
        throws IOException
    {
        ParseState parsestate = reader.levels[reader.elementLevel];
        ElementEventListener eventhandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eventhandler != null)
        {
            ((WordprocessingHandler)eventhandler).afterDisplacedAnnotation(parsestate.elementId, parsestate.element);
        } else
        {
            reader.eventHandler.endElement(parsestate.element);
        }
    }

    @Override
    public boolean resolveRef(
        XmlCursor xmlcursor,
        int i,
        StreamState streamstate)
        throws IOException
    {
        XmlCursor xmlcursor1 = reader;
        boolean flag = false;
        reader = xmlcursor1;
        // Always reports the reference as unresolved after reactivating the stored cursor.
        reader.makeActive();
        return flag;
    }

    @Override
    public final int moveNextChild(
        XmlCursor xmlcursor)
        throws IOException
    {
        // This element has no children; skip to its end tag
        if (!xmlcursor.levels[xmlcursor.elementLevel - 1].element.elementEmpty && xmlcursor.elementLevel > 2)
            xmlcursor.readElementEnd(false);
        // 0 means no child was found.
        return 0;
    }
}
