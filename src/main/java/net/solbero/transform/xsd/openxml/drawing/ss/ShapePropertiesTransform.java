/*
 * Validates and forwards the children of one drawing-namespace element through a longer state
 * machine, and writes that element's start tag. moveNextChild expects, in order, a qualified child
 * of kind 2001 and one of kind 2043. An optional child of one of the six kinds 2027 to 2032,
 * chosen by stateForElementKind, comes next, followed by one of kind 2041. Each child is typed
 * through a type held on the shared DrawingSsTransform, and other children go to
 * cursor.invalidElement. sendEvent binds the cursor into reader and routes start events, and
 * sendEndEvent routes end events; unbind and resolveRef act on that bound reader. write builds the
 * name and prefix in an ElementInfo buffer, then calls finishWrite.
 */
package net.solbero.transform.xsd.openxml.drawing.ss;

public final class ShapePropertiesTransform
implements
  java.lang.Cloneable,
  net.solbero.core.xml.CursorState {

  public final void readData(net.solbero.core.xml.XmlCursor cursor)
      throws java.io.IOException {
    this.pending=false;
  }
  // returns true if the content has changed.
  public boolean isModified() {
    return this.modified;
  }
  public final void unbind()
        throws java.io.IOException {
    // Returns at once unless a binding is pending; clearing the flag first makes a repeated call
    // return here.
    if (!this.pending) {
      return;
    }
    this.pending=false;
    net.solbero.core.xml.XmlCursor
            cursor=this.reader;
    net.solbero.core.xml.ElementInfo
            oldInfo=
              cursor.levels[cursor.elementLevel].element;
    // this unbinds the element, preserving its content.
    net.solbero.core.xml.ElementInfo
            info=cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(oldInfo.buf);
    this.finishWrite(cursor,
            info,oldInfo);
  }

  public final void write(
    net.solbero.core.xml.TransformLookup transform,
    net.solbero.core.xml.NamespaceResolver resolver,
    net.solbero.core.xml.XmlNamespace ns,
    java.lang.String curPrefix,
    net.solbero.core.xml.ElementInfo info)
        throws java.io.IOException {
    // Rebuilds the name from offset 0 after reset; elementLength is the buffer length after
    // curPrefix, e.g. 4 for a four-character curPrefix.
    info.reset();
    info.elementOffset=0;
    info.buf.append(curPrefix);
    info.elementLength=info.buf.length();
    info.elementNamespace=ns;
    // The default namespace is matched by reference and gets prefix length 0; otherwise the mapped
    // prefix is appended after the name, e.g. name length 4 plus prefix "ab" give prefixOffset 4
    // and prefixLength 2.
    if (info.elementNamespace==info.defaultNamespace) {
      info.prefixLength=0;
    } else {
      java.lang.String prefix=
              info.mapNamespace(info.elementNamespace,resolver);
      info.prefixOffset=info.buf.length();
      info.buf.append(prefix);
      info.prefixLength=(info.buf.length()-info.prefixOffset);
    }

    // set element attributes
    this.finishWrite(transform,resolver,info);
  }
  public final void finishWrite(
    net.solbero.core.xml.TransformLookup transform,
    net.solbero.core.xml.NamespaceResolver resolver,
    net.solbero.core.xml.ElementInfo info)
        throws java.io.IOException {
    // Marks the element changed and sets attributeCount to 0, so no attributes are written.
    info.modified=true;
    java.lang.Object imported;
    imported=null;
    info.attributeCount=0;
  }
  /**
   * Stores the shared DrawingSsTransform that holds the child types used by moveNextChild; the
   * no-argument constructor stores null.
   */
  public ShapePropertiesTransform(
    DrawingSsTransform transform) {
    this.transform=transform;
  }
  public ShapePropertiesTransform() {
    this.transform=null;
  }
  final DrawingSsTransform transform;
  private boolean done=false;

  public final Object clone() {
    try {
        ShapePropertiesTransform t=
          (ShapePropertiesTransform)super.clone();
        t.reader=null;
        return t;
      } catch (final CloneNotSupportedException e) {
        throw new Error("Can't happen???");
      }
  }
  public void setVariables(net.solbero.core.xml.XmlCursor __cursor)
      throws java.io.IOException {
  }
  public boolean pending;
  public boolean modified;
  /**
   * Cursor saved by sendEvent for unbind and resolveRef; a clone has none.
   */
  public net.solbero.core.xml.XmlCursor reader;
  public final void sendEvent(net.solbero.core.xml.XmlCursor cursor)
        throws java.io.IOException {
    this.reader=cursor;
    net.solbero.core.xml.ParseState cursorLevel=
      cursor.levels[cursor.elementLevel];
    net.solbero.core.xml.ElementEventListener
      handler=
        cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_ss);
    // A registered drawing-namespace handler gets startChild with this object and is remembered on
    // the level; otherwise the cursor's generic startElement runs.
    if (handler!=null) {
      ((DrawingSsHandler)handler).startChild(
        cursorLevel.elementId,cursorLevel.element,this);
      cursorLevel.namespaceHandler=handler;
    } else
      cursor.eventHandler.startElement(cursorLevel.element);
  }
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor)
        throws java.io.IOException {
    net.solbero.core.xml.ParseState cursorLevel=
      cursor.levels[cursor.elementLevel];
    net.solbero.core.xml.ElementEventListener
      handler=
        cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_ss);
    // End events go to endChild14 on the same kind of handler, or to the generic endElement.
    if (handler!=null) {
      ((DrawingSsHandler)handler).endChild14(
        cursorLevel.elementId,cursorLevel.element);
    } else
      cursor.eventHandler.endElement(cursorLevel.element);
  }
  // reactivates the reader bound at the last start event
  public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor,
              final int id,final net.solbero.core.xml.StreamState state)
    throws java.io.IOException {
    net.solbero.core.xml.XmlCursor current=this.reader;
    this.reader=current;
    // Makes the cursor saved by sendEvent active again; false is returned in every case.
    this.reader.makeActive();
    return false;
  }
  private int stateForElementKind(
    net.solbero.core.xml.XmlCursor cursor,
    net.solbero.core.xml.ElementInfo elementInfo)
        throws java.io.IOException  {

      // Maps the six alternative kinds to states 7 to 12, e.g. kind 2029 gives state 9; any other
      // kind gives 13, the state that expects kind 2041.
      switch (elementInfo.elementKind) {
        case 2027:
          return 7;
        case 2028:
          return 8;
        case 2029:
          return 9;
        case 2030:
          return 10;
        case 2031:
          return 11;
        case 2032:
          return 12;
      }
      return 13;
    }

  public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor)
        throws java.io.IOException {
    net.solbero.core.xml.ParseState cursorLevel=
      cursor.levels[cursor.elementLevel];
    net.solbero.core.xml.ElementInfo elementInfo;
    // no child elements
    if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) {
      return 0;
    }
    elementInfo=
      cursor.readElementWithMC(this.transform,false,
                12049,
                12050,
                12051);
    if (elementInfo==null) {
      return 0;
    }
    // -1 keeps the loop running. Each pass either sets result, or replaces elementInfo via
    // invalidElement and retries, or changes state and re-examines the same child.
    int result=-1;
    cursorLevel.inPreorder=false;
  while (result<0) {
    switch (cursorLevel.elementState) {
      // State 0 accepts only the end of children, giving 0; any other child goes to
      // invalidElement.
      case 0:
        // end state
        if (elementInfo==net.solbero.core.xml.ElementInfo.NOELEMENT)
          result=0;
        else elementInfo=
          cursor.invalidElement(elementInfo,
                12049,
                12050,
                12051);
        break;
      case 1:
        // State 1 sets recovery state 2 at index 0, then falls through to the kind-2001 check
        // shared with states 2 and 3.
        cursorLevel.recoveryState=2;
        cursorLevel.recoveryIndex=0;
      case 2:
      case 3:
        // A required child that never came is logged when a logger exists and marked as invalid
        // XML in the scrub context. It then sends the level to state 0, which returns 0 on the
        // next pass.
        if (elementInfo==net.solbero.core.xml.ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
             cursor.getLogger().logWarning(
                "The element '"+cursor.getFullPath()+"' ended invalidly");
          if (cursor.hasScrubContext())
             cursor.getScrubContext().hasInvalidXML=true;
          cursorLevel.elementState=0;
        } else if (elementInfo.elementKind!=2001)
          elementInfo=
          cursor.invalidElement(elementInfo,
                12049,
                12050,
                12051);
        else if (!elementInfo.qualified)
          elementInfo=
          cursor.invalidElement(elementInfo,
                12049,
                12050,
                12051);
        else {
          // A qualified kind-2001 child moves on to state 4 and is typed with markerType.
          cursorLevel.elementState=4;
          result=cursor.setupElement(2001,
                     this.transform.markerType);
        }
        break;
      case 4:
        // State 4 requires a qualified kind-2043 child, with the same end and invalid-child
        // handling as state 2.
        if (elementInfo==net.solbero.core.xml.ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
             cursor.getLogger().logWarning(
                "The element '"+cursor.getFullPath()+"' ended invalidly");
          if (cursor.hasScrubContext())
             cursor.getScrubContext().hasInvalidXML=true;
          cursorLevel.elementState=0;
        } else if (elementInfo.elementKind!=2043)
          elementInfo=
          cursor.invalidElement(elementInfo,
                12049,
                12050,
                12051);
        else if (!elementInfo.qualified)
          elementInfo=
          cursor.invalidElement(elementInfo,
                12049,
                12050,
                12051);
        else {
          cursorLevel.elementState=5;
          // The foreign type for kind 2043 is looked up on first use and cached on the shared
          // transform for later calls.
          if (this.transform.colOffsetType==null)
            this.transform.colOffsetType=
              cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",
                               "CT_PositiveSize2D");
          result=cursor.setupElement(2043,
                     this.transform.colOffsetType);
        }
        break;
      case 5:
      case 6:
        // States 5 and 6 read no new child; they pick the next state from the current child's
        // kind, and the loop examines that same child again. E.g. after 2043, a child of kind 2029
        // maps to state 9, which accepts it and moves to 13; a child of kind 2041 maps straight to
        // 13, skipping the alternatives.
        cursorLevel.elementState=stateForElementKind(cursor,elementInfo);
        break;
      // States 7 to 12 each accept only the kind that led to them and then move to state 13.
      case 7:
        if (elementInfo==net.solbero.core.xml.ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
             cursor.getLogger().logWarning(
                "The element '"+cursor.getFullPath()+"' ended invalidly");
          if (cursor.hasScrubContext())
             cursor.getScrubContext().hasInvalidXML=true;
          cursorLevel.elementState=0;
        } else if (elementInfo.elementKind!=2027)
          elementInfo=
          cursor.invalidElement(elementInfo,
                12049,
                12050,
                12051);
        else if (!elementInfo.qualified)
          elementInfo=
          cursor.invalidElement(elementInfo,
                12049,
                12050,
                12051);
        else {
          // After any one alternative, only the kind-2041 child is valid next.
          cursorLevel.elementState=13;
          result=cursor.setupElement(2027,
                     this.transform.shapeType);
        }
        break;
      case 8:
        if (elementInfo==net.solbero.core.xml.ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
             cursor.getLogger().logWarning(
                "The element '"+cursor.getFullPath()+"' ended invalidly");
          if (cursor.hasScrubContext())
             cursor.getScrubContext().hasInvalidXML=true;
          cursorLevel.elementState=0;
        } else if (elementInfo.elementKind!=2028)
          elementInfo=
          cursor.invalidElement(elementInfo,
                12049,
                12050,
                12051);
        else if (!elementInfo.qualified)
          elementInfo=
          cursor.invalidElement(elementInfo,
                12049,
                12050,
                12051);
        else {
          // Same as state 7 for kind 2028, typed with groupShapeType.
          cursorLevel.elementState=13;
          result=cursor.setupElement(2028,
                     this.transform.groupShapeType);
        }
        break;
      case 9:
        if (elementInfo==net.solbero.core.xml.ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
             cursor.getLogger().logWarning(
                "The element '"+cursor.getFullPath()+"' ended invalidly");
          if (cursor.hasScrubContext())
             cursor.getScrubContext().hasInvalidXML=true;
          cursorLevel.elementState=0;
        } else if (elementInfo.elementKind!=2029)
          elementInfo=
          cursor.invalidElement(elementInfo,
                12049,
                12050,
                12051);
        else if (!elementInfo.qualified)
          elementInfo=
          cursor.invalidElement(elementInfo,
                12049,
                12050,
                12051);
        else {
          // Kind 2029 is typed with graphicFrameType before moving to state 13.
          cursorLevel.elementState=13;
          result=cursor.setupElement(2029,
                     this.transform.graphicFrameType);
        }
        break;
      case 10:
        if (elementInfo==net.solbero.core.xml.ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
             cursor.getLogger().logWarning(
                "The element '"+cursor.getFullPath()+"' ended invalidly");
          if (cursor.hasScrubContext())
             cursor.getScrubContext().hasInvalidXML=true;
          cursorLevel.elementState=0;
        } else if (elementInfo.elementKind!=2030)
          elementInfo=
          cursor.invalidElement(elementInfo,
                12049,
                12050,
                12051);
        else if (!elementInfo.qualified)
          elementInfo=
          cursor.invalidElement(elementInfo,
                12049,
                12050,
                12051);
        else {
          // Kind 2030 takes connectorType.
          cursorLevel.elementState=13;
          result=cursor.setupElement(2030,
                     this.transform.connectorType);
        }
        break;
      case 11:
        if (elementInfo==net.solbero.core.xml.ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
             cursor.getLogger().logWarning(
                "The element '"+cursor.getFullPath()+"' ended invalidly");
          if (cursor.hasScrubContext())
             cursor.getScrubContext().hasInvalidXML=true;
          cursorLevel.elementState=0;
        } else if (elementInfo.elementKind!=2031)
          elementInfo=
          cursor.invalidElement(elementInfo,
                12049,
                12050,
                12051);
        else if (!elementInfo.qualified)
          elementInfo=
          cursor.invalidElement(elementInfo,
                12049,
                12050,
                12051);
        else {
          // Kind 2031 takes pictureType.
          cursorLevel.elementState=13;
          result=cursor.setupElement(2031,
                     this.transform.pictureType);
        }
        break;
      case 12:
        if (elementInfo==net.solbero.core.xml.ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
             cursor.getLogger().logWarning(
                "The element '"+cursor.getFullPath()+"' ended invalidly");
          if (cursor.hasScrubContext())
             cursor.getScrubContext().hasInvalidXML=true;
          cursorLevel.elementState=0;
        } else if (elementInfo.elementKind!=2032)
          elementInfo=
          cursor.invalidElement(elementInfo,
                12049,
                12050,
                12051);
        else if (!elementInfo.qualified)
          elementInfo=
          cursor.invalidElement(elementInfo,
                12049,
                12050,
                12051);
        else {
          // Kind 2032 takes relType and likewise leads to state 13.
          cursorLevel.elementState=13;
          result=cursor.setupElement(2032,
                     this.transform.relType);
        }
        break;
      case 13:
        // State 13 is reached from every alternative and from stateForElementKind's fallback; an
        // end here is logged as invalid because a kind-2041 child is still required.
        if (elementInfo==net.solbero.core.xml.ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
             cursor.getLogger().logWarning(
                "The element '"+cursor.getFullPath()+"' ended invalidly");
          if (cursor.hasScrubContext())
             cursor.getScrubContext().hasInvalidXML=true;
          cursorLevel.elementState=0;
        } else if (elementInfo.elementKind!=2041)
          elementInfo=
          cursor.invalidElement(elementInfo,
                12049,
                12050,
                12051);
        else if (!elementInfo.qualified)
          elementInfo=
          cursor.invalidElement(elementInfo,
                12049,
                12050,
                12051);
        else {
          // The final child returns the level to state 0, so the following call ends with 0. E.g.
          // children 2001, 2043, 2031, 2041 then end take states 4, 5, 11, 13, 0 over five calls.
          cursorLevel.elementState=0;
          result=cursor.setupElement(2041,
                     this.transform.anchorClientDataType);
        }
        break;
      // Resetting to 0 lets the next pass settle through the end-state case.
      default:
        // unexpected state value
        cursor.levels[cursor.elementLevel].elementState=0; // halt
      }
    }
    // Reached once result is non-negative, from setupElement or the end state.
    return result;
  }

}
