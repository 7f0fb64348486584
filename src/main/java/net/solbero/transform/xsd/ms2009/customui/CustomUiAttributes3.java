/*
 * Holds the attribute set of one 2009 custom UI element as pairs of a presence flag and a value,
 * and turns that set back into an element record. sendEvent binds the object to a cursor and
 * passes it to a handler registered for the namespace, or passes the bare element to the cursor's
 * generic listener. unbind, when pending is set, rebuilds the current element's attributes from
 * the fields. write rebuilds a whole element: name, optional prefix, then attributes.
 * moveNextChild runs a small state machine over the children, accepting repeated elements of one
 * kind. The shared state field is set by sendEvent and read by unbind and resolveRef, so sendEvent
 * must run before either of them.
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
 * Flags and values are public fields that other code fills in directly; write and writeAttributes
 * only read them.
 */
public final class CustomUiAttributes3 implements Cloneable, CursorState 
{
  /**
   * Supplies the enumeration types for alignLabel and expand and the child type used by
   * moveNextChild. The no-argument constructor leaves it null, so those paths need the other
   * constructor.
   */
  final MS2009CustomUiTransform transform;
  public CustomUiAttributes3(MS2009CustomUiTransform transform) 
  {
    this.transform = transform;
  }
  public CustomUiAttributes3() 
  {
    this.transform = null;
  }
  /**
   * Only clears pending and reads nothing from the cursor, so a later unbind does not rewrite the
   * element unless pending is set again.
   */
  public  final void readData( XmlCursor state) throws IOException 
  {
    pending = false;
  }
  public boolean isModified() { return modified; }
  /**
   * Gate for unbind: attributes are rebuilt only while it is true, and both readData and unbind
   * clear it.
   */
  public boolean pending;
  /**
   * Reported by isModified. writeAttributes sets the element's own modified flag, not this one.
   */
  public boolean modified;
  private boolean written = false;

  /**
   * Rebuilds the attributes of the element at the bound cursor's current level. pending is cleared
   * before the work starts, so a second call does nothing until the flag is set again.
   */
  public final void unbind( ) throws IOException 
  {
    if (!pending) return;
    pending = false;
    XmlCursor s = state;
    ElementInfo e = s.levels[s.elementLevel].element;
    e = s.levels[s.elementLevel].element;
    // Called on e.buf before writeAttributes appends attribute text to that same buffer.
    s.protectBuffer(e.buf);
    // The cursor serves as the transform lookup, and the element serves both as namespace resolver
    // and as the target being rebuilt.
    writeAttributes(s, e, e);
  }
  /**
   * Starts e from scratch. The local name goes at offset 0 of e.buf, then a prefix only for a
   * non-default namespace, then the attributes after both. Example, when reset leaves e.buf empty:
   * startName "box" with mapped prefix "c" gives elementLength 3, prefixOffset 3, prefixLength 1,
   * and attribute text starts at offset 4.
   */
  public final void write( TransformLookup state, NamespaceResolver namespaces, XmlNamespace ns, String startName, ElementInfo e) throws IOException 
  {
    e.reset();
    e.elementOffset = 0;
    e.buf.append(startName);
    e.elementLength = e.buf.length();
    e.elementNamespace = ns;
    // An identity comparison. The default namespace gets no prefix, and prefixLength 0 marks the
    // name as unprefixed.
    if (e.elementNamespace == e.defaultNamespace ) {
      e.prefixLength  =  0;
    } else {
      String prefix = e.mapNamespace(e.elementNamespace, namespaces);
      e.prefixOffset = e.buf.length();
      e.buf.append(prefix);
      e.prefixLength = e.buf.length()-e.prefixOffset;
    }
    writeAttributes(state, namespaces, e);
  }

  /**
   * Rebuilds e's attribute list from the flags in a fixed order, id first and getItemID last,
   * restarting attributeCount at 0. For each set flag the value text is appended to e.buf and the
   * name right after it, and the offsets and lengths are recorded. Every attribute gets no prefix
   * and the unknown namespace. The attributes array must have room for all set flags, up to
   * nineteen.
   */
  public  final void writeAttributes(TransformLookup state,NamespaceResolver namespaces,ElementInfo e) throws IOException 
  {
    StringBuffer buf;
    e.modified = true;
    AttributeInfo ai = null;
    e.attributeCount = 0;
    if (hasId) {
      // A slot is created only when empty and is then reused, so rebuilding the same element again
      // does not allocate.
      if (e.attributes[e.attributeCount]==null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      ai = e.attributes[e.attributeCount];
      e.attributeCount++;
      ai.kind =  0; // attribute
      buf = e.buf;
      // Example: if e.buf holds 10 chars and idValue is "ok", the value spans offset 10 with
      // length 2, and the name "id" spans offset 12 with length 2.
      ai.valueOffset = buf.length();
      // A null string gives an attribute with valueLength 0; appending it unguarded would write
      // the text "null".
      if (idValue != null) {
      buf.append(idValue);
      }
      ai.valueLength = buf.length()-ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("id");
      ai.nameLength = buf.length()-ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasIdQ) {
      if (e.attributes[e.attributeCount]==null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      ai = e.attributes[e.attributeCount];
      e.attributeCount++;
      ai.kind =  0; // attribute
      buf = e.buf;
      ai.valueOffset = buf.length();
      if (idQValue != null) {
      buf.append(idQValue);
      }
      ai.valueLength = buf.length()-ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("idQ");
      ai.nameLength = buf.length()-ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasTag) {
      if (e.attributes[e.attributeCount]==null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      ai = e.attributes[e.attributeCount];
      e.attributeCount++;
      ai.kind =  0; // attribute
      buf = e.buf;
      ai.valueOffset = buf.length();
      if (tagValue != null) {
      buf.append(tagValue);
      }
      ai.valueLength = buf.length()-ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("tag");
      ai.nameLength = buf.length()-ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasAlignLabel) {
      if (e.attributes[e.attributeCount]==null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      ai = e.attributes[e.attributeCount];
      e.attributeCount++;
      ai.kind =  0; // attribute
      buf = e.buf;
      ai.valueOffset = buf.length();
      // The int value is turned back into its text by the transform's alignLabel type, written
      // straight into buf, so a non-null transform is required whenever hasAlignLabel is set.
      transform.alignLabelType.unmapEnumeration( buf,alignLabelValue);
      ai.valueLength = buf.length()-ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("alignLabel");
      ai.nameLength = buf.length()-ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasExpand) {
      if (e.attributes[e.attributeCount]==null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      ai = e.attributes[e.attributeCount];
      e.attributeCount++;
      ai.kind =  0; // attribute
      buf = e.buf;
      ai.valueOffset = buf.length();
      // Same enumeration path as alignLabel, using the transform's expand type.
      transform.expandType.unmapEnumeration( buf,expandValue);
      ai.valueLength = buf.length()-ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("expand");
      ai.nameLength = buf.length()-ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasEnabled) {
      if (e.attributes[e.attributeCount]==null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      ai = e.attributes[e.attributeCount];
      e.attributeCount++;
      ai.kind =  0; // attribute
      buf = e.buf;
      ai.valueOffset = buf.length();
      // StringBuffer.append(boolean) writes "true" or "false", so a boolean attribute has no empty
      // or null case.
      buf.append(enabledValue);
      ai.valueLength = buf.length()-ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("enabled");
      ai.nameLength = buf.length()-ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasGetEnabled) {
      if (e.attributes[e.attributeCount]==null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      ai = e.attributes[e.attributeCount];
      e.attributeCount++;
      ai.kind =  0; // attribute
      buf = e.buf;
      ai.valueOffset = buf.length();
      if (getEnabledValue != null) {
      buf.append(getEnabledValue);
      }
      ai.valueLength = buf.length()-ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("getEnabled");
      ai.nameLength = buf.length()-ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasLabel) {
      if (e.attributes[e.attributeCount]==null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      ai = e.attributes[e.attributeCount];
      e.attributeCount++;
      ai.kind =  0; // attribute
      buf = e.buf;
      ai.valueOffset = buf.length();
      if (labelValue != null) {
      buf.append(labelValue);
      }
      ai.valueLength = buf.length()-ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("label");
      ai.nameLength = buf.length()-ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasGetLabel) {
      if (e.attributes[e.attributeCount]==null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      ai = e.attributes[e.attributeCount];
      e.attributeCount++;
      ai.kind =  0; // attribute
      buf = e.buf;
      ai.valueOffset = buf.length();
      if (getLabelValue != null) {
      buf.append(getLabelValue);
      }
      ai.valueLength = buf.length()-ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("getLabel");
      ai.nameLength = buf.length()-ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasVisible) {
      if (e.attributes[e.attributeCount]==null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      ai = e.attributes[e.attributeCount];
      e.attributeCount++;
      ai.kind =  0; // attribute
      buf = e.buf;
      ai.valueOffset = buf.length();
      // Same boolean path as enabled: the value text is always "true" or "false".
      buf.append(visibleValue);
      ai.valueLength = buf.length()-ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("visible");
      ai.nameLength = buf.length()-ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasGetVisible) {
      if (e.attributes[e.attributeCount]==null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      ai = e.attributes[e.attributeCount];
      e.attributeCount++;
      ai.kind =  0; // attribute
      buf = e.buf;
      ai.valueOffset = buf.length();
      if (getVisibleValue != null) {
      buf.append(getVisibleValue);
      }
      ai.valueLength = buf.length()-ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("getVisible");
      ai.nameLength = buf.length()-ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasKeytip) {
      if (e.attributes[e.attributeCount]==null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      ai = e.attributes[e.attributeCount];
      e.attributeCount++;
      ai.kind =  0; // attribute
      buf = e.buf;
      ai.valueOffset = buf.length();
      if (keytipValue != null) {
      buf.append(keytipValue);
      }
      ai.valueLength = buf.length()-ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("keytip");
      ai.nameLength = buf.length()-ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasGetKeytip) {
      if (e.attributes[e.attributeCount]==null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      ai = e.attributes[e.attributeCount];
      e.attributeCount++;
      ai.kind =  0; // attribute
      buf = e.buf;
      ai.valueOffset = buf.length();
      if (getKeytipValue != null) {
      buf.append(getKeytipValue);
      }
      ai.valueLength = buf.length()-ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("getKeytip");
      ai.nameLength = buf.length()-ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasGetText) {
      if (e.attributes[e.attributeCount]==null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      ai = e.attributes[e.attributeCount];
      e.attributeCount++;
      ai.kind =  0; // attribute
      buf = e.buf;
      ai.valueOffset = buf.length();
      if (getTextValue != null) {
      buf.append(getTextValue);
      }
      ai.valueLength = buf.length()-ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("getText");
      ai.nameLength = buf.length()-ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasOnChange) {
      if (e.attributes[e.attributeCount]==null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      ai = e.attributes[e.attributeCount];
      e.attributeCount++;
      ai.kind =  0; // attribute
      buf = e.buf;
      ai.valueOffset = buf.length();
      if (onChangeValue != null) {
      buf.append(onChangeValue);
      }
      ai.valueLength = buf.length()-ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("onChange");
      ai.nameLength = buf.length()-ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasSizeString) {
      if (e.attributes[e.attributeCount]==null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      ai = e.attributes[e.attributeCount];
      e.attributeCount++;
      ai.kind =  0; // attribute
      buf = e.buf;
      ai.valueOffset = buf.length();
      if (sizeStringValue != null) {
      buf.append(sizeStringValue);
      }
      ai.valueLength = buf.length()-ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("sizeString");
      ai.nameLength = buf.length()-ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    // Callback-name attributes like this one are copied as plain text, with no mapping or check on
    // their content.
    if (hasGetItemCount) {
      if (e.attributes[e.attributeCount]==null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      ai = e.attributes[e.attributeCount];
      e.attributeCount++;
      ai.kind =  0; // attribute
      buf = e.buf;
      ai.valueOffset = buf.length();
      if (getItemCountValue != null) {
      buf.append(getItemCountValue);
      }
      ai.valueLength = buf.length()-ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("getItemCount");
      ai.nameLength = buf.length()-ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasGetItemLabel) {
      if (e.attributes[e.attributeCount]==null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      ai = e.attributes[e.attributeCount];
      e.attributeCount++;
      ai.kind =  0; // attribute
      buf = e.buf;
      ai.valueOffset = buf.length();
      if (getItemLabelValue != null) {
      buf.append(getItemLabelValue);
      }
      ai.valueLength = buf.length()-ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("getItemLabel");
      ai.nameLength = buf.length()-ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasGetItemID) {
      if (e.attributes[e.attributeCount]==null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      ai = e.attributes[e.attributeCount];
      e.attributeCount++;
      ai.kind =  0; // attribute
      buf = e.buf;
      ai.valueOffset = buf.length();
      if (getItemIDValue != null) {
      buf.append(getItemIDValue);
      }
      ai.valueLength = buf.length()-ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("getItemID");
      ai.nameLength = buf.length()-ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

  }

  /**
   * A field-by-field copy through Object.clone. state is cleared so the copy is bound to no cursor
   * until its own sendEvent runs. CloneNotSupportedException cannot arise because the class
   * implements Cloneable.
   */
  public final Object clone() {
    try {
      CustomUiAttributes3 t = (CustomUiAttributes3)super.clone();
      t.state = null;
      return t;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }
  /**
   * Empty: no variables are derived from the cursor for this attribute set.
   */
  public void setVariables(XmlCursor state) throws IOException {
  }

  /**
   * Binds the cursor first, because unbind and resolveRef read it later. A handler registered for
   * the namespace receives this object along with the element, so it can read the attribute
   * fields, and is recorded on the level as namespaceHandler. Otherwise the generic listener gets
   * only the element.
   */
  public final void sendEvent(XmlCursor state) throws IOException {
    this.state = state;
    ParseState si = state.levels[state.elementLevel];
    ElementEventListener eventHandler = state.getEventHandler(XmlNamespace.ms_2009_customui);
    if (eventHandler != null) {
      ((CustomUiHandler3) eventHandler).start(si.elementId, si.element, this);
      si.namespaceHandler = eventHandler ;
    } else {
      state.eventHandler.startElement(si.element);
    }
  }
  /**
   * Mirrors sendEvent's handler lookup, so whichever listener saw the start also sees the end.
   */
  public final void sendEndEvent(XmlCursor state) throws IOException {
    ParseState si = state.levels[state.elementLevel];
    ElementEventListener eventHandler = state.getEventHandler(XmlNamespace.ms_2009_customui);
    if (eventHandler != null) {
      ((CustomUiHandler3) eventHandler).endCustomUiAttributes3(si.elementId, si.element);
    } else {
      state.eventHandler.endElement(si.element);
    }
  }

  /**
   * Each has-flag decides whether writeAttributes emits its attribute, and the paired value is
   * read only while that flag is set.
   */
  public String idValue;
  public boolean hasId;
  public String idQValue;
  public boolean hasIdQ;
  public String tagValue;
  public boolean hasTag;
  /**
   * An enumeration held as an int and mapped back to text through transform.alignLabelType when
   * written.
   */
  public int alignLabelValue;
  public boolean hasAlignLabel;
  public int expandValue;
  public boolean hasExpand;
  public boolean enabledValue;
  public boolean hasEnabled;
  public String getEnabledValue;
  public boolean hasGetEnabled;
  public String labelValue;
  public boolean hasLabel;
  public String getLabelValue;
  public boolean hasGetLabel;
  public boolean visibleValue;
  public boolean hasVisible;
  public String getVisibleValue;
  public boolean hasGetVisible;
  public String keytipValue;
  public boolean hasKeytip;
  public String getKeytipValue;
  public boolean hasGetKeytip;
  public String getTextValue;
  public boolean hasGetText;
  public String onChangeValue;
  public boolean hasOnChange;
  public String sizeStringValue;
  public boolean hasSizeString;
  public String getItemCountValue;
  public boolean hasGetItemCount;
  public String getItemLabelValue;
  public boolean hasGetItemLabel;
  public String getItemIDValue;
  public boolean hasGetItemID;
   /**
    * Set by sendEvent and cleared in clones. unbind and resolveRef dereference it without a null
    * check, so it must be bound before either is called.
    */
   public XmlCursor state;

  /**
   * Makes the bound cursor active again and always returns false.
   */
  public boolean resolveRef(XmlCursor state, int index, StreamState stream) throws IOException 
  {
    boolean success = false;
    XmlCursor saveState = this.state;
    this.state = saveState;
    this.state.makeActive();
    return success;
  }

  /**
   * Advances to the next child and returns setupElement's action for an accepted child, or 0 when
   * nothing is left. The level's elementState drives the loop until action is non-negative: 1
   * starts a group, 5 tests the element, 4 counts one more accepted child, and 0 drains what
   * remains.
   */
  public final int moveNextChild(XmlCursor state) throws IOException
  {
    int action;
    ParseState si = state.levels[state.elementLevel];
    // If the element one level up is flagged empty there is nothing to read, so the level's state
    // is left untouched.
    if (state.levels[state.elementLevel-1].element.elementEmpty) { return 0;  }
    ElementInfo e = state.readElementWithMC(transform,false,4159,4160,4161);
    // No element read ends processing at once with 0.
    if (e == null) return 0;
    si.inPreorder = false;
    action = -1;
    while (action < 0) {
      switch (si.elementState) {
        // stop state
        case 0:
          // In the stop state anything still present goes to invalidElement, and the element it
          // returns is tested again on the next pass. break leaves only the switch, and only
          // NOELEMENT ends the loop with action 0.
          if (e != ElementInfo.NOELEMENT) {
            e = state.invalidElement(e, 4159,4160,4161);
            break;
          }
          action = 0;
          break;
        // start state
        case 1:
          // No break: falls through into the counter reset, with state 2 recorded as the recovery
          // point.
          si.recoveryState = 2;
          si.recoveryIndex = 0;

        // recoverable content
        case 2:
        case 3:
          // reset the optional count
          si.saveCount2 = si.elementIndex; 
          // elementIndex is reused as the count of accepted children, so its earlier value is kept
          // in saveCount2 and put back on every move to state 0.
          si.elementIndex = 0;
          si.elementState = 5;
          continue;
        case 4:
          // Reached on each call after a child was accepted, then falls through to the tests of
          // state 5.
          si.elementIndex++;
        case 5:
          // ended valid
          if (si.elementIndex == 1000) {
            // Caps repetition. A group starts at 0 and each later call adds one, so when the
            // 1001st call reaches 1000, a thousand children have been accepted and any further
            // element goes to the stop state.
            si.elementIndex = si.saveCount2;
            si.elementState = 0;
            break;
          }
          if (e.elementKind != 2082) {
            // An element of any kind other than 2082 ends the group: the counter is restored and
            // the stop state deals with the element.
            si.elementIndex = si.saveCount2;
            si.elementState = 0;
            continue;
          }
          // ended invalid
          if (e == ElementInfo.NOELEMENT) {
            if (state.hasLogger()) {
              state.getLogger().logWarning("The element '" + state.getFullPath() +"' ended invalidly"); 
            }
            if (state.hasScrubContext()) state.getScrubContext().hasInvalidXML = true;
            si.elementState = 0;
            continue;
          }
          // bad element
          if (e.elementKind != 2082) {
            e = state.invalidElement(e, 4159,4160,4161);
            continue;
          } 
          // missing namespace
          if (!e.qualified) {
            // An element of the right kind that is not namespace-qualified goes to invalidElement,
            // and its result is tested again in state 5.
            e = state.invalidElement(e, 4159,4160,4161);
            continue;
          } 
          // State 4 is set before setupElement so the next call counts this child before testing
          // the next one. A non-negative result ends the loop.
          si.elementState = 4;
          action = state.setupElement(2082,transform.backstageItemType); 
          break; 
        default:
          // An unknown state is reset to the stop state, which then drains any remaining elements.
          state.levels[state.elementLevel].elementState = 0;
      }
    } 
    return action;
  }
}
