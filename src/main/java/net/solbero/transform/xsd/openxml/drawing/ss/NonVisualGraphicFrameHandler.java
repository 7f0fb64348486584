/*
 * Drives a state machine that checks the two expected children of an element: a qualified child of
 * kind 2005 typed CT_NonVisualDrawingProps, followed by a qualified child of kind 2020 typed
 * CT_NonVisualGraphicFrameProperties. moveNextChild reads each child through the cursor. It passes
 * out-of-place elements to invalidElement, and it logs and flags a missing child. It sets up each
 * accepted child with its schema type, which is looked up once and cached on the shared
 * DrawingSsTransform. On output, write and unbind rebuild the element name and clear its
 * attributes. Start and end events go to a registered DrawingSsHandler when one exists, else to
 * the cursor's event handler.
 */
package net.solbero.transform.xsd.openxml.drawing.ss;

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

public final class NonVisualGraphicFrameHandler
    implements
        Cloneable,
        CursorState
{
    /**
     * Shared transform that caches the foreign schema types and is passed to readElementWithMC;
     * the no-argument constructor leaves it null.
     */
    final DrawingSsTransform transform;
    public boolean           bound;
    public boolean           modified;
    private boolean          reserved = false;

    /**
     * Cursor captured in sendEvent; unbind and resolveRef use it.
     */
    public XmlCursor                                               reader;

    public NonVisualGraphicFrameHandler(DrawingSsTransform _transform)
    {
        transform = _transform;
    }

    public NonVisualGraphicFrameHandler()
    {
        this(null);
    }

    public final void readData(XmlCursor in) throws IOException
    {
        // Only clears bound; this element has no simple content to read.
        bound = false;
    }

    public boolean isModified()
    {
        return modified;
    }

    public final void unbind() throws IOException
    {
        // Does nothing unless bound is set; otherwise rebinds the cursor's current element,
        // passing that same element as the namespace resolver.
        if (!bound)
            return;
        bound = false;

        XmlCursor out = reader;
        ElementInfo element = out.levels[out.elementLevel].element;
        ElementInfo attributes = out.levels[out.elementLevel].element;

        out.protectBuffer(element.buf);
        bindElement(out, attributes, element);
    }

    public final void write(
        TransformLookup out,
        NamespaceResolver resolver,
        XmlNamespace namespace,
        String localName,
        ElementInfo element) throws IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            String prefix = element.mapNamespace(
                element.elementNamespace,
                resolver);

            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength =
                element.buf.length() - element.prefixOffset;
        }
        bindElement(out, resolver, element);
    }

    public final void bindElement(
        TransformLookup out,
        NamespaceResolver resolver,
        ElementInfo element) throws IOException
    {
        // Marks the element modified and drops every attribute, so the element carries only its
        // name and prefix.
        element.modified = true;
        Object trans = null;
        element.attributeCount = 0;
    }

    public final Object clone()
    {
        try {
            NonVisualGraphicFrameHandler c =
                (NonVisualGraphicFrameHandler)super.clone();
            // Clearing reader detaches the copy from the cursor the original was last sent
            // through; transform and the flags are shared by the shallow copy.
            c.reader = null;
            return c;
        } catch (CloneNotSupportedException e) {
        }
        // Reached only if super.clone throws, which Object.clone does not do for a class
        // implementing Cloneable.
        throw new Error("Can't happen???");
    }

    public void setVariables(XmlCursor stream) throws IOException
    {
    }

    public final void sendEvent(XmlCursor stream) throws IOException
    {
        reader = stream;
        ParseState level = stream.levels[stream.elementLevel];

        ElementEventListener forwardHandler=
            stream.getEventHandler(XmlNamespace.openxml_drawing_ss);

        if (forwardHandler!=null) {
            ((DrawingSsHandler)forwardHandler)
                .startChild(
                    level.elementId,
                    level.element,
                    this);
            // Stores the forwarding handler on the current level as well as notifying it.
            level.namespaceHandler = forwardHandler;
        } else {
            stream.eventHandler.startElement(level.element);
        }
    }

    public final void sendEndEvent(XmlCursor stream) throws IOException
    {
        ParseState level = stream.levels[stream.elementLevel];

        ElementEventListener forwardHandler = stream.getEventHandler(XmlNamespace.openxml_drawing_ss);

        if (forwardHandler!=null) {
            ((DrawingSsHandler)forwardHandler).endChild8(
                level.elementId,
                level.element);
        } else {
            stream.eventHandler.endElement(level.element);
        }
    }

    public boolean resolveRef(XmlCursor stream, int role, StreamState version) throws IOException
    {
        // Activates the cursor captured by the last sendEvent and always reports the reference as
        // unresolved.
        reader.makeActive();

        return false;
    }

    public final int moveNextChild(XmlCursor stream) throws IOException
    {
        // request stays negative until a case produces a result, so the switch repeats, possibly
        // on the element returned by invalidElement.
        int request = -1;
        ParseState level = stream.levels[stream.elementLevel];
        ParseState parent = stream.levels[stream.elementLevel - 1];
        // An empty parent has no children to read, so this level ends at once with 0.
        if (parent.element.elementEmpty)
            return 0;
        ElementInfo element =
            stream.readElementWithMC(
                transform,
                false,
                12049,
                12050,
                12051);
        // A null read also ends with 0 and leaves the state untouched.
        if(element==null)
            return 0;
        level.inPreorder = false;
        while (request < 0) {
            switch (level.elementState) 
            {
            // State 0 expects no more children: anything read is invalid, and the end of children
            // yields request 0.
            case 0:
                if (element != ElementInfo.NOELEMENT) {
                    element =
                        stream.invalidElement(
                            element,
                            12049,
                            12050,
                            12051
                    );
                } else
                    request = 0;
                break;
            case 1:
                // Records the recovery position, then falls through to the check for the first
                // child, kind 2005.
                level.recoveryState = 2;
                level.recoveryIndex = 0;
            case 2:
            case 3:
                if (element == ElementInfo.NOELEMENT) {
                    // A missing first child is logged and flagged in the scrub context; on the
                    // next pass, state 0 turns the same NOELEMENT into request 0.
                    if (stream.hasLogger())
                        stream.getLogger().logWarning(
                            "The element '" + stream.getFullPath() + "' ended invalidly");
                    if (stream.hasScrubContext())
                        stream.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (element.elementKind != 2005) 
                {
                    element =
                        stream.invalidElement(
                            element,
                            12049,
                            12050,
                            12051
                    );
                } else if (!element.qualified) {
                    element =
                        stream.invalidElement(
                            element,
                            12049,
                            12050,
                            12051
                    );
                } else {
                    // E.g. from state 2 a qualified 2005 element moves to state 4; the next call
                    // accepts a qualified 2020 and moves to 0; the call after that sees NOELEMENT
                    // and returns 0.
                    level.elementState = 4;

                    // Resolved on first use and cached on the transform, so later elements skip
                    // the lookup.
                    if (transform.nonVisualDrawingPropsType==null)
                        transform.nonVisualDrawingPropsType=
                        stream.getForeignType(
                           "http://schemas.openxmlformats.org/drawingml/2006/main",
                           "CT_NonVisualDrawingProps");
                    request =
                        stream.setupElement(
                            2005,
                            transform.nonVisualDrawingPropsType
                    );
                }
                break;
            case 4:
                if (element == ElementInfo.NOELEMENT) {
                    if (stream.hasLogger())
                        stream.getLogger().logWarning(
                            "The element '" + stream.getFullPath() + "' ended invalidly");
                    if (stream.hasScrubContext())
                        stream.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (element.elementKind != 2020) 
                {
                    element =
                        stream.invalidElement(
                            element,
                            12049,
                            12050,
                            12051
                    );
                } else if (!element.qualified) {
                    element =
                        stream.invalidElement(
                            element,
                            12049,
                            12050,
                            12051
                    );
                } else {
                    // The second child is accepted, so the parent must now end, which state 0
                    // checks on the next call.
                    level.elementState = 0;
                    
                    if (transform.nonVisualGraphicFramePropsType==null)
                        transform.nonVisualGraphicFramePropsType=
                        stream.getForeignType(
                           "http://schemas.openxmlformats.org/drawingml/2006/main",
                           "CT_NonVisualGraphicFrameProperties");
                    request =
                        stream.setupElement(
                            2020,
                            transform.nonVisualGraphicFramePropsType
                    );
                }
                break;  
            default:
                // An unknown state is reset to 0 and the loop runs again, treating the same
                // element as in state 0.
                stream.levels[stream.elementLevel].elementState = 0;
                break;
            }
        }
        return request;
    }

 }
