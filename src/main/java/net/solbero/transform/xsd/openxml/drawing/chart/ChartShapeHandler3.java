/*
 * Parses and rebuilds a chart element that has no attributes and an ordered series of optional
 * children: four boolean-typed children, shape properties, a text body and an extension list.
 * moveNextChild is a state machine kept in the cursor's ParseState; each call reads one child,
 * advances elementState past it and returns the result of setupElement, so the next call resumes
 * where the previous one stopped. sendEvent and sendEndEvent forward start and end events to the
 * chart-namespace listener when one is registered, or to the cursor's generic handler otherwise.
 * write and unbind both rebuild the element through prepareElement, which only marks it modified
 * and clears its attributes.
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

final public class ChartShapeHandler3 implements Cloneable, CursorState {
    final DrawingChartTransform transform;
    /**
     * unbindPending is cleared by readData and by unbind, so each pending request rebuilds the
     * element at most once.
     */
    public boolean unbindPending, modified;
    private boolean active = false;
    /**
     * Set by sendEvent and used by unbind and resolveRef; clone clears it, so a copy needs its own
     * sendEvent.
     */
    public XmlCursor reader;

    public ChartShapeHandler3(DrawingChartTransform transform) {
        this.transform = transform;
    }

    public ChartShapeHandler3() {
        this.transform = null;
    }

    final public void readData(XmlCursor reader) throws IOException {
        unbindPending = false;
    }

    public boolean isModified() {
        return modified;
    }

    final public void unbind() throws IOException {
        if (!unbindPending)
            return;
        unbindPending = false;
        XmlCursor reader = this.reader;
        ElementInfo element = (reader).levels[reader.elementLevel].element;
        ElementInfo ownElement = (reader).levels[reader.elementLevel].element;
        // The buffer of the current level's element is protected before prepareElement runs on it.
        reader.protectBuffer(element.buf);
        prepareElement(reader, ownElement, element);
    }

    final public void write(TransformLookup transformLookup, NamespaceResolver nsResolver,
            XmlNamespace elementNamespace, String elementName, ElementInfo element)
            throws IOException {
        // After reset the name starts at offset 0, and any prefix follows it, so prefixOffset
        // equals the name length; a 5-character name with a 2-character prefix gives prefixOffset
        // 5 and prefixLength 2.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        // When the element namespace is the default, prefixLength is 0 and the name is written
        // without a prefix.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, nsResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        prepareElement(transformLookup, nsResolver, element);
    }

    final public void prepareElement(TransformLookup transformLookup, NamespaceResolver nsResolver,
            ElementInfo element) throws IOException {
        element.modified = true;
        Object attr = null;
        // This element carries no attributes, so clearing the count is all the rewrite needs
        // beyond setting modified.
        element.attributeCount = 0;
    }

    final public Object clone() {
        try {
            ChartShapeHandler3 result = (ChartShapeHandler3) super.clone();
            result.reader = null;
            return result;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor reader) throws IOException {
    }

    final public void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState level = (reader).levels[reader.elementLevel];
        ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
        // A registered chart listener receives the element id, the element and this handler, and
        // is recorded on the level; without one the generic startElement event is sent.
        if (namespaceHandler != null) {
            ((ChartEventHandler) namespaceHandler).handle(level.elementId, level.element, this);
            level.namespaceHandler = namespaceHandler;
        } else {
            reader.eventHandler.startElement(level.element);
        }
    }

    final public void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState level = (reader).levels[reader.elementLevel];
        ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (namespaceHandler != null) {
            ((ChartEventHandler) namespaceHandler).endChartShapeHandler3(level.elementId, level.element);
        } else {
            reader.eventHandler.endElement(level.element);
        }
    }

    public boolean resolveRef(XmlCursor reader, int level, StreamState state)
            throws IOException {
        XmlCursor current = this.reader;
        boolean childModified = false;
        this.reader = current;
        this.reader.makeActive();
        return childModified;
    }

    // Walks the expected child sequence; each state accepts one optional child element.
    final public int moveNextChild(XmlCursor reader) throws IOException {
        // level holds this element's elementState between calls, which is how consecutive calls
        // continue through the child sequence.
        ParseState level = (reader).levels[reader.elementLevel];
        ElementInfo element;
        int retVal, newState;
        // An empty parent element has no children to read, so 0 is returned straight away.
        if ((reader).levels[reader.elementLevel - 1].element.elementEmpty)
            return 0;
        retVal = -1;
        // The same three codes are passed here and to every invalidElement call; a null result
        // ends the call with 0.
        element = (reader).readElementWithMC(transform, false, 8327, 8328, 8329);
        if (element == null)
            return 0;
        level.inPreorder = false;
        // The loop runs until some branch sets retVal to a non-negative value; branches that only
        // change state or replace element use continue to look at the same input again.
        while (retVal < 0) {
            switch (level.elementState) {
                case 0:
                    // In state 0 only the end of content is accepted; any other element goes to
                    // invalidElement, and the element it returns is checked again.
                    if (element != ElementInfo.NOELEMENT) {
                        element = (reader).invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    retVal = 0;
                    continue;
                case 1:
                    // State 1 records recovery state 2 and index 0, then falls through to check
                    // for the first boolean child.
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                    // fall through
                case 2:
                case 3:
                    // Every child in states 2 to 9 is optional: when the kind does not match,
                    // elementIndex is restored from saveCount2 and the next state is tried with
                    // the same element. For example, kind 2051 arriving in state 2 passes through
                    // states 4 and 5 before it is accepted.
                    if (element.elementKind != 2049) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 4;
                        continue;
                    }
                    // An early end of content is logged as a warning when a logger is present,
                    // flagged in the scrub context when there is one, and sends the machine back
                    // to state 0.
                    if (element == ElementInfo.NOELEMENT) {
                        if ((reader).hasLogger())
                            (reader).getLogger().logWarning(
                                    "The element '" + (reader).getFullPath() + "' ended invalidly");
                        if ((reader).hasScrubContext())
                            (reader).getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2049) {
                        element = (reader).invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    // A matching element that is not namespace-qualified is rejected through
                    // invalidElement.
                    if (!element.qualified) {
                        element = (reader).invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    // The state moves forward before setupElement is called, so the next call
                    // starts looking for the following child even though this one was accepted.
                    level.elementState = 4;
                    retVal = reader.setupElement(2049, transform.booleanType);
                    continue;
                case 4:
                    // Second optional boolean child, kind 2050; it is handled like kind 2049.
                    if (element.elementKind != 2050) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 5;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if ((reader).hasLogger())
                            (reader).getLogger().logWarning(
                                    "The element '" + (reader).getFullPath() + "' ended invalidly");
                        if ((reader).hasScrubContext())
                            (reader).getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2050) {
                        element = (reader).invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = (reader).invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    level.elementState = 5;
                    retVal = reader.setupElement(2050, transform.booleanType);
                    continue;
                case 5:
                    // Third optional boolean child, kind 2051; when accepted the next call starts
                    // at state 6.
                    if (element.elementKind != 2051) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 6;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if ((reader).hasLogger())
                            (reader).getLogger().logWarning(
                                    "The element '" + (reader).getFullPath() + "' ended invalidly");
                        if ((reader).hasScrubContext())
                            (reader).getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2051) {
                        element = (reader).invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = (reader).invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    level.elementState = 6;
                    retVal = reader.setupElement(2051, transform.booleanType);
                    continue;
                case 6:
                    // Fourth optional boolean child, kind 2052, the last of the booleanType
                    // children.
                    if (element.elementKind != 2052) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 7;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if ((reader).hasLogger())
                            (reader).getLogger().logWarning(
                                    "The element '" + (reader).getFullPath() + "' ended invalidly");
                        if ((reader).hasScrubContext())
                            (reader).getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2052) {
                        element = (reader).invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = (reader).invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    level.elementState = 7;
                    retVal = reader.setupElement(2052, transform.booleanType);
                    continue;
                case 7:
                    // Kind 2039 uses the foreign type CT_ShapeProperties from the DrawingML main
                    // namespace.
                    if (element.elementKind != 2039) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 8;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if ((reader).hasLogger())
                            (reader).getLogger().logWarning(
                                    "The element '" + (reader).getFullPath() + "' ended invalidly");
                        if ((reader).hasScrubContext())
                            (reader).getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2039) {
                        element = (reader).invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = (reader).invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    level.elementState = 8;
                    // The foreign type is looked up only once and then kept in
                    // transform.pendingTypeK, so later elements reuse the same object.
                    if (transform.pendingTypeK == null)
                        transform.pendingTypeK = reader.getForeignType(
                                "http://schemas.openxmlformats.org/drawingml/2006/main",
                                "CT_ShapeProperties");
                    retVal = reader.setupElement(2039, transform.pendingTypeK);
                    continue;
                case 8:
                    // Kind 2040 uses the foreign type CT_TextBody, looked up once and kept in
                    // transform.pendingTypeL.
                    if (element.elementKind != 2040) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 9;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if ((reader).hasLogger())
                            (reader).getLogger().logWarning(
                                    "The element '" + (reader).getFullPath() + "' ended invalidly");
                        if ((reader).hasScrubContext())
                            (reader).getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2040) {
                        element = (reader).invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = (reader).invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    level.elementState = 9;
                    if (transform.pendingTypeL == null)
                        transform.pendingTypeL = reader.getForeignType(
                                "http://schemas.openxmlformats.org/drawingml/2006/main",
                                "CT_TextBody");
                    retVal = reader.setupElement(2040, transform.pendingTypeL);
                    continue;
                case 9:
                    // Kind 2010 is the extension list; whether or not it matches, the machine
                    // returns to state 0, so only the end of content can follow it.
                    if (element.elementKind != 2010) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if ((reader).hasLogger())
                            (reader).getLogger().logWarning(
                                    "The element '" + (reader).getFullPath() + "' ended invalidly");
                        if ((reader).hasScrubContext())
                            (reader).getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2010) {
                        element = (reader).invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    if (!element.qualified) {
                        element = (reader).invalidElement(element, 8327, 8328, 8329);
                        continue;
                    }
                    // After the extension list is accepted only state 0 remains, and it expects
                    // the end of content.
                    level.elementState = 0;
                    retVal = reader.setupElement(2010, transform.extensionListType);
                    continue;
                default:
                    (reader).levels[reader.elementLevel].elementState = 0;
                    continue;
            }
        }
        return retVal;
    }

}
