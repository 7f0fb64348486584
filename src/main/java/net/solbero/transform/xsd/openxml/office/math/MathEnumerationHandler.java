/*
 * Handles an Office Math element whose content is a single keyword. readData reads the text,
 * mapEnumeration turns text into a keyword index through the transform, and unmapEnumeration turns
 * an index back into text from OfficeMathTransform.keywordNames. write and unbind rebuild the
 * element in its ElementInfo buffer, with writeEnumeration appending the keyword held in enumIndex
 * as simple content. sendEvent saves the cursor in context for unbind and reports the start and
 * the text to a math-namespace listener or to the generic event handler.
 */
package net.solbero.transform.xsd.openxml.office.math;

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

public final class MathEnumerationHandler implements EnumerationMapper
{
    /**
     * Keyword index that writeEnumeration writes out; 0 writes no text.
     */
    public int enumIndex;
    public XmlCursor context;
    public boolean needsUnbind;
    public boolean modified;
    OfficeMathTransform transform;
   
    public MathEnumerationHandler(OfficeMathTransform transform)
    {
        this.transform = transform;
    }

    public MathEnumerationHandler() 
    {
        this(null);
    }

    @Override
    public void readData(XmlCursor src) throws IOException
    {
        needsUnbind = false;
        // Reads the element's text content; moveNextChild later reads only the element's end.
        src.readSimpleContent();
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public void unbind() throws IOException
    {
        if (!needsUnbind)
        {
            return;
        }
        needsUnbind = false;
        XmlCursor src = context;
        ElementInfo parentElement = src.levels[src.elementLevel].element;
        
        src.protectBuffer(parentElement.buf);
        writeEnumeration(src, parentElement);
    }

    public void writeEnumeration(TransformLookup xlator,
                                         ElementInfo parentElement)
        throws IOException
    {
        parentElement.modified = true;

        StringBuffer sb = parentElement.buf;
        // The keyword is appended at the current end of the buffer, after the name and any prefix,
        // and its span is recorded. Example: a buffer of length 4 and a 6-letter keyword give
        // simpleContentOffset 4 and simpleContentLength 6; enumIndex 0 appends nothing, so the
        // length is 0.
        parentElement.simpleContentOffset = parentElement.buf.length();
        unmapEnumeration(sb, enumIndex);
        parentElement.simpleContentLength = parentElement.buf.length() - parentElement.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup xlator,
                                   NamespaceResolver namespaces,
                                   XmlNamespace useNamespace,
                                   String localElement,
                                   ElementInfo parentElement)
      throws IOException
    {
        parentElement.reset();
        parentElement.elementOffset = 0;
        parentElement.buf.append(localElement);
        parentElement.elementLength = parentElement.buf.length();
        parentElement.elementNamespace = useNamespace;
        if (parentElement.elementNamespace == parentElement.defaultNamespace)
            parentElement.prefixLength = 0;
        else
        {
            String prefix = parentElement.mapNamespace(parentElement.elementNamespace, namespaces);
            parentElement.prefixOffset = parentElement.buf.length();
            parentElement.buf.append(prefix);
            parentElement.prefixLength = parentElement.buf.length() - parentElement.prefixOffset;            
        }
        writeEnumeration(xlator, parentElement);
    }

    @Override
    public int mapEnumeration(StringBuffer sb, int offset, int len)
      throws TransformException
    {
        // Empty text maps to 0 without a lookup, and unmapEnumeration writes nothing for 0, so an
        // empty value survives a round trip; any other text needs a non-null transform.
        if (len == 0)
        {
            return 0;
        }
        return transform.lookupKeywordId(sb, offset, len);
    }

    @Override
    public void unmapEnumeration(StringBuffer sb, int ix)
      throws TransformException
    {
        if (ix != 0)
        {
            sb.append(OfficeMathTransform.keywordNames[ix]);
        }
    }

    @Override // CursorState
    public void sendEvent(XmlCursor src) throws IOException
    {
        this.context = src;
        ParseState ps = src.levels[src.elementLevel];        
        ElementInfo el = ps.element;
        ElementEventListener nh = src.getEventHandler(XmlNamespace.openxml_office_math);
        if (nh != null)
        {
            ((OfficeMathHandler)nh).readPart(ps.elementId, el, this);
        }
        else
        {
            src.eventHandler.startElement(el);
            // Without a math listener, a text event is sent only when the element has non-empty
            // content.
            if (el.simpleContentLength > 0)
            {
                src.eventHandler.text(el.buf, el.simpleContentOffset, el.simpleContentLength);
            }
        }
    }

    @Override
    public void sendEndEvent(XmlCursor src) throws IOException
    {
        ParseState ps = src.levels[src.elementLevel];        
        ElementEventListener nh = src.getEventHandler(XmlNamespace.openxml_office_math);
        if (nh != null)
        {
            ((OfficeMathHandler)nh).enterPart78(ps.elementId, ps.element);
        }
        else
        {
            src.eventHandler.endElement(ps.element);
        }
    }

    @Override // CursorState
    public boolean resolveRef(XmlCursor src, int refType, StreamState ss)
    {
        // Reports the reference as unresolved without using context.
        return false;
    }

    @Override // CursorState
    public void setVariables(XmlCursor in)
    {
    }


    @Override
    public int moveNextChild(XmlCursor src)
      throws IOException
    {
        // An empty parent has no end tag to read; otherwise the end tag is read only when the
        // element is deeper than level 2. The result is 0 in every case, because no child elements
        // are walked.
        if (src.levels[src.elementLevel-1].element.elementEmpty) {
        }
        else if (src.elementLevel > 2) {
            src.readElementEnd(false);
        }

        return 0;
    }
}
