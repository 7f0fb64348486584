package net.solbero.api.secure;

import net.solbero.api.FileFormat;
import net.solbero.api.options.AnalyzeOption;
import net.solbero.api.options.IntegerOption;
import net.solbero.api.options.OptionContainer;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.options.StringListOption;
import net.solbero.api.options.TargetOption;

/**
 * Shared scrub, analyze and setting options for the secure targets.
 */
public class SecureOptions extends OptionContainer {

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

}
