/*
 * Accepts exactly one child element for a choice content model. On the first call to moveNextChild
 * it reads a child and sets up the cursor for it with a type taken from the transform, choosing by
 * element kind 2019 or 2016; any other kind throws TransformException. The done flag makes every
 * later call return 0. The remaining callbacks do nothing, and resolveRef and isModified return
 * false.
 */
package net.solbero.transform.xsd.ms2008.drawing.diagram;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChoiceHandler
    implements CursorState
{
    ChoiceHandler(MS2008DrawingDiagramTransform param1)
    {
        done = false;
        transform = param1;
    }

    @Override
    public int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        if (done)
        {
            return 0;
        }
        // done is set before the read, so a later call returns 0 even if this read throws or finds
        // nothing.
        done = true;
        ElementInfo element = cursor.readElement(transform, false);
        // A null read means there is no child; returning 0 without an error lets the choice be
        // empty.
        if (element == null)
        {
            return 0;
        }
        switch (element.elementKind)
        {
            // Any kind other than 2019 or 2016 stops the parse with an exception that names the
            // element and the cursor's full path.
            default:
                throw new TransformException("Found unexpected element '" + element.name() + "' at location '" + cursor.getFullPath() + "'");

            case 2019: // '\u07E3'
                return cursor.setupElement(2019, transform.dataModelExtBlockType);

            case 2016: // '\u07E0'
                return cursor.setupElement(2016, transform.drawingType);
        }
    }

    @Override
    public void readData(XmlCursor cursor)
        throws IOException
    {
    }

    @Override
    public void setVariables(XmlCursor cursor)
        throws IOException
    {
    }

    @Override
    public void sendEvent(XmlCursor cursor)
        throws IOException
    {
    }

    @Override
    public void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int i, StreamState streamstate)
        throws IOException
    {
        return false;
    }

    @Override
    public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String s, ElementInfo element)
        throws IOException
    {
    }

    @Override
    public boolean isModified()
    {
        return false;
    }

    @Override
    public void unbind()
    {
    }

    boolean done;
    MS2008DrawingDiagramTransform transform;
}
