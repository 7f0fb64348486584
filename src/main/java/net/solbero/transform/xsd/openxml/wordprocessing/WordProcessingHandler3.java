/*
 * Checks the children of one word-processing element and passes its start and end events to a
 * listener. The cursor calls moveNextChild for each child. cursorMoveNextChild reads the next
 * element and uses nextState to map its kind to one of forty per-kind states. It then checks that
 * the element is qualified and binds it to a handler from the shared transform through
 * setupElement; every other element goes to invalidElement. sendEvent stores its cursor in the
 * context field, which resolveRef reads and unbind reads while pending is set, so sendEvent has to
 * run first on each instance. write rebuilds an element's name and prefix in its buffer, and clone
 * gives each copy a null context so that copies never share a bound cursor.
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
 * Per-element state object. The transform supplies the child handlers, and the cursor's levels
 * array, indexed by elementLevel, supplies the ParseState that the state machine advances. The
 * object itself keeps only the bound cursor and the pending and modified flags. Because copies are
 * made with clone rather than through a constructor, any new field that copies must not share has
 * to be reset in clone, the way context is.
 */
public final class WordProcessingHandler3 implements Cloneable,CursorState
{

  /**
   * Source of every handler passed to setupElement and of the transform passed to
   * readElementWithMC. With the no-argument constructor it is null, and the first child that
   * reaches setupElement then throws NullPointerException when its handler field is read.
   */
  final MsooxWordProcessingTransform transform;
  /**
   * Cursor bound by the most recent sendEvent. resolveRef and unbind act on this stored cursor,
   * not on one passed in, and clone sets it to null in the copy.
   */
  public XmlCursor context;

  /**
   * Keeps a reference to the given transform; its handler fields are read each time a child is
   * accepted, not captured here.
   */
  public WordProcessingHandler3(MsooxWordProcessingTransform transform)
  {
      this.transform = transform;
  }

  /**
   * Builds an instance with no transform. write, sendEvent, sendEndEvent and clone do not read the
   * transform, but accepting a child does.
   */
  public WordProcessingHandler3()
  {
      this.transform = null;
  }
  
  private boolean started = false;
  /**
   * readData and unbind both clear this flag. unbind only does its work while it is true, so each
   * time the flag is set, at most one unbind has an effect.
   */
  public boolean pending;  
  /**
   * Returned as-is by isModified and starts false. It is a separate field from
   * ElementInfo.modified, which initElement sets on the element.
   */
  public boolean modified;

  /**
   * Loads nothing from the cursor; the body is empty, so calling it has no effect on this object
   * or the cursor.
   */
  @Override
  public void setVariables(XmlCursor context) throws IOException
  {
      
  }
  
  /**
   * Reading data only clears pending, so an unbind that follows returns at once without touching
   * the element.
   */
  @Override
  public final void readData(XmlCursor context) throws IOException
  {
     pending = false; 
  }
  
  /**
   * Reports this object's own flag, not the modified flag that write and unbind set on the element
   * through initElement.
   */
  @Override
  public boolean isModified()
  {
      return modified;
  }
  
  /**
   * Does nothing unless pending is set. The flag is cleared before any other step, so a second
   * call returns straight away even if the steps below throw.
   */
  @Override
  public final void unbind() throws IOException
  {
    if (!pending)
      return;
    pending = false;
    // parent and element are both taken from the ParseState at the cursor's current depth, so both
    // names refer to the same ElementInfo.
    ParseState state = context.levels[context.elementLevel];
    ElementInfo parent = state.element;    
    ElementInfo element = context.levels[context.elementLevel].element;
    // The element's buffer is handed to protectBuffer before the element is reinitialized, keeping
    // that order of steps.
    context.protectBuffer(parent.buf);
    initElement(context, parent, element);
  }
  
  /**
   * Rewrites the element as a fresh element in the given namespace: reset, then the name at offset
   * 0, then an optional prefix after it, and finally initElement marks it modified and clears its
   * attributes.
   */
  @Override
  public final void write(TransformLookup lookup,
    NamespaceResolver namespaceResolver, XmlNamespace defaultNamespace,
    String defaultPrefix,
    ElementInfo element) throws IOException
  {
    // After the reset, the text of defaultPrefix is written as the name starting at offset 0.
    // elementLength therefore equals the whole buffer length; for example, a 3-character
    // defaultPrefix on a buffer that reset left empty gives elementLength 3.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(defaultPrefix);
    element.elementLength = element.buf.length();
    element.elementNamespace = defaultNamespace;
    // When the new namespace is the element's default one, no prefix text is stored and
    // prefixLength 0 marks that there is none. Otherwise the prefix that mapNamespace returns is
    // appended after the name.
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else
    {
      String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
      // prefixOffset is read before the append, so offset and length bracket exactly the prefix
      // text. Continuing the example, a 1-character prefix gives prefixOffset 3 and prefixLength
      // 1.
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    
    // Runs last, so the name and prefix are already in the buffer when the element is flagged
    // modified and its attribute count cleared.
    initElement(lookup, namespaceResolver, element);
  }  
  
  /**
   * Resets only the element: it flags it modified and drops its attributes by setting
   * attributeCount to 0, reading neither lookup nor namespaceResolver. write and unbind both end
   * with this call.
   */
  public final void initElement(TransformLookup lookup,
    NamespaceResolver namespaceResolver,
    ElementInfo element) throws IOException
  {
      element.modified = true;
      element.attributeCount = 0;
  }
  
  /**
   * Shallow copy through Object.clone. The transform reference and the pending and modified flags
   * carry over as they are, but context is cleared, so the copy needs its own sendEvent before
   * resolveRef or a pending unbind can use a cursor.
   */
  @Override
  public final Object clone()
  {
    try
    {
      WordProcessingHandler3 copy = (WordProcessingHandler3) super.clone();
      copy.context = null;
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      // Object.clone does not throw this for a class that implements Cloneable. Wrapping it in an
      // Error keeps the checked exception out of the method's signature.
      throw new Error("Can't happen???");
    }
  }  
  
    /**
     * Binds the cursor for later resolveRef and unbind calls, then reports the element start
     * either to the listener registered for the word-processing namespace or, when none is
     * registered, to the cursor's general event handler.
     */
    @Override
    public final void sendEvent(XmlCursor context) throws IOException
    {
        this.context = context;
        // The event concerns the element at the cursor's current depth, whose ParseState sits at
        // index elementLevel.
        ParseState state = context.levels[context.elementLevel];
        // A listener registered for this namespace must be a WordprocessingHandler; any other
        // listener type makes the cast below throw ClassCastException.
        ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler)eventHandler).handle(state.elementId, state.element, this);
            // Stores the listener on the current level's ParseState; the generic branch leaves
            // namespaceHandler unchanged.
            state.namespaceHandler = eventHandler;
        } else {
            context.eventHandler.startElement(state.element);
        }
    }

    /**
     * Mirrors sendEvent but uses the cursor passed in, not the stored one. The namespace lookup is
     * repeated here, so start and end reach the same target only while the registration stays
     * unchanged between the two calls.
     */
    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException
    {
        ParseState state = context.levels[context.elementLevel];
        ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler)eventHandler).afterWordProcessingHandler3(state.elementId, state.element);
        } else {
            context.eventHandler.endElement(state.element);
        }
    }
    
    /**
     * Returns false whenever makeActive returns normally, and reads none of its arguments. If
     * context is still null, as before any sendEvent or in a fresh clone, makeActive throws
     * NullPointerException.
     */
    @Override
    public boolean resolveRef(XmlCursor context, int elementKind, StreamState state) throws IOException
    {
        // Reactivates the cursor bound by sendEvent; the passed cursor is not used.
        XmlCursor current = this.context;
        this.context = current;
        this.context.makeActive();
        return false;
    }
  
  /**
   * Returns 0 when the parent element is empty, when nothing is read, or when the sequence ends in
   * state 0. Otherwise it returns the non-negative value that setupElement gave for the child just
   * bound.
   */
  @Override
  public final int moveNextChild(XmlCursor cursor) throws IOException
  {
    int state = cursorMoveNextChild(cursor);
    return state;
  }
  
  // Maps a child element kind to the state that validates it; 0 for kinds not allowed here.
  private int nextState(XmlCursor cursor, ElementInfo element) throws IOException
  {
    // Each of the 40 listed kinds maps to a different state from 6 to 45, and the case with that
    // number in cursorMoveNextChild expects the same kind, so the table and those cases must
    // change together. For example, kind 2802 gives state 6 and kind 2041 gives state 24.
    switch (element.elementKind)
    {
    case 2041:
      return 24;
    case 2233:
      return 29;
    case 2235:
      return 17;
    case 2305:
      return 26;
    case 2356:
      return 16;
    case 2364:
      return 42;
    case 2465:
      return 45;
    case 2520:
      return 36;
    case 2530:
      return 21;
    case 2531:
      return 25;
    case 2786:
      return 40;
    case 2802:
      return 6;
    case 2803:
      return 7;
    case 2804:
      return 8;
    case 2805:
      return 9;
    case 2806:
      return 10;
    case 2807:
      return 11;
    case 2808:
      return 12;
    case 2809:
      return 13;
    case 2810:
      return 14;
    case 2811:
      return 15;
    case 2812:
      return 18;
    case 2813:
      return 19;
    case 2814:
      return 20;
    case 2815:
      return 22;
    case 2816:
      return 23;
    case 2817:
      return 27;
    case 2818:
      return 28;
    case 2819:
      return 30;
    case 2820:
      return 31;
    case 2821:
      return 32;
    case 2822:
      return 33;
    case 2823:
      return 34;
    case 2824:
      return 35;
    case 2825:
      return 37;
    case 2826:
      return 38;
    case 2827:
      return 39;
    case 2828:
      return 41;
    case 2829:
      return 43;
    case 2830:
      return 44;
    }
    // State 0 is the closing state, where any element other than NOELEMENT is handed to
    // invalidElement.
    return 0;
  }
  
  /**
   * Steps the current level's state machine until it binds one child or finishes. States 1 to 3
   * start a sequence: they save elementIndex in saveCount2, set it to 0 and move to state 5. State
   * 5 picks a per-kind state through nextState. States 6 to 45 check the element, bind it and set
   * state 4. State 4 counts the child bound on the previous call and returns to 5. State 0 drains
   * invalid elements until NOELEMENT arrives.
   */
  private final int cursorMoveNextChild(XmlCursor cursor) throws IOException
  {
    // -1 keeps the loop running; it stops once a case stores 0 or a non-negative setupElement
    // result.
    int result = -1;
    ParseState state = cursor.levels[cursor.elementLevel];
    // Reads the level above the current one, so this needs elementLevel to be at least 1.
    ParseState parentstate = cursor.levels[cursor.elementLevel-1];
    // An empty parent element has no children, so the call returns 0 before reading and leaves
    // every state field as it was.
    if (parentstate.element.elementEmpty)
      return 0;
    // The same three constants reappear in every invalidElement call below, so a change to one of
    // them has to be made in all of those calls.
    ElementInfo element = cursor.readElementWithMC(this.transform, false, 33457, 33458, 33459);
    // A null read ends the call with 0 before inPreorder or any other state field is touched.
    if (element == null)
      return 0;
    state.inPreorder = false;
    // Every continue jumps back to the result test. A case therefore either sets result, or
    // changes elementState or the element, and goes round again.
    just_start:
    while (result < 0)
    {
      switch (state.elementState)
      {
      // Each element other than NOELEMENT is replaced by what invalidElement returns and tested
      // again in this state. The call ends with 0 only once NOELEMENT is reached.
      case 0:
        if (element != net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        result = 0;
        continue just_start;
      // Starting a sequence from state 1 also sets recovery state 2 with index 0. States 2 and 3
      // start one without changing those fields. All three fall to the common steps after the
      // switch.
      case 1:
        state.recoveryState = 2;
        state.recoveryIndex = 0;
        break;
      case 2:
      case 3:
        break;
      // Counts the child bound on the previous call, then falls through to state 5 with the
      // element just read.
      case 4:
        ++state.elementIndex;
      case 5:
        // After 40 accepted children the sequence closes: elementIndex is restored from saveCount2
        // and state 0 takes over, so a 41st element goes to invalidElement. Trace: elementIndex is
        // 0 for the first child and 39 for the fortieth, and the next call raises it to 40 here.
        if (state.elementIndex == 40)
        {
          state.elementIndex = state.saveCount2;
          state.elementState = 0;
          continue just_start;
        }
        // No per-kind count or order is kept, so the 40 kinds may arrive in any order and any kind
        // may repeat; only the total of accepted children is limited.
        state.elementState = nextState(cursor, element);
        continue just_start;
      // Steps shared by cases 6 to 45. A different kind resets elementIndex from saveCount3 and
      // returns to state 4. NOELEMENT logs a warning if a logger exists, flags the scrub context
      // and ends in state 0. An unqualified element is replaced through invalidElement and checked
      // again in this same state. A match sets state 4 and binds this kind's handler.
      case 6:
          // State 5 chose this case from the element's kind, so this test fails only when the
          // state was already set: on entry to the call, or after invalidElement replaced an
          // unqualified element.
          if (element.elementKind != 2802)
          {
              state.elementIndex = state.saveCount3;
              state.elementState = 4;
              continue just_start;
          }
          // The logger and the scrub context are each optional, but the state always drops to 0,
          // which then ends the call with 0.
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
          {
              if (cursor.hasLogger())
                  cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
              if (cursor.hasScrubContext())
                  cursor.getScrubContext().hasInvalidXML = true;
              state.elementState = 0;
              continue just_start;
          }
          if (element.elementKind != 2802)
          {
              element = cursor.invalidElement(element, 33457, 33458, 33459);
              continue just_start;
          }
          // A matching kind is not enough on its own; an element that is not qualified is also
          // treated as invalid.
          if (!element.qualified)
          {
              element = cursor.invalidElement(element, 33457, 33458, 33459);
              continue just_start;
          }
          // State 4 is set before setupElement, so the next call counts this child first. If
          // setupElement returns a negative value, the loop runs state 4 again on the same
          // element, adding one to elementIndex each time until the limit of 40 moves it to state
          // 0.
          state.elementState = 4;
          // Kind 2802 is the only kind bound to stringType.
          result = cursor.setupElement(2802, this.transform.stringType);
          continue just_start;
      case 7:
        if (element.elementKind != 2803)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2803)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        // fontsType is bound only for kind 2803.
        result = cursor.setupElement(2803, this.transform.fontsType);
        continue just_start;
      case 8:
        if (element.elementKind != 2804)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2804)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        // Twenty of the forty kinds bind sharedChildHandler: 2804 to 2816, plus 2356, 2235, 2530,
        // 2827, 2786, 2830 and 2465. A change to that handler affects every one of them.
        result = cursor.setupElement(2804, this.transform.sharedChildHandler);
        continue just_start;
      case 9:
        if (element.elementKind != 2805)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2805)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        result = cursor.setupElement(2805, this.transform.sharedChildHandler);
        continue just_start;
      case 10:
        if (element.elementKind != 2806)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2806)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        result = cursor.setupElement(2806, this.transform.sharedChildHandler);
        continue just_start;
      case 11:
        if (element.elementKind != 2807)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2807)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        result = cursor.setupElement(2807, this.transform.sharedChildHandler);
        continue just_start;
      case 12:
        if (element.elementKind != 2808)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2808)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        result = cursor.setupElement(2808, this.transform.sharedChildHandler);
        continue just_start;
      case 13:
        if (element.elementKind != 2809)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2809)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        result = cursor.setupElement(2809, this.transform.sharedChildHandler);
        continue just_start;
      case 14:
        if (element.elementKind != 2810)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2810)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        result = cursor.setupElement(2810, this.transform.sharedChildHandler);
        continue just_start;
      case 15:
        if (element.elementKind != 2811)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2811)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        result = cursor.setupElement(2811, this.transform.sharedChildHandler);
        continue just_start;
      // Kinds 2356 and 2235 lie outside the run from 2802 to 2830, yet cases 16 and 17 follow the
      // same steps as every other per-kind state.
      case 16:
        if (element.elementKind != 2356)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2356)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        result = cursor.setupElement(2356, this.transform.sharedChildHandler);
        continue just_start;
      case 17:
        if (element.elementKind != 2235)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2235)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        result = cursor.setupElement(2235, this.transform.sharedChildHandler);
        continue just_start;
      case 18:
        if (element.elementKind != 2812)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2812)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        result = cursor.setupElement(2812, this.transform.sharedChildHandler);
        continue just_start;
      case 19:
        if (element.elementKind != 2813)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2813)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        result = cursor.setupElement(2813, this.transform.sharedChildHandler);
        continue just_start;
      case 20:
        if (element.elementKind != 2814)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2814)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        result = cursor.setupElement(2814, this.transform.sharedChildHandler);
        continue just_start;
      // Kind 2530 maps to state 21, between the states of kinds 2814 and 2815, because nextState
      // places each kind by its state number, not by its kind number.
      case 21:
        if (element.elementKind != 2530)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2530)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        result = cursor.setupElement(2530, this.transform.sharedChildHandler);
        continue just_start;
      case 22:
        if (element.elementKind != 2815)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2815)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        result = cursor.setupElement(2815, this.transform.sharedChildHandler);
        continue just_start;
      case 23:
        if (element.elementKind != 2816)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2816)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        result = cursor.setupElement(2816, this.transform.sharedChildHandler);
        continue just_start;
      case 24:
        if (element.elementKind != 2041)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2041)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        // colorState is bound only for kind 2041.
        result = cursor.setupElement(2041, this.transform.colorState);
        continue just_start;
      case 25:
        if (element.elementKind != 2531)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2531)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        // signedTwipsMeasureType is bound only for kind 2531.
        result = cursor.setupElement(2531, this.transform.signedTwipsMeasureType);
        continue just_start;
      case 26:
        if (element.elementKind != 2305)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2305)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        // textScaleType is bound only for kind 2305.
        result = cursor.setupElement(2305, this.transform.textScaleType);
        continue just_start;
      case 27:
        if (element.elementKind != 2817)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2817)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        result = cursor.setupElement(2817, this.transform.hpsMeasureType);
        continue just_start;
      case 28:
        if (element.elementKind != 2818)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2818)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        // Kind 2818 binds signedHpsMeasureType, a different handler field from the hpsMeasureType
        // that kind 2817 just above uses.
        result = cursor.setupElement(2818, this.transform.signedHpsMeasureType);
        continue just_start;
      case 29:
        if (element.elementKind != 2233)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2233)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        // Kind 2233 reuses hpsMeasureType. So do kinds 2819 and 2820 below, so any change to
        // that handler affects all four kinds.
        result = cursor.setupElement(2233, this.transform.hpsMeasureType);
        continue just_start;
      case 30:
        if (element.elementKind != 2819)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2819)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        result = cursor.setupElement(2819, this.transform.hpsMeasureType);
        continue just_start;
      case 31:
        if (element.elementKind != 2820)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2820)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        result = cursor.setupElement(2820, this.transform.hpsMeasureType);
        continue just_start;
      case 32:
        if (element.elementKind != 2821)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2821)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        // highlightType is bound only for kind 2821.
        result = cursor.setupElement(2821, this.transform.highlightType);
        continue just_start;
      case 33:
        if (element.elementKind != 2822)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2822)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        // underlineType is bound only for kind 2822.
        result = cursor.setupElement(2822, this.transform.underlineType);
        continue just_start;
      case 34:
        if (element.elementKind != 2823)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2823)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        // textEffectType is bound only for kind 2823.
        result = cursor.setupElement(2823, this.transform.textEffectType);
        continue just_start;
      case 35:
        if (element.elementKind != 2824)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2824)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        // borderType is bound only for kind 2824.
        result = cursor.setupElement(2824, this.transform.borderType);
        continue just_start;
      case 36:
        if (element.elementKind != 2520)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2520)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        // shdType is bound only for kind 2520.
        result = cursor.setupElement(2520, this.transform.shdType);
        continue just_start;
      case 37:
        if (element.elementKind != 2825)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2825)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        // fitTextType is bound only for kind 2825.
        result = cursor.setupElement(2825, this.transform.fitTextType);
        continue just_start;
      case 38:
        if (element.elementKind != 2826)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2826)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        // verticalAlignRunState is bound only for kind 2826.
        result = cursor.setupElement(2826, this.transform.verticalAlignRunState);
        continue just_start;
      case 39:
        if (element.elementKind != 2827)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2827)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        // Kind 2827 goes back to the shared handler, unlike the distinct handlers of the kinds
        // just before it.
        result = cursor.setupElement(2827, this.transform.sharedChildHandler);
        continue just_start;
      // This case number is an elementState value; the limit of 40 in state 5 compares
      // elementIndex, so the two values do not affect each other.
      case 40:
        if (element.elementKind != 2786)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2786)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        result = cursor.setupElement(2786, this.transform.sharedChildHandler);
        continue just_start;
      case 41:
        if (element.elementKind != 2828)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2828)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        // emType is bound only for kind 2828.
        result = cursor.setupElement(2828, this.transform.emType);
        continue just_start;
      case 42:
        if (element.elementKind != 2364)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2364)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        // languageType is bound only for kind 2364.
        result = cursor.setupElement(2364, this.transform.languageType);
        continue just_start;
      case 43:
        if (element.elementKind != 2829)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2829)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        // eastAsianLayoutType is bound only for kind 2829.
        result = cursor.setupElement(2829, this.transform.eastAsianLayoutType);
        continue just_start;
      case 44:
        if (element.elementKind != 2830)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2830)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        result = cursor.setupElement(2830, this.transform.sharedChildHandler);
        continue just_start;
      case 45:
        if (element.elementKind != 2465)
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 4;
          continue just_start;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue just_start;
        }
        if (element.elementKind != 2465)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue just_start;
        }
        state.elementState = 4;
        // State 45, for kind 2465, is the highest state nextState can return; higher values reach
        // the default case.
        result = cursor.setupElement(2465, this.transform.sharedChildHandler);
        continue just_start;
      // Any state outside 0 to 45 is forced to 0 through the same ParseState that state refers to,
      // so the element is drained as invalid. Unlike the limit path, this path leaves elementIndex
      // unchanged.
      default:
        cursor.levels[cursor.elementLevel].elementState = 0;
        continue just_start;
      }
      // Reached only by break from states 1, 2 and 3. The caller's elementIndex is saved so the
      // limit path can restore it, counting restarts at 0, and state 5 dispatches the current
      // element on the next pass.
      state.saveCount2 = state.elementIndex;
      state.elementIndex = 0;
      state.elementState = 5;
    }
    return result;
  }
  
}
