/*
 * Handles an element whose content is a sequence of child elements of kind 2988. moveNextChild
 * pulls the next child from the XmlCursor and runs a state machine kept in the level's ParseState;
 * it accepts qualified 2988 children and skips anything else. sendEvent and sendEndEvent pass
 * start and end events to a registered wordprocessing listener or to the cursor's generic event
 * handler. sendEvent also stores the cursor in context, which unbind and resolveRef later read.
 * write serializes the element's tag and prefix into the ElementInfo buffer and then resets its
 * attribute list through initAttributes.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * clone drops the cursor reference, so each copy must receive its own sendEvent before unbind or
 * resolveRef can use context.
 */
public final class  NestedElementHandler implements
 CursorState, Cloneable
{  

    /**
     * Supplies element2988Handler and is passed to readElementWithMC. The no-argument constructor
     * leaves it null, so moveNextChild, which dereferences it, needs the other constructor.
     */
    final MsooxWordProcessingTransform transform;
    
    public  NestedElementHandler(MsooxWordProcessingTransform p) 
      
    { 
     this.transform = p;
  }

  public  NestedElementHandler() 
      
   
    { 
     this.transform = null;         
  }

    /**
     * Set from outside this class. readData clears it, and unbind does its work only while it is
     * true, clearing it first so that a second call does nothing.
     */
    public   boolean        unbindPending; 
    /**
     * Reported by isModified; this class never assigns it.
     */
    public   boolean        modified; 
    private  boolean        enabled = false; 
    
    /**
     * Cursor saved by sendEvent and cleared in clones. unbind and resolveRef read it, so they need
     * a prior sendEvent on this instance.
     */
    public   XmlCursor      context;
    
    public boolean isModified()  
    { 
      return this.modified; 
    }
    
    public final void readData(XmlCursor x) throws IOException
    {  
        // Reading the element cancels any pending unbind, so unbind returns at once until the flag
        // is set again.
        this.unbindPending = false;
    }
    
    public final void unbind() throws IOException
    {
        if (!this.unbindPending)
            return;
        this.unbindPending = false;
        
        XmlCursor x = context;
        // e and init name the same ElementInfo of the current level, so its attributes are rebuilt
        // in place.
        ElementInfo e = x.levels[x.elementLevel].element; 
        ElementInfo init = x.levels[x.elementLevel].element; 
        x.protectBuffer(e.buf); 
        this.initAttributes(x,init,e); 
    }
    
    public final void  write(TransformLookup lookup, NamespaceResolver mapping, 
        XmlNamespace base, String tag, ElementInfo e) throws IOException
    {
        // write rebuilds the element from scratch: the tag is expected at offset 0, followed by
        // any prefix.
        e.reset();
        StringBuffer buf = e.buf; 
        e.elementOffset = 0;
        buf.append(tag);
        // elementLength is the buffer length after the append, which equals the tag length only if
        // reset left the buffer empty. For example, tag "rPr" gives elementOffset 0 and
        // elementLength 3, and a one-character prefix then gets prefixOffset 3 and prefixLength 1.
        e.elementLength = buf.length();
  

        e.elementNamespace  = base;

        // An element in the default namespace is written unprefixed. Otherwise the prefix mapped
        // for its namespace is appended right after the tag and located by offset and length.
        if (e.elementNamespace == e.defaultNamespace)
            { e.prefixLength = 0; }
        else
        { String pref = e.mapNamespace(e.elementNamespace,mapping);   
            e.prefixOffset = buf.length(); 
            buf.append(pref);
            e.prefixLength = buf.length() - e.prefixOffset;  
         
        }     
        this.initAttributes(lookup,mapping,e); 
        
    }

   public final void  initAttributes(TransformLookup lookup, NamespaceResolver mapping,
        ElementInfo e) throws IOException
    { 
        // Marks the element changed and sets its attribute count to zero, so this element is
        // always written with no attributes, whatever was read.
        e.modified = true;  
        int count = 0;
        
        e.attributeCount = count;
    }

    
 
    public final Object clone()
    {
      try
      {
        // Throws CloneNotSupportedException.
        NestedElementHandler e = (NestedElementHandler) super.clone(); 
        // The shallow copy would otherwise share the original's cursor; clearing it makes the copy
        // wait for its own sendEvent.
        e.context = null;
        return e; 
      }
      catch (CloneNotSupportedException e)
       { throw new Error("Can't happen???"); }
    } 

    public  void setVariables(XmlCursor x) throws IOException
    {   
     
    }

    public final void sendEvent(XmlCursor x) throws IOException
    {  
        this.context = x;

        ParseState ps =  x.levels[x.elementLevel];
        // A listener registered for the wordprocessing namespace receives the element and this
        // handler, and is stored on the level as namespaceHandler. Without one, the generic
        // startElement event is sent instead.
        ElementEventListener eh = x.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eh != null)
        {
            ((WordprocessingHandler)eh).handle(ps.elementId, ps.element, this);

            ps.namespaceHandler = eh;
        }  
        else
        {
            x.eventHandler.startElement(ps.element);
        }
         
    }
    
    public final void sendEndEvent(XmlCursor x) throws IOException
    { 
        ParseState ps =  x.levels[x.elementLevel];
        // The end event follows the same choice as sendEvent: afterNestedElementHandler on the
        // listener, or endElement when none is registered.
        ElementEventListener eh = x.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eh != null)
        {
            ((WordprocessingHandler)eh).afterNestedElementHandler(ps.elementId, ps.element);
        }  
        else
        {
            x.eventHandler.endElement( ps.element);
        }
    }

    public boolean  resolveRef(XmlCursor  x, int prophandle, StreamState stream) throws IOException
    {
        // Always returns false. Its only effect is reactivating the saved context cursor; x,
        // prophandle and stream are ignored.
        boolean succeeded = false;
         
        XmlCursor nested = this.context; 
        
        this.context = nested;
        context.makeActive();
        return succeeded;
        
    }

    
    public final int  moveNextChild(XmlCursor x) throws IOException
    {
        int retVal = -1;
        ElementInfo e, parent;
        ParseState ps =  x.levels[x.elementLevel];
        ParseState  parentState = x.levels[ x.elementLevel - 1];
        parent = parentState.element;

        // An empty parent has no children, so returning 0 ends the child loop at once.
        if (parent.elementEmpty)
        {
            return 0;
        }


        // A null result is treated like an empty parent.
        e = x.readElementWithMC( this.transform, false,  33457,  33458, 33459);
        if (e == null)
        {
            return 0;
        }

        ps.inPreorder = false;


        // Run the state machine until a child element is set up or the content ends
        while (retVal < 0)
        {  
            // Worked trace: entered in state 1 with a 2988 child, the break leads to state 4 at
            // index 0; case 5 accepts the child and leaves state 3. On the next call, another 2988
            // goes through state 3 (index 1) and state 4 (expected) to case 5, and is accepted. A
            // call that then meets NOELEMENT raises the index to 2 and fails the check in state 4.
            // It restores the index from saveCount1 and ends in state 0, returning 0.
            switch (ps.elementState)
            {
                case 0:   // Skip invalid elements until the content ends
                {    
                    if (e != ElementInfo.NOELEMENT)
                    {
                        // invalidElement disposes of the element and returns the one to test next,
                        // so this state consumes everything up to the end of the content.
                        e = x.invalidElement(e, 33457, 33458, 33459);
                        continue;
                    }
                    retVal = 0;
                    continue;
                }

                case 1:
                    // Recovery is recorded before the shared code after the switch moves to state
                    // 4.
                    ps.recoveryState = 2;
                    ps.recoveryIndex = 0;
                    break;

                case 2:
                    break;

                case 3:
                {    
                    // A child was accepted on the previous call, so the position in the sequence
                    // advances before the check in state 4.
                    ++ps.elementIndex;
                    // fall through
                }
                case 4:
                {    
                    // Past the first position, only a 2988 child may follow. Anything else
                    // restores the index saved in saveCount1 and switches to skipping.
                    if (ps.elementIndex >= 1 && !isExpectedElement(x,e))
                    {
                        ps.elementIndex = ps.saveCount1;   
                        ps.elementState = 0;
                        continue;
                    }
                    // fall through
                }

                case 5:
                {    
                    // A non-2988 element goes to state 3 with the index from saveCount2, so it is
                    // checked again in state 4 after the increment.
                    if (e.elementKind != 2988)
                    {
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 3;
                        continue;
                    }

                      if (e == ElementInfo.NOELEMENT)
                      {
                          if (x.hasLogger())
                          {
                            x.getLogger().logWarning("The element '"  + x.getFullPath() + "' ended invalidly");
                          }  
                          if (x.hasScrubContext())
                          {
                            x.getScrubContext().hasInvalidXML = true;
                          }  
                            
                          ps.elementState = 0;
                          continue;
                      }

                    if (e.elementKind != 2988)
                    {
                        e = x.invalidElement(e, 33457, 33458, 33459);
                        continue;
                    }
                    // An element of the right kind that is not qualified is still skipped.
                    if (!e.qualified)
                    {
                        e = x.invalidElement(e, 33457, 33458, 33459);
                        continue;
                    }

                    // State 3 is stored before setupElement so that the next call on this level
                    // begins by advancing the index. The setup result becomes the return value,
                    // and the loop repeats only while it is negative.
                    ps.elementState = 3;
                    retVal = x.setupElement(2988, this.transform.element2988Handler);
                    continue;
                }

                default:
                {
                    // Any unrecognised state falls back to skipping the rest of the content.
                    x.levels[x.elementLevel].elementState = 0;
                    continue;
                }
            }

            // Restart the sequence after recovery
            ps.saveCount1 = ps.elementIndex;
            // Only cases 1 and 2 break out of the switch. saveCount1 keeps the index that state 4
            // restores when an unexpected child appears.
            ps.elementIndex = 0;
            ps.elementState = 4;
        }


        return retVal;
    }
     
 
 
    private boolean  isExpectedElement(XmlCursor x,ElementInfo e) throws IOException
    {
        boolean isExpected = false;
        // Kind 2988 is the only expected child; every other kind gives false.
        int kind = e.elementKind;
        switch (kind)
        {
            case 2988:
            {
                isExpected = true;
                break;
            }
            default:
            {
                isExpected = false;
                break;
            }
        }

        return isExpected;
    }


}
