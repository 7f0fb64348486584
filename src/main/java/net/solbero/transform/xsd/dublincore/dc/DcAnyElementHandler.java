/*
 * Cursor state for Dublin Core content that is a sequence of dc any elements (kind 2002), each
 * bound to the transform's simpleLiteralType. moveNextChild runs a state machine stored in the
 * cursor's ParseState. The first element picks the state through stateAfterAny, and each child is
 * checked through stateBeforeAny before it is set up. sendEvent stores the cursor in stream for
 * unbind and resolveRef, and forwards events to a registered dc listener as DcElementHandler
 * calls, or else to the cursor's generic handler. write and initElement rebuild an element with no
 * attributes.
 */
package net.solbero.transform.xsd.dublincore.dc;

import java.io.IOException;

import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;

public final class DcAnyElementHandler
      implements Cloneable, CursorState {

  public boolean pending;

  public boolean modified;

  final DcTransform transform;
  private boolean active = false;
  public DcAnyElementHandler (DcTransform t) {
    this.transform = t;
  }

  public DcAnyElementHandler() {
    this.transform = null;
  }

  @Override
  final public void readData(XmlCursor xs) throws IOException {
    // Clearing pending makes a later unbind skip the rewrite.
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
  public final void write(TransformLookup tl, NamespaceResolver nr,
                          XmlNamespace ns, String name,
                          ElementInfo elem) throws IOException {

    elem.reset();
    elem.elementOffset = 0;
    elem.buf.append(name);
    elem.elementLength = elem.buf.length();
    elem.elementNamespace = ns;
    // The name sits at offset 0, and the prefix, when the namespace is not the default, is
    // appended right after it, so a 5-char name gives prefixOffset 5.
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

  public final void initElement(TransformLookup tl,NamespaceResolver nr,
                                ElementInfo elem) throws IOException {
    elem.modified = true;

    Object payload = null;

    elem.attributeCount = 0;

  }

  @Override
  final public Object clone() {
    try {
      DcAnyElementHandler copy = (DcAnyElementHandler)super.clone();
      // The copy shares the transform but is not bound to any cursor until its own sendEvent runs.
      copy.stream = null;
      return copy;
    } catch(CloneNotSupportedException e) {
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
    ElementEventListener eh = xs.getEventHandler(XmlNamespace.dc);
    if (eh != null) {


          ((DcElementHandler )eh).startReaderElement(ls.elementId, ls.element, this);
          ls.namespaceHandler = eh;
    } else {
      xs.eventHandler.startElement(ls.element);

    }
  }

  @Override
  final public void sendEndEvent(XmlCursor xs) throws IOException {
    ParseState ls = xs.levels[xs.elementLevel];
    ElementEventListener eh = xs.getEventHandler(XmlNamespace.dc);
    if (eh != null) {




          ((DcElementHandler )eh).endLeafElement(ls.elementId, ls.element);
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

    // No children are read below an empty element one level up.
    if (xs.levels[xs.elementLevel - 1].element.elementEmpty) {
      return RETURN;
    }
    ElementInfo elem = xs.readElementWithMC(transform,false,8018,8019,8020);
    if (elem == null)
      return RETURN;

    ls.inPreorder = false;
    int childState = RETURN_ELEMENT;



    while (childState < 0) {

      // Trace for two any children: state 1 breaks out, stateAfterAny sees 2002 and picks 3. State
      // 3 saves the index in saveCount3, resets it and goes to 6. State 6 sees 2002 and picks 7,
      // and 7 sets up the child and leaves 5. The next call raises elementIndex, and 6 and 7 set
      // up the second child. A following element that is not kind 2002 sends the machine to state
      // 0, which rejects every element but NOELEMENT and returns 0 on NOELEMENT.
      switch (ls.elementState) {
        case 0:
          if (elem != ElementInfo.NOELEMENT) {
            elem = xs.invalidElement(elem,8018,8019,8020);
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
        case 4:
          ls.saveCount3 = ls.elementIndex;
          ls.elementIndex = 0;
          ls.elementState = 6;
          continue;
        case 5:
          ls.elementIndex++;
          // fall through
        case 6:
          ls.elementState = stateBeforeAny(xs,elem);
          continue;
        case 7:
          // Content that ends where an any element is required is logged as invalid, flagged in
          // the scrub context, and then finished through state 0.
          if (elem == ElementInfo.NOELEMENT) {
            if (xs.hasLogger()) {
              xs.getLogger().logWarning("The element '" + xs.getFullPath() + "' ended invalidly");
            }
            if (xs.hasScrubContext()) {
                xs.getScrubContext().hasInvalidXML = true;
            }
                ls.elementState = 0;
          } else if (elem.elementKind != 2002) {
            elem = xs.invalidElement(elem,8018,8019,8020);
          } else if (!elem.qualified) {
            elem = xs.invalidElement(elem, 8018, 8019, 8020);

          } else {


                ls.elementState = 5;
                childState = xs.setupElement(2002,
                  transform.simpleLiteralType);

          }

          continue;
        default:
          ls.elementState = 0;
          continue;
      }
      // Start of content: choose the state from the first element
      ls.elementState = stateAfterAny(xs,elem);
    }
    return childState;
  }




  /**
   * Only a first element of kind 2002 starts the sequence (state 3); anything else goes to state
   * 0.
   */
  private int stateAfterAny(XmlCursor xs,ElementInfo elem) throws IOException {
    switch (elem.elementKind) {
        case 2002:
          return 3;
      default:
        return 0;
    }
  }

  /**
   * Before each child, kind 2002 moves to state 7 for validation and setup, and any other kind
   * moves to state 0.
   */
  private int stateBeforeAny(XmlCursor xs,ElementInfo elem) throws IOException {
    switch (elem.elementKind) {
        case 2002:
          return 7;
      default:
        return 0;
    }
  }
}
