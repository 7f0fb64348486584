/*
 * Checks the children of a drawing-main element that accepts two kinds, 2054 and 3032, through a
 * small state machine. sendEvent saves the cursor and routes the start to a registered
 * DrawingMainHandler or to the generic listener, and sendEndEvent does the same for the end.
 * moveNextChild reads a child, lets nextState choose the state for its kind, and either accepts it
 * with setupElement or replaces it through invalidElement. unbind and resolveRef rely on the
 * cursor saved by sendEvent.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class DrawingMainChoiceHandler implements Cloneable, CursorState {

    /**
     * Source of the readElementWithMC lookup and of the descriptors for the two accepted kinds; it
     * is null after the no-argument constructor.
     */
    final DrawingMainTransform transform;

    /**
     * Cleared by readData; unbind acts only while it is set and clears it before its other steps.
     */
    public boolean pending;

    public boolean modified;

    private boolean dirty = false;

    public DrawingMainChoiceHandler(DrawingMainTransform transform) {
        this.transform = transform;
    }

    public DrawingMainChoiceHandler() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor context) throws IOException
    {
        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException
    {
        if (pending == false)
            return;
        pending = false;
        XmlCursor context = this.context;
        ElementInfo oldVal = context.levels[context.elementLevel].element;
        ElementInfo newVal = context.levels[context.elementLevel].element;

        context.protectBuffer(oldVal.buf);
        initElement(context, newVal, oldVal);
    }

    @Override
    public final void write(TransformLookup tf, NamespaceResolver defaultNS, XmlNamespace namespace, String localName, ElementInfo oldVal) throws IOException {
        // Places the local name at offset 0, then the mapped prefix only when the namespace is not
        // the same object as the default one. For example, with name "ab" and prefix "x",
        // elementLength is 2, prefixOffset is 2 and prefixLength is 1.
        oldVal.reset();
        oldVal.elementOffset = 0;
        oldVal.buf.append(localName);
        oldVal.elementLength = oldVal.buf.length();
        oldVal.elementNamespace = namespace;
        if (oldVal.elementNamespace == oldVal.defaultNamespace)
            oldVal.prefixLength = 0;
        else
        {
            String newPrefix = oldVal.mapNamespace(oldVal.elementNamespace, defaultNS);
            oldVal.prefixOffset = oldVal.buf.length();
            oldVal.buf.append(newPrefix);
            oldVal.prefixLength = oldVal.buf.length() - oldVal.prefixOffset;
        }
        initElement(tf, defaultNS, oldVal);
    }

    public final void initElement(TransformLookup tf, NamespaceResolver defaultNS, ElementInfo oldVal) throws IOException
    {
        // Marks the element as changed and leaves it with no attributes.
        oldVal.modified = true;
        Object newVal = null;
        oldVal.attributeCount = 0;
    }

    @Override
    public final Object clone()
    {
        try {
            DrawingMainChoiceHandler obj = (DrawingMainChoiceHandler)super.clone();
            // The copy starts without a cursor until its own sendEvent runs.
            obj.context = null;
            return obj;
        } catch (CloneNotSupportedException ce) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor context) throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor context) throws IOException
    {
        // Stored for unbind and resolveRef. A registered drawing-main listener receives this
        // handler and is kept on the level's ParseState; otherwise the generic startElement is
        // used.
        this.context = context;
        ParseState state = context.levels[context.elementLevel];
        ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventHandler != null)
        {
            ((DrawingMainHandler)eventHandler).handle(state.elementId, state.element, this);
            state.namespaceHandler = eventHandler;
        }
        else
            context.eventHandler.startElement(state.element);
    }

    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException
    {
        ParseState state = context.levels[context.elementLevel];
        ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
        // The end event goes through enterDrawingMainChoiceHandler when a drawing-main listener
        // exists.
        if (eventHandler != null)
            ((DrawingMainHandler)eventHandler).enterDrawingMainChoiceHandler(state.elementId, state.element);
        else
            context.eventHandler.endElement(state.element);
    }

    public XmlCursor context;

    @Override
    public boolean resolveRef(XmlCursor context, int offset, StreamState owner) throws IOException
    {
        // Returns false in every case after reactivating the saved cursor, so sendEvent must have
        // run first.
        XmlCursor current = this.context;
        boolean m = false;
        this.context = current;
        this.context.makeActive();
        return m;
    }

    @Override
    public final int moveNextChild(XmlCursor context) throws IOException
    {
        ParseState parent = context.levels[context.elementLevel];
        int type = -1;
        // There is no content to walk when the element one level up is empty.
        if (context.levels[context.elementLevel - 1].element.elementEmpty)
        {
            return 0;
        }
        ElementInfo oldVal = context.readElementWithMC(this.transform, false, 9275, 9276, 9277);
        if (oldVal == null)
        {
            return 0;
        }
        parent.inPreorder = false;
        while (type < 0)
        {
            switch (parent.elementState)
            {
            // Only the end of content passes state 0; other elements are sent to invalidElement
            // and rechecked.
            case 0:
                if (oldVal != ElementInfo.NOELEMENT)
                {
                    oldVal = context.invalidElement(oldVal, 9275, 9276, 9277);
                    continue;
                }
                type = 0;
                continue;
            // States 1 and 2 defer to nextState; state 1 also sets the recovery fields.
            case 1:
                parent.recoveryState = 2;
                parent.recoveryIndex = 0;
                break;
            case 2:
                break;
            // State 3 takes a qualified kind 2054 with linePropertiesType, and state 4 takes a
            // qualified kind 3032 with styleMatrixReferenceType. A premature end is logged,
            // flagged and sent to state 0; any other element goes to invalidElement.
            case 3:
                if (oldVal == ElementInfo.NOELEMENT)
                {
                    if (context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    parent.elementState = 0;
                }
                else if (oldVal.elementKind == 2054 && oldVal.qualified)
                {
                    // The state is back at 0, so a later call accepts only the end of content.
                    parent.elementState = 0;
                    type = context.setupElement(2054, transform.linePropertiesType);
                }
                else
                    oldVal = context.invalidElement(oldVal, 9275, 9276, 9277);
                continue;
            case 4:
                if (oldVal == ElementInfo.NOELEMENT)
                {
                    if (context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    parent.elementState = 0;
                }
                else if (oldVal.elementKind == 3032 && oldVal.qualified)
                {
                    parent.elementState = 0;
                    type = context.setupElement(3032, transform.styleMatrixReferenceType);
                }
                else
                    oldVal = context.invalidElement(oldVal, 9275, 9276, 9277);
                continue;
            // Unknown states restart at 0 with the same element.
            default:
                context.levels[context.elementLevel].elementState = 0;
                continue;
            }
            // For example, a kind 3032 element read in state 2 maps to 4 and is accepted on the
            // next pass; any other kind maps to 0 and becomes invalid.
            parent.elementState = nextState(context, oldVal);
        }
        return type;
    }

    // Maps a child element kind to the state that expects it.
    private int nextState(XmlCursor context, ElementInfo element) throws IOException
    {
        switch (element.elementKind)
        {
            case 2054:
                return 3;
            case 3032:
                return 4;
            default:
                return 0;
        }
    }
}
