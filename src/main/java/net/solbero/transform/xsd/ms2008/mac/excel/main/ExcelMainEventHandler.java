/*
 * Provides a do-nothing listener for the ms_2008_mac_excel_main namespace: every start and end
 * callback has an empty body, so a subclass overrides only the ones it needs. The record classes,
 * such as DefinedNameRecord and SheetInfoRecord, look this handler up on the cursor, cast it to
 * this class and call their start callback with themselves as the last argument, then later the
 * matching end callback.
 */
package net.solbero.transform.xsd.ms2008.mac.excel.main;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public class ExcelMainEventHandler implements MainEventHandler {
  /**
   * Set to null by the constructor and not assigned elsewhere in this class.
   */
  protected ParentedTransform      parent;
  protected XmlEventHandler eventHandler   =null;
  /**
   * Same object as eventHandler when that is an XmlWriter, otherwise null; setXMLEventHandler
   * keeps the two in step.
   */
  protected XmlWriter xmlEventHandler =null;

  public ExcelMainEventHandler() {
    this.parent = null;
  }

  @Override
public XmlNamespace getNamespace() {
    return XmlNamespace.ms_2008_mac_excel_main;
  }

  @Override
public void setXMLEventHandler(XmlEventHandler event) {
    this.eventHandler = event;
    if (this.eventHandler !=null && this.eventHandler instanceof XmlWriter) {
      this.xmlEventHandler =(XmlWriter) this.eventHandler;
    } else this.xmlEventHandler =null;
  }

  @Override
public void eventText(StringBuffer scratch,int offset,int length) throws IOException {
  }

  @Override
public boolean eventUnknownElement(ElementInfo element,ElementInfo parent) throws IOException {
    return true;
  }

  public void startSheetGroup(int elementId,ElementInfo element,FlagsEndWriter obj) throws IOException {

  }

  public void startSheetInfo(int elementId,ElementInfo element) throws IOException {

  }

  public void startColumn(int elementId,ElementInfo element,ModeOnePageWriter obj) throws IOException {

  }

  public void endColumn(int elementId,ElementInfo element) throws IOException {

  }

  public void startSheetInfoRecord(int elementId,ElementInfo element,SheetInfoRecord obj) throws IOException {

  }

  public void endSheetInfoRecord(int elementId,ElementInfo element) throws IOException {

  }

  public void startCellFormula(int elementId,ElementInfo element,FlagsWriter obj) throws IOException {

  }

  public void endCellFormula(int elementId,ElementInfo element) throws IOException {

  }

  public void startDataValidation(int elementId,ElementInfo element,FlagsInfoFlagsHandler obj) throws IOException {

  }

  public void endDataValidation(int elementId,ElementInfo element) throws IOException {

  }

  /**
   * Receives the record itself from DefinedNameRecord.sendEvent, so an override can read or change
   * its fields while the element is open.
   */
  public void startDefinedName(int elementId,ElementInfo element,DefinedNameRecord obj) throws IOException {

  }

  public void endDefinedName(int elementId,ElementInfo element) throws IOException {

  }

  public void startHyperlink(int elementId,ElementInfo element,CellFormatAttributes obj) throws IOException {

  }

  public void endHyperlink(int elementId,ElementInfo element) throws IOException {

  }

}
