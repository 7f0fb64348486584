/*
 * Turns a numeric country code into a display name using one fixed switch table, and falls back to
 * a '#'-prefixed number for codes it does not know. It keeps no state, so the single shared
 * INSTANCE gives the same answer to every caller for the same code.
 */
package net.solbero.transform.excel8;

import net.solbero.core.StringMapper;

/**
 * The constructor is private, so outside code cannot build one and uses INSTANCE instead.
 */
public class CountryNames implements StringMapper {
    
    /**
     * One shared object is enough because map reads no fields; equal inputs always give equal
     * strings.
     */
    public static final StringMapper INSTANCE = new CountryNames();

    /**
     * Private so that no further copies are made; there is nothing to initialise.
     */
    private CountryNames() {
    }

    @Override
    public final String map(final long pInput) {
        // The labels are in hex and are sparse. A code that falls between two labels, such as 0x3,
        // matches no case and ends up in default. Java forbids duplicate labels, so each code has
        // exactly one name.
        switch ((int)pInput) {
        // 0x1 is the smallest code listed; 0 has no case and gives "#0".
        case 0x1:
            return "United States";
        case 0x2:
            return "Canada";
        case 0x7:
            return "Russia";
        case 0x14:
            return "Egypt";
        case 0x1b:
            return "South Africa";
        case 0x1e:
            return "Greece";
        case 0x1f:
            return "Netherlands";
        case 0x20:
            return "Belgium";
        case 0x21:
            return "France";
        case 0x22:
            return "Spain";
        case 0x24:
            return "Hungary";
        case 0x27:
            return "Italy";
        case 0x28:
            return "Romania";
        case 0x29:
            return "Switzerland";
        case 0x2b:
            return "Austria";
        // 0x2c is 44 in decimal, so map(44) returns United Kingdom.
        case 0x2c:
            return "United Kingdom";
        case 0x2d:
            return "Denmark";
        case 0x2e:
            return "Sweden";
        case 0x2f:
            return "Norway";
        case 0x30:
            return "Poland";
        // 0x31 is 49 in decimal, so map(49) returns Germany.
        case 0x31:
            return "Germany";
        case 0x33:
            return "Peru";
        case 0x34:
            return "Mexico";
        case 0x35:
            return "Cuba";
        case 0x36:
            return "Argentinia";
        case 0x37:
            return "Brazil";
        case 0x38:
            return "Chile";
        case 0x39:
            return "Colombia";
        case 0x3a:
            return "Venezuela";
        case 0x3c:
            return "Malaysia";
        case 0x3d:
            return "Australia";
        case 0x3e:
            return "Indonesia";
        case 0x3f:
            return "Philippines";
        case 0x40:
            return "New Zealand";
        case 0x41:
            return "Singapore";
        case 0x42:
            return "Thailand";
        // The listed codes jump from 0x42 to 0x51 here, so every value from 0x43 to 0x50 goes to
        // default.
        case 0x51:
            return "Japan";
        case 0x52:
            return "South Korea";
        case 0x54:
            return "Viet Nam";
        case 0x56:
            return "PR China";
        case 0x5a:
            return "Turkey";
        case 0x5b:
            return "India";
        case 0x5c:
            return "Pakistan";
        case 0x5d:
            return "Afghanistan";
        case 0x5e:
            return "Sri Lanka";
        case 0x5f:
            return "Burma (Myanmar)";
        // Another gap: nothing from 0x60 to 0xd3 has a case, so 100 (0x64) gives "#100".
        case 0xd4:
            return "Morocco";
        case 0xd5:
            return "Algeria";
        case 0xd8:
            return "Tunisia";
        case 0xda:
            return "Libya";
        case 0xdc:
            return "Gambia";
        case 0xdd:
            return "Senegal";
        case 0xde:
            return "Mauritania";
        case 0xdf:
            return "Mali";
        case 0xe0:
            return "Guinea";
        case 0xe1:
            return "C\u00c3\u00b4te d'Ivoire";
        case 0xe2:
            return "Burkina Farso";
        case 0xe3:
            return "Niger";
        case 0xe4:
            return "Togo";
        case 0xe5:
            return "Benin";
        case 0xe6:
            return "Mauritius";
        case 0xe7:
            return "Liberia";
        case 0xe8:
            return "Sierra Leone";
        case 0xe9:
            return "Ghana";
        case 0xea:
            return "Nigeria";
        case 0xeb:
            return "Chad";
        case 0xec:
            return "Central African Rep.";
        case 0xed:
            return "Cameroon";
        case 0xee:
            return "Cape Verde";
        case 0xef:
            return "Sao Tome";
        case 0xf0:
            return "Equatorial Guinea";
        case 0xf1:
            return "Gabon";
        case 0xf2:
            return "Congo";
        case 0xf3:
            return "Zaire";
        case 0xf4:
            return "Angola";
        case 0xf5:
            return "Guinea-Bissau";
        case 0xf6:
            return "Diego Garcia";
        case 0xf7:
            return "Ascension Island";
        case 0xf8:
            return "Seychelles";
        case 0xf9:
            return "Sudan";
        case 0xfa:
            return "Rwanda";
        case 0xfb:
            return "Ethiopia";
        case 0xfc:
            return "Somalia";
        case 0xfd:
            return "Djibouti";
        case 0xfe:
            return "Kenya";
        case 0xff:
            return "Tanzania";
        // From here the codes pass 255; 0x100 is 256 and maps to Uganda.
        case 0x100:
            return "Uganda";
        case 0x101:
            return "Burundi";
        case 0x102:
            return "Mozambique";
        case 0x103:
            return "Zanzibar";
        case 0x104:
            return "Zambia";
        case 0x105:
            return "Madagascar";
        case 0x106:
            return "Reunion Island";
        case 0x107:
            return "Zimbabwe";
        case 0x108:
            return "Namibia";
        case 0x109:
            return "Malawi";
        case 0x10a:
            return "Lesotho";
        case 0x10b:
            return "Botswana";
        case 0x10c:
            return "Swaziland";
        case 0x10d:
            return "Comoros, Mayotte";
        // 0x10e through 0x121 have no case, so those twenty codes give the '#' form.
        case 0x122:
            return "St. Helena";
        case 0x123:
            return "Eritrea";
        case 0x129:
            return "Aruba";
        case 0x12a:
            return "Faeroe Islands";
        case 0x12b:
            return "Green Island";
        case 0x15e:
            return "Gibraltar";
        case 0x15f:
            return "Portugal";
        case 0x160:
            return "Luxembourg";
        case 0x161:
            return "Ireland";
        case 0x162:
            return "Iceland";
        case 0x163:
            return "Albania";
        case 0x164:
            return "Malta";
        case 0x165:
            return "Cyprus";
        case 0x166:
            return "Finland";
        case 0x167:
            return "Bulgaria";
        case 0x172:
            return "Lithuania";
        case 0x173:
            return "Latvia";
        case 0x174:
            return "Estonia";
        case 0x175:
            return "Moldova";
        case 0x176:
            return "Armenia";
        case 0x177:
            return "Belarus";
        case 0x178:
            return "Andorra";
        case 0x179:
            return "Monaco";
        case 0x17a:
            return "San Marino";
        case 0x17b:
            return "Vatican City";
        case 0x17c:
            return "Ukraine";
        case 0x17d:
            return "Serbia";
        case 0x181:
            return "Croatia";
        case 0x182:
            return "Slovenia";
        case 0x183:
            return "Bosnia, Herzegovina";
        case 0x185:
            return "Macedonia";
        // 0x1a4 is 420 in decimal.
        case 0x1a4:
            return "Czech";
        case 0x1a5:
            return "Slovak";
        case 0x1a7:
            return "Liechtenstein";
        case 0x1f4:
            return "Falkland Islands";
        case 0x1f5:
            return "Belize";
        case 0x1f6:
            return "Guatemala";
        case 0x1f7:
            return "El Salvador";
        case 0x1f8:
            return "Honduras";
        case 0x1f9:
            return "Nicaragua";
        case 0x1fa:
            return "Costa Rica";
        case 0x1fb:
            return "Panama";
        case 0x1fc:
            return "St. Pierre";
        case 0x1fd:
            return "Haiti";
        // Codes 0x1fe through 0x24d have no case.
        case 0x24e:
            return "Guadeloupe";
        case 0x24f:
            return "Bolivia";
        case 0x250:
            return "Guyana";
        case 0x251:
            return "Ecuador";
        case 0x252:
            return "French Guiana";
        case 0x253:
            return "Paraguay";
        case 0x254:
            return "Martinique";
        case 0x255:
            return "Suriname";
        case 0x256:
            return "Uruguay";
        case 0x257:
            return "Netherlands Antilles";
        case 0x29e:
            return "East Timor";
        case 0x2a0:
            return "Antarctica";
        case 0x2a1:
            return "Brunei Darussalam";
        case 0x2a2:
            return "Narupu";
        case 0x2a3:
            return "Papua New Guinea";
        case 0x2a4:
            return "Tonga";
        case 0x2a5:
            return "Solomon Islands";
        case 0x2a6:
            return "Vanuatu";
        case 0x2a7:
            return "Fiji";
        case 0x2a8:
            return "Palau";
        case 0x2a9:
            return "Wallis and Futuna";
        case 0x2aa:
            return "Cook Islands";
        case 0x2ab:
            return "Niue Island";
        case 0x2ac:
            return "American Samoa";
        case 0x2ad:
            return "Western Samoa";
        case 0x2ae:
            return "Kiribati";
        case 0x2af:
            return "New Caledonia";
        case 0x2b0:
            return "Tuvalu";
        case 0x2b1:
            return "French Polynesia";
        case 0x2b2:
            return "Tokelau";
        case 0x2b3:
            return "Micronesia";
        case 0x2b4:
            return "Marshall Islands";
        // 0x352 is 850 in decimal.
        case 0x352:
            return "North Korea";
        case 0x354:
            return "Hong Kong";
        case 0x355:
            return "Macao";
        case 0x357:
            return "Cambodia";
        case 0x358:
            return "Laos";
        case 0x370:
            return "Bangladesh";
        case 0x376:
            return "Taiwan";
        case 0x3c0:
            return "Maldives";
        case 0x3c1:
            return "Lebanon";
        case 0x3c2:
            return "Jordan";
        case 0x3c3:
            return "Syria";
        case 0x3c4:
            return "Iraq";
        case 0x3c5:
            return "Kuwait";
        case 0x3c6:
            return "Saudi Arabia";
        case 0x3c7:
            return "Yemen";
        case 0x3c8:
            return "Oman";
        case 0x3ca:
            return "Palestine";
        case 0x3cb:
            return "UAE";
        case 0x3cc:
            return "Israel";
        case 0x3cd:
            return "Bahrain";
        case 0x3ce:
            return "Qatar";
        case 0x3cf:
            return "Bhutan";
        case 0x3d0:
            return "Mongolia";
        case 0x3d1:
            return "Nepal";
        case 0x3d5:
            return "Iran";
        case 0x3e0:
            return "Tajikistan";
        case 0x3e1:
            return "Turkmenistan";
        case 0x3e2:
            return "Azerbaijan";
        case 0x3e3:
            return "Georgia";
        case 0x3e4:
            return "Kyrgyzstan";
        // 0x3e6 is 998 in decimal and is the largest code in the table; 997 (0x3e5) and anything
        // above 998 go to default.
        case 0x3e6:
            return "Uzbekistan";
        // A char plus a String concatenates, so the result is '#' followed by the decimal value:
        // 999 gives "#999" and -5 gives "#-5". Because this uses pInput rather than the narrowed
        // int, the text shows the full long.
        default:
            return '#' + String.valueOf(pInput);
        }
    }
}
