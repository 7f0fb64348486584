/*
 * Handles an element whose text content is one of a fixed set of names, kept as an integer code in
 * enumValue. mapEnumeration turns a span of text into a code through the transform, and
 * unmapEnumeration writes a code back as a name from the transform's names table. write and unbind
 * rebuild the element and append that name as its simple content. Events go to a registered
 * spreadsheet listener, or else to the generic handler as a start, the text if there is any, and
 * an end.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class EnumerationContentHandler
    implements EnumerationMapper
{   
    /**
     * Code written out by writeSimpleContent. Code 0 writes nothing, so the element gets empty
     * content.
     */
    public int enumValue;

    public XmlCursor context;

    public boolean pending;
    public boolean modified;

MsooxSpreadsheetTransform transform;
public  EnumerationContentHandler(MsooxSpreadsheetTransform transform){
this.transform = transform;
}
public  EnumerationContentHandler(){
this(null);
}
    public boolean isModified()
    {
       return modified;
    }

    public void readData( XmlCursor xc ) throws java.io.IOException
    {
        // Clears any pending rewrite, then lets the cursor read the element's text.
        pending = false;  
        xc.readSimpleContent();
    }
  
    public void unbind() throws java.io.IOException
    {
        if (!pending) return;
        pending = false;
        XmlCursor xc = context;
      
        ElementInfo xe2 = xc.levels[xc.elementLevel].element;
        // The element is protected before its buffer grows. The cursor then serves as the lookup.
        xc.protectBuffer( xe2.buf );            
      
        writeSimpleContent(xc,xe2);
    }
  
    public void writeSimpleContent(TransformLookup lookup,ElementInfo e) throws java.io.IOException{
    e.modified = true;
    StringBuffer buf = e.buf;
    // The content starts where the buffer currently ends. For example, a 5-character buffer and a
    // 3-letter name give simpleContentOffset 5 and simpleContentLength 3, while code 0 gives
    // length 0.
    e.simpleContentOffset = e.buf.length();
    unmapEnumeration( buf, enumValue );
    e.simpleContentLength = e.buf.length() - e.simpleContentOffset;
    } 

    public  void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementName, ElementInfo xe ) throws java.io.IOException{
    xe.reset();
    xe.elementOffset = 0;
    xe.buf.append( elementName );      
    xe.elementLength = xe.buf.length();      
    xe.elementNamespace = elementNamespace;
    if (xe.elementNamespace == xe.defaultNamespace)
    xe.prefixLength = 0;
    else
    {
    String prefix = xe.mapNamespace( xe.elementNamespace, resolver );
    xe.prefixOffset = xe.buf.length();      
    xe.buf.append( prefix );      
    xe.prefixLength = xe.buf.length() - xe.prefixOffset;
    }
        
    writeSimpleContent(lookup,xe);           
    }

    public final int mapEnumeration( StringBuffer xb, int start, int strlen )
    throws TransformException
    {
      // Empty text maps to 0 without consulting the transform, so 0 stands for "no value".
      if (strlen == 0) return 0;
      return transform.lookupCode(xb,start,strlen);
    } 

    public final void unmapEnumeration( StringBuffer xb, int code )
    throws TransformException
    {   
      // Code 0 appends nothing, which mirrors mapEnumeration. Any other code is used directly as
      // an index into names, so it must lie within that array.
      if (code == 0) return;
      xb.append( MsooxSpreadsheetTransform.names[code] );              
    }

    public void sendEvent( XmlCursor xc )
    throws java.io.IOException
    {
        context = xc;    

        ParseState elementLevel = xc.levels[ xc.elementLevel ];
        ElementInfo ei = elementLevel.element;
    
        ElementEventListener ss = xc.getEventHandler( XmlNamespace.openxml_spreadsheet );
        // namespaceHandler is not set here, unlike in the other handlers.
        if (ss != null)
            ((SpreadsheetEventHandler)ss).handle( elementLevel.elementId, ei, this );
        else
        {
            xc.eventHandler.startElement( ei );
            // Text is sent only when the content is non-empty, so a code 0 element produces a
            // start and an end with nothing between.
            if (ei.simpleContentLength > 0)
               xc.eventHandler.text( ei.buf, ei.simpleContentOffset, ei.simpleContentLength );            
        }  
    }
  
    public void sendEndEvent( XmlCursor xc )
    throws java.io.IOException
    {
        ParseState elementLevel = xc.levels[ xc.elementLevel ];
        ElementInfo ei = elementLevel.element;
     
        ElementEventListener ss = xc.getEventHandler( XmlNamespace.openxml_spreadsheet );
        if (ss != null)
            ((SpreadsheetEventHandler)ss).endEnumerationContentHandler( elementLevel.elementId, ei );
        else
            xc.eventHandler.endElement( ei );
    }

    public void setVariables(XmlCursor xc){  
    }

    public int moveNextChild(XmlCursor xc)
    throws java.io.IOException
    {
        // There are no child elements to read. The end tag is consumed only when the element one
        // level down is not empty and the depth is above 2, and 0 is returned in every case.
        if (!xc.levels[ xc.elementLevel - 1 ].element.elementEmpty 
                && xc.elementLevel > 2)
        {    
            xc.readElementEnd(false);
        }
         return 0;        
    } 

    /**
     * Always reports false without touching the cursor.
     */
    public boolean resolveRef( XmlCursor xc, int recoveryState, StreamState streamState )
       {
            return false;
       }

} // EnumerationContentHandler
