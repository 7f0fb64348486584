/*
 * Holds the paraId, optional paraIdParent and optional done values of a wordml element and writes
 * them back as attributes. sendEvent stores the cursor and reports the start to the wordml handler
 * or to the generic one. unbind later uses that cursor to rebuild the attributes on the current
 * level's element. The element has no children, so moveNextChild only consumes the end tag.
 */
package net.solbero.transform.xsd.ms2012.word.wordml;

import net.solbero.core.xml.TransformLookup;
import java.nio.ByteBuffer;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ParagraphIdHandler
    implements Cloneable, CursorState {

	final MS2012WordWordmlTransform transform;
	public boolean bound;
	public boolean modified;
	private boolean    initialized = false;
	
	/**
	 * Written hex-encoded as paraId; when null the attribute is still written, with an empty
	 * value.
	 */
	public ByteBuffer     paraId;
	public ByteBuffer     paraIdParent;
	/**
	 * This flag and hasDone gate the optional paraIdParent and done attributes; when a flag is
	 * false its value is not written.
	 */
	public boolean hasParentId;
	/**
	 * Enumeration index turned back into text through the ST_OnOff mapper.
	 */
	public int            doneValue;
	public boolean hasDone;


	public ParagraphIdHandler (MS2012WordWordmlTransform transform)
	{
		this.transform = transform;
	}
	
	public ParagraphIdHandler ( )
	{
		this.transform = null;
	}

	public final void readData ( XmlCursor xc )
	        throws java.io.IOException
	{
		bound = false;
	}

	public boolean isModified()
	{
		return modified;
	}
	/**
	 * Runs only when bound; bound is cleared first, so a repeated call does nothing. The fields
	 * are then rewritten into the element at the cursor's current level.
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
	 * Rebuilds the list from zero, reusing attribute objects already in the array and creating
	 * them only for null slots. Each attribute appends its value, then its name, then the prefix
	 * to the shared buffer and records each offset and length. Example: buffer length 10, value
	 * "ab12" gives valueOffset 10, valueLength 4, nameOffset 14, nameLength 6, prefixOffset 20.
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
		if (paraId != null)
			HexCodec.encode(paraId,buf);
		ai.valueLength = buf.length()-ai.valueOffset;
		ai.nameOffset = buf.length();
		buf.append("paraId");
		ai.nameLength  = buf.length()-ai.nameOffset;
		// Looked up once; the optional attributes below reuse it.
		if (prefix == null)
			prefix = nsr.getMappedNamespace(XmlNamespace.ms_2012_word_wordml);
		ai.prefixOffset  = buf.length();
		buf.append(prefix);
		ai.prefixLength  = buf.length()-ai.prefixOffset;
		ai.namespace      = XmlNamespace.ms_2012_word_wordml;

			
		if (hasParentId)
		{
			if (ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			ai = ei.attributes[ei.attributeCount];
			ei.attributeCount++;
			ai.kind = 0;
			buf = ei.buf;
			ai.valueOffset = buf.length();
			if (paraIdParent != null)
				HexCodec.encode(paraIdParent,buf);
			ai.valueLength = buf.length()-ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("paraIdParent");
			ai.nameLength  = buf.length()-ai.nameOffset;
			if (prefix == null)
				prefix = nsr.getMappedNamespace(XmlNamespace.ms_2012_word_wordml);
			ai.prefixOffset  = buf.length();
			buf.append(prefix);
			ai.prefixLength  = buf.length()-ai.prefixOffset;
			ai.namespace      = XmlNamespace.ms_2012_word_wordml;

		}
		if (hasDone)
		{
			if (ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			ai = ei.attributes[ei.attributeCount];
			ei.attributeCount++;
			ai.kind = 0;
			buf = ei.buf;
			ai.valueOffset = buf.length();
			// The mapper is fetched from the lookup on first use and cached on the transform, so
			// later calls skip the lookup.
			if (transform.pendingType3 == null)
				transform.pendingType3 = ss.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_OnOff");
			((EnumerationMapper)transform.pendingType3).unmapEnumeration(buf,doneValue);
			ai.valueLength = buf.length()-ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("done");
			ai.nameLength  = buf.length()-ai.nameOffset;
			if (prefix == null)
				prefix = nsr.getMappedNamespace(XmlNamespace.ms_2012_word_wordml);
			ai.prefixOffset  = buf.length();
			buf.append(prefix);
			ai.prefixLength  = buf.length()-ai.prefixOffset;
			ai.namespace      = XmlNamespace.ms_2012_word_wordml;

		}

	}


	/**
	 * Shallow copy: the ByteBuffer fields are shared with the original, and context is cleared.
	 */
	public final Object clone ()
	{
		try
		{
			ParagraphIdHandler result = (ParagraphIdHandler)super.clone();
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
	 * Stores the cursor that unbind and resolveRef need; the typed startParagraphId call passes
	 * this object so the handler receives these values.
	 */
	public final void sendEvent (XmlCursor xc)
	        throws java.io.IOException
	{
		context             = xc;
		ParseState       ps = xc.levels[xc.elementLevel];
		ElementEventListener rep              = xc.getEventHandler(XmlNamespace.ms_2012_word_wordml);

		if (rep != null)
		{
		((WordmlEventHandler)rep).startParagraphId(ps.elementId, ps.element, this);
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
			((WordmlEventHandler)rep).endParagraphId(ps.elementId, ps.element);
		else
			xc.eventHandler.endElement(ps.element);

	}

	/**
	 * Re-activates the saved cursor and always returns false; sendEvent must have set context
	 * first.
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
