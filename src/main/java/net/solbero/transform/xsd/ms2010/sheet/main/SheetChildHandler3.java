/*
 * Handles a childful element in the ms_2010_sheet_main namespace that carries no attributes and
 * holds one or more qualified children of kind 2027. Each child is set up with the transform's
 * timeline cache reference type. sendEvent stores the cursor and forwards the element to a
 * registered WorksheetHandler or to the generic start event; unbind and resolveRef later rely on
 * that cursor. moveNextChild counts repeats in the level's elementIndex, parking the outer index
 * in saveCount2 and restoring it when the repetition ends.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class SheetChildHandler3
    implements Cloneable, net.solbero.core.xml.CursorState
{
    final MS2010SheetMainTransform transform;

    private boolean enabled = false;
    public boolean dirty = false, modified = false;

    public XmlCursor reader;

    public SheetChildHandler3(MS2010SheetMainTransform transform) {
        this.transform = transform;
    }

    public SheetChildHandler3() { transform = null; }

    @Override
    public final void readData(XmlCursor reader) throws IOException {
        // Only clears dirty; there are no attribute values to read.
        dirty = false;
    }

    @Override
    public boolean isModified() { return modified; }

    @Override
    public final void unbind() throws IOException {
        // Rewrites only after dirty was set, clearing the flag first so the write happens once.
        if (!dirty) return;
        dirty = false;
        XmlCursor reader = this.reader;
        ElementInfo element = reader.levels[reader.elementLevel].element;
        ElementInfo oldElement = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(element.buf);
        writeAttributes(reader, oldElement, element);
    }

    @Override
    public final void write(TransformLookup lu, NamespaceResolver nr, XmlNamespace ns, String localName, ElementInfo element) throws IOException {
        // Rebuilds the element with its local name at offset 0, appending a prefix only when the
        // namespace is not the element's default.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = ns;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, nr);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(lu, nr, element);
    }

    public final void writeAttributes(TransformLookup lu, NamespaceResolver nr, ElementInfo element) throws IOException {
        // Marks the element modified and leaves it with zero attributes, dropping any it had.
        element.modified = true;
        int pos = 0;
        element.attributeCount = 0;

    }

    @Override
    public final Object clone() {
        try {
            SheetChildHandler3 h = (SheetChildHandler3)super.clone();
            // The shallow copy starts without a cursor.
            h.reader = null;
            return h;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState level = reader.levels[reader.elementLevel];
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        // A registered listener must be a WorksheetHandler; otherwise the generic start event is
        // sent.
        if (eventHandler != null) {
            ((WorksheetHandler)eventHandler).readProtectedRanges(level.elementId, level.element, this);
            level.namespaceHandler = eventHandler;
        } else {
            reader.eventHandler.startElement(level.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState level = reader.levels[reader.elementLevel];
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (eventHandler != null) {
            ((WorksheetHandler)eventHandler).enterProtectedRanges(level.elementId, level.element);
        } else {
            reader.eventHandler.endElement(level.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int elementId, StreamState streamState) throws IOException {
        // Needs the cursor stored by sendEvent; always answers false.
        this.reader.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException {
        int result = -1;
        ParseState level = reader.levels[reader.elementLevel];
        ParseState parent = reader.levels[reader.elementLevel - 1];
        // An empty parent has no children, so the element is finished at once.
        if (parent.element.elementEmpty) { return 0; }
        ElementInfo elementInfo = reader.readElementWithMC(transform, false,
                12198,
                12199,
                12200);
        if (elementInfo == null) { return 0; }
        level.inPreorder = false;
        // The state machine runs until a non-negative result is produced
        while (result < 0) {
            // Example: from state 2 the outer index is saved and state 5 starts with index 0. A
            // 2027 child is set up and state 4 recorded. The next call raises the index to 1 and
            // accepts a second 2027. The call after that sees the end, restores the saved index,
            // and state 0 returns 0.
            out: switch (level.elementState) {
            case 0: {
                if (elementInfo != ElementInfo.NOELEMENT) {
                    elementInfo = reader.invalidElement(elementInfo,
                            12198,
                            12199,
                            12200);
                    break out;
                }
                result = 0;
                break out;
            }
            // Records recovery state 2 at index 0 and falls through to set up the repeat count.
            case 1: {
                level.recoveryState = 2;
                level.recoveryIndex = 0;
            }
            case 2:
            case 3: {
                // The outer element index is parked in saveCount2 while elementIndex counts the
                // repeated children.
                level.saveCount2 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 5;
                break out;
            }
            case 4: {
                // Counts the child just accepted, then falls into state 5 to test for another.
                level.elementIndex++;
            }
            case 5: {
                // The first child is required (index 0). Later ones are accepted only while the
                // next element is of kind 2027.
                if (level.elementIndex < 1 
                    || elementInfo.elementKind == 2027) {
                    // An end with no child at all is logged and flagged as invalid XML before
                    // state 0 matches it.
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        break out;
                    }
                    if (elementInfo.elementKind != 2027) {
                        elementInfo = reader.invalidElement(elementInfo,
                                12198,
                                12199,
                                12200);
                        break out;
                    }
                    if (!elementInfo.qualified) {
                        elementInfo = reader.invalidElement(elementInfo,
                                12198,
                                12199,
                                12200);
                        break out;
                    }
                    level.elementState = 4;
                    result = reader.setupElement(2027, transform.timelineCacheRefType);
                    break out;
                }
                // Repetition is over: the outer index is restored and state 0 expects the end.
                level.elementIndex = level.saveCount2;
                level.elementState = 0;
                break out;
            }
            default: {
                // Unknown states fall back to state 0.
                reader.levels[reader.elementLevel].elementState = 0;
            }
            }
        }
        return result;
    }

}
