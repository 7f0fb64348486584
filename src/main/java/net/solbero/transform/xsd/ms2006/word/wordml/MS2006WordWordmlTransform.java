package net.solbero.transform.xsd.ms2006.word.wordml;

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

/**
 * Transform a WordML document part into an object model suitable for other processing programs.
 */
public final class MS2006WordWordmlTransform extends XMLTransform implements CursorProducingTransform,
    StreamConsumingTransform {
  /**
   * The parent transform, if any.
   */
  public ParentedTransform parentTransform = null;

  /**
   * The source stream.
   */
  private RandomAccessReader source;

  /**
   * Wordml temporary char buffer.
   */
  char charBuffer[] = new char[1024];

  /**
   * Map WordML name strings to integers.
   */
  static HashMap<String, Integer> elementIds = new HashMap<String, Integer>();
  static {
    // The ids must match the positions in elementNames, which starts with a placeholder at 0, so
    // id n is elementNames[n].
    elementIds.put("vbaSuppData", 1);
    elementIds.put("eventDocNew", 2);
    elementIds.put("eventDocOpen", 3);
    elementIds.put("eventDocClose", 4);
    elementIds.put("eventDocSync", 5);
    elementIds.put("eventDocXmlAfterInsert", 6);
    elementIds.put("eventDocXmlBeforeDelete", 7);
    elementIds.put("eventDocContentControlAfterInsert", 8);
    elementIds.put("eventDocContentControlBeforeDelete", 9);
    elementIds.put("eventDocContentControlOnExit", 10);
    elementIds.put("eventDocContentControlOnEnter", 11);
    elementIds.put("eventDocStoreUpdate", 12);
    elementIds.put("eventDocContentControlContentUpdate", 13);
    elementIds.put("eventDocBuildingBlockAfterInsert", 14);
    elementIds.put("macroName", 15);
    elementIds.put("name", 16);
    elementIds.put("menuHelp", 17);
    elementIds.put("bEncrypt", 18);
    elementIds.put("cmg", 19);
    elementIds.put("mcd", 20);
    elementIds.put("docEvents", 21);
    elementIds.put("mcds", 22);
    elementIds.put("val", 23);
    elementIds.put("active", 24);
    elementIds.put("hash", 25);
    elementIds.put("recipientData", 26);
    elementIds.put("recipients", 27);
    elementIds.put("tcg", 28);
    elementIds.put("argValue", 29);
    elementIds.put("fciBasedOn", 30);
    elementIds.put("fciIndexBasedOn", 31);
    elementIds.put("acdName", 32);
    elementIds.put("acdEntry", 33);
    elementIds.put("acd", 34);
    elementIds.put("fciName", 35);
    elementIds.put("fciIndex", 36);
    elementIds.put("swArg", 37);
    elementIds.put("fci", 38);
    elementIds.put("macro", 39);
    elementIds.put("wll", 40);
    elementIds.put("wch", 41);
    elementIds.put("chmPrimary", 42);
    elementIds.put("chmSecondary", 43);
    elementIds.put("kcmPrimary", 44);
    elementIds.put("kcmSecondary", 45);
    elementIds.put("mask", 46);
    elementIds.put("keymap", 47);
    elementIds.put("keymaps", 48);
    elementIds.put("keymapsBad", 49);
    elementIds.put("toolbars", 50);
    elementIds.put("acds", 51);
    elementIds.put("acdManifest", 52);
    elementIds.put("toolbarData", 53);
    elementIds.put("AlternateContent", 54);
    elementIds.put("Choice", 55);
    elementIds.put("Fallback", 56);
  }

  /**
   * String constants for the element names.
   */
  static public final String elementNames[] = { "Not an element!", "vbaSuppData", "eventDocNew", "eventDocOpen",
      "eventDocClose", "eventDocSync", "eventDocXmlAfterInsert", "eventDocXmlBeforeDelete",
      "eventDocContentControlAfterInsert", "eventDocContentControlBeforeDelete", "eventDocContentControlOnExit",
      "eventDocContentControlOnEnter", "eventDocStoreUpdate", "eventDocContentControlContentUpdate",
      "eventDocBuildingBlockAfterInsert", "macroName", "name", "menuHelp", "bEncrypt", "cmg", "mcd", "docEvents",
      "mcds", "val", "active", "hash", "recipientData", "recipients", "tcg", "argValue", "fciBasedOn",
      "fciIndexBasedOn", "acdName", "acdEntry", "acd", "fciName", "fciIndex", "swArg", "fci", "macro", "wll", "wch",
      "chmPrimary", "chmSecondary", "kcmPrimary", "kcmSecondary", "mask", "keymap", "keymaps", "keymapsBad", "toolbars",
      "acds", "acdManifest", "toolbarData", "AlternateContent", "Choice", "Fallback", "" };

  // / Element Cursor Type Objects /////////////////////////////////////////////////////////////////
  public final CursorState docEventsType = new SequenceElementHandler(this), mcdType = new FormFieldDataHandler(this),
      mcdsType = new ContainerHandler(this), vbaSuppDataType = new ChildPairHandler(this),
      hashType = new ValAttribute(this), hashedRecipientDataType = new DecimalNumberHandler(this),
      recipientsType = new WordmlElement2026Handler(this), acdType = new FieldAttributeHandler(this),
      acdKeymapType = new AcdNameElement(this), acdManifestType = new WordmlElement2033Handler(this),
      acdsType = new WordmlElement2034Handler(this), fciType = new FciAttributesHandler(this),
      keymapType = new ControlAttributes(this), keymapsType = new WordmlElement2047Handler(this),
      macroWllType = new MacroNameHandler(this), tcgType = new ElementSequenceHandler(this),
      toolbarsType = new RelationshipHandler(this);
  /**
   * These are null here and are not returned by getType.
   */
  CursorState spareType1 = null, spareType2 = null, spareType3 = null, spareType4 = null, spareType5 = null,
      spareType6 = null, spareType7 = null;

  /**
   * Constructor.
   */
  public MS2006WordWordmlTransform(ParentedTransform parentTransform) {
    super();
    this.parentTransform = parentTransform;
  }

  /**
   * Set the source stream
   *
   * @param streamIn The source
   */
  @Override
  public void setSource(RandomAccessReader streamIn) throws IOException {
    source = streamIn;
  }

  /**
   * Return the source stream
   */
  @Override
  public RandomAccessReader getParentStream() {
    return source;
  }

  /**
   * Not read by the lookup methods.
   */
  int kindCache = -1;
  int nameCache = -1;
  int idCache = -1;
  CursorState decimalNumberType = null;
  CursorState onOffType = null;

  /*
   * Map the name of the element to its unique integer. @param buf - StringBuffer containing the element name. @param
   * offset - offset into buf where the name starts. @param length - length of the element name string to retrieve. @return
   * - the integer associated with the string
   */
  public int lookupNameCode(StringBuffer buf, int offset, int length) throws TransformException {
    // Use the string to look something up
    String s = buf.substring(offset, offset + length);
    // Unknown names map to 0, so getKind gives 2000 or 4000 for an unknown name in a known
    // namespace.
    Integer i = elementIds.get(s);
    int id = 0; // Unknown elements are 0
    if (i != null) id = i.intValue();
    return id;
  }

  /*
   * Map an element or an attribute to its unique integer id within the element's namespace. @param ns - namespace the
   * element or attribute belongs to. @param buf - StringBuffer containing the element or attribute name. @param offset -
   * offset into buf where the name starts. @param length - length of the element or attribute name string to retrieve.
   * @return - the integer associated with the string within the given namespace
   */
  @Override
  public int getKind(XmlNamespace ns, StringBuffer buf, int offset, int length) throws TransformException {
    // An unknown namespace keeps the raw id. WordML adds 2000, so vbaSuppData (1) becomes 2001,
    // and markup compatibility adds 4000, so AlternateContent (54) becomes 4054.
    int id = lookupNameCode(buf, offset, length);

    // Unknown namespace
    if (ns == XmlNamespace.unknownNamespace) return id;

    // Document format
    if (ns == XmlNamespace.ms_2006_word_wordml) return id + 2000;

    // Markup compatibility
    if (ns == XmlNamespace.openxml_markup_compatibility) return 4000 + id;

    // Any other namespace gives 0 regardless of the name.
    return 0;
  }

  /**
   * Return a parsing cursor for our transform.
   */
  @Override
  public DataSink getSink() throws IOException {
    // Each call builds a new cursor at offset 0 with a new top-level handler, so cursors share no
    // parse state.
    XmlCursor state = new XmlCursor(this, source, 0L, new TopLevelChoiceHandler(this), 0);
    return state;
  }

  /**
   * Post the contents of the stream in SAX format to a client listener.
   *
   * @param receiver The data consumer.
   * @throws SAXException An error during processing
   * @throws IOException  An error reading the stream
   */
  @Override
  public void toSax(ContentHandler receiver) throws IOException, SAXException {
    SAXOutputHandler data = new SAXOutputHandler(this);
    data.setSink(receiver);
    XmlCursor child = (XmlCursor) getSink();
    child.setEventHandler(data);
    child.touchSubtree(true);
  }

  /**
   * Get the outer transform wrapping this stream.
   */
  @Override
  public ParentedTransform getParentTransform() {
    return parentTransform;
  }

  /**
   * Get a parser for the given schema type.
   *
   * @param tag The schema type name, or null for the top-level element.
   * @throws TransformException
   */
  @Override
  public CursorState getType(String tag) throws TransformException {
    // A null tag returns a new top-level handler each time; the named types are shared instances.
    if (tag == null) return new TopLevelChoiceHandler(this);
    if (tag.equals("CT_DocEvents")) return docEventsType;
    if (tag.equals("CT_Mcd")) return mcdType;
    if (tag.equals("CT_Mcds")) return mcdsType;
    if (tag.equals("CT_VbaSuppData")) return vbaSuppDataType;
    if (tag.equals("CT_Hash")) return hashType;
    if (tag.equals("CT_HashedRecipientData")) return hashedRecipientDataType;
    if (tag.equals("CT_Recipients")) return recipientsType;
    if (tag.equals("CT_Acd")) return acdType;
    if (tag.equals("CT_AcdKeymap")) return acdKeymapType;
    if (tag.equals("CT_AcdManifest")) return acdManifestType;
    if (tag.equals("CT_Acds")) return acdsType;
    if (tag.equals("CT_Fci")) return fciType;
    if (tag.equals("CT_Keymap")) return keymapType;
    if (tag.equals("CT_Keymaps")) return keymapsType;
    if (tag.equals("CT_MacroWll")) return macroWllType;
    if (tag.equals("CT_Tcg")) return tcgType;
    if (tag.equals("CT_Toolbars")) return toolbarsType;
    throw new TransformException("The type " + tag + " cannot be found");
  }

  /**
   * Get an unique ID for the given Name.
   */
  @Override
  public int getNameId(String name) throws TransformException {
    // These must agree with getKind: WordML names add 2000 and the three markup compatibility
    // names add 4000. Names missing from this list throw.
    if (name.equals("vbaSuppData")) return 1 + 2000;
    if (name.equals("eventDocNew")) return 2 + 2000;
    if (name.equals("eventDocOpen")) return 3 + 2000;
    if (name.equals("eventDocClose")) return 4 + 2000;
    if (name.equals("eventDocSync")) return 5 + 2000;
    if (name.equals("eventDocXmlAfterInsert")) return 6 + 2000;
    if (name.equals("eventDocXmlBeforeDelete")) return 7 + 2000;
    if (name.equals("eventDocContentControlAfterInsert")) return 8 + 2000;
    if (name.equals("eventDocContentControlBeforeDelete")) return 9 + 2000;
    if (name.equals("eventDocContentControlOnExit")) return 10 + 2000;
    if (name.equals("eventDocContentControlOnEnter")) return 11 + 2000;
    if (name.equals("eventDocStoreUpdate")) return 12 + 2000;
    if (name.equals("eventDocContentControlContentUpdate")) return 13 + 2000;
    if (name.equals("eventDocBuildingBlockAfterInsert")) return 14 + 2000;
    if (name.equals("mcd")) return 20 + 2000;
    if (name.equals("docEvents")) return 21 + 2000;
    if (name.equals("mcds")) return 22 + 2000;
    if (name.equals("active")) return 24 + 2000;
    if (name.equals("hash")) return 25 + 2000;
    if (name.equals("recipientData")) return 26 + 2000;
    if (name.equals("recipients")) return 27 + 2000;
    if (name.equals("tcg")) return 28 + 2000;
    if (name.equals("acdEntry")) return 33 + 2000;
    if (name.equals("acd")) return 34 + 2000;
    if (name.equals("fci")) return 38 + 2000;
    if (name.equals("macro")) return 39 + 2000;
    if (name.equals("wll")) return 40 + 2000;
    if (name.equals("wch")) return 41 + 2000;
    if (name.equals("keymap")) return 47 + 2000;
    if (name.equals("keymaps")) return 48 + 2000;
    if (name.equals("keymapsBad")) return 49 + 2000;
    if (name.equals("toolbars")) return 50 + 2000;
    if (name.equals("acds")) return 51 + 2000;
    if (name.equals("acdManifest")) return 52 + 2000;
    if (name.equals("toolbarData")) return 53 + 2000;
    if (name.equals("AlternateContent")) return 54 + 4000;
    if (name.equals("Choice")) return 55 + 4000;
    if (name.equals("Fallback")) return 56 + 4000;
    throw new TransformException("The element " + name + " cannot be found");
  }

  /**
   * Get the type of the given element or a default if none is found.
   *
   * @param reader   The current parser
   * @param elementN The element or attribute name for which a cursor is being created.
   * @return The in-context parser type
   * @throws TransformException
   */
  @Override
  public CursorState getTypeViaElement(TransformLookup reader, String elementN) throws TransformException {
    // Only these three names get a special type; any other name gets generic WordML element
    // content.
    if (elementN.equals("vbaSuppData")) return vbaSuppDataType;
    else if (elementN.equals("recipients")) return recipientsType;
    if (elementN.equals("tcg")) return tcgType;
    return new ElementContentType(XmlNamespace.ms_2006_word_wordml);
  }

  /**
   * Return the transform namespace.
   */
  @Override
  public XmlNamespace getNamespace() {
    return XmlNamespace.ms_2006_word_wordml;
  }
}
