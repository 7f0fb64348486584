/*
 * Checks the child elements of one chart element against a fixed order, and rebuilds that
 * element's name and prefix with no attributes. sendEvent stores the cursor and passes the start
 * event to the chart namespace listener, or to the cursor's generic handler. moveNextChild is then
 * called again and again. Each call moves a state machine kept in the level's ParseState and
 * returns once one expected child is set up. write, or unbind while pending is set, fills the
 * ElementInfo buffer. The context cursor set by sendEvent is shared with unbind and resolveRef, so
 * sendEvent has to run before either of them.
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

public final class ChartElementHandler4
  implements Cloneable, CursorState
{
  /**
   * Supplies the type objects that moveNextChild passes to setupElement. The no-argument
   * constructor leaves it null, and moveNextChild dereferences it, so an instance built that way
   * cannot step through children.
   */
  final DrawingChartTransform transform;
  
  /**
   * Only unbind reads this flag: when it is true, unbind rebuilds the element once and clears it.
   * readData clears it without rebuilding, and nothing in this class sets it to true.
   */
  public boolean pending;
  public boolean modified;
  private boolean enabled = false;
  
  /**
   * Cursor stored by sendEvent; unbind and resolveRef use it without a null check, and clone
   * clears it so a copy does not share the original's cursor.
   */
  public XmlCursor context;
  
  public ChartElementHandler4(DrawingChartTransform transform)
  {
    this.transform = transform;
  }
  
  public ChartElementHandler4()
  {
    this.transform = null;
  }
  
  public final void readData(XmlCursor xp)
    throws IOException
  {
    // Dropping the pending flag means a later unbind returns at once instead of rebuilding the
    // element.
    pending = false;
  }
  
  public boolean isModified()
  {
    return modified;
  }
  
  public final void unbind()
    throws IOException
  {
    if (!pending) return;
    // Cleared before the rebuild, so a second unbind call, or one after readData, does nothing.
    pending = false;
    XmlCursor cursor = context;
    // Both locals name the same ElementInfo of the current level; the cursor is passed as the
    // TransformLookup and that element as the NamespaceResolver argument of prepareElement.
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    ElementInfo nextEvent = cursor.levels[cursor.elementLevel].element;
    // The element's buffer goes to protectBuffer before prepareElement marks the element modified
    // and sets its attribute count to zero.
    cursor.protectBuffer(element.buf);
    prepareElement(cursor, nextEvent, element);
  }
  
  public final void write(TransformLookup lookup,
                          NamespaceResolver out,
                          XmlNamespace namespace,
                          String name,
                          ElementInfo element)
    throws IOException
  {
    // Rebuilds the buffer from scratch: the local name is stored first, so elementOffset is 0 and
    // elementLength equals the name length.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // A prefix is added only when the namespace differs by reference from the element's default
    // one. It is appended after the name, so name 'abc' with prefix 'x' gives buffer 'abcx',
    // elementLength 3, prefixOffset 3 and prefixLength 1.
    if (element.elementNamespace != element.defaultNamespace)
    {
      String prefix = element.mapNamespace(element.elementNamespace, out);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    else
    {
      // A prefix length of zero marks the name as written without a prefix, in the default
      // namespace.
      element.prefixLength = 0;
    }
    prepareElement(lookup, out, element);
  }
  
  public final void prepareElement(TransformLookup lookup,
                                   NamespaceResolver out,
                                   ElementInfo element)
    throws IOException
  {
    // Marks the element as changed and drops any attributes it held, so the rebuilt element has
    // none; lookup and out are not read here.
    element.modified = true;
    Object handler = null;
    element.attributeCount = 0;
  }
  
  public final Object clone()
  {
    try
    {
      // super.clone() copies fields shallowly, so transform and the flags carry over while context
      // is reset below.
      ChartElementHandler4 copy = (ChartElementHandler4)super.clone();
      copy.context = null;
      return copy;
    }
    catch(CloneNotSupportedException e)
    {
      // Cannot be reached, because the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }
  
  public void setVariables(XmlCursor context)
    throws IOException
  {
  }
  
  public final void sendEvent(XmlCursor cursor)
    throws IOException
  {
    // Kept for unbind and resolveRef, which use the cursor later without receiving it.
    context = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener namespaceHandler =
      cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
    // If a chart namespace listener is registered, the start event goes to its handle method along
    // with this handler, and the listener is stored on the level state. It must be a
    // ChartEventHandler, or the cast throws ClassCastException. Otherwise the cursor's generic
    // handler gets a plain startElement.
    if (namespaceHandler != null)
    {
      ((ChartEventHandler)namespaceHandler).handle
        (state.elementId, state.element, this);
      state.namespaceHandler = namespaceHandler;
    }
    else
      cursor.eventHandler.startElement(state.element);
  }
  
  public final void sendEndEvent(XmlCursor cursor)
    throws IOException
  {
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener namespaceHandler =
      cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
    // Mirrors sendEvent: the end event goes to the chart listener's endChartElementHandler4 when
    // one is registered, else to the generic endElement.
    if (namespaceHandler != null)
      ((ChartEventHandler)namespaceHandler).endChartElementHandler4
        (state.elementId, state.element);
    else
      cursor.eventHandler.endElement(state.element);
  }
  
  public boolean resolveRef(XmlCursor cursor, int id, StreamState ref)
    throws IOException
  {
    // Always returns false after calling makeActive on the saved cursor. context must be set by
    // sendEvent first, or makeActive is invoked on null and throws NullPointerException.
    XmlCursor saved = context;
    boolean resolved = false;
    context = saved;
    context.makeActive();
    return resolved;
  }
  
  /**
   * Accepts children in this order: one required 2140, optional 2141, any number of 2142, optional
   * 2128, 2143, 2144, 2145, 2095 and 2132, exactly two 2146, optional 2010, then the end. The
   * position is kept in ParseState.elementState, so each call resumes where the last one stopped.
   */
  public final int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    int resume = -1;
    ParseState state = cursor.levels[cursor.elementLevel];
    // When the element in the preceding entry of cursor.levels is marked empty, there is nothing
    // to read and 0 is returned before any read.
    if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
      return 0;
    // A null result ends the call with 0. ElementInfo.NOELEMENT instead marks the end of the
    // content and is handled by the states below.
    ElementInfo element = cursor.readElementWithMC
      (transform, false, 8327 , 8328 , 8329 );
    if (element == null)
      return 0;
    state.inPreorder = false;
    // Each state expects the next child element of the content sequence
    while ( resume < 0 )
    {
      // A break leaves only the switch, so the loop runs again with the same element in the new
      // state. The loop ends once resume is zero or more: set to 0 at the end of the content, or
      // taken from setupElement.
      switch (state.elementState)
      {
      // State 0 means the sequence is complete: only the end of content is accepted. Any further
      // child goes to invalidElement, and whatever it returns is tested again here.
      case 0:
        if (element == ElementInfo.NOELEMENT)
        {
          resume = 0;
          break;
        }
        element = cursor.invalidElement
          (element, 8327 , 8328 , 8329 );
      continue;
      case 1:
        // Entry state before the first child: it records recovery state 2 and recovery index 0,
        // then treats the child like states 2 to 4.
        state.recoveryState = 2;
        state.recoveryIndex = 0;
      /* Fall Through */
      case 2:
      /* Fall Through */
      case 3:
      /* Fall Through */
      case 4:
        // The 2140 child is required: reaching the end here logs a warning if a logger exists and
        // flags the scrub context as invalid. It then drops to state 0, which returns 0.
        if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
          {
            cursor.getLogger().logWarning("The element '" +
              cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext())
          {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
          break;
        }
        // A wrong kind or an unqualified element is passed to invalidElement, and the returned
        // element is tested again in this same state.
        if (element.elementKind != 2140 )
        {
          element = cursor.invalidElement
            (element, 8327 , 8328 , 8329 );
          break;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement
            (element, 8327 , 8328 , 8329 );
          break;
        }
        // The next state is stored before setupElement, so the following call resumes after this
        // child.
        state.elementState = 5;
        resume = cursor.setupElement(2140, transform.groupingType);
      continue;
      case 5:
        // Optional child: any other kind restores elementIndex from saveCount3 and moves to state
        // 6 without using up the element, so the same element is tested there.
        if (element.elementKind != 2141 )
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 6;
          break;
        }
        if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
          {
            cursor.getLogger().logWarning("The element '" +
              cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext())
          {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
          break;
        }
        if (element.elementKind != 2141 )
        {
          element = cursor.invalidElement
            (element, 8327 , 8328 , 8329 );
          break;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement
            (element, 8327 , 8328 , 8329 );
          break;
        }
        state.elementState = 6;
        resume = cursor.setupElement(2141, transform.booleanType);
      continue;
      case 6:
        // Opens the repeating 2142 group: the outer elementIndex is kept in saveCount3 and the
        // counter restarts at 0 to count repeats.
        state.saveCount3 = state.elementIndex;
        state.elementIndex = 0;
        state.elementState = 8;
        break;
      case 7:
        // Entered after each accepted 2142, so the counter goes up before testing for another. The
        // group has no upper bound; the first element of another kind restores elementIndex and
        // moves on to state 9.
        state.elementIndex++;
      /* Fall Through */
      case 8:
        if (element.elementKind != 2142 )
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 9;
          break;
        }
        if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
          {
            cursor.getLogger().logWarning("The element '" +
              cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext())
          {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
          break;
        }
        if (element.elementKind != 2142 )
        {
          element = cursor.invalidElement
            (element, 8327 , 8328 , 8329 );
          break;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement
            (element, 8327 , 8328 , 8329 );
          break;
        }
        state.elementState = 7;
        resume = cursor.setupElement(2142, transform.lineSerType);
      continue;
      // States 9 to 14 each accept at most one optional child in fixed order; otherwise they pass
      // the same element on to the next state.
      case 9:
        if (element.elementKind != 2128 )
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 10;
          break;
        }
        if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
          {
            cursor.getLogger().logWarning("The element '" +
              cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext())
          {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
          break;
        }
        if (element.elementKind != 2128 )
        {
          element = cursor.invalidElement
            (element, 8327 , 8328 , 8329 );
          break;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement
            (element, 8327 , 8328 , 8329 );
          break;
        }
        state.elementState = 10;
        resume = cursor.setupElement(2128, transform.dLblsType);
      continue;
      case 10:
        if (element.elementKind != 2143 )
        {
          state.elementIndex = state.saveCount3;
          state.elementState = 11;
          break;
        }
        if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
          {
            cursor.getLogger().logWarning("The element '" +
              cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext())
          {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
          break;
        }
        if (element.elementKind != 2143 )
        {
          element = cursor.invalidElement
            (element, 8327 , 8328 , 8329 );
          break;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement
            (element, 8327 , 8328 , 8329 );
          break;
        }
        state.elementState = 11;
        resume = cursor.setupElement(2143, transform.chartLinesType);
      continue;
      case 11:
        if (element.elementKind != 2144 )
        {
          state.elementIndex = state.saveCount2;
          state.elementState = 12;
          break;
        }
        if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
          {
            cursor.getLogger().logWarning("The element '" +
              cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext())
          {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
          break;
        }
        if (element.elementKind != 2144 )
        {
          element = cursor.invalidElement
            (element, 8327 , 8328 , 8329 );
          break;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement
            (element, 8327 , 8328 , 8329 );
          break;
        }
        state.elementState = 12;
        // The 2144 child is set up with the same chartLinesType as the 2143 child in state 10.
        resume = cursor.setupElement(2144, transform.chartLinesType);
      continue;
      case 12:
        if (element.elementKind != 2145 )
        {
          state.elementIndex = state.saveCount2;
          state.elementState = 13;
          break;
        }
        if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
          {
            cursor.getLogger().logWarning("The element '" +
              cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext())
          {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
          break;
        }
        if (element.elementKind != 2145 )
        {
          element = cursor.invalidElement
            (element, 8327 , 8328 , 8329 );
          break;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement
            (element, 8327 , 8328 , 8329 );
          break;
        }
        state.elementState = 13;
        resume = cursor.setupElement(2145, transform.upDownBarsType);
      continue;
      case 13:
        if (element.elementKind != 2095 )
        {
          state.elementIndex = state.saveCount2;
          state.elementState = 14;
          break;
        }
        if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
          {
            cursor.getLogger().logWarning("The element '" +
              cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext())
          {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
          break;
        }
        if (element.elementKind != 2095 )
        {
          element = cursor.invalidElement
            (element, 8327 , 8328 , 8329 );
          break;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement
            (element, 8327 , 8328 , 8329 );
          break;
        }
        state.elementState = 14;
        resume = cursor.setupElement(2095, transform.booleanType);
      continue;
      case 14:
        if (element.elementKind != 2132 )
        {
          state.elementIndex = state.saveCount2;
          state.elementState = 15;
          break;
        }
        if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
          {
            cursor.getLogger().logWarning("The element '" +
              cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext())
          {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
          break;
        }
        if (element.elementKind != 2132 )
        {
          element = cursor.invalidElement
            (element, 8327 , 8328 , 8329 );
          break;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement
            (element, 8327 , 8328 , 8329 );
          break;
        }
        state.elementState = 15;
        resume = cursor.setupElement(2132, transform.booleanType);
      continue;
      case 15:
        // Opens the 2146 group: the outer index is kept in saveCount2 and the counter restarts at
        // 0.
        state.saveCount2 = state.elementIndex;
        state.elementIndex = 0;
        state.elementState = 17;
        break;
      case 16:
        state.elementIndex++;
      /* Fall Through */
      case 17:
        // Exactly two 2146 children are needed. State 15 sets index 0 and state 17, and the first
        // 2146 sets state 16. The next call raises the index to 1 and accepts the second; the call
        // after that raises it to 2 and leaves for state 18 with the current element. Ending
        // earlier logs a warning, and a wrong kind goes to invalidElement.
        if ( state.elementIndex == 2 )
        {
          state.elementIndex = state.saveCount2;
          state.elementState = 18;
          break;
        }
        if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
          {
            cursor.getLogger().logWarning("The element '" +
              cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext())
          {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
          break;
        }
        if (element.elementKind != 2146 )
        {
          element = cursor.invalidElement
            (element, 8327 , 8328 , 8329 );
          break;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement
            (element, 8327 , 8328 , 8329 );
          break;
        }
        state.elementState = 16;
        resume = cursor.setupElement(2146, transform.unsignedIntType);
      continue;
      case 18:
        // Last optional child: after it, or when it is absent, state 0 accepts only the end of
        // content.
        if (element.elementKind != 2010 )
        {
          state.elementIndex = state.saveCount2;
          state.elementState = 0;
          break;
        }
        if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
          {
            cursor.getLogger().logWarning("The element '" +
              cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext())
          {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
          break;
        }
        if (element.elementKind != 2010 )
        {
          element = cursor.invalidElement
            (element, 8327 , 8328 , 8329 );
          break;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement
            (element, 8327 , 8328 , 8329 );
          break;
        }
        state.elementState = 0;
        resume = cursor.setupElement(2010, transform.extensionListType);
      continue;
      default:
        // An unknown state is reset to 0 on this same level state, so the loop then handles the
        // element as state 0 does.
        cursor.levels[cursor.elementLevel].elementState = 0;
      }
    }
    // 0 when the content ended; otherwise the setupElement result for the child just matched.
    return resume;
  }
}
