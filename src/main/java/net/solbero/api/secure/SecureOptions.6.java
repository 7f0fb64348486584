package net.solbero.api.secure;
import java.util.HashMap;

import net.solbero.api.FileFormat;
import net.solbero.api.debug.DebugInfoCollector;
import net.solbero.api.extract.LocatorAction;
import net.solbero.api.options.BooleanOption;
import net.solbero.api.options.FileFormatListOption;
import net.solbero.api.options.FileFormatOption;
import net.solbero.api.options.FileOption;
import net.solbero.api.options.ObjectListOption;
import net.solbero.api.options.ObjectOption;
import net.solbero.api.options.Option;
import net.solbero.api.options.OptionContainer;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.options.TargetOption;

/**
 * Options container for the Secure API.
 */
public class SecureOptions extends OptionContainer {

  /*****************************************************************
   * Result Options
   *****************************************************************/

  /**
   * The document to analyze, scrub or extract.
   */
  public static final FileOption SourceDocument = createFileOption( //
    "SourceDocument", 1006, "Source document",
    "The document to process",
    "This option gives the developer a number of ways to provide the document to analyze, scrub or extract.",
    true, false, false );

  /**
   * Result holding the file format of the source document.
   */
  public static final FileFormatOption SourceFormat = createFileFormatOption( //
    "SourceFormat", 1009, "Source format",
    "The file format of the source document",
    "This result provides the file format of the source document.",
    false, true, false );

  /**
   * This is a result, not a request setting. It reports whether the file format of the source
   * document was recognized. It is independent of WasSupported, which additionally requires that
   * the format can be processed.
   */
  public static final BooleanOption WasIdentified = createBooleanOption( //
    "WasIdentified", 1086, "Document was identified",
    "The source document was identified",
    "The source document was identified.",
    false, true, false, false );

  /**
   * Indicates if the source document's file format is supported and processing was attempted.
   */
  public static final BooleanOption WasSupported = createBooleanOption( //
    "WasSupported", 1084, "Document was supported",
    "The source document's file format is supported",
    "The source document's file format is supported and processing was attempted.",
    false, true, false, false );

  /**
   * Indicates if the source document was processed.
   */
  public static final BooleanOption WasProcessed = createBooleanOption( //
    "WasProcessed", 1010, "Document was sucessfully processed",
    "The source document was scrubbed, analyzed or extracted",
    "The source document was scrubbed, analyzed or extracted. Will "
    + "be set to false if no component could be found to process the source document.",
    false, true, false, false );

  /**
   * Indicates if an exception occurred while processing the document.
   */
  public static final BooleanOption WasException = createBooleanOption( //
    "WasException", 1087, "Document caused an exception",
    "An exception occured while processing the document",
    "An exception occured while processing the document. This is somewhat redundant since"
    + " the developer will receive the exception itself but is included so the SecureResult"
    + " can stand alone to completely describe the result of processing a document.",
    false, true, false, false );

  /**
   * Indicates if the document was timed out while being processed.
   */
  public static final BooleanOption WasTimeout = createBooleanOption( //
    "WasTimeout", 1089, "Document timed out",
    "Document took long than the request's RequestTimeout value to process",
    "The document took long than the request's RequestTimeout value to process or was interrupted.",
    false, true, false, false );

  /**
   * Describes why the document could not be processed.
   */
  public static final ProcessingStatusOption ProcessingStatus = new ProcessingStatusOption( //
    "ProcessingStatus", 1125, "Processing problem",
    "Describes why the document could not be processed",
    "An enumeration of the possible reasons the document could not be processed.",
    false, true, false );

  /**
   * Indicates if and how decryption took place.
   */
  public static final DecryptionStatusOption DecryptionStatus = new DecryptionStatusOption( //
    "DecryptionStatus", 1126, "Decryption status",
    "Provides information on if and how decryption took place",
    "An enumeration of the possible outcomes of decryption.",
    false, true, false );

  /**
   * Indicates if an error was logged while processing the document.
   */
  public static final BooleanOption LoggedError = createBooleanOption( //
    "LoggedError", 1110, "Document caused a error to be logged",
    "An error occured and was logged while processing the document",
    "An error occured and was logged while processing the document. Errors include"
    + " exceptions that end processing (WasException will also be true) and other conditions"
    + " that don't cause exceptions but may lead major loss of functionallity. See the log for details.",
    false, true, false, false );

  /**
   * Indicates if a warning was logged while processing the document.
   */
  public static final BooleanOption LoggedWarning = createBooleanOption( //
    "LoggedWarning", 1111, "Document caused a warning to be logged",
    "A warning occured and was logged while processing the document",
    "A warning occured and was logged while processing the document."
    + " Warnings include conditions that may lead to small losses of functionallity. See log for details.",
    false, true, false, false );

  /*****************************************************************
   * Request Options
   *****************************************************************/

  /**
   * When true, only the file format of the source document is identified.
   */
  public static final BooleanOption JustIdentify = SecureOptions.createBooleanOption( //
    "JustIdentify", 1114, "Just identify",
    "Ignore all other settings and just identify the file format of the source document",
    "When this option is true the only action that will be taken is"
    + " to identify the file format of the source document.",
    true, false, false, false );

  /**
   * List of actions to perform on named checkboxes while scrubbing.
   */
  public static final ObjectListOption CheckboxActions = createObjectListOption(
    "CheckboxActions", 1133, "Checkbox Actions",
    "List of actions to perform on named checkboxes in the document while scrubbing",
    "A List of actions to perform on named checkboxes in the document while scrubbing.",
    true, false, LocatorAction.class, false );

  /*****************************************************************
   * Support Options
   *****************************************************************/

  /**
   * Internal option holding a DebugInfoCollector.
   */
  public static final ObjectOption DebugInfoCollector = createObjectOption( //
    "DebugInfoCollector", 1134, "Debug information collector",
    "Acme internal option",
    "Acme internal option",
    true, false, DebugInfoCollector.class, false );

  /*****************************************************************
   * Extraction Related Options
   *****************************************************************/

  /**
   * When true, the XML result is XSLT processed with the ResultTransform document.
   * This option is valid only when OutputType is set to TOXML.
   */
  public static final BooleanOption TransformResult = createBooleanOption( //
    "TransformResult", 1060, "Transform Result",
    "Perform an XML transform on the result document",
    "If set to true"
    + "the contents of the XML result will be XSLT processed using the document specificed"
    + " in the ResultTransform option before being written. This option is valid only"
    + " when OutputType is set to TOXML.",
    true, false, false, false );

  /**
   * Specifies the document to be used if TransformResult is set to true.
   */
  public static final FileOption ResultTransform = createFileOption( //
    "ResultTransform", 1062, "Result XSLT transform",
    "The XSLT document with which to process the result XML",
    "The XSLT document with which to process the report XML. This option is valid"
    + " only when OutputType is set to TOXML.",
    true, false, false );

  /**
   * Set to true to extract only document properties, skipping the body text and structure.
   */
  public static final BooleanOption PropertiesOnly = SecureOptions.createBooleanOption( //
    "PropertiesOnly", 1053, "Extract properties only",
    "Extract only properties from the document",
    "Extract only properties from the document while skipping the body text and structure.",
    true, false, false, false );

  /**
   * List of file types whose embeddings are recursively processed with the same options
   * as the main document.
   */
  public static final FileFormatListOption EmbeddingRecurseList = createFileFormatListOption( //
    "EmbeddingRecurseList", 1054, "Embedding recurse list",
    "List of file types that will be recursively processed.",
    "This option defines a list of file types that when found as embeddings (embedded images, "
    + "OLE embeddings, etc.) should be recursively processed. The embeddings will be "
    + "processed using the same options as the main document.",
    true, false, false );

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
}
