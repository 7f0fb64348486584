/*
 * Checks and dispatches the children of a wordprocessing element while an XmlCursor streams a
 * document, and rebuilds an element's name and prefix when it is written. sendEvent and
 * sendEndEvent pass the start and end of the current element either to a listener registered for
 * the wordprocessing namespace or to the cursor's general handler, and sendEvent stores the cursor
 * that unbind and resolveRef later use. moveNextChild runs a state machine whose state lives in
 * the cursor's current ParseState (elementState, elementIndex, saveCount1 to saveCount3), using
 * four helper methods that map an element kind to the next state. Each accepted child goes to
 * setupElement with a type held on the transform, which all clones share and which also caches two
 * lazily resolved math types. unbind does its work only while pending is set, and readData only
 * clears that flag.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Per-element handler for the wordprocessing content; clones share the transform but start without
 * a cursor.
 */
public final class WordProcessingHandler implements Cloneable,CursorState
{
    /**
     * Keeps the transform whose type fields moveNextChild passes to setupElement and whose math
     * caches it fills on first use.
     */
    public WordProcessingHandler(MsooxWordProcessingTransform transform)
    {
        this.transform = transform;                                                 
    }                                                                               

    /**
     * Leaves transform null, while moveNextChild reads transform fields for every accepted child,
     * so reading children needs the other constructor.
     */
    public WordProcessingHandler() {transform = null;}
    
    private boolean initialized = false;

    /**
     * Package-visible and shared by every clone, because clone copies the reference.
     */
    final MsooxWordProcessingTransform transform;

  /**
   * Set by sendEvent and cleared in clones; unbind and resolveRef read it, so sendEvent must have
   * run on this instance before them.
   */
  public XmlCursor reader;
   
     /**
      * pending lets unbind do its work; readData and unbind both clear it, and nothing here sets
      * it. modified is what isModified reports.
      */
     public boolean pending,modified;

    /**
     * Only clears pending, so a later unbind returns at once without preparing the element.
     */
    @Override
    public final void readData(XmlCursor rp)  throws java.io.IOException
    {
        this.pending = false;
    }
    
    @Override
    public boolean isModified() {return modified;}
    
    @Override
    public final void unbind() throws java.io.IOException
    {
        // Clearing pending before the work makes a second call a no-op, even if the preparation
        // below throws.
        if (pending == false)
            return;
        this.pending = false;
        
        XmlCursor reader = this.reader;
        // The parse state and the element both come from the level at the cursor's current
        // elementLevel.
        ParseState pb = reader.levels[reader.elementLevel];
        ElementInfo ei  = reader.levels[reader.elementLevel].element;
    
        //Protect the element buffer
        reader.protectBuffer(ei.buf);
        // Runs only after the element's buffer has been protected, on the same level's element.
        prepareElement(reader,ei,pb.element);
    }
    
    /**
     * Rebuilds e's name and, when its namespace is not the default one, a prefix in the same
     * buffer, then prepares e. Example: name "tbl" in a namespace mapped to prefix "w" gives
     * elementOffset 0, elementLength 3, prefixOffset 3 and prefixLength 1, when the buffer is
     * empty after reset.
     */
    @Override
    public final void write(  TransformLookup  lookup,  NamespaceResolver resolver,   XmlNamespace namespace, 
        String name,  ElementInfo e)  throws java.io.IOException 
	{
	    e.reset();
	
	    e.elementOffset = 0;
	    e.buf.append(name);
	    // Measured from the whole buffer, so this equals the name length only when reset leaves
	    // the buffer empty.
	    e.elementLength = e.buf.length() ;
	    e.elementNamespace = namespace;
	    
	    // Namespaces are compared by reference; the default namespace gets prefixLength 0, and
	    // prefixOffset is not set on that path.
	    if (e.elementNamespace == e.defaultNamespace)
	        e.prefixLength = 0;
	    else
	    {
	        // The prefix is appended right after the name, and its offset and length are measured
	        // around that append.
	        String prefix = e.mapNamespace(e.elementNamespace,resolver);
	        e.prefixOffset = e.buf.length();
	        e.buf.append(prefix);
	        e.prefixLength = e.buf.length() - e.prefixOffset;
	    }
    
	    // Ends by marking e modified and dropping its attributes.
	    prepareElement(lookup,resolver,e);
	}
    
    /**
     * Marks the element changed and zeroes attributeCount; lookup and resolver are not read here.
     */
    public  final void prepareElement( TransformLookup  lookup,  NamespaceResolver resolver,ElementInfo e)
        throws java.io.IOException
    {
        e.modified = true;

        e.attributeCount = 0;
    }
           
    //Clone management
    @Override
    public final Object clone()  
    {
        try
        {
            // Object.clone makes a shallow copy, so transform and the pending and modified flags
            // carry over to the clone.
            WordProcessingHandler pt = (WordProcessingHandler) super.clone();
            // The clone starts with no cursor and needs its own sendEvent before unbind or
            // resolveRef.
            pt.reader = null;
            return pt;
        }
        catch(java.lang.CloneNotSupportedException e)
        {
            // The class implements Cloneable, so Object.clone does not throw here.
            throw new Error("Can't happen???");  
        }
    }

    /**
     * Nothing is set up for this element.
     */
    @Override
    public void setVariables(XmlCursor cursor) throws java.io.IOException {}

    @Override
    public final void sendEvent(XmlCursor reader) throws java.io.IOException
    {
        // Stored first, so that unbind and resolveRef can later reach this cursor.
        this.reader = reader;
        ParseState s = reader.levels[reader.elementLevel ];
        
        // A registered listener for this namespace must be a WordprocessingHandler, or the
        // cast fails. It is stored on the level so that later events for this element go to the
        // same listener. Without one, the cursor's general handler gets the plain element.
        ElementEventListener eh = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        
        if (eh != null)
        {
            ((WordprocessingHandler) eh).handle(s.elementId,s.element,this);
            s.namespaceHandler = eh;
        }
        else
        {
            ElementInfo ei  = reader.levels[reader.elementLevel].element;
            
            reader.eventHandler.startElement(ei);
        }
    }
    
    @Override
    public final void sendEndEvent(XmlCursor reader) throws java.io.IOException
    {
        ParseState s = reader.levels[reader.elementLevel];
        // The listener is looked up again by namespace rather than read from namespaceHandler on
        // the level, so the end goes to whichever listener is registered now.
        ElementEventListener eh = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        
        if (eh != null)
            ((WordprocessingHandler) eh).afterWordProcessingHandler(s.elementId,s.element);
        else
            reader.eventHandler.endElement(s.element);
    }
    
    @Override
    public boolean resolveRef(XmlCursor reader, int elementID, StreamState mgr) throws java.io.IOException
    {
        // Always returns false. The cursor parameter is ignored in favour of the field, which is
        // null on a fresh clone.
        boolean hasChanges = false;
        //Reactivates the cursor stored by sendEvent
        this.reader.makeActive ();
        return hasChanges;
    }
    
       
    /**
     * Returns the setupElement result for the next accepted child, or 0 when there are no more:
     * the parent element is empty, readElementWithMC returns null, or state 0 meets NOELEMENT.
     * Because the state is kept in the current ParseState, each call resumes where the previous
     * accepted child left off.
     */
    @Override
    public final int moveNextChild(XmlCursor cursor) throws java.io.IOException
    {
        // Stays negative until a state accepts a child, and the loop below runs for as long as it
        // does.
        int result = -1;
        ElementInfo ei;
        //Setup
        ParseState state = cursor.levels[cursor.elementLevel];
        
        //No children when the parent element is empty
        ParseState dup = cursor.levels[cursor.elementLevel-1];
        // Reads the level above the current one, so the cursor must be at elementLevel 1 or
        // deeper; an empty parent returns 0 before anything is read.
        boolean previous = dup.element.elementEmpty ;
        
        if (previous)
            return 0;
        
        // Reads the next child before any state is examined; a null result ends the call, while
        // NOELEMENT is passed on to the states, which log it as an invalid end where a child is
        // required.
        ei = cursor.readElementWithMC( transform,false,33457,33458,33459);
		
        if (ei == null)
            return 0;
        
        //Move Next
        state.inPreorder = false;
        // Trace for a first child of kind 2444 starting in state 2: state 2 saves elementIndex and
        // moves to 4; groupStartState gives 10; state 10 saves into saveCount2 and falls into 12;
        // groupItemState gives 16; state 16 saves into saveCount3 and falls into 18;
        // groupTailState gives 19; state 19 sets 17 and calls setupElement with bookmarkType. The
        // non-negative result leaves the loop, and the next call starts in 17.
        while (result < 0)
        {
            switch(state.elementState)
            {
                // The invalid state: any element other than NOELEMENT is replaced through
                // invalidElement and state 0 runs again with the returned element; only NOELEMENT
                // ends the call with 0.
                case 0:
                {
                    if (ei != ElementInfo.NOELEMENT)
                    {
                        ei = cursor.invalidElement(ei, 33457,33458,33459);
                        continue;
                    }
                    else
                    {
                        return 0;
                    }
                }
                // Sets recoveryState to 2 and recoveryIndex to 0, saves elementIndex in saveCount1
                // as state 2 does, and falls through into state 4.
                case 1:
                {
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                    state.saveCount1 = state.elementIndex;
                    state.elementIndex = 0;
                    state.elementState = 4;
                }
                case 4:
                {
                    // Re-entered through state 3 after each accepted outer child, so the outer
                    // choice is made once per child.
                    state.elementState = groupStartState(cursor,ei);
                    continue;
                }
                // Saves the outer index in saveCount2, starts counting repeats of kind 2892 from
                // 0, and falls through into state 7.
                case 5:
                {
                    state.saveCount2 = state.elementIndex;
                    state.elementIndex = 0;
                    state.elementState = 7;
                }
                case 7:
                {
                    // The first element not of kind 2892 ends the run of repeats: the outer index
                    // comes back from saveCount2, and state 3 advances it and chooses again with
                    // that element. The checks below therefore run only for elements of kind 2892.
                    if ( ei.elementKind != 2892)
                    {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 3;
                        continue;
                    }
                    
                    if ((ei == ElementInfo.NOELEMENT))
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    
                    if ( ei.elementKind != 2892)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }
                    
                    if (!ei.qualified)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }
                    
                    // State 6 is set before setupElement, so the next call increments elementIndex
                    // and returns to state 7 for another element of kind 2892.
                    state.elementState = 6;
                    result = cursor.setupElement(2892, transform.tcType );
                    continue;
                }
                case 6:
                {
                    state.elementIndex++;
                    state.elementState = 7;
                    continue;
                }
                // Each single-element state checks in the same order: NOELEMENT logs an invalid
                // end, flags the scrub context as holding invalid XML and drops to state 0; a
                // wrong kind or an unqualified element is replaced through invalidElement and
                // checked again; an accepted element sets the follow-up state before setupElement.
                case 8:
                {
                    if ((ei == ElementInfo.NOELEMENT))
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    
                    if ( ei.elementKind != 2437)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }
                    
                    if (!ei.qualified)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }
                    
                    // State 3 lets the next call advance the outer index, so only one element of
                    // kind 2437 is taken here.
                    state.elementState = 3;
                    result = cursor.setupElement(2437, transform.customXmlCellType );
                    continue;
                }
                // The same checks for one element of kind 2438, set up with sdtCellType.
                case 9:
                {
                    if ((ei == ElementInfo.NOELEMENT))
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    
                    if ( ei.elementKind != 2438)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }
                    
                    if (!ei.qualified)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }
                    
                    state.elementState = 3;
                    result = cursor.setupElement(2438, transform.sdtCellType );
                    continue;
                }


                // Counts an accepted outer child and returns to the outer choice in state 4.
                case 3:
                {
                    state.elementIndex++;
                    state.elementState = 4;
                    continue;
                }
                // Saves the outer index in saveCount2, starts the grouped index at 0, and falls
                // through into state 12.
                case 10:
                {
                    state.saveCount2 = state.elementIndex;
                    state.elementIndex = 0;
                    state.elementState = 12;
                }
                case 12:
                {
                    // Re-entered through state 11 after every accepted grouped child, so a
                    // sequence of grouped children is read one child per call.
                    state.elementState = groupItemState(cursor,ei);
                    continue;
                }
                // Counts an accepted grouped child before choosing again.
                case 11:
                {
                    state.elementIndex++;
                    state.elementState = 12;
                    continue;
                }
                // As in state 7, a different kind leaves first: elementIndex comes back from
                // saveCount3, and state 11 chooses again with the same element.
                case 13:
                {
                    if((ei.elementKind != 2441))
                    {
                        state.elementIndex= state.saveCount3;
                        state.elementState = 11; 
                        continue;
                    }
                    
                    if((ei == ElementInfo.NOELEMENT))
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0; 
                        continue;
                    }

                    if (ei.elementKind != 2441)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }
                    
                    if (!ei.qualified)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }
                    
                    // State 11 is set before setupElement, so the next call counts this child and
                    // chooses again.
                    state.elementState = 11;
                    result = cursor.setupElement(2441,transform.proofErrType);
                    continue;
                }
                // The same pattern as state 13, for kind 2442 with permStartType.
                case 14:
                {
                    if((ei.elementKind != 2442))
                    {
                        state.elementIndex= state.saveCount3;
                        state.elementState = 11; 
                        continue;
                    }
                    
                    if((ei == ElementInfo.NOELEMENT))
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0; 
                        continue;
                    }

                    if (ei.elementKind != 2442)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459); 
                        continue;
                    }
                    
                    if (!ei.qualified)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }
                    
                    state.elementState = 11;
                    result = cursor.setupElement(2442,transform.permStartType);
                    continue;
                }
                
                // The same pattern, for kind 2443 with permType.
                case 15:
                {
                    if((ei.elementKind != 2443))
                    {
                        state.elementIndex= state.saveCount3;
                        state.elementState = 11; 
                        continue;
                    }
                    
                    if((ei == ElementInfo.NOELEMENT))
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0; 
                        continue;
                    }

                    if (ei.elementKind != 2443)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459); 
                        continue;
                    }
                    
                    if (!ei.qualified)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }
                    
                    state.elementState = 11;
                    result = cursor.setupElement(2443,transform.permType);
                    continue;
                
                }
                
                // Kinds 2460 to 2463 all use mathRunElementType, each with its own name id; states
                // 35 and 36 first leave on a different kind, while states 37 and 38 go straight to
                // the common checks.
                case 35:
                {
                    if((ei.elementKind != 2460))
                    {
                        state.elementIndex= state.saveCount3;
                        state.elementState = 11; 
                        continue;
                    }
                    
                    if((ei == ElementInfo.NOELEMENT))
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0; 
                        continue;
                    }

                    if (ei.elementKind != 2460)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }
                    
                    if (!ei.qualified)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }
                    
                    state.elementState = 11;
                    result = cursor.setupElement(2460,transform.mathRunElementType); 
                    continue;
                }
                case 36:
                {
                    if((ei.elementKind != 2461))
                    {
                        state.elementIndex= state.saveCount3;
                        state.elementState = 11; 
                        continue;
                    }
                    
                    if((ei == ElementInfo.NOELEMENT))
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0; 
                        continue;
                    }

                    if (ei.elementKind != 2461)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }
                    
                    if (!ei.qualified)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }
                    
                    state.elementState = 11;
                    result = cursor.setupElement(2461,transform.mathRunElementType); 
                    continue;
                }
                case 37:
                {
                    if((ei == ElementInfo.NOELEMENT))
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0; 
                        continue;
                    }

                    if (ei.elementKind != 2462)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }
                    
                    if (!ei.qualified)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }
                    
                    state.elementState = 11;
                    result = cursor.setupElement(2462,transform.mathRunElementType); 
                    continue;
                }
                case 38:
                {
                    if((ei == ElementInfo.NOELEMENT))
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0; 
                        continue;
                    }

                    if (ei.elementKind != 2463)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }
                    
                    if (!ei.qualified)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }
                    
                    state.elementState = 11;
                    result = cursor.setupElement(2463,transform.mathRunElementType); 
                    continue;
                }
                
                // Saves the grouped index in saveCount3, starts the math index at 0, and falls
                // through into state 41.
                case 39:
                {
                    state.saveCount3 = state.elementIndex;
                    state.elementIndex = 0;
                    state.elementState = 41;
                }
                // Re-entered through state 40 after each accepted math child.
                case 41:
                {
                    state.elementState = mathState(cursor,ei);
                    continue;
                }
                // Counts an accepted math child and chooses again in state 41.
                case 40:
                {
                    state.elementIndex++;
                    state.elementState = 41;
                    continue;
                }
                // Accepts one element of kind 4464; state 40 lets the next call count it.
                case 42:
                {
                    if((ei == ElementInfo.NOELEMENT))
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0; 
                        continue;
                    }

                    if (ei.elementKind != 4464)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }
                    
                    if (!ei.qualified)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }
                    
                    state.elementState = 40;
                    // The math type and name id are looked up by namespace URI and local name on
                    // first use and cached on the shared transform, where null and -1 mean not yet
                    // resolved; later calls and clones reuse the cached values.
                    if (transform.ctOMathPara == null)
                        transform.ctOMathPara = cursor.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math","CT_OMathPara");
                    if (transform.oMathParaNameId == -1)
                        transform.oMathParaNameId = cursor.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math","oMathPara");
                    result = cursor.setupElement(transform.oMathParaNameId,transform.ctOMathPara); 
                    continue;
                }
                // The same as state 42 for kind 4465, with its own cached type; its name id is
                // cached in mainSinkClone.
                case 43:
                {
                    if((ei == ElementInfo.NOELEMENT))
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0; 
                        continue;
                    }

                    if (ei.elementKind != 4465)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }
                    
                    if (!ei.qualified)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }
                    
                    state.elementState = 40;
                    if (transform.ctOMath == null)
                        transform.ctOMath = cursor.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math","CT_OMath");
                    if (transform.mainSinkClone == -1)
                        transform.mainSinkClone= cursor.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math","oMath");
                    result = cursor.setupElement(transform.mainSinkClone,transform.ctOMath); 
                    continue;
                }
                
                // Saves the grouped index in saveCount3, starts the tail index at 0, and falls
                // through into state 18.
                case 16:
                {
                    state.saveCount3 = state.elementIndex;
                    state.elementIndex = 0;
                    state.elementState = 18;

                }
                // Re-entered through state 17 after each accepted tail child.
                case 18:
                {
                    state.elementState = groupTailState(cursor,ei);
                    continue;
                }
                // Counts an accepted tail child and chooses again in state 18.
                case 17:
                {
                    state.elementIndex++;
                    state.elementState = 18;
                    continue;
                }
                // Accepts kind 2444 with bookmarkType; state 17 lets the next call count it and
                // choose again.
                case 19:
                {
                    if ((ei == ElementInfo.NOELEMENT))
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }

                    if ( ei.elementKind != 2444)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    if (!ei.qualified)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    state.elementState = 17;
                    result = cursor.setupElement(2444, transform.bookmarkType );
                    continue;
                }
                case 20:
                {
                    if ((ei == ElementInfo.NOELEMENT))
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }

                    if ( ei.elementKind != 2445)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    if (!ei.qualified)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    state.elementState = 17;
                    // Kinds 2445, 2447, 2449, 2450 and 2451 share sharedElementType, and kinds
                    // 2446 and 2448 share moveBookmarkType. Each still passes its own name id.
                    result = cursor.setupElement(2445, transform.markupRangeType );
                    continue;
                }
                // Kind 2446 uses moveBookmarkType, and so does kind 2448 in state 23.
                case 21:
                {
                    if ((ei == ElementInfo.NOELEMENT))
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }

                    if ( ei.elementKind != 2446)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    if (!ei.qualified)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    state.elementState = 17;
                    result = cursor.setupElement(2446, transform.moveBookmarkType );
                    continue;
                }
                case 22:
                {
                    if ((ei == ElementInfo.NOELEMENT))
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }

                    if ( ei.elementKind != 2447)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    if (!ei.qualified)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    state.elementState = 17;
                    result = cursor.setupElement(2447, transform.markupRangeType );
                    continue;
                }
                case 23:
                {
                    if ((ei == ElementInfo.NOELEMENT))
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }

                    if ( ei.elementKind != 2448)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    if (!ei.qualified)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    state.elementState = 17;
                    result = cursor.setupElement(2448, transform.moveBookmarkType );
                    continue;
                }
                case 24:
                {
                    if ((ei == ElementInfo.NOELEMENT))
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }

                    if ( ei.elementKind != 2449)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    if (!ei.qualified)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    state.elementState = 17;
                    result = cursor.setupElement(2449, transform.markupRangeType );
                    continue;
                }
                case 25:
                {
                    if ((ei == ElementInfo.NOELEMENT))
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }

                    if ( ei.elementKind != 2450)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    if (!ei.qualified)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    state.elementState = 17;
                    result = cursor.setupElement(2450, transform.markupRangeType );
                    continue;
                }
                case 26:
                {
                    if ((ei == ElementInfo.NOELEMENT))
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }

                    if ( ei.elementKind != 2451)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    if (!ei.qualified)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    state.elementState = 17;
                    result = cursor.setupElement(2451, transform.markupRangeType );
                    continue;
                }
                // States 27 to 34 take kinds 2452 to 2459 and alternate types: 2452, 2454, 2456
                // and 2458 use altElementType, while 2453, 2455, 2457 and 2459 use
                // otherElementType.
                case 27:
                {
                    if ((ei == ElementInfo.NOELEMENT))
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }

                    if ( ei.elementKind != 2452)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    if (!ei.qualified)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    state.elementState = 17;
                    result = cursor.setupElement(2452, transform.altElementType );
                    continue;
                }
                case 28:
                {
                    if ((ei == ElementInfo.NOELEMENT))
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }

                    if ( ei.elementKind != 2453)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    if (!ei.qualified)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    state.elementState = 17;
                    result = cursor.setupElement(2453, transform.otherElementType );
                    continue;
                }
                case 29:
                {
                    if ((ei == ElementInfo.NOELEMENT))
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }

                    if ( ei.elementKind != 2454)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    if (!ei.qualified)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    state.elementState = 17;
                    result = cursor.setupElement(2454, transform.altElementType );
                    continue;
                }
                case 30:
                {
                    if ((ei == ElementInfo.NOELEMENT))
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }

                    if ( ei.elementKind != 2455)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    if (!ei.qualified)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    state.elementState = 17;
                    result = cursor.setupElement(2455, transform.otherElementType );
                    continue;
                }
                case 31:
                {
                    if ((ei == ElementInfo.NOELEMENT))
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }

                    if ( ei.elementKind != 2456)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    if (!ei.qualified)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    state.elementState = 17;
                    result = cursor.setupElement(2456, transform.altElementType );
                    continue;
                }
                case 32:
                {
                    if ((ei == ElementInfo.NOELEMENT))
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }

                    if ( ei.elementKind != 2457)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    if (!ei.qualified)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    state.elementState = 17;
                    result = cursor.setupElement(2457, transform.otherElementType );
                    continue;
                }
                case 33:
                {
                    if ((ei == ElementInfo.NOELEMENT))
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }

                    if ( ei.elementKind != 2458)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    if (!ei.qualified)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    state.elementState = 17;
                    result = cursor.setupElement(2458, transform.altElementType );
                    continue;
                }
                case 34:
                {
                    if ((ei == ElementInfo.NOELEMENT))
                    {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }

                    if ( ei.elementKind != 2459)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    if (!ei.qualified)
                    {
                        ei = cursor.invalidElement( ei, 33457,33458,33459);
                        continue;
                    }

                    state.elementState = 17;
                    result = cursor.setupElement(2459, transform.otherElementType );
                    continue;
                }
                
                // Entered like state 1: saves elementIndex in saveCount1 and goes to the outer
                // choice, but leaves recoveryState and recoveryIndex unchanged.
                case 2:
                {
                    state.saveCount1 = state.elementIndex;
                    state.elementIndex = 0;
                    state.elementState = 4;
                    continue;
                }
                // An unknown state is reset to 0 on the current level (the same ParseState as
                // state), which the loop then handles as invalid.
                default:
                {
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    continue;
                }
            }
        }
        // Reached only with a non-negative setupElement result, since every other exit returns 0
        // inside the loop.
        return result;
    }

    /**
     * Maps a kind to the outer branch: 5 for repeats of 2892, 8 for 2437, 9 for 2438, and 10 for
     * every kind from 2441 to 2463 plus 4464 and 4465. For example, kind 2450 gives 10, then
     * groupItemState gives 16 and groupTailState gives 25.
     */
    private int  groupStartState(XmlCursor cursor,ElementInfo element) throws java.io.IOException
    {
        switch( element.elementKind )
        {
            case 2892: { return 5; }
            case 2437: { return 8; }
            case 2438: { return 9; }
            case 2441: { return 10; }
            case 2442: { return 10; }
            case 2443: { return 10; }
            case 2444: { return 10; }
            case 2445: { return 10; }
            case 2446: { return 10; }
            case 2447: { return 10; }
            case 2448: { return 10; }
            case 2449: { return 10; }
            case 2450: { return 10; }
            case 2451: { return 10; }
            case 2452: { return 10; }
            case 2453: { return 10; }
            case 2454: { return 10; }
            case 2455: { return 10; }
            case 2456: { return 10; }
            case 2457: { return 10; }
            case 2458: { return 10; }
            case 2459: { return 10; }
            case 2460: { return 10; }
            case 2461: { return 10; }
            case 2462: { return 10; }
            case 2463: { return 10; }
            case 4464: { return 10; }
            case 4465: { return 10; }
        }
        
        return 0;  //couldn't find a candidate, so treat as invalid
    }
    
    /**
     * Every kind that groupStartState maps to 10 is listed here, so 3 comes back only for an
     * element read after that choice.
     */
    private int  groupItemState(XmlCursor cursor,ElementInfo element) throws java.io.IOException
    {
        switch( element.elementKind )
        {
            case 2441: { return 13; }
            case 2442: { return 14; }
            case 2443: { return 15; }
            case 2444: { return 16; }
            case 2445: { return 16; }
            case 2446: { return 16; }
            case 2447: { return 16; }
            case 2448: { return 16; }
            case 2449: { return 16; }
            case 2450: { return 16; }
            case 2451: { return 16; }
            case 2452: { return 16; }
            case 2453: { return 16; }
            case 2454: { return 16; }
            case 2455: { return 16; }
            case 2456: { return 16; }
            case 2457: { return 16; }
            case 2458: { return 16; }
            case 2459: { return 16; }
            case 2460: { return 35; }
            case 2461: { return 36; }
            case 2462: { return 37; }
            case 2463: { return 38; }
            case 4464: { return 39; }
            case 4465: { return 39; }
        }
        
        return 3;  //back to the outer group
    }
    
    /**
     * Chooses between the two math kinds, 4464 going to state 42 and 4465 to state 43.
     */
    private int  mathState(XmlCursor cursor,ElementInfo element) throws java.io.IOException
    {
        switch( element.elementKind )
        {
            case 4464: {return 42;}
            case 4465: {return 43;}
        }
        
        return 11;  //back to the enclosing group
    }

    /**
     * One state per tail kind, equal to the kind minus 2425: 2444 gives 19 and 2459 gives 34.
     */
    private int  groupTailState(XmlCursor cursor,ElementInfo element) throws java.io.IOException
    {
        switch( element.elementKind )
        {
            case 2444: { return 19; }
            case 2445: { return 20; }
            case 2446: { return 21; }
            case 2447: { return 22; }
            case 2448: { return 23; }
            case 2449: { return 24; }
            case 2450: { return 25; }
            case 2451: { return 26; }
            case 2452: { return 27; }
            case 2453: { return 28; }
            case 2454: { return 29; }
            case 2455: { return 30; }
            case 2456: { return 31; }
            case 2457: { return 32; }
            case 2458: { return 33; }
            case 2459: { return 34; }
        }
        return 11;  //back to the enclosing group
    }
    
}
