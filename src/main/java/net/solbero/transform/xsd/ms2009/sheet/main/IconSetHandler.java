/*
 * Cursor state for an ms_2009_sheet_main element that carries up to five optional attributes and a
 * sequence of child elements. Each public value field pairs with a has-flag, and only fields whose
 * flag is set are written, by appendIconSetAttributes. That method is reached from write when a
 * target element is built from scratch, and from unbind while pending is set. sendEvent stores the
 * cursor and passes the start to SheetMainHandler2 or to the cursor's default listener.
 * moveNextChild then reads, one per call, at least two kind-2138 children followed by up to five
 * kind-2139 children.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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

public final class IconSetHandler implements Cloneable, CursorState {
  final MS2009SheetMainTransform transform;

  private boolean initialized = false;
  /**
   *
   *                                    The index of the icon set that shall be used for the icon set formatting visual
   *                                    element.
   *                                
   */
  public int iconSet;
  public boolean hasIconSet;
  /**
   *
   *                                    A Boolean value that indicates whether or not the value represented by a 
   *                                    conditional format visual element using the rule associated with this icon 
   *                                    set shall be displayed.
   *                                
   */
  public boolean showValue;
  public boolean hasShowValue;
  /**
   *
   *                                    A Boolean value that indicates whether or not the percent values for the 
   *                                    threshold specifed in the cfvo elements shall be used in assigning the 
   *                                    respective icons.
   *                                
   */
  public boolean percent;
  public boolean hasPercent;
  /**
   *
   *                                    A Boolean value that indicates whether or not the assignment of icons within the 
   *                                    icon set shall be reversed.
   *                                
   */
  public boolean reverse;
  public boolean hasReverse;
  /**
   *
   *                                    A Boolean value indicating whether or not the icon displayed in the cells shall 
   *                                    be custom.
   *                                
   */
  public boolean custom;
  public boolean hasCustom;
  /**
   * While true, the next unbind rewrites the current element's attributes once and then clears the
   * flag; readData also clears it.
   */
  public boolean pending;
  public boolean modified;
  /**
   * Set by sendEvent and read by unbind and resolveRef, which therefore need sendEvent to have run
   * first.
   */
  public XmlCursor context;

  public IconSetHandler(MS2009SheetMainTransform transform) {
    this.transform = transform;
  }

  public IconSetHandler() {
    this.transform = null;
  }

  @Override
  public final void readData(XmlCursor cursor) throws IOException {
    /* no need to read data */
    pending = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind() throws IOException {
    if (! pending)
      return;
    pending = false;
    XmlCursor cursor = context;
    
    ElementInfo sourceElement = cursor.levels[cursor.elementLevel].element;
    ElementInfo targetElement = cursor.levels[cursor.elementLevel].element;

    // Source and target are the same element, so its buffer is protected before attributes are
    // appended to it.
    cursor.protectBuffer(sourceElement.buf);

    
    appendIconSetAttributes(context, sourceElement, targetElement);
  }

  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo target) throws IOException {
    // The name is placed at offset 0 and elementLength takes the whole buffer length, which
    // assumes reset leaves the buffer empty. In a non-default namespace the mapped prefix is
    // appended after the name, and its offset and length are recorded.
    target.reset();

    target.elementOffset = 0;

    target.buf.append(name);
    target.elementLength = target.buf.length();
    target.elementNamespace = namespace;
    if (target.elementNamespace == target.defaultNamespace) {
      target.prefixLength = 0;
    }
    else {
      String prefix = target.mapNamespace(target.elementNamespace, resolver);
      
      target.prefixOffset = target.buf.length();
      target.buf.append(prefix);
      target.prefixLength = target.buf.length() - target.prefixOffset;
    }

    appendIconSetAttributes(lookup, resolver, target);
  }

  /**
   * Rebuilds the attribute list from zero in the fixed order iconSet, showValue, percent, reverse,
   * custom, skipping any whose has-flag is false. Attribute slot objects are reused and created
   * only when a slot is null, so the attributes array needs room for as many slots as there are
   * set flags, up to five. Each value is appended to the buffer before its name, and both are
   * recorded as offset and length.
   */
  public final void appendIconSetAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo targetElement) throws IOException {
    AttributeInfo attribute;
    StringBuffer buf;

    targetElement.modified = true;

    Object attrs = null;

    targetElement.attributeCount = 0;

    /* ** If iconSet is set, append it to the list of attributes. */
    if (hasIconSet) {

      // Reuse the slot object from an earlier pass if present; newAttribute is called only for an
      // empty slot.
      if (targetElement.attributes[targetElement.attributeCount] == null) {
         targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
      }
      attribute = targetElement.attributes[targetElement.attributeCount];
      ++targetElement.attributeCount;


      attribute.kind = 0;
      buf = targetElement.buf;
      attribute.valueOffset = buf.length();

      // The int index is turned into text by the enumeration type; the recorded length spans
      // whatever text it appends.
      transform.iconSetKindType.unmapEnumeration(buf, iconSet);

      attribute.valueLength = buf.length() - attribute.valueOffset;
        
      attribute.nameOffset = buf.length();
      buf.append("iconSet");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      // Attributes are written unprefixed with no namespace.
      attribute.namespace = XmlNamespace.unknownNamespace;
    }

    /* ** If showValue is set, append it to the list of attributes. */
    if (hasShowValue) {

      if (targetElement.attributes[targetElement.attributeCount] == null) {
         targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
      }
      attribute = targetElement.attributes[targetElement.attributeCount];
      ++targetElement.attributeCount;


      attribute.kind = 0;
      buf = targetElement.buf;
      attribute.valueOffset = buf.length();

      // StringBuffer.append(boolean) writes "true" or "false". Example: with buffer length 10,
      // valueOffset is 10 and valueLength 4 for true; nameOffset becomes 14 and nameLength 9 for
      // "showValue".
      buf.append(showValue);

      attribute.valueLength = buf.length() - attribute.valueOffset;
        
      attribute.nameOffset = buf.length();
      buf.append("showValue");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }

    /* ** If percent is set, append it to the list of attributes. */
    if (hasPercent) {

      if (targetElement.attributes[targetElement.attributeCount] == null) {
         targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
      }
      attribute = targetElement.attributes[targetElement.attributeCount];
      ++targetElement.attributeCount;


      attribute.kind = 0;
      buf = targetElement.buf;
      attribute.valueOffset = buf.length();

      buf.append(percent);

      attribute.valueLength = buf.length() - attribute.valueOffset;
        
      attribute.nameOffset = buf.length();
      buf.append("percent");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }

    /* ** If reverse is set, append it to the list of attributes. */
    if (hasReverse) {

      if (targetElement.attributes[targetElement.attributeCount] == null) {
         targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
      }
      attribute = targetElement.attributes[targetElement.attributeCount];
      ++targetElement.attributeCount;


      attribute.kind = 0;
      buf = targetElement.buf;
      attribute.valueOffset = buf.length();

      buf.append(reverse);

      attribute.valueLength = buf.length() - attribute.valueOffset;
        
      attribute.nameOffset = buf.length();
      buf.append("reverse");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }

    /* ** If custom is set, append it to the list of attributes. */
    if (hasCustom) {

      if (targetElement.attributes[targetElement.attributeCount] == null) {
         targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
      }
      attribute = targetElement.attributes[targetElement.attributeCount];
      ++targetElement.attributeCount;


      attribute.kind = 0;
      buf = targetElement.buf;
      attribute.valueOffset = buf.length();

      buf.append(custom);

      attribute.valueLength = buf.length() - attribute.valueOffset;
        
      attribute.nameOffset = buf.length();
      buf.append("custom");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
  }

  @Override
  public final Object clone() {
    IconSetHandler result;
    try {
      // Shallow copy: the attribute values and has-flags are copied, the transform is shared, and
      // context is cleared so the copy holds no cursor.
      result = (IconSetHandler)super.clone();
      result.context = null;
      return result;
    }
    catch (CloneNotSupportedException CantHappen) {
      /* can't happen here! */
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor cursor) throws IOException {
    /* there are no variables to set */
  }

  @Override
  public final void sendEvent(XmlCursor cursor) throws IOException {
    ElementEventListener handler;
    ParseState parseState;

    context = cursor; /* remember the cursor for later */
    parseState = cursor.levels[cursor.elementLevel];

    
    handler = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
    // The namespace handler is recorded in the parse state only when one is registered.
    if (handler != null) {
        ((SheetMainHandler2)handler).handle(parseState.elementId, parseState.element, this);
      parseState.namespaceHandler = handler;
    }
    else {
      cursor.eventHandler.startElement(parseState.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor cursor) throws IOException {
    ElementEventListener handler;
    ParseState parseState;

    parseState = cursor.levels[cursor.elementLevel];
    
    handler = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
    if (handler != null) {
        ((SheetMainHandler2)handler).endIconSetHandler(parseState.elementId, parseState.element);
    }
    else {
      cursor.eventHandler.endElement(parseState.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int attribute, StreamState streamState) throws IOException {
    context = context;
    // Reactivates the cursor stored by sendEvent rather than the argument, and reports false.
    context.makeActive();
    return false;
  }

  @Override
  public final int moveNextChild(XmlCursor cursor) throws IOException {
    int state;

    // -1 keeps the loop running; 0 or the state returned by setupElement ends it.
    state = -1;

    ParseState parseState = cursor.levels[cursor.elementLevel];
    // Emptiness is checked on the parent level's element; an empty one has no children, so the
    // method returns 0 at once.
    ElementInfo sourceElement = cursor.levels[cursor.elementLevel-1].element;

    /* ** If the current source element is empty, don't try to unmap anything. */
    if (sourceElement.elementEmpty) {
      state = 0;
    }
    else {
      // A null result means no more input could be read, so the element ends with 0.
      sourceElement = cursor.readElementWithMC(transform, false, 12363, 12364, 12365);
      if (sourceElement == null) {
        state = 0;
      }
      else {
        parseState.inPreorder = false;
        while (state < 0) {
          // Each accepted child stores its follow-up state (4 or 7) before returning, so the next
          // call resumes by bumping elementIndex and testing the next child.
          switch (parseState.elementState) {

            /* ** All children have been read; the element must end here. */
            case 0:
              // A leftover child is passed to invalidElement and the loop tests the element it
              // returns; only NOELEMENT ends the element.
              if (sourceElement != ElementInfo.NOELEMENT) {
                sourceElement = cursor.invalidElement(sourceElement, 12363,12364,12365);
              }
              else {
                state = 0;
              }
              break;

            /* Do preorder traversal. */
            case 1:
              parseState.recoveryState = 2;
              parseState.recoveryIndex = 0;
              /* fall through */
            case 2:
            case 3:
              /* Perform preorder traversal. */
              parseState.saveCount2 = parseState.elementIndex;
              parseState.elementIndex = 0;
              parseState.elementState = 5;
              break;

            /* ** Unmap element.cfvo. */
            case 4:
              parseState.elementIndex++;
            case 5:
              // The first two positions must hold kind 2138, and later kind-2138 children are also
              // accepted. Example: at index 0 and 1 a kind-2138 child is set up; at index 2 a
              // kind-2139 child fails this test and moves the state to 6.
              if ((parseState.elementIndex < 2) || (sourceElement.elementKind == 2138)) {

                if (sourceElement == ElementInfo.NOELEMENT) {

                  if (cursor.hasLogger()) {
                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                  }
                  if (cursor.hasScrubContext()) {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }

                  // Missing required children are reported and the element is closed through case
                  // 0.
                  parseState.elementState = 0;
                }
                else if (sourceElement.elementKind == 2138) {

                  if (sourceElement.qualified) {

                    parseState.elementState = 4;
                    state = cursor.setupElement(2138, transform.cfvoType);
                  }
                  else {
                    // At a required position, an unqualified or different element is sent to
                    // invalidElement and the loop retries with its result.
                    sourceElement = cursor.invalidElement(sourceElement, 12363,12364,12365);
                  }
                }
                else {
                  sourceElement = cursor.invalidElement(sourceElement, 12363,12364,12365);
                }
              }
              else {
                parseState.elementIndex = parseState.saveCount2;
                parseState.elementState = 6;
              }
              break;

            /* ** Start the cfIcon elements. */
            case 6:
              // Counting restarts for the kind-2139 run, with the outer index saved again in
              // saveCount2.
              parseState.saveCount2 = parseState.elementIndex;
              parseState.elementIndex = 0;
              parseState.elementState = 8;
              break;

            /* ** Unmap element.cfIcon, at most five of them. */
            case 7:
              parseState.elementIndex++;
            case 8:
              // Accepts kind-2139 children until five have been taken or a different kind appears,
              // then restores the index and goes to the end check. Example: a sixth kind-2139
              // child reaches case 0 and is passed to invalidElement.
              if ((parseState.elementIndex != 5) && (sourceElement.elementKind == 2139)) {

                if (sourceElement == ElementInfo.NOELEMENT) {

                  if (cursor.hasLogger()) {
                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                  }
                  if (cursor.hasScrubContext()) {
                    cursor.getScrubContext().hasInvalidXML = true;
                  }

                  parseState.elementState = 0;
                }
                else if (sourceElement.elementKind == 2139) {

                  if (sourceElement.qualified) {

                    parseState.elementState = 7;
                    state = cursor.setupElement(2139, transform.cfIconType);
                  }
                  else {
                    sourceElement = cursor.invalidElement(sourceElement, 12363,12364,12365);
                  }
                }
                else {
                  sourceElement = cursor.invalidElement(sourceElement, 12363,12364,12365);
                }
              }
              else {
                parseState.elementIndex = parseState.saveCount2;
                parseState.elementState = 0;
              }
              break;

            default:
              // An unknown state falls back to the end-of-element check.
              cursor.levels[cursor.elementLevel].elementState = 0;
              break;
          }

        }
      }
    }

    return state;

  }

}
