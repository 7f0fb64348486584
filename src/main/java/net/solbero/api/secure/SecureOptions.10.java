package net.solbero.api.secure;

import net.solbero.api.options.OptionContainer;

/**
 * The nested Properties class holds the property constants for this option container. Callers
 * reach a constant either by field name or by its extra id through Properties.mapPropertyExtraId.
 */
public class SecureOptions extends OptionContainer {

  /**
   * Every constant here is static final and built once when the class is initialized. Code that
   * compares properties with == therefore sees the same object whether it reads the field directly
   * or gets it from mapPropertyExtraId.
   */
  public static final class Properties extends OptionContainer {
    /**
     * The third constructor argument is the extra id that mapPropertyExtraId switches on. Title is
     * declared with 17891330, and case 17891330 returns Title. Changing this number without
     * changing the matching case label breaks the lookup for this property, which then returns
     * null. The second argument runs 1 through 30 in declaration order here, and the lookup never
     * reads it.
     */
    public static final StringProperty Title = new StringProperty("Title", 1, 17891330, "A text property that identifies the title of the document.", 0, false);
    public static final StringProperty Subject = new StringProperty("Subject", 2, 17891331, "A text property that identifies the subject of the document.", 0, false);
    public static final StringProperty Author = new StringProperty("Author", 3, 22085636, "A text property that identifies the author or creator of the document.", 0, false);
    public static final StringProperty Keywords = new StringProperty("Keywords", 4, 17891333, "Keywords are text properties that assist in categorizing the document.", 0, false);
    public static final StringProperty Comments = new StringProperty("Comments", 5, 17891334, "A text property that provides comments about the document.", 0, false);
    public static final StringProperty Template = new StringProperty("Template", 6, 18350087, "A string property that identifies the path to the template used when initially creating the document.", 0, false);
    public static final StringProperty Thumbnail = new StringProperty("Thumbnail", 7, 18153489, "A picture preview of the document that typically represents a thumbnail image of the first page.", 0, false);
    public static final StringProperty Category = new StringProperty("Category", 8, 34668546, "A text property that associates a category with this document.", 0, false);
    public static final StringProperty Manager = new StringProperty("Manager", 9, 34668558, "A text property typically used to identify the manager of the author of this document.", 0, false);
    public static final StringProperty Company = new StringProperty("Company", 10, 34668559, "A text property used to identify the name of the company associated with the creation of this document.", 0, false);
    public static final StringProperty LastSavedBy = new StringProperty("LastSavedBy", 11, 23134216, "A text property that identifies the user that last saved this document.", 0, false);
    public static final StringProperty RevisionNumber = new StringProperty("RevisionNumber", 12, 19398665, "A text property that identifies the revision number associated with the document.", 0, false);
    /**
     * This is the only DurationProperty among these constants. A caller that receives
     * TotalEditingTime from mapPropertyExtraId gets it typed only as Property, so it must check or
     * cast to the concrete type before treating the value as a duration.
     */
    public static final DurationProperty TotalEditingTime = new DurationProperty("TotalEditingTime", 13, 19333130, "A time duration property that indicates the total time spent editing this document.", 0, false);
    /**
     * LastPrinted, DateCreated and DateLastSaved use consecutive extra ids 19267595, 19267596 and
     * 19267597. Their cases in the switch sit next to each other in the same order.
     */
    public static final DateProperty LastPrinted = new DateProperty("LastPrinted", 14, 19267595, "A date property that indicates the date the document was last printed.", 0, false);
    public static final DateProperty DateCreated = new DateProperty("DateCreated", 15, 19267596, "A date property that indicates the date this document was created.", 0, false);
    public static final DateProperty DateLastSaved = new DateProperty("DateLastSaved", 16, 19267597, "A date property that indicates the date this document was last saved.", 0, false);
    /**
     * PageCount, WordCount and CharacterCount use consecutive extra ids 19005454 to 19005456.
     * Security, at 19005459, shares the same leading range but is not adjacent to them.
     */
    public static final IntegerProperty PageCount = new IntegerProperty("PageCount", 17, 19005454, "An integer property that indicates the count of pages in the document.", 0, false);
    public static final IntegerProperty WordCount = new IntegerProperty("WordCount", 18, 19005455, "A count of the number of words in the document.", 0, false);
    public static final IntegerProperty CharacterCount = new IntegerProperty("CharacterCount", 19, 19005456, "A count of the number of text characters in the document.", 0, false);
    public static final StringProperty CreatingApplication = new StringProperty("CreatingApplication", 20, 19398674, "A string property that identifies the name of the application used to create the document.", 0, false);
    public static final IntegerProperty Security = new IntegerProperty("Security", 21, 19005459, "An integer property used to identify a security value associated with the document.", 0, false);
    public static final StringProperty PresentationTarget = new StringProperty("PresentationTarget", 22, 36175875, "A string property commonly created by PowerPoint to indicate the target media for the presentation.", 0, false);
    /**
     * ByteCount through MultimediaClipCount use the consecutive extra ids 35782660 to 35782666, in
     * the same order as their second arguments 23 to 29.
     */
    public static final IntegerProperty ByteCount = new IntegerProperty("ByteCount", 23, 35782660, "An integery property that indicates the number of bytes stored in this document.", 0, false);
    public static final IntegerProperty LineCount = new IntegerProperty("LineCount", 24, 35782661, "A count of the number of lines in the document.", 0, false);
    public static final IntegerProperty ParagraphCount = new IntegerProperty("ParagraphCount", 25, 35782662, "A count of the number of paragraphs in the document.", 0, false);
    public static final IntegerProperty SlideCount = new IntegerProperty("SlideCount", 26, 35782663, "A count of the number of slides in the document.", 0, false);
    public static final IntegerProperty NoteCount = new IntegerProperty("NoteCount", 27, 35782664, "A count of the number of number of notes in the document.", 0, false);
    public static final IntegerProperty HiddenSlideCount = new IntegerProperty("HiddenSlideCount", 28, 35782665, "A count of the number of hidden slides in the document.", 0, false);
    public static final IntegerProperty MultimediaClipCount = new IntegerProperty("MultimediaClipCount", 29, 35782666, "A count of the number of multimedia clips in the document.", 0, false);
    public static final BooleanProperty ScaleCrop = new BooleanProperty("ScaleCrop", 30, 35913739, "A boolean property used internally Microsoft Office. The purpose of this property is not documented.", 0, false);
    /**
     * MailTo breaks the pattern of the constants above it. Its second argument jumps from 30 to
     * 42, and its extra id 13930 falls in the low range of the switch rather than beside the
     * document properties.
     */
    public static final StringProperty MailTo = new StringProperty("MailTo", 42, 13930, "MAIL_TO", 0, false);

    /**
     * This method maps an extra id to its property constant. It returns null for any id that has
     * no case, such as mapPropertyExtraId(0), so callers must handle null before using the result.
     * For ids declared above, it returns the same object as the field of that name.
     */
    public static Property mapPropertyExtraId(int extraId) {
      // The cases are kept in ascending numeric order, from 13930 up to 36175875. Order has no
      // effect on the result, because a Java switch matches only the exact label. Keeping the
      // order makes a new id easy to place and makes a repeated id easy to see. Java rejects two
      // identical case labels at compile time, so the same id cannot map to two properties.
      switch(extraId) {
        // The contiguous run starting here covers ids from 13930 to 14117. A new id inside this
        // span goes between its numeric neighbours to keep the ascending order.
        case 13930: return MailTo;
        case 13932: return MailBcc;
        case 13933: return MailSubject;
        case 13934: return MailMessageFlags;
        case 13935: return MailFlagsTs;
        case 13936: return MailExpires;
        case 13937: return MailCategories;
        case 13938: return MailImportance;
        case 13939: return MailSensitivity;
        case 13940: return Location;
        case 13941: return FullName;
        case 13942: return JobTitle;
        case 13943: return MailCompany;
        case 13944: return Email;
        case 13945: return WebPage;
        case 13946: return WorkPhone;
        case 13947: return HomePhone;
        case 13948: return MailFrom;
        case 13949: return MailAttachment;
        case 13950: return MailRtfBody;
        case 13951: return MailReceived;
        case 13952: return MailSize;
        case 13953: return MailLastModified;
        case 13954: return MailNewsGroups;
        case 13955: return MailSubmitTime;
        case 13956: return MailCcMe;
        case 13957: return MailAlternateRecipientAllowed;
        case 13958: return MailClientSubmitTime;
        case 13959: return MailCreationTime;
        case 13960: return MailConversationIndex;
        case 13961: return MailConversationTopic;
        case 13962: return MailMessageSubmissionId;
        case 13963: return MailMessageClass;
        case 13964: return MailOriginatorDeliveryReportRequested;
        case 13965: return MailReadReceiptRequested;
        case 13966: return MailRcvdRepresentingAddressType;
        case 13967: return MailRcvdRepresentingEmailAddress;
        case 13968: return MailRcvdRepresentingEntryId;
        case 13969: return MailRcvdRepresentingName;
        case 13970: return MailRcvdRepresentingSearchKey;
        case 13971: return MailReceivedByAddressType;
        case 13972: return MailReceivedByEmailAddress;
        case 13973: return MailReceivedByEntryId;
        case 13974: return MailReceivedByName;
        case 13975: return MailReceivedBySearchKey;
        case 13976: return MailRtfInSync;
        case 13977: return MailRtfSyncBodyCount;
        case 13978: return MailRtfSyncBodyCrc;
        case 13979: return MailRtfSyncBodyTag;
        case 13980: return MailRtfSyncPrefixCount;
        case 13981: return MailRtfSyncTrailingCount;
        case 13982: return MailSearchKey;
        case 13983: return MailSenderAddressType;
        case 13984: return MailSenderEmailAddress;
        case 13985: return MailSenderEntryId;
        case 13986: return MailSenderName;
        case 13987: return MailSenderSearchKey;
        case 13988: return MailSentRepresentingAddressType;
        case 13989: return MailSentRepresentingEmailAddress;
        case 13990: return MailSentRepresentingEntryId;
        case 13991: return MailSentRepresentingSearchKey;
        case 13992: return MailTransportMessageHeaders;
        case 13993: return MailPriority;
        case 13994: return MailAutoForwarded;
        case 13995: return MailDeferredDeliveryTime;
        case 13996: return MailExpiryTime;
        case 13997: return MailLatestDeliveryTime;
        case 13998: return MailRecipientReassignmentProhibited;
        case 13999: return MailReplyTime;
        case 14000: return MailReportTag;
        case 14001: return MailResponseRequested;
        case 14002: return MailReplyRequested;
        case 14003: return MailDeleteAfterSubmit;
        case 14004: return MailMessageLocaleId;
        case 14005: return MailCreatorName;
        case 14006: return MailCreatorEntryId;
        case 14007: return MailLastModifierName;
        case 14008: return MailLastModifierEntryId;
        case 14009: return MailInternetArticleNumber;
        case 14010: return MailNTSecurityDescriptor;
        case 14011: return MailTrustSender;
        case 14012: return MailInternetMessageId;
        case 14013: return MailAttributeHidden;
        case 14014: return MailAttributeSystem;
        case 14015: return MailAttributeReadOnly;
        case 14016: return MailInternetCpId;
        case 14017: return MailMessageCodePage;
        case 14018: return MailSenderFlags;
        case 14019: return MailSentRepresentingFlags;
        case 14020: return MailReceivedByFlags;
        case 14021: return MailRecievedRepresentingFlags;
        case 14022: return MailInetOverrideFormat;
        case 14023: return MailMessageEditorFormat;
        case 14024: return MailProfileConnectFlags;
        case 14025: return MailSentRepresentingName;
        case 14026: return MailEntryId;
        case 14027: return MailNormalizedSubject;
        case 14028: return Attendees;
        case 14029: return RequiredAttendee;
        case 14030: return OptionalAttendee;
        case 14031: return FileAs;
        case 14032: return DisplayAs;
        case 14033: return NameTitle;
        case 14034: return NameSuffix;
        case 14035: return NickName;
        case 14036: return Profession;
        case 14037: return Department;
        case 14038: return Office;
        case 14039: return Anniversary;
        case 14040: return BirthDate;
        case 14041: return AssistantsName;
        case 14042: return SpousesName;
        case 14043: return ManagersName;
        case 14044: return BusinessAddress;
        case 14045: return BusinessPhone;
        case 14046: return HomeAddress;
        case 14047: return OtherAddress;
        case 14048: return MobilePhone;
        case 14049: return BusinessFax;
        case 14050: return IMAddesss;
        case 14051: return InternetFreeBusyAddress;
        case 14052: return ReminderTopic;
        case 14053: return Contacts;
        case 14054: return CallbackPhone;
        case 14055: return FirstName;
        case 14056: return FamilyName;
        case 14057: return Phone;
        case 14058: return BusinessPhone2;
        case 14059: return RadioPhone;
        case 14060: return CarPhone;
        case 14061: return OtherPhone;
        case 14062: return PagerPhone;
        case 14063: return OtherFax;
        case 14064: return HomeFax;
        case 14065: return TelexPhone;
        case 14066: return Isdn;
        case 14067: return AssistantPhone;
        case 14068: return HomePhone2;
        case 14069: return MiddleName;
        case 14070: return TtyTtdPhone;
        case 14071: return Gender;
        case 14072: return PersonalHomePage;
        case 14073: return CompanyPhone;
        case 14074: return HomeCity;
        case 14075: return HomeCountry;
        case 14076: return HomePostalCode;
        case 14077: return HomeState;
        case 14078: return HomeStreet;
        case 14079: return HomePoBox;
        case 14080: return OtherCity;
        case 14081: return OtherCountry;
        case 14082: return OtherPostalCode;
        case 14083: return OtherState;
        case 14084: return OtherStreet;
        case 14085: return OtherPoBox;
        case 14086: return BusinessStreet;
        case 14087: return BusinessCity;
        case 14088: return BusinessState;
        case 14089: return BusinessPostalCode;
        case 14090: return BusinessCountry;
        case 14091: return BusinessPoBox;
        case 14092: return DisplayAs2;
        case 14093: return Email2;
        case 14094: return DisplayAs3;
        case 14095: return Email3;
        case 14096: return StartTime;
        case 14097: return EndTime;
        case 14098: return Start;
        case 14099: return Duration;
        case 14100: return MailAccureattype1;
        case 14101: return EntryType;
        case 14102: return Status;
        case 14103: return PercentComplete;
        case 14104: return StartDate;
        case 14105: return DueDate;
        case 14106: return Completed;
        case 14107: return ActualWork;
        case 14108: return TotalWork;
        case 14109: return Owner;
        case 14110: return Billing;
        case 14111: return Mileage;
        case 14112: return MailProofOfDeliveryRequested;
        case 14113: return MailProofOfSubmissionRequested;
        case 14114: return MailInReplyToId;
        case 14115: return TaskComplete;
        case 14116: return AppointmentDuration;
        case 14117: return MailUnknown;
        // The ids 16384, 79467 and 2621442 sit alone between the 14000 range and the 17891330
        // range. Each maps to exactly one property.
        case 16384: return MailUserDefined;
        case 79467: return MailCc;
        case 2621442: return ProducingApplication;
        // From here on, each case that names a constant declared above must use the same number as
        // that constant's third constructor argument. For example, Subject is declared with
        // 17891331, so it appears under case 17891331.
        case 17891330: return Title;
        case 17891331: return Subject;
        case 17891333: return Keywords;
        case 17891334: return Comments;
        case 18153489: return Thumbnail;
        case 18350087: return Template;
        case 19005454: return PageCount;
        case 19005455: return WordCount;
        case 19005456: return CharacterCount;
        case 19005459: return Security;
        case 19005481: return ImageWidth;
        case 19005482: return ImageLength;
        case 19005484: return Compression;
        case 19005485: return PhotometricInterpretation;
        case 19005486: return Orientation;
        case 19005487: return SamplesPerPixel;
        case 19005488: return PlanarConfiguration;
        case 19005490: return YCbCrPositioning;
        case 19005493: return ResolutionUnit;
        case 19005495: return RowsPerStrip;
        case 19005497: return JPEGInterchangeFormat;
        case 19005498: return JPEGInterchangeFormatLength;
        case 19005516: return PixelXDimension;
        case 19005517: return PixelYDimension;
        case 19005529: return ExposureProgram;
        case 19005539: return MeteringMode;
        case 19005540: return LightSource;
        case 19005541: return Flash;
        case 19005548: return FocalPlaneResolutionUnit;
        case 19005551: return SensingMethod;
        case 19005555: return CustomRendered;
        case 19005556: return ExposureMode;
        case 19005557: return WhiteBalance;
        case 19005559: return FocalLengthIn35mmFilm;
        case 19005560: return SceneCaptureType;
        case 19005562: return Contrast;
        case 19005563: return Saturation;
        case 19005564: return Sharpness;
        case 19005566: return SubjectDistanceRange;
        case 19005597: return GPSDifferential;
        case 19005600: return FlashMode;
        case 19005602: return FlashReturn;
        case 19136670: return FlashFired;
        case 19136671: return FlashFunction;
        case 19136673: return FlashRedEyeMode;
        case 19267595: return LastPrinted;
        case 19267596: return DateCreated;
        case 19267597: return DateLastSaved;
        case 19333130: return TotalEditingTime;
        case 19398665: return RevisionNumber;
        case 19398674: return CreatingApplication;
        case 19398699: return BitsPerSample;
        case 19398705: return YCbCrSubSampling;
        case 19398707: return XResolution;
        case 19398708: return YResolution;
        case 19398710: return StripOffsets;
        case 19398712: return StripByteCounts;
        case 19398715: return TransferFunction;
        case 19398716: return WhitePoint;
        case 19398717: return PrimaryChromaticities;
        case 19398718: return YCbCrCoefficients;
        case 19398719: return ReferenceBlackWhite;
        case 19398720: return DateTime;
        case 19398721: return ImageDescription;
        case 19398722: return Make;
        case 19398723: return Model;
        case 19398724: return Software;
        case 19398725: return Artist;
        case 19398726: return Copyright;
        case 19398727: return ExifVersion;
        case 19398728: return FlashpixVersion;
        case 19398729: return ColorSpace;
        case 19398730: return ComponentsConfiguration;
        case 19398731: return CompressedBitsPerPixel;
        case 19398734: return MakerNote;
        case 19398735: return UserComment;
        case 19398736: return RelatedSoundFile;
        case 19398737: return DateTimeOriginal;
        case 19398738: return DateTimeDigitized;
        case 19398739: return SubSecTime;
        case 19398740: return SubSecTimeOriginal;
        case 19398741: return SubSecTimeDigitized;
        case 19398742: return ImageUniqueID;
        case 19398743: return ExposureTime;
        case 19398744: return FNumber;
        case 19398746: return SpectralSensitivity;
        case 19398747: return ISOSpeedRatings;
        case 19398748: return OECF;
        case 19398749: return ShutterSpeedValue;
        case 19398750: return ApertureValue;
        case 19398751: return BrightnessValue;
        case 19398752: return ExposureBiasValue;
        case 19398753: return MaxApertureValue;
        case 19398754: return SubjectDistance;
        case 19398758: return FocalLength;
        case 19398759: return SubjectArea;
        case 19398760: return FlashEnergy;
        case 19398761: return SpatialFrequencyResponse;
        case 19398762: return FocalPlaneXResolution;
        case 19398763: return FocalPlaneYResolution;
        case 19398765: return SubjectLocation;
        case 19398766: return ExposureIndex;
        case 19398768: return FileSource;
        case 19398769: return SceneType;
        case 19398770: return CFAPattern;
        case 19398774: return DigitalZoomRatio;
        case 19398777: return GainControl;
        case 19398781: return DeviceSettingDescription;
        case 19398783: return GPSVersionID;
        case 19398784: return GPSLatitudeRef;
        case 19398785: return GPSLatitude;
        case 19398786: return GPSLongitudeRef;
        case 19398787: return GPSLongitude;
        case 19398788: return GPSAltitudeRef;
        case 19398789: return GPSAltitude;
        case 19398790: return GPSTimeStamp;
        case 19398791: return GPSSatellites;
        case 19398792: return GPSStatus;
        case 19398793: return GPSMeasureMode;
        case 19398794: return GPSDOP;
        case 19398795: return GPSSpeedRef;
        case 19398796: return GPSSpeed;
        case 19398797: return GPSTrackRef;
        case 19398798: return GPSTrack;
        case 19398799: return GPSImgDirectionRef;
        case 19398800: return GPSImgDirection;
        case 19398801: return GPSMapDatum;
        case 19398802: return GPSDestLatitudeRef;
        case 19398803: return GPSDestLatitude;
        case 19398804: return GPSDestLongitudeRef;
        case 19398805: return GPSDestLongitude;
        case 19398806: return GPSDestBearingRef;
        case 19398807: return GPSDestBearing;
        case 19398808: return GPSDestDistanceRef;
        case 19398809: return GPSDestDistance;
        case 19398810: return GPSProcessingMethod;
        case 19398811: return GPSAreaInformation;
        case 19398812: return GPSDateStamp;
        // Author uses 22085636, which is outside the 17891330 to 17891334 run used by Title,
        // Subject, Keywords and Comments. Its case therefore appears much later in the ascending
        // order.
        case 22085636: return Author;
        case 23134216: return LastSavedBy;
        case 34668546: return Category;
        case 34668558: return Manager;
        case 34668559: return Company;
        case 34734104: return Identifier;
        case 35127316: return HyperlinksBase;
        case 35127317: return Hyperlinks;
        case 35127322: return ContentType;
        case 35127323: return ContentStatus;
        case 35127324: return LanguageIdentifier;
        case 35127325: return Version;
        // These seven cases must stay in step with the ByteCount through MultimediaClipCount
        // declarations. Each number here equals the third constructor argument of the constant it
        // returns.
        case 35782660: return ByteCount;
        case 35782661: return LineCount;
        case 35782662: return ParagraphCount;
        case 35782663: return SlideCount;
        case 35782664: return NoteCount;
        case 35782665: return HiddenSlideCount;
        case 35782666: return MultimediaClipCount;
        case 35782673: return CharacterWithSpacesCount;
        case 35848215: return AppVersion;
        case 35913739: return ScaleCrop;
        case 35913744: return LinksUpToDate;
        case 35913747: return SharedDocument;
        case 35913750: return HyperlinksChanged;
        // PresentationTarget has the largest extra id, 36175875, so its case is last. An id above
        // this value that is added later belongs after it.
        case 36175875: return PresentationTarget;
      }
      // This is reached only when no case matches. Any unrecognized int, including zero and
      // negative values, produces null rather than an exception.
      return null;
    }
  }
}
