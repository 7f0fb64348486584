/*
 * Holds the attribute values of one customUI element and drives its part of a streaming XML
 * cursor. It rebuilds the element's name and attributes into an ElementInfo buffer, sends start
 * and end events to a namespace handler or to the generic one, and walks the element's children
 * through a small state machine. sendEvent must run before unbind or resolveRef, because it stores
 * the cursor those methods use. Both write and unbind produce attributes through writeAttributes,
 * which lays each one out in the element's shared buffer as value then name. Child parsing keeps
 * its state in this level's ParseState, so moveNextChild resumes where the last call stopped.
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

/**
 * Cursor state for a customUI element with the optional attributes
 * <b>id</b>, <b>idQ</b>, <b>tag</b>, <b>expand</b>, <b>label</b> and <b>getLabel</b>.
 */
public final class ControlElement14 implements Cloneable, CursorState
{
  /**
   * Supplies the child type descriptors used by moveNextChild and the expand enumeration used by
   * writeAttributes. It is null when the object is built with the no-argument constructor, so
   * those paths need the other constructor.
   */
  final MS2009CustomUiTransform transform;

  /**
   * Requests that unbind rewrite the attributes. readData and unbind both clear it, so each
   * request leads to at most one write.
   */
  public boolean pendingWrite;

  public boolean modified;

  private boolean active = false;

  /**
   * Each value field is paired with the has flag after it. writeAttributes emits an attribute only
   * when its flag is true, and a true flag with a null string yields an attribute whose value has
   * length 0.
   */
  public String idValue;

  public boolean hasId;
  
  public String idQValue;

  public boolean hasIdQ;

  public String tagValue;
  
  public boolean hasTag;

  /**
   * Stored as an enumeration index and turned back into text by
   * transform.expandType.unmapEnumeration when written.
   */
  public int expandValue;
  
  public boolean hasExpand;

  public String labelValue;
  
  public boolean hasLabel;

  public String getLabelValue;

  public boolean hasGetLabel;
  
  /**
   * Cursor captured by sendEvent; unbind and resolveRef read it, and clone clears it.
   */
  public XmlCursor reader;

  public ControlElement14(MS2009CustomUiTransform transform)
  {
    this.transform = transform;
  }

  public ControlElement14()
  {
    this.transform = null;
  }

  /**
   * Reading only resets the pending-write request; no attribute fields are filled here.
   */
  @Override
  public final void readData(XmlCursor cursor) throws IOException
  {
    this.pendingWrite = false;
  }
  
  /**
   * Reports this object's own flag; writeAttributes sets the modified flag on the ElementInfo, not
   * this one.
   */
  @Override
  public boolean isModified() {
	return modified;  
  }

  @Override
  public final void unbind() throws IOException
  {
    // Nothing is rewritten unless a write was requested since the last read or unbind.
    if (!this.pendingWrite) {
      return;
    }
    // Cleared before writing, so if writing throws, the request does not stay set and repeat on
    // the next call.
    this.pendingWrite = false;
    XmlCursor reader = this.reader;
    // element and output are the same object, the element at the cursor's current level, so its
    // attributes are rewritten in place.
    ElementInfo element = reader.levels[reader.elementLevel].element;
    ElementInfo output = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(element.buf);
    writeAttributes(reader, output, element);
  }

  
  /**
   * Rebuilds the element from scratch. The local name sits at offset 0 of ei.buf, an optional
   * prefix follows it, and writeAttributes appends the attributes after that. Example: elementName
   * "box" in a non-default namespace whose mapped prefix is "c" gives buf "boxc", elementLength 3,
   * prefixOffset 3 and prefixLength 1.
   */
  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo ei) throws IOException
  {
    ei.reset();
    ei.elementOffset = 0;
    ei.buf.append(elementName);
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = namespace;
    // Compared by reference: only the exact default namespace object gets no prefix, and any other
    // namespace gets one through mapNamespace.
    if (ei.elementNamespace == ei.defaultNamespace)
    {
      ei.prefixLength = 0;
    }
    else
    {
      String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(prefix);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }

    writeAttributes(lookup, resolver, ei);
  }

	/**
	 * Replaces the element's attribute list with one entry per set flag, in the fixed order id,
	 * idQ, tag, expand, label, getLabel, and marks the element modified. Each entry stores offsets
	 * into element.buf, with the value text first and the name after it. Example: a buf holding
	 * "box" (length 3) with hasId and idValue "b1" gives valueOffset 3, valueLength 2, nameOffset
	 * 5 and nameLength 2, leaving "boxb1id".
	 */
	public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException
	  {
	    element.modified = true;
	    ElementInfo.AttributeInfo attribute = null;
	    // Resetting the count makes new entries overwrite earlier ones instead of adding to them.
	    // Attribute objects already in the array are reused, and one is allocated only where a
	    // slot is still null. The array needs room for up to six entries.
	    element.attributeCount = 0;
	    StringBuffer buf;
	    if (this.hasId)
	    {
	      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
	      attribute = element.attributes[element.attributeCount];
	      element.attributeCount += 1;
	      attribute.kind = 0;
	      buf = element.buf;
	      attribute.valueOffset = buf.length();
	      if (this.idValue != null) buf.append(this.idValue);
	      attribute.valueLength = buf.length() - attribute.valueOffset;
	      attribute.nameOffset = buf.length();
	      buf.append("id");
	      attribute.nameLength = buf.length() - attribute.nameOffset;
	      // Every attribute here is written unprefixed, with kind 0 and the unknown namespace, the
	      // same in all six blocks.
	      attribute.prefixLength = 0;
	      attribute.namespace = XmlNamespace.unknownNamespace;
	    }
	    if (this.hasIdQ)
	    {
	      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
	      attribute = element.attributes[element.attributeCount];
	      element.attributeCount += 1;
	      attribute.kind = 0;
	      buf = element.buf;
	      attribute.valueOffset = buf.length();
	      if (this.idQValue != null) buf.append(this.idQValue);
	      attribute.valueLength = buf.length() - attribute.valueOffset;
	      attribute.nameOffset = buf.length();
	      buf.append("idQ");
	      attribute.nameLength = buf.length() - attribute.nameOffset;
	      attribute.prefixLength = 0;
	      attribute.namespace = XmlNamespace.unknownNamespace;
	    }
	    if (this.hasTag)
	    {
	      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
	      attribute = element.attributes[element.attributeCount];
	      element.attributeCount += 1;
	      attribute.kind = 0;
	      buf = element.buf;
	      attribute.valueOffset = buf.length();
	      if (this.tagValue != null) buf.append(this.tagValue);
	      attribute.valueLength = buf.length() - attribute.valueOffset;
	      attribute.nameOffset = buf.length();
	      buf.append("tag");
	      attribute.nameLength = buf.length() - attribute.nameOffset;
	      attribute.prefixLength = 0;
	      attribute.namespace = XmlNamespace.unknownNamespace;
	    }
	    if (this.hasExpand)
	    {
	      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
	      attribute = element.attributes[element.attributeCount];
	      element.attributeCount += 1;
	      attribute.kind = 0;
	      buf = element.buf;
	      attribute.valueOffset = buf.length();
	      // Unlike the string attributes, expand has no null check: the stored index is always
	      // passed to unmapEnumeration, which needs transform to be non-null.
	      this.transform.expandType.unmapEnumeration(buf, this.expandValue);
	      attribute.valueLength = buf.length() - attribute.valueOffset;
	      attribute.nameOffset = buf.length();
	      buf.append("expand");
	      attribute.nameLength = buf.length() - attribute.nameOffset;
	      attribute.prefixLength = 0;
	      attribute.namespace = XmlNamespace.unknownNamespace;
	    }
	    if (this.hasLabel)
	    {
	      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
	      attribute = element.attributes[element.attributeCount];
	      element.attributeCount += 1;
	      attribute.kind = 0;
	      buf = element.buf;
	      attribute.valueOffset = buf.length();
	      if (this.labelValue != null) buf.append(this.labelValue);
	      attribute.valueLength = buf.length() - attribute.valueOffset;
	      attribute.nameOffset = buf.length();
	      buf.append("label");
	      attribute.nameLength = buf.length() - attribute.nameOffset;
	      attribute.prefixLength = 0;
	      attribute.namespace = XmlNamespace.unknownNamespace;
	    }
	    if (this.hasGetLabel)
	    {
	      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
	      attribute = element.attributes[element.attributeCount];
	      element.attributeCount += 1;
	      attribute.kind = 0;
	      buf = element.buf;
	      attribute.valueOffset = buf.length();
	      if (this.getLabelValue != null) buf.append(this.getLabelValue);
	      attribute.valueLength = buf.length() - attribute.valueOffset;
	      attribute.nameOffset = buf.length();
	      buf.append("getLabel");
	      attribute.nameLength = buf.length() - attribute.nameOffset;
	      attribute.prefixLength = 0;
	      attribute.namespace = XmlNamespace.unknownNamespace;
	    }
	  }

  /**
   * Makes a shallow copy through Object.clone, so the value strings are shared. reader is cleared
   * so the copy is not bound to the original's cursor until its own sendEvent runs.
   */
  @Override
  public final Object clone()
  {
    try
    {
      ControlElement14 clone = (ControlElement14) super.clone();
      clone.reader = null;
      return clone;
    }
    catch (CloneNotSupportedException e)
    {
      // Not reached in practice: the class implements Cloneable, so super.clone does not throw.
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor cursor) throws IOException
  {
  }

  /**
   * Stores the cursor for later unbind and resolveRef, then reports the start of the element. If a
   * customUI namespace handler is registered, it gets this object so it can read the attribute
   * fields; otherwise the cursor's generic event handler gets the event.
   */
  @Override
  public final void sendEvent(XmlCursor reader) throws IOException
  {
    this.reader = reader;

    ParseState level = reader.levels[reader.elementLevel];
    ElementEventListener h = reader.getEventHandler(XmlNamespace.ms_2009_customui);
    if (h != null)
    {
      ((CustomUiHandler3) h).start(level.elementId, level.element, this);
      level.namespaceHandler = h;
    }
    else
    {
      reader.eventHandler.startElement(level.element);
    }
  }

  /**
   * Mirrors sendEvent: the same handler lookup chooses between the namespace-specific end callback
   * and the generic endElement. Start and end therefore reach the same kind of listener as long as
   * the handler registration does not change in between.
   */
  @Override
  public final void sendEndEvent(XmlCursor reader) throws IOException
  {
    ParseState level = reader.levels[reader.elementLevel];
    ElementEventListener h = reader.getEventHandler(XmlNamespace.ms_2009_customui);
    if (h != null)
    {
      ((CustomUiHandler3) h).endControlElement14(level.elementId, level.element);
    }
    else
    {
      reader.eventHandler.endElement(level.element);
    }
  }

  /**
   * Resolves nothing: it always returns false, after making the stored cursor active. It depends
   * on sendEvent having stored a cursor, and throws NullPointerException if reader is null.
   */
  @Override
  public boolean resolveRef(XmlCursor cursor, int refId, StreamState in) throws IOException
  {
    XmlCursor reader = this.reader;
    boolean result = false;
    this.reader = reader;
    this.reader.makeActive();
    return result;
  }

    /**
     * Advances to the next child element. It returns the cursor's setupElement result for that
     * child, or 0 when no child is read. The state lives in level.elementState and carries over
     * between calls. States 1 to 3 save the child index and move to 5, and state 5 picks a state
     * from the child's kind. States 6 to 16 each accept one kind and set the child up, and state 4
     * raises the index before the next pick.
     */
    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        int result = -1;
        ElementInfo input = null;
        // level is this element's parse state; the check below looks one level up, at the
        // enclosing element.
        ParseState level = cursor.levels[cursor.elementLevel];
        // An empty enclosing element has no children to read, so nothing is consumed.
        if (cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) {
            return 0;
        }
        // Reads the next child. A null result ends the walk with 0 before any state changes.
        input = cursor.readElementWithMC(this.transform, false, 4159, 4160, 4161);
        if (input == null) {
            return 0;
        }
        level.inPreorder=false;
        // Loops until a state produces a non-negative result; states that only change elementState
        // run again on the same input.
        while (result < 0) {
            switch (level.elementState) {
            case 0:
                // State 0 is the terminal state. At the end of the children it returns 0; any
                // remaining element is handed to invalidElement, and the loop repeats with what
                // that returns.
                if (input == ElementInfo.NOELEMENT) {
                    result = 0;
                } else {
                    input = cursor.invalidElement(input, 4159, 4160, 4161);
                } 
                break;
            case 5:
                // Once elementIndex has reached 1000, the index saved on entry is restored and the
                // walk moves to the terminal state instead of classifying another child.
                if (level.elementIndex == 1000) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 0;
                    break;
                } 
                // Unknown kinds map to 0, so an unexpected child reaches invalidElement in the
                // terminal state.
                level.elementState = stateForElement(cursor, input);
                break;
            case 1:
                // State 1 also resets the recovery fields, then falls through to share the entry
                // steps of states 2 and 3.
                level.recoveryState = 2;
                level.recoveryIndex = 0;
            case 2:
            case 3:
                // The current index is saved in saveCount2, and counting restarts from 0 for this
                // element's children.
                level.saveCount2 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 5;
                break;
            case 6:
                // In states 6 to 16, a missing element means the element ended while a child was
                // expected. A warning is logged if a logger exists, the scrub context is flagged
                // as holding invalid XML, and the walk ends in state 0.
                if (input == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    }
                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    break;
                } 
                // Kind and qualification are checked again because input may have been replaced by
                // invalidElement; a mismatch sends it there again.
                if (input.elementKind != 2083) {
                    input = cursor.invalidElement(input, 4159, 4160, 4161);
                    break;
                } 
                if (!input.qualified) {
                    input = cursor.invalidElement(input, 4159, 4160, 4161);
                    break;
                } 
                // Moving to state 4 before returning means the next call first raises elementIndex
                // and then classifies the following child. Example: a child accepted here is set
                // up with transform.buttonType and setupElement's value is returned. On the next
                // call, state 4 adds one to elementIndex, then state 5 maps the sibling's kind to
                // its state.
                level.elementState = 4;
                result = cursor.setupElement(2083, this.transform.buttonType);
                break;
            case 4:
                level.elementIndex++;
                level.elementState = 5;
                break;
            case 7:
                if (input == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    }
                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    break;
                } 
                if (input.elementKind != 2094) {
                    input = cursor.invalidElement(input, 4159, 4160, 4161);
                    break;
                } 
                if (!input.qualified) {
                    input = cursor.invalidElement(input, 4159, 4160, 4161);
                    break;
                } 
                level.elementState = 4;
                // Same pattern as state 6, with the checkBox type descriptor; the later cases
                // differ only in the accepted kind and descriptor.
                result = cursor.setupElement(2094, this.transform.checkBoxType);
                break;
            case 8:
                if (input == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    }
                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    break;
                } 
                if (input.elementKind != 2103) {
                    input = cursor.invalidElement(input, 4159, 4160, 4161);
                    break;
                } 
                if (!input.qualified) {
                    input = cursor.invalidElement(input, 4159, 4160, 4161);
                    break;
                } 
                level.elementState = 4;
                result = cursor.setupElement(2103, this.transform.editBoxType);
                break;
            case 9:
                if (input == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    }
                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    break;
                } 
                if (input.elementKind != 2105) {
                    input = cursor.invalidElement(input, 4159, 4160, 4161);
                    break;
                } 
                if (!input.qualified) {
                    input = cursor.invalidElement(input, 4159, 4160, 4161);
                    break;
                } 
                level.elementState = 4;
                result = cursor.setupElement(2105, this.transform.dropDownRegularType);
                break;
            case 10:
                if (input == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    }
                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    break;
                } 
                if (input.elementKind != 2129) {
                    input = cursor.invalidElement(input, 4159, 4160, 4161);
                    break;
                } 
                if (!input.qualified) {
                    input = cursor.invalidElement(input, 4159, 4160, 4161);
                    break;
                } 
                level.elementState = 4;
                result = cursor.setupElement(2129, this.transform.radioGroupType);
                break;
            case 11:
                if (input == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    }
                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    break;
                } 
                if (input.elementKind != 2104) {
                    input = cursor.invalidElement(input, 4159, 4160, 4161);
                    break;
                } 
                if (!input.qualified) {
                    input = cursor.invalidElement(input, 4159, 4160, 4161);
                    break;
                } 
                level.elementState = 4;
                result = cursor.setupElement(2104, this.transform.comboBoxType);
                break;
            case 12:
                if (input == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    }
                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    break;
                } 
                if (input.elementKind != 2130) {
                    input = cursor.invalidElement(input, 4159, 4160, 4161);
                    break;
                } 
                if (!input.qualified) {
                    input = cursor.invalidElement(input, 4159, 4160, 4161);
                    break;
                } 
                level.elementState = 4;
                result = cursor.setupElement(2130, this.transform.hyperlinkType);
                break;
            case 13:
                if (input == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    }
                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    break;
                } 
                if (input.elementKind != 2102) {
                    input = cursor.invalidElement(input, 4159, 4160, 4161);
                    break;
                } 
                if (!input.qualified) {
                    input = cursor.invalidElement(input, 4159, 4160, 4161);
                    break;
                } 
                level.elementState = 4;
                result = cursor.setupElement(2102, this.transform.labelControlType);
                break;
            case 14:
                if (input == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    }
                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    break;
                } 
                if (input.elementKind != 2131) {
                    input = cursor.invalidElement(input, 4159, 4160, 4161);
                    break;
                } 
                if (!input.qualified) {
                    input = cursor.invalidElement(input, 4159, 4160, 4161);
                    break;
                } 
                level.elementState = 4;
                result = cursor.setupElement(2131, this.transform.groupBoxType);
                break;
            case 15:
                if (input == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    }
                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    break;
                } 
                if (input.elementKind != 2132) {
                    input = cursor.invalidElement(input, 4159, 4160, 4161);
                    break;
                } 
                if (!input.qualified) {
                    input = cursor.invalidElement(input, 4159, 4160, 4161);
                    break;
                } 
                level.elementState = 4;
                result = cursor.setupElement(2132, this.transform.layoutContainerType);
                break;
            case 16:
                if (input == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    }
                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    break;
                } 
                if (input.elementKind != 2133) {
                    input = cursor.invalidElement(input, 4159, 4160, 4161);
                    break;
                } 
                if (!input.qualified) {
                    input = cursor.invalidElement(input, 4159, 4160, 4161);
                    break;
                } 
                level.elementState = 4;
                result = cursor.setupElement(2133, this.transform.imageControlType);
                break;
            // Any state not listed resets to 0, so the loop ends through the terminal state
            // instead of repeating forever.
            default:
                cursor.levels[cursor.elementLevel].elementState = 0;
                break;
            } 
        } 
        // result is the setupElement value for the accepted child, or 0 when the children have
        // ended.
        return result;
    }


  // Maps a child element kind to the parse state that reads it; 0 for unexpected kinds.
  private int stateForElement(XmlCursor cursor, ElementInfo input) throws IOException
  {
    switch (input.elementKind)
    {
      case 2104:
        return 11;

      case 2103:
        return 8;

      case 2094:
        return 7;

      case 2083:
        return 6;

      case 2102:
        return 13;

      case 2105:
        return 9;

      case 2129:
        return 10;

      case 2130:
        return 12;

      case 2131:
        return 14;

      case 2132:
        return 15;

      case 2133:
        return 16;
    }
    // Returning 0 lets state 0 of moveNextChild pass the child to invalidElement, instead of
    // raising an error here.
    return 0;
  }

}
