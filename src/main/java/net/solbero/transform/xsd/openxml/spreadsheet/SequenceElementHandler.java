/*
 * Parses and re-emits one spreadsheet element whose content is any number of value children, each
 * of one of seven kinds, with no attributes written back. moveNextChild keeps its place in the
 * cursor's ParseState. States 1 and 2 start the list, state 4 picks a per-kind state through
 * nextStateForKind, states 5 to 11 each accept one kind and hand it to a matching transform
 * handler, and state 3 counts the accepted child before choosing again. sendEvent binds the cursor
 * and forwards the start event to a SpreadsheetEventHandler for the spreadsheet namespace or to
 * the cursor's generic handler, with sendEndEvent mirroring it. unbind and write both clear the
 * attributes through resetAttributes.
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

public final class SequenceElementHandler implements Cloneable, CursorState
    {
    /**
     * Supplies readElementWithMC and the seven child handlers (missing, numberValue, boolValue,
     * errorValue, stringValue, dateTime, indexValue). It is null with the no-argument constructor.
     */
    final MsooxSpreadsheetTransform transform;

    /**
     * Only cleared here. unbind does its work only while it is true.
     */
    public boolean pending;
    public boolean modified;
    private boolean flag = false;
    /**
     * Bound by sendEvent and cleared in clones. unbind and resolveRef need it non-null.
     */
    public XmlCursor context;

    public SequenceElementHandler(MsooxSpreadsheetTransform transform_impl)
        {
        transform = transform_impl;
        }

    public SequenceElementHandler()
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
        // Discards a pending rewrite, so a later unbind is a no-op.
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
        // Cleared before the rewrite, so repeated calls do nothing.
        pending = false;
        XmlCursor cursor = context;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
        // protectBuffer receives the element buffer before the element is marked modified.
        cursor.protectBuffer(element.buf);
        resetAttributes(cursor, resolver, element);
        }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver,
            XmlNamespace namespace, String name, ElementInfo element) throws IOException
        {
        // Lays out the name from offset 0 with elementLength as the full buffer length, which is
        // correct only if reset left buf empty. The prefix follows the name only when the
        // namespace object is not the default one.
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
        resetAttributes(lookup, resolver, element);
        }

    /**
     * Sets the modified mark and empties the attribute list by zeroing attributeCount, so a
     * re-emitted element carries no attributes.
     */
    public final void resetAttributes(TransformLookup lookup, NamespaceResolver resolver,
            ElementInfo element) throws IOException
        {
        element.modified = true;
        ElementInfo.AttributeInfo attr = null;
        element.attributeCount = 0;
        }

    @Override
    public final Object clone()
        {
        try
            {
            SequenceElementHandler sequence = (SequenceElementHandler)super.clone();
            // Clones start unbound, so each needs its own sendEvent before unbind or resolveRef.
            sequence.context = null;
            return sequence;
            }
        catch (CloneNotSupportedException _ex)
            {
            // Cannot be thrown, because this class implements Cloneable.
            throw new Error("Can't happen???");
            }
        }

    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException
        {
        // Recorded before dispatch so unbind and resolveRef later work on this cursor.
        context = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener eventhandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eventhandler != null)
            {
            // The cast requires the spreadsheet-namespace listener to be a
            // SpreadsheetEventHandler.
            SpreadsheetEventHandler handler = (SpreadsheetEventHandler)eventhandler;
            handler.handle(level.elementId, level.element, this);
            // Only set when the specialized listener handled the start event.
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
            handler.endSequenceElementHandler(level.elementId, level.element);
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
        // Always false, whatever the arguments.
        return false;
        }

    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException
        {
        int result = -1;
        ParseState level = cursor.levels[cursor.elementLevel];
        // The element one level up being empty means no children to visit, so 0 is returned before
        // reading.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        // These three values are forwarded unchanged to each reader and invalidElement call below.
        int nextStartElement = 17612;
        int nextEndElement = 17613;
        int preEndElement = 17614;
        ElementInfo element = cursor.readElementWithMC(transform, false, nextStartElement, nextEndElement, preEndElement);
        // A null from the reader ends the walk with 0.
        if (element == null)
            return 0;
        level.inPreorder = false;

        // Content model: any number of children, each one of the value kinds chosen in state 4
        while (result < 0)
            {
            // The loop repeats until result is non-negative. Example, entering in state 2 with
            // children 2339 then 2123: the first call saves elementIndex into saveCount1, zeroes
            // it, and maps 2339 to state 6, which sets up numberValue and leaves state 3. The
            // second call raises elementIndex to 1 and maps 2123 to state 9 for stringValue. The
            // third raises it to 2 and dispatches whatever follows.
            switch (level.elementState)
                {
                case 0:
                    // In state 0 anything but the end is passed to invalidElement. The replacement
                    // is judged again here, so once state 0 is reached every further sibling is
                    // treated as invalid until the end.
                    if (element != ElementInfo.NOELEMENT)
                        {
                        element = cursor.invalidElement(element, nextStartElement, nextEndElement, preEndElement);
                        continue;
                        }
                    result = 0;
                    continue;

                case 1:
                    // State 1 also records recovery state 2 and index 0 before starting the list
                    // like state 2.
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                    break;

                case 2:
                    break;

                case 3:
                    // Counts the child accepted on the previous call, then re-dispatches on the
                    // new element.
                    level.elementIndex++;
                    // fall through

                case 4:
                    // The new state is picked from the element kind alone. An unlisted kind gives
                    // 0, which ends the list.
                    level.elementState = nextStateForKind(cursor, element);
                    continue;

                case 5:
                    // The end in a per-kind state is reported as invalid, with warning and scrub
                    // flag applied only if present, and state 0 then returns 0.
                    if (element == ElementInfo.NOELEMENT)
                        {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                        }
                    // States 5 to 11 each repeat the same kind and qualification checks for their
                    // own kind. An element failing either check is replaced through invalidElement
                    // and checked again in the same state.
                    if (element.elementKind != 2248)
                        {
                        element = cursor.invalidElement(element, nextStartElement, nextEndElement, preEndElement);
                        continue;
                        }
                    if (!element.qualified)
                        {
                        element = cursor.invalidElement(element, nextStartElement, nextEndElement, preEndElement);
                        continue;
                        }
                    // Returning to state 3 makes the next call count this child and choose a state
                    // for the following sibling.
                    level.elementState = 3;
                    result = cursor.setupElement(2248, transform.missing);
                    continue;

                case 6:
                    if (element == ElementInfo.NOELEMENT)
                        {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                        }
                    if (element.elementKind != 2339)
                        {
                        element = cursor.invalidElement(element, nextStartElement, nextEndElement, preEndElement);
                        continue;
                        }
                    if (!element.qualified)
                        {
                        element = cursor.invalidElement(element, nextStartElement, nextEndElement, preEndElement);
                        continue;
                        }
                    level.elementState = 3;
                    // Kind 2339 is handed to transform.numberValue.
                    result = cursor.setupElement(2339, transform.numberValue);
                    continue;

                case 7:
                    if (element == ElementInfo.NOELEMENT)
                        {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                        }
                    if (element.elementKind != 2340)
                        {
                        element = cursor.invalidElement(element, nextStartElement, nextEndElement, preEndElement);
                        continue;
                        }
                    if (!element.qualified)
                        {
                        element = cursor.invalidElement(element, nextStartElement, nextEndElement, preEndElement);
                        continue;
                        }
                    level.elementState = 3;
                    // Kind 2340 is handed to transform.boolValue.
                    result = cursor.setupElement(2340, transform.boolValue);
                    continue;

                case 8:
                    if (element == ElementInfo.NOELEMENT)
                        {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                        }
                    if (element.elementKind != 2341)
                        {
                        element = cursor.invalidElement(element, nextStartElement, nextEndElement, preEndElement);
                        continue;
                        }
                    if (!element.qualified)
                        {
                        element = cursor.invalidElement(element, nextStartElement, nextEndElement, preEndElement);
                        continue;
                        }
                    level.elementState = 3;
                    // Kind 2341 is handed to transform.errorValue.
                    result = cursor.setupElement(2341, transform.errorValue);
                    continue;

                case 9:
                    if (element == ElementInfo.NOELEMENT)
                        {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                        }
                    if (element.elementKind != 2123)
                        {
                        element = cursor.invalidElement(element, nextStartElement, nextEndElement, preEndElement);
                        continue;
                        }
                    if (!element.qualified)
                        {
                        element = cursor.invalidElement(element, nextStartElement, nextEndElement, preEndElement);
                        continue;
                        }
                    level.elementState = 3;
                    // Kind 2123 is handed to transform.stringValue.
                    result = cursor.setupElement(2123, transform.stringValue);
                    continue;

                case 10:
                    if (element == ElementInfo.NOELEMENT)
                        {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                        }
                    if (element.elementKind != 2342)
                        {
                        element = cursor.invalidElement(element, nextStartElement, nextEndElement, preEndElement);
                        continue;
                        }
                    if (!element.qualified)
                        {
                        element = cursor.invalidElement(element, nextStartElement, nextEndElement, preEndElement);
                        continue;
                        }
                    level.elementState = 3;
                    // Kind 2342 is handed to transform.dateTime.
                    result = cursor.setupElement(2342, transform.dateTime);
                    continue;

                case 11:
                    if (element == ElementInfo.NOELEMENT)
                        {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                        }
                    if (element.elementKind != 2249)
                        {
                        element = cursor.invalidElement(element, nextStartElement, nextEndElement, preEndElement);
                        continue;
                        }
                    if (!element.qualified)
                        {
                        element = cursor.invalidElement(element, nextStartElement, nextEndElement, preEndElement);
                        continue;
                        }
                    level.elementState = 3;
                    // Kind 2249 is handed to transform.indexValue.
                    result = cursor.setupElement(2249, transform.indexValue);
                    continue;

                default:
                    // An unrecognized state is reset to 0, which then accepts only the end.
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    continue;
                }

            // saveCount1 keeps the index from before the list, and elementIndex then counts the
            // children of this element from 0.
            level.saveCount1 = level.elementIndex;
            level.elementIndex = 0;
            level.elementState = 4;
            }
        return result;
        }

    /**
     * Maps each of the seven accepted kinds to its checking state (2248→5, 2339→6, 2340→7, 2341→8,
     * 2123→9, 2342→10, 2249→11). Every other kind maps to 0. The cursor parameter is not read.
     */
    private int nextStateForKind(XmlCursor cursor, ElementInfo element) throws IOException
        {
        switch (element.elementKind)
            {
            case 2123: return 9;
            case 2248: return 5;
            case 2249: return 11;
            case 2339: return 6;
            case 2340: return 7;
            case 2341: return 8;
            case 2342: return 10;
            default:
                return 0;
            }
        }
    }
