/*
 * Binds a wordprocessing element whose content is one attribute, "val", whose text comes from
 * enumValue through the transform's enumeration mapper. Writing lays the name and prefix into the
 * ElementInfo buffer and then writes that attribute. Reading takes no children. sendEvent stores
 * the cursor that unbind and resolveRef use later, and the pending flag decides whether unbind
 * rewrites the element.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

public final class WordValueBinding implements Cloneable, net.solbero.core.xml.CursorState
{
  // Transform
  final MsooxWordProcessingTransform transform;

  	public WordValueBinding(MsooxWordProcessingTransform transform)
	{
	  this.transform = transform;
	}

	// Context
	public net.solbero.core.xml.XmlCursor context;

	// Current State
	public boolean pending;
	public boolean modified;

	private boolean flag = false;
	/**
	 * The value written by unmapEnumeration as the text of the val attribute.
	 */
	public int enumValue;

	public WordValueBinding()
	{
	  this.transform = null;
	}

	@Override
	public final void readData(net.solbero.core.xml.XmlCursor context)
	  throws IOException
	{
	  pending = false;
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public final void unbind()
	  throws IOException
	{
	  if (!pending)
	  {
	    return;
	  }
	  // Clearing pending first makes a repeated unbind return at once.
	  pending = false;

		net.solbero.core.xml.XmlCursor context = this.context;

		net.solbero.core.xml.ElementInfo svc = context.levels[context.elementLevel].element;
		net.solbero.core.xml.ElementInfo el = context.levels[context.elementLevel].element;

		context.protectBuffer(svc.buf);
		// Rewrites the current level's element in place, with the val attribute built from
		// enumValue.
		writeValueAttribute(context, el, svc);
	}


	@Override
	public final void write(	  TransformLookup cs	,	  net.solbero.core.xml.NamespaceResolver mapper		,	  net.solbero.core.xml.XmlNamespace ns
	, String prefix
	, net.solbero.core.xml.ElementInfo el
		)
	  throws IOException
	{
		// As in the element binding, the prefix argument becomes the element name at offset 0, and
		// a non-default namespace adds a mapped prefix after it.
		el.reset();

		// Element
    el.elementOffset = 0;

    el.buf.append(prefix);
    el.elementLength = el.buf.length();

		// Raw Information
		el.elementNamespace = ns;

		if (el.elementNamespace == el.defaultNamespace)
		{
      el.prefixLength = 0;
		}
		else
		{
			prefix = el.mapNamespace(el.elementNamespace, mapper);

      el.prefixOffset = el.buf.length();
      el.buf.append(prefix);
      el.prefixLength = el.buf.length() - el.prefixOffset;
		}

		writeValueAttribute(cs, mapper, el);
	}

	public final void writeValueAttribute(	  TransformLookup cs	,	  net.solbero.core.xml.NamespaceResolver mapper 	,	  net.solbero.core.xml.ElementInfo el
		)
	  throws IOException
	{
	  el.modified = true;

		net.solbero.core.xml.ElementInfo.AttributeInfo si = null;
		String prefix = null;

		// Slot 0 is reused, or created if empty, so the element ends with exactly one attribute.
		el.attributeCount = 0;
		if (el.attributes[el.attributeCount] == null)
		{
			el.attributes[el.attributeCount] = el.newAttribute();
		}

		si = el.attributes[el.attributeCount];
		el.attributeCount++;

		// Attribute
		si.kind = 0;
		StringBuffer buf = el.buf;

    // The value, the name "val" and the prefix are appended in turn, each recorded as an offset
    // and length into el.buf. With 6 chars in the buffer and a 4-char value, valueOffset is 6,
    // nameOffset is 10 and prefixOffset is 13.
    si.valueOffset = buf.length();
    transform.enumerationMapper.unmapEnumeration(buf, enumValue);
    si.valueLength = buf.length() - si.valueOffset;

    si.nameOffset = buf.length();
    buf.append("val");
    si.nameLength = buf.length() - si.nameOffset;

    // Do Prefix
    if (prefix == null)
    {
      // The local prefix is still null here, so the wordprocessing namespace's mapped prefix is
      // used.
      prefix = mapper.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
    }
    si.prefixOffset = buf.length();
    buf.append(prefix);
    si.prefixLength = buf.length() - si.prefixOffset;

    si.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
	}

	@Override
	public final Object clone()
	{
		try
		{
			// The copy keeps transform, enumValue and the flags, but not the cursor.
			WordValueBinding binding = (WordValueBinding) super.clone();
			binding.context = null;
			return binding;
		}
		catch (CloneNotSupportedException e)
		{
		  throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(net.solbero.core.xml.XmlCursor context)
	  throws IOException
	{
	}


	@Override
	public final void sendEvent(net.solbero.core.xml.XmlCursor context)
	  throws IOException
	{
	  this.context = context;

	  net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];

	  // Get Namespace Event Handler
	  net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);

	  // With a registered handler the event goes to handle and the handler is recorded on the
	  // level; otherwise the default startElement runs.
	  if (handler != null)
	  {
	    // Send Event
	    ((WordprocessingHandler) handler).handle(state.elementId, state.element, this);

      state.namespaceHandler = handler;
	  }
	  else
	  {
	    context.eventHandler.startElement(state.element);
	  }
	}


	@Override
	public final void sendEndEvent(net.solbero.core.xml.XmlCursor context)
	  throws IOException
	{
	  net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];

	  // Get Namespace Event Handler
	  net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);

	  // The end event goes to afterWordValueBinding, or else to the default endElement.
	  if (handler != null)
	  {
	    // Send Event
	    ((WordprocessingHandler) handler).afterWordValueBinding(state.elementId, state.element);
	  }
	  else
	  {
	    context.eventHandler.endElement(state.element);
	  }
	}

	@Override
	public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int comp, net.solbero.core.xml.StreamState ref)
	  throws IOException
	{
	  // Uses the cursor stored by sendEvent, makes it active, and returns false.
	  context = this.context;
	  boolean flag = false;

	  this.context = context;
	  this.context.makeActive();

	  return flag;
 	}

	@Override
	public final int moveNextChild(	  net.solbero.core.xml.XmlCursor context
	)
	  throws IOException
	{
	    // Returns 0 in every case, since this element has no child elements. Unless the parent is
	    // empty or the level is 2 or less, readElementEnd first consumes input up to the element's
	    // end.
	    if (context.levels[context.elementLevel-1].element.elementEmpty
	        || context.elementLevel <= 2)
  			return 0;

		context.readElementEnd(false);

		return 0;
	}

}
