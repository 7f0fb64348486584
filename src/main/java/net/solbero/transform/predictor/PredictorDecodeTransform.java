/*
 * Reverses row-based predictor encoding on a byte stream and serves the decoded bytes as a
 * readable stream. setParameters loads the predictor type, bits per component, color components
 * and columns. setSource then attaches the source and calls sequentialReset, which works out the
 * row sizes from those values and allocates one row buffer, so parameters must be set before the
 * source. sequentialRead copies decoded bytes out of that buffer and calls readShortSlow to decode
 * the next row whenever the buffer runs dry, saving the source offset between calls. Decoding
 * writes over the previous row in place, and the Up, Average and Paeth cases read that previous
 * row before each byte is replaced.
 */
package net.solbero.transform.predictor;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.api.options.IntegerOption;
import net.solbero.api.options.Option;
import net.solbero.api.options.OptionContainer;
import net.solbero.api.options.OptionSet;
import net.solbero.core.BufferedSeekableStream;
import net.solbero.core.ParameterizedTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.StreamProducingTransform;

public class PredictorDecodeTransform extends BufferedSeekableStream implements ParameterizedTransform,
        StreamConsumingTransform, StreamProducingTransform {
    /**
     * Declares the integer options that setParameters reads. Lookups by key or by id return null
     * here, so callers get options through the static fields.
     */
    public final static class PredictorParameters extends OptionContainer{
        private PredictorParameters(){
            super("Predictor decode parameters");
        }

        @Override
        public Option[] getAllOptions() {
            return allOptions;
        }

        @Override
        public Option mapOptionId(String key) {
            return null;
        }

        @Override
        public Option mapOptionId(int binId) {
            return null;
        }

        @Override
        public OptionContainer[] getAllContainers() {
            return null;
        }
        public static final IntegerOption predictor =createIntegerOption("Predictor",0,0);
        public static final IntegerOption bitsPerComponentOption
                = createIntegerOption("BitsPerComponent", 1, 0);
        public static final IntegerOption colorComponentsOption
                = createIntegerOption("ColorComponents", 2, 0);
        public static final IntegerOption columnsOption
                = createIntegerOption("Columns", 3, 0);
        private static final Option[] allOptions={predictor};

    }

    private ParentedTransform parentTransform;
    public ParentedTransform getParentTransform() {
        return parentTransform;
    }
    /**
     * New values only change row sizes at the next sequentialReset, because the sizes are computed
     * there. The predictor value is narrowed to a byte.
     */
    public void setParameters(OptionSet sourceParams) {
        predictorType =(byte) (int) sourceParams.getOption(PredictorParameters.predictor); 
        bitsPerComponent =  (int)sourceParams.getOption(PredictorParameters.bitsPerComponentOption);
        colorComponents = (int)sourceParams.getOption(PredictorParameters.colorComponentsOption);
        columns = (int)sourceParams.getOption(PredictorParameters.columnsOption);
    }

    /**
     * Source offset saved between sequentialRead calls, so each call resumes at the right place
     * whatever position the reader was left at.
     */
    private long sourcePosition;
    /**
     * Decoded bytes handed out since the last reset.
     */
    private long bytesProduced;
    @Override
    public void setSource(RandomAccessReader source) throws IOException {
        sourceStream=source;
        setBigByteOrder(false);
        sequentialReset();
    }

    public RandomAccessReader getParentStream() {
        return sourceStream;
    }

    public RandomAccessReader getSink() throws IOException {
        return this;
    }

    public void close() throws IOException {
	    super.close();
    }

    public PredictorDecodeTransform(ParentedTransform parent) throws IOException {
        super();
        parentTransform = parent;
    }

    /**
     * Total of decoded bytes at the point where the source ended, or -1 until then.
     */
    private long endOffset;

    @Override
    public void sequentialReset() {
        sourcePosition = 0;
        bytesProduced = 0;
        endOfStream = false;
        endOffset = -1;
        samplesPerRow = 0;
        bytesPerRow = 0;
        bufferLength = 0;
        // If any parameter is negative or a size would not fit in an int, all sizes stay zero.
        // readShortSlow then returns false and reads produce nothing. Example: 10 columns, 3
        // components and 8 bits give 30 samples, pixel bytes (24+7)>>3 = 3, and a buffer of 30+3 =
        // 33.
        if (columns >= 0 && colorComponents >= 0 && bitsPerComponent >= 0
                && (long) columns * colorComponents <= Integer.MAX_VALUE) {
            long rowSamples = (long) columns * colorComponents;
            // One whole pixel in bytes, rounded up. It is reserved as zero padding at the front of
            // the buffer and stored in bytesPerRow. Decoded data starts after it, so the first
            // pixel's left neighbour reads as zero.
            long pixelBytes = ((long) colorComponents * bitsPerComponent + 7) >> 3;
            long rowLength = ((rowSamples * bitsPerComponent + 7) >> 3) + pixelBytes;
            if (rowLength <= Integer.MAX_VALUE) {
                samplesPerRow = (int) rowSamples;
                bytesPerRow = (int) pixelBytes;
                bufferLength = (int) rowLength;
            }
        }
        // The new array is all zeros, so the first row decodes against an all-zero previous row.
        // Setting bufferPos to the end makes the first read decode a row.
        rowBuffer = new byte[bufferLength];
        bufferPos = bufferLength;
    }

    @Override
    public boolean sequentialRead(ByteBuffer target) throws IOException{
        sourceStream.setPosition(sourcePosition);
        int readStart = target.position();
        int targetRemaining = target.remaining();
        while (!endOfStream && targetRemaining > 0) {
            // After a row decodes, reading starts past the padding. If no row decodes, bufferPos
            // stays at the end, count is 0, and the loop exits through the else branch.
            if (bufferPos >= bufferLength) {
                if (readShortSlow())
                    bufferPos = bytesPerRow;
            }
            int count = bufferLength - bufferPos;
            if (count > targetRemaining) {
                count = targetRemaining;
            }
            if (count > 0) {
                target.put(rowBuffer, bufferPos, count);
                bufferPos += count;
                targetRemaining -= count;
            } else {
                targetRemaining = 0;
            }
        }
        bytesProduced += target.position() - readStart;
        sourcePosition = sourceStream.getPosition();
        if (endOfStream)
            endOffset = bytesProduced;
        // Returns true only if this call wrote at least one byte.
        return target.position() - readStart > 0;
    }

    private RandomAccessReader sourceStream;
    private int bytesPerRow;
    private int bufferLength;
    private int samplesPerRow;
    private byte[] rowBuffer;
    private int bufferPos;
    private byte predictorType;
    private int bitsPerComponent;
    private int colorComponents;
    private int columns;
    boolean endOfStream = false;

/**
     Fill buffer with the next decoded row
     @return whether a new row was decoded
    */
    boolean readShortSlow() throws IOException {
        try {
            // Scratch history of previous-row bytes and samples. Its length is at least 5 and
            // larger than both bytesPerRow and colorComponents, so the indexes used below stay in
            // range. It is zeroed on every call.
            byte[] priorPixels = new byte[Math.max(5, Math.max(bytesPerRow, colorComponents) + 1)];
            if (bufferLength <= 0 || endOfStream) {
                return false;
            }
            byte predictor;
            // Types 10 and above read one tag byte per row and add 10 to it: tag 1 gives Sub (11),
            // 2 Up, 3 Average and 4 Paeth. Tag 0 or any other value falls to the raw copy. Types
            // below 10 use the fixed value, and only 11 to 14 select a filter.
            if (predictorType >= 10) {
                predictor = (byte) (10 + sourceStream.getByte());
            } else {
                predictor = predictorType;
            }
            {
                priorPixels[3] = 0;
                priorPixels[2] = 0;
                priorPixels[1] = 0;
                priorPixels[0] = 0;
            }
            // Works in place. Before a byte is overwritten it still holds the previous row's
            // value, while the byte bytesPerRow earlier already holds this row's decoded value.
            for (int bufferPosition = bytesPerRow;
                 bufferPosition < bufferLength;
                 ++bufferPosition) {
                byte rawPixel = sourceStream.getByte();
                switch (predictor) {
                    case 11: /* Sub */
                        // The byte cast makes the sum wrap modulo 256.
                        rowBuffer[bufferPosition] = (byte) (rowBuffer[bufferPosition - bytesPerRow] + rawPixel);
                        break;
                    case 12:  /* Up */
                        rowBuffer[bufferPosition] = (byte) (rowBuffer[bufferPosition] + rawPixel);
                        break;
                    case 13:  /* Average */
                        // Example: left 200, up 100, raw 10 gives 300/2 + 10 = 160.
                        rowBuffer[bufferPosition] = (byte) (((rowBuffer[bufferPosition - bytesPerRow] & 0xff)
                                + (rowBuffer[bufferPosition] & 0xff)) / 2 + (rawPixel & 0xff) & (byte) 0xff);
                        break;
                    case 14:  /* Paeth */
                    {
                        {
                            // Shifts the history and pushes this position's previous-row byte.
                            // priorPixels[bytesPerRow] then holds the previous-row byte one pixel
                            // back, which is the upper-left neighbour, and it is zero for the
                            // first pixel.
                            System.arraycopy(priorPixels, 0, priorPixels, 1, priorPixels.length - 1);
                            priorPixels[0] = rowBuffer[bufferPosition];
                        }
                        int initPixel = (bufferPosition > bytesPerRow) ? rowBuffer[bufferPosition - bytesPerRow] & 0xff : 0;
                        int upPixel = rowBuffer[bufferPosition] & 0xff;
                        int leftUpPixel = priorPixels[bytesPerRow] & 0xff;
                        int pred = initPixel + upPixel - leftUpPixel;
                        int predA = pred - initPixel;
                        if (predA < 0) {
                            predA = -predA;
                        }
                        int predB = pred - upPixel;
                        if (predB < 0) {
                            predB = -predB;
                        }
                        int predC = pred - leftUpPixel;
                        if (predC < 0) {
                            predC = -predC;
                        }
                        // Picks the neighbour closest to pred, with ties going to left, then up.
                        // Example: left 50, up 60, upper-left 40 give pred 70 and distances 20, 10
                        // and 30, so up wins.
                        if (predA <= predB && predA <= predC) {
                            rowBuffer[bufferPosition] = (byte) (initPixel + rawPixel);
                        } else if (predB <= predC) {
                            rowBuffer[bufferPosition] = (byte) (upPixel + rawPixel);
                        } else {
                            rowBuffer[bufferPosition] = (byte) (leftUpPixel + rawPixel);
                        }
                        break;
                    }
                    default: /* None */
                        rowBuffer[bufferPosition] = rawPixel;
                        break;
                }
            }
            /* Horizontal prediction for tiffs */
            if (predictorType == 2) {
                int bufferPosition;
                if (bitsPerComponent == 1) {
                    int seed = (int) rowBuffer[bytesPerRow - 1];
                    for (bufferPosition = bytesPerRow; bufferPosition < bufferLength; bufferPosition += 8) {
                        seed = (seed << 8) | rowBuffer[bufferPosition];
                        rowBuffer[bufferPosition] = (byte) (rowBuffer[bufferPosition] ^ (seed >> colorComponents));
                    }
                } else if (bitsPerComponent == 8) {
                    // Adds the byte one pixel back. For the first pixel that byte lies in the zero
                    // padding. Example with one component: raw 10, 5, 3 become 10, 15, 18.
                    for (bufferPosition = bytesPerRow; bufferPosition < bufferLength; ++bufferPosition) {
                        rowBuffer[bufferPosition] = (byte) (rowBuffer[bufferPosition] + (rowBuffer[bufferPosition - colorComponents]));
                    }
                } else {
                    {
                        priorPixels[3] = 0;
                        priorPixels[2] = 0;
                        priorPixels[1] = 0;
                        priorPixels[0] = 0;
                    }
                    // Unpacks samples from most significant bit down through tempPixel. Each
                    // sample is added to the earlier sample held in priorPixels and masked to the
                    // component width. The results are packed into seed and written back one full
                    // byte at a time from outputOffset.
                    int seed = 0, read = 0, tempPixel = 0, outputBits = 0;
                    int bitMask = (1 << bitsPerComponent) - 1;
                    bufferPosition = bytesPerRow;
                    int outputOffset = bytesPerRow;
                    for (int samplePosition = 0; samplePosition < samplesPerRow; ++samplePosition) {
                        if (read < bitsPerComponent) {
                            tempPixel = (tempPixel << 8) | (rowBuffer[bufferPosition++] & 0xff);
                            read += 8;
                        }
                        {
                            priorPixels[3] = priorPixels[2];
                            priorPixels[2] = priorPixels[1];
                            priorPixels[1] = priorPixels[0];
                            priorPixels[0] = (byte) ((priorPixels[colorComponents]
                                    + (tempPixel >> (read - bitsPerComponent)))
                                    & bitMask);
                        }
                        seed = (seed << bitsPerComponent) | priorPixels[0];
                        read -= bitsPerComponent;
                        outputBits += bitsPerComponent;
                        if (outputBits >= 8 && outputOffset < bufferLength) {
                            rowBuffer[outputOffset++] = (byte) (seed >> (outputBits - 8));
                            outputBits -= 8;
                        }
                    }
                    // Writes any leftover output bits left-aligned into one last byte.
                    if (outputBits > 0 && outputOffset < bufferLength) {
                        {
                            rowBuffer[outputOffset++] = (byte) (seed << (8 - outputBits));
                        }
                    }
                }
            }
            return true;
        } catch (EOFException e) {
            endOfStream = true;
            return false;
        }
    }
}
