/*
 * Handles an element whose text content is one value of an enumeration, kept as the integer code
 * enumValue. mapEnumeration turns text into a code through transform.lookupCode, and
 * unmapEnumeration appends the matching entry of MsooxSpreadsheetTransform.names; in both
 * directions 0 means no value. writeSimpleContent records where that text lands in the element
 * buffer, and both write and unbind end in it. sendEvent stores the cursor and either gives this
 * object to the spreadsheet event handler or emits start and text events itself.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class EnumContentHandler14
implements net.solbero.core.xml.EnumerationMapper
{


    MsooxSpreadsheetTransform transform;

    public boolean pending;
    public net.solbero.core.xml.XmlCursor context;
    public int enumValue;
    public boolean modified;


    
    public EnumContentHandler14(MsooxSpreadsheetTransform transform) {

	this.transform = transform;
     }

    public EnumContentHandler14() {

        this(null);
    }



        /**
         * Clears pending and has the cursor read the element's text content.
         */
        public  void readData(net.solbero.core.xml.XmlCursor pc)
        throws java.io.IOException
    {

	pending = false;

            pc.readSimpleContent();
    }

    public boolean isModified()
    {

        return modified;
    }

    
        /**
         * Writes only while pending is set. The current element's buffer is protected, and the
         * enumeration text is appended to it as new simple content.
         */
        public  void unbind()
        throws java.io.IOException
    {

        if (!(pending))

        {

            return;
        }
        pending  = false;

        final net.solbero.core.xml.XmlCursor pc = context;
        final net.solbero.core.xml.ElementInfo ei = pc.levels[pc.elementLevel].element;

        pc.protectBuffer (ei.buf);
        writeSimpleContent(pc, ei);
    }



        /**
         * Example: with a buffer length of 30 and a 5-character name for enumValue, the content
         * offset is 30 and its length 5. enumValue 0 gives length 0.
         */
        public void writeSimpleContent(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.ElementInfo ei)
    throws java.io.IOException
    {

        ei.modified = true;
        StringBuffer buf = ei.buf;

        ei.simpleContentOffset = ei.buf.length ();

        unmapEnumeration(buf, enumValue);
        ei.simpleContentLength = ei.buf.length () - ei.simpleContentOffset;
    }



        public void write(net.solbero.core.xml.TransformLookup lookup,
    net.solbero.core.xml.NamespaceResolver mapper,

    net.solbero.core.xml.XmlNamespace elementNamespace, String qname,

    net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    {

        ei.reset ();

        ei.elementOffset = 0;
        ei.buf.append (qname);

        ei.elementLength =
            ei.buf.length ();


        ei.elementNamespace = elementNamespace;

        if (ei.elementNamespace == ei.defaultNamespace)
        {
            ei.prefixLength = 0;
        }
        else
        {
            final String prefix = ei.mapNamespace(ei.elementNamespace, mapper);

            ei.prefixOffset = ei.buf.length ();
            ei.buf.append (prefix);

            ei.prefixLength =
                ei.buf.length () - ei.prefixOffset;
        }

        writeSimpleContent(lookup, ei);
    }

        /**
         * Empty text maps to 0 without a lookup; otherwise lookupCode decides the code and may
         * throw TransformException.
         */
        public int mapEnumeration(StringBuffer buf, int off, int len)
	   throws net.solbero.core.TransformException
    {

        int enumVal = 0;
        if (len != 0)
            enumVal = transform.lookupCode(buf, off, len);
        return enumVal;
    }

    public void unmapEnumeration(StringBuffer buf, int enumVal)
	   throws net.solbero.core.TransformException
    {

        // Code 0 appends nothing, so it round-trips with empty text; any other code indexes names
        // directly.
        if (enumVal != 0)
            buf.append(MsooxSpreadsheetTransform.names[enumVal]);
    }


    /**
     * Without a spreadsheet handler, text is sent only when the content length is positive, so
     * empty content gives just a start event.
     */
    public void sendEvent(net.solbero.core.xml.XmlCursor pc)
        throws java.io.IOException
    {

        this.context = pc;
        net.solbero.core.xml.ParseState ps = pc.levels[pc.elementLevel];
        net.solbero.core.xml.ElementInfo ei = ps.element;
        EnumContentHandler14 cursor = this;

        net.solbero.core.xml.ElementEventListener event = pc.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (event != null)
        {

            ((SpreadsheetEventHandler)event).handle(ps.elementId, ei, cursor);
            
        }
        else
        {

            pc.eventHandler.startElement(ei);
            if (ei.simpleContentLength > 0)
            pc.eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
        }
    }


    public void sendEndEvent(net.solbero.core.xml.XmlCursor pc)
        throws java.io.IOException
    {

        net.solbero.core.xml.ParseState ps = pc.levels[pc.elementLevel];
        net.solbero.core.xml.ElementEventListener event = pc.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (event != null)

            ((SpreadsheetEventHandler)event).endEnumContentHandler14(ps.elementId, ps.element);
        else

            pc.eventHandler.endElement(ps.element);
    }




    public void setVariables(net.solbero.core.xml.XmlCursor pc)
    {

	return ;
    }

    /**
     * Always returns 0, since the element has no children. The end tag is consumed only for a
     * parent that is not self-closing and a level deeper than 2.
     */
    public int moveNextChild(net.solbero.core.xml.XmlCursor pc)
    throws java.io.IOException
    {
        int childIndex = 0;
        // no child elements: skip to the end tag
        if (!(pc.levels[pc.elementLevel - 1].element.elementEmpty) && pc.elementLevel > 2)
            pc.readElementEnd (false);

	return childIndex;
    }

    /**
     * Returns false without touching the cursor or context.
     */
    public boolean resolveRef(net.solbero.core.xml.XmlCursor pc, int childIndex, net.solbero.core.xml.StreamState callState)
    {

	boolean keepCursor = false;
	return keepCursor;
    }
}
