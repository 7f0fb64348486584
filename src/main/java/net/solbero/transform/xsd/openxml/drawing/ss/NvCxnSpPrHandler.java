/*
 * Handles the non-visual connector properties element in the drawing spreadsheet namespace. It
 * writes no attributes and must contain exactly two children in a fixed order. moveNextChild steps
 * through parseState.elementState: states 1 to 3 expect element kind 2005, state 4 expects kind
 * 2015, and state 0 expects the element to end. The type for each accepted child is looked up once
 * by name in the DrawingML main namespace, cached on transform and passed to cursor.setupElement.
 * sendEvent stores the cursor that unbind and resolveRef later use, and it sends start and end
 * events to a DrawingSsHandler listener when one is registered.
 */
package net.solbero.transform.xsd.openxml.drawing.ss;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class NvCxnSpPrHandler implements Cloneable, net.solbero.core.xml.CursorState
{
    /**
     * Set by sendEvent; unbind and resolveRef dereference it, so they need an earlier sendEvent.
     */
    public XmlCursor context;
    /**
     * unbind does its work only while this is true; readData and unbind both clear it.
     */
    public boolean started;
    public boolean modified;

    public NvCxnSpPrHandler(DrawingSsTransform transform)
    {
        this.transform = transform;
    }

    public NvCxnSpPrHandler()
    {
        this(null);
    }

    @Override
    public final void readData(XmlCursor cursor) throws IOException
    {
        // The element has no attributes or text to read, so readData only resets started for the
        // new element.
        started = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final void unbind() throws IOException
    {
        if(!started)
            return;
        started = false;
        XmlCursor cursor = context;
        ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
        ElementInfo sourceInfo = cursor.levels[cursor.elementLevel].element;
        // The current element's buffer is protected on the cursor before its attributes are
        // rewritten in place.
        cursor.protectBuffer(elementInfo.buf);
        writeAttributes(cursor, sourceInfo, elementInfo);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver namespaceMap, XmlNamespace elementNS, String localName, ElementInfo node)
        throws IOException
    {
        // The local name is placed at the start of the cleared buffer; a prefix is appended after
        // it only when the namespace differs from the default.
        node.reset();
        node.elementOffset = 0;
        node.buf.append(localName);
        node.elementLength = node.buf.length();
        node.elementNamespace = elementNS;
        if(node.elementNamespace == node.defaultNamespace)
        {
            node.prefixLength = 0;
        } else
        {
            String prefix = node.mapNamespace(node.elementNamespace, namespaceMap);
            node.prefixOffset = node.buf.length();
            node.buf.append(prefix);
            node.prefixLength = node.buf.length() - node.prefixOffset;
        }
        writeAttributes(lookup, namespaceMap, node);
    }

    public final void writeAttributes(TransformLookup lookup, NamespaceResolver namespaceMap, ElementInfo node)
        throws IOException
    {
        // Marks the node modified and clears its attribute list; this element has no attributes to
        // emit.
        node.modified = true;
        StringBuffer buf = null;
        node.attributeCount = 0;
    }

    @Override
    public final Object clone()
    {
        try
        {
            // Shallow copy: the transform reference and flags are carried over, and context is
            // cleared so the copy is bound to a cursor only by its own sendEvent.
            NvCxnSpPrHandler copy = (NvCxnSpPrHandler)super.clone();
            copy.context = null;
            return copy;
        }
        catch(CloneNotSupportedException cnse)
        {
            // Object.clone throws this only for classes that do not implement Cloneable, and this
            // class does.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor cursor) throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException
    {
        context = cursor;
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_ss);
        if(listener != null)
        {
            DrawingSsHandler childListener = (DrawingSsHandler)listener;
            childListener.startChild(parseState.elementId, parseState.element, this);
            // Set only on the listener path; with no listener, namespaceHandler keeps whatever
            // value it had.
            parseState.namespaceHandler = listener;
        } else
        {
            cursor.eventHandler.startElement(parseState.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException
    {
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_ss);
        if(listener != null)
        {
            DrawingSsHandler childListener = (DrawingSsHandler)listener;
            childListener.endChild5(parseState.elementId, parseState.element);
        } else
        {
            cursor.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int id, StreamState streamState) throws IOException
    {
        // Makes the stored cursor active again and reports that nothing was found; id and
        // streamState are not used.
        XmlCursor previous = context;
        boolean found = false;
        context = previous;
        context.makeActive();
        return found;
    }

    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException
    {
        int nextState = -1;
        ParseState parseState = cursor.levels[cursor.elementLevel];
        // A self-closing parent has no children, so the state machine is skipped and 0 is
        // returned.
        if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
        {
            return 0;
        }
        // The result is the next child, ElementInfo.NOELEMENT when the element ends, or null,
        // which stops processing and returns 0.
        ElementInfo elementInfo = cursor.readElementWithMC(transform, false, 12049, 12050, 12051);
        if(elementInfo == null)
        {
            return 0;
        }
        parseState.inPreorder = false;
        // Loops until a state sets nextState to 0 or more. A rejected element goes to
        // invalidElement, and whatever that returns is checked against the same state. For
        // example, an unexpected child in state 4 is passed to invalidElement; if that returns the
        // 2015 child, the next pass accepts it.
        do
        {
            if(nextState >= 0)
            {
                break;
            }
            switch(parseState.elementState)
            {
            case 0:
                // In the final state only the element's end is valid, so any further child is
                // rejected and the end returns 0.
                if(elementInfo != ElementInfo.NOELEMENT)
                {
                    elementInfo = cursor.invalidElement(elementInfo, 12049, 12050, 12051);
                    nextState = -1;
                    break;
                }
                nextState = 0;
                break;

            case 1:
                // State 1 also sets the recovery fields to 2 and 0 and then makes the same check
                // as states 2 and 3.
                parseState.recoveryState = 2;
                parseState.recoveryIndex = 0;
                // fall through

            case 2:
            case 3:
                // expecting the non-visual drawing properties (2005) first
                if(elementInfo == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                    nextState = -1;
                    break;
                }
                if(elementInfo.elementKind != 2005)
                {
                    elementInfo = cursor.invalidElement(elementInfo, 12049, 12050, 12051);
                    nextState = -1;
                    break;
                }
                // The kind and the qualified flag must both match; an unqualified element of the
                // right kind is rejected the same way as a wrong one.
                if(!elementInfo.qualified)
                {
                    elementInfo = cursor.invalidElement(elementInfo, 12049, 12050, 12051);
                    nextState = -1;
                    break;
                }
                // The state advances before setupElement, so the next moveNextChild call expects
                // the second child.
                parseState.elementState = 4;
                // The foreign type is resolved on first use and cached on transform, so later
                // elements that share that transform skip the lookup.
                if(transform.nonVisualDrawingPropsType == null)
                    transform.nonVisualDrawingPropsType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NonVisualDrawingProps");
                nextState = cursor.setupElement(2005, transform.nonVisualDrawingPropsType);
                break;

            case 4:
                // then the non-visual connector properties (2015)
                if(elementInfo == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                    nextState = -1;
                    break;
                }
                if(elementInfo.elementKind != 2015)
                {
                    elementInfo = cursor.invalidElement(elementInfo, 12049, 12050, 12051);
                    nextState = -1;
                    break;
                }
                if(!elementInfo.qualified)
                {
                    elementInfo = cursor.invalidElement(elementInfo, 12049, 12050, 12051);
                    nextState = -1;
                    break;
                }
                // After the second child the state returns to 0, so a third child is rejected.
                parseState.elementState = 0;
                if(transform.nonVisualConnectorPropsType == null)
                    transform.nonVisualConnectorPropsType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NonVisualConnectorProperties");
                nextState = cursor.setupElement(2015, transform.nonVisualConnectorPropsType);
                break;

            default:
                // An unknown state is reset to 0, and the loop runs again treating the current
                // element as in state 0.
                cursor.levels[cursor.elementLevel].elementState = 0;
                nextState = -1;
                break;
            }
        } while(true);
        // Returns setupElement's result for an accepted child, or 0 once the element has ended.
        return nextState;
    }

    private boolean pendingFlag = false;
    final DrawingSsTransform transform;
}
