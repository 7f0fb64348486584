/*
 * Handles a list element that carries no attributes of its own and contains one or more qualified
 * children of kind 2036. write resets the ElementInfo and writes the name plus, for a non-default
 * namespace, a prefix; writeAttributes only marks the record modified and sets the attribute count
 * to zero. sendEvent stores the cursor and hands the element to the ms_2010_sheet_main listener
 * through readMergeCells, or to the generic event handler; sendEndEvent reports the end the same
 * way. moveNextChild is a state machine kept in the level's elementState, with elementIndex
 * counting accepted children and saveCount2 holding the index to restore afterwards.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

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

public final class ItemListHandler implements Cloneable, CursorState
{
    /**
     * Supplies timelineStyleElementType, which moveNextChild passes to setupElement for each
     * child.
     */
    final MS2010SheetMainTransform transform;

    public ItemListHandler(MS2010SheetMainTransform transform)
    {
        this.transform = transform;
    }

    /**
     * Leaves transform null, while moveNextChild reads a type from it.
     */
    public ItemListHandler()
    {
        transform = null;
    }



    /**
     * Only clears needsUnbind, so a following unbind does nothing until the flag is set again.
     */
    public final void readData(XmlCursor pc) throws IOException
    {
        needsUnbind = false;
    }

    public boolean isModified()
    {
        return modified;
    }

    /**
     * Writes out the object to the parse context.
     */
    public final void unbind() throws IOException
    {
        // Skips the rewrite unless a change is pending, and clears the flag first.
        if (!needsUnbind)
        {
            return;
        }
        needsUnbind = false;


        // Uses the cursor stored by sendEvent; a clone has none until its own sendEvent runs.
        XmlCursor pc = this.parseContext;
        ElementInfo ei = pc.levels[pc.elementLevel].element;
        ElementInfo top = pc.levels[pc.elementLevel+0].element;
        pc.protectBuffer(ei.buf);
        writeAttributes(pc,top,ei);
        return;
    }

    public final void write(TransformLookup tl,
                            NamespaceResolver nsResolver,
                            XmlNamespace namespace,
                            String localName,
                            ElementInfo ei) throws IOException
    {
        ei.reset();

        // The name starts at offset 0, so elementLength is the name's length only when the buffer
        // is empty after reset.
        ei.elementOffset = 0;
        ei.buf.append(localName);
        ei.elementLength = ei.buf.length();

        ei.elementNamespace = namespace;

        // Reference comparison: only the default namespace object itself skips the prefix.
        if (ei.elementNamespace == ei.defaultNamespace)
        {
            ei.prefixLength = 0;
        }
        else
        {
            String resolvedPrefix = ei.mapNamespace(ei.elementNamespace, nsResolver);

            // The prefix is stored after the name, so prefixOffset equals the name length.
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(resolvedPrefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }

        writeAttributes(tl,nsResolver,ei);
    }

    public final void writeAttributes(TransformLookup tl,
                            NamespaceResolver nsResolver,
                            ElementInfo ei) throws IOException
    {

        Object o = null;
        ei.modified = true;

        // No attributes exist for this element, so the record ends with a count of zero.
        ei.attributeCount = 0;
    }

    public final Object clone()
    {
        try
        {
            ItemListHandler aTypeObject = (ItemListHandler) super.clone();
            // Shallow copy with the cursor cleared, so the copy must get sendEvent before unbind
            // or resolveRef.
            aTypeObject.parseContext = null;
            return aTypeObject;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor pc) throws IOException
    {
    }

    /**
     * Stores the cursor before dispatching so that unbind and resolveRef can use it later.
     */
    public final void sendEvent(XmlCursor pc) throws IOException
    {
        this.parseContext = pc;
        ElementEventListener ns;
        ParseState ps = pc.levels[pc.elementLevel];

        // A registered listener receives the element id, element and this handler through
        // readMergeCells; otherwise a plain start event goes to the generic handler.
        ns = pc.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (ns != null)
        {
            WorksheetHandler nh = (WorksheetHandler) ns;

            nh.readMergeCells(ps.elementId, ps.element, this);
            ps.namespaceHandler = ns;
        }
        else
        {
            pc.eventHandler.startElement(ps.element);
        }
        return;
    }

    public final void sendEndEvent(XmlCursor pc) throws IOException
    {
        ElementEventListener ns;
        ParseState ps = pc.levels[pc.elementLevel];

        ns = pc.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (ns != null)
        {
            WorksheetHandler nh = (WorksheetHandler) ns;

            nh.enterMergeCells(ps.elementId, ps.element);
        }
        else
        {
            pc.eventHandler.endElement(ps.element);
        }
    }

    /**
     * Ignores its arguments, needs parseContext from sendEvent, and always returns false.
     */
    public boolean resolveRef(XmlCursor pc, int pass, StreamState state) throws IOException
    {
        // activates the stored parse context, not the one passed in
        XmlCursor current = this.parseContext;
        this.parseContext = current;
        this.parseContext.makeActive();
        return false;
    }

    public final int moveNextChild(XmlCursor pc) throws IOException
    {
        ElementInfo ei;
        int type;

        ParseState ps = pc.levels[pc.elementLevel];

        // An empty parent has no children, so 0 is returned without reading.
        if (pc.levels[pc.elementLevel - 1].element.elementEmpty)
        {
            return 0;
        }

        ei = pc.readElementWithMC(transform, false, 12198, 12199, 12200);
        if (ei == null)
        {
            return 0;
        }

        ps.inPreorder = false;
        type = -1;
        // type stays -1 until a case yields a result, so state-only transitions and invalidElement
        // replacements loop again.
        while (type < 0)
        {

            switch (ps.elementState)
            {
                // State 0 returns 0 at the end of content and sends any other element to
                // invalidElement.
                case 0:
                    if (ei == ElementInfo.NOELEMENT)
                    {
                        type = 0;
                    }
                    else
                    {
                        ei = pc.invalidElement(ei, 12198, 12199, 12200);
                    }
                    break;

                case 1:
                    ps.recoveryState = 2;
                    ps.recoveryIndex = 0;
                    // fall through

                case 2:
                case 3:
                    // Saves the outer elementIndex and starts counting children at 0 in state 5.
                    ps.saveCount2 = ps.elementIndex;
                    ps.elementIndex = 0;
                    ps.elementState = 5;
                    break;

                case 4:
                    // State 4 follows an accepted child, so the count moves up before state 5
                    // checks the next element.
                    ps.elementIndex++;
                    // fall through

                case 5:
                    // At index 0 any element enters this branch, so at least one child is
                    // required: an immediate end logs a warning, flags invalid XML and goes to
                    // state 0, e.g. an empty list. From index 1 on, only kind 2036 enters.
                    if ((ps.elementIndex < 1) || (ei.elementKind == 2036))
                    {
                        if (ei == ElementInfo.NOELEMENT)
                        {
                            if (pc.hasLogger())
                            {
                                pc.getLogger().logWarning("The element '" + pc.getFullPath() + "' ended invalidly");
                            }
                            if (pc.hasScrubContext())
                            {
                                pc.getScrubContext().hasInvalidXML = true;
                            }
                            ps.elementState = 0;
                            break;
                        }

                        if (ei.elementKind != 2036)
                        {
                            ei = pc.invalidElement(ei, 12198, 12199, 12200);
                            break;
                        }

                        if (!ei.qualified)
                        {
                            ei = pc.invalidElement(ei, 12198, 12199, 12200);
                            break;
                        }
                        // State 4 makes the next call increment the count before checking the next
                        // child.
                        ps.elementState = 4;

                        type = pc.setupElement(2036, this.transform.timelineStyleElementType);
                        break;
                    }

                    // A non-2036 element after at least one child restores the saved index, and
                    // state 0 then handles the end or rejects the element.
                    ps.elementIndex = ps.saveCount2;
                    ps.elementState = 0;
                    break;

				
                default:
                    // unexpected state: start over
                    pc.levels[pc.elementLevel].elementState = 0;
                    break;
            }
        }
        return type;
    }

    /**
     * Set elsewhere to ask unbind to rewrite; cleared by readData and unbind.
     */
    public boolean needsUnbind;
    public boolean modified;
    public XmlCursor parseContext;
    private boolean unusedFlag = false;
}
