/*
 * Maps the ids of the summary property set to the program's own property ids through
 * SecureOptions.Properties, and unknown ids get the fallback 10000.
 */
package net.solbero.transform.docfileproperties;

public class SummaryPropertyIds {
	private SummaryPropertyIds() {
	}

	/**
	 * Cases run without gaps from 0x02 to 0x13, eighteen in all.
	 */
	public static final int mapSummaryPropertyId(int val) throws net.solbero.core.TransformException {
		switch (val) {
			case 0x00000002: return net.solbero.api.secure.SecureOptions.Properties.Title.getExtraId();
			case 0x00000003: return net.solbero.api.secure.SecureOptions.Properties.Subject.getExtraId();
			case 0x00000004: return net.solbero.api.secure.SecureOptions.Properties.Author.getExtraId();
			case 0x00000005: return net.solbero.api.secure.SecureOptions.Properties.Keywords.getExtraId();
			case 0x00000006: return net.solbero.api.secure.SecureOptions.Properties.Comments.getExtraId();
			case 0x00000007: return net.solbero.api.secure.SecureOptions.Properties.Template.getExtraId();
			case 0x00000008: return net.solbero.api.secure.SecureOptions.Properties.LastSavedBy.getExtraId();
			case 0x00000009: return net.solbero.api.secure.SecureOptions.Properties.RevisionNumber.getExtraId();
			case 0x0000000a: return net.solbero.api.secure.SecureOptions.Properties.TotalEditingTime.getExtraId();
			case 0x0000000b: return net.solbero.api.secure.SecureOptions.Properties.LastPrinted.getExtraId();
			case 0x0000000c: return net.solbero.api.secure.SecureOptions.Properties.DateCreated.getExtraId();
			case 0x0000000d: return net.solbero.api.secure.SecureOptions.Properties.DateLastSaved.getExtraId();
			case 0x0000000e: return net.solbero.api.secure.SecureOptions.Properties.PageCount.getExtraId();
			case 0x0000000f: return net.solbero.api.secure.SecureOptions.Properties.WordCount.getExtraId();
			case 0x00000010: return net.solbero.api.secure.SecureOptions.Properties.CharacterCount.getExtraId();
			case 0x00000011: return net.solbero.api.secure.SecureOptions.Properties.Thumbnail.getExtraId();
			case 0x00000012: return net.solbero.api.secure.SecureOptions.Properties.CreatingApplication.getExtraId();
			case 0x00000013: return net.solbero.api.secure.SecureOptions.Properties.Security.getExtraId();
			// Ids outside 0x02 to 0x13, such as 0x01 or 0x14, return 10000.
			default: return 10000;
		}
	}
}
