/*
 * Reads and rewrites a spreadsheet element whose only attribute is an optional numeric count and
 * whose children are a run of one element kind (2601). write rebuilds the element name and
 * namespace prefix in the element's buffer, then writeAttributes appends the count attribute after
 * them; unbind repeats the attribute rewrite on the cursor's current level, but only while pending
 * is set. sendEvent stores the cursor in context and gives the start event to a registered
 * spreadsheet-namespace handler, or else to the cursor's generic handler; sendEndEvent does the
 * same for the end. moveNextChild runs a state machine kept in the level's ParseState, so each
 * call resumes where the previous one stopped.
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
 * Cloneable so an instance can be copied: clone keeps every field except context, which it sets to
 * null.
 */
final public class CountAttrHandler implements Cloneable, CursorState
{
    private boolean initialized = false;

    /**
     * unbind does nothing while this is false; readData and unbind both clear it, so a pending
     * rewrite is written at most once.
     */
    public boolean pending;
    public boolean modified;
    /**
     * Cursor saved by sendEvent and used later by unbind to find the current element.
     */
    public XmlCursor context;

    /**
     * Written as the decimal text of the count attribute, e.g. 12 becomes "12"; ignored unless
     * hasCount is true.
     */
    public long count;
    /**
     * When false, writeAttributes writes no attribute at all and attributeCount stays 0.
     */
    public boolean hasCount;

    /**
     * Passed to readElementWithMC and used to get the child state in moveNextChild; null when the
     * no-argument constructor is used.
     */
    final MsooxSpreadsheetTransform transform;

    public CountAttrHandler(MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
    }

    public CountAttrHandler()
    {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor cursor) throws IOException
    {
        // Only clears pending; the count fields keep their current values.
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

        // Clearing pending before the write makes a second unbind call return at once.
        pending = false;
        XmlCursor cursor = context;
        ElementInfo ei = cursor.levels[cursor.elementLevel].element;
        ElementInfo xi = cursor.levels[cursor.elementLevel].element;
        // Protects the element buffer before writeAttributes appends new attribute text to it.
        cursor.protectBuffer(ei.buf);
        writeAttributes(cursor, xi, ei);
    }

    @Override
    public final void write(TransformLookup ti, NamespaceResolver nr, XmlNamespace name,
            String prefix, ElementInfo ei) throws IOException
    {
        // Rebuilds the element record from offset 0, with the text passed as prefix as the
        // element's name; elementLength is the buffer length after that append.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(prefix);
        ei.elementLength = ei.buf.length();

        // Add the element's namespace
        {
            ei.elementNamespace = name;
            // This is an identity check, so the prefix is left out only when name is the same
            // object as the default namespace. Otherwise the mapped prefix is appended: for a
            // 3-character name and prefix "x" this gives prefixOffset 3 and prefixLength 1.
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
        // Attributes go into the same buffer, after the name and prefix.
        writeAttributes(ti, nr, ei);
    }

    public final void writeAttributes(TransformLookup ti, NamespaceResolver nr, ElementInfo ei) throws IOException
    {
        ei.modified = true;
        Object p = null;
        // Resetting attributeCount drops every attribute the element held; at most the count
        // attribute is written back.
        ei.attributeCount = 0;
        if (hasCount)
        {
            // Attribute slots are reused, and a new AttributeInfo is created only when the slot is
            // empty.
            if (ei.attributes[ei.attributeCount] == null)
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            AttributeInfo ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;

            //write attribute value
            {
                // The value goes in before the name. Each part is found by its offset and length,
                // so buffer order does not matter: with buffer length 10 and count 42, valueOffset
                // is 10 and valueLength 2, then "count" takes nameOffset 12 and nameLength 5.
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
                // The attribute is unprefixed and gets no resolved namespace.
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
            // super.clone makes a shallow copy, so transform is shared and count, hasCount and
            // pending are copied by value.
            CountAttrHandler clone = (CountAttrHandler) super.clone();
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
        // The handler is looked up by the spreadsheet namespace; if there is none, the generic
        // startElement path is used.
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (handler != null)
        {
            ((SpreadsheetEventHandler) handler).handle(level.elementId, xi, this);
            // Recorded on the level only when the spreadsheet handler receives the start event.
            level.namespaceHandler = handler;
        }
        else
            cursor.eventHandler.startElement(xi);
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException
    {
        ParseState level = cursor.levels[cursor.elementLevel];
        // The handler is looked up again here instead of being read from level.namespaceHandler.
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (handler != null)
            ((SpreadsheetEventHandler) handler).endCountAttrHandler(level.elementId, level.element);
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
        // -1 means no result yet; the loop below repeats until a state sets retval to 0 or higher.
        int retval = -1;
        ParseState level = cursor.levels[cursor.elementLevel];
        // If the element on the level above is flagged empty, there are no children, so 0 is
        // returned before reading anything.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        // Reads the next child; null ends the method with 0.
        ElementInfo xi = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);
        if (xi == null)
            return 0;
        level.inPreorder = false;
        // run the element state machine until a result is known
        for (;;)
        {
            if (retval >= 0)
                break;
            // State 0 expects the end; 1 sets recovery and falls into 2 and 3, which start the
            // run; 4 counts an accepted child and falls into 5; 5 tests the current child.
            switch (level.elementState)
            {
                case 0:
                {
                    // In state 0 only the end is accepted: NOELEMENT gives 0, and any other child
                    // goes to invalidElement, and the loop tests its result.
                    if (xi == ElementInfo.NOELEMENT)
                        retval = 0;
                    else
                        xi = cursor.invalidElement(xi, 17612, 17613, 17614);
                }
                break;
                case 1:
                {
                    // No break here: state 1 goes on into the setup for states 2 and 3.
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                }
                case 2:
                case 3:
                {
                    // saveCount2 keeps the outer elementIndex so it can be restored when the run
                    // ends.
                    level.saveCount2 = level.elementIndex;
                    level.elementIndex = 0;
                    level.elementState = 5;
                }
                break;
                case 4:
                {
                    // No break here: the accepted child is counted, then case 5 tests the next
                    // element.
                    level.elementIndex++;
                }
                case 5: //loop
                {
                    // Tested when no child is counted yet, or when the current child is kind 2601.
                    // Example: first call, index 0 and a qualified 2601 gives state 4 and
                    // setupElement's result. Next call, index 1 and NOELEMENT goes to the else
                    // branch, which restores the index; state 0 then returns 0. With index 0 and
                    // NOELEMENT, the code logs a warning because at least one child is required.
                    if (level.elementIndex < 1 || xi.elementKind == 2601)
                    {
                        if (xi == ElementInfo.NOELEMENT)
                        {
                            if (cursor.hasLogger())
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            // xi is still NOELEMENT, so on the next pass state 0 returns 0.
                            level.elementState = 0;
                        }
                        else if (xi.elementKind != 2601)
                            xi = cursor.invalidElement(xi, 17612, 17613, 17614);
                        else if (!xi.qualified)
                            xi = cursor.invalidElement(xi, 17612, 17613, 17614);
                        else
                        {
                            // State 4 makes the next call count this child before it tests the
                            // following one.
                            level.elementState = 4;
                            CursorState index = transform.hierarchyUsageType;
                            retval = cursor.setupElement(2601, index);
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
                    // An unknown state falls back to 0, which accepts only the end of the element.
                    cursor.levels[cursor.elementLevel].elementState = 0;
                }
                break;
            }
        }
        return retval;
    }
}
