/*
 * Holds an element with a "name" attribute and an optional "count" attribute, and walks its
 * children: any run of kind-3257 elements followed by at most one kind-2003 element. sendEvent
 * binds a cursor and reports the element to a spreadsheet listener or to the generic handler.
 * unbind later uses that cursor to rebuild both attributes. moveNextChild keeps its position in
 * the level's elementState and elementIndex across calls and returns one accepted child per call.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class NamedCountHandler
    implements Cloneable,
    CursorState
{
    /**
     * Passed to readElementWithMC and supplies the state objects, futureMetadataBlockType and
     * extensionListType, that accepted children are set up with.
     */
    final net.solbero.transform.xsd.openxml.spreadsheet.MsooxSpreadsheetTransform transform;

    public NamedCountHandler(net.solbero.transform.xsd.openxml.spreadsheet.MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
    }

    public NamedCountHandler()
    {
        this(null);
    }

    /**
     * Only while true does unbind rewrite attributes; readData and unbind reset it.
     */
    public boolean pending;
    public boolean modified;
    private boolean reserved = false;
    /**
     * Written as the name attribute's value; null gives an empty value but the attribute is still
     * written.
     */
    public String name;
    public long count;
    /**
     * Controls only the second attribute; when false, count is not written.
     */
    public boolean hasCount;

    /**
     * Set in sendEvent and needed by unbind and resolveRef; cleared in clones.
     */
    public XmlCursor context;

    public final
    void readData(XmlCursor cursor) throws IOException
    {
        // No content is read; this only cancels a pending rewrite.
        pending = false;
    }

    public boolean isModified()
    {
        return modified;
    }

    /**
     * Rebuilds the current element's attributes from name, count and hasCount, and then only once
     * per pending request.
     */
    public final void unbind() throws IOException
    {
        if (!pending)
            return;
        pending = false;
        XmlCursor cursor = context;
        {
            ElementInfo elem = cursor.levels[cursor.elementLevel].element;
            // elem and template refer to the same element, the one at the cursor's current level.
            ElementInfo template = cursor.levels[cursor.elementLevel].element;
            // Protects the buffer before new attribute text is appended to it.
            cursor.protectBuffer(elem.buf);
            writeAttributes(cursor, template, elem);
        }
    }


    /**
     * Builds the element into an emptied buffer: name at offset 0, an optional prefix when the
     * namespace object differs from the default one, then the attributes.
     */
    public final
    void write(TransformLookup loader,
               NamespaceResolver writer,
               XmlNamespace namespace,
               String name,
               ElementInfo elem) throws IOException
    {
        elem.reset();
        elem.elementOffset = 0;
        elem.buf.append(name);
        elem.elementLength = elem.buf.length();
        elem.elementNamespace = namespace;
        if (elem.elementNamespace == elem.defaultNamespace)
        {
            elem.prefixLength = 0;
        }
        else
        {
            String prefix = elem.mapNamespace(elem.elementNamespace, writer);
            elem.prefixOffset = elem.buf.length();
            elem.buf.append(prefix);
            elem.prefixLength = elem.buf.length() - elem.prefixOffset;
        }
        writeAttributes(loader, writer, elem);

    }


    /**
     * Slot 0 is always the name attribute, and slot 1 is the count attribute only when hasCount is
     * set. Each value is appended before its attribute name. For example, name "ab" and count 7 on
     * a 3-character buffer give value 3/2, name 5/4, value 9/1 and name 10/5 as offset/length
     * pairs.
     */
    public final
    void writeAttributes(TransformLookup loader,
                         NamespaceResolver writer,
                         ElementInfo elem) throws IOException
    {

        elem.modified = true;
        ElementInfo.AttributeInfo attr;
        // Starting from 0 drops every attribute the element had before.
        elem.attributeCount = 0;

        // Existing slot objects are reused; new ones are made only for empty slots.
        if (elem.attributes[elem.attributeCount] == null)
            elem.attributes[elem.attributeCount] = elem.newAttribute();
        attr = elem.attributes[elem.attributeCount];
        elem.attributeCount++;
        attr.kind = 0;
        StringBuffer buf = elem.buf;

        attr.valueOffset = buf.length();
        if (name != null)
            buf.append(name);
        attr.valueLength = buf.length() - attr.valueOffset;

        attr.nameOffset = buf.length();
        buf.append("name");
        attr.nameLength = buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        // Without a count, the element ends with exactly one attribute.
        if (hasCount)
        {
            if (elem.attributes[elem.attributeCount] == null)
                elem.attributes[elem.attributeCount] = elem.newAttribute();
            attr = elem.attributes[elem.attributeCount];
            elem.attributeCount++;
            attr.kind = 0;
            buf = elem.buf;

            attr.valueOffset = buf.length();
            buf.append(count);
            attr.valueLength = buf.length() - attr.valueOffset;

            attr.nameOffset = buf.length();
            buf.append("count");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

        }
    }


    /**
     * Returns a shallow copy with no bound cursor; the Error branch cannot run, because the class
     * is Cloneable.
     */
    public final Object clone()
    {
        try
        {
            NamedCountHandler copy = (NamedCountHandler) super.clone();
            copy.context = null;
            return copy;
        }
        catch (CloneNotSupportedException cnse)
        {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(net.solbero.core.xml.XmlCursor cursor)
            throws IOException
    {
    }


    public final
    void sendEvent(XmlCursor cursor) throws IOException
    {
        // Later unbind and resolveRef calls depend on this saved cursor.
        context = cursor;
        ParseState levels[] = cursor.levels;
        ParseState level = levels[cursor.elementLevel];
        // With a spreadsheet listener, the handler itself is passed on and the listener is stored
        // as the level's namespace handler; without one, a generic start event is sent.
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eventHandler != null)
        {
            ((SpreadsheetEventHandler) eventHandler).handle(level.elementId, level.element, this);
            level.namespaceHandler = eventHandler;
        }
        else
        {
            cursor.eventHandler.startElement(level.element);
        }
    }

    public final
    void sendEndEvent(XmlCursor cursor) throws IOException
    {
        ParseState levels[] = cursor.levels;
        ParseState level = levels[cursor.elementLevel];
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eventHandler != null)
        {
            ((SpreadsheetEventHandler) eventHandler).endNamedCountHandler(level.elementId, level.element);
        }
        else
        {
            cursor.eventHandler.endElement(level.element);
        }
    }

    /**
     * Makes the bound cursor active and always returns false, so sendEvent must have run first.
     */
    public boolean resolveRef(XmlCursor cursor,
                              int frameIndex,
                              StreamState capture) throws IOException
    {
        boolean success = false;
        context.makeActive();
        return success;
    }

    /**
     * Returns 0 for an empty parent, an unreadable element, or the end of the children. Otherwise
     * it returns setupElement's result for an accepted child, with each call resuming from the
     * state saved on the level.
     */
    public final
    int moveNextChild(XmlCursor cursor)
            throws IOException
    {
        int retEvt = -1;
        ParseState levels[] = cursor.levels;
        ParseState level = levels[cursor.elementLevel];
        // An empty parent has no children to walk.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        ElementInfo elem = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);
        if (elem == null)
            return 0;
        level.inPreorder = false;
        // Repeats until a state produces a result; rejected elements are swapped by invalidElement
        // and the same state runs again.
        while (retEvt < 0)
        {
            switch (level.elementState)
            {
                // After the optional last child, only the end of the children is allowed, and it
                // yields 0.
                case 0:
                        {
                            if (elem != ElementInfo.NOELEMENT)
                            {
                                elem = cursor.invalidElement(elem, 17612, 17613, 17614);
                                continue;
                            }
                            retEvt = 0;
                            continue;
                        }
                // States 1 to 3 leave the switch and fall to the reset at the bottom, which enters
                // state 5 with elementIndex 0.
                case 1:
                        {
                            level.recoveryState = 2;
                            level.recoveryIndex = 0;
                            break;
                        }
                case 2:
                case 3:
                        {
                            break;
                        }
                case 4:
                        {
                            // Counts the kind-3257 child returned by the previous call.
                            ++level.elementIndex;
                        }
                        // falls through: check whether the next child repeats
                case 5:
                        {
                            // Zero or more kind-3257 children are allowed, so any other kind
                            // passes straight to state 6 with the saved index restored. For
                            // children 3257, 3257, 2003, the calls return the first 3257 child,
                            // then the second, then the 2003 child, and a fourth call ends in
                            // state 0.
                            if (elem.elementKind != 3257)
                            {
                                level.elementState = 6;
                                level.elementIndex = level.saveCount2;
                                continue;
                            }
                            if (elem == ElementInfo.NOELEMENT)
                            {
                                if (cursor.hasLogger())
                                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                                if (cursor.hasScrubContext())
                                    cursor.getScrubContext().hasInvalidXML = true;
                                level.elementState = 0;
                                continue;
                            }
                            if (elem.elementKind != 3257)
                            {
                                elem = cursor.invalidElement(elem, 17612, 17613, 17614);
                                continue;
                            }
                            // Unqualified elements are rejected even with the right kind.
                            if (!elem.qualified)
                            {
                                elem = cursor.invalidElement(elem, 17612, 17613, 17614);
                                continue;
                            }

                            // State 4 makes the next call count this child and try for another
                            // kind-3257 element.
                            level.elementState = 4;
                            retEvt = cursor.setupElement(3257, transform.futureMetadataBlockType);
                            continue;
                        }
                case 6:
                        {
                            // The kind-2003 child is optional; any other element goes on to state
                            // 0, where it is rejected or ends the walk.
                            if (elem.elementKind != 2003)
                            {
                                level.elementState = 0;
                                level.elementIndex = level.saveCount2;
                                continue;
                            }
                            if (elem == ElementInfo.NOELEMENT)
                            {
                                if (cursor.hasLogger())
                                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                                if (cursor.hasScrubContext())
                                    cursor.getScrubContext().hasInvalidXML = true;
                                level.elementState = 0;
                                continue;
                            }
                            if (elem.elementKind != 2003)
                            {
                                elem = cursor.invalidElement(elem, 17612, 17613, 17614);
                                continue;
                            }
                            if (!elem.qualified)
                            {
                                elem = cursor.invalidElement(elem, 17612, 17613, 17614);
                                continue;
                            }

                            // Only one kind-2003 child is accepted: state 0 follows directly, so
                            // later elements are invalid.
                            level.elementState = 0;
                            retEvt = cursor.setupElement(2003, transform.extensionListType);
                            continue;
                        }
                default:
                        {
                            cursor.levels[cursor.elementLevel].elementState = 0;
                            continue;
                        }
            }
            // Reached only from states 1 to 3: the current index is saved and counting restarts in
            // state 5.
            level.saveCount2 = level.elementIndex;
            level.elementIndex = 0;
            level.elementState = 5;
        }
        return retEvt;
    }
}
