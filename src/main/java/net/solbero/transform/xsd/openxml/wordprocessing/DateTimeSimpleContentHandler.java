/*
 * Binds one element's simple content to the XMLGregorianCalendar in dateTimeValue and sends the
 * cursor events for that element. sendEvent stores the cursor and passes the element start either
 * to a registered wordprocessing listener, which also receives this handler, or to the cursor's
 * plain event handler. unbind and write serialize dateTimeValue back into the element buffer.
 * readData and unbind both clear unbindPending, and unbind does nothing unless the flag is set, so
 * it has to be set between those calls for any content to be written.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import javax.xml.datatype.XMLGregorianCalendar;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;
import net.solbero.core.xml.CursorState;

//XMLGregorianCalendar value
public final class DateTimeSimpleContentHandler implements CursorState
{
    public XMLGregorianCalendar dateTimeValue;

    /**
     * Set by sendEvent and read again by unbind to find the current element, so sendEvent must run
     * before unbind.
     */
    public XmlCursor reader;

    public boolean unbindPending;
    public boolean modified;

    MsooxWordProcessingTransform transform;

    public DateTimeSimpleContentHandler(MsooxWordProcessingTransform transform)
    {
        this.transform = transform;
    }

    public DateTimeSimpleContentHandler()
    {
        this(null);
    }

    @Override
    public void readData(XmlCursor reader) throws IOException
    {
        unbindPending = false;
        reader.readSimpleContent();
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }


    @Override
    public void unbind() throws IOException
    {
    	// Returns early unless a change was flagged, so each time the flag is set the content is
    	// written at most once.
    	if (!unbindPending)
            return;
    	
        unbindPending = false;

        XmlCursor reader = this.reader;
        ElementInfo elementInfo = reader.levels[reader.elementLevel].element;

        // The buffer is protected before the serialized value is appended to it.
        reader.protectBuffer(elementInfo.buf);
        unbindDateTimeValue(reader, elementInfo);
    }

    public void unbindDateTimeValue(TransformLookup transform, ElementInfo elementInfo) throws IOException
    {
        elementInfo.modified = true;
        StringBuffer buf = elementInfo.buf;
        // The content starts where the buffer ends now, and its length is the growth after
        // appending, so a null dateTimeValue records a span of length 0.
        elementInfo.simpleContentOffset = elementInfo.buf.length();

        if (dateTimeValue != null)
            XsdBinding.unbindDateTime(dateTimeValue, buf);
        elementInfo.simpleContentLength = elementInfo.buf.length() - elementInfo.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup transform, NamespaceResolver namespaceResolver, XmlNamespace elementNamespace,
    		String newDateTimeValue, ElementInfo elementInfo) throws IOException
    {
        elementInfo.reset();
        // Buffer layout: the given string from offset 0, then any prefix, then the content
        // appended by unbindDateTimeValue. If the buffer is empty after reset, a 4-character
        // string and prefix "w" give elementLength 4, prefixOffset 4, prefixLength 1 and content
        // offset 5.
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(newDateTimeValue);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = elementNamespace;

        // Namespaces are compared by reference, so only the default namespace object itself gives
        // no prefix.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
            elementInfo.prefixLength = 0; // no prefix
        else
        {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }

        // The content written comes from the dateTimeValue field, not from the string argument.
        unbindDateTimeValue(transform, elementInfo);
    }

    @Override
    public void sendEvent(XmlCursor reader) throws IOException
    {
        this.reader = reader;
        ParseState parseState = reader.levels[reader.elementLevel];
        ElementInfo elementInfo = parseState.element;
        ElementEventListener eventListener = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);

        // A registered listener takes over the start event; otherwise only a start event and, when
        // there is content, a text event are sent.
        if (eventListener != null)
        {
            WordprocessingHandler handler = (WordprocessingHandler)eventListener;
            handler.handle(parseState.elementId, elementInfo, this);
        }
        else
        {
            reader.eventHandler.startElement(elementInfo);
            // An empty content span sends no text event.
            if (elementInfo.simpleContentLength > 0)
                reader.eventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(XmlCursor reader) throws IOException
    {
        ParseState parseState = reader.levels[reader.elementLevel];
        ElementEventListener eventListener = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);

        if (eventListener != null)
        {
            WordprocessingHandler handler = (WordprocessingHandler)eventListener;
            handler.afterDateTimeSimpleContentHandler(parseState.elementId, parseState.element);
        }
        else
            reader.eventHandler.endElement(parseState.element);
    }

    @Override
    public void setVariables(XmlCursor reader) 
    {
    }

    /**
     * The end tag is read only when the parent level's element is not empty and the cursor is
     * deeper than level 2; the result is 0 in every case.
     */
    @Override
    public int moveNextChild(XmlCursor reader) throws IOException
    {
        //
        // simple content has no child elements, so only the element end
        // is read
        //
        if (!reader.levels[reader.elementLevel - 1].element.elementEmpty && reader.elementLevel > 2)
            reader.readElementEnd(false);

        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int refId, StreamState refStream) 
    {
        // No references are resolved, so every call reports false.
        return false; 
    }

}
