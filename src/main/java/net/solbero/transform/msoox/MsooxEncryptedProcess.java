/*
 * Decrypts an encrypted Office Open XML document stored in a Docfile and hands the plain package
 * on to MsooxProcess. process takes the Storage given to setSource, or else opens the inherited
 * parentStream as a Docfile. It checks for an EncryptionInfo stream, marks the scrub context as
 * encrypted and runs OfficeDecrypt with the same extract and scrub contexts. The decrypted reader
 * feeds a new MsooxProcess writing to outputSink; without one, only an empty container of the
 * guessed format is reported. The scrub and extract contexts must be set before process, which
 * uses both directly.
 */
package net.solbero.transform.msoox;

import java.io.IOException;

import net.solbero.DocumentWriter;
import net.solbero.ScrubFilter;
import net.solbero.api.FileFormat;
import net.solbero.api.secure.SecureOptions;
import net.solbero.api.elements.ContentElementType;
import net.solbero.core.ExtractingTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.ScrubbingTransform;
import net.solbero.core.Storage;
import net.solbero.core.StorageConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.transform.docfile.custom.DocfileStorage;
import net.solbero.transform.docfile.custom.DocfileStorageSource;
import net.solbero.transform.officecrypto.custom.OfficeDecrypt;

/**
 * Processes an encrypted Office Open XML document held in a Docfile: the
 * document is decrypted and the result is passed on to {@link MsooxProcess}.
 */
public class MsooxEncryptedProcess extends ProcessingTransform implements ExtractingTransform,
        ScrubbingTransform, StorageConsumingTransform
{
    private ScrubFilter                scrubContext;
    private DocumentWriter             extractContext;
    private Storage                    storage = null;
    private WritableStream             outputSink;

    /**
     * Constructs an ooxml decoder transform.
     */
    public MsooxEncryptedProcess(ParentedTransform parentTransform) {
        super();

        this.parentTransform = parentTransform;
    }

    @Override
    public void process() throws java.io.IOException {
        
        // A Storage from setSource takes precedence. Only without one is parentStream opened as a
        // Docfile, and the resulting storage is then kept for later calls.
        if (storage == null) {
            if (parentStream == null)
                throw new TransformException("The setSource method must be called before calling the process method");
            
            DocfileStorage docfile = new DocfileStorage(this);
            docfile.setSource(parentStream);
            storage = docfile.getSink();
        }
        
        // Any other Storage type is rejected, so the stream-name checks below always run against a
        // Docfile.
        if (storage instanceof DocfileStorageSource) {
            
            if (!storage.containsStream("EncryptionInfo"))
                throw new TransformException("The Storage provided through setSource was a Docfile but it is not an encrypted document");

            // Set before decrypting, so the flag and analyze-only mode hold whether or not
            // decryption yields a stream.
            scrubContext.hasEncryption = true;
            scrubContext.switchToJustAnalyze();

            // A fallback format is chosen from the Docfile's stream names, checked in order.
            // WordDocument wins, PowerPoint Document counts only without a PersistentStorage
            // Directory stream, and Workbook comes last. With none of them, the generic encrypted
            // format stays.
            FileFormat decryptedFormat = FileFormat.MSOOXENCRYPTED;
            if (storage.containsStream("WordDocument"))
                decryptedFormat = FileFormat.WORD12ENCRYPTED;
            else if (storage.containsStream("PowerPoint Document") && !storage.containsStream("PersistentStorage Directory"))
                decryptedFormat = FileFormat.POWERPOINT12ENCRYPTED;
            else if (storage.containsStream("Workbook"))
                decryptedFormat = FileFormat.EXCEL12ENCRYPTED;
                
            OfficeDecrypt decryptContext = new OfficeDecrypt(this);
            decryptContext.setExtractContext(extractContext);
            decryptContext.setScrubContext(scrubContext);
            decryptContext.setLogger(logger);
            
            decryptContext.setSource(storage);
            RandomAccessReader decoded = decryptContext.getSink();
            if (decoded != null) {
                // OfficeDecrypt has set SecureOptions.DecryptionStatus.
                MsooxProcess msoxProcess = new MsooxProcess(this);
                msoxProcess.setLogger(this.getLogger());
                msoxProcess.setSource(decoded);
                msoxProcess.setExtractContext(extractContext);
                msoxProcess.setScrubContext(scrubContext);
                msoxProcess.setSink(outputSink);
    
                msoxProcess.process();
            }
            else {
                // With no decrypted stream, the document still appears as one empty container
                // element of the guessed format.
                extractContext.startContent(ContentElementType.CONTAINER, decryptedFormat);
                extractContext.endContent();
            }
        }
        else {
            throw new TransformException("The Storage provided through setSource must be a instance of DocfileStorageEx");
        }
    }


    @Override
    public void setSource(Storage sourceStream) throws java.io.IOException {

        this.storage = sourceStream;
    }


    @Override
    public Storage getParentStorage() {
        return this.storage;
    }

    
    @Override
    public void setScrubContext(ScrubFilter context)
        throws java.io.IOException
    {
        scrubContext = context;
    }

    
    @Override
    public ScrubFilter getScrubContext() {
        return scrubContext;
    }

    
    @Override
    public void setExtractContext(DocumentWriter context)
        throws java.io.IOException
    {
        extractContext = context;
    }
}
