/*
 * Handles an element whose content is an optional child set up with the transform's
 * rPrDefaultType, then an optional child set up with its pPrDefaultType; any other element is
 * reported as invalid. moveNextChild drives a small state machine kept in the level's ParseState,
 * so each call resumes where the last one stopped. sendEvent stores the cursor in context, and
 * unbind and resolveRef later depend on it. Writing the element emits only its name and prefix,
 * with no attributes.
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

public final class ChildElementHandler8
    implements Cloneable, CursorState {
  private boolean initialized = false;
  /**
   * Cursor stored by sendEvent and read by unbind and resolveRef; clone clears it.
   */
  public XmlCursor context;
  public boolean modified;
  /**
   * When set, the next unbind call rewrites the element from this handler; readData and unbind
   * both clear it.
   */
  public boolean needsUnbind;
  final MsooxWordProcessingTransform transform;

  public ChildElementHandler8(MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }

  public ChildElementHandler8() {
    this(null);
  }

  public void readData(XmlCursor r) throws IOException {
    needsUnbind = false;
  }

  public boolean isModified() {
    return modified;
  }

  /**
   * Acts once per set flag, and the flag is cleared first. The element's buffer is protected in
   * the cursor before it is written to, and the cursor and element stand in as the lookup and
   * namespace resolver.
   */
  public void unbind() throws IOException {
    if (!needsUnbind) {
      return;
    }
    needsUnbind = false;
    XmlCursor w = context;
    ElementInfo ei = w.levels[w.elementLevel].element;
    ElementInfo ei2 = w.levels[w.elementLevel].element;
    w.protectBuffer(ei.buf);
    writeEmptyAttribute(w, ei2, ei);
  }

  /**
   * Rebuilds ei from scratch, with the name at offset 0 and the prefix appended after it, each
   * tracked as an offset and length into ei.buf. For example, a 5-char local name in a non-default
   * namespace mapped to a 2-char prefix gives elementLength 5, prefixOffset 5 and prefixLength 2.
   */
  public void write(TransformLookup nsList,
                    NamespaceResolver resolver,
                    XmlNamespace elemNs,
                    String localName,
                    ElementInfo ei) throws IOException {
    ei.reset();
    ei.elementOffset = 0;
    ei.buf.append(localName);
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = elemNs;
    // A namespace identical to the default one needs no prefix, so only its length is zeroed.
    if (ei.elementNamespace == ei.defaultNamespace) {
      ei.prefixLength = 0;
    }
    else {
      String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(prefix);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }
    writeEmptyAttribute(nsList, resolver, ei);
  }

  /**
   * Marks the element as changed and drops every attribute, leaving it with none.
   */
  public void writeEmptyAttribute(TransformLookup nsList,
                                  NamespaceResolver resolver,
                                  ElementInfo ei)
                                  throws IOException {
    ei.modified = true;
    ei.attributeCount = 0;
  }

  /**
   * Shallow copy detached from the original's cursor; the clone gets its own on its next
   * sendEvent. The catch cannot run because the class implements Cloneable.
   */
  public Object clone() {
    try {
      ChildElementHandler8 result = (ChildElementHandler8) super.clone();
      result.context = null;
      return result;
    }
    catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor r) throws IOException {}

  /**
   * A listener registered for the wordprocessing namespace receives this handler so it can read or
   * change its fields, and is stored on the level. Without one, the generic startElement is
   * raised.
   */
  public void sendEvent(XmlCursor w) throws IOException {
    context = w;
    final ParseState currentP = w.levels[w.elementLevel];
    ElementEventListener teh = w.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (teh != null) {
      ((WordprocessingHandler) teh).handle(currentP.elementId,
                                   currentP.element, this);
      currentP.namespaceHandler = teh;
    }
    else {
      w.eventHandler.startElement(currentP.element);
    }
  }

  /**
   * Mirrors sendEvent: the listener's after-callback if one is registered, otherwise the generic
   * endElement.
   */
  public void sendEndEvent(XmlCursor w) throws IOException {
    final ParseState currentP = w.levels[w.elementLevel];
    ElementEventListener teh = w.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (teh != null) {
      ((WordprocessingHandler) teh).afterChildElementHandler8(currentP.elementId,
                                  currentP.element);
    }
    else {
      w.eventHandler.endElement(currentP.element);
    }
  }

  /**
   * Reactivates the cursor saved by sendEvent, so it must follow a sendEvent call; it always
   * reports false.
   */
  public boolean resolveRef(XmlCursor r, int arg,
                            StreamState state) throws IOException {
    context.makeActive();
    return false;
  }

  /**
   * Returns 0 when there is no content or it is exhausted, otherwise the result of setupElement
   * for the next expected child. State 2 (also 3, and 1 after a recovery reset) expects the
   * rPrDefaultType child, state 4 the pPrDefaultType child, and state 0 only the end. An absent
   * optional child moves on to the next state with the same element still pending.
   */
  public int moveNextChild(final XmlCursor r) throws IOException {
    int result = -1;
    ParseState currentP = r.levels[r.elementLevel];
    // A parent level marked empty means there is no content to read.
    if (r.levels[r.elementLevel-1].element.elementEmpty) {
      return 0;
    }
    ElementInfo ele = r.readElementWithMC(transform, false, 33457, 33458, 33459);
    if (ele == null) {
      return 0;
    }
    currentP.inPreorder = false;
    // Runs the content state machine until a child element is set up or the content ends
    while (result < 0) {
      // Example: entering state 2 with a qualified kind-3109 element. It is not 3108, so
      // state_2_NOELEMENT moves to 4 without consuming it; state 4 matches it and state_4 sets it
      // up, leaving state 0 so the next call accepts only the end.
      switch (currentP.elementState) {
        case 0: {
          // In state 0 the end of content finishes the loop; any other element is invalid here.
          if (ele == ElementInfo.NOELEMENT) {
            result = 0;
            break;
          }
          ele = state_0_NOELEMENT(r, currentP, ele);
          break;
        }
        case 4: {
          // A different kind means the second child is absent, and the same element is retried in
          // state 0.
          if (ele.elementKind != 3109) {
            ele = state_4_NOELEMENT(r, currentP, ele);
            break;
          }
          if (ele == ElementInfo.NOELEMENT) {
            if (r.hasLogger()) {
              r.getLogger().logWarning("The element '" + r.getFullPath() + "' ended invalidly");
            }
            if (r.hasScrubContext()) {
              r.getScrubContext().hasInvalidXML = true;
            }
            currentP.elementState = 0;
            break;
          }
          if (ele.elementKind != 3109) {
            ele = r.invalidElement(ele, 33457, 33458, 33459);
            break;
          }
          // An element of the right kind that is not qualified is rejected, and the element
          // returned by invalidElement is tested next.
          if (!ele.qualified) {
            ele = r.invalidElement(ele, 33457, 33458, 33459);
            break;
          }
          result = state_4(r, currentP, ele);
          break;
        }
        // After resetting recovery, state 1 falls through into the state 2 and 3 checks.
        case 1: {
          ele = state_1_NOELEMENT(r, currentP, ele);
        }
        case 2: {
        }
        case 3: {
          if (ele.elementKind != 3108) {
            ele = state_2_NOELEMENT(r, currentP, ele);
            break;
          }
          if (ele == ElementInfo.NOELEMENT) {
            if (r.hasLogger()) {
              r.getLogger().logWarning("The element '" + r.getFullPath() + "' ended invalidly");
            }
            if (r.hasScrubContext()) {
              r.getScrubContext().hasInvalidXML = true;
            }
            currentP.elementState = 0;
            break;
          }
          if (ele.elementKind != 3108) {
            ele = r.invalidElement(ele, 33457, 33458, 33459);
            break;
          }
          if (!ele.qualified) {
            ele = r.invalidElement(ele, 33457, 33458, 33459);
            break;
          }
          result = state_2(r, currentP, ele);
          break;
        }
        // An unknown state restarts at 0, where anything but the end is rejected.
        default: {
          currentP.elementState = 0;
          break;
        }
      }
    }
    return result;
  }

  /**
   * Skips an unexpected element through invalidElement, which yields the next element to test, and
   * stays in state 0.
   */
  ElementInfo state_0_NOELEMENT(XmlCursor r,
                                ParseState currentP,
                                ElementInfo ele) throws IOException {
    ele = r.invalidElement(ele, 33457, 33458, 33459);
    currentP.elementState = 0;
    return ele;
  }

  /**
   * Moves to state 0 before setup, so the next call expects only the end.
   */
  int state_4(XmlCursor r, ParseState currentP, ElementInfo ele) throws
      IOException {
    currentP.elementState = 0;
    int result = r.setupElement(3109,
                                transform.pPrDefaultType);
    return result;
  }

  /**
   * Second child absent: elementIndex is restored from saveCount2 and ele is returned unconsumed
   * for state 0.
   */
  ElementInfo state_4_NOELEMENT(XmlCursor r,
                                ParseState currentP,
                                ElementInfo ele) throws IOException {
    currentP.elementIndex = currentP.saveCount2;
    currentP.elementState = 0;
    return ele;
  }

  /**
   * Consumes the first child and advances to state 4, so the next call looks for the second.
   */
  int state_2(XmlCursor r, ParseState currentP, ElementInfo ele) throws
      IOException {
    currentP.elementState = 4;
    int result = r.setupElement(3108,
                                transform.rPrDefaultType);
    return result;
  }

  /**
   * First child absent: elementIndex is restored from saveCount2 and ele is handed on unconsumed
   * to state 4.
   */
  ElementInfo state_2_NOELEMENT(XmlCursor r,
                                ParseState currentP,
                                ElementInfo ele) throws IOException {
    currentP.elementIndex = currentP.saveCount2;
    currentP.elementState = 4;
    return ele;
  }

  /**
   * Sets recovery to state 2 and index 0 before the state 2 checks run.
   */
  ElementInfo state_1_NOELEMENT(XmlCursor r,
                                ParseState currentP,
                                ElementInfo ele) throws IOException {
    currentP.recoveryState = 2;
    currentP.recoveryIndex = 0;
    return ele;
  }

}
