/*
 * Handles one element in the drawing-diagram namespace whose only children are a run of elements
 * of kind 2082, each set up with the transform's ctNumericRule type. sendEvent binds the cursor
 * and routes the start either to a namespace listener or to the generic handler, and sendEndEvent
 * routes the end the same way. moveNextChild resumes a state machine stored in the current level's
 * ParseState and sets up at most one child per call. It returns 0 when only the end remains. write
 * and unbind rebuild the element's name and prefix in its buffer and clear its attributes.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

public final class DrawingShapeHandler implements Cloneable, net.solbero.core.xml.CursorState {

  public boolean needsUnbind;
  public boolean modified;
  private boolean initialized = false;
  /**
   * Bound by sendEvent and read by unbind and resolveRef, so those two need sendEvent to have run.
   */
  public net.solbero.core.xml.XmlCursor reader;
  /**
   * Used for readElementWithMC and the ctNumericRule child type; the empty constructor leaves it
   * null.
   */
  final DrawingDiagramTransform transform;

  public DrawingShapeHandler(DrawingDiagramTransform transform) {
    super();
    this.transform = transform;
  }

  // Empty Constructor
  public DrawingShapeHandler() {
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
    if (!needsUnbind)
      return;
    // Clearing the flag first means a repeated unbind returns without work.
    needsUnbind = false;

    final net.solbero.core.xml.XmlCursor in = reader;

    final net.solbero.core.xml.ElementInfo nx = in.levels[in.elementLevel].element;
    final net.solbero.core.xml.ElementInfo t = in.levels[in.elementLevel].element;

    // The buffer is protected before the attribute count is cleared and the element marked
    // modified.
    in.protectBuffer(nx.buf);
    resetAttributes(in, t, nx);

  }

  public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver defaultNS,
      net.solbero.core.xml.XmlNamespace elementNamespace, String name, net.solbero.core.xml.ElementInfo nx)
      throws java.io.IOException {

    final net.solbero.core.xml.ElementInfo ps = nx;

    // Example: a 4-character name in a non-default namespace with a 2-character prefix gives
    // elementLength 4, prefixOffset 4 and prefixLength 2.
    ps.reset();
    ps.elementOffset = 0;

    final StringBuffer buf0 = ps.buf;
    buf0.append(name);
    ps.elementLength = buf0.length() - ps.elementOffset;

    ps.elementNamespace = elementNamespace;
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

    // Only the count drops to 0; the records remain in the array.
    ps.attributeCount = 0;
  }

  public final Object clone() {
    try {
      final DrawingShapeHandler newobj = (DrawingShapeHandler) super.clone();
      // The shallow copy shares transform and has its reader cleared, so it needs its own
      // sendEvent.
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
    // The listener is cast to DiagramElementHandler2 and stored on the ParseState; any other
    // listener type throws ClassCastException.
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
      ((DiagramElementHandler2) nsHandler).visitDrawingShapeHandler(ps.elementId, ps.element);
    } else
      reader.eventHandler.endElement(ps.element);
  }

  // Simple handling
  public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int attnum, net.solbero.core.xml.StreamState ss)
      throws java.io.IOException {
    // ok is never reassigned, so this returns false for every attnum.
    boolean ok = false;

    // the cursor bound by sendEvent is reactivated, not the one passed in
    this.reader.makeActive();

    return ok;
  }

  // Simple handling
  public final int moveNextChild(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
    int ret = -1;
    final net.solbero.core.xml.ParseState ps = reader.levels[reader.elementLevel];
    // Needs elementLevel of at least 1; an empty parent yields 0 at once.
    if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
      return 0;

    net.solbero.core.xml.ElementInfo nx = reader.readElementWithMC(transform, false, 12389, 12390, 12391);
    if (nx == null)
      return 0;
    ps.inPreorder = false;

    // Trace: from state 3 with elementIndex 2, saveCount2 becomes 2, the index 0 and the state 5.
    // A qualified 2082 is set up in state 4. On the next call the index becomes 1, and a child of
    // another kind restores the index to 2 and moves to state 0. Then the end returns 0.
    while (ret < 0) {
      switch (ps.elementState) {
      case 0:
        // only the end of the element is valid here
        if (nx != net.solbero.core.xml.ElementInfo.NOELEMENT) {
          // invalidElement supplies the next element, and state 0 checks it again.
          nx = reader.invalidElement(nx, 12389, 12390, 12391);
          continue;
        }
        ret = 0;
        continue;
      case 1:
        // State 1 adds recovery tracking before the shared start.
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
        if (nx.elementKind != 2082) {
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
        if (nx.elementKind != 2082) {
          nx = reader.invalidElement(nx, 12389, 12390, 12391);
          continue;
        }
        // An unqualified 2082 is rejected like a wrong kind.
        if (!nx.qualified) {
          nx = reader.invalidElement(nx, 12389, 12390, 12391);
          continue;
        }
        ps.elementState = 4;

        ret = reader.setupElement(2082, transform.ctNumericRule);
        break;
      default:
        // An unknown state is reset to 0, which accepts only the end.
        reader.levels[reader.elementLevel].elementState = 0;
        continue;
      }
    }
    return ret;
  }
}
