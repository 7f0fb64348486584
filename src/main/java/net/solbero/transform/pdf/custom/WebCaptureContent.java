/*
 * Holds a captured web page's URL, optional description and creation date, and writes them to a
 * DocumentWriter as one web-capture content set.
 */
package net.solbero.transform.pdf.custom;

import java.io.IOException;
import java.util.Date;

import net.solbero.DocumentWriter;
import net.solbero.api.elements.DateElementType;
import net.solbero.api.elements.LinkedContentElementType;
import net.solbero.api.elements.StringElementType;

public class WebCaptureContent
  extends RankedItem
{
  String description;
  String url;
  Date creationDate;

  void setDescription(String str)
  { description=str; }

  void setUrl(String str)
  { url=str; }

  void setCreationDate(Date val)
  { creationDate=val; }


  void writeWebCapture(DocumentWriter writer)
    throws IOException
  {
    writer.startWebCaptureContentSet();

    // The URL element is written even when url is null, while description and date appear only
    // when set; each start call is paired with its end.
    writer.startLinkedContent(LinkedContentElementType.URL,url,true,0);
    writer.endLinkedContent();

    if (description!=null)
    {
      writer.startString(StringElementType.DESCRIPTION,description);
      writer.endString();
    }

    if (creationDate!=null)
    {
      writer.startDate(DateElementType.CREATION,creationDate);
      writer.endDate();
    }

    writer.endWebCaptureContentSet();
  } // end writeWebCapture

} // end class WebCaptureContent
