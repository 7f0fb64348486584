/*
 * Serves as the root cursor state that MS2010WordCanvasTransform.getSink gives a new XmlCursor. It
 * accepts exactly one top-level element, the canvas 'wpc', and hands it to the transform's shared
 * canvasType. Writing, data reading, events and reference resolution do nothing, and it never
 * reports itself modified.
 */
package net.solbero.transform.xsd.ms2010.word.canvas;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class CanvasDefaultType implements CursorState
{
    CanvasDefaultType(MS2010WordCanvasTransform transform) { this.transform = transform; }

    MS2010WordCanvasTransform transform;

    public void readData(XmlCursor cursor) throws IOException { }

    public void write(TransformLookup transf, NamespaceResolver nsResolve, XmlNamespace ns, String element, ElementInfo rel) throws IOException
    {
    }

    public boolean isModified()
    {
        return false;
    }
    public void unbind() {}

    public int moveNextChild(XmlCursor cr) throws IOException
    {
        final XmlCursor cursor = cr;
        ElementInfo element;
        int offset;

       // The done flag lets the root accept only one element; any later call returns 0 at once,
       // ending the document level.
       if (done) return 0;
        done = true;
        element = cursor.readElement(transform, false);
        if (element == null) return 0;
        offset = -1;
        switch(element.elementKind)
        {
            // 0x7d0 + 9 is the canvas namespace offset 2000 plus local kind 9 for 'wpc', as
            // getKind produces it.
            case (0x7d0 + 9):            // 2009
            {
                return cursor.setupElement(0x7d0 + 9, transform.canvasType);
            }
            default:
            {
                // Any other root element, including a 'wpc' from another namespace, stops the read
                // with the cursor's full path in the message.
                throw new TransformException("Found unexpected element '" + element.name() + "' at location '" + cursor.getFullPath() + "'");
            }
        }
    }
    boolean done = false;

    public void setVariables(XmlCursor cursor) throws IOException {}

    public void sendEvent(XmlCursor cursor) throws IOException {}
    public void sendEndEvent(XmlCursor cursor) throws IOException {}
    public boolean resolveRef(XmlCursor cursor, int currentFix, StreamState traverseParent) throws IOException { return false; }
}
