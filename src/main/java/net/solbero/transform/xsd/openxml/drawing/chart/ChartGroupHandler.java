/*
 * Reads the child elements of one chart element for an XmlCursor, in a fixed order of seven
 * optional kinds, each set up with its own type from the parent transform. sendEvent saves the
 * cursor in reader; unbind and resolveRef use that saved cursor later, so they depend on sendEvent
 * having run. moveNextChild stores its position in the level's elementState between calls, and
 * this is what enforces the order: a child that appears after a later kind has already been
 * accepted ends up at invalidElement. write and unbind both end in prepareElement, which marks the
 * element modified and clears its attributes.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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

/** Cursor state that reads the children of a chart element in schema order. */
public final class ChartGroupHandler
    implements Cloneable,
               CursorState
{
    /**
     * Passed to readElementWithMC, and supplies the type for each accepted child: rotXType,
     * hPercentType, rotYType, depthPercentType, booleanType, perspectiveType and
     * extensionListType, in that order. It is null when the no-argument constructor is used.
     */
    final DrawingChartTransform parentTransform;
    /**
     * Gates unbind; readData and unbind both clear it.
     */
    public boolean pending;
    /**
     * Returned unchanged by isModified.
     */
    public boolean modified;
    private boolean closed = false;

    public ChartGroupHandler(DrawingChartTransform parent)
    {
        super();
        parentTransform = parent;
    }

    /**
     * With parentTransform null, moveNextChild would throw when it dereferences it, so this
     * instance is for uses that never read children.
     */
    @SuppressWarnings("unused")
    public ChartGroupHandler()
    {
        super();
        parentTransform = null;
    }


    /**
     * Reads nothing from the cursor; clearing pending turns a later unbind into a no-op.
     */
    @Override
    public final void readData(XmlCursor x) throws IOException
    {
        pending = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    /**
     * Returns at once unless pending is set. Otherwise it protects the buffer of the current
     * element on the cursor saved by sendEvent, then passes the cursor and that element to
     * prepareElement.
     */
    @Override
    public final void unbind() throws IOException
    {
        if (!pending)
            return;

        // Cleared first, so a repeated unbind returns at once.
        pending = false;
        XmlCursor cursor = reader;
        ElementInfo oldElement = cursor.levels[cursor.elementLevel].element;
        ElementInfo newElement = oldElement;
        cursor.protectBuffer(oldElement.buf);
        prepareElement(cursor, newElement, oldElement);
    }

    /**
     * Clears elem, records localName at offset 0 with elementLength taken from the buffer, and
     * sets the namespace to xns.
     */
    @Override
    public final void write(TransformLookup parent, NamespaceResolver resolver,
                      XmlNamespace xns, String localName, ElementInfo elem)
        throws IOException
    {
        elem.reset();
        elem.elementOffset = 0;
        elem.buf.append(localName);
        elem.elementLength = elem.buf.length();
        elem.elementNamespace = xns;
        // A reference comparison. For a namespace other than the element's default, the resolver's
        // prefix is appended after the name: from an empty buffer, a three-character name with a
        // one-character prefix gives prefixOffset 3 and prefixLength 1.
        if (elem.elementNamespace == elem.defaultNamespace)
        {
            elem.prefixLength = 0;
        }
        else
        {
            String prefix = elem.mapNamespace(elem.elementNamespace, resolver);
            elem.prefixOffset = elem.buf.length();
            elem.buf.append(prefix);
            elem.prefixLength = elem.buf.length() - elem.prefixOffset;
        }
        // Runs last, so the rebuilt element leaves with modified true and no attributes.
        prepareElement(parent, resolver, elem);
    }

    /**
     * Sets modified on elem and sets attributeCount to 0, which discards any attributes it held.
     */
    public final void prepareElement(TransformLookup parent, NamespaceResolver resolver, ElementInfo elem)
        throws IOException
    {
        elem.modified = true;
        Object cursor = null;
        elem.attributeCount = 0;

    }

    /**
     * Object.clone copies every field, then reader is cleared so that the copy uses only the
     * cursor its own sendEvent provides. Implementing Cloneable makes the catch unreachable.
     */
    @Override
    public final Object clone()
    {
        try
        {
            ChartGroupHandler clone = (ChartGroupHandler) super.clone();
            clone.reader = null;
            return clone;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor x) throws IOException
    {
    }

    /**
     * Set by sendEvent; remains null in new instances and clones until then.
     */
    public XmlCursor reader;

    /**
     * Stores x first, because unbind and resolveRef read reader later. It then reports the start
     * of the current level's element.
     */
    @Override
    public final void sendEvent(XmlCursor x) throws IOException
    {
        reader = x;

        ParseState ps = x.levels[x.elementLevel];
        ElementEventListener eventHandler = x.getEventHandler(XmlNamespace.openxml_drawing_chart);
        // A registered chart listener must be a ChartEventHandler, or the cast throws
        // ClassCastException; it is also stored on the level's namespaceHandler. With no chart
        // listener, the cursor's generic eventHandler gets startElement instead.
        if (eventHandler != null)
        {
            ((ChartEventHandler) eventHandler).handle(ps.elementId, ps.element, this);
            ps.namespaceHandler = eventHandler;
        }
        else
        {
            x.eventHandler.startElement(ps.element);
        }
    }

    /**
     * Reports the end of the element the same way, looking the listener up again rather than using
     * namespaceHandler.
     */
    @Override
    public final void sendEndEvent(XmlCursor x) throws IOException
    {
        ParseState ps = x.levels[x.elementLevel];
        ElementEventListener eventHandler = x.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (eventHandler != null)
        {
            ((ChartEventHandler) eventHandler).endChartGroupHandler(ps.elementId, ps.element);
        }
        else
        {
            x.eventHandler.endElement(ps.element);
        }
    }


    /**
     * Does not use its arguments: it makes the cursor from the last sendEvent active and always
     * returns false, so reader must have been set.
     */
    @Override
    public boolean resolveRef(XmlCursor cursor, int stateIndex, StreamState ss)
        throws IOException
    {
        XmlCursor cursor1 = reader;
        boolean flag = false;
        reader = cursor1;
        cursor1.makeActive();
        return flag;
    }

    /**
     * Advances to the next allowed child and returns setupElement's result for it. It returns 0 if
     * the parent element is empty, if readElementWithMC returns null, or if the end of children is
     * reached in state 0.
     */
    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException
    {
        ParseState level = cursor.levels[cursor.elementLevel];
        // Checks the level one above, so this requires elementLevel of at least 1.
        if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        ElementInfo element = cursor.readElementWithMC(parentTransform, false, 0x2087, 0x2088, 0x2089);
        if(element == null)
            return 0;
        level.inPreorder = false;
        // Stays below zero until a child is set up or the end is accepted, and the loop repeats
        // until then.
        int i = -1;
        do
        {
            if(i >= 0)
                break;
            switch(level.elementState)
            {
            // A state outside 0 through 9 is reset to 0 and the same element is tested again.
            default:
                cursor.levels[cursor.elementLevel].elementState = 0;
                break;

            // Only NOELEMENT ends the children here. Anything else is replaced by invalidElement's
            // result and tested again in state 0.
            case 0:
                if(element == ElementInfo.NOELEMENT)
                {
                    i = 0;
                } else
                {
                    element = cursor.invalidElement(element, 0x2087, 0x2088, 0x2089);
                }
                break;

            // Sets recovery state 2 and index 0, then continues into the test shared by states 2
            // and 3.
            case 1:
                level.recoveryState = 2;
                level.recoveryIndex = 0;
                // fall through

            case 2:
            case 3:
                // States 2 and 4 through 9 each expect one kind. A different kind restores
                // elementIndex from saveCount2 and moves on without consuming the element, so
                // every child is optional. For example, if the first child read in state 2 has
                // kind 0x7fc, states 2, 4 and 5 each step past; state 6 then matches, sets state 7
                // and returns setupElement(0x7fc, depthPercentType). A later 0x7fa then fails
                // states 7, 8 and 9, drops to state 0 and goes to invalidElement.
                if(element.elementKind != 0x7f9)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 4;
                } else
                if(element == ElementInfo.NOELEMENT)
                {
                    // If a logger is present, logs a warning with the element's full path, marks
                    // the scrub context as holding invalid XML when one exists, and restarts at
                    // state 0.
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else
                if(element.elementKind != 0x7f9)
                {
                    element = cursor.invalidElement(element, 0x2087, 0x2088, 0x2089);
                } else
                if(!element.qualified)
                {
                    // An unqualified element of the right kind is treated as invalid.
                    element = cursor.invalidElement(element, 0x2087, 0x2088, 0x2089);
                } else
                {
                    // Setting the next state before setupElement means the next call starts past
                    // this child.
                    level.elementState = 4;
                    i = cursor.setupElement(0x7f9, parentTransform.rotXType);
                }
                break;

            case 4:
                if(element.elementKind != 0x7fa)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 5;
                } else
                if(element == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else
                if(element.elementKind != 0x7fa)
                {
                    element = cursor.invalidElement(element, 0x2087, 0x2088, 0x2089);
                } else
                if(!element.qualified)
                {
                    element = cursor.invalidElement(element, 0x2087, 0x2088, 0x2089);
                } else
                {
                    level.elementState = 5;
                    i = cursor.setupElement(0x7fa, parentTransform.hPercentType);
                }
                break;

            case 5:
                if(element.elementKind != 0x7fb)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 6;
                } else
                if(element == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else
                if(element.elementKind != 0x7fb)
                {
                    element = cursor.invalidElement(element, 0x2087, 0x2088, 0x2089);
                } else
                if(!element.qualified)
                {
                    element = cursor.invalidElement(element, 0x2087, 0x2088, 0x2089);
                } else
                {
                    level.elementState = 6;
                    i = cursor.setupElement(0x7fb, parentTransform.rotYType);
                }
                break;

            case 6:
                if(element.elementKind != 0x7fc)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 7;
                } else
                if(element == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else
                if(element.elementKind != 0x7fc)
                {
                    element = cursor.invalidElement(element, 0x2087, 0x2088, 0x2089);
                } else
                if(!element.qualified)
                {
                    element = cursor.invalidElement(element, 0x2087, 0x2088, 0x2089);
                } else
                {
                    level.elementState = 7;
                    i = cursor.setupElement(0x7fc, parentTransform.depthPercentType);
                }
                break;

            case 7:
                if(element.elementKind != 0x7fd)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 8;
                } else
                if(element == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else
                if(element.elementKind != 0x7fd)
                {
                    element = cursor.invalidElement(element, 0x2087, 0x2088, 0x2089);
                } else
                if(!element.qualified)
                {
                    element = cursor.invalidElement(element, 0x2087, 0x2088, 0x2089);
                } else
                {
                    level.elementState = 8;
                    i = cursor.setupElement(0x7fd, parentTransform.booleanType);
                }
                break;

            case 8:
                if(element.elementKind != 0x7fe)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 9;
                } else
                if(element == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else
                if(element.elementKind != 0x7fe)
                {
                    element = cursor.invalidElement(element, 0x2087, 0x2088, 0x2089);
                } else
                if(!element.qualified)
                {
                    element = cursor.invalidElement(element, 0x2087, 0x2088, 0x2089);
                } else
                {
                    level.elementState = 9;
                    i = cursor.setupElement(0x7fe, parentTransform.perspectiveType);
                }
                break;

            case 9:
                // The final kind: a mismatch goes to state 0, where only the end of children
                // passes.
                if(element.elementKind != 0x7da)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 0;
                } else
                if(element == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else
                if(element.elementKind != 0x7da)
                {
                    element = cursor.invalidElement(element, 0x2087, 0x2088, 0x2089);
                } else
                if(!element.qualified)
                {
                    element = cursor.invalidElement(element, 0x2087, 0x2088, 0x2089);
                } else
                {
                    // Once this child is accepted, only the end of children is valid after it.
                    level.elementState = 0;
                    i = cursor.setupElement(0x7da, parentTransform.extensionListType);
                }
                break;
            }
        } while(true);
        return i;
    }
}
