/*
 * Maps the characteristics vocabulary to numeric kinds and builds cursors that read it. Names are
 * looked up in kindByName and offset by namespace in getKind. getSink starts a cursor at offset 0
 * of the stored source, with a fresh AdditionalCharacteristicsReader as root, and the cursor asks
 * getType and getTypeViaElement for nested states. toSax drives such a cursor through a
 * SAXOutputHandler, so setSource must come first.
 */
package net.solbero.transform.xsd.openxml.office.characteristics;

import java.io.IOException;
import java.util.HashMap;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataSink;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementContentType;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XMLTransform;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class OfficeCharacteristicsTransform extends XMLTransform
  implements CursorProducingTransform, StreamConsumingTransform
{
  public ParentedTransform parentTransform = null;
  private RandomAccessReader source;
  char[] charBuffer = new char['Ѐ'];
  /**
   * Maps local names, shared by all namespaces, to base kinds 1 to 14; each value is also an index
   * into enumNames.
   */
  static HashMap<String, Integer> kindByName = new HashMap();
  



  static
  {
    kindByName.put("characteristic", 1);
    kindByName.put("name", 2);
    kindByName.put("relation", 3);
    kindByName.put("val", 4);
    kindByName.put("vocabulary", 5);
    kindByName.put("ge", 6);
    kindByName.put("le", 7);
    kindByName.put("gt", 8);
    kindByName.put("lt", 9);
    kindByName.put("eq", 10);
    kindByName.put("additionalCharacteristics", 11);
    kindByName.put("AlternateContent", 12);
    kindByName.put("Choice", 13);
    kindByName.put("Fallback", 14);
  }
  
  /**
   * Indexed by kind: entry 0 means no element, and each entry from 1 to 14 repeats the name that
   * kindByName maps to that index, so kind 8 turns back into "gt".
   */
  public static final String[] enumNames = { "Not an element!", "characteristic", "name", "relation", "val", "vocabulary", "ge", "le", "gt", "lt", "eq", "additionalCharacteristics", "AlternateContent", "Choice", "Fallback", "" };
  








  public final CursorState additionalCharacteristicsType = new BooleanElementHandler(this);
  public final CursorState characteristicType = new RelationshipElementHandler(this);
  public final RelationType relationType = new RelationType(this);
  
  CursorState pendingType = null;
  CursorState scratchType = null;
  int characteristicId = -1;
  int relationId = -1;
  int valueId = -1;
  
  public OfficeCharacteristicsTransform(ParentedTransform parent) {
    parentTransform = parent;
  }
  
  public void setSource(RandomAccessReader source) throws IOException
  {
    this.source = source;
  }
  
  public RandomAccessReader getParentStream() {
    return source;
  }
  
  /**
   * Returns 0 for a name not in the table, the same value mapEnumeration gives for empty text.
   */
  public int lookupKind(StringBuffer buf, int offset, int length) throws TransformException
  {
    String name = buf.substring(offset, offset + length);
    Integer value = kindByName.get(name);
    if (value == null) {
      return 0;
    }
    return value.intValue();
  }
  

  /**
   * Adds a namespace offset to the base kind: nothing for the unknown namespace, 2000 for
   * characteristics and 4000 for markup compatibility; any other namespace yields 0. For example,
   * additionalCharacteristics gives 11 + 2000 = 2011, and Choice gives 13 + 4000 = 4013.
   */
  public int getKind(XmlNamespace namespace, StringBuffer buf, int offset, int length) throws TransformException
  {
    int kind = lookupKind(buf, offset, length);
    
    if (namespace == XmlNamespace.unknownNamespace) return kind; if (namespace == XmlNamespace.openxml_office_characteristics) return kind + 2000; if (namespace == XmlNamespace.openxml_markup_compatibility) return kind + 4000;
    return 0;
  }
  
  /**
   * Each call builds a new cursor and a new root reader, so the root's one-shot flag starts unset.
   */
  public DataSink getSink() throws IOException
  {
    return new XmlCursor(this, source, 0L, new AdditionalCharacteristicsReader(this), 
    
      0);
  }
  
  public void toSax(ContentHandler sink) throws IOException, SAXException
  {
    SAXOutputHandler handler = new SAXOutputHandler(this);
    handler.setSink(sink);
    XmlCursor cursor = (XmlCursor)getSink();
    cursor.setEventHandler(handler);
    
    cursor.touchSubtree(true);
  }
  
  public ParentedTransform getParentTransform()
  {
    return parentTransform;
  }
  
  /**
   * A null name gives a new root reader, and known names return the shared field instances.
   * Unknown names throw.
   */
  public CursorState getType(String type) throws TransformException
  {
    if (type == null) return new AdditionalCharacteristicsReader(this);
    if (type.equals("CT_AdditionalCharacteristics")) return additionalCharacteristicsType; if (type.equals("CT_Characteristic")) return characteristicType; if (type.equals("ST_Relation")) return relationType;
    throw new TransformException("The type " + type + " cannot be found");
  }
  

  /**
   * Ids follow the getKind scheme; characteristic, for example, is 1 + 2000 = 2001. Only these
   * five names resolve.
   */
  public int getNameId(String name)
    throws TransformException
  {
    if (name.equals("characteristic")) return 2001; if (name.equals("additionalCharacteristics")) return 2011; if (name.equals("AlternateContent")) return 4012; if (name.equals("Choice")) return 4013; if (name.equals("Fallback")) return 4014;
    throw new TransformException("The element " + name + " cannot be found");
  }
  

  /**
   * Any element other than additionalCharacteristics gets a generic content state for the
   * characteristics namespace.
   */
  public CursorState getTypeViaElement(TransformLookup lookup, String element)
    throws TransformException
  {
    if (element.equals("additionalCharacteristics")) return additionalCharacteristicsType;
    return new ElementContentType(XmlNamespace.openxml_office_characteristics);
  }
  
  public XmlNamespace getNamespace() {
    return XmlNamespace.openxml_office_characteristics;
  }
}
