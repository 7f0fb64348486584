/*
 * Reads and rewrites a spreadsheet element that has an optional numeric count attribute and a run
 * of child elements of kind 2796. write puts the element name and namespace prefix into the
 * element buffer, and writeAttributes then appends the count attribute; unbind calls the attribute
 * rewrite again for the current cursor level only while pending is set. sendEvent keeps the cursor
 * in context and sends start events to a registered spreadsheet-namespace handler, or else to the
 * cursor's generic handler; sendEndEvent does the same for the end. moveNextChild advances a state
 * machine held in the level's ParseState, so each call continues from the state the last one left.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * clone copies every field except context, which it clears.
 */
final public class CountAttrListHandler implements Cloneable, CursorState
{
    private boolean initialized = false;

    /**
     * Guards unbind; cleared by readData and by unbind itself, so a queued rewrite is written at
     * most once.
     */
    public boolean pending;
    public boolean modified;
    /**
     * Set by sendEvent; unbind uses it to reach the current element.
     */
    public XmlCursor context;

    /**
     * Emitted as the decimal text of count, e.g. 7 becomes "7", and only when hasCount is true.
     */
    public long count;
    /**
     * If false, no attributes are written and attributeCount stays 0.
     */
    public boolean hasCount;

    /**
     * Supplies readElementWithMC's transform and the reviewedType child state; null after the
     * no-argument constructor.
     */
    final MsooxSpreadsheetTransform transform;

    public CountAttrListHandler(MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
    }

    public CountAttrListHandler()
    {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor cursor) throws IOException
    {
        // Only clears pending and leaves count and hasCount as they are.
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
        if (!pending)
            return;

        // Cleared before writing, so a repeated unbind returns immediately.
        pending = false;
        XmlCursor cursor = context;
        ElementInfo ei = cursor.levels[cursor.elementLevel].element;
        ElementInfo xi = cursor.levels[cursor.elementLevel].element;
        // Protects the element buffer before attribute text is appended to it.
        cursor.protectBuffer(ei.buf);
        writeAttributes(cursor, xi, ei);
    }

    @Override
    public final void write(TransformLookup ti, NamespaceResolver nr, XmlNamespace name,
            String prefix, ElementInfo ei) throws IOException
    {
        // The element record is rebuilt from offset 0, with the text passed as prefix as its name.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(prefix);
        ei.elementLength = ei.buf.length();

        // Add the element's namespace
        {
            ei.elementNamespace = name;
            // The prefix is dropped only when name is the same object as the default namespace;
            // otherwise the mapped prefix is appended after the name and given its own offset and
            // length.
            if (ei.elementNamespace == ei.defaultNamespace)
                ei.prefixLength = 0;
            else
            {
                String x1 = ei.mapNamespace(ei.elementNamespace, nr);
                ei.prefixOffset = ei.buf.length();
                ei.buf.append(x1);
                ei.prefixLength = ei.buf.length();
                ei.prefixLength -= ei.prefixOffset;
            }
        }
        // Attributes are appended after the name and prefix in the same buffer.
        writeAttributes(ti, nr, ei);
    }

    public final void writeAttributes(TransformLookup ti, NamespaceResolver nr, ElementInfo ei) throws IOException
    {
        ei.modified = true;
        Object p = null;
        // All existing attributes are discarded; at most the count attribute is added back.
        ei.attributeCount = 0;
        if (hasCount)
        {
            // An existing AttributeInfo in the slot is reused, and one is created only when the
            // slot is null.
            if (ei.attributes[ei.attributeCount] == null)
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            AttributeInfo ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;

            //write attribute value
            {
                // The value is written before the name, and each is located by offset and length.
                // With buffer length 5 and count 100, the value takes offset 5 and length 3, and
                // "count" takes offset 8 and length 5.
                p = ei.buf;
                ai.valueOffset = ei.buf.length();
                ei.buf.append(Long.toString(count));
                ai.valueLength = ei.buf.length();
                ai.valueLength -= ai.valueOffset;
            }
            //write attribute name
            {
                ai.nameOffset = ei.buf.length();
                ei.buf.append("count");
                ai.nameLength = ei.buf.length();
                ai.nameLength -= ai.nameOffset;
            }
            //write attribute prefix if necessary
            {
                // Unprefixed attribute with no resolved namespace.
                ai.prefixLength = 0;
                ai.namespace = XmlNamespace.unknownNamespace;
            }
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            // Shallow copy: transform is shared, and the primitive fields are copied.
            CountAttrListHandler clone = (CountAttrListHandler) super.clone();
            clone.context = null;
            return clone;
        }
        catch (CloneNotSupportedException x)
        {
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
        this.context = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementInfo xi = level.element;
        // The spreadsheet handler is looked up by namespace; without one, the generic startElement
        // is called.
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (handler != null)
        {
            ((SpreadsheetEventHandler) handler).handle(level.elementId, xi, this);
            // Saved on the level only when the spreadsheet handler took the start event.
            level.namespaceHandler = handler;
        }
        else
            cursor.eventHandler.startElement(xi);
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException
    {
        ParseState level = cursor.levels[cursor.elementLevel];
        // The handler is looked up again rather than read from level.namespaceHandler.
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (handler != null)
            ((SpreadsheetEventHandler) handler).endCountAttrListHandler(level.elementId, level.element);
        else
            cursor.eventHandler.endElement(level.element);
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int sourceOffset, StreamState stack) throws IOException
    {
        boolean retval = false;
        this.context = context;
        context.makeActive();
        return retval;
    }

    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException
    {
        // -1 means undecided; the loop ends once a state stores 0 or more.
        int retval = -1;
        ParseState level = cursor.levels[cursor.elementLevel];
        // An empty element on the level above has no children, so 0 is returned without reading.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        // Reads the next child; null returns 0.
        ElementInfo xi = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);
        if (xi == null)
            return 0;
        level.inPreorder = false;
        // run the element state machine until a result is known
        for (;;)
        {
            if (retval >= 0)
                break;
            // State 0 awaits the end; 1 sets recovery and falls into 2 and 3, which begin the run
            // and jump to 5; 4 counts a child and falls into 5; 5 tests the current element.
            switch (level.elementState)
            {
                case 0:
                {
                    // Only the end is accepted here: NOELEMENT yields 0, and any other child goes
                    // through invalidElement before the loop tries again.
                    if (xi == ElementInfo.NOELEMENT)
                        retval = 0;
                    else
                        xi = cursor.invalidElement(xi, 17612, 17613, 17614);
                }
                break;
                case 1:
                {
                    // Falls through into the run setup shared by states 2 and 3.
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                }
                case 2:
                case 3:
                {
                    // saveCount2 holds the outer elementIndex until the run finishes.
                    level.saveCount2 = level.elementIndex;
                    level.elementIndex = 0;
                    level.elementState = 5;
                }
                break;
                case 4:
                {
                    // Falls through so the next element is tested right after this child is
                    // counted.
                    level.elementIndex++;
                }
                case 5: //loop
                {
                    // Handles the element while no child has been counted, or when it is kind
                    // 2796. Example: index 0 with a qualified 2796 gives state 4 and
                    // setupElement's result; the next call raises index to 1, and a NOELEMENT
                    // there restores the index and returns 0 through state 0. NOELEMENT at index 0
                    // is logged as an invalid ending, since one child is required.
                    if (level.elementIndex < 1 || xi.elementKind == 2796)
                    {
                        if (xi == ElementInfo.NOELEMENT)
                        {
                            if (cursor.hasLogger())
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            // xi stays NOELEMENT, so state 0 returns 0 on the next pass.
                            level.elementState = 0;
                        }
                        else if (xi.elementKind != 2796)
                            xi = cursor.invalidElement(xi, 17612, 17613, 17614);
                        else if (!xi.qualified)
                            xi = cursor.invalidElement(xi, 17612, 17613, 17614);
                        else
                        {
                            // State 4 makes the next call count this child first.
                            level.elementState = 4;
                            CursorState index = transform.reviewedType;
                            retval = cursor.setupElement(2796, index);
                        }
                    }
                    else
                    {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                    }
                }
                break;
                default:
                {
                    // Any unknown state resets to 0.
                    cursor.levels[cursor.elementLevel].elementState = 0;
                }
                break;
            }
        }
        return retval;
    }
}
