package net.solbero.transform.escher.custom;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import net.solbero.ZeroFillData;
import net.solbero.ScrubFilter;
import net.solbero.ScrubAction;
import net.solbero.api.FileFormat;
import net.solbero.api.elements.CollectionElementType;
import net.solbero.api.elements.EmbeddedContentElementType;
import net.solbero.api.elements.FingerprintElementType;
import net.solbero.api.elements.TextElementType;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.core.DataWriter;
import net.solbero.core.TransformException;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.EncodedString;
import net.solbero.core.WritableStream;
import net.solbero.core.SubStream;
import net.solbero.DocumentWriter;
import net.solbero.DataLocation;
import net.solbero.transform.escher.EscherUnicodeStringRecord;
import net.solbero.transform.escher.EscherShapeRecord;
import net.solbero.transform.escher.EscherShapeRecord2;
import net.solbero.transform.escher.PropertyListRecord;
import net.solbero.transform.escher.EscherEmbeddedRecord;
import net.solbero.transform.escher.EscherBinaryRecord2;
import net.solbero.transform.escher.EscherBlipTransform;
import net.solbero.transform.escher.EscherBlipTransform2;
import net.solbero.transform.escher.EscherUtf16StringRecord;
import net.solbero.transform.escher.EscherAnsiStringRecord;
import net.solbero.transform.escher.EscherEventAdapter;
import net.solbero.transform.escher.EscherBlipStoreEntryTransform;
import net.solbero.transform.escher.EscherOptionRecord;
import net.solbero.transform.escher.EscherOptionTransform;
import net.solbero.transform.escher.EscherBlipRecord;

/**
 * Tree walker that reports embedded graphics and alternative text found in
 * Escher records, and optionally scrubs or replaces them.
 */
public class EscherGraphicScrubber extends EscherEventAdapter {

    ScrubFilter context = null;
    DocumentWriter writer = null;
    private ParentedTransform source;
    private int minTextSize;
    private int maxTextSize;

    private boolean fingerprintGraphicData;
    private boolean md5Ready = false;
    MessageDigest digest;
    ArrayList fingerprints = null;

    /**
     * True while a graphic collection is open in the writer.
     */
    boolean collectionOpen = false;
    
    private PendingGraphic pending;

    private static final FileFormat[] supportedFormats = {
        FileFormat.PNG,
        FileFormat.JPEG,
        FileFormat.BMP
    };
    private int shapeIndex;
    protected long graphicCount = 0;
    private int boundsLeft;
    private int boundsRight;
    private int boundsTop;
    private int boundsBottom;
    private int widthEmu;
    private int heightEmu;
    private CharBuffer charBuffer = CharBuffer.allocate(512);

    void setSource2(ParentedTransform source) {
        this.source = source;
    }

    void setWriter(DocumentWriter writer) throws IOException {
        this.writer = writer;
    }

    void setContext(ScrubFilter context) throws IOException {
        this.context = context;
        if (this.context != null) {
            this.maxTextSize = (int) this.context.request.getOption(SecureOptions.SizeObfuscatedTextMaximum);
            this.minTextSize = (int) this.context.request.getOption(SecureOptions.SizeObfuscatedTextMinimum);
            this.fingerprintGraphicData = this.context.request.getOption(SecureOptions.GenerateGraphicDataFingerprint);
            if (this.fingerprintGraphicData) {
                this.initDigest();
            }
        }
    }

    void initDigest() throws IOException {
        if (!this.md5Ready) {
            try {
                this.digest = MessageDigest.getInstance("MD5");
                this.fingerprints = new ArrayList();
            } catch (NoSuchAlgorithmException ex) {
                throw new TransformException(
                        "Failed to instantiate MD5 hash for image fingerprinting.");
            }
            this.md5Ready = true;
        }
    }

    byte[] getFingerprint(int index) {
        if (index <= this.fingerprints.size()) {
            return (byte[]) this.fingerprints.get(index-1);
        }
        return null;
    }

    void closeCollection() throws IOException {
        if (this.collectionOpen && this.writer != null) {
            this.writer.endCollection();
            this.collectionOpen = false;
        }
    }

    void beginGraphic(EscherShapeRecord2 record) {
        this.pending = new PendingGraphic();
        this.pending.shape = (EscherShapeRecord2) record.clone();
    }

    /**
     * Records where the current graphic lives so it can be replaced later.
     */
    void recordGraphic(FileFormat format, Object payload, 
            RandomAccessReader input, long streamStart, long length) {
        if (this.pending != null) {
            this.pending.format = format;
            this.pending.payload = payload;
            this.pending.range = input;
            this.pending.rangeOffset = streamStart;
            this.pending.sizeLimit = length;
        }
    }

    void writeEmbeddedGraphic(String name, FileFormat format, 
            ByteBuffer metadata, RandomAccessReader reader) throws IOException {
        PendingGraphic p = this.pending;
        boolean isEditable = p != null && p.range instanceof WritableStream;
        long sizeLimit = isEditable ? p.sizeLimit - 17 : 0;
        if (!isEditable) {
            sizeLimit = 0;
        }
        byte[] fingerprint = null;

        if (this.md5Ready) {
            byte[] block = new byte[2048];
            long originalPosition = reader.getPosition();
            reader.setPosition(0);
            int bytesRead = reader.getBytes(block);
            while (bytesRead > 0) {
                this.digest.update(block, 0, bytesRead);
                bytesRead = reader.getBytes(block);
            }
            fingerprint = this.digest.digest();
            reader.setPosition(originalPosition);
            while (((int) this.graphicCount)-1 > this.fingerprints.size()) {
                this.fingerprints.add(null);
            }
            this.fingerprints.add(fingerprint);
        }

        ScrubAction action = this.writer.startEmbeddedContent(
                EmbeddedContentElementType.GRAPHIC,
                name,
                format,
                this.graphicCount, 
                isEditable,
                sizeLimit, 
                supportedFormats,
                new DataLocation(reader, metadata));

        if (this.fingerprintGraphicData && fingerprint != null) {
            this.writer.startFingerprint(FingerprintElementType.GRAPHICDATA, fingerprint);
            this.writer.endFingerprint();
        }
        
        this.writer.endEmbeddedContent();

        if (this.context == null || !isEditable) {
            return;
        }

        if (action == null) {
            return;
        }
        int code = action.getAction();
        FileFormat replacementFormat = action.getFormat();
        RandomAccessReader replacementData = action.getStream();

        // action code 2 requests replacing the graphic
        if (p != null && p.shape != null && p.payload != null && code == 2) {
            if (replacementFormat == FileFormat.PNG
                    || replacementFormat == FileFormat.JPEG
                    || replacementFormat == FileFormat.BMP) {
            } else {
                if (replacementData != null) {
                    replacementData.close();
                }
                throw new TransformException(
                    "Unsupported replacement format (valid formats include JPEG, PNG, and BMP).");
            }

            EscherShapeRecord2 s = (EscherShapeRecord2) p.shape.clone();
            s.values = p.shape.values.clone();

            s.values[0]++; // derive a new identifier from the original

            DataWriter out = null;

            if (replacementFormat == FileFormat.PNG) {
                s.instance = 6;
                s.flagsA = 6;
                s.flagsB = 6;

                EscherBlipStoreEntryTransform r = new EscherBlipStoreEntryTransform();
                out = r;
                r.version = 0;
                r.instance = 0x6E0;
                r.type = 0xF01E;
                r.stream = p.range;
                r.startPosition = p.rangeOffset;
                r.length = p.sizeLimit;
                r.uid1 = s.values.clone();
                r.hasSecondUid = false;
                r.refCount = 0xFF;
            } else if (replacementFormat == FileFormat.JPEG) {
                s.instance = 5;
                s.flagsA = 5;
                s.flagsB = 5;
            
                EscherBinaryRecord2 r = new EscherBinaryRecord2();
                out = r;
                r.version = 0;
                r.instance = 0x46A;
                r.type = 0xF01D;
                r.stream = p.range;
                r.streamStart = p.rangeOffset;
                r.length = p.sizeLimit;
                r.header = s.values.clone();
                r.hasExtra = false;
                r.trailer = 0xFF;
            } else if (replacementFormat == FileFormat.BMP) {
                s.instance = 7;
                s.flagsA = 7;
                s.flagsB = 7;

                EscherBlipRecord r = new EscherBlipRecord();
                out = r;
                r.version = 0;
                r.instance = 0x7A8;
                r.recordType = 0xF01F;
                r.input = p.range;
                r.startPosition = p.rangeOffset;
                r.recordLength = p.sizeLimit;
                r.uid = s.values.clone();
                r.hasSecondUid = false;
                r.tag = 0xFF;

                if (replacementData != null) {
                    replacementData = new SubStream(replacementData, WMFFILEHEADERSIZE, replacementData.getSize() - WMFFILEHEADERSIZE);
                }
            }

            long length2 = 0;
            if (replacementData != null) {
                length2 = replacementData.getSize();
                if (length2 <= 0 || length2 > sizeLimit) {
                    if (replacementData instanceof SubStream) {
                        RandomAccessReader parent = ((SubStream) replacementData).getParent();
                        parent.close();
                    } else {
                        replacementData.close();
                    }
                    if (length2 > 0) {
                        throw new TransformException(
                                "Replacement image exceeds allowable size.");
                    }
                    return;
                }

                this.context.addWriter(s);
                this.context.addWriter(out);

                this.context.addWriter(new StreamCopyWriter(replacementData, 0, (WritableStream) p.range, p.rangeOffset + 8 + 17));

                if (length2 < sizeLimit) {
                    this.context.addWriter(new ZeroFillData(
                            (WritableStream) p.range,
                            p.rangeOffset + 8 + 17 + length2,
                            sizeLimit - length2));
                }
            }
        } else if (replacementData != null) {
            replacementData.close();
        }
    }

    class StreamCopyWriter implements DataWriter {

        RandomAccessReader source;
        long offset;
        WritableStream target;
        long targetOffset;

        public StreamCopyWriter(RandomAccessReader source, long offset, WritableStream target, long targetOffset) {
            this.source = source;
            this.offset = offset;
            this.target = target;
            this.targetOffset = targetOffset;
        }

        @Override
        public void writeData() throws IOException {
            byte[] block = new byte[2048];
            int bytesRead;
            this.source.setPosition(this.offset);
            this.target.setPosition(this.targetOffset);
            bytesRead = this.source.getBytes(block);
            while (bytesRead > 0) {
                this.target.putBytes(block, 0, bytesRead);
                bytesRead = this.source.getBytes(block);
            }
            if (this.source instanceof SubStream) {
                ((SubStream) this.source).getParent().close();
            } else {
                this.source.close();
            }
        }
    }

    class PendingGraphic {

        EscherShapeRecord2 shape;
        FileFormat format;
        Object payload;
        RandomAccessReader range;
        long rangeOffset;
        long sizeLimit;
    }

    class ScrubTextWriter implements DataWriter {
        private WritableStream stream;
        private long offset;
        private long length;

        public ScrubTextWriter(WritableStream stream, long offset, long length) {
            this.stream = stream;
            this.offset = offset;
            this.length = length;
        }

        @Override
        public void writeData() throws IOException {
            this.stream.setPosition(this.offset);
            for (long i = 0; i < this.length-1; i++) {
                this.stream.putChar(' ');
            }
            this.stream.putChar('\0');
        }
    }

    @Override
    public void startEscherShapeRecord2(int level, EscherShapeRecord2 record) throws IOException {
        shapeIndex = record.dataLength;
        graphicCount++;
        this.beginGraphic(record);
    }
       
    @Override
    public void endEscherShapeRecord2(int level) throws IOException {
    }

    @Override
    public void startEscherOptionRecord(int level, EscherOptionRecord record) throws IOException {
        if (this.writer != null) {
            this.writer.startCollection(CollectionElementType.GRAPHIC);
            this.collectionOpen = true;
        }
        this.graphicCount = 0;
        this.pending = null;
    }

    @Override
    public void endEscherOptionRecord(int level) throws IOException {
        if (this.writer != null && this.collectionOpen) {
            this.writer.endCollection();
            this.collectionOpen = false;
        }
    }

    @Override
    public void startEscherEmbeddedRecord(int level, EscherEmbeddedRecord record) throws IOException {
        this.recordGraphic(FileFormat.EMF, record, record.stream, record.streamStart, record.length);
    }

    @Override
    public void endEscherEmbeddedRecord(int level) throws IOException {
    }

    @Override
    public void startEscherBlipTransform(int level, EscherBlipTransform record) throws IOException {
        if (this.writer == null) {
            return;
        }
        this.writeEmbeddedGraphic("EMF inside Escher", FileFormat.EMF, null, record.parentStream);
    }

    @Override
    public void startEscherShapeRecord(int level, EscherShapeRecord record) throws IOException {
        this.recordGraphic(FileFormat.WMF, record, record.input, record.startPosition, record.length);
        this.boundsLeft = record.shapeLeft;
        this.boundsTop = record.shapeTop;
        this.boundsRight = record.shapeRight;
        this.boundsBottom = record.shapeBottom;
        this.widthEmu = (int) record.consumedBytes;
        this.heightEmu = (int) record.recordNumber;
    }

    @Override
    public void endEscherShapeRecord(int level) throws IOException {
    }

    @Override
    public void startEscherBlipTransform2(int level, EscherBlipTransform2 record) throws IOException {
        if (writer == null) {
            return;
        }
        ByteBuffer header = ByteBuffer.allocate(22);
        header.order(ByteOrder.LITTLE_ENDIAN);
        final int WMF_KEY = 0x9ac6cdd7;
        short lx = 0;
        short ly = 0;
        short rx = (short) (this.widthEmu / 635); // 1 twip = 635 EMU
        short ry = (short) (this.heightEmu / 635); // 1 twip = 635 EMU
        short inch = 1440;
        int unused = 0;
        
        short checksum = (short) 0;
        checksum ^= (short) (WMF_KEY);
        checksum ^= (short) (WMF_KEY >> 16);
        checksum ^= lx;
        checksum ^= ly;
        checksum ^= rx;
        checksum ^= ry;
        checksum ^= inch;

        header.putInt(0x9ac6cdd7);
        header.putShort((short) 0);
        header.putShort(lx);
        header.putShort(ly);
        header.putShort(rx);
        header.putShort(ry);
        header.putShort(inch);        
        header.putInt(unused);
        header.putShort(checksum);
        
        this.writeEmbeddedGraphic("WMF inside Escher", FileFormat.WMF, header, record.source);
    }

    @Override
    public void startEscherUtf16StringRecord(int level, EscherUtf16StringRecord record) throws IOException {
        if (this.writer == null) {
            return;
        }
        this.writer.startTextBox();
        this.writer.add(record.text);
        this.writer.endTextBox();
    }

    @Override
    public void startEscherAnsiStringRecord(int level, EscherAnsiStringRecord record) throws IOException {
        if (this.writer == null) {
            return;
        }
        this.writer.startTextBox();
        this.writer.add(record.text);
        this.writer.endTextBox();
    }

    @Override
    public void startEscherOptionTransform(int level, EscherOptionTransform record) throws IOException {
        if (this.context == null) {
            return;
        }
        if (record.optionId == 0x00C3) {
            // size is the integer part of a 16.16 fixed-point value
            int size = (int) ((record.opValue & ~0xFFFFL) >> 16);
            if (size < this.minTextSize) {
                this.context.hasSizeObfuscatedText = true;
                if (this.context.actionSizeObfuscatedText == ScrubOption.Action.SCRUB) {
                    EscherOptionTransform r = (EscherOptionTransform) record.clone();
                    r.opValue = this.minTextSize << 16;
                    this.context.addWriter(r);
                }
            } else if (size > this.maxTextSize) {
                this.context.hasSizeObfuscatedText = true;
                if (this.context.actionSizeObfuscatedText == ScrubOption.Action.SCRUB) {
                    EscherOptionTransform r = (EscherOptionTransform) record.clone();
                    r.opValue = this.maxTextSize << 16;
                    this.context.addWriter(r);
                }
            }
        }
    }

    private boolean hasVisibleText(EncodedString text) throws IOException {
        if (text == null) {
            return false;
        }
        
        this.charBuffer.clear();
        boolean nominalSizeRead = text.getFirstChars(this.charBuffer);        
        this.charBuffer.flip();

        char ch;

        while (this.charBuffer.hasRemaining()) {
            while (this.charBuffer.hasRemaining()) {
                ch = this.charBuffer.get();
                if (ch != ' ' && ch != '\u0000') {
                    return true;
                }
            }
            if (nominalSizeRead) {
                this.charBuffer.clear();
                nominalSizeRead = text.getNextChars(this.charBuffer);
                this.charBuffer.flip();
            }
        }

        return false;
    }

    @Override
    public void startEscherUnicodeStringRecord(int level, EscherUnicodeStringRecord record) throws IOException {
        if (this.writer != null) {
            this.writer.startText(TextElementType.ALTERNATIVETEXT);
            this.writer.add(record.text);
            this.writer.endText();
        }

        if (this.context == null) {
            return;
        }

        if (this.hasVisibleText(record.text)) {
            if (this.context.actionAlternativeText == ScrubOption.Action.ANALYZE) {
                this.context.hasAlternativeText = true;
            } else if (this.context.actionAlternativeText == ScrubOption.Action.SCRUB) {
                this.context.hasAlternativeText = true;
                this.context.addWriter(new ScrubTextWriter(
                    (WritableStream) record.text.getStream(),
                    record.text.getOffset(),
                    record.text.getCodeUnitCount()));
                this.context.scrubbedAlternativeText = true;
            }
        }
    }

    @Override
    public void startPropertyListRecord(int level, PropertyListRecord record) throws IOException {
        this.recordGraphic(FileFormat.PICT, record, record.stream, record.startPosition, record.size);
        if (this.writer == null) {
            return;
        }
        this.writeEmbeddedGraphic("PICT inside Escher", FileFormat.PICT, null, record.data.getRangeStream());
    }

    @Override
    public void startEscherBinaryRecord2(int level, EscherBinaryRecord2 record) throws IOException {
        this.recordGraphic(FileFormat.JPEG, record, record.stream, record.streamStart, record.length);
        if (this.writer == null) {
            return;
        }
        this.writeEmbeddedGraphic("JPEG inside Escher", FileFormat.JPEG, null, record.embedded.getRangeStream());
    }
    
    @Override
    public void startEscherBlipStoreEntryTransform(int level, EscherBlipStoreEntryTransform record) throws IOException {
        this.recordGraphic(FileFormat.PNG, record, record.stream, record.startPosition, record.length);
        if (this.writer == null) {
            return;
        }
        this.writeEmbeddedGraphic("PNG inside Escher", FileFormat.PNG, null, record.payload.getRangeStream());
    }

    private static final int WMFFILEHEADERSIZE = 14;

    private static final byte[] bitmapFileHeader = {
        0x42, 0x4D, 0x76, 0x02, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x76, 0x00, 0x00, 0x00 };

    @Override
    public void startEscherBlipRecord(int level, EscherBlipRecord record) throws IOException {
        this.recordGraphic(FileFormat.BMP, record, record.input, record.startPosition, record.recordLength);
        if (this.writer == null) {
            return;
        }

        ByteBuffer header = ByteBuffer.allocate(WMFFILEHEADERSIZE);
        header.order(ByteOrder.LITTLE_ENDIAN);
        header.putShort((short) 0x4D42); // "BM"
        RandomAccessReader rangeStream = record.payload.getRangeStream();
        header.putInt((int) rangeStream.getSize() + 14); // total file size
        header.putShort((short) 0);
        header.putShort((short) 0);

        int pixelOffset = 0x00000000;
        long position = rangeStream.getPosition();
        rangeStream.setPosition(0x0000000E);
        short bitsPerPixel = rangeStream.getShort();
        rangeStream.setPosition(0x00000020);
        short colorCount = rangeStream.getShort();
        rangeStream.setPosition(position);        

        if (colorCount == 0) {
            switch (bitsPerPixel) {
            case 1:
                pixelOffset = WMFFILEHEADERSIZE + 48;
                break;
            case 4:
                pixelOffset = WMFFILEHEADERSIZE + 104;
                break;
            case 8:
                pixelOffset = WMFFILEHEADERSIZE + 1064;
                break;
            case 24:
                pixelOffset = WMFFILEHEADERSIZE + 40;
                break;
            default:
                pixelOffset = WMFFILEHEADERSIZE + 48;
            }
        } else {
            pixelOffset = WMFFILEHEADERSIZE + 40 + colorCount * 4;
        }

        header.putInt(pixelOffset);
        this.writeEmbeddedGraphic("Bitmap (DIB) inside Escher", FileFormat.BMP, header, rangeStream);
    }
}
