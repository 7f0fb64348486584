/*
 * Keeps a registry of known XML namespaces, each tying a namespace URL to a package name, a
 * transform class name, a base directory, a prefix and an optional FileFormat. Each public
 * constant is built through nc, which also stores it in an identity map keyed by the interned URL
 * while the class initializes. find interns the URL it is given and returns the registered entry,
 * or the unknownNamespace placeholder when nothing matches. Static initializers run in textual
 * order, so the map must be declared above the first nc call.
 */
package net.solbero.core.xml;

import java.util.IdentityHashMap;

import net.solbero.api.FileFormat;

/**
 * Enumeration representing known XML namespaces.
 *
 */
public final class XmlNamespace {
    /****************************************************************************************************************
     * static 
     ***/
    
    /**
     * returned by find for URLs that are not registered
     */
    public static final XmlNamespace unknownNamespace = new XmlNamespace();

    /**
     * all known namespaces are stored here
     * intern() called on String URL
     */
    static final IdentityHashMap<String, XmlNamespace> namespacesByUrl = new IdentityHashMap<>();;

    static {
        // Placed after the map declaration so the map exists when this block runs. It registers
        // the placeholder under its own URL, so a lookup of that exact URL returns the placeholder
        // from the map rather than through find's fallback.
        namespacesByUrl.put(unknownNamespace.getUrl(), unknownNamespace);
    }

    /**
     * create namespace and add to namespaces map
     * @param url
     * @param packageName
     * @param transform
     * @param baseDir
     * @param format 
     */
    private static XmlNamespace nc(
            String url,
            String packageName,
            String transform,
            String baseDir,
            String prefix,
            FileFormat format) {
        
        // The namespace keeps the URL reference it was given, while the map key is the interned
        // copy; for string literals these are the same object.
        XmlNamespace ns = new XmlNamespace(url, packageName, transform, baseDir, prefix, format);
        // String literals are already interned, so for every constant below this returns the same
        // reference. The call matters only if nc is given a string built at run time, which would
        // otherwise never match a key in an identity map.
        String internedUrl = url.intern();
        // put replaces any earlier entry with the same URL and nc does not check for this, so if
        // two constants shared a URL, the one declared later would be the one find returns. A null
        // url would already have thrown a NullPointerException at the intern call above.
        namespacesByUrl.put(internedUrl, ns);
        // The same instance is both stored in the map and assigned to the public constant, so find
        // returns an object that == the constant.
        return ns;
    }

    /**
     * This is the first nc call, so namespacesByUrl must already be initialized at this point. If
     * the map's declaration were moved below this line, nc would throw a NullPointerException
     * during class initialization.
     */
    public static final XmlNamespace xml = nc(
            "http://www.w3.org/XML/1998/namespace",
            "xml",
            "XmlTransform",
            "xml",
            "xml",
            null);

    /**
     * With a null transform, hasBinding() is false. getClassname() would still build
     * "net.solbero.transform.xsd.xsd.null", because concatenating a null reference yields the text
     * "null".
     */
    public static final XmlNamespace xsd = nc(
            "http://www.w3.org/2001/XMLSchema",
            "xsd",
            null,
            "xsd",
            "xsd",
            null);

    /**
     * Like xsd, this entry has no transform, so it has no binding; these two are the only
     * registered namespaces whose transform is null.
     */
    public static final XmlNamespace xsi = nc(
            "http://www.w3.org/2001/XMLSchema-instance",
            "xsi",
            null,
            "xsi",
            "xsi",
            null);

    /**
     * namespaces for unit testing
     */
    public static final XmlNamespace cctestxml1 = nc(
            "http://solbero.net/testing/cc1",
            "cctest1",
            "CCTest1Transform",
            "cctest1",
            "cc1",
            FileFormat.CCTESTXML);

    /**
     * Unlike cctestxml1 it passes no FileFormat, so mapTo() returns null for it even though it has
     * a transform and therefore a binding.
     */
    public static final XmlNamespace cctestxml2 = nc(
            "http://solbero.net/testing/cc2",
            "cctest2",
            "CCTest2Transform",
            "cctest2",
            "cc2",
            null);

    /**
       =======================================================================
        OpenXML Namespaces
       =======================================================================
     */
    public static final XmlNamespace openxml_office_proptypes = nc(
            "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes",
            "openxml.office.proptypes",
            "OfficePropTypesTransform",
            "openxml/office/proptypes",
            "vt",
            null);

    /**
     * The base directory repeats the package name with slashes in place of dots. nc neither
     * derives nor checks this, so both literals must be edited together.
     */
    public static final XmlNamespace openxml_office_extendedprops = nc(
            "http://schemas.openxmlformats.org/officeDocument/2006/extended-properties",
            "openxml.office.extendedprops",
            "OfficeExtendedPropsTransform",
            "openxml/office/extendedprops",
            "exp",
            null);

    /**
     * Every argument is a literal, so the identity key and the stored URL are the same interned
     * string.
     */
    public static final XmlNamespace openxml_office_characteristics = nc(
            "http://schemas.openxmlformats.org/officeDocument/2006/characteristics",
            "openxml.office.characteristics",
            "OfficeCharacteristicsTransform",
            "openxml/office/characteristics",
            "chr",
            null);
    
    /**
     * getClassname() for this entry gives
     * "net.solbero.transform.xsd.openxml.office.bibliography.OfficeBibliographyTransform".
     */
    public static final XmlNamespace openxml_office_bibliography = nc(
            "http://schemas.openxmlformats.org/officeDocument/2006/bibliography",
            "openxml.office.bibliography",
            "OfficeBibliographyTransform",
            "openxml/office/bibliography",
            "bib",
            null);
    
    public static final XmlNamespace openxml_office_customxml = nc(
            "http://schemas.openxmlformats.org/officeDocument/2006/customXml",
            "openxml.office.customxml",
            "OfficeCustomXmlTransform",
            "openxml/office/customxml",
            "cux",
            null);


    /**
     * custom properties
     */
    public static final XmlNamespace openxml_office_customprops = nc(
            "http://schemas.openxmlformats.org/officeDocument/2006/custom-properties",
            "openxml.office.customprops",
            "OfficeCustomPropsTransform",
            "openxml/office/customprops",
            "cup",
            null);

    /**
     * The prefix is a single letter; nc places no rule on prefix length or uniqueness.
     */
    public static final XmlNamespace openxml_office_math = nc(
            "http://schemas.openxmlformats.org/officeDocument/2006/math",
            "openxml.office.math",
            "OfficeMathTransform",
            "openxml/office/math",
            "m",
            null);

    /**
     * This URL differs from openxml_opc_rels only in its path, so each has its own identity key
     * and both stay registered.
     */
    public static final XmlNamespace openxml_office_relref = nc(
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
            "openxml.office.relref",
            "OfficeRelRefTransform",
            "openxml/office/relref",
            "r",
            null);

    public static final XmlNamespace openxml_office_schemalib = nc(
            "http://schemas.openxmlformats.org/schemaLibrary/2006/main",
            "openxml.office.schemalib",
            "OfficeSchemaLibTransform",
            "openxml/office/schemalib",
            "sl",
            null);

    /**
     * The transform name here includes "Schema" while the package does not; getClassname() joins
     * the two exactly as written, without adjusting either.
     */
    public static final XmlNamespace openxml_office_sharedtypes = nc(
            "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
            "openxml.office.sharedtypes",
            "OfficeSchemaSharedTypesTransform",
            "openxml/office/sharedtypes",
            "st",
            null);

    /**
     * Any URL string can serve as a key; the map compares references, and lookups arrive interned
     * through find.
     */
    public static final XmlNamespace openxml_drawing_main = nc(
            "http://schemas.openxmlformats.org/drawingml/2006/main",
            "openxml.drawing.main",
            "DrawingMainTransform",
            "openxml/drawing/main",
            "a",
            null);

    public static final XmlNamespace openxml_drawing_chart = nc(
            "http://schemas.openxmlformats.org/drawingml/2006/chart",
            "openxml.drawing.chart",
            "DrawingChartTransform",
            "openxml/drawing/chart",
            "cht",
            null);

    public static final XmlNamespace openxml_drawing_chartdr = nc(
            "http://schemas.openxmlformats.org/drawingml/2006/chartDrawing",
            "openxml.drawing.chartdr",
            "DrawingChartDrTransform",
            "openxml/drawing/chartdr",
            "cdr",
            null);

    public static final XmlNamespace openxml_drawing_diagram = nc(
            "http://schemas.openxmlformats.org/drawingml/2006/diagram",
            "openxml.drawing.diagram",
            "DrawingDiagramTransform",
            "openxml/drawing/diagram",
            "cdi",
            null);

    public static final XmlNamespace openxml_drawing_compatibility = nc(
            "http://schemas.openxmlformats.org/drawingml/2006/compatibility",
            "openxml.drawing.compatibility",
            "DrawingCompatibilityTransform",
            "openxml/drawing/compatibility",
            "dco",
            null);

    /**
     * The base directory is kept as a slash-separated relative path; nothing here resolves it
     * against a root.
     */
    public static final XmlNamespace openxml_drawing_lockedcanvas = nc(
            "http://schemas.openxmlformats.org/drawingml/2006/lockedCanvas",
            "openxml.drawing.lockedcanvas",
            "DrawingLockedCanvasTransform",
            "openxml/drawing/lockedcanvas",
            "lcv",
            null);

    public static final XmlNamespace openxml_drawing_picture = nc(
            "http://schemas.openxmlformats.org/drawingml/2006/picture",
            "openxml.drawing.picture",
            "DrawingPictureTransform",
            "openxml/drawing/picture",
            "pic",
            null);

    public static final XmlNamespace openxml_drawing_ss = nc(
            "http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing",
            "openxml.drawing.ss",
            "DrawingSsTransform",
            "openxml/drawing/ss",
            "ssd",
            null);

    public static final XmlNamespace openxml_drawing_wp = nc(
            "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing",
            "openxml.drawing.wp",
            "DrawingWpTransform",
            "openxml/drawing/wp",
            "wp",
            null);

    /**
     * The constant names group entries by URL family, but the registry itself is flat and ignores
     * the grouping.
     */
    public static final XmlNamespace openxml_opc_contenttypes = nc(
            "http://schemas.openxmlformats.org/package/2006/content-types",
            "openxml.opc.contenttypes",
            "OpcContentTypesTransform",
            "openxml/opc/contenttypes",
            "ct",
            null);

    public static final XmlNamespace openxml_opc_coreprops = nc(
            "http://schemas.openxmlformats.org/package/2006/metadata/core-properties",
            "openxml.opc.coreprops",
            "OpcCorePropsTransform",
            "openxml/opc/coreprops",
            "cp",
            null);

    public static final XmlNamespace openxml_opc_digitalsig = nc(
            "http://schemas.openxmlformats.org/package/2006/digital-signature",
            "openxml.opc.digitalsig",
            "OpcDigitalSigTransform",
            "openxml/opc/digitalsig",
            "ds",
            null);

    /**
     * Shares its last path segment with openxml_office_relref, yet the two have different
     * packages, base directories and prefixes, and each is found only by its full URL.
     */
    public static final XmlNamespace openxml_opc_rels = nc(
            "http://schemas.openxmlformats.org/package/2006/relationships",
            "openxml.opc.rels",
            "OpcRelsTransform",
            "openxml/opc/rels",
            "rel",
            null);

    /**
     * Its prefix "p" is also used by openxml_office_password. The map is keyed by URL only, so
     * both entries are stored and found separately.
     */
    public static final XmlNamespace openxml_presentation = nc(
            "http://schemas.openxmlformats.org/presentationml/2006/main",
            "openxml.presentation",
            "MsooxPresentationTransform",
            "openxml/presentation",
            "p",
            null);

    public static final XmlNamespace openxml_spreadsheet = nc(
            "http://schemas.openxmlformats.org/spreadsheetml/2006/main",
            "openxml.spreadsheet",
            "MsooxSpreadsheetTransform",
            "openxml/spreadsheet",
            "s",
            null);

    public static final XmlNamespace openxml_wordprocessing = nc(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
            "openxml.wordprocessing",
            "MsooxWordProcessingTransform",
            "openxml/wordprocessing",
            "w",
            null);

    /**
     * ====================================================================================================
     * vml
     */
    public static final XmlNamespace openxml_vml_main = nc(
            "urn:schemas-microsoft-com:vml",
            "openxml.vml.main",
            "VmlMainTransform",
            "openxml/vml/main",
            "v",
            null);

    public static final XmlNamespace openxml_vml_office = nc(
            "urn:schemas-microsoft-com:office:office",
            "openxml.vml.office",
            "VmlOfficeTransform",
            "openxml/vml/office",
            "o",
            null);

    public static final XmlNamespace openxml_vml_powerpoint = nc(
            "urn:schemas-microsoft-com:office:powerpoint",
            "openxml.vml.powerpoint",
            "VmlPowerPointTransform",
            "openxml/vml/powerpoint",
            "pxml",
            null);

    public static final XmlNamespace openxml_vml_excel = nc(
            "urn:schemas-microsoft-com:office:excel",
            "openxml.vml.excel",
            "VmlExcelTransform",
            "openxml/vml/excel",
            "x",
            null);

    public static final XmlNamespace openxml_vml_word = nc(
            "urn:schemas-microsoft-com:office:word",
            "openxml.vml.word",
            "VmlWordTransform",
            "openxml/vml/word",
            "wvml",
            null);

    /**
     * mc = markup compatibility
     */
    public static final XmlNamespace openxml_markup_compatibility = nc(
            "http://schemas.openxmlformats.org/markup-compatibility/2006",
            "openxml.mc",
            "MarkupCompatibilityTransform",
            "openxml/mc",
            "mc",
            null);

    /**
     * Dublin Core namespaces
     */
    public static final XmlNamespace dc = nc(
            "http://purl.org/dc/elements/1.1/",
            "dublincore.dc",
            "DcTransform",
            "dublincore/dc",
            "dc",
            null);

    public static final XmlNamespace dcterms = nc(
            "http://purl.org/dc/terms/",
            "dublincore.dcterms",
            "DctermsTransform",
            "dublincore/dcterms",
            "dcterms",
            null);

    public static final XmlNamespace dcmitype = nc(
            "http://purl.org/dc/dcmitype/",
            "dublincore.dcmitype",
            "DcmitypeTransform",
            "dublincore/dcmitype",
            "dcmitype",
            null);

    /**
     * From here on, URLs under schemas.microsoft.com are registered, using package names prefixed
     * by a version tag such as "ms2010".
     */
    public static final XmlNamespace ms_2010_drawing_main = nc(
            "http://schemas.microsoft.com/office/drawing/2010/main",
            "ms2010.drawing.main",
            "MS2010DrawingMainTransform",
            "ms2010/drawing/main",
            "a14",
            null);

    public static final XmlNamespace ms_2010_word_shape = nc(
            "http://schemas.microsoft.com/office/word/2010/wordprocessingShape",
            "ms2010.word.shape",
            "MS2010WordShapeTransform",
            "ms2010/word/shape",
            "wps",
            null);

    public static final XmlNamespace ms_2010_word_wordml = nc(
            "http://schemas.microsoft.com/office/word/2010/wordml",
            "ms2010.word.wordml",
            "MS2010WordWordmlTransform",
            "ms2010/word/wordml",
            "w14",
            null);

    public static final XmlNamespace ms_2010_drawing_picture = nc(
            "http://schemas.microsoft.com/office/drawing/2010/picture",
            "ms2010.drawing.picture",
            "MS2010DrawingPictureTransform",
            "ms2010/drawing/picture",
            "drp",
            null);

    public static final XmlNamespace ms_2010_word_group = nc(
            "http://schemas.microsoft.com/office/word/2010/wordprocessingGroup",
            "ms2010.word.group",
            "MS2010WordGroupTransform",
            "ms2010/word/group",
            "wpg",
            null);

    public static final XmlNamespace ms_2010_word_canvas = nc(
            "http://schemas.microsoft.com/office/word/2010/wordprocessingCanvas",
            "ms2010.word.canvas",
            "MS2010WordCanvasTransform",
            "ms2010/word/canvas",
            "wpc",
            null);

    public static final XmlNamespace ms_2010_drawing_diagram = nc(
            "http://schemas.microsoft.com/office/drawing/2010/diagram",
            "ms2010.drawing.diagram",
            "MS2010DrawingDiagramTransform",
            "ms2010/drawing/diagram",
            "drd",
            null);

    /**
     * Its prefix carries a year suffix ("drd2008"), while ms_2010_drawing_diagram uses "drd", so
     * the two prefixes differ.
     */
    public static final XmlNamespace ms_2008_drawing_diagram = nc(
            "http://schemas.microsoft.com/office/drawing/2008/diagram",
            "ms2008.drawing.diagram",
            "MS2008DrawingDiagramTransform",
            "ms2008/drawing/diagram",
            "drd2008",
            null);

    public static final XmlNamespace ms_2010_ink_main = nc(
            "http://schemas.microsoft.com/ink/2010/main",
            "ms2010.ink.main",
            "MS2010InkMainTransform",
            "ms2010/ink/main",
            "msink",
            null);

    public static final XmlNamespace ms_2010_drawing_chart = nc(
            "http://schemas.microsoft.com/office/drawing/2010/chartDrawing",
            "ms2010.drawing.chart",
            "MS2010DrawingChartTransform",
            "ms2010/drawing/chart",
            "drc",
            null);

    public static final XmlNamespace ms_2010_excel_drawing = nc(
            "http://schemas.microsoft.com/office/excel/2010/spreadsheetDrawing",
            "ms2010.excel.drawing",
            "MS2010ExcelDrawingTransform",
            "ms2010/excel/drawing",
            "x14d",
            null);

    /**
     * Its URL has extra date-like path segments; they are part of the key and must appear in a
     * lookup.
     */
    public static final XmlNamespace ms_2007_drawing_chart = nc(
            "http://schemas.microsoft.com/office/drawing/2007/8/2/chart",
            "ms2007.drawing.chart",
            "MS2007DrawingChartTransform",
            "ms2007/drawing/chart",
            "drc2007",
            null);

    public static final XmlNamespace ms_2010_word_drawing = nc(
            "http://schemas.microsoft.com/office/word/2010/wordprocessingDrawing",
            "ms2010.word.drawing",
            "MS2010WordDrawingTransform",
            "ms2010/word/drawing",
            "wp14",
            null);

    public static final XmlNamespace openxml_office_encryption = nc(
            "http://schemas.microsoft.com/office/2006/encryption",
            "openxml.office.encryption",
            "OfficeEncryptionTransform",
            "openxml/office/encryption",
            "e",
            null);

    /**
     * Its prefix "p" is the same as openxml_presentation's; see that entry.
     */
    public static final XmlNamespace openxml_office_password = nc(
            "http://schemas.microsoft.com/office/2006/keyEncryptor/password",
            "openxml.office.password",
            "OfficePasswordTransform",
            "openxml/office/password",
            "p",
            null);

    public static final XmlNamespace ms_2009_customui = nc(
            "http://schemas.microsoft.com/office/2009/07/customui",
            "ms2009.customui",
            "MS2009CustomUiTransform",
            "ms2009/customui",
            "mscui",
            null);

    public static final XmlNamespace ms_2006_word_wordml = nc(
            "http://schemas.microsoft.com/office/word/2006/wordml",
            "ms2006.word.wordml",
            "MS2006WordWordmlTransform",
            "ms2006/word/wordml",
            "ms06word",
            null);

    public static final XmlNamespace ms_2006_excel_main = nc(
            "http://schemas.microsoft.com/office/excel/2006/main",
            "ms2006.excel.main",
            "MS2006ExcelMainTransform",
            "ms2006/excel/main",
            "ms06excel",
            null);

    public static final XmlNamespace ms_2008_excel_main = nc(
            "http://schemas.microsoft.com/office/excel/2008/2/main",
            "ms2008.excel.main",
            "MS2008ExcelMainTransform",
            "ms2008/excel/main",
            "ms08excel",
            null);

    public static final XmlNamespace ms_2008_mac_excel_main = nc(
            "http://schemas.microsoft.com/office/mac/excel/2008/main",
            "ms2008.mac.excel.main",
            "MS2008MACExcelMainTransform",
            "ms2008/mac/excel/main",
            "ms08macexcel",
            null);

    public static final XmlNamespace ms_2008_mac_drawingml_main = nc(
            "http://schemas.microsoft.com/office/mac/drawingml/2008/main",
            "ms2008.mac.drawingml.main",
            "MS2008MACDrawingmlMainTransform",
            "ms2008/mac/drawingml/main",
            "ms08macdrawingml",
            null);

    public static final XmlNamespace ms_2010_ppt_main = nc(
            "http://schemas.microsoft.com/office/powerpoint/2010/main",
            "ms2010.ppt.main",
            "MS2010PptMainTransform",
            "ms2010/ppt/main",
            "p14",
            null);

    public static final XmlNamespace ms_2009_sheet_ac = nc(
            "http://schemas.microsoft.com/office/spreadsheetml/2009/9/ac",
            "ms2009.sheet.ac",
            "MS2009SheetAcTransform",
            "ms2009/sheet/ac",
            "ms09sheetac",
            null);

    public static final XmlNamespace ms_2009_sheet_main = nc(
            "http://schemas.microsoft.com/office/spreadsheetml/2009/9/main",
            "ms2009.sheet.main",
            "MS2009SheetMainTransform",
            "ms2009/sheet/main",
            "x14",
            null);

    public static final XmlNamespace ms_2010_drawing_slicer = nc(
            "http://schemas.microsoft.com/office/drawing/2010/slicer",
            "ms2010.drawing.slicer",
            "MS2010DrawingSlicerTransform",
            "ms2010/drawing/slicer",
            "ms10slicer",
            null);

    public static final XmlNamespace ms_2006_office_activex = nc(
            "http://schemas.microsoft.com/office/2006/activeX",
            "ms2006.office.activex",
            "MS2006OfficeActivexTransform",
            "ms2006/office/activex",
            "ax",
            null);

    /**
     * One of three registered entries with a non-null FileFormat, so mapTo() returns
     * FileFormat.RDF for it. The trailing '#' is part of the key.
     */
    public static final XmlNamespace rdf = nc(
            "http://www.w3.org/1999/02/22-rdf-syntax-ns#",
            "rdf",
            "RdfTransform",
            "rdf",
            "rdf",
            FileFormat.RDF);
    
    /**
     * Maps to FileFormat.XMP. Its URL uses a non-http scheme, which does not affect the identity
     * lookup.
     */
    public static final XmlNamespace xmp = nc(
            "adobe:ns:meta/",
            "xmp",
            "XmpTransform",
            "xmp",
            "xmp",
            FileFormat.XMP);

    /**
     * Registered like any production namespace, so find resolves this URL in every run, not only
     * in tests.
     */
    public static final XmlNamespace test = nc(
            "http://solbero.net/test",
            "solbero.test",
            "TestTransform",
            "solbero/test",
            "test",
            null);

    public static final XmlNamespace abc = nc(
            "http://solbero.net/abc",
            "solbero.abc",
            "AbcTransform",
            "solbero/abc",
            "abc",
            null);

    /**
     * The later Word wordml URLs (2006, 2010, 2012) each get their own package, so each resolves
     * to a different transform class.
     */
    public static final XmlNamespace ms_2012_word_wordml = nc(
            "http://schemas.microsoft.com/office/word/2012/wordml",
            "ms2012.word.wordml",
            "MS2012WordWordmlTransform",
            "ms2012/word/wordml",
            "w15",
            null);

    public static final XmlNamespace ms_2012_drawing_chart = nc(
            "http://schemas.microsoft.com/office/drawing/2012/chart",
            "ms2012.drawing.chart",
            "MS2012DrawingChartTransform",
            "ms2012/drawing/chart",
            "dr15",
            null);

    public static final XmlNamespace ms_2012_drawing_main = nc(
            "http://schemas.microsoft.com/office/drawing/2012/main",
            "ms2012.drawing.main",
            "MS2012DrawingMainTransform",
            "ms2012/drawing/main",
            "a15",
            null);

    public static final XmlNamespace ms_2012_drawing_chartstyle = nc(
            "http://schemas.microsoft.com/office/drawing/2012/chartStyle",
            "ms2012.drawing.chartstyle",
            "MS2012DrawingChartStyleTransform",
            "ms2012/drawing/chartstyle",
            "cs15",
            null);

    public static final XmlNamespace ms_2012_theme_main = nc(
            "http://schemas.microsoft.com/office/thememl/2012/main",
            "ms2012.theme.main",
            "MS2012ThemeMainTransform",
            "ms2012/theme/main",
            "th15",
            null);

    public static final XmlNamespace ms_2012_word_drawing = nc(
            "http://schemas.microsoft.com/office/word/2012/wordprocessingDrawing",
            "ms2012.word.drawing",
            "MS2012WordDrawingTransform",
            "ms2012/word/drawing",
            "wp15",
            null);

    public static final XmlNamespace ms_2010_webextensions = nc(
            "http://schemas.microsoft.com/office/webextensions/webextension/2010/11",
            "ms2010.webextensions",
            "MS2010WebextensionsTransform",
            "ms2010/webextensions",
            "we14",
            null);

    public static final XmlNamespace ms_2010_webextensions_taskpanes = nc(
            "http://schemas.microsoft.com/office/webextensions/taskpanes/2010/11",
            "ms2010.webextensions.taskpanes",
            "MS2010WebextensionsTaskpanesTransform",
            "ms2010/webextensions/taskpanes",
            "tp14",
            null);

    public static final XmlNamespace ms_2012_ppt_main = nc(
            "http://schemas.microsoft.com/office/powerpoint/2012/main",
            "ms2012.ppt.main",
            "MS2012PptMainTransform",
            "ms2012/ppt/main",
            "p15",
            null);

    public static final XmlNamespace ms_2010_sheet_main = nc(
            "http://schemas.microsoft.com/office/spreadsheetml/2010/11/main",
            "ms2010.sheet.main",
            "MS2010SheetMainTransform",
            "ms2010/sheet/main",
            "x14b",
            null);
    
    public static final XmlNamespace ms_2011_sheet_ac = nc(
            "http://schemas.microsoft.com/office/spreadsheetml/2011/1/ac",
            "ms2011.sheet.ac",
            "MS2011SheetAcTransform",
            "ms2011/sheet/ac",
            "ms11sheetac",
            null);

    public static final XmlNamespace ms_2012_drawing_timeslicer = nc(
            "http://schemas.microsoft.com/office/drawing/2012/timeslicer",
            "ms2012.drawing.timeslicer",
            "MS2012DrawingTimeslicerTransform",
            "ms2012/drawing/timeslicer",
            "ts15",
            null);

    public static final XmlNamespace ms_2010_sheet_ac = nc(
            "http://schemas.microsoft.com/office/spreadsheetml/2010/11/ac",
            "ms2010.sheet.ac",
            "MS2010SheetAcTransform",
            "ms2010/sheet/ac",
            "ms10sheetac",
            null);

    /**
     * The last nc call. Once it returns, class initialization is complete and the map holds the
     * placeholder plus every constant above.
     */
    public static final XmlNamespace ms_2013_powerpoint_pca = nc(
            "http://schemas.microsoft.com/office/powerpoint/2013/contentapp",
            "ms2013.ppt.contentapp",
            "MS2013PptContentappTransform",
            "ms2013/ppt/contentapp",
            "pca",
            null);

    /**
     * Instance
     ***/
    private final String url;
    /**
     * A dot-separated name that getClassname() appends to "net.solbero.transform.xsd.".
     */
    private final String packageName;
    /**
     * Holds only the simple class name; the fully qualified name comes from getClassname().
     */
    private final String transform;
    private final String baseDir;
    private final String prefix;
    /**
     * Null for most registered entries; only cctestxml1, rdf and xmp carry a format.
     */
    private final FileFormat format;

    /**
     * create a normal namespace
     *
     * @param url
     * @param packageName
     * @param transformClass
     * @param baseDir
     * @param format 
     */
    public XmlNamespace(String url,
                        String packageName,
                        String transformClass,
                        String baseDir,
                        String prefix,
                        FileFormat format) {
        
        // The constructor stores its arguments as given, with no null checks. An instance created
        // directly with this public constructor is not put in namespacesByUrl, so find never
        // returns it.
        this.url = url;
        this.packageName = packageName;
        this.transform = transformClass;
        this.baseDir = baseDir;
        this.prefix = prefix;
        this.format = format;
    }

    /**
     * create the unknownNamespace placeholder,
     * which has an empty URL and no binding
     */
    private XmlNamespace() {
        // The empty URL doubles as this placeholder's key in namespacesByUrl. Every other field is
        // null, so hasBinding() is false, mapTo() is null, and getClassname() yields
        // "net.solbero.transform.xsd.null.null".
        this.url = "";
        this.packageName = null;
        this.transform = null;
        this.baseDir = null;
        this.prefix = null;
        this.format = null;
    }

    /**
     * @return the file format this namespace maps to, or null
     */
    public FileFormat mapTo() {
        // Returns non-null only for cctestxml1, rdf and xmp among the registered entries; callers
        // must handle null for all others, including unknownNamespace.
        return format;
    }
    
    public String getPrefix() {
        // Not unique across entries ("p" appears twice), so a prefix alone cannot be used to look
        // up a namespace here.
        return prefix;
    }

    public String getBaseDir() {
        // Null for unknownNamespace; non-null for every entry registered through nc.
        return baseDir;
    }

    public String getUrl() {
        // For registered entries this is the same reference as the map key, since every nc call
        // passes a literal.
        return url;
    }

    public String getPackage() {
        // The dot-separated form of the name; getBaseDir() holds the slash-separated form.
        return packageName;
    }

    public String getTransform() {
        // Null exactly when hasBinding() is false.
        return transform;
    }

    /**
     * The class name is composed by plain concatenation of the package and the transform. For
     * example, openxml_drawing_main gives
     * "net.solbero.transform.xsd.openxml.drawing.main.DrawingMainTransform". The result is only
     * meaningful when hasBinding() is true.
     */
    public String getClassname() {
        // For cctestxml1 the result is "net.solbero.transform.xsd.cctest1.CCTest1Transform". Null
        // fields are written as the text "null" instead of raising an exception.
        return "net.solbero.transform.xsd." + packageName + "." + transform;
    }

    public boolean hasBinding() {
        // True for every registered namespace except xsd and xsi, and false for unknownNamespace.
        return transform != null;
    }
    
    public static XmlNamespace find(String url) {
        // Interning maps a run-time string that equals a registered URL to the canonical literal
        // reference, which is what the IdentityHashMap compares. For example, a URL read from a
        // document as a new String object still finds openxml_spreadsheet. A null url throws a
        // NullPointerException here.
        String internedUrl = url.intern();
        // Returns null when no entry has this exact URL; a difference in case or a trailing
        // character is enough to miss.
        XmlNamespace ns = namespacesByUrl.get(internedUrl);
        // The fallback means find never returns null, so callers test for the placeholder with ==
        // unknownNamespace or hasBinding().
        return ns != null ? ns : unknownNamespace;
    }

    /**
     * returns the URL, or "UNKNOWN" for the unknown namespace
     * @return
     */
    @Override
    public String toString() {
        // Uses a reference comparison, so only the shared placeholder prints as "UNKNOWN"; a
        // separately constructed namespace prints its URL.
        if (this == unknownNamespace)
            return "UNKNOWN";
        
        // For registered entries this is the full namespace URL, as given to nc.
        return url;
    }
}
