/*
 * Drives one element level of a streaming XML cursor whose content is a repeatable sequence of
 * child elements of eleven accepted kinds. moveNextChild reads each child through the cursor and
 * runs a state machine whose position is kept in the level's ParseState, so each call resumes
 * where the last one stopped; it returns the id set up for an accepted child, or 0 when the
 * sequence ends. sendEvent and sendEndEvent report the element either to a handler registered for
 * the customui namespace or to the cursor's generic listener. sendEvent also stores the cursor in
 * the reader field, which unbind and resolveRef later depend on. write and unbind rebuild the
 * element's name, prefix and attribute state inside its ElementInfo.
 */
package net.solbero.transform.xsd.ms2009.customui;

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
 * Implementing Cloneable lets super.clone in clone succeed; the copy is shallow, so it shares
 * transform with the original.
 */
public final class ElementSequence  implements CursorState, Cloneable {
    

    /**
     * Passed to readElementWithMC and supplies the child type objects given to setupElement; it is
     * null when the no-argument constructor is used.
     */
    final MS2009CustomUiTransform transform;
    
    /**
     * unbind does work only while this is true; readData and unbind both reset it to false.
     */
    public boolean pending;
    /**
     * Reported by isModified; it is separate from the modified flag that resetElement sets on the
     * ElementInfo.
     */
    public boolean modified;
    private boolean reserved = false;
    
    public ElementSequence(MS2009CustomUiTransform transform)
    {
        this.transform = transform;
    }
    
    public ElementSequence()
    {
        this.transform = null;
    }
    
    public void setVariables(XmlCursor reader)
        throws IOException
    {
    }


    /**
     * Element-only content has no text to read, so the only effect is to cancel a pending rebuild.
     */
    public final void readData(XmlCursor reader)
        throws IOException
    {
        pending = false;
    }

	public boolean isModified()
	{
        return modified;
	}


    /**
     * pending is cleared before any work, so a second call returns at once. The current level's
     * buffer is protected through the cursor before resetElement marks the element modified and
     * drops its attributes. The cursor used is the one stored by the last sendEvent.
     */
    public final void unbind()
        throws IOException
    {
        if (!pending)
            return;
        pending = false;
        ElementInfo fi = reader.levels[reader.elementLevel].element;
        ElementInfo temp = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(fi.buf);

        resetElement(reader, temp, fi);
    }


    /**
     * Builds a fresh element in fi: the local name goes at the start of the buffer and, when ns is
     * not fi's default namespace, the mapped prefix follows it. Example on an empty buffer: lname
     * "group" with prefix "cu" gives elementOffset 0, elementLength 5, prefixOffset 5 and
     * prefixLength 2.
     */
    public final void write(
        TransformLookup p,
        NamespaceResolver nsr, 
        XmlNamespace ns, 
        String lname, 
        ElementInfo fi)
    throws IOException
    {
        fi.reset();
        fi.elementOffset = 0;
        fi.buf.append(lname);
        // This is the whole buffer length, so it equals the name length only when the buffer held
        // nothing before the append.
        fi.elementLength = fi.buf.length();
        fi.elementNamespace = ns;
        // Compared by reference. An element in the default namespace needs no prefix, and
        // prefixLength 0 marks it as unprefixed.
        if (fi.elementNamespace == fi.defaultNamespace) {
            fi.prefixLength = 0;
        }
        else {
            // nsr supplies the prefix string for the namespace; it is kept after the name in the
            // same buffer rather than in front of it.
            String prefix = fi.mapNamespace(fi.elementNamespace, nsr);
            fi.prefixOffset = fi.buf.length();
            fi.buf.append(prefix);
            fi.prefixLength = fi.buf.length() - fi.prefixOffset;
        }
        // Finishes with the same reset that unbind uses, so a written element starts out modified
        // and without attributes.
        resetElement(p, nsr, fi);
    }





    /**
     * Element-only content has nothing to append, so this only flags fi as changed and sets its
     * attribute count to zero; the buffer is left as it is.
     */
    public final void resetElement(TransformLookup p, NamespaceResolver nsr, ElementInfo fi)
    throws IOException
    {

        fi.modified = true;
        fi.attributeCount = 0;

    }


    
    /**
     * The copy comes from Object.clone, and reader is cleared so the copy is not tied to the
     * original's cursor until its own sendEvent sets one. Because the class implements Cloneable,
     * the catch branch cannot be reached.
     */
    public final Object clone()
    {
        try {
            ElementSequence p = (ElementSequence)super.clone();
            p.reader = null;
            return p;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }





    /**
     * Works from the stored reader rather than its arguments: it reactivates the cursor saved by
     * the last sendEvent and reports false. reader must already be set.
     */
    public boolean resolveRef(XmlCursor reader, int keep, StreamState p)
        throws IOException
    {
        XmlCursor active = this.reader;
        this.reader = active;
        this.reader.makeActive();
        return false;
    }
    
    /**
     * Cursor from the most recent sendEvent. unbind and resolveRef read it, and clone clears it in
     * the copy.
     */
    public XmlCursor reader;



	/**
	 * Stores the cursor, then reports the start of the current level's element. If a handler is
	 * registered for the ms_2009_customui namespace, it receives the element together with this
	 * state object; otherwise the cursor's generic handler gets startElement.
	 */
	public final void sendEvent(XmlCursor reader)
		throws IOException
	{
        ElementEventListener namespaceHandler;

		this.reader = reader;
		ParseState level = reader.levels[reader.elementLevel];
		ElementInfo fi = level.element;
        
		 namespaceHandler = reader.getEventHandler(XmlNamespace.ms_2009_customui);
	    
        if (namespaceHandler != null) {
            ((CustomUiHandler3)namespaceHandler).start(level.elementId, fi, this);
            // The handler is recorded on the level only in this branch; the fallback branch leaves
            // level.namespaceHandler unchanged.
            level.namespaceHandler = namespaceHandler;
        }
        else
			reader.eventHandler.startElement(fi);
	}

	/**
	 * End-tag counterpart of sendEvent. It looks the handler up by namespace again instead of
	 * reading level.namespaceHandler, and it does not change the reader field.
	 */
	public final void sendEndEvent(XmlCursor reader)
		throws IOException
	{
		ParseState level = reader.levels[reader.elementLevel];
		ElementInfo fi = level.element;
        ElementEventListener namespaceHandler;
                
        
		namespaceHandler = reader.getEventHandler(XmlNamespace.ms_2009_customui);
        if (namespaceHandler != null) 
            ((CustomUiHandler3)namespaceHandler).endElementSequence(level.elementId, fi);
        else            
            reader.eventHandler.endElement(fi);
	}




    /**
     * Returns the id of the next accepted child, or 0 when the sequence is over. States 2 to 4
     * form an outer loop and states 5 to 7 an inner loop, and each counts its passes in
     * elementIndex with a save slot for the enclosing count. States 8 to 18 each accept a single
     * kind. Trace: a 2094 child starting from state 1 goes through states 1, 2, 4, 5, 7 and 9;
     * setupElement then sets id and state 6, so the next call first counts that child.
     */
    public final int moveNextChild(XmlCursor reader)
        throws IOException
    {
        ParseState level = reader.levels[reader.elementLevel];
        ElementInfo fi = null;
        int id = -1;
        int flags = 4159;
        // If the element one level up was an empty tag, there are no children to read. This check
        // needs elementLevel to be at least 1.
        if (reader.levels[reader.elementLevel-1].element.elementEmpty) {
            return 0;
        }

        // flags | 0x01 is still 4159 because the low bit of 4159 is already set. A null result
        // means no further child could be read.
        fi = reader.readElementWithMC(transform, false, flags | 0x01, 0x1040, 0x1041);
        if (fi == null)            
            return 0;
        level.inPreorder = false;
        
        while (true) {
            // id is set only by an accepting state, so the loop exits on the pass after
            // setupElement.
            if (id >= 0) 
                return id;
                
            switch (level.elementState) {
              // Terminal state. Each unexpected element is passed to invalidElement and the state
              // stays 0; once fi becomes NOELEMENT the sequence ends with 0.
              case 0:
                if (fi != ElementInfo.NOELEMENT) {
                    fi = reader.invalidElement(fi, 4159, 0x1040, 0x1041);
                    continue;                    
                }
                else                
                    return 0;                  
                    
                    
              // Entry state: it resets the recovery position and falls through to start the outer
              // loop.
              case 1:
              
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
              case 2:
                    // The enclosing count is kept in saveCount1 so it can be put back when the
                    // outer loop finishes.
                    level.saveCount1 = level.elementIndex;
                    level.elementIndex = 0;
                    level.elementState = 4;
                    continue;
                    
                    
              case 3:      
                    // Falls through into state 4 after counting one more outer pass.
                    level.elementIndex++;
              case 4:
                  // After 1000 passes the outer loop stops, restores the saved count and moves to
                  // terminal state 0. Otherwise startState returns 5 for an accepted kind and 0
                  // for any other kind, so an unknown element ends the sequence.
                  if (level.elementIndex == 1000) {
                    level.elementIndex = level.saveCount1;
                    level.elementState = 0;
                    continue;                    
                    }
                  else
                    level.elementState = startState(reader, fi);
                    continue;

              // Starts the inner loop. The outer count is kept in saveCount2 while elementIndex
              // counts children.
              case 5:
                  // Middle block
                  level.saveCount2 = level.elementIndex;
                  level.elementIndex = 0;
                  level.elementState = 7;
                  continue;

              case 6:
                  // Reached on the call after a child was accepted, and counts that child before
                  // the next state is chosen.
                  level.elementIndex++;
              case 7:
                  // At 1000 children control returns to the outer loop through state 3, which puts
                  // back the outer count and then increments it. Otherwise endState picks the
                  // accepting state for fi's kind, or 3 for any other kind.
                  if (level.elementIndex == 1000) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 3;
                    continue;                   
                  }
                  else
                    level.elementState = endState(reader, fi);
                    continue;

              // States 8 to 18 follow one pattern. If the input ends here, a warning is logged,
              // the scrub context is marked as invalid XML and the state drops to 0. A child of
              // another kind, or an unqualified one, goes to invalidElement and the state is kept.
              // A matching qualified child moves to state 6 and is set up with its type from the
              // transform.
              case 8:
                if (fi == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext()) 
                        reader.getScrubContext().hasInvalidXML = true;
                    
                
                    level.elementState = 0;
                    continue;
                }
                // Only kind 2083 passes, which is the kind that endState maps to this state.
                if (!(fi.elementKind == 2083)) {
                    fi = reader.invalidElement(fi, 4159, 0x1040, 0x1041);
                    continue;
                }
                else {
                    // An unqualified name is rejected even when its kind matches.
                    if (!fi.qualified) {                
                        fi = reader.invalidElement(fi, 4159, 0x1040, 0x1041);
                        continue;
                    }
                    else {
                            level.elementState = 6;
                            // State 6 is stored before setupElement, so the next call resumes by
                            // counting this child. The returned id is what the next loop pass
                            // returns.
                            id = reader.setupElement(2083, transform.backstageGroupButtonType);
                        continue;            
                    }
                }
                
              // Same checks as state 8, applied to kind 2094 and backstageCheckBoxType.
              case 9:
                if (fi == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext()) 
                        reader.getScrubContext().hasInvalidXML = true;
                    
                
                    level.elementState = 0;
                    continue;
                }
                if (!(fi.elementKind == 2094)) {
                    fi = reader.invalidElement(fi, 4159, 0x1040, 0x1041);
                    continue;
                }
                else {
                    if (!fi.qualified) {                
                        fi = reader.invalidElement(fi, 4159, 0x1040, 0x1041);
                        continue;
                    }
                    else {
                            level.elementState = 6;
                            id = reader.setupElement(2094, transform.backstageCheckBoxType);
                        continue;            
                    }
                }
                
              case 10:
                if (fi == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext()) 
                        reader.getScrubContext().hasInvalidXML = true;
                    
                
                    level.elementState = 0;
                    continue;
                }
                if (!(fi.elementKind == 2103)) {
                    fi = reader.invalidElement(fi, 4159, 0x1040, 0x1041);
                    continue;
                }
                else {
                    if (!fi.qualified) {                
                        fi = reader.invalidElement(fi, 4159, 0x1040, 0x1041);
                        continue;
                    }
                    else {
                            level.elementState = 6;
                            id = reader.setupElement(2103, transform.backstageEditBoxType);
                        continue;            
                    }
                }
                
              // State 11 takes kind 2105, while state 13 takes kind 2104; endState sets up that
              // crossing.
              case 11:
                if (fi == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext()) 
                        reader.getScrubContext().hasInvalidXML = true;
                    
                
                    level.elementState = 0;
                    continue;
                }
                if (!(fi.elementKind == 2105)) {
                    fi = reader.invalidElement(fi, 4159, 0x1040, 0x1041);
                    continue;
                }
                else {
                    if (!fi.qualified) {                
                        fi = reader.invalidElement(fi, 4159, 0x1040, 0x1041);
                        continue;
                    }
                    else {
                            level.elementState = 6;
                            id = reader.setupElement(2105, transform.backstageDropDownType);
                        continue;            
                    }
                }
                
              case 12:
                if (fi == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext()) 
                        reader.getScrubContext().hasInvalidXML = true;
                    
                
                    level.elementState = 0;
                    continue;
                }
                if (!(fi.elementKind == 2129)) {
                    fi = reader.invalidElement(fi, 4159, 0x1040, 0x1041);
                    continue;
                }
                else {
                    if (!fi.qualified) {                
                        fi = reader.invalidElement(fi, 4159, 0x1040, 0x1041);
                        continue;
                    }
                    else {
                            level.elementState = 6;
                            id = reader.setupElement(2129, transform.radioGroupType);
                        continue;            
                    }
                }
                
              // Same checks as state 8, applied to kind 2104 and backstageComboBoxType.
              case 13:
                if (fi == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext()) 
                        reader.getScrubContext().hasInvalidXML = true;
                    
                
                    level.elementState = 0;
                    continue;
                }
                if (!(fi.elementKind == 2104)) {
                    fi = reader.invalidElement(fi, 4159, 0x1040, 0x1041);
                    continue;
                }
                else {
                    if (!fi.qualified) {                
                        fi = reader.invalidElement(fi, 4159, 0x1040, 0x1041);
                        continue;
                    }
                    else {
                            level.elementState = 6;
                            id = reader.setupElement(2104, transform.backstageComboBoxType);
                        continue;            
                    }
                }
                
              case 14:
                if (fi == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext()) 
                        reader.getScrubContext().hasInvalidXML = true;
                    
                
                    level.elementState = 0;
                    continue;
                }
                if (!(fi.elementKind == 2130)) {
                    fi = reader.invalidElement(fi, 4159, 0x1040, 0x1041);
                    continue;
                }
                else {
                    if (!fi.qualified) {                
                        fi = reader.invalidElement(fi, 4159, 0x1040, 0x1041);
                        continue;
                    }
                    else {
                            level.elementState = 6;
                            id = reader.setupElement(2130, transform.hyperlinkType);
                        continue;            
                    }
                }
                
              case 15:
                if (fi == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext()) 
                        reader.getScrubContext().hasInvalidXML = true;
                    
                
                    level.elementState = 0;
                    continue;
                }
                if (!(fi.elementKind == 2102)) {
                    fi = reader.invalidElement(fi, 4159, 0x1040, 0x1041);
                    continue;
                }
                else {
                    if (!fi.qualified) {                
                        fi = reader.invalidElement(fi, 4159, 0x1040, 0x1041);
                        continue;
                    }
                    else {
                            level.elementState = 6;
                            id = reader.setupElement(2102, transform.backstageLabelControlType);
                        continue;            
                    }
                }
                
              case 16:
                if (fi == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext()) 
                        reader.getScrubContext().hasInvalidXML = true;
                    
                
                    level.elementState = 0;
                    continue;
                }
                if (!(fi.elementKind == 2131)) {
                    fi = reader.invalidElement(fi, 4159, 0x1040, 0x1041);
                    continue;
                }
                else {
                    if (!fi.qualified) {                
                        fi = reader.invalidElement(fi, 4159, 0x1040, 0x1041);
                        continue;
                    }
                    else {
                            level.elementState = 6;
                            id = reader.setupElement(2131, transform.groupBoxType);
                        continue;            
                    }
                }
                
              case 17:
                if (fi == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext()) 
                        reader.getScrubContext().hasInvalidXML = true;
                    
                
                    level.elementState = 0;
                    continue;
                }
                if (!(fi.elementKind == 2132)) {
                    fi = reader.invalidElement(fi, 4159, 0x1040, 0x1041);
                    continue;
                }
                else {
                    if (!fi.qualified) {                
                        fi = reader.invalidElement(fi, 4159, 0x1040, 0x1041);
                        continue;
                    }
                    else {
                            level.elementState = 6;
                            id = reader.setupElement(2132, transform.layoutContainerType);
                        continue;            
                    }
                }
                
              // Last accepting state, for kind 2133 with imageControlType.
              case 18:
                if (fi == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext()) 
                        reader.getScrubContext().hasInvalidXML = true;
                    
                
                    level.elementState = 0;
                    continue;
                }
                if (!(fi.elementKind == 2133)) {
                    fi = reader.invalidElement(fi, 4159, 0x1040, 0x1041);
                    continue;
                }
                else {
                    if (!fi.qualified) {                
                        fi = reader.invalidElement(fi, 4159, 0x1040, 0x1041);
                        continue;
                    }
                    else {
                            level.elementState = 6;
                            id = reader.setupElement(2133, transform.imageControlType);
                        continue;            
                    }
                }
                
            // Any other stored state value falls back to terminal state 0.
            default:
                reader.levels[reader.elementLevel].elementState = 0;
                continue;
            }    
        }
    }    

    /**
     * Decides whether fi can start the inner loop. It returns 5 for the eleven listed kinds and 0
     * for everything else, looking only at fi.elementKind.
     */
    private int startState(XmlCursor reader, ElementInfo fi)
        throws IOException
    {
        switch (fi.elementKind) {
          case 2083:
          case 2094:
          case 2103:
          case 2104:
          case 2105:
          case 2129:
          case 2130:
          case 2102:
          case 2131:
          case 2132:
          case 2133:
          
            return 5;
          
          default:
            return 0;
        }
    }

    /**
     * Maps each accepted kind to its own checking state from 8 to 18. The order does not follow
     * the case list in startState: for example, 2105 gives 11 and 2104 gives 13. Any other kind
     * returns 3, which closes the inner loop.
     */
    private int endState(XmlCursor reader, ElementInfo fi)
        throws IOException
    {
        switch (fi.elementKind) {
          case 2083:
            return 8;
          case 2094:
            return 9;
          case 2103:
            return 10;
          case 2105:
            return 11;
          case 2129:
            return 12;
          case 2104:
            return 13;
          case 2130:
            return 14;
          case 2102:
            return 15;
          case 2131:
            return 16;
          case 2132:
            return 17;
          case 2133:
            return 18;
            
          default:
            return 3;
        }
     }   
   
}
