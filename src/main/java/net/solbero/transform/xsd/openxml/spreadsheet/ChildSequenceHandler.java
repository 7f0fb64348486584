/*
 * Validates and dispatches the ordered child elements of one spreadsheet element while it is
 * streamed through an XmlCursor. sendEvent records the cursor in context and passes the start of
 * the element to the registered spreadsheet-namespace handler, or to the cursor's generic event
 * handler when none is registered. sendEndEvent does the same for the end of the element.
 * moveNextChild is a state machine kept in the level's elementState: each call reads the next
 * child and returns the setup result for the first child that fits the expected order, skipping
 * optional positions. write and unbind rebuild the element's name, prefix and attribute list in
 * its shared buffer.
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

public final class ChildSequenceHandler implements Cloneable, CursorState
{
    /**
     * Supplies the type objects handed to setupElement in moveNextChild; it is null when the
     * no-argument constructor is used, so such an instance cannot walk children.
     */
    final MsooxSpreadsheetTransform transform;

    public ChildSequenceHandler(MsooxSpreadsheetTransform transform)
    {
         this.transform = transform;
    }

    public ChildSequenceHandler()
    {
         this.transform = null;
    }

    private boolean active = false;
    /**
     * Gates unbind: when false, unbind returns at once. readData and unbind itself both clear it.
     */
    public boolean pending;
    /**
     * Reported by isModified; nothing in this class sets it.
     */
    public boolean modified;
    /**
     * The cursor seen by the last sendEvent, read later by unbind and resolveRef; clone resets it
     * to null.
     */
    public XmlCursor context;

    @Override
    public final void readData(XmlCursor cursor) throws IOException
    {
        // Clearing pending means a following unbind does nothing for this element.
        this.pending = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final void unbind() throws IOException
    {
        // Runs at most once per setting of pending, because the flag is cleared before the element
        // is rebuilt.
        if (!this.pending)
            return;
        this.pending = false;

        XmlCursor cursor = this.context;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
        // The buffer is protected before initElement changes the element that shares it. element
        // and elementInfo are the same object, read twice from the current level.
        cursor.protectBuffer(element.buf);
        initElement(cursor, elementInfo, element);
    }

    @Override
    public final void write(TransformLookup owner, NamespaceResolver nsResolver, XmlNamespace elementNamespace, String elementName, ElementInfo element) throws IOException
    {
        // Rebuilds the element from scratch: reset, then the name is written at offset 0 of buf,
        // so elementLength equals the name's length.
        element.reset();
        element.elementOffset = 0;
        StringBuffer buffer = element.buf;
        buffer.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        // An element in the default namespace gets no prefix; this is an identity comparison, not
        // equals.
        if (element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        }
        else
        {
            // The prefix is appended after the name in the same buffer. For example, a
            // 10-character name followed by prefix "x" gives prefixOffset 10 and prefixLength 1.
            String prefix = element.mapNamespace(element.elementNamespace, nsResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        initElement(owner, nsResolver, element);
    }

    public final void initElement(TransformLookup owner, NamespaceResolver nsResolver, ElementInfo element) throws IOException
    {
        // Marks the element changed and empties its attribute list; this element type writes no
        // attributes of its own.
        element.modified = true;
        element.attributeCount = 0;
    }

    @Override
    public final Object clone()  {
        try
        {
            // super.clone gives a shallow copy sharing transform; context is cleared so the copy
            // is not tied to the original's cursor. Because the class is Cloneable, the catch
            // branch is not expected to run.
            ChildSequenceHandler o = (ChildSequenceHandler)super.clone();
            o.context = null;
            return o;
        }
        catch (CloneNotSupportedException _ex)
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
        // Stored so that unbind and resolveRef can act on this cursor later; both need sendEvent
        // to have run first.
        this.context = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        // A handler registered for the spreadsheet namespace must be a SpreadsheetEventHandler, or
        // the cast below throws ClassCastException.
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (handler != null)
        {
            ((SpreadsheetEventHandler)handler).handle(level.elementId, level.element, this);
            // Recording the handler on the level ties this element to the namespace handler that
            // received its start.
            level.namespaceHandler = handler;
        }
        else
        {
            // With no namespace handler, the start goes to the cursor's generic event handler
            // instead.
            cursor.eventHandler.startElement(level.element);
        }
    }



    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException
    {
        ParseState level = cursor.levels[cursor.elementLevel];
        // Mirrors sendEvent: the same lookup chooses between the namespace-specific end callback
        // and the generic endElement.
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (handler != null)
            ((SpreadsheetEventHandler)handler).endChildSequenceHandler(level.elementId, level.element);
        else
            cursor.eventHandler.endElement(level.element);
    }


    @Override
    public boolean resolveRef(XmlCursor cursor, int id, StreamState state) throws IOException
    {
        boolean result = false;
        // Always returns false; its only effect is to make the stored context active again. A null
        // context, meaning sendEvent never ran, throws NullPointerException here.
        XmlCursor context = this.context;
        this.context = context;
        this.context.makeActive();
        return result;
    }


    // Walks the ordered child elements; each state accepts one child kind and
    // skips ahead when an optional child is absent.
    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException
    {
        // -1 means no child has been accepted yet; the loop runs until a branch sets a result.
        int result = -1;
        ParseState level = cursor.levels[cursor.elementLevel];
        // The parent level is read, so this requires elementLevel of at least 1.
        ParseState parent = cursor.levels[cursor.elementLevel-1];
        ElementInfo element = null;
        // If the parent element is empty there are no children to read, and 0 ends the walk.
        if (parent.element.elementEmpty)
            return 0;
        // Reads the next child with the three codes that the invalidElement calls also use; a null
        // return also ends the walk with 0.
        element = cursor.readElementWithMC(this.transform, false, 17612, 17613, 17614);
        if (element==null) {
            return 0;
        }
        // Marks the level as past its preorder step before the child is matched.
        level.inPreorder = false;
        // A branch that only moves the state or replaces element loops again with the new state or
        // element; only setupElement or the end of input in state 0 leaves the loop.
        while (result < 0)
        {
            switch (level.elementState)
            {
                // State 0 expects no further children. Any element still present goes to
                // invalidElement, whose return value is tested again; NOELEMENT ends the walk with
                // 0.
                case 0:
                    if (element != ElementInfo.NOELEMENT) {
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    } else {
                        result = 0;
                    }
                    break;
                // Entering at state 1 first sets recovery state 2 and index 0, then falls through
                // into the state 2 check with no break.
                case 1:
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                case 2:
                case 3:
                    // Optional chartsheetPr position. Any other kind restores elementIndex from
                    // saveCount2 and moves to state 4 without consuming the child. For example, a
                    // first child of kind 2869 passes through here to state 4 and is accepted
                    // there in the same call.
                    if (element.elementKind != 2868) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 4;
                    } else if (element != ElementInfo.NOELEMENT) {
                        // This branch is reached only when the kind is 2868; an unqualified
                        // element is still handed to invalidElement.
                        if (element.elementKind != 2868) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                        } else if (element.qualified) {
                            level.elementState = 4;
                            result = cursor.setupElement(2868, this.transform.chartsheetPrType);
                        } else {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                        }
                    } else {
                        // Reaching the end here logs a warning when a logger exists, flags the
                        // scrub context as holding invalid XML, and drops to state 0.
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                    }
                    break;
                // chartsheetViews is required: there is no skip branch, so a wrong kind goes to
                // invalidElement and the end of children is treated as invalid.
                case 4:
                    if (element != ElementInfo.NOELEMENT) {
                        if (element.elementKind != 2869) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                        } else if (element.qualified) {
                            // The state advances before setupElement, so the next call resumes at
                            // the protection position.
                            level.elementState = 5;
                            result = cursor.setupElement(2869, this.transform.chartsheetViewsType);
                        } else {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                        }
                    } else {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        // State 0 then meets NOELEMENT on the next loop pass and returns 0.
                        level.elementState = 0;
                    }
                    break;
                // Optional protection position, kind 2873, skipped to state 6 when absent.
                case 5:
                    if (element.elementKind != 2873) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 6;
                    } else if (element != ElementInfo.NOELEMENT) {
                        if (element.elementKind != 2873) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                        } else if (element.qualified) {
                            level.elementState = 6;
                            result = cursor.setupElement(2873, this.transform.chartsheetProtectionType);
                        } else {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                        }
                    } else {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                    }
                    break;
                // Optional custom views position, kind 2875, skipped to state 7 when absent.
                case 6:
                    if (element.elementKind != 2875) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 7;
                    } else if (element != ElementInfo.NOELEMENT) {
                        if (element.elementKind != 2875) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                        } else if (element.qualified) {
                            level.elementState = 7;
                            result = cursor.setupElement(2875, this.transform.customChartsheetViewsType);
                        } else {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                        }
                    } else {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                    }
                    break;
                // Optional page margins position, kind 2878, skipped to state 8 when absent.
                case 7:
                    if (element.elementKind != 2878) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 8;
                    } else if (element != ElementInfo.NOELEMENT) {
                        if (element.elementKind != 2878) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                        } else if (element.qualified) {
                            level.elementState = 8;
                            result = cursor.setupElement(2878, this.transform.pageMarginsType);
                        } else {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                        }
                    } else {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                    }
                    break;
                // Optional page setup position, kind 2879, skipped to state 9 when absent.
                case 8:
                    if (element.elementKind != 2879) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 9;
                    } else if (element != ElementInfo.NOELEMENT) {
                        if (element.elementKind != 2879) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                        } else if (element.qualified) {
                            level.elementState = 9;
                            result = cursor.setupElement(2879, this.transform.csPageSetupType);
                        } else {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                        }
                    } else {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                    }
                    break;
                // Optional header/footer position, kind 2880, skipped to state 10 when absent.
                case 9:
                    if (element.elementKind != 2880) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 10;
                    } else if (element != ElementInfo.NOELEMENT) {
                        if (element.elementKind != 2880) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                        } else if (element.qualified) {
                            level.elementState = 10;
                            result = cursor.setupElement(2880, this.transform.headerFooter);
                        } else {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                        }
                    } else {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                    }
                    break;
                // Second required position: kind 2884 must appear here, and anything else is
                // invalid rather than skipped.
                case 10:
                    if (element != ElementInfo.NOELEMENT) {
                        if (element.elementKind != 2884) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                        } else if (element.qualified) {
                            level.elementState = 11;
                            result = cursor.setupElement(2884, this.transform.drawingType);
                        } else {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                        }
                    } else {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                    }
                    break;
                // Optional positions follow the drawing: kind 2885 here, skipped to state 12 when
                // absent.
                case 11:
                    if (element.elementKind != 2885) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 12;
                    } else if (element != ElementInfo.NOELEMENT) {
                        if (element.elementKind != 2885) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                        } else if (element.qualified) {
                            level.elementState = 12;
                            result = cursor.setupElement(2885, this.transform.legacyDrawingType);
                        } else {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                        }
                    } else {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                    }
                    break;
                // Optional kind 2886, skipped to state 13 when absent.
                case 12:
                    if (element.elementKind != 2886) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 13;
                    } else if (element != ElementInfo.NOELEMENT) {
                        if (element.elementKind != 2886) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                        } else if (element.qualified) {
                            level.elementState = 13;
                            // Kinds 2885 and 2886 are both set up with legacyDrawingType.
                            result = cursor.setupElement(2886, this.transform.legacyDrawingType);
                        } else {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                        }
                    } else {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                    }
                    break;
                // Optional kind 2887, set up with drawingHFType, skipped to state 14 when absent.
                case 13:
                    if (element.elementKind != 2887) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 14;
                    } else if (element != ElementInfo.NOELEMENT) {
                        if (element.elementKind != 2887) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                        } else if (element.qualified) {
                            level.elementState = 14;
                            result = cursor.setupElement(2887, this.transform.drawingHFType);
                        } else {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                        }
                    } else {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                    }
                    break;
                // Optional background picture, kind 2888, skipped to state 15 when absent.
                case 14:
                    if (element.elementKind != 2888) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 15;
                    } else if (element != ElementInfo.NOELEMENT) {
                        if (element.elementKind != 2888) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                        } else if (element.qualified) {
                            level.elementState = 15;
                            result = cursor.setupElement(2888, this.transform.sheetBackgroundPictureType);
                        } else {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                        }
                    } else {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                    }
                    break;
                // Optional web publish items, kind 2900, skipped to state 16 when absent.
                case 15:
                    if (element.elementKind != 2900) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 16;
                    } else if (element != ElementInfo.NOELEMENT) {
                        if (element.elementKind != 2900) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                        } else if (element.qualified) {
                            level.elementState = 16;
                            result = cursor.setupElement(2900, this.transform.webPublishItemsType);
                        } else {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                        }
                    } else {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                    }
                    break;
                // Last position, the optional extension list of kind 2003. Both outcomes return to
                // state 0, so any later child is treated as invalid.
                case 16:
                    if (element.elementKind != 2003) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                    } else if (element != ElementInfo.NOELEMENT) {
                        if (element.elementKind != 2003) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                        } else if (element.qualified) {
                            level.elementState = 0;
                            result = cursor.setupElement(2003, this.transform.extensionListType);
                        } else {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                        }
                    } else {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                    }
                    break;
                // An unknown state is reset to 0, so the next loop pass handles the element as
                // state 0 does.
                default:
                    cursor.levels[cursor.elementLevel].elementState = 0;
            }
        }
        // Either the setupElement result for the accepted child, or 0 when the children are
        // finished.
        return result;
    }
}
