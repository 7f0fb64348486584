/*
 * Drives one chart element of a streaming XML transform, emitting its events and checking its
 * children against a fixed order. sendEvent and sendEndEvent pass the element's start and end to
 * the chart-namespace event handler registered on the cursor, or to the cursor's default handler
 * when none is registered. moveNextChild walks the children with a state machine whose position is
 * kept in the current level's ParseState.elementState, so it resumes where it stopped on each
 * call. write rebuilds an element record's name and prefix in its buffer. The context field set by
 * sendEvent is what unbind and resolveRef later use, so sendEvent must run before them.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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

public final class ChartElementHandler3 implements Cloneable, CursorState
{
	final DrawingChartTransform transform;
	/**
	 * unbind does nothing unless pending is true, and it clears the flag before writing so a
	 * second call returns at once.
	 */
	public boolean pending, modified;
	private boolean active = false;
	/**
	 * Cursor stored by sendEvent; clone sets it to null in the copy.
	 */
	public XmlCursor context;

	public ChartElementHandler3(DrawingChartTransform transform)
	{
		this.transform = transform;
	}

	public ChartElementHandler3()
	{
		this.transform = null;
	}

	/**
	 * Only clears pending; no content is read for this element.
	 */
	public final void readData(XmlCursor context) throws IOException
	{
		pending = false;
	}

	public boolean isModified()
	{
		return modified;
	}

	public final void unbind() throws IOException
	{
		if (!pending)
			return;
		pending = false;
		XmlCursor context = this.context;
		// Both variables hold the same record of the current level, which is handed to
		// prepareElement both as the resolver and as the record to rewrite.
		ElementInfo xmlRecord = context.levels[context.elementLevel].element;
		ElementInfo newRecord = context.levels[context.elementLevel].element;
		context.protectBuffer(xmlRecord.buf);
		prepareElement(context, newRecord, xmlRecord);
	}

	/**
	 * Resets the record and writes the local name at offset 0, so elementLength equals the buffer
	 * length. A prefix, if needed, is appended right after the name: a 3-character name with a
	 * 1-character prefix gives elementOffset 0, elementLength 3, prefixOffset 3, prefixLength 1.
	 */
	public final void write(TransformLookup old, NamespaceResolver doc, XmlNamespace _namespace, String _element, ElementInfo xmlRecord)
		throws IOException
	{
		xmlRecord.reset();
		xmlRecord.elementOffset = 0;
		xmlRecord.buf.append(_element);
		xmlRecord.elementLength = xmlRecord.buf.length();
		xmlRecord.elementNamespace = _namespace;
		// The namespaces are compared by identity; when the element is in the default namespace no
		// prefix is stored and prefixLength is 0.
		if (xmlRecord.elementNamespace == xmlRecord.defaultNamespace)
			xmlRecord.prefixLength = 0;
		else
		{
			String s = xmlRecord.mapNamespace(xmlRecord.elementNamespace, doc);
			xmlRecord.prefixOffset = xmlRecord.buf.length();
			xmlRecord.buf.append(s);
			xmlRecord.prefixLength = xmlRecord.buf.length() - xmlRecord.prefixOffset;
		}
		prepareElement(old, doc, xmlRecord);
	}

	/**
	 * Marks the record modified and sets its attribute count to 0, so the rewritten element
	 * carries no attributes.
	 */
	public final void prepareElement(TransformLookup old, NamespaceResolver doc, ElementInfo xmlRecord) throws IOException
	{
		xmlRecord.modified = true;
		Object xmlElemExt = null;
		xmlRecord.attributeCount = 0;
	}

	/**
	 * Shallow copy that shares transform with the original; context is cleared so the copy is not
	 * tied to the original's cursor. CloneNotSupportedException cannot occur because the class
	 * implements Cloneable.
	 */
	public final Object clone()
	{
		try
		{
			ChartElementHandler3 ch = (ChartElementHandler3) super.clone();
			ch.context = null;
			return ch;
		}
		catch (CloneNotSupportedException e)
		{
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor context) throws IOException
	{
	}

	public final void sendEvent(XmlCursor context) throws IOException
	{
		this.context = context;
		ParseState currentState = context.levels[context.elementLevel];
		ElementInfo element = currentState.element;
		ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if (eventHandler != null)
		{
			((ChartEventHandler) eventHandler).handle(currentState.elementId, element, this);
			// Recording the handler on the level lets later processing of this level reach the
			// same namespace handler.
			currentState.namespaceHandler = eventHandler;
		}
		else
			context.eventHandler.startElement(element);
	}

	public final void sendEndEvent(XmlCursor context) throws IOException
	{
		ParseState currentState = context.levels[context.elementLevel];
		ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if (eventHandler != null)
			((ChartEventHandler) eventHandler).endChartElementHandler3(currentState.elementId, currentState.element);
		else
			context.eventHandler.endElement(currentState.element);
	}

	/**
	 * Makes the cursor stored by sendEvent active and returns false.
	 */
	public boolean resolveRef(XmlCursor cursor, int numRefItems, StreamState state)
		throws IOException
	{
		XmlCursor context = this.context;
		boolean throwError = false;
		this.context = context;
		this.context.makeActive();
		return throwError;
	}

	/**
	 * Returns 0 when the parent is empty or no element is left; otherwise loops until a state
	 * calls setupElement and returns its result.
	 */
	public final int moveNextChild(XmlCursor context) throws IOException
	{
		int i = -1;
		ParseState currentState = context.levels[context.elementLevel];
		ParseState parentState = context.levels[context.elementLevel - 1];
		if (parentState.element.elementEmpty)
			return 0;
		// The three codes passed here are passed again to every invalidElement call below.
		ElementInfo xmlRecord = context.readElementWithMC(transform, false, 8327, 8328, 8329);
		if (xmlRecord == null)
			return 0;
		currentState.inPreorder = false;
		// Each state expects one element kind; an optional element that is absent moves on to the next state
		while (i < 0)
		{
			switch (currentState.elementState)
			{
				// State 0 means every expected child has been handled: any further element goes to
				// invalidElement, whose result replaces xmlRecord before the loop repeats, and
				// only the end of the parent yields 0.
				case 0 :
					if (xmlRecord != ElementInfo.NOELEMENT)
					{
						xmlRecord = context.invalidElement(xmlRecord, 8327, 8328, 8329);
						break;
					}
					else
					{
						i = 0;
						break;
					}
				// State 1 arms recovery (state 2, index 0) and falls through to the check for the
				// required first child.
				case 1 :
					currentState.recoveryState = 2;
					currentState.recoveryIndex = 0;
				case 2 :
				case 3 :
					// The parent ended before its required child: a warning is logged, the scrub
					// context is flagged, and state 0 on the next pass returns 0 because xmlRecord
					// is NOELEMENT.
					if (xmlRecord == ElementInfo.NOELEMENT)
					{
						if (context.hasLogger() == true)
							context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						if (context.hasScrubContext() == true)
							context.getScrubContext().hasInvalidXML = true;
						currentState.elementState = 0;
						break;
					}
					else if (xmlRecord.elementKind != 2006)
					{
						xmlRecord = context.invalidElement(xmlRecord, 8327, 8328, 8329);
						break;
					}
					else if (xmlRecord.qualified == false)
					{
						xmlRecord = context.invalidElement(xmlRecord, 8327, 8328, 8329);
						break;
					}
					// The state advances before setupElement so the next call starts at the
					// optional children.
					currentState.elementState = 4;
					i = context.setupElement(2006, transform.unsignedIntType);
					break;
				// States 4 to 8 each test one optional child. A record of another kind resets
				// elementIndex to saveCount2 and passes to the next state without consuming it, so
				// one record can fall through several states: a record set up with markerType
				// skips states 4 and 5, is set up in state 6, and leaves state 7.
				case 4 :
					if (xmlRecord.elementKind != 2039)
					{
						currentState.elementIndex = currentState.saveCount2;
						currentState.elementState = 5;
						break;
					}
					else if (xmlRecord == ElementInfo.NOELEMENT)
					{
						if (context.hasLogger() == true)
							context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						if (context.hasScrubContext() == true)
							context.getScrubContext().hasInvalidXML = true;
						currentState.elementState = 0;
						break;
					}
					else if (xmlRecord.elementKind != 2039)
					{
						xmlRecord = context.invalidElement(xmlRecord, 8327, 8328, 8329);
						break;
					}
					else if (xmlRecord.qualified == false)
					{
						xmlRecord = context.invalidElement(xmlRecord, 8327, 8328, 8329);
						break;
					}
					currentState.elementState = 5;
					// The foreign type is looked up once and cached on the shared transform, so
					// later elements reuse it.
					if (transform.pendingTypeH == null)
						transform.pendingTypeH = context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeProperties");
					i = context.setupElement(2039, transform.pendingTypeH);
					break;
				case 5 :
					if (xmlRecord.elementKind != 2040)
					{
						currentState.elementIndex = currentState.saveCount2;
						currentState.elementState = 6;
						break;
					}
					else if (xmlRecord == ElementInfo.NOELEMENT)
					{
						if (context.hasLogger() == true)
							context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						if (context.hasScrubContext() == true)
							context.getScrubContext().hasInvalidXML = true;
						currentState.elementState = 0;
						break;
					}
					else if (xmlRecord.elementKind != 2040)
					{
						xmlRecord = context.invalidElement(xmlRecord, 8327, 8328, 8329);
						break;
					}
					else if (xmlRecord.qualified == false)
					{
						xmlRecord = context.invalidElement(xmlRecord, 8327, 8328, 8329);
						break;
					}
					currentState.elementState = 6;
					if (transform.pendingTypeG == null)
						transform.pendingTypeG = context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_TextBody");
					i = context.setupElement(2040, transform.pendingTypeG);
					break;
				case 6 :
					if (xmlRecord.elementKind != 2095)
					{
						currentState.elementIndex = currentState.saveCount2;
						currentState.elementState = 7;
						break;
					}
					else if (xmlRecord == ElementInfo.NOELEMENT)
					{
						if (context.hasLogger() == true)
							context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						if (context.hasScrubContext() == true)
							context.getScrubContext().hasInvalidXML = true;
						currentState.elementState = 0;
						break;
					}
					else if (xmlRecord.elementKind != 2095)
					{
						xmlRecord = context.invalidElement(xmlRecord, 8327, 8328, 8329);
						break;
					}
					else if (xmlRecord.qualified == false)
					{
						xmlRecord = context.invalidElement(xmlRecord, 8327, 8328, 8329);
						break;
					}
					currentState.elementState = 7;
					i = context.setupElement(2095, transform.markerType);
					break;
				case 7 :
					if (xmlRecord.elementKind != 2081)
					{
						currentState.elementIndex = currentState.saveCount2;
						currentState.elementState = 8;
						break;
					}
					else if (xmlRecord == ElementInfo.NOELEMENT)
					{
						if (context.hasLogger() == true)
							context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						if (context.hasScrubContext() == true)
							context.getScrubContext().hasInvalidXML = true;
						currentState.elementState = 0;
						break;
					}
					else if (xmlRecord.elementKind != 2081)
					{
						xmlRecord = context.invalidElement(xmlRecord, 8327, 8328, 8329);
						break;
					}
					else if (xmlRecord.qualified == false)
					{
						xmlRecord = context.invalidElement(xmlRecord, 8327, 8328, 8329);
						break;
					}
					currentState.elementState = 8;
					i = context.setupElement(2081, transform.dLblType);
					break;
				// Last optional child: state returns to 0 whether or not it is present, so any
				// later sibling is rejected by state 0.
				case 8 :
					if (xmlRecord.elementKind != 2010)
					{
						currentState.elementIndex = currentState.saveCount2;
						currentState.elementState = 0;
						break;
					}
					else if (xmlRecord == ElementInfo.NOELEMENT)
					{
						if (context.hasLogger() == true)
							context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						if (context.hasScrubContext() == true)
							context.getScrubContext().hasInvalidXML = true;
						currentState.elementState = 0;
						break;
					}
					else if (xmlRecord.elementKind != 2010)
					{
						xmlRecord = context.invalidElement(xmlRecord, 8327, 8328, 8329);
						break;
					}
					else if (xmlRecord.qualified == false)
					{
						xmlRecord = context.invalidElement(xmlRecord, 8327, 8328, 8329);
						break;
					}
					currentState.elementState = 0;
					i = context.setupElement(2010, transform.extensionListType);
					break;
				// An unknown state resets to 0 and the loop tries again from there.
				default :
					context.levels[context.elementLevel].elementState = 0;
			}
		}
		return i;
	}
}
