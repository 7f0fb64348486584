/*
 * Carries an element whose simple content is a plain string held in value. On input, sendEvent
 * saves the cursor and hands the element either to a registered WordprocessingHandler together
 * with this object, or to the cursor's generic handler as start and text events; sendEndEvent
 * closes it through afterStringContentHandler3 or endElement. On output, write lays out the name,
 * an optional prefix and the string in the element's buffer, recording where each one lies. unbind
 * appends the string to the element at the cursor's current level.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Implement elements that have simple string content.
 * 
 */
public final class StringContentHandler3
    implements CursorState
{
    MsooxWordProcessingTransform transform;
    
    public StringContentHandler3(MsooxWordProcessingTransform transform)
    {
        this.transform = transform;
    }
    
    public StringContentHandler3()
    {
        this(null);
    }





    /**
     * Text written by appendValue; null and the empty string both yield zero-length content.
     */
    public String value;
    public XmlCursor reader;
    public boolean contentPending, modified;

    //
    // Bind methods
    //


    @Override
    public boolean isModified()
    {
        return modified;
    }

    
    @Override
    public void readData(XmlCursor reader)
        throws IOException
    {
        // Clearing the flag makes a later unbind return at once instead of appending the content
        // again.
        contentPending = false;
        reader.readSimpleContent();
    }


    @Override
    public void unbind()
        throws IOException
    {
        if (!contentPending)                // i.e., already read
            return;


        contentPending = false;
        // The cursor saved by the last sendEvent also serves as the TransformLookup, so unbind
        // needs an earlier sendEvent; protectBuffer is called on the element's buffer before the
        // string is appended.
        XmlCursor r = reader;
        ElementInfo outInfo = r.levels[r.elementLevel].element;

        r.protectBuffer(outInfo.buf);
        appendValue(r, outInfo);
    }


    public void appendValue
    (
        TransformLookup tables,
        ElementInfo outInfo
    ) 
        throws IOException
    {
        outInfo.modified = true;
        
        StringBuffer buf = outInfo.buf;
        
        // Offset and length cover only the appended text: a 10-character buffer plus a 6-character
        // value gives offset 10 and length 6, while a null value gives length 0.
        outInfo.simpleContentOffset = outInfo.buf.length();
        if (value != null)
            buf.append(value);
        outInfo.simpleContentLength = outInfo.buf.length() - outInfo.simpleContentOffset;
    }


    @Override
    public void write
    (
        TransformLookup tables,
        NamespaceResolver nameMapper,
        XmlNamespace namespace,
        String elementLocalName,
        ElementInfo outInfo
    ) 
        throws IOException
    {
        outInfo.reset();
        outInfo.elementOffset = 0;
        
        StringBuffer buf = outInfo.buf;
        
        buf.append(elementLocalName);
        outInfo.elementLength = outInfo.buf.length();

        outInfo.elementNamespace = namespace;
        // Namespaces are compared by reference, and only a non-default one gets a prefix, appended
        // after the name; if the buffer starts empty after reset, a 3-character name and a
        // 2-character prefix give prefixOffset 3, prefixLength 2, and the string starting at 5.
        if (outInfo.elementNamespace == outInfo.defaultNamespace)
            outInfo.prefixLength = 0;
        else
        {
            String prefix = outInfo.mapNamespace(outInfo.elementNamespace, nameMapper);
            outInfo.prefixOffset = outInfo.buf.length();
            buf.append(prefix);
            outInfo.prefixLength = outInfo.buf.length() - outInfo.prefixOffset;
        }

        appendValue(tables, outInfo);
    }




    //
    // Dispatch: hand off input events to the handler
    //

    @Override
    public void sendEvent(XmlCursor r)
        throws IOException
    {
        reader = r;
        ParseState level = r.levels[r.elementLevel];

        ElementInfo inInfo = level.element;
        
        // A registered wordprocessing listener receives the element id, the info and this handler;
        // without one, the generic handler gets a start event and, only for nonempty content, a
        // text event.
        ElementEventListener elementHandler = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (elementHandler != null)
            ((WordprocessingHandler) elementHandler).handle(level.elementId, inInfo, this);
        else
        {
            r.eventHandler.startElement(inInfo);
            if (inInfo.simpleContentLength > 0)
                r.eventHandler.text(inInfo.buf, inInfo.simpleContentOffset, inInfo.simpleContentLength);
        }
    }
    
    
    
    @Override
    public void sendEndEvent(XmlCursor r)
        throws IOException
    {
        ParseState level = r.levels[r.elementLevel];

        ElementEventListener elementHandler = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (elementHandler != null)
            ((WordprocessingHandler) elementHandler).afterStringContentHandler3(level.elementId, level.element);
        else
            r.eventHandler.endElement(level.element);
    }
    
    
    
    
    //
    // Misc cursor methods
    //
    
    @Override
    public int moveNextChild(XmlCursor r)
        throws IOException
    {
        // Reads the parent level, so elementLevel must be at least 1; the end tag is consumed only
        // for a nonempty parent deeper than level 2.
        ElementInfo inInfo = r.levels[r.elementLevel-1].element;
        if (!inInfo.elementEmpty  &&  r.elementLevel > 2)
            r.readElementEnd(false);
        return 0;
    }
    
    
        
    
    @Override
    public boolean resolveRef
    (
        XmlCursor reader,
        int attributeIndex,
        StreamState target
    ) 
    {
        return false;
    }


    
    @Override
    public void setVariables(XmlCursor r)
    {
        // nothing
    }
}
