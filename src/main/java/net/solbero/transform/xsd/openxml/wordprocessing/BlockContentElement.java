/*
 * Holds the cursor state for one element of a streaming XML reader and writer that works against
 * an XmlCursor and a MsooxWordProcessingTransform. The write methods lay out a tag name, a
 * namespace prefix and an optional "id" attribute as offset/length slices of the ElementInfo's
 * shared StringBuffer. sendEvent stores the cursor in the context field, which unbind and
 * resolveRef later read, and clone clears it. moveNextChild runs a numbered state machine whose
 * position lives in the ParseState of the current level, so each call resumes where the previous
 * call stopped. The private helper methods map an element kind to the next state number.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

/**
 * Cloneable is implemented so that clone can rely on Object.clone, which gives a field-by-field
 * copy.
 */
public final class BlockContentElement
    implements
    Cloneable,
    net.solbero.core.xml.CursorState
{
    /**
     * Supplies the type objects passed to setupElement and holds the cached math type and name id
     * filled in by moveNextChild; it is null when the instance is built with the no-argument
     * constructor.
     */
    final MsooxWordProcessingTransform transform;
    /**
     * unbind does its work only while this is true, and both unbind and readData set it back to
     * false; nothing in this class sets it to true, so callers outside the class set it.
     */
    public boolean unbindPending;
    /**
     * isModified reports this field, while writeAttributes marks the ElementInfo's own modified
     * flag rather than this one.
     */
    public boolean modified;
    private boolean flag = false;

    /**
     * The transform passed here is used for every child setup in moveNextChild and is never
     * reassigned, because the field is final.
     */
    public BlockContentElement(final MsooxWordProcessingTransform transform)
    {
	this.transform = transform;
    }

    /**
     * Leaves transform null, so this instance carries no child types for setupElement.
     */
    public BlockContentElement()
    {
	this.transform = null;
    }

    @Override
    public final void unbind()
	throws java.io.IOException
    {
	// The early return makes a repeated unbind a no-op until the flag is raised again.
	if (!unbindPending) {
	    return;
	}
	// The flag is cleared before any work is done, so if writeAttributes throws, a later unbind
	// call will not retry.
	unbindPending = false;
	// This is the cursor stored by the most recent sendEvent; after clone it is null until
	// sendEvent runs on the copy.
	final net.solbero.core.xml.XmlCursor context = this.context;
	// Both locals read the same slot of the same level, so element and element1 refer to one
	// ElementInfo.
	final net.solbero.core.xml.ElementInfo element =
	    context.levels[context.elementLevel].element;
	final net.solbero.core.xml.ElementInfo element1 =
	    context.levels[context.elementLevel].element;
	
		// Runs before writeAttributes appends new attribute text to this same buffer.
		context.protectBuffer(element.buf);
	
	writeAttributes(context, element1, element);
    }

    @Override
    public final void write
	(
	 final net.solbero.core.xml.TransformLookup       transformLookup,
	 final net.solbero.core.xml.NamespaceResolver     namespaceResolver,
	 final net.solbero.core.xml.XmlNamespace          elementNamespace,
	 final String                                     tagName,
	 final net.solbero.core.xml.ElementInfo           element
	 )
	throws java.io.IOException
       {
	// Starts the element afresh, so the attributes and offsets of an earlier write are discarded
	// before this one is laid out.
	element.reset();
	element.elementOffset = 0;
	
	// The tag name is placed at offset 0; elementLength is the buffer length after this append,
	// which equals the tag length only when the buffer was empty.
	element.buf.append(tagName);
	element.elementLength = element.buf.length();
	
	element.elementNamespace = elementNamespace;
	// A reference comparison: when the element is in the default namespace, no prefix text is
	// appended and prefixLength is 0.
	if (element.elementNamespace == element.defaultNamespace) {
	    element.prefixLength = 0;
	} else {
	    // The prefix is appended after the tag name. For example, with tag "tbl" and prefix "w",
	    // the buffer holds "tblw", elementLength is 3, prefixOffset is 3 and prefixLength is 1.
	    final String namespacePrefix =
		element.mapNamespace(element.elementNamespace, namespaceResolver);
	    element.prefixOffset = element.buf.length();
	    element.buf.append(namespacePrefix);
	    element.prefixLength = element.buf.length() - element.prefixOffset;
	}
	// The attribute list is rebuilt right after the name, so a write always produces the name, the
	// prefix and the attributes together.
	writeAttributes(transformLookup, namespaceResolver, element);
    }
    
    public final void writeAttributes
	(
	 final net.solbero.core.xml.TransformLookup   transformLookup,
	 final net.solbero.core.xml.NamespaceResolver namespaceResolver,
	 final net.solbero.core.xml.ElementInfo       element
	 )
	throws java.io.IOException
    {
	// Sets the element's modified flag unconditionally, even when hasId is false and no attribute
	// is written.
	element.modified = true;
	String namespacePrefix = null;
	// The attribute count restarts at zero, so only the id attribute below can appear after this
	// call.
	element.attributeCount = 0;
	// At most one attribute is produced, and only when hasId is set.
	if (hasId) {
	    // Reuses an AttributeInfo already held in slot 0 and allocates one only when the slot is
	    // empty; the attributes array must have at least one slot.
	    if (element.attributes[element.attributeCount] == null) {
		element.attributes[element.attributeCount] = element.newAttribute();
	    }
	    final net.solbero.core.xml.ElementInfo.AttributeInfo lAttr =
		element.attributes[element.attributeCount];
	    element.attributeCount++;
	   
	    lAttr.kind = 0;
	   
	    final StringBuffer elementBuffer = element.buf;
	    // The value, name and prefix are appended in that order, each recorded as an offset and
	    // length. For example, from buffer length 5 with idValue "12" and prefix "w": value 5/2,
	    // name 7/2, prefix 9/1.
	    lAttr.valueOffset = elementBuffer.length();
	    // A null idValue leaves the value slice empty, so valueLength becomes 0.
	    if (idValue != null) {
	        elementBuffer.append(idValue);
	    }
	    lAttr.valueLength = elementBuffer.length() - lAttr.valueOffset;
	    lAttr.nameOffset = elementBuffer.length();
	    elementBuffer.append("id");
	    lAttr.nameLength = elementBuffer.length() - lAttr.nameOffset;
	    // namespacePrefix is still null at this point on every call, so the resolver lookup always
	    // runs once per written id.
	    if (namespacePrefix == null) {
	        namespacePrefix = namespaceResolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
	    }
	    
	    lAttr.prefixOffset = elementBuffer.length();
	    elementBuffer.append(namespacePrefix);
	    lAttr.prefixLength = elementBuffer.length() - lAttr.prefixOffset;
	    // The attribute is tagged with the wordprocessing namespace no matter which namespace the
	    // element itself uses.
	    lAttr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
	}
    }
    
    @Override
    public final Object clone() {
        // Object.clone copies fields shallowly: transform, idValue and the flags are shared or
        // copied as plain values.
        try {
	    final BlockContentElement result = (BlockContentElement)super.clone();
	    // The copy starts without a cursor, so unbind or resolveRef on it fails until sendEvent
	    // supplies one.
	    result.context = null;
	    return result;
        } catch (CloneNotSupportedException cnse) {
	    // Unreachable in practice, because the class implements Cloneable and Object.clone
	    // therefore does not throw.
	    throw new Error("Can't happen???");
        }
    }

    /**************************************************************************
     * From CursorState
     * 
     *************************************************************************/
    @Override
    public final void readData(net.solbero.core.xml.XmlCursor context)
	throws java.io.IOException
    {
	// Reading data cancels any pending unbind, so a later unbind call writes no attributes.
	unbindPending = false;
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor context)
	throws java.io.IOException {}

    @Override
    public final void sendEvent(final net.solbero.core.xml.XmlCursor context)
	throws java.io.IOException
    {
	// The cursor is kept here for unbind and resolveRef, which receive no cursor or ignore the one
	// they are given.
	this.context = context;
	final net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];
	// When a listener is registered for the wordprocessing namespace, it must be a
	// WordprocessingHandler, or the cast below throws ClassCastException.
	final net.solbero.core.xml.ElementEventListener namespaceHandler =
	    context.getEventHandler( net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
	if (namespaceHandler != null) {
	    ((WordprocessingHandler)namespaceHandler).handle( level.elementId,
								  level.element,
								  this );
	    // The handler is recorded on the level only on this branch; on the other branch the
	    // level's handler is left unchanged.
	    level.namespaceHandler = namespaceHandler;
	} else {
	    // With no namespace-specific listener, the start goes to the cursor's general event
	    // handler instead.
	    context.eventHandler.startElement(level.element);
	}
    }

    @Override
    public final void sendEndEvent
	(
	 final net.solbero.core.xml.XmlCursor context2
	 )
	throws java.io.IOException
    {
	// Uses the cursor passed in rather than the stored context, and looks the handler up again
	// instead of reading level.namespaceHandler.
	final net.solbero.core.xml.ParseState level2 = context2.levels[context2.elementLevel];
	final net.solbero.core.xml.ElementEventListener namespaceHandler =
	    context2.getEventHandler( net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
	// The end event goes to the same kind of receiver as the start: the wordprocessing handler
	// when one is registered, otherwise the general handler.
	if (namespaceHandler != null) {
	    ((WordprocessingHandler)namespaceHandler).afterBlockContentElement(level2.elementId,
									     level2.element);
	} else {
	    context2.eventHandler.endElement(level2.element);
	}
    }

    /*
     * Content model state machine: reads child elements until one is accepted
     * (setupElement) or the content ends.
     */
    @Override
    public final int moveNextChild
	(
	 final net.solbero.core.xml.XmlCursor context2
	 )
	throws java.io.IOException
    {
	// A value of -1 keeps the loop running; any case that assigns nextState ends it, whether with
	// 0 or with setupElement's result, unless setupElement returns a negative number.
	int nextState = -1;
	final net.solbero.core.xml.ParseState level2 = context2.levels[context2.elementLevel];
	// Checks the elementEmpty flag of the level one above the current one; when it is set, the
	// call returns 0 without reading anything.
	if (context2.levels[context2.elementLevel - 1].element.elementEmpty) {
	    return 0;
	}
	// Reads the next child using the same three numbers that every invalidElement call below uses;
	// a null result ends the call with 0.
	net.solbero.core.xml.ElementInfo element =
	    context2.readElementWithMC
	    (transform,
	     false,
	     33457,
	     33458,
	     33459);
	if (element == null) {
	    return 0;
	}
	level2.inPreorder = false;
    // Each continue re-enters the switch with the current elementState and the current element. A
    // child is consumed only when setupElement is reached or when invalidElement replaces it.
    stateLoop:	while (nextState < 0) {
	    switch (level2.elementState) {
		
	    // An unknown state number is reset to 0 and handled there during the same loop.
	    default:
		context2.levels[context2.elementLevel].elementState = 0;
		continue;
		
	    case 0:
		// In state 0 any real element is out of place. invalidElement returns a replacement, and
		// state 0 repeats until it yields NOELEMENT.
		if (element != net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		// NOELEMENT in state 0 ends the content, and the method returns 0. The "ended invalidly"
		// branches also reach this point, because they set state 0 while element is still
		// NOELEMENT.
		nextState = 0;
		continue;
		
	    case 1:
		// State 1 records recovery information and then runs the same checks as states 2 and 3.
		level2.recoveryState = 2;
		level2.recoveryIndex = 0;
		// fall through
		
	    case 2:
	    case 3:
		// A child of another kind means the optional kind 2470 is absent, so the counter is
		// restored from saveCount2 and matching moves on to state 4.
		if (element.elementKind != 2470) {
		    level2.elementIndex = level2.saveCount2;
		    level2.elementState = 4;
		    continue;
		}
		if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2470) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		// The state is stored before setupElement is called, so the next call resumes at state 4
		// with the following child.
		level2.elementState = 4;
		nextState = context2.setupElement
		    (2470,
		     transform.leadingElementType);
		continue;
		
	    case 4:
		// Entering a repeated group: the outer counter is saved in saveCount2, and the group
		// counts its own occurrences from 0.
		level2.saveCount2 = level2.elementIndex;
		level2.elementIndex = 0;
		level2.elementState = 6;
		continue;
		
	    case 5:
		// Odd-numbered states such as 5 count one more occurrence and then fall into the dispatch
		// state that follows them.
		level2.elementIndex++;
		// fall through
		
	    case 6:
		// runState sends kinds 2437–2463, 4464 and 4465 to 7, kind 2466 to 55, and any other kind
		// to 0, where invalidElement handles it.
		level2.elementState = runState(context2, element);
	    continue;
		
	    case 7:
		// Same group-entry pattern one level deeper, saving the counter in saveCount3.
		level2.saveCount3 = level2.elementIndex;
		level2.elementIndex = 0;
		level2.elementState = 9;
		continue;
		
	    case 8:
		level2.elementIndex++;
		// fall through
		
	    case 9:
		// nextRunState returns 10 for the same set of kinds and 5 for anything else, so an
		// unmatched child goes back through state 5 to runState.
		level2.elementState = nextRunState(context2, element);
		continue;
		
	    case 10:
		// Saves the counter in saveCount4 before choosing among the content kinds.
		level2.saveCount4 = level2.elementIndex;
		level2.elementIndex = 0;
		level2.elementState = 12;
		continue;
		
	    case 11:
		level2.elementIndex++;
		// fall through
		
	    case 12:
		// contentState picks 13 for 2437, 14 for 2438, 15 for 2439, 18 for 2440, 21 for the
		// remaining listed kinds and 8 otherwise.
		level2.elementState = contentState(context2, element);
		continue;
		
	    case 13:
		if (element
		    == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2437) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		// After an accepted kind 2437 the machine parks in state 11, which counts the element and
		// re-dispatches through contentState on the next call.
		level2.elementState = 11;
		nextState = context2.setupElement
		    (2437,
		     transform.customXmlBlockType);
		continue;
		
	    case 14:
		if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2438) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		level2.elementState = 11;
		nextState = context2.setupElement
		    (2438,
		     transform.sdtBlockType);
		continue;
		
	    case 15:
		// Starts a run of kind 2439 children; saveCount5 keeps the outer counter so that a
		// non-matching child can restore it.
		level2.saveCount5 = level2.elementIndex;
		level2.elementIndex = 0;
		level2.elementState = 17;
		continue;
		
	    case 16:
		level2.elementIndex++;
		// fall through
		
	    case 17:
		// A child of another kind ends the run: the counter comes back from saveCount5, and state
		// 11 counts the run and re-dispatches.
		if (element.elementKind != 2439) {
		    level2.elementIndex = level2.saveCount5;
		    level2.elementState = 11;
		    continue;
		}
		if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2439) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		// Returning to state 16 lets the next call count this child and then test whether another
		// 2439 follows. For example, with three 2439 children followed by a 2440, the third return
		// to 17 sends matching to 11, then 12, 18, 20, and the table is accepted.
		level2.elementState = 16;
		nextState = context2.setupElement
		    (2439,
		     transform.paragraphType);
		continue;
		
	    case 18:
		// Same repetition pattern as state 15, applied to kind 2440 children.
		level2.saveCount5 = level2.elementIndex;
		level2.elementIndex = 0;
		level2.elementState = 20;
		continue;
		
	    case 19:
		level2.elementIndex++;
		// fall through
		
	    case 20:
		if (element.elementKind != 2440) {
		    level2.elementIndex = level2.saveCount5;
		    level2.elementState = 11;
		    continue;
		}
		if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2440) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		// State 19 counts this table and checks the next child for another kind 2440.
		level2.elementState = 19;
		nextState = context2.setupElement
		    (2440,
		     transform.tableType);
		continue;
		
	    case 21:
		// Starts the group chosen by paragraphState, saving the counter in saveCount5.
		level2.saveCount5 = level2.elementIndex;
		level2.elementIndex = 0;
		level2.elementState = 23;
		continue;
		
	    case 22:
		level2.elementIndex++;
		// fall through
		
	    case 23:
		// paragraphState routes 2441–2443 and 2460–2463 to their own states, 2444–2459 to 27, 4464
		// and 4465 to 50, and anything else to 11.
		level2.elementState = paragraphState(context2, element);
		continue;
		
	    case 24:
		// A mismatch falls back to state 22, which counts and re-dispatches through
		// paragraphState, with the counter taken from saveCount6.
		if (element.elementKind != 2441) {
		    level2.elementIndex = level2.saveCount6;
		    level2.elementState = 22;
		    continue stateLoop;
		}
		if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue stateLoop;
		}
		if (element.elementKind != 2441) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue stateLoop;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue stateLoop;
		}
		// Kinds 2441, 2442 and 2443 each return to state 22 once they are accepted, so the next
		// call re-enters the paragraphState dispatch.
		level2.elementState = 22;
		nextState = context2.setupElement
		    (2441,
		     transform.proofErrType);
		continue;
		
	    case 25:
		if (element.elementKind != 2442) {
		    level2.elementIndex = level2.saveCount6;
		    level2.elementState = 22;
		    continue stateLoop;
		}
		if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue stateLoop;
		}
		if (element.elementKind != 2442) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue stateLoop;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue stateLoop;
		}
		level2.elementState = 22;
		nextState = context2.setupElement
		    (2442,
		     transform.permStartType);
		continue;
		
	    case 26:
		if (element.elementKind != 2443) {
		    level2.elementIndex = level2.saveCount6;
		    level2.elementState = 22;
		    continue stateLoop;
		}
		if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue stateLoop;
		}
		if (element.elementKind != 2443) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue stateLoop;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue stateLoop;
		}
		level2.elementState = 22;
		nextState = context2.setupElement
		    (2443,
		     transform.permType);
		continue;
		
	    case 27:
		// Starts the group of kinds 2444–2459 with its own counter, the outer one being kept in
		// saveCount6.
		level2.saveCount6 = level2.elementIndex;
		level2.elementIndex = 0;
		level2.elementState = 29;
		continue;
		
	    case 28:
		level2.elementIndex++;
		// fall through
		
	    case 29:
		// propertyState maps each of the kinds 2444–2459 to one state from 30 to 45; any other
		// kind returns 22 to leave this group.
		level2.elementState = propertyState(context2, element);
	    continue;
		
	    case 30:
		if (element
		    == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2444) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		// Each of the states 30–45 returns to 28 once its element is accepted, so runs of these
		// kinds stay in the group.
		level2.elementState = 28;
		nextState = context2.setupElement
		    (2444,
		     transform.bookmarkType);
		continue;
		
	    case 31:
		if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2445) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		level2.elementState = 28;
		// Several kinds share one type: 2445, 2447, 2449, 2450 and 2451 all use markupRangeType,
		// 2446 and 2448 use moveBookmarkType, and 2452, 2454, 2456 and 2458 use trackChangeType.
		nextState = context2.setupElement
		    (2445,
		     transform.markupRangeType);
		continue;
		
	    case 32:
		if (element
		    == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2446) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		level2.elementState = 28;
		nextState = context2.setupElement
		    (2446,
		     transform.moveBookmarkType);
		continue;
		
	    case 33:
		if (element
		    == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2447) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		level2.elementState = 28;
		nextState = context2.setupElement
		    (2447,
		     transform.markupRangeType);
		continue;
		
	    case 34:
		if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2448) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		level2.elementState = 28;
		nextState = context2.setupElement
		    (2448,
		     transform.moveBookmarkType);
		continue;
		
	    case 35:
		if (element
		    == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2449) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		level2.elementState = 28;
		nextState = context2.setupElement
		    (2449,
		     transform.markupRangeType);
		continue;
		
	    case 36:
		if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2450) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		level2.elementState = 28;
		nextState = context2.setupElement
		    (2450,
		     transform.markupRangeType);
		continue;
		
	    case 37:
		if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2451) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		level2.elementState = 28;
		nextState = context2.setupElement
		    (2451,
		     transform.markupRangeType);
		continue;
		
	    case 38:
		if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2452) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		level2.elementState = 28;
		nextState = context2.setupElement
		    (2452,
		     transform.trackChangeType);
		continue;
		
	    case 39:
		if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2453) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		level2.elementState = 28;
		// Kinds 2453, 2455, 2457 and 2459 are all set up with markupType.
		nextState = context2.setupElement
		    (2453,
		     transform.markupType);
		continue;
		
	    case 40:
		if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2454) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		level2.elementState = 28;
		nextState = context2.setupElement
		    (2454,
		     transform.trackChangeType);
		continue;
		
	    case 41:
		if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2455) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		level2.elementState = 28;
		nextState = context2.setupElement
		    (2455,
		     transform.markupType);
		continue;
		
	    case 42:
		if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2456) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		level2.elementState = 28;
		nextState = context2.setupElement
		    (2456,
		     transform.trackChangeType);
		continue;
		
	    case 43:
		if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2457) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		level2.elementState = 28;
		nextState = context2.setupElement
		    (2457,
		     transform.markupType);
		continue;
		
	    case 44:
		if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2458) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		level2.elementState = 28;
		nextState = context2.setupElement
		    (2458,
		     transform.trackChangeType);
		continue;
		
	    case 45:
		if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2459) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		level2.elementState = 28;
		nextState = context2.setupElement
		    (2459,
		     transform.markupType);
		continue;
		
	    case 46:
		// States 46 and 47 check the kind first, so a mismatch falls back to state 22 without
		// calling invalidElement.
		if (element.elementKind != 2460) {
		    level2.elementIndex = level2.saveCount6;
		    level2.elementState = 22;
		    continue;
		}
		if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2460) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		level2.elementState = 22;
		// Kinds 2460–2463 all use runTrackChangeType and return to state 22.
		nextState = context2.setupElement
		    (2460,
		     transform.runTrackChangeType);
		continue;
		
	    case 47:
		if (element.elementKind != 2461) {
		    level2.elementIndex = level2.saveCount6;
		    level2.elementState = 22;
		    continue;
		}
		if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2461) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		level2.elementState = 22;
		nextState = context2.setupElement
		    (2461,
		     transform.runTrackChangeType);
		continue;
		
	    case 48:
		if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2462) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		level2.elementState = 22;
		nextState = context2.setupElement
		    (2462,
		     transform.runTrackChangeType);
		continue;
		
	    case 49:
		if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2463) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		level2.elementState = 22;
		nextState = context2.setupElement
		    (2463,
		     transform.runTrackChangeType);
		continue;
		
	    case 50:
		// Enters the math group, saving the outer counter in saveCount6.
		level2.saveCount6 = level2.elementIndex;
		level2.elementIndex = 0;
		level2.elementState = 52;
		continue;
		
	    case 51:
		level2.elementIndex++;
		// fall through
		
	    case 52:
		// mathState returns 53 for 4464, 54 for 4465 and 22 for any other kind, which leaves the
		// group.
		level2.elementState = mathState(context2, element);
		continue;
		
	    case 53:
		if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue;
		}
		if (element.elementKind != 4464) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		// State 51 counts the math element on the next call and then re-enters mathState.
		level2.elementState = 51;
		// The foreign type is looked up on first use and cached on the shared transform, with null
		// meaning it has not been looked up yet.
		if (transform.oMathParaType == null) {
		    transform.oMathParaType = context2.getForeignType
			("http://schemas.openxmlformats.org/officeDocument/2006/math",
			 "CT_OMathPara");
		}
		// The name id uses -1 as its "not yet looked up" value; once set, later math elements of
		// any BlockContentElement sharing this transform skip the lookup.
		if (transform.oMathParaNameId == -1) {
		    transform.oMathParaNameId = context2.getForeignNameId
			("http://schemas.openxmlformats.org/officeDocument/2006/math",
			 "oMathPara");
		}
		    
		// Unlike the other setups, the name id passed here comes from the cache and is not a fixed
		// number.
		nextState = context2.setupElement(transform.oMathParaNameId, transform.oMathParaType);
		continue;
		
	    case 54:
		if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue;
		}
		if (element.elementKind != 4465) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		level2.elementState = 51;
		if (transform.oMathType == null) {
		    transform.oMathType = context2.getForeignType
			("http://schemas.openxmlformats.org/officeDocument/2006/math",
			 "CT_OMath");
		}
		if (transform.oMathNameId == -1) {
		    transform.oMathNameId = context2.getForeignNameId
			("http://schemas.openxmlformats.org/officeDocument/2006/math",
			 "oMath");
		}
		    
		nextState = context2.setupElement(transform.oMathNameId, transform.oMathType);
		continue;
		
	    case 55:
		// Enters the repeated kind 2466 group, reached from runState, saving the counter in
		// saveCount3.
		level2.saveCount3 = level2.elementIndex;
		level2.elementIndex = 0;
		level2.elementState = 57;
		continue;
		
	    case 56:
		level2.elementIndex++;
		// fall through
		
	    case 57:
		// A different kind ends the run: the counter comes back from saveCount3, and state 5
		// re-dispatches through runState.
		if (element.elementKind != 2466) {
		    level2.elementIndex = level2.saveCount3;
		    level2.elementState = 5;
		    continue;
		}
		if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (context2.hasLogger()) {
			context2.getLogger().logWarning
			    (new StringBuilder().append
			     ("The element '").append
			     (context2.getFullPath()).append
			     ("' ended invalidly").toString());
		    }
		    if (context2.hasScrubContext()) {
			context2.getScrubContext().hasInvalidXML = true;
		    }
		    level2.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2466) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		if (!element.qualified) {
		    element =
			context2.invalidElement
			(element,
			 33457,
			 33458,
			 33459);
		    continue;
		}
		// State 56 counts this element and tests the next child for kind 2466 again.
		level2.elementState = 56;
		nextState = context2.setupElement
		    (2466,
		     transform.altChunkType);
		continue;
	    }
	}
	// The result is 0 when the content ended or nothing could be read, and otherwise whatever
	// setupElement returned for the accepted child.
	return nextState;
    }

    /**
     * Chooses between the general content group at state 7 and the repeated group at state 55; the
     * cursor parameter is not read.
     */
    private int runState(final net.solbero.core.xml.XmlCursor context2,
			   final net.solbero.core.xml.ElementInfo element)
	throws java.io.IOException
    {
	switch (element.elementKind) {
	case 2437:
	case 2438:
	case 2439:
	case 2440:
	case 2441:
	case 2442:
	case 2443:
	case 2444:
	case 2445:
	case 2446:
	case 2447:
	case 2448:
	case 2449:
	case 2450:
	case 2451:
	case 2452:
	case 2453:
	case 2454:
	case 2455:
	case 2456:
	case 2457:
	case 2458:
	case 2459:
	case 2460:
	case 2461:
	case 2462:
	case 2463:
	case 4464:
	case 4465:
	    // Every kind accepted anywhere below state 7 leads into that chain.
	    return 7;
	    
	case 2466:
	    return 55;
	    
	// State 0 sends the element to invalidElement.
	default:
	    return 0;
	}
    }

    /**
     * Decides whether the child belongs to the content chain at state 10 or goes back through
     * state 5.
     */
    private int nextRunState(final net.solbero.core.xml.XmlCursor context2,
			       final net.solbero.core.xml.ElementInfo element)
	throws java.io.IOException
    {
	switch (element.elementKind) {
	case 2437:
	case 2438:
	case 2439:
	case 2440:
	case 2441:
	case 2442:
	case 2443:
	case 2444:
	case 2445:
	case 2446:
	case 2447:
	case 2448:
	case 2449:
	case 2450:
	case 2451:
	case 2452:
	case 2453:
	case 2454:
	case 2455:
	case 2456:
	case 2457:
	case 2458:
	case 2459:
	case 2460:
	case 2461:
	case 2462:
	case 2463:
	case 4464:
	case 4465:
	    return 10;

	default:
	    // State 5 increments elementIndex before runState is consulted again.
	    return 5;
	}
    }

    /**
     * Picks the group state for a content child; the fixed kinds get the states that accept them
     * directly.
     */
    private int contentState(final net.solbero.core.xml.XmlCursor context2,
			       final net.solbero.core.xml.ElementInfo element)
	throws java.io.IOException
    {
	switch (element.elementKind) {
	case 2437:
	    return 13;
	    
	case 2438:
	    return 14;
	    
	case 2439:
	    return 15;
	    
	case 2440:
	    return 18;
	    
	case 2441:
	case 2442:
	case 2443:
	case 2444:
	case 2445:
	case 2446:
	case 2447:
	case 2448:
	case 2449:
	case 2450:
	case 2451:
	case 2452:
	case 2453:
	case 2454:
	case 2455:
	case 2456:
	case 2457:
	case 2458:
	case 2459:
	case 2460:
	case 2461:
	case 2462:
	case 2463:
	case 4464:
	case 4465:
	    // All of these are handled by the paragraphState dispatch at state 21.
	    return 21;
	    
	default:
	    // State 8 increments the counter and goes back to nextRunState.
	    return 8;
	}
    }

    /**
     * Routes a child within the group entered at state 21.
     */
    private int paragraphState(final net.solbero.core.xml.XmlCursor context2,
				 final net.solbero.core.xml.ElementInfo element)
	throws java.io.IOException
    {
	switch (element.elementKind) {
	case 2441:
	    return 24;
	    
	case 2442:
	    return 25;
	    
	case 2443:
	    return 26;
	    
	case 2444:
	case 2445:
	case 2446:
	case 2447:
	case 2448:
	case 2449:
	case 2450:
	case 2451:
	case 2452:
	case 2453:
	case 2454:
	case 2455:
	case 2456:
	case 2457:
	case 2458:
	case 2459:
	    // These kinds are split up further by propertyState after state 27.
	    return 27;
	    
	case 2460:
	    return 46;
	    
	case 2461:
	    return 47;
	    
	case 2462:
	    return 48;
	    
	case 2463:
	    return 49;
	    
	case 4464:
	case 4465:
	    return 50;
	    
	default:
	    // State 11 counts the group and returns control to contentState.
	    return 11;
	}
    }

    /**
     * Maps each of the kinds 2444–2459 to the state that accepts it.
     */
    private int propertyState(final net.solbero.core.xml.XmlCursor context2,
				final net.solbero.core.xml.ElementInfo element)
	throws java.io.IOException
    {
	switch (element.elementKind) {
	case 2444:
	    return 30;
	    
	case 2445:
	    return 31;
	    
	case 2446:
	    return 32;
	    
	case 2447:
	    return 33;
	    
	case 2448:
	    return 34;
	    
	case 2449:
	    return 35;
	    
	case 2450:
	    return 36;
	    
	case 2451:
	    return 37;
	    
	case 2452:
	    return 38;
	    
	case 2453:
	    return 39;
	    
	case 2454:
	    return 40;
	    
	case 2455:
	    return 41;
	    
	case 2456:
	    return 42;
	    
	case 2457:
	    return 43;
	    
	case 2458:
	    return 44;
	    
	case 2459:
	    return 45;
	    
	default:
	    // State 22 returns to the paragraphState dispatch.
	    return 22;
	}
    }

    /**
     * Used only from state 52 to pick the state for kind 4464 or 4465.
     */
    private int mathState(final net.solbero.core.xml.XmlCursor context2,
			    final net.solbero.core.xml.ElementInfo element)
	throws java.io.IOException
    {
	switch (element.elementKind) {
	case 4464:
	    return 53;
	    
	case 4465:
	    return 54;
	    
	default:
	    // Any other kind leaves the math group through state 22.
	    return 22;
	}
    }

    // Keeps the current context (not the passed one) and reactivates it.
    @Override
    public boolean resolveRef
	(
	 final net.solbero.core.xml.XmlCursor         context2,
	 final int                                    index,
	 final net.solbero.core.xml.StreamState       streamState
	 )
	throws java.io.IOException
    {
	// Both parameters are unused; the result is always false, and the stored cursor is made active
	// again.
	final net.solbero.core.xml.XmlCursor context3 = this.context;
	final boolean result = false;
	this.context = context3;
	// Throws NullPointerException if sendEvent has not stored a cursor yet, for example on a fresh
	// clone.
	this.context.makeActive();
	return result;
    }

    /**
     * Written as the attribute value by writeAttributes when hasId is set; when it is null, the
     * value is empty.
     */
    public String idValue;
    /**
     * Controls whether writeAttributes produces the single id attribute at all.
     */
    public boolean hasId;
    /**
     * Set by sendEvent, set to null by clone, and read by unbind and resolveRef.
     */
    public net.solbero.core.xml.XmlCursor context;

    @Override
    public boolean isModified() {
	// Reports only this object's own flag, which neither write nor writeAttributes sets.
	return modified;
    }
}
