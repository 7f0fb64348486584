/*
 * Validates and dispatches, in a fixed order, the children of one element in the drawing chart
 * namespace. sendEvent and sendEndEvent pass the start and end of the element to a registered
 * ChartEventHandler, or to the cursor's generic handler when none is registered. sendEvent also
 * keeps the cursor so that unbind and resolveRef can use it later. moveNextChild is called
 * repeatedly and resumes from the element state stored in the current ParseState level, so
 * progress through the child sequence carries over between calls. write builds a fresh element
 * name, with an optional namespace prefix, in the element's buffer, and resetElement marks that
 * element modified with no attributes.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Element handler for a chart element whose children are read in schema order
 * by {@link #moveNextChild}.
 */
public final class ChartElementHandler7 implements Cloneable, CursorState {

    /**
     * Supplies the type objects that moveNextChild passes to setupElement for each accepted child;
     * the no-argument constructor leaves it null.
     */
    final DrawingChartTransform transform;
    /**
     * Requests an unbind; readData and unbind both clear it, so unbind does its work once per
     * request.
     */
    public boolean unbindPending;

    public boolean modified;

    private boolean ready = false;

    /**
     * Cursor last given to sendEvent; clone clears it so that copies start unbound.
     */
    public XmlCursor reader;

    public ChartElementHandler7(DrawingChartTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null, so moveNextChild, which reads type objects from it, needs the other
     * constructor.
     */
    public ChartElementHandler7() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor reader) throws java.io.IOException {
        // Reading data cancels any pending unbind request.
        unbindPending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws java.io.IOException {
        if (!unbindPending)
            return;
        // The flag is cleared before the work, so a second call returns at once.
        unbindPending = false;

        // Uses the cursor kept by sendEvent, so sendEvent must have run first; saveElement and
        // _lastElement both take the element at the cursor's current level.
        XmlCursor reader = this.reader;
        ElementInfo saveElement = reader.levels[reader.elementLevel].element;
        ElementInfo _lastElement = reader.levels[reader.elementLevel].element;
        // The element's buffer is protected before the reset below changes the element.
        reader.protectBuffer(saveElement.buf);
        resetElement(reader, _lastElement, saveElement);
    }

    @Override
    public final void write(TransformLookup transforms, NamespaceResolver registry, XmlNamespace namespace,
            String _name, ElementInfo element) throws java.io.IOException {

        // Clears the element, then lays out the buffer as the name at offset 0, followed by the
        // prefix when one is needed. For example, name "ser" gives elementLength 3, and a mapped
        // prefix "c" then gets prefixOffset 3 and prefixLength 1.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(_name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // Reference comparison: an element in its default namespace is written without a prefix.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            String prefix = element.mapNamespace(element.elementNamespace, registry);
            // prefixOffset is taken before appending, so the prefix range starts where the name
            // ends.
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // write always ends by marking the element modified and dropping its attributes.
        resetElement(transforms, registry, element);
    }

    public final void resetElement(TransformLookup transforms, NamespaceResolver registry, ElementInfo _lastElement)
            throws java.io.IOException {
        // Only the modified flag and attribute count change; the name and prefix already in the
        // buffer stay as they are.
        _lastElement.modified = true;
        Object passData = null;
        _lastElement.attributeCount = 0;
    }

    /**
     * Shallow copy: transform is shared and the flags are copied as they are, while reader is
     * cleared so the copy is not tied to the original's cursor.
     */
    public final Object clone() {
        try {
            ChartElementHandler7 obj = (ChartElementHandler7) super.clone();
            obj.reader = null;
            return obj;
        } catch (java.lang.CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone is not expected to throw here.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor reader) throws java.io.IOException {
    }

    @Override
    public final void sendEvent(XmlCursor reader) throws java.io.IOException {
        // Kept for unbind and resolveRef, which take the cursor from this field rather than from a
        // parameter.
        this.reader = reader;
        ParseState ps = reader.levels[reader.elementLevel];
        // A listener registered for the chart namespace takes precedence over the generic handler,
        // and the cast below requires it to be a ChartEventHandler.
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (eventHandler != null) {
            ((ChartEventHandler) eventHandler).handle(ps.elementId, ps.element, this);
            // Recorded on the level so that later events for this element can reach the same
            // listener.
            ps.namespaceHandler = eventHandler;
        } else
            reader.eventHandler.startElement(ps.element);
    }

    /**
     * Mirrors sendEvent: a registered chart listener gets endChartElementHandler7, and otherwise
     * the generic handler gets endElement.
     */
    public final void sendEndEvent(XmlCursor reader) throws java.io.IOException {
        ParseState ps = reader.levels[reader.elementLevel];
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (eventHandler != null)
            ((ChartEventHandler) eventHandler).endChartElementHandler7(ps.elementId, ps.element);
        else
            reader.eventHandler.endElement(ps.element);
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int elementState, StreamState streamState) throws java.io.IOException {
        // Activates the cursor kept by sendEvent, not the one passed in, and always returns false.
        this.reader.makeActive();
        return false;
    }

    /**
     * Each call reads one element and tests it against the slot named by ps.elementState.
     * Accepting a child advances that state, so the next call checks the following slot. Returns 0
     * when the parent is empty, when no element is read, or when the sequence ends; otherwise it
     * returns the state from setupElement for the accepted child.
     */
    public final int moveNextChild(XmlCursor reader) throws java.io.IOException {
        ParseState ps = reader.levels[reader.elementLevel];
        // Checks the parent one level down, not the current level: an empty parent has no children
        // to read.
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
            return 0;
        // The three numbers are passed unchanged here and to every invalidElement call below.
        ElementInfo _element = reader.readElementWithMC(transform, false, 8327, 8328, 8329);
        if (_element == null)
            return 0;
        // Any non-negative value ends the loop; only setupElement and the end case assign it.
        int state = -1;
        ps.inPreorder = false;
        while (state < 0) {
            switch (ps.elementState) {

                // State 0 is the end of the sequence. A further child is reported through
                // invalidElement, which supplies the element to test next, and only the end of the
                // parent's content returns 0.
                case 0:
                    if (_element != ElementInfo.NOELEMENT) {
                        _element = reader.invalidElement(_element, 8327, 8328, 8329);
                        break;
                    }

                    state = 0;
                    break;

                // Sets the recovery fields, then falls through into the first slot.
                case 1:
                    ps.recoveryState = 2;
                    ps.recoveryIndex = 0;

                case 2:
                case 3:

                    // Optional slot: a different kind restores elementIndex and moves on to state
                    // 4, leaving the same element to be tested against the next slot in this loop.
                    if (_element.elementKind != 2141) {
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 4;
                        break;
                    }
                    if (_element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        ps.elementState = 0;
                        break;
                    }
                    if (_element.elementKind != 2141) {
                        _element = reader.invalidElement(_element, 8327, 8328, 8329);
                        break;
                    }

                    // An element of the right kind that is not qualified is still reported as
                    // invalid.
                    if (!_element.qualified) {
                        _element = reader.invalidElement(_element, 8327, 8328, 8329);
                        break;
                    }

                    // The state advances before setupElement, so the next call resumes at the
                    // following slot.
                    ps.elementState = 4;

                    {
                        state = reader.setupElement(2141, transform.booleanType);
                    }

                    break;

                // Saves the outer counter and starts counting repeats of the next slot from zero.
                case 4:

                    ps.saveCount2 = ps.elementIndex;
                    ps.elementIndex = 0;
                    ps.elementState = 6;
                    break;

                // Entered on the call after each accepted repeat: counts that repeat, then falls
                // into state 6 to test the new element against the same kind.
                case 5:

                    ps.elementIndex = ps.elementIndex + 1;

                case 6:

                    // Repeating optional slot. For example, two matches leave elementIndex at 2 on
                    // the third call; if that call brings a different kind, saveCount2 is restored
                    // and the state moves to 7.
                    if (_element.elementKind != 2142) {
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 7;
                        break;
                    }
                    if (_element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        ps.elementState = 0;
                        break;
                    }
                    if (_element.elementKind != 2142) {
                        _element = reader.invalidElement(_element, 8327, 8328, 8329);
                        break;
                    }

                    if (!_element.qualified) {
                        _element = reader.invalidElement(_element, 8327, 8328, 8329);
                        break;
                    }

                    ps.elementState = 5;

                    {
                        state = reader.setupElement(2142, transform.bubbleSerType);
                    }

                    break;

                // States 7 through 11 each accept at most one child of their own kind, in turn,
                // and skip to the next state when it is absent.
                case 7:

                    if (_element.elementKind != 2128) {
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 8;
                        break;
                    }
                    if (_element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        ps.elementState = 0;
                        break;
                    }
                    if (_element.elementKind != 2128) {
                        _element = reader.invalidElement(_element, 8327, 8328, 8329);
                        break;
                    }

                    if (!_element.qualified) {
                        _element = reader.invalidElement(_element, 8327, 8328, 8329);
                        break;
                    }

                    ps.elementState = 8;

                    {
                        state = reader.setupElement(2128, transform.dLblsType);
                    }

                    break;

                case 8:

                    if (_element.elementKind != 2096) {
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 9;
                        break;
                    }
                    if (_element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        ps.elementState = 0;
                        break;
                    }
                    if (_element.elementKind != 2096) {
                        _element = reader.invalidElement(_element, 8327, 8328, 8329);
                        break;
                    }

                    if (!_element.qualified) {
                        _element = reader.invalidElement(_element, 8327, 8328, 8329);
                        break;
                    }

                    ps.elementState = 9;

                    {
                        state = reader.setupElement(2096, transform.booleanType);
                    }

                    break;

                case 9:

                    if (_element.elementKind != 2174) {
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 10;
                        break;
                    }
                    if (_element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        ps.elementState = 0;
                        break;
                    }
                    if (_element.elementKind != 2174) {
                        _element = reader.invalidElement(_element, 8327, 8328, 8329);
                        break;
                    }

                    if (!_element.qualified) {
                        _element = reader.invalidElement(_element, 8327, 8328, 8329);
                        break;
                    }

                    ps.elementState = 10;

                    {
                        state = reader.setupElement(2174, transform.bubbleScaleType);
                    }

                    break;

                case 10:

                    if (_element.elementKind != 2175) {
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 11;
                        break;
                    }
                    if (_element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        ps.elementState = 0;
                        break;
                    }
                    if (_element.elementKind != 2175) {
                        _element = reader.invalidElement(_element, 8327, 8328, 8329);
                        break;
                    }

                    if (!_element.qualified) {
                        _element = reader.invalidElement(_element, 8327, 8328, 8329);
                        break;
                    }

                    ps.elementState = 11;

                    {
                        state = reader.setupElement(2175, transform.booleanType);
                    }

                    break;

                case 11:

                    if (_element.elementKind != 2176) {
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 12;
                        break;
                    }
                    if (_element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        ps.elementState = 0;
                        break;
                    }
                    if (_element.elementKind != 2176) {
                        _element = reader.invalidElement(_element, 8327, 8328, 8329);
                        break;
                    }

                    if (!_element.qualified) {
                        _element = reader.invalidElement(_element, 8327, 8328, 8329);
                        break;
                    }

                    ps.elementState = 12;

                    {
                        state = reader.setupElement(2176, transform.sizeRepresentsType);
                    }

                    break;

                // Same save-and-reset as state 4, for the counted slot that follows.
                case 12:

                    ps.saveCount2 = ps.elementIndex;
                    ps.elementIndex = 0;
                    ps.elementState = 14;
                    break;

                // Counts the previously accepted element before testing the next one.
                case 13:

                    ps.elementIndex = ps.elementIndex + 1;

                case 14:

                    // Exactly two children of this kind are required. Trace: the first is accepted
                    // at index 0, and state 13 raises the index to 1. The second is accepted, and
                    // state 13 raises it to 2. This check then restores saveCount2 and moves on to
                    // state 15.
                    if (ps.elementIndex == 2) {
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 15;
                        break;
                    }
                    // The content ending here means required children are missing. A warning is
                    // logged, the scrub context's hasInvalidXML is set, and state 0 then returns
                    // 0.
                    if (_element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        ps.elementState = 0;
                        break;
                    }
                    // Before two children are counted, any other kind is invalid rather than
                    // skipped.
                    if (_element.elementKind != 2146) {
                        _element = reader.invalidElement(_element, 8327, 8328, 8329);
                        break;
                    }

                    if (!_element.qualified) {
                        _element = reader.invalidElement(_element, 8327, 8328, 8329);
                        break;
                    }

                    ps.elementState = 13;

                    {
                        state = reader.setupElement(2146, transform.unsignedIntType);
                    }

                    break;

                // Last optional slot. The state returns to 0 whether or not this child is present,
                // so any child after it is invalid.
                case 15:

                    if (_element.elementKind != 2010) {
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 0;
                        break;
                    }
                    if (_element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        ps.elementState = 0;
                        break;
                    }
                    if (_element.elementKind != 2010) {
                        _element = reader.invalidElement(_element, 8327, 8328, 8329);
                        break;
                    }

                    if (!_element.qualified) {
                        _element = reader.invalidElement(_element, 8327, 8328, 8329);
                        break;
                    }

                    ps.elementState = 0;

                    {
                        state = reader.setupElement(2010, transform.extensionListType);
                    }

                    break;

                // An unknown state is reset to 0, which ends the sequence on the loop's next pass.
                default:
                    reader.levels[reader.elementLevel].elementState = 0;
                    break;

            }
        }
        return state;
    }
}
