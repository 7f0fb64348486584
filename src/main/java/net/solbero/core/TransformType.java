package net.solbero.core;

/**
 * Registry of transform descriptors; each entry pairs the name of the constant with a package and
 * a class simple name inside it, plus a one-line description. The two strings are kept apart, so a
 * renamed or moved class must be changed here too or the descriptor will point at a class that is
 * not there.
 */
public final class TransformType extends TransformFactory2 {
    // general
    /** Provide a cursor interface to a JPEG file. */
    public static final ReflectiveTransformDescriptor JPEG_TRANSFORM = new ReflectiveTransformDescriptor("JPEG_TRANSFORM", "net.solbero.transform.jpeg", "JpegTransform", "Provide a cursor interface to a JPEG file");
    /** JPEG Debug */
    public static final ReflectiveTransformDescriptor JPEG_DEBUG = new ReflectiveTransformDescriptor("JPEG_DEBUG", "net.solbero.transform.jpeg", "JpegDebugTransform", "JPEG Debug");
    /** Provide a cursor interface to the Microsoft DocFile format. */
    public static final ReflectiveTransformDescriptor DOCFILE_TRANSFORM = new ReflectiveTransformDescriptor("DOCFILE_TRANSFORM", "net.solbero.transform.docfile", "DocfileTransform", "Provide a cursor interface to the Microsoft DocFile format");
    /** Provide a Storage interface on Microsoft Docfile format. */
    public static final ReflectiveTransformDescriptor DOCFILE_STORAGE = new ReflectiveTransformDescriptor("DOCFILE_STORAGE", "net.solbero.transform.docfile.custom", "DocfileStorage", "Provide a Storage interface on Microsoft Docfile format");
    /** Raw XML output of a Microsoft Docfile. */
    public static final ReflectiveTransformDescriptor DOCFILE_DEBUG = new ReflectiveTransformDescriptor("DOCFILE_DEBUG", "net.solbero.transform.docfile", "DocfileDebugTransform", "Raw XML output of a Microsoft Docfile");
    /** Export CONTENTS stream from a unidentified OLE embedding. */
    public static final ReflectiveTransformDescriptor DOCFILE_STORAGEEXPORT = new ReflectiveTransformDescriptor("DOCFILE_STORAGEEXPORT", "net.solbero.transform.docfile.custom", "DocfileStorageexport", "Export CONTENTS stream from a unidentified OLE embedding");
    /** Analyze, extract and scrub properties in Docfiles. */
    public static final ReflectiveTransformDescriptor DOCFILE_SCRUB = new ReflectiveTransformDescriptor("DOCFILE_SCRUB", "net.solbero.transform.docfileproperties.custom", "DocfileScrub", "Analyze, extract and scrub properties in Docfiles");
    /**
     * Lives in the "docfileproperties" package, not "docfile"; the scrub entry above uses
     * "docfileproperties.custom" as well.
     */
    public static final ReflectiveTransformDescriptor DOCFILEPROPERTIES_DEBUG = new ReflectiveTransformDescriptor("DOCFILEPROPERTIES_DEBUG", "net.solbero.transform.docfileproperties", "DocfilepropertiesDebugTransform", "Raw XML output of the properties in a Microsoft Docfile");
    /** Dummy transform for testing only. */
    public static final ReflectiveTransformDescriptor DUMMY_TRANSFORM = new ReflectiveTransformDescriptor("DUMMY_TRANSFORM", "", "", "Dummy transform for testing only");
    /**
     * ASCIIHEX_DECODE decodes ASCII hexadecimal data. The four decoders after it have empty package
     * and class names and the description "dummy", so they carry no class to load; they exist as
     * named constants and must not be treated as real transforms when building a class name from
     * the two strings.
     */
    public static final ReflectiveTransformDescriptor ASCIIHEX_DECODE = new ReflectiveTransformDescriptor("ASCIIHEX_DECODE", "net.solbero.transform.asciihex", "AsciihexDecodeTransform", "Decode ASCII hexadecimal encoded data");
    public static final ReflectiveTransformDescriptor CCITTFAX_DECODE = new ReflectiveTransformDescriptor("CCITTFAX_DECODE", "", "", "dummy");
    public static final ReflectiveTransformDescriptor JBIG2_DECODE = new ReflectiveTransformDescriptor("JBIG2_DECODE", "", "", "dummy");
    public static final ReflectiveTransformDescriptor DCT_DECODE = new ReflectiveTransformDescriptor("DCT_DECODE", "", "", "dummy");
    public static final ReflectiveTransformDescriptor JPX_DECODE = new ReflectiveTransformDescriptor("JPX_DECODE", "", "", "dummy");
    /** Decode ASCII85 encoded data. */
    public static final ReflectiveTransformDescriptor ASCII85_DECODE = new ReflectiveTransformDescriptor("ASCII85_DECODE", "net.solbero.transform.ascii85", "Ascii85DecodeTransform", "Decode ASCII85 encoded data");
    /** Decode DEFLATE Compressed Data Format Specification 1.3 */
    public static final ReflectiveTransformDescriptor DEFLATE_DECODE = new ReflectiveTransformDescriptor("DEFLATE_DECODE", "net.solbero.transform.deflate", "DeflateDecodeTransform", "Decode DEFLATE Compressed Data Format Specification 1.3");
    /** Decode runlength encoded data. */
    public static final ReflectiveTransformDescriptor RUNLENGTH_DECODE = new ReflectiveTransformDescriptor("RUNLENGTH_DECODE", "net.solbero.transform.runlength", "RunlengthDecodeTransform", "Decode runlength encoded data");
    /** Decode RC4 encoded data. */
    public static final ReflectiveTransformDescriptor RC4_DECODE = new ReflectiveTransformDescriptor("RC4_DECODE", "net.solbero.transform.rc4", "Rc4DecodeTransform", "Decode RC4 encoded data");
    /** Cipher Decode encrypted data. */
    public static final ReflectiveTransformDescriptor CIPHER_DECODE = new ReflectiveTransformDescriptor("CIPHER_DECODE", "net.solbero.transform.cipher", "CipherTransform", "Cipher Decode encrypted data");
    /** Decode LZW compressed data. */
    public static final ReflectiveTransformDescriptor LZW_DECODE = new ReflectiveTransformDescriptor("LZW_DECODE", "net.solbero.transform.lzw", "LzwDecodeTransform", "Decode LZW compressed data");
    /**
     * Its description is "???" and it has no doc comment, unlike most neighbours; the package and
     * class names are the only meaningful data this entry carries.
     */
    public static final ReflectiveTransformDescriptor PREDICTOR_DECODE = new ReflectiveTransformDescriptor("PREDICTOR_DECODE", "net.solbero.transform.predictor", "PredictorDecodeTransform", "???");

    // zip
    /** Provide a cursor interface to ZIP archives. */
    public static final ReflectiveTransformDescriptor ZIP_TRANSFORM = new ReflectiveTransformDescriptor("ZIP_TRANSFORM", "net.solbero.transform.zip", "ZipTransform", "Provide a cursor interface to ZIP archives");
    /** modify office9 doc props */
    public static final ReflectiveTransformDescriptor ZIP_SCRUB = new ReflectiveTransformDescriptor("ZIP_SCRUB", "net.solbero.transform.zip.custom", "ZipScrub", "modify office9 doc props");
    /** Extract a file from ZIP archives. */
    public static final ReflectiveTransformDescriptor ZIP_EXTRACTFILE = new ReflectiveTransformDescriptor("ZIP_EXTRACTFILE", "net.solbero.transform.zip.custom", "ZipExtractfile", "Extract a file from ZIP archives");
    /** Raw XML output of ZIP archives. */
    public static final ReflectiveTransformDescriptor ZIP_DEBUG = new ReflectiveTransformDescriptor("ZIP_DEBUG", "net.solbero.transform.zip", "ZipDebugTransform", "Raw XML output of ZIP archives");
    /** Provide storage interface on a ZIP archive. */
    public static final ReflectiveTransformDescriptor ZIP_STORAGE = new ReflectiveTransformDescriptor("ZIP_STORAGE", "net.solbero.transform.zip.custom", "ZipStorageTransform", "Provide storage interface on a ZIP archive");

    // tiff
    /** Raw XML output of TIFF images. */
    public static final ReflectiveTransformDescriptor TIFF_DEBUG = new ReflectiveTransformDescriptor("TIFF_DEBUG", "net.solbero.transform.tiff", "TiffDebugTransform", "Raw XML output of TIFF images");

    // wmf/emf
    /** Provide a cursor interface to Windows Metafile streams. */
    public static final ReflectiveTransformDescriptor WMF_TRANSFORM = new ReflectiveTransformDescriptor("WMF_TRANSFORM", "net.solbero.transform.wmf", "WmfTransform", "Provide a cursor interface to Windows Metafile streams");
    /** Extract from Windows Metafile. */
    public static final ReflectiveTransformDescriptor WMF_PROCESS = new ReflectiveTransformDescriptor("WMF_PROCESS", "net.solbero.transform.wmf.custom", "WmfProcess", "Extract from Windows Metafile");

    /** Provide a cursor interface to Enhanced Windows Metafile streams. */
    public static final ReflectiveTransformDescriptor EMF_TRANSFORM = new ReflectiveTransformDescriptor("EMF_TRANSFORM", "net.solbero.transform.emf", "EmfTransform", "Provide a cursor interface to Enhanced Windows Metafile streams");
    /** Extract from Enhanced Windows Metafile. */
    public static final ReflectiveTransformDescriptor EMF_PROCESS = new ReflectiveTransformDescriptor("EMF_PROCESS", "net.solbero.transform.emf.custom", "EmfProcess", "Extract from Enhanced Windows Metafile");

    /** Provide a cursor interface to TrueType Font documents. */
    public static final ReflectiveTransformDescriptor TTF_TRANSFORM = new ReflectiveTransformDescriptor("TTF_TRANSFORM", "net.solbero.transform.ttf", "TtfTransform", "Provide a cursor interface to TrueType Font documents");
    /** Analyze, extract and scrub TrueType fonts. */
    public static final ReflectiveTransformDescriptor TTF_SCRUB = new ReflectiveTransformDescriptor("TTF_SCRUB", "net.solbero.transform.ttf.custom", "TtfScrub", "Analyze, extract and scrub TrueType fonts");
    /** Raw XML output of TrueType Font documents. */
    public static final ReflectiveTransformDescriptor TTF_DEBUG = new ReflectiveTransformDescriptor("TTF_DEBUG", "net.solbero.transform.ttf", "TtfDebugTransform", "Raw XML output of TrueType Font documents");

    /**
     * XMP_PROCESS and RDF_PROCESS sit in different packages ("xmp" and "rdf"); RDF_PROCESS is the
     * variant for XMP whose root element is RDF.
     */
    public static final ReflectiveTransformDescriptor XMP_PROCESS = new ReflectiveTransformDescriptor("XMP_PROCESS", "net.solbero.transform.xmp", "XmpProcess", "Extract from XMP");
    public static final ReflectiveTransformDescriptor RDF_PROCESS = new ReflectiveTransformDescriptor("RDF_PROCESS", "net.solbero.transform.rdf", "RdfProcess", "Extract from XMP with RDF root element");
    /** Provide a cursor interface to the Microsoft Office Drawing Layer (Escher). */
    public static final ReflectiveTransformDescriptor ESCHER_TRANSFORM = new ReflectiveTransformDescriptor("ESCHER_TRANSFORM", "net.solbero.transform.escher", "EscherTransform", "Provide a cursor interface to the Microsoft Office Drawing Layer (Escher)");
    /** Analyze, extract and scrub Microsoft Escher. */
    public static final ReflectiveTransformDescriptor ESCHER_PROCESS = new ReflectiveTransformDescriptor("ESCHER_PROCESS", "net.solbero.transform.escher.custom", "EscherProcess", "Analyze, extract and scrub Microsoft Escher");

    // OLE containers
    /** Export packaged file from Microsoft Packager OLE container. */
    public static final ReflectiveTransformDescriptor PACKAGER_STORAGEEXPORT = new ReflectiveTransformDescriptor("PACKAGER_STORAGEEXPORT", "net.solbero.transform.packager.custom", "PackagerStorageexport", "Export packaged file from Microsoft Packager OLE container");

    /** Export the attachment contents from an OLE object stored using an Outlook.FileAttach OLE container. */
    public static final ReflectiveTransformDescriptor OUTLOOKATTACHMENT_STORAGEEXPORT = new ReflectiveTransformDescriptor("OUTLOOKATTACHMENT_STORAGEEXPORT", "net.solbero.transform.outlookattachment.custom", "OutlookAttachmentStorageexport", "Export the attachment contents from an OLE object stored using an Outlook.FileAttach OLE container");

    /** Export bitmap from a Microsoft Paintbrush OLE container. */
    public static final ReflectiveTransformDescriptor PAINTBRUSH_STORAGEEXPORT = new ReflectiveTransformDescriptor("PAINTBRUSH_STORAGEEXPORT", "net.solbero.transform.paintbrush.custom", "PaintbrushStorageexport", "Export bitmap from a Microsoft Paintbrush OLE container");

    // Microsoft Office 97-2003
    /** Provide a cursor interface to Microsoft Word (97, 2000, XP, 2003) documents. */
    public static final ReflectiveTransformDescriptor WORD8_TRANSFORM = new ReflectiveTransformDescriptor("WORD8_TRANSFORM", "net.solbero.transform.word8", "Word8Transform", "Provide a cursor interface to Microsoft Word (97, 2000, XP, 2003) documents");
    /** Analyze, extract and scrub Microsoft Word (97, 2000, XP, 2003) documents. */
    public static final ReflectiveTransformDescriptor WORD8_SCRUB = new ReflectiveTransformDescriptor("WORD8_SCRUB", "net.solbero.transform.word8.custom", "Word8Scrub", "Analyze, extract and scrub Microsoft Word (97, 2000, XP, 2003) documents");
    /** Raw XML output of Microsoft Word (97, 2000, XP, 2003) documents. */
    public static final ReflectiveTransformDescriptor WORD8_DEBUG = new ReflectiveTransformDescriptor("WORD8_DEBUG", "net.solbero.transform.word8", "Word8DebugTransform", "Raw XML output of Microsoft Word (97, 2000, XP, 2003) documents");

    /** Provide a cursor interface to Microsoft Excel (97, 2000, XP, 2003) documents. */
    public static final ReflectiveTransformDescriptor EXCEL8_TRANSFORM = new ReflectiveTransformDescriptor("EXCEL8_TRANSFORM", "net.solbero.transform.excel8", "Excel8Transform", "Provide a cursor interface to Microsoft Excel (97, 2000, XP, 2003) documents");
    /** Analyze, extract and scrub  Microsoft Excel (97, 2000, XP, 2003) documents. */
    public static final ReflectiveTransformDescriptor EXCEL8_SCRUB = new ReflectiveTransformDescriptor("EXCEL8_SCRUB", "net.solbero.transform.excel8.custom", "Excel8Scrub", "Analyze, extract and scrub  Microsoft Excel (97, 2000, XP, 2003) documents");
    /** Raw XML output of Microsoft Excel (97, 2000, XP, 2003) documents. */
    public static final ReflectiveTransformDescriptor EXCEL8_DEBUG = new ReflectiveTransformDescriptor("EXCEL8_DEBUG", "net.solbero.transform.excel8", "Excel8DebugTransform", "Raw XML output of Microsoft Excel (97, 2000, XP, 2003) documents");

    /**
     * Unlike its Word and Excel counterparts this entry has no doc comment; the description string
     * is the only text saying what it does.
     */
    public static final ReflectiveTransformDescriptor PPT8_TRANSFORM = new ReflectiveTransformDescriptor("PPT8_TRANSFORM", "net.solbero.transform.ppt8", "Ppt8Transform", "Provide a cursor interface to Microsoft PowerPoint (97, 2000, XP, 2003) documents");
    /** Analyze, extract and scrub  Microsoft Powerpoint (97, 2000, XP, 2003) documents. */
    public static final ReflectiveTransformDescriptor PPT8_SCRUB = new ReflectiveTransformDescriptor("PPT8_SCRUB", "net.solbero.transform.ppt8.custom", "Ppt8Scrub", "Analyze, extract and scrub  Microsoft Powerpoint (97, 2000, XP, 2003) documents");
    /** Raw XML output of Microsoft PowerPoint (97, 2000, XP, 2003) documents. */
    public static final ReflectiveTransformDescriptor PPT8_DEBUG = new ReflectiveTransformDescriptor("PPT8_DEBUG", "net.solbero.transform.ppt8", "Ppt8DebugTransform", "Raw XML output of Microsoft PowerPoint (97, 2000, XP, 2003) documents");
    /** Raw XML output of Microsoft PowerPoint (97, 2000, XP, 2003 documents including parsing into PPT records found in escher client records. */
    public static final ReflectiveTransformDescriptor PPT8_DEEPDEBUG = new ReflectiveTransformDescriptor("PPT8_DEEPDEBUG", "net.solbero.transform.ppt8.custom", "Ppt8Deepdebug", "Raw XML output of Microsoft PowerPoint (97, 2000, XP, 2003 documents including parsing into PPT records found in escher client records");

    // pdf
    public static final ReflectiveTransformDescriptor PDF_TRANSFORM = new ReflectiveTransformDescriptor("PDF_TRANSFORM", "net.solbero.transform.pdf", "PdfTransform", "Provide a cursor interface to Adobe PDF documents");
    /**
     * The PDF entries carry no doc comments; each description string gives the traversal order of
     * the debug output, from top to bottom, along the page or font path, or across all object
     * references.
     */
    public static final ReflectiveTransformDescriptor PDF_PROCESS = new ReflectiveTransformDescriptor("PDF_PROCESS", "net.solbero.transform.pdf.custom", "PdfProcess", "Extract from Adobe PDF documents");
    public static final ReflectiveTransformDescriptor PDF_DEBUG = new ReflectiveTransformDescriptor("PDF_DEBUG", "net.solbero.transform.pdf", "PdfDebugTransform", "Raw XML output of Adobe PDF documents parsed from top to bottom");
    public static final ReflectiveTransformDescriptor PDF_DEBUGEX = new ReflectiveTransformDescriptor("PDF_DEBUGEX", "net.solbero.transform.pdf.custom", "PdfDebugex", "Raw XML output of Adobe PDF documents parsed from top to bottom with streams extracted to separate files");
    public static final ReflectiveTransformDescriptor PDF_PAGEDEBUG = new ReflectiveTransformDescriptor("PDF_PAGEDEBUG", "net.solbero.transform.pdf.custom", "PdfPagedebug", "Raw XML output of Adobe PDF documents following the hierarchical path required to reach to page content");
    public static final ReflectiveTransformDescriptor PDF_FONTDEBUG = new ReflectiveTransformDescriptor("PDF_FONTDEBUG", "net.solbero.transform.pdf.custom", "PdfFontdebug", "Raw XML output of Adobe PDF documents following the hierarchical path required to reach font information");
    public static final ReflectiveTransformDescriptor PDF_DEEPDEBUG = new ReflectiveTransformDescriptor("PDF_DEEPDEBUG", "net.solbero.transform.pdf.custom", "PdfDeepdebug", "Raw XML output of Adobe PDF documents following the hierarchical path to the entire model by following all object references");

    // Microsoft Office 2007
    /** Analyze, extract and scrub  Microsoft Office 2007 (Microsoft Office OpenXML). */
    public static final ReflectiveTransformDescriptor MSOOX_PROCESS = new ReflectiveTransformDescriptor("MSOOX_PROCESS", "net.solbero.transform.msoox", "MsooxProcess", "Analyze, extract and scrub  Microsoft Office 2007 (Microsoft Office OpenXML)");
    /**
     * Shares its package and its description with MSOOX_PROCESS, so the description alone does not
     * tell the two apart; only the class name differs.
     */
    public static final ReflectiveTransformDescriptor MSOOXENCRYPTED_PROCESS = new ReflectiveTransformDescriptor("MSOOXENCRYPTED_PROCESS", "net.solbero.transform.msoox", "MsooxEncryptedProcess", "Analyze, extract and scrub  Microsoft Office 2007 (Microsoft Office OpenXML)");
    /**
     * Package segment "msooxProps" is mixed case, unlike the all-lowercase packages elsewhere; it
     * must match the real package name exactly.
     */
    public static final ReflectiveTransformDescriptor OFFICE12PROPERTIES_PROCESS = new ReflectiveTransformDescriptor("OFFICE12PROPERTIES_PROCESS", "net.solbero.transform.msooxProps", "MsooxPropsProcess", "Extract Microsoft Office 2007 document properties");
    /** Extract Microsoft Word 2007 documents. */
    public static final ReflectiveTransformDescriptor WORD12_PROCESS = new ReflectiveTransformDescriptor("WORD12_PROCESS", "net.solbero.transform.word12", "Word12Process", "Extract Microsoft Word 2007 documents");
    /** Extract Microsoft Excel 2007 documents. */
    public static final ReflectiveTransformDescriptor EXCEL12_PROCESS = new ReflectiveTransformDescriptor("EXCEL12_PROCESS", "net.solbero.transform.excel12", "Excel12Process", "Extract Microsoft Excel 2007 documents");
    /** Extract Microsoft Powerpoint 2007 documents. */
    public static final ReflectiveTransformDescriptor PPT12_PROCESS = new ReflectiveTransformDescriptor("PPT12_PROCESS", "net.solbero.transform.ppt12", "Ppt12Process", "Extract Microsoft Powerpoint 2007 documents");
    /** Extract Microsoft Excel Binary 2007 documents. */
    public static final ReflectiveTransformDescriptor EXCELBIN12_PROCESS = new ReflectiveTransformDescriptor("EXCELBIN12_PROCESS", "net.solbero.transform.excelbin12.custom", "Excelbin12Process", "Extract Microsoft Excel Binary 2007 documents");

    // xml
    public static final ReflectiveTransformDescriptor XML_BINDING_TRANSFORM = new ReflectiveTransformDescriptor("XML_BINDING_TRANSFORM", "net.solbero.transform.xml", "XmlBindingTransform", "Provide a cursor interface to any XML with binding for known namespaces");

    // test
    public static final ReflectiveTransformDescriptor CCTESTXML = new ReflectiveTransformDescriptor("CCTESTXML", "net.solbero.transform.test", "CCTestXML", "");
    /**
     * The two test descriptors have empty descriptions; the class names keep their upper-case "CC"
     * and "XML" spellings, which must match the classes exactly.
     */
    public static final ReflectiveTransformDescriptor CCTESTBINARY = new ReflectiveTransformDescriptor("CCTESTBINARY", "net.solbero.transform.test", "CCTestBinary", "");

    /**
     * Private so the class is used only through its static constants and is never instantiated.
     */
    private TransformType() {
    }
}
