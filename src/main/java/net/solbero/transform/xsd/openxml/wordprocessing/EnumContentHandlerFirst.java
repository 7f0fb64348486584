/*
 * Carries an element whose simple content is a keyword stored as an integer index. Text becomes an
 * index through the transform's lookupEnumeration, and an index becomes text again through the
 * shared keywordNames table. On input, sendEvent saves the cursor and hands the element either to
 * a registered WordprocessingHandler together with this object, or to the cursor's generic handler
 * as start and text events; sendEndEvent closes it the same way. On output, write lays out the
 * name, an optional prefix and the keyword text in the element's buffer, recording where each one
 * lies.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

/**
 * Implement elements that convert enumeration values to integers.
 * 
 */
public final class EnumContentHandlerFirst
    implements EnumerationMapper
{
    MsooxWordProcessingTransform transform;
    
    public EnumContentHandlerFirst(MsooxWordProcessingTransform transform)
    {
        this.transform = transform;
    }
    
    public EnumContentHandlerFirst()
    {
        this(null);
    }





    public int enumIndex;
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
        // needs an earlier sendEvent; protectBuffer is called on the element's buffer before any
        // text is appended.
        XmlCursor r = reader;
        ElementInfo outInfo = r.levels[r.elementLevel].element;

        r.protectBuffer(outInfo.buf);
        appendEnumValue(r, outInfo);
    }


    public void appendEnumValue
    (
        TransformLookup tables,
        ElementInfo outInfo
    ) 
        throws IOException
    {
        outInfo.modified = true;
        
        StringBuffer buf = outInfo.buf;
        
        // Offset and length cover only the appended keyword: a 10-character buffer plus a
        // 4-character keyword gives offset 10 and length 4, while enumIndex 0 appends nothing and
        // gives length 0.
        outInfo.simpleContentOffset = outInfo.buf.length();
        unmapEnumeration(buf, enumIndex);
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
        // 2-character prefix give prefixOffset 3, prefixLength 2, and keyword text starting at 5.
        if (outInfo.elementNamespace == outInfo.defaultNamespace)
            outInfo.prefixLength = 0;
        else
        {
            String prefix = outInfo.mapNamespace(outInfo.elementNamespace, nameMapper);
            outInfo.prefixOffset = outInfo.buf.length();
            buf.append(prefix);
            outInfo.prefixLength = outInfo.buf.length() - outInfo.prefixOffset;
        }

        appendEnumValue(tables, outInfo);
    }




    //
    // Enumeration mapping
    //


    @Override
    public int mapEnumeration(StringBuffer buf, int start, int length)
        throws TransformException
    {
        // Empty text maps to 0 without touching the transform, which is null after the no-argument
        // constructor; 0 is also the value unmapEnumeration writes as nothing.
        if (length == 0)
            return 0;
        return transform.lookupEnumeration(buf, start, length);
    }


    @Override
    public void unmapEnumeration(StringBuffer buf, int value)
        throws TransformException
    {
        // Any nonzero value indexes keywordNames directly, so a value outside its bounds throws
        // ArrayIndexOutOfBoundsException.
        if (value != 0)
            buf.append(MsooxWordProcessingTransform.keywordNames[value]);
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
            ((WordprocessingHandler) elementHandler).afterEnumContentHandlerFirst(level.elementId, level.element);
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
