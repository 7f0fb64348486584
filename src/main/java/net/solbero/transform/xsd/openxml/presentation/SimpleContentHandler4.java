/*
 * Handles an element whose text content is a single keyword, stored as an integer id in enumValue.
 * Parsing reads the simple content, and mapEnumeration turns text into an id through the
 * transform's keyword lookup. Writing turns the id back into its keyword name in the element
 * buffer. Start and end events go to the presentation-namespace listener when one is registered,
 * or else to the cursor's generic handler along with the text. The element has no children, so
 * moveNextChild only closes it.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class SimpleContentHandler4 implements EnumerationMapper {

    public boolean pending;
    public boolean modified;
    /**
     * Keyword id; 0 stands for empty text and writes no content.
     */
    public int enumValue;

   MsooxPresentationTransform transform;

    public SimpleContentHandler4(MsooxPresentationTransform transform) {
   this.transform = transform;
}

    public XmlCursor reader;

    public SimpleContentHandler4() {
        this(null);
    }

    public void readData(XmlCursor in) throws IOException
{

pending=false;
// Clears any waiting rewrite, then lets the cursor read the element's text.
in.readSimpleContent();
}

    public boolean isModified() { return modified; }

public void unbind() throws IOException {
// Rewrites the content only when a rewrite is pending; reader must already have been set by
// sendEvent.
if(!pending) return;
pending=false;
XmlCursor in = reader;
ElementInfo el = in.levels[in.elementLevel].element;
in.protectBuffer(el.buf);
writeContent(in, el);
}

    public void writeContent(TransformLookup lookup, ElementInfo el) throws IOException
{
         el.modified = true;
StringBuffer cdata = el.buf;
// Content is appended to buf and found by offset and length; with enumValue 0 nothing is appended
// and simpleContentLength is 0.
el.simpleContentOffset=el.buf.length();
unmapEnumeration(cdata, enumValue);
el.simpleContentLength = el.buf.length()-el.simpleContentOffset;
}

    public void write(TransformLookup tlookup, NamespaceResolver nsresolver, XmlNamespace elementNS, String elementName, ElementInfo el) throws IOException
{
        el.reset();
        el.elementOffset=0;
        el.buf.append(elementName);
        el.elementLength = el.buf.length();
        el.elementNamespace=elementNS;
        if(el.elementNamespace==el.defaultNamespace)
            el.prefixLength=0;
        else {
            String p = el.mapNamespace(el.elementNamespace,nsresolver);
            el.prefixOffset=el.buf.length();
            el.buf.append(p);
            el.prefixLength = (el.buf.length()-el.prefixOffset);
        }
         writeContent(tlookup, el);
}

    public int mapEnumeration(StringBuffer cdata, int start, int len) throws TransformException
{
         // Empty text maps to 0 without a lookup, which matches unmapEnumeration writing nothing
         // for 0.
         if(len==0) return 0;
         return transform.keywordId(cdata,start,len);
}

    public void unmapEnumeration(StringBuffer cbuf, int enumValue) throws TransformException
{
         // A non-zero id indexes keywordNames directly, so it has to be an id that keywordId
         // produced.
         if(enumValue!=0) cbuf.append(MsooxPresentationTransform.keywordNames[enumValue]);
}

    public void sendEvent(XmlCursor cursor) throws IOException {
        reader=cursor;
        final ParseState ps2 = cursor.levels[cursor.elementLevel];
        ElementInfo e = ps2.element;
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
        if(handler!=null) {
            ((PresentationHandler) handler).handleHandoutMasterIdEntryHandler(ps2.elementId,e,this);
    return;
        }
        cursor.eventHandler.startElement(e);
       // The generic handler gets a text event only when the content is non-empty.
       if(e.simpleContentLength>0)
          cursor.eventHandler.text(e.buf,e.simpleContentOffset,e.simpleContentLength);
}

    public void sendEndEvent(XmlCursor cursor) throws IOException {
        final ParseState ps2 = cursor.levels[cursor.elementLevel];
        ElementInfo e = ps2.element;
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
        if(handler!=null) {
            ((PresentationHandler) handler).endHandoutMasterIdEntryHandler(ps2.elementId, ps2.element);
            return;
        }
        cursor.eventHandler.endElement(e);
}

    public void setVariables(XmlCursor cursor)
{
}

    public int moveNextChild(XmlCursor cursor) throws IOException { 
ParseState ps = cursor.levels[cursor.elementLevel-1];
// Nothing is closed when the parent is empty or the cursor is at level 2 or above; otherwise the
// end of this element is read. Either way, 0 reports that there are no children.
if(ps.element.elementEmpty || cursor.elementLevel<=2) return 0;
cursor.readElementEnd(false);
return 0;
}

    public boolean resolveRef(XmlCursor in, int newID, StreamState state)
{
         return false;
}
}
