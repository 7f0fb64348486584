package net.solbero.transform.ppt8.custom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import net.solbero.core.RandomAccessReader;
import net.solbero.transform.escher.EscherBlobRecord;
import net.solbero.transform.escher.EscherEventAdapter;
import net.solbero.transform.escher.EscherSkipRecord;
import net.solbero.transform.escher.EscherTransform;
import net.solbero.transform.ppt8.DeflateEncodedRecord;
import net.solbero.transform.ppt8.EscherStreamRecord;
import net.solbero.transform.ppt8.PositionMarker;
import net.solbero.transform.ppt8.Ppt8Cursor;
import net.solbero.transform.ppt8.Ppt8Transform;
import net.solbero.transform.ppt8.PptBinaryAtom;
import net.solbero.transform.ppt8.RecordCursor;
import net.solbero.transform.ppt8.TR_SAXOutput;

/**
 * The deep debug output of a presentation: the record tree of TR_SAXOutput, followed by every
 * object of the persist directory. After the Escher records of a drawing (PPDrawing,
 * PPDrawingGroup), the PowerPoint records held in the shapes' client data and client text boxes
 * follow as records of the drawing.
 * The decompressed ExOleObjStg data is written to files in the output location.
 */
public class Ppt8DeepHandler extends TR_SAXOutput
{
    private final Ppt8Transform ppt8Transform;
    private KeyPersistDirectory persistDirectory = null;
    private RecordCursor documentCursor = null;
    private String outputDirectory = null;
    private String outputBaseName = null;
    private int objectCount = 0;

    public Ppt8DeepHandler(Ppt8Transform transform)
    {
        super(transform);
        this.ppt8Transform = transform;
    }

    /** Where the embedded object data goes: directory and base name of the files. */
    public void setOutputLocation(String directory, String baseName)
    {
        this.outputDirectory = directory;
        this.outputBaseName = baseName;
    }

    public void setPersistDirectory(KeyPersistDirectory directory)
    {
        this.persistDirectory = directory;
    }

    @Override
    public void visitPositionMarker(int atomIndex, PositionMarker marker) throws IOException
    {
        super.visitPositionMarker(atomIndex, marker);
        // Remembered so that endPositionMarker can parse the persist objects with the same cursor;
        // it is cleared again at the end of the marker.
        documentCursor = marker.context;
    }

    /**
     * After the current edit and the persist directory, each persist object is written as a
     * record of the document records.
     */
    @Override
    public void endPositionMarker(int atomIndex) throws IOException
    {
        // Nothing is added unless a persist directory, a document cursor and a directory stream
        // are all present.
        if (persistDirectory != null && documentCursor != null && persistDirectory.getStream() != null) {
            // The objects are read from the stream of the innermost frame of the document cursor,
            // not from the directory's own stream.
            RandomAccessReader stream = documentCursor.records[documentCursor.depth].stream;
            for (Iterator<Integer> ids = persistDirectory.getPersistIds(); ids.hasNext();) {
                long offset = persistDirectory.getOffset(ids.next());
                // Skips offsets that are negative or leave no room for the 8-byte record header.
                // With a stream of 100 bytes, offset 92 is read and offset 93 is skipped.
                if (offset < 0 || offset + 8 > stream.getSize()) {
                    continue;
                }
                Ppt8Cursor cursor = new Ppt8Cursor();
                cursor.stream = stream;
                cursor.position = offset;
                cursor.node = ppt8Transform.ppt8StreamHandler;
                // Same level as the persist object cursors of writeRecords and
                // Ppt8Index.setCursor.
                cursor.level = 5;
                // Parsed through the document cursor, so each object appears as a record of the
                // document records.
                documentCursor.processStream(cursor);
            }
        }
        // Cleared before the end event so that the next marker only uses a cursor its own
        // visitPositionMarker set.
        documentCursor = null;
        super.endPositionMarker(atomIndex);
    }

    @Override
    public void visitEscherStreamRecord(int atomIndex, EscherStreamRecord record) throws IOException
    {
        super.visitEscherStreamRecord(atomIndex, record);
        // Runs after the normal output, so the client records follow the Escher records of the
        // drawing.
        writeEscher(record.rangeStream, record.parentCursor);
    }

    @Override
    public void visitPptBinaryAtom(int atomIndex, PptBinaryAtom record) throws IOException
    {
        super.visitPptBinaryAtom(atomIndex, record);
        writeEscher(record.rangeSource, record.stack);
    }

    @Override
    public void visitDeflateEncodedRecord(int atomIndex, DeflateEncodedRecord record) throws IOException
    {
        super.visitDeflateEncodedRecord(atomIndex, record);
        // No file is written without an output directory or decoded data; the counter then stays
        // unchanged.
        if (outputDirectory == null || record.decodedSource == null) {
            return;
        }
        // Numbering starts at 1 and runs over all objects of this handler. With base name "deck"
        // the files are deck_object1.bin, deck_object2.bin. FileOutputStream replaces an existing
        // file of that name.
        objectCount++;
        File file = new File(outputDirectory, outputBaseName + "_object" + objectCount + ".bin");
        try (OutputStream out = new FileOutputStream(file)) {
            // The position of decodedSource is saved and restored because the copy reads it from
            // the start.
            long position = record.decodedSource.getPosition();
            record.decodedSource.setPosition(0);
            byte[] block = new byte[4096];
            int read;
            // Copies in 4096-byte blocks until getBytes returns 0 or less.
            while ((read = record.decodedSource.getBytes(block)) > 0) {
                out.write(block, 0, read);
            }
            record.decodedSource.setPosition(position);
        }
    }

    /**
     * Writes the PowerPoint records of the client data and client text boxes of a drawing inside
     * the current element.
     */
    private void writeEscher(RandomAccessReader drawing, RecordCursor cursor) throws IOException
    {
        if (drawing == null || cursor == null) {
            return;
        }
        // The Escher parse moves the drawing stream; the position is restored afterwards for the
        // caller.
        long position = drawing.getPosition();
        EscherTransform escher = new EscherTransform(ppt8Transform);
        escher.setSource(drawing);
        ClientDataOutput output = new ClientDataOutput(escher, cursor);
        net.solbero.transform.escher.RecordStack stack = (net.solbero.transform.escher.RecordStack) escher.getSink();
        stack.setHandler(output);
        stack.parseChildren(true);
        drawing.setPosition(position);
    }

    /**
     * Escher handler that parses the PowerPoint records held in a shape's client data and client
     * text box with this handler.
     */
    private final class ClientDataOutput extends EscherEventAdapter
    {
        private final RecordCursor cursor;

        ClientDataOutput(EscherTransform escher, RecordCursor cursor)
        {
            super(escher);
            this.cursor = cursor;
        }

        @Override
        public void startEscherSkipRecord(int target, EscherSkipRecord input) throws IOException
        {
            writeRecords(input.stream, input.startPosition);
        }

        @Override
        public void startEscherBlobRecord(int target, EscherBlobRecord input) throws IOException
        {
            writeRecords(input.stream, input.headerPosition);
        }

        /**
         * Parses the client record at the position, a container of PowerPoint records, as a
         * record of the drawing.
         */
        private void writeRecords(RandomAccessReader stream, long position) throws IOException
        {
            if (stream == null) {
                return;
            }
            long saved = stream.getPosition();
            Ppt8Cursor records = new Ppt8Cursor();
            records.stream = stream;
            records.position = position;
            records.node = ppt8Transform.ppt8StreamHandler;
            records.level = 5;
            // The handler is set on a clone, not on the cursor passed in. The drawing's cursor
            // keeps its own handler.
            RecordCursor copy = (RecordCursor) cursor.clone();
            // Client records go through this handler again, so drawings and ExOleObjStg data
            // nested in them are written as well.
            copy.setHandler(Ppt8DeepHandler.this);
            copy.processStream(records);
            // Restores the stream position that the nested parse moved.
            stream.setPosition(saved);
        }
    }
}
