/*
 * Handles an ms_2009_sheet_main element that has no child elements and whose text is one keyword
 * of an enumeration. mapEnumeration turns text in a buffer into an index through the transform.
 * unmapEnumeration turns enumerationIndex back into text when write or unbind rebuilds the
 * element. sendEvent reports the start and any text to a SheetMainHandler2 listener or the generic
 * handler, and moveNextChild only consumes the element's end.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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

public final class SimpleContentHandler5 implements EnumerationMapper {
    /**
     * Used only by mapEnumeration through lookupKeyword; null with the no-argument constructor.
     */
    MS2009SheetMainTransform transform;
    
    public SimpleContentHandler5(MS2009SheetMainTransform transform2) {
        transform = transform2;
    }
    
    public SimpleContentHandler5() {
    	this(null);
    }

    public boolean contentPending;
	public boolean modified;
    /**
     * Cursor saved by sendEvent, through which unbind later writes.
     */
    public XmlCursor reader;

    /**
     * Index into MS2009SheetMainTransform.elementNames of the value written back; 0 writes no
     * text.
     */
    public int enumerationIndex;

    /**
     * Clears any pending write-back, then has the cursor read the element's text.
     */
    @Override
    public void readData(XmlCursor xmlCursor) throws IOException
    {
        contentPending = false;

       xmlCursor.readSimpleContent();
    }

    @Override
	public boolean isModified()
    {
        return modified;
    }

    /**
     * Needs reader from sendEvent. It protects the buffer of the current level's element before
     * appending the enumeration text to it.
     */
    @Override
	public void unbind() throws IOException
    {
        if(!contentPending)
            return;
        contentPending = false;        XmlCursor xmlCursor = reader;
        ElementInfo elementInfo = xmlCursor.levels[xmlCursor.elementLevel].element;
        xmlCursor.protectBuffer(elementInfo.buf);
        writeSimpleContent(xmlCursor, elementInfo);
    }

    /**
     * Appends the text after whatever the buffer already holds and records its span. With an
     * 8-character buffer and enumerationIndex 0, simpleContentOffset becomes 8 and
     * simpleContentLength 0.
     */
    public void writeSimpleContent(TransformLookup transformLookup, ElementInfo elementInfo) throws IOException {
        elementInfo.modified = true;
        StringBuffer buf = elementInfo.buf;
        elementInfo.simpleContentOffset = elementInfo.buf.length();
        unmapEnumeration(buf, enumerationIndex);
        elementInfo.simpleContentLength = elementInfo.buf.length() - elementInfo.simpleContentOffset;
    }

    @Override
	public void write(TransformLookup transformLookup, NamespaceResolver namespaceResolver, XmlNamespace namespace, String s, ElementInfo elementInfo)
        throws IOException
    {
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(s);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;
        if(elementInfo.elementNamespace == elementInfo.defaultNamespace)
            elementInfo.prefixLength = 0;
        else
        {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeSimpleContent(transformLookup, elementInfo);
    }

    /**
     * When j is 0 the result is 0 without a lookup; otherwise the transform's keyword lookup over
     * buf decides.
     */
    @Override
	public int mapEnumeration(StringBuffer buf, int i, int j)
        throws TransformException
    {
        if(j == 0)
            return 0;
        return transform.lookupKeyword(buf, i, j);
    }

    /**
     * Index 0 appends nothing, matching the 0 that mapEnumeration gives for j of 0; any other
     * index appends that entry of elementNames.
     */
    @Override
	public void unmapEnumeration(StringBuffer buf, int i)
        throws TransformException
    {
        if(i != 0)
            buf.append(MS2009SheetMainTransform.elementNames[i]);
    }
    
    @Override
	public void sendEvent(XmlCursor xmlCursor) throws IOException {
        reader = xmlCursor;
        ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        ElementInfo elementInfo = parseState.element;
        ElementEventListener eventListener = xmlCursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
        // A listener gets the element with this handler and must be a SheetMainHandler2. Without
        // one, the generic handler gets the start and, only for non-empty content, the text span.
        if(eventListener != null) {
        	((SheetMainHandler2)eventListener).handle(parseState.elementId, elementInfo, this);
        } else {
        	xmlCursor.eventHandler.startElement(elementInfo);
            if(elementInfo.simpleContentLength > 0)
            	xmlCursor.eventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);        	
        }
    }
    
    @Override
	public void sendEndEvent(XmlCursor xmlCursor) throws IOException {
    	ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        ElementEventListener eventListener = xmlCursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
        if(eventListener != null) {
        	((SheetMainHandler2)eventListener).endSimpleContentHandler5(parseState.elementId, parseState.element);
        } else {
            xmlCursor.eventHandler.endElement(parseState.element);
        }
    }
    
    @Override
	public void setVariables(XmlCursor cursor) {
    }
    
    @Override
	public boolean resolveRef(XmlCursor cursor, int i, StreamState streamstate) {
        return false;
    }
    
    /**
     * Accepts no children. It reads the element's end when the element one level down is not
     * marked empty and elementLevel is above 2, and it always returns 0.
     */
    @Override
	public int moveNextChild(XmlCursor xmlCursor) throws IOException {
        ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel - 1];
        if(!parseState.element.elementEmpty && xmlCursor.elementLevel > 2) {
            xmlCursor.readElementEnd(false);
        }
        return 0;
    }

}
