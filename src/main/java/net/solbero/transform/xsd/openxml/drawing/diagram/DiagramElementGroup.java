/*
 * Parses and rebuilds an element whose content is a sequence of up to nine optional children, told
 * apart by kind codes 2165 to 2173 in a fixed order. Its start and end events go to a handler
 * registered for the drawing-diagram namespace, or to the cursor's generic event handler when none
 * is registered. sendEvent captures the cursor in reader, and unbind and resolveRef later work
 * through that stored cursor. moveNextChild drives a state machine kept in the current level's
 * ParseState.elementState, handing each accepted child to the cursor together with a state object
 * from transform. write and unbind refill an ElementInfo's buffer and flags for output.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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

public final class DiagramElementGroup implements Cloneable, CursorState {

   /**
    * Source of the per-child state objects that moveNextChild passes to setupElement. The
    * no-argument constructor leaves it null, so on such an instance moveNextChild throws a
    * NullPointerException at the first child whose kind code matches its state.
    */
   final DrawingDiagramTransform transform;

   /**
    * Gate for unbind: unbind does nothing unless this is true and clears it before working, and
    * readData resets it to false.
    */
   public boolean unbindPending;
   /**
    * Returned unchanged by isModified; no method in this class assigns it.
    */
   public boolean modified;

   private boolean flag;

   /**
    * Cursor captured by sendEvent and used later by unbind and resolveRef. clone sets it to null
    * in the copy, so a copy needs sendEvent before either of those.
    */
   public XmlCursor reader;

   public DiagramElementGroup(final DrawingDiagramTransform transform) {
      flag = false;
      this.transform = transform;
   }

   /**
    * Leaves transform null; see the transform field for what that rules out.
    */
   public DiagramElementGroup() {
        this.transform = null;
    }

    @Override
    public final void readData(final XmlCursor reader) throws IOException {
        unbindPending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        if (!unbindPending) {
            return;
        }
        // Cleared before the work so that a second call returns at once.
        unbindPending = false;
        final XmlCursor reader = this.reader;
        // Both locals refer to the same ElementInfo of the cursor's current level. Its buffer is
        // protected through the cursor before initElement marks that element modified and clears
        // its attribute count.
        final ElementInfo element = reader.levels[reader.elementLevel].element;
        final ElementInfo elementCopy = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(element.buf);
        initElement(reader, elementCopy, element);
    }

    @Override
    public final void write(final TransformLookup lookup, final NamespaceResolver mapper, final XmlNamespace namespace, final String elementChars, final ElementInfo namespaceManager) throws IOException {
        namespaceManager.reset();
        namespaceManager.elementOffset = 0;
        final StringBuffer targetBuffer = namespaceManager.buf;
        targetBuffer.append(elementChars);
        // The length is taken from the whole buffer, so it matches the name's length when the
        // buffer is empty after reset, as elementOffset 0 expects.
        namespaceManager.elementLength = namespaceManager.buf.length();
        namespaceManager.elementNamespace = namespace;
        // Identity comparison: when the element's namespace is the same object as the default
        // namespace, no prefix text is written and prefixLength is 0.
        if (namespaceManager.elementNamespace == namespaceManager.defaultNamespace) {
            namespaceManager.prefixLength = 0;
        }
        else {
            final String ns = namespaceManager.mapNamespace(namespaceManager.elementNamespace, mapper);
            final StringBuffer triggerArray = namespaceManager.buf;
            // prefixOffset is the buffer length before the prefix is appended, and prefixLength is
            // how much the append grew it.
            namespaceManager.prefixOffset = namespaceManager.buf.length();
            triggerArray.append(ns);
            namespaceManager.prefixLength = namespaceManager.buf.length() - namespaceManager.prefixOffset;
        }
        initElement(lookup, mapper, namespaceManager);
    }

    /**
     * Marks the element changed and drops any attributes by setting the count to 0; lookup and
     * mapper are not read.
     */
    public final void initElement(final TransformLookup lookup, final NamespaceResolver mapper, final ElementInfo namespaceManager) throws IOException {
        namespaceManager.modified = true;
        namespaceManager.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        try {
            // super.clone makes a shallow copy, so the copy shares transform and the flag values;
            // only reader is reset.
            final DiagramElementGroup clone = (DiagramElementGroup)super.clone();
            clone.reader = null;
            return clone;
        }
        catch (CloneNotSupportedException e) {
            // Not reached: the class implements Cloneable, so Object.clone does not throw here.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(final XmlCursor reader) throws IOException {
    }

    @Override
    public final void sendEvent(final XmlCursor reader) throws IOException {
        this.reader = reader;
        final ParseState parseState = reader.levels[reader.elementLevel];
        final ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        // The registered handler must be a DiagramElementHandler2, or the cast throws
        // ClassCastException; it is also saved in parseState.namespaceHandler.
        if (namespaceHandler != null) {
            ((DiagramElementHandler2)namespaceHandler).handle(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = namespaceHandler;
        }
        else {
            // With no diagram handler, the start goes to the cursor's general event handler
            // instead.
            reader.eventHandler.startElement(parseState.element);
        }
    }

    @Override
    public final void sendEndEvent(final XmlCursor reader) throws IOException {
        final int elementLevel = reader.elementLevel;
        final ParseState parseState = reader.levels[elementLevel];
        // The handler is looked up again rather than read from parseState.namespaceHandler, so the
        // end event goes to whatever handler is registered at this point.
        final ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (namespaceHandler != null) {
            ((DiagramElementHandler2)namespaceHandler).visitDiagramElementGroup(parseState.elementId, parseState.element);
        }
        else {
            reader.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public boolean resolveRef(final XmlCursor reader, final int id, final StreamState target) throws IOException {
        final XmlCursor activeReader = this.reader;
        boolean recovering = false;
        this.reader = activeReader;
        this.reader.makeActive();
        return recovering;
    }

    @Override
    public final int moveNextChild(final XmlCursor reader) throws IOException {
        int childState = -1;
        final ParseState parseState = reader.levels[reader.elementLevel];
        // If the element one level up has elementEmpty set, there are no children and the state
        // machine is not entered.
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // Reads the next child through the cursor; a null result also ends with 0.
        ElementInfo element = reader.readElementWithMC(transform, false, 12389, 12390, 12391);
        if (element == null) {
            return 0;
        }
        // Cleared once a child, or NOELEMENT, has been read for this level.
        parseState.inPreorder = false;
        // Each state accepts one optional child in sequence; a missing child moves on to the next state.
        while (childState < 0) {
            switch (parseState.elementState) {
                // State 0 ends the loop with 0 when the children are exhausted. Any other element
                // is passed to invalidElement, and the element it returns is tested again in the
                // same state.
                case 0:
                    if (element == ElementInfo.NOELEMENT) {
                        childState = 0;
                        continue;
                    }
                    element = reader.invalidElement(element, 12389, 12390, 12391);
                    continue;
                // No break: state 1 sets the recovery fields and then runs the state 2 and 3
                // checks.
                case 1:
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                case 2:
                case 3: {
                    // A different kind means this optional slot is absent: elementIndex is
                    // restored from saveCount2 and the same element is tried against the next
                    // state.
                    if (element.elementKind != 2165) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 4;
                        continue;
                    }
                    // Reached only by a NOELEMENT whose kind matches this slot. It logs a warning
                    // when a logger exists, flags invalid XML in any scrub context and returns to
                    // state 0.
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2165) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    // An unqualified element of the right kind is still rejected through
                    // invalidElement.
                    if (!element.qualified) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    // The state moves past this slot before setupElement runs, so the next call
                    // resumes at the following slot. setupElement's result ends the loop when it
                    // is 0 or more.
                    parseState.elementState = 4;
                    childState = reader.setupElement(2165, transform.ctOrgChart);
                    continue;
                }
                case 4: {
                    if (element.elementKind != 2166) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 5;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2166) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    if (!element.qualified) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    parseState.elementState = 5;
                    childState = reader.setupElement(2166, transform.ctChildMax);
                    continue;
                }
                case 5: {
                    if (element.elementKind != 2167) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 6;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2167) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    if (!element.qualified) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    parseState.elementState = 6;
                    childState = reader.setupElement(2167, transform.ctChildPref);
                    continue;
                }
                case 6: {
                    if (element.elementKind != 2168) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 7;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2168) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    if (!element.qualified) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    parseState.elementState = 7;
                    childState = reader.setupElement(2168, transform.ctBulletEnabled);
                    continue;
                }
                case 7: {
                    if (element.elementKind != 2169) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 8;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2169) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    if (!element.qualified) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    parseState.elementState = 8;
                    childState = reader.setupElement(2169, transform.ctDirection);
                    continue;
                }
                case 8: {
                    if (element.elementKind != 2170) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 9;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2170) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    if (!element.qualified) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    parseState.elementState = 9;
                    childState = reader.setupElement(2170, transform.ctHierBranchStyle);
                    continue;
                }
                case 9: {
                    if (element.elementKind != 2171) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 10;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2171) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    if (!element.qualified) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    parseState.elementState = 10;
                    childState = reader.setupElement(2171, transform.ctAnimOne);
                    continue;
                }
                case 10: {
                    if (element.elementKind != 2172) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 11;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2172) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    if (!element.qualified) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    parseState.elementState = 11;
                    childState = reader.setupElement(2172, transform.ctAnimLvl);
                    continue;
                }
                case 11: {
                    if (element.elementKind != 2173) {
                        parseState.elementIndex = parseState.saveCount2;
                        // Last slot: a missing child here leads to state 0, where the element is
                        // either the end marker or passed to invalidElement.
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2173) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    if (!element.qualified) {
                        element = reader.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    // After the last child the state returns to 0, so the next call accepts only
                    // the end of content.
                    parseState.elementState = 0;
                    childState = reader.setupElement(2173, transform.ctResizeHandles);
                    continue;
                }
                default: {
                    // Any unknown state is reset to 0 on the current level's ParseState, the same
                    // object as parseState.
                    reader.levels[reader.elementLevel].elementState = 0;
                    continue;
                }
            }
        }
        return childState;
    }
}
