/*
 * Validates the children of one element level in the XmlNamespace.openxml_wordprocessing namespace
 * and forwards that element's start and end events. moveNextChild runs a resumable state machine
 * stored on the cursor's current ParseState. Its order is an optional repeated choice of kinds
 * 2444–2459, then one 2473 and one 2472, then repeated items of kinds 2891, 2437, 2438 or a group
 * of 2441–2463, 4464 and 4465. Each accepted child goes to cursor.setupElement with a type held by
 * the shared transform. sendEvent prefers a namespace-registered WordprocessingHandler and stores
 * the cursor in context, which unbind and resolveRef later need. write and prepareElement rebuild
 * an ElementInfo for output.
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
 * Implements CursorState so the cursor can drive reading, child dispatch and event forwarding for
 * one element. Cloneable backs clone, which copies every field except context.
 */
public final
class OpenXmlWordProcessingHandler
implements Cloneable, CursorState
{
   /**
    * Supplies every element type passed to setupElement, and in the two math-like cases it also
    * serves as a lazy cache that this class writes foreign types and name ids into. It is null
    * when the no-arg constructor is used, and moveNextChild dereferences it as soon as it accepts
    * a child, so such an instance must not validate children.
    */
   final MsooxWordProcessingTransform transform;

  /**
   * Gate for unbind. unbind does work only while this is true and clears it before doing anything
   * else, so a second call does nothing. readData also clears it, which cancels a request made
   * before the read. No method here sets it to true, so a request must come through this public
   * field.
   */
  public boolean pendingUnbind;

  /**
   * isModified returns this value unchanged. No method here assigns it, so any change comes
   * through the public field. It is separate from ElementInfo.modified, which prepareElement sets
   * on the element itself.
   */
  public boolean modified;
  
  private boolean enabled = false;

  /**
   * Cursor captured by the most recent sendEvent. unbind and resolveRef read it without a null
   * check, so on a fresh instance or a clone they throw NullPointerException until sendEvent has
   * run. clone sets it to null on the copy so that a copy never reuses another instance's cursor.
   */
  public XmlCursor context;

  /**
   * Binds the transform whose type fields and lookup caches moveNextChild uses for every accepted
   * child.
   */
  public OpenXmlWordProcessingHandler(MsooxWordProcessingTransform transform){this.transform=transform;}
  /**
   * Leaves transform null. Event forwarding, write, prepareElement and clone still work because
   * none of them touch transform, but any accepted child in moveNextChild would throw
   * NullPointerException.
   */
  public OpenXmlWordProcessingHandler(){this.transform=null;}

  /**
   * Only clears pendingUnbind, cancelling any unbind requested before this read; the cursor
   * argument is not read.
   */
  @Override
  public final void readData(XmlCursor cursor)
   throws IOException 
  {
    this.pendingUnbind = false;
  }

  @Override
  public boolean isModified()
  {
    return modified;
  }

  /**
   * Performs a pending unbind once. The element at the cursor's current level is handed to the
   * cursor's protectBuffer and then marked modified with its attributes cleared through
   * prepareElement. Without a pending request the method has no effect.
   */
  @Override
  public final void unbind()
   throws IOException 
  {
    if (!this.pendingUnbind) {
      return;
    }
    // Cleared before the work, so even if protectBuffer or prepareElement throws IOException, the
    // request stays consumed and a later call returns at once.
    this.pendingUnbind = false;
    // Uses the cursor stored by sendEvent, not one passed in; a null context throws
    // NullPointerException on the next line.
    XmlCursor cursor = this.context;
    // Both locals name the same ElementInfo, the element of the cursor's current level, so
    // prepareElement below updates the very element whose buffer is protected here.
    ElementInfo startInfo = cursor.levels[cursor.elementLevel].element;
    ElementInfo namespaces = cursor.levels[cursor.elementLevel].element;
    // The buffer is passed to the cursor before prepareElement runs, while the element's attribute
    // count is still intact.
    cursor.protectBuffer(startInfo.buf);

    // The cursor goes in as the TransformLookup argument and the same element is given twice; only
    // the last ElementInfo argument is changed by prepareElement.
    prepareElement(cursor, namespaces, startInfo);
  }

  /**
   * Rebuilds eInfo's qualified name from scratch in its own buffer. The local name goes first at
   * offset 0, then, only when the namespace is not eInfo's default namespace, the mapped prefix
   * follows it. For example, localName "item" with mapped prefix "x" yields buffer "itemx",
   * elementLength 4, prefixOffset 4 and prefixLength 1. With the default namespace the buffer is
   * "item" and prefixLength is 0. The element is then marked modified with no attributes.
   */
  @Override
  public final void write(TransformLookup anXmlSchemaHandler, NamespaceResolver namespaceMap,XmlNamespace ns,String localName,ElementInfo eInfo)
  throws IOException
  {
    // elementLength below is taken as the whole buffer length, which equals the local name length
    // only when buf is empty after reset, so the name is assumed to start at offset 0.
    eInfo.reset();
    eInfo.elementOffset = 0;

    eInfo.buf.append(localName);
    eInfo.elementLength = eInfo.buf.length();
    eInfo.elementNamespace = ns;
    // A reference comparison: the prefix is left out only when ns is the very object held as
    // defaultNamespace. In that branch prefixOffset is not assigned and keeps whatever reset left.
    if (eInfo.elementNamespace == eInfo.defaultNamespace) {
      eInfo.prefixLength = 0;
    } else {
      // The prefix comes from eInfo.mapNamespace with namespaceMap. Because it is appended right
      // after the local name, prefixOffset always equals elementLength here.
      String prefix = eInfo.mapNamespace(eInfo.elementNamespace, namespaceMap);
      eInfo.prefixOffset = eInfo.buf.length();
      eInfo.buf.append(prefix);
      eInfo.prefixLength = eInfo.buf.length() - eInfo.prefixOffset;
    }

    // Runs last, and it sets attributeCount to 0, so any attributes for this element must be added
    // only after write returns.
    prepareElement(anXmlSchemaHandler, namespaceMap, eInfo);

  }

  
  /**
   * Touches only the ElementInfo: it sets its modified flag and drops all of its attributes by
   * zeroing attributeCount. The lookup and resolver arguments do not influence the result. Both
   * unbind and write end with this call.
   */
  public final void prepareElement(TransformLookup anXmlSchemaHandler,NamespaceResolver namespaceMap,ElementInfo namespaces)
  throws IOException
  {
      namespaces.modified = true;
      Object defaultNamespace=null;
     namespaces.attributeCount = 0;

  }

  

  /**
   * A shallow copy through Object.clone. transform, pendingUnbind, modified and enabled carry
   * over, so the copy shares the same transform object together with the math types and name ids
   * cached on it. context is nulled, so the copy needs its own sendEvent before unbind or
   * resolveRef can run.
   */
  @Override
  public final
  Object
  clone()
  {
    OpenXmlWordProcessingHandler result;
    try {
      result = (OpenXmlWordProcessingHandler) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
    result.context = null;
    return result;
  }

  /**
   * No per-element variables are taken from the cursor; the method has an empty body.
   */
  @Override
  public void setVariables(XmlCursor cursor)
   throws IOException
  { 
  }

  /**
   * Forwards the start of the current element. If a listener is registered for
   * XmlNamespace.openxml_wordprocessing it receives the level's elementId, element and this
   * handler, and is then recorded on the level. Otherwise the cursor's general eventHandler gets
   * startElement. The cursor is stored first in every case.
   */
  @Override
  public final
  void sendEvent(
    XmlCursor cursor)
  throws
    IOException 
  {
    // Must stay first: unbind and resolveRef later work on this stored cursor, and storing it
    // before the listener runs lets that listener already trigger them through this handler.
    this.context = cursor;
    ParseState currentLevel = cursor.levels[cursor.elementLevel];
    // A non-null listener must be a WordprocessingHandler, or the cast below throws
    // ClassCastException.
    ElementEventListener handler =
       cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (handler != null) {
      ((WordprocessingHandler)handler).handle(currentLevel.elementId, currentLevel.element, this);
      // Set only after handle returns normally, so if handle throws, the level does not point at
      // that listener.
      currentLevel.namespaceHandler = handler;
    } else {
      // No namespace listener: the start goes to the cursor's general event handler, and
      // namespaceHandler on the level is left unchanged.
      cursor.eventHandler.startElement(currentLevel.element);
    }
  }

  /**
   * Forwards the end of the current element with the same namespace lookup as sendEvent. It
   * neither stores the cursor nor reads the level's namespaceHandler, so the listener is looked up
   * again rather than taken from the level. A non-null listener must again be a
   * WordprocessingHandler.
   */
  @Override
  public final
  void sendEndEvent(
    XmlCursor cursor)
  throws
    IOException
  {

    ParseState currentLevel = cursor.levels[cursor.elementLevel];
    ElementEventListener handler =
        cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
      if (handler != null) {
        ((WordprocessingHandler)handler).afterOpenXmlWordProcessingHandler(currentLevel.elementId, currentLevel.element);
      } else {
        // Without a namespace listener the end goes to the cursor's general event handler,
        // matching the startElement call made by sendEvent.
        cursor.eventHandler.endElement(currentLevel.element);
      }

  }

  
  /**
   * Works on the stored context rather than on its cursor argument: it makes that cursor active
   * and returns false whatever the version index or data. context must be non-null, so sendEvent
   * has to have run on this instance.
   */
  @Override
  public boolean resolveRef(XmlCursor cursor, int versionIndex, StreamState data)
   throws IOException
  {
      boolean result=false;
    this.context=context;
    
      this.context.makeActive();
      
    return result;
  }

  /**
   * Reads one child of the current element and returns once that child is accepted or the element
   * has ended. Progress is kept on the level's ParseState, chiefly elementState, elementIndex and
   * saveCount2–saveCount4, so each call resumes where the last one stopped. Accepted children
   * return setupElement's value. The end in state 0 returns 0. A wrong child is passed to
   * invalidElement, and the state is tried again with its replacement. A premature end logs a
   * warning, flags the scrub context and moves to state 0.
   */
  @Override
  public final int moveNextChild(
    XmlCursor cursor)
  throws
    IOException 
  {
    // Any negative value means no decision yet; the loop below keeps dispatching until some state
    // sets a non-negative result.
    int result = -1;
    // The level one below is read next, so elementLevel must be at least 1 when this is called.
    ParseState currentLevel = cursor.levels[cursor.elementLevel];
    // if parent element was empty then all succesor elements will be empty too
    if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
      return 0;
    }
    // The three constants are passed unchanged to every invalidElement call below as well. The
    // read returns ElementInfo.NOELEMENT when the element ends, as the state checks below show.
    ElementInfo nextElement =
      cursor.readElementWithMC(this.transform,false,33457,
                               33458,33459);
    // got element => otherwise parse error
    if (nextElement == null) {
      return 0;
    }
    // Cleared whenever a child was read, before any state runs, even if that child is later
    // rejected.
    currentLevel.inPreorder = false;
    // Example from state 1 with a child of kind 2444: state 1 sets the recovery fields and falls
    // into state 2, which saves elementIndex and moves to 5. mapStartState sends 2444 to 6, and
    // state 6 accepts it, sets state 4 and returns. On the next call a child of kind 2473 runs
    // state 4 (elementIndex 0 to 1), then 5 (mapped to 22), then 22 (accepted, state 23).
    while ((result < 0)) {
      switch (currentLevel.elementState) {
        // Reached when a map method finds no expected kind, after a premature end, or from the
        // default case. A real element is replaced through invalidElement and state 0 is tried
        // again with the replacement.
        case 0 :
        {
          // Close-Tag expected => error
          if (nextElement != ElementInfo.NOELEMENT) {
            nextElement =
              cursor.invalidElement(nextElement,33457,33458,33459);
            break;
          }
          // elements are ok
          result = 0;
          break;
        }
        // Entry state for a fresh level: sets recoveryState to 2 and recoveryIndex to 0, then
        // falls through into the restart shared with states 2 and 3.
        case 1 :
        {
          currentLevel.recoveryState = 2;
          currentLevel.recoveryIndex = 0;
        }
        // The index saved here in saveCount2 is overwritten again at state 24, and state 5 is
        // entered without incrementing elementIndex.
        case 2 :
        case 3 :
        {
          // restart with the leading choice of elements
          currentLevel.saveCount2 = currentLevel.elementIndex;
          currentLevel.elementIndex = 0;
          currentLevel.elementState = 5;
          break;
        }
        // Reached after an accepted leading-choice child: counts it in elementIndex, then falls
        // into 5 to classify the new child.
        case 4 :
        {
          ++currentLevel.elementIndex;
        }
        // mapStartState sends kinds 2444–2459 to states 6–21 and every other kind to 22, so the
        // leading choice may be empty or repeat any number of times.
        case 5 :
        {
          currentLevel.elementState =
            this.mapStartState(cursor,nextElement);
          break;
        }
        // States 6 to 21 share one shape. An end is logged and drops to state 0. A wrong kind or
        // an unqualified name goes to invalidElement and the same state retries. Otherwise the
        // state returns to 4 and the child is set up with its transform type; here kind 2444 uses
        // bookmarkType.
        case 6 :
            {
                // An end here means the element closed where a 2444 child was expected; the
                // warning is written only when the cursor has a logger.
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    // Flags the input as invalid for whoever holds the scrub context. State 0 then
                    // sees the same end and returns 0, so the element still closes normally.
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                // From state 5 the kind always matches, because mapStartState chose 6 for 2444.
                // The check matters when invalidElement has replaced nextElement and this state is
                // tried again.
                if (nextElement.elementKind != 2444)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                // Even an element of the right kind is rejected when its name is not qualified,
                // and state 6 retries with the replacement from invalidElement.
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                // State 4 is set before setupElement, so the next call counts this child in
                // elementIndex and re-enters the leading choice.
                currentLevel.elementState = 4;
                result = cursor.setupElement(2444,
                    this.transform.bookmarkType);
                break;
            }
        // Kind 2445 in the leading choice; in this choice, 2445, 2447, 2449, 2450 and 2451 all get
        // transform.markupRangeType.
        case 7 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2445)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 4;
                result = cursor.setupElement(2445,
                    this.transform.markupRangeType);
                break;
            }
        // Kind 2446 in the leading choice; it and 2448 are the two kinds set up with
        // moveBookmarkType.
        case 8 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2446)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 4;
                result = cursor.setupElement(2446,
                    this.transform.moveBookmarkType);
                break;
            }
        // Kind 2447, set up with the same markupRangeType as 2445, and like every leading state it
        // returns to 4.
        case 9 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2447)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 4;
                result = cursor.setupElement(2447,
                    this.transform.markupRangeType);
                break;
            }
        // Kind 2448, paired with state 8 through moveBookmarkType.
        case 10 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2448)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 4;
                result = cursor.setupElement(2448,
                    this.transform.moveBookmarkType);
                break;
            }
        // Kind 2449, another markupRangeType child of the leading choice.
        case 11 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2449)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 4;
                result = cursor.setupElement(2449,
                    this.transform.markupRangeType);
                break;
            }
        // Kind 2450, also using markupRangeType; a premature end here is handled exactly as in
        // state 6.
        case 12 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2450)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 4;
                result = cursor.setupElement(2450,
                    this.transform.markupRangeType);
                break;
            }
        // Kind 2451, the last markupRangeType kind of the leading choice.
        case 13 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2451)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 4;
                result = cursor.setupElement(2451,
                    this.transform.markupRangeType);
                break;
            }
        // Kind 2452; in this choice 2452, 2454, 2456 and 2458 are set up with trackChangeType.
        case 14 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2452)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 4;
                result = cursor.setupElement(2452,
                    this.transform.trackChangeType);
                break;
            }
        // Kind 2453; 2453, 2455, 2457 and 2459 are set up with markupType.
        case 15 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2453)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 4;
                result = cursor.setupElement(2453,
                    this.transform.markupType);
                break;
            }
        // Kind 2454, trackChangeType, returning to 4 like the other leading states.
        case 16 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2454)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 4;
                result = cursor.setupElement(2454,
                    this.transform.trackChangeType);
                break;
            }
        // Kind 2455, markupType.
        case 17 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2455)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 4;
                result = cursor.setupElement(2455,
                    this.transform.markupType);
                break;
            }
        // Kind 2456, trackChangeType.
        case 18 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2456)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 4;
                result = cursor.setupElement(2456,
                    this.transform.trackChangeType);
                break;
            }
        // Kind 2457, markupType.
        case 19 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2457)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 4;
                result = cursor.setupElement(2457,
                    this.transform.markupType);
                break;
            }
        // Kind 2458, the last trackChangeType kind of the leading choice.
        case 20 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2458)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 4;
                result = cursor.setupElement(2458,
                    this.transform.trackChangeType);
                break;
            }
        // Kind 2459, the highest kind mapStartState knows; markupType.
        case 21 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2459)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 4;
                result = cursor.setupElement(2459,
                    this.transform.markupType);
                break;
            }
        // Reached for any kind outside 2444–2459 once the leading choice is over, which makes kind
        // 2473 required: another element is replaced through invalidElement and state 22 retries,
        // and an end drops to state 0 with a warning. Acceptance moves to 23 instead of 4, so 2473
        // is accepted once, set up with tblPrType.
        case 22 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2473)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 23;
                result = cursor.setupElement(2473,
                    this.transform.tblPrType);
                break;
            }
        // Kind 2472 must follow 2473 exactly once, with tblGridType; acceptance moves to 24, which
        // opens the repeated content.
        case 23 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2472)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 24;
                result = cursor.setupElement(2472,
                    this.transform.tblGridType);
                break;
            }
        // saveCount2 receives the number of leading-choice children. With none, state 2 reset
        // elementIndex to 0; each further one was counted by state 4. For example, two leading
        // children leave elementIndex at 2, and 22 and 23 do not change it. elementIndex then
        // restarts at 0 for the repeated content.
        case 24 :
        {
          currentLevel.saveCount2 = currentLevel.elementIndex;
          currentLevel.elementIndex = 0;
          currentLevel.elementState = 26;
          break;
        }
        // Loop point of the repeated content: counts the item just finished and falls into 26.
        case 25 :
        {
          ++currentLevel.elementIndex;
        }
        // mapEndState sends 2891 to 27, 2437 to 30, 2438 to 31, and kinds 2441–2463, 4464 and 4465
        // to 32. Any other kind goes to 0, where only the element's end is accepted.
        case 26 :
        {
          currentLevel.elementState =
            this.mapEndState(cursor,nextElement);
          break;
        }
        // Starts a run of 2891 children: the outer index is kept in saveCount3 and elementIndex
        // counts the run from 0.
        case 27 :
        {
          currentLevel.saveCount3 = currentLevel.elementIndex;
          currentLevel.elementIndex = 0;
          currentLevel.elementState = 29;
          break;
        }
        // Re-entered after each accepted 2891; counts it and tests the next child in state 29.
        case 28 :
            {
                ++currentLevel.elementIndex;
            }
        // Example: with outer index 3 and three 2891 children, state 27 saves 3 and the run counts
        // 0, 1, 2. The fourth, different child first makes it 3 in state 28; state 29 then puts 3
        // back, and 25 turns it into 4.
        case 29 :
            {
                if (nextElement.elementKind != 2891)
                {
                  // End of the repetition: restore the saved element index
                  currentLevel.elementIndex = currentLevel.saveCount3;
                  currentLevel.elementState = 25;
                  break;
                }
    
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2891)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                // Back to 28 rather than 25, so consecutive 2891 children stay in one run and
                // count as one outer item.
                currentLevel.elementState = 28;
                result = cursor.setupElement(2891,
                    this.transform.rowType);
                break;
            }
        // A single 2437 child in the repeated content, set up with customXmlRowType; it returns to
        // 25 for the next item.
        case 30 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2437)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 25;
                result = cursor.setupElement(2437,
                    this.transform.customXmlRowType);
                break;
            }
        // The same for kind 2438 with sdtRowType, again one item of the repeated content.
        case 31 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2438)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 25;
                result = cursor.setupElement(2438,
                    this.transform.sdtRowType);
            break;
          }

        // Opens the group for kinds 2441–2463, 4464 and 4465: the outer index goes to saveCount3
        // and elementIndex restarts at 0.
        case 32 :
        {
          currentLevel.saveCount3 = currentLevel.elementIndex;
          currentLevel.elementIndex = 0;
          currentLevel.elementState = 34;
          break;
        }
        // Counts the group item just finished and falls into 34.
        case 33 :
            {
                ++currentLevel.elementIndex;
            }
        // mapRepeatState picks 35, 36 or 37 for 2441, 2442 or 2443, 38 for 2444–2459, 57–60 for
        // 2460–2463, and 61 for 4464 and 4465. Any other kind goes back to 25.
        case 34 :
            {
                currentLevel.elementState =
                  this.mapRepeatState(cursor,nextElement);
                break;
            }
        // Kind 2441 with proofErrType. Any other kind copies saveCount4 into elementIndex and
        // returns to 33, so mapRepeatState classifies it again.
        case 35 :
            {
                if (nextElement.elementKind != 2441)
                {
                  // End of the repetition: restore the saved element index
                  currentLevel.elementIndex = currentLevel.saveCount4;
                  currentLevel.elementState = 33;
                  break;
                }
    
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2441)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                // Returns to 33, so another group item may follow this one.
                currentLevel.elementState = 33;
                result = cursor.setupElement(2441,
                    this.transform.proofErrType);
                break;
            }
        // Kind 2442 with permStartType; it has the same exit and checks as state 35.
        case 36 :
            {
                if (nextElement.elementKind != 2442)
                {
                  // End of the repetition: restore the saved element index
                  currentLevel.elementIndex = currentLevel.saveCount4;
                  currentLevel.elementState = 33;
                  break;
                }
    
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2442)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 33;
                result = cursor.setupElement(2442,
                    this.transform.permStartType);
                break;
            }
        // Kind 2443 with permType, completing the three single kinds handled directly by the
        // group.
        case 37 :
            {
                if (nextElement.elementKind != 2443)
                {
                  // End of the repetition: restore the saved element index
                  currentLevel.elementIndex = currentLevel.saveCount4;
                  currentLevel.elementState = 33;
                  break;
                }
    
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2443)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 33;
                result = cursor.setupElement(2443,
                    this.transform.permType);
                break;
            }

        // Opens a nested run of kinds 2444–2459 inside the group. The group index goes to
        // saveCount4, the value that states 35–37, 57 and 58 copy back, and elementIndex counts
        // the run from 0.
        case 38 :
        {
          currentLevel.saveCount4 = currentLevel.elementIndex;
          currentLevel.elementIndex = 0;
          currentLevel.elementState = 40;
          break;
        }
        // Counts each accepted run item, then falls into 40 to classify the next child.
        case 39 :
            {
                ++currentLevel.elementIndex;
            }
        // mapNextState maps 2444–2459 to 41–56 and every other kind to 33, so the run ends at the
        // first child outside that range.
        case 40 :
            {
                currentLevel.elementState =
                  this.mapNextState(cursor,nextElement);
                break;
            }
        // States 41 to 56 repeat states 6 to 21 for the same kinds and types. Each returns to 39
        // instead of 4, so the nested run continues; here kind 2444 uses bookmarkType.
        case 41 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2444)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 39;
                result = cursor.setupElement(2444,
                    this.transform.bookmarkType);
                break;
            }
        // Kind 2445 with markupRangeType, as in state 7.
        case 42 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2445)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 39;
                result = cursor.setupElement(2445,
                    this.transform.markupRangeType);
                break;
            }
        // Kind 2446 with moveBookmarkType, matching state 8.
        case 43 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2446)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 39;
                result = cursor.setupElement(2446,
                    this.transform.moveBookmarkType);
                break;
            }
        // Kind 2447, markupRangeType, matching state 9.
        case 44 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2447)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 39;
                result = cursor.setupElement(2447,
                    this.transform.markupRangeType);
                break;
            }
        // Kind 2448, moveBookmarkType, matching state 10.
        case 45 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2448)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 39;
                result = cursor.setupElement(2448,
                    this.transform.moveBookmarkType);
                break;
            }
        // Kind 2449, markupRangeType, matching state 11.
        case 46 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2449)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 39;
                result = cursor.setupElement(2449,
                    this.transform.markupRangeType);
                break;
            }
        // Kind 2450, markupRangeType, matching state 12.
        case 47 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2450)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 39;
                result = cursor.setupElement(2450,
                    this.transform.markupRangeType);
                break;
            }
        // Kind 2451, markupRangeType, matching state 13.
        case 48 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2451)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 39;
                result = cursor.setupElement(2451,
                    this.transform.markupRangeType);
                break;
            }
        // Kind 2452, trackChangeType, matching state 14.
        case 49 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2452)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 39;
                result = cursor.setupElement(2452,
                    this.transform.trackChangeType);
                break;
            }
        // Kind 2453, markupType, matching state 15.
        case 50 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2453)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 39;
                result = cursor.setupElement(2453,
                    this.transform.markupType);
                break;
            }
        // Kind 2454, trackChangeType, matching state 16.
        case 51 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2454)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 39;
                result = cursor.setupElement(2454,
                    this.transform.trackChangeType);
                break;
            }
        // Kind 2455, markupType, matching state 17.
        case 52 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2455)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 39;
                result = cursor.setupElement(2455,
                    this.transform.markupType);
                break;
            }
        // Kind 2456, trackChangeType, matching state 18.
        case 53 :
           {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2456)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 39;
                result = cursor.setupElement(2456,
                    this.transform.trackChangeType);
                break;
            }
        // Kind 2457, markupType, matching state 19.
        case 54 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2457)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 39;
                result = cursor.setupElement(2457,
                    this.transform.markupType);
                break;
            }
        // Kind 2458, trackChangeType, matching state 20.
        case 55 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2458)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 39;
                result = cursor.setupElement(2458,
                    this.transform.trackChangeType);
                break;
            }
        // Kind 2459, markupType, matching state 21 and the last state of the nested run.
        case 56 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2459)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 39;
                result = cursor.setupElement(2459,
                    this.transform.markupType);
                break;
            }
        // Kind 2460 with runTrackChangeType. As in 35, a different kind copies saveCount4 into
        // elementIndex and returns to 33 before any end or name check.
        case 57 :
            {
                if (nextElement.elementKind != 2460)
                {
                  // End of the repetition: restore the saved element index
                  currentLevel.elementIndex = currentLevel.saveCount4;
                  currentLevel.elementState = 33;
                  break;
                }
    
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2460)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 33;
                result = cursor.setupElement(2460,
                    this.transform.runTrackChangeType);
                break;
            }
        // Kind 2461, with the same leading kind test and runTrackChangeType as 57.
        case 58 :
            {
                if (nextElement.elementKind != 2461)
                {
                  // End of the repetition: restore the saved element index
                  currentLevel.elementIndex = currentLevel.saveCount4;
                  currentLevel.elementState = 33;
                  break;
                }
    
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2461)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 33;
                result = cursor.setupElement(2461,
                    this.transform.runTrackChangeType);
                break;
            }
        // Kind 2462 has no leading kind test, so a mismatch here goes to invalidElement and state
        // 59 retries rather than leaving for 33.
        case 59 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2462)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 33;
                result = cursor.setupElement(2462,
                    this.transform.runTrackChangeType);
                break;
            }
        // Kind 2463, checked the same way as 59 and set up with runTrackChangeType.
        case 60 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 2463)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 33;
                result = cursor.setupElement(2463,
                    this.transform.runTrackChangeType);
                break;
            }
        // Opens a run of kinds 4464 and 4465: saveCount4 keeps the group index and elementIndex
        // counts the run from 0.
        case 61 :
        {
          currentLevel.saveCount4 = currentLevel.elementIndex;
          currentLevel.elementIndex = 0;
          currentLevel.elementState = 63;
          break;
        }
        // Counts the previous run item before mapMathState classifies the next.
        case 62 :
            {
                ++currentLevel.elementIndex;
            }
        // mapMathState gives 64 for 4464, 65 for 4465 and 33 for anything else, which ends this
        // run.
        case 63 :
            {
                currentLevel.elementState =
                  this.mapMathState(cursor,nextElement);
                break;
            }
        // Kind 4464, whose type and element id come from another schema and are looked up at run
        // time rather than read from fixed transform fields.
        case 64 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 4464)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 62;
                // Resolved once by namespace URI and type name and cached on the shared transform,
                // so later children, and other handlers holding the same transform, skip the
                // lookup.
                if (transform.oMathParaType==null) {
                  transform.oMathParaType=cursor.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math","CT_OMathPara");
                  
                }
                // -1 marks a name id not yet looked up; once found, it stays on transform like the
                // type.
                if (transform.oMathParaNameId==-1) { transform.oMathParaNameId=cursor.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math","oMathPara"); }
                // Unlike other states, the id given to setupElement is the looked-up name id
                // rather than the child's own kind number.
                result = cursor.setupElement(transform.oMathParaNameId,
                    
                    transform.oMathParaType);
                break;
            }
        // Kind 4465, resolved and cached the same way into transform.oMathType and the name id
        // field mainSinkClone.
        case 65 :
            {
                if (nextElement == ElementInfo.NOELEMENT)
                {
                  if (cursor.hasLogger())
                  {
                    cursor.getLogger().logWarning(
                      "The element '" + cursor.getFullPath() +
                      "' ended invalidly");
                  }
    
                  if (cursor.hasScrubContext())
                  {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }
    
                  currentLevel.elementState = 0;
                  break;
                }
    
                if (nextElement.elementKind != 4465)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                if (!nextElement.qualified)
                {
                  nextElement = cursor.invalidElement(nextElement,
                      33457,33458,33459);
                  break;
                }
    
                currentLevel.elementState = 62;
                // Both caches are filled independently, each only while it still holds its unset
                // marker, null for the type and -1 for the id.
                if (transform.oMathType==null) {
                  transform.oMathType=cursor.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math","CT_OMath");
                  
                }
                if (transform.mainSinkClone==-1) { transform.mainSinkClone=cursor.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math","oMath"); }
                result = cursor.setupElement(transform.mainSinkClone,
                    
                    transform.oMathType);
                break;
            }
        // Any state with no case of its own is forced to 0. The loop then runs state 0 with the
        // same child, which accepts only the element's end.
        default :
          cursor.levels[cursor.elementLevel].elementState = 0;

      }
    }
    // Either setupElement's value for the accepted child, or 0 when state 0 sees the end.
    return result;
  }


   /**
    * Picks the check state for a leading-choice child: 2444 gives 6, and each following kind one
    * more, up to 2459 giving 21. Any other kind, including those of later sections, ends the
    * choice and returns 22. The cursor argument is not consulted.
    */
   private int mapStartState(XmlCursor context, ElementInfo elementInfo)
   throws IOException
  {
    switch (elementInfo.elementKind) {
      case 2444 :
        return 6;
      case 2445 :
        return 7;
      case 2446 :
        return 8;
      case 2447 :
        return 9;
      case 2448 :
        return 10;
      case 2449 :
        return 11;
      case 2450 :
        return 12;
      case 2451 :
        return 13;
      case 2452 :
        return 14;
      case 2453 :
        return 15;
      case 2454 :
        return 16;
      case 2455 :
        return 17;
      case 2456 :
        return 18;
      case 2457 :
        return 19;
      case 2458 :
        return 20;
      case 2459 :
        return 21;
    }
    return 22;
  }

  /**
   * Classifies one item of the repeated content after 2472. It returns 0 for a kind that fits no
   * branch, which sends moveNextChild to the end check, so a stray kind there ends the repeated
   * content.
   */
  private int mapEndState(XmlCursor context, ElementInfo elementInfo)
   throws IOException
  {
    switch (elementInfo.elementKind) {
      case 2891 :
            {
                return 27;
            }
 
      case 2437 :
        return 30;
      case 2438 :
        return 31;
      case 2441 :
      case 2442 :
      case 2443 :
      case 2444 :
      case 2445 :
      case 2446 :
      case 2447 :
      case 2448 :
      case 2449 :
      case 2450 :
      case 2451 :
      case 2452 :
      case 2453 :
      case 2454 :
      case 2455 :
      case 2456 :
      case 2457 :
      case 2458 :
      case 2459 :
      case 2460 :
      case 2461 :
      case 2462 :
      case 2463 :
      case 4464 :
      case 4465 :
        return 32;
    }
    return 0;
  }

  /**
   * Routes a child inside the group: 2441–2443 and 2460–2463 each get their own state. 2444–2459
   * share 38, which opens a nested run rather than a single item, and 4464 and 4465 share 61. Any
   * other kind returns 25 to the outer repeated content.
   */
  private int mapRepeatState(XmlCursor context, ElementInfo elementInfo)
   throws IOException
  {
    switch (elementInfo.elementKind) {
      case 2441 :
        return 35;
      case 2442 :
        return 36;
      case 2443 :
        return 37;
      case 2444 :
      case 2445 :
      case 2446 :
      case 2447 :
      case 2448 :
      case 2449 :
      case 2450 :
      case 2451 :
      case 2452 :
      case 2453 :
      case 2454 :
      case 2455 :
      case 2456 :
      case 2457 :
      case 2458 :
      case 2459 :
        return 38;
      case 2460 :
        return 57;
      case 2461 :
        return 58;
      case 2462 :
        return 59;
      case 2463 :
        return 60;
      case 4464 :
      case 4465 :
            {
                return 61;
            }
 
    }
    return 25;
  }

  /**
   * Same kind-to-state pattern as mapStartState shifted by 35: 2444 gives 41 and 2459 gives 56.
   * Every other kind returns 33, ending the nested run.
   */
  private int mapNextState(XmlCursor context, ElementInfo elementInfo)
   throws IOException
  {
    switch (elementInfo.elementKind) {
      case 2444 :
        return 41;
      case 2445 :
        return 42;
      case 2446 :
        return 43;
      case 2447 :
        return 44;
      case 2448 :
        return 45;
      case 2449 :
        return 46;
      case 2450 :
        return 47;
      case 2451 :
        return 48;
      case 2452 :
        return 49;
      case 2453 :
        return 50;
      case 2454 :
        return 51;
      case 2455 :
        return 52;
      case 2456 :
        return 53;
      case 2457 :
        return 54;
      case 2458 :
        return 55;
      case 2459 :
        return 56;
    }
    return 33;
  }

  /**
   * Only kinds 4464 and 4465 continue the run; any other kind returns 33 to the group choice.
   */
  private int mapMathState(XmlCursor context, ElementInfo elementInfo)
   throws IOException
  {
    switch (elementInfo.elementKind) {
      case 4464 :
        return 64;
      case 4465 :
        return 65;
    }
    return 33;
  }

}
