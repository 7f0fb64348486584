/*
 * Handles an element that has an optional "all" attribute holding an ST_OnOff value and repeated
 * qualified children of kind 2596. write and unbind rebuild the element in its buffer.
 * addAllAttribute emits the attribute from enumValue when emitAll is set, using the ST_OnOff type
 * cached on the transform. moveNextChild reads children from the XmlCursor and runs a state
 * machine kept in the level's ParseState, with nextStateFor choosing the entry state from the
 * first child's kind. sendEvent stores the cursor in context for later unbind and resolveRef calls
 * and forwards start and end events to a wordprocessing listener or the generic handler.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class   OnOffAttributeHandler implements CursorState,  Cloneable
{  

    /**
     * Holds the cached onOffType and element2596Handler and is passed to readElementWithMC. The
     * no-argument constructor leaves it null, yet addAllAttribute with emitAll set and
     * moveNextChild both dereference it.
     */
    final MsooxWordProcessingTransform transform;
    
    public  OnOffAttributeHandler(MsooxWordProcessingTransform p) 
      
    { 
     this.transform = p;
  }

  public  OnOffAttributeHandler() 
      
   
    { 
     this.transform = null;         
  }

    /**
     * Set from outside. readData clears it, and unbind acts only while it is true, clearing it
     * first so that a repeated call does nothing.
     */
    public   boolean        pending; 
    public   boolean        modified; 
    /**
     * Enumeration value that the ST_OnOff mapper writes as the text of the all attribute.
     */
    public   int enumValue; 
    /**
     * Decides whether addAllAttribute writes the all attribute; when false, the element gets no
     * attributes.
     */
    public  boolean emitAll; 
    private  boolean        enabled = false;  
    
    /**
     * Saved by sendEvent and cleared in clones; unbind and resolveRef need it set.
     */
    public   XmlCursor      context;

    public  boolean  isModified()  
    { 
      return this.modified; 
    }

    public final void readData(XmlCursor x ) throws IOException
    {
        // Reading the element cancels a pending unbind.
        this.pending = false;
         
    }


    public final void unbind() throws IOException
    {
        if (!pending)
            return;
            pending = false;
        
        XmlCursor x = context;
        // e and init are the same current-level ElementInfo, so the attribute is rebuilt in place.
        ElementInfo e = x.levels[x.elementLevel].element; 
        ElementInfo init = x.levels[x.elementLevel].element; 
        x.protectBuffer(e.buf); 
        this.addAllAttribute(x,init,e); 
    }

    public final void  write(TransformLookup lookup, NamespaceResolver mapping, 
        XmlNamespace base, String tag, ElementInfo e) throws IOException
    {
        // After reset, the tag is expected at offset 0; elementLength equals the tag length only
        // if the buffer was left empty.
        e.reset();

        StringBuffer buf = e.buf; 
        e.elementOffset = 0;
        buf.append(tag);
        e.elementLength = buf.length();
    

        e.elementNamespace  = base;

        // The default namespace gets no prefix. Any other namespace has its mapped prefix appended
        // after the tag.
        if (e.elementNamespace == e.defaultNamespace)
            { e.prefixLength = 0; }
        else
        { String pref = e.mapNamespace(e.elementNamespace,mapping);  
            e.prefixOffset = buf.length(); 
            buf.append(pref);
            e.prefixLength = buf.length() - e.prefixOffset;  
        
        } 

        this.addAllAttribute(lookup,mapping,e); 
          
    }

    public final void addAllAttribute(TransformLookup lookup, NamespaceResolver mapping, 
        ElementInfo e) throws IOException
 
    {
        e.modified = true; 
        int count = 0;
        StringBuffer buf;
        String namespace = null;
        ElementInfo.AttributeInfo a;
        EnumerationMapper mapper;
   
        // The count is zeroed before the optional attribute is added, so without emitAll any
        // attributes read earlier are dropped from the output.
        e.attributeCount = count;
 
        if (this.emitAll)
        {
            // Attribute slot 0 is reused when it exists and created on first use. The count is
            // raised before the slot's fields are filled.
            if (e.attributes[count] == null)
                { e.attributes[count] = e.newAttribute(); }
            a = e.attributes[count];
            ++count;
            e.attributeCount = count;
            a.kind = 0;

            buf = e.buf;
            // Value, name and prefix are appended one after another to the buffer and each is
            // located by offset and length. For example, with a 3-character buffer and a
            // 2-character value: valueOffset 3 and valueLength 2, nameOffset 5 and nameLength 3,
            // then prefixOffset 8.
            a.valueOffset = buf.length(); 
            // The ST_OnOff type is fetched from the lookup once and cached on the shared
            // transform, so every handler of this transform reuses it.
            if (this.transform.onOffType == null)
                { this.transform.onOffType = lookup.getForeignType( XmlNamespace.openxml_office_sharedtypes, "ST_OnOff"); }
            mapper = (EnumerationMapper) this.transform.onOffType;
            // unmapEnumeration appends the text for enumValue, and valueLength is measured from
            // how much the buffer grew.
            mapper.unmapEnumeration(buf,this.enumValue);
             
            a.valueLength = buf.length() - a.valueOffset;
            
            a.nameOffset = buf.length();
            buf.append("all");
            a.nameLength = buf.length() - a.nameOffset;
  
            // namespace always starts null in this method, so the wordprocessing prefix is mapped
            // again on every call.
            if (namespace == null)
                { namespace = mapping.getMappedNamespace(XmlNamespace.openxml_wordprocessing); }

            a.prefixOffset = buf.length();
            buf.append(namespace);
            a.prefixLength = buf.length() - a.prefixOffset; 
            a.namespace = XmlNamespace.openxml_wordprocessing;
            
         
        } 
         
    }

 
    public final Object clone()
    {
      try
      {
        // Throws CloneNotSupportedException.
        OnOffAttributeHandler e = (OnOffAttributeHandler) super.clone();
        
        // Clearing context keeps the shallow copy from sharing the original's cursor.
        e.context = null;
        return e; 
      }
      catch (CloneNotSupportedException e)
       { throw new Error("Can't happen???"); }
    } 

   public void setVariables(XmlCursor x) throws IOException
    {  
       
    }
    
 
    public final void sendEvent(XmlCursor x) throws IOException
    { 
        this.context = x; 
        ParseState ps =  x.levels[x.elementLevel];  
        // A registered wordprocessing listener receives the element and this handler and is
        // recorded on the level; otherwise the generic startElement event is sent.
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
        // The end event goes to afterOnOffAttributeHandler on the listener, or to endElement when
        // none is registered.
        ElementEventListener eh = x.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eh != null)
        {
            ((WordprocessingHandler)eh).afterOnOffAttributeHandler(ps.elementId, ps.element);
        }  
        else
        {
            x.eventHandler.endElement( ps.element);
        }
    }


    public   boolean  resolveRef(XmlCursor  x, int pHandle, StreamState stream) throws IOException
    {
        // Always returns false; it only reactivates the saved context and ignores its arguments.
        boolean succeeded = false;
        XmlCursor n = this.context; 
        this.context = n;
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

        // An empty parent has no children, so 0 ends the loop.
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
            // Worked trace: entered in state 1 with a 2596 child, nextStateFor gives state 3. That
            // state saves index 0 in saveCount2 and moves to state 5, which accepts the child and
            // stores state 4. On the next call, another 2596 raises the index to 1 and is
            // accepted. A following element of any other kind raises the index to 2, fails the
            // check, restores saveCount2 and ends in state 0. A first child of any other kind goes
            // straight to state 0 and is skipped along with the rest.
            switch (ps.elementState)
            {
                case 0:  // Skip invalid elements until the content ends
                {
                    if (e != ElementInfo.NOELEMENT)
                    {
                        e = x.invalidElement(e, 33457, 33458, 33459);
                        continue;
                    }
                    retVal = 0;
                    continue;
                }

                case 1:
                {
                    // Recovery is recorded before nextStateFor picks the entry state.
                    ps.recoveryState = 2;
                    ps.recoveryIndex = 0;
                    break;
                }

                case 2:
                {
                    break;
                }

                case 3:
                {
                    // Starting the sequence saves the current index so that state 5 can restore it
                    // when the sequence ends.
                    ps.saveCount2 = ps.elementIndex;
                    ps.elementIndex = 0;
                    ps.elementState = 5;
                    continue;
                }

                case 4:
                {
                    // A child was accepted on the previous call, so the index counts it before the
                    // next element is checked.
                    ++ps.elementIndex;
                    // fall through
                }

                case 5:
                {
                    // After the first position, any element that is not kind 2596 restores the
                    // saved index and switches to skipping.
                    if (ps.elementIndex >= 1 && e.elementKind != 2596)
                    { 
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 0;
                        continue;
                    }

                    // The content ended where a 2596 child was expected: a warning is logged if a
                    // logger exists, the scrub context is flagged as invalid XML, and skipping
                    // begins.
                    if (e == ElementInfo.NOELEMENT)
                    {
                             if (x.hasLogger())
                            {
                                 x.getLogger().logWarning( "The element '"  + x.getFullPath() + "' ended invalidly");
                            }  
                            if (x.hasScrubContext())
                            {
                                x.getScrubContext().hasInvalidXML = true;
                           } 
                            ps.elementState = 0;
                            continue;
                    }

                    // Wrong-kind or unqualified elements are skipped one at a time while the state
                    // stays at 5.
                    if (e.elementKind != 2596)
                    {
                        e = x.invalidElement(e, 33457, 33458, 33459);
                        continue;
                    }
                    if (!e.qualified)
                    {
                        e = x.invalidElement(e, 33457, 33458, 33459);
                        continue;
                    }

                    // State 4 is stored before setup so that the next call begins by advancing the
                    // index. The setup result ends the loop unless it is negative.
                    ps.elementState = 4;
                    retVal = x.setupElement(2596,  this.transform.element2596Handler);
                    continue;
                }

                default:
                {
                    // Any unrecognised state falls back to skipping the rest of the content.
                    x.levels[x.elementLevel].elementState = 0;
                    continue;
                }
            }

            // Cases 1 and 2 break to here, and the current element's kind picks the next state.
            ps.elementState = nextStateFor(x,e);
        }


        return retVal;
    }

 
 
    // This looks ahead while in the preorder state to get the correct target state
    private int  nextStateFor(XmlCursor x,ElementInfo e) throws IOException
    {
        // Only kind 2596 opens the sequence through state 3; any other kind yields state 0, which
        // skips elements until the content ends.
        int state = 0;
        switch (e.elementKind)
        {
            case 2596:
            { state = 3; break;}
            default:
            { state = 0; }
        }

        return state;
    }

}
