/*
 * Turns a numeric locale identifier (LCID) into a readable language and region name, falling back
 * to '#' followed by the number. One shared instance is exposed through INSTANCE and the
 * constructor is private, so callers use LocaleMap.INSTANCE.map(id).
 */
package net.solbero.transform.docfileproperties;

import net.solbero.core.StringMapper;

public class LocaleMap implements StringMapper {
   public static final StringMapper INSTANCE;

   /**
    * Lookup is an exact match on the value cast to int, and no part of the number is masked, so a
    * variant missing here, such as 2058, yields '#2058' rather than its base language. The cast
    * drops the high 32 bits, so 4294968329 (2^32 + 1033) maps to 'English (United States)', while
    * an unmatched large value prints in full in the fallback.
    */
   public final String map(long lcid) {
      switch((int)lcid) {
      // 0, 127, 1024 and 2048 name special values rather than particular languages.
      case 0:
         return "Language Neutral";
      case 127:
         return "Locale Invariant";
      case 1024:
         return "Process or User Default Language";
      case 1025:
         return "Arabic (Saudi Arabia)";
      case 1026:
         return "Bulgarian";
      case 1027:
         return "Catalan";
      case 1028:
         return "Chinese (Taiwan)";
      case 1029:
         return "Czech";
      case 1030:
         return "Danish";
      case 1031:
         return "German (Standard)";
      case 1032:
         return "Greek";
      case 1033:
         return "English (United States)";
      // 1034 has no case, so it reaches the default and returns '#1034'.
      case 1035:
         return "Finnish";
      case 1036:
         return "French (Standard)";
      case 1037:
         return "Hebrew";
      case 1038:
         return "Hungarian";
      case 1039:
         return "Icelandic";
      case 1040:
         return "Italian (Standard)";
      case 1041:
         return "Japanese";
      case 1042:
         return "Korean";
      case 1043:
         return "Dutch (Netherlands)";
      case 1044:
         return "Norwegian (Bokmal)";
      case 1045:
         return "Polish";
      case 1046:
         return "Portuguese (Brazil)";
      case 1048:
         return "Romanian";
      case 1050:
         return "Croatian";
      case 1052:
         return "Albanian";
      case 1057:
         return "Indonesian";
      case 1059:
         return "Belarusian";
      case 1061:
         return "Estonian";
      case 1062:
         return "Latvian";
      case 1063:
         return "Lithuanian";
      case 1065:
         return "Farsi";
      case 1067:
         return "Armenian";
      case 1068:
         return "Azeri (Latin)";
      case 1069:
         return "Basque";
      case 1071:
         return "FYRO Macedonian";
      case 1076:
         return "isiXhosa/Xhosa (South Africa)";
      case 1077:
         return "isiZulu/Zulu (South Africa)";
      case 1078:
         return "Afrikaans";
      case 1079:
         return "Georgian";
      case 1080:
         return "Faeroese";
      case 1081:
         // Strings are returned exactly as written, including trailing periods such as the one
         // here and the one on 'Kyrgyz.'.
         return "Hindi.";
      case 1082:
         return "Maltese (Malta)";
      case 1086:
         return "Malay (Malaysian)";
      case 1088:
         return "Kyrgyz.";
      case 1093:
         return "Bengali (India)";
      case 1094:
         return "Punjabi";
      case 1095:
         return "Gujarati";
      case 1099:
         return "Kannada";
      case 1100:
         return "Malayalam (India)";
      case 1102:
         return "Marathi";
      case 1104:
         return "Mongolian";
      case 1109:
         return "Burmese";
      case 1110:
         return "Galician";
      case 1111:
         return "Konkani";
      case 1125:
         return "Divehi";
      case 1131:
         return "Quechua (Bolivia)";
      case 1153:
         return "Maori (New Zealand)";
      // Values above 2047 in this table are mostly regional variants: 2057, 3081 and 4105 share
      // the low ten bits of 1033 and are all English.
      case 2048:
         return "System Default Language";
      case 2049:
         return "Arabic (Iraq)";
      case 2052:
         return "Chinese (PRC)";
      case 2055:
         return "German (Switzerland)";
      case 2057:
         return "English (United Kingdom)";
      case 2060:
         return "French (Belgian)";
      case 2064:
         return "Italian (Switzerland)";
      case 2066:
         return "Korean (Johab)";
      case 2067:
         return "Dutch (Belgium)";
      case 2068:
         return "Norwegian (Nynorsk)";
      case 2070:
         return "Portuguese (Portugal)";
      case 2087:
         return "Lithuanian (Classic)";
      case 2092:
         return "Azeri (Cyrillic)";
      case 2110:
         return "Malay (Brunei Darussalam)";
      case 2155:
         return "Quechua (Ecuador)";
      case 3073:
         return "Arabic (Egypt)";
      case 3076:
         return "Chinese (Hong Kong SAR, PRC)";
      case 3079:
         return "German (Austria)";
      case 3081:
         return "English (Australian)";
      case 3084:
         return "French (Canadian)";
      case 3179:
         return "Quechua (Peru)";
      case 4097:
         return "Arabic (Libya)";
      case 4100:
         return "Chinese (Singapore)";
      case 4103:
         return "German (Luxembourg)";
      case 4105:
         return "English (Canadian)";
      case 4108:
         return "French (Switzerland)";
      case 4122:
         return "Croatian (Bosnia and Herzegovina)";
      case 5121:
         return "Arabic (Algeria)";
      case 5124:
         return "Chinese (Macao SAR)";
      case 5127:
         return "German (Liechtenstein)";
      case 5129:
         return "English (New Zealand)";
      case 5132:
         return "French (Luxembourg)";
      case 5146:
         return "Bosnian (Bosnia and Herzegovina)";
      case 6145:
         return "Arabic (Morocco)";
      case 6153:
         return "English (Ireland)";
      case 6156:
         return "French (Monaco)";
      case 7169:
         return "Arabic (Tunisia)";
      case 7177:
         return "English (South Africa)";
      case 8193:
         return "Arabic (Oman)";
      case 8201:
         return "English (Jamaica)";
      case 9217:
         return "Arabic (Yemen)";
      case 9225:
         return "English (Caribbean)";
      case 10241:
         return "Arabic (Syria)";
      case 10249:
         return "English (Belize)";
      case 11265:
         return "Arabic (Jordan)";
      case 11273:
         return "English (Trinidad)";
      case 12289:
         return "Arabic (Lebanon)";
      case 12297:
         return "English (Zimbabwe)";
      case 13313:
         return "Arabic (Kuwait)";
      case 13321:
         return "English (Philippines)";
      case 14337:
         return "Arabic (U.A.E.)";
      case 15361:
         return "Arabic (Bahrain)";
      case 16385:
         return "Arabic (Qatar)";
      default:
         // The fallback prints the original long: -1 gives '#-1'.
         return "#" + String.valueOf(lcid);
      }
   }

   /**
    * Private, so INSTANCE is the only instance.
    */
   private LocaleMap() {
   }

   static {
      // Created once, when the class is initialised.
      INSTANCE = new LocaleMap();
   }
}
