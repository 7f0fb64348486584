/*
 * Reads and rewrites one chart element that has no attributes of its own and whose children must
 * arrive in a fixed order. moveNextChild is a resumable state machine. It keeps its state in the
 * cursor's ParseState for this level. Each call reads one child, skips optional slots that do not
 * match it, and returns the event set up for the slot that accepts it, or 0 once the element ends.
 * sendEvent stores the cursor and hands the element to a registered chart listener, which may set
 * pending. unbind, like write when the element is produced anew, then rebuilds the element with an
 * empty attribute list.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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
 * ChartChildSequenceHandler is a Cursor State implementation for a chart
 * element without attributes whose children are read as a fixed sequence.
 */

public final class ChartChildSequenceHandler implements Cloneable, CursorState {
    /**
     * Supplies the schema type passed to setupElement for each accepted child. It also holds the
     * cached shape-properties type, so every handler built on the same transform shares that
     * cache. It is null for instances made with the no-argument constructor.
     */
    final DrawingChartTransform transform;
    /**
     * Cursor captured by sendEvent. unbind and resolveRef use it instead of a parameter, so
     * sendEvent must have run on this instance first; clone clears it.
     */
    public XmlCursor stream;
    private boolean flag = false;
    /**
     * pending asks for the element to be rebuilt at the next unbind, and unbind and readData clear
     * it; modified is only reported by isModified.
     */
    public boolean pending, modified;

    public ChartChildSequenceHandler(DrawingChartTransform transform) {
        this.transform = transform;
    }

    public ChartChildSequenceHandler() {
        transform = null;
    }

    /**
     * Returns the event id of the next accepted child, or 0 when nothing more can be read. States
     * 1 to 3 require kind 2006, states 4 to 10 are optional slots tried in the order 2094, 2095,
     * 2096, 2097, 2039, 2048, 2010, and state 0 accepts only the end. For example, with children
     * 2006 then 2039, the first call leaves state 4. The second call moves from 4 through 7
     * without a match, accepts the child in state 8 and leaves state 9.
     */
    @Override
    public final int moveNextChild(XmlCursor stream) throws IOException {
        int eventId;
        ElementInfo element;
        ParseState parseState;
        parseState = stream.levels[stream.elementLevel];
        // When the element at the level above is flagged empty there is no content, so 0 is
        // returned before the cursor reads anything.
        if (stream.levels[stream.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // A null result ends the call with 0. The same three numbers are passed to every
        // invalidElement call below.
        element = stream.readElementWithMC(transform, false, 8327, 8328, 8329);
        if (element == null) {
            return 0;
        }
        // Only setupElement and the end branch assign eventId, and the loop exits as soon as it is
        // not negative.
        eventId = -1;
        parseState.inPreorder = false;
        while (eventId < 0) {

            switch (parseState.elementState) {
                case 5:
                    // A child that does not fit this optional slot is not consumed: the child
                    // index is restored from saveCount2 and the same element is tried in the next
                    // state.
                    if (element.elementKind != 2095) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 6;
                        continue;
                    }
                    // An end reached here is logged when a logger exists and marks the scrub
                    // context as holding invalid XML; state 0 then finishes the element.
                    if (element == ElementInfo.NOELEMENT) {
                        if (stream.hasLogger()) {
                            stream.getLogger().logWarning(
                                    "The element '" + stream.getFullPath() + "' ended invalidly");
                        }
                        if (stream.hasScrubContext()) {
                            stream.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2095) {
                        element = stream.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    // A child of the right kind that is not qualified goes to invalidElement,
                    // whose result replaces element and is tested again in this state.
                    if (!element.qualified) {
                        element = stream.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    parseState.elementState = 6;
                    // The state advances before the event is set up, so the next call starts at
                    // the following slot and this child cannot be accepted twice in one sequence.
                    eventId = stream.setupElement(2095, transform.markerType);
                    continue;
                case 6:
                    if (element.elementKind != 2096) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 7;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (stream.hasLogger()) {
                            stream.getLogger().logWarning(
                                    "The element '" + stream.getFullPath() + "' ended invalidly");
                        }
                        if (stream.hasScrubContext()) {
                            stream.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2096) {
                        element = stream.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = stream.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    parseState.elementState = 7;
                    eventId = stream.setupElement(2096, transform.booleanType);
                    continue;
                case 7:
                    if (element.elementKind != 2097) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 8;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (stream.hasLogger()) {
                            stream.getLogger().logWarning(
                                    "The element '" + stream.getFullPath() + "' ended invalidly");
                        }
                        if (stream.hasScrubContext()) {
                            stream.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2097) {
                        element = stream.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = stream.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    parseState.elementState = 8;
                    eventId = stream.setupElement(2097, transform.unsignedIntType);
                    continue;
                case 8:
                    if (element.elementKind != 2039) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 9;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (stream.hasLogger()) {
                            stream.getLogger().logWarning(
                                    "The element '" + stream.getFullPath() + "' ended invalidly");
                        }
                        if (stream.hasScrubContext()) {
                            stream.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2039) {
                        element = stream.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = stream.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    parseState.elementState = 9;
                    // resolved lazily from the DrawingML main schema
                    if (transform.pendingTypeK == null) {
                        // The lookup is stored on the transform rather than on this handler, so
                        // clones and other handlers on the same transform reuse it.
                        transform.pendingTypeK = stream
                                .getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",
                                        "CT_ShapeProperties");
                    }
                    eventId = stream.setupElement(2039, transform.pendingTypeK);
                    continue;
                case 9:
                    if (element.elementKind != 2048) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 10;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (stream.hasLogger()) {
                            stream.getLogger().logWarning(
                                    "The element '" + stream.getFullPath() + "' ended invalidly");
                        }
                        if (stream.hasScrubContext()) {
                            stream.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2048) {
                        element = stream.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = stream.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    parseState.elementState = 10;
                    eventId = stream.setupElement(2048, transform.pictureOptionsType);
                    continue;
                case 10:
                    // A child that fits none of the slots falls through to state 0 here, where
                    // anything but the end of the element is rejected.
                    if (element.elementKind != 2010) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (stream.hasLogger()) {
                            stream.getLogger().logWarning(
                                    "The element '" + stream.getFullPath() + "' ended invalidly");
                        }
                        if (stream.hasScrubContext()) {
                            stream.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2010) {
                        element = stream.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = stream.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    parseState.elementState = 0;
                    eventId = stream.setupElement(2010, transform.extensionListType);
                    continue;
                // Listed after state 10 but entered first, once the required 2006 child has been
                // accepted.
                case 4:
                    if (element.elementKind != 2094) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 5;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (stream.hasLogger()) {
                            stream.getLogger().logWarning(
                                    "The element '" + stream.getFullPath() + "' ended invalidly");
                        }
                        if (stream.hasScrubContext()) {
                            stream.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2094) {
                        element = stream.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = stream.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    parseState.elementState = 5;
                    eventId = stream.setupElement(2094, transform.booleanType);
                    continue;
                // The initial state records recovery state 2 at index 0 once, then falls through
                // into the required-child check shared with states 2 and 3.
                case 1:
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                case 2:
                case 3:
                    // There is no skip branch here, so the required child must come first. An
                    // early end is logged and leads to state 0, and any other kind goes through
                    // invalidElement and is tested again.
                    if (element == ElementInfo.NOELEMENT) {
                        if (stream.hasLogger()) {
                            stream.getLogger().logWarning(
                                    "The element '" + stream.getFullPath() + "' ended invalidly");
                        }
                        if (stream.hasScrubContext()) {
                            stream.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2006) {
                        element = stream.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = stream.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    parseState.elementState = 4;
                    eventId = stream.setupElement(2006, transform.unsignedIntType);
                    continue;
                case 0:
                    // Only the end of the element is accepted; anything else is replaced through
                    // invalidElement until the end arrives.
                    if (element != ElementInfo.NOELEMENT) {
                        element = stream.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    eventId = 0;
                    continue;
                default:
                    // An unrecognised state restarts at 0 on this level, so from then on the
                    // element may only end.
                    stream.levels[stream.elementLevel].elementState = 0;
                    continue;
            }
        }
        return eventId;
    }

    /**
     * Acts only while a listener's request is pending, and clears it first so a repeated call does
     * nothing. The cursor serves as both lookup and resolver when the attributes are rebuilt.
     */
    @Override
    public final void unbind() throws IOException {
        if (!pending) {
            return;
        }
        pending = false;
        XmlCursor stream = this.stream;
        ElementInfo element = stream.levels[stream.elementLevel].element;
        ElementInfo elementInfo = stream.levels[stream.elementLevel].element;
        stream.protectBuffer(element.buf);
        resetAttributes(stream, elementInfo, element);
    }

    /**
     * After reset, the text passed as prefix is appended and elementLength is taken from the whole
     * buffer. When the namespace is not the element's default, the mapped prefix follows it. For
     * example, a 5-character name plus mapped prefix "c" gives prefixOffset 5 and prefixLength 1.
     */
    @Override
    public final void write(TransformLookup transformLookup, NamespaceResolver nsMap,
            XmlNamespace namespace, String prefix, ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(prefix);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String strPrefix = element.mapNamespace(element.elementNamespace, nsMap);
            element.prefixOffset = element.buf.length();
            element.buf.append(strPrefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        resetAttributes(transformLookup, nsMap, element);
    }

    /**
     * A registered chart listener must be a ChartEventHandler, or the cast throws
     * ClassCastException. It receives this handler so it can set pending, and it is recorded as
     * the level's namespaceHandler. Without one, the cursor's general handler gets a plain
     * startElement.
     */
    @Override
    public final void sendEvent(XmlCursor stream) throws IOException {
        this.stream = stream;
        ParseState parseState;
        parseState = stream.levels[stream.elementLevel];
        ElementEventListener eventHandler = stream.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (eventHandler != null) {
            ((ChartEventHandler)eventHandler)
                    .handle(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = eventHandler;
        } else {
            stream.eventHandler.startElement(parseState.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor stream) throws IOException {
        ParseState parseState = stream.levels[stream.elementLevel];
        ElementEventListener eventHandler = stream.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (eventHandler != null) {
            ((ChartEventHandler)eventHandler)
                    .endChartChildSequenceHandler(parseState.elementId, parseState.element);
        } else {
            stream.eventHandler.endElement(parseState.element);
        }
    }

    /**
     * Clearing pending means a following unbind leaves the element as read.
     */
    @Override
    public final void readData(XmlCursor stream) throws IOException {
        pending = false;
    }

    /**
     * Activates the cursor saved by sendEvent, not the one passed in, and always returns false.
     */
    @Override
    public boolean resolveRef(XmlCursor stream, int index, StreamState state) throws IOException {
        this.stream.makeActive();
        return false;
    }

    @Override
    public void setVariables(XmlCursor stream) throws IOException {
    }

    /**
     * The copy shares transform and the flag values but starts with no cursor, so it stays unbound
     * until its own sendEvent. The Error is unreachable because the class implements Cloneable.
     */
    @Override
    public final Object clone() {
        try {
            ChartChildSequenceHandler instance = (ChartChildSequenceHandler)super.clone();
            instance.stream = null;
            return instance;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    /**
     * Marks the element modified and sets its attribute count to 0, so it is written with no
     * attributes whatever the arguments hold.
     */
    public final void resetAttributes(TransformLookup transformLookup, NamespaceResolver nsMap,
            ElementInfo element) throws IOException {
        element.modified = true;
        String prefix = null;
        element.attributeCount = 0;
    }

    /**
     * Reports this handler's modified field, not the element's flag set by resetAttributes.
     */
    @Override
    public boolean isModified() {
        return modified;
    }

}
