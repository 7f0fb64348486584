/*
 * Provides the ms_2012_drawing_chart listener that the element handlers look up through their
 * cursor by namespace and cast to this class. Each handler calls the startElement overload
 * matching its own type, passing the element id and element from its parse state, and calls a
 * paired end method when the element closes. Every callback here is empty and eventUnknownElement
 * returns true, so a subclass decides which events do work. setXMLEventHandler keeps the
 * downstream handler and, when it is an XmlWriter, a typed reference to it.
 */
package net.solbero.transform.xsd.ms2012.drawing.chart;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlWriter;

// Default no-op callbacks for the chart element handlers; subclasses override what they need
public class ChartEventHandler2 implements ChartEventHandler
{
    /**
     * Protected and left null by the constructor, so a subclass has to assign it.
     */
    protected ParentedTransform owner;
    protected XmlEventHandler eventHandler;
    /**
     * Typed view of eventHandler, non-null only when that handler is an XmlWriter.
     */
    protected XmlWriter xmlEventHandler;
    
    public ChartEventHandler2() {
        super();
        this.eventHandler = null;
        this.xmlEventHandler = null;
        this.owner = null;
    }
    
    @Override
    public XmlNamespace getNamespace() {
        return XmlNamespace.ms_2012_drawing_chart;
    }
    
    @Override
    public void setXMLEventHandler(final XmlEventHandler eventHandler) {
        // A null handler, or one that is not an XmlWriter, leaves xmlEventHandler null, so
        // subclasses check it before writing.
        this.eventHandler = eventHandler;
        if (eventHandler == null || !(eventHandler instanceof XmlWriter)) {
            this.xmlEventHandler = null;
        }
        else {
            this.xmlEventHandler = (XmlWriter)eventHandler;
        }
    }
    
    @Override
    public void eventText(final StringBuffer sb, final int n, final int n2) throws IOException {
    }
    
    @Override
    public boolean eventUnknownElement(final ElementInfo elementInfo, final ElementInfo elementInfo2) throws IOException {
        return true;
    }
    
    /**
     * Overloads are chosen at compile time by the static type of the handler argument, and n is
     * the elementId from the handler's parse state.
     */
    public void startElement(final int n, final ElementInfo elementInfo, final StringElementHandler2 stringElementHandler) throws IOException {
    }
    
    public void endStringElement2(final int n, final ElementInfo elementInfo) throws IOException {
    }
    
    /**
     * Called by ChartElementHandlerG.sendEvent, which then stores this listener on the parse
     * state; its pair endChartElementG comes from sendEndEvent.
     */
    public void startElement(final int n, final ElementInfo elementInfo, final ChartElementHandlerG chartElementHandlerG) throws IOException {
    }
    
    public void endChartElementG(final int n, final ElementInfo elementInfo) throws IOException {
    }
    
    public void startElement(final int n, final ElementInfo elementInfo, final StringElementHandler stringElementHandler) throws IOException {
    }
    
    public void endStringElement(final int n, final ElementInfo elementInfo) throws IOException {
    }
    
    public void startElement(final int n, final ElementInfo elementInfo, final SeriesTextHandler seriesTextHandler) throws IOException {
    }
    
    public void endSeriesText(final int n, final ElementInfo elementInfo) throws IOException {
    }
    
    public void startElement(final int n, final ElementInfo elementInfo, final AxDataSourceHandler axDataSourceHandler) throws IOException {
    }
    
    public void endAxDataSource(final int n, final ElementInfo elementInfo) throws IOException {
    }
    
    public void startElement(final int n, final ElementInfo elementInfo, final BarSeriesHandler barSeriesHandler) throws IOException {
    }
    
    public void endBarSeries(final int n, final ElementInfo elementInfo) throws IOException {
    }
    
    public void startElement(final int n, final ElementInfo elementInfo, final LineSeriesHandler lineSeriesHandler) throws IOException {
    }
    
    public void endLineSeries(final int n, final ElementInfo elementInfo) throws IOException {
    }
    
    public void startElement(final int n, final ElementInfo elementInfo, final ScatterSerHandler scatterSerHandler) throws IOException {
    }
    
    public void endScatterSer(final int n, final ElementInfo elementInfo) throws IOException {
    }
    
    public void startElement(final int n, final ElementInfo elementInfo, final FilteredAreaSeriesHandler filteredAreaSeriesHandler) throws IOException {
    }
    
    public void endFilteredAreaSeries(final int n, final ElementInfo elementInfo) throws IOException {
    }
    
    public void startElement(final int n, final ElementInfo elementInfo, final PieSeriesHandler pieSeriesHandler) throws IOException {
    }
    
    public void endPieSeries(final int n, final ElementInfo elementInfo) throws IOException {
    }
    
    /**
     * BubbleSerHandler passes itself here at the start of its element and calls endBubbleSer at
     * the end.
     */
    public void startElement(final int n, final ElementInfo elementInfo, final BubbleSerHandler bubbleSerHandler) throws IOException {
    }
    
    public void endBubbleSer(final int n, final ElementInfo elementInfo) throws IOException {
    }
    
    public void startElement(final int n, final ElementInfo elementInfo, final RadarSerHandler radarSerHandler) throws IOException {
    }
    
    public void endRadarSer(final int n, final ElementInfo elementInfo) throws IOException {
    }
    
    public void startElement(final int n, final ElementInfo elementInfo, final SurfaceSeriesHandler surfaceSeriesHandler) throws IOException {
    }
    
    public void endSurfaceSeries(final int n, final ElementInfo elementInfo) throws IOException {
    }
    
    public void startElement(final int n, final ElementInfo elementInfo, final StrDataHandler strDataHandler) throws IOException {
    }
    
    public void endStrData(final int n, final ElementInfo elementInfo) throws IOException {
    }
    
    public void startElement(final int n, final ElementInfo elementInfo, final DataPointHandler dataPointHandler) throws IOException {
    }
    
    public void endDataPoint(final int n, final ElementInfo elementInfo) throws IOException {
    }
    
    public void startElement(final int n, final ElementInfo elementInfo, final ChartElementHandler chartElementHandler) throws IOException {
    }
    
    public void endChartElement(final int n, final ElementInfo elementInfo) throws IOException {
    }
    
    /**
     * StrDataHandler2 passes itself here from sendEvent; endStrData2 below is its end callback.
     */
    public void startElement(final int n, final ElementInfo elementInfo, final StrDataHandler2 strDataHandler2) throws IOException {
    }
    
    public void endStrData2(final int n, final ElementInfo elementInfo) throws IOException {
    }
    
    public void startElement(final int n, final ElementInfo elementInfo, final ChartStateHandler chartStateHandler) throws IOException {
    }
    
    public void endChartState(final int n, final ElementInfo elementInfo) throws IOException {
    }
}
