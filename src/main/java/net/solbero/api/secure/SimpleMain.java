/*
 * Command-line driver that analyzes one file, or each regular file directly inside a directory,
 * and prints the scrub and analyze options reported as existing. One SecureRequest with
 * JustAnalyze set is reused across files, each file's response is read even if execute threw, and
 * the total size and elapsed time give a throughput figure at the end.
 */
package net.solbero.api.secure;

import java.io.File;
import java.io.IOException;

import net.solbero.api.options.AnalyzeOption;
import net.solbero.api.options.Option;
import net.solbero.api.options.ScrubOption;

public class SimpleMain
{
  public static void main(String[] args)
  {
    if (args.length != 1)
    {
      System.out.println("Takes a single parameter which must be file name");
      return;
    }

    File baseFile = new File(args[0]);

    if (!baseFile.exists())
    {
      System.out.println("File or directory must exist");
      return;
    }

    File[] files = null;

    if (baseFile.isFile())
    {
      files = new File[1];
      files[0] = baseFile;
    }
    else if (baseFile.isDirectory())
    {

      // Only the directory's direct entries are taken; subdirectories are not descended into and
      // are skipped by the isFile check below.
      files = baseFile.listFiles();

    }

    SecureRequest request = new SecureRequest();

    request.setOption(SecureOptions.JustAnalyze, true);

    long startTime = System.currentTimeMillis();
    long totalBytes = 0;

    for (int i = 0; i < files.length; i++)
    {
      if (!files[i].isFile()) continue;

      request.setOption(SecureOptions.SourceDocument, files[i]);

      System.out.println("Processing the file " + files[i].toString());

      totalBytes += files[i].length();

      try
      {
        request.execute();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }

      // Read even after a caught exception, because execute assigns a failure response before
      // rethrowing.
      SecureResponse response = request.getResponse();

      if (response.getResult(SecureOptions.WasProcessed))
      {
        // Every registered option is tested, but only scrub and analyze options are queried, and
        // each one is printed when its reaction is EXISTS.
        Option[] options = SecureOptions.getInstance().getAllOptions();

        for (int j = 0; j < options.length; j++)
        {
          if (options[j] instanceof ScrubOption)
          {
            if (response.getResult((ScrubOption)options[j]) == ScrubOption.Reaction.EXISTS)
            {
              System.out.println("   " + options[j].getName());
            }
          }
          else if (options[j] instanceof AnalyzeOption)
          {
            if (response.getResult((AnalyzeOption)options[j]) == AnalyzeOption.Reaction.EXISTS)
            {
              System.out.println("   " + options[j].getName());
            }
          }
        }
      }
      else
      {
        System.out.println("File could not be processed");
      }

    }

    long timeElapsed = System.currentTimeMillis() - startTime;

    // Throughput is bytes times 1000 over milliseconds, for example 5,000,000 bytes in 2,000 ms
    // gives 2,500,000 bytes/second; an elapsed time of 0 prints 0 instead of dividing.
    System.out.println("Processed " + totalBytes + " bytes in " + timeElapsed + " ms for throughput of " + (timeElapsed > 0 ? (totalBytes * 1000) / timeElapsed : 0) + " bytes/second");

  }
}
