/*
 * Root cursor state for the document. On its first moveNextChild call it reads one element and
 * accepts it only if its kind is 2002, legacyDrawing, which it hands to the transform's shared
 * compatType handler. Every other callback does nothing, and isModified always returns false.
 */
package net.solbero.transform.xsd.openxml.drawing.compatibility;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.XmlCursor;

/** Handles the document root, whose only expected child is a legacyDrawing element.
 **/

public final class DrawingRootHandler  implements CursorState {

    DrawingCompatibilityTransform transform;

    DrawingRootHandler(DrawingCompatibilityTransform transform)
    {
        this.transform = transform;
    }

    /** Move to the next child element.
     */

    public final int moveNextChild(XmlCursor cursor) throws IOException {
        // done is set before the read, so any later call returns 0 even if the first read found
        // nothing or threw.
        if (done) return 0;
        done = true;
        ElementInfo info = cursor.readElement(transform, false);
        // A null result means there is no element to read, and 0 is returned.
        if (info == null) return 0;
        switch(info.elementKind)
        {
            // 2002 is the kind that getKind gives legacyDrawing in the drawing compatibility
            // namespace.
            case 2002:
                return cursor.setupElement(info.elementKind, transform.compatType);
            default:
                // Any other kind, including a legacyDrawing in another namespace, fails with the
                // element name and the cursor's path.
                throw new TransformException("Found unexpected element '" + info.name() + "' at location '" + cursor.getFullPath() + "'");
        }
    }

    public final void readData(XmlCursor levels) throws IOException
    {
    }

    public final void setVariables(XmlCursor cursor) throws IOException {
    }

    public final void sendEvent(XmlCursor cursor) throws IOException {
    }

    public final void sendEndEvent(XmlCursor cursor) throws IOException {
    }

    public final boolean resolveRef(XmlCursor cursor, int flags, StreamState state) throws IOException {
        return false;
    }

    public final void write(
            TransformLookup parentTransform,
            NamespaceResolver namespaces,
            XmlNamespace namespace,
            String elementName,
            ElementInfo info) throws IOException
    {
    }

    public final void unbind()
    {
    }

    boolean done = false;

    public final boolean isModified()
    {
        return false;
    }

}
