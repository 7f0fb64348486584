/*
 * Reads and emits the content of the canvas element 'wpc'. moveNextChild runs a state machine on
 * the frame's elementState: an optional 'bg', an optional 'whole', any run of graphic frames,
 * shapes, pictures, content parts and groups, an optional 'extLst', then the element's end. Each
 * accepted child goes to the cursor with its type, fetched on first use and cached on the
 * transform. sendEvent saves the cursor in currentReader, which unbind and resolveRef use, so it
 * must run before them; start and end events go to a registered canvas listener or else to the
 * cursor's generic handler.
 */
package net.solbero.transform.xsd.ms2010.word.canvas;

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

public final class WordprocessingCanvasType implements Cloneable, CursorState
{
    /**
     * Gives kind lookup and the cache of foreign types; null when built with the no-argument
     * constructor.
     */
    final MS2010WordCanvasTransform transform;
    /**
     * Cleared by readData and by unbind; unbind does its work only while it is set.
     */
    public boolean dataPending = false;
    public boolean modified = false;
    private boolean started = false;
    /**
     * Cursor from the latest sendEvent; clone clears it in the copy.
     */
    public XmlCursor currentReader;

    public WordprocessingCanvasType(MS2010WordCanvasTransform transform)
    {
        this.transform = transform;
    }
    public WordprocessingCanvasType() { transform = null; /*xml wrapper*/ }

    public final void readData(XmlCursor cursor) throws IOException
    {
        dataPending = false;
    }

    public boolean isModified()
    {
        return modified;
    }

    public final void unbind() throws IOException
    {
        // The flag is cleared before the work, so a repeat call returns at once.
        if (!dataPending) return;
        dataPending = false;
        XmlCursor cr = currentReader;
        // Reads the current level through currentReader, so sendEvent must have run first.
        ElementInfo element = cr.levels[cr.elementLevel].element;
        ElementInfo lastElement = cr.levels[cr.elementLevel].element;
        cr.protectBuffer(element.buf);
        initElement(cr, lastElement, element);
    }

    public final void write(TransformLookup transf, NamespaceResolver nsResolve, XmlNamespace ns, String element, ElementInfo rel) throws IOException
    {
        String prefix;

        // Rebuilds rel from scratch: the name goes at offset 0 and any prefix is appended right
        // after it in the same buffer.
        rel.reset();
        rel.elementOffset = 0;
        rel.buf.append(element);
        rel.elementLength = rel.buf.length();
        rel.elementNamespace = ns;
        // we also have to manage prefix
        if (rel.elementNamespace == rel.defaultNamespace)
        {
            // An element in the default namespace is written without a prefix.
            rel.prefixLength = 0;
        }
        else
        {
            // Example: for element 'wpc' and a mapped prefix 'wpc', buf becomes 'wpcwpc', with the
            // name at 0 length 3 and the prefix at 3 length 3.
            prefix = rel.mapNamespace(rel.elementNamespace, nsResolve);
            rel.prefixOffset = rel.buf.length();
            rel.buf.append(prefix);
            rel.prefixLength = rel.buf.length() - rel.prefixOffset;
        }
        this.initElement(transf, nsResolve, rel);
    }

    /**
     * Leaves rel flagged modified with no attributes; write relies on this as its last step.
     */
    public final void initElement(TransformLookup transf, NamespaceResolver nsResolve, ElementInfo rel) throws IOException
    {
        Object data = null;
        rel.modified = true;
        rel.attributeCount = 0;
    }
    
    public final Object clone()
    {
        try
        {
            // Shallow copy; currentReader is dropped so the clone is not tied to the original's
            // cursor until its own sendEvent.
            WordprocessingCanvasType clone = (WordprocessingCanvasType) super.clone();
            clone.currentReader = null;
            return clone;
        }
        catch (CloneNotSupportedException c)
        {
            // Unreachable in practice, since the class implements Cloneable and Object.clone
            // therefore does not throw.
            throw new Error("Can't happen???");
        }
    }

    /** Of course we don't set any variables, no variable contents to reset. */
    public void setVariables(XmlCursor cursor) throws IOException {}

    public final void sendEvent(XmlCursor cursor) throws IOException
    {
        // Saved first so unbind and resolveRef can reach this cursor later.
        currentReader = cursor;
        ParseState frame = cursor.levels[cursor.elementLevel];
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.ms_2010_word_canvas);
        // A listener registered for the canvas namespace must be a CanvasElementHandler or the
        // cast throws ClassCastException; it also becomes the frame's namespaceHandler. Without
        // one, the cursor's generic handler gets a plain start event.
        if (listener != null)
        {
            ((CanvasElementHandler)listener).processTypedElement(frame.elementId, frame.element, this);
            frame.namespaceHandler = listener;
        }
        else
        {
            cursor.eventHandler.startElement(frame.element);
        }
    }

    public final void sendEndEvent(XmlCursor cursor) throws IOException
    {
        ParseState frame = cursor.levels[cursor.elementLevel];
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.ms_2010_word_canvas);
        // Mirrors sendEvent: the listener's processElement stands in for the end event, otherwise
        // endElement goes to the generic handler.
        if (listener != null)
        {
            ((CanvasElementHandler)listener).processElement(frame.elementId, frame.element);
        }
        else
        {
            cursor.eventHandler.endElement(frame.element);
        }
    }

    public boolean resolveRef(XmlCursor cursor, int currentFix, StreamState traverseParent) throws IOException
    {
        boolean result = false;
        // Uses the cursor saved by sendEvent, not the one passed in, and makes it active again;
        // nothing is rewritten, so the result is always false.
        XmlCursor cr = currentReader;
        currentReader = cr;
        currentReader.makeActive();
        /* always nothing to fix here */
        return result;
    }
    ////////////////////////////// READ /////////////////////////////////////////////////

    public final int moveNextChild(XmlCursor cursor) throws IOException
    {
        // Per-element progress lives in frame.elementState, so each call resumes after the child
        // it last accepted.
        ParseState frame = cursor.levels[cursor.elementLevel];
        int result = -1;
        ElementInfo element;
        // If the element one level up was read as empty it has no children, so 0 is returned
        // before any read.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) return 0;
        // The three extra kinds are AlternateContent, Choice and Fallback in the
        // markup-compatibility namespace (offset 0x4e20 = 20000, local kinds 10 to 12); every
        // invalidElement call passes the same three.
        element = cursor.readElementWithMC(transform, false, 0x4e20 + 10, 0x4e20 + 11, 0x4e20 + 12);
        if (element == null) return 0;
        frame.inPreorder = false;
        // Runs until a state sets result: 'continue' reruns the switch with the same or a
        // replacement element, while 'break' leaves only the switch and the while test then ends
        // the loop on a non-negative result.
        while (result < 0)
        {
            switch (frame.elementState )
            {
                // Graphic frame (kind 2007). The end marker here logs a warning, flags invalid XML
                // and moves to state 0. A wrong kind or an unqualified name goes to
                // invalidElement, and the switch reruns with whatever it returns.
                case (12):
                {
                    if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        frame.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 0x7d0 + 7) { element = cursor.invalidElement(element, 0x4e20 + 10, 0x4e20 + 11, 0x4e20 + 12); continue; }
                    if (!element.qualified){ element = cursor.invalidElement(element, 0x4e20 + 10, 0x4e20 + 11, 0x4e20 + 12); continue; }
                    // State 6 is set before the hand-off, so the next call counts this child and
                    // then chooses the next branch.
                    frame.elementState = 6;
                    // Looked up once through the cursor and cached on the transform, so later
                    // canvases reuse it.
                    if (transform.graphicFrameType == null) transform.graphicFrameType = cursor.getForeignType("http://schemas.microsoft.com/office/word/2010/wordprocessingGroup", "CT_GraphicFrame");
                    result = cursor.setupElement(0x7d0 + 7, transform.graphicFrameType);
                    break;
                }
                // State 6 counts the child just accepted in elementIndex, then falls into state 7,
                // which picks the branch from the next element's kind through elementStateFor.
                case (6):
                    frame.elementIndex ++;
                case (7):
                    frame.elementState = elementStateFor(cursor, element);
                    continue;
                // State 0 accepts only the end marker, which sets result 0; any other element goes
                // to invalidElement.
                case (0):
                {
                    // anything left over at the end is invalid
                    if (element != ElementInfo.NOELEMENT)
                    {
                        element = cursor.invalidElement(element, 0x4e20 + 10, 0x4e20 + 11, 0x4e20 + 12);
                        continue;
                    }
                    result = 0;
                    continue;
                }
                // Shape 'wsp' (kind 4003), checked as in state 12; its name id comes from the
                // shape schema, not this transform, and is cached on first use.
                case (8):
                {
                    if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        frame.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 0xfa0 + 3) { element = cursor.invalidElement(element, 0x4e20 + 10, 0x4e20 + 11, 0x4e20 + 12); continue; }
                    if (!element.qualified){ element = cursor.invalidElement(element, 0x4e20 + 10, 0x4e20 + 11, 0x4e20 + 12); continue; }
                    frame.elementState = 6;
                    if (transform.wordShapeType == null) transform.wordShapeType = cursor.getForeignType("http://schemas.microsoft.com/office/word/2010/wordprocessingShape", "CT_WordprocessingShape");
                    if (transform.wordShapeNameId == -1) transform.wordShapeNameId = cursor.getForeignNameId("http://schemas.microsoft.com/office/word/2010/wordprocessingShape", "wsp");
                    result = cursor.setupElement(transform.wordShapeNameId, transform.wordShapeType);
                    break;
                }
                // State 1 starts the sequence by setting the frame's recovery fields, then falls
                // through to the optional 'bg' check.
                case (1):
                {
                    frame.recoveryState = 2;
                    frame.recoveryIndex = 0;
                    /* FALL THROUGH */
                }
                case (2):
                case (3):
                {
                    /* optional segmentState */
                    if (element.elementKind == (0x7d0 + 1))
                    {
                        /* process optional 'bg' */
                        if (element == ElementInfo.NOELEMENT)
                        {
                            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                            frame.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 0x7d0 + 1) { element = cursor.invalidElement(element, 0x4e20 + 10, 0x4e20 + 11, 0x4e20 + 12); continue; }
                        if (!element.qualified){ element = cursor.invalidElement(element, 0x4e20 + 10, 0x4e20 + 11, 0x4e20 + 12); continue; }
                        // After 'bg', the next call goes to state 4 for the optional 'whole'.
                        frame.elementState = 4;
                        if (transform.backgroundType == null) transform.backgroundType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_BackgroundFormatting");
                        result = cursor.setupElement(0x7d0 + 1, transform.backgroundType);
                        break;
                    }
                    else
                    {
                        /* mark single segment as done here */
                        frame.elementIndex = frame.saveCount2;
                        // Without 'bg', the same element is examined again as a possible 'whole'.
                        frame.elementState = 4;
                        continue;
                    }
                }
                case (4):
                {
                    /* optional segmentState */
                    if (element.elementKind == (0x7d0 + 2))
                    {
                        /* process optional 'whole' */
                        if (element == ElementInfo.NOELEMENT)
                        {
                            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                            frame.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 0x7d0 + 2) { element = cursor.invalidElement(element, 0x4e20 + 10, 0x4e20 + 11, 0x4e20 + 12); continue; }
                        if (!element.qualified){ element = cursor.invalidElement(element, 0x4e20 + 10, 0x4e20 + 11, 0x4e20 + 12); continue; }
                        frame.elementState = 5;
                        if (transform.wholeType == null) transform.wholeType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_WholeE2oFormatting");
                        result = cursor.setupElement(0x7d0 + 2, transform.wholeType);
                        break;
                    }
                    else
                    {
                        /* mark single segment as done here */
                        frame.elementIndex = frame.saveCount2;
                        // Without 'whole', the element moves on to state 5 unchanged.
                        frame.elementState = 5;
                        continue;
                    }
                }
                case (5):
                {
                    // mark start of group
                    frame.saveCount2 = frame.elementIndex;
                    // Keeps the optional segment's count in saveCount2 and restarts elementIndex
                    // at 0 to count the repeated children, then goes to state 7 for dispatch.
                    frame.elementIndex = 0;
                    frame.elementState = 7;
                    continue;
                }
                // Picture 'pic' (kind 8004), checked as in state 12, with its type and name id
                // from the picture schema.
                case (9):
                {
                    if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        frame.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 0x1f40 + 4) { element = cursor.invalidElement(element, 0x4e20 + 10, 0x4e20 + 11, 0x4e20 + 12); continue; }
                    if (!element.qualified){ element = cursor.invalidElement(element, 0x4e20 + 10, 0x4e20 + 11, 0x4e20 + 12); continue; }
                    frame.elementState = 6;
                    if (transform.pictureType == null) transform.pictureType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/picture", "CT_Picture");
                    if (transform.pictureNameId == -1) transform.pictureNameId = cursor.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/picture", "pic");
                    result = cursor.setupElement(transform.pictureNameId, transform.pictureType);
                    break;
                }
                // Content part (kind 12005) from the wordml schema, with the same checks.
                case (10):
                {
                    if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        frame.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 0x2ee0 + 5) { element = cursor.invalidElement(element, 0x4e20 + 10, 0x4e20 + 11, 0x4e20 + 12); continue; }
                    if (!element.qualified){ element = cursor.invalidElement(element, 0x4e20 + 10, 0x4e20 + 11, 0x4e20 + 12); continue; }
                    frame.elementState = 6;
                    if (transform.contentPartType == null) transform.contentPartType = cursor.getForeignType("http://schemas.microsoft.com/office/word/2010/wordml", "CT_WordContentPart");
                    if (transform.contentPartNameId == -1) transform.contentPartNameId = cursor.getForeignNameId("http://schemas.microsoft.com/office/word/2010/wordml", "contentPart");
                    result = cursor.setupElement(transform.contentPartNameId, transform.contentPartType);
                    break;
                }
                // Group 'wgp' (kind 16006) from the group schema, with the same checks.
                case (11):
                {
                    if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        frame.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 0x3e80 + 6) { element = cursor.invalidElement(element, 0x4e20 + 10, 0x4e20 + 11, 0x4e20 + 12); continue; }
                    if (!element.qualified){ element = cursor.invalidElement(element, 0x4e20 + 10, 0x4e20 + 11, 0x4e20 + 12); continue; }
                    frame.elementState = 6;
                    if (transform.groupType == null) transform.groupType = cursor.getForeignType("http://schemas.microsoft.com/office/word/2010/wordprocessingGroup", "CT_WordprocessingGroup");
                    if (transform.groupNameId == -1) transform.groupNameId = cursor.getForeignNameId("http://schemas.microsoft.com/office/word/2010/wordprocessingGroup", "wgp");
                    result = cursor.setupElement(transform.groupNameId, transform.groupType);
                    break;
                }
                // Reached from state 7 for any kind outside the five repeated children. An
                // 'extLst' is accepted and leads to state 0; anything else goes straight to state
                // 0, which demands the end marker.
                case (13):
                {
                    // optional extension list
                    if (element.elementKind == (0x7d0 + 8))
                    {
                        /* process optional 'extLst' */
                        if (element == ElementInfo.NOELEMENT)
                        {
                            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                            frame.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 0x7d0 + 8) { element = cursor.invalidElement(element, 0x4e20 + 10, 0x4e20 + 11, 0x4e20 + 12); continue; }
                        if (!element.qualified){ element = cursor.invalidElement(element, 0x4e20 + 10, 0x4e20 + 11, 0x4e20 + 12); continue; }
                        frame.elementState = 0;
                        if (transform.extensionListType == null) transform.extensionListType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
                        result = cursor.setupElement(0x7d0 + 8, transform.extensionListType);
                        break;
                    }
                    else
                    {
                        // mark single segment as done here
                        frame.elementIndex = frame.saveCount2;
                        frame.elementState = 0;
                        continue;
                    }
                }
                // Any unlisted state resets to 0 and retries the element there.
                default:
                {
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    continue;
                }
            }
        }
        // 0 means no more children; otherwise this is the value setupElement returned.
        return result;
    }

    /*************************** HELPER ROUTINE ************************************ */

    private int elementStateFor(XmlCursor cursor, ElementInfo element) throws IOException
    {
        // Maps a child's full kind to the state that handles it; 2007 is 0x7d0 + 7, and so on.
        // Example: a shape of kind 4003 leads to state 8.
        switch(element.elementKind)
        {
            case (0x7d0 + 7):            // 2007
                return 12;
            case (0xfa0 + 3):            // 4003
                return 8;
            case (0x1f40 + 4):            // 8004
                return 9;
            case (0x2ee0 + 5):            // 12005
                return 10;
            case (0x3e80 + 6):            // 16006
                return 11;
            // Any other kind ends the repeated run and goes to state 13.
            default:
                return 13;
        }
    }
}
