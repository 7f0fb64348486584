/*
 * Handles an element whose only content is an enumeration value kept as an integer code.
 * mapEnumeration turns a name in a buffer into a code through the transform, and unmapEnumeration
 * appends the name stored for a code. write and unbind rebuild the element and its text from
 * enumerationIndex. sendEvent stores the cursor that unbind later needs. moveNextChild reports no
 * children.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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

public  final class EnumerationContentHandler3 implements EnumerationMapper
{
    DrawingDiagramTransform transform;

    public boolean        modified  ;
    public boolean        pending   ;
    /**
     * Code for the enumeration value; 0 writes empty content.
     */
    public int            enumerationIndex;
    public XmlCursor      context   ;

    public EnumerationContentHandler3( DrawingDiagramTransform transform ) {
        this.transform = transform;
    }

            public EnumerationContentHandler3(){
            this(null);
    }

    @Override
    public void readData( XmlCursor cur )
        throws IOException
    {
        pending = false;
        // The element's simple content is read by the cursor; pending is cleared first so a later
        // unbind does not overwrite it.
        cur.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public  void unbind()
        throws IOException
    {
        // Rewrites only while pending, using the cursor stored by sendEvent.
        if (pending == false) return;
        pending = false;
        XmlCursor cur = context;
        ElementInfo ei = cur.levels[ cur.elementLevel ].element;

        cur.protectBuffer( ei.buf );
        writeEnumerationContent( cur, ei);
    }

    public void writeEnumerationContent(   TransformLookup    lookup, ElementInfo ei)
        throws IOException
    {
        ei.modified = true;
        StringBuffer buf = ei.buf;

        // The content offset is recorded before the name is appended, so the length becomes the
        // number of appended characters, and 0 when the code is 0.
        ei.simpleContentOffset = ei.buf.length();
        // Map enumeration
        unmapEnumeration( buf, enumerationIndex);
        ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
    }

    /**
       write - write the element with its enumeration content
    */
    @Override
    public void write(
        TransformLookup      lookup,
            NamespaceResolver      namespaceResolver,
            XmlNamespace namespace,
            String tagname,
            ElementInfo ei)
        throws IOException
    {
        // Same layout as other elements: the tag at offset 0, an optional prefix after it, then
        // the content.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append( tagname );
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = namespace;
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            String prefix = ei.mapNamespace( ei.elementNamespace, namespaceResolver );

                ei.prefixOffset = ei.buf.length();
                ei.buf.append(prefix);
                ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeEnumerationContent( lookup, ei );
    }


    /**
       mapEnumeration - map an enumeration

       @return Integer token
    */
    @Override
    public int mapEnumeration( StringBuffer buf, int len, int hash )
        throws TransformException
    {
        // A hash of 0 maps to code 0 without a lookup.
        if (hash == 0) return 0;
        return transform.lookupNameCode( buf, len, hash );
    }

    /**
       unmapEnumeration - append the enumeration string for a token
    */
    @Override
    public void unmapEnumeration( StringBuffer buf, int code )
        throws TransformException
    {
        // Code 0 appends nothing; any other code indexes the transform's elementNames table.
        if (code != 0)
        {
            buf.append(DrawingDiagramTransform.elementNames[ code ] );
        }
    }


    @Override
    public void sendEvent( XmlCursor cur )
        throws IOException
    {
        this.context = cur;

        ParseState level = cur.levels[ cur.elementLevel];
        ElementInfo elementInfo = level.element;
        ElementEventListener nsHandler = cur.getEventHandler( XmlNamespace.openxml_drawing_diagram);
        if (nsHandler != null) {
            ((DiagramElementHandler2)nsHandler).handle( level.elementId, elementInfo, this );        }
        else
        {
            cur.eventHandler.startElement( level.element);
            // The text event is sent only when there is content, so a 0 code gives a start event
            // alone.
            if( elementInfo.simpleContentLength > 0 ){
                    cur.eventHandler.text( elementInfo.buf,
                                    elementInfo.simpleContentOffset,
                                    elementInfo.simpleContentLength);
            }

        }

    }

    @Override
    public void sendEndEvent( XmlCursor cur )
        throws IOException
    {

        // Get the namespace handler (if any).
        ParseState level = cur.levels[ cur.elementLevel];
        ElementEventListener nsHandler = cur.getEventHandler( XmlNamespace.openxml_drawing_diagram);
        if (nsHandler != null)
        {

            ((DiagramElementHandler2)nsHandler).visitEnumerationContentHandler3( level.elementId, level.element );
        }
        else
        {
            cur.eventHandler.endElement( level.element);
        }
    }

    @Override
    public void setVariables( XmlCursor cur )
    {
    }

    @Override
    public int moveNextChild( XmlCursor cur)
        throws IOException
    {
        ParseState parentLevel = cur.levels[ cur.elementLevel - 1];
        // Evaluates as "parent not empty": the element end is read only for a non-empty parent
        // deeper than level 2.
        if (parentLevel.element.elementEmpty == true==false &&
            cur.elementLevel > 2)
        {
            cur.readElementEnd(false);
        }
        // Always 0: this element has no child elements.
        return 0;
    }

    @Override
    public boolean resolveRef( XmlCursor cur, int elementId, StreamState state)
    {
        return false;
    }
}
