/*
 * Drives one level of an XML cursor through an ordered run of optional child elements, each
 * accepted at most once per pass. It forwards that level's start and end events to a
 * wordprocessing namespace handler when the cursor has one, and otherwise to the cursor's generic
 * event handler. moveNextChild is a state machine whose position is kept in the level's
 * ParseState. Each call reads one child and walks forward through the states until one matches
 * that child's kind, then advances past it and returns the event from setupElement. sendEvent
 * binds the cursor that unbind and resolveRef later use, so it must run before them. write lays
 * out an element's name and namespace prefix in an ElementInfo buffer, then marks the element
 * modified with no attributes.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

/**
 * Progress through the child sequence lives in the cursor's ParseState for the current level
 * (elementState, elementIndex and the recovery fields), not in this object; the object itself
 * keeps only the bound cursor, the transform and its flags.
 */
public final class ChildSequenceHandler2 implements java.lang.Cloneable, net.solbero.core.xml.CursorState {
  /**
   * Supplies the type descriptors handed to setupElement for each accepted child and is passed to
   * readElementWithMC; moveNextChild dereferences it on every match, so an instance built with the
   * no-argument constructor, where it is null, cannot accept a child.
   */
  final MsooxWordProcessingTransform transform;

  public ChildSequenceHandler2(MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }

  /**
   * Leaves transform null; write, sendEvent, sendEndEvent and clone never read transform, while
   * moveNextChild does.
   */
  public ChildSequenceHandler2() {
    transform = null;
  }

  /**
   * Gates unbind: unbind does its work only while this is true, and both readData and unbind clear
   * it, so unbind acts at most once per setting.
   */
  public boolean pendingEnd;
  /**
   * Returned by isModified; it is distinct from the ElementInfo.modified flag that initElement
   * sets on an element.
   */
  public boolean modified;
  private boolean flag = false;
  /**
   * Cursor bound by sendEvent; unbind and resolveRef act on this field rather than on any cursor
   * passed to them, and clone clears it in the copy.
   */
  public net.solbero.core.xml.XmlCursor context;

  /**
   * Reading data only cancels any pending end, so a following unbind returns at once; the cursor
   * argument is not used.
   */
  @Override
  public final void readData(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
    pendingEnd = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  /**
   * Acts only when an end is pending and clears the flag first, so a repeated call returns
   * immediately; it works on the cursor stored by sendEvent and on the element at that cursor's
   * current level.
   */
  @Override
  public final void unbind() throws java.io.IOException {
    if (!pendingEnd) {
      return;
    }
    pendingEnd = false;
    final net.solbero.core.xml.XmlCursor context = this.context;
    final net.solbero.core.xml.ElementInfo elem = context.levels[context.elementLevel].element;
    final net.solbero.core.xml.ElementInfo saveElem = context.levels[context.elementLevel].element;
    context.protectBuffer(elem.buf);
    initElement(context,saveElem,elem);
    return;
  }

  /**
   * Lays out a qualified element name in one buffer: the local name from offset 0, followed
   * directly by the prefix when one is needed. For a 5-character name with a 1-character prefix
   * this gives elementOffset 0, elementLength 5, prefixOffset 5 and prefixLength 1.
   */
  @Override
  public final void write(net.solbero.core.xml.TransformLookup transformLookup,
                           net.solbero.core.xml.NamespaceResolver nsResolver,
                           net.solbero.core.xml.XmlNamespace ns,
                           java.lang.String name,
                           net.solbero.core.xml.ElementInfo info) throws java.io.IOException {
    info.reset();
    info.elementOffset = 0;
    info.buf.append(name);
    // elementLength is taken as the whole buffer length right after the name is appended, which
    // equals the name's length only when reset has left the buffer empty.
    info.elementLength = info.buf.length();
    info.elementNamespace = ns;
    // Reference comparison: an element in the default namespace is written unprefixed, with
    // prefixLength 0 and prefixOffset left as reset set it.
    if(info.elementNamespace == info.defaultNamespace) {
      info.prefixLength = 0;
    } else {
      // The prefix is resolved through info's own namespace mapping with nsResolver, then stored
      // right after the name so both spans share the buffer.
      java.lang.String prefix = info.mapNamespace(info.elementNamespace,nsResolver);
      info.prefixOffset = info.buf.length();
      info.buf.append(prefix);
      info.prefixLength = info.buf.length() - info.prefixOffset;
    }
    // Finishes by marking info modified and setting its attribute count to 0, so the written
    // element starts with no attributes.
    initElement(transformLookup,nsResolver,info);
    return;
  }

  /**
   * Marks the element as changed and drops its attributes by zeroing attributeCount;
   * transformLookup and nsResolver are not consulted.
   */
  public final void initElement(net.solbero.core.xml.TransformLookup transformLookup,
                                 net.solbero.core.xml.NamespaceResolver nsResolver,
                                 net.solbero.core.xml.ElementInfo info) throws java.io.IOException {
    info.modified = true;
    java.lang.Object value = null;
    info.attributeCount = 0;
    return;
  }

  /**
   * Shallow copy through Object.clone: transform and the flags carry over as they are, but the
   * copy starts unbound.
   */
  @Override
  public final java.lang.Object clone() {
    try {
      ChildSequenceHandler2 copy = (ChildSequenceHandler2)super.clone();
      // With context cleared, the copy must go through sendEvent again before unbind or resolveRef
      // can reach a cursor.
      copy.context = null;
      return copy;
    } catch (CloneNotSupportedException e) {
      // Not reached in practice: the class implements Cloneable, so Object.clone does not throw
      // here.
      throw new java.lang.Error("Can't happen???");
    }
  }

  /**
   * Does nothing for this handler.
   */
  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
  }

  /**
   * Starts the element at the cursor's current level and binds that cursor for later unbind and
   * resolveRef calls.
   */
  @Override
  public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
    // Must come first, because unbind and resolveRef read this field rather than an argument.
    this.context = context;
    net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
    // A handler registered for the wordprocessing namespace takes precedence over the cursor's
    // generic event handler.
    net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
    if(handler != null) {
      ((WordprocessingHandler)handler).handle(parseState.elementId,parseState.element,this);
      // Recording the handler on the level's ParseState ties this level to it; in the fallback
      // branch the field is left unchanged.
      parseState.namespaceHandler = handler;
    } else {
      // Without a namespace handler, the start goes to the generic listener with only the element
      // and no element id.
      context.eventHandler.startElement(parseState.element);
    }
    return;
  }

  /**
   * Mirror of sendEvent for the element's end, but it uses the cursor passed in and does not
   * rebind context; the namespace handler receives a callback specific to this sequence rather
   * than a generic end.
   */
  @Override
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
    net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
    net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
    if(handler != null) {
      ((WordprocessingHandler)handler).afterChildSequenceHandler2(
      parseState.elementId,parseState.element);
    } else {
      context.eventHandler.endElement(parseState.element);
    }
    return;
  }

  /**
   * Reactivates the cursor this handler is bound to; the passed cursor is not used.
   */
  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int fmt, net.solbero.core.xml.StreamState expected) throws java.io.IOException {
    final net.solbero.core.xml.XmlCursor current = this.context;
    boolean goHidden = false;
    this.context = current;
    // Needs a cursor already bound by sendEvent; while context is still null, as after clone or
    // before any start event, this dereference throws NullPointerException.
    this.context.makeActive();
    // goHidden is never changed, so the result is always false.
    return goHidden;
  }

/**
   Parse the element/child sequence this XmlCursor is modeling.
*/
  @Override
  public final int moveNextChild(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
    // -1 keeps the loop running; every pass changes the state, replaces nextElement or sets event,
    // and the loop exits once event is no longer negative.
    int event = -1;
    net.solbero.core.xml.ParseState thisState = context.levels[context.elementLevel];
    // The parent level is read at elementLevel - 1, so the cursor must be at level 1 or deeper.
    net.solbero.core.xml.ParseState parentState = context.levels[context.elementLevel - 1];
    // An empty parent has no children to read, so 0 is returned without reading or changing the
    // state.
    if(parentState.element.elementEmpty) return 0;
    // The same three codes are handed to every invalidElement call below.
    net.solbero.core.xml.ElementInfo nextElement = context.readElementWithMC(transform, false,
        33457,
        33458,
        33459);
    // A null read also ends with 0 and leaves elementState as it was.
    if(nextElement == null) return 0;
    thisState.inPreorder = false;
    while( event < 0 ) {
      // Each case names the position after the last accepted child. An unmatched kind moves to the
      // next state without consuming the element, so any child may be absent; a matched, qualified
      // kind advances the state and returns. Example: at state 1 with a child of kind 2961, the
      // tail rejects 2959 and moves to 4, state 4 rejects 2960 and moves to 5, and state 5 accepts
      // 2961, sets state 6 and returns setupElement(2961, tblOverlapType); the next call starts at
      // 6.
      switch(thisState.elementState) {
        // End state, where nothing more is allowed: a real element is passed to invalidElement and
        // the loop retries with what it returns, while the end marker produces event 0.
        case 0 :
          if(nextElement != net.solbero.core.xml.ElementInfo.NOELEMENT) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          event = 0;
          continue;
        // First entry into the sequence sets recovery state 2 and recovery index 0 before the
        // shared check of the first child.
        case 1 :
          thisState.recoveryState = 2;
          thisState.recoveryIndex = 0;
          // fall through
        case 2 :
        // States 2 and 3 skip that setup and go straight to the check below the switch.
        case 3 :
          break;
        // Optional child of kind 2960, set up with tblPPrType.
        case 4 :
          if(nextElement.elementKind != 2960) {
            // Each skip restores elementIndex from saveCount2 before moving on, so an absent
            // optional child leaves the index at its saved value.
            thisState.elementIndex = thisState.saveCount2;
            thisState.elementState = 5;
            continue;
          }
          // Only an element of the expected kind reaches this test; for the end marker it logs a
          // warning when a logger is present, flags the scrub context as holding invalid XML, and
          // sets state 0 so the next pass returns 0.
          if(nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if(context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if(context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            thisState.elementState = 0;
            continue;
          }
          if(nextElement.elementKind != 2960) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          // An element of the right kind that is not qualified is still rejected through
          // invalidElement, and the state stays at 4 for the retry.
          if(nextElement.qualified != true) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          // The state is advanced before setupElement so that the next call resumes after this
          // child.
          thisState.elementState = 5;
          event = context.setupElement(2960,transform.tblPPrType);
          continue;
        // Optional kind 2961 with tblOverlapType; whether it is skipped or accepted, the next
        // state is 6.
        case 5 :
          if(nextElement.elementKind != 2961) {
            thisState.elementIndex = thisState.saveCount2;
            thisState.elementState = 6;
            continue;
          }
          if(nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if(context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if(context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            thisState.elementState = 0;
            continue;
          }
          if(nextElement.elementKind != 2961) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          if(nextElement.qualified != true) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          thisState.elementState = 6;
          event = context.setupElement(2961,transform.tblOverlapType);
          continue;
        // Optional kind 2962 with onOffState, then state 7.
        case 6 :
          if(nextElement.elementKind != 2962) {
            thisState.elementIndex = thisState.saveCount2;
            thisState.elementState = 7;
            continue;
          }
          if(nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if(context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if(context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            thisState.elementState = 0;
            continue;
          }
          if(nextElement.elementKind != 2962) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          if(nextElement.qualified != true) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          thisState.elementState = 7;
          event = context.setupElement(2962,transform.onOffState);
          continue;
        // Kinds 2963 and 2964, in states 7 and 8, both use decimalNumberType but hold separate
        // positions, so each may occur once and only in that order.
        case 7 :
          if(nextElement.elementKind != 2963) {
            thisState.elementIndex = thisState.saveCount2;
            thisState.elementState = 8;
            continue;
          }
          if(nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if(context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if(context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            thisState.elementState = 0;
            continue;
          }
          if(nextElement.elementKind != 2963) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          if(nextElement.qualified != true) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          thisState.elementState = 8;
          event = context.setupElement(2963,transform.decimalNumberType);
          continue;
        case 8 :
          if(nextElement.elementKind != 2964) {
            thisState.elementIndex = thisState.saveCount2;
            thisState.elementState = 9;
            continue;
          }
          if(nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if(context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if(context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            thisState.elementState = 0;
            continue;
          }
          if(nextElement.elementKind != 2964) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          if(nextElement.qualified != true) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          thisState.elementState = 9;
          event = context.setupElement(2964,transform.decimalNumberType);
          continue;
        // Kind 2965 uses tblWidthType, as do 2941 and 2966 in states 11 and 12; the kind, not the
        // type, decides the position.
        case 9 :
          if(nextElement.elementKind != 2965) {
            thisState.elementIndex = thisState.saveCount2;
            thisState.elementState = 10;
            continue;
          }
          if(nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if(context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if(context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            thisState.elementState = 0;
            continue;
          }
          if(nextElement.elementKind != 2965) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          if(nextElement.qualified != true) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          thisState.elementState = 10;
          event = context.setupElement(2965,transform.tblWidthType);
          continue;
        // Kind 2536 with jcTableType, then state 11.
        case 10 :
          if(nextElement.elementKind != 2536) {
            thisState.elementIndex = thisState.saveCount2;
            thisState.elementState = 11;
            continue;
          }
          if(nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if(context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if(context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            thisState.elementState = 0;
            continue;
          }
          if(nextElement.elementKind != 2536) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          if(nextElement.qualified != true) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          thisState.elementState = 11;
          event = context.setupElement(2536,transform.jcTableType);
          continue;
        case 11 :
          if(nextElement.elementKind != 2941) {
            thisState.elementIndex = thisState.saveCount2;
            thisState.elementState = 12;
            continue;
          }
          if(nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if(context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if(context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            thisState.elementState = 0;
            continue;
          }
          if(nextElement.elementKind != 2941) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          if(nextElement.qualified != true) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          thisState.elementState = 12;
          event = context.setupElement(2941,transform.tblWidthType);
          continue;
        case 12 :
          if(nextElement.elementKind != 2966) {
            thisState.elementIndex = thisState.saveCount2;
            thisState.elementState = 13;
            continue;
          }
          if(nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if(context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if(context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            thisState.elementState = 0;
            continue;
          }
          if(nextElement.elementKind != 2966) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          if(nextElement.qualified != true) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          thisState.elementState = 13;
          event = context.setupElement(2966,transform.tblWidthType);
          continue;
        // Kind 2967 with tblBordersType, then state 14.
        case 13 :
          if(nextElement.elementKind != 2967) {
            thisState.elementIndex = thisState.saveCount2;
            thisState.elementState = 14;
            continue;
          }
          if(nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if(context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if(context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            thisState.elementState = 0;
            continue;
          }
          if(nextElement.elementKind != 2967) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          if(nextElement.qualified != true) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          thisState.elementState = 14;
          event = context.setupElement(2967,transform.tblBordersType);
          continue;
        // Kind 2520 with shdType, then state 15.
        case 14 :
          if(nextElement.elementKind != 2520) {
            thisState.elementIndex = thisState.saveCount2;
            thisState.elementState = 15;
            continue;
          }
          if(nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if(context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if(context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            thisState.elementState = 0;
            continue;
          }
          if(nextElement.elementKind != 2520) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          if(nextElement.qualified != true) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          thisState.elementState = 15;
          event = context.setupElement(2520,transform.shdType);
          continue;
        // Kind 2968 with tblLayoutTypeType, then state 16.
        case 15 :
          if(nextElement.elementKind != 2968) {
            thisState.elementIndex = thisState.saveCount2;
            thisState.elementState = 16;
            continue;
          }
          if(nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if(context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if(context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            thisState.elementState = 0;
            continue;
          }
          if(nextElement.elementKind != 2968) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          if(nextElement.qualified != true) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          thisState.elementState = 16;
          event = context.setupElement(2968,transform.tblLayoutTypeType);
          continue;
        // Kind 2969 with tblCellMarType, then state 17.
        case 16 :
          if(nextElement.elementKind != 2969) {
            thisState.elementIndex = thisState.saveCount2;
            thisState.elementState = 17;
            continue;
          }
          if(nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if(context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if(context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            thisState.elementState = 0;
            continue;
          }
          if(nextElement.elementKind != 2969) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          if(nextElement.qualified != true) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          thisState.elementState = 17;
          event = context.setupElement(2969,transform.tblCellMarType);
          continue;
        // Kind 2970 with tblLookType, then state 18.
        case 17 :
          if(nextElement.elementKind != 2970) {
            thisState.elementIndex = thisState.saveCount2;
            thisState.elementState = 18;
            continue;
          }
          if(nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if(context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if(context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            thisState.elementState = 0;
            continue;
          }
          if(nextElement.elementKind != 2970) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          if(nextElement.qualified != true) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          thisState.elementState = 18;
          event = context.setupElement(2970,transform.tblLookType);
          continue;
        // Kind 2971 here and 2972 in the last state both use stringType, like the first child
        // 2959.
        case 18 :
          if(nextElement.elementKind != 2971) {
            thisState.elementIndex = thisState.saveCount2;
            thisState.elementState = 19;
            continue;
          }
          if(nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if(context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if(context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            thisState.elementState = 0;
            continue;
          }
          if(nextElement.elementKind != 2971) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          if(nextElement.qualified != true) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          thisState.elementState = 19;
          event = context.setupElement(2971,transform.stringType);
          continue;
        // Last position: whether 2972 is absent or accepted, the state becomes 0, so state 0 hands
        // any later child to invalidElement.
        case 19 :
          if(nextElement.elementKind != 2972) {
            thisState.elementIndex = thisState.saveCount2;
            thisState.elementState = 0;
            continue;
          }
          if(nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if(context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if(context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            thisState.elementState = 0;
            continue;
          }
          if(nextElement.elementKind != 2972) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          if(nextElement.qualified != true) {
            nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
          }
          thisState.elementState = 0;
          event = context.setupElement(2972,transform.stringType);
          continue;
        // An out-of-range state is reset to 0 on the current level, the same ParseState as
        // thisState, so the next pass treats the sequence as finished.
        default :
          // bad state
          context.levels[context.elementLevel].elementState = 0;
          continue;
      }
      // states 1 to 3: expect the first child of the sequence
      if(nextElement.elementKind != 2959) {
        thisState.elementIndex = thisState.saveCount2;
        thisState.elementState = 4;
        continue;
      }
      if(nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        if(context.hasLogger()) {
          context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
        }
        if(context.hasScrubContext()) {
          context.getScrubContext().hasInvalidXML = true;
        }
        thisState.elementState = 0;
        continue;
      }
      if(nextElement.elementKind != 2959) {
        nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
        continue;
      }
      if(nextElement.qualified != true) {
        nextElement = context.invalidElement(nextElement, 33457, 33458, 33459);
        continue;
      }
      // Accepted first child: state 4 is set before setupElement with stringType, and the loop
      // condition then decides whether to stop.
      thisState.elementState = 4;
      event = context.setupElement(2959,transform.stringType);
    } // while
    // Either the event from setupElement for the accepted child or 0 once the sequence has ended.
    return event;
  }
}
