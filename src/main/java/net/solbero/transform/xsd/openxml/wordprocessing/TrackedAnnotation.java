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
 * Per-element state for a tracked annotation: an id plus optional author and date, parsed lazily
 * from the cursor's current element and written back as prefixed attributes. Each hasX flag, not
 * null-ness of the value, decides whether that attribute is written.
 */
public final class TrackedAnnotation
    implements Cloneable, CursorState
{
    final MsooxWordProcessingTransform transform;

    /**
     * loaded guards against parsing attributes twice and against writing back attributes that were
     * never parsed; modified is cleared only on parse.
     */
    public boolean loaded, modified;
    private boolean initialized;
    public BigInteger id;
    public String author;
    public boolean hasAuthor;
    public XMLGregorianCalendar date;
    public boolean hasDate;
    /**
     * Set by sendEvent; parseAttributes and unbind read attributes through this cursor, so they
     * fail with a null reader until an event has been sent.
     */
    public net.solbero.core.xml.XmlCursor reader;

    public TrackedAnnotation(
        MsooxWordProcessingTransform transform)
    {
        this.initialized  = false;
        this.transform = transform;
    }

    public TrackedAnnotation()
    {
        this.initialized  = false;
        this.transform = null;
    }

    @Override
    public final void readData(
        XmlCursor xmlcursor)
        throws IOException
    {
        // Marks the attributes unparsed so the next parseAttributes call reads them afresh from
        // the reader.
        loaded = false;
    }

    public final void finishParse(
        net.solbero.core.xml.TransformLookup lookup)
        throws IOException
    {
        // The one-time initialize runs before the flags reset, and the flags must be cleared
        // before the attribute loop, or an author or date from an earlier element would be written
        // again.
        if (!initialized)
            initialize(lookup);
        hasAuthor = false;
        hasDate = false;
    }

    private void initialize(
        net.solbero.core.xml.TransformLookup lookup)
        throws IOException
    {
        initialized = true;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    public final void parseAttributes()
        throws IOException
    {
        // Set loaded before parsing so a repeated call returns without re-reading or resetting
        // modified.
        if (loaded)
            return;
        loaded = true;
        modified = false;
        XmlCursor xmlcursor = reader;
        // The cursor is passed as the lookup, which the call accepts.
        finishParse(xmlcursor);
        ElementInfo elementinfo = xmlcursor.getElementAttributeIds(transform);
        for (int i = 0; i < elementinfo.attributeCount; i++)
        {
            net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo = elementinfo.attributes[i];
            StringBuffer stringbuffer = attributeinfo.element.buf;
            int offset = attributeinfo.valueOffset;
            int length = attributeinfo.valueLength;
            switch (attributeinfo.kind)
            {
            default:
                break;

            // Attributes whose kind matches none of the cases are ignored, so unknown attributes
            // are dropped when the element is written back.
            case 2430: 
                hasDate = true;
                date = XsdBinding.bindDateTime(stringbuffer, offset, length);
                break;

            case 2429: 
                hasAuthor = true;
                author = stringbuffer.substring(offset, offset + length);
                break;

            case 2278: 
                // An id that is not a decimal integer is kept as zero rather than failing the
                // parse; the original text is lost and zero is written back.
                try
                {
                    id = new BigInteger(stringbuffer.substring(offset, offset + length));
                }
                catch (NumberFormatException numberformatexception)
                {
                    id = BigInteger.ZERO;
                }
                break;
            }
        }

    }

    @Override
    public final void unbind()
        throws IOException
    {
        // Only a parsed element is rewritten; an unparsed one keeps its original attributes in the
        // buffer.
        if (!loaded)
            return;
        loaded = false;
        XmlCursor xmlcursor = reader;
        net.solbero.core.xml.ElementInfo elementinfo = xmlcursor.levels[xmlcursor.elementLevel].element;
        net.solbero.core.xml.ElementInfo elementinfo1 = xmlcursor.levels[xmlcursor.elementLevel].element;
        // The buffer is protected before writeAttributes appends new attribute text to it, because
        // new attribute offsets point into the same buffer as the old element text.
        xmlcursor.protectBuffer(elementinfo.buf);
        // The cursor is passed as the lookup, and the same level element is passed as both the
        // event element and the target.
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
        // The element is rebuilt from scratch: the local name starts at offset 0, then an optional
        // prefix, then attributes, all in one buffer with offset and length pairs.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(s);
        element.elementLength = element.buf.length();
        element.elementNamespace = xmlnamespace;
        // No prefix is written when the namespace is the element's default; a prefixLength of 0
        // marks that.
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
        // Attributes are rewritten from the fields, replacing any existing list: attributeCount
        // restarts at 0 and attribute slots are reused, created only when empty.
        element.modified = true;
        String prefix = null;
        element.attributeCount = 0;
        if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
        net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo = element.attributes[element.attributeCount];
        element.attributeCount++;
        attributeinfo.kind = 0;
        StringBuffer stringbuffer = element.buf;
        // For each attribute the value, name and prefix are appended to the buffer in that order,
        // each recorded as offset and length; for id 42 with prefix "w" the buffer gains "42idw".
        attributeinfo.valueOffset = stringbuffer.length();
        // id is always written, even when null, in which case the value length is 0.
        if (id != null)
            stringbuffer.append(id);
        attributeinfo.valueLength = stringbuffer.length() - attributeinfo.valueOffset;
        attributeinfo.nameOffset = stringbuffer.length();
        stringbuffer.append("id");
        attributeinfo.nameLength = stringbuffer.length() - attributeinfo.nameOffset;
        // The namespace prefix is looked up once and reused for every attribute.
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
    }

    @Override
    public final Object clone()
    {
        try
        {
            TrackedAnnotation annotationtype = (TrackedAnnotation)super.clone();
            // The copy shares all other field values but drops the cursor, so it must get a reader
            // through sendEvent before it is parsed or unbound.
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
        // With a wordprocessing handler the typed start callback receives this object, and the
        // handler is stored on the level so later events at this level reach it; otherwise only a
        // generic start element is sent.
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
            ((WordprocessingHandler)eventhandler).afterTrackedAnnotation(parsestate.elementId, parsestate.element);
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
        // Always reports the reference as unresolved, after reactivating the cursor stored in
        // reader.
        reader.makeActive();
        return flag;
    }

    @Override
    public final int moveNextChild(
        XmlCursor xmlcursor)
        throws IOException
    {
        int result = -1;
        ParseState parsestate = xmlcursor.levels[xmlcursor.elementLevel];
        // An empty parent element has no children, so 0 is returned without reading.
        if (xmlcursor.levels[xmlcursor.elementLevel - 1].element.elementEmpty)
            return 0;
        // The three numbers are passed unchanged to invalidElement for every rejected element.
        ElementInfo elementinfo = xmlcursor.readElementWithMC(transform, false, 33457, 33458, 33459);
        if (elementinfo == null)
            return 0;
        parsestate.inPreorder = false;
        // Loops until result is set: rejected elements are replaced via invalidElement and tested
        // again, so only a qualified element of kind 2471 is accepted as a child.
        while (result < 0)
        {
            switch (parsestate.elementState)
            {
            case 0: // '\0'
                // In state 0 any element is invalid; reaching NOELEMENT in this state ends the
                // children with result 0.
                if (elementinfo != ElementInfo.NOELEMENT)
                {
                    elementinfo = xmlcursor.invalidElement(elementinfo, 33457, 33458, 33459);
                    continue;
                }
                result = 0;
                continue;

            case 1: // '\001'
                parsestate.recoveryState = 2;
                parsestate.recoveryIndex = 0;
                break;

            case 2: // '\002'
            case 3: // '\003'
            case 4: // '\004'
            case 5: // '\005'
                break;

            default:
                // Unknown states fall back to 0, where the next element is treated as invalid or
                // as the end.
                xmlcursor.levels[xmlcursor.elementLevel].elementState = 0;
                continue;
            }
            // Running out of elements in a nonzero state is logged as an invalid end and flagged
            // on the scrub context, then state 0 returns 0.
            if (elementinfo == ElementInfo.NOELEMENT)
            {
                if (xmlcursor.hasLogger())
                    xmlcursor.getLogger().logWarning("The element '" + xmlcursor.getFullPath() + "' ended invalidly");
                if (xmlcursor.hasScrubContext())
                    xmlcursor.getScrubContext().hasInvalidXML = true;
                parsestate.elementState = 0;
                continue;
            }
            if (elementinfo.elementKind != 2471)
            {
                elementinfo = xmlcursor.invalidElement(elementinfo, 33457, 33458, 33459);
                continue;
            }
            if (!elementinfo.qualified)
            {
                elementinfo = xmlcursor.invalidElement(elementinfo, 33457, 33458, 33459);
                continue;
            }
            // State 0 after the accepted child means the next call treats any further element as
            // invalid.
            parsestate.elementState = 0;
            result = xmlcursor.setupElement(2471, transform.trackedAnnotationChild);
        }
        return result;
    }
}
