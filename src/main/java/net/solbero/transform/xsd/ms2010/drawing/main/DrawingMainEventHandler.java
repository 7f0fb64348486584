/*
 * Default receiver for drawing-main namespace events: it reports its namespace, keeps the next
 * handler in the pipe, accepts unknown elements, and ignores text and every typed start and end
 * event. The binders in this package fetch their listener from the cursor with this namespace and
 * call the onStart overload for their own type, then a matching onEnd method. A subclass
 * intercepts an element by overriding that pair. The stored handler fields are only kept for
 * subclasses; nothing here forwards events to them.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

import java.io.IOException;
import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

/** Default implementation of DrawingMainNamespaceHandler; all element events are ignored **/

public class DrawingMainEventHandler implements DrawingMainEventHandler2
{
	/**
	 * Parent transform; null after the no-argument constructor and never read in this class.
	 */
	protected ParentedTransform owner;
	/**
	 * Next handler in the pipe, as last given to setXMLEventHandler; null until then.
	 */
	protected XmlEventHandler xmlEventHandler = null;
	/**
	 * Holds the same object as xmlEventHandler when that object is an XmlWriter, and null
	 * otherwise, so subclasses can test it instead of casting.
	 */
	protected XmlWriter xmlHandler = null;

	public DrawingMainEventHandler(ParentedTransform owner)
	{
		this.owner = owner;
	}

	public DrawingMainEventHandler()
	{
		this.owner = null;
	}

	// ================================================================
	// Namespace for this element handler
	// ================================================================

	@Override
	public XmlNamespace getNamespace()
	{
		// The binders here ask the cursor for their listener with this same constant.
		return XmlNamespace.ms_2010_drawing_main;
	}

	// ================================================================
	// Next handler in the pipe
	// ================================================================

	@Override
	public void setXMLEventHandler(XmlEventHandler handler)
	{
		// Both fields are replaced on every call; passing null clears both.
		xmlEventHandler = handler;
		if (xmlEventHandler != null && xmlEventHandler instanceof XmlWriter)
			xmlHandler = (XmlWriter) xmlEventHandler;
		else xmlHandler = null;
	}

	// ================================================================
	// Text content is ignored
	// ================================================================

	@Override
	public void eventText(StringBuffer buf, int offset, int length) throws IOException
	{
	}

	// ================================================================
	// Unknown elements are accepted
	// ================================================================

	@Override
	public boolean eventUnknownElement(ElementInfo ei, ElementInfo elementInfo) throws IOException
	{
		// Returning true accepts any element that has no typed method here; neither argument is
		// examined.
		return true;
	}

	// ================================================================
	// Type safe element event receivers
	// ================================================================

	public void onStart(int id, ElementInfo ei, CellRangeSpidHandler data) throws IOException
	{}

	/**
	 * End event paired with the CellRangeSpidHandler onStart above, even though it is named after
	 * another type. End events carry no binder, only the id and element, so an override that needs
	 * bound values must keep them from the matching onStart.
	 */
	public void onEndDrawingElementBinding(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, SpidAttributeHandler data) throws IOException
	{}

	public void onEndSpidAttributeHandler(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, RadiusWriter data) throws IOException
	{}

	public void onEndRadiusWriter(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, CrackTransparencyTransform data) throws IOException
	{}

	public void onEndCrackTransparencyTransform(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, TransPressureWriter data) throws IOException
	{}

	public void onEndTransPressureWriter(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, TransPressureAttributeHandler data) throws IOException
	{}

	public void onEndTransPressureAttributeHandler(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, NumberOfShadesTransform data) throws IOException
	{}

	public void onEndNumberOfShadesTransform(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, BlipAttributes data) throws IOException
	{}

	public void onEndBlipAttributes(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, TransformAttributesHandler data) throws IOException
	{}

	public void onEndTransformAttributesHandler(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, TransformIntensityHandler data) throws IOException
	{}

	public void onEndTransformIntensityHandler(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, SmoothnessTransform data) throws IOException
	{}

	public void onEndSmoothnessTransform(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, GridSizeTransform data) throws IOException
	{}

	public void onEndGridSizeTransform(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, MainDrawingState data) throws IOException
	{}

	public void onEndMainDrawingState(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, TransSizeHandler data) throws IOException
	{}

	public void onEndTransSizeHandler(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, TransPressureHandler data) throws IOException
	{}

	public void onEndTransPressureHandler(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, TransBrushSizeHandler data) throws IOException
	{}

	public void onEndTransBrushSizeHandler(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, IntensityTransHandler data) throws IOException
	{}

	public void onEndIntensityTransHandler(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, TransScalingWriter data) throws IOException
	{}

	public void onEndTransScalingWriter(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, PencilSizeTransform data) throws IOException
	{}

	public void onEndPencilSizeTransform(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, PressureTransHandler data) throws IOException
	{}

	public void onEndPressureTransHandler(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, TransDetailHandler data) throws IOException
	{}

	public void onEndTransDetailHandler(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, TransformSmoothnessHandler data) throws IOException
	{}

	public void onEndTransformSmoothnessHandler(int id, ElementInfo ei) throws IOException
	{}

	/**
	 * TransScalingBinding.sendEvent calls this with itself as data, so an override sees the live
	 * transValue, hasTrans, scalingValue and hasScaling fields.
	 */
	public void onStart(int id, ElementInfo ei, TransScalingBinding data) throws IOException
	{}

	/**
	 * Called from TransScalingBinding.sendEndEvent in place of the generic end event.
	 */
	public void onEndTransScalingBinding(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, BrushSizeTransform data) throws IOException
	{}

	public void onEndBrushSizeTransform(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, ConnectorAttributesTransform data) throws IOException
	{}

	public void onEndConnectorAttributesTransform(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, LineAttributesTransform data) throws IOException
	{}

	public void onEndLineAttributesTransform(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, RectHandler data) throws IOException
	{}

	public void onEndRectHandler(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, LuminanceEffectHandler data) throws IOException
	{}

	public void onEndLuminanceEffectHandler(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, ColorTempAttributeHandler data) throws IOException
	{}

	public void onEndColorTempAttributeHandler(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, SaturationHandler data) throws IOException
	{}

	public void onEndSaturationHandler(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, AmountTransform data) throws IOException
	{}

	public void onEndAmountTransform(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, DrawingMainElementHandler data) throws IOException
	{}

	public void onEndDrawingMainElementHandler(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, EmbedTransform data) throws IOException
	{}

	public void onEndEmbedTransform(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, ChildElementsHandler data) throws IOException
	{}

	public void onEndChildElementsHandler(int id, ElementInfo ei) throws IOException
	{}

	/**
	 * BooleanValBinding.sendEvent calls this with itself as data and then records this handler as
	 * the level's namespaceHandler; an override can read value and hasValue here.
	 */
	public void onStart(int id, ElementInfo ei, BooleanValBinding data) throws IOException
	{}

	/**
	 * Called from BooleanValBinding.sendEndEvent in place of the generic endElement.
	 */
	public void onEndBooleanValBinding(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, ValueTransform data) throws IOException
	{}

	public void onEndValueTransform(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, MathChildHandler data) throws IOException
	{}

	public void onEndMathChildHandler(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, ShapeLocks data) throws IOException
	{}

	public void onEndShapeLocks(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, IsCommentHandler data) throws IOException
	{}

	public void onEndIsCommentHandler(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, BooleanValueHandler data) throws IOException
	{}

	public void onEndBooleanValueHandler(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, NonVisualDrawingPropsHandler data) throws IOException
	{}

	public void onEndNonVisualDrawingPropsHandler(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, BlackWhiteModeHandler data) throws IOException
	{}

	public void onEndBlackWhiteModeHandler(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, IntValueHandler data) throws IOException
	{}

	public void onEndIntValueHandler(int id, ElementInfo ei) throws IOException
	{}

	/**
	 * SimpleContentBinding.sendEvent calls this instead of sending the start and text events, so
	 * an override that needs the integer content must take it from data or from ei's
	 * simple-content range.
	 */
	public void onStart(int id, ElementInfo ei, SimpleContentBinding data) throws IOException
	{}

	/**
	 * Called from SimpleContentBinding.sendEndEvent in place of the generic endElement.
	 */
	public void onEndSimpleContentBinding(int id, ElementInfo ei) throws IOException
	{}

	/**
	 * Start event for IntValueHandler2; its end counterpart is onEndIntValueElementHandler below,
	 * whose name does not match.
	 */
	public void onStart(int id, ElementInfo ei, IntValueHandler2 data) throws IOException
	{}

	public void onEndIntValueElementHandler(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, IntegerContentHandler data) throws IOException
	{}

	public void onEndIntegerContentHandler(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, TextContentHandler data) throws IOException
	{}

	public void onEndTextContentHandler(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, SimpleIntContentHandler data) throws IOException
	{}

	public void onEndSimpleIntContentHandler(int id, ElementInfo ei) throws IOException
	{}

	public void onStart(int id, ElementInfo ei, TextElementHandler data) throws IOException
	{}

	public void onEndTextElementHandler(int id, ElementInfo ei) throws IOException
	{}


}
