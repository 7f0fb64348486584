/*
 * Picks the handler for one child element out of a fixed set of element kinds. moveNextChild reads
 * at most one element per instance, maps its kind to a type held on the shared
 * DrawingMainTransform, and passes both to the cursor's setupElement; any other kind aborts the
 * transform with a TransformException. Every other CursorState method does nothing, and resolveRef
 * and isModified always report false.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class DrawingMainChoiceHandler3
		implements CursorState {

	DrawingMainTransform transform;

	/**
	 * Set on the first moveNextChild call, even when that call reads nothing, so every later call
	 * returns 0 at once and the choice is filled at most once.
	 */
	boolean consumed = false;

	DrawingMainChoiceHandler3(final DrawingMainTransform transform) {
		this.transform = transform;
	}

	@Override
	public void write(final TransformLookup transform, final NamespaceResolver resolver,
			final XmlNamespace elementNamespace, final String elementName, final ElementInfo eventElement) throws IOException {
	}

	@Override
	public void readData(final XmlCursor r) throws IOException {
	}
	
	@Override
	public void setVariables(final XmlCursor reader) throws IOException {
	}

	@Override
	public void sendEvent(final XmlCursor r) throws IOException {
	}

	@Override
	public void sendEndEvent(final XmlCursor r) throws IOException {
	}

	@Override
	public boolean resolveRef(final XmlCursor reader, final int elementKind, final StreamState state) throws IOException {
		return false;
	}

	@Override
	public boolean isModified() {
		return false;
	}

	@Override
	public void unbind() {
	}

	// Reads a single element and sets up the handler matching its kind.
	@Override
	public int moveNextChild(final XmlCursor r) throws IOException {

		if (this.consumed) {
			return 0;
		}
		this.consumed = true;

		final ElementInfo li = r.readElement(transform, false);
		if (li == null) {
			return 0;
		}

		int result = -1;
		switch (li.elementKind) {

		case 2011: 
			result = r.setupElement(2011, transform.videoFileType);
			break;
		case 2392: { // CT_RelIds, looked up on first use
			// The CT_RelIds type comes from the diagram namespace, not this one; it is fetched on
			// first use and cached on the transform, so other handlers sharing that transform
			// reuse it.
			if (this.transform.relIdsType == null) {
				this.transform.relIdsType = r.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/diagram", "CT_RelIds");
			}
			result = r.setupElement(2392, transform.relIdsType);
			break;
		}
		case 2393:
			result = r.setupElement(2393, transform.graphicalObjectType);
			break;
		case 2653:
			result = r.setupElement(2653, transform.blipType);
			break;
		case 3049:
			result = r.setupElement(3049, transform.officeStyleSheetType);
			break;
		case 3050:
			result = r.setupElement(3050, transform.baseStylesOverrideType);
			break;
		case 3051:
			result = r.setupElement(3051, transform.emptyElementType);
			break;
		case 3085:
			result = r.setupElement(3085, transform.tableType);
			break;
		case 3113:
			result = r.setupElement(3113, transform.tableStyleListType);
			break;
		default:
			// Kinds outside the case list end the transform; the message carries the element name
			// and the cursor's full path.
			throw new TransformException("Found unexpected element '" + li.name() + "' at location '" + r.getFullPath() + "'");
		}
		return result;
	}
}
