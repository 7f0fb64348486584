/*
 * Reads exactly one child element and hands it to the state that fits its kind. The other cursor
 * hooks do nothing, and isModified always reports false. moveNextChild runs only once: the first
 * call reads the child, and every later call returns 0. Kinds 2014 and 2015 use states already
 * held by the shared transform. Kinds 2012 and 2013 use an ST_Percentage type from the DrawingML
 * main namespace, which is fetched on first use and cached on that transform. Any other kind
 * throws.
 */
package net.solbero.transform.xsd.ms2010.word.drawing;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

// Type for an element whose single child is one of four known elements
public final class DrawingChildrenType
implements CursorState
{
    /**
     * Set on the first moveNextChild call and never cleared here, so one instance reads at most
     * one child.
     */
    boolean childrenRead = false;
    MS2010WordDrawingTransform transform;

    DrawingChildrenType(MS2010WordDrawingTransform t)
    {
        transform = t;
    }

    public void readData(XmlCursor cursor) throws IOException
    {
    }

    public boolean isModified()
    {
        return false;
    }

    public void unbind()
    {
    }

    public void setVariables(XmlCursor cursor) throws IOException
    {
    }

    /**
     * Returns whatever setupElement gives for the child it reads, or 0 when the child was already
     * read or no element follows.
     */
    public int moveNextChild(XmlCursor cursor) throws IOException
    {
        if (childrenRead) {
            return 0;
        }

        childrenRead = true;
        ElementInfo firstElement = cursor.readElement(transform, false);
        // A missing child is not an error: the children simply end with 0.
        if (firstElement == null) {
            return 0;
        }

        switch (firstElement.elementKind)
        {
        case 2014:
            return cursor.setupElement(2014, transform.sizeRelHType);

        case 2015:
            return cursor.setupElement(2015, transform.sizeRelVType);

        case 2012:
            // The foreign type is looked up only while the field is null; it is stored on the
            // transform, so later elements and other states sharing that transform reuse it.
            if (transform.pctHeightType == null) transform.pctHeightType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "ST_Percentage");
            return cursor.setupElement(2012, transform.pctHeightType);

        case 2013:
            if (transform.pctHeightType == null) transform.pctHeightType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "ST_Percentage");
            return cursor.setupElement(2013, transform.pctHeightType);

        default:
            // The message carries the element name and the cursor's full path so the bad input can
            // be located.
            throw new TransformException("Found unexpected element '" + firstElement.name() + "' at location '" + cursor.getFullPath() + "'");

        }
    }

    public boolean resolveRef(
        XmlCursor cursor,
        int refId,
        StreamState streamState)
    throws IOException
    {
        return false;
    }

    public void sendEvent(XmlCursor cursor) throws IOException
    {
    }

    public void sendEndEvent(XmlCursor cursor) throws IOException
    {
    }

    public void write(
        TransformLookup transformLookup,
        NamespaceResolver namespaceResolver,
        XmlNamespace elementNamespace,
        String elementName,
        ElementInfo element)
    throws IOException
    {
    }

}
