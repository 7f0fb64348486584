/*
 * Reads and rewrites a spreadsheet element that has an optional count attribute and at least one
 * child element of kind 2537. sendEvent stores the cursor as the handler's context and passes the
 * handler to a spreadsheet listener if one is registered. moveNextChild returns one child per
 * call, and unbind or write turn the public count fields back into the attribute. moveNextChild is
 * driven by the state kept on the parent ParseState, so repeated calls on the same level continue
 * where the last one stopped.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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
 * Handler for a spreadsheet element with an optional <code>count</code>
 * attribute whose children are elements of kind 2537.
 */
public final class CountedListHandler3
  implements Cloneable, CursorState {

  final MsooxSpreadsheetTransform transform;
  private boolean unused = false;

  public boolean        pendingUnbind;
  public boolean        modified;
  public long           count;
  /**
   * Controls whether the count attribute is emitted; when false the element is written with no
   * attributes.
   */
  public boolean        writeCount;
  /**
   * Remembered by sendEvent; unbind and resolveRef work on this cursor, and clones start with it
   * null.
   */
  public XmlCursor      context;

  public CountedListHandler3(MsooxSpreadsheetTransform t) {
    transform = t;
  }

  public CountedListHandler3() {
    transform = null;
  }

  public final void readData(XmlCursor cursor)
    throws IOException {
    // Only resets the unbind flag; the attribute values are not read here.
    pendingUnbind = false;
  }

  public boolean isModified()
  {
      return modified;
  }
  
  public final void unbind()
    throws IOException {
    // No work unless a change is pending; the flag is cleared before writing.
    if (!pendingUnbind) {
      return;
    }
    pendingUnbind = false;
    //-- WRITE THE CONTENT
    XmlCursor cur = context;
    ElementInfo writeElement, startElement;
    startElement  = cur.levels[cur.elementLevel].element;
    writeElement  = cur.levels[cur.elementLevel].element;
    // Protects the element's buffer before its attributes are rebuilt inside it.
    cur.protectBuffer(startElement.buf);
    writeAttributes(cur, writeElement, startElement);
  }

  public final void write(TransformLookup lookup, NamespaceResolver resolver,
                          XmlNamespace ns, String name, ElementInfo ei)
    throws IOException {

    ei.reset();
    ei.elementOffset = 0;
    // After reset the name is placed first, at offset 0, and its length is the buffer length at
    // that point.
    ei.buf.append(name);
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = ns;

    // setup prefix of element
    if (ei.elementNamespace == ei.defaultNamespace) {
      ei.prefixLength = 0;
    }
    else {
      // The namespace is mapped to a prefix through the resolver only when it is not the default
      // namespace.
      String pfx = ei.mapNamespace(ei.elementNamespace, resolver);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(pfx);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }
    writeAttributes(lookup, resolver, ei);
  }

  public final void writeAttributes(TransformLookup lookup,
                             NamespaceResolver resolver, ElementInfo ei)
    throws IOException {

    ei.modified = true;
    StringBuffer buf = ei.buf;
    ElementInfo.AttributeInfo attr;
    // Starting the count at 0 means earlier attributes are replaced, reusing their slots.
    ei.attributeCount = 0;
    if (writeCount) {
      if (ei.attributes[ei.attributeCount] == null) {
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      }
      attr = ei.attributes[ei.attributeCount];
      ei.attributeCount++;
      attr.kind = 0;
      // add the attribute value
        attr.valueOffset = buf.length();
        // StringBuffer.append(long) writes count in decimal, so count 7 stores value "7" with
        // length 1, followed by "count" with length 5.
        buf.append(count);
      attr.valueLength = buf.length() - attr.valueOffset;
      // add the attribute name
      attr.nameOffset = buf.length();
      buf.append("count");
      attr.nameLength = buf.length() - attr.nameOffset;
      // add the attribute prefix
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }

  public final Object clone() {
    try {
      CountedListHandler3 clone = (CountedListHandler3)super.clone();
      // The shallow copy must not keep the original's cursor, so its context is cleared.
      clone.context = null;
      return clone;
    }
    catch (CloneNotSupportedException e) {
      // it can't happen
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor cursor) throws IOException {
  }

  public final void sendEvent(XmlCursor cur)
    throws IOException {

    this.context = cur;
    ParseState parent = cur.levels[cur.elementLevel];
    XmlNamespace ns = XmlNamespace.openxml_spreadsheet;

    // With a spreadsheet listener the handler itself is passed on and stored as namespaceHandler;
    // without one a plain startElement is sent.
    ElementEventListener handler = cur.getEventHandler(ns);
    if (handler != null) {
      SpreadsheetEventHandler subhandler = (SpreadsheetEventHandler)handler;
      subhandler.handle(parent.elementId, parent.element, this);
      parent.namespaceHandler = handler;
    } else {
      cur.eventHandler.startElement(parent.element);
    }
  }

  public final void sendEndEvent(XmlCursor cur)
    throws IOException {

    ParseState parent = cur.levels[cur.elementLevel];
    XmlNamespace ns = XmlNamespace.openxml_spreadsheet;
    ElementEventListener handler = cur.getEventHandler(ns);
    if (handler != null) {
      SpreadsheetEventHandler subhandler = (SpreadsheetEventHandler)handler;
      subhandler.endCountedListHandler3(parent.elementId, parent.element);
    } else {
      cur.eventHandler.endElement(parent.element);
    }
  }

  public boolean resolveRef(XmlCursor cur, int kind, StreamState state)
    throws IOException {
    // activates the cursor remembered by sendEvent, not the one passed in
    context.makeActive();
    return false;
  }

  /**
   * Reads the next child, which must be an element of kind 2537.
   * Returns the cursor id set up for it, or 0 when there are no more children.
   */
  public final int moveNextChild(XmlCursor prev)
    throws IOException {
    int cursorId = -1;
    {
      ParseState parent  = prev.levels[prev.elementLevel];
      // An empty element one level up the stack means no children, so 0 is returned at once.
      if (prev.levels[prev.elementLevel-1].element.elementEmpty) {
        return 0;
      }

      ElementInfo ei =
          prev.readElementWithMC(transform, false, 17612, 17613, 17614);
      if (ei == null) {
        return 0;
      }
      // The loop runs until a cursor id is chosen; 0 means no more children.
      parent.inPreorder = false;
      while (cursorId < 0) {
      switch (parent.elementState) {
        case 0:
          // In state 0 each leftover element goes to invalidElement until NOELEMENT is returned,
          // then 0 ends the children.
          if (ei != ElementInfo.NOELEMENT) {
            ei = prev.invalidElement(ei,
                                     17612, 17613,
                                     17614);
            continue;
          } else {
            cursorId = 0;
            continue;
          }
        default:
          // Unrecognised states fall back to state 0.
          prev.levels[prev.elementLevel].elementState = 0;
          continue;
        case 1:
          // States 1 to 3 reach the code after the switch, which saves elementIndex in saveCount2,
          // restarts it at 0 and enters state 5.
          parent.recoveryState = 2;
          parent.recoveryIndex = 0;
          break;
        case 2:
          break;
        case 3:
          break;
        case 4:
          // In state 4 a child has already been returned, so the index moves on before the next
          // element is checked.
          parent.elementIndex++;
          // fall through
        case 5:
          // A foreign element ends the list only after one child has been read; at index 0 it is
          // not accepted as an end.
          if (parent.elementIndex >= 1 && ei.elementKind != 2537) {
            parent.elementIndex = parent.saveCount2;
            parent.elementState = 0;
            continue;
          }
          // Reaching the end with no child at all is logged as an invalid end and flagged on the
          // scrub context.
          if (ei == ElementInfo.NOELEMENT) {
            if (prev.hasLogger()) {
              prev.getLogger().logWarning("The element '" +
                                          prev.getFullPath() +
                                          "' ended invalidly");
            }
            if (prev.hasScrubContext()) {
              prev.getScrubContext().hasInvalidXML = true;
            }
            parent.elementState = 0;
            continue;
          }
          // A wrong element before the first child goes to invalidElement, and the same state is
          // tried again with what it returns.
          if (ei.elementKind != 2537) {
            ei = prev.invalidElement(ei,
                                     17612, 17613,
                                     17614);
            continue;
          }
          if (!ei.qualified) {
            ei = prev.invalidElement(ei,
                                     17612, 17613,
                                     17614);
            continue;
          }
        // The element is accepted: state 4 is kept for the next call and setupElement supplies the
        // returned cursor id.
        parent.elementState = 4;
        cursorId = prev.setupElement(2537,
                                     transform.pivotFieldType);
        continue;
      } // end switch
      parent.saveCount2 = parent.elementIndex;
      parent.elementIndex = 0;
      parent.elementState = 5;
      }
    }
    return cursorId;
  }


}
