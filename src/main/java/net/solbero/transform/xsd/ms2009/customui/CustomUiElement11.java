/*
 * Holds the attribute values of one element in the ms_2009_customui namespace, copies them into
 * the cursor's shared element buffer, and parses the element's children. write lays down the
 * element name and an optional prefix, then calls writeAttributes, which appends each attribute
 * whose has-flag is set. unbind runs writeAttributes again on the current cursor level when a
 * value must outlive its parse buffer. unbind and resolveRef read the cursor that sendEvent stores
 * in context, so they depend on sendEvent having run first. moveNextChild is a state machine whose
 * state lives in the cursor's ParseState, so it carries over from one call to the next.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final
public class CustomUiElement11
                          implements Cloneable, CursorState {
  /** Transform that this object is an instance of */
  public CustomUiElement11(MS2009CustomUiTransform transform)
  {
    // moveNextChild passes this transform to readElementWithMC and reads its
    // backstageMenuGroupType, so parsing children needs an instance built with this constructor.
    this.transform = transform;
  } /* CustomUiElement11() */
  
  public CustomUiElement11() 
  {
    // With a null transform, reaching setupElement in moveNextChild throws NullPointerException,
    // so instances from this constructor can only write and dispatch events.
    this.transform = null;
  }
  
  /** If true, then when this object's context belongs to another parse tree, the cursor must decouple */
  public boolean
  unbindPending;
  
  /** When true, indicates that this value has changed */
  public boolean
  modified;

  private boolean
  protect = false;
  
  public final void
  readData(XmlCursor cursor) throws IOException
  {

    // Reading only clears the pending flag; no attribute field is filled here, so each keeps the
    // value it had before.
    unbindPending = false;
  } /* readData(XmlCursor cursor) */

  public boolean isModified() {
    return modified;
  }
  
  public final void
  unbind() throws IOException {
    // Returns at once unless a rebind was requested; the flag is cleared before writing, so a
    // second call does nothing.
    if (!unbindPending) return;
    unbindPending = false;
    XmlCursor c = context;
    ElementInfo element = c.levels[c.elementLevel].element;
    ElementInfo reference = c.levels[c.elementLevel].element;
    // The buffer is protected before writeAttributes appends to it, so the attribute text written
    // into it stays available while it is needed.
    c.protectBuffer(element.buf);
    writeAttributes(c, reference, element);
  } /* unbind() */  
  
  public final void
  write(TransformLookup transformContext, NamespaceResolver nsr, XmlNamespace namespace, final String localName, ElementInfo element) throws IOException {
    // The name is placed at offset 0 and its length is read back from the buffer, so buf is
    // expected to be empty after reset; for example, localName "group" gives elementOffset 0 and
    // elementLength 5.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // Namespaces are compared by identity, and only a namespace other than the element's default
    // gets a prefix, which is appended right after the name.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    }
    else {
      String prefix = element.mapNamespace(element.elementNamespace, nsr);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    // Attributes are appended after the name and prefix, so every offset refers to the same
    // buffer.
    writeAttributes(transformContext, nsr, element);
  } /* write(TransformLookup transformContext, NamespaceResolver nsr, XmlNamespace namespace, final String localName, ElementInfo element) */

  /**
   * Set by sendEvent and read by unbind and resolveRef; null before the first start event and in
   * clones.
   */
  public XmlCursor context;
  final MS2009CustomUiTransform transform;

  // attribute: id
  public boolean
  hasId;
  /**
   * Each has-flag decides whether writeAttributes emits its attribute; a set flag with a null
   * string value still emits the attribute, with an empty value.
   */
  public String
  idValue;

  // attribute: idQ
  public boolean
  hasIdQ;
  public String
  idQValue;

  // attribute: tag
  public boolean
  hasTag;
  public String
  tagValue;

  // attribute: enabled
  public boolean
  hasEnabled;
  /**
   * Boolean attributes are written through StringBuffer.append(boolean), which gives the text true
   * or false.
   */
  public boolean
  enabled;

  // attribute: getEnabled
  public boolean
  hasGetEnabled;
  public String
  getEnabledValue;

  // attribute: label
  public boolean
  hasLabel;
  public String
  labelValue;

  // attribute: getLabel
  public boolean
  hasGetLabel;
  public String
  getLabelValue;

  // attribute: visible
  public boolean
  hasVisible;
  public boolean
  visible;

  // attribute: getVisible
  public boolean
  hasGetVisible;
  public String
  getVisibleValue;

  // attribute: image
  public boolean
  hasImage;
  public String
  imageValue;

  // attribute: imageMso
  public boolean
  hasImageMso;
  public String
  imageMsoValue;

  // attribute: getImage
  public boolean
  hasGetImage;
  public String
  getImageValue;

  // attribute: keytip
  public boolean
  hasKeytip;
  public String
  keytipValue;

  // attribute: getKeytip
  public boolean
  hasGetKeytip;
  public String
  getKeytipValue;

  /**
   * Attributes are rebuilt from scratch: attributeCount restarts at 0, existing AttributeInfo
   * slots are reused, and newAttribute is called only for null slots. The attributes array needs
   * one slot for each set flag, up to 14, since no bounds check is made.
   */
  public final void
  writeAttributes(TransformLookup transformContext, NamespaceResolver nsr, ElementInfo e) throws IOException {
    e.modified = true;
    ElementInfo.AttributeInfo
    attribute = null;
    e.attributeCount = 0;
    if (hasId) {
      if (e.attributes[e.attributeCount] == null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      attribute = e.attributes[e.attributeCount];
      ++ e.attributeCount;
      attribute.kind = 0;
      StringBuffer b = e.buf;

      // The value text goes into the buffer before the name; for example, with buf holding "group"
      // (length 5) and idValue "b1", valueOffset is 5, valueLength 2, nameOffset 7 and nameLength
      // 2, leaving "groupb1id".
      attribute.valueOffset = b.length();
      if (idValue != null)
        b.append(idValue);
      attribute.valueLength = b.length() - attribute.valueOffset;
      attribute.nameOffset = b.length();
      b.append("id");
      attribute.nameLength = b.length() - attribute.nameOffset;
      // Attributes are written with no prefix and the unknown namespace marker, as plain local
      // names.
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasIdQ) {
      if (e.attributes[e.attributeCount] == null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      attribute = e.attributes[e.attributeCount];
      ++ e.attributeCount;
      attribute.kind = 0;
      StringBuffer b = e.buf;

      attribute.valueOffset = b.length();
      if (idQValue != null)
        b.append(idQValue);
      attribute.valueLength = b.length() - attribute.valueOffset;
      attribute.nameOffset = b.length();
      b.append("idQ");
      attribute.nameLength = b.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasTag) {
      if (e.attributes[e.attributeCount] == null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      attribute = e.attributes[e.attributeCount];
      ++ e.attributeCount;
      attribute.kind = 0;
      StringBuffer b = e.buf;

      attribute.valueOffset = b.length();
      if (tagValue != null)
        b.append(tagValue);
      attribute.valueLength = b.length() - attribute.valueOffset;
      attribute.nameOffset = b.length();
      b.append("tag");
      attribute.nameLength = b.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasEnabled) {
      if (e.attributes[e.attributeCount] == null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      attribute = e.attributes[e.attributeCount];
      ++ e.attributeCount;
      attribute.kind = 0;
      StringBuffer b = e.buf;

      attribute.valueOffset = b.length();
      b.append(enabled);
      attribute.valueLength = b.length() - attribute.valueOffset;
      attribute.nameOffset = b.length();
      b.append("enabled");
      attribute.nameLength = b.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasGetEnabled) {
      if (e.attributes[e.attributeCount] == null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      attribute = e.attributes[e.attributeCount];
      ++ e.attributeCount;
      attribute.kind = 0;
      StringBuffer b = e.buf;

      attribute.valueOffset = b.length();
      if (getEnabledValue != null)
        b.append(getEnabledValue);
      attribute.valueLength = b.length() - attribute.valueOffset;
      attribute.nameOffset = b.length();
      b.append("getEnabled");
      attribute.nameLength = b.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasLabel) {
      if (e.attributes[e.attributeCount] == null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      attribute = e.attributes[e.attributeCount];
      ++ e.attributeCount;
      attribute.kind = 0;
      StringBuffer b = e.buf;

      attribute.valueOffset = b.length();
      if (labelValue != null)
        b.append(labelValue);
      attribute.valueLength = b.length() - attribute.valueOffset;
      attribute.nameOffset = b.length();
      b.append("label");
      attribute.nameLength = b.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasGetLabel) {
      if (e.attributes[e.attributeCount] == null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      attribute = e.attributes[e.attributeCount];
      ++ e.attributeCount;
      attribute.kind = 0;
      StringBuffer b = e.buf;

      attribute.valueOffset = b.length();
      if (getLabelValue != null)
        b.append(getLabelValue);
      attribute.valueLength = b.length() - attribute.valueOffset;
      attribute.nameOffset = b.length();
      b.append("getLabel");
      attribute.nameLength = b.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasVisible) {
      if (e.attributes[e.attributeCount] == null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      attribute = e.attributes[e.attributeCount];
      ++ e.attributeCount;
      attribute.kind = 0;
      StringBuffer b = e.buf;

      attribute.valueOffset = b.length();
      b.append(visible);
      attribute.valueLength = b.length() - attribute.valueOffset;
      attribute.nameOffset = b.length();
      b.append("visible");
      attribute.nameLength = b.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasGetVisible) {
      if (e.attributes[e.attributeCount] == null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      attribute = e.attributes[e.attributeCount];
      ++ e.attributeCount;
      attribute.kind = 0;
      StringBuffer b = e.buf;

      attribute.valueOffset = b.length();
      if (getVisibleValue != null)
        b.append(getVisibleValue);
      attribute.valueLength = b.length() - attribute.valueOffset;
      attribute.nameOffset = b.length();
      b.append("getVisible");
      attribute.nameLength = b.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasImage) {
      if (e.attributes[e.attributeCount] == null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      attribute = e.attributes[e.attributeCount];
      ++ e.attributeCount;
      attribute.kind = 0;
      StringBuffer b = e.buf;

      attribute.valueOffset = b.length();
      if (imageValue != null)
        b.append(imageValue);
      attribute.valueLength = b.length() - attribute.valueOffset;
      attribute.nameOffset = b.length();
      b.append("image");
      attribute.nameLength = b.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasImageMso) {
      if (e.attributes[e.attributeCount] == null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      attribute = e.attributes[e.attributeCount];
      ++ e.attributeCount;
      attribute.kind = 0;
      StringBuffer b = e.buf;

      attribute.valueOffset = b.length();
      if (imageMsoValue != null)
        b.append(imageMsoValue);
      attribute.valueLength = b.length() - attribute.valueOffset;
      attribute.nameOffset = b.length();
      b.append("imageMso");
      attribute.nameLength = b.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasGetImage) {
      if (e.attributes[e.attributeCount] == null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      attribute = e.attributes[e.attributeCount];
      ++ e.attributeCount;
      attribute.kind = 0;
      StringBuffer b = e.buf;

      attribute.valueOffset = b.length();
      if (getImageValue != null)
        b.append(getImageValue);
      attribute.valueLength = b.length() - attribute.valueOffset;
      attribute.nameOffset = b.length();
      b.append("getImage");
      attribute.nameLength = b.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasKeytip) {
      if (e.attributes[e.attributeCount] == null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      attribute = e.attributes[e.attributeCount];
      ++ e.attributeCount;
      attribute.kind = 0;
      StringBuffer b = e.buf;

      attribute.valueOffset = b.length();
      if (keytipValue != null)
        b.append(keytipValue);
      attribute.valueLength = b.length() - attribute.valueOffset;
      attribute.nameOffset = b.length();
      b.append("keytip");
      attribute.nameLength = b.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    // getKeytip comes last in the fixed order, so when all fourteen flags are set it takes
    // attribute index 13.
    if (hasGetKeytip) {
      if (e.attributes[e.attributeCount] == null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      attribute = e.attributes[e.attributeCount];
      ++ e.attributeCount;
      attribute.kind = 0;
      StringBuffer b = e.buf;

      attribute.valueOffset = b.length();
      if (getKeytipValue != null)
        b.append(getKeytipValue);
      attribute.valueLength = b.length() - attribute.valueOffset;
      attribute.nameOffset = b.length();
      b.append("getKeytip");
      attribute.nameLength = b.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
  } /* writeAttributes(TransformLookup transformContext, NamespaceResolver nsr, ElementInfo e) */
  
  public final Object
  clone() {
    try {
      // The copy is shallow: the strings and transform are shared, and context is cleared so the
      // clone is tied to no cursor until its own sendEvent.
      CustomUiElement11 clonedObj = (CustomUiElement11)super.clone();
      clonedObj.context = null;
      return clonedObj;
    }
    catch (CloneNotSupportedException cns) {
      // shouldn't happen
      throw new Error("Can't happen???");
    }
  } /* clone() */

  /**
   * Does nothing; no cursor values are copied into this object.
   */
  public  void
  setVariables(XmlCursor cursor) throws IOException
  {
  } /* setVariables(XmlCursor cursor) */  

  public final void
  sendEvent(XmlCursor context) throws IOException {
    // Context is stored first so that later unbind and resolveRef calls find this cursor.
    this.context = context;
    ParseState cursor = context.levels[context.elementLevel];
    ElementInfo element = cursor.element;
    ElementEventListener processor = context.getEventHandler(XmlNamespace.ms_2009_customui);
    // A handler registered for the namespace must be a CustomUiHandler3, or the cast throws
    // ClassCastException. The handler receives this object so it can read the typed attribute
    // fields, and it is recorded on the level as its namespaceHandler.
    if (processor != null) {
      ((CustomUiHandler3)processor).start(cursor.elementId, element, this);
      cursor.namespaceHandler = processor;
    }
    else {
      // Without a namespace handler, the generic listener gets only the element, not this object's
      // typed fields.
      context.eventHandler.startElement(element);
    }
  } /* sendEvent(XmlCursor context) */

  public final void
  sendEndEvent(XmlCursor context) throws IOException {
    ParseState cursor = context.levels[context.elementLevel];
    // The handler is looked up again rather than taken from namespaceHandler, so the end event
    // goes to whichever handler is registered now.
    ElementEventListener processor = context.getEventHandler(XmlNamespace.ms_2009_customui);
    if (processor != null) {
      ((CustomUiHandler3)processor).endCustomUiElement11(cursor.elementId, cursor.element);
    }
    else {
      context.eventHandler.endElement(cursor.element);
    }
  } /* sendEndEvent(XmlCursor context) */

  public boolean
  resolveRef(XmlCursor cursor, int slot, StreamState state) throws IOException
  {
    // Reassigns context to itself and reactivates that cursor; no reference is resolved, so the
    // result is always false, and a null context from a missing sendEvent makes makeActive throw.
    XmlCursor c = this.context;
    boolean result = false;
    this.context = c;
    this.context.makeActive();
    return result;

  } /* resolveRef(XmlCursor cursor, int slot, StreamState state) throws IOException */  

  public final int
  moveNextChild(XmlCursor context) throws IOException {
    // result stays negative until a child has been set up or the children end; 0 means there is no
    // further child.
    int result = -1;
    ParseState cursor = context.levels[context.elementLevel];
    // An empty parent element has no children to read, so 0 is returned without reading anything.
    if (context.levels[context.elementLevel - 1].element.elementEmpty)
      return 0;
    // The three numbers are passed unchanged here and to every invalidElement call below.
    ElementInfo element = context.readElementWithMC(transform, false
                                                       ,4159
                                                       ,4160
                                                       ,4161
                                                       );
    if (element == null) return 0;
    cursor.inPreorder = false;
    while (result < 0) {
      switch(cursor.elementState) {
        // In state 0 no more children are accepted: each real element goes to invalidElement,
        // which supplies the next element to test, until NOELEMENT ends the loop with 0.
        case 0:
          if (element != ElementInfo.NOELEMENT) {
            element = context.invalidElement(element, 4159
                                                    ,4160
                                                    ,4161
                                                    );
            continue;
          }
          result = 0;
          break;
        // State 1 begins a new run of the repeating child: recovery is set up, then execution
        // falls through to save and clear the occurrence counter.
        case 1:
          cursor.recoveryState = 2;
          cursor.recoveryIndex = 0;
//FALL THROUGH
case 2: 
case 3: 
  // save counter before clearing it
  cursor.saveCount2 = cursor.elementIndex;
  cursor.elementIndex = 0;
  cursor.elementState = 5;
case 5: 
  // exceeded maxoccurs already?
  if (cursor.elementIndex != 1000) {    // is next element a valid option in one of the choices?
  // nextElementState yields 6 for kind 2128 and 0 for anything else.
  cursor.elementState = nextElementState(context, element);
  }
  else {
    // return counter to value it had before resetting it
    cursor.elementIndex = cursor.saveCount2;
    cursor.elementState = 0;
    continue;
  }
  continue; // advance state
case 4:
  // The first child is handled with elementIndex 0 and the nth with n-1, so the 1001st sees 1000
  // and is refused once the saved count is restored; at most 1000 children are accepted.
  cursor.elementIndex++;
  // exceeded maxoccurs? 
  if (cursor.elementIndex == 1000) {
    // return counter to value it had before resetting it
    cursor.elementIndex = cursor.saveCount2;
    cursor.elementState = 0;
    continue;
  }
  cursor.elementState = nextElementState(context, element);
  continue;  // advance state
case 6: 
  // Reached when invalidElement returns NOELEMENT after a rejected element; a warning is logged
  // and any scrub context is marked invalid, then state 0 returns 0.
  if (element == ElementInfo.NOELEMENT) {
    if (context.hasLogger())
      context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
    if (context.hasScrubContext())
      context.getScrubContext().hasInvalidXML = true;
    // ends here, back to normal
    cursor.elementState = 0;
    continue;
  }
  else {
    if (element.elementKind == 2128) {
      // An unqualified element of kind 2128 is rejected like any other, and the element that
      // follows is tested again in state 6.
      if (!element.qualified) {
        element = context.invalidElement(element, 4159
                                                , 4160
                                                , 4161
                                                );
        continue;	
      }
      
      // count elements allowed in the next trigger around loop
      cursor.elementState = 4;
      // State 4 is stored before setupElement so the next call counts this child; the loop ends
      // here once setupElement returns a non-negative value.
      result = context.setupElement(2128, transform.backstageMenuGroupType);
continue;
    }
    else {
      element = context.invalidElement(element, 4159
                                              , 4160
                                              , 4161
                                              );
      continue;
    }
  }     
default:
  // protect the parsing state
  context.levels[context.elementLevel].elementState = 0;
  continue;
      }
    }
    return result;
  } /* moveNextChild(XmlCursor context) throws IOException */  

  /**
   * Only kind 2128 leads to state 6; every other kind gives 0, which sends the element to
   * invalidElement unless it is NOELEMENT.
   */
  private int nextElementState(XmlCursor context, ElementInfo element) throws IOException
  {
    switch (element.elementKind) {
      case 2128:
        return 6;
      default:
        return 0;
    } 
  } /* nextElementState(XmlCursor context, ElementInfo element) throws IOException */
  
} /* class CustomUiElement11 */
