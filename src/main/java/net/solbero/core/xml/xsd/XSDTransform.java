/*
 * Serves the XML Schema namespace by mapping built-in simple type names to handler objects. Each
 * handler is created once per transform and passed this transform, so a lookup returns the same
 * instance every time. getType is the only lookup that answers. getKind, getNameId and
 * getTypeViaElement always throw, so callers reach these types by name only. getNamespace returns
 * XmlNamespace.xsd, the same key the shown handlers use to find an XSD listener.
 */
package net.solbero.core.xml.xsd;

import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.XMLTransform;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.TransformLookup;

public class XSDTransform extends XMLTransform {

  /**
   * Field initializers run before the constructor body, so every handler below is built while this
   * is still null.
   */
  private final ParentedTransform parentTransform;

  public XSDTransform(ParentedTransform parentTransform) {
    this.parentTransform = parentTransform;
  }

  @Override
  public ParentedTransform getParentTransform() {
    return parentTransform;
  }

  @Override
  public XmlNamespace getNamespace() {
    // The handlers shown pass this same constant to getEventHandler, linking the transform's
    // namespace to its listener.
    return XmlNamespace.xsd;
  }

  @Override
  public int getKind(XmlNamespace namespace, StringBuffer buf, int offset, int length)
      throws TransformException {
    // XSD types are not identified by element kind here. Any call fails with a TransformException.
    throw new TransformException("Should never be called");
  }

  @Override
  public CursorState getType(String name) throws TransformException {
    // The match is exact and case-sensitive, so "Name" and "NCName" stay distinct, and "name"
    // falls through to the exception. A null name fails on the first equals call with a
    // NullPointerException. Example: getType("gMonthDay") returns ST_XSD_gMonthDay, the
    // GMonthDayType built for this transform.
    if (name.equals("string")) {
      return ST_XSD_string;
    }
    if (name.equals("normalizedString")) {
      return ST_XSD_normalizedString;
    }
    if (name.equals("token")) {
      return ST_XSD_token;
    }
    if (name.equals("language")) {
      return ST_XSD_language;
    }
    if (name.equals("anyURI")) {
      return ST_XSD_anyURI;
    }
    if (name.equals("Name")) {
      return ST_XSD_Name;
    }
    if (name.equals("NCName")) {
      return ST_XSD_NCName;
    }
    if (name.equals("QName")) {
      return ST_XSD_QName;
    }
    if (name.equals("ID")) {
      return ST_XSD_ID;
    }
    if (name.equals("IDREF")) {
      return ST_XSD_IDREF;
    }
    if (name.equals("base64Binary")) {
      return ST_XSD_base64Binary;
    }
    if (name.equals("hexBinary")) {
      return ST_XSD_hexBinary;
    }
    if (name.equals("decimal")) {
      return ST_XSD_decimal;
    }
    if (name.equals("integer")) {
      return ST_XSD_integer;
    }
    if (name.equals("positiveInteger")) {
      return ST_XSD_positiveInteger;
    }
    if (name.equals("negativeInteger")) {
      return ST_XSD_negativeInteger;
    }
    if (name.equals("nonNegativeInteger")) {
      return ST_XSD_nonNegativeInteger;
    }
    if (name.equals("nonPositiveInteger")) {
      return ST_XSD_nonPositiveInteger;
    }
    if (name.equals("long")) {
      return ST_XSD_long;
    }
    if (name.equals("unsignedLong")) {
      return ST_XSD_unsignedLong;
    }
    if (name.equals("int")) {
      return ST_XSD_int;
    }
    if (name.equals("unsignedInt")) {
      return ST_XSD_unsignedInt;
    }
    if (name.equals("short")) {
      return ST_XSD_short;
    }
    if (name.equals("unsignedShort")) {
      return ST_XSD_unsignedShort;
    }
    if (name.equals("byte")) {
      return ST_XSD_byte;
    }
    if (name.equals("unsignedByte")) {
      return ST_XSD_unsignedByte;
    }
    if (name.equals("float")) {
      return ST_XSD_float;
    }
    if (name.equals("double")) {
      return ST_XSD_double;
    }
    if (name.equals("duration")) {
      return ST_XSD_duration;
    }
    if (name.equals("date")) {
      return ST_XSD_date;
    }
    if (name.equals("time")) {
      return ST_XSD_time;
    }
    if (name.equals("dateTime")) {
      return ST_XSD_dateTime;
    }
    if (name.equals("gYearMonth")) {
      return ST_XSD_gYearMonth;
    }
    if (name.equals("gYear")) {
      return ST_XSD_gYear;
    }
    if (name.equals("gMonthDay")) {
      return ST_XSD_gMonthDay;
    }
    if (name.equals("gDay")) {
      return ST_XSD_gDay;
    }
    if (name.equals("gMonth")) {
      return ST_XSD_gMonth;
    }
    if (name.equals("boolean")) {
      return ST_XSD_boolean;
    }
    // Reached for any name not listed above, and the message includes the requested name.
    throw new TransformException("The type " + name + " cannot be found");
  }

  @Override
  public int getNameId(String name) throws TransformException {
    // Name ids are not supported for this namespace, and every call throws.
    throw new TransformException("Should never be called");
  }

  @Override
  public CursorState getTypeViaElement(TransformLookup lookup, String elementName)
      throws TransformException {
    // Element-based lookup is not supported here. Types must be requested with getType.
    throw new TransformException("Should never be called");
  }

  /**
   * One instance per name is shared by every lookup. The shown handlers keep per-element state
   * (bound, elementValue, currentCursor), so two elements of the same type handled at once would
   * overwrite each other's state.
   */
  public final CursorState ST_XSD_string = new StringBinding2(this);
  public final CursorState ST_XSD_normalizedString = new XsdNormalizedStringHandler(this);
  public final CursorState ST_XSD_token = new TokenType(this);
  public final CursorState ST_XSD_language = new LanguageHandler(this);
  public final CursorState ST_XSD_anyURI = new XsdAnyUriHandler(this);
  public final CursorState ST_XSD_Name = new NameBinding(this);
  public final CursorState ST_XSD_NCName = new NCNameHandler(this);
  public final CursorState ST_XSD_QName = new StringBinding(this);
  public final CursorState ST_XSD_ID = new IdType(this);
  public final CursorState ST_XSD_IDREF = new IdrefBinding(this);
  public final CursorState ST_XSD_base64Binary = new Base64BinaryHandler(this);
  public final CursorState ST_XSD_hexBinary = new HexBinaryTransform(this);
  public final CursorState ST_XSD_decimal = new DecimalBinding(this);
  public final CursorState ST_XSD_integer = new IntegerBinding(this);
  public final CursorState ST_XSD_positiveInteger = new PositiveIntegerHandler(this);
  /**
   * negativeInteger and nonPositiveInteger map to the classes shown here, LongBinding2 and
   * LongBinding, not integer-style classes. A change to one mapping does not affect the other.
   */
  public final CursorState ST_XSD_negativeInteger = new LongBinding2(this);
  public final CursorState ST_XSD_nonNegativeInteger = new NonNegativeIntegerTransform(this);
  public final CursorState ST_XSD_nonPositiveInteger = new LongBinding(this);
  public final CursorState ST_XSD_long = new XsdLongBinder(this);
  public final CursorState ST_XSD_unsignedLong = new XsdUnsignedLongBinder(this);
  public final CursorState ST_XSD_int = new IntBinding(this);
  public final CursorState ST_XSD_unsignedInt = new UnsignedIntTransform(this);
  public final CursorState ST_XSD_short = new ShortBinding(this);
  public final CursorState ST_XSD_unsignedShort = new UnsignedShortTransform(this);
  public final CursorState ST_XSD_byte = new ByteBinding(this);
  public final CursorState ST_XSD_unsignedByte = new UnsignedByteBinding(this);
  public final CursorState ST_XSD_float = new XsdFloatBinder(this);
  public final CursorState ST_XSD_double = new DoubleTransform(this);
  public final CursorState ST_XSD_duration = new DurationBinding(this);
  public final CursorState ST_XSD_date = new XsdDateHandler(this);
  /**
   * time, dateTime and gMonth use three distinct DateTimeBinding classes, so each name keeps its
   * own instance.
   */
  public final CursorState ST_XSD_time = new DateTimeBinding(this);
  public final CursorState ST_XSD_dateTime = new DateTimeBinding2(this);
  public final CursorState ST_XSD_gYearMonth = new GYearMonthBinding(this);
  public final CursorState ST_XSD_gYear = new GYearBinding(this);
  /**
   * getType("gMonthDay") returns this object. It is built with this transform, which GMonthDayType
   * stores in its transform field.
   */
  public final CursorState ST_XSD_gMonthDay = new GMonthDayType(this);
  public final CursorState ST_XSD_gDay = new GDayHandler(this);
  public final CursorState ST_XSD_gMonth = new DateTimeBinding3(this);
  public final CursorState ST_XSD_boolean = new BooleanBinding(this);

}
