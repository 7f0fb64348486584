package net.solbero.api.secure;

import net.solbero.api.FileFormat;
import net.solbero.api.options.AnalyzeOption;
import net.solbero.api.options.BooleanOption;
import net.solbero.api.options.OptionContainer;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.options.StringListOption;
import net.solbero.api.options.TargetOption;

public class SecureOptions extends OptionContainer {
	// ******************************
	// Hidden Content
	// ******************************

	// ExtremeIndenting
	public static final AnalyzeOption ExtremeIndenting = createAnalyzeOption(
			"ExtremeIndenting",
			0x444,
			"Extreme Indenting",
			"Certain indenting, margin and other settings result in text that does not display or print.",
			"The Extreme Indenting target indicates that indent, margin, gutter or other settings could result in text that is off the page or outside a table or column. Such text will not display or print. Note that the existence of the Extreme Indenting target does not guarantee that text is hidden; only that text may be hidden.",
			true,
			true,
			new TargetOption.FormatInformation[] {
					new TargetOption.FormatInformation(FileFormat.WORD12,""),
					new TargetOption.FormatInformation(FileFormat.WORD8,"") },
			AnalyzeOption.Action.ANALYZE,
			false,
			null );

	// Extreme Objects
	public static final AnalyzeOption ExtremeObjects = createAnalyzeOption(
			"ExtremeObjects",
			0x448,
			"Extreme Objects",
			"Indicates the document contains one or more objects that are positioned an extreme distance outside the standard viewing area.",
			"The Extreme Objects target identifies embedded, linked, and graphic objects that have been positioned in such a way that a majority of the object may fall outside the reasonable viewing area when viewed or printed in the authoring application. This may include objects positioned outside the slide or speaker note frame in PowerPoint, and in an extreme cell range in Excel documents. Extreme objects are reported but modifications can only be made upon author review in the authoring application.",
			true,
			true,
			new TargetOption.FormatInformation[] {
					new TargetOption.FormatInformation(
							FileFormat.EXCEL8,
							"Objects embedded into Excel spreadsheets may be considered extreme if the object is bound to cells that are located in an extreme cell range as defined by the Extreme Cells target. Note that such an object will trigger both an Extreme Object and an Extreme Cell notification." ),
					new TargetOption.FormatInformation(
							FileFormat.EXCEL12,
							"Objects embedded into Excel spreadsheets may be considered extreme if the object is bound to cells that are located in an extreme cell range as defined by the Extreme Cells target. Note that such an object will trigger both an Extreme Object and an Extreme Cell notification." ),
					new TargetOption.FormatInformation(
							FileFormat.POWERPOINT8,
							"Objects embedded into PowerPoint presentations may be considered extreme if 50% of the bounding rectangle of the embedding is positioned outside of the slide or speaker note frame." ),
					new TargetOption.FormatInformation(
							FileFormat.POWERPOINT12,
							"Objects embedded into PowerPoint presentations may be considered extreme if 50% of the bounding rectangle of the embedding is positioned outside of the slide or speaker note frame." ) },
			AnalyzeOption.Action.ANALYZE,
			false,
			null );

	// ******************************
	// Hidden Data
	// ******************************

	// Fast save data
	public static final ScrubOption FastSaveData = createScrubOption(
			"FastSaveData",
			0x3fd,
			"Fast Save Data",
			"Text or other data that was 'deleted' but still exists in the file",
			"The fast save feature in Microsoft Word and PowerPoint is set using the 'Tools > Options > Save > Allow fast saves' command. When fast save is activated deleted text and data can remain in the file even though it is no longer visible or accessible from within the application. Adobe PDF documents may also include earlier revisions of nearly any type of content through the Incremental Update feature of the file format.",
			true,
			true,
			new TargetOption.FormatInformation[] {
					new TargetOption.FormatInformation(
							FileFormat.WORD8,
							"The fast save feature is enabled by default in Word 97, enabled by default in Word 2000 if it was upgraded from Word 97 and disabled by default in new installations of Word 2000 and above. It can be enabled by the user in all versions of Word." ),
					new TargetOption.FormatInformation(
							FileFormat.POWERPOINT8,
							"The fast save feature is enabled by default in all versions of PowerPoint and results in many versions of modified slides remaining in the file." ),
					new TargetOption.FormatInformation(
							FileFormat.PDF,
							"The incremental update feature of Adobe PDF may be implemented by PDF generation tools that make modifications to an existing PDF document." ) } ,
			ScrubOption.Action.DEFAULT,
			false,
			null
			);

	// HeadersFooters
	public static final ScrubOption HeadersFooters = createScrubOption(
			"HeadersFooters",
			0x44a,
			"Headers and Footers",
			"Headers and footers",
			"Headers and footers in documents, spreadsheets and presentations. When this option is set to Scrub, the scrubbing behavior may be modified using the HeadersFootersSearch, HeadersFootersBehaviorand HeadersFootersReplaceoptions.",
			true,
			true,
			new TargetOption.FormatInformation[] {
					new TargetOption.FormatInformation( FileFormat.WORD8,""),
					new TargetOption.FormatInformation( FileFormat.WORD12,""),
					new TargetOption.FormatInformation( FileFormat.POWERPOINT12,""),
					new TargetOption.FormatInformation( FileFormat.EXCEL12,""),
					new TargetOption.FormatInformation( FileFormat.EXCEL2007BINARY,""),
					new TargetOption.FormatInformation( FileFormat.POWERPOINT8,""),
					new TargetOption.FormatInformation( FileFormat.EXCEL8,"") },
			ScrubOption.Action.ANALYZE,
			false,
			null
			);

	// HeadersFootersSearch
	public static final StringListOption HeadersFootersSearch = createStringListOption(
			"HeadersFootersSearch",
			0x44b,
			"Headers and Footers Search",
			"Headers and footers search list",
			"This option is a list of regular expressions that will be used to test the text of each header or footer. When the first match is found the behavior defined by the corresponding item in the HeadersFootersBehaviorlist is executed against that header or footer. If no match is found the header or footer will be scrubbed in its entirety. This option is only valid if the HeadersFootersscrub target is set to Scrub. If this option is set, both the HeadersFootersBehaviorand HeadersFootersReplacelists must be set and the lengths of all three lists must be the same.",
			true,
			false,
			false);

	// HeadersFootersBehavior
	public static final HeadersFootersBehaviorOption HeadersFootersBehavior = new HeadersFootersBehaviorOption(
			"HeadersFootersBehavior",
			0x44d,
			"Headers and Footers Behavior",
			"Headers and footers behavior list",
			"This option is a list of behaviors to perform that maps one to one with the regular expressions in the HeadersFootersSearchlist. See the HeadersFootersSearchoption for more details. If the behavior is Replace, the corresponding item in the HeadersFootersReplacelist will be used as the replacement text.",
			true,
			false,
			false );

	// HeadersFootersReplace
	public static final StringListOption HeadersFootersReplace = createStringListOption(
			"HeadersFootersReplace",
			0x44c,
			"Headers and Footers Replace",
			"Headers and footers replace list",
			"This option is a list of strings that maps one to one with the behaviors in the HeadersFootersBehaviorlist. A given item is ignored (and may be null or a empty string) unless associated item in the HeadersFootersBehaviorlist is set to Replace.",
			true,
			false,
			false);

	// Hidden Cells
	public static final AnalyzeOption HiddenCells = createAnalyzeOption(
			"HiddenCells",
			0x3fe,
			"Hidden Cells",
			"Hidden spreadsheet columns, rows, or worksheets",
			"Spreadsheet rows, columns, or worksheets that have been hidden. Hidden cells may contain sensitive data that requires user review prior to release. Hidden cells can be identified during analysis and can be made visible by setting the Unhide Hidden Cells option. Hidden cells are not deleted or cleared when cleaned since they may be required to resolve references from visible cells.",
			true,
			true,
			new TargetOption.FormatInformation[] {
					new TargetOption.FormatInformation(FileFormat.EXCEL8,""),
					new TargetOption.FormatInformation(FileFormat.EXCEL12,"") },
			AnalyzeOption.Action.ANALYZE,
			false,
			null );

	// Hidden Slides
	public static final ScrubOption HiddenSlides = createScrubOption(
			"HiddenSlides",
			0x3ff,
			"Hidden Slides",
			"Slides that have been hidden from presentation and printing",
			"The PowerPoint hidden slide feature (Slide Show > Hide Slide) allows individual slides to be hidden during the slide show and printing of the presentation. Hidden slides may contain information that is not intended for general release.",
			true,
			true,
			new TargetOption.FormatInformation[] {
					new TargetOption.FormatInformation(FileFormat.POWERPOINT8,"")},
			ScrubOption.Action.DEFAULT,
			false,
			null );

	// HiddenText
	public static final ScrubOption HiddenText = createScrubOption(
			"HiddenText",
			0x400,
			"Hidden Text",
			"Text that has been hidden by the author",
			"Text that has been intentionally hidden (Format > Font... > Font > Hidden) by the user may contain sensitive information that should be reviewed or removed before distributing the document.",
			true,
			true,
			new TargetOption.FormatInformation[] {
					new TargetOption.FormatInformation(FileFormat.WORD8,""),
					new TargetOption.FormatInformation(FileFormat.WORD12,"") },
			ScrubOption.Action.DEFAULT,
			false,
			null );

	// Hybrid Excel 95/97 Book Stream
	public static final ScrubOption HybridExcel9597BookStream = createScrubOption(
			"HybridExcel9597BookStream",
			0x4ab,
			"Hybrid Excel 95 97 Book Stream",
			"A redundant storage of Excel workbooks created for backwards combpatibility with Excel 95",
			"Microsoft substantially changed the Excel format between Excel 95 and Excel 97. In order to maintain backwards compatbility with Excel 95 it was possible to store both versions of the file inside the XLS document. This target detects and optionally scrubs the 'Book' stream that hodls the Excel 95 version of the workbooks.",
			true,
			true,
			new TargetOption.FormatInformation[] {
					new TargetOption.FormatInformation(FileFormat.EXCEL8,"")},
			ScrubOption.Action.DEFAULT,
			false,
			null );

	// Simulate PowerPoint Animations During Assembly
	public static final BooleanOption SimulatePowerPointAnimationsDuringAssembly = createBooleanOption(
			"SimulatePowerPointAnimationsDuringAssembly",
			0x4ad,
			"Simulate PowerPoint Animations During Assembly",
			"Simulate PowerPoint Animations During Assembly.",
			"This option applies to the assembly of PowerPoint 2007 and above (PPTX). When set, this option will cause slides that originally contained animation to be expanded into a series of slides that simulate the animations by hiding and restoring slide elements to simulate the entrance and exit of animated elements.",
			true,
			false,
			false,
			false );

	// InvalidXML
	public static final AnalyzeOption InvalidXML = createAnalyzeOption(
			"InvalidXML",
			0x487,
			"Invalid XML",
			"Found XML elements that are invalid against the schema",
			"Many applications that use XML formats, especially Microsoft's Office, do not strictly follow the XML format's schema when writing out documents. This target indicates that one or more invalid elements have been found and ignored.",
			true,
			true,
			null,
			AnalyzeOption.Action.ANALYZE,
			false,
			null );

	// UnknownXML
	public static final AnalyzeOption UnknownXML = createAnalyzeOption(
			"UnknownXML",
			0x4a6,
			"Unknown XML",
			"Found XML elements in unknown namespaces",
			"Many applications that use XML formats, especially Microsoft's Office, have situations where any element may appear or an particular namespace may be ignored. This target indicates that such an element is in a namespace that is not known and can therefore cannot be validated.",
			true,
			true,
			null,
			AnalyzeOption.Action.ANALYZE,
			false,
			null );

	// Linked Objects
	public static final ScrubOption LinkedObjects = createScrubOption(
			"LinkedObjects",
			0x401,
			"Linked Objects",
			"Links to files from other applications",
			"The Office linked object feature (Insert > Object...) allows linking to an external file that is managed and rendered by another application. These links can expose local and network path information.",
			true,
			true,
			new TargetOption.FormatInformation[] {
					new TargetOption.FormatInformation(FileFormat.WORD8,""),
					new TargetOption.FormatInformation(FileFormat.WORD12,""),
					new TargetOption.FormatInformation(FileFormat.POWERPOINT12,""),
					new TargetOption.FormatInformation(FileFormat.EXCEL12,""),
					new TargetOption.FormatInformation(FileFormat.EXCEL8,""),
					new TargetOption.FormatInformation(FileFormat.POWERPOINT8,"") },
			ScrubOption.Action.DEFAULT,
			false,
			null );

	// Macros and Code
	public static final ScrubOption MacrosAndCode = createScrubOption(
			"MacrosAndCode",
			0x402,
			"Macros and Code",
			"Macros and other executable code",
			"Microsoft Office includes support for Visual Basic and can be used to create everything from simple macros to data entry forms to full blown applications. Visual Basic can also be used to create macro viruses that travel with documents. Adobe PDF documents may contain code in the form of Java Script.",
			true,
			true,
			new TargetOption.FormatInformation[] {
					new TargetOption.FormatInformation(FileFormat.WORD8,""),
					new TargetOption.FormatInformation(FileFormat.WORD12,""),
					new TargetOption.FormatInformation(FileFormat.EXCEL12,""),
					new TargetOption.FormatInformation(FileFormat.EXCEL2007BINARY,""),
					new TargetOption.FormatInformation(FileFormat.POWERPOINT12,""),
					new TargetOption.FormatInformation(FileFormat.EXCEL8,""),
					new TargetOption.FormatInformation(FileFormat.POWERPOINT8,""),
					new TargetOption.FormatInformation(FileFormat.PDF,"Adobe PDF documents may contain code in the form of Java Script.")},
			ScrubOption.Action.DEFAULT,
			false,
			null );

	// Meeting Minutes
	public static final ScrubOption MeetingMinutes = createScrubOption(
			"MeetingMinutes",
			0x414,
			"Meeting Minutes",
			"Meeting minutes entered using the PowerPoint Meeting Minder feature.",
			"Meeting minutes can be attached to PowerPoint documents with the PowerPoint Meeting Minder feature and are typically associated with an action item list. The action item list is included in the presentation as part of a slide or series of slides. The associated minutes are accessible only through the Meeting Minder user interface.",
			true,
			true,
			new TargetOption.FormatInformation[] {
					new TargetOption.FormatInformation(FileFormat.POWERPOINT8,"")},
			ScrubOption.Action.DEFAULT,
			false,
			null );

	// Office GUID
	public static final ScrubOption OfficeGUIDProperty = createScrubOption(
			"OfficeGUIDProperty",
			0x403,
			"Office GUID Property",
			"A document property that provides a globally unique identifier (GUID) of the document and originating computer",
			"The Office GUID property is a document property created by versions of Microsoft Office prior to the release of Office 2000. This globally unique identifier (GUID) can be used to identify the computer from which the document originated.",
			true,
			true,
			new TargetOption.FormatInformation[] {
					new TargetOption.FormatInformation(FileFormat.WORD8,""),
					new TargetOption.FormatInformation(FileFormat.EXCEL8,""),
					new TargetOption.FormatInformation(FileFormat.POWERPOINT8,"")},
			ScrubOption.Action.DEFAULT,
			false,
			null );

	// Office XML Rogue Parts
	public static final AnalyzeOption OfficeXMLRogueParts = createAnalyzeOption(
			"OfficeXMLRogueParts",
			0x468,
			"Office XML Rogue Parts",
			"This document contains parts are not are not referenced or required by the document that represent a significant unintentional disclosure risk if not scrubbed or further analyzed.",
			"This target identifies the existence of parts that are not referenced or required by the document. When this target is set to Analyze and the OfficeXMLPartValidation option is enabled, the extracted output will contain a Collection element of type OfficeXMLPartDisclosureRisks that includes each rogue part using an OfficeXMLPartRisk element that provides further information about the part. Parts of this type are always removed when the OfficeXMLPartValidation option is enabled.",
			true,
			true,
			new TargetOption.FormatInformation[] {
					new TargetOption.FormatInformation(FileFormat.WORD12,""),
					new TargetOption.FormatInformation(FileFormat.EXCEL12,""),
					new TargetOption.FormatInformation(FileFormat.POWERPOINT12,"") },
			AnalyzeOption.Action.ANALYZE,
			false,
			null );

	// Office XML Unexpected Parts
	public static final AnalyzeOption OfficeXMLUnexpectedParts = createAnalyzeOption(
			"OfficeXMLUnexpectedParts",
			0x469,
			"Office XML Unexpected Parts",
			"This document contains parts that are not processed by the Clean Content analysis process.",
			"This target identifies the existence of parts that may represent a disclosure risk if the offending part is not further inspected by human or machine review. When this target is set to Analyze and the OfficeXMLPartValidation option is enabled, the extracted output will contain a Collection element of type OfficeXMLPartDisclosureRisks that includes each unexpected part using an OfficeXMLPartRisk element that provides further information about the part.",
			true,
			true,
			new TargetOption.FormatInformation[] {
					new TargetOption.FormatInformation(FileFormat.WORD12,""),
					new TargetOption.FormatInformation(FileFormat.EXCEL12,""),
					new TargetOption.FormatInformation(FileFormat.POWERPOINT12,"") },
			AnalyzeOption.Action.ANALYZE,
			false,
			null );

	// Office XML Unanalyzed Parts
	public static final AnalyzeOption OfficeXMLUnanalyzedParts = createAnalyzeOption(
			"OfficeXMLUnanalyzedParts",
			0x46a,
			"Office XML Unanalyzed Parts",
			"This document contains parts that understood but not analyzed by the Clean Content analysis process.",
			"This target identifies the existence of parts that may represent a disclosure risk if the offending part is not scrubbed from the document or further inspected by human or machine review. When this target is set to Analyze and the OfficeXMLPartValidation option is enabled, the extracted output will contain a Collection element of type OfficeXMLPartDisclosureRisks that includes each unanalyzed part using an OfficeXMLPartRisk element that provides further information about the part.",
			true,
			true,
			new TargetOption.FormatInformation[] {
					new TargetOption.FormatInformation(FileFormat.WORD12,""),
					new TargetOption.FormatInformation(FileFormat.EXCEL12,""),
					new TargetOption.FormatInformation(FileFormat.POWERPOINT12,"") },
			AnalyzeOption.Action.ANALYZE,
			false,
			null );

	// Office XML Alternate Content Parts
	public static final AnalyzeOption OfficeXMLAlternateContentParts = createAnalyzeOption(
			"OfficeXMLAlternateContentParts",
			0x46b,
			"Office XML Alternate Content Parts",
			"This document contains parts that represent some level of disclosure risk if not scrubbed or further analyzed.",
			"This target identifies the existence of parts that may represent a disclosure risk if the offending part is not scrubbed from the document or further inspected by human or machine review. When this target is set to Analyze and the OfficeXMLPartValidation option is enabled, the extracted output will contain a Collection element of type OfficeXMLPartDisclosureRisks that includes each Alternate Content Choice part using an OfficeXMLPartRisk element that provides further information about the part.",
			true,
			true,
			new TargetOption.FormatInformation[] {
					new TargetOption.FormatInformation(FileFormat.WORD12,""),
					new TargetOption.FormatInformation(FileFormat.EXCEL12,""),
					new TargetOption.FormatInformation(FileFormat.POWERPOINT12,"") },
			AnalyzeOption.Action.ANALYZE,
			false,
			null );
	// Outlook Properties
	public static final ScrubOption OutlookProperties = createScrubOption(
			"OutlookProperties",
			0x404,
			"Outlook Properties",
			"Document properties added to Office document email attachments by Microsoft Outlook",
			"Outlook properties are custom document properties that may be added by Microsoft Outlook to Office documents when they are sent as attachments. These properties include the author, email address, subject of the email, and review cycle identifiers associated with the attachment.",
			true,
			true,
			new TargetOption.FormatInformation[] {
					new TargetOption.FormatInformation(FileFormat.WORD8,""),
					new TargetOption.FormatInformation(FileFormat.EXCEL8,""),
					new TargetOption.FormatInformation(FileFormat.POWERPOINT8,"")},
			ScrubOption.Action.DEFAULT,
			false,
			null );

	// Overlapped Objects
	public static final AnalyzeOption OverlappedObjects = createAnalyzeOption(
			"OverlappedObjects",
			0x449,
			"Overlapped Objects",
			"Indicates the document contains one or more objects that have been overlapped by another object.",
			"The Overlapped Objects target identifies embedded, linked, and graphic objects that have been covered by another object thus obscuring some portion of the underlying object. At least 50% of an object must be covered to be treated as overlapped. Overlapped objects are reported but modifications can only be made upon author review in the authoring application.",
			true,
			true,
			new TargetOption.FormatInformation[] {
					new TargetOption.FormatInformation(FileFormat.EXCEL12,""),
					new TargetOption.FormatInformation(FileFormat.EXCEL8,""),
					new TargetOption.FormatInformation(FileFormat.POWERPOINT12,""),
					new TargetOption.FormatInformation(FileFormat.POWERPOINT8,"") },
			AnalyzeOption.Action.ANALYZE,
			false,
			null );

	// OverlappedText
	public static final ScrubOption OverlappedText = createScrubOption(
			"OverlappedText",
			0x48a,
			"Overlapped Text",
			"Some characters are hidden because they have been overlapped by a rectangular shape or image..",
			"Text may be covered by graphics elements that are drawn after the text operations. This target detects specific use cases where that may occur including rectangles and thick lines that are a known source of poor PDF text redaction. Detection of overlapped text is limited to specific use cases due to the complexity of the transparent imaging model. However, the common cases associated with poor text redaction are covered.",
			true,
			true,
			new TargetOption.FormatInformation[] {
					new TargetOption.FormatInformation(FileFormat.PDF,"")},
			ScrubOption.Action.ANALYZE,
			false,
			null );

	// PDF Actions
	public static final ScrubOption PDFActions = createScrubOption(
			"PDFActions",
			0x46f,
			"PDF Actions",
			"PDF supports a set of interactive features called actions that range from jumping to a particular destination in the document to submitting the data of an interactive form to a server. Individual targets are defined for each specific type of action. This target acts covers the entire set of actions as a single target.",
			"The PDF format supports a set of interactive features called actions. Example actions include jumping to a particular destination in a document, thread, or URI location, launching an external file, playing a sound or movie, importing or submitting form data, executing JavaScript code, and numerous other interactive features. Actions can be associated with outline items, annotations, form fields, pages, or the document as a whole and can be triggered based on specific user or document interactions like opening the document, viewing a page, or selecting an outline item. Each triggering event can execute one or more actions in sequence. Each type of action is given its own scrub target while this target is provided to cover all actions in a single target.",
			true,
			true,
			new TargetOption.FormatInformation[] {
					new TargetOption.FormatInformation(FileFormat.PDF,"")},
			ScrubOption.Action.ANALYZE,
			false,
			null );

	// PDF GoTo Actions
	public static final ScrubOption PDFGoToActions = createScrubOption(
			"PDFGoToActions",
			0x470,
			"PDF GoTo Actions",
			"The GoTo action causes the Viewer software to change the current view of the document to specific location within the document.",
			"The GoTo action can be executed from a variety of triggering events and causes the Viewer software to change the current view of the document to specific location within the document.",
			true,
			true,
			new TargetOption.FormatInformation[] {
					new TargetOption.FormatInformation( FileFormat.PDF,"")},
			ScrubOption.Action.DEFAULT,
			false,
			SecureOptions.PDFActions );

}
