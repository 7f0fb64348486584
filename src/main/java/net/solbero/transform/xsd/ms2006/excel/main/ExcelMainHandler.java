/*
 * Handles element events for the ms_2006_excel_main namespace. It reports that namespace, keeps
 * the event handler it is given, and keeps an XmlWriter view of that handler when it is one. It
 * accepts every unknown element. The text, workbook, sheet and chart callbacks have empty bodies,
 * so calling them changes no state and writes nothing.
 */
package net.solbero.transform.xsd.ms2006.excel.main;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public class ExcelMainHandler implements ExcelSheetEventHandler {
	protected ParentedTransform parentTransform = null;
	protected XmlEventHandler xmlEventHandler = null;
	protected XmlWriter xmlDocumentHandler = null;

	public ExcelMainHandler() {
		this.parentTransform = null;
	}

	@Override
	public XmlNamespace getNamespace() {
		return XmlNamespace.ms_2006_excel_main;
	}

	@Override
	public void setXMLEventHandler(XmlEventHandler document) {
		// The writer field is recomputed on each call, so passing null or a handler that is not an
		// XmlWriter clears any earlier writer rather than leaving it in place.
		xmlEventHandler = document;
		if (xmlEventHandler != null && xmlEventHandler instanceof XmlWriter)
			xmlDocumentHandler = (XmlWriter) xmlEventHandler;
		else
			xmlDocumentHandler = null;
	}

	@Override
	public void eventText(StringBuffer text, int offset, int length) throws IOException {
		return;
	}

	@Override
	public boolean eventUnknownElement(ElementInfo parent, ElementInfo element) throws IOException {
		// Returns true whatever the parent or element, and reads or changes no state.
		return true;
	}

	

	public void openSheet(int actuallyNS, ElementInfo parent, WorksheetElementHandler workSheetHandler)
			throws IOException {

	}

	public void closeSheet(int actuallyNS, ElementInfo parent) throws IOException {

	}

	public void openWorkbook(int actuallyNS, ElementInfo parent, RefValueType docRef) throws IOException {

	}

	public void closeWorkbook(int actuallyNS, ElementInfo parent) throws IOException {

	}

	public void openChart(int actuallyNS, ElementInfo parent, SqrefValueType chartSqref) throws IOException {

	}

	public void closeChart(int actuallyNS, ElementInfo parent) throws IOException {

	}
	
}
