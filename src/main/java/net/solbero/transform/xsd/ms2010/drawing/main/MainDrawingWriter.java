/*
 * Re-emits parsed elements of this namespace to the output handler held in the inherited
 * xmlEventHandler field. Each typed onStart overload hands its element and state to
 * writeStartElement. That method unbinds a modified state so rebuilt attributes are in the buffer,
 * emits the start event, then emits any simple content. Each end callback goes through
 * writeEndElement. Java picks the onStart overload from the static type of the state argument, so
 * MainDrawingState.sendEvent, passing this, reaches the MainDrawingState overload. With
 * xmlEventHandler null, start, end and text events are dropped.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;

/**
 * Forwards every element and text event of this namespace to the underlying
 * XML event handler, unbinding modified state before an element is started.
 */
public class MainDrawingWriter extends DrawingMainEventHandler
{
	/**
	 * Hands the parent transform to DrawingMainEventHandler; no other setup is done here.
	 */
	public MainDrawingWriter(ParentedTransform parent)
	{
		super(parent);
	}
		
	
	/**
	 * Leaves all setup to the superclass's no-argument constructor.
	 */
	public MainDrawingWriter()
	{
		super();
	}
	
	/**
	 * Every state type passed here must implement CursorState, which lets this one helper serve
	 * all the typed onStart overloads below.
	 */
	private void writeStartElement( ElementInfo elementInfo, CursorState cursorState) throws java.io.IOException {
		if (this.xmlEventHandler != null) {
			// Unbind runs before startElement, so the buffer already holds the rebuilt attributes
			// when the start event goes out. An unmodified state is emitted from the buffer as
			// parsed. For MainDrawingState, isModified reads its modified field while unbind acts
			// only when dirty is set, so both flags must be true for its attributes to be
			// regenerated.
			if (cursorState.isModified())
				cursorState.unbind();
			this.xmlEventHandler.startElement( elementInfo);
			// Simple content is sent as text straight after the start event, before any child. A
			// length of 0 sends nothing, and offset 40 with length 3 sends buffer characters 40 to
			// 42.
			if (elementInfo.simpleContentLength > 0) {
				this.xmlEventHandler.text( elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}
	
	/**
	 * End events carry only the ElementInfo. No state is consulted or unbound at this point.
	 */
	private void writeEndElement( ElementInfo elementInfo) throws java.io.IOException {
		if (this.xmlEventHandler != null) {
			this.xmlEventHandler.endElement( elementInfo);
		}	
	}
	
	/**
	 * Text arriving outside an element's simple content passes through with the caller's own
	 * buffer, offset and count.
	 */
	@Override
	public void eventText(StringBuffer xmlbuffer, int charOffset, int charCount) throws java.io.IOException
	{		
		if (this.xmlEventHandler != null) {
			this.xmlEventHandler.text( xmlbuffer,  charOffset, charCount);
		}		
	}// end eventText

	
	/**
	 * The element id is not used by this writer. Only the ElementInfo and the state reach
	 * writeStartElement.
	 */
	@Override
	public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo, CellRangeSpidHandler cursorState)
	throws java.io.IOException
	{
		this.writeStartElement( elementInfo, cursorState);
	}

	/**
	 * Closes through writeEndElement; the element id is ignored here as well.
	 */
	@Override
	public void onEndDrawingElementBinding( int elementId, net.solbero.core.xml.ElementInfo elementInfo)
	throws java.io.IOException
	{
		this.writeEndElement( elementInfo);
	}

	/**
	 * Takes the same path as every typed start callback: unbind if modified, then the start event,
	 * then the simple content.
	 */
	@Override
	public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  SpidAttributeHandler cursorState)
	throws java.io.IOException
	{
		this.writeStartElement( elementInfo, cursorState);
	}
	
    /**
     * Ending never touches the state, so attributes changed after the start event are not
     * re-emitted.
     */
    @Override
    public void onEndSpidAttributeHandler( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * A RadiusWriter state is unbound only when its isModified returns true.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  RadiusWriter cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    /**
     * Emits nothing when xmlEventHandler is null, like every end callback in this class.
     */
    @Override
    public void onEndRadiusWriter( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * Overload chosen when the caller's argument has static type CrackTransparencyTransform.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  CrackTransparencyTransform cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndCrackTransparencyTransform( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * The state is passed only so writeStartElement can ask isModified and possibly call unbind.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  TransPressureWriter cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndTransPressureWriter( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * A failure from unbind or from the output handler propagates as IOException before any text
     * is written.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  TransPressureAttributeHandler cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndTransPressureAttributeHandler( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * Forwards to writeStartElement; the start and its simple content are emitted in one call.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  NumberOfShadesTransform cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndNumberOfShadesTransform( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * Any simple content of the element is emitted immediately after its start event.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  BlipAttributes cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndBlipAttributes( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * The ElementInfo buffer supplies both the tag data and the simple content offsets used after
     * unbind.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  TransformAttributesHandler cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndTransformAttributesHandler( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * Because unbind runs first, offsets recorded in the ElementInfo by unbind are already set
     * when startElement reads it.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  TransformIntensityHandler cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndTransformIntensityHandler( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * Start events for this state type use the shared helper; no type-specific output is produced.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  SmoothnessTransform cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndSmoothnessTransform( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * Forwards to writeStartElement with the state typed as GridSizeTransform.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  GridSizeTransform cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndGridSizeTransform( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * Reached from MainDrawingState.sendEvent, which passes this. Its trans and pencilSize
     * attributes are rebuilt here only when it reports modified and is also dirty.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  MainDrawingState cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    /**
     * Called by MainDrawingState.sendEndEvent when this writer is the handler registered for the
     * namespace.
     */
    @Override
    public void onEndMainDrawingState( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  TransSizeHandler cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndTransSizeHandler( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * Start events are written in the order the callbacks arrive, with no buffering between
     * elements.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  TransPressureHandler cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndTransPressureHandler( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * The state's unbind may append to elementInfo.buf before the start event is sent.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  TransBrushSizeHandler cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndTransBrushSizeHandler( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * The shared helper is used unchanged for this state type.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  IntensityTransHandler cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndIntensityTransHandler( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * The helper checks isModified on this state before the start event.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  TransScalingWriter cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndTransScalingWriter( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * Forwards to writeStartElement; nothing is emitted without an output handler.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  PencilSizeTransform cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndPencilSizeTransform( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * Simple content longer than zero characters follows the start event directly.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  PressureTransHandler cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndPressureTransHandler( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * The helper checks isModified before emitting, so an unchanged state is passed through as
     * parsed.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  TransDetailHandler cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndTransDetailHandler( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * Same forwarding as the other start callbacks; only the static type of the state differs.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  TransformSmoothnessHandler cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndTransformSmoothnessHandler( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * TransScalingBinding states are unbound before output only when modified.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  TransScalingBinding cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndTransScalingBinding( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  BrushSizeTransform cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndBrushSizeTransform( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * Attributes are emitted as they stand in the ElementInfo once any unbind has run.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  ConnectorAttributesTransform cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndConnectorAttributesTransform( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * The start event is followed at once by the element's simple content, when present.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  LineAttributesTransform cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndLineAttributesTransform( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * Forwards to writeStartElement; the element id is not used.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  RectHandler cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndRectHandler( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  LuminanceEffectHandler cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndLuminanceEffectHandler( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * The helper unbinds a modified state, so the emitted start reflects current values.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  ColorTempAttributeHandler cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndColorTempAttributeHandler( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  SaturationHandler cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndSaturationHandler( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * If unbind or the start event fails, no simple content is written for the element.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  AmountTransform cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndAmountTransform( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * Forwards the start event through the shared helper.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  DrawingMainElementHandler cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndDrawingMainElementHandler( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * Attribute text is taken from the ElementInfo buffer after any unbind.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  EmbedTransform cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndEmbedTransform( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * Child elements arrive as separate callbacks after this start and its simple content.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  ChildElementsHandler cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndChildElementsHandler( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * BooleanValBinding is unbound only if it reports itself modified.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  BooleanValBinding cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndBooleanValBinding( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * The start event and any simple content go through the shared helper.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  ValueTransform cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndValueTransform( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * Without an output handler, nothing is emitted and the state is not unbound.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  MathChildHandler cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndMathChildHandler( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * Same forwarding as the other overloads, selected by the static type ShapeLocks.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  ShapeLocks cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndShapeLocks( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * Forwards to writeStartElement with an IsCommentHandler state.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  IsCommentHandler cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndIsCommentHandler( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  BooleanValueHandler cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndBooleanValueHandler( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * The start event is emitted only after any unbind of the state has completed.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  NonVisualDrawingPropsHandler cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndNonVisualDrawingPropsHandler( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  BlackWhiteModeHandler cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndBlackWhiteModeHandler( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * Forwards the start through the shared helper; the element id is dropped.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  IntValueHandler cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndIntValueHandler( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * Simple content is emitted from simpleContentOffset and simpleContentLength of the
     * ElementInfo.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  SimpleContentBinding cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndSimpleContentBinding( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * The end callback that follows is named onEndIntValueElementHandler. Like the others, it only
     * forwards the ElementInfo.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  IntValueHandler2 cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndIntValueElementHandler( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * Forwards to writeStartElement; unbind runs first if the state is modified.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  IntegerContentHandler cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndIntegerContentHandler( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * Text content held as simple content is written right after the start event.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  TextContentHandler cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndTextContentHandler( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * The shared helper handles this start like every other typed start.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  SimpleIntContentHandler cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    @Override
    public void onEndSimpleIntContentHandler( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    
    /**
     * This is the last typed start. It takes the same path: unbind if modified, start event, then
     * simple content.
     */
    @Override
    public void onStart( int elementId, net.solbero.core.xml.ElementInfo elementInfo,  TextElementHandler cursorState)
    throws java.io.IOException
    {
    	this.writeStartElement( elementInfo, cursorState);
    }
    
    /**
     * The end event is forwarded unchanged through writeEndElement.
     */
    @Override
    public void onEndTextElementHandler( int elementId, net.solbero.core.xml.ElementInfo elementInfo) 
    throws java.io.IOException {
    	this.writeEndElement( elementInfo);		
    }
    


}
