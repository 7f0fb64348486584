/*
 * Maps summary property ids 0 through 19 and 0x80000000 to names; any other id becomes '#'
 * followed by its decimal value.
 */
package net.solbero.transform.docfileproperties;

import net.solbero.core.StringMapper;

public class SummaryPropertyNames implements StringMapper {
	public static final StringMapper INSTANCE = new SummaryPropertyNames();

	private SummaryPropertyNames() {

	}
	public final String map(final long val) {
		// The switch sees only the low 32 bits, so 0x180000000L also yields Locale, while the
		// default text prints the full long.
		switch((int) (val)) {
		case 0: return "Dictionary";
		case 1: return "Summary Code Page";
		case 2: return "Title";
		case 3: return "Subject";
		case 4: return "Author";
		case 5: return "Keywords";
		case 6: return "Comments";
		case 7: return "Template";
		case 8: return "LastSavedBy";
		case 9: return "RevisionNumber";
		case 10: return "TotalEditingTime";
		case 11: return "LastPrinted";
		case 12: return "DateCreated";
		case 13: return "DateLastSaved";
		case 14: return "PageCount";
		case 15: return "WordCount";
		case 16: return "CharacterCount";
		case 17: return "Thumbnail";
		case 18: return "CreatingApplication";
		case 19: return "Security";
		case -2147483648: return "Locale";
		default: return ('#' + String.valueOf(val));
		}
	}
}
