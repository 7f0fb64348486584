/*
 * Acts as the cursor state for one word-processing element. sendEvent stores the cursor and
 * reports the element start, and sendEndEvent reports its end; each goes to a
 * WordprocessingHandler registered for the namespace if there is one, or else to the cursor's
 * general handler. moveNextChild drives a numbered state machine kept in the current level's
 * ParseState. That machine accepts at most one child of each of six kinds in a fixed order, then
 * two repeatable kinds, then only the end of the children. unbind (once pendingData is set) and
 * resolveRef read the cursor saved by sendEvent, so sendEvent must run first. write fills an
 * ElementInfo with the element name and any namespace prefix, then clears its attributes.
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
 * Cursor state for a word-processing element; walks its child elements in order.
 */
public final class WordElementBinder2 implements Cloneable, CursorState  {
    /**
     * Supplies the type objects passed to setupElement in moveNextChild; clone shares it with the
     * copy rather than copying it.
     */
    final MsooxWordProcessingTransform transform ;
    /**
     * Marks that unbind still has work to do; readData and unbind both clear it, and unbind
     * returns at once while it is false.
     */
    public boolean pendingData ;
    /**
     * Value returned by isModified; prepareElement sets the flag on the ElementInfo, not this
     * field.
     */
    public boolean modified ;
    private boolean active = false ;
    /**
     * Cursor stored by sendEvent and read by unbind and resolveRef; clone sets it to null in the
     * copy.
     */
    public XmlCursor readerContext ;

    public WordElementBinder2( MsooxWordProcessingTransform transform) {
        super();
        this.transform = transform ;
    }
    /**
     * Leaves transform null; moveNextChild reads transform's type fields whenever a child of an
     * expected kind is set up.
     */
    public WordElementBinder2( ) {
        super();
        this.transform = null ;
    }

    @Override // CursorState
    public final void readData( XmlCursor readerContext )
    throws IOException
    {
        // Only clears the pending flag and does not read the cursor argument, so a following
        // unbind returns at once.
        this.pendingData = false ;
    }

  /**
   * Return the modified flag of this element
   */
  @Override // CursorState
  public boolean isModified() { return this.modified ; }


    @Override // CursorState
    public final void unbind()
    throws IOException
    {
        // Nothing is done unless data is pending; the flag is cleared before the work so a second
        // call returns at once.
        if( !this.pendingData ) return ;

        this.pendingData = false ;

        // Uses the cursor saved by sendEvent rather than a parameter, so sendEvent must have run
        // for this state first.
        XmlCursor context = this.readerContext ;
        ElementInfo bindInfo ;
        ElementInfo element ;

        // Both names refer to the same ElementInfo at the cursor's current level.
        bindInfo = context.levels[context.elementLevel].element ;
        element = context.levels[context.elementLevel].element ;

      // Protect the element buffer before it is rewritten.
      context.protectBuffer( element.buf );


          // The same ElementInfo is passed as both the element and the bind info.
          this.prepareElement( context, element, bindInfo ) ;

    }


    @Override // CursorState
    public final void write( TransformLookup transformLookup, NamespaceResolver namespaceResolver, XmlNamespace elementNamespace, String elementName, ElementInfo elementInfo )
    throws IOException
    {
        // Rebuilds the element text from the start: the name goes first at offset 0, and
        // elementLength is the buffer length right after appending it.
        elementInfo.reset() ;
        elementInfo.elementOffset = 0 ;
        elementInfo.buf.append( elementName ) ;
        elementInfo.elementLength = elementInfo.buf.length() ;

        elementInfo.elementNamespace = elementNamespace ;
        // Compares by reference, so a prefix is left out only when the namespace is the very same
        // object as the default namespace.
        if( elementInfo.elementNamespace == elementInfo.defaultNamespace )
        {
            elementInfo.prefixLength = 0 ;
        }
        else
        {
            // The prefix text is appended after the name; for example, if reset leaves the buffer
            // empty, name "tbl" and prefix "w" give buffer "tblw", prefixOffset 3 and prefixLength
            // 4 - 3 = 1.
            final String prefix = elementInfo.mapNamespace( elementInfo.elementNamespace, namespaceResolver );
            elementInfo.prefixOffset = elementInfo.buf.length() ;
            elementInfo.buf.append( prefix );
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset ;
        }

        // Finishes by marking the element modified and dropping its attributes.
        this.prepareElement( transformLookup, namespaceResolver, elementInfo ) ;
    }

    public final void prepareElement( TransformLookup transformLookup, NamespaceResolver namespaceResolver, ElementInfo elementInfo )
    throws IOException
    {
        // Sets the modified flag on the ElementInfo, not on this binder, so isModified is
        // unaffected.
        elementInfo.modified = true ;
        Object attributeTxName = null ;

        //  Clear attributes...
            elementInfo.attributeCount = 0 ;
    }


    @Override
    public final Object clone()
    {
        try
        {
            // Object.clone gives a shallow copy, so the flags are copied and transform is shared;
            // the cursor is cleared so the copy is not tied to the original's cursor.
            WordElementBinder2 result = (WordElementBinder2) super.clone();
            result.readerContext = null ;
            return result ;
        }
        catch( CloneNotSupportedException exc )
        {
            // Not reachable in practice because the class implements Cloneable.
            throw new Error( "Can't happen???" );
        }
    }


    /**
     * No per-element variables are set for this element.
     */
    @Override // CursorState
    public void setVariables( XmlCursor context )
    throws IOException{}


    @Override // CursorState
  public final void sendEvent( XmlCursor context )
  throws IOException
  {
    // Saved here for later use by unbind and resolveRef.
    this.readerContext = context ;

    final ParseState levelState = context.levels[context.elementLevel];

    // A handler registered for the word-processing namespace takes precedence; it must be a
    // WordprocessingHandler or the cast throws ClassCastException.
    final ElementEventListener eventHandler = context.getEventHandler( XmlNamespace.openxml_wordprocessing );
    if ( eventHandler != null )
    {
      ( (WordprocessingHandler)eventHandler ).handle( levelState.elementId, levelState.element, this );
      // Records the handler on the level's ParseState; the general-handler path leaves that field
      // as it was.
      levelState.namespaceHandler = eventHandler;
    }
    else
    {
      // Without a namespace handler the element start goes to the cursor's general event handler.
      context.eventHandler.startElement( levelState.element );
    }
  }


    @Override // CursorState
    public final void sendEndEvent( XmlCursor context )
    throws IOException
    {
        final ParseState levelState = context.levels[context.elementLevel];
        // Looks the handler up again instead of reading namespaceHandler, so start and end go to
        // the same kind of target only if the registration is unchanged between the two events.
        final ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if( eventHandler != null )
        {
            ((WordprocessingHandler) eventHandler).afterWordElementBinder2(levelState.elementId, levelState.element);
        }
        else
        {
            context.eventHandler.endElement(levelState.element);
        }
    }


    /**
     * Always returns false and ignores its arguments; it only reactivates the cursor saved by
     * sendEvent, which therefore must be set before this is called.
     */
    @Override // CursorState
    public boolean resolveRef( XmlCursor context, int refId, StreamState streamState ) throws IOException {
        final XmlCursor savedContext = this.readerContext ;
        boolean result = false ;
        this.readerContext = savedContext ;
        this.readerContext.makeActive();
        return result ;
    }


    /**
     * Advances to the next child of the current element and returns 0 when no child is left, or
     * else the nonnegative result of setupElement for the accepted child.
     */
    @Override // CursorState
  public final int moveNextChild(
    XmlCursor context
  )
  throws IOException
  {
    ParseState levelState = context.levels[context.elementLevel];

    // An empty element at the parent level has no children, so nothing is read.
    if ( context.levels[context.elementLevel - 1].element.elementEmpty == true )
      return 0 ;

    // A null read also ends the walk with 0.
    ElementInfo elementInfo = context.readElementWithMC( transform, false, 33457, 33458, 33459 ) ;
    if ( elementInfo == null)
      return 0 ;

    // Stays negative while the state machine is still deciding; any nonnegative value ends the
    // loop and is returned.
    int testProcessingState = -1 ;
    levelState.inPreorder = false ;
    // Each elementState expects one kind of child element; loop until a child is set up or the end is reached.
 processTag:
    while(testProcessingState < 0 )
    {
      // Each state expects one child kind. A different kind moves on to the next state without
      // consuming the element, which makes that child optional. A wrong or unqualified element is
      // swapped for whatever invalidElement returns, and the same state is tried again.
      switch (levelState.elementState)
      {
        case 0:
  initialize:
          {
            // State 0 accepts only the end of the children; any other element goes to
            // invalidElement, and the loop ends only once that returns NOELEMENT.
            if ( elementInfo != ElementInfo.NOELEMENT )
            {
              elementInfo = context.invalidElement( elementInfo, 33457, 33458, 33459 ) ;
              break initialize ;
            }
            testProcessingState = 0 ;
            break initialize ;
          }
          continue processTag ;

        case 1:
          {
            // Sets the recovery fields and then falls through into the kind 3002 check.
            levelState.recoveryState = 2 ;
            levelState.recoveryIndex = 0 ;
          }

        case 2:
        case 3:
        levelFirstChild:
          {
            // Any other kind skips this child: the saved index is restored and the next state is
            // tried on the same element.
            if ( elementInfo.elementKind != 3002 )
            {
              levelState.elementIndex = levelState.saveCount2;
              levelState.elementState = 4;
              break levelFirstChild;
            }

            // Reached only if NOELEMENT carries kind 3002; it logs a warning with the element
            // path, flags the scrub context as holding invalid XML, and falls back to state 0.
            if ( elementInfo == ElementInfo.NOELEMENT )
            {
              if (context.hasLogger())
              {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if ( context.hasScrubContext() )
              {
                context.getScrubContext().hasInvalidXML = true;
              }
              levelState.elementState = 0;
              break levelFirstChild;
            }

            if (elementInfo.elementKind != 3002)
            {
              elementInfo = context.invalidElement( elementInfo, 33457, 33458, 33459 );
              break levelFirstChild;
            }

            // An unqualified name is not accepted; invalidElement supplies the element to retry
            // with.
            if (elementInfo.qualified != true)
            {
              elementInfo = context.invalidElement( elementInfo, 33457, 33458, 33459 );
              break levelFirstChild;
            }

            // The state advances before setup, so the next call starts at the following state, and
            // a negative result keeps this loop going there with the same element.
            levelState.elementState = 4;
            testProcessingState = context.setupElement( 3002, transform.stringType ) ;
            break levelFirstChild;
          }
          continue processTag ;

        case 4:
        levelChoice_p:
          {
            // Second optional child: kind 3003, set up with stringType, following the same pattern
            // as state 2.
            if ( elementInfo.elementKind != 3003 )
            {
              levelState.elementIndex = levelState.saveCount2;
              levelState.elementState = 5;
              break levelChoice_p;
            }

            if ( elementInfo == ElementInfo.NOELEMENT )
            {
              if (context.hasLogger())
              {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if ( context.hasScrubContext() )
              {
                context.getScrubContext().hasInvalidXML = true;
              }
              levelState.elementState = 0;
              break levelChoice_p;
            }

            if (elementInfo.elementKind != 3003)
            {
              elementInfo = context.invalidElement( elementInfo, 33457, 33458, 33459 );
              break levelChoice_p;
            }

            if (elementInfo.qualified != true)
            {
              elementInfo = context.invalidElement( elementInfo, 33457, 33458, 33459 );
              break levelChoice_p;
            }

            levelState.elementState = 5;
            testProcessingState = context.setupElement( 3003, transform.stringType ) ;
            break levelChoice_p;
          }
          continue processTag ;

        case 5:
        levelChoice_tbl:
          {
            // Third optional child: kind 3004, set up with relType.
            if ( elementInfo.elementKind != 3004 )
            {
              levelState.elementIndex = levelState.saveCount2;
              levelState.elementState = 6;
              break levelChoice_tbl;
            }

            if ( elementInfo == ElementInfo.NOELEMENT )
            {
              if (context.hasLogger())
              {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if ( context.hasScrubContext() )
              {
                context.getScrubContext().hasInvalidXML = true;
              }
              levelState.elementState = 0;
              break levelChoice_tbl;
            }

            if (elementInfo.elementKind != 3004)
            {
              elementInfo = context.invalidElement( elementInfo, 33457, 33458, 33459 );
              break levelChoice_tbl;
            }

            if (elementInfo.qualified != true)
            {
              elementInfo = context.invalidElement( elementInfo, 33457, 33458, 33459 );
              break levelChoice_tbl;
            }

            levelState.elementState = 6;
            testProcessingState = context.setupElement( 3004, transform.relType ) ;
            break levelChoice_tbl;
          }
          continue processTag ;

        case 6:
        levelChoice_ins_1:
          {
            // Fourth optional child: kind 3005, set up with decimalNumberType.
            if ( elementInfo.elementKind != 3005 )
            {
              levelState.elementIndex = levelState.saveCount2;
              levelState.elementState = 7;
              break levelChoice_ins_1;
            }

            if ( elementInfo == ElementInfo.NOELEMENT )
            {
              if (context.hasLogger())
              {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if ( context.hasScrubContext() )
              {
                context.getScrubContext().hasInvalidXML = true;
              }
              levelState.elementState = 0;
              break levelChoice_ins_1;
            }

            if (elementInfo.elementKind != 3005)
            {
              elementInfo = context.invalidElement( elementInfo, 33457, 33458, 33459 );
              break levelChoice_ins_1;
            }

            if (elementInfo.qualified != true)
            {
              elementInfo = context.invalidElement( elementInfo, 33457, 33458, 33459 );
              break levelChoice_ins_1;
            }

            levelState.elementState = 7;
            testProcessingState = context.setupElement( 3005, transform.decimalNumberType ) ;
            break levelChoice_ins_1;
          }
          continue processTag ;

        case 7:
        levelSequence_customXml:
          {
            // Fifth optional child: kind 2596, set up with mailMergeSourceTypeType.
            if ( elementInfo.elementKind != 2596 )
            {
              levelState.elementIndex = levelState.saveCount2;
              levelState.elementState = 8;
              break levelSequence_customXml;
            }

            if ( elementInfo == ElementInfo.NOELEMENT )
            {
              if (context.hasLogger())
              {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if ( context.hasScrubContext() )
              {
                context.getScrubContext().hasInvalidXML = true;
              }
              levelState.elementState = 0;
              break levelSequence_customXml;
            }

            if (elementInfo.elementKind != 2596)
            {
              elementInfo = context.invalidElement( elementInfo, 33457, 33458, 33459 );
              break levelSequence_customXml;
            }

            if (elementInfo.qualified != true)
            {
              elementInfo = context.invalidElement( elementInfo, 33457, 33458, 33459 );
              break levelSequence_customXml;
            }

            levelState.elementState = 8;
            testProcessingState = context.setupElement( 2596, transform.mailMergeSourceTypeType ) ;
            break levelSequence_customXml;
          }
          continue processTag ;

        case 8:
        levelChoice_sdt:
          {
            // Sixth optional child: kind 3006, set up with onOffState; after it the repeated
            // children begin.
            if ( elementInfo.elementKind != 3006 )
            {
              levelState.elementIndex = levelState.saveCount2;
              levelState.elementState = 9;
              break levelChoice_sdt;
            }

            if ( elementInfo == ElementInfo.NOELEMENT )
            {
              if (context.hasLogger())
              {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if ( context.hasScrubContext() )
              {
                context.getScrubContext().hasInvalidXML = true;
              }
              levelState.elementState = 0;
              break levelChoice_sdt;
            }

            if (elementInfo.elementKind != 3006)
            {
              elementInfo = context.invalidElement( elementInfo, 33457, 33458, 33459 );
              break levelChoice_sdt;
            }

            if (elementInfo.qualified != true)
            {
              elementInfo = context.invalidElement( elementInfo, 33457, 33458, 33459 );
              break levelChoice_sdt;
            }

            levelState.elementState = 9;
            testProcessingState = context.setupElement( 3006, transform.onOffState ) ;
            break levelChoice_sdt;
          }
          continue processTag ;

        case 9:
    // enter repeated element loop
          {
            // Keeps the outer index in saveCount2 and counts repetitions from 0 until the run
            // ends.
            levelState.saveCount2 = levelState.elementIndex;
            levelState.elementIndex = 0 ;
            levelState.elementState = 11;
          }
          continue processTag ;

        case 10:
    // next repetition
          {
            // Counts one more repetition, then falls through to test for another.
            levelState.elementIndex++ ;
          }

        case 11:
        levelChoice_sectPr:
          {
            // A run ends at the first element of another kind. For example, starting at state 9
            // with elementIndex e, two kind 3007 children leave it at 0 and then 1; the next
            // element raises it to 2, fails here, restores e and moves on to state 12.
            if ( elementInfo.elementKind != 3007 )
            {
              levelState.elementIndex = levelState.saveCount2;
              levelState.elementState = 12;
              break levelChoice_sectPr;
            }

            if ( elementInfo == ElementInfo.NOELEMENT )
            {
              if (context.hasLogger())
              {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if ( context.hasScrubContext() )
              {
                context.getScrubContext().hasInvalidXML = true;
              }
              levelState.elementState = 0;
              break levelChoice_sectPr;
            }

            if (elementInfo.elementKind != 3007)
            {
              elementInfo = context.invalidElement( elementInfo, 33457, 33458, 33459 );
              break levelChoice_sectPr;
            }

            if (elementInfo.qualified != true)
            {
              elementInfo = context.invalidElement( elementInfo, 33457, 33458, 33459 );
              break levelChoice_sectPr;
            }

            // Choosing state 10 makes the next call increment the count and test for kind 3007
            // again.
            levelState.elementState = 10;
            testProcessingState = context.setupElement( 3007, transform.odsoFieldMapDataType ) ;
            break levelChoice_sectPr;
          }
          continue processTag ;

        case 12:
    // enter repeated element loop
          {
            // Second repeated run, counted the same way as the first.
            levelState.saveCount2 = levelState.elementIndex;
            levelState.elementIndex = 0 ;
            levelState.elementState = 14;
          }
          continue processTag ;

        case 13:
    // next repetition
          {
            levelState.elementIndex++ ;
          }

        case 14:
        levelChoice_sectPr_continue:
          {
            // The end of this run leads to state 0, where only the end of the children is
            // accepted.
            if ( elementInfo.elementKind != 2991 )
            {
              levelState.elementIndex = levelState.saveCount2;
              levelState.elementState = 0;
              break levelChoice_sectPr_continue;
            }

            if ( elementInfo == ElementInfo.NOELEMENT )
            {
              if (context.hasLogger())
              {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if ( context.hasScrubContext() )
              {
                context.getScrubContext().hasInvalidXML = true;
              }
              levelState.elementState = 0;
              break levelChoice_sectPr_continue;
            }

            if (elementInfo.elementKind != 2991)
            {
              elementInfo = context.invalidElement( elementInfo, 33457, 33458, 33459 );
              break levelChoice_sectPr_continue;
            }

            if (elementInfo.qualified != true)
            {
              elementInfo = context.invalidElement( elementInfo, 33457, 33458, 33459 );
              break levelChoice_sectPr_continue;
            }

            // State 13 lets the next call count this repetition and look for kind 2991 again.
            levelState.elementState = 13;
            testProcessingState = context.setupElement( 2991, transform.relType ) ;
            break levelChoice_sectPr_continue;
          }
          continue processTag ;

        default:
        {
          // An unknown state restarts at state 0, which then either ends the walk or treats the
          // element as invalid.
          levelState = context.levels[context.elementLevel];
          levelState.elementState = 0;
        }
      }
    }
    // 0 means the children are finished; other values come from setupElement for the child just
    // accepted.
    return testProcessingState;
  }

}
