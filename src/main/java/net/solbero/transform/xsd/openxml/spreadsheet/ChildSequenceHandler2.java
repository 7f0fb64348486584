/*
 * Drives the parse and output of an element that takes one child chosen from four kinds and then
 * expects its own end, acting as a cursor state for an XmlCursor. moveNextChild runs a state
 * machine over the cursor's per-level ParseState: it reads the next element, stateForKind maps its
 * kind to a state, and a matching, qualified child is handed to setupElement with a type template
 * from the transform. sendEvent stores the cursor in context, which resolveRef and unbind later
 * use, and routes start and end events to the spreadsheet event handler when the cursor has one,
 * else to its default handler. write and writeAttributes rebuild the element's name, prefix and
 * empty attribute list in its ElementInfo buffer.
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

public final class ChildSequenceHandler2 implements Cloneable, CursorState {
    /**
     * Supplies the type templates passed to setupElement; it is null when built with the
     * no-argument constructor, so moveNextChild needs the other constructor.
     */
    final MsooxSpreadsheetTransform transform;
    public boolean modified;
    private boolean enabled = false;
    /**
     * Cursor captured by sendEvent; resolveRef and unbind dereference it, so they depend on
     * sendEvent having run first, and clone resets it to null.
     */
    public XmlCursor context;
    /**
     * Gates unbind, which rewrites attributes only while this is true; readData and unbind both
     * clear it.
     */
    public boolean pending;

    @Override
    public void setVariables(XmlCursor cursor) throws IOException {
    }

    public ChildSequenceHandler2(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    public ChildSequenceHandler2() {
        this.transform = null;
    }
    
    @Override
    public final void write(TransformLookup tl, NamespaceResolver nr, XmlNamespace ns, String localName, ElementInfo elt) throws IOException {
        // The name is appended first at offset 0, so elementLength equals the buffer length; a
        // prefix, if any, follows it. Example: localName "oleLink" with a mapped prefix "x" gives
        // elementOffset 0, elementLength 7, prefixOffset 7, prefixLength 1.
        elt.reset();
        elt.elementOffset = 0;
        elt.buf.append(localName);
        elt.elementLength = elt.buf.length();
        elt.elementNamespace = ns;

        // Namespaces are compared by identity, and an element in the default namespace is written
        // with no prefix.
        if (elt.elementNamespace == elt.defaultNamespace) {
            elt.prefixLength = 0;
        } else {
            String prefix = elt.mapNamespace(elt.elementNamespace, nr);
            elt.prefixOffset = elt.buf.length();
            elt.buf.append(prefix);
            elt.prefixLength = elt.buf.length() - elt.prefixOffset;
        }
        this.writeAttributes(tl, nr, elt);
    }

    public final void writeAttributes(TransformLookup tl, NamespaceResolver nr, ElementInfo elt) throws IOException {
        // Marks the element as changed and leaves it with zero attributes, because this element
        // writes none.
        elt.modified = true;
        elt.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        try {
            // super.clone copies fields shallowly; context is cleared so the copy is not tied to
            // the original's cursor until its own sendEvent.
            ChildSequenceHandler2 cs = (ChildSequenceHandler2)super.clone();
            cs.context = null;
            return cs;
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void sendEvent(XmlCursor c) throws IOException {
        // Saved before dispatch so the handler called below, and later resolveRef or unbind, can
        // reach this cursor.
        context = c;
        final ParseState elementState = c.levels[c.elementLevel];
        ElementEventListener eventHandler = c.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // A registered spreadsheet handler receives the element id, the element and this state
        // object, and is recorded on the level; without one the cursor's default handler gets a
        // plain start.
        if (eventHandler != null) {
            ((SpreadsheetEventHandler)eventHandler).handle(elementState.elementId, elementState.element, this);
            elementState.namespaceHandler = eventHandler;
        } else {
            c.eventHandler.startElement(elementState.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor c) throws IOException {
        final ParseState elementState = c.levels[c.elementLevel];
        ElementEventListener eventHandler = c.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // Mirrors sendEvent, so the end goes to the same kind of handler that received the start.
        if (eventHandler != null) {
            ((SpreadsheetEventHandler)eventHandler).endChildSequenceHandler2(elementState.elementId, elementState.element);
        } else {
            c.eventHandler.endElement(elementState.element);
        }
    }

    @Override
    public final void readData(XmlCursor c) throws IOException {
        // Element data is consumed unchanged, so no attribute rewrite is left pending.
        pending = false;
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int elementId, StreamState elementState) throws IOException {
        // Always returns false after making the stored cursor active again; context must have been
        // set by sendEvent.
        boolean result = false;
        XmlCursor c = context;

        context = c;
        context.makeActive();
        return result;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Clearing pending before the rewrite stops a second call from repeating it.
        if (!pending)
            return ;
        pending = false;
        XmlCursor c = context;
        ElementInfo elt = c.levels[c.elementLevel].element;
        ElementInfo attrs = c.levels[c.elementLevel].element;
        // The element's buffer is protected before writeAttributes rebuilds its attributes, with
        // the cursor passed as both lookup and namespace resolver.
        c.protectBuffer(elt.buf);
        writeAttributes(c, attrs, elt);
    }
    
    @Override
    public final int moveNextChild(XmlCursor c) throws IOException {
        int result = - 1;
        ParseState elementState = c.levels[c.elementLevel];
        // If the element one level up is marked empty, no child can follow, and 0 ends the walk.
        if (c.levels[c.elementLevel - 1].element.elementEmpty)
            return 0;
        // A null read ends the walk with 0; the same three ids are later given to invalidElement
        // when an element is rejected.
        ElementInfo elt = c.readElementWithMC(transform, false, 17612, 17613, 17614);
        if (elt == null)
            return 0;
        elementState.inPreorder = false;
        // The switch re-runs until a branch sets a non-negative result; branches that replace elt
        // through invalidElement or change state loop again within this call.
        while (result < 0) {
            switch (elementState.elementState) {
            // State 0 accepts only the end marker: any other element goes to invalidElement and
            // whatever it returns is examined again, while NOELEMENT yields 0.
            case 0: 
                if (elt != ElementInfo.NOELEMENT) {
                    elt = c.invalidElement(elt, 17612, 17613, 17614);
                    continue ;
                }
                result = 0;
                continue ;
            case 1: {
                // State 1 records recovery state 2 and index 0, then falls through to state 2.
                elementState.recoveryState = 2;
                elementState.recoveryIndex = 0;
            }
            case 2: {
                // Example: a child of kind 3412 maps to state 4, passes the kind and qualified
                // checks, and setupElement(3412, ddeLinkType) gives the result while elementState
                // goes back to 0.
                elementState.elementState = stateForKind(c, elt);
                continue ;
            }
            case 3: {
                // A kind other than 3411 restores elementIndex from saveCount2 and falls back to
                // state 0, where the element is rejected or ends the walk.
                if (elt.elementKind != 3411) {
                    elementState.elementIndex = elementState.saveCount2;
                    elementState.elementState = 0;
                    continue ;
                }
                // NOELEMENT here means the element closed in this state: a warning is logged and
                // the scrub context is flagged as holding invalid XML, each only when present.
                if (elt == ElementInfo.NOELEMENT) {
                    if (c.hasLogger())
                        c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                    if (c.hasScrubContext())
                        c.getScrubContext().hasInvalidXML = true;
                    elementState.elementState = 0;
                    continue ;
                }
                if (elt.elementKind != 3411) {
                    elt = c.invalidElement(elt, 17612, 17613, 17614);
                    continue ;
                }
                // An element of the right kind that is not qualified is passed to invalidElement,
                // and the loop examines what it returns.
                if (!elt.qualified) {
                    elt = c.invalidElement(elt, 17612, 17613, 17614);
                    continue ;
                }
                // Returning to state 0 before setup means the next call accepts only the end of
                // the element, so at most one child is taken.
                elementState.elementState = 0;
                result = c.setupElement(3411, transform.externalBookType);
                continue ;
            }
            case 4: {
                // Same checks as state 3, for kind 3412 set up with the DDE link template.
                if (elt.elementKind != 3412) {
                    elementState.elementIndex = elementState.saveCount2;
                    elementState.elementState = 0;
                    continue ;
                }
                if (elt == ElementInfo.NOELEMENT) {
                    if (c.hasLogger())
                        c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                    if (c.hasScrubContext())
                        c.getScrubContext().hasInvalidXML = true;
                    elementState.elementState = 0;
                    continue ;
                }
                if (elt.elementKind != 3412) {
                    elt = c.invalidElement(elt, 17612, 17613, 17614);
                    continue ;
                }
                if (!elt.qualified) {
                    elt = c.invalidElement(elt, 17612, 17613, 17614);
                    continue ;
                }
                elementState.elementState = 0;
                result = c.setupElement(3412, transform.ddeLinkType);
                continue ;
            }
            case 5: {
                // Same checks as state 3, for kind 3413 set up with the OLE link template.
                if (elt.elementKind != 3413) {
                    elementState.elementIndex = elementState.saveCount2;
                    elementState.elementState = 0;
                    continue ;
                }
                if (elt == ElementInfo.NOELEMENT) {
                    if (c.hasLogger())
                        c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                    if (c.hasScrubContext())
                        c.getScrubContext().hasInvalidXML = true;
                    elementState.elementState = 0;
                    continue ;
                }
                if (elt.elementKind != 3413) {
                    elt = c.invalidElement(elt, 17612, 17613, 17614);
                    continue ;
                }
                if (!elt.qualified) {
                    elt = c.invalidElement(elt, 17612, 17613, 17614);
                    continue ;
                }
                elementState.elementState = 0;
                result = c.setupElement(3413, transform.oleLinkType);
                continue ;
            }
            case 6: {
                // Same checks as state 3, for kind 2003 set up with the extension list template.
                if (elt.elementKind != 2003) {
                    elementState.elementIndex = elementState.saveCount2;
                    elementState.elementState = 0;
                    continue ;
                }
                if (elt == ElementInfo.NOELEMENT) {
                    if (c.hasLogger())
                        c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                    if (c.hasScrubContext())
                        c.getScrubContext().hasInvalidXML = true;
                    elementState.elementState = 0;
                    continue ;
                }
                if (elt.elementKind != 2003) {
                    elt = c.invalidElement(elt, 17612, 17613, 17614);
                    continue ;
                }
                if (!elt.qualified) {
                    elt = c.invalidElement(elt, 17612, 17613, 17614);
                    continue ;
                }
                elementState.elementState = 0;
                result = c.setupElement(2003, transform.extensionListType);
                continue ;
            }
            default: {
                // An unrecognised state is reset to 0 and the loop runs again in state 0.
                c.levels[c.elementLevel].elementState = 0;
            }
            }
        }
        return result;
    }

    // Maps a child element kind to the parse state that handles it.
    private int stateForKind(XmlCursor c, ElementInfo elt) throws IOException {
        // These kinds must match the states in moveNextChild (3411→3, 3412→4, 3413→5, 2003→6); any
        // other kind gets 0, where state 0 rejects it.
        switch (elt.elementKind) {
        case 2003: {
            return 6;
        }
        case 3413: {
            return 5;
        }
        case 3412: {
            return 4;
        }
        case 3411: {
            return 3;
        }
        }
        return 0;
    }

}
