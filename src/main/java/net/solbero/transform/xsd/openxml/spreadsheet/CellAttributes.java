package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Holds the attribute values of one spreadsheet cell element and writes them back as attributes
 * when the element is rebuilt; the stream field is the cursor captured by sendEvent.
 */
public final class CellAttributes extends Object
  implements net.solbero.core.xml.CursorState, Cloneable
{
  MsooxSpreadsheetTransform transform;
  private boolean cleared;
  public boolean active;
  public boolean modified;
  public String valueText;
  public boolean unitValue;
  public boolean hasUnitAttr;
  public boolean formulaValue;
  public boolean hasFormulaAttr;
  public String codeText;
  public boolean hasCodeAttr;
  public long cellPosition;
  public boolean hasCellPosition;
  public long inputIndex;
  public boolean hasInputIndex;
  public ByteBuffer binaryContent;
  public boolean hasBinaryContent;
  public ByteBuffer formulaContent;
  public boolean hasFormulaContent;
  public boolean itemIndex;
  public boolean hasItemIndex;
  public boolean unsignedValue;
  public boolean hasUnsignedAttr;
  public boolean styleText;
  public boolean hasStyleAttr;
  public boolean boldValue;
  public boolean hasBoldAttr;
  public net.solbero.core.xml.XmlCursor stream;
  
  public CellAttributes(MsooxSpreadsheetTransform paramxtransform) {
    this.cleared = false;
    this.transform = paramxtransform;
  }
  
  public CellAttributes() { this.cleared = false;this.transform = null; }
  
  
  /**
   * Reading leaves nothing pending, so a later unbind writes no attributes unless the active flag
   * is set again.
   */
  public final void readData(net.solbero.core.xml.XmlCursor param1XmlCursor)
    throws IOException
  {
    this.active = false;
  }
  
  /**
   * Runs at most once per activation: the flag is cleared before writing, so a second call returns
   * at once.
   */
  public final void unbind()
    throws IOException
  {
    if (!this.active) {
      return;
    }
    this.active = false;
    
    net.solbero.core.xml.XmlCursor localXmlCursor = this.stream;
    net.solbero.core.xml.ElementInfo localElementInfo = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    // The buffer is protected before new text is appended so the cursor keeps the element's
    // existing text that the appended offsets sit next to.
    localXmlCursor.protectBuffer(localElementInfo.buf);
    // The element under the cursor serves as both namespace resolver and element, since
    // writeAttributes receives the cursor as the lookup.
    writeAttributes(localXmlCursor, localElementInfo, localElementInfo);
  }
  
  /**
   * Rebuilds the attribute list from scratch: the count is reset to zero and each attribute's
   * value text is appended to the shared buffer, followed by its name. For a value "12" on an
   * empty buffer, valueOffset 0, valueLength 2, nameOffset 2 and nameLength 1 for "v".
   */
  public final void writeAttributes(net.solbero.core.xml.TransformLookup paramTransformLookup, net.solbero.core.xml.NamespaceResolver paramNamespaceResolver, net.solbero.core.xml.ElementInfo paramElementInfo)
    throws IOException
  {
    paramElementInfo.modified = true;
    Object localObject1 = null;
    
    // Attribute slots are reused rather than reallocated; a slot is created only the first time
    // its index is reached.
    paramElementInfo.attributeCount = 0;
    
    // The v attribute is always written, even when valueText is null, in which case its value
    // length is 0.
    if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
      paramElementInfo.attributes[paramElementInfo.attributeCount] = 
        paramElementInfo.newAttribute();
    }
    net.solbero.core.xml.ElementInfo.AttributeInfo localAttributeInfo = 
      paramElementInfo.attributes[(paramElementInfo.attributeCount++)];
    
    localAttributeInfo.kind = 0;
    StringBuffer localStringBuffer = paramElementInfo.buf;
    
    localAttributeInfo.valueOffset = localStringBuffer.length();
    
    if (this.valueText != null) {
      localStringBuffer.append(this.valueText);
    }
    localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
    localAttributeInfo.nameOffset = localStringBuffer.length();
    localStringBuffer.append("v");
    localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
    
    localAttributeInfo.prefixLength = 0;
    localAttributeInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    
    // Every further attribute appears only when its has-flag is set, in this fixed order, so the
    // attribute order on output follows this sequence and not the input.
    if (this.hasUnitAttr) {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = 
          paramElementInfo.newAttribute();
      }
      localAttributeInfo = paramElementInfo.attributes[(paramElementInfo.attributeCount++)];
      
      localAttributeInfo.kind = 0;
      localStringBuffer = paramElementInfo.buf;
      
      localAttributeInfo.valueOffset = localStringBuffer.length();
      
      // Boolean fields are appended as the text "true" or "false".
      localStringBuffer.append(this.unitValue);
      localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer.length();
      localStringBuffer.append("u");
      localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
      
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    
    if (this.hasFormulaAttr) {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = 
          paramElementInfo.newAttribute();
      }
      localAttributeInfo = paramElementInfo.attributes[(paramElementInfo.attributeCount++)];
      
      localAttributeInfo.kind = 0;
      localStringBuffer = paramElementInfo.buf;
      
      localAttributeInfo.valueOffset = localStringBuffer.length();
      
      localStringBuffer.append(this.formulaValue);
      localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer.length();
      localStringBuffer.append("f");
      localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
      
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    
    if (this.hasCodeAttr) {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = 
          paramElementInfo.newAttribute();
      }
      localAttributeInfo = paramElementInfo.attributes[(paramElementInfo.attributeCount++)];
      
      localAttributeInfo.kind = 0;
      localStringBuffer = paramElementInfo.buf;
      
      localAttributeInfo.valueOffset = localStringBuffer.length();
      
      if (this.codeText != null) {
        localStringBuffer.append(this.codeText);
      }
      localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer.length();
      localStringBuffer.append("c");
      localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
      
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    
    if (this.hasCellPosition) {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = 
          paramElementInfo.newAttribute();
      }
      localAttributeInfo = paramElementInfo.attributes[(paramElementInfo.attributeCount++)];
      
      localAttributeInfo.kind = 0;
      localStringBuffer = paramElementInfo.buf;
      
      localAttributeInfo.valueOffset = localStringBuffer.length();
      
      // A long is appended as decimal text, so a position of 4096 takes 4 characters.
      localStringBuffer.append(this.cellPosition);
      localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer.length();
      localStringBuffer.append("cp");
      localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
      
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    
    if (this.hasInputIndex) {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = 
          paramElementInfo.newAttribute();
      }
      localAttributeInfo = paramElementInfo.attributes[(paramElementInfo.attributeCount++)];
      
      localAttributeInfo.kind = 0;
      localStringBuffer = paramElementInfo.buf;
      
      localAttributeInfo.valueOffset = localStringBuffer.length();
      
      localStringBuffer.append(this.inputIndex);
      localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer.length();
      localStringBuffer.append("in");
      localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
      
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    
    // Binary content is written as hex text; when the flag is set but the buffer is null, the
    // attribute is still emitted with an empty value.
    if (this.hasBinaryContent) {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = 
          paramElementInfo.newAttribute();
      }
      localAttributeInfo = paramElementInfo.attributes[(paramElementInfo.attributeCount++)];
      
      localAttributeInfo.kind = 0;
      localStringBuffer = paramElementInfo.buf;
      
      localAttributeInfo.valueOffset = localStringBuffer.length();
      
      if (this.binaryContent != null) {
        net.solbero.core.xml.HexCodec.encode(this.binaryContent, localStringBuffer);
      }
      localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer.length();
      localStringBuffer.append("bc");
      localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
      
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    
    if (this.hasFormulaContent) {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = 
          paramElementInfo.newAttribute();
      }
      localAttributeInfo = paramElementInfo.attributes[(paramElementInfo.attributeCount++)];
      
      localAttributeInfo.kind = 0;
      localStringBuffer = paramElementInfo.buf;
      
      localAttributeInfo.valueOffset = localStringBuffer.length();
      
      if (this.formulaContent != null) {
        net.solbero.core.xml.HexCodec.encode(this.formulaContent, localStringBuffer);
      }
      localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer.length();
      localStringBuffer.append("fc");
      localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
      
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    
    if (this.hasItemIndex) {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = 
          paramElementInfo.newAttribute();
      }
      localAttributeInfo = paramElementInfo.attributes[(paramElementInfo.attributeCount++)];
      
      localAttributeInfo.kind = 0;
      localStringBuffer = paramElementInfo.buf;
      
      localAttributeInfo.valueOffset = localStringBuffer.length();
      
      localStringBuffer.append(this.itemIndex);
      localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer.length();
      localStringBuffer.append("i");
      localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
      
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    
    if (this.hasUnsignedAttr) {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = 
          paramElementInfo.newAttribute();
      }
      localAttributeInfo = paramElementInfo.attributes[(paramElementInfo.attributeCount++)];
      
      localAttributeInfo.kind = 0;
      localStringBuffer = paramElementInfo.buf;
      
      localAttributeInfo.valueOffset = localStringBuffer.length();
      
      localStringBuffer.append(this.unsignedValue);
      localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer.length();
      localStringBuffer.append("un");
      localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
      
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    
    if (this.hasStyleAttr) {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = 
          paramElementInfo.newAttribute();
      }
      localAttributeInfo = paramElementInfo.attributes[(paramElementInfo.attributeCount++)];
      
      localAttributeInfo.kind = 0;
      localStringBuffer = paramElementInfo.buf;
      
      localAttributeInfo.valueOffset = localStringBuffer.length();
      
      localStringBuffer.append(this.styleText);
      localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer.length();
      localStringBuffer.append("st");
      localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
      
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    
    if (this.hasBoldAttr) {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = 
          paramElementInfo.newAttribute();
      }
      localAttributeInfo = paramElementInfo.attributes[(paramElementInfo.attributeCount++)];
      
      localAttributeInfo.kind = 0;
      localStringBuffer = paramElementInfo.buf;
      
      localAttributeInfo.valueOffset = localStringBuffer.length();
      
      localStringBuffer.append(this.boldValue);
      localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer.length();
      localStringBuffer.append("b");
      localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
      
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
  }
  
  public final Object clone()
  {
    try
    {
      // The shallow copy keeps the same transform and byte buffers, but its cursor is cleared so
      // the copy is not tied to the element being parsed.
      CellAttributes localattributes = (CellAttributes)super.clone();
      localattributes.stream = null;
      return localattributes;
    } catch (CloneNotSupportedException localCloneNotSupportedException) {
      throw new Error("Can't happen???");
    }
  }
  
  /**
   * Writes a fresh element: the name goes at offset 0, the prefix follows it only when the
   * namespace differs from the default, then the attributes come after.
   */
  public final void write(net.solbero.core.xml.TransformLookup paramTransformLookup, net.solbero.core.xml.NamespaceResolver paramNamespaceResolver, net.solbero.core.xml.XmlNamespace paramXmlNamespace, String paramString, net.solbero.core.xml.ElementInfo paramElementInfo) throws IOException
  {
    // The reset comes first because every offset below is measured against a buffer that starts
    // out empty.
    paramElementInfo.reset();
    
    paramElementInfo.elementOffset = 0;
    paramElementInfo.buf.append(paramString);
    paramElementInfo.elementLength = paramElementInfo.buf.length();
    paramElementInfo.elementNamespace = paramXmlNamespace;
    
    if (paramElementInfo.elementNamespace == paramElementInfo.defaultNamespace) {
      paramElementInfo.prefixLength = 0;
    } else {
      String prefix = paramElementInfo.mapNamespace(paramElementInfo.elementNamespace, paramNamespaceResolver);
      
      paramElementInfo.prefixOffset = paramElementInfo.buf.length();
      paramElementInfo.buf.append(prefix);
      paramElementInfo.prefixLength = (paramElementInfo.buf.length() - paramElementInfo.prefixOffset);
    }
    
    writeAttributes(paramTransformLookup, paramNamespaceResolver, paramElementInfo);
  }
  
  public void setVariables(net.solbero.core.xml.XmlCursor param1XmlCursor) throws IOException {}
  
  public final void sendEvent(net.solbero.core.xml.XmlCursor param1XmlCursor) throws IOException
  {
    // The cursor is remembered so a later unbind can find the element under it and rewrite it.
    this.stream = param1XmlCursor;
    
    net.solbero.core.xml.ParseState localParseState = param1XmlCursor.levels[param1XmlCursor.elementLevel];
    
    net.solbero.core.xml.ElementEventListener localElementEventListener = param1XmlCursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    
    // A spreadsheet listener takes the typed callback and becomes the namespace handler for this
    // level; otherwise the generic start event is sent.
    if (localElementEventListener != null)
    {
      ((SpreadsheetEventHandler)localElementEventListener).handle(localParseState.elementId, localParseState.element, this);
      
      localParseState.namespaceHandler = localElementEventListener;
    } else {
      param1XmlCursor.eventHandler.startElement(localParseState.element);
    }
  }
  
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor param1XmlCursor) throws IOException
  {
    net.solbero.core.xml.ParseState localParseState = param1XmlCursor.levels[param1XmlCursor.elementLevel];
    
    net.solbero.core.xml.ElementEventListener localElementEventListener = param1XmlCursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    
    if (localElementEventListener != null) {
      ((SpreadsheetEventHandler)localElementEventListener).endCellAttributes(localParseState.elementId, localParseState.element);
    } else {
      param1XmlCursor.eventHandler.endElement(localParseState.element);
    }
  }
  
  public boolean resolveRef(net.solbero.core.xml.XmlCursor param1XmlCursor, int param1, net.solbero.core.xml.StreamState param1StreamState) throws IOException
  {
    boolean bool = false;
    
    // Makes the remembered cursor active and reports no reference resolved.
    param1XmlCursor = this.stream;
    this.stream.makeActive();
    
    return bool;
  }
  
  public boolean isModified()
  {
    return this.modified;
  }
  
  /**
   * A state machine over the children: it accepts a run of elements of kind 2356 and then a run of
   * kind 2249, and treats any other element as invalid. It returns the setup result for an
   * accepted child, or 0 when the children end.
   */
  public final int moveNextChild(net.solbero.core.xml.XmlCursor paramXmlCursor)
    throws IOException
  {
    int i = -1;
    net.solbero.core.xml.ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    
    // A parent that was written as an empty element has no children to read.
    if (paramXmlCursor.levels[(paramXmlCursor.elementLevel - 1)].element.elementEmpty) {
      return 0;
    }
    
    net.solbero.core.xml.ElementInfo localElementInfo = paramXmlCursor.readElementWithMC(this.transform, false, 17612, 17613, 17614);
    
    if (localElementInfo == null) return 0;
    localParseState.inPreorder = false;
    
    while (i < 0) {
      switch (localParseState.elementState) {
      // In state 0 only the end of the children is accepted; anything else is passed to
      // invalidElement and the loop runs again on what it returns.
      case 0: 
        if (localElementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
          i = 0;
        } else {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 17612, 17613, 17614);
        }
        break;
      
      case 1: 
        // State 1 falls through into the 2356 check after marking recovery.
        localParseState.recoveryState = 2;
        localParseState.recoveryIndex = 0;
      
      case 2: 
      case 3: 
        // When the child is not of kind 2356, the saved index is restored and the cursor moves on
        // to the 2249 run.
        if (localElementInfo.elementKind != 2356) {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 4;
        }
        else {
          if (localElementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT)
          {
            if (paramXmlCursor.hasLogger()) {
              paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
            }
            if (paramXmlCursor.hasScrubContext()) {
              paramXmlCursor.getScrubContext().hasInvalidXML = true;
            }
            localParseState.elementState = 0;
            break;
          }
          
          if (localElementInfo.elementKind != 2356) {
            localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 17612, 17613, 17614);
          }
          else {
            if (!localElementInfo.qualified) {
              localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 17612, 17613, 17614);
            }
            else {
              localParseState.elementState = 4;
              i = paramXmlCursor.setupElement(2356, this.transform.tuples);
            } }
        }
        break;
      
      case 4: 
        // The index is saved so it can be restored when the 2249 run ends.
        localParseState.saveCount2 = localParseState.elementIndex;
        localParseState.elementIndex = 0;
        localParseState.elementState = 6;
        break;
      
      case 5: 
        // Each accepted 2249 element counts toward the index; state 5 then falls through to check
        // the next child.
        localParseState.elementIndex += 1;
      
      case 6: 
        if (localElementInfo.elementKind != 2249) {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 0;
        }
        else {
          if (localElementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT)
          {
            if (paramXmlCursor.hasLogger()) {
              paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
            }
            if (paramXmlCursor.hasScrubContext()) {
              paramXmlCursor.getScrubContext().hasInvalidXML = true;
            }
            localParseState.elementState = 0;
            break;
          }
          
          if (localElementInfo.elementKind != 2249) {
            localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 17612, 17613, 17614);
          }
          else {
            if (!localElementInfo.qualified) {
              localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 17612, 17613, 17614);
            }
            else {
              localParseState.elementState = 5;
              i = paramXmlCursor.setupElement(2249, this.transform.sheetPart25);
            } }
        }
        break;
      
      default: 
        // An unknown state is reset to 0, so parsing resumes by expecting the end of the children.
        paramXmlCursor.levels[paramXmlCursor.elementLevel].elementState = 0;
        break;
      }
    }
    
    return i;
  }
}
