package net.solbero.transform.xsd.ms2012.ppt.main;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;

/**
 * Default listener for the PowerPoint 2012 main namespace: one onStartChild overload and one end
 * callback per handler type, all doing nothing; subclasses override the ones they need.
 */
public class PptMainDefaultHandler implements ElementEventListener
{
  /**
   * Only stored here; no method of this class reads it.
   */
  protected ParentedTransform parentTransform;

  /**
   * The handler events are written to; set through setXMLEventHandler.
   */
  protected XmlEventHandler eventHandler = null;

  public PptMainDefaultHandler( ParentedTransform parentTransform )
  {
    this.parentTransform = parentTransform;
  }

  public XmlNamespace getNamespace()
  {
    return XmlNamespace.ms_2012_ppt_main;
  }

  public void setXMLEventHandler( XmlEventHandler eventHandler )
  {
    this.eventHandler = eventHandler;
  }

  /**
   * Text is dropped here; a subclass has to override this to pass it on.
   */
  public void eventText( StringBuffer buffer, int offset, int length ) throws IOException
  {
  }

  /**
   * Unknown elements are reported: the cursor logs them and marks the scrub context.
   */
  public boolean eventUnknownElement( ElementInfo element, ElementInfo parent ) throws IOException
  {
    return true;
  }

  /**
   * Start callbacks are overloads picked by the handler's type, but end callbacks are not named
   * after the handler. TimeZoneBiasWriter ends through onEndCommentThreading and ValueWriter
   * through onEndChartTrackingRefBased. Overriding only one side of a pair leaves starts and ends
   * unmatched.
   */
  public void onStartChild( int id, ElementInfo element, PresetTransition handler ) throws IOException {}
  public void onEndPresetTransition( int id, ElementInfo element ) throws IOException {}
  public void onStartChild( int id, ElementInfo element, UserProviderHandler handler ) throws IOException {}
  public void onEndUserProvider( int id, ElementInfo element ) throws IOException {}
  public void onStartChild( int id, ElementInfo element, AuthorIndexWriter handler ) throws IOException {}
  public void onEndParentCommentIdentifier( int id, ElementInfo element ) throws IOException {}
  public void onStartChild( int id, ElementInfo element, TimeZoneBiasWriter handler ) throws IOException {}
  public void onEndCommentThreading( int id, ElementInfo element ) throws IOException {}
  public void onStartChild( int id, ElementInfo element, ExtendedGuide handler ) throws IOException {}
  public void onEndExtendedGuide( int id, ElementInfo element ) throws IOException {}
  public void onStartChild( int id, ElementInfo element, ExtensionListHandler handler ) throws IOException {}
  public void onEndExtensionList( int id, ElementInfo element ) throws IOException {}
  public void onStartChild( int id, ElementInfo element, ValueWriter handler ) throws IOException {}
  public void onEndChartTrackingRefBased( int id, ElementInfo element ) throws IOException {}
}
