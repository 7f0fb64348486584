/*
 * Drives the parse and output of an element holding a repeated run of children of three kinds,
 * counting them as they are read, and can write a count attribute on output. moveNextChild runs a
 * state machine over the cursor's per-level ParseState: state 2 saves elementIndex and zeroes it,
 * each later call passes through state 3 to add one, and stateForKind then picks the state for the
 * element just read, which sets up a matching, qualified child with the transform's template.
 * sendEvent stores the cursor in context for resolveRef and unbind and routes start and end events
 * to the spreadsheet event handler when one is registered. write rebuilds the element name and
 * prefix, and writeAttributes emits count when writeCount is set.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class CountedListHandler4 implements Cloneable, CursorState {
    final MsooxSpreadsheetTransform transform;
    public boolean modified;
    private boolean enabled = false;
    public XmlCursor context;
    /**
     * Value written as the count attribute; the methods here only read it.
     */
    public long count;
    /**
     * When true, writeAttributes emits count with the count value; when false, the element is
     * written with no attributes.
     */
    public boolean writeCount;
    /**
     * Gates unbind, which rewrites attributes only while this is true; readData and unbind both
     * clear it.
     */
    public boolean pending;

    @Override
    public void setVariables(XmlCursor cursor) throws IOException {
    }

    public CountedListHandler4(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    public CountedListHandler4() {
        this.transform = null;
    }
    
    @Override
    public final void write(TransformLookup tl, NamespaceResolver nr, XmlNamespace ns, String localName, ElementInfo elt) throws IOException {
        elt.reset();
        elt.elementOffset = 0;
        elt.buf.append(localName);
        elt.elementLength = elt.buf.length();
        elt.elementNamespace = ns;

        // Namespaces are compared by identity, and the default namespace gets no prefix; any
        // prefix is appended after the name in the shared buffer.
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
        elt.modified = true;
        elt.attributeCount = 0;
        // attributeCount was just reset to 0, so slot 0 is reused when already allocated and
        // created otherwise.
        if (writeCount) {
            if (elt.attributes[elt.attributeCount] == null)
                elt.attributes[elt.attributeCount] = elt.newAttribute();
            AttributeInfo attr = elt.attributes[elt.attributeCount];
            elt.attributeCount++;
            attr.kind = 0;
            StringBuffer b = elt.buf;
            attr.valueOffset = b.length();
            // The value is appended before the name, so valueOffset is below nameOffset. Example:
            // count 12 with buffer length 9 gives valueOffset 9, valueLength 2, nameOffset 11,
            // nameLength 5.
            b.append(count);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("count");
            attr.nameLength = b.length() - attr.nameOffset;
            // With no prefix and the unknown namespace, count is written as an unqualified
            // attribute.
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone() {
        try {
            CountedListHandler4 cs = (CountedListHandler4)super.clone();
            // super.clone copies fields shallowly, including count and writeCount; context is
            // cleared so the copy waits for its own sendEvent.
            cs.context = null;
            return cs;
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void sendEvent(XmlCursor c) throws IOException {
        // Saved so resolveRef and unbind can later reach this cursor.
        context = c;
        final ParseState elementState = c.levels[c.elementLevel];
        ElementEventListener eventHandler = c.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // A registered spreadsheet handler receives this state object with the element and is
        // recorded on the level; otherwise the default handler gets a plain start.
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
        if (eventHandler != null) {
            ((SpreadsheetEventHandler)eventHandler).endCountedListHandler4(elementState.elementId, elementState.element);
        } else {
            c.eventHandler.endElement(elementState.element);
        }
    }

    @Override
    public final void readData(XmlCursor c) throws IOException {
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
        if (!pending)
            return ;
        // Clearing pending first stops a repeated unbind from rewriting again; the count attribute
        // is rebuilt from the current count and writeCount.
        pending = false;
        XmlCursor c = context;
        ElementInfo elt = c.levels[c.elementLevel].element;
        ElementInfo attrs = c.levels[c.elementLevel].element;
        c.protectBuffer(elt.buf);
        writeAttributes(c, attrs, elt);
    }
    
    @Override
    public final int moveNextChild(XmlCursor c) throws IOException {
        int result = - 1;
        ParseState elementState = c.levels[c.elementLevel];
        // If the element one level up is marked empty, there are no children, and 0 ends the walk.
        if (c.levels[c.elementLevel - 1].element.elementEmpty)
            return 0;
        ElementInfo elt = c.readElementWithMC(transform, false, 17612, 17613, 17614);
        if (elt == null)
            return 0;
        elementState.inPreorder = false;
        while (result < 0) {
            switch (elementState.elementState) {
            // State 0 ends the list on NOELEMENT with 0 and passes any other element to
            // invalidElement, examining what it returns.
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
                // start counting the repeated children
                elementState.saveCount1 = elementState.elementIndex;
                elementState.elementIndex = 0;
                elementState.elementState = 4;
                continue ;
            }
            case 3: {
                // State 3 is entered once per accepted child, so elementIndex counts children
                // already set up. Example: children 2248, 2123, 2249 and then the end are set up
                // at indexes 0, 1, 2, and the end is read at index 3.
                elementState.elementIndex++;
            }
            case 4: {
                // Kind 2249 goes to state 7, 2123 to 6 and 2248 to 5; any other kind goes to state
                // 0, which ends or rejects.
                elementState.elementState = stateForKind(c, elt);
                continue ;
            }
            case 5: {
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
                if (elt.elementKind != 2248) {
                    elt = c.invalidElement(elt, 17612, 17613, 17614);
                    continue ;
                }
                // A child of the right kind that is not qualified is passed to invalidElement, and
                // the loop examines what it returns.
                if (!elt.qualified) {
                    elt = c.invalidElement(elt, 17612, 17613, 17614);
                    continue ;
                }
                // Moving to state 3 rather than 0 keeps the list open, so the next call counts
                // this child and reads another.
                elementState.elementState = 3;
                result = c.setupElement(2248, transform.sheetPart08);
                continue ;
            }
            case 6: {
                if (elt == ElementInfo.NOELEMENT) {
                    if (c.hasLogger())
                        c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                    if (c.hasScrubContext())
                        c.getScrubContext().hasInvalidXML = true;
                    elementState.elementState = 0;
                    continue ;
                }
                if (elt.elementKind != 2123) {
                    elt = c.invalidElement(elt, 17612, 17613, 17614);
                    continue ;
                }
                if (!elt.qualified) {
                    elt = c.invalidElement(elt, 17612, 17613, 17614);
                    continue ;
                }
                elementState.elementState = 3;
                result = c.setupElement(2123, transform.sheetPart02);
                continue ;
            }
            case 7: {
                if (elt == ElementInfo.NOELEMENT) {
                    if (c.hasLogger())
                        c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                    if (c.hasScrubContext())
                        c.getScrubContext().hasInvalidXML = true;
                    elementState.elementState = 0;
                    continue ;
                }
                if (elt.elementKind != 2249) {
                    elt = c.invalidElement(elt, 17612, 17613, 17614);
                    continue ;
                }
                if (!elt.qualified) {
                    elt = c.invalidElement(elt, 17612, 17613, 17614);
                    continue ;
                }
                elementState.elementState = 3;
                result = c.setupElement(2249, transform.element2249Template);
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
        // The kinds and states here must agree with the cases in moveNextChild.
        switch (elt.elementKind) {
        case 2249: {
            return 7;
        }
        case 2123: {
            return 6;
        }
        case 2248: {
            return 5;
        }
        }
        return 0;
    }

}
