/*
 * Holds the attributes of one conditional-formatting rule element. Each value has a has-flag that
 * says whether it is present. The class writes those attributes into an ElementInfo buffer and
 * walks the element's children. write lays out the element name and prefix and then calls
 * writeAttributes, which appends each present attribute in a fixed order; unbind does the same for
 * the element at the cursor's current level, but only while an unbind is pending. sendEvent stores
 * the cursor and hands the start of the element to a namespace handler or the generic one, and
 * sendEndEvent does the same for the end. moveNextChild is a resumable state machine, kept in the
 * cursor's ParseState, that accepts child elements in a fixed sequence, while enumeration mappers,
 * foreign types and name ids are looked up once and cached on the shared transform.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Each boolean hasX field decides whether the matching value field is emitted; a value whose flag
 * is false is ignored by writeAttributes.
 */
public final class ConditionalFormatRule implements Cloneable, CursorState
{

   /**
    * Shared transform whose spareType, currentKind and element-type fields are read and filled by
    * writeAttributes and moveNextChild, so those methods need an instance built with a transform
    * rather than the no-argument constructor, which leaves this null.
    */
   final MS2009SheetMainTransform  transform;
  /**
   * Only unbind and readData read or clear this flag here: unbind does nothing unless it is true.
   */
  public boolean unbindPending;
  public boolean modified;
   private boolean unused;
   public int type;
   public boolean hasType;
   public int priority;
   public boolean hasPriority;
   public boolean stopIfTrue;
   public boolean hasStopIfTrue;
   public boolean aboveAverage;
   public boolean hasAboveAverage;
   public boolean percent;
   public boolean hasPercent;
   public boolean bottom;
   public boolean hasBottom;
   public int operator;
   public boolean hasOperator;
   public String text;
   public boolean hasText;
   public int timePeriod;
   public boolean hasTimePeriod;
   public long rank;
   public boolean hasRank;
   public int stdDev;
   public boolean hasStdDev;
   public boolean equalAverage;
   public boolean hasEqualAverage;
   public boolean activePresent;
   public boolean hasActivePresent;
   public String idValue;
   public boolean hasId;
  /**
   * Cursor saved by sendEvent and read by unbind and resolveRef; clone resets it to null.
   */
  public XmlCursor context;

  public  ConditionalFormatRule (MS2009SheetMainTransform transform){
    this.unused = false;
    this.transform = transform;

  }

  public ConditionalFormatRule (){
    this.unused = false;
    this.transform = null;
  }

  /**
   * Reads nothing from the cursor; it only cancels a pending unbind, so a later unbind call
   * returns at once.
   */
  @Override
  public final void readData (XmlCursor context)
       throws java.io.IOException {
     
      unbindPending = false;
  
  }

  @Override
  public boolean isModified ()
  {
    return modified;
  }

  @Override
  public final void unbind ()
       throws java.io.IOException {
    // The flag is cleared before any writing, so a second call returns early even if the first one
    // failed while writing attributes.
    if (!unbindPending) {
      return;
    }
    unbindPending = false;
    XmlCursor context = this.context;

    // Both variables refer to the element of the cursor's current level; its buffer is passed to
    // protectBuffer before attributes are appended to it.
    ElementInfo element = context.levels[context.elementLevel].element;
    ElementInfo event =  context.levels[context.elementLevel].element;
    context.protectBuffer(element.buf);

    writeAttributes (context, event, element);
  }

  @Override
  public final void write (TransformLookup streamState, NamespaceResolver nsResolver, XmlNamespace elementNamespace, String elementName, ElementInfo element)
       throws java.io.IOException {
    // Rebuilds the element from scratch: the name is written at buffer offset 0, so elementLength
    // equals the length of elementName.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementName);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;
    // The default namespace needs no prefix; any other namespace is mapped to a prefix through the
    // resolver and stored right after the name, e.g. a 6-character name and a 3-character prefix
    // give prefixOffset 6 and prefixLength 3.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, nsResolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeAttributes (streamState, nsResolver, element);
  }

  /**
   * Rebuilds the attribute list from index 0, reusing AttributeInfo slots that already exist and
   * creating one only where a slot is null. Each present attribute stores its value and then its
   * name in element.buf, recording offset and length of each, with no prefix and unknownNamespace.
   * With all fourteen flags set, fourteen slots are filled, so the attributes array must be at
   * least that long.
   */
  public final void writeAttributes (TransformLookup streamState, NamespaceResolver nsResolver, ElementInfo element)
       throws java.io.IOException {

      element.modified = true;
      ElementInfo.AttributeInfo attribute = null;
      element.attributeCount = 0;
      if (hasType) {
          if (element.attributes[element.attributeCount] == null) {
             element.attributes[element.attributeCount] = element.newAttribute();
          }
          attribute = element.attributes[element.attributeCount];
          element.attributeCount++;
          attribute.kind = 0;
          StringBuffer buf = element.buf;
          attribute.valueOffset = buf.length();
          // The type enumeration mapper is fetched once and cached in transform.spareType11;
          // unmapEnumeration appends the text for the int code held in type to buf.
          if (transform.spareType11 == null) {
             transform.spareType11 = streamState.getForeignType(XmlNamespace.openxml_spreadsheet, "ST_CfType");
          }
          ((EnumerationMapper) transform.spareType11).unmapEnumeration(buf, type);
          attribute.valueLength = buf.length() - attribute.valueOffset;
          attribute.nameOffset = buf.length(); 
          buf.append("type");
          attribute.nameLength = buf.length() - attribute.nameOffset;
          attribute.prefixLength = 0;
          attribute.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasPriority) {
          if (element.attributes[element.attributeCount] == null) {
             element.attributes[element.attributeCount] = element.newAttribute();
          }
          attribute = element.attributes[element.attributeCount];
          element.attributeCount++;
          attribute.kind = 0;
          StringBuffer buf = element.buf;
          // With buf at length 20 and priority 5: valueOffset is 20, appending "5" gives length 21
          // and valueLength 1, then nameOffset is 21 and "priority" gives nameLength 8.
          attribute.valueOffset = buf.length();
          buf.append(priority);
          attribute.valueLength = buf.length() - attribute.valueOffset;
          attribute.nameOffset = buf.length(); 
          buf.append("priority");
          attribute.nameLength = buf.length() - attribute.nameOffset;
          attribute.prefixLength = 0;
          attribute.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasStopIfTrue) {
          if (element.attributes[element.attributeCount] == null) {
             element.attributes[element.attributeCount] = element.newAttribute();
          }
          attribute = element.attributes[element.attributeCount];
          element.attributeCount++;
          attribute.kind = 0;
          StringBuffer buf = element.buf;
          attribute.valueOffset = buf.length();
          // StringBuffer.append(boolean) writes the words true or false, so every boolean
          // attribute is emitted in that form.
          buf.append(stopIfTrue);
          attribute.valueLength = buf.length() - attribute.valueOffset;
          attribute.nameOffset = buf.length(); 
          buf.append("stopIfTrue");
          attribute.nameLength = buf.length() - attribute.nameOffset;
          attribute.prefixLength = 0;
          attribute.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasAboveAverage) {
          if (element.attributes[element.attributeCount] == null) {
             element.attributes[element.attributeCount] = element.newAttribute();
          }
          attribute = element.attributes[element.attributeCount];
          element.attributeCount++;
          attribute.kind = 0;
          StringBuffer buf = element.buf;
          attribute.valueOffset = buf.length();
          buf.append(aboveAverage);
          attribute.valueLength = buf.length() - attribute.valueOffset;
          attribute.nameOffset = buf.length(); 
          buf.append("aboveAverage");
          attribute.nameLength = buf.length() - attribute.nameOffset;
          attribute.prefixLength = 0;
          attribute.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasPercent) {
          if (element.attributes[element.attributeCount] == null) {
             element.attributes[element.attributeCount] = element.newAttribute();
          }
          attribute = element.attributes[element.attributeCount];
          element.attributeCount++;
          attribute.kind = 0;
          StringBuffer buf = element.buf;
          attribute.valueOffset = buf.length();
          buf.append(percent);
          attribute.valueLength = buf.length() - attribute.valueOffset;
          attribute.nameOffset = buf.length(); 
          buf.append("percent");
          attribute.nameLength = buf.length() - attribute.nameOffset;
          attribute.prefixLength = 0;
          attribute.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasBottom) {
          if (element.attributes[element.attributeCount] == null) {
             element.attributes[element.attributeCount] = element.newAttribute();
          }
          attribute = element.attributes[element.attributeCount];
          element.attributeCount++;
          attribute.kind = 0;
          StringBuffer buf = element.buf;
          attribute.valueOffset = buf.length();
          buf.append(bottom);
          attribute.valueLength = buf.length() - attribute.valueOffset;
          attribute.nameOffset = buf.length(); 
          buf.append("bottom");
          attribute.nameLength = buf.length() - attribute.nameOffset;
          attribute.prefixLength = 0;
          attribute.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasOperator) {
          if (element.attributes[element.attributeCount] == null) {
             element.attributes[element.attributeCount] = element.newAttribute();
          }
          attribute = element.attributes[element.attributeCount];
          element.attributeCount++;
          attribute.kind = 0;
          StringBuffer buf = element.buf;
          attribute.valueOffset = buf.length();
          // The operator mapper is looked up once and cached in transform.spareType12, separate
          // from the type mapper.
          if (transform.spareType12 == null) {
             transform.spareType12 = streamState.getForeignType(XmlNamespace.openxml_spreadsheet, "ST_ConditionalFormattingOperator");
          }
          ((EnumerationMapper) transform.spareType12).unmapEnumeration(buf, operator);
          attribute.valueLength = buf.length() - attribute.valueOffset;
          attribute.nameOffset = buf.length(); 
          buf.append("operator");
          attribute.nameLength = buf.length() - attribute.nameOffset;
          attribute.prefixLength = 0;
          attribute.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasText) {
          if (element.attributes[element.attributeCount] == null) {
             element.attributes[element.attributeCount] = element.newAttribute();
          }
          attribute = element.attributes[element.attributeCount];
          element.attributeCount++;
          attribute.kind = 0;
          StringBuffer buf = element.buf;
          attribute.valueOffset = buf.length();
          // With hasText set but text null, the attribute is still emitted with an empty value of
          // length 0.
          if (text != null) {
             buf.append(text);
          }
          attribute.valueLength = buf.length() - attribute.valueOffset;
          attribute.nameOffset = buf.length(); 
          buf.append("text");
          attribute.nameLength = buf.length() - attribute.nameOffset;
          attribute.prefixLength = 0;
          attribute.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasTimePeriod) {
          if (element.attributes[element.attributeCount] == null) {
             element.attributes[element.attributeCount] = element.newAttribute();
          }
          attribute = element.attributes[element.attributeCount];
          element.attributeCount++;
          attribute.kind = 0;
          StringBuffer buf = element.buf;
          attribute.valueOffset = buf.length();
          // The timePeriod mapper is cached in transform.spareType13 on first use.
          if (transform.spareType13 == null) {
             transform.spareType13 = streamState.getForeignType(XmlNamespace.openxml_spreadsheet, "ST_TimePeriod");
          }
          ((EnumerationMapper) transform.spareType13).unmapEnumeration(buf, timePeriod);
          attribute.valueLength = buf.length() - attribute.valueOffset;
          attribute.nameOffset = buf.length(); 
          buf.append("timePeriod");
          attribute.nameLength = buf.length() - attribute.nameOffset;
          attribute.prefixLength = 0;
          attribute.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasRank) {
          if (element.attributes[element.attributeCount] == null) {
             element.attributes[element.attributeCount] = element.newAttribute();
          }
          attribute = element.attributes[element.attributeCount];
          element.attributeCount++;
          attribute.kind = 0;
          StringBuffer buf = element.buf;
          attribute.valueOffset = buf.length();
          // rank is a long and is appended in decimal, so values above the int range are written
          // in full.
          buf.append(rank);
          attribute.valueLength = buf.length() - attribute.valueOffset;
          attribute.nameOffset = buf.length(); 
          buf.append("rank");
          attribute.nameLength = buf.length() - attribute.nameOffset;
          attribute.prefixLength = 0;
          attribute.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasStdDev) {
          if (element.attributes[element.attributeCount] == null) {
             element.attributes[element.attributeCount] = element.newAttribute();
          }
          attribute = element.attributes[element.attributeCount];
          element.attributeCount++;
          attribute.kind = 0;
          StringBuffer buf = element.buf;
          attribute.valueOffset = buf.length();
          buf.append(stdDev);
          attribute.valueLength = buf.length() - attribute.valueOffset;
          attribute.nameOffset = buf.length(); 
          buf.append("stdDev");
          attribute.nameLength = buf.length() - attribute.nameOffset;
          attribute.prefixLength = 0;
          attribute.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasEqualAverage) {
          if (element.attributes[element.attributeCount] == null) {
             element.attributes[element.attributeCount] = element.newAttribute();
          }
          attribute = element.attributes[element.attributeCount];
          element.attributeCount++;
          attribute.kind = 0;
          StringBuffer buf = element.buf;
          attribute.valueOffset = buf.length();
          buf.append(equalAverage);
          attribute.valueLength = buf.length() - attribute.valueOffset;
          attribute.nameOffset = buf.length(); 
          buf.append("equalAverage");
          attribute.nameLength = buf.length() - attribute.nameOffset;
          attribute.prefixLength = 0;
          attribute.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasActivePresent) {
          if (element.attributes[element.attributeCount] == null) {
             element.attributes[element.attributeCount] = element.newAttribute();
          }
          attribute = element.attributes[element.attributeCount];
          element.attributeCount++;
          attribute.kind = 0;
          StringBuffer buf = element.buf;
          attribute.valueOffset = buf.length();
          buf.append(activePresent);
          attribute.valueLength = buf.length() - attribute.valueOffset;
          attribute.nameOffset = buf.length(); 
          buf.append("activePresent");
          attribute.nameLength = buf.length() - attribute.nameOffset;
          attribute.prefixLength = 0;
          attribute.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasId) {
          if (element.attributes[element.attributeCount] == null) {
             element.attributes[element.attributeCount] = element.newAttribute();
          }
          attribute = element.attributes[element.attributeCount];
          element.attributeCount++;
          attribute.kind = 0;
          StringBuffer buf = element.buf;
          attribute.valueOffset = buf.length();
          // As with text, a null idValue with hasId set still emits an id attribute with an empty
          // value.
          if (idValue != null) {
             buf.append(idValue);
          }
          attribute.valueLength = buf.length() - attribute.valueOffset;
          attribute.nameOffset = buf.length(); 
          buf.append("id");
          attribute.nameLength = buf.length() - attribute.nameOffset;
          attribute.prefixLength = 0;
          attribute.namespace = XmlNamespace.unknownNamespace;
      }

  }

  /**
   * Object.clone makes a shallow copy, so the copy shares transform and the string values with
   * this object. context is cleared so the copy is not tied to the cursor this object last saw.
   * The class implements Cloneable, so the catch branch is not reached.
   */
  @Override
  public final Object clone ()
  {
    try {
      ConditionalFormatRule that = (ConditionalFormatRule) super.clone();
      that.context = null;
      return that;
    } catch (CloneNotSupportedException notok) {
      throw new Error("Can't happen???");
    }
  }
  /**
   * Sets no state from the cursor.
   */
  @Override
  public void setVariables (XmlCursor context)
       throws java.io.IOException {
  }

  @Override
  public final void sendEvent (XmlCursor context)
       throws java.io.IOException {
    // Saved here so that later unbind and resolveRef calls can reach this cursor.
    this.context = context;

    ParseState state = context.levels[context.elementLevel];
   
    // A handler registered for ms_2009_sheet_main must be a SheetMainHandler2. It receives the
    // element id, the element and this rule, and is recorded as the state's namespaceHandler.
    // Without one, the generic eventHandler gets a plain startElement.
    ElementEventListener xmlEventHandler = context.getEventHandler(XmlNamespace.ms_2009_sheet_main);
    if (xmlEventHandler != null) {
      ((SheetMainHandler2) xmlEventHandler).handle(state.elementId, state.element, this);
    state.namespaceHandler = xmlEventHandler;
      } else {
      context.eventHandler.startElement (state.element);
    }
    
  }

  @Override
  public final void sendEndEvent (XmlCursor context)
       throws java.io.IOException {
          ParseState state = context.levels[context.elementLevel];
          // Mirrors sendEvent: the namespace handler is told the rule ended, otherwise the generic
          // handler gets endElement.
          ElementEventListener xmlEventHandler = context.getEventHandler(XmlNamespace.ms_2009_sheet_main);
          if (xmlEventHandler != null) {
          ((SheetMainHandler2) xmlEventHandler).endConditionalFormatRule(state.elementId, state.element);
           } else {
            context.eventHandler.endElement (state.element);
           }
  }

  @Override
  public boolean resolveRef (XmlCursor context, int refidx, StreamState target)
       throws java.io.IOException {

    // Activates the cursor saved by sendEvent rather than the one passed in, and always returns
    // false.
    this.context.makeActive();
    return false;
  }

  @Override
  public final int moveNextChild (XmlCursor context)
       throws java.io.IOException {
    // result stays negative while the loop needs another pass; 0 is returned when there is no
    // further child.
    int result = -1;
    ParseState state = context.levels[context.elementLevel];
    int level = context.elementLevel - 1;
    // When the element one level above the current state is empty there are no children, so the
    // walk ends with 0 before anything is read.
    if (context.levels[level].element.elementEmpty) {
      return 0;
    }
    // A null element from the read also ends the walk with 0.
    ElementInfo element = context.readElementWithMC(transform, false, 12363, 12364, 12365);
    if (element == null) {
      return 0;
    }
    // Marks the current state as no longer in preorder before any child is matched.
    state.inPreorder = false;
    while (result < 0) {
      // Resumes from state.elementState as left by the previous call. States 1 to 3 start the
      // sequence, 4 and 5 accept up to three elements of kind 4017, and states 6 to 10 each accept
      // one optional element of kinds 2124, 2125, 2126, 2127 and 2010, in that order. A slot that
      // does not match breaks out with the next state set, so the loop tries the same element
      // against the following slot.
      switch (state.elementState) {
      // An unknown state is reset to 0 and falls through to be handled as state 0.
      default:
        context.levels[context.elementLevel].elementState = 0;
      case 0:
        // State 0 accepts nothing. NOELEMENT ends the walk with 0, and any other element goes to
        // invalidElement, whose replacement is examined again in state 0 on the next pass.
        if (element == ElementInfo.NOELEMENT) {
          result = 0;
          continue;
        }
        element = context.invalidElement(element, 12363, 12364, 12365);
        break;
      case 1:
        // State 1 also sets the recovery fields, then falls through to the same start as states 2
        // and 3.
        state.recoveryState = 2;
        state.recoveryIndex = 0;
      case 2:
      case 3:
        // The elementIndex the element had on entry is saved in saveCount2, and elementIndex is
        // reused as the count of kind-4017 elements; every exit from state 5 restores the saved
        // value.
        state.saveCount2 = state.elementIndex;
        state.elementIndex = 0;
        state.elementState = 5;
        break;
      case 4:
        // State 4 is left behind after each accepted kind-4017 element, so the count grows by one
        // before the next element is checked.
        state.elementIndex++;
      case 5:
        // Three accepted elements leave elementIndex at 3, so a fourth element of the same kind
        // moves to state 6 instead of being set up here.
        if (state.elementIndex == 3) {
          state.elementIndex = state.saveCount2;
          state.elementState = 6;
          break;
        }
        if (element.elementKind != 4017) {
          state.elementIndex = state.saveCount2;
          state.elementState = 6;
          break;
        }
        // When there is no element, a warning naming the element path is logged if a logger
        // exists, and the scrub context is flagged as holding invalid XML; the state then drops to
        // 0.
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
          continue;
        }
        if (element.elementKind != 4017) {
          element = context.invalidElement(element, 12363, 12364, 12365);
          continue;
        }
        // An element of the right kind that is not qualified goes to invalidElement, and the
        // replacement is checked again in this state.
        if (!element.qualified) {
          element = context.invalidElement(element, 12363, 12364, 12365);
          continue;
        }
        // The state is set to 4 before setup, so the next call counts this element.
        state.elementState = 4;
        // The ST_Formula type and the name id are looked up once and cached on transform;
        // currentKind of -1 means the id has not yet been looked up.
        if (transform.spareType3 == null) {
           transform.spareType3 = context.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "ST_Formula");
        }
        if (transform.currentKind == -1) {
           transform.currentKind = context.getForeignNameId ("http://schemas.microsoft.com/office/excel/2006/main", "f");
        }
        // The loop ends as soon as setupElement returns a non-negative result.
        result = context.setupElement(transform.currentKind, transform.spareType3);
        break;
      case 6:
        // Example: with children of kinds 4017, 4017 and 2127, starting in state 1, the first call
        // goes 1 to 5 and sets up the first child. The second call goes 4, with the index at 1,
        // then 5. The third call goes 4, with the index at 2, sees 2127, restores the index and
        // passes states 6, 7 and 8 to set it up in state 9.
        if (element.elementKind != 2124) {
          state.elementIndex = state.saveCount2;
          state.elementState = 7;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
          continue;
        }
        if (element.elementKind != 2124) {
          element = context.invalidElement(element, 12363, 12364, 12365);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 12363, 12364, 12365);
          continue;
        }
        state.elementState = 7;
        // On a match the state moves to 7 before setup, so this slot is not offered again.
        result = context.setupElement(2124, transform.colorScaleType);
        break;
      case 7:
        if (element.elementKind != 2125) {
          state.elementIndex = state.saveCount2;
          state.elementState = 8;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
          continue;
        }
        if (element.elementKind != 2125) {
          element = context.invalidElement(element, 12363, 12364, 12365);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 12363, 12364, 12365);
          continue;
        }
        state.elementState = 8;
        // The element of kind 2125 is set up with transform.dataBarType, and the state moves on to
        // 8.
        result = context.setupElement(2125, transform.dataBarType);
        break;
      case 8:
        if (element.elementKind != 2126) {
          state.elementIndex = state.saveCount2;
          state.elementState = 9;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
          continue;
        }
        if (element.elementKind != 2126) {
          element = context.invalidElement(element, 12363, 12364, 12365);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 12363, 12364, 12365);
          continue;
        }
        state.elementState = 9;
        // The element of kind 2126 is set up with transform.iconSetType, and the state moves on to
        // 9.
        result = context.setupElement(2126, transform.iconSetType);
        break;
      case 9:
        if (element.elementKind != 2127) {
          state.elementIndex = state.saveCount2;
          state.elementState = 10;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
          continue;
        }
        if (element.elementKind != 2127) {
          element = context.invalidElement(element, 12363, 12364, 12365);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 12363, 12364, 12365);
          continue;
        }
        state.elementState = 10;
        // The CT_Dxf type is looked up on first use and cached in transform.spareType10.
        if (transform.spareType10 == null) {
           transform.spareType10 = context.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_Dxf");
        }
        result = context.setupElement(2127, transform.spareType10);
        break;
      case 10:
        // State 10 is the last slot: a mismatch sets state 0 and continues. There, NOELEMENT ends
        // the walk with 0 and any other element is reported invalid.
        if (element.elementKind != 2010) {
          state.elementIndex = state.saveCount2;
          state.elementState = 0;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
          continue;
        }
        if (element.elementKind != 2010) {
          element = context.invalidElement(element, 12363, 12364, 12365);
          continue;
        }
        if (!element.qualified) {
          element = context.invalidElement(element, 12363, 12364, 12365);
          continue;
        }
        // After the kind-2010 element the machine is back in state 0, so any further child is
        // handed to invalidElement.
        state.elementState = 0;
        if (transform.spareType2 == null) {
           // The CT_ExtensionList type is looked up once and cached in transform.spareType2.
           transform.spareType2 = context.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_ExtensionList");
        }
        result = context.setupElement(2010, transform.spareType2);

      }
    }
    // 0 means the children are exhausted; otherwise this is the value setupElement returned for
    // the accepted child.
    return result;
  }
}
