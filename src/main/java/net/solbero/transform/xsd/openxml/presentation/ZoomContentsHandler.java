/*
 * Binds an element with an optional boolean zoomContents attribute and walks its child elements as
 * a fixed sequence. readAttributes scans the attribute codes once per pending cycle and records
 * the boolean along with a presence flag. writeZoomAttribute emits the attribute only when that
 * flag is set. moveNextChild is a state machine over the parse level's elementState: it requires
 * an element of kind 2202, then accepts optional kinds 2186, 2184 and 2185 in that order, setting
 * each up with a handler taken from the transform.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

public final class ZoomContentsHandler
  implements Cloneable, CursorState
{
  final MsooxPresentationTransform transform;
  
  public ZoomContentsHandler(MsooxPresentationTransform transform)
  {
    this.transform = transform;
  }
  
  public ZoomContentsHandler() {
    transform = null;
  }
  
  public boolean pending;
  
  public boolean modified;
  
  /**
   * Makes initializeState run at most once per instance; a clone copies this flag.
   */
  private boolean initialized = false;
  
  public boolean zoom;
  public boolean hasZoom;
  public XmlCursor context;
  
  @Override
  public final void readData(XmlCursor c) throws IOException { pending = false; }
  
  public final void prepare(TransformLookup lookup) throws IOException {
    if (!initialized) initializeState(lookup);
    // hasZoom is cleared on every prepare so that a value read for an earlier element is not
    // written for one that lacks the attribute.
    hasZoom = false;
  }
  
  private void initializeState(TransformLookup lookup) throws IOException
  {
    initialized = true;
  }
  
  @Override
  public boolean isModified() {
    return modified;
  }
  
  public final void readAttributes() throws IOException
  {
    // Once pending is set, later calls return until readData or unbind clears it; modified is
    // reset for the new read.
    if (pending) return;
    pending = true;
    modified = false;
    
    XmlCursor c = context;
    
    prepare(c);
    // Attribute kinds are resolved against the transform; only kind 229 is handled, and all other
    // attributes are ignored.
    ElementInfo ei = c.getElementAttributeIds(transform);
    for (int i = 0; i < ei.attributeCount; i++) {
      AttributeInfo a = ei.attributes[i];
      StringBuffer abuf = a.element.buf;
      int o = a.valueOffset;
      int len = a.valueLength;
      int path = a.kind;
      
      switch (path) {
      case 229: 
        hasZoom = true;
        // bindBoolean parses the span of len characters starting at o in the attribute's element
        // buffer.
        zoom = XsdBinding.bindBoolean(abuf, o, len);
        break;
      }
    }
  }
  
  @Override
  public final void unbind() throws IOException {
    if (!pending) return;
    pending = false;
    
    XmlCursor c = context;
    
    ElementInfo ei = c.levels[c.elementLevel].element;
    ElementInfo ep = c.levels[c.elementLevel].element;
    c.protectBuffer(ei.buf);
    writeZoomAttribute(c, ep, ei);
  }
  
  @Override
  public final void write(TransformLookup lookup, NamespaceResolver namespaces, XmlNamespace ns, String name, ElementInfo e)
    throws IOException
  {
    e.reset();
    e.elementOffset = 0;
    e.buf.append(name);
    e.elementLength = e.buf.length();
    e.elementNamespace = ns;
    if (e.elementNamespace == e.defaultNamespace) {
      e.prefixLength = 0;
    } else {
      String s = e.mapNamespace(e.elementNamespace, namespaces);
      e.prefixOffset = e.buf.length();
      e.buf.append(s);
      e.prefixLength = (e.buf.length() - e.prefixOffset);
    }
    
    writeZoomAttribute(lookup, namespaces, e);
  }
  
  public final void writeZoomAttribute(TransformLookup lookup, NamespaceResolver namespaces, ElementInfo e) throws IOException {
    e.modified = true; e.attributeCount = 0;
    // Without hasZoom, attributeCount stays 0 and the element is written with no attributes.
    if (hasZoom) {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      AttributeInfo a = e.attributes[e.attributeCount]; e.attributeCount += 1;
      a.kind = 0;
      StringBuffer b = e.buf;
      
      a.valueOffset = b.length();
      // StringBuffer.append(boolean) writes the literal text true or false.
      b.append(zoom);
      a.valueLength = (b.length() - a.valueOffset);
      
      a.nameOffset = b.length();
      b.append("zoomContents");
      a.nameLength = (b.length() - a.nameOffset);
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }
  }
  
  @Override
  public final Object clone()
  {
    try {
      ZoomContentsHandler ch = (ZoomContentsHandler)super.clone();
      // The copy has no cursor, so sendEvent must give it one before readAttributes or unbind use
      // context.
      ch.context = null;
      return ch;
    }
    catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    } }
  
  @Override
  public void setVariables(XmlCursor c) throws IOException {}
  
  @Override
  public final void sendEvent(XmlCursor c) throws IOException {
    context = c;
    ParseState st = c.levels[c.elementLevel];
    ElementInfo element = st.element;
    ElementEventListener eventHandler = c.getEventHandler(XmlNamespace.openxml_presentation);
    
    if (eventHandler != null) {
      ((PresentationHandler)eventHandler).handleAnimateScaleBehaviorHandler(st.elementId, element, this);
      st.namespaceHandler = eventHandler;
    }
    else {
      c.eventHandler.startElement(element);
    }
  }
  
  @Override
  public final void sendEndEvent(XmlCursor c) throws IOException {
    ParseState st = c.levels[c.elementLevel];
    ElementInfo element = st.element;
    ElementEventListener eventHandler = c.getEventHandler(XmlNamespace.openxml_presentation);
    
    if (eventHandler != null) {
      ((PresentationHandler)eventHandler).endAnimateScaleBehaviorHandler(st.elementId, element);
    }
    else
      c.eventHandler.endElement(element);
  }
  
  @Override
  public boolean resolveRef(XmlCursor c, int refid, StreamState state) throws IOException
  {
    // Reactivates the recorded cursor and returns false, so no reference is resolved here.
    XmlCursor savedContext = context;
    boolean ret = false;
    context = savedContext;
    context.makeActive();
    
    return ret;
  }
  
  @Override
  public final int moveNextChild(XmlCursor c) throws IOException { int r = -1;
    ParseState st = c.levels[c.elementLevel];
    
    // An empty parent has no children to read, so 0 is returned at once.
    if (c.levels[(c.elementLevel - 1)].element.elementEmpty) {
      return 0;
    }
    // The same three codes are passed to invalidElement below; a null result ends the walk with 0.
    ElementInfo ei = c.readElementWithMC(transform, false, 16619, 16620, 16621);
    
    if (ei == null) return 0;
    st.inPreorder = false;
    while (r < 0) {
      switch (st.elementState)
      {
      // State 0 accepts only the end of content: NOELEMENT returns 0, and anything else goes to
      // invalidElement, after which the loop retries with what it returns.
      case 0: 
        if (ei != ElementInfo.NOELEMENT)
        {
          ei = c.invalidElement(ei, 16619, 16620, 16621);
        }
        else
        {
          r = 0;
        }
        continue;
      // State 1 records recovery data and then, like states 2 and 3, leaves the switch for the
      // required-element check below it.
      case 1: 
        st.recoveryState = 2;
        st.recoveryIndex = 0;
        break;
      case 2:
      case 3:
        break;
      case 4:
        // Optional kind 2186: a different kind moves to state 5 without consuming anything, and
        // elementIndex is restored from saveCount2.
        if (ei.elementKind != 2186)
        {
          st.elementIndex = st.saveCount2;
          st.elementState = 5;
          continue;
        }
        
        if (ei == ElementInfo.NOELEMENT)
        {
          if (c.hasLogger()) { c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) { c.getScrubContext().hasInvalidXML = true;
          }
          st.elementState = 0; continue;
        }
        
        // Only a qualified element of the expected kind is accepted; an unqualified 2186, for
        // example, is passed to invalidElement.
        if ((ei.elementKind != 2186) || (!ei.qualified)) {
          ei = c.invalidElement(ei, 16619, 16620, 16621);
          continue;
        }
        st.elementState = 5;
        r = c.setupElement(2186, transform.tlPoint);
        continue;
      // States 5 and 6 repeat the optional pattern for kinds 2184 and 2185; after 2185, or when it
      // is absent, state 0 expects the end.
      case 5:
        if (ei.elementKind != 2184)
        {
          st.elementIndex = st.saveCount2;
          st.elementState = 6;
          continue;
        }
        
        if (ei == ElementInfo.NOELEMENT)
        {
          if (c.hasLogger()) { c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) { c.getScrubContext().hasInvalidXML = true;
          }
          st.elementState = 0; continue;
        }
        
        if ((ei.elementKind != 2184) || (!ei.qualified)) {
          ei = c.invalidElement(ei, 16619, 16620, 16621);
          continue;
        }
        st.elementState = 6;
        r = c.setupElement(2184, transform.tlPoint);
        continue;
      case 6:
        if (ei.elementKind != 2185)
        {
          st.elementIndex = st.saveCount2;
          st.elementState = 0;
          continue;
        }
        
        if (ei == ElementInfo.NOELEMENT)
        {
          if (c.hasLogger()) { c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) { c.getScrubContext().hasInvalidXML = true;
          }
          st.elementState = 0; continue;
        }
        
        if ((ei.elementKind != 2185) || (!ei.qualified)) {
          ei = c.invalidElement(ei, 16619, 16620, 16621);
          continue;
        }
        st.elementState = 0;
        r = c.setupElement(2185, transform.tlPoint);
        continue;
      default:
        // An unknown state is reset to 0, so the walk finishes by checking for the end of content.
        c.levels[c.elementLevel].elementState = 0;
        continue;
      }
      // states 1 to 3 expect the required element 2202
      if (ei == ElementInfo.NOELEMENT)
      {
        if (c.hasLogger()) { c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
        }
        if (c.hasScrubContext()) { c.getScrubContext().hasInvalidXML = true;
        }
        st.elementState = 0; continue;
      }
      
      if ((ei.elementKind != 2202) || (!ei.qualified)) {
        ei = c.invalidElement(ei, 16619, 16620, 16621);
        continue;
      }
      // After the required element, the walk moves to state 4, the first optional element.
      st.elementState = 4;
      r = c.setupElement(2202, transform.commonBehaviorData);
    }
    return r;
  }
}
