/*
 * Parses and re-emits one spreadsheet element whose children are an optional kind-3368 element
 * followed by an optional kind-3369 element. sendEvent binds the handler to the cursor and passes
 * the start event either to a SpreadsheetEventHandler registered for the spreadsheet namespace or
 * to the cursor's generic handler. sendEndEvent routes the end event the same way. moveNextChild
 * is called once per child and keeps its position in the cursor's ParseState (elementState,
 * elementIndex, saveCount2), so that position survives between calls. unbind and resolveRef use
 * the cursor that sendEvent stored, so sendEvent must run before either of them.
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

public final class ChoiceElementHandler implements Cloneable, CursorState
    {
    /**
     * Passed to readElementWithMC and gives the handlers that setupElement receives. It is null
     * when the no-argument constructor is used.
     */
    final MsooxSpreadsheetTransform transform;

    /**
     * Nothing in this class sets it true. unbind acts only when it is true, and both unbind and
     * readData clear it, so each setting yields at most one rewrite.
     */
    public boolean pending;
    public boolean modified;
    private boolean flag = false;
    /**
     * Cursor from the most recent sendEvent. clone clears it, and unbind and resolveRef
     * dereference it without a null check.
     */
    public XmlCursor context;

    public ChoiceElementHandler(MsooxSpreadsheetTransform transform_impl)
        {
        transform = transform_impl;
        }

    public ChoiceElementHandler()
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
        // Drops any pending rewrite, so a following unbind returns without touching the element.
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
        // Cleared before the rewrite, so a repeated call returns at once.
        pending = false;
        XmlCursor cursor = context;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
        // The element's buffer goes to protectBuffer before resetAttributes marks the element
        // modified.
        cursor.protectBuffer(element.buf);
        resetAttributes(cursor, resolver, element);
        }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver,
            XmlNamespace namespace, String name, ElementInfo element) throws IOException
        {
        // elementLength is taken as the whole buffer length after appending the name, so the
        // layout holds only if reset leaves buf empty. Example: name "c" with mapped prefix "x"
        // gives buf "cx", elementLength 1, prefixOffset 1, prefixLength 1.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // This is an identity comparison: the prefix is left out only when both fields hold the
        // same XmlNamespace object.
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
     * Marks the element modified and drops every attribute by setting attributeCount to 0. No
     * attribute is written back for this element type.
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
            ChoiceElementHandler choice = (ChoiceElementHandler)super.clone();
            // The copy keeps transform and the flags but not the cursor binding, so it needs its
            // own sendEvent before unbind or resolveRef.
            choice.context = null;
            return choice;
            }
        catch (CloneNotSupportedException _ex)
            {
            // Unreachable in practice, because the class implements Cloneable.
            throw new Error("Can't happen???");
            }
        }

    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException
        {
        // Stored before dispatch, so the listener, which receives this handler, and later unbind
        // or resolveRef calls see the current cursor.
        context = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener eventhandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eventhandler != null)
            {
            // The listener registered for the spreadsheet namespace must be a
            // SpreadsheetEventHandler, or this cast throws ClassCastException.
            SpreadsheetEventHandler handler = (SpreadsheetEventHandler)eventhandler;
            handler.handle(level.elementId, level.element, this);
            // Only this path records the listener on the level. The fallback to
            // cursor.eventHandler leaves namespaceHandler unchanged.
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
            handler.endChoiceElementHandler(level.elementId, level.element);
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
        // Always reports false after reactivating the stored cursor.
        return false;
        }

    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException
        {
        int result = -1;
        ParseState level = cursor.levels[cursor.elementLevel];
        // If the element one level up is empty, there are no children to read, so 0 is returned
        // without consuming input.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        // These three values go unchanged to every readElementWithMC and invalidElement call in
        // this method.
        int nextStartElement = 17612;
        int nextEndElement = 17613;
        int preEndElement = 17614;
        ElementInfo element = cursor.readElementWithMC(transform, false, nextStartElement, nextEndElement, preEndElement);
        if (element == null)
            return 0;
        level.inPreorder = false;

        // Content model: an optional element 3368 followed by an optional element 3369
        while (result < 0)
            {
            // The loop ends once result is non-negative. States 1 to 3 leave the switch and test
            // for 3368, state 4 tests for 3369, and state 0 accepts only the end. Example,
            // entering in state 2 with children 3368 then 3369: the first call sets up 3368 and
            // leaves state 4, the second sets up 3369 and leaves state 0, and the third sees
            // NOELEMENT and returns 0.
            switch (level.elementState)
                {
                case 0:
                    // Any element other than the end goes to invalidElement, and the element it
                    // returns is examined again in the same state.
                    if (element != ElementInfo.NOELEMENT)
                        {
                        element = cursor.invalidElement(element, nextStartElement, nextEndElement, preEndElement);
                        continue;
                        }
                    result = 0;
                    continue;

                case 1:
                    // State 1 also records recovery state 2 and index 0, then proceeds like states
                    // 2 and 3.
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                    break;

                case 2:
                case 3:
                    break;

                case 4:
                    // A kind other than 3369 means the second optional child is absent:
                    // elementIndex is restored from saveCount2 and state 0 judges the same
                    // element.
                    if (element.elementKind != 3369)
                        {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                        continue;
                        }
                    if (element == ElementInfo.NOELEMENT)
                        {
                        // The warning and the scrub flag are each applied only when the cursor has
                        // a logger or scrub context. State 0 then finishes the element.
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                        }
                    if (element.elementKind != 3369)
                        {
                        element = cursor.invalidElement(element, nextStartElement, nextEndElement, preEndElement);
                        continue;
                        }
                    if (!element.qualified)
                        {
                        element = cursor.invalidElement(element, nextStartElement, nextEndElement, preEndElement);
                        continue;
                        }
                    // The state is set before setupElement, so the next call resumes expecting
                    // only the end.
                    level.elementState = 0;
                    result = cursor.setupElement(3369, transform.secondOptionalChild);
                    continue;

                default:
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    continue;
                }

            // A kind other than 3368 means the first optional child is absent, so the same element
            // is tried against 3369 in state 4.
            if (element.elementKind != 3368)
                {
                level.elementIndex = level.saveCount2;
                level.elementState = 4;
                continue;
                }
            if (element == ElementInfo.NOELEMENT)
                {
                if (cursor.hasLogger())
                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                if (cursor.hasScrubContext())
                    cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                continue;
                }
            if (element.elementKind != 3368)
                {
                element = cursor.invalidElement(element, nextStartElement, nextEndElement, preEndElement);
                continue;
                }
            if (!element.qualified)
                {
                element = cursor.invalidElement(element, nextStartElement, nextEndElement, preEndElement);
                continue;
                }
            // After 3368 is accepted, the next call looks for the optional 3369.
            level.elementState = 4;
            result = cursor.setupElement(3368, transform.firstOptionalChild);
            }
        return result;
        }
    }
