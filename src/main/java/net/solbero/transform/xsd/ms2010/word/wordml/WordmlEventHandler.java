/*
 * Provides a do-nothing default for every callback that a listener of the ms_2010_word_wordml
 * namespace receives: text is ignored, unknown elements are accepted, and each start/end pair for
 * an element handler type is empty. WordmlHandler calls the startChild overload for its own type
 * and then endWordmlHandler, passing the level's elementId and ElementInfo. The other pairs follow
 * the same naming. Handlers that find this listener send these calls instead of the cursor's
 * generic start and end events. An element routed here therefore produces no output unless its
 * pair is overridden, for instance to forward to xmlEventHandler.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public class WordmlEventHandler
  implements WordmlEventHandler2
{
 
  /**
   * The constructor sets this to null, and no method in this class assigns it.
   */
  protected ParentedTransform parentTransform;
  /**
   * Holds the handler last passed to setXMLEventHandler, and is null until then.
   */
  protected XmlEventHandler xmlEventHandler = null;
  /**
   * Holds the same object as xmlEventHandler when that object is an XmlWriter, and null otherwise.
   * Code that needs the writer API can check this field instead of casting.
   */
  protected XmlWriter typedXmlHandler = null;
  
  public WordmlEventHandler() {
    this.parentTransform = null;
  }
  
  @Override
  public XmlNamespace getNamespace()
  {
    return XmlNamespace.ms_2010_word_wordml;
  }

  /**
   * Both fields are replaced together. A later handler that is not a writer clears the earlier
   * typed view, and passing null clears both fields.
   */
  @Override
  public void setXMLEventHandler(XmlEventHandler h) {
    xmlEventHandler = h;
    if (h != null && h instanceof XmlWriter) 
      typedXmlHandler = (XmlWriter)h;
    else
      typedXmlHandler = null;
  }

  /**
   * Character data reported here is dropped. offset and length would locate it inside b.
   */
  @Override
  public void eventText(StringBuffer b
  ,int offset,int length) 
    throws IOException {

  }

  // Accepts every unknown element
  @Override
  public boolean eventUnknownElement(ElementInfo p1,ElementInfo p2)
    throws IOException
  {
    // Neither argument is read, and nothing is recorded.
    return true;
  }
  /**
   * Java picks the startChild overload at compile time from the static type of the third argument,
   * so each handler type reaches only its own method. A call that passes a bare null there matches
   * many overloads and does not compile.
   */
  public void startChild(int childNumber, ElementInfo childInfo, NonVisualPropsHandler h) throws IOException {}
  /**
   * End methods carry no handler argument to overload on, so each one is named after its handler
   * type.
   */
  public void endNonVisualPropsHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, BwModeIdAttrHandler h) throws IOException {}
  public void endBwModeIdAttrHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, BinaryValueHandler h) throws IOException {}
  public void endBinaryValueHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, ValAttributeHandler h) throws IOException {}
  public void endValAttributeHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, IntValueWriter h) throws IOException {}
  public void endIntValueWriter(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, StringAttributeHandler h) throws IOException {}
  public void endStringAttributeHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, StringValueHandler h) throws IOException {}
  public void endStringValueHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, CellMarginsHandler h) throws IOException {}
  public void endCellMarginsHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, ValueAttributeBinding h) throws IOException {}
  public void endValueAttributeBinding(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, EnumValueElementHandler h) throws IOException {}
  public void endEnumValueElementHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, ElementPairHandler h) throws IOException {}
  public void endElementPairHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, PosAttributeWriter h) throws IOException {}
  public void endPosAttributeWriter(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, ChildElementHandler h) throws IOException {}
  public void endChildElementHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, AngleHandler h) throws IOException {}
  public void endAngleHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, PathAttrHandler h) throws IOException {}
  public void endPathAttrHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, ChoiceElementHandler h) throws IOException {}
  public void endChoiceElementHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, GeoPoint h) throws IOException {}
  public void endGeoPoint(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, ValAttributeWriter h) throws IOException {}
  public void endValAttributeWriter(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, LimitAttributeHandler h) throws IOException {}
  public void endLimitAttributeHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, PresetValueHandler h) throws IOException {}
  public void endPresetValueHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, RigHandler h) throws IOException {}
  public void endRigHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, ShapeSizeAttributes h) throws IOException {}
  public void endShapeSizeAttributes(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, RadHandler h) throws IOException {}
  public void endRadHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  /**
   * ShadowEffectHandler and ShadowEffect are distinct parameter types. Overriding this pair leaves
   * the ShadowEffect pair below unchanged.
   */
  public void startChild(int childNumber, ElementInfo childInfo, ShadowEffectHandler h) throws IOException {}
  public void endShadowEffectHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, ShadowEffect h) throws IOException {}
  public void endShadowEffect(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, ElementTripleHandler h) throws IOException {}
  public void endElementTripleHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, LineHandler h) throws IOException {}
  public void endLineHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, EmptyElementWriter h) throws IOException {}
  public void endEmptyElementWriter(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, Props3DHandler h) throws IOException {}
  public void endProps3DHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, EnumValueWriter h) throws IOException {}
  public void endEnumValueWriter(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, EnumAttributeHandler h) throws IOException {}
  public void endEnumAttributeHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, IdValAttrHandler h) throws IOException {}
  public void endIdValAttrHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  /**
   * Reached from WordmlHandler.sendEvent with the current level's elementId and element. The
   * handler passes itself, so an override can read its pending, modified and context fields.
   */
  public void startChild(int childNumber, ElementInfo childInfo, WordmlHandler h) throws IOException {}
  /**
   * Reached from WordmlHandler.sendEndEvent. With this empty body, the end of a wordml element is
   * not reported anywhere.
   */
  public void endWordmlHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, BigIntegerValueWriter h) throws IOException {}
  public void endBigIntegerValueWriter(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, FontHandler h) throws IOException {}
  public void endFontHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, PlainElementHandler h) throws IOException {}
  public void endPlainElementHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, EnumerationHandler h) throws IOException {}
  public void endEnumerationHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, EnumContentHandler h) throws IOException {}
  public void endEnumContentHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, SimpleContentHandler h) throws IOException {}
  public void endSimpleContentHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  /**
   * EnumContentBinding and EnumContentBindingAlt each have their own overload and end method.
   * Behavior added for one does not reach the other.
   */
  public void startChild(int childNumber, ElementInfo childInfo, EnumContentBinding h) throws IOException {}
  public void endEnumContentBinding(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, EnumContentBindingAlt h) throws IOException {}
  public void endEnumContentBindingAlt(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, WordmlSimpleContentBinder4 h) throws IOException {}
  public void endWordmlSimpleContentBinder4(int childNumber, ElementInfo childInfo) throws IOException {}
  /**
   * EnumValueHandler2 and EnumValueHandler further down are unrelated overloads, each with its own
   * end method.
   */
  public void startChild(int childNumber, ElementInfo childInfo, EnumValueHandler2 h) throws IOException {}
  public void endEnumValueHandler2(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, SimpleContentHandler2 h) throws IOException {}
  public void endSimpleContentHandler2(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, EnumTextHandler h) throws IOException {}
  public void endEnumTextHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, EnumValueHandler h) throws IOException {}
  public void endEnumValueHandler(int childNumber, ElementInfo childInfo) throws IOException {}
  /**
   * Each numbered WordmlSimpleContentBinder type has a separate pair, so overriding one binder's
   * pair does not cover the others.
   */
  public void startChild(int childNumber, ElementInfo childInfo, WordmlSimpleContentBinder1 h) throws IOException {}
  public void endWordmlSimpleContentBinder1(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, WordmlSimpleContentBinder3 h) throws IOException {}
  public void endWordmlSimpleContentBinder3(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, EnumContentHandler2 h) throws IOException {}
  public void endEnumContentHandler2(int childNumber, ElementInfo childInfo) throws IOException {}
  public void startChild(int childNumber, ElementInfo childInfo, WordmlSimpleContentBinder2 h) throws IOException {}
  public void endWordmlSimpleContentBinder2(int childNumber, ElementInfo childInfo) throws IOException {}
}
