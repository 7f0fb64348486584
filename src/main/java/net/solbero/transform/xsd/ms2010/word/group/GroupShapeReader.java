/*
 * Drives parsing of one group-shape element in the Word 2010 group namespace. It handles the
 * cursor the same way the graphic-frame reader does: sendEvent saves the cursor and reports
 * startGroup or a generic start, moveNextChild advances a state machine in the level's ParseState,
 * and sendEndEvent reports the end. The child sequence is an optional kind 2001, then required
 * kinds 2006 and 2007, then any number of shapes, nested groups, graphic frames, pictures or
 * content parts in any order, then an optional kind 2005. While the repeated children are read,
 * elementIndex counts them and saveCount2 holds its earlier value.
 */
package net.solbero.transform.xsd.ms2010.word.group;

import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.CursorState;

public final class GroupShapeReader implements Cloneable, CursorState
{

	/**
	 * Shared cache of foreign child types and name ids. groupType and graphicFrameType are passed
	 * to setupElement as they stand, with no lookup on first use like the other types get.
	 */
	final MS2010WordGroupTransform transform;
    /**
     * unbind works only while this is true; unbind and readData both clear it.
     */
    public boolean needsUnbind;
    /**
     * Returned by isModified; initElement changes the ElementInfo's own flag, not this one.
     */
    public boolean modified;
    private boolean enabled = false;

	/* Reader of the current element, kept for later event handling. */
    public net.solbero.core.xml.XmlCursor reader;

	/**
	 * Constructor.
	 */
	public GroupShapeReader(MS2010WordGroupTransform transform)
	{
		// moveNextChild reads and fills caches on transform, so it needs this constructor.
		this.transform = transform;
	}

	public GroupShapeReader()
	{
		// With transform null, moveNextChild would dereference null on its first cached lookup.
		this.transform = null;
	}

	public final void readData(net.solbero.core.xml.XmlCursor reader)
		throws java.io.IOException
	{
		// Reads nothing; it only cancels a pending unbind.
		needsUnbind = false;
	}

	public boolean isModified()
	{
	    return modified;
	}

	public final void unbind()
		throws java.io.IOException
	{
	    // The flag is cleared before the rebuild, so at most one rebuild runs per request.
	    if (!needsUnbind) return;
	    needsUnbind = false;
        net.solbero.core.xml.XmlCursor reader = this.reader;
        // Both locals take the current level of the cursor saved by sendEvent, so they name the
        // same ElementInfo.
        net.solbero.core.xml.ElementInfo myelement = reader.levels[reader.elementLevel].element;

        net.solbero.core.xml.ElementInfo element = reader.levels[reader.elementLevel].element;
		// The buffer is protected on the cursor before initElement changes the element.
		reader.protectBuffer(myelement.buf);
        initElement(reader,  element, myelement);
	}

	/**
	 * Puts name at offset 0 in a reset element. When the namespace is not the default one, the
	 * mapped prefix is appended right after the name; for example, a 4-character name followed by
	 * a 3-character prefix in an empty buffer gives prefixOffset 4 and prefixLength 3.
	 */
	public final void write(net.solbero.core.xml.TransformLookup transformLookup,
							net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.XmlNamespace namespace,
							String name, net.solbero.core.xml.ElementInfo myelement) 
		throws java.io.IOException
	{ 
		myelement.reset();
		myelement.elementOffset = 0;
		myelement.buf.append(name);
		myelement.elementLength = myelement.buf.length();
		myelement.elementNamespace = namespace;

		// Identity comparison: only the default namespace object itself skips the prefix.
		if (myelement.elementNamespace == myelement.defaultNamespace) {
    		myelement.prefixLength = 0;
		} else {
    		String prefix = myelement.mapNamespace(myelement.elementNamespace, namespaceResolver);
			myelement.prefixOffset = myelement.buf.length();
    		myelement.buf.append(prefix);
			myelement.prefixLength = (myelement.buf.length() - myelement.prefixOffset);
		}

		initElement(transformLookup, namespaceResolver, myelement);
	}

	/**
	 * Marks the element modified and sets its attribute count to zero; the lookup and resolver
	 * arguments are not used.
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
     * The copy shares transform but has no cursor, so sendEvent must run on it before unbind or
     * resolveRef.
     */
    public final Object clone()
    {
        try {
            GroupShapeReader gcs = (GroupShapeReader)super.clone();
            gcs.reader = null;
            return gcs;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

	/**
	 * Keeps no per-element variables, so there is nothing to do.
	 */
	public void setVariables(net.solbero.core.xml.XmlCursor reader)
    	throws java.io.IOException
	{
    }

	public final void sendEvent(net.solbero.core.xml.XmlCursor reader)
	    throws java.io.IOException
	{
		// Saved for unbind and resolveRef.
		this.reader = reader;
        net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
		net.solbero.core.xml.ElementEventListener handler;

    	// The registered handler is cast to WordGroupHandlerBase without a check, gets this reader
    	// through startGroup, and is stored as the level's namespaceHandler.
    	handler = reader.getEventHandler(XmlNamespace.ms_2010_word_group);
		if (handler != null) {
			((WordGroupHandlerBase)handler).startGroup(state.elementId, state.element, this);
			state.namespaceHandler = handler;
		} else {
			// Without a namespace handler, the cursor's generic handler gets the start instead.
			reader.eventHandler.startElement(state.element);
		}

	}

	public final void sendEndEvent(net.solbero.core.xml.XmlCursor reader)
	    throws java.io.IOException
	{
        net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
		net.solbero.core.xml.ElementEventListener handler;

    	// The handler is fetched again rather than read from state.namespaceHandler.
    	handler = reader.getEventHandler(XmlNamespace.ms_2010_word_group);
		if (handler != null) {
			((WordGroupHandlerBase)handler).endGroup(state.elementId, state.element);
		} else {
			reader.eventHandler.endElement(state.element);
		}

	}

	/**
	 * Always reports false. It only reactivates the cursor stored by sendEvent, which must already
	 * be set.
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
	 * Returns the next child's event, or 0 when the parent tag was empty, no element was read, or
	 * the sequence ended. Example, starting in state 3, with children of kinds 2006, 2007, 8008,
	 * 12011 and 2005: 3 goes to 4 and then 5; 5 goes to 6; 6 goes to 8, 9 and then 7; 7 goes to 8,
	 * 12 and then 7; 7 goes to 8, 14 and then 0, with elementIndex at 2 when the list is accepted.
	 * The next call sees the end and returns 0.
	 */
	public final int moveNextChild(net.solbero.core.xml.XmlCursor reader)
		throws java.io.IOException 
	{
		int eventType = -1;
	    net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
	    // The parent level's element is tested, so elementLevel must be at least 1.
	    if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
	       	return 0;
		}
	    // A null result means nothing could be read, and the call returns 0 without touching the
	    // state.
	    net.solbero.core.xml.ElementInfo element = reader.readElementWithMC(transform, false, 20014, 20015, 20016);
	    if (element == null) {
	    	return 0;
	    }
		state.inPreorder = false;
	    while (eventType < 0) {
		switch (state.elementState) {
			
		    case 0:
		    	// In the end state, an element other than the end marker is passed to
		    	// invalidElement and then retested here.
		    	if (element != net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    		element = reader.invalidElement(element, 20014, 20015, 20016);
		    	} else {
		    		eventType = 0;
		    	}
		    	break;
			
		    case 1:
		    	// Recovery starts at state 2, index 0, before the first child is handled like
		    	// states 2 and 3.
		    	state.recoveryState = 2; state.recoveryIndex= 0; /* FALLTHROUGH */
		    case 2:
		    case 3: /* First child: non-visual drawing properties */
		    	// The first child is optional. Any kind other than 2001 restores elementIndex from
		    	// saveCount2 and moves to state 4 without consuming the element, so that same
		    	// element is then tested as the required kind 2006.
		    	if (element.elementKind != 2001) {
		    	    state.elementIndex = state.saveCount2;
		    	    state.elementState = 4;
		    	    break;
		    	}
		    	if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    
                    // A missing required child logs a warning when a logger exists and flags the
                    // scrub context. Moving to state 0 then makes the next pass return 0.
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    
					state.elementState = 0; break;
				}
	    		// A wrong kind or an unqualified name goes to invalidElement, and the element
	    		// returned is tested in this state again.
	    		if (element.elementKind != 2001) {
		    	    element = reader.invalidElement(element, 20014, 20015, 20016);
		    	    break;
		    	}
	    		if (!element.qualified) {
		    	    element = reader.invalidElement(element, 20014, 20015, 20016);
		    	    break;
		    	}
		    	state.elementState = 4;
				// Looked up once and cached on the shared transform.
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
	    		// Kind 2006 is required here, typed CT_NonVisualGroupDrawingShapeProps.
	    		if (element.elementKind != 2006) {
		    	    element = reader.invalidElement(element, 20014, 20015, 20016);
		    	    break;
		    	}
	    		if (!element.qualified) {
		    	    element = reader.invalidElement(element, 20014, 20015, 20016);
		    	    break;
		    	}
		    	state.elementState = 5;
				if (transform.shapeType == null) {
					transform.shapeType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NonVisualGroupDrawingShapeProps");
				}
	    		eventType = reader.setupElement(2006, transform.shapeType);
	    		break;
		    case 5: /* Start */
		    	if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    
					state.elementState = 0; break;
				}
	    		// Kind 2007 is required here, typed CT_GroupShapeProperties; after it comes the
	    		// repeating choice.
	    		if (element.elementKind != 2007) {
		    	    element = reader.invalidElement(element, 20014, 20015, 20016);
		    	    break;
		    	}
	    		if (!element.qualified) {
		    	    element = reader.invalidElement(element, 20014, 20015, 20016);
		    	    break;
		    	}
		    	state.elementState = 6;
				if (transform.alternateContentType == null) {
					transform.alternateContentType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_GroupShapeProperties");
				}
	    		eventType = reader.setupElement(2007, transform.alternateContentType);
	    		break;
		    case 6:
		    	// Opens the repeating choice without consuming an element: the outer elementIndex
		    	// goes into saveCount2, and counting restarts at 0.
		    	state.saveCount2= state.elementIndex;
		    	state.elementIndex = 0;
		    	state.elementState = 8;
		    	break;
		    case 7: /* Repeating */
		    	// Each accepted choice child leaves state 7, so the count rises by one before the
		    	// next element is dispatched.
		    	state.elementIndex++; /* FALLTHROUGH */
		    case 8: /* Repeating */
		    	// The next state depends only on the element's kind, so choice children may come
		    	// in any order.
		    	state.elementState = stateForKind(reader, element);
		    	break;
		    case 9: /* Start */
		    	if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    
					state.elementState = 0; break;
				}
	    		// Kind 8008 is a shape: the check uses 8008, but setupElement gets the id looked
	    		// up for wsp, where -1 in graphicKind means not yet looked up.
	    		if (element.elementKind != 8008) {
		    	    element = reader.invalidElement(element, 20014, 20015, 20016);
		    	    break;
		    	}
	    		if (!element.qualified) {
		    	    element = reader.invalidElement(element, 20014, 20015, 20016);
		    	    break;
		    	}
		    	// Every choice state returns to 7, so another choice child or the closing part may
		    	// follow.
		    	state.elementState = 7;
				if (transform.graphicType == null) {
					transform.graphicType = reader.getForeignType("http://schemas.microsoft.com/office/word/2010/wordprocessingShape", "CT_WordprocessingShape");
				}
				if (transform.graphicKind == -1) {
					transform.graphicKind = reader.getForeignNameId("http://schemas.microsoft.com/office/word/2010/wordprocessingShape", "wsp");
				}
	    		eventType = reader.setupElement(transform.graphicKind, transform.graphicType);
	    		break;
		    case 10: /* Start */
		    	if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    
					state.elementState = 0; break;
				}
	    		if (element.elementKind != 2009) {
		    	    element = reader.invalidElement(element, 20014, 20015, 20016);
		    	    break;
		    	}
	    		if (!element.qualified) {
		    	    element = reader.invalidElement(element, 20014, 20015, 20016);
		    	    break;
		    	}
		    	state.elementState = 7;
	    		// A nested group uses transform.groupType as it stands.
	    		eventType = reader.setupElement(2009, transform.groupType);
	    		break;
		    case 11: /* Start */
		    	if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    
					state.elementState = 0; break;
				}
	    		if (element.elementKind != 2010) {
		    	    element = reader.invalidElement(element, 20014, 20015, 20016);
		    	    break;
		    	}
	    		if (!element.qualified) {
		    	    element = reader.invalidElement(element, 20014, 20015, 20016);
		    	    break;
		    	}
		    	state.elementState = 7;
	    		// A graphic frame uses transform.graphicFrameType as it stands.
	    		eventType = reader.setupElement(2010, transform.graphicFrameType);
	    		break;
		    case 12: /* Start */
		    	if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    
					state.elementState = 0; break;
				}
	    		// Kind 12011 is a picture, set up with the id for pic and type CT_Picture.
	    		if (element.elementKind != 12011) {
		    	    element = reader.invalidElement(element, 20014, 20015, 20016);
		    	    break;
		    	}
	    		if (!element.qualified) {
		    	    element = reader.invalidElement(element, 20014, 20015, 20016);
		    	    break;
		    	}
		    	state.elementState = 7;
				if (transform.propertiesType == null) {
					transform.propertiesType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/picture", "CT_Picture");
				}
				if (transform.contentPartKind == -1) {
					transform.contentPartKind = reader.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/picture", "pic");
				}
	    		eventType = reader.setupElement(transform.contentPartKind, transform.propertiesType);
	    		break;
		    case 13: /* Start */
		    	if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    
					state.elementState = 0; break;
				}
	    		// Kind 16012 is a content part, set up with the id for contentPart and type
	    		// CT_WordContentPart.
	    		if (element.elementKind != 16012) {
		    	    element = reader.invalidElement(element, 20014, 20015, 20016);
		    	    break;
		    	}
	    		if (!element.qualified) {
		    	    element = reader.invalidElement(element, 20014, 20015, 20016);
		    	    break;
		    	}
		    	state.elementState = 7;
				if (transform.transformType == null) {
					transform.transformType = reader.getForeignType("http://schemas.microsoft.com/office/word/2010/wordml", "CT_WordContentPart");
				}
				if (transform.groupKind == -1) {
					transform.groupKind = reader.getForeignNameId("http://schemas.microsoft.com/office/word/2010/wordml", "contentPart");
				}
	    		eventType = reader.setupElement(transform.groupKind, transform.transformType);
	    		break;
		    case 14: /* Optional extension list */
		    	// Any kind other than 2005 ends the choice quietly: elementIndex gets back its
		    	// saved outer value, and state 0 takes over the same element. The end test below
		    	// only runs for kind 2005.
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
		    	// State 0 is set first, so after the extension list only the end is accepted.
		    	state.elementState = 0;
				if (transform.fallbackType == null) {
					transform.fallbackType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
				}
	    		eventType = reader.setupElement(2005, transform.fallbackType);
	    		break;
		    default:
	    		// An unknown state falls back to the end state on this same ParseState.
	    		reader.levels[reader.elementLevel].elementState = 0;
				break;
		}
	    } /* end while */
	    return eventType;
	}

	/**
	 * Maps a choice child's kind to its state: 8008 to 9, 2009 to 10, 2010 to 11, 12011 to 12 and
	 * 16012 to 13. Any other kind maps to 14, the optional extension list that closes the
	 * sequence. The reader argument is not read.
	 */
	private int stateForKind(net.solbero.core.xml.XmlCursor reader, net.solbero.core.xml.ElementInfo element)
		throws java.io.IOException
	{
		switch (element.elementKind) {
		
			case 8008:
				return 9;
			case 2009:
				return 10;
			case 2010:
				return 11;
			case 12011:
				return 12;
			case 16012:
				return 13;
		}
		return 14;
	}

}
