package net.solbero.api.secure;

import java.util.ArrayList;
import net.solbero.api.options.OptionContainer;

/**
 * Groups option constants as static nested containers. Callers reach them through the nesting, for
 * example SecureOptions.Properties.Title.
 */
public class SecureOptions extends OptionContainer {

	/** File metadata properties. */
	public static final class Properties extends OptionContainer {

		//***************************************************
		// Summary information
		//***************************************************
		
        /** A text property that identifies the title of the document. */
        public static final StringProperty Title = new StringProperty("Title", 1, 0x1110002, "A text property that identifies the title of the document.", 0, false);
        
        /** A text property that identifies the subject of the document. */
        public static final StringProperty Subject = new StringProperty("Subject", 2, 0x1110003, "A text property that identifies the subject of the document.", 0, false);
        
        /** A text property that identifies the author or creator of the document. */
        public static final StringProperty Author = new StringProperty("Author", 3, 0x1510004, "A text property that identifies the author or creator of the document.", 0, false);
        
        /** Keywords are text properties that assist in categorizing the document.  */
        public static final StringProperty Keywords = new StringProperty("Keywords", 4, 0x1110005, "Keywords are text properties that assist in categorizing the document.", 0, false);
        
        /** A text property that provides comments about the document. */
        public static final StringProperty Comments = new StringProperty("Comments", 5, 0x1110006, "A text property that provides comments about the document.", 0, false);
        
        /** A string property that identifies the path to the template used when initially creating the document.  */
        public static final StringProperty Template = new StringProperty("Template", 6, 0x1180007, "A string property that identifies the path to the template used when initially creating the document.", 0, false);
        
        /** A picture preview of the document that typically represents a thumbnail image of the first page.  */
        public static final StringProperty Thumbnail = new StringProperty("Thumbnail", 7, 0x1150011, "A picture preview of the document that typically represents a thumbnail image of the first page.", 0, false); 
        
        /** A text property that associates a category with this document. */
        public static final StringProperty Category = new StringProperty("Category", 8, 0x2110002, "A text property that associates a category with this document.", 0, false); 
        
        /** A text property typically used to identify the manager of the author of this document.  */
        public static final StringProperty Manager = new StringProperty("Manager", 9, 0x211000E, "A text property typically used to identify the manager of the author of this document.", 0, false); 
        
        /** A text property used to identify the name of the company associated with the creation of this document. */
        public static final StringProperty Company = new StringProperty("Company", 10, 0x211000F, "A text property used to identify the name of the company associated with the creation of this document.", 0, false); 
        
        /** A text property that identifies the user that last saved this document.  */
        public static final StringProperty LastSavedBy = new StringProperty("LastSavedBy", 11, 0x1610008, "A text property that identifies the user that last saved this document.", 0, false); 
        
        /** A text property that identifies the revision number associated with the document.  */
        public static final StringProperty RevisionNumber = new StringProperty("RevisionNumber", 12, 0x1280009, "A text property that identifies the revision number associated with the document.", 0, false); 
        
        /** A time duration property that indicates the total time spent editing this document. */
        public static final DurationProperty TotalEditingTime = new DurationProperty("TotalEditingTime", 13, 0x127000A, "A time duration property that indicates the total time spent editing this document.", 0, false); 
        
        /** A date property that indicates the date the document was last printed.  */
        public static final DateProperty LastPrinted = new DateProperty("LastPrinted", 14, 0x126000B, "A date property that indicates the date the document was last printed.", 0, false); 
        
        /** A date property that indicates the date this document was created.  */
        public static final DateProperty DateCreated = new DateProperty("DateCreated", 15, 0x126000C, "A date property that indicates the date this document was created.", 0, false); 
        
        /** A date property that indicates the date this document was last saved. */
        public static final DateProperty DateLastSaved = new DateProperty("DateLastSaved", 16, 0x126000D, "A date property that indicates the date this document was last saved.", 0, false); 
        
        /** An integer property that indicates the count of pages in the document.  */
        public static final IntegerProperty PageCount = new IntegerProperty("PageCount", 17, 0x122000E, "An integer property that indicates the count of pages in the document.", 0, false);
        
        /** A count of the number of words in the document. */
        public static final IntegerProperty WordCount = new IntegerProperty("WordCount", 18, 0x122000F, "A count of the number of words in the document.", 0, false); 
        
        /** A count of the number of text characters in the document.  */
        public static final IntegerProperty CharacterCount = new IntegerProperty("CharacterCount", 19, 0x1220010, "A count of the number of text characters in the document.", 0, false);
        
        /** A string property that identifies the name of the application used to create the document. */
        public static final StringProperty CreatingApplication = new StringProperty("CreatingApplication", 20, 0x1280012, "A string property that identifies the name of the application used to create the document.", 0, false); 
        
        /** An integer property used to identify a security value associated with the document.  */
        public static final IntegerProperty Security = new IntegerProperty("Security", 21, 0x1220013, "An integer property used to identify a security value associated with the document.", 0, false); 
        
        /** A string property commonly created by PowerPoint to indicate the target media for the presentation. */
        public static final StringProperty PresentationTarget = new StringProperty("PresentationTarget", 22, 0x2280003, "A string property commonly created by PowerPoint to indicate the target media for the presentation.", 0, false); 
        
        /** An integery property that indicates the number of bytes stored in this document. */ 
        public static final IntegerProperty ByteCount = new IntegerProperty("ByteCount", 23, 0x2220004, "An integery property that indicates the number of bytes stored in this document.", 0, false); 
        
        /**  A count of the number of lines in the document.  */
        public static final IntegerProperty LineCount = new IntegerProperty("LineCount", 24, 0x2220005, "A count of the number of lines in the document.", 0, false); 
        
        /** A count of the number of paragraphs in the document.  */
        public static final IntegerProperty ParagraphCount = new IntegerProperty("ParagraphCount", 25, 0x2220006, "A count of the number of paragraphs in the document.", 0, false); 
        
        /** A count of the number of slides in the document.  */
        public static final IntegerProperty SlideCount = new IntegerProperty("SlideCount", 26, 0x2220007, "A count of the number of slides in the document.", 0, false); 
        
        /** A count of the number of number of notes in the document.  */
        public static final IntegerProperty NoteCount = new IntegerProperty("NoteCount", 27, 0x2220008, "A count of the number of number of notes in the document.", 0, false); 
        
        /** A count of the number of hidden slides in the document.  */
        public static final IntegerProperty HiddenSlideCount = new IntegerProperty("HiddenSlideCount", 28, 0x2220009, "A count of the number of hidden slides in the document.", 0, false); 
        
        /** A count of the number of multimedia clips in the document.  */
        public static final IntegerProperty MultimediaClipCount = new IntegerProperty("MultimediaClipCount", 29, 0x222000A, "A count of the number of multimedia clips in the document.", 0, false); 
        
        /** A boolean property used internally Microsoft Office. The purpose of this property is not documented.  */
        public static final BooleanProperty ScaleCrop = new BooleanProperty("ScaleCrop", 30, 0x224000B, "A boolean property used internally Microsoft Office. The purpose of this property is not documented.", 0, false); 
        
        
        /**
         * Unlike its neighbours, this entry uses 42 as its second argument and a short upper-case
         * description. In each entry the first argument repeats the field name exactly, and
         * renames should keep the two equal.
         */
        public static final StringProperty MailTo = new StringProperty("MailTo", 42, 0x366A, "MAIL_TO", 0, false);
        
        // GPS data
        public static final StringProperty GPSVersionID = new StringProperty("GPSVersionID", 330, 0x128007F, "GPS tag version", 0, false);
        /**
         * Each Ref entry directly precedes the value it qualifies, such as LatitudeRef giving
         * North or South for Latitude. New pairs should keep that order so the table below stays
         * readable against the declarations.
         */
        public static final StringProperty GPSLatitudeRef = new StringProperty("GPSLatitudeRef", 331, 0x1280080, "North or South Latitude", 0, false);
        /**
         * Coordinates are held as StringProperty rather than a numeric type, so any parsing into
         * degrees is left to the reader of the value.
         */
        public static final StringProperty GPSLatitude = new StringProperty("GPSLatitude", 332, 0x1280081, "Latitude", 0, false);
        public static final StringProperty GPSLongitudeRef = new StringProperty("GPSLongitudeRef", 333, 0x1280082, "East or West Longitude", 0, false);
        public static final StringProperty GPSLongitude = new StringProperty("GPSLongitude", 334, 0x1280083, "Longitude", 0, false);
        public static final StringProperty GPSAltitudeRef = new StringProperty("GPSAltitudeRef", 335, 0x1280084, "Altitude reference", 0, false);
        public static final StringProperty GPSAltitude = new StringProperty("GPSAltitude", 336, 0x1280085, "Altitude", 0, false);
        /**
         * The time and the date of a fix are separate entries; GPSDateStamp further down carries
         * the date.
         */
        public static final StringProperty GPSTimeStamp = new StringProperty("GPSTimeStamp", 337, 0x1280086, "GPS time (atomic clock)", 0, false);
        public static final StringProperty GPSSatellites = new StringProperty("GPSSatellites", 338, 0x1280087, "GPS satellites used for measurement", 0, false);
        public static final StringProperty GPSStatus = new StringProperty("GPSStatus", 339, 0x1280088, "GPS receiver status", 0, false);
        public static final StringProperty GPSMeasureMode = new StringProperty("GPSMeasureMode", 340, 0x1280089, "GPS measurement mode", 0, false);
        public static final StringProperty GPSDOP = new StringProperty("GPSDOP", 341, 0x128008A, "Measurement precision", 0, false);
        public static final StringProperty GPSSpeedRef = new StringProperty("GPSSpeedRef", 342, 0x128008B, "Speed unit", 0, false);
        public static final StringProperty GPSSpeed = new StringProperty("GPSSpeed", 343, 0x128008C, "Speed of GPS receiver", 0, false);
        public static final StringProperty GPSTrackRef = new StringProperty("GPSTrackRef", 344, 0x128008D, "Reference for direction of movement", 0, false);
        public static final StringProperty GPSTrack = new StringProperty("GPSTrack", 345, 0x128008E, "Direction of movement", 0, false);
        public static final StringProperty GPSImgDirectionRef = new StringProperty("GPSImgDirectionRef", 346, 0x128008F, "Reference for direction of image", 0, false);
        public static final StringProperty GPSImgDirection = new StringProperty("GPSImgDirection", 347, 0x1280090, "Direction of image", 0, false);
        public static final StringProperty GPSMapDatum = new StringProperty("GPSMapDatum", 348, 0x1280091, "Geodetic survey data used", 0, false);
        public static final StringProperty GPSDestLatitudeRef = new StringProperty("GPSDestLatitudeRef", 349, 0x1280092, "Reference for latitude of destination", 0, false);
        public static final StringProperty GPSDestLatitude = new StringProperty("GPSDestLatitude", 350, 0x1280093, "Latitude of destination", 0, false);
        public static final StringProperty GPSDestLongitudeRef = new StringProperty("GPSDestLongitudeRef", 351, 0x1280094, "Reference for longitude of destination", 0, false);
        public static final StringProperty GPSDestLongitude = new StringProperty("GPSDestLongitude", 352, 0x1280095, "Longitude of destination", 0, false);
        public static final StringProperty GPSDestBearingRef = new StringProperty("GPSDestBearingRef", 353, 0x1280096, "Reference for bearing of destination", 0, false);
        public static final StringProperty GPSDestBearing = new StringProperty("GPSDestBearing", 354, 0x1280097, "Bearing of destination", 0, false);
        public static final StringProperty GPSDestDistanceRef = new StringProperty("GPSDestDistanceRef", 355, 0x1280098, "Reference for distance to destination", 0, false);
        public static final StringProperty GPSDestDistance = new StringProperty("GPSDestDistance", 356, 0x1280099, "Distance to destination", 0, false);
        public static final StringProperty GPSProcessingMethod = new StringProperty("GPSProcessingMethod", 357, 0x128009A, "Name of GPS processing method", 0, false);
        public static final StringProperty GPSAreaInformation = new StringProperty("GPSAreaInformation", 358, 0x128009B, "Name of GPS area", 0, false);
        public static final StringProperty GPSDateStamp = new StringProperty("GPSDateStamp", 359, 0x128009C, "GPS date", 0, false);
        /**
         * This is the only IntegerProperty in the GPS block; every other GPS entry is a
         * StringProperty.
         */
        public static final IntegerProperty GPSDifferential = new IntegerProperty("GPSDifferential", 360, 0x122009D, "GPS differential correction", 0, false);
        /**
         * The second argument continues the run at 361. The third argument, 0x1280058, breaks the
         * climb of the block above, which ends at 0x122009D.
         */
        public static final StringProperty FNumber = new StringProperty("FNumber", 361, 0x1280058, "Camera F number", 0, false);
        /**
         * The flash entries mix types. FlashFired, FlashFunction and FlashRedEyeMode are
         * BooleanProperty, while FlashMode and FlashReturn are IntegerProperty.
         */
        public static final BooleanProperty FlashFired = new BooleanProperty("FlashFired", 362, 0x124009E, "Camera Whether the flash fired", 0, false);
        public static final BooleanProperty FlashFunction = new BooleanProperty("FlashFunction", 363, 0x124009F, "Camera Presence of flash function", 0, false);
        public static final IntegerProperty FlashMode = new IntegerProperty("FlashMode", 364, 0x12200A0, "Camera Flash mode", 0, false);
        public static final BooleanProperty FlashRedEyeMode = new BooleanProperty("FlashRedEyeMode", 365, 0x12400A1, "Camera Flash red eye mode", 0, false);
        /**
         * Last entry of the run whose second argument climbs by one from 330; a new entry here
         * would take 367.
         */
        public static final IntegerProperty FlashReturn = new IntegerProperty("FlashReturn", 366, 0x12200A2, "Camera Status of returned light", 0, false);
        
		/**
		 * Raw ArrayList that starts null, separate from allProperties2 below. Code in this class
		 * that reads it must allow for null until it is assigned.
		 */
		private static ArrayList allProperties = null;
		/**
		 * Private static and not final, so it holds one value shared by the whole class and can be
		 * reassigned only from inside Properties.
		 */
		private static int bufferSize = 2000;
		
		
		
		/** Creates a new instance of Properties. */
		private Properties() {
			// Private so Properties cannot be instantiated from outside. Its members are static
			// and are used without an instance.
			super("Properties");
		}

		/**
		 * Every property constant appears in this table. A new constant must be added here as well
		 * as declared, or it is left out of the table. It must also be declared above this line. A
		 * static initializer that names a later static field by its simple name is an illegal
		 * forward reference in Java and does not compile.
		 */
		private static Property[] allProperties2 = {
			Title,
			Subject,
			Author,
			Keywords,
			Comments,
			Template,
			Thumbnail,
			Category,
			Manager,
			Company,
			LastSavedBy,
			RevisionNumber,
			TotalEditingTime,
			LastPrinted,
			DateCreated,
			DateLastSaved,
			PageCount,
			WordCount,
			CharacterCount,
			CreatingApplication,
			Security,
			PresentationTarget,
			ByteCount,
			LineCount,
			ParagraphCount,
			SlideCount,
			NoteCount,
			HiddenSlideCount,
			MultimediaClipCount,
			ScaleCrop,
			LinksUpToDate,
			HyperlinksChanged,
			ProducingApplication,
			CharacterWithSpacesCount,
			SharedDocument,
			HyperlinksBase,
			AppVersion,
			ContentStatus,
			ContentType,
			Version,
			Identifier,
			MailTo,
			MailCc,
			MailBcc,
			MailSubject,
			MailMessageFlags,
			MailFlagsTs,
			MailExpires,
			MailCategories,
			MailImportance,
			MailSensitivity,
			Location,
			FullName,
			JobTitle,
			MailCompany,
			Email,
			WebPage,
			WorkPhone,
			HomePhone,
			MailFrom,
			MailAttachment,
			MailRtfBody,
			MailReceived,
			MailSize,
			MailLastModified,
			MailNewsGroups,
			MailSubmitTime,
			MailCcMe,
			MailAlternateRecipientAllowed,
			MailClientSubmitTime,
			MailCreationTime,
			MailConversationIndex,
			MailConversationTopic,
			MailMessageSubmissionId,
			MailMessageClass,
			MailOriginatorDeliveryReportRequested,
			MailReadReceiptRequested,
			MailRcvdRepresentingAddressType,
			MailRcvdRepresentingEmailAddress,
			MailRcvdRepresentingEntryId,
			MailRcvdRepresentingName,
			MailRcvdRepresentingSearchKey,
			MailReceivedByAddressType,
			MailReceivedByEmailAddress,
			MailReceivedByEntryId,
			MailReceivedByName,
			MailReceivedBySearchKey,
			MailRtfInSync,
			MailRtfSyncBodyCount,
			MailRtfSyncBodyCrc,
			MailRtfSyncBodyTag,
			MailRtfSyncPrefixCount,
			MailRtfSyncTrailingCount,
			MailSearchKey,
			MailSenderAddressType,
			MailSenderEmailAddress,
			MailSenderEntryId,
			MailSenderName,
			MailSenderSearchKey,
			MailSentRepresentingAddressType,
			MailSentRepresentingEmailAddress,
			MailSentRepresentingEntryId,
			MailSentRepresentingSearchKey,
			MailTransportMessageHeaders,
			MailPriority,
			MailAutoForwarded,
			MailDeferredDeliveryTime,
			MailExpiryTime,
			MailLatestDeliveryTime,
			MailRecipientReassignmentProhibited,
			MailReplyTime,
			MailReportTag,
			MailResponseRequested,
			MailReplyRequested,
			MailDeleteAfterSubmit,
			MailMessageLocaleId,
			MailCreatorName,
			MailCreatorEntryId,
			MailLastModifierName,
			MailLastModifierEntryId,
			MailInternetArticleNumber,
			MailNTSecurityDescriptor,
			MailTrustSender,
			MailInternetMessageId,
			MailAttributeHidden,
			MailAttributeSystem,
			MailAttributeReadOnly,
			MailInternetCpId,
			MailMessageCodePage,
			MailSenderFlags,
			MailSentRepresentingFlags,
			MailReceivedByFlags,
			MailRecievedRepresentingFlags,
			MailInetOverrideFormat,
			MailMessageEditorFormat,
			MailProfileConnectFlags,
			MailSentRepresentingName,
			MailEntryId,
			MailNormalizedSubject,
			Attendees,
			RequiredAttendee,
			OptionalAttendee,
			FileAs,
			DisplayAs,
			NameTitle,
			NameSuffix,
			NickName,
			Profession,
			Department,
			Office,
			Anniversary,
			BirthDate,
			AssistantsName,
			SpousesName,
			ManagersName,
			BusinessAddress,
			BusinessPhone,
			HomeAddress,
			OtherAddress,
			MobilePhone,
			BusinessFax,
			IMAddesss,
			InternetFreeBusyAddress,
			ReminderTopic,
			Contacts,
			CallbackPhone,
			FirstName,
			FamilyName,
			Phone,
			BusinessPhone2,
			RadioPhone,
			CarPhone,
			OtherPhone,
			PagerPhone,
			OtherFax,
			HomeFax,
			TelexPhone,
			Isdn,
			AssistantPhone,
			HomePhone2,
			MiddleName,
			TtyTtdPhone,
			Gender,
			PersonalHomePage,
			CompanyPhone,
			HomeCity,
			HomeCountry,
			HomePostalCode,
			HomeState,
			HomeStreet,
			HomePoBox,
			OtherCity,
			OtherCountry,
			OtherPostalCode,
			OtherState,
			OtherStreet,
			OtherPoBox,
			BusinessStreet,
			BusinessCity,
			BusinessState,
			BusinessPostalCode,
			BusinessCountry,
			BusinessPoBox,
			DisplayAs2,
			Email2,
			DisplayAs3,
			Email3,
			StartTime,
			EndTime,
			Start,
			Duration,
			MailAccureattype1,
			EntryType,
			Status,
			PercentComplete,
			StartDate,
			DueDate,
			Completed,
			ActualWork,
			TotalWork,
			Owner,
			Billing,
			Mileage,
			MailProofOfDeliveryRequested,
			MailProofOfSubmissionRequested,
			MailInReplyToId,
			TaskComplete,
			AppointmentDuration,
			MailUnknown,
			MailUserDefined,
			Hyperlinks,
			LanguageIdentifier,
			ImageWidth,
			ImageLength,
			BitsPerSample,
			Compression,
			PhotometricInterpretation,
			Orientation,
			SamplesPerPixel,
			PlanarConfiguration,
			YCbCrSubSampling,
			YCbCrPositioning,
			XResolution,
			YResolution,
			ResolutionUnit,
			StripOffsets,
			RowsPerStrip,
			StripByteCounts,
			JPEGInterchangeFormat,
			JPEGInterchangeFormatLength,
			TransferFunction,
			WhitePoint,
			PrimaryChromaticities,
			YCbCrCoefficients,
			ReferenceBlackWhite,
			DateTime,
			ImageDescription,
			Make,
			Model,
			Software,
			Artist,
			Copyright,
			ExifVersion,
			FlashpixVersion,
			ColorSpace,
			ComponentsConfiguration,
			CompressedBitsPerPixel,
			PixelXDimension,
			PixelYDimension,
			MakerNote,
			UserComment,
			RelatedSoundFile,
			DateTimeOriginal,
			DateTimeDigitized,
			SubSecTime,
			SubSecTimeOriginal,
			SubSecTimeDigitized,
			ImageUniqueID,
			ExposureTime,
			ExposureProgram,
			SpectralSensitivity,
			ISOSpeedRatings,
			OECF,
			ShutterSpeedValue,
			ApertureValue,
			BrightnessValue,
			ExposureBiasValue,
			MaxApertureValue,
			SubjectDistance,
			MeteringMode,
			LightSource,
			Flash,
			FocalLength,
			SubjectArea,
			FlashEnergy,
			SpatialFrequencyResponse,
			FocalPlaneXResolution,
			FocalPlaneYResolution,
			FocalPlaneResolutionUnit,
			SubjectLocation,
			ExposureIndex,
			SensingMethod,
			FileSource,
			SceneType,
			CFAPattern,
			CustomRendered,
			ExposureMode,
			WhiteBalance,
			DigitalZoomRatio,
			FocalLengthIn35mmFilm,
			SceneCaptureType,
			GainControl,
			Contrast,
			Saturation,
			Sharpness,
			DeviceSettingDescription,
			SubjectDistanceRange,
			GPSVersionID,
			GPSLatitudeRef,
			GPSLatitude,
			GPSLongitudeRef,
			GPSLongitude,
			GPSAltitudeRef,
			GPSAltitude,
			GPSTimeStamp,
			GPSSatellites,
			GPSStatus,
			GPSMeasureMode,
			GPSDOP,
			GPSSpeedRef,
			GPSSpeed,
			GPSTrackRef,
			GPSTrack,
			GPSImgDirectionRef,
			GPSImgDirection,
			GPSMapDatum,
			GPSDestLatitudeRef,
			GPSDestLatitude,
			GPSDestLongitudeRef,
			GPSDestLongitude,
			GPSDestBearingRef,
			GPSDestBearing,
			GPSDestDistanceRef,
			GPSDestDistance,
			GPSProcessingMethod,
			GPSAreaInformation,
			GPSDateStamp,
			GPSDifferential,
			FNumber,
			FlashFired,
			FlashFunction,
			FlashMode,
			FlashRedEyeMode,
			FlashReturn
		};
	}

}
