/*
 * Handles a single element read at this cursor level. On the first moveNextChild call it reads one
 * element and starts the handler for its kind, 2001, 2027 or 2028, with the matching type from the
 * transform; any other kind raises a TransformException naming the element and its path. The
 * started flag makes every later call return 0. The remaining CursorState methods do nothing, and
 * isModified always reports false.
 */
package net.solbero.transform.xsd.ms2006.word.wordml;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

// Dispatches the top-level element to the handler for its kind
public final class TopLevelChoiceHandler implements CursorState
{
    /**
     * Set on the first moveNextChild call, before reading, so even a null read is not retried.
     */
    boolean                   started = false;
    MS2006WordWordmlTransform transform;
    
    
    TopLevelChoiceHandler(final MS2006WordWordmlTransform transform)
    {
        this.transform = transform;
    }
    
    // Generic handler for this top-level choice
    public int moveNextChild(final XmlCursor context) throws IOException
    {
        
        // Only run this handler once
        if (started) return 0;
        // The flag is set before the read, so an exception thrown below still prevents a second
        // attempt.
        started = true;
        
        
        // Read the next element
        ElementInfo readElement = context.readElement(transform, false);
        // Unlike the child handlers, this uses readElement without the three extra numbers.
        if (readElement == null) return 0;
        
        // Start and return
        int returnValue = -1;
        // Each listed kind returns setupElement's status; the initial -1 is never returned,
        // because the default case throws.
        switch (readElement.elementKind)
        {
        case 2001:
                returnValue = context.setupElement
                (2001, transform.vbaSuppDataType);
                break;
        case 2027:
                returnValue = context.setupElement
                (2027, transform.recipientsType);
                break;
        case 2028:
                returnValue = context.setupElement
                (2028, transform.tcgType);
                break;
        
        default:
            // The message combines the element's name with the cursor's full path.
            throw new TransformException("Found unexpected element '" + readElement.name() + "' at location '" + context.getFullPath() + "'");
        }
        
        
        return returnValue;
    }
    
    public void readData(final XmlCursor context) throws IOException
    {
    }
    
    public void setVariables(XmlCursor context) throws IOException
    {
    }
    
    public void sendEvent(XmlCursor context) throws IOException
    {
    }
    
    public void sendEndEvent(XmlCursor context) throws IOException
    {
    }
    
    // Accept a StreamState reference
    public boolean resolveRef(XmlCursor context, int id, StreamState refBean) throws IOException
    {
        // References are not handled at this level, so the method always returns false.
        return false;
    }
    
    public void write(final TransformLookup anyAttribLookup, final NamespaceResolver namespaceResolver, final XmlNamespace namespace, final String name, ElementInfo element) throws IOException
    {
    }
    
    // Never modified
    public boolean isModified()
    {
        // No method here changes any data, so the result is constant.
        return false;
    }
    
    public void unbind()
    {
    }
    
}
