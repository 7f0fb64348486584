package net.solbero.api.secure;

import net.solbero.api.FileFormat;
import net.solbero.api.options.AnalyzeOption;
import net.solbero.api.options.OptionContainer;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.options.TargetOption;

/**
 * Holds the PDF scrub and analyze targets as static constants, each built once when the class
 * initializes. The last argument of each create call names a parent option, or null for a
 * top-level target, so these constants form a tree. Static fields are initialized in the order
 * they are written, so a parent must be declared above every child that names it.
 */
public class SecureOptions extends OptionContainer {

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

}
