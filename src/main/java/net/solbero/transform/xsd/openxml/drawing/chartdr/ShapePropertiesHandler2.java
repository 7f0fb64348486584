/*
 * Validates an element in the chartdr drawing namespace whose content must be three children in
 * order: kind 2017 typed by transform.graphicFrameNonVisualType, kind 2018 typed CT_Transform2D,
 * and a kind-4019 DrawingML "graphic" child typed CT_GraphicalObject. sendEvent saves the cursor
 * and announces the start, moveNextChild runs once per child and steps level.elementState from 1
 * through 4 and 5 back to 0, and sendEndEvent closes the element. Foreign types and the "graphic"
 * name id are resolved once and cached on the shared transform. write rebuilds the element's name
 * and prefix and then emits optional macro and fPublished attributes from this handler's public
 * fields.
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

public final class ShapePropertiesHandler2
    implements Cloneable,
               CursorState
{
    /**
     * Caches the foreign types and name id used by moveNextChild; null only from the no-argument
     * constructor.
     */
    final DrawingChartDrTransform transform;
    /**
     * When true, the next unbind applies attributes; readData and unbind both clear it.
     */
    public boolean pending;
    public boolean modified;
    
    /**
     * Value of the macro attribute, written only when hasMacro is true; null gives an empty value.
     */
    public String macroValue;
    public boolean hasMacro;
    /**
     * Written as the text true or false for fPublished, only when hasPublished is true.
     */
    public boolean publishedValue;
    public boolean hasPublished;
    
    public ShapePropertiesHandler2(DrawingChartDrTransform transform)
    {
        this.transform = transform; 
    }
    
    public ShapePropertiesHandler2()
    { transform = null; }
    
    /**
     * Reads nothing; only cancels pending unbind work.
     */
    @Override
    public final void readData( XmlCursor cursor) throws IOException
    {
        pending = false;
    }
    
    @Override
    public boolean isModified()
    { 
        if (modified)
            return true;
        return false;
    }
    
    @Override
    public final void unbind() throws IOException
    {
        // pending is cleared before the work, so a repeat call returns at once.
        if (!pending)
            return;
        pending = false;
        XmlCursor cursor = this.context;
        ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
        ElementInfo vInfo = cursor.levels[cursor.elementLevel].element;
        // Calls protectBuffer on the element buffer before applyAttributes writes attributes into
        // it.
        cursor.protectBuffer(elementInfo.buf);
        applyAttributes(cursor, vInfo, elementInfo);
    }
    
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver namespaceResolver, XmlNamespace tagNs, String tagName, ElementInfo info) throws IOException
    {
        // reset clears the buffer, so the name lands at offset 0 and the prefix, if any, right
        // after it.
        info.reset();
        info.elementOffset = 0;
        info.buf.append(tagName);
        info.elementLength = info.buf.length();
        info.elementNamespace = tagNs;
        // Identity comparison; the default namespace gets no prefix. Example: tag "ab" and prefix
        // "q" give elementLength 2, prefixOffset 2, prefixLength 1.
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
     * Rebuilds the attribute list from scratch: attributeCount restarts at 0 and each set flag
     * adds one attribute, macro first then fPublished, so the count ends at 0, 1 or 2.
     */
    public final void applyAttributes( TransformLookup lookup, NamespaceResolver namespaceResolver, ElementInfo info) throws IOException
    {
        info.modified = true;
        ElementInfo.AttributeInfo attr;
        StringBuffer buf = null;
        info.attributeCount = 0;
        if (hasMacro){
            // Attribute slots are reused between calls and created only when empty.
            if (info.attributes[info.attributeCount] == null)
                info.attributes[info.attributeCount] = info.newAttribute();
            attr = info.attributes[info.attributeCount];
            info.attributeCount++;
            attr.kind = 0;
            buf = info.buf;
            // Each attribute's value is appended to info.buf before its name, and both are
            // recorded as offset and length. Example: buffer length 10 and macroValue "m1" give
            // valueOffset 10, valueLength 2, nameOffset 12, nameLength 5.
            attr.valueOffset = buf.length();    
            if (macroValue != null) {
                buf.append(macroValue);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("macro");
            attr.nameLength = buf.length() - attr.nameOffset;
            // No prefix and the unknown namespace: the attribute is written unqualified.
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasPublished){
            if (info.attributes[info.attributeCount] == null)
                info.attributes[info.attributeCount] = info.newAttribute();
            attr = info.attributes[info.attributeCount];
            info.attributeCount++;
            attr.kind = 0;
            buf = info.buf;
            attr.valueOffset = buf.length();    
            // StringBuffer.append(boolean) writes "true" or "false". Example: buffer length 17 and
            // false give valueOffset 17, valueLength 5, nameOffset 22, nameLength 10.
            buf.append(publishedValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("fPublished");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }

    }
    
    /**
     * Shallow copy that keeps transform and attribute fields but clears context, so the copy needs
     * its own sendEvent.
     */
    @Override
    public final Object clone()
    {
        try {
            ShapePropertiesHandler2 n = (ShapePropertiesHandler2) super.clone();
            n.context = null;
            return n;
        } catch (CloneNotSupportedException e) {
            // Not reached in practice, since the class implements Cloneable.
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
        // Saved for unbind and resolveRef, which rely on it instead of an argument.
        context = cursor;
        ParseState parseState = cursor.levels[cursor.elementLevel]; 
        // A chartdr listener gets the typed start callback with this handler, whose public fields
        // it can read or set, and is stored on the parse state; otherwise a plain startElement
        // goes to the generic handler.
        ElementEventListener namespaceRef = cursor.getEventHandler(XmlNamespace.openxml_drawing_chartdr);
        if (namespaceRef != null) {
            ((DrawingEventAdapter)namespaceRef).startShapeProperties2(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = namespaceRef;
        } else {
            cursor.eventHandler.startElement(parseState.element); 
        }
    }
    
    @Override
    public final void sendEndEvent( XmlCursor cursor) throws IOException
    {
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementEventListener namespaceRef = cursor.getEventHandler(XmlNamespace.openxml_drawing_chartdr);
        // End dispatch matches sendEvent: typed callback with a chartdr listener, generic
        // endElement otherwise.
        if (namespaceRef != null) {
            ((DrawingEventAdapter)namespaceRef).endShapeProperties2(parseState.elementId, parseState.element);
        } else {
            cursor.eventHandler.endElement(parseState.element); 
        }
    }
    
    @Override
    public boolean resolveRef( XmlCursor  cursor, int i, StreamState streamState) throws IOException
    {
        context = context;
        cursor = context;
        // Activates the cursor saved by sendEvent, not the argument, and always reports false.
        cursor.makeActive();
        return false;
    }

    /**
     * Returns 0 for end of content or an empty parent, otherwise setupElement's value for the
     * accepted child. i starts at -1 and the loop runs until a branch makes it non-negative;
     * rejected elements are replaced by invalidElement and examined again in the same state.
     */
    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException
    {
        int i = -1;
        ParseState level = cursor.levels[cursor.elementLevel];
        // An empty parent has no children.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        ElementInfo element = cursor.readElementWithMC(transform, false, new int[] {
            8035, 8036, 8037
        }
        );
        // A null read also ends the content with 0.
        if (element == null)
            return 0;
        level.inPreorder = false;
        do {
            if (i >= 0)
                break;

            // State 0 accepts only the end, 1 to 3 the first child, 4 the second, 5 the third; any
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

            // State 1 resets recovery state and index, then handles the element as states 2 and 3
            // do.
            case 1:
                level.recoveryState = 2;
                level.recoveryIndex = 0;
                //$FALL-THROUGH$

            case 2:
            case 3:
                // Ending before the first child is logged and flagged on the scrub context; state
                // 0 then makes the next pass return 0.
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                    if (cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (element.elementKind == 2017)
                    if (element.qualified) {
                        level.elementState = 4;
                        // This type is read straight from the transform, with no lazy lookup here.
                        i = cursor.setupElement(2017, transform.graphicFrameNonVisualType);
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

            case 4:
                // Same early-end handling when the second child is missing.
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                    if (cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (element.elementKind == 2018)
                    if (element.qualified) {
                        // Moves to state 5, where only the graphic child is accepted.
                        level.elementState = 5;
                        if (transform.typeSlot10 == null)
                            transform.typeSlot10 = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Transform2D");
                        i = cursor.setupElement(2018, transform.typeSlot10);
                    } else {
                        element = cursor.invalidElement(element, new int[] {
                            8035, 8036, 8037
                        }
                        );
                    } else {
                    element = cursor.invalidElement(element, new int[] {
                        8035, 8036, 8037
                    }
                    );
                }
                break;

            case 5:
                // Example: the sequence 2017, 2018, end sets states 4 then 5; at the end in state
                // 5 a warning is logged, state becomes 0, and the next pass returns 0.
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                    if (cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (element.elementKind == 4019)
                    if (element.qualified) {
                        level.elementState = 0;
                        // Cached on first use on the transform.
                        if (transform.typeSlot11 == null)
                            transform.typeSlot11 = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_GraphicalObject");
                        // -1 marks an unresolved name id; unlike the other children, setupElement
                        // receives this looked-up id rather than the literal kind.
                        if (transform.pendingIndexA == -1)
                            transform.pendingIndexA = cursor.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "graphic");
                        i = cursor.setupElement(transform.pendingIndexA, transform.typeSlot11);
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
        // 0 means no more children; any other value comes from setupElement.
        return i;
    }
    private boolean flag = false;
    /**
     * Cursor passed to the most recent sendEvent
     */
    public XmlCursor context;

}
