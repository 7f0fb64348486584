/*
 * Handles a wordml element that has no attributes and whose content is a sequence of children of
 * kind 2008. sendEvent stores the cursor in context and reports the start either to the registered
 * wordml event handler or to the cursor's generic handler; unbind and resolveRef later rely on
 * that stored cursor. moveNextChild runs a state machine kept in the cursor's per-level ParseState
 * to accept each qualified child and reject anything else. write and writeAttributes rebuild the
 * element name and an empty attribute list.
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

public final class ChildSequenceHandler
    implements Cloneable, CursorState {

	final MS2012WordWordmlTransform transform;
	/**
	 * True only while the element is bound to this object; readData and unbind clear it, and
	 * unbind does nothing while it is false.
	 */
	public boolean bound;
	public boolean modified;
	private boolean    initialized = false;
	


	public ChildSequenceHandler (MS2012WordWordmlTransform transform)
	{
		this.transform = transform;
	}
	
	public ChildSequenceHandler ( )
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
	 * Clearing bound first makes a second call return at once. The cursor saved by sendEvent is
	 * passed as the type lookup, and the element at its current level as its own namespace
	 * resolver. The buffer is protected before writeAttributes changes the element.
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
	
	/**
	 * Rebuilds the element from offset 0: the local name first, then the mapped prefix right after
	 * it, but only when the namespace is not the element's default. Example on an empty buffer,
	 * name "abc", prefix "p": elementLength 3, prefixOffset 3, prefixLength 1. In the default
	 * namespace prefixLength is 0.
	 */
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
	 * Marks the element changed and resets its attribute list to zero entries; nothing is appended
	 * to the buffer.
	 */
	public final void writeAttributes(TransformLookup ss, NamespaceResolver nsr, ElementInfo ei)
		throws java.io.IOException
	{
	
	
		ei.modified = true;
		String prefix  = null;
		ei.attributeCount = 0;
	

	}


	/**
	 * Shallow copy with context cleared, so the copy needs its own sendEvent. The catch cannot be
	 * reached because the class implements Cloneable.
	 */
	public final Object clone ()
	{
		try
		{
			ChildSequenceHandler result = (ChildSequenceHandler)super.clone();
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
	 * Must run before unbind or resolveRef, which read the stored cursor. A registered wordml
	 * handler gets the typed start call and is recorded as this level's namespace handler;
	 * otherwise a generic startElement is sent.
	 */
	public final void sendEvent (XmlCursor xc)
	        throws java.io.IOException
	{
		context             = xc;
		ParseState       ps = xc.levels[xc.elementLevel];
		ElementEventListener rep              = xc.getEventHandler(XmlNamespace.ms_2012_word_wordml);

		if (rep != null)
		{
		((WordmlEventHandler)rep).startChildSequence(ps.elementId, ps.element, this);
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
			((WordmlEventHandler)rep).endChildSequence(ps.elementId, ps.element);
		else
			xc.eventHandler.endElement(ps.element);

	}

	/**
	 * Re-activates the cursor saved by sendEvent and always returns false; context must already be
	 * set.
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
		// Returns 0 when the sequence is over, else the setupElement value for the next accepted
		// child. result starts at -1, so the loop runs until a child is set up or a return is hit.
		// An empty parent or an unreadable element gives 0 at once.
		int result = -1;

		ParseState ps  = xc.levels[xc.elementLevel];
		ParseState ps1 = xc.levels[xc.elementLevel-1];
		if (ps1.element.elementEmpty)
			return 0;
		ElementInfo ei = xc.readElementWithMC(transform,false,4030,4031,4032);
		
		if (ei == null)
			return 0;
		ps.inPreorder = false;
		// Trace for a qualified kind-2008 first child: state 1 sets the recovery point and falls
		// into case 3, which saves elementIndex in saveCount2, zeroes it and moves to 5. Case 5
		// then sets state 4 and stores the setupElement value. On the next call, state 4 counts
		// that child (index 1) and falls into 5.
		while (result < 0)
		{
			switch (ps.elementState)
			{

				case 0 : // end of sequence
				{
					// An element left over after the sequence ends goes to invalidElement, which
					// gives the next element to test; only NOELEMENT returns 0.
					if (ei != ElementInfo.NOELEMENT)
						ei = xc.invalidElement(ei,4030,4031,4032);
					else
						return 0;
					break;
				}

				case 1 : // entering sequence

				{
					ps.recoveryState = 2;
					ps.recoveryIndex = 0;
				}

				case 2 :

				case 3 : // start scanning child elements

				{
					ps.saveCount2   = ps.elementIndex;
					ps.elementIndex = 0;
					ps.elementState = 5;
					continue;
				}

				case 4 : // child element accepted

				{
					ps.elementIndex++;
				}

				case 5 : // scanning child elements

				{
					// A different kind ends the sequence: the index saved on entry is restored and
					// case 0 handles this element.
					if (ei.elementKind != 2008)
					{
						ps.elementIndex = ps.saveCount2;
						ps.elementState = 0;
						continue;
					}
					if (ei == ElementInfo.NOELEMENT)
					{
						if (xc.hasLogger())
							xc.getLogger().logWarning("The element '"+xc.getFullPath()+"' ended invalidly");
						if (xc.hasScrubContext())
							xc.getScrubContext().hasInvalidXML = true;
						ps.elementState = 0;
						continue;
					}
					if (ei.elementKind != 2008)
					{
						ei = xc.invalidElement(ei,4030,4031,4032);
						continue;
					} else if (!ei.qualified)
					{
						ei = xc.invalidElement(ei,4030,4031,4032);
						continue;
					}
					ps.elementState = 4;
					result          = xc.setupElement(2008,transform.commentExType);
					continue;
				}

				default :
				{
					// Unknown states reset to 0, so the next turn treats the sequence as ended.
					xc.levels[xc.elementLevel].elementState = 0;	
				}
			}
		}
		return result;
	}

}
