/*
 * Walks one WordprocessingML element level of an XML cursor and reports its start and end.
 * sendEvent and sendEndEvent pass the current level's element to a handler registered for the
 * openxml_wordprocessing namespace, or to the cursor's own event handler when none is registered.
 * sendEvent also stores the cursor, which unbind and resolveRef read later, so it must run first
 * on a given instance. moveNextChild reads the next child and runs a state machine that accepts 34
 * child kinds and sets each one up with a type held on the shared transform. The machine keeps its
 * state in the level's ParseState, so each call resumes where the last one stopped. write lays an
 * element's local name and optional namespace prefix into the element's buffer, and both write and
 * unbind finish through initElement.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

/**
 * Parse progress for each element lives in the cursor's ParseState for the current level, not in
 * this object. The only state an instance carries is the stored cursor and the pending and
 * modified flags.
 */
public final class ChildElementHandler implements Cloneable, net.solbero.core.xml.CursorState {

  /**
   * Supplies the child types passed to setupElement and holds the foreign type and name id that
   * state 38 resolves on first use. It is null after the no-argument constructor, and
   * moveNextChild dereferences it, so walking children needs the other constructor.
   */
  final MsooxWordProcessingTransform transform;
  /**
   * While this is true, unbind does its work. Both unbind and readData clear it, so every unbind
   * call after the first returns at the guard.
   */
  public boolean pending;
  /**
   * isModified returns this value. initElement sets the ElementInfo's own modified field, not this
   * one.
   */
  public boolean modified;

  private boolean disabled;
  /**
   * sendEvent captures this cursor, and unbind and resolveRef read it instead of taking a
   * parameter. clone sets it to null on the copy.
   */
  public net.solbero.core.xml.XmlCursor context;

  /**
   * Binds the handler to the transform that moveNextChild reads types and cached ids from.
   */
  public ChildElementHandler(MsooxWordProcessingTransform transform) {
    this.transform = transform;
    this.disabled = false;
  }

  /**
   * Leaves transform null. Such an instance can still forward events and write names, because
   * those paths never touch transform.
   */
  public ChildElementHandler() {
    this.transform = null;
  }

  /**
   * Ignores its cursor argument and only cancels a pending unbind.
   */
  public final void readData(net.solbero.core.xml.XmlCursor context) throws IOException {
    this.pending = false;
  }

  public boolean isModified() {
    return this.modified;
  }

  /**
   * Runs at most once for each pending request, because it clears the flag before doing anything
   * else. It needs a prior sendEvent, since it takes the element from the stored cursor's current
   * level.
   */
  public final void unbind() throws IOException {
    if(!this.pending) {
      return;
    }
    // The flag is cleared before the steps below, so it stays cleared even if protectBuffer or
    // initElement throws, and the request is not retried.
    this.pending = false;
    net.solbero.core.xml.XmlCursor context = this.context;
    // Both locals take the element at the stored cursor's current elementLevel.
    net.solbero.core.xml.ElementInfo currentElement = context.levels[context.elementLevel].element;
    net.solbero.core.xml.ElementInfo currentEvent = context.levels[context.elementLevel].element;
    // The element's buffer is protected on the cursor before initElement marks the element
    // modified and sets its attribute count to 0.
    context.protectBuffer(currentElement.buf);
    this.initElement( context, currentEvent, currentElement);
  }

  /**
   * Rebuilds the element from scratch. After reset, it appends the local name to the buffer, then
   * a prefix if the namespace is not the element's default. Each part is located by an offset and
   * a length field.
   */
  public final void write(net.solbero.core.xml.TransformLookup writeContext, net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.XmlNamespace namespace, String localName, net.solbero.core.xml.ElementInfo element) throws IOException {

    element.reset();
    // The name always starts at buffer position 0, so elementLength, measured right after the
    // append, marks where the name ends. If reset leaves the buffer empty, localName "abcd" gives
    // elementLength 4.
    element.elementOffset = 0;
    element.buf.append( localName);
    element.elementLength = element.buf.length();

    // Assigning elementNamespace and reading it back leaves namespace as it was passed. The test
    // below compares references, not URIs.
    element.elementNamespace = namespace;
    namespace = element.elementNamespace;
    if(namespace == element.defaultNamespace) {
      // For the default namespace no prefix is written, and only prefixLength is set here.
      element.prefixLength = 0;
    } else {
      // localName is reused to hold the prefix text that mapNamespace returns for this namespace
      // and resolver.
      localName = element.mapNamespace(namespace,namespaceResolver);
      // The prefix is stored right after the name. Continuing the empty-buffer example, name
      // "abcd" with prefix "p" gives prefixOffset 4 and prefixLength 1, and the buffer reads
      // "abcdp".
      element.prefixOffset = element.buf.length();
      element.buf.append(localName);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    // Finishes the same way unbind does: the element is flagged modified with no attributes.
    this.initElement( writeContext, namespaceResolver, element);
  }

  /**
   * Ignores its lookup and resolver arguments. It marks the element modified and sets
   * attributeCount to 0, so any attributes recorded earlier no longer count.
   */
  public final void initElement(net.solbero.core.xml.TransformLookup writeContext, net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.ElementInfo element) throws IOException {

    element.modified = true;
    element.attributeCount = 0;
  }

  /**
   * Makes a shallow copy through Object.clone. transform and the flags are shared values, but
   * context is cleared, so the copy reaches a cursor only after its own sendEvent.
   */
  public final Object clone() {
    try {
      ChildElementHandler cloned = (ChildElementHandler)super.clone();
      cloned.context = null;
      return cloned;
    } catch (CloneNotSupportedException e) {
      // Cannot occur, because the class implements Cloneable. The checked exception is turned into
      // an Error, so clone needs no throws clause.
      throw new Error("Can't happen???");
    }
  }

  /**
   * Has no effect: this handler reads no variables from the cursor.
   */
  public void setVariables(net.solbero.core.xml.XmlCursor context) throws IOException {
  }

  /**
   * Reports the start of the current level's element. The cursor is stored first because unbind
   * and resolveRef later read this.context, not a parameter.
   */
  public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws IOException {
    this.context = context;
    net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
    // A handler registered for the openxml_wordprocessing namespace takes precedence over the
    // cursor's default event handler.
    net.solbero.core.xml.ElementEventListener handler = context.getEventHandler( net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
    if(handler != null) {
      ((WordprocessingHandler) handler).handle( parseState.elementId, parseState.element, this);
      // Recording the handler on the ParseState ties it to this level. On the fallback path,
      // namespaceHandler keeps its previous value.
      parseState.namespaceHandler = handler;
    } else {
      // With no namespace handler, the plain start event goes to context.eventHandler.
      context.eventHandler.startElement(parseState.element);
    }
  }

  /**
   * Mirrors sendEvent for the end of the element. It looks the handler up again instead of reading
   * parseState.namespaceHandler, and it leaves this.context unchanged.
   */
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws IOException {
    net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
    net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
    if(handler != null) {
      ((WordprocessingHandler) handler).afterChildElementHandler( parseState.elementId, parseState.element);
    } else {
      context.eventHandler.endElement(parseState.element);
    }
  }

  /**
   * Ignores all three arguments and always returns false. It activates the cursor stored by
   * sendEvent, not the one passed in. this.context is null on a new clone, so a call before
   * sendEvent throws NullPointerException.
   */
  public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int elementIndex, net.solbero.core.xml.StreamState streamState) throws IOException {
    this.context.makeActive();
    return false;
  }

  /**
   * Returns 0 when there is no further child: the parent is empty, no event was read, or state 0
   * reached the end sentinel. Otherwise it returns the value setupElement gives for the accepted
   * child. Progress sits in parseState.elementState and elementIndex, so each call resumes where
   * the last one stopped. An accepted child leaves the machine in state 3, and the next call
   * increments elementIndex, maps the new event's kind to a state, and accepts or rejects it.
   */
  public final int moveNextChild(net.solbero.core.xml.XmlCursor context) throws IOException {
    net.solbero.core.xml.ParseState parseState = context.levels[ context.elementLevel];
    // Checks the level above (elementLevel - 1), so elementLevel must be at least 1. A parent
    // marked empty has no children, and nothing is read.
    if(context.levels[ context.elementLevel - 1].element.elementEmpty) {
      return 0;
    }
    // readElementWithMC reads the next child event using the transform and the same three codes
    // that every invalidElement call below passes.
    net.solbero.core.xml.ElementInfo event = context.readElementWithMC( transform, false, 33457, 33458, 33459);
    // A null event ends the walk with 0 and leaves elementState unchanged.
    if(event == null) {
      return 0;
    }
    // -1 keeps the loop running. The loop stops only when some state stores a non-negative result.
    int result = -1;
    // inPreorder is cleared on every call that got an event, before any state runs.
    parseState.inPreorder = false;
    // state machine over the allowed child elements; a non-negative result ends the loop
    while(result < 0) {
      // States 1 and 2 are entry points that reset the child counter. States 3 and 4 advance the
      // counter and dispatch by kind, and states 5 to 38 each accept one kind. State 0 means no
      // more children are allowed, and any other value is reset to 0 by the default branch.
      switch(parseState.elementState) {
        case 0:
          // In state 0, only the NOELEMENT sentinel ends the walk, with 0. Any other event goes to
          // invalidElement, and the returned event is checked again in state 0. The loop stays
          // here until invalidElement yields the sentinel.
          if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            result = 0;
          } else {
            event = context.invalidElement( event, 33457, 33458, 33459);
          }
          continue;
        // State 1 also sets the recovery fields (recoveryState 2, recoveryIndex 0), then falls
        // through into state 2's work.
        case 1:
          parseState.recoveryState = 2;
          parseState.recoveryIndex = 0;
        // State 2 saves the caller's elementIndex in saveCount1, so it can be restored at the
        // counter limit, and restarts the counter at 0.
        case 2:
          parseState.saveCount1 = parseState.elementIndex;
          parseState.elementIndex = 0;
          parseState.elementState = 4;
          continue;
        // An accepted child or a kind mismatch returns the machine to this state. Each pass here
        // adds one to elementIndex before falling into state 4, so every pass counts toward the
        // limit of 34.
        case 3:
          parseState.elementIndex++;
        case 4:
          // This is the counter limit. When a pass through state 3 turns 33 into 34, elementIndex
          // gets back the value saved in saveCount1 and state 0 takes over, so no further child
          // kind is accepted. Entered from state 2, the counter starts at 0, so the first child is
          // always dispatched.
          if(parseState.elementIndex == 34) {
            parseState.elementIndex = parseState.saveCount1;
            parseState.elementState = 0;
          } else {
            // Dispatch ignores elementIndex and goes by the event's kind alone. Any kind missing
            // from kindToState's table maps to 0.
            parseState.elementState = this.kindToState( context, event);
          }
          continue;
        // States 5 through 38 share one pattern, explained here for kind 2511. Arriving from state
        // 4 means the kind already matches. The mismatch branch at the bottom runs only after
        // invalidElement has replaced the event with one of another kind.
        case 5:
          if(event.elementKind == 2511) {
            // If the event is the NOELEMENT sentinel while this kind is expected, the children
            // ended early. Control then moves to state 0, which ends the walk with 0 on the next
            // loop pass.
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              // The warning names the full path of the element being walked. It is written only
              // when a logger is present.
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              // The scrub flag is set independently of logging. With a scrub context but no
              // logger, the flag is still set and nothing is logged.
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2511) {
              // Only a qualified element is accepted. An unqualified one goes to invalidElement,
              // and the returned event is checked again in this same state.
              if(event.qualified) {
                // State 3 is stored before setupElement, so the next call first counts this child
                // and then dispatches the following event.
                parseState.elementState = 3;
                // The kind number doubles as the name id, and kind2511Type is the type the child
                // gets. A non-negative return ends this call.
                result = context.setupElement( 2511, transform.kind2511Type);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            // Handles a kind mismatch after a replaced event: elementIndex is taken from
            // saveCount2, and state 3 re-dispatches the new event on the next loop pass. For
            // example, if invalidElement swaps an unqualified 2511 for a 2512, this branch runs,
            // state 3 increments elementIndex, and state 4 sends the 2512 to state 6.
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        // Kind 2512 is set up with transform.onOffState. That shared type is used by most kinds in
        // this machine, while the others have type fields named after kind numbers.
        case 6:
          if(event.elementKind == 2512) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2512) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2512, transform.onOffState);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        case 7:
          if(event.elementKind == 2513) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2513) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2513, transform.onOffState);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        case 8:
          if(event.elementKind == 2514) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2514) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2514, transform.onOffState);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        // Kind 2515 has its own type, kind2515Type. Trace: a fresh walk entered through state 2
        // with elementIndex 0 reaches state 4, kindToState maps 2515 to 9, the qualified element
        // is set up, and state 3 is left for the next call.
        case 9:
          if(event.elementKind == 2515) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2515) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2515, transform.kind2515Type);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        // Each accepted child adds one to elementIndex on the following call. After children of
        // kinds 2515 and then 2516, the counter reads 2 when the third event is dispatched.
        case 10:
          if(event.elementKind == 2516) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2516) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2516, transform.onOffState);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        // An unqualified 2517 stays in state 11. It remains there until invalidElement returns a
        // qualified 2517 or an event of another kind.
        case 11:
          if(event.elementKind == 2517) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2517) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2517, transform.kind2517Type);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        // Repeated kinds are allowed: two 2518 children in a row are each dispatched to state 12
        // and accepted, because nothing records which kinds were already seen. Only the 34-pass
        // counter limit bounds the number of children.
        case 12:
          if(event.elementKind == 2518) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2518) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2518, transform.onOffState);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        // Order is free as well: kindToState accepts the listed kinds in any sequence, so a 2519
        // before a 2511 is set up like any other.
        case 13:
          if(event.elementKind == 2519) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2519) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2519, transform.kind2519Type);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        case 14:
          if(event.elementKind == 2520) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2520) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2520, transform.kind2520Type);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        // A rejected event does not advance elementIndex on its own. invalidElement's replacement
        // is checked again in place, and the counter moves only when state 3 runs.
        case 15:
          if(event.elementKind == 2521) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2521) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2521, transform.kind2521Type);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        // States 16 to 22 (kinds 2522 to 2528) all use onOffState. They differ only in the kind
        // they accept and pass as the name id.
        case 16:
          if(event.elementKind == 2522) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2522) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2522, transform.onOffState);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        case 17:
          if(event.elementKind == 2523) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2523) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2523, transform.onOffState);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        case 18:
          if(event.elementKind == 2524) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2524) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2524, transform.onOffState);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        case 19:
          if(event.elementKind == 2525) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2525) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2525, transform.onOffState);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        case 20:
          if(event.elementKind == 2526) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2526) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2526, transform.onOffState);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        case 21:
          if(event.elementKind == 2527) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2527) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2527, transform.onOffState);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        case 22:
          if(event.elementKind == 2528) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2528) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2528, transform.onOffState);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        // Kind 2284 lies outside the 2511 to 2542 run, but kindToState maps it to state 23,
        // between 2528 and 2529. It is handled like its neighbours, with onOffState.
        case 23:
          if(event.elementKind == 2284) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2284) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2284, transform.onOffState);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        // Kinds 2529 and 2530 continue the onOffState group after 2284.
        case 24:
          if(event.elementKind == 2529) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2529) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2529, transform.onOffState);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        case 25:
          if(event.elementKind == 2530) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2530) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2530, transform.onOffState);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        // Kinds 2531 and 2532 are set up with type fields of their own on transform.
        case 26:
          if(event.elementKind == 2531) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2531) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2531, transform.kind2531Type);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        case 27:
          if(event.elementKind == 2532) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2532) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2532, transform.kind2532Type);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        // States 28 to 30 (kinds 2533 to 2535) go back to onOffState.
        case 28:
          if(event.elementKind == 2533) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2533) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2533, transform.onOffState);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        case 29:
          if(event.elementKind == 2534) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2534) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2534, transform.onOffState);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        case 30:
          if(event.elementKind == 2535) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2535) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2535, transform.onOffState);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        // From state 31 on, kinds 2536 to 2542 are set up with type fields named after kind
        // numbers rather than onOffState.
        case 31:
          if(event.elementKind == 2536) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2536) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2536, transform.kind2536Type);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        case 32:
          if(event.elementKind == 2537) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2537) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2537, transform.kind2537Type);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        case 33:
          if(event.elementKind == 2538) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2538) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2538, transform.kind2538Type);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        case 34:
          if(event.elementKind == 2539) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2539) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2539, transform.kind2539Type);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        case 35:
          if(event.elementKind == 2540) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2540) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2540, transform.kind2540Type);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        case 36:
          if(event.elementKind == 2541) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2541) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2541, transform.kind2540Type);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        case 37:
          if(event.elementKind == 2542) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 2542) {
              if(event.qualified) {
                parseState.elementState = 3;
                result = context.setupElement( 2542, transform.kind2542Type);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        // Kind 8543 is the one child set up under a foreign name. Its type and name id are looked
        // up from namespace URIs on first use and cached on the shared transform.
        case 38:
          if(event.elementKind == 8543) {
            if(event == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if(context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              parseState.elementState = 0;
            } else if(event.elementKind == 8543) {
              if(event.qualified) {
                parseState.elementState = 3;
                // The type is looked up once and kept on transform, so every handler sharing that
                // transform reuses it. null means it has not been looked up yet.
                if(transform.onOffElementType == null) {
                  transform.onOffElementType = context.getForeignType( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_OnOff");
                }
                // -1 means the name id has not been looked up yet. If the lookup itself returns
                // -1, it is repeated on the next 8543 child.
                if(transform.collapsedNameId == -1) {
                  transform.collapsedNameId = context.getForeignNameId( "http://schemas.microsoft.com/office/word/2012/wordml", "collapsed");
                }
                // Unlike the other states, this one passes the looked-up id to setupElement as the
                // name id, not the kind 8543.
                result = context.setupElement( transform.collapsedNameId, transform.onOffElementType);
              } else {
                event = context.invalidElement( event, 33457, 33458, 33459);
              }
            } else {
              event = context.invalidElement( event, 33457, 33458, 33459);
            }
          } else {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
          }
          continue;
        // Any state outside 0 to 38 resets the current level's elementState to 0. The loop then
        // handles the event as in state 0.
        default:
          context.levels[ context.elementLevel].elementState = 0;
      }
    }
    // Holds either the 0 stored by state 0 or the value setupElement returned.
    return result;
  }

  // maps an element kind to the parser state that handles it, 0 if none
  private int kindToState(net.solbero.core.xml.XmlCursor context, net.solbero.core.xml.ElementInfo element) throws IOException {
    // The cursor argument is not used; only elementKind decides. Each of the 34 listed kinds maps
    // to its own state in 5 to 38, the case that checks that kind. The list is in numeric order,
    // so 2284 comes first even though its state is 23.
    switch(element.elementKind) {
      case 2284: return 23;
      case 2511: return 5;
      case 2512: return 6;
      case 2513: return 7;
      case 2514: return 8;
      case 2515: return 9;
      case 2516: return 10;
      case 2517: return 11;
      case 2518: return 12;
      case 2519: return 13;
      case 2520: return 14;
      case 2521: return 15;
      case 2522: return 16;
      case 2523: return 17;
      case 2524: return 18;
      case 2525: return 19;
      case 2526: return 20;
      case 2527: return 21;
      case 2528: return 22;
      case 2529: return 24;
      case 2530: return 25;
      case 2531: return 26;
      case 2532: return 27;
      case 2533: return 28;
      case 2534: return 29;
      case 2535: return 30;
      case 2536: return 31;
      case 2537: return 32;
      case 2538: return 33;
      case 2539: return 34;
      case 2540: return 35;
      case 2541: return 36;
      case 2542: return 37;
      // 8543 maps to 38, the state that sets the child up under a looked-up foreign name.
      case 8543: return 38;
      default:
    }
    // Unlisted kinds fall out of the switch to 0, which sends the event to state 0, where anything
    // but the sentinel is rejected.
    return 0;
  }
}
