/*
 * Holds the attribute values of one customUI control element, writes them into the element's
 * shared buffer, and drives the reading of its one allowed kind of child. Each of sixteen
 * attributes is a pair of a value field and a has-flag. write lays down the element name and any
 * namespace prefix, then writeAttributes appends every flagged attribute in a fixed order.
 * sendEvent stores the cursor and passes this object to a CustomUiHandler3 registered for the
 * ms_2009_customui namespace, or else to the cursor's general handler; sendEndEvent does the same
 * for the end tag. moveNextChild runs a per-level state machine that accepts qualified elements of
 * kind 2128 and sends the rest to the cursor's invalid-element path.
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
 * Represents the cursor state of a customUI control element and its attributes.
 */

public final class CustomUiControl4 implements Cloneable, CursorState
{
  /**
   * Passed to readElementWithMC and read for backstageMenuGroupType in moveNextChild; it is null
   * after the no-argument constructor, so such an instance must not be asked to advance through
   * children.
   */
  final MS2009CustomUiTransform transform;

  /**
   * True while the attribute fields hold values that unbind still has to write back; readData and
   * unbind both clear it, and unbind does nothing while it is false.
   */
  public boolean dataPending;
  /**
   * Returned by isModified; nothing in this class sets it.
   */
  public boolean modified;

  private boolean dirtyFlag = false;

  /**
   * All the data is accessible as public properties.
   */

  public String idValue;
  /**
   * Each has-flag decides whether writeAttributes emits its attribute at all; a set flag with a
   * null string value still emits the attribute, with an empty value.
   */
  public boolean hasId;
  public String idQValue;
  public boolean hasIdQ;
  public String tagValue;
  public boolean hasTag;
  /**
   * Written as the text "true" or "false" through StringBuffer.append(boolean); only hasEnabled
   * decides whether it appears.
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
  public String imageValue;
  public boolean hasImage;
  public String imageMsoValue;
  public boolean hasImageMso;
  public String getImageValue;
  public boolean hasGetImage;
  public String keytipValue;
  public boolean hasKeytip;
  public String getKeytipValue;
  public boolean hasGetKeytip;
  public String descriptionValue;
  public boolean hasDescription;
  public String getDescriptionValue;
  public boolean hasGetDescription;
  /** contxt */
  public XmlCursor context;

 /**
  * Create an instance of CustomUiControl4.
  */

  public CustomUiControl4(MS2009CustomUiTransform transform)
  {
    this.transform = transform;
  }

  /**
   * Leaves transform null; see the transform field for what that rules out.
   */
  public CustomUiControl4()
  {
    this.transform = null;
  }

  /* (non-Javadoc)
   * @see net.solbero.core.xml.CursorState#readData(net.solbero.core.xml.XmlCursor)
   */

  @Override
  public final void readData(XmlCursor context)
    throws IOException
  {
    // Only clears the pending flag; the attribute fields are not filled from the cursor here, so
    // they keep whatever a caller or handler assigned.
    dataPending = false;
  }

  /* (non-Javadoc)
   * @see net.solbero.core.xml.CursorState#isModified()
   */

  @Override
  public boolean isModified()
  {
    return modified;
  }

  /* (non-Javadoc)
   * @see net.solbero.core.xml.CursorState#unbind()
   */

  @Override
  public final void unbind()
    throws IOException
  {
    // Because the flag is cleared on the first pass, repeated calls write at most once until
    // dataPending is raised again.
    if (!dataPending) {
      return; // no data to unbind
    }
    dataPending = false;
    
    XmlCursor context = this.context;
    ElementInfo element = context.levels[context.elementLevel].element;
    ElementInfo modifiedElement = context.levels[context.elementLevel].element;
    // The buffer is protected before writeAttributes appends to it, since the attribute values and
    // names land in this same buffer after its current content.
    context.protectBuffer(element.buf);

    writeAttributes(context, modifiedElement, element);
  }

  /* (non-Javadoc)
   * @see net.solbero.core.xml.CursorState#write(net.solbero.core.xml.TransformLookup, net.solbero.core.xml.NamespaceResolver, net.solbero.core.xml.XmlNamespace, java.lang.String, net.solbero.core.xml.ElementInfo)
   */

  @Override
  public final void write(
      TransformLookup lookup, 
      NamespaceResolver resolver,
      XmlNamespace namespace, 
      String localName, 
      ElementInfo element)
    throws IOException
  {
    // Resetting first puts the name at the start of the buffer; for example, localName "button"
    // gives elementOffset 0 and elementLength 6.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;

    // check if default namespace prefix can be used

    if (element.elementNamespace == element.defaultNamespace) {
      // The namespaces are compared by identity; when they match, no prefix is written and a
      // prefixLength of zero marks that.
      element.prefixLength = 0;
    } else {
      String prefix;
      prefix = element.mapNamespace(element.elementNamespace,resolver);
      // The prefix follows the name in the buffer; with "button" and prefix "x" this gives
      // prefixOffset 6 and prefixLength 1.
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    // Attributes are appended after the name and prefix, so their offsets start past both.
    writeAttributes(lookup, resolver, element);
  }

  /**
   * Rebuilds the attribute list from the fields. attributeCount restarts at zero, so earlier
   * attributes are overwritten in place, and element.attributes must have a slot for every flagged
   * attribute. The order is fixed: id, idQ, tag, enabled, getEnabled, label, getLabel, visible,
   * getVisible, image, imageMso, getImage, keytip, getKeytip, description, getDescription.
   */
  public final void writeAttributes(
      TransformLookup lookup, 
      NamespaceResolver resolver,
      ElementInfo element
  ) throws IOException {
    AttributeInfo attr;
    StringBuffer buf;

    element.modified = true;

    element.attributeCount = 0;

    if (hasId) {
      // Attribute objects are reused across calls; a slot gets a new one from newAttribute only
      // when it is still empty.
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;

      attr.kind = 0;
      buf = element.buf;
      // Each attribute stores its value and then its name back to back in the element buffer. With
      // the buffer at length 10 and idValue "b1", this gives valueOffset 10, valueLength 2,
      // nameOffset 12 and nameLength 2 for "id".
      attr.valueOffset = buf.length();

      if (idValue != null) {
        buf.append(idValue);
      }

      // A null idValue appends nothing, which leaves valueLength at 0 while the name is still
      // written.
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("id");
      attr.nameLength = buf.length() - attr.nameOffset;
      // Every attribute here is written without a prefix and tagged with unknownNamespace.
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasIdQ) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;

      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();

      if (idQValue != null) {
        buf.append(idQValue);
      }

      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("idQ");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasTag) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;

      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();

      if (tagValue != null) {
        buf.append(tagValue);
      }

      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("tag");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasEnabled) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;

      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();

      // A false value appends the five characters "false", so valueLength becomes 5.
      buf.append(enabled);

      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("enabled");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasGetEnabled) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;

      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();

      if (getEnabledValue != null) {
        buf.append(getEnabledValue);
      }

      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("getEnabled");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasLabel) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;

      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();

      if (labelValue != null) {
        buf.append(labelValue);
      }

      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("label");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasGetLabel) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;

      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();

      if (getLabelValue != null) {
        buf.append(getLabelValue);
      }

      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("getLabel");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasVisible) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;

      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();

      buf.append(visible);

      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("visible");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasGetVisible) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;

      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();

      if (getVisibleValue != null) {
        buf.append(getVisibleValue);
      }

      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("getVisible");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasImage) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;

      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();

      if (imageValue != null) {
        buf.append(imageValue);
      }

      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("image");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }

    if (this.hasImageMso) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;

      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();

      if (imageMsoValue != null) {
        buf.append(imageMsoValue);
      }

      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("imageMso");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasGetImage) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;

      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();

      if (getImageValue != null) {
        buf.append(getImageValue);
      }

      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("getImage");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasKeytip) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;

      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();

      if (keytipValue != null) {
        buf.append(keytipValue);
      }

      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("keytip");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasGetKeytip) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;

      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();

      if (getKeytipValue != null) {
        buf.append(getKeytipValue);
      }

      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("getKeytip");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasDescription) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;

      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();

      if (descriptionValue != null) {
        buf.append(descriptionValue);
      }

      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("description");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasGetDescription) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;

      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();

      if (getDescriptionValue != null) {
        buf.append(getDescriptionValue);
      }

      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("getDescription");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }

  /* (non-Javadoc)
   * @see java.lang.Object#clone()
   */

  @Override
  public final Object clone()
  {
    // Object.clone makes a shallow copy, so the flags, strings and transform of the copy are the
    // same references as in the original.
    try {
      CustomUiControl4 clone = (CustomUiControl4) super.clone();

      clone.context = null; // use the current context

      return clone;
    } catch (CloneNotSupportedException ex) {
      // CloneNotSupportedException cannot arise because the class implements Cloneable; it is
      // turned into an Error instead of being declared.
      throw new Error("Can't happen???");
    }
  }

  /**
   * Called by the XmlCursor to set up variables.
   */

  @Override
  public void setVariables(XmlCursor context)
    throws IOException
  {
  }

  /* (non-Javadoc)
   * @see net.solbero.core.xml.CursorState#sendEvent(net.solbero.core.xml.XmlCursor)
   */

  @Override
  public final void sendEvent(XmlCursor context)
    throws IOException
  {
    // unbind and resolveRef later use the stored cursor, so sendEvent must run before either of
    // them.
    this.context = context;
    ParseState current = context.levels[context.elementLevel];

    // A handler registered for the ms_2009_customui namespace is cast to CustomUiHandler3 and
    // receives this object, which lets it read or set the attribute fields; otherwise the plain
    // start event goes to the cursor's general handler.
    ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.ms_2009_customui);

    if (eventHandler != null) {
      ((CustomUiHandler3)eventHandler).start(current.elementId,current.element, this);
      // Records the namespace handler on this parse level.
      current.namespaceHandler = eventHandler;
    } else {
      context.eventHandler.startElement(current.element);
    }
  }

  /* (non-Javadoc)
   * @see net.solbero.core.xml.CursorState#sendEndEvent(net.solbero.core.xml.XmlCursor)
   */

  @Override
  public final void sendEndEvent(XmlCursor context)
    throws IOException
  {
    // Mirrors sendEvent: the end notice goes to the namespace handler, looked up again, or else to
    // the general handler.
    ParseState current = context.levels[context.elementLevel];

    ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.ms_2009_customui);

    if (eventHandler != null) {
      ((CustomUiHandler3)eventHandler).endCustomUiControl4(current.elementId, current.element);
    } else {
      context.eventHandler.endElement(current.element);
    }
  }

  /* (non-Javadoc)
   * @see net.solbero.core.xml.CursorState#resolveRef(net.solbero.core.xml.XmlCursor, int, net.solbero.core.xml.StreamState)
   */

  @Override
  public boolean resolveRef(
    XmlCursor context, 
    int nestLevel, 
    StreamState streamState
  ) throws IOException {
    boolean isSelf;

    // The result is false on every call; the method's only effect is reactivating the stored
    // cursor.
    isSelf = false;

    // reactivates the stored context, not the one passed in
    this.context.makeActive();

    return isSelf;
  }

  /**
   * Advances to the next child element; only element kind 2128 is accepted.
   */

  @Override
  public final int moveNextChild(XmlCursor context)
    throws IOException
  {
    // elementState, elementIndex, saveCount3 and the recovery fields live on this level's state
    // and persist between calls, so each call resumes the state machine where the previous one
    // stopped.
    ParseState current = context.levels[context.elementLevel];
    ElementInfo element;

    // The loop runs until advanceKind is non-negative: 0 means no more children, and any other
    // value comes from setupElement for an accepted element.
    int advanceKind = -1;

    // When the parent level's element is empty there are no children to read, so the call ends
    // with 0.
    if (context.levels[context.elementLevel-1].element.elementEmpty) {
      return 0;
    }
    // Reads the next child, passing the same three numbers that invalidElement receives below; a
    // null result ends the call with 0.
    element =  context.readElementWithMC(transform, false,4159, 4160, 4161);
    if (element == null) {
      return 0;
    }

    current.inPreorder = false;

    while (advanceKind < 0) {

      // Example, starting in state 1 with elementIndex 3 and a qualified kind-2128 child. State 1
      // sets the recovery fields, saves 3 in saveCount3, zeroes elementIndex and moves to 6. State
      // 6 maps the element to 7, and state 7 moves to 5 and returns setupElement's result. The
      // next call starts in 5, counts elementIndex up to 1 and goes back to 6.
      switch (current.elementState) {

        case 0 : // initial;
          // In state 0 no further children are accepted: each one read goes to invalidElement and
          // the state stays 0 until NOELEMENT arrives, which ends the call with 0.
          if (element != ElementInfo.NOELEMENT) {
            element = context.invalidElement(element,4159, 4160, 4161);
            break;
         } else {
           advanceKind = 0;
           break;
         }

        case 6 : // pre loop;             // repeat this state until advancing at an element of the specified kind
          // Once the count reaches 1000, the saved elementIndex is restored and the machine drops
          // to state 0, which rejects anything that follows.
          if (current.elementIndex == 1000) {
            current.elementIndex = current.saveCount3;
            current.elementState = 0;
          } else {
            // Any element that is not of kind 2128 maps to state 0 and is rejected there.
            current.elementState = stateAfterElement(context, element);
          }
          break;

        case 7 : // expecting a backstageMenuGroup element
          // If the level ends while a backstageMenuGroup is still expected, a warning is logged
          // when a logger exists and the scrub context is marked as holding invalid XML; state 0
          // then returns 0.
          if (element == ElementInfo.NOELEMENT) {
            if (context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if (context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            current.elementState = 0;
            break;
          } else  if (element.elementKind != 2128) {
            element = context.invalidElement(element,4159, 4160, 4161);
            break;
          } else  if (!element.qualified) {
            element = context.invalidElement(element,4159, 4160, 4161);
            break;
          } else {
            // The state is set to 5 before setupElement, so the next call resumes by counting this
            // element; if setupElement returns a negative value, the loop carries on straight into
            // state 5.
            current.elementState = 5;
            advanceKind = context.setupElement(2128,transform.backstageMenuGroupType);
            break;
          }

        case 1 : // first advance;
          // Only the first advance sets the recovery fields; it then falls through into the setup
          // that cases 2 to 4 share.
          current.recoveryState = 2;
          current.recoveryIndex = 0;
          // fall through
        case 2 : // initializer loop;
        case 3 : // runtime state;
        case 4 : // scanning state;
          // The incoming elementIndex is kept in saveCount3 so that the 1000 limit can restore it,
          // and counting restarts from zero.
          current.saveCount3 =  current.elementIndex;
          current.elementIndex = 0;
          current.elementState = 6; 
          break;

        case 5 : // element;             // scan for an element of the specified kind
          // Counts accepted elements; reaching 1000 restores the saved index and leaves the
          // machine in state 0, and any lower count goes back to state 6.
          current.elementIndex++;
          if (current.elementIndex == 1000) {
            current.elementIndex = current.saveCount3;
            current.elementState = 0;
            break;
          } else {
            current.elementState = 6;
            break;
          }

        default : // this is a programming error!
          // An unknown state falls back to 0, which then treats every remaining child as invalid.
          current.elementState = 0;
      }
    }

    return advanceKind;
  }

  /**
   * Returns the next state number to use after advancing on the current element.
   */

  private int stateAfterElement(XmlCursor context, ElementInfo element)
    throws IOException
  {

    // Maps a child's kind to the next state; only kind 2128 leads on to state 7.
    switch (element.elementKind) {

      case 2128 :  //  backstageMenuGroup
        return 7;

    }

    // Every other kind maps to 0, where state 0 passes the element to invalidElement.
    return 0;          // throw the element away
  }

}
