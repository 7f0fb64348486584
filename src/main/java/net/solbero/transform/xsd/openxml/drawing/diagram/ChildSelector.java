/*
 * Picks the single top-level element of a drawing diagram part and hands it to its matching type.
 * On the first moveNextChild call it reads one element from the cursor, pairs its kind code with
 * one of the transform's complex types through setupElement, and returns the resulting submode.
 * Every later call returns 0. All other cursor callbacks do nothing.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChildSelector implements CursorState {

    /**
     * Set on the first moveNextChild call, before the read, so a second call returns 0 even if the
     * first one read nothing or threw.
     */
    boolean done = false;
    /**
     * Supplies the type objects passed to setupElement; set once by the constructor.
     */
    DrawingDiagramTransform transform;
    
    ChildSelector(DrawingDiagramTransform transform) {
        this.transform = transform;
    }
	
	// reads the single child element once and sets up its type
	@Override
	public int moveNextChild(XmlCursor reader) throws IOException {
		if (done) {
			return 0;
		}
		
		// Marked before reading so the one-shot rule holds however the read ends.
		done = true;

        final ElementInfo element = reader.readElement(transform, false);
        // Null means no element was read; 0 is returned, as for a repeat call.
        if (element == null) {
            return 0;
        }

		// Every case below assigns this and the default throws, so -1 is never returned.
		int submode = -1;
		
        // Each accepted kind code is set up with the transform type stored for it, e.g. kind 2065
        // with ctDataModel; the value setupElement returns becomes the submode.
        switch (element.elementKind) {
        // subelement
        case 2033:
        	{
                submode = reader.setupElement(2033, transform.ctColorTransform);
        	}
        	break;
        	// subelement
        case 2035:
        	{
                submode = reader.setupElement(2035, transform.ctColorTransformHeader);
        	}
            break;
            // subelement
        case 2036:
        	{
                submode = reader.setupElement(2036, transform.ctColorTransformHeaderLst);
        	}
            break;
        	// subelement
        case 2065:
        	{
        		submode = reader.setupElement(2065, transform.ctDataModel);
        	}
            break;
        	// subelement
        case 2114:
        	{
                submode = reader.setupElement(2114, transform.ctDiagramDefinition);
        	}
            break;
        	// subelement
        case 2115:
        	{
                submode = reader.setupElement(2115, transform.ctDiagramDefinitionHeader);
        	}
            break;
        	// subelement
        case 2116:
        	{
                submode = reader.setupElement(2116, transform.ctDiagramDefinitionHeaderLst);
        	}
            break;
        	// subelement
        case 2121:
        	{
                submode = reader.setupElement(2121, transform.ctRelIds);
        	}
            break;
        	// subelement
        case 2178:
        	{
                submode = reader.setupElement(2178, transform.ctStyleDefinition);
        	}
            break;
        	// subelement
        case 2179:
        	{
                submode = reader.setupElement(2179, transform.ctStyleDefinitionHeader);
        	}
            break;
        	// subelement
        case 2180:
        	{
                submode = reader.setupElement(2180, transform.ctStyleDefinitionHeaderLst);
        	}
            break;

        default:
        	{
        		// Any other kind stops the transform, naming the element and the cursor's full
        		// path.
        		throw new TransformException("Found unexpected element '" + element.name() + "' at location '" + reader.getFullPath() + "'");
        	}
        }

		return submode;
	}

	/**
	 * The remaining callbacks are empty because this selector holds no attributes or data of its
	 * own: there is nothing to read, send, write or restore, and it never reports itself as
	 * modified.
	 */
	@Override
	public void readData(XmlCursor reader) throws IOException {
	}

	@Override
	public void setVariables(XmlCursor reader) throws IOException {
	}

	@Override
	public void sendEvent(XmlCursor reader) throws IOException {
	}

	@Override
	public void sendEndEvent(XmlCursor reader) throws IOException {
	}

	@Override
	public boolean resolveRef(XmlCursor reader, int index, StreamState restoreState) throws IOException {
		return false;
	}

	@Override
	public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String localName, ElementInfo element) throws IOException {
	}

	@Override
	public void unbind() {
	}

	@Override
  public boolean isModified() {
		return false;
  }

}
