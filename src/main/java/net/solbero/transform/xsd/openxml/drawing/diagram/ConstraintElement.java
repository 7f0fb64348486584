/*
 * Binds one constraint element's attributes to typed fields: a type that is always written, plus
 * for, forName, ptType, val, fact and max, each written only when its has-flag is set. write lays
 * the tag name and prefix into the element's buffer, and writeAttributes then appends each
 * attribute's value followed by its name, recording offsets and lengths. sendEvent stores the
 * cursor in context and sends the start event either to the diagram-namespace handler or to the
 * cursor's generic handler; sendEndEvent does the same for the end event. unbind reuses context to
 * rewrite the attributes when pendingUnbind is set, and moveNextChild sets up a child of kind 2025
 * and then accepts only the end tag.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;

final public class ConstraintElement implements Cloneable, net.solbero.core.xml.CursorState
{
  /**
   * Supplies the enumeration mappers and caches the extension-list type. It is null when built
   * with the no-argument constructor, and writeAttributes and moveNextChild dereference it, so
   * those methods need the one-argument constructor.
   */
  final DrawingDiagramTransform transform;

  /**
   * unbind writes only when this is true, and both readData and unbind clear it.
   */
  public boolean pendingUnbind;

  public boolean modified;

  private boolean active = false;

  /**
   * Enumeration index that stConstraintType turns into text. This value is written on every call,
   * with no has-flag.
   */
  public int type;

  /**
   * Turned into text by stConstraintRelationship, and written only when hasFor is set.
   */
  public int forType;

  public boolean hasFor;

  public String forName;

  public boolean hasForName;

  /**
   * Turned into text by stElementType, and written only when hasPtType is set.
   */
  public int ptType;

  public boolean hasPtType;

  /**
   * Written with StringBuffer.append(double), which gives Double.toString text: 0.5 becomes "0.5",
   * 100.0 becomes "100.0" and 1e7 becomes "1.0E7". The fact and max fields are written the same
   * way.
   */
  public double val;

  public boolean hasVal;

  public double fact;

  public boolean hasFact;

  public double max;

  public boolean hasMax;

  /**
   * Cursor from the last sendEvent, read by unbind and resolveRef. clone sets it to null, so a
   * copy needs sendEvent before either of those methods is called.
   */
  public net.solbero.core.xml.XmlCursor context;

  public ConstraintElement(DrawingDiagramTransform transform)
  {
    this.transform = transform;
  }


    

  public ConstraintElement()
  {
    this.transform = null;
  }

  /** Clears any pending unbind. */

  public final void readData(net.solbero.core.xml.XmlCursor xmlCursor)
    throws IOException
  {
    this.pendingUnbind = false;
  }

  /** Returns true if this binder has been modified. */

  public boolean isModified()
  {
    return this.modified;
  }

  /** Writes the attributes back into the cursor's current element if an unbind is pending. */

  public final void unbind()
    throws IOException
  {
    if (!this.pendingUnbind)
    {
      return;
    }

    this.pendingUnbind = false;

    net.solbero.core.xml.XmlCursor cursor = this.context;

    // element and startElement read the same ElementInfo from the current level.
    net.solbero.core.xml.ElementInfo element = cursor.levels[cursor.elementLevel].element;
    net.solbero.core.xml.ElementInfo startElement =  (cursor.levels[cursor.elementLevel]).element;

    cursor.protectBuffer(element.buf);

    writeAttributes(cursor,startElement,element);
  }

  public final void write(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace tagNs, String tagName, net.solbero.core.xml.ElementInfo element)
    throws IOException
  {
    // elementLength is taken as the whole buffer length, so the tag name must be the first text in
    // the buffer after reset. For example, tag "constr" with prefix "dgm" gives buf "constrdgm",
    // elementLength 6, prefixOffset 6 and prefixLength 3.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(tagName);
    element.elementLength = element.buf.length();
    element.elementNamespace = tagNs;

    // The namespaces are compared by identity, and a match stores no prefix.
    if ((element.elementNamespace == element.defaultNamespace))
    {
      element.prefixLength = 0;
    }
    else
    {
      String prefix = element.mapNamespace(element.elementNamespace,resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    writeAttributes(transform,resolver,element);
  }

  public final void writeAttributes(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo element)
    throws IOException
  {
    // Attributes are rebuilt from index 0, and a slot in the attributes array is allocated only
    // when it is null. For each attribute the value is appended before the name. For example, with
    // buffer length 9 and 4-character type text, valueOffset is 9, valueLength 4, nameOffset 13
    // and nameLength 4 for "type".
    element.modified = true;

    net.solbero.core.xml.ElementInfo.AttributeInfo attrInfo;

    // Resetting the count drops any earlier attributes. With every has-flag set, seven slots are
    // filled, so the array needs room for seven.
    element.attributeCount = 0;
    
    if (element.attributes[element.attributeCount] == null)
    {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    attrInfo = element.attributes[element.attributeCount];
    element.attributeCount += 1;
    attrInfo.kind = 0;
    StringBuffer buf = element.buf;
    attrInfo.valueOffset = buf.length();

    // The type attribute always comes first and has no has-flag.
    this.transform.stConstraintType.unmapEnumeration(element.buf,this.type);
       
    attrInfo.valueLength = element.buf.length() - attrInfo.valueOffset;
    attrInfo.nameOffset = element.buf.length();
    element.buf.append("type");
    attrInfo.nameLength = element.buf.length() - attrInfo.nameOffset;
    attrInfo.prefixLength = 0;
    // Every attribute written here is unprefixed and marked with the unknown namespace.
    attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    
    

    // The optional attributes follow in the fixed order for, forName, ptType, val, fact, max, so
    // their indices shift with whichever flags are set.
    if (this.hasFor)
    {
      if (element.attributes[element.attributeCount] == null)
      {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attrInfo = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attrInfo.kind = 0;
      buf = element.buf;
      attrInfo.valueOffset = buf.length();

      this.transform.stConstraintRelationship.unmapEnumeration(element.buf,this.forType);
     
      attrInfo.valueLength = element.buf.length() - attrInfo.valueOffset;
      attrInfo.nameOffset = element.buf.length();
      element.buf.append("for");
      attrInfo.nameLength = element.buf.length() - attrInfo.nameOffset;
      attrInfo.prefixLength = 0;
      attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
     
    }

    if (this.hasForName)
    {
      if (element.attributes[element.attributeCount] == null)
      {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attrInfo = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attrInfo.kind = 0;
      buf = element.buf;
      attrInfo.valueOffset = buf.length();
      // If hasForName is set but forName is null, the attribute is still written with an empty
      // value (valueLength 0).
      if (this.forName != null)
      {
        buf.append(this.forName);
      }
      
       
      attrInfo.valueLength = element.buf.length() - attrInfo.valueOffset;
      attrInfo.nameOffset = element.buf.length();
      element.buf.append("forName");
      attrInfo.nameLength = element.buf.length() - attrInfo.nameOffset;
      attrInfo.prefixLength = 0;
      attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    if (this.hasPtType)
    {
      if (element.attributes[element.attributeCount] == null)
      {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attrInfo = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attrInfo.kind = 0;
      buf = element.buf;
      attrInfo.valueOffset = buf.length();


      this.transform.stElementType.unmapEnumeration(element.buf,this.ptType);
      
      attrInfo.valueLength = element.buf.length() - attrInfo.valueOffset;
      attrInfo.nameOffset = element.buf.length();
      element.buf.append("ptType");
      attrInfo.nameLength = element.buf.length() - attrInfo.nameOffset;
      attrInfo.prefixLength = 0;
      attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    if (this.hasVal)
    {
      if (element.attributes[element.attributeCount] == null)
      {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attrInfo = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attrInfo.kind = 0;
      buf = element.buf;
      attrInfo.valueOffset = buf.length();

      buf.append(this.val);

      attrInfo.valueLength = element.buf.length() - attrInfo.valueOffset;
      attrInfo.nameOffset = element.buf.length();
      element.buf.append("val");
      attrInfo.nameLength = element.buf.length() - attrInfo.nameOffset;
      attrInfo.prefixLength = 0;
      attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    if (this.hasFact)
    {
      if (element.attributes[element.attributeCount] == null)
      {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attrInfo = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attrInfo.kind = 0;
      buf = element.buf;
      attrInfo.valueOffset = buf.length();

      buf.append(this.fact);
      
      attrInfo.valueLength = element.buf.length() - attrInfo.valueOffset;
      attrInfo.nameOffset = element.buf.length();
      element.buf.append("fact");
      attrInfo.nameLength = element.buf.length() - attrInfo.nameOffset;
      attrInfo.prefixLength = 0;
      attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    if (this.hasMax)
    {
      if (element.attributes[element.attributeCount] == null)
      {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attrInfo = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attrInfo.kind = 0;
      buf = element.buf;
      attrInfo.valueOffset = buf.length();
      buf.append(this.max);
      
      attrInfo.valueLength = element.buf.length() - attrInfo.valueOffset;
      attrInfo.nameOffset = element.buf.length();
      element.buf.append("max");
      attrInfo.nameLength = element.buf.length() - attrInfo.nameOffset;
      attrInfo.prefixLength = 0;
      attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
  }

  public final Object clone()
  {
    try
    {
      // super.clone makes a shallow copy. context is cleared so the copy is not tied to this
      // cursor.
      ConstraintElement g = (ConstraintElement) super.clone();
      g.context = null;
      return g;
    }
    catch (CloneNotSupportedException e)
    {
      // This cannot be thrown, because the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(net.solbero.core.xml.XmlCursor cursor1)
    throws IOException
  {

  }


  public final void sendEvent(net.solbero.core.xml.XmlCursor xmlCursor)
    throws IOException
  {
    // Saved for later use by unbind and resolveRef.
    this.context = xmlCursor;

    net.solbero.core.xml.ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
    // If a handler is registered for the diagram namespace, it is cast to DiagramElementHandler2
    // and recorded as the parse state's namespaceHandler.
    net.solbero.core.xml.ElementEventListener eventHandler = xmlCursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_diagram);

    if ((eventHandler != null))
    {
      DiagramElementHandler2 floatEventHandler = (DiagramElementHandler2)eventHandler;
      floatEventHandler.handle(parseState.elementId, parseState.element, this);
      parseState.namespaceHandler = floatEventHandler;
    }
    else
    {
      // The generic fallback receives only the ElementInfo, not the parsed fields.
      xmlCursor.eventHandler.startElement(parseState.element);
    }
  }

  /** Sends end events. */

  public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor)
    throws IOException
  {

    net.solbero.core.xml.ParseState parseState = cursor.levels[cursor.elementLevel];

    net.solbero.core.xml.ElementEventListener eventHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_diagram);

    if ((eventHandler != null))
    {
      DiagramElementHandler2 floatEventHandler = (DiagramElementHandler2)eventHandler;

      // With a diagram handler, visitConstraintElement takes the place of endElement.
      floatEventHandler.visitConstraintElement(parseState.elementId, parseState.element);

    }

    else
    {
      cursor.eventHandler.endElement(parseState.element);
    }
  }

  /** Makes the cursor this binder was last bound to active again. */

  public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int state, net.solbero.core.xml.StreamState perserState)
    throws IOException
  {
    this.context.makeActive();
    return false;
  }

  /** Reads the next child element.
   * On exit, the cursor points to either the start of the child element or
   * to the end of this binder element. */

  public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor)
    throws IOException
  {
    // -1 keeps the loop running. 0 means no child or the end tag, and a non-negative value from
    // setupElement ends the loop.
    int result = -1;
    net.solbero.core.xml.ParseState parseState = cursor.levels[cursor.elementLevel];

    // If the ElementInfo one level below the current level is empty, there are no children, so 0
    // is returned without reading.
    if (cursor.levels[cursor.elementLevel-1].element.elementEmpty)
    {
      return 0;
    }

    net.solbero.core.xml.ElementInfo element = cursor.readElementWithMC(this.transform,false,12389,12390,12391);
    if (element == null)
    {
      return 0;
    }

    parseState.inPreorder = false;

    // In state 1, the recovery fields are set and control falls into states 2 and 3. An unknown
    // state resets to 0 and retries. State 0 accepts only NOELEMENT, which returns 0; anything
    // else goes to invalidElement, and the loop retries with its result.
    while (result < 0)
    {
      switch (parseState.elementState)
      {
        case 0:
          // Only the end of this element is valid here
          if (element != net.solbero.core.xml.ElementInfo.NOELEMENT)
          {
            element = cursor.invalidElement(element,12389,12390,12391);
            continue;
          }
          result = 0;
          continue;

        case 1:
          parseState.recoveryState = 2;
          parseState.recoveryIndex = 0;

        case 2:
        case 3:
          break;

        default:
          cursor.levels[cursor.elementLevel].elementState = 0;
          continue;
      }

      if (!(element.elementKind == 2025))
      {
        // A non-2025 element restores elementIndex from saveCount2 and drops to state 0, where
        // that element is handed to invalidElement.
        parseState.elementIndex = parseState.saveCount2;
        parseState.elementState = 0;
        continue;
      }

      if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
      {
        // An invalid ending is logged with the full path and flagged in the scrub context, if
        // those exist, and then handled in state 0.
        if (cursor.hasLogger())
        {
          cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
        }

        if (cursor.hasScrubContext())
        {
          cursor.getScrubContext().hasInvalidXML = true;
        }

        parseState.elementState = 0;
        continue;
      }

      if (element.elementKind != 2025)
      {
        element = cursor.invalidElement(element,12389,12390,12391);
        continue;
      }

      if (!element.qualified)
      {
        // An unqualified element is passed to invalidElement, and the loop retries with the
        // element it returns.
        element = cursor.invalidElement(element,12389,12390,12391);
        continue;
      }

      // State 0 is set before setup, so the next call accepts only the end tag.
      parseState.elementState = 0;

      // The foreign type is looked up by namespace and type name on first use, then cached on the
      // shared transform for all later elements.
      if (this.transform.officeArtExtensionListType == null)
      {
        this.transform.officeArtExtensionListType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main","CT_OfficeArtExtensionList");
      }

      result = cursor.setupElement(2025,this.transform.officeArtExtensionListType);
    }

    return result;
  }
}
