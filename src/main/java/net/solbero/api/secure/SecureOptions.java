package net.solbero.api.secure;
import net.solbero.api.debug.DebugInfoCollector;
import net.solbero.api.extract.LocatorAction;
import net.solbero.api.options.BooleanOption;
import net.solbero.api.options.DirectoryOption;
import net.solbero.api.options.FileFormatListOption;
import net.solbero.api.options.FileFormatOption;
import net.solbero.api.options.FileListOption;
import net.solbero.api.options.FileOption;
import net.solbero.api.options.HandlerOption;
import net.solbero.api.options.IntegerOption;
import net.solbero.api.options.ObjectListOption;
import net.solbero.api.options.ObjectOption;
import net.solbero.api.options.OptionContainer;
import net.solbero.api.options.StringListOption;
import net.solbero.api.options.StringOption;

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
    public static final ObjectListOption CheckboxActions = createObjectListOption("CheckboxActions", 1133, "Checkbox Actions", "List of actions to perform on named checkboxes in the document while scrubbing", "A List of actions to perform on named checkboxes in the document while scrubbing.", true, false, LocatorAction.class, false);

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
}
