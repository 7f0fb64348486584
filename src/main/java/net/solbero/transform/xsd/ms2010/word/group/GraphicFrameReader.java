/*
 * Drives parsing of one graphic-frame element in the Word 2010 group namespace. sendEvent saves
 * the cursor and reports the element's start, either to the namespace handler or to the cursor's
 * generic handler. moveNextChild is then called once per child: it advances a state machine kept
 * in the level's ParseState that requires kinds 2001, 2002 and 2003 and the graphic element in
 * that order, then allows an optional kind 2005. sendEndEvent reports the end. write and unbind
 * rebuild an ElementInfo in place, and both finish in initElement, which clears its attributes.
 */
package net.solbero.transform.xsd.ms2010.word.group;

import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.CursorState;

public final class GraphicFrameReader implements Cloneable, CursorState
{

	/**
	 * Shared with the other readers; moveNextChild reads and fills the foreign types and name ids
	 * cached on it, so each lookup happens once per transform. The no-argument constructor leaves
	 * it null.
	 */
	final MS2010WordGroupTransform transform;
    /**
     * unbind does its work only while this is true; both unbind and readData set it back to false.
     */
    public boolean needsUnbind;
    /**
     * Returned by isModified; initElement sets the flag on the ElementInfo, not this one.
     */
    public boolean modified;
    private boolean enabled = false;

	/* Reader of the current element, kept for later event handling. */
    public net.solbero.core.xml.XmlCursor reader;

	/**
	 * Constructor.
	 */
	public GraphicFrameReader(MS2010WordGroupTransform transform)
	{
		// moveNextChild needs this form, because it dereferences transform to read and fill the
		// cached types.
		this.transform = transform;
	}

	public GraphicFrameReader()
	{
		// Fits only callers that never call moveNextChild, since that method reads the cached
		// types from transform.
		this.transform = null;
	}

	public final void readData(net.solbero.core.xml.XmlCursor reader)
		throws java.io.IOException
	{
		// No attributes or content are read here; the only effect is to drop a pending unbind.
		needsUnbind = false;
	}

	public boolean isModified()
	{
	    return modified;
	}

	/**
	 * Rebuilds the element at the current level of the cursor saved by sendEvent, so sendEvent
	 * must have run first. The flag is cleared before any work is done, which makes a second call
	 * without a new request return at once.
	 */
	public final void unbind()
		throws java.io.IOException
	{
	    if (!needsUnbind) return;
	    needsUnbind = false;
        net.solbero.core.xml.XmlCursor reader = this.reader;
        // Both locals read the same level, so one ElementInfo is both the source and the target of
        // the rebuild.
        net.solbero.core.xml.ElementInfo myelement = reader.levels[reader.elementLevel].element;

        net.solbero.core.xml.ElementInfo element = reader.levels[reader.elementLevel].element;
		// The buffer is protected on the cursor before initElement marks the element modified and
		// clears its attributes.
		reader.protectBuffer(myelement.buf);
        // The cursor fills initElement's TransformLookup parameter and the element fills its
        // NamespaceResolver parameter, in that order.
        initElement(reader,  element, myelement);
	}

	/**
	 * Builds a fresh element name in myelement: the name starts at offset 0, and a namespace
	 * prefix follows it only when the namespace is not the element's default one.
	 */
	public final void write(net.solbero.core.xml.TransformLookup transformLookup,
							net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.XmlNamespace namespace,
							String name, net.solbero.core.xml.ElementInfo myelement) 
		throws java.io.IOException
	{ 
		myelement.reset();
		myelement.elementOffset = 0;
		myelement.buf.append(name);
		// This is the whole buffer length after the append, so it equals the name length only when
		// reset left the buffer empty.
		myelement.elementLength = myelement.buf.length();
		myelement.elementNamespace = namespace;

		// This is a reference comparison; a namespace identical to the default gets prefixLength 0
		// and no prefix text.
		if (myelement.elementNamespace == myelement.defaultNamespace) {
    		myelement.prefixLength = 0;
		} else {
    		String prefix = myelement.mapNamespace(myelement.elementNamespace, namespaceResolver);
			// The prefix starts where the name ends. For a five-character name and a
			// three-character prefix in an empty buffer, prefixOffset is 5 and prefixLength is 8 -
			// 5 = 3.
			myelement.prefixOffset = myelement.buf.length();
    		myelement.buf.append(prefix);
			myelement.prefixLength = (myelement.buf.length() - myelement.prefixOffset);
		}

		initElement(transformLookup, namespaceResolver, myelement);
	}

	/**
	 * Marks the element modified and sets its attribute count to zero; the factory and resolver
	 * arguments are not read.
	 */
	public final void initElement(net.solbero.core.xml.TransformLookup factory, net.solbero.core.xml.NamespaceResolver namespaceResolver,
								  net.solbero.core.xml.ElementInfo myelement) 
		throws java.io.IOException
	{
		myelement.modified = true;
		Object attribute = null;

		myelement.attributeCount = (0);
	}

    /**
     * A shallow copy that keeps the shared transform but drops the cursor, so the copy needs its
     * own sendEvent before unbind or resolveRef. CloneNotSupportedException cannot be thrown here,
     * because the class implements Cloneable.
     */
    public final Object clone()
    {
        try {
            GraphicFrameReader gcs = (GraphicFrameReader)super.clone();
            gcs.reader = null;
            return gcs;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

	/**
	 * No per-element variables are kept, so there is nothing to set.
	 */
	public void setVariables(net.solbero.core.xml.XmlCursor reader)
    	throws java.io.IOException
	{
    }

	public final void sendEvent(net.solbero.core.xml.XmlCursor reader)
	    throws java.io.IOException
	{
		// The cursor is kept for the later unbind and resolveRef calls.
		this.reader = reader;
        net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
		net.solbero.core.xml.ElementEventListener handler;

    	// A handler registered for this namespace is cast without a check, so it must be a
    	// WordGroupHandlerBase. It receives this reader and is recorded as the level's
    	// namespaceHandler.
    	handler = reader.getEventHandler(XmlNamespace.ms_2010_word_group);
		if (handler != null) {
			((WordGroupHandlerBase)handler).startGraphicFrame(state.elementId, state.element, this);
			state.namespaceHandler = handler;
		} else {
			// With no namespace handler, the start goes to the cursor's generic event handler
			// instead.
			reader.eventHandler.startElement(state.element);
		}

	}

	/**
	 * Looks the handler up again instead of using state.namespaceHandler, and leaves the saved
	 * cursor as it is.
	 */
	public final void sendEndEvent(net.solbero.core.xml.XmlCursor reader)
	    throws java.io.IOException
	{
        net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
		net.solbero.core.xml.ElementEventListener handler;

    	handler = reader.getEventHandler(XmlNamespace.ms_2010_word_group);
		if (handler != null) {
			((WordGroupHandlerBase)handler).endGraphicFrame(state.elementId, state.element);
		} else {
			reader.eventHandler.endElement(state.element);
		}

	}

	/**
	 * found is never set, so the result is always false. The only effect is to reactivate the
	 * cursor saved by sendEvent, which must not be null.
	 */
	public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int id, net.solbero.core.xml.StreamState refs)
		throws java.io.IOException
	{
		net.solbero.core.xml.XmlCursor current = this.reader;
		boolean found = false;

		// The reader saved by sendEvent is made active again.
		this.reader = current;

		this.reader.makeActive();

		return found;
	}

	/**
	 * Returns the event for the next child. It returns 0 when the parent was an empty tag, when no
	 * element could be read, or when the sequence has ended. Each pass of the loop does one of
	 * three things: moves to another state, swaps element through invalidElement and retries, or
	 * sets eventType from setupElement, which ends the loop once it is non-negative.
	 */
	public final int moveNextChild(net.solbero.core.xml.XmlCursor reader)
		throws java.io.IOException 
	{
		int eventType = -1;
	    net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
	    // Emptiness is tested on the level above the current one, so elementLevel must be at least
	    // 1.
	    if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
	       	return 0;
		}
	    net.solbero.core.xml.ElementInfo element = reader.readElementWithMC(transform, false, 20014, 20015, 20016);
	    if (element == null) {
	    	return 0;
	    }
		state.inPreorder = false;
	    while (eventType < 0) {
		switch (state.elementState) {
			
		    // End state: only the end marker yields 0. Any other element goes through
		    // invalidElement, and the element returned is tested here again.
		    case 0:
		    	if (element != net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    		element = reader.invalidElement(element, 20014, 20015, 20016);
		    	} else {
		    		eventType = 0;
		    	}
		    	break;
			
		    case 1:
		    	// Entering the sequence records recovery state 2 at index 0, then handles the
		    	// first child exactly like states 2 and 3.
		    	state.recoveryState = 2; state.recoveryIndex= 0; /* FALLTHROUGH */
		    case 2:
		    case 3: /* First child: non-visual drawing properties */
		    	// Ending before a required child logs a warning when a logger exists, flags the
		    	// scrub context as invalid XML, and drops to state 0. On the next pass, state 0
		    	// returns 0.
		    	if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    
					state.elementState = 0; break;
				}
	    		// A wrong kind or an unqualified name is handed to invalidElement, and the element
	    		// it returns is checked again in this same state.
	    		if (element.elementKind != 2001) {
		    	    element = reader.invalidElement(element, 20014, 20015, 20016);
		    	    break;
		    	}
	    		if (!element.qualified) {
		    	    element = reader.invalidElement(element, 20014, 20015, 20016);
		    	    break;
		    	}
		    	state.elementState = 4;
				// Looked up on first use and cached on the shared transform for later frames.
				if (transform.nonVisualType == null) {
					transform.nonVisualType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NonVisualDrawingProps");
				}
	    		eventType = reader.setupElement(2001, transform.nonVisualType);
	    		break;
		    case 4: /* Start */
		    	if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    
					state.elementState = 0; break;
				}
	    		// The second required child must be kind 2002, typed
	    		// CT_NonVisualGraphicFrameProperties.
	    		if (element.elementKind != 2002) {
		    	    element = reader.invalidElement(element, 20014, 20015, 20016);
		    	    break;
		    	}
	    		if (!element.qualified) {
		    	    element = reader.invalidElement(element, 20014, 20015, 20016);
		    	    break;
		    	}
		    	state.elementState = 5;
				if (transform.pictureType == null) {
					transform.pictureType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NonVisualGraphicFrameProperties");
				}
	    		eventType = reader.setupElement(2002, transform.pictureType);
	    		break;
		    case 5: /* Start */
		    	if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    
					state.elementState = 0; break;
				}
	    		// The third required child must be kind 2003, typed CT_Transform2D.
	    		if (element.elementKind != 2003) {
		    	    element = reader.invalidElement(element, 20014, 20015, 20016);
		    	    break;
		    	}
	    		if (!element.qualified) {
		    	    element = reader.invalidElement(element, 20014, 20015, 20016);
		    	    break;
		    	}
		    	state.elementState = 6;
				if (transform.contentPartType == null) {
					transform.contentPartType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Transform2D");
				}
	    		eventType = reader.setupElement(2003, transform.contentPartType);
	    		break;
		    case 6: /* Start */
		    	if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    
					state.elementState = 0; break;
				}
	    		// The check uses kind 4004, but setupElement receives the name id looked up for
	    		// graphic. That id is cached in pictureKind, where -1 means it has not been looked
	    		// up yet.
	    		if (element.elementKind != 4004) {
		    	    element = reader.invalidElement(element, 20014, 20015, 20016);
		    	    break;
		    	}
	    		if (!element.qualified) {
		    	    element = reader.invalidElement(element, 20014, 20015, 20016);
		    	    break;
		    	}
		    	state.elementState = 7;
				if (transform.choiceType == null) {
					transform.choiceType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_GraphicalObject");
				}
				if (transform.pictureKind == -1) {
					transform.pictureKind = reader.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "graphic");
				}
	    		eventType = reader.setupElement(transform.pictureKind, transform.choiceType);
	    		break;
		    case 7: /* Optional extension list */
		    	// The kind test runs before the end test, so a missing extension list ends the
		    	// sequence without a warning. elementIndex gets back the value in saveCount2, and
		    	// state 0 then accepts the end or rejects a stray element.
		    	if (element.elementKind != 2005) {
		    	    state.elementIndex = state.saveCount2;
		    	    state.elementState = 0;
		    	    break;
		    	}
		    	if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    
					state.elementState = 0; break;
				}
	    		if (element.elementKind != 2005) {
		    	    element = reader.invalidElement(element, 20014, 20015, 20016);
		    	    break;
		    	}
	    		if (!element.qualified) {
		    	    element = reader.invalidElement(element, 20014, 20015, 20016);
		    	    break;
		    	}
		    	// State 0 is set before setupElement, so the next call expects only the end.
		    	state.elementState = 0;
				if (transform.fallbackType == null) {
					transform.fallbackType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
				}
	    		eventType = reader.setupElement(2005, transform.fallbackType);
	    		break;
		    default:
	    		// This level is the same ParseState held in state, so any unknown state falls back
	    		// to the end state.
	    		reader.levels[reader.elementLevel].elementState = 0;
				break;
		}
	    } /* end while */
	    return eventType;
	}

}
