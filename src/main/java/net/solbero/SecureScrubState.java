/*
 * Tracks one document's secure pass: the constructor turns the request's options into an action
 * per category, outside code sets the public has and scrubbed flags as categories are found or
 * removed, and finish or outputResults turn those flags into a response or written results.
 * Options left at DEFAULT inherit through a chain: a specific PDF kind takes its group's action, a
 * group or top-level category takes the default behavior, and an unset default becomes NONE.
 * pushToJustAnalyze saves the resolved actions and forces every action to ANALYZE, and
 * popFromJustAnalyze restores them. The has and scrubbed flags are never saved or restored, so
 * findings keep building up across that switch.
 */
package net.solbero;

import java.io.IOException;

import net.solbero.api.elements.CollectionElementType;
import net.solbero.api.elements.SecureResultElementReaction;
import net.solbero.api.options.AnalyzeOption;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.api.secure.SecureRequest;

/**
 * SecureScrubState manages the state of a SecureRequest as we are processing a document.
 *
 */
class SecureScrubState {

    /**
     * True while the actions are forced to ANALYZE, either because the request set JustAnalyze or
     * after switchToJustAnalyze ran. Both switchToJustAnalyze and pushToJustAnalyze return early
     * when it is already true. That guard is what stops a second push from replacing the saved
     * actions with an all-ANALYZE snapshot. Only popFromJustAnalyze sets it back to false, by
     * copying the snapshot's value.
     */
    public boolean justAnalyze;
    /**
     * The has flags record which categories were found in the document. This class only reads
     * them: they start false and change only when something assigns the public field. finish
     * reports a category whose has flag is still false as DOESNOTEXIST, and outputResults writes
     * nothing for it. Its scrubbed flag makes no difference in that case.
     */
    public boolean hasAlternativeText;
    public boolean hasAppsForOffice;
    public boolean hasAudioVideoFilePaths;
    public boolean hasAuthorHistory;
    /**
     * This flag and the next belong to the analyze-only categories, as do the other has flags that
     * have no scrubbed or ScrubOption partner. finish maps them straight to AnalyzeOption EXISTS
     * or DOESNOTEXIST, and outputResults writes them only as EXISTS. No SCRUBBED outcome is
     * possible for them anywhere in this class.
     */
    public boolean hasAuthorHistoryContainsPaths;
    public boolean hasAuthorHistoryContainsShares;
    public boolean hasClippedText;
    public boolean hasColorObfuscatedText;
    public boolean hasComments;
    public boolean hasContentProperties;
    public boolean hasCustomProperties;
    public boolean hasCustomXML;
    public boolean hasDatabaseQueries;
    /**
     * This flag is reported under SecureOptions.DefaultScrubBehavior, the same key the constructor
     * reads as the fallback action. In finish and outputResults it gets a reaction exactly like a
     * content category, taken from this flag and scrubbedDefaultScrubBehavior.
     */
    public boolean hasDefaultScrubBehavior;
    public boolean hasDocumentVariables;
    public boolean hasEmbeddedObjects;
    /**
     * Encryption is analyze-only. It has no scrubbed partner, and its action is an
     * AnalyzeOption.Action copied from the request with no DEFAULT resolution. So the default
     * scrub behavior never affects how it is treated.
     */
    public boolean hasEncryption;
    public boolean hasExcelDataModel;
    public boolean hasExtremeCells;
    public boolean hasExtremeIndenting;
    public boolean hasExtremeObjects;
    public boolean hasFastSaveData;
    public boolean hasHeadersFooters;
    public boolean hasHiddenCells;
    public boolean hasHiddenSlides;
    public boolean hasHiddenText;
    public boolean hasHybridExcel9597BookStream;
    public boolean hasInvalidXML;
    public boolean hasUnknownXML;
    public boolean hasLinkedObjects;
    public boolean hasMacrosAndCode;
    public boolean hasMeetingMinutes;
    public boolean hasOfficeGUIDProperty;
    public boolean hasOfficeXMLRogueParts;
    public boolean hasOfficeXMLUnexpectedParts;
    public boolean hasOfficeXMLAlternateContentParts;
    public boolean hasOfficeXMLUnanalyzedParts;
    public boolean hasOutlookProperties;
    public boolean hasOverlappedObjects;
    public boolean hasOverlappedText;
    /**
     * The PDF action group has its own entry in every report, separate from the per-kind flags
     * below. Setting only a kind such as hasPDFLaunchActions leaves the group reported as
     * DOESNOTEXIST, because each entry is built from its own flag alone. Code that finds any PDF
     * action has to set this flag as well if the group should read as present.
     */
    public boolean hasPDFActions;
    public boolean hasPDFGoToActions;
    public boolean hasPDFGoToRActions;
    public boolean hasPDFGoToEActions;
    public boolean hasPDFLaunchActions;
    public boolean hasPDFThreadActions;
    public boolean hasPDFURIActions;
    public boolean hasPDFSoundActions;
    public boolean hasPDFMovieActions;
    public boolean hasPDFHideActions;
    public boolean hasPDFNamedActions;
    public boolean hasPDFSetOCGStateActions;
    public boolean hasPDFRenditionActions;
    public boolean hasPDFGoTo3DViewActions;
    public boolean hasPDFRichMediaActions;
    public boolean hasPDFJavaScriptActions;
    public boolean hasPDFSubmitFormActions;
    public boolean hasPDFResetFormActions;
    public boolean hasPDFImportDataActions;
    public boolean hasPDFTransitionActions;
    public boolean hasPDFUnknownActions;
    public boolean hasPDFAlternateImages;
    public boolean hasPDFDeprecatedPostscriptObjects;
    public boolean hasPDFAlternatePresentations;
    public boolean hasPDFPrivateApplicationData;
    public boolean hasPDFEmbeddedSearchIndex;
    public boolean hasPDFOtherPrivateApplicationData;
    public boolean hasPDFWebCaptureInformation;
    public boolean hasPDFLegalAttestation;
    /**
     * Digital signatures are the one PDF category in this list with no scrubbed flag. They can be
     * reported as found or not, never as scrubbed, and their action comes from AnalyzeOption
     * rather than ScrubOption.
     */
    public boolean hasPDFDigitalSignatures;
    public boolean hasPDFThumbnailImages;
    public boolean hasPDFAnnotations;
    public boolean hasPDFTextAndFreeTextAnnotations;
    public boolean hasPDFLineMarkupAnnotations;
    public boolean hasPDFTextMarkupAnnotations;
    public boolean hasPDFGraphicalMarkupAnnotations;
    public boolean hasPDFFileAttachmentAnnotations;
    public boolean hasPDFScreenAnnotations;
    public boolean hasPDFPrintersMarkAnnotations;
    public boolean hasPDFWatermarkAnnotations;
    public boolean hasPDFRedactionAnnotations;
    public boolean hasPDFProjectionAnnotations;
    public boolean hasPDFSoundAnnotations;
    public boolean hasPDFMovieAnnotations;
    public boolean hasPDFLinkAnnotations;
    public boolean hasPDFRichMediaAnnotations;
    public boolean hasPDFTrapNetworkAnnotations;
    public boolean hasPDF3DArtworkAnnotations;
    public boolean hasPresentationNotes;
    public boolean hasPrinterInformation;
    public boolean hasPrinterInformationContainsShares;
    public boolean hasRoutingSlip;
    public boolean hasScenarios;
    public boolean hasSensitiveContentLinks;
    public boolean hasSensitiveHyperlinks;
    public boolean hasSensitiveIncludeFields;
    public boolean hasSizeObfuscatedText;
    public boolean hasSmartTags;
    public boolean hasStatisticProperties;
    public boolean hasStructuredDocumentTags;
    public boolean hasSummaryProperties;
    public boolean hasTemplateName;
    public boolean hasTrackedChanges;
    public boolean hasUninitializedDocfileData;
    public boolean hasUserNames;
    public boolean hasVersions;
    public boolean hasWeakProtections;
    public boolean hasXMPMetadataStreams;
    public boolean hasGPSData;

    /**
     * The scrubbed flags record which found categories were actually removed, and each one only
     * matters when its has flag is true. With hasComments and scrubbedComments both true, finish
     * reports SCRUBBED. With scrubbedComments false it reports EXISTS. With hasComments false it
     * reports DOESNOTEXIST even if scrubbedComments is true.
     */
    public boolean scrubbedAlternativeText;
    public boolean scrubbedAppsForOffice;
    public boolean scrubbedAudioVideoFilePaths;
    public boolean scrubbedAuthorHistory;
    public boolean scrubbedClippedText;
    public boolean scrubbedColorObfuscatedText;
    public boolean scrubbedComments;
    public boolean scrubbedContentProperties;
    public boolean scrubbedCustomProperties;
    public boolean scrubbedCustomXML;
    public boolean scrubbedDatabaseQueries;
    public boolean scrubbedDefaultScrubBehavior;
    public boolean scrubbedDocumentVariables;
    public boolean scrubbedEmbeddedObjects;
    public boolean scrubbedFastSaveData;
    public boolean scrubbedHeadersFooters;
    public boolean scrubbedHiddenSlides;
    public boolean scrubbedHiddenText;
    public boolean scrubbedHybridExcel9597BookStream;
    public boolean scrubbedLinkedObjects;
    public boolean scrubbedMacrosAndCode;
    public boolean scrubbedMeetingMinutes;
    public boolean scrubbedOfficeGUIDProperty;
    public boolean scrubbedOutlookProperties;
    public boolean scrubbedOverlappedText;
    /**
     * This flag covers the group entry only; neither report works it out from the per-kind
     * scrubbed flags. A pass that scrubs every PDF action kind but leaves this false reports the
     * group as EXISTS, provided hasPDFActions is true.
     */
    public boolean scrubbedPDFActions;
    public boolean scrubbedPDFGoToActions;
    public boolean scrubbedPDFGoToRActions;
    public boolean scrubbedPDFGoToEActions;
    public boolean scrubbedPDFLaunchActions;
    public boolean scrubbedPDFThreadActions;
    public boolean scrubbedPDFURIActions;
    public boolean scrubbedPDFSoundActions;
    public boolean scrubbedPDFMovieActions;
    public boolean scrubbedPDFHideActions;
    public boolean scrubbedPDFNamedActions;
    public boolean scrubbedPDFSetOCGStateActions;
    public boolean scrubbedPDFRenditionActions;
    public boolean scrubbedPDFGoTo3DViewActions;
    public boolean scrubbedPDFRichMediaActions;
    public boolean scrubbedPDFJavaScriptActions;
    public boolean scrubbedPDFSubmitFormActions;
    public boolean scrubbedPDFResetFormActions;
    public boolean scrubbedPDFImportDataActions;
    public boolean scrubbedPDFTransitionActions;
    public boolean scrubbedPDFUnknownActions;
    public boolean scrubbedPDFAlternateImages;
    public boolean scrubbedPDFDeprecatedPostscriptObjects;
    public boolean scrubbedPDFAlternatePresentations;
    public boolean scrubbedPDFPrivateApplicationData;
    public boolean scrubbedPDFEmbeddedSearchIndex;
    public boolean scrubbedPDFOtherPrivateApplicationData;
    public boolean scrubbedPDFWebCaptureInformation;
    public boolean scrubbedPDFLegalAttestation;
    public boolean scrubbedPDFThumbnailImages;
    public boolean scrubbedPDFAnnotations;
    public boolean scrubbedPDFTextAndFreeTextAnnotations;
    public boolean scrubbedPDFLineMarkupAnnotations;
    public boolean scrubbedPDFTextMarkupAnnotations;
    public boolean scrubbedPDFGraphicalMarkupAnnotations;
    public boolean scrubbedPDFFileAttachmentAnnotations;
    public boolean scrubbedPDFScreenAnnotations;
    public boolean scrubbedPDFPrintersMarkAnnotations;
    public boolean scrubbedPDFWatermarkAnnotations;
    public boolean scrubbedPDFRedactionAnnotations;
    public boolean scrubbedPDFProjectionAnnotations;
    public boolean scrubbedPDFSoundAnnotations;
    public boolean scrubbedPDFMovieAnnotations;
    public boolean scrubbedPDFLinkAnnotations;
    public boolean scrubbedPDFRichMediaAnnotations;
    public boolean scrubbedPDFTrapNetworkAnnotations;
    public boolean scrubbedPDF3DArtworkAnnotations;
    public boolean scrubbedPresentationNotes;
    public boolean scrubbedPrinterInformation;
    public boolean scrubbedRoutingSlip;
    public boolean scrubbedScenarios;
    public boolean scrubbedSensitiveContentLinks;
    public boolean scrubbedSensitiveHyperlinks;
    public boolean scrubbedSensitiveIncludeFields;
    public boolean scrubbedSizeObfuscatedText;
    public boolean scrubbedSmartTags;
    public boolean scrubbedStatisticProperties;
    public boolean scrubbedStructuredDocumentTags;
    public boolean scrubbedSummaryProperties;
    public boolean scrubbedTemplateName;
    public boolean scrubbedTrackedChanges;
    public boolean scrubbedUninitializedDocfileData;
    public boolean scrubbedUserNames;
    public boolean scrubbedVersions;
    public boolean scrubbedWeakProtections;
    public boolean scrubbedXMPMetadataStreams;
    public boolean scrubbedGPSData;

    /**
     * The constructor resolves each ScrubOption action once. In the normal path none of these
     * fields still holds DEFAULT afterwards, because every DEFAULT read from the request is
     * replaced by a fallback that was itself resolved first. switchToJustAnalyze overwrites all of
     * them together, and popFromJustAnalyze puts back the values pushToJustAnalyze copied.
     */
    public ScrubOption.Action actionAlternativeText;
    public ScrubOption.Action actionAppsForOffice;
    public ScrubOption.Action actionAudioVideoFilePaths;
    public ScrubOption.Action actionAuthorHistory;
    public ScrubOption.Action actionClippedText;
    public ScrubOption.Action actionColorObfuscatedText;
    public ScrubOption.Action actionComments;
    public ScrubOption.Action actionContentProperties;
    public ScrubOption.Action actionCustomProperties;
    public ScrubOption.Action actionCustomXML;
    public ScrubOption.Action actionDatabaseQueries;
    /**
     * This always ends up equal to the resolved default behavior. The constructor reads the same
     * DefaultScrubBehavior option for it and swaps DEFAULT for NONE, just as it does when building
     * defaultAction. So an explicit ANALYZE gives ANALYZE here, and an unset option gives NONE.
     */
    public ScrubOption.Action actionDefaultScrubBehavior;
    public ScrubOption.Action actionDocumentVariables;
    public ScrubOption.Action actionEmbeddedObjects;
    public ScrubOption.Action actionFastSaveData;
    public ScrubOption.Action actionHeadersFooters;
    public ScrubOption.Action actionHiddenSlides;
    public ScrubOption.Action actionHiddenText;
    public ScrubOption.Action actionHybridExcel9597BookStream;
    public ScrubOption.Action actionLinkedObjects;
    public ScrubOption.Action actionMacrosAndCode;
    public ScrubOption.Action actionMeetingMinutes;
    public ScrubOption.Action actionOfficeGUIDProperty;
    public ScrubOption.Action actionOutlookProperties;
    public ScrubOption.Action actionOverlappedText;
    /**
     * This is the fallback for every specific PDF action kind, from GoTo through Unknown. In the
     * constructor, each of those options left at DEFAULT copies this field, so this field has to
     * be assigned before them. Its own fallback is the resolved default behavior.
     */
    public ScrubOption.Action actionPDFActions;
    public ScrubOption.Action actionPDFGoToActions;
    public ScrubOption.Action actionPDFGoToRActions;
    public ScrubOption.Action actionPDFGoToEActions;
    public ScrubOption.Action actionPDFLaunchActions;
    public ScrubOption.Action actionPDFThreadActions;
    public ScrubOption.Action actionPDFURIActions;
    public ScrubOption.Action actionPDFSoundActions;
    public ScrubOption.Action actionPDFMovieActions;
    public ScrubOption.Action actionPDFHideActions;
    public ScrubOption.Action actionPDFNamedActions;
    public ScrubOption.Action actionPDFSetOCGStateActions;
    public ScrubOption.Action actionPDFRenditionActions;
    public ScrubOption.Action actionPDFGoTo3DViewActions;
    public ScrubOption.Action actionPDFRichMediaActions;
    public ScrubOption.Action actionPDFJavaScriptActions;
    public ScrubOption.Action actionPDFSubmitFormActions;
    public ScrubOption.Action actionPDFResetFormActions;
    public ScrubOption.Action actionPDFImportDataActions;
    public ScrubOption.Action actionPDFTransitionActions;
    public ScrubOption.Action actionPDFUnknownActions;
    public ScrubOption.Action actionPDFAlternateImages;
    public ScrubOption.Action actionPDFDeprecatedPostscriptObjects;
    public ScrubOption.Action actionPDFAlternatePresentations;
    /**
     * This is the fallback for the embedded search index and the other private application data.
     * Each of those takes this value when its own option is DEFAULT, so this field too is resolved
     * before them.
     */
    public ScrubOption.Action actionPDFPrivateApplicationData;
    public ScrubOption.Action actionPDFEmbeddedSearchIndex;
    public ScrubOption.Action actionPDFOtherPrivateApplicationData;
    public ScrubOption.Action actionPDFWebCaptureInformation;
    public ScrubOption.Action actionPDFLegalAttestation;
    public ScrubOption.Action actionPDFThumbnailImages;
    /**
     * This is the fallback for every PDF annotation kind. The constructor assigns it before the
     * kinds, and each kind whose option is DEFAULT copies it.
     */
    public ScrubOption.Action actionPDFAnnotations;
    public ScrubOption.Action actionPDFTextAndFreeTextAnnotations;
    public ScrubOption.Action actionPDFLineMarkupAnnotations;
    public ScrubOption.Action actionPDFTextMarkupAnnotations;
    public ScrubOption.Action actionPDFGraphicalMarkupAnnotations;
    public ScrubOption.Action actionPDFFileAttachmentAnnotations;
    public ScrubOption.Action actionPDFScreenAnnotations;
    public ScrubOption.Action actionPDFPrintersMarkAnnotations;
    public ScrubOption.Action actionPDFWatermarkAnnotations;
    public ScrubOption.Action actionPDFRedactionAnnotations;
    public ScrubOption.Action actionPDFProjectionAnnotations;
    public ScrubOption.Action actionPDF3DArtworkAnnotations;
    public ScrubOption.Action actionPDFSoundAnnotations;
    public ScrubOption.Action actionPDFMovieAnnotations;
    public ScrubOption.Action actionPDFLinkAnnotations;
    public ScrubOption.Action actionPDFRichMediaAnnotations;
    public ScrubOption.Action actionPDFTrapNetworkAnnotations;
    public ScrubOption.Action actionPresentationNotes;
    public ScrubOption.Action actionPrinterInformation;
    public ScrubOption.Action actionRoutingSlip;
    public ScrubOption.Action actionScenarios;
    public ScrubOption.Action actionSensitiveContentLinks;
    public ScrubOption.Action actionSensitiveHyperlinks;
    public ScrubOption.Action actionSensitiveIncludeFields;
    public ScrubOption.Action actionSizeObfuscatedText;
    public ScrubOption.Action actionSmartTags;
    public ScrubOption.Action actionStatisticProperties;
    public ScrubOption.Action actionStructuredDocumentTags;
    public ScrubOption.Action actionSummaryProperties;
    public ScrubOption.Action actionTemplateName;
    public ScrubOption.Action actionTrackedChanges;
    public ScrubOption.Action actionUninitializedDocfileData;
    public ScrubOption.Action actionUserNames;
    public ScrubOption.Action actionVersions;
    public ScrubOption.Action actionWeakProtections;
    public ScrubOption.Action actionXMPMetadataStreams;
    public ScrubOption.Action actionGPSData;

    /**
     * These are the actions for the analyze-only categories, typed with the AnalyzeOption enum. In
     * the normal path they are copied from the request as they are, with no DEFAULT resolution and
     * no link to the default behavior. In just-analyze mode each one is ANALYZE. push and pop save
     * and restore them together with the scrub actions.
     */
    public AnalyzeOption.Action actionAuthorHistoryContainsPaths;
    public AnalyzeOption.Action actionAuthorHistoryContainsShares;
    public AnalyzeOption.Action actionEncryption;
    public AnalyzeOption.Action actionExcelDataModel;
    public AnalyzeOption.Action actionExtremeCells;
    public AnalyzeOption.Action actionExtremeIndenting;
    public AnalyzeOption.Action actionExtremeObjects;
    public AnalyzeOption.Action actionHiddenCells;
    public AnalyzeOption.Action actionInvalidXML;
    public AnalyzeOption.Action actionUnknownXML;
    public AnalyzeOption.Action actionOfficeXMLRogueParts;
    public AnalyzeOption.Action actionOfficeXMLUnexpectedParts;
    public AnalyzeOption.Action actionOfficeXMLAlternateContentParts;
    public AnalyzeOption.Action actionOfficeXMLUnanalyzedParts;
    public AnalyzeOption.Action actionOverlappedObjects;
    public AnalyzeOption.Action actionPDFDigitalSignatures;
    public AnalyzeOption.Action actionPrinterInformationContainsShares;

    /**
     * The request this state was built from. Only the public constructor sets it, so it stays null
     * in the snapshot objects that pushToJustAnalyze creates.
     */
    protected SecureRequest request;

    /**
     * pushedState holds the saved actions while we are temporarily switched to just analyze
     */

    private SecureScrubState pushedState;

    /**
     * The response that finish writes into and getResponse hands out. Each state creates it once,
     * so a second call to finish writes into the same object again rather than a new one.
     */
    private SecureResponse2 response;

    /**
     * Builds an empty holder, called only from pushToJustAnalyze to hold the snapshot. It reads no
     * request, so justAnalyze and every action keep Java's defaults until push copies the live
     * values in. Its has and scrubbed flags are never copied and stay false. popFromJustAnalyze
     * reads back only the fields push wrote.
     */
    private SecureScrubState() {
        pushedState = null;
        response = new SecureResponse2();
    }

    /**
     * Resolves every action from the request. The request must not be null, because getOption is
     * called on it first. With JustAnalyze set, every category is forced to ANALYZE and no other
     * option is read. Otherwise each option is read and any DEFAULT is resolved through its
     * fallback chain. Whichever branch runs, the request is then stored, no snapshot exists, and a
     * fresh response is created.
     */
    protected SecureScrubState(SecureRequest request) {

        // JustAnalyze overrides everything else. A request with JustAnalyze true and Comments set
        // to NONE still gets actionComments equal to ANALYZE, because this branch never reads the
        // Comments option or any other per-category option.
        if (request.getOption(SecureOptions.JustAnalyze)) {
            justAnalyze = true;
            actionAlternativeText = ScrubOption.Action.ANALYZE;
            actionAppsForOffice = ScrubOption.Action.ANALYZE;
            actionAudioVideoFilePaths = ScrubOption.Action.ANALYZE;
            actionAuthorHistory = ScrubOption.Action.ANALYZE;
            actionClippedText = ScrubOption.Action.ANALYZE;
            actionColorObfuscatedText = ScrubOption.Action.ANALYZE;
            actionComments = ScrubOption.Action.ANALYZE;
            actionContentProperties = ScrubOption.Action.ANALYZE;
            actionCustomProperties = ScrubOption.Action.ANALYZE;
            actionCustomXML = ScrubOption.Action.ANALYZE;
            actionDatabaseQueries = ScrubOption.Action.ANALYZE;
            actionDefaultScrubBehavior = ScrubOption.Action.ANALYZE;
            actionDocumentVariables = ScrubOption.Action.ANALYZE;
            actionEmbeddedObjects = ScrubOption.Action.ANALYZE;
            actionFastSaveData = ScrubOption.Action.ANALYZE;
            actionHeadersFooters = ScrubOption.Action.ANALYZE;
            actionHiddenSlides = ScrubOption.Action.ANALYZE;
            actionHiddenText = ScrubOption.Action.ANALYZE;
            actionHybridExcel9597BookStream = ScrubOption.Action.ANALYZE;
            actionLinkedObjects = ScrubOption.Action.ANALYZE;
            actionMacrosAndCode = ScrubOption.Action.ANALYZE;
            actionMeetingMinutes = ScrubOption.Action.ANALYZE;
            actionOfficeGUIDProperty = ScrubOption.Action.ANALYZE;
            actionOutlookProperties = ScrubOption.Action.ANALYZE;
            actionOverlappedText = ScrubOption.Action.ANALYZE;
            // In this branch the PDF action group and its kinds all receive the same constant
            // directly. So unlike the other branch, the order of these assignments has no effect.
            actionPDFActions = ScrubOption.Action.ANALYZE;
            actionPDFGoToActions = ScrubOption.Action.ANALYZE;
            actionPDFGoToRActions = ScrubOption.Action.ANALYZE;
            actionPDFGoToEActions = ScrubOption.Action.ANALYZE;
            actionPDFLaunchActions = ScrubOption.Action.ANALYZE;
            actionPDFThreadActions = ScrubOption.Action.ANALYZE;
            actionPDFURIActions = ScrubOption.Action.ANALYZE;
            actionPDFSoundActions = ScrubOption.Action.ANALYZE;
            actionPDFMovieActions = ScrubOption.Action.ANALYZE;
            actionPDFHideActions = ScrubOption.Action.ANALYZE;
            actionPDFNamedActions = ScrubOption.Action.ANALYZE;
            actionPDFSetOCGStateActions = ScrubOption.Action.ANALYZE;
            actionPDFRenditionActions = ScrubOption.Action.ANALYZE;
            actionPDFGoTo3DViewActions = ScrubOption.Action.ANALYZE;
            actionPDFRichMediaActions = ScrubOption.Action.ANALYZE;
            actionPDFJavaScriptActions = ScrubOption.Action.ANALYZE;
            actionPDFSubmitFormActions = ScrubOption.Action.ANALYZE;
            actionPDFResetFormActions = ScrubOption.Action.ANALYZE;
            actionPDFImportDataActions = ScrubOption.Action.ANALYZE;
            actionPDFTransitionActions = ScrubOption.Action.ANALYZE;
            actionPDFUnknownActions = ScrubOption.Action.ANALYZE;
            actionPDFAlternateImages = ScrubOption.Action.ANALYZE;
            actionPDFDeprecatedPostscriptObjects = ScrubOption.Action.ANALYZE;
            actionPDFAlternatePresentations = ScrubOption.Action.ANALYZE;
            actionPDFPrivateApplicationData = ScrubOption.Action.ANALYZE;
            actionPDFEmbeddedSearchIndex = ScrubOption.Action.ANALYZE;
            actionPDFOtherPrivateApplicationData = ScrubOption.Action.ANALYZE;
            actionPDFWebCaptureInformation = ScrubOption.Action.ANALYZE;
            actionPDFLegalAttestation = ScrubOption.Action.ANALYZE;
            actionPDFThumbnailImages = ScrubOption.Action.ANALYZE;
            actionPDFAnnotations = ScrubOption.Action.ANALYZE;
            actionPDFTextAndFreeTextAnnotations = ScrubOption.Action.ANALYZE;
            actionPDFLineMarkupAnnotations = ScrubOption.Action.ANALYZE;
            actionPDFTextMarkupAnnotations = ScrubOption.Action.ANALYZE;
            actionPDFGraphicalMarkupAnnotations = ScrubOption.Action.ANALYZE;
            actionPDFFileAttachmentAnnotations = ScrubOption.Action.ANALYZE;
            actionPDFScreenAnnotations = ScrubOption.Action.ANALYZE;
            actionPDFPrintersMarkAnnotations = ScrubOption.Action.ANALYZE;
            actionPDFWatermarkAnnotations = ScrubOption.Action.ANALYZE;
            actionPDFRedactionAnnotations = ScrubOption.Action.ANALYZE;
            actionPDFProjectionAnnotations = ScrubOption.Action.ANALYZE;
            actionPDF3DArtworkAnnotations = ScrubOption.Action.ANALYZE;
            actionPDFSoundAnnotations = ScrubOption.Action.ANALYZE;
            actionPDFMovieAnnotations = ScrubOption.Action.ANALYZE;
            actionPDFLinkAnnotations = ScrubOption.Action.ANALYZE;
            actionPDFRichMediaAnnotations = ScrubOption.Action.ANALYZE;
            actionPDFTrapNetworkAnnotations = ScrubOption.Action.ANALYZE;
            actionPresentationNotes = ScrubOption.Action.ANALYZE;
            actionPrinterInformation = ScrubOption.Action.ANALYZE;
            actionRoutingSlip = ScrubOption.Action.ANALYZE;
            actionScenarios = ScrubOption.Action.ANALYZE;
            actionSensitiveContentLinks = ScrubOption.Action.ANALYZE;
            actionSensitiveHyperlinks = ScrubOption.Action.ANALYZE;
            actionSensitiveIncludeFields = ScrubOption.Action.ANALYZE;
            actionSizeObfuscatedText = ScrubOption.Action.ANALYZE;
            actionSmartTags = ScrubOption.Action.ANALYZE;
            actionStatisticProperties = ScrubOption.Action.ANALYZE;
            actionStructuredDocumentTags = ScrubOption.Action.ANALYZE;
            actionSummaryProperties = ScrubOption.Action.ANALYZE;
            actionTemplateName = ScrubOption.Action.ANALYZE;
            actionTrackedChanges = ScrubOption.Action.ANALYZE;
            actionUninitializedDocfileData = ScrubOption.Action.ANALYZE;
            actionUserNames = ScrubOption.Action.ANALYZE;
            actionVersions = ScrubOption.Action.ANALYZE;
            actionWeakProtections = ScrubOption.Action.ANALYZE;
            actionXMPMetadataStreams = ScrubOption.Action.ANALYZE;
            actionGPSData = ScrubOption.Action.ANALYZE;

            // The analyze-only categories use their own enum, AnalyzeOption.Action. They are set
            // apart from the scrub categories above, but to the same ANALYZE value, so
            // just-analyze covers both kinds of category.
            actionAuthorHistoryContainsPaths = AnalyzeOption.Action.ANALYZE;
            actionAuthorHistoryContainsShares = AnalyzeOption.Action.ANALYZE;
            actionEncryption = AnalyzeOption.Action.ANALYZE;
            actionExcelDataModel = AnalyzeOption.Action.ANALYZE;
            actionExtremeCells = AnalyzeOption.Action.ANALYZE;
            actionExtremeIndenting = AnalyzeOption.Action.ANALYZE;
            actionExtremeObjects = AnalyzeOption.Action.ANALYZE;
            actionHiddenCells = AnalyzeOption.Action.ANALYZE;
            actionInvalidXML = AnalyzeOption.Action.ANALYZE;
            actionUnknownXML = AnalyzeOption.Action.ANALYZE;
            actionOfficeXMLRogueParts = AnalyzeOption.Action.ANALYZE;
            actionOfficeXMLUnexpectedParts = AnalyzeOption.Action.ANALYZE;
            actionOfficeXMLUnanalyzedParts = AnalyzeOption.Action.ANALYZE;
            actionOfficeXMLAlternateContentParts = AnalyzeOption.Action.ANALYZE;
            actionOverlappedObjects = AnalyzeOption.Action.ANALYZE;
            actionPDFDigitalSignatures = AnalyzeOption.Action.ANALYZE;
            actionPrinterInformationContainsShares = AnalyzeOption.Action.ANALYZE;
        } else {
            // justAnalyze is assigned explicitly in both branches, so after construction it
            // reflects the request's JustAnalyze option directly and does not depend on the
            // field's default.
            justAnalyze = false;
            // The request's default scrub behavior becomes the fallback for each top-level
            // category and for each group left at DEFAULT. Its own DEFAULT is dealt with just
            // below.
            ScrubOption.Action defaultAction = request.getOption(SecureOptions.DefaultScrubBehavior);
            // DEFAULT cannot serve as its own fallback, so an unset default behavior becomes NONE.
            // With DefaultScrubBehavior DEFAULT and HiddenText DEFAULT, actionHiddenText ends up
            // NONE. With DefaultScrubBehavior ANALYZE and HiddenText DEFAULT, actionHiddenText
            // ends up ANALYZE. An explicit HiddenText value would win in both cases.
            if (defaultAction == ScrubOption.Action.DEFAULT) {
                defaultAction = ScrubOption.Action.NONE;
            }
            // Each top-level category uses this read-then-resolve pattern. A value set explicitly
            // in the request is kept, and only DEFAULT is replaced, here by defaultAction. The
            // single local variable is reused for every option in turn, so each assignment must
            // read the option just fetched into it.
            ScrubOption.Action action = request.getOption(SecureOptions.AlternativeText);
            actionAlternativeText = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.AppsForOffice);
            actionAppsForOffice = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.AudioVideoFilePaths);
            actionAudioVideoFilePaths = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.AuthorHistory);
            actionAuthorHistory = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.ClippedText);
            actionClippedText = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.ColorObfuscatedText);
            actionColorObfuscatedText = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.Comments);
            actionComments = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.ContentProperties);
            actionContentProperties = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.CustomProperties);
            actionCustomProperties = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.CustomXML);
            actionCustomXML = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.DatabaseQueries);
            actionDatabaseQueries = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            // Reading DefaultScrubBehavior a second time gives the value already behind
            // defaultAction. DEFAULT turns into NONE through the fallback, and any other value
            // passes through unchanged.
            action = request.getOption(SecureOptions.DefaultScrubBehavior);
            actionDefaultScrubBehavior = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.DocumentVariables);
            actionDocumentVariables = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.EmbeddedObjects);
            actionEmbeddedObjects = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.FastSaveData);
            actionFastSaveData = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.HeadersFooters);
            actionHeadersFooters = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.HiddenSlides);
            actionHiddenSlides = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.HiddenText);
            actionHiddenText = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.HybridExcel9597BookStream);
            actionHybridExcel9597BookStream = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.LinkedObjects);
            actionLinkedObjects = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.MacrosAndCode);
            actionMacrosAndCode = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.MeetingMinutes);
            actionMeetingMinutes = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.OfficeGUIDProperty);
            actionOfficeGUIDProperty = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.OutlookProperties);
            actionOutlookProperties = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.OverlappedText);
            actionOverlappedText = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            // The PDF action group resolves against defaultAction first. The kinds below then
            // resolve against this group result. If this line moved below them, each kind left at
            // DEFAULT would copy a field that is still null at that point in the constructor.
            action = request.getOption(SecureOptions.PDFActions);
            actionPDFActions = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            // This is a two-level fallback: a kind left at DEFAULT takes the group action, which
            // may itself have come from the default behavior. With DefaultScrubBehavior ANALYZE,
            // PDFActions NONE and PDFGoToActions DEFAULT, actionPDFGoToActions becomes NONE, not
            // ANALYZE, because the group value comes first in the chain.
            action = request.getOption(SecureOptions.PDFGoToActions);
            actionPDFGoToActions = (action == ScrubOption.Action.DEFAULT) ? actionPDFActions : action;
            action = request.getOption(SecureOptions.PDFGoToRActions);
            actionPDFGoToRActions = (action == ScrubOption.Action.DEFAULT) ? actionPDFActions : action;
            action = request.getOption(SecureOptions.PDFGoToEActions);
            actionPDFGoToEActions = (action == ScrubOption.Action.DEFAULT) ? actionPDFActions : action;
            action = request.getOption(SecureOptions.PDFLaunchActions);
            actionPDFLaunchActions = (action == ScrubOption.Action.DEFAULT) ? actionPDFActions : action;
            action = request.getOption(SecureOptions.PDFThreadActions);
            actionPDFThreadActions = (action == ScrubOption.Action.DEFAULT) ? actionPDFActions : action;
            action = request.getOption(SecureOptions.PDFURIActions);
            actionPDFURIActions = (action == ScrubOption.Action.DEFAULT) ? actionPDFActions : action;
            action = request.getOption(SecureOptions.PDFSoundActions);
            actionPDFSoundActions = (action == ScrubOption.Action.DEFAULT) ? actionPDFActions : action;
            action = request.getOption(SecureOptions.PDFMovieActions);
            actionPDFMovieActions = (action == ScrubOption.Action.DEFAULT) ? actionPDFActions : action;
            action = request.getOption(SecureOptions.PDFHideActions);
            actionPDFHideActions = (action == ScrubOption.Action.DEFAULT) ? actionPDFActions : action;
            action = request.getOption(SecureOptions.PDFNamedActions);
            actionPDFNamedActions = (action == ScrubOption.Action.DEFAULT) ? actionPDFActions : action;
            action = request.getOption(SecureOptions.PDFSetOCGStateActions);
            actionPDFSetOCGStateActions = (action == ScrubOption.Action.DEFAULT) ? actionPDFActions : action;
            action = request.getOption(SecureOptions.PDFRenditionActions);
            actionPDFRenditionActions = (action == ScrubOption.Action.DEFAULT) ? actionPDFActions : action;
            action = request.getOption(SecureOptions.PDFGoTo3DViewActions);
            actionPDFGoTo3DViewActions = (action == ScrubOption.Action.DEFAULT) ? actionPDFActions : action;
            action = request.getOption(SecureOptions.PDFRichMediaActions);
            actionPDFRichMediaActions = (action == ScrubOption.Action.DEFAULT) ? actionPDFActions : action;
            action = request.getOption(SecureOptions.PDFJavaScriptActions);
            actionPDFJavaScriptActions = (action == ScrubOption.Action.DEFAULT) ? actionPDFActions : action;
            action = request.getOption(SecureOptions.PDFSubmitFormActions);
            actionPDFSubmitFormActions = (action == ScrubOption.Action.DEFAULT) ? actionPDFActions : action;
            action = request.getOption(SecureOptions.PDFResetFormActions);
            actionPDFResetFormActions = (action == ScrubOption.Action.DEFAULT) ? actionPDFActions : action;
            action = request.getOption(SecureOptions.PDFImportDataActions);
            actionPDFImportDataActions = (action == ScrubOption.Action.DEFAULT) ? actionPDFActions : action;
            action = request.getOption(SecureOptions.PDFTransitionActions);
            actionPDFTransitionActions = (action == ScrubOption.Action.DEFAULT) ? actionPDFActions : action;
            action = request.getOption(SecureOptions.PDFUnknownActions);
            // Unknown PDF action kinds inherit the same way. A request that sets only PDFActions
            // therefore also controls this category, unless PDFUnknownActions is given explicitly.
            actionPDFUnknownActions = (action == ScrubOption.Action.DEFAULT) ? actionPDFActions : action;
            // From here the PDF categories go back to the global fallback. Alternate images,
            // deprecated postscript objects and alternate presentations ignore actionPDFActions
            // and take defaultAction when left at DEFAULT.
            action = request.getOption(SecureOptions.PDFAlternateImages);
            actionPDFAlternateImages = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.PDFDeprecatedPostscriptObjects);
            actionPDFDeprecatedPostscriptObjects = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.PDFAlternatePresentations);
            actionPDFAlternatePresentations = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            // Private application data forms a second group. It resolves against defaultAction and
            // then serves as the fallback for the two categories that come right after it.
            action = request.getOption(SecureOptions.PDFPrivateApplicationData);
            actionPDFPrivateApplicationData = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            // With PDFPrivateApplicationData set to NONE and PDFEmbeddedSearchIndex left at
            // DEFAULT, actionPDFEmbeddedSearchIndex becomes NONE whatever the default behavior is.
            // An explicit value for the search index would still take priority over the group.
            action = request.getOption(SecureOptions.PDFEmbeddedSearchIndex);
            actionPDFEmbeddedSearchIndex = (action == ScrubOption.Action.DEFAULT) ? actionPDFPrivateApplicationData : action;
            action = request.getOption(SecureOptions.PDFOtherPrivateApplicationData);
            actionPDFOtherPrivateApplicationData = (action == ScrubOption.Action.DEFAULT) ? actionPDFPrivateApplicationData : action;
            action = request.getOption(SecureOptions.PDFWebCaptureInformation);
            // Web capture information is not part of the private data group. Although it is read
            // right after those two lines, it falls back straight to defaultAction.
            actionPDFWebCaptureInformation = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.PDFLegalAttestation);
            actionPDFLegalAttestation = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.PDFThumbnailImages);
            actionPDFThumbnailImages = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            // Annotations form the third group. They resolve against defaultAction and then act as
            // the fallback for each annotation kind below, which is why this assignment has to
            // come before them.
            action = request.getOption(SecureOptions.PDFAnnotations);
            actionPDFAnnotations = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            // A kind with an explicit value keeps it even when the group says otherwise.
            // PDFAnnotations NONE with PDFTextAndFreeTextAnnotations ANALYZE leaves the text
            // annotations at ANALYZE, while every annotation kind left at DEFAULT becomes NONE.
            action = request.getOption(SecureOptions.PDFTextAndFreeTextAnnotations);
            actionPDFTextAndFreeTextAnnotations = (action == ScrubOption.Action.DEFAULT) ? actionPDFAnnotations : action;
            action = request.getOption(SecureOptions.PDFLineMarkupAnnotations);
            actionPDFLineMarkupAnnotations = (action == ScrubOption.Action.DEFAULT) ? actionPDFAnnotations : action;
            action = request.getOption(SecureOptions.PDFTextMarkupAnnotations);
            actionPDFTextMarkupAnnotations = (action == ScrubOption.Action.DEFAULT) ? actionPDFAnnotations : action;
            action = request.getOption(SecureOptions.PDFGraphicalMarkupAnnotations);
            actionPDFGraphicalMarkupAnnotations = (action == ScrubOption.Action.DEFAULT) ? actionPDFAnnotations : action;
            action = request.getOption(SecureOptions.PDFFileAttachmentAnnotations);
            actionPDFFileAttachmentAnnotations = (action == ScrubOption.Action.DEFAULT) ? actionPDFAnnotations : action;
            action = request.getOption(SecureOptions.PDFScreenAnnotations);
            actionPDFScreenAnnotations = (action == ScrubOption.Action.DEFAULT) ? actionPDFAnnotations : action;
            action = request.getOption(SecureOptions.PDFPrintersMarkAnnotations);
            actionPDFPrintersMarkAnnotations = (action == ScrubOption.Action.DEFAULT) ? actionPDFAnnotations : action;
            action = request.getOption(SecureOptions.PDFWatermarkAnnotations);
            actionPDFWatermarkAnnotations = (action == ScrubOption.Action.DEFAULT) ? actionPDFAnnotations : action;
            action = request.getOption(SecureOptions.PDFRedactionAnnotations);
            actionPDFRedactionAnnotations = (action == ScrubOption.Action.DEFAULT) ? actionPDFAnnotations : action;
            action = request.getOption(SecureOptions.PDFProjectionAnnotations);
            actionPDFProjectionAnnotations = (action == ScrubOption.Action.DEFAULT) ? actionPDFAnnotations : action;
            // 3D artwork annotations are read between projection and sound annotations here. The
            // order among the kinds does not matter, since each reads only its own option and the
            // group field; only the group line has to come first.
            action = request.getOption(SecureOptions.PDF3DArtworkAnnotations);
            actionPDF3DArtworkAnnotations = (action == ScrubOption.Action.DEFAULT) ? actionPDFAnnotations : action;
            action = request.getOption(SecureOptions.PDFSoundAnnotations);
            actionPDFSoundAnnotations = (action == ScrubOption.Action.DEFAULT) ? actionPDFAnnotations : action;
            action = request.getOption(SecureOptions.PDFMovieAnnotations);
            actionPDFMovieAnnotations = (action == ScrubOption.Action.DEFAULT) ? actionPDFAnnotations : action;
            action = request.getOption(SecureOptions.PDFLinkAnnotations);
            actionPDFLinkAnnotations = (action == ScrubOption.Action.DEFAULT) ? actionPDFAnnotations : action;
            action = request.getOption(SecureOptions.PDFRichMediaAnnotations);
            actionPDFRichMediaAnnotations = (action == ScrubOption.Action.DEFAULT) ? actionPDFAnnotations : action;
            action = request.getOption(SecureOptions.PDFTrapNetworkAnnotations);
            actionPDFTrapNetworkAnnotations = (action == ScrubOption.Action.DEFAULT) ? actionPDFAnnotations : action;
            // The remaining categories are top-level again and fall back directly to
            // defaultAction, with no group in between.
            action = request.getOption(SecureOptions.PresentationNotes);
            actionPresentationNotes = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.PrinterInformation);
            actionPrinterInformation = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.RoutingSlip);
            actionRoutingSlip = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.Scenarios);
            actionScenarios = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.SensitiveContentLinks);
            actionSensitiveContentLinks = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.SensitiveHyperlinks);
            actionSensitiveHyperlinks = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.SensitiveIncludeFields);
            actionSensitiveIncludeFields = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.SizeObfuscatedText);
            actionSizeObfuscatedText = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.SmartTags);
            actionSmartTags = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.StatisticProperties);
            actionStatisticProperties = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.StructuredDocumentTags);
            actionStructuredDocumentTags = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.SummaryProperties);
            actionSummaryProperties = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.TemplateName);
            actionTemplateName = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.TrackedChanges);
            actionTrackedChanges = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.UninitializedDocfileData);
            actionUninitializedDocfileData = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.UserNames);
            actionUserNames = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.Versions);
            actionVersions = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.WeakProtections);
            actionWeakProtections = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            action = request.getOption(SecureOptions.XMPMetadataStreams);
            actionXMPMetadataStreams = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;
            // GPS data is the last scrub category resolved. At this point every ScrubOption field
            // in this branch holds a value other than DEFAULT.
            action = request.getOption(SecureOptions.GPSData);
            actionGPSData = (action == ScrubOption.Action.DEFAULT) ? defaultAction : action;

            // Analyze-only options are copied exactly as the request holds them. Whatever value
            // the request returns is stored as it is, and DefaultScrubBehavior plays no part in
            // these categories.
            actionAuthorHistoryContainsPaths = request.getOption(SecureOptions.AuthorHistoryContainsPaths);
            actionAuthorHistoryContainsShares = request.getOption(SecureOptions.AuthorHistoryContainsShares);
            actionEncryption = request.getOption(SecureOptions.Encryption);
            actionExcelDataModel = request.getOption(SecureOptions.ExcelDataModel);
            actionExtremeCells = request.getOption(SecureOptions.ExtremeCells);
            actionExtremeIndenting = request.getOption(SecureOptions.ExtremeIndenting);
            actionExtremeObjects = request.getOption(SecureOptions.ExtremeObjects);
            actionHiddenCells = request.getOption(SecureOptions.HiddenCells);
            actionInvalidXML = request.getOption(SecureOptions.InvalidXML);
            actionUnknownXML = request.getOption(SecureOptions.UnknownXML);
            actionOfficeXMLRogueParts = request.getOption(SecureOptions.OfficeXMLRogueParts);
            actionOfficeXMLUnexpectedParts = request.getOption(SecureOptions.OfficeXMLUnexpectedParts);
            // Unanalyzed parts are read before alternate content parts, the reverse of the field
            // declarations. Each option goes to its own field, so the order of these reads has no
            // effect.
            actionOfficeXMLUnanalyzedParts = request.getOption(SecureOptions.OfficeXMLUnanalyzedParts);
            actionOfficeXMLAlternateContentParts = request.getOption(SecureOptions.OfficeXMLAlternateContentParts);
            actionOverlappedObjects = request.getOption(SecureOptions.OverlappedObjects);
            actionPDFDigitalSignatures = request.getOption(SecureOptions.PDFDigitalSignatures);
            actionPrinterInformationContainsShares = request.getOption(SecureOptions.PrinterInformationContainsShares);
        }
        this.request = request;
        // These assignments run after either branch, so a state built in just-analyze mode starts
        // with no snapshot and popFromJustAnalyze has nothing to restore. Because
        // pushToJustAnalyze returns early while justAnalyze is true, such a state keeps every
        // action at ANALYZE for as long as it exists.
        this.pushedState = null;
        // Each state owns its own response object. The has and scrubbed findings reach it only
        // when finish runs.
        this.response = new SecureResponse2();
    }

    /**
     * Returns the live response field rather than a copy, so it shows whatever finish last wrote.
     * Before finish runs, none of the entries set there are present.
     */
    public SecureResponse2 getResponse() {
        return response;
    }

    /**
     * Writes the final report into the response: status flags first, then one reaction per
     * category built from the has and scrubbed flags. It reads only those flags and never the
     * actions, so a category found while analyzing is reported the same as one found while
     * scrubbing but left in place. Every category gets an entry, including those never found.
     */
    protected void finish() throws IOException {
        // The status flags are written without any condition, so reaching finish is what marks the
        // document as identified, supported, processed and free of exceptions. None of these
        // values is computed from the findings.
        response.setOption(SecureOptions.WasIdentified, true);
        response.setOption(SecureOptions.WasSupported, true);
        response.setOption(SecureOptions.WasProcessed, true);
        response.setOption(SecureOptions.WasException, false);
        // Processed is set without checking any flag. A document in which nothing was found still
        // gets this status, together with a DOESNOTEXIST entry for every category below.
        response.setOption(SecureOptions.ProcessingStatus, SecureOptions.ProcessingStatusOption.Processed);

        // Each category gets a three-way choice. has false gives DOESNOTEXIST; has true with
        // scrubbed false gives EXISTS; both true gives SCRUBBED. Alternative text that was found
        // but kept therefore reads EXISTS.
        response.setOption(SecureOptions.AlternativeText,
                (hasAlternativeText) ? (scrubbedAlternativeText ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.AppsForOffice,
                (hasAppsForOffice) ? (scrubbedAppsForOffice ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.AudioVideoFilePaths,
                (hasAudioVideoFilePaths) ? (scrubbedAudioVideoFilePaths ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.AuthorHistory,
                (hasAuthorHistory) ? (scrubbedAuthorHistory ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.ClippedText,
                (hasClippedText) ? (scrubbedClippedText ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.ColorObfuscatedText,
                (hasColorObfuscatedText) ? (scrubbedColorObfuscatedText ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.Comments,
                (hasComments) ? (scrubbedComments ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.ContentProperties,
                (hasContentProperties) ? (scrubbedContentProperties ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.CustomProperties,
                (hasCustomProperties) ? (scrubbedCustomProperties ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.CustomXML,
                (hasCustomXML) ? (scrubbedCustomXML ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.DatabaseQueries,
                (hasDatabaseQueries) ? (scrubbedDatabaseQueries ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        // The default-behavior key also gets a reaction here, built from its own has and scrubbed
        // flags like any other category. It is not derived from the resolved actions.
        response.setOption(SecureOptions.DefaultScrubBehavior,
                (hasDefaultScrubBehavior) ? (scrubbedDefaultScrubBehavior ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.DocumentVariables,
                (hasDocumentVariables) ? (scrubbedDocumentVariables ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.EmbeddedObjects,
                (hasEmbeddedObjects) ? (scrubbedEmbeddedObjects ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.FastSaveData,
                (hasFastSaveData) ? (scrubbedFastSaveData ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.HeadersFooters,
                (hasHeadersFooters) ? (scrubbedHeadersFooters ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.HiddenSlides,
                (hasHiddenSlides) ? (scrubbedHiddenSlides ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.HiddenText,
                (hasHiddenText) ? (scrubbedHiddenText ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.HybridExcel9597BookStream,
                (hasHybridExcel9597BookStream) ? (scrubbedHybridExcel9597BookStream ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.LinkedObjects,
                (hasLinkedObjects) ? (scrubbedLinkedObjects ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.MacrosAndCode,
                (hasMacrosAndCode) ? (scrubbedMacrosAndCode ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.MeetingMinutes,
                (hasMeetingMinutes) ? (scrubbedMeetingMinutes ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.OfficeGUIDProperty,
                (hasOfficeGUIDProperty) ? (scrubbedOfficeGUIDProperty ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.OutlookProperties,
                (hasOutlookProperties) ? (scrubbedOutlookProperties ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.OverlappedText,
                (hasOverlappedText) ? (scrubbedOverlappedText ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        // The PDF action group and each kind get separate entries. With hasPDFActions true and
        // scrubbedPDFActions false, and both JavaScript action flags true, the group reads EXISTS
        // while the JavaScript entry reads SCRUBBED.
        response.setOption(SecureOptions.PDFActions,
                (hasPDFActions) ? (scrubbedPDFActions ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFGoToActions,
                (hasPDFGoToActions) ? (scrubbedPDFGoToActions ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFGoToRActions,
                (hasPDFGoToRActions) ? (scrubbedPDFGoToRActions ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFGoToEActions,
                (hasPDFGoToEActions) ? (scrubbedPDFGoToEActions ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFLaunchActions,
                (hasPDFLaunchActions) ? (scrubbedPDFLaunchActions ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFThreadActions,
                (hasPDFThreadActions) ? (scrubbedPDFThreadActions ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFURIActions,
                (hasPDFURIActions) ? (scrubbedPDFURIActions ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFSoundActions,
                (hasPDFSoundActions) ? (scrubbedPDFSoundActions ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFMovieActions,
                (hasPDFMovieActions) ? (scrubbedPDFMovieActions ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFHideActions,
                (hasPDFHideActions) ? (scrubbedPDFHideActions ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFNamedActions,
                (hasPDFNamedActions) ? (scrubbedPDFNamedActions ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFSetOCGStateActions,
                (hasPDFSetOCGStateActions) ? (scrubbedPDFSetOCGStateActions ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFRenditionActions,
                (hasPDFRenditionActions) ? (scrubbedPDFRenditionActions ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFGoTo3DViewActions,
                (hasPDFGoTo3DViewActions) ? (scrubbedPDFGoTo3DViewActions ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFRichMediaActions,
                (hasPDFRichMediaActions) ? (scrubbedPDFRichMediaActions ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFJavaScriptActions,
                (hasPDFJavaScriptActions) ? (scrubbedPDFJavaScriptActions ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFSubmitFormActions,
                (hasPDFSubmitFormActions) ? (scrubbedPDFSubmitFormActions ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFResetFormActions,
                (hasPDFResetFormActions) ? (scrubbedPDFResetFormActions ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFImportDataActions,
                (hasPDFImportDataActions) ? (scrubbedPDFImportDataActions ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFTransitionActions,
                (hasPDFTransitionActions) ? (scrubbedPDFTransitionActions ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFUnknownActions,
                (hasPDFUnknownActions) ? (scrubbedPDFUnknownActions ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFAlternateImages,
                (hasPDFAlternateImages) ? (scrubbedPDFAlternateImages ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFDeprecatedPostscriptObjects,
                (hasPDFDeprecatedPostscriptObjects) ? (scrubbedPDFDeprecatedPostscriptObjects ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFAlternatePresentations,
                (hasPDFAlternatePresentations) ? (scrubbedPDFAlternatePresentations ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        // The group entry for private application data and the entries of its members are just as
        // independent. A search index found but not scrubbed reads EXISTS even when the group
        // entry reads SCRUBBED.
        response.setOption(SecureOptions.PDFPrivateApplicationData,
                (hasPDFPrivateApplicationData) ? (scrubbedPDFPrivateApplicationData ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFEmbeddedSearchIndex,
                (hasPDFEmbeddedSearchIndex) ? (scrubbedPDFEmbeddedSearchIndex ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFOtherPrivateApplicationData,
                (hasPDFOtherPrivateApplicationData) ? (scrubbedPDFOtherPrivateApplicationData ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFWebCaptureInformation,
                (hasPDFWebCaptureInformation) ? (scrubbedPDFWebCaptureInformation ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFLegalAttestation,
                (hasPDFLegalAttestation) ? (scrubbedPDFLegalAttestation ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFThumbnailImages,
                (hasPDFThumbnailImages) ? (scrubbedPDFThumbnailImages ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFAnnotations,
                (hasPDFAnnotations) ? (scrubbedPDFAnnotations ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFTextAndFreeTextAnnotations,
                (hasPDFTextAndFreeTextAnnotations) ? (scrubbedPDFTextAndFreeTextAnnotations ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFLineMarkupAnnotations,
                (hasPDFLineMarkupAnnotations) ? (scrubbedPDFLineMarkupAnnotations ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFTextMarkupAnnotations,
                (hasPDFTextMarkupAnnotations) ? (scrubbedPDFTextMarkupAnnotations ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFGraphicalMarkupAnnotations,
                (hasPDFGraphicalMarkupAnnotations) ? (scrubbedPDFGraphicalMarkupAnnotations ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFFileAttachmentAnnotations,
                (hasPDFFileAttachmentAnnotations) ? (scrubbedPDFFileAttachmentAnnotations ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFScreenAnnotations,
                (hasPDFScreenAnnotations) ? (scrubbedPDFScreenAnnotations ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFPrintersMarkAnnotations,
                (hasPDFPrintersMarkAnnotations) ? (scrubbedPDFPrintersMarkAnnotations ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFWatermarkAnnotations,
                (hasPDFWatermarkAnnotations) ? (scrubbedPDFWatermarkAnnotations ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFRedactionAnnotations,
                (hasPDFRedactionAnnotations) ? (scrubbedPDFRedactionAnnotations ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFProjectionAnnotations,
                (hasPDFProjectionAnnotations) ? (scrubbedPDFProjectionAnnotations ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDF3DArtworkAnnotations,
                (hasPDF3DArtworkAnnotations) ? (scrubbedPDF3DArtworkAnnotations ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFSoundAnnotations,
                (hasPDFSoundAnnotations) ? (scrubbedPDFSoundAnnotations ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFMovieAnnotations,
                (hasPDFMovieAnnotations) ? (scrubbedPDFMovieAnnotations ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFLinkAnnotations,
                (hasPDFLinkAnnotations) ? (scrubbedPDFLinkAnnotations ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFRichMediaAnnotations,
                (hasPDFRichMediaAnnotations) ? (scrubbedPDFRichMediaAnnotations ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PDFTrapNetworkAnnotations,
                (hasPDFTrapNetworkAnnotations) ? (scrubbedPDFTrapNetworkAnnotations ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PresentationNotes,
                (hasPresentationNotes) ? (scrubbedPresentationNotes ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.PrinterInformation,
                (hasPrinterInformation) ? (scrubbedPrinterInformation ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.RoutingSlip,
                (hasRoutingSlip) ? (scrubbedRoutingSlip ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.Scenarios,
                (hasScenarios) ? (scrubbedScenarios ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.SensitiveContentLinks,
                (hasSensitiveContentLinks) ? (scrubbedSensitiveContentLinks ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.SensitiveHyperlinks,
                (hasSensitiveHyperlinks) ? (scrubbedSensitiveHyperlinks ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.SensitiveIncludeFields,
                (hasSensitiveIncludeFields) ? (scrubbedSensitiveIncludeFields ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.SizeObfuscatedText,
                (hasSizeObfuscatedText) ? (scrubbedSizeObfuscatedText ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.SmartTags,
                (hasSmartTags) ? (scrubbedSmartTags ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.StatisticProperties,
                (hasStatisticProperties) ? (scrubbedStatisticProperties ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.StructuredDocumentTags,
                (hasStructuredDocumentTags) ? (scrubbedStructuredDocumentTags ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.SummaryProperties,
                (hasSummaryProperties) ? (scrubbedSummaryProperties ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.TemplateName,
                (hasTemplateName) ? (scrubbedTemplateName ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.TrackedChanges,
                (hasTrackedChanges) ? (scrubbedTrackedChanges ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.UninitializedDocfileData,
                (hasUninitializedDocfileData) ? (scrubbedUninitializedDocfileData ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.UserNames,
                (hasUserNames) ? (scrubbedUserNames ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.Versions,
                (hasVersions) ? (scrubbedVersions ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.WeakProtections,
                (hasWeakProtections) ? (scrubbedWeakProtections ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.XMPMetadataStreams,
                (hasXMPMetadataStreams) ? (scrubbedXMPMetadataStreams ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        // GPS data closes the scrub categories. From here on the categories have no scrubbed flag
        // to consult.
        response.setOption(SecureOptions.GPSData,
                (hasGPSData) ? (scrubbedGPSData ? ScrubOption.Reaction.SCRUBBED : ScrubOption.Reaction.EXISTS) : ScrubOption.Reaction.DOESNOTEXIST);
        // Analyze-only categories use AnalyzeOption.Reaction, which has just two outcomes, EXISTS
        // or DOESNOTEXIST, because there is no scrubbed state to express.
        response.setOption(SecureOptions.AuthorHistoryContainsPaths,
                hasAuthorHistoryContainsPaths ? AnalyzeOption.Reaction.EXISTS : AnalyzeOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.AuthorHistoryContainsShares,
                hasAuthorHistoryContainsShares ? AnalyzeOption.Reaction.EXISTS : AnalyzeOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.Encryption,
                hasEncryption ? AnalyzeOption.Reaction.EXISTS : AnalyzeOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.ExcelDataModel,
                hasExcelDataModel ? AnalyzeOption.Reaction.EXISTS : AnalyzeOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.ExtremeCells,
                hasExtremeCells ? AnalyzeOption.Reaction.EXISTS : AnalyzeOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.ExtremeIndenting,
                hasExtremeIndenting ? AnalyzeOption.Reaction.EXISTS : AnalyzeOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.ExtremeObjects,
                hasExtremeObjects ? AnalyzeOption.Reaction.EXISTS : AnalyzeOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.HiddenCells,
                hasHiddenCells ? AnalyzeOption.Reaction.EXISTS : AnalyzeOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.InvalidXML,
                hasInvalidXML ? AnalyzeOption.Reaction.EXISTS : AnalyzeOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.UnknownXML,
                hasUnknownXML ? AnalyzeOption.Reaction.EXISTS : AnalyzeOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.OfficeXMLRogueParts,
                hasOfficeXMLRogueParts ? AnalyzeOption.Reaction.EXISTS : AnalyzeOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.OfficeXMLUnexpectedParts,
                hasOfficeXMLUnexpectedParts ? AnalyzeOption.Reaction.EXISTS : AnalyzeOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.OfficeXMLUnanalyzedParts,
                hasOfficeXMLUnanalyzedParts ? AnalyzeOption.Reaction.EXISTS : AnalyzeOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.OfficeXMLAlternateContentParts,
                hasOfficeXMLAlternateContentParts ? AnalyzeOption.Reaction.EXISTS : AnalyzeOption.Reaction.DOESNOTEXIST);
        response.setOption(SecureOptions.OverlappedObjects,
                hasOverlappedObjects ? AnalyzeOption.Reaction.EXISTS : AnalyzeOption.Reaction.DOESNOTEXIST);
        // Digital signatures are reported here, among the analyze-only categories, rather than
        // with the PDF scrub categories, so their entry can never be SCRUBBED.
        response.setOption(SecureOptions.PDFDigitalSignatures,
                hasPDFDigitalSignatures ? AnalyzeOption.Reaction.EXISTS : AnalyzeOption.Reaction.DOESNOTEXIST);
        // This is the last entry. finish returns without reading or changing the actions, the
        // snapshot or justAnalyze, so it gives the same report whether or not a push is still
        // open.
        response.setOption(SecureOptions.PrinterInformationContainsShares,
                hasPrinterInformationContainsShares ? AnalyzeOption.Reaction.EXISTS : AnalyzeOption.Reaction.DOESNOTEXIST);
    }

    /**
     * Switches all actions to just analyze.
     */
    public void switchToJustAnalyze() {
        // justAnalyze is only ever set true along with setting every action to ANALYZE, so
        // returning here skips assignments that would change nothing.
        if (justAnalyze)
            return;
        // Nothing is saved before this overwrite. Calling this method directly therefore loses the
        // resolved actions for the rest of the state's life; pushToJustAnalyze copies them first
        // when they need to come back.
        justAnalyze = true;
        actionAlternativeText = ScrubOption.Action.ANALYZE;
        actionAppsForOffice = ScrubOption.Action.ANALYZE;
        actionAudioVideoFilePaths = ScrubOption.Action.ANALYZE;
        actionAuthorHistory = ScrubOption.Action.ANALYZE;
        actionClippedText = ScrubOption.Action.ANALYZE;
        actionColorObfuscatedText = ScrubOption.Action.ANALYZE;
        actionComments = ScrubOption.Action.ANALYZE;
        actionContentProperties = ScrubOption.Action.ANALYZE;
        actionCustomProperties = ScrubOption.Action.ANALYZE;
        actionCustomXML = ScrubOption.Action.ANALYZE;
        actionDatabaseQueries = ScrubOption.Action.ANALYZE;
        actionDefaultScrubBehavior = ScrubOption.Action.ANALYZE;
        actionDocumentVariables = ScrubOption.Action.ANALYZE;
        actionEmbeddedObjects = ScrubOption.Action.ANALYZE;
        actionFastSaveData = ScrubOption.Action.ANALYZE;
        actionHeadersFooters = ScrubOption.Action.ANALYZE;
        actionHiddenSlides = ScrubOption.Action.ANALYZE;
        actionHiddenText = ScrubOption.Action.ANALYZE;
        actionHybridExcel9597BookStream = ScrubOption.Action.ANALYZE;
        actionLinkedObjects = ScrubOption.Action.ANALYZE;
        actionMacrosAndCode = ScrubOption.Action.ANALYZE;
        actionMeetingMinutes = ScrubOption.Action.ANALYZE;
        actionOfficeGUIDProperty = ScrubOption.Action.ANALYZE;
        actionOutlookProperties = ScrubOption.Action.ANALYZE;
        actionOverlappedText = ScrubOption.Action.ANALYZE;
        // Group fields such as actionPDFActions are overwritten along with their kinds. The
        // fallback links exist only while the constructor runs, so each field has to be set here
        // on its own.
        actionPDFActions = ScrubOption.Action.ANALYZE;
        actionPDFGoToActions = ScrubOption.Action.ANALYZE;
        actionPDFGoToRActions = ScrubOption.Action.ANALYZE;
        actionPDFGoToEActions = ScrubOption.Action.ANALYZE;
        actionPDFLaunchActions = ScrubOption.Action.ANALYZE;
        actionPDFThreadActions = ScrubOption.Action.ANALYZE;
        actionPDFURIActions = ScrubOption.Action.ANALYZE;
        actionPDFSoundActions = ScrubOption.Action.ANALYZE;
        actionPDFMovieActions = ScrubOption.Action.ANALYZE;
        actionPDFHideActions = ScrubOption.Action.ANALYZE;
        actionPDFNamedActions = ScrubOption.Action.ANALYZE;
        actionPDFSetOCGStateActions = ScrubOption.Action.ANALYZE;
        actionPDFRenditionActions = ScrubOption.Action.ANALYZE;
        actionPDFGoTo3DViewActions = ScrubOption.Action.ANALYZE;
        actionPDFRichMediaActions = ScrubOption.Action.ANALYZE;
        actionPDFJavaScriptActions = ScrubOption.Action.ANALYZE;
        actionPDFSubmitFormActions = ScrubOption.Action.ANALYZE;
        actionPDFResetFormActions = ScrubOption.Action.ANALYZE;
        actionPDFImportDataActions = ScrubOption.Action.ANALYZE;
        actionPDFTransitionActions = ScrubOption.Action.ANALYZE;
        actionPDFUnknownActions = ScrubOption.Action.ANALYZE;
        actionPDFAlternateImages = ScrubOption.Action.ANALYZE;
        actionPDFDeprecatedPostscriptObjects = ScrubOption.Action.ANALYZE;
        actionPDFAlternatePresentations = ScrubOption.Action.ANALYZE;
        actionPDFPrivateApplicationData = ScrubOption.Action.ANALYZE;
        actionPDFEmbeddedSearchIndex = ScrubOption.Action.ANALYZE;
        actionPDFOtherPrivateApplicationData = ScrubOption.Action.ANALYZE;
        actionPDFWebCaptureInformation = ScrubOption.Action.ANALYZE;
        actionPDFLegalAttestation = ScrubOption.Action.ANALYZE;
        actionPDFThumbnailImages = ScrubOption.Action.ANALYZE;
        actionPDFAnnotations = ScrubOption.Action.ANALYZE;
        actionPDFTextAndFreeTextAnnotations = ScrubOption.Action.ANALYZE;
        actionPDFLineMarkupAnnotations = ScrubOption.Action.ANALYZE;
        actionPDFTextMarkupAnnotations = ScrubOption.Action.ANALYZE;
        actionPDFGraphicalMarkupAnnotations = ScrubOption.Action.ANALYZE;
        actionPDFFileAttachmentAnnotations = ScrubOption.Action.ANALYZE;
        actionPDFScreenAnnotations = ScrubOption.Action.ANALYZE;
        actionPDFPrintersMarkAnnotations = ScrubOption.Action.ANALYZE;
        actionPDFWatermarkAnnotations = ScrubOption.Action.ANALYZE;
        actionPDFRedactionAnnotations = ScrubOption.Action.ANALYZE;
        actionPDFProjectionAnnotations = ScrubOption.Action.ANALYZE;
        actionPDF3DArtworkAnnotations = ScrubOption.Action.ANALYZE;
        actionPDFSoundAnnotations = ScrubOption.Action.ANALYZE;
        actionPDFMovieAnnotations = ScrubOption.Action.ANALYZE;
        actionPDFLinkAnnotations = ScrubOption.Action.ANALYZE;
        actionPDFRichMediaAnnotations = ScrubOption.Action.ANALYZE;
        actionPDFTrapNetworkAnnotations = ScrubOption.Action.ANALYZE;
        actionPresentationNotes = ScrubOption.Action.ANALYZE;
        actionPrinterInformation = ScrubOption.Action.ANALYZE;
        actionRoutingSlip = ScrubOption.Action.ANALYZE;
        actionScenarios = ScrubOption.Action.ANALYZE;
        actionSensitiveContentLinks = ScrubOption.Action.ANALYZE;
        actionSensitiveHyperlinks = ScrubOption.Action.ANALYZE;
        actionSensitiveIncludeFields = ScrubOption.Action.ANALYZE;
        actionSizeObfuscatedText = ScrubOption.Action.ANALYZE;
        actionSmartTags = ScrubOption.Action.ANALYZE;
        actionStatisticProperties = ScrubOption.Action.ANALYZE;
        actionStructuredDocumentTags = ScrubOption.Action.ANALYZE;
        actionSummaryProperties = ScrubOption.Action.ANALYZE;
        actionTemplateName = ScrubOption.Action.ANALYZE;
        actionTrackedChanges = ScrubOption.Action.ANALYZE;
        actionUninitializedDocfileData = ScrubOption.Action.ANALYZE;
        actionUserNames = ScrubOption.Action.ANALYZE;
        actionVersions = ScrubOption.Action.ANALYZE;
        actionWeakProtections = ScrubOption.Action.ANALYZE;
        actionXMPMetadataStreams = ScrubOption.Action.ANALYZE;
        actionGPSData = ScrubOption.Action.ANALYZE;

        // The analyze-only fields are switched too, so just-analyze mode covers the AnalyzeOption
        // categories as well as the scrub categories.
        actionAuthorHistoryContainsPaths = AnalyzeOption.Action.ANALYZE;
        actionAuthorHistoryContainsShares = AnalyzeOption.Action.ANALYZE;
        actionEncryption = AnalyzeOption.Action.ANALYZE;
        actionExcelDataModel = AnalyzeOption.Action.ANALYZE;
        actionExtremeCells = AnalyzeOption.Action.ANALYZE;
        actionExtremeIndenting = AnalyzeOption.Action.ANALYZE;
        actionExtremeObjects = AnalyzeOption.Action.ANALYZE;
        actionHiddenCells = AnalyzeOption.Action.ANALYZE;
        actionInvalidXML = AnalyzeOption.Action.ANALYZE;
        actionUnknownXML = AnalyzeOption.Action.ANALYZE;
        actionOfficeXMLRogueParts = AnalyzeOption.Action.ANALYZE;
        actionOfficeXMLUnexpectedParts = AnalyzeOption.Action.ANALYZE;
        actionOfficeXMLUnanalyzedParts = AnalyzeOption.Action.ANALYZE;
        actionOfficeXMLAlternateContentParts = AnalyzeOption.Action.ANALYZE;
        actionOverlappedObjects = AnalyzeOption.Action.ANALYZE;
        actionPDFDigitalSignatures = AnalyzeOption.Action.ANALYZE;
        actionPrinterInformationContainsShares = AnalyzeOption.Action.ANALYZE;
    }

    /**
     * Saves the current actions and switches to just analyze;
     * popFromJustAnalyze restores the saved actions.
     */

    public void pushToJustAnalyze() {
        // When the state is already analyzing there is nothing to save. No snapshot is made,
        // pushedState keeps whatever it held, and a later pop restores that. After push, push,
        // pop, the one pop restores the first push's snapshot, and a second pop then finds
        // pushedState null and does nothing.
        if (justAnalyze)
            return;

        // A fresh snapshot is made each time. Only one level of saved actions exists, and it is
        // held in pushedState.
        pushedState = new SecureScrubState();

        // This is always false here, because the guard above returns when justAnalyze is true.
        // popFromJustAnalyze therefore sets justAnalyze back to false.
        pushedState.justAnalyze = justAnalyze;
        pushedState.actionAlternativeText = actionAlternativeText;
        pushedState.actionAppsForOffice = actionAppsForOffice;
        pushedState.actionAudioVideoFilePaths = actionAudioVideoFilePaths;
        pushedState.actionAuthorHistory = actionAuthorHistory;
        pushedState.actionClippedText = actionClippedText;
        pushedState.actionColorObfuscatedText = actionColorObfuscatedText;
        pushedState.actionComments = actionComments;
        pushedState.actionContentProperties = actionContentProperties;
        pushedState.actionCustomProperties = actionCustomProperties;
        pushedState.actionCustomXML = actionCustomXML;
        pushedState.actionDatabaseQueries = actionDatabaseQueries;
        pushedState.actionDefaultScrubBehavior = actionDefaultScrubBehavior;
        pushedState.actionDocumentVariables = actionDocumentVariables;
        pushedState.actionEmbeddedObjects = actionEmbeddedObjects;
        pushedState.actionFastSaveData = actionFastSaveData;
        pushedState.actionHeadersFooters = actionHeadersFooters;
        pushedState.actionHiddenSlides = actionHiddenSlides;
        pushedState.actionHiddenText = actionHiddenText;
        pushedState.actionHybridExcel9597BookStream = actionHybridExcel9597BookStream;
        pushedState.actionLinkedObjects = actionLinkedObjects;
        pushedState.actionMacrosAndCode = actionMacrosAndCode;
        pushedState.actionMeetingMinutes = actionMeetingMinutes;
        pushedState.actionOfficeGUIDProperty = actionOfficeGUIDProperty;
        pushedState.actionOutlookProperties = actionOutlookProperties;
        pushedState.actionOverlappedText = actionOverlappedText;
        // The group and kind values are copied separately, so a per-kind override survives the
        // round trip. A PDFURIActions value that differs from PDFActions comes back as it was.
        pushedState.actionPDFActions = actionPDFActions;
        pushedState.actionPDFGoToActions = actionPDFGoToActions;
        pushedState.actionPDFGoToRActions = actionPDFGoToRActions;
        pushedState.actionPDFGoToEActions = actionPDFGoToEActions;
        pushedState.actionPDFLaunchActions = actionPDFLaunchActions;
        pushedState.actionPDFThreadActions = actionPDFThreadActions;
        pushedState.actionPDFURIActions = actionPDFURIActions;
        pushedState.actionPDFSoundActions = actionPDFSoundActions;
        pushedState.actionPDFMovieActions = actionPDFMovieActions;
        pushedState.actionPDFHideActions = actionPDFHideActions;
        pushedState.actionPDFNamedActions = actionPDFNamedActions;
        pushedState.actionPDFSetOCGStateActions = actionPDFSetOCGStateActions;
        pushedState.actionPDFRenditionActions = actionPDFRenditionActions;
        pushedState.actionPDFGoTo3DViewActions = actionPDFGoTo3DViewActions;
        pushedState.actionPDFRichMediaActions = actionPDFRichMediaActions;
        pushedState.actionPDFJavaScriptActions = actionPDFJavaScriptActions;
        pushedState.actionPDFSubmitFormActions = actionPDFSubmitFormActions;
        pushedState.actionPDFResetFormActions = actionPDFResetFormActions;
        pushedState.actionPDFImportDataActions = actionPDFImportDataActions;
        pushedState.actionPDFTransitionActions = actionPDFTransitionActions;
        pushedState.actionPDFUnknownActions = actionPDFUnknownActions;
        pushedState.actionPDFAlternateImages = actionPDFAlternateImages;
        pushedState.actionPDFDeprecatedPostscriptObjects = actionPDFDeprecatedPostscriptObjects;
        pushedState.actionPDFAlternatePresentations = actionPDFAlternatePresentations;
        pushedState.actionPDFPrivateApplicationData = actionPDFPrivateApplicationData;
        pushedState.actionPDFEmbeddedSearchIndex = actionPDFEmbeddedSearchIndex;
        pushedState.actionPDFOtherPrivateApplicationData = actionPDFOtherPrivateApplicationData;
        pushedState.actionPDFWebCaptureInformation = actionPDFWebCaptureInformation;
        pushedState.actionPDFLegalAttestation = actionPDFLegalAttestation;
        pushedState.actionPDFThumbnailImages = actionPDFThumbnailImages;
        pushedState.actionPDFAnnotations = actionPDFAnnotations;
        pushedState.actionPDFTextAndFreeTextAnnotations = actionPDFTextAndFreeTextAnnotations;
        pushedState.actionPDFLineMarkupAnnotations = actionPDFLineMarkupAnnotations;
        pushedState.actionPDFTextMarkupAnnotations = actionPDFTextMarkupAnnotations;
        pushedState.actionPDFGraphicalMarkupAnnotations = actionPDFGraphicalMarkupAnnotations;
        pushedState.actionPDFFileAttachmentAnnotations = actionPDFFileAttachmentAnnotations;
        pushedState.actionPDFScreenAnnotations = actionPDFScreenAnnotations;
        pushedState.actionPDFPrintersMarkAnnotations = actionPDFPrintersMarkAnnotations;
        pushedState.actionPDFWatermarkAnnotations = actionPDFWatermarkAnnotations;
        pushedState.actionPDFRedactionAnnotations = actionPDFRedactionAnnotations;
        pushedState.actionPDFProjectionAnnotations = actionPDFProjectionAnnotations;
        pushedState.actionPDF3DArtworkAnnotations = actionPDF3DArtworkAnnotations;
        pushedState.actionPDFSoundAnnotations = actionPDFSoundAnnotations;
        pushedState.actionPDFMovieAnnotations = actionPDFMovieAnnotations;
        pushedState.actionPDFLinkAnnotations = actionPDFLinkAnnotations;
        pushedState.actionPDFRichMediaAnnotations = actionPDFRichMediaAnnotations;
        pushedState.actionPDFTrapNetworkAnnotations = actionPDFTrapNetworkAnnotations;
        pushedState.actionPresentationNotes = actionPresentationNotes;
        pushedState.actionPrinterInformation = actionPrinterInformation;
        pushedState.actionRoutingSlip = actionRoutingSlip;
        pushedState.actionScenarios = actionScenarios;
        pushedState.actionSensitiveContentLinks = actionSensitiveContentLinks;
        pushedState.actionSensitiveHyperlinks = actionSensitiveHyperlinks;
        pushedState.actionSensitiveIncludeFields = actionSensitiveIncludeFields;
        pushedState.actionSizeObfuscatedText = actionSizeObfuscatedText;
        pushedState.actionSmartTags = actionSmartTags;
        pushedState.actionStatisticProperties = actionStatisticProperties;
        pushedState.actionStructuredDocumentTags = actionStructuredDocumentTags;
        pushedState.actionSummaryProperties = actionSummaryProperties;
        pushedState.actionTemplateName = actionTemplateName;
        pushedState.actionTrackedChanges = actionTrackedChanges;
        pushedState.actionUninitializedDocfileData = actionUninitializedDocfileData;
        pushedState.actionUserNames = actionUserNames;
        pushedState.actionVersions = actionVersions;
        pushedState.actionWeakProtections = actionWeakProtections;
        pushedState.actionXMPMetadataStreams = actionXMPMetadataStreams;
        pushedState.actionGPSData = actionGPSData;

        // The AnalyzeOption fields are saved as well, because switchToJustAnalyze overwrites them
        // too.
        pushedState.actionAuthorHistoryContainsPaths = actionAuthorHistoryContainsPaths;
        pushedState.actionAuthorHistoryContainsShares = actionAuthorHistoryContainsShares;
        pushedState.actionEncryption = actionEncryption;
        pushedState.actionExcelDataModel = actionExcelDataModel;
        pushedState.actionExtremeCells = actionExtremeCells;
        pushedState.actionExtremeIndenting = actionExtremeIndenting;
        pushedState.actionExtremeObjects = actionExtremeObjects;
        pushedState.actionHiddenCells = actionHiddenCells;
        pushedState.actionInvalidXML = actionInvalidXML;
        pushedState.actionUnknownXML = actionUnknownXML;
        pushedState.actionOfficeXMLRogueParts = actionOfficeXMLRogueParts;
        pushedState.actionOfficeXMLUnexpectedParts = actionOfficeXMLUnexpectedParts;
        pushedState.actionOfficeXMLUnanalyzedParts = actionOfficeXMLUnanalyzedParts;
        pushedState.actionOfficeXMLAlternateContentParts = actionOfficeXMLAlternateContentParts;
        pushedState.actionOverlappedObjects = actionOverlappedObjects;
        pushedState.actionPDFDigitalSignatures = actionPDFDigitalSignatures;
        pushedState.actionPrinterInformationContainsShares = actionPrinterInformationContainsShares;

        // The switch happens only after the snapshot is complete. justAnalyze is still false here,
        // so switchToJustAnalyze passes its guard and overwrites every action.
        switchToJustAnalyze();
    }

    /**
     * Restores the actions and justAnalyze saved by the last pushToJustAnalyze that actually made
     * a snapshot, then drops the snapshot. The has and scrubbed flags are neither saved nor
     * restored, so anything recorded while analyzing stays recorded.
     */
    public void popFromJustAnalyze() {
        // With no snapshot, as after a push that returned early or after a second pop, there is
        // nothing to restore and the current actions are left as they are.
        if (pushedState == null)
            return;
        // Copying justAnalyze back re-enables pushToJustAnalyze and switchToJustAnalyze, whose
        // guards would otherwise keep returning early.
        justAnalyze = pushedState.justAnalyze;
        actionAlternativeText = pushedState.actionAlternativeText;
        actionAppsForOffice = pushedState.actionAppsForOffice;
        actionAudioVideoFilePaths = pushedState.actionAudioVideoFilePaths;
        actionAuthorHistory = pushedState.actionAuthorHistory;
        actionClippedText = pushedState.actionClippedText;
        actionColorObfuscatedText = pushedState.actionColorObfuscatedText;
        actionComments = pushedState.actionComments;
        actionContentProperties = pushedState.actionContentProperties;
        actionCustomProperties = pushedState.actionCustomProperties;
        actionCustomXML = pushedState.actionCustomXML;
        actionDatabaseQueries = pushedState.actionDatabaseQueries;
        actionDefaultScrubBehavior = pushedState.actionDefaultScrubBehavior;
        actionDocumentVariables = pushedState.actionDocumentVariables;
        actionEmbeddedObjects = pushedState.actionEmbeddedObjects;
        actionFastSaveData = pushedState.actionFastSaveData;
        actionHeadersFooters = pushedState.actionHeadersFooters;
        actionHiddenSlides = pushedState.actionHiddenSlides;
        actionHiddenText = pushedState.actionHiddenText;
        actionHybridExcel9597BookStream = pushedState.actionHybridExcel9597BookStream;
        actionLinkedObjects = pushedState.actionLinkedObjects;
        actionMacrosAndCode = pushedState.actionMacrosAndCode;
        actionMeetingMinutes = pushedState.actionMeetingMinutes;
        actionOfficeGUIDProperty = pushedState.actionOfficeGUIDProperty;
        actionOutlookProperties = pushedState.actionOutlookProperties;
        actionOverlappedText = pushedState.actionOverlappedText;
        // The PDF action group and its kinds get back exactly the values saved, not values worked
        // out again from the request. Any assignment made to these public fields before the push
        // is therefore restored too.
        actionPDFActions = pushedState.actionPDFActions;
        actionPDFGoToActions = pushedState.actionPDFGoToActions;
        actionPDFGoToRActions = pushedState.actionPDFGoToRActions;
        actionPDFGoToEActions = pushedState.actionPDFGoToEActions;
        actionPDFLaunchActions = pushedState.actionPDFLaunchActions;
        actionPDFThreadActions = pushedState.actionPDFThreadActions;
        actionPDFURIActions = pushedState.actionPDFURIActions;
        actionPDFSoundActions = pushedState.actionPDFSoundActions;
        actionPDFMovieActions = pushedState.actionPDFMovieActions;
        actionPDFHideActions = pushedState.actionPDFHideActions;
        actionPDFNamedActions = pushedState.actionPDFNamedActions;
        actionPDFSetOCGStateActions = pushedState.actionPDFSetOCGStateActions;
        actionPDFRenditionActions = pushedState.actionPDFRenditionActions;
        actionPDFGoTo3DViewActions = pushedState.actionPDFGoTo3DViewActions;
        actionPDFRichMediaActions = pushedState.actionPDFRichMediaActions;
        actionPDFJavaScriptActions = pushedState.actionPDFJavaScriptActions;
        actionPDFSubmitFormActions = pushedState.actionPDFSubmitFormActions;
        actionPDFResetFormActions = pushedState.actionPDFResetFormActions;
        actionPDFImportDataActions = pushedState.actionPDFImportDataActions;
        actionPDFTransitionActions = pushedState.actionPDFTransitionActions;
        actionPDFUnknownActions = pushedState.actionPDFUnknownActions;
        actionPDFAlternateImages = pushedState.actionPDFAlternateImages;
        actionPDFDeprecatedPostscriptObjects = pushedState.actionPDFDeprecatedPostscriptObjects;
        actionPDFAlternatePresentations = pushedState.actionPDFAlternatePresentations;
        actionPDFPrivateApplicationData = pushedState.actionPDFPrivateApplicationData;
        actionPDFEmbeddedSearchIndex = pushedState.actionPDFEmbeddedSearchIndex;
        actionPDFOtherPrivateApplicationData = pushedState.actionPDFOtherPrivateApplicationData;
        actionPDFWebCaptureInformation = pushedState.actionPDFWebCaptureInformation;
        actionPDFLegalAttestation = pushedState.actionPDFLegalAttestation;
        actionPDFThumbnailImages = pushedState.actionPDFThumbnailImages;
        actionPDFAnnotations = pushedState.actionPDFAnnotations;
        actionPDFTextAndFreeTextAnnotations = pushedState.actionPDFTextAndFreeTextAnnotations;
        actionPDFLineMarkupAnnotations = pushedState.actionPDFLineMarkupAnnotations;
        actionPDFTextMarkupAnnotations = pushedState.actionPDFTextMarkupAnnotations;
        actionPDFGraphicalMarkupAnnotations = pushedState.actionPDFGraphicalMarkupAnnotations;
        actionPDFFileAttachmentAnnotations = pushedState.actionPDFFileAttachmentAnnotations;
        actionPDFScreenAnnotations = pushedState.actionPDFScreenAnnotations;
        actionPDFPrintersMarkAnnotations = pushedState.actionPDFPrintersMarkAnnotations;
        actionPDFWatermarkAnnotations = pushedState.actionPDFWatermarkAnnotations;
        actionPDFRedactionAnnotations = pushedState.actionPDFRedactionAnnotations;
        actionPDFProjectionAnnotations = pushedState.actionPDFProjectionAnnotations;
        actionPDF3DArtworkAnnotations = pushedState.actionPDF3DArtworkAnnotations;
        actionPDFSoundAnnotations = pushedState.actionPDFSoundAnnotations;
        actionPDFMovieAnnotations = pushedState.actionPDFMovieAnnotations;
        actionPDFLinkAnnotations = pushedState.actionPDFLinkAnnotations;
        actionPDFRichMediaAnnotations = pushedState.actionPDFRichMediaAnnotations;
        actionPDFTrapNetworkAnnotations = pushedState.actionPDFTrapNetworkAnnotations;
        actionPresentationNotes = pushedState.actionPresentationNotes;
        actionPrinterInformation = pushedState.actionPrinterInformation;
        actionRoutingSlip = pushedState.actionRoutingSlip;
        actionScenarios = pushedState.actionScenarios;
        actionSensitiveContentLinks = pushedState.actionSensitiveContentLinks;
        actionSensitiveHyperlinks = pushedState.actionSensitiveHyperlinks;
        actionSensitiveIncludeFields = pushedState.actionSensitiveIncludeFields;
        actionSizeObfuscatedText = pushedState.actionSizeObfuscatedText;
        actionSmartTags = pushedState.actionSmartTags;
        actionStatisticProperties = pushedState.actionStatisticProperties;
        actionStructuredDocumentTags = pushedState.actionStructuredDocumentTags;
        actionSummaryProperties = pushedState.actionSummaryProperties;
        actionTemplateName = pushedState.actionTemplateName;
        actionTrackedChanges = pushedState.actionTrackedChanges;
        actionUninitializedDocfileData = pushedState.actionUninitializedDocfileData;
        actionUserNames = pushedState.actionUserNames;
        actionVersions = pushedState.actionVersions;
        actionWeakProtections = pushedState.actionWeakProtections;
        actionXMPMetadataStreams = pushedState.actionXMPMetadataStreams;
        actionGPSData = pushedState.actionGPSData;

        // The analyze-only actions come back from the snapshot in the same way as the scrub
        // actions.
        actionAuthorHistoryContainsPaths = pushedState.actionAuthorHistoryContainsPaths;
        actionAuthorHistoryContainsShares = pushedState.actionAuthorHistoryContainsShares;
        actionEncryption = pushedState.actionEncryption;
        actionExcelDataModel = pushedState.actionExcelDataModel;
        actionExtremeCells = pushedState.actionExtremeCells;
        actionExtremeIndenting = pushedState.actionExtremeIndenting;
        actionExtremeObjects = pushedState.actionExtremeObjects;
        actionHiddenCells = pushedState.actionHiddenCells;
        actionInvalidXML = pushedState.actionInvalidXML;
        actionUnknownXML = pushedState.actionUnknownXML;
        actionOfficeXMLRogueParts = pushedState.actionOfficeXMLRogueParts;
        actionOfficeXMLUnexpectedParts = pushedState.actionOfficeXMLUnexpectedParts;
        actionOfficeXMLUnanalyzedParts = pushedState.actionOfficeXMLUnanalyzedParts;
        actionOfficeXMLAlternateContentParts = pushedState.actionOfficeXMLAlternateContentParts;
        actionOverlappedObjects = pushedState.actionOverlappedObjects;
        actionPDFDigitalSignatures = pushedState.actionPDFDigitalSignatures;
        actionPrinterInformationContainsShares = pushedState.actionPrinterInformationContainsShares;

        // Clearing the snapshot makes each push good for one pop. A repeated pop stops at the null
        // check at the top.
        pushedState = null;
    }

    /**
     * Output analysis results for when we were doing a security operation.
     *
     * @param document The documentWriter to output the results to.
     * @throws IOException if an I/O error occurs.
     */
    public void outputResults(DocumentWriter document) throws IOException {
        // Writes one SECURERESULTS collection holding an element for each category whose has flag
        // is true; unlike finish, absent categories produce nothing. The collection is opened
        // first and closed last, and each element is started and ended before the next begins. If
        // a write throws IOException, the remaining elements and the closing endCollection call
        // are skipped.
        document.startCollection(CollectionElementType.SECURERESULTS);
        // For scrub categories the element's reaction is SCRUBBED or EXISTS, chosen by the
        // scrubbed flag. With hasAlternativeText true and scrubbedAlternativeText false, one
        // EXISTS element is written.
        if (hasAlternativeText) {
            document.startSecureResult(SecureOptions.AlternativeText, (scrubbedAlternativeText) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasAppsForOffice) {
            document.startSecureResult(SecureOptions.AppsForOffice, (scrubbedAppsForOffice) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasAudioVideoFilePaths) {
            document.startSecureResult(SecureOptions.AudioVideoFilePaths, (scrubbedAudioVideoFilePaths) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasAuthorHistory) {
            document.startSecureResult(SecureOptions.AuthorHistory, (scrubbedAuthorHistory) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasClippedText) {
            document.startSecureResult(SecureOptions.ClippedText, (scrubbedClippedText) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasColorObfuscatedText) {
            document.startSecureResult(SecureOptions.ColorObfuscatedText, (scrubbedColorObfuscatedText) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasComments) {
            document.startSecureResult(SecureOptions.Comments, (scrubbedComments) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasContentProperties) {
            document.startSecureResult(SecureOptions.ContentProperties, (scrubbedContentProperties) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasCustomProperties) {
            document.startSecureResult(SecureOptions.CustomProperties, (scrubbedCustomProperties) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasCustomXML) {
            document.startSecureResult(SecureOptions.CustomXML, (scrubbedCustomXML) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasDatabaseQueries) {
            document.startSecureResult(SecureOptions.DatabaseQueries, (scrubbedDatabaseQueries) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        // The default-behavior key is written as a result element under the same rule as the
        // content categories.
        if (hasDefaultScrubBehavior) {
            document.startSecureResult(SecureOptions.DefaultScrubBehavior, (scrubbedDefaultScrubBehavior) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasDocumentVariables) {
            document.startSecureResult(SecureOptions.DocumentVariables, (scrubbedDocumentVariables) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasEmbeddedObjects) {
            document.startSecureResult(SecureOptions.EmbeddedObjects, (scrubbedEmbeddedObjects) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasFastSaveData) {
            document.startSecureResult(SecureOptions.FastSaveData, (scrubbedFastSaveData) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasHeadersFooters) {
            document.startSecureResult(SecureOptions.HeadersFooters, (scrubbedHeadersFooters) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasHiddenSlides) {
            document.startSecureResult(SecureOptions.HiddenSlides, (scrubbedHiddenSlides) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasHiddenText) {
            document.startSecureResult(SecureOptions.HiddenText, (scrubbedHiddenText) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasHybridExcel9597BookStream) {
            document.startSecureResult(SecureOptions.HybridExcel9597BookStream, (scrubbedHybridExcel9597BookStream) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasLinkedObjects) {
            document.startSecureResult(SecureOptions.LinkedObjects, (scrubbedLinkedObjects) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasMacrosAndCode) {
            document.startSecureResult(SecureOptions.MacrosAndCode, (scrubbedMacrosAndCode) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasMeetingMinutes) {
            document.startSecureResult(SecureOptions.MeetingMinutes, (scrubbedMeetingMinutes) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasOfficeGUIDProperty) {
            document.startSecureResult(SecureOptions.OfficeGUIDProperty, (scrubbedOfficeGUIDProperty) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasOutlookProperties) {
            document.startSecureResult(SecureOptions.OutlookProperties, (scrubbedOutlookProperties) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasOverlappedText) {
            document.startSecureResult(SecureOptions.OverlappedText, (scrubbedOverlappedText) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        // As in finish, the PDF action group element depends only on its own flags. A document
        // where only GoTo actions were flagged gets a PDFGoToActions element and no PDFActions
        // element unless hasPDFActions is also set.
        if (hasPDFActions) {
            document.startSecureResult(SecureOptions.PDFActions, (scrubbedPDFActions) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFGoToActions) {
            document.startSecureResult(SecureOptions.PDFGoToActions, (scrubbedPDFGoToActions) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFGoToRActions) {
            document.startSecureResult(SecureOptions.PDFGoToRActions, (scrubbedPDFGoToRActions) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFGoToEActions) {
            document.startSecureResult(SecureOptions.PDFGoToEActions, (scrubbedPDFGoToEActions) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFLaunchActions) {
            document.startSecureResult(SecureOptions.PDFLaunchActions, (scrubbedPDFLaunchActions) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFThreadActions) {
            document.startSecureResult(SecureOptions.PDFThreadActions, (scrubbedPDFThreadActions) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFURIActions) {
            document.startSecureResult(SecureOptions.PDFURIActions, (scrubbedPDFURIActions) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFSoundActions) {
            document.startSecureResult(SecureOptions.PDFSoundActions, (scrubbedPDFSoundActions) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFMovieActions) {
            document.startSecureResult(SecureOptions.PDFMovieActions, (scrubbedPDFMovieActions) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFHideActions) {
            document.startSecureResult(SecureOptions.PDFHideActions, (scrubbedPDFHideActions) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFNamedActions) {
            document.startSecureResult(SecureOptions.PDFNamedActions, (scrubbedPDFNamedActions) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFSetOCGStateActions) {
            document.startSecureResult(SecureOptions.PDFSetOCGStateActions, (scrubbedPDFSetOCGStateActions) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFRenditionActions) {
            document.startSecureResult(SecureOptions.PDFRenditionActions, (scrubbedPDFRenditionActions) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFGoTo3DViewActions) {
            document.startSecureResult(SecureOptions.PDFGoTo3DViewActions, (scrubbedPDFGoTo3DViewActions) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFRichMediaActions) {
            document.startSecureResult(SecureOptions.PDFRichMediaActions, (scrubbedPDFRichMediaActions) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFJavaScriptActions) {
            document.startSecureResult(SecureOptions.PDFJavaScriptActions, (scrubbedPDFJavaScriptActions) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFSubmitFormActions) {
            document.startSecureResult(SecureOptions.PDFSubmitFormActions, (scrubbedPDFSubmitFormActions) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFResetFormActions) {
            document.startSecureResult(SecureOptions.PDFResetFormActions, (scrubbedPDFResetFormActions) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFImportDataActions) {
            document.startSecureResult(SecureOptions.PDFImportDataActions, (scrubbedPDFImportDataActions) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFTransitionActions) {
            document.startSecureResult(SecureOptions.PDFTransitionActions, (scrubbedPDFTransitionActions) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFUnknownActions) {
            document.startSecureResult(SecureOptions.PDFUnknownActions, (scrubbedPDFUnknownActions) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFAlternateImages) {
            document.startSecureResult(SecureOptions.PDFAlternateImages, (scrubbedPDFAlternateImages) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFDeprecatedPostscriptObjects) {
            document.startSecureResult(SecureOptions.PDFDeprecatedPostscriptObjects, (scrubbedPDFDeprecatedPostscriptObjects) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFAlternatePresentations) {
            document.startSecureResult(SecureOptions.PDFAlternatePresentations, (scrubbedPDFAlternatePresentations) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFPrivateApplicationData) {
            document.startSecureResult(SecureOptions.PDFPrivateApplicationData, (scrubbedPDFPrivateApplicationData) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFEmbeddedSearchIndex) {
            document.startSecureResult(SecureOptions.PDFEmbeddedSearchIndex, (scrubbedPDFEmbeddedSearchIndex) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFOtherPrivateApplicationData) {
            document.startSecureResult(SecureOptions.PDFOtherPrivateApplicationData, (scrubbedPDFOtherPrivateApplicationData) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFWebCaptureInformation) {
            document.startSecureResult(SecureOptions.PDFWebCaptureInformation, (scrubbedPDFWebCaptureInformation) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFLegalAttestation) {
            document.startSecureResult(SecureOptions.PDFLegalAttestation, (scrubbedPDFLegalAttestation) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFThumbnailImages) {
            document.startSecureResult(SecureOptions.PDFThumbnailImages, (scrubbedPDFThumbnailImages) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        // The annotation group and the annotation kinds are also written independently: one
        // element for each true has flag, in the order listed here.
        if (hasPDFAnnotations) {
            document.startSecureResult(SecureOptions.PDFAnnotations, (scrubbedPDFAnnotations) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFTextAndFreeTextAnnotations) {
            document.startSecureResult(SecureOptions.PDFTextAndFreeTextAnnotations, (scrubbedPDFTextAndFreeTextAnnotations) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFLineMarkupAnnotations) {
            document.startSecureResult(SecureOptions.PDFLineMarkupAnnotations, (scrubbedPDFLineMarkupAnnotations) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFTextMarkupAnnotations) {
            document.startSecureResult(SecureOptions.PDFTextMarkupAnnotations, (scrubbedPDFTextMarkupAnnotations) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFGraphicalMarkupAnnotations) {
            document.startSecureResult(SecureOptions.PDFGraphicalMarkupAnnotations, (scrubbedPDFGraphicalMarkupAnnotations) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFFileAttachmentAnnotations) {
            document.startSecureResult(SecureOptions.PDFFileAttachmentAnnotations, (scrubbedPDFFileAttachmentAnnotations) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFScreenAnnotations) {
            document.startSecureResult(SecureOptions.PDFScreenAnnotations, (scrubbedPDFScreenAnnotations) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFPrintersMarkAnnotations) {
            document.startSecureResult(SecureOptions.PDFPrintersMarkAnnotations, (scrubbedPDFPrintersMarkAnnotations) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFWatermarkAnnotations) {
            document.startSecureResult(SecureOptions.PDFWatermarkAnnotations, (scrubbedPDFWatermarkAnnotations) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFRedactionAnnotations) {
            document.startSecureResult(SecureOptions.PDFRedactionAnnotations, (scrubbedPDFRedactionAnnotations) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFProjectionAnnotations) {
            document.startSecureResult(SecureOptions.PDFProjectionAnnotations, (scrubbedPDFProjectionAnnotations) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDF3DArtworkAnnotations) {
            document.startSecureResult(SecureOptions.PDF3DArtworkAnnotations, (scrubbedPDF3DArtworkAnnotations) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFSoundAnnotations) {
            document.startSecureResult(SecureOptions.PDFSoundAnnotations, (scrubbedPDFSoundAnnotations) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFMovieAnnotations) {
            document.startSecureResult(SecureOptions.PDFMovieAnnotations, (scrubbedPDFMovieAnnotations) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFLinkAnnotations) {
            document.startSecureResult(SecureOptions.PDFLinkAnnotations, (scrubbedPDFLinkAnnotations) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFRichMediaAnnotations) {
            document.startSecureResult(SecureOptions.PDFRichMediaAnnotations, (scrubbedPDFRichMediaAnnotations) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPDFTrapNetworkAnnotations) {
            document.startSecureResult(SecureOptions.PDFTrapNetworkAnnotations, (scrubbedPDFTrapNetworkAnnotations) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPresentationNotes) {
            document.startSecureResult(SecureOptions.PresentationNotes, (scrubbedPresentationNotes) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPrinterInformation) {
            document.startSecureResult(SecureOptions.PrinterInformation, (scrubbedPrinterInformation) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasRoutingSlip) {
            document.startSecureResult(SecureOptions.RoutingSlip, (scrubbedRoutingSlip) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasScenarios) {
            document.startSecureResult(SecureOptions.Scenarios, (scrubbedScenarios) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasSensitiveContentLinks) {
            document.startSecureResult(SecureOptions.SensitiveContentLinks, (scrubbedSensitiveContentLinks) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasSensitiveHyperlinks) {
            document.startSecureResult(SecureOptions.SensitiveHyperlinks, (scrubbedSensitiveHyperlinks) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasSensitiveIncludeFields) {
            document.startSecureResult(SecureOptions.SensitiveIncludeFields, (scrubbedSensitiveIncludeFields) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasSizeObfuscatedText) {
            document.startSecureResult(SecureOptions.SizeObfuscatedText, (scrubbedSizeObfuscatedText) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasSmartTags) {
            document.startSecureResult(SecureOptions.SmartTags, (scrubbedSmartTags) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasStatisticProperties) {
            document.startSecureResult(SecureOptions.StatisticProperties, (scrubbedStatisticProperties) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasStructuredDocumentTags) {
            document.startSecureResult(SecureOptions.StructuredDocumentTags, (scrubbedStructuredDocumentTags) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasSummaryProperties) {
            document.startSecureResult(SecureOptions.SummaryProperties, (scrubbedSummaryProperties) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasTemplateName) {
            document.startSecureResult(SecureOptions.TemplateName, (scrubbedTemplateName) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasTrackedChanges) {
            document.startSecureResult(SecureOptions.TrackedChanges, (scrubbedTrackedChanges) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasUninitializedDocfileData) {
            document.startSecureResult(SecureOptions.UninitializedDocfileData, (scrubbedUninitializedDocfileData) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasUserNames) {
            document.startSecureResult(SecureOptions.UserNames, (scrubbedUserNames) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasVersions) {
            document.startSecureResult(SecureOptions.Versions, (scrubbedVersions) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasWeakProtections) {
            document.startSecureResult(SecureOptions.WeakProtections, (scrubbedWeakProtections) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasXMPMetadataStreams) {
            document.startSecureResult(SecureOptions.XMPMetadataStreams, (scrubbedXMPMetadataStreams) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasGPSData) {
            document.startSecureResult(SecureOptions.GPSData, (scrubbedGPSData) ? SecureResultElementReaction.SCRUBBED : SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        // Analyze-only categories always write EXISTS when found, since there is no scrubbed flag
        // that could select SCRUBBED.
        if (hasAuthorHistoryContainsPaths) {
            document.startSecureResult(SecureOptions.AuthorHistoryContainsPaths, SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasAuthorHistoryContainsShares) {
            document.startSecureResult(SecureOptions.AuthorHistoryContainsShares, SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasEncryption) {
            document.startSecureResult(SecureOptions.Encryption, SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasExcelDataModel) {
            document.startSecureResult(SecureOptions.ExcelDataModel, SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasExtremeCells) {
            document.startSecureResult(SecureOptions.ExtremeCells, SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasExtremeIndenting) {
            document.startSecureResult(SecureOptions.ExtremeIndenting, SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasExtremeObjects) {
            document.startSecureResult(SecureOptions.ExtremeObjects, SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasHiddenCells) {
            document.startSecureResult(SecureOptions.HiddenCells, SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasInvalidXML) {
            document.startSecureResult(SecureOptions.InvalidXML, SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasUnknownXML) {
            document.startSecureResult(SecureOptions.UnknownXML, SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasOfficeXMLRogueParts) {
            document.startSecureResult(SecureOptions.OfficeXMLRogueParts, SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasOfficeXMLUnexpectedParts) {
            document.startSecureResult(SecureOptions.OfficeXMLUnexpectedParts, SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasOfficeXMLUnanalyzedParts) {
            document.startSecureResult(SecureOptions.OfficeXMLUnanalyzedParts, SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasOfficeXMLAlternateContentParts) {
            document.startSecureResult(SecureOptions.OfficeXMLAlternateContentParts, SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasOverlappedObjects) {
            document.startSecureResult(SecureOptions.OverlappedObjects, SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        // Digital signatures appear only as EXISTS, never SCRUBBED, matching their analyze-only
        // reaction in finish.
        if (hasPDFDigitalSignatures) {
            document.startSecureResult(SecureOptions.PDFDigitalSignatures, SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        if (hasPrinterInformationContainsShares) {
            document.startSecureResult(SecureOptions.PrinterInformationContainsShares, SecureResultElementReaction.EXISTS);
            document.endSecureResult();
        }
        // Closes the collection opened at the start. A document with no has flag set still gets an
        // empty SECURERESULTS collection, because both collection calls run regardless of the
        // flags.
        document.endCollection();
    }
}
