package net.solbero.api.debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.Channels;
import java.util.ArrayList;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import net.solbero.FormatDetector;
import net.solbero.api.BasicRequest;
import net.solbero.api.FileFormat;
import net.solbero.api.SimpleChannel;
import net.solbero.api.options.FileOptionValue;
import net.solbero.api.options.OptionSet;
import net.solbero.api.secure.SecureOptions;
import net.solbero.api.secure.SecureResponse;
import net.solbero.core.ChannelOutputStream;
import net.solbero.core.DebugTransform;
import net.solbero.core.FormatDescriptor;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.TransformFactory;

import org.xml.sax.SAXException;

/**
 * DebugRequest allows the application to gain access to any debugging / development data created during the detection
 * and transform of a document.  Using DebugRequest objects allow applications to create files useful for transform
 * development.
 * <p/>
 * The methods on DebugRequest must be called in the following order:
 * <ol>
 * <li>Create a new DebugRequest object</li>
 * <li>Set the source document option</li>
 * <li>Call getDebugActions to determine which sets of data are available for the source document</li>
 * <li>Set the required action for the DebugRequest object</li>
 * <li>Provide options for the debugging operation</li>
 * <li>Call execute to create the required development files</li>
 * </ol>
 * It is possible to repeat steps 4 to 6 to create as many development files as required.
 */
public final
class DebugRequest
extends BasicRequest
{
  static {
    // Registers the secure option set once per class load, so
    // getOption(SecureOptions.ResultDocument) in execute can resolve.
    OptionSet.registerOptions(SecureOptions.getInstance());
  }

  /**
   * Shared by every DebugRequest instance; execute asks it for a new handler on each call.
   */
  private static final SAXTransformerFactory transformerFactory = (SAXTransformerFactory) TransformerFactory.newInstance();

  /**
   * Default constructor
   */
  public
  DebugRequest()
  {
    init();
  }

  public
  DebugRequest(
    OptionSet
      options
  )
  {
    super(options);
    init();
  }

  public
  DebugRequest(
    File
      file
  )
  {
    super(file);
    init();
  }

  /**
   * One time initialisation of the object.
   */
  private
  void init() {
  }

  /**
   * Both getDebugActions and execute run detection again on a freshly opened source stream instead
   * of caching the format.
   */
  FormatDetector formatChecker = new FormatDetector();
  SecureResponse secureResponse = null;

  /**
   * Determine what sets of data can be created for the current source document.
   *
   * @return The sets of data for the source document.
   * @throws IOException             Failed to read the source document stream.
   */
  public
  DebugAction[]
  getDebugActions()
  throws IOException
  {
    // The reader opened here on a file is closed before this method returns; a caller's channel
    // stays open for execute.
    RandomAccessReader reader = getSourceDocumentStream(false);
    try {
      FormatDescriptor format = (FormatDescriptor) formatChecker.check(reader).format;
      return getDebugActions(format);
    } finally {
      if (getOption(SecureOptions.SourceDocument).isFile()) {
        reader.close();
      }
    }
  }

  /**
   * Determine what sets of data can be created for the given format.
   *
   * @param format
   * @return The sets of data for the source document.
   */
  public
  DebugAction[]
  getDebugActions(
    FileFormat
      format
  )
  {
    ArrayList<DebugAction> list = new ArrayList<DebugAction>();
    // Walks from the detected format up through its parents, so actions of the specific format
    // come before those it inherits. A null format gives an empty array.
    for (; format != null; format = format.getParent()) {
      // Assumes every format in the chain is a FormatDescriptor; any other FileFormat fails with
      // ClassCastException.
      TransformFactory[] descriptors = ((FormatDescriptor) format).getDebug();
      if (descriptors != null) {
        for (TransformFactory d: descriptors) {
          list.add(new DebugAction(d));
        }
      }
    }
    return list.toArray(new DebugAction[list.size()]);
  }

  private DebugAction action;

  /**
   * Set the action to perform
   *
   * @param action
   */
  public
  void setAction(
    DebugAction
      action
  )
  {
    this.action = action;
  }

  /**
   * Run the Debug action.  Creates the requested development files.
   *
   * @throws IOException             Failed to read the source document stream.
   * @throws TransformException      The request to create the files failed.
   * @throws IllegalArgumentException An option has been set to an inappropriate value.
   */
  public
  void execute()
  throws IOException
  {
    RandomAccessReader reader = null;
    try {
      reader = getSourceDocumentStream(false);
      FormatDescriptor format = (FormatDescriptor) formatChecker.check(reader).format;
      // Checked after the source is opened and detected, so a missing action still costs a read;
      // the reader is closed by the outer finally.
      if (action == null) {
        throw new TransformException("An action must be set before each call to the execute method");
      }
      TransformFactory descriptor = action.descriptor;
      // A null descriptor skips the whole output step silently and leaves the action set.
      if (descriptor != null) {
        DebugTransform transform = (DebugTransform) descriptor.newTransform();
        if (transform == null) {
          throw new TransformException("Could not find transform " + descriptor.getName() + " - " + descriptor.getDescription());
        }
        transform.setSource(reader);
        transform.setOptions(this);

        // The numeric cases follow the type codes of FileOptionValue; the numbers 2 and 8 are not
        // handled here and fall to the default error.
        FileOptionValue result = getOption(SecureOptions.ResultDocument);
        OutputStream out;
        // Only a stream opened here from a file is closed here; channels and caller streams stay
        // open for the caller.
        boolean closestream = false;
        switch (result.getType()) {
          case 1: // file
            out = new FileOutputStream(result.getFile());
            closestream = true;
            break;
          case 4: // file channel
            out = Channels.newOutputStream(result.getFileChannel());
            break;
          case 7: // output stream
            out = result.getOutputStream();
            break;
          case 6: // simple channel
            SimpleChannel simpleChannel = result.getSimpleChannel();
            // bit 2 marks write support
            if ((simpleChannel.supports() & 2) == 2) {
              out = new ChannelOutputStream(simpleChannel);
            } else {
              throw new TransformException("The SimpleChannel provided through the ResultDocument option must support write");
            }
            break;
          case 5: // byte buffer
            throw new IllegalArgumentException("ResultDocument may not be a ByteBuffer");
          case 3: // input stream
            throw new IllegalArgumentException("ResultDocument may not be an InputStream");
          default:
            throw new IllegalArgumentException("The ResultDocument option is of unknown type");
        }

        try {
          TransformerHandler sinkHandler = transformerFactory.newTransformerHandler();
          sinkHandler.setResult(new StreamResult(out));
          transform.setSink(sinkHandler);
          
          // startDocument and endDocument bracket the transform, and the finally makes sure
          // endDocument is still sent when process throws.
          sinkHandler.startDocument();
          try {
            transform.process();
          } finally {
            sinkHandler.endDocument();
          }
        } catch (SAXException e) {
          // The SAX cause is dropped; only the message reaches the caller.
          throw new TransformException("SAX exception occured");
        } catch (TransformerConfigurationException e) {
          throw new TransformException("Could not create SAX content handler");
        } finally {
          if (closestream) {
            out.close();
          }
          // Clearing the action forces setAction before the next execute, even after a failure,
          // matching the documented call order.
          action = null;
        }
      }

    } finally {
      // The source reader is closed on every path, including the early exceptions above.
      if (reader != null) {
        reader.close();
      }
    }
  }

  /**
   * A DebugAction describes a set of data for a document.
   */
  public
  class DebugAction {

    /**
     * Package visible so execute can read the factory directly.
     */
    TransformFactory descriptor;

    /**
     * Private, so actions can only come from getDebugActions.
     */
    private DebugAction(
      TransformFactory descriptor
    )
    {
      this.descriptor = descriptor;
    }

    /**
     * Return a unique name identifying the debug action
     * @return name
     */
    public
    String getName()
    {
      return descriptor.getName();
    }

    /**
     * Return a description of the debug action
     * @return description
     */
    public
    String getDescription()
    {
      return descriptor.getDescription();
    }

  }

}
