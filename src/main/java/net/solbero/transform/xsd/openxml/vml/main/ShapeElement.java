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

/**
 * Holds the attributes of a VML shape element as typed values, each paired with a has-flag that
 * decides whether writeAttributes emits it.
 */
public final class ShapeElement implements Cloneable, CursorState
{
  public String idValue;
  public boolean hasId;
  public int filledValue;
  public boolean hasFilled;
  public String fillColor;
  public boolean hasFillColor;
  public int bwModeValue;
  public boolean hasBwMode;
  public int bwPureValue;
  public boolean hasBwPure;
  public int bwNormalValue;
  public boolean hasBwNormal;
  public int targetScreenSizeValue;
  public boolean hasTargetScreenSize;

  /**
   * Set elsewhere when fields change; unbind only rewrites the element while this is true, and
   * clears it first so a second call does nothing.
   */
  public boolean         unbindPending;
  public boolean         modified;
  public XmlCursor       context;
  final VmlMainTransform  transform;
  private boolean  disabled=false;

  public ShapeElement(VmlMainTransform t)
  {
    transform=t;
  }

  /**
   * With no transform, writeAttributes throws NullPointerException if filled, bwmode, bwpure,
   * bwnormal or targetscreensize is flagged, since those look up their mappers through it.
   */
  public ShapeElement()
  {
    transform=null;
  }

  @Override
  public final void readData(XmlCursor y1) throws IOException
  {
    // Attributes carry no child content here, so reading only clears the pending rewrite.
    unbindPending=false;
  }

  @Override
  public boolean isModified()
  {
    return modified;
  }

  /**
   * Writes the current field values back into the element under the cursor's current level.
   */
  @Override
  public final void unbind() throws IOException
  {
    if (!unbindPending)
      return;
    unbindPending=false;
    XmlCursor       y1 = context;
    // Source and target are the same ElementInfo, so the attributes are appended to the buffer
    // already holding the element.
    ElementInfo       v1 = y1.levels[y1.elementLevel].element;
    ElementInfo       w1 = y1.levels[y1.elementLevel].element;
    // Protects the buffer before appending, so positions recorded for the element are not lost
    // while new text is added.
    y1.protectBuffer(v1.buf);
    writeAttributes(y1, w1, v1);
  }

  @Override
  public final void write(TransformLookup a1, NamespaceResolver y1, XmlNamespace b1,
                          String name, ElementInfo v1) throws IOException
  {
    // Rebuilds the element from scratch: the name goes at offset 0, and for a non-default
    // namespace the prefix follows the name in the buffer.
    v1.reset();
    v1.elementOffset=0;
    v1.buf.append(name);
    v1.elementLength=v1.buf.length();
    v1.elementNamespace=b1;
    if (v1.elementNamespace==v1.defaultNamespace)
      v1.prefixLength=0;
    else
    {
      String u3 = v1.mapNamespace(v1.elementNamespace, y1);
      v1.prefixOffset=v1.buf.length();
      v1.buf.append(u3);
      v1.prefixLength=v1.buf.length()-v1.prefixOffset;
    }
    writeAttributes(a1, y1, v1);
  }

   /**
    * Each emitted attribute appends its value first, then its name, then any prefix to v1.buf and
    * records their offsets and lengths. Attribute slots are reused and created only when empty;
    * the count restarts at 0, so earlier attributes are overwritten, not kept.
    */
   public final void writeAttributes(TransformLookup    a1,
                                     NamespaceResolver  y1,
                                     ElementInfo        v1) throws IOException
  {
    String u3;
    v1.modified=true;
    ElementInfo.AttributeInfo x3;
    StringBuffer      w3;
    v1.attributeCount=0;
    if (this.hasId)
    {
      if (v1.attributes[v1.attributeCount]==null)
        v1.attributes[v1.attributeCount]=v1.newAttribute();
      x3=v1.attributes[v1.attributeCount++];
      x3.kind=0;
      w3=v1.buf;
      x3.valueOffset=w3.length();
      // A null id still emits the attribute, with a value of length 0.
      if (this.idValue!=null)
        w3.append(this.idValue);
      x3.valueLength=w3.length()-x3.valueOffset;
      x3.nameOffset=w3.length();
      w3.append("id");
      x3.nameLength=w3.length()-x3.nameOffset;
      x3.prefixLength=0;
      x3.namespace=XmlNamespace.unknownNamespace;
    }
    if (this.hasFilled)
    {
      if (v1.attributes[v1.attributeCount]==null)
        v1.attributes[v1.attributeCount]=v1.newAttribute();
      x3=v1.attributes[v1.attributeCount++];
      x3.kind=0;
      w3=v1.buf;
      x3.valueOffset=w3.length();
      // The mapper is fetched once and cached on the transform, so every element of this transform
      // shares it.
      if (transform.spareHandlerX==null)
        transform.spareHandlerX=a1.getForeignType(XmlNamespace.openxml_office_sharedtypes,
                                                  "ST_TrueFalse"
                                                  );
      ((EnumerationMapper)transform.spareHandlerX).unmapEnumeration(w3, this.filledValue);
      x3.valueLength=w3.length()-x3.valueOffset;
      x3.nameOffset=w3.length();
      w3.append("filled");
      x3.nameLength=w3.length()-x3.nameOffset;
      x3.prefixLength=0;
      x3.namespace=XmlNamespace.unknownNamespace;
    }
    if (this.hasFillColor)
    {
      if (v1.attributes[v1.attributeCount]==null)
        v1.attributes[v1.attributeCount]=v1.newAttribute();
      x3=v1.attributes[v1.attributeCount++];
      x3.kind=0;
      w3=v1.buf;
      x3.valueOffset=w3.length();
      if (this.fillColor!=null)
        w3.append(this.fillColor);
      x3.valueLength=w3.length()-x3.valueOffset;
      x3.nameOffset=w3.length();
      w3.append("fillcolor");
      x3.nameLength=w3.length()-x3.nameOffset;
      x3.prefixLength=0;
      x3.namespace=XmlNamespace.unknownNamespace;
    }
    if (this.hasBwMode)
    {
      if (v1.attributes[v1.attributeCount]==null)
        v1.attributes[v1.attributeCount]=v1.newAttribute();
      x3=v1.attributes[v1.attributeCount++];
      x3.kind=0;
      w3=v1.buf;
      x3.valueOffset=w3.length();
      // bwmode, bwpure and bwnormal all share the single ST_BWMode mapper cached in spareHandlerC.
      if (transform.spareHandlerC==null)
        transform.spareHandlerC=a1.getForeignType(XmlNamespace.openxml_vml_office,
                                                  "ST_BWMode"
                                                  );
      ((EnumerationMapper)transform.spareHandlerC).unmapEnumeration(w3, this.bwModeValue);
      x3.valueLength=w3.length()-x3.valueOffset;
      x3.nameOffset=w3.length();
      w3.append("bwmode");
      x3.nameLength=w3.length()-x3.nameOffset;
      // Attributes in the office namespace get a prefix resolved through y1 and stored after the
      // name; attributes without a namespace keep a prefix length of 0.
      x3.namespace=XmlNamespace.openxml_vml_office;
      u3=v1.mapNamespace(x3.namespace, y1);
      x3.prefixOffset=w3.length();
      w3.append(u3);
      x3.prefixLength=w3.length()-x3.prefixOffset;
    }
    if (this.hasBwPure)
    {
      if (v1.attributes[v1.attributeCount]==null)
        v1.attributes[v1.attributeCount]=v1.newAttribute();
      x3=v1.attributes[v1.attributeCount++];
      x3.kind=0;
      w3=v1.buf;
      x3.valueOffset=w3.length();
      if (transform.spareHandlerC==null)
        transform.spareHandlerC=a1.getForeignType(XmlNamespace.openxml_vml_office,
                                                  "ST_BWMode"
                                                  );
      ((EnumerationMapper)transform.spareHandlerC).unmapEnumeration(w3, this.bwPureValue);
      x3.valueLength=w3.length()-x3.valueOffset;
      x3.nameOffset=w3.length();
      w3.append("bwpure");
      x3.nameLength=w3.length()-x3.nameOffset;
      x3.namespace=XmlNamespace.openxml_vml_office;
      u3=v1.mapNamespace(x3.namespace, y1);
      x3.prefixOffset=w3.length();
      w3.append(u3);
      x3.prefixLength=w3.length()-x3.prefixOffset;
    }
    if (this.hasBwNormal)
    {
      if (v1.attributes[v1.attributeCount]==null)
        v1.attributes[v1.attributeCount]=v1.newAttribute();
      x3=v1.attributes[v1.attributeCount++];
      x3.kind=0;
      w3=v1.buf;
      x3.valueOffset=w3.length();
      if (transform.spareHandlerC==null)
        transform.spareHandlerC=a1.getForeignType(XmlNamespace.openxml_vml_office,
                                                  "ST_BWMode"
                                                  );
      ((EnumerationMapper)transform.spareHandlerC).unmapEnumeration(w3, this.bwNormalValue);
      x3.valueLength=w3.length()-x3.valueOffset;
      x3.nameOffset=w3.length();
      w3.append("bwnormal");
      x3.nameLength=w3.length()-x3.nameOffset;
      x3.namespace=XmlNamespace.openxml_vml_office;
      u3=v1.mapNamespace(x3.namespace, y1);
      x3.prefixOffset=w3.length();
      w3.append(u3);
      x3.prefixLength=w3.length()-x3.prefixOffset;
    }
    if (this.hasTargetScreenSize)
    {
      if (v1.attributes[v1.attributeCount]==null)
        v1.attributes[v1.attributeCount]=v1.newAttribute();
      x3=v1.attributes[v1.attributeCount++];
      x3.kind=0;
      w3=v1.buf;
      x3.valueOffset=w3.length();
      if (transform.spareHandlerW==null)
        transform.spareHandlerW=a1.getForeignType(XmlNamespace.openxml_vml_office,
                                                  "ST_ScreenSize"
                                                  );
      ((EnumerationMapper)transform.spareHandlerW).unmapEnumeration(w3, this.targetScreenSizeValue);
      x3.valueLength=w3.length()-x3.valueOffset;
      x3.nameOffset=w3.length();
      w3.append("targetscreensize");
      x3.nameLength=w3.length()-x3.nameOffset;
      x3.namespace=XmlNamespace.openxml_vml_office;
      u3=v1.mapNamespace(x3.namespace, y1);
      x3.prefixOffset=w3.length();
      w3.append(u3);
      x3.prefixLength=w3.length()-x3.prefixOffset;
    }
  }

  /**
   * The clone shares the transform but drops the cursor, so it has to be bound by sendEvent before
   * unbind is used.
   */
  @Override
  public final Object clone()
  {
    try
    {
      ShapeElement cl = (ShapeElement)super.clone();
      cl.context=null;
      return cl;
    }
    catch (CloneNotSupportedException y1)
    {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor y1) throws IOException
  {
  }

  @Override
  public final void sendEvent(XmlCursor y1) throws IOException
  {
    // Remembers the cursor so a later unbind can find this element again.
    context=y1;
    ParseState             u1 = y1.levels[y1.elementLevel];
    ElementEventListener   v1 = y1.getEventHandler(XmlNamespace.openxml_vml_main);
    // With a VML handler registered, the handler takes over events below this level; otherwise the
    // generic start event is sent.
    if (v1!=null)
    {
      ((DefaultVmlMainHandler)v1).openVmlChild(u1.elementId, u1.element, this);
      u1.namespaceHandler=v1;
    }
    else
      y1.eventHandler.startElement(u1.element);
  }

  @Override
  public final void sendEndEvent(XmlCursor y1) throws IOException
  {
    ParseState             u1 = y1.levels[y1.elementLevel];
    ElementEventListener   v1 = y1.getEventHandler(XmlNamespace.openxml_vml_main);
    if (v1!=null)
    {
      ((DefaultVmlMainHandler)v1).closeVmlElement3(u1.elementId, u1.element);
    }
    else
      y1.eventHandler.endElement(u1.element);
  }

  @Override
  public boolean resolveRef(XmlCursor y1, int k, StreamState u1) throws IOException
  {
    boolean result=false;
    context=context;
    context.makeActive();
    return result;
  }

  @Override
  public final int moveNextChild(XmlCursor y1) throws IOException
  {
    int                result=-1;
    ParseState                u1=y1.levels[y1.elementLevel];
    // A self-closing parent has no children to read, so the method reports 0 without reading.
    if (y1.levels[y1.elementLevel-1].element.elementEmpty)
      return 0;
    ElementInfo          v1 = y1.readElementWithMC(transform, false,
                                                   28252, 28253, 28254
                                                   );
    // A null read means no element was available; the method returns 0.
    if (v1==null)
      return 0;
    u1.inPreorder=false;
    // validation state machine over the single allowed child element kind (2091)
    while (result<0)
    {
      switch (u1.elementState)
      {
        case 0:
          if (v1==ElementInfo.NOELEMENT)
            result=0;
          else
            v1=y1.invalidElement(v1,
                                 28252,
                                 28253,
                                 28254
                                 );
          break;
        // State 1 sets recovery values and then falls through into the checks for states 2 and 3.
        case 1:
          u1.recoveryState=2;
          u1.recoveryIndex=0;
        case 2:
        case 3:
          // Any kind other than 2091 resets the state and returns to the saved index, and state 0
          // then ends the loop. That makes the later NOELEMENT and kind branches reachable only
          // for a 2091 element.
          if (v1.elementKind!=2091)
          {
            u1.elementIndex=u1.saveCount2;
            u1.elementState=0;
          }
          else if (v1==ElementInfo.NOELEMENT)
          {
            if (y1.hasLogger())
              y1.getLogger().logWarning("The element '"+y1.getFullPath()+"' ended invalidly");
            if (y1.hasScrubContext())
              y1.getScrubContext().hasInvalidXML=true;
            u1.elementState=0;
          }
          else if (v1.elementKind!=2091)
            v1=y1.invalidElement(v1,
                                 28252,
                                 28253,
                                 28254
                                 );
          else if (!v1.qualified)
            v1=y1.invalidElement(v1,
                                 28252,
                                 28253,
                                 28254
                                 );
          else
          {
            u1.elementState=0;
            result=y1.setupElement(2091,
                                   transform.fillType
                                   );
          }
          break;
        default:
          y1.levels[y1.elementLevel].elementState=0;
          break;
      }
    }
    return result;
  }

}
