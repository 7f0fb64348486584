/*
 * Reads and emits an element whose content is an ordered sequence of chart-namespace child
 * elements and which is written without attributes. moveNextChild runs a state machine kept in the
 * current level's ParseState: each call reads one child, tests it against the kind expected in the
 * current state, moves past optional or counted slots when it does not match, and passes an
 * accepted child to setupElement with the transform's type for that slot. sendEvent and
 * sendEndEvent send start and end events to a handler registered for the chart namespace, or else
 * to the cursor's listener. The cursor saved by sendEvent is shared with unbind and resolveRef, so
 * those need a prior sendEvent.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class DrawingChartSequenceHandler implements Cloneable, CursorState {

  public boolean modified;
  /**
   * When true, unbind rewrites the element at the saved cursor's current level; readData and
   * unbind both clear it.
   */
  public boolean contentPending;
  final DrawingChartTransform transform;
  private boolean checked = false;
  /**
   * Cursor saved by sendEvent; clones start with it cleared.
   */
  public  XmlCursor activeContext;

  public DrawingChartSequenceHandler( DrawingChartTransform trans ) {
    this.transform = trans;
  }

  public DrawingChartSequenceHandler() {
    this.transform = null;
  }

  @Override
  public final void readData( XmlCursor context ) throws IOException {
    // Only clears contentPending; the element has no text content to read here.
    contentPending = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind() throws IOException {
    if (!contentPending)
      return;
    contentPending = false;
    var ctx = activeContext;
    var ele = ctx.levels[ctx.elementLevel].element;
    var current = ctx.levels[ctx.elementLevel].element;
    // The element buffer is protected before resetAttributes changes the element.
    ctx.protectBuffer(ele.buf);
    resetAttributes(ctx, current, ele);
  }

  public final void resetAttributes( TransformLookup trans, NamespaceResolver nsresolver, ElementInfo current ) throws IOException {
    // Sets the attribute count to zero and marks the element modified, so it is written with no
    // attributes.
    current.modified = true;
    int count = 0;
    Object attrValues = null;
    {
      current.attributeCount = count;
    }
  }

  @Override
  public final void write( TransformLookup trans, NamespaceResolver nsresolver, XmlNamespace ns, String name, ElementInfo current ) throws IOException {
    current.reset();
    // The name is placed at offset 0 and elementLength taken as the buffer length, so the buffer
    // is expected to be empty after reset; a prefix is appended after the name only when the
    // namespace differs from the element's default.
    current.elementOffset = 0;
    current.buf.append(name);
    current.elementLength = current.buf.length();
    current.elementNamespace = ns;
    if (current.elementNamespace == current.defaultNamespace) {
      current.prefixLength = 0;
    } else {
      var pfx = current.mapNamespace(current.elementNamespace, nsresolver);
      current.prefixOffset = current.buf.length();
      current.buf.append(pfx);
      current.prefixLength = current.buf.length() - current.prefixOffset;
    }
    resetAttributes(trans, nsresolver, current);
  }

  @Override
  public final Object clone() {
    try {
      // super.clone copies the fields as they are, sharing the transform; the copy's cursor is
      // cleared, so it must be bound through sendEvent before unbind or resolveRef.
      DrawingChartSequenceHandler handler = (DrawingChartSequenceHandler) super.clone();
      handler.activeContext = null;
      return handler;
    } catch (CloneNotSupportedException e) {
    }
    // Reached only if super.clone throws, which it does not for a class implementing Cloneable.
    throw new Error("Can't happen???");
  }

  @Override
  public void setVariables( XmlCursor context ) throws IOException {
  }

  @Override
  public final void sendEvent( XmlCursor context ) throws IOException {
    activeContext = context;
    ParseState level = context.levels[context.elementLevel];
    var current = level.element;
    var namespaceHandler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (namespaceHandler != null) {
      ((ChartEventHandler) namespaceHandler).handle(level.elementId, current, this);
      // Only this branch records the handler on the level; the listener branch leaves
      // level.namespaceHandler as it was.
      level.namespaceHandler = namespaceHandler;
    } else {
      context.eventHandler.startElement(current);
    }
  }

  @Override
  public final void sendEndEvent( XmlCursor context ) throws IOException {
    ParseState level = context.levels[context.elementLevel];
    ElementEventListener namespaceHandler;
    namespaceHandler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (namespaceHandler != null) {
      ((ChartEventHandler) namespaceHandler).endDrawingChartSequenceHandler(level.elementId, level.element);
    } else {
      context.eventHandler.endElement(level.element);
    }
  }

  // Reactivates the cursor this handler was bound to; the passed context is not used.
  @Override
  public boolean resolveRef( XmlCursor context, int options, StreamState streamState ) throws IOException {
    var current = activeContext;
    var result = false;
    activeContext = current;
    // Calls makeActive on the cursor saved by sendEvent, so one must have run; the result is
    // always false.
    activeContext.makeActive();
    return result;
  }

  // Walks the child sequence as a state machine; each state accepts one kind of child element.
  @Override
  public final int moveNextChild( XmlCursor context ) throws IOException {
    // A negative value means no child has been accepted yet; the loop exits only through a
    // nonnegative setupElement result or a return of 0.
    int retval = -1;
    ParseState level = context.levels[context.elementLevel];
    ParseState level2 = context.levels[context.elementLevel - 1];
    // An empty element at the preceding level has no children to read.
    if (level2.element.elementEmpty) {
      return 0;
    }
    // Reads the next child, passing the transform and the three codes also given to each
    // invalidElement call; null means there is nothing to read.
    ElementInfo ele = context.readElementWithMC(transform, false, 8327, 8328, 8329);
    if (ele == null) {
      return 0;
    }
    level.inPreorder = false;
    while (retval < 0) {
      switch (level.elementState) {
        case 0:
          // State 0 ends the sequence: the end of the children returns 0, and any other element
          // goes to invalidElement, whose result is tested again in the same state.
          if (ele != ElementInfo.NOELEMENT) {
            ele = context.invalidElement(ele, 8327, 8328, 8329);
            continue;
          }
          return 0;
        case 1:
          // Falls through into states 2 to 4 after setting the recovery state and index.
          level.recoveryState = 2;
          level.recoveryIndex = 0;
        case 2:
        case 3:
        case 4:
          // Like the later single slots, this one is optional: a child of another kind restores
          // elementIndex and moves on without being consumed, so the same child is tested against
          // the next slot. For example, a first child of kind 2141 skips to state 5 and is
          // accepted there with booleanType.
          if (ele.elementKind != 2140) {
            level.elementIndex = level.saveCount3;
            level.elementState = 5;
            continue;
          }
          if (ele == ElementInfo.NOELEMENT) {
            if (context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if (context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          } else if (ele.elementKind != 2140) {
            ele = context.invalidElement(ele, 8327, 8328, 8329);
            continue;
          } else {
            if (!ele.qualified) {
              ele = context.invalidElement(ele, 8327, 8328, 8329);
              continue;
            }
            // The state is advanced before setupElement, so the next call resumes at the following
            // slot.
            level.elementState = 5;
            retval = context.setupElement(2140, transform.groupingType);
            continue;
          }
        case 5:
          if (ele.elementKind != 2141) {
            level.elementIndex = level.saveCount3;
            level.elementState = 6;
            continue;
          }
          if (ele == ElementInfo.NOELEMENT) {
            if (context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if (context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          } else if (ele.elementKind != 2141) {
            ele = context.invalidElement(ele, 8327, 8328, 8329);
            continue;
          } else {
            if (!ele.qualified) {
              ele = context.invalidElement(ele, 8327, 8328, 8329);
              continue;
            }
            level.elementState = 6;
            retval = context.setupElement(2141, transform.booleanType);
            continue;
          }
        case 6:
          // Saves elementIndex and counts repeats of kind 2142 from zero; state 7 adds one per
          // accepted element and falls into state 8. With three 2142 children followed by a 2128,
          // the count reaches 3, elementIndex is restored from saveCount3 and the 2128 is accepted
          // in state 9 with dLblsType.
          level.saveCount3 = level.elementIndex;
          level.elementIndex = 0;
          level.elementState = 8;
          continue;
        case 7:
          level.elementIndex++;
        case 8:
          if (ele.elementKind != 2142) {
            level.elementIndex = level.saveCount3;
            level.elementState = 9;
            continue;
          }
          if (ele == ElementInfo.NOELEMENT) {
            if (context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if (context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          } else if (ele.elementKind != 2142) {
            ele = context.invalidElement(ele, 8327, 8328, 8329);
            continue;
          } else {
            if (!ele.qualified) {
              ele = context.invalidElement(ele, 8327, 8328, 8329);
              continue;
            }
            level.elementState = 7;
            retval = context.setupElement(2142, transform.areaSerType);
            continue;
          }
        case 9:
          if (ele.elementKind != 2128) {
            level.elementIndex = level.saveCount3;
            level.elementState = 10;
            continue;
          }
          if (ele == ElementInfo.NOELEMENT) {
            if (context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if (context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          } else if (ele.elementKind != 2128) {
            ele = context.invalidElement(ele, 8327, 8328, 8329);
            continue;
          } else {
            if (!ele.qualified) {
              ele = context.invalidElement(ele, 8327, 8328, 8329);
              continue;
            }
            level.elementState = 10;
            retval = context.setupElement(2128, transform.dLblsType);
            continue;
          }
        case 10:
          if (ele.elementKind != 2143) {
            level.elementIndex = level.saveCount3;
            level.elementState = 11;
            continue;
          }
          if (ele == ElementInfo.NOELEMENT) {
            if (context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if (context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          } else if (ele.elementKind != 2143) {
            ele = context.invalidElement(ele, 8327, 8328, 8329);
            continue;
          } else {
            if (!ele.qualified) {
              ele = context.invalidElement(ele, 8327, 8328, 8329);
              continue;
            }
            level.elementState = 11;
            retval = context.setupElement(2143, transform.chartLinesType);
            continue;
          }
        case 11:
          if (ele.elementKind != 2147) {
            // This slot restores elementIndex from saveCount2 rather than saveCount3.
            level.elementIndex = level.saveCount2;
            level.elementState = 12;
            continue;
          }
          if (ele == ElementInfo.NOELEMENT) {
            if (context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if (context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          } else if (ele.elementKind != 2147) {
            ele = context.invalidElement(ele, 8327, 8328, 8329);
            continue;
          } else {
            if (!ele.qualified) {
              ele = context.invalidElement(ele, 8327, 8328, 8329);
              continue;
            }
            level.elementState = 12;
            retval = context.setupElement(2147, transform.gapAmountType);
            continue;
          }
        case 12:
          // Starts a counted group of kind 2146 at elementIndex 0; state 13 adds one per accepted
          // element.
          level.saveCount2 = level.elementIndex;
          level.elementIndex = 0;
          level.elementState = 14;
          continue;
        case 13:
          level.elementIndex++;
        case 14:
          // The group ends after three elements, or from index 2 on when the child is another
          // kind; below index 2 a child of another kind does not end it.
          if (level.elementIndex == 3) {
            level.elementIndex = level.saveCount2;
            level.elementState = 15;
            continue;
          } else if (level.elementIndex >= 2 && ele.elementKind != 2146) {
            level.elementIndex = level.saveCount2;
            level.elementState = 15;
            continue;
          }
          // Reached when the children end with fewer than two elements of kind 2146: a warning
          // with the element's path is logged if a logger is present, the scrub context is marked
          // as holding invalid XML, and state 0 then returns 0.
          if (ele == ElementInfo.NOELEMENT) {
            if (context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if (context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          } else if (ele.elementKind != 2146) {
            ele = context.invalidElement(ele, 8327, 8328, 8329);
            continue;
          } else {
            if (!ele.qualified) {
              ele = context.invalidElement(ele, 8327, 8328, 8329);
              continue;
            }
            level.elementState = 13;
            retval = context.setupElement(2146, transform.unsignedIntType);
            continue;
          }
        case 15:
          // The last slot is optional; with or without a 2010 the machine returns to state 0.
          if (ele.elementKind != 2010) {
            level.elementIndex = level.saveCount2;
            level.elementState = 0;
            continue;
          }
          if (ele == ElementInfo.NOELEMENT) {
            if (context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if (context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          } else if (ele.elementKind != 2010) {
            ele = context.invalidElement(ele, 8327, 8328, 8329);
            continue;
          } else {
            if (!ele.qualified) {
              ele = context.invalidElement(ele, 8327, 8328, 8329);
              continue;
            }
            level.elementState = 0;
            retval = context.setupElement(2010, transform.extensionListType);
            continue;
          }
        default:
          // An unknown state is reset to 0 and the same child is tested there.
          context.levels[context.elementLevel].elementState = 0;
      }
    }
    return retval;
  }
}
