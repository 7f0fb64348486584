/*
 * Root state for a new cursor. It reads the first element only and hands a datastoreItem to the
 * transform's datastoreItem handler, rejecting anything else with a TransformException that names
 * the element and its path. Its other CursorState methods do nothing, report no modification and
 * resolve nothing.
 */
package net.solbero.transform.xsd.openxml.office.customxml;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;

public final class UnknownTypeHandler
	implements CursorState
{
    /**
     * Makes moveNextChild return 0 after its first call, so the root is read once per handler.
     */
    boolean consumed = false;
    OfficeCustomXmlTransform transform;

    UnknownTypeHandler(OfficeCustomXmlTransform t)
    {
	transform = t;
    }

    // the document root must be a datastoreItem element
    public int moveNextChild(XmlCursor cursor) throws IOException
    {
        if (consumed) return 0;
        consumed = true;
        ElementInfo element = cursor.readElement(transform, false);
        // No element at all ends the walk with 0.
        if (element == null) return 0;
        int val = -1;
        switch (element.elementKind)
        {
	// 2005 is datastoreItem in the custom XML namespace; the same name in another namespace has a
	// different kind and is rejected.
	case 2005:
	    return cursor.setupElement(2005, transform.datastoreItemType);
	default:
	    throw new TransformException("Found unexpected element '" + element.name()
        + "' at location '" + cursor.getFullPath() + "'");
        }
    }

    public void readData(XmlCursor cursor) throws IOException {}
    public void setVariables(XmlCursor cursor) throws IOException {}

    public void sendEvent(XmlCursor cursor) throws IOException {}
    public void sendEndEvent(XmlCursor cursor) throws IOException {}
    public boolean resolveRef(XmlCursor cursor, int nameId, StreamState lookup) throws IOException { return false; }
    public void write(TransformLookup lookupFactory,
		      NamespaceResolver nsResolver,
		      XmlNamespace namespace,
		      String qualifiedName,
		      ElementInfo elementBuffer) throws IOException { }
    public boolean isModified() { return false; }
    public void unbind() { }
}
