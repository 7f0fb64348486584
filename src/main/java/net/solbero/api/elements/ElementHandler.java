package net.solbero.api.elements;

import java.io.IOException;
import java.nio.CharBuffer;

/**
 * An ElementHandler is notified of the occurrence of the elements produced during extraction.
 * For each element that is identified, a start and end callback will occur. There is no life cycle assignment of the element to the handler. The handler must copy the content of the element
 * in order to keep that data available outside of the callback.
 *
 * <p>The handler must implement all callbacks on the interface and must throw an exception itself
 * for any error. An ElementHandlerException may be used as a wrapper for a nested exception.
 */
public interface ElementHandler {	
	/**
	 * Provides a character buffer of the requested length.
	 * @param size The length of the character buffer requested.
	 * @return A character buffer with the requested size.
	 */
	public CharBuffer getCharBuffer(int size);
	
	/**
	 * Called when character data is encountered.
	 * @param buffer The buffer holding the character data.
	 * @throws IOException A handler should throw an IOException if a general error occurs during the callback.
	 */
	public void text(CharBuffer buffer) throws IOException;
	
	/**
	 * Called when a locator record is encountered.
	 * @param offset A locator reference to a location in the file.
	 * @throws IOException A handler should throw an IOException if a general error occurs during the callback.
	 */
	public void locator(long offset) throws IOException;
	
	/**
	 * Called after extraction is completed.
	 */
	public void close();
	
	/**
	 * Called when the beginning of the root element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startRoot(RootElement e) throws IOException;
	
	/**
	 * Called when the end of the root element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endRoot(Element e) throws IOException;
	
	/**
	 * Called when the beginning of the documentcollection element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startDocumentCollection(DocumentCollectionElement e) throws IOException;
	
	/**
	 * Called when the end of the documentcollection element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endDocumentCollection(Element e) throws IOException;
	
	/**
	 * Called when the beginning of the processinginfo element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startProcessingInfo(ProcessingInfoElement e) throws IOException;
	
	/**
	 * Called when the end of the processinginfo element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endProcessingInfo(Element e) throws IOException;
	
	/**
	 * Called when the beginning of the content element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startContent(ContentElement e) throws IOException;
	
	/**
	 * Called when the end of the content element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endContent(Element e) throws IOException;
	
	/**
	 * Called when the beginning of the collection element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startCollection(CollectionElement e) throws IOException;
	
	/**
	 * Called when the end of the collection element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endCollection(Element e) throws IOException;
	
	/**
	 * Called when the beginning of an embeddedcontent element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startEmbeddedContent(EmbeddedContentElement e) throws IOException;
	
	/**
	 * Called after startEmbeddedContent when the embedded content is ready to be processed.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void processEmbeddedContent(EmbeddedContentElement e) throws IOException;
	
	/**
	 * Called when the end of an embeddedcontent element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endEmbeddedContent(Element e) throws IOException;
	
	/**
	 * Called when the start of a linkedcontent element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startLinkedContent(LinkedContentElement e) throws IOException;
	
	/**
	 * Called when the end of a linkedcontent element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endLinkedContent(Element e) throws IOException;
	
	/**
	 * Called when the start of a subcontent element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startSubContent(SubContentElement e) throws IOException;
	
	/**
	 * Called when the end of a subcontent element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endSubContent(Element e) throws IOException;
	
	/**
	 * Called when the start of a contentref element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startContentRef(ContentRefElement e) throws IOException;
	
	/**
	 * Called when the end of a contentref element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endContentRef(Element e) throws IOException;
	
	/**
	 * Called when the start of a revisions element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startRevisions(RevisionsElement e) throws IOException;
	
	/**
	 * Called when the end of a revisions element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endRevisions(Element e) throws IOException;
	
	/**
	 * Called when the start of an exportdocument element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startExportDocument(ExportDocumentElement e) throws IOException;
	
	/**
	 * Called after startExportDocument when the exported document is ready to be processed.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void processExportDocument(ExportDocumentElement e) throws IOException;
	
	/**
	 * Called when the end of an exportdocument element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endExportDocument(Element e) throws IOException;
	
	/**
	 * Called when the start of a frame element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startFrame(FrameElement e) throws IOException;
	
	/**
	 * Called when the end of a frame element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endFrame(Element e) throws IOException;
	
	/**
	 * Called when the start of a textproperty element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startTextProperty(TextPropertyElement e) throws IOException;
	
	/**
	 * Called when the end of a textproperty element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endTextProperty(Element e) throws IOException;
	
	/**
	 * Called when the start of a pageinfo element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startPageInfo(PageInfoElement e) throws IOException;
	
	/**
	 * Called when the end of a pageinfo element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endPageInfo(Element e) throws IOException;
	
	/**
	 * Called when the start of a stringproperty element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startStringProperty(StringPropertyElement e) throws IOException;
	
	/**
	 * Called when the end of a stringproperty element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endStringProperty(Element e) throws IOException;
	
	/**
	 * Called when the start of a booleanproperty element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startBooleanProperty(BooleanPropertyElement e) throws IOException;
	
	/**
	 * Called when the end of a booleanproperty element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endBooleanProperty(Element e) throws IOException;
	
	/**
	 * Called when the start of an integerproperty element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startIntegerProperty(IntegerPropertyElement e) throws IOException;
	
	/**
	 * Called when the end of an integerproperty element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endIntegerProperty(Element e) throws IOException;
	
	/**
	 * Called when the start of a floatproperty element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startFloatProperty(FloatPropertyElement e) throws IOException;
	
	/**
	 * Called when the end of a floatproperty element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endFloatProperty(Element e) throws IOException;
	
	/**
	 * Called when the start of a dateproperty element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startDateProperty(DatePropertyElement e) throws IOException;
	
	/**
	 * Called when the end of a dateproperty element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endDateProperty(Element e) throws IOException;
	
	/**
	 * Called when the start of a durationproperty element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startDurationProperty(DurationPropertyElement e) throws IOException;
	
	/**
	 * Called when the end of a durationproperty element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endDurationProperty(Element e) throws IOException;
	
	/**
	 * Called when the start of a dataproperty is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startDataProperty(DataPropertyElement e) throws IOException;
	
	/**
	 * Called when the end of a dataproperty is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endDataProperty(Element e) throws IOException;
	
	/**
	 * Called when the start of a localeproperty is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startLocaleProperty(LocalePropertyElement e) throws IOException;
	
	/**
	 * Called when the end of a localeproperty is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endLocaleProperty(Element e) throws IOException;
	
	/**
	 * Called when the start of a codepageproperty is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startCodepageProperty(CodepagePropertyElement e) throws IOException;
	
	/**
	 * Called when the end of a codepageproperty is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endCodepageProperty(Element e) throws IOException;
	
	/**
	 * Called when the start of a listproperty element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startListProperty(ListPropertyElement e) throws IOException;
	
	/**
	 * Called when the end of a listproperty element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endListProperty(Element e) throws IOException;
	
	/**
	 * Called when the start of a string element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startString(StringElement e) throws IOException;
	
	/**
	 * Called when the end of a string element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endString(Element e) throws IOException;
	
	/**
	 * Called when the start of a text element is encountered. This does not identify the final string value which is expected to come 
	 * through callbacks to text.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startText(TextElement e) throws IOException;
	
	/**
	 * Called when the end of a text element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endText(Element e) throws IOException;
	
	/**
	 * Called when the start of an integer element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startInteger(IntegerElement e) throws IOException;
	
	/**
	 * Called when the end of an integer element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endInteger(Element e) throws IOException;
	
	/**
	 * Called when the start of a date element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startDate(DateElement e) throws IOException;
	
	/**
	 * Called when the end of a date element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endDate(Element e) throws IOException;
	
	/**
	 * Called when the start of a boolean element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startBoolean(BooleanElement e) throws IOException;
	
	/**
	 * Called when the end of a boolean element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endBoolean(Element e) throws IOException;
	
	/**
	 * Called when the start of a sheet element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startSheet(SheetElement e) throws IOException;
	
	/**
	 * Called when the end of a sheet element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endSheet(Element e) throws IOException;
	
	/**
	 * Called when the start of a page element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startPage(PageElement e) throws IOException;
	
	/**
	 * Called when the end of a page element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endPage(Element e) throws IOException;
	
	/**
	 * Called when the start of a body element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startBody(BodyElement e) throws IOException;
	
	/**
	 * Called when the end of a body element is encountered. 
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endBody(Element e) throws IOException;
	
	/**
	 * Called when the start of a hyperlinkbegin element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startHyperlinkBegin(HyperlinkBeginElement e) throws IOException;
	
	/**
	 * Called when the end of a hyperlinkbegin element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endHyperlinkBegin(Element e) throws IOException;
	
	/**
	 * Called when the start of a hyperlinkend element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startHyperlinkEnd(HyperlinkEndElement e) throws IOException;
	
	/**
	 * Called when the end of a hyperlinkend element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endHyperlinkEnd(Element e) throws IOException;
	
	/**
	 * Called when the start of a hidden element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startHidden(HiddenElement e) throws IOException;
	
	/**
	 * Called when the end of a hidden element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endHidden(Element e) throws IOException;
	
	/**
	 * Called when the start of an added element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startAdded(AddedElement e) throws IOException;
	
	/**
	 * Called when the end of an added element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endAdded(Element e) throws IOException;
	
	/**
	 * Called when the start of a deleted element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startDeleted(DeletedElement e) throws IOException;
	
	/**
	 * Called when the end of a deleted element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endDeleted(Element e) throws IOException;
	
	/**
	 * Called when the start of a note element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startNote(NoteElement e) throws IOException;
	
	/**
	 * Called when the end of a note element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endNote(Element e) throws IOException;
	
	/**
	 * Called when the start of a annot element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startAnnot(AnnotElement e) throws IOException;
	
	/**
	 * Called when the end of a annot element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endAnnot(Element e) throws IOException;
	
	/**
	 * Called when the start of a noteRef element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startNoteRef(NoteRefElement e) throws IOException;
	
	/**
	 * Called when the end of a noteRef element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endNoteRef(Element e) throws IOException;
	
	/**
	 * Called when the start of a obfuscated element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startObfuscated(ObfuscatedElement e) throws IOException;
	
	/**
	 * Called when the end of a obfuscated element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endObfuscated(Element e) throws IOException;
	
	/**
	 * Called when the start of a headerfooter element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startHeaderFooter(HeaderFooterElement e) throws IOException;
	
	/**
	 * Called when the end of a headerfooter element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endHeaderFooter(Element e) throws IOException;
	
	/**
	 * Called when the start of a headerfooterref element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startHeaderFooterRef(HeaderFooterRefElement e) throws IOException;
	
	/**
	 * Called when the end of a headerfooterref element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endHeaderFooterRef(Element e) throws IOException;
	
	/**
	 * Called when the start of a p element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startP(PElement e) throws IOException;
	
	/**
	 * Called when the end of a p element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endP(Element e) throws IOException;
	
	/**
	 * Called when the start of a textbox element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startTextBox(TextBoxElement e) throws IOException;
	
	/**
	 * Called when the end of a textbox element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endTextBox(Element e) throws IOException;
	
	/**
	 * Called when the start of a template element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startTemplate(TemplateElement e) throws IOException;
	
	/**
	 * Called when the end of a template element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endTemplate(Element e) throws IOException;
	
	/**
	 * Called when the start of a chart element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startChart(ChartElement e) throws IOException;
	
	/**
	 * Called when the end of a chart element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endChart(Element e) throws IOException;
	
	/**
	 * Called when the start of a slide (Presentation) element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startSlide(SlideElement e) throws IOException;
	
	/**
	 * Called when the end of a slide(Presentation) element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endSlide(Element e) throws IOException;
	
	/**
	 * Called when the start of a slidetitle element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startSlideTitle(SlideTitleElement e) throws IOException;
	
	/**
	 * Called when the end of a slidetitle element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endSlideTitle(Element e) throws IOException;
	
	/**
	 * Called when the start of a slidebody element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startSlideBody(SlideBodyElement e) throws IOException;
	
	/**
	 * Called when the end of a slidebody element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endSlideBody(Element e) throws IOException;
	
	/**
	 * Called when the start of a thumbnail element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startThumbnail(ThumbnailElement e) throws IOException;
	
	/**
	 * Called when the end of a thumbnail element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endThumbnail(Element e) throws IOException;
	
	/**
	 * Called when the start of a section element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startSection(SectionElement e) throws IOException;
	
	/**
	 * Called when the end of a section element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endSection(Element e) throws IOException;
	
	/**
	 * Called when the start of a survey element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startSurvey(SurveyElement e) throws IOException;
	
	/**
	 * Called when the end of a survey element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endSurvey(Element e) throws IOException;
	
	/**
	 * Called when the start of a surveyquestion element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startSurveyQuestion(SurveyQuestionElement e) throws IOException;
	
	/**
	 * Called when the end of a surveyquestion element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endSurveyQuestion(Element e) throws IOException;
	
	/** 
	 * Called when the start of a table element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startTable(TableElement e) throws IOException;
	
	/**
	 * Called when the end of a table element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endTable(Element e) throws IOException;
	
	/**
	 * Called when the start of a row element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startRow(RowElement e) throws IOException;
	
	/**
	 * Called when the end of a row element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endRow(Element e) throws IOException;
	
	/**
	 * Called when the start of a cell element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startCell(CellElement e) throws IOException;
	
	/**
	 * Called when the end of a cell element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endCell(Element e) throws IOException;
	
	/**
	 * Called when the start of a databasetable element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startDatabaseTable(DatabaseTableElement e) throws IOException;
	
	/**
	 * Called when the end of a databasetable element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endDatabaseTable(Element e) throws IOException;
	
	/**
	 * Called when the start of a databasecolumndefinitions element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startDatabaseColumnDefinitions(DatabaseColumnDefinitionsElement e) throws IOException;
	
	/**
	 * Called when the end of a databasecolumndefinitions element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endDatabaseColumnDefinitions(Element e) throws IOException;
	
	/**
	 * Called when the start of a databasetablename element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startDatabaseTableName(DatabaseTableNameElement e) throws IOException;
	
	/**
	 * Called when the end of a databasetablename element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endDatabaseTableName(Element e) throws IOException;
	
	/**
	 * Called when the start of a databasecolinfo element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startDatabaseColInfo(DatabaseColInfoElement e) throws IOException;
	
	/**
	 * Called when the end of a databasecolinfo element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endDatabaseColInfo(Element e) throws IOException;
	
	/**
	 * Called when the start of a databasefieldname element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startDatabaseFieldName(DatabaseFieldNameElement e) throws IOException;
	
	/**
	 * Called when the end of a databasefieldname element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endDatabaseFieldName (Element e) throws IOException;
	
	/**
	 * Called when the start of a databaserow element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startDatabaseRow(DatabaseRowElement e) throws IOException;
	
	/**
	 * Called when the end of a databaserow element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endDatabaseRow(Element e) throws IOException;
	
	/**
	 * Called when the start of a archivetable element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startArchiveTable(ArchiveTableElement e) throws IOException;
	
	/**
	 * Called when the end of a archivetable element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endArchiveTable(Element e) throws IOException;
	
	/**
	 * Called when the start of a archivecolumndefinitions element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startArchiveColumnDefinitions(ArchiveColumnDefinitionsElement e) throws IOException;
	
	/**
	 * Called when the end of a archivecolumndefinitions element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endArchiveColumnDefinitions(Element e) throws IOException;
	
	/**
	 * Called when the start of a archivetablename element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startArchiveTableName(ArchiveTableNameElement e) throws IOException;
	
	/**
	 * Called when the end of a archivetablename element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endArchiveTableName(Element e) throws IOException;
	
	/**
	 * Called when the start of a archivecolinfo element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */

	public void startArchiveColInfo(ArchiveColInfoElement e) throws IOException;
	/**
	 * Called when the end of a archivecolinfo element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endArchiveColInfo(Element e) throws IOException;
	
	/**
	 * Called when the start of a archiverow element is encountered.
	 * @param e The element has all attribute data provided  
	 * @throws IOException 
	 */
	public void startArchiveRow(ArchiveRowElement e) throws IOException;
	
	/**
	 * Called when the end of a archiverow element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endArchiveRow(Element e) throws IOException;
	
	/**
	 * Called when the start of a textfield element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startTextField(TextFieldElement e) throws IOException;
	
	/**
	 * Called when the end of a textfield element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endTextField(Element e) throws IOException;
	
	/**
	 * Called when the start of a datafield element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startDataField(DataFieldElement e) throws IOException;
	
	/**
	 * Called when the end of a datafield element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endDataField(Element e) throws IOException;
	
	/**
	 * Called when the start of a datefield element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startDateField(DateFieldElement e) throws IOException;
	
	/**
	 * Called when the end of a datefield element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endDateField(Element e) throws IOException;
	
	/**
	 * Called when the start of a booleanfield element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startBooleanField(BooleanFieldElement e) throws IOException;
	
	/**
	 * Called when the end of a booleanfield element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endBooleanField(Element e) throws IOException;
	
	/**
	 * Called when the start of a sheetname element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startSheetName(SheetNameElement e) throws IOException;
	
	/**
	 * Called when the end of a sheetname element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endSheetName(Element e) throws IOException;
	
	/**
	 * Called when the start of a textcell element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startTextCell(TextCellElement e) throws IOException;
	
	/**
	 * Called when the end of a textcell element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endTextCell(Element e) throws IOException;
	
	/**
	 * Called when the start of a numbercell element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startNumberCell(NumberCellElement e) throws IOException;
	
	/**
	 * Called when the end of a numbercell element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endNumberCell(Element e) throws IOException;
	
	/**
	 * Called when the start of a datecell element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startDateCell(DateCellElement e) throws IOException;
	
	/**
	 * Called when the end of a datecell element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endDateCell(Element e) throws IOException;
	
	/**
	 * Called when the start of a durationcell element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startDurationCell(DurationCellElement e) throws IOException;
	
	/**
	 * Called when the end of a durationcell element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endDurationCell(Element e) throws IOException;
	
	/**
	 * Called when the start of a booleancell element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startBooleanCell(BooleanCellElement e) throws IOException;
	
	/**
	 * Called when the end of a booleancell element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endBooleanCell(Element e) throws IOException;
	
	/**
	 * Called when the start of an addedcell element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startAddedCell(AddedCellElement e) throws IOException;
	
	/**
	 * Called when the end of an addedcell element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endAddedCell(Element e) throws IOException;
	
	/**
	 * Called when the start of a deletedcell element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startDeletedCell(DeletedCellElement e) throws IOException;
	
	/**
	 * Called when the end of a deletedcell element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endDeletedCell(Element e) throws IOException;
	
	/**
	 * Called when the start of a rowinfo element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startRowInfo(RowInfoElement e) throws IOException;
	
	/**
	 * Called when the end of a rowinfo element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endRowInfo(Element e) throws IOException;
	
	/**
	 * Called when the start of a colinfo element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startColInfo(ColInfoElement e) throws IOException;
	
	/**
	 * Called when the end of a colinfo element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endColInfo(Element e) throws IOException;
	
	/**
	 * Called when the start of a scenario element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startScenario(ScenarioElement e) throws IOException;
	
	/**
	 * Called when the end of a scenario element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endScenario(Element e) throws IOException;
	
	/**
	 * Called when the start of a PT element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startPT(PTElement e) throws IOException;
	
	/**
	 * Called when the end of a PT element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endPT(Element e) throws IOException;
	
	/**
	 * Called when the start of a L (List) element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startL(LElement e) throws IOException;
	
	/**
	 * Called when the end of a L (List) element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endL(Element e) throws IOException;
	
	/**
	 * Called when the start of a fingerprint element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startFingerprint(FingerprintElement e) throws IOException;
	
	/**
	 * Called when the end of a fingerprint element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endFingerprint(Element e) throws IOException;
	
	/**
	 * Called when the start of a databasequeries element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startDatabaseQueries(DatabaseQueriesElement e) throws IOException;
	
	/**
	 * Called when the end of a databasequeries element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endDatabaseQueries(Element e) throws IOException;
	
	/**
	 * Called when the start of a authorhistory element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startAuthorHistory(AuthorHistoryElement e) throws IOException;
	
	/**
	 * Called when the end of a authorhistory element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endAuthorHistory(Element e) throws IOException;
	
	/**
	 * Called when the start of a macrosandcode element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startMacrosAndCode(MacrosAndCodeElement e) throws IOException;
	
	/**
	 * Called when the end of a macrosandcode element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endMacrosAndCode(Element e) throws IOException;
			
	/**
	 * Called when the start of a printerinformation element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startPrinterInformation(PrinterInformationElement e) throws IOException;
	
	/**
	 * Called when the end of a printerinformation element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endPrinterInformation(Element e) throws IOException;
	
	/**
	 * Called when the start of a routingslip element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startRoutingSlip(RoutingSlipElement e) throws IOException;
	
	/**
	 * Called when the end of a routingslip element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endRoutingSlip(Element e) throws IOException;
	
	/**
	 * Called when the start of a weakprotections element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startWeakProtections(WeakProtectionsElement e) throws IOException;
	
	/**
	 * Called when the end of a weakprotections element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endWeakProtections(Element e) throws IOException;
	
	/**
	 * Called when the start of a versions element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startVersions(VersionsElement e) throws IOException;
	
	/**
	 * Called when the end of a versions element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endVersions(Element e) throws IOException;
	
	/**
	 * Called when the start of a fastsavedata element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startFastSaveData(FastSaveDataElement e) throws IOException;
	
	/**
	 * Called when the end of a fastsavedata element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endFastSaveData(Element e) throws IOException;
	
	/**
	 * Called when the start of an extremecells element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startExtremeCells(ExtremeCellsElement e) throws IOException;
	
	/**
	 * Called when the end of an extremecells element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endExtremeCells(Element e) throws IOException;
	
	/** 
	 * Called when the start of a locationinfo element is encountered. 
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startLocationInfo(LocationInfoElement e) throws IOException;
	
	/**
	 * Called when the end of a locationinfo element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endLocationInfo(Element e) throws IOException;
	
	/**
	 * Called when the start of a secureresult element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startSecureResult(SecureResultElement e) throws IOException;
	
	/**
	 * Called when the end of a secureresult element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endSecureResult(Element e) throws IOException;
	
	/**
	 * Called when the start of an exception element is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startException(ExceptionElement e) throws IOException;
	
	/**
	 * Called when the end of an exception is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endException(Element e) throws IOException;
	
	/**
	 * Called when the start of an outlineitem is encountered. 
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startOutlineItem(OutlineItemElement e) throws IOException;
	
	/**
	 * Called when the end of an outlineitem is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endOutlineItem(Element e) throws IOException;
	
	/**
	 * Called when the start of an articlethread is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startArticleThread(ArticleThreadElement e) throws IOException;
	
	/**
	 * Called when the end of an articlethread is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endArticleThread(Element e) throws IOException;
	
	/**
	 * Called when the start of a formfield is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startFormField(FormFieldElement e) throws IOException;
	
	/**
	 * Called when the end of a formfield is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endFormField(Element e) throws IOException;
	
	/**
	 * Called when the start of a officexmlpart is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startOfficeXMLPart(OfficeXMLPartElement e) throws IOException;
	
	/**
	 * Called when the end of a officexmlpart is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endOfficeXMLPart(Element e) throws IOException;
	
	/**
	 * Called when the start of a webcapturecontentset is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startWebCaptureContentSet(WebCaptureContentSetElement e) throws IOException;
	
	/**
	 * Called when the end of a webcapturecontentset is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endWebCaptureContentSet(Element e) throws IOException;
	
	/**
	 * Called when the start of a commentingauthor is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startCommentingAuthor(CommentingAuthorElement e) throws IOException;
	
	/**
	 * Called when the end of a commentingauthor is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endCommentingAuthor(Element e) throws IOException;
	
	/**
	 * Called when the start of a trace is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void startTrace(TraceElement e) throws IOException;
	
	/**
	 * Called when the end of a trace is encountered.
	 * @param e The element has all attribute data provided 
	 * @throws IOException 
	 */
	public void endTrace(Element e) throws IOException;
}
