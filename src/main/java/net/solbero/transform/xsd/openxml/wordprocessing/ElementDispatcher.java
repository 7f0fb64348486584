/*
 * Picks the handler for a part's single top-level element. The first moveNextChild call reads one
 * element from the cursor and matches its numeric kind against a fixed table. It then passes that
 * kind, with the matching type object held by the shared MsooxWordProcessingTransform, to
 * cursor.setupElement and returns what that call returns. The done flag makes the dispatch
 * one-shot, so each later call returns 0 without reading, and a kind outside the table stops the
 * transform with a TransformException. The remaining CursorState methods do nothing, and
 * isModified and resolveRef always return false.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ElementDispatcher implements CursorState
{
    /**
     * Set on the first moveNextChild call and never cleared in this class, so at most one element
     * is read per instance.
     */
    boolean done;
    MsooxWordProcessingTransform transform;
    
    /**
     * The transform supplies the reader argument for readElement and every type object handed to
     * setupElement.
     */
    ElementDispatcher(final MsooxWordProcessingTransform transform) {
        this.done = false;
        this.transform = transform;
    }
    
    // Reads a single element and hands it to the handler registered for its kind.
    @Override
    public int moveNextChild(final XmlCursor cursor) throws IOException {
        if (this.done) {
            return 0;
        }
        // Marked before reading, so a null read or an unexpected element still leaves the
        // dispatcher finished, and a repeat call returns 0 instead of reading again.
        this.done = true;
        final ElementInfo readElement = cursor.readElement(this.transform, false);
        if (readElement == null) {
            return 0;
        }
        // Every case either assigns this or throws, so the -1 start value is never returned.
        int setupElement = -1;
        switch (readElement.elementKind) {
            case 2375: {
                setupElement = cursor.setupElement(2375, this.transform.commentsType);
                break;
            }
            case 2992: {
                setupElement = cursor.setupElement(2992, this.transform.recipientsType);
                break;
            }
            case 3319: {
                setupElement = cursor.setupElement(3319, this.transform.numberingType);
                break;
            }
            case 3377: {
                setupElement = cursor.setupElement(3377, this.transform.txbxContentType);
                break;
            }
            case 3379: {
                setupElement = cursor.setupElement(3379, this.transform.footnotesType);
                break;
            }
            case 3380: {
                setupElement = cursor.setupElement(3380, this.transform.endnotesType);
                break;
            }
            case 3381: {
                setupElement = cursor.setupElement(3381, this.transform.hdrFtrType);
                break;
            }
            // 3382 shares hdrFtrType with 3381.
            case 3382: {
                setupElement = cursor.setupElement(3382, this.transform.hdrFtrType);
                break;
            }
            case 3440: {
                setupElement = cursor.setupElement(3440, this.transform.settingsType);
                break;
            }
            case 3441: {
                setupElement = cursor.setupElement(3441, this.transform.webSettingsType);
                break;
            }
            case 3442: {
                setupElement = cursor.setupElement(3442, this.transform.fontsListType);
                break;
            }
            case 3443: {
                setupElement = cursor.setupElement(3443, this.transform.stylesType);
                break;
            }
            case 3455: {
                setupElement = cursor.setupElement(3455, this.transform.documentType);
                break;
            }
            case 3456: {
                setupElement = cursor.setupElement(3456, this.transform.glossaryDocumentType);
                break;
            }
            // The message carries both the element name and the cursor's full path, so the
            // unexpected element can be found in the input.
            default: {
                throw new TransformException("Found unexpected element '" + readElement.name() + "' at location '" + cursor.getFullPath() + "'");
            }
        }
        return setupElement;
    }
    
    /**
     * The dispatcher keeps no data, variables or events of its own; its whole work is the choice
     * made in moveNextChild.
     */
    @Override
    public void readData(final XmlCursor xmlCursor) throws IOException {
    }
    
    @Override
    public void setVariables(final XmlCursor xmlCursor) throws IOException {
    }
    
    @Override
    public void sendEvent(final XmlCursor xmlCursor) throws IOException {
    }
    
    @Override
    public void sendEndEvent(final XmlCursor xmlCursor) throws IOException {
    }
    
    @Override
    public boolean resolveRef(final XmlCursor xmlCursor, final int refIndex, final StreamState streamState) throws IOException {
        return false;
    }
    
    @Override
    public void write(final TransformLookup lookup, final NamespaceResolver resolver, final XmlNamespace namespace, final String elementName, final ElementInfo element) throws IOException {
    }
    
    @Override
    public boolean isModified() {
        return false;
    }
    
    @Override
    public void unbind() {
    }
}
