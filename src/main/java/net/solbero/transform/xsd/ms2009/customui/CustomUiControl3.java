package net.solbero.transform.xsd.ms2009.customui;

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

public final class CustomUiControl3 implements Cloneable, CursorState
{

  final MS2009CustomUiTransform transform;

  public boolean pending;

  public String idValue;

  public boolean hasId;

  public String idQValue;

  public boolean hasIdQ;

  public String tagValue;

  public boolean hasTag;

  public boolean visibleValue;

  public boolean hasVisible;

  public boolean hasGetVisible;

  public String getVisibleValue;

  public boolean hasInsertAfterMso;

  public String insertAfterMsoValue;

  public boolean hasInsertBeforeMso;

  public String insertBeforeMsoValue;

  public boolean hasInsertAfterQ;

  public String insertAfterQValue;

  public boolean hasInsertBeforeQ;

  public String insertBeforeQValue;

  public int boxStyleValue;

  public boolean hasBoxStyle;

  public boolean modified;


  public XmlCursor context;

  private boolean unused;

  public CustomUiControl3(MS2009CustomUiTransform transform)
  {
    unused = false;
    this.transform = transform;
  }

  public CustomUiControl3()
  {
    unused = false;
    this.transform = null;
  }

  /**
   * No attributes are read here; all this does is clear the pending flag.
   */
  public final void readData(XmlCursor xmlCursor) throws IOException
  {
    pending = false;
  }

  public boolean isModified()
  {
    return modified;
  }

  /**
   * This only runs while pending is set. It clears the flag before writing, so a second call does
   * nothing until the element is marked pending again.
   */
  public final void unbind() throws IOException
  {
    if(!pending)
      return;
    pending = false;
    XmlCursor cursor = context;
    // The attributes are written back into the element at the cursor's current level, so context
    // must still point at the cursor set in sendEvent.
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    ElementInfo element2 = element;
    // The element's buffer is protected before the attributes are appended to it.
    cursor.protectBuffer(element.buf);
    writeAttributes(cursor, element2, element);
  }

  /**
   * This rebuilds the element from scratch: the name goes at offset 0, then a prefix unless the
   * namespace is the default one, and then the attributes are appended after them in the same
   * buffer.
   */
  public final void write(TransformLookup transform1, NamespaceResolver resolver, XmlNamespace namespace, String sname, ElementInfo element)
    throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(sname);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // An element in the default namespace gets no prefix, so prefixLength stays 0 and prefixOffset
    // is not set.
    if(element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else
    {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      // The prefix is stored after the name in the buffer. For example, with the name "control"
      // and the prefix "x", the name takes offsets 0 to 6 and prefixOffset is 7 with prefixLength
      // 1.
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeAttributes(transform1, resolver, element);
  }

  /**
   * Every attribute whose has-flag is set gets written in a fixed order. Each one appends its
   * value and then its name to the shared buffer and records both as offset and length pairs.
   */
  public final void writeAttributes(TransformLookup transform1, NamespaceResolver resolver, ElementInfo element)
    throws IOException
  {
    StringBuffer buf = null;
    element.modified = true;
    // The count starts again from 0, but AttributeInfo slots already in the array are reused; a
    // new slot is created only where the array is still null.
    element.attributeCount = 0;
    if(hasId)
    {
      if(element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      AttributeInfo attributeinfo = element.attributes[element.attributeCount];
      element.attributeCount++;
      attributeinfo.kind = 0;
      StringBuffer stringbuffer1 = element.buf;
      attributeinfo.valueOffset = stringbuffer1.length();
      // A null value is written as an empty value with length 0; the attribute itself is still
      // written because hasId is set.
      if(idValue != null)
        stringbuffer1.append(idValue);
      attributeinfo.valueLength = stringbuffer1.length() - attributeinfo.valueOffset;
      // The name is placed straight after the value. For example, with idValue "a1" at offset 10,
      // the value covers 10 to 11 and the name "id" starts at 12 with length 2.
      attributeinfo.nameOffset = stringbuffer1.length();
      stringbuffer1.append("id");
      attributeinfo.nameLength = stringbuffer1.length() - attributeinfo.nameOffset;
      attributeinfo.prefixLength = 0;
      attributeinfo.namespace = XmlNamespace.unknownNamespace;
    }
    if(hasIdQ)
    {
      if(element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      AttributeInfo attributeinfo1 = element.attributes[element.attributeCount];
      element.attributeCount++;
      attributeinfo1.kind = 0;
      StringBuffer stringbuffer2 = element.buf;
      attributeinfo1.valueOffset = stringbuffer2.length();
      if(idQValue != null)
        stringbuffer2.append(idQValue);
      attributeinfo1.valueLength = stringbuffer2.length() - attributeinfo1.valueOffset;
      attributeinfo1.nameOffset = stringbuffer2.length();
      stringbuffer2.append("idQ");
      attributeinfo1.nameLength = stringbuffer2.length() - attributeinfo1.nameOffset;
      attributeinfo1.prefixLength = 0;
      attributeinfo1.namespace = XmlNamespace.unknownNamespace;
    }
    if(hasTag)
    {
      if(element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      AttributeInfo attributeinfo2 = element.attributes[element.attributeCount];
      element.attributeCount++;
      attributeinfo2.kind = 0;
      StringBuffer stringbuffer3 = element.buf;
      attributeinfo2.valueOffset = stringbuffer3.length();
      if(tagValue != null)
        stringbuffer3.append(tagValue);
      attributeinfo2.valueLength = stringbuffer3.length() - attributeinfo2.valueOffset;
      attributeinfo2.nameOffset = stringbuffer3.length();
      stringbuffer3.append("tag");
      attributeinfo2.nameLength = stringbuffer3.length() - attributeinfo2.nameOffset;
      attributeinfo2.prefixLength = 0;
      attributeinfo2.namespace = XmlNamespace.unknownNamespace;
    }
    if(hasVisible)
    {
      if(element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      AttributeInfo attributeinfo3 = element.attributes[element.attributeCount];
      element.attributeCount++;
      attributeinfo3.kind = 0;
      StringBuffer stringbuffer4 = element.buf;
      attributeinfo3.valueOffset = stringbuffer4.length();
      // The boolean is written as the text true or false.
      stringbuffer4.append(visibleValue);
      attributeinfo3.valueLength = stringbuffer4.length() - attributeinfo3.valueOffset;
      attributeinfo3.nameOffset = stringbuffer4.length();
      stringbuffer4.append("visible");
      attributeinfo3.nameLength = stringbuffer4.length() - attributeinfo3.nameOffset;
      attributeinfo3.prefixLength = 0;
      attributeinfo3.namespace = XmlNamespace.unknownNamespace;
    }
    if(hasGetVisible)
    {
      if(element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      AttributeInfo attributeinfo4 = element.attributes[element.attributeCount];
      element.attributeCount++;
      attributeinfo4.kind = 0;
      StringBuffer stringbuffer5 = element.buf;
      attributeinfo4.valueOffset = stringbuffer5.length();
      if(getVisibleValue != null)
        stringbuffer5.append(getVisibleValue);
      attributeinfo4.valueLength = stringbuffer5.length() - attributeinfo4.valueOffset;
      attributeinfo4.nameOffset = stringbuffer5.length();
      stringbuffer5.append("getVisible");
      attributeinfo4.nameLength = stringbuffer5.length() - attributeinfo4.nameOffset;
      attributeinfo4.prefixLength = 0;
      attributeinfo4.namespace = XmlNamespace.unknownNamespace;
    }
    if(hasInsertAfterMso)
    {
      if(element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      AttributeInfo attributeinfo5 = element.attributes[element.attributeCount];
      element.attributeCount++;
      attributeinfo5.kind = 0;
      StringBuffer stringbuffer6 = element.buf;
      attributeinfo5.valueOffset = stringbuffer6.length();
      if(insertAfterMsoValue != null)
        stringbuffer6.append(insertAfterMsoValue);
      attributeinfo5.valueLength = stringbuffer6.length() - attributeinfo5.valueOffset;
      attributeinfo5.nameOffset = stringbuffer6.length();
      stringbuffer6.append("insertAfterMso");
      attributeinfo5.nameLength = stringbuffer6.length() - attributeinfo5.nameOffset;
      attributeinfo5.prefixLength = 0;
      attributeinfo5.namespace = XmlNamespace.unknownNamespace;
    }
    if(hasInsertBeforeMso)
    {
      if(element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      AttributeInfo attributeinfo6 = element.attributes[element.attributeCount];
      element.attributeCount++;
      attributeinfo6.kind = 0;
      StringBuffer stringbuffer7 = element.buf;
      attributeinfo6.valueOffset = stringbuffer7.length();
      if(insertBeforeMsoValue != null)
        stringbuffer7.append(insertBeforeMsoValue);
      attributeinfo6.valueLength = stringbuffer7.length() - attributeinfo6.valueOffset;
      attributeinfo6.nameOffset = stringbuffer7.length();
      stringbuffer7.append("insertBeforeMso");
      attributeinfo6.nameLength = stringbuffer7.length() - attributeinfo6.nameOffset;
      attributeinfo6.prefixLength = 0;
      attributeinfo6.namespace = XmlNamespace.unknownNamespace;
    }
    if(hasInsertAfterQ)
    {
      if(element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      AttributeInfo attributeinfo7 = element.attributes[element.attributeCount];
      element.attributeCount++;
      attributeinfo7.kind = 0;
      StringBuffer stringbuffer8 = element.buf;
      attributeinfo7.valueOffset = stringbuffer8.length();
      if(insertAfterQValue != null)
        stringbuffer8.append(insertAfterQValue);
      attributeinfo7.valueLength = stringbuffer8.length() - attributeinfo7.valueOffset;
      attributeinfo7.nameOffset = stringbuffer8.length();
      stringbuffer8.append("insertAfterQ");
      attributeinfo7.nameLength = stringbuffer8.length() - attributeinfo7.nameOffset;
      attributeinfo7.prefixLength = 0;
      attributeinfo7.namespace = XmlNamespace.unknownNamespace;
    }
    if(hasInsertBeforeQ)
    {
      if(element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      AttributeInfo attributeinfo8 = element.attributes[element.attributeCount];
      element.attributeCount++;
      attributeinfo8.kind = 0;
      StringBuffer stringbuffer9 = element.buf;
      attributeinfo8.valueOffset = stringbuffer9.length();
      if(insertBeforeQValue != null)
        stringbuffer9.append(insertBeforeQValue);
      attributeinfo8.valueLength = stringbuffer9.length() - attributeinfo8.valueOffset;
      attributeinfo8.nameOffset = stringbuffer9.length();
      stringbuffer9.append("insertBeforeQ");
      attributeinfo8.nameLength = stringbuffer9.length() - attributeinfo8.nameOffset;
      attributeinfo8.prefixLength = 0;
      attributeinfo8.namespace = XmlNamespace.unknownNamespace;
    }
    if(hasBoxStyle)
    {
      if(element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      AttributeInfo attributeinfo9 = element.attributes[element.attributeCount];
      element.attributeCount++;
      attributeinfo9.kind = 0;
      StringBuffer stringbuffer10 = element.buf;
      attributeinfo9.valueOffset = stringbuffer10.length();
      // The stored int is turned back into its enumeration text through the transform's box style
      // type; this needs a non-null transform, which the no-argument constructor does not provide.
      transform.boxStyleType.unmapEnumeration(stringbuffer10, boxStyleValue);
      attributeinfo9.valueLength = stringbuffer10.length() - attributeinfo9.valueOffset;
      attributeinfo9.nameOffset = stringbuffer10.length();
      stringbuffer10.append("boxStyle");
      attributeinfo9.nameLength = stringbuffer10.length() - attributeinfo9.nameOffset;
      attributeinfo9.prefixLength = 0;
      attributeinfo9.namespace = XmlNamespace.unknownNamespace;
    }
  }

  /**
   * The clone shares every field value with the original, but its context is cleared so it is not
   * tied to the original's cursor.
   */
  public final Object clone()
  {
    try
    {
      CustomUiControl3 xmlobject = (CustomUiControl3)super.clone();
      xmlobject.context = null;
      return xmlobject;
    }
    catch(CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor xmlCursor) throws IOException
  {
  }

  /**
   * The cursor is stored here so that unbind and resolveRef can reach it later.
   */
  public final void sendEvent(XmlCursor xmlCursor) throws IOException
  {
    context = xmlCursor;
    ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
    ElementEventListener elementEventListener = xmlCursor.getEventHandler(XmlNamespace.ms_2009_customui);
    // When a handler is registered for this namespace, it receives the typed start event and is
    // then kept on the parse level, so child events go to it too. Otherwise a plain start event is
    // sent to the cursor's default handler.
    if(elementEventListener != null)
    {
      ((CustomUiHandler3)elementEventListener).start(parseState.elementId, parseState.element, this);
      parseState.namespaceHandler = elementEventListener;
    } else
    {
      xmlCursor.eventHandler.startElement(parseState.element);
    }
  }

  /**
   * This mirrors sendEvent: a typed end event goes to the namespace handler when there is one, and
   * otherwise the default handler receives a plain end event.
   */
  public final void sendEndEvent(XmlCursor xmlCursor) throws IOException
  {
    ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
    ElementEventListener elementEventListener = xmlCursor.getEventHandler(XmlNamespace.ms_2009_customui);
    if(elementEventListener != null)
    {
      ((CustomUiHandler3)elementEventListener).endCustomUiControl3(parseState.elementId, parseState.element);
    } else
    {
      xmlCursor.eventHandler.endElement(parseState.element);
    }
  }

  /**
   * This always returns false, and it needs context to have been set by sendEvent first.
   */
  public boolean resolveRef(XmlCursor xmlCursor, int j, StreamState streamState) throws IOException
  {
    // reactivates the cursor this element was bound to, not the one passed in
    context.makeActive();
    return false;
  }

  public final int moveNextChild(XmlCursor xmlCursor) throws IOException
  {
    // Parsing runs as a state loop: one pass of the loop can change state several times, and it
    // stops only once i is set to zero or higher.
    ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
    // When the element in the level above was written as empty, it has no children, so 0 is
    // returned without reading anything.
    if(xmlCursor.levels[xmlCursor.elementLevel - 1].element.elementEmpty)
      return 0;
    // A null return also ends child parsing with 0, the same as the empty case above.
    ElementInfo info = xmlCursor.readElementWithMC(transform, false, 4159, 4160, 4161);
    if(info == null)
      return 0;
    // i stays -1 until a state chooses a result: 0 when the element ends, or the value from
    // setupElement when a valid child is bound.
    int i = -1;
    parseState.inPreorder = false;
    // Every path must set i or change elementState; if a branch did neither, the loop would spin
    // on the same state forever.
    do
    {
      if(i >= 0)
        break;
      switch(parseState.elementState)
      {
        // State 0 accepts only the end of the element; any other child is passed to
        // invalidElement, and the loop tries again with whatever that call returns.
        case 0: // '\0'
          if(info == ElementInfo.NOELEMENT)
          {
            i = 0;
          } else
          {
            info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
          }
          break;

        // Any state outside 0 to 18 is reset to 0 so the loop can still end.
        default:
          xmlCursor.levels[xmlCursor.elementLevel].elementState = 0;
          break;

        // Case 1 deliberately falls through into case 2. Both save the current elementIndex and
        // restart it at 0 before moving to the repeating-choice state 4.
        case 1: // '\001'
          parseState.recoveryState = 2;
          parseState.recoveryIndex = 0;
        case 2: // '\002'
          // The saved count is restored when the repeat limit in state 4 is reached, so the
          // element's own index is unchanged once its children are done.
          parseState.saveCount1 = parseState.elementIndex;
          parseState.elementIndex = 0;
          parseState.elementState = 4;
          break;

        // Case 3 is entered after each child has been set up; it counts that child and then falls
        // through into case 4 to choose the next one.
        case 3: // '\003'
          parseState.elementIndex++;
        case 4: // '\004'
          // A hard cap of 1000 children stops the repeating choice. After that the saved index is
          // restored and state 0 only accepts the end of the element.
          if(parseState.elementIndex == 1000)
          {
            parseState.elementIndex = parseState.saveCount1;
            parseState.elementState = 0;
          } else
          {
            // For an unknown kind, nextState returns 0, so the element is then handled by state 0,
            // which either ends or reports it as invalid.
            parseState.elementState = nextState(xmlCursor, info);
          }
          break;

        // States 5 to 18 each expect one child kind, picked by nextState. Running out of input
        // here is logged as an invalid end and flagged on the scrub context, and the state drops
        // back to 0.
        case 5: // '\005'
          if(info == ElementInfo.NOELEMENT)
          {
            if(xmlCursor.hasLogger())
              xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
            if(xmlCursor.hasScrubContext())
              xmlCursor.getScrubContext().hasInvalidXML = true;
            parseState.elementState = 0;
          } else
          if(info.elementKind == 2093 && info.qualified)
          {
            // The state is set to 3 before the child is bound, so the next call counts this child
            // and picks again.
            parseState.elementState = 3;
            i = xmlCursor.setupElement(2093, transform.controlCloneType);
          } else
          {
            info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
          }
          break;

        case 6: // '\006'
          if(info == ElementInfo.NOELEMENT)
          {
            if(xmlCursor.hasLogger())
              xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
            if(xmlCursor.hasScrubContext())
              xmlCursor.getScrubContext().hasInvalidXML = true;
            parseState.elementState = 0;
          } else
          if(info.elementKind == 2102 && info.qualified)
          {
            parseState.elementState = 3;
            i = xmlCursor.setupElement(2102, transform.labelControlType);
          } else
          {
            info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
          }
          break;

        case 7: // '\007'
          if(info == ElementInfo.NOELEMENT)
          {
            if(xmlCursor.hasLogger())
              xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
            if(xmlCursor.hasScrubContext())
              xmlCursor.getScrubContext().hasInvalidXML = true;
            parseState.elementState = 0;
          } else
          if(info.elementKind == 2083 && info.qualified)
          {
            parseState.elementState = 3;
            i = xmlCursor.setupElement(2083, transform.buttonType);
          } else
          {
            info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
          }
          break;

        case 8: // '\b'
          if(info == ElementInfo.NOELEMENT)
          {
            if(xmlCursor.hasLogger())
              xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
            if(xmlCursor.hasScrubContext())
              xmlCursor.getScrubContext().hasInvalidXML = true;
            parseState.elementState = 0;
          } else
          if(info.elementKind == 2096 && info.qualified)
          {
            parseState.elementState = 3;
            i = xmlCursor.setupElement(2096, transform.toggleButtonType);
          } else
          {
            info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
          }
          break;

        case 9: // '\t'
          if(info == ElementInfo.NOELEMENT)
          {
            if(xmlCursor.hasLogger())
              xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
            if(xmlCursor.hasScrubContext())
              xmlCursor.getScrubContext().hasInvalidXML = true;
            parseState.elementState = 0;
          } else
          if(info.elementKind == 2094 && info.qualified)
          {
            parseState.elementState = 3;
            i = xmlCursor.setupElement(2094, transform.checkBoxType);
          } else
          {
            info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
          }
          break;

        case 10: // '\n'
          if(info == ElementInfo.NOELEMENT)
          {
            if(xmlCursor.hasLogger())
              xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
            if(xmlCursor.hasScrubContext())
              xmlCursor.getScrubContext().hasInvalidXML = true;
            parseState.elementState = 0;
          } else
          if(info.elementKind == 2103 && info.qualified)
          {
            parseState.elementState = 3;
            i = xmlCursor.setupElement(2103, transform.editBoxType);
          } else
          {
            info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
          }
          break;

        case 11: // '\013'
          if(info == ElementInfo.NOELEMENT)
          {
            if(xmlCursor.hasLogger())
              xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
            if(xmlCursor.hasScrubContext())
              xmlCursor.getScrubContext().hasInvalidXML = true;
            parseState.elementState = 0;
          } else
          if(info.elementKind == 2104 && info.qualified)
          {
            parseState.elementState = 3;
            i = xmlCursor.setupElement(2104, transform.comboBoxType);
          } else
          {
            info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
          }
          break;

        case 12: // '\f'
          if(info == ElementInfo.NOELEMENT)
          {
            if(xmlCursor.hasLogger())
              xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
            if(xmlCursor.hasScrubContext())
              xmlCursor.getScrubContext().hasInvalidXML = true;
            parseState.elementState = 0;
          } else
          if(info.elementKind == 2105 && info.qualified)
          {
            parseState.elementState = 3;
            i = xmlCursor.setupElement(2105, transform.dropDownRegularType);
          } else
          {
            info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
          }
          break;

        case 13: // '\r'
          if(info == ElementInfo.NOELEMENT)
          {
            if(xmlCursor.hasLogger())
              xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
            if(xmlCursor.hasScrubContext())
              xmlCursor.getScrubContext().hasInvalidXML = true;
            parseState.elementState = 0;
          } else
          if(info.elementKind == 2095 && info.qualified)
          {
            parseState.elementState = 3;
            i = xmlCursor.setupElement(2095, transform.galleryType);
          } else
          {
            info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
          }
          break;

        case 14: // '\016'
          if(info == ElementInfo.NOELEMENT)
          {
            if(xmlCursor.hasLogger())
              xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
            if(xmlCursor.hasScrubContext())
              xmlCursor.getScrubContext().hasInvalidXML = true;
            parseState.elementState = 0;
          } else
          if(info.elementKind == 2099 && info.qualified)
          {
            parseState.elementState = 3;
            i = xmlCursor.setupElement(2099, transform.menuType);
          } else
          {
            info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
          }
          break;

        case 15: // '\017'
          if(info == ElementInfo.NOELEMENT)
          {
            if(xmlCursor.hasLogger())
              xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
            if(xmlCursor.hasScrubContext())
              xmlCursor.getScrubContext().hasInvalidXML = true;
            parseState.elementState = 0;
          } else
          if(info.elementKind == 2100 && info.qualified)
          {
            parseState.elementState = 3;
            i = xmlCursor.setupElement(2100, transform.dynamicMenuType);
          } else
          {
            info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
          }
          break;

        case 16: // '\020'
          if(info == ElementInfo.NOELEMENT)
          {
            if(xmlCursor.hasLogger())
              xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
            if(xmlCursor.hasScrubContext())
              xmlCursor.getScrubContext().hasInvalidXML = true;
            parseState.elementState = 0;
          } else
          if(info.elementKind == 2098 && info.qualified)
          {
            parseState.elementState = 3;
            i = xmlCursor.setupElement(2098, transform.splitButtonType);
          } else
          {
            info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
          }
          break;

        case 17: // '\021'
          if(info == ElementInfo.NOELEMENT)
          {
            if(xmlCursor.hasLogger())
              xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
            if(xmlCursor.hasScrubContext())
              xmlCursor.getScrubContext().hasInvalidXML = true;
            parseState.elementState = 0;
          } else
          if(info.elementKind == 2106 && info.qualified)
          {
            parseState.elementState = 3;
            i = xmlCursor.setupElement(2106, transform.boxType);
          } else
          {
            info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
          }
          break;

        case 18: // '\022'
          if(info == ElementInfo.NOELEMENT)
          {
            if(xmlCursor.hasLogger())
              xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
            if(xmlCursor.hasScrubContext())
              xmlCursor.getScrubContext().hasInvalidXML = true;
            parseState.elementState = 0;
          } else
          if(info.elementKind == 2107 && info.qualified)
          {
            parseState.elementState = 3;
            i = xmlCursor.setupElement(2107, transform.buttonGroupType);
          } else
          {
            info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
          }
          break;
      }
    } while(true);
    return i;
  }

  // maps a child element kind to the parser state that handles it
  private int nextState(XmlCursor cursor, ElementInfo element) throws IOException
  {
    switch(element.elementKind)
    {
      case 2083: 
        return 7;

      case 2093: 
        return 5;

      case 2094: 
        return 9;

      case 2095: 
        return 13;

      case 2096: 
        return 8;

      case 2098: 
        return 16;

      case 2099: 
        return 14;

      case 2100: 
        return 15;

      case 2102: 
        return 6;

      case 2103: 
        return 10;

      case 2104: 
        return 11;

      case 2105: 
        return 12;

      case 2106: 
        return 17;

      case 2107: 
        return 18;
    }
    return 0;
  }
}
