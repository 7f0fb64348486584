/*
 * Handles one drawing element that has an optional isComment attribute and up to two optional
 * child elements, checked in a fixed order. The public fields hold the attribute for listeners.
 * sendEvent and sendEndEvent route the start and end either to a DrawingMainEventHandler
 * registered for the ms_2010_drawing_main namespace or to the cursor's generic handler. write and
 * writeAttributes rebuild the element in its ElementInfo buffer, and unbind replays the attributes
 * through the cursor saved by sendEvent. moveNextChild walks the children with a state machine
 * kept in the cursor's ParseState, so each call resumes where the previous one left off.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class IsCommentHandler implements Cloneable, CursorState
{
    /**
     * Needed by moveNextChild to read children and to set up their types, so that method requires
     * the constructor that takes a transform.
     */
    final MS2010DrawingMainTransform transform;
    private boolean enabled = false;

    /**
     * Set outside this class; unbind rewrites the attributes only while it is true, and both
     * readData and unbind clear it.
     */
    public boolean pending;
    public boolean modified;

    /**
     * Value of the isComment attribute; writeComment decides whether the attribute is written at
     * all.
     */
    public boolean comment;
    public boolean writeComment;

    /**
     * Cursor saved by sendEvent and used later by unbind and resolveRef; clone sets it to null.
     */
    public XmlCursor context;

    public IsCommentHandler(MS2010DrawingMainTransform transform)
    {
        this.transform = transform;
    }

    public IsCommentHandler()
    {
        this.transform = null;
    }

    public final void readData(XmlCursor context) throws IOException
    {
        pending = false;
    }

    public boolean isModified()
    {
        return modified;
    }

    /**
     * Clears pending before rewriting, so a second call returns early. The cursor comes from the
     * field, so sendEvent must have run first. The buffer is protected before the attributes are
     * appended again.
     */
    public final void unbind() throws IOException
    {
        if (!pending)
            return;

        pending = false;
        XmlCursor context = this.context;
        ElementInfo ei = context.levels[context.elementLevel].element;
        ElementInfo pi = context.levels[context.elementLevel].element;
        context.protectBuffer(ei.buf);
        writeAttributes(context, pi, ei);
    }

    /**
     * Resets the element, puts the local name at offset 0, and appends a prefix only when the
     * namespace is not the element's default. The attributes then follow the name and prefix in
     * the same buffer.
     */
    public final void write(net.solbero.core.xml.TransformLookup transformState, NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, String name, ElementInfo ei) throws IOException
    {
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(name);
        ei.elementLength = ei.buf.length();

        ei.elementNamespace = namespace;
        if (ei.elementNamespace == ei.defaultNamespace)
        {
            ei.prefixLength = 0;
        }
        else
        {
            String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeAttributes(transformState, resolver, ei);

    }

    /**
     * Sets attributeCount to 0 before anything is appended, so earlier attributes are dropped. The
     * value text goes in before the name, and the slot is reused when it already exists.
     */
    public final void writeAttributes(net.solbero.core.xml.TransformLookup transformState, NamespaceResolver resolver, ElementInfo ei) throws IOException
    {
        AttributeInfo ai;
        ei.modified = true;
        StringBuffer buf;
        String temp = null;
        ei.attributeCount = 0;
        // StringBuffer.append(boolean) writes true or false. Example: from a buffer of length 5
        // with comment true, the result is valueOffset 5, valueLength 4, nameOffset 9 and
        // nameLength 9 for "isComment".
        if (writeComment)
        {
            if (ei.attributes[ei.attributeCount] == null)
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;

            buf = ei.buf;
            ai.valueOffset = buf.length();

            buf.append(comment);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();

            buf.append("isComment");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Makes a shallow copy with context cleared; the copy needs sendEvent before unbind or
     * resolveRef.
     */
    public final Object clone()
    {
        try
        {
            IsCommentHandler tmp = (IsCommentHandler) super.clone();
            tmp.context = null;
            return tmp;
        }
        catch (CloneNotSupportedException c)
        {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor context) throws IOException
    {
        // There are no variables to set
    }

    /**
     * Saves the cursor for unbind and resolveRef before dispatching. A namespace listener, if
     * present, receives this handler and is recorded on the current parse state.
     */
    public final void sendEvent(XmlCursor context) throws IOException
    {
        this.context = context;
        ParseState s = context.levels[context.elementLevel];
        ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.ms_2010_drawing_main);
        if (eventHandler != null)
        {
            ((DrawingMainEventHandler)eventHandler).onStart(s.elementId, s.element, this);
            s.namespaceHandler = eventHandler;
        }
        else
        {
            context.eventHandler.startElement(s.element);
        }
    }

    public final void sendEndEvent(XmlCursor context) throws IOException
    {
        ParseState s = context.levels[context.elementLevel];
        ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.ms_2010_drawing_main);
        if (eventHandler != null)
        {
            ((DrawingMainEventHandler)eventHandler).onEndIsCommentHandler(s.elementId, s.element);
        }
        else
        {
            context.eventHandler.endElement(s.element);
        }
    }


    public boolean resolveRef(XmlCursor context, int elementState, StreamState ss) throws IOException
    {
        // Reactivates the cursor stored by sendEvent, not the one passed in
        this.context.makeActive();

        return false;
    }

    /**
     * Reads the next child with readElementWithMC and then runs the state machine in
     * s.elementState. States 1 to 3 accept an optional child of kind 2090, state 4 an optional
     * child of kind 2079, and state 0 expects the end. The loop keeps going, with the same element
     * or one returned by invalidElement, until setupElement gives a non-negative result or a state
     * returns 0.
     */
    public final int moveNextChild(XmlCursor context) throws IOException
    {

        ParseState s = context.levels[context.elementLevel];
        ElementInfo ei = null;
        ElementInfo pi = context.levels[context.elementLevel-1].element;
        // Stays -1 until setupElement is called, which keeps the do-while looping.
        int result = -1;

        // An empty enclosing element has no children, so nothing is read.
        if (pi.elementEmpty) return 0;
        ei = context.readElementWithMC(transform, false, 16100, 16101, 16102);
        // No further element
        if (ei == null) return 0;

        s.inPreorder = false;

        do
        {
            switch (s.elementState)
            {
                // A real element here is out of place: invalidElement supplies the element to try
                // next, and the loop comes back to state 0 with it. Only NOELEMENT ends the walk
                // with 0.
                case 0:
                // Check for end element
                    if (ei != ElementInfo.NOELEMENT)
                    {
                        ei = context.invalidElement(ei, 16100, 16101, 16102);
                        break;
                    }
                    return 0;
                // Sets the recovery values once, then shares the logic of states 2 and 3.
                case 1:
                    s.recoveryState = 2;
                    s.recoveryIndex = 0;
                    // This fallthrough is intentional to avoid code duplication.
                case 2:
                case 3:
                // Optional element 2090, then continue with state 4
                    if (ei.elementKind != 2090)
                    {
                        // A different element skips this optional child. The state moves to 4 and
                        // the same element is tried there on the next pass, so a 2079 child
                        // arriving in state 2 is still set up.
                        s.elementIndex = s.saveCount2;
                        s.elementState = 4;
                        break;

                    }
                    if (ei == ElementInfo.NOELEMENT)
                    {
                        // If the input ends where a child was expected, a warning with the element
                        // path is logged and any scrub context is marked as having invalid XML.
                        // State 0 then ends the walk.
                        if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                        s.elementState = 0;
                        break;
                    }
                    else
                    {
                        if (ei.elementKind == 2090)
                        {
                            // Only a qualified 2090 child is set up, with contentPartLockingType
                            // from the shared transform. The state is set to 4 first, so the next
                            // call continues after this child. An unqualified one goes to
                            // invalidElement.
                            if (ei.qualified)
                            {
                                s.elementState = 4;
                                result = context.setupElement(2090, transform.contentPartLockingType);
                            }
                            else
                            {
                                ei = context.invalidElement(ei, 16100, 16101, 16102);
                            }
                        }
                        else
                        {
                            ei = context.invalidElement(ei, 16100, 16101, 16102);
                        }
                    }
                    break;
                case 4:
                // Optional element 2079, then continue with state 0
                    if (ei.elementKind != 2079)
                    {
                        s.elementIndex = s.saveCount2;
                        s.elementState = 0;
                        break;

                    }
                    if (ei == ElementInfo.NOELEMENT)
                    {
                        if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                        s.elementState = 0;
                        break;
                    }
                    else
                    {
                        if (ei.elementKind == 2079)
                        {
                            if (ei.qualified)
                            {
                                s.elementState = 0;
                                // The extension-list type is looked up once by namespace URI and
                                // type name, then cached on the shared transform for later calls.
                                if (transform.lazyType9 == null)
                                {
                                    transform.lazyType9 = context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main","CT_OfficeArtExtensionList");
                                }
                                result = context.setupElement(2079, transform.lazyType9);
                            }
                            else
                            {
                                ei = context.invalidElement(ei, 16100, 16101, 16102);
                            }
                        }
                        else
                        {
                            ei = context.invalidElement(ei, 16100, 16101, 16102);
                        }
                    }
                    break;
                // An unknown state is reset to 0, and the loop runs again with the same element.
                default:
                    context.levels[context.elementLevel].elementState = 0;
                    break;
            }
        }
        while (result < 0);
        // Non-negative result from setupElement for the child that was set up.
        return result;
    }


}
