/*
 * Writes a rig and a dir enumeration value back into one wordml element as attributes, and parses
 * that element's children with a small state machine. writeRigAttributes always emits both
 * attributes, each as text from the transform's rigEnumeration or dirEnumeration, with no presence
 * flags. sendEvent stores the cursor and routes the start to a registered wordml listener or to
 * the generic handler; sendEndEvent routes the end likewise. moveNextChild reads the next child
 * through readElementWithMC and accepts a qualified element of kind 2196, handled by
 * transform.rigChildHandler, before the content's end.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class
RigHandler
 implements Cloneable, CursorState
{    
    final MS2010WordWordmlTransform transform;
    
    public RigHandler( MS2010WordWordmlTransform aTransform )
    {
        transform = aTransform;
    }
    
    /**
     * Both are enumeration indexes, unmapped through transform.rigEnumeration and
     * transform.dirEnumeration, so writing needs a non-null transform.
     */
    public int rigValue;
    public int dirValue;

    public
    RigHandler()
    {
        this( null );
    }

    @Override
    public final void 
    readData( final XmlCursor reader )
     throws java.io.IOException
    {
        pendingUnbind = false;
    }

    @Override
    public boolean
    isModified()
    {
        return modified;
    }


    @Override
    public final void 
    unbind()
     throws java.io.IOException
    {
        // Acts once per setting of pendingUnbind and uses the cursor stored by sendEvent.
        if (!pendingUnbind) return;
        pendingUnbind = false;

        final XmlCursor reader = context;
        final ElementInfo source  = reader.levels[reader.elementLevel].element;
        final ElementInfo target  = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(source.buf);
        writeRigAttributes( reader, source, target );
    }

    @Override
    public final void 
    write( final TransformLookup context,
    final NamespaceResolver namespaceMap, final XmlNamespace elementNamespace, 
    final String elementName, final ElementInfo element  )
     throws java.io.IOException
    {
        // The name starts at offset 0, and the prefix follows it if the namespace is not the
        // default namespace object; then both attributes are rewritten.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        if ( element.elementNamespace == element.defaultNamespace )
        {
            element.prefixLength = 0;
        } 
        else 
        {
            String prefix 
              = element.mapNamespace( element.elementNamespace, namespaceMap );
            element.prefixOffset = element.buf.length();            
            element.buf.append(prefix);            
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }           

        writeRigAttributes( context, namespaceMap, element );
    }

    public final void
    writeRigAttributes( final TransformLookup context, 
    final NamespaceResolver namespaceMap, final ElementInfo element )
     throws java.io.IOException
    {
        // attributeCount always ends at 2: slot 0 holds rig and slot 1 holds dir, each created
        // only if null. Each attribute appends its value, name and prefix, so with a buffer of
        // length 8 and a rig text of 4 characters, rig's value sits at 8, its name at 12 with
        // length 3, and its prefix from 15.
        element.modified = true;
        String namespacePrefix = null; 
                element.attributeCount = 0;
        ElementInfo.AttributeInfo attribute;
        
        if ( element.attributes[element.attributeCount] == null )
        {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        attribute = element.attributes[element.attributeCount]; 
        element.attributeCount++;
        attribute.kind = 0;
{
        final StringBuffer output  = element.buf;

        attribute.valueOffset = output.length(); 
                transform.rigEnumeration.unmapEnumeration( output, rigValue );
                attribute.valueLength = output.length() - attribute.valueOffset;
 
        
        attribute.nameOffset = output.length();
        output.append( "rig" );
        attribute.nameLength = output.length() - attribute.nameOffset;
        
        if ( namespacePrefix == null )
        {
            namespacePrefix 
              = namespaceMap.getMappedNamespace( XmlNamespace.ms_2010_word_wordml );
        }
        attribute.prefixOffset = output.length();
        output.append( namespacePrefix );
        attribute.prefixLength = output.length() - attribute.prefixOffset;
        
        
        attribute.namespace = XmlNamespace.ms_2010_word_wordml;
}

        if ( element.attributes[element.attributeCount] == null )
        {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        attribute = element.attributes[element.attributeCount]; 
        element.attributeCount++;
        attribute.kind = 0;

{
        final StringBuffer output  = element.buf;

        attribute.valueOffset = output.length(); 
                transform.dirEnumeration.unmapEnumeration( output, dirValue );
                attribute.valueLength = output.length() - attribute.valueOffset;
 
        
        attribute.nameOffset = output.length();
        output.append( "dir" );
        attribute.nameLength = output.length() - attribute.nameOffset;
        
        // Already set while writing rig, so no second lookup happens.
        if ( namespacePrefix == null )
        {
            namespacePrefix 
              = namespaceMap.getMappedNamespace( XmlNamespace.ms_2010_word_wordml );
        }
        attribute.prefixOffset = output.length();
        output.append( namespacePrefix );
        attribute.prefixLength = output.length() - attribute.prefixOffset;
        
        
        attribute.namespace = XmlNamespace.ms_2010_word_wordml;
}

    }
    public boolean pendingUnbind;
    public boolean modified;
      
    public final Object
    clone()
    {
        try
        {
            final RigHandler that = (RigHandler)super.clone();
            // Shallow copy with context cleared; the Error is unreachable because the class
            // implements Cloneable.
            that.context = null;
            return that;
        }
        catch( CloneNotSupportedException ex )
        {
            throw new Error( "Can't happen???" );
        }
    }
    private boolean initialized = false;

    public XmlCursor context;


    @Override
    public void 
    setVariables( XmlCursor reader )
     throws java.io.IOException
    {

    }

    @Override
    public final void 
    sendEvent( XmlCursor reader )
     throws java.io.IOException
    {
        final ParseState state = reader.levels[reader.elementLevel];

        // Kept for unbind and resolveRef.
        context = reader;
        final ElementEventListener output 
          = reader.getEventHandler(XmlNamespace.ms_2010_word_wordml);
        // A wordml listener receives startChild and becomes the level's namespaceHandler;
        // otherwise the generic handler receives startElement.
        if ( output != null )
        {
            ((WordmlEventHandler)output).startChild( 
              state.elementId, state.element, this );
            state.namespaceHandler = output;
        } else {
            reader.eventHandler.startElement( state.element );
        }
    }

    @Override
    public final void 
    sendEndEvent( XmlCursor reader )
     throws java.io.IOException
    {
        final ParseState state = reader.levels[reader.elementLevel];

        final ElementEventListener output 
          = reader.getEventHandler(XmlNamespace.ms_2010_word_wordml);
        // Ends through endRigHandler or, with no listener, through the generic endElement.
        if ( output != null ) 
        {
            ((WordmlEventHandler)output).endRigHandler( 
              state.elementId, state.element );
        } else {
            reader.eventHandler.endElement( state.element );
        }
    }

    @Override
    public boolean 
    resolveRef( final XmlCursor reader, final int index, 
      final StreamState referencedState )
     throws java.io.IOException
    {
        // Always false, after the stored cursor is made active.
        boolean referenced = false;
        
    // Reactivates the cursor stored by sendEvent, not the one passed in
    final XmlCursor current = context;
    context = current;    
    context.makeActive();

        return referenced;
    }


    @Override
    public final int 
    moveNextChild( final XmlCursor reader )
     throws java.io.IOException
    {
        // A state_value of -1 means undecided; the loop below runs until a branch sets it to 0 or
        // to the result of setupElement. An empty parent, or no element from readElementWithMC,
        // gives 0 straight away.
        final ParseState state = reader.levels[reader.elementLevel];
        int state_value = -1;
        if ( reader.levels[reader.elementLevel - 1].element.elementEmpty ) 
        {
            state_value = 0;
        }
        else 
        {
            ElementInfo element = reader.readElementWithMC( transform, false, 8290, 8291, 8292 );
            if ( element == null )
            {
                state_value = 0;
            }
            else 
            {
                state.inPreorder = false;
                while ( state_value < 0 ) 
                {
                    switch (state.elementState ) 
                    {
                        // State 1 first sets recoveryState to 2 and recoveryIndex to 0, then is
                        // matched like states 2 and 3. Trace: in state 1 with a qualified element
                        // of kind 2196, these two fields are set, elementState becomes 0, and
                        // setupElement's result is returned.
                        case 1:
                        state.recoveryState = 2;
                        state.recoveryIndex = 0;
                        // Fall through
                        case 2:
                        case 3:
                        if ( element.elementKind != 2196 ) 
                        {
                            // Any other kind restores elementIndex from saveCount2 and drops to
                            // state 0, and the loop runs again there. The element is then passed
                            // to invalidElement repeatedly until NOELEMENT is reached, and 0 is
                            // returned.
                            state.elementIndex = state.saveCount2;
                            state.elementState = 0;
                            continue;
                        }
                        else 
                        if ( element == ElementInfo.NOELEMENT )
                        {
                            if (reader.hasLogger()) reader.getLogger().logWarning( "The element '" + reader.getFullPath() + "' ended invalidly" );
                            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                            state.elementState = 0;
                            continue;
                        }
                        else 
                        if ( element.elementKind != 2196 ) 
                        {
                            element = reader.invalidElement( element, 8290, 8291, 8292 );
                            continue;
                        }
                        else 
                        if ( ! element.qualified ) 
                        {
                            // An unqualified element of kind 2196 is given to invalidElement, and
                            // the replacement is matched again in the same state.
                            element = reader.invalidElement( element, 8290, 8291, 8292 );
                            continue;
                        }
                        else 
                        {
                            state.elementState = 0;
                            // The child is handed to transform.rigChildHandler; because
                            // elementState is reset to 0, the next call on this level accepts only
                            // the end of content.
                            state_value = reader.setupElement( 2196, transform.rigChildHandler );
                        }
                        break;
                        
                        case 0:
                        // Only the end of the content is accepted here
                        if ( element != ElementInfo.NOELEMENT ) 
                        {
                            element = reader.invalidElement( element, 8290, 8291, 8292 );
                            continue;
                        }
                        state_value = 0;
                        break;
                        
                        default:
                        {
                            // An unknown state is reset to 0 on this level, which is the same
                            // ParseState as state, and matched again.
                            reader.levels[reader.elementLevel].elementState 
                              = 0;
                            continue;
                        }
                    }
                }
            }
        }
        return state_value;
    }
}

;
