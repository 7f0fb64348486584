package net.solbero.transform.tiff;

import net.solbero.core.StringMapper;

/**
 * Maps TIFF tag numbers (TIFF 6.0 baseline and extension tags, the Exif and GPS IFD pointers, the
 * Exif private tags and the XMP, IPTC, Photoshop and ICC profile tags) to their names.
 */
public final class AllTags implements StringMapper {
    /**
     * The single shared instance; the private constructor keeps this the only one.
     */
    public static final StringMapper tagMap = new AllTags();

    /**
     * No other instance can be made; tagMap is the only one.
     */
    private AllTags() {
    }

    /**
     * Returns the tag name for a known tag number, or "#" followed by the decimal number
     * otherwise, so it never returns null.
     */
    @Override
    public final String map(long id) {
        // The cast keeps only the low 32 bits. 4294967550 (2^32 + 254) therefore maps to
        // "NewSubfileType". The default branch prints the full long, for example 70000 gives
        // "#70000" and -1 gives "#-1".
        switch ((int) id) {
            // Case labels must stay unique or the switch does not compile. They are kept in
            // ascending order.
            case 254: return "NewSubfileType";
            case 255: return "SubfileType";
            case 256: return "ImageWidth";
            case 257: return "ImageLength";
            case 258: return "BitsPerSample";
            case 259: return "Compression";
            case 262: return "PhotometricInterpretation";
            case 263: return "Threshholding";
            case 264: return "CellWidth";
            case 265: return "CellLength";
            case 266: return "FillOrder";
            case 269: return "DocumentName";
            case 270: return "ImageDescription";
            case 271: return "Make";
            case 272: return "Model";
            case 273: return "StripOffsets";
            case 274: return "Orientation";
            case 277: return "SamplesPerPixel";
            case 278: return "RowsPerStrip";
            case 279: return "StripByteCounts";
            case 280: return "MinSampleValue";
            case 281: return "MaxSampleValue";
            case 282: return "XResolution";
            case 283: return "YResolution";
            case 284: return "PlanarConfiguration";
            case 285: return "PageName";
            case 286: return "XPosition";
            case 287: return "YPosition";
            case 288: return "FreeOffsets";
            case 289: return "FreeByteCounts";
            case 290: return "GrayResponseUnit";
            case 291: return "GrayResponseCurve";
            case 292: return "T4Options";
            case 293: return "T6Options";
            case 296: return "ResolutionUnit";
            case 297: return "PageNumber";
            case 301: return "TransferFunction";
            case 305: return "Software";
            case 306: return "DateTime";
            case 315: return "Artist";
            case 316: return "HostComputer";
            case 317: return "Predictor";
            case 318: return "WhitePoint";
            case 319: return "PrimaryChromaticities";
            case 320: return "ColorMap";
            case 321: return "HalftoneHints";
            case 322: return "TileWidth";
            case 323: return "TileLength";
            case 324: return "TileOffsets";
            case 325: return "TileByteCounts";
            case 330: return "SubIFDs";
            case 332: return "InkSet";
            case 333: return "InkNames";
            case 334: return "NumberOfInks";
            case 336: return "DotRange";
            case 337: return "TargetPrinter";
            case 338: return "ExtraSamples";
            case 339: return "SampleFormat";
            case 340: return "SMinSampleValue";
            case 341: return "SMaxSampleValue";
            case 342: return "TransferRange";
            case 343: return "ClipPath";
            case 344: return "XClipPathUnits";
            case 345: return "YClipPathUnits";
            case 346: return "Indexed";
            case 347: return "JPEGTables";
            case 351: return "OPIProxy";
            // The JPEG tags of the older JPEG compression scheme.
            case 512: return "JPEGProc";
            case 513: return "JPEGInterchangeFormat";
            case 514: return "JPEGInterchangeFormatLength";
            case 515: return "JPEGRestartInterval";
            case 517: return "JPEGLosslessPredictors";
            case 518: return "JPEGPointTransforms";
            case 519: return "JPEGQTables";
            case 520: return "JPEGDCTables";
            case 521: return "JPEGACTables";
            case 529: return "YCbCrCoefficients";
            case 530: return "YCbCrSubSampling";
            case 531: return "YCbCrPositioning";
            case 532: return "ReferenceBlackWhite";
            // The XMP packet tag.
            case 700: return "XMLPacket";
            // Numbers from 32768 up are private tags outside the baseline.
            case 32781: return "ImageID";
            case 32932: return "WangAnnotation";
            case 33421: return "CFARepeatPatternDim";
            // 33422 and 41730 both map to "CFAPattern", so a name does not identify a single tag
            // number.
            case 33422: return "CFAPattern";
            case 33423: return "BatteryLevel";
            case 33432: return "Copyright";
            case 33434: return "ExposureTime";
            case 33437: return "FNumber";
            // The IPTC and Photoshop blocks, each stored as the value of a single tag.
            case 33723: return "IPTC";
            case 34377: return "Photoshop";
            // ExifIFD, GPSInfo and InteroperabilityIFD hold the offset of another IFD, not data of
            // their own.
            case 34665: return "ExifIFD";
            // The ICC profile tag.
            case 34675: return "InterColorProfile";
            case 34850: return "ExposureProgram";
            case 34852: return "SpectralSensitivity";
            case 34853: return "GPSInfo";
            case 34855: return "ISOSpeedRatings";
            case 34856: return "OECF";
            // The tags from here on live in the Exif IFD rather than the main IFD.
            case 36864: return "ExifVersion";
            case 36867: return "DateTimeOriginal";
            case 36868: return "DateTimeDigitized";
            case 37121: return "ComponentsConfiguration";
            case 37122: return "CompressedBitsPerPixel";
            case 37377: return "ShutterSpeedValue";
            case 37378: return "ApertureValue";
            case 37379: return "BrightnessValue";
            case 37380: return "ExposureBiasValue";
            case 37381: return "MaxApertureValue";
            case 37382: return "SubjectDistance";
            case 37383: return "MeteringMode";
            case 37384: return "LightSource";
            case 37385: return "Flash";
            case 37386: return "FocalLength";
            case 37396: return "SubjectArea";
            case 37500: return "MakerNote";
            case 37510: return "UserComment";
            case 37520: return "SubsecTime";
            case 37521: return "SubsecTimeOriginal";
            case 37522: return "SubsecTimeDigitized";
            case 40091: return "XPTitle";
            case 40092: return "XPComment";
            case 40093: return "XPAuthor";
            case 40094: return "XPKeywords";
            case 40095: return "XPSubject";
            case 40960: return "FlashpixVersion";
            case 40961: return "ColorSpace";
            case 40962: return "PixelXDimension";
            case 40963: return "PixelYDimension";
            case 40964: return "RelatedSoundFile";
            case 40965: return "InteroperabilityIFD";
            case 41483: return "FlashEnergy";
            case 41484: return "SpatialFrequencyResponse";
            case 41486: return "FocalPlaneXResolution";
            case 41487: return "FocalPlaneYResolution";
            case 41488: return "FocalPlaneResolutionUnit";
            case 41492: return "SubjectLocation";
            case 41493: return "ExposureIndex";
            case 41495: return "SensingMethod";
            case 41728: return "FileSource";
            case 41729: return "SceneType";
            case 41730: return "CFAPattern";
            case 41985: return "CustomRendered";
            case 41986: return "ExposureMode";
            case 41987: return "WhiteBalance";
            case 41988: return "DigitalZoomRatio";
            case 41989: return "FocalLengthIn35mmFilm";
            case 41990: return "SceneCaptureType";
            case 41991: return "GainControl";
            case 41992: return "Contrast";
            case 41993: return "Saturation";
            case 41994: return "Sharpness";
            case 41995: return "DeviceSettingDescription";
            case 41996: return "SubjectDistanceRange";
            case 42016: return "ImageUniqueID";
            case 42032: return "CameraOwnerName";
            case 42033: return "BodySerialNumber";
            case 42034: return "LensSpecification";
            case 42035: return "LensMake";
            case 42036: return "LensModel";
            case 42037: return "LensSerialNumber";
            // The highest known number; everything not listed falls to the default.
            case 50341: return "PrintImageMatching";
            // Never returns null, so callers can print the result directly.
            default: return "#" + String.valueOf(id);
        }
    }
}
