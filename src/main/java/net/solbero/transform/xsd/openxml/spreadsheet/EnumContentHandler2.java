/*
 * Handles an element whose simple content is one value of an enumeration, held as an integer
 * index. mapEnumeration turns text into an index through the transform, and unmapEnumeration turns
 * an index back into text from MsooxSpreadsheetTransform.names; 0 stands for empty content in both
 * directions. readData lets the cursor read the content, while write, and unbind when
 * simpleContentPending is set, rebuild the element with the index's text as its content.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.TransformException;

/**
 * Enumerated simple content handler.
 */
public final class EnumContentHandler2 implements net.solbero.core.xml.EnumerationMapper
{

    public boolean modified;
    MsooxSpreadsheetTransform transform;
    /**
     * Index into MsooxSpreadsheetTransform.names; 0 writes no content.
     */
    public int enumIndex;
    public net.solbero.core.xml.XmlCursor context;
    /**
     * Unbind rewrites the content only while this is true; readData and unbind both clear it.
     */
    public boolean simpleContentPending;

    public EnumContentHandler2(MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
    }

    /**
     * Leaves transform null, so mapEnumeration throws NullPointerException for any non-empty text.
     */
    public EnumContentHandler2()
    {
        this(null);
    }

    @Override
    public void readData(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        simpleContentPending = false;

        // The cursor reads the content itself; enumIndex is not updated here.
        context.readSimpleContent();

    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public void unbind() throws IOException
    {
        if (!simpleContentPending) {
            return;
        }
        simpleContentPending = false;

        net.solbero.core.xml.XmlCursor context = this.context;
        net.solbero.core.xml.ElementInfo element = context.levels[context.elementLevel].element;

		   // save any buffer information that may need to be clobbered
        context.protectBuffer(element.buf);

        appendEnumValue(context, element);
    }

    /**
     * Appends the enumeration text after whatever buf already holds and records it as an
     * offset/length pair. With buf holding "t", a four-character name gives simpleContentOffset 1
     * and simpleContentLength 4; index 0 gives length 0.
     */
    public void appendEnumValue(net.solbero.core.xml.TransformLookup context, net.solbero.core.xml.ElementInfo element) throws IOException
    {

        element.modified = true;

        StringBuffer buffer = element.buf;

        // emit simple content
        element.simpleContentOffset = element.buf.length();

        unmapEnumeration(buffer, enumIndex);

        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;

    }

    @Override
    public void write(net.solbero.core.xml.TransformLookup context, net.solbero.core.xml.NamespaceResolver nsResolver, net.solbero.core.xml.XmlNamespace elementNamespace, String elementName, net.solbero.core.xml.ElementInfo element) throws IOException
    {

        // initialize output buffer
        element.reset();

        // note that namespace qualifiers are not pooled on this type of node
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
             // not in the default namespace, so we need to map a prefix for this namespace
            String prefixValue = element.mapNamespace(element.elementNamespace, nsResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefixValue);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        appendEnumValue(context, element);
    }

    @Override
    public int mapEnumeration(StringBuffer buf, int start, int len) throws TransformException
    {
        // Empty text maps to 0 without consulting the transform, matching unmapEnumeration, which
        // writes nothing for 0.
        if (len == 0) {
            return 0;
        }
        return transform.lookupCode(buf, start, len);
    }

    @Override
    public void unmapEnumeration(StringBuffer buf, int index) throws TransformException
    {
        // nothing is written for the zero value
        if (index != 0) {
            // An index outside the names array throws ArrayIndexOutOfBoundsException.
            buf.append(MsooxSpreadsheetTransform.names[index]);
        }
    }

    @Override
    public void sendEvent(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        // Saved for unbind, which dereferences it when simpleContentPending is set.
        this.context = context;

        net.solbero.core.xml.ParseState     currentState = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementInfo    element = currentState.element;
        net.solbero.core.xml.ElementEventListener evHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);

        if (evHandler != null) {
            SpreadsheetEventHandler evh = (SpreadsheetEventHandler) evHandler;
            evh.handle(currentState.elementId,
                   element,
                   this);
        } else {
            context.eventHandler.startElement(element);

            // Text is sent only for non-empty content, so index 0 produces a start event with no
            // text event.
            if (element.simpleContentLength > 0) {
                context.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }

    @Override
    public void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        net.solbero.core.xml.ParseState     currentState = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener evHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);

        if (evHandler != null) {
            SpreadsheetEventHandler evh = (SpreadsheetEventHandler) evHandler;
            evh.endEnumContentHandler2(currentState.elementId,
                   currentState.element);
        } else {
            context.eventHandler.endElement(currentState.element);
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor context)
    {
    }

    @Override
    public int moveNextChild(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        // if the parent is not empty and this is not a top-level element, read to its end
        if (!context.levels[context.elementLevel - 1].element.elementEmpty) {
            int elementLevel = context.elementLevel;
            if (elementLevel > /* top_level */ 2) {
                context.readElementEnd(false);
            }
        }
        // Always 0: no child handler is set up for this element.
        return 0;
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int count, net.solbero.core.xml.StreamState stream)
    {
        // Always reports no change and does not touch the saved context.
        return false;
    }
}
