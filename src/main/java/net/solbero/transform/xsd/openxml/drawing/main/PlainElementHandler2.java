/*
 * Reads and rewrites a drawing element that has no attributes and whose content is a repeated
 * child of one element kind, with at least three occurrences required. sendEvent stores the cursor
 * for unbind and resolveRef, and reports the start to the drawing-namespace listener or to the
 * generic handler. unbind and write both go through writeAttributes, which only clears the
 * attribute list. moveNextChild counts matched children in the level's elementIndex, with
 * saveCount2 holding the outer value that is restored when the sequence ends.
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

final 
public class PlainElementHandler2
    implements Cloneable, CursorState
{

    /**
     * Source of the repeated child's handler; the no-argument constructor leaves it null.
     */
    final DrawingMainTransform transform;    

    /** when set, unbind rewrites the attributes of the current element */
    public boolean bindPending;

    /**
     * modified indicates that the xml from the last read element was modified
     */
    public boolean modified;

    private boolean unusedFlag = false;    

    /**
     * Cursor captured by sendEvent; clone clears it, so unbind and resolveRef need sendEvent to
     * run first.
     */
    public XmlCursor reader;

    public PlainElementHandler2(DrawingMainTransform t)
    {
        transform = t;
    }
    
    public PlainElementHandler2()
    {
        transform = null;
    }
    
    /** @throws IOException  */
    @Override
    public final void readData(XmlCursor reader)
        throws IOException
    {
        // A new read cancels any rewrite requested for the previous element.
        this.bindPending = false;
    }

    /**
     * Determine if the content from the last read element is modified
    */
    @Override
    public boolean isModified()
    {
        return this.modified;
    }

    /** @throws IOException  */ 
    @Override
    public final void unbind()
        throws IOException
    {
        if (!this.bindPending) {
            return;
        }

        this.bindPending = false;
        XmlCursor reader = this.reader;
        
        // buf and attr are the same current-level element, used both as the target and as the
        // namespace resolver.
        ElementInfo buf = reader.levels[reader.elementLevel].element;
        
        ElementInfo attr = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(buf.buf);
        writeAttributes(reader, attr, buf);

    }

    /**
    * write the element and attributes that define a node
    * @param tag the local tag name
    * @param ns the namespace of the element tag
    */
    @Override
    public final void write(TransformLookup lookup,
                           NamespaceResolver resolver,
                           XmlNamespace ns,
                           String tag,
                           ElementInfo buf)
        throws IOException
    {
        // Rebuilds the start tag in the emptied buffer: tag at offset 0, then the prefix, if any,
        // right after it.
        buf.reset();
        buf.elementOffset = 0;
        buf.buf.append(tag);
        buf.elementLength = buf.buf.length();
        buf.elementNamespace = ns;
        if (buf.elementNamespace == buf.defaultNamespace)
            buf.prefixLength = 0;
        else {
            String prefix = buf.mapNamespace(buf.elementNamespace, resolver);
            buf.prefixOffset = buf.buf.length();
            buf.buf.append(prefix);
            buf.prefixLength = buf.buf.length() - buf.prefixOffset;
        }
        writeAttributes(lookup, resolver, buf);
    }
        
    /**
     * Mark the supplied element modified and rewrite its attributes;
     * this element has none
     */
    public final void writeAttributes(TransformLookup lookup,
                                     NamespaceResolver resolver,
                                     ElementInfo info)
        throws IOException
    {

        info.modified = true;
        // Resetting the count drops every attribute that was read, so the rewritten element is
        // always attribute-free.
        info.attributeCount = 0;
        return;
    }

    @Override
    public final Object clone()
    {
        try {
            PlainElementHandler2 clone = (PlainElementHandler2)super.clone();
            // The copy gets its cursor on its own sendEvent.
            clone.reader = null;
            return clone;
        }
        catch (CloneNotSupportedException ex) {
        }
        
        throw new Error("Can't happen???");
    }

    @Override
    public void setVariables(XmlCursor reader)
        throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor reader)
        throws IOException
    {
        this.reader = reader;
        ParseState ls = reader.levels[reader.elementLevel];
        
        // With a drawing-namespace listener the handler itself is passed to it and the listener is
        // recorded on the level; otherwise a plain startElement is sent.
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventHandler != null) {
            ((DrawingMainHandler)eventHandler).handle(ls.elementId, ls.element, this);
            ls.namespaceHandler = eventHandler;
        }
        else {
            reader.eventHandler.startElement(ls.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor reader)
        throws IOException
    {
        ParseState ls = reader.levels[reader.elementLevel];
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventHandler != null) {
            ((DrawingMainHandler)eventHandler).enterPlainElementHandler2(ls.elementId, ls.element);
        }
        else {
            reader.eventHandler.endElement(ls.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int level, StreamState state)
        throws IOException
    {
        // Reactivates the cursor stored by sendEvent and always reports false.
        XmlCursor active = this.reader;
        this.reader = active;
        this.reader.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor reader)
        throws IOException
    {
        int result;
        ParseState ls = reader.levels[reader.elementLevel];
        
        // An empty parent has no content, so iteration ends at once with 0.
        if (reader.levels[reader.elementLevel-1].element.elementEmpty)
            return 0;
        ElementInfo cur = reader.readElementWithMC(transform, false, 9275, 9276, 9277);
        if (cur == null)
            return 0;
        ls.inPreorder = false;
        result = -1;
        // Loops until a child is set up or the end is reached; invalid elements are routed to
        // invalidElement and the new result is rechecked in the same state.
        LOOP:
        while (result < 0) {
            switch (ls.elementState) {
            case 0:
                if (cur != ElementInfo.NOELEMENT) {
                    cur = reader.invalidElement(cur, 9275, 9276, 9277);
                    continue LOOP;
                }
                result = 0;
                break LOOP;
            // Entry states 1 to 3 save the outer elementIndex in saveCount2, start the count at 0
            // and move to state 5.
            case 1:
                ls.recoveryState = 2;
                ls.recoveryIndex = 0;
                break;
            case 2:
            case 3:
                break;
            case 4:
                // State 4 follows a matched child, so the count of matched children goes up before
                // the next one is checked.
                ls.elementIndex++;
                // falls through
            case 5:
                // After three matches, any non-matching item ends the sequence and restores the
                // saved index. E.g. three matches then the end: indices 0, 1, 2 set up children,
                // index 3 moves to state 0, and the next pass returns 0.
                if (ls.elementIndex >= 3 && cur.elementKind != 2054) {
                    ls.elementIndex = ls.saveCount2;
                    ls.elementState = 0;
                    continue LOOP;
                }
                // Ending before the third match is logged as an invalid end and flagged on the
                // scrub context; e.g. two children then the end stops at index 2.
                if (cur == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    ls.elementState = 0;
                    continue LOOP;
                }
                if (cur.elementKind != 2054) {
                    cur = reader.invalidElement(cur, 9275, 9276, 9277);
                    continue LOOP;
                }
                if (!cur.qualified) {
                    cur = reader.invalidElement(cur, 9275, 9276, 9277);
                    continue LOOP;
                }
                // State 4 is stored first, so the next call increments the count before checking.
                ls.elementState = 4;
                result = reader.setupElement(2054, transform.plainElement2Child);
                continue LOOP;
            default:
                reader.levels[reader.elementLevel].elementState = 0;
                continue LOOP;
            }
            ls.saveCount2 = ls.elementIndex;
            ls.elementIndex = 0;
            ls.elementState = 5;
        }
        return result;
    }
}
