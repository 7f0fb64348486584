/*
 * Holds the relationship id of a presentation element, as a String relationId with a hasId flag.
 * It reads the id from the parsed attributes and writes it back as attribute id in the office
 * relationship namespace. sendEvent stores the cursor that readAttributes and unbind rely on, so
 * it must run first. readAttributes sets loaded, and unbind then rewrites the attribute into the
 * element buffer through writeAttribute; write builds a fresh element name and prefix before the
 * same step. moveNextChild accepts at most one qualified child of kind 2044 and passes it to
 * setupElement with the transform's extension list.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

final public class RelationIdAttribute implements Cloneable, net.solbero.core.xml.CursorState {
  final MsooxPresentationTransform transform;
  public boolean loaded;
  public boolean modified;
  private boolean initialized = false;
  public String relationId;
  public boolean hasId;
  public net.solbero.core.xml.XmlCursor context;
  
  public RelationIdAttribute(MsooxPresentationTransform transform) {
     super();
     this.transform = transform;
   }
   
   public RelationIdAttribute() {
     super();
     transform = null;
   }
  
  @Override
  public final void readData(net.solbero.core.xml.XmlCursor context) throws IOException {
    // Clearing loaded lets the next readAttributes parse the attributes again.
    loaded = false;
  }
  
  /**
   * initialize runs only on the first call, and hasId is cleared every time, so an element without
   * the id attribute writes no id.
   */
  public final void prepare(net.solbero.core.xml.TransformLookup cx) throws IOException {
    if (!initialized)
      initialize(cx);
    hasId = false;
  }
  
  private void initialize(net.solbero.core.xml.TransformLookup cx) throws IOException {
    initialized = true;
  }
  
  @Override
  public boolean isModified() {
    return modified;
  }
  
  public final void readAttributes() throws IOException {
    // Attributes are parsed once per load, and repeated calls leave relationId untouched.
    if (loaded)
      return;
    loaded = true;
    modified = false;
    net.solbero.core.xml.XmlCursor context = this.context;
    // The stored cursor serves as the TransformLookup here, which is why sendEvent must have set
    // it.
    prepare(context);
    net.solbero.core.xml.ElementInfo ei = context.getElementAttributeIds(transform);
    for (int i = 0; i < ei.attributeCount; ++i) {
      net.solbero.core.xml.ElementInfo.AttributeInfo ai = ei.attributes[i];
      StringBuffer s = ai.element.buf;
      int offset = ai.valueOffset;
      int len = ai.valueLength;
      // Only kind 4141 is kept, and if it occurs twice the last value wins. The value is copied
      // out of the shared buffer, so offset 20 and length 5 take characters 20 to 24.
      switch (ai.kind) {
        case 4141: {
          hasId = true;
          relationId = s.substring(offset, offset + len);
        }
        break;
      }
    }
  }
  
  @Override
  public final void unbind() throws IOException {
    if (!loaded)
      return;
    // Clearing loaded before writing keeps a repeated unbind from appending the attribute twice.
    loaded = false;
    net.solbero.core.xml.XmlCursor context = this.context;
    net.solbero.core.xml.ElementInfo ei = context.levels[context.elementLevel].element;
    {
      net.solbero.core.xml.ElementInfo ei2 = ei;
      ei = context.levels[context.elementLevel].element;
      context.protectBuffer(ei.buf);
      writeAttribute(context, ei, ei2);
    }
  }
  
  @Override
  public final void write(net.solbero.core.xml.TransformLookup cx, net.solbero.core.xml.NamespaceResolver nr, net.solbero.core.xml.XmlNamespace ns, String name, net.solbero.core.xml.ElementInfo ei) throws IOException {
    ei.reset();
    ei.elementOffset = 0;
    ei.buf.append(name);
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = ns;
    // An element in the default namespace gets no prefix; otherwise the mapped prefix follows the
    // name in the buffer.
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
    // Restarting attributeCount at 0 drops earlier attributes, so with hasId false the element
    // carries none.
    ei.attributeCount = 0;
    if (hasId) {
      if (ei.attributes[ei.attributeCount] == null) {
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      }
      ai = ei.attributes[ei.attributeCount++];
      ai.kind = 0;
      StringBuffer s = ei.buf;
      ai.valueOffset = s.length();
      // With hasId true but relationId null, the attribute is still written, with an empty value.
      if (relationId != null)
        s.append(relationId);
      ai.valueLength = s.length() - ai.valueOffset;
      // The buffer layout is value, name, prefix. For example, from length 30 with value rId4:
      // valueOffset 30, valueLength 4, nameOffset 34, nameLength 2, prefixOffset 36.
      ai.nameOffset = s.length();
      s.append("id");
      ai.nameLength = s.length() - ai.nameOffset;
      ai.namespace = net.solbero.core.xml.XmlNamespace.openxml_office_relref;
      // Unlike the element name, the attribute always gets the prefix mapped for the relationship
      // namespace.
      String prefix = ei.mapNamespace(ai.namespace, nr);
      ai.prefixOffset = s.length();
      s.append(prefix);
      ai.prefixLength = s.length() - ai.prefixOffset;
    }
  }
  
  @Override
  public final Object clone() {
    try {
      RelationIdAttribute n = (RelationIdAttribute)super.clone();
      // The clone keeps every field value except the cursor, which stays null until sendEvent sets
      // one.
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
    // the generic handler gets startElement.
    if (namespaceHandler != null) {
      ((PresentationHandler)namespaceHandler).handleSubShapeIdHandler(cs.elementId, cs.element, this);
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
      ((PresentationHandler)namespaceHandler).endSubShapeIdHandler(cs.elementId, cs.element);
    } else {
      context.eventHandler.endElement(cs.element);
    }
  }
  
  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int index, net.solbero.core.xml.StreamState streams) throws IOException {
    // The index and streams arguments are ignored; the stored cursor is reactivated and false is
    // always returned.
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
    // An empty parent has no children, so 0 is returned at once, as it is when no element can be
    // read.
    if (context.levels[context.elementLevel - 1].element.elementEmpty)
      return 0;
    net.solbero.core.xml.ElementInfo ei = context.readElementWithMC(transform, false, 16619, 16620, 16621);
    if (ei == null)
      return 0;
    cs.inPreorder = false;
    while (jumpIndex < 0) {
      switch(cs.elementState) {
        // State 0 accepts only the end of the children, yielding 0; a leftover element goes to
        // invalidElement, and the loop retries with its result.
        case 0:
          if (ei != net.solbero.core.xml.ElementInfo.NOELEMENT) {
            ei = context.invalidElement(ei, 16619, 16620, 16621);
            continue;
          }
          jumpIndex = 0;
          continue;
        case 1:
          // State 1 records a recovery point before the same check as states 2 and 3.
          cs.recoveryState = 2;
          cs.recoveryIndex = 0;
        //intentional fall-through
        case 2:
        case 3:
          break;
        default:
          context.levels[context.elementLevel].elementState = 0;
          continue;
      }
      // the child element is optional; anything else ends this element
      if (ei.elementKind != 2044) {
        // elementIndex is restored from cs.saveCount2 before state 0 decides on the element just
        // read.
        cs.elementIndex = cs.saveCount2;
        cs.elementState = 0;
        continue;
      }
      if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        // An unexpected end logs a warning, flags invalid XML in the scrub context and drops to
        // state 0, which returns 0.
        if (context.hasLogger())
          context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
        if (context.hasScrubContext())
          context.getScrubContext().hasInvalidXML = true;
        cs.elementState = 0;
        continue;
      }
      if (ei.elementKind != 2044) {
        ei = context.invalidElement(ei, 16619, 16620, 16621);
        continue;
      }
      if (!ei.qualified) {
        ei = context.invalidElement(ei, 16619, 16620, 16621);
        continue;
      }
      // The state is reset before setupElement, so the next call accepts only the end of the
      // children.
      cs.elementState = 0;
      jumpIndex = context.setupElement(2044, transform.extensionList);
    }
    return jumpIndex;
  }
}
