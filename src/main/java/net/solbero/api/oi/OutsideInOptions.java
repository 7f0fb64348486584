/*
 * Collects optional conversion settings and later forwards only the ones a caller actually set.
 * Each setting is a protected value paired with a have-flag that its setter raises. sendOptions
 * walks every pair in a fixed sequence and, for each raised flag, issues one typed option call on
 * the given process and document handle. Unset options are therefore never sent, and the process
 * keeps its own defaults for them. Within each flag group, each public constant is a distinct bit,
 * so several can be combined with bitwise OR into one value.
 */
package net.solbero.api.oi;

import java.io.IOException;

import net.solbero.OutsideInHandle;
import net.solbero.OutsideInProcess;
import net.solbero.api.FileFormat;

public class OutsideInOptions {
	public static final int GraphicSizeMethod_Quick = 0;
	public static final int GraphicSizeMethod_Smooth = 1;
	public static final int GraphicSizeMethod_SmoothGrayscale = 2;
	
	/**
	 * Distinct single bits, so setFontFlags accepts any OR of them; for example
	 * SuppressSize|SuppressFace gives 0x05.
	 */
	public static final int FontFlags_SuppressSize = 0x01;
	public static final int FontFlags_SuppressColor = 0x02;
	public static final int FontFlags_SuppressFace = 0x04;
	
	/**
	 * Values for setOutputCharacterSet; sendOptions forwards them exactly as given.
	 */
	public static final int OutputCharacterSet_UTF8 = 720907;
	public static final int OutputCharacterSet_Unicode = 347078656;
	
	/**
	 * Each constant is a separate bit: SearchMLFlags_XML_EMBEDDINGS|SearchMLFlags_ANNOTATIONS is
	 * 0x404, which setSearchMLFlags stores and sendOptions sends as one int.
	 */
	public static final int SearchMLFlags_XML_PSTYLENAMES = 0x00000001;
	public static final int SearchMLFlags_XML_CSTYLENAMES = 0x00000002;
	public static final int SearchMLFlags_XML_EMBEDDINGS = 0x00000004;
	public static final int SearchMLFlags_XML_NO_XML_DECLARATION = 0x00000008;
	public static final int SearchMLFlags_XML_TEXTCOOKIES = 0x00000010;
	public static final int SearchMLFlags_IND_SUPPRESSPROPERTIES = 0x00000020;
	public static final int SearchMLFlags_IND_GENERATED = 0x00000040;
	public static final int SearchMLFlags_XML_SUPPRESSATTACHMENTS = 0x00000080;
	public static final int SearchMLFlags_XML_SUPPRESSARCHIVESUBDOCS = 0x00000100;
	public static final int SearchMLFlags_METADATAONLY = 0x00000200;
	public static final int SearchMLFlags_ANNOTATIONS = 0x00000400;
	public static final int SearchMLFlags_PRODUCEURLS = 0x00000800;
	public static final int SearchMLFlags_XML_PRODUCEOBJECTINFO = 0x00001000;
	public static final int SearchMLFlags_XML_ENABLEERRORINFO = 0x00002000;
	public static final int SearchMLFlags_IND_SS_CELLINFO = 0x00004000;
	public static final int SearchMLFlags_IND_SS_FORMULAS = 0x00008000;
	public static final int SearchMLFlags_IND_GENERATESYSTEMMETADATA = 0x00010000;
	public static final int SearchMLFlags_XML_SKIPSTYLES = 0x00020000;
	
	/**
	 * Each option is a value plus a have-flag, and sendOptions forwards the value only when the
	 * flag is true. A value set to zero or false is therefore still sent, while a value that was
	 * never set is not.
	 */
	protected java.io.File PDFFontDirectory;
	protected boolean havePDFFontDirectory = false;

	protected java.io.File HTMLTemplate;
	protected boolean haveHTMLTemplate = false;

	protected int GraphicHeight;
	protected boolean haveGraphicHeight = false;

	protected int GraphicHeightLimit;
	protected boolean haveGraphicHeightLimit = false;

	protected int GraphicWidthLimit;
	protected boolean haveGraphicWidthLimit = false;

	protected int GraphicSizeMethod;
	protected boolean haveGraphicSizeMethod = false;

	protected int FontFlags;
	protected boolean haveFontFlags = false;

	protected FileFormat GraphicType;
	protected boolean haveGraphicType = false;
	
	protected int OutputCharacterSet;
	protected boolean haveOutputCharacterSet = false;

	protected int SearchMLFlags;
	protected boolean haveSearchMLFlags = false;

	/**
	 * These two have-flags have no explicit initializer, but Java field defaults make them false
	 * as well.
	 */
	protected boolean RenderingPreferOIT;
	protected boolean haveRenderingPreferOIT;

	protected boolean ExportMailAttachments;
	protected boolean haveExportMailAttachments;

	
	/**
	 * Rejects null and anything that is not an existing directory before storing. When it throws,
	 * the previous value and flag stay unchanged.
	 */
	public void setPDFFontDirectory(java.io.File value) {
		if (value == null) throw new IllegalArgumentException("value parameter may not be null");
		if (value.isDirectory() == false || value.exists() == false) {
			throw new IllegalArgumentException("value parameter must be an existing directory");
		}
		
		PDFFontDirectory = value;
		havePDFFontDirectory = true;
	}
	
	/**
	 * Same checks as the font directory, except the value must be an existing regular file; a
	 * directory is rejected.
	 */
	public void setHTMLTemplate(java.io.File value) {
		if (value == null) throw new IllegalArgumentException("value parameter may not be null");
		if (value.isFile() == false || value.exists() == false) {
			throw new IllegalArgumentException("value parameter must be an existing file");
		}
		
		HTMLTemplate = value;
		haveHTMLTemplate = true;
	}
	
	/**
	 * No range check: any int, including zero or a negative, is stored and later forwarded.
	 */
	public void setGraphicHeight(int value) {
		GraphicHeight = value;
		haveGraphicHeight = true;
	}
	
	public void setGraphicHeightLimit(int value) {
		GraphicHeightLimit = value;
		haveGraphicHeightLimit = true;
	}
	
	public void setGraphicWidthLimit(int value) {
		GraphicWidthLimit = value;
		haveGraphicWidthLimit = true;
	}
	
	/**
	 * Intended for one of the GraphicSizeMethod_ constants, but any int is accepted.
	 */
	public void setGraphicSizeMethod(int value) {
		GraphicSizeMethod = value;
		haveGraphicSizeMethod = true;
	}


	public void setFontFlags(int value) {
		FontFlags = value;
		haveFontFlags = true;
	}
	
	/**
	 * Stores the format object itself; sendOptions later sends its uid as an int option.
	 */
	public void setGraphicType(FileFormat value) {
		if (value == null) throw new IllegalArgumentException("value parameter may not be null");

		GraphicType = value;
		haveGraphicType = true;
	}
	
	public void setOutputCharacterSet(int value) {
		OutputCharacterSet = value;
		haveOutputCharacterSet = true;
	}
	
	/**
	 * Replaces rather than merges: a second call overwrites the earlier bits, so all wanted flags
	 * must be ORed into one value.
	 */
	public void setSearchMLFlags(int value) {
		SearchMLFlags = value;
		haveSearchMLFlags = true;
	}

	/**
	 * Booleans are sent as short options, 1 for true and 0 for false.
	 */
	public void setRenderingPreferOIT(boolean value) {
		RenderingPreferOIT = value;
		haveRenderingPreferOIT = true;
	}

	public void setExportMailAttachments(boolean value) {
		ExportMailAttachments = value;
		haveExportMailAttachments = true;
	}
	
	/**
	 * Called by OutsideInRequest.execute after a document is opened and before its format id is
	 * read or any export starts. Each raised flag yields one call with a fixed numeric option id,
	 * and file settings are sent as absolute paths. An IOException from any call stops the
	 * remaining options from being sent.
	 */
	protected void sendOptions(OutsideInProcess oip, OutsideInHandle doc) throws IOException {
		if (havePDFFontDirectory) oip.setStringOption(doc, 87540, PDFFontDirectory.getAbsolutePath());
		if (haveHTMLTemplate) oip.setStringOption(doc, 3, HTMLTemplate.getAbsolutePath());
		if (haveGraphicHeight) oip.setIntOption(doc, 5, GraphicHeight);
		if (haveGraphicHeightLimit) oip.setIntOption(doc, 40, GraphicHeightLimit);
		if (haveGraphicWidthLimit) oip.setIntOption(doc, 39, GraphicWidthLimit);
		if (haveGraphicSizeMethod) oip.setIntOption(doc, 30, GraphicSizeMethod);
		if (haveFontFlags) oip.setIntOption(doc, 60, FontFlags);
		if (haveGraphicType) oip.setIntOption(doc, 6, GraphicType.getUid());
		if (haveOutputCharacterSet) oip.setIntOption(doc, 1, OutputCharacterSet);
		if (haveSearchMLFlags) oip.setIntOption(doc, 63, SearchMLFlags);
		if (haveRenderingPreferOIT) oip.setShortOption(doc, 338501, RenderingPreferOIT ? (short)1 : (short)0);
		if (haveExportMailAttachments) oip.setShortOption(doc, 87546, ExportMailAttachments ? (short)1 : (short)0);
	}
}
