/*
 * Holds one enumerated attribute for a presentation element: an int mode plus a hasMode flag. It
 * writes this into an ElementInfo buffer as the unqualified attribute bwMode, turning the int back
 * into text through the ST_BlackWhiteMode type of the drawing namespace. write lays down the
 * element name and prefix, then calls writeAttribute; unbind reaches writeAttribute too, but only
 * while loaded is true. sendEvent stores the cursor that unbind and resolveRef read from
 * this.context, so it has to run first. moveNextChild runs a small state machine over the
 * children, accepting one qualified element of kind 2522 or 2523 and handing it to setupElement.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

final public class BlackWhiteModeAttribute implements Cloneable, net.solbero.core.xml.CursorState {
  final MsooxPresentationTransform transform;
  public boolean loaded;
  public boolean modified;
  private boolean initialized = false;
  /**
   * mode is only written when hasMode is true, and its text form comes from the enumeration
   * mapper, not from this class.
   */
  public int mode;
  public boolean hasMode;
  public net.solbero.core.xml.XmlCursor context;
  
  public BlackWhiteModeAttribute(MsooxPresentationTransform transform) {
    super();
    this.transform = transform;
 }
  
  public BlackWhiteModeAttribute() {
    super();
    transform = null;
  }
  
  @Override
  public final void readData(net.solbero.core.xml.XmlCursor context) throws IOException {
    // No attribute values are read here; clearing loaded makes a later unbind return at once.
    loaded = false;
  }
  
  @Override
  public boolean isModified() {
    return modified;
  }
  
  @Override
  public final void unbind() throws IOException {
    // Clearing loaded before writing means a second unbind returns without appending the attribute
    // again.
    if (!loaded)
      return;
    loaded = false;
    net.solbero.core.xml.XmlCursor context = this.context;
    net.solbero.core.xml.ElementInfo ei = context.levels[context.elementLevel].element;
    {
      net.solbero.core.xml.ElementInfo ei2 = ei;
      ei = context.levels[context.elementLevel].element;
      // The current level's element buffer is protected before writeAttribute appends attribute
      // text to it.
      context.protectBuffer(ei.buf);
      writeAttribute(context, ei, ei2);
    }
  }
  
  @Override
  public final void write(net.solbero.core.xml.TransformLookup cx, net.solbero.core.xml.NamespaceResolver nr, net.solbero.core.xml.XmlNamespace ns, String name, net.solbero.core.xml.ElementInfo ei) throws IOException {
    // The element name goes first at offset 0, so elementLength equals the buffer length right
    // after the append.
    ei.reset();
    ei.elementOffset = 0;
    ei.buf.append(name);
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = ns;
    // An element in the default namespace needs no prefix; otherwise the mapped prefix is appended
    // after the name and located by prefixOffset and prefixLength.
    if (ei.elementNamespace == ei.defaultNamespace) {
      ei.prefixLength = 0;
    } else {
      String prefix = ei.mapNamespace(ei.elementNamespace, nr);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(prefix);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }
    writeAttribute(cx, nr, ei);
  }
  
  public final void writeAttribute(net.solbero.core.xml.TransformLookup cx, net.solbero.core.xml.NamespaceResolver nr, net.solbero.core.xml.ElementInfo ei) throws IOException {
    ei.modified = true;
    net.solbero.core.xml.ElementInfo.AttributeInfo ai = null;
    // attributeCount restarts at 0, so earlier attributes are dropped, and with hasMode false the
    // element is written with none.
    ei.attributeCount = 0;
    if (hasMode) {
      // An attribute slot is reused when present and allocated only on first use.
      if (ei.attributes[ei.attributeCount] == null) {
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      }
      ai = ei.attributes[ei.attributeCount++];
      ai.kind = 0;
      StringBuffer s = ei.buf;
      // The value is appended before the name, and each part is found by offset and length. For
      // example, with a buffer of length 10 and a five-character enumeration text, valueOffset is
      // 10, valueLength 5, nameOffset 15 and nameLength 6.
      ai.valueOffset = s.length();
      // The enumeration type is looked up once and cached on the shared transform.
      if (transform.blackWhiteModeType == null) {
        transform.blackWhiteModeType = cx.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_drawing_main, "ST_BlackWhiteMode");
      }
      ((net.solbero.core.xml.EnumerationMapper)transform.blackWhiteModeType).unmapEnumeration(s, mode);
      ai.valueLength = s.length() - ai.valueOffset;
      ai.nameOffset = s.length();
      s.append("bwMode");
      ai.nameLength = s.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
  }
  
  @Override
  public final Object clone() {
    try {
      BlackWhiteModeAttribute n = (BlackWhiteModeAttribute)super.clone();
      // The copy keeps every field value of the original except the cursor, which stays null until
      // sendEvent stores one.
      n.context = null;
      return n;
    } catch (CloneNotSupportedException cnse) {
      throw new Error("Can't happen???");
    }
  }
  
  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor context) throws IOException {
  }
  
  @Override
  public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws IOException {
    this.context = context;
    net.solbero.core.xml.ParseState cs = context.levels[context.elementLevel];
    net.solbero.core.xml.ElementEventListener namespaceHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
    // A registered presentation handler gets the element with this object attached; without one,
    // the generic event handler gets a plain startElement.
    if (namespaceHandler != null) {
      ((PresentationHandler)namespaceHandler).handleTimeNodeListHandler(cs.elementId, cs.element, this);
      cs.namespaceHandler = namespaceHandler;
    } else {
      context.eventHandler.startElement(cs.element);
    }
  }
  
  @Override
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws IOException {
    net.solbero.core.xml.ParseState cs = context.levels[context.elementLevel];
    net.solbero.core.xml.ElementEventListener namespaceHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
    if (namespaceHandler != null) {
      ((PresentationHandler)namespaceHandler).endTimeNodeListHandler(cs.elementId, cs.element);
    } else {
      context.eventHandler.endElement(cs.element);
    }
  }
  
  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int index, net.solbero.core.xml.StreamState streams) throws IOException {
    // The index and streams arguments are not used; the stored cursor is made active again and the
    // result is always false.
    net.solbero.core.xml.XmlCursor activeContext = this.context;
    boolean result = false;
    this.context = activeContext;
    this.context.makeActive();
    return result;
  }
  
  @Override
  public final int moveNextChild(net.solbero.core.xml.XmlCursor context) throws IOException {
    int jumpIndex = -1;
    net.solbero.core.xml.ParseState cs = context.levels[context.elementLevel];
    // An empty parent has no children, so 0 ends the walk at once; 0 is also returned when no
    // element can be read.
    if (context.levels[context.elementLevel - 1].element.elementEmpty)
      return 0;
    net.solbero.core.xml.ElementInfo ei = context.readElementWithMC(transform, false, 16619, 16620, 16621);
    if (ei == null)
      return 0;
    cs.inPreorder = false;
    while (jumpIndex < 0) {
      switch(cs.elementState) {
        // State 0 expects the end of the children: NOELEMENT yields 0, and any element still
        // present goes to invalidElement, which supplies the next one to test.
        case 0:
          if (ei != net.solbero.core.xml.ElementInfo.NOELEMENT) {
            ei = context.invalidElement(ei, 16619, 16620, 16621);
            continue;
          }
          jumpIndex = 0;
          continue;
        case 1:
          // State 1 records a recovery point and then chooses a state the same way as states 2 and
          // 3.
          cs.recoveryState = 2;
          cs.recoveryIndex = 0;
        //intentional fall-through
        case 2:
        case 3:
          break;
        case 4:
          // Reaching the end while a 2522 child is expected logs a warning and flags invalid XML
          // in the scrub context. It then drops to state 0, which returns 0.
          if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (context.hasLogger())
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            if (context.hasScrubContext())
              context.getScrubContext().hasInvalidXML = true;
            cs.elementState = 0;
            continue;
          }
          if (ei.elementKind != 2522) {
            ei = context.invalidElement(ei, 16619, 16620, 16621);
            continue;
          }
          if (!ei.qualified) {
            ei = context.invalidElement(ei, 16619, 16620, 16621);
            continue;
          }
          // The state is reset before setupElement, so a later call accepts only the end of the
          // children.
          cs.elementState = 0;
          jumpIndex = context.setupElement(2522, transform.backgroundProperties);
          continue;
        case 5:
          if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (context.hasLogger())
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            if (context.hasScrubContext())
              context.getScrubContext().hasInvalidXML = true;
            cs.elementState = 0;
            continue;
          }
          if (ei.elementKind != 2523) {
            ei = context.invalidElement(ei, 16619, 16620, 16621);
            continue;
          }
          if (!ei.qualified) {
            ei = context.invalidElement(ei, 16619, 16620, 16621);
            continue;
          }
          cs.elementState = 0;
          if (transform.styleMatrixReferenceType == null)
            transform.styleMatrixReferenceType = context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_StyleMatrixReference");
          jumpIndex = context.setupElement(2523, transform.styleMatrixReferenceType);
          continue;
        default:
          // An unknown state is reset to 0 so the loop can finish.
          context.levels[context.elementLevel].elementState = 0;
          continue;
      }
      // states 1 to 3 choose the next state from the element that was read
      cs.elementState = selectState(context, ei);
    }
    return jumpIndex;
  }
  
  /**
   * Maps the kind just read to the state that accepts it: 2522 to 4, 2523 to 5, anything else to
   * 0. Trace: in state 1 with a qualified 2522 element, the recovery point is set, this returns 4,
   * and the next pass calls setupElement with backgroundProperties.
   */
  private int selectState(net.solbero.core.xml.XmlCursor context, net.solbero.core.xml.ElementInfo ei) throws IOException {
    switch (ei.elementKind) {
      case 2522:
        return 4;
      case 2523:
        return 5;
      default:
        return 0;
    }
  }
}
