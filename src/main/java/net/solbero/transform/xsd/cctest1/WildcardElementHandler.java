/*
 * Cursor state for an element whose content is any sequence of elements, each bound to a foreign
 * type looked up from its namespace and name. moveNextChild drives a state machine kept in the
 * cursor's ParseState (elementState, elementIndex, saveCount1), so each call returns one child
 * setup, or 0 when the content ends. sendEvent records the cursor in stream, which unbind and
 * resolveRef use later. Start and end events go to a registered cctestxml1 listener or to the
 * cursor's generic handler. write and initElement rebuild an element with no attributes.
 */
package net.solbero.transform.xsd.cctest1;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;

public final class WildcardElementHandler
      implements Cloneable, CursorState {

  public boolean pending;

  public boolean modified;

  final CCTest1Transform transform;
  private boolean flag = false;
  public WildcardElementHandler (CCTest1Transform t) {
    this.transform = t;
  }

  public WildcardElementHandler() {
    this.transform = null;
  }

  @Override
  final public void readData(XmlCursor xs) throws IOException {
    // Reading clears pending, so an unbind after a read writes nothing.
    pending = false;
  }
  @Override
  public boolean isModified() {
    return modified;
  }

  public XmlCursor stream;

  @Override
  final public void unbind() throws IOException {

    if (!pending)
      return;

    pending = false;

    XmlCursor xs = stream;
    ElementInfo parentElement = xs.levels[xs.elementLevel].element;
    ElementInfo elem = xs.levels[xs.elementLevel].element;

    xs.protectBuffer(parentElement.buf);

    initElement(xs, elem, parentElement);
  }

  @Override
  public final void write(TransformLookup tl, NamespaceResolver nr, XmlNamespace ns,
                          String name, ElementInfo elem) throws IOException {

    elem.reset();
    elem.elementOffset = 0;
    elem.buf.append(name);
    elem.elementLength = elem.buf.length();
    elem.elementNamespace = ns;
    if (elem.elementNamespace == elem.defaultNamespace) {
      elem.prefixLength = 0;
    } else {
      String prefix = elem.mapNamespace(elem.elementNamespace, nr);
      elem.prefixOffset = elem.buf.length();
      elem.buf.append(prefix);
      elem.prefixLength = elem.buf.length() - elem.prefixOffset;
    }
    initElement(tl, nr, elem);
  }

  public final void initElement(TransformLookup tl, NamespaceResolver nr, ElementInfo elem) throws IOException {
    // Marks the element modified and empties its attribute list; wildcard content adds nothing
    // further here.
    elem.modified = true;

    Object payload = null;

    elem.attributeCount = 0;

  }

  @Override
  final public Object clone() {
    try {
      WildcardElementHandler copy = (WildcardElementHandler)super.clone();
      // The copy keeps the shared transform but drops the cursor binding, so it is not tied to the
      // original's stream until its own sendEvent runs.
      copy.stream = null;
      return copy;
    } catch(CloneNotSupportedException e) {
      // This cannot be reached, since the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor xs) throws IOException {
  }

  @Override
  final public void sendEvent(XmlCursor xs) throws IOException {
    stream = xs;
    ParseState ls = xs.levels[xs.elementLevel];
    ElementEventListener eh = xs.getEventHandler(XmlNamespace.cctestxml1);
    if (eh != null) {


      ((CCTest1DefaultHandler )eh).startAnyComplexType(ls.elementId, ls.element, this);
      ls.namespaceHandler = eh;
    } else {
      xs.eventHandler.startElement(ls.element);

    }
  }

  @Override
  final public void sendEndEvent(XmlCursor xs) throws IOException {
    ParseState ls = xs.levels[xs.elementLevel];
    ElementEventListener eh = xs.getEventHandler(XmlNamespace.cctestxml1);
    if (eh != null) {




      ((CCTest1DefaultHandler )eh).endAnyComplexType(ls.elementId, ls.element);
    } else
      xs.eventHandler.endElement(ls.element);
  }

  @Override
  public boolean resolveRef(XmlCursor xs, int smi,StreamState marker)
    throws IOException {

    // Reactivates the stream this handler was last bound to
    stream.makeActive();
    return false;
  }

  @Override
  final public int moveNextChild(XmlCursor xs) throws IOException {
    final int RETURN_ELEMENT = -1;
    final int RETURN = 0;
    ParseState ls = xs.levels[xs.elementLevel];

    // When the element one level up is empty there is nothing to read, so there is no child.
    if (xs.levels[xs.elementLevel - 1].element.elementEmpty) {
      return RETURN;
    }
    // A null result ends with 0, whereas ElementInfo.NOELEMENT is passed through the states below
    // so that the end of content can be validated.
    ElementInfo elem = xs.readElementWithMC(transform,false,8015,8016,8017);
    if (elem == null)
      return RETURN;

    ls.inPreorder = false;
    int childState = RETURN_ELEMENT;



    while (childState < 0) {

      // Trace: from state 1 or 2 the switch breaks out, the index is saved in saveCount1, and
      // state 4 binds the first element and leaves state 3. Each later call in state 3 raises
      // elementIndex. When NOELEMENT arrives there, the index is restored from saveCount1 and
      // state 0 returns 0.
      switch (ls.elementState) {
        case 0:
          // State 0 accepts only the end of content: any other element goes to invalidElement,
          // which yields the next element to test.
          if (elem != ElementInfo.NOELEMENT) {
            elem = xs.invalidElement(elem,8015,8016,8017);
            continue;
          }
          childState = RETURN; // Element is valid!
          continue;
        case 1:
          ls.recoveryState = 2;
          ls.recoveryIndex = 0;
          break;
        case 2:
          break;
        case 3:
          ls.elementIndex++;
          // fall through
        case 4:
          if (ls.elementIndex >= 1 && !isElementPresent(xs, elem)) {
            ls.elementIndex = ls.saveCount1;
            ls.elementState = 0;
            continue;
          }
          // fall through
        case 5:
          ls.elementState = 3;
          if (elem == ElementInfo.NOELEMENT) {
            childState = RETURN;
            continue;
          }

           // An element whose namespace has no binding is logged as a warning and flagged in the
           // scrub context, unless a listener's eventUnknownElement returns false. It is still set
           // up under kind 666.
           if (!elem.elementNamespace.hasBinding()) {
             ElementEventListener eh = xs.getEventHandler(XmlNamespace.cctestxml1);
             if (eh == null|| eh.eventUnknownElement(elem, elem.parent)) {
               if (xs.hasLogger()) {
                 xs.getLogger().logWarning("The element '" + elem.name() +
                   "' is in the unknown namespace '" +
                   elem.elementNamespace +
                   "' at '" + xs.getFullPath() + "'");
               }
               if (xs.hasScrubContext()) {
                 xs.getScrubContext().hasUnknownXML = true;
               }
             }
           }
           childState = xs.setupElement(666,
             xs.getForeignTypeViaElement(elem.elementNamespace,
               elem.name()));

          continue;
        default:
          // Unknown states reset to 0, which then rejects elements until the content ends.
          ls.elementState = 0;
          continue;
      }
      // Start of content: remember the index and begin matching wildcard elements
      ls.saveCount1 = ls.elementIndex;
      ls.elementIndex = 0;
      ls.elementState = 4;
    }
    return childState;
  }



  /**
   * Returns true exactly when elem is not NOELEMENT, by way of isElementValid.
   */
  private boolean isElementPresent(XmlCursor xs,ElementInfo elem)
    throws IOException {



      if (isElementValid(xs, elem))
          return true;

    return false;
  }




  private boolean isElementValid(XmlCursor xs,ElementInfo elem)
    throws IOException {
    if (elem == ElementInfo.NOELEMENT)
      return false;
    return true;
  }
}
