/*
 * Validates and dispatches one chart element whose children must come in a fixed order, acting as
 * the cursor state the parser calls for that element. sendEvent stores the cursor in context and
 * forwards the start either to a listener registered for the chart namespace or to the cursor's
 * default handler, and sendEndEvent does the same for the end. unbind and resolveRef later reuse
 * that stored cursor, so sendEvent must run first. moveNextChild walks a numbered state kept in
 * the current parse level. It matches each child by kind, hands misplaced children to the cursor's
 * invalidElement, and prepares accepted children with type objects taken from the shared
 * transform. write and unbind rebuild an element through prepareElement, which marks it modified
 * and clears its attributes.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * clone gives a shallow copy. The copy shares transform, and with it the foreign types that
 * moveNextChild caches there, but it drops the stored cursor, so each copy must get its own cursor
 * through sendEvent.
 */
public final class DrawingChartElementHandler implements Cloneable,
        net.solbero.core.xml.CursorState {

    /**
     * Supplies the type object passed to setupElement for each accepted child and holds two
     * foreign types fetched on first use. Every clone shares it because clone copies the
     * reference.
     */
    final DrawingChartTransform transform;
    /**
     * Read only by isModified. prepareElement sets the element's own modified flag, not this
     * field.
     */
    public boolean modified;
    /**
     * Gate for unbind. readData clears it, and unbind does its work only while it is set, clearing
     * it first, so a second unbind in a row returns at once.
     */
    public boolean pending;
    private boolean flag = false;

    /**
     * Cursor recorded by sendEvent and read by unbind and resolveRef. clone resets it to null, so
     * a copy cannot run those two methods until its own sendEvent has stored a cursor.
     */
    public net.solbero.core.xml.XmlCursor context;

    /**
     * Normal constructor. The given transform provides every type object and cache that
     * moveNextChild uses.
     */
    public DrawingChartElementHandler(final DrawingChartTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null. moveNextChild reads types and caches from transform, so walking
     * children needs an instance made by the other constructor.
     */
    public DrawingChartElementHandler() {
        this.transform = null;
    }

    @Override
    public final void readData(final XmlCursor context) throws IOException {
        // Reading data only clears the pending mark and never touches the cursor argument. A later
        // unbind then returns without rebuilding the element.
        this.pending = false;
    }

    @Override
    public final void unbind() throws IOException {
        // Without a pending mark there is nothing to rebuild, so unbind does nothing, and repeated
        // calls do nothing after the first.
        if (!this.pending) {
            return;
        }
        // The mark is cleared before the work below, so it stays cleared even if protectBuffer or
        // prepareElement throws an IOException.
        this.pending = false;

        // Uses the cursor saved by sendEvent rather than a parameter, so context must be non-null
        // when unbind runs with the mark set.
        final XmlCursor _thisContext = this.context;
        final ElementInfo element = _thisContext.levels[_thisContext.elementLevel].element;
        final ElementInfo element2 = _thisContext.levels[_thisContext.elementLevel].element;
        // The element's buffer is protected through the cursor before prepareElement marks the
        // element modified and drops its attributes.
        _thisContext.protectBuffer(element.buf);
        // Both locals read the same slot, the element at the cursor's current level. That one
        // object is passed as the namespace resolver and as the element to prepare, with the
        // cursor serving as the lookup.
        this.prepareElement(_thisContext, element2, element);
    }

    @Override
    public final void write(final TransformLookup state, final NamespaceResolver res, final
            XmlNamespace namespace, final String name, final ElementInfo element) throws IOException {
        // Rebuilds the element from scratch. reset runs first, then the name goes at the start of
        // the buffer, so elementOffset is 0 and elementLength is the buffer length right after the
        // append.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        // Example: with a reset buffer and a name of 5 characters, elementLength is 5. A prefix
        // appended later sits after the name and does not change this length.
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // An element in the default namespace needs no prefix, which prefixLength 0 records. The
        // comparison is by reference, so only the same namespace object counts as the default.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            // mapNamespace gives the prefix for the element's namespace through res. The prefix is
            // stored in the same buffer, right after the name.
            final String prefix = element.mapNamespace(element.elementNamespace, res);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            // Example: a name of 5 characters followed by a prefix of 1 gives prefixOffset 5 and
            // prefixLength 1. The buffer holds the name, then the prefix, with nothing between
            // them.
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // Finishes through prepareElement, so every written element is marked modified and starts
        // with an attribute count of 0.
        this.prepareElement(state, res, element);
    }

    public final void prepareElement(final TransformLookup state, final NamespaceResolver res,
            final ElementInfo element) throws IOException {
        // Marks the element itself as modified. The handler's own modified field, which isModified
        // reports, is left unchanged.
        element.modified = true;
        Object unusedValue = null;
        // Resetting attributeCount to 0 drops any attributes counted before. The state and res
        // parameters are not read here.
        element.attributeCount = 0;
    }

    @Override
    public boolean isModified() {
        // Reports the handler's field, not the modified flag that prepareElement sets on elements.
        return this.modified;
    }

    @Override
    public final Object clone() {
        try {
            // super.clone gives a field-by-field copy. The transform reference is shared, and the
            // boolean flags start with the original's values.
            DrawingChartElementHandler h = (DrawingChartElementHandler) super.clone();
            // The copy must not keep the original's cursor. It gets its own cursor when sendEvent
            // is called on it.
            h.context = null;
            return h;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone does not throw here. The Error exists
            // only to satisfy the checked exception.
            throw new Error("Can't happen???");
        }
    }

    /**
     * This element keeps no variables, so nothing is read from the cursor and the body is empty.
     */
    @Override
    public void setVariables(final XmlCursor _thisContext) throws IOException {
    }

    @Override
    public final void sendEvent(final XmlCursor c) throws IOException {

        // Stored first so the cursor is available to the listener, which receives this handler,
        // and to later unbind and resolveRef calls.
        this.context = c;

        // The element being started is the one at the cursor's current level, and its elementId is
        // what the chart listener receives.
        final ParseState level = c.levels[c.elementLevel];
        // A listener registered for the chart namespace takes priority over the cursor's default
        // event handler.
        final ElementEventListener eventHandler = c.getEventHandler(XmlNamespace.openxml_drawing_chart);
        // The registered listener must be a ChartEventHandler. Any other listener type makes the
        // cast throw ClassCastException.
        if (eventHandler != null) {
            ((ChartEventHandler) eventHandler).handle(level.elementId, level.element,
                    this);
            // The listener is recorded on the level only in this branch. The default branch leaves
            // namespaceHandler as it was.
            level.namespaceHandler = eventHandler;
        } else {
            // With no chart listener, the start goes to the cursor's own handler as a plain
            // element.
            c.eventHandler.startElement(level.element);
        }
    }

    @Override
    public final void sendEndEvent(final XmlCursor c) throws IOException {
        // The listener is looked up again rather than read from level.namespaceHandler, so the end
        // goes to whichever listener is registered at this moment.
        final ParseState level = c.levels[c.elementLevel];
        final ElementEventListener eventHandler = c.getEventHandler(XmlNamespace.openxml_drawing_chart);
        // Mirrors sendEvent: a chart listener gets the end through its own method, and otherwise
        // the default handler gets endElement.
        if (eventHandler != null) {
            ((ChartEventHandler) eventHandler).endDrawingChartElementHandler(level.elementId, level.element);
        } else {
            c.eventHandler.endElement(level.element);
        }
    }

    @Override
    public boolean resolveRef(final XmlCursor context, final int regionOffset, final StreamState ref) throws IOException {
        final XmlCursor current = this.context;
        // Never resolves anything, so the result is always false. The only effect is making the
        // stored cursor active again. The cursor parameter, regionOffset and ref are not read.
        boolean resolved = false;

        this.context = current;
        // Needs the context set by sendEvent. A clone that has not yet had sendEvent has a null
        // context here.
        this.context.makeActive();

        return resolved;
    }

    @Override
    public final int moveNextChild(final XmlCursor _thisContext) throws IOException {
        // -1 means no decision yet. The loop stops once a state stores 0 or a non-negative
        // setupElement result, and that value is returned.
        int result = -1;
        final ParseState level = _thisContext.levels[_thisContext.elementLevel];
        // Reads the level one below the current one, so elementLevel must be at least 1. If that
        // element is empty, there are no children and 0 is returned before anything is read.
        if (_thisContext.levels[_thisContext.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // Reads the next child using the transform. The same three codes go to every
        // invalidElement call below.
        ElementInfo element = _thisContext.readElementWithMC(this.transform, false, 8327, 8328, 8329);
        // A null read ends the walk with 0 and leaves the level's state untouched.
        if (element == null) {
            return 0;
        }

        // Cleared once per call, before any state runs.
        level.inPreorder = false;
        // Each state expects one child element kind in schema order; optional ones fall through to the next state.
        while (result < 0) {
            switch (level.elementState) {
                case 0: {
                    // State 0 accepts only the end of the children: NOELEMENT yields 0. Anything
                    // else goes to invalidElement, and the loop retries state 0 with the element
                    // that invalidElement returns.
                    if (element != ElementInfo.NOELEMENT) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    result = 0;
                    continue;
                }
                case 1: {
                    // State 1 sets the recovery fields, then breaks out of the switch to the
                    // shared check below, which requires kind 2146.
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                    break;
                }
                // States 2 to 4 do no setup of their own and reach the same kind 2146 check after
                // the switch. Only state 1 sets recovery fields.
                case 2:
                case 3:
                case 4: {
                    break;
                }
                case 5: {
                    // Kind 2218 is required here. If the children end at this point, a warning is
                    // logged when a logger exists, the scrub context is flagged, and the state
                    // drops to 0, where the same NOELEMENT ends the walk with 0.
                    if (element == ElementInfo.NOELEMENT) {
                        if (_thisContext.hasLogger()) {
                            _thisContext.getLogger().logWarning(
                                    "The element '" + _thisContext.getFullPath() + "' ended invalidly");
                        }
                        if (_thisContext.hasScrubContext()) {
                            _thisContext.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    // A wrong kind and an unqualified name are treated alike: the element goes to
                    // invalidElement, and this state is tried again with whatever element comes
                    // back.
                    if (element.elementKind != 2218) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    // The state is advanced before setupElement, so the next call starts from the
                    // following slot even though this call returns at once with the setup result.
                    level.elementState = 6;
                    result = _thisContext.setupElement(2218, this.transform.scalingType);
                    continue;
                }
                case 6: {
                    // Optional slot: any element that is not kind 2078 skips it. elementIndex is
                    // restored from saveCount3, and the same element is tried in state 7, so
                    // nothing new is read between states.
                    if (element.elementKind != 2078) {
                        level.elementIndex = level.saveCount3;
                        level.elementState = 7;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (_thisContext.hasLogger()) {
                            _thisContext.getLogger().logWarning(
                                    "The element '" + _thisContext.getFullPath() + "' ended invalidly");
                        }
                        if (_thisContext.hasScrubContext()) {
                            _thisContext.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2078) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    // A kind 2078 element with an unqualified name is rejected through
                    // invalidElement rather than skipped.
                    if (!element.qualified) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    level.elementState = 7;
                    // booleanType also serves kinds 2054 and 2233 in states 21 and 28.
                    result = _thisContext.setupElement(2078, this.transform.booleanType);
                    continue;
                }
                case 7: {
                    // Kind 2219 is required. Unlike in the optional states, a different element
                    // here is rejected rather than skipped.
                    if (element == ElementInfo.NOELEMENT) {
                        if (_thisContext.hasLogger()) {
                            _thisContext.getLogger().logWarning(
                                    "The element '" + _thisContext.getFullPath() + "' ended invalidly");
                        }
                        if (_thisContext.hasScrubContext()) {
                            _thisContext.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2219) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    level.elementState = 8;
                    result = _thisContext.setupElement(2219, this.transform.axPosType);
                    continue;
                }
                case 8: {
                    // Optional states 8 to 16 chain together. Example: a kind 2222 element
                    // arriving in state 8 misses 2220 and moves to 9, misses 2221 and moves to 10,
                    // then matches and leaves state 11 with titleType set up.
                    if (element.elementKind != 2220) {
                        level.elementIndex = level.saveCount3;
                        level.elementState = 9;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (_thisContext.hasLogger()) {
                            _thisContext.getLogger().logWarning(
                                    "The element '" + _thisContext.getFullPath() + "' ended invalidly");
                        }
                        if (_thisContext.hasScrubContext()) {
                            _thisContext.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2220) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    level.elementState = 9;
                    // chartLinesType serves both kind 2220 here and kind 2221 in state 9.
                    result = _thisContext.setupElement(2220, this.transform.chartLinesType);
                    continue;
                }
                case 9: {
                    if (element.elementKind != 2221) {
                        level.elementIndex = level.saveCount3;
                        level.elementState = 10;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (_thisContext.hasLogger()) {
                            _thisContext.getLogger().logWarning(
                                    "The element '" + _thisContext.getFullPath() + "' ended invalidly");
                        }
                        if (_thisContext.hasScrubContext()) {
                            _thisContext.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2221) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    level.elementState = 10;
                    result = _thisContext.setupElement(2221, this.transform.chartLinesType);
                    continue;
                }
                case 10: {
                    if (element.elementKind != 2222) {
                        level.elementIndex = level.saveCount3;
                        level.elementState = 11;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (_thisContext.hasLogger()) {
                            _thisContext.getLogger().logWarning(
                                    "The element '" + _thisContext.getFullPath() + "' ended invalidly");
                        }
                        if (_thisContext.hasScrubContext()) {
                            _thisContext.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2222) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    level.elementState = 11;
                    result = _thisContext.setupElement(2222, this.transform.titleType);
                    continue;
                }
                case 11: {
                    if (element.elementKind != 2069) {
                        level.elementIndex = level.saveCount3;
                        level.elementState = 12;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (_thisContext.hasLogger()) {
                            _thisContext.getLogger().logWarning(
                                    "The element '" + _thisContext.getFullPath() + "' ended invalidly");
                        }
                        if (_thisContext.hasScrubContext()) {
                            _thisContext.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2069) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    level.elementState = 12;
                    result = _thisContext.setupElement(2069, this.transform.numFmtType);
                    continue;
                }
                case 12: {
                    if (element.elementKind != 2223) {
                        level.elementIndex = level.saveCount3;
                        level.elementState = 13;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (_thisContext.hasLogger()) {
                            _thisContext.getLogger().logWarning(
                                    "The element '" + _thisContext.getFullPath() + "' ended invalidly");
                        }
                        if (_thisContext.hasScrubContext()) {
                            _thisContext.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2223) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    level.elementState = 13;
                    // tickMarkType serves both kind 2223 here and kind 2224 in state 13.
                    result = _thisContext.setupElement(2223, this.transform.tickMarkType);
                    continue;
                }
                case 13: {
                    if (element.elementKind != 2224) {
                        level.elementIndex = level.saveCount3;
                        level.elementState = 14;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (_thisContext.hasLogger()) {
                            _thisContext.getLogger().logWarning(
                                    "The element '" + _thisContext.getFullPath() + "' ended invalidly");
                        }
                        if (_thisContext.hasScrubContext()) {
                            _thisContext.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2224) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    level.elementState = 14;
                    result = _thisContext.setupElement(2224, this.transform.tickMarkType);
                    continue;
                }
                case 14: {
                    if (element.elementKind != 2225) {
                        level.elementIndex = level.saveCount3;
                        level.elementState = 15;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (_thisContext.hasLogger()) {
                            _thisContext.getLogger().logWarning(
                                    "The element '" + _thisContext.getFullPath() + "' ended invalidly");
                        }
                        if (_thisContext.hasScrubContext()) {
                            _thisContext.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2225) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    level.elementState = 15;
                    result = _thisContext.setupElement(2225, this.transform.tickLblPosType);
                    continue;
                }
                case 15: {
                    // Every skipped slot in states 6 to 16 restores elementIndex from saveCount3.
                    // The optional run from state 21 on uses saveCount2 instead.
                    if (element.elementKind != 2039) {
                        level.elementIndex = level.saveCount3;
                        level.elementState = 16;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (_thisContext.hasLogger()) {
                            _thisContext.getLogger().logWarning(
                                    "The element '" + _thisContext.getFullPath() + "' ended invalidly");
                        }
                        if (_thisContext.hasScrubContext()) {
                            _thisContext.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2039) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    level.elementState = 16;

                    // The foreign CT_ShapeProperties type is fetched from the cursor only when the
                    // transform has none yet. It is then cached on the shared transform, so later
                    // elements and every clone reuse it.
                    if (this.transform.pendingTypeH == null) {
                        this.transform.pendingTypeH = _thisContext
                                .getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeProperties");
                    }
                    result = _thisContext.setupElement(2039, this.transform.pendingTypeH);
                    continue;
                }
                case 16: {
                    if (element.elementKind != 2040) {
                        level.elementIndex = level.saveCount3;
                        level.elementState = 17;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (_thisContext.hasLogger()) {
                            _thisContext.getLogger().logWarning(
                                    "The element '" + _thisContext.getFullPath() + "' ended invalidly");
                        }
                        if (_thisContext.hasScrubContext()) {
                            _thisContext.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2040) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    level.elementState = 17;
                    // Same lazy lookup for the foreign CT_TextBody type, cached in pendingTypeG on
                    // the shared transform.
                    if (this.transform.pendingTypeG == null) {
                        this.transform.pendingTypeG = _thisContext
                                .getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_TextBody");
                    }
                    result = _thisContext.setupElement(2040, this.transform.pendingTypeG);
                    continue;
                }
                case 17: {
                    // Kind 2226 is required after the first optional run. If it is missing, the
                    // walk ends as invalid through state 0.
                    if (element == ElementInfo.NOELEMENT) {
                        if (_thisContext.hasLogger()) {
                            _thisContext.getLogger().logWarning(
                                    "The element '" + _thisContext.getFullPath() + "' ended invalidly");
                        }
                        if (_thisContext.hasScrubContext()) {
                            _thisContext.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2226) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    // State 18 is next, and it picks a branch instead of checking a kind.
                    level.elementState = 18;
                    result = _thisContext.setupElement(2226, this.transform.unsignedIntType);
                    continue;
                }
                case 18: {
                    // stateForKind gives 19 for kind 2227, 20 for 2228, and 21 for anything else,
                    // which skips the choice. The same element is then examined in the chosen
                    // state.
                    level.elementState = stateForKind(_thisContext, element);
                    continue;
                }
                case 19: {
                    // Both choice branches, 19 and 20, move on to state 21, so at most one of
                    // kinds 2227 and 2228 is accepted.
                    if (element == ElementInfo.NOELEMENT) {
                        if (_thisContext.hasLogger()) {
                            _thisContext.getLogger().logWarning(
                                    "The element '" + _thisContext.getFullPath() + "' ended invalidly");
                        }
                        if (_thisContext.hasScrubContext()) {
                            _thisContext.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2227) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    level.elementState = 21;
                    result = _thisContext.setupElement(2227, this.transform.crossesType);
                    continue;
                }
                case 20: {
                    if (element == ElementInfo.NOELEMENT) {
                        if (_thisContext.hasLogger()) {
                            _thisContext.getLogger().logWarning(
                                    "The element '" + _thisContext.getFullPath() + "' ended invalidly");
                        }
                        if (_thisContext.hasScrubContext()) {
                            _thisContext.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2228) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    level.elementState = 21;
                    // The kind 2228 branch is set up with doubleType, while kind 2227 uses
                    // crossesType.
                    result = _thisContext.setupElement(2228, this.transform.doubleType);
                    continue;
                }
                case 21: {
                    // Second optional run, states 21 to 29. A skipped slot restores elementIndex
                    // from saveCount2.
                    if (element.elementKind != 2054) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 22;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (_thisContext.hasLogger()) {
                            _thisContext.getLogger().logWarning(
                                    "The element '" + _thisContext.getFullPath() + "' ended invalidly");
                        }
                        if (_thisContext.hasScrubContext()) {
                            _thisContext.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2054) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    level.elementState = 22;
                    result = _thisContext.setupElement(2054, this.transform.booleanType);
                    continue;
                }
                case 22: {
                    if (element.elementKind != 2230) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 23;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (_thisContext.hasLogger()) {
                            _thisContext.getLogger().logWarning(
                                    "The element '" + _thisContext.getFullPath() + "' ended invalidly");
                        }
                        if (_thisContext.hasScrubContext()) {
                            _thisContext.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2230) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    level.elementState = 23;
                    result = _thisContext.setupElement(2230, this.transform.lblOffsetType);
                    continue;
                }
                case 23: {
                    if (element.elementKind != 2234) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 24;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (_thisContext.hasLogger()) {
                            _thisContext.getLogger().logWarning(
                                    "The element '" + _thisContext.getFullPath() + "' ended invalidly");
                        }
                        if (_thisContext.hasScrubContext()) {
                            _thisContext.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2234) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    level.elementState = 24;
                    // timeUnitType serves kinds 2234, 2236 and 2238, and axisUnitType serves kinds
                    // 2235 and 2237, alternating through states 23 to 27.
                    result = _thisContext.setupElement(2234, this.transform.timeUnitType);
                    continue;
                }
                case 24: {
                    if (element.elementKind != 2235) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 25;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (_thisContext.hasLogger()) {
                            _thisContext.getLogger().logWarning(
                                    "The element '" + _thisContext.getFullPath() + "' ended invalidly");
                        }
                        if (_thisContext.hasScrubContext()) {
                            _thisContext.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2235) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    level.elementState = 25;
                    result = _thisContext.setupElement(2235, this.transform.axisUnitType);
                    continue;
                }
                case 25: {
                    if (element.elementKind != 2236) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 26;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (_thisContext.hasLogger()) {
                            _thisContext.getLogger().logWarning(
                                    "The element '" + _thisContext.getFullPath() + "' ended invalidly");
                        }
                        if (_thisContext.hasScrubContext()) {
                            _thisContext.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2236) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    level.elementState = 26;
                    result = _thisContext.setupElement(2236, this.transform.timeUnitType);
                    continue;
                }
                case 26: {
                    if (element.elementKind != 2237) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 27;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (_thisContext.hasLogger()) {
                            _thisContext.getLogger().logWarning(
                                    "The element '" + _thisContext.getFullPath() + "' ended invalidly");
                        }
                        if (_thisContext.hasScrubContext()) {
                            _thisContext.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2237) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    level.elementState = 27;
                    result = _thisContext.setupElement(2237, this.transform.axisUnitType);
                    continue;
                }
                case 27: {
                    if (element.elementKind != 2238) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 28;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (_thisContext.hasLogger()) {
                            _thisContext.getLogger().logWarning(
                                    "The element '" + _thisContext.getFullPath() + "' ended invalidly");
                        }
                        if (_thisContext.hasScrubContext()) {
                            _thisContext.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2238) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    level.elementState = 28;
                    result = _thisContext.setupElement(2238, this.transform.timeUnitType);
                    continue;
                }
                case 28: {
                    if (element.elementKind != 2233) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 29;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (_thisContext.hasLogger()) {
                            _thisContext.getLogger().logWarning(
                                    "The element '" + _thisContext.getFullPath() + "' ended invalidly");
                        }
                        if (_thisContext.hasScrubContext()) {
                            _thisContext.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2233) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    level.elementState = 29;
                    result = _thisContext.setupElement(2233, this.transform.booleanType);
                    continue;
                }
                case 29: {
                    // Last optional slot. Skipping it and accepting kind 2010 both lead to state
                    // 0, so afterwards only the end of the children is valid.
                    if (element.elementKind != 2010) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (_thisContext.hasLogger()) {
                            _thisContext.getLogger().logWarning(
                                    "The element '" + _thisContext.getFullPath() + "' ended invalidly");
                        }
                        if (_thisContext.hasScrubContext()) {
                            _thisContext.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2010) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    level.elementState = 0;
                    result = _thisContext.setupElement(2010, this.transform.extensionListType);
                    continue;
                }
                default: {
                    // Writes the same slot as level through the array. Any state outside 0 to 29
                    // is reset to 0, which then accepts only the end of the children.
                    _thisContext.levels[_thisContext.elementLevel].elementState = 0;
                    continue;
                }
            }
            // Reached only through break, which only states 1 to 4 use. Every other case ends with
            // continue.
            if (element == ElementInfo.NOELEMENT) {
                if (_thisContext.hasLogger()) {
                    _thisContext.getLogger().logWarning(
                            "The element '" + _thisContext.getFullPath() + "' ended invalidly");
                }
                if (_thisContext.hasScrubContext()) {
                    _thisContext.getScrubContext().hasInvalidXML = true;
                }
                level.elementState = 0;
                continue;
            }
            // Kind 2146 is the child these states expect. After it, the walk moves to state 5,
            // which requires kind 2218.
            if (element.elementKind != 2146) {
                element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                continue;
            }
            if (!element.qualified) {
                element = _thisContext.invalidElement(element, 8327, 8328, 8329);
                continue;
            }
            level.elementState = 5;
            // The setup result ends the loop and is returned when it is not negative. A negative
            // result leaves the loop running in state 5 with the same element.
            result = _thisContext.setupElement(2146, this.transform.unsignedIntType);
        }
        return result;
    }

    // Picks the next state for the choice between elements 2227 and 2228.
    private int stateForKind(XmlCursor _thisContext, ElementInfo element)
            throws IOException {
        // Only the element's kind is read. The cursor argument is not used.
        switch (element.elementKind) {
            case 2227:
                return 19;

            case 2228:
                return 20;

            default:
                // Any other kind means neither choice element is present, so state 21 starts the
                // second optional run with this element.
                return 21;
        }
    }

}
