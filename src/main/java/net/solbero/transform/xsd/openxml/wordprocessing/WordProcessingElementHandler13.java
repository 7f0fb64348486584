/*
 * Handles one element in the wordprocessing namespace. sendEvent and sendEndEvent pass start and
 * end events to the listener registered for that namespace or, if there is none, to the cursor's
 * general handler. sendEvent also stores the cursor that unbind and resolveRef use, so it must run
 * before them. write rebuilds the element's name and prefix in its buffer and then clears its
 * attributes through prepareAttributes, which unbind also calls. moveNextChild walks the children
 * through a numbered state machine kept on the cursor's current ParseState. It sets each accepted
 * child up with a type object from the shared transform, and some of those objects are looked up
 * lazily and cached there.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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
 * An instance holds only the pending and modified flags, the transform, and the cursor from the
 * last sendEvent. The state, counters and saved counts that change while children are read live on
 * the cursor's ParseState for the current level. moveNextChild reads no instance field besides
 * transform, so its progress belongs to the level and not to this object.
 */
public final class WordProcessingElementHandler13 implements Cloneable, CursorState {
  /**
   * Holds the type objects and name ids handed to setupElement. Only the reference is kept, so the
   * lazy lookups in moveNextChild write into fields that every other holder of the same transform
   * sees. A clone shares it as well.
   */
  final MsooxWordProcessingTransform transform;
  public WordProcessingElementHandler13(MsooxWordProcessingTransform transform) {
		this.transform = transform;
	}

  /**
   * Leaves transform null. moveNextChild passes transform to readElementWithMC, and every
   * accepting branch except the one in state 113 reads a field of it. That method therefore needs
   * an instance built with the other constructor.
   */
  public WordProcessingElementHandler13() {
		this.transform = null;
	}

  /**
   * unbind does its work only while this is true, and it clears the flag before doing anything
   * else, so one setting allows one unbind. readData clears it too without touching the element,
   * and after that unbind returns at once.
   */
  public boolean pending;

  /**
   * Returned by isModified. Nothing in this class assigns it; prepareAttributes marks the
   * ElementInfo as modified, not this flag.
   */
  public boolean modified;
  @Override
  public boolean isModified() { return modified; }

  private boolean flagged = false;

  @Override
  public final Object clone() {
    try {
      // Object.clone copies every field as it is, so the copy shares transform and starts with the
      // same pending and modified values as the original.
      final WordProcessingElementHandler13 clone = (WordProcessingElementHandler13)super.clone();
      // context is the only field reset. unbind and resolveRef both dereference it, so the copy
      // must get its own sendEvent before either is called on it.
      clone.context = null;
      return clone;
    } catch (final CloneNotSupportedException e) {
      // The class implements Cloneable, so Object.clone cannot throw here. The checked exception
      // still has to be caught, and it is turned into an Error instead of being passed on.
      throw new Error("Can't happen???");
    }
  }

  /**
   * Written by sendEvent, read by unbind and resolveRef, and cleared by clone. Neither reader
   * checks it for null, so each needs a sendEvent on this instance first. sendEndEvent and
   * moveNextChild use the cursor passed to them instead.
   */
  public XmlCursor context;
  /**
   * Takes no action and keeps nothing from the cursor it is given.
   */
  @Override
  public void setVariables(XmlCursor context) throws java.io.IOException {}

  /**
   * Clears pending and does nothing else. The cursor argument is neither read nor stored, so the
   * context from sendEvent stays in place. Any unbind after this returns without touching the
   * element until pending is set again.
   */
  @Override
  public final void readData(XmlCursor context) throws java.io.IOException {
    pending = false;
  }

  @Override
  public final void unbind() throws java.io.IOException {
    // Nothing is undone unless pending was set; the early return leaves the stored context and the
    // element untouched.
    if (!pending) {
      return;
    }
    // Cleared before any other step. If protectBuffer or prepareAttributes throws, a later unbind
    // returns at once instead of running the steps again.
    pending = false;
    final XmlCursor context = this.context;
    // Both locals read the same slot of the current level, so they hold the same ElementInfo. The
    // level index comes from the stored context, which sendEvent set.
    ElementInfo element = context.levels[context.elementLevel].element;
    ElementInfo currentElement = context.levels[context.elementLevel].element;
    // Called on the element's buffer before prepareAttributes sets the attribute count to zero and
    // marks the element modified, so the buffer is protected while the element is still as it was
    // read.
    context.protectBuffer(element.buf);
    // prepareAttributes reads only its third argument. The cursor and the element passed first and
    // second fill its TransformLookup and NamespaceResolver parameters and are not used.
    prepareAttributes(context, currentElement, element);
  }

  /**
   * Rebuilds the element's qualified name in its own buffer. After reset, the local name goes
   * first; unless the namespace is the default one, the mapped prefix is appended right after it.
   * Offsets and lengths are kept so either part can be cut back out. The method ends with
   * prepareAttributes, so the written element has an attribute count of zero.
   */
  @Override
  public final void write(TransformLookup transforms,
                          NamespaceResolver prefixMapping,
                          final XmlNamespace namespace,
                          final String name,
                          ElementInfo element) throws java.io.IOException {
    // All fields below are set from scratch after reset. elementOffset is fixed at 0 and
    // elementLength is the whole buffer length after the append, so the name is recorded as
    // starting at index 0. That holds when reset leaves the buffer empty.
    element.reset();
    int offset = 0;
    element.elementOffset = offset;
    // The local name is appended as given; nothing here checks its content or length.
    element.buf.append(name);
    element.elementLength = element.buf.length() - offset;
    element.elementNamespace = namespace;
    // This is a reference comparison. The prefix is left out only when the namespace is the very
    // object held in defaultNamespace; an equal but distinct object takes the prefix branch. The
    // default branch does not set prefixOffset, so readers should take prefixLength 0 as no prefix
    // and ignore the offset.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      final String prefix = element.mapNamespace(element.elementNamespace,
                                                 prefixMapping);
      // The prefix starts where the name ends. Example with an empty buffer after reset: the name
      // zoom gives elementOffset 0 and elementLength 4. A mapped prefix w is then appended, so
      // prefixOffset is 4 and prefixLength is 1, and the buffer holds the name followed by the
      // prefix.
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    // transforms and prefixMapping are passed on, but prepareAttributes does not read them; its
    // only effect is on element.
    prepareAttributes(transforms, prefixMapping, element);
  }

  /**
   * Marks the element modified and sets its attribute count to zero, whatever count it held
   * before; the first two parameters are not used. write and unbind both end here, so after either
   * one the element reports no attributes.
   */
  public final void prepareAttributes(TransformLookup transforms,
                                      NamespaceResolver prefixMapping,
                                      ElementInfo element) throws java.io.IOException {
    element.modified = true;
    Object values = null;
    // Only the count is set. No attribute data held by the element is touched here.
    element.attributeCount = 0;
  }

  /**
   * Start-of-element dispatch. A listener registered for the wordprocessing namespace must be a
   * WordprocessingHandler, or the cast throws ClassCastException. The listener gets the level's
   * element id, the element and this handler, which lets it reach back into this object while it
   * handles the start.
   */
  @Override
  public final void sendEvent(XmlCursor context) throws java.io.IOException {
		
		// Stored before any dispatch, so a listener that calls unbind or resolveRef on this
		// handler during handle finds the cursor already set. No other method in this class gives
		// the field a new cursor.
		this.context = context;
    
    // The level at context.elementLevel holds the element being started; its id and element go to
    // the listener.
    ParseState currentLevel = context.levels[context.elementLevel];
    // Looked up on each call and not cached. Which path is taken depends on the listener
    // registered at the moment of this start event.
    ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (handler != null) {
      ((WordprocessingHandler)handler).handle(currentLevel.elementId, currentLevel.element, this);
			// Recorded on the level only on this path, and only after handle returns. If handle
			// throws, or the generic path is taken, namespaceHandler keeps whatever value the
			// level held before.
			currentLevel.namespaceHandler = handler;
    } else {
      // Without a namespace listener, the cursor's general handler gets a plain start for the
      // element, and this handler is not passed along.
      context.eventHandler.startElement(currentLevel.element);
    }
  }

  /**
   * End-of-element dispatch. It works on the cursor passed in, not the stored context. It looks
   * the listener up again instead of reading the namespaceHandler that sendEvent recorded, so the
   * start path and the end path are each chosen by the listener present at that moment.
   */
  @Override
  public final void sendEndEvent(XmlCursor context) throws java.io.IOException {
    ParseState currentLevel = context.levels[context.elementLevel];
    ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_wordprocessing);
    // The same cast rule as in sendEvent applies. This call passes the element id and the element,
    // but not this handler.
    if (handler != null) {
      ((WordprocessingHandler)handler).afterWordProcessingElementHandler13(currentLevel.elementId, currentLevel.element);
    } else {
      // General end event for the current level's element, the counterpart of startElement in
      // sendEvent.
      context.eventHandler.endElement(currentLevel.element);
    }
  }

  /**
   * Always returns false, because allResolved starts false and nothing changes it. Its one effect
   * is makeActive on the stored context. The cursor argument is overwritten at once, and
   * referenceCount and stream are never read.
   */
  @Override
  public boolean resolveRef(XmlCursor context, int referenceCount,
                            StreamState stream) throws java.io.IOException {
    // Replacing the parameter makes makeActive act on the cursor from the last sendEvent, whatever
    // was passed in. If no sendEvent has run on this instance, or it is a fresh clone, the field
    // is null and makeActive throws NullPointerException.
    context = this.context;
    final boolean resolved;
    {
      boolean allResolved = false;
      // Writes the field's own value back to it, so the stored context does not change.
      this.context = context;
      this.context.makeActive();
      resolved = allResolved;
    }
    return resolved;
  }

  // Child state machine: 0 ends the element, 3/4 pick the next state from the element kind,
  // every other state validates and sets up one child element.
  @Override
  public final int moveNextChild(XmlCursor context) throws java.io.IOException {
    // Stays negative until some state yields a result, and the while loop runs until then. The
    // call returns either 0, meaning no further child, or the first non-negative value from
    // setupElement.
    int resolvedState = -1;
    // The state, counters and saved counts all live on this level's ParseState. Each call resumes
    // in whatever state the previous call on the same level left.
    final ParseState currentLevel = context.levels[context.elementLevel];

    // The level one index below the current one is checked. When its element is marked empty, the
    // call returns 0 before reading anything or changing any state. elementLevel must be at least
    // 1, because index -1 throws ArrayIndexOutOfBoundsException.
    if (context.levels[context.elementLevel - 1].element.elementEmpty) {
      return 0;
    }

    // Reads the next child for this element. The three ids 33457, 33458 and 33459 given here are
    // passed unchanged to every invalidElement call below. A null result ends the call with 0
    // before any state changes, while NOELEMENT is an object that the states handle.
    ElementInfo element = context.readElementWithMC(transform, false, 33457, 33458, 33459);
    if (element == null) {
      return 0;
    }
    // Cleared on each call that got an element, before any state runs.
    currentLevel.inPreorder = false;
    // Each pass ends the call, moves to another state, replaces the element with what
    // invalidElement returns, or does several of these. continue restarts the switch with the new
    // values.
    while (resolvedState < 0) {
      switch (currentLevel.elementState) {
      // Rejecting state. Anything but NOELEMENT goes to invalidElement, and the loop retries with
      // whatever comes back while staying in state 0. Every remaining child is rejected until
      // NOELEMENT appears and the call returns 0. The cap in state 4, the NOELEMENT branches, the
      // default case and unknown kinds all lead here.
      case 0:
        if (element != ElementInfo.NOELEMENT) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        resolvedState = 0;
        continue;
      // An entry state that also sets the recovery fields to state 2 and index 0. Like state 2, it
      // leaves the switch by break. The code after the switch then saves elementIndex in
      // saveCount1, zeroes it and moves to state 4, and the loop dispatches the element just read.
      case 1:
        currentLevel.recoveryState = 2;
        currentLevel.recoveryIndex = 0;
        break;
      // Entry without touching the recovery fields; the break leads to the same setup after the
      // switch.
      case 2:
        break;
      // Reached after each accepted child, and after a run or a mismatch has restored the count.
      // It adds one to elementIndex and falls through into state 4, which dispatches the element
      // read at the top of this call.
      case 3:
        currentLevel.elementIndex++;
      case 4:
        // Cap on children in this group. After 105 accepted children the next call sees
        // elementIndex 105, restores the outer count from saveCount1, and sends every further
        // element through state 0 to invalidElement. 105 is also the number of distinct children:
        // one per non-zero state that stateForElement can return, and three for state 113.
        if (currentLevel.elementIndex == 105) {
          currentLevel.elementIndex = currentLevel.saveCount1;
          currentLevel.elementState = 0;
          continue;
        }
        // The choice depends only on the element's kind, not on the children before it. Nothing
        // here rejects a child for its position or for repeating; a repeat is dispatched again and
        // adds to the count toward the cap. A kind not listed in stateForElement gives state 0.
        currentLevel.elementState = stateForElement(context, element);
        continue;
      // Pattern used by the single-child states from here to 112, shown for kind 3128, which
      // stateForElement sends here. An element of another kind, possible once invalidElement has
      // replaced the one that chose this state, goes back to state 3 with elementIndex reloaded
      // from saveCount2. An unqualified element is rejected and the state is kept. An accepted
      // element moves to state 3 and is set up with this state's type object. States 90 and 105 to
      // 112 add lazy lookups before setupElement.
      case 5:
        if (element.elementKind != 3128) {
          // Example: if saveCount2 holds 6 and the element is now a 3129, elementIndex becomes 6,
          // state 3 raises it to 7, and state 4 sends the 3129 to state 6.
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          // The logger and the scrub context are each optional, and each is used only when the
          // cursor reports it present; one can be set without the other.
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          // The element is still NOELEMENT, so state 0 ends the call on the next pass and returns
          // 0.
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3128) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        // Right kind but not qualified: the element is rejected the same way as an unknown child,
        // and the state stays at 5. The element that replaces it is therefore tested against kind
        // 3128 first.
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        // State 3 is stored before setupElement so the next call first counts this child. If
        // setupElement returns a negative value the loop does not end; it goes straight on in
        // state 3 with this same element.
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3128, transform.writeProtectionType);
        continue;
      case 6:
        if (element.elementKind != 3129) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3129) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // The type is read from transform.viewType at the moment of setup and is not kept by this
        // handler, so whatever object the field holds then is the one used for this 3129.
        resolvedState = context.setupElement(3129, transform.viewType);
        continue;
      case 7:
        if (element.elementKind != 3130) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3130) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // Kind 3130 has a type field of its own, zoomType. The kinds 3131 to 3148 handled by the
        // next states all use onOffState.
        resolvedState = context.setupElement(3130, transform.zoomType);
        continue;
      // First of the states 8 to 25, which take the kinds 3131 to 3148 one each in order and
      // accept each of them with the same onOffState object.
      case 8:
        if (element.elementKind != 3131) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3131) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3131, transform.onOffState);
        continue;
      case 9:
        if (element.elementKind != 3132) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3132) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // Kind 3132 is set up with the type object held in onOffState. Several later kinds
        // share that field, so replacing it affects all of them.
        resolvedState = context.setupElement(3132, transform.onOffState);
        continue;
      case 10:
        if (element.elementKind != 3133) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3133) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3133, transform.onOffState);
        continue;
      case 11:
        if (element.elementKind != 3134) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3134) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3134, transform.onOffState);
        continue;
      case 12:
        if (element.elementKind != 3135) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3135) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3135, transform.onOffState);
        continue;
      case 13:
        if (element.elementKind != 3136) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3136) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3136, transform.onOffState);
        continue;
      case 14:
        if (element.elementKind != 3137) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3137) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3137, transform.onOffState);
        continue;
      case 15:
        if (element.elementKind != 3138) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3138) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3138, transform.onOffState);
        continue;
      case 16:
        if (element.elementKind != 3139) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3139) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3139, transform.onOffState);
        continue;
      case 17:
        if (element.elementKind != 3140) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3140) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3140, transform.onOffState);
        continue;
      case 18:
        if (element.elementKind != 3141) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3141) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3141, transform.onOffState);
        continue;
      case 19:
        if (element.elementKind != 3142) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3142) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3142, transform.onOffState);
        continue;
      case 20:
        if (element.elementKind != 3143) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3143) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3143, transform.onOffState);
        continue;
      case 21:
        if (element.elementKind != 3144) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3144) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3144, transform.onOffState);
        continue;
      case 22:
        if (element.elementKind != 3145) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3145) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3145, transform.onOffState);
        continue;
      case 23:
        if (element.elementKind != 3146) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3146) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3146, transform.onOffState);
        continue;
      case 24:
        if (element.elementKind != 3147) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3147) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3147, transform.onOffState);
        continue;
      case 25:
        if (element.elementKind != 3148) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3148) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3148, transform.onOffState);
        continue;
      // Entry to a run of repeated 3149 elements. The outer count is parked in saveCount2 and
      // elementIndex counts the repeats instead. Example: outer count 4, then three 3149 elements
      // and a 3150. elementIndex goes 0, 1, 2, 3, and then the 3150 restores it to 4, which state
      // 3 raises to 5. The whole run counts as one child toward the cap of 105.
      case 26:
        currentLevel.saveCount2 = currentLevel.elementIndex;
        currentLevel.elementIndex = 0;
        currentLevel.elementState = 28;
        continue;
      case 27:
        currentLevel.elementIndex++;
      case 28:
        if (element.elementKind != 3149) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3149) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        // State 27 is stored instead of 3, so the next call stays inside the run: it counts this
        // 3149 and then tests the next element for kind 3149 again.
        currentLevel.elementState = 27;
        resolvedState = context.setupElement(3149, transform.writingStyleType);
        continue;
      // A 3150 after a run of 3149 elements reaches this state by the mismatch in state 28, then
      // states 3 and 4. It is set up with proofType.
      case 29:
        if (element.elementKind != 3150) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3150) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3150, transform.proofType);
        continue;
      case 30:
        if (element.elementKind != 3151) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3151) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3151, transform.onOffState);
        continue;
      case 31:
        if (element.elementKind != 3152) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3152) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // relType serves only kind 3152 in this handler.
        resolvedState = context.setupElement(3152, transform.relType);
        continue;
      case 32:
        if (element.elementKind != 3153) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3153) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3153, transform.onOffState);
        continue;
      // States 33 to 37 each use a type field that serves one kind only in this handler:
      // stylePaneFilterType, styleSortType, docTypeType, mailMergeType and trackChangesViewType,
      // for kinds 3154 to 3158.
      case 33:
        if (element.elementKind != 3154) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3154) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3154, transform.stylePaneFilterType);
        continue;
      case 34:
        if (element.elementKind != 3155) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3155) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3155, transform.styleSortType);
        continue;
      case 35:
        if (element.elementKind != 3156) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3156) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3156, transform.docTypeType);
        continue;
      case 36:
        if (element.elementKind != 3157) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3157) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3157, transform.mailMergeType);
        continue;
      case 37:
        if (element.elementKind != 3158) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3158) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3158, transform.trackChangesViewType);
        continue;
      case 38:
        if (element.elementKind != 3159) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3159) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3159, transform.onOffState);
        continue;
      case 39:
        if (element.elementKind != 3160) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3160) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3160, transform.onOffState);
        continue;
      case 40:
        if (element.elementKind != 3161) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3161) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3161, transform.onOffState);
        continue;
      case 41:
        if (element.elementKind != 3162) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3162) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // docProtectType serves only kind 3162 here.
        resolvedState = context.setupElement(3162, transform.docProtectType);
        continue;
      case 42:
        if (element.elementKind != 3163) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3163) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3163, transform.onOffState);
        continue;
      case 43:
        if (element.elementKind != 3164) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3164) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3164, transform.onOffState);
        continue;
      case 44:
        if (element.elementKind != 3165) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3165) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3165, transform.onOffState);
        continue;
      case 45:
        if (element.elementKind != 3166) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3166) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // twipsMeasureType is also used for kinds 3169, 3179, 3180, 3184 and 3185, so one object
        // serves six kinds, and replacing the field changes them together.
        resolvedState = context.setupElement(3166, transform.twipsMeasureType);
        continue;
      case 46:
        if (element.elementKind != 3167) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3167) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3167, transform.onOffState);
        continue;
      case 47:
        if (element.elementKind != 3168) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3168) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // decimalNumberType is used here and for kinds 3178, 3181 and 3182, four kinds in all.
        // Kind 3172 uses the separate decimalNumberOrPrecentType.
        resolvedState = context.setupElement(3168, transform.decimalNumberType);
        continue;
      case 48:
        if (element.elementKind != 3169) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3169) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // Kind 3169 shares the type object of twipsMeasureType.
        resolvedState = context.setupElement(3169, transform.twipsMeasureType);
        continue;
      case 49:
        if (element.elementKind != 3170) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3170) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3170, transform.onOffState);
        continue;
      case 50:
        if (element.elementKind != 3171) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3171) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3171, transform.onOffState);
        continue;
      case 51:
        if (element.elementKind != 3172) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3172) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // decimalNumberOrPrecentType serves only kind 3172.
        resolvedState = context.setupElement(3172, transform.decimalNumberOrPrecentType);
        continue;
      case 52:
        if (element.elementKind != 3173) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3173) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // stringType is set up here and for kinds 3174, 3211, 3223 and 3224. Of these, only 3211
        // is read as a repeating run, in states 92 to 94.
        resolvedState = context.setupElement(3173, transform.stringType);
        continue;
      case 53:
        if (element.elementKind != 3174) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3174) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // Kind 3174 shares the type object of stringType.
        resolvedState = context.setupElement(3174, transform.stringType);
        continue;
      case 54:
        if (element.elementKind != 3175) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3175) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3175, transform.onOffState);
        continue;
      case 55:
        if (element.elementKind != 3176) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3176) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3176, transform.onOffState);
        continue;
      case 56:
        if (element.elementKind != 3177) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3177) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3177, transform.onOffState);
        continue;
      case 57:
        if (element.elementKind != 3178) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3178) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // Kind 3178 shares the type object of decimalNumberType.
        resolvedState = context.setupElement(3178, transform.decimalNumberType);
        continue;
      case 58:
        if (element.elementKind != 3179) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3179) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // Kind 3179 shares the type object of twipsMeasureType.
        resolvedState = context.setupElement(3179, transform.twipsMeasureType);
        continue;
      case 59:
        if (element.elementKind != 3180) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3180) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // Kind 3180 shares the type object of twipsMeasureType.
        resolvedState = context.setupElement(3180, transform.twipsMeasureType);
        continue;
      case 60:
        if (element.elementKind != 3181) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3181) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // Kind 3181 shares the type object of decimalNumberType.
        resolvedState = context.setupElement(3181, transform.decimalNumberType);
        continue;
      case 61:
        if (element.elementKind != 3182) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3182) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // Kind 3182 shares the type object of decimalNumberType.
        resolvedState = context.setupElement(3182, transform.decimalNumberType);
        continue;
      case 62:
        if (element.elementKind != 3183) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3183) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3183, transform.onOffState);
        continue;
      case 63:
        if (element.elementKind != 3184) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3184) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // Kind 3184 shares the type object of twipsMeasureType.
        resolvedState = context.setupElement(3184, transform.twipsMeasureType);
        continue;
      case 64:
        if (element.elementKind != 3185) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3185) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // Kind 3185 shares the type object of twipsMeasureType.
        resolvedState = context.setupElement(3185, transform.twipsMeasureType);
        continue;
      case 65:
        if (element.elementKind != 3186) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3186) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3186, transform.onOffState);
        continue;
      case 66:
        if (element.elementKind != 3187) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3187) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3187, transform.onOffState);
        continue;
      case 67:
        if (element.elementKind != 3188) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3188) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // characterSpacingType serves only kind 3188.
        resolvedState = context.setupElement(3188, transform.characterSpacingType);
        continue;
      case 68:
        if (element.elementKind != 3189) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3189) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3189, transform.onOffState);
        continue;
      case 69:
        if (element.elementKind != 3190) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3190) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3190, transform.onOffState);
        continue;
      case 70:
        if (element.elementKind != 3191) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3191) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // kinsokuType is set up for this kind and for kind 3192 in the next state.
        resolvedState = context.setupElement(3191, transform.kinsokuType);
        continue;
      case 71:
        if (element.elementKind != 3192) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3192) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // Kind 3192 shares the type object of kinsokuType.
        resolvedState = context.setupElement(3192, transform.kinsokuType);
        continue;
      case 72:
        if (element.elementKind != 3193) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3193) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3193, transform.onOffState);
        continue;
      case 73:
        if (element.elementKind != 3194) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3194) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3194, transform.onOffState);
        continue;
      case 74:
        if (element.elementKind != 3195) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3195) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3195, transform.onOffState);
        continue;
      case 75:
        if (element.elementKind != 3196) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3196) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3196, transform.onOffState);
        continue;
      case 76:
        if (element.elementKind != 3197) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3197) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3197, transform.onOffState);
        continue;
      case 77:
        if (element.elementKind != 3198) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3198) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3198, transform.onOffState);
        continue;
      case 78:
        if (element.elementKind != 3199) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3199) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3199, transform.onOffState);
        continue;
      case 79:
        if (element.elementKind != 3200) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3200) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3200, transform.onOffState);
        continue;
      case 80:
        if (element.elementKind != 3201) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3201) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // saveThroughXsltType serves only kind 3201.
        resolvedState = context.setupElement(3201, transform.saveThroughXsltType);
        continue;
      case 81:
        if (element.elementKind != 3202) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3202) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3202, transform.onOffState);
        continue;
      case 82:
        if (element.elementKind != 3203) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3203) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3203, transform.onOffState);
        continue;
      case 83:
        if (element.elementKind != 3204) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3204) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3204, transform.onOffState);
        continue;
      case 84:
        if (element.elementKind != 3205) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3205) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // shapeDefaultsType is also set up for kind 3221 in state 106.
        resolvedState = context.setupElement(3205, transform.shapeDefaultsType);
        continue;
      // Kinds 2716 and 2717 are numbered below the 3128 block, but their states, 85 and 86, come
      // between those of kinds 3205 and 3206; stateForElement holds that mapping.
      case 85:
        if (element.elementKind != 2716) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 2716) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(2716, transform.ftnDocPropsType);
        continue;
      case 86:
        if (element.elementKind != 2717) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 2717) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(2717, transform.ednDocPropsType);
        continue;
      case 87:
        if (element.elementKind != 3206) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3206) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // Kinds 3206 to 3208 each use a type field of their own: compatType, docVarsType and
        // docRsidsType.
        resolvedState = context.setupElement(3206, transform.compatType);
        continue;
      case 88:
        if (element.elementKind != 3207) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3207) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3207, transform.docVarsType);
        continue;
      case 89:
        if (element.elementKind != 3208) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3208) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3208, transform.docRsidsType);
        continue;
      // Kind 5209 chooses this state. setupElement then receives a name id and a type looked up by
      // namespace and name, not a kind constant and a preloaded transform field as in the states
      // above.
      case 90:
        if (element.elementKind != 5209) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 5209) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // foreign type and name id are resolved lazily on first use
        if (transform.mathPrType == null) {
          transform.mathPrType = context.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math",
                                                        "CT_MathPr");
        }
        // null marks an unresolved type and -1 an unresolved name id. Each is tested on its own,
        // so if only one of them was filled earlier, only the other lookup runs again. The cached
        // values stay on the shared transform for later calls.
        if (transform.mathPrNameId == -1) {
          transform.mathPrNameId = context.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math",
                                                            "mathPr");
        }
        resolvedState = context.setupElement(transform.mathPrNameId, transform.mathPrType);
        continue;
      case 91:
        if (element.elementKind != 3210) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3210) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3210, transform.onOffState);
        continue;
      case 92:
        // Same run handling as states 26 to 28, for kind 3211. Example: with a count of 40 on
        // entry, one 3211 and then a 3212, elementIndex becomes 0 and the 3211 is set up. On the
        // next call state 93 raises the count to 1, the mismatch restores 40, state 3 makes it 41,
        // and state 95 handles the 3212.
        currentLevel.saveCount2 = currentLevel.elementIndex;
        currentLevel.elementIndex = 0;
        currentLevel.elementState = 94;
        continue;
      case 93:
        currentLevel.elementIndex++;
      case 94:
        if (element.elementKind != 3211) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3211) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        // State 93 keeps the next call inside this run. It first counts this 3211 and then tests
        // the next element for kind 3211 again.
        currentLevel.elementState = 93;
        // Kind 3211 shares the type object of stringType.
        resolvedState = context.setupElement(3211, transform.stringType);
        continue;
      case 95:
        if (element.elementKind != 3212) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3212) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // States 95, 96, 100 and 101 use type fields found nowhere else in this handler:
        // languageType, colorSchemeMappingType, captionsType and readingModeInkLockDownType.
        resolvedState = context.setupElement(3212, transform.languageType);
        continue;
      case 96:
        if (element.elementKind != 3213) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3213) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3213, transform.colorSchemeMappingType);
        continue;
      case 97:
        if (element.elementKind != 3214) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3214) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3214, transform.onOffState);
        continue;
      case 98:
        if (element.elementKind != 3215) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3215) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3215, transform.onOffState);
        continue;
      case 99:
        if (element.elementKind != 3216) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3216) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // emptyState serves only kind 3216.
        resolvedState = context.setupElement(3216, transform.emptyState);
        continue;
      case 100:
        if (element.elementKind != 3217) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3217) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3217, transform.captionsType);
        continue;
      case 101:
        if (element.elementKind != 3218) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3218) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(3218, transform.readingModeInkLockDownType);
        continue;
      // Entry to a run of repeated 3219 elements. This state number is unrelated to the child cap
      // of 105 checked in state 4.
      case 102:
        currentLevel.saveCount2 = currentLevel.elementIndex;
        currentLevel.elementIndex = 0;
        currentLevel.elementState = 104;
        continue;
      case 103:
        currentLevel.elementIndex++;
      case 104:
        if (element.elementKind != 3219) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3219) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        // State 103 keeps the walk in the run. If the first 3219 is unqualified it is rejected; an
        // element of another kind that follows restores saveCount2 and goes to state 3 with no
        // 3219 set up.
        currentLevel.elementState = 103;
        resolvedState = context.setupElement(3219, transform.smartTagTypeType);
        continue;
      // Kind 29220 is handled like kind 5209 in state 90, with its own cached type field and name
      // id field on the transform.
      case 105:
        if (element.elementKind != 29220) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 29220) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // The first 29220 handled through this transform performs the two lookups. Once they have
        // returned a non-null type and an id other than -1, later ones go straight to
        // setupElement.
        if (transform.schemaLibraryType == null) {
          transform.schemaLibraryType = context.getForeignType("http://schemas.openxmlformats.org/schemaLibrary/2006/main",
                                                               "CT_SchemaLibrary");
        }
        if (transform.schemaLibraryNameId == -1) {
          transform.schemaLibraryNameId = context.getForeignNameId("http://schemas.openxmlformats.org/schemaLibrary/2006/main",
                                                                   "schemaLibrary");
        }
        resolvedState = context.setupElement(transform.schemaLibraryNameId, transform.schemaLibraryType);
        continue;
      case 106:
        if (element.elementKind != 3221) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3221) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // Kind 3221 shares the type object of shapeDefaultsType.
        resolvedState = context.setupElement(3221, transform.shapeDefaultsType);
        continue;
      case 107:
        if (element.elementKind != 3222) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3222) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // 3222 is the last kind in this handler set up with onOffState.
        resolvedState = context.setupElement(3222, transform.onOffState);
        continue;
      case 108:
        if (element.elementKind != 3223) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3223) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // Kind 3223 shares the type object of stringType.
        resolvedState = context.setupElement(3223, transform.stringType);
        continue;
      case 109:
        if (element.elementKind != 3224) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 3224) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        // Kind 3224 shares the type object of stringType.
        resolvedState = context.setupElement(3224, transform.stringType);
        continue;
      // Kind 25225 here and kind 9225 in state 112 both resolve a name called docId, but in
      // different namespaces. They cache into separate fields, wordml2010DocIdNameId and
      // wordml2012DocIdNameId; a single shared field would hand the second kind the first kind's
      // id.
      case 110:
        if (element.elementKind != 25225) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 25225) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        if (transform.longHexNumberType == null) {
          transform.longHexNumberType = context.getForeignType("http://schemas.microsoft.com/office/word/2010/wordml",
                                                               "CT_LongHexNumber");
        }
        if (transform.wordml2010DocIdNameId == -1) {
          transform.wordml2010DocIdNameId = context.getForeignNameId("http://schemas.microsoft.com/office/word/2010/wordml", "docId");
        }
        resolvedState = context.setupElement(transform.wordml2010DocIdNameId, transform.longHexNumberType);
        continue;
      // The type comes from one namespace and the name id from another. The type is cached in
      // onOffElementType, a field distinct from the onOffState object used by the kinds in the
      // 3128 block.
      case 111:
        if (element.elementKind != 9226) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 9226) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        if (transform.onOffElementType == null) {
          transform.onOffElementType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                                       "CT_OnOff");
        }
        if (transform.chartTrackingRefBasedNameId == -1) {
          transform.chartTrackingRefBasedNameId = context.getForeignNameId("http://schemas.microsoft.com/office/word/2012/wordml",
                                                                           "chartTrackingRefBased");
        }
        resolvedState = context.setupElement(transform.chartTrackingRefBasedNameId, transform.onOffElementType);
        continue;
      // Kind 9225 is handled here in state 112 and 9226 in state 111, the reverse of their numeric
      // order, as stateForElement returns them.
      case 112:
        if (element.elementKind != 9225) {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 3;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          currentLevel.elementState = 0;
          continue;
        }
        if (element.elementKind != 9225) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        currentLevel.elementState = 3;
        if (transform.guidType == null) {
          transform.guidType = context.getForeignType("http://schemas.microsoft.com/office/word/2012/wordml", "CT_Guid");
        }
        if (transform.wordml2012DocIdNameId == -1) {
          transform.wordml2012DocIdNameId = context.getForeignNameId("http://schemas.microsoft.com/office/word/2012/wordml", "docId");
        }
        resolvedState = context.setupElement(transform.wordml2012DocIdNameId, transform.guidType);
        continue;
      case 113:
        // w14:conflictMode, w14:discardImageEditingData and w14:defaultImageDpi have no keyword here
        // (kind 24000); they are set up with the type and id the w14 namespace gives them. Any
        // other w14 element goes to state 0, as an unknown kind does.
        if (!element.qualified || !(element.name().equals("conflictMode") || element.name().equals("discardImageEditingData")
                                    || element.name().equals("defaultImageDpi"))) {
          currentLevel.elementState = 0;
          continue;
        }
        // Unlike the other foreign children, nothing is cached here. Both the name id and the type
        // are fetched from the cursor for each such child, keyed by the element's own local name.
        currentLevel.elementState = 3;
        resolvedState = context.setupElement(context.getForeignNameId(XmlNamespace.ms_2010_word_wordml, element.name()),
            context.getForeignTypeViaElement(XmlNamespace.ms_2010_word_wordml, element.name()));
        continue;
      // Any state outside 0 to 113 ends up here and is turned into the rejecting state 0. The
      // level reached through context.levels is the same object as currentLevel.
      default:
        context.levels[context.elementLevel].elementState = 0;
        continue;
      }
      // Reached only through break, which only states 1 and 2 use; every other state ends with
      // continue. The outer count is kept in saveCount1 for the cap in state 4 to restore, and
      // counting restarts at 0. Example: entering with elementIndex 12 stores 12 and starts at 0;
      // when the count reaches 105, the 12 comes back and the rest are rejected.
      currentLevel.saveCount1 = currentLevel.elementIndex;
      currentLevel.elementIndex = 0;
      currentLevel.elementState = 4;
    }
    // 0 when the children are done or were rejected to the end; otherwise the non-negative value
    // that setupElement returned for the accepted child.
    return resolvedState;
  }

  /**
   * Maps an element kind to the state that handles it in moveNextChild, and returns 0, the
   * rejecting state, for any kind not listed. The cases are in kind order, so the states they
   * return break sequence where kinds 2716 and 2717 and the foreign kinds are slotted in.
   */
  private int stateForElement(XmlCursor context, ElementInfo info)
    throws java.io.IOException {
    switch (info.elementKind) {
    case 2716:
      return 85;
    case 2717:
      return 86;
    // Kinds 3128 to 3148 map to state kind minus 3123: for example, 3128 gives 5 and 3148 gives
    // 25.
    case 3128:
      return 5;
    case 3129:
      return 6;
    case 3130:
      return 7;
    case 3131:
      return 8;
    case 3132:
      return 9;
    case 3133:
      return 10;
    case 3134:
      return 11;
    case 3135:
      return 12;
    case 3136:
      return 13;
    case 3137:
      return 14;
    case 3138:
      return 15;
    case 3139:
      return 16;
    case 3140:
      return 17;
    case 3141:
      return 18;
    case 3142:
      return 19;
    case 3143:
      return 20;
    case 3144:
      return 21;
    case 3145:
      return 22;
    case 3146:
      return 23;
    case 3147:
      return 24;
    case 3148:
      return 25;
    // 3149 goes to state 26, the entry of its run, which also uses states 27 and 28. From 3150 on
    // the offset becomes 3121, so 3150 gives 29 and 3205 gives 84.
    case 3149:
      return 26;
    case 3150:
      return 29;
    case 3151:
      return 30;
    case 3152:
      return 31;
    case 3153:
      return 32;
    case 3154:
      return 33;
    case 3155:
      return 34;
    case 3156:
      return 35;
    case 3157:
      return 36;
    case 3158:
      return 37;
    case 3159:
      return 38;
    case 3160:
      return 39;
    case 3161:
      return 40;
    case 3162:
      return 41;
    case 3163:
      return 42;
    case 3164:
      return 43;
    case 3165:
      return 44;
    case 3166:
      return 45;
    case 3167:
      return 46;
    case 3168:
      return 47;
    case 3169:
      return 48;
    case 3170:
      return 49;
    case 3171:
      return 50;
    case 3172:
      return 51;
    case 3173:
      return 52;
    case 3174:
      return 53;
    case 3175:
      return 54;
    case 3176:
      return 55;
    case 3177:
      return 56;
    case 3178:
      return 57;
    case 3179:
      return 58;
    case 3180:
      return 59;
    case 3181:
      return 60;
    case 3182:
      return 61;
    case 3183:
      return 62;
    case 3184:
      return 63;
    case 3185:
      return 64;
    case 3186:
      return 65;
    case 3187:
      return 66;
    case 3188:
      return 67;
    case 3189:
      return 68;
    case 3190:
      return 69;
    case 3191:
      return 70;
    case 3192:
      return 71;
    case 3193:
      return 72;
    case 3194:
      return 73;
    case 3195:
      return 74;
    case 3196:
      return 75;
    case 3197:
      return 76;
    case 3198:
      return 77;
    case 3199:
      return 78;
    case 3200:
      return 79;
    case 3201:
      return 80;
    case 3202:
      return 81;
    case 3203:
      return 82;
    case 3204:
      return 83;
    case 3205:
      return 84;
    // 3206 gives 87 and not 85, because states 85 and 86 went to kinds 2716 and 2717. The offset
    // is now 3119: 3208 gives 89 and 3210 gives 91.
    case 3206:
      return 87;
    case 3207:
      return 88;
    case 3208:
      return 89;
    // State 90, between the states of 3208 and 3210, is returned for kind 5209 further down.
    case 3210:
      return 91;
    // 3211 opens a second run at state 92, with 93 and 94, so 3212 gives 95 and the offset becomes
    // 3117, up to 3218 at 101.
    case 3211:
      return 92;
    case 3212:
      return 95;
    case 3213:
      return 96;
    case 3214:
      return 97;
    case 3215:
      return 98;
    case 3216:
      return 99;
    case 3217:
      return 100;
    case 3218:
      return 101;
    // 3219 opens the third run at state 102, with 103 and 104. State 105 is taken by kind 29220,
    // so 3221 gives 106 and the offset becomes 3115, up to 3224 at 109.
    case 3219:
      return 102;
    case 3221:
      return 106;
    case 3222:
      return 107;
    case 3223:
      return 108;
    case 3224:
      return 109;
    // The kinds from here on lie outside the 3128 block. Their states, 90, 105 and 110 to 113, are
    // the slots left between and after the block's own states.
    case 5209:
      return 90;
    case 9225:
      return 112;
    case 9226:
      return 111;
    case 24000:
      return 113;
    case 25225:
      return 110;
    case 29220:
      return 105;
    // Any other kind returns 0. state 4 stores that, and state 0 then rejects elements until
    // NOELEMENT ends the call.
    default:
      return 0;
    }
  }
}
