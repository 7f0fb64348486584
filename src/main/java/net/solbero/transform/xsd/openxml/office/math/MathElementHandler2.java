/*
 * Drives one Office Math element through a cursor. moveNextChild checks its children against a
 * fixed order and sets each accepted one up. sendEvent and sendEndEvent report the element's start
 * and end, either to a registered math-namespace listener or to the cursor's generic event
 * handler. write and finishWrite rebuild the element's name, prefix and empty attribute list in an
 * ElementInfo buffer. sendEvent stores the cursor in context, which unbind and resolveRef later
 * read, so both need an earlier sendEvent on the same instance.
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

public final class MathElementHandler2 implements Cloneable, CursorState
{
    /**
     * Shared by every clone; moveNextChild passes it to readElementWithMC and reads ctFuncPrType
     * and ctOMathArgType from it, so the no-argument constructor gives a handler that cannot set
     * children up.
     */
    final OfficeMathTransform transform;
    /**
     * unbind does its work only while this is true, and clears it first so that a repeated call
     * returns at once.
     */
    public boolean needsUnbind;
    public boolean modified;
    private boolean dirty = false;
    /**
     * Cursor from the most recent sendEvent, read by unbind and resolveRef; clone sets it to null
     * in the copy.
     */
    public XmlCursor context;

    public MathElementHandler2(OfficeMathTransform transform)
    {
        this.transform = transform;
    }

    public MathElementHandler2()
    {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor src) throws IOException
    {
        // Clears needsUnbind and reads nothing from src, so a later unbind returns without writing
        // until the flag is raised again.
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
        // Works on the cursor saved by sendEvent and the element at its current level, protecting
        // that element's buffer before finishWrite changes the element.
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
        // Rebuilds the element from scratch: after reset the local name goes in at offset 0, so
        // elementLength is taken as the buffer length right after that append.
        parentElement.reset();
        parentElement.elementOffset = 0;
        parentElement.buf.append(localElement);
        parentElement.elementLength = parentElement.buf.length();
        parentElement.elementNamespace = useNamespace;
        // Namespaces are compared by reference, and only the element's own default namespace gets
        // an empty prefix; any other namespace has its mapped prefix appended after the name.
        // Example: name "abc" gives elementLength 3, then prefix "x" gives prefixOffset 3 and
        // prefixLength 1.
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
        // Flags the element as changed and zeroes its attribute count, so it is written with no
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
            MathElementHandler2 c = (MathElementHandler2) super.clone();
            // super.clone copies fields shallowly, so the copy shares transform; context is
            // cleared so the copy does not use the original's cursor before its own sendEvent.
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
        // Saved for unbind and resolveRef. A registered math listener receives the element through
        // readPart with this handler and is recorded as the level's namespaceHandler; otherwise
        // the generic startElement is sent.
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
        // Mirrors sendEvent: a registered math listener gets enterPart35, and otherwise the
        // generic endElement is sent.
        ParseState ps = src.levels[src.elementLevel];        
        ElementEventListener nh = src.getEventHandler(XmlNamespace.openxml_office_math);
        if (nh != null)
        {
            ((OfficeMathHandler)nh).enterPart35(ps.elementId, ps.element);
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
        // Activates the cursor stored by sendEvent rather than src, and reports the reference as
        // unresolved.
        context.makeActive();
        return false;
    }

    @Override // implement CursorState
    public final int moveNextChild(XmlCursor src)
      throws IOException
    {
        // The loop below repeats while event is negative; it ends when state 0 sees the end of
        // content (0) or when setupElement supplies a value.
        int event = -1;
        ParseState ps = src.levels[src.elementLevel];

        // An empty parent has no children to read, so this returns 0 without reading; a null child
        // from readElementWithMC also ends with 0.
        if (src.levels[src.elementLevel - 1].element.elementEmpty)
            return 0;
        
        ElementInfo child = src.readElementWithMC(transform, false,
                                                  16212, 16213, 16214);
        if (child == null)
            return 0;
        
        ps.inPreorder = false;
        
        // states 1 to 3 leave the switch and check the optional first child below it
        while (event < 0)
        {
            // Order enforced: optional kind 2101, then required 2102, then required 2069, then end
            // of content. Trace from state 1 with a qualified child of kind 2102: case 1 sets
            // recovery and breaks, the kind is not 2101 so the state becomes 4, and case 4 accepts
            // the child, sets state 5 and returns setupElement's event. The next call expects kind
            // 2069.
            switch (ps.elementState)
            {            
                case 0:
                    // State 0 accepts only the end of content; any other child goes to
                    // invalidElement, and the element that call returns is checked again.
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
                    // A required child is missing: warn if a logger exists, mark the scrub context
                    // invalid, and drop to state 0 so that the end of content is then accepted.
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (src.hasLogger())
                            src.getLogger().logWarning("The element '" + src.getFullPath() + "' ended invalidly");
                        if (src.hasScrubContext())
                            src.getScrubContext().hasInvalidXML = true;
                        ps.elementState = 0;
                        continue;
                    }
                    // Wrong kinds and unqualified children are passed to invalidElement, and its
                    // result is tested again in the same state.
                    if (child.elementKind != 2102)
                    {
                        child = src.invalidElement(child, 16212, 16213, 16214);
                        continue;
                    }
                    if (!child.qualified)
                    {
                        child = src.invalidElement(child, 16212, 16213, 16214);
                        continue;
                    }
                    ps.elementState = 5;
                    event = src.setupElement(2102, transform.ctOMathArgType);
                    continue;

                case 5:
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (src.hasLogger())
                            src.getLogger().logWarning("The element '" + src.getFullPath() + "' ended invalidly");
                        if (src.hasScrubContext())
                            src.getScrubContext().hasInvalidXML = true;
                        ps.elementState = 0;
                        continue;
                    }
                    if (child.elementKind != 2069)
                    {
                        child = src.invalidElement(child, 16212, 16213, 16214);
                        continue;
                    }
                    if (!child.qualified)
                    {
                        child = src.invalidElement(child, 16212, 16213, 16214);
                        continue;
                    }
                    ps.elementState = 0;
                    event = src.setupElement(2069, transform.ctOMathArgType);
                    continue;

                default:
                    // Any unknown state is reset to 0, which then accepts only the end of content.
                    src.levels[src.elementLevel].elementState = 0;
                    continue;
            }

            // Kind 2101 is optional: any other kind moves the state to 4 without consuming the
            // child, and elementIndex is restored from saveCount2.
            if (child.elementKind != 2101)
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
            if (child.elementKind != 2101)
            {
                child = src.invalidElement(child, 16212, 16213, 16214);
                continue;
            }
            if (!child.qualified)
            {
                child = src.invalidElement(child, 16212, 16213, 16214);
                continue;
            }
            ps.elementState = 4;
            event = src.setupElement(2101, transform.ctFuncPrType);
        }
        
        return event;
    }
}
