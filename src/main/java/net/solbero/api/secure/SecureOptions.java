package net.solbero.api.secure;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Logger;
import net.solbero.api.FileFormat;
import net.solbero.api.debug.DebugInfoCollector;
import net.solbero.api.extract.CheckboxAction;
import net.solbero.api.extract.LocatorAction;
import net.solbero.api.options.AnalyzeOption;
import net.solbero.api.options.BooleanOption;
import net.solbero.api.options.DateOption;
import net.solbero.api.options.DirectoryOption;
import net.solbero.api.options.DurationOption;
import net.solbero.api.options.EnumListOption;
import net.solbero.api.options.EnumOption;
import net.solbero.api.options.EnumOptionValue;
import net.solbero.api.options.FileFormatListOption;
import net.solbero.api.options.FileFormatOption;
import net.solbero.api.options.FileListOption;
import net.solbero.api.options.FileOption;
import net.solbero.api.options.FloatOption;
import net.solbero.api.options.HandlerOption;
import net.solbero.api.options.IntegerOption;
import net.solbero.api.options.ObjectListOption;
import net.solbero.api.options.ObjectOption;
import net.solbero.api.options.Option;
import net.solbero.api.options.OptionContainer;
import net.solbero.api.options.OptionSet;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.options.StringListOption;
import net.solbero.api.options.StringOption;
import net.solbero.api.options.TargetOption;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;


/**
 * Holds the shared option descriptors for secure requests as public static final fields, so each
 * descriptor is created once when the class initializes and every caller sees the same object.
 * Fields initialize in the order written.
 */
public class SecureOptions extends OptionContainer {

    /**
     * Options a caller supplies pass true then false as the two flags after the descriptions.
     * Options described as results, such as SourceFormat, pass false then true. Keep to that
     * pattern when adding an option so it lands on the intended side.
     */
    public static final FileOption SourceDocument = createFileOption("SourceDocument", 1006, "Source document", "The document to process", "This option gives the developer a number of ways to provide the document to analyze, scrub or extract.", true, false, false);


    /**
     * First of the result-style descriptors: the flags are false then true, the reverse of
     * SourceDocument.
     */
    public static final FileFormatOption SourceFormat = createFileFormatOption("SourceFormat", 1009, "Source format", "The file format of the source document", "This result provides the file format of the source document.", false, true, false);


    /**
     * This and the other Was flags below are boolean results. Each has a default of false, passed
     * as the second-to-last argument.
     */
    public static final BooleanOption WasIdentified = createBooleanOption("WasIdentified", 1086, "Document was identified", "The source document was identified", "The source document was identified.", false, true, false, false);


    public static final BooleanOption WasSupported = createBooleanOption("WasSupported", 1084, "Document was supported", "The source document's file format is supported", "The source document's file format is supported and processing was attempted.", false, true, false, false);


    public static final BooleanOption WasProcessed = createBooleanOption("WasProcessed", 1010, "Document was sucessfully processed", "The source document was scrubbed, analyzed or extracted", "The source document was scrubbed, analyzed or extracted. Will be set to false if no component could be found to process the source document.", false, true, false, false);


    public static final BooleanOption WasException = createBooleanOption("WasException", 1087, "Document caused an exception", "An exception occured while processing the document", "An exception occured while processing the document. This is somewhat redundant since the developer will receive the exception itself but is included so the SecureResult can stand alone to completely describe the result of processing a document.", false, true, false, false);


    public static final BooleanOption WasTimeout = createBooleanOption("WasTimeout", 1089, "Document timed out", "Document took long than the request's RequestTimeout value to process", "The document took long than the request's RequestTimeout value to process or was interrupted.", false, true, false, false);


    /**
     * Built with its own constructor rather than a create helper, and passes no default value; the
     * same holds for DecryptionStatus below.
     */
    public static final ProcessingStatusOption ProcessingStatus = new ProcessingStatusOption("ProcessingStatus", 1125, "Processing problem", "Describes why the document could not be processed", "An enumeration of the possible reasons the document could not be processed.", false, true, false);


    public static final DecryptionStatusOption DecryptionStatus = new DecryptionStatusOption("DecryptionStatus", 1126, "Decryption status", "Provides information on if and how decryption took place", "An enumeration of the possible outcomes of decryption.", false, true, false);


    public static final BooleanOption LoggedError = createBooleanOption("LoggedError", 1110, "Document caused a error to be logged", "An error occured and was logged while processing the document", "An error occured and was logged while processing the document. Errors include exceptions that end processing (WasException will also be true) and other conditions that don't cause exceptions but may lead major loss of functionallity. See the log for details.", false, true, false, false);


    public static final BooleanOption LoggedWarning = createBooleanOption("LoggedWarning", 1111, "Document caused a warning to be logged", "A warning occured and was logged while processing the document", "A warning occured and was logged while processing the document. Warnings include conditions that may lead to small losses of functionallity. See log for details.", false, true, false, false);


    /**
     * The default is 120000 ms, which is 120 s or two minutes. The value is a plain int of
     * milliseconds, so 5 seconds is 5000, not 5.
     */
    public static final IntegerOption RequestTimeout = createIntegerOption("RequestTimeout", 1088, "Request timeout", "Amount of time in milliseconds a request can execute before being timed out", "The amount of time in milliseconds a request can execute before being timed out. Timeouts are useful for the extreemly rare cases where malformed documents cause infinite loops within the Clean Content code. While it is tempting to set this number low since most documents process in much less than 100 ms, very large or complex documents can take a significant amount of time to process hence the 2 minute default for this option. A value of zero may be used to disable timeout for the request but this is not recommended.", true, false, 120000, false);


    public static final BooleanOption JustIdentify = createBooleanOption("JustIdentify", 1114, "Just identify", "Ignore all other settings and just identify the file format of the source document", "When this option is true the only action that will be taken is to identify the file format of the source document.", true, false, false, false);


    /**
     * The element type is LocatorAction.class, the same type LocatorActions uses. Lists for
     * checkbox actions and general locator actions therefore hold the same kind of object.
     */
    public static final ObjectListOption CheckboxActions = createObjectListOption("CheckboxActions", 1133, "Checkbox Actions", "List of actions to perform on named checkboxes in the document while scrubbing", "A List of actions to perform on named checkboxes in the document while scrubbing.", true, false, CheckboxAction.class, false);


    /**
     * This field has the same name as the imported DebugInfoCollector type. The class literal
     * still reaches the type, because .class needs a type name. Elsewhere in this class, a bare
     * DebugInfoCollector used as an expression denotes this field, not the class.
     */
    public static final ObjectOption DebugInfoCollector = createObjectOption("DebugInfoCollector", 1134, "Debug information collector", "Acme internal option", "Acme internal option", true, false, DebugInfoCollector.class, false);


    /**
     * Unlike the neighbouring options, this one is built with createHandlerOption and carries no
     * default value.
     */
    public static final HandlerOption ElementHandler = createHandlerOption("ElementHandler", 1050, "Element handler", "Element handler that received the text and elements", "This options allows the developer to provide an object that implements the ElementHandler" + "interface. This object will receive the text and elements during the execute" + "method in ExtractRequest" + "This option is only valid if the OutputType" + "option is set to OUTPUTTYPE_TOHANDLER.", true, false, false);


    public static final FileOption ResultDocument = createFileOption("ResultDocument", 1051, "Result document", "Document that will contain the extracted data", "This option gives the developer a number of ways to provide the file that will receive the plain " + "text or XML rendition of the extracted text and elements. " + "This option is only valid if the OutputType" + "option is set to OUTPUTTYPE_TOXML" + "or OUTPUTTYPE_TOTEXT.", true, false, false);


    /**
     * Defaults to false. ResultTransform below names the stylesheet this switch refers to.
     */
    public static final BooleanOption TransformResult = createBooleanOption("TransformResult", 1060, "Transform Result", "Perform an XML transform on the result document", "If set to true" + "the contents of the XML result will be XSLT processed using the " + "document specificed in the ResultTransform " + "option before being written. This option is valid only when OutputType " + "is set to TOXML.", true, false, false, false);


    public static final FileOption ResultTransform = createFileOption("ResultTransform", 1062, "Result XSLT transform", "The XSLT document with which to process the result XML", "The XSLT document with which to process the report XML. This option is valid only when OutputType " + "is set to TOXML.", true, false, false);


    public static final BooleanOption PropertiesOnly = createBooleanOption("PropertiesOnly", 1053, "Extract properties only", "Extract only properties from the document", "Extract only properties from the document while skipping the body text and structure.", true, false, false, false);


    /**
     * Works together with EmbeddingRecurseDepth. Because that depth defaults to 0, listing formats
     * here has no effect until the depth is raised as well.
     */
    public static final FileFormatListOption EmbeddingRecurseList = createFileFormatListOption("EmbeddingRecurseList", 1054, "Embedding recurse list", "List of file types that will be recursively processed.", "This option defines a list of file types that when found as embeddings (embedded images, OLE embeddings, etc.) should be recursively processed. The embeddings will be processed using the same options as the main document.", true, false, false);


    /**
     * The default of 0 means no recursion. A value of 2, for example, allows an embedding inside
     * an embedding, but not one level deeper.
     */
    public static final IntegerOption EmbeddingRecurseDepth = createIntegerOption("EmbeddingRecurseDepth", 1055, "Embedding recurse depth", "Maximum depth to which embeddings should be recursed.", "This option sets a limit as to how 'deep' embedding recursion will go. Setting this value to 0 will disable embedding recursion even for file formats defined in the EmbeddingRecurseList. Setting this value to 1 will allow one level of recursion and so on.", true, false, 0, false);


    /**
     * Pairs with EmbeddingExportDirectory and EmbeddingExportBaseFileName, which say where
     * exported embeddings go and how their names begin.
     */
    public static final FileFormatListOption EmbeddingExportList = createFileFormatListOption("EmbeddingExportList", 1056, "Embedding export list", "List of file types that will be exported.", "This option defines a list of file types that when found as embeddings (embedded images, OLE embeddings, etc.) will be exported as stand alone files.", true, false, false);


    public static final DirectoryOption EmbeddingExportDirectory = createDirectoryOption("EmbeddingExportDirectory", 1057, "Embedding export directory", "Directory to recieve exported embeddings.", "This option defines the directory where exported embedding (embedded images, OLE embeddings, etc.) files should be placed. File naming is format specific and cannot be modified at this time.", true, false, false);


    /**
     * The only StringOption here. Its default is null rather than a string value, so code reading
     * it must allow for null.
     */
    public static final StringOption EmbeddingExportBaseFileName = createStringOption("EmbeddingExportBaseFileName", 1058, "Embedding export base file name", "Base part of the file name for exported embeddings.", "This option defines the beginning of the file name used when exporting embeddings (embedded images, OLE embeddings, etc.) to EmbeddingExportDirectory. The rest of the file name and the file's extension is format specific.", true, false, null, false);


    public static final FileOption ExportDocument = createFileOption("ExportDocument", 1059, "Export document", "Document that will contain exported data", "This option defines where exported data such as embeddedings and fast save data should be placed. Within the element handler methods startEmbeddedObject and startFastSaveData this option will be set on the exportOptions " + "field to decribe where that particular data will be saved and to allow the developer to override that location.", true, false, false);


    /**
     * Defaults to false. ExportReplacementDocument and ExportReplacementFormat are declared
     * further down, after the size limit and the list of allowed formats.
     */
    public static final BooleanOption ExportReplace = createBooleanOption("ExportReplace", 1072, "Replace the exported document", "The exported document should be replaced", "When this option is set to true the ExportReplacementDocument and ExportReplacementFormat options are used to replace the exported document. Commonly used to replace embeddings.", true, false, false, false);


    /**
     * A default of 0 is treated as no size limit. The limit counts the bytes of the replacement,
     * so 0 does not mean "only empty files".
     */
    public static final IntegerOption ExportMaximumReplacementSize = createIntegerOption("ExportMaximumReplacementSize", 1071, "Export maximun replacement size", "The maximum number of bytes that may be provided to overwrite the exported document.", "This options defines the maximum number of bytes, provided through the ExportReplacementDocument" + "option, that may be provided to overwrite the exported document. If " + "ExportReplacementDocument " + "is larger than this then an exception will be thrown. Note that this value will not " + "necessarly be the same as the size of the exported document due to compression and " + "other factors. If this option is zero (0) then the replacement image may be of any " + "size.", true, false, 0, false);


    /**
     * Ids in this group are not in declaration order: 1072, 1071, 1070, 1074, 1073. No id in this
     * class repeats, so check the whole list when choosing an id for a new option rather than only
     * the neighbours.
     */
    public static final FileFormatListOption ExportPossibleReplacementFormats = createFileFormatListOption("ExportPossibleReplacementFormats", 1070, "Export possible replacement formats", "List of formats that may replace the exported document", "This option provides a list of file formats that may be provided through the ExportReplacementDocument options. Providing a file not in one of these formats will cause unexpected results.", true, false, false);


    /**
     * The format given here describes the file given in ExportReplacementDocument; both are set
     * independently and default to unset.
     */
    public static final FileFormatOption ExportReplacementFormat = createFileFormatOption("ExportReplacementFormat", 1074, "Export replacement format", "File format of the ExportReplacementDocument", "This option defines the file format of the file which should overwrite the exported document. ExportReplacementDocument " + "must be in this format.", true, false, false);


    public static final FileOption ExportReplacementDocument = createFileOption("ExportReplacementDocument", 1073, "Export replacement document", "File to replace the exported document with", "This option defines the file which should overwrite the exported document. This file must be ExportReplacementSize " + "or less and ExportReplacementFormat " + "must describe its format.", true, false, false);


    /**
     * Defaults to false. The description text is split across several concatenated literals, and
     * the pieces end with a trailing space so the words stay apart once joined.
     */
    public static final BooleanOption GenerateAcrobatHighlightPositions = createBooleanOption("GenerateAcrobatHighlightPositions", 1105, "Generate Acrobat Highlight Positions", "Generate the character highlight positions associated with the start of each word when extracting from PDF documents.", "This option enables the extraction of character highlight positions at the start of each word when extracting from PDF documents. This information can be used to create an Adobe highlight file for the purpose of highlighting select text when viewing the original PDF document in Acrobat. The details of the Adobe Highlight file format can be found in the Adobe technical note titled HighlightFileFormat.pdf, availabe from Adobe. The highlight positions are provided by the PdfHL element in the extracted XML. These positions are character positions as defined in the Adobe technical note. Note that the Adobe character counting algorithm does not necessarily increment " + "by 1 for each subsequent character. However, Acrobat highlights on full word boundaries even when " + "a partial range is provided. For this reason it is reasonable to highlight select words by providing the position and a length equal to 1 or the number of " + "characters to highlight.", true, false, false, false);


    /**
     * Defaults to false. The description notes that turning it on can also remove real hard
     * hyphens from the output.
     */
    public static final BooleanOption FilterHyphensAtEndOfLine = createBooleanOption("FilterHyphensAtEndOfLine", 1107, "Filter Hyphens At End Of Line", "Detect and remove soft and hard hyphens found at the end of a line.", "This option enables the detection and removal of soft and hard hyphens found at the end of a line during the extraction process. It is not uncommon for applications that generate PDF to use either a soft or hard hyphen to hyphenate a word when wrapping from one line to another. This feature is dependent on Clean Content's ability to infer line boundaries since they are not stored within a PDF document. Lines are inferred by monitoring position changes during text operations. It would be ideal to only remove soft hyphens during this process but unfortunately many application use hard hyphens for hyphenation when generating the PDF document. Use of this feature can result in the removal of legitimate hard hyphens from the extracted output. This option defaults to 'off' for this reason. This feature primarily benefits applications when searching the text output without the use of intelligent hyphen monitoring.", true, false, false, false);


    /**
     * Defaults to false, like the other PDF text filters declared here.
     */
    public static final BooleanOption FilterOverprintedText = createBooleanOption("FilterOverprintedText", 1108, "Filter Overprinted Text", "Detect and remove duplicate, overprinted text from extracted output.", "This option enables the detection and removal of duplicate, overprinted text from the extracted output. It is not uncommon to see PDF documents with duplicate characters drawn very nearly on top of themselves for the purpose of supporting certain types of character attributes that may inlcude bolded, embossed, shadowed, or 3D text characteristics. Unfortunately, the overprinting may occur at character, intra-word, word, or line boundaries. This can have the unfortunate side effect of breaking valid words into a stream of unintelligable characters which in turn has adverse consequences on text searching. This feature addresses this problem by monitoring the position of every drawn piece of text within a line for overprinting situations. Most common use cases are covered though there are valid cases that are not detected when spaces are a part of one text operation but not another, causing the match algorihtm to fail. Additionally, this feature is disabled on any text that is drawn using a font that lacks valid character width metrics.", true, false, false, false);


    //--------------------------------------------------------------------------------------------------------
    // SlideContent fingerprint option.
    //--------------------------------------------------------------------------------------------------------
    public static final BooleanOption GenerateSlideContentFingerprint = createBooleanOption("GenerateSlideContentFingerprint", 1109, "Generate Slide Content Fingerprint", "Generate a fingerprint element based on the text and image content found for each slide.", "This option enables the generation of a fingerprint element with a type attribute of 'SlideContent'. This element is generated by Clean Content during analysis of a presentation. The value attribute provides the fingerprint as a 128 bit MD5 hash. The fingerprint for SlideContent is generated based on the text and images found on the slide. This allows the fingerprint to be consistent regardless of modifications due to positions, colors, shapes, masters, and other slide attributes. The SlideAppearance fingerprint is an extension of the SlideContent fingerprint that includes consideration for the applicable slide master, slide background, and the position and select formatting of slide content, including shapes. Numerous presentation features are excluded from the fingerprint calculation in order to improve the consistencty of the fingerprint across different versions of PowerPoint. This fingerprint can be leveraged to identify slides across a diverse document set that are substantially similar in content but may vary with respect to formatting.", true, false, false, false);


    //--------------------------------------------------------------------------------------------------------
    // The GenerateSlideAppearanceFingerprint option.
    //--------------------------------------------------------------------------------------------------------
    public static final BooleanOption GenerateSlideAppearanceFingerprint = createBooleanOption("GenerateSlideAppearanceFingerprint", 1112, "Generate Slide Appearance Fingerprint", "Generate a fingerprint element for each slide based on the text, images, colors, shape positions, and applied master.", "This option enables the generation of a fingerprint element with a type attribute of 'SlideAppearance'. This element is generated by Clean Content during analysis of a presentation. The value attribute provides the fingerprint as a 128 bit MD5 hash. The SlideAppearance fingerprint is an extension of the SlideContent fingerprint and includes consideration for the slide background and the position and select formatting of slide content, including shapes. Numerous presentation features are excluded from the fingerprint calculation in order to improve the consistencty of the fingerprint across different versions of PowerPoint. This fingerprint can be leveraged to identify slides that are substantially similar in both content and appearance.", true, false, false, false);

    //--------------------------------------------------------------------------------------------------------
    // The GenerateGraphicDataFingerprint option.
    //--------------------------------------------------------------------------------------------------------
    public static final BooleanOption GenerateGraphicDataFingerprint = createBooleanOption("GenerateGraphicDataFingerprint", 1113, "Generate Embedded Graphic Fingerprint", "Generate a fingerprint element for each embedded graphic in the document.", "This option enables the generation of a fingerprint element with a type attribute of 'GraphicData'. This element is generated by Clean Content during analysis of embedded objects that are of type 'Graphic'. The value attribute provides the fingerprint as a 128 bit MD5 hash. This fingerprint can be leveraged to identify documents that a particular embedded image.", true, false, false, false);


    //--------------------------------------------------------------------------------------------------------
    // The ExcludeProcessingInfoElement option.
    //--------------------------------------------------------------------------------------------------------
    public static final BooleanOption ExcludeProcessingInfoElement = createBooleanOption("ExcludeProcessingInfoElement", 1118, "Exclude ProcessingInfo Element", "Do not include the processinginfo element in XML output. For Testing Only!", "Do not include the processinginfo element in XML output. This option is for testing only! Removal of the processing info element allows QA processes that produce XML output at different times and with different source documents to easily compare resulting XML.", true, false, false, false);


    /**
     * Defaults to false. LocatorActions follows with the id just below this one (1120 versus
     * 1121).
     */
    public static final BooleanOption IncludeLocators = createBooleanOption("IncludeLocators", 1121, "Inlcude Locators", "Include locator elements in output", "Include locator elements in output.", true, false, false, false);


    /**
     * Element type LocatorAction.class; see CheckboxActions, which shares it.
     */
    public static final ObjectListOption LocatorActions = createObjectListOption("LocatorActions", 1120, "Locator Actions", "List of locator-based actions to perform on the document while scrubbing", "A List of locator-based actions to perform on the document while scrubbing.", true, false, LocatorAction.class, false);


    /**
     * Unlike every other create call in this class, the final argument here is true.
     */
    public static final StringListOption PasswordList = createStringListOption("PasswordList", 1124, "Password List", "This option contains a list of passwords to be verified against password protected documents", "This option contains a list of passwords to be verified against password protected documents", true, false, true);


    /**
     * A result-style descriptor (flags false then true). Its description ties it to a format
     * change of the scrubbed document.
     */
    public static final FileFormatOption ScrubbedFormat = createFileFormatOption("ScrubbedFormat", 1117, "Scrubbed Format", "The new file format for the scrubbed document", "This result is set when the format of the scrubbed document differs from that of the soruce document. In many cases the extension of the scrubbed document must be changed in order for the document to be sucsessfully opened by its applciation. This happens in Office 2007 when marcos are removed from documents. For example Microsoft Word 2007 documents with macros (.docm files) must be changed to .docx when macros are removed or Word will not open them. The new extension can be retrieved using the getExtension method on the file format returned by this option.", false, true, false);


    /**
     * A list of files read as input; JustAssemble, declared below, refers to it.
     */
    public static final FileListOption AssembleFileList = createFileListOption("AssembleFileList", 1102, "Assemble File List", "List of PowerPoint files to be assembled into a new PowerPoint file. Input and output is currently limited to PowerPoint 97-2003.", "This option is used when the JustAssemble option is set to true. The set of files defined by this option will be assembled into a new PowerPoint document.", true, false, false);

    /**
     * Defaults to false. StartingPageNumber is only described as applying while this is true.
     */
    public static final BooleanOption ChangeStartingPageNumber = createBooleanOption("ChangeStartingPageNumber", 1122, "Change starting page number", "Modify the page number a document starts at.", "When this option is true the StartingPageNumber option is used to modify the page number a document starts at.", true, false, false, false);


    /**
     * The default of 1 is used only together with ChangeStartingPageNumber. Setting 5 here without
     * turning that flag on changes nothing by itself.
     */
    public static final IntegerOption StartingPageNumber = createIntegerOption("StartingPageNumber", 1123, "Starting page number", "The page number used when modifying a document's starting page number.", "When the option ChangeStartingPageNumber is true this option is used to modify the page number a document starts at.", true, false, 1, false);


    //--------------------------------------------------------------------------------------------------------
    // The PDFMinimumImageDimensionRequiredToProcess option.
    //--------------------------------------------------------------------------------------------------------
    public static final IntegerOption PDFMinimumImageDimensionRequiredToProcess = createIntegerOption("PDFMinimumImageDimensionRequiredToProcess", 1194, "PDF Minimum Image Dimension Required To Process", "The minimum pixel width and height required to process an image inside a PDF", "This option allows any image found inside a PDF document to be ignored during exctraction unless both the x and y pixel dimensions of the image are greater or equal to this value. This option is useful to prevent extracting small images commonly used to generate drawing artifacts like table border, underline, shading, and patterns.", true, false, 96, false);


    //--------------------------------------------------------------------------------------------------------
    // The JustDisassemble option.
    //--------------------------------------------------------------------------------------------------------
    public static final BooleanOption JustDisassemble = createBooleanOption("JustDisassemble", 1103, "Just disassemble", "Disassemble the source PowerPoint document into individual PowerPoint documents containing one slide each.", "When this option is true the input document will be disassembed into a set of new documents. At this time this only applies to disassembling a PowerPoint document into multiple PowerPoint documents, each containing one slide. The resulting files will be placed in the embedding export directory by default.", true, false, false, false);


    /**
     * Defaults to false. Works with AssembleFileList above, and with the embedding export
     * directory named in its description as the default place for the result.
     */
    public static final BooleanOption JustAssemble = createBooleanOption("JustAssemble", 1104, "Just assemble", "Assemble the source PowerPoint file list into a single PowerPoint document, merging all slides.", "When this option is true the AssembleFileList option defines the list of PowerPoit documents to be assembled into a single PowerPoint document. The source document defined by the SourceFile option must contain a PowerPoint document that will be used as the source for document wide defaults. At this time this only applies to assembling a set of PowerPoint documents into a single PowerPoint document.. The resulting file will be placed in the embedding export directory by default.", true, false, false, false);


    //--------------------------------------------------------------------------------------------------------
    // The JustAnalyze option.
    //--------------------------------------------------------------------------------------------------------
    public static final BooleanOption JustAnalyze = createBooleanOption("JustAnalyze", 1001, "Just analyze", "Ignore all action settings and just analyze", "When this option is true all scrub targets with actions of SCRUB will act as if they are set to ANALYZE." + " This allows for an analysis with no copying of the source document and no chance " + "anything will be scrubbed.", true, false, false, false);

	/** <p>The Office Open XML file formats, generated by Office 2007
	 * and above, follow a specification that describes how a collection of related parts define an Office
	 * Document. Each part is stored as a unique file in the collection, and parts may reference other parts to
	 * define the structure of the document.</p>
	 *
	 * <p>Many of these parts are deeply inspected during the Clean Content analysis process, however this option
	 * activates additional analysis, extraction and scrubbing behavior that covers every part in the document in one
	 * way or another. When this option is set to True the following additional behaviors are active.</p>
	 *
	 * <p>The extracted output will contain a Collection element of type OfficeXMLPartDisclosureRisks that includes
	 * each questionable part using an OfficeXMLPartRisk element that provides further information about the part.
	 * There are 4 categories of parts that carry some level of disclosure risk: Rogue, Unexpected, Unanalyzed, and
	 * Alternate Content parts. Each of these is documented as a specific analysis target.</p>
	 *
	 * <p>Those analysis targets must be set to ANALYZE when this option is enabled in order to report that
	 * particular risk in the extracted output.</p>
	 *
	 * <p>Rogue parts will automatically be scrubbed whether this option is enabled or disabled because rogue
	 * parts serve no known valid purpose in the document.</p>
	 *
	 * <p>Unexpected parts will not be scrubbed since doing so might break the document structure.</p>
	 *
	 * <p>Unanalyzed parts will only be scrubbed if they are removable due to a specific scrub target (i.e. Printer
	 * Settings).</p>
	 *
	 * <p>The Choice portion of Alternate Content is always scrubbed whether this option is enabled or disabled.
	 * Alternate Content parts that are referenced within the Choice portion are removed unless they are required in
	 * another valid context whether this option is enabled or disabled.</p>
	 */
	public final static BooleanOption OfficeXMLPartValidation = createBooleanOption("OfficeXMLPartValidation", 1132, "Office XML Part Validation", "Enable the process that validates all Office parts found in Office Open XML formats.", "The Office Open XML file formats, generated by Office 2007 and above, follow a specification that describes how a collection of related parts define an Office Document. Each part is stored as a unique file in the collection, and parts may reference other parts to define the structure of the document. Many of these parts are deeply inspected during the Clean Content analysis process, however this option activates additional analysis, extraction and scrubbing behavior that covers every part in the document in one way or another. When this option is set to True the following additional behaviors are active. The extracted output will contain a Collection element of type OfficeXMLPartDisclosureRisks that includes each questionable part using an OfficeXMLPartRisk element that provides further information about the part. There are 4 categories of parts that carry some level of disclosure risk: Rogue, Unexpected, Unanalyzed, and Alternate Content parts. Each of these is documented as a specific analysis target. Those analysis targets must be set to ANALYZE when this option is enabled in order to report that particular risk in the extracted output. Rogue parts will automatically be scrubbed whether this option is enabled or disabled because rogue parts serve no known valid purpose in the document. Unexpected parts will not be scrubbed since doing so might break the document structure. Unanalyzed parts will only be scrubbed if they are removable due to a specific scrub target (i.e. Printer Settings). The Choice portion of Alternate Content is always scrubbed whether this option is enabled or disabled. Alternate Content parts that are referenced within the Choice portion are removed unless they are required in another valid context whether this option is enabled or disabled.", true, false, false, false);

	/**
	 * Declared with the same trailing flags as OfficeXMLPartValidation. Unlike the scrub and
	 * analyze targets below, a boolean option takes no FormatInformation list, so this declaration
	 * names no file formats it applies to. Any limit to spreadsheets comes only from its
	 * descriptions.
	 */
	public final static BooleanOption UnhideHiddenCells = createBooleanOption("UnhideHiddenCells", 1002, "Unhide hidden cells", "Unhide hidden spreadsheet cells", "Unhide hidden sheets, rows, and columns found in spreadsheets.", true, false, false, false);

	/**
	 * Built with its own option class's constructor instead of a factory method. It takes one
	 * trailing flag fewer than createBooleanOption, so check that class's constructor before
	 * adding or reordering arguments. ToTextEncoding's description depends on this option's ToText
	 * setting, so keep the two in step when renaming either one.
	 */
	public final static OutputTypeOption OutputType = new OutputTypeOption("OutputType", 1052, "Output type", "Controls how the extracted data is returned to the developer", "This option controls how the extracted data is returned to the developer.", true, false, false);

	/**
	 * Per its long description, this only affects output when OutputType is set to ToText. This
	 * declaration does not tie the two options together, so any other OutputType value leaves this
	 * setting with nothing to control.
	 */
	public final static ToTextEncodingOption ToTextEncoding = new ToTextEncodingOption("ToTextEncoding", 1127, "To text encoding", "Controls the encoding when extracted data is returned as text", "This option controls the encoding of extracted data when the OutputType options is set to ToText.", true, false, false);

	/**
	 * This field has the same simple name as the imported java.util.logging.Logger type. In
	 * expression context inside this class, the name Logger means this field, so a call such as
	 * Logger.getLogger(...) written here would be looked up on the field's type, not the logging
	 * class; use the fully qualified name instead. Logger.class is a class literal and still names
	 * java.util.logging.Logger. That is the type this option's value is declared to hold.
	 */
	public final static ObjectOption Logger = createObjectOption("Logger", 1106, "Logger", "Logger which should receive logging messages", "Logger which should receive logging messages.", true, false, Logger.class, false);


	/** The document produced as the result of scrubbing the source document. */
	public final static FileOption ScrubbedDocument = createFileOption("ScrubbedDocument", 1008, "Scrubbed document", "The scrubbed document.", "This option gives the application a number of ways to provide the document to produce as a result of scrubbing the source document.", true, false, false);


	/** <p>Each graphic image and shape in a document may include an optional piece of text that can be used in
	 * place of the image when viewing the document in a constrained environment.</p>
	 */
	public final static ScrubOption AlternativeText = createScrubOption("AlternativeText", 1063, "Alternative Text", "Text that is used as an alternative to displaying a graphic image in constrained viewing environments.", "Each graphic image and shape in a document may include an optional piece of text that can be used in place of the image when viewing the document in a constrained environment.", true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.WORD8, ""), new TargetOption.FormatInformation(FileFormat.EXCEL8, ""), new TargetOption.FormatInformation(FileFormat.POWERPOINT8, ""), new TargetOption.FormatInformation(FileFormat.WORD12, ""), new TargetOption.FormatInformation(FileFormat.EXCEL12, ""), new TargetOption.FormatInformation(FileFormat.POWERPOINT12, "")}, ScrubOption.Action.DEFAULT, false, null);

	/**
	 * Lists only the Office 2007 and later formats WORD12, POWERPOINT12 and EXCEL12. No binary
	 * Office format and no PDF is listed, unlike AlternativeText. The default action is DEFAULT.
	 * According to DefaultScrubBehavior's description, that value defers to DefaultScrubBehavior,
	 * whose own default here is ANALYZE. So this target is analyzed but not removed unless either
	 * option is changed.
	 */
	public final static ScrubOption AppsForOffice = createScrubOption("AppsForOffice", 1191, "Apps For Office", "Apps for Office allow for integration of 3rd party applications into the Office applications", "Apps for Office allow for integration of 3rd party applications into the Office applications using web technologies. There are two types of Web extensions; content and taskpane. Web extensions enable 3rd party applications to tightly integrate into Office using web based interfaces like JavaScript, HTML5, CSS3. A Web extension runs inside of a web page frame within Office. The web page is served by some web server and the page has access to the Office document object model allowing rich feature connections between document content and the 3rd party web app. Content extensions contribute to content directly within a frame of the document. Taskpane extensions enable user interactions that enhance the authoring process but don\u00e2\u20ac\u2122t directly generate document content (for example a dictionary app).", true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.WORD12, ""), new TargetOption.FormatInformation(FileFormat.POWERPOINT12, ""), new TargetOption.FormatInformation(FileFormat.EXCEL12, "")}, ScrubOption.Action.DEFAULT, false, null);


	/** <p>Microsoft PowerPoint supports linking to audio and video files using the 'Insert > Movies and Sounds >
	 * Movie from File' and 'Insert > Movies and Sounds > Sound from File' commands.</p>
	 *
	 * <p>Use of this feature results in storing a potentially sensitive link to a local or network file path. Note
	 * that this type of path can also be removed only when it is considered sensitive using the Sensitive Content
	 * Links target .</p>
	 */
	public final static ScrubOption AudioVideoFilePaths = createScrubOption("AudioVideoFilePaths", 1011, "Audio and Video Paths", "Embedded audio and video objects that reference their data through a local or network share path", "Microsoft PowerPoint supports linking to audio and video files using the 'Insert > Movies and Sounds > Movie from File' and 'Insert > Movies and Sounds > Sound from File' commands. Use of this feature results in storing a potentially sensitive link to a local or network file path. Note that this type of path can also be removed only when it is considered sensitive using the Sensitive Content Links target .", true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.POWERPOINT8, ""), new TargetOption.FormatInformation(FileFormat.POWERPOINT12, "")}, ScrubOption.Action.DEFAULT, false, null);


	/** <p>Up to the last 10 authors that saved the document are stored in an area of the document that is
	 * inaccessible using the Word application.</p>
	 * <p>In Word 97 and Word 2000 this information also contains the paths where the document was saved and may
	 * include sensitive user logon or network share information.</p>
	 */
	public final static ScrubOption AuthorHistory = createScrubOption("AuthorHistory", 1012, "Author History", "Hidden author history in Microsoft Word document", "Up to the last 10 authors that saved the document are stored in an area of the document that is inaccessible using the Word application. In Word 97 and Word 2000 this information also contains the paths where the document was saved and may include sensitive user logon or network share information.", true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.WORD8, "")}, ScrubOption.Action.DEFAULT, false, null);


	/** <p>The hidden author history contains the last 10 fully qualified path names where the document was
	 * saved.</p>
	 */
	public final static AnalyzeOption AuthorHistoryContainsPaths = createAnalyzeOption("AuthorHistoryContainsPaths", 1014, "Author History contains paths", "Invisible author history contains paths", "The hidden author history contains the last 10 fully qualified path names where the document was saved.", true, true, null, AnalyzeOption.Action.ANALYZE, false, AuthorHistory);


	/** <p>The hidden author history contains network share names.</p>
	 */
	public final static AnalyzeOption AuthorHistoryContainsShares = createAnalyzeOption("AuthorHistoryContainsShares", 1013, "Author History contains network share names", "Invisible author history contains network share names", "The hidden author history contains network share names. This information can provide dangerous insight into an organization's internal network.", true, true, null, AnalyzeOption.Action.ANALYZE, false, AuthorHistory);


	/** <p>The PDF file format allows a clipping path to be established that limits the region of the page affected
	 * by painting operations including text drawing. The page boundary inherently establishes the initial clipping
	 * region and it can be adjusted from there as needed. This target detects the existence of text that is drawn
	 * outside the current clipping region and is therefore not visible.</p>
	 */
	public final static ScrubOption ClippedText = createScrubOption("ClippedText", 1161, "Clipped Text", "Some characters are hidden because they fall outside the current clipping path.", "The PDF file format allows a clipping path to be established that limits the region of the page affected by painting operations including text drawing. The page boundary inherently establishes the initial clipping region and it can be adjusted from there as needed. This target detects the existence of text that is drawn outside the current clipping region and is therefore not visible.", true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.ANALYZE, false, null);


	/**
	 * <p>The font color of some document text closely matches the background color of the text resulting
	 * in text that is not visible in the authoring application.</p>
	 *
	 * <p>This feature targets the more common ways to obfuscate text by setting the text color to match a solid
	 * background color and includes consideration for numerous cases where the background is inherited from
	 * underlying objects. Complex backgrounds that include underlying images, objects, shapes, and transparency
	 * may inadvertantly generate false positives and false negatives.</p>
	 */
	public final static ScrubOption ColorObfuscatedText = createScrubOption("ColorObfuscatedText", 1090, "Color Obfuscated Text", "Some characters are visually obscured due to the font color matching the background color.", "The font color of some document text closely matches the background color of the text resulting in text that is not visible in the authoring application. This feature targets the more common ways to obfuscate text by setting the text color to match a solid background color and includes consideration for numerous cases where the background is inherited from underlying objects. Complex backgrounds that include underlying images, objects, shapes, and transparency may inadvertantly generate false positives and false negatives.", true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.WORD8, ""), new TargetOption.FormatInformation(FileFormat.EXCEL8, ""), new TargetOption.FormatInformation(FileFormat.POWERPOINT8, ""), new TargetOption.FormatInformation(FileFormat.WORD12, ""), new TargetOption.FormatInformation(FileFormat.EXCEL12, ""), new TargetOption.FormatInformation(FileFormat.POWERPOINT12, ""), new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.ANALYZE, false, null);


	/** Option that effects how remediation of color obfuscated text is performed. */
	public final static ColorObfuscatedTextRemediationOption ColorObfuscatedTextRemediation = new ColorObfuscatedTextRemediationOption("ColorObfuscatedTextRemediation", 1091, "Color Obfuscated Text Remediation", "Option that effects how remediation of color obfuscated text is performed.", "Option that effects how remediation of color obfuscated text is performed.", true, true, false);


	/** <p>Microsoft Office supports adding user comments to a document through the 'Insert > Comment' command.</p>
	 * <p>Comments often contain private or sensitive information.</p>
	 */
	public final static ScrubOption Comments = createScrubOption("Comments", 1015, "Comments", "Author or reviewer comments in the document", "Microsoft Office supports adding user comments to a document through the 'Insert > Comment' command. Comments often contain private or sensitive information.", true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.WORD8, ""), new TargetOption.FormatInformation(FileFormat.EXCEL8, ""), new TargetOption.FormatInformation(FileFormat.POWERPOINT8, ""), new TargetOption.FormatInformation(FileFormat.POWERPOINT12, ""), new TargetOption.FormatInformation(FileFormat.EXCEL12, ""), new TargetOption.FormatInformation(FileFormat.EXCEL2007BINARY, ""), new TargetOption.FormatInformation(FileFormat.WORD12, "")}, ScrubOption.Action.DEFAULT, false, null);


	/** <p>Content properties are viewable in Office using the 'File > Properties > Contents' command.</p>
	 * <p>They are document properties that provide a view into some of the content within the document. These properties include: Title and Headings in Word documents, Sheet Names and Named Ranges in Excel documents, and Fonts Used, Design Template, and Slide Titles in PowerPoint documents.</p>
	 */
	public final static ScrubOption ContentProperties = createScrubOption("ContentProperties", 1016, "Content Properties", "Document properties categorized as content properties", "Content properties are viewable in Office using the 'File > Properties > Contents' command. They are document properties that provide a view into some of the content within the document. These properties include: Title and Headings in Word documents, Sheet Names and Named Ranges in Excel documents, and Fonts Used, Design Template, and Slide Titles in PowerPoint documents.", true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.WORD8, ""), new TargetOption.FormatInformation(FileFormat.EXCEL8, ""), new TargetOption.FormatInformation(FileFormat.POWERPOINT8, ""), new TargetOption.FormatInformation(FileFormat.WORD12, ""), new TargetOption.FormatInformation(FileFormat.EXCEL12, ""), new TargetOption.FormatInformation(FileFormat.POWERPOINT12, "")}, ScrubOption.Action.DEFAULT, false, null);


	/** <p>Custom document properties can be created using the 'File > Properties > Custom' command.</p>
	 * <p>They may include user defined properties or application generated properties. Custom properties include: Checked by, Client, Date completed, Department, Destination, Disposition, Division, Document number, Editor, Forward to, Group, Language, Mailstop, Matter, Office, Owner, Project, Publisher, Purpose, Received from, Recorded by, Recorded date, Reference, Source, Status, Telephone number, Typist, and all other user defined properties and application generated properties.</p>
	 */
	public final static ScrubOption CustomProperties = createScrubOption("CustomProperties", 1017, "Custom Properties", "Document properties categorized as custom properties", "Custom document properties can be created using the 'File > Properties > Custom' command. They may include user defined properties or application generated properties. Custom properties include: Checked by, Client, Date completed, Department, Destination, Disposition, Division, Document number, Editor, Forward to, Group, Language, Mailstop, Matter, Office, Owner, Project, Publisher, Purpose, Received from, Recorded by, Recorded date, Reference, Source, Status, Telephone number, Typist, and all other user defined properties and application generated properties.", true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.WORD8, ""), new TargetOption.FormatInformation(FileFormat.EXCEL8, ""), new TargetOption.FormatInformation(FileFormat.POWERPOINT8, ""), new TargetOption.FormatInformation(FileFormat.WORD12, ""), new TargetOption.FormatInformation(FileFormat.EXCEL12, ""), new TargetOption.FormatInformation(FileFormat.POWERPOINT12, ""), new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, null);


	/** Custom XML data added to the document through various means */
	public final static ScrubOption CustomXML = createScrubOption("CustomXML", 1115, "Custom XML", "Any custom XML data", "Custom XML data added to the document through various means", true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.WORD12, "In Word 2007 the XML Structure feature allows XML-like information to be included inline with the text of the document."), new TargetOption.FormatInformation(FileFormat.MSOOX, "Some tools (including Microsoft SharePoint) add additional information to Office 2007 and above documents using CustomXMLParts."), new TargetOption.FormatInformation(FileFormat.WORD2003, "In Word 2003 the XML Structure feature allows XML tags to be included inline with the text of the document."), new TargetOption.FormatInformation(FileFormat.EXCEL8, "Office Binary files may contain an additional storage named MsoDataStore that includes custom xml parts for the purpose of round tripping custom xml with new versions of Office."), new TargetOption.FormatInformation(FileFormat.WORD8, "Office Binary files may contain an additional storage named MsoDataStore that includes custom xml parts for the purpose of round tripping custom xml with new versions of Office."), new TargetOption.FormatInformation(FileFormat.POWERPOINT8, "Office Binary files may contain an additional storage named MsoDataStore that includes custom xml parts for the purpose of round tripping custom xml with new versions of Office.")}, ScrubOption.Action.DEFAULT, false, null);


	/** <p>Microsoft Office supports powerful connectivity to databases that results in database connection and
	 * query information being stored in Office documents.</p>
	 * <p>This information may include a path or URL to a database server, the database username, database password and SQL query strings, all of which can be highly sensitive information.</p>
	 */
	public final static ScrubOption DatabaseQueries = createScrubOption("DatabaseQueries", 1018, "Database Queries", "Database connection and query information", "Microsoft Office supports powerful connectivity to databases that results in database connection and query information being stored in Office documents. This information may include a path or URL to a database server, the database username, database password and SQL query strings, all of which can be highly sensitive information.", true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.WORD8, ""), new TargetOption.FormatInformation(FileFormat.WORD12, ""), new TargetOption.FormatInformation(FileFormat.EXCEL8, ""), new TargetOption.FormatInformation(FileFormat.EXCEL12, "")}, ScrubOption.Action.DEFAULT, false, null);


	/** Defines the behavior of a ScrubOption that has the value of DEFAULT. Setting this option to DEFAULT itself has the same effect as setting it to NONE. */
	public final static ScrubOption DefaultScrubBehavior = createScrubOption("DefaultScrubBehavior", 1080, "Default scrub behavior", "The default scrub behavior", "Defines the behavior of a ScrubOption that has the value of DEFAULT. Setting this option to DEFAULT itself has the same effect as setting it to NONE.", true, false, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.ALL, "")}, ScrubOption.Action.ANALYZE, false, null);


	/** <p>Document variables are named pieces of data that can be attached to PowerPoint documents.</p>
	 * <p>Depending on usage, this information may include sensitive textual content that is not intended to be released with the document. This data is not readily accessible to the user from the application interface.</p>
	 */
	public final static ScrubOption DocumentVariables = createScrubOption("DocumentVariables", 1043, "Document Variables", "Programmatic variables that can be stored in PowerPoint documents.", "Document variables are named pieces of data that can be attached to PowerPoint documents.", true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.POWERPOINT8, "Document variables can be added to Microsoft PowerPoint files using visual basic code to attach name/value pairs to the document, slides, or specific shapes. Depending on usage, this information may include sensitive textual content that is not intended to be released with the document. This data is not readily accessible to the user from the application interface.")}, ScrubOption.Action.DEFAULT, false, null);


	/** <p>The Office embedded object feature (Insert > Object..) allows embedding an object into the document
	 * that is created and served by another application. The resulting object data may then contain any of the hidden
	 * and sensitive data issues found in the serving application.</p>
	 * <p>Adobe PDF documents may include attached documents through the embedded files feature of the PDF format. Files embedded in a PDF document are detected under this analysis option.</p>
	 */
	public final static ScrubOption EmbeddedObjects = createScrubOption("EmbeddedObjects", 1019, "Embedded Objects", "Data from other applications embedded in the document", "The Office embedded object feature (Insert > Object..) allows embedding an object into the document that is created and served by another application. The resulting object data may then contain any of the hidden and sensitive data issues found in the serving application. Adobe PDF documents may include attached documents through the embedded files feature of the PDF format. Files embedded in a PDF document are detected under this analysis option.", true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.WORD8, ""), new TargetOption.FormatInformation(FileFormat.WORD12, ""), new TargetOption.FormatInformation(FileFormat.EXCEL8, ""), new TargetOption.FormatInformation(FileFormat.EXCEL12, ""), new TargetOption.FormatInformation(FileFormat.EXCEL2007BINARY, ""), new TargetOption.FormatInformation(FileFormat.POWERPOINT8, ""), new TargetOption.FormatInformation(FileFormat.POWERPOINT12, ""), new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, null);


	/** <p>The document is encrypted and most analysis and scrubbing requests cannot be accomplished.</p>
	 * <p>This is distinguished from ScrubOptions.WeakProtection in that it cannot be easily circumvented short of brute force or dictionary based password attacks. However, using the Microsoft Office encryption feature (Tools > Options > Security > Password to open) does not encrypt the entire document, potentially leaving document properties and embeddings into Word and Excel unencrypted. Both Office and PDF documents can be encrypted with a default password. Clean Content will test the default password and decrypt the document when used on PowerPoint and PDF documents.</p>
	 */
	public final static AnalyzeOption Encryption = createAnalyzeOption("Encryption", 1020, "Encryption", "The document is encrypted", "The document is encrypted and most analysis and scrubbing requests cannot be accomplished. This is distinguished from ScrubOptions.WeakProtectionin that it cannot be easily circumvented short of brute force or dictionary based password attacks. However, using the Microsoft Office encryption feature (Tools > Options > Security > Password to open) does not encrypt the entire document, potentially leaving document properties and embeddings into Word and Excel unencrypted. Both Office and PDF documents can be encrypted with a default password. Clean Content will test the default password and decrypt the document when used on PowerPoint and PDF documents.", true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.WORD8, ""), new TargetOption.FormatInformation(FileFormat.EXCEL8, ""), new TargetOption.FormatInformation(FileFormat.POWERPOINT8, ""), new TargetOption.FormatInformation(FileFormat.WORD12, ""), new TargetOption.FormatInformation(FileFormat.EXCEL12, ""), new TargetOption.FormatInformation(FileFormat.POWERPOINT12, ""), new TargetOption.FormatInformation(FileFormat.PDF, "")}, AnalyzeOption.Action.ANALYZE, false, null);


	/** <p>Office Excel 2013 introduced the Data Model extension to allow integrating data from multiple tables,
	 * effectively building a relational data source inside an Excel workbook. The data model leverages a binary stream
	 * that stores a tabular data model of all data that has been imported into the data model. It also includes the
	 * definition of each data source, including connection information required for external data sources
	 * (connection strings and potentially passwords), as well as relationships between tables, user-defined hierarchical
	 * relationships between columns, and calculated columns that are a function of existing columns.</p>
	 *
	 * <p>Scrubbing of this data is not supported due to the complexities of disconnecting dependencies from tables,
	 * queries, pivot tables.</p>
	 *
	 * <p>Detection is provided to allow the risk to be surfaced and reviewed.</p>
	 */
	public final static AnalyzeOption ExcelDataModel = createAnalyzeOption("ExcelDataModel", 1192, "Excel Data Model", "Indicates the Excel workbook contains a relational data source and corresponding connection information to other data sources.", "Indicates the Excel workbook contains a relational data source and corresponding connection information to other data sources. Office Excel 2013 introduced the Data Model extension to allow integrating data from multiple tables, effectively building a relational data source inside an Excel workbook. The data model leverages a binary stream that stores a tabular data model of all data that has been imported into the data model. It also includes the definition of each data source, including connection information required for external data sources (connection strings and potentially passwords), as well as relationships between tables, user-defined hierarchical relationships between columns, and calculated columns that are a function of existing columns. Scrubbing of this data is not supported due to the complexities of disconnecting dependencies from tables, queries, pivot tables. Detection is provided to allow the risk to be surfaced and reviewed.", true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.EXCEL12, "")}, AnalyzeOption.Action.ANALYZE, false, null);


	/** <p>The Extreme Cells target indicates that ranges of spreadsheet cells within the document are located an
	 * extreme distance from other cell ranges.</p>
	 * <p>The definition of an extreme cell range can be controlled by setting two options; Extreme Cell Horizontal Gap Allowance and Extreme Cell Vertical Gap Allowance.</p>
	 */
	public final static AnalyzeOption ExtremeCells = createAnalyzeOption("ExtremeCells", 1093, "Extreme Cells", "Indicates the document contains one or more ranges of spreadsheet cells that are located an extreme distance from other cell ranges.", "The Extreme Cells target indicates that ranges of spreadsheet cells within the document are located an extreme distance from other cell ranges. The definition of an extreme cell range can be controlled by setting two options; Extreme Cell Horizontal Gap Allowance and Extreme Cell Vertcal Gap Allowance.", true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.EXCEL8, ""), new TargetOption.FormatInformation(FileFormat.EXCEL12, "")}, AnalyzeOption.Action.ANALYZE, false, null);


	/** <p>This option defines the maximum number of columns allowed between two cell ranges before they are
	 * treated as being two non-contiguous cell ranges. When an otherwise contiguous block of cells are separated
	 * by a greater number of columns they may be treated as extreme cells during analysis.</p>
	 */
	public final static IntegerOption ExtremeCellHorizontalGapAllowance = createIntegerOption("ExtremeCellHorizontalGapAllowance", 1094, "Extreme Cell Horizontal Gap Allowance", "Number of columns allowed between cells that are treated as a contiguous range when determining extreme ranges.", "This option defines the maximum number of columns allowed between two cell ranges before they are treated as being two non-contiguous cell ranges. When an otherwise contiguous block of cells are separated by a greater number of columns they may be treated as extreme cells during analysis.", true, true, 10, false);


	/** <p>This option defines the maximum number of rows allowed between two cell ranges before they are treated
	 * as being two non-contiguous cell ranges. When an otherwise contiguous block of cells are separated by a greater
	 * number of rows they may be treated as extreme cells during analysis.</p>
	 */
	public final static IntegerOption ExtremeCellVerticalGapAllowance = createIntegerOption("ExtremeCellVerticalGapAllowance", 1095, "Extreme Cell Vertical Gap Allowance", "Number of rows allowed between cells that are treated as a contiguous range when determining extreme ranges.", "This option defines the maximum number of rows allowed between two cell ranges before they are treated as being two non-contiguous cell ranges. When an otherwise contiguous block of cells are separated by a greater number of rows they may be treated as extreme cells during analysis.", true, true, 40, false);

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


    /**
     * SecureOptions.PDFActions must already be initialized when this line runs. Because the
     * reference is written with the class name, it compiles even if that field is declared further
     * down; in that case it would read null here and silently detach every action target from its
     * parent. The same holds for each action target through PDFUnknownActions.
     */
    public static final ScrubOption PDFGoToRActions = createScrubOption("PDFGoToRActions", 1137,
            "PDF GoToR Actions", "The GoToR (Go to remote location) action causes the Viewer software to change the current view to a specific location in another PDF file.",
            "The GoToR (Go to remote location) action can be executed from a variety of triggering events and causes the Viewer software to change the current view to a specific location in another PDF file.",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, SecureOptions.PDFActions);


    public static final ScrubOption PDFGoToEActions = createScrubOption("PDFGoToEActions", 1138,
            "PDF GoToE Actions", "The GoToE (Go to embedded file) action causes the Viewer software to change the current view to a specific location in another PDF file that is embedded in this or another PDF file.",
            "The GoToE (Go to remote location) action can be executed from a variety of triggering events and causes the Viewer software to change the current view to a specific location in another PDF file that is embedded in this or another PDF file..",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, SecureOptions.PDFActions);


    public static final ScrubOption PDFLaunchActions = createScrubOption("PDFLaunchActions", 1139,
            "PDF Launch Actions", "The Launch action launches an application or opens or prints a document.",
            "The Launch action can be executed from a variety of triggering events and causes the Viewer software to launch an application or open or print a document.",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, SecureOptions.PDFActions);


    public static final ScrubOption PDFThreadActions = createScrubOption("PDFThreadActions", 1140,
            "PDF Thread Actions", "The Thread action causes the Viewer software to change the current view of the document to specific location in an article thread within the document.",
            "The Thread action can be executed from a variety of triggering events and causes the Viewer software to change the current view of the document to specific location in an article thread within the document.",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, SecureOptions.PDFActions);


    public static final ScrubOption PDFURIActions = createScrubOption("PDFURIActions", 1141,
            "PDF URI Actions", "The URI action causes the Viewer software to resolve and open a resource described by a Uniform Resource Identifier.",
            "The URI action can be executed from a variety of triggering events and causes the Viewer software to resolve and open a resource described by a Uniform Resource Identifier.",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, SecureOptions.PDFActions);


    public static final ScrubOption PDFSoundActions = createScrubOption("PDFSoundActions", 1142,
            "PDF Sound Actions", "The Sound action causes the Viewer software to play a sound object.",
            "The Sound action can be executed from a variety of triggering events and causes the Viewer software to play the associated sound object.",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, SecureOptions.PDFActions);


    public static final ScrubOption PDFMovieActions = createScrubOption("PDFMovieActions", 1143,
            "PDF Movie Actions", "The Movie action causes the Viewer software to play a movie object that is stored as an external file.",
            "The Movie action can be executed from a variety of triggering events and causes the Viewer software to play the associated movie object that is stored as an external file.",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, SecureOptions.PDFActions);


    public static final ScrubOption PDFHideActions = createScrubOption("PDFHideActions", 1144,
            "PDF Hide Actions", "The Hide action causes the Viewer software to change the visibility of annotations and form fields.",
            "The Hide action can be executed from a variety of triggering events and causes the Viewer software to change the visibility of annotations and form fields.",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, SecureOptions.PDFActions);


    public static final ScrubOption PDFNamedActions = createScrubOption("PDFNamedActions", 1145,
            "PDF Named Actions", "The Named action causes the Viewer software to change the current view of the document to a specific named location in the current document.",
            "The Named action can be executed from a variety of triggering events and causes the Viewer software to change the current view of the document to a specific named location in the current document. The supported named locations include NextPage, PrevPage, FirstPage, LastPage.",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, SecureOptions.PDFActions);


    public static final ScrubOption PDFSetOCGStateActions = createScrubOption("PDFSetOCGStateActions", 1146,
            "PDF Set OCG State Actions", "The Set OCG State action sets the state of one or morel optional content groups.",
            "The Set OCG State action can be executed from a variety of triggering events and sets the state of one or morel optional content groups."
            + "Optional content refers to sections of content in a PDF document that can be selectively viewed or hidden. Optional content features are typically seen in interactive PDF documents like CAD drawings or Maps.",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, SecureOptions.PDFActions);


    public static final ScrubOption PDFRenditionActions = createScrubOption("PDFRenditionActions", 1147,
            "PDF Rendition Actions", "The Rendition action controls the playback of multimedia content.",
            "The Rendition action can be executed from a variety of triggering events and controls the playback of multimedia content. "
            + "The rendition action was introduced in PDF 1.5 to allow a far richer mechanism to control multimedia playback than supported by the earlier release Movie and Sound actions. "
            + "Rendition actions can make use of extensive options to describe the location and sequence of multimedia content, the player to be used, allow for JavaScript execution to further control the playback, "
            + "as well as many other parameters. Rendition actions are closely tied to a Screen annotation that specifies the region of a page where media clips are played.",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, SecureOptions.PDFActions);


    public static final ScrubOption PDFGoTo3DViewActions = createScrubOption("PDFGoTo3DViewActions", 1148,
            "PDF GoTo3D View Actions", "The GoTo3D View action controls the view of a 3D annotation.",
            "The GoTo3D View action can be executed from a variety of triggering events and controls the view of a 3D annotation. "
            + "PDF supports a rich collection of features to define and view three-dimensional objects, such as those used by CAD software. "
            + "This action targets a 3D annotation and can change how the 3D artwork appears to the user by setting parameters such as lighting, rendering, "
            + "and projection that control the virtual camera illustrating the 3D artwork.",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, SecureOptions.PDFActions);


    public static final ScrubOption PDFRichMediaActions = createScrubOption("PDFRichMediaActions", 1149,
            "PDF Rich Media Actions", "The Rich Media action identifies a rich media annotation and specifies a command to be sent to that annotation handler. "
            + "Rich media PDF contstructs support playing a SWF file to provide enhanced rich media. The command defined in this action can either be an ActionScript or JavaScript function name.",
            "The Rich Media action can be executed from a variety of triggering events and identifies a rich media annotation and specifies a command to be sent to that annotation handler.",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, SecureOptions.PDFActions);


    public static final ScrubOption PDFJavaScriptActions = createScrubOption("PDFJavaScriptActions", 1150,
            "PDF JavaScript Actions", "The JavaScript Action causes Javascript code to be executed by the Java interpreter supported by the PDF Viewer.",
            "The JavaScript action can be executed from a variety of triggering events and causes Javascript code to be executed by the Java interpreter "
            + "supported by the PDF Viewer. This is often used to dynamically control the view of a PDF document, particularly forms.",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, SecureOptions.PDFActions);


    public static final ScrubOption PDFSubmitFormActions = createScrubOption("PDFSubmitFormActions", 1151,
            "PDF Submit Form Actions", "The Submit Form action transmits the names and values of selected form fields to a specified URL.",
            "The Submit Form action can be executed from a variety of triggering events and transmits the names and values of selected form "
            + "fields to a specified URL (uniform resource locator).",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, SecureOptions.PDFActions);


    public static final ScrubOption PDFResetFormActions = createScrubOption("PDFResetFormActions", 1152,
            "PDF Reset Form Actions", "The Reset Form action resets a selected set of interactive form fields.",
            "The Reset Form action resets a selected set of interactive form fields causing their current values to "
            + "return to a default value. It can be executed from a variety of triggering events.",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, SecureOptions.PDFActions);


    public static final ScrubOption PDFImportDataActions = createScrubOption("PDFImportDataActions", 1153,
            "PDF Import Data Actions", "The Import Data action imports Forms Data Format (FDF), XFSD, or XML into the interactive form fields of the PDF document.",
            "The Import Data action imports Forms Data Format (FDF), XFSD, or XML into the interactive form fields of the PDF document and can "
            + "be executed from a variety of triggering events.",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, SecureOptions.PDFActions);


    public static final ScrubOption PDFTransitionActions = createScrubOption("PDFTransitionActions", 1154,
            "PDF Transition Actions", "The Transition action is used in a sequence of actions to define transition appearances during the sequence.",
            "The Transition action is used in a sequence of actions to define transition appearances during the sequence. "
            + "It can be executed from a variety of triggering events.",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, SecureOptions.PDFActions);


    /**
     * This is the last child of PDFActions in this group. The action targets run from 1137 to 1155
     * in declaration order, one number per action type.
     */
    public static final ScrubOption PDFUnknownActions = createScrubOption("PDFUnknownActions", 1155,
            "PDF Unknown Actions", "Any action that is not in the list of supported actions is treated as an Unknown action.",
            "Clean Content supports scrub targets for all PDF actions defined through Version 1.7 and the supplement to ISO 32000. Any PDF action that is not in the list of supported action is treated as an Unknown action. The most likely occurrence of an Unknown action is either due to an PDF file specification update supporting new actions or due to an attempt to create a custom action.",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, SecureOptions.PDFActions);


    /**
     * A null parent makes this a top-level target rather than a child of PDFActions, even though
     * it sits directly after the action group.
     */
    public static final ScrubOption PDFAlternateImages = createScrubOption("PDFAlternateImages", 1188,
            "PDF Alternate Images", "Alternate versions of an image they may be used by readers.",
            "Alternate images are additional versions of an image that may be used by readers though there is no clear description on when or why.",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, null);


    public static final ScrubOption PDFDeprecatedPostscriptObjects = createScrubOption("PDFDeprecatedPostscriptObjects", 1189,
            "PDF Deprecated Postscript Objects", "Postscript objects embedded inside PDF documents.",
            "Postscript objects embedded inside PDF documents. These objects are no longer recommended to be included in PDF documents.",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, null);



    /**
     * This option uses ScrubOption.Action.ANALYZE where most targets in this class use DEFAULT.
     * The other options built with ANALYZE are PDFPrivateApplicationData, PDFLegalAttestation and
     * PDFAnnotations.
     */
    public static final ScrubOption PDFAlternatePresentations = createScrubOption("PDFAlternatePresentations", 1185,
            "PDF Alternate Presentations", "Alternate Presentations can be used to view a PDF document in an alternative way more consistent with a presentation rendition.",
            "Alternate Presentations allow a PDF document to be viewed in a slide show like manner. PDF 1.4 allowed a page to be viewed for a specified duration before moving into an automatic or user enabled page transition phase. PDF 1.5 allowed for a more extensive, JavaScript driven, alternate presentation rendering. This PDF feature is seldom used and has ben deprecated by ISO 32000-1. This target addresses both forms.",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.ANALYZE, false, null);


    /**
     * This is the parent of PDFEmbeddedSearchIndex and PDFOtherPrivateApplicationData. It has to
     * stay above both of them so that their SecureOptions.PDFPrivateApplicationData argument is
     * non-null when they are created.
     */
    public static final ScrubOption PDFPrivateApplicationData = createScrubOption("PDFPrivateApplicationData", 1156,
            "PDF Private Application Data", "Private data stored in PDF documents by applications using the PDF Page-Piece dictionary construct.",
            "The PDF file format supports storing private data in PDF documents to allow extended functionality to be created by an application. This data is stored in the Page-Piece dictionary construct described in the PDF Reference manual. For example, it is common for applications such as Adobe Illustrator and Adobe Photoshop to store additional data using this feature. "
            + "The Embedded Search Index feature supported by Adobe Acrobat is also enabled using this approach."
            + "The PDF Private Application Data target provides a general target for detecting and removing any private application data found in PDF documents that leverage the PieceInfo entry to store a Page-Piece construct.",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.ANALYZE, false, null);


    /**
     * This is a child of PDFPrivateApplicationData. It is split from the general target so that it
     * can be chosen on its own, with PDFOtherPrivateApplicationData covering the rest.
     */
    public static final ScrubOption PDFEmbeddedSearchIndex = createScrubOption("PDFEmbeddedSearchIndex", 1157,
            "PDF Embedded Search Index",
            "Indicates that the document contains an embedded search index provided to make text searches faster within Adobe Acrobat.",
            "Adobe Acrobat supports an option to embed a search index into a PDF document. The search index makes user searches faster, particularly in large documents. This index is a private data structure supported by Adobe and may retain content from previous versions of the document. This scrub target is a child of the more general PDF Private Application Data target in order to allow this target to be scrubbed while leaving other private application data if desired.",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, SecureOptions.PDFPrivateApplicationData);


    /**
     * This is the sibling of PDFEmbeddedSearchIndex under the same parent. Together the two
     * children cover everything the parent covers.
     */
    public static final ScrubOption PDFOtherPrivateApplicationData = createScrubOption("PDFOtherPrivateApplicationData", 1158,
            "PDF Other Private Application Data", "Indicates that the document contains private application data other than an embedded search index.",
            "The PDF file format supports storing private data in PDF documents to allow extended functionality to be created by an application. This scrub target specifically addresses private application data other than the Embedded Search Index private application data. The Embedded Search Index data is addressed by a specific target in order to provide explicit control over that use case.",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, SecureOptions.PDFPrivateApplicationData);


    public static final ScrubOption PDFWebCaptureInformation = createScrubOption("PDFWebCaptureInformation", 1163,
            "PDF Web Capture Information", "Data stored in PDF documents used to import content from external Web pages",
            "The PDF file format supports creating information from web or local files using a method called Web Capture. Content can be retrieved from the referenced external files, either once or through additional updates. The original web capture information is maintained in the PDF file.",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, null);


    public static final ScrubOption PDFLegalAttestation = createScrubOption("PDFLegalAttestation", 1164,
            "PDF Legal Attestation", "Information that specifies the existence of content that may result in unexpected rendering of a document.",
            "The PDF file format supports including information that describes the existence of any content that may result in unexpected rendering of a document. This information is commonly included in documents that also include a document certification signature. It can be used by PDF applications to determine the trustworthiness of a document. The information primarily indicates the use of certain PDF features like JavaScript, Launching, URI's, multimedia objects, and the like that may result in a document that will render differently in different environments.",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.ANALYZE, false, null);


    /**
     * This is the only option here built through createAnalyzeOption and typed AnalyzeOption. Its
     * action comes from AnalyzeOption.Action rather than ScrubOption.Action, so code that collects
     * these constants cannot assume every one of them is a ScrubOption.
     */
    public static final AnalyzeOption PDFDigitalSignatures = createAnalyzeOption("PDFDigitalSignatures", 1165,
            "PDF Digital Signatures", "Digital signatures are used to authenticate the identity of the author and the contents of the document.",
            "Digital signatures are used to authenticate the identity of the author and the contents of the document and may come in three forms. Digital signatures can be used for approval signatures, modifications and detection prevention, and to enable usage rights that are not available without the required signature.",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, AnalyzeOption.Action.ANALYZE, false, null);


    public static final ScrubOption PDFThumbnailImages = createScrubOption("PDFThumbnailImages", 1186,
            "PDF Thumbnail Images", "Thumbnail images are small images that provide a represenation of either a PDF page or an externally referenced file.",
            "Thumbnail images are typically used to provide a representation of each page in a PDF document that allows viewers to quickly render an image of each page. They can also be associated with an external file reference. Thumbnails have been deprecated from use in PDF as of ISO 32000-1 and can safely be scrubbed from files.",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, null);


    /**
     * This is the parent of the annotation targets declared below it. It must stay above them so
     * that their SecureOptions.PDFAnnotations argument is already set when they are created.
     */
    public static final ScrubOption PDFAnnotations = createScrubOption("PDFAnnotations", 1166,
            "PDF Annotations", "PDF supports a set of interactive features called annotations that allow numerous types of content to be associated with a page location or provide user interaction.. This target covers the entire set of actions as a single target.",
            "The PDF format supports a set of interactive features called annotations. Example annotations include text, file attachments, watermarks, redaction, rich-media and numerous other interactive features. "
            + "Each type of annotation has been categorized into a scrub target in order to provide finer control over detection and removal of the various types of annotations. This target is provided to cover all annotations in a single target.",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.ANALYZE, false, null);


    /**
     * The annotation children pass empty short and long descriptions, unlike every other target in
     * this class. They rely only on the display name and on their parent link to PDFAnnotations.
     */
    public static final ScrubOption PDFTextAndFreeTextAnnotations = createScrubOption("PDFTextAndFreeTextAnnotations", 1167,
            "PDF Text And Free Text Annotations", "", "",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, SecureOptions.PDFAnnotations);


    public static final ScrubOption PDFLineMarkupAnnotations = createScrubOption("PDFLineMarkupAnnotations", 1168,
            "PDF Line Markup Annotations", "", "",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, SecureOptions.PDFAnnotations);


    public static final ScrubOption PDFTextMarkupAnnotations = createScrubOption("PDFTextMarkupAnnotations", 1169,
            "PDF Text Markup Annotations", "", "",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, SecureOptions.PDFAnnotations);


    public static final ScrubOption PDFGraphicalMarkupAnnotations = createScrubOption("PDFGraphicalMarkupAnnotations", 1170,
            "PDF Graphical Markup Annotations", "", "",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, SecureOptions.PDFAnnotations);


    /**
     * The annotation numbers skip 1171 between the graphical markup and file attachment targets.
     * The numbers are not a continuous run, so none should be computed by counting from a
     * neighbour.
     */
    public static final ScrubOption PDFFileAttachmentAnnotations = createScrubOption("PDFFileAttachmentAnnotations", 1172,
            "PDF File Attachment Annotations", "", "",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, SecureOptions.PDFAnnotations);


    public static final ScrubOption PDFScreenAnnotations = createScrubOption("PDFScreenAnnotations", 1173,
            "PDF Screen Annotations", "", "",
            true, true, new TargetOption.FormatInformation[]{new TargetOption.FormatInformation(FileFormat.PDF, "")}, ScrubOption.Action.DEFAULT, false, SecureOptions.PDFAnnotations);


    /**
     * These ten PDF annotation options, numbered 1174 through 1183 in declaration order, each pass
     * SecureOptions.PDFAnnotations as their final argument. Static fields are initialized in
     * textual order, and a qualified reference to a field of the same class reads whatever that
     * field holds at that moment. PDFAnnotations must therefore be assigned before this
     * initializer runs. If it were declared below, every option in this group would receive null.
     * Keep that order when adding or moving annotation types, and give a new type its own number.
     */
    public static final ScrubOption PDFPrintersMarkAnnotations =
            createScrubOption("PDFPrintersMarkAnnotations", 1174,
                    "PDF Printers Mark Annotations", "", "",
                    true, true, new TargetOption.FormatInformation[]{
                            new TargetOption.FormatInformation(FileFormat.PDF, "")},
                    ScrubOption.Action.DEFAULT, false, SecureOptions.PDFAnnotations);

    public static final ScrubOption PDFWatermarkAnnotations =
            createScrubOption("PDFWatermarkAnnotations", 1175,
                    "PDF Watermark Annotations", "", "",
                    true, true, new TargetOption.FormatInformation[]{
                            new TargetOption.FormatInformation(FileFormat.PDF, "")},
                    ScrubOption.Action.DEFAULT, false, SecureOptions.PDFAnnotations);

    public static final ScrubOption PDFRedactionAnnotations =
            createScrubOption("PDFRedactionAnnotations", 1176,
                    "PDF Redaction Annotations", "", "",
                    true, true, new TargetOption.FormatInformation[]{
                            new TargetOption.FormatInformation(FileFormat.PDF, "")},
                    ScrubOption.Action.DEFAULT, false, SecureOptions.PDFAnnotations);

    public static final ScrubOption PDFProjectionAnnotations =
            createScrubOption("PDFProjectionAnnotations", 1177,
                    "PDF Projection Annotations", "", "",
                    true, true, new TargetOption.FormatInformation[]{
                            new TargetOption.FormatInformation(FileFormat.PDF, "")},
                    ScrubOption.Action.DEFAULT, false, SecureOptions.PDFAnnotations);

    public static final ScrubOption PDF3DArtworkAnnotations =
            createScrubOption("PDF3DArtworkAnnotations", 1178,
                    "PDF 3D Artwork Annotations", "", "",
                    true, true, new TargetOption.FormatInformation[]{
                            new TargetOption.FormatInformation(FileFormat.PDF, "")},
                    ScrubOption.Action.DEFAULT, false, SecureOptions.PDFAnnotations);

    public static final ScrubOption PDFSoundAnnotations =
            createScrubOption("PDFSoundAnnotations", 1179,
                    "PDF Sound Annotations", "", "",
                    true, true, new TargetOption.FormatInformation[]{
                            new TargetOption.FormatInformation(FileFormat.PDF, "")},
                    ScrubOption.Action.DEFAULT, false, SecureOptions.PDFAnnotations);

    public static final ScrubOption PDFMovieAnnotations =
            createScrubOption("PDFMovieAnnotations", 1180,
                    "PDF Movie Annotations", "", "",
                    true, true, new TargetOption.FormatInformation[]{
                            new TargetOption.FormatInformation(FileFormat.PDF, "")},
                    ScrubOption.Action.DEFAULT, false, SecureOptions.PDFAnnotations);

    public static final ScrubOption PDFLinkAnnotations =
            createScrubOption("PDFLinkAnnotations", 1181,
                    "PDF Link Annotations", "", "",
                    true, true, new TargetOption.FormatInformation[]{
                            new TargetOption.FormatInformation(FileFormat.PDF, "")},
                    ScrubOption.Action.DEFAULT, false, SecureOptions.PDFAnnotations);

    public static final ScrubOption PDFRichMediaAnnotations =
            createScrubOption("PDFRichMediaAnnotations", 1182,
                    "PDF Rich Media Annotations", "", "",
                    true, true, new TargetOption.FormatInformation[]{
                            new TargetOption.FormatInformation(FileFormat.PDF, "")},
                    ScrubOption.Action.DEFAULT, false, SecureOptions.PDFAnnotations);

    public static final ScrubOption PDFTrapNetworkAnnotations =
            createScrubOption("PDFTrapNetworkAnnotations", 1183,
                    "PDF Trap Network Annotations", "", "",
                    true, true, new TargetOption.FormatInformation[]{
                            new TargetOption.FormatInformation(FileFormat.PDF, "")},
                    ScrubOption.Action.DEFAULT, false, SecureOptions.PDFAnnotations);

    /**
     * From here on every scrub option passes null as its final argument rather than another
     * option, so none of them refers to a group the way the PDF annotation options do.
     */
    public static final ScrubOption PresentationNotes =
            createScrubOption("PresentationNotes", 1029,
                    "Presentation Notes",
                    "Notes associated with a slide presentation",
		            "The PowerPoint notes feature allows notes to be associated with each slide. Notes may contain " +
		            "general content or internal commentary that should be reviewed or removed prior to distributing a " +
		            "presentation.",
                    true, true, new TargetOption.FormatInformation[]{
                    new TargetOption.FormatInformation(FileFormat.POWERPOINT8, ""),
                    new TargetOption.FormatInformation(FileFormat.POWERPOINT12, "")},
                    ScrubOption.Action.DEFAULT, false, null);

    public static final ScrubOption PrinterInformation =
            createScrubOption("PrinterInformation", 1030,
                    "Printer Information",
                    "Printer information in the document",
		            "Printer setup information is often stored within a Microsoft Word or Excel document. In the case " +
		            "of network printers, this information may include potentially sensitive network share information " +
		            "and less sensitive printer model names.",
                    true, true, new TargetOption.FormatInformation[]{
                    new TargetOption.FormatInformation(FileFormat.WORD8, ""),
                    new TargetOption.FormatInformation(FileFormat.EXCEL8, ""),
                    new TargetOption.FormatInformation(FileFormat.EXCEL12, ""),
                    new TargetOption.FormatInformation(FileFormat.POWERPOINT12, "")},
                    ScrubOption.Action.DEFAULT, false, null);

    /**
     * This option refers to PrinterInformation, the field declared just above, so the same
     * ordering rule applies. Moving this declaration above PrinterInformation would hand it null.
     * It passes null instead of a format list and uses AnalyzeOption.Action.ANALYZE, so it reports
     * a condition and does not scrub on its own.
     */
    public static final AnalyzeOption PrinterInformationContainsShares =
            createAnalyzeOption("PrinterInformationContainsShares", 1032,
                    "contains network share names",
                    "Printer information that includes network share names",
		            "The printer information described in ScrubOptions.PrinterInformation" +
                    "contained network share information. This information can provide " +
		            "dangerous insight into an enterprises internal network.",
                    true, true, null,
                    AnalyzeOption.Action.ANALYZE, false, SecureOptions.PrinterInformation);

    /**
     * Routing slips are listed only for the binary WORD8, EXCEL8 and POWERPOINT8 formats. Nothing
     * here applies this target to the 12 formats.
     */
    public static final ScrubOption RoutingSlip =
            createScrubOption("RoutingSlip", 1031, "Routing Slip",
                    "Email routing information",
		            "The email routing feature of Microsoft Office (File > Send To > " +
		            "Routing Recipient) stores the email addresses and user names of " +
		            "recipients in the document.",
                    true, true, new TargetOption.FormatInformation[]{
                    new TargetOption.FormatInformation(FileFormat.WORD8, ""),
                    new TargetOption.FormatInformation(FileFormat.EXCEL8, ""),
                    new TargetOption.FormatInformation(FileFormat.POWERPOINT8, "")},
                    ScrubOption.Action.DEFAULT, false, null);

    public static final ScrubOption Scenarios =
            createScrubOption("Scenarios", 1065, "Scenarios",
                    "Scenarios are an Excel feature that allow for multiple data models",
		            "Microsoft Excel supports entering multiple data models within " +
		            "specific areas of a spreadsheet (Tools > Scenario...). Once a specific scenario " +
		            "is selected the remaining scenarios may expose data models that should " +
		            "not be exposed once the document is released to an outside party.",
                    true, true, new TargetOption.FormatInformation[]{
                    new TargetOption.FormatInformation(FileFormat.EXCEL8, ""),
                    new TargetOption.FormatInformation(FileFormat.EXCEL12, "")},
                    ScrubOption.Action.ANALYZE, false, null);

    /**
     * Going by its description, a content link is sensitive if it starts with "file:", with a
     * drive letter and colon, or with two backslashes, or if it matches any pattern in
     * SensitiveLinksRegex. The hyperlink description below does not list the two-backslash prefix.
     * The regex list is shared, so a pattern added there affects both targets.
     */
    public static final ScrubOption SensitiveContentLinks =
            createScrubOption("SensitiveContentLinks", 1184, "Sensitive Content Links",
                    "Sensitive paths or URI's to external content that is to be included in this file",
		            "Microsoft Office and Acrobat PDF include a number of features that allow referencing an external " +
		            "document that is then pulled into the primary document while maintaining the original link. " +
		            "In Microsoft Office 2007 and above, the insert picture feature is an example that allows the " +
		            "inserted picture to optionally retain the link to the original file. Microsoft PowerPoint " +
		            "through versions up to 2003 allows external links to Audio and Video files. Microsoft Word " +
		            "(through 2003) uses an include field to provide non-OLE based linking to external files " +
		            "(Insert > Field->IncludeText and Insert > Field > IncludePicture). " +
		            "Any of these examples may contain fully qualified local paths or network paths. A content link " +
		            "is considered sensitive if it begins with 'file:' or begins with a drive letter followed by a " +
		            "colon or it begins with two backward slashes or it matches any of the regular expressions " +
		            "defined using the Sensitive Links Regular Expressions option. Note that OLE based linking is " +
		            "handled by the Linked Objects target.",
                    true, true, new TargetOption.FormatInformation[]{
                    new TargetOption.FormatInformation(FileFormat.POWERPOINT8, ""),
                    new TargetOption.FormatInformation(FileFormat.WORD8, ""),
                    new TargetOption.FormatInformation(FileFormat.EXCEL12, ""),
                    new TargetOption.FormatInformation(FileFormat.POWERPOINT12, ""),
                    new TargetOption.FormatInformation(FileFormat.WORD12, "")},
                    ScrubOption.Action.DEFAULT, false, null);

    /**
     * Besides SmartTags, this is the only option here that lists EXCEL2007BINARY. It is also the
     * only link-related target that includes PDF.
     */
    public static final ScrubOption SensitiveHyperlinks =
            createScrubOption("SensitiveHyperlinks", 1034, "Sensitive Hyperlinks",
                    "Hyperlinks containing either fully qualified local paths or network share names",
		            "The Adobe PDF (link annotations) and the " +
		            "Office hyperlink feature (Insert->Hyperlink) allows the creation of links " +
		            "to various locations. Two of the possibilities, fully " +
		            "qualified local paths and network paths, can provide unwanted " +
		            "insight into an organization's internal structure. " +
		            "A hyperlink is considered sensitive if it begins with 'file:' or begins with a drive letter " +
		            "followed by a colon or it matches any of the regular expressions defined using the Sensitive " +
		            "Links Regular Expressions option.",
                    true, true, new TargetOption.FormatInformation[]{
                    new TargetOption.FormatInformation(FileFormat.WORD8, ""),
                    new TargetOption.FormatInformation(FileFormat.WORD12, ""),
                    new TargetOption.FormatInformation(FileFormat.EXCEL8, ""),
                    new TargetOption.FormatInformation(FileFormat.EXCEL12, ""),
                    new TargetOption.FormatInformation(FileFormat.EXCEL2007BINARY, ""),
                    new TargetOption.FormatInformation(FileFormat.POWERPOINT8, ""),
                    new TargetOption.FormatInformation(FileFormat.POWERPOINT12, ""),
                    new TargetOption.FormatInformation(FileFormat.PDF, "")},
                    ScrubOption.Action.DEFAULT, false, null);

    /**
     * These patterns add to the built-in prefix tests and do not replace them. With no patterns
     * configured, links are classified only by the "file:" and drive-letter prefixes. A match
     * against any single pattern is enough to make a link sensitive.
     */
    public static final StringListOption SensitiveLinksRegex =
            createStringListOption (
                    "SensitiveLinksRegex",
                    1046,
                    "Sensitive Links Regular Expressions",
                    "List of regular expressions against which hyperlinks and content links " +
		            "should be tested to determine their sensitivity",
                    "This option allows additional regex-based tests to be run against hyperlinks and content linkes to " +
		            "determine their sensitivity. A match against any of the regular expressions will cause the hyperlink " +
		            "to be clasified 'sensitive'. Hyperlinks classifed this way will be reported or scrubbed depending on " +
                    "the value of the SensitiveHyperlinks target. Content links classifed this way will be reported or scrubbed depending " +
                    "on the value of the SensitiveHyperlinks target." +
                    "Any link that be with a single alpha character drive letter followed by a " +
                    "colon, or with the file: URI scheme is automatically considered sensitive.",
                    true, false, false
            );

    /**
     * This covers the same INCLUDETEXT and INCLUDEPICTURE fields that the SensitiveContentLinks
     * description names, but only for the two Word formats.
     */
    public static final ScrubOption SensitiveIncludeFields =
            createScrubOption("SensitiveIncludeFields", 1035,
                    "Sensitive INCLUDE Fields",
                    "INCLUDETEXT and INCLUDEPICTURE fields containing either fully qualified local paths or network share names",
		            "The Microsoft Word include field feature provides non-OLE based linking to " +
		            "external files (Insert > Field->IncludeText and Insert > Field > IncludePicture). " +
		            "These fields may contain fully qualified local paths or " +
		            "network paths.",
                    true, true, new TargetOption.FormatInformation[]{
                    new TargetOption.FormatInformation(FileFormat.WORD8, ""),
                    new TargetOption.FormatInformation(FileFormat.WORD12, "")},
                    ScrubOption.Action.DEFAULT, false, null);

    public static final ScrubOption SizeObfuscatedText =
            createScrubOption("SizeObfuscatedText", 1081,
                    "Size Obfuscated Text",
                    "Some character's sizes are outside a certain normal range",
                    "The sizes of some of the character in the document are below the value defined by the " +
		            "SizeObfuscatedTextMinimum or above the value defined by SizeObfuscatedTextMaximum",
                    true, true,
                    new TargetOption.FormatInformation[]{
                            new TargetOption.FormatInformation(FileFormat.WORD8, ""),
                            new TargetOption.FormatInformation(FileFormat.WORD12, ""),
                            new TargetOption.FormatInformation(FileFormat.EXCEL8, ""),
                            new TargetOption.FormatInformation(FileFormat.EXCEL12, ""),
                            new TargetOption.FormatInformation(FileFormat.POWERPOINT8, ""),
                            new TargetOption.FormatInformation(FileFormat.POWERPOINT12, "")},
                    ScrubOption.Action.ANALYZE, false, null);

    /**
     * The size is in points and defaults to 4. For example, a 2-point character is flagged, and
     * under SCRUB it is raised to 4.
     */
    public static final IntegerOption SizeObfuscatedTextMinimum =
            createIntegerOption("SizeObfuscatedTextMinimum", 1082,
                    "Size Obfuscated Text Minimum",
                    "Minimum size a character may have when analyzing/scrubbing the SizeObfuscatedText target",
                    "Character sizes below this value (expressed in points) will be flaged by the SizeObfuscatedText target " +
		            "and will be reset to this value if SizeObfuscatedText is set to SCRUB.",
                    true, true,
                    4, false);

    /**
     * The size is in points and defaults to 96. For example, a 120-point character is flagged, and
     * under SCRUB it is lowered to 96. Keep the minimum below the maximum. With a minimum of 100
     * and a maximum of 50, every size is either below 100 or above 50, so every character would be
     * flagged.
     */
    public static final IntegerOption SizeObfuscatedTextMaximum =
            createIntegerOption("SizeObfuscatedTextMaximum", 1083,
                    "Size Obfuscated Text Maximum",
                    "Maximum size a character may have when analyzing/scrubbing the SizeObfuscatedText target",
                    "Character sizes above this value (expressed in points) will be flaged by the SizeObfuscatedText target " +
		            "and will be reset to this value if SizeObfuscatedText is set to SCRUB.",
                    true, true,
                    96, false);

    /**
     * Smart tags are listed for both Excel binary variants, EXCEL8 and EXCEL2007BINARY, but not
     * for PDF.
     */
    public static final ScrubOption SmartTags =
            createScrubOption("SmartTags", 1066, "Smart Tags",
                    "Tags applied to text that matches a defined pattern allowing specific actions to " +
                    "be executed based on the category of the smart tag.",
		            "Smart tags are a feature of Office that allows specific actions to be " +
		            "associated with text content that matches a pattern associated with " +
		            "each category of smart tags. For example, stock ticker symbols can be " +
		            "recognized and tagged in order make related actions available to the " +
		            "user whenever a ticker symbol is encountered.",
                    true, true, new TargetOption.FormatInformation[]{
                    new TargetOption.FormatInformation(FileFormat.WORD8, ""),
                    new TargetOption.FormatInformation(FileFormat.WORD12, ""),
                    new TargetOption.FormatInformation(FileFormat.EXCEL12, ""),
                    new TargetOption.FormatInformation(FileFormat.POWERPOINT12, ""),
                    new TargetOption.FormatInformation(FileFormat.EXCEL8, ""),
                    new TargetOption.FormatInformation(FileFormat.EXCEL2007BINARY, ""),
                    new TargetOption.FormatInformation(FileFormat.POWERPOINT8, "")},
                    ScrubOption.Action.DEFAULT, false, null);

    /**
     * The statistic and summary options list the same seven formats, including PDF. User Names,
     * below, lists them as well.
     */
    public static final ScrubOption StatisticProperties =
            createScrubOption("StatisticProperties", 1036,
                    "Statistic Properties",
                    "Document properties categorized as statistics properties",
		            "Statistic properties (File > Properties > Statistics) are document " +
		            "properties that include: Created, Modified, Accessed, Printed, Last " +
		            "saved by, Revision number, Total editing time, Pages, Paragraphs, " +
		            "Lines, Words, Characters, Bytes, Notes, Hidden Slides, Multimedia " +
		            "clips, and Presentation format. Additional application maintained " +
		            "properties in this category include: Application name, Hyperlinks " +
		            "changed flag, Links up to date flag, and Scale flag. Some or all " +
		            "of these properties should be reviewed or removed prior to document " +
		            "distribution.",
                    true, true, new TargetOption.FormatInformation[]{
                    new TargetOption.FormatInformation(FileFormat.WORD8, ""),
                    new TargetOption.FormatInformation(FileFormat.EXCEL8, ""),
                    new TargetOption.FormatInformation(FileFormat.POWERPOINT8, ""),
                    new TargetOption.FormatInformation(FileFormat.WORD12, ""),
                    new TargetOption.FormatInformation(FileFormat.EXCEL12, ""),
                    new TargetOption.FormatInformation(FileFormat.POWERPOINT12, ""),
                    new TargetOption.FormatInformation(FileFormat.PDF, "")},
                    ScrubOption.Action.DEFAULT, false, null);

    /**
     * Only WORD12 is listed. The binary Word format has no entry for this target.
     */
    public static final ScrubOption StructuredDocumentTags =
            createScrubOption("StructuredDocumentTags", 1116,
                    "StructuredDocumentTags",
                    "Word's Structure dDocument Tags",
                    "Structured Document Tags are a feature of Word 2007 and above that " +
                    "allows user input through gadgets such as date pickers and picture pickers.",
                    true, true, new TargetOption.FormatInformation[]{
                    new TargetOption.FormatInformation(FileFormat.WORD12, "")},
                    ScrubOption.Action.DEFAULT, false, null);

    public static final ScrubOption SummaryProperties =
            createScrubOption("SummaryProperties", 1037,
                    "Summary Properties",
                    "Document properties categorized as summary properties",
		            "Summary properties (File > Properties > Summary) are document " +
		            "properties that include: Title, Subject, Author, Manager, " +
		            "Company, Category, Keywords, Comment, Hyperlink Base, Template, and " +
		            "Preview Picture. Some or all of these properties should be reviewed " +
		            "or removed prior to document distribution.",
                    true, true, new TargetOption.FormatInformation[]{
                    new TargetOption.FormatInformation(FileFormat.WORD8, ""),
                    new TargetOption.FormatInformation(FileFormat.EXCEL8, ""),
                    new TargetOption.FormatInformation(FileFormat.POWERPOINT8, ""),
                    new TargetOption.FormatInformation(FileFormat.WORD12, ""),
                    new TargetOption.FormatInformation(FileFormat.EXCEL12, ""),
                    new TargetOption.FormatInformation(FileFormat.POWERPOINT12, ""),
                    new TargetOption.FormatInformation(FileFormat.PDF, "")},
                    ScrubOption.Action.DEFAULT, false, null);

    /**
     * Only the two Word formats are listed. Per the description, the stored path appears only when
     * a template other than Normal.dot is used.
     */
    public static final ScrubOption TemplateName =
            createScrubOption("TemplateName", 1038, "Template Name",
                    "If a template other than Normal.dot is used the document will " +
                    "contain a full path to the template file",
                    "If a template other than Normal.dot is used, the document will " +
                    "contain a full path to the template file. This can expose local path" +
                    " or network share information.",
                    true, true, new TargetOption.FormatInformation[]{
                        new TargetOption.FormatInformation(FileFormat.WORD8, ""),
                        new TargetOption.FormatInformation(FileFormat.WORD12, "")},
                    ScrubOption.Action.DEFAULT, false, null);

    /**
     * Tracked changes are listed for the Word and Excel formats only. Neither PowerPoint format is
     * included.
     */
    public static final ScrubOption TrackedChanges =
            createScrubOption("TrackedChanges", 1039,
                    "Tracked Changes",
                    "Tracked changes in the document",
                    "The change tracking feature of Microsoft Office tracks insertions, deletions and " +
                    "formatting changes made to the document. Such changes contain deleted text and " +
                    "author and date information that may be unintentionally left in the document upon " +
                    "distribution.",
                    true, true, new TargetOption.FormatInformation[]{
                    new TargetOption.FormatInformation(FileFormat.WORD8, ""),
                    new TargetOption.FormatInformation(FileFormat.WORD12, ""),
                    new TargetOption.FormatInformation(FileFormat.EXCEL8, ""),
                    new TargetOption.FormatInformation(FileFormat.EXCEL12, "")},
                    ScrubOption.Action.DEFAULT, false, null);

    /**
     * Besides the three Office binary formats, this lists FileFormat.DOCFILE, so the target also
     * applies to other files built on the same container. Per the description, "uninitialized"
     * means sectors that are not in use yet hold non-zero data. Sectors appended after the end of
     * a valid file also count.
     */
    public static final ScrubOption UninitializedDocfileData =
            createScrubOption("UninitializedDocfileData", 1160,
                    "Uninitialized Docfile Data",
                    "Uninitialized data segments found in the Docfile format leveraged by Office 2003 and below and many other formats.",
		            "The Microsoft Office binary file formats, among many other formats, leverage the Docfile file format " +
		            "(aka Structured Storage or Microsoft Compound File Binary File Format) to store a collection of data " +
		            "streams within a single file. This file allocation method allows data sectors to be allocated and freed " +
		            "as needed by the application (i.e. Word, Excel, and PowerPoint). This scrub target detects and optionally " +
		            "scrubs data sectors that are not currently in use but contain uninitialized (non-zero) data, including " +
		            "extra data sectors that may have been concatenated to the end of a valid file but are not intended to be " +
		            "part of the actual file.",
                    true, true, new TargetOption.FormatInformation[]{
                    new TargetOption.FormatInformation(FileFormat.WORD8, ""),
                    new TargetOption.FormatInformation(FileFormat.EXCEL8, ""),
                    new TargetOption.FormatInformation(FileFormat.POWERPOINT8, ""),
                    new TargetOption.FormatInformation(FileFormat.DOCFILE, "")},
                    ScrubOption.Action.DEFAULT, false, null);

    /**
     * The description spans several other targets, such as routing recipients, comment and
     * tracked-change authors, and scenario authors. Changing the scope of this target overlaps
     * with theirs.
     */
    public static final ScrubOption UserNames =
            createScrubOption("UserNames", 1040, "User Names",
                    "The names of users associated with the document",
		            "A number of Office features cause user names to be saved in the " +
		            "document including the document properties Author and Last Saved By, " +
		            "document routing recipients, Word comment and tracked change authors, " +
		            "Excel scenario authors, file sharing participants, and the last user " +
		            "to edit a Microsoft Excel document or view a Microsoft PowerPoint document.",
                    true, true, new TargetOption.FormatInformation[]{
                    new TargetOption.FormatInformation(FileFormat.WORD8, ""),
                    new TargetOption.FormatInformation(FileFormat.EXCEL8, ""),
                    new TargetOption.FormatInformation(FileFormat.POWERPOINT8, ""),
                    new TargetOption.FormatInformation(FileFormat.WORD12, ""),
                    new TargetOption.FormatInformation(FileFormat.EXCEL12, ""),
                    new TargetOption.FormatInformation(FileFormat.POWERPOINT12, ""),
                    new TargetOption.FormatInformation(FileFormat.PDF, "")},
                    ScrubOption.Action.DEFAULT, false, null);

    /**
     * Only WORD8 is listed. Nothing here applies this target to WORD12 or to any other format.
     */
    public static final ScrubOption Versions =
            createScrubOption("Versions", 1041, "Versions",
                    "Version information in Word documents",
		            "The versioning feature (File > Versions) in Microsoft Word allows " +
		            "multiple historical versions of a document to be saved within a single " +
		            "file. Versioning is useful during document creation but potentially " +
		            "sensitive once a document is released.",
                    true, true, new TargetOption.FormatInformation[]{
                    new TargetOption.FormatInformation(FileFormat.WORD8, "")},
                    ScrubOption.Action.DEFAULT, false, null);


  /**
   * This scrub option applies only to the four Office formats listed. The per-format text explains
   * why each protection counts as weak. A protection that needs no password is outside this
   * option. It starts with the DEFAULT action.
   */
  public static final ScrubOption WeakProtections = SecureOptions.createScrubOption( //
    "WeakProtections", 1042, "Weak Protections", "Weak or easily breakable protections and passwords",
    "Weak protections are features of an application that appear to provide a strong "
    + "level of protection against specific user actions on the document but in fact can "
    + "be easily removed from the file without access to a password. A protection is only "
    + "considered weak if it requires a password to remove the protection. Protections "
    + "that don't require passwords are considered simple but not weak since they "
    + "don't imply any additional password based strength.",
    true, true, new TargetOption.FormatInformation[] { //
    new TargetOption.FormatInformation( FileFormat.WORD12, "" ), //
    new TargetOption.FormatInformation( FileFormat.WORD8,
      "The Microsoft Word protection features (Tools > Options... > Security > Password to modify) and "
      + "(Tools > Protect Document... > Password (optional)) are weak protections because they do not "
      + "result in encrypting the file and are easily circumvented with minor changes to the underlying file." ), //
    new TargetOption.FormatInformation( FileFormat.EXCEL8,
      "The Microsoft Excel 97 thru 2003 protection features (Tools > Options... > Security > Password "
      + "to modify) and (Tools > Protection > Protect Sheet... > Password to unprotect sheet) "
      + "are weak protections because they do not result in encrypting the file and are "
      + "easily circumvented with minor changes to the underlying file." ), //
    new TargetOption.FormatInformation( FileFormat.EXCEL12,
      "The Microsoft Excel 2007 and above protection features (Save As > Tools > General Options ... > "
      + "Password to modify) and (Review > Protect Sheet... > Password to unprotect sheet) are weak "
      + "protections because they do not result in encrypting the file and are easily circumvented with "
      + "minor changes to the underlying file." ),
    },
    ScrubOption.Action.DEFAULT, false, null );


  /**
   * This scrub option targets XMP streams in PDF only. The standard properties PDF copies into XMP
   * are also covered here, separately from the PDF's own property storage.
   */
  public static final ScrubOption XMPMetadataStreams = SecureOptions.createScrubOption( //
    "XMPMetadataStreams", 1187, "XMP Metadata Streams",
    "XMP Metadata streams are leveraged to store metadata properties using the Extensible Metadata Platform standard.",
    "Extensible Metadata Platform streams are used by a number of formats, including PDF, to associate metadata properties"
    + " with an entire document or objects within a document. In PDF an XMP stream can be associated with the document and"
    + " specific pages, drawing and image objects, and color profiles. Note that PDF often replicates a set of standard"
    + " document properties into an XMP stream as well as its own internal property storage format. This type of metadate"
    + " typically contains standard properties like Author and Title, but can be extended to include any type of metadata.",
    true, true, new TargetOption.FormatInformation[] { //
    new TargetOption.FormatInformation( FileFormat.PDF, "" ),
    },
    ScrubOption.Action.DEFAULT, false, null );


  /**
   * This targets the XMP format rather than PDF directly, so it covers location data carried in
   * XMP metadata. Like the other scrub options here, it starts with the DEFAULT action.
   */
  public static final ScrubOption GPSData = SecureOptions.createScrubOption( //
    "GPSData", 1193, "GPS location information", "GPS location information",
    "Metadata may have location information about the source of the document or the location of the authors or consumers",
    true, true, new TargetOption.FormatInformation[] { //
    new TargetOption.FormatInformation( FileFormat.XMP, "" ),
    },
    ScrubOption.Action.DEFAULT, false, null );


  /*****************************************************************
   * Static Container Instance and Option Collection Management
   *****************************************************************/

  /**
   * Master complete option list.
   */
  private static Option[] allOptions = {
    SecureOptions.SourceDocument,
    SecureOptions.SourceFormat,
    SecureOptions.WasIdentified,
    SecureOptions.WasSupported,
    SecureOptions.WasProcessed,
    SecureOptions.WasException,
    SecureOptions.WasTimeout,
    SecureOptions.ProcessingStatus,
    SecureOptions.DecryptionStatus,
    SecureOptions.LoggedError,
    SecureOptions.LoggedWarning,
    SecureOptions.RequestTimeout,
    SecureOptions.JustIdentify,
    SecureOptions.CheckboxActions,
    SecureOptions.DebugInfoCollector,
    SecureOptions.ElementHandler,
    SecureOptions.ResultDocument,
    SecureOptions.TransformResult,
    SecureOptions.ResultTransform,
    SecureOptions.PropertiesOnly,
    SecureOptions.EmbeddingRecurseList,
    SecureOptions.EmbeddingRecurseDepth,
    SecureOptions.EmbeddingExportList,
    SecureOptions.EmbeddingExportDirectory,
    SecureOptions.EmbeddingExportBaseFileName,
    SecureOptions.ExportDocument,
    SecureOptions.ExportReplace,
    SecureOptions.ExportMaximumReplacementSize,
    SecureOptions.ExportPossibleReplacementFormats,
    SecureOptions.ExportReplacementFormat,
    SecureOptions.ExportReplacementDocument,
    SecureOptions.GenerateAcrobatHighlightPositions,
    SecureOptions.FilterHyphensAtEndOfLine,
    SecureOptions.FilterOverprintedText,
    SecureOptions.GenerateSlideContentFingerprint,
    SecureOptions.GenerateSlideAppearanceFingerprint,
    SecureOptions.GenerateGraphicDataFingerprint,
    SecureOptions.ExcludeProcessingInfoElement,
    SecureOptions.IncludeLocators,
    SecureOptions.LocatorActions,
    SecureOptions.PasswordList,
    SecureOptions.ScrubbedFormat,
    SecureOptions.AssembleFileList,
    SecureOptions.ChangeStartingPageNumber,
    SecureOptions.StartingPageNumber,
    SecureOptions.PDFMinimumImageDimensionRequiredToProcess,
    SecureOptions.JustDisassemble,
    SecureOptions.JustAssemble,
    SecureOptions.JustAnalyze,
    SecureOptions.OfficeXMLPartValidation,
    SecureOptions.UnhideHiddenCells,
    SecureOptions.OutputType,
    SecureOptions.ToTextEncoding,
    SecureOptions.Logger,
    SecureOptions.ScrubbedDocument,
    SecureOptions.AlternativeText,
    SecureOptions.AppsForOffice,
    SecureOptions.AudioVideoFilePaths,
    SecureOptions.AuthorHistory,
    SecureOptions.AuthorHistoryContainsPaths,
    SecureOptions.AuthorHistoryContainsShares,
    SecureOptions.ClippedText,
    SecureOptions.ColorObfuscatedText,
    SecureOptions.ColorObfuscatedTextRemediation,
    SecureOptions.Comments,
    SecureOptions.ContentProperties,
    SecureOptions.CustomProperties,
    SecureOptions.CustomXML,
    SecureOptions.DatabaseQueries,
    SecureOptions.DefaultScrubBehavior,
    SecureOptions.DocumentVariables,
    SecureOptions.EmbeddedObjects,
    SecureOptions.Encryption,
    SecureOptions.ExcelDataModel,
    SecureOptions.ExtremeCells,
    SecureOptions.ExtremeCellHorizontalGapAllowance,
    SecureOptions.ExtremeCellVerticalGapAllowance,
    SecureOptions.ExtremeIndenting,
    SecureOptions.ExtremeObjects,
    SecureOptions.FastSaveData,
    SecureOptions.HeadersFooters,
    SecureOptions.HeadersFootersSearch,
    SecureOptions.HeadersFootersBehavior,
    SecureOptions.HeadersFootersReplace,
    SecureOptions.HiddenCells,
    SecureOptions.HiddenSlides,
    SecureOptions.HiddenText,
    SecureOptions.HybridExcel9597BookStream,
    SecureOptions.SimulatePowerPointAnimationsDuringAssembly,
    SecureOptions.InvalidXML,
    SecureOptions.UnknownXML,
    SecureOptions.LinkedObjects,
    SecureOptions.MacrosAndCode,
    SecureOptions.MeetingMinutes,
    SecureOptions.OfficeGUIDProperty,
    SecureOptions.OfficeXMLRogueParts,
    SecureOptions.OfficeXMLUnexpectedParts,
    SecureOptions.OfficeXMLUnanalyzedParts,
    SecureOptions.OfficeXMLAlternateContentParts,
    SecureOptions.OutlookProperties,
    SecureOptions.OverlappedObjects,
    SecureOptions.OverlappedText,
    SecureOptions.PDFActions,
    SecureOptions.PDFGoToActions,
    SecureOptions.PDFGoToRActions,
    SecureOptions.PDFGoToEActions,
    SecureOptions.PDFLaunchActions,
    SecureOptions.PDFThreadActions,
    SecureOptions.PDFURIActions,
    SecureOptions.PDFSoundActions,
    SecureOptions.PDFMovieActions,
    SecureOptions.PDFHideActions,
    SecureOptions.PDFNamedActions,
    SecureOptions.PDFSetOCGStateActions,
    SecureOptions.PDFRenditionActions,
    SecureOptions.PDFGoTo3DViewActions,
    SecureOptions.PDFRichMediaActions,
    SecureOptions.PDFJavaScriptActions,
    SecureOptions.PDFSubmitFormActions,
    SecureOptions.PDFResetFormActions,
    SecureOptions.PDFImportDataActions,
    SecureOptions.PDFTransitionActions,
    SecureOptions.PDFUnknownActions,
    SecureOptions.PDFAlternateImages,
    SecureOptions.PDFDeprecatedPostscriptObjects,
    SecureOptions.PDFAlternatePresentations,
    SecureOptions.PDFPrivateApplicationData,
    SecureOptions.PDFEmbeddedSearchIndex,
    SecureOptions.PDFOtherPrivateApplicationData,
    SecureOptions.PDFWebCaptureInformation,
    SecureOptions.PDFLegalAttestation,
    SecureOptions.PDFDigitalSignatures,
    SecureOptions.PDFThumbnailImages,
    SecureOptions.PDFAnnotations,
    SecureOptions.PDFTextAndFreeTextAnnotations,
    SecureOptions.PDFLineMarkupAnnotations,
    SecureOptions.PDFTextMarkupAnnotations,
    SecureOptions.PDFGraphicalMarkupAnnotations,
    SecureOptions.PDFFileAttachmentAnnotations,
    SecureOptions.PDFScreenAnnotations,
    SecureOptions.PDFPrintersMarkAnnotations,
    SecureOptions.PDFWatermarkAnnotations,
    SecureOptions.PDFRedactionAnnotations,
    SecureOptions.PDFProjectionAnnotations,
    SecureOptions.PDF3DArtworkAnnotations,
    SecureOptions.PDFSoundAnnotations,
    SecureOptions.PDFMovieAnnotations,
    SecureOptions.PDFLinkAnnotations,
    SecureOptions.PDFRichMediaAnnotations,
    SecureOptions.PDFTrapNetworkAnnotations,
    SecureOptions.PresentationNotes,
    SecureOptions.PrinterInformation,
    SecureOptions.PrinterInformationContainsShares,
    SecureOptions.RoutingSlip,
    SecureOptions.Scenarios,
    SecureOptions.SensitiveContentLinks,
    SecureOptions.SensitiveHyperlinks,
    SecureOptions.SensitiveLinksRegex,
    SecureOptions.SensitiveIncludeFields,
    SecureOptions.SizeObfuscatedText,
    SecureOptions.SizeObfuscatedTextMinimum,
    SecureOptions.SizeObfuscatedTextMaximum,
    SecureOptions.SmartTags,
    SecureOptions.StatisticProperties,
    SecureOptions.StructuredDocumentTags,
    SecureOptions.SummaryProperties,
    SecureOptions.TemplateName,
    SecureOptions.TrackedChanges,
    SecureOptions.UninitializedDocfileData,
    SecureOptions.UserNames,
    SecureOptions.Versions,
    SecureOptions.WeakProtections,
    SecureOptions.XMPMetadataStreams,
    SecureOptions.GPSData,
  };


  /**
   * These are the two nested containers, Fields and Properties. Reading Fields.instance and
   * Properties.instance here triggers initialization of those classes before the SecureOptions
   * instance is created.
   */
  private static OptionContainer[] containers = {
    Fields.instance,
    Properties.instance
  };


  /**
   * Static fields initialize in textual order, so every option above and allOptions are already
   * assigned when this constructor runs. optionIndex, declared below, is still null at that point.
   */
  private static SecureOptions instance = new SecureOptions();


  /**
   * Returns the container instance.
   */
  public static SecureOptions getInstance() {
    // This returns the one instance built during class initialization. Any code that calls it
    // while SecureOptions is still being initialized, before the declaration above has run, gets
    // null.
    return instance;
  }


  /**
   * The constructor is private, so the static instance is the only SecureOptions that exists.
   * Callers go through getInstance or the static methods.
   */
  private SecureOptions() {
    // "Secure" is the name this container passes to OptionContainer.
    super( "Secure" );
  }


  private static HashMap optionIndex;


  /**
   * Looks up an option by ID in this container, then in Fields and its containers,
   * then in Properties and its containers. Returns null if none matches.
   */
  public static Option deepMapOptionId( int optionId ) {
    // Containers are searched in a fixed order and the first container that knows the ID wins. If
    // two options share an ID, the one found earlier hides the other. Option IDs therefore need to
    // be unique across this class, Fields, Properties and their sub-containers.
    Option option = instance.mapOptionId( optionId );

    // A match in this container is returned before any nested container is consulted.
    if ( option != null ) {
      return option;
    }

    // Fields is searched before Properties, so an ID defined in both resolves to the Fields
    // option.
    option = Fields.instance.mapOptionId( optionId );

    // A hit in Fields itself takes priority over its sub-containers.
    if ( option != null ) {
      return option;
    }

    // This local array shadows the static containers field. It holds only the sub-containers of
    // Fields. The loop goes through them one level deep and does no further recursion of its own.
    OptionContainer[] containers = Fields.instance.getAllContainers();

    // An empty array skips the loop and the search moves on to Properties.
    for ( int i = 0; i < containers.length; ++i ) {
      option = containers[i].mapOptionId( optionId );

      // The loop stops at the first sub-container that maps the ID, so array order decides which
      // one wins.
      if ( option != null ) {
        return option;
      }
    }

    // Properties is reached only when neither Fields nor any of its sub-containers knows the ID.
    option = Properties.instance.mapOptionId( optionId );

    // A hit in Properties itself takes priority over its sub-containers.
    if ( option != null ) {
      return option;
    }

    // The same local array is reused, now for the sub-containers of Properties, searched the same
    // way as those of Fields.
    containers = Properties.instance.getAllContainers();

    for ( int i = 0; i < containers.length; ++i ) {
      option = containers[i].mapOptionId( optionId );

      // The first Properties sub-container that maps the ID ends the search.
      if ( option != null ) {
        return option;
      }
    }

    // Reached only when no container maps the ID. Callers must handle null; no exception is thrown
    // for an unknown ID.
    return null;
  }


    /**
     * Looks up an option by numeric id. Any id without a case returns null. That includes ids
     * outside 1001 to 1197 and the gaps inside that range: 1003 to 1005, 1007, 1033, 1045, 1047 to
     * 1049, 1061, 1064, 1067 to 1069, 1075 to 1079, 1085, 1119, 1171 and 1196.
     */
    @Override
    public Option mapOptionId(int optionId) {
        // Duplicate case labels would not compile, so each id resolves to at most one option. An
        // option added without a case here cannot be found by number.
        switch (optionId) {
          case 1001: return JustAnalyze;
          case 1002: return UnhideHiddenCells;
          case 1006: return SourceDocument;
          case 1008: return ScrubbedDocument;
          case 1009: return SourceFormat;
          case 1010: return WasProcessed;
          case 1011: return AudioVideoFilePaths;
          case 1012: return AuthorHistory;
          case 1013: return AuthorHistoryContainsShares;
          case 1014: return AuthorHistoryContainsPaths;
          case 1015: return Comments;
          case 1016: return ContentProperties;
          case 1017: return CustomProperties;
          case 1018: return DatabaseQueries;
          case 1019: return EmbeddedObjects;
          case 1020: return Encryption;
          case 1021: return FastSaveData;
          case 1022: return HiddenCells;
          case 1023: return HiddenSlides;
          case 1024: return HiddenText;
          case 1025: return LinkedObjects;
          case 1026: return MacrosAndCode;
          case 1027: return OfficeGUIDProperty;
          case 1028: return OutlookProperties;
          case 1029: return PresentationNotes;
          case 1030: return PrinterInformation;
          case 1031: return RoutingSlip;
          case 1032: return PrinterInformationContainsShares;
          case 1034: return SensitiveHyperlinks;
          case 1035: return SensitiveIncludeFields;
          case 1036: return StatisticProperties;
          case 1037: return SummaryProperties;
          case 1038: return TemplateName;
          case 1039: return TrackedChanges;
          case 1040: return UserNames;
          case 1041: return Versions;
          case 1042: return WeakProtections;
          case 1043: return DocumentVariables;
          case 1044: return MeetingMinutes;
          case 1046: return SensitiveLinksRegex;
          case 1050: return ElementHandler;
          case 1051: return ResultDocument;
          case 1052: return OutputType;
          case 1053: return PropertiesOnly;
          case 1054: return EmbeddingRecurseList;
          case 1055: return EmbeddingRecurseDepth;
          case 1056: return EmbeddingExportList;
          case 1057: return EmbeddingExportDirectory;
          case 1058: return EmbeddingExportBaseFileName;
          case 1059: return ExportDocument;
          case 1060: return TransformResult;
          case 1062: return ResultTransform;
          case 1063: return AlternativeText;
          case 1065: return Scenarios;
          case 1066: return SmartTags;
          case 1070: return ExportPossibleReplacementFormats;
          case 1071: return ExportMaximumReplacementSize;
          case 1072: return ExportReplace;
          case 1073: return ExportReplacementDocument;
          case 1074: return ExportReplacementFormat;
          case 1080: return DefaultScrubBehavior;
          case 1081: return SizeObfuscatedText;
          case 1082: return SizeObfuscatedTextMinimum;
          case 1083: return SizeObfuscatedTextMaximum;
          case 1084: return WasSupported;
          case 1086: return WasIdentified;
          case 1087: return WasException;
          case 1088: return RequestTimeout;
          case 1089: return WasTimeout;
          case 1090: return ColorObfuscatedText;
          case 1091: return ColorObfuscatedTextRemediation;
          case 1092: return ExtremeIndenting;
          case 1093: return ExtremeCells;
          case 1094: return ExtremeCellHorizontalGapAllowance;
          case 1095: return ExtremeCellVerticalGapAllowance;
          case 1096: return ExtremeObjects;
          case 1097: return OverlappedObjects;
          case 1098: return HeadersFooters;
          case 1099: return HeadersFootersSearch;
          case 1100: return HeadersFootersReplace;
          case 1101: return HeadersFootersBehavior;
          case 1102: return AssembleFileList;
          case 1103: return JustDisassemble;
          case 1104: return JustAssemble;
          case 1105: return GenerateAcrobatHighlightPositions;
          case 1106: return Logger;
          case 1107: return FilterHyphensAtEndOfLine;
          case 1108: return FilterOverprintedText;
          case 1109: return GenerateSlideContentFingerprint;
          case 1110: return LoggedError;
          case 1111: return LoggedWarning;
          case 1112: return GenerateSlideAppearanceFingerprint;
          case 1113: return GenerateGraphicDataFingerprint;
          case 1114: return JustIdentify;
          case 1115: return CustomXML;
          case 1116: return StructuredDocumentTags;
          case 1117: return ScrubbedFormat;
          case 1118: return ExcludeProcessingInfoElement;
          case 1120: return LocatorActions;
          case 1121: return IncludeLocators;
          case 1122: return ChangeStartingPageNumber;
          case 1123: return StartingPageNumber;
          case 1124: return PasswordList;
          case 1125: return ProcessingStatus;
          case 1126: return DecryptionStatus;
          case 1127: return ToTextEncoding;
          case 1128: return OfficeXMLRogueParts;
          case 1129: return OfficeXMLUnexpectedParts;
          case 1130: return OfficeXMLUnanalyzedParts;
          case 1131: return OfficeXMLAlternateContentParts;
          case 1132: return OfficeXMLPartValidation;
          case 1133: return CheckboxActions;
          case 1134: return DebugInfoCollector;
          case 1135: return PDFActions;
          case 1136: return PDFGoToActions;
          case 1137: return PDFGoToRActions;
          case 1138: return PDFGoToEActions;
          case 1139: return PDFLaunchActions;
          case 1140: return PDFThreadActions;
          case 1141: return PDFURIActions;
          case 1142: return PDFSoundActions;
          case 1143: return PDFMovieActions;
          case 1144: return PDFHideActions;
          case 1145: return PDFNamedActions;
          case 1146: return PDFSetOCGStateActions;
          case 1147: return PDFRenditionActions;
          case 1148: return PDFGoTo3DViewActions;
          case 1149: return PDFRichMediaActions;
          case 1150: return PDFJavaScriptActions;
          case 1151: return PDFSubmitFormActions;
          case 1152: return PDFResetFormActions;
          case 1153: return PDFImportDataActions;
          case 1154: return PDFTransitionActions;
          case 1155: return PDFUnknownActions;
          case 1156: return PDFPrivateApplicationData;
          case 1157: return PDFEmbeddedSearchIndex;
          case 1158: return PDFOtherPrivateApplicationData;
          case 1159: return InvalidXML;
          case 1160: return UninitializedDocfileData;
          case 1161: return ClippedText;
          case 1162: return OverlappedText;
          case 1163: return PDFWebCaptureInformation;
          case 1164: return PDFLegalAttestation;
          case 1165: return PDFDigitalSignatures;
          case 1166: return PDFAnnotations;
          case 1167: return PDFTextAndFreeTextAnnotations;
          case 1168: return PDFLineMarkupAnnotations;
          case 1169: return PDFTextMarkupAnnotations;
          case 1170: return PDFGraphicalMarkupAnnotations;
          case 1172: return PDFFileAttachmentAnnotations;
          case 1173: return PDFScreenAnnotations;
          case 1174: return PDFPrintersMarkAnnotations;
          case 1175: return PDFWatermarkAnnotations;
          case 1176: return PDFRedactionAnnotations;
          case 1177: return PDFProjectionAnnotations;
          case 1178: return PDF3DArtworkAnnotations;
          case 1179: return PDFSoundAnnotations;
          case 1180: return PDFMovieAnnotations;
          case 1181: return PDFLinkAnnotations;
          case 1182: return PDFRichMediaAnnotations;
          case 1183: return PDFTrapNetworkAnnotations;
          case 1184: return SensitiveContentLinks;
          case 1185: return PDFAlternatePresentations;
          case 1186: return PDFThumbnailImages;
          case 1187: return XMPMetadataStreams;
          case 1188: return PDFAlternateImages;
          case 1189: return PDFDeprecatedPostscriptObjects;
          case 1190: return UnknownXML;
          case 1191: return AppsForOffice;
          case 1192: return ExcelDataModel;
          case 1193: return GPSData;
          case 1194: return PDFMinimumImageDimensionRequiredToProcess;
          case 1195: return HybridExcel9597BookStream;
          case 1197: return SimulatePowerPointAnimationsDuringAssembly;
        }
        // Unknown ids return null rather than throwing, so callers must check the result.
        return null;
    }


    /**
     * Returns the shared static array itself, so every call on every instance sees the same array.
     */
    @Override
    public final Option[] getAllOptions() { return allOptions; }


    /**
     * Returns the shared containers array from above, in the same order: Fields first, then
     * Properties.
     */
    @Override
    public final OptionContainer[] getAllContainers() { return containers; }


    // Builds the lookup of options by id on first use.
    private static HashMap optionIdMap() {
        // The index is built only while optionIndex is still null. After the first call it is
        // never rebuilt, so later changes to the elements of allOptions are not reflected.
        if (optionIndex == null) {
            optionIndex = new HashMap();
            for (int i = 0; i < allOptions.length; i++) {
                Option option = allOptions[i];
                // The key is whatever getId() returns. A repeated id replaces the earlier entry,
                // so if two options share an id, the one later in allOptions wins.
                optionIndex.put(option.getId(), option);
            }
        }
        // If allOptions is empty, this map is empty and every lookup by key gives null.
        return optionIndex;
    }


    /**
     * This lookup is separate from mapOptionId(int). It reads only allOptions, while the int form
     * reads only the switch, so an option present in just one of them resolves by that path only.
     */
    @Override
    public final Option mapOptionId(String jsonValue) {
        // The raw HashMap returns Object, hence the cast; optionIdMap stores only Option values. A
        // hit needs jsonValue to equal, under equals(), a value returned by some option's getId();
        // otherwise the result is null.
        return (Option)
                optionIdMap().get(jsonValue);
    }

    /**
     * Container for document properties. Each property is a field with a name, an index, a fixed
     * numeric code, a description, then 0 and false. The outer class reaches this container only
     * through its instance, listed in containers.
     */
    public static final class Properties extends OptionContainer {


        /**
         * Private, but SecureOptions.containers can still read it because Properties is nested in
         * that class. It is created when Properties is first initialized, which happens when
         * containers is filled.
         */
        private static Properties instance = new Properties();


        /**
         * Id 100000 has no case in mapOptionId(int), so lookup by number returns null for it. It
         * defaults to Action.Inherit. Its own value may not be 'default', since 'default' on a
         * property refers to this option.
         */
        public static final Action defaultAction = new Action(
                "DefaultPropertyAction",
                100000,
                "Default Property Action",
                "Action used when an individual Property's action is set to 'default'",
                "Action used when an individual Property's action is set to 'default'."
                        + " The action 'default' is not allowed for this option.",
                Action.Inherit);


        /**
         * The indexes count up from 1 to 39 in declaration order, with no gaps or repeats. A new
         * property would therefore take 40.
         */
        public static final StringProperty Title = new StringProperty(
                "Title",
                1,
                17891330,
                "A text property that identifies the title of the document.",
                0,
                false);


        public static final StringProperty Subject = new StringProperty(
                "Subject",
                2,
                17891331,
                "A text property that identifies the subject of the document.",
                0,
                false);


        public static final StringProperty Author = new StringProperty(
                "Author",
                3,
                22085636,
                "A text property that identifies the author or creator of the document.",
                0,
                false);


        public static final StringProperty Keywords = new StringProperty(
                "Keywords",
                4,
                17891333,
                "Keywords are text properties that assist in categorizing the document.",
                0,
                false);


        public static final StringProperty Comments = new StringProperty(
                "Comments",
                5,
                17891334,
                "A text property that provides comments about the document.",
                0,
                false);


        public static final StringProperty Template = new StringProperty(
                "Template",
                6,
                18350087,
                "A string property that identifies the path to the template used when initially creating the document.",
                0,
                false);


        public static final StringProperty Thumbnail = new StringProperty(
                "Thumbnail",
                7,
                18153489,
                "A picture preview of the document that typically represents a thumbnail image of the first page.",
                0,
                false);


        public static final StringProperty Category = new StringProperty(
                "Category",
                8,
                34668546,
                "A text property that associates a category with this document.",
                0,
                false);


        public static final StringProperty Manager = new StringProperty(
                "Manager",
                9,
                34668558,
                "A text property typically used to identify the manager of the author of this document.",
                0,
                false);


        public static final StringProperty Company = new StringProperty(
                "Company",
                10,
                34668559,
                "A text property used to identify the name of the company associated with the creation of this document.",
                0,
                false);


        public static final StringProperty LastSavedBy = new StringProperty(
                "LastSavedBy",
                11,
                23134216,
                "A text property that identifies the user that last saved this document.",
                0,
                false);


        public static final StringProperty RevisionNumber = new StringProperty(
                "RevisionNumber",
                12,
                19398665,
                "A text property that identifies the revision number associated with the document.",
                0,
                false);


        public static final DurationProperty TotalEditingTime = new DurationProperty(
                "TotalEditingTime",
                13,
                19333130,
                "A time duration property that indicates the total time spent editing this document.",
                0,
                false);


        public static final DateProperty LastPrinted = new DateProperty(
                "LastPrinted",
                14,
                19267595,
                "A date property that indicates the date the document was last printed.",
                0,
                false);


        public static final DateProperty DateCreated = new DateProperty(
                "DateCreated",
                15,
                19267596,
                "A date property that indicates the date this document was created.",
                0,
                false);


        public static final DateProperty DateLastSaved = new DateProperty(
                "DateLastSaved",
                16,
                19267597,
                "A date property that indicates the date this document was last saved.",
                0,
                false);


        public static final IntegerProperty PageCount = new IntegerProperty(
                "PageCount",
                17,
                19005454,
                "An integer property that indicates the count of pages in the document.",
                0,
                false);


        public static final IntegerProperty WordCount = new IntegerProperty(
                "WordCount",
                18,
                19005455,
                "A count of the number of words in the document.",
                0,
                false);


        public static final IntegerProperty CharacterCount = new IntegerProperty(
                "CharacterCount",
                19,
                19005456,
                "A count of the number of text characters in the document.",
                0,
                false);


        public static final StringProperty CreatingApplication = new StringProperty(
                "CreatingApplication",
                20,
                19398674,
                "A string property that identifies the name of the application used to create the document.",
                0,
                false);


        public static final IntegerProperty Security = new IntegerProperty(
                "Security",
                21,
                19005459,
                "An integer property used to identify a security value associated with the document.",
                0,
                false);


        public static final StringProperty PresentationTarget = new StringProperty(
                "PresentationTarget",
                22,
                36175875,
                "A string property commonly created by PowerPoint to indicate the target media for the presentation.",
                0,
                false);


        public static final IntegerProperty ByteCount = new IntegerProperty(
                "ByteCount",
                23,
                35782660,
                "An integery property that indicates the number of bytes stored in this document.",
                0,
                false);


        public static final IntegerProperty LineCount = new IntegerProperty(
                "LineCount",
                24,
                35782661,
                "A count of the number of lines in the document.",
                0,
                false);


        public static final IntegerProperty ParagraphCount = new IntegerProperty(
                "ParagraphCount",
                25,
                35782662,
                "A count of the number of paragraphs in the document.",
                0,
                false);


        public static final IntegerProperty SlideCount = new IntegerProperty(
                "SlideCount",
                26,
                35782663,
                "A count of the number of slides in the document.",
                0,
                false);


        public static final IntegerProperty NoteCount = new IntegerProperty(
                "NoteCount",
                27,
                35782664,
                "A count of the number of number of notes in the document.",
                0,
                false);


        public static final IntegerProperty HiddenSlideCount = new IntegerProperty(
                "HiddenSlideCount",
                28,
                35782665,
                "A count of the number of hidden slides in the document.",
                0,
                false);


        public static final IntegerProperty MultimediaClipCount = new IntegerProperty(
                "MultimediaClipCount",
                29,
                35782666,
                "A count of the number of multimedia clips in the document.",
                0,
                false);


        public static final BooleanProperty ScaleCrop = new BooleanProperty(
                "ScaleCrop",
                30,
                35913739,
                "A boolean property used internally Microsoft Office. The purpose of this property is not documented.",
                0,
                false);


        public static final BooleanProperty LinksUpToDate = new BooleanProperty(
                "LinksUpToDate",
                31,
                35913744,
                "A boolean property used internally by Microsoft Office. The purpose of this property is not documented.",
                0,
                false);


        public static final BooleanProperty HyperlinksChanged = new BooleanProperty(
                "HyperlinksChanged",
                32,
                35913750,
                "A boolean property used internally by Microsoft Office. The purpose of this property is not documented.",
                0,
                false);


        /**
         * Distinct from CreatingApplication (index 20), because a document can be produced by a
         * different application than the one that created it.
         */
        public static final StringProperty ProducingApplication = new StringProperty(
                "ProducingApplication",
                33,
                2621442,
                "The producing application is the application used to produce the document being processed."
                        + " This is commonly used to indicate the application used to generate a PDF document and may differ"
                        + " from the application in this instance.",
                0,
                false);


        /**
         * Separate from CharacterCount (index 19), because this count includes spaces.
         */
        public static final IntegerProperty CharacterWithSpacesCount = new IntegerProperty(
                "CharacterWithSpacesCount",
                34,
                35782673,
                "A count of the number of text characters including spaces in the document.",
                0,
                false);


        public static final BooleanProperty SharedDocument = new BooleanProperty(
                "SharedDocument",
                35,
                35913747,
                "A boolean property used internally by Microsoft Office. The purpose of this property is not documented.",
                0,
                false);


        public static final StringProperty HyperlinksBase = new StringProperty(
                "HyperlinksBase",
                36,
                35127316,
                "A string property used internally by Microsoft Office. The purpose of this property is not documented.",
                0,
                false);


        public static final FloatProperty AppVersion = new FloatProperty(
                "AppVersion",
                37,
                35848215,
                "A floating point property used internally by Microsoft Office. The purpose of this property is not documented.",
                0,
                false);


        public static final StringProperty ContentStatus = new StringProperty(
                "ContentStatus",
                38,
                35127323,
                "A string property used internally by Microsoft Office. The purpose of this property is not documented.",
                0,
                false);


        public static final StringProperty ContentType = new StringProperty(
                "ContentType",
                39,
                35127322,
                "A string property used internally by Microsoft Office. The purpose of this property is not documented.",
                0,
                false);


        private static final Option[] defaultOptions = {
                Properties.defaultAction
        };
 
        
        
        /**
         * Unlike its neighbours, this entry uses 42 as its second argument and a short upper-case
         * description. In each entry the first argument repeats the field name exactly, and
         * renames should keep the two equal.
         */
        public static final StringProperty MailTo = new StringProperty("MailTo", 42, 0x366A, "MAIL_TO", 0, false);

        
        // GPS data
        public static final StringProperty GPSVersionID = new StringProperty("GPSVersionID", 330, 0x128007F, "GPS tag version", 0, false);

        /**
         * Each Ref entry directly precedes the value it qualifies, such as LatitudeRef giving
         * North or South for Latitude. New pairs should keep that order so the table below stays
         * readable against the declarations.
         */
        public static final StringProperty GPSLatitudeRef = new StringProperty("GPSLatitudeRef", 331, 0x1280080, "North or South Latitude", 0, false);

        /**
         * Coordinates are held as StringProperty rather than a numeric type, so any parsing into
         * degrees is left to the reader of the value.
         */
        public static final StringProperty GPSLatitude = new StringProperty("GPSLatitude", 332, 0x1280081, "Latitude", 0, false);

        public static final StringProperty GPSLongitudeRef = new StringProperty("GPSLongitudeRef", 333, 0x1280082, "East or West Longitude", 0, false);

        public static final StringProperty GPSLongitude = new StringProperty("GPSLongitude", 334, 0x1280083, "Longitude", 0, false);

        public static final StringProperty GPSAltitudeRef = new StringProperty("GPSAltitudeRef", 335, 0x1280084, "Altitude reference", 0, false);

        public static final StringProperty GPSAltitude = new StringProperty("GPSAltitude", 336, 0x1280085, "Altitude", 0, false);

        /**
         * The time and the date of a fix are separate entries; GPSDateStamp further down carries
         * the date.
         */
        public static final StringProperty GPSTimeStamp = new StringProperty("GPSTimeStamp", 337, 0x1280086, "GPS time (atomic clock)", 0, false);

        public static final StringProperty GPSSatellites = new StringProperty("GPSSatellites", 338, 0x1280087, "GPS satellites used for measurement", 0, false);

        public static final StringProperty GPSStatus = new StringProperty("GPSStatus", 339, 0x1280088, "GPS receiver status", 0, false);

        public static final StringProperty GPSMeasureMode = new StringProperty("GPSMeasureMode", 340, 0x1280089, "GPS measurement mode", 0, false);

        public static final StringProperty GPSDOP = new StringProperty("GPSDOP", 341, 0x128008A, "Measurement precision", 0, false);

        public static final StringProperty GPSSpeedRef = new StringProperty("GPSSpeedRef", 342, 0x128008B, "Speed unit", 0, false);

        public static final StringProperty GPSSpeed = new StringProperty("GPSSpeed", 343, 0x128008C, "Speed of GPS receiver", 0, false);

        public static final StringProperty GPSTrackRef = new StringProperty("GPSTrackRef", 344, 0x128008D, "Reference for direction of movement", 0, false);

        public static final StringProperty GPSTrack = new StringProperty("GPSTrack", 345, 0x128008E, "Direction of movement", 0, false);

        public static final StringProperty GPSImgDirectionRef = new StringProperty("GPSImgDirectionRef", 346, 0x128008F, "Reference for direction of image", 0, false);

        public static final StringProperty GPSImgDirection = new StringProperty("GPSImgDirection", 347, 0x1280090, "Direction of image", 0, false);

        public static final StringProperty GPSMapDatum = new StringProperty("GPSMapDatum", 348, 0x1280091, "Geodetic survey data used", 0, false);

        public static final StringProperty GPSDestLatitudeRef = new StringProperty("GPSDestLatitudeRef", 349, 0x1280092, "Reference for latitude of destination", 0, false);

        public static final StringProperty GPSDestLatitude = new StringProperty("GPSDestLatitude", 350, 0x1280093, "Latitude of destination", 0, false);

        public static final StringProperty GPSDestLongitudeRef = new StringProperty("GPSDestLongitudeRef", 351, 0x1280094, "Reference for longitude of destination", 0, false);

        public static final StringProperty GPSDestLongitude = new StringProperty("GPSDestLongitude", 352, 0x1280095, "Longitude of destination", 0, false);

        public static final StringProperty GPSDestBearingRef = new StringProperty("GPSDestBearingRef", 353, 0x1280096, "Reference for bearing of destination", 0, false);

        public static final StringProperty GPSDestBearing = new StringProperty("GPSDestBearing", 354, 0x1280097, "Bearing of destination", 0, false);

        public static final StringProperty GPSDestDistanceRef = new StringProperty("GPSDestDistanceRef", 355, 0x1280098, "Reference for distance to destination", 0, false);

        public static final StringProperty GPSDestDistance = new StringProperty("GPSDestDistance", 356, 0x1280099, "Distance to destination", 0, false);

        public static final StringProperty GPSProcessingMethod = new StringProperty("GPSProcessingMethod", 357, 0x128009A, "Name of GPS processing method", 0, false);

        public static final StringProperty GPSAreaInformation = new StringProperty("GPSAreaInformation", 358, 0x128009B, "Name of GPS area", 0, false);

        public static final StringProperty GPSDateStamp = new StringProperty("GPSDateStamp", 359, 0x128009C, "GPS date", 0, false);

        /**
         * This is the only IntegerProperty in the GPS block; every other GPS entry is a
         * StringProperty.
         */
        public static final IntegerProperty GPSDifferential = new IntegerProperty("GPSDifferential", 360, 0x122009D, "GPS differential correction", 0, false);

        /**
         * The second argument continues the run at 361. The third argument, 0x1280058, breaks the
         * climb of the block above, which ends at 0x122009D.
         */
        public static final StringProperty FNumber = new StringProperty("FNumber", 361, 0x1280058, "Camera F number", 0, false);

        /**
         * The flash entries mix types. FlashFired, FlashFunction and FlashRedEyeMode are
         * BooleanProperty, while FlashMode and FlashReturn are IntegerProperty.
         */
        public static final BooleanProperty FlashFired = new BooleanProperty("FlashFired", 362, 0x124009E, "Camera Whether the flash fired", 0, false);

        public static final BooleanProperty FlashFunction = new BooleanProperty("FlashFunction", 363, 0x124009F, "Camera Presence of flash function", 0, false);

        public static final IntegerProperty FlashMode = new IntegerProperty("FlashMode", 364, 0x12200A0, "Camera Flash mode", 0, false);

        public static final BooleanProperty FlashRedEyeMode = new BooleanProperty("FlashRedEyeMode", 365, 0x12400A1, "Camera Flash red eye mode", 0, false);

        /**
         * Last entry of the run whose second argument climbs by one from 330; a new entry here
         * would take 367.
         */
        public static final IntegerProperty FlashReturn = new IntegerProperty("FlashReturn", 366, 0x12200A2, "Camera Status of returned light", 0, false);

        
		/**
		 * Raw ArrayList that starts null, separate from allProperties2 below. Code in this class
		 * that reads it must allow for null until it is assigned.
		 */
		private static ArrayList allProperties = null;

		/**
		 * Private static and not final, so it holds one value shared by the whole class and can be
		 * reassigned only from inside Properties.
		 */
		private static int bufferSize = 2000;

		
		
		
		/** Creates a new instance of Properties. */
		private Properties() {
			// Private so Properties cannot be instantiated from outside. Its members are static
			// and are used without an instance.
			super("Properties");
		}

        //***************************************************
        // Properties listed in allProperties2, mapPropertyId and mapPropertyExtraId
        //***************************************************

        public static final StringProperty Version = new StringProperty("Version", 40, 0x218001D, "VERSION", 0, false);
        public static final IntegerProperty Identifier = new IntegerProperty("Identifier", 41, 0x2120018, "IDENTIFIER", 0, false);
        public static final StringProperty MailCc = new StringProperty("MailCc", 43, 0x1366B, "MAIL_CC", 0, false);
        public static final StringProperty MailBcc = new StringProperty("MailBcc", 44, 0x366C, "MAIL_BCC", 0, false);
        public static final StringProperty MailSubject = new StringProperty("MailSubject", 45, 0x366D, "MAIL_SUBJECT", 0, false);
        public static final StringProperty MailMessageFlags = new StringProperty("MailMessageFlags", 46, 0x366E, "MAIL_MESSAGE_FLAGS", 0, false);
        public static final StringProperty MailFlagsTs = new StringProperty("MailFlagsTs", 47, 0x366F, "MAIL_FLAGS_TS", 0, false);
        public static final StringProperty MailExpires = new StringProperty("MailExpires", 48, 0x3670, "MAIL_EXPIRES", 0, false);
        public static final StringProperty MailCategories = new StringProperty("MailCategories", 49, 0x3671, "MAIL_CATEGORIES", 0, false);
        public static final StringProperty MailImportance = new StringProperty("MailImportance", 50, 0x3672, "MAIL_IMPORTANCE", 0, false);
        public static final StringProperty MailSensitivity = new StringProperty("MailSensitivity", 51, 0x3673, "MAIL_SENSITIVITY", 0, false);
        public static final StringProperty Location = new StringProperty("Location", 52, 0x3674, "LOCATION", 0, false);
        public static final StringProperty FullName = new StringProperty("FullName", 53, 0x3675, "FULL_NAME", 0, false);
        public static final StringProperty JobTitle = new StringProperty("JobTitle", 54, 0x3676, "JOB_TITLE", 0, false);
        public static final StringProperty MailCompany = new StringProperty("MailCompany", 55, 0x3677, "MAIL_COMPANY", 0, false);
        public static final StringProperty Email = new StringProperty("Email", 56, 0x3678, "EMAIL", 0, false);
        public static final StringProperty WebPage = new StringProperty("WebPage", 57, 0x3679, "WEB_PAGE", 0, false);
        public static final StringProperty WorkPhone = new StringProperty("WorkPhone", 58, 0x367A, "WORK_PHONE", 0, false);
        public static final StringProperty HomePhone = new StringProperty("HomePhone", 59, 0x367B, "HOME_PHONE", 0, false);
        public static final StringProperty MailFrom = new StringProperty("MailFrom", 60, 0x367C, "MAIL_FROM", 0, false);
        public static final StringProperty MailAttachment = new StringProperty("MailAttachment", 61, 0x367D, "MAIL_ATTACHMENT", 0, false);
        public static final StringProperty MailRtfBody = new StringProperty("MailRtfBody", 62, 0x367E, "MAIL_RTF_BODY", 0, false);
        public static final StringProperty MailReceived = new StringProperty("MailReceived", 63, 0x367F, "MAIL_RECEIVED", 0, false);
        public static final StringProperty MailSize = new StringProperty("MailSize", 64, 0x3680, "MAIL_SIZE", 0, false);
        public static final StringProperty MailLastModified = new StringProperty("MailLastModified", 65, 0x3681, "MAIL_LAST_MODIFIED", 0, false);
        public static final StringProperty MailNewsGroups = new StringProperty("MailNewsGroups", 66, 0x3682, "MAIL_NEWS_GROUPS", 0, false);
        public static final StringProperty MailSubmitTime = new StringProperty("MailSubmitTime", 67, 0x3683, "MAIL_SUBMIT_TIME", 0, false);
        public static final StringProperty MailCcMe = new StringProperty("MailCcMe", 68, 0x3684, "MAIL_CC_ME", 0, false);
        public static final StringProperty MailAlternateRecipientAllowed = new StringProperty("MailAlternateRecipientAllowed", 69, 0x3685, "MAIL_ALTERNATE_RECIPIENT_ALLOWED", 0, false);
        public static final StringProperty MailClientSubmitTime = new StringProperty("MailClientSubmitTime", 70, 0x3686, "MAIL_CLIENT_SUBMIT_TIME", 0, false);
        public static final StringProperty MailCreationTime = new StringProperty("MailCreationTime", 71, 0x3687, "MAIL_CREATION_TIME", 0, false);
        public static final StringProperty MailConversationIndex = new StringProperty("MailConversationIndex", 72, 0x3688, "MAIL_CONVERSATION_INDEX", 0, false);
        public static final StringProperty MailConversationTopic = new StringProperty("MailConversationTopic", 73, 0x3689, "MAIL_CONVERSATION_TOPIC", 0, false);
        public static final StringProperty MailMessageSubmissionId = new StringProperty("MailMessageSubmissionId", 74, 0x368A, "MAIL_MESSAGE_SUBMISSION_ID", 0, false);
        public static final StringProperty MailMessageClass = new StringProperty("MailMessageClass", 75, 0x368B, "MAIL_MESSAGE_CLASS", 0, false);
        public static final StringProperty MailOriginatorDeliveryReportRequested = new StringProperty("MailOriginatorDeliveryReportRequested", 76, 0x368C, "MAIL_ORIGINATOR_DELIVERY_REPORT_REQUESTED", 0, false);
        public static final StringProperty MailReadReceiptRequested = new StringProperty("MailReadReceiptRequested", 77, 0x368D, "MAIL_READ_RECEIPT_REQUESTED", 0, false);
        public static final StringProperty MailRcvdRepresentingAddressType = new StringProperty("MailRcvdRepresentingAddressType", 78, 0x368E, "MAIL_RCVD_REPRESENTING_ADDRESS_TYPE", 0, false);
        public static final StringProperty MailRcvdRepresentingEmailAddress = new StringProperty("MailRcvdRepresentingEmailAddress", 79, 0x368F, "MAIL_RCVD_REPRESENTING_EMAIL_ADDRESS", 0, false);
        public static final StringProperty MailRcvdRepresentingEntryId = new StringProperty("MailRcvdRepresentingEntryId", 80, 0x3690, "MAIL_RCVD_REPRESENTING_ENTRY_ID", 0, false);
        public static final StringProperty MailRcvdRepresentingName = new StringProperty("MailRcvdRepresentingName", 81, 0x3691, "MAIL_RCVD_REPRESENTING_NAME", 0, false);
        public static final StringProperty MailRcvdRepresentingSearchKey = new StringProperty("MailRcvdRepresentingSearchKey", 82, 0x3692, "MAIL_RCVD_REPRESENTING_SEARCH_KEY", 0, false);
        public static final StringProperty MailReceivedByAddressType = new StringProperty("MailReceivedByAddressType", 83, 0x3693, "MAIL_RECEIVED_BY_ADDRESS_TYPE", 0, false);
        public static final StringProperty MailReceivedByEmailAddress = new StringProperty("MailReceivedByEmailAddress", 84, 0x3694, "MAIL_RECEIVED_BY_EMAIL_ADDRESS", 0, false);
        public static final StringProperty MailReceivedByEntryId = new StringProperty("MailReceivedByEntryId", 85, 0x3695, "MAIL_RECEIVED_BY_ENTRY_ID", 0, false);
        public static final StringProperty MailReceivedByName = new StringProperty("MailReceivedByName", 86, 0x3696, "MAIL_RECEIVED_BY_NAME", 0, false);
        public static final StringProperty MailReceivedBySearchKey = new StringProperty("MailReceivedBySearchKey", 87, 0x3697, "MAIL_RECEIVED_BY_SEARCH_KEY", 0, false);
        public static final StringProperty MailRtfInSync = new StringProperty("MailRtfInSync", 88, 0x3698, "MAIL_RTF_IN_SYNC", 0, false);
        public static final StringProperty MailRtfSyncBodyCount = new StringProperty("MailRtfSyncBodyCount", 89, 0x3699, "MAIL_RTF_SYNC_BODY_COUNT", 0, false);
        public static final StringProperty MailRtfSyncBodyCrc = new StringProperty("MailRtfSyncBodyCrc", 90, 0x369A, "MAIL_RTF_SYNC_BODY_CRC", 0, false);
        public static final StringProperty MailRtfSyncBodyTag = new StringProperty("MailRtfSyncBodyTag", 91, 0x369B, "MAIL_RTF_SYNC_BODY_TAG", 0, false);
        public static final StringProperty MailRtfSyncPrefixCount = new StringProperty("MailRtfSyncPrefixCount", 92, 0x369C, "MAIL_RTF_SYNC_PREFIX_COUNT", 0, false);
        public static final StringProperty MailRtfSyncTrailingCount = new StringProperty("MailRtfSyncTrailingCount", 93, 0x369D, "MAIL_RTF_SYNC_TRAILING_COUNT", 0, false);
        public static final StringProperty MailSearchKey = new StringProperty("MailSearchKey", 94, 0x369E, "MAIL_SEARCH_KEY", 0, false);
        public static final StringProperty MailSenderAddressType = new StringProperty("MailSenderAddressType", 95, 0x369F, "MAIL_SENDER_ADDRESS_TYPE", 0, false);
        public static final StringProperty MailSenderEmailAddress = new StringProperty("MailSenderEmailAddress", 96, 0x36A0, "MAIL_SENDER_EMAIL_ADDRESS", 0, false);
        public static final StringProperty MailSenderEntryId = new StringProperty("MailSenderEntryId", 97, 0x36A1, "MAIL_SENDER_ENTRY_ID", 0, false);
        public static final StringProperty MailSenderName = new StringProperty("MailSenderName", 98, 0x36A2, "MAIL_SENDER_NAME", 0, false);
        public static final StringProperty MailSenderSearchKey = new StringProperty("MailSenderSearchKey", 99, 0x36A3, "MAIL_SENDER_SEARCH_KEY", 0, false);
        public static final StringProperty MailSentRepresentingAddressType = new StringProperty("MailSentRepresentingAddressType", 100, 0x36A4, "MAIL_SENT_REPRESENTING_ADDRESS_TYPE", 0, false);
        public static final StringProperty MailSentRepresentingEmailAddress = new StringProperty("MailSentRepresentingEmailAddress", 101, 0x36A5, "MAIL_SENT_REPRESENTING_EMAIL_ADDRESS", 0, false);
        public static final StringProperty MailSentRepresentingEntryId = new StringProperty("MailSentRepresentingEntryId", 102, 0x36A6, "MAIL_SENT_REPRESENTING_ENTRY_ID", 0, false);
        public static final StringProperty MailSentRepresentingSearchKey = new StringProperty("MailSentRepresentingSearchKey", 103, 0x36A7, "MAIL_SENT_REPRESENTING_SEARCH_KEY", 0, false);
        public static final StringProperty MailTransportMessageHeaders = new StringProperty("MailTransportMessageHeaders", 104, 0x36A8, "MAIL_TRANSPORT_MESSAGE_HEADERS", 0, false);
        public static final StringProperty MailPriority = new StringProperty("MailPriority", 105, 0x36A9, "MAIL_PRIORITY", 0, false);
        public static final StringProperty MailAutoForwarded = new StringProperty("MailAutoForwarded", 106, 0x36AA, "MAIL_AUTO_FORWARDED", 0, false);
        public static final StringProperty MailDeferredDeliveryTime = new StringProperty("MailDeferredDeliveryTime", 107, 0x36AB, "MAIL_DEFERRED_DELIVERY_TIME", 0, false);
        public static final StringProperty MailExpiryTime = new StringProperty("MailExpiryTime", 108, 0x36AC, "MAIL_EXPIRY_TIME", 0, false);
        public static final StringProperty MailLatestDeliveryTime = new StringProperty("MailLatestDeliveryTime", 109, 0x36AD, "MAIL_LATEST_DELIVERY_TIME", 0, false);
        public static final StringProperty MailRecipientReassignmentProhibited = new StringProperty("MailRecipientReassignmentProhibited", 110, 0x36AE, "MAIL_RECIPIENT_REASSIGNMENT_PROHIBITED", 0, false);
        public static final StringProperty MailReplyTime = new StringProperty("MailReplyTime", 111, 0x36AF, "MAIL_REPLY_TIME", 0, false);
        public static final StringProperty MailReportTag = new StringProperty("MailReportTag", 112, 0x36B0, "MAIL_REPORT_TAG", 0, false);
        public static final StringProperty MailResponseRequested = new StringProperty("MailResponseRequested", 113, 0x36B1, "MAIL_RESPONSE_REQUESTED", 0, false);
        public static final StringProperty MailReplyRequested = new StringProperty("MailReplyRequested", 114, 0x36B2, "MAIL_REPLY_REQUESTED", 0, false);
        public static final StringProperty MailDeleteAfterSubmit = new StringProperty("MailDeleteAfterSubmit", 115, 0x36B3, "MAIL_DELETE_AFTER_SUBMIT", 0, false);
        public static final StringProperty MailMessageLocaleId = new StringProperty("MailMessageLocaleId", 116, 0x36B4, "MAIL_MESSAGE_LOCALE_ID", 0, false);
        public static final StringProperty MailCreatorName = new StringProperty("MailCreatorName", 117, 0x36B5, "MAIL_CREATOR_NAME", 0, false);
        public static final StringProperty MailCreatorEntryId = new StringProperty("MailCreatorEntryId", 118, 0x36B6, "MAIL_CREATOR_ENTRY_ID", 0, false);
        public static final StringProperty MailLastModifierName = new StringProperty("MailLastModifierName", 119, 0x36B7, "MAIL_LAST_MODIFIER_NAME", 0, false);
        public static final StringProperty MailLastModifierEntryId = new StringProperty("MailLastModifierEntryId", 120, 0x36B8, "MAIL_LAST_MODIFIER_ENTRY_ID", 0, false);
        public static final StringProperty MailInternetArticleNumber = new StringProperty("MailInternetArticleNumber", 130, 0x36B9, "MAIL_INTERNET_ARTICLE_NUMBER", 0, false);
        public static final StringProperty MailNTSecurityDescriptor = new StringProperty("MailNTSecurityDescriptor", 131, 0x36BA, "MAIL_NT_SECURITY_DESCRIPTOR", 0, false);
        public static final StringProperty MailTrustSender = new StringProperty("MailTrustSender", 132, 0x36BB, "MAIL_TRUST_SENDER", 0, false);
        public static final StringProperty MailInternetMessageId = new StringProperty("MailInternetMessageId", 133, 0x36BC, "MAIL_INTERNET_MESSAGE_ID", 0, false);
        public static final StringProperty MailAttributeHidden = new StringProperty("MailAttributeHidden", 134, 0x36BD, "MAIL_ATTRIBUTE_HIDDEN", 0, false);
        public static final StringProperty MailAttributeSystem = new StringProperty("MailAttributeSystem", 135, 0x36BE, "MAIL_ATTRIBUTE_SYSTEM", 0, false);
        public static final StringProperty MailAttributeReadOnly = new StringProperty("MailAttributeReadOnly", 136, 0x36BF, "MAIL_ATTRIBUTE_READ_ONLY", 0, false);
        public static final StringProperty MailInternetCpId = new StringProperty("MailInternetCpId", 137, 0x36C0, "MAIL_INTERNET_CP_ID", 0, false);
        public static final StringProperty MailMessageCodePage = new StringProperty("MailMessageCodePage", 138, 0x36C1, "MAIL_MESSAGE_CODE_PAGE", 0, false);
        public static final StringProperty MailSenderFlags = new StringProperty("MailSenderFlags", 139, 0x36C2, "MAIL_SENDER_FLAGS", 0, false);
        public static final StringProperty MailSentRepresentingFlags = new StringProperty("MailSentRepresentingFlags", 140, 0x36C3, "MAIL_SENT_REPRESENTING_FLAGS", 0, false);
        public static final StringProperty MailReceivedByFlags = new StringProperty("MailReceivedByFlags", 141, 0x36C4, "MAIL_RECEIVED_BY_FLAGS", 0, false);
        public static final StringProperty MailRecievedRepresentingFlags = new StringProperty("MailRecievedRepresentingFlags", 142, 0x36C5, "MAIL_RECIEVED_REPRESENTING_FLAGS", 0, false);
        public static final StringProperty MailInetOverrideFormat = new StringProperty("MailInetOverrideFormat", 143, 0x36C6, "MAIL_INET_OVERRIDE_FORMAT", 0, false);
        public static final StringProperty MailMessageEditorFormat = new StringProperty("MailMessageEditorFormat", 144, 0x36C7, "MAIL_MESSAGE_EDITOR_FORMAT", 0, false);
        public static final StringProperty MailProfileConnectFlags = new StringProperty("MailProfileConnectFlags", 145, 0x36C8, "MAIL_PROFILE_CONNECT_FLAGS", 0, false);
        public static final StringProperty MailSentRepresentingName = new StringProperty("MailSentRepresentingName", 146, 0x36C9, "MAIL_SENT_REPRESENTING_NAME", 0, false);
        public static final StringProperty MailEntryId = new StringProperty("MailEntryId", 147, 0x36CA, "MAIL_ENTRY_ID", 0, false);
        public static final StringProperty MailNormalizedSubject = new StringProperty("MailNormalizedSubject", 148, 0x36CB, "MAIL_NORMALIZED_SUBJECT", 0, false);
        public static final StringProperty Attendees = new StringProperty("Attendees", 149, 0x36CC, "ATTENDEES", 0, false);
        public static final StringProperty RequiredAttendee = new StringProperty("RequiredAttendee", 150, 0x36CD, "REQUIRED_ATTENDEE", 0, false);
        public static final StringProperty OptionalAttendee = new StringProperty("OptionalAttendee", 151, 0x36CE, "OPTIONAL_ATTENDEE", 0, false);
        public static final StringProperty FileAs = new StringProperty("FileAs", 152, 0x36CF, "FILE_AS", 0, false);
        public static final StringProperty DisplayAs = new StringProperty("DisplayAs", 153, 0x36D0, "DISPLAY_AS", 0, false);
        public static final StringProperty NameTitle = new StringProperty("NameTitle", 154, 0x36D1, "NAME_TITLE", 0, false);
        public static final StringProperty NameSuffix = new StringProperty("NameSuffix", 155, 0x36D2, "NAME_SUFFIX", 0, false);
        public static final StringProperty NickName = new StringProperty("NickName", 156, 0x36D3, "NICK_NAME", 0, false);
        public static final StringProperty Profession = new StringProperty("Profession", 157, 0x36D4, "PROFESSION", 0, false);
        public static final StringProperty Department = new StringProperty("Department", 158, 0x36D5, "DEPARTMENT", 0, false);
        public static final StringProperty Office = new StringProperty("Office", 159, 0x36D6, "OFFICE", 0, false);
        public static final StringProperty Anniversary = new StringProperty("Anniversary", 160, 0x36D7, "ANNIVERSARY", 0, false);
        public static final StringProperty BirthDate = new StringProperty("BirthDate", 161, 0x36D8, "BIRTH_DATE", 0, false);
        public static final StringProperty AssistantsName = new StringProperty("AssistantsName", 162, 0x36D9, "ASSISTANTS_NAME", 0, false);
        public static final StringProperty SpousesName = new StringProperty("SpousesName", 163, 0x36DA, "SPOUSES_NAME", 0, false);
        public static final StringProperty ManagersName = new StringProperty("ManagersName", 164, 0x36DB, "MANAGERS_NAME", 0, false);
        public static final StringProperty BusinessAddress = new StringProperty("BusinessAddress", 165, 0x36DC, "BUSINESS_ADDRESS", 0, false);
        public static final StringProperty BusinessPhone = new StringProperty("BusinessPhone", 166, 0x36DD, "BUSINESS_PHONE", 0, false);
        public static final StringProperty HomeAddress = new StringProperty("HomeAddress", 167, 0x36DE, "HOME_ADDRESS", 0, false);
        public static final StringProperty OtherAddress = new StringProperty("OtherAddress", 168, 0x36DF, "OTHER_ADDRESS", 0, false);
        public static final StringProperty MobilePhone = new StringProperty("MobilePhone", 169, 0x36E0, "MOBILE_PHONE", 0, false);
        public static final StringProperty BusinessFax = new StringProperty("BusinessFax", 170, 0x36E1, "BUSINESS_FAX", 0, false);
        public static final StringProperty IMAddesss = new StringProperty("IMAddesss", 171, 0x36E2, "IM_ADDESSS", 0, false);
        public static final StringProperty InternetFreeBusyAddress = new StringProperty("InternetFreeBusyAddress", 172, 0x36E3, "INTERNET_FREE_BUSY_ADDRESS", 0, false);
        public static final StringProperty ReminderTopic = new StringProperty("ReminderTopic", 173, 0x36E4, "REMINDER_TOPIC", 0, false);
        public static final StringProperty Contacts = new StringProperty("Contacts", 174, 0x36E5, "CONTACTS", 0, false);
        public static final StringProperty CallbackPhone = new StringProperty("CallbackPhone", 175, 0x36E6, "CALLBACK_PHONE", 0, false);
        public static final StringProperty FirstName = new StringProperty("FirstName", 176, 0x36E7, "FIRST_NAME", 0, false);
        public static final StringProperty FamilyName = new StringProperty("FamilyName", 177, 0x36E8, "FAMILY_NAME", 0, false);
        public static final StringProperty Phone = new StringProperty("Phone", 178, 0x36E9, "PHONE", 0, false);
        public static final StringProperty BusinessPhone2 = new StringProperty("BusinessPhone2", 179, 0x36EA, "BUSINESS_PHONE2", 0, false);
        public static final StringProperty RadioPhone = new StringProperty("RadioPhone", 180, 0x36EB, "RADIO_PHONE", 0, false);
        public static final StringProperty CarPhone = new StringProperty("CarPhone", 181, 0x36EC, "CAR_PHONE", 0, false);
        public static final StringProperty OtherPhone = new StringProperty("OtherPhone", 182, 0x36ED, "OTHER_PHONE", 0, false);
        public static final StringProperty PagerPhone = new StringProperty("PagerPhone", 183, 0x36EE, "PAGER_PHONE", 0, false);
        public static final StringProperty OtherFax = new StringProperty("OtherFax", 184, 0x36EF, "OTHER_FAX", 0, false);
        public static final StringProperty HomeFax = new StringProperty("HomeFax", 185, 0x36F0, "HOME_FAX", 0, false);
        public static final StringProperty TelexPhone = new StringProperty("TelexPhone", 186, 0x36F1, "TELEX_PHONE", 0, false);
        public static final StringProperty Isdn = new StringProperty("Isdn", 187, 0x36F2, "ISDN", 0, false);
        public static final StringProperty AssistantPhone = new StringProperty("AssistantPhone", 188, 0x36F3, "ASSISTANT_PHONE", 0, false);
        public static final StringProperty HomePhone2 = new StringProperty("HomePhone2", 189, 0x36F4, "HOME_PHONE2", 0, false);
        public static final StringProperty MiddleName = new StringProperty("MiddleName", 190, 0x36F5, "MIDDLE_NAME", 0, false);
        public static final StringProperty TtyTtdPhone = new StringProperty("TtyTtdPhone", 191, 0x36F6, "TTY_TTD_PHONE", 0, false);
        public static final StringProperty Gender = new StringProperty("Gender", 192, 0x36F7, "GENDER", 0, false);
        public static final StringProperty PersonalHomePage = new StringProperty("PersonalHomePage", 193, 0x36F8, "PERSONAL_HOME_PAGE", 0, false);
        public static final StringProperty CompanyPhone = new StringProperty("CompanyPhone", 194, 0x36F9, "COMPANY_PHONE", 0, false);
        public static final StringProperty HomeCity = new StringProperty("HomeCity", 195, 0x36FA, "HOME_CITY", 0, false);
        public static final StringProperty HomeCountry = new StringProperty("HomeCountry", 196, 0x36FB, "HOME_COUNTRY", 0, false);
        public static final StringProperty HomePostalCode = new StringProperty("HomePostalCode", 197, 0x36FC, "HOME_POSTAL_CODE", 0, false);
        public static final StringProperty HomeState = new StringProperty("HomeState", 198, 0x36FD, "HOME_STATE", 0, false);
        public static final StringProperty HomeStreet = new StringProperty("HomeStreet", 199, 0x36FE, "HOME_STREET", 0, false);
        public static final StringProperty HomePoBox = new StringProperty("HomePoBox", 200, 0x36FF, "HOME_PO_BOX", 0, false);
        public static final StringProperty OtherCity = new StringProperty("OtherCity", 201, 0x3700, "OTHER_CITY", 0, false);
        public static final StringProperty OtherCountry = new StringProperty("OtherCountry", 202, 0x3701, "OTHER_COUNTRY", 0, false);
        public static final StringProperty OtherPostalCode = new StringProperty("OtherPostalCode", 203, 0x3702, "OTHER_POSTAL_CODE", 0, false);
        public static final StringProperty OtherState = new StringProperty("OtherState", 204, 0x3703, "OTHER_STATE", 0, false);
        public static final StringProperty OtherStreet = new StringProperty("OtherStreet", 205, 0x3704, "OTHER_STREET", 0, false);
        public static final StringProperty OtherPoBox = new StringProperty("OtherPoBox", 206, 0x3705, "OTHER_PO_BOX", 0, false);
        public static final StringProperty BusinessStreet = new StringProperty("BusinessStreet", 207, 0x3706, "BUSINESS_STREET", 0, false);
        public static final StringProperty BusinessCity = new StringProperty("BusinessCity", 208, 0x3707, "BUSINESS_CITY", 0, false);
        public static final StringProperty BusinessState = new StringProperty("BusinessState", 209, 0x3708, "BUSINESS_STATE", 0, false);
        public static final StringProperty BusinessPostalCode = new StringProperty("BusinessPostalCode", 210, 0x3709, "BUSINESS_POSTAL_CODE", 0, false);
        public static final StringProperty BusinessCountry = new StringProperty("BusinessCountry", 211, 0x370A, "BUSINESS_COUNTRY", 0, false);
        public static final StringProperty BusinessPoBox = new StringProperty("BusinessPoBox", 212, 0x370B, "BUSINESS_PO_BOX", 0, false);
        public static final StringProperty DisplayAs2 = new StringProperty("DisplayAs2", 213, 0x370C, "DISPLAY_AS2", 0, false);
        public static final StringProperty Email2 = new StringProperty("Email2", 214, 0x370D, "EMAIL2", 0, false);
        public static final StringProperty DisplayAs3 = new StringProperty("DisplayAs3", 215, 0x370E, "DISPLAY_AS3", 0, false);
        public static final StringProperty Email3 = new StringProperty("Email3", 216, 0x370F, "EMAIL3", 0, false);
        public static final StringProperty StartTime = new StringProperty("StartTime", 217, 0x3710, "START_TIME", 0, false);
        public static final StringProperty EndTime = new StringProperty("EndTime", 218, 0x3711, "END_TIME", 0, false);
        public static final StringProperty Start = new StringProperty("Start", 219, 0x3712, "START", 0, false);
        public static final StringProperty Duration = new StringProperty("Duration", 220, 0x3713, "DURATION", 0, false);
        public static final StringProperty MailAccureattype1 = new StringProperty("MailAccureattype1", 221, 0x3714, "MAIL_ACCUREATTYPE1", 0, false);
        public static final StringProperty EntryType = new StringProperty("EntryType", 222, 0x3715, "ENTRY_TYPE", 0, false);
        public static final StringProperty Status = new StringProperty("Status", 223, 0x3716, "STATUS", 0, false);
        public static final StringProperty PercentComplete = new StringProperty("PercentComplete", 224, 0x3717, "PERCENT_COMPLETE", 0, false);
        public static final StringProperty StartDate = new StringProperty("StartDate", 225, 0x3718, "START_DATE", 0, false);
        public static final StringProperty DueDate = new StringProperty("DueDate", 226, 0x3719, "DUE_DATE", 0, false);
        public static final StringProperty Completed = new StringProperty("Completed", 227, 0x371A, "COMPLETED", 0, false);
        public static final StringProperty ActualWork = new StringProperty("ActualWork", 228, 0x371B, "ACTUAL_WORK", 0, false);
        public static final StringProperty TotalWork = new StringProperty("TotalWork", 229, 0x371C, "TOTAL_WORK", 0, false);
        public static final StringProperty Owner = new StringProperty("Owner", 230, 0x371D, "OWNER", 0, false);
        public static final StringProperty Billing = new StringProperty("Billing", 231, 0x371E, "BILLING", 0, false);
        public static final StringProperty Mileage = new StringProperty("Mileage", 232, 0x371F, "MILEAGE", 0, false);
        public static final StringProperty MailProofOfDeliveryRequested = new StringProperty("MailProofOfDeliveryRequested", 233, 0x3720, "MAIL_PROOF_OF_DELIVERY_REQUESTED", 0, false);
        public static final StringProperty MailProofOfSubmissionRequested = new StringProperty("MailProofOfSubmissionRequested", 234, 0x3721, "MAIL_PROOF_OF_SUBMISSION_REQUESTED", 0, false);
        public static final StringProperty MailInReplyToId = new StringProperty("MailInReplyToId", 235, 0x3722, "MAIL_IN_REPLY_TO_ID", 0, false);
        public static final StringProperty TaskComplete = new StringProperty("TaskComplete", 236, 0x3723, "TASK_COMPLETE", 0, false);
        public static final StringProperty AppointmentDuration = new StringProperty("AppointmentDuration", 237, 0x3724, "APPOINTMENT_DURATION", 0, false);
        public static final StringProperty MailUnknown = new StringProperty("MailUnknown", 238, 0x3725, "MAIL_UNKNOWN", 0, false);
        public static final StringProperty MailUserDefined = new StringProperty("MailUserDefined", 240, 0x4000, "MAIL_USER_DEFINED", 0, false);
        public static final StringProperty Hyperlinks = new StringProperty("Hyperlinks", 241, 0x2180015, "HYPERLINKS", 0, false);
        public static final StringProperty LanguageIdentifier = new StringProperty("LanguageIdentifier", 242, 0x218001C, "LANGUAGE_IDENTIFIER", 0, false);
        public static final IntegerProperty ImageWidth = new IntegerProperty("ImageWidth", 245, 0x1220029, "IMAGE_WIDTH", 0, false);
        public static final IntegerProperty ImageLength = new IntegerProperty("ImageLength", 246, 0x122002A, "IMAGE_LENGTH", 0, false);
        public static final StringProperty BitsPerSample = new StringProperty("BitsPerSample", 247, 0x128002B, "BITS_PER_SAMPLE", 0, false);
        public static final IntegerProperty Compression = new IntegerProperty("Compression", 248, 0x122002C, "COMPRESSION", 0, false);
        public static final IntegerProperty PhotometricInterpretation = new IntegerProperty("PhotometricInterpretation", 249, 0x122002D, "PHOTOMETRIC_INTERPRETATION", 0, false);
        public static final IntegerProperty Orientation = new IntegerProperty("Orientation", 250, 0x122002E, "ORIENTATION", 0, false);
        public static final IntegerProperty SamplesPerPixel = new IntegerProperty("SamplesPerPixel", 251, 0x122002F, "SAMPLES_PER_PIXEL", 0, false);
        public static final IntegerProperty PlanarConfiguration = new IntegerProperty("PlanarConfiguration", 252, 0x1220030, "PLANAR_CONFIGURATION", 0, false);
        public static final StringProperty YCbCrSubSampling = new StringProperty("YCbCrSubSampling", 253, 0x1280031, "Y_CB_CR_SUB_SAMPLING", 0, false);
        public static final IntegerProperty YCbCrPositioning = new IntegerProperty("YCbCrPositioning", 254, 0x1220032, "Y_CB_CR_POSITIONING", 0, false);
        public static final StringProperty XResolution = new StringProperty("XResolution", 255, 0x1280033, "X_RESOLUTION", 0, false);
        public static final StringProperty YResolution = new StringProperty("YResolution", 256, 0x1280034, "Y_RESOLUTION", 0, false);
        public static final IntegerProperty ResolutionUnit = new IntegerProperty("ResolutionUnit", 257, 0x1220035, "RESOLUTION_UNIT", 0, false);
        public static final StringProperty StripOffsets = new StringProperty("StripOffsets", 258, 0x1280036, "STRIP_OFFSETS", 0, false);
        public static final IntegerProperty RowsPerStrip = new IntegerProperty("RowsPerStrip", 259, 0x1220037, "ROWS_PER_STRIP", 0, false);
        public static final StringProperty StripByteCounts = new StringProperty("StripByteCounts", 260, 0x1280038, "STRIP_BYTE_COUNTS", 0, false);
        public static final IntegerProperty JPEGInterchangeFormat = new IntegerProperty("JPEGInterchangeFormat", 261, 0x1220039, "JPEG_INTERCHANGE_FORMAT", 0, false);
        public static final IntegerProperty JPEGInterchangeFormatLength = new IntegerProperty("JPEGInterchangeFormatLength", 262, 0x122003A, "JPEG_INTERCHANGE_FORMAT_LENGTH", 0, false);
        public static final StringProperty TransferFunction = new StringProperty("TransferFunction", 263, 0x128003B, "TRANSFER_FUNCTION", 0, false);
        public static final StringProperty WhitePoint = new StringProperty("WhitePoint", 264, 0x128003C, "WHITE_POINT", 0, false);
        public static final StringProperty PrimaryChromaticities = new StringProperty("PrimaryChromaticities", 265, 0x128003D, "PRIMARY_CHROMATICITIES", 0, false);
        public static final StringProperty YCbCrCoefficients = new StringProperty("YCbCrCoefficients", 266, 0x128003E, "Y_CB_CR_COEFFICIENTS", 0, false);
        public static final StringProperty ReferenceBlackWhite = new StringProperty("ReferenceBlackWhite", 267, 0x128003F, "REFERENCE_BLACK_WHITE", 0, false);
        public static final StringProperty DateTime = new StringProperty("DateTime", 268, 0x1280040, "DATE_TIME", 0, false);
        public static final StringProperty ImageDescription = new StringProperty("ImageDescription", 269, 0x1280041, "IMAGE_DESCRIPTION", 0, false);
        public static final StringProperty Make = new StringProperty("Make", 270, 0x1280042, "MAKE", 0, false);
        public static final StringProperty Model = new StringProperty("Model", 271, 0x1280043, "MODEL", 0, false);
        public static final StringProperty Software = new StringProperty("Software", 272, 0x1280044, "SOFTWARE", 0, false);
        public static final StringProperty Artist = new StringProperty("Artist", 273, 0x1280045, "ARTIST", 0, false);
        public static final StringProperty Copyright = new StringProperty("Copyright", 274, 0x1280046, "COPYRIGHT", 0, false);
        public static final StringProperty ExifVersion = new StringProperty("ExifVersion", 275, 0x1280047, "EXIF_VERSION", 0, false);
        public static final StringProperty FlashpixVersion = new StringProperty("FlashpixVersion", 276, 0x1280048, "FLASHPIX_VERSION", 0, false);
        public static final StringProperty ColorSpace = new StringProperty("ColorSpace", 277, 0x1280049, "COLOR_SPACE", 0, false);
        public static final StringProperty ComponentsConfiguration = new StringProperty("ComponentsConfiguration", 278, 0x128004A, "COMPONENTS_CONFIGURATION", 0, false);
        public static final StringProperty CompressedBitsPerPixel = new StringProperty("CompressedBitsPerPixel", 279, 0x128004B, "COMPRESSED_BITS_PER_PIXEL", 0, false);
        public static final IntegerProperty PixelXDimension = new IntegerProperty("PixelXDimension", 280, 0x122004C, "PIXEL_X_DIMENSION", 0, false);
        public static final IntegerProperty PixelYDimension = new IntegerProperty("PixelYDimension", 281, 0x122004D, "PIXEL_Y_DIMENSION", 0, false);
        public static final StringProperty MakerNote = new StringProperty("MakerNote", 282, 0x128004E, "MAKER_NOTE", 0, false);
        public static final StringProperty UserComment = new StringProperty("UserComment", 283, 0x128004F, "USER_COMMENT", 0, false);
        public static final StringProperty RelatedSoundFile = new StringProperty("RelatedSoundFile", 284, 0x1280050, "RELATED_SOUND_FILE", 0, false);
        public static final StringProperty DateTimeOriginal = new StringProperty("DateTimeOriginal", 285, 0x1280051, "DATE_TIME_ORIGINAL", 0, false);
        public static final StringProperty DateTimeDigitized = new StringProperty("DateTimeDigitized", 286, 0x1280052, "DATE_TIME_DIGITIZED", 0, false);
        public static final StringProperty SubSecTime = new StringProperty("SubSecTime", 287, 0x1280053, "SUB_SEC_TIME", 0, false);
        public static final StringProperty SubSecTimeOriginal = new StringProperty("SubSecTimeOriginal", 288, 0x1280054, "SUB_SEC_TIME_ORIGINAL", 0, false);
        public static final StringProperty SubSecTimeDigitized = new StringProperty("SubSecTimeDigitized", 289, 0x1280055, "SUB_SEC_TIME_DIGITIZED", 0, false);
        public static final StringProperty ImageUniqueID = new StringProperty("ImageUniqueID", 290, 0x1280056, "IMAGE_UNIQUE_ID", 0, false);
        public static final StringProperty ExposureTime = new StringProperty("ExposureTime", 291, 0x1280057, "EXPOSURE_TIME", 0, false);
        public static final IntegerProperty ExposureProgram = new IntegerProperty("ExposureProgram", 292, 0x1220059, "EXPOSURE_PROGRAM", 0, false);
        public static final StringProperty SpectralSensitivity = new StringProperty("SpectralSensitivity", 293, 0x128005A, "SPECTRAL_SENSITIVITY", 0, false);
        public static final StringProperty ISOSpeedRatings = new StringProperty("ISOSpeedRatings", 294, 0x128005B, "ISO_SPEED_RATINGS", 0, false);
        public static final StringProperty OECF = new StringProperty("OECF", 295, 0x128005C, "OECF", 0, false);
        public static final StringProperty ShutterSpeedValue = new StringProperty("ShutterSpeedValue", 296, 0x128005D, "SHUTTER_SPEED_VALUE", 0, false);
        public static final StringProperty ApertureValue = new StringProperty("ApertureValue", 297, 0x128005E, "APERTURE_VALUE", 0, false);
        public static final StringProperty BrightnessValue = new StringProperty("BrightnessValue", 298, 0x128005F, "BRIGHTNESS_VALUE", 0, false);
        public static final StringProperty ExposureBiasValue = new StringProperty("ExposureBiasValue", 299, 0x1280060, "EXPOSURE_BIAS_VALUE", 0, false);
        public static final StringProperty MaxApertureValue = new StringProperty("MaxApertureValue", 300, 0x1280061, "MAX_APERTURE_VALUE", 0, false);
        public static final StringProperty SubjectDistance = new StringProperty("SubjectDistance", 301, 0x1280062, "SUBJECT_DISTANCE", 0, false);
        public static final IntegerProperty MeteringMode = new IntegerProperty("MeteringMode", 302, 0x1220063, "METERING_MODE", 0, false);
        public static final IntegerProperty LightSource = new IntegerProperty("LightSource", 303, 0x1220064, "LIGHT_SOURCE", 0, false);
        public static final IntegerProperty Flash = new IntegerProperty("Flash", 304, 0x1220065, "FLASH", 0, false);
        public static final StringProperty FocalLength = new StringProperty("FocalLength", 305, 0x1280066, "FOCAL_LENGTH", 0, false);
        public static final StringProperty SubjectArea = new StringProperty("SubjectArea", 306, 0x1280067, "SUBJECT_AREA", 0, false);
        public static final StringProperty FlashEnergy = new StringProperty("FlashEnergy", 307, 0x1280068, "FLASH_ENERGY", 0, false);
        public static final StringProperty SpatialFrequencyResponse = new StringProperty("SpatialFrequencyResponse", 308, 0x1280069, "SPATIAL_FREQUENCY_RESPONSE", 0, false);
        public static final StringProperty FocalPlaneXResolution = new StringProperty("FocalPlaneXResolution", 309, 0x128006A, "FOCAL_PLANE_X_RESOLUTION", 0, false);
        public static final StringProperty FocalPlaneYResolution = new StringProperty("FocalPlaneYResolution", 310, 0x128006B, "FOCAL_PLANE_Y_RESOLUTION", 0, false);
        public static final IntegerProperty FocalPlaneResolutionUnit = new IntegerProperty("FocalPlaneResolutionUnit", 311, 0x122006C, "FOCAL_PLANE_RESOLUTION_UNIT", 0, false);
        public static final StringProperty SubjectLocation = new StringProperty("SubjectLocation", 312, 0x128006D, "SUBJECT_LOCATION", 0, false);
        public static final StringProperty ExposureIndex = new StringProperty("ExposureIndex", 313, 0x128006E, "EXPOSURE_INDEX", 0, false);
        public static final IntegerProperty SensingMethod = new IntegerProperty("SensingMethod", 314, 0x122006F, "SENSING_METHOD", 0, false);
        public static final StringProperty FileSource = new StringProperty("FileSource", 315, 0x1280070, "FILE_SOURCE", 0, false);
        public static final StringProperty SceneType = new StringProperty("SceneType", 316, 0x1280071, "SCENE_TYPE", 0, false);
        public static final StringProperty CFAPattern = new StringProperty("CFAPattern", 317, 0x1280072, "CFA_PATTERN", 0, false);
        public static final IntegerProperty CustomRendered = new IntegerProperty("CustomRendered", 318, 0x1220073, "CUSTOM_RENDERED", 0, false);
        public static final IntegerProperty ExposureMode = new IntegerProperty("ExposureMode", 319, 0x1220074, "EXPOSURE_MODE", 0, false);
        public static final IntegerProperty WhiteBalance = new IntegerProperty("WhiteBalance", 320, 0x1220075, "WHITE_BALANCE", 0, false);
        public static final StringProperty DigitalZoomRatio = new StringProperty("DigitalZoomRatio", 321, 0x1280076, "DIGITAL_ZOOM_RATIO", 0, false);
        public static final IntegerProperty FocalLengthIn35mmFilm = new IntegerProperty("FocalLengthIn35mmFilm", 322, 0x1220077, "FOCAL_LENGTH_IN35MM_FILM", 0, false);
        public static final IntegerProperty SceneCaptureType = new IntegerProperty("SceneCaptureType", 323, 0x1220078, "SCENE_CAPTURE_TYPE", 0, false);
        public static final StringProperty GainControl = new StringProperty("GainControl", 324, 0x1280079, "GAIN_CONTROL", 0, false);
        public static final IntegerProperty Contrast = new IntegerProperty("Contrast", 325, 0x122007A, "CONTRAST", 0, false);
        public static final IntegerProperty Saturation = new IntegerProperty("Saturation", 326, 0x122007B, "SATURATION", 0, false);
        public static final IntegerProperty Sharpness = new IntegerProperty("Sharpness", 327, 0x122007C, "SHARPNESS", 0, false);
        public static final StringProperty DeviceSettingDescription = new StringProperty("DeviceSettingDescription", 328, 0x128007D, "DEVICE_SETTING_DESCRIPTION", 0, false);
        public static final IntegerProperty SubjectDistanceRange = new IntegerProperty("SubjectDistanceRange", 329, 0x122007E, "SUBJECT_DISTANCE_RANGE", 0, false);


		/**
		 * Every property constant appears in this table. A new constant must be added here as well
		 * as declared, or it is left out of the table. It must also be declared above this line. A
		 * static initializer that names a later static field by its simple name is an illegal
		 * forward reference in Java and does not compile.
		 */
		private static Property[] allProperties2 = {
			Title,
			Subject,
			Author,
			Keywords,
			Comments,
			Template,
			Thumbnail,
			Category,
			Manager,
			Company,
			LastSavedBy,
			RevisionNumber,
			TotalEditingTime,
			LastPrinted,
			DateCreated,
			DateLastSaved,
			PageCount,
			WordCount,
			CharacterCount,
			CreatingApplication,
			Security,
			PresentationTarget,
			ByteCount,
			LineCount,
			ParagraphCount,
			SlideCount,
			NoteCount,
			HiddenSlideCount,
			MultimediaClipCount,
			ScaleCrop,
			LinksUpToDate,
			HyperlinksChanged,
			ProducingApplication,
			CharacterWithSpacesCount,
			SharedDocument,
			HyperlinksBase,
			AppVersion,
			ContentStatus,
			ContentType,
			Version,
			Identifier,
			MailTo,
			MailCc,
			MailBcc,
			MailSubject,
			MailMessageFlags,
			MailFlagsTs,
			MailExpires,
			MailCategories,
			MailImportance,
			MailSensitivity,
			Location,
			FullName,
			JobTitle,
			MailCompany,
			Email,
			WebPage,
			WorkPhone,
			HomePhone,
			MailFrom,
			MailAttachment,
			MailRtfBody,
			MailReceived,
			MailSize,
			MailLastModified,
			MailNewsGroups,
			MailSubmitTime,
			MailCcMe,
			MailAlternateRecipientAllowed,
			MailClientSubmitTime,
			MailCreationTime,
			MailConversationIndex,
			MailConversationTopic,
			MailMessageSubmissionId,
			MailMessageClass,
			MailOriginatorDeliveryReportRequested,
			MailReadReceiptRequested,
			MailRcvdRepresentingAddressType,
			MailRcvdRepresentingEmailAddress,
			MailRcvdRepresentingEntryId,
			MailRcvdRepresentingName,
			MailRcvdRepresentingSearchKey,
			MailReceivedByAddressType,
			MailReceivedByEmailAddress,
			MailReceivedByEntryId,
			MailReceivedByName,
			MailReceivedBySearchKey,
			MailRtfInSync,
			MailRtfSyncBodyCount,
			MailRtfSyncBodyCrc,
			MailRtfSyncBodyTag,
			MailRtfSyncPrefixCount,
			MailRtfSyncTrailingCount,
			MailSearchKey,
			MailSenderAddressType,
			MailSenderEmailAddress,
			MailSenderEntryId,
			MailSenderName,
			MailSenderSearchKey,
			MailSentRepresentingAddressType,
			MailSentRepresentingEmailAddress,
			MailSentRepresentingEntryId,
			MailSentRepresentingSearchKey,
			MailTransportMessageHeaders,
			MailPriority,
			MailAutoForwarded,
			MailDeferredDeliveryTime,
			MailExpiryTime,
			MailLatestDeliveryTime,
			MailRecipientReassignmentProhibited,
			MailReplyTime,
			MailReportTag,
			MailResponseRequested,
			MailReplyRequested,
			MailDeleteAfterSubmit,
			MailMessageLocaleId,
			MailCreatorName,
			MailCreatorEntryId,
			MailLastModifierName,
			MailLastModifierEntryId,
			MailInternetArticleNumber,
			MailNTSecurityDescriptor,
			MailTrustSender,
			MailInternetMessageId,
			MailAttributeHidden,
			MailAttributeSystem,
			MailAttributeReadOnly,
			MailInternetCpId,
			MailMessageCodePage,
			MailSenderFlags,
			MailSentRepresentingFlags,
			MailReceivedByFlags,
			MailRecievedRepresentingFlags,
			MailInetOverrideFormat,
			MailMessageEditorFormat,
			MailProfileConnectFlags,
			MailSentRepresentingName,
			MailEntryId,
			MailNormalizedSubject,
			Attendees,
			RequiredAttendee,
			OptionalAttendee,
			FileAs,
			DisplayAs,
			NameTitle,
			NameSuffix,
			NickName,
			Profession,
			Department,
			Office,
			Anniversary,
			BirthDate,
			AssistantsName,
			SpousesName,
			ManagersName,
			BusinessAddress,
			BusinessPhone,
			HomeAddress,
			OtherAddress,
			MobilePhone,
			BusinessFax,
			IMAddesss,
			InternetFreeBusyAddress,
			ReminderTopic,
			Contacts,
			CallbackPhone,
			FirstName,
			FamilyName,
			Phone,
			BusinessPhone2,
			RadioPhone,
			CarPhone,
			OtherPhone,
			PagerPhone,
			OtherFax,
			HomeFax,
			TelexPhone,
			Isdn,
			AssistantPhone,
			HomePhone2,
			MiddleName,
			TtyTtdPhone,
			Gender,
			PersonalHomePage,
			CompanyPhone,
			HomeCity,
			HomeCountry,
			HomePostalCode,
			HomeState,
			HomeStreet,
			HomePoBox,
			OtherCity,
			OtherCountry,
			OtherPostalCode,
			OtherState,
			OtherStreet,
			OtherPoBox,
			BusinessStreet,
			BusinessCity,
			BusinessState,
			BusinessPostalCode,
			BusinessCountry,
			BusinessPoBox,
			DisplayAs2,
			Email2,
			DisplayAs3,
			Email3,
			StartTime,
			EndTime,
			Start,
			Duration,
			MailAccureattype1,
			EntryType,
			Status,
			PercentComplete,
			StartDate,
			DueDate,
			Completed,
			ActualWork,
			TotalWork,
			Owner,
			Billing,
			Mileage,
			MailProofOfDeliveryRequested,
			MailProofOfSubmissionRequested,
			MailInReplyToId,
			TaskComplete,
			AppointmentDuration,
			MailUnknown,
			MailUserDefined,
			Hyperlinks,
			LanguageIdentifier,
			ImageWidth,
			ImageLength,
			BitsPerSample,
			Compression,
			PhotometricInterpretation,
			Orientation,
			SamplesPerPixel,
			PlanarConfiguration,
			YCbCrSubSampling,
			YCbCrPositioning,
			XResolution,
			YResolution,
			ResolutionUnit,
			StripOffsets,
			RowsPerStrip,
			StripByteCounts,
			JPEGInterchangeFormat,
			JPEGInterchangeFormatLength,
			TransferFunction,
			WhitePoint,
			PrimaryChromaticities,
			YCbCrCoefficients,
			ReferenceBlackWhite,
			DateTime,
			ImageDescription,
			Make,
			Model,
			Software,
			Artist,
			Copyright,
			ExifVersion,
			FlashpixVersion,
			ColorSpace,
			ComponentsConfiguration,
			CompressedBitsPerPixel,
			PixelXDimension,
			PixelYDimension,
			MakerNote,
			UserComment,
			RelatedSoundFile,
			DateTimeOriginal,
			DateTimeDigitized,
			SubSecTime,
			SubSecTimeOriginal,
			SubSecTimeDigitized,
			ImageUniqueID,
			ExposureTime,
			ExposureProgram,
			SpectralSensitivity,
			ISOSpeedRatings,
			OECF,
			ShutterSpeedValue,
			ApertureValue,
			BrightnessValue,
			ExposureBiasValue,
			MaxApertureValue,
			SubjectDistance,
			MeteringMode,
			LightSource,
			Flash,
			FocalLength,
			SubjectArea,
			FlashEnergy,
			SpatialFrequencyResponse,
			FocalPlaneXResolution,
			FocalPlaneYResolution,
			FocalPlaneResolutionUnit,
			SubjectLocation,
			ExposureIndex,
			SensingMethod,
			FileSource,
			SceneType,
			CFAPattern,
			CustomRendered,
			ExposureMode,
			WhiteBalance,
			DigitalZoomRatio,
			FocalLengthIn35mmFilm,
			SceneCaptureType,
			GainControl,
			Contrast,
			Saturation,
			Sharpness,
			DeviceSettingDescription,
			SubjectDistanceRange,
			GPSVersionID,
			GPSLatitudeRef,
			GPSLatitude,
			GPSLongitudeRef,
			GPSLongitude,
			GPSAltitudeRef,
			GPSAltitude,
			GPSTimeStamp,
			GPSSatellites,
			GPSStatus,
			GPSMeasureMode,
			GPSDOP,
			GPSSpeedRef,
			GPSSpeed,
			GPSTrackRef,
			GPSTrack,
			GPSImgDirectionRef,
			GPSImgDirection,
			GPSMapDatum,
			GPSDestLatitudeRef,
			GPSDestLatitude,
			GPSDestLongitudeRef,
			GPSDestLongitude,
			GPSDestBearingRef,
			GPSDestBearing,
			GPSDestDistanceRef,
			GPSDestDistance,
			GPSProcessingMethod,
			GPSAreaInformation,
			GPSDateStamp,
			GPSDifferential,
			FNumber,
			FlashFired,
			FlashFunction,
			FlashMode,
			FlashRedEyeMode,
			FlashReturn
		};


		// Lazily copies the property array into a list on first use
		private static synchronized ArrayList loadAllProperties() {
			// The check sits inside the synchronized method, so concurrent first callers build the
			// list once and all see the same instance.
			if (allProperties == null) {
				allProperties = new ArrayList();
				// The list keeps the order of allProperties2, and both array getters below return
				// elements in that order.
				for (int i = 0; i < allProperties2.length; i++) {
					allProperties.add(allProperties2[i]);
				}
			}
			return allProperties;
		}


		/**
		 * toArray allocates a fresh array on each call, so a caller that changes the returned
		 * array leaves the cached list untouched.
		 */
		public static Property[] getAllProperties() {
			return (Property[])loadAllProperties().toArray(new Property[0]);
		}


		/**
		 * Returns the same cached properties as getAllProperties, typed as containers. Every
		 * element of allProperties2 must be an OptionContainer, or toArray throws
		 * ArrayStoreException.
		 */
		@Override
		public OptionContainer[] getAllContainers() {
			return (OptionContainer[])loadAllProperties().toArray(new OptionContainer[0]);
		}


		/**
		 * Maps a property id to its constant. The result is null for any id with no case: zero,
		 * negatives, anything above 366, and the gaps 121 to 129, 239, 243 and 244. Callers must
		 * handle null before using the result.
		 */
		public static Property mapPropertyId(int id) {
			switch (id) {
			case 1:
				return Title;
			case 2:
				return Subject;
			case 3:
				return Author;
			case 4:
				return Keywords;
			case 5:
				return Comments;
			case 6:
				return Template;
			case 7:
				return Thumbnail;
			case 8:
				return Category;
			case 9:
				return Manager;
			case 10:
				return Company;
			case 11:
				return LastSavedBy;
			case 12:
				return RevisionNumber;
			case 13:
				return TotalEditingTime;
			case 14:
				return LastPrinted;
			case 15:
				return DateCreated;
			case 16:
				return DateLastSaved;
			case 17:
				return PageCount;
			case 18:
				return WordCount;
			case 19:
				return CharacterCount;
			case 20:
				return CreatingApplication;
			case 21:
				return Security;
			case 22:
				return PresentationTarget;
			case 23:
				return ByteCount;
			case 24:
				return LineCount;
			case 25:
				return ParagraphCount;
			case 26:
				return SlideCount;
			case 27:
				return NoteCount;
			case 28:
				return HiddenSlideCount;
			case 29:
				return MultimediaClipCount;
			// Ids 30 to 33 resolve to ScaleCrop, LinksUpToDate, HyperlinksChanged and
			// ProducingApplication. Id 34 returns to the CharacterWithSpacesCount constant above.
			case 30:
				return ScaleCrop;
			case 31:
				return LinksUpToDate;
			case 32:
				return HyperlinksChanged;
			case 33:
				return ProducingApplication;
			case 34:
				return CharacterWithSpacesCount;
			case 35:
				return SharedDocument;
			case 36:
				return HyperlinksBase;
			case 37:
				return AppVersion;
			case 38:
				return ContentStatus;
			case 39:
				return ContentType;
			case 40:
				return Version;
			case 41:
				return Identifier;
			case 42:
				return MailTo;
			case 43:
				return MailCc;
			case 44:
				return MailBcc;
			case 45:
				return MailSubject;
			case 46:
				return MailMessageFlags;
			case 47:
				return MailFlagsTs;
			case 48:
				return MailExpires;
			case 49:
				return MailCategories;
			case 50:
				return MailImportance;
			case 51:
				return MailSensitivity;
			case 52:
				return Location;
			case 53:
				return FullName;
			case 54:
				return JobTitle;
			case 55:
				return MailCompany;
			case 56:
				return Email;
			case 57:
				return WebPage;
			case 58:
				return WorkPhone;
			case 59:
				return HomePhone;
			case 60:
				return MailFrom;
			case 61:
				return MailAttachment;
			case 62:
				return MailRtfBody;
			case 63:
				return MailReceived;
			case 64:
				return MailSize;
			case 65:
				return MailLastModified;
			case 66:
				return MailNewsGroups;
			case 67:
				return MailSubmitTime;
			case 68:
				return MailCcMe;
			case 69:
				return MailAlternateRecipientAllowed;
			case 70:
				return MailClientSubmitTime;
			case 71:
				return MailCreationTime;
			case 72:
				return MailConversationIndex;
			case 73:
				return MailConversationTopic;
			case 74:
				return MailMessageSubmissionId;
			case 75:
				return MailMessageClass;
			case 76:
				return MailOriginatorDeliveryReportRequested;
			case 77:
				return MailReadReceiptRequested;
			case 78:
				return MailRcvdRepresentingAddressType;
			case 79:
				return MailRcvdRepresentingEmailAddress;
			case 80:
				return MailRcvdRepresentingEntryId;
			case 81:
				return MailRcvdRepresentingName;
			case 82:
				return MailRcvdRepresentingSearchKey;
			case 83:
				return MailReceivedByAddressType;
			case 84:
				return MailReceivedByEmailAddress;
			case 85:
				return MailReceivedByEntryId;
			case 86:
				return MailReceivedByName;
			case 87:
				return MailReceivedBySearchKey;
			case 88:
				return MailRtfInSync;
			case 89:
				return MailRtfSyncBodyCount;
			case 90:
				return MailRtfSyncBodyCrc;
			case 91:
				return MailRtfSyncBodyTag;
			case 92:
				return MailRtfSyncPrefixCount;
			case 93:
				return MailRtfSyncTrailingCount;
			case 94:
				return MailSearchKey;
			case 95:
				return MailSenderAddressType;
			case 96:
				return MailSenderEmailAddress;
			case 97:
				return MailSenderEntryId;
			case 98:
				return MailSenderName;
			case 99:
				return MailSenderSearchKey;
			case 100:
				return MailSentRepresentingAddressType;
			case 101:
				return MailSentRepresentingEmailAddress;
			case 102:
				return MailSentRepresentingEntryId;
			case 103:
				return MailSentRepresentingSearchKey;
			case 104:
				return MailTransportMessageHeaders;
			case 105:
				return MailPriority;
			case 106:
				return MailAutoForwarded;
			case 107:
				return MailDeferredDeliveryTime;
			case 108:
				return MailExpiryTime;
			case 109:
				return MailLatestDeliveryTime;
			case 110:
				return MailRecipientReassignmentProhibited;
			case 111:
				return MailReplyTime;
			case 112:
				return MailReportTag;
			case 113:
				return MailResponseRequested;
			case 114:
				return MailReplyRequested;
			case 115:
				return MailDeleteAfterSubmit;
			case 116:
				return MailMessageLocaleId;
			case 117:
				return MailCreatorName;
			case 118:
				return MailCreatorEntryId;
			case 119:
				return MailLastModifierName;
			case 120:
				return MailLastModifierEntryId;
			// The range jumps from 120 to 130, so ids 121 to 129 fall through to the null return.
			case 130:
				return MailInternetArticleNumber;
			case 131:
				return MailNTSecurityDescriptor;
			case 132:
				return MailTrustSender;
			case 133:
				return MailInternetMessageId;
			case 134:
				return MailAttributeHidden;
			case 135:
				return MailAttributeSystem;
			case 136:
				return MailAttributeReadOnly;
			case 137:
				return MailInternetCpId;
			case 138:
				return MailMessageCodePage;
			case 139:
				return MailSenderFlags;
			case 140:
				return MailSentRepresentingFlags;
			case 141:
				return MailReceivedByFlags;
			case 142:
				return MailRecievedRepresentingFlags;
			case 143:
				return MailInetOverrideFormat;
			case 144:
				return MailMessageEditorFormat;
			case 145:
				return MailProfileConnectFlags;
			case 146:
				return MailSentRepresentingName;
			case 147:
				return MailEntryId;
			case 148:
				return MailNormalizedSubject;
			case 149:
				return Attendees;
			case 150:
				return RequiredAttendee;
			case 151:
				return OptionalAttendee;
			case 152:
				return FileAs;
			case 153:
				return DisplayAs;
			case 154:
				return NameTitle;
			case 155:
				return NameSuffix;
			case 156:
				return NickName;
			case 157:
				return Profession;
			case 158:
				return Department;
			case 159:
				return Office;
			case 160:
				return Anniversary;
			case 161:
				return BirthDate;
			case 162:
				return AssistantsName;
			case 163:
				return SpousesName;
			case 164:
				return ManagersName;
			case 165:
				return BusinessAddress;
			case 166:
				return BusinessPhone;
			case 167:
				return HomeAddress;
			case 168:
				return OtherAddress;
			case 169:
				return MobilePhone;
			case 170:
				return BusinessFax;
			case 171:
				return IMAddesss;
			case 172:
				return InternetFreeBusyAddress;
			case 173:
				return ReminderTopic;
			case 174:
				return Contacts;
			case 175:
				return CallbackPhone;
			case 176:
				return FirstName;
			case 177:
				return FamilyName;
			case 178:
				return Phone;
			case 179:
				return BusinessPhone2;
			case 180:
				return RadioPhone;
			case 181:
				return CarPhone;
			case 182:
				return OtherPhone;
			case 183:
				return PagerPhone;
			case 184:
				return OtherFax;
			case 185:
				return HomeFax;
			case 186:
				return TelexPhone;
			case 187:
				return Isdn;
			case 188:
				return AssistantPhone;
			case 189:
				return HomePhone2;
			case 190:
				return MiddleName;
			case 191:
				return TtyTtdPhone;
			case 192:
				return Gender;
			case 193:
				return PersonalHomePage;
			case 194:
				return CompanyPhone;
			case 195:
				return HomeCity;
			case 196:
				return HomeCountry;
			case 197:
				return HomePostalCode;
			case 198:
				return HomeState;
			case 199:
				return HomeStreet;
			case 200:
				return HomePoBox;
			case 201:
				return OtherCity;
			case 202:
				return OtherCountry;
			case 203:
				return OtherPostalCode;
			case 204:
				return OtherState;
			case 205:
				return OtherStreet;
			case 206:
				return OtherPoBox;
			case 207:
				return BusinessStreet;
			case 208:
				return BusinessCity;
			case 209:
				return BusinessState;
			case 210:
				return BusinessPostalCode;
			case 211:
				return BusinessCountry;
			case 212:
				return BusinessPoBox;
			case 213:
				return DisplayAs2;
			case 214:
				return Email2;
			case 215:
				return DisplayAs3;
			case 216:
				return Email3;
			case 217:
				return StartTime;
			case 218:
				return EndTime;
			case 219:
				return Start;
			case 220:
				return Duration;
			case 221:
				return MailAccureattype1;
			case 222:
				return EntryType;
			case 223:
				return Status;
			case 224:
				return PercentComplete;
			case 225:
				return StartDate;
			case 226:
				return DueDate;
			case 227:
				return Completed;
			case 228:
				return ActualWork;
			case 229:
				return TotalWork;
			case 230:
				return Owner;
			case 231:
				return Billing;
			case 232:
				return Mileage;
			case 233:
				return MailProofOfDeliveryRequested;
			case 234:
				return MailProofOfSubmissionRequested;
			case 235:
				return MailInReplyToId;
			case 236:
				return TaskComplete;
			case 237:
				return AppointmentDuration;
			case 238:
				return MailUnknown;
			// Id 239 has no case and yields null.
			case 240:
				return MailUserDefined;
			case 241:
				return Hyperlinks;
			case 242:
				return LanguageIdentifier;
			// Ids 243 and 244 have no case and yield null.
			case 245:
				return ImageWidth;
			case 246:
				return ImageLength;
			case 247:
				return BitsPerSample;
			case 248:
				return Compression;
			case 249:
				return PhotometricInterpretation;
			case 250:
				return Orientation;
			case 251:
				return SamplesPerPixel;
			case 252:
				return PlanarConfiguration;
			case 253:
				return YCbCrSubSampling;
			case 254:
				return YCbCrPositioning;
			case 255:
				return XResolution;
			case 256:
				return YResolution;
			case 257:
				return ResolutionUnit;
			case 258:
				return StripOffsets;
			case 259:
				return RowsPerStrip;
			case 260:
				return StripByteCounts;
			case 261:
				return JPEGInterchangeFormat;
			case 262:
				return JPEGInterchangeFormatLength;
			case 263:
				return TransferFunction;
			case 264:
				return WhitePoint;
			case 265:
				return PrimaryChromaticities;
			case 266:
				return YCbCrCoefficients;
			case 267:
				return ReferenceBlackWhite;
			case 268:
				return DateTime;
			case 269:
				return ImageDescription;
			case 270:
				return Make;
			case 271:
				return Model;
			case 272:
				return Software;
			case 273:
				return Artist;
			case 274:
				return Copyright;
			case 275:
				return ExifVersion;
			case 276:
				return FlashpixVersion;
			case 277:
				return ColorSpace;
			case 278:
				return ComponentsConfiguration;
			case 279:
				return CompressedBitsPerPixel;
			case 280:
				return PixelXDimension;
			case 281:
				return PixelYDimension;
			case 282:
				return MakerNote;
			case 283:
				return UserComment;
			case 284:
				return RelatedSoundFile;
			case 285:
				return DateTimeOriginal;
			case 286:
				return DateTimeDigitized;
			case 287:
				return SubSecTime;
			case 288:
				return SubSecTimeOriginal;
			case 289:
				return SubSecTimeDigitized;
			case 290:
				return ImageUniqueID;
			case 291:
				return ExposureTime;
			case 292:
				return ExposureProgram;
			case 293:
				return SpectralSensitivity;
			case 294:
				return ISOSpeedRatings;
			case 295:
				return OECF;
			case 296:
				return ShutterSpeedValue;
			case 297:
				return ApertureValue;
			case 298:
				return BrightnessValue;
			case 299:
				return ExposureBiasValue;
			case 300:
				return MaxApertureValue;
			case 301:
				return SubjectDistance;
			case 302:
				return MeteringMode;
			case 303:
				return LightSource;
			case 304:
				return Flash;
			case 305:
				return FocalLength;
			case 306:
				return SubjectArea;
			case 307:
				return FlashEnergy;
			case 308:
				return SpatialFrequencyResponse;
			case 309:
				return FocalPlaneXResolution;
			case 310:
				return FocalPlaneYResolution;
			case 311:
				return FocalPlaneResolutionUnit;
			case 312:
				return SubjectLocation;
			case 313:
				return ExposureIndex;
			case 314:
				return SensingMethod;
			case 315:
				return FileSource;
			case 316:
				return SceneType;
			case 317:
				return CFAPattern;
			case 318:
				return CustomRendered;
			case 319:
				return ExposureMode;
			case 320:
				return WhiteBalance;
			case 321:
				return DigitalZoomRatio;
			case 322:
				return FocalLengthIn35mmFilm;
			case 323:
				return SceneCaptureType;
			case 324:
				return GainControl;
			case 325:
				return Contrast;
			case 326:
				return Saturation;
			case 327:
				return Sharpness;
			case 328:
				return DeviceSettingDescription;
			case 329:
				return SubjectDistanceRange;
			case 330:
				return GPSVersionID;
			case 331:
				return GPSLatitudeRef;
			case 332:
				return GPSLatitude;
			case 333:
				return GPSLongitudeRef;
			case 334:
				return GPSLongitude;
			case 335:
				return GPSAltitudeRef;
			case 336:
				return GPSAltitude;
			case 337:
				return GPSTimeStamp;
			case 338:
				return GPSSatellites;
			case 339:
				return GPSStatus;
			case 340:
				return GPSMeasureMode;
			case 341:
				return GPSDOP;
			case 342:
				return GPSSpeedRef;
			case 343:
				return GPSSpeed;
			case 344:
				return GPSTrackRef;
			case 345:
				return GPSTrack;
			case 346:
				return GPSImgDirectionRef;
			case 347:
				return GPSImgDirection;
			case 348:
				return GPSMapDatum;
			case 349:
				return GPSDestLatitudeRef;
			case 350:
				return GPSDestLatitude;
			case 351:
				return GPSDestLongitudeRef;
			case 352:
				return GPSDestLongitude;
			case 353:
				return GPSDestBearingRef;
			case 354:
				return GPSDestBearing;
			case 355:
				return GPSDestDistanceRef;
			case 356:
				return GPSDestDistance;
			case 357:
				return GPSProcessingMethod;
			case 358:
				return GPSAreaInformation;
			case 359:
				return GPSDateStamp;
			case 360:
				return GPSDifferential;
			case 361:
				return FNumber;
			case 362:
				return FlashFired;
			case 363:
				return FlashFunction;
			case 364:
				return FlashMode;
			case 365:
				return FlashRedEyeMode;
			case 366:
				return FlashReturn;
			}
			// Reached only when no case matches, so an unknown id gives null rather than an
			// exception.
			return null;
		}


    /**
     * This method maps an extra id to its property constant. It returns null for any id that has
     * no case, such as mapPropertyExtraId(0), so callers must handle null before using the result.
     * For ids declared above, it returns the same object as the field of that name.
     */
    public static Property mapPropertyExtraId(int extraId) {
      // The cases are kept in ascending numeric order, from 13930 up to 36175875. Order has no
      // effect on the result, because a Java switch matches only the exact label. Keeping the
      // order makes a new id easy to place and makes a repeated id easy to see. Java rejects two
      // identical case labels at compile time, so the same id cannot map to two properties.
      switch(extraId) {
        // The contiguous run starting here covers ids from 13930 to 14117. A new id inside this
        // span goes between its numeric neighbours to keep the ascending order.
        case 13930: return MailTo;
        case 13932: return MailBcc;
        case 13933: return MailSubject;
        case 13934: return MailMessageFlags;
        case 13935: return MailFlagsTs;
        case 13936: return MailExpires;
        case 13937: return MailCategories;
        case 13938: return MailImportance;
        case 13939: return MailSensitivity;
        case 13940: return Location;
        case 13941: return FullName;
        case 13942: return JobTitle;
        case 13943: return MailCompany;
        case 13944: return Email;
        case 13945: return WebPage;
        case 13946: return WorkPhone;
        case 13947: return HomePhone;
        case 13948: return MailFrom;
        case 13949: return MailAttachment;
        case 13950: return MailRtfBody;
        case 13951: return MailReceived;
        case 13952: return MailSize;
        case 13953: return MailLastModified;
        case 13954: return MailNewsGroups;
        case 13955: return MailSubmitTime;
        case 13956: return MailCcMe;
        case 13957: return MailAlternateRecipientAllowed;
        case 13958: return MailClientSubmitTime;
        case 13959: return MailCreationTime;
        case 13960: return MailConversationIndex;
        case 13961: return MailConversationTopic;
        case 13962: return MailMessageSubmissionId;
        case 13963: return MailMessageClass;
        case 13964: return MailOriginatorDeliveryReportRequested;
        case 13965: return MailReadReceiptRequested;
        case 13966: return MailRcvdRepresentingAddressType;
        case 13967: return MailRcvdRepresentingEmailAddress;
        case 13968: return MailRcvdRepresentingEntryId;
        case 13969: return MailRcvdRepresentingName;
        case 13970: return MailRcvdRepresentingSearchKey;
        case 13971: return MailReceivedByAddressType;
        case 13972: return MailReceivedByEmailAddress;
        case 13973: return MailReceivedByEntryId;
        case 13974: return MailReceivedByName;
        case 13975: return MailReceivedBySearchKey;
        case 13976: return MailRtfInSync;
        case 13977: return MailRtfSyncBodyCount;
        case 13978: return MailRtfSyncBodyCrc;
        case 13979: return MailRtfSyncBodyTag;
        case 13980: return MailRtfSyncPrefixCount;
        case 13981: return MailRtfSyncTrailingCount;
        case 13982: return MailSearchKey;
        case 13983: return MailSenderAddressType;
        case 13984: return MailSenderEmailAddress;
        case 13985: return MailSenderEntryId;
        case 13986: return MailSenderName;
        case 13987: return MailSenderSearchKey;
        case 13988: return MailSentRepresentingAddressType;
        case 13989: return MailSentRepresentingEmailAddress;
        case 13990: return MailSentRepresentingEntryId;
        case 13991: return MailSentRepresentingSearchKey;
        case 13992: return MailTransportMessageHeaders;
        case 13993: return MailPriority;
        case 13994: return MailAutoForwarded;
        case 13995: return MailDeferredDeliveryTime;
        case 13996: return MailExpiryTime;
        case 13997: return MailLatestDeliveryTime;
        case 13998: return MailRecipientReassignmentProhibited;
        case 13999: return MailReplyTime;
        case 14000: return MailReportTag;
        case 14001: return MailResponseRequested;
        case 14002: return MailReplyRequested;
        case 14003: return MailDeleteAfterSubmit;
        case 14004: return MailMessageLocaleId;
        case 14005: return MailCreatorName;
        case 14006: return MailCreatorEntryId;
        case 14007: return MailLastModifierName;
        case 14008: return MailLastModifierEntryId;
        case 14009: return MailInternetArticleNumber;
        case 14010: return MailNTSecurityDescriptor;
        case 14011: return MailTrustSender;
        case 14012: return MailInternetMessageId;
        case 14013: return MailAttributeHidden;
        case 14014: return MailAttributeSystem;
        case 14015: return MailAttributeReadOnly;
        case 14016: return MailInternetCpId;
        case 14017: return MailMessageCodePage;
        case 14018: return MailSenderFlags;
        case 14019: return MailSentRepresentingFlags;
        case 14020: return MailReceivedByFlags;
        case 14021: return MailRecievedRepresentingFlags;
        case 14022: return MailInetOverrideFormat;
        case 14023: return MailMessageEditorFormat;
        case 14024: return MailProfileConnectFlags;
        case 14025: return MailSentRepresentingName;
        case 14026: return MailEntryId;
        case 14027: return MailNormalizedSubject;
        case 14028: return Attendees;
        case 14029: return RequiredAttendee;
        case 14030: return OptionalAttendee;
        case 14031: return FileAs;
        case 14032: return DisplayAs;
        case 14033: return NameTitle;
        case 14034: return NameSuffix;
        case 14035: return NickName;
        case 14036: return Profession;
        case 14037: return Department;
        case 14038: return Office;
        case 14039: return Anniversary;
        case 14040: return BirthDate;
        case 14041: return AssistantsName;
        case 14042: return SpousesName;
        case 14043: return ManagersName;
        case 14044: return BusinessAddress;
        case 14045: return BusinessPhone;
        case 14046: return HomeAddress;
        case 14047: return OtherAddress;
        case 14048: return MobilePhone;
        case 14049: return BusinessFax;
        case 14050: return IMAddesss;
        case 14051: return InternetFreeBusyAddress;
        case 14052: return ReminderTopic;
        case 14053: return Contacts;
        case 14054: return CallbackPhone;
        case 14055: return FirstName;
        case 14056: return FamilyName;
        case 14057: return Phone;
        case 14058: return BusinessPhone2;
        case 14059: return RadioPhone;
        case 14060: return CarPhone;
        case 14061: return OtherPhone;
        case 14062: return PagerPhone;
        case 14063: return OtherFax;
        case 14064: return HomeFax;
        case 14065: return TelexPhone;
        case 14066: return Isdn;
        case 14067: return AssistantPhone;
        case 14068: return HomePhone2;
        case 14069: return MiddleName;
        case 14070: return TtyTtdPhone;
        case 14071: return Gender;
        case 14072: return PersonalHomePage;
        case 14073: return CompanyPhone;
        case 14074: return HomeCity;
        case 14075: return HomeCountry;
        case 14076: return HomePostalCode;
        case 14077: return HomeState;
        case 14078: return HomeStreet;
        case 14079: return HomePoBox;
        case 14080: return OtherCity;
        case 14081: return OtherCountry;
        case 14082: return OtherPostalCode;
        case 14083: return OtherState;
        case 14084: return OtherStreet;
        case 14085: return OtherPoBox;
        case 14086: return BusinessStreet;
        case 14087: return BusinessCity;
        case 14088: return BusinessState;
        case 14089: return BusinessPostalCode;
        case 14090: return BusinessCountry;
        case 14091: return BusinessPoBox;
        case 14092: return DisplayAs2;
        case 14093: return Email2;
        case 14094: return DisplayAs3;
        case 14095: return Email3;
        case 14096: return StartTime;
        case 14097: return EndTime;
        case 14098: return Start;
        case 14099: return Duration;
        case 14100: return MailAccureattype1;
        case 14101: return EntryType;
        case 14102: return Status;
        case 14103: return PercentComplete;
        case 14104: return StartDate;
        case 14105: return DueDate;
        case 14106: return Completed;
        case 14107: return ActualWork;
        case 14108: return TotalWork;
        case 14109: return Owner;
        case 14110: return Billing;
        case 14111: return Mileage;
        case 14112: return MailProofOfDeliveryRequested;
        case 14113: return MailProofOfSubmissionRequested;
        case 14114: return MailInReplyToId;
        case 14115: return TaskComplete;
        case 14116: return AppointmentDuration;
        case 14117: return MailUnknown;
        // The ids 16384, 79467 and 2621442 sit alone between the 14000 range and the 17891330
        // range. Each maps to exactly one property.
        case 16384: return MailUserDefined;
        case 79467: return MailCc;
        case 2621442: return ProducingApplication;
        // From here on, each case that names a constant declared above must use the same number as
        // that constant's third constructor argument. For example, Subject is declared with
        // 17891331, so it appears under case 17891331.
        case 17891330: return Title;
        case 17891331: return Subject;
        case 17891333: return Keywords;
        case 17891334: return Comments;
        case 18153489: return Thumbnail;
        case 18350087: return Template;
        case 19005454: return PageCount;
        case 19005455: return WordCount;
        case 19005456: return CharacterCount;
        case 19005459: return Security;
        case 19005481: return ImageWidth;
        case 19005482: return ImageLength;
        case 19005484: return Compression;
        case 19005485: return PhotometricInterpretation;
        case 19005486: return Orientation;
        case 19005487: return SamplesPerPixel;
        case 19005488: return PlanarConfiguration;
        case 19005490: return YCbCrPositioning;
        case 19005493: return ResolutionUnit;
        case 19005495: return RowsPerStrip;
        case 19005497: return JPEGInterchangeFormat;
        case 19005498: return JPEGInterchangeFormatLength;
        case 19005516: return PixelXDimension;
        case 19005517: return PixelYDimension;
        case 19005529: return ExposureProgram;
        case 19005539: return MeteringMode;
        case 19005540: return LightSource;
        case 19005541: return Flash;
        case 19005548: return FocalPlaneResolutionUnit;
        case 19005551: return SensingMethod;
        case 19005555: return CustomRendered;
        case 19005556: return ExposureMode;
        case 19005557: return WhiteBalance;
        case 19005559: return FocalLengthIn35mmFilm;
        case 19005560: return SceneCaptureType;
        case 19005562: return Contrast;
        case 19005563: return Saturation;
        case 19005564: return Sharpness;
        case 19005566: return SubjectDistanceRange;
        case 19005597: return GPSDifferential;
        case 19005600: return FlashMode;
        case 19005602: return FlashReturn;
        case 19136670: return FlashFired;
        case 19136671: return FlashFunction;
        case 19136673: return FlashRedEyeMode;
        case 19267595: return LastPrinted;
        case 19267596: return DateCreated;
        case 19267597: return DateLastSaved;
        case 19333130: return TotalEditingTime;
        case 19398665: return RevisionNumber;
        case 19398674: return CreatingApplication;
        case 19398699: return BitsPerSample;
        case 19398705: return YCbCrSubSampling;
        case 19398707: return XResolution;
        case 19398708: return YResolution;
        case 19398710: return StripOffsets;
        case 19398712: return StripByteCounts;
        case 19398715: return TransferFunction;
        case 19398716: return WhitePoint;
        case 19398717: return PrimaryChromaticities;
        case 19398718: return YCbCrCoefficients;
        case 19398719: return ReferenceBlackWhite;
        case 19398720: return DateTime;
        case 19398721: return ImageDescription;
        case 19398722: return Make;
        case 19398723: return Model;
        case 19398724: return Software;
        case 19398725: return Artist;
        case 19398726: return Copyright;
        case 19398727: return ExifVersion;
        case 19398728: return FlashpixVersion;
        case 19398729: return ColorSpace;
        case 19398730: return ComponentsConfiguration;
        case 19398731: return CompressedBitsPerPixel;
        case 19398734: return MakerNote;
        case 19398735: return UserComment;
        case 19398736: return RelatedSoundFile;
        case 19398737: return DateTimeOriginal;
        case 19398738: return DateTimeDigitized;
        case 19398739: return SubSecTime;
        case 19398740: return SubSecTimeOriginal;
        case 19398741: return SubSecTimeDigitized;
        case 19398742: return ImageUniqueID;
        case 19398743: return ExposureTime;
        case 19398744: return FNumber;
        case 19398746: return SpectralSensitivity;
        case 19398747: return ISOSpeedRatings;
        case 19398748: return OECF;
        case 19398749: return ShutterSpeedValue;
        case 19398750: return ApertureValue;
        case 19398751: return BrightnessValue;
        case 19398752: return ExposureBiasValue;
        case 19398753: return MaxApertureValue;
        case 19398754: return SubjectDistance;
        case 19398758: return FocalLength;
        case 19398759: return SubjectArea;
        case 19398760: return FlashEnergy;
        case 19398761: return SpatialFrequencyResponse;
        case 19398762: return FocalPlaneXResolution;
        case 19398763: return FocalPlaneYResolution;
        case 19398765: return SubjectLocation;
        case 19398766: return ExposureIndex;
        case 19398768: return FileSource;
        case 19398769: return SceneType;
        case 19398770: return CFAPattern;
        case 19398774: return DigitalZoomRatio;
        case 19398777: return GainControl;
        case 19398781: return DeviceSettingDescription;
        case 19398783: return GPSVersionID;
        case 19398784: return GPSLatitudeRef;
        case 19398785: return GPSLatitude;
        case 19398786: return GPSLongitudeRef;
        case 19398787: return GPSLongitude;
        case 19398788: return GPSAltitudeRef;
        case 19398789: return GPSAltitude;
        case 19398790: return GPSTimeStamp;
        case 19398791: return GPSSatellites;
        case 19398792: return GPSStatus;
        case 19398793: return GPSMeasureMode;
        case 19398794: return GPSDOP;
        case 19398795: return GPSSpeedRef;
        case 19398796: return GPSSpeed;
        case 19398797: return GPSTrackRef;
        case 19398798: return GPSTrack;
        case 19398799: return GPSImgDirectionRef;
        case 19398800: return GPSImgDirection;
        case 19398801: return GPSMapDatum;
        case 19398802: return GPSDestLatitudeRef;
        case 19398803: return GPSDestLatitude;
        case 19398804: return GPSDestLongitudeRef;
        case 19398805: return GPSDestLongitude;
        case 19398806: return GPSDestBearingRef;
        case 19398807: return GPSDestBearing;
        case 19398808: return GPSDestDistanceRef;
        case 19398809: return GPSDestDistance;
        case 19398810: return GPSProcessingMethod;
        case 19398811: return GPSAreaInformation;
        case 19398812: return GPSDateStamp;
        // Author uses 22085636, which is outside the 17891330 to 17891334 run used by Title,
        // Subject, Keywords and Comments. Its case therefore appears much later in the ascending
        // order.
        case 22085636: return Author;
        case 23134216: return LastSavedBy;
        case 34668546: return Category;
        case 34668558: return Manager;
        case 34668559: return Company;
        case 34734104: return Identifier;
        case 35127316: return HyperlinksBase;
        case 35127317: return Hyperlinks;
        case 35127322: return ContentType;
        case 35127323: return ContentStatus;
        case 35127324: return LanguageIdentifier;
        case 35127325: return Version;
        // These seven cases must stay in step with the ByteCount through MultimediaClipCount
        // declarations. Each number here equals the third constructor argument of the constant it
        // returns.
        case 35782660: return ByteCount;
        case 35782661: return LineCount;
        case 35782662: return ParagraphCount;
        case 35782663: return SlideCount;
        case 35782664: return NoteCount;
        case 35782665: return HiddenSlideCount;
        case 35782666: return MultimediaClipCount;
        case 35782673: return CharacterWithSpacesCount;
        case 35848215: return AppVersion;
        case 35913739: return ScaleCrop;
        case 35913744: return LinksUpToDate;
        case 35913747: return SharedDocument;
        case 35913750: return HyperlinksChanged;
        // PresentationTarget has the largest extra id, 36175875, so its case is last. An id above
        // this value that is added later belongs after it.
        case 36175875: return PresentationTarget;
      }
      // This is reached only when no case matches. Any unrecognized int, including zero and
      // negative values, produces null rather than an exception.
      return null;
    }


		/** 
		 * Translates between the SCCCA document property IDs and our property instances.
		 * @param id the SCCCA property ID.
		 * @return the Property associated with the SCCCA property ID or null if no match exists.
		 */
		public static Property mapPropertySCCCAId(int id) {
			switch (id) {
			}
			return null;
		}

		
		/**
		 * Gets all the options this container holds.
		 * @return all the Options this container holds
		 */
		public Option[] getAllOptions() {
			// Only defaultAction is listed. The options of individual properties belong to the
			// Property containers.
			return defaultOptions;
		}

		
		/**
		 * maps an Option ID (internal) to Option instance.
		 * @param name the ID of the Option to map (never null)
		 * @return the corresponding instance or null if none is found.
		 */
		public Option mapOptionId(String name) {
			// The lookup is an exact, case-sensitive match on defaultAction's ID. Any other name
			// returns null.
			if (name.compareTo(defaultAction.getId())==0) {
				return defaultAction;
			}
			return null;
		}

		
		/**
		 * maps an Option ID (integer) to Option instance.
		 * @param id the ID of the Option to map
		 * @return the corresponding instance or null if none is found.
		 */
		public Option mapOptionId(int id) {
			if (id==defaultAction.getUid()) {
				return defaultAction;
			}
			return null;
		}


		protected ContentHandler getXMLHandler(ContentHandler delegate, XMLReader owner, OptionSet set) {
			// The base handler is wrapped so that "custom" elements are handled here before the
			// base handler sees the rest of the document.
			return new Properties.XMLHandler(super.getXMLHandler(delegate, owner, set));
		}


		/**
		 * Writes a "custom" element for every custom property ahead of the option values.
		 */
		public void writeXML(ContentHandler handler, OptionSet set) throws SAXException {
			writeXMLStart(handler);
			// This is an unchecked cast. Every element of the list has to be a Property, or a
			// ClassCastException is thrown during the loop.
			for (Property property : (ArrayList<Property>) loadAllProperties()) {
				if (property.isCustom()) {
					// The attributes object is shared between elements. Clearing it stops values
					// from the previous custom property from being written again.
					attributes.clear();
					attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "name", "name", "CDATA",
							property.getName());
					attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "description",
							"description", "CDATA", property.getDescription());
					// A property of any class other than these six gets no type attribute.
					if (property instanceof StringProperty) {
						attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "type", "type",
								"CDATA", "String");
					} else if (property instanceof DurationProperty) {
						attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "type", "type",
								"CDATA", "Duration");
					} else if (property instanceof DateProperty) {
						attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "type", "type",
								"CDATA", "Date");
					} else if (property instanceof IntegerProperty) {
						attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "type", "type",
								"CDATA", "Integer");
					} else if (property instanceof BooleanProperty) {
						attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "type", "type",
								"CDATA", "Boolean");
					} else if (property instanceof FloatProperty) {
						attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "type", "type",
								"CDATA", "Float");
					}
					// Each custom property is an empty element whose data is held only in its
					// attributes.
					handler.startElement("http://www.solbero.net/xml/schema/options.xsd", "custom", "custom",
							attributes);
					handler.endElement("http://www.solbero.net/xml/schema/options.xsd", "custom", "custom");
				}
			}
			// Custom elements are written before the option values so that a reader using
			// XMLHandler creates each custom property before any value that refers to it.
			writeXMLCore(handler, set);
			writeXMLEnd(handler);
		}


		/**
		 * Returns the string property with this name, creating it if needed. An existing property
		 * with the same name but another type is removed from the list. The name must not be null,
		 * since compareTo throws on null.
		 */
		public static StringProperty newStringProperty(String name, String description) {
			Iterator props = loadAllProperties().iterator();
			StringProperty property = null;
			while (props.hasNext()) {
				Property p = (Property) props.next();
				// Matching is exact and case-sensitive. A name match of the wrong type is removed
				// and the scan goes on, so a later match of the right type can still be returned.
				if (p.getName().compareTo(name) == 0) {
					if (p instanceof StringProperty) {
						property = (StringProperty) p;
						break;
					}
					props.remove();
				}
			}
			if (property == null) {
				// Only a new property takes a uid, and the counter moves on after it is used.
				// Asking again for the same name and type therefore uses no uid. The first custom
				// property gets uid 2000, with action uid 102000 and new-value uid 112000. Every
				// custom property has extra ID 1000, SCCCA ID 0 and the custom flag set.
				property = new StringProperty(name, bufferSize++, 1000, description, 0, true);
				loadAllProperties().add(property);
			}
			return property;
		}


		/**
		 * Same lookup, removal and creation rules as newStringProperty, for duration properties.
		 */
		public static DurationProperty newDurationProperty(String name, String description) {
			Iterator props = loadAllProperties().iterator();
			DurationProperty property = null;
			while (props.hasNext()) {
				Property p = (Property) props.next();
				if (p.getName().compareTo(name) == 0) {
					if (p instanceof DurationProperty) {
						property = (DurationProperty) p;
						break;
					}
					props.remove();
				}
			}
			if (property == null) {
				property = new DurationProperty(name, bufferSize++, 1000, description, 0, true);
				loadAllProperties().add(property);
			}
			return property;
		}


		/**
		 * Same lookup, removal and creation rules as newStringProperty, for date properties.
		 */
		public static DateProperty newDateProperty(String name, String description) {
			Iterator props = loadAllProperties().iterator();
			DateProperty property = null;
			while (props.hasNext()) {
				Property p = (Property) props.next();
				if (p.getName().compareTo(name) == 0) {
					if (p instanceof DateProperty) {
						property = (DateProperty) p;
						break;
					}
					props.remove();
				}
			}
			if (property == null) {
				property = new DateProperty(name, bufferSize++, 1000, description, 0, true);
				loadAllProperties().add(property);
			}
			return property;
		}

		
		/**
		 * Same lookup, removal and creation rules as newStringProperty, for integer properties.
		 */
		public static IntegerProperty newIntegerProperty(String name, String description) {
			Iterator props = loadAllProperties().iterator();
			IntegerProperty property = null;
			while (props.hasNext()) {
				Property p = (Property) props.next();
				if (p.getName().compareTo(name) == 0) {
					if (p instanceof IntegerProperty) {
						property = (IntegerProperty) p;
						break;
					}
					props.remove();
				}
			}
			if (property == null) {
				property = new IntegerProperty(name, bufferSize++, 1000, description, 0, true);
				loadAllProperties().add(property);
			}
			return property;
		}

		
		/**
		 * Same lookup, removal and creation rules as newStringProperty, for boolean properties.
		 */
		public static BooleanProperty newBooleanProperty(String name, String description) {
			Iterator props = loadAllProperties().iterator();
			BooleanProperty property = null;
			while (props.hasNext()) {
				Property p = (Property) props.next();
				if (p.getName().compareTo(name) == 0) {
					if (p instanceof BooleanProperty) {
						property = (BooleanProperty) p;
						break;
					}
					props.remove();
				}
			}
			if (property == null) {
				property = new BooleanProperty(name, bufferSize++, 1000, description, 0, true);
				loadAllProperties().add(property);
			}
			return property;
		}


		/**
		 * Same lookup, removal and creation rules as newStringProperty, for float properties.
		 */
		public static FloatProperty newFloatProperty(String name, String description) {
			Iterator props = loadAllProperties().iterator();
			FloatProperty property = null;
			while (props.hasNext()) {
				Property p = (Property) props.next();
				if (p.getName().compareTo(name) == 0) {
					if (p instanceof FloatProperty) {
						property = (FloatProperty) p;
						break;
					}
					props.remove();
				}
			}
			if (property == null) {
				property = new FloatProperty(name, bufferSize++, 1000, description, 0, true);
				loadAllProperties().add(property);
			}
			return property;
		}

		
		/**
		 * <p>
		 * The actions to take on a property.
		 * </p>
		 * <p>
		 * Replace replaces the property only if it already exists in the document.
		 * </p>
		 * <p>
		 * AddOrReplace adds or replaces the property with the value provided.
		 * </p>
		 * <p>
		 * Scrub removes the property from the document.
		 * </p>
		 * <p>
		 * None takes no action on the property.
		 * </p>
		 * <p>
		 * Default uses the value of the defaultAction.
		 * </p>
		 * <p>
		 * Inherit takes the action of the more general property scrub target.
		 * </p>
		 */
		public static class Action extends EnumOption {

			private final EnumOptionValue defaultValue;

			/**
			 * The Default option value.
			 */
			public static final EnumOptionValue Default = new ActionValue("Default", 0, "Use the value of the defaultAction for the action on this item");
			
			/**
			 * The None option value.
			 */
			public static final EnumOptionValue None = new ActionValue("None", 1, "Take no action on this property");
			
			/**
			 * The Scrub option value.
			 */
			public static final EnumOptionValue Scrub = new ActionValue("Scrub", 2, "Remove the property from the document");
			
			/**
			 * The Replace option value.
			 */
			public static final EnumOptionValue Replace = new ActionValue("Replace", 3, "Replace the property with the value provided but only if the property already exists in the document");
			
			/**
			 * The AddOrReplace option value.
			 */
			public static final EnumOptionValue AddOrReplace = new ActionValue("AddOrReplace", 4, "Add or replace the property with the value provided");
			
			/**
			 * The Inherit option value.
			 */
			public static final EnumOptionValue Inherit = new ActionValue("Inherit", 5, "Take the action defined by the more general property scrub tagrets like SummaryProperties, etc.");
			
			/**
			 * The order here matches the numeric ids 0 to 5, so values[id] is the same value that
			 * mapId(id) returns.
			 */
			private static EnumOptionValue[] values = {
				Default, None, Scrub, Replace, AddOrReplace, Inherit
			};
			
			private Action(String name, int id, String label,
					String description, String helpText) {
				super(name, id, label, description, helpText, true, false, null, false);
				defaultValue = Default;
			}

			/**
			 * defaultAction is built with this constructor and Inherit as its default, because
			 * Default is not an allowed value for it.
			 */
			private Action(String name, int id, String label,
					String description, String helpText, EnumOptionValue defaultValue) {
				super(name, id, label, description, helpText, true, false, null, false);
				this.defaultValue = defaultValue;
			}

			public EnumOptionValue getDefault() {
				return defaultValue;
			}

			/**
			 * Gets all the EnumOptionValues.
			 * @return an array of all the EnumOptionValues.
			 */
			public static EnumOptionValue[] getAll() {
				return values;
			}

			/**
			 * Ids outside 0 to 5 return null.
			 */
			public EnumOptionValue mapId(int id) {
				switch (id) {
				case 0:
					return Default;
				case 1:
					return None;
				case 2:
					return Scrub;
				case 3:
					return Replace;
				case 4:
					return AddOrReplace;
				case 5:
					return Inherit;
				}
				return null;
			}

			/**
			 * Matching is exact and case-sensitive. An unknown name returns null and a null name
			 * throws.
			 */
			public EnumOptionValue mapId(String id) {
				if (id.compareTo("Default")==0) return Default; 
				if (id.compareTo("None")==0) return None; 
				if (id.compareTo("Scrub")==0) return Scrub; 
				if (id.compareTo("Replace")==0) return Replace; 
				if (id.compareTo("AddOrReplace")==0) return AddOrReplace; 
				if (id.compareTo("Inherit")==0) return Inherit; 
				return null;
			}

			private static class ActionValue extends EnumOptionValue {
				private ActionValue(String name, int id, String label) {
					super(name, id, label);
				}
			}
			
		}

		
		/**
		 * A string property. 
		 */
		public static class StringProperty extends Property {
			/**
			 * The new property's value if it is used.
			 */
			public final StringOption newValue; 
			private final Option[] options;

			private StringProperty(String name, int id, int seq, String description, int sccCaId, boolean custom) {
				super(name, id, seq, description, Property.STRING, sccCaId, custom);
				// The new value's uid is 110000 plus the property uid, and its ID is the name plus
				// "PropertyNewValue". For uid 2000 that is 112000.
				newValue = createStringOption(
						name+"PropertyNewValue", 110000+id, name+" Property New Value", 
						"New value of the Property "+name, "New value of the Property "+name);
				// The action always comes first and the new value second. getAllOptions returns
				// this array itself, so changing it changes this property's options.
				options = new Option[2];
				options[0] = action;
				options[1] = newValue;
			}

			public Option[] getAllOptions() {
				return options;
			}

			public Option mapOptionId(String name) {
				if (name.compareTo(action.getId()) == 0) {
					return action;
				} else if (name.compareTo(newValue.getId()) == 0) {
					return newValue;
				}
				return null;
			}
			
			public Option mapOptionId(int id) {
				if (id == action.getUid()) {
					return action;
				} else if (id == newValue.getUid()) {
					return newValue;
				}
				return null;
			}

			/**
			 * A property has no nested containers, so callers get null here rather than an empty
			 * array.
			 */
			public OptionContainer[] getAllContainers() {
				return null;
			}
		}


		/**
		 * A duration property. 
		 */
		public static class DurationProperty extends Property {
			/**
			 * The new property's value if it is used.
			 */
			public final DurationOption newValue; 
			private final Option[] options;

			private DurationProperty(String name, int id, int seq, String description, int sccCaId, boolean custom) {
				super(name, id, seq, description, Property.DURATION, sccCaId, custom);
				newValue = createDurationOption(
						name+"PropertyNewValue", 110000+id, name+" Property New Value", 
						"New value of the Property "+name, "New value of the Property "+name);
				options = new Option[2];
				options[0] = action;
				options[1] = newValue;
			}

			public Option[] getAllOptions() {
				return options;
			}

			public Option mapOptionId(String name) {
				if (name.compareTo(action.getId()) == 0) {
					return action;
				} else if (name.compareTo(newValue.getId()) == 0) {
					return newValue;
				}
				return null;
			}
			
			public Option mapOptionId(int id) {
				if (id == action.getUid()) {
					return action;
				} else if (id == newValue.getUid()) {
					return newValue;
				}
				return null;
			}

			public OptionContainer[] getAllContainers() {
				return null;
			}
		}


		/**
		 * A date property. 
		 */
		public static class DateProperty extends Property {
			/**
			 * The new property's value if it is used.
			 */
			public final DateOption newValue; 
			private final Option[] options;

			private DateProperty(String name, int id, int seq, String description, int sccCaId, boolean custom) {
				super(name, id, seq, description, Property.DATE, sccCaId, custom);
				newValue = createDateOption(
						name+"PropertyNewValue", 110000+id, name+" Property New Value", 
						"New value of the Property "+name, "New value of the Property "+name);
				options = new Option[2];
				options[0] = action;
				options[1] = newValue;
			}

			public Option[] getAllOptions() {
				return options;
			}

			public Option mapOptionId(String name) {
				if (name.compareTo(action.getId()) == 0) {
					return action;
				} else if (name.compareTo(newValue.getId()) == 0) {
					return newValue;
				}
				return null;
			}
			
			public Option mapOptionId(int id) {
				if (id == action.getUid()) {
					return action;
				} else if (id == newValue.getUid()) {
					return newValue;
				}
				return null;
			}

			public OptionContainer[] getAllContainers() {
				return null;
			}
		}


		/**
		 * An integer property. 
		 */
		public static class IntegerProperty extends Property {
			/**
			 * The new property's value if it is used.
			 */
			public final IntegerOption newValue; 
			private final Option[] options;

			private IntegerProperty(String name, int id, int seq, String description, int sccCaId, boolean custom) {
				super(name, id, seq, description, Property.INTEGER, sccCaId, custom);
				newValue = createIntegerOption(
						name+"PropertyNewValue", 110000+id, name+" Property New Value", 
						"New value of the Property "+name, "New value of the Property "+name);
				options = new Option[2];
				options[0] = action;
				options[1] = newValue;
			}

			public Option[] getAllOptions() {
				return options;
			}

			public Option mapOptionId(String name) {
				if (name.compareTo(action.getId()) == 0) {
					return action;
				} else if (name.compareTo(newValue.getId()) == 0) {
					return newValue;
				}
				return null;
			}
			
			public Option mapOptionId(int id) {
				if (id == action.getUid()) {
					return action;
				} else if (id == newValue.getUid()) {
					return newValue;
				}
				return null;
			}

			public OptionContainer[] getAllContainers() {
				return null;
			}
		}


		/**
		 * A boolean property. 
		 */
		public static class BooleanProperty extends Property {
			/**
			 * The new property's value if it is used.
			 */
			public final BooleanOption newValue; 
			private final Option[] options;

			private BooleanProperty(String name, int id, int seq, String description, int sccCaId, boolean custom) {
				super(name, id, seq, description, Property.BOOLEAN, sccCaId, custom);
				newValue = createBooleanOption(
						name+"PropertyNewValue", 110000+id, name+" Property New Value", 
						"New value of the Property "+name, "New value of the Property "+name);
				options = new Option[2];
				options[0] = action;
				options[1] = newValue;
			}

			public Option[] getAllOptions() {
				return options;
			}

			public Option mapOptionId(String name) {
				if (name.compareTo(action.getId()) == 0) {
					return action;
				} else if (name.compareTo(newValue.getId()) == 0) {
					return newValue;
				}
				return null;
			}
			
			public Option mapOptionId(int id) {
				if (id == action.getUid()) {
					return action;
				} else if (id == newValue.getUid()) {
					return newValue;
				}
				return null;
			}

			public OptionContainer[] getAllContainers() {
				return null;
			}
		}


		/**
		 * A float property. 
		 */
		public static class FloatProperty extends Property {
			/**
			 * The new property's value if it is used.
			 */
			public final FloatOption newValue; 
			private final Option[] options;

			private FloatProperty(String name, int id, int seq, String description, int sccCaId, boolean custom) {
				super(name, id, seq, description, Property.FLOAT, sccCaId, custom);
				newValue = createFloatOption(
						name+"PropertyNewValue", 110000+id, name+" Property New Value", 
						"New value of the Property "+name, "New value of the Property "+name);
				options = new Option[2];
				options[0] = action;
				options[1] = newValue;
			}

			public Option[] getAllOptions() {
				return options;
			}

			public Option mapOptionId(String name) {
				if (name.compareTo(action.getId()) == 0) {
					return action;
				} else if (name.compareTo(newValue.getId()) == 0) {
					return newValue;
				}
				return null;
			}
			
			public Option mapOptionId(int id) {
				if (id == action.getUid()) {
					return action;
				} else if (id == newValue.getUid()) {
					return newValue;
				}
				return null;
			}

			public OptionContainer[] getAllContainers() {
				return null;
			}
		}


		/**
		 * Document properties.
		 */
		public static abstract class Property extends OptionContainer {
			
			/**
			 * These type codes are the values stored in the type field. Each subclass passes its
			 * own code.
			 */
			public final static int STRING = 1;
			public final static int DURATION = 2;
			public final static int DATE = 3;
			public final static int INTEGER = 4;
			public final static int BOOLEAN = 5;
			public final static int FLOAT = 6;

			private final String name, description;
			private final int uid, extraId, sccCaId;
			public final int type;
			private final boolean custom;
			
			public final Action action;

			private Property(String name, int id, int seq, String description, int type, int sccCaId, boolean custom) {
				// The container is named after the property plus "Property", so name "Foo" gives
				// "FooProperty".
				super(name + "Property");
				this.name = name;
				this.uid = id;
				this.extraId = seq;
				this.description = description;
				this.type = type;
				this.sccCaId = sccCaId;
				this.custom = custom;
				// The action's uid is 100000 plus the property uid, and its ID is the name plus
				// "PropertyAction". For name "Foo" and uid 2000, that gives "FooPropertyAction"
				// with uid 102000. Actions made here default to Default.
				this.action = new Action(name + "PropertyAction", 100000 + id, name + " Property Action", "Action to perform on the Property " + name, "Action to perform on the Property " + name);
			}

			/**
			 * Gets the full name of this Property.
			 * @return the full name of this Property.
			 */
			public String getName() {
				return name;
			}

			/**
			 * Gets the ID of this property.
			 * @return the ID of this property.
			 */
			public int getUid() {
				return uid;
			}

			/**
			 * Gets the extra ID of this property.
			 * @return the extra ID of this property.
			 */
			public int getExtraId() {
				return extraId;
			}

			/**
			 * Gets the description of this property.
			 * @return the description of this property.
			 */
			public String getDescription() {
				return description;
			}

			public String toString() {
				return name;
			}

			public int getSCCCAId() {
				return sccCaId;
			}

			public boolean isCustom() {
				return custom;
			}
			
		}

		
		/**
		 * This is an inner class, so an instance needs an enclosing Properties. getXMLHandler
		 * supplies it.
		 */
		class XMLHandler extends DefaultHandler {
			
			private boolean inCustom;
			private ContentHandler delegate;
			
			XMLHandler(ContentHandler delegate) {
				this.delegate = delegate;
			}
			
			/**
			 * Only elements in the options namespace are handled. A "custom" element is consumed
			 * here and creates a property, and it is never passed to the delegate. Any other
			 * element in that namespace is forwarded.
			 */
			public void startElement(String uri, String lName, String qName, Attributes attributes) throws SAXException {
				
				if (uri.compareTo("http://www.solbero.net/xml/schema/options.xsd")==0) {
					if (lName.compareTo("custom")==0) {
						// The type attribute has to be present, because compareTo is called on it.
						// A type that matches none of the six names creates nothing, but the
						// element is still treated as custom.
						String type = attributes.getValue("type"),
							name = attributes.getValue("name"),
							description = attributes.getValue("description");
						if (type.compareTo("String")==0) {
							newStringProperty(name, description);
						} else if (type.compareTo("Duration")==0) {
							newDurationProperty(name, description);
						} else if (type.compareTo("Date")==0) {
							newDateProperty(name, description);
						} else if (type.compareTo("Integer")==0) {
							newIntegerProperty(name, description);
						} else if (type.compareTo("Boolean")==0) {
							newBooleanProperty(name, description);
						} else if (type.compareTo("Float")==0) {
							newFloatProperty(name, description);
						}
						// This flag keeps the matching end tag of the custom element from reaching
						// the delegate.
						inCustom = true;
					} else {
						// A forwarded start element clears the flag, so the end tags that follow
						// go to the delegate.
						inCustom = false;
						delegate.startElement(uri, lName, qName, attributes);
					}
				}
			}

			public void endElement(String uri, String lName, String qName) throws SAXException {

				// While the flag is set, every end tag is swallowed. Only the end of a "custom"
				// element clears it.
				if (inCustom) {
					if (uri.compareTo("http://www.solbero.net/xml/schema/options.xsd")==0) {
						if (lName.compareTo("custom")==0) {
							inCustom = false;
						}
					}
				} else {
					delegate.endElement(uri, lName, qName);
				}
			}
			
		}

	}


  /**
   * Container for per-field-type settings. Its one direct option is defaultAction. Each field type
   * is a child Field container with its own action and replacement value.
   */
  public static final class Fields extends OptionContainer {

    private static Fields instance;
    public static final Action defaultAction;
    private static final Option[] options;

    static {
      // Java runs static blocks in textual order, so this runs before the field constants below
      // are built. The constructor only passes a name, so nothing here depends on them.
      instance = new Fields();
      // Uid 120000 is the base of the per-field action range (120000 + field uid). Field uids
      // start at 1, so no per-field action can take this uid. This is the only Action built with
      // an explicit default, None. Per-field actions default to Default.
      defaultAction =  new Action("DefaultFieldAction", 120000, "Default Field Action",
          "Action used when an individual Field's action is set to 'default'",
          "Action used when an individual Field's action is set to 'default'. The action 'default' "
          + "is not allowed for this option.", Action.None);
      options = new Option[] { defaultAction };
    }

    private Fields() {
      super("Fields");
    }

    @Override
    public Option[] getAllOptions() {

      return options;

    }

    @Override
    public Option mapOptionId(final String id) {

      // compareTo == 0 is an exact, case-sensitive match. A null id throws NullPointerException.
      if (id.compareTo(Fields.defaultAction.getId()) == 0) {
        return Fields.defaultAction;
      }
      return null;

    }

    @Override
    public Option mapOptionId(final int uid) {

      // Only defaultAction lives directly on Fields. Per-field option uids resolve through the
      // individual Field containers.
      if (uid == Fields.defaultAction.getUid()) {
        return Fields.defaultAction;
      }
      return null;

    }

    /**
     * Enum option with five values, uids 0 to 4. Both mapId overloads and the values array must
     * stay in step with the static block.
     */
    public static class Action extends EnumOption {

      public static final EnumOptionValue Default;
      public static final EnumOptionValue None;
      public static final EnumOptionValue Scrub;
      public static final EnumOptionValue Replace;
      public static final EnumOptionValue ScrubAndReplace;
      private static EnumOptionValue[] values;

      static {
        // Uid 0 marks "defer to Fields.defaultAction", per its description.
        Default = new ActionValue("Default", 0, "Use the value of the defaultAction for the action "
            + "on this item");
        None = new ActionValue("None", 1, "Take no action on this field");
        Scrub = new ActionValue("Scrub", 2, "Scrub the field definition leaving the field result "
            + "text alone");
        Replace = new ActionValue("Replace", 3, "Replace the field result text with the string "
            + "provided");
        ScrubAndReplace = new ActionValue("ScrubAndReplace", 4, "Scrub the field definition and "
            + "replace the field result text with the string provided");
        // Array order matches uid order, so getAll()[uid] is the value with that uid, e.g.
        // getAll()[2] is Scrub.
        values = new EnumOptionValue[] { Action.Default, Action.None, Action.Scrub,
            Action.Replace, Action.ScrubAndReplace };
      }

      private final EnumOptionValue defaultValue;

      /**
       * Used for every per-field action. The default becomes Action.Default.
       */
      private Action(final String id, final int uid, final String name,
            final String description, final String longDescription) {

        super(id, uid, name, description, longDescription, true, false, null, false);
        this.defaultValue = Action.Default;

      }

      /**
       * Used only for Fields.defaultAction, which passes Action.None.
       */
      private Action(final String id, final int uid, final String name,
            final String description, final String longDescription, final EnumOptionValue defaultValue) {

        super(id, uid, name, description, longDescription, true, false, null, false);
        this.defaultValue = defaultValue;

      }

      @Override
      public EnumOptionValue getDefault() {

        return defaultValue;

      }

      /**
       * Returns the shared static array itself, so callers must not modify it.
       */
      public static EnumOptionValue[] getAll() {

        return Action.values;

      }

      @Override
      public EnumOptionValue mapId(final int id) {

        // Ids outside 0 to 4 return null, so callers must handle an unmapped id.
        switch (id) {
          case (0):
            return Action.Default;
          case (1):
            return Action.None;
          case (2):
            return Action.Scrub;
          case (3):
            return Action.Replace;
          case (4):
            return Action.ScrubAndReplace;
          default:
            return null;
        }

      }

      @Override
      public EnumOptionValue mapId(final String id) {

        // Matches the first ActionValue constructor argument, case-sensitively. Any other string
        // returns null, and a null id throws NullPointerException.
        if (id.compareTo("Default") == 0) {
          return Action.Default;
        }
        if (id.compareTo("None") == 0) {
          return Action.None;
        }
        if (id.compareTo("Scrub") == 0) {
          return Action.Scrub;
        }
        if (id.compareTo("Replace") == 0) {
          return Action.Replace;
        }
        if (id.compareTo("ScrubAndReplace") == 0) {
          return Action.ScrubAndReplace;
        }
        return null;

      }

      private static class ActionValue extends EnumOptionValue {

        private ActionValue(final String id, final int uid, final String name) {

          super(id, uid, name);

        }

      }

    }

    // Standard fields below here

    public static final StringField AddressBlock;
    public static final StringField Advance;
    public static final StringField Ask;
    public static final StringField Author;
    public static final StringField AutoNum;
    public static final StringField AutoNumLgl;
    public static final StringField AutoNumOut;
    public static final StringField AutoText;
    public static final StringField AutoTextList;
    public static final StringField BarCode;
    public static final StringField Bibliography;
    public static final StringField BidiOutline;
    public static final StringField Citation;
    public static final StringField Comments;
    public static final StringField Compare;
    public static final StringField CreateDate;
    public static final StringField Database;
    public static final StringField Date;
    public static final StringField DocProperty;
    public static final StringField DocVariable;
    public static final StringField EditTime;
    public static final StringField Eq;
    public static final StringField FileName;
    public static final StringField FileSize;
    public static final StringField FillIn;
    public static final StringField Formula;
    public static final StringField GoToButton;
    public static final StringField GreetingLine;
    public static final StringField Hyperlink;
    public static final StringField If;
    public static final StringField ImplicitRef;
    public static final StringField IncludePicture;
    public static final StringField IncludeText;
    public static final StringField Index;
    public static final StringField Info;
    public static final StringField Keywords;
    public static final StringField LastSavedBy;
    public static final StringField Link;
    public static final StringField ListNum;
    public static final StringField MacroButton;
    public static final StringField MergeField;
    public static final StringField MergeRec;
    public static final StringField MergeSeq;
    public static final StringField Next;
    public static final StringField NextIf;
    public static final StringField NoteRef;
    public static final StringField NumChars;
    public static final StringField NumPages;
    public static final StringField NumWords;
    public static final StringField Page;
    public static final StringField PageRef;
    public static final StringField Print;
    public static final StringField PrintDate;
    public static final StringField Private;
    public static final StringField Quote;
    public static final StringField RD;
    public static final StringField Ref;
    public static final StringField RevNum;
    public static final StringField SaveDate;
    public static final StringField Section;
    public static final StringField SectionPages;
    public static final StringField Seq;
    public static final StringField Set;
    public static final StringField SkipIf;
    public static final StringField StyleRef;
    public static final StringField Subject;
    public static final StringField Symbol;
    public static final StringField TA;
    public static final StringField TC;
    public static final StringField Template;
    public static final StringField Time;
    public static final StringField Title;
    public static final StringField TOA;
    public static final StringField TOC;
    public static final StringField UserAddress;
    public static final StringField UserInitials;
    public static final StringField UserName;
    public static final StringField XE;

    /**
     * Unknown takes uid 100, outside the 1 to 78 run of the other fields. That leaves 79 to 99
     * free, and mapFieldId returns null for them.
     */
    public static final StringField Unknown;
    /**
     * Alphabetical with Unknown last. The index is not the uid, e.g. Bibliography is at index 10
     * but has uid 77.
     */
    private static Field[] fields;

    static {

        // Arguments are name, uid, extraId, description. The uid sets the derived option uids:
        // AddressBlock uid 1 gives action 120001 and new value 130001. Field uids must stay below
        // 10000 so the two ranges cannot overlap.
        AddressBlock = new StringField("AddressBlock", 1, 93, "");
        Advance = new StringField("Advance", 2, 84, "");
        Ask = new StringField("Ask", 3, 38, "");
        Author = new StringField("Author", 4, 17, "");
        AutoNum = new StringField("AutoNum", 5, 54, "");
        AutoNumLgl = new StringField("AutoNumLgl", 6, 53, "");
        AutoNumOut = new StringField("AutoNumOut", 7, 52, "");
        AutoText = new StringField("AutoText", 8, 79, "");
        AutoTextList = new StringField("AutoTextList", 9, 89, "");
        BarCode = new StringField("BarCode", 10, 63, "");
        // Bibliography (77), Citation (78) and ImplicitRef (76) are numbered after XE (75) rather
        // than by alphabetical position. Renumbering any field changes its derived option uids.
        Bibliography = new StringField("Bibliography", 77, 1001, "");
        BidiOutline = new StringField("BidiOutline", 11, 92, "");
        Citation = new StringField("Citation", 78, 1002, "");
        Comments = new StringField("Comments", 12, 19, "");
        Compare = new StringField("Compare", 13, 80, "");
        CreateDate = new StringField("CreateDate", 14, 21, "");
        Database = new StringField("Database", 15, 78, "");
        Date = new StringField("Date", 16, 31, "");
        DocProperty = new StringField("DocProperty", 17, 85, "");
        DocVariable = new StringField("DocVariable", 18, 64, "");
        EditTime = new StringField("EditTime", 19, 25, "");
        Eq = new StringField("Eq", 20, 49, "");
        FileName = new StringField("FileName", 21, 29, "");
        FileSize = new StringField("FileSize", 22, 69, "");
        FillIn = new StringField("FillIn", 23, 39, "");
        Formula = new StringField("Formula", 24, 34, "");
        GoToButton = new StringField("GoToButton", 25, 50, "");
        GreetingLine = new StringField("GreetingLine", 26, 94, "");
        Hyperlink = new StringField("Hyperlink", 27, 88, "");
        If = new StringField("If", 28, 7, "");
        ImplicitRef = new StringField("ImplicitRef", 76, 2, "");
        IncludePicture = new StringField("IncludePicture", 29, 67, "");
        IncludeText = new StringField("IncludeText", 30, 68, "");
        Index = new StringField("Index", 31, 8, "");
        Info = new StringField("Info", 32, 14, "");
        Keywords = new StringField("Keywords", 33, 18, "");
        LastSavedBy = new StringField("LastSavedBy", 34, 20, "");
        Link = new StringField("Link", 35, 56, "");
        ListNum = new StringField("ListNum", 36, 90, "");
        MacroButton = new StringField("MacroButton", 37, 51, "");
        MergeField = new StringField("MergeField", 38, 59, "");
        MergeRec = new StringField("MergeRec", 39, 44, "");
        MergeSeq = new StringField("MergeSeq", 40, 75, "");
        Next = new StringField("Next", 41, 41, "");
        NextIf = new StringField("NextIf", 42, 42, "");
        NoteRef = new StringField("NoteRef", 43, 72, "");
        NumChars = new StringField("NumChars", 44, 28, "");
        NumPages = new StringField("NumPages", 45, 26, "");
        NumWords = new StringField("NumWords", 46, 27, "");
        Page = new StringField("Page", 47, 33, "");
        PageRef = new StringField("PageRef", 48, 37, "");
        Print = new StringField("Print", 49, 48, "");
        PrintDate = new StringField("PrintDate", 50, 23, "");
        Private = new StringField("Private", 51, 77, "");
        Quote = new StringField("Quote", 52, 35, "");
        // RD's extraId 1000, with Bibliography 1001 and Citation 1002, sits outside the 1 to 94
        // range used by the other fields.
        RD = new StringField("RD", 53, 1000, "");
        Ref = new StringField("Ref", 54, 3, "");
        RevNum = new StringField("RevNum", 55, 24, "");
        SaveDate = new StringField("SaveDate", 56, 22, "");
        Section = new StringField("Section", 57, 65, "");
        SectionPages = new StringField("SectionPages", 58, 66, "");
        Seq = new StringField("Seq", 59, 12, "");
        Set = new StringField("Set", 60, 6, "");
        SkipIf = new StringField("SkipIf", 61, 43, "");
        StyleRef = new StringField("StyleRef", 62, 10, "");
        Subject = new StringField("Subject", 63, 16, "");
        Symbol = new StringField("Symbol", 64, 57, "");
        TA = new StringField("TA", 65, 74, "");
        TC = new StringField("TC", 66, 9, "");
        Template = new StringField("Template", 67, 30, "");
        Time = new StringField("Time", 68, 32, "");
        Title = new StringField("Title", 69, 15, "");
        TOA = new StringField("TOA", 70, 73, "");
        TOC = new StringField("TOC", 71, 13, "");
        UserAddress = new StringField("UserAddress", 72, 62, "");
        UserInitials = new StringField("UserInitials", 73, 61, "");
        UserName = new StringField("UserName", 74, 60, "");
        XE = new StringField("XE", 75, 4, "");
        Unknown = new StringField("Unknown", 100, 1, "");

        // Every field constant must appear here and in both mapFieldId and mapFieldExtraId.
        // Otherwise getAllFields and the lookups disagree.
        fields = new Field[] { AddressBlock, Advance, Ask, Author, AutoNum, AutoNumLgl,
            AutoNumOut, AutoText, AutoTextList, BarCode, Bibliography, BidiOutline, Citation,
            Comments, Compare, CreateDate, Database, Date, DocProperty, DocVariable, EditTime, Eq,
            FileName, FileSize, FillIn, Formula, GoToButton, GreetingLine, Hyperlink, If,
            ImplicitRef, IncludePicture, IncludeText, Index, Info, Keywords, LastSavedBy, Link,
            ListNum, MacroButton, MergeField, MergeRec, MergeSeq, Next, NextIf, NoteRef, NumChars,
            NumPages, NumWords, Page, PageRef, Print, PrintDate, Private, Quote, RD, Ref, RevNum,
            SaveDate, Section, SectionPages, Seq, Set, SkipIf, StyleRef, Subject, Symbol, TA, TC,
            Template, Time, Title, TOA, TOC, UserAddress, UserInitials, UserName, XE, Unknown };
    }

    /**
     * A Field[] returned as OptionContainer[]. Through array covariance, storing a non-Field
     * element would throw ArrayStoreException. The array is shared, not a copy.
     */
    @Override
    public OptionContainer[] getAllContainers() {

      return fields;

    }

    /**
     * Same shared array as getAllContainers, typed as Field[].
     */
    public static Field[] getAllFields() {
    
      return Fields.fields;      
    
    }

    /**
     * Keyed by uid, not extraId. Every uid assigned in the static block needs a case. Unassigned
     * ids, such as 79 to 99, return null. A duplicated uid would fail to compile as a duplicate
     * case label.
     */
    public static Field mapFieldId(final int id) {

        switch (id) {
            case (1):
                return AddressBlock;
            case (2):
                return Advance;
            case (3):
                return Ask;
            case (4):
                return Author;
            case (5):
                return AutoNum;
            case (6):
                return AutoNumLgl;
            case (7):
                return AutoNumOut;
            case (8):
                return AutoText;
            case (9):
                return AutoTextList;
            case (10):
                return BarCode;
            case (11):
                return BidiOutline;
            case (12):
                return Comments;
            case (13):
                return Compare;
            case (14):
                return CreateDate;
            case (15):
                return Database;
            case (16):
                return Date;
            case (17):
                return DocProperty;
            case (18):
                return DocVariable;
            case (19):
                return EditTime;
            case (20):
                return Eq;
            case (21):
                return FileName;
            case (22):
                return FileSize;
            case (23):
                return FillIn;
            case (24):
                return Formula;
            case (25):
                return GoToButton;
            case (26):
                return GreetingLine;
            case (27):
                return Hyperlink;
            case (28):
                return If;
            case (29):
                return IncludePicture;
            case (30):
                return IncludeText;
            case (31):
                return Index;
            case (32):
                return Info;
            case (33):
                return Keywords;
            case (34):
                return LastSavedBy;
            case (35):
                return Link;
            case (36):
                return ListNum;
            case (37):
                return MacroButton;
            case (38):
                return MergeField;
            case (39):
                return MergeRec;
            case (40):
                return MergeSeq;
            case (41):
                return Next;
            case (42):
                return NextIf;
            case (43):
                return NoteRef;
            case (44):
                return NumChars;
            case (45):
                return NumPages;
            case (46):
                return NumWords;
            case (47):
                return Page;
            case (48):
                return PageRef;
            case (49):
                return Print;
            case (50):
                return PrintDate;
            case (51):
                return Private;
            case (52):
                return Quote;
            case (53):
                return RD;
            case (54):
                return Ref;
            case (55):
                return RevNum;
            case (56):
                return SaveDate;
            case (57):
                return Section;
            case (58):
                return SectionPages;
            case (59):
                return Seq;
            case (60):
                return Set;
            case (61):
                return SkipIf;
            case (62):
                return StyleRef;
            case (63):
                return Subject;
            case (64):
                return Symbol;
            case (65):
                return TA;
            case (66):
                return TC;
            case (67):
                return Template;
            case (68):
                return Time;
            case (69):
                return Title;
            case (70):
                return TOA;
            case (71):
                return TOC;
            case (72):
                return UserAddress;
            case (73):
                return UserInitials;
            case (74):
                return UserName;
            case (75):
                return XE;
            case (76):
                return ImplicitRef;
            case (77):
                return Bibliography;
            case (78):
                return Citation;
            case (100):
                return Unknown;
            default:
                return null;
        }
    }

    /**
     * Keyed by extraId, a separate numbering from uid: Author has uid 4 but extraId 17. Gaps such
     * as 5, 11, 36 and 40 return null. Two fields cannot share an extraId without a duplicate case
     * label.
     */
    public static Field mapFieldExtraId(int extraId) {
        
        switch (extraId) {
            case (1):
              return Unknown;                               
            case (2):
              return ImplicitRef;                           
            case (3):
              return Ref;                                   
            case (4):
              return XE;                                    
            case (6):
              return Set;                                   
            case (7):
              return If;                                    
            case (8):
              return Index;                                 
            case (9):
              return TC;                                    
            case (10):
              return StyleRef;                              
            case (12):
              return Seq;                                   
            case (13):
              return TOC;                                   
            case (14):
              return Info;                                  
            case (15):
              return Title;                                 
            case (16):
              return Subject;                               
            case (17):
              return Author;                                
            case (18):
              return Keywords;                              
            case (19):
              return Comments;                              
            case (20):
              return LastSavedBy;                           
            case (21):
              return CreateDate;                            
            case (22):
              return SaveDate;                              
            case (23):
              return PrintDate;                             
            case (24):
              return RevNum;                                
            case (25):
              return EditTime;                              
            case (26):
              return NumPages;                              
            case (27):
              return NumWords;                              
            case (28):
              return NumChars;                              
            case (29):
              return FileName;                              
            case (30):
              return Template;                              
            case (31):
              return Date;                                  
            case (32):
              return Time;                                  
            case (33):
              return Page;                                  
            case (34):
              return Formula;                               
            case (35):
              return Quote;                                 
            case (37):
              return PageRef;                               
            case (38):
              return Ask;                                   
            case (39):
              return FillIn;                                
            case (41):
              return Next;                                  
            case (42):
              return NextIf;                                
            case (43):
              return SkipIf;                                
            case (44):
              return MergeRec;                              
            case (48):
              return Print;                                 
            case (49):
              return Eq;                                    
            case (50):
              return GoToButton;                            
            case (51):
              return MacroButton;                           
            case (52):
              return AutoNumOut;                            
            case (53):
              return AutoNumLgl;                            
            case (54):
              return AutoNum;                               
            case (56):
              return Link;                                  
            case (57):
              return Symbol;                                
            case (59):
              return MergeField;                            
            case (60):
              return UserName;                              
            case (61):
              return UserInitials;                          
            case (62):
              return UserAddress;                           
            case (63):
              return BarCode;                               
            case (64):
              return DocVariable;                           
            case (65):
              return Section;                               
            case (66):
              return SectionPages;                          
            case (67):
              return IncludePicture;                        
            case (68):
              return IncludeText;                           
            case (69):
              return FileSize;                              
            case (72):
              return NoteRef;                               
            case (73):
              return TOA;                                   
            case (74):
              return TA;                                    
            case (75):
              return MergeSeq;                              
            case (77):
              return Private;                               
            case (78):
              return Database;                              
            case (79):
              return AutoText;                              
            case (80):
              return Compare;                               
            case (84):
              return Advance;                               
            case (85):
              return DocProperty;                           
            case (88):
              return Hyperlink;                             
            case (89):
              return AutoTextList;                          
            case (90):
              return ListNum;                               
            case (92):
              return BidiOutline;                           
            case (93):
              return AddressBlock;                          
            case (94):
              return GreetingLine;                          
            case (1000):
              return RD;                                    
            case (1001):
              return Bibliography;                          
            case (1002):
              return Citation;                              
            default:
              return null;
        }

    }

    /**
     * One container per field type, holding that type's Action. Subclasses add the value options
     * and set type. STRING is the only type constant here.
     */
    public abstract static class Field extends OptionContainer {

      public static final int STRING = 1;
      public final Action action;
      public final int type;
      private final String description;
      private final String name;
      private final int uid;
      private final int extraId;

      private Field(final String name, final int uid, final int extraId,
            final String description, final int type) {

        // Container id is name plus "Field", e.g. "AuthorField". Its action gets id
        // "AuthorFieldAction" and uid 120004.
        super(name + "Field");
        this.name = name;
        this.uid = uid;
        this.extraId = extraId;
        this.description = description;
        this.type = type;
        // Uses the Action constructor without a default, so every per-field action defaults to
        // Action.Default.
        this.action = new Action(name + "FieldAction", 120000 + uid, name
            + " Field Action", "Action to perform on the Field " + name,
            "Action to perform on the Field " + name);

      }

      public String getName() {

        return name;

      }

      public int getUid() {

        return uid;

      }

      public int getExtraId() {

        return extraId;

      }

      public String getDescription() {

        return description;

      }

      @Override
      public String toString() {

        return name;

      }
    }

    /**
     * Field whose replacement value is a string. It exposes exactly two options, action and
     * newValue.
     */
    public static class StringField extends Field {

      public final StringOption newValue;
      private final Option[] options;

      private StringField(final String name, final int uid, final int extraId, final String description) {
     
        super(name, uid, extraId, description, STRING);
        // Uid 130000 + field uid, e.g. Author (uid 4) gets 130004 and Unknown (uid 100) gets
        // 130100.
        this.newValue = this.createStringOption(name + "FieldNewValue", 130000 + uid, name
            + " Field New Value", "New value of the Field " + name,
            "New value of the Field " + name);
        // action is already set by the Field constructor, so neither entry is null. Order is
        // action first, then newValue.
        this.options = new Option[] { this.action, this.newValue };

      }

      @Override
      public Option[] getAllOptions() {

        return options;

      }

      @Override
      public Option mapOptionId(final String id) {

        // Compares against this field's own ids, e.g. "AuthorFieldAction" and
        // "AuthorFieldNewValue". A null id throws NullPointerException.
        if (id.compareTo(action.getId()) == 0) {
          return action;
        }
        if (id.compareTo(newValue.getId()) == 0) {
          return newValue;
        }
        return null;

      }

      @Override
      public Option mapOptionId(final int uid) {

        // Matches only this field's two uids, 120000 + uid and 130000 + uid. All other uids return
        // null.
        if (uid == action.getUid()) {
          return action;
        }
        if (uid == newValue.getUid()) {
          return newValue;
        }
        return null;

      }

      @Override
      public OptionContainer[] getAllContainers() {
        
        // Leaf container that returns null rather than an empty array. Code walking child
        // containers must check for null.
        return null;
        
      }
      
    }

  }


  /**
   * Enum list option with four values, uids 1 to 4. Unlike Action, no value has uid 0.
   */
  public static class HeadersFootersBehaviorOption extends EnumListOption {

    public static final EnumOptionValue Leave;
    public static final EnumOptionValue Scrub;
    public static final EnumOptionValue ScrubText;
    public static final EnumOptionValue Replace;
    private static EnumOptionValue[] values;

    static {
      Leave = new HeadersFootersBehaviorOption.Behavior("Leave", 1, "Leave the header/footer as is");
      Scrub = new HeadersFootersBehaviorOption.Behavior("Scrub", 2, "Remove the entire header/footer");
      ScrubText = new HeadersFootersBehaviorOption.Behavior("ScrubText", 3, "Remove the header/footer text but leave other constructs like graphics and fields");
      Replace = new HeadersFootersBehaviorOption.Behavior("Replace", 4, "Replace the text of the header/footer");
      // Array order matches uid order, so getAll()[uid - 1] is the value with that uid.
      values = new EnumOptionValue[] { HeadersFootersBehaviorOption.Leave, HeadersFootersBehaviorOption.Scrub, HeadersFootersBehaviorOption.ScrubText, HeadersFootersBehaviorOption.Replace };
    }

    /**
     * The default is fixed at Scrub. The constructor takes no default argument.
     */
    @Override
    public EnumOptionValue getDefault() {

      return HeadersFootersBehaviorOption.Scrub;

    }

    /**
     * Returns the shared static array, so callers must not modify it.
     */
    public static EnumOptionValue[] getAll() {

      return HeadersFootersBehaviorOption.values;

    }

    @Override
    public EnumOptionValue mapId(final int id) {

      // Ids outside 1 to 4, including 0, return null.
      switch (id) {
        case (1):
          return HeadersFootersBehaviorOption.Leave;
        case (2):
          return HeadersFootersBehaviorOption.Scrub;
        case (3):
          return HeadersFootersBehaviorOption.ScrubText;
        case (4):
          return HeadersFootersBehaviorOption.Replace;
        default:
          return null;
      }

    }

    @Override
    public EnumOptionValue mapId(final String id) {

      // Case-sensitive match on the Behavior id strings. Anything else returns null, and a null id
      // throws NullPointerException.
      if (id.compareTo("Leave") == 0) {
        return HeadersFootersBehaviorOption.Leave;
      }
      if (id.compareTo("Scrub") == 0) {
        return HeadersFootersBehaviorOption.Scrub;
      }
      if (id.compareTo("ScrubText") == 0) {
        return HeadersFootersBehaviorOption.ScrubText;
      }
      if (id.compareTo("Replace") == 0) {
        return HeadersFootersBehaviorOption.Replace;
      }
      return null;

    }

    /**
     * Package-private. Only classes in this package can create instances.
     */
    HeadersFootersBehaviorOption(final String id, final int uid, final String name, final String descr, final String longDescr, final boolean hidden, final boolean disabled, final boolean omitNode) {

      super(id, uid, name, descr, longDescr, hidden, disabled, omitNode);

    }

    private static class Behavior extends EnumOptionValue {

      private Behavior(final String id, final int uid, final String name) {

        super(id, uid, name);

      }

    }

  }

	// Options //
	
	/**
	 *  This option defines the remediation action to take when the presence of color obfuscated text is detected in the content of the input document.
	 */
	public static class ColorObfuscatedTextRemediationOption extends EnumOption
	{
		/**
		 * When the Color Obfuscated Text option is set to scrub, the color obfuscated text will be exposed by adjusting either the font color or the applicable background color depending on the context. In rare circumstances the obfuscation cannot be removed because modifying the font or background color would risk adding new obfuscation elsewhere in the document.
		 */
		public static final EnumOptionValue AdjustColor = new ColorObfuscatedTextRemediationOption.Type("AdjustColor", 1, "When the Color Obfuscated Text option is set to scrub, the color obfuscated text will be exposed by adjusting either the font color or the applicable background color depending on the context. In rare circumstances the obfuscation cannot be removed because modifying the font or background color would risk adding new obfuscation elsewhere in the document.");
		/**
		 * When the Color Obfuscated Text option is set to scrub, the color obfuscated text will be exposed by either removing or replacing the obfuscated text with spaces.
		 */
		public static final EnumOptionValue RemoveText = new ColorObfuscatedTextRemediationOption.Type("RemoveText", 2, "When the Color Obfuscated Text option is set to scrub, the color obfuscated text will be exposed by either removing or replacing the obfuscated text with spaces.");
	
		/**
		 * Constructor
		 * @param name option name
		 * @param id option id
		 * @param title option title
		 * @param summary short description of the option 
		 * @param details long words description of the option
		 * @param isArray indicates if the option value is a array
		 * @param isReferenced indicates if the option value is a reference
		 * @param isAdvanced indicates if this option is for advanced users  
		 */
		ColorObfuscatedTextRemediationOption(String name, int id, String title, String summary, String details, boolean isArray, boolean isReferenced, boolean isAdvanced)
		{
			// The constructor is package-private, so option instances are created only within this
			// package. The eighth argument to EnumOption is always null for this option.
			super(name, id, title, summary, details, isArray, isReferenced, null, isAdvanced);
		}
	
		/**
		 * Option value type
		 */
		private static class Type extends EnumOptionValue
		{
			/**
			 * Constructor
			 * @param name option value name
			 * @param id option value id
			 * @param description option value description
			 */
			private Type(String name, int id, String description)
			{
				// The constructor is private, so the constants declared above are the only values
				// this option can have.
				super(name, id, description);
			}
		}
		
		/**
		 * Defines the option's default value
		 * @return the option's default value, may be null
		 */
		@Override
		public EnumOptionValue getDefault()
		{
			// An option left unset resolves to AdjustColor.
			return ColorObfuscatedTextRemediationOption.AdjustColor;
		}
	
		/**
		 * All supported values of the option
		 */
		private static EnumOptionValue[] allValues =
		{
			ColorObfuscatedTextRemediationOption.AdjustColor,
			ColorObfuscatedTextRemediationOption.RemoveText,
		};
		/**
		 * Gets all supported values of the option
		 */
		public static EnumOptionValue[] getAll()
		{
			// allValues lists every value in id order. It must stay below the constants, because
			// Java runs static initialisers in textual order; placed above them, it would hold
			// nulls.
			return allValues;
		}
		
		/**
		 * This reverses the ids given to Type: 1 gives AdjustColor and 2 gives RemoveText. Any
		 * other id, including 0 and negatives, gives null. A new value therefore needs a case
		 * here, an entry in allValues and a branch in the name lookup.
		 */
		@Override
		public EnumOptionValue mapId(int id)
		{
			switch (id)
			{
				case 1:  return ColorObfuscatedTextRemediationOption.AdjustColor;
				case 2:  return ColorObfuscatedTextRemediationOption.RemoveText;
				default: return null;
			}
		}
		
		/**
		 * The name must match exactly and case-sensitively, so "adjustcolor" or any unknown name
		 * gives null. A null id throws NullPointerException from compareTo.
		 */
		@Override
		public EnumOptionValue mapId(String id)
		{
			if (id.compareTo("AdjustColor") == 0)
				return ColorObfuscatedTextRemediationOption.AdjustColor;
			if (id.compareTo("RemoveText") == 0)
				return ColorObfuscatedTextRemediationOption.RemoveText;
			return null;
		}		
		
	}

	
	/**
	 *  The specified encoding is used for text output.
	 */
	public static class ToTextEncodingOption extends EnumOption
	{
		/**
		 * Output text in UTF-16
		 */
		public static final EnumOptionValue UTF16 = new ToTextEncodingOption.Type("UTF16", 1, "Output text in UTF-16");
		/**
		 * Output text in UTF-8
		 */
		public static final EnumOptionValue UTF8 = new ToTextEncodingOption.Type("UTF8", 2, "Output text in UTF-8");
	
		/**
		 * Constructor
		 * @param name option name
		 * @param id option id
		 * @param title option title
		 * @param summary short description of the option 
		 * @param details long words description of the option
		 * @param isArray indicates if the option value is a array
		 * @param isReferenced indicates if the option value is a reference
		 * @param isAdvanced indicates if this option is for advanced users  
		 */
		ToTextEncodingOption(String name, int id, String title, String summary, String details, boolean isArray, boolean isReferenced, boolean isAdvanced)
		{
			// The eighth argument to EnumOption is always null, as in the other options.
			super(name, id, title, summary, details, isArray, isReferenced, null, isAdvanced);
		}
	
		/**
		 * Option value type
		 */
		private static class Type extends EnumOptionValue
		{
			/**
			 * Constructor
			 * @param name option value name
			 * @param id option value id
			 * @param description option value description
			 */
			private Type(String name, int id, String description)
			{
				super(name, id, description);
			}
		}
		
		/**
		 * Defines the option's default value
		 * @return the option's default value, may be null
		 */
		@Override
		public EnumOptionValue getDefault()
		{
			// UTF16 is also the default named in the description of OutputTypeOption.ToText, so
			// the two must change together.
			return ToTextEncodingOption.UTF16;
		}
	
		/**
		 * All supported values of the option
		 */
		private static EnumOptionValue[] allValues =
		{
			ToTextEncodingOption.UTF16,
			ToTextEncodingOption.UTF8,
		};
		/**
		 * Gets all supported values of the option
		 */
		public static EnumOptionValue[] getAll()
		{
			// The entries are listed in id order and must stay below the constants for the static
			// initialisers to see them set.
			return allValues;
		}
		
		/**
		 * 1 gives UTF16 and 2 gives UTF8. Any other id gives null.
		 */
		@Override
		public EnumOptionValue mapId(int id)
		{
			switch (id)
			{
				case 1:  return ToTextEncodingOption.UTF16;
				case 2:  return ToTextEncodingOption.UTF8;
				default: return null;
			}
		}
		
		/**
		 * The names carry no hyphen, so only "UTF16" and "UTF8" match; "UTF-8" gives null. A null
		 * id throws from compareTo.
		 */
		@Override
		public EnumOptionValue mapId(String id)
		{
			if (id.compareTo("UTF16") == 0)
				return ToTextEncodingOption.UTF16;
			if (id.compareTo("UTF8") == 0)
				return ToTextEncodingOption.UTF8;
			return null;
		}
	}

	
	/**
	 *  This option defines what type of output to generate.
	 */
	public static class OutputTypeOption extends EnumOption
	{
		/**
		 * Output to the handler provided in the ElementHandler option
		 */
		public static final EnumOptionValue ToHandler = new OutputTypeOption.Type("ToHandler", 1, "Output to the handler provided in the ElementHandler option");
		/**
		 * Output text to file provided in the ResultDocument option. Text output is in the encoding defined by the ToTextEncoding option which defaults to Unicode UTF-16, the byte order is the platform's native order, the line seperator is the platform's native line seperator and for UTF-16 output the first character is always the Unicode Byte Order Mark (BOM).
		 */
		public static final EnumOptionValue ToText = new OutputTypeOption.Type("ToText", 2, "Output text to file provided in the ResultDocument option. Text output is in the encoding defined by the ToTextEncoding option which defaults to Unicode UTF-16, the byte order is the platform's native order, the line seperator is the platform's native line seperator and for UTF-16 output the first character is always the Unicode Byte Order Mark (BOM).");
		/**
		 * Output XML to file provided in the ResultDocument option, in the elements schema namespace.
		 */
		public static final EnumOptionValue ToXML = new OutputTypeOption.Type("ToXML", 3, "Output XML to file provided in the ResultDocument option. XML will be in the namespace 'http://www.docsdk.example/xml/schema/elements.xsd'.");
		/**
		 * Do not output any data. This value is used to disable extraction.
		 */
		public static final EnumOptionValue NoOutput = new OutputTypeOption.Type("NoOutput", 4, "Do not output any data. This value is used to disable extraction.");
	
		/**
		 * Constructor
		 * @param name option name
		 * @param id option id
		 * @param title option title
		 * @param summary short description of the option 
		 * @param details long words description of the option
		 * @param isArray indicates if the option value is a array
		 * @param isReferenced indicates if the option value is a reference
		 * @param isAdvanced indicates if this option is for advanced users  
		 */
		OutputTypeOption(String name, int id, String title, String summary, String details, boolean isArray, boolean isReferenced, boolean isAdvanced)
		{
			super(name, id, title, summary, details, isArray, isReferenced, null, isAdvanced);
		}
	
		/**
		 * Option value type
		 */
		private static class Type extends EnumOptionValue
		{
			/**
			 * Constructor
			 * @param name option value name
			 * @param id option value id
			 * @param description option value description
			 */
			private Type(String name, int id, String description)
			{
				// The private constructor keeps the four constants above as the only output types.
				super(name, id, description);
			}
		}
		
		/**
		 * Defines the option's default value
		 * @return the option's default value, may be null
		 */
		@Override
		public EnumOptionValue getDefault()
		{
			// Because the default is NoOutput, nothing is produced until a caller sets another
			// value. Per the value descriptions, ToText and ToXML then also rely on
			// ResultDocument, and ToHandler relies on ElementHandler.
			return OutputTypeOption.NoOutput;
		}
	
		/**
		 * All supported values of the option
		 */
		private static EnumOptionValue[] allValues =
		{
			OutputTypeOption.ToHandler,
			OutputTypeOption.ToText,
			OutputTypeOption.ToXML,
			OutputTypeOption.NoOutput,
		};
		/**
		 * Gets all supported values of the option
		 */
		public static EnumOptionValue[] getAll()
		{
			// The four entries are listed in id order, and they must be declared after the
			// constants they reference.
			return allValues;
		}
		
		/**
		 * Ids 1 to 4 map in declaration order. Anything else, including 0, gives null rather than
		 * NoOutput.
		 */
		@Override
		public EnumOptionValue mapId(int id)
		{
			switch (id)
			{
				case 1:  return OutputTypeOption.ToHandler;
				case 2:  return OutputTypeOption.ToText;
				case 3:  return OutputTypeOption.ToXML;
				case 4:  return OutputTypeOption.NoOutput;
				default: return null;
			}
		}
		
		/**
		 * The match is exact and case-sensitive. Unknown names give null, and a null id throws
		 * NullPointerException.
		 */
		@Override
		public EnumOptionValue mapId(String id)
		{
			if (id.compareTo("ToHandler") == 0)
				return OutputTypeOption.ToHandler;
			if (id.compareTo("ToText") == 0)
				return OutputTypeOption.ToText;
			if (id.compareTo("ToXML") == 0)
				return OutputTypeOption.ToXML;
			if (id.compareTo("NoOutput") == 0)
				return OutputTypeOption.NoOutput;
			return null;
		}
	}

	
	/**
	 *  This property identifies the decryption status of the content of the document.
	 */
	public static class DecryptionStatusOption extends EnumOption
	{
		/**
		 * The document contained no encryption
		 */
		public static final EnumOptionValue NotEncrypted = new DecryptionStatusOption.Status("NotEncrypted", 1, "The document contained no encryption");
		/**
		 * Parts of the document were encrypted and were successfully decrypted with the default password
		 */
		public static final EnumOptionValue DecryptedWithDefaultPassword = new DecryptionStatusOption.Status("DecryptedWithDefaultPassword", 2, "Parts of the document were encrypted and were successfully decrypted with the default password");
		/**
		 * Parts of the document were encrypted and were successfully decrypted with a password from the list provided
		 */
		public static final EnumOptionValue DecryptedWithPasswordList = new DecryptionStatusOption.Status("DecryptedWithPasswordList", 3, "Parts of the document were encrypted and were successfully decrypted with a password from the list provided");
		/**
		 * Parts of the document were encrypted but could not be decrypted with any of the default or provided passwords
		 */
		public static final EnumOptionValue DecryptionFailed = new DecryptionStatusOption.Status("DecryptionFailed", 4, "Parts of the document were encrypted but could not be decrypted with any of the default or provided passwords");
		/**
		 * Parts of the document were encrypted using an unsupported encryption method
		 */
		public static final EnumOptionValue DecryptionNotSupported = new DecryptionStatusOption.Status("DecryptionNotSupported", 5, "Parts of the document were encrypted using an unsupported encryption method");
		
		/**
		 * Constructor
		 * @param name option name
		 * @param id option id
		 * @param title option title
		 * @param summary short description of the option 
		 * @param details long words description of the option
		 * @param isArray indicates if the option value is a array
		 * @param isReferenced indicates if the option value is a reference
		 * @param isAdvanced indicates if this option is for advanced users 
		 */
		DecryptionStatusOption(String name, int id, String title, String summary, String details, boolean isArray, boolean isReferenced, boolean isAdvanced)
		{
			super(name, id, title, summary, details, isArray, isReferenced, null, isAdvanced);
		}
	
		/**
		 * Option value type
		 */
		private static class Status extends EnumOptionValue
		{
			/**
			 * Constructor
			 * @param name option value name
			 * @param id option value id
			 * @param description option value description
			 */
			private Status(String name, int id, String description)
			{
				// This plays the same role as Type in the other options, and its private
				// constructor closes the set at five statuses.
				super(name, id, description);
			}
		}
		
		/**
		 * Defines the option's default value
		 * @return the option's default value, may be null
		 */
		@Override
		public EnumOptionValue getDefault()
		{
			// A status that is never set reads as NotEncrypted.
			return DecryptionStatusOption.NotEncrypted;
		}
	
		/**
		 * All supported values of the option
		 */
		private static EnumOptionValue[] allValues =
		{
			DecryptionStatusOption.NotEncrypted,
			DecryptionStatusOption.DecryptedWithDefaultPassword,
			DecryptionStatusOption.DecryptedWithPasswordList,
			DecryptionStatusOption.DecryptionFailed,
			DecryptionStatusOption.DecryptionNotSupported,
		};
		/**
		 * Gets all supported values of the option
		 */
		public static EnumOptionValue[] getAll()
		{
			// The five entries are listed in id order and must follow the constants in the source.
			return allValues;
		}
		
		/**
		 * Ids 1 to 5 map in declaration order. Any other id gives null, not DecryptionFailed.
		 */
		@Override
		public EnumOptionValue mapId(int id)
		{
			switch (id)
			{
				case 1:  return DecryptionStatusOption.NotEncrypted;
				case 2:  return DecryptionStatusOption.DecryptedWithDefaultPassword;
				case 3:  return DecryptionStatusOption.DecryptedWithPasswordList;
				case 4:  return DecryptionStatusOption.DecryptionFailed;
				case 5:  return DecryptionStatusOption.DecryptionNotSupported;
				default: return null;
			}
		}
		
		/**
		 * Only the exact constant names match. Unknown names give null, and a null id throws from
		 * compareTo.
		 */
		@Override
		public EnumOptionValue mapId(String id)
		{
			if (id.compareTo("NotEncrypted") == 0)
				return DecryptionStatusOption.NotEncrypted;
			if (id.compareTo("DecryptedWithDefaultPassword") == 0)
				return DecryptionStatusOption.DecryptedWithDefaultPassword;
			if (id.compareTo("DecryptedWithPasswordList") == 0)
				return DecryptionStatusOption.DecryptedWithPasswordList;
			if (id.compareTo("DecryptionFailed") == 0)
				return DecryptionStatusOption.DecryptionFailed;
			if (id.compareTo("DecryptionNotSupported") == 0)
				return DecryptionStatusOption.DecryptionNotSupported;
			return null;
		}
	}

	
	/**
	 *  This property identifies the processing status of the document. A status other than 'Processed' is a direct or indirect indication of failure.
	 */
	public static class ProcessingStatusOption extends EnumOption
	{
		/**
		 * The document was processed successfully
		 */
		public static final EnumOptionValue Processed = new ProcessingStatusOption.Status("Processed", 1, "The document was processed successfully");
		/**
		 * The document could not be identified
		 */
		public static final EnumOptionValue NotIdentified = new ProcessingStatusOption.Status("NotIdentified", 2, "The document could not be indetified");
		/**
		 * The document's file format is not supported
		 */
		public static final EnumOptionValue NotSupported = new ProcessingStatusOption.Status("NotSupported", 3, "The document's file format is not supported");
		/**
		 * Processing the document caused an exception
		 */
		public static final EnumOptionValue CausedException = new ProcessingStatusOption.Status("CausedException", 4, "Processing the document caused an exception");
		/**
		 * Processing the document timed out before it could complete
		 */
		public static final EnumOptionValue Timeout = new ProcessingStatusOption.Status("Timeout", 5, "Processing the document timed out before it could complete");
		
		/**
		 * Constructor
		 * @param name option name
		 * @param id option id
		 * @param title option title
		 * @param summary short description of the option 
		 * @param details long words description of the option
		 * @param isArray indicates if the option value is a array
		 * @param isReferenced indicates if the option value is a reference
		 * @param isAdvanced indicates if this option is for advanced users 
		 */
		ProcessingStatusOption(String name, int id, String title, String summary, String details, boolean isArray, boolean isReferenced, boolean isAdvanced)
		{
			// As elsewhere, the eighth argument to EnumOption is always null.
			super(name, id, title, summary, details, isArray, isReferenced, null, isAdvanced);
		}
	
		/**
		 * Option value type
		 */
		private static class Status extends EnumOptionValue
		{
			/**
			 * Constructor
			 * @param name option value name
			 * @param id option value id
			 * @param description option value description
			 */
			private Status(String name, int id, String description)
			{
				// The private constructor limits the statuses to the five constants above.
				super(name, id, description);
			}
		}
		
		/**
		 * Defines the option's default value
		 * @return the option's default value, may be null
		 */
		@Override
		public EnumOptionValue getDefault()
		{
			// Processed is the only success value. A status that is never set therefore reads as
			// success, while each other value signals failure per the class description.
			return ProcessingStatusOption.Processed;
		}
	
		/**
		 * All supported values of the option
		 */
		private static EnumOptionValue[] allValues =
		{
			ProcessingStatusOption.Processed,
			ProcessingStatusOption.NotIdentified,
			ProcessingStatusOption.NotSupported,
			ProcessingStatusOption.CausedException,
			ProcessingStatusOption.Timeout,
		};
		/**
		 * Gets all supported values of the option
		 */
		public static EnumOptionValue[] getAll()
		{
			// Processed comes first, and the entries follow id order; they must be declared after
			// the constants they reference.
			return allValues;
		}
		
		/**
		 * Ids 1 to 5 map in declaration order. An unknown id gives null rather than a failure
		 * status, so callers testing for Processed treat null as failure only if they compare
		 * against Processed directly.
		 */
		@Override
		public EnumOptionValue mapId(int id)
		{
			switch (id)
			{
				case 1:  return ProcessingStatusOption.Processed;
				case 2:  return ProcessingStatusOption.NotIdentified;
				case 3:  return ProcessingStatusOption.NotSupported;
				case 4:  return ProcessingStatusOption.CausedException;
				case 5:  return ProcessingStatusOption.Timeout;
				default: return null;
			}
		}
		
		/**
		 * The match is exact and case-sensitive. Unknown names give null, and a null id throws
		 * NullPointerException.
		 */
		@Override
		public EnumOptionValue mapId(String id)
		{
			if (id.compareTo("Processed") == 0)
				return ProcessingStatusOption.Processed;
			if (id.compareTo("NotIdentified") == 0)
				return ProcessingStatusOption.NotIdentified;
			if (id.compareTo("NotSupported") == 0)
				return ProcessingStatusOption.NotSupported;
			if (id.compareTo("CausedException") == 0)
				return ProcessingStatusOption.CausedException;
			if (id.compareTo("Timeout") == 0)
				return ProcessingStatusOption.Timeout;
			return null;
		}
	}
}
