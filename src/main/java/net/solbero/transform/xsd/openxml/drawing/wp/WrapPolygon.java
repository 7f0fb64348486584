/*
 * Drives one wrapPolygon element through the cursor. moveNextChild validates and steps through its
 * children, and sendEvent and sendEndEvent report its start and end to a listener. write, unbind
 * and writeAttributes rebuild the element's name and attributes in its shared buffer. sendEvent
 * stores the cursor in context, and unbind and resolveRef both dereference that field, so they
 * depend on sendEvent having run first on this instance. Per-element parsing progress
 * (elementState, elementIndex, saveCount2) lives in the cursor's ParseState level, while this
 * object holds only attribute values and flags.
 */
package net.solbero.transform.xsd.openxml.drawing.wp;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class WrapPolygon implements Cloneable, CursorState {
  /**
   * Source of the cached point type spareType5 used by moveNextChild. The no-argument constructor
   * leaves it null, and moveNextChild dereferences it.
   */
  final DrawingWpTransform transform;

  /**
   * Flags the wrapPolygon object as pending.
   */
  public boolean pending;

  public boolean modified;

  private boolean ready = false;

  public boolean edited;
  /**
   * hasEdited decides whether writeAttributes emits the edited attribute at all; edited supplies
   * only its value.
   */
  public boolean hasEdited;

  /**
   * Set by sendEvent and cleared in clones; unbind and resolveRef dereference it, so they need a
   * prior sendEvent on this instance.
   */
  public XmlCursor context;

  public WrapPolygon(DrawingWpTransform transform)
  {
    this.transform = transform;
  }

  public WrapPolygon()
  {
    this.transform = null;
  }

  @Override
  public final void readData(XmlCursor cursor) throws IOException
  {
    // Reading only clears pending and parses no attributes, so edited and hasEdited keep whatever
    // a caller set.
    pending = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  /**
   * Rewrites the attributes of the bound element from the current values, if pending.
   *
   * @throws IOException
   */

 @Override
 public final void unbind() throws IOException
  {
    // Nothing is rewritten unless pending was set, and clearing it first makes a second call a
    // no-op.
    if (!pending) { return; }
    pending = false;

    XmlCursor context = this.context;
    ParseState level = context.levels[context.elementLevel];
    ElementInfo element = level.element;
    ElementInfo saveElement = level.element;

    context.protectBuffer(element.buf);

    // The cursor and the element are passed as the lookup and resolver arguments. writeAttributes
    // never truncates the buffer, so the new attribute text is appended after whatever it already
    // holds.
    writeAttributes(context, saveElement, element);

    return;
  }

  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException
  {
    // Rebuilds the element from scratch and relies on reset leaving the buffer empty, because the
    // name is recorded at offset 0 with elementLength equal to the buffer length, e.g. 11 for
    // "wrapPolygon".
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();

    element.elementNamespace = namespace;
    // This is an identity comparison. A default-namespace element gets no prefix; otherwise the
    // mapped prefix is stored right after the name, so after an 11-character name a 2-character
    // prefix gets prefixOffset 11 and prefixLength 2.
    if (element.elementNamespace == element.defaultNamespace)
    {
      element.prefixLength = 0;
    }
    else
    {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    writeAttributes(lookup, resolver, element);

    return;
  }

  public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException
  {
    AttributeInfo attInfo;
    StringBuffer buf = element.buf;

    // Restarting attributeCount at 0 reuses AttributeInfo slots from earlier writes, and only
    // empty slots are allocated.
    element.modified = true;
    element.attributeCount = 0;

    // Write out the edited attribute
    if (hasEdited) {
      if (element.attributes[element.attributeCount] == null) { element.attributes[element.attributeCount] = element.newAttribute(); }
      attInfo = element.attributes[element.attributeCount];
      element.attributeCount += 1;

      attInfo.kind = 0;

      // The value goes into the buffer before the name. For example, with the buffer at length 11
      // and edited true, "true" spans 11–14 (length 4) and "edited" spans 15–20 (length 6).
      attInfo.valueOffset = buf.length();
      buf.append(edited);
      attInfo.valueLength = buf.length() - attInfo.valueOffset;

      attInfo.nameOffset = buf.length();
      buf.append("edited");
      attInfo.nameLength = buf.length() - attInfo.nameOffset;

      attInfo.prefixLength = 0;
      attInfo.namespace = XmlNamespace.unknownNamespace;
    }


    return;
  }

  @Override
  public final Object clone() {
    try {
      // Object.clone makes a shallow copy, and context is cleared so the copy is not bound to this
      // object's cursor. The catch cannot fire because the class implements Cloneable.
      WrapPolygon copy = (WrapPolygon) super.clone();
      copy.context = null;
      return copy;

    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor cursor) throws IOException {
  }

  @Override
  public final void sendEvent(XmlCursor cursor) throws IOException
  {
    // Saved for unbind and resolveRef, which later act on this cursor's current level.
    this.context = cursor;

    // If a handler is registered for the drawing wp namespace, it receives startWrapPolygon with
    // this object and is recorded on the level. Otherwise the cursor's generic handler gets a
    // plain startElement.
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_wp);
    if (handler != null) {
      ((BaseWpEventHandler) handler).startWrapPolygon(level.elementId, level.element, this);
      level.namespaceHandler = handler;
    } else {
      cursor.eventHandler.startElement(level.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor cursor) throws IOException
  {
    // Uses the same handler choice as sendEvent, so start and end events go to the same listener.
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_wp);
    if (handler != null) {
      ((BaseWpEventHandler) handler).endWrapPolygon(level.elementId, level.element);
    } else {
      cursor.eventHandler.endElement(level.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int phase, StreamState stream)
      throws IOException {
    // Always returns false; its only effect is making the saved context active again.
    XmlCursor saveContext = context;
    boolean result = false;
    context = saveContext;
    context.makeActive();
    return result;
  }

  @Override
  public final int moveNextChild(XmlCursor cursor) throws IOException
  {
    // -1 means no event yet. The loop runs until some branch assigns a non-negative event type,
    // and the end-of-element paths return 0.
    int eventType = -1;

    ParseState level = cursor.levels[cursor.elementLevel];

    // An empty parent element (one level up) has no children to read, so the method returns 0
    // before reading.
    if (cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) { return 0; }
    ElementInfo nextElement = cursor.readElementWithMC(transform, false, 8059, 8060, 8061);

    if (nextElement == null)
    {
      return 0;
    }

    level.inPreorder = false;

    while (eventType < 0) {
      switch (level.elementState) {
      case 0: // only the end of the element may follow
        if (nextElement != ElementInfo.NOELEMENT)
        {
          // invalidElement hands back a replacement next element, and continue re-checks it in the
          // same state.
          nextElement = cursor.invalidElement(nextElement, 8059, 8060, 8061);
          continue;
        }

        eventType = 0;
        continue;
      case 1:
        // States 1, 2 and 3 leave the switch and fall through to the start-child check below;
        // state 1 also resets the recovery bookkeeping.
        level.recoveryState = 2;
        level.recoveryIndex = 0;
        break;
      case 2:
      case 3:
        break;
      case 4: // previous is start
        // After the start child, the outer elementIndex is saved in saveCount2 and elementIndex is
        // reused to count kind-2019 children. The code then re-dispatches as state 6 on the same
        // nextElement.
        level.saveCount2 = level.elementIndex;
        level.elementIndex = 0;
        level.elementState = 6;
        continue;

      case 5: // previous is one of multiple occurences
        // There is no break, so the previous child is counted and control falls into state 6.
        // Trace for start, 2019, 2019, end: the first 2019 arrives with index 0 and the second
        // with index 1. The end arrives with index 2, which moves to state 0, and 0 is returned.
        level.elementIndex += 1;

      case 6: // read multiple occurences or next
        // at least two lineTo elements are needed before anything else may follow
        if (level.elementIndex >= 2 && nextElement.elementKind != 2019)
        {
          // The saved outer index is restored before the repeated section is left.
          level.elementIndex = level.saveCount2;
          level.elementState = 0;
          continue;
        }

        if (nextElement == ElementInfo.NOELEMENT)
        {
          // Reaching the end with fewer than two counted children is logged and flagged as invalid
          // XML. State 0 then accepts the end so parsing can go on.
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }

          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          level.elementState = 0;
          continue;
        }

        if (nextElement.elementKind != 2019)
        {
          nextElement = cursor.invalidElement(nextElement, 8059, 8060, 8061);
          continue;
        }

        if (!nextElement.qualified)
        {
          nextElement = cursor.invalidElement(nextElement, 8059, 8060, 8061);
          continue;
        }

        level.elementState = 5;
        // The foreign point type is looked up once and cached on the transform. Later children
        // reuse it.
        if (transform.spareType5 == null) {
          transform.spareType5 = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Point2D");
        }
        eventType = cursor.setupElement(2019, transform.spareType5);
        continue;

      default:
        // An unrecognised state is forced to 0, which accepts only the element's end.
        cursor.levels[cursor.elementLevel].elementState = 0;
        continue;
      }

      // The start child is required here
      if (nextElement == ElementInfo.NOELEMENT)
      {
        if (cursor.hasLogger()) {
          cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
        }

        if (cursor.hasScrubContext()) {
          cursor.getScrubContext().hasInvalidXML = true;
        }

        level.elementState = 0;
        continue;
      }

      if (nextElement.elementKind != 2018)
      {
        nextElement = cursor.invalidElement(nextElement, 8059, 8060, 8061);
        continue;
      }

      if (!nextElement.qualified)
      {
        nextElement = cursor.invalidElement(nextElement, 8059, 8060, 8061);
        continue;
      }

      // State 4 makes the next call switch into counting mode for the repeated children.
      level.elementState = 4;
      if (transform.spareType5 == null) {
        transform.spareType5 = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Point2D");
      }
      eventType = cursor.setupElement(2018, transform.spareType5);
    }

    return eventType;
  }

}
