/*
 * Drives one element whose children form a fixed sequence of optional slots. moveNextChild reads
 * the next child and walks a per-level state through slots 1 to 11 until one expects that child's
 * kind, then registers the child with the transform's sequence or last-child handler. sendEvent
 * stores the cursor in parseContext and sends the element's start to the drawing-main listener, or
 * to the cursor's generic handler when there is none; sendEndEvent does the same for the end.
 * unbind and resolveRef use the stored cursor, so sendEvent must run before either, and a clone
 * starts without one. write rebuilds an element's name and prefix in its own buffer, then marks it
 * modified.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Sequence Handler
 */
final public class DrawingMainSequenceHandler5 implements CursorState, Cloneable {
    /**
     * Parent Transform
     */
    final DrawingMainTransform transform;
    /**
     * Never set true in this class; unbind does nothing unless it is true, and both readData and
     * unbind clear it.
     */
    public boolean pendingUnbind;
    /**
     * Only read, by isModified; nothing in this class assigns it.
     */
    public boolean modified;
    /**
     * Cursor captured by sendEvent; unbind and resolveRef dereference it without a null check, and
     * clone sets it to null in the copy.
     */
    public XmlCursor parseContext;
    private boolean enabled = false;

    /**
     * Construct Sequence Handler
     */
    public DrawingMainSequenceHandler5(DrawingMainTransform transform) {
        this.transform = transform;
    }

    /**
     * Construct Sequence Handler
     */
    public DrawingMainSequenceHandler5() {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor xr) throws IOException {
        // Reading data only cancels a pending unbind; no input is consumed here.
        pendingUnbind = false;
    }

    @Override
    public boolean isModified() {
        return (modified);
    }

    @Override
    public final void unbind() throws IOException {
        // Without a pending request the call returns at once.
        if (!pendingUnbind) {
            return;
        }
        // Cleared before the work, so a repeated call does nothing until the flag is set again.
        pendingUnbind = false;
        XmlCursor xr = parseContext;
        // e and start are the same object, the element at the stored cursor's current level.
        ElementInfo e = xr.levels[xr.elementLevel].element;
        ElementInfo start = xr.levels[xr.elementLevel].element;
        // The element's buffer is protected first; finishElement then marks the element modified
        // and sets its attribute count to zero.
        xr.protectBuffer(e.buf);
        finishElement(xr, start, e);
    }

    @Override
    public final void write(TransformLookup tt, NamespaceResolver xsdpulldb, XmlNamespace ns, String localName, ElementInfo start) throws IOException {
        // The name is rebuilt from scratch: the local name goes at offset 0 and elementLength
        // takes the buffer's length after the append, which equals the name's length only if reset
        // leaves buf empty.
        start.reset();
        start.elementOffset = 0;
        start.buf.append(localName);
        start.elementLength = start.buf.length();
        start.elementNamespace = ns;
        // An element in the default namespace gets a zero-length prefix, and prefixOffset is not
        // set.
        if (start.elementNamespace == start.defaultNamespace) {
            start.prefixLength = 0;
        } else {
            // Otherwise the mapped prefix is appended right after the local name in the same
            // buffer; with an empty buffer, a 5-character name and a 3-character prefix give
            // prefixOffset 5 and prefixLength 8 - 5 = 3.
            String prefix = start.mapNamespace(start.elementNamespace, xsdpulldb);
            start.prefixOffset = start.buf.length();
            start.buf.append(prefix);
            start.prefixLength = start.buf.length() - start.prefixOffset;
        }
        finishElement(tt, xsdpulldb, start);
    }

    public final void finishElement(TransformLookup tt, NamespaceResolver xsdpulldb, ElementInfo start) throws IOException {
        // Shared by write and unbind, so both leave the element flagged as modified.
        start.modified = true;
        Object e = null;
        start.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        try {
            // super.clone copies every field, transform and the flags included; only parseContext
            // is cleared, so the copy is not tied to the original's cursor until its own sendEvent
            // runs.
            DrawingMainSequenceHandler5 that = (DrawingMainSequenceHandler5) super.clone();
            that.parseContext = null;
            return that;
        } catch (CloneNotSupportedException ce) {
            // Can't happen???
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor xr) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor xr) throws IOException {
        // Kept so that unbind and resolveRef can later reach the same cursor.
        this.parseContext = xr;
        ParseState level = xr.levels[xr.elementLevel];
        // The listener registered for the drawing-main namespace, if any, receives the element id,
        // the element and this handler.
        ElementEventListener eh = xr.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eh != null) {
            ((DrawingMainHandler) eh).handle(level.elementId, level.element, this);
            // The listener is also recorded on the level as its namespaceHandler.
            level.namespaceHandler = eh;
        } else {
            // With no such listener the element goes to the cursor's generic startElement.
            xr.eventHandler.startElement(level.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor xr) throws IOException {
        ParseState level = xr.levels[xr.elementLevel];
        // Mirrors sendEvent: the drawing-main listener gets the end through
        // enterDrawingMainSequenceHandler5, otherwise the generic endElement runs; parseContext is
        // not touched here.
        ElementEventListener eh = xr.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eh != null) {
            ((DrawingMainHandler) eh).enterDrawingMainSequenceHandler5(level.elementId, level.element);
        } else {
            xr.eventHandler.endElement(level.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor xr, int n, StreamState vs) throws IOException {
        XmlCursor top = parseContext;
        parseContext = top;
        // Reactivates the cursor stored by sendEvent; if none was stored, as on a fresh clone,
        // this throws a NullPointerException.
        parseContext.makeActive();
        boolean resolved = false;
        // No reference is resolved here; the result is false in every case.
        return (resolved);
    }

    @Override
    public final int moveNextChild(XmlCursor xr) throws IOException {
        // elementState lives on the level, not in this handler, so each call resumes the sequence
        // where the previous call stopped.
        ParseState level = xr.levels[xr.elementLevel];
        // if already at end, return end
        if (xr.levels[xr.elementLevel - 1].element.elementEmpty) {
            return (0);
        }
        int match = -1;
        // The three numbers given here are passed on unchanged to every invalidElement call below.
        ElementInfo qe = xr.readElementWithMC(transform, false, 9275, 9276, 9277);
        // A null read also ends the walk with 0.
        if (qe == null) {
            return (0);
        }
        level.inPreorder = false;
        // match stays -1 until a state accepts a child or reaches the end; a state that rejects qe
        // either advances elementState or replaces qe through invalidElement, and the loop tries
        // again.
        while (match < 0) {
            // Ok, now continue moving; each state accepts one optional child in sequence order
            switch (level.elementState) {
                // State 0 accepts only the NOELEMENT marker, which ends the sequence with 0; any
                // real element is passed to invalidElement and the loop retries with whatever it
                // returns.
                case 0:
                    if (qe == ElementInfo.NOELEMENT) {
                        match = 0;
                    } else {
                        qe = xr.invalidElement(qe, 9275, 9276, 9277);
                    }
                    break;
                // State 1 sets recoveryState to 2 and recoveryIndex to 0, then falls through into
                // the slot check shared with states 2 and 3.
                case 1:
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                case 2:
                case 3:
                    // Each state from 2 to 11 expects one kind; on a mismatch it restores
                    // elementIndex from saveCount2 and moves on without consuming qe. Example: in
                    // state 2 with kind 3091, state 2 moves to 4, state 4 moves to 5, state 5
                    // accepts it, sets state 6 and returns setupElement's result, and the next
                    // call starts at state 6.
                    if (qe.elementKind == 3089) {
                        if (qe != ElementInfo.NOELEMENT) {
                            if (qe.elementKind == 3089) {
                                // A child of the right kind that is not qualified is not accepted;
                                // invalidElement replaces qe and the same state checks again.
                                if (qe.qualified) {
                                    level.elementState = 4;
                                    // The following state is stored before setup, so the next call
                                    // begins one slot further on.
                                    match = xr.setupElement(3089, transform.sequenceChildHandler);
                                } else {
                                    qe = xr.invalidElement(qe, 9275, 9276, 9277);
                                }
                            } else {
                                qe = xr.invalidElement(qe, 9275, 9276, 9277);
                            }
                        } else {
                            // Reached only when the NOELEMENT marker carries the expected kind: a
                            // warning is logged if a logger exists, the scrub context is flagged
                            // invalid, and state 0 then returns 0 on the next pass.
                            if (xr.hasLogger()) {
                                xr.getLogger().logWarning("The element '" + xr.getFullPath() + "' ended invalidly");
                            }
                            if (xr.hasScrubContext()) xr.getScrubContext().hasInvalidXML = true;
                            level.elementState = 0;
                        }
                    } else {
                        // A mismatch skips this optional slot.
                        level.elementIndex = level.saveCount2;
                        level.elementState = 4;
                    }
                    break;
                case 4:
                    // States 4 to 10 repeat the same pattern for kinds 3090 to 3096, each
                    // accepting state moving one step forward.
                    if (qe.elementKind == 3090) {
                        if (qe != ElementInfo.NOELEMENT) {
                            if (qe.elementKind == 3090) {
                                if (qe.qualified) {
                                    level.elementState = 5;
                                    match = xr.setupElement(3090, transform.sequenceChildHandler);
                                } else {
                                    qe = xr.invalidElement(qe, 9275, 9276, 9277);
                                }
                            } else {
                                qe = xr.invalidElement(qe, 9275, 9276, 9277);
                            }
                        } else {
                            if (xr.hasLogger()) {
                                xr.getLogger().logWarning("The element '" + xr.getFullPath() + "' ended invalidly");
                            }
                            if (xr.hasScrubContext()) xr.getScrubContext().hasInvalidXML = true;
                            level.elementState = 0;
                        }
                    } else {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 5;
                    }
                    break;
                case 5:
                    if (qe.elementKind == 3091) {
                        if (qe != ElementInfo.NOELEMENT) {
                            if (qe.elementKind == 3091) {
                                if (qe.qualified) {
                                    level.elementState = 6;
                                    match = xr.setupElement(3091, transform.sequenceChildHandler);
                                } else {
                                    qe = xr.invalidElement(qe, 9275, 9276, 9277);
                                }
                            } else {
                                qe = xr.invalidElement(qe, 9275, 9276, 9277);
                            }
                        } else {
                            if (xr.hasLogger()) {
                                xr.getLogger().logWarning("The element '" + xr.getFullPath() + "' ended invalidly");
                            }
                            if (xr.hasScrubContext()) xr.getScrubContext().hasInvalidXML = true;
                            level.elementState = 0;
                        }
                    } else {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 6;
                    }
                    break;
                case 6:
                    if (qe.elementKind == 3092) {
                        if (qe != ElementInfo.NOELEMENT) {
                            if (qe.elementKind == 3092) {
                                if (qe.qualified) {
                                    level.elementState = 7;
                                    match = xr.setupElement(3092, transform.sequenceChildHandler);
                                } else {
                                    qe = xr.invalidElement(qe, 9275, 9276, 9277);
                                }
                            } else {
                                qe = xr.invalidElement(qe, 9275, 9276, 9277);
                            }
                        } else {
                            if (xr.hasLogger()) {
                                xr.getLogger().logWarning("The element '" + xr.getFullPath() + "' ended invalidly");
                            }
                            if (xr.hasScrubContext()) xr.getScrubContext().hasInvalidXML = true;
                            level.elementState = 0;
                        }
                    } else {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 7;
                    }
                    break;
                case 7:
                    if (qe.elementKind == 3093) {
                        if (qe != ElementInfo.NOELEMENT) {
                            if (qe.elementKind == 3093) {
                                if (qe.qualified) {
                                    level.elementState = 8;
                                    match = xr.setupElement(3093, transform.sequenceChildHandler);
                                } else {
                                    qe = xr.invalidElement(qe, 9275, 9276, 9277);
                                }
                            } else {
                                qe = xr.invalidElement(qe, 9275, 9276, 9277);
                            }
                        } else {
                            if (xr.hasLogger()) {
                                xr.getLogger().logWarning("The element '" + xr.getFullPath() + "' ended invalidly");
                            }
                            if (xr.hasScrubContext()) xr.getScrubContext().hasInvalidXML = true;
                            level.elementState = 0;
                        }
                    } else {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 8;
                    }
                    break;
                case 8:
                    if (qe.elementKind == 3094) {
                        if (qe != ElementInfo.NOELEMENT) {
                            if (qe.elementKind == 3094) {
                                if (qe.qualified) {
                                    level.elementState = 9;
                                    match = xr.setupElement(3094, transform.sequenceChildHandler);
                                } else {
                                    qe = xr.invalidElement(qe, 9275, 9276, 9277);
                                }
                            } else {
                                qe = xr.invalidElement(qe, 9275, 9276, 9277);
                            }
                        } else {
                            if (xr.hasLogger()) {
                                xr.getLogger().logWarning("The element '" + xr.getFullPath() + "' ended invalidly");
                            }
                            if (xr.hasScrubContext()) xr.getScrubContext().hasInvalidXML = true;
                            level.elementState = 0;
                        }
                    } else {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 9;
                    }
                    break;
                case 9:
                    if (qe.elementKind == 3095) {
                        if (qe != ElementInfo.NOELEMENT) {
                            if (qe.elementKind == 3095) {
                                if (qe.qualified) {
                                    level.elementState = 10;
                                    match = xr.setupElement(3095, transform.sequenceChildHandler);
                                } else {
                                    qe = xr.invalidElement(qe, 9275, 9276, 9277);
                                }
                            } else {
                                qe = xr.invalidElement(qe, 9275, 9276, 9277);
                            }
                        } else {
                            if (xr.hasLogger()) {
                                xr.getLogger().logWarning("The element '" + xr.getFullPath() + "' ended invalidly");
                            }
                            if (xr.hasScrubContext()) xr.getScrubContext().hasInvalidXML = true;
                            level.elementState = 0;
                        }
                    } else {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 10;
                    }
                    break;
                case 10:
                    if (qe.elementKind == 3096) {
                        if (qe != ElementInfo.NOELEMENT) {
                            if (qe.elementKind == 3096) {
                                if (qe.qualified) {
                                    level.elementState = 11;
                                    match = xr.setupElement(3096, transform.sequenceChildHandler);
                                } else {
                                    qe = xr.invalidElement(qe, 9275, 9276, 9277);
                                }
                            } else {
                                qe = xr.invalidElement(qe, 9275, 9276, 9277);
                            }
                        } else {
                            if (xr.hasLogger()) {
                                xr.getLogger().logWarning("The element '" + xr.getFullPath() + "' ended invalidly");
                            }
                            if (xr.hasScrubContext()) xr.getScrubContext().hasInvalidXML = true;
                            level.elementState = 0;
                        }
                    } else {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 11;
                    }
                    break;
                case 11:
                    // The final slot, kind 2001, is set up with the transform's lastChildHandler
                    // and returns the state to 0, so a later child goes to state 0.
                    if (qe.elementKind == 2001) {
                        if (qe != ElementInfo.NOELEMENT) {
                            if (qe.elementKind == 2001) {
                                if (qe.qualified) {
                                    level.elementState = 0;
                                    match = xr.setupElement(2001, transform.lastChildHandler);
                                } else {
                                    qe = xr.invalidElement(qe, 9275, 9276, 9277);
                                }
                            } else {
                                qe = xr.invalidElement(qe, 9275, 9276, 9277);
                            }
                        } else {
                            if (xr.hasLogger()) {
                                xr.getLogger().logWarning("The element '" + xr.getFullPath() + "' ended invalidly");
                            }
                            if (xr.hasScrubContext()) xr.getScrubContext().hasInvalidXML = true;
                            level.elementState = 0;
                        }
                    } else {
                        level.elementIndex = level.saveCount2;
                        // Skipping the final slot also leads to state 0, where the NOELEMENT
                        // marker ends the sequence.
                        level.elementState = 0;
                    }
                    break;
                default:
                    // A state outside 0 to 11 starts over at 0.
                    xr.levels[xr.elementLevel].elementState = 0;
                    break;
            }
        }
        // setupElement's result for an accepted child, or 0 when the sequence ends.
        return (match);
    }
}
