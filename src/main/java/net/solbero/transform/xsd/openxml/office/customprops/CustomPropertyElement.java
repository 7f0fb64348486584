/*
 * Holds the attribute values of one custom property element (fmtid, pid, an optional name and an
 * optional linkTarget) and acts as the cursor state for that element while it is read, forwarded
 * and written. On output, write() lays out the element name and any prefix in the element's shared
 * buffer, and writeAttributes() appends each attribute's value and name after them. On input,
 * sendEvent() records the cursor and passes the start to a custom-properties handler or the
 * default handler; unbind() and resolveRef() later reuse that recorded cursor, so sendEvent() has
 * to run first. moveNextChild() runs a state machine over the single value child: it checks the
 * child's kind and qualification, then sets the child up with an XSD type or a foreign type. The
 * foreign types and name ids are looked up once and cached on the shared transform.
 */
package net.solbero.transform.xsd.openxml.office.customprops;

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
 * Cursor state for a custom property element, which carries the
 * attributes fmtid, pid, name and linkTarget and one value child.
 */
public final class CustomPropertyElement
        implements Cloneable, CursorState {

  private boolean initialized= false;
  /**
   * the transform holding the cached foreign types and name ids
   */
  final OfficeCustomPropsTransform transform;
  /**
   * When true, the next unbind() writes the attributes. This class only ever clears the flag (in
   * readData and unbind); it is public, so other code can set it.
   */
  public boolean unbindPending;
  /**
   * Returned by isModified(). It is a different flag from ElementInfo.modified, which
   * writeAttributes sets on the element rather than here.
   */
  public boolean modified;
  /**
   * Value of the fmtid attribute. fmtid is always written; when this is null the attribute is
   * written with an empty value (valueLength 0).
   */
  public String formatId
     ;
  /**
   * Value of the pid attribute, always written as decimal digits. For example, 2 gives one
   * character and -1 gives two.
   */
  public int propertyId
     ;
  /**
   * Value of the name attribute. It is written only when hasName is true, and as an empty value if
   * it is null at that point.
   */
  public String propertyName
     ;
  /**
   * Decides on its own whether the name attribute is emitted. It is not derived from propertyName,
   * so a null name with this flag set still yields a name attribute.
   */
  public boolean hasName
     ;
  /**
   * Value of the linkTarget attribute. It is written only when hasLinkTarget is true, and empty if
   * it is null.
   */
  public String linkTarget
     ;
  /**
   * Decides whether linkTarget is emitted, independent of whether linkTarget is null.
   */
  public boolean hasLinkTarget
     ;
  /**
   * the cursor that last sent the start event for this element
   */
  public XmlCursor state;

  /**
   * Creates the cursor state for the given transform.
   */
  public CustomPropertyElement(OfficeCustomPropsTransform transform) {
    // Several instances can share one transform. Each foreign type or name id that moveNextChild
    // looks up is therefore fetched once and reused by all of them.
    this.transform = transform;
  }

  /**
   * Creates a cursor state without a transform.
   */
  public CustomPropertyElement() {
    // With a null transform, moveNextChild throws NullPointerException in states 3, 4, 7, 8, 28,
    // 29, 34 and 35, because those states read and write the transform's cached fields.
    this.transform = null;
  }

  /**
   * Called after the element start has been read.
   */
  @Override
  public final void readData(XmlCursor state) throws IOException
  {
    // Reading a fresh element start drops any pending unbind, so unbind() does nothing until the
    // flag is raised again.
    unbindPending= false;
  }

  /**
   * Returns whether this element has been modified.
   */
  @Override
  public boolean isModified() {
    // Reports this object's own flag, not the modified flag that writeAttributes sets on the
    // ElementInfo.
    return modified;
  }

  /**
   * Writes the attributes of the current element if an unbind is pending.
   */
  @Override
  public final void unbind() throws IOException
  {
    // Nothing is written unless an unbind was requested after the last readData.
    if (!unbindPending) {
      return;
    }
    // The flag is cleared before writing. If the write throws, a second unbind() returns at once
    // rather than trying again.
    unbindPending= false;
    // This is the cursor recorded by sendEvent. It must be non-null here, because its levels are
    // read on the next lines.
    XmlCursor state= this.state;
    // current and start are read from the same level slot, so both names refer to one ElementInfo.
    ElementInfo current= state.levels[state.elementLevel].element;
    ElementInfo start= state.levels[state.elementLevel].element;

    // The element's buffer is protected before any attribute text is appended to it; keep this
    // call ahead of the write.
    state.protectBuffer(start.buf);

    // Writes the attributes into the element at the cursor's current level.
    writeAttributes(state, current, start);

  }

  /**
   * Sets up the element name and prefix and writes the attributes.
   */
  @Override
  public final void write(
            TransformLookup foreignTypeLookup,NamespaceResolver resolver,
         XmlNamespace ns, String elementName,
          ElementInfo elementInfo) 
            throws IOException
  {
    // The element is reset first so that the offsets recorded below describe a fresh layout of
    // name, then prefix, then attributes.
    elementInfo.reset();
    
    // The element name always starts at offset 0 of the shared buffer.
    elementInfo.elementOffset= 0;
    elementInfo.buf.append(elementName);
    // The length is taken from the whole buffer. It equals the name's length only when reset()
    // left the buffer empty; for example, "property" then gives elementLength 8.
    elementInfo.elementLength= elementInfo.buf.length();
    elementInfo.elementNamespace= ns;
    
    // The namespaces are compared by reference. A prefix is produced only when the element's
    // namespace object is not the default one.
    if (elementInfo.elementNamespace != elementInfo.defaultNamespace) {
      // The resolver supplies the prefix text for the namespace, and mapNamespace returns it for
      // appending.
      String prefixString =
               elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
      // The prefix is stored right after the name in the same buffer. With name "property" (8
      // chars) and prefix "p", prefixOffset is 8 and prefixLength is 1.
      elementInfo.prefixOffset= elementInfo.buf.length();
      elementInfo.buf.append(prefixString);
      elementInfo.prefixLength= 
                elementInfo.buf.length() - elementInfo.prefixOffset;
    } else {
      // A zero prefix length marks the element as unprefixed; prefixOffset is left as reset() set
      // it.
      elementInfo.prefixLength= 0;
    }
    
    // write the element attributes
    writeAttributes(foreignTypeLookup,resolver, elementInfo);
    return;
  }
  
  
  /**
   * Writes the attributes for this element.
   */
  public final void writeAttributes(
                 TransformLookup foreignTypeLookup,
                 NamespaceResolver resolver,
                 ElementInfo elementInfo) throws IOException
  {
    // mark the element as modified
    elementInfo.modified= true;

    // The count restarts at 0 on every call, so the attribute list is rebuilt from scratch while
    // earlier AttributeInfo objects in the array are reused.
    elementInfo.attributeCount= 0;
    AttributeInfo ai0;
    // A slot is created only if it is still null. The attributes array must already have room for
    // up to four entries, since the index here reaches 3.
    if (elementInfo.attributes[elementInfo.attributeCount] == null) {
      elementInfo.attributes[elementInfo.attributeCount] =
                           elementInfo.newAttribute();
    }
    ai0 = elementInfo.attributes[elementInfo.attributeCount];
    // The count is raised as soon as the slot is claimed, so the next attribute takes the
    // following index.
    elementInfo.attributeCount+= 1;
    // Every attribute written by this method gets kind 0.
    ai0.kind= 0;
    StringBuffer buf0 = elementInfo.buf;
    // Each attribute stores its value first and its name after it in the element buffer. With
    // "property" already at 0..8 and fmtid "abc", the value sits at offset 8 (length 3) and the
    // name at offset 11 (length 5), leaving the buffer 16 long.
    ai0.valueOffset= buf0.length();
    // A null formatId appends nothing, so valueLength becomes 0 but the fmtid attribute is still
    // emitted.
    if (formatId != null) {
      buf0.append(formatId);
    }
    ai0.valueLength= buf0.length() - ai0.valueOffset;
    // The name offset is taken after the value, so valueLength and nameOffset stay consistent even
    // when the value is empty.
    ai0.nameOffset= buf0.length();
    buf0.append("fmtid");
    ai0.nameLength= buf0.length() - ai0.nameOffset;
    // The attribute is unprefixed and carries XmlNamespace.unknownNamespace, as do all four
    // attributes here.
    ai0.prefixLength= 0;
    ai0.namespace= XmlNamespace.unknownNamespace;

    // pid is always the second attribute, at index 1.
    AttributeInfo ai1;
    if (elementInfo.attributes[elementInfo.attributeCount] == null) {
      elementInfo.attributes[elementInfo.attributeCount] =
                           elementInfo.newAttribute();
    }
    ai1 = elementInfo.attributes[elementInfo.attributeCount];
    elementInfo.attributeCount+= 1;
    ai1.kind= 0;
    StringBuffer buf1 = elementInfo.buf;
    ai1.valueOffset= buf1.length();
    // StringBuffer.append(int) writes the decimal form. Continuing the example, propertyId 2 gives
    // value offset 16 (length 1) and name offset 17 (length 3), so the buffer ends at 20.
    buf1.append(propertyId);
    ai1.valueLength= buf1.length() - ai1.valueOffset;
    ai1.nameOffset= buf1.length();
    buf1.append("pid");
    ai1.nameLength= buf1.length() - ai1.nameOffset;
    ai1.prefixLength= 0;
    ai1.namespace= XmlNamespace.unknownNamespace;


    // The name attribute depends only on hasName. When it is skipped, linkTarget, if present,
    // takes index 2 instead of 3.
    if (hasName) {
      AttributeInfo ai2;
      if (elementInfo.attributes[elementInfo.attributeCount] == null) {
        elementInfo.attributes[elementInfo.attributeCount] =
                             elementInfo.newAttribute();
      }
      ai2 = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount+= 1;
      ai2.kind= 0;
      StringBuffer buf2 = elementInfo.buf;
      ai2.valueOffset= buf2.length();
      // A null propertyName with hasName set produces a name attribute with an empty value.
      if (propertyName != null) {
        buf2.append(propertyName);
      }
      ai2.valueLength= buf2.length() - ai2.valueOffset;
      ai2.nameOffset= buf2.length();
      buf2.append("name");
      ai2.nameLength= buf2.length() - ai2.nameOffset;
      ai2.prefixLength= 0;
      ai2.namespace= XmlNamespace.unknownNamespace;
    }

    // The linkTarget attribute depends only on hasLinkTarget and lands at index 2 or 3, depending
    // on whether a name was written.
    if (hasLinkTarget) {
      AttributeInfo ai3;
      if (elementInfo.attributes[elementInfo.attributeCount] == null) {
        elementInfo.attributes[elementInfo.attributeCount] =
                             elementInfo.newAttribute();
      }
      ai3 = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount+= 1;
      ai3.kind= 0;
      StringBuffer buf3 = elementInfo.buf;
      ai3.valueOffset= buf3.length();
      // A null linkTarget with hasLinkTarget set produces an empty linkTarget value.
      if (linkTarget != null) {
        buf3.append(linkTarget);
      }
      ai3.valueLength= buf3.length() - ai3.valueOffset;
      ai3.nameOffset= buf3.length();
      buf3.append("linkTarget");
      ai3.nameLength= buf3.length() - ai3.nameOffset;
      ai3.prefixLength= 0;
      ai3.namespace= XmlNamespace.unknownNamespace;
    }

    // attributeCount ends between 2 and 4: fmtid and pid, plus one for each of hasName and
    // hasLinkTarget that is true.
    return;
  }

  /**
   * Clones this state without the cursor reference.
   */
  @Override
  public final Object clone()
  {
    // super.clone() copies the fields as references, so the copy shares the same transform and
    // attribute strings.
    try {
      CustomPropertyElement cs= (CustomPropertyElement)super.clone();
      // The copy does not keep the original's cursor. Calling unbind or resolveRef on it needs a
      // sendEvent first, since both read state.
      cs.state= null;
      return cs;
    } catch (CloneNotSupportedException ex) {
      // The class implements Cloneable, so Object.clone() does not throw here, and the branch is
      // reported as an Error rather than a checked exception.
      throw new Error("Can't happen???");
    }
  }

  /**
   * This element takes no variables from the cursor, so the method body is empty.
   */
  @Override
  public void setVariables(XmlCursor cursor) throws IOException
  {
  }

  /**
   * Sends the start event for this element to the custom properties
   * handler, or to the default handler if there is none.
   */
  @Override
  public final void sendEvent(XmlCursor cursor) throws IOException
  {
    // The cursor is kept so that unbind() and resolveRef() can reach it later, when no cursor is
    // passed to them.
    state= cursor;
    // fixedLevel is the parse state of the cursor's current level and supplies both the element id
    // and the ElementInfo.
    ParseState fixedLevel= cursor.levels[cursor.elementLevel];
    // The handler is looked up by the custom-properties namespace on every call; a null result
    // means none is registered.
    ElementEventListener eventHandler= 
                   cursor.getEventHandler(XmlNamespace.openxml_office_customprops);
    // A registered handler must be a CustomPropsHandler, or the cast throws ClassCastException. It
    // receives this object, so it can read the attribute fields directly.
    if (eventHandler != null) {
      ((CustomPropsHandler)eventHandler).startSimpleElement(
                      fixedLevel.elementId,fixedLevel.element,this);
      // The handler is recorded on the level only in this branch; the default path leaves
      // namespaceHandler untouched.
      fixedLevel.namespaceHandler= eventHandler;
    } else {
      // Without a namespace handler, the cursor's general handler gets only the ElementInfo, not
      // this state object.
      cursor.eventHandler.startElement(fixedLevel.element);
    }
  }

  /**
   * Sends the end event for this element to the custom properties
   * handler, or to the default handler if there is none.
   */
  @Override
  public final void sendEndEvent(XmlCursor cursor) throws IOException
  {
    // The handler is looked up again instead of reading the namespaceHandler stored by sendEvent,
    // so the end event goes to whichever handler is registered at this moment.
    ParseState fixedLevel= cursor.levels[cursor.elementLevel];
    ElementEventListener eventHandler= 
                 cursor.getEventHandler(XmlNamespace.openxml_office_customprops);
    // The custom handler's end call gets the element id and element but not this object, unlike
    // startSimpleElement.
    if (eventHandler != null) {
      ((CustomPropsHandler)eventHandler).endSimpleElement(
                      fixedLevel.elementId,fixedLevel.element);
    } else {
      // With no namespace handler the default handler closes the element, matching the
      // startElement call in sendEvent.
      cursor.eventHandler.endElement(fixedLevel.element);
    }
  }

  /**
   * Makes the stored cursor active again; always returns false.
   */
  @Override
  public boolean resolveRef(XmlCursor cursor, int elementId,
              StreamState streamState) throws IOException
  {
    // saveUnbind is fixed at false, so the block below always runs and the method always returns
    // false.
    boolean saveUnbind= false;
    if (!saveUnbind) { 
      XmlCursor state= this.state;
      this.state= state;
      // Activates the cursor recorded by sendEvent, not the cursor argument. The recorded cursor
      // must be non-null, or this throws NullPointerException.
      state.makeActive();
    }
    // The result is always false; elementId and streamState do not affect it.
    return saveUnbind;
  }

  /**
   * Reads the next child element and sets it up.  Returns the result
   * of the setup, or 0 when there are no further children.
   */
  @Override
  public final int moveNextChild(XmlCursor state) throws IOException
  {
    // -1 means no outcome yet. The loop runs until a state stores a non-negative value from
    // setupElement or 0 for the end of the element.
    int okState= -1;

    // the state node for this element
    ParseState fixed=
      state.levels[state.elementLevel];

    // The element one level above the current level is checked. If it was empty, 0 is returned
    // without reading, and elementLevel must be at least 1 for this index.
    if (state.levels[state.elementLevel-1].element.elementEmpty) {
      // an empty element has no children
      return 0;
    }

    // The next child is read with the transform and three numeric codes; every invalidElement call
    // below passes the same three codes.
    ElementInfo element= state.readElementWithMC(
                transform, false,
                8040,
                8041,
                8042);
    // A null read is treated like having no children and returns 0 without touching the level
    // state.
    if (element == null) {
      return 0;
    }
    // inPreorder is cleared before any state is handled, including paths that return 0 from state
    // 0.
    fixed.inPreorder= false;
    // loop until a child is set up or the element is finished
    while (okState < 0) {
      // State 0 accepts only the end of the element. States 1 and 2 dispatch the element just read
      // by its kind, and states 3 to 35 each expect the kind 4000 plus the state number.
      switch (fixed.elementState) {
        case 0:
          // In state 0 any real element is out of place. invalidElement hands back a replacement
          // element, and the loop checks that one in state 0 again.
          if (element != ElementInfo.NOELEMENT) {
            // no further child is allowed here
            element= state.invalidElement(
                    element,
                    8040,
                    8041,
                    8042);
            continue;
          }
          // Reaching NOELEMENT in state 0 ends the loop with 0, meaning the element closed with no
          // further child to set up.
          okState= 0;
          continue;
        case 1:
          // State 1 sets the recovery state to 2 and the index to 0 before breaking out to the
          // dispatch after the switch, which assigns the state from mapElementKind.
          fixed.recoveryState= 2;
          fixed.recoveryIndex= 0;
          break;
        // State 2 breaks straight to the dispatch. For example, a child of kind 4022 maps to state
        // 22, and the next pass of the loop handles it there.
        case 2:
          break;

        // State 3 expects the vector child, kind 4003, typed with the foreign CT_Vector type.
        case 3:
          // If the element ends where a child is expected, a warning is logged and the scrub
          // context is flagged invalid when present. The state then drops to 0, whose NOELEMENT
          // branch makes the method return 0.
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          // A wrong kind or an unqualified element goes to invalidElement. The state stays 3, so
          // the replacement element is checked against kind 4003 again.
          if (element.elementKind != 4003) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          // The state is set to 0 before setup, so the next call to moveNextChild accepts only the
          // end of the element.
          fixed.elementState= 0;
          setup: {
            // A null type means it has not been looked up yet. It is fetched once and cached on
            // the transform for every instance that shares it.
            if (transform.vectorType == null) {
              transform.vectorType= state.getForeignType(
                  "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes",
                  "CT_Vector");
            }
            // A name id of -1 means it has not been looked up yet, and it is cached the same way
            // as the type.
            if (transform.vectorName == -1) {
              transform.vectorName= state.getForeignNameId(
                  "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes",
                  "vector");
            }
            // setupElement's result becomes the return value when it is 0 or more. If it is
            // negative, the loop goes on in state 0, where this same element is passed to
            // invalidElement.
            okState= state.setupElement( transform.vectorName,transform.vectorType);
          }
          continue;

        // State 4 expects kind 4004 and sets it up with the foreign CT_Array type and the cached
        // array name id.
        case 4:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4004) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          setup: {
            if (transform.arrayType == null) {
              transform.arrayType= state.getForeignType(
                  "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes",
                  "CT_Array");
            }
            if (transform.arrayName == -1) {
              transform.arrayName= state.getForeignNameId(
                  "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes",
                  "array");
            }
            okState= state.setupElement( transform.arrayName,transform.arrayType);
          }
          continue;

        // State 5 uses the built-in base64Binary type with no foreign lookup, and passes the kind
        // 4005 itself as the name id.
        case 5:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4005) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          okState= state.setupElement( 4005,state.xsdTransform.ST_XSD_base64Binary);
          continue;

        // State 6 matches state 5 but for kind 4006, also typed base64Binary.
        case 6:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4006) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          okState= state.setupElement( 4006,state.xsdTransform.ST_XSD_base64Binary);
          continue;

        // State 7 expects kind 4007 and uses the foreign CT_Empty type with the cached empty name
        // id.
        case 7:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4007) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          setup: {
            if (transform.emptyType == null) {
              transform.emptyType= state.getForeignType(
                  "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes",
                  "CT_Empty");
            }
            if (transform.emptyName == -1) {
              transform.emptyName= state.getForeignNameId(
                  "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes",
                  "empty");
            }
            okState= state.setupElement( transform.emptyName,transform.emptyType);
          }
          continue;

        // State 8 expects kind 4008 and uses the foreign CT_Null type with the cached null name
        // id.
        case 8:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4008) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          setup: {
            if (transform.nullType == null) {
              transform.nullType= state.getForeignType(
                  "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes",
                  "CT_Null");
            }
            if (transform.nullName == -1) {
              transform.nullName= state.getForeignNameId(
                  "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes",
                  "null");
            }
            okState= state.setupElement( transform.nullName,transform.nullType);
          }
          continue;

        // State 9 sets up kind 4009 with the built-in byte type, using the kind as the name id.
        case 9:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4009) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          okState= state.setupElement( 4009,state.xsdTransform.ST_XSD_byte);
          continue;

        // State 10 sets up kind 4010 with the built-in short type.
        case 10:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4010) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          okState= state.setupElement( 4010,state.xsdTransform.ST_XSD_short);
          continue;

        // State 11 sets up kind 4011 with the built-in int type.
        case 11:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4011) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          okState= state.setupElement( 4011,state.xsdTransform.ST_XSD_int);
          continue;

        // State 12 sets up kind 4012 with the built-in long type.
        case 12:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4012) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          okState= state.setupElement( 4012,state.xsdTransform.ST_XSD_long);
          continue;

        // State 13 also uses the built-in int type, like state 11, but passes 4013 as the name id.
        case 13:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4013) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          okState= state.setupElement( 4013,state.xsdTransform.ST_XSD_int);
          continue;

        // State 14 sets up kind 4014 with the built-in unsignedByte type.
        case 14:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4014) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          okState= state.setupElement( 4014,state.xsdTransform.ST_XSD_unsignedByte);
          continue;

        // State 15 sets up kind 4015 with the built-in unsignedShort type.
        case 15:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4015) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          okState= state.setupElement( 4015,state.xsdTransform.ST_XSD_unsignedShort);
          continue;

        // State 16 sets up kind 4016 with the built-in unsignedInt type.
        case 16:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4016) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          okState= state.setupElement( 4016,state.xsdTransform.ST_XSD_unsignedInt);
          continue;

        // State 17 sets up kind 4017 with the built-in unsignedLong type.
        case 17:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4017) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          okState= state.setupElement( 4017,state.xsdTransform.ST_XSD_unsignedLong);
          continue;

        // State 18 also uses unsignedInt, like state 16, but with name id 4018.
        case 18:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4018) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          okState= state.setupElement( 4018,state.xsdTransform.ST_XSD_unsignedInt);
          continue;

        // State 19 sets up kind 4019 with the built-in float type.
        case 19:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4019) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          okState= state.setupElement( 4019,state.xsdTransform.ST_XSD_float);
          continue;

        // State 20 sets up kind 4020 with the built-in double type.
        case 20:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4020) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          okState= state.setupElement( 4020,state.xsdTransform.ST_XSD_double);
          continue;

        // State 21 sets up kind 4021 with the built-in decimal type.
        case 21:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4021) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          okState= state.setupElement( 4021,state.xsdTransform.ST_XSD_decimal);
          continue;

        // States 22, 23 and 24 all use the built-in string type and differ only in the kind they
        // expect and pass as the name id.
        case 22:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4022) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          okState= state.setupElement( 4022,state.xsdTransform.ST_XSD_string);
          continue;

        // State 23 is string-typed, with kind and name id 4023.
        case 23:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4023) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          okState= state.setupElement( 4023,state.xsdTransform.ST_XSD_string);
          continue;

        // State 24 is string-typed, with kind and name id 4024.
        case 24:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4024) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          okState= state.setupElement( 4024,state.xsdTransform.ST_XSD_string);
          continue;

        // States 25 and 26 both use the built-in dateTime type, with name ids 4025 and 4026.
        case 25:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4025) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          okState= state.setupElement( 4025,state.xsdTransform.ST_XSD_dateTime);
          continue;

        // State 26 is dateTime-typed, with kind and name id 4026.
        case 26:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4026) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          okState= state.setupElement( 4026,state.xsdTransform.ST_XSD_dateTime);
          continue;

        // State 27 sets up kind 4027 with the built-in boolean type.
        case 27:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4027) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          okState= state.setupElement( 4027,state.xsdTransform.ST_XSD_boolean);
          continue;

        // State 28 expects kind 4028 and uses the foreign ST_Cy simple type with the cached cy
        // name id.
        case 28:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4028) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          setup: {
            if (transform.cyType == null) {
              transform.cyType= state.getForeignType(
                  "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes",
                  "ST_Cy");
            }
            if (transform.cyName == -1) {
              transform.cyName= state.getForeignNameId(
                  "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes",
                  "cy");
            }
            okState= state.setupElement( transform.cyName,transform.cyType);
          }
          continue;

        // State 29 expects kind 4029 and uses the foreign ST_Error simple type with the cached
        // error name id.
        case 29:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4029) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          setup: {
            if (transform.errorType == null) {
              transform.errorType= state.getForeignType(
                  "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes",
                  "ST_Error");
            }
            if (transform.errorName == -1) {
              transform.errorName= state.getForeignNameId(
                  "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes",
                  "error");
            }
            okState= state.setupElement( transform.errorName,transform.errorType);
          }
          continue;

        // States 30 to 33 all use the built-in base64Binary type, each passing its own kind (4030
        // to 4033) as the name id.
        case 30:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4030) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          okState= state.setupElement( 4030,state.xsdTransform.ST_XSD_base64Binary);
          continue;

        // State 31 is base64Binary-typed, with kind and name id 4031.
        case 31:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4031) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          okState= state.setupElement( 4031,state.xsdTransform.ST_XSD_base64Binary);
          continue;

        // State 32 is base64Binary-typed, with kind and name id 4032.
        case 32:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4032) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          okState= state.setupElement( 4032,state.xsdTransform.ST_XSD_base64Binary);
          continue;

        // State 33 is base64Binary-typed, with kind and name id 4033.
        case 33:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4033) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          okState= state.setupElement( 4033,state.xsdTransform.ST_XSD_base64Binary);
          continue;

        // State 34 expects kind 4034 and uses the foreign CT_Vstream type with the cached vstream
        // name id.
        case 34:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4034) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          setup: {
            if (transform.vstreamType == null) {
              transform.vstreamType= state.getForeignType(
                  "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes",
                  "CT_Vstream");
            }
            if (transform.vstreamName == -1) {
              transform.vstreamName= state.getForeignNameId(
                  "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes",
                  "vstream");
            }
            okState= state.setupElement( transform.vstreamName,transform.vstreamType);
          }
          continue;

        // State 35 expects kind 4035. Its type, ST_Guid, is looked up in the sharedTypes
        // namespace, while its name, clsid, is looked up in docPropsVTypes.
        case 35:
          if (element == ElementInfo.NOELEMENT) {
            // the element ended where a child was expected
            if (state.hasLogger()) {
              state.getLogger().logWarning(
                          "The element '" +state.getFullPath()+
                          "' ended invalidly");
            }
            if (state.hasScrubContext()) {
              state.getScrubContext().hasInvalidXML= true;
            }
            fixed.elementState= 0;
            continue;
          }
          if (element.elementKind != 4035) {
            element= state.invalidElement(
                     element,
                     8040,
                     8041,
                     8042);
              continue;
          } else if (!element.qualified) {
            element= state.invalidElement(
                           element,
                           8040,
                           8041,
                           8042);
            continue;
          }
          fixed.elementState= 0;
          setup: {
            // guidType and clsidName are cached independently, so either may already be filled
            // when the other is still unset.
            if (transform.guidType == null) {
              transform.guidType= state.getForeignType(
                  "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
                  "ST_Guid");
            }
            if (transform.clsidName == -1) {
              transform.clsidName= state.getForeignNameId(
                  "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes",
                  "clsid");
            }
            okState= state.setupElement( transform.clsidName,transform.guidType);
          }
          continue;
        // Any other state, such as a negative value or one above 35, is reset to 0 through the
        // same level slot as fixed. The current element is then judged by the state-0 rules.
        default:
          // reset the state of the current level
          state.levels[state.elementLevel].elementState=
            0;
          continue;
      }
      // move to the state for the element that was read
      fixed.elementState= mapElementKind(state, element);
    }
    // Returns 0 when the element ended or had no children, or otherwise the non-negative result of
    // setupElement for the child that was accepted.
    return okState;
  }

  /**
   * Maps the elementKind to the state that handles this element,
   * or 0 if there is none.
   */
  private int mapElementKind(XmlCursor state, ElementInfo element) throws IOException {
    // Kinds 4003 to 4035 map to states 3 to 35, which is the kind minus 4000; for example, 4028
    // becomes state 28.
    switch (element.elementKind) {
      case 4003:
        return 3;
      case 4004:
        return 4;
      case 4005:
        return 5;
      case 4006:
        return 6;
      case 4007:
        return 7;
      case 4008:
        return 8;
      case 4009:
        return 9;
      case 4010:
        return 10;
      case 4011:
        return 11;
      case 4012:
        return 12;
      case 4013:
        return 13;
      case 4014:
        return 14;
      case 4015:
        return 15;
      case 4016:
        return 16;
      case 4017:
        return 17;
      case 4018:
        return 18;
      case 4019:
        return 19;
      case 4020:
        return 20;
      case 4021:
        return 21;
      case 4022:
        return 22;
      case 4023:
        return 23;
      case 4024:
        return 24;
      case 4025:
        return 25;
      case 4026:
        return 26;
      case 4027:
        return 27;
      case 4028:
        return 28;
      case 4029:
        return 29;
      case 4030:
        return 30;
      case 4031:
        return 31;
      case 4032:
        return 32;
      case 4033:
        return 33;
      case 4034:
        return 34;
      case 4035:
        return 35;
    }
    // Any other kind maps to 0. For example, 4036 sends the element to state 0, where it is passed
    // to invalidElement.
    return 0;
  }



}
