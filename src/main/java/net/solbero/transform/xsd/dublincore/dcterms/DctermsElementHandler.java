/*
 * A base listener for dcterms element events that does nothing by itself. It keeps the XML event
 * handler it is given, and keeps it a second time when that handler is also an XmlWriter. It
 * reports the dcterms namespace and offers empty start and end callbacks. Element state classes
 * ask the cursor for the listener registered under dcterms and cast it to this class. They call
 * startChild with themselves as the last argument, then a numbered endChild when the element
 * closes. A subclass overrides only the callbacks for the elements it handles, and every other
 * event is dropped.
 */
package net.solbero.transform.xsd.dublincore.dcterms;
import net.solbero.core.xml.XmlEventHandler;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public class DctermsElementHandler implements DctermsEventHandler {
  /**
   * The constructor sets this to null, and no method in this class reads it.
   */
  protected ParentedTransform context;

  /**
   * This is the last handler passed to setXMLEventHandler, and it stays null until that is called.
   */
  protected XmlEventHandler eventHandler = null;
  /**
   * This is the same object as eventHandler when that handler is an XmlWriter, and null otherwise.
   * Code that needs writer methods can test this one field instead of repeating the instanceof
   * check.
   */
  protected XmlWriter extendedHandler = null;

  @Override
  public void setXMLEventHandler(XmlEventHandler handler) {
    eventHandler = handler;
    // A null handler, or one that is not an XmlWriter, clears extendedHandler. A writer from an
    // earlier call is therefore never kept next to a new handler of another kind.
    if ((handler != null) && (handler instanceof XmlWriter))
      extendedHandler = (XmlWriter) handler;
    else
      extendedHandler = null;
  }

  /**
   * Both handler fields stay null until setXMLEventHandler runs.
   */
  public DctermsElementHandler() {
    this.context = null;
  }

  @Override
  public XmlNamespace getNamespace() {
    // The state classes look up their listener with this same XmlNamespace.dcterms key.
    return XmlNamespace.dcterms;
  }

  @Override
  public boolean eventUnknownElement(ElementInfo element, ElementInfo parseElement) throws IOException {

    // Returns true for every unknown element without looking at either argument or writing
    // anything.
    return true;
  }

  /**
   * Text events are ignored here. buf holds the characters, and offset and length mark the run
   * that belongs to this event.
   */
  @Override
  public void eventText(StringBuffer buf, int offset, int length) throws IOException {

  }

  /**
   * Java picks the startChild overload from the compile-time type of state, so each state class
   * reaches its own overload just by passing this. LangValueElementAlt arrives here.
   */
  public void startChild(int id, ElementInfo element, LangValueElementAlt state) throws IOException {
  }

  /**
   * The end callbacks all take (int, ElementInfo), so they cannot be overloads and are told apart
   * by name. LangValueElementAlt calls this unnumbered one from its sendEndEvent.
   */
  public void endChild(int id, ElementInfo element) throws IOException {
  }

  /**
   * The number in each end callback's name is the only thing that separates it from the others
   * with the same parameters.
   */
  public void endChild1(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, LangSimpleContentHandler state) throws IOException {
  }

  public void endChild2(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, LangTextElement state) throws IOException {
  }

  public void endChild3(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, DctermsLangHandler state) throws IOException {
  }

  public void endChild4(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, LangTextElement2 state) throws IOException {
  }

  public void endChild5(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, LangTextElementAlt state) throws IOException {
  }

  public void endChild6(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, LangTextCloseElement state) throws IOException {
  }

  public void endChild7(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, LangTextElementAlt2 state) throws IOException {
  }

  public void endChild8(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, LangLiteralBinding state) throws IOException {
  }

  /**
   * LangValueElement calls this one when its element ends.
   */
  public void endChild9(int id, ElementInfo element) throws IOException {

  }

  /**
   * Reached from LangValueElement.sendEvent, which also stores the listener on the ParseState
   * level.
   */
  public void startChild(int id, ElementInfo element, LangValueElement state) throws IOException {
  }

  public void endChild10(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, DctermsLangValueHandler2 state) throws IOException {
  }

  public void endChild11(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, DctermsLangTextHandler state) throws IOException {
  }

  public void endChild12(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, LangTextElement3 state) throws IOException {
  }

  public void endChild13(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, LangTextElementAlt3 state) throws IOException {
  }

  public void endChild14(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, LangTextElement4 state) throws IOException {
  }

  public void endChild15(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, DctermsLangValueHandler state) throws IOException {
  }

  public void endChild16(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, DcLangTextElement state) throws IOException {
  }

  public void endChild17(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, DctermsLangHandler2 state) throws IOException {
  }

  public void endChild18(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, DcLangTextElementAlt state) throws IOException {
  }

  public void endChild19(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, SimpleLiteralBinding state) throws IOException {
  }

  public void endChild20(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, SimpleTextElement state) throws IOException {
  }

  public void endChild21(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, TextElement2 state) throws IOException {
  }

  public void endChild22(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, SimpleTextElementAlt state) throws IOException {
  }

  public void endChild23(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, DcTextElement state) throws IOException {
  }

  public void endChild24(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, PlainTextElement state) throws IOException {
  }

  public void endChild25(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, DctermsStringHandler state) throws IOException {
  }

  public void endChild26(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, PlainLiteralBinding state) throws IOException {
  }

  public void endChild27(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, SimpleContentHandler state) throws IOException {
  }

  public void endChild28(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, SimpleTextElement2 state) throws IOException {
  }

  public void endChild29(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, SimpleTextCloseElement state) throws IOException {
  }

  public void endChild30(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, SimpleTextEndElement state) throws IOException {
  }

  public void endChild31(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, DctermsPlainTextHandler state) throws IOException {
  }

  public void endChild32(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, PlainTextElementSecond state) throws IOException {
  }

  public void endChild33(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, DctermsTextHandler2 state) throws IOException {
  }

  public void endChild34(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, PlainTextElementAlt state) throws IOException {
  }

  public void endChild35(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, DcTextElementOther state) throws IOException {
  }

  /**
   * DctermsTextElement calls this one when its element ends.
   */
  public void endChild36(int id, ElementInfo element) throws IOException {

  }

  /**
   * Reached from DctermsTextElement.sendEvent. That caller does not store the listener on the
   * level.
   */
  public void startChild(int id, ElementInfo element, DctermsTextElement state) throws IOException {
  }

  public void endChild37(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, DcTextElementAlt state) throws IOException {
  }

  public void endChild38(int id, ElementInfo element) throws IOException {

  }

  public void startChild(int id, ElementInfo element, DctermsTextHandler state) throws IOException {
  }

}
