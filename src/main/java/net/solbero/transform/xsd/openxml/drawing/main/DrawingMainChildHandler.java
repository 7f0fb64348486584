/*
 * Checks the children of a drawing-main element against six accepted kinds, 2029 to 2034, using a
 * small state machine. When the element starts, the cursor calls sendEvent, which saves the cursor
 * in context and routes the event either to a registered DrawingMainHandler or to the generic
 * listener; sendEndEvent routes the end the same way. moveNextChild reads each child and uses
 * nextState to pick the state for its kind. It then either accepts the child through setupElement,
 * with a type descriptor from transform, or passes it to invalidElement. unbind and resolveRef
 * work on the cursor saved by sendEvent, so that call must come first.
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

public final class DrawingMainChildHandler implements Cloneable, CursorState {

    /**
     * Supplies the lookup passed to readElementWithMC and the type descriptors passed to
     * setupElement. It is null after the no-argument constructor, so moveNextChild needs an
     * instance built with a transform.
     */
    final DrawingMainTransform transform;

    /**
     * readData clears this flag, and unbind does its work only while it is set.
     */
    public boolean pending;

    public boolean modified;

    private boolean dirty = false;

    public DrawingMainChildHandler(DrawingMainTransform transform) {
        this.transform = transform;
    }

    public DrawingMainChildHandler() {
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
        // Cleared before the work below, so unbind acts at most once per setting of the flag, even
        // if a later step throws.
        pending = false;
        XmlCursor context = this.context;
        // Both names refer to the same element of the current level; its buffer is protected
        // before initElement changes it.
        ElementInfo oldVal = context.levels[context.elementLevel].element;
        ElementInfo newVal = context.levels[context.elementLevel].element;

        context.protectBuffer(oldVal.buf);
        initElement(context, newVal, oldVal);
    }

    @Override
    public final void write(TransformLookup tf, NamespaceResolver defaultNS, XmlNamespace namespace, String localName, ElementInfo oldVal) throws IOException {
        // Rebuilds the name from scratch: the local name goes at offset 0, and elementLength is
        // the buffer length right after appending it, which equals the name's length when reset
        // leaves the buffer empty.
        oldVal.reset();
        oldVal.elementOffset = 0;
        oldVal.buf.append(localName);
        oldVal.elementLength = oldVal.buf.length();
        oldVal.elementNamespace = namespace;
        // This is a reference comparison; an element in the default namespace gets no prefix.
        // Otherwise the mapped prefix is stored right after the local name: for example, name
        // "abc" and prefix "p" give elementLength 3, prefixOffset 3 and prefixLength 1.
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
        // Marks the element as changed and sets its attribute count to 0; the name fields that
        // write built are left as they are.
        oldVal.modified = true;
        Object newVal = null;
        oldVal.attributeCount = 0;
    }

    @Override
    public final Object clone()
    {
        try {
            // Shallow copy; the copy's cursor is cleared, so it stays unbound until its own
            // sendEvent runs. The catch cannot run because the class implements Cloneable.
            DrawingMainChildHandler obj = (DrawingMainChildHandler)super.clone();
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
        // Saved for unbind and resolveRef, which use this field instead of taking a cursor
        // argument.
        this.context = context;
        ParseState state = context.levels[context.elementLevel];
        ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
        // A listener registered for the drawing-main namespace gets the typed call with this state
        // and is remembered on the level's ParseState; without one, the generic listener gets a
        // plain startElement.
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
        // Routes the end of the element the same way sendEvent routes its start.
        ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventHandler != null)
            ((DrawingMainHandler)eventHandler).enterDrawingMainChildHandler(state.elementId, state.element);
        else
            context.eventHandler.endElement(state.element);
    }

    public XmlCursor context;

    @Override
    public boolean resolveRef(XmlCursor context, int offset, StreamState owner) throws IOException
    {
        // Ignores its arguments: it reactivates the cursor saved by sendEvent and always returns
        // false.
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
        // When the element one level up is empty there is no content, so 0 is returned before
        // anything is read.
        if (context.levels[context.elementLevel - 1].element.elementEmpty)
        {
            return 0;
        }
        // The same three codes go to every invalidElement call below. A null result also ends the
        // walk with 0.
        ElementInfo oldVal = context.readElementWithMC(this.transform, false, 9275, 9276, 9277);
        if (oldVal == null)
        {
            return 0;
        }
        parent.inPreorder = false;
        // Repeats until type is set; an element replaced by invalidElement is examined again in
        // the current state.
        while (type < 0)
        {
            switch (parent.elementState)
            {
            // State 0 accepts only the end of content, which returns 0; any other element goes to
            // invalidElement and is rechecked.
            case 0:
                if (oldVal != ElementInfo.NOELEMENT)
                {
                    oldVal = context.invalidElement(oldVal, 9275, 9276, 9277);
                    continue;
                }
                type = 0;
                continue;
            // States 1 to 3 leave the switch and reach nextState; state 1 also sets the recovery
            // fields first.
            case 1:
                parent.recoveryState = 2;
                parent.recoveryIndex = 0;
                break;
            case 2:
            case 3:
                break;
            // Each of states 4 to 9 expects one qualified kind; a match resets the state to 0 and
            // returns setupElement's result with the matching descriptor. An early end is logged
            // if a logger exists, flagged on the scrub context if one exists, and sent to state 0,
            // which then returns 0. Any other element goes to invalidElement.
            case 4:
                if (oldVal == ElementInfo.NOELEMENT)
                {
                    if (context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    parent.elementState = 0;
                }
                else if (oldVal.elementKind == 2029 && oldVal.qualified)
                {
                    // With the state back at 0, the next call accepts only the end of content; a
                    // further child goes through invalidElement.
                    parent.elementState = 0;
                    type = context.setupElement(2029, transform.scRgbColorType);
                }
                else
                    oldVal = context.invalidElement(oldVal, 9275, 9276, 9277);
                continue;
            case 5:
                if (oldVal == ElementInfo.NOELEMENT)
                {
                    if (context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    parent.elementState = 0;
                }
                else if (oldVal.elementKind == 2030 && oldVal.qualified)
                {
                    parent.elementState = 0;
                    type = context.setupElement(2030, transform.sRgbColorType);
                }
                else
                    oldVal = context.invalidElement(oldVal, 9275, 9276, 9277);
                continue;
            case 6:
                if (oldVal == ElementInfo.NOELEMENT)
                {
                    if (context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    parent.elementState = 0;
                }
                else if (oldVal.elementKind == 2031 && oldVal.qualified)
                {
                    parent.elementState = 0;
                    type = context.setupElement(2031, transform.hslColorType);
                }
                else
                    oldVal = context.invalidElement(oldVal, 9275, 9276, 9277);
                continue;
            case 7:
                if (oldVal == ElementInfo.NOELEMENT)
                {
                    if (context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    parent.elementState = 0;
                }
                else if (oldVal.elementKind == 2032 && oldVal.qualified)
                {
                    parent.elementState = 0;
                    type = context.setupElement(2032, transform.systemColorType);
                }
                else
                    oldVal = context.invalidElement(oldVal, 9275, 9276, 9277);
                continue;
            case 8:
                if (oldVal == ElementInfo.NOELEMENT)
                {
                    if (context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    parent.elementState = 0;
                }
                else if (oldVal.elementKind == 2033 && oldVal.qualified)
                {
                    parent.elementState = 0;
                    type = context.setupElement(2033, transform.schemeColorType);
                }
                else
                    oldVal = context.invalidElement(oldVal, 9275, 9276, 9277);
                continue;
            case 9:
                if (oldVal == ElementInfo.NOELEMENT)
                {
                    if (context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    parent.elementState = 0;
                }
                else if (oldVal.elementKind == 2034 && oldVal.qualified)
                {
                    parent.elementState = 0;
                    type = context.setupElement(2034, transform.presetColorType);
                }
                else
                    oldVal = context.invalidElement(oldVal, 9275, 9276, 9277);
                continue;
            // An unknown state is reset to 0, and the same element is then judged by state 0's
            // rules.
            default:
                context.levels[context.elementLevel].elementState = 0;
                continue;
            }
            // Reached only from states 1 to 3. For example, a kind 2031 element maps to state 6,
            // and the next pass through case 6 accepts it with hslColorType; an unlisted kind maps
            // to 0 and is treated as invalid.
            parent.elementState = nextState(context, oldVal);
        }
        return type;
    }

    // Maps a child element kind to the state that expects it.
    private int nextState(XmlCursor context, ElementInfo element) throws IOException
    {
        // Kinds 2029 through 2034 map in order to states 4 through 9, the cases in moveNextChild
        // that check them.
        switch (element.elementKind)
        {
            case 2029:
                return 4;
            case 2030:
                return 5;
            case 2031:
                return 6;
            case 2032:
                return 7;
            case 2033:
                return 8;
            case 2034:
                return 9;
            default:
                return 0;
        }
    }
}
