/*
 * Checks, through a state machine, that an element holds a qualified child of kind 2005 typed
 * CT_NonVisualDrawingProps and then a qualified child of kind 2024 typed
 * CT_NonVisualGroupDrawingShapeProps. moveNextChild reads children through the cursor and hands
 * misplaced or unqualified ones to invalidElement. It warns and flags the scrub context when a
 * required child is missing. It sets up each accepted child with a foreign type cached on the
 * shared DrawingSsTransform. write and unbind rebuild the element name and clear all attributes.
 * sendEvent and sendEndEvent forward to a registered DrawingSsHandler, using endChild9 for the
 * end, or fall back to the cursor's event handler.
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

public final class NonVisualGroupShapeHandler
implements
    Cloneable,
    CursorState
{
    /**
     * Transform that caches foreign types and is handed to readElementWithMC; null when built with
     * the no-argument constructor.
     */
    final DrawingSsTransform transform;
    public boolean           bound;
    public boolean           modified;
    private boolean          reserved = false;

    /**
     * Set by sendEvent and used afterwards by unbind and resolveRef.
     */
    public XmlCursor                                               reader;

    public NonVisualGroupShapeHandler(DrawingSsTransform _transform)
    {
        transform = _transform;
    }

    public NonVisualGroupShapeHandler()
    {
        this(null);
    }

    public final void readData(XmlCursor in) throws IOException
    {
        // Only resets bound, because the element carries no simple content.
        bound = false;
    }

    public boolean isModified()
    {
        return modified;
    }

    public final void unbind() throws IOException
    {
        // Skips the write-back unless bound; otherwise protects the current buffer and rebinds
        // that element, which also serves as the resolver.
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
        // Only the identical default namespace object drops the prefix; any other namespace gets a
        // prefix mapped through resolver and appended after the name.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else
        {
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
        // Flags the element as modified and sets the attribute count to zero, so no attributes are
        // emitted.
        element.modified = true;
        Object trans = null;
        element.attributeCount = 0;
    }

    public final Object clone()
    {
        try
        {
            NonVisualGroupShapeHandler c =
                (NonVisualGroupShapeHandler)super.clone();
            // The shallow copy shares transform but drops the cursor, so it must be sent an event
            // again before unbind or resolveRef.
            c.reader = null;
            return c;
        }
        catch (CloneNotSupportedException e)
        {
        }
        // Unreachable in practice, since the class implements Cloneable and Object.clone then does
        // not throw.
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

        if (forwardHandler!=null)
        {
            ((DrawingSsHandler)forwardHandler)
                .startChild(
                    level.elementId,
                    level.element,
                    this);
            // Records the forwarder on the level in addition to calling startChild.
            level.namespaceHandler = forwardHandler;
        }
        else
        {
            stream.eventHandler.startElement(level.element);
        }
    }

    public final void sendEndEvent(XmlCursor stream) throws IOException
    {
        ParseState level = stream.levels[stream.elementLevel];

        ElementEventListener forwardHandler = stream.getEventHandler(XmlNamespace.openxml_drawing_ss);

        if (forwardHandler!=null)
        {
            ((DrawingSsHandler)forwardHandler).endChild9(
                level.elementId,
                level.element);
        }
        else
        {
            stream.eventHandler.endElement(level.element);
        }
    }

    public boolean resolveRef(XmlCursor stream, int role, StreamState version) throws IOException
    {
        // Activates the cursor from the last sendEvent; references are never resolved here.
        reader.makeActive();

        return false;
    }

    public final int moveNextChild(XmlCursor stream) throws IOException
    {
        // A negative request keeps the loop going; each invalidElement call supplies the element
        // for the next pass.
        int request = -1;
        ParseState level = stream.levels[stream.elementLevel];
        ParseState parent = stream.levels[stream.elementLevel - 1];
        // No children can follow an empty parent, so 0 is returned without reading.
        if (parent.element.elementEmpty)
            return 0;
        ElementInfo element =
            stream.readElementWithMC(
                transform,
                false,
                12049,
                12050,
                12051);
        // A null element from the read ends the call with 0, leaving elementState as it was.
        if(element==null)
            return 0;
        level.inPreorder = false;
        while (request < 0)
        {
            switch (level.elementState)
            {
            // In state 0 the children are complete: any further element is invalid and the end
            // yields 0.
            case 0:
                if (element != ElementInfo.NOELEMENT)
                {
                    element =
                        stream.invalidElement(
                            element,
                            12049,
                            12050,
                            12051
                        );
                }
                else
                    request = 0;
                break;
            case 1:
                // Sets the recovery position, then drops into the first-child check for kind 2005.
                level.recoveryState = 2;
                level.recoveryIndex = 0;
            case 2:
            case 3:
                if (element == ElementInfo.NOELEMENT)
                {
                    // When the first child is absent, a warning is logged, invalid XML is flagged
                    // and state 0 then returns 0 on the next pass.
                    if (stream.hasLogger())
                        stream.getLogger().logWarning(
                            "The element '" + stream.getFullPath() + "' ended invalidly");
                    if (stream.hasScrubContext())
                        stream.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                }
                else if (element.elementKind != 2005)
                {
                    element =
                        stream.invalidElement(
                            element,
                            12049,
                            12050,
                            12051
                        );
                }
                else if (!element.qualified)
                {
                    element =
                        stream.invalidElement(
                            element,
                            12049,
                            12050,
                            12051
                        );
                }
                else
                {
                    // E.g. a qualified 2005 child in state 3 moves to state 4; a later qualified
                    // 2024 child moves to state 0, after which the end of children returns 0.
                    level.elementState = 4;

                    // Looked up once and kept on the shared transform for every later element.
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
                if (element == ElementInfo.NOELEMENT)
                {
                    if (stream.hasLogger())
                        stream.getLogger().logWarning(
                            "The element '" + stream.getFullPath() + "' ended invalidly");
                    if (stream.hasScrubContext())
                        stream.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                }
                else if (element.elementKind != 2024)
                {
                    element =
                        stream.invalidElement(
                            element,
                            12049,
                            12050,
                            12051
                        );
                }
                else if (!element.qualified)
                {
                    element =
                        stream.invalidElement(
                            element,
                            12049,
                            12050,
                            12051
                        );
                }
                else
                {
                    level.elementState = 0;

                    // This type is cached in nonVisualPicturePropsType, so any other user of that
                    // transform field sees the same cached value.
                    if (transform.nonVisualPicturePropsType==null)
                        transform.nonVisualPicturePropsType=
                        stream.getForeignType(
                            "http://schemas.openxmlformats.org/drawingml/2006/main",
                            "CT_NonVisualGroupDrawingShapeProps");
                    request =
                        stream.setupElement(
                            2024,
                            transform.nonVisualPicturePropsType
                        );
                }
                break;
            default:
                // Unknown states fall back to 0, and the next pass handles the element as state 0
                // does.
                stream.levels[stream.elementLevel].elementState = 0;
                break;
            }
        }
        return request;
    }

}
