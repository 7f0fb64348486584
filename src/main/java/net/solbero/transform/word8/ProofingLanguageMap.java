/*
 * Turns a proofing language code into a readable name through the stateless shared INSTANCE. The
 * table groups codes by their low byte: entries that share it name one language, and adding
 * multiples of 0x400 picks a regional variant, so 0x409, 0x809 and 0xC09 give English U.S., U.K.
 * and Australia. 0x400 means no proofing and 0 means none. Any code missing from the table,
 * including the gaps inside it, falls back to "#" plus the decimal value.
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class ProofingLanguageMap implements StringMapper {

   private ProofingLanguageMap() {}
   public final static StringMapper INSTANCE = new ProofingLanguageMap();

   @Override
   public final String map(long v) {
      // The long is narrowed to int before matching, so only its low 32 bits choose the case; the
      // order of cases in the switch has no effect on which label is returned.
      switch((int)v) {
      // 0x400 has a zero low byte and is kept distinct from 0x0000 further down: the former gives
      // "No proofing", the latter "None".
      case 0x400: return "No proofing";
      // The 0x401 to 0x462 block holds one base entry per language, each told apart by its low
      // byte.
      case 0x401: return "Arabic Saudi Arabia";
      case 0x402: return "Bulgarian";
      case 0x403: return "Catalan";
      case 0x404: return "Chinese Traditional";
      case 0x405: return "Czech";
      case 0x406: return "Danish";
      case 0x407: return "German";
      case 0x408: return "Greek";
      case 0x409: return "English U.S.";
      case 0x40A: return "Spanish (Traditional)";
      case 0x40B: return "Finnish";
      case 0x40C: return "French";
      case 0x40D: return "Hebrew";
      case 0x40E: return "Hungarian";
      case 0x40F: return "Icelandic";
      case 0x410: return "Italian";
      case 0x411: return "Japanese";
      case 0x412: return "Korean";
      case 0x413: return "Dutch";
      case 0x414: return "Norwegian Bokmol";
      case 0x415: return "Polish";
      case 0x416: return "Portuguese (Brazil)";
      case 0x417: return "Rhaeto-Romanic";
      case 0x418: return "Romanian";
      case 0x419: return "Russian";
      case 0x41A: return "Croatian";
      case 0x41B: return "Slovak";
      case 0x41C: return "Albanian";
      case 0x41D: return "Swedish";
      case 0x41E: return "Thai";
      case 0x41F: return "Turkish";
      case 0x420: return "Urdu";
      case 0x421: return "Indonesian";
      case 0x422: return "Ukrainian";
      case 0x423: return "Byelorussian (Belarusian)";
      case 0x424: return "Slovenian";
      case 0x425: return "Estonian";
      case 0x426: return "Latvian";
      case 0x427: return "Lithuanian";
      case 0x428: return "Tajik";
      case 0x429: return "Farsi";
      case 0x42A: return "Vietnamese";
      case 0x42B: return "Armenian";
      case 0x42C: return "Azeri Latin";
      case 0x42D: return "Basque";
      case 0x42E: return "Sorbian";
      case 0x42F: return "FYRO Macedonian";
      case 0x430: return "Sutu";
      case 0x431: return "Tsonga";
      case 0x432: return "Tswana";
      case 0x433: return "Venda";
      case 0x434: return "Xhosa";
      case 0x435: return "Zulu";
      case 0x436: return "Afrikaans";
      case 0x437: return "Georgian";
      case 0x438: return "Faeroese";
      case 0x439: return "Hindi";
      case 0x43A: return "Maltese";
      case 0x43B: return "Sami Lappish";
      case 0x43C: return "Gaelic Scotland";
      // 0x43D has no entry, so it falls through to the default and maps to "#1085".
      case 0x43E: return "Malaysian";
      case 0x43F: return "Kazakh";
      case 0x440: return "Kirghiz";
      case 0x441: return "Swahili";
      case 0x442: return "Turkmen";
      case 0x443: return "Uzbek Latin";
      case 0x444: return "Tatar";
      case 0x445: return "Bengali";
      case 0x446: return "Punjabi";
      case 0x447: return "Gujarati";
      case 0x448: return "Oriya";
      case 0x449: return "Tamil";
      case 0x44A: return "Telugu";
      case 0x44B: return "Kannada";
      case 0x44C: return "Malayalam";
      case 0x44D: return "Assamese";
      case 0x44E: return "Marathi";
      case 0x44F: return "Sanskrit";
      case 0x450: return "Mongolian";
      case 0x451: return "Tibetan";
      case 0x452: return "Welsh";
      case 0x453: return "Khmer";
      case 0x454: return "Lao";
      case 0x455: return "Burmese";
      case 0x456: return "Galician";
      case 0x457: return "Konkani";
      case 0x458: return "Manipuri";
      case 0x459: return "Sindhi";
      // The block jumps from 0x459 to 0x460; codes 0x45A to 0x45F likewise end in the default,
      // e.g. 0x45A becomes "#1114".
      case 0x460: return "Kashmiri";
      case 0x461: return "Nepali";
      case 0x462: return "Frisian Netherlands";
      // From here each entry adds a multiple of 0x400 to a base code: 0x801 = 0x401 + 0x400 shares
      // its low byte with Arabic Saudi Arabia and names Arabic Iraq.
      case 0x801: return "Arabic Iraq";
      case 0x804: return "Chinese Simplified";
      case 0x807: return "Swiss German";
      case 0x809: return "English U.K.";
      case 0x80C: return "Belgian French";
      case 0x810: return "Swiss Italian";
      case 0x813: return "Belgian Dutch";
      case 0x814: return "Norwegian Nynorsk";
      case 0x816: return "Portuguese";
      case 0x818: return "Romanian Moldova";
      case 0x819: return "Russian Moldova";
      case 0x81A: return "Serbian Latin";
      case 0x81D: return "Swedish Finland";
      case 0x82C: return "Azeri Cyrillic";
      case 0x83C: return "Gaelic Ireland";
      case 0x83E: return "Malay Brunei Darussalam";
      case 0x843: return "Uzbek Cyrillic";
      // Third variant step, 0xC00 added to the base: 0xC0C = 0xC00 + 0x0C is French Canadian.
      case 0xC01: return "Arabic Egypt";
      case 0xC04: return "Chinese Hong Kong SAR";
      case 0xC07: return "German Austria";
      case 0xC09: return "English Australia";
      case 0xC0A: return "Spanish Spain (Modern Sort)";
      case 0xC0C: return "French Canadian";
      case 0xC1A: return "Serbian Cyrillic";
      // Steps of 0x1000 and higher keep the same pattern; 0x1009 is 0x09 (English) plus 0x1000.
      case 0x1001: return "Arabic Libya";
      case 0x1004: return "Chinese Singapore";
      case 0x1007: return "German Luxembourg";
      case 0x1009: return "English Canadian";
      case 0x100A: return "Spanish Guatemala";
      case 0x100C: return "Swiss French";
      case 0x1401: return "Arabic Algeria";
      case 0x1404: return "Chinese Macau SAR";
      case 0x1407: return "German Liechtenstein";
      case 0x1409: return "English New Zealand";
      case 0x140A: return "Spanish Costa Rica";
      case 0x140C: return "French Luxembourg";
      case 0x1801: return "Arabic Morocco";
      case 0x180A: return "Spanish Panama";
      case 0x180C: return "French Monaco";
      // 0x1809 follows 0x180C here; since cases match by value, this ordering has no effect on
      // lookup.
      case 0x1809: return "English Ireland";
      case 0x1C01: return "Arabic Tunisia";
      case 0x1C09: return "English South Africa";
      case 0x1C0A: return "Spanish Dominican Republic";
      case 0x1C0C: return "French West Indies";
      case 0x2001: return "Arabic Oman";
      case 0x2009: return "English Jamaica";
      case 0x200A: return "Spanish Venezuela";
      case 0x200C: return "French Reunion";
      case 0x2401: return "Arabic Yemen";
      case 0x2409: return "English Caribbean";
      case 0x240A: return "Spanish Colombia";
      case 0x240C: return "French Congo (DRC)";
      case 0x2801: return "Arabic Syria";
      case 0x2809: return "English Belize";
      case 0x280A: return "Spanish Peru";
      case 0x280C: return "French Senegal";
      case 0x2C01: return "Arabic Jordan";
      case 0x2C09: return "English Trinidad";
      case 0x2C0A: return "Spanish Argentina";
      case 0x2C0C: return "French Cameroon";
      case 0x3001: return "Arabic Lebanon";
      case 0x3009: return "English Zimbabwe";
      case 0x300A: return "Spanish Ecuador";
      case 0x300C: return "French Cote d'Ivoire";
      case 0x3401: return "Arabic Kuwait";
      case 0x3409: return "English Philippines";
      case 0x340A: return "Spanish Chile";
      case 0x340C: return "French Mali";
      // Not every step exists for every language: 0x3809 is absent, so it returns "#14345".
      case 0x3801: return "Arabic U.A.E";
      case 0x380A: return "Spanish Uruguay";
      case 0x3C01: return "Arabic Bahrain";
      case 0x3C0A: return "Spanish Paraguay";
      case 0x4001: return "Arabic Qatar";
      case 0x400A: return "Spanish Bolivia";
      case 0x440A: return "Spanish El Salvador";
      case 0x480A: return "Spanish Honduras";
      case 0x4C0A: return "Spanish Nicaragua";
      // 0x500A is the highest code with a name; anything larger, such as 0x540A, reaches the
      // default.
      case 0x500A: return "Spanish Puerto Rico";
      // Zero is matched explicitly, so an unset code reads "None" rather than "#0".
      case 0x0000: return "None";
      // The fallback concatenates the original long, not the narrowed int. A value such as
      // 0x100000409 matches English U.S. above, while an unmatched large value prints in full.
      default:     return "#"+v;
      }
   }
}
