/*
 * Reads the single child allowed at this point and hands the cursor to the type object that
 * matches its element kind. moveNextChild is the only working member; the other CursorState
 * methods do nothing or return false. The finished flag makes every call after the first return 0,
 * so at most one child is ever set up.
 */
package net.solbero.transform.xsd.ms2012.drawing.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChoiceReader implements CursorState {

    ChoiceReader(MS2012DrawingMainTransform transform) {
        this.transform = transform;
    }

    // only a single child element is read
    boolean finished = false;

    /**
     * Returns 0 when no child is left or found, otherwise the value setupElement gives for one of
     * the four known kinds, each bound to its matching type object on the transform.
     */
    public int moveNextChild(XmlCursor r) throws IOException {
        if (finished)
            return 0;
        // Set before reading, so a null result or an exception still ends the choice.
        finished = true;
        ElementInfo element = r.readElement(transform, false);
        if (element == null)
            return 0;
		int ret = -1;
		switch (element.elementKind) {
		case 2016:
            ret = r.setupElement(2016, transform.backgroundPrType);
            break;

        case 2018:
            ret = r.setupElement(2018, transform.nonVisualGroupPropsType);
            break;

        case 2022:
            ret = r.setupElement(2022, transform.objectPrType);
            break;

        case 2035:
            ret = r.setupElement(2035, transform.signatureLineType);
            break;

        // Any other kind aborts the whole transform, naming the element and its full path.
        default:
			throw new TransformException(
                    "Found unexpected element '" + element.name() +
					"' at location '" + r.getFullPath() + "'");
		}
		return ret;
	}

	public void readData(XmlCursor r) throws IOException {
	}

	public void setVariables(XmlCursor r) throws IOException {}

    public void sendEvent(XmlCursor r) throws IOException {}

    public void sendEndEvent(XmlCursor r) throws IOException {}

    public boolean resolveRef(XmlCursor r, int i,
			StreamState localReference) throws IOException {
		return false;
	}

	public void write(
			TransformLookup r,
			NamespaceResolver nr,
			XmlNamespace namespace,
			String localName,
			ElementInfo element) throws IOException {
	}

	public boolean isModified() {
		return false;
	}

	public void unbind() {
    }
    MS2012DrawingMainTransform transform;

}
