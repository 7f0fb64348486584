/*
 * Holds a long value that is written as the single attribute named h of a drawing-main element,
 * and steps through that element's child elements. write rebuilds the element's name and prefix,
 * then writeLongAttribute replaces all attributes with that one; unbind does the same for the
 * element at the cursor's current level when pending is set. sendEvent stores the cursor and hands
 * the element either to the drawing-main listener, which is also recorded on the parse level, or
 * to the generic handler. moveNextChild is a state machine on the parse level's elementState that
 * accepts any run of kind 3073 children followed by an optional kind 2001 child.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.StringBufferLongs;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class LongAttributeHandler implements Cloneable, CursorState
    {
    
    public LongAttributeHandler(DrawingMainTransform transform)
    {
        this.transform = transform;
    }
    /**
     * Leaves the final transform null, though moveNextChild passes it to readElementWithMC and
     * reads visitors from it.
     */
    public LongAttributeHandler()
    {
        this.transform = null;
    }
    
    //- attribute properties
    public long numberValue;
    
    //- clone bindings
    public XmlCursor reader;
    final DrawingMainTransform transform;
    
    //- pending read state
    private boolean started = false;
    public boolean pending;
    public boolean modified;

    //- binding state methods
    public final void readData(XmlCursor reader) throws IOException
    {
        // Only clears pending; no attribute value is read here.
        pending = false;
    }

    public boolean isModified() {
        return modified;
    }
    public final void unbind() throws IOException
    {
        // Writes only when a value has been marked pending since the last read or unbind.
        if (!pending) return;
        
        // Cleared first, so repeated calls do nothing.
        pending = false;
        XmlCursor reader = this.reader;
        ElementInfo element = reader.levels[reader.elementLevel].element;
                
        // find the parent of the attribute
        ParseState top0 = reader.levels[reader.elementLevel];
        // element and element2 are the same ElementInfo, taken from the cursor's current level.
        ElementInfo element2 = top0.element;
    
        //  make sure there's space in the shared buffer
        reader.protectBuffer(element.buf);
    
        // Rewrites the attribute list of the current element.
        writeLongAttribute(reader, element2, element);
    }
    public final void write(TransformLookup tables
        , NamespaceResolver parser
        , XmlNamespace xmlNamespace
        , String elementName
        , ElementInfo element) throws IOException
    {
        element.reset();
        element.elementOffset = 0;
            
        // build the qualified name
        element.buf.append(elementName);
        // The buffer length counts as the name length, which holds only if reset left the buffer
        // empty.
        element.elementLength = element.buf.length();
        element.elementNamespace = xmlNamespace;
            
        // compute the prefix
        if (element.elementNamespace == element.defaultNamespace)
        {
            // Identity match with the default namespace means the name is written without a
            // prefix.
            element.prefixLength = 0;
        }
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace, parser);
            // The prefix is appended after the name and located by offset and length.
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // The attribute is appended after the name and prefix in the same buffer.
        writeLongAttribute(tables, parser, element);
    }
    //- attribute write methods
    public final void writeLongAttribute(TransformLookup tables
        , NamespaceResolver parser
        , ElementInfo element2) throws IOException
    {
        // Replaces every attribute of the element with one unprefixed attribute named h whose
        // value is numberValue.
        element2.modified = true;
    
        net.solbero.core.xml.ElementInfo.AttributeInfo attr = null;
    
        // Resetting the count drops earlier attributes, so the element ends up with exactly one
        // attribute, in slot 0.
        element2.attributeCount = 0;
        // Slot 0's AttributeInfo is reused if it exists and created only when empty.
        if (element2.attributes[element2.attributeCount] == null)
            element2.attributes[element2.attributeCount] = element2.newAttribute();
        attr = element2.attributes[element2.attributeCount];
        ++element2.attributeCount;
        attr.kind = 0;
    
        StringBuffer buf = element2.buf;
        // The value goes in before the name. Example: with 20 chars buffered and a 4-char value,
        // valueOffset is 20 and valueLength 4, then nameOffset is 24 and nameLength 1.
        attr.valueOffset = buf.length();
    
        StringBufferLongs.append(buf, numberValue);
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("h");
        attr.nameLength = buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        // Unprefixed and tagged with no known namespace.
        attr.namespace = XmlNamespace.unknownNamespace;
    }
    //- cloning methods
    public final Object clone()
    {
        try
            {
            // A shallow copy with its cursor binding cleared, so the copy is not tied to a cursor
            // until its own sendEvent.
            LongAttributeHandler xa = (LongAttributeHandler)super.clone();
            xa.reader = null;
            return xa;
            }
        catch (CloneNotSupportedException e)
            {
            // Cannot be reached because the class implements Cloneable.
            throw new Error("Can't happen???"); }
        }
    public void setVariables(XmlCursor cursor) throws IOException {}
    
    //- event methods
    public final void sendEvent(XmlCursor reader) throws IOException
    {
        // Kept for unbind, which writes to the element at this cursor's current level.
        this.reader = reader;
        ParseState top = reader.levels[reader.elementLevel];
        ElementEventListener currentHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (currentHandler != null)
        {
            ((DrawingMainHandler)currentHandler).handle(top.elementId, top.element, this);
            // Records the listener on the parse level for this element.
            top.namespaceHandler = currentHandler;
        }
        else
        {
            reader.eventHandler.startElement(top.element);
        }
    }
    public final void sendEndEvent(XmlCursor reader) throws IOException
    {
        ParseState top = reader.levels[reader.elementLevel];
        ElementEventListener currentHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        // The end notification follows the same listener-or-generic route as the start event.
        if (currentHandler != null)
            ((DrawingMainHandler)currentHandler).enterLongAttributeHandler(top.elementId, top.element);
        else
            reader.eventHandler.endElement(top.element);
    }
    public boolean resolveRef(XmlCursor cursor, int id, StreamState streamState) throws IOException
        {
        this.reader = reader;
        reader.makeActive();
        // Reports that no reference was resolved.
        return false;
        }
    
    //- moveNextChild method
    public final int moveNextChild(XmlCursor reader) throws IOException
    {
        // A negative result means no child is set up yet. The loop runs until setupElement gives a
        // non-negative value or a return of 0 ends the read.
        int result = -1;
        ParseState top = reader.levels[reader.elementLevel];
      
        // A parent marked empty has no children to read.
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
            return 0;
    
        // A null from the cursor also ends child reading with 0.
        ElementInfo element = reader.readElementWithMC(transform, false, 9275, 9276, 9277);
        if (element == null)
            return 0;
            
        top.inPreorder = false;
        while (result < 0)
        {
            // Example: entering in state 2 with a qualified kind 3073 element saves elementIndex,
            // passes to state 5, then sets state 4 and sets up the element with sequenceVisitor.
            // The next call in state 4 raises elementIndex to 1. A kind 2001 element then fails
            // the 3073 test, restores the index, moves to state 6 and is set up with listVisitor,
            // leaving state 0.
            switch (top.elementState)
            {
            case 0:
                {
                // State 0 accepts no more children: NOELEMENT ends the read, and anything else
                // goes to invalidElement, after which the loop retries with what it returns.
                if (element == ElementInfo.NOELEMENT)
                    return 0;
                element = reader.invalidElement(element, 9275, 9276, 9277);
                }
                break;
    
            case 1:
                {
                // Records the recovery point, then carries on as state 2.
                top.recoveryState = 2;
                top.recoveryIndex = 0;
                // fall through
    
                }
            case 2:
            case 3:
                {
                // The index is saved and restarted at 0 for the run of 3073 children, and restored
                // when the run ends.
                top.saveCount2 = top.elementIndex;
                top.elementIndex = 0;
                top.elementState = 5;
                break;
    
                }
            case 4:
                {
                // Counts one more 3073 child before the next element is tested.
                ++top.elementIndex;
                // fall through to elementState 5
    
                }
            case 5:
                {
                // Any kind other than 3073 ends the run and moves on to the 2001 check in state 6.
                if (element.elementKind != 3073)
                {
                    top.elementIndex = top.saveCount2;
                    top.elementState = 6;
                    break;
                }
                if (element == ElementInfo.NOELEMENT)
                {
                    // A missing element here logs a warning if a logger exists, flags the scrub
                    // context as holding invalid XML, and falls back to state 0.
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    top.elementState = 0;
                    break;
                }
                if (element.elementKind != 3073)
                {
                    element = reader.invalidElement(element, 9275, 9276, 9277);
                    break;
                }
                // Unqualified elements of the expected kind are passed to invalidElement.
                if (element.qualified == false)
                {
                    element = reader.invalidElement(element, 9275, 9276, 9277);
                    break;
                }
                // Stays in state 4, so the next call counts another 3073 child.
                top.elementState = 4;
                result = reader.setupElement(3073, transform.sequenceVisitor);
                break;
    
                }
            case 6:
                {
                // The kind 2001 child is optional: any other kind returns to state 0 with the
                // saved index restored.
                if (element.elementKind != 2001)
                {
                    top.elementIndex = top.saveCount2;
                    top.elementState = 0;
                    break;
                }
                if (element == ElementInfo.NOELEMENT)
                {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    top.elementState = 0;
                    break;
                }
                if (element.elementKind != 2001)
                {
                    element = reader.invalidElement(element, 9275, 9276, 9277);
                    break;
                }
                if (element.qualified == false)
                {
                    element = reader.invalidElement(element, 9275, 9276, 9277);
                    break;
                }
                // After the 2001 child, state 0 accepts nothing more.
                top.elementState = 0;
                result = reader.setupElement(2001, transform.listVisitor);
                break;
    
                }
            default:
                {
                // Unknown states fall back to state 0.
                reader.levels[reader.elementLevel].elementState = 0;
                break;
                }
            }
        }
        return result;
        } // end of moveNextChild
    } // end of class LongAttributeHandler
