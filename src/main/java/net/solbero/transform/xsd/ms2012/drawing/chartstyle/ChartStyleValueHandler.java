package net.solbero.transform.xsd.ms2012.drawing.chartstyle;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

// Simple content handler for an enumeration value.
public final class ChartStyleValueHandler
    implements EnumerationMapper
{

    // The reader used for this handler
    public XmlCursor reader;

    // The type's enum value
    public int enumValue;

    // A flag describing this handler's state.
    public boolean pendingUnbind;

    public boolean modified;

    /**
     * May be null with the no-argument constructor; mapEnumeration dereferences it, so that form
     * must not reach a lookup.
     */
    MS2012DrawingChartStyleTransform transform;

    public ChartStyleValueHandler(MS2012DrawingChartStyleTransform transform)
    {
        this.transform = transform;
    }

    public ChartStyleValueHandler()
    {
        this(null);
    }

    // Read some simple content for this handler.
    public void readData(XmlCursor parser)
        throws IOException
    {
        pendingUnbind = false;
        parser.readSimpleContent();

    }

    public boolean isModified()
    {
        return modified;
    }

    // Flush the content contained by this simpleContentHandler back into the document as markup.
    public void unbind()
        throws IOException
    {
        if (!pendingUnbind)
            return;
        pendingUnbind = false;

        // Uses the cursor saved by sendEvent, so sendEvent must have run before a flush.
        XmlCursor parser = reader;
        ElementInfo element = parser.levels[parser.elementLevel].element;

        // Protects the buffer before the new content is appended behind existing offsets.
        parser.protectBuffer(element.buf);

        writeContent(parser, element);
    }

    // Construct new markup for this type's instance.
    public void writeContent(
        TransformLookup foreignTypes, ElementInfo element)
        throws IOException
    {
        element.modified = true;

        {
            StringBuffer buf = element.buf;
            // Content is appended at the end of the buffer; a value of 0 appends nothing, giving a
            // length of 0.
            element.simpleContentOffset = buf.length();

            unmapEnumeration(buf, enumValue);

            element.simpleContentLength = buf.length() - element.simpleContentOffset;
        }
    }

    // Construct a new element in the document containing the
    // simple content from this simpleContentHandler in the appropriate
    // buffer
    public void write(
        TransformLookup foreignTypes, NamespaceResolver defaultPrefixMap, XmlNamespace namespace, String name, ElementInfo element)
        throws IOException
    {
        // Reset the element.
        element.reset();

        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;

        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, defaultPrefixMap);

            element.prefixOffset = element.buf.length();

            element.buf.append(prefix);

            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        writeContent(foreignTypes, element);
    }

    // Map the marked-up form of an enum value to its numeric value.
    public int mapEnumeration(StringBuffer buf, int offset, int length)
        throws TransformException
    {
        // Empty text maps to 0, the same value that unmapEnumeration writes as no text, so empty
        // content round-trips.
        if (length == 0)
            return 0;
        return transform.getKindFromResolver(buf, offset, length);

    }

    // Map an enum value to its marked-up form in the buffer.
    public void unmapEnumeration(StringBuffer buf, int value)
        throws TransformException
    {
        // Value 0 means no value and writes nothing; any other value indexes elementNames and must
        // be within its bounds.
        if (value != 0) {
            buf.append(MS2012DrawingChartStyleTransform.elementNames[value]);
        }

    }

    // Construct an event for the XML data contained by this handler.
    public void sendEvent(XmlCursor parser)
        throws IOException
    {
        reader = parser;

        int index = parser.elementLevel;
        ParseState state = parser.levels[index];
        ElementInfo element = state.element;

        ElementEventListener eventHandler = parser.getEventHandler(XmlNamespace.ms_2012_drawing_chartstyle);
        if (eventHandler != null) {
            ((ChartStyleEventHandler) eventHandler).handleStart(state.elementId, element, this);
        } else {
            parser.eventHandler.startElement(element);

            // With no listener, text is sent only when content is present, so empty content
            // produces just start and end events.
            if (element.simpleContentLength > 0) {
                parser.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }

    }

    public void sendEndEvent(XmlCursor parser)
        throws IOException
    {
        int index = parser.elementLevel;
        ParseState state = parser.levels[index];

        ElementEventListener eventHandler = parser.getEventHandler(XmlNamespace.ms_2012_drawing_chartstyle);
        if (eventHandler != null) {
            ((ChartStyleEventHandler) eventHandler).handleEnd11(state.elementId, state.element);
        } else {
            parser.eventHandler.endElement(state.element);
        }

    }

    // No variables are required.
    public void setVariables(XmlCursor parser)
    {
    }

    // Skip to the end of the element; simple content has no children.
    public int moveNextChild(XmlCursor parser)
        throws IOException
    {
        // The end tag is read only when the parent level is not empty and the cursor is below the
        // top two levels.
        if (!parser.levels[parser.elementLevel - 1].element.elementEmpty && parser.elementLevel > 2) {
            parser.readElementEnd(false);
        }
        return 0;
    }

    // Dummy since this method doesn't do any nested type resolution
    public boolean resolveRef(XmlCursor did, int wasLastChild, StreamState lookup)
    {
        return false;
    }
}
