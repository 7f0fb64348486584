/*
 * Holds the two optional attributes of an attribute-only spreadsheet element, a boolean embed and
 * an enumerated show, and writes them into an element buffer. sendEvent stores the cursor in
 * context and either gives this object to the spreadsheet event handler or emits a start event.
 * unbind, when pending is set, rebuilds the current element's attributes from the fields, while
 * write builds a new element from a qname. hasEmbed and hasShow decide which attributes appear,
 * and the show code is turned back into text by the transform's enumeration helper.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class EmbedShowAttributeHandler
implements Cloneable, net.solbero.core.xml.CursorState
{

    final MsooxSpreadsheetTransform transform;

    /**
     * Cleared by readData and unbind; unbind writes back only while it is true.
     */
    public boolean pending;
    private boolean skipped;
    /**
     * Set by sendEvent and read by unbind and resolveRef, so sendEvent must run before them.
     */
    public net.solbero.core.xml.XmlCursor context;
    public boolean embedValue;
    public boolean hasEmbed;
    /**
     * An enumeration code that sheetHelper100 turns back into text when the attribute is written.
     */
    public int showIndex;
    public boolean hasShow;
    public boolean modified;


    
    public EmbedShowAttributeHandler(MsooxSpreadsheetTransform transform) {

	skipped = false;
	this.transform = transform;
     }

    public EmbedShowAttributeHandler() {

        this(null);
    }



    /**
     * Drops any pending binding; the cursor argument is not read.
     */
    public final void readData(net.solbero.core.xml.XmlCursor pc)
        throws java.io.IOException
    {

	pending = false;
    }

    public boolean isModified()
    {

        return modified;
    }

    
        /**
         * The current level's element is both source and target, so its attribute list is replaced
         * in place after protectBuffer is called on its buffer.
         */
        public final void unbind()
        throws java.io.IOException
    {

        if (!(pending))

        {

            return;
        }
        pending  = false;

        final net.solbero.core.xml.XmlCursor pc = context;
        final net.solbero.core.xml.ElementInfo parent = pc.levels[pc.elementLevel].element;
        final net.solbero.core.xml.ElementInfo ei = pc.levels[pc.elementLevel].element;


        pc.protectBuffer (parent.buf);
        writeAttributes (pc, ei, parent);
    }



        /**
         * Resets ei, puts the qname at offset 0, and appends a prefix only when the namespace is
         * not the default object. It then writes the attributes.
         */
        public final void write(net.solbero.core.xml.TransformLookup lookup,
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

        writeAttributes(lookup, mapper, ei);
    }


    /**
     * Rebuilds the list from index 0, so any earlier attributes are dropped. With both flags
     * false, the element ends with no attributes.
     */
    public final void writeAttributes(net.solbero.core.xml.TransformLookup lookup,
    net.solbero.core.xml.NamespaceResolver mapper,
    net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    {

ei.modified = true;

net.solbero.core.xml.ElementInfo.AttributeInfo ai;

StringBuffer buf;


ei.attributeCount = 0;

if (hasEmbed) {


    if (ei.attributes[ei.attributeCount] == null) {

        ei.attributes[ei.attributeCount] =
            ei.newAttribute ();
    }
    ai = ei.attributes[
        ei.attributeCount];
    ei.attributeCount++;

    ai.kind = 0;
    ai.valueOffset = 0;

    buf = ei.buf;
    ai.valueOffset = buf.length ();

    // StringBuffer.append(boolean) writes "true" or "false", giving a value length of 4 or 5.
    buf.append (embedValue);

    ai.valueLength =
        buf.length () - ai.valueOffset;

    ai.nameOffset = buf.length ();

    buf.append ("embed");

    ai.nameLength =
        buf.length () - ai.nameOffset;
    ai.prefixLength = 0;
    ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
}
if (hasShow) {


    if (ei.attributes[ei.attributeCount] == null) {

        ei.attributes[ei.attributeCount] =
            ei.newAttribute ();
    }
    ai = ei.attributes[
        ei.attributeCount];
    ei.attributeCount++;

    ai.kind = 0;
    ai.valueOffset = 0;

    buf = ei.buf;
    ai.valueOffset = buf.length ();

    // The helper appends the text for showIndex straight into buf, and the value length is
    // measured from what it appended.
    transform.sheetHelper100.unmapEnumeration(buf, showIndex);
    ai.valueLength =
        buf.length () - ai.valueOffset;

    ai.nameOffset = buf.length ();

    buf.append ("show");

    ai.nameLength =
        buf.length () - ai.nameOffset;
    ai.prefixLength = 0;
    ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
}
    }


    // copy fields from current cursor to new one
    public final Object clone()
    {	

        // The copy shares all field values; context is cleared, so the copy must be bound by its
        // own sendEvent.
        EmbedShowAttributeHandler clone;
        try {
            clone = (EmbedShowAttributeHandler) super.clone();
        }
        catch (CloneNotSupportedException cloneException) {
            throw new Error("Can't happen???");
        }
        clone.context = null;
        return clone;
    }


        public void setVariables(net.solbero.core.xml.XmlCursor pc)
        throws java.io.IOException
    {

        
    }


    /**
     * Stores the cursor that unbind and resolveRef use. A registered spreadsheet handler receives
     * this object; otherwise a start-element event is sent.
     */
    public final void sendEvent(net.solbero.core.xml.XmlCursor pc)
        throws java.io.IOException
    {

        this.context = pc;
        net.solbero.core.xml.ParseState ps = pc.levels[pc.elementLevel];
        EmbedShowAttributeHandler cursor = this;

        net.solbero.core.xml.ElementEventListener event = pc.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (event != null)
        {

            ((SpreadsheetEventHandler)event).handle(ps.elementId, ps.element, cursor);
            ps.namespaceHandler = event;
            
        }
        else
        {

            pc.eventHandler.startElement(ps.element);
            
        }
    }


    public final void sendEndEvent(net.solbero.core.xml.XmlCursor pc)
        throws java.io.IOException
    {

        net.solbero.core.xml.ParseState ps = pc.levels[pc.elementLevel];
        net.solbero.core.xml.ElementEventListener event = pc.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (event != null)

            ((SpreadsheetEventHandler)event).endEmbedShowAttributeHandler(ps.elementId, ps.element);
        else

            pc.eventHandler.endElement(ps.element);
    }




    /**
     * Never keeps the cursor; it makes the bound context active again.
     */
    public boolean resolveRef(net.solbero.core.xml.XmlCursor pc, int childIndex, net.solbero.core.xml.StreamState callState)
    throws java.io.IOException
    {

	boolean keepCursor = false;

	context.makeActive ();
	return keepCursor;
    }

        /**
         * Always returns 0. The end tag is read only when the parent is not self-closing and the
         * level is deeper than 2.
         */
        public final int moveNextChild(net.solbero.core.xml.XmlCursor pc)
    throws java.io.IOException
    {
        int childIndex = 0;
        // no child elements: skip to the end tag
        if (!(pc.levels[pc.elementLevel - 1].element.elementEmpty) && pc.elementLevel > 2)
            pc.readElementEnd (false);

	return childIndex;
    }
}
