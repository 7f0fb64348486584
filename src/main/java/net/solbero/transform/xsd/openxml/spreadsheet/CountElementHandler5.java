/*
 * Parses and re-emits one spreadsheet element whose content is one or more kind-2797 children and
 * whose only attribute written back is an optional "count". moveNextChild walks the children with
 * a small state machine kept in the cursor's ParseState, counting children in elementIndex.
 * sendEvent binds the cursor and forwards the start event to a SpreadsheetEventHandler for the
 * spreadsheet namespace or to the cursor's generic handler, and sendEndEvent mirrors it. write and
 * unbind both rebuild the attribute list through writeCountAttribute from the public count and
 * writeCount fields.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class CountElementHandler5 implements Cloneable, CursorState
    {
    final MsooxSpreadsheetTransform transform;

    public boolean pending;
    public boolean modified;
    private boolean flag = false;
    /**
     * Value written as the "count" attribute, in decimal, when writeCount is true.
     */
    public long count;
    /**
     * When false, writeCountAttribute leaves the element with no attributes at all.
     */
    public boolean writeCount;
    /**
     * Set by sendEvent. unbind and resolveRef dereference it, so they require sendEvent to have
     * run on this instance.
     */
    public XmlCursor context;

    public CountElementHandler5(MsooxSpreadsheetTransform transform_impl)
        {
        transform = transform_impl;
        }

    public CountElementHandler5()
        {
        transform = null;
        }

    @Override
    public void setVariables(XmlCursor cursor) throws IOException
        {
        }

    @Override
    public final void readData(XmlCursor cursor) throws IOException
        {
        // Cancels any pending rewrite.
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
        // Cleared first, so a second unbind returns at once.
        pending = false;
        XmlCursor cursor = context;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
        // The buffer is passed to protectBuffer before writeCountAttribute appends to it.
        cursor.protectBuffer(element.buf);
        writeCountAttribute(cursor, resolver, element);
        }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver,
            XmlNamespace namespace, String name, ElementInfo element) throws IOException
        {
        // The name sits at offset 0 and its length is the buffer length, which assumes reset
        // emptied buf. A prefix from mapNamespace is appended after the name only when the
        // namespace object differs from the default.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace)
            {
            element.prefixLength = 0;
            }
        else
            {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
            }
        writeCountAttribute(lookup, resolver, element);
        }

    /**
     * Resets attributeCount to 0 and, if writeCount, fills slot 0, creating it with newAttribute
     * only if empty. The value is appended before the name into the shared buffer. Example: buf
     * "row" (length 3) and count 12 give valueOffset 3, valueLength 2, nameOffset 5, nameLength 5.
     * The attribute is unprefixed with unknownNamespace.
     */
    public final void writeCountAttribute(TransformLookup lookup, NamespaceResolver resolver,
            ElementInfo element) throws IOException
        {
        element.modified = true;
        ElementInfo.AttributeInfo attr = null;
        element.attributeCount = 0;
        if (writeCount)
            {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer sb = element.buf;
            attr.valueOffset = sb.length();
            sb.append(count);
            attr.valueLength = sb.length() - attr.valueOffset;
            attr.nameOffset = sb.length();
            sb.append("count");
            attr.nameLength = sb.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
            }
        }

    @Override
    public final Object clone()
        {
        try
            {
            CountElementHandler5 counthandler = (CountElementHandler5)super.clone();
            // The clone starts unbound and carries over count and writeCount as they are.
            counthandler.context = null;
            return counthandler;
            }
        catch (CloneNotSupportedException _ex)
            {
            // Cannot occur, because the class implements Cloneable.
            throw new Error("Can't happen???");
            }
        }

    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException
        {
        // Stored before dispatch so later unbind and resolveRef calls use this cursor.
        context = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener eventhandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eventhandler != null)
            {
            // Throws ClassCastException if the spreadsheet-namespace listener is not a
            // SpreadsheetEventHandler.
            SpreadsheetEventHandler handler = (SpreadsheetEventHandler)eventhandler;
            handler.handle(level.elementId, level.element, this);
            // Only the specialized path records the listener on the level.
            level.namespaceHandler = eventhandler;
            }
        else
            {
            cursor.eventHandler.startElement(level.element);
            }
        }

    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException
        {
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener eventhandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eventhandler != null)
            {
            SpreadsheetEventHandler handler = (SpreadsheetEventHandler)eventhandler;
            handler.endCountElementHandler5(level.elementId, level.element);
            }
        else
            {
            cursor.eventHandler.endElement(level.element);
            }
        }

    @Override
    public boolean resolveRef(XmlCursor cursor, int i, StreamState streamState) throws IOException
        {
        // Reactivates the cursor this handler was last bound to, not the one passed in
        context.makeActive();
        // Always false.
        return false;
        }

    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException
        {
        int result = -1;
        ParseState level = cursor.levels[cursor.elementLevel];
        // An empty element one level up has no children, so the walk ends with 0.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        int nextStartElement = 17612;
        int nextEndElement = 17613;
        int preEndElement = 17614;
        // A null from the reader ends the walk with 0, leaving the state unchanged.
        ElementInfo element = cursor.readElementWithMC(transform, false, nextStartElement, nextEndElement, preEndElement);
        if (element == null)
            return 0;
        level.inPreorder = false;

        // Content model: one or more 2797 elements
        while (result < 0)
            {
            // States 1 to 3 leave the switch, save elementIndex into saveCount2, zero it and enter
            // state 5. State 4 counts the previous child and falls into 5. Example with two 2797
            // children, entering in state 2: the first call sets up child 1 with index 0, the
            // second raises index to 1 and sets up child 2, and on the third, index 2 with a kind
            // other than 2797 restores the saved index and goes to state 0.
            switch (level.elementState)
                {
                case 0:
                    // In state 0 only the end is accepted. Every other element goes through
                    // invalidElement until the end arrives.
                    if (element != ElementInfo.NOELEMENT)
                        {
                        element = cursor.invalidElement(element, nextStartElement, nextEndElement, preEndElement);
                        continue;
                        }
                    result = 0;
                    continue;

                case 1:
                    // State 1 additionally records recovery state 2 and index 0.
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                    break;

                case 2:
                case 3:
                    break;

                case 4:
                    level.elementIndex++;
                    // fall through

                case 5:
                    // A non-2797 element ends the list only after at least one child, keeping the
                    // one-or-more rule. At index 0 the element falls through to the checks below.
                    if (level.elementIndex >= 1 && element.elementKind != 2797)
                        {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                        continue;
                        }
                    // Reaching the end with no child yet logs the "ended invalidly" warning and
                    // sets the scrub flag, each only if present, then state 0 returns 0.
                    if (element == ElementInfo.NOELEMENT)
                        {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                        }
                    if (element.elementKind != 2797)
                        {
                        element = cursor.invalidElement(element, nextStartElement, nextEndElement, preEndElement);
                        continue;
                        }
                    if (!element.qualified)
                        {
                        element = cursor.invalidElement(element, nextStartElement, nextEndElement, preEndElement);
                        continue;
                        }
                    // Set before setupElement so the next call increments elementIndex for the
                    // child just accepted.
                    level.elementState = 4;
                    result = cursor.setupElement(2797, transform.repeatedChild);
                    continue;

                default:
                    // An unknown state is reset to 0, which then accepts only the end.
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    continue;
                }

            // saveCount2 keeps the index from before the list so it can be restored when the list
            // ends.
            level.saveCount2 = level.elementIndex;
            level.elementIndex = 0;
            level.elementState = 5;
            }
        return result;
        }
    }
