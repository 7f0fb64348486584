/*
 * Validates and forwards the children of one drawing-namespace element, and writes that element's
 * start tag. moveNextChild pulls each child from the XmlCursor and accepts a qualified child of
 * kind 2005, then one of kind 2017. Each is typed through a foreign type that is looked up once
 * and cached on the shared DrawingSsTransform; other children go to cursor.invalidElement.
 * sendEvent binds the cursor into reader and routes start events, and sendEndEvent routes end
 * events; unbind and resolveRef act later on that bound reader. write rebuilds the name and prefix
 * in an ElementInfo buffer, then calls finishWrite.
 */
package net.solbero.transform.xsd.openxml.drawing.ss;

public final class NonVisualPropsTransform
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
    // Does nothing unless a binding is pending; pending is cleared before the work, so a repeated
    // call returns here at once.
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
    // reset clears info before the name is rebuilt from offset 0; elementLength is the buffer
    // length after curPrefix, e.g. 5 for a five-character curPrefix.
    info.reset();
    info.elementOffset=0;
    info.buf.append(curPrefix);
    info.elementLength=info.buf.length();
    info.elementNamespace=ns;
    // The default namespace is matched by reference and writes no prefix; otherwise the mapped
    // prefix follows the name, e.g. name length 5 and prefix "a" give prefixOffset 5 and
    // prefixLength 1.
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
    // Marks the element changed and sets attributeCount to 0, so the element is written with no
    // attributes.
    info.modified=true;
    java.lang.Object imported;
    imported=null;
    info.attributeCount=0;
  }
  public NonVisualPropsTransform(
    DrawingSsTransform transform) {
    this.transform=transform;
  }
  public NonVisualPropsTransform() {
    this.transform=null;
  }
  final DrawingSsTransform transform;
  private boolean done=false;

  public final Object clone() {
    try {
        NonVisualPropsTransform t=
          (NonVisualPropsTransform)super.clone();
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
   * Cursor bound by sendEvent and used later by unbind and resolveRef.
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
    // A registered drawing-namespace handler gets startChild with this object and is stored on the
    // level as namespaceHandler; with none, the cursor's generic startElement is called.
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
    // Mirrors sendEvent: endChild7 on the namespace handler, or endElement on the cursor's generic
    // handler.
    if (handler!=null) {
      ((DrawingSsHandler)handler).endChild7(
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
    this.reader.makeActive();
    return false;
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
    // -1 keeps the loop running: each pass either sets result from setupElement or the end state,
    // or replaces elementInfo through invalidElement and tries the same state again.
    int result=-1;
    cursorLevel.inPreorder=false;
  while (result<0) {
    switch (cursorLevel.elementState) {
      // State 0 accepts only the end of children, returning 0; any further child is passed to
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
        cursorLevel.recoveryState=2;
        cursorLevel.recoveryIndex=0;
      case 2:
      case 3:
        // A missing required child is logged if a logger exists and flagged as invalid XML in the
        // scrub context. It then sends the machine to state 0, which returns 0 on the next pass.
        if (elementInfo==net.solbero.core.xml.ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
             cursor.getLogger().logWarning(
                "The element '"+cursor.getFullPath()+"' ended invalidly");
          if (cursor.hasScrubContext())
             cursor.getScrubContext().hasInvalidXML=true;
          cursorLevel.elementState=0;
        } else if (elementInfo.elementKind!=2005)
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
          // A qualified kind-2005 child moves to state 4, e.g. children 2005, 2017 then end give
          // state 4, state 0, and a final result of 0 over three calls.
          cursorLevel.elementState=4;
          if (this.transform.nonVisualShapePropsType==null)
            this.transform.nonVisualShapePropsType=
              cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",
                               "CT_NonVisualDrawingProps");
          result=cursor.setupElement(2005,
                     this.transform.nonVisualShapePropsType);
        }
        break;
      case 4:
        if (elementInfo==net.solbero.core.xml.ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
             cursor.getLogger().logWarning(
                "The element '"+cursor.getFullPath()+"' ended invalidly");
          if (cursor.hasScrubContext())
             cursor.getScrubContext().hasInvalidXML=true;
          cursorLevel.elementState=0;
        } else if (elementInfo.elementKind!=2017)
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
          // Accepting the second child returns to state 0, so only the end of children is valid
          // next.
          cursorLevel.elementState=0;
          if (this.transform.relationshipIdType==null)
            this.transform.relationshipIdType=
              cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",
                               "CT_NonVisualPictureProperties");
          result=cursor.setupElement(2017,
                     this.transform.relationshipIdType);
        }
        break;
      // Resetting to 0 lets the next pass settle through the end-state case.
      default:
        // unexpected state value
        cursor.levels[cursor.elementLevel].elementState=0; // halt
      }
    }
    return result;
  }

}
