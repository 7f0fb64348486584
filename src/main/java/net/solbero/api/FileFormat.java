package net.solbero.api;

import net.solbero.core.FormatDescriptor;
import net.solbero.core.TransformFactory;
import net.solbero.core.TransformType;

/**
 * The FileFormat class provides an abstraction of the supported file formats.
 * All recognised File Formats are tagged with a UID
 */
public abstract class FileFormat {

	// set once the children of the format hierarchy have been assigned
	private static boolean childrenInitialized = false;

	/**
	 * Root file format representing all file formats including unknown ones.
	 */
	public static final FileFormat ALL = new FormatDescriptor(
		"ALL", // id
		"All formats", 
		"Root file format representing all formats including unknown ones.",
		null, // no parent 
		9999, // uid
		null, // no direct transform
		null, // no direct process
		"unknown", // extension
		null, // no direct storage export
		null, // no debug templates
		null, // no storage template
		false // not a storage format
	);
	/**
	 * The root of the Docfile filetype tree.
	 */
	public static final FileFormat DOCFILE = new FormatDescriptor(
		"DOCFILE", // id
		"Microsoft Docfile",
		"Microsoft Docfile AKA Structured Storage",
		ALL, // parent
		10001, // uid
		TransformType.DOCFILE_TRANSFORM, // scrub transform
		TransformType.DOCFILE_SCRUB, // scrub process
		null, // no target extension
		TransformType.DOCFILE_STORAGEEXPORT, // storage export
		new TransformFactory[]{ // debug transformations
			TransformType.DOCFILEPROPERTIES_DEBUG, 
			TransformType.DOCFILE_DEBUG,
		},
		TransformType.DOCFILE_STORAGE, // storage template
		true // storage
	);
	
	/**
	 * Microsoft Word 6 or Word 95.
	 */
	public static final FileFormat WORD6 = new FormatDescriptor(
		"WORD6", // id
		"Microsoft Word 6.0 or 95",
		"Microsoft Word 6.0 or 95",
		DOCFILE, // inherits from docfile
		10116,
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Word 8 thru to Word 2003.
	 * Blanket format to capture those Word formats.
	 */
	public static final FileFormat WORD8 = new FormatDescriptor(
		"WORD8", // id
		"Microsoft Word 97 thru 2003",
		"Microsoft Word 97, 2000, XP or 2003",
		DOCFILE, // inherits from Docfile
		10002, // uid
		TransformType.WORD8_TRANSFORM, // transform
		TransformType.WORD8_SCRUB, // process
		"doc", // target extension
		null, // no storage export
		new TransformFactory[]{ // debug templates
			TransformType.WORD8_DEBUG,
		},
		null, // no storage template
		false
	);
	/**
	 * Microsoft Word 97 (Word8).
	 */
	public static final FileFormat WORD97 = new FormatDescriptor(
		"WORD97", // id
		"Microsoft Word 97",
		"Microsoft Word 97 (Word 8)",
		WORD8, // inherits from WORD8
		10003,  // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Word 2000 (Word9).
	 */
	public static final FileFormat WORD2000 = new FormatDescriptor(
		"WORD2000", // id
		"Microsoft Word 2000",
		"Microsoft Word 2000 (Word 9)", 
		WORD8, // inherits from WORD8
		10004,  // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Word XP (Word10).
	 */
	public static final FileFormat WORDXP = new FormatDescriptor(
		"WORDXP", // id
		"Microsoft Word XP",
		"Microsoft Word XP (Word 2002, Word 10)",
		WORD8, // inherits from WORD8
		10005, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Word 2003 (Word 11).
	 */
	public static final FileFormat WORD2003 = new FormatDescriptor(
		"WORD2003", // id
		"Microsoft Word 2003",
		"Microsoft Word 2003 (Word 11)",
		WORD8, // inherits from WORD8
		10006, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Excel 8 thru to Excel 2003.
	 * Blanket format to capture those Excel formats.
	 */
	public static final FileFormat EXCEL8 = new FormatDescriptor(
		"EXCEL8", // id
		"Microsoft Excel 97 thru 2003",
		"Microsoft Excel 97, 2000, XP or 2003",
		DOCFILE, // inherits from Docfile
		10007, // uid
		TransformType.EXCEL8_TRANSFORM,
		TransformType.EXCEL8_SCRUB,
		"xls", // target extension
		null, // no storage export
		new TransformFactory[] { // debug templates
			TransformType.EXCEL8_DEBUG,
		},
		null, // no storage template
		false
	);
	/**
	 * Microsoft Excel 97 (EXCEL8).
	 */
	public static final FileFormat EXCEL97 = new FormatDescriptor(
		"EXCEL97", // id
		"Microsoft Excel 97",
		"Microsoft Excel 97 (Excel 8)",
		EXCEL8, // inherits from EXCEL8
		10008, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Excel 2000 (EXCEL9).
	 */
	public static final FileFormat EXCEL2000 = new FormatDescriptor(
		"EXCEL2000", // id
		"Microsoft Excel 2000",
		"Microsoft Excel 2000 (Excel 9)",
		EXCEL8, // inherits from EXCEL8
		10009, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Excel XP (EXCEL10).
	 */
	public static final FileFormat EXCELXP = new FormatDescriptor(
		"EXCELXP", // id
		"Microsoft Excel XP",
		"Microsoft Excel XP (Excel 2002, Excel 10)",
		EXCEL8, // inherits from EXCEL8
		10010, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Excel 2003 (EXCEL11).
	 */
	public static final FileFormat EXCEL2003 = new FormatDescriptor(
		"EXCEL2003", // id
		"Microsoft Excel 2003",
		"Microsoft Excel 2003 (Excel 11)",
		EXCEL8, // inherits from EXCEL8
		10011, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft PowerPoint 8 thru to PowerPoint 2003.
	 * Blanket format to capture those PowerPoint formats.
	 */
	public static final FileFormat POWERPOINT8 = new FormatDescriptor(
		"POWERPOINT8", // id
		"Microsoft PowerPoint 97 thru 2003",
		"Microsoft PowerPoint 97, 2000, XP or 2003",
		DOCFILE, // inherits from Docfile
		10012, // uid
		TransformType.PPT8_TRANSFORM,
		TransformType.PPT8_SCRUB,
		"ppt", // target extension
		null, // no storage export
		new TransformFactory[] { // debug templates
			TransformType.PPT8_DEBUG,
			TransformType.PPT8_DEEPDEBUG,
		},
		null, // no storage template
		false
	);
	/**
	 * Microsoft PowerPoint 97 (POWERPOINT8).
	 */
	public static final FileFormat POWERPOINT97 = new FormatDescriptor(
		"POWERPOINT97", // id
		"Microsoft PowerPoint 97",
		"Microsoft PowerPoint 97 (PowerPoint 8)",
		POWERPOINT8, // inherits from PowerPoint8
		10013, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	); 
	/**
	 * Microsoft PowerPoint 2000 (POWERPOINT9).
	 */
	public static final FileFormat POWERPOINT2000 = new FormatDescriptor(
		"POWERPOINT2000", // id
		"Microsoft PowerPoint 2000",
		"Microsoft PowerPoint 2000 (PowerPoint 9)",
		POWERPOINT8, // inherits from PowerPoint8
		10014, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	); 
	/**
	 * Microsoft PowerPoint XP (POWERPOINT10).
	 */
	public static final FileFormat POWERPOINTXP = new FormatDescriptor(
		"POWERPOINTXP", // id
		"Microsoft PowerPoint XP",
		"Microsoft PowerPoint XP (PowerPoint 2002, PowerPoint 10)",
		POWERPOINT8, // inherits from PowerPoint8
		10015, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	); 
	/**
	 * Microsoft PowerPoint 2003 (POWERPOINT11).
	 */
	public static final FileFormat POWERPOINT2003 = new FormatDescriptor(
		"POWERPOINT2003", // id
		"Microsoft PowerPoint 2003",
		"Microsoft PowerPoint 2003 (PowerPoint 11)",
		POWERPOINT8, // inherits from PowerPoint8
		10016, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	); 
	/**
	 * Microsoft Visio.
	 */
	public static final FileFormat VISIO = new FormatDescriptor(
		"VISIO", // id
		"Microsoft Visio",
		"Microsoft Visio",
		DOCFILE, // inherits from Docfile
		10036, // uid
		null, // no scrub transform defined
		null, // no scrub process defined
		"vsd", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Visio 2.
	 */
	public static final FileFormat VISIO2 = new FormatDescriptor(
		"VISIO2", // id
		"Visio 2",
		"Visio 2",
		VISIO, // inherits from Visio
		10110, // uid
		null, // no scrub transform defined
		null, // no scrub process defined
		"vsd", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Visio 3.
	 */
	public static final FileFormat VISIO3 = new FormatDescriptor(
		"VISIO3", // id
		"Visio 3",
		"Visio 3",
		VISIO, // inherits from Visio
		10111, // uid
		null, // no scrub transform defined
		null, // no scrub process defined
		"vsd", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft VISIO 4.
	 */
	public static final FileFormat VISIO4 = new FormatDescriptor(
		"VISIO4", // id
		"Visio 4",
		"Visio 4",
		VISIO, // inherits from Visio
		10112, // uid
		null, // no scrub transform defined
		null, // no scrub process defined
		"vsd", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Visio 5.
	 */
	public static final FileFormat VISIO5 = new FormatDescriptor(
		"VISIO5", // id
		"Visio 5",
		"Visio 5",
		VISIO, // inherits from Visio
		10113, // uid
		null, // no scrub transform defined
		null, // no scrub process defined
		"vsd", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Visio 2000.
	 */
	public static final FileFormat VISIO6 = new FormatDescriptor(
		"VISIO6", // id
		"Microsoft Visio 2000",
		"Microsoft Visio 2000",
		VISIO, // inherits from Visio
		10124, // uid
		null, // no scrub transform defined
		null, // no scrub process defined
		"vsd", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Visio 2003.
	 */
	public static final FileFormat VISIO7 = new FormatDescriptor(
		"VISIO7", // id
		"Microsoft Visio 2003",
		"Microsoft Visio 2003",
		VISIO, // inherits from Visio
		10125, // uid
		null, // no scrub transform defined
		null, // no scrub process defined
		"vsd", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);

	/**
	 * Microsoft Project 98 and above
	 */
	public static final FileFormat PROJECT = new FormatDescriptor(
		"PROJECT", // id
		"Microsoft Project 98 and above",
		"Microsoft Project 98, 2000, 2002 or 2003",
		DOCFILE, // inherits from DOCFILE
		10038, // uid
		null, // no scrub transform defined
		null, // no scrub process defined
		"mpp", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Project 98
	 */
	public static final FileFormat PROJECT98 = new FormatDescriptor(
		"PROJECT98", // id
		"Microsoft Project 98",
		"Microsoft Project 98",
		PROJECT, // inherits from PROJECT
		10106, // uid
		null, // no scrub transform defined
		null, // no scrub process defined
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Project 2000 thru to Project 2003
	 */
	public static final FileFormat PROJECT2000 = new FormatDescriptor(
		"PROJECT2000", // id
		"Microsoft Project 2000 thru 2003",
		"Microsoft Project 2000, 2002 or 2003",
		PROJECT, // inherits from PROJECT
		10107, // uid
		null, // no scrub transform defined
		null, // no scrub process defined
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Project 2007
	 */
	public static final FileFormat PROJECT2007 = new FormatDescriptor(
		"PROJECT2007", // id
		"Microsoft Project 2007",
		"Microsoft Project 2007",
		PROJECT, // inherits from PROJECT
		10108, // uid
		null, // no scrub transform defined
		null, // no scrub process defined
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Project 2010
	 */
	public static final FileFormat PROJECT2010 = new FormatDescriptor(
		"PROJECT2010", // id
		"Microsoft Project 2010",
		"Microsoft Project 2010",
		PROJECT, // inherits from PROJECT
		10109, // uid
		null, // no scrub transform defined
		null, // no scrub process defined
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);

	/**
	 * Microsoft Encrypted Office 2007 and above
	 */
	public static final FileFormat MSOOXENCRYPTED = new FormatDescriptor(
		"MSOOXENCRYPTED", // id
		"Encrypted Office 2007 and above",
		"Encrypted Microsoft Office 2007 and above",
		DOCFILE,
		10071, // uid
		null, // no scrub transform
		TransformType.MSOOXENCRYPTED_PROCESS, // scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Encrypted Microsoft Word 2007 and above
	 */
	public static final FileFormat WORD12ENCRYPTED = new FormatDescriptor(
		"WORD12ENCRYPTED", // id
		"Encrypted Microsoft Word 2007 and above",
		"Encrypted Microsoft Word 2007 and above",
		MSOOXENCRYPTED,
		10072, // uid
		null, // no scrub transform
		null, // no scrub process
		"docx", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Encrypted Microsoft Excel 2007 and above
	 */
	public static final FileFormat EXCEL12ENCRYPTED = new FormatDescriptor(
		"EXCEL12ENCRYPTED", // id
		"Encrypted Microsoft Excel 2007 and above",
		"Encrypted Microsoft Excel 2007 and above",
		MSOOXENCRYPTED, // inherits from encrypted ooxml content
		10073, // uid
		null, // no scrub transform
		null, // no scrub process
		"xlsx", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Encrypted Microsoft PowerPoint 2007 and above
	 */
	public static final FileFormat POWERPOINT12ENCRYPTED = new FormatDescriptor(
		"POWERPOINT12ENCRYPTED", // id
		"Encrypted Microsoft PowerPoint 2007 and above",
		"Encrypted Microsoft PowerPoint 2007 and above",
		MSOOXENCRYPTED, // inherits from encrypted ooxml content
		10074, // uid
		null, // no scrub transform
		null, // no scrub process
		"pptx", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Packager 
	 */
	public static final FileFormat PACKAGER = new FormatDescriptor(
		"PACKAGER", // id
		"Microsoft Packager",
		"Microsoft Packager",
		DOCFILE, // inherits from Docfile
		10033, // uid
		null, // transform
		null, // process
		null, // target extension
		TransformType.PACKAGER_STORAGEEXPORT,  // storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Paintbrush 
	 */
	public static final FileFormat PAINTBRUSH = new FormatDescriptor(
		"PAINTBRUSH", // id
		"Microsoft Paintbrush",
		"Microsoft Paintbrush",
		DOCFILE, // inherits from Docfile
		10034, // uid
		null, // transform
		null, // process
		null, // target extension
		TransformType.PAINTBRUSH_STORAGEEXPORT,  // storage export
		null, // no debug templates
		null, // no storage template
		false
	);	
	/**
	 * Microsoft Outlook File Attachment
	 */
	public static final FileFormat OUTLOOKATTACHMENT = new FormatDescriptor(
		"OUTLOOKATTACHMENT", // id
		"Microsoft Outlook File Attachment",
		"Microsoft Outlook File Attachment",
		DOCFILE, // inherits from Docfile
		10088, // uid
		null, // transform
		null, // process
		null, // target extension
		TransformType.OUTLOOKATTACHMENT_STORAGEEXPORT,  // storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Flash embedded in Microsoft Docfile.
	 */
	public static final FileFormat FLASHEMBEDDED = new FormatDescriptor(
		"FLASHEMBEDDED", // id
		"Flash",
		"Adobe Flash embedded in Office",
		DOCFILE, // inherits from docfile
		10123, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Adobe PDF specification root
	 */
	public static final FileFormat PDF = new FormatDescriptor(
		"PDF", // id
		"Adobe PDF",
		"Adobe Portable Document Format",
		ALL, // inherits from ALL
		10017, // uid
		TransformType.PDF_TRANSFORM,
		TransformType.PDF_PROCESS,
		"pdf", // target file extension
		null, // no storage export
		new TransformFactory[] { // debug templates
			TransformType.PDF_DEBUG,
			TransformType.PDF_DEBUGEX,
			TransformType.PDF_PAGEDEBUG,
			TransformType.PDF_DEEPDEBUG,
			TransformType.PDF_FONTDEBUG,
		},
		null, // no storage template
		false
	);
	/**
	 * Adobe PDF version 1.0
	 */
	public static final FileFormat PDF10 = new FormatDescriptor(
		"PDF10", // id
		"Adobe PDF 1.0",
		"Adobe Portable Document Format 1.0",
		PDF, // inherits from Adobe PDF specification
		10018, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Adobe PDF version 1.1
	 */
	public static final FileFormat PDF11 = new FormatDescriptor(
		"PDF11", // id
		"Adobe PDF 1.1",
		"Adobe Portable Document Format 1.1",
		PDF, // inherits from Adobe PDF specification
		10019, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Adobe PDF version 1.2
	 */
	public static final FileFormat PDF12 = new FormatDescriptor(
		"PDF12", // id
		"Adobe PDF 1.2",
		"Adobe Portable Document Format 1.2",
		PDF, // inherits from Adobe PDF specification
		10020, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Adobe PDF version 1.3
	 */
	public static final FileFormat PDF13 = new FormatDescriptor(
		"PDF13", // id
		"Adobe PDF 1.3",
		"Adobe Portable Document Format 1.3",
		PDF, // inherits from Adobe PDF specification
		10021, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Adobe PDF version 1.4
	 */
	public static final FileFormat PDF14 = new FormatDescriptor(
		"PDF14", // id
		"Adobe PDF 1.4",
		"Adobe Portable Document Format 1.4",
		PDF, // inherits from Adobe PDF specification
		10022, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Adobe PDF version 1.5
	 */
	public static final FileFormat PDF15 = new FormatDescriptor(
		"PDF15", // id
		"Adobe PDF 1.5",
		"Adobe Portable Document Format 1.5",
		PDF, // inherits from Adobe PDF specification
		10023, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Adobe PDF version 1.6
	 */
	public static final FileFormat PDF16 = new FormatDescriptor(
		"PDF16", // id
		"Adobe PDF 1.6",
		"Adobe Portable Document Format 1.6",
		PDF, // inherits from Adobe PDF specification
		10024, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Adobe PDF version 1.7
	 */
	public static final FileFormat PDF17 = new FormatDescriptor(
		"PDF17", // id
		"Adobe PDF 1.7",
		"Adobe Portable Document Format 1.7",
		PDF, // inherits from Adobe PDF specification
		10025, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Adobe PDF version 1.7 with extensions
	 */
	public static final FileFormat PDF17Extended = new FormatDescriptor(
		"PDF17Extended", // id
		"Adobe PDF 1.7 with extensions",
		"Adobe Portable Document Format 1.7 with extensions",
		PDF, // inherits from Adobe PDF specification
		10075, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft RTF specification
	 */
	public static final FileFormat RTF = new FormatDescriptor(
		"RTF", // id
		"Microsoft RTF",
		"Microsoft Rich Text Format",
		ALL, // inherits from ALL
		10026, // uid
		null, // no scrub transform
		null, // no scrub process
		"rtf", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * HyperText Markup Language HTML specification
	 */
	public static final FileFormat HTML = new FormatDescriptor(
		"HTML", // id
		"HTML",
		"HyperText Markup Language",
		ALL, // inherits from ALL
		10117, // uid
		null, // no scrub transform
		null, // no scrub process
		"html", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Cascading Style Sheet CSS specification
	 */
	public static final FileFormat CSS = new FormatDescriptor(
		"CSS", // id
		"CSS",
		"Cascading Style Sheet",
		ALL, // inherits from ALL
		10118, // uid
		null, // no scrub transform
		null, // no scrub process
		"css", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Escher specification
	 */
	public static final FileFormat ESCHER = new FormatDescriptor(
		"ESCHER", // id
		"Microsoft Escher",
		"Microsoft Escher Drawing Layer",
		ALL, // inherits from ALL
		10040, // uid
		null, // transform
		TransformType.ESCHER_PROCESS, // process
		null, // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft WMF specification
	 */
	public static final FileFormat WMF = new FormatDescriptor(
		"WMF", // id
		"Microsoft WMF",
		"Microsoft Windows Metafile",
		ALL, // inherits from ALL
		10027, // uid
		null, // no transform
		TransformType.WMF_PROCESS, // process
		"wmf", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft EMF specification
	 */
	public static final FileFormat EMF = new FormatDescriptor(
		"EMF", // id
		"Microsoft EMF",
		"Microsoft Enhanced Windows Metafile",
		ALL, // inherits from ALL
		10028, // uid
		null, // no transform
		TransformType.EMF_PROCESS, // process
		"emf", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Apple PICT specification
	 */
	public static final FileFormat PICT = new FormatDescriptor(
		"PICT", // id
		"Apple PICT ",
		"Apple Picture Format",
		ALL, // inherits from ALL
		10029, // uid
		null, // no scrub transform
		null, // no scrub process
		"pict", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * JPEG specification
	 */
	public static final FileFormat JPEG = new FormatDescriptor(
		"JPEG", // id
		"JPEG",
		"Joint Photographic Experts Group",
		ALL, // inherits from ALL
		10030, // uid
		null, // no scrub transform
		null, // no scrub process
		"jpg", // target extension
		null, // no storage export
		new TransformFactory[] { // debug templates
			TransformType.JPEG_DEBUG,
		},
		null, // no storage template
		false
	);
	/**
	 * PNG specification
	 */
	public static final FileFormat PNG = new FormatDescriptor(
		"PNG", // id
		"PNG",
		"Portable Network Graphics",
		ALL, // inherits from ALL
		10031, // uid
		null, // no scrub transform
		null, // no scrub process
		"png", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft DIB specification
	 */
	public static final FileFormat DIB = new FormatDescriptor(
		"DIB",
		"Microsoft DIB", // name
		"Microsoft Device Independent Bitmap",
		ALL, // inherits from ALL
		10032, // uid
		null, // no scrub transform
		null, // no scrub process
		"bmp", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Adobe Photoshop specification
	 */
	public static final FileFormat PHOTOSHOP = new FormatDescriptor(
		"PHOTOSHOP",   // id
		"Adobe Photoshop",
		"Adobe Photoshop",
		ALL, // inherits from ALL
		10035, // uid
		null, // no scrub transform
		null, // no scrub process
		"psd", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * TIFF specification 
	 */
	public static final FileFormat TIFF = new FormatDescriptor(
		"TIFF",
		"TIFF",
		"Tagged Image File Format",
		ALL, // inherits from ALL
		10037, // uid
		null, // no scrub transform
		null, // no scrub process
		"tiff", // target extension
		null, // no storage export
		new TransformFactory[] { // debug templates
			TransformType.TIFF_DEBUG,
		},
		null, // no storage template
		false
	);
	/**
	 * ZIP pack format
	 */
	public static final FileFormat ZIP = new FormatDescriptor(
		"ZIP", // id
		"ZIP",
		"ZIP File Format",
		ALL, // inherits from ALL
		10039, // uid
		TransformType.ZIP_TRANSFORM, // zip transform
		null, // no scrub process
		"zip", // target extension
		null, // no storage export
		new TransformFactory[] { // debug templates
			TransformType.ZIP_DEBUG,
			TransformType.ZIP_EXTRACTFILE,       
		},
		TransformType.ZIP_STORAGE, // storage template
		true
	);
	/**
	 * MSOOX file type, Microsoft Office 2007 and above
	 */
	public static final FileFormat MSOOX = new FormatDescriptor(
		"MSOOX", // id
		"MSOOX",
		"Microsoft Office 2007 and above",
		ZIP, // inherits from ZIP file format
		10045, // uid
		null, // no scrub transform
		TransformType.MSOOX_PROCESS, // scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		true
	);
	/**
	 * Microsoft Word 2007 and above (docx, docm, dotx, dotm)
	 */
	public static final FileFormat WORD12 = new FormatDescriptor(
		"WORD12", // id
		"Microsoft Word 2007 and above",
		"Microsoft Word 2007 and above",
		MSOOX,
		10052, // uid
		null, // no scrub transform
		null, // no scrub process
		"docx", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Word 2007 (DOCX)
	 */
	public static final FileFormat WORD2007 = new FormatDescriptor(
		"WORD2007", // id
		"Microsoft Word 2007 and above",
		"Microsoft Word 2007 and above",
		WORD12,
		10046, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Word 2007 with Macro or Script (DOCM)
	 */
	public static final FileFormat WORD2007MACROS = new FormatDescriptor(
		"WORD2007MACROS", // id
		"Microsoft Word 2007 with macros",
		"Microsoft Word 2007 with macros",
		WORD12, // inherits from WORD12
		10058, // uid
		null, // no scrub transform
		null, // no scrub process
		"docm", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Word 2007 Template (DOTX)
	 */
	public static final FileFormat WORD2007TEMPLATE = new FormatDescriptor(
		"WORD2007TEMPLATE", // id
		"Microsoft Word 2007 Template",
		"Microsoft Word 2007 Template",
		WORD12, // inherits from WORD12
		10059, // uid
		null, // no scrub transform
		null, // no scrub process
		"dotx", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Word 2007 Template with Macros (DOTM)
	 */
	public static final FileFormat WORD2007TEMPLATEMACROS = new FormatDescriptor(
		"WORD2007TEMPLATEMACROS", // id
		"Microsoft Word 2007 Template with macros",
		"Microsoft Word 2007 Template with macros",
		WORD12, // inherits from WORD12
		10060, // uid
		null, // no scrub transform
		null, // no scrub process
		"dotm", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Excel 2007 and above (xlsx, xlsm, xltx, xltm, xlam)
	 */
	public static final FileFormat EXCEL12 = new FormatDescriptor(
		"EXCEL12", // id
		"Microsoft Excel 2007 and above",
		"Microsoft Excel 2007 and above",
		MSOOX, // inherits from microsoft ooxml content
		10053, // uid
		null, // no scrub transform
		null, // no scrub process
		"xlsx", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Excel 2007 (XLSX)
	 */
	public static final FileFormat EXCEL2007 = new FormatDescriptor(
		"EXCEL2007", // id
		"Microsoft Excel 2007 and above",
		"Microsoft Excel 2007 and above",
		EXCEL12, // inherits from EXCEL12
		10047, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Excel 2007 Binary Workbook (XLSB)
	 */
	public static final FileFormat EXCEL2007BINARY = new FormatDescriptor(
		"EXCEL2007BINARY", // id
		"Microsoft Excel 2007 Binary",
		"Microsoft Excel 2007 Binary",
		EXCEL12, // inherits from EXCEL12
		10055, // uid
		null, // no scrub transform
		null, // no scrub process
		"xlsb", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Excel 2007 with Macro or Script (XLSM)
	 */
	public static final FileFormat EXCEL2007MACROS = new FormatDescriptor(
		"EXCEL2007MACROS", // id
		"Microsoft Excel 2007 with macros",
		"Microsoft Excel 2007 with macros",
		EXCEL12, // inherits from EXCEL12
		10061, // uid
		null, // no scrub transform
		null, // no scrub process
		"xlsm", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Excel 2007 Template (XLTX)
	 */
	public static final FileFormat EXCEL2007TEMPLATE = new FormatDescriptor(
		"EXCEL2007TEMPLATE", // id
		"Microsoft Excel 2007 Template",
		"Microsoft Excel 2007 Template",
		EXCEL12, // inherits from EXCEL12
		10062, // uid
		null, // no scrub transform
		null, // no scrub process
		"xltx", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Excel 2007 Template with Macros (XLTM)
	 */
	public static final FileFormat EXCEL2007TEMPLATEMACROS = new FormatDescriptor(
		"EXCEL2007TEMPLATEMACROS", // id
		"Microsoft Excel 2007 Template with macros",
		"Microsoft Excel 2007 Template with macros",
		EXCEL12, // inherits from EXCEL12
		10063, // uid
		null, // no scrub transform
		null, // no scrub process
		"xltm", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Excel 2007 Macro-Enabled Add-In (XLAM)
	 */
	public static final FileFormat EXCEL2007ADDIN = new FormatDescriptor(
		"EXCEL2007ADDIN", // id
		"Microsoft Excel 2007 Add-in",
		"Microsoft Excel 2007 Add-in",
		EXCEL12, // inherits from EXCEL12
		10064, // uid
		null, // no scrub transform
		null, // no scrub process
		"xlam", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft PowerPoint 2007 and above (pptx, pptm, potx, potm, ppam, ppsx, ppsm)
	 */
	public static final FileFormat POWERPOINT12 = new FormatDescriptor(
		"POWERPOINT12", // id
		"Microsoft PowerPoint 2007 and above",
		"Microsoft PowerPoint 2007 and above",
		MSOOX, // inherits from microsoft ooxml content
		10054, // uid
		null, // no scrub transform
		null, // no scrub process
		"pptx", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft PowerPoint 2007 and above (pptx)
	 */
	public static final FileFormat POWERPOINT2007 = new FormatDescriptor(
		"POWERPOINT2007", // id
		"Microsoft PowerPoint 2007 and above",
		"Microsoft PowerPoint 2007 and above",
		POWERPOINT12, // inherits from POWERPOINT12
		10048, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft PowerPoint 2007 with Macro or Script (pptm)
	 */
	public static final FileFormat POWERPOINT2007MACROS = new FormatDescriptor(
		"POWERPOINT2007MACROS", // id
		"Microsoft PowerPoint 2007 with macros",
		"Microsoft PowerPoint 2007 with macros",
		POWERPOINT12, // inherits from POWERPOINT12
		10065, // uid
		null, // no scrub transform
		null, // no scrub process
		"pptm", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft PowerPoint 2007 Template (potx)
	 */
	public static final FileFormat POWERPOINT2007TEMPLATE = new FormatDescriptor(
		"POWERPOINT2007TEMPLATE", // id
		"Microsoft PowerPoint 2007 Template",
		"Microsoft PowerPoint 2007 Template",
		POWERPOINT12, // inherits from POWERPOINT12
		10066, // uid
		null, // no scrub transform
		null, // no scrub process
		"potx", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft PowerPoint 2007 Template with Macros (potm)
	 */
	public static final FileFormat POWERPOINT2007TEMPLATEMACROS = new FormatDescriptor(
		"POWERPOINT2007TEMPLATEMACROS", // id
		"Microsoft PowerPoint 2007 Template with macros",
		"Microsoft PowerPoint 2007 Template with macros",
		POWERPOINT12, // inherits from POWERPOINT12
		10067, // uid
		null, // no scrub transform
		null, // no scrub process
		"potm", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft PowerPoint 2007 Macro-Enabled Add-In (ppam)
	 */
	public static final FileFormat POWERPOINT2007ADDIN = new FormatDescriptor(
		"POWERPOINT2007ADDIN", // id
		"Microsoft PowerPoint 2007 Add-in",
		"Microsoft PowerPoint 2007 Add-in",
		POWERPOINT12, // inherits from POWERPOINT12
		10068, // uid
		null, // no scrub transform
		null, // no scrub process
		"ppam", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft PowerPoint 2007 Show (ppsx)
	 */
	public static final FileFormat POWERPOINT2007SHOW = new FormatDescriptor(
		"POWERPOINT2007SHOW", // id
		"Microsoft PowerPoint 2007 Show",
		"Microsoft PowerPoint 2007 Show",
		POWERPOINT12, // inherits from POWERPOINT12
		10069, // uid
		null, // no scrub transform
		null, // no scrub process
		"ppsx", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft PowerPoint 2007 Show with Macros (ppsm)
	 */
	public static final FileFormat POWERPOINT2007SHOWMACROS = new FormatDescriptor(
		"POWERPOINT2007SHOWMACROS", // id
		"Microsoft PowerPoint 2007 Show with macros",
		"Microsoft PowerPoint 2007 Show with macros",
		POWERPOINT12, // inherits from POWERPOINT12
		10070, // uid
		null, // no scrub transform
		null, // no scrub process
		"ppsm", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Adobe FDF specification root
	 */
	public static final FileFormat FDF = new FormatDescriptor(
		"FDF", // id
		"Adobe FDF",
		"Adobe Forms Data Format",
		ALL, // inherits from ALL
		10076, // uid
		TransformType.PDF_TRANSFORM,
		TransformType.PDF_PROCESS,
		"fdf", // target file extension
		null, // no storage export
		new TransformFactory[] { // debug templates
			TransformType.PDF_DEBUG,
			TransformType.PDF_DEBUGEX,
			TransformType.PDF_PAGEDEBUG,
			TransformType.PDF_DEEPDEBUG,
			TransformType.PDF_FONTDEBUG,
		},
		null, // no storage template
		false
	);
	/**
	 * Adobe FDF version 1.0
	 */
	public static final FileFormat FDF10 = new FormatDescriptor(
		"FDF10", // id
		"Adobe FDF 1.0",
		"Adobe Forms Data Format 1.0",
		FDF, // inherits from Adobe FDF specification
		10077, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Adobe FDF version 1.1
	 */
	public static final FileFormat FDF11 = new FormatDescriptor(
		"FDF11", // id
		"Adobe FDF 1.1",
		"Adobe Forms Data Format 1.1",
		FDF, // inherits from Adobe FDF specification
		10078, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Adobe FDF version 1.2
	 */
	public static final FileFormat FDF12 = new FormatDescriptor(
		"FDF12", // id
		"Adobe FDF 1.2",
		"Adobe Forms Data Format 1.2",
		FDF, // inherits from Adobe FDF specification
		10079, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Adobe FDF version 1.3
	 */
	public static final FileFormat FDF13 = new FormatDescriptor(
		"FDF13", // id
		"Adobe FDF 1.3",
		"Adobe Forms Data Format 1.3",
		FDF, // inherits from Adobe FDF specification
		10080, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Adobe FDF version 1.4
	 */
	public static final FileFormat FDF14 = new FormatDescriptor(
		"FDF14", // id
		"Adobe FDF 1.4",
		"Adobe Forms Data Format 1.4",
		FDF, // inherits from Adobe FDF specification
		10081, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Adobe FDF version 1.5
	 */
	public static final FileFormat FDF15 = new FormatDescriptor(
		"FDF15", // id
		"Adobe FDF 1.5",
		"Adobe Forms Data Format 1.5",
		FDF, // inherits from Adobe FDF specification
		10082, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Adobe FDF version 1.6
	 */
	public static final FileFormat FDF16 = new FormatDescriptor(
		"FDF16", // id
		"Adobe FDF 1.6",
		"Adobe Forms Data Format 1.6",
		FDF, // inherits from Adobe FDF specification
		10083, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Adobe FDF version 1.7
	 */
	public static final FileFormat FDF17 = new FormatDescriptor(
		"FDF17", // id
		"Adobe FDF 1.7",
		"Adobe Forms Data Format 1.7",
		FDF, // inherits from Adobe FDF specification
		10084, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Adobe FDF version 1.7 with extensions
	 */
	public static final FileFormat FDF17Extended = new FormatDescriptor(
		"FDF17Extended", // id
		"Adobe FDF 1.7 with extensions",
		"Adobe Forms Data Format 1.7 with extensions",
		FDF, // inherits from Adobe FDF specification
		10085, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Bitmap specification
	 */
	public static final FileFormat BMP = new FormatDescriptor(
		"BMP", // id
		"Microsoft Bitmap",
		"Microsoft Bitmap",
		ALL, // inherits from ALL
		10041, // uid
		null, // no transform
		null, // no scrub process
		"bmp", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Extensible Markup Language XML specification
	 */
	public static final FileFormat XML = new FormatDescriptor(
		"XML", // id
		"Extensible Markup Language",
		"Extensible Markup Language",
		ALL, // inherits from ALL
		10042, // uid
		null, // no transform
		TransformType.XML_BINDING_TRANSFORM,
		"xml", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		true // storage format
	);
	/**
	 * Extensible Metadata Platform XMP specification 
	 */
	public static final FileFormat XMP = new FormatDescriptor(
		"XMP", // id
		"Exstensible Metadata Platform",
		"Exstensible Metadata Platform",
		XML, // inherits from generic XML specification
		10043, // uid
		null, // no transforms
		TransformType.XMP_PROCESS,
		"xmp", // target extension 
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Resource Description Format RDF specification
	 */
	public static final FileFormat RDF = new FormatDescriptor(
		"RDF",
		"Resource Description Format",
		"Resource Description Format",
		XML, // inherits from generic XML specification
		10120, // uid
		null, // no transforms
		TransformType.RDF_PROCESS,
		"xmp", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * XML Data Package
	 */
	public static final FileFormat XDP = new FormatDescriptor(
		"XDP",
		"XML Data Packaging",
		"XML grammar that provides a mechanism for packaging XML Forms Architecture (XFA) components within a surrounding XML container",
		XML, // inherits from generic XML specification
		10087, // uid
		null, // no transforms
		null, // no process
		"xdp", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	
	/**
	 * Clean content test format XML 
	 */
	public static final FileFormat CCTESTXML = new FormatDescriptor(
		"CCTESTXML",
		"Clean Content XML test format",
		"Clean Content XML test format",
		XML, // inherits from generic XML specification
		20001, // uid
		null, // no transforms
		TransformType.CCTESTXML,  // test format process
		null, // no target extension for this test format
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	
	/**
	 * TrueType Font TTF specification
	 */
	public static final FileFormat TTF = new FormatDescriptor(
		"TTF", // id
		"TrueType Font",
		"TrueType Font",
		ALL, // inherits from ALL
		10044, // uid
		TransformType.TTF_TRANSFORM,
		TransformType.TTF_SCRUB,
		"ttf", // target extension
		null, // no storage export
		new TransformFactory[] { // debug templates
			TransformType.TTF_DEBUG,
		},
		null, // no storage template
		false
	);
	/**
	 * JBIG2 specification
	 */
	public static final FileFormat JBIG2 = new FormatDescriptor(
		"JBIG2", // id
		"JBIG2",
		"Joint Bi-level Image Experts Group",
		ALL, // inherits from ALL
		10049, // uid
		null, // no scrub transform
		null, // no scrub process
		"jb2", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * JPEG2000 specification
	 */
	public static final FileFormat JPEG2000 = new FormatDescriptor(
		"JPEG2000", // id
		"JPEG2000",
		"Joint Photographic Experts Group 2000",
		ALL, // inherits from ALL
		10050, // uid
		null, // no scrub transform
		null, // no scrub process
		"jp2", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * JPX specification
	 */
	public static final FileFormat JPX = new FormatDescriptor(
		"JPX", // id
		"JPX",
		"Joint Photographic Experts Group 2000 Extensions",
		ALL, // inherits from ALL
		10051, // uid
		null, // no scrub transform
		null, // no scrub process
		"jpf", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * GIF specification
	 */
	public static final FileFormat GIF = new FormatDescriptor(
		"GIF", // id
		"GIF",
		"Graphics Interchange Format",
		ALL, // inherits from ALL
		10056, // uid
		null, // no scrub transform
		null, // no scrub process
		"gif", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * WAV specification
	 */
	public static final FileFormat WAV = new FormatDescriptor(
		"WAV", // id
		"WAV",
		"Audio Wave",
		ALL, // inherits from ALL
		10057, // uid
		null, // no scrub transform
		null, // no scrub process
		"wav", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * AIFF specification
	 */
	public static final FileFormat AIFF = new FormatDescriptor(
		"AIFF", // id
		"AIFF",
		"Audio Interchange File Format",
		ALL, // inherits from ALL
		10089, // uid
		null, // no scrub transform
		null, // no scrub process
		"aiff", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Base scripting language Javascript
	 */
	public static final FileFormat JAVASCRIPT = new FormatDescriptor(
		"JAVASCRIPT", // id
		"JavaScript",
		"JavaScript",
		ALL, // inherits from ALL
		10086, // uid
		null, // no scrub transform
		null, // no scrub process
		"js", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Executable program or module
	 */
	public static final FileFormat EXE = new FormatDescriptor(
		"EXE", // id
		"Executable",
		"An executable program or module",
		ALL, // inherits from ALL
		10101, // uid
		null, // no scrub transform
		null, // no scrub process
		"exe", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * DOS Executable used by MS-DOS and elsewhere
	 */
	public static final FileFormat DOSEXE = new FormatDescriptor(
		"DOSEXE", // id
		"DOS Executable",
		"A DOS Executable format used by MS-DOS and elsewhere",
		EXE, // inherits from executable format
		10102, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Microsoft Portable Executable Format
	 */
	public static final FileFormat WINDOWSEXE = new FormatDescriptor(
		"WINDOWSEXE", // id
		"Windows Executable",
		"The Microsoft Portable Executable Format used by Windows",
		EXE, // inherits from executable format
		10103, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Executable and Linking Format
	 */
	public static final FileFormat ELFEXE = new FormatDescriptor(
		"ELFEXE", // id
		"Executable and Linking Format",
		"The Executable and Linking Format used by Linux and many other operating systems",
		EXE, // inherits from executable format
		10104, // uid
		null, // no scrub transform
		null, // no scrub process
		"elf", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Postscript specification
	 */
	public static final FileFormat POSTSCRIPT = new FormatDescriptor(
		"POSTSCRIPT", // id
		"PostScript",
		"Adobe PostScript",
		ALL, // inherits from ALL
		10119, // uid
		null, // no scrub transform
		null, // no scrub process
		"ps", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * QuickTime specification
	 */
	public static final FileFormat QUICKTIME = new FormatDescriptor(
		"QUICKTIME", // id
		"QuickTime",
		"Apple QuickTime",
		ALL, // inherits from ALL
		10121, // uid
		null, // no scrub transform
		null, // no scrub process
		"qt", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Flash specification
	 */
	public static final FileFormat FLASH = new FormatDescriptor(
		"FLASH", // id
		"Flash",
		"Adobe Flash",
		ALL, // inherits from ALL
		10122, // uid
		null, // no scrub transform
		null, // no scrub process
		"swf", // target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Outside In SearchML export, latest version, a target format of OutsideInRequest.
	 */
	public static final FileFormat OI_SEARCHML_LATEST = new FormatDescriptor(
		"OI_SEARCHML_LATEST", // id
		"SearchML",
		"Outside In SearchML export, latest version",
		ALL, // inherits from ALL
		10126, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Outside In search text export, a target format of OutsideInRequest.
	 */
	public static final FileFormat OI_SEARCHTEXT = new FormatDescriptor(
		"OI_SEARCHTEXT", // id
		"Search text",
		"Outside In search text export",
		ALL, // inherits from ALL
		10127, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Outside In search HTML export, a target format of OutsideInRequest.
	 */
	public static final FileFormat OI_SEARCHHTML = new FormatDescriptor(
		"OI_SEARCHHTML", // id
		"Search HTML",
		"Outside In search HTML export",
		ALL, // inherits from ALL
		10128, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Outside In PageML export, a target format of OutsideInRequest.
	 */
	public static final FileFormat OI_PAGEML = new FormatDescriptor(
		"OI_PAGEML", // id
		"PageML",
		"Outside In PageML export",
		ALL, // inherits from ALL
		10129, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Outside In PDF export, a target format of OutsideInRequest.
	 */
	public static final FileFormat OI_PDF = new FormatDescriptor(
		"OI_PDF", // id
		"PDF export",
		"Outside In PDF export",
		ALL, // inherits from ALL
		10130, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Outside In PNG export, a target format of OutsideInRequest.
	 */
	public static final FileFormat OI_PNG = new FormatDescriptor(
		"OI_PNG", // id
		"PNG export",
		"Outside In PNG export",
		ALL, // inherits from ALL
		10131, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Outside In HTML export, a target format of OutsideInRequest.
	 */
	public static final FileFormat OI_HTML = new FormatDescriptor(
		"OI_HTML", // id
		"HTML export",
		"Outside In HTML export",
		ALL, // inherits from ALL
		10132, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Outside In Flexiondoc 5.5 XML export, a target format of OutsideInRequest.
	 */
	public static final FileFormat OI_XML_FLEXIONDOC5_5 = new FormatDescriptor(
		"OI_XML_FLEXIONDOC5_5", // id
		"Flexiondoc 5.5",
		"Outside In Flexiondoc 5.5 XML export",
		ALL, // inherits from ALL
		10133, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Clean Content binary test format
	 */
	public static final FileFormat CCTESTBINARY = new FormatDescriptor(
		"CCTESTBINARY",
		"Clean Content binary test format",
		"Clean Content binary test format",
		ALL, // inherits from ALL
		20000, // uid
		null, // no transform
		null, // no scrub process
		null, // no target extension for this test format
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);
	/**
	 * Unknown FileFormat 
	 */
	public static final FileFormat UNKNOWN = new FormatDescriptor(
		"UNKNOWN", // id
		"Unknown format",
		"The file could not be identified",
		ALL, // inherits from ALL
		10000, // uid
		null, // no scrub transform
		null, // no scrub process
		null, // no target extension
		null, // no storage export
		null, // no debug templates
		null, // no storage template
		false
	);

    // Collection of all formats supported
    private static FileFormat[] allFormats = {
		ALL,
		DOCFILE,
		WORD6,
		WORD8,
		WORD97,
		WORD2000,
		WORDXP,
		WORD2003,
		EXCEL8,
		EXCEL97,
		EXCEL2000,
		EXCELXP,
		EXCEL2003,
		POWERPOINT8,
		POWERPOINT97,
		POWERPOINT2000,
		POWERPOINTXP,
		POWERPOINT2003,
		VISIO,
		VISIO2,
		VISIO3,
		VISIO4,
		VISIO5,
		VISIO6,
		VISIO7,
		PROJECT,
		PROJECT98,
		PROJECT2000,
		PROJECT2007,
		PROJECT2010,
		MSOOXENCRYPTED,
		WORD12ENCRYPTED,
		EXCEL12ENCRYPTED,
		POWERPOINT12ENCRYPTED,
		PACKAGER,
		PAINTBRUSH,
		OUTLOOKATTACHMENT,
		FLASHEMBEDDED,
		PDF,
		PDF10,
		PDF11,
		PDF12,
		PDF13,
		PDF14,
		PDF15,
		PDF16,
		PDF17,
		PDF17Extended,
		RTF,
		HTML,
		CSS,
		ESCHER,
		WMF,
		EMF,
		PICT,
		JPEG,
		PNG,
		DIB,
		PHOTOSHOP,
		TIFF,
		ZIP,
		MSOOX,
		WORD12,
		WORD2007,
		WORD2007MACROS,
		WORD2007TEMPLATE,
		WORD2007TEMPLATEMACROS,
		EXCEL12,
		EXCEL2007,
		EXCEL2007BINARY,
		EXCEL2007MACROS,
		EXCEL2007TEMPLATE,
		EXCEL2007TEMPLATEMACROS,
		EXCEL2007ADDIN,
		POWERPOINT12,
		POWERPOINT2007,
		POWERPOINT2007MACROS,
		POWERPOINT2007TEMPLATE,
		POWERPOINT2007TEMPLATEMACROS,
		POWERPOINT2007ADDIN,
		POWERPOINT2007SHOW,
		POWERPOINT2007SHOWMACROS,
		FDF,
		FDF10,
		FDF11,
		FDF12,
		FDF13,
		FDF14,
		FDF15,
		FDF16,
		FDF17,
		FDF17Extended,
		BMP,
		XML,
		XMP,
		RDF,
		XDP,
		CCTESTXML,
		TTF,
		JBIG2,
		JPEG2000,
		JPX,
		GIF,
		WAV,
		AIFF,
		JAVASCRIPT,
		EXE,
		DOSEXE,
		WINDOWSEXE,
		ELFEXE,
		POSTSCRIPT,
		QUICKTIME,
		FLASH,
		OI_SEARCHML_LATEST,
		OI_SEARCHTEXT,
		OI_SEARCHHTML,
		OI_PAGEML,
		OI_PDF,
		OI_PNG,
		OI_HTML,
		OI_XML_FLEXIONDOC5_5,
		CCTESTBINARY,
		UNKNOWN,
	};

	/**
	 * @return uid of the FileFormat
	 */
	public abstract int getUid();

	/**
	 * @return the id of the FileFormat 
	 */
	public abstract String getId();

	/**
	 * Maps id to a FileFormat.
	 * @param id integer id of FileFormat
	 * @return FileFormat indicated by specified id, UNKNOWN if not recognised
	 */
	public static FileFormat mapId(int id)
	{
		// Every uid given to a constant above has its own case here, and each case must return the
		// constant declared with that same uid. When a format is added, its uid needs a case here,
		// an entry in allFormats and a place in initChildren. Otherwise lookups by number fall
		// through to UNKNOWN, while lookups by string id or walks of the tree still find it.
		switch (id) {
		// ALL's uid is 9999, below the 10000 block used by the other formats. A caller that sees
		// 9999 gets the root of the tree, not a concrete format.
		case 9999: 
			return ALL; 
		// UNKNOWN has its own uid, 10000, so it maps to itself. Callers therefore cannot tell an
		// explicit 10000 apart from an unrecognised number, because both come back as UNKNOWN.
		case 10000: 
			return UNKNOWN; 
		// DOCFILE is the parent of every Docfile-based format. Returning it means the caller gets
		// the container, not the specific application format.
		case 10001: 
			return DOCFILE;
		// WORD8 is the blanket format over WORD97 to WORD2003. Its uid, 10002, sits just before
		// theirs, 10003 to 10006. WORD6 is also a Docfile child but is numbered much later, 10116,
		// so it does not belong to this run.
		case 10002:
			return WORD8;
		case 10003:
			return WORD97;
		case 10004:
			return WORD2000;
		case 10005:
			return WORDXP;
		case 10006:
			return WORD2003;
		// EXCEL8 and its four versions take 10007 to 10011, in the same parent-then-versions
		// layout as the Word run above.
		case 10007:
			return EXCEL8;
		case 10008:
			return EXCEL97;
		case 10009:
			return EXCEL2000;
		case 10010:
			return EXCELXP;
		case 10011:
			return EXCEL2003;
		// POWERPOINT8 and its four versions take 10012 to 10016, again with the blanket format
		// first.
		case 10012:
			return POWERPOINT8;
		case 10013:
			return POWERPOINT97;
		case 10014:
			return POWERPOINT2000;
		case 10015:
			return POWERPOINTXP;
		case 10016:
			return POWERPOINT2003;
		// PDF and its versions 1.0 to 1.7 take 10017 to 10025. PDF17Extended sits outside this run
		// at 10075, so the PDF range cannot be treated as contiguous.
		case 10017:
			return PDF;
		case 10018:
			return PDF10;
		case 10019:
			return PDF11;
		case 10020:
			return PDF12;
		case 10021:
			return PDF13;
		case 10022:
			return PDF14;
		case 10023:
			return PDF15;
		case 10024:
			return PDF16;
		case 10025:
			return PDF17;
		case 10026:
			return RTF;
		case 10027:
			return WMF;
		case 10028:
			return EMF;
		case 10029:
			return PICT;
		case 10030:
			return JPEG;
		case 10031:
			return PNG;
		case 10032:
			return DIB;
		// PACKAGER and PAINTBRUSH are Docfile children that only have a storage export, with no
		// scrub transform or process.
		case 10033:
			return PACKAGER;
		case 10034:
			return PAINTBRUSH;
		case 10035:
			return PHOTOSHOP;
		// VISIO's own uid is 10036. Its version children use 10110 to 10113 and then 10124 and
		// 10125, so the Visio uids do not form a single range.
		case 10036:
			return VISIO;
		case 10037:
			return TIFF;
		// PROJECT's own uid is 10038, while its children use 10106 to 10109.
		case 10038:
			return PROJECT;
		case 10039:
			return ZIP;
		case 10040:
			return ESCHER;
		case 10041:
			return BMP;
		case 10042:
			return XML;
		case 10043:
			return XMP;
		case 10044:
			return TTF;
		// MSOOX, 10045, is the ZIP child that heads the Office 2007 tree. The per-application
		// parents WORD12, EXCEL12 and POWERPOINT12 carry higher uids, 10052 to 10054, than the
		// first children listed under them, 10046 to 10048. Uid order therefore says nothing about
		// parent and child order.
		case 10045:
			return MSOOX;
		case 10046:
			return WORD2007;
		case 10047:
			return EXCEL2007;
		case 10048:
			return POWERPOINT2007;
		case 10049:
			return JBIG2;
		case 10050:
			return JPEG2000;
		case 10051:
			return JPX;
		case 10052:
			return WORD12;
		case 10053:
			return EXCEL12;
		case 10054:
			return POWERPOINT12;
		// EXCEL2007BINARY, 10055, falls between the application parents and GIF. It is still a
		// child of EXCEL12, not a top-level format.
		case 10055:
			return EXCEL2007BINARY;
		case 10056:
			return GIF;
		case 10057:
			return WAV;
		// The macro, template, add-in and show variants of the Office 2007 formats run from 10058
		// to 10070: Word first, then Excel, then PowerPoint.
		case 10058:
			return WORD2007MACROS;
		case 10059:
			return WORD2007TEMPLATE;
		case 10060:
			return WORD2007TEMPLATEMACROS;
		case 10061:
			return EXCEL2007MACROS;
		case 10062:
			return EXCEL2007TEMPLATE;
		case 10063:
			return EXCEL2007TEMPLATEMACROS;
		case 10064:
			return EXCEL2007ADDIN;
		case 10065:
			return POWERPOINT2007MACROS;
		case 10066:
			return POWERPOINT2007TEMPLATE;
		case 10067:
			return POWERPOINT2007TEMPLATEMACROS;
		case 10068:
			return POWERPOINT2007ADDIN;
		case 10069:
			return POWERPOINT2007SHOW;
		case 10070:
			return POWERPOINT2007SHOWMACROS;
		// The encrypted Office 2007 formats, 10071 to 10074, hang under DOCFILE, not under MSOOX
		// or ZIP. So is(MSOOX) is not expected to hold for them.
		case 10071:
			return MSOOXENCRYPTED;
		case 10072:
			return WORD12ENCRYPTED;
		case 10073:
			return EXCEL12ENCRYPTED;
		case 10074:
			return POWERPOINT12ENCRYPTED;
		// PDF17Extended belongs to the PDF tree despite its uid, 10075, being outside the 10017 to
		// 10025 run.
		case 10075:
			return PDF17Extended;
		// FDF and its versions take 10076 to 10085, mirroring the PDF layout. That includes its
		// own extended entry, FDF17Extended, at the end of the run.
		case 10076:
			return FDF;
		case 10077:
			return FDF10;
		case 10078:
			return FDF11;
		case 10079:
			return FDF12;
		case 10080:
			return FDF13;
		case 10081:
			return FDF14;
		case 10082:
			return FDF15;
		case 10083:
			return FDF16;
		case 10084:
			return FDF17;
		case 10085:
			return FDF17Extended;
		case 10086:
			return JAVASCRIPT;
		case 10087:
			return XDP;
		// OUTLOOKATTACHMENT, 10088, is a Docfile child even though its uid lies between XDP and
		// AIFF.
		case 10088:
			return OUTLOOKATTACHMENT;
		case 10089:
			return AIFF;
		// No case covers 10090 to 10100, so those numbers return UNKNOWN through the default
		// branch. The executable formats start at 10101, with EXE first and then its three
		// children.
		case 10101:
			return EXE;
		case 10102:
			return DOSEXE;
		case 10103:
			return WINDOWSEXE;
		case 10104:
			return ELFEXE;
		// 10105 has no case and returns UNKNOWN. The Project versions follow at 10106 to 10109.
		case 10106:
			return PROJECT98;
		case 10107:
			return PROJECT2000;
		case 10108:
			return PROJECT2007;
		case 10109:
			return PROJECT2010;
		case 10110:
			return VISIO2;
		case 10111:
			return VISIO3;
		case 10112:
			return VISIO4;
		case 10113:
			return VISIO5;
		// 10114 and 10115 have no case and return UNKNOWN. WORD6 uses 10116 even though it is
		// declared among the first Docfile children.
		case 10116:
			return WORD6;
		case 10117:
			return HTML;
		case 10118:
			return CSS;
		case 10119:
			return POSTSCRIPT;
		case 10120:
			return RDF;
		case 10121:
			return QUICKTIME;
		case 10122:
			return FLASH;
		case 10123:
			return FLASHEMBEDDED;
		case 10124:
			return VISIO6;
		case 10125:
			return VISIO7;
		// The Outside In export formats take 10126 to 10133.
		case 10126:
			return OI_SEARCHML_LATEST;
		case 10127:
			return OI_SEARCHTEXT;
		case 10128:
			return OI_SEARCHHTML;
		case 10129:
			return OI_PAGEML;
		case 10130:
			return OI_PDF;
		case 10131:
			return OI_PNG;
		case 10132:
			return OI_HTML;
		case 10133:
			return OI_XML_FLEXIONDOC5_5;
		// The two test formats use the 20000 range, so they stay apart from the real format
		// numbers. CCTESTBINARY hangs under ALL and CCTESTXML hangs under XML.
		case 20000: 
			return CCTESTBINARY; 
		case 20001: 
			return CCTESTXML; 
		// Any number without a case, negative and gap values included, yields UNKNOWN here, never
		// null. The String overload below behaves differently: it returns null when nothing
		// matches.
		default: 
			return UNKNOWN;
		}
	}

	/**
	 * Match a FileFormat by String identifier.
	 *
	 * @param id string identifier
	 * @return a FileFormat with matching identifier, or null if none matches
	 */	
	public static FileFormat mapId(String id) {
		// The search is linear in the order of allFormats and stops at the first match. If two
		// formats ever shared an id string, the one listed earlier would win.
		for (FileFormat entry : allFormats) {
			// The comparison uses equals, so it is exact and case-sensitive: "pdf" does not match
			// "PDF". A null argument matches no entry whose id is set, because equals returns
			// false for null.
			if (entry.getId().equals(id))
				return entry;
		}
		// A missing id gives null rather than UNKNOWN, so callers must check the result before
		// using it.
		return null;
	}

	/**
	 * @return the name of the FileFormat
	 */
	public abstract String getName();

	/**
	 * @return the description of the FileFormat
	 */
	public abstract String getDescription();

	/**
	 * Tests if the FileFormat is or is a descendant of 
	 * the specified file format.
	 * <p>The descendant test allows something derived from <TT>DOCFILE</TT>,
	 * <TT>MSOOX</TT> or <TT>PDF</TT> for example to be identified as that type.
	 * @param base FileFormat to compare against
	 * @return true if the FileFormat is the base or a descendant of it
	 */
	public abstract boolean is(FileFormat base);
	
	/**
	 * @return Extension suggested for filename
	 */
	public abstract String getExtension();
	
	/**
	 * @return parent of this fileformat or null if root format.
	 */
	public abstract FileFormat getParent();
	
	/**
	 * @return array of children file formats
	 */
	public abstract FileFormat [] getChildren();
	
    /** Assigns the children of the format hierarchy, once. */
    protected void initChildren() {
        
    	// The flag is static, so the tree is built only once for the whole class, no matter which
    	// instance makes the call. Later calls return at once and leave the child arrays in place.
    	if (childrenInitialized)
    		return;
  
		((FormatDescriptor) ALL).setChildren(new FileFormat[] { 
				DOCFILE, PDF, RTF, HTML, CSS, ESCHER, WMF, EMF, PICT, JPEG, PNG, DIB, PHOTOSHOP, TIFF,
				ZIP, FDF, BMP, XML, TTF, JBIG2, JPEG2000, JPX, GIF, WAV, AIFF, JAVASCRIPT, EXE, POSTSCRIPT, QUICKTIME, FLASH,
				OI_SEARCHML_LATEST, OI_SEARCHTEXT, OI_SEARCHHTML, OI_PAGEML, OI_PDF, OI_PNG, OI_HTML, OI_XML_FLEXIONDOC5_5, CCTESTBINARY, UNKNOWN
		});

		((FormatDescriptor) DOCFILE).setChildren(new FileFormat[] {
			WORD6, WORD8, EXCEL8, POWERPOINT8, VISIO, PROJECT, MSOOXENCRYPTED, PACKAGER, PAINTBRUSH, OUTLOOKATTACHMENT, FLASHEMBEDDED
		});

		((FormatDescriptor) WORD8).setChildren(new FileFormat[] {
			WORD97, WORD2000, WORDXP, WORD2003  
		});
	
		((FormatDescriptor) EXCEL8).setChildren(new FileFormat[] {
			EXCEL97, EXCEL2000, EXCELXP, EXCEL2003
		});
	
		((FormatDescriptor) POWERPOINT8).setChildren(new FileFormat[] {
			POWERPOINT97, POWERPOINT2000, POWERPOINTXP, POWERPOINT2003
		});

		((FormatDescriptor) VISIO).setChildren(new FileFormat[] {
			VISIO2, VISIO3, VISIO4, VISIO5, VISIO6, VISIO7
		});

		((FormatDescriptor) PROJECT).setChildren(new FileFormat[] {
			PROJECT98, PROJECT2000, PROJECT2007, PROJECT2010
		});

		((FormatDescriptor) MSOOXENCRYPTED).setChildren(new FileFormat[] {
			WORD12ENCRYPTED, EXCEL12ENCRYPTED, POWERPOINT12ENCRYPTED
		});

		((FormatDescriptor) PDF).setChildren(new FileFormat[] {
			PDF10, PDF11, PDF12, PDF13, PDF14, PDF15, PDF16, PDF17, PDF17Extended
		});

		((FormatDescriptor) ZIP).setChildren(new FileFormat[] {
			MSOOX
		});

		((FormatDescriptor) MSOOX).setChildren(new FileFormat[] {
			WORD12, EXCEL12, POWERPOINT12
		});		

		((FormatDescriptor) WORD12).setChildren(new FileFormat[] {
			WORD2007, WORD2007MACROS, WORD2007TEMPLATE, WORD2007TEMPLATEMACROS,			
		});

		((FormatDescriptor) EXCEL12).setChildren(new FileFormat[] {
			EXCEL2007, EXCEL2007BINARY, EXCEL2007MACROS, EXCEL2007TEMPLATE, EXCEL2007TEMPLATEMACROS, EXCEL2007ADDIN
		});

		((FormatDescriptor) POWERPOINT12).setChildren(new FileFormat[] {
			POWERPOINT2007, POWERPOINT2007MACROS, POWERPOINT2007TEMPLATE, POWERPOINT2007TEMPLATEMACROS,
			POWERPOINT2007ADDIN, POWERPOINT2007SHOW, POWERPOINT2007SHOWMACROS
		});

		((FormatDescriptor) FDF).setChildren(new FileFormat[] {
			FDF10, FDF11, FDF12, FDF13, FDF14, FDF15, FDF16, FDF17, FDF17Extended
		});

		((FormatDescriptor) XML).setChildren(new FileFormat[] { 
			XMP, RDF, XDP, CCTESTXML
		});

		((FormatDescriptor) EXE).setChildren(new FileFormat[] { 
			DOSEXE, WINDOWSEXE, ELFEXE
		});	
    	
		// The flag is set only after every setChildren call has run. If any step throws before
		// this line, the flag stays false and the next call rebuilds the tree from the start.
		childrenInitialized = true;
    }
}
