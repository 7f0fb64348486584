/*
 * Drives reading and rewriting of one Word processing element through a cursor, and supplies the
 * ordered rule for that element's children. Start and end events go to the handler registered for
 * the Word processing namespace if the cursor has one, otherwise to the cursor's generic event
 * handler. moveNextChild is a resumable state machine: the current state is kept in the parse
 * state of the element's level, so each call picks up where the previous one stopped. Each call
 * either returns the event produced by setting up the next accepted child or returns 0 when the
 * children are exhausted. write fills an ElementInfo with a name and an optional prefix and then
 * resets its attributes through prepareElement, which unbind also calls.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class WordElementHandler2 implements Cloneable, CursorState {
  /**
   * Holds the handlers that moveNextChild passes to setupElement, one for each child kind. The
   * no-argument constructor leaves it null, so that instance fails as soon as moveNextChild
   * accepts a matching child.
   */
  final MsooxWordProcessingTransform transform;
  /**
   * readData clears this flag, and unbind only does its work while it is true.
   */
  public boolean pending;
  /**
   * Set by sendEvent and read by unbind and resolveRef, so one of those must run after sendEvent
   * on the same instance. clone clears it.
   */
  public XmlCursor reader;
  private boolean active = false;
  public boolean modified;

  public WordElementHandler2(final MsooxWordProcessingTransform transform) {
    super();
    this.transform = transform;
  }

  /**
   * Builds a handler with no transform, which is only usable for calls that never read child
   * handlers from it.
   */
  public WordElementHandler2() {
    super();
    transform = null;
  }

  @Override
  public final void readData(final XmlCursor reader) throws IOException {
    // Clearing the flag here makes any later unbind a no-op until pending is set again.
    pending = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind() throws IOException {
    // Runs only once per pending period, because the flag is cleared before any work that could
    // throw.
    if (pending) {
      pending = false;
      final XmlCursor reader = this.reader;
      // Both locals refer to the element at the cursor's current level; it is passed to
      // prepareElement as the resolver and as the target.
      final ElementInfo element = reader.levels[reader.elementLevel].element;
      final ElementInfo resolver = reader.levels[reader.elementLevel].element;
      // Protects the element's buffer before prepareElement changes the element's state.
      reader.protectBuffer(element.buf);
      prepareElement(reader, resolver, element);
    }
  }

  @Override
  public final void write(final TransformLookup lookup, final NamespaceResolver resolver, final XmlNamespace namespace, final String elementName, final ElementInfo element) throws IOException {
    // Clears earlier content so the name can be written at offset 0 of the element's buffer.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementName);
    // Because the buffer was reset and the name starts at 0, the name length is the whole buffer
    // length at this point.
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // An element in the default namespace is written without a prefix, so the prefix length is 0
    // and no prefix offset is recorded.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      final String prefix = element.mapNamespace(element.elementNamespace, resolver);
      // The prefix is stored right after the name in the same buffer. For example, a 3-character
      // name followed by a 1-character prefix gives elementLength 3, prefixOffset 3 and
      // prefixLength 1.
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    // Every write ends like unbind: the element is marked modified and its attribute list is
    // emptied.
    prepareElement(lookup, resolver, element);
  }

  public final void prepareElement(final TransformLookup lookup, final NamespaceResolver resolver, final ElementInfo element) throws IOException {
    // Marks the element as changed and drops its attributes by setting the count to zero, so later
    // code sees an element with no attributes.
    element.modified = true;
    Object value = null;
    element.attributeCount = 0;
  }

  @Override
  public final Object clone() {
    try {
      // The copy is shallow, so it shares the transform and copies the flags.
      final WordElementHandler2 handler2 = (WordElementHandler2)super.clone();
      // The cursor is dropped so the copy cannot act on the original's position until its own
      // sendEvent call.
      handler2.reader = null;
      return handler2;
    } catch(CloneNotSupportedException cloneNotSupportedException) {
      // Cannot be reached, because the class implements Cloneable, so super.clone does not throw.
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(final XmlCursor reader) throws IOException {
  }

  @Override
  public final void sendEvent(final XmlCursor reader) throws IOException {
    // Remembers the cursor so that unbind and resolveRef can use it later.
    this.reader = reader;
    final ParseState state = reader.levels[reader.elementLevel];
    // Looks up the handler registered for the Word processing namespace. When it is absent, the
    // event goes to the cursor's generic handler instead.
    final WordprocessingHandler openxml_wordprocessing = (WordprocessingHandler)reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (openxml_wordprocessing != null) {
      openxml_wordprocessing.handle(state.elementId, state.element, this);
      // Records which namespace handler took the start event for this level.
      state.namespaceHandler = openxml_wordprocessing;
    } else {
      reader.eventHandler.startElement(state.element);
    }
  }

  @Override
  public final void sendEndEvent(final XmlCursor reader) throws IOException {
    final ParseState state = reader.levels[reader.elementLevel];
    // Uses the same lookup as sendEvent, so the end event goes to the same kind of receiver as the
    // start event.
    final WordprocessingHandler openxml_wordprocessing = (WordprocessingHandler)reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (openxml_wordprocessing != null) {
      openxml_wordprocessing.afterWordElementHandler2(state.elementId, state.element);
    } else {
      reader.eventHandler.endElement(state.element);
    }
  }

  @Override
  public boolean resolveRef(final XmlCursor reader, final int id, final StreamState state) throws IOException {
    // Always returns false. It activates the cursor saved by sendEvent and ignores the reader and
    // id passed in.
    final boolean resolved = false;
    this.reader = this.reader;
    this.reader.makeActive();
    return resolved;
  }

  @Override
  public final int moveNextChild(final XmlCursor reader) throws IOException {
    // -1 means that no event has been produced yet. The loop below runs until a state sets a value
    // of 0 or more.
    int eventType = -1;
    final ParseState startState = reader.levels[reader.elementLevel];
    // When the parent level's element is empty there are no children to read, so 0 ends the
    // sequence immediately.
    if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
      return 0;
    }
    // The same three identifiers are passed here and to every invalidElement call below.
    ElementInfo element = reader.readElementWithMC(transform, false, 33457, 33458, 33459);
    // A null read also ends the children with 0, before any state is examined.
    if (element == null) {
      return 0;
    }
    startState.inPreorder = false;
    while (eventType < 0) {
  
      // elementState lives in the level's parse state, so it keeps its value between calls. The
      // value reached here determines which child kind is expected next.
      switch (startState.elementState) {
        default:
          // An unknown state is reset to 0, and the loop then treats the element as the end of the
          // children or as invalid.
          reader.levels[reader.elementLevel].elementState = 0;
          break;
        case 0:
          // In state 0 every expected child has already been handled: NOELEMENT finishes with 0,
          // and anything else is sent to invalidElement.
          if (element == ElementInfo.NOELEMENT) {
            eventType = 0;
            break;
          }
          // invalidElement returns the element to examine next, and the loop looks at it again in
          // state 0.
          element = reader.invalidElement(element, 33457, 33458, 33459);
          break;
        case 1:
          // State 1 also sets recoveryState 2 and recoveryIndex 0, then falls through to the same
          // check as states 2 to 5.
          startState.recoveryState = 2;
          startState.recoveryIndex = 0;
        case 2:
        case 3:
        case 4:
        case 5:
          // Each child in the sequence is optional. A different kind leaves the element
          // unconsumed, restores elementIndex from saveCount4 and moves to the next state. The
          // same element is then tested again in that state on the next pass of the loop.
          if (element.elementKind != 2542) {
            startState.elementIndex = startState.saveCount4;
            startState.elementState = 6;
            break;
          }
          // For NOELEMENT, a warning is logged and the scrub context is flagged if they exist.
          // State 0 then ends the sequence on the next pass.
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }

            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }

            startState.elementState = 0;
            break;
          }
          if (element.elementKind != 2542) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          // A child of the right kind that is not qualified is sent to invalidElement, and the
          // state stays the same so its replacement is checked against the same kind.
          if (!element.qualified) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          // The state moves forward before setupElement, so the next call resumes at the following
          // child even though the loop ends here.
          startState.elementState = 6;
          eventType = reader.setupElement(2542, transform.kind2542Handler);
          break;
        // Example: in state 6, a kind-2913 element fails the 2912 test and moves to state 7. On
        // the next pass, state 7 accepts it, sets state 8 and returns the result of setupElement
        // for kind 2913.
        case 6:
          if (element.elementKind != 2912) {
            startState.elementIndex = startState.saveCount4;
            startState.elementState = 7;
            break;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }

            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }

            startState.elementState = 0;
            break;
          }
          if (element.elementKind != 2912) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          if (!element.qualified) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          startState.elementState = 7;
          eventType = reader.setupElement(2912, transform.kind2912Handler);
          break;
        // Optional kind 2913, followed by state 8.
        case 7:
          if (element.elementKind != 2913) {
            startState.elementIndex = startState.saveCount4;
            startState.elementState = 8;
            break;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            startState.elementState = 0;
            break;
          }
          if (element.elementKind != 2913) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          if (!element.qualified) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          startState.elementState = 8;
          eventType = reader.setupElement(2913, transform.kind2913Handler);
          break;
        // Optional kind 2914, followed by state 9.
        case 8:
          if (element.elementKind != 2914) {
            startState.elementIndex = startState.saveCount4;
            startState.elementState = 9;
            break;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            startState.elementState = 0;
            break;
          }
          if (element.elementKind != 2914) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          if (!element.qualified) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          startState.elementState = 9;
          eventType = reader.setupElement(2914, transform.kind2914Handler);
          break;
        // Optional kind 2431, followed by state 10.
        case 9:
          if (element.elementKind != 2431) {
            startState.elementIndex = startState.saveCount4;
            startState.elementState = 10;
            break;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            startState.elementState = 0;
            break;
          }
          if (element.elementKind != 2431) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          if (!element.qualified) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          startState.elementState = 10;
          eventType = reader.setupElement(2431, transform.kind2431Handler);
          break;
        // Optional kind 2915, followed by state 11.
        case 10:
          if (element.elementKind != 2915) {
            startState.elementIndex = startState.saveCount4;
            startState.elementState = 11;
            break;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            startState.elementState = 0;
            break;
          }
          if (element.elementKind != 2915) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          if (!element.qualified) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          startState.elementState = 11;
          eventType = reader.setupElement(2915, transform.kind2915Handler);
          break;
        // Optional kind 2520, followed by state 12.
        case 11:
          if (element.elementKind != 2520) {
            startState.elementIndex = startState.saveCount4;
            startState.elementState = 12;
            break;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            startState.elementState = 0;
            break;
          }
          if (element.elementKind != 2520) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          if (!element.qualified) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          startState.elementState = 12;
          eventType = reader.setupElement(2520, transform.kind2520Handler);
          break;
        // Optional kind 2916, followed by state 13.
        case 12:
          if (element.elementKind != 2916) {
            startState.elementIndex = startState.saveCount4;
            startState.elementState = 13;
            break;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            startState.elementState = 0;
            break;
          }
          if (element.elementKind != 2916) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          if (!element.qualified) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          startState.elementState = 13;
          // Kind 2916 is set up with sharedHandler, as kinds 2918 and 2919 are.
          eventType = reader.setupElement(2916, transform.sharedHandler);
          break;
        // Optional kind 2917, followed by state 14.
        case 13:
          if (element.elementKind != 2917) {
            startState.elementIndex = startState.saveCount4;
            startState.elementState = 14;
            break;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            startState.elementState = 0;
            break;
          }
          if (element.elementKind != 2917) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          if (!element.qualified) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          startState.elementState = 14;
          eventType = reader.setupElement(2917, transform.kind2917Handler);
          break;
        // Optional kind 2537, followed by state 15.
        case 14:
          if (element.elementKind != 2537) {
            startState.elementIndex = startState.saveCount4;
            startState.elementState = 15;
            break;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            startState.elementState = 0;
            break;
          }
          if (element.elementKind != 2537) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          if (!element.qualified) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          startState.elementState = 15;
          eventType = reader.setupElement(2537, transform.kind2537Handler);
          break;
        // Optional kind 2918, followed by state 16.
        case 15:
          if (element.elementKind != 2918) {
            startState.elementIndex = startState.saveCount4;
            startState.elementState = 16;
            break;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            startState.elementState = 0;
            break;
          }
          if (element.elementKind != 2918) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          if (!element.qualified) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          startState.elementState = 16;
          eventType = reader.setupElement(2918, transform.sharedHandler);
          break;
        // Optional kind 2726, followed by state 17.
        case 16:
          if (element.elementKind != 2726) {
            startState.elementIndex = startState.saveCount4;
            startState.elementState = 17;
            break;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            startState.elementState = 0;
            break;
          }
          if (element.elementKind != 2726) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          if (!element.qualified) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          startState.elementState = 17;
          eventType = reader.setupElement(2726, transform.kind2726Handler);
          break;
        // Optional kind 2919, followed by state 18.
        case 17:
          if (element.elementKind != 2919) {
            startState.elementIndex = startState.saveCount4;
            startState.elementState = 18;
            break;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            startState.elementState = 0;
            break;
          }
          if (element.elementKind != 2919) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          if (!element.qualified) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          startState.elementState = 18;
          eventType = reader.setupElement(2919, transform.sharedHandler);
          break;
        // Optional kind 2920, the last child of the fixed run. It is followed by state 19, where
        // the choice is made.
        case 18:
          if (element.elementKind != 2920) {
            startState.elementIndex = startState.saveCount4;
            startState.elementState = 19;
            break;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            startState.elementState = 0;
            break;
          }
          if (element.elementKind != 2920) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          if (!element.qualified) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          startState.elementState = 19;
          eventType = reader.setupElement(2920, transform.kind2920Handler);
          break;
        case 19:
        case 20:
          // Chooses among kinds 2499, 2500 and 2501 by the current element's kind without
          // consuming it. Any other kind goes to state 24, which skips the choice.
          startState.elementState = stateForElementKind(reader, element);
          break;
        // States 21 to 23 each expect one kind of the choice. Whether it is found or skipped, the
        // next state is 24, and a skip restores elementIndex from saveCount5 rather than
        // saveCount4.
        case 21:
          if (element.elementKind != 2499) {
            startState.elementIndex = startState.saveCount5;
            startState.elementState = 24;
            break;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            startState.elementState = 0;
            break;
          }
          if (element.elementKind != 2499) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          if (!element.qualified) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          startState.elementState = 24;
          eventType = reader.setupElement(2499, transform.kind2499Handler);
          break;
        case 22:
          if (element.elementKind != 2500) {
            startState.elementIndex = startState.saveCount5;
            startState.elementState = 24;
            break;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            startState.elementState = 0;
            break;
          }
          if (element.elementKind != 2500) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          if (!element.qualified) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          startState.elementState = 24;
          // Kind 2500 is set up with the same handler as kind 2499.
          eventType = reader.setupElement(2500, transform.kind2499Handler);
          break;
        case 23:
          if (element.elementKind != 2501) {
            startState.elementIndex = startState.saveCount5;
            startState.elementState = 24;
            break;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            startState.elementState = 0;
            break;
          }
          if (element.elementKind != 2501) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          if (!element.qualified) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          startState.elementState = 24;
          eventType = reader.setupElement(2501, transform.kind2501Handler);
          break;
        // Kind 2921 is the last optional child. Both outcomes return to state 0, and a skip
        // restores elementIndex from saveCount3.
        case 24:
        case 25:
          if (element.elementKind != 2921) {
            startState.elementIndex = startState.saveCount3;
            startState.elementState = 0;
            break;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            startState.elementState = 0;
            break;
          }
          if (element.elementKind != 2921) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          if (!element.qualified) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            break;
          }
          // After 2921 nothing more is allowed, so the next call reaches state 0 and returns 0
          // only on NOELEMENT.
          startState.elementState = 0;
          eventType = reader.setupElement(2921, transform.kind2921Handler);
          break;
      }
    }
    ;
    // A value of 0 or more from state 0 or from setupElement. It is never -1, because the loop
    // exits only after eventType is set.
    return eventType;
  }

  /**
   * Maps the three kinds of the choice to states 21, 22 and 23. Any other kind, including
   * NOELEMENT, maps to 24, so the caller goes on to the final optional child.
   */
  private int stateForElementKind(final XmlCursor reader, final ElementInfo element) throws IOException {
    switch (((element).elementKind)) {
    case 2499:
      return 21;
    case 2500:
      return 22;
    case 2501:
      return 23;
    default:
      return 24;
    }
  }
}
