package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class DrawingMainChild implements java.lang.Cloneable, net.solbero.core.xml.CursorState {
    public net.solbero.core.xml.XmlCursor context;
    final DrawingMainTransform transform;
    public boolean pendingUnbind;
    public boolean modified;
    private boolean loaded = false;

    public DrawingMainChild(DrawingMainTransform transform) {
        this.transform = transform;
    }

    public DrawingMainChild() {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor context) throws IOException {
        pendingUnbind = false;
    }

    @Override public boolean isModified() { return modified; };

    @Override
    public final void unbind() throws IOException {
        // Does nothing unless readData left a bind pending; the flag is cleared first so a
        // repeated call is a no-op.
        if (! pendingUnbind)
            return;

        pendingUnbind = false;
        XmlCursor context = this.context;
        ElementInfo ei = context.levels[context.elementLevel].element;
        ElementInfo ea = context.levels[context.elementLevel].element;
        // The element buffer is protected before prepareElement changes the element info.
        context.protectBuffer(ei.buf);
        prepareElement(context, ea, ei);
    }

    @Override
    public final void write(TransformLookup context, NamespaceResolver namespaceResolver, XmlNamespace elementNamespace, java.lang.String localName, ElementInfo elementInfo) throws IOException {
        elementInfo.reset();

		elementInfo.elementOffset = 0;
		// The local name sits at offset 0 of the buffer and any prefix is appended after it; with
		// "ln" and prefix "a", elementLength is 2, prefixOffset 2 and prefixLength 1.
		elementInfo.buf.append(localName);
		elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = elementNamespace;
		// A prefix is added only when the element namespace is not the default one (compared by
		// reference); otherwise prefixLength is 0.
		if (elementInfo.elementNamespace != elementInfo.defaultNamespace) {
			java.lang.String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
			elementInfo.prefixOffset = elementInfo.buf.length();
			elementInfo.buf.append(prefix);
			elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
		} else {
			elementInfo.prefixLength = 0;
        }
        this.prepareElement(context, namespaceResolver, elementInfo);
    }

    public final void prepareElement(TransformLookup transformLookup, NamespaceResolver namespaceResolver, ElementInfo elementInfo) throws IOException {
        // Attributes are cleared and the element is marked modified, so it is written again rather
        // than copied.
        elementInfo.attributeCount = 0;
		elementInfo.modified = true;
		Object object = null;
    }

    @Override
    public final Object clone() {
        try {
            DrawingMainChild copy = (DrawingMainChild)super.clone();
            // The copy starts unbound, so it does not share the original's cursor.
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new java.lang.Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor context) throws IOException {

    }

    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws IOException {
        // The cursor is kept for unbind and resolveRef.
        this.context = context;
        ParseState level = context.levels[context.elementLevel];

        net.solbero.core.xml.ElementEventListener ns = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        // With a drawing-main handler registered, that handler receives the typed start event and
        // is stored on the level; otherwise the generic handler gets a plain startElement.
        if (ns != null) {
            ((DrawingMainHandler) ns).handle(level.elementId, level.element, this);
			level.namespaceHandler = ns;
        } else {
            context.eventHandler.startElement(level.element);
        }
    }

    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws IOException {
        ParseState level = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener ns = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        // The end event follows the same handler choice as sendEvent.
        if (ns != null) {
            ((DrawingMainHandler) ns).enterDrawingMainChild(level.elementId, level.element);
        } else {
            context.eventHandler.endElement(level.element);
        }
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int event, net.solbero.core.xml.StreamState nextState) throws IOException {
        // The stored cursor is made active again and false is always returned.
        XmlCursor current = this.context;
        boolean result = false;
        this.context = current;
        this.context.makeActive();
        return result;
    }

    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor context) throws IOException {
        int result = -1;

        ParseState level = context.levels[context.elementLevel];
        ParseState parent = context.levels[context.elementLevel - 1];
        // An empty parent element has no children to read, so report the end (0) before touching
        // the stream.
        if (parent.element.elementEmpty)
            return 0;

        // The same three numbers are passed to every invalidElement call below, so reading and
        // recovery share one setting.
        ElementInfo ei = context.readElementWithMC(transform, false, 9275, 9276, 9277);
        // A null read is treated as the end of children, like NOELEMENT in state 0.
        if (ei == null)
            return 0;

        level.inPreorder = false;

        // Child sequence: 2422 and 2423 are required, 2424, 2425 and 2001 may be skipped.
        while (result < 0) {
            switch (level.elementState) {
                // Any unknown state is reset to 0 and falls through into the end-of-children
                // check.
                default:
                    context.levels[context.elementLevel].elementState = 0;
                // State 0 expects the end of the element: NOELEMENT returns 0, and anything else
                // is passed to invalidElement and the loop tries again.
                case 0: {
                    if (ei != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        ei = context.invalidElement(ei, 9275, 9276, 9277);
                        break;
                    }
                    result = 0;
                    break;
                }
                // State 1 records recovery state 2 with index 0, then falls through to the same
                // check as states 2 and 3.
                case 1: {
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                }
                case 2:
                case 3: {
                    // Ending before the required 2422 is logged, flags the scrub context as
                    // invalid XML and drops to state 0, whose next pass returns 0.
                    if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
						level.elementState = 0;
                        break;
                    } else if (ei.elementKind == 2422) {
                        // Only a qualified 2422 is accepted; the state moves to 4 before
                        // setupElement so the next call expects 2423.
                        if (ei.qualified) {
                            level.elementState = 4;
                            result = context.setupElement(2422, transform.gvmlShapeNonVisualType);
                        } else {
                            ei = context.invalidElement(ei, 9275, 9276, 9277);
                        }
                    } else {
                        ei = context.invalidElement(ei, 9275, 9276, 9277);
                    }
                    break;
                }
                case 4: {
                    // Ending before the required 2423 is handled like a missing 2422: warning,
                    // invalid-XML flag, then state 0.
                    if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
						level.elementState = 0;
                        break;
                    } else if (ei.elementKind == 2423) {
                        if (ei.qualified) {
                            level.elementState = 5;
                            result = context.setupElement(2423, transform.shapePropertiesType);
                        } else {
                            ei = context.invalidElement(ei, 9275, 9276, 9277);
                        }
                    } else {
                        ei = context.invalidElement(ei, 9275, 9276, 9277);
                    }
                    break;
                }
                case 5: {
                    // 2424 is optional: any other kind advances to state 6 without consuming ei,
                    // so the same element is tested against 2425 on the next pass.
                    if (ei.elementKind != 2424) {
                        level.elementIndex = level.saveCount2;
						level.elementState = 6;
                    } else if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
						level.elementState = 0;
                    } else if (ei.qualified) {
                        level.elementState = 6;
                        result = context.setupElement(2424, transform.gvmlTextShapeType);
                    } else {
                        ei = context.invalidElement(ei, 9275, 9276, 9277);
                    }
                    break;
                }
                case 6: {
                    // 2425 is optional: a different kind moves on to state 7 and keeps ei for the
                    // 2001 test.
                    if (ei.elementKind != 2425) {
                        level.elementIndex = level.saveCount2;
						level.elementState = 7;
                    } else if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
						level.elementState = 0;
                    } else if (ei.qualified) {
                        level.elementState = 7;
                        result = context.setupElement(2425, transform.shapeStyleType);
                    } else {
                        ei = context.invalidElement(ei, 9275, 9276, 9277);
                    }
                    break;
                }
                case 7: {
                    // 2001 is optional and last: a different kind returns to state 0, where a
                    // remaining element is invalid and NOELEMENT ends the children.
                    if (ei.elementKind != 2001) {
                        level.elementIndex = level.saveCount2;
						level.elementState = 0;
                    } else if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
						level.elementState = 0;
                    } else if (ei.qualified) {
                        // State 0 is set before setupElement, so the call after this child expects
                        // the end of the element.
                        level.elementState = 0;
                        result = context.setupElement(2001, transform.officeArtExtensionListType);
                    } else {
                        ei = context.invalidElement(ei, 9275, 9276, 9277);
                    }
                    break;
                }
            }
        }

        return result;
    }
}
