/*
 * Holds an element whose only data is an optional "count" attribute, and walks that element's
 * children, each of which must be of kind 2249. sendEvent binds the handler to a cursor and
 * reports the element either to a spreadsheet listener or to the cursor's generic handler. unbind
 * uses that bound cursor to rebuild the attribute list from count and hasCount. moveNextChild runs
 * a per-level state machine stored in the cursor's ParseState, returning one accepted child per
 * call until the children run out.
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

public final class CountedElementHandler2
    implements Cloneable,
    CursorState
{
    /**
     * Passed to readElementWithMC and supplies repeatedItemState, which moveNextChild gives to
     * each accepted child.
     */
    final net.solbero.transform.xsd.openxml.spreadsheet.MsooxSpreadsheetTransform transform;

    public CountedElementHandler2(net.solbero.transform.xsd.openxml.spreadsheet.MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
    }

    public CountedElementHandler2()
    {
        this(null);
    }

    /**
     * unbind writes attributes only while this is true; readData and unbind both clear it.
     */
    public boolean pending;
    public boolean modified;
    private boolean reserved = false;
    public long count;
    /**
     * Decides whether writeCountAttribute emits the count attribute; when false, count is ignored
     * and the element gets no attributes.
     */
    public boolean hasCount;

    /**
     * Set by sendEvent and used later by unbind and resolveRef; clone resets it so a copy starts
     * unbound.
     */
    public XmlCursor context;

    public final
    void readData(XmlCursor cursor) throws IOException
    {
        // No content is read for this element; clearing pending drops any earlier request to
        // rewrite attributes.
        pending = false;
    }

    public boolean isModified()
    {
        return modified;
    }

    /**
     * Rewrites the current element's attributes in place from count and hasCount, and does so only
     * while pending is set, so it works once per request.
     */
    public final void unbind() throws IOException
    {
        if (!pending)
            return;
        pending = false;
        // Uses the cursor saved by sendEvent, so it needs sendEvent to have run first.
        XmlCursor cursor = context;
        {
            ElementInfo elem = cursor.levels[cursor.elementLevel].element;
            // elem and template are the same element of the current level; the current element is
            // the one rewritten.
            ElementInfo template = cursor.levels[cursor.elementLevel].element;
            // Protects the element buffer before writeCountAttribute appends value and name text
            // to it.
            cursor.protectBuffer(elem.buf);
            writeCountAttribute(cursor, template, elem);
        }
    }


    /**
     * Builds an element from scratch: the name starts at offset 0 of the emptied buffer, a prefix
     * is appended only for a non-default namespace, and the count attribute follows.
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
        // Namespaces are compared by reference, so only the element's own default namespace object
        // skips the prefix.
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
        writeCountAttribute(loader, writer, elem);

    }


    /**
     * Emits at most one attribute, in slot 0. Its value text and then its name text are appended
     * to the shared buffer, and offsets record where each lies. For example, with a 1-character
     * buffer and count 12, the value is at offset 1 with length 2, and "count" is at offset 3 with
     * length 5.
     */
    public final
    void writeCountAttribute(TransformLookup loader,
                             NamespaceResolver writer,
                             ElementInfo elem) throws IOException
    {

        elem.modified = true;
        ElementInfo.AttributeInfo attr;
        // Resetting the count discards any attributes parsed or written before, so the result
        // holds only what this method adds.
        elem.attributeCount = 0;

        if (hasCount)
        {
            // Slot objects are reused across calls and allocated only the first time a slot is
            // needed.
            if (elem.attributes[elem.attributeCount] == null)
                elem.attributes[elem.attributeCount] = elem.newAttribute();
            attr = elem.attributes[elem.attributeCount];
            elem.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = elem.buf;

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
     * Makes a shallow copy with context cleared; Cloneable is implemented, so the catch branch is
     * not reached.
     */
    public final Object clone()
    {
        try
        {
            CountedElementHandler2 copy = (CountedElementHandler2) super.clone();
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
        // Saves the cursor for later unbind and resolveRef calls.
        context = cursor;
        ParseState levels[] = cursor.levels;
        ParseState level = levels[cursor.elementLevel];
        // A registered spreadsheet listener receives this handler itself and is recorded on the
        // level; with no listener, only a plain start event is sent.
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
            ((SpreadsheetEventHandler) eventHandler).endCountedElementHandler2(level.elementId, level.element);
        }
        else
        {
            cursor.eventHandler.endElement(level.element);
        }
    }

    /**
     * Reactivates the bound cursor and reports failure every time.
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
     * Returns 0 when the parent is empty, when no element can be read, or when the children end in
     * state 0. Otherwise it returns the result of setupElement for an accepted kind-2249 child.
     */
    public final
    int moveNextChild(XmlCursor cursor)
            throws IOException
    {
        int retEvt = -1;
        ParseState levels[] = cursor.levels;
        ParseState level = levels[cursor.elementLevel];
        // When the parent element was empty, there are no children to read.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        ElementInfo elem = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);
        if (elem == null)
            return 0;
        level.inPreorder = false;
        // Loops until a state sets a non-negative result; invalidElement replaces elem, and the
        // loop then retries the same state.
        while (retEvt < 0)
        {
            switch (level.elementState)
            {
                // End state: anything still present is invalid, and only the no-element marker
                // ends the walk with 0.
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
                // States 1 to 3 break out of the switch to the reset below, which saves
                // elementIndex and enters state 5 with the count at 0.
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
                            // Counts the child returned by the previous call before testing the
                            // next one.
                            ++level.elementIndex;
                        }
                        // falls through: check whether the next child repeats
                case 5:
                        {
                            // Once at least one child has been accepted, a different kind ends the
                            // repetition; the saved index is restored and state 0 decides the
                            // rest.
                            if (level.elementIndex >= 1 &&
                                elem.elementKind != 2249)
                            {
                                level.elementState = 0;
                                level.elementIndex = level.saveCount2;
                                continue;
                            }
                            // With no child accepted yet, the element ending here breaks the
                            // one-or-more rule: the cursor logs a warning and marks the scrub
                            // context as holding invalid XML.
                            if (elem == ElementInfo.NOELEMENT)
                            {
                                if (cursor.hasLogger())
                                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                                if (cursor.hasScrubContext())
                                    cursor.getScrubContext().hasInvalidXML = true;
                                level.elementState = 0;
                                continue;
                            }
                            if (elem.elementKind != 2249)
                            {
                                elem = cursor.invalidElement(elem, 17612, 17613, 17614);
                                continue;
                            }
                            // Unqualified elements are rejected even when their kind matches.
                            if (!elem.qualified)
                            {
                                elem = cursor.invalidElement(elem, 17612, 17613, 17614);
                                continue;
                            }

                            // Moving to state 4 makes the next call count this child and look for
                            // another.
                            level.elementState = 4;
                            retEvt = cursor.setupElement(2249, transform.repeatedItemState);
                            continue;
                        }
                default:
                        {
                            cursor.levels[cursor.elementLevel].elementState = 0;
                            continue;
                        }
            }
            // Reached only through break from states 1 to 3: the old index is saved in saveCount2,
            // and counting restarts at 0 in state 5.
            level.saveCount2 = level.elementIndex;
            level.elementIndex = 0;
            level.elementState = 5;
        }
        return retEvt;
    }
}
