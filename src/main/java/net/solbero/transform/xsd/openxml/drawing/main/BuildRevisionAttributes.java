package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Cursor state for an element carrying optional bld and rev attributes and no child elements.
 */
public final class BuildRevisionAttributes implements Cloneable, CursorState
{
	public BuildRevisionAttributes(DrawingMainTransform transform)
	{
		this.transform = transform;
	}
	
	public BuildRevisionAttributes()
	{
		this.transform = null;
	}

	/**
	 * Resets the bound state.
	 */
	public final void readData(XmlCursor xc) throws IOException
	{
	
		bound = false;
	}

	/** Flag mark whether any changes have been made */
	public boolean modified;

	public boolean isModified()
	{
		return modified;
	}

	/**
	 * Writes out the element's content.
	 */
	public final void unbind() throws IOException
	{
		if (!bound)
			return;
		bound = false;
		XmlCursor xc = context;
		ElementInfo e = xc.levels[xc.elementLevel].element;
		ElementInfo tmp = xc.levels[xc.elementLevel].element;
		tmp = e;
		xc.protectBuffer(tmp.buf);
	
		writeBuildRevisionAttributes(xc, e, tmp);
	}

	/**
	 * Writes out the element's content.
	 */
	public final void write(TransformLookup xstate, NamespaceResolver res, XmlNamespace nsi, String dname, ElementInfo eip) throws IOException
	{
		// reset the element
		eip.reset();
		// set up the element's name
		eip.elementOffset = 0;
		eip.buf.append(dname);
		eip.elementLength = eip.buf.length();
		// resolve namespace
		eip.elementNamespace = nsi;
		if (eip.elementNamespace == eip.defaultNamespace)
			eip.prefixLength = 0;
		else
		{
			String pname = eip.mapNamespace(eip.elementNamespace, res);
			eip.prefixOffset = eip.buf.length();
			eip.buf.append(pname);
			eip.prefixLength = eip.buf.length() - eip.prefixOffset;
		}

		// complete writing the element
		writeBuildRevisionAttributes(xstate, res, eip);
	}

	/**
	 * Attributes are rebuilt from the fields each time: the count restarts at 0, and existing
	 * slots are reused, created only when null. With both flags set, the array needs at least two
	 * slots.
	 */
	public final void writeBuildRevisionAttributes(TransformLookup xstate, NamespaceResolver res, ElementInfo e) throws IOException
	{
		e.modified = true;
		ElementInfo.AttributeInfo ai;
		StringBuffer sb;
	
		e.attributeCount = 0;

		if (hasBuildId)
		{
			if (e.attributes[e.attributeCount] == null) 
				e.attributes[e.attributeCount] = e.newAttribute();
			ai = e.attributes[e.attributeCount];
			e.attributeCount++;
			ai.kind = 0;
			sb = e.buf;
			// The value is appended before the name, both into e.buf. If buf has length 10 and
			// buildId is "x1": valueOffset 10, valueLength 2, nameOffset 12, nameLength 3.
			ai.valueOffset = sb.length();
			// normal simple
			if (buildId != null)
	  			sb.append(buildId);
			ai.valueLength = sb.length() - ai.valueOffset;
			ai.nameOffset = sb.length();
			sb.append("bld");
			ai.nameLength = sb.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}

		if (hasRevision)
		{
			if (e.attributes[e.attributeCount] == null) 
				e.attributes[e.attributeCount] = e.newAttribute();
			ai = e.attributes[e.attributeCount];
			e.attributeCount++;
			ai.kind = 0;
			sb = e.buf;
			ai.valueOffset = sb.length();
			// normal simple
			if (revision)
	  			sb.append("true");
			else
	  			sb.append("false");
			ai.valueLength = sb.length() - ai.valueOffset;
			ai.nameOffset = sb.length();
			sb.append("rev");
			ai.nameLength = sb.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
	}

	/**
	 * Creates a clone of the cursor.
	 */
	public final Object clone()
	{
		try
		{
			BuildRevisionAttributes state = (BuildRevisionAttributes) super.clone();
			// don't leave accidental pointers into a prior cursor session
			state.context = null;
			return state;
		}
		catch (CloneNotSupportedException e)
		{
			throw new Error("Can't happen???");
		}
	}

	/**
	 * Nothing to set up for this element.
	 */
	public void setVariables(XmlCursor xc) throws IOException
	{
	}

	/** Send the element event to the XmlCursor */
	public final void sendEvent(XmlCursor xc) throws IOException
	{
		context = xc;
		ParseState ps = xc.levels[xc.elementLevel];
		ElementEventListener eventHandler = xc.getEventHandler(XmlNamespace.openxml_drawing_main);
		if (eventHandler != null)
		{
			((DrawingMainHandler) eventHandler).handle(ps.elementId, 
				ps.element, this);
			ps.namespaceHandler = eventHandler;
		} else
			xc.eventHandler.startElement(ps.element);
	}

	/** Send the end element event to the XmlCursor */
	public final void sendEndEvent(XmlCursor xc) throws IOException
	{
		ParseState ps = xc.levels[xc.elementLevel];
		ElementEventListener eventHandler = xc.getEventHandler(XmlNamespace.openxml_drawing_main);
		if (eventHandler != null)
			((DrawingMainHandler) eventHandler).enterBuildRevisionAttributes(ps.elementId, 
			ps.element);
		else
			xc.eventHandler.endElement(ps.element);
	}

	/**
	 * Reactivates the current context; no reference is resolved here.
	 */
	public boolean resolveRef(XmlCursor xnc, int linkId, StreamState sstate) throws IOException
	{
		XmlCursor xc = context;
		context = xc;
		// context is set only by sendEvent, so that call must come first.
		context.makeActive();
		return false;
	}

	/**
	 * Moves the cursor to the next child in a container or event cursor.
	 */
	public final int moveNextChild(XmlCursor xc) throws IOException
	{
		// This element has no child elements. At levels above 2 its end tag is read here, and the
		// result is always 0.
		ElementInfo ec = xc.levels[xc.elementLevel - 1].element;
		if (ec.elementEmpty)
			return 0;
		else if (xc.elementLevel > 2)
			xc.readElementEnd(false);
		return 0;
	}

	final DrawingMainTransform transform;
	/** Flag that is never set or read in this class */
	private boolean disabled = false;
	/** True if this cursor is bound to the XML */
	public boolean bound;
	/** Current context of the cursor */
	public XmlCursor context;
	/**
	 * The has flags decide whether each attribute is written. buildId and revision only supply the
	 * values.
	 */
	public String buildId;
	public boolean hasBuildId;
	public boolean revision;
	public boolean hasRevision;
}
