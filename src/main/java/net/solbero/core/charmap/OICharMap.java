/*
 * Turns an integer chart-map id into a CharMap by way of one static switch that has a case for
 * each supported id. The caller passes an id and gets back whatever that CharMaps member's
 * getInstance returns, or null when no case matches. The class keeps no state of its own and needs
 * no setup, so calls can come in any order. Ids are matched exactly as signed int values, with no
 * masking or range check, so only the listed constants resolve.
 */
package net.solbero.core.charmap;

/**
 * Holds only the static lookup and creates or caches no CharMap objects itself; that work is left
 * to each CharMaps member's getInstance.
 */
public class OICharMap
{
    /**
     * Get an "OutsideIn chart map" by given id.
     * @param charMapId the "chart map" id.
     * @return a Java "character map", or null if the id is not mapped.
     */
    public static CharMap getCharMap(final int charMapId) {
        // A switch on constant labels can list its cases in any order, but here they run in
        // ascending numeric order, negatives first; keeping new ids in that order makes them easy
        // to find, and Java rejects at compile time a case whose id is already present. Each case
        // returns at once, so no case falls through into the next.
        switch (charMapId) {
            // The twelve negative ids return the Mac-named members together with GREEK2, HEBREW
            // and ARABIC. Matching is exact on the signed int, so a value such as 2147483904 held
            // in a long has to be narrowed back to int, which gives -2147483392, before it reaches
            // the MacRoman case.
            case -2147483392:
                return CharMaps.MacRoman.getInstance();
            case -2147417856:
                return CharMaps.MACROMANCROATIAN.getInstance();
            case -2147352320:
                return CharMaps.MACROMANROMANIAN.getInstance();
            case -2147286784:
                return CharMaps.MACROMANTURKISH.getInstance();
            case -2147221248:
                return CharMaps.MACROMANICELANDIC.getInstance();
            case -2147155712:
                return CharMaps.MACCYRILLIC.getInstance();
            case -2147090176:
                return CharMaps.MACGREEK.getInstance();
            case -2147024640:
                return CharMaps.MACLATIN2.getInstance();
            case -2146959104:
                return CharMaps.GREEK2.getInstance();
            case -2146893568:
                return CharMaps.HEBREW.getInstance();
            case -2146828032:
                return CharMaps.ARABIC.getInstance();
            case -2146762752:
                return CharMaps.MACJIS.getInstance();
            // In this run the page number is the id minus 393984, so 393985 gives WPF5_PAGE1 and
            // 393998 gives WPF5_PAGE14; each case here follows that rule.
            case 393985:
                return CharMaps.WPF5_PAGE1.getInstance();
            case 393986:
                return CharMaps.WPF5_PAGE2.getInstance();
            case 393987:
                return CharMaps.WPF5_PAGE3.getInstance();
            case 393988:
                return CharMaps.WPF5_PAGE4.getInstance();
            case 393989:
                return CharMaps.WPF5_PAGE5.getInstance();
            case 393990:
                return CharMaps.WPF5_PAGE6.getInstance();
            case 393991:
                return CharMaps.WPF5_PAGE7.getInstance();
            case 393992:
                return CharMaps.WPF5_PAGE8.getInstance();
            case 393993:
                return CharMaps.WPF5_PAGE9.getInstance();
            case 393994:
                return CharMaps.WPF5_PAGE10.getInstance();
            case 393995:
                return CharMaps.WPF5_PAGE11.getInstance();
            case 393997:
                return CharMaps.WPF5_PAGE13.getInstance();
            case 393998:
                return CharMaps.WPF5_PAGE14.getInstance();
            // The WPF6 pages use the same layout with 459520 as the base: 459521 gives WPF6_PAGE1
            // and 459534 gives WPF6_PAGE14, and all fourteen pages have a case.
            case 459521:
                return CharMaps.WPF6_PAGE1.getInstance();
            case 459522:
                return CharMaps.WPF6_PAGE2.getInstance();
            case 459523:
                return CharMaps.WPF6_PAGE3.getInstance();
            case 459524:
                return CharMaps.WPF6_PAGE4.getInstance();
            case 459525:
                return CharMaps.WPF6_PAGE5.getInstance();
            case 459526:
                return CharMaps.WPF6_PAGE6.getInstance();
            case 459527:
                return CharMaps.WPF6_PAGE7.getInstance();
            case 459528:
                return CharMaps.WPF6_PAGE8.getInstance();
            case 459529:
                return CharMaps.WPF6_PAGE9.getInstance();
            case 459530:
                return CharMaps.WPF6_PAGE10.getInstance();
            case 459531:
                return CharMaps.WPF6_PAGE11.getInstance();
            case 459532:
                return CharMaps.WPF6_PAGE12.getInstance();
            case 459533:
                return CharMaps.WPF6_PAGE13.getInstance();
            case 459534:
                return CharMaps.WPF6_PAGE14.getInstance();
            // The ISO members also step by one: 524545 gives ISO88591, and each following id moves
            // one member on, up to 524553 for ISO88599.
            case 524545:
                return CharMaps.ISO88591.getInstance();
            case 524546:
                return CharMaps.ISO88592.getInstance();
            case 524547:
                return CharMaps.ISO88593.getInstance();
            case 524548:
                return CharMaps.ISO88594.getInstance();
            case 524549:
                return CharMaps.ISO88595.getInstance();
            case 524550:
                return CharMaps.ISO88596.getInstance();
            case 524551:
                return CharMaps.ISO88597.getInstance();
            case 524552:
                return CharMaps.ISO88598.getInstance();
            case 524553:
                return CharMaps.ISO88599.getInstance();
            // The two Lotus pages follow the same rule, with the page number equal to the id minus
            // 590080.
            case 590081:
                return CharMaps.LOTUSMBCS_PAGE1.getInstance();
            case 590082:
                return CharMaps.LOTUSMBCS_PAGE2.getInstance();
            case 655617:
                return CharMaps.HTMLKOI8.getInstance();
            case 655618:
                return CharMaps.JIS_ROMAN.getInstance();
            // The three BIDI members sit at the consecutive ids 786689, 786690 and 786691.
            case 786689:
                return CharMaps.BIDI_OLDCODE.getInstance();
            case 786690:
                return CharMaps.BIDI_PC8.getInstance();
            case 786691:
                return CharMaps.BIDI_E0.getInstance();
            // From here on the ids are much larger and no longer step by one. Neighbouring cases
            // often differ by 65536, for example 251854848 to 251920384, but some steps are
            // larger, such as 252182528 to 252444672. A new id therefore cannot be inferred from
            // its neighbours and needs its own explicit case.
            case 251854848:
                return CharMaps.CNS11643_1.getInstance();
            case 251920384:
                return CharMaps.CNS11643_2.getInstance();
            case 251985920:
                return CharMaps.GB2312.getInstance();
            case 252051456:
                return CharMaps.KSC1987.getInstance();
            case 252116992:
                return CharMaps.EUC_CNS_1.getInstance();
            case 252182528:
                return CharMaps.EUC_CNS_2.getInstance();
            case 252444672:
                return CharMaps.JIS.getInstance();
            case 252510208:
                return CharMaps.EUC_JP.getInstance();
            // The CP-named members from CP0 at 268435712 up to CP1004 have ids that rise with the
            // number in the member name, but not at a fixed rate. Each mapping has to be read from
            // its own case.
            case 268435712:
                return CharMaps.CP0.getInstance();
            case 291963136:
                return CharMaps.CP359.getInstance();
            case 297074944:
                return CharMaps.CP437.getInstance();
            case 316735744:
                return CharMaps.CP737.getInstance();
            case 324141312:
                return CharMaps.CP850.getInstance();
            case 324206848:
                return CharMaps.CP851.getInstance();
            case 324272384:
                return CharMaps.CP852.getInstance();
            case 324468992:
                return CharMaps.CP855.getInstance();
            case 324600064:
                return CharMaps.CP857.getInstance();
            case 324796672:
                return CharMaps.CP860.getInstance();
            case 324862208:
                return CharMaps.CP861.getInstance();
            case 324993280:
                return CharMaps.CP863.getInstance();
            case 325124352:
                return CharMaps.CP865.getInstance();
            case 325189888:
                return CharMaps.CP866.getInstance();
            case 325386496:
                return CharMaps.CP869.getInstance();
            case 325714176:
                return CharMaps.CP874.getInstance();
            case 329515008:
                return CharMaps.CP932.getInstance();
            case 329777152:
                return CharMaps.CP936.getInstance();
            case 330629120:
                return CharMaps.CP949.getInstance();
            case 330694656:
                return CharMaps.CP950.getInstance();
            case 334233856:
                return CharMaps.CP1004.getInstance();
            case 336855296:
                return CharMaps.THAINOVELL.getInstance();
            case 347078656:
                return CharMaps.UNICODE_UTF16.getInstance();
            case 347140096:
                return CharMaps.UNICODE_RESERVED.getInstance();
            // CP1250 through CP1258 use ids 350355712 to 350880000 in steps of 65536, so CP1258 is
            // eight steps above CP1250. HWP_HANGUL follows at 351010816.
            case 350355712:
                return CharMaps.CP1250.getInstance();
            case 350421248:
                return CharMaps.CP1251.getInstance();
            case 350486784:
                return CharMaps.CP1252.getInstance();
            case 350552320:
                return CharMaps.CP1253.getInstance();
            case 350617856:
                return CharMaps.CP1254.getInstance();
            case 350683392:
                return CharMaps.CP1255.getInstance();
            case 350748928:
                return CharMaps.CP1256.getInstance();
            case 350814464:
                return CharMaps.CP1257.getInstance();
            case 350880000:
                return CharMaps.CP1258.getInstance();
            case 351010816:
                return CharMaps.HWP_HANGUL.getInstance();
            // The seven Adobe members begin at 399572992 and rise in steps of 65536, ending with
            // Adobe_Korea1_UCS2 at 399966208.
            case 399572992:
                return CharMaps.Adobe_Japan1_UCS2.getInstance();
            case 399638528:
                return CharMaps.ADOBE_JAPAN1_V_UCS2.getInstance();
            case 399704064:
                return CharMaps.ADOBE_JAPAN2_UCS2.getInstance();
            case 399769600:
                return CharMaps.Adobe_GB1_UCS2.getInstance();
            case 399835136:
                return CharMaps.Adobe_CNS1_UCS2.getInstance();
            case 399900672:
                return CharMaps.ADOBE_CNS1_V_UCS2.getInstance();
            case 399966208:
                return CharMaps.Adobe_Korea1_UCS2.getInstance();
            // This block covers the symbol-style members and the WP-named tables, ending with
            // BOOKSHELFSYMBOL3 at 538509568. Its ids mostly step by 65536, so here too each new
            // member needs its exact id.
            case 536871168:
                return CharMaps.Symbol.getInstance();
            case 536936704:
                return CharMaps.MACSYMBOL.getInstance();
            case 537067776:
                return CharMaps.MSLINEDRAW.getInstance();
            case 537133312:
                return CharMaps.ZapfDingbats.getInstance();
            case 537198848:
                return CharMaps.WPARABIC.getInstance();
            case 537264384:
                return CharMaps.WPARABICSCRIPT.getInstance();
            case 537329920:
                return CharMaps.WPBOXDRAWING.getInstance();
            case 537395456:
                return CharMaps.WPCYRILLICA.getInstance();
            case 537460992:
                return CharMaps.WPCYRILLICB.getInstance();
            case 537526528:
                return CharMaps.WPGREEK.getInstance();
            case 537592064:
                return CharMaps.WPHEBREWDAVID.getInstance();
            case 537657600:
                return CharMaps.WPICONICSYMBOLSA.getInstance();
            case 537723136:
                return CharMaps.WPICONICSYMBOLSB.getInstance();
            case 537788672:
                return CharMaps.WPJAPANESE.getInstance();
            case 537854208:
                return CharMaps.WPMATHA.getInstance();
            case 537919744:
                return CharMaps.WPMATHB.getInstance();
            case 537985280:
                return CharMaps.WPEXTENDEDMATHA.getInstance();
            case 538050816:
                return CharMaps.WPEXTENDEDMATHB.getInstance();
            case 538116352:
                return CharMaps.WPMULTINATIONALA.getInstance();
            case 538181888:
                return CharMaps.WPMULTINATIONALB.getInstance();
            case 538312960:
                return CharMaps.WPPHONETIC.getInstance();
            case 538378496:
                return CharMaps.WPTYPOGRAPHIC.getInstance();
            case 538444032:
                return CharMaps.MTEXTRA.getInstance();
            case 538509568:
                return CharMaps.BOOKSHELFSYMBOL3.getInstance();
            // The EBCDIC members have the largest ids. 1140982016 for EBCDIC1026 is the highest
            // case, so any larger value, up to Integer.MAX_VALUE, returns null.
            case 1076166912:
                return CharMaps.EBCDIC37.getInstance();
            case 1091633408:
                return CharMaps.EBCDIC273.getInstance();
            case 1091698944:
                return CharMaps.EBCDIC274.getInstance();
            case 1091895552:
                return CharMaps.EBCDIC277.getInstance();
            case 1091961088:
                return CharMaps.EBCDIC278.getInstance();
            case 1092092160:
                return CharMaps.EBCDIC280.getInstance();
            case 1092223232:
                return CharMaps.EBCDIC282.getInstance();
            case 1092354304:
                return CharMaps.EBCDIC284.getInstance();
            case 1092419840:
                return CharMaps.EBCDIC285.getInstance();
            case 1093206272:
                return CharMaps.EBCDIC297.getInstance();
            case 1106510080:
                return CharMaps.EBCDIC500.getInstance();
            case 1140982016:
                return CharMaps.EBCDIC1026.getInstance();
            // Any id without a case, such as 0 or -1, ends up here. Callers must handle the null,
            // because this method neither throws nor substitutes a default map.
            default:
                return null;
        }
    }
}
