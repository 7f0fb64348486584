/*
 * Holds the state of an attribute-less container whose children must be one or more timeline
 * elements. On reading, sendEvent stores the cursor and passes the element to a registered
 * WorksheetHandler or to the cursor's event handler. moveNextChild then accepts timeline children
 * (kind 2092) one per call, counting them in elementIndex. On writing, writeAttributes only clears
 * the attribute count, so the element is written bare.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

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

/*
 * Cursor state for the element holding a sequence of timeline children.
 * It has no attributes.
 */
public final class TimelineList implements Cloneable, CursorState {
    final net.solbero.transform.xsd.ms2010.sheet.main.MS2010SheetMainTransform transform;

    /**
     * Gate for unbind; readData and unbind both clear it.
     */
    public boolean pending;

    public boolean modified;

    private boolean initialized = false;

    /**
     * Cursor saved by sendEvent for unbind and resolveRef; clones have it cleared.
     */
    public XmlCursor stream;
	
    public TimelineList(net.solbero.transform.xsd.ms2010.sheet.main.MS2010SheetMainTransform t) {
       this.transform = t;
    }

    public TimelineList() {
        this.transform = null;
    }

    @Override
    public final void readData( XmlCursor stream) throws IOException {
        this.pending = false;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    /**
     * Reruns writeAttributes on the element at the cursor's current level, once per pending flag.
     * Since there are no attributes, this only resets the count and marks the element modified.
     */
    @Override
    public final void unbind() throws IOException {
        if (!this.pending) return;
        this.pending = false;
        XmlCursor pushStream = stream;
        ElementInfo old = stream.levels[ stream.elementLevel].element;
        ElementInfo element = stream.levels[ stream.elementLevel].element;
        stream.protectBuffer( element.buf);
        writeAttributes( pushStream, old, element);
    }

    /**
     * Name goes at offset 0, followed by the mapped prefix when the namespace differs from the
     * element's default.
     */
    @Override
    public final void write( TransformLookup lookup, NamespaceResolver parentResolver, XmlNamespace createNamespace, String createName, ElementInfo element)
            throws IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append( createName);
        element.elementLength = element.buf.length();
        element.elementNamespace = createNamespace;
        if ( element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            createName = element.mapNamespace( element.elementNamespace, parentResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append( createName);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes( lookup, parentResolver, element);
    }

    /**
     * With a count of zero, any AttributeInfo slots already in the element stay allocated but fall
     * outside the count.
     */
    public final void writeAttributes( TransformLookup lookup, NamespaceResolver parentResolver, ElementInfo element) throws IOException {
        element.modified = true;
        Object nsValue = null;
        element.attributeCount = 0;
    }

    /**
     * Shallow copy that drops the saved cursor; the catch cannot run because the class is
     * Cloneable.
     */
    @Override
    public final Object clone() {
        try {
            TimelineList clone = ( TimelineList) super.clone();
            clone.stream = null;
            return clone;
        } catch ( CloneNotSupportedException e) {
            throw new Error( "Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor p) throws IOException {}

    /**
     * A registered namespace handler must be a WorksheetHandler; it receives this state and is
     * kept on the ParseState. Otherwise the cursor's startElement is used.
     */
    @Override
    public final void sendEvent(XmlCursor inputStream) throws IOException {
        this.stream = inputStream;
        ParseState ps = inputStream.levels[ inputStream.elementLevel];
        ElementEventListener handler = inputStream.getEventHandler( XmlNamespace.ms_2010_sheet_main);
        if ( handler != null) {
            ((WorksheetHandler) handler).readAttachList( ps.elementId, ps.element, this);
            ps.namespaceHandler = handler;
        } else {
            inputStream.eventHandler.startElement( ps.element);
        }
    }

    /**
     * The element end goes to the same handler, or to endElement when none is registered.
     */
    @Override
    public final void sendEndEvent(XmlCursor inputStream) throws IOException {
        ParseState ps = inputStream.levels[ inputStream.elementLevel];
        ElementEventListener handler = inputStream.getEventHandler( XmlNamespace.ms_2010_sheet_main);
        if ( handler != null) {
            ((WorksheetHandler) handler).enterRow( ps.elementId, ps.element);
        } else {
            inputStream.eventHandler.endElement( ps.element);
        }
    }

    /**
     * Activates the saved cursor, not the argument, and always returns false.
     */
    @Override
    public boolean resolveRef(XmlCursor inputStream, int elementId, StreamState streamState)
            throws IOException {
        stream.makeActive();
        return false;
    }

    /**
     * Trace for two timelines then the end. State 1 saves elementIndex in saveCount2, zeroes it
     * and moves to state 5, which accepts the first timeline and sets state 4. The next call
     * raises elementIndex to 1 and accepts the second timeline. On the third call, at index 2, a
     * non-timeline restores elementIndex from saveCount2 and drops to state 0, which returns 0 on
     * NOELEMENT.
     */
    @Override
    public final int moveNextChild(XmlCursor inputStream) throws IOException {
        int returnState = -1;
        ParseState ps = inputStream.levels[ inputStream.elementLevel];
        ParseState parent = inputStream.levels[ inputStream.elementLevel - 1];
        if ( parent.element.elementEmpty) {
            return 0;
        }
        ElementInfo newEl = inputStream.readElementWithMC( transform, false, 12198, 12199, 12200);
        if ( newEl == null) {
            return 0;
        }
        ps.inPreorder = false;
        while ( returnState < 0) {
            switch ( ps.elementState) {
                case 0:
                    if ( newEl != ElementInfo.NOELEMENT) {
                        newEl = inputStream.invalidElement( newEl, 12198, 12199, 12200);
                        continue;
                    }
                    returnState = 0;
                    continue;
                case 1:
                    ps.recoveryState = 2;
                    ps.recoveryIndex = 0;
                    break;
                case 2:
                case 3:
                    break;
                case 4:
                    ps.elementIndex++;
                    // fall through: look for the next timeline child
                case 5:
                    // Once at least one timeline is counted, a non-timeline ends the list. At
                    // index 0 the checks below apply instead, so a missing first timeline gets
                    // reported.
                    if ( ps.elementIndex >= 1 && newEl.elementKind != 2092) {
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 0;
                        continue;
                    }
                    // Reaching the end before any timeline is logged as an invalid ending and
                    // flags the scrub context; the scan then finishes in state 0.
                    if ( newEl == ElementInfo.NOELEMENT) {
                        if ( inputStream.hasLogger()) {
                            inputStream.getLogger().logWarning( "The element '" + inputStream.getFullPath() + "' ended invalidly");
                        }
                        if ( inputStream.hasScrubContext()) {
                            inputStream.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                        continue;
                    }
                    if ( newEl.elementKind != 2092) {
                        newEl = inputStream.invalidElement( newEl, 12198, 12199, 12200);
                        continue;
                    }
                    if ( !newEl.qualified) {
                        newEl = inputStream.invalidElement( newEl, 12198, 12199, 12200);
                        continue;
                    }
                    // State 4 makes the next call count this timeline before looking for another.
                    ps.elementState = 4;
                    returnState = inputStream.setupElement( 2092, transform.timelineType);
                    continue;
                default:
                    // Unknown states fall back to state 0.
                    inputStream.levels[ inputStream.elementLevel].elementState = 0;
                    continue;
            }
            // Reached only from states 1 to 3: saves the caller's index and starts counting
            // timelines from 0 in state 5.
            ps.saveCount2 = ps.elementIndex;
            ps.elementIndex = 0;
            ps.elementState = 5;
        }
        return returnState;
    }
}
