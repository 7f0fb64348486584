/*
 * Cursor state for the document root, which accepts one top-level element that must be
 * encryptedKey in the password namespace (kind 2013). It hands that element to the owner's shared
 * encryptor state. Its other callbacks do nothing, and it never reports itself as modified.
 */
package net.solbero.transform.xsd.openxml.office.password;

import net.solbero.core.TransformException;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.TransformLookup;

public final class RootType implements CursorState
{
    /**
     * Set on the first call, so each later call returns 0 and the root yields at most one child.
     */
    boolean started = false;
    OfficePasswordTransform owner;
    RootType(OfficePasswordTransform owner) {
    	this.owner = owner;
    }
    // Reads the single root element, which must be an encryptedKey element.
    public int moveNextChild(XmlCursor reader) throws java.io.IOException
    {
        if (started)
            return 0;
        started = true;
        // A null result means no element was found, and the method then reports no child.
        ElementInfo element = reader.readElement(owner, false);
        if (element == null)
            return 0;
        int id = -1;            
        // elementKind comes from the owner's getKind, so encryptedKey in any namespace other than
        // the password one gets a different kind and reaches the default branch, which throws with
        // the cursor's current path.
        switch(element.elementKind) { 
        	case 2013:
                // The cursor continues into the element using the owner's shared encryptor state.
                return reader.setupElement(2013, owner.encryptorType);
            default: 
            { throw new TransformException("Found unexpected " +
            		"element '" + element.name() +
                    "' at location '" + reader.getFullPath() + "'"); }
        }
    }
    public void readData(XmlCursor level) throws java.io.IOException
    { }
    public void setVariables(XmlCursor level) throws java.io.IOException
    { }
    public void sendEvent(XmlCursor level) throws java.io.IOException
    { }
    public void sendEndEvent(XmlCursor level) throws java.io.IOException
    { }
    public boolean resolveRef(XmlCursor level,  
        int refElement, StreamState refState) throws java.io.IOException
    { return false; }
    public void write(TransformLookup elementLookup,
        NamespaceResolver namespaceResolver, XmlNamespace elementNamespace,
        String elementName, ElementInfo element) throws java.io.IOException
    { }
    public boolean isModified()
    { return false; }
    public void unbind()
    { }
}
