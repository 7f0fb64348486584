/*
 * Holds the details of a PDF image and converts its encoded stream into embedded TIFF, JBIG2 or
 * JPX content. It can also parse a replacement TIFF that supplies new data and PDF entries for an
 * existing image. On the PDF side, applyFilters looks at the last decode filter in a
 * TransformChain and picks a compression code. It then trims the chain so that data stays encoded,
 * or appends a predictor step. createEmbeddedContent then hands a TiffWriter or a raw copy of
 * outputStream to a DocumentWriter. On the replacement side, loadTiffSource drives TiffTagHandler
 * over the TIFF tags, filling the same fields and assembling outputStream from strip ranges.
 * writeImageDictionary, writeImageBody and writeDecodeEntries then emit filter and color space
 * entries, falling back to the parent image's values. Both paths share filterType, ccittOptions,
 * lzwOrDeflateMode, decodeOptions and colorMatrix, so applyFilters must run before
 * createEmbeddedContent, and loadTiffSource before the write methods.
 */
package net.solbero.transform.pdf.custom;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import net.solbero.DataLocation;
import net.solbero.DocumentWriter;
import net.solbero.ScrubAction;
import net.solbero.TiffWriter;
import net.solbero.api.FileFormat;
import net.solbero.api.elements.EmbeddedContentElementType;
import net.solbero.api.options.OptionSet;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessFileStream;
import net.solbero.core.MultiRangeStream;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformChain;
import net.solbero.core.TransformFactory;
import net.solbero.core.TransformType;
import net.solbero.core.WritableStream;
import net.solbero.transform.pdf.PdfTransform;
import net.solbero.transform.predictor.PredictorDecodeTransform;
import net.solbero.transform.tiff.ByteOrderHandler;
import net.solbero.transform.tiff.ShortTag;
import net.solbero.transform.tiff.TiffReadState;
import net.solbero.transform.tiff.TiffTransform;
import net.solbero.transform.tiff.TiffVisitor;

/**
 * The inherited rank identifies the image: it is combined with the stream count for the content
 * rank, and it appears in veto messages and in dump file names.
 */
public class TiffImageReplacement extends RankedItem {

    // input stream details
    RandomAccessReader sourceStream;
    long sourceOffset;
    ResourceDictionary streamInfo;

    // output stream details
    RandomAccessReader outputStream;
    /**
     * Starts at 280; applyFilters and the TIFF path of createEmbeddedContent only proceed while it
     * still holds 280. A value of 439 here or in predictorFlag sends createEmbeddedContent down
     * the raw PostScript copy path instead.
     */
    int tagInterpretation = 280;
    int predictorFlag = 0;
    int imageWidth;  // image width in pixels
    int imageHeight;
    int bitsPerComponent;
    int colorSpaceType;
    /**
     * Chain of color space records: firstCode selects the case in every switch below, right links
     * to the base space, dimension is the component count, and shortValues holds the color map
     * table. Starts non-null so TiffTagHandler can write into it directly.
     */
    FontData decodeOptions = new FontData();
    /**
     * Raw list whose element i is cast to RankedEntry and read as the parameters of filter i in
     * the chain, so it must be at least as long as the filter array whenever it is non-null.
     */
    ArrayList filterParams;
    /**
     * Pairs of floats, one pair per component; isIdentityMatrix treats a matrix whose every pair
     * is 1 then 0 as identity.
     */
    float[] colorMatrix;
    float[] whitePoint;
    boolean invertedFlag;
    boolean imageMaskFlag;

    // details for generating Tiff output
    short filterType = 1;
    /**
     * Bit flags: bit value 1 is set when the fax parameter kind is positive and bit value 4 when
     * entry.isOpen is true; a TIFF tag 292 overwrites the whole value.
     */
    int ccittOptions;
    /**
     * Predictor value taken from entry.start or from TIFF tag 317; only positive values reach the
     * TIFF tag, and only values above 1 reach the PDF dictionary.
     */
    short lzwOrDeflateMode;
    /**
     * Read from TIFF tag 278; any positive value that differs from imageHeight vetoes the
     * replacement in endEntryCountElement.
     */
    short rowsPerStrip;
    RandomAccessReader jbig2Globals;
    /**
     * -1 means no value was given; DCT parameters set it from entry.pos, and TIFF photometric
     * values 2 and 6 set it to 0 and 1.
     */
    int colorTransform = -1;

    // details for copying PDF output
    EmbeddedStream embeddedTarget;
    /**
     * The three format flags pick the branch in createEmbeddedContent, tested in the order TIFF,
     * JBIG2, JPX; applyFilters sets useTiffFormat true first and clears it only for JBIG2 and JPX.
     */
    private boolean useTiffFormat = false;
    private boolean useJpxFormat = false;
    private boolean useJbig2Format = false;

    /**
     * Set only by TiffTagHandler when it rejects a replacement TIFF; stays null otherwise.
     */
    String errorMessage;

    /**
     * Collects the filter and parameter names that make up dump file paths; its lists are appended
     * to and never cleared.
     */
    private FilterNameCollector fileCache = new FilterNameCollector();
    /**
     * Passed to the writer only for TIFF output; JBIG2, JPX and PostScript content pass null.
     */
    private FileFormat[] targetFormats = {FileFormat.TIFF};
    /**
     * Set by createEmbeddedContent and used as the file name prefix in createDumpFile.
     */
    private String sourceName;
    /**
     * When true, TIFF, JPX and JBIG2 output is also copied to a dump file built by fileCache.
     */
    private boolean keepTempFiles = false;
    private WritableStream tempFile = null;
    private FileFormat sourceFormat;
    private RandomAccessReader sourceData;
    /**
     * The image being replaced; supplies fallback color space entries, its color matrix, its rank
     * for messages and its imageMaskFlag for the mask check.
     */
    private TiffImageReplacement parentImage;

    /**
     * @param fileStream stream for file data
     * @param streamOffset offset in stream
     */
    public TiffImageReplacement(RandomAccessReader fileStream, long streamOffset) {
        sourceStream = fileStream;
        sourceOffset = streamOffset;
    }

    public TiffImageReplacement() {
    }

    /**
     * Decides how the image data will be carried, based only on the last filter in the chain. It
     * sets filterType and the format flags, and it may shorten the chain so the last filter is not
     * applied, or extend it with a predictor step. When the last filter matches no branch, the
     * defaults set below stand.
     */
    void applyFilters(TransformChain chain) throws IOException {

        // skip rest if any image source not supported
        if (tagInterpretation != 280) {
            return;
        }

        // apply detailed control
        TransformFactory[] filters = chain.toArray();
        // Names are recorded before the chain is changed, so the dump path reflects the filters as
        // given.
        fileCache.addFilterNames(filters);

        // Defaults for an empty chain or an unmatched last filter: TIFF output of fully decoded
        // data with the chain untouched.
        filterType = 1;
        useTiffFormat = true;
        if (filters.length > 0) {

            // Apply parsing parameters to image definition
            RankedEntry entry = null;
            if (filterParams != null) {
                // Only the parameters of the last filter matter, because every branch below acts
                // on filters[endPos].
                entry = (RankedEntry) filterParams.get(filters.length - 1);
            }

            if (entry != null ) {
                invertedFlag = entry.isClosed;
            }

            // for these base color spaces the filter data is kept decoded
            int endPos = filters.length - 1;
            boolean narrowLine = false;
            // narrowLine marks a 713 space whose base is 718, 715 or 711, or a 712 base whose
            // dimension is not 3. For those, LZW, Deflate and run-length data are always decoded
            // fully instead of being kept compressed. For example, a 713 space over a 712 base
            // with dimension 4 sets narrowLine.
            if (decodeOptions != null && decodeOptions.right != null && decodeOptions.firstCode == 713) {
                if (decodeOptions.right.firstCode == 718
                        || decodeOptions.right.firstCode == 715
                        || decodeOptions.right.firstCode == 711) {

                    narrowLine = true;
                } else if (decodeOptions.right.firstCode == 712
                        && decodeOptions.right.dimension != 3) {

                    narrowLine = true;
                }
            }

            // check filter list for compatible options
            if (filters[endPos] == TransformType.CCITTFAX_DECODE) {

                int kSent = 0;
                if (entry != null) {
                    kSent = entry.kind;
                }
                if (kSent < 0) {
                    filterType = 4;
                } else if (kSent == 0) {
                    filterType = 3;
                } else {
                    filterType = 3;
                    ccittOptions |= 1;
                }
                if (entry != null && entry.isOpen) {
                    ccittOptions |= 4;
                }
                // Shrinking the chain to endPos drops only the last filter, so any earlier filters
                // still run and the output stays fax-encoded for the TIFF.
                chain.resetSize(endPos);  // clear remaining elements from filter list
                useTiffFormat = true;

            } else if (filters[endPos] == TransformType.LZW_DECODE) {

                // A predictor of 10 or more, or 2 on a narrowLine space, cannot be carried in the
                // TIFF, so a predictor step is appended and the data is decoded fully. Missing
                // values default to 8 bits, one color and the image width. For example, predictor
                // 12 with no depth on a 640-pixel image becomes predictor 12, 8 bits, 1 color, 640
                // columns. The defaults are written back into the shared entry.
                if (entry != null && (entry.start >= 10 || (entry.start == 2 && narrowLine))) {
                    if (entry.depth == 0) {
                        entry.depth = 8;
                    }
                    if (entry.index == 0) {
                        entry.index = imageWidth;
                    }
                    if (entry.end == 0) {
                        entry.end = 1;
                    }
                    chain.add(TransformType.PREDICTOR_DECODE);
                    // endPos + 1 is the index of the predictor step just added.
                    OptionSet params = chain.getParams(endPos + 1);
                    params.setOption(PredictorDecodeTransform.PredictorParameters.predictor, entry.start);
                    params.setOption(PredictorDecodeTransform.PredictorParameters.bitsPerComponentOption, entry.depth);
                    params.setOption(PredictorDecodeTransform.PredictorParameters.colorComponentsOption, entry.end);
                    params.setOption(PredictorDecodeTransform.PredictorParameters.columnsOption, entry.index);
                    filterType = 1;
                    useTiffFormat = true;

                } else if (narrowLine) {
                    filterType = 1;
                    useTiffFormat = true;

                } else if (entry == null || entry.start <= 2) {
                    filterType = 5;
                    if (entry != null) {
                        // With no entry, lzwOrDeflateMode keeps its earlier value.
                        lzwOrDeflateMode = (short) entry.start;
                    }

                    chain.resetSize(endPos);  // clear remaining elements from filter list
                    useTiffFormat = true;
                }

            } else if (filters[endPos] == TransformType.DEFLATE_DECODE) {

                // Same predictor rules as the LZW branch above, but the kept-compressed case uses
                // filterType 8.
                if (entry != null && (entry.start >= 10 || (entry.start == 2 && narrowLine))) {
                    if (entry.depth == 0) {
                        entry.depth = 8;
                    }
                    if (entry.index == 0) {
                        entry.index = imageWidth;
                    }
                    if (entry.end == 0) {
                        entry.end = 1;
                    }
                    chain.add(TransformType.PREDICTOR_DECODE);
                    OptionSet params = chain.getParams(endPos + 1);
                    params.setOption(PredictorDecodeTransform.PredictorParameters.predictor, entry.start);
                    params.setOption(PredictorDecodeTransform.PredictorParameters.bitsPerComponentOption, entry.depth);
                    params.setOption(PredictorDecodeTransform.PredictorParameters.colorComponentsOption, entry.end);
                    params.setOption(PredictorDecodeTransform.PredictorParameters.columnsOption, entry.index);
                    filterType = 1;
                    useTiffFormat = true;

                } else if (narrowLine) {
                    filterType = 1;
                    useTiffFormat = true;

                } else if (entry == null || entry.start <= 2) {
                    filterType = 8;
                    if (entry != null) {
                        lzwOrDeflateMode = (short) entry.start;
                    }
                    chain.resetSize(endPos);
                    useTiffFormat = true;
                }

            } else if (filters[endPos] == TransformType.RUNLENGTH_DECODE) {

                // Run-length data is kept encoded as filterType 32773 unless narrowLine forces
                // full decoding.
                if (narrowLine) {
                    filterType = 1;
                } else {
                    filterType = (short) 32773;
                    chain.resetSize(endPos);
                }
                useTiffFormat = true;

            } else if (filters[endPos] == TransformType.DCT_DECODE) {

                // DCT data is always kept encoded; without parameters colorTransform stays at its
                // previous value.
                filterType = 7;
                chain.resetSize(endPos);
                useTiffFormat = true;
                if (entry != null) {
                    colorTransform = entry.pos;
                }

            } else if (filters[endPos] == TransformType.JBIG2_DECODE) {

                // The globals stream is kept so Jbig2CopyStream can write it ahead of the page
                // data.
                if (entry != null) {
                    jbig2Globals = entry.owner;
                }
                chain.resetSize(endPos);
                useJbig2Format = true;
                useTiffFormat = false;

            } else if (filters[endPos] == TransformType.JPX_DECODE) {

                chain.resetSize(endPos);
                useJpxFormat = true;
                useTiffFormat = false;
            }
        }
    }

    /**
     * Emits the image as embedded content and returns the writer's action, or null when the image
     * is too small, not convertible, or went to the PostScript path. The branch taken depends on
     * the flags set by applyFilters, and the data always comes from outputStream.
     */
    ScrubAction createEmbeddedContent(DocumentWriter writer, String protectName, int streamCount, int minimumPixels) throws IOException {

        sourceName = protectName;
        ScrubAction action = null;

        // skip if too small
        if (imageWidth < minimumPixels || imageHeight < minimumPixels) {
            return null;
        }

        // combine rank with the stream count
        int contentRank = rank;
        // Places the stream count in the low six decimal digits: rank 42 with streamCount 3 gives
        // 42000003, while streamCount 0 keeps the rank unchanged.
        if (streamCount != 0) {
            contentRank = 1000000 * contentRank + streamCount;
        }

        // check if replacement process can proceed
        if (tagInterpretation != 280 || imageWidth == 0
                || imageHeight == 0 || decodeOptions == null) {

            if (tagInterpretation == 439
                    || predictorFlag == 439) {  // raw data to PS wrapper

                // Copies outputStream unchanged as PostScript content; the method still returns
                // null afterwards.
                TiffCopyStream tiffStream = new TiffCopyStream();

                writer.startEmbeddedContent(
                        EmbeddedContentElementType.GRAPHIC, null, FileFormat.POSTSCRIPT,
                        contentRank, false, 0L, null, tiffStream);

                writer.endEmbeddedContent();
            }

            return null;  // dont contemplate embedding
        }

        // create list of names for file captures
        fileCache.addParamNames();

        // Create and write out the TIFF content
        if (useTiffFormat) {

            // set content and options on engine
            TiffWriter tifQueue = new TiffWriter();
            // The writer takes outputStream as already encoded in the form filterType names, so
            // applyFilters must have run first.
            tifQueue.setSource(outputStream);
            tifQueue.setImageWidth((short) imageWidth);
            tifQueue.setImageHeight((short) imageHeight);
            tifQueue.setCompression(filterType);

            // Both values are reset here, so results of an earlier call or of TIFF parsing do not
            // carry over.
            short photoInterp = 1;
            colorSpaceType = 1;
            switch (filterType) {

                // Fax data with value 3 always writes tag 292; photoInterp 0 flips to 1 when the
                // image is inverted.
                case 3:
                    photoInterp = 0;
                    if (invertedFlag) {
                        photoInterp = 1;
                    }
                    tifQueue.addLongTag(292, ccittOptions);
                    break;

                case 4:
                    photoInterp = 0;
                    if (invertedFlag) {
                        photoInterp = 1;
                    }
                    // Value 4 writes tag 292 only when bit value 4 of ccittOptions is set.
                    if ((ccittOptions & 4) == 4) {
                        tifQueue.addLongTag(292, ccittOptions);
                    }
                    break;

                case 5:
                case 8:
                    // The predictor tag is written only for a positive mode, so the 0 left by
                    // missing parameters adds no tag.
                    if (lzwOrDeflateMode > 0) {
                        tifQueue.addShortTag(317, lzwOrDeflateMode);

                    }
                    break;
            }

            // set photointerp from model info
            if (isIdentityMatrix()) {
                photoInterp = (short) (1 - photoInterp);
            }
            // Each known space sets the component count and photoInterp; unmatched codes keep the
            // values chosen above.
            switch (decodeOptions.firstCode) {

                case 710:
                    colorSpaceType = 3;
                    photoInterp = 2;
                    break;

                case 711:
                    colorSpaceType = 3;
                    photoInterp = 9;
                    break;

                case 712:
                    if (decodeOptions.stream != null) {
                        tifQueue.setIccProfile(decodeOptions.stream);
                    }
                    if (decodeOptions.dimension == 1) {
                        colorSpaceType = 1;
                        photoInterp = 1;

                    } else if (decodeOptions.dimension == 3) {
                        colorSpaceType = 3;
                        // DCT data whose transform is unset or 1 gets photoInterp 6, and any other
                        // combination gets 2.
                        if (filterType == 7 && (colorTransform == -1 || colorTransform == 1)) {
                            photoInterp = 6;
                        } else {
                            photoInterp = 2;
                        }

                    } else if (decodeOptions.dimension == 4) {
                        colorSpaceType = 4;
                        photoInterp = 5;
                    }
                    break;

                // Indexed data keeps one component per pixel; only photoInterp follows the base
                // space, and a 712 base other than dimension 3 also passes its profile stream.
                case 713:
                    if (decodeOptions.right != null) {

                        if (decodeOptions.right.firstCode == 717
                                || decodeOptions.right.firstCode == 710) {
                            photoInterp = 3;

                        } else if (decodeOptions.right.firstCode == 718) {
                            photoInterp = 5;

                        } else if (decodeOptions.right.firstCode == 711) {
                            photoInterp = 9;

                        } else if (decodeOptions.right.firstCode == 712) {
                            if (decodeOptions.right.dimension == 3) {
                                photoInterp = 3;
                            } else {
                                if (decodeOptions.right.stream != null) {
                                    tifQueue.setIccProfile(decodeOptions.right.stream);
                                }
                                if (decodeOptions.right.dimension == 4) {
                                    photoInterp = 5;
                                } else if (decodeOptions.right.dimension == 1) {
                                    photoInterp = 1;
                                }
                            }

                        } else if (decodeOptions.right.firstCode == 715) {
                            photoInterp = 5;
                        }
                    }
                    break;

                case 714:
                    // Flips 0 and 1 a second time, cancelling an earlier identity flip.
                    photoInterp = (short) (1 - photoInterp);
                    break;

                case 715:
                    colorSpaceType = (short) decodeOptions.dimension;
                    if (isIdentityMatrix()) {
                        photoInterp = 1;
                        // Clearing names here means setPhotometric below receives null names for
                        // this space.
                        decodeOptions.names = null;
                    } else {
                        photoInterp = 5;
                    }
                    break;

                case 717:
                    colorSpaceType = 3;
                    photoInterp = 2;
                    if (filterType == 7 && (colorTransform == -1 || colorTransform == 1)) {
                        photoInterp = 6;
                    }
                    break;

                case 718:
                    colorSpaceType = 4;
                    photoInterp = 5;
                    break;
            }

            // relative values from the widths array
            if (decodeOptions.widths != null) {
                // Converts the first three widths into two ratios of their sum. For example,
                // widths 0.9505, 1.0 and 1.089 sum to 3.0395 and give 0.3127 and 0.3290. At least
                // three widths are read.
                float sum = decodeOptions.widths[0] + decodeOptions.widths[1] + decodeOptions.widths[2];
                tifQueue.addRationalTag(318, decodeOptions.widths[0] / sum, decodeOptions.widths[1] / sum);
            }

            // Write the image
            tifQueue.setSamplesPerPixel((short) colorSpaceType);
            tifQueue.setBitsPerSample((short) bitsPerComponent);
            // Names from the base space take precedence over those of the top-level space.
            if (decodeOptions.right != null && decodeOptions.right.names != null) {
                tifQueue.setPhotometric(photoInterp, decodeOptions.shortValues, decodeOptions.right.names);
            } else {
                tifQueue.setPhotometric(photoInterp, decodeOptions.shortValues, decodeOptions.names);
            }
            // These five tags are always written with the value 1, or the fraction 1/1.
            tifQueue.addShortTag(266, (short) 1);
            tifQueue.addShortTag(274, (short) 1);
            tifQueue.addFractionTag(282, 1, 1);
            tifQueue.addFractionTag(283, 1, 1);
            tifQueue.addShortTag(296, (short) 1);

            // capture for testing
            if (keepTempFiles) {
                // The writer also streams to the dump file; it is closed after the content is
                // written below.
                tempFile = fileCache.createDumpFile(".tif");
                tifQueue.setDestination(tempFile);
            }

            // The fifth argument is true only when no stream count was given.
            action = writer.startEmbeddedContent(
                    EmbeddedContentElementType.GRAPHIC, null, FileFormat.TIFF,
                    contentRank, streamCount == 0, 0L, targetFormats, tifQueue);

            writer.endEmbeddedContent();

        } // Copy the JBIG2 content
        else if (useJbig2Format) {

            // copy complete stream from file
            Jbig2CopyStream jbigStream = new Jbig2CopyStream();
            action = writer.startEmbeddedContent(
                    EmbeddedContentElementType.GRAPHIC, null, FileFormat.JBIG2,
                    contentRank, false, 0L, null, jbigStream);

            writer.endEmbeddedContent();

        } // Copy the JPX content
        else if (useJpxFormat) {

            // copy complete stream from file
            JpxCopyStream jpxStream = new JpxCopyStream();
            action = writer.startEmbeddedContent(
                    EmbeddedContentElementType.GRAPHIC, null, FileFormat.JPX,
                    contentRank, false, 0L, null, jpxStream);

            writer.endEmbeddedContent();
        }

        // A dump file created in any branch causes setAction(0) on the returned action before the
        // file is closed.
        if (tempFile != null) {
            action.setAction(0);
            if (tempFile != null) {
                tempFile.close();
            }
        }

        return action;

    }

    /**
     * Returns the message set when the replacement image was rejected.
     *
     * @return error message if any
     */
    String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Parses the replacement TIFF data to populate the image fields.
     */
    boolean loadTiffSource(FileFormat docFormat, RandomAccessReader docData,
            TiffImageReplacement parentRef) throws IOException {

        // copy doc data for subsequent use
        sourceFormat = docFormat;
        sourceData = docData;
        parentImage = parentRef;

        if (docFormat == FileFormat.TIFF) {

            // parse contents from file to populate fields
            try {
                // The reader's sink walks the tags and calls the handler's callbacks; the handler
                // writes straight into this object's fields.
                TiffTransform reader = new TiffTransform(null);
                reader.setSource(docData);
                TiffTagHandler handler = new TiffTagHandler();
                TiffReadState sink = (TiffReadState) reader.getSink();
                sink.setVisitor(handler);
                sink.walk(true);
                return outputStream == null ? false : true;

            } catch (IOException ex) {
                return false;
            }
        }

        return false;
    }

    /**
     * Adds the filter details to the image dictionary.
     */
    public void writeImageDictionary(PdfObjectWriter writer, FontData params) throws IOException {

        // add filter operators to stream dictionary
        switch ((int) filterType) {

            case 2:
                writer.writeNamedInt(256, 650);
                writer.writeNamedDict(258);
                writer.writeNameIndexNumber(96, 0L);
                writer.writeNamedBool(446, true);
                writer.writeDictEndOp();
                break;

            case 3:
            case 4:
                writer.writeNamedInt(256, 650);
                writer.writeNamedDict(258);
                if (filterType == 4) {
                    // For value 4, strips smaller than the image give a negative strip height. For
                    // example, rowsPerStrip 64 with height 480 writes -64, while a single strip
                    // writes -1.
                    if (rowsPerStrip > 0 && rowsPerStrip != imageHeight) {
                        writer.writeNameIndexNumber(96, (long) (-1 * rowsPerStrip));
                    } else {
                        writer.writeNameIndexNumber(96, -1L);
                    }
                } else if ((ccittOptions & 1) != 1) {
                    writer.writeNameIndexNumber(96, 0L);
                } else {
                    writer.writeNameIndexNumber(96, imageHeight);
                }
                if ((ccittOptions & 4) == 4) {
                    writer.writeNamedBool(446, true);
                }
                if (invertedFlag) {
                    writer.writeNamedBool(449, true);
                }
                writer.writeNameIndexNumber(443, imageWidth);
                writer.writeNameIndexNumber(447, imageHeight);
                writer.writeDictEndOp();
                break;

            case 5:
                writer.writeNamedInt(256, 647);
                writer.writeNamedDict(258);
                // The dictionary is always opened for value 5, but the predictor, bits and width
                // entries appear only when the mode is above 1.
                if (lzwOrDeflateMode > 1) {
                    // The predictor entries are written into the dictionary just opened.
                    writer.writeNameIndexNumber(441, lzwOrDeflateMode);
                    writer.writeNameIndexNumber(316, bitsPerComponent);
                    writer.writeNameIndexNumber(443, imageWidth);
                }
                writer.writeDictEndOp();
                break;

            case 7:
                writer.writeNamedInt(256, 652);
                // An extra dictionary appears only for a 717 space whose colorTransform is 0; it
                // checks the params argument, not decodeOptions.
                if (params.firstCode == 717) {
                    if (colorTransform == 0) {
                        writer.writeNamedDict(258);
                        writer.writeNameIndexNumber(452, colorTransform);
                        writer.writeDictEndOp();
                    }
                }
                break;

            case 8:
                writer.writeNamedInt(256, 648);
                // Unlike value 5, value 8 opens a dictionary only when there are predictor entries
                // to write.
                if (lzwOrDeflateMode > 1) {
                    writer.writeNamedDict(258);
                    writer.writeNameIndexNumber(441, lzwOrDeflateMode);
                    writer.writeNameIndexNumber(316, bitsPerComponent);
                    writer.writeNameIndexNumber(443, imageWidth);
                    writer.writeDictEndOp();
                }
                break;

            case 32773:
                writer.writeNamedInt(256, 649);
                break;
        }
    }

    /**
     * Writes the dictionary of color space entries. Entries missing from the
     * given details are taken from the parent image where present.
     */
    void writeDecodeEntries(PdfObjectWriter writer, FontData params) throws IOException {

        writer.writeDictStartOp();

        if (params.widths != null) {
            writer.writeNamedFloatArray(411, params.widths);
        } else {
            if (parentImage != null && parentImage.decodeOptions != null
                    && parentImage.decodeOptions.widths != null) {
                writer.writeNamedFloatArray(411, parentImage.decodeOptions.widths);
            } else {
                if (parentImage != null && parentImage.decodeOptions != null
                        && parentImage.decodeOptions.right != null
                        && parentImage.decodeOptions.right.widths != null) {
                    writer.writeNamedFloatArray(411, parentImage.decodeOptions.right.widths);

                } else {
                    float[] defaultWhitePoint = new float[3];   // D50 default
                    defaultWhitePoint[0] = 0.9642f;
                    defaultWhitePoint[1] = 1.0f;
                    defaultWhitePoint[2] = 0.82491f;
                    writer.writeNamedFloatArray(411, defaultWhitePoint);
                }
            }
        }

        if (params.heights != null) {
            writer.writeNamedFloatArray(412, params.heights);

        } else if (parentImage != null && parentImage.decodeOptions != null
                && parentImage.decodeOptions.heights != null) {
            writer.writeNamedFloatArray(412, parentImage.decodeOptions.heights);

        } else if (parentImage != null && parentImage.decodeOptions != null
                && parentImage.decodeOptions.right != null && parentImage.decodeOptions.right.heights != null) {
            writer.writeNamedFloatArray(412, parentImage.decodeOptions.right.heights);
        }

        // A single value is written as a plain number, and longer arrays are written as an array.
        float[] xOffsets = params.xOffsets;
        if (xOffsets == null && parentImage != null && parentImage.decodeOptions != null) {
            if (parentImage.decodeOptions.xOffsets != null) {
                xOffsets = parentImage.decodeOptions.xOffsets;
            } else if (parentImage.decodeOptions.right != null
                    && parentImage.decodeOptions.right.xOffsets != null) {
                xOffsets = parentImage.decodeOptions.right.xOffsets;
            }
        }
        if (xOffsets != null) {
            // a single value is written as a number
            if (xOffsets.length == 1) {
                writer.writeNamedFloat(413, xOffsets[0]);
            } else {
                writer.writeNamedFloatArray(413, xOffsets);
            }
        }

        if (params.yOffsets != null) {
            writer.writeNamedFloatArray(414, params.yOffsets);

        } else if (parentImage != null && parentImage.decodeOptions != null) {

            if (parentImage.decodeOptions.yOffsets != null) {
                writer.writeNamedFloatArray(414, parentImage.decodeOptions.yOffsets);

            } else if (parentImage.decodeOptions.right != null
                    && parentImage.decodeOptions.right.yOffsets != null) {

                writer.writeNamedFloatArray(414, parentImage.decodeOptions.right.yOffsets);
            }
        }

        writer.writeDictEndOp();
    }

    /**
     * Determines if the color space of the parent image is compatible with the
     * color space read from the replacement image.
     */
    public boolean canReuseParent() {

        // check that component counts match
        if (parentImage == null || colorSpaceType != parentImage.colorSpaceType) {
            return false;
        }

        // compare the base spaces when both are 713 spaces
        FontData parentLOC, thisLOC;
        if (decodeOptions.firstCode == 713 && parentImage.decodeOptions != null
                && parentImage.decodeOptions.firstCode == 713
                && parentImage.decodeOptions.right != null) {
            parentLOC = parentImage.decodeOptions.right;
            thisLOC = decodeOptions.right;

        } else {
            parentLOC = parentImage.decodeOptions;
            thisLOC = decodeOptions;
        }

        switch (parentLOC.firstCode) {

            case 98:
                if (thisLOC.firstCode == 716) {
                    return true;
                }
                break;

            case 709:
                if (thisLOC.firstCode == 716) {
                    return true;
                }
                break;

            case 710:
                if (thisLOC.firstCode == 717) {
                    return true;
                }
                break;

            case 711:
                if (thisLOC.firstCode == 711) {
                    return true;
                }
                break;

            case 712:
                if (thisLOC.firstCode == 717 && parentLOC.dimension == 3) {
                    return true;
                }
                if (thisLOC.firstCode == 718 && parentLOC.dimension == 4) {
                    return true;
                }
                if (thisLOC.firstCode == 716 && parentLOC.dimension == 1) {
                    return true;
                }
                break;

            case 713:
                if (thisLOC.firstCode == 713) {
                    return true;
                }
                break;

            case 714:
                if (thisLOC.firstCode == 716) {
                    return true;
                }
                break;

            case 715:
                if (thisLOC.firstCode == 716) {
                    return true;
                }
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Writes the color space entry followed by the color matrix.
     */
    public void writeImageBody(PdfObjectWriter writer) throws IOException {

        // Writes the color space with its key, then the matrix.
        writeFilterOperators(writer, decodeOptions, true);

        // add colormatrix
        writeColorMatrix(writer);
    }

    public void writeColorMatrix(PdfObjectWriter writer) throws IOException {

        // add colormatrix
        if (colorMatrix != null) {
            // Key 318 is written only when a matrix is set; it is left out otherwise.
            writer.writeNamedFloatArray(318, colorMatrix);
        }

    }

    /**
     * Writes the color space details; base spaces are written without the key.
     */
    private void writeFilterOperators(PdfObjectWriter writer, FontData params, boolean topLevel) throws IOException {

        switch (params.firstCode) {

            case 709:
                if (topLevel) {
                    writer.writeName(75);
                }
                writer.writeArrayStartOp();
                writer.writeName(638);
                writeDecodeEntries(writer, params);
                writer.writeArrayEndOp();
                break;

            case 710:
                if (topLevel) {
                    writer.writeName(75);
                }
                writer.writeArrayStartOp();
                writer.writeName(639);
                writeDecodeEntries(writer, params);
                writer.writeArrayEndOp();
                break;

            case 711:
                if (topLevel) {
                    writer.writeName(75);
                }
                writer.writeArrayStartOp();
                writer.writeName(640);
                writeDecodeEntries(writer, params);
                writer.writeArrayEndOp();
                break;

            case 712:
                if (topLevel) {
                    writer.writeName(75);
                }
                writer.writeArrayStartOp();
                writer.writeName(641);
                writer.writeArrayEndOp();
                break;

            case 713:
                // A base, a table and a table longer than depth are required; depth is the highest
                // index written just below.
                if (params.right != null && params.shortValues != null
                        && params.depth >= 0 && params.shortValues.length > params.depth) {
                    if (topLevel) {
                        writer.writeName(75);
                    }
                    writer.writeArrayStartOp();
                    writer.writeName(642);

                    // base color space
                    writeFilterOperators(writer, params.right, false);

                    // highest index
                    writer.writeLongValue(params.depth, false);

                    // The table is stored component by component and is written interleaved,
                    // keeping only the high byte of each 16-bit value. For example, depth 255 with
                    // 768 values gives 256 entries of 3 components. Entry j then takes the high
                    // bytes of values j, 256 + j and 512 + j, so 0xFF00 becomes 0xFF.
                    int colCount = (params.depth + 1);
                    int incr = params.shortValues.length / colCount;

                    // take the high byte of each component into the lookup table
                    byte[] valueBytes = new byte[params.shortValues.length];
                    for (int j = 0; j <= params.depth; j++) {
                        valueBytes[j * incr] = (byte) (params.shortValues[j] >> 8);
                        if (incr > 1) {
                            valueBytes[j * incr + 1] = (byte) (params.shortValues[params.depth + 1 + j] >> 8);
                        }
                        if (incr > 2) {
                            valueBytes[j * incr + 2] = (byte) (params.shortValues[2 * colCount + j] >> 8);
                        }
                        if (incr > 3) {
                            valueBytes[j * incr + 3] = (byte) (params.shortValues[3 * colCount + j] >> 8);
                        }
                    }

                    writer.writeHexString(valueBytes);
                    writer.writeArrayEndOp();
                }
                break;

            case 716:
                if (topLevel) {
                    writer.writeName(75);
                }
                writer.writeName(633);
                break;

            case 717:
                if (topLevel) {
                    writer.writeName(75);
                }
                writer.writeName(634);
                break;

            case 718:
                if (topLevel) {
                    writer.writeName(75);
                }
                writer.writeName(635);
                break;

            default:
                break;
        }
    }

    /**
     * True when this image has an identity matrix and the parent image does
     * not.
     */
    public boolean isParentInverted() {
        if (parentImage != null && !parentImage.isIdentityMatrix()) {
            if (isIdentityMatrix()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null matrix is not identity, and an empty array is, because the loop never runs. For
     * example, 1,0,1,0 passes, while 0,1 fails on its first pair.
     */
    public boolean isIdentityMatrix() {

        if (colorMatrix == null) {
            return false;
        }

        // check all pairs are 1 and zero
        for (int j = 0; j < colorMatrix.length; j += 2) {
            if (colorMatrix[j] != 1 || colorMatrix[j + 1] != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Collects the image details from the tags of the replacement TIFF.
     */
    public class TiffTagHandler extends TiffVisitor {

        private int tagId;
        private TiffTagValue value;
        private long[] stripOffsets;
        private long[] stripByteCounts;
        private StreamRange range;
        private RandomAccessReader source;

        /**
         * Set by photometric value 1; it later decides between inverting fax data and building an
         * identity matrix.
         */
        private boolean invertedPhoto = false;
        /**
         * Read from tag 346; when true, the final space is wrapped as the base of a 713 space.
         */
        private boolean extraFlag = false;

        @Override
        public void writeTagElement(int baseOffset, ShortTag nextTag) throws IOException {
            tagId = nextTag.tag;
            // A fresh value for each tag means values never leak from one tag into the next.
            value = new TiffTagValue();
        }

        @Override
        public void endTagElement(int baseOffset) throws IOException {

            // Tags not listed are read and discarded.
            switch (tagId) {

                // image width in pixels
                case 256:
                    imageWidth = value.asInt();
                    break;

                // image height in pixels
                case 257:
                    imageHeight = value.asInt();
                    break;

                case 258:
                    bitsPerComponent = value.asInt();
                    break;

                // compression scheme
                case 259:
                    filterType = (short) value.asInt();
                    break;

                // photometric interpretation
                case 262:

                    // Maps photometric values to a color space code: 0, 1 and 4 give 716, 2 and 6
                    // give 717, 3 gives 713 over 717, 5 gives 718, and 8 to 10 give 711.
                    // colorSpaceType is filled only while it is still 0, so a tag 277 read earlier
                    // keeps its count, while one read later overrides.
                    switch (value.asInt()) {

                        case 0:

                            if (colorSpaceType == 0) {
                                colorSpaceType = 1;
                            }
                            decodeOptions.firstCode = 716;
                            break;

                        case 1:

                            if (colorSpaceType == 0) {
                                colorSpaceType = 1;
                            }
                            invertedPhoto = true;
                            decodeOptions.firstCode = 716;
                            break;

                        case 2:

                            if (colorSpaceType == 0) {
                                colorSpaceType = 3;
                            }
                            decodeOptions.firstCode = 717;
                            colorTransform = 0;
                            break;

                        case 3:

                            if (colorSpaceType == 0) {
                                colorSpaceType = 1;
                            }
                            decodeOptions.firstCode = 713;
                            if (decodeOptions.right == null) {
                                decodeOptions.right = new FontData();
                            }
                            decodeOptions.right.firstCode = 717;
                            break;

                        case 4:

                            if (colorSpaceType == 0) {
                                colorSpaceType = 1;
                            }
                            decodeOptions.firstCode = 716;
                            break;

                        case 5:

                            if (colorSpaceType == 0) {
                                colorSpaceType = 4;
                            }
                            decodeOptions.firstCode = 718;
                            break;

                        case 6:

                            if (colorSpaceType == 0) {
                                colorSpaceType = 3;
                            }
                            decodeOptions.firstCode = 717;
                            colorTransform = 1;
                            break;

                        case 8:

                            if (colorSpaceType == 0) {
                                colorSpaceType = 3;
                            }
                            decodeOptions.firstCode = 711;
                            break;

                        case 9:

                            if (colorSpaceType == 0) {
                                colorSpaceType = 3;
                            }
                            decodeOptions.firstCode = 711;
                            break;

                        case 10:

                            if (colorSpaceType == 0) {
                                colorSpaceType = 3;
                            }
                            decodeOptions.firstCode = 711;
                            break;
                    }
                    break;

                case 273:
                    stripOffsets = value.asLongArray();
                    break;

                case 277:

                    colorSpaceType = value.asInt();
                    break;

                case 278:
                    rowsPerStrip = (short) value.asInt();
                    break;

                // byte count for each stripoffset
                case 279:
                    stripByteCounts = value.asLongArray();
                    break;

                case 292:
                    ccittOptions = value.asInt();
                    break;

                case 317:
                    lzwOrDeflateMode = (short) value.asInt();
                    break;

                // color map
                case 320:

                    // The table holds three equal parts, so 768 values give depth 255.
                    decodeOptions.shortValues = value.asShortArray();
                    // compute depth from the value list
                    if (decodeOptions.shortValues != null) {
                        decodeOptions.depth = (decodeOptions.shortValues.length / 3) - 1;
                    }
                    break;

                // indexed image flag
                case 346:
                    extraFlag = value.asInt() == 1;
                    break;

                case 347:
                    range = value.getRange();
                    break;
            }

            // next tag req's null value
            value = null;
        }

        @Override
        public void writeStreamRangeValue(int baseOffset, StreamRange nextRef) throws IOException {
            if (value != null) {
                value.rangeValue = nextRef;
            }
        }

        @Override
        public void writeIntArrayValue(int baseOffset, int[] nextBytes) throws IOException {

            if (value != null) {
                // Every int callback writes the same field, so the last one received for a tag
                // wins.
                value.intValues = nextBytes;
            }
        }

        @Override
        public void writeIntOffsetArrayValue(int baseOffset, int[] nextBytes) throws IOException {

            if (value != null) {
                value.intValues = nextBytes;
            }
        }

        @Override
        public void writeIntFieldArrayValue(int baseOffset, int[] nextShorts) throws IOException {

            if (value != null) {
                value.intValues = nextShorts;
            }
        }

        @Override
        public void writeIntRangeArrayValue(int baseOffset, int[] nextInts) throws IOException {

            if (value != null) {
                value.intValues = nextInts;
            }
        }

        @Override
        public void writeIntPairArrayValue(int baseOffset, int[] nextInts) throws IOException {

            if (value != null) {
                value.intValues = nextInts;
            }
        }

        @Override
        public void writeLongArrayValue(int baseOffset, long[] nextLongs) throws IOException {

            if (value != null) {
                value.longValues = nextLongs;
            }
        }

        @Override
        public void writeCharSourceValue(int baseOffset, EncodedString nextString) throws IOException {
            if (value != null) {
                value.stringValue = nextString;
            }
        }

        /**
         * Keeps the stream the tags are read from.
         */
        @Override
        public void writeOffsetElementZ(int startOffset, ByteOrderHandler byteEngine) throws IOException {
            // The stream captured here is the one the strip ranges are read from.
            source = byteEngine.stream;
        }

        /**
         * Finish up after last tag is read from file
         */
        @Override
        public void endEntryCountElement(int startOffset) throws IOException {

            // get inner stream after parsing tags
            if (stripOffsets != null && stripByteCounts != null && stripOffsets.length == stripByteCounts.length) {

                MultiRangeStream memorySource = new MultiRangeStream(source);

                // subtract 2 byte count
                if (range != null) {
                    // The tables from tag 347 come first, minus their last 2 bytes; for example,
                    // 100 bytes at position 500 add 98 bytes from 500. The first strip chunk then
                    // skips its own first 2 bytes, so the two parts join without those 4 bytes.
                    int inset = range.getLength() - 2;
                    memorySource.addRange(inset, range.getPosition());
                }

                // split data beyond 32k chunks - copy from source file
                for (int ix = 0; ix < stripOffsets.length; ix++) {
                    long byteTotal = stripByteCounts[ix];
                    while (byteTotal > 0) {

                        long byteCount = byteTotal;
                        if (byteCount > 0x8000) {
                            byteCount = 0x8000;
                        }

                        // first chunk after the range skips 2 bytes
                        if (range != null) {
                            long pos = stripOffsets[ix] + (stripByteCounts[ix] - byteTotal) + 2;
                            memorySource.addRange((int) (byteCount - 2), pos);
                            // Clearing range makes the 2-byte skip apply only to the very first
                            // chunk.
                            range = null;
                        } else {
                            // default behaviour
                            long pos = stripOffsets[ix] + (stripByteCounts[ix] - byteTotal);
                            memorySource.addRange((int) byteCount, pos);
                        }

                        byteTotal -= byteCount;
                    }
                }
                outputStream = memorySource;
            }
            
            // default values
            if (colorSpaceType == 0) {
                colorSpaceType = 1;
            }
            if (bitsPerComponent == 0) {
                bitsPerComponent = 1;
            }

            // check if inverted design is in effect
            if (filterType == 3 || filterType == 4) {
                bitsPerComponent = 1;
                if (invertedPhoto) {
                    invertedFlag = true;
                }
            }
            else if (decodeOptions.firstCode == 716 && !invertedPhoto) {
                colorMatrix = new float[2];
                colorMatrix[0] = 1;
                colorMatrix[1] = 0;
            } else {
                // parentImage is read without a null check here and in the veto messages, so
                // loadTiffSource expects a parent. The parent's matrix is borrowed only for a
                // compatible space when the parent's matrix is not identity.
                if (!invertedPhoto && !parentImage.isIdentityMatrix()) {  // use parent matrix
                    if (colorMatrix == null && canReuseParent()) {
                        colorMatrix = parentImage.colorMatrix;
                    }
                } else if (decodeOptions.firstCode == 716 && invertedPhoto) {

                    if (colorMatrix == null && canReuseParent()) {
                        // An inverted single-component image gets one pair per component; for
                        // example, colorSpaceType 1 gives 1,0.
                        colorMatrix = new float[colorSpaceType * 2];
                        for (int c = 0; c < colorMatrix.length; c += 2) {
                            colorMatrix[c] = 1;
                            colorMatrix[c + 1] = 0;
                        }
                    }
                }
            }

            // wrap the color space as the base of a 713 space
            if (extraFlag) {
                // The current code moves down to the base, and the top becomes 713, so an indexed
                // TIFF keeps its color space below the table.
                decodeOptions.right = new FontData();
                decodeOptions.right.firstCode = decodeOptions.firstCode;
                decodeOptions.firstCode = 713;
            }

            // check for specific cases to veto the processing
            if (rowsPerStrip > 0 && rowsPerStrip != imageHeight) {
                outputStream = null;
                errorMessage = "The TIFF image used to replace PDF object "
                        + parentImage.rank + " uses an unsupported TIFF feature, replacement request ignored."
                        + " Clean Content requires single strip image data.";
            } else if (parentImage.imageMaskFlag && (bitsPerComponent != 1 || colorSpaceType != 1)) {
                outputStream = null;
                errorMessage = "The TIFF image used to replace PDF object "
                        + parentImage.rank + " is replacing an image mask and is not in the required 1"
                        + " bit per pixel format, request ignored.";
            } else if (outputStream == null) {
                errorMessage = "The TIFF image used to replace PDF object "
                        + parentImage.rank + " could not be processed, request ignored.";
            }

        }

        /**
         * Used to hold the details of the current tag.
         */
        class TiffTagValue {

            EncodedString stringValue;
            int[] intValues;
            long[] longValues;
            StreamRange rangeValue;

            /**
             * Returns the first value as an int, or zero if there is none.
             */
            int asInt() {

                // Ints are preferred over longs; a long value is truncated to int, and no value at
                // all gives 0.
                if (intValues != null && intValues.length > 0) {
                    return intValues[0];
                } else if (longValues != null && longValues.length > 0) {
                    return (int) longValues[0];
                }
                return 0;
            }

            /**
             * Returns the values as shorts if any are present.
             */
            short[] asShortArray() {
                // Converting first lets long-only values be returned; each value is truncated to
                // 16 bits, so 65535 becomes -1, and its high byte is still 0xFF.
                asIntArray();  // convert long values to int
                if (intValues != null) {
                    short[] next = new short[intValues.length];
                    for (int i = 0; i < intValues.length; i++) {
                        next[i] = (short) intValues[i];
                    }
                    return next;
                }
                return null;
            }

            /**
             * Returns the values as ints, converting from longs if required.
             */
            int[] asIntArray() {
                // The converted array is kept in intValues, so later calls return the same array.
                if (intValues == null && longValues != null) {
                    intValues = new int[longValues.length];
                    for (int i = 0; i < longValues.length; i++) {
                        intValues[i] = (int) longValues[i];
                    }
                }
                return intValues;
            }

            /**
             * Returns the values as longs, converting from ints if required.
             */
            long[] asLongArray() {
                if (longValues == null && intValues != null) {
                    longValues = new long[intValues.length];
                    for (int i = 0; i < intValues.length; i++) {
                        longValues[i] = intValues[i];
                    }
                }
                return longValues;
            }

            /**
             * Returns the value as a stream range if it exists
             */
            StreamRange getRange() {
                return rangeValue;
            }
        }
    }

    /**
     * Supplies the raw image data stream.
     */
    private class TiffCopyStream extends DataLocation {

        /**
         * Content is pulled by the writer through copyTo, not pushed.
         */
        public TiffCopyStream() {
            super(SourceType.COPYTO);
        }

        @Override
        public void copyTo(WritableStream destStream) throws IOException {
            // rewind buffer
            outputStream.setPosition(0);

            outputStream.copyTo(destStream);
        }
    }

    /**
     * Supplies the JPX embedded data.
     */
    private class JpxCopyStream extends DataLocation {

        public JpxCopyStream() {
            super(SourceType.COPYTO);
        }

        @Override
        public void copyTo(WritableStream destStream) throws IOException {
            // rewind buffer
            outputStream.setPosition(0);

            outputStream.copyTo(destStream);

            // capture for testing
            if (keepTempFiles) {

                // The dump copies everything written to the destination so far, then restores the
                // position so the writer continues appending where it left off.
                long currPos = destStream.getPosition();
                destStream.setPosition(0);
                tempFile = fileCache.createDumpFile(".jpf");
                destStream.copyTo(tempFile);
                tempFile.setPosition(0);
                destStream.setPosition(currPos);
            }
        }
    }

    /**
     * Supplies the JBIG2 embedded data.
     */
    private class Jbig2CopyStream extends DataLocation {

        public Jbig2CopyStream() {
            super(SourceType.COPYTO);
        }

        @Override
        public void copyTo(WritableStream destStream) throws IOException {

            // write file header
            byte[] headerBase = new byte[13];
            int minPos = 0;
            headerBase[minPos++] = (byte) -105;
            headerBase[minPos++] = (byte) 74;
            headerBase[minPos++] = (byte) 66;
            headerBase[minPos++] = (byte) 50;
            headerBase[minPos++] = (byte) 0x0d;
            headerBase[minPos++] = (byte) 0x0a;
            headerBase[minPos++] = (byte) 0x1a;
            headerBase[minPos++] = (byte) 0x0a;
            headerBase[minPos++] = (byte) 0x00;
            headerBase[minPos++] = (byte) 0x01;
            headerBase[minPos++] = (byte) 0x00;
            headerBase[minPos++] = (byte) 0x00;
            headerBase[minPos++] = (byte) 0x00;
            destStream.putBytes(headerBase);

            // add jbig2 globals if required
            if (jbig2Globals != null) {
                jbig2Globals.setPosition(0);
                jbig2Globals.copyTo(destStream);
            }

            // rewind buffer
            outputStream.setPosition(0);

            outputStream.copyTo(destStream); // add jbig2 data stream

            // capture for testing
            if (keepTempFiles) {

                long currPos = destStream.getPosition();
                destStream.setPosition(0);
                tempFile = fileCache.createDumpFile(".jb2");
                destStream.copyTo(tempFile);
                tempFile.setPosition(0);
                destStream.setPosition(currPos);
            }
        }
    }

    /**
     * Used to build unique file paths for testing
     */
    private class FilterNameCollector {

        private ArrayList<String> filterNames;
        private ArrayList<String> paramNames;

        public FilterNameCollector() {
            filterNames = new ArrayList<String>();
            paramNames = new ArrayList<String>();
        }

        /**
         * For each filter, this adds a bits-per-component name (except for JPX), a parameter name
         * when parameters exist, and a short filter name. For example, a Deflate filter with
         * predictor 12 at 8 bits adds BPC_8, Predictor_12 and FLT.
         */
        public void addFilterNames(TransformFactory[] filters) {

            for (int ix = 0; ix < filters.length; ix++) {

                // get filter param match
                RankedEntry entry = null;
                if (filterParams != null) {
                    entry = (RankedEntry) filterParams.get(ix);
                }

                if (filters[ix] != TransformType.JPX_DECODE) {
                    addFilterName("BPC_" + bitsPerComponent);
                }

                // add parameter dependent names
                if (filters[ix] == TransformType.CCITTFAX_DECODE && entry != null) {
                    addFilterName("K_" + entry.kind);
                } else if (filters[ix] == TransformType.LZW_DECODE && entry != null) {
                    addFilterName("Predictor_" + entry.start);
                } else if (filters[ix] == TransformType.DEFLATE_DECODE && entry != null) {
                    addFilterName("Predictor_" + entry.start);
                } else if (filters[ix] == TransformType.DCT_DECODE && entry != null) {
                    addFilterName("ColorTransform_" + entry.pos);
                }

                // add filter names                
                if (filters[ix] == TransformType.DCT_DECODE) {
                    addFilterName("DCT");
                } else if (filters[ix] == TransformType.JBIG2_DECODE) {
                    addFilterName("JB2");
                } else if (filters[ix] == TransformType.LZW_DECODE) {
                    addFilterName("LZW");
                } else if (filters[ix] == TransformType.DEFLATE_DECODE) {
                    addFilterName("FLT");
                } else if (filters[ix] == TransformType.CCITTFAX_DECODE) {
                    addFilterName("FAX");
                } else if (filters[ix] == TransformType.JPX_DECODE) {
                    addFilterName("JPX");
                } else if (filters[ix] == TransformType.RUNLENGTH_DECODE) {
                    addFilterName("RLE");
                } else if (filters[ix] == TransformType.ASCII85_DECODE) {
                    addFilterName("A85");
                } else if (filters[ix] == TransformType.ASCIIHEX_DECODE) {
                    addFilterName("AHX");
                } else {
                    addFilterName(filters[ix].getDescription());
                }
            }
        }

        public void addFilterName(String nextName) {
            filterNames.add(nextName);
        }

        /**
         * Walks from the top space down through each base. At every level the mask flag replaces
         * the space name, and code 0 is named JPX. Other codes index PdfTransform.names, and 712
         * and 715 spaces add their dimension or their names.
         */
        public void addParamNames() {

            FontData nextFont = decodeOptions;
            while (nextFont != null) {

                if (imageMaskFlag) {
                    addParamName("Mask");
                } else if (nextFont.firstCode == 0) {
                    addParamName("JPX");
                } else {
                    addParamName(PdfTransform.names[nextFont.firstCode]);
                }

                if (nextFont.firstCode == 712) {
                    addParamName("N_" + nextFont.dimension);
                } else if (nextFont.firstCode == 715 && nextFont.names != null) {
                    for (int n = 0; n < nextFont.names.length; n++) {
                        addParamName(nextFont.names[n]);
                    }
                }

                // move down chain to the base space
                nextFont = nextFont.right;
            }
        }

        public void addParamName(String nextName) {
            paramNames.add(nextName);
        }

        /**
         * The first parameter name becomes a subfolder, then every parameter and filter name is
         * joined with dots. For example, parameters P and Q with filters BPC_8 and FLT give
         * P\P.Q.BPC_8.FLT.image.
         */
        public String buildDumpPath() {
            String dumpPath = new String();

            // add image sub folder
            if (paramNames.size() > 0) {
                dumpPath = dumpPath.concat(paramNames.get(0)).concat("\\");
            }

            // add param details
            for (int i = 0; i < paramNames.size(); i++) {
                dumpPath = dumpPath.concat(paramNames.get(i)).concat(".");
            }

            // add filter details
            for (int i = 0; i < filterNames.size(); i++) {
                dumpPath = dumpPath.concat(filterNames.get(i)).concat(".");
            }

            return dumpPath.concat("image");
        }

        /**
         * Creates a local file to hold intermediate data for testing.
         */
        private WritableStream createDumpFile(String typeName) throws IOException {

            // add sub folder to default path
            String testRoot = "D:\\Testing\\TIFF\\";
            // The dump path is appended to a fixed root folder, and the result is created as a
            // folder.
            String rootPath = testRoot + buildDumpPath();

            File folder = new File(rootPath);
            if (!folder.isDirectory()) {
                folder.mkdirs();
            }

            // The file name joins the source name, the rank and the extension; an existing file is
            // deleted first so the stream starts empty.
            String fullPath = rootPath + "\\" + sourceName + rank + typeName;
            File dumpFile = new File(fullPath);
            if (dumpFile.exists()) {
                dumpFile.delete();
            }
            return new RandomAccessFileStream(dumpFile);
        }
    }

}
