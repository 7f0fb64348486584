/*
 * Parses and rewrites an element whose content is a child of kind 2003 (resolved as
 * CT_NonVisualDrawingProps) followed by a child of kind 2004 (resolved as
 * CT_NonVisualInkContentPartProperties). moveNextChild runs a small state machine kept in the
 * cursor's ParseState for this level: states 1 to 3 expect the first child and move to state 4,
 * which expects the second child, and state 0 accepts only the element's end. Both child types are
 * resolved on first use and cached on the shared transform. sendEvent records the cursor in
 * context, and unbind later reads it, so sendEvent has to run before unbind does any work.
 */
package net.solbero.transform.xsd.ms2010.excel.drawing;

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
 * Handles an element holding a CT_NonVisualDrawingProps child followed by a
 * CT_NonVisualInkContentPartProperties child.
 */
public final class ContentPartNonVisualType implements Cloneable, CursorState {

    /**
     * Shared transform that caches the two child types; the no-argument constructor leaves it
     * null, and moveNextChild dereferences it.
     */
    final MS2010ExcelDrawingTransform transform;
    /**
     * Cleared by readData and by unbind; unbind rebuilds the element only while this is true.
     */
    public boolean pending;
    public boolean modified;
    private boolean enabled = false;
    /**
     * Cursor saved by sendEvent and read by unbind; clone sets it to null on the copy.
     */
    public XmlCursor context;

    public ContentPartNonVisualType(MS2010ExcelDrawingTransform transform) {
        this.transform = transform;
    }

    public ContentPartNonVisualType() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        // Reading this element only resets pending; no content is stored here.
        this.pending = false;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException {
        if (!pending) {
            return;
        }
        // Cleared before the rebuild, so a second call returns at once.
        pending = false;
        XmlCursor cursor = this.context;
        // template and ei are the same ElementInfo for the current level, and its buffer is
        // protected before that element is prepared again.
        ElementInfo template = cursor.levels[cursor.elementLevel].element;
        ElementInfo ei = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(template.buf);

        prepareElement(cursor, ei, template);
    }

    @Override
    public final void write(TransformLookup transform,
            NamespaceResolver nsResolver, XmlNamespace ns, String name,
            ElementInfo ei) throws IOException {
        // Rebuilds the element from scratch: the local name goes at offset 0 and any prefix is
        // appended after it in the same buffer. For example, name "nv" gives elementLength 2, and
        // a prefix "xdr" then gives prefixOffset 2 and prefixLength 3.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(name);
        ei.elementLength = ei.buf.length();

        ei.elementNamespace = ns;
        // An element in the default namespace is written without a prefix.
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            String prefix = ei.mapNamespace(ei.elementNamespace, nsResolver);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }

        prepareElement(transform, nsResolver, ei);
    }

    public final void prepareElement(TransformLookup transform,
            NamespaceResolver nsResolver, ElementInfo ei) throws IOException {
        ei.modified = true;

        XmlNamespace ns = null;

        // The element carries no attributes of its own, so the count is just reset to zero.
        ei.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy; context is cleared so the copy is not tied to the original's cursor.
            ContentPartNonVisualType trd = (ContentPartNonVisualType) super.clone();
            trd.context = null;
            return trd;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor cursor) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException {
        this.context = cursor;
        ParseState lev = cursor.levels[cursor.elementLevel];
        // If a drawing-namespace handler is registered it receives this object and is stored on
        // the level; otherwise the generic startElement event is sent.
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.ms_2010_excel_drawing);
        if (eventHandler != null) {
            ((DrawingEventHandlerBase) eventHandler).startContentPartNonVisual(lev.elementId, lev.element, this) ;
            lev.namespaceHandler = eventHandler;
        } else {
            cursor.eventHandler.startElement(lev.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState lev = cursor.levels[cursor.elementLevel];
        // Mirrors sendEvent: afterChild on the drawing handler if one is registered, otherwise a
        // generic endElement.
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.ms_2010_excel_drawing);
        if (eventHandler != null) {
            ((DrawingEventHandlerBase) eventHandler).afterChild(lev.elementId, lev.element) ;
        } else {
            cursor.eventHandler.endElement(lev.element);
        }

    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int resolveKey,
            StreamState streamState) throws IOException {
        this.context = context;
        context.makeActive();

        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        int result = -1;
        ParseState lev = cursor.levels[cursor.elementLevel];
        ElementInfo ei;

        // If the parent element is empty we have nothing to do.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }

        // Reads the next child; the same three codes are passed to every invalidElement call
        // below. A null result ends the element with 0.
        ei = cursor.readElementWithMC(transform, false, 8012, 8013, 8014);

        if (ei == null) {
            return 0;
        }

        // Loops until a result is set; each continue re-checks the current ei after a state change
        // or after invalidElement has replaced it.
        lev.inPreorder = false;
        while (result < 0) {
            switch (lev.elementState) {
            // State 0 accepts only the end marker, so any other element is handed to
            // invalidElement and the loop retries.
            case 0:
                // Only the end of the element is valid here.
                if (ei != ElementInfo.NOELEMENT) {
                    ei = cursor.invalidElement(ei, 8012, 8013, 8014);
                    continue;
                }
                result = 0;
                continue;

            case 1:
                // State 1 sets the recovery fields, then leaves the switch like states 2 and 3 to
                // check for the first child below.
                lev.recoveryState = 2;
                lev.recoveryIndex = 0;
                break;
            case 2:
            case 3:
                break;
            case 4:
                // In state 4, any ei whose kind is not 2004, including the end marker, restores
                // elementIndex from saveCount2 and falls back to state 0, which then handles it.
                if (ei.elementKind != 2004) {
                    lev.elementIndex = lev.saveCount2;
                    lev.elementState = 0;
                    continue;
                }
                if (ei == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    }
                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }
                    lev.elementState = 0;
                    continue;
                }
                if (ei.elementKind != 2004) {
                    ei = cursor.invalidElement(ei, 8012, 8013, 8014);
                    continue;
                }
                if (!ei.qualified) {
                    ei = cursor.invalidElement(ei, 8012, 8013, 8014);
                    continue;
                }
                // State 0 is set before setup, so the next call accepts only the end of the
                // element.
                lev.elementState = 0;
                if (transform.cNvContentPartPrType == null) {
                    transform.cNvContentPartPrType = cursor.getForeignType(
                            "http://schemas.microsoft.com/office/drawing/2010/main",
                            "CT_NonVisualInkContentPartProperties"
                    );
                }
                result = cursor.setupElement(2004, transform.cNvContentPartPrType);
                continue;
            // An unknown state is reset to 0, which then accepts only the end.
            default:
                cursor.levels[cursor.elementLevel].elementState = 0;
                continue;
            }

            // The first child is required in these states.
            if (ei == ElementInfo.NOELEMENT) {
                // The end came before the required first child: a warning is logged, the scrub
                // context is flagged, and state 0 then returns 0.
                if (cursor.hasLogger()) {
                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                }
                if (cursor.hasScrubContext()) {
                    cursor.getScrubContext().hasInvalidXML = true;
                }
                lev.elementState = 0;
                continue;
            }
            // A child of the wrong kind, or one without a namespace qualifier, is passed to
            // invalidElement and the loop tries again.
            if (ei.elementKind != 2003) {
                ei = cursor.invalidElement(ei, 8012, 8013, 8014);
                continue;
            }
            if (!ei.qualified) {
                ei = cursor.invalidElement(ei, 8012, 8013, 8014);
                continue;
            }
            // Moves to state 4 so the next call expects the second child.
            lev.elementState = 4;
            if (transform.cNvPrType == null) {
                transform.cNvPrType = cursor.getForeignType(
                        "http://schemas.openxmlformats.org/drawingml/2006/main",
                        "CT_NonVisualDrawingProps"
                );
            }
            result = cursor.setupElement(2003, transform.cNvPrType);
        }
        // Either the setupElement result for the child just found, or 0 at the end.
        return result;
    }

}
