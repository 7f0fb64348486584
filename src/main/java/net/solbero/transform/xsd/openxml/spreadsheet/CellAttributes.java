/*
 * Holds the attribute values of one spreadsheet element as public fields and writes them into an
 * element's shared character buffer on request. sendEvent remembers the cursor and gives the
 * element together with this object to a registered spreadsheet handler, or sends a plain start
 * event when none is registered; sendEndEvent closes it the same way. When active is set, unbind
 * rewrites the current element's attribute list from the fields. write builds a whole element from
 * a name, a namespace and these fields. moveNextChild runs a state machine that accepts an
 * optional child of one kind and then repeated children of a second kind.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class CellAttributes extends Object
  implements net.solbero.core.xml.CursorState, Cloneable
{
  /**
   * Owning transform. moveNextChild reads its tuples and xType when it sets up a child, so an
   * instance made with the no-argument constructor needs this field assigned before children are
   * read.
   */
  MsooxSpreadsheetTransform transform;
  private boolean cleared;
  /**
   * Gate for unbind: a rewrite happens only while this is true, and unbind clears it, so each
   * activation causes at most one rewrite. readData also clears it.
   */
  public boolean active;
  public boolean modified;
  /**
   * Always written as attribute "v". When null, the attribute is still emitted with an empty
   * value.
   */
  public String valueText;
  public boolean unitValue;
  /**
   * Each hasX flag decides whether writeAttributes emits the matching attribute. While a flag is
   * false, the paired value field is ignored.
   */
  public boolean hasUnitAttr;
  public boolean formulaValue;
  public boolean hasFormulaAttr;
  public String codeText;
  public boolean hasCodeAttr;
  public long cellPosition;
  public boolean hasCellPosition;
  public long inputIndex;
  public boolean hasInputIndex;
  /**
   * Emitted as attribute "bc" using the text that HexCodec.encode appends, only when
   * hasBinaryContent is set.
   */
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
  /**
   * Cursor stored by sendEvent. unbind and resolveRef use it, and clone clears it in the copy.
   */
  public net.solbero.core.xml.XmlCursor stream;
  
  public CellAttributes(MsooxSpreadsheetTransform transform) {
    this.cleared = false;
    this.transform = transform;
  }
  
  public CellAttributes() { this.cleared = false;this.transform = null; }
  
  
  /**
   * Reads nothing from the cursor. It only clears active, so a later unbind does nothing until
   * active is set again.
   */
  public final void readData(net.solbero.core.xml.XmlCursor cursor)
    throws IOException
  {
    this.active = false;
  }
  
  /**
   * Rewrites the attributes of the element at the cursor's current level from the fields. The
   * stored cursor is passed as both the lookup and the namespace resolver.
   */
  public final void unbind()
    throws IOException
  {
    if (!this.active) {
      return;
    }
    this.active = false;
    
    net.solbero.core.xml.XmlCursor cursor = this.stream;
    net.solbero.core.xml.ElementInfo element = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(element.buf);
    writeAttributes(cursor, element, element);
  }
  
  /**
   * Sets attributeCount to 0, then for each emitted attribute appends the value and then the name
   * to element.buf, recording their offsets and lengths in a reused AttributeInfo slot. Attributes
   * come in a fixed order: "v" always, then u, f, c, cp, in, bc, fc, i, un, st and b, each only
   * when its flag is set. Earlier text in buf stays, and the new offsets point past it. Example:
   * with an empty buf, valueText "12" and codeText "A" with hasCodeAttr set, "v" has value 0+2 and
   * name 2+1, "c" has value 3+1 and name 4+1, and attributeCount ends at 2.
   */
  public final void writeAttributes(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo element)
    throws IOException
  {
    element.modified = true;
    Object localObject1 = null;
    
    // Only the count is reset; existing AttributeInfo objects are reused. The attributes array
    // must already have as many slots as attributes emitted (up to twelve), because a slot is
    // filled only when null and the array is never grown.
    element.attributeCount = 0;
    
    if (element.attributes[element.attributeCount] == null) {
      element.attributes[element.attributeCount] = 
        element.newAttribute();
    }
    net.solbero.core.xml.ElementInfo.AttributeInfo attr = 
      element.attributes[(element.attributeCount++)];
    
    attr.kind = 0;
    StringBuffer buf = element.buf;
    
    attr.valueOffset = buf.length();
    
    if (this.valueText != null) {
      buf.append(this.valueText);
    }
    attr.valueLength = (buf.length() - attr.valueOffset);
    attr.nameOffset = buf.length();
    buf.append("v");
    attr.nameLength = (buf.length() - attr.nameOffset);
    
    attr.prefixLength = 0;
    // Attributes are written without a prefix and in the unknown namespace.
    attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    
    if (this.hasUnitAttr) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = 
          element.newAttribute();
      }
      attr = element.attributes[(element.attributeCount++)];
      
      attr.kind = 0;
      buf = element.buf;
      
      attr.valueOffset = buf.length();
      
      // StringBuffer.append(boolean) writes "true" or "false", so this value is 4 or 5 characters
      // long.
      buf.append(this.unitValue);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("u");
      attr.nameLength = (buf.length() - attr.nameOffset);
      
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    
    if (this.hasFormulaAttr) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = 
          element.newAttribute();
      }
      attr = element.attributes[(element.attributeCount++)];
      
      attr.kind = 0;
      buf = element.buf;
      
      attr.valueOffset = buf.length();
      
      buf.append(this.formulaValue);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("f");
      attr.nameLength = (buf.length() - attr.nameOffset);
      
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    
    if (this.hasCodeAttr) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = 
          element.newAttribute();
      }
      attr = element.attributes[(element.attributeCount++)];
      
      attr.kind = 0;
      buf = element.buf;
      
      attr.valueOffset = buf.length();
      
      if (this.codeText != null) {
        buf.append(this.codeText);
      }
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("c");
      attr.nameLength = (buf.length() - attr.nameOffset);
      
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    
    if (this.hasCellPosition) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = 
          element.newAttribute();
      }
      attr = element.attributes[(element.attributeCount++)];
      
      attr.kind = 0;
      buf = element.buf;
      
      attr.valueOffset = buf.length();
      
      // A long is appended in decimal. For example, cellPosition 42 gives the value "42" with
      // valueLength 2.
      buf.append(this.cellPosition);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("cp");
      attr.nameLength = (buf.length() - attr.nameOffset);
      
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    
    if (this.hasInputIndex) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = 
          element.newAttribute();
      }
      attr = element.attributes[(element.attributeCount++)];
      
      attr.kind = 0;
      buf = element.buf;
      
      attr.valueOffset = buf.length();
      
      buf.append(this.inputIndex);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("in");
      attr.nameLength = (buf.length() - attr.nameOffset);
      
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    
    if (this.hasBinaryContent) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = 
          element.newAttribute();
      }
      attr = element.attributes[(element.attributeCount++)];
      
      attr.kind = 0;
      buf = element.buf;
      
      attr.valueOffset = buf.length();
      
      if (this.binaryContent != null) {
        net.solbero.core.xml.HexCodec.encode(this.binaryContent, buf);
      }
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("bc");
      attr.nameLength = (buf.length() - attr.nameOffset);
      
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    
    if (this.hasFormulaContent) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = 
          element.newAttribute();
      }
      attr = element.attributes[(element.attributeCount++)];
      
      attr.kind = 0;
      buf = element.buf;
      
      attr.valueOffset = buf.length();
      
      if (this.formulaContent != null) {
        net.solbero.core.xml.HexCodec.encode(this.formulaContent, buf);
      }
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("fc");
      attr.nameLength = (buf.length() - attr.nameOffset);
      
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    
    if (this.hasItemIndex) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = 
          element.newAttribute();
      }
      attr = element.attributes[(element.attributeCount++)];
      
      attr.kind = 0;
      buf = element.buf;
      
      attr.valueOffset = buf.length();
      
      buf.append(this.itemIndex);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("i");
      attr.nameLength = (buf.length() - attr.nameOffset);
      
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    
    if (this.hasUnsignedAttr) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = 
          element.newAttribute();
      }
      attr = element.attributes[(element.attributeCount++)];
      
      attr.kind = 0;
      buf = element.buf;
      
      attr.valueOffset = buf.length();
      
      buf.append(this.unsignedValue);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("un");
      attr.nameLength = (buf.length() - attr.nameOffset);
      
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    
    if (this.hasStyleAttr) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = 
          element.newAttribute();
      }
      attr = element.attributes[(element.attributeCount++)];
      
      attr.kind = 0;
      buf = element.buf;
      
      attr.valueOffset = buf.length();
      
      buf.append(this.styleText);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("st");
      attr.nameLength = (buf.length() - attr.nameOffset);
      
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    
    if (this.hasBoldAttr) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = 
          element.newAttribute();
      }
      attr = element.attributes[(element.attributeCount++)];
      
      attr.kind = 0;
      buf = element.buf;
      
      attr.valueOffset = buf.length();
      
      buf.append(this.boldValue);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("b");
      attr.nameLength = (buf.length() - attr.nameOffset);
      
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
  }
  
  /**
   * Shallow copy, so the String and ByteBuffer fields are shared with the original. stream is
   * cleared so the copy is not bound to a cursor until its own sendEvent. The catch cannot run,
   * because the class implements Cloneable.
   */
  public final Object clone()
  {
    try
    {
      CellAttributes localattributes = (CellAttributes)super.clone();
      localattributes.stream = null;
      return localattributes;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }
  
  /**
   * Resets the element, writes the name at offset 0, adds a prefix after it when the namespace is
   * not the default, and then appends the attributes. elementLength is taken as the whole buffer
   * length, so the name is measured correctly only if buf is empty after reset. Example: name "c"
   * with the prefix "x" gives buf "cx", elementLength 1, prefixOffset 1 and prefixLength 1, and
   * the attributes start at 2.
   */
  public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo element) throws IOException
  {
    element.reset();
    
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = (element.buf.length() - element.prefixOffset);
    }
    
    writeAttributes(lookup, resolver, element);
  }
  
  public void setVariables(net.solbero.core.xml.XmlCursor cursor) throws IOException {}
  
  /**
   * The cursor is stored first so that a handler which sets active can later have unbind write
   * through it.
   */
  public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws IOException
  {
    this.stream = cursor;
    
    net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
    
    net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    
    // A registered spreadsheet handler gets this object and can read or change its fields. It is
    // also recorded on the level as the namespace handler. With no spreadsheet handler, the
    // generic handler gets a start event for the element as parsed.
    if (handler != null)
    {
      ((SpreadsheetEventHandler)handler).handle(level.elementId, level.element, this);
      
      level.namespaceHandler = handler;
    } else {
      cursor.eventHandler.startElement(level.element);
    }
  }
  
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws IOException
  {
    net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
    
    net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    
    if (handler != null) {
      ((SpreadsheetEventHandler)handler).endCellAttributes(level.elementId, level.element);
    } else {
      cursor.eventHandler.endElement(level.element);
    }
  }
  
  /**
   * Needs sendEvent to have stored a cursor first. It calls makeActive on that stored cursor and
   * always returns false.
   */
  public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int id, net.solbero.core.xml.StreamState streamState) throws IOException
  {
    boolean resolved = false;
    
    cursor = this.stream;
    this.stream.makeActive();
    
    return resolved;
  }
  
  public boolean isModified()
  {
    return this.modified;
  }
  
  /**
   * Returns 0 when there is no further child: the parent is empty, readElementWithMC returns null,
   * or state 0 meets NOELEMENT. Otherwise it returns setupElement's result for the accepted child.
   * It reads the level above, so elementLevel must be at least 1.
   */
  public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor)
    throws IOException
  {
    int i = -1;
    net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
    
    if (cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) {
      return 0;
    }
    
    // The same three numeric codes are passed again to every invalidElement call below.
    net.solbero.core.xml.ElementInfo element = cursor.readElementWithMC(this.transform, false, 17612, 17613, 17614);
    
    if (element == null) return 0;
    level.inPreorder = false;
    
    // States that only change elementState loop again on the same element. The loop ends once a
    // state assigns i a value of 0 or more.
    while (i < 0) {
      switch (level.elementState) {
      // State 0 expects the end of children. Any other element goes through invalidElement, and
      // the result is examined again.
      case 0: 
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
          i = 0;
        } else {
          element = cursor.invalidElement(element, 17612, 17613, 17614);
        }
        break;
      
      // Records recovery data, then falls through to the check for the first child kind.
      case 1: 
        level.recoveryState = 2;
        level.recoveryIndex = 0;
      
      case 2: 
      case 3: 
        // If the element is not of the first kind, the saved index is restored and the state moves
        // to 4 without consuming the element, so that child is optional.
        if (element.elementKind != 2356) {
          level.elementIndex = level.saveCount2;
          level.elementState = 4;
        }
        else {
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger()) {
              // A premature end is logged when a logger exists and flagged in the scrub context
              // when one exists. State 0 then returns 0 on the next pass.
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            }
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            break;
          }
          
          if (element.elementKind != 2356) {
            element = cursor.invalidElement(element, 17612, 17613, 17614);
          }
          else {
            if (!element.qualified) {
              element = cursor.invalidElement(element, 17612, 17613, 17614);
            }
            else {
              // State 4 makes the next call move on to the repeated kind.
              level.elementState = 4;
              i = cursor.setupElement(2356, this.transform.tuples);
            } }
        }
        break;
      
      // Saves elementIndex and restarts it at 0 for counting the repeated children.
      case 4: 
        level.saveCount2 = level.elementIndex;
        level.elementIndex = 0;
        level.elementState = 6;
        break;
      
      // Reached on the call after a repeated child was accepted. The index is incremented, then
      // the element falls into the check in state 6. Example: three matching children get indexes
      // 0, 1 and 2; a fourth, non-matching element restores the saved index and moves to state 0.
      case 5: 
        level.elementIndex += 1;
      
      case 6: 
        if (element.elementKind != 2249) {
          level.elementIndex = level.saveCount2;
          level.elementState = 0;
        }
        else {
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger()) {
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            }
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            break;
          }
          
          if (element.elementKind != 2249) {
            element = cursor.invalidElement(element, 17612, 17613, 17614);
          }
          else {
            if (!element.qualified) {
              element = cursor.invalidElement(element, 17612, 17613, 17614);
            }
            else {
              level.elementState = 5;
              i = cursor.setupElement(2249, this.transform.xType);
            } }
        }
        break;
      
      // Any unknown state is reset to 0, and the loop runs again.
      default: 
        cursor.levels[cursor.elementLevel].elementState = 0;
        break;
      }
    }
    
    return i;
  }
}
