/*
 * Holds the state of a dc element whose content may mix text with child elements, together with an
 * optional xml:lang value. sendEvent and sendEndEvent send start and end events to a registered dc
 * listener, or else to the cursor's plain event handler. sendEvent also stores the cursor that
 * unbind and resolveRef use later. moveNextChild walks the children through a state machine kept
 * in the cursor's ParseState and hands each child to a foreign type. write rebuilds the element's
 * name and prefix; both write and unbind rebuild its lang attribute.
 */
package net.solbero.transform.xsd.dublincore.dc;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class DcMixedContentType implements net.solbero.core.xml.CursorState, Cloneable {

  @Override
  public boolean isModified()
  {
    return modified;
  }
  
  @Override
  public final void unbind() throws java.io.IOException
  {
    // The attribute is rebuilt only while content is pending, and the flag is cleared first, so a
    // repeated call does nothing.
    if (!contentPending)
      return;
    contentPending = false;
    net.solbero.core.xml.XmlCursor reader = this.reader;
    // Both locals refer to the element at the cursor's current level. The cursor is the one saved
    // by sendEvent, so sendEvent must run before unbind.
    net.solbero.core.xml.ElementInfo element = reader.levels[reader.elementLevel].element;
    net.solbero.core.xml.ElementInfo currentElement = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(element.buf);
    addLangAttribute(reader, currentElement, element);
  }
  
  public DcMixedContentType(DcTransform transform) {
    this.transform = transform;
  }
  
  public DcMixedContentType() {
    transform = null;
  }
  
  final DcTransform transform;
  /**
   * While true, unbind rebuilds the lang attribute; readData and unbind both clear it.
   */
  public boolean contentPending;
  /**
   * Reported through isModified; DcForwardingHandler calls unbind only when this is true.
   */
  public boolean modified;
  private boolean active = false;
  /**
   * hasLang decides whether a lang attribute is written at all, and langValue is its text; a null
   * langValue gives an empty value.
   */
  public String langValue;
  public boolean hasLang;
  
  /**
   * The cursor captured by sendEvent; unbind and resolveRef dereference it, and clones start
   * without one.
   */
  public XmlCursor reader = null;
  
  @Override
  public final void readData(XmlCursor reader) throws java.io.IOException
  {
    // Reading the element only clears the pending flag; children are read by moveNextChild.
    contentPending = false;
  }
  
  @Override
  public final void write(
    net.solbero.core.xml.TransformLookup tp,
    NamespaceResolver resolver, 
    net.solbero.core.xml.XmlNamespace namespace, String localName, 
    net.solbero.core.xml.ElementInfo element) 
    throws java.io.IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;

    // Only a namespace other than the element's default gets a prefix, mapped through the
    // resolver.
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      // Each span is recorded as an offset plus the growth of the buffer during the append; for
      // example, a prefix "dc" appended at buffer length 5 gets prefixOffset 5 and prefixLength 2.
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    addLangAttribute(tp, resolver, element);
  }

  public final void addLangAttribute(net.solbero.core.xml.TransformLookup tp, NamespaceResolver resolver, net.solbero.core.xml.ElementInfo elt) throws java.io.IOException {
     // attributeCount is reset to 0, so any earlier attributes are dropped and at most the lang
     // attribute remains.
     elt.modified = true;
    net.solbero.core.xml.ElementInfo.AttributeInfo attrInfo = null;
     elt.attributeCount = 0;
      if (hasLang) {
         // An attribute slot is reused when one exists and is allocated through newAttribute only
         // when the slot is null.
         if (elt.attributes[elt.attributeCount] == null)
          elt.attributes[elt.attributeCount] = elt.newAttribute();
        attrInfo = elt.attributes[elt.attributeCount];
         ++elt.attributeCount;
      }
      // Value, name and prefix are appended to the shared buffer in that order. For example,
      // langValue "en" appended at length 10 gives valueOffset 10 and valueLength 2, and "lang"
      // then sits at 12 with length 4.
      if (hasLang) {
        StringBuffer buf = elt.buf;
        attrInfo.kind = 0;
        
        attrInfo.valueOffset = buf.length();
        if (langValue != null)
          buf.append(langValue);
        attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
    
        attrInfo.nameOffset = buf.length();
        buf.append("lang");
        attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
    
        // The attribute goes in the xml namespace, and its prefix comes from the element's
        // namespace mapping.
        attrInfo.namespace = XmlNamespace.xml;
        String prefix = elt.mapNamespace(attrInfo.namespace, resolver);
    
        attrInfo.prefixOffset = buf.length();
        buf.append(prefix);
        attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;
      }
  }
  
  @Override
  public void setVariables(XmlCursor reader) throws java.io.IOException {
  }
  
  @Override
  public final int moveNextChild(XmlCursor reader) throws java.io.IOException {
    
    int nextChildId = -1;
    net.solbero.core.xml.ParseState parseState = reader.levels[reader.elementLevel];
    // Requires elementLevel to be at least 1. If the element one level lower is marked empty,
    // there is nothing to scan and the result is 0.
    if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
      return 0;
    
    // Reads the next element while recognising the kinds 8018, 8019 and 8020; a null result ends
    // the scan with 0.
    net.solbero.core.xml.ElementInfo nextElement = reader.readElementWithMC(transform, true, 8018, 8019, 8020);
    if (nextElement == null)
      return 0;

    parseState.inPreorder = false;
      
    // Loops until a child id is chosen. A continue reruns the switch on the updated state, and a
    // break falls through to the reset after the switch.
    while (nextChildId < 0) {
      
      switch (parseState.elementState)
      {
        // State 0 accepts only the end of content. A real element goes to invalidElement and the
        // loop retries with its result, while NOELEMENT yields 0.
        case 0:
          if (nextElement != net.solbero.core.xml.ElementInfo.NOELEMENT) {
            nextElement = reader.invalidElement(nextElement, 8018, 8019, 8020);
            continue;
          }
          nextChildId = 0;
          continue;
        // State 1 also sets recovery state 2 at index 0 before the shared reset; states 2 and 3 go
        // straight to that reset.
        case 1:
          parseState.recoveryState = 2;
          parseState.recoveryIndex = 0;
          break;
        case 2:
        case 3:
          break;
        // State 4 counts the child seen before, then takes the state 5 path.
        case 4:
          parseState.elementIndex += 1;
          // fall through
        case 5:
          // An index of 0 restores the count saved by the last reset and drops to state 0; for
          // example, state 5 with elementIndex 0 and saveCount2 3 leaves elementIndex 3 and state
          // 0.
          if (parseState.elementIndex == 0)
          {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 0;
            continue;
          }
          // The state stays 4 from here, so the next call counts this child.
          parseState.elementState = 4;
          if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            nextChildId = 0;
            continue;
          }
          // An element whose namespace has no binding is offered to the dc listener. When there is
          // no listener, or the listener answers true, a warning is logged if a logger exists and
          // the scrub context, if any, is flagged.
          if (!nextElement.elementNamespace.hasBinding())
          {
            ElementEventListener listener = reader.getEventHandler(XmlNamespace.dc);
            if ((listener == null) || (listener.eventUnknownElement(nextElement, nextElement.parent)))
            {
              if (reader.hasLogger())
                reader.getLogger().logWarning("The element '" + nextElement.name() + "' is in the unknown namespace '" + nextElement.elementNamespace + "' at '" + reader.getFullPath() + "'");
              if (reader.hasScrubContext())
                reader.getScrubContext().hasUnknownXML = true;
            }
          }
          // Every child, in a bound namespace or not, is set up with id 666 and the foreign type
          // found from its namespace and name, and that id returns at once.
          return reader.setupElement(666, reader.getForeignTypeViaElement(nextElement.elementNamespace, nextElement.name()));
        default:
          // Any other state is reset to 0 and the switch runs again, so only the end of content is
          // accepted.
          reader.levels[reader.elementLevel].elementState = 0;
          continue;
      }
      // states 1 to 3 start a fresh scan of the content
      parseState.saveCount2 = parseState.elementIndex;
      // The previous index is kept in saveCount2 so that state 5 can restore it.
      parseState.elementIndex = 0;
      parseState.elementState = 4;
    }
    return nextChildId;
  }
  
  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor reader,
                              int kind, 
                              net.solbero.core.xml.StreamState refsState) 
    throws java.io.IOException 
  {
    // retval is always false here, so every call runs makeActive on the cursor stored by sendEvent
    // rather than on the one passed in.
    boolean retval = false;
    if (!retval)
      this.reader.makeActive();
    return retval;
  }
  
  @Override
  public final void sendEvent(
    net.solbero.core.xml.XmlCursor reader
    ) throws java.io.IOException
  {
    this.reader = reader;
    net.solbero.core.xml.ParseState parseState = reader.levels[reader.elementLevel];
    net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler(XmlNamespace.dc);
    // A registered dc listener must be a DcElementHandler, because it is cast; it also becomes the
    // level's namespace handler.
    if (handler != null) {
      ((net.solbero.transform.xsd.dublincore.dc.DcElementHandler)handler).startTypedElement(parseState.elementId, parseState.element, this);
      parseState.namespaceHandler = handler;
    } else {
      // Without a dc listener only a plain start event is sent, and no simple content text follows
      // it.
      reader.eventHandler.startElement(parseState.element);
    }
  }
  
  @Override
  public final void sendEndEvent(
    net.solbero.core.xml.XmlCursor reader
    ) throws java.io.IOException
  {
    net.solbero.core.xml.ParseState parseState = reader.levels[reader.elementLevel];
    net.solbero.core.xml.ElementEventListener handler = 
      reader.getEventHandler(XmlNamespace.dc);
    // The listener lookup is the same as in sendEvent, so end events go where start events went.
    if (handler != null) {
      ((net.solbero.transform.xsd.dublincore.dc.DcElementHandler)handler).endTypedElement(parseState.elementId, parseState.element);
    } else {
      reader.eventHandler.endElement(parseState.element);
    }
  }
  
  @Override
  public final Object clone() {
    try {
      DcMixedContentType retval = (DcMixedContentType)super.clone();
      // The copy shares the transform and copies the flags and lang value, but it has no cursor
      // until its own sendEvent runs.
      retval.reader = null;
      return retval;
    } catch (CloneNotSupportedException cnse) {
      // should never happen
    }
    // Reached only if super.clone throws, which cannot happen because the class implements
    // Cloneable.
    throw new Error("Can't happen???");
  }
  
}
