/*
 * Validates and reports one element in the chartdr drawing namespace whose content must be exactly
 * two children in order: a kind-2001 child typed CT_NonVisualDrawingProps, then a kind-2011 child
 * typed CT_NonVisualConnectorProperties. sendEvent saves the cursor in context and announces the
 * start. moveNextChild is then called once per child and walks level.elementState through that
 * sequence, and sendEndEvent announces the end. Foreign types are resolved once and cached on the
 * shared transform. write rebuilds the element's name and prefix in an ElementInfo buffer, and
 * this handler adds no attributes.
 */
package net.solbero.transform.xsd.openxml.drawing.chartdr;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class NonVisualConnectorHandler
    implements Cloneable,
               CursorState
{
    /**
     * Owner of the cached foreign types that moveNextChild reads and fills; null only when built
     * by the no-argument constructor.
     */
    final DrawingChartDrTransform transform;
    /**
     * When true, the next unbind applies attributes to the current element; readData and unbind
     * both clear it.
     */
    public boolean pending;
    public boolean modified;
    
    public NonVisualConnectorHandler(DrawingChartDrTransform transform)
    {
        this.transform = transform; 
    }
    
    public NonVisualConnectorHandler()
    { transform = null; }
    
    /**
     * Reads nothing from the cursor; its only effect is to cancel pending unbind work.
     */
    @Override
    public final void readData( XmlCursor cursor) throws IOException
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
        // Works at most once per setting of pending: the flag is cleared before the work, so a
        // repeat call returns at once.
        if (!pending)
            return;
        pending = false;
        XmlCursor cursor = this.context;
        ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
        ElementInfo vInfo = cursor.levels[cursor.elementLevel].element;
        // Calls protectBuffer on the current element's buffer before attributes are applied to
        // that element.
        cursor.protectBuffer(elementInfo.buf);
        applyAttributes(cursor, vInfo, elementInfo);
    }
    
    /**
     * Element name first, prefix after it, both in info.buf, so offsets and lengths index into one
     * shared buffer.
     */
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver namespaceResolver, XmlNamespace tagNs, String tagName, ElementInfo info) throws IOException
    {
        // reset drops any earlier content, which is why the tag name can go at offset 0.
        info.reset();
        info.elementOffset = 0;
        info.buf.append(tagName);
        info.elementLength = info.buf.length();
        info.elementNamespace = tagNs;
        // Identity comparison: an element in the default namespace gets no prefix. Example: tag
        // "abc" with mapped prefix "x" gives elementLength 3, prefixOffset 3, prefixLength 1.
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        } else {
            String prefix = info.mapNamespace(info.elementNamespace, namespaceResolver);
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        applyAttributes(lookup, namespaceResolver, info);
    }
    
    /**
     * Marks the element changed and empties its attribute list; nothing is added back, so the
     * written element always ends with attributeCount 0.
     */
    public final void applyAttributes( TransformLookup lookup, NamespaceResolver namespaceResolver, ElementInfo info) throws IOException
    {
        info.modified = true;
        StringBuffer buf = null;
        info.attributeCount = 0;
    }
    
    /**
     * Shallow copy that shares transform and the flags but drops context, so the copy needs its
     * own sendEvent before unbind or resolveRef use a cursor.
     */
    @Override
    public final Object clone()
    {
        try {
            NonVisualConnectorHandler n = (NonVisualConnectorHandler) super.clone();
            n.context = null;
            return n;
        } catch (CloneNotSupportedException e) {
            // Not reached in practice, since the class implements Cloneable and Object.clone then
            // succeeds.
            throw new Error("Can't happen???");
        }
    }
    
    @Override
    public void setVariables( XmlCursor cursor) throws IOException
    {
    }

    @Override
    public final void sendEvent( XmlCursor cursor) throws IOException
    {
        // Saved for unbind and resolveRef, which take no cursor of their own.
        context = cursor;
        ParseState parseState = cursor.levels[cursor.elementLevel]; 
        // A listener registered for the chartdr namespace gets the typed start callback along with
        // this handler.
        ElementEventListener namespaceRef = cursor.getEventHandler(XmlNamespace.openxml_drawing_chartdr);
        if (namespaceRef != null) {
            ((DrawingEventAdapter)namespaceRef).startNonVisualConnector(parseState.elementId, parseState.element, this);
            // Recorded on the parse state so this level is tied to the namespace listener.
            parseState.namespaceHandler = namespaceRef;
        } else {
            // Without a namespace listener the cursor's generic handler receives a plain start.
            cursor.eventHandler.startElement(parseState.element); 
        }
    }
    
    @Override
    public final void sendEndEvent( XmlCursor cursor) throws IOException
    {
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementEventListener namespaceRef = cursor.getEventHandler(XmlNamespace.openxml_drawing_chartdr);
        // Mirrors sendEvent: a typed end callback when a chartdr listener exists, otherwise a
        // generic endElement.
        if (namespaceRef != null) {
            ((DrawingEventAdapter)namespaceRef).endNonVisualConnector(parseState.elementId, parseState.element);
        } else {
            cursor.eventHandler.endElement(parseState.element); 
        }
    }
    
    @Override
    public boolean resolveRef( XmlCursor  cursor, int i, StreamState streamState) throws IOException
    {
        context = context;
        cursor = context;
        // Activates the cursor saved by sendEvent rather than the argument; the result is always
        // false.
        cursor.makeActive();
        return false;
    }

    /**
     * Returns 0 when the content ends or the parent is empty, otherwise the value from
     * setupElement for the accepted child. i starts at -1 and the loop repeats until a branch sets
     * it to zero or more. A rejected element is replaced by invalidElement and examined again in
     * the same state.
     */
    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException
    {
        int i = -1;
        ParseState level = cursor.levels[cursor.elementLevel];
        // An empty parent element has no children to read.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        ElementInfo element = cursor.readElementWithMC(transform, false, new int[] {
            8035, 8036, 8037
        }
        );
        // A null read also ends the content with 0.
        if (element == null)
            return 0;
        // Cleared before the switch, whichever state handles the element.
        level.inPreorder = false;
        do {
            if (i >= 0)
                break;

            // States: 0 accepts only the end, 1 to 3 expect the first child, 4 the second; any
            // other value is reset to 0 and the element re-examined.
            switch (level.elementState) {
            case 0:
                if (element == ElementInfo.NOELEMENT)
                    i = 0;
                else
                    element = cursor.invalidElement(element, new int[] {
                        8035, 8036, 8037
                    }
                    );
                break;

            default:
                cursor.levels[cursor.elementLevel].elementState = 0;
                break;

            // Entering at state 1 resets the recovery bookkeeping, then the element is handled
            // just as in states 2 and 3.
            case 1:
                level.recoveryState = 2;
                level.recoveryIndex = 0;
                //$FALL-THROUGH$

            case 2:
            case 3:
                // Content ending before the required child is logged and flagged on the scrub
                // context; state drops to 0, so the next pass sees the end in state 0 and returns
                // 0.
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                    if (cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (element.elementKind == 2001)
                    if (element.qualified) {
                        // Moves on to the second-child state before this child is set up.
                        level.elementState = 4;
                        // Resolved on first use and cached on the transform, so later elements
                        // skip the lookup.
                        if (transform.typeSlot1 == null)
                            transform.typeSlot1 = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NonVisualDrawingProps");
                        i = cursor.setupElement(2001, transform.typeSlot1);
                    } else {
                        element = cursor.invalidElement(element, new int[] {
                            8035, 8036, 8037
                        }
                        );
                    } else
                    element = cursor.invalidElement(element, new int[] {
                        8035, 8036, 8037
                    }
                    );
                break;

            // Example: with state 4, a qualified kind-2011 child sets state 0 and is set up; the
            // following call then accepts only the end, and any further child goes through
            // invalidElement.
            case 4:
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                    if (cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (element.elementKind == 2011)
                    if (element.qualified) {
                        level.elementState = 0;
                        if (transform.typeSlot6 == null)
                            transform.typeSlot6 = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NonVisualConnectorProperties");
                        i = cursor.setupElement(2011, transform.typeSlot6);
                    } else {
                        element = cursor.invalidElement(element, new int[] {
                            8035, 8036, 8037
                        }
                        );
                    } else
                    element = cursor.invalidElement(element, new int[] {
                        8035, 8036, 8037
                    }
                    );
                break;
            }
        } while (true);
        // Non-negative: 0 for end of content, or setupElement's value for an accepted child.
        return i;
    }
    private boolean flag = false;
    /**
     * Cursor passed to the most recent sendEvent
     */
    public XmlCursor context;

}
