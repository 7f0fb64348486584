/*
 * Drives parsing and rewriting of one chart element whose children must come in a fixed order.
 * moveNextChild is a state machine kept in the cursor's ParseState. It reads the next child,
 * checks it against the slot named by elementState, and either sets the child up with a type taken
 * from the DrawingChartTransform or moves on to the next slot. sendEvent stores the cursor that
 * unbind and resolveRef use later, and sends the start to a chart-namespace ChartEventHandler when
 * one is registered, otherwise to the cursor's generic handler. sendEndEvent does the same for the
 * end.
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

public final class ChartElementSequenceHandler 
  implements Cloneable, CursorState {
  /**
   * Holds the child types handed to setupElement. It is null when built with the no-arg
   * constructor, and moveNextChild dereferences it, so only instances given a transform can walk
   * their children.
   */
  final DrawingChartTransform transform;
  public ChartElementSequenceHandler(DrawingChartTransform transform) {
    this.transform = transform;
  }
  public ChartElementSequenceHandler() {
    this.transform = null;
  }
  private boolean active=false;
  /**
   * unbind does its work only while this is true; readData and unbind both clear it.
   */
  public boolean contentPending;
  public boolean modified;
  /**
   * Cursor saved by sendEvent and read later by unbind and resolveRef. clone clears it so that a
   * copy is not bound to the original's cursor.
   */
  public XmlCursor parseContext;


  @Override
  public final void readData(XmlCursor parseContext) throws IOException {
    // Only clears the pending flag and reads nothing from the cursor; child elements are consumed
    // through moveNextChild instead.
    contentPending = false;
  }
  @Override
  public boolean isModified() { return modified;}

  @Override
  public final void unbind() throws IOException {

    // Returns at once unless content is pending, so any call after the first that ran is a no-op.
    if (!contentPending)
      return;

    contentPending=false;

    // Uses the cursor saved by the last sendEvent, not one passed in, so sendEvent must have run
    // first.
    XmlCursor parseContext = this.parseContext;
    ElementInfo ei = parseContext.levels[parseContext.elementLevel].element;
    ElementInfo pei = parseContext.levels[parseContext.elementLevel].element;

    // protect the buffer 
    parseContext.protectBuffer(ei.buf);
    // The cursor is passed as the TransformLookup; resetAttributes marks the element modified and
    // sets its attribute count to zero.
    resetAttributes(parseContext,pei,ei);
  }

  @Override
  public final void write(TransformLookup lookup, NamespaceResolver namespaces, 
    XmlNamespace elementNamespace, String name, ElementInfo ei) throws IOException {

    // Starts from an empty ElementInfo so the name lands at offset 0 and elementLength equals the
    // name's length.
    ei.reset();

    ei.elementOffset=0;
    ei.buf.append(name);
    ei.elementLength=ei.buf.length();

    ei.elementNamespace=elementNamespace;
    // A namespace equal to the element's default needs no prefix. Otherwise the mapped prefix is
    // appended right after the name: a 3-character name with prefix "c" gives prefixOffset 3 and
    // prefixLength 1.
    if (ei.elementNamespace==ei.defaultNamespace)
      ei.prefixLength=0;
    else {
      String prefix = ei.mapNamespace(ei.elementNamespace,namespaces);
      ei.prefixOffset=ei.buf.length();
      ei.buf.append(prefix);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }

    resetAttributes(lookup,namespaces,ei);
  }
  /**
   * Flags ei as modified and sets its attribute count to 0; neither lookup nor namespaces is read.
   */
  public final void resetAttributes(TransformLookup lookup, NamespaceResolver namespaces, 
    ElementInfo ei) throws IOException {

    ei.modified = true;
 
    Object ai = null;

    ei.attributeCount=0;
  }
  @Override
  public final Object clone() {
    Object bc;
    try {
      // Shallow copy through Object.clone; the class implements Cloneable, so the checked
      // exception cannot actually be thrown here.
      bc =  super.clone();
    } catch (CloneNotSupportedException cex) {
      // should never happen
      throw new Error("Can't happen???");
    }
    ChartElementSequenceHandler b = (ChartElementSequenceHandler)bc;
    // The copy must not share the cursor; sendEvent binds it again.
    b.parseContext = null;
    return bc;
  }

  @Override
  public void setVariables(XmlCursor parseContext) throws IOException {
  }

  @Override
  public final void sendEvent(XmlCursor parseContext) throws IOException {
    // Saved first, because unbind and resolveRef work on this field rather than on a parameter.
    this.parseContext = parseContext;

    ParseState ps = parseContext.levels[parseContext.elementLevel];

    // A registered chart-namespace listener takes the event and is also stored in
    // ps.namespaceHandler for this level; without one, the generic start event is sent.
    ElementEventListener eh = parseContext.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (eh!=null) {
      ChartEventHandler nsh = (ChartEventHandler)eh;
      nsh.handle(ps.elementId,ps.element,this);
      ps.namespaceHandler = eh;
    } else
      parseContext.eventHandler.startElement(ps.element);
  }

  @Override
  public final void sendEndEvent(XmlCursor parseContext) throws IOException {
    ParseState ps = parseContext.levels[parseContext.elementLevel];
    // Mirrors sendEvent but leaves ps.namespaceHandler alone.
    ElementEventListener eh = parseContext.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (eh!=null) {
      ChartEventHandler nsh = (ChartEventHandler)eh;
      nsh.endChartElementSequenceHandler(ps.elementId,ps.element);
    } else 
      parseContext.eventHandler.endElement(ps.element);
  }

  @Override
  public boolean resolveRef(XmlCursor parseContext, int refId, StreamState ss) throws IOException {
    // Activates the cursor kept from sendEvent, not the one passed in, and reports false.
    XmlCursor cursor = this.parseContext;
    this.parseContext = cursor;
    this.parseContext.makeActive();
    return false;
  }

  @Override
  public final int moveNextChild(XmlCursor parseContext) throws IOException {

    // cache the parse state
    ParseState ps = parseContext.levels[parseContext.elementLevel];
    // Level elementLevel-1 holds the parent start tag; if it was self-closing there are no
    // children, and 0 is returned without reading.
    ElementInfo pei = parseContext.levels[parseContext.elementLevel-1].element;
    if (pei.elementEmpty)
      return 0;
    // Reads the next child through readElementWithMC; a null result ends the walk with 0.
    ElementInfo ei = parseContext.readElementWithMC(transform,false,8327,8328,8329);
    if (ei==null)
      return 0;
    ps.inPreorder=false;
    // paction stays negative until a slot accepts a child through setupElement or the end is
    // reached in state 0. Transitions that skip an optional slot loop again with the same ei.
    int paction = -1;
      while (paction<0) {

        // Slots in order: 2006 and 2106 are required; then optional 2036, 2039 and 2095; any
        // number of 2127; then optional 2128, 2131, 2001 and 2010. State 0 expects the end.
        switch (ps.elementState) {
        case 0:
          // At state 0 only the end marker is accepted, and it returns 0. Any other element goes
          // to invalidElement, and its result is tested again in this state.
          if (ei==ElementInfo.NOELEMENT) {
            paction=0;
          } else 
            ei = parseContext.invalidElement(ei,8327,8328,8329);
          break;
        case 1:
          // Records a recovery position, then falls through to expect the first required child.
          ps.recoveryState = 2;
          ps.recoveryIndex=0;
        case 2:
        case 3:
        case 4:
          // Ending before a required child is logged when a logger exists and flags the scrub
          // context as invalid. State 0 then sees the same end marker and returns 0.
          if (ei==ElementInfo.NOELEMENT) {
            if (parseContext.hasLogger())
              parseContext.getLogger().logWarning("The element '"+parseContext.getFullPath()+"' ended invalidly");
            if (parseContext.hasScrubContext())
              parseContext.getScrubContext().hasInvalidXML = true;
            ps.elementState = 0;
          } else if (ei.elementKind==2006) {
            if (ei.qualified) {
              ps.elementState = 5;
              // The state advances before setup, so the next call resumes at the following slot.
              paction = parseContext.setupElement(2006,transform.unsignedIntType);
            } else 
              ei = parseContext.invalidElement(ei,8327,8328,8329);
          } else
            ei = parseContext.invalidElement(ei,8327,8328,8329);
          break;
        case 5:
          if (ei==ElementInfo.NOELEMENT) {
            if (parseContext.hasLogger())
              parseContext.getLogger().logWarning("The element '"+parseContext.getFullPath()+"' ended invalidly");
            if (parseContext.hasScrubContext())
              parseContext.getScrubContext().hasInvalidXML = true;
            ps.elementState = 0;
          } else if (ei.elementKind==2106) {
            if (ei.qualified) {
              ps.elementState = 6;
              paction = parseContext.setupElement(2106,transform.unsignedIntType);
            } else 
              ei = parseContext.invalidElement(ei,8327,8328,8329);
          } else
            ei = parseContext.invalidElement(ei,8327,8328,8329);
          break;
        case 6:
          if (ei.elementKind==2036) {
            if (ei==ElementInfo.NOELEMENT) {
              if (parseContext.hasLogger())
                parseContext.getLogger().logWarning("The element '"+parseContext.getFullPath()+"' ended invalidly");
              if (parseContext.hasScrubContext())
                parseContext.getScrubContext().hasInvalidXML = true;
              ps.elementState = 0;
            } else if (ei.elementKind==2036) {
              if (ei.qualified) {
                ps.elementState = 7;
                paction = parseContext.setupElement(2036,transform.serTxType);
              } else 
                ei = parseContext.invalidElement(ei,8327,8328,8329);
            } else
              ei = parseContext.invalidElement(ei,8327,8328,8329);
          } else {
            // The optional slot is absent: elementIndex is restored and the same ei is tested
            // against the next slot without reading.
            ps.elementIndex = ps.saveCount3;
            ps.elementState=7;
          }
          break;
        case 7:
          if (ei.elementKind==2039) {
            if (ei==ElementInfo.NOELEMENT) {
              if (parseContext.hasLogger())
                parseContext.getLogger().logWarning("The element '"+parseContext.getFullPath()+"' ended invalidly");
              if (parseContext.hasScrubContext())
                parseContext.getScrubContext().hasInvalidXML = true;
              ps.elementState = 0;
            } else if (ei.elementKind==2039) {
              if (ei.qualified) {
                ps.elementState = 8;
                // The foreign type is looked up once and cached on the shared transform, so later
                // elements reuse it.
                if (transform.pendingTypeH==null)
                  transform.pendingTypeH = parseContext.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main","CT_ShapeProperties");
                paction = parseContext.setupElement(2039,transform.pendingTypeH);
              } else 
                ei = parseContext.invalidElement(ei,8327,8328,8329);
            } else
              ei = parseContext.invalidElement(ei,8327,8328,8329);
          } else {
            ps.elementIndex = ps.saveCount3;
            ps.elementState=8;
          }
          break;
        case 8:
          if (ei.elementKind==2095) {
            if (ei==ElementInfo.NOELEMENT) {
              if (parseContext.hasLogger())
                parseContext.getLogger().logWarning("The element '"+parseContext.getFullPath()+"' ended invalidly");
              if (parseContext.hasScrubContext())
                parseContext.getScrubContext().hasInvalidXML = true;
              ps.elementState = 0;
            } else if (ei.elementKind==2095) {
              if (ei.qualified) {
                ps.elementState = 9;
                paction = parseContext.setupElement(2095,transform.markerType);
              } else 
                ei = parseContext.invalidElement(ei,8327,8328,8329);
            } else
              ei = parseContext.invalidElement(ei,8327,8328,8329);
          } else {
            ps.elementIndex = ps.saveCount2;
            ps.elementState=9;
          }
          break;
        case 9:
          // Saves the outer index and resets elementIndex to count repeated 2127 children; nothing
          // is consumed here.
          ps.saveCount2=ps.elementIndex;
          ps.elementIndex = 0;
          ps.elementState=11;
          break;
        case 10:
          // Reached after a 2127 child was set up: bumps the count, then tests for another. Three
          // 2127 children are accepted in states 11, 10 and 10; the fourth call raises
          // elementIndex to 3, then the non-matching child restores it from saveCount2 and moves
          // to state 12.
          ps.elementIndex++;
        case 11:
          if (ei.elementKind==2127) {
            if (ei==ElementInfo.NOELEMENT) {
              if (parseContext.hasLogger())
                parseContext.getLogger().logWarning("The element '"+parseContext.getFullPath()+"' ended invalidly");
              if (parseContext.hasScrubContext())
                parseContext.getScrubContext().hasInvalidXML = true;
              ps.elementState = 0;
            } else if (ei.elementKind==2127) {
              if (ei.qualified) {
                ps.elementState = 10;
                paction = parseContext.setupElement(2127,transform.dPtType);
              } else 
                ei = parseContext.invalidElement(ei,8327,8328,8329);
            } else
              ei = parseContext.invalidElement(ei,8327,8328,8329);
          } else {
            ps.elementIndex = ps.saveCount2;
            ps.elementState=12;
          }
          break;
        case 12:
          if (ei.elementKind==2128) {
            if (ei==ElementInfo.NOELEMENT) {
              if (parseContext.hasLogger())
                parseContext.getLogger().logWarning("The element '"+parseContext.getFullPath()+"' ended invalidly");
              if (parseContext.hasScrubContext())
                parseContext.getScrubContext().hasInvalidXML = true;
              ps.elementState = 0;
            } else if (ei.elementKind==2128) {
              if (ei.qualified) {
                ps.elementState = 13;
                paction = parseContext.setupElement(2128,transform.dLblsType);
              } else 
                ei = parseContext.invalidElement(ei,8327,8328,8329);
            } else
              ei = parseContext.invalidElement(ei,8327,8328,8329);
          } else {
            ps.elementIndex = ps.saveCount2;
            ps.elementState=13;
          }
          break;
        case 13:
          if (ei.elementKind==2131) {
            if (ei==ElementInfo.NOELEMENT) {
              if (parseContext.hasLogger())
                parseContext.getLogger().logWarning("The element '"+parseContext.getFullPath()+"' ended invalidly");
              if (parseContext.hasScrubContext())
                parseContext.getScrubContext().hasInvalidXML = true;
              ps.elementState = 0;
            } else if (ei.elementKind==2131) {
              if (ei.qualified) {
                ps.elementState = 14;
                paction = parseContext.setupElement(2131,transform.axDataSourceType);
              } else 
                ei = parseContext.invalidElement(ei,8327,8328,8329);
            } else
              ei = parseContext.invalidElement(ei,8327,8328,8329);
          } else {
            ps.elementIndex = ps.saveCount2;
            ps.elementState=14;
          }
          break;
        case 14:
          if (ei.elementKind==2001) {
            if (ei==ElementInfo.NOELEMENT) {
              if (parseContext.hasLogger())
                parseContext.getLogger().logWarning("The element '"+parseContext.getFullPath()+"' ended invalidly");
              if (parseContext.hasScrubContext())
                parseContext.getScrubContext().hasInvalidXML = true;
              ps.elementState = 0;
            } else if (ei.elementKind==2001) {
              if (ei.qualified) {
                ps.elementState = 15;
                paction = parseContext.setupElement(2001,transform.numDataSourceType);
              } else 
                ei = parseContext.invalidElement(ei,8327,8328,8329);
            } else
              ei = parseContext.invalidElement(ei,8327,8328,8329);
          } else {
            ps.elementIndex = ps.saveCount2;
            ps.elementState=15;
          }
          break;
        case 15:
          if (ei.elementKind==2010) {
            if (ei==ElementInfo.NOELEMENT) {
              if (parseContext.hasLogger())
                parseContext.getLogger().logWarning("The element '"+parseContext.getFullPath()+"' ended invalidly");
              if (parseContext.hasScrubContext())
                parseContext.getScrubContext().hasInvalidXML = true;
              ps.elementState = 0;
            } else if (ei.elementKind==2010) {
              if (ei.qualified) {
                // The last slot returns to state 0, so the next call expects the end.
                ps.elementState = 0;
                paction = parseContext.setupElement(2010,transform.extensionListType);
              } else 
                ei = parseContext.invalidElement(ei,8327,8328,8329);
            } else
              ei = parseContext.invalidElement(ei,8327,8328,8329);
          } else {
            // Without the last optional child, the loop re-tests ei in state 0: the end marker
            // returns 0, and anything else is invalid.
            ps.elementIndex = ps.saveCount2;
            ps.elementState=0;
          }
          break;
        default:
          // Unknown states are reset to 0 and ei is re-tested there.
          parseContext.levels[parseContext.elementLevel].elementState = 0;
          break;
        }
    }
    return paction;
  }
}
