/*
 * Maps a property identifier to a display name by casting it to int and matching it against a
 * fixed table; any value not listed, such as 18 or 25, comes back as '#' followed by the value.
 */
package net.solbero.transform.docfileproperties;

import net.solbero.core.StringMapper;

public class PropertyNames implements StringMapper {
	public static final StringMapper NAMES = new PropertyNames();

	private PropertyNames() {
	}

	public final String map(final long l) {
		switch ((int) l) {
		// The cast keeps only the low 32 bits, so the long 2147483648 also lands here and returns
		// Locale.
		case -2147483648:
			return "Locale";
        case 1:
            return "Document Summary Code Page";
		case 0:
			return "Dictionary";
		case 2:
			return "Category";
		case 3:
			return "PresentationTarget";
		case 4:
			return "ByteCount";
		case 5:
			return "LineCount";
		case 6:
			return "ParagraphCount";
		case 7:
			return "SlideCount";
		case 8:
			return "NoteCount";
		case 9:
			return "HiddenSlideCount";
		case 10:
			return "MultimediaClipCount";
		case 11:
			return "ScaleCrop";
		case 12:
			return "Heading Pairs";
		case 13:
			return "Titles of Parts";
		case 14:
			return "Manager";
		case 15:
			return "Company";
		case 16:
			return "LinksUpToDate";
		case 17:
			return "CharacterWithSpacesCount";
		case 19:
			return "SharedDocument";
		case 20:
			return "HyperlinksBase";
		case 21:
			return "Hyperlinks";
		case 22:
			return "HyperlinksChanged";
		case 23:
			return "AppVersion";
		case 24:
			return "DigitalSignatureIdentifier";
		case 26:
			return "ContentType";
		case 27:
			return "ContentStatus";
		case 28:
			return "LanguageIdentifier";
		case 29:
			return "DocumentVersion";
		default:
			// Prints the original long rather than the cast int, e.g. 30 gives "#30".
			return "#" + String.valueOf(l);
		}
	}

}
