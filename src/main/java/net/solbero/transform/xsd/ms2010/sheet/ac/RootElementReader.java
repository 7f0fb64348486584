/*
 * Cursor state for the document root. The first moveNextChild reads one element; if its kind is
 * 2002, absPath in the sheet ac namespace, it passes the cursor to the transform's shared absPath
 * handler through setupElement. Any other root element raises a TransformException naming the
 * element and its path. The remaining callbacks do nothing.
 */
package net.solbero.transform.xsd.ms2010.sheet.ac;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Reads the single root element of the document and sets up its type.
 */
public final class RootElementReader implements CursorState
{
    boolean finished = false;
    
    MS2010SheetAcTransform transform;

    RootElementReader(MS2010SheetAcTransform transform)
    {
        this.transform = transform;
    }

    @Override
    public int moveNextChild(XmlCursor stream) throws IOException
    {
        if (finished) return 0;
        // finished is set before the read, so the root is read at most once, even when no element
        // is found or an exception is thrown. Later calls return 0.
        finished = true;
        
        // read the next element or bail if needed.
        ElementInfo ele = stream.readElement(transform, false);
        // An empty document yields no element, and 0 is returned.
        if (ele == null) return 0;
        
        int id = -1;
        switch (ele.elementKind)
        {
        case 2002:
            return stream.setupElement(2002, transform.absPathType);
        }
        throw new TransformException("Found unexpected element '" + ele.name() + "' at location '" + stream.getFullPath() + "'");
    }

    @Override
    public void readData(XmlCursor s) throws IOException
    {
    }

    @Override
    public void setVariables(XmlCursor c) throws IOException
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

    @Override
    public void sendEvent(XmlCursor stream) throws IOException
    {
        
    }

    @Override
    public boolean resolveRef(
            XmlCursor substream, int pos, StreamState state)
            throws IOException
    {
        return false;
    }

    @Override
    public void sendEndEvent(XmlCursor stream) throws IOException
    {
    }

    @Override
    public void write(TransformLookup restrict, NamespaceResolver resolver,
            XmlNamespace namespace, String name, ElementInfo buf)
            throws IOException
    {
    }
}
