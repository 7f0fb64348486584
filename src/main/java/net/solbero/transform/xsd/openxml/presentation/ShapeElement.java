/*
 * Holds the attributes of a presentation element with always-written spid and grpId and an
 * optional uiExpand, and drives the parse of its child elements. writeAttributes stores every
 * value and name in the element's shared buffer and adds uiExpand only when its Set flag is on.
 * sendEvent saves the cursor in context and reports to a registered presentation handler or to the
 * generic listener; unbind and resolveRef reuse that cursor later. moveNextChild uses
 * stateForElement to pick a state from the child's kind, accepts a qualified kind 2266 or 2267,
 * and sends other input to the cursor's invalid-element handling.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Container for Shape Element.
 *
 */
public final class ShapeElement
    implements Cloneable, CursorState
{
    // Owning transform
    final MsooxPresentationTransform transform;

    // Constructor
    public ShapeElement(MsooxPresentationTransform transform)
    {
        // The transform supplies the empty type and caches animationBuildPropertiesType, and
        // moveNextChild reads both.
        this.transform = transform;
    }

    // Constructor
    public ShapeElement()
    {
        // With no transform, moveNextChild cannot set up either child, since both paths read
        // transform fields.
        this.transform = null;
    }


    // Provide support for attribute spid
    public String spid;

    // Provide support for attribute grpId
    public long grpId;

    // Provide support for attribute uiExpand
    public boolean uiExpand;

    // Provide support for boolean
    public boolean uiExpandSet;


    // Unbind variables for complex types
    public void unbind()
        throws IOException
    {
        // Acts only while a lower-level operation is pending; readData clears the same flag
        // without writing.
        if (!pending)
            return;

        // Cleared before writing, so repeated calls do nothing after the first.
        pending = false;
        // Relies on the cursor stored by sendEvent.
        XmlCursor context = this.context;
        ElementInfo ei = context.levels[context.elementLevel].element;
        ei = context.levels[context.elementLevel].element;
        context.protectBuffer(ei.buf);
        // Rebuilds the attributes of the element at the cursor's current level from these fields.
        writeAttributes(context, ei, ei);
        return;
    }

    public void setVariables(XmlCursor cursor)
        throws IOException
    {
        // No variables are bound for this type.
        return;
    }

    // Write out an element of this type.
    public void write(TransformLookup transformLookup, NamespaceResolver resolver, XmlNamespace defaultNamespace, String localname, ElementInfo ei)
        throws IOException
    {
        // Reset the element state
        ei.reset();
        // The name is recorded at offset 0, spanning the buffer's length after the append, which
        // relies on reset leaving the buffer empty.
        ei.elementOffset = 0;

        // Compute the element name
        ei.buf.append(localname);
        // Compute namespace mapping
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = defaultNamespace;
        // A prefix is added only when the target namespace differs from the info's default one; it
        // is placed after the name with its own offset and length.
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeAttributes(transformLookup, resolver, ei);
        return;
    }

    public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver resolver, ElementInfo ei)
        throws IOException
    {
        // Sets the element info's flag; this object's modified field stays as it was.
        ei.modified = true;

        // Write the element attributes
        AttributeInfo ai = null;
        StringBuffer b;
        // Starting the count at zero overwrites earlier attributes. Existing slots are reused, and
        // newAttribute fills only empty ones.
        ei.attributeCount = 0;

        // Write attribute spid
        if ((ei.attributes[ei.attributeCount] == null)) {
            // spid is written unconditionally, with an empty value when the field is null.
            ei.attributes[ei.attributeCount] = ei.newAttribute();
        }
        ai = ei.attributes[ei.attributeCount];
        ei.attributeCount += 1;
        // Each value goes in before its name; for example, spid "4" written into an empty buffer
        // gives valueOffset 0, valueLength 1, nameOffset 1 and nameLength 4.
        ai.kind = 0;
        b = ei.buf;
        ai.valueOffset = b.length();
        if (this.spid != null)
            b.append(this.spid);
        ai.valueLength = b.length() - ai.valueOffset;
        ai.nameOffset = b.length();
        b.append("spid");
        ai.nameLength = b.length() - ai.nameOffset;
        ai.prefixLength = 0;
        ai.namespace = XmlNamespace.unknownNamespace;

        // Write attribute grpId
        if ((ei.attributes[ei.attributeCount] == null)) {
            // grpId is also always written, as decimal text; a default of 0 appears as 0, and a
            // negative value keeps its minus sign.
            ei.attributes[ei.attributeCount] = ei.newAttribute();
        }
        ai = ei.attributes[ei.attributeCount];
        ei.attributeCount += 1;
        ai.kind = 0;
        b = ei.buf;
        ai.valueOffset = b.length();
        b.append(this.grpId);
        ai.valueLength = b.length() - ai.valueOffset;
        ai.nameOffset = b.length();
        b.append("grpId");
        ai.nameLength = b.length() - ai.nameOffset;
        ai.prefixLength = 0;
        ai.namespace = XmlNamespace.unknownNamespace;

        // Write attribute uiExpand
        if (this.uiExpandSet) {
            // uiExpand appears only when its Set flag is on, so the element carries two or three
            // attributes.
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount += 1;

            ai.kind = 0;
            b = ei.buf;
            ai.valueOffset = b.length();
            b.append(this.uiExpand);
            ai.valueLength = b.length() - ai.valueOffset;
            ai.nameOffset = b.length();
            b.append("uiExpand");
            ai.nameLength = b.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        return;
    }

    // Support for content modified
    public boolean modified;

    public boolean isModified()
    {
        // Returns this object's flag, which writeAttributes leaves untouched.
        return(modified);
    }

    // Provide a copy operation
    public final Object clone()
    {
        try {
            // A shallow copy, so the transform and the spid string are shared with the original.
            ShapeElement copy = (ShapeElement) super.clone();
            // Cleared so the copy is not bound to this cursor until its own sendEvent.
            copy.context = null;
            return(copy);
        }
        catch (CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
    }

    // Send the start element event to the underlying stream
    public final void sendEvent(XmlCursor cursor)
        throws IOException
    {
        // Stored for later unbind and resolveRef calls.
        context = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];
        // A handler registered for the presentation namespace is cast to PresentationHandler and
        // given this object; otherwise the generic listener receives the element.
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
        if (handler != null) {
            ((PresentationHandler) handler).handleGraphicalObjectBuildHandler(state.elementId, state.element, this);
            state.namespaceHandler = handler;
        } else {
            cursor.eventHandler.startElement(state.element);
        }
        return;
    }

    // Send the end element event to the underlying stream
    public final void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        // Ends the element through the same choice of handler as sendEvent, without changing
        // context.
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
        if (handler != null) {
            ((PresentationHandler) handler).endGraphicalObjectBuildHandler(state.elementId, state.element);
        } else {
            cursor.eventHandler.endElement(state.element);
        }
        return;
    }

    // Hold on to the cursor
    public XmlCursor context;

    // Resolve a reference
    public boolean resolveRef(XmlCursor cursor, int id, StreamState state)
        throws IOException
    {
        // Always returns false, and reactivates the saved cursor rather than the one passed in.
        boolean failed = false;
        this.context = this.context;
        this.context.makeActive();
        return(failed);
    }

    // Clear the pending flag
    public void readData(XmlCursor cursor)
        throws IOException
    {
        // Cancels a pending attribute rewrite.
        this.pending = false;
    }

    // Move the cursor to the next child
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        // The loop runs until setupElement gives a non-negative code or a return ends the walk.
        int eventCode = -1;
        ParseState state = cursor.levels[cursor.elementLevel];
        // An empty parent means no children, so 0 is returned at once.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }

        ElementInfo ei = cursor.readElementWithMC(transform, false, 16619, 16620, 16621);
        // A null read also ends the walk with 0.
        if (ei == null)
            return 0;
        state.inPreorder = false;
        while ((eventCode < 0)) {
            switch(state.elementState) {
            case 0:
                // State 0 ends on NOELEMENT; otherwise it rejects the element and loops with
                // whatever invalidElement returns.
                if (ei == ElementInfo.NOELEMENT) {
                    return 0;
                }
                else {
                    ei = cursor.invalidElement(ei, 16619, 16620, 16621);
                    break;
                }

            case 1:
                // Recovery is reset before the model state chooses where to go.
                state.recoveryState = 2;
                state.recoveryIndex = 0;

            // FALL THROUGH TO MODEL STATE
            case 2:
                // Kind 2266 leads to state 3, kind 2267 to state 4, and anything else to state 0.
                // For example, a qualified 2267 goes from state 1 to state 4 and then to
                // setupElement.
                state.elementState = stateForElement(cursor, ei);
                break;

            case 3:
                // Reaching the end of content here is logged as an invalid end and flagged on the
                // scrub context. The state then falls back to 0, and the next pass returns 0.
                if (ei == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }
                    state.elementState = 0;
                    break;
                }
                else
                if (ei.elementKind == 2266) {
                    if ((ei.qualified)) {
                        // The state is reset first so the next call restarts from state 0;
                        // continue exits the loop once the code is non-negative.
                        state.elementState = 0;
                        eventCode = cursor.setupElement(2266, transform.empty);
                        continue;
                    }
                    else
                    {
                        // An unqualified 2266 is rejected, and state 3 checks whatever
                        // invalidElement returns.
                        ei = cursor.invalidElement(ei, 16619, 16620, 16621);
                        break;
                    }
                }
                else
                {
                    ei = cursor.invalidElement(ei, 16619, 16620, 16621);
                    break;
                }

            case 4:
                if (ei == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }
                    state.elementState = 0;
                    break;
                }
                else
                if (ei.elementKind == 2267) {
                    if ((ei.qualified)) {
                        state.elementState = 0;
                        // The type is looked up once by namespace URI and type name, then cached
                        // on the transform for later elements.
                        if ((transform.animationBuildPropertiesType == null)) {
                            transform.animationBuildPropertiesType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_AnimationGraphicalObjectBuildProperties");
                        }
                        eventCode = cursor.setupElement(2267, transform.animationBuildPropertiesType);
                        continue;
                    }
                    else
                    {
                        ei = cursor.invalidElement(ei, 16619, 16620, 16621);
                        break;
                    }
                }
                else
                {
                    ei = cursor.invalidElement(ei, 16619, 16620, 16621);
                    break;
                }

            default:
                // Unknown states fall back to 0.
                cursor.levels[cursor.elementLevel].elementState = 0;
                break;
            }
        }
        return(eventCode);
    }

    private int stateForElement(XmlCursor cursor, ElementInfo ei)
        throws IOException
    {
        // Maps a child's kind to the model state that checks it; 0 routes the child to rejection
        // or to the end of the walk.
        switch(ei.elementKind) {
        case 2266:
            return 3;
        case 2267:
            return 4;
        default:
            break;
        }
        return 0;
    }

    // True if I'm pending an operation on my lower level
    public boolean pending;

    // Flag to indicate that this instance has been initialized
    private boolean initialized = false;
}
