/*
 * Default listener for the timeslicer namespace, and all of its callbacks do nothing.
 * TimelineState calls startChild and endChild on whatever instance the cursor holds for this
 * namespace, so subclasses override those methods to react to timeslicer elements.
 */
package net.solbero.transform.xsd.ms2012.drawing.timeslicer;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;
import net.solbero.core.xml.ElementInfo;

public class TimeslicerEventHandler implements TimeslicerNamespaceHandler {

    protected ParentedTransform parentTransform;
    protected XmlEventHandler eventHandler = null;
	protected XmlWriter xmlEventHandler = null;

    public TimeslicerEventHandler() {
        this.parentTransform = null;
    }

    @Override
    public XmlNamespace getNamespace() {
        return XmlNamespace.ms_2012_drawing_timeslicer;
    }

	@Override
    public void setXMLEventHandler( XmlEventHandler eventHandler ) {
        this.eventHandler = eventHandler;
		// The handler is kept as given, and also as an XmlWriter when it is one. Otherwise,
		// including when the handler is null, xmlEventHandler is null.
		if (eventHandler == null || !(eventHandler instanceof XmlWriter))
			this.xmlEventHandler = null;
		else
			this.xmlEventHandler = (XmlWriter)eventHandler;
    }

	@Override
	public void eventText(StringBuffer buf,int start,int length) throws IOException {
	}

    @Override
    public boolean eventUnknownElement(ElementInfo element, ElementInfo tempElement) throws IOException {
        return true;
    }

    public void endChild( int id, ElementInfo element ) throws IOException {
    }

    public void startChild( int id, ElementInfo element, TimelineState state ) throws IOException {
    }
}
