/*
 * Binds one element in the wordprocessing namespace to a cursor. When writing, it lays the
 * element's name and prefix into the ElementInfo buffer and clears its attributes. When reading,
 * moveNextChild runs a state machine kept in the level's ParseState: it accepts one child of kind
 * 2597 or 2598, then an optional 2599 and an optional 2600, and passes any other element to the
 * cursor's invalidElement. sendEvent stores the cursor in context, which unbind and resolveRef
 * read later, and the pending flag decides whether unbind rewrites the element.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

public final class WordElementBinding implements Cloneable, net.solbero.core.xml.CursorState
{
  // Transform
  final MsooxWordProcessingTransform transform;

	public WordElementBinding(MsooxWordProcessingTransform transform)
	{
	  this.transform = transform;
	}

	// Context
	public net.solbero.core.xml.XmlCursor context;

	// Current State
	public boolean pending;
	/**
	 * Reported by isModified; this is separate from the element's own modified flag that
	 * resetElement sets.
	 */
	public boolean modified;

	private boolean flag = false;

	public WordElementBinding()
	{
	  this.transform = null;
	}

	@Override
	public final void readData(net.solbero.core.xml.XmlCursor context)
	  throws IOException
	{
	  // Only clears pending, so a later unbind returns without touching the element.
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
	  // Clearing pending before the rewrite makes a second unbind call return at once.
	  if (!pending)
	  {
	    return;
	  }
	  pending = false;

		net.solbero.core.xml.XmlCursor context = this.context;

		// svc and el name the same ElementInfo, the element at the cursor's current level.
		net.solbero.core.xml.ElementInfo svc = context.levels[context.elementLevel].element;
		net.solbero.core.xml.ElementInfo el = context.levels[context.elementLevel].element;

		// The buffer is protected before resetElement rewrites the element.
		context.protectBuffer(svc.buf);
		resetElement(context, el, svc);
	}


	@Override
	public final void write(	  TransformLookup cs	,	  net.solbero.core.xml.NamespaceResolver mapper		,	  net.solbero.core.xml.XmlNamespace ns
	, String prefix
	, net.solbero.core.xml.ElementInfo el
		)
	  throws IOException
	{
		// The prefix argument is stored as the element name at offset 0, so elementLength equals
		// the buffer length; for "body" elementLength is 4.
		el.reset();

		// Element
    el.elementOffset = 0;

    el.buf.append(prefix);
    el.elementLength = el.buf.length();

		// Raw Information
		el.elementNamespace = ns;

		// Namespaces are compared by reference, and a match with the default namespace means no
		// prefix text is written.
		if (el.elementNamespace == el.defaultNamespace)
		{
      el.prefixLength = 0;
		}
		else
		{
			// The mapped prefix goes after the name, so for name "body" and prefix "w"
			// prefixOffset is 4 and prefixLength is 1.
			prefix = el.mapNamespace(el.elementNamespace, mapper);

      el.prefixOffset = el.buf.length();
      el.buf.append(prefix);
      el.prefixLength = el.buf.length() - el.prefixOffset;
		}

		resetElement(cs, mapper, el);
	}

	public final void resetElement(	  TransformLookup cs	,	  net.solbero.core.xml.NamespaceResolver mapper 	,	  net.solbero.core.xml.ElementInfo el
		)
	  throws IOException
	{
	  // Setting attributeCount to 0 leaves the element with no attributes.
	  el.modified = true;

		net.solbero.core.xml.ElementInfo.AttributeInfo si = null;
		el.attributeCount = 0;
	}

	@Override
	public final Object clone()
	{
		try
		{
			// The copy keeps transform, pending and modified but gets no cursor until its own
			// sendEvent.
			WordElementBinding binding = (WordElementBinding) super.clone();
			binding.context = null;
			return binding;
		}
		catch (CloneNotSupportedException e)
		{
		  // Unreachable in practice, since the class implements Cloneable.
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
	  // Stored for unbind and resolveRef, which take the cursor from this field.
	  this.context = context;

	  net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];

	  // Get Namespace Event Handler
	  net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);

	  // A registered wordprocessing handler receives this binding and is recorded on the level
	  // state. Without one, the cursor's default handler gets a plain startElement.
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

	  // Mirrors sendEvent: the handler's afterWordElementBinding, or else the default endElement.
	  if (handler != null)
	  {
	    // Send Event
	    ((WordprocessingHandler) handler).afterWordElementBinding(state.elementId, state.element);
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
	  // Works on the cursor stored by the last sendEvent rather than the argument, makes it
	  // active, and returns false.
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
		// -1 keeps the loop running; 0 means there are no more children; any other value comes
		// from setupElement.
		int index = -1;
	    net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
	    net.solbero.core.xml.ElementInfo el;

	    // An empty parent element has no children, so the method returns 0 without reading.
	    if (context.levels[context.elementLevel-1].element.elementEmpty)
  			return 0;


		el = context.readElementWithMC(transform	,
				false	,
				 33457	,
				 33458	,
				 33459
		);
		if (el == null)
			return 0;

		state.inPreorder = false;

		// continue reruns the switch with a new el or state. break leaves only the switch, so the
		// loop ends once index is set.
		while (index < 0)
		{
		switch (state.elementState)
		{
			// In state 0 the end of the element returns 0. Any other element is invalid here and
			// is replaced through invalidElement.
			case 0 :
			{
				if (el == net.solbero.core.xml.ElementInfo.NOELEMENT)
 				{
					index = 0;
					break;
 				}
				el = context.invalidElement(el	,
						 33457	,
						 33458	,
						 33459
				);
				continue;
			}

			case 1 : // Look for start of sequence
			{
				// State 1 sets the recovery fields, then falls through to the dispatch in states 2
				// and 3.
				state.recoveryState = 2;
				state.recoveryIndex = 0;
			}
			case 2 :
			case 3 :
			{
				// For example, a kind 2598 child in state 2 moves to state 5 and loops; state 5
				// then moves to 6 and returns setupElement's index.
				state.elementState = nextState(context, el);
				break;
			}
			case 4 : // Processing [2597]
			{
				// The end of the element arriving where 2597 is required is logged and flagged as
				// invalid XML. State 0 then returns 0.
				if (el == net.solbero.core.xml.ElementInfo.NOELEMENT)
				{
					// error log the problem (XML not valid for schema)
					if (context.hasLogger())
					{
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					}
					if (context.hasScrubContext())
					{
						context.getScrubContext().hasInvalidXML = true;
					}

					state.elementState = 0;
					continue;
				}

				if (el.elementKind != 2597)
				{
					el = context.invalidElement(el	,
							 33457	,
							 33458	,
							 33459
					);
					continue;
				}

				if (!el.qualified)
				{
					el = context.invalidElement(el	,
							 33457	,
							 33458	,
							 33459
					);
					continue;
	  		}
			// The state is advanced before setup, so the next call resumes at the optional 2599.
			state.elementState = 6;
			// Kind 2597 is set up with initialChildBinding, while the other children use
			// childBinding.
			index = context.setupElement(2597	,
					transform.initialChildBinding
			);
			break;
			}
			case 5 : // Processing [2598]
			{
				if (el == net.solbero.core.xml.ElementInfo.NOELEMENT)
				{
					// error log the problem (XML not valid for schema)
					if (context.hasLogger())
					{
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					}
					if (context.hasScrubContext())
					{
						context.getScrubContext().hasInvalidXML = true;
					}

					state.elementState = 0;
					continue;
				}

				if (el.elementKind != 2598)
				{
					el = context.invalidElement(el	,
							 33457	,
							 33458	,
							 33459
					);
					continue;
				}

				if (!el.qualified)
				{
					el = context.invalidElement(el	,
							 33457	,
							 33458	,
							 33459
					);
					continue;
	  		}
			state.elementState = 6;
			index = context.setupElement(2598	,
				    transform.childBinding
		 	);
			break;
			}
			case 6 : // Processing optional [2599]
			{
				// If 2599 is absent, the same el moves on to state 7 and elementIndex is restored
				// from saveCount2.
				if (el.elementKind != 2599)
				{
 					state.elementIndex = state.saveCount2;
					state.elementState = 7;
					continue;
				}

				if (el == net.solbero.core.xml.ElementInfo.NOELEMENT)
				{
					// error log the problem (XML not valid for schema)
					if (context.hasLogger())
					{
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					}
					if (context.hasScrubContext())
					{
						context.getScrubContext().hasInvalidXML = true;
					}

					state.elementState = 0;
					continue;
				}

				if (el.elementKind != 2599)
				{
					el = context.invalidElement(el	,
							 33457	,
							 33458	,
							 33459
					);
					continue;
				}

				if (!el.qualified)
				{
					el = context.invalidElement(el	,
							 33457	,
							 33458	,
							 33459
					);
					continue;
	  		}
			state.elementState = 7;
			index = context.setupElement(2599	,
				    transform.childBinding
		 	);
			break;
			}
			case 7 : // Processing optional [2600]
			{
				// If 2600 is absent, the same el goes to state 0, which ends on the element's end
				// and otherwise treats it as invalid.
				if (el.elementKind != 2600)
				{
 					state.elementIndex = state.saveCount2;
					state.elementState = 0;
					continue;
				}

				if (el == net.solbero.core.xml.ElementInfo.NOELEMENT)
				{
					// error log the problem (XML not valid for schema)
					if (context.hasLogger())
					{
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					}
					if (context.hasScrubContext())
					{
						context.getScrubContext().hasInvalidXML = true;
					}

					state.elementState = 0;
					continue;
				}

				if (el.elementKind != 2600)
				{
					el = context.invalidElement(el	,
							 33457	,
							 33458	,
							 33459
					);
					continue;
				}

				if (!el.qualified)
				{
					el = context.invalidElement(el	,
							 33457	,
							 33458	,
							 33459
					);
					continue;
	  		}
			state.elementState = 0;
			index = context.setupElement(2600	,
				    transform.childBinding
		 	);
			break;
			}
			// Any unknown state is reset to 0 and the loop reruns.
			default :
				context.levels[context.elementLevel].elementState = 0;
		}
		}

		return index;
	}


	private int nextState(		net.solbero.core.xml.XmlCursor context	, net.solbero.core.xml.ElementInfo el
	)
	  throws IOException
	{
		// Chooses the required first child: 2597 gives state 4 and 2598 gives state 5. Any other
		// kind goes to the optional 2599 check in state 6.
		switch (el.elementKind)
		{
			case 2597 :
				return 4;
			case 2598 :
				return 5;
			default :
				break;
		}
		return 6;
	}
}
