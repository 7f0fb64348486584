/*
 * Holds the attribute values of one custom UI control element, writes them back into an
 * ElementInfo's shared text buffer, and drives the parse of that element's children. Each has flag
 * decides whether its paired value is written. write lays out the element name and prefix, then
 * calls writeAttributes, which appends each value followed by its name and records offsets and
 * lengths. sendEvent binds the cursor as context and dispatches the start event; unbind later
 * reads that context. moveNextChild runs a state machine over the cursor's ParseState, with
 * nextState choosing a state for each child kind.
 */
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

/**
 * Every attribute lives in a public field, so a shallow clone copies the whole attribute set; only
 * the cursor binding in context is cleared on a copy.
 */
public final class CustomUiControl3 implements Cloneable, CursorState
{

  /**
   * Supplies the boxStyle enumeration and the child types passed to setupElement. It is null after
   * the no-argument constructor, so writing boxStyle or reading children needs an instance built
   * with the one-argument constructor.
   */
  final MS2009CustomUiTransform transform;

  /**
   * unbind acts only while this is true; readData and unbind both clear it.
   */
  public boolean pending;

  /**
   * Each value field pairs with a has flag. writeAttributes emits an attribute only when its flag
   * is set, so a value whose flag is false is dropped. A set flag with a null String value yields
   * an attribute whose value has length 0.
   */
  public String idValue;

  public boolean hasId;

  public String idQValue;

  public boolean hasIdQ;

  public String tagValue;

  public boolean hasTag;

  /**
   * Written with StringBuffer.append(boolean), so the attribute text is "true" or "false".
   */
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

  /**
   * Kept as an int and turned into text only on output, through
   * transform.boxStyleType.unmapEnumeration.
   */
  public int boxStyleValue;

  public boolean hasBoxStyle;

  /**
   * Returned by isModified. writeAttributes sets the ElementInfo's own modified flag, not this
   * field.
   */
  public boolean modified;


  /**
   * Set by sendEvent and nulled in clones; unbind and resolveRef dereference it, so both need
   * sendEvent to have run on this instance.
   */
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
   * Reads nothing from the cursor; its only effect is to clear pending, so a later unbind returns
   * at once.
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
   * Works on the element at the cursor's current level. Clearing pending before writing means a
   * second call returns immediately instead of appending the attributes again.
   */
  public final void unbind() throws IOException
  {
    if(!pending)
      return;
    pending = false;
    XmlCursor cursor = context;
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    ElementInfo element2 = element;
    // protectBuffer is called on the element's buffer before writeAttributes appends attribute
    // text to that same buffer.
    cursor.protectBuffer(element.buf);
    writeAttributes(cursor, element2, element);
  }

  /**
   * Rebuilds the element from nothing: the name starts at offset 0, and a prefix goes right after
   * it only when the namespace differs from the element's default. For example, sname "box" with a
   * prefix "x" gives elementLength 3, prefixOffset 3 and prefixLength 1; the attributes then
   * follow in the same buffer.
   */
  public final void write(TransformLookup transform1, NamespaceResolver resolver, XmlNamespace namespace, String sname, ElementInfo element)
    throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(sname);
    // elementLength is taken as the whole buffer length, so the offsets are right only if reset
    // leaves buf empty.
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // A namespace equal to the default is written without a prefix, recorded as prefixLength 0.
    if(element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else
    {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeAttributes(transform1, resolver, element);
  }

  /**
   * Restarts attributeCount at 0 and emits attributes in a fixed order: id, idQ, tag, visible,
   * getVisible, insertAfterMso, insertBeforeMso, insertAfterQ, insertBeforeQ, boxStyle. With ten
   * flags, the attributes array needs a slot for each flag that is set. Slots are reused and
   * created with newAttribute only when null. The buffer is only appended to, so the element name
   * and earlier attributes keep their offsets.
   */
  public final void writeAttributes(TransformLookup transform1, NamespaceResolver resolver, ElementInfo element)
    throws IOException
  {
    StringBuffer buf = null;
    element.modified = true;
    element.attributeCount = 0;
    if(hasId)
    {
      // Reuses the AttributeInfo already in this slot from an earlier write and allocates one only
      // on first use.
      if(element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      StringBuffer b = element.buf;
      // Value text is appended before the name. With buf "button" (length 6) and idValue "b1":
      // valueOffset 6, valueLength 2, nameOffset 8, nameLength 2, giving buf "buttonb1id".
      attr.valueOffset = b.length();
      if(idValue != null)
        b.append(idValue);
      attr.valueLength = b.length() - attr.valueOffset;
      attr.nameOffset = b.length();
      b.append("id");
      attr.nameLength = b.length() - attr.nameOffset;
      // Attributes are recorded without a prefix and with XmlNamespace.unknownNamespace, unlike
      // the element name, which may carry a prefix.
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if(hasIdQ)
    {
      if(element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      StringBuffer b = element.buf;
      attr.valueOffset = b.length();
      if(idQValue != null)
        b.append(idQValue);
      attr.valueLength = b.length() - attr.valueOffset;
      attr.nameOffset = b.length();
      b.append("idQ");
      attr.nameLength = b.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if(hasTag)
    {
      if(element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      StringBuffer b = element.buf;
      attr.valueOffset = b.length();
      if(tagValue != null)
        b.append(tagValue);
      attr.valueLength = b.length() - attr.valueOffset;
      attr.nameOffset = b.length();
      b.append("tag");
      attr.nameLength = b.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if(hasVisible)
    {
      if(element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      StringBuffer b = element.buf;
      attr.valueOffset = b.length();
      // A boolean has no null case, so unlike the String attributes this one always has non-empty
      // text.
      b.append(visibleValue);
      attr.valueLength = b.length() - attr.valueOffset;
      attr.nameOffset = b.length();
      b.append("visible");
      attr.nameLength = b.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if(hasGetVisible)
    {
      if(element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      StringBuffer b = element.buf;
      attr.valueOffset = b.length();
      if(getVisibleValue != null)
        b.append(getVisibleValue);
      attr.valueLength = b.length() - attr.valueOffset;
      attr.nameOffset = b.length();
      b.append("getVisible");
      attr.nameLength = b.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if(hasInsertAfterMso)
    {
      if(element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      StringBuffer b = element.buf;
      attr.valueOffset = b.length();
      if(insertAfterMsoValue != null)
        b.append(insertAfterMsoValue);
      attr.valueLength = b.length() - attr.valueOffset;
      attr.nameOffset = b.length();
      b.append("insertAfterMso");
      attr.nameLength = b.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if(hasInsertBeforeMso)
    {
      if(element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      StringBuffer b = element.buf;
      attr.valueOffset = b.length();
      if(insertBeforeMsoValue != null)
        b.append(insertBeforeMsoValue);
      attr.valueLength = b.length() - attr.valueOffset;
      attr.nameOffset = b.length();
      b.append("insertBeforeMso");
      attr.nameLength = b.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if(hasInsertAfterQ)
    {
      if(element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      StringBuffer b = element.buf;
      attr.valueOffset = b.length();
      if(insertAfterQValue != null)
        b.append(insertAfterQValue);
      attr.valueLength = b.length() - attr.valueOffset;
      attr.nameOffset = b.length();
      b.append("insertAfterQ");
      attr.nameLength = b.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if(hasInsertBeforeQ)
    {
      if(element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      StringBuffer b = element.buf;
      attr.valueOffset = b.length();
      if(insertBeforeQValue != null)
        b.append(insertBeforeQValue);
      attr.valueLength = b.length() - attr.valueOffset;
      attr.nameOffset = b.length();
      b.append("insertBeforeQ");
      attr.nameLength = b.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if(hasBoxStyle)
    {
      if(element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      StringBuffer b = element.buf;
      attr.valueOffset = b.length();
      // unmapEnumeration appends the text for boxStyleValue straight into b, so valueLength
      // measures whatever it wrote.
      transform.boxStyleType.unmapEnumeration(b, boxStyleValue);
      attr.valueLength = b.length() - attr.valueOffset;
      attr.nameOffset = b.length();
      b.append("boxStyle");
      attr.nameLength = b.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }

  /**
   * Strings are immutable and the rest are primitives, so the shallow copy shares nothing mutable
   * except transform. A copy must be bound again through sendEvent before unbind or resolveRef can
   * use context.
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
      // The class implements Cloneable, so Object.clone does not throw here.
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor xmlCursor) throws IOException
  {
  }

  /**
   * Stores the cursor as context before dispatching, so a handler receiving this in start already
   * sees it bound. A handler registered for the ms_2009_customui namespace must be a
   * CustomUiHandler3, otherwise the cast throws ClassCastException.
   */
  public final void sendEvent(XmlCursor xmlCursor) throws IOException
  {
    context = xmlCursor;
    ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
    ElementEventListener elementEventListener = xmlCursor.getEventHandler(XmlNamespace.ms_2009_customui);
    if(elementEventListener != null)
    {
      ((CustomUiHandler3)elementEventListener).start(parseState.elementId, parseState.element, this);
      // Recorded on this level's ParseState as the handler that took the start event.
      parseState.namespaceHandler = elementEventListener;
    } else
    {
      // With no namespace handler, the cursor's general handler receives a plain start event
      // instead.
      xmlCursor.eventHandler.startElement(parseState.element);
    }
  }

  /**
   * Chooses the handler the same way as sendEvent, so start and end events go to the same kind of
   * receiver. It leaves context unchanged.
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
   * Always returns false; j and streamState are not read.
   */
  public boolean resolveRef(XmlCursor xmlCursor, int j, StreamState streamState) throws IOException
  {
    // reactivates the cursor this element was bound to, not the one passed in
    context.makeActive();
    return false;
  }

  /**
   * Returns 0 when the entry one level below is empty or no element is read. Otherwise it loops
   * until i is non-negative; i is set only in state 0 at end of children, or by setupElement when
   * states 5 to 18 match a child. For example, state 2 with a child of kind 2083 moves to state 4,
   * nextState gives 7, and case 7 returns setupElement(2083, buttonType), leaving state 3 for the
   * next call.
   */
  public final int moveNextChild(XmlCursor xmlCursor) throws IOException
  {
    ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
    // Reads levels[elementLevel - 1], so this needs elementLevel of at least 1.
    if(xmlCursor.levels[xmlCursor.elementLevel - 1].element.elementEmpty)
      return 0;
    // The same three arguments go to every invalidElement call below.
    ElementInfo info = xmlCursor.readElementWithMC(transform, false, 4159, 4160, 4161);
    if(info == null)
      return 0;
    int i = -1;
    parseState.inPreorder = false;
    do
    {
      // A non-negative i ends the loop, so each path that sets i returns on the next pass.
      if(i >= 0)
        break;
      switch(parseState.elementState)
      {
        case 0: // '\0'
          if(info == ElementInfo.NOELEMENT)
          {
            i = 0;
          } else
          {
            // invalidElement supplies a replacement info, and the loop looks at it again in the
            // same state.
            info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
          }
          break;

        default:
          // An unrecognised state is reset to 0 and the current info is then handled by case 0.
          // levels[elementLevel] is the same object as parseState.
          xmlCursor.levels[xmlCursor.elementLevel].elementState = 0;
          break;

        case 1: // '\001'
          // Falls through into case 2 after setting the recovery fields.
          parseState.recoveryState = 2;
          parseState.recoveryIndex = 0;
        case 2: // '\002'
          // The incoming elementIndex is saved so it can be restored if the child limit is
          // reached.
          parseState.saveCount1 = parseState.elementIndex;
          parseState.elementIndex = 0;
          parseState.elementState = 4;
          break;

        case 3: // '\003'
          // Falls through into case 4, so each child after the first adds one to elementIndex
          // before its state is chosen.
          parseState.elementIndex++;
        case 4: // '\004'
          // After 1000 children the saved index is restored and state 0 takes over. There, end of
          // children returns 0 and any other element goes to invalidElement.
          if(parseState.elementIndex == 1000)
          {
            parseState.elementIndex = parseState.saveCount1;
            parseState.elementState = 0;
          } else
          {
            // A kind that nextState does not list yields state 0.
            parseState.elementState = nextState(xmlCursor, info);
          }
          break;

        // States 5 to 18 follow one pattern, each expecting the single kind that nextState mapped
        // to it. A match moves to state 3 and returns setupElement's result, while end of children
        // is logged as invalid.
        case 5: // '\005'
          if(info == ElementInfo.NOELEMENT)
          {
            if(xmlCursor.hasLogger())
              xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
            if(xmlCursor.hasScrubContext())
              xmlCursor.getScrubContext().hasInvalidXML = true;
            // Returning to state 0 with info still NOELEMENT sets i to 0 on the next pass, so a
            // child list that ends here is reported and then closed normally.
            parseState.elementState = 0;
          } else
          if(info.elementKind == 2093 && info.qualified)
          {
            // An element of the right kind that is not qualified does not reach this branch; it
            // goes to invalidElement instead.
            parseState.elementState = 3;
            // setupElement gets the kind together with the matching type from transform; each of
            // the later states pairs its kind with a different type in the same way.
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
            // With state 3 set here, the next call counts this child in case 3 before choosing a
            // state for the following one.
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
            // This is the last state nextState can return; any higher value goes to the default
            // branch and is reset to 0.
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
    // The cursor parameter is not read. For example, kind 2106 gives 17, the state that sets up
    // transform.boxType.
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
    // Any other kind, including whatever NOELEMENT carries, gives state 0, where end of children
    // returns and other elements go to invalidElement.
    return 0;
  }
}
