/*
 * Resolves element names, numeric kinds and content types for a dcterms XML vocabulary inside a
 * cursor-based XML transform, and replays a document as SAX events. The reader handed to setSource
 * feeds each XmlCursor that getSink builds, and each cursor starts with a new
 * DctermsElementDispatcher as its state. toSax attaches a SAXOutputHandler to such a cursor and
 * walks its subtree. Names map to small indexes through the static elementIndexes table and back
 * through elementNames, and getKind adds a per-namespace offset so one index yields different
 * kinds in different namespaces. getType and getTypeViaElement pick the CursorState that handles a
 * named schema type or element.
 */
package net.solbero.transform.xsd.dublincore.dcterms;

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
 * Each instance builds its own set of cursor states, passing this as the argument, so the states
 * getType returns belong to one transform and are not shared between instances.
 */
public final class DctermsTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {
  /**
   * Set by the constructor, but public, so it can also be reassigned directly; getParentTransform
   * returns whatever it holds at the time of the call.
   */
  public ParentedTransform parentTransform = null;
  public ParentedTransform getParentTransform() {
    return parentTransform;
  }

  /**
   * Null until setSource is called; getSink passes the current value to every new XmlCursor, so a
   * cursor built before setSource receives null.
   */
  private RandomAccessReader parentStream;
  /**
   * Only stores the reference and reads nothing, so this body itself never throws the declared
   * IOException.
   */
  public void setSource(RandomAccessReader in) throws IOException {
    parentStream = in;
  }
  public RandomAccessReader getParentStream() {
    return parentStream;
  }
  
  char[] charBuffer = new char[1024];
  
/**
 * Reverse of elementIndexes: elementNames[i] is the name whose index is i, and slot 0 holds a
 * placeholder for the 0 that findNameIndex returns for unknown names. It is assigned in the second
 * static block.
 */
public static final String[] elementNames;
  /**
   * Static and shared by all instances; the first static block fills it once with indexes 1 to 60,
   * and afterwards it is only read. Keys match exactly and case-sensitively.
   */
  static HashMap<String, Integer>elementIndexes =
            new HashMap<String, Integer>();
            
  /**
   * Copies the len characters starting at start into a String and looks them up; a name not in the
   * table yields 0 rather than an exception. For b = "dc:title", start 3 and len 5, the key is
   * "title" and the result is 1. A range outside b makes substring throw
   * StringIndexOutOfBoundsException.
   */
  public int findNameIndex(StringBuffer b, int start, int len) throws TransformException {
    String s = b.substring(start, start+len);
    Integer result = elementIndexes.get(s);
    if (result == null) return 0; else return result.intValue();
  }
  
  // The element index is offset by a fixed amount per namespace
  public int getKind(XmlNamespace ns, StringBuffer b, int start, int len) throws TransformException {
    // An unknown local name still gets its namespace offset, so it becomes 2000 in dcterms and
    // 8000 in dc; index 0 gives an overall 0 only in the unknown namespace or an unlisted one.
    int i = findNameIndex(b, start, len);
    // Namespaces are compared by identity, so only the shared XmlNamespace constants match; a null
    // ns fails every test and returns 0.
    if (ns == XmlNamespace.unknownNamespace) return i;
    // dcterms adds 2000: title, index 1, gives 2001, the same value getNameId returns for title.
    if (ns == XmlNamespace.dcterms) return i+(1000*2);
    // xml adds 4000: lang, index 56, gives 4056.
    if (ns == XmlNamespace.xml) return i+(1000*4);
    // dc adds 8000: any, index 57, gives 8057, matching getNameId.
    if (ns == XmlNamespace.dc) return i+(1000*8);
    // Markup compatibility adds 12000: AlternateContent, index 58, gives 12058. Every index is
    // below 1000, so kind % 1000 recovers the index and kind / 1000 the multiplier 0, 2, 4, 8 or
    // 12.
    if (ns == XmlNamespace.openxml_markup_compatibility) return i+(1000*12);
    // Any other namespace discards the index and returns 0, the same value as an unknown name in
    // the unknown namespace.
    return 0;
  }


/**
 * Named schema types returned by getType. Each one is created once per transform as a field
 * initializer, and getType returns that same instance on every call.
 */
public final CursorState lcshType = new LangValueElementAlt(this);
  public final CursorState meshType = new LangSimpleContentHandler(this);
  public final CursorState ddcType = new LangTextElement(this);
  public final CursorState lccType = new DcTextElementAlt(this);
  public final CursorState udcType = new LangTextElement2(this);
  public final CursorState periodType = new LangTextElementAlt(this);
  public final CursorState w3cdtfType = new LangTextCloseElement(this);
  public final CursorState dcmiTypeType = new LangTextElementAlt2(this);
  public final CursorState imtType = new PlainTextElementSecond(this);
  public final CursorState uriType = new LangValueElement(this);
  public final CursorState iso6392Type = new DctermsLangValueHandler2(this);
  public final CursorState iso6393Type = new SimpleTextElement2(this);
  public final CursorState rfc1766Type = new LangTextElement3(this);
  public final CursorState rfc3066Type = new SimpleTextCloseElement(this);
  public final CursorState rfc4646Type = new LangTextElement4(this);
  public final CursorState pointType = new LangLiteralBinding(this);
  public final CursorState iso3166Type = new TextElement2(this);
  public final CursorState boxType = new LangTextElementAlt3(this);
  public final CursorState tgnType = new SimpleLiteralBinding(this);
  public final CursorState elementOrRefinementContainerType = new PlainLiteralBinding(this);
  
  /**
   * Anonymous restriction types returned by getType for the Anon_..._Restriction names. Some field
   * names differ from the restriction they serve, so check the mapping in getType rather than the
   * field name.
   */
  public final SimpleTextElement anonLcshRestrictionType = new SimpleTextElement(this);
  public final DctermsLangHandler anonMeshRestrictionType = new DctermsLangHandler(this);
  public final DctermsTextHandler anonDdcRestrictionType = new DctermsTextHandler(this);
  public final DctermsLangValueHandler anonLccRestrictionType = new DctermsLangValueHandler(this);
  public final DctermsLangHandler2 anonUdcRestrictionType = new DctermsLangHandler2(this);
  public final DctermsStringHandler anonPeriodRestrictionType = new DctermsStringHandler(this);
  public final DctermsLangTextHandler anonW3cdtfRestrictionType = new DctermsLangTextHandler(this);
  /**
   * Returned by getType for Anon_DCMIType_Restriction.
   */
  public final DctermsTextElement anonDctermsTextElementType = new DctermsTextElement(this);
  public final DctermsPlainTextHandler anonImtRestrictionType = new DctermsPlainTextHandler(this);
  public final DctermsTextHandler2 anonUriRestrictionType = new DctermsTextHandler2(this);
  /**
   * Returned by getType for Anon_ISO639-2_Restriction.
   */
  public final SimpleTextElementAlt anonSimpleTextElementAltType = new SimpleTextElementAlt(this);
  public final SimpleContentHandler anonIso6393RestrictionType = new SimpleContentHandler(this);
  public final PlainTextElement anonRfc1766RestrictionType = new PlainTextElement(this);
  public final PlainTextElementAlt anonRfc3066RestrictionType = new PlainTextElementAlt(this);
  /**
   * Returned by getType for Anon_RFC4646_Restriction.
   */
  public final SimpleTextEndElement anonSimpleTextEndElementType = new SimpleTextEndElement(this);
  public final DcTextElement anonPointRestrictionType = new DcTextElement(this);
  public final DcLangTextElement anonIso3166RestrictionType = new DcLangTextElement(this);
  public final DcTextElementOther anonBoxRestrictionType = new DcTextElementOther(this);
  public final DcLangTextElementAlt anonTgnRestrictionType = new DcLangTextElementAlt(this);
  
  /**
   * Package-private, so other classes in this package can read and set them; they start as null.
   */
  CursorState pendingType = null;
  CursorState pendingTypeSecond = null;
  CursorState pendingTypeThird = null;

  /**
   * Package-private and start at -1, a value getKind never returns, because every kind it produces
   * is 0 or more.
   */
  int lastVersionKind = -1;
  int lastPartKind = -1;
  int lastRelationKind = -1;
  int lastFormatKind = -1;
          
  /**
   * Takes only the parent; the reader arrives later through setSource. All cursor-state fields are
   * already built by their initializers before this body runs.
   */
  public DctermsTransform(ParentedTransform p) {
    parentTransform = p;
  }

  /**
   * Builds a new cursor on every call over the reader last given to setSource. Each cursor gets
   * its own new DctermsElementDispatcher as its starting state, so cursors do not share that
   * state.
   */
  public DataSink getSink() throws IOException {
    return new XmlCursor(this, getParentStream(), 0, new DctermsElementDispatcher(this), 0);
  }
  
  /**
   * Resolves schema type names by exact, case-sensitive match. Named and anonymous types return
   * the shared field instances, so callers get the same object each time. Any other name,
   * including one that differs only in case, throws TransformException.
   */
  public CursorState getType(String qName) throws TransformException {
    // Checked first because calling equals on a null qName would throw. Unlike the named cases,
    // each call returns a new dispatcher of the kind getSink starts a cursor with.
    if (qName == null) return new DctermsElementDispatcher(this);
    else if (qName.equals("LCSH")) return lcshType;
    else if (qName.equals("MESH")) return meshType;
    else if (qName.equals("DDC")) return ddcType;
    else if (qName.equals("LCC")) return lccType;
    else if (qName.equals("UDC")) return udcType;
    else if (qName.equals("Period")) return periodType;
    else if (qName.equals("W3CDTF")) return w3cdtfType;
    else if (qName.equals("DCMIType")) return dcmiTypeType;
    else if (qName.equals("IMT")) return imtType;
    else if (qName.equals("URI")) return uriType;
    else if (qName.equals("ISO639-2")) return iso6392Type;
    else if (qName.equals("ISO639-3")) return iso6393Type;
    else if (qName.equals("RFC1766")) return rfc1766Type;
    else if (qName.equals("RFC3066")) return rfc3066Type;
    else if (qName.equals("RFC4646")) return rfc4646Type;
    else if (qName.equals("Point")) return pointType;
    else if (qName.equals("ISO3166")) return iso3166Type;
    else if (qName.equals("Box")) return boxType;
    else if (qName.equals("TGN")) return tgnType;
    else if (qName.equals("elementOrRefinementContainer")) return elementOrRefinementContainerType;
    
    else if (qName.equals("Anon_LCSH_Restriction")) return anonLcshRestrictionType;
    else if (qName.equals("Anon_MESH_Restriction")) return anonMeshRestrictionType;
    else if (qName.equals("Anon_DDC_Restriction")) return anonDdcRestrictionType;
    else if (qName.equals("Anon_LCC_Restriction")) return anonLccRestrictionType;
    else if (qName.equals("Anon_UDC_Restriction")) return anonUdcRestrictionType;
    else if (qName.equals("Anon_Period_Restriction")) return anonPeriodRestrictionType;
    else if (qName.equals("Anon_W3CDTF_Restriction")) return anonW3cdtfRestrictionType;
    else if (qName.equals("Anon_DCMIType_Restriction")) return anonDctermsTextElementType;
    else if (qName.equals("Anon_IMT_Restriction")) return anonImtRestrictionType;
    else if (qName.equals("Anon_URI_Restriction")) return anonUriRestrictionType;
    else if (qName.equals("Anon_ISO639-2_Restriction")) return anonSimpleTextElementAltType;
    else if (qName.equals("Anon_ISO639-3_Restriction")) return anonIso6393RestrictionType;
    else if (qName.equals("Anon_RFC1766_Restriction")) return anonRfc1766RestrictionType;
    else if (qName.equals("Anon_RFC3066_Restriction")) return anonRfc3066RestrictionType;
    else if (qName.equals("Anon_RFC4646_Restriction")) return anonSimpleTextEndElementType;
    else if (qName.equals("Anon_Point_Restriction")) return anonPointRestrictionType;
    else if (qName.equals("Anon_ISO3166_Restriction")) return anonIso3166RestrictionType;
    else if (qName.equals("Anon_Box_Restriction")) return anonBoxRestrictionType;
    else if (qName.equals("Anon_TGN_Restriction")) return anonTgnRestrictionType;
    else throw new TransformException("The type "+qName+" cannot be found");
  }
  
  /**
   * Each call builds a new cursor through getSink, so repeated calls replay the document again
   * from the reader set by setSource.
   */
  public void toSax(ContentHandler h) throws IOException, SAXException {
    SAXOutputHandler soh = new SAXOutputHandler(this);
    soh.setSink(h);
    // The cast always holds: getSink in this final class returns only a new XmlCursor.
    XmlCursor cur = (XmlCursor)getSink();
    // The handler receives its sink before it is attached and before touchSubtree runs, so events
    // produced by the walk reach h.
    cur.setEventHandler(soh);
    cur.touchSubtree(true);
  }

  /**
   * Returns the combined kind that getKind computes for a name in its own namespace. The dcterms
   * names get 2000 plus their index (2001 to 2055), any gets 8057 (dc), and AlternateContent,
   * Choice and Fallback get 12058 to 12060 (markup compatibility). Unlike findNameIndex, this
   * method throws TransformException for an unlisted name. lang, index 56, has no id here. A null
   * qName throws NullPointerException from equals. Adding an element means keeping this method,
   * elementIndexes and elementNames in step.
   */
  public int getNameId(String qName) throws TransformException {
       if (qName.equals("title")) return 2001;
       else if (qName.equals("creator")) return 2002;
       else if (qName.equals("subject")) return 2003;
       else if (qName.equals("description")) return 2004;
       else if (qName.equals("publisher")) return 2005;
       else if (qName.equals("contributor")) return 2006;
       else if (qName.equals("date")) return 2007;
       else if (qName.equals("type")) return 2008;
       else if (qName.equals("format")) return 2009;
       else if (qName.equals("identifier")) return 2010;
       else if (qName.equals("source")) return 2011;
       else if (qName.equals("language")) return 2012;
       else if (qName.equals("relation")) return 2013;
       else if (qName.equals("coverage")) return 2014;
       else if (qName.equals("rights")) return 2015;
       else if (qName.equals("alternative")) return 2016;
       else if (qName.equals("tableOfContents")) return 2017;
       else if (qName.equals("abstract")) return 2018;
       else if (qName.equals("created")) return 2019;
       else if (qName.equals("valid")) return 2020;
       else if (qName.equals("available")) return 2021;
       else if (qName.equals("issued")) return 2022;
       else if (qName.equals("modified")) return 2023;
       else if (qName.equals("dateAccepted")) return 2024;
       else if (qName.equals("dateCopyrighted")) return 2025;
       else if (qName.equals("dateSubmitted")) return 2026;
       else if (qName.equals("extent")) return 2027;
       else if (qName.equals("medium")) return 2028;
       else if (qName.equals("isVersionOf")) return 2029;
       else if (qName.equals("hasVersion")) return 2030;
       else if (qName.equals("isReplacedBy")) return 2031;
       else if (qName.equals("replaces")) return 2032;
       else if (qName.equals("isRequiredBy")) return 2033;
       else if (qName.equals("requires")) return 2034;
       else if (qName.equals("isPartOf")) return 2035;
       else if (qName.equals("hasPart")) return 2036;
       else if (qName.equals("isReferencedBy")) return 2037;
       else if (qName.equals("references")) return 2038;
       else if (qName.equals("isFormatOf")) return 2039;
       else if (qName.equals("hasFormat")) return 2040;
       else if (qName.equals("conformsTo")) return 2041;
       else if (qName.equals("spatial")) return 2042;
       else if (qName.equals("temporal")) return 2043;
       else if (qName.equals("audience")) return 2044;
       else if (qName.equals("accrualMethod")) return 2045;
       else if (qName.equals("accrualPeriodicity")) return 2046;
       else if (qName.equals("accrualPolicy")) return 2047;
       else if (qName.equals("instructionalMethod")) return 2048;
       else if (qName.equals("provenance")) return 2049;
       else if (qName.equals("rightsHolder")) return 2050;
       else if (qName.equals("mediator")) return 2051;
       else if (qName.equals("educationLevel")) return 2052;
       else if (qName.equals("accessRights")) return 2053;
       else if (qName.equals("license")) return 2054;
       else if (qName.equals("bibliographicCitation")) return 2055;
       else if (qName.equals("any")) return 8057;
       else if (qName.equals("AlternateContent")) return 12058;
       else if (qName.equals("Choice")) return 12059;
       else if (qName.equals("Fallback")) return 12060;
       else throw new TransformException("The element "+qName+" cannot be found");
  }

  /**
   * Each dcterms element name that getNameId maps into the 2000 range resolves through lu to the
   * SimpleLiteral type of the dc namespace, so all of them share one content model. Any other
   * name, including any, lang and the markup-compatibility names, gets a new ElementContentType
   * for dcterms rather than an exception, unlike getNameId. A null qName throws
   * NullPointerException from equals.
   */
  public CursorState getTypeViaElement(TransformLookup lu, String qName) throws TransformException {
       if (qName.equals("title")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("creator")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("subject")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("description")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("publisher")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("contributor")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("date")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("type")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("format")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("identifier")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("source")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("language")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("relation")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("coverage")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("rights")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("alternative")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("tableOfContents")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("abstract")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("created")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("valid")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("available")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("issued")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("modified")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("dateAccepted")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("dateCopyrighted")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("dateSubmitted")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("extent")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("medium")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("isVersionOf")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("hasVersion")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("isReplacedBy")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("replaces")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("isRequiredBy")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("requires")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("isPartOf")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("hasPart")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("isReferencedBy")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("references")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("isFormatOf")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("hasFormat")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("conformsTo")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("spatial")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("temporal")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("audience")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("accrualMethod")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("accrualPeriodicity")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("accrualPolicy")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("instructionalMethod")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("provenance")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("rightsHolder")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("mediator")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("educationLevel")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("accessRights")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("license")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       else if (qName.equals("bibliographicCitation")) return lu.getForeignType(XmlNamespace.dc, "SimpleLiteral");
       
       else return new ElementContentType(XmlNamespace.dcterms);
  }

  /**
   * Returns the same constant that getKind tests when it applies the 2000 offset.
   */
  public XmlNamespace getNamespace() {
    return XmlNamespace.dcterms;
  }

  static {
    // Indexes start at 1 so that 0 stays free for unknown names. Each value must equal the
    // position of the same name in elementNames.
    elementIndexes.put("title",1);
       elementIndexes.put("creator",2);
       elementIndexes.put("subject",3);
       elementIndexes.put("description",4);
       elementIndexes.put("publisher",5);
       elementIndexes.put("contributor",6);
       elementIndexes.put("date",7);
       elementIndexes.put("type",8);
       elementIndexes.put("format",9);
       elementIndexes.put("identifier",10);
       elementIndexes.put("source",11);
       elementIndexes.put("language",12);
       elementIndexes.put("relation",13);
       elementIndexes.put("coverage",14);
       elementIndexes.put("rights",15);
       elementIndexes.put("alternative",16);
       elementIndexes.put("tableOfContents",17);
       elementIndexes.put("abstract",18);
       elementIndexes.put("created",19);
       elementIndexes.put("valid",20);
       elementIndexes.put("available",21);
       elementIndexes.put("issued",22);
       elementIndexes.put("modified",23);
       elementIndexes.put("dateAccepted",24);
       elementIndexes.put("dateCopyrighted",25);
       elementIndexes.put("dateSubmitted",26);
       elementIndexes.put("extent",27);
       elementIndexes.put("medium",28);
       elementIndexes.put("isVersionOf",29);
       elementIndexes.put("hasVersion",30);
       elementIndexes.put("isReplacedBy",31);
       elementIndexes.put("replaces",32);
       elementIndexes.put("isRequiredBy",33);
       elementIndexes.put("requires",34);
       elementIndexes.put("isPartOf",35);
       elementIndexes.put("hasPart",36);
       elementIndexes.put("isReferencedBy",37);
       elementIndexes.put("references",38);
       elementIndexes.put("isFormatOf",39);
       elementIndexes.put("hasFormat",40);
       elementIndexes.put("conformsTo",41);
       elementIndexes.put("spatial",42);
       elementIndexes.put("temporal",43);
       elementIndexes.put("audience",44);
       elementIndexes.put("accrualMethod",45);
       elementIndexes.put("accrualPeriodicity",46);
       elementIndexes.put("accrualPolicy",47);
       elementIndexes.put("instructionalMethod",48);
       elementIndexes.put("provenance",49);
       elementIndexes.put("rightsHolder",50);
       elementIndexes.put("mediator",51);
       elementIndexes.put("educationLevel",52);
       elementIndexes.put("accessRights",53);
       elementIndexes.put("license",54);
       elementIndexes.put("bibliographicCitation",55);
       // lang gets index 56, which getKind can reach (4056 in the xml namespace), but getNameId
       // does not list it.
       elementIndexes.put("lang",56);
       // any, index 57, is the entry getNameId places in the dc range as 8057.
       elementIndexes.put("any",57);
       // Indexes 58 to 60 are the markup-compatibility names, which getNameId returns as 12058 to
       // 12060.
       elementIndexes.put("AlternateContent",58);
       elementIndexes.put("Choice",59);
       elementIndexes.put("Fallback",60);
       }
  static {
    // Position i holds the name whose index is i in elementIndexes, so
    // elementNames[findNameIndex(...)] recovers the name, and an unknown name gives the
    // placeholder at 0. The array has 62 slots, and no index maps to the final empty string at
    // slot 61.
    elementNames = new String[] {
    "Not an element!",
    "title",
    "creator",
    "subject",
    "description",
    "publisher",
    "contributor",
    "date",
    "type",
    "format",
    "identifier",
    "source",
    "language",
    "relation",
    "coverage",
    "rights",
    "alternative",
    "tableOfContents",
    "abstract",
    "created",
    "valid",
    "available",
    "issued",
    "modified",
    "dateAccepted",
    "dateCopyrighted",
    "dateSubmitted",
    "extent",
    "medium",
    "isVersionOf",
    "hasVersion",
    "isReplacedBy",
    "replaces",
    "isRequiredBy",
    "requires",
    "isPartOf",
    "hasPart",
    "isReferencedBy",
    "references",
    "isFormatOf",
    "hasFormat",
    "conformsTo",
    "spatial",
    "temporal",
    "audience",
    "accrualMethod",
    "accrualPeriodicity",
    "accrualPolicy",
    "instructionalMethod",
    "provenance",
    "rightsHolder",
    "mediator",
    "educationLevel",
    "accessRights",
    "license",
    "bibliographicCitation",
    "lang",
    "any",
    "AlternateContent",
    "Choice",
    "Fallback",
    ""};
  }
}
