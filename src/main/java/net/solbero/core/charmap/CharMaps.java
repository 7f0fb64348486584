/*
 * Gives each named map a holder that creates at most one CharMap instance, and only when first
 * asked. Building a constant only records a class name, so initializing CharMaps loads none of the
 * map classes. getInstance uses a lock-free first check, then a second check inside a per-constant
 * lock, so concurrent first calls yield one shared instance. A name that matches no loadable class
 * surfaces only at run time, as a null from getInstance, and a failed load caches nothing. Some
 * fields are aliases of other fields and therefore share their cached instance.
 */
package net.solbero.core.charmap;

/**
 * Named character maps. Each constant loads its implementation class
 * from this package by reflection on first use of getInstance().
 */
public class CharMaps
{
    
    /**
     * Each string must match a class name in this package exactly, including case. A typo still
     * compiles and shows up only as a null returned from getInstance.
     */
    public static final CharMaps CP437 = new CharMaps("CP437");
    public static final CharMaps CP720 = new CharMaps("CP720");
    public static final CharMaps CP737 = new CharMaps("CP737");
    public static final CharMaps CP775 = new CharMaps("CP775");
    public static final CharMaps CP850 = new CharMaps("CP850");
    public static final CharMaps CP852 = new CharMaps("CP852");
    public static final CharMaps CP855 = new CharMaps("CP855");
    public static final CharMaps CP857 = new CharMaps("CP857");
    public static final CharMaps CP858 = new CharMaps("CP858");
    public static final CharMaps CP862 = new CharMaps("CP862");
    public static final CharMaps CP866 = new CharMaps("CP866");
    public static final CharMaps CP874 = new CharMaps("CP874");
    public static final CharMaps CP932 = new CharMaps("CP932");
    public static final CharMaps CP936 = new CharMaps("CP936");
    public static final CharMaps CP949 = new CharMaps("CP949");
    public static final CharMaps CP950 = new CharMaps("CP950");
    public static final CharMaps CP1250 = new CharMaps("CP1250");
    public static final CharMaps CP1251 = new CharMaps("CP1251");
    public static final CharMaps CP1252 = new CharMaps("CP1252");
    /**
     * An alias, the very same object as CP1252 rather than a second holder. Both names therefore
     * share one cached instance and one lock.
     */
    public static final CharMaps CODEPAGE_1252 = CP1252;
    public static final CharMaps CP1253 = new CharMaps("CP1253");
    public static final CharMaps CP1254 = new CharMaps("CP1254");
    public static final CharMaps CP1255 = new CharMaps("CP1255");
    public static final CharMaps CP1256 = new CharMaps("CP1256");
    public static final CharMaps CP1257 = new CharMaps("CP1257");
    public static final CharMaps CP1258 = new CharMaps("CP1258");
    public static final CharMaps ISO88591 = new CharMaps("ISO88591");
    public static final CharMaps ISO88592 = new CharMaps("ISO88592");
    public static final CharMaps ISO88593 = new CharMaps("ISO88593");
    public static final CharMaps ISO88594 = new CharMaps("ISO88594");
    public static final CharMaps ISO88595 = new CharMaps("ISO88595");
    public static final CharMaps ISO88596 = new CharMaps("ISO88596");
    public static final CharMaps ISO88597 = new CharMaps("ISO88597");
    public static final CharMaps ISO88598 = new CharMaps("ISO88598");
    public static final CharMaps ISO88599 = new CharMaps("ISO88599");
    public static final CharMaps ISO885915 = new CharMaps("ISO885915");
    /**
     * Field name and class name differ here: UNICODE_UTF16 loads the class UnicodeUTF16, and the
     * next line makes UnicodeUTF16 an alias of this same object.
     */
    public static final CharMaps UNICODE_UTF16 = new CharMaps("UnicodeUTF16");
    public static final CharMaps UnicodeUTF16 = UNICODE_UTF16;
    /**
     * Same pattern as UTF16: UnicodeUTF8 on the next line points to this object, so both names
     * share one cached instance.
     */
    public static final CharMaps UNICODE_UTF8 = new CharMaps("UnicodeUTF8");
    public static final CharMaps UnicodeUTF8 = UNICODE_UTF8;
    public static final CharMaps MacRoman = new CharMaps("MacRoman");
    public static final CharMaps MacBig5 = new CharMaps("MacBig5");
    public static final CharMaps PassThrough = new CharMaps("PassThrough");

    /**
     * From here on, field names mostly match their strings, but wherever they differ, the string
     * alone decides which class is loaded.
     */
    public static final CharMaps PDFDocEncoding = new CharMaps("PDFDocEncoding");
    public static final CharMaps PDFStandardEncoding = new CharMaps("PDFStandardEncoding");
    public static final CharMaps Symbol = new CharMaps("Symbol");
    public static final CharMaps ZapfDingbats = new CharMaps("ZapfDingbats");
    public static final CharMaps Adobe_CNS1_UCS2 = new CharMaps("Adobe_CNS1_UCS2");
    public static final CharMaps Adobe_GB1_UCS2 = new CharMaps("Adobe_GB1_UCS2");
    public static final CharMaps Adobe_Japan1_UCS2 = new CharMaps("Adobe_Japan1_UCS2");
    public static final CharMaps Adobe_Korea1_UCS2 = new CharMaps("Adobe_Korea1_UCS2");
    public static final CharMaps GBpc_EUC_H = new CharMaps("GBpc_EUC_H");
    public static final CharMaps GBK_EUC_H = new CharMaps("GBK_EUC_H");
    public static final CharMaps GBK2K_H = new CharMaps("GBK2K_H");

    public static final CharMaps B5pc_H = new CharMaps("B5pc_H");
    public static final CharMaps HKscs_B5_H = new CharMaps("HKscs_B5_H");
    public static final CharMaps ETen_B5_H = new CharMaps("ETen_B5_H");
    public static final CharMaps CNS_EUC_H = new CharMaps("CNS_EUC_H");
    public static final CharMaps RKSJ_83pv_H = new CharMaps("RKSJ_83pv_H");
    public static final CharMaps RKSJ_90ms_H = new CharMaps("RKSJ_90ms_H");
    public static final CharMaps RKSJ_90pv_H = new CharMaps("RKSJ_90pv_H");
    /**
     * The field is Add_RKSJ_H, but the class loaded is RKSJ_Add_H. Renaming the class without
     * changing this string makes getInstance return null.
     */
    public static final CharMaps Add_RKSJ_H = new CharMaps("RKSJ_Add_H");
    public static final CharMaps EUC_H = new CharMaps("EUC_H");
    public static final CharMaps Ext_RKSJ_H = new CharMaps("Ext_RKSJ_H");
    /**
     * The class loaded here is net.solbero.core.charmap.H.
     */
    public static final CharMaps H = new CharMaps("H");
    public static final CharMaps KSC_EUC_H = new CharMaps("KSC_EUC_H");
    public static final CharMaps KSCms_UHC_H = new CharMaps("KSCms_UHC_H");
    public static final CharMaps KSCpc_EUC_H = new CharMaps("KSCpc_EUC_H");


    public static final CharMaps Wingdings = new CharMaps("Wingdings");
    /**
     * Each page constant is a separate holder with its own cache and lock, so loading one page
     * never loads or blocks another.
     */
    public static final CharMaps WPF5_PAGE1 = new CharMaps("WPF5_PAGE1");
    public static final CharMaps WPF5_PAGE2 = new CharMaps("WPF5_PAGE2");
    public static final CharMaps WPF5_PAGE3 = new CharMaps("WPF5_PAGE3");
    public static final CharMaps WPF5_PAGE4 = new CharMaps("WPF5_PAGE4");
    public static final CharMaps WPF5_PAGE5 = new CharMaps("WPF5_PAGE5");
    public static final CharMaps WPF5_PAGE6 = new CharMaps("WPF5_PAGE6");
    public static final CharMaps WPF5_PAGE7 = new CharMaps("WPF5_PAGE7");
    public static final CharMaps WPF5_PAGE8 = new CharMaps("WPF5_PAGE8");
    public static final CharMaps WPF5_PAGE9 = new CharMaps("WPF5_PAGE9");
    public static final CharMaps WPF5_PAGE10 = new CharMaps("WPF5_PAGE10");
    public static final CharMaps WPF5_PAGE11 = new CharMaps("WPF5_PAGE11");
    public static final CharMaps WPF5_PAGE13 = new CharMaps("WPF5_PAGE13");
    public static final CharMaps WPF5_PAGE14 = new CharMaps("WPF5_PAGE14");

    public static final CharMaps WPF6_PAGE1 = new CharMaps("WPF6_PAGE1");
    public static final CharMaps WPF6_PAGE2 = new CharMaps("WPF6_PAGE2");
    public static final CharMaps WPF6_PAGE3 = new CharMaps("WPF6_PAGE3");
    public static final CharMaps WPF6_PAGE4 = new CharMaps("WPF6_PAGE4");
    public static final CharMaps WPF6_PAGE5 = new CharMaps("WPF6_PAGE5");
    public static final CharMaps WPF6_PAGE6 = new CharMaps("WPF6_PAGE6");
    public static final CharMaps WPF6_PAGE7 = new CharMaps("WPF6_PAGE7");
    public static final CharMaps WPF6_PAGE8 = new CharMaps("WPF6_PAGE8");
    public static final CharMaps WPF6_PAGE9 = new CharMaps("WPF6_PAGE9");
    public static final CharMaps WPF6_PAGE10 = new CharMaps("WPF6_PAGE10");
    public static final CharMaps WPF6_PAGE11 = new CharMaps("WPF6_PAGE11");
    public static final CharMaps WPF6_PAGE12 = new CharMaps("WPF6_PAGE12");
    public static final CharMaps WPF6_PAGE13 = new CharMaps("WPF6_PAGE13");
    public static final CharMaps WPF6_PAGE14 = new CharMaps("WPF6_PAGE14");

    // Lotus Multibyte Maps
    public static final CharMaps LOTUSMBCS_PAGE1 = new CharMaps("LOTUSMBCS_PAGE1");
    public static final CharMaps LOTUSMBCS_PAGE2 = new CharMaps("LOTUSMBCS_PAGE2");
    public static final CharMaps HTMLKOI8 = new CharMaps("HTMLKOI8");
    public static final CharMaps JIS_ROMAN = new CharMaps("JIS_ROMAN");
    public static final CharMaps BIDI_OLDCODE = new CharMaps("BIDI_OLDCODE");
    public static final CharMaps BIDI_PC8 = new CharMaps("BIDI_PC8");
    public static final CharMaps BIDI_E0 = new CharMaps("BIDI_E0");
    public static final CharMaps JIS = new CharMaps("JIS");
    public static final CharMaps EUC_JP = new CharMaps("EUC_JP");
    public static final CharMaps CNS11643_1 = new CharMaps("CNS11643_1");
    public static final CharMaps EUC_CNS_1 = new CharMaps("EUC_CNS_1");
    public static final CharMaps CNS11643_2 = new CharMaps("CNS11643_2");
    public static final CharMaps EUC_CNS_2 = new CharMaps("EUC_CNS_2");
    public static final CharMaps GB2312 = new CharMaps("GB2312");
    public static final CharMaps KSC1987 = new CharMaps("KSC1987");
    /**
     * The class loaded here is net.solbero.core.charmap.CP0.
     */
    public static final CharMaps CP0 = new CharMaps("CP0");
    public static final CharMaps CP359 = new CharMaps("CP359");
    public static final CharMaps CP851 = new CharMaps("CP851");
    public static final CharMaps CP860 = new CharMaps("CP860");
    public static final CharMaps CP861 = new CharMaps("CP861");
    public static final CharMaps CP863 = new CharMaps("CP863");
    public static final CharMaps CP865 = new CharMaps("CP865");
    public static final CharMaps CP869 = new CharMaps("CP869");
    public static final CharMaps CP1004 = new CharMaps("CP1004");
    public static final CharMaps THAINOVELL = new CharMaps("THAINOVELL");
    public static final CharMaps HWP_HANGUL = new CharMaps("HWP_HANGUL");
    public static final CharMaps MACSYMBOL = new CharMaps("MACSYMBOL");
    public static final CharMaps MSLINEDRAW = new CharMaps("MSLINEDRAW");
    public static final CharMaps WPARABIC = new CharMaps("WPARABIC");
    public static final CharMaps WPARABICSCRIPT = new CharMaps("WPARABICSCRIPT");
    public static final CharMaps WPBOXDRAWING = new CharMaps("WPBOXDRAWING");
    public static final CharMaps WPCYRILLICA = new CharMaps("WPCYRILLICA");
    public static final CharMaps WPCYRILLICB = new CharMaps("WPCYRILLICB");
    public static final CharMaps WPGREEK = new CharMaps("WPGREEK");
    public static final CharMaps WPHEBREWDAVID = new CharMaps("WPHEBREWDAVID");
    public static final CharMaps WPICONICSYMBOLSA = new CharMaps("WPICONICSYMBOLSA");
    public static final CharMaps WPICONICSYMBOLSB = new CharMaps("WPICONICSYMBOLSB");
    public static final CharMaps WPJAPANESE = new CharMaps("WPJAPANESE");
    public static final CharMaps WPMATHA = new CharMaps("WPMATHA");
    public static final CharMaps WPMATHB = new CharMaps("WPMATHB");
    public static final CharMaps WPEXTENDEDMATHA = new CharMaps("WPEXTENDEDMATHA");
    public static final CharMaps WPEXTENDEDMATHB = new CharMaps("WPEXTENDEDMATHB");
    public static final CharMaps WPMULTINATIONALA = new CharMaps("WPMULTINATIONALA");
    public static final CharMaps WPMULTINATIONALB = new CharMaps("WPMULTINATIONALB");
    public static final CharMaps WPPHONETIC = new CharMaps("WPPHONETIC");
    public static final CharMaps WPTYPOGRAPHIC = new CharMaps("WPTYPOGRAPHIC");
    public static final CharMaps MTEXTRA = new CharMaps("MTEXTRA");
    public static final CharMaps BOOKSHELFSYMBOL3 = new CharMaps("BOOKSHELFSYMBOL3");
    public static final CharMaps EBCDIC37 = new CharMaps("EBCDIC37");
    public static final CharMaps EBCDIC273 = new CharMaps("EBCDIC273");
    public static final CharMaps EBCDIC274 = new CharMaps("EBCDIC274");
    public static final CharMaps EBCDIC277 = new CharMaps("EBCDIC277");
    public static final CharMaps EBCDIC278 = new CharMaps("EBCDIC278");
    public static final CharMaps EBCDIC280 = new CharMaps("EBCDIC280");
    public static final CharMaps EBCDIC282 = new CharMaps("EBCDIC282");
    public static final CharMaps EBCDIC284 = new CharMaps("EBCDIC284");
    public static final CharMaps EBCDIC285 = new CharMaps("EBCDIC285");
    public static final CharMaps EBCDIC297 = new CharMaps("EBCDIC297");
    public static final CharMaps EBCDIC500 = new CharMaps("EBCDIC500");
    public static final CharMaps EBCDIC1026 = new CharMaps("EBCDIC1026");
    public static final CharMaps MACROMANCROATIAN = new CharMaps("MACROMANCROATIAN");
    public static final CharMaps MACROMANROMANIAN = new CharMaps("MACROMANROMANIAN");
    public static final CharMaps MACROMANTURKISH = new CharMaps("MACROMANTURKISH");
    public static final CharMaps MACROMANICELANDIC = new CharMaps("MACROMANICELANDIC");
    public static final CharMaps MACCYRILLIC = new CharMaps("MACCYRILLIC");
    public static final CharMaps MACGREEK = new CharMaps("MACGREEK");
    public static final CharMaps MACLATIN2 = new CharMaps("MACLATIN2");
    public static final CharMaps GREEK2 = new CharMaps("GREEK2");
    public static final CharMaps HEBREW = new CharMaps("HEBREW");
    public static final CharMaps ARABIC = new CharMaps("ARABIC");
    public static final CharMaps MACJIS = new CharMaps("MACJIS");
    public static final CharMaps UNICODE_RESERVED = new CharMaps("UNICODE_RESERVED");
    public static final CharMaps ADOBE_CNS1_V_UCS2 = new CharMaps("ADOBE_CNS1_V_UCS2");
    public static final CharMaps ADOBE_JAPAN1_V_UCS2 = new CharMaps("ADOBE_JAPAN1_V_UCS2");
    public static final CharMaps ADOBE_JAPAN2_UCS2 = new CharMaps("ADOBE_JAPAN2_UCS2");

    /** Fully qualified name of the implementation class **/
    private String className;
    /** Lazily created single instance of the CharMap **/
    private volatile CharMap cachedInstance;
    /**
     * Only builds the class name; nothing is loaded here and nothing can fail. That keeps the
     * creation of all these constants during CharMaps initialization free of reflection work.
     */
    private CharMaps(String i)
    {
        // For example, "CP874" becomes "net.solbero.core.charmap.CP874".
        className = "net.solbero.core.charmap." + i;
        // Starts empty. getInstance treats null as "not yet loaded", which is also the state left
        // behind after a failed load.
        cachedInstance = (CharMap) null;
    }
    /**
     * Creates the implementation by reflection on first call and caches it.
     * Returns null if the class cannot be loaded or instantiated.
     */
    public CharMap getInstance()
    {
        // The first check runs without the lock, so once a map is cached, callers return it
        // without synchronizing. The lock is this constant itself, so loading one map never makes
        // getInstance wait on a different constant.
        if (cachedInstance == null) synchronized (this)
        {
            // The second check runs under the lock. A thread that waited while another thread
            // loaded the class finds the field set and does not create a second instance.
            if (cachedInstance == null) try
            {
                // Class.forName also initializes the class, so a static initializer such as
                // CP874's table fill runs here on first load. An error thrown by that initializer
                // is not among the caught exceptions and propagates to the caller.
                Class clsInst = Class.forName(className);
                // Needs an accessible no-argument constructor. If the class does not implement
                // CharMap, the cast throws ClassCastException, which is not caught. Because the
                // field is volatile and assigned only after construction finishes, other threads
                // that read it see a fully built map.
                cachedInstance = (CharMap) clsInst.newInstance();
            }
            catch (IllegalAccessException e)
            {}
            catch (ClassNotFoundException e2)
            {}
            catch (InstantiationException e3)
            {}
        }
        // Null when one of the three caught exceptions occurred. Since nothing was cached, the
        // next call repeats the whole reflection attempt.
        return cachedInstance;
    }

}
