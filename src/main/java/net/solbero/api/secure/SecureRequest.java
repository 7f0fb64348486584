/*
 * Runs a single source document through detection, transform selection and processing, and records
 * the outcome as a response object. execute reads the request's options and identifies the source
 * with FormatDetector, refined by a format's own FileFormatChecker where one exists. It then picks
 * the transform from the detected format's factory, wires the source, any scrubbed target, a
 * ScrubFilter and an extract context into it, and runs it. Every exit path assigns the response
 * field, which getResponse then returns; the inner classes describe the identify-only, unknown,
 * unsupported, exception and timeout outcomes. RequestMonitor.beforeProcess and afterProcess
 * bracket each run, and the finally block can turn any result except an exception into a timeout.
 */
package net.solbero.api.secure;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import javax.xml.transform.TransformerException;

import net.solbero.ExtractProcessor;
import net.solbero.FormatDetector;
import net.solbero.EmbeddingExtractor;
import net.solbero.ScrubFilter;
import net.solbero.DocumentWriter;
import net.solbero.StreamIdResult;
import net.solbero.FileFormatChecker;
import net.solbero.api.BasicRequest;
import net.solbero.api.BasicResponse;
import net.solbero.api.DocumentNotProcessedException;
import net.solbero.api.FileFormat;
import net.solbero.api.SimpleChannel;
import net.solbero.api.options.AnalyzeOption;
import net.solbero.api.options.BooleanOption;
import net.solbero.api.options.EnumOption;
import net.solbero.api.options.EnumOptionValue;
import net.solbero.api.options.FileFormatOption;
import net.solbero.api.options.FileOption;
import net.solbero.api.options.FileOptionValue;
import net.solbero.api.options.IntegerOption;
import net.solbero.api.options.OptionSet;
import net.solbero.api.options.ScrubOption;
import net.solbero.core.FormatDescriptor;
import net.solbero.core.ExtractingTransform;
import net.solbero.core.TransformFactory;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.RandomAccessFileStream;
import net.solbero.core.ScrubbingTransform;
import net.solbero.core.StorageConsumingTransform;
import net.solbero.core.TransformInterruptedException;
import net.solbero.core.TransformException;
import net.solbero.core.ChannelStream;
import net.solbero.core.DefaultLogger;
import net.solbero.core.MemoryStream;
import net.solbero.core.RequestMonitor;
import net.solbero.core.WritableStream;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.SinkConsumer;

/**
 *  <p>A request which identifies, analyzes or scrubs a single source document.</p>
 * */
public final class SecureRequest extends BasicRequest
{

  /**
   * Runs once when the class is initialized, so the SecureOptions set is registered before any
   * request reads or sets one of its options.
   */
  static
  {
    OptionSet.registerOptions(SecureOptions.getInstance());
  }

  FormatDetector formatDetector = new FormatDetector();

  /**
   * Holds the outcome of the latest execute call; null until execute assigns it, which makes
   * getResponse throw until then.
   */
  SecureResponse response = null;

  /**
   * One logger per request, re-targeted at the start of each execute so that its error and warning
   * flags describe only the current run.
   */
  DefaultLogger logger = new DefaultLogger();

  /**
   * Interrupts all requests tracked by the request monitor.
   * */
  public static synchronized void interruptAll()
  {
    // The method is static synchronized, so it locks on the SecureRequest class; interruptMonitor
    // takes the same lock, so these two calls never run at the same time.
    RequestMonitor.interruptAll();
  }

  private void init()
  {
  }

  /**
   *  <p>Interrupts a single monitor thread.</p>
   * */
  public synchronized static void interruptMonitor()
  {
    RequestMonitor.interruptMonitor();
  }

  
  
  /**
   * Constructs a new Request object which contains no options.
   * */
  public SecureRequest()
  {
    init();
  }

  /**
   * Constructs a new Request object with the given OptionSet
   * @param optionSet the OptionSet which supplies initial values for all options
   * */
  public SecureRequest(OptionSet optionSet)
  {
    super(optionSet);
    init();
  }

  /**
   * Constructs a new Request object for the given source document.
   * @param sourceDocument the File option
   * */
  public SecureRequest(File sourceDocument)
  {
    super(sourceDocument);
    init();
  }

  /**
   *  <p>Executes the request.  If the SecureOptions.JustIdentify option is true, then
   *  the document is identified but not processed, if the SecureOptions.JustAnalyze option
   *  is true, then the document is not scrubbed but its contents are listed in the
   *  response, in all other cases, the document is identified,
   *  processed and scrubbed.</p>
   * @throws IOException if there are problems reading or writing files, in all cases, the target
   * scrubbed document, if one was being written, should be assumed destroyed.
   * */
  public void execute() throws IOException
  {
    // Points the internal logger at the caller-supplied Logger option before anything is logged
    // for this run.
    logger.setLogger((Logger)getOption(SecureOptions.Logger));

    // Resets the had-severe and had-warning flags so that the LoggedError and LoggedWarning
    // results of a reused request do not carry over from an earlier document.
    logger.clearHadFlags();

    RequestMonitor.use();

    RandomAccessReader sourceStream = null;
    WritableStream scrubbedTarget = null;
    // Starts as UNKNOWN so the catch and finally blocks always have a format to put into an
    // exception or timeout response, even if detection itself failed.
    FormatDescriptor detectedFormat = (FormatDescriptor) FileFormat.UNKNOWN;
    boolean wasIdentified = false;
    boolean wasProcessed = false;
    FileOptionValue scrubbedOption = null;
    // Starts true so that every exceptional exit deletes a file target; only the successful path
    // lowers it, and then only when no severe error was logged.
    boolean deleteScrubbedOnError = true;
    boolean justAnalyze = getOption(SecureOptions.JustAnalyze);
    boolean justIdentify = getOption(SecureOptions.JustIdentify);
    boolean rewindSource = !(justAnalyze | justIdentify);

    DocumentWriter extractContext = null;

    // Clears any response from a previous execute on this same object, so a stale result is never
    // returned if this run fails before assigning a new one.
    response = null;

    // Starts the timeout tracking for this run; the matching afterProcess call in the finally
    // block decides whether the run is reported as a timeout.
    RequestMonitor.beforeProcess(getOption(SecureOptions.RequestTimeout));

    try
    {

      logger.setSourceDocument(getOption(SecureOptions.SourceDocument));

      logger.logInfo("Begin processing of " + getOption(SecureOptions.SourceDocument));

      sourceStream = getSourceDocumentStream(false);

      // The result carries the detected format and may also carry a storage object, which later
      // steps hand to a StorageConsumingTransform instead of rewinding the raw stream.
      StreamIdResult idResult = formatDetector.check(sourceStream);

      detectedFormat = (FormatDescriptor) idResult.format;

      TransformFactory idProcessor = null;

      ProcessingTransform idTransform = null;

      boolean sourceIsSet = false;

      // Check for extended identification
      if (detectedFormat.hasExtendedId())
      {
        // Formats with extended identification need their own transform to refine the result, so
        // the factory is kept in idProcessor to allow the same transform to be reused for
        // processing below.
        idProcessor = detectedFormat.getProcessor();

        if (idProcessor != null) idTransform = (ProcessingTransform)idProcessor.newTransform();

        // If a transform exists, check for extended identification
        if (idTransform != null && idTransform instanceof FileFormatChecker)
        {
          // Extended identification must go through a SinkConsumer, which reads the original
          // source; a transform that works in place on a copy cannot be used here.
          if (!(idTransform instanceof SinkConsumer))
            throw new TransformException("Attempt to do extended id with non-CopyingTransform");

          if (idResult.storage != null && idTransform instanceof StorageConsumingTransform)
            ((StorageConsumingTransform)idTransform).setSource(idResult.storage);
          else
          {
            // The detector has already read from the stream, so it is rewound before the checker
            // reads the document again from the start.
            sourceStream.setPosition(0);

            idTransform.setSource(sourceStream);
          }
          sourceIsSet = true;

          // The checker's answer replaces the first detection and may be UNKNOWN or a format with
          // a different processor, which the processor comparison below must handle.
          detectedFormat = (FormatDescriptor) ((FileFormatChecker)idTransform).check();
        }
      }

      // wasIdentified feeds the choice between the unknown-format and unsupported-format responses
      // and is reported by ExceptionResponse.
      if (detectedFormat != FileFormat.UNKNOWN)
      {
        wasIdentified = true;
        logger.logInfo("Document identified as " + detectedFormat.getName());
      }

      // If only identifying, stop now
      if (justIdentify)
      {
        // Identify-only runs stop here without opening a target; the finally block still closes
        // the source stream and ends the monitor tracking.
        response = new JustIdentifyResponse(detectedFormat);
        return;
      }

      ProcessingTransform transform = null;

      TransformFactory processorForFormat = detectedFormat.getProcessor();

      if (processorForFormat != null)
      {
        // Reuse the transform created for extended identification if the processor did not change
        if (processorForFormat == idProcessor)
        {
          // The transform from extended identification already has its source set, so it is reused
          // and sourceIsSet stays true, which prevents the source from being set twice.
          transform = idTransform;
        }
        else
        {
          // A fresh transform has no source yet, so sourceIsSet is reset even if the checker had
          // set one on the discarded transform.
          transform = (ProcessingTransform)processorForFormat.newTransform();
          sourceIsSet = false;
        }
      }


      // If doing analysis, but transform only does scrubbing - fail
      // If no transform - fail 
      // If normal processing, but transform only does analysis - fail
      if (transform == null || (justAnalyze ? (!(transform instanceof ExtractingTransform)) :
                (!(transform instanceof ScrubbingTransform))))
      {

        // A format that was identified but has no suitable transform is reported as unsupported
        // rather than unknown, so that callers can tell the two cases apart.
        if (!wasIdentified)
        {
          response = new UnknownFormatResponse();
          logger.logInfo("Document could not be identified");
        }
        else
        {
          response = new UnsupportedFormatResponse(detectedFormat);
          logger.logInfo("Document type not supported");
        }

        // nothing to do
        return;
      }

      logger.logInfo("Processing document with " + processorForFormat.getName());

      // Analysis and sink-consuming transforms read the original source; a transform that works in
      // place skips this step and is given the scrubbed copy as its source further down.
      if ((justAnalyze || transform instanceof SinkConsumer) && !sourceIsSet)
      {
        if (idResult.storage != null && transform instanceof StorageConsumingTransform)
          ((StorageConsumingTransform)transform).setSource(idResult.storage);
        else
        {
          sourceStream.setPosition(0);
          transform.setSource(sourceStream);
        }
        sourceIsSet = true;
      }

      // Set before the target is opened, so an exception from here on produces an
      // ExceptionResponse whose WasSupported result is true.
      wasProcessed = true;

      if (!justAnalyze)
      {
        // The scrubbed target is required whenever the document will be scrubbed, and its value
        // type decides which stream wraps it.
        scrubbedOption = getOption(SecureOptions.ScrubbedDocument);

        if (scrubbedOption == null)
          throw new IllegalArgumentException("The SecureOptions.ScrubbedDocument option must be set unless " +
              "the SecureOptions.justAnalyze option is set to true.");

        switch (scrubbedOption.getType())
        {
          case 1: // file
          {
            scrubbedOption.getFile().delete(); /* delete the file in case of error conditions */
            scrubbedTarget = new RandomAccessFileStream(scrubbedOption.getFile());
            break;
          }
          case 3: // input stream
            throw new IllegalArgumentException("SecureOptions.ScrubbedDocument may not be an InputStream");
          case 4: // file channel
            scrubbedTarget = new RandomAccessFileStream(scrubbedOption.getFileChannel());
            break;
          case 5: // byte buffer
            scrubbedTarget = new MemoryStream(scrubbedOption.getByteBuffer());
            break;
          case 6: // simple channel
          {
            // supports() is a bit mask; per the check below, both of its low two bits must be set,
            // so a value of 3 is accepted and 1 or 2 is rejected.
            SimpleChannel chann = scrubbedOption.getSimpleChannel();
            // the channel must support both read and write
            if ((chann.supports() & 3) == 3)
              scrubbedTarget = new ChannelStream(chann);
            else throw new IllegalArgumentException("The SimpleChannel provided through SecureOptions.ScrubbedDocument must support read and write");
            break;
          }
          case 7: // output stream
            throw new IllegalArgumentException("SecureOptions.ScrubbedDocument may not be an OutputStream");
          default:
            throw new IllegalArgumentException("SecureOptions.ScrubbedDocument is of unknown type");
        }

        // A transform that is not a SinkConsumer modifies data in place, so the whole source is
        // first copied into the target and the transform is later pointed at that copy.
        if (!(transform instanceof SinkConsumer))
        {
          sourceStream.setPosition(0);
          scrubbedTarget.setPosition(0);
          sourceStream.copyTo(scrubbedTarget);
        }
      }

      if (!justAnalyze)
      {
        // After the copy the target's position is at its end, so it is rewound before the
        // transform writes to it or reads from it.
        scrubbedTarget.setPosition(0);

        if (transform instanceof SinkConsumer)
        {
          ((SinkConsumer)transform).setSink(scrubbedTarget);
        }
        else
        {
          // An in-place transform must take the copy as its only source, so a source already set
          // on it would mean reading the original document instead.
          if(sourceIsSet) throw new TransformerException("Attempt to call setSource when sourceIsSet is TRUE");
          transform.setSource(scrubbedTarget);
        }
      }

      transform.setLogger(logger);

      // A ScrubFilter is built on every run, including analysis-only runs, because its response
      // becomes the request's result on success.
      ScrubFilter scrubFilter = new ScrubFilter(this, detectedFormat);

      if (transform instanceof ScrubbingTransform)
        ((ScrubbingTransform)transform).setScrubContext(scrubFilter);

      // Create the appropriate extract context depending on user options
      if (getOption(SecureOptions.OutputType) == SecureOptions.OutputTypeOption.NoOutput)
      {
        extractContext = new EmbeddingExtractor(this, detectedFormat, scrubFilter, logger);
      }
      else
      {
        extractContext = new ExtractProcessor(this, detectedFormat, scrubFilter, logger);
      }

      if (transform instanceof ExtractingTransform)
        ((ExtractingTransform)transform).setExtractContext(extractContext);

      // Order matters: the transform runs first, then both contexts are finished, and only after
      // that is the filter's response read and given the logger flags.
      transform.process();

      scrubFilter.finish();

      extractContext.finish();

      scrubFilter.getResponse().setOption(SecureOptions.LoggedError, logger.hadSevere());
      scrubFilter.getResponse().setOption(SecureOptions.LoggedWarning, logger.hadWarning());

      response = scrubFilter.getResponse();
      // On success the scrubbed file is kept unless a severe error was logged during processing,
      // in which case the finally block deletes it.
      deleteScrubbedOnError = logger.hadSevere();

      logger.logInfo("Document processed sucessfully");
    }
    catch(TransformInterruptedException e)
    {
      // finish is given the exception so the extract context can wrap up a partial result; any
      // failure inside finish is only logged, so the timeout response is still set and the method
      // returns normally.
      try
      {
        if (extractContext != null)
          extractContext.finish(e);
      }
      catch (Exception ee)
      {
        logger.logError("Exception occured during finish method of extractContext");
      }
      logger.logError("Document timed out");
      response = new TimeoutResponse(detectedFormat, logger.hadSevere(), logger.hadWarning());
      return;
    }
    catch (TransformException e)
    {
      try
      {
        if (extractContext != null)
          extractContext.finish(e);
      }
      catch (Exception ee)
      {
        logger.logError("Exception occured during finish method of extractContext");
      }

      // Walks the cause chain looking for an interruption: for a TransformException caused by an
      // IOException that was in turn caused by a TransformInterruptedException, the loop steps
      // twice, ends, and the run is reported as a timeout without rethrowing.
      Throwable ourE = e;

      do
      {
        // Reaching the end of the chain, or a cause that refers to itself, means no interruption
        // was found; the exception response is set before the rethrow so getResponse still works
        // for the caller.
        if (ourE.getCause() == null || ourE.getCause() == ourE)
        {
          logger.logException("Document caused a " + e.getClass().getName(), e);
          response = new ExceptionResponse(detectedFormat, wasIdentified, wasProcessed, logger.hadSevere(), logger.hadWarning());
          throw new TransformException("A TransformException occured in the SecureRequest's execute method during processing of '" +
          (sourceStream != null ? sourceStream.toString() : "a null source file") + "'", e);
        }

        ourE = ourE.getCause();


      } while (!(ourE instanceof TransformInterruptedException));


      logger.logError("Document timed out");
      response = new TimeoutResponse(detectedFormat, logger.hadSevere(), logger.hadWarning());
      return;
    }
    catch (IOException e)
    {
      // Same handling as the other failure paths: finish the extract context, log, set an
      // ExceptionResponse, then rethrow wrapped with the source stream's description.
      try
      {
        if (extractContext != null)
          extractContext.finish(e);
      }
      catch (Exception ee)
      {
        logger.logError("Exception occured during finish method of extractContext");
      }
      logger.logException("Document caused a " + e.getClass().getName(), e);
      response = new ExceptionResponse(detectedFormat, wasIdentified, wasProcessed, logger.hadSevere(), logger.hadWarning());
      throw new TransformException("An IOException occured in the SecureRequest's execute method during processing of '" +
      (sourceStream != null ? sourceStream.toString() : "a null source file") + "'", e);
    }
    catch(RuntimeException e)
    {
      try
      {
        if (extractContext != null)
          extractContext.finish(e);
      }
      catch (Exception ee)
      {
        logger.logError("Exception occured during finish method of extractContext");
      }
      logger.logException("Document caused a " + e.getClass().getName(), e);
      response = new ExceptionResponse(detectedFormat, wasIdentified, wasProcessed, logger.hadSevere(), logger.hadWarning());
      throw new TransformException("A RuntimeException occured in the SecureRequest's execute method during processing of '" +
      (sourceStream != null ? sourceStream.toString() : "a null source file") + "'", e);
    }
    catch(OutOfMemoryError e)
    {
      // Out-of-memory and stack-overflow errors get their own branches only to name them in the
      // rethrown message; the recording steps match the other failure paths.
      try
      {
        if (extractContext != null)
          extractContext.finish(e);
      }
      catch (Exception ee)
      {
        logger.logError("Exception occured during finish method of extractContext");
      }
      logger.logException("Document caused a " + e.getClass().getName(), e);
      response = new ExceptionResponse(detectedFormat, wasIdentified, wasProcessed, logger.hadSevere(), logger.hadWarning());
      throw new TransformException("An OutOfMemoryError occured in the SecureRequest's execute method during processing of '" +
      (sourceStream != null ? sourceStream.toString() : "a null source file") + "'", e);
    }
    catch(StackOverflowError e)
    {
      try
      {
        if (extractContext != null)
          extractContext.finish(e);
      }
      catch (Exception ee)
      {
        logger.logError("Exception occured during finish method of extractContext");
      }
      logger.logException("Document caused a " + e.getClass().getName(), e);
      response = new ExceptionResponse(detectedFormat, wasIdentified, wasProcessed, logger.hadSevere(), logger.hadWarning());
      throw new TransformException("A StackOverflowError occured in the SecureRequest's execute method during processing of '" +
      (sourceStream != null ? sourceStream.toString() : "a null source file") + "'", e);
    }
    catch(Throwable e)
    {
      // Catches every other throwable, including any checked exception a transform raises, so that
      // no failure leaves the response field unset.
      try
      {
        if (extractContext != null)
          extractContext.finish(e);
      }
      catch (Exception ee)
      {
        logger.logError("Exception occured during finish method of extractContext");
      }
      logger.logException("Document caused a " + e.getClass().getName(), e);
      response = new ExceptionResponse(detectedFormat, wasIdentified, wasProcessed, logger.hadSevere(), logger.hadWarning());
      throw new TransformException("An exception occured in the SecureRequest's execute method during processing of '" +
      (sourceStream != null ? sourceStream.toString() : "a null source file") + "'", e);
    }
    finally
    {

      // When afterProcess returns true, any result other than an exception or timeout response, a
      // successful one included, is replaced with a TimeoutResponse.
      if (RequestMonitor.afterProcess() && (response == null ||
          !(response instanceof TimeoutResponse)) && !(response instanceof ExceptionResponse))
      {
        logger.logError("Document timed out");
        response = new TimeoutResponse(detectedFormat, logger.hadSevere(), logger.hadWarning());
      }


      // The extract context is closed before the streams it may still write through, and the
      // streams are closed before the target file is deleted below.
      if (extractContext != null)
        extractContext.close();


      // close source and target documents
      if (sourceStream != null)
      {
        // Close failures are ignored so that the remaining cleanup and the final log line still
        // run.
        try{sourceStream.close();}catch(IOException ignore){}
      }
      if (scrubbedTarget != null)
      {
        try{scrubbedTarget.close();}catch(IOException ignore){}
      }


      // type 1 is a file target
      if (deleteScrubbedOnError && scrubbedOption != null && scrubbedOption.getType() == 1)
      {
        scrubbedOption.getFile().delete();
      }

      logger.logInfo("End processing of " + getOption(SecureOptions.SourceDocument));
    }
  }

  /**
   * Gets the response object for the request.  The response object
   * is created by the call to the execute method.  The response object
   * can be queried to determine the reported status of the document.
   * @return the SecureResponse object if the <i>execute</i> method has
   * already been processed.
   * @throws DocumentNotProcessedException if no response has been
   * created yet.
   * */
  public SecureResponse getResponse()
  {
    // After a failed execute this returns the ExceptionResponse assigned before the rethrow, so
    // callers may still query it after catching the exception.
    if (response == null) throw new DocumentNotProcessedException();
    return response;
  }

  /**
   * Outcome of a run that ended with an exception: ProcessingStatus is CausedException,
   * WasProcessed is false and WasException is true, while identification and support come from how
   * far execute got.
   */
  private class ExceptionResponse extends BasicRequest.FailureResponse implements SecureResponse
  {
    private final boolean wasIdentified;
    private final boolean wasSupported;
    private final boolean loggedError;
    private final boolean loggedWarning;

    public ExceptionResponse(FileFormat detectedFormat, boolean wasIdentified, boolean wasProcessed, boolean loggedError, boolean loggedWarning)
    {
      super(detectedFormat);
      this.wasIdentified = wasIdentified;
      // Receives execute's wasProcessed flag, which is true once a suitable transform was found,
      // so it is reported as WasSupported rather than WasProcessed.
      this.wasSupported = wasProcessed;
      this.loggedError = loggedError;
      this.loggedWarning = loggedWarning;
    }

    public EnumOptionValue getResult(EnumOption option)
    {
      if (option == SecureOptions.ProcessingStatus)
      {
        return SecureOptions.ProcessingStatusOption.CausedException;
      }
      else throw new DocumentNotProcessedException();
    }

    public int getResultEnumAsInt(EnumOption option)
    {
      if (option == SecureOptions.ProcessingStatus)
      {
        return SecureOptions.ProcessingStatusOption.CausedException.getUid();
      }
      else throw new DocumentNotProcessedException();
    }

    public boolean getResult(BooleanOption option)
    {
      if (option == SecureOptions.WasProcessed)
      {
        return false;
      }
      else if (option == SecureOptions.WasIdentified)
      {
        return wasIdentified;
      }
      else if (option == SecureOptions.WasSupported)
      {
        return wasSupported;
      }
      else if (option == SecureOptions.WasException)
      {
        return true;
      }
      else if (option == SecureOptions.WasTimeout)
      {
        return false;
      }
      else if (option == SecureOptions.LoggedError)
      {
        return loggedError;
      }
      else if (option == SecureOptions.LoggedWarning)
      {
        return loggedWarning;
      }

      throw new DocumentNotProcessedException();
    }
  }

  /**
   * Outcome of a timed-out run; it reports WasIdentified and WasSupported as true whatever
   * detection found, and copies only the two logger flags.
   */
  private class TimeoutResponse extends BasicRequest.FailureResponse implements SecureResponse
  {
    private final boolean loggedError;
    private final boolean loggedWarning;

    public TimeoutResponse(FileFormat detectedFormat, boolean loggedError, boolean loggedWarning)
    {
      super(detectedFormat);
      this.loggedError = loggedError;
      this.loggedWarning = loggedWarning;
    }

    public EnumOptionValue getResult(EnumOption option)
    {
      if (option == SecureOptions.ProcessingStatus)
      {
        return SecureOptions.ProcessingStatusOption.Timeout;
      }
      else throw new DocumentNotProcessedException();
    }

    public int getResultEnumAsInt(EnumOption option)
    {
      if (option == SecureOptions.ProcessingStatus)
      {
        return SecureOptions.ProcessingStatusOption.Timeout.getUid();
      }
      else throw new DocumentNotProcessedException();
    }

    public boolean getResult(BooleanOption option)
    {
      if (option == SecureOptions.WasProcessed)
      {
        return false;
      }
      else if (option == SecureOptions.WasIdentified)
      {
        return true;
      }
      else if (option == SecureOptions.WasSupported)
      {
        return true;
      }
      else if (option == SecureOptions.WasException)
      {
        return false;
      }
      else if (option == SecureOptions.WasTimeout)
      {
        return true;
      }
      else if (option == SecureOptions.LoggedError)
      {
        return loggedError;
      }
      else if (option == SecureOptions.LoggedWarning)
      {
        return loggedWarning;
      }

      throw new DocumentNotProcessedException();
    }
  }

  /**
   * Response object for documents which were only identified.
   */
  protected class JustIdentifyResponse implements BasicResponse, SecureResponse
  {
    FileFormat format;

    protected JustIdentifyResponse(FileFormat format)
    {
      this.format = format;
    }

    /**
     * Gets the values of boolean options set by the execute method.
     * @param option the specific boolean option being queried.
     * @return the boolean option requested.
     * @throws DocumentNotProcessedException for any option without a value.
     */

    public boolean getResult(BooleanOption option)
    {
      if (option == SecureOptions.WasProcessed)
      {
        return true;
      }
      else if (option == SecureOptions.WasIdentified)
      {
        // Identification succeeded unless the final format, after any extended check, is still
        // UNKNOWN.
        return format != FileFormat.UNKNOWN;
      }
      else if (option == SecureOptions.WasSupported)
      {
        return false;
      }
      else if (option == SecureOptions.WasException)
      {
        return false;
      }
      else throw new DocumentNotProcessedException();
    }

    public long getResult(IntegerOption option)
    {
      throw new DocumentNotProcessedException();
    }

    public FileFormat getResult(FileFormatOption option)
    {
      if (option == SecureOptions.SourceFormat)
      {
        return format;
      }
      else throw new DocumentNotProcessedException();

    }

    public EnumOptionValue getResult(EnumOption option)
    {
      if (option == SecureOptions.ProcessingStatus)
      {
        return SecureOptions.ProcessingStatusOption.Processed;
      }
      else throw new DocumentNotProcessedException();
    }

    public int getResultEnumAsInt(EnumOption option)
    {
      if (option == SecureOptions.ProcessingStatus)
      {
        return SecureOptions.ProcessingStatusOption.Processed.getUid();
      }
      else throw new DocumentNotProcessedException();
    }


    public FileOptionValue getResult(FileOption option)
    {
      throw new DocumentNotProcessedException();
    }


    public ScrubOption.Reaction getResult(ScrubOption option)
    {
      throw new DocumentNotProcessedException();
    }


    public AnalyzeOption.Reaction getResult(AnalyzeOption option)
    {
      throw new DocumentNotProcessedException();
    }
  }

  /**
   * Outcome for a recognized format without a suitable transform; every boolean is false except
   * WasIdentified, including the logged flags, whatever the logger recorded.
   */
  private class UnsupportedFormatResponse extends BasicRequest.FailureResponse implements SecureResponse
  {

    public UnsupportedFormatResponse(FileFormat format)
    {
      super(format);
    }

    public EnumOptionValue getResult(EnumOption option)
    {
      if (option == SecureOptions.ProcessingStatus)
      {
        return SecureOptions.ProcessingStatusOption.NotSupported;
      }
      else throw new DocumentNotProcessedException();
    }

    public int getResultEnumAsInt(EnumOption option)
    {
      if (option == SecureOptions.ProcessingStatus)
      {
        return SecureOptions.ProcessingStatusOption.NotSupported.getUid();
      }
      else throw new DocumentNotProcessedException();
    }

    public boolean getResult(BooleanOption option)
    {
      if (option == SecureOptions.WasProcessed)
      {
        return false;
      }
      else if (option == SecureOptions.WasIdentified)
      {
        return true;
      }
      else if (option == SecureOptions.WasSupported)
      {
        return false;
      }
      else if (option == SecureOptions.WasException)
      {
        return false;
      }
      else if (option == SecureOptions.WasTimeout)
      {
        return false;
      }
      else if (option == SecureOptions.LoggedError)
      {
        return false;
      }
      else if (option == SecureOptions.LoggedWarning)
      {
        return false;
      }
      throw new DocumentNotProcessedException();
    }
  }

  /**
   * Outcome when no format was detected; its format is always UNKNOWN and every boolean result it
   * answers is false.
   */
  private class UnknownFormatResponse extends BasicRequest.FailureResponse implements SecureResponse
  {

    public UnknownFormatResponse()
    {
      super(FileFormat.UNKNOWN);
    }

    public EnumOptionValue getResult(EnumOption option)
    {
      if (option == SecureOptions.ProcessingStatus)
      {
        return SecureOptions.ProcessingStatusOption.NotIdentified;
      }
      else throw new DocumentNotProcessedException();
    }

    public int getResultEnumAsInt(EnumOption option)
    {
      if (option == SecureOptions.ProcessingStatus)
      {
        return SecureOptions.ProcessingStatusOption.NotIdentified.getUid();
      }
      else throw new DocumentNotProcessedException();
    }

    public boolean getResult(BooleanOption option)
    {
      if (option == SecureOptions.WasProcessed)
      {
        return false;
      }
      else if (option == SecureOptions.WasIdentified)
      {
        return false;
      }
      else if (option == SecureOptions.WasSupported)
      {
        return false;
      }
      else if (option == SecureOptions.WasException)
      {
        return false;
      }
      else if (option == SecureOptions.WasTimeout)
      {
        return false;
      }
      else if (option == SecureOptions.LoggedError)
      {
        return false;
      }
      else if (option == SecureOptions.LoggedWarning)
      {
        return false;
      }
      throw new DocumentNotProcessedException();
    }
  }

}
