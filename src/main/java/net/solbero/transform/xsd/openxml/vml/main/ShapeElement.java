/*
 * Holds the attribute values of one VML element, each as a value plus a has-flag, and writes them
 * back as attribute records into an ElementInfo buffer. During parsing, sendEvent stores the
 * cursor in context and passes the open event either to a registered VML handler or to the
 * cursor's generic event handler; sendEndEvent does the same for the close. write resets the
 * ElementInfo, appends the element name and any prefix, then calls writeAttributes. unbind repeats
 * writeAttributes on the current cursor level, but only while unbindPending is set. Enumerated
 * attributes are rendered through mapper objects cached on the shared VmlMainTransform, and
 * moveNextChild validates the one kind of child element this element accepts.
 */
package net.solbero.transform.xsd.openxml.vml.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ShapeElement implements Cloneable, CursorState
{
  /**
   * writeAttributes emits an attribute only when its has-flag is true, so a value whose flag is
   * false is never written.
   */
  public String idValue;
  public boolean hasId;
  /**
   * Enumeration index, rendered as text by the ST_TrueFalse mapper cached in
   * transform.spareHandlerX.
   */
  public int filledValue;
  public boolean hasFilled;
  public String fillColor;
  public boolean hasFillColor;
  /**
   * bwModeValue, bwPureValue and bwNormalValue are all rendered by the same ST_BWMode mapper
   * cached in transform.spareHandlerC.
   */
  public int bwModeValue;
  public boolean hasBwMode;
  public int bwPureValue;
  public boolean hasBwPure;
  public int bwNormalValue;
  public boolean hasBwNormal;
  /**
   * Rendered by the ST_ScreenSize mapper cached in transform.spareHandlerW.
   */
  public int targetScreenSizeValue;
  public boolean hasTargetScreenSize;

  /**
   * unbind does nothing unless this flag is set. readData clears it, and unbind clears it before
   * writing, so a second unbind call does nothing.
   */
  public boolean         unbindPending;
  public boolean         modified;
  /**
   * Set by sendEvent and read by unbind and resolveRef, so those two need sendEvent to have run
   * first; clone clears it on the copy.
   */
  public XmlCursor       context;
  /**
   * Supplies the cached enumeration mappers and fillType. writeAttributes needs it non-null
   * whenever an enumerated flag is set, and moveNextChild needs it non-null once it reads a child.
   */
  final VmlMainTransform  transform;
  private boolean  disabled=false;

  public ShapeElement(VmlMainTransform transform)
  {
    this.transform=transform;
  }

  /**
   * Leaves transform null, so this instance must not write enumerated attributes or read child
   * elements.
   */
  public ShapeElement()
  {
    transform=null;
  }

  /**
   * Only clears the pending-unbind flag; the attribute fields are not filled here.
   */
  @Override
  public final void readData(XmlCursor cursor) throws IOException
  {
    unbindPending=false;
  }

  @Override
  public boolean isModified()
  {
    return modified;
  }

  /**
   * The cursor serves as the TransformLookup, and the current level's own ElementInfo serves as
   * the NamespaceResolver, so attribute prefixes are resolved through the element itself.
   */
  @Override
  public final void unbind() throws IOException
  {
    if (!unbindPending)
      return;
    unbindPending=false;
    XmlCursor       cursor = context;
    ElementInfo       elementInfo = cursor.levels[cursor.elementLevel].element;
    ElementInfo       resolver = cursor.levels[cursor.elementLevel].element;
    // Runs on the element's buffer before writeAttributes appends new text to it.
    cursor.protectBuffer(elementInfo.buf);
    writeAttributes(cursor, resolver, elementInfo);
  }

  /**
   * Rebuilds the element from empty. The name goes at offset 0, and a prefix is appended after it
   * only when the namespace is not the element's default. For example, name "shape" with prefix
   * "v" gives elementLength 5, prefixOffset 5 and prefixLength 1.
   */
  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace,
                          String name, ElementInfo elementInfo) throws IOException
  {
    elementInfo.reset();
    elementInfo.elementOffset=0;
    elementInfo.buf.append(name);
    elementInfo.elementLength=elementInfo.buf.length();
    elementInfo.elementNamespace=namespace;
    if (elementInfo.elementNamespace==elementInfo.defaultNamespace)
      elementInfo.prefixLength=0;
    else
    {
      String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
      elementInfo.prefixOffset=elementInfo.buf.length();
      elementInfo.buf.append(prefix);
      elementInfo.prefixLength=elementInfo.buf.length()-elementInfo.prefixOffset;
    }
    writeAttributes(lookup, resolver, elementInfo);
  }

   /**
    * Each emitted attribute appends its value first, then its name, then any prefix to elementInfo.buf and
    * records their offsets and lengths. Attribute slots are reused and created only when empty;
    * the count restarts at 0, so earlier attributes are overwritten, not kept.
    */
   public final void writeAttributes(TransformLookup    lookup,
                                     NamespaceResolver  resolver,
                                     ElementInfo        elementInfo) throws IOException
  {
    String prefix;
    // Marks the ElementInfo as changed, so later processing treats its buffer as rewritten.
    elementInfo.modified=true;
    ElementInfo.AttributeInfo attr;
    StringBuffer      buf;
    elementInfo.attributeCount=0;
    // The attributes array needs a slot for each has-flag that is set, which is up to seven; the
    // order of the blocks below fixes the order of the attribute slots.
    if (this.hasId)
    {
      if (elementInfo.attributes[elementInfo.attributeCount]==null)
        elementInfo.attributes[elementInfo.attributeCount]=elementInfo.newAttribute();
      attr=elementInfo.attributes[elementInfo.attributeCount++];
      attr.kind=0;
      buf=elementInfo.buf;
      // Layout example: if buf holds 10 chars and idValue is "s1", then valueOffset is 10,
      // valueLength 2, nameOffset 12 and nameLength 2.
      attr.valueOffset=buf.length();
      // When idValue is null and hasId is true, the attribute is still emitted, with valueLength
      // 0.
      if (this.idValue!=null)
        buf.append(this.idValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("id");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
    }
    if (this.hasFilled)
    {
      if (elementInfo.attributes[elementInfo.attributeCount]==null)
        elementInfo.attributes[elementInfo.attributeCount]=elementInfo.newAttribute();
      attr=elementInfo.attributes[elementInfo.attributeCount++];
      attr.kind=0;
      buf=elementInfo.buf;
      attr.valueOffset=buf.length();
      // The mapper is looked up once and then cached on transform, so every element that shares
      // this transform reuses it.
      if (transform.spareHandlerX==null)
        transform.spareHandlerX=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,
                                                  "ST_TrueFalse"
                                                  );
      ((EnumerationMapper)transform.spareHandlerX).unmapEnumeration(buf, this.filledValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("filled");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
    }
    if (this.hasFillColor)
    {
      if (elementInfo.attributes[elementInfo.attributeCount]==null)
        elementInfo.attributes[elementInfo.attributeCount]=elementInfo.newAttribute();
      attr=elementInfo.attributes[elementInfo.attributeCount++];
      attr.kind=0;
      buf=elementInfo.buf;
      attr.valueOffset=buf.length();
      if (this.fillColor!=null)
        buf.append(this.fillColor);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("fillcolor");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
    }
    if (this.hasBwMode)
    {
      if (elementInfo.attributes[elementInfo.attributeCount]==null)
        elementInfo.attributes[elementInfo.attributeCount]=elementInfo.newAttribute();
      attr=elementInfo.attributes[elementInfo.attributeCount++];
      attr.kind=0;
      buf=elementInfo.buf;
      attr.valueOffset=buf.length();
      // Whichever of bwmode, bwpure or bwnormal is written first fills this shared cache entry;
      // the other two reuse it.
      if (transform.spareHandlerC==null)
        transform.spareHandlerC=lookup.getForeignType(XmlNamespace.openxml_vml_office,
                                                  "ST_BWMode"
                                                  );
      ((EnumerationMapper)transform.spareHandlerC).unmapEnumeration(buf, this.bwModeValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("bwmode");
      attr.nameLength=buf.length()-attr.nameOffset;
      // Attributes in the office namespace get a prefix resolved through resolver and stored after the
      // name; attributes without a namespace keep a prefix length of 0.
      attr.namespace=XmlNamespace.openxml_vml_office;
      prefix=elementInfo.mapNamespace(attr.namespace, resolver);
      attr.prefixOffset=buf.length();
      buf.append(prefix);
      attr.prefixLength=buf.length()-attr.prefixOffset;
    }
    if (this.hasBwPure)
    {
      if (elementInfo.attributes[elementInfo.attributeCount]==null)
        elementInfo.attributes[elementInfo.attributeCount]=elementInfo.newAttribute();
      attr=elementInfo.attributes[elementInfo.attributeCount++];
      attr.kind=0;
      buf=elementInfo.buf;
      attr.valueOffset=buf.length();
      if (transform.spareHandlerC==null)
        transform.spareHandlerC=lookup.getForeignType(XmlNamespace.openxml_vml_office,
                                                  "ST_BWMode"
                                                  );
      ((EnumerationMapper)transform.spareHandlerC).unmapEnumeration(buf, this.bwPureValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("bwpure");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      prefix=elementInfo.mapNamespace(attr.namespace, resolver);
      attr.prefixOffset=buf.length();
      buf.append(prefix);
      attr.prefixLength=buf.length()-attr.prefixOffset;
    }
    if (this.hasBwNormal)
    {
      if (elementInfo.attributes[elementInfo.attributeCount]==null)
        elementInfo.attributes[elementInfo.attributeCount]=elementInfo.newAttribute();
      attr=elementInfo.attributes[elementInfo.attributeCount++];
      attr.kind=0;
      buf=elementInfo.buf;
      attr.valueOffset=buf.length();
      if (transform.spareHandlerC==null)
        transform.spareHandlerC=lookup.getForeignType(XmlNamespace.openxml_vml_office,
                                                  "ST_BWMode"
                                                  );
      ((EnumerationMapper)transform.spareHandlerC).unmapEnumeration(buf, this.bwNormalValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("bwnormal");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      prefix=elementInfo.mapNamespace(attr.namespace, resolver);
      attr.prefixOffset=buf.length();
      buf.append(prefix);
      attr.prefixLength=buf.length()-attr.prefixOffset;
    }
    if (this.hasTargetScreenSize)
    {
      if (elementInfo.attributes[elementInfo.attributeCount]==null)
        elementInfo.attributes[elementInfo.attributeCount]=elementInfo.newAttribute();
      attr=elementInfo.attributes[elementInfo.attributeCount++];
      attr.kind=0;
      buf=elementInfo.buf;
      attr.valueOffset=buf.length();
      // Uses its own cache slot, spareHandlerW, because this attribute needs a different
      // enumeration type from the black-and-white mode attributes.
      if (transform.spareHandlerW==null)
        transform.spareHandlerW=lookup.getForeignType(XmlNamespace.openxml_vml_office,
                                                  "ST_ScreenSize"
                                                  );
      ((EnumerationMapper)transform.spareHandlerW).unmapEnumeration(buf, this.targetScreenSizeValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("targetscreensize");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      prefix=elementInfo.mapNamespace(attr.namespace, resolver);
      attr.prefixOffset=buf.length();
      buf.append(prefix);
      attr.prefixLength=buf.length()-attr.prefixOffset;
    }
  }

  /**
   * Object.clone makes a shallow copy, so the copy shares transform with the original and keeps
   * the attribute values. context is cleared so the copy is not tied to the original's cursor.
   */
  @Override
  public final Object clone()
  {
    try
    {
      ShapeElement copy = (ShapeElement)super.clone();
      copy.context=null;
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      // Cannot be reached, because the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor cursor) throws IOException
  {
  }

  @Override
  public final void sendEvent(XmlCursor cursor) throws IOException
  {
    // Stored so that a later unbind or resolveRef can find this element's level in the cursor.
    context=cursor;
    ParseState             state = cursor.levels[cursor.elementLevel];
    ElementEventListener   handler = cursor.getEventHandler(XmlNamespace.openxml_vml_main);
    // A registered handler must be a DefaultVmlMainHandler for this cast to succeed. It is also
    // stored on the level as namespaceHandler, which the generic startElement path does not do.
    if (handler!=null)
    {
      ((DefaultVmlMainHandler)handler).openVmlChild(state.elementId, state.element, this);
      state.namespaceHandler=handler;
    }
    else
      cursor.eventHandler.startElement(state.element);
  }

  @Override
  public final void sendEndEvent(XmlCursor cursor) throws IOException
  {
    // The end event follows the same choice as sendEvent: the VML handler if one is registered,
    // otherwise the generic endElement.
    ParseState             state = cursor.levels[cursor.elementLevel];
    ElementEventListener   handler = cursor.getEventHandler(XmlNamespace.openxml_vml_main);
    if (handler!=null)
    {
      ((DefaultVmlMainHandler)handler).closeVmlElement3(state.elementId, state.element);
    }
    else
      cursor.eventHandler.endElement(state.element);
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int pathPos, StreamState ref) throws IOException
  {
    // Returns false in every case, after making the stored context active; context must have been
    // set by sendEvent.
    boolean result=false;
    context=context;
    context.makeActive();
    return result;
  }

  @Override
  public final int moveNextChild(XmlCursor cursor) throws IOException
  {
    // -1 keeps the loop below running. Each path that ends it sets result to 0 or to the value
    // returned by setupElement.
    int                result=-1;
    ParseState                state=cursor.levels[cursor.elementLevel];
    // If the parent level's element was empty, there is no child content to read, so the method
    // returns 0 without reading.
    if (cursor.levels[cursor.elementLevel-1].element.elementEmpty)
      return 0;
    ElementInfo          element = cursor.readElementWithMC(transform, false,
                                                   28252, 28253, 28254
                                                   );
    // A null read means there is nothing to examine, and the method also returns 0.
    if (element==null)
      return 0;
    state.inPreorder=false;
    // validation state machine over the single allowed child element kind (2091)
    while (result<0)
    {
      switch (state.elementState)
      {
        case 0:
          // In state 0, only the end marker ends the loop, with 0. Any other element goes to
          // invalidElement, and the loop examines whatever invalidElement returns.
          if (element==ElementInfo.NOELEMENT)
            result=0;
          else
            element=cursor.invalidElement(element,
                                 28252,
                                 28253,
                                 28254
                                 );
          break;
        case 1:
          // State 1 records recovery settings and then falls through into the state 2 and 3
          // checks, because there is no break.
          state.recoveryState=2;
          state.recoveryIndex=0;
        case 2:
        case 3:
          // A child of any other kind restores elementIndex from saveCount2 and drops to state 0,
          // which handles the same element on the next pass.
          if (element.elementKind!=2091)
          {
            state.elementIndex=state.saveCount2;
            state.elementState=0;
          }
          else if (element==ElementInfo.NOELEMENT)
          {
            // An early end is logged as a warning and flagged in the scrub context, if one exists;
            // it then returns to state 0.
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML=true;
            state.elementState=0;
          }
          else if (element.elementKind!=2091)
            element=cursor.invalidElement(element,
                                 28252,
                                 28253,
                                 28254
                                 );
          else if (!element.qualified)
            element=cursor.invalidElement(element,
                                 28252,
                                 28253,
                                 28254
                                 );
          else
          {
            // The accepted child resets the state to 0. The value from setupElement, built with
            // transform.fillType, ends the loop.
            state.elementState=0;
            result=cursor.setupElement(2091,
                                   transform.fillType
                                   );
          }
          break;
        default:
          // An unrecognized state is reset to 0, and the same element is examined again.
          cursor.levels[cursor.elementLevel].elementState=0;
          break;
      }
    }
    return result;
  }

}
