package net.solbero.transform.xsd.ms2008.drawing.diagram;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Element handler for the non-visual group properties. It carries no attributes of its own, and
 * its children are validated in a fixed order.
 */
public final class NonVisualGroupHandler
    implements Cloneable, CursorState
{
    public NonVisualGroupHandler(MS2008DrawingDiagramTransform param1)
    {
        bound = false;
        transform = param1;
    }

    @Override
    public final void readData(XmlCursor xmlcursor)
        throws IOException
    {
        active = false;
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
        if (!active)
        {
            return;
        }
        active = false;
        XmlCursor xmlcursor = reader;
        ElementInfo elementinfo = xmlcursor.levels[xmlcursor.elementLevel].element;
        ElementInfo resolver = xmlcursor.levels[xmlcursor.elementLevel].element;
        // The buffer is protected before writeAttributes changes the element.
        xmlcursor.protectBuffer(elementinfo.buf);
        writeAttributes(xmlcursor, resolver, elementinfo);
    }

    @Override
    public final void write(TransformLookup transformlookup, NamespaceResolver namespaceresolver, XmlNamespace xmlnamespace, String s, ElementInfo elementinfo)
        throws IOException
    {
        elementinfo.reset();
        elementinfo.elementOffset = 0;
        elementinfo.buf.append(s);
        elementinfo.elementLength = elementinfo.buf.length();
        elementinfo.elementNamespace = xmlnamespace;
        if (elementinfo.elementNamespace == elementinfo.defaultNamespace)
        {
            elementinfo.prefixLength = 0;
        } else
        {
            String prefix = elementinfo.mapNamespace(elementinfo.elementNamespace, namespaceresolver);
            elementinfo.prefixOffset = elementinfo.buf.length();
            elementinfo.buf.append(prefix);
            elementinfo.prefixLength = elementinfo.buf.length() - elementinfo.prefixOffset;
        }
        writeAttributes(transformlookup, namespaceresolver, elementinfo);
    }

    public final void writeAttributes(TransformLookup transformlookup, NamespaceResolver namespaceresolver, ElementInfo elementinfo)
        throws IOException
    {
        // No attributes are kept, so writing always leaves the element marked modified with an
        // attribute count of 0.
        elementinfo.modified = true;
        elementinfo.attributeCount = 0;
        net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo = null;
    }

    @Override
    public final Object clone()
    {
        try
        {
            NonVisualGroupHandler nonvisualgrouphandler = (NonVisualGroupHandler)super.clone();
            nonvisualgrouphandler.reader = null;
            return nonvisualgrouphandler;
        }
        catch (CloneNotSupportedException clonenotsupportedexception)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor xmlcursor)
        throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor xmlcursor)
        throws IOException
    {
        reader = xmlcursor;
        ParseState parsestate = xmlcursor.levels[xmlcursor.elementLevel];
        ElementEventListener elementeventlistener = xmlcursor.getEventHandler(XmlNamespace.ms_2008_drawing_diagram);
        if (elementeventlistener != null)
        {
            ((DrawingEventHandler)elementeventlistener).startGroupShapeNonVisual(parsestate.elementId, parsestate.element, this);
            parsestate.namespaceHandler = elementeventlistener;
        } else
        {
            xmlcursor.eventHandler.startElement(parsestate.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor xmlcursor)
        throws IOException
    {
        ParseState parsestate = xmlcursor.levels[xmlcursor.elementLevel];
        ElementEventListener elementeventlistener = xmlcursor.getEventHandler(XmlNamespace.ms_2008_drawing_diagram);
        if (elementeventlistener != null)
        {
            ((DrawingEventHandler)elementeventlistener).endGroupShapeNonVisual(parsestate.elementId, parsestate.element);
        } else
        {
            xmlcursor.eventHandler.endElement(parsestate.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor xmlcursor, int i, StreamState streamstate)
        throws IOException
    {
        reader = reader;
        reader.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor xmlcursor)
        throws IOException
    {
        int i = -1;
        ParseState parsestate = xmlcursor.levels[xmlcursor.elementLevel];
        // An element that was written empty has no children to read.
        if (xmlcursor.levels[xmlcursor.elementLevel - 1].element.elementEmpty)
        {
            return 0;
        }
        // Kinds 4020 to 4022 are passed on each read so that markup-compatibility wrappers are
        // handled around the children.
        ElementInfo elementinfo = xmlcursor.readElementWithMC(transform, false, 4020, 4021, 4022);
        if (elementinfo == null)
        {
            return 0;
        }
        parsestate.inPreorder = false;
        // State 0 expects the end of content, states 1 to 3 the non-visual
        // drawing properties (2001) and state 4 the non-visual group properties (2010).
        while (i < 0)
        {
            switch (parsestate.elementState)
            {
            case 0: // '\0'
                // Once the content is complete, any further element is reported as invalid, and
                // the next element returned is checked again.
                if (elementinfo != ElementInfo.NOELEMENT)
                {
                    elementinfo = xmlcursor.invalidElement(elementinfo, 4020, 4021, 4022);
                    continue;
                }
                i = 0;
                continue;

            case 1: // '\001'
                // Recovery for a bad first child restarts at state 2.
                parsestate.recoveryState = 2;
                parsestate.recoveryIndex = 0;
                break;

            case 2: // '\002'
            case 3: // '\003'
                break;

            case 4: // '\004'
                // Content that ends before the group properties is logged and flagged as invalid
                // XML, and then treated as finished.
                if (elementinfo == ElementInfo.NOELEMENT)
                {
                    if (xmlcursor.hasLogger())
                    {
                        xmlcursor.getLogger().logWarning("The element '" + xmlcursor.getFullPath() + "' ended invalidly");
                    }
                    if (xmlcursor.hasScrubContext())
                    {
                        xmlcursor.getScrubContext().hasInvalidXML = true;
                    }
                    parsestate.elementState = 0;
                    continue;
                }
                // The child must be kind 2010 and namespace-qualified. Otherwise it is passed to
                // invalidElement and the loop checks whatever element comes back.
                if (elementinfo.elementKind != 2010)
                {
                    elementinfo = xmlcursor.invalidElement(elementinfo, 4020, 4021, 4022);
                    continue;
                }
                if (!elementinfo.qualified)
                {
                    elementinfo = xmlcursor.invalidElement(elementinfo, 4020, 4021, 4022);
                    continue;
                }
                parsestate.elementState = 0;
                // The foreign type is looked up once and cached on the shared transform, so later
                // elements reuse it.
                if (transform.dataModelExtType == null)
                {
                    transform.dataModelExtType = xmlcursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NonVisualGroupDrawingShapeProps");
                }
                i = xmlcursor.setupElement(2010, transform.dataModelExtType);
                continue;

            default:
                // An unknown state is forced to 0, so the next pass handles the element as
                // trailing content.
                xmlcursor.levels[xmlcursor.elementLevel].elementState = 0;
                continue;
            }
            // States 1 to 3 reach here and expect kind 2001. Any other element is rejected, and an
            // early end is logged and finishes the content.
            if (elementinfo == ElementInfo.NOELEMENT)
            {
                if (xmlcursor.hasLogger())
                {
                    xmlcursor.getLogger().logWarning("The element '" + xmlcursor.getFullPath() + "' ended invalidly");
                }
                if (xmlcursor.hasScrubContext())
                {
                    xmlcursor.getScrubContext().hasInvalidXML = true;
                }
                parsestate.elementState = 0;
                continue;
            }
            if (elementinfo.elementKind != 2001)
            {
                elementinfo = xmlcursor.invalidElement(elementinfo, 4020, 4021, 4022);
                continue;
            }
            if (!elementinfo.qualified)
            {
                elementinfo = xmlcursor.invalidElement(elementinfo, 4020, 4021, 4022);
                continue;
            }
            // After the drawing properties, the group properties are expected next.
            parsestate.elementState = 4;
            if (transform.spPrType == null)
            {
                transform.spPrType = xmlcursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NonVisualDrawingProps");
            }
            i = xmlcursor.setupElement(2001, transform.spPrType);
        }
        return i;
    }

    public NonVisualGroupHandler()
    {
        bound = false;
        transform = null;
    }

    final MS2008DrawingDiagramTransform transform;
    public boolean active;
    private boolean bound;
    public boolean modified;
    public XmlCursor reader;
}
