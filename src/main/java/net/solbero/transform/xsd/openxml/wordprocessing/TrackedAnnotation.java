/*
 * Holds the id, author and date attributes of a wordprocessing element: parseAttributes binds them
 * from the cursor's attribute list, and unbind and write lay them back out as namespace-qualified
 * attributes in an ElementInfo buffer. sendEvent stores the cursor and forwards the element start
 * to the wordprocessing handler or the generic event handler, and parseAttributes, unbind and
 * resolveRef all work through that stored reader, so sendEvent must come first. loaded links
 * reading and writing: parseAttributes sets it and skips when it is already set, readData and
 * unbind clear it, and unbind writes back only while it is set. moveNextChild walks the element's
 * content and accepts only qualified child elements of kind 2471.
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

public final class TrackedAnnotation
    implements Cloneable, CursorState
{
    /**
     * Passed to getElementAttributeIds and readElementWithMC, and supplies trackedAnnotationChild;
     * the no-argument constructor leaves it null.
     */
    final MsooxWordProcessingTransform transform;

    /**
     * loaded marks attributes that were bound and not yet written back; modified is cleared on
     * each parse and reported by isModified.
     */
    public boolean loaded, modified;
    /**
     * Set by initialize, so finishParse calls initialize only on its first run.
     */
    private boolean initialized;
    public BigInteger id;
    public String author;
    /**
     * hasAuthor and hasDate record whether the attributes were present; writeAttributes emits
     * author and date only when these are set, while id is always emitted.
     */
    public boolean hasAuthor;
    public XMLGregorianCalendar date;
    public boolean hasDate;
    /**
     * Cursor stored by sendEvent; clone clears it.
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
        XmlCursor cursor)
        throws IOException
    {
        // Clearing loaded lets the next parseAttributes bind the attributes again, and makes
        // unbind do nothing until then.
        loaded = false;
    }

    public final void finishParse(
        net.solbero.core.xml.TransformLookup lookup)
        throws IOException
    {
        // Only the presence flags are reset before each parse, so an author or date left from an
        // earlier parse is not written back unless its attribute is seen again.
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

    /**
     * Binds attributes once per load: a second call returns at once until readData or unbind
     * clears loaded.
     */
    public final void parseAttributes()
        throws IOException
    {
        if (loaded)
            return;
        loaded = true;
        modified = false;
        XmlCursor cursor = reader;
        // The cursor is passed as the TransformLookup that finishParse hands to initialize.
        finishParse(cursor);
        // Attribute kinds come from getElementAttributeIds with this transform; kinds not listed
        // in the switch are ignored.
        ElementInfo element = cursor.getElementAttributeIds(transform);
        for (int i = 0; i < element.attributeCount; i++)
        {
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[i];
            StringBuffer buf = attr.element.buf;
            int offset = attr.valueOffset;
            int length = attr.valueLength;
            switch (attr.kind)
            {
            default:
                break;

            // This kind code is bound as the date through XsdBinding.bindDateTime over the value's
            // span in the buffer.
            case 2430: 
                hasDate = true;
                date = XsdBinding.bindDateTime(buf, offset, length);
                break;

            // The author is copied out of the shared buffer as a substring, so later changes to
            // the buffer do not affect it.
            case 2429: 
                hasAuthor = true;
                author = buf.substring(offset, offset + length);
                break;

            case 2278: 
                try
                {
                    // Id text that is not a number becomes zero instead of failing the parse:
                    // "007" binds to 7, while "abc" or an empty value binds to BigInteger.ZERO.
                    id = new BigInteger(buf.substring(offset, offset + length));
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
        // Clearing loaded first means a second unbind does nothing until parseAttributes loads
        // again.
        if (!loaded)
            return;
        loaded = false;
        XmlCursor cursor = reader;
        // The element at the current cursor level is both the attribute target and its own
        // NamespaceResolver; the cursor serves as the TransformLookup.
        net.solbero.core.xml.ElementInfo element = cursor.levels[cursor.elementLevel].element;
        net.solbero.core.xml.ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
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
        // elementLength is taken as the whole buffer length, which matches the name's length only
        // if reset leaves buf empty.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // An element in its default namespace gets no prefix; otherwise the mapped prefix is
        // appended after the name and found through prefixOffset and prefixLength.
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
        // Rebuilds attributes from index 0, reusing existing AttributeInfo slots and creating only
        // the missing ones. Each attribute appends value, name and prefix to element.buf in that
        // order; e.g. from buf length 5 with id 12 and prefix "w", the value sits at 5 with length
        // 2, "id" at 7 with length 2, and the prefix at 9 with length 1.
        element.modified = true;
        // The prefix is resolved for id and reused; the later null checks only query again if the
        // resolver returned null.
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
        // author and then date follow id in that order; a set flag with a null value still writes
        // the attribute, with an empty value.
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
    }

    @Override
    public final Object clone()
    {
        try
        {
            // Shallow copy; reader is cleared so the copy is detached from the original's cursor.
            // The catch cannot run because the class implements Cloneable.
            TrackedAnnotation copy = (TrackedAnnotation)super.clone();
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
        // The stored reader is what parseAttributes, unbind and resolveRef use later.
        this.reader = reader;
        ParseState state = reader.levels[reader.elementLevel];
        // A registered handler must be a WordprocessingHandler or the cast throws; it is also
        // recorded on the parse state. Without one, the generic startElement event is sent.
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
        // Same handler choice as sendEvent, ending with afterTrackedAnnotation or the generic
        // endElement.
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (handler != null)
        {
            ((WordprocessingHandler)handler).afterTrackedAnnotation(state.elementId, state.element);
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
        // Always returns false; it only reactivates the reader stored by sendEvent.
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
        // A negative result keeps the loop running; the loop ends once a child is set up or the
        // content ends with 0.
        int result = -1;
        ParseState state = cursor.levels[cursor.elementLevel];
        // An empty element at elementLevel - 1 has no content to read, so 0 is returned before any
        // read.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        // The same three codes are passed here and to every invalidElement call below; a null read
        // ends the walk with 0.
        ElementInfo element = cursor.readElementWithMC(transform, false, 33457, 33458, 33459);
        if (element == null)
            return 0;
        state.inPreorder = false;
        while (result < 0)
        {
            switch (state.elementState)
            {
            // State 0 accepts no child: any element goes to invalidElement, which yields the next
            // element to test, and NOELEMENT ends the walk with 0.
            case 0: // '\0'
                if (element != ElementInfo.NOELEMENT)
                {
                    element = cursor.invalidElement(element, 33457, 33458, 33459);
                    continue;
                }
                result = 0;
                continue;

            case 1: // '\001'
                // State 1 sets recoveryState and recoveryIndex before the child checks below;
                // states 2 to 5 go straight to those checks.
                state.recoveryState = 2;
                state.recoveryIndex = 0;
                break;

            case 2: // '\002'
            case 3: // '\003'
            case 4: // '\004'
            case 5: // '\005'
                break;

            default:
                // An unknown state is reset to 0 and examined again, so it then rejects children.
                cursor.levels[cursor.elementLevel].elementState = 0;
                continue;
            }
            // Content that ends while a child is expected is logged and flagged in the scrub
            // context; state 0 then ends the walk with 0 on the next pass.
            if (element == ElementInfo.NOELEMENT)
            {
                if (cursor.hasLogger())
                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                if (cursor.hasScrubContext())
                    cursor.getScrubContext().hasInvalidXML = true;
                state.elementState = 0;
                continue;
            }
            // Only an element of kind 2471 that is also qualified is accepted; anything else goes
            // to invalidElement.
            if (element.elementKind != 2471)
            {
                element = cursor.invalidElement(element, 33457, 33458, 33459);
                continue;
            }
            if (!element.qualified)
            {
                element = cursor.invalidElement(element, 33457, 33458, 33459);
                continue;
            }
            // The state returns to 0 before setupElement, so a later call rejects further elements
            // unless elementState is changed elsewhere; e.g. state 1 with a qualified kind 2471
            // element yields setupElement's result, and a later NOELEMENT yields 0.
            state.elementState = 0;
            result = cursor.setupElement(2471, transform.trackedAnnotationChild);
        }
        return result;
    }
}
