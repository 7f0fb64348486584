package net.solbero.api.oi;

import net.solbero.api.FileFormat;

/**
 * This enum is used by OutsideInRequest as an enumerated type
 * for output formats from Outside In.
 * 
 *
 */
public enum OutsideInExportFormat {
	/**
	 * The second argument says whether the format writes into the output document that execute()
	 * opens.
	 */
	SEARCHML (FileFormat.OI_SEARCHML_LATEST, true),
	SEARCHTEXT (FileFormat.OI_SEARCHTEXT, true),
	SEARCHHTML (FileFormat.OI_SEARCHHTML, true),
	PAGEML (FileFormat.OI_PAGEML, true),
	PDF (FileFormat.OI_PDF, true),
	PNG (FileFormat.OI_PNG, true),
	HTML (FileFormat.OI_HTML, true),
	FLEXIONDOC (FileFormat.OI_XML_FLEXIONDOC5_5, true),
	/**
	 * Content Access and entry listing hand results to a handler, so they have no file format and
	 * no output stream.
	 */
	CONTENTACCESS (null, false),
	ARCHIVEENTRIES (null, false),
	/**
	 * Extracting a single entry writes bytes into the output stream, so an output document is
	 * required here.
	 */
	ARCHIVEENTRY (null, true),
	NONE (null, false);

	private final FileFormat ff;
	private final boolean of;

	OutsideInExportFormat(FileFormat ff, boolean of){
		this.ff = ff;
		this.of = of;
	}

	/**
	 * Returns the FileFormat that Outside In exports to, or null if
	 * this format is not an export.
	 */
	public FileFormat getFI() {
		return ff;
	}
	
	/**
	 * When true, execute() requires an output document of file or OutputStream type.
	 */
	public boolean createsOutputFile() {
		return of;
	}
}
