/*
 * Maps the numeric ids of one property set to the program's own property ids through
 * SecureOptions.Properties, and any id without a case gets the fallback 10000.
 */
package net.solbero.transform.docfileproperties;

public class DocumentPropertyIds {
	private DocumentPropertyIds() {
	}

	/**
	 * The same number means a different property here than in SummaryPropertyIds (0x0e is Manager
	 * here but PageCount there), so the caller must choose the table that matches the set being
	 * read.
	 */
	public static final int mapDocumentPropertyId(int val) throws net.solbero.core.TransformException {
		switch (val) {
			case 0x00000002: return net.solbero.api.secure.SecureOptions.Properties.Category.getExtraId();
			case 0x00000003: return net.solbero.api.secure.SecureOptions.Properties.PresentationTarget.getExtraId();
			case 0x00000004: return net.solbero.api.secure.SecureOptions.Properties.ByteCount.getExtraId();
			case 0x00000005: return net.solbero.api.secure.SecureOptions.Properties.LineCount.getExtraId();
			case 0x00000006: return net.solbero.api.secure.SecureOptions.Properties.ParagraphCount.getExtraId();
			case 0x00000007: return net.solbero.api.secure.SecureOptions.Properties.SlideCount.getExtraId();
			case 0x00000008: return net.solbero.api.secure.SecureOptions.Properties.NoteCount.getExtraId();
			case 0x00000009: return net.solbero.api.secure.SecureOptions.Properties.HiddenSlideCount.getExtraId();
			case 0x0000000a: return net.solbero.api.secure.SecureOptions.Properties.MultimediaClipCount.getExtraId();
			case 0x0000000b: return net.solbero.api.secure.SecureOptions.Properties.ScaleCrop.getExtraId();
			// The gaps at 0x0c and 0x0d, and later at 0x12 and 0x19, have no case, so for example
			// mapDocumentPropertyId(0x0c) returns 10000.
			case 0x0000000e: return net.solbero.api.secure.SecureOptions.Properties.Manager.getExtraId();
			case 0x0000000f: return net.solbero.api.secure.SecureOptions.Properties.Company.getExtraId();
			case 0x00000010: return net.solbero.api.secure.SecureOptions.Properties.LinksUpToDate.getExtraId();
			case 0x00000011: return net.solbero.api.secure.SecureOptions.Properties.CharacterWithSpacesCount.getExtraId();
			case 0x00000013: return net.solbero.api.secure.SecureOptions.Properties.SharedDocument.getExtraId();
			case 0x00000014: return net.solbero.api.secure.SecureOptions.Properties.HyperlinksBase.getExtraId();
			case 0x00000015: return net.solbero.api.secure.SecureOptions.Properties.Hyperlinks.getExtraId();
			case 0x00000016: return net.solbero.api.secure.SecureOptions.Properties.HyperlinksChanged.getExtraId();
			case 0x00000017: return net.solbero.api.secure.SecureOptions.Properties.AppVersion.getExtraId();
			case 0x00000018: return net.solbero.api.secure.SecureOptions.Properties.Identifier.getExtraId();
			case 0x0000001a: return net.solbero.api.secure.SecureOptions.Properties.ContentType.getExtraId();
			case 0x0000001b: return net.solbero.api.secure.SecureOptions.Properties.ContentStatus.getExtraId();
			case 0x0000001c: return net.solbero.api.secure.SecureOptions.Properties.LanguageIdentifier.getExtraId();
			case 0x0000001d: return net.solbero.api.secure.SecureOptions.Properties.Version.getExtraId();
			// 10000 is also returned for any id below 2 or above 0x1d.
			default: return 10000;
		}
	}
}
