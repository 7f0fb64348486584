package net.solbero.transform.xsd.ms2008.drawing.diagram;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

/**
 * All callbacks do nothing by default, so subclasses override only the elements they care about.
 */
public class DrawingEventHandler implements DiagramEventHandler {

	protected ParentedTransform parentTransform;
	protected XmlEventHandler eventHandler = null;
	protected XmlWriter xmlEventHandler = null;

	public DrawingEventHandler(ParentedTransform parentTransform) {
		this.parentTransform = parentTransform;
	}

	public DrawingEventHandler() {
		parentTransform = null;
	}	

	public XmlNamespace getNamespace() {
		return XmlNamespace.ms_2008_drawing_diagram;
	}	

	/**
	 * xmlEventHandler is set only when the handler is an XmlWriter, so it is null for any other
	 * handler and for null.
	 */
	public void setXMLEventHandler(XmlEventHandler eventHandler) {
		this.eventHandler = eventHandler;
		if ((eventHandler != null) && (eventHandler instanceof XmlWriter)) {
			xmlEventHandler = (XmlWriter) eventHandler;
		} else {
			xmlEventHandler = null;
		}
	}

	public void eventText(StringBuffer buffer, int offset, int length) throws IOException {
	}

	/* Invoked when an unknown element is encountered
	 * @param ElementInfo entry
	 * @param ElementInfo cloneEntry
	 * @return boolean
	 */
	public boolean eventUnknownElement(ElementInfo entry, ElementInfo cloneEntry) throws IOException {
		// This always returns true; what that result means is decided by the cursor that calls it.
		return true;
	}



	/* Called at the start of the element
	 * @param int elementIndex
	 * @param ElementInfo element
	 * @param NonVisualShapeHandler defaultType
	 */
	public void startShapeNonVisual(int elementIndex, ElementInfo element, NonVisualShapeHandler defaultType) throws IOException {
	}

	/* Called at the close of the element
	 * @param int elementIndex
	 * @param ElementInfo element
	 */
	public void endShapeNonVisual(int elementIndex, ElementInfo element) throws IOException {
	}

	/* Called at the start of the element
	 * @param int elementIndex
	 * @param ElementInfo element
	 * @param PointHandler defaultType
	 */
	public void startShape(int elementIndex, ElementInfo element, PointHandler defaultType) throws IOException {
	}

	/* Called at the close of the element
	 * @param int elementIndex
	 * @param ElementInfo element
	 */
	public void endShape(int elementIndex, ElementInfo element) throws IOException {
	}

	/* Called at the start of the element
	 * @param int elementIndex
	 * @param ElementInfo element
	 * @param NonVisualGroupHandler defaultType
	 */
	public void startGroupShapeNonVisual(int elementIndex, ElementInfo element, NonVisualGroupHandler defaultType) throws IOException {
	}

	/* Called at the close of the element
	 * @param int elementIndex
	 * @param ElementInfo element
	 */
	public void endGroupShapeNonVisual(int elementIndex, ElementInfo element) throws IOException {
	}

	/* Called at the start of the element
	 * @param int elementIndex
	 * @param ElementInfo element
	 * @param GroupShapeType defaultType
	 */
	public void startGroupShape(int elementIndex, ElementInfo element, GroupShapeType defaultType) throws IOException {
	}

	/* Called at the close of the element
	 * @param int elementIndex
	 * @param ElementInfo element
	 */
	public void endGroupShape(int elementIndex, ElementInfo element) throws IOException {
	}

	/* Called at the start of the element
	 * @param int elementIndex
	 * @param ElementInfo element
	 * @param PresentationHandler defaultType
	 */
	public void startDrawing(int elementIndex, ElementInfo element, PresentationHandler defaultType) throws IOException {
	}

	/* Called at the close of the element
	 * @param int elementIndex
	 * @param ElementInfo element
	 */
	public void endDrawing(int elementIndex, ElementInfo element) throws IOException {
	}

	/* Called at the start of the element
	 * @param int elementIndex
	 * @param ElementInfo element
	 * @param RelIdsHandler defaultType
	 */
	public void startDataModelExt(int elementIndex, ElementInfo element, RelIdsHandler defaultType) throws IOException {
	}

	/* Called at the close of the element
	 * @param int elementIndex
	 * @param ElementInfo element
	 */
	public void endDataModelExt(int elementIndex, ElementInfo element) throws IOException {
	}

}
