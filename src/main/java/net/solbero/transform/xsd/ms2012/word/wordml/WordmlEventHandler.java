/*
 * Base listener for ms_2012_word_wordml elements. The handlers call its start and end methods from
 * sendEvent and sendEndEvent, passing the element id and the element, and for starts also the
 * handler itself, so a subclass can read or change its values. Every start and end callback here
 * is empty, so a subclass overrides only the kinds it needs. setXMLEventHandler keeps the
 * downstream event handler and, when that handler is an XmlWriter, a typed reference to it as
 * well.
 */
package net.solbero.transform.xsd.ms2012.word.wordml;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public class WordmlEventHandler implements ElementEventListener
{
  /**
   * Transform given to the constructor; null with the no-argument constructor.
   */
  protected ParentedTransform owner;
  protected XmlEventHandler eventHandler = null;
  /**
   * Same object as eventHandler when that is an XmlWriter, otherwise null.
   */
  protected XmlWriter complexHandler = null;
  public WordmlEventHandler(ParentedTransform sup)
  {
    owner = sup;
  }
  public WordmlEventHandler()
  {
    owner = null;

  }
  public XmlNamespace getNamespace()
  {
    return (XmlNamespace.ms_2012_word_wordml);
  }
  /**
   * Passing null clears both references, because a null reference never matches instanceof.
   */
  public void setXMLEventHandler(XmlEventHandler eventHandler)
  {
    this.eventHandler = eventHandler;
    if (eventHandler != null
      && eventHandler instanceof XmlWriter)
      this.complexHandler = (XmlWriter) eventHandler;
    else
      this.complexHandler = null;
  }
  public void eventText(StringBuffer buf, int offset, int len) throws IOException
  {
  }
  /**
   * Returns true for every unknown element; a subclass can override it to return a different
   * result.
   */
  public boolean eventUnknownElement(ElementInfo ei, ElementInfo ei2)
    throws IOException
  {
    return true;
  }
  public void startSdtAppearance(int index, ElementInfo ei, SdtAppearanceHandler appearanceHandler)
    throws IOException
  {
  }

  public void endSdtAppearance(int index, ElementInfo ei)
    throws IOException
  {
  }

  public void startChildSequence(int index, ElementInfo ei, ChildSequenceHandler childSequenceHandler)
    throws IOException
  {
  }

  public void endChildSequence(int index, ElementInfo ei)
    throws IOException
  {
  }

  public void startParagraphId(int index, ElementInfo ei, ParagraphIdHandler paragraphId)
    throws IOException
  {
  }

  public void endParagraphId(int index, ElementInfo ei)
    throws IOException
  {
  }

  public void startWordmlElement(int index, ElementInfo ei, WordmlElementHandler guid)
    throws IOException
  {
  }

  public void endWordmlElement(int index, ElementInfo ei)
    throws IOException
  {
  }

  public void startPresenceInfo(int index, ElementInfo ei, PresenceInfo string)
    throws IOException
  {
  }

  public void endPresenceInfo(int index, ElementInfo ei)
    throws IOException
  {
  }

  /**
   * Called by AuthorContactHandler.sendEvent when this listener is registered; the handler
   * argument exposes authorName and contactName.
   */
  public void startAuthorContact(int index, ElementInfo ei, AuthorContactHandler authorContactHandler)
    throws IOException
  {
  }

  public void endAuthorContact(int index, ElementInfo ei)
    throws IOException
  {
  }

  /**
   * Called by TextOnOffHandler.sendEvent, which also records this listener as the parse state's
   * namespaceHandler.
   */
  public void startTextOnOff(int index, ElementInfo ei, TextOnOffHandler val)
    throws IOException
  {
  }

  public void endTextOnOff(int index, ElementInfo ei)
    throws IOException
  {
  }

  public void startGuidElement(int index, ElementInfo ei, GuidElementHandler guidElementHandler)
    throws IOException
  {
  }

  public void endGuidElement(int index, ElementInfo ei)
    throws IOException
  {
  }

  public void startSdtAppearanceValue(int index, ElementInfo ei, SdtAppearanceValueHandler sdtAppearanceValueHandler)
    throws IOException
  {
  }

  public void endSdtAppearanceValue(int index, ElementInfo ei)
    throws IOException
  {
  }

  /**
   * Called by SimpleContentHandler.sendEvent instead of its start and text events. An override
   * that needs the text must read it from the element's simple content range or from the handler.
   */
  public void startSimpleContent(int index, ElementInfo ei, SimpleContentHandler simpleContent)
    throws IOException
  {
  }

  public void endSimpleContent(int index, ElementInfo ei)
    throws IOException
  {
  }

}
