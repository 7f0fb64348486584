/*
 * Represents an element whose only content is a single pos attribute in the wordml namespace, and
 * drives its reading, rewriting and event delivery on an XmlCursor. sendEvent binds the cursor and
 * reports the start to a registered wordml handler or to the cursor's generic handler.
 * moveNextChild then walks the children with a small state machine that accepts at most one
 * element, of kind 2086 or 2087, and sendEndEvent reports the end. When dirty is set, unbind uses
 * the bound cursor to rebuild the attribute in the current element's buffer through
 * writePosAttribute; write also calls that method after laying down the element name and prefix.
 * The cursor stored by sendEvent is the state that unbind and resolveRef share, so sendEvent must
 * run before either of them.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * pos attribute writer.
 */
public final class PosAttributeWriter implements Cloneable, CursorState
{
    private boolean flag = false;

    public boolean dirty;  // true if value needs to be unbound
    public boolean modified;
    public XmlCursor reader;
    /**
     * Attribute text written by writePosAttribute; when it is null the attribute is still written,
     * with an empty value.
     */
    public String value;

    /**
     * Transform passed to setupElement and readElementWithMC in moveNextChild; it is null when the
     * no-argument constructor is used.
     */
    final MS2010WordWordmlTransform m_transform;

    public PosAttributeWriter(MS2010WordWordmlTransform transform) {
        m_transform = transform;
    }

    public PosAttributeWriter() {
        this(null);
    }

	@Override
    public final void readData(XmlCursor reader) throws IOException
    {
        // Clears dirty without parsing anything, so an unbind straight after reading leaves the
        // element buffer untouched.
        dirty = false;
        return;
    }

	@Override
    public boolean isModified() { return modified; }

	@Override
    public final void unbind() throws IOException
    {
        // An unchanged value leaves the buffer alone; a dirty unbind dereferences the cursor
        // stored by sendEvent, so sendEvent must have run first.
        if (!dirty) return;
        dirty = false;
        XmlCursor reader = this.reader;
        ElementInfo elementInfo = reader.levels[reader.elementLevel].element;
        ElementInfo ___temp_elementInfo = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(elementInfo.buf);
        // The current element's ElementInfo is passed both as the namespace resolver and as the
        // target, so the element itself resolves the attribute prefix.
        writePosAttribute(reader, ___temp_elementInfo, elementInfo);
    }

    // write the ElementInfo for an element
	@Override
    public final void write(TransformLookup reader, NamespaceResolver namespaceResolver, XmlNamespace elementNamespace, String elementName, ElementInfo elementInfo) throws IOException
    {
        String prefix;
        elementInfo.reset();

        // get the element name
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(elementName);
        // elementLength equals the buffer length only because the name is the first text appended
        // after reset; for example, a 5-character name gives elementOffset 0 and elementLength 5.
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = elementNamespace;

        // get the prefix
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
            elementInfo.prefixLength = 0;
        else
        {
            // A non-default namespace gets its prefix appended after the name; with a 5-character
            // name and a 2-character prefix, prefixOffset is 5 and prefixLength is 2.
            prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }

        // The attribute goes after the name and prefix, so its offsets continue from the current
        // buffer length.
        writePosAttribute(reader, namespaceResolver, elementInfo);
    }

    // write the element's pos attribute
    public final void writePosAttribute(TransformLookup reader, NamespaceResolver namespaceResolver, ElementInfo elementInfo) throws java.io.IOException
    {
        AttributeInfo attrInfo;

        elementInfo.modified = true;
        // fill in the content
        // attribute pos
        elementInfo.attributeCount = 0;
        String prefix = null;;
        // Resetting attributeCount to 0 drops any earlier attributes and reuses slot 0; a new
        // AttributeInfo is allocated only when that slot has never been filled.
        if (elementInfo.attributes[elementInfo.attributeCount] == null)
            elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attrInfo = elementInfo.attributes[elementInfo.attributeCount++];
        attrInfo.kind = 0;
        final StringBuffer buf = elementInfo.buf;
        // The value, the name and the prefix are appended in that order, each recorded as an
        // offset and a length; with 7 characters already in the buffer, value abc gives
        // valueOffset 7 and valueLength 3, pos then sits at 10 with length 3, and the prefix
        // starts at 13.
        attrInfo.valueOffset = buf.length();
        // A null value appends nothing, so valueLength is 0.
        if ((value != null)) buf.append(value);
        attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
        attrInfo.nameOffset = buf.length();
        buf.append("pos");
        attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
        // prefix is still null at this point, so the attribute prefix always comes from
        // namespaceResolver.
        if ((prefix == null)) prefix = namespaceResolver.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
        attrInfo.prefixOffset = buf.length();
        buf.append(prefix);
        attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;
        attrInfo.namespace = XmlNamespace.ms_2010_word_wordml;
    } // writePosAttribute

    // override Object.clone to make sure we have no state
	@Override
    public final Object clone()
    {
        try
        {
            PosAttributeWriter cloned = (PosAttributeWriter)super.clone();
            // Object.clone copies value and the flags field by field, but the cursor is dropped,
            // so the copy needs sendEvent again before unbind or resolveRef.
            cloned.reader = null;
            return cloned;
        }
        catch (CloneNotSupportedException e)
        {
            // Not reached in practice, since the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }  // clone

	@Override
    public void setVariables(XmlCursor reader) throws IOException {
    }

    // send the start element event
	@Override
    public final void sendEvent(XmlCursor reader) throws IOException
    {
        // Keeps the cursor for later unbind and resolveRef calls.
        this.reader = reader;
        ParseState level;
        ElementInfo elementInfo;
        level = reader.levels[reader.elementLevel];
        elementInfo = level.element;
        // send the event
        ElementEventListener evt = reader.getEventHandler(XmlNamespace.ms_2010_word_wordml);
        // A handler registered for the wordml namespace receives this writer itself and is
        // recorded on the level; otherwise the cursor's generic handler gets a plain start
        // element.
        if (evt != null)
        {
            WordmlEventHandler handler = (WordmlEventHandler)evt;
            handler.startChild(level.elementId, elementInfo, this);
            level.namespaceHandler = handler;
        }
        else
        {
            reader.eventHandler.startElement(elementInfo);
        }
    }

	@Override
    public final void sendEndEvent(XmlCursor reader) throws IOException
    {
        ParseState level;
        ElementInfo elementInfo;
        level = reader.levels[reader.elementLevel];
        elementInfo = level.element;
        // Mirrors sendEvent: the wordml handler's end callback for this writer, or a generic
        // endElement.
        ElementEventListener evt = reader.getEventHandler(XmlNamespace.ms_2010_word_wordml);
        if (evt != null)
        {
            WordmlEventHandler handler = (WordmlEventHandler)evt;
            handler.endPosAttributeWriter(level.elementId, level.element);
        }
        else
        {
            reader.eventHandler.endElement(elementInfo);
        }
    }

    // reactivate the cursor this writer is bound to
	@Override
    public boolean resolveRef(XmlCursor reader, int elementId, StreamState endState) throws IOException
    {
        // Reactivates the cursor stored by sendEvent and ignores the reader argument; the result
        // is always false.
        XmlCursor bound = this.reader;
        boolean ret = false;
        this.reader = bound;
        this.reader.makeActive();
        return ret;
    }

    // goto the next child element, returning its setup result or 0 at the end
	@Override
    public final int moveNextChild(XmlCursor reader) throws IOException
    {
        ParseState level;
        ElementInfo elementInfo;
        ElementInfo parent;
        level = reader.levels[reader.elementLevel];
        parent = reader.levels[reader.elementLevel - 1].element;
        // An empty ElementInfo one level up has no children, so the walk ends at once with 0.
        if (parent.elementEmpty) return 0;
        // read the next child element
        elementInfo = reader.readElementWithMC(m_transform, false, 8290, 8291, 8292);
        // A null read also ends the walk with 0.
        if (elementInfo == null) return 0;
        level.inPreorder = false;
        // ret stays negative while another pass is needed; each case sets ret, moves elementState,
        // or swaps in the element that invalidElement returns, and then the loop goes round again.
        int ret = - 1;
        while (ret < 0)
        {
            switch (level.elementState)
            {
                // State 0 accepts only the end; any other element goes to invalidElement, and the
                // loop retries with whatever that returns.
                case 0  :
                    // no more elements expected, either at end document or end element
                    if (elementInfo == ElementInfo.NOELEMENT)
                        ret = 0;
                    else
                        elementInfo = reader.invalidElement(elementInfo, 8290, 8291, 8292);
                    break;
                case 1  :
                    // State 1 records recovery data and then falls into the choice states.
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                    // fall through to case 3
                case 2  :
                case 3  :
                    // expecting choice of element
                    level.elementState = elementKindToState(reader, elementInfo);
                    break;
                case 4  :
                    // expecting optional 2086
                    if (elementInfo == ElementInfo.NOELEMENT)
                    {
                        // The element ended while 2086 was expected: a warning with the full path
                        // is logged, the scrub context is flagged, and state 0 then returns 0 on
                        // the next pass.
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                    }
                    else if (elementInfo.elementKind != 2086)
                    {
                        // not the expected element
                        elementInfo = reader.invalidElement(elementInfo, 8290, 8291, 8292);
                    }
                    else if (!elementInfo.qualified)
                    {
                        // element must be namespace qualified
                        elementInfo = reader.invalidElement(elementInfo, 8290, 8291, 8292);
                    }
                    else
                    {
                        level.elementState = 0;
                        // A qualified 2086 is accepted; moving to state 0 makes any later sibling
                        // invalid, and the loop ends once setupElement returns a non-negative
                        // value.
                        ret = reader.setupElement(2086, m_transform.RecordPointer);
                    }
                    break;
                case 5  :
                    // expecting optional 2087
                    if (elementInfo == ElementInfo.NOELEMENT)
                    {
                        // Same handling as state 4, here while 2087 was expected.
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                    }
                    else if (elementInfo.elementKind != 2087)
                    {
                        // not the expected element
                        elementInfo = reader.invalidElement(elementInfo, 8290, 8291, 8292);
                    }
                    else if (!elementInfo.qualified)
                    {
                        // element must be namespace qualified
                        elementInfo = reader.invalidElement(elementInfo, 8290, 8291, 8292);
                    }
                    else
                    {
                        level.elementState = 0;
                        // A qualified 2087 is set up with ShapeRecordVisitor instead of
                        // RecordPointer.
                        ret = reader.setupElement(2087, m_transform.ShapeRecordVisitor);
                    }
                    break;
                default  :
                    // Any unknown state is reset to 0 and the element is examined again.
                    reader.levels[reader.elementLevel].elementState = 0;
                    break;
            } // switch
        } // while
        return ret;
    } // moveNextChild()

    /**
     * Only kinds 2086 and 2087 are allowed as choices, and each gets its own expecting state; 0
     * marks any other kind as invalid.
     */
    private int elementKindToState(XmlCursor reader, ElementInfo e) throws IOException
    {
        switch (e.elementKind)
        {
            case 2086  :
                // optional 2086
                return 4;
            case 2087  :
                // optional 2087
                return 5;
            default  : return 0;// anything else is invalid
        }
    }

}
