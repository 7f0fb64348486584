/*
 * Holds one element's attribute values as value/flag pairs and writes them back into an
 * ElementInfo. write rebuilds the element name and namespace prefix, then writeAttributes lays
 * each flagged attribute into the element's character buffer. sendEvent and sendEndEvent pass the
 * element's start and end to the listener registered for the ms_2009_customui namespace, or to the
 * cursor's generic handler when there is none. sendEvent also stores the cursor in xmlState, which
 * unbind and resolveRef later read. moveNextChild walks the children as a state machine that
 * accepts a run of qualified children of kind 2124.
 */
package net.solbero.transform.xsd.ms2009.customui;

/**
 * Each optional attribute is a pair of fields: a value field and a has-flag. writeAttributes emits
 * only the attributes whose flag is set, so a value without its flag is ignored.
 */
public final class CustomUiHandler2 implements Cloneable, net.solbero.core.xml.CursorState {
  public CustomUiHandler2() {
    transform = null;
  }

  /**
   * Stays null when the no-argument constructor is used. writeAttributes dereferences it for
   * alignLabel and expand, and moveNextChild passes it to the cursor and reads backstageItemType
   * from it, so those paths need the one-argument constructor.
   */
  final MS2009CustomUiTransform transform;
  
  /**
   * Gates unbind: unbind does nothing unless this is set, and readData clears it.
   */
  public boolean pending;
  /**
   * Only read by isModified; no method here changes it.
   */
  public boolean modified;
  private boolean initialized = false;
  public CustomUiHandler2(MS2009CustomUiTransform t) {
    transform = t;
  }

  
  /**
   * For String values, a set flag with a null value still emits the attribute, with an empty
   * value.
   */
  public String idValue;
  public boolean hasId;
  public String idQValue;
  public boolean hasIdQ;
  public String tagValue;
  public boolean hasTag;
  /**
   * Enumeration index, not text; writeAttributes turns it back into its text through
   * transform.alignLabelType.
   */
  public int alignLabel;
  public boolean hasAlignLabel;
  public int expand;
  public boolean hasExpand;
  /**
   * Boolean values are written as the text "true" or "false" by StringBuffer.append(boolean).
   */
  public boolean enabled;
  public boolean hasEnabled;
  public String getEnabledValue;
  public boolean hasGetEnabled;
  public String labelValue;
  public boolean hasLabel;
  public String getLabelValue;
  public boolean hasGetLabel;
  public boolean visible;
  public boolean hasVisible;
  public String getVisibleValue;
  public boolean hasGetVisible;
  public String onActionValue;
  public boolean hasOnAction;
  public String keytipValue;
  public boolean hasKeytip;
  public String getKeytipValue;
  public boolean hasGetKeytip;
  public String getSelectedItemIndexValue;
  public boolean hasGetSelectedItemIndex;
  public String getItemCountValue;
  public boolean hasGetItemCount;
  public String getItemLabelValue;
  public boolean hasGetItemLabel;
  public String getItemIDValue;
  public boolean hasGetItemID;
  
  /**
   * Set by sendEvent and cleared in clones; unbind and resolveRef dereference it, so sendEvent
   * must run on this instance first.
   */
  public net.solbero.core.xml.XmlCursor xmlState;
  /**
   * Reads no data from the cursor; it only clears pending, so a later unbind returns at once.
   */
  @Override
  public final void readData(net.solbero.core.xml.XmlCursor $state) throws java.io.IOException {
    pending = false;
  } /*readData*/
  @Override
  public boolean isModified() {
    return modified;
  }


  
  /**
   * Clears pending before writing, so a second call before pending is set again returns without
   * rewriting. xo1 and xo are the same current element of the saved cursor; its buffer goes
   * through protectBuffer before writeAttributes gets it.
   */
  @Override
  public final void unbind() throws java.io.IOException {
    if (!pending) return; // Short-circuit
    pending = false;
    final net.solbero.core.xml.XmlCursor $state = xmlState;
    final net.solbero.core.xml.ElementInfo xo1 = $state.levels[$state.elementLevel].element;
    final net.solbero.core.xml.ElementInfo xo = $state.levels[$state.elementLevel].element;
    $state.protectBuffer(xo1.buf);
    writeAttributes($state, xo, xo1);
  } /*unbind*/
  /**
   * Rebuilds into from scratch: the element name goes into buf at offset 0, then a prefix follows
   * only when the namespace differs from the element's default namespace. elementLength is taken
   * from the whole buffer length, so it equals the name length only when reset leaves buf empty.
   * For example, with an empty buffer, "button" plus prefix "mso" gives elementLength 6,
   * prefixOffset 6 and prefixLength 3.
   */
  @Override
  public final void write(net.solbero.core.xml.TransformLookup $root, net.solbero.core.xml.NamespaceResolver $resolver, net.solbero.core.xml.XmlNamespace ns, String elementName, net.solbero.core.xml.ElementInfo into) throws java.io.IOException{
    into.reset();
    into.elementOffset = 0;
    into.buf.append(elementName);
    into.elementLength = into.buf.length();
    into.elementNamespace = ns;
    if (into.elementNamespace == into.defaultNamespace) {
      into.prefixLength = 0;
    }
    else {
      final String prefix = into.mapNamespace(into.elementNamespace, $resolver);
      into.prefixOffset = into.buf.length();
      into.buf.append(prefix);
      into.prefixLength = into.buf.length() - into.prefixOffset;
    }
    writeAttributes($root, $resolver, into);
  } /*write*/
  /**
   * Appends each flagged attribute to into.buf, value first and name after it, and records both
   * spans. For example, id "btn1" at buffer length 10 gives valueOffset 10, valueLength 4,
   * nameOffset 14 and nameLength 2. Attributes come out in the fixed order of the blocks below.
   * Each one gets kind 0, no prefix and the unknown namespace.
   */
  public final void writeAttributes(net.solbero.core.xml.TransformLookup $root, net.solbero.core.xml.NamespaceResolver xo1, net.solbero.core.xml.ElementInfo into) throws java.io.IOException {
    into.modified = true;
    net.solbero.core.xml.ElementInfo.AttributeInfo attr;
    StringBuffer buf;
    // Restarting the count reuses attribute slots from earlier writes; a new AttributeInfo is made
    // only for a slot that is still null.
    into.attributeCount = 0;
    if (hasId) {
      if (into.attributes[into.attributeCount] == null)
        into.attributes[into.attributeCount] = into.newAttribute();
      attr = into.attributes[into.attributeCount++];
      attr.kind = 0;
      buf = into.buf;
      attr.valueOffset = buf.length();
      if (idValue != null) buf.append(idValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("id");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasIdQ) {
      if (into.attributes[into.attributeCount] == null)
        into.attributes[into.attributeCount] = into.newAttribute();
      attr = into.attributes[into.attributeCount++];
      attr.kind = 0;
      buf = into.buf;
      attr.valueOffset = buf.length();
      if (idQValue != null) buf.append(idQValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("idQ");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasTag) {
      if (into.attributes[into.attributeCount] == null)
        into.attributes[into.attributeCount] = into.newAttribute();
      attr = into.attributes[into.attributeCount++];
      attr.kind = 0;
      buf = into.buf;
      attr.valueOffset = buf.length();
      if (tagValue != null) buf.append(tagValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("tag");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasAlignLabel) {
      if (into.attributes[into.attributeCount] == null)
        into.attributes[into.attributeCount] = into.newAttribute();
      attr = into.attributes[into.attributeCount++];
      attr.kind = 0;
      buf = into.buf;
      attr.valueOffset = buf.length();
      // Writes the enumeration's text for the stored index straight into buf, so the value span
      // covers whatever unmapEnumeration appends.
      transform.alignLabelType.unmapEnumeration(buf, alignLabel);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("alignLabel");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasExpand) {
      if (into.attributes[into.attributeCount] == null)
        into.attributes[into.attributeCount] = into.newAttribute();
      attr = into.attributes[into.attributeCount++];
      attr.kind = 0;
      buf = into.buf;
      attr.valueOffset = buf.length();
      transform.expandType.unmapEnumeration(buf, expand);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("expand");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasEnabled) {
      if (into.attributes[into.attributeCount] == null)
        into.attributes[into.attributeCount] = into.newAttribute();
      attr = into.attributes[into.attributeCount++];
      attr.kind = 0;
      buf = into.buf;
      attr.valueOffset = buf.length();
      // Appends "true" (4 chars) or "false" (5 chars), and valueLength follows from that.
      buf.append(enabled);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("enabled");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasGetEnabled) {
      if (into.attributes[into.attributeCount] == null)
        into.attributes[into.attributeCount] = into.newAttribute();
      attr = into.attributes[into.attributeCount++];
      attr.kind = 0;
      buf = into.buf;
      attr.valueOffset = buf.length();
      if (getEnabledValue != null) buf.append(getEnabledValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("getEnabled");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasLabel) {
      if (into.attributes[into.attributeCount] == null)
        into.attributes[into.attributeCount] = into.newAttribute();
      attr = into.attributes[into.attributeCount++];
      attr.kind = 0;
      buf = into.buf;
      attr.valueOffset = buf.length();
      if (labelValue != null) buf.append(labelValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("label");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasGetLabel) {
      if (into.attributes[into.attributeCount] == null)
        into.attributes[into.attributeCount] = into.newAttribute();
      attr = into.attributes[into.attributeCount++];
      attr.kind = 0;
      buf = into.buf;
      attr.valueOffset = buf.length();
      if (getLabelValue != null) buf.append(getLabelValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("getLabel");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasVisible) {
      if (into.attributes[into.attributeCount] == null)
        into.attributes[into.attributeCount] = into.newAttribute();
      attr = into.attributes[into.attributeCount++];
      attr.kind = 0;
      buf = into.buf;
      attr.valueOffset = buf.length();
      buf.append(visible);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("visible");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasGetVisible) {
      if (into.attributes[into.attributeCount] == null)
        into.attributes[into.attributeCount] = into.newAttribute();
      attr = into.attributes[into.attributeCount++];
      attr.kind = 0;
      buf = into.buf;
      attr.valueOffset = buf.length();
      if (getVisibleValue != null) buf.append(getVisibleValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("getVisible");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasOnAction) {
      if (into.attributes[into.attributeCount] == null)
        into.attributes[into.attributeCount] = into.newAttribute();
      attr = into.attributes[into.attributeCount++];
      attr.kind = 0;
      buf = into.buf;
      attr.valueOffset = buf.length();
      if (onActionValue != null) buf.append(onActionValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("onAction");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasKeytip) {
      if (into.attributes[into.attributeCount] == null)
        into.attributes[into.attributeCount] = into.newAttribute();
      attr = into.attributes[into.attributeCount++];
      attr.kind = 0;
      buf = into.buf;
      attr.valueOffset = buf.length();
      if (keytipValue != null) buf.append(keytipValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("keytip");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasGetKeytip) {
      if (into.attributes[into.attributeCount] == null)
        into.attributes[into.attributeCount] = into.newAttribute();
      attr = into.attributes[into.attributeCount++];
      attr.kind = 0;
      buf = into.buf;
      attr.valueOffset = buf.length();
      if (getKeytipValue != null) buf.append(getKeytipValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("getKeytip");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasGetSelectedItemIndex) {
      if (into.attributes[into.attributeCount] == null)
        into.attributes[into.attributeCount] = into.newAttribute();
      attr = into.attributes[into.attributeCount++];
      attr.kind = 0;
      buf = into.buf;
      attr.valueOffset = buf.length();
      if (getSelectedItemIndexValue != null) buf.append(getSelectedItemIndexValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("getSelectedItemIndex");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasGetItemCount) {
      if (into.attributes[into.attributeCount] == null)
        into.attributes[into.attributeCount] = into.newAttribute();
      attr = into.attributes[into.attributeCount++];
      attr.kind = 0;
      buf = into.buf;
      attr.valueOffset = buf.length();
      if (getItemCountValue != null) buf.append(getItemCountValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("getItemCount");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasGetItemLabel) {
      if (into.attributes[into.attributeCount] == null)
        into.attributes[into.attributeCount] = into.newAttribute();
      attr = into.attributes[into.attributeCount++];
      attr.kind = 0;
      buf = into.buf;
      attr.valueOffset = buf.length();
      if (getItemLabelValue != null) buf.append(getItemLabelValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("getItemLabel");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasGetItemID) {
      if (into.attributes[into.attributeCount] == null)
        into.attributes[into.attributeCount] = into.newAttribute();
      attr = into.attributes[into.attributeCount++];
      attr.kind = 0;
      buf = into.buf;
      attr.valueOffset = buf.length();
      if (getItemIDValue != null) buf.append(getItemIDValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("getItemID");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
  }

  
  /**
   * Shallow copy that keeps all attribute values and flags but drops the saved cursor. The copy
   * must receive sendEvent before unbind or resolveRef can use it.
   */
  @Override
  public final Object clone() {
    try {
      CustomUiHandler2 n = (CustomUiHandler2) super.clone();
      // A clone must not share the original's cursor; unbind or resolveRef on the clone would
      // otherwise write through or activate the original's state.
      n.xmlState = null;
      return n;
    } catch (CloneNotSupportedException x) {
      throw new Error("Can't happen???");
    }
  }
  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor $state) throws java.io.IOException {
  }
  /**
   * Saves the cursor for later unbind and resolveRef calls, then reports the element start.
   */
  @Override
  public final void sendEvent(net.solbero.core.xml.XmlCursor $state) throws java.io.IOException {
    xmlState = $state;
    final net.solbero.core.xml.ParseState levelInfo = $state.levels[$state.elementLevel];
    // When a listener is registered for this namespace, it is cast to CustomUiHandler3 and
    // recorded as the level's namespaceHandler. Any other listener type fails the cast.
    final net.solbero.core.xml.ElementEventListener next = $state.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_customui);
    if (next != null) {
      ((CustomUiHandler3) next).start(levelInfo.elementId,
                levelInfo.element, this);
      levelInfo.namespaceHandler = next;
    }
    else {
      // With no namespace listener, the cursor's generic handler gets the plain start event.
      $state.eventHandler.startElement(levelInfo.element);
    }
  }
  /**
   * Mirrors sendEvent's choice of receiver for the end of the element, but does not touch xmlState
   * or namespaceHandler.
   */
  @Override
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor $state) throws java.io.IOException {
    final net.solbero.core.xml.ParseState levelInfo = $state.levels[$state.elementLevel];
    final net.solbero.core.xml.ElementEventListener next = $state.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_customui);
    if (next != null) {
      ((CustomUiHandler3) next).endCustomUiElement(levelInfo.elementId,
            levelInfo.element);
    }
    else {
      $state.eventHandler.endElement(levelInfo.element);
    }
  }
  /**
   * Ignores the given cursor, uid and stream and activates the cursor saved by sendEvent instead.
   * It always returns false.
   */
  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor $state, int uid, net.solbero.core.xml.StreamState stream) throws java.io.IOException {
    boolean xmlPending;
    xmlPending = false;
    // Assigns the field to itself, so xmlState keeps the cursor stored earlier.
    this.xmlState = xmlState;
    xmlState.makeActive();
    return xmlPending;

  }

  /**
   * Returns 0 when there are no more children. Otherwise it loops until setupElement gives a
   * result of 0 or more. elementState carries the position between calls: 1 starts a new run, 5
   * checks the next child, 4 marks that a child was just accepted.
   */
  @Override
  public final int moveNextChild(net.solbero.core.xml.XmlCursor $state) throws java.io.IOException {
    int $result = -1;
    final net.solbero.core.xml.ParseState $currentLevel = $state.levels[$state.elementLevel];
    // Short cut if we know we've got an empty element
    if ($state.levels[$state.elementLevel - 1]
                    .element.elementEmpty) return 0;
    // e is null when nothing could be read, and the method ends with 0. The three numbers are
    // passed unchanged to invalidElement below.
    net.solbero.core.xml.ElementInfo e = $state.readElementWithMC(transform, false, 4159, 4160, 4161);
    if (e == null) return 0;
    $currentLevel.inPreorder = false;
// Each case either sets $result or changes elementState or e, then loops. A break from the switch
// instead runs the setup steps after it.
stateLabel:
    while ($result < 0) {
      switch($currentLevel.elementState) {
      // In state 0 no more children are expected. Any real element is handed to invalidElement,
      // whose result is checked again, until NOELEMENT ends the walk with 0.
      case 0:
        if (e != net.solbero.core.xml.ElementInfo.NOELEMENT) {
          e = $state.invalidElement(e, 4159, 4160, 4161);
          continue stateLabel;
        }
        $result = 0;
        continue stateLabel;
      // Prepares recovery values, then breaks to the setup below, which moves to state 5 for the
      // first child.
      case 1:
        $currentLevel.recoveryState = 2;
        $currentLevel.recoveryIndex = 0;
        break;
      case 2:
      case 3:
        break;
      // The previous child was accepted, so the count goes up before falling into the check for
      // the next one.
      case 4:
        $currentLevel.elementIndex ++;
      case 5:
        // Caps a run at 1000 children. The index saved before the run is restored and the walk
        // goes to state 0, where any further element counts as invalid.
        if ($currentLevel.elementIndex == 1000) {
          $currentLevel.elementIndex = $currentLevel.saveCount2;
          $currentLevel.elementState = 0;
          continue stateLabel;
        }
        // A child of any other kind ends the run the same way: the saved index comes back and
        // state 0 handles the element.
        if (e.elementKind != 2124) {
          $currentLevel.elementIndex = $currentLevel.saveCount2;
          $currentLevel.elementState = 0;
          continue stateLabel;
        }
        if (e == net.solbero.core.xml.ElementInfo.NOELEMENT) {
          if ($state.hasLogger()) $state.getLogger().logWarning(
                       "The element '" + $state.getFullPath() + "' ended invalidly");
          if ($state.hasScrubContext()) $state.getScrubContext().hasInvalidXML =  true;
          $currentLevel.elementState = 0;
          continue stateLabel;
        }
        if (e.elementKind != 2124) {
          e = $state.invalidElement(e, 4159, 4160, 4161);
          continue stateLabel;
        }
        // An unqualified 2124 child goes to invalidElement, and the loop checks whatever element
        // that returns.
        if (!e.qualified) {
          e = $state.invalidElement(e, 4159, 4160, 4161);
          continue stateLabel;
        }
        // Accepts the child. State 4 makes the next call count it before checking the following
        // child.
        $currentLevel.elementState = 4;
        $result = $state.setupElement(2124, transform.backstageItemType);
        continue stateLabel;
      // An unknown state is reset to 0, so the next pass treats any element as invalid.
      default:
        $state.levels[$state.elementLevel].elementState = 0;
        continue stateLabel;
      }
      // Keeps the index from before the run so states 4 and 5 can restore it when the run ends.
      // The per-run count then starts at 0 in state 5. For example, an elementIndex of 2 is saved
      // here, reset to 0, and put back as 2 once a non-2124 child arrives.
      $currentLevel.saveCount2 = $currentLevel.elementIndex;
      $currentLevel.elementIndex = 0;
      $currentLevel.elementState = 5;
    }
    return $result;
  }
}
