/*
 * Walks the children of one chart element as a small state machine and forwards the element's
 * start and end events. moveNextChild reads the next child through the cursor and accepts one
 * optional element of kind 2035, set up with the transform's manualLayoutType, then one optional
 * kind 2010, set up with extensionListType; anything else goes through invalidElement. sendEvent
 * stores the cursor in the context field, which unbind and resolveRef later read, so it has to run
 * before them. write and unbind rewrite or protect the current element and then clear its
 * attributes through markModified.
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
 * Bound to one DrawingChartTransform, whose element types moveNextChild passes to the cursor; the
 * no-argument constructor leaves that field null.
 */
public final class ChartContentHandler implements Cloneable, CursorState {

    final DrawingChartTransform transform;
    public boolean pending;
    public boolean modified;

    private boolean initialized = false;

    /**
     * Set by sendEvent, read by unbind and resolveRef, and reset to null in every clone.
     */
    public XmlCursor context;


    public ChartContentHandler() {
        this.transform = null;
    }

    public ChartContentHandler(DrawingChartTransform transform) {
        this.transform = transform;
    }

    @Override
    public final void readData(XmlCursor context) throws IOException {

        // Only the pending flag is cleared here; nothing is read from the cursor.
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

        // Clearing the flag before acting makes a second unbind call return at once.
        if (!pending) {
            return;
        }

        pending = false;

        // The cursor comes from the field, not a parameter, so sendEvent must already have run.
        final XmlCursor context = this.context;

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

        // After reset the name is written at offset 0 and its length is taken from the buffer's
        // end, so the name is expected to be alone in the buffer. The prefix is appended after it:
        // for name "layout" and prefix "c" that gives elementLength 6, prefixOffset 6,
        // prefixLength 1.
        element.reset();

        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();

        element.elementNamespace = ns;
        // This is an identity check: only the very object held as the default namespace gets an
        // empty prefix, and any other namespace is mapped to a prefix through the resolver.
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

        // With the attribute count at zero, a rewritten or protected element keeps none of its
        // attributes; the lookup and resolver arguments are unused.
        element.modified = true;
        element.attributeCount = 0;
    }

    @Override
    public final Object clone() {

        try {
            ChartContentHandler copy = (ChartContentHandler) super.clone();

            // The copy shares the transform and copies both flags, but it stays unbound from any
            // cursor until its own sendEvent call.
            copy.context = null;

            return copy;
        } catch (CloneNotSupportedException e) {
            // Cloneable is implemented, so super.clone does not throw here; the catch exists only
            // because the exception is checked.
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

        // A handler registered for the chart namespace receives this state object and is recorded
        // on the level; without one, the cursor's generic handler gets a plain start event.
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

        // The same namespace lookup as sendEvent picks the listener, so the end event takes the
        // same path as the start event did.
        if (namespaceHandler != null) {
            ChartEventHandler transformHandler = (ChartEventHandler) namespaceHandler;
            transformHandler.endChartContentHandler(level.elementId, level.element);
        } else {
            context.eventHandler.endElement(level.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor context, int emptyReason, StreamState streamState) throws IOException {

        boolean reset = false;

        // This activates the stored cursor rather than the argument, and the method always returns
        // false.
        this.context.makeActive();

        return reset;
    }

    @Override
    public final int moveNextChild(XmlCursor context) throws IOException {

        ParseState level = context.levels[context.elementLevel];
        ElementInfo element;

        int tp = -1;

        ParseState parentLevel = context.levels[context.elementLevel - 1];
        // An empty parent has no children, so 0 is returned without reading any input.
        if (parentLevel.element.elementEmpty) {
            return 0;
        }

        // A null read also ends the scan with 0.
        element = context.readElementWithMC(transform, false, 8327, 8328, 8329);

        if (element == null) {
            return 0;
        }

        level.inPreorder = false;

        // states 1-3 expect element 2035, state 4 expects element 2010
        while (tp < 0) {

            // Each pass either sets tp or changes elementState, possibly after invalidElement
            // swaps in a replacement element, and the loop repeats until tp is non-negative.
            switch (level.elementState) {
                case 2:
                case 3:
                    break;

                // State 0 is the end of the content model. NOELEMENT yields 0, and any real
                // element is rejected and its replacement checked again.
                case 0:
                    if (element != ElementInfo.NOELEMENT) {
                        element = context.invalidElement(element, 8327, 8328, 8329);
                        continue;
                    } else {
                        tp = 0;
                    }
                    continue;

                // State 1 is the entry state: it records recovery state 2 at index 0 and then
                // tests for 2035, as states 2 and 3 do.
                case 1:
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                    break;

                case 4:
                    // An unqualified 2010 is rejected. A qualified one moves to state 0 and
                    // returns setupElement's value.
                    if (element.elementKind == 2010) {
                        if (element == ElementInfo.NOELEMENT) {
                            if (context.hasLogger()) {
                                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                            }
                            if (context.hasScrubContext()) {
                                context.getScrubContext().hasInvalidXML = true;
                            }
                            level.elementState = 0;
                        } else if (element.elementKind != 2010) {
                            element = context.invalidElement(element, 8327, 8328, 8329);
                        } else if (!element.qualified) {
                            element = context.invalidElement(element, 8327, 8328, 8329);
                        } else {
                            level.elementState = 0;
                            tp = context.setupElement(2010, transform.extensionListType);
                        }
                    } else {
                        // When 2010 is absent, elementIndex is restored from saveCount2 and the
                        // same element is checked again in state 0.
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                    }
                    continue;

                default:
                    // An unknown state value falls back to 0.
                    context.levels[context.elementLevel].elementState = 0;
                    continue;
            }

            // For example, starting in state 1 with a qualified 2010 element: it is not 2035, so
            // the state becomes 4. The next pass accepts it and returns. The following call, in
            // state 0, returns 0 on NOELEMENT.
            if (element.elementKind == 2035) {
                if (element == ElementInfo.NOELEMENT) {
                    if (context.hasLogger()) {
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    }
                    if (context.hasScrubContext()) {
                        context.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                } else if (element.elementKind != 2035) {
                    element = context.invalidElement(element, 8327, 8328, 8329);
                } else if (!element.qualified) {
                    element = context.invalidElement(element, 8327, 8328, 8329);
                } else {
                    // Moving to state 4 makes the next call look for the optional 2010 child.
                    level.elementState = 4;
                    tp = context.setupElement(2035, transform.manualLayoutType);
                }
            } else {
                level.elementIndex = level.saveCount2;
                level.elementState = 4;
            }
        }

        // The result is 0 when the children have ended; otherwise it is the value from
        // setupElement.
        return tp;
    }
}
