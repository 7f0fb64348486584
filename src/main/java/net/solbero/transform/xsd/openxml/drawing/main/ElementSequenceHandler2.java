/*
 * Validates and forwards an element whose content is a repeated run of one kind of child, each
 * read as a string-typed element. moveNextChild runs a small state machine whose step, count and
 * recovery fields live in the cursor's current ParseState, and sends unexpected children to the
 * cursor's invalidElement. sendEvent and sendEndEvent forward start and end notifications either
 * to the registered drawing-main handler or to the cursor's generic event handler. write and
 * unbind rebuild the element's name, prefix and attribute count in its buffer. unbind works only
 * after sendEvent has stored a cursor and pending is true.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ElementSequenceHandler2
    implements Cloneable, CursorState
{
	/**
	 * Given to readElementWithMC when moveNextChild reads children; the no-argument constructor
	 * leaves it null.
	 */
	final DrawingMainTransform transform;
    /**
     * unbind does nothing unless this is true, and both readData and unbind reset it to false, so
     * each change is applied at most once.
     */
    public boolean pending;
    public boolean modified;
    private boolean flag = false;
    /**
     * Set by sendEvent and read by unbind and resolveRef; clone clears it so the copy starts with
     * no cursor.
     */
    public XmlCursor reader;

    public ElementSequenceHandler2(DrawingMainTransform transform)
    {
        this.transform = transform;
    }

    public ElementSequenceHandler2()
    {
        this.transform = null;
    }

    @Override
	public final void readData(XmlCursor cursor)
        throws IOException
    {
        pending = false;
    }

    @Override
	public boolean isModified()
    {
        return modified;
    }

    @Override
	public final void unbind()
        throws IOException
    {
        if(!pending)
            return;
        pending = false;
        XmlCursor reader = this.reader;
        ElementInfo element = reader.levels[reader.elementLevel].element;
        ElementInfo elementinforef = reader.levels[reader.elementLevel].element;
        // The buffer is protected before resetAttributes changes the element.
        reader.protectBuffer(element.buf);
        resetAttributes(reader, elementinforef, element);
    }

    @Override
	public final void write(TransformLookup lookup, NamespaceResolver namespaceResolver, XmlNamespace namespace, String name, ElementInfo element)
        throws IOException
    {
        // The name is written at offset 0, so elementLength matches the name length only if the
        // buffer is empty after reset.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // A namespace equal to the default gets no prefix; otherwise the prefix is appended after
        // the name, e.g. name "ln" then prefix "a" gives prefixOffset 2 and prefixLength 1.
        if(element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        resetAttributes(lookup, namespaceResolver, element);
    }

    /**
     * Marks the element changed and drops every attribute by setting the count to zero; the buffer
     * text is left as it is.
     */
    public final void resetAttributes(TransformLookup lookup, NamespaceResolver namespaceResolver, ElementInfo element)
        throws IOException
    {
        element.modified = true;
        boolean flag = false;
        element.attributeCount = 0;
    }

    @Override
	public final Object clone()
    {
        try
        {
            ElementSequenceHandler2 elements = (ElementSequenceHandler2)super.clone();
            // The copy is shallow, so the cursor reference is cleared rather than shared.
            elements.reader = null;
            return elements;
        }
        catch(CloneNotSupportedException ce)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
	public void setVariables(XmlCursor cursor)
        throws IOException
    {
    }

    @Override
	public final void sendEvent(XmlCursor reader)
        throws IOException
    {
        // Stored so that unbind and resolveRef can later reach the current element.
        this.reader = reader;
        ParseState level = reader.levels[reader.elementLevel];
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if(eventHandler != null)
        {
            ((DrawingMainHandler)eventHandler).handle(level.elementId, level.element, this);
            // Recorded on the level only when a drawing-main handler exists; otherwise the generic
            // listener gets startElement.
            level.namespaceHandler = eventHandler;
        } else
        {
            reader.eventHandler.startElement(level.element);
        }
    }

    @Override
	public final void sendEndEvent(XmlCursor reader)
        throws IOException
    {
        ParseState level = reader.levels[reader.elementLevel];
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if(eventHandler != null)
            ((DrawingMainHandler)eventHandler).enterElementSequenceHandler2(level.elementId, level.element);
        else
            reader.eventHandler.endElement(level.element);
    }

    @Override
	public boolean resolveRef(XmlCursor reader, int i, StreamState streamState)
        throws IOException
    {
        // Activates the cursor stored by the last sendEvent; before any sendEvent, or on a clone,
        // that field is null and this call throws.
        this.reader = this.reader;
        this.reader.makeActive();
        return false;
    }

    @Override
	public final int moveNextChild(XmlCursor reader)
        throws IOException
    {
        // Negative means no result yet; the loop runs until some state sets it.
        int i = -1;
        ParseState level = reader.levels[reader.elementLevel];
        // An empty parent has no children to read, so the method reports the end at once.
        if(reader.levels[reader.elementLevel - 1].element.elementEmpty)
            return 0;
        // A null result ends the method with 0; ElementInfo.NOELEMENT marks the end of the
        // parent's content.
        ElementInfo element = reader.readElementWithMC(transform, false, 9275, 9276, 9277);
        if(element == null)
            return 0;
        level.inPreorder = false;
        while(i < 0)
        {
            // Trace: state 1 sets recovery, saves elementIndex in saveCount1, zeroes the index and
            // enters state 4. A matching child falls into state 5, which moves to state 3 and
            // returns setupElement's value. On the next call state 3 adds one to the count, and a
            // child of another kind restores the saved index and drops to state 0.
            switch(level.elementState)
            {
            case 0:
                // In state 0 any element still present is unexpected; reaching the end of content
                // here is allowed and returns 0.
                if(element != ElementInfo.NOELEMENT)
                {
                    element = reader.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                i = 0;
                continue;

            case 1:
                level.recoveryState = 2;
                level.recoveryIndex = 0;
                break;

            case 2:
                break;

            case 3:
                level.elementIndex++;
                // fall through

            case 4:
                if(!matchesElementKind(reader, element))
                {
                    level.elementIndex = level.saveCount1;
                    level.elementState = 0;
                    continue;
                }
                // fall through

            case 5:
                // An end of content found in state 5 means a required child is missing, so a
                // warning is logged, the scrub context is marked invalid, and state 0 then returns
                // 0.
                if(element == ElementInfo.NOELEMENT)
                {
                    if(reader.hasLogger())
                        reader.getLogger().logWarning((new StringBuilder()).append("The element '").append(reader.getFullPath()).append("' ended invalidly").toString());
                    if(reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if(element.elementKind != 3066)
                {
                    element = reader.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                if(!element.qualified)
                {
                    element = reader.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                // Moving to state 3 means the next call counts this child before it checks the
                // following one.
                level.elementState = 3;
                i = reader.setupElement(3066, reader.xsdTransform.ST_XSD_string);
                continue;

            default:
                // An unknown state goes back to state 0.
                reader.levels[reader.elementLevel].elementState = 0;
                continue;
            }
            // states 1 and 2 start a new pass over the repeated element
            level.saveCount1 = level.elementIndex;
            level.elementIndex = 0;
            level.elementState = 4;
        }
        return i;
    }

    /**
     * Only one element kind is accepted; every other kind gives false.
     */
    private boolean matchesElementKind(XmlCursor reader, ElementInfo element)
        throws IOException
    {
        switch(element.elementKind)
        {
        case 3066: 
            return true;
        }
        return false;
    }
}
