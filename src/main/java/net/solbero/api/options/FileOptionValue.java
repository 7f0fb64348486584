/*
 * Wraps one input or output source: a File, URL, InputStream, FileChannel, ByteBuffer,
 * SimpleChannel or OutputStream. Each constructor stores its argument in one field, sets the other
 * six to null, and records the kind in type. equals and toString switch on type and use only that
 * field, while the is* tests check the fields themselves. writeXML serialises only the File and
 * URL kinds, as local and url elements, which FileOption and FileListOption wrap and parse back.
 */
package net.solbero.api.options;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Objects;

import net.solbero.api.SimpleChannel;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Represents a 'file' for the purposes of accessing as an input
 * source.
 */
public final class FileOptionValue
{
    /**
     * Kind codes 1 to 7, one per constructor, returned by getType and switched on by equals and
     * toString.
     */
    public static final int FILE = 1;
    public static final int URL = 2;
    public static final int INPUTSTREAM = 3;
    public static final int FILECHANNEL = 4;
    public static final int BYTEBUFFER = 5;
    public static final int SIMPLECHANNEL = 6;
    public static final int OUTPUTSTREAM = 7;
    
    // Exactly one of the non-scalar members will be non-null for any instance of FileOptionValue
    private final File file;
    private final URL url;
    private final InputStream is;
    private final FileChannel fc;
    private final ByteBuffer bb;
    private final SimpleChannel sc;
    private final OutputStream os;
    private final int type;
    
    public FileOptionValue (File file)
    {
        this.file = file;
        this.type = FILE;
        this.url = null;
        this.is = null;
        this.fc = null;
        this.bb = null;
        this.sc = null;
        this.os = null;
    }
    
    public FileOptionValue (URL url)
    {
        this.url = url;
        this.type = URL;
        this.file = null;
        this.is = null;
        this.fc = null;
        this.bb = null;
        this.sc = null;
        this.os = null;
    }
    
    public FileOptionValue (InputStream is)
    {
        this.is = is;
        this.type = INPUTSTREAM;
        this.url = null;
        this.file = null;
        this.fc = null;
        this.bb = null;
        this.sc = null;
        this.os = null;
    }
    
    public FileOptionValue (FileChannel fc)
    {
        this.fc = fc;
        this.type = FILECHANNEL;
        this.url = null;
        this.file = null;
        this.is = null;
        this.bb = null;
        this.sc = null;
        this.os = null;
    }
    
    public FileOptionValue (ByteBuffer bb)
    {
        this.bb = bb;
        this.type = BYTEBUFFER;
        this.fc = null;
        this.url = null;
        this.file = null;
        this.is = null;
        this.sc = null;
        this.os = null;
    }
    
    public FileOptionValue (SimpleChannel sc)
    {
        this.sc = sc;
        this.type = SIMPLECHANNEL;
        this.bb = null;
        this.fc = null;
        this.url = null;
        this.file = null;
        this.is = null;
        this.os = null;
    }
    
    public FileOptionValue (OutputStream os)
    {
        this.os = os;
        this.type = OUTPUTSTREAM;
        this.bb = null;
        this.fc = null;
        this.url = null;
        this.file = null;
        this.is = null;
        this.sc = null;
    }
    
    @Override
    public boolean equals (Object o)
    {
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof FileOptionValue))
        {
            return false;
        }
        
        FileOptionValue fov = (FileOptionValue)o;
        
        // If the file types aren't exactly the same, they are not equals.
        if (type != fov.type)
        {
            return false;
        }
        
        // Compares only the field selected by type. For BYTEBUFFER this is ByteBuffer.equals,
        // which compares the remaining elements, so two distinct buffers with the same remaining
        // bytes are equal.
        switch (type)
        {
        case FILE:
            return file.equals (fov.file);
        case URL:
            return url.equals (fov.url);
        case INPUTSTREAM:
            return is.equals (fov.is);
        case FILECHANNEL:
            return fc.equals (fov.fc);
        case BYTEBUFFER:
            return bb.equals (fov.bb);
        case SIMPLECHANNEL:
            return sc.equals (fov.sc);
        case OUTPUTSTREAM:
            return os.equals (fov.os);
        }
        
        // If we get here, we have an invalid type.  We shouldn't end up here.
        return false;
    }
    
    @Override
    public int hashCode ()
    {
        // Only the member in use is non-null, so this matches equals.
        return Objects.hash (type, file, url, is, fc, bb, sc, os);
    }
    
    public int getType ()
    {
        return type;
    }
    
    /**
     * Tests the field rather than type, so a value built from a null File has type FILE yet isFile
     * returns false.
     */
    public boolean isFile ()
    {
        return file != null;
    }
    
    public boolean isURL ()
    {
        return url != null;
    }
    
    public boolean isInputStream ()
    {
        return is != null;
    }
    
    public boolean isFileChannel ()
    {
        return fc != null;
    }
    
    public boolean isByteBuffer ()
    {
        return bb != null;
    }
    
    public boolean isSimpleChannel ()
    {
        return sc != null;
    }
    
    public boolean isOutputStream ()
    {
        return os != null;
    }
    
    public File getFile ()
    {
        return file;
    }
    
    public URL getURL ()
    {
        return url;
    }
    
    public InputStream getInputStream ()
    {
        return is;
    }
    
    public FileChannel getFileChannel ()
    {
        return fc;
    }
    
    public ByteBuffer getByteBuffer ()
    {
        return bb;
    }
    
    public SimpleChannel getSimpleChannel ()
    {
        return sc;
    }
    
    public OutputStream getOutputStream ()
    {
        return os;
    }
    
    /**
     * Shared by every writeXML call on this instance and cleared before each element is built.
     */
    private final AttributesImpl attributes = new AttributesImpl ();
    
    void writeXML (ContentHandler ch)
        throws SAXException
    {
        // Only File and URL values have an XML form; for the other five kinds the caller's wrapper
        // is left without a child.
        if (!isFile() &&
            !isURL())
        {
            return;
        }
        
        if (isFile ())
        {
            try
            {
                // Attempt to write the canonical path.
                attributes.clear ();
                // The canonical path is absolute with "." and ".." resolved, so "a/../b.txt" under
                // the working directory /w is written as "/w/b.txt".
                attributes.addAttribute ("http://www.solbero.net/xml/schema/options.xsd",
                                         "value", "value", "CDATA", getFile().getCanonicalPath());
                ch.startElement ("http://www.solbero.net/xml/schema/options.xsd", "local", "local", attributes);
                ch.endElement ("http://www.solbero.net/xml/schema/options.xsd", "local", "local");
            }
            catch (IOException e)
            {
                // We get here if we're unable to get the canonical path; fall back on toString.
                attributes.clear ();
                // If canonicalising fails, the path is written exactly as the File holds it,
                // possibly still relative.
                attributes.addAttribute ("http://www.solbero.net/xml/schema/options.xsd",
                                         "value", "value", "CDATA", getFile().toString());
                ch.startElement ("http://www.solbero.net/xml/schema/options.xsd", "local", "local", attributes);
                ch.endElement ("http://www.solbero.net/xml/schema/options.xsd", "local", "local");
            }
        }
        else if (isURL ())
        {
            attributes.clear ();
            // The URL's string form is written here and turned back into a URL by the option
            // handlers when read.
            attributes.addAttribute ("http://www.solbero.net/xml/schema/options.xsd",
                                     "value", "value", "CDATA", getURL().toString());
            ch.startElement ("http://www.solbero.net/xml/schema/options.xsd", "url", "url", attributes);
            ch.endElement ("http://www.solbero.net/xml/schema/options.xsd", "url", "url");
        }
    }
    
    @Override
    public String toString ()
    {
        // Delegates to the stored object's own toString for whichever kind this is.
        switch (type)
        {
        case FILE:
            return file.toString();
        case URL:
            return url.toString();
        case INPUTSTREAM:
            return is.toString();
        case FILECHANNEL:
            return fc.toString();
        case BYTEBUFFER:
            return bb.toString();
        case SIMPLECHANNEL:
            return sc.toString();
        case OUTPUTSTREAM:
            return os.toString();
        }
        
        // Never reached through the constructors, which only set type to one of the seven codes,
        // and type cannot change afterwards.
        return "Unknown file type";
    }
}
