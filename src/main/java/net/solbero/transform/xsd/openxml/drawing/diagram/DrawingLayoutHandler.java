/*
 * Handles one element in the drawing-diagram namespace whose only children are a run of elements
 * of kind 2060, each set up with the transform's ctCxn type. sendEvent binds the cursor and passes
 * the start to a namespace listener or the cursor's generic handler, and sendEndEvent does the
 * same for the end. moveNextChild is a resumable state machine kept in the ParseState of the
 * cursor's current level. Each call sets up at most one child and returns 0 once only the
 * element's end may follow. write and unbind rebuild the element's name and prefix in its buffer
 * and leave it with no attributes.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

public final class DrawingLayoutHandler implements Cloneable, net.solbero.core.xml.CursorState {

  public boolean needsUnbind;
  public boolean modified;
  private boolean initialized = false;
  /**
   * The cursor bound by sendEvent; unbind and resolveRef read it, so sendEvent has to run before
   * them.
   */
  public net.solbero.core.xml.XmlCursor reader;
  /**
   * Passed to readElementWithMC, and dereferenced for ctCxn when a child is set up; the empty
   * constructor leaves it null.
   */
  final DrawingDiagramTransform transform;

  public DrawingLayoutHandler(DrawingDiagramTransform transform) {
    super();
    this.transform = transform;
  }

  // Empty Constructor
  public DrawingLayoutHandler() {
    super();
    this.transform = null;
  }

  public final void readData(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
    needsUnbind = false;

  }

  public boolean isModified() {
    return modified;
  }

  public final void unbind() throws java.io.IOException {
    // The flag is cleared before the rewrite, so a repeated unbind returns at once.
    if (!needsUnbind)
      return;
    needsUnbind = false;

    final net.solbero.core.xml.XmlCursor in = reader;

    final net.solbero.core.xml.ElementInfo nx = in.levels[in.elementLevel].element;
    final net.solbero.core.xml.ElementInfo t = in.levels[in.elementLevel].element;

    // The buffer is protected before the element is marked modified and its attribute count
    // cleared.
    in.protectBuffer(nx.buf);
    resetAttributes(in, t, nx);

  }

  public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver defaultNS,
      net.solbero.core.xml.XmlNamespace elementNamespace, String name, net.solbero.core.xml.ElementInfo nx)
      throws java.io.IOException {

    final net.solbero.core.xml.ElementInfo ps = nx;

    // Example: a 5-character name in a non-default namespace with a 1-character prefix gives
    // elementOffset 0, elementLength 5, prefixOffset 5 and prefixLength 1.
    ps.reset();
    ps.elementOffset = 0;

    final StringBuffer buf0 = ps.buf;
    buf0.append(name);
    ps.elementLength = buf0.length() - ps.elementOffset;

    ps.elementNamespace = elementNamespace;
    // This is a reference comparison; when it holds, no prefix is written and prefixLength is 0.
    if (ps.elementNamespace == ps.defaultNamespace) {
      ps.prefixLength = 0;
    } else {
      final String prefix = ps.mapNamespace(ps.elementNamespace, defaultNS);
      ps.prefixOffset = buf0.length();
      buf0.append(prefix);
      ps.prefixLength = buf0.length() - ps.prefixOffset;
    }
    resetAttributes(lookup, defaultNS, nx);
  }

  public final void resetAttributes(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver,
      net.solbero.core.xml.ElementInfo t) throws java.io.IOException {
    final net.solbero.core.xml.ElementInfo ps = t;

    final net.solbero.core.xml.ElementEventListener handler = null;

    ps.modified = true;

    // Only the count is cleared; the attribute records stay in the array for reuse.
    ps.attributeCount = 0;
  }

  public final Object clone() {
    try {
      // Object.clone makes a shallow copy that shares transform; the copy's reader is cleared, so
      // it must be bound by its own sendEvent.
      final DrawingLayoutHandler newobj = (DrawingLayoutHandler) super.clone();
      newobj.reader = null;
      return newobj;
    } catch (final CloneNotSupportedException cnse) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
  }

  // Simple handling
  public final void sendEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
    this.reader = reader;
    final net.solbero.core.xml.ParseState ps = reader.levels[reader.elementLevel];
    final net.solbero.core.xml.ElementEventListener nsHandler = reader
        .getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_diagram);
    // The listener is cast to DiagramElementHandler2, so a listener of another type throws
    // ClassCastException; it is also stored on the ParseState.
    if (nsHandler != null) {
      ((DiagramElementHandler2) nsHandler).handle(ps.elementId, ps.element, this);
      ps.namespaceHandler = nsHandler;
    } else
      reader.eventHandler.startElement(ps.element);
  }

  // Simple handling
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
    final net.solbero.core.xml.ParseState ps = reader.levels[reader.elementLevel];
    final net.solbero.core.xml.ElementEventListener nsHandler = reader
        .getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_diagram);
    if (nsHandler != null) {
      ((DiagramElementHandler2) nsHandler).visitDrawingLayoutHandler(ps.elementId, ps.element);
    } else
      reader.eventHandler.endElement(ps.element);
  }

  // Simple handling
  public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int attnum, net.solbero.core.xml.StreamState ss)
      throws java.io.IOException {
    // ok is never reassigned, so every call returns false.
    boolean ok = false;

    // the cursor bound by sendEvent is reactivated, not the one passed in
    this.reader.makeActive();

    return ok;
  }

  // Simple handling
  public final int moveNextChild(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
    int ret = -1;
    final net.solbero.core.xml.ParseState ps = reader.levels[reader.elementLevel];
    // Needs elementLevel of at least 1; an empty parent has no children, so 0 is returned before
    // anything is read.
    if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
      return 0;

    net.solbero.core.xml.ElementInfo nx = reader.readElementWithMC(transform, false, 12389, 12390, 12391);
    if (nx == null)
      return 0;
    ps.inPreorder = false;

    // The loop runs until a state sets ret. break only leaves the switch, so states 2 and 3 loop
    // again in state 5. Trace: from state 2 with elementIndex 3, saveCount2 becomes 3 and the
    // index 0. A qualified 2060 child moves to state 4 and is set up. On the next call the index
    // becomes 1, and a child of another kind restores the index to 3 and moves to state 0, where
    // only the end is accepted.
    while (ret < 0) {
      switch (ps.elementState) {
      case 0:
        // only the end of the element is valid here
        if (nx != net.solbero.core.xml.ElementInfo.NOELEMENT) {
          // invalidElement returns the next element to examine, and the same state runs again with
          // it.
          nx = reader.invalidElement(nx, 12389, 12390, 12391);
          continue;
        }
        ret = 0;
        continue;
      case 1:
        // State 1 also starts recovery tracking, then falls through to the shared start.
        ps.recoveryState = 2;
        ps.recoveryIndex = 0;
      case 2:
      case 3:
        ps.saveCount2 = ps.elementIndex;
        ps.elementIndex = 0;
        ps.elementState = 5;
        break;
      case 4:

        ps.elementIndex++;
        // fallthru
      case 5:
        if (nx.elementKind != 2060) {
          ps.elementIndex = ps.saveCount2;
          ps.elementState = 0;
          continue;
        }
        if (nx == net.solbero.core.xml.ElementInfo.NOELEMENT) {
          if (reader.hasLogger())
            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
          if (reader.hasScrubContext())
            reader.getScrubContext().hasInvalidXML = true;
          ps.elementState = 0;
          continue;
        }
        if (nx.elementKind != 2060) {
          nx = reader.invalidElement(nx, 12389, 12390, 12391);
          continue;
        }
        // An unqualified element of the right kind is rejected the same way as a wrong kind.
        if (!nx.qualified) {
          nx = reader.invalidElement(nx, 12389, 12390, 12391);
          continue;
        }
        ps.elementState = 4;

        ret = reader.setupElement(2060, transform.ctCxn);
        break;
      default:
        // An unknown state is forced to 0, so afterwards only the element's end is accepted.
        reader.levels[reader.elementLevel].elementState = 0;
        continue;
      }
    }
    return ret;
  }
}
