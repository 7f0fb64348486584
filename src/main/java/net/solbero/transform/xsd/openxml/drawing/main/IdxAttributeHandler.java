/*
 * Holds one integer and writes it out as the only attribute, idx, of the current element, and
 * walks that element's children as a small state machine. write rebuilds the element's name and
 * optional prefix in its buffer and then calls writeIdx. unbind does the same attribute rewrite
 * for the element at the cursor's current level, but only while pending is set. sendEvent binds
 * the cursor into state, which unbind and resolveRef later read, so it must run before them.
 * moveNextChild accepts a child whose kind is one of 2029 to 2034 and sets it up with the matching
 * type field of transform.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class IdxAttributeHandler implements Cloneable, CursorState
{

  /**
   * The number behind the idx attribute; writeIdx passes it to
   * transform.transform.unmapEnumeration, and whatever text that call appends becomes the
   * attribute value.
   */
  public int value;
  
  private boolean flag = false;
  /**
   * writeIdx and moveNextChild both dereference this, so an instance made with the no-argument
   * constructor must not reach either of them.
   */
  final DrawingMainTransform transform;

  public IdxAttributeHandler(DrawingMainTransform transform)
  {
    this.transform = transform;
  }

  public IdxAttributeHandler()
  {
    transform = null;
  }
  
  public boolean modified;

  @Override
  public boolean isModified()
  {
    return modified;
  }

  /**
   * Bound by sendEvent and read by unbind and resolveRef; clone clears it in the copy.
   */
  public XmlCursor state;

  /**
   * While set, unbind rewrites the element; readData and unbind both clear it.
   */
  public boolean pending;

  @Override
  public final void readData(XmlCursor state) throws IOException
  {
    // Clearing pending here means a following unbind returns without touching the element.
    pending = false;
  }

  @Override
  public final void unbind() throws IOException
  {
    if (!pending)
    {
      return;
    }

    // Cleared before the rewrite, so a second unbind returns at once instead of appending the
    // attribute text again.
    pending = false;
    XmlCursor state = this.state;
    ElementInfo element = state.levels[state.elementLevel].element;
    ElementInfo resolver = state.levels[state.elementLevel].element;
    // protectBuffer is called on the element's buffer before writeIdx appends value and name text
    // to it.
    state.protectBuffer(element.buf);
    writeIdx(state, resolver, element);
  }

  @Override
  public final void write(TransformLookup cursor, NamespaceResolver service, XmlNamespace ns, String name, ElementInfo element)
      throws IOException
  {
    // Starts from a reset element so the name lands at offset 0; for example, name "abc" gives
    // elementOffset 0 and elementLength 3.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = ns;

    // Identity comparison: the prefix is skipped only when the namespace is the very same object
    // as the default. Otherwise the mapped prefix goes right after the name, so "abc" with prefix
    // "a" gives buffer "abca", prefixOffset 3 and prefixLength 1.
    if (element.elementNamespace == element.defaultNamespace)
    {
      element.prefixLength = 0;
    }
    else
    {
      String prefix = element.mapNamespace(element.elementNamespace, service);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    // The attribute text is appended after the name and prefix, so every offset refers to the same
    // buffer.
    writeIdx(cursor, service, element);
  }

  public final void writeIdx(TransformLookup cursor, NamespaceResolver service, ElementInfo element)
      throws IOException
  {
    // attributeCount goes to 0 and then to 1, so idx replaces any earlier attributes. Slot 0 is
    // reused when present and allocated only when empty.
    element.modified = true;
    int n = 0;
    element.attributeCount = n;
    if (element.attributes[n] == null)
    {
      element.attributes[n] = element.newAttribute();
    }
    ElementInfo.AttributeInfo attr = element.attributes[n];
    element.attributeCount++;
    attr.kind = 0;
    StringBuffer buf = element.buf;

    // Write the value
    attr.valueOffset = buf.length();
    // The value text goes in before the name, and each span is measured by how much the buffer
    // grew. For example, buffer length 4 plus two appended characters gives valueOffset 4,
    // valueLength 2, nameOffset 6 and nameLength 3.
    transform.transform.unmapEnumeration(buf, value);

    attr.valueLength = buf.length() - attr.valueOffset;

    // Write the name
    attr.nameOffset = buf.length();
    buf.append("idx");
    attr.nameLength = buf.length() - attr.nameOffset;

    // The attribute gets no prefix and unknownNamespace.
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
  }

  @Override
  public final Object clone()
  {
    try
    {
      // Object.clone copies fields shallowly, including value, modified and pending. state is
      // nulled so the copy is not bound to the original's cursor until its own sendEvent.
      IdxAttributeHandler copy = (IdxAttributeHandler) super.clone();
      copy.state = null;
      return copy;
    }
    catch (java.lang.CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor state) throws IOException
  {
  }

  @Override
  public final void sendEvent(XmlCursor cursor) throws IOException
  {
    // Storing the cursor here is what later lets unbind and resolveRef find the current element.
    this.state = cursor;
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
    // A handler registered for the drawing main namespace receives the element together with this
    // object and is recorded on the level. Without one, the cursor's generic eventHandler gets
    // startElement.
    if (handler != null)
    {
      ((DrawingMainHandler) handler).handle(level.elementId, level.element, this);
      level.namespaceHandler = handler;
    }
    else
    {
      cursor.eventHandler.startElement(level.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor cursor) throws IOException
  {
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
    // Mirrors sendEvent: the call goes to the namespace handler's enterIdxAttributeHandler, or to
    // endElement on the generic handler when none is registered.
    if (handler != null)
    {
      ((DrawingMainHandler) handler).enterIdxAttributeHandler(level.elementId, level.element);
    }
    else
    {
      cursor.eventHandler.endElement(level.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int position, StreamState reference) throws IOException
  {
    boolean sync = false;
    // Reads this.state, so sendEvent must have bound a cursor first; the result is false.
    this.state.makeActive();
    return sync;
  }

  @Override
  public final int moveNextChild(XmlCursor cursor) throws IOException
  {
    // -1 means no child has been set up yet; the loop below ends once this becomes non-negative.
    int eventKind = -1;
    ParseState level = cursor.levels[cursor.elementLevel];
    // Reads the parent level, so elementLevel must be at least 1. When the parent element is
    // empty, nothing is read and the result is 0.
    if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
    {
      return 0;
    }

    // The same three numbers are passed unchanged to every invalidElement call below; a null
    // element ends the method with 0.
    ElementInfo element = cursor.readElementWithMC(transform, false, 9275, 9276, 9277);
    if (element == null)
    {
      {
        return 0;
      }
    }
    level.inPreorder = false;

    for (;;)
    {

      if (eventKind >= 0)
      {
        break;
      }

      // States 4 to 9 each expect one child kind. State 0 discards elements until NOELEMENT and
      // then returns 0. States 1 to 3 fall through to nextState, which picks a state for the
      // element just read.
      switch (level.elementState)
      {

        case 0:
        {
          // Each unexpected element is replaced by what invalidElement returns, and state 0 runs
          // again, so only NOELEMENT leads to the return of 0.
          if (element != ElementInfo.NOELEMENT)
          {
            element = cursor.invalidElement(element, 9275, 9276, 9277);
            continue;
          }
          else
          {
            return 0;
          }
        }

        case 1:
        {
          // Recovery state
          level.recoveryState = 2;
          // After setting the recovery fields, case 1 runs on into the shared break, and nextState
          // picks the state just as for states 2 and 3.
          level.recoveryIndex = 0;
          // falls through to pick the next state
        }

        case 2:
        case 3:
        {
          break;
        }
        case 4:
        {
          // Running out of children here logs a warning if a logger exists, sets hasInvalidXML if
          // a scrub context exists, and drops to state 0, which then returns 0 because the element
          // is NOELEMENT.
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
            {
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            }
            if (cursor.hasScrubContext())
            {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
          }
          else if (element.elementKind != 2029)
          {
            // A wrong kind and an unqualified element are both handed to invalidElement, and the
            // same state is tried again with its result.
            element = cursor.invalidElement(element, 9275, 9276, 9277);
            continue;
          }
          else if (!element.qualified)
          {
            element = cursor.invalidElement(element, 9275, 9276, 9277);
            continue;
          }
          else
          {
            // A matching, qualified child resets the state to 0 and is set up with scRgbColorType.
            // For example, kind 2029 gets state 4 from nextState on one pass and lands here on the
            // next.
            level.elementState = 0;
            eventKind = cursor.setupElement(2029, transform.scRgbColorType);
          }
          continue;
        }
        // States 5 to 9 repeat state 4 for kinds 2030 to 2034, with sRgbColorType, hslColorType,
        // systemColorType, schemeColorType and presetColorType respectively.
        case 5:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
            {
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            }
            if (cursor.hasScrubContext())
            {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
          }
          else if (element.elementKind != 2030)
          {
            element = cursor.invalidElement(element, 9275, 9276, 9277);
            continue;
          }
          else if (!element.qualified)
          {
            element = cursor.invalidElement(element, 9275, 9276, 9277);
            continue;
          }
          else
          {
            level.elementState = 0;
            eventKind = cursor.setupElement(2030, transform.sRgbColorType);
          }
          continue;
        }
        case 6:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
            {
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            }
            if (cursor.hasScrubContext())
            {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
          }
          else if (element.elementKind != 2031)
          {
            element = cursor.invalidElement(element, 9275, 9276, 9277);
            continue;
          }
          else if (!element.qualified)
          {
            element = cursor.invalidElement(element, 9275, 9276, 9277);
            continue;
          }
          else
          {
            level.elementState = 0;
            eventKind = cursor.setupElement(2031, transform.hslColorType);
          }
          continue;
        }
        case 7:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
            {
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            }
            if (cursor.hasScrubContext())
            {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
          }
          else if (element.elementKind != 2032)
          {
            element = cursor.invalidElement(element, 9275, 9276, 9277);
            continue;
          }
          else if (!element.qualified)
          {
            element = cursor.invalidElement(element, 9275, 9276, 9277);
            continue;
          }
          else
          {
            level.elementState = 0;
            eventKind = cursor.setupElement(2032, transform.systemColorType);
          }
          continue;
        }
        case 8:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
            {
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            }
            if (cursor.hasScrubContext())
            {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
          }
          else if (element.elementKind != 2033)
          {
            element = cursor.invalidElement(element, 9275, 9276, 9277);
            continue;
          }
          else if (!element.qualified)
          {
            element = cursor.invalidElement(element, 9275, 9276, 9277);
            continue;
          }
          else
          {
            level.elementState = 0;
            eventKind = cursor.setupElement(2033, transform.schemeColorType);
          }
          continue;
        }
        case 9:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
            {
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            }
            if (cursor.hasScrubContext())
            {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
          }
          else if (element.elementKind != 2034)
          {
            element = cursor.invalidElement(element, 9275, 9276, 9277);
            continue;
          }
          else if (!element.qualified)
          {
            element = cursor.invalidElement(element, 9275, 9276, 9277);
            continue;
          }
          else
          {
            level.elementState = 0;
            eventKind = cursor.setupElement(2034, transform.presetColorType);
          }
          continue;
        }
        default:
        {
          // Unknown states are reset to 0, which on the next pass discards elements until
          // NOELEMENT.
          cursor.levels[cursor.elementLevel].elementState = 0;
          continue;
        }
      }
      // Reached only from states 1 to 3. Kind 2032, for example, gives state 7, and any kind
      // outside 2029 to 2034 gives 0.
      level.elementState = nextState(cursor, element);
    }
    return eventKind;

  }

  // Maps the kind of the child element to the state that handles it; 0 for unexpected kinds
  private int nextState(XmlCursor cursor, ElementInfo element) throws IOException
  {
    switch (element.elementKind)
    {
      case 2029:
        return 4;
      case 2030:
        return 5;
      case 2031:
        return 6;
      case 2032:
        return 7;
      case 2033:
        return 8;
      case 2034:
        return 9;
      default:
        return 0;
    }
  }

}
