/*
 * Drives a chart element whose content is a fixed sequence of child elements and which carries no
 * value or attributes of its own. The cursor hands control to sendEvent, which remembers the
 * cursor and reports the start either to a registered chart listener or to the cursor's generic
 * handler. The cursor then calls moveNextChild once per child until it returns 0, and finally
 * sendEndEvent. moveNextChild keeps its place between calls in the cursor's ParseState for this
 * level, through elementState, elementIndex and saveCount2. write and unbind rebuild the element
 * in its buffer, leaving it with zero attributes.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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

public final class ChartElementHandler6
  implements Cloneable, CursorState
{
  /**
   * Set by sendEvent. unbind and resolveRef dereference it, so they need sendEvent to have run
   * first, and clone clears it so a copy is not tied to this cursor.
   */
  public XmlCursor reader;
  /**
   * Gate for unbind: the element is rebuilt only when this is true, and both readData and unbind
   * clear it.
   */
  public boolean pending;
  public boolean modified;
  final DrawingChartTransform transform;
  private boolean flag = false;

  public ChartElementHandler6(DrawingChartTransform transform)
  {
    this.transform = transform;
  }

  public ChartElementHandler6() {
    this(null);
  }

  /**
   * Reads nothing from the cursor, since the element has no simple content; it only cancels a
   * pending rewrite.
   */
  public final void readData(XmlCursor cursor) throws IOException
  {
    this.pending = false;
  }

  public boolean isModified() {
    return this.modified;
  }

  /**
   * Rebuilds the element at the cursor's current level from this handler; a second call does
   * nothing until pending is set again.
   */
  public final void unbind()
    throws IOException
  {
    if (!this.pending)
      return;
    this.pending = false;
    XmlCursor cursor = this.reader;
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    ElementInfo resolverElement = cursor.levels[cursor.elementLevel].element;
    // The buffer is protected before resetAttributes changes the element that lives in it.
    cursor.protectBuffer(element.buf);

    resetAttributes(cursor, resolverElement, element);
  }

  /**
   * Writes the element name at buffer offset 0. For a namespace that is not the element's default
   * (compared by reference), the mapped prefix is appended right after the name; for example, a
   * 5-character name followed by a 1-character prefix gives elementLength 5, prefixOffset 5 and
   * prefixLength 1.
   */
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
    throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;

    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      name = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(name);
      element.prefixLength = (element.buf.length() - element.prefixOffset);
    }

    resetAttributes(lookup, resolver, element);
  }

  /**
   * Marks the element changed and empties its attribute list; this type writes no attributes, so
   * the count always ends at 0.
   */
  public final void resetAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException
  {
    element.modified = true;
    element.attributeCount = 0;
  }

  /**
   * Copies every field but detaches the copy from the cursor. The class implements Cloneable, so
   * the catch is never entered and the Error only gives the method a path that ends without a
   * return.
   */
  public final Object clone()
  {
    try {
      ChartElementHandler6 copy = (ChartElementHandler6)super.clone();
      copy.reader = null;
      return copy;
    }
    catch (CloneNotSupportedException e) {
    }
    throw new Error("Can't happen???");
  }

  public void setVariables(XmlCursor cursor)
    throws IOException
  {
  }

  public final void sendEvent(XmlCursor cursor)
    throws IOException
  {
    // Saved so unbind and resolveRef can reach the cursor later.
    this.reader = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);

    // A registered chart listener receives this handler and is recorded on the level so later
    // steps can reach it; otherwise the start goes to the cursor's generic event handler.
    if (handler != null) {
      ((ChartEventHandler)handler).handle(state.elementId, state.element, this);

      state.namespaceHandler = handler;
    } else {
      cursor.eventHandler.startElement(state.element);
    }
  }

  public final void sendEndEvent(XmlCursor cursor)
    throws IOException
  {
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);

    // Mirrors sendEvent: the end goes to the same kind of receiver that got the start.
    if (handler != null)
      ((ChartEventHandler)handler).endChartElementHandler6(state.elementId, state.element);
    else
      cursor.eventHandler.endElement(state.element);
  }

  public boolean resolveRef(XmlCursor cursor, int index, StreamState ref)
    throws IOException
  {
    boolean result = false;

    this.reader = this.reader;
    // Reactivates the cursor saved by sendEvent; result is never changed, so the method always
    // returns false.
    this.reader.makeActive();

    return result;
  }

  /**
   * Returns 0 when there are no more children, otherwise the value from setupElement for the child
   * just accepted.
   */
  public final int moveNextChild(XmlCursor cursor) throws IOException
  {
    ParseState state = cursor.levels[cursor.elementLevel];

    // An empty element recorded at the entry below the current level means there is nothing to
    // read, so there are no children.
    if (cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) {
      return 0;
    }

    // A null result ends the sequence as well.
    ElementInfo element = cursor.readElementWithMC(this.transform, false, 8327, 8328, 8329);

    if (element == null) {
      return 0;
    }
    state.inPreorder = false;

    int i = -1;

    // elementState tracks the position in the expected child sequence
    while (i < 0) {
      // The switch reruns until a case sets i. A state that only moves the machine on leaves i at
      // -1, and invalidElement's return takes the rejected element's place and is tested again in
      // the same state.
      switch (state.elementState) {
      // State 0 accepts only the end of the element, which makes i 0 and ends the children.
      case 0:
        if (element == ElementInfo.NOELEMENT) {
          i = 0;
        } else {
          element = cursor.invalidElement(element, 8327, 8328, 8329);
        }

        break;
      // State 1 sets the recovery fields, then falls through into the check for the one required
      // first child, kind 2153 (radarStyleType). Reaching the end here logs a warning, flags the
      // scrub context as invalid XML and resets to state 0.
      case 1:
        state.recoveryState = 2;
        state.recoveryIndex = 0;
      case 2:
      case 3:
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
        }
        else if ((element.qualified) && (element.elementKind == 2153)) {
          state.elementState = 4;
          i = cursor.setupElement(2153, this.transform.radarStyleType);
        } else {
          element = cursor.invalidElement(element, 8327, 8328, 8329);
        }

        break;
      // Optional single child of kind 2141 (booleanType). Any other kind restores elementIndex
      // from saveCount2 and moves to state 5 without consuming the element, so the same element is
      // tested again there.
      case 4:
        if (element.elementKind != 2141)
        {
          state.elementIndex = state.saveCount2;
          state.elementState = 5;
          break;
        }

        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
        }
        else if ((element.qualified) && (element.elementKind == 2141)) {
          state.elementState = 5;
          i = cursor.setupElement(2141, this.transform.booleanType);
        } else {
          element = cursor.invalidElement(element, 8327, 8328, 8329);
        }

        break;
      // States 5 and 9 open a counted run: the outer elementIndex is parked in saveCount2 and the
      // counter starts at 0.
      case 5:
        state.saveCount2 = state.elementIndex;
        state.elementIndex = 0;
        state.elementState = 7;

        break;
      // Each kind-2142 child (radarSerType) sets state 6, so the next call counts it before
      // falling into state 7. A run of any length, including none, ends at the first other kind
      // and moves to state 8.
      case 6:
        state.elementIndex += 1;
      case 7:
        if (element.elementKind != 2142)
        {
          state.elementIndex = state.saveCount2;
          state.elementState = 8;
          break;
        }

        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
        }
        else if ((element.qualified) && (element.elementKind == 2142)) {
          state.elementState = 6;
          i = cursor.setupElement(2142, this.transform.radarSerType);
        } else {
          element = cursor.invalidElement(element, 8327, 8328, 8329);
        }

        break;
      // Optional single child of kind 2128 (dLblsType), handled like state 4.
      case 8:
        if (element.elementKind != 2128)
        {
          state.elementIndex = state.saveCount2;
          state.elementState = 9;
          break;
        }

        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
        }
        else if ((element.qualified) && (element.elementKind == 2128)) {
          state.elementState = 9;
          i = cursor.setupElement(2128, this.transform.dLblsType);
        } else {
          element = cursor.invalidElement(element, 8327, 8328, 8329);
        }

        break;
      case 9:
        state.saveCount2 = state.elementIndex;
        state.elementIndex = 0;
        state.elementState = 11;

        break;
      // Kind 2146 (unsignedIntType) must appear exactly twice. The first is accepted at count 0
      // and sets state 10; the next call raises the count to 1 and accepts the second; the call
      // after that raises it to 2 and moves to state 12 without consuming. An end or another kind
      // before the count reaches 2 is treated as invalid.
      case 10:
        state.elementIndex += 1;
      case 11:
        if (state.elementIndex == 2)
        {
          state.elementIndex = state.saveCount2;
          state.elementState = 12;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
        }
        else if ((element.qualified) && (element.elementKind == 2146)) {
          state.elementState = 10;
          i = cursor.setupElement(2146, this.transform.unsignedIntType);
        } else {
          element = cursor.invalidElement(element, 8327, 8328, 8329);
        }

        break;
      // Optional trailing kind 2010 (extensionListType); with or without it, the machine returns
      // to state 0, where only the end is accepted.
      case 12:
        if (element.elementKind != 2010)
        {
          state.elementIndex = state.saveCount2;
          state.elementState = 0;
          break;
        }

        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
        }
        else if ((element.qualified) && (element.elementKind == 2010)) {
          state.elementState = 0;
          i = cursor.setupElement(2010, this.transform.extensionListType);
        } else {
          element = cursor.invalidElement(element, 8327, 8328, 8329);
        }

        break;
      // An unknown state restarts at 0.
      default:
        cursor.levels[cursor.elementLevel].elementState = 0;
      }
    }

    return i;
  }
}
