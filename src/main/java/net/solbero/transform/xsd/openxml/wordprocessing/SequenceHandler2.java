/*
 * Validates and dispatches the children of a wordprocessing element whose content is an ordered
 * sequence; the element carries no attributes of its own. moveNextChild drives a state machine
 * kept on the cursor's ParseState. Each child read is mapped from its element kind to a state,
 * checked for kind and qualification, and passed to setupElement with the matching type from the
 * transform. The method returns once setupElement yields a non-negative result. Children that fail
 * a check go through invalidElement, and a premature end is logged and flags the scrub context.
 * The event, clone, unbind and write plumbing follows LanguageHandler, except that
 * prepareAttributes writes no attributes.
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

/*
 * Handler for sequence
 */
public final class SequenceHandler2 implements Cloneable, CursorState
{
  /**
   * Supplies the child types passed to setupElement; the no-argument constructor leaves it null.
   */
  final MsooxWordProcessingTransform transform;
  public SequenceHandler2(MsooxWordProcessingTransform transform)
  {
    this.transform = transform;
  }

  /**
   * Constructor for content transforms.
   */
  public SequenceHandler2()
  {
    this.transform = null;
  }

  private boolean initialized = false;
  /**
   * Cursor captured by the last sendEvent, used by unbind and resolveRef and cleared on clones.
   */
  public XmlCursor reader;
  public boolean pendingUnbind;
  public boolean modified;




  /**
   * Clears the pending unbind flag.
   */
  public final void readData(XmlCursor reader) throws IOException {
    pendingUnbind = false;
  } // readData





  public boolean isModified() {
    return modified;
  }

  /**
   * Rebuilds the current element's attributes if an unbind is pending.
   */
  public final void unbind() throws IOException
  {
    // Runs only after a pending unbind is flagged; it clears the flag first, then rebuilds from
    // the cursor stored by sendEvent.
    if (!pendingUnbind) return;
    pendingUnbind=false;
    XmlCursor reader = this.reader;
    ElementInfo scElement = reader.levels[reader.elementLevel].element;

    ElementInfo tfElement = reader.levels[reader.elementLevel].element;

    reader.protectBuffer(scElement.buf);
    prepareAttributes(reader, tfElement, scElement);
  } // unbind



  /**
   * Create an element using this type.
   */
  public final void write
  (TransformLookup lookup, NamespaceResolver defaultNamespace, XmlNamespace namespace, String elementName, ElementInfo element) throws IOException
    {
      // The element name goes at offset 0, followed by a prefix only when the namespace differs by
      // identity from the element's default.
      element.reset();
      element.elementOffset = 0;
      element.buf.append(elementName);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;
      if (element.elementNamespace == element.defaultNamespace) 
         element.prefixLength = 0; // don't use an explicit namespace
       else
         {
           String prefix = element.mapNamespace(element.elementNamespace,defaultNamespace);
           element.prefixOffset = element.buf.length();   
           element.buf.append(prefix);
           element.prefixLength = element.buf.length() - element.prefixOffset;
         }
    prepareAttributes(lookup, defaultNamespace, element);
    } // write

  public final void prepareAttributes(TransformLookup lookup, NamespaceResolver defaultNamespace, ElementInfo element) throws IOException
  {
    // The element is marked modified and its attribute count reset, so any earlier attributes are
    // dropped; none are added.
    element.modified = true;
  element.attributeCount = 0;
  String defaultPrefix = null;
    } // prepareAttributes



  /**
   * Clone
   */
  public final Object clone()
  {
    try
    {
      // The cloned handler starts with no cursor until its own sendEvent runs.
      SequenceHandler2 s = (SequenceHandler2)super.clone();
      s.reader = null;
    return s;
    }
    catch ( CloneNotSupportedException e )
    {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor reader) throws  IOException
  {
  }


  /** 
   * Sends the a start event back to transform.
   */
  public final void sendEvent(XmlCursor reader) throws IOException
  {
    // Stores the cursor before dispatching, so unbind and resolveRef later see this element's
    // cursor.
    this.reader=reader;
    ParseState level = reader.levels[reader.elementLevel];
    // With a wordprocessing handler registered, the element goes to it and the handler is recorded
    // on the level; otherwise a plain startElement is sent.
    ElementEventListener scNsHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (scNsHandler!=null) {
      ((WordprocessingHandler)scNsHandler).handle(level.elementId,level.element,this);
      level.namespaceHandler = scNsHandler;
    } else {
      reader.eventHandler.startElement(level.element);
    }
  } // sendEvent

  /** 
   * Sends the corresponding end event back to transform.
   */
  public final void sendEndEvent(XmlCursor reader) throws IOException
  {
    ParseState level = reader.levels[reader.elementLevel];
    // End dispatch mirrors sendEvent: afterSequenceHandler2 on the namespace handler, or
    // endElement.
    ElementEventListener scNsHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (scNsHandler!=null) {
      ((WordprocessingHandler)scNsHandler).afterSequenceHandler2(level.elementId,level.element);

    }  else {
      reader.eventHandler.endElement(level.element);
    }
  } // sendEndEvent



  public boolean resolveRef(XmlCursor reader,int id,StreamState streamState) throws IOException
  {
    // Always returns false; the cursor stored by sendEvent must exist, as it is activated here.
    boolean result = false;
    // the cursor from the last start event is activated, not the one passed in
    this.reader.makeActive();
    return result;
  } // resolveRef

  public final int moveNextChild(XmlCursor reader) throws IOException
  {
    // Loop over level states
    ParseState level = reader.levels[reader.elementLevel];
    // An empty element at the previous level has no children to read, so the scan stops with 0.
    if (reader.levels[reader.elementLevel-1].element.elementEmpty) return 0;
    // A null from the read also ends the scan with 0; otherwise the child is fed through the state
    // loop.
    ElementInfo element = reader.readElementWithMC(transform,false,33457,33458,33459);
    if (element==null) 
      return 0;
    level.inPreorder = false;
    // The loop runs until a state sets result to a non-negative value, from setupElement or the
    // end-of-sequence case.
    int result = -1;
    while (result<0) 
      {
        switch (level.elementState)
          {
          case 0: // sequence is finished
            // In state 0 every further element goes to invalidElement, which replaces it, until
            // NOELEMENT arrives and ends the loop with 0.
            if (element==ElementInfo.NOELEMENT)
              result=0;
            else 
              element=reader.invalidElement(element,33457,33458,33459);
            continue;
          case 1:
            // Recovery bookkeeping is set, then the shared code after the switch restarts the scan
            // at index 0 in state 4.
            level.recoveryState = 2;
            level.recoveryIndex = 0;
            break;
          // State 3 advances the child index and deliberately falls through into state 4 to
          // classify the same element.
          case 3: level.elementIndex++;  
          case 4: // choose the state from the element kind
            // For example, a kind-2586 element maps to state 7. If it is qualified, state 7 sets
            // state 3 and calls setupElement with unsignedDecimalNumberType, ending the loop. A
            // kind that maps to none of the listed cases gets state 0.
            level.elementState= stateAfterChild(reader, element);  
            continue;
          case 5:
            // A missing element here means the sequence ended early: a warning is logged and the
            // scrub context marked invalid when present, then state 0 ends the scan.
            if (element==ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) 
                reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) 
                reader.getScrubContext().hasInvalidXML=true;
              level.elementState=0;
            } else if (element.elementKind!=2436)  {
              element=reader.invalidElement(element,33457,33458,33459);
            } else if (!element.qualified) {
              element=reader.invalidElement(element,33457,33458,33459);
            } else {
              // Once accepted, the state returns to 3, so the next call advances the index before
              // classifying the next child.
              level.elementState=3;
              result=reader.setupElement(2436,transform.fFNameType);
            }
            continue;
          case 10:
            // Unlike state 5, this state first checks the kind. On a mismatch it restores
            // elementIndex from saveCount2 and retries through state 3, which increments it and
            // remaps the element.
            if ((element.elementKind!= 2589)) // verify next element
              {
                level.elementIndex=level.saveCount2;
                level.elementState=3;
                continue;
              }
            if (element==ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) 
                reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) 
                reader.getScrubContext().hasInvalidXML=true;
              level.elementState=0;
            } else if (element.elementKind!=2589)  {
              element=reader.invalidElement(element,33457,33458,33459);
            } else if (!element.qualified) {
              element=reader.invalidElement(element,33457,33458,33459);
            } else {
              level.elementState=3;
              result=reader.setupElement(2589,transform.macroNameType);
            }
            continue;
          case 6:
            // Same look-ahead check as state 10, for kind 2585 and decimalNumberType.
            if ((element.elementKind!= 2585)) // verify next element
              {
                level.elementIndex=level.saveCount2;
                level.elementState=3;
                continue;
              }
            if (element==ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) 
                reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) 
                reader.getScrubContext().hasInvalidXML=true;
              level.elementState=0;
            } else if (element.elementKind!=2585)  {
              element=reader.invalidElement(element,33457,33458,33459);
            } else if (!element.qualified) {
              element=reader.invalidElement(element,33457,33458,33459);
            } else {
              level.elementState=3;
              result=reader.setupElement(2585,transform.decimalNumberType);
            }
            continue;
          case 7:
            // Same look-ahead check, for kind 2586.
            if ((element.elementKind!= 2586)) // verify next element
              {
                level.elementIndex=level.saveCount2;
                level.elementState=3;
                continue;
              }
            if (element==ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) 
                reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) 
                reader.getScrubContext().hasInvalidXML=true;
              level.elementState=0;
            } else if (element.elementKind!=2586)  {
              element=reader.invalidElement(element,33457,33458,33459);
            } else if (!element.qualified) {
              element=reader.invalidElement(element,33457,33458,33459);
            } else {
              level.elementState=3;
              result=reader.setupElement(2586,transform.unsignedDecimalNumberType);
            }
            continue;
          case 11:
            // Same look-ahead check, for kind 2590.
            if ((element.elementKind!= 2590)) // verify next element
              {
                level.elementIndex=level.saveCount2;
                level.elementState=3;
                continue;
              }
            if (element==ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) 
                reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) 
                reader.getScrubContext().hasInvalidXML=true;
              level.elementState=0;
            } else if (element.elementKind!=2590)  {
              element=reader.invalidElement(element,33457,33458,33459);
            } else if (!element.qualified) {
              element=reader.invalidElement(element,33457,33458,33459);
            } else {
              level.elementState=3;
              // Kind 2590 is set up with macroNameType, not a handler of its own.
              result=reader.setupElement(2590,transform.macroNameType);
            }
            continue;
          case 8:
            // Like state 5, this state has no look-ahead check; a wrong kind goes straight to
            // invalidElement.
            if (element==ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) 
                reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) 
                reader.getScrubContext().hasInvalidXML=true;
              level.elementState=0;
            } else if (element.elementKind!=2587)  {
              element=reader.invalidElement(element,33457,33458,33459);
            } else if (!element.qualified) {
              element=reader.invalidElement(element,33457,33458,33459);
            } else {
              level.elementState=3;
              result=reader.setupElement(2587,transform.onOffState);
            }
            continue;
          case 9:
            if (element==ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) 
                reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) 
                reader.getScrubContext().hasInvalidXML=true;
              level.elementState=0;
            } else if (element.elementKind!=2588)  {
              element=reader.invalidElement(element,33457,33458,33459);
            } else if (!element.qualified) {
              element=reader.invalidElement(element,33457,33458,33459);
            } else {
              level.elementState=3;
              // Kind 2588 shares onOffState.
              result=reader.setupElement(2588,transform.onOffState);
            }
            continue;
          case 15:
            // States 15 to 17 are reached from state 14 through stateAfterTail, one per tail kind.
            if (element==ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) 
                reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) 
                reader.getScrubContext().hasInvalidXML=true;
              level.elementState=0;
            } else if (element.elementKind!=2593)  {
              element=reader.invalidElement(element,33457,33458,33459);
            } else if (!element.qualified) {
              element=reader.invalidElement(element,33457,33458,33459);
            } else {
              level.elementState=3;
              result=reader.setupElement(2593,transform.fFCheckBoxType);
            }
            continue;
          case 12:
            // Same look-ahead check, for kind 2591.
            if ((element.elementKind!= 2591)) // verify next element
              {
                level.elementIndex=level.saveCount2;
                level.elementState=3;
                continue;
              }
            if (element==ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) 
                reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) 
                reader.getScrubContext().hasInvalidXML=true;
              level.elementState=0;
            } else if (element.elementKind!=2591)  {
              element=reader.invalidElement(element,33457,33458,33459);
            } else if (!element.qualified) {
              element=reader.invalidElement(element,33457,33458,33459);
            } else {
              level.elementState=3;
              result=reader.setupElement(2591,transform.fFHelpTextType);
            }
            continue;
          case 13:
            // Same look-ahead check, for kind 2592.
            if ((element.elementKind!= 2592)) // verify next element
              {
                level.elementIndex=level.saveCount2;
                level.elementState=3;
                continue;
              }
            if (element==ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) 
                reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) 
                reader.getScrubContext().hasInvalidXML=true;
              level.elementState=0;
            } else if (element.elementKind!=2592)  {
              element=reader.invalidElement(element,33457,33458,33459);
            } else if (!element.qualified) {
              element=reader.invalidElement(element,33457,33458,33459);
            } else {
              level.elementState=3;
              result=reader.setupElement(2592,transform.fFStatusTextType);
            }
            continue;
          case 16:
            if (element==ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) 
                reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) 
                reader.getScrubContext().hasInvalidXML=true;
              level.elementState=0;
            } else if (element.elementKind!=2594)  {
              element=reader.invalidElement(element,33457,33458,33459);
            } else if (!element.qualified) {
              element=reader.invalidElement(element,33457,33458,33459);
            } else {
              level.elementState=3;
              result=reader.setupElement(2594,transform.fFDDListType);
            }
            continue;
          case 17:
            if (element==ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) 
                reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) 
                reader.getScrubContext().hasInvalidXML=true;
              level.elementState=0;
            } else if (element.elementKind!=2595)  {
              element=reader.invalidElement(element,33457,33458,33459);
            } else if (!element.qualified) {
              element=reader.invalidElement(element,33457,33458,33459);
            } else {
              level.elementState=3;
              result=reader.setupElement(2595,transform.fFTextInputType);
            }
            continue;
          case 14:
            // Kinds 2593, 2594 and 2595 share state 14 and are split here: 2594 becomes 16, which
            // sets up the child with fFDDListType.
            level.elementState=stateAfterTail(reader, element);  
            continue;
          case 2:
            // State 2 only leaves the switch to reach the restart code below.
            break;
          default: // illegal state
            // Any unlisted state resets to 0, so the remaining elements are treated as past the
            // end of the sequence.
            reader.levels[reader.elementLevel].elementState=0;
            continue;
          }
        // states 1 and 2 restart the child scan from the first index
        level.saveCount1 = level.elementIndex;
        level.elementIndex = 0;
        level.elementState = 4;
      }
    // Only a non-negative result from setupElement or state 0 reaches this point.
    return result;
  } // moveNextChild

  /**
   * Maps a child's element kind to the state that validates it; kinds outside the list give 0.
   */
  private int stateAfterChild(XmlCursor reader,ElementInfo element) throws IOException
  {
    switch (element.elementKind) {
      case 2436:
        return 5;
      case 2585:
        return 6;
      case 2586:
        return 7;
      case 2587:
        return 8;
      case 2588:
        return 9;
      case 2589:
        return 10;
      case 2590:
        return 11;
      case 2591:
        return 12;
      case 2592:
        return 13;
      case 2593:
      case 2594:
      case 2595:
        // These three kinds share state 14, which then uses stateAfterTail to pick 15, 16 or 17.
        return 14;
      default:
        return 0;
    }
  } // stateAfterChild

  /**
   * Maps the three tail kinds to their own states; any other kind returns 3, which advances the
   * index and reclassifies the element.
   */
  private int stateAfterTail(XmlCursor reader,ElementInfo element) throws IOException
  {
    switch (element.elementKind) {
      case 2593:
        return 15;
      case 2594:
        return 16;
      case 2595:
        return 17;
      default:
        return 3;
    }
  } // stateAfterTail
} // class
