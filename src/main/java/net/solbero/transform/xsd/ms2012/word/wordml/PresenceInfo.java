/*
 * Reads the providerId and userId attributes of a wordml element into string fields and writes
 * them back. sendEvent stores the cursor in context. readAttributes then binds the fields from
 * that cursor's current element. unbind reverses the binding by rewriting both attributes into the
 * element's buffer. The element has no children, so moveNextChild only consumes the end tag.
 */
package net.solbero.transform.xsd.ms2012.word.wordml;

import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class PresenceInfo
    implements Cloneable, CursorState {

	final MS2012WordWordmlTransform transform;
	public boolean bound;
	public boolean modified;
	private boolean    initialized = false;
	
	/**
	 * Null until read or set; writeAttributes then writes an empty value.
	 */
	public String     providerId;
	public String     userId;


	public PresenceInfo (MS2012WordWordmlTransform transform)
	{
		this.transform = transform;
	}
	
	public PresenceInfo ( )
	{
		this.transform = null;
	}

	public final void readData ( XmlCursor xc )
	        throws java.io.IOException
	{
		bound = false;
	}

	/**
	 * Runs doInitialize at most once per object; clone copies the flag, so a copy made after
	 * initialization skips it.
	 */
	public final void initialize (TransformLookup ss)
		throws java.io.IOException
	{
		if (!initialized)
			doInitialize(ss);
	}

	private void doInitialize (TransformLookup ss)
		throws java.io.IOException
	{
		initialized = true;
	}
	
	public boolean isModified()
	{
		return modified;
	}
	
	/**
	 * Binds at most once until unbind, filling the fields from the element at the cursor saved by
	 * sendEvent, so sendEvent must come first. modified is reset, and the cursor is passed to
	 * initialize as the type lookup.
	 */
	public final void readAttributes ()
		throws java.io.IOException
	{
		if (bound)
			return;
		bound    = true;
		modified = false;
		XmlCursor xc = context;
		initialize(xc);
		ElementInfo ei                = xc.getElementAttributeIds(transform);
		int loopstart	= 0 ;
		
		// Kinds 2014 and 2015 are copied as substrings of the owning element's buffer and other
		// kinds are skipped. A repeated kind leaves its last value; a field with no matching
		// attribute keeps what it held before.
		for ( int i =loopstart; i < ei.attributeCount; i++)
		{
			ElementInfo.AttributeInfo ai  = ei.attributes[i];
			StringBuffer               buf = ai.element.buf;		
			int                        vo  = ai.valueOffset;
			int                        vl  = ai.valueLength;

			switch (ai.kind)
			{

				case 2014 : // providerId
				{
					providerId = buf.substring(vo, vo+vl);
					
					break;
				}

				case 2015 : // userId
				{
					userId = buf.substring(vo, vo+vl);
					
					break;
				}

			}
		}
		
	}

	/**
	 * Writes the fields back only if readAttributes bound them; bound is cleared first, so a
	 * second call does nothing.
	 */
	public final void unbind ()
	        throws java.io.IOException
	{
		if (!bound)
			return;
		bound = false;
		XmlCursor xc   = context;
		ElementInfo ei  = xc.levels[xc.elementLevel].element;
		ElementInfo resolver = xc.levels[xc.elementLevel].element;
		xc.protectBuffer(ei.buf);
		writeAttributes(xc, resolver, ei);
	}
	
	public final void write(TransformLookup ss, NamespaceResolver nsr, XmlNamespace ns, String localName, ElementInfo ei)
		throws java.io.IOException
	{
		int loopstart	= 0 ;
		ei.reset();
		ei.elementOffset  = loopstart;

		ei.buf.append(localName);
		ei.elementLength     = ei.buf.length();
		ei.elementNamespace  = ns;
		if (ei.elementNamespace == ei.defaultNamespace)
			ei.prefixLength = loopstart;
		else
		{
			String prefix = ei.mapNamespace(ei.elementNamespace,nsr);
			ei.prefixOffset = ei.buf.length();
			ei.buf.append(prefix);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}
		writeAttributes(ss, nsr, ei);
	}

	/**
	 * Both attributes are always written, providerId then userId, each as value, name and prefix
	 * appended to the shared buffer. The prefix is looked up once for both. Example: buffer length
	 * 0, providerId "x" gives valueOffset 0, valueLength 1, nameOffset 1, nameLength 10,
	 * prefixOffset 11.
	 */
	public final void writeAttributes(TransformLookup ss, NamespaceResolver nsr, ElementInfo ei)
		throws java.io.IOException
	{
	
	
		ei.modified = true;
		String prefix  = null;
		ei.attributeCount = 0;
		if (ei.attributes[ei.attributeCount] == null)
			ei.attributes[ei.attributeCount] = ei.newAttribute();
		ElementInfo.AttributeInfo ai = ei.attributes[ei.attributeCount];
		ei.attributeCount++;
		ai.kind = 0;
		StringBuffer buf = ei.buf;
		ai.valueOffset = buf.length();
		if (providerId != null)
			buf.append(providerId);
		ai.valueLength = buf.length()-ai.valueOffset;
		ai.nameOffset = buf.length();
		buf.append("providerId");
		ai.nameLength  = buf.length()-ai.nameOffset;
		if (prefix == null)
			prefix = nsr.getMappedNamespace(XmlNamespace.ms_2012_word_wordml);
		ai.prefixOffset  = buf.length();
		buf.append(prefix);
		ai.prefixLength  = buf.length()-ai.prefixOffset;
		ai.namespace      = XmlNamespace.ms_2012_word_wordml;

			
		if (ei.attributes[ei.attributeCount] == null)
			ei.attributes[ei.attributeCount] = ei.newAttribute();
		ai = ei.attributes[ei.attributeCount];
		ei.attributeCount++;
		ai.kind = 0;
		buf = ei.buf;
		ai.valueOffset = buf.length();
		if (userId != null)
			buf.append(userId);
		ai.valueLength = buf.length()-ai.valueOffset;
		ai.nameOffset = buf.length();
		buf.append("userId");
		ai.nameLength  = buf.length()-ai.nameOffset;
		if (prefix == null)
			prefix = nsr.getMappedNamespace(XmlNamespace.ms_2012_word_wordml);
		ai.prefixOffset  = buf.length();
		buf.append(prefix);
		ai.prefixLength  = buf.length()-ai.prefixOffset;
		ai.namespace      = XmlNamespace.ms_2012_word_wordml;

			

	}


	/**
	 * The strings are shared with the original; context is cleared so the copy needs its own
	 * sendEvent.
	 */
	public final Object clone ()
	{
		try
		{
			PresenceInfo result = (PresenceInfo)super.clone();
			result.context     = null;
			return result;
		}
		catch (java.lang.CloneNotSupportedException ex)
		{
			throw new Error("Can't happen???");
		}
	}

	//----------------------------------------------------------------------
	// Methods to pass state information within the tree
	//----------------------------------------------------------------------


	public	 XmlCursor context;

	public void setVariables (XmlCursor xc)
			throws java.io.IOException
	{
	}

	/**
	 * Stores the cursor needed later by readAttributes, unbind and resolveRef. A registered wordml
	 * handler receives this object with the start event; otherwise a generic startElement is sent.
	 */
	public final void sendEvent (XmlCursor xc)
	        throws java.io.IOException
	{
		context             = xc;
		ParseState       ps = xc.levels[xc.elementLevel];
		ElementEventListener rep              = xc.getEventHandler(XmlNamespace.ms_2012_word_wordml);

		if (rep != null)
		{
		((WordmlEventHandler)rep).startPresenceInfo(ps.elementId, ps.element, this);
		 ps.namespaceHandler = rep;
		}
		else
		 xc.eventHandler.startElement(ps.element);
		 

	}

	public final void sendEndEvent (XmlCursor xc)
	        throws java.io.IOException
	{
		ParseState       ps = xc.levels[xc.elementLevel];

		ElementEventListener rep   = xc.getEventHandler(XmlNamespace.ms_2012_word_wordml);
		if (rep != null)
			((WordmlEventHandler)rep).endPresenceInfo(ps.elementId, ps.element);
		else
			xc.eventHandler.endElement(ps.element);

	}

	/**
	 * Re-activates the saved cursor and always returns false.
	 */
	public boolean resolveRef (XmlCursor xc, int pass, StreamState refContext)
	        throws java.io.IOException
	{
		XmlCursor context = this.context;
		boolean modified = false;
		this.context = context;
		this.context.makeActive();
		return modified;
	}

	//----------------------------------------------------------------------
	// Base methods for Sequence / child node iteration / selection
	//----------------------------------------------------------------------


	public final int moveNextChild (XmlCursor xc)
	        throws java.io.IOException
	{
		// No children are read: when the parent is not empty and the level is above 2, the end tag
		// is consumed; the result is always 0.
		ParseState ps1 = xc.levels[xc.elementLevel-1];
		if (!ps1.element.elementEmpty && (xc.elementLevel > 2))
			xc.readElementEnd(false);
		return 0;

	}

}
