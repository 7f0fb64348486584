package net.solbero.api.secure;

import java.util.ArrayList;
import net.solbero.api.options.OptionContainer;

/**
 * Option container whose nested Properties class holds one constant per document property, each
 * with its own numeric id.
 */
public class SecureOptions extends OptionContainer {
	/**
	 * The single shared instance is created when the class initializes.
	 */
	private static SecureOptions instance = new SecureOptions();

	/**
	 * Holds the property constants. Each constant's second constructor argument is its id, and
	 * mapPropertyId turns an id back into the constant, so the two must stay in step.
	 */
	public static final class Properties extends OptionContainer {
		/**
		 * Static fields initialize in textual order, so while this instance is being built, the
		 * property constants below are still null.
		 */
		private static Properties instance = new Properties();
		/**
		 * The second argument, 1, is the id that case 1 of mapPropertyId returns. A new property
		 * needs both a field here and a matching case, or lookups for its id return null.
		 */
		public static final StringProperty Title = new StringProperty("Title", 1, 17891330, "A text property that identifies the title of the document.",  0, false);
		public static final StringProperty Subject = new StringProperty("Subject", 2, 17891331, "A text property that identifies the subject of the document.",  0, false);
		public static final StringProperty Author = new StringProperty("Author", 3, 22085636, "A text property that identifies the author or creator of the document.",  0, false);
		public static final StringProperty Keywords = new StringProperty("Keywords", 4, 17891333, "Keywords are text properties that assist in categorizing the document.",  0, false);
		public static final StringProperty Comments = new StringProperty("Comments", 5, 17891334, "A text property that provides comments about the document.",  0, false);
		public static final StringProperty Template = new StringProperty("Template", 6, 18350087, "A string property that identifies the path to the template used when initially creating the document.",  0, false);
		public static final StringProperty Thumbnail = new StringProperty("Thumbnail", 7, 18153489, "A picture preview of the document that typically represents a thumbnail image of the first page.",  0, false);
		public static final StringProperty Category = new StringProperty("Category", 8, 34668546, "A text property that associates a category with this document.",  0, false);
		public static final StringProperty Manager = new StringProperty("Manager", 9, 34668558, "A text property typically used to identify the manager of the author of this document.",  0, false);
		public static final StringProperty Company = new StringProperty("Company", 10, 34668559, "A text property used to identify the name of the company associated with the creation of this document.",  0, false);
		public static final StringProperty LastSavedBy = new StringProperty("LastSavedBy", 11, 23134216, "A text property that identifies the user that last saved this document.",  0, false);
		public static final StringProperty RevisionNumber = new StringProperty("RevisionNumber", 12, 19398665, "A text property that identifies the revision number associated with the document.",  0, false);
		public static final DurationProperty TotalEditingTime = new DurationProperty("TotalEditingTime", 13, 19333130, "A time duration property that indicates the total time spent editing this document.",  0, false);
		public static final DateProperty LastPrinted = new DateProperty("LastPrinted", 14, 19267595, "A date property that indicates the date the document was last printed.",  0, false);
		public static final DateProperty DateCreated = new DateProperty("DateCreated", 15, 19267596, "A date property that indicates the date this document was created.",  0, false);
		public static final DateProperty DateLastSaved = new DateProperty("DateLastSaved", 16, 19267597, "A date property that indicates the date this document was last saved.",  0, false);
		public static final IntegerProperty PageCount = new IntegerProperty("PageCount", 17, 19005454, "An integer property that indicates the count of pages in the document.",  0, false);
		public static final IntegerProperty WordCount = new IntegerProperty("WordCount", 18, 19005455, "A count of the number of words in the document.",  0, false);
		public static final IntegerProperty CharacterCount = new IntegerProperty("CharacterCount", 19, 19005456, "A count of the number of text characters in the document.",  0, false);
		public static final StringProperty CreatingApplication = new StringProperty("CreatingApplication", 20, 19398674, "A string property that identifies the name of the application used to create the document.",  0, false);
		public static final IntegerProperty Security = new IntegerProperty("Security", 21, 19005459, "An integer property used to identify a security value associated with the document.",  0, false);
		public static final StringProperty PresentationTarget = new StringProperty("PresentationTarget", 22, 36175875, "A string property commonly created by PowerPoint to indicate the target media for the presentation.",  0, false);
		public static final IntegerProperty ByteCount = new IntegerProperty("ByteCount", 23, 35782660, "An integery property that indicates the number of bytes stored in this document.",  0, false);
		public static final IntegerProperty LineCount = new IntegerProperty("LineCount", 24, 35782661, "A count of the number of lines in the document.",  0, false);
		public static final IntegerProperty ParagraphCount = new IntegerProperty("ParagraphCount", 25, 35782662, "A count of the number of paragraphs in the document.",  0, false);
		public static final IntegerProperty SlideCount = new IntegerProperty("SlideCount", 26, 35782663, "A count of the number of slides in the document.",  0, false);
		public static final IntegerProperty NoteCount = new IntegerProperty("NoteCount", 27, 35782664, "A count of the number of number of notes in the document.",  0, false);
		public static final IntegerProperty HiddenSlideCount = new IntegerProperty("HiddenSlideCount", 28, 35782665, "A count of the number of hidden slides in the document.",  0, false);
		public static final IntegerProperty MultimediaClipCount = new IntegerProperty("MultimediaClipCount", 29, 35782666, "A count of the number of multimedia clips in the document.",  0, false);
		/**
		 * Ids follow no declaration position. This constant comes right after MultimediaClipCount
		 * (29) but is built with 34, and case 34 of mapPropertyId returns it.
		 */
		public static final IntegerProperty CharacterWithSpacesCount = new IntegerProperty("CharacterWithSpacesCount", 34, 35782673, "A count of the number of text characters including spaces in the document.",  0, false);
		/**
		 * This explicit null runs after the constants above are built. A list created during their
		 * construction would be cleared here and rebuilt on the next call.
		 */
		private static ArrayList allProperties = null;

		// Lazily copies the property array into a list on first use
		private static synchronized ArrayList loadAllProperties() {
			// The check sits inside the synchronized method, so concurrent first callers build the
			// list once and all see the same instance.
			if (allProperties == null) {
				allProperties = new ArrayList();
				// The list keeps the order of propertyArray, and both array getters below return
				// elements in that order.
				for (int i = 0; i < propertyArray.length; i++) {
					allProperties.add(propertyArray[i]);
				}
			}
			return allProperties;
		}

		/**
		 * toArray allocates a fresh array on each call, so a caller that changes the returned
		 * array leaves the cached list untouched.
		 */
		public static Property[] getAllProperties() {
			return (Property[])((Property[])loadAllProperties().toArray(new Property[0]));
		}

		/**
		 * Returns the same cached properties as getAllProperties, typed as containers. Every
		 * element of propertyArray must be an OptionContainer, or toArray throws
		 * ArrayStoreException.
		 */
		@Override
		public OptionContainer[] getAllContainers() {
			return (OptionContainer[])((OptionContainer[])loadAllProperties().toArray(new OptionContainer[0]));
		}

		/**
		 * Maps a property id to its constant. The result is null for any id with no case: zero,
		 * negatives, anything above 366, and the gaps 121 to 129, 239, 243 and 244. Callers must
		 * handle null before using the result.
		 */
		public static Property mapPropertyId(int id) {
			switch (id) {
			case 1:
				return Title;
			case 2:
				return Subject;
			case 3:
				return Author;
			case 4:
				return Keywords;
			case 5:
				return Comments;
			case 6:
				return Template;
			case 7:
				return Thumbnail;
			case 8:
				return Category;
			case 9:
				return Manager;
			case 10:
				return Company;
			case 11:
				return LastSavedBy;
			case 12:
				return RevisionNumber;
			case 13:
				return TotalEditingTime;
			case 14:
				return LastPrinted;
			case 15:
				return DateCreated;
			case 16:
				return DateLastSaved;
			case 17:
				return PageCount;
			case 18:
				return WordCount;
			case 19:
				return CharacterCount;
			case 20:
				return CreatingApplication;
			case 21:
				return Security;
			case 22:
				return PresentationTarget;
			case 23:
				return ByteCount;
			case 24:
				return LineCount;
			case 25:
				return ParagraphCount;
			case 26:
				return SlideCount;
			case 27:
				return NoteCount;
			case 28:
				return HiddenSlideCount;
			case 29:
				return MultimediaClipCount;
			// Ids 30 to 33 resolve to ScaleCrop, LinksUpToDate, HyperlinksChanged and
			// ProducingApplication. Id 34 returns to the CharacterWithSpacesCount constant above.
			case 30:
				return ScaleCrop;
			case 31:
				return LinksUpToDate;
			case 32:
				return HyperlinksChanged;
			case 33:
				return ProducingApplication;
			case 34:
				return CharacterWithSpacesCount;
			case 35:
				return SharedDocument;
			case 36:
				return HyperlinksBase;
			case 37:
				return AppVersion;
			case 38:
				return ContentStatus;
			case 39:
				return ContentType;
			case 40:
				return Version;
			case 41:
				return Identifier;
			case 42:
				return MailTo;
			case 43:
				return MailCc;
			case 44:
				return MailBcc;
			case 45:
				return MailSubject;
			case 46:
				return MailMessageFlags;
			case 47:
				return MailFlagsTs;
			case 48:
				return MailExpires;
			case 49:
				return MailCategories;
			case 50:
				return MailImportance;
			case 51:
				return MailSensitivity;
			case 52:
				return Location;
			case 53:
				return FullName;
			case 54:
				return JobTitle;
			case 55:
				return MailCompany;
			case 56:
				return Email;
			case 57:
				return WebPage;
			case 58:
				return WorkPhone;
			case 59:
				return HomePhone;
			case 60:
				return MailFrom;
			case 61:
				return MailAttachment;
			case 62:
				return MailRtfBody;
			case 63:
				return MailReceived;
			case 64:
				return MailSize;
			case 65:
				return MailLastModified;
			case 66:
				return MailNewsGroups;
			case 67:
				return MailSubmitTime;
			case 68:
				return MailCcMe;
			case 69:
				return MailAlternateRecipientAllowed;
			case 70:
				return MailClientSubmitTime;
			case 71:
				return MailCreationTime;
			case 72:
				return MailConversationIndex;
			case 73:
				return MailConversationTopic;
			case 74:
				return MailMessageSubmissionId;
			case 75:
				return MailMessageClass;
			case 76:
				return MailOriginatorDeliveryReportRequested;
			case 77:
				return MailReadReceiptRequested;
			case 78:
				return MailRcvdRepresentingAddressType;
			case 79:
				return MailRcvdRepresentingEmailAddress;
			case 80:
				return MailRcvdRepresentingEntryId;
			case 81:
				return MailRcvdRepresentingName;
			case 82:
				return MailRcvdRepresentingSearchKey;
			case 83:
				return MailReceivedByAddressType;
			case 84:
				return MailReceivedByEmailAddress;
			case 85:
				return MailReceivedByEntryId;
			case 86:
				return MailReceivedByName;
			case 87:
				return MailReceivedBySearchKey;
			case 88:
				return MailRtfInSync;
			case 89:
				return MailRtfSyncBodyCount;
			case 90:
				return MailRtfSyncBodyCrc;
			case 91:
				return MailRtfSyncBodyTag;
			case 92:
				return MailRtfSyncPrefixCount;
			case 93:
				return MailRtfSyncTrailingCount;
			case 94:
				return MailSearchKey;
			case 95:
				return MailSenderAddressType;
			case 96:
				return MailSenderEmailAddress;
			case 97:
				return MailSenderEntryId;
			case 98:
				return MailSenderName;
			case 99:
				return MailSenderSearchKey;
			case 100:
				return MailSentRepresentingAddressType;
			case 101:
				return MailSentRepresentingEmailAddress;
			case 102:
				return MailSentRepresentingEntryId;
			case 103:
				return MailSentRepresentingSearchKey;
			case 104:
				return MailTransportMessageHeaders;
			case 105:
				return MailPriority;
			case 106:
				return MailAutoForwarded;
			case 107:
				return MailDeferredDeliveryTime;
			case 108:
				return MailExpiryTime;
			case 109:
				return MailLatestDeliveryTime;
			case 110:
				return MailRecipientReassignmentProhibited;
			case 111:
				return MailReplyTime;
			case 112:
				return MailReportTag;
			case 113:
				return MailResponseRequested;
			case 114:
				return MailReplyRequested;
			case 115:
				return MailDeleteAfterSubmit;
			case 116:
				return MailMessageLocaleId;
			case 117:
				return MailCreatorName;
			case 118:
				return MailCreatorEntryId;
			case 119:
				return MailLastModifierName;
			case 120:
				return MailLastModifierEntryId;
			// The range jumps from 120 to 130, so ids 121 to 129 fall through to the null return.
			case 130:
				return MailInternetArticleNumber;
			case 131:
				return MailNTSecurityDescriptor;
			case 132:
				return MailTrustSender;
			case 133:
				return MailInternetMessageId;
			case 134:
				return MailAttributeHidden;
			case 135:
				return MailAttributeSystem;
			case 136:
				return MailAttributeReadOnly;
			case 137:
				return MailInternetCpId;
			case 138:
				return MailMessageCodePage;
			case 139:
				return MailSenderFlags;
			case 140:
				return MailSentRepresentingFlags;
			case 141:
				return MailReceivedByFlags;
			case 142:
				return MailRecievedRepresentingFlags;
			case 143:
				return MailInetOverrideFormat;
			case 144:
				return MailMessageEditorFormat;
			case 145:
				return MailProfileConnectFlags;
			case 146:
				return MailSentRepresentingName;
			case 147:
				return MailEntryId;
			case 148:
				return MailNormalizedSubject;
			case 149:
				return Attendees;
			case 150:
				return RequiredAttendee;
			case 151:
				return OptionalAttendee;
			case 152:
				return FileAs;
			case 153:
				return DisplayAs;
			case 154:
				return NameTitle;
			case 155:
				return NameSuffix;
			case 156:
				return NickName;
			case 157:
				return Profession;
			case 158:
				return Department;
			case 159:
				return Office;
			case 160:
				return Anniversary;
			case 161:
				return BirthDate;
			case 162:
				return AssistantsName;
			case 163:
				return SpousesName;
			case 164:
				return ManagersName;
			case 165:
				return BusinessAddress;
			case 166:
				return BusinessPhone;
			case 167:
				return HomeAddress;
			case 168:
				return OtherAddress;
			case 169:
				return MobilePhone;
			case 170:
				return BusinessFax;
			case 171:
				return IMAddesss;
			case 172:
				return InternetFreeBusyAddress;
			case 173:
				return ReminderTopic;
			case 174:
				return Contacts;
			case 175:
				return CallbackPhone;
			case 176:
				return FirstName;
			case 177:
				return FamilyName;
			case 178:
				return Phone;
			case 179:
				return BusinessPhone2;
			case 180:
				return RadioPhone;
			case 181:
				return CarPhone;
			case 182:
				return OtherPhone;
			case 183:
				return PagerPhone;
			case 184:
				return OtherFax;
			case 185:
				return HomeFax;
			case 186:
				return TelexPhone;
			case 187:
				return Isdn;
			case 188:
				return AssistantPhone;
			case 189:
				return HomePhone2;
			case 190:
				return MiddleName;
			case 191:
				return TtyTtdPhone;
			case 192:
				return Gender;
			case 193:
				return PersonalHomePage;
			case 194:
				return CompanyPhone;
			case 195:
				return HomeCity;
			case 196:
				return HomeCountry;
			case 197:
				return HomePostalCode;
			case 198:
				return HomeState;
			case 199:
				return HomeStreet;
			case 200:
				return HomePoBox;
			case 201:
				return OtherCity;
			case 202:
				return OtherCountry;
			case 203:
				return OtherPostalCode;
			case 204:
				return OtherState;
			case 205:
				return OtherStreet;
			case 206:
				return OtherPoBox;
			case 207:
				return BusinessStreet;
			case 208:
				return BusinessCity;
			case 209:
				return BusinessState;
			case 210:
				return BusinessPostalCode;
			case 211:
				return BusinessCountry;
			case 212:
				return BusinessPoBox;
			case 213:
				return DisplayAs2;
			case 214:
				return Email2;
			case 215:
				return DisplayAs3;
			case 216:
				return Email3;
			case 217:
				return StartTime;
			case 218:
				return EndTime;
			case 219:
				return Start;
			case 220:
				return Duration;
			case 221:
				return MailAccureattype1;
			case 222:
				return EntryType;
			case 223:
				return Status;
			case 224:
				return PercentComplete;
			case 225:
				return StartDate;
			case 226:
				return DueDate;
			case 227:
				return Completed;
			case 228:
				return ActualWork;
			case 229:
				return TotalWork;
			case 230:
				return Owner;
			case 231:
				return Billing;
			case 232:
				return Mileage;
			case 233:
				return MailProofOfDeliveryRequested;
			case 234:
				return MailProofOfSubmissionRequested;
			case 235:
				return MailInReplyToId;
			case 236:
				return TaskComplete;
			case 237:
				return AppointmentDuration;
			case 238:
				return MailUnknown;
			// Id 239 has no case and yields null.
			case 240:
				return MailUserDefined;
			case 241:
				return Hyperlinks;
			case 242:
				return LanguageIdentifier;
			// Ids 243 and 244 have no case and yield null.
			case 245:
				return ImageWidth;
			case 246:
				return ImageLength;
			case 247:
				return BitsPerSample;
			case 248:
				return Compression;
			case 249:
				return PhotometricInterpretation;
			case 250:
				return Orientation;
			case 251:
				return SamplesPerPixel;
			case 252:
				return PlanarConfiguration;
			case 253:
				return YCbCrSubSampling;
			case 254:
				return YCbCrPositioning;
			case 255:
				return XResolution;
			case 256:
				return YResolution;
			case 257:
				return ResolutionUnit;
			case 258:
				return StripOffsets;
			case 259:
				return RowsPerStrip;
			case 260:
				return StripByteCounts;
			case 261:
				return JPEGInterchangeFormat;
			case 262:
				return JPEGInterchangeFormatLength;
			case 263:
				return TransferFunction;
			case 264:
				return WhitePoint;
			case 265:
				return PrimaryChromaticities;
			case 266:
				return YCbCrCoefficients;
			case 267:
				return ReferenceBlackWhite;
			case 268:
				return DateTime;
			case 269:
				return ImageDescription;
			case 270:
				return Make;
			case 271:
				return Model;
			case 272:
				return Software;
			case 273:
				return Artist;
			case 274:
				return Copyright;
			case 275:
				return ExifVersion;
			case 276:
				return FlashpixVersion;
			case 277:
				return ColorSpace;
			case 278:
				return ComponentsConfiguration;
			case 279:
				return CompressedBitsPerPixel;
			case 280:
				return PixelXDimension;
			case 281:
				return PixelYDimension;
			case 282:
				return MakerNote;
			case 283:
				return UserComment;
			case 284:
				return RelatedSoundFile;
			case 285:
				return DateTimeOriginal;
			case 286:
				return DateTimeDigitized;
			case 287:
				return SubSecTime;
			case 288:
				return SubSecTimeOriginal;
			case 289:
				return SubSecTimeDigitized;
			case 290:
				return ImageUniqueID;
			case 291:
				return ExposureTime;
			case 292:
				return ExposureProgram;
			case 293:
				return SpectralSensitivity;
			case 294:
				return ISOSpeedRatings;
			case 295:
				return OECF;
			case 296:
				return ShutterSpeedValue;
			case 297:
				return ApertureValue;
			case 298:
				return BrightnessValue;
			case 299:
				return ExposureBiasValue;
			case 300:
				return MaxApertureValue;
			case 301:
				return SubjectDistance;
			case 302:
				return MeteringMode;
			case 303:
				return LightSource;
			case 304:
				return Flash;
			case 305:
				return FocalLength;
			case 306:
				return SubjectArea;
			case 307:
				return FlashEnergy;
			case 308:
				return SpatialFrequencyResponse;
			case 309:
				return FocalPlaneXResolution;
			case 310:
				return FocalPlaneYResolution;
			case 311:
				return FocalPlaneResolutionUnit;
			case 312:
				return SubjectLocation;
			case 313:
				return ExposureIndex;
			case 314:
				return SensingMethod;
			case 315:
				return FileSource;
			case 316:
				return SceneType;
			case 317:
				return CFAPattern;
			case 318:
				return CustomRendered;
			case 319:
				return ExposureMode;
			case 320:
				return WhiteBalance;
			case 321:
				return DigitalZoomRatio;
			case 322:
				return FocalLengthIn35mmFilm;
			case 323:
				return SceneCaptureType;
			case 324:
				return GainControl;
			case 325:
				return Contrast;
			case 326:
				return Saturation;
			case 327:
				return Sharpness;
			case 328:
				return DeviceSettingDescription;
			case 329:
				return SubjectDistanceRange;
			case 330:
				return GPSVersionID;
			case 331:
				return GPSLatitudeRef;
			case 332:
				return GPSLatitude;
			case 333:
				return GPSLongitudeRef;
			case 334:
				return GPSLongitude;
			case 335:
				return GPSAltitudeRef;
			case 336:
				return GPSAltitude;
			case 337:
				return GPSTimeStamp;
			case 338:
				return GPSSatellites;
			case 339:
				return GPSStatus;
			case 340:
				return GPSMeasureMode;
			case 341:
				return GPSDOP;
			case 342:
				return GPSSpeedRef;
			case 343:
				return GPSSpeed;
			case 344:
				return GPSTrackRef;
			case 345:
				return GPSTrack;
			case 346:
				return GPSImgDirectionRef;
			case 347:
				return GPSImgDirection;
			case 348:
				return GPSMapDatum;
			case 349:
				return GPSDestLatitudeRef;
			case 350:
				return GPSDestLatitude;
			case 351:
				return GPSDestLongitudeRef;
			case 352:
				return GPSDestLongitude;
			case 353:
				return GPSDestBearingRef;
			case 354:
				return GPSDestBearing;
			case 355:
				return GPSDestDistanceRef;
			case 356:
				return GPSDestDistance;
			case 357:
				return GPSProcessingMethod;
			case 358:
				return GPSAreaInformation;
			case 359:
				return GPSDateStamp;
			case 360:
				return GPSDifferential;
			case 361:
				return FNumber;
			case 362:
				return FlashFired;
			case 363:
				return FlashFunction;
			case 364:
				return FlashMode;
			case 365:
				return FlashRedEyeMode;
			case 366:
				return FlashReturn;
			}
			// Reached only when no case matches, so an unknown id gives null rather than an
			// exception.
			return null;
		}
	}
}
