/*
 * Binds one spreadsheet element that carries ref and authorId attributes, optional guid and
 * shapeId attributes, and child elements. sendEvent stores the cursor in context and reports the
 * element to the spreadsheet event handler or to the generic one. readAttributes then parses the
 * attribute values from that cursor's buffer into the public fields, once per binding, and sets
 * pending. After callers edit the fields, unbind writes them back into the current element's
 * buffer, while write builds a new element from a qname and the same fields. moveNextChild is a
 * state machine that expects a child of kind 2132 followed by an optional child of kind 2133.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class CommentRefHandler
implements Cloneable, net.solbero.core.xml.CursorState
{

    final MsooxSpreadsheetTransform transform;

    /**
     * Set by readAttributes and cleared by readData or unbind. While it is true, later
     * readAttributes calls return at once, and unbind has field values to write back.
     */
    public boolean pending;
    /**
     * Stored by sendEvent and read by readAttributes, unbind and resolveRef, so sendEvent has to
     * run before them.
     */
    public net.solbero.core.xml.XmlCursor context;
    /**
     * Makes prepare call initialize only on its first use for this instance; clone copies the flag
     * as it stands.
     */
    private boolean initialized;

    public String refId;
    /**
     * Parsed from attributes of kind 134, where text that is not a valid long becomes 0.
     * writeAttributes always emits this field, including a value of 0.
     */
    public long authorId;
    public String guid;
    /**
     * Decides whether guid is written. prepare clears it before each parse, and readAttributes
     * sets it when a kind 135 attribute appears.
     */
    public boolean hasGuid;
    /**
     * Only written while hasShapeId is true; a non-numeric value leaves hasShapeId false, so the
     * attribute is left out on write.
     */
    public long shapeId;
    public boolean hasShapeId;
    public boolean modified;


    
    /**
     * The transform classifies attributes in readAttributes and supplies the child handlers that
     * moveNextChild passes to setupElement.
     */
    public CommentRefHandler(MsooxSpreadsheetTransform transform) {

	initialized = false;
	this.transform = transform;
     }

    public CommentRefHandler() {

        this(null);
    }



        /**
         * Only drops the pending binding, so the next readAttributes parses again; the cursor
         * argument is not read.
         */
        public final void readData(net.solbero.core.xml.XmlCursor pc)
        throws java.io.IOException
    {

	pending = false;
    }

    /**
     * Runs the one-time initialize, then clears both presence flags so that guid or shapeId from
     * an earlier element is not written for one that lacks them.
     */
    public final void prepare(net.solbero.core.xml.TransformLookup lookup)
        throws java.io.IOException
    {

	if (!(initialized))

	    initialize(lookup);

        hasGuid = false;
        hasShapeId = false;
    }

    private void initialize(net.solbero.core.xml.TransformLookup lookup)
        throws java.io.IOException
    {
        initialized = true;
    }

    public boolean isModified()
    {

        return modified;
    }

    public final void readAttributes()
        throws java.io.IOException
    {

        // Parses once per binding, so repeated calls do not overwrite edits a caller made after
        // the first parse.
        if (pending)
            return;
        pending = true;
        modified = false;

        // The bound cursor is also passed to prepare as its lookup. getElementAttributeIds then
        // gives each attribute of the current element a kind code.
        final net.solbero.core.xml.XmlCursor pc = context;
        prepare (pc);
        final net.solbero.core.xml.ElementInfo ei =
            pc.getElementAttributeIds (transform);

        for (int index = 0; index < ei.attributeCount; index++)
        {

            final net.solbero.core.xml.ElementInfo.AttributeInfo ai = ei.attributes[ index];


            // Each value is a slice of the element's buffer, given by offset and length, and is
            // copied out with substring.
            final StringBuffer buf = ai.element.buf;

            final int off = ai.valueOffset;
            final int len = ai.valueLength;

            long r;

            switch (ai.kind)
            {
                // Attributes of any other kind are not kept, and writeAttributes restarts the list
                // at 0, so unbind does not write them back.
                default:

                    break;
                case 4:
                        refId = buf.substring(off, off + len);

                    break;
                // Example: "7" gives authorId 7, while "7a" or an empty value throws
                // NumberFormatException and gives 0.
                case 134:
                        try {
                            r = Long.parseLong (buf.substring (off, off + len));
                        } catch (NumberFormatException nfe) {
                            r = 0;
                                                }

                        authorId = r;

                    break;
                // hasShapeId is set first and cleared again if parsing fails, so "x" leaves
                // hasShapeId false and shapeId unchanged.
                case 136:
                        hasShapeId = true;
                        try {
                            shapeId = Long.parseLong (buf.substring (off, off + len));
                        } catch (NumberFormatException nfe) {
                            hasShapeId = false;
                                                }

                    break;
                // The guid is kept as raw text; an empty value still sets hasGuid, so an empty
                // guid attribute is written back.
                case 135:
                        hasGuid = true;
                        guid = buf.substring(off, off + len);

                    break;
            }
        }
    }

    
        /**
         * Writes back only if readAttributes has parsed since the last readData or unbind.
         * Clearing pending first makes a second call do nothing.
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
        // parent and ei are both the current level's element, so its attribute list is rebuilt in
        // place inside its own buffer, which is passed to protectBuffer first.
        final net.solbero.core.xml.ElementInfo parent = pc.levels[pc.elementLevel].element;
        final net.solbero.core.xml.ElementInfo ei = pc.levels[pc.elementLevel].element;


        pc.protectBuffer (parent.buf);
        writeAttributes (pc, ei, parent);
    }



        /**
         * reset clears the element, the qname goes at offset 0, and a prefix is appended only when
         * the namespace is not the default. The attributes follow.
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

        // The namespaces are compared by identity, so only the same object as the default means no
        // prefix.
        if (ei.elementNamespace == ei.defaultNamespace)
        {
            ei.prefixLength = 0;
        }
        else
        {
            // The prefix is stored after the qname in the same buffer. For example, qname "x" and
            // prefix "p" give elementLength 1, prefixOffset 1 and prefixLength 1.
            final String prefix = ei.mapNamespace(ei.elementNamespace, mapper);

            ei.prefixOffset = ei.buf.length ();
            ei.buf.append (prefix);

            ei.prefixLength =
                ei.buf.length () - ei.prefixOffset;
        }

        writeAttributes(lookup, mapper, ei);
    }


    /**
     * Rebuilds the attribute list from index 0, appending each value and then its name to ei.buf
     * and recording their offsets. ref and authorId are always emitted; guid and shapeId are
     * emitted only when their flags are set, and always in that order.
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

ai = null;

// Attribute slots are reused, and a new one is created only when the slot at this index is still
// null.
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
// Example: with buf length 20 and refId "A1", the value spans 20 to 22 (length 2) and the name
// "ref" spans 22 to 25. A null refId gives a zero-length value.
ai.valueOffset = buf.length ();

if (refId != null)

    buf.append(refId);
ai.valueLength =
    buf.length () - ai.valueOffset;

ai.nameOffset = buf.length ();

buf.append ("ref");

ai.nameLength =
    buf.length () - ai.nameOffset;
ai.prefixLength = 0;
ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;

ai = null;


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

// StringBuffer.append(long) writes decimal digits, so 12 adds "12" (length 2) and 0 adds "0".
buf.append (authorId);

ai.valueLength =
    buf.length () - ai.valueOffset;

ai.nameOffset = buf.length ();

buf.append ("authorId");

ai.nameLength =
    buf.length () - ai.nameOffset;
ai.prefixLength = 0;
ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;

ai = null;

// Presence follows hasGuid, not guid itself: hasGuid true with a null guid writes guid with an
// empty value.
if (hasGuid) {

    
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

    if (guid != null)

        buf.append(guid);
    ai.valueLength =
        buf.length () - ai.valueOffset;

    ai.nameOffset = buf.length ();

    buf.append ("guid");

    ai.nameLength =
        buf.length () - ai.nameOffset;
    ai.prefixLength = 0;
    ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
	ai = null;
}
// Written in decimal like authorId, but only when hasShapeId is set.
if (hasShapeId) {

    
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

    buf.append (shapeId);

    ai.valueLength =
        buf.length () - ai.valueOffset;

    ai.nameOffset = buf.length ();

    buf.append ("shapeId");

    ai.nameLength =
        buf.length () - ai.nameOffset;
    ai.prefixLength = 0;
    ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
	ai = null;
}
    }


    // copy fields from current cursor to new one
    public final Object clone()
    {	

        // The copy shares every field value and the transform reference. context is cleared so the
        // copy stays unbound until its own sendEvent.
        CommentRefHandler clone;
        try {
            clone = (CommentRefHandler) super.clone();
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
     * Stores the cursor that readAttributes and unbind rely on. A registered spreadsheet handler
     * receives this object, so it can read and edit the fields, and is recorded on the parse
     * state; otherwise only a start-element event is sent.
     */
    public final void sendEvent(net.solbero.core.xml.XmlCursor pc)
        throws java.io.IOException
    {

        this.context = pc;
        net.solbero.core.xml.ParseState ps = pc.levels[pc.elementLevel];
        CommentRefHandler cursor = this;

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


    /**
     * Looks up the spreadsheet handler the same way sendEvent does, so the end event goes to that
     * handler or to the generic one.
     */
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor pc)
        throws java.io.IOException
    {

        net.solbero.core.xml.ParseState ps = pc.levels[pc.elementLevel];
        net.solbero.core.xml.ElementEventListener event = pc.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (event != null)

            ((SpreadsheetEventHandler)event).endCommentRefHandler(ps.elementId, ps.element);
        else

            pc.eventHandler.endElement(ps.element);
    }




    /**
     * Never keeps the cursor; it only makes the bound context active again, which needs sendEvent
     * to have set context.
     */
    public boolean resolveRef(net.solbero.core.xml.XmlCursor pc, int childIndex, net.solbero.core.xml.StreamState callState)
    throws java.io.IOException
    {

	boolean keepCursor = false;

	context.makeActive ();
	return keepCursor;
    }

        /**
         * Returns the index setupElement gives the next accepted child, or 0 when the parent is
         * self-closing, no element is read, or the state machine reaches its end. Unexpected
         * elements go to invalidElement and are examined again.
         */
        public final int moveNextChild(net.solbero.core.xml.XmlCursor pc)
    throws java.io.IOException
    {
        int childIndex = -1;
        net.solbero.core.xml.ElementInfo ei;
	net.solbero.core.xml.ParseState ps = pc.levels[pc.elementLevel];

        // A self-closing parent has no children to read.
        if (pc.levels[pc.elementLevel - 1].element.elementEmpty == true)

            return 0;
        ei = pc.readElementWithMC (transform, false, 17612, 17613, 17614);
        if (ei == null)
            return 0;
	ps.inPreorder = false;
        // Repeats until a child index is chosen. Each break that leaves childIndex negative runs
        // the switch again with the current, possibly replaced, ei and state.
        while (childIndex < 0)  {

            switch (ps.elementState)
            {
                // Sets the recovery fields and falls through into the handling for states 2 and 3.
                case 1:
                    ps.recoveryState = 2;
                    ps.recoveryIndex = 0;
                case 2:
                case 3:
                    // The input ended before the expected child: a warning is logged, invalid XML
                    // is flagged when scrubbing, and state 0 is set, where NOELEMENT yields 0.
                    if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT)
                    {
                        if (pc.hasLogger())
                        pc.getLogger().logWarning(
                        "The element '" + pc.getFullPath() + "' ended invalidly"
                        );
                        if (pc.hasScrubContext())
                        pc.getScrubContext().hasInvalidXML = true;
                        ps.elementState = 0;
                        break;
                    } else

                    if (ei.elementKind == 2132)
                    {

                        // An element of the right kind that is not qualified is still treated as
                        // invalid.
                        if (!(ei.qualified ))

                        {
                            ei = pc.invalidElement (
                            ei,
                            17612,
                            17613, 17614
                                );
                            break;
                        }
                        // State 4 makes the next call look for the optional second child.
                        ps.elementState = 4;
                        childIndex = pc.setupElement (2132, transform.commentText);
                    } else
                    {
                        ei = pc.invalidElement (ei, 17612, 17613, 17614);
                        break;
                    }

                    break;

                case 4:
                    // the second child is optional: without it go on to the end state
                    if (ei.elementKind != 2133)
                    {
                        // The current element is not consumed. In state 0 the loop examines it
                        // again, and anything other than NOELEMENT is treated as invalid there.
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 0;
                        break;
                    }
                    if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT)
                    {
                        if (pc.hasLogger())
                        pc.getLogger().logWarning(
                        "The element '" + pc.getFullPath() + "' ended invalidly"
                        );
                        if (pc.hasScrubContext())
                        pc.getScrubContext().hasInvalidXML = true;
                        ps.elementState = 0;
                        break;
                    } else

                    if (ei.elementKind == 2133)
                    {

                        if (!(ei.qualified ))

                        {
                            ei = pc.invalidElement (
                            ei,
                            17612,
                            17613, 17614
                                );
                            break;
                        }
                        ps.elementState = 0;
                        childIndex = pc.setupElement (2133, transform.commentPr);
                    } else
                    {
                        ei = pc.invalidElement (ei, 17612, 17613, 17614);
                        break;
                    }

                    break;

                // End state: only the end of the parent is accepted, which returns 0.
                case 0:
                    if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT)
                    {
                        childIndex = 0;
                    } else

                        {
                            ei = pc.invalidElement (ei, 17612, 17613, 17614);
                            break;
                        }

                    break;
                default:
                    // Any unknown state is reset to the end state, and the switch runs again.
                    pc.levels[pc.elementLevel].elementState = 0;

                    break;

            }
        }
	return childIndex;
    }
}
