/*
 * Drives one chart element whose children form a fixed schema sequence. moveNextChild is called
 * once per child and advances a state number kept in the cursor's ParseState; it returns the index
 * from setupElement for each accepted child and 0 when the content ends. sendEvent stores the
 * cursor in context and reports the start to a registered ChartEventHandler or, if there is none,
 * to the cursor's generic event handler; sendEndEvent does the same for the end. write and
 * resetElement rebuild the element's name, prefix and attribute count in an ElementInfo buffer,
 * and unbind runs that rebuild only while pending is set, using the context stored by sendEvent.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChartSequenceHandler2 implements Cloneable,
        CursorState {

    /**
     * Supplies the type objects handed to setupElement for each accepted child; it is null after
     * the no-argument constructor, so moveNextChild needs an instance built with a transform.
     */
    final DrawingChartTransform transform;

    /**
     * Set elsewhere to request a rewrite; readData and unbind clear it, and unbind does nothing
     * unless it is true.
     */
    public boolean pending;

    public boolean modified;

    private boolean active = false;

    /**
     * The cursor from the last sendEvent call; unbind and resolveRef read it, and clone resets it
     * to null in the copy.
     */
    public XmlCursor context;

    public ChartSequenceHandler2() {
        transform = null;
    }

    public ChartSequenceHandler2(final DrawingChartTransform transform) {
        this.transform = transform;
    }

    public final void readData(final XmlCursor cursor)
            throws IOException {
        // Only clears the pending flag; the children are consumed later through moveNextChild.
        pending = false;
    }

    public boolean isModified() {
        return modified;
    }

    public final void unbind() throws IOException {
        // Returns at once when no rewrite was requested, and clears the flag before writing so
        // that a second call has no effect.
        if (!pending) {
            return;
        }
        pending = false;
        final XmlCursor context = this.context;
        final ElementInfo element = context.levels[context.elementLevel].element;
        final ElementInfo elementCopy = context.levels[context.elementLevel].element;
        // The element buffer is protected on the cursor before resetElement marks the element
        // modified.
        context.protectBuffer(element.buf);
        this.resetElement(context, elementCopy, element);
    }

    public final void write(final TransformLookup lookup,
            final NamespaceResolver resolver, final XmlNamespace elementNamespace,
            final String name, final ElementInfo info) throws IOException {
        // reset runs first so that the name is written from offset 0 and the offsets recorded
        // below describe the current content.
        info.reset();
        info.elementOffset = 0;
        info.buf.append(name);
        // elementLength is the buffer length right after the name is appended, so a 5-character
        // name into a freshly reset buffer gives offset 0 and length 5.
        info.elementLength = info.buf.length();
        info.elementNamespace = elementNamespace;
        // Namespaces are compared by reference; a match with the default namespace means no prefix
        // is written and prefixLength is 0.
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        } else {
            final String prefix = info.mapNamespace(
                    info.elementNamespace, resolver);
            // The prefix goes directly after the name, so with a 5-character name and a
            // 1-character prefix, prefixOffset is 5 and prefixLength is 1.
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        this.resetElement(lookup, resolver, info);
    }

    public final void resetElement(final TransformLookup lookup,
            final NamespaceResolver resolver, final ElementInfo info)
            throws IOException {
        // Flags the element as modified and drops its attributes by setting attributeCount to 0;
        // the element name and prefix written by write are kept.
        info.modified = true;
        Object handler = null;
        info.attributeCount = 0;
        return;
    }

    public final Object clone() {
        try {
            // Object.clone gives a field-by-field copy, so the copy shares the same transform
            // reference.
            final ChartSequenceHandler2 copy = (ChartSequenceHandler2) super
                    .clone();
            // The copy is detached from the cursor and must receive a new one through sendEvent
            // before unbind or resolveRef can use it.
            copy.context = null;
            return copy;
        } catch (final CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone is not expected to throw here.
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(final XmlCursor cursor) throws IOException {
    }

    public final void sendEvent(final XmlCursor cursor)
            throws IOException {
        // Storing the cursor here is what later unbind and resolveRef calls depend on.
        this.context = cursor;
        final ParseState state = cursor.levels[cursor.elementLevel];
        final ChartEventHandler handler = (ChartEventHandler) cursor
                .getEventHandler(XmlNamespace.openxml_drawing_chart);
        // A chart-namespace handler receives this object along with the element id, and is then
        // recorded on the level state as its namespaceHandler; without one, only a plain
        // start-element event is sent.
        if (handler != null) {
            handler.handle(state.elementId, state.element, this);
            state.namespaceHandler = handler;
        } else {
            cursor.eventHandler.startElement(state.element);
        }
    }

    public final void sendEndEvent(final XmlCursor cursor)
            throws IOException {
        final ParseState state = cursor.levels[cursor.elementLevel];
        final ChartEventHandler handler = (ChartEventHandler) cursor
                .getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (handler != null) {
            // Mirrors sendEvent: the chart handler gets the typed end callback, and otherwise the
            // generic handler receives endElement.
            handler.endChartSequenceHandler2(state.elementId, state.element);
        } else {
            cursor.eventHandler.endElement(state.element);
        }
    }

    public boolean resolveRef(final XmlCursor cursor,
            final int recoveryState, final StreamState streamState)
            throws IOException {
        final XmlCursor localCursor = this.context;
        boolean first = false;
        this.context = localCursor;
        // Relies on context having been set by an earlier sendEvent; it activates that stored
        // cursor and always reports false.
        this.context.makeActive();
        return first;
    }

    // Walks the child elements in schema order; states 1 to 3 expect element 2169 next.
    public final int moveNextChild(final XmlCursor cursor)
            throws IOException {
        // A negative index keeps the loop running; it ends once setupElement accepts a child or
        // state 0 sees the end of content and sets 0.
        int index = -1;
        final ParseState parseState = cursor.levels[cursor.elementLevel];
        // A parent marked empty has no children to read, so the walk ends with 0 without reading.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        ElementInfo info = cursor.readElementWithMC(transform, false,
                8327, 8328, 8329);
        // A null result from readElementWithMC also ends the walk with 0.
        if (info == null) {
            return 0;
        }
        parseState.inPreorder = false;
        while (index < 0) {
            switch (parseState.elementState) {
                case 0: {
                    // State 0 is the end of the sequence: only NOELEMENT is accepted there, and
                    // any other element is passed to invalidElement and the loop checks its result
                    // again.
                    if (info != ElementInfo.NOELEMENT) {
                        info = cursor.invalidElement(info,
                                8327, 8328, 8329);
                        continue;
                    }
                    index = 0;
                    continue;
                }
                case 1: {
                    // State 1 records recovery state 2 at index 0 before leaving the switch, so
                    // the shared check after the switch handles 2169.
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                    break;
                }
                case 2:
                case 3: {
                    break;
                }
                case 4:
                case 5: {
                    // The child 2141 is optional: any other kind skips it, restores elementIndex
                    // from saveCount3 and moves on to state 6 with the same info.
                    if (info.elementKind != 2141) {
                        parseState.elementIndex = parseState.saveCount3;
                        parseState.elementState = 6;
                        continue;
                    }
                    if (info == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning(
                                    "The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    // An element of the right kind is accepted only if it is qualified; otherwise
                    // invalidElement supplies the next info to test.
                    if (info.elementKind != 2141) {
                        info = cursor.invalidElement(info,
                                8327, 8328, 8329);
                    } else if (!info.qualified) {
                        info = cursor.invalidElement(info,
                                8327, 8328, 8329);
                    } else {
                        // The next state is stored before setupElement so that the following call
                        // resumes after this child.
                        parseState.elementState = 6;
                        index = cursor.setupElement(2141,
                                transform.booleanType);
                    }
                    continue;
                }
                case 6: {
                    // Starts the repeatable 2142 run: the outer elementIndex is saved in
                    // saveCount3 and counting restarts at 0.
                    parseState.saveCount3 = parseState.elementIndex;
                    parseState.elementIndex = 0;
                    parseState.elementState = 8;
                    continue;
                }
                case 7: {
                    // Reached after a 2142 was accepted; it counts that element and falls through
                    // to state 8 to test for another. For example, two 2142 children in a row
                    // leave elementIndex at 1 while the second is being set up.
                    ++parseState.elementIndex;
                }
                case 8: {
                    // When the run ends, the saved count from state 6 is restored and checking
                    // continues with the optional 2128 in state 9.
                    if (info.elementKind != 2142) {
                        parseState.elementIndex = parseState.saveCount3;
                        parseState.elementState = 9;
                        continue;
                    }
                    if (info == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning(
                                    "The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (info.elementKind != 2142) {
                        info = cursor.invalidElement(info,
                                8327, 8328, 8329);
                    } else if (!info.qualified) {
                        info = cursor.invalidElement(info,
                                8327, 8328, 8329);
                    } else {
                        parseState.elementState = 7;
                        index = cursor.setupElement(2142,
                                transform.pieSerType);
                    }
                    continue;
                }
                case 9: {
                    if (info.elementKind != 2128) {
                        parseState.elementIndex = parseState.saveCount3;
                        parseState.elementState = 10;
                        continue;
                    }
                    if (info == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning(
                                    "The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (info.elementKind != 2128) {
                        info = cursor.invalidElement(info,
                                8327, 8328, 8329);
                    } else if (!info.qualified) {
                        info = cursor.invalidElement(info,
                                8327, 8328, 8329);
                    } else {
                        parseState.elementState = 10;
                        index = cursor.setupElement(2128,
                                transform.dLblsType);
                    }
                    continue;
                }
                case 10: {
                    // States 10 to 14 each handle one optional child in the order 2124, 2170,
                    // 2171, 2172, 2173, and a missing child passes straight to the next state
                    // after elementIndex is restored from saveCount2.
                    if (info.elementKind != 2124) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 11;
                        continue;
                    }
                    if (info == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning(
                                    "The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (info.elementKind != 2124) {
                        info = cursor.invalidElement(info,
                                8327, 8328, 8329);
                    } else if (!info.qualified) {
                        info = cursor.invalidElement(info,
                                8327, 8328, 8329);
                    } else {
                        parseState.elementState = 11;
                        index = cursor.setupElement(2124,
                                transform.gapAmountType);
                    }
                    continue;
                }
                case 11: {
                    if (info.elementKind != 2170) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 12;
                        continue;
                    }
                    if (info == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning(
                                    "The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (info.elementKind != 2170) {
                        info = cursor.invalidElement(info,
                                8327, 8328, 8329);
                    } else if (!info.qualified) {
                        info = cursor.invalidElement(info,
                                8327, 8328, 8329);
                    } else {
                        parseState.elementState = 12;
                        index = cursor.setupElement(2170,
                                transform.splitTypeType);
                    }
                    continue;
                }
                case 12: {
                    if (info.elementKind != 2171) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 13;
                        continue;
                    }
                    if (info == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning(
                                    "The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (info.elementKind != 2171) {
                        info = cursor.invalidElement(info,
                                8327, 8328, 8329);
                    } else if (!info.qualified) {
                        info = cursor.invalidElement(info,
                                8327, 8328, 8329);
                    } else {
                        parseState.elementState = 13;
                        index = cursor.setupElement(2171,
                                transform.doubleType);
                    }
                    continue;
                }
                case 13: {
                    if (info.elementKind != 2172) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 14;
                        continue;
                    }
                    if (info == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning(
                                    "The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (info.elementKind != 2172) {
                        info = cursor.invalidElement(info,
                                8327, 8328, 8329);
                    } else if (!info.qualified) {
                        info = cursor.invalidElement(info,
                                8327, 8328, 8329);
                    } else {
                        parseState.elementState = 14;
                        index = cursor.setupElement(2172,
                                transform.custSplitType);
                    }
                    continue;
                }
                case 14: {
                    if (info.elementKind != 2173) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 15;
                        continue;
                    }
                    if (info == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning(
                                    "The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (info.elementKind != 2173) {
                        info = cursor.invalidElement(info,
                                8327, 8328, 8329);
                    } else if (!info.qualified) {
                        info = cursor.invalidElement(info,
                                8327, 8328, 8329);
                    } else {
                        parseState.elementState = 15;
                        index = cursor.setupElement(2173,
                                transform.secondPieSizeType);
                    }
                    continue;
                }
                case 15: {
                    // Starts the repeatable 2165 run in the same way as state 6, using saveCount2
                    // as the place where elementIndex is saved.
                    parseState.saveCount2 = parseState.elementIndex;
                    parseState.elementIndex = 0;
                    parseState.elementState = 17;
                    continue;
                }
                case 16: {
                    // Falls through to state 17 after counting the 2165 just accepted, so any
                    // number of them is allowed in a row.
                    ++parseState.elementIndex;
                }
                case 17: {
                    if (info.elementKind != 2165) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 18;
                        continue;
                    }
                    if (info == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning(
                                    "The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (info.elementKind != 2165) {
                        info = cursor.invalidElement(info,
                                8327, 8328, 8329);
                    } else if (!info.qualified) {
                        info = cursor.invalidElement(info,
                                8327, 8328, 8329);
                    } else {
                        parseState.elementState = 16;
                        index = cursor.setupElement(2165,
                                transform.chartLinesType);
                    }
                    continue;
                }
                case 18: {
                    // The final optional child is 2010; whether it is present or skipped, the
                    // state returns to 0, where only the end of content is accepted.
                    if (info.elementKind != 2010) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 0;
                        continue;
                    }
                    if (info == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning(
                                    "The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (info.elementKind != 2010) {
                        info = cursor.invalidElement(info,
                                8327, 8328, 8329);
                    } else if (!info.qualified) {
                        info = cursor.invalidElement(info,
                                8327, 8328, 8329);
                    } else {
                        parseState.elementState = 0;
                        index = cursor.setupElement(2010,
                                transform.extensionListType);
                    }
                    continue;
                }
                default: {
                    // An unknown state is reset to 0 so the loop can finish by reaching the end of
                    // content.
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    continue;
                }
            }
            // Reached only from states 1 to 3; the content ending here is logged as invalid, and
            // the scrub context is marked when one is present.
            if (info == ElementInfo.NOELEMENT) {
                if (cursor.hasLogger()) {
                    cursor.getLogger().logWarning(
                            "The element '" + cursor.getFullPath() + "' ended invalidly");
                }
                if (cursor.hasScrubContext()) {
                    cursor.getScrubContext().hasInvalidXML = true;
                }
                parseState.elementState = 0;
                continue;
            }
            if (info.elementKind != 2169) {
                info = cursor.invalidElement(info,
                        8327, 8328, 8329);
            } else if (!info.qualified) {
                info = cursor.invalidElement(info,
                        8327, 8328, 8329);
            } else {
                // Accepting 2169 moves to state 4, where the optional children following it are
                // checked. Trace: a 2169 and then a 2142 pass through states 1, 4, 6 and 8 and
                // leave the state at 7.
                parseState.elementState = 4;
                index = cursor.setupElement(2169,
                        transform.ofPieTypeType);
            }
        }
        // The index comes from setupElement for an accepted child, or is 0 when the sequence has
        // ended.
        return index;
    }

}
