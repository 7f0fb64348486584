/*
 * Handles one ms_2009_sheet_main element whose text is one value of an enumeration, kept as an
 * integer in enumIndex. mapEnumeration turns text into an index through the transform's keyword
 * lookup. unmapEnumeration turns an index back into text from
 * MS2009SheetMainTransform.elementNames, with 0 standing for no value. sendEvent and sendEndEvent
 * pass the start and end to a registered SheetMainHandler2 or to the generic handler, and
 * moveNextChild only consumes the element end.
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

public final class SimpleEnumContentHandler implements EnumerationMapper
{
    public SimpleEnumContentHandler() { }
    public void readData( XmlCursor reader ) throws IOException
    {
        this.contentPending = false;
        // Reads the element's text through the cursor after clearing contentPending.
        reader.readSimpleContent();
    }

    public boolean isModified()
    { return this.modified; }

    /**
     * Only while contentPending is set, the enum text is written back into the current element's
     * buffer after protectBuffer.
     */
    public void unbind() throws IOException
    {
        if ( !this.contentPending )
		return;

        this.contentPending = false;
        XmlCursor reader = this.reader;
        ElementInfo element = reader.levels[reader.elementLevel].element;

        reader.protectBuffer( element.buf );
        this.appendEnumValue(reader, element);
    }

    public void appendEnumValue(TransformLookup lookup, ElementInfo element)
            throws IOException
    {
        element.modified = true;
        StringBuffer buf = element.buf;
        // The text is appended at the buffer's end and found by offset and length; with enumIndex
        // 0 nothing is appended and the length is 0.
        element.simpleContentOffset = buf.length();
        unmapEnumeration(buf, this.enumIndex);
        element.simpleContentLength = buf.length() - element.simpleContentOffset;
    }

    /**
     * The content argument is written at offset 0 as the element name, followed by any prefix, and
     * then the enum text is appended.
     */
    public void write( TransformLookup lookup, NamespaceResolver resolver,
            XmlNamespace namespace, String content, ElementInfo element ) 
            throws IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append( content );
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else
        {
            String prefix
                    = element.mapNamespace( element.elementNamespace,resolver );
            element.prefixOffset = element.buf.length();
            element.buf.append( prefix );
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        this.appendEnumValue( lookup, element );
    }

    public int mapEnumeration(StringBuffer buf, int index, int length) 
            throws TransformException
    { 
        // Empty text maps to 0 without a lookup, the same value that unmapEnumeration writes as no
        // text.
        if (length == 0)
            return 0;
        return this.transform.lookupKeyword(buf, index, length); 
    }

    public void unmapEnumeration(StringBuffer buf, int value) 
            throws TransformException
    { 
        // Index 0 appends nothing; any other index selects an entry of elementNames.
        if (value != 0)
        { buf.append( MS2009SheetMainTransform.elementNames[ value ] ); }
    }
    
    public void sendEvent(XmlCursor reader)
            throws IOException
    {
	// Stores the cursor that unbind later reads.
	this.reader = reader;
	ParseState state =
        	reader.levels[reader.elementLevel];
	ElementInfo element = state.element;
	ElementEventListener handler = reader.getEventHandler( XmlNamespace.ms_2009_sheet_main );
	if ( handler != null )
	{
        	SheetMainHandler2 theHandler2 = (SheetMainHandler2) handler;
        	theHandler2.handle( state.elementId, element, this );
	}
	else
	{
		reader.eventHandler.startElement(element); // enum
		// The text event is sent only for non-empty content, so index 0 gives a start event
		// without text.
		if ( element.simpleContentLength > 0 )
			reader.eventHandler.text( element.buf, element.simpleContentOffset,
					element.simpleContentLength );
	}
    }

    public void sendEndEvent(XmlCursor reader)
            throws IOException
    {
	ParseState state =
        	reader.levels[reader.elementLevel];
	ElementEventListener handler = reader.getEventHandler( XmlNamespace.ms_2009_sheet_main );
	if ( handler != null )
	{
        	SheetMainHandler2 theHandler2 = (SheetMainHandler2) handler;
        	theHandler2.endSimpleEnumContentHandler( state.elementId, state.element );
	}
	else
	{
		reader.eventHandler.endElement(state.element); // enum
	}
    }

    public boolean resolveRef(XmlCursor reader, int state, StreamState refState)
    { return false; }

    public void setVariables(XmlCursor reader) {}

    /**
     * The end is read only when the previous level's element is not empty and the nesting is
     * deeper than two levels.
     */
    public int moveNextChild(XmlCursor reader)
            throws IOException
    { 
        // Simple content has no children; only the element end is consumed
	if ( !reader.levels[ reader.elementLevel - 1 ].element.elementEmpty &&
                reader.elementLevel > 2 )
            reader.readElementEnd( false );
        return 0; 
    }
    
    /**
     * Enumeration index that appendEnumValue writes as text; 0 means no value.
     */
    public int enumIndex;
    public XmlCursor reader;
    public boolean contentPending;
    public boolean modified;

    /**
     * Provides lookupKeyword for mapEnumeration; it stays null when built with the no-arg
     * constructor.
     */
    MS2009SheetMainTransform transform;
    public SimpleEnumContentHandler( MS2009SheetMainTransform _transform )
    {
        this.transform = _transform;
    }

}
