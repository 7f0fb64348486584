/*
 * Validates and drives the children of one wordprocessing element, and writes that element back
 * with no attributes. moveNextChild is a state machine over level.elementState: it expects kind
 * 2331 first, then an optional 2986, then 2984 and/or 2985, and sends anything else through
 * reader.invalidElement. sendEvent binds the cursor and routes the start event to a registered
 * WordprocessingHandler or to the generic event handler; sendEndEvent does the same for the end.
 * When pending is set, unbind rewrites the current element through clearAttributes, and write does
 * so from a reset element. resolveRef and unbind both need the cursor that sendEvent bound.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class PropertiesHandler implements Cloneable, CursorState {

  /**
   * reference to the transform where the type is defined
   */
  final MsooxWordProcessingTransform transform;

  /**
   *  package internal state, true if components have to be written
   */
  public boolean pending;

  /**
   *  modified flag
   */
  public boolean modified;

  /**
   *  not used
   */
   private boolean enabled = false;

  /**
   *  cursor bound by sendEvent
   */
   public net.solbero.core.xml.XmlCursor reader;

   public PropertiesHandler(MsooxWordProcessingTransform transform)
   {
       this.transform = transform;
   }

   /**
    *  default constructor
    */
   public PropertiesHandler()
   {
       this.transform = null;
   }// Constructor


   /**
    * reset the pending state
    */
   @Override
   public final void readData(net.solbero.core.xml.XmlCursor reader) throws IOException
   {
       // Only clears pending; this element carries no data of its own to read.
       pending = false;

   }

   /**
    *  Is this context value modified
    */
   @Override
   public boolean isModified()
   {
       return modified;
   }

   /**
    *  unbind the context from the current handler
    */
    @Override
    public final void unbind() throws IOException
    {
        // Nothing to write unless something set pending since the last read.
        if ( !pending ) {
            return;
        }

        pending = false;

        net.solbero.core.xml.XmlCursor reader = this.reader;
        ElementInfo element = reader.levels[reader.elementLevel].element;
        ElementInfo newElement = reader.levels[reader.elementLevel].element;

        // protect current buffer from changes
        //
        reader.protectBuffer(element.buf);

        // clearAttributes marks the element modified and drops every attribute; the name and text
        // in the buffer stay as they are.
        clearAttributes(reader, newElement, element);
    }

  /**
   * write the element contents
   */
  public final void clearAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException
  {
    element.modified = true;

      String pfx = null;

      // Existing attribute slots stay allocated, but a count of zero means none of them are
      // written.
      element.attributeCount = 0;  // no attributes
  };

  /**
   * write the element contents
   */
  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo element)
      throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementName);
    // The name starts at offset 0, so elementLength equals its character count.
    element.elementLength = element.buf.length();

    // get element namespace
    element.elementNamespace = namespace;
    if( element.elementNamespace == element.defaultNamespace )
      element.prefixLength = 0;
    else
    {
      String prefix = element.mapNamespace( element.elementNamespace, resolver );
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    // Because the element was reset above, the result is just the name, an optional prefix and no
    // attributes.
    clearAttributes(lookup, resolver, element);
  }


  /**
   * Clone the component definition
   */
  @Override
  public final Object clone()
  {
    try {
      PropertiesHandler clone = (PropertiesHandler) super.clone();

      // The clone shares transform but gets no cursor until its own sendEvent binds one.
      clone.reader = null;

      return clone;
    } catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  } // clone


  /**
   * nothing to bind
   */
  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor reader)
       throws IOException
  {
  }

  /**
   * Send the startElement event
   */
  @Override
  public final void sendEvent(net.solbero.core.xml.XmlCursor reader) throws IOException
  {
    this.reader = reader;

    net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];

    //
    // Fire the element start event
    //
    net.solbero.core.xml.XmlNamespace namespace = XmlNamespace.openxml_wordprocessing;
    net.solbero.core.xml.ElementEventListener namespaceHandler = reader.getEventHandler(namespace);
        if( namespaceHandler != null )
    {
      WordprocessingHandler aEventListener
                    = ( WordprocessingHandler ) namespaceHandler;
      aEventListener.handle( level.elementId, level.element, this );

      // Stores the handler on the level, so the element keeps the handler that received its start.
      level.namespaceHandler = namespaceHandler;
    }
    else
      reader.eventHandler.startElement(level.element);
  }

    /**
   * Send the endElement event
   */
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor reader) throws IOException
    {
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];

        //
        // Fire the element end event
        //
        net.solbero.core.xml.XmlNamespace namespace = XmlNamespace.openxml_wordprocessing;
        net.solbero.core.xml.ElementEventListener namespaceHandler = reader.getEventHandler(namespace);
        if( namespaceHandler != null )
        {
            WordprocessingHandler aEventListener
                    = ( WordprocessingHandler ) namespaceHandler;

            // The registered handler gets the end through afterPropertiesHandler instead of
            // endElement.
            aEventListener.afterPropertiesHandler( level.elementId, level.element );
        }
        else
        {
            reader.eventHandler.endElement(level.element);
        }
    }

  @Override
  public boolean resolveRef(XmlCursor reader, int flags, StreamState streamstate) throws IOException
  {
    this.reader = this.reader;
    // Activates the cursor that sendEvent bound, so sendEvent must have run first.
    this.reader.makeActive();
    return false;
  }

  /**
   * read the next element
   */
  @Override
  public final int moveNextChild(net.solbero.core.xml.XmlCursor reader) throws IOException
  {
    // The loop runs until elementId is not negative: 0 marks the end, and other values come from
    // setupElement.
    int elementId = -1;
    net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];

    // An empty element one level below has no children to read, so this reports the end at once.
    if( reader.levels[reader.elementLevel-1].element.elementEmpty )
       return 0;

    // A null result means the element ended with nothing more to read.
    ElementInfo newElement = reader.readElementWithMC(transform, false, 33457, 33458, 33459);

    // are we at the end of the current element ?
    if( newElement == null ) {
       return 0;
    }

    level.inPreorder = false;

    // Example: children 2331 then 2985. In state 1 the switch breaks, 2331 matches, the state
    // becomes 4, and its id is returned. On the next call, state 4 finds no 2986 and moves to 5,
    // acceptsChild admits 2985, state 6 finds no 2984 and moves to 7, and state 7 takes 2985 and
    // sets state 0. The third call reaches the end.
    while ( elementId < 0 ) {
      switch( level.elementState ) {

      // end of content: only the end element is valid
      case  0:
        // In state 0 only the end marker is valid; any real element goes to invalidElement.
        if ( newElement != net.solbero.core.xml.ElementInfo.NOELEMENT ) {
          // invalidElement supplies the element to test next, and the same state runs again with
          // it.
          newElement = reader.invalidElement( newElement, 33457, 33458, 33459 );
          continue;
        }
        elementId = 0;
        continue;

      // error recovery
      case  1:
        // Recovery states break out of the switch to the first-child check below.
        level.recoveryState = 2;
        level.recoveryIndex = 0;
        break;

      // error recovery
      case  2:
      case  3:
        break;

      case  4:
        // 2986 is optional: any other kind moves on to state 5, restoring elementIndex from
        // saveCount2 and testing the same element again.
        if (newElement.elementKind != 2986)
        {
             level.elementIndex = level.saveCount2;
             level.elementState = 5;
            continue;
        }
        if ( newElement == net.solbero.core.xml.ElementInfo.NOELEMENT ) {
          // end element
          if( reader.hasLogger() )
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
          if( reader.hasScrubContext() )
              reader.getScrubContext().hasInvalidXML = true;

          level.elementState = 0;
          continue;
        }

        if (newElement.elementKind != 2986)
        {
             newElement = reader.invalidElement( newElement, 33457, 33458, 33459 );
            continue;
        }
        if (!newElement.qualified)
        {
            newElement = reader.invalidElement( newElement, 33457, 33458, 33459 );
            continue;
        }
        
        level.elementState = 5;
        // Moves to state 5 first, so the next call continues after 2986.
        elementId = reader.setupElement(2986, transform.numFmtType);
        continue;

      case  5: // s_2986
        //
        //  check if each/all will allow this element
        //

        if (!acceptsChild(reader, newElement))
        {
             // Only 2984 or 2985 may follow here; anything else ends the sequence, and state 0
             // then rejects it unless it is the end.
             level.elementIndex = level.saveCount2;
             level.elementState = 0;
            continue;
        }
        // falls through
      case  6:
        // 2984 is optional too; if it is absent, state 7 tests the element for 2985.
        if (newElement.elementKind != 2984)
        {
             level.elementIndex = level.saveCount3;
             level.elementState = 7;
            continue;
        }
        if ( newElement == net.solbero.core.xml.ElementInfo.NOELEMENT ) {
          // end element
          if( reader.hasLogger() )
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
          if( reader.hasScrubContext() )
              reader.getScrubContext().hasInvalidXML = true;

          level.elementState = 0;
          continue;
        }

        if (newElement.elementKind != 2984)
        {
             newElement = reader.invalidElement( newElement, 33457, 33458, 33459 );
            continue;
        }
        if (!newElement.qualified)
        {
            newElement = reader.invalidElement( newElement, 33457, 33458, 33459 );
            continue;
        }
        
        level.elementState = 7;
        // State 7 comes next, so 2985 may still follow 2984.
        elementId = reader.setupElement(2984, transform.decimalNumberType);
        continue;

      case  7: // s_2984
        // If 2985 is absent the sequence is complete, and state 0 accepts only the end.
        if (newElement.elementKind != 2985)
        {
             level.elementIndex = level.saveCount3;
             level.elementState = 0;
            continue;
        }
        if ( newElement == net.solbero.core.xml.ElementInfo.NOELEMENT ) {
          // end element
          if( reader.hasLogger() )
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
          if( reader.hasScrubContext() )
              reader.getScrubContext().hasInvalidXML = true;

          level.elementState = 0;
          continue;
        }

        if (newElement.elementKind != 2985)
        {
             newElement = reader.invalidElement( newElement, 33457, 33458, 33459 );
            continue;
        }
        if (!newElement.qualified)
        {
            newElement = reader.invalidElement( newElement, 33457, 33458, 33459 );
            continue;
        }
        
        level.elementState = 0;
        // 2985 is the last allowed child, so the state returns to 0.
        elementId = reader.setupElement(2985, transform.numRestartType);
        continue;

      default:
        // Any unknown state is reset to 0, which then accepts only the end.
        reader.levels[reader.elementLevel].elementState = 0;
        continue;
      }

      // first child element
      if (newElement.elementKind != 2331)
      {
           // 2331 must come first; any other kind skips to state 4 and is tested there as a later
           // child.
           level.elementIndex = level.saveCount2;
           level.elementState = 4;
          continue;
      }
      if ( newElement == net.solbero.core.xml.ElementInfo.NOELEMENT ) {
        // end element
        if( reader.hasLogger() )
            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
        if( reader.hasScrubContext() )
            reader.getScrubContext().hasInvalidXML = true;

        level.elementState = 0;
        continue;
      }

      if (newElement.elementKind != 2331)
      {
           newElement = reader.invalidElement( newElement, 33457, 33458, 33459 );
          continue;
      }
      if (!newElement.qualified)
      {
          newElement = reader.invalidElement( newElement, 33457, 33458, 33459 );
          continue;
      }

      // Moving to state 4 before returning makes the next call look for the optional 2986.
      level.elementState = 4;
      elementId = reader.setupElement(2331, transform.ftnPosType);
    }

    // Either 0 for the end or the id that setupElement produced for the accepted child.
    return elementId;
  } // moveNextChild

  /**
   * Admits only kinds 2984 and 2985 at state 5, so nothing may appear there except those two kinds
   * or the end.
   */
  private boolean acceptsChild(net.solbero.core.xml.XmlCursor reader, net.solbero.core.xml.ElementInfo newElement)
      throws IOException
  {
    switch( newElement.elementKind )
    {
    case 2984:
    case 2985:    

      return true;

    default:  
      return false;
    }
  }


} // PropertiesHandler.java
