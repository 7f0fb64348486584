/*
 * Handles an element in the drawing namespace that carries no attributes and whose children are
 * any number of anchors of three kinds, in any order. write rebuilds only the element name and
 * prefix, and appendAttributes marks the element modified with zero attributes. moveNextChild is a
 * state machine stored in the cursor's ParseState: state 5 picks a per-kind state from the current
 * child, that state sets the child up and leaves state 4, and state 4 counts the child and returns
 * to the choice. sendEvent stores the cursor in context for unbind and resolveRef.
 */
package net.solbero.transform.xsd.openxml.drawing.ss;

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

public final class ShapeTailHandler implements Cloneable, CursorState {

  public XmlCursor context;
  public boolean pending;
  public boolean modified;
  final DrawingSsTransform transform;
  private boolean active = false;

  public ShapeTailHandler(DrawingSsTransform transform)
  {
    this.transform = transform;
  }

  public ShapeTailHandler()
  {
    this.transform = null;
  }

  @Override
  public final void readData(XmlCursor reader) throws IOException {
    pending = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind() throws IOException {
    // Does nothing unless pending is set, and clears it before rebuilding so a second call is a
    // no-op.
    if (!pending)
      return;
    pending = false;
    ElementInfo target = context.levels[context.elementLevel].element;
    XmlCursor reader = context;
    ElementInfo e = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(e.buf);
    appendAttributes(reader, e, target);
  }

  @Override
  public final void write(TransformLookup reader, NamespaceResolver output, XmlNamespace elementNamespace, String elementLocalName, ElementInfo e) throws IOException {
    e.reset();
    e.elementOffset = 0;
    e.buf.append(elementLocalName);
    e.elementLength = e.buf.length();
    e.elementNamespace = elementNamespace;
    // No prefix is recorded for the default namespace, so the name is written unqualified.
    if (e.elementNamespace == e.defaultNamespace) {
      e.prefixLength = 0;
    } else {
      String prefix = e.mapNamespace(e.elementNamespace, output);
      e.prefixOffset = e.buf.length();
      e.buf.append(prefix);
      e.prefixLength = e.buf.length() - e.prefixOffset;
    }
    appendAttributes(reader, output, e);
  }

  public final void appendAttributes(TransformLookup writer, NamespaceResolver output, ElementInfo e) throws IOException {
    // Fill in the element info
    e.modified = true;
    // Resetting attributeCount drops any attributes the element had, so output from this handler
    // carries none.
    e.attributeCount = 0;
  }

  @Override
  public final Object clone() {
    try {
      ShapeTailHandler result = (ShapeTailHandler)super.clone();
      // The copy shares the transform but has no context, so it needs its own sendEvent before
      // unbind or resolveRef.
      result.context = null;
      return result;
    } catch (CloneNotSupportedException cnse) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor reader) throws IOException {
  };

  @Override
  public final void sendEvent(XmlCursor reader) throws IOException {
    context = reader;
    ParseState ps = reader.levels[reader.elementLevel];
    ElementInfo e = ps.element;
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_ss);
    if (handler != null) {
      ((DrawingSsHandler)handler).startChild(ps.elementId, e, this);
      // The namespace handler is recorded on this level's ParseState only when one is registered.
      ps.namespaceHandler = handler;
    }
    else
      reader.eventHandler.startElement(e);
  }

  @Override
  public final void sendEndEvent(XmlCursor reader) throws IOException {
    ParseState ps = reader.levels[reader.elementLevel];
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_ss);
    if (handler != null)
      ((DrawingSsHandler)handler).endChild16(ps.elementId, ps.element);
    else
      reader.eventHandler.endElement(ps.element);
  }

  @Override
  public boolean resolveRef(XmlCursor reader, int type, StreamState ss) throws IOException {
    // Needs context from sendEvent, otherwise it throws NullPointerException; it always returns
    // false.
    context.makeActive();
    return false;
  }

  @Override
  public final int moveNextChild(XmlCursor reader) throws IOException {
    int retval = -1;
    ParseState ps = reader.levels[reader.elementLevel];

    // An empty parent has no children, so 0 is returned without reading.
    if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
      return 0;

    ElementInfo element = reader.readElementWithMC(transform, false, 12049, 12050, 12051);
    if (element == null)
      return 0;
    ps.inPreorder = false;

    // The switch reruns with the same or a replaced element until retval is no longer negative.
    while(retval < 0) {
      switch (ps.elementState) {
        case 0: // no more elements
          // A leftover element in the end state is passed to invalidElement and its replacement
          // examined again; only the end of children returns 0.
          if (element != ElementInfo.NOELEMENT) {
            element = reader.invalidElement(element, 12049, 12050, 12051);
            break;
          }
          retval = 0;
          break;
        case 1:
          ps.recoveryState = 2;
          ps.recoveryIndex = 0;
          // fall through to start the repeated choice
        case 2:
        case 3:
          // Entering the repeated choice saves the incoming elementIndex in saveCount2 and
          // restarts the anchor count at 0.
          ps.saveCount2 = ps.elementIndex;
          ps.elementIndex = 0;
          ps.elementState = 5;
          break;
        case 4:
          // Reached after an anchor was set up: counts it, then falls through to choose the next
          // one.
          ps.elementIndex++;
        case 5:
          // Two anchors of kind 2045 run as 2, 5, 6 (setup); on the next call 4 makes elementIndex
          // 1, then 5, 6 (setup); on the next call 4 makes it 2, and state 5 maps the next
          // element. If that element is none of the three kinds, state 0 returns 0 at the end of
          // children or reports it invalid.
          ps.elementState = stateForElement(reader, element);
          break;
        case 6:
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger())
              reader.getLogger().logWarning("The element '" +reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            ps.elementState = 0;
            break;
          }
          // State 5 already matched the kind; an unqualified anchor goes through invalidElement
          // and the replacement is retried here.
          if (element.elementKind != 2045) {
            element = reader.invalidElement(element, 12049, 12050, 12051);
            break;
          } else if (!element.qualified) {
            element = reader.invalidElement(element, 12049, 12050, 12051);
            break;
          } else {
            // Returning to state 4 keeps the choice open, so another anchor may follow this one.
            ps.elementState = 4;
            retval = reader.setupElement(2045, transform.twoCellAnchorType);
          }
          break;
        case 7:
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger())
              reader.getLogger().logWarning("The element '" +reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            ps.elementState = 0;
            break;
          }
          if (element.elementKind != 2046) {
            element = reader.invalidElement(element, 12049, 12050, 12051);
            break;
          } else if (!element.qualified) {
            element = reader.invalidElement(element, 12049, 12050, 12051);
            break;
          } else {
            ps.elementState = 4;
            retval = reader.setupElement(2046, transform.oneCellAnchorType);
          }
          break;
        case 8:
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger())
              reader.getLogger().logWarning("The element '" +reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            ps.elementState = 0;
            break;
          }
          if (element.elementKind != 2047) {
            element = reader.invalidElement(element, 12049, 12050, 12051);
            break;
          } else if (!element.qualified) {
            element = reader.invalidElement(element, 12049, 12050, 12051);
            break;
          } else {
            ps.elementState = 4;
            retval = reader.setupElement(2047, transform.absoluteAnchorType);
          }
          break;
        default:
          // An unknown state is reset to the end state so the loop can finish.
          reader.levels[reader.elementLevel].elementState = 0;
        }
      }
      return retval;
  }

  /**
   * Pure lookup on the element's kind; reader is not used, and any kind other than 2045, 2046 or
   * 2047 yields the end state 0.
   */
  private int stateForElement(XmlCursor reader, ElementInfo element)
    throws IOException
  {
    switch (element.elementKind) {
      case 2045:
        return 6;
      case 2046:
        return 7;
      case 2047:
        return 8;
    }
    return 0;
  }

}
