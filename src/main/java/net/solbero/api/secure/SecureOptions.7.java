package net.solbero.api.secure;
import java.util.HashMap;
import net.solbero.api.extract.LocatorAction;
import net.solbero.api.options.BooleanOption;
import net.solbero.api.options.FileFormatListOption;
import net.solbero.api.options.FileFormatOption;
import net.solbero.api.options.FileOption;
import net.solbero.api.options.ObjectListOption;
import net.solbero.api.options.ObjectOption;
import net.solbero.api.options.Option;
import net.solbero.api.options.OptionContainer;

/**
 * Container for the options of secure processing. Each public static field is one option, built
 * from a name, a numeric id, a label, a short and a long description, then flags. The numeric id
 * is what mapOptionId(int) switches on, so each field needs a case that returns it. For example,
 * SourceDocument is built with 1006, and case 1006 returns it. Results such as WasIdentified pass
 * false, true as their first two flags, while settings such as JustIdentify pass true, false; keep
 * to that pattern when adding one.
 */
public class SecureOptions extends OptionContainer {

    /**
     * Id 1006. Ids 1003 to 1005 and 1007 have no case in mapOptionId(int), so looking them up by
     * number gives null.
     */
    public static final FileOption SourceDocument = createFileOption(
            "SourceDocument",
            1006,
            "Source document",
            "The document to process",
            "This option gives the developer a number of ways to provide the document to analyze, scrub or extract.",
            true,
            false,
            false);

    /**
     * Uses the same false, true, false flags as the Was* results, not the true, false pattern of
     * the settings.
     */
    public static final FileFormatOption SourceFormat = createFileFormatOption(
            "SourceFormat",
            1009,
            "Source format",
            "The file format of the source document",
            "This result provides the file format of the source document.",
            false,
            true,
            false);

    /**
     * Field order does not have to follow the ids (1086 here, 1084 next). Lookup by number goes
     * through the switch and lookup by key goes through allOptions, never through declaration
     * order.
     */
    public static final BooleanOption WasIdentified = createBooleanOption(
            "WasIdentified",
            1086,
            "Document was identified",
            "The source document was identified",
            "The source document was identified.",
            false,
            true,
            false,
            false);

    public static final BooleanOption WasSupported = createBooleanOption(
            "WasSupported",
            1084,
            "Document was supported",
            "The source document's file format is supported",
            "The source document's file format is supported and processing was attempted.",
            false,
            true,
            false,
            false);

    /**
     * Per its long description, false also covers the case where no component was found. That is a
     * separate outcome from WasSupported (1084) and WasException (1087), which each have their own
     * flag.
     */
    public static final BooleanOption WasProcessed = createBooleanOption(
            "WasProcessed",
            1010,
            "Document was sucessfully processed",
            "The source document was scrubbed, analyzed or extracted",
            "The source document was scrubbed, analyzed or extracted. Will be set to false if no component"
                    + " could be found to process the source document.",
            false,
            true,
            false,
            false);

    /**
     * The exception itself also reaches the caller. This flag is kept so that a result read on its
     * own still shows that processing failed.
     */
    public static final BooleanOption WasException = createBooleanOption(
            "WasException",
            1087,
            "Document caused an exception",
            "An exception occured while processing the document",
            "An exception occured while processing the document."
                    + " This is somewhat redundant since the developer will receive the exception itself but is"
                    + " included so the SecureResult can stand alone to completely describe the result of processing"
                    + " a document.",
            false,
            true,
            false,
            false);

    /**
     * Refers to RequestTimeout, which mapOptionId(int) returns for 1088. Per its description, an
     * interrupted run also counts as a timeout.
     */
    public static final BooleanOption WasTimeout = createBooleanOption(
            "WasTimeout",
            1089,
            "Document timed out",
            "Document took long than the request's RequestTimeout value to process",
            "The document took long than the request's RequestTimeout value to process or was interrupted.",
            false,
            true,
            false,
            false);

    /**
     * Built through its own option type rather than a create* factory. It and DecryptionStatus
     * take adjacent ids 1125 and 1126, and both map back through the switch.
     */
    public static final ProcessingStatusOption ProcessingStatus = new ProcessingStatusOption(
            "ProcessingStatus",
            1125,
            "Processing problem",
            "Describes why the document could not be processed",
            "An enumeration of the possible reasons the document could not be processed.",
            false,
            true,
            false);

    public static final DecryptionStatusOption DecryptionStatus = new DecryptionStatusOption(
            "DecryptionStatus",
            1126,
            "Decryption status",
            "Provides information on if and how decryption took place",
            "An enumeration of the possible outcomes of decryption.",
            false,
            true,
            false);

    /**
     * Per its description, an exception that ends processing sets this flag together with
     * WasException. Conditions that throw nothing can still set it.
     */
    public static final BooleanOption LoggedError = createBooleanOption(
            "LoggedError",
            1110,
            "Document caused a error to be logged",
            "An error occured and was logged while processing the document",
            "An error occured and was logged while processing the document."
                    + " Errors include exceptions that end processing (WasException will also be true) and other"
                    + " conditions that don't cause exceptions but may lead major loss of functionallity."
                    + " See the log for details.",
            false,
            true,
            false,
            false);

    /**
     * Kept apart from LoggedError, so a run can report warnings with no error and the other way
     * round.
     */
    public static final BooleanOption LoggedWarning = createBooleanOption(
            "LoggedWarning",
            1111,
            "Document caused a warning to be logged",
            "A warning occured and was logged while processing the document",
            "A warning occured and was logged while processing the document."
                    + " Warnings include conditions that may lead to small losses of functionallity."
                    + " See log for details.",
            false,
            true,
            false,
            false);

    /**
     * Per its long description, when true only identification runs, so settings such as
     * PropertiesOnly (1053) or EmbeddingRecurseList (1054) have no effect alongside it.
     */
    public static final BooleanOption JustIdentify = createBooleanOption(
            "JustIdentify",
            1114,
            "Just identify",
            "Ignore all other settings and just identify the file format of the source document",
            "When this option is true the only action that will be taken is to identify the file format of the source document.",
            true,
            false,
            false,
            false);

    /**
     * Each list element is a LocatorAction; this is the only use of the extract package import.
     */
    public static final ObjectListOption CheckboxActions = createObjectListOption(
            "CheckboxActions",
            1133,
            "Checkbox Actions",
            "List of actions to perform on named checkboxes in the document while scrubbing",
            "A List of actions to perform on named checkboxes in the document while scrubbing.",
            true,
            false,
            LocatorAction.class,
            false);

    /**
     * The type is written with its full package. It is not imported, and its simple name is also
     * the name of this field.
     */
    public static final ObjectOption DebugInfoCollector = createObjectOption(
            "DebugInfoCollector",
            1134,
            "Debug information collector",
            "Acme internal option",
            "Acme internal option",
            true,
            false,
            net.solbero.api.debug.DebugInfoCollector.class,
            false);

    /**
     * Paired with ResultTransform (1062), which supplies the XSLT document. Both only apply when
     * OutputType (1052) is TOXML. Id 1061 between them has no case.
     */
    public static final BooleanOption TransformResult = createBooleanOption(
            "TransformResult",
            1060,
            "Transform Result",
            "Perform an XML transform on the result document",
            "If set to true"
                    + "the contents of the XML result will be XSLT"
                    + " processed using the document specificed in the"
                    + " ResultTransform option before being written. This"
                    + " option is valid only when OutputType is set to"
                    + " TOXML.",
            true,
            false,
            false,
            false);

    /**
     * Read together with TransformResult. Its flags match SourceDocument, the other FileOption
     * given as a setting.
     */
    public static final FileOption ResultTransform = createFileOption(
            "ResultTransform",
            1062,
            "Result XSLT transform",
            "The XSLT document with which to process the result XML",
            "The XSLT document with which to process the report XML."
                    + " This option is valid only when OutputType is set to"
                    + " TOXML.",
            true,
            false,
            false);

    public static final BooleanOption PropertiesOnly = createBooleanOption(
            "PropertiesOnly",
            1053,
            "Extract properties only",
            "Extract only properties from the document",
            "Extract only properties from the document while skipping the body text and structure.",
            true,
            false,
            false,
            false);

    /**
     * Embeddings that match this list are processed with the same option set as the main document,
     * and that set includes this list.
     */
    public static final FileFormatListOption EmbeddingRecurseList = createFileFormatListOption(
            "EmbeddingRecurseList",
            1054,
            "Embedding recurse list",
            "List of file types that will be recursively processed.",
            "This option defines a list of file types that when found as embeddings"
                    + " (embedded images, OLE embeddings, etc.) should be recursively processed."
                    + " The embeddings will be processed using the same options as the main document.",
            true,
            false,
            false);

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
     * Statics initialize in textual order, so this runs after every option field above. Every
     * instance shares this same array.
     */
    private static OptionContainer[] containers = {
            Fields.instance,
            Properties.instance };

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
}
