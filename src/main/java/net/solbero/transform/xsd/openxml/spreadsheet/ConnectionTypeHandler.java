/*
 * Binds one spreadsheet element that has an enumerated type attribute, an optional numeric
 * connection id, and optional children of kinds 2322, 2323 and 2003. On output, write lays out the
 * element name and prefix in the element's shared buffer, and writeAttributes appends each
 * attribute's value and name after them, recording each as an offset and length into that buffer.
 * On input, sendEvent keeps the cursor in reader and passes the element to a registered
 * spreadsheet-namespace handler or to the cursor's generic handler. moveNextChild steps the
 * level's elementState through a small state machine to set up or reject children, and unbind
 * writes the fields back only while contentPending is set.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

/**
 * Element with a {@code type} attribute, an optional {@code connectionId} attribute
 * and optional child elements 2322, 2323 and 2003.
 */
public final class ConnectionTypeHandler implements java.lang.Cloneable, net.solbero.core.xml.CursorState {
  public ConnectionTypeHandler() {
    this.transform=null;
  }
  public ConnectionTypeHandler(MsooxSpreadsheetTransform transform) {
    this.transform=transform;
  }
  /**
   * Supplies sheetHelper31 for the type value and the handler objects passed to setupElement for
   * children; the no-argument constructor leaves it null, so writing and child reading need the
   * other constructor.
   */
  final MsooxSpreadsheetTransform transform;
  /**
   * Numeric code of the type attribute, turned into text by sheetHelper31 when attributes are
   * written.
   */
  public int enumValue;
  /**
   * When false, connectionId is ignored and no connectionId attribute is written.
   */
  public boolean hasConnectionId;
  public long connectionId;
  /**
   * Cursor kept by sendEvent for unbind and resolveRef; clone sets it to null in the copy.
   */
  public net.solbero.core.xml.XmlCursor reader;
  public boolean contentPending;

  /**
   * Reads nothing from the cursor; it only clears contentPending, so a later unbind does nothing.
   */
  public void readData(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    this.contentPending=false;
  }

  public boolean isModified() {
    return modified;
  }

  public boolean modified;
  private boolean unusedFlag=false;

  /**
   * Clearing contentPending before writing means a second call returns at once instead of
   * appending the attributes again.
   */
  public void unbind() throws java.io.IOException {
    if (!contentPending) 
      return;
    contentPending=false;
    net.solbero.core.xml.XmlCursor r=reader;
    net.solbero.core.xml.ElementInfo e=reader.levels[reader.elementLevel].element;
    net.solbero.core.xml.ElementInfo p=reader.levels[reader.elementLevel].element;
    r.protectBuffer(e.buf);
    writeAttributes(r, p, e);
  }

  /**
   * Resets the element, then stores the local name at offset 0 and any prefix right after it. For
   * example, local name "x" in a non-default namespace mapped to prefix "p" gives buffer "xp",
   * with the name at 0..1 and the prefix at 1..2.
   */
  public void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace contextNamespace, String localName, net.solbero.core.xml.ElementInfo e) throws java.io.IOException {
    e.reset();
    e.elementOffset=0;
    e.buf.append(localName);
    e.elementLength=e.buf.length();
    e.elementNamespace=contextNamespace;
    if (e.elementNamespace==e.defaultNamespace) {
      e.prefixLength=0;
    } else {
      String prefix=e.mapNamespace( e.elementNamespace, resolver);
      e.prefixOffset=e.buf.length();
      e.buf.append(prefix);
      e.prefixLength=e.buf.length()-e.prefixOffset;
    }
    writeAttributes(lookup, resolver, e);
  }

  /**
   * Rebuilds the attribute list from index 0, reusing allocated AttributeInfo slots and creating
   * missing ones; each value is appended before its name, so type is always attribute 0 and
   * connectionId, when present, is attribute 1.
   */
  public void writeAttributes(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo e) throws java.io.IOException {
    e.modified=true;
    net.solbero.core.xml.ElementInfo.AttributeInfo a=null;
    e.attributeCount=0;
    if (e.attributes[e.attributeCount]==null) {
      e.attributes[e.attributeCount]=e.newAttribute();
    }
    a=e.attributes[e.attributeCount++];
    a.kind=0;
    StringBuffer t=e.buf;
    a.valueOffset=t.length();
    transform.sheetHelper31.unmapEnumeration(t,enumValue);
    a.valueLength=e.buf.length()-a.valueOffset;
    a.nameOffset=t.length();
    t.append("type");
    a.nameLength=t.length()-a.nameOffset;
    a.prefixLength=0;
    a.namespace=net.solbero.core.xml.XmlNamespace.unknownNamespace;
    if (hasConnectionId) {
      if (e.attributes[e.attributeCount]==null) {
        e.attributes[e.attributeCount]=e.newAttribute();
      }
      a=e.attributes[e.attributeCount++];
      a.kind=0;
      StringBuffer b=e.buf;
      a.valueOffset=b.length();
      // append(long) writes decimal digits, so connectionId 42 adds "42" and gives valueLength 2.
      b.append(connectionId);
      a.valueLength=b.length()-a.valueOffset;
      a.nameOffset=b.length();
      b.append("connectionId");
      a.nameLength=b.length()-a.nameOffset;
      a.prefixLength=0;
      a.namespace=net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
  }

  public Object clone() {
    try{
      ConnectionTypeHandler c=(ConnectionTypeHandler)super.clone();
      c.reader=null;
      return c;
    }
 catch(    CloneNotSupportedException e){
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
  }

  /**
   * Passes this object to the namespace handler and records that handler on the parse level;
   * without a handler, only a generic start-element event is sent.
   */
  public void sendEvent(net.solbero.core.xml.XmlCursor c) throws java.io.IOException {
    reader=c;
    net.solbero.core.xml.ParseState s=reader.levels[reader.elementLevel];
    net.solbero.core.xml.ElementInfo e=s.element;
    net.solbero.core.xml.ElementEventListener handler=reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    if (handler!=null) {
      ((SpreadsheetEventHandler)handler).handle(s.elementId, e, this);
      s.namespaceHandler=handler;
    } else {
      reader.eventHandler.startElement(e);
    }
  }

  /**
   * Takes the same branch as sendEvent, so an element started through the namespace handler is
   * ended through it too.
   */
  public void sendEndEvent(net.solbero.core.xml.XmlCursor c) throws java.io.IOException {
    net.solbero.core.xml.ParseState s=c.levels[c.elementLevel];
    net.solbero.core.xml.ElementEventListener handler=c.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    if (handler!=null) {
      ((SpreadsheetEventHandler)handler).endConnectionTypeHandler(s.elementId, s.element);
    } else {
      c.eventHandler.endElement(s.element);
    }
  }

  /**
   * Reactivates the reader that sendEvent stored and always returns false, so sendEvent must have
   * run first.
   */
  public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int id, net.solbero.core.xml.StreamState reference) throws java.io.IOException {
    reader=reader;
    reader.makeActive();
    return false;
  }

  /**
   * Returns the id from setupElement for the next accepted child, or 0 when the element has ended
   * or the parent is empty; elementState on the current level carries progress between calls.
   */
  public int moveNextChild(net.solbero.core.xml.XmlCursor c) throws java.io.IOException {
    int id=-1;
    net.solbero.core.xml.ParseState s=c.levels[c.elementLevel];
    net.solbero.core.xml.ParseState parent=c.levels[c.elementLevel-1];
    if (parent.element.elementEmpty)      return (0);
    // Yields the next child, or NOELEMENT at the element's end; null ends the scan with 0.
    net.solbero.core.xml.ElementInfo e=c.readElementWithMC(transform,false, 17612, 17613, 17614);
    if (e==null)      return (0);
    s.inPreorder=false;
    // Repeats until a case sets id; a rejected element is swapped for what invalidElement returns
    // and examined again.
    for (; ; ) {
      int state=s.elementState;
      switch (state) {
case 3: 
{
          // An end here means the expected child never came: log a warning, mark the XML invalid,
          // and fall to state 0, which returns 0.
          if (e==net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (c.hasLogger()) c.getLogger().logWarning("The element '"+c.getFullPath()+"' ended invalidly");
            if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML=true;
            s.elementState=0;
            continue;
          }
          if (e.elementKind!=2322) {
            e=c.invalidElement(e, 17612, 17613, 17614);
            continue;
          }
          if (!e.qualified) {
            e=c.invalidElement(e, 17612, 17613, 17614);
            continue;
          }
        }
      // Once a child is set up, state 0 lets the next call accept only the end of this element.
      s.elementState=0;
      id=c.setupElement(2322, transform.worksheetSource);
      break;
case 4: 
{
          if (e==net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (c.hasLogger()) c.getLogger().logWarning("The element '"+c.getFullPath()+"' ended invalidly");
            if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML=true;
            s.elementState=0;
            continue;
          }
          if (e.elementKind!=2323) {
            e=c.invalidElement(e, 17612, 17613, 17614);
            continue;
          }
          if (!e.qualified) {
            e=c.invalidElement(e, 17612, 17613, 17614);
            continue;
          }
        }
      s.elementState=0;
      id=c.setupElement(2323, transform.consolidation);
      break;
case 5: 
{
          // In state 5 a kind other than 2003 is not reported; elementIndex is restored from
          // saveCount2 and the element is rechecked in state 0.
          if (e.elementKind!=2003) {
            s.elementIndex=s.saveCount2;
            s.elementState=0;
            continue;
          } else {
            if (e==net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if (c.hasLogger()) c.getLogger().logWarning("The element '"+c.getFullPath()+"' ended invalidly");
              if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML=true;
              s.elementState=0;
              continue;
            }
          if (e.elementKind!=2003) {
            e=c.invalidElement(e, 17612, 17613, 17614);
            continue;
          }
          if (!e.qualified) {
            e=c.invalidElement(e, 17612, 17613, 17614);
            continue;
          }
          }
        }
      s.elementState=0;
      id=c.setupElement(2003, transform.extensionListType);
      break;
case 1: 
{
          // State 1 also sets recovery state 2 and index 0 before picking the state from the
          // child's kind.
          s.recoveryState=2;
          s.recoveryIndex=0;
        }
      s.elementState = stateForElement(c,e);
      break;
case 0: 
{
          // State 0 accepts only the end of the element; anything else goes through
          // invalidElement.
          if (e!=net.solbero.core.xml.ElementInfo.NOELEMENT) {
            e=c.invalidElement(e, 17612, 17613, 17614);
            continue;
          }
          id=0;
          break;
        }
case 2: 
{
        }
      s.elementState = stateForElement(c,e);
      break;
default: 
{
          // An unknown state is reset to 0 and id stays -1, so the loop runs again in state 0.
          c.levels[c.elementLevel].elementState=0;
        }
      break;
    }
  if ((id >= 0)) {
    break;
  }}
  return id;
  }

  /**
   * Maps child kinds to states: 2322 to 3, 2323 to 4, 2003 to 5, and any other kind to 0, where it
   * is rejected.
   */
  private int stateForElement(net.solbero.core.xml.XmlCursor c, net.solbero.core.xml.ElementInfo e) throws java.io.IOException {
    int state=0;
    switch (e.elementKind) {
case 2003: 
{
        state = 5;
      }
    break;
case 2322: 
{
        state = 3;
      }
    break;
case 2323: 
{
        state = 4;
      }
    break;
default: 
{
        state=0;
      }
    break;
  }
  return state;
  }

}
