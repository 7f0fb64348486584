/*
 * Reads and writes the sizeRelH element, which has a single relativeFrom attribute and one
 * pctWidth child. Writing rebuilds the name and prefix, then writes relativeFrom as the only
 * attribute, with its text taken from relativeFromIndex through the transform's shared horizontal
 * enumeration type. Reading runs moveNextChild, a state machine that accepts one qualified
 * pctWidth of kind 2009 and sends anything else to invalidElement. Kinds 4018 to 4020 are the
 * AlternateContent, Choice and Fallback kinds (18, 19 and 20 plus 4000). Events go to a registered
 * drawing-namespace handler as shape start and end calls, or to the cursor's generic handler.
 */
package net.solbero.transform.xsd.ms2010.word.drawing;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public class
SizeRelHPctWidthType
implements Cloneable, CursorState
{
    final MS2010WordDrawingTransform transform;
    /**
     * unbind rewrites the attribute only while this is true. Both readData and unbind clear it.
     */
    public boolean pending;
    public boolean modified;
    private boolean dirty = false;
    /**
     * Enumeration index that writeRelativeFrom turns into the text of the relativeFrom attribute.
     */
    public int relativeFromIndex;
    /**
     * Set by sendEvent, and used by unbind and resolveRef, so both need sendEvent to have run.
     * clone clears it.
     */
    public XmlCursor activeStream;

    public SizeRelHPctWidthType(MS2010WordDrawingTransform owner)
    {
        transform = owner;
    }

    public SizeRelHPctWidthType()
    {
        transform = null;
    }

    @Override
    public final void readData (XmlCursor stream) throws IOException
    {
        pending = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final void unbind() throws IOException
    {
        if (pending == false)
        {
            return;
        }

        pending = false;
        XmlCursor activeStream = this.activeStream;
        ElementInfo e = activeStream.levels[activeStream.elementLevel].element;
        // Both locals read the same level, so e and protectE are one object. It fills the
        // NamespaceResolver parameter, which writeRelativeFrom does not read.
        ElementInfo protectE = activeStream.levels[activeStream.elementLevel].element;
        activeStream.protectBuffer (e.buf);
        writeRelativeFrom (activeStream, protectE, e);
    }

    @Override
    public final void write (
        TransformLookup stream,
        NamespaceResolver m,
        XmlNamespace namespace,
        String localName,
        ElementInfo e
    )
        throws IOException
    {
        e.reset();
        e.elementOffset = 0;
        e.buf.append (localName);
        e.elementLength = e.buf.length();
        e.elementNamespace = namespace;

        if (e.elementNamespace == e.defaultNamespace)
            e.prefixLength = 0;
        else {
            String s = e.mapNamespace (e.elementNamespace, m);
            e.prefixOffset = e.buf.length();
            e.buf.append (s);
            e.prefixLength = e.buf.length() - e.prefixOffset;
        }

        writeRelativeFrom (stream, m, e);
    }

    public final void writeRelativeFrom (
        TransformLookup stream,
        NamespaceResolver m,
        ElementInfo e
    )
        throws IOException
    {
        e.modified = true;
        ElementInfo.AttributeInfo a = null;
        // Resetting the count drops any existing attributes, so relativeFrom becomes the only one,
        // in slot 0. The slot's object is reused when present and created otherwise.
        e.attributeCount = 0;

        if (e.attributes[e.attributeCount] == null)
            e.attributes[e.attributeCount] = e.newAttribute();

        a = e.attributes[e.attributeCount];

        e.attributeCount++;
        a.kind = 0;
        StringBuffer buf = e.buf;
        // The value is appended before the name. For example, with a buffer of 20 characters and a
        // 4-character value, valueOffset is 20, valueLength 4, nameOffset 24 and nameLength 12.
        a.valueOffset = buf.length();
        transform.sizeRelFromHType.unmapEnumeration (buf, relativeFromIndex);
        a.valueLength = buf.length() - a.valueOffset;
        a.nameOffset = buf.length();
        buf.append ("relativeFrom");
        a.nameLength = buf.length() - a.nameOffset;
        a.prefixLength = 0;
        a.namespace = XmlNamespace.unknownNamespace;
    }

    @Override
    public final Object clone()
    {
        try {
            // Fields are copied as they stand, including the owning transform. activeStream is
            // cleared so the copy is tied to no cursor until its own sendEvent.
            SizeRelHPctWidthType c = (SizeRelHPctWidthType) super.clone();
            c.activeStream = null;
            return c;
        }
        catch (CloneNotSupportedException e) {
            throw new Error ("Can't happen???");
        }
    }

    @Override
    public void setVariables (XmlCursor stream)
        throws IOException
    {
    }

    @Override
    public final void sendEvent (XmlCursor stream)
        throws IOException
    {
        activeStream = stream;
        ParseState state = stream.levels[stream.elementLevel];
        ElementEventListener h = stream.getEventHandler (XmlNamespace.ms_2010_word_drawing);

        if (h != null) {
            ((DrawingEventHandler2)h).handleShapeStart (state.elementId, state.element, this);
            // The handler is also stored on the level's parse state for this element.
            state.namespaceHandler = h;
        }
        else {
            stream.eventHandler.startElement (state.element);
        }
    }

    @Override
    public final void sendEndEvent (XmlCursor stream)
        throws IOException
    {
        ParseState state = stream.levels[stream.elementLevel];
        ElementEventListener h = stream.getEventHandler (XmlNamespace.ms_2010_word_drawing);

        if (h != null) {
            ((DrawingEventHandler2)h).handleShapeEnd (state.elementId, state.element);
        }
        else {
            stream.eventHandler.endElement (state.element);
        }
    }

    @Override
    public boolean resolveRef (XmlCursor stream, int subtreeCount, StreamState list) throws IOException
    {
        boolean result = false;
        activeStream = activeStream;
        // This reactivates the cursor saved by sendEvent, not the stream argument, and the method
        // always reports false.
        activeStream.makeActive();
        return result;
    }

    @Override
    public final int moveNextChild (XmlCursor stream) throws IOException
    {
        int result = -1;
        ParseState state = stream.levels[stream.elementLevel];

        // An empty enclosing element has no children, so nothing is read and 0 is returned.
        if (stream.levels[stream.elementLevel-1].element.elementEmpty == true)
            return 0;

        // Reads the next child, passing the three markup-compatibility kinds. A null result ends
        // the walk with 0.
        ElementInfo e = stream.readElementWithMC (transform, false, 4018, 4019, 4020);
        if (e == null)
        {
            return 0;
        }

        state.inPreorder = false;

        // Expects a single qualified pctWidth child; anything else is treated as invalid.
        while (result < 0) {
            // The loop repeats until a step sets a non-negative result. Each other pass either
            // changes the state or replaces e with what invalidElement returns.
            switch (state.elementState)
            {
            default:
                // An unknown state is reset to 0, and the next pass handles the same element under
                // case 0.
                stream.levels[stream.elementLevel].elementState = 0;
                break;

            case 1:
                state.recoveryState = 2;
                state.recoveryIndex = 0;
                // FALL THROUGH...

            case 2:
            case 3:

                // Reaching the end before pctWidth logs a warning, marks the scrub context as
                // invalid and moves to state 0. The next pass then returns 0.
                if (e == ElementInfo.NOELEMENT)
                {
                    if (stream.hasLogger())
                        stream.getLogger().logWarning ("The element \'" + stream.getFullPath() + "\' ended invalidly");
                    if (stream.hasScrubContext())
                        stream.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                }
                else
                if (e.elementKind == 9 + 2000)
                {
                    // An unqualified pctWidth is handled like any other unexpected element.
                    if (e.qualified == false)
    	                e = stream.invalidElement (e, 4018, 4019, 4020);
                    else {
	                    state.elementState = 0;
                    // The drawing-main ST_PositivePercentage type is fetched once and cached on
                    // the transform. SizeRelVPctHeightType reads and fills the same field.
                    if (transform.pctWidthType == null)
                        transform.pctWidthType = stream.getForeignType ("http://schemas.openxmlformats.org/drawingml/2006/main", "ST_PositivePercentage");
	                    // State 0 is set before setup, so any later sibling, including a second
	                    // pctWidth, goes to invalidElement.
	                    result = stream.setupElement (9 + 2000, transform.pctWidthType);
                    }
                }
                else
                {
                	e = stream.invalidElement (e, 4018, 4019, 4020);
                }
                break;

            case 0:
                {
                    // In state 0 the end of the children gives 0. Any other element is passed to
                    // invalidElement and the loop goes on.
                    if (e == ElementInfo.NOELEMENT)
                    {
	                    result = 0;
                        break;
                    }

                    e = stream.invalidElement (e, 4018, 4019, 4020);
                }
                break;
            }
        }

        return result;
    }
}
