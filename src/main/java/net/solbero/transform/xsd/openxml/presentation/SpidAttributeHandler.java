/*
 * Handles a presentation element that has a spid attribute and whose content is a choice of one
 * child among elementKind 2066 to 2070. sendEvent stores the cursor in reader and routes the
 * element to handleSpidAttributeHandler, or to the generic startElement when no presentation
 * handler is registered. readSpidAttribute then captures the attribute of kind 57 into spidValue,
 * at most once per initialized cycle. unbind and write rebuild the element, and the spid attribute
 * is always written back without a prefix. In moveNextChild, state 2 maps the child's kind to one
 * of states 3 to 7 through elementToState. The matching state sets up the child with a type from
 * transform and then returns to state 0, so any later sibling is passed to invalidElement.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class SpidAttributeHandler
    implements Cloneable, CursorState
{
    public SpidAttributeHandler()
    {
        // transform stays null here, yet moveNextChild and readSpidAttribute both use it, so
        // working instances come from the other constructor.
        transform = null;
    }



    public SpidAttributeHandler(MsooxPresentationTransform msooxpresentationtransform) {
        transform = msooxpresentationtransform;
    }

    public final void readData(XmlCursor cursor)
        throws IOException
    {
        // Clearing initialized makes the next readSpidAttribute read the attributes again and
        // makes unbind a no-op until then.
        initialized = false;
    }

    public final void activate(TransformLookup lookup)
        throws IOException
    {
        // Unlike a per-element reset, this only records the first binding; no attribute field is
        // cleared.
        if(!bound)
            setBound(lookup);
    }

    private void setBound(TransformLookup lookup)
        throws IOException
    {
        bound = true;
    }

    public boolean isModified()
    {
        return modified;
    }

    public final void readSpidAttribute()
        throws IOException
    {
        // The attributes are read once until the flag is cleared, and reader must have been set by
        // sendEvent. spidValue is assigned only when an attribute of kind 57 is present; otherwise
        // it keeps what it held.
        if(!initialized)
        {
            initialized = true;
            modified = false;
            XmlCursor cursor = reader;
            activate(cursor);
            ElementInfo element = cursor.getElementAttributeIds(transform);
            for(int i = 0; i < element.attributeCount; i++)
            {
                net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[i];
                // The value is taken from the owning element's buffer; for example, valueOffset 5
                // and valueLength 3 give buf.substring(5, 8).
                StringBuffer buf = attr.element.buf;
                int offset = attr.valueOffset;
                int length = attr.valueLength;
                switch(attr.kind)
                {
                case 57:
                    // If kind 57 appears more than once, the last occurrence wins.
                    spidValue = buf.substring(offset, offset + length);
                    break;
                }
            }

        }
    }

    public final void unbind()
        throws IOException
    {
        if(!initialized)
            return;
        // The flag is cleared before the rewrite, so a repeated unbind returns early; the
        // element's attributes are rebuilt from spidValue.
        initialized = false;
        XmlCursor cursor = reader;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(element.buf);
        writeSpidAttribute(cursor, resolver, element);
        return;
    }

    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
        throws IOException
    {
        // Rebuilds the element with the local name at offset 0 and any prefix for a non-default
        // namespace after it. The attribute list is then produced by writeSpidAttribute.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if(element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        } else
        {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeSpidAttribute(lookup, resolver, element);
    }

    public final void writeSpidAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
        throws IOException
    {
        element.modified = true;
        // Exactly one attribute is always written, even when spidValue is null; slot 0 is reused
        // if it already holds an object.
        element.attributeCount = 0;
        if(element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
        net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        attr.kind = 0;
        StringBuffer buf = element.buf;
        // The value goes first, then the name "spid". For example, with buffer length 8 and
        // spidValue "12", the value spans 8 to 10 and the name 10 to 14; prefixLength 0 means no
        // prefix text is written.
        attr.valueOffset = buf.length();
        if(spidValue != null)
            buf.append(spidValue);
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("spid");
        attr.nameLength = buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
    }

    public final Object clone()
    {
        try
        {
            SpidAttributeHandler copy = (SpidAttributeHandler)super.clone();
            // The copy shares transform and spidValue, and it has no cursor until its own
            // sendEvent.
            copy.reader = null;
            return copy;
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor cursor)
        throws IOException
    {
    }

    public final void sendEvent(XmlCursor cursor)
        throws IOException
    {
        try
        {
            ParseState level = null;
            ElementEventListener handler = null;
            // Readers of attributes and unbind use this stored cursor later.
            reader = cursor;
            level = cursor.levels[cursor.elementLevel];
            handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
            if(handler != null)
            {
                ((PresentationHandler)handler).handleSpidAttributeHandler(level.elementId, level.element, this);
                level.namespaceHandler = handler;
            } else
            {
                cursor.eventHandler.startElement(level.element);
            }
        }
        finally
        {
        }
    }

    public final void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        try
        {
            ParseState level = null;
            ElementEventListener handler = null;
            level = cursor.levels[cursor.elementLevel];
            handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
            // The end event goes through the same presentation-handler check as the start event.
            if(handler != null)
                ((PresentationHandler)handler).endSpidAttributeHandler(level.elementId, level.element);
            else
                cursor.eventHandler.endElement(level.element);
        }
        finally
        {
        }
    }

    public boolean resolveRef(XmlCursor cursor, int i, StreamState streamState)
        throws IOException
    {
        boolean flag = false;
        XmlCursor saved = reader;
        reader = saved;
        // Reactivates the cursor from the last sendEvent and always returns false.
        reader.makeActive();
        return flag;
    }

    // Reads the next child, which is one of the choice elements of kinds 2066 to 2070.
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        // -1 keeps the loop running; a state stops it by setting 0 for the end of children, or the
        // value from setupElement.
        int i = -1;
        ParseState level = cursor.levels[cursor.elementLevel];
        ParseState parentLevel = cursor.levels[cursor.elementLevel - 1];
        ElementInfo parent = parentLevel.element;
        // An empty parent, or a null element from readElementWithMC, returns 0 with elementState
        // unchanged.
        if(parent.elementEmpty)
            return 0;
        ElementInfo element = cursor.readElementWithMC(transform, false, 16619, 16620, 16621);
        if(element == null)
            return 0;
        level.inPreorder = false;
        while(i < 0) switch(level.elementState)
        {
        default:
            // An unrecognised state is reset to 0 and the loop re-examines the same element.
            cursor.levels[cursor.elementLevel].elementState = 0;
            break;

        case 0:
            // Once state 0 is reached, only the end of children returns 0; any other element is
            // sent to invalidElement and the loop continues with the element it returns.
            if(element != ElementInfo.NOELEMENT)
                element = cursor.invalidElement(element, 16619, 16620, 16621);
            else
                i = 0;
            break;

        case 1:
            // State 1 records recovery values and then falls into state 2's dispatch.
            level.recoveryState = 2;
            level.recoveryIndex = 0;
            // fall through

        case 2:
            // The child's kind chooses the next state. For example, kind 2068 gives state 5, which
            // sets up the child with transform.oleChartTargetElement; a kind outside 2066 to 2070
            // gives state 0, where the element goes to invalidElement.
            level.elementState = elementToState(cursor, element);
            break;

        case 3:
            // Reaching the end in a choice state logs a warning when a logger exists and flags
            // invalid XML when a scrub context exists; state 0 then ends the loop with 0.
            if(element == ElementInfo.NOELEMENT)
            {
                if(cursor.hasLogger())
                    cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                if(cursor.hasScrubContext())
                    cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                break;
            }
            // A different kind goes to invalidElement while the state stays 3, so the element it
            // returns is checked against 2066 again.
            if(element.elementKind != 2066)
            {
                element = cursor.invalidElement(element, 16619, 16620, 16621);
                break;
            }
            // A matching kind that is not qualified is also treated as invalid.
            if(element.qualified)
            {
                // The state is reset before setup, so after this one child only the end of
                // children is accepted.
                level.elementState = 0;
                i = cursor.setupElement(2066, transform.background);
            } else
            {
                element = cursor.invalidElement(element, 16619, 16620, 16621);
            }
            break;

        case 4:
            if(element == ElementInfo.NOELEMENT)
            {
                if(cursor.hasLogger())
                    cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                if(cursor.hasScrubContext())
                    cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                break;
            }
            if(element.elementKind != 2067)
            {
                element = cursor.invalidElement(element, 16619, 16620, 16621);
                break;
            }
            if(element.qualified)
            {
                level.elementState = 0;
                // Each choice state pairs one kind with one transform field: 2067 with subShapeId
                // here, 2068 with oleChartTargetElement, and 2069 with textTargetElement.
                i = cursor.setupElement(2067, transform.subShapeId);
            } else
            {
                element = cursor.invalidElement(element, 16619, 16620, 16621);
            }
            break;

        case 5:
            if(element == ElementInfo.NOELEMENT)
            {
                if(cursor.hasLogger())
                    cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                if(cursor.hasScrubContext())
                    cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                break;
            }
            if(element.elementKind != 2068)
            {
                element = cursor.invalidElement(element, 16619, 16620, 16621);
                break;
            }
            if(element.qualified)
            {
                level.elementState = 0;
                i = cursor.setupElement(2068, transform.oleChartTargetElement);
            } else
            {
                element = cursor.invalidElement(element, 16619, 16620, 16621);
            }
            break;

        case 6:
            if(element == ElementInfo.NOELEMENT)
            {
                if(cursor.hasLogger())
                    cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                if(cursor.hasScrubContext())
                    cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                break;
            }
            if(element.elementKind != 2069)
            {
                element = cursor.invalidElement(element, 16619, 16620, 16621);
                break;
            }
            if(element.qualified)
            {
                level.elementState = 0;
                i = cursor.setupElement(2069, transform.textTargetElement);
            } else
            {
                element = cursor.invalidElement(element, 16619, 16620, 16621);
            }
            break;

        case 7:
            if(element == ElementInfo.NOELEMENT)
            {
                if(cursor.hasLogger())
                    cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                if(cursor.hasScrubContext())
                    cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                break;
            }
            if(element.elementKind != 2070)
            {
                element = cursor.invalidElement(element, 16619, 16620, 16621);
                break;
            }
            if(element.qualified)
            {
                level.elementState = 0;
                // The type is looked up by getForeignType from the DrawingML main namespace under
                // the name CT_AnimationElementChoice on first use. It is cached on the shared
                // transform, so later calls skip the lookup.
                if(transform.animationElementChoiceType == null)
                    transform.animationElementChoiceType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_AnimationElementChoice");
                i = cursor.setupElement(2070, transform.animationElementChoiceType);
            } else
            {
                element = cursor.invalidElement(element, 16619, 16620, 16621);
            }
            break;
        }
        return i;
    }

    private int elementToState(XmlCursor cursor, ElementInfo element)
        throws IOException
    {
        // Maps each choice kind to its state: 2066 to 3, 2067 to 4, 2068 to 5, 2069 to 6 and 2070
        // to 7.
        switch(element.elementKind)
        {
        case 2066: 
            return 3;

        case 2067: 
            return 4;

        case 2068: 
            return 5;

        case 2069: 
            return 6;

        case 2070: 
            return 7;
        }
        // Any other kind maps to state 0, which treats the element as invalid unless it is the end
        // of children.
        return 0;
    }

    public boolean initialized;
    /**
     * Holds the last spid value read; it is written back by writeSpidAttribute as an empty value
     * when null.
     */
    public String spidValue;
    public XmlCursor reader;
    /**
     * Supplies the child types for the choice states and caches the animation choice type once it
     * has been looked up.
     */
    final MsooxPresentationTransform transform;
    private boolean bound;
    public boolean modified;
}
