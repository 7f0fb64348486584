package net.solbero.transform.ppt8.custom;

import java.io.File;
import java.io.IOException;

import net.solbero.api.options.FileOptionValue;
import net.solbero.api.secure.SecureOptions;
import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.transform.docfile.custom.DocfileStorage;
import net.solbero.transform.ppt8.Ppt8Transform;
import net.solbero.transform.ppt8.RecordCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public class Ppt8Deepdebug extends DebugTransform {
    ContentHandler contentSink = null;

    public Ppt8Deepdebug(final ParentedTransform parent) {
        super(parent);
    }

    /**
     *  The Sink of the transform is an SAX content handler,
     *
     * @param sink     The destination for our formatted data.
     * @throws org.xml.sax.SAXException    If we cannot set the content handler.
     * @throws java.io.IOException     If an error occurs while setting the content handler.
     */
    @Override
    public void setSink(final ContentHandler sink) throws SAXException, IOException {
        contentSink = sink;
    }

    /**
     *  Execute the transform, reading in the entire source and writing it out
     *  to the sink.
     */
    @Override
    public void process() throws IOException {
        String baseName, workDir;
        FileOptionValue file;
        File fileOutputForm;

        // make sure that a source and sink have been set
        if (parentStream == null)
            throw new TransformException(
                "The transform's setSource method must be called before calling process");
        if (contentSink == null)
            throw new TransformException(
                "The transform's setSink method must be called before calling process");

        try {

            // The document is opened as a compound storage first, and the presentation transform
            // reads from that storage's output.
            DocfileStorage doccfile = new DocfileStorage(this);
            doccfile.setSource(parentStream);

            Ppt8Transform mspptform = new Ppt8Transform(doccfile);
            mspptform.setSource(doccfile.getSink());

            // A result document of type 1 supplies a directory and base name; any extension after
            // the last dot is dropped from the name.
            if ((file = os.getOption(SecureOptions.ResultDocument)).getType() == 1) {
                fileOutputForm = file.getFile();
                workDir = fileOutputForm.getParent();
                baseName = fileOutputForm.getName();
                int dot = baseName.lastIndexOf('.');
                if (dot >= 0) {
                    baseName = baseName.substring(0, dot);
                }
            } else {
                // With no usable result document, output goes to a fixed work directory with base
                // name "stream".
                workDir = "c:/Testing/work";
                baseName = "stream";
            }

            Ppt8DeepHandler deepDebugHandler = new Ppt8DeepHandler(mspptform);
            deepDebugHandler.setSink(contentSink);
            deepDebugHandler.setOutputLocation(workDir, baseName);

            RecordCursor context = (RecordCursor) mspptform.getSink();

            // The persist directory is set before parsing so the handler has it ready for the
            // records it receives.
            deepDebugHandler.setPersistDirectory(mspptform.getKeyPersistDirectory(context));

            context.setHandler(deepDebugHandler);
            context.processChildren(true);

        } catch (IOException ex) {
            // Errors are printed and passed on, so a failed run is reported to the caller.
            ex.printStackTrace();
            throw ex;
        } catch (Throwable th) {
            th.printStackTrace();
            throw new IOException(th);
        }

    }
}
