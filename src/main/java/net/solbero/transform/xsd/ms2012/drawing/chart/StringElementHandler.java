/*
 * Holds the state for an element whose content is one qualified child of kind 2006, typed as an
 * XSD string. moveNextChild reads that child, passing wrong elements to invalidElement in a loop
 * driven by the level's elementState. sendEvent and sendEndEvent report the start and end to a
 * ChartEventHandler2 listener for the namespace or to the cursor's handler. The cursor saved by
 * sendEvent is later used by unbind, which finishes a pending write, and by resolveRef.
 */
package net.solbero.transform.xsd.ms2012.drawing.chart;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class StringElementHandler implements Cloneable, CursorState {

	final MS2012DrawingChartTransform transform;

	public StringElementHandler(MS2012DrawingChartTransform transform) {
		this.transform = transform;
	}

	/** Do nothing constructor */

	public StringElementHandler() {
		// moveNextChild passes transform to readElementWithMC; only the other constructor supplies
		// one.
		this.transform = null;
	}

	/**
	 * Set when the element still has to be written; cleared by {@link #unbind} and by {@link #readData}
	 */
	public boolean pending;

	/**
	 * The state reported by {@link #isModified}
	 */
	public boolean modified;

	/**
	 * Clears the pending write
	 */
	public final void readData (XmlCursor xsr) throws IOException
	{
		pending = false;
	}

	public boolean isModified ()
	{
		return modified;
	}

	/**
	 * Unbind this complex element.
	 */
	public final void unbind () throws IOException
	{
		// Returns at once unless a write is pending; clearing the flag first keeps repeated calls
		// from finishing twice.
		if (!pending) return;
		pending = false;

		XmlCursor xsw = this.context;
		ElementInfo info = xsw.levels [xsw.elementLevel].element;
		info = xsw.levels [xsw.elementLevel].element;

		xsw.protectBuffer (info.buf);

		finishWrite (xsw, info, info);
	}

	/**
	 * Perform the actual write
	 */

	public final void write (TransformLookup transform, NamespaceResolver writeContext, XmlNamespace namespace, String localName, ElementInfo parentInfo)
	throws IOException
	{
		ElementInfo info = parentInfo;

		info.reset();
		info.elementOffset = 0;
		info.buf.append (localName);
		// elementLength equals the buffer length after the append, which matches the name's length
		// only when the buffer starts empty. Example: name "abc" plus prefix "x" gives
		// elementLength 3, prefixOffset 3 and prefixLength 1.
		info.elementLength = info.buf.length();
		info.elementNamespace = namespace;

		if (info.elementNamespace == info.defaultNamespace) {
			info.prefixLength = 0;
		}
		else {
			String prefix = info.mapNamespace (info.elementNamespace, writeContext);
			info.prefixOffset = info.buf.length();
			info.buf.append (prefix);
			info.prefixLength = info.buf.length() - info.prefixOffset;
		}
		finishWrite (transform, writeContext, info);
	}

	/**
	 * Finish a write of this element: marks it modified and drops its attributes
	 *
	 * @param transform		The transform to use for write
	 * @param writeContext	The write context to be used for namespaces
	 * @param info			The element to write
	 */

	public final void finishWrite (
		 TransformLookup transform
		,NamespaceResolver writeContext
		,ElementInfo info
	) throws IOException
	{
		// This marks the ElementInfo, not the handler's own modified field, which stays as it was.
		info.modified		= true;
		Object object = null;
		info.attributeCount = 0;
	}

	public final Object clone ()
	{
		try {
			StringElementHandler clone = (StringElementHandler)super.clone();
			// The copy keeps transform and both flags but no cursor; it needs its own sendEvent
			// before unbind or resolveRef.
			clone.context = null;
			return clone;
		}
		catch (CloneNotSupportedException e) {
			throw new Error ("Can't happen???");
		}
	}

	public void setVariables (XmlCursor cursor) throws IOException {
	}

	public void sendEvent (XmlCursor context) throws IOException
	{
		this.context = context;

		ParseState parseState = context.levels [context.elementLevel];

		ElementEventListener eventHandler = context.getEventHandler (XmlNamespace.ms_2012_drawing_chart);

		// The listener gets this handler along with the level's id and element, and is cast to
		// ChartEventHandler2 without a check.
		if (eventHandler != null) {

			((ChartEventHandler2)eventHandler).startElement(parseState.elementId, parseState.element, this);

			/*
			 * IMPORTANT: Tell it that it replaced the original event handler
			 */
			parseState.namespaceHandler = eventHandler;
		}
		else {
			context.eventHandler.startElement (parseState.element);
		}
	}

	public final void sendEndEvent (XmlCursor context) throws IOException
	{
		ParseState parseState = context.levels [context.elementLevel];

		ElementEventListener eventHandler = context.getEventHandler (XmlNamespace.ms_2012_drawing_chart);

		// On the listener path the end goes to endStringElement; otherwise to the generic
		// endElement.
		if (eventHandler != null) {
			((ChartEventHandler2)eventHandler).endStringElement (parseState.elementId, parseState.element);
		}
		else {
			context.eventHandler.endElement (parseState.element);
		}
	}

	public boolean resolveRef (XmlCursor cursor, int refCount, StreamState streamState) throws IOException
	{
		XmlCursor current = this.context;
		boolean resolve = false;

		context = current;
		// resolve stays false, so after reactivating the saved cursor this reports no resolution.
		context.makeActive();

		return resolve;
	}

	public final int moveNextChild (XmlCursor context) throws IOException
	{
		int eventType = -1;
		ParseState parseState = context.levels [context.elementLevel];
		// The level above is the parent; if its element is empty there is no child to read and 0
		// is returned.
		if (context.levels [context.elementLevel  - 1].element.elementEmpty) {
			return 0;
		}

		// The only valid child is a single qualified string element of kind 2006

		ElementInfo element = context.readElementWithMC (transform, false, 4041, 4042, 4043);
		if (element == null) {
			return 0;
		}

		parseState.inPreorder = false;

		// Example: in state 3 an unqualified element of kind 2006 goes to invalidElement and the
		// loop checks whatever comes back; a qualified 2006 sets state 0 and gets the XSD string
		// type.
		while (eventType < 0) {
			switch (parseState.elementState) {

			case 0:
				if (element == ElementInfo.NOELEMENT) {
					return 0;
				}
				element = context.invalidElement (element, 4041, 4042, 4043);
				break;

			case 1:
				parseState.recoveryState = 2;
				parseState.recoveryIndex = 0;
			// And fall through

			case 2:
			case 3:

				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning ("The element '" + context.getFullPath() + "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					// State 0 makes the next pass return 0 through case 0, since the element is
					// still NOELEMENT.
					parseState.elementState = 0;
					break;
				}

				if (element.elementKind != 2006) {
					element = context.invalidElement (element, 4041, 4042, 4043);
					break;
				}
				if (!element.qualified) {
					element = context.invalidElement (element, 4041, 4042, 4043);
					break;
				}

				parseState.elementState = 0;

				// The type comes from the cursor's xsdTransform, so no lookup or cache field on
				// transform is involved.
				eventType = context.setupElement (2006, context.xsdTransform.ST_XSD_string);
				break;
			default:
				context.levels [context.elementLevel].elementState = 0;
				break;
			}
		}
		return eventType;
	}

	public XmlCursor context;

	private boolean active = false;
}
