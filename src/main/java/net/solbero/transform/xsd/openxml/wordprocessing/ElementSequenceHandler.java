/*
 * Reads and writes the child content of one element as a resumable state machine over nested
 * choices of child kinds. Each moveNextChild call reads one child through the cursor and advances
 * the state kept in the current level's ParseState. It then sets the child up with a type held on
 * the shared transform, hands it to invalidElement, or returns 0 when the content ends. sendEvent
 * stores the cursor in reader and routes start and end events to a registered wordprocessing
 * handler or to the cursor's own handler; unbind and resolveRef later work on that stored cursor.
 * write fills an ElementInfo buffer with name and prefix before prepareElement marks it modified,
 * and clones share the transform but start without a cursor.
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
 * Per-element state object for the cursor. The parse position lives in ParseState rather than
 * here, so the instance itself keeps the transform, a few flags and the cursor last passed to
 * sendEvent.
 */
public final  class ElementSequenceHandler
	implements
		Cloneable,
		CursorState
{

  /**
   * Binds the handler to the transform whose cached types moveNextChild passes to setupElement; a
   * handler built this way can drive the state machine.
   */
  public ElementSequenceHandler(MsooxWordProcessingTransform transform)
  {
    this.transform=transform;
  }

  /**
   * Leaves transform null, so any moveNextChild state that reads a type field from the transform
   * throws NullPointerException on such an instance.
   */
  public ElementSequenceHandler()
  {
    this.transform=null;
  }


  /**
   * Called when element data is read; it clears needsUnbind so that a later unbind returns without
   * doing anything.
   */
  @Override
  public final void readData(XmlCursor reader)
    throws IOException
  {
    this.needsUnbind=false;
  }

  /**
   * Reports the handler's own modified field, which is separate from the ElementInfo.modified flag
   * that prepareElement sets.
   */
  @Override
  public boolean isModified()
  {
    return this.modified;
  }

  /**
   * Prepares the element at the cursor's current level for changes, at most once per setting of
   * needsUnbind. It relies on reader having been set by sendEvent: after clone reader is null, and
   * this method would throw NullPointerException if needsUnbind were true.
   */
  @Override
  public final void unbind()
    throws IOException
  {
    if (!this.needsUnbind) {
      return;
    }
    // Clearing the flag before the work means that if protectBuffer or prepareElement throws, a
    // later unbind will not retry.
    this.needsUnbind=false;
    // The cursor stored by sendEvent is used rather than a parameter, so this reads whatever level
    // that cursor is on at the time of the call.
    XmlCursor cursor=this.reader;
    ParseState parseState=cursor.levels[cursor.elementLevel];
    ElementInfo ei=parseState.element;
    // ei2 is read from the same level slot as ei, so both refer to the element of the current
    // level.
    ElementInfo ei2=cursor.levels[cursor.elementLevel].element;
    // The buffer is handed to protectBuffer first; prepareElement then marks the same element
    // modified and clears its attribute count.
    cursor.protectBuffer(ei.buf);
    prepareElement(cursor,ei2,ei);
  }

  /**
   * Writes an element start into ei. The name goes at buffer offset 0, and when the namespace
   * differs from the default, the prefix is appended right after it. Example: name "tbl" with
   * prefix "w" gives elementOffset 0, elementLength 3, prefixOffset 3, prefixLength 1 and the
   * buffer "tblw". In the default namespace the buffer is "tbl" and prefixLength is 0.
   */
  @Override
  public final void write(TransformLookup lookup,
                          NamespaceResolver namespace,
                          XmlNamespace namespaceId,
                          String name,
                          ElementInfo ei)
    throws IOException
  {
    // elementLength is taken as the whole buffer length after the name is appended. That equals
    // the name length only if reset leaves the buffer empty, so reset must come first.
    ei.reset();
    ei.elementOffset=0;
    ei.buf.append(name);
    ei.elementLength=ei.buf.length();
    ei.elementNamespace=namespaceId;
    // The comparison is by reference. An element in its default namespace gets no prefix, and
    // prefixOffset keeps whatever reset left.
    if (ei.elementNamespace == ei.defaultNamespace) {
      ei.prefixLength=0;
    } else {
      // mapNamespace supplies the prefix through the resolver. Its length is measured from the
      // buffer, so prefixLength counts exactly what was appended.
      String prefix=ei.mapNamespace(ei.elementNamespace,namespace);
      ei.prefixOffset=ei.buf.length();
      ei.buf.append(prefix);
      ei.prefixLength=ei.buf.length() - ei.prefixOffset;
    }
    // Runs after the name and prefix are in place, so the finished element is flagged modified
    // with zero attributes.
    prepareElement(lookup,namespace,ei);
  }

  /**
   * Marks ei as changed and sets attributeCount to 0. Attributes are not rebuilt here, so ei
   * reports none until a caller adds them.
   */
  public final void prepareElement(TransformLookup lookup,
                                   NamespaceResolver namespace,
                                   ElementInfo ei)
    throws IOException
  {
    ei.modified=true;
    Object attributes=null;
    ei.attributeCount=0;
  }

  /**
   * Shallow copy: the clone shares transform, and with it the lazily resolved math type and name
   * id. reader is cleared so the copy does not act on the original's cursor until its own
   * sendEvent.
   */
  @Override
  public final Object clone()
  {
    try {
      ElementSequenceHandler es=(ElementSequenceHandler)super.clone();
      es.reader=null;
      return es;
    } catch (CloneNotSupportedException ex) {
      // The class implements Cloneable, so Object.clone cannot throw here; the Error only
      // satisfies the checked exception.
      throw new Error("Can't happen???");
    }
  }

  /**
   * Empty: moveNextChild keeps its progress in the level's ParseState, so no per-cursor variables
   * are prepared here.
   */
  @Override
  public void setVariables(XmlCursor cursor)
    throws IOException
  {}

  /**
   * Starts an element. The cursor is kept in reader first because unbind and resolveRef read it
   * later instead of taking a cursor argument.
   */
  @Override
  public final void sendEvent(XmlCursor cursor)
    throws IOException
  {
    this.reader = cursor;
    ParseState parseState=cursor.levels[cursor.elementLevel];
    // A handler registered for the wordprocessing namespace takes precedence over the cursor's
    // default handler. It must be a WordprocessingHandler, or the cast below throws
    // ClassCastException.
    ElementEventListener namespaceHandler=cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (namespaceHandler != null) {
      ((WordprocessingHandler)namespaceHandler).handle(parseState.elementId,parseState.element,this);
      // Records on the level which handler received its start event.
      parseState.namespaceHandler=namespaceHandler;
    } else {
      // Without a namespace handler, the start goes straight to the cursor's generic eventHandler.
      cursor.eventHandler.startElement(parseState.element);
    }
  }

  /**
   * Ends an element, choosing the target the same way sendEvent does. The handler is looked up
   * again by namespace rather than read from parseState.namespaceHandler, so the end goes to
   * afterElementSequenceHandler when one is registered and to endElement otherwise.
   */
  @Override
  public final void sendEndEvent(XmlCursor cursor)
    throws IOException
  {
    ParseState parseState=cursor.levels[cursor.elementLevel];
    ElementEventListener namespaceHandler=cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (namespaceHandler != null) {
      ((WordprocessingHandler)namespaceHandler).afterElementSequenceHandler(parseState.elementId,parseState.element);
    } else {
      cursor.eventHandler.endElement(parseState.element);
    }
  }

  /**
   * Activates the cursor stored by sendEvent and returns false. reader must be non-null, which
   * holds after sendEvent but not right after clone.
   */
  @Override
  public boolean resolveRef(XmlCursor cursor,
                            int relationCount,
                            StreamState streamState)
    throws IOException
  {
    XmlCursor current=reader;
    this.reader = current;
    // makeActive is called on the stored cursor, not on the cursor argument, so the cursor
    // activated is the one from the last sendEvent.
    this.reader.makeActive();
    boolean wasResolved=false;
    return wasResolved;
  }

  /**
   * Returns the result of setting up the next valid child, or 0 when there is none. Progress
   * between calls lives in the current level's ParseState. elementState says where to resume,
   * elementIndex counts repetitions at the current nesting depth, and saveCount1 to saveCount5
   * hold outer counters while an inner group runs. Each state that sets up a child leaves a resume
   * state (9, 14, 17, 20, 26, 49 or 54). The next call therefore starts by incrementing the
   * counter and re-dispatching on the newly read element.
   */
  @Override
  public final int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    // The loop below runs while this stays negative. It becomes 0 in state 0 at the end of
    // content, or takes the value returned by setupElement.
    int elementResult=-1;
    ParseState parseState=cursor.levels[cursor.elementLevel];
    // This reads levels[elementLevel - 1], so elementLevel must be at least 1. If the parent
    // element was empty there are no children to read, and 0 is returned without reading.
    if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
      return 0;
    }
    // Reads the next child with this transform and the same three values that every invalidElement
    // call below passes again.
    ElementInfo ei=cursor
      .readElementWithMC(this.transform,
                         false,
                         33457,
                         33458,
                         33459);

    // A null result ends the sequence at once with 0, before any state changes. NOELEMENT, by
    // contrast, is fed through the state machine.
    if (ei == null) {
      return 0;
    }
    parseState.inPreorder=false;

    // state machine runs until an element has been set up or the sequence ends
    while (elementResult < 0) {
      // Trace for a run of kind-2439 children: state 4 goes to 5, which saves elementIndex in
      // saveCount2 and goes to 7. State 7 goes to 8 (saveCount3), 10 picks 13 (saveCount4), and 15
      // sets the child up, leaving state 14. The next call with another 2439 raises elementIndex
      // to 1 in 14 and sets it up again in 15. A later 2440 fails the test in 15, restores
      // elementIndex from saveCount4, and continues through 9 and 10 into 16.
      switch (parseState.elementState) {

      // Any real element reaching state 0 is not allowed here and goes to invalidElement. The loop
      // then continues from parseState.elementState with the element it returns. NOELEMENT ends
      // the loop with result 0.
      case 0:
        if (ei != ElementInfo.NOELEMENT)
          ei=cursor.invalidElement(ei,
                                   33457,
                                   33458,
                                   33459);
        else {
          elementResult=0;
        }
        break;

      // States 1 and 2 open the sequence. Neither is assigned in this method, so a sequence starts
      // here only when elementState was set to 1 or 2 beforehand. State 1 also sets recoveryState
      // to 2 and recoveryIndex to 0 before falling through.
      case 1:
        parseState.recoveryState=2;
        parseState.recoveryIndex=0;
        // fall thru
      case 2:
        // Saves the incoming counter in saveCount1 and restarts counting at 0 for the outermost
        // group.
        parseState.saveCount1=parseState.elementIndex;
        parseState.elementIndex=0;
        parseState.elementState=4;
        break;

      // State 3 counts one more repetition of the outermost group and falls into 4. The same
      // increment-then-dispatch pairing is used by 6/7, 9/10, 14/15, 17/18, 20/21, 26/27, 49/50
      // and 54/55.
      case 3:
        parseState.elementIndex++;
        // fall thru
      case 4:
        // nextStateAfterStart sends any kind of the main group to 5, kind 2466 to 53, and any
        // other kind to 0.
        parseState.elementState=nextStateAfterStart(cursor,ei);
        break;

      // State 5 opens the next nesting level: the outer counter goes to saveCount2 and counting
      // restarts at 0. States 8, 13, 16, 19, 25, 48 and 53 do the same with their own save slots.
      case 5:
        parseState.saveCount2=parseState.elementIndex;
        parseState.elementIndex=0;
        parseState.elementState=7;
        break;
      case 6:
        parseState.elementIndex++;
        // fall thru
      case 7:

        // A kind outside the main group sends control back to 3, which counts another outer
        // repetition and re-dispatches the same element there.
        parseState.elementState=nextStateAfterChild(cursor,ei);
        break;

      case 8:
        parseState.saveCount3=parseState.elementIndex;
        parseState.elementIndex=0;
        parseState.elementState=10;
        break;
      case 9:
        parseState.elementIndex++;
        // fall thru
      case 10:
        // nextStateAfterItem splits the main group. Kinds 2437, 2438, 2439 and 2440 each get their
        // own state, the rest share the group state 19, and any other kind returns to 6.
        parseState.elementState=nextStateAfterItem(cursor,ei);
        break;

      // State 11 is chosen by nextStateAfterItem for kind 2437. It runs again on the element
      // returned whenever invalidElement replaces ei.
      case 11:
        // NOELEMENT here means the content ended where a child was still expected. A warning with
        // the element's full path is logged if a logger exists, the scrub context is flagged as
        // holding invalid XML, and state 0 then ends the sequence with 0. Every single-kind state
        // below repeats this handling.
        if (ei == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '"
                + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML=true;
          }
          parseState.elementState=0;
          break;
        }
        switch (ei.elementKind) {
        case 2437:
        {
          // An element of the right kind that is not qualified is still treated as invalid, just
          // like any other kind in the default branch.
          if (!ei.qualified) {
            ei=cursor.invalidElement(ei,
                                     33457,
                                     33458,
                                     33459);
            break;
          }
          // State 9 is set before setupElement so the next call resumes by counting another
          // repetition at this level. setupElement's value becomes the loop result and ends the
          // loop if it is non-negative.
          parseState.elementState=9;
          elementResult=
            cursor
              .setupElement(2437,this.transform.customXmlBlockType);
          break;
        }
        default:
          ei=cursor.invalidElement(ei,
                                   33457,
                                   33458,
                                   33459);
        }
        break;

      // State 12 mirrors 11 for kind 2438: it uses sdtBlockType and resumes at 9.
      case 12:
        if (ei == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '"
                + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML=true;
          }
          parseState.elementState=0;
          break;
        }
        switch (ei.elementKind) {
        case 2438:
        {
          if (!ei.qualified) {
            ei=cursor.invalidElement(ei,
                                     33457,
                                     33458,
                                     33459);
            break;
          }
          parseState.elementState=9;
          elementResult=
            cursor.setupElement(2438,this.transform.sdtBlockType);
          break;
        }
        default:
          ei=cursor.invalidElement(ei,
                                   33457,
                                   33458,
                                   33459);
        }
        break;

      // States 13 to 15 handle a repeatable run of kind 2439. saveCount4 keeps the counter from
      // the enclosing level while elementIndex counts the run from 0.
      case 13:
        parseState.saveCount4=parseState.elementIndex;
        parseState.elementIndex=0;
        parseState.elementState=15;
        break;
      case 14:
        parseState.elementIndex++;
        // fall thru
      case 15:
        // Only kind 2439 continues the run. Any other element ends it and is re-dispatched from
        // state 9 with the counter restored.
        if (ei.elementKind == 2439) {
          if (ei == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) {
              cursor.getLogger().logWarning("The element '"
                  + cursor.getFullPath() + "' ended invalidly");
            }
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML=true;
            }
            parseState.elementState=0;
            break;
          }
          switch (ei.elementKind) {
          case 2439:
          {
            if (!ei.qualified) {
              ei=cursor.invalidElement(ei,
                                       33457,
                                       33458,
                                       33459);
              break;
            }
            // Resume state 14 makes the next call count one more 2439 and test the new element in
            // 15.
            parseState.elementState=14;
            elementResult=
              cursor
                .setupElement(2439,this.transform.pType);
            break;
          }
          default:
            ei=cursor.invalidElement(ei,
                                     33457,
                                     33458,
                                     33459);
          }
          break;
        }
        // Restores the count saved when the run started, so state 9 increments the enclosing
        // counter rather than the run length. Example: entering 13 with elementIndex 0, three
        // 2439s and then another element raise it to 3 before the test fails. The restore sets it
        // back to 0, and state 9 makes it 1.
        parseState.elementIndex=parseState.saveCount4;
        parseState.elementState=9;
        break;
      // States 16 to 18 repeat the run logic of 13 to 15 for kind 2440, using tblType and resuming
      // at 17.
      case 16:
        parseState.saveCount4=parseState.elementIndex;
        parseState.elementIndex=0;
        parseState.elementState=18;
        break;
      case 17:
        parseState.elementIndex++;
        // fall thru
      case 18:
        if (ei.elementKind == 2440) {
          if (ei == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) {
              cursor.getLogger().logWarning("The element '"
                  + cursor.getFullPath() + "' ended invalidly");
            }
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML=true;
            }
            parseState.elementState=0;
            break;
          }
          switch (ei.elementKind) {
          case 2440:
          {
            if (!ei.qualified) {
              ei=cursor.invalidElement(ei,
                                       33457,
                                       33458,
                                       33459);
              break;
            }
            parseState.elementState=17;
            elementResult=
              cursor
                .setupElement(2440,this.transform.tblType);
            break;
          }
          default:
            ei=cursor.invalidElement(ei,
                                     33457,
                                     33458,
                                     33459);
          }
          break;
        }
        parseState.elementIndex=parseState.saveCount4;
        parseState.elementState=9;
        break;
      // States 19 to 21 handle the shared group, with saveCount4 holding the enclosing counter.
      // nextStateAfterGroup maps 2441–2443 and 2460–2463 to their own states, 2444–2459 to the
      // subgroup at 25, 4464 and 4465 to the math subgroup at 48, and anything else back to 9.
      case 19:
        parseState.saveCount4=parseState.elementIndex;
        parseState.elementIndex=0;
        parseState.elementState=21;
        break;
      case 20:
        parseState.elementIndex++;
        // fall thru
      case 21:
        parseState.elementState=nextStateAfterGroup(cursor,ei);
        break;

      // State 22 accepts kind 2441 with proofErrType and resumes at 20.
      case 22:
        // If ei is no longer 2441, as can happen after invalidElement replaced it, elementIndex is
        // taken from saveCount5 and control returns to 20. States 23, 24, 44 and 45 begin with the
        // same test for their own kinds.
        if (ei.elementKind != 2441) {
          parseState.elementIndex=parseState.saveCount5;
          parseState.elementState=20;
          break;
        }
        if (ei == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '"
                + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML=true;
          }
          parseState.elementState=0;
          break;
        }
        switch (ei.elementKind) {
        case 2441:
        {
          if (!ei.qualified) {
            ei=cursor.invalidElement(ei,
                                     33457,
                                     33458,
                                     33459);
            break;
          }
          parseState.elementState=20;
          elementResult=
            cursor.setupElement(2441,this.transform.proofErrType);
          break;
        }
        default:
          ei=cursor.invalidElement(ei,
                                   33457,
                                   33458,
                                   33459);
        }
        break;

      // State 23 accepts kind 2442 with permStartType and resumes at 20.
      case 23:
        if (ei.elementKind != 2442) {
          parseState.elementIndex=parseState.saveCount5;
          parseState.elementState=20;
          break;
        }
        if (ei == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '"
                + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML=true;
          }
          parseState.elementState=0;
          break;
        }
        switch (ei.elementKind) {
        case 2442:
        {
          if (!ei.qualified) {
            ei=cursor.invalidElement(ei,
                                     33457,
                                     33458,
                                     33459);
            break;
          }
          parseState.elementState=20;
          elementResult=
            cursor.setupElement(2442,this.transform.permStartType);
          break;
        }
        default:
          ei=cursor.invalidElement(ei,
                                   33457,
                                   33458,
                                   33459);
        }
        break;

      // State 24 accepts kind 2443 with permType and resumes at 20.
      case 24:
        if (ei.elementKind != 2443) {
          parseState.elementIndex=parseState.saveCount5;
          parseState.elementState=20;
          break;
        }
        if (ei == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '"
                + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML=true;
          }
          parseState.elementState=0;
          break;
        }
        switch (ei.elementKind) {
        case 2443:
        {
          if (!ei.qualified) {
            ei=cursor.invalidElement(ei,
                                     33457,
                                     33458,
                                     33459);
            break;
          }
          parseState.elementState=20;
          elementResult=
            cursor.setupElement(2443,this.transform.permType);
          break;
        }
        default:
          ei=cursor.invalidElement(ei,
                                   33457,
                                   33458,
                                   33459);
        }
        break;

      // States 25 to 27 handle the subgroup of kinds 2444 to 2459, with saveCount5 keeping the
      // counter. nextStateAfterSequence gives each kind its own state from 28 to 43 and sends
      // anything else back to 20.
      case 25:
        parseState.saveCount5=parseState.elementIndex;
        parseState.elementIndex=0;
        parseState.elementState=27;
        break;
      case 26:
        parseState.elementIndex++;
        // fall thru
      case 27:
        parseState.elementState=nextStateAfterSequence(cursor,ei);
        break;

      // States 28 to 43 each accept one kind from 2444 to 2459 and resume at 26, so a run of these
      // kinds stays in the subgroup. Apart from the kind, they differ only in the type passed to
      // setupElement.
      case 28:
        if (ei == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '"
                + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML=true;
          }
          parseState.elementState=0;
          break;
        }
        switch (ei.elementKind) {
        case 2444:
        {
          if (!ei.qualified) {
            ei=cursor.invalidElement(ei,
                                     33457,
                                     33458,
                                     33459);
            break;
          }
          // Resuming at 26 increments the subgroup counter and re-dispatches. A kind outside
          // 2444–2459 then leaves through nextStateAfterSequence to 20.
          parseState.elementState=26;
          elementResult=
            cursor.setupElement(2444,this.transform.bookmarkType);
          break;
        }
        default:
          ei=cursor.invalidElement(ei,
                                   33457,
                                   33458,
                                   33459);
        }
        break;

      // Kinds 2445, 2447, 2449, 2450 and 2451 all use markupRangeType, while 2446 and 2448 share
      // moveBookmarkType.
      case 29:
        if (ei == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '"
                + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML=true;
          }
          parseState.elementState=0;
          break;
        }
        switch (ei.elementKind) {
        case 2445:
        {
          if (!ei.qualified) {
            ei=cursor.invalidElement(ei,
                                     33457,
                                     33458,
                                     33459);
            break;
          }
          parseState.elementState=26;
          elementResult=
            cursor.setupElement(2445,this.transform.markupRangeType);
          break;
        }
        default:
          ei=cursor.invalidElement(ei,
                                   33457,
                                   33458,
                                   33459);
        }
        break;

      case 30:
        if (ei == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '"
                + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML=true;
          }
          parseState.elementState=0;
          break;
        }
        switch (ei.elementKind) {
        case 2446:
        {
          if (!ei.qualified) {
            ei=cursor.invalidElement(ei,
                                     33457,
                                     33458,
                                     33459);
            break;
          }
          parseState.elementState=26;
          elementResult=
            cursor.setupElement(2446,this.transform.moveBookmarkType);
          break;
        }
        default:
          ei=cursor.invalidElement(ei,
                                   33457,
                                   33458,
                                   33459);
        }
        break;

      case 31:
        if (ei == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '"
                + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML=true;
          }
          parseState.elementState=0;
          break;
        }
        switch (ei.elementKind) {
        case 2447:
        {
          if (!ei.qualified) {
            ei=cursor.invalidElement(ei,
                                     33457,
                                     33458,
                                     33459);
            break;
          }
          parseState.elementState=26;
          elementResult=
            cursor.setupElement(2447,this.transform.markupRangeType);
          break;
        }
        default:
          ei=cursor.invalidElement(ei,
                                   33457,
                                   33458,
                                   33459);
        }
        break;

      case 32:
        if (ei == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '"
                + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML=true;
          }
          parseState.elementState=0;
          break;
        }
        switch (ei.elementKind) {
        case 2448:
        {
          if (!ei.qualified) {
            ei=cursor.invalidElement(ei,
                                     33457,
                                     33458,
                                     33459);
            break;
          }
          parseState.elementState=26;
          elementResult=
            cursor.setupElement(2448,this.transform.moveBookmarkType);
          break;
        }
        default:
          ei=cursor.invalidElement(ei,
                                   33457,
                                   33458,
                                   33459);
        }
        break;

      case 33:
        if (ei == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '"
                + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML=true;
          }
          parseState.elementState=0;
          break;
        }
        switch (ei.elementKind) {
        case 2449:
        {
          if (!ei.qualified) {
            ei=cursor.invalidElement(ei,
                                     33457,
                                     33458,
                                     33459);
            break;
          }
          parseState.elementState=26;
          elementResult=
            cursor.setupElement(2449,this.transform.markupRangeType);
          break;
        }
        default:
          ei=cursor.invalidElement(ei,
                                   33457,
                                   33458,
                                   33459);
        }
        break;

      case 34:
        if (ei == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '"
                + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML=true;
          }
          parseState.elementState=0;
          break;
        }
        switch (ei.elementKind) {
        case 2450:
        {
          if (!ei.qualified) {
            ei=cursor.invalidElement(ei,
                                     33457,
                                     33458,
                                     33459);
            break;
          }
          parseState.elementState=26;
          elementResult=
            cursor.setupElement(2450,this.transform.markupRangeType);
          break;
        }
        default:
          ei=cursor.invalidElement(ei,
                                   33457,
                                   33458,
                                   33459);
        }
        break;

      case 35:
        if (ei == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '"
                + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML=true;
          }
          parseState.elementState=0;
          break;
        }
        switch (ei.elementKind) {
        case 2451:
        {
          if (!ei.qualified) {
            ei=cursor.invalidElement(ei,
                                     33457,
                                     33458,
                                     33459);
            break;
          }
          parseState.elementState=26;
          elementResult=
            cursor.setupElement(2451,this.transform.markupRangeType);
          break;
        }
        default:
          ei=cursor.invalidElement(ei,
                                   33457,
                                   33458,
                                   33459);
        }
        break;

      // Kinds 2452, 2454, 2456 and 2458 share trackChangeType, and 2453, 2455, 2457 and 2459 share
      // markupType.
      case 36:
        if (ei == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '"
                + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML=true;
          }
          parseState.elementState=0;
          break;
        }
        switch (ei.elementKind) {
        case 2452:
        {
          if (!ei.qualified) {
            ei=cursor.invalidElement(ei,
                                     33457,
                                     33458,
                                     33459);
            break;
          }
          parseState.elementState=26;
          elementResult=
            cursor.setupElement(2452,this.transform.trackChangeType);
          break;
        }
        default:
          ei=cursor.invalidElement(ei,
                                   33457,
                                   33458,
                                   33459);
        }
        break;

      case 37:
        if (ei == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '"
                + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML=true;
          }
          parseState.elementState=0;
          break;
        }
        switch (ei.elementKind) {
        case 2453:
        {
          if (!ei.qualified) {
            ei=cursor.invalidElement(ei,
                                     33457,
                                     33458,
                                     33459);
            break;
          }
          parseState.elementState=26;
          elementResult=
            cursor.setupElement(2453,this.transform.markupType);
          break;
        }
        default:
          ei=cursor.invalidElement(ei,
                                   33457,
                                   33458,
                                   33459);
        }
        break;

      case 38:
        if (ei == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '"
                + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML=true;
          }
          parseState.elementState=0;
          break;
        }
        switch (ei.elementKind) {
        case 2454:
        {
          if (!ei.qualified) {
            ei=cursor.invalidElement(ei,
                                     33457,
                                     33458,
                                     33459);
            break;
          }
          parseState.elementState=26;
          elementResult=
            cursor.setupElement(2454,this.transform.trackChangeType);
          break;
        }
        default:
          ei=cursor.invalidElement(ei,
                                   33457,
                                   33458,
                                   33459);
        }
        break;

      case 39:
        if (ei == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '"
                + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML=true;
          }
          parseState.elementState=0;
          break;
        }
        switch (ei.elementKind) {
        case 2455:
        {
          if (!ei.qualified) {
            ei=cursor.invalidElement(ei,
                                     33457,
                                     33458,
                                     33459);
            break;
          }
          parseState.elementState=26;
          elementResult=
            cursor.setupElement(2455,this.transform.markupType);
          break;
        }
        default:
          ei=cursor.invalidElement(ei,
                                   33457,
                                   33458,
                                   33459);
        }
        break;

      case 40:
        if (ei == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '"
                + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML=true;
          }
          parseState.elementState=0;
          break;
        }
        switch (ei.elementKind) {
        case 2456:
        {
          if (!ei.qualified) {
            ei=cursor.invalidElement(ei,
                                     33457,
                                     33458,
                                     33459);
            break;
          }
          parseState.elementState=26;
          elementResult=
            cursor.setupElement(2456,this.transform.trackChangeType);
          break;
        }
        default:
          ei=cursor.invalidElement(ei,
                                   33457,
                                   33458,
                                   33459);
        }
        break;

      case 41:
        if (ei == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '"
                + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML=true;
          }
          parseState.elementState=0;
          break;
        }
        switch (ei.elementKind) {
        case 2457:
        {
          if (!ei.qualified) {
            ei=cursor.invalidElement(ei,
                                     33457,
                                     33458,
                                     33459);
            break;
          }
          parseState.elementState=26;
          elementResult=
            cursor.setupElement(2457,this.transform.markupType);
          break;
        }
        default:
          ei=cursor.invalidElement(ei,
                                   33457,
                                   33458,
                                   33459);
        }
        break;

      case 42:
        if (ei == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '"
                + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML=true;
          }
          parseState.elementState=0;
          break;
        }
        switch (ei.elementKind) {
        case 2458:
        {
          if (!ei.qualified) {
            ei=cursor.invalidElement(ei,
                                     33457,
                                     33458,
                                     33459);
            break;
          }
          parseState.elementState=26;
          elementResult=
            cursor.setupElement(2458,this.transform.trackChangeType);
          break;
        }
        default:
          ei=cursor.invalidElement(ei,
                                   33457,
                                   33458,
                                   33459);
        }
        break;

      case 43:
        if (ei == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '"
                + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML=true;
          }
          parseState.elementState=0;
          break;
        }
        switch (ei.elementKind) {
        case 2459:
        {
          if (!ei.qualified) {
            ei=cursor.invalidElement(ei,
                                     33457,
                                     33458,
                                     33459);
            break;
          }
          parseState.elementState=26;
          elementResult=
            cursor.setupElement(2459,this.transform.markupType);
          break;
        }
        default:
          ei=cursor.invalidElement(ei,
                                   33457,
                                   33458,
                                   33459);
        }
        break;

      // States 44 to 47 accept kinds 2460 to 2463 with runTrackChangeType and resume at 20. States
      // 44 and 45 test the kind first and fall back to 20 with elementIndex from saveCount5; 46
      // and 47 go straight to the NOELEMENT test.
      case 44:
        if (ei.elementKind != 2460) {
          parseState.elementIndex=parseState.saveCount5;
          parseState.elementState=20;
          break;
        }
        if (ei == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '"
                + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML=true;
          }
          parseState.elementState=0;
          break;
        }
        switch (ei.elementKind) {
        case 2460:
        {
          if (!ei.qualified) {
            ei=cursor.invalidElement(ei,
                                     33457,
                                     33458,
                                     33459);
            break;
          }
          parseState.elementState=20;
          elementResult=
            cursor.setupElement(2460,this.transform.runTrackChangeType);
          break;
        }
        default:
          ei=cursor.invalidElement(ei,
                                   33457,
                                   33458,
                                   33459);
        }
        break;

      case 45:
        if (ei.elementKind != 2461) {
          parseState.elementIndex=parseState.saveCount5;
          parseState.elementState=20;
          break;
        }
        if (ei == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '"
                + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML=true;
          }
          parseState.elementState=0;
          break;
        }
        switch (ei.elementKind) {
        case 2461:
        {
          if (!ei.qualified) {
            ei=cursor.invalidElement(ei,
                                     33457,
                                     33458,
                                     33459);
            break;
          }
          parseState.elementState=20;
          elementResult=
            cursor.setupElement(2461,this.transform.runTrackChangeType);
          break;
        }
        default:
          ei=cursor.invalidElement(ei,
                                   33457,
                                   33458,
                                   33459);
        }
        break;

      // State 46 has no leading kind test. A mismatching element here is one returned by
      // invalidElement, and the default branch passes it to invalidElement again.
      case 46:
        if (ei == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '"
                + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML=true;
          }
          parseState.elementState=0;
          break;
        }
        switch (ei.elementKind) {
        case 2462:
        {
          if (!ei.qualified) {
            ei=cursor.invalidElement(ei,
                                     33457,
                                     33458,
                                     33459);
            break;
          }
          parseState.elementState=20;
          elementResult=
            cursor.setupElement(2462,this.transform.runTrackChangeType);
          break;
        }
        default:
          ei=cursor.invalidElement(ei,
                                   33457,
                                   33458,
                                   33459);
        }
        break;

      case 47:
        if (ei == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '"
                + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML=true;
          }
          parseState.elementState=0;
          break;
        }
        switch (ei.elementKind) {
        case 2463:
        {
          if (!ei.qualified) {
            ei=cursor.invalidElement(ei,
                                     33457,
                                     33458,
                                     33459);
            break;
          }
          parseState.elementState=20;
          elementResult=
            cursor.setupElement(2463,this.transform.runTrackChangeType);
          break;
        }
        default:
          ei=cursor.invalidElement(ei,
                                   33457,
                                   33458,
                                   33459);
        }
        break;

      // States 48 to 50 handle the math subgroup. The counter is saved in saveCount5, and
      // nextStateAfterMath picks 51 for 4464, 52 for 4465, or 20 for anything else.
      case 48:
        parseState.saveCount5=parseState.elementIndex;
        parseState.elementIndex=0;
        parseState.elementState=50;
        break;
      case 49:
        parseState.elementIndex++;
        // fall thru
      case 50:
        parseState.elementState=nextStateAfterMath(cursor,ei);
        break;

      // State 51 sets up kind 4464 from the math schema. Its type and name id come from the
      // cursor's foreign lookups rather than fixed values, and it resumes at 49.
      case 51:
        if (ei == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '"
                + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML=true;
          }
          parseState.elementState=0;
          break;
        }
        switch (ei.elementKind) {
        case 4464:
        {
          if (!ei.qualified) {
            ei=cursor.invalidElement(ei,
                                     33457,
                                     33458,
                                     33459);
            break;
          }
          parseState.elementState=49;
          // The type is looked up once and cached on the transform. Because clones share the
          // transform, the first lookup serves every handler that holds the same transform
          // instance.
          if (this.transform.oMathParaType == null) {
            String uri="http://schemas.openxmlformats.org/officeDocument/2006/math";
            String typeName="CT_OMathPara";
            this.transform.oMathParaType=cursor.getForeignType(uri,typeName);
          }
          // -1 marks a name id not yet looked up; once it is set, later calls reuse it.
          if (this.transform.oMathParaNameId == -1) {
            String uri="http://schemas.openxmlformats.org/officeDocument/2006/math";
            String elementName="oMathPara";
            this.transform.oMathParaNameId=cursor.getForeignNameId(uri,elementName);
          }
          // Unlike the other states, the element is set up with the looked-up name id instead of
          // the kind number.
          elementResult=
            cursor.setupElement(this.transform.oMathParaNameId,this.transform.oMathParaType);
          break;

        }
        default:
          ei=cursor.invalidElement(ei,
                                   33457,
                                   33458,
                                   33459);
        }
        break;

      // State 52 does the same for kind 4465, with its own cached type and name id, and resumes at
      // 49.
      case 52:
        if (ei == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '"
                + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML=true;
          }
          parseState.elementState=0;
          break;
        }
        switch (ei.elementKind) {
        case 4465:
        {
          if (!ei.qualified) {
            ei=cursor.invalidElement(ei,
                                     33457,
                                     33458,
                                     33459);
            break;
          }
          parseState.elementState=49;
          if (this.transform.oMathType == null) {
            String uri="http://schemas.openxmlformats.org/officeDocument/2006/math";
            String typeName="CT_OMath";
            this.transform.oMathType=cursor.getForeignType(uri,typeName);
          }
          if (this.transform.oMathNameId == -1) {
            String uri="http://schemas.openxmlformats.org/officeDocument/2006/math";
            String elementName="oMath";
            this.transform.oMathNameId=cursor.getForeignNameId(uri,elementName);
          }
          elementResult=
            cursor.setupElement(this.transform.oMathNameId,this.transform.oMathType);
          break;

        }
        default:
          ei=cursor.invalidElement(ei,
                                   33457,
                                   33458,
                                   33459);
        }
        break;

      // States 53 to 55 handle a run of kind 2466 reached from state 4, keeping the outer counter
      // in saveCount2.
      case 53:
        parseState.saveCount2=parseState.elementIndex;
        parseState.elementIndex=0;
        parseState.elementState=55;
        break;
      case 54:
        parseState.elementIndex++;
        // fall thru
      case 55:
        // Any kind other than 2466 ends the run. The counter saved at 53 is restored, and state 3
        // re-dispatches the element at the outermost level.
        if (ei.elementKind != 2466) {
          parseState.elementIndex=parseState.saveCount2;
          parseState.elementState=3;
          break;
        }
        if (ei == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '"
                + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML=true;
          }
          parseState.elementState=0;
          break;
        }
        switch (ei.elementKind) {
        case 2466:
        {
          if (!ei.qualified) {
            ei=cursor.invalidElement(ei,
                                     33457,
                                     33458,
                                     33459);
            break;
          }
          // Resume state 54 counts another 2466 before testing the next element.
          parseState.elementState=54;
          elementResult=
            cursor
              .setupElement(2466,this.transform.altChunkType);
          break;
        }
        default:
          ei=cursor.invalidElement(ei,
                                   33457,
                                   33458,
                                   33459);
        }
        break;
      // An unknown state resets this level to 0. The next iteration then treats the current
      // element as invalid or, at NOELEMENT, ends the sequence.
      default:
        cursor.levels[cursor.elementLevel].elementState=0;
      }
    }
    // Here elementResult is either 0 (content ended in state 0) or the non-negative value from
    // setupElement.
    return elementResult;
  }

  /**
   * Dispatch for states 3 and 4. Example: kind 2452 gives 5, kind 2466 gives 53, and a kind such
   * as 2470, which is not listed, gives 0.
   */
  private int nextStateAfterStart(XmlCursor cursor,
                                  ElementInfo ei)
    throws IOException
  {
    int elementState;
    switch (ei.elementKind) {
    case 2437:
    case 2438:
    case 2439:
    case 2440:
    case 2441:
    case 2442:
    case 2443:
    case 2444:
    case 2445:
    case 2446:
    case 2447:
    case 2448:
    case 2449:
    case 2450:
    case 2451:
    case 2452:
    case 2453:
    case 2454:
    case 2455:
    case 2456:
    case 2457:
    case 2458:
    case 2459:
    case 2460:
    case 2461:
    case 2462:
    case 2463:
    case 4464:
    case 4465:
      elementState=5;
      break;
    case 2466:
      elementState=53;
      break;
    default:
      elementState=0;
      break;
    }
    return elementState;
  }

  /**
   * Dispatch for states 6 and 7. Main-group kinds enter state 8, and any other kind returns to 3
   * so the outermost level sees it. Kind 2466, for instance, goes back to 3 and from there to 53.
   */
  private int nextStateAfterChild(XmlCursor cursor,
                                  ElementInfo ei)
    throws IOException
  {
    int elementState;
    switch (ei.elementKind) {
    case 2437:
    case 2438:
    case 2439:
    case 2440:
    case 2441:
    case 2442:
    case 2443:
    case 2444:
    case 2445:
    case 2446:
    case 2447:
    case 2448:
    case 2449:
    case 2450:
    case 2451:
    case 2452:
    case 2453:
    case 2454:
    case 2455:
    case 2456:
    case 2457:
    case 2458:
    case 2459:
    case 2460:
    case 2461:
    case 2462:
    case 2463:
    case 4464:
    case 4465:
      elementState=8;
      break;
    default:

      elementState=3;
    }
    return elementState;
  }

  /**
   * Dispatch for states 9 and 10. Kinds 2437 to 2440 have the dedicated states 11, 12, 13 and 16,
   * the remaining main-group kinds go to the shared group at 19, and anything else falls back to
   * 6.
   */
  private int nextStateAfterItem(XmlCursor cursor,
                                 ElementInfo ei)
    throws IOException
  {
    int elementState;
    switch (ei.elementKind) {
    case 2437:
      elementState=11;
      break;
    case 2438:
      elementState=12;
      break;
    case 2439:
      elementState=13;
      break;
    case 2440:
      elementState=16;
      break;
    case 2441:
    case 2442:
    case 2443:
    case 2444:
    case 2445:
    case 2446:
    case 2447:
    case 2448:
    case 2449:
    case 2450:
    case 2451:
    case 2452:
    case 2453:
    case 2454:
    case 2455:
    case 2456:
    case 2457:
    case 2458:
    case 2459:
    case 2460:
    case 2461:
    case 2462:
    case 2463:
    case 4464:
    case 4465:
      elementState=19;
      break;
    default:
      elementState=6;
    }
    return elementState;
  }

  /**
   * Dispatch for states 20 and 21. Example: kind 2450 gives 25, then nextStateAfterSequence gives
   * 34, which sets it up with markupRangeType and resumes at 26.
   */
  private int nextStateAfterGroup(XmlCursor cursor,
                                  ElementInfo ei)
    throws IOException
  {
    int elementState;
    switch (ei.elementKind) {
    case 2441:
      elementState=22;
      break;
    case 2442:
      elementState=23;
      break;
    case 2443:
      elementState=24;
      break;
    case 2444:
    case 2445:
    case 2446:
    case 2447:
    case 2448:
    case 2449:
    case 2450:
    case 2451:
    case 2452:
    case 2453:
    case 2454:
    case 2455:
    case 2456:
    case 2457:
    case 2458:
    case 2459:
      elementState=25;
      break;
    case 2460:
      elementState=44;
      break;
    case 2461:
      elementState=45;
      break;
    case 2462:
      elementState=46;
      break;
    case 2463:
      elementState=47;
      break;
    case 4464:
    case 4465:
      elementState=48;
      break;
    default:
      // A kind outside this group returns to 9, which counts one more repetition at the level
      // above and dispatches there.
      elementState=9;
    }
    return elementState;
  }

  /**
   * Dispatch for states 26 and 27. Kinds 2444 to 2459 map one-to-one onto states 28 to 43, each
   * being the kind minus 2416; anything else returns to 20.
   */
  private int nextStateAfterSequence(XmlCursor cursor,
                                     ElementInfo ei)
    throws IOException
  {
    int elementState;
    switch (ei.elementKind) {
    case 2444:
      elementState=28;
      break;
    case 2445:
      elementState=29;
      break;
    case 2446:
      elementState=30;
      break;
    case 2447:
      elementState=31;
      break;
    case 2448:
      elementState=32;
      break;
    case 2449:
      elementState=33;
      break;
    case 2450:
      elementState=34;
      break;
    case 2451:
      elementState=35;
      break;
    case 2452:
      elementState=36;
      break;
    case 2453:
      elementState=37;
      break;
    case 2454:
      elementState=38;
      break;
    case 2455:
      elementState=39;
      break;
    case 2456:
      elementState=40;
      break;
    case 2457:
      elementState=41;
      break;
    case 2458:
      elementState=42;
      break;
    case 2459:
      elementState=43;
      break;
    default:


      elementState=20;
    }
    return elementState;
  }

  /**
   * Dispatch for states 49 and 50: 4464 goes to 51, 4465 to 52, and any other kind back to 20.
   */
  private int nextStateAfterMath(XmlCursor cursor,
                                 ElementInfo ei)
    throws IOException
  {
    int elementState;
    switch (ei.elementKind) {
    case 4464:
      elementState=51;
      break;
    case 4465:
      elementState=52;
      break;
    default:

      elementState=20;
    }
    return elementState;
  }
  /**
   * Shared with clones. It supplies both the types passed to setupElement and the cached math type
   * and name id, so it must be non-null before moveNextChild reaches any state that sets up a
   * child.
   */
  final MsooxWordProcessingTransform transform;
  /**
   * Set to false by readData and by unbind itself; unbind does its work only while this is true.
   */
  public boolean needsUnbind;
  private boolean hasBuffer=false;
  /**
   * Returned by isModified; it is separate from ElementInfo.modified.
   */
  public boolean modified;
  /**
   * The last cursor passed to sendEvent. unbind and resolveRef depend on it, and clone clears it.
   */
  public XmlCursor reader;
}
