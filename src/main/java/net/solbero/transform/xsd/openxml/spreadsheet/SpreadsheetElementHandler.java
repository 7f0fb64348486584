/*
 * Handles one element in the spreadsheet namespace while a document is read through an XmlCursor.
 * It reports the element's start and end to listeners, reads its children in a fixed order, and
 * rebuilds the element's name buffer when the element is written. sendEvent stores the cursor in
 * context and passes the element either to a registered SpreadsheetEventHandler or to the cursor's
 * generic event handler. unbind and resolveRef later use that stored cursor, so sendEvent must run
 * before them. moveNextChild runs a state machine kept in ParseState.elementState, and pairs each
 * accepted child kind with a type handler taken from the MsooxSpreadsheetTransform.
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

/**
 * The instance state is small: the transform that supplies child type handlers, the cursor
 * captured by sendEvent, and two flags. Because of that, one configured instance can be cloned
 * cheaply for each use. The only per-element position lives in the cursor's ParseState levels, not
 * in this object, which lets moveNextChild resume correctly when it is called once per child.
 */
public final class SpreadsheetElementHandler
    implements Cloneable, CursorState
{

    /**
     * Reads nothing from the cursor. It only clears pendingUnbind, so a later unbind returns at
     * once unless something sets the flag again.
     */
    @Override
    public final void readData(XmlCursor cursor)
        throws IOException
    {
        pendingUnbind = false;
    }

    /**
     * Reports this handler's own modified field. prepareElement sets ElementInfo.modified on the
     * element instead, so writing an element does not change what this method returns.
     */
    @Override
    public boolean isModified()
    {
        return modified;
    }

    /**
     * Re-prepares the current element from the cursor saved by sendEvent. It runs at most once for
     * each time pendingUnbind is set.
     */
    @Override
    public final void unbind()
        throws IOException
    {
        // Nothing to do unless an unbind is pending. This check also makes a second call, or a
        // call after readData, a no-op.
        if(!pendingUnbind)
            return;
        // The flag is cleared before any work. If prepareElement throws, a repeated call will
        // still not try to prepare the element again.
        pendingUnbind = false;
        // context is set only by sendEvent and is nulled in clone. A clone that has not yet sent
        // an event would fail here with a NullPointerException.
        XmlCursor cursor = context;
        // Both locals are taken from the ElementInfo at the cursor's current level. The same
        // object fills the resolver parameter and the element parameter of prepareElement, because
        // ElementInfo is usable as a NamespaceResolver.
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
        // The element's buffer is protected on the cursor before prepareElement marks the element
        // modified. The name text already held in buf is then kept while the element is treated as
        // changed.
        cursor.protectBuffer(element.buf);
        // The cursor itself serves as the TransformLookup, which holds because XmlCursor is
        // assignable to that type.
        prepareElement(cursor, resolver, element);
    }

    /**
     * Rebuilds the element's name from scratch and then prepares the element. The name is written
     * first and any prefix after it, in the same buffer.
     */
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
        throws IOException
    {
        // reset clears the previous name, prefix and attributes. Without it, the offsets computed
        // below would point into stale text.
        element.reset();
        // The local name always starts at offset 0 of buf, so its length is simply the buffer
        // length right after appending it.
        element.elementOffset = 0;
        element.buf.append(name);
        // Example: the name "abc" gives elementOffset 0 and elementLength 3.
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // Namespaces are compared by identity, not with equals. An element in the default
        // namespace needs no prefix, so prefixLength 0 marks it as unprefixed and prefixOffset is
        // left as it was.
        if(element.elementNamespace == element.defaultNamespace)
        {
            // A prefixLength of 0 tells readers of the buffer to ignore prefixOffset.
            element.prefixLength = 0;
        } else
        {
            // The prefix string comes from the element's own namespace mapping, given the resolver
            // passed in.
            String s = element.mapNamespace(element.elementNamespace, resolver);
            // The prefix is appended after the local name instead of before it. Continuing the
            // "abc" example with prefix "x": prefixOffset is 3 and prefixLength is 1, and buf
            // holds "abcx".
            element.prefixOffset = element.buf.length();
            element.buf.append(s);
            // The length is measured as a difference, so this stays correct whatever prefix length
            // the mapping returns, including an empty one.
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // Name setup must finish before prepareElement, which marks the element modified and drops
        // its attributes.
        prepareElement(lookup, resolver, element);
    }

    /**
     * Common last step of write and unbind. It flags the element as modified and empties its
     * attribute list, so any attributes must be added again after this call.
     */
    public final void prepareElement(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
        throws IOException
    {
        // This flag is set on the ElementInfo, not on the handler's own modified field.
        element.modified = true;
        Object obj = null;
        // Setting the count to zero discards the attributes logically. It does not touch the
        // attribute storage itself.
        element.attributeCount = 0;
    }

    /**
     * Shallow copy. The transform reference and both boolean flags are copied as they are.
     */
    @Override
    public final Object clone()
    {
        try
        {
            // The class implements Cloneable, so Object.clone succeeds and copies every field.
            SpreadsheetElementHandler copy = (SpreadsheetElementHandler)super.clone();
            // The copy drops the cursor so it does not act on the original's parse position. It
            // needs its own sendEvent before unbind or resolveRef can be used.
            copy.context = null;
            return copy;
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            // Reached only if Object.clone refused, which the Cloneable declaration rules out.
            throw new Error("Can't happen???");
        }
    }

    /**
     * No variables are set for this element. The method is an intentional no-op for the
     * CursorState contract.
     */
    @Override
    public void setVariables(XmlCursor cursor)
        throws IOException
    {
    }

    /**
     * Starts an element. It records the cursor, then reports the element to the namespace-specific
     * listener if one is registered, or otherwise to the generic listener.
     */
    @Override
    public final void sendEvent(XmlCursor cursor)
        throws IOException
    {
        // Saving the cursor here is what makes unbind and resolveRef usable later. It also
        // replaces any cursor left from an earlier element.
        context = cursor;
        ParseState level;
        level = cursor.levels[cursor.elementLevel];
        // The lookup is keyed by the spreadsheet namespace, so listeners registered for other
        // namespaces never see these elements.
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // A registered listener must be a SpreadsheetEventHandler. Any other type causes a
        // ClassCastException at the cast.
        if(handler != null)
        {
            ((SpreadsheetEventHandler)handler).handle(level.elementId, level.element, this);
            // The listener is stored on the level after handle returns. If handle throws, the
            // level keeps its earlier namespaceHandler.
            level.namespaceHandler = handler;
        } else
        {
            // With no namespace listener, the element goes to the cursor's general startElement
            // callback instead, so one of the two paths always runs.
            cursor.eventHandler.startElement(level.element);
        }
        return;
    }

    /**
     * Ends an element, using the same choice of listener as sendEvent. The listener is looked up
     * again here rather than read from level.namespaceHandler.
     */
    @Override
    public final void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState level = cursor.levels[cursor.elementLevel];
        // The namespace listener's end callback receives the element id and element but not this
        // handler, unlike handle in sendEvent.
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if(handler != null)
            ((SpreadsheetEventHandler)handler).endSpreadsheetElementHandler(level.elementId, level.element);
        else
            cursor.eventHandler.endElement(level.element);
    }

    /**
     * Makes the saved cursor active again and reports that nothing was resolved. The cursor, index
     * and stream-state arguments are not read.
     */
    @Override
    public boolean resolveRef(XmlCursor cursor, int i, StreamState streamState)
        throws IOException
    {
        // These steps store context back into itself and then activate it. context must be
        // non-null, so sendEvent has to run first on this instance.
        XmlCursor saved = context;
        boolean resolved = false;
        this.context = saved;
        this.context.makeActive();
        // resolved is never changed after it is set, so this returns false.
        return resolved;
    }

    // Reads the next child element and advances the content-model state machine.
    @Override
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        // i stays -1 until a state accepts a child or the end is reached, and the loop below runs
        // while i is negative. Example for a parent holding kinds 2868 then 2872: the first call
        // accepts 2868 in state 2 and moves to 4. The second call sees 2872, skips through states
        // 4 to 9, and accepts it in state 10. The third call sees NOELEMENT, which runs through
        // states 11 to 33 to state 0 and returns 0.
        int i = -1;
        ParseState level = cursor.levels[cursor.elementLevel];
        // The parent level's element is checked, not the current one. If the parent was an empty
        // element there are no children to read, so 0 is returned without touching the input. This
        // requires elementLevel to be at least 1.
        if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        // Reads the next child through the cursor, passing the transform and the same three
        // numeric arguments that every invalidElement call below uses.
        ElementInfo element = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);
        // A null read also ends the children with 0, before the state machine is entered.
        if(element == null)
            return 0;
        // inPreorder is cleared once per call. Each turn of the loop tests the same element
        // against the current state, so a child that does not fit an optional slot is tried
        // against the next slot on the next turn without reading more input.
        for(level.inPreorder = false; i < 0;)
            switch(level.elementState)
            {
            // Terminal state: only the end of the children is accepted here.
            case 0:
                // NOELEMENT ends the children and the method returns 0. Any other element goes to
                // invalidElement, and the loop tries state 0 again with whatever element that
                // returns.
                if(element == ElementInfo.NOELEMENT)
                    i = 0;
                else
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                break;

            // Entry state. It stores recovery state 2 and recovery index 0 on the level and then
            // falls through into the first slot, because it has no break.
            case 1:
                level.recoveryState = 2;
                level.recoveryIndex = 0;

            // States 2 and 3 share this first slot. This is the first slot a call entering at
            // state 1 reaches.
            case 2:
            case 3:
                // Pattern for each optional single slot: a child of another kind means this slot
                // is absent. elementIndex is restored from saveCount2 and the state moves on with
                // the same child. A matching kind is checked for NOELEMENT and qualification, and
                // is only then accepted.
                if(element.elementKind != 2868)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 4;
                } else
                {
                    // Guard for the case where the input ended instead of giving a child. It sits
                    // inside the branch taken for a matching kind.
                    if(element == ElementInfo.NOELEMENT)
                    {
                        // The warning includes the cursor's full path and is only built when a
                        // logger is present.
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        // Flagging the scrub context marks the document as holding invalid XML,
                        // without stopping the parse.
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        // Moving to state 0 and continuing lets state 0 see NOELEMENT on the next
                        // turn and return 0.
                        level.elementState = 0;
                        continue;
                    }
                    // After invalidElement, element may be a different element. The kind and
                    // the qualification are checked again before it is accepted.
                    if(element.elementKind != 2868)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    if(!element.qualified)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    {
                        // The state moves forward before setupElement runs, so the next call
                        // resumes after this slot. If setupElement gives a negative value, the
                        // loop keeps going in the new state with the same element.
                        level.elementState = 4;
                        // The accepted kind and its type handler from the transform are handed to
                        // the cursor. The result becomes the return value once it is non-negative.
                        i = cursor.setupElement(2868, transform.sheetPrType);
                    }
                }
                break;

            // Optional slot for kind 2616, handled by sheetDimensionType. It follows the same
            // skip, guard and accept steps as the first slot.
            case 4:
                if(element.elementKind != 2616)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 5;
                } else
                {
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if(element.elementKind != 2616)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    if(!element.qualified)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    {
                        level.elementState = 5;
                        i = cursor.setupElement(2616, transform.sheetDimensionType);
                    }
                }
                break;

            // Optional slot for kind 2869, handled by sheetViewsType.
            case 5:
                if(element.elementKind != 2869)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 6;
                } else
                {
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if(element.elementKind != 2869)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    if(!element.qualified)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    {
                        level.elementState = 6;
                        i = cursor.setupElement(2869, transform.sheetViewsType);
                    }
                }
                break;

            // Optional slot for kind 2870, handled by sheetFormatPrType. Accepting it or skipping
            // it both lead to state 7, which opens the repeating slot.
            case 6:
                if(element.elementKind != 2870)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 7;
                } else
                {
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if(element.elementKind != 2870)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    if(!element.qualified)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    {
                        level.elementState = 7;
                        i = cursor.setupElement(2870, transform.sheetFormatPrType);
                    }
                }
                break;

            // Prepares the repeating 2871 slot. The current elementIndex is saved in saveCount2
            // and the counter restarts at 0. Example: if elementIndex is 5 here, saveCount2
            // becomes 5, repetitions count up from 0, and the mismatch branch in state 9 puts 5
            // back.
            case 7:
                level.saveCount2 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 9;
                break;

            // Reached only on the call after a 2871 child was accepted, since acceptance sets
            // state 8. The count is incremented and then falls through to test for another 2871.
            // Example: three such children leave elementIndex at 0, 1 and 2 as they are accepted.
            // The call that then reads another kind raises it to 3 before state 9 restores it from
            // saveCount2.
            case 8:
                level.elementIndex++;

            // Tests for a 2871 child, handled by colsType. Acceptance returns to state 8, so any
            // number of these children in a row is accepted, including none.
            case 9:
                if(element.elementKind != 2871)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 10;
                } else
                {
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if(element.elementKind != 2871)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    if(!element.qualified)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    {
                        // Going to state 8 instead of forward is what makes this slot repeat.
                        level.elementState = 8;
                        i = cursor.setupElement(2871, transform.colsType);
                    }
                }
                break;

            // The only required slot. It has no skip branch, so anything other than a qualified
            // 2872 child is either routed through invalidElement or, at end of input, logged as an
            // invalid ending.
            case 10:
                // Reaching the end of the children here means the required 2872 child never
                // appeared, so the warning is logged and the scrub context flagged before state 0
                // ends the read.
                if(element == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                // A wrong kind is not skipped here. invalidElement replaces it and the loop
                // retries state 10 with the result.
                if(element.elementKind != 2872)
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                else
                if(!element.qualified)
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                else
                {
                    // After the required child, reading continues with the optional slots from
                    // state 11.
                    level.elementState = 11;
                    i = cursor.setupElement(2872, transform.sheetDataType);
                }
                break;

            // Optional slot for kind 2873, handled by sheetProtectionType.
            case 11:
                if(element.elementKind != 2873)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 12;
                } else
                {
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if(element.elementKind != 2873)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    if(!element.qualified)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    {
                        level.elementState = 12;
                        i = cursor.setupElement(2873, transform.sheetProtectionType);
                    }
                }
                break;

            // Optional slot for kind 2623, handled by autoFilterType.
            case 12:
                if(element.elementKind != 2623)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 13;
                } else
                {
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if(element.elementKind != 2623)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    if(!element.qualified)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    {
                        level.elementState = 13;
                        i = cursor.setupElement(2623, transform.autoFilterType);
                    }
                }
                break;

            // Optional slot for kind 2002, handled by sortStateType.
            case 13:
                if(element.elementKind != 2002)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 14;
                } else
                {
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if(element.elementKind != 2002)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    if(!element.qualified)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    {
                        level.elementState = 14;
                        i = cursor.setupElement(2002, transform.sortStateType);
                    }
                }
                break;

            // Optional slot for kind 2874, handled by dataConsolidateType.
            case 14:
                if(element.elementKind != 2874)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 15;
                } else
                {
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if(element.elementKind != 2874)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    if(!element.qualified)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    {
                        level.elementState = 15;
                        i = cursor.setupElement(2874, transform.dataConsolidateType);
                    }
                }
                break;

            // Optional slot for kind 2875, handled by customSheetViewsType.
            case 15:
                if(element.elementKind != 2875)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 16;
                } else
                {
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if(element.elementKind != 2875)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    if(!element.qualified)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    {
                        level.elementState = 16;
                        i = cursor.setupElement(2875, transform.customSheetViewsType);
                    }
                }
                break;

            // Optional slot for kind 2758, handled by phoneticPr. Accepting it or skipping it
            // leads to state 17.
            case 16:
                if(element.elementKind != 2758)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 17;
                } else
                {
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if(element.elementKind != 2758)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    if(!element.qualified)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    {
                        level.elementState = 17;
                        i = cursor.setupElement(2758, transform.phoneticPr);
                    }
                }
                break;

            // Prepares the second repeating slot in the same way as state 7: elementIndex is saved
            // in saveCount2 and reset to 0, and the state jumps to 19.
            case 17:
                level.saveCount2 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 19;
                break;

            // Reached after a 2876 child was accepted. It counts the repetition and falls through
            // to test for another one.
            case 18:
                level.elementIndex++;

            // Repeating slot for kind 2876, handled by conditionalFormattingType. It accepts zero
            // or more of these children in a row.
            case 19:
                if(element.elementKind != 2876)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 20;
                } else
                {
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if(element.elementKind != 2876)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    if(!element.qualified)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    {
                        // Returning to state 18 keeps this slot open for further 2876 children.
                        level.elementState = 18;
                        i = cursor.setupElement(2876, transform.conditionalFormattingType);
                    }
                }
                break;

            // Optional slot for kind 2877, handled by printOptionsType. From here to state 33 each
            // slot accepts at most one child.
            case 20:
                if(element.elementKind != 2877)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 21;
                } else
                {
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if(element.elementKind != 2877)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    if(!element.qualified)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    {
                        level.elementState = 21;
                        i = cursor.setupElement(2877, transform.printOptionsType);
                    }
                }
                break;

            // Optional slot for kind 2878, handled by pageMarginsType.
            case 21:
                if(element.elementKind != 2878)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 22;
                } else
                {
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if(element.elementKind != 2878)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    if(!element.qualified)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    {
                        level.elementState = 22;
                        i = cursor.setupElement(2878, transform.pageMarginsType);
                    }
                }
                break;

            // Optional slot for kind 2879, handled by pageSetupType.
            case 22:
                if(element.elementKind != 2879)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 23;
                } else
                {
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if(element.elementKind != 2879)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    if(!element.qualified)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    {
                        level.elementState = 23;
                        i = cursor.setupElement(2879, transform.pageSetupType);
                    }
                }
                break;

            // Optional slot for kind 2880, handled by headerFooter.
            case 23:
                if(element.elementKind != 2880)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 24;
                } else
                {
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if(element.elementKind != 2880)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    if(!element.qualified)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    {
                        level.elementState = 24;
                        i = cursor.setupElement(2880, transform.headerFooter);
                    }
                }
                break;

            // Optional slot for kind 2881, handled by pageBreakType.
            case 24:
                if(element.elementKind != 2881)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 25;
                } else
                {
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if(element.elementKind != 2881)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    if(!element.qualified)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    {
                        level.elementState = 25;
                        i = cursor.setupElement(2881, transform.pageBreakType);
                    }
                }
                break;

            // Optional slot for kind 2882.
            case 25:
                if(element.elementKind != 2882)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 26;
                } else
                {
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if(element.elementKind != 2882)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    if(!element.qualified)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    {
                        level.elementState = 26;
                        // Kind 2882 uses the same pageBreakType handler as kind 2881 in state 24.
                        // Only the kind passed to setupElement tells the two apart.
                        i = cursor.setupElement(2882, transform.pageBreakType);
                    }
                }
                break;

            // Optional slot for kind 2883, handled by customPropertiesType.
            case 26:
                if(element.elementKind != 2883)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 27;
                } else
                {
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if(element.elementKind != 2883)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    if(!element.qualified)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    {
                        level.elementState = 27;
                        i = cursor.setupElement(2883, transform.customPropertiesType);
                    }
                }
                break;

            // Optional slot for kind 2884, handled by drawingType.
            case 27:
                if(element.elementKind != 2884)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 28;
                } else
                {
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if(element.elementKind != 2884)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    if(!element.qualified)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    {
                        level.elementState = 28;
                        i = cursor.setupElement(2884, transform.drawingType);
                    }
                }
                break;

            // Optional slot for kind 2885, handled by legacyDrawingType.
            case 28:
                if(element.elementKind != 2885)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 29;
                } else
                {
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if(element.elementKind != 2885)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    if(!element.qualified)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    {
                        level.elementState = 29;
                        i = cursor.setupElement(2885, transform.legacyDrawingType);
                    }
                }
                break;

            // Optional slot for kind 2886.
            case 29:
                if(element.elementKind != 2886)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 30;
                } else
                {
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if(element.elementKind != 2886)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    if(!element.qualified)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    {
                        level.elementState = 30;
                        // This child has a different kind from the one in state 28, but it shares
                        // the legacyDrawingType handler.
                        i = cursor.setupElement(2886, transform.legacyDrawingType);
                    }
                }
                break;

            // Optional slot for kind 2887, handled by drawingHFType.
            case 30:
                if(element.elementKind != 2887)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 31;
                } else
                {
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if(element.elementKind != 2887)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    if(!element.qualified)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    {
                        level.elementState = 31;
                        i = cursor.setupElement(2887, transform.drawingHFType);
                    }
                }
                break;

            // Optional slot for kind 2888, handled by sheetBackgroundPictureType.
            case 31:
                if(element.elementKind != 2888)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 32;
                } else
                {
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if(element.elementKind != 2888)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    if(!element.qualified)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    {
                        level.elementState = 32;
                        i = cursor.setupElement(2888, transform.sheetBackgroundPictureType);
                    }
                }
                break;

            // Optional slot for kind 2889, handled by oleObjectsType.
            case 32:
                if(element.elementKind != 2889)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 33;
                } else
                {
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if(element.elementKind != 2889)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    if(!element.qualified)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    {
                        level.elementState = 33;
                        i = cursor.setupElement(2889, transform.oleObjectsType);
                    }
                }
                break;

            // Last optional slot, for kind 2003, handled by extensionListType. Both of its
            // outcomes lead to state 0.
            case 33:
                if(element.elementKind != 2003)
                {
                    level.elementIndex = level.saveCount2;
                    // A child that fits no slot from here back to its own position ends up in
                    // state 0. There invalidElement is applied to it, or 0 is returned if it is
                    // NOELEMENT.
                    level.elementState = 0;
                } else
                {
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if(element.elementKind != 2003)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    if(!element.qualified)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                    {
                        // After this child only the end of the children is valid, so the next call
                        // goes straight to state 0.
                        level.elementState = 0;
                        i = cursor.setupElement(2003, transform.extensionListType);
                    }
                }
                break;

            // Any state outside 0 to 33 is reset to 0 on the level that level also refers to. The
            // loop then lets state 0 deal with the current element.
            default:
                cursor.levels[cursor.elementLevel].elementState = 0;
                break;
            }

        // This is 0 when the children ended, or otherwise the non-negative value from setupElement
        // for the accepted child.
        return i;
    }

    /**
     * The transform passed here supplies every child type handler used by moveNextChild, so it
     * must be non-null for that method to accept children.
     */
    public SpreadsheetElementHandler(MsooxSpreadsheetTransform transform)
    {
        disabled = false;
        // Stored in a final field and shared with every clone, so all copies look up the same type
        // handlers.
        this.transform = transform;
    }

    /**
     * Leaves transform null. An instance made this way fails with a NullPointerException in
     * moveNextChild as soon as it accepts a child.
     */
    public SpreadsheetElementHandler()
    {
        disabled = false;
        // The assignment is needed because transform is final and must be set in every
        // constructor.
        transform = null;
    }

    /**
     * Source of the per-child type handlers passed to setupElement. It is fixed at construction.
     */
    final MsooxSpreadsheetTransform transform;
    /**
     * Cursor captured by sendEvent and used by unbind and resolveRef. It is null in a fresh clone.
     */
    public XmlCursor context;
    /**
     * Gates unbind: it is cleared by readData and by unbind itself.
     */
    public boolean pendingUnbind;
    /**
     * Value returned by isModified. It is copied as it is by clone.
     */
    public boolean modified;
    private boolean disabled;
}
