/*
 * Entry point for parsing a stream of these records. setSource stores the parent stream, and each
 * getSink call builds a new RecordStack over it with handlerEscher at the root. The handler fields
 * are created once per transform, and most receive this transform, so every stack built from the
 * same transform uses the same handler objects. toSax connects a TR_SAXOutput to a ContentHandler,
 * makes it the stack's handler and parses the whole stream.
 */
package net.solbero.transform.escher;

import java.io.IOException;
import java.util.HashMap;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataSink;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class EscherTransform implements CursorProducingTransform, StreamConsumingTransform
{
  /**
   * Stays null when the transform is built by EscherDebugTransform, which passes null.
   */
  public ParentedTransform parentTransform = null;

  private RandomAccessReader parentStream;
  char[] charBuffer = new char[1024];

  RecordStack sink = null;

  static HashMap<String, Integer> recordTypeIndex = new HashMap<String, Integer>();
  /**
   * Element names. Index 0 is a placeholder for a value that is not an element.
   */
  public final static String[] recordNames = {
    "Not an element!",
    "Escher", "record", "extraData", "cDggContainer", "aDgg",
    "aCLSID", "aOPT", "aOPT2", "aColorMRU", "aSplitMenuColors",
    "cBstoreContainer", "aBSE", "aBlipError", "aBlipUnknown", "aBlipEMF",
    "aBlipWMF", "aBlipPICT", "aBlipJPEG", "aBlipPNG", "aBlipDIB",
    "cDgContainer", "aDg", "aRegroupItems", "aColorScheme", "cSpgrContainer",
    "cSpContainer", "aSpgr", "aSp", "aTextbox", "aClientTextbox",
    "aAnchor",    "aChildAnchor", "aClientAnchor", "aClientData", "aOleObject",
    "aDeletedPspl", "cSolverContainer", "aConnectorRule", "aAlignRule", "aArcRule",
    "aClientRule", "aCalloutRule", "aSelections", "genericRecord", "dgg",
    "clsid", "opt", "opt2", "colorMRU", "splitMenuColors",
    "bstoreContainer", "fdgg", "fidcl", "gTextUnicode", "gTextFont",
    "gTextRTF", "alternativeText", "pRelationTbl", "property", "property2",
    "bse", "blipError", "blipUnknown", "blipEMF", "blipWMF",
    "blipPICT", "blipJPEG", "blipPNG", "blipDIB", "emfModel",
    "wmfModel", "dg", "regroupItems", "colorScheme", "shapeGroupContainer",
    "shapeContainer", "solverContainer", "frit", "spgr", "sp",
    "textbox", "clientTextbox", "anchor", "childAnchor", "clientAnchor",
    "clientData", "oleObject", "deletedPspl", "connectorRule", "alignRule",
    "arcRule", "clientRule", "calloutRule"
  };


  /**
   * Field initializers run before the constructor body, so every handler below is built while
   * parentTransform is still null. A handler constructor that read it through the transform would
   * see null. handlerEscher is the root handler of every stack that getSink returns.
   */
  public final EscherRecordHandler handlerEscher = new RecordPositionHandler(this);

  public final EscherRecordHandler handlerRecord = new EscherByteArrayRecord(this);

  public final EscherRecordHandler handlerExtraData = new EscherRecordSequence(this);

  /**
   * EscherContainerRecord5 also starts this handler, with id 2, for any child type it has no
   * specific state for.
   */
  public final EscherRecordHandler handlerCDggContainer = new EscherRecordHeader(this);

  public final EscherRecordHandler handlerADgg = new EscherContainerRecord4(this);

  public final EscherRecordHandler handlerACLSID = new EscherPlaceholderRecord(this);

  public final EscherRecordHandler handlerAOPT = new FourIntRecord(this);

  public final EscherRecordHandler handlerAOPT2 = new TwoIntRecord(this);

  public final EscherRecordHandler handlerAColorMRU = new EscherUidRecord(this);

  /**
   * EscherContainerRecord5 starts this handler with id 47 for child type 61451.
   */
  public final EscherRecordHandler handlerASplitMenuColors = new EscherContainerRecord3(this);

  public final EscherRecordHandler handlerCBstoreContainer = new EscherAtomParser(this);

  public final EscherRecordHandler handlerABSE = new EscherOptionTransform(this);

  public final EscherRecordHandler handlerABlipError = new EscherLongArrayRecord2(this);

  public final EscherRecordHandler handlerABlipUnknown = new EscherUtf16StringRecord(this);

  public final EscherRecordHandler handlerABlipEMF = new EscherSimpleTextRecord(this);

  public final EscherRecordHandler handlerABlipWMF = new EscherAnsiStringRecord(this);

  /**
   * An EscherUnicodeStringRecord, which reads its UTF-16 text after the bytes its parent has
   * already consumed.
   */
  public final EscherRecordHandler handlerABlipPICT = new EscherUnicodeStringRecord(this);

  public final EscherRecordHandler handlerABlipJPEG = new EscherLongArrayRecord(this);

  public final EscherRecordHandler handlerABlipPNG = new EscherQuadRecord(this);

  public final EscherRecordHandler handlerABlipDIB = new EscherOptionRecord(this);

  public final EscherRecordHandler handlerCDgContainer = new EscherShapeRecord2(this);

  public final EscherRecordHandler handlerADg = new EscherBinaryRecord(this);

  public final EscherRecordHandler handlerARegroupItems = new EscherBinaryRecord3(this);

  public final EscherRecordHandler handlerAColorScheme = new EscherEmbeddedRecord(this);

  public final EscherRecordHandler handlerCSpgrContainer = new EscherBlipTransform(this);

  public final EscherRecordHandler handlerCSpContainer = new EscherShapeRecord(this);

  public final EscherRecordHandler handlerASpgr = new EscherBlipTransform2(this);

  public final EscherRecordHandler handlerASp = new PropertyListRecord(this);

  public final EscherRecordHandler handlerATextbox = new EscherBinaryRecord2(this);

  public final EscherRecordHandler handlerAClientTextbox = new EscherBlipStoreEntryTransform(this);

  public final EscherRecordHandler handlerAAnchor = new EscherBlipRecord(this);

  public final EscherRecordHandler handlerAChildAnchor = new EscherContainerRecord2(this);

  public final EscherRecordHandler handlerAClientAnchor = new EscherTripleValueRecord(this);

  public final EscherRecordHandler handlerAClientData = new EscherSplitRecord(this);

  public final EscherRecordHandler handlerAOleObject = new EscherPairRecord(this);

  public final EscherRecordHandler handlerADeletedPspl = new EscherLongArrayRecord3(this);

  public final EscherRecordHandler handlerCSolverContainer = new EscherContainerRecord(this);

  /**
   * An EscherContainerRecord5, whose skip starts many handlers in this list as children, for
   * example handlerAAlignRule, handlerAArcRule, handlerDgg, handlerClsid and handlerOpt.
   */
  public final EscherRecordHandler handlerAConnectorRule = new EscherContainerRecord5(this);

  public final EscherRecordHandler handlerAAlignRule = new EscherRectangleRecord(this);

  public final EscherRecordHandler handlerAArcRule = new FlagsRecord(this);

  public final EscherRecordHandler handlerAClientRule = new EscherGenericRecord(this);

  public final EscherRecordHandler handlerACalloutRule = new EscherSkipRecord(this);

  public final EscherRecordHandler handlerASelections = new EscherChildAnchor(this);

  public final EscherRecordHandler handlerGenericRecord = new EscherRectRecord(this);

  public final EscherRecordHandler handlerDgg = new EscherShortArrayRecord(this);

  /**
   * An EscherBlobRecord. EscherContainerRecord5 starts it with id 86 for child type 61457.
   */
  public final EscherRecordHandler handlerClsid = new EscherBlobRecord(this);

  public final EscherRecordHandler handlerOpt = new EscherRawRecord(this);

  public final EscherRecordHandler handlerOpt2 = new EscherPropertyEntry(this);

  public final EscherRecordHandler handlerColorMRU = new EscherContainerParser(this);

  public final EscherRecordHandler handlerSplitMenuColors = new EscherSixValueRecord(this);

  public final EscherRecordHandler handlerBstoreContainer = new EscherAnchorRecord(this);

  public final EscherRecordHandler handlerFdgg = new EscherAtomHeader(this);

  public final EscherRecordHandler handlerFidcl = new EscherSkippableRecord(this);

  public final EscherRecordHandler handlerGTextUnicode = new FixedRecord(this);

  public final EscherRecordHandler handlerGTextFont = new LongArrayRecord(this);

  /**
   * From here on the handlers are built with no argument, so they receive no reference to this
   * transform.
   */
  public final EscherRecordHandler handlerGTextRTF = new EscherFloatProperty();

  public final EscherRecordHandler handlerAlternativeText = new EscherDoubleProperty();

  public final EscherRecordHandler handlerPRelationTbl = new RkNumberRecord();

  public final EscherRecordHandler handlerProperty = new FixedPoint4Property();

  public final EscherRecordHandler handlerProperty2 = new FixedPoint2Property();

  public final EscherRecordHandler handlerBse = new EscherByteProperty();

  public final EscherRecordHandler handlerBlipError = new EscherShortProperty();

  public final EscherRecordHandler handlerBlipUnknown = new EscherCompressedU2Record();

  public final EscherRecordHandler handlerBlipEMF = new EscherIntProperty();

  public final EscherRecordHandler handlerBlipWMF = new EscherCompressedU4Record();

  public final EscherRecordHandler handlerBlipPICT = new EscherByteProperty2();

  public final EscherRecordHandler handlerBlipJPEG = new EscherShortProperty2();

  public final EscherRecordHandler handlerBlipPNG = new EscherIntProperty2();

  public final EscherRecordHandler handlerBlipDIB = new EscherLongProperty();

  public final EscherRecordHandler handlerEmfModel = new UnsignedByteArrayProperty();

  public final EscherRecordHandler handlerWmfModel = new UnsignedShortArrayProperty();

  public final EscherRecordHandler handlerDg = new UnsignedIntArrayProperty();

  public final EscherRecordHandler handlerRegroupItems = new ByteArrayProperty();

  public final EscherRecordHandler handlerColorScheme = new ShortArrayProperty();

  public final EscherRecordHandler handlerShapeGroupContainer = new IntArrayProperty();

  public final EscherRecordHandler handlerShapeContainer = new LongArrayProperty();

  public final EscherRecordHandler handlerSolverContainer = new CharWriter();

  public final EscherRecordHandler handlerFrit = new BinaryBlobRecord();

  public final EscherRecordHandler handlerSpgr = new EscherDataTransform();

  public final EscherRecordHandler handlerSp = new TextStringRecord();

  public final EscherRecordHandler handlerTextbox = new EscherStringProperty();

  public final EscherRecordHandler handlerClientTextbox = new PassThroughHandler();

  /**
   * Only stores the parent. setSource must be called before getSink or toSax uses the stream, or
   * they work on a null stream.
   */
  public EscherTransform(ParentedTransform parent) {
    parentTransform = parent;
  }


  @Override
  public void setSource(RandomAccessReader parentStream) throws IOException {
    this.parentStream = parentStream;
  }

  @Override
  public RandomAccessReader getParentStream() {
     return parentStream;
  }

  @Override
  public DataSink getSink() throws IOException {
    // Returns a new stack on every call, so nothing parsed through one stack is seen by another.
    // toSax therefore keeps the returned instance to set its handler and then parse with it.
    return new RecordStack(this, parentStream, 0, handlerEscher, 1);
  }

  @Override
  public void toSax(ContentHandler out) throws IOException, SAXException {
    // The SAX output is built on this transform and given its ContentHandler before the stack that
    // will drive it is created.
    TR_SAXOutput t2 = new TR_SAXOutput(this);
    t2.setSink(out);
    RecordStack rs = (RecordStack)getSink();
    rs.setHandler(t2);
    rs.parseChildren(true);
  }


  @Override
  public ParentedTransform getParentTransform() {
    return parentTransform;
  }

}
