/*
 * Drives one cursor level for an element with an optional count attribute and repeated children of
 * kind 2526. sendEvent keeps the cursor in context and announces the start either to the
 * spreadsheet namespace handler, handing it this object, or to the plain event handler;
 * sendEndEvent handles the end the same way. moveNextChild checks each child with a state machine
 * held in the level's elementState. write and writeAttributes rebuild the name, prefix and count
 * in the element's buffer, and unbind repeats writeAttributes while pending is set.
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
 * Cursor state for an element with an optional count attribute and
 * repeated child elements.
 */
public final class CountedListHandler5 implements Cloneable, CursorState
{
  /**
   * moveNextChild reads chartFormatType from it, so that method needs the one-argument
   * constructor.
   */
  final MsooxSpreadsheetTransform transform;
  /**
   * unbind does its work only when this is true; readData and unbind both reset it.
   */
  public boolean pending;
  public boolean modified;
  private boolean unusedFlag = false;
  public long count;
  /**
   * When this is false, the count attribute is left out and count has no effect.
   */
  public boolean hasCount;
  public XmlCursor context;

  public CountedListHandler5(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }

  public CountedListHandler5() {
    this.transform = null;
  }

  final public void readData(XmlCursor context) throws IOException {
    this.pending = false;
  }

  public boolean isModified() {
    return(modified);
  }

  /**
   * Uses the context captured by an earlier sendEvent to locate the element at the cursor's
   * current level.
   */
  final public void unbind() throws IOException {
    // no unbind if not pending
    if (!pending) return;

    // no longer pending
    pending = false;

    XmlCursor cursor = this.context;

    ElementInfo el = cursor.levels[cursor.elementLevel].element;

    ElementInfo ex = cursor.levels[cursor.elementLevel].element;

    cursor.protectBuffer(el.buf);

    writeAttributes(cursor, ex, el);
  }

  /**
   * The name sits at offset 0, and elementLength is the buffer length just after it; any prefix
   * and the attribute text follow it in the same buffer.
   */
  final public void write(TransformLookup stream, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo e) throws IOException  {
    e.reset();
    e.elementOffset = 0;
    e.buf.append(name);
    // save length
    e.elementLength = e.buf.length();
    // save namespace
    e.elementNamespace = namespace;
    // default namespace by definition has 0 prefix
    if (e.elementNamespace == e.defaultNamespace) {
      e.prefixLength = 0;
    } else {
      String prefix = e.mapNamespace(e.elementNamespace, resolver);
      // save prefix offset
      e.prefixOffset = e.buf.length();
      e.buf.append(prefix);
      // and length of prefix string
      e.prefixLength = e.buf.length() - e.prefixOffset;
    }
    writeAttributes(stream, resolver, e);
  }

  /**
   * Resets attributeCount to zero, so any previous attributes are overwritten rather than added
   * to; with hasCount false, no attribute remains.
   */
  public final void writeAttributes(TransformLookup stream, NamespaceResolver resolver, ElementInfo e) throws IOException {
    e.modified = true;
    ElementInfo.AttributeInfo a = null;

    e.attributeCount = 0;

    if (this.hasCount) {
      if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
      a = e.attributes[e.attributeCount++];

      a.kind = 0;

      StringBuffer attbuf = e.buf;
      // The value text precedes the name: for count 7 in a buffer of length 10, the value starts
      // at 10 with length 1, and 'count' starts at 11 with length 5.
      a.valueOffset = attbuf.length();
      attbuf.append(this.count);
      a.valueLength = attbuf.length() - a.valueOffset;
      a.nameOffset = attbuf.length();
      attbuf.append("count");
      a.nameLength = attbuf.length() - a.nameOffset;
      // no prefix for this attribute
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }
  }

  /**
   * The clone has context set to null so it does not share the original's cursor; the catch cannot
   * run because the class implements Cloneable.
   */
  final public Object clone() {
    try {
      CountedListHandler5 cl = (CountedListHandler5) super.clone();
      cl.context = null;
      return(cl);
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor cursor) throws IOException {
  }

  final public void sendEvent(XmlCursor cursor) throws IOException {
    this.context = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];

    // lookup element handler
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);

    // When a spreadsheet handler exists, it gets this object and is stored on the level; otherwise
    // only startElement is sent.
    if (handler != null) {
      // call start element, passing in all its attributes
      ((SpreadsheetEventHandler) handler).handle(state.elementId,
        state.element, this);
      // set the namespace handler
      state.namespaceHandler = handler;
    } else {
      // just start element event with no attributes
      cursor.eventHandler.startElement(state.element);
    }
  }

  final public void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState state = cursor.levels[cursor.elementLevel];

    // lookup element handler
    ElementEventListener namespaceHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);

    if (namespaceHandler != null) {
      ((SpreadsheetEventHandler) namespaceHandler).endCountedListHandler5(state.elementId,
        state.element);
    } else {
      cursor.eventHandler.endElement(state.element);
    }
  }

  /**
   * Makes the cursor stored by sendEvent active and always returns false; context has to be set
   * beforehand.
   */
  public boolean resolveRef(XmlCursor cursor, int inc, StreamState state) throws IOException {
    XmlCursor temp = this.context;
    boolean resolved = false;
    
    this.context = temp;
    context.makeActive();
    return resolved;
  }

  /**
   * Returns 0 once the element has ended or nothing can be read; otherwise it returns the
   * setupElement action for the next child.
   */
  final public int moveNextChild(XmlCursor cursor) throws IOException {
    int action = -1;
    ParseState state = cursor.levels[cursor.elementLevel];

    if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) {
      return(0);
    }

    ElementInfo elem = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);

    if (elem == null) return(0);

    // don't allow preorder
    state.inPreorder = false;

    while (action < 0) {

      switch (state.elementState) {
      // only the end of the element is accepted here
      case 0:
        if (elem != ElementInfo.NOELEMENT) {
          elem = cursor.invalidElement(elem, 17612, 17613, 17614);
          continue; // retry
        }
        action = 0;
        continue;

        // allow skipping any unknown elements
      case 1:
        state.recoveryState = 2;
        state.recoveryIndex = 0;
        break;
      case 2:
      case 3:
        break;

      // one more occurrence has been read
      case 4:
        state.elementIndex++;
      case 5:
        // Once at least one child has been read, an element of another kind ends the list, and
        // state 0 then requires the end. For example, with a saved index of 5, one child read and
        // then the end: elementIndex becomes 1, is restored to 5, and action becomes 0.
        if (state.elementIndex >= 1 && elem.elementKind != 2526) {
          state.elementIndex = state.saveCount2;
          state.elementState = 0;
          continue;
        }

        // This is reached only when no child has been read yet, so an immediate end is logged and
        // marked as invalid XML before state 0 accepts it.
        if (elem == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (elem.elementKind != 2526) {
          elem = cursor.invalidElement(elem, 17612, 17613, 17614);
          continue; // retry
        }
        if (!elem.qualified) {
          elem = cursor.invalidElement(elem, 17612, 17613, 17614);
          continue; // retry
        }
        // ready to expect next occurrence
        state.elementState = 4;
        action = cursor.setupElement(2526, this.transform.chartFormatType);
        continue;

      default:
        cursor.levels[cursor.elementLevel].elementState = 0;
        continue;
      }

      // start counting occurrences of the repeated child
      state.saveCount2 = state.elementIndex;
      state.elementIndex = 0;
      state.elementState = 5;
    }
    return(action);
  }
}
