package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;
import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

/**
 * Base implementation of ChartEventHandler2 in which every element callback is empty, so a
 * subclass overrides only the handle/end pairs it needs and inherits no-ops for the rest. The only
 * state it keeps is the parent transform and the current output handler; none of the element
 * callbacks here read either one.
 */
public class ChartEventHandler implements ChartEventHandler2 {

    
    
    // reference to the parent transform
    protected ParentedTransform context;
    
    // reference to the current event handler
    protected XmlEventHandler eventHandler = null;
    
    // XmlWriter is a specialisation of EventHandler
    protected XmlWriter xmlEventHandler = null;

    
	/**
	 * The parent transform is stored as given; a null argument leaves the handler in the same
	 * state as the no-argument constructor.
	 */
	public ChartEventHandler(ParentedTransform context) {
		this.context = context;
	}
	
	/**
	 * Leaves context null, so any subclass that reads context must cope with a handler built this
	 * way.
	 */
	public ChartEventHandler() {
		this.context = null;
	}
    
    /**
     * The namespace this handler is bound to
     */
    @Override
    public XmlNamespace getNamespace() {
        // Fixed for every instance, so a handler of this class is always bound to the chart
        // drawing namespace, whatever context or output handler it holds.
        return XmlNamespace.openxml_drawing_chart;
    }    
    
    /**
     * Set the Event Handler, either specialised or generic
     */
    @Override
    public void setXMLEventHandler(XmlEventHandler eventHandler) {
        // The generic handler and the XmlWriter view are replaced together on every call. The only
        // thing xmlEventHandler may hold is the same object as eventHandler, and only while that
        // object is an XmlWriter.
        this.eventHandler = eventHandler;
        
        // keep the specialised XmlWriter view if applicable
        if (eventHandler != null) {
        	// instanceof is false for null, so this test alone would cover the null case too. The
        	// outer null check only makes that case explicit.
        	if (eventHandler instanceof XmlWriter) {
        		this.xmlEventHandler = (XmlWriter) eventHandler;
        	}
        	else {
        	    // A non-writer handler must clear the writer view. Otherwise a writer from an
        	    // earlier call would stay reachable after the generic handler has moved on to a
        	    // different object.
        	    this.xmlEventHandler = null;
        	}
        }
        else {
            // Passing null detaches both views at once, so code that tests xmlEventHandler for
            // null never sees a writer without a generic handler.
            this.xmlEventHandler = null;
        }
    }

   /**
    * Character data for this namespace is dropped. Neither the buffer nor the start and end range
    * is read, and nothing is forwarded to eventHandler.
    */
   @Override
   public void eventText(StringBuffer data, int start, int end) throws IOException {
       // NOOP

   }

    /**
     * Neither the parent nor the unknown element is inspected, so the result is the same for every
     * element. A subclass that needs to treat some unknown elements differently must override this
     * method.
     */
    @Override
    public boolean eventUnknownElement(ElementInfo parent, ElementInfo unknown) throws IOException {
        // nothing to handle here; always returns true
        return true;
    }
    

    /**
     * Element callbacks come in pairs: handle is called for an element, and the matching endX
     * method is called with the same index and ElementInfo when that element closes. Both are
     * empty here. These overloads are chosen at compile time by the declared type of elem. A
     * subclass method whose parameter type differs even slightly adds a new overload and does not
     * override this one, so the empty version still runs.
     */
    public void handle(int index,
			ElementInfo elementInfo,
			FlagAttributeHandler elem) throws IOException {
		// do nothing - child handles
	}

    
    /**
     * Each end method is named after its element type instead of overloading one name, because its
     * arguments (index, ElementInfo) do not identify the type. An override must keep the exact
     * name, or this empty version stays in effect.
     */
    public void endFlagAttributeHandler(int index, ElementInfo elementInfo) throws IOException {
		// do nothing - child handles
	}
    

    public void handle(int index, 
	    ElementInfo elementInfo, 
	    DoubleValBinding elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endDoubleValBinding(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    LongValueHandler2 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endLongValueHandler2(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    RelationshipRef elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endRelationshipRef(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ExtensionElement elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endExtensionElement(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartLayoutHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartLayoutHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    FormattedIndexHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endFormattedIndexHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartContainerBinding2 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartContainerBinding2(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartTitleTransform elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartTitleTransform(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChildStateHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChildStateHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    IdxTransform elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endIdxTransform(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartContainerBinding elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartContainerBinding(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartLegendChildParser elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartLegendChildParser(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartChildGroup elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartChildGroup(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    StringValueHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endStringValueHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    SingleChildHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endSingleChildHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    MultiChildHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endMultiChildHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartChildParser elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartChildParser(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    AxisListTransform elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endAxisListTransform(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartStringHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartStringHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    EnumValueElement2 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endEnumValueElement2(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartValueHandler2 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartValueHandler2(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartSeriesTransform elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartSeriesTransform(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartContentHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartContentHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartChildrenHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartChildrenHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ByteValAttribute elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endByteValAttribute(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ValueAttributeWithChildHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endValueAttributeWithChildHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    IntValAttribute elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endIntValAttribute(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ValueAttributeHandler2 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endValueAttributeHandler2(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ShortAttribute elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endShortAttribute(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartGroupHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartGroupHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ShapeChildrenHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endShapeChildrenHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartShapeHandler3 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartShapeHandler3(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    CtLimLowPrType elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartValueBinding(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartValueHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartValueHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    LongValueHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endLongValueHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    EnumValueBinding elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endEnumValueBinding(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ValAttributeHandler4 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endValAttributeHandler4(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartShortValueHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartShortValueHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    EnumAttributeWriter elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endEnumAttributeWriter(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    SeriesListHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endSeriesListHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartIntValueHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartIntValueHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    NumberFormatElement elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endPresentationEventHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ValAttributeHandler2 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endValAttributeHandler2(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ValueAttributeHandler3 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endScriptList(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartElementBinder elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartElementBinder(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartEnumValueHandler3 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartEnumValueHandler3(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ShortValueBinding elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endShortValueBinding(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ShapePropertiesSequence elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endShapePropertiesSequence(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartChildSequenceHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartChildSequenceHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ValAttributeHandler3 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endValueResolver(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ShortAttributeWriter elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endByteStreamRecord(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ShortValBinding elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endShortValBinding(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartBodyHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartBodyHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartChildSequence elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartChildSequence(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ValAttributeElementHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endValAttributeElementHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartEnumValueHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartEnumValueHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ValueAttributeHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endValueAttributeHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartContainer elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartContainer(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ShapePropertiesWriter elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endShapePropertiesWriter(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartElementHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartElementHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartGroupHandler2 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartGroupHandler2(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartComplexHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartComplexHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartElementSequenceHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartElementSequenceHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    PptRecordO elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartSequenceBinding(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartElementHandler5 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartElementHandler5(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    PlotAreaHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endPlotAreaHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    DrawingChartElement2 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endDrawingChartElement2(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartItemTransform elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartItemTransform(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    EnumIntAttributeWriter elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endEnumIntAttributeWriter(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartShapeHandler2 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartShapeHandler2(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartElementHandler4 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartElementHandler4(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    AxisGroupHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endAxisGroupHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    SequenceElementHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endSequenceElementHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartEnumWriter elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartEnumWriter(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    PlotAreaTransform elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endPlotAreaTransform(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartValueHandler3 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartValueHandler3(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartElementHandler6 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartElementHandler6(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    EnumIntAttribute elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endEnumIntAttribute(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    EnumValueAttribute elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endEnumValueAttribute(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartEnumValueHandler2 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartEnumValueHandler2(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ComplexElementHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endComplexElementHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartComplexBinding elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartComplexBinding(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    DrawingChartSeriesHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endDrawingChartSeriesHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    DrawingChartSequenceHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endDrawingChartSequenceHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartElementGroup elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartElementGroup(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartTailHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartTailHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartElementReader elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartElementReader(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    OptionalChartValue elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endOptionalChartValue(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartSequenceHandler2 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartSequenceHandler2(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartElementHandler7 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartElementHandler7(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    PlainElement elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endPlainElement(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ExtensionHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endExtensionHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartSequenceHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartSequenceHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartElementHandler2 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartElementHandler2(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    AltValAttributeElementHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endAltValAttributeElementHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    EnumAttributeHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endEnumAttributeHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    EnumValueElement elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endEnumValueElement(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ValTransform elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endValTransform(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ValAttributeHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endValAttributeHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartIntWriter elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartIntWriter(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    EnumIntAttributeAlt elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endEnumIntAttributeAlt(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    DoubleValueElement elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endDoubleValueElement(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartOptionalEnumWriter elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartOptionalEnumWriter(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ValAttributeTransform elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endValAttributeTransform(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    DoubleChartValue elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endDoubleChartValue(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    AxisHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endAxisHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ShapePropertiesHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endShapePropertiesHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    DrawingChartListHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endDrawingChartListHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    EnumValueHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endEnumValueHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    DoubleValue elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endDoubleValue(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartTitleChildParser elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartTitleChildParser(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartIntValueHandler2 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartIntValueHandler2(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    DrawingChartState elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endDrawingChartState(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    DrawingChartElementHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endDrawingChartElementHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartShapeHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartShapeHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartElementTransform elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartElementTransform(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    DrawingChartHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endDrawingChartHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartElementHandler3 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartElementHandler3(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ExtensionListHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endExtensionListHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartFlaggedEnumWriter elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartFlaggedEnumWriter(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ComplexContentHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endComplexContentHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartChildElementsHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartChildElementsHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    AttributeValueHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endAttributeValueHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    DrawingChartElement elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endDrawingChartElement(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ShortValAttribute elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endShortValAttribute(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    StringChildrenHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endStringChildrenHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartChildHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartChildHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    HeaderFooterElement2 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endHeaderFooterElement2(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    PageMargins elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endPageMargins(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartReference elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartReference(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    PageSetup elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endPageSetup(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartLegendHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartLegendHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartSpaceHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartSpaceHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    DrawingChartSimpleContent elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endDrawingChartSimpleContent(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    IntEnumContentHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endIntEnumContentHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ByteContentHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endByteContentHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    IntSimpleContent elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endIntSimpleContent(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    IntContentHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endIntContentHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    TextContentHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endTextContentHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartSimpleContentBinder elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartSimpleContentBinder(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    SimpleContentElement elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endSimpleContentElement(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ByteContent elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endByteContent(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartSimpleContentHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartSimpleContentHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    EnumTextContent elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endEnumTextContent(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    IntValueHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endIntValueHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ShortContentHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endShortContentHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    SimpleEnumContent elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endEnumContentHandlerB(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    IntSimpleContentBindingAlt elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endIntSimpleContentBindingAlt(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    EnumValueHandler3 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endEnumValueHandler3(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    EnumValueHandler2 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endEnumValueHandler2(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    EnumContentHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endEnumContentHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartSimpleBinding elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartSimpleBinding(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartSimpleContentHandler2 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartSimpleContentHandler2(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ShortChartValue elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endShortChartValue(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ShortContentHandler2 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endShortContentHandler2(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    EnumContentHandler6 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endEnumContentHandler6(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartEnumTextHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endEnumContentHandlerA(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    DrawingChartEnumHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endDrawingChartEnumHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    EnumContentElement elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endEnumContentElement(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    EnumTextElementHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endEnumTextElementHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    EnumContentHandler3 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endEnumContentHandler3(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartEnumContent elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartEnumContent(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    DrawingChartEnumHandler2 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endDrawingChartEnumHandler2(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    EnumSimpleContentElement elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endEnumSimpleContentElement(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    EnumSimpleContent elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endEnumSimpleContent(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    EnumContentHandler4 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endEnumContentHandler4(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    EnumContentHandler5 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endEnumContentHandler5(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    SimpleEnumContentHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endSimpleEnumContentHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    EnumContentHandler2 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endEnumContentHandler2(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    EnumTextHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endEnumTextHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    SimpleContentHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endSimpleContentHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    EnumContentHandler7 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endSimpleEnumContentWriter(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    DoubleValueHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endDoubleValueHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    IntEnumSimpleHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endIntEnumSimpleHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartEnumContentHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endEnumContentHandlerC(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    DoubleValueHandler2 elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endDoubleValueHandler2(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    EnumChartValue elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endEnumChartValue(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartDoubleValue elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartDoubleValue(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    IntSimpleContentBinding elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endIntSimpleContentBinding(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    SimpleEnumContentAlt elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endSimpleEnumContentAlt(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    EnumTextElementHandlerB elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endEnumTextElementHandlerB(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ShortContentBinding elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endShortContentBinding(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
    
    
    public void handle(int index, 
	    ElementInfo elementInfo, 
	    ChartSimpleHandler elem) throws IOException {
	    // do nothing - child handles
    }
	
 
    public void endChartSimpleHandler(int index, ElementInfo elementInfo) throws IOException {
	    // do nothing - child handles
    }
}
