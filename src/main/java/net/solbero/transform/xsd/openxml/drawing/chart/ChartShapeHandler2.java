/*
 * Walks the children of one chart element, which admits at most one child of kind 2039, and
 * forwards the element's start and end events. moveNextChild reads the next child through the
 * cursor. On a match it looks up the DrawingML CT_ShapeProperties type once, caches it on the
 * shared transform as pendingTypeH, and sets the child up with it. sendEvent stores the cursor
 * that unbind and resolveRef later use, and write and unbind rewrite or protect the current
 * element before markModified clears its attributes.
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

public final class ChartShapeHandler2 implements Cloneable, CursorState {

    /**
     * Shared with other handlers of the same transform; its pendingTypeH field serves as a cache
     * that moveNextChild fills.
     */
    final DrawingChartTransform transform;
    public boolean pending;
    public boolean modified;

    private boolean initialized = false;

    /**
     * Holds the cursor passed to the last sendEvent; clone sets it to null.
     */
    public XmlCursor context;


    public ChartShapeHandler2() {
        this.transform = null;
    }

    public ChartShapeHandler2(DrawingChartTransform transform) {
        this.transform = transform;
    }

    @Override
    public final void readData(XmlCursor context) throws IOException {

        // Clears only the pending flag and leaves the cursor untouched.
        this.pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * If a change is pending, protects the buffer of the current element
     * and marks that element as modified.
     */
    @Override
    public final void unbind() throws IOException {

        // Returning while nothing is pending, and clearing the flag first, makes repeat calls
        // harmless.
        if (!pending) {
            return;
        }

        pending = false;

        final XmlCursor context = this.context;

        // The current level's element buffer is protected first, and then its attributes are
        // dropped.
        ElementInfo element = context.levels[context.elementLevel].element;
        context.protectBuffer(element.buf);
        markModified(context, element, element);
    }

    /**
     * Replaces the element name and namespace prefix, then marks the
     * element as modified.
     */
    @Override
    public final void write(TransformLookup transformLookup, NamespaceResolver namespaceResolver, XmlNamespace ns, String name, ElementInfo element) throws IOException {

        element.reset();

        // The name is placed at offset 0 of the just-reset buffer, and a prefix, when one is
        // needed, follows directly after it; "spPr" with prefix "c" gives elementLength 4 and
        // prefixOffset 4.
        element.elementOffset = 0;

        element.buf.append(name);
        element.elementLength = element.buf.length();

        element.elementNamespace = ns;

        // Only the identical default namespace object skips the prefix.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {

            String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);

            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        markModified(transformLookup, namespaceResolver, element);
    }

    /**
     * Marks the element as modified and drops all of its attributes.
     */
    public final void markModified(TransformLookup transformLookup, NamespaceResolver namespaceResolver, ElementInfo element) throws IOException {

        element.modified = true;
        // Zeroing the count discards every attribute of the element; the other two parameters are
        // ignored.
        element.attributeCount = 0;

    }

    @Override
    public final Object clone() {

        try {
            ChartShapeHandler2 copy = (ChartShapeHandler2) super.clone();

            // The copy keeps the same transform reference and flags but has no cursor until
            // sendEvent runs on it.
            copy.context = null;

            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor context) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor context) throws IOException {

        this.context = context;

        ParseState level = context.levels[context.elementLevel];

        ElementEventListener namespaceHandler
                = context.getEventHandler(XmlNamespace.openxml_drawing_chart);

        // The element goes to the chart-namespace handler, recorded on the level, when one exists;
        // otherwise to the cursor's default event handler.
        if (namespaceHandler != null) {
            ChartEventHandler transformHandler = (ChartEventHandler) namespaceHandler;
            transformHandler.handle(level.elementId, level.element, this);
            level.namespaceHandler = namespaceHandler;

        } else {
            context.eventHandler.startElement(level.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException {

        ParseState level = context.levels[context.elementLevel];

        ElementEventListener namespaceHandler
                = context.getEventHandler(XmlNamespace.openxml_drawing_chart);

        // The end event follows the same choice, through endChartShapeHandler2 or endElement.
        if (namespaceHandler != null) {
            ChartEventHandler transformHandler = (ChartEventHandler) namespaceHandler;
            transformHandler.endChartShapeHandler2(level.elementId, level.element);
        } else {
            context.eventHandler.endElement(level.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor context, int emptyReason, StreamState streamState) throws IOException {

        boolean reset = false;

        // Uses the cursor saved by sendEvent and always returns false.
        this.context.makeActive();

        return reset;
    }

    @Override
    public final int moveNextChild(XmlCursor context) throws IOException {

        ParseState level = context.levels[context.elementLevel];
        ElementInfo element;

        int tp = -1;

        ParseState parentLevel = context.levels[context.elementLevel - 1];
        // Children of an empty parent are never read; 0 ends the scan.
        if (parentLevel.element.elementEmpty) {
            return 0;
        }

        element = context.readElementWithMC(transform, false, 8327, 8328, 8329);

        // A null element likewise yields 0.
        if (element == null) {
            return 0;
        }

        level.inPreorder = false;

        // states 1-3 expect element 2039 (CT_ShapeProperties)
        while (tp < 0) {

            switch (level.elementState) {
                case 2:
                case 3:
                    break;

                case 0:
                    // In the end state only NOELEMENT gives 0; a real element is rejected and its
                    // replacement re-checked.
                    if (element != ElementInfo.NOELEMENT) {
                        element = context.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    } else {
                        tp = 0;
                    }
                    continue;

                case 1:
                    // The entry state records recovery state 2 at index 0 before the 2039 test.
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                    break;

                default:
                    context.levels[context.elementLevel].elementState = 0;
                    continue;
            }

            // A qualified 2039 returns the value from setupElement and moves to state 0, so a
            // second 2039 would later be rejected there.
            if (element.elementKind == 2039) {
                if (element == ElementInfo.NOELEMENT) {
                    if (context.hasLogger()) {
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    }
                    if (context.hasScrubContext()) {
                        context.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                } else if (element.elementKind != 2039) {
                    element = context.invalidElement(element, 8327, 8328, 8329);
                } else if (!element.qualified) {
                    element = context.invalidElement(element, 8327, 8328, 8329);
                } else {
                    level.elementState = 0;
                    // The foreign type is fetched on first use only and then reused from the
                    // transform by every later match.
                    if (transform.pendingTypeH == null) {
                        transform.pendingTypeH
                            = (context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeProperties"));
                    }
                    tp = context.setupElement(2039, transform.pendingTypeH);
                }
            } else {
                // Without a 2039 child, elementIndex returns to saveCount2 and state 0 handles the
                // same element on the next pass.
                level.elementIndex = level.saveCount2;
                level.elementState = 0;
            }
        }

        // Returns 0 at the end of the children; otherwise the setupElement result.
        return tp;
    }
}
