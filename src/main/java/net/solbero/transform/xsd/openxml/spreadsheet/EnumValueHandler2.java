/*
 * Manages a single enumerated simple-content value as an integer code. mapEnumeration turns buffer
 * text into a code through the spreadsheet transform, and unmapEnumeration appends the name for a
 * code from the transform's names table. Start and end events go to the spreadsheet listener's
 * handle and endEnumValueHandler2 methods when one is registered, and otherwise to the cursor's
 * default handler. sendEvent stores the cursor so that a later unbind can regenerate the element's
 * text from enumValue.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final 
class EnumValueHandler2 implements EnumerationMapper
{
    MsooxSpreadsheetTransform transform;
    /**
     * Code 0 stands for an empty value: nothing is appended, and the text event is skipped.
     */
    public int enumValue;
    public XmlCursor context;
    public boolean pending;
    public boolean modified;

    public EnumValueHandler2(MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
    }
    
    public EnumValueHandler2() {
        this(null);
    }
    
    
    public void readData(XmlCursor cursor)
        throws java.io.IOException
    {
        // Clearing pending here stops a following unbind from replacing the content just read.
        pending = false;
        cursor.readSimpleContent();
    }

    
    public boolean isModified()
    {
        return modified;
    }
    
    public void unbind()
        throws java.io.IOException
    {
        if(!pending)
            return;
        pending = false;
        // The cursor bound by sendEvent is used, so a call before any sendEvent has no cursor to
        // work with.
        XmlCursor cursor = context;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(element.buf);
        writeEnumValue(cursor, element);
    }

    public void writeEnumValue(TransformLookup lookup, ElementInfo pendingInfo)
        throws java.io.IOException
    {
        pendingInfo.modified = true;
        StringBuffer sb = pendingInfo.buf;
        // The offset is taken before appending, so the length is simply the growth of the buffer.
        // With the buffer at 8 characters and a 4-character name, the offset is 8 and the length
        // is 4.
        pendingInfo.simpleContentOffset = sb.length();
        unmapEnumeration(sb, enumValue);
        pendingInfo.simpleContentLength = sb.length() - pendingInfo.simpleContentOffset;
    }

    public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo pendingInfo)
                throws java.io.IOException
    {
        pendingInfo.reset();
        pendingInfo.elementOffset = 0;
        pendingInfo.buf.append(localName);
        pendingInfo.elementLength = pendingInfo.buf.length();
        pendingInfo.elementNamespace = namespace;
        // Identity check on the namespace: a matching default namespace leaves prefixLength at 0,
        // and otherwise the resolved prefix follows the local name in the buffer.
        if(pendingInfo.elementNamespace == pendingInfo.defaultNamespace)
            pendingInfo.prefixLength = 0;
        else
        {
            String s1 = pendingInfo.mapNamespace(pendingInfo.elementNamespace, resolver);
            pendingInfo.prefixOffset = pendingInfo.buf.length();
            pendingInfo.buf.append(s1);
            pendingInfo.prefixLength = pendingInfo.buf.length() - pendingInfo.prefixOffset;
        }

        // The value is written last, so its offset comes after the name and any prefix.
        writeEnumValue(lookup, pendingInfo);
    }

    public final int mapEnumeration(StringBuffer sb, int begin, int end)
        throws TransformException
    {
        // Only end is tested: an end of 0 returns code 0 whatever begin is.
        if(end == 0)
            return 0;
        else
            return transform.lookupCode(sb, begin, end);
    }

    public final void unmapEnumeration(StringBuffer sb, int code)
        throws TransformException
    {
        // A nonzero code indexes names directly, so it must fall within that array.
        if(code != 0)
            sb.append(MsooxSpreadsheetTransform.names[code]);
    }

    
    public final void sendEvent(XmlCursor cursor)
        throws java.io.IOException
    {
        this.context = cursor;
    	ParseState pstate = cursor.levels[cursor.elementLevel];
    	ElementInfo pink = pstate.element;
        ElementEventListener ext = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if(ext != null)
        {
        	((SpreadsheetEventHandler)ext).handle(pstate.elementId,pink, this);
        } else {
            cursor.eventHandler.startElement(pink);
        	// When simpleContentLength is 0, only startElement is reported to the default handler.
        	if (pink.simpleContentLength > 0) 
        		cursor.eventHandler.text(
        				pink.buf, pink.simpleContentOffset, pink.simpleContentLength);        	
        }
    }

    public final void sendEndEvent(XmlCursor cursor)
        throws java.io.IOException
    {
        ParseState pstate = cursor.levels[cursor.elementLevel];
        ElementEventListener ext = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if(ext != null) {
            ((SpreadsheetEventHandler)ext).endEnumValueHandler2(pstate.elementId, pstate.element);
        } else {
            cursor.eventHandler.endElement(pstate.element);        	
        }
    }

    
    public void setVariables(XmlCursor cursor) {

    }
    
    public int moveNextChild(XmlCursor cursor)
        throws java.io.IOException
    {
        ElementInfo parent = cursor.levels[cursor.elementLevel - 1].element;
        // Nothing is read for an empty previous-level element, or at level 2 or above; in every
        // case the result is 0.
        if(!parent.elementEmpty && cursor.elementLevel > 2)
            cursor.readElementEnd(false);
        return 0;
    }
    
    public boolean resolveRef(XmlCursor cursor, int pos, StreamState s)
    {
        return false;
    }
    
}
