/*
 * Drives an Office Math element whose children are all optional and must come in a fixed order.
 * moveNextChild tracks the position in that order through elementState and sets each accepted
 * child up with a type taken from the transform. sendEvent and sendEndEvent report the element to
 * a registered math-namespace listener or to the cursor's generic event handler. write and
 * finishWrite rebuild its name, prefix and empty attribute list in an ElementInfo buffer.
 * sendEvent stores the cursor in context for unbind and resolveRef, so those calls need an earlier
 * sendEvent on the same instance.
 */
package net.solbero.transform.xsd.openxml.office.math;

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

public final class MathGroupHandler2 implements Cloneable, CursorState
{
    /**
     * Shared by every clone; moveNextChild reads ctOnOffType, ctManualBreakType and ctCtrlPrType
     * from it, so the no-argument constructor gives a handler that cannot set children up.
     */
    final OfficeMathTransform transform;
    /**
     * unbind writes only while this is true, and clears it first so that a repeated call returns
     * at once.
     */
    public boolean needsUnbind;
    public boolean modified;
    private boolean dirty = false;
    /**
     * Cursor from the latest sendEvent, read by unbind and resolveRef; cleared in clones.
     */
    public XmlCursor context;

    public MathGroupHandler2(OfficeMathTransform transform)
    {
        this.transform = transform;
    }

    public MathGroupHandler2()
    {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor src) throws IOException
    {
        // Clears needsUnbind and reads nothing from src, so a later unbind returns without
        // writing.
        needsUnbind = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final void unbind() throws IOException
    {
        if (!needsUnbind)
            return;

        needsUnbind = false;
        // Uses the cursor saved by sendEvent and the element at its current level, protecting that
        // element's buffer before finishWrite changes the element.
        XmlCursor src = context;
        ElementInfo parentElement = src.levels[src.elementLevel].element;
        ElementInfo thisElement = src.levels[src.elementLevel].element;
        src.protectBuffer(parentElement.buf);

        finishWrite(src, thisElement, parentElement);
    }

    @Override
    public final void write(TransformLookup xlator,
                                   NamespaceResolver namespaces,
                                   XmlNamespace useNamespace,
                                   String localElement,
                                   ElementInfo parentElement)
      throws IOException
    {
        // Starts over: after reset the local name is written at offset 0, so elementLength is the
        // buffer length right after that append.
        parentElement.reset();
        parentElement.elementOffset = 0;
        parentElement.buf.append(localElement);
        parentElement.elementLength = parentElement.buf.length();
        parentElement.elementNamespace = useNamespace;
        // Reference comparison: only the element's default namespace gets an empty prefix, and any
        // other namespace has its mapped prefix appended after the name. Example: name "abc" and
        // prefix "x" give elementLength 3, prefixOffset 3 and prefixLength 1.
        if (parentElement.elementNamespace == parentElement.defaultNamespace)
            parentElement.prefixLength = 0;
        else
        {
            String prefix = parentElement.mapNamespace(parentElement.elementNamespace, namespaces);
            parentElement.prefixOffset = parentElement.buf.length();
            parentElement.buf.append(prefix);
            parentElement.prefixLength = parentElement.buf.length() - parentElement.prefixOffset;
        }
        finishWrite(xlator, namespaces, parentElement);
    }

    public final void finishWrite(TransformLookup xlator,
                                  NamespaceResolver namespaces,
                                  ElementInfo parentElement)
      throws IOException
    {
        // Marks the element changed and zeroes its attribute count, so it is written without
        // attributes.
        parentElement.modified = true;
        ElementInfo thisElement = null;

        parentElement.attributeCount = 0;    // no attributes
    }

    @Override
    public final Object clone()
    {
        try
        {
            MathGroupHandler2 c = (MathGroupHandler2) super.clone();
            // The shallow super.clone shares transform; context is cleared so the copy waits for
            // its own sendEvent.
            c.context = null;
            return c;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override // override CursorState
    public void setVariables(XmlCursor in)
      throws IOException
    {
    }

    @Override // override CursorState
    public final void sendEvent(XmlCursor src)
      throws IOException
    {
        // Saved for unbind and resolveRef. A registered math listener gets readPart with this
        // handler and becomes the level's namespaceHandler; otherwise the generic startElement is
        // sent.
        context = src;
        ParseState ps = src.levels[src.elementLevel];        
        ElementEventListener nh = src.getEventHandler(XmlNamespace.openxml_office_math);
        if (nh != null)
        {
            ((OfficeMathHandler)nh).readPart(ps.elementId, ps.element, this);
            ps.namespaceHandler = nh;
        }
        else
        {
            src.eventHandler.startElement(ps.element);
        }
    }

    @Override // override CursorState
    public final void sendEndEvent(XmlCursor src)
      throws IOException
    {
        // A registered math listener gets enterPart24, and otherwise the generic endElement is
        // sent.
        ParseState ps = src.levels[src.elementLevel];        
        ElementEventListener nh = src.getEventHandler(XmlNamespace.openxml_office_math);
        if (nh != null)
        {
            ((OfficeMathHandler)nh).enterPart24(ps.elementId, ps.element);
        }
        else
        {
            src.eventHandler.endElement(ps.element);
        }
    }

    @Override // override CursorState
    public boolean resolveRef(XmlCursor src,
                              int refType,
                              StreamState ss)
      throws IOException
    {
        // Activates the cursor saved by sendEvent rather than src, and reports the reference as
        // unresolved.
        context.makeActive();
        return false;
    }

    @Override // implement CursorState
    public final int moveNextChild(XmlCursor src)
      throws IOException
    {
        // The loop repeats while event is negative; state 0 at the end of content sets it to 0,
        // and an accepted child sets it from setupElement.
        int event = -1;
        ParseState ps = src.levels[src.elementLevel];

        // An empty parent has no children to read, so this returns 0 at once; a null child from
        // readElementWithMC also ends with 0.
        if (src.levels[src.elementLevel - 1].element.elementEmpty)
            return 0;
        
        ElementInfo child = src.readElementWithMC(transform, false,
                                                  16212, 16213, 16214);
        if (child == null)
            return 0;
        
        ps.inPreorder = false;
        
        // a sequence of optional children; a missing one moves on to the next state
        while (event < 0)
        {
            // Order: 2072, 2073, 2074, 2027, 2028, 2067, then end of content. Trace from state 1
            // with a qualified child of kind 2027: case 1 breaks, the kind is not 2072 so the
            // state becomes 4, it is not 2073 so 5, not 2074 so 6, and case 6 accepts it, sets
            // state 7 and returns setupElement's event. On the next call an end of content passes
            // states 7 and 8 to state 0 and returns 0, as long as NOELEMENT carries none of these
            // kinds.
            switch (ps.elementState)
            {            
                // Only the end of content finishes the element; a child that appears after the
                // last allowed position goes to invalidElement, and the element that call returns
                // is checked again.
                case 0:
                    if (child != ElementInfo.NOELEMENT)
                    {
                        child = src.invalidElement(child, 16212, 16213, 16214);
                        continue;
                    }
                    event = 0;
                    continue;

                case 1:
                    ps.recoveryState = 2;
                    ps.recoveryIndex = 0; // no attributes on this element
                    break;

                case 2:
                case 3:
                    break;

                case 4:
                    // A different kind skips this position without consuming the child, restoring
                    // elementIndex from saveCount2, so the same child is tested against the next
                    // kind.
                    if (child.elementKind != 2073)
                    {
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 5;
                        continue;
                    }
                    // Reached only when the kinds match: warn if a logger exists, mark the scrub
                    // context invalid, and fall back to state 0.
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (src.hasLogger())
                            src.getLogger().logWarning("The element '" + src.getFullPath() + "' ended invalidly");
                        if (src.hasScrubContext())
                            src.getScrubContext().hasInvalidXML = true;
                        ps.elementState = 0;
                        continue;
                    }
                    if (child.elementKind != 2073)
                    {
                        child = src.invalidElement(child, 16212, 16213, 16214);
                        continue;
                    }
                    // An unqualified child is passed to invalidElement, and the element it returns
                    // is tested again in this state.
                    if (!child.qualified)
                    {
                        child = src.invalidElement(child, 16212, 16213, 16214);
                        continue;
                    }
                    // The state is advanced before setupElement so that the next call resumes at
                    // the following position.
                    ps.elementState = 5;
                    event = src.setupElement(2073, transform.ctOnOffType);
                    continue;

                case 5:
                    if (child.elementKind != 2074)
                    {
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 6;
                        continue;
                    }
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (src.hasLogger())
                            src.getLogger().logWarning("The element '" + src.getFullPath() + "' ended invalidly");
                        if (src.hasScrubContext())
                            src.getScrubContext().hasInvalidXML = true;
                        ps.elementState = 0;
                        continue;
                    }
                    if (child.elementKind != 2074)
                    {
                        child = src.invalidElement(child, 16212, 16213, 16214);
                        continue;
                    }
                    if (!child.qualified)
                    {
                        child = src.invalidElement(child, 16212, 16213, 16214);
                        continue;
                    }
                    ps.elementState = 6;
                    event = src.setupElement(2074, transform.ctOnOffType);
                    continue;

                case 6:
                    if (child.elementKind != 2027)
                    {
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 7;
                        continue;
                    }
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (src.hasLogger())
                            src.getLogger().logWarning("The element '" + src.getFullPath() + "' ended invalidly");
                        if (src.hasScrubContext())
                            src.getScrubContext().hasInvalidXML = true;
                        ps.elementState = 0;
                        continue;
                    }
                    if (child.elementKind != 2027)
                    {
                        child = src.invalidElement(child, 16212, 16213, 16214);
                        continue;
                    }
                    if (!child.qualified)
                    {
                        child = src.invalidElement(child, 16212, 16213, 16214);
                        continue;
                    }
                    ps.elementState = 7;
                    event = src.setupElement(2027, transform.ctManualBreakType);
                    continue;

                case 7:
                    if (child.elementKind != 2028)
                    {
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 8;
                        continue;
                    }
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (src.hasLogger())
                            src.getLogger().logWarning("The element '" + src.getFullPath() + "' ended invalidly");
                        if (src.hasScrubContext())
                            src.getScrubContext().hasInvalidXML = true;
                        ps.elementState = 0;
                        continue;
                    }
                    if (child.elementKind != 2028)
                    {
                        child = src.invalidElement(child, 16212, 16213, 16214);
                        continue;
                    }
                    if (!child.qualified)
                    {
                        child = src.invalidElement(child, 16212, 16213, 16214);
                        continue;
                    }
                    ps.elementState = 8;
                    event = src.setupElement(2028, transform.ctOnOffType);
                    continue;

                case 8:
                    // Last optional position: a non-matching child skips straight to state 0,
                    // where only the end of content is accepted.
                    if (child.elementKind != 2067)
                    {
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 0;
                        continue;
                    }
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (src.hasLogger())
                            src.getLogger().logWarning("The element '" + src.getFullPath() + "' ended invalidly");
                        if (src.hasScrubContext())
                            src.getScrubContext().hasInvalidXML = true;
                        ps.elementState = 0;
                        continue;
                    }
                    if (child.elementKind != 2067)
                    {
                        child = src.invalidElement(child, 16212, 16213, 16214);
                        continue;
                    }
                    if (!child.qualified)
                    {
                        child = src.invalidElement(child, 16212, 16213, 16214);
                        continue;
                    }
                    // After kind 2067 no further child is allowed, so the state returns to 0.
                    ps.elementState = 0;
                    event = src.setupElement(2067, transform.ctCtrlPrType);
                    continue;

                default:
                    // Any unknown state is reset to 0.
                    src.levels[src.elementLevel].elementState = 0;
                    continue;
            }

            // Entry point after states 1 to 3: kind 2072 is tested first, and any other kind moves
            // to state 4 with elementIndex restored from saveCount2.
            if (child.elementKind != 2072)
            {
                ps.elementIndex = ps.saveCount2;
                ps.elementState = 4;
                continue;
            }
            if (child == ElementInfo.NOELEMENT)
            {
                if (src.hasLogger())
                    src.getLogger().logWarning("The element '" + src.getFullPath() + "' ended invalidly");
                if (src.hasScrubContext())
                    src.getScrubContext().hasInvalidXML = true;
                ps.elementState = 0;
                continue;
            }
            if (child.elementKind != 2072)
            {
                child = src.invalidElement(child, 16212, 16213, 16214);
                continue;
            }
            if (!child.qualified)
            {
                child = src.invalidElement(child, 16212, 16213, 16214);
                continue;
            }
            // Accepting kind 2072 sets state 4, so the next call starts with the check for kind
            // 2073.
            ps.elementState = 4;
            event = src.setupElement(2072, transform.ctOnOffType);
        }
        
        return event;
    }
}
