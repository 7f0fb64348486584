/*
 * Holds a package's content-type table as two sorted maps: explicit types keyed by full part name,
 * and default types keyed by file extension. read parses an existing "[Content_Types].xml" part
 * through a cursor whose event handler fills the maps, while create starts with both empty.
 * Lookups prefer a part's explicit type and fall back to its extension's default;
 * inheritContentType copies an entry across from another map. writeContentTypes writes both maps
 * into a new "[Content_Types].xml" zip entry, defaults first and then overrides, each group in
 * ascending key order because the maps are TreeMaps.
 */
package net.solbero.transform.msoox;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import net.solbero.api.FileFormat;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.Storage;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.TransformRegistry;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlProlog;
import net.solbero.core.xml.XmlWriter;
import net.solbero.transform.xsd.openxml.opc.contenttypes.ContentTypesWriter;
import net.solbero.transform.xsd.openxml.opc.contenttypes.DefaultElement;
import net.solbero.transform.xsd.openxml.opc.contenttypes.OverrideElementHandler;
import net.solbero.transform.xsd.openxml.opc.contenttypes.TypesElement;
import net.solbero.transform.xsd.openxml.opc.contenttypes.OpcContentTypesTransform;
import net.solbero.transform.zip.custom.ZipStorage;

public class ContentTypeMap
{
    /**
     * Explicit types keyed by full part name; being a TreeMap, it is iterated in sorted key order
     * when written.
     */
    private final Map<String, String> overrideTypes = new TreeMap<String, String>();
    /**
     * Types keyed by extension without the dot, e.g. "png"; lookups are exact, case-sensitive
     * string matches.
     */
    private final Map<String, String> defaultTypes  = new TreeMap<String, String>();
    /**
     * Registry built from the parent transform; it supplies the element objects that
     * writeContentTypes fills in and writes.
     */
    private final TransformLookup xmlFactory;

    /**
     * Parses an existing package's content-types part and fills both maps; reached through read.
     */
    private ContentTypeMap(Storage pkg,
                           ParentedTransform parent)
        throws IOException
    {
        xmlFactory = new TransformRegistry(parent);
        ElementStates.markHiddenAndActive(pkg, "/[Content_Types].xml");
        RandomAccessReader contentTypesStream = pkg.getStream("/[Content_Types].xml");
        // A package without this part cannot be read, so construction fails with a
        // TransformException instead of yielding empty maps.
        if(contentTypesStream == null)
            throw new TransformException("Microsoft Office OpenXML format must contain a '[Content_Types].xml' part");
        OpcContentTypesTransform contentTypes = new OpcContentTypesTransform(parent);
        contentTypes.setSource(contentTypesStream);
        XmlCursor cursor = (XmlCursor)contentTypes.getSink();
        // The handler has to be installed before touchSubtree below, because its callbacks during
        // that walk are the only place the maps get filled.
        cursor.setEventHandler(new ContentTypesWriter()
        {
            @Override
            public void startRoot(int type, ElementInfo element, OverrideElementHandler obj)
                throws IOException
            {
                // readAttributes loads the element's attributes into obj's fields, so it must run
                // before those fields are read; a repeated part name replaces the earlier entry.
                obj.readAttributes();
                overrideTypes.put(obj.partName,obj.contentType);
            }

            @Override
            public void startDefault(int type, ElementInfo element, DefaultElement obj) throws IOException{
                obj.readAttributes();
                // Same pattern for Default elements; a repeated extension keeps the last content
                // type seen.
                defaultTypes.put(obj.Extension, obj.ContentType);
            }
        });
        // Drives the parse that fires the callbacks above; the stream is closed only after the
        // walk is done.
        cursor.touchSubtree(true);
        contentTypesStream.close();
    }

    /**
     * Starts with both maps empty, for building a content-types table from scratch; reached
     * through create.
     */
    private ContentTypeMap(ParentedTransform parent)
        throws IOException
    {
        xmlFactory = new TransformRegistry(parent);
    }

    public String getOverrideType(String partName)
    {
        // Exact match on the stored key; null when the part has no explicit type.
        return overrideTypes.get(partName);
    }

    public String getDefaultType(String partName)
    {
        // Takes everything after the last dot: "/word/media/image1.png" gives "png", a name with
        // no dot gives the whole name, and "/a.b/c" gives "b/c".
        String ext  = partName.substring(partName.lastIndexOf(".")+1,partName.length());
        String type = null;
        if(ext != null)
            type = defaultTypes.get(ext);
        return type;
    }

    /**
     * The explicit type wins over the extension default; null when neither matches.
     */
    public String getContentType(String partName)
    {
        String type = getOverrideType(partName);
        if(type == null)
            type = getDefaultType(partName);
        return type;
    }

    /**
     * Decides from the extension default only, never from an override, and maps seven image and
     * audio MIME types; e.g. "pic.png" registered as "image/png" gives PNG, while an unlisted type
     * or unknown extension gives null.
     */
    public FileFormat getFileFormat(String partName)
    {
        String contentType = getDefaultType(partName);
        if(contentType == null)
            return null;
        if(contentType.equals("image/jpeg"))
            return FileFormat.JPEG;
        else
        if(contentType.equals("image/gif"))
            return FileFormat.GIF;
        else
        if(contentType.equals("image/png"))
            return FileFormat.PNG;
        else
        if(contentType.equals("image/x-wmf"))
            return FileFormat.WMF;
        else
        if(contentType.equals("image/x-emf"))
            return FileFormat.EMF;
        else
        if(contentType.equals("audio/wav"))
            return FileFormat.WAV;
        else
        if(contentType.equals("image/tiff"))
            return FileFormat.TIFF;
        return null;
    }

    public void addDefaultType(String ext, String contentType)
    {
        defaultTypes.put(ext, contentType);
    }

    /**
     * Uses the same extension rule as getDefaultType, so "/media/a.emf" stores its type under
     * "emf", replacing any existing entry for that extension.
     */
    public void addDefaultTypeForPart(String partName,
                                      String contentType)
    {
        String extension = partName.substring(partName.lastIndexOf(".")+1,
                                              partName.length());
        defaultTypes.put(extension, contentType);
    }

    /**
     * Replaces any previous explicit type for the same part name.
     */
    public void addOverrideType(String partName, String contentType)
    {
        overrideTypes.put(partName, contentType);
    }

    /**
     * Copies the type a part has in another map into this one, so a copied part keeps its type. An
     * explicit type in the source becomes an explicit type for targetPartName; otherwise the
     * source extension's default is added under that same extension, not the target's. Returns the
     * type copied, or null when the source has neither, in which case nothing is added.
     */
    public String inheritContentType(ContentTypeMap contentTypes,
                                     String partName,
                                     String targetPartName)
    {
        String targetType = contentTypes.getOverrideType(partName);
        if(targetType != null)
        {
           addOverrideType(targetPartName,
                           targetType);
        }
        else
        {
            String ext = partName.substring(partName.lastIndexOf(".")+1,
                                            partName.length());
            if(ext != null)
                targetType = contentTypes.defaultTypes.get(ext);
            if(targetType != null)
                addDefaultType(ext,
                               targetType);
        }
        return targetType;
    }

    /**
     * Serialises both maps into a new "[Content_Types].xml" zip entry: a Types root holding every
     * Default element, then every Override element, each group in sorted key order.
     */
    public void writeContentTypes(ZipStorage targetZip)
            throws IOException
    {
        WritableStream output = targetZip.createWritableStream("[Content_Types].xml");
        if(output == null)
            throw new TransformException("Unable to add the [ContentT_Types.xml] entry");
        XmlWriter targetWriter = new XmlWriter(xmlFactory,
                                               output,
                                               XmlProlog.Version.VERSION_1_0,
                                               XmlProlog.Encoding.ENCODING_UTF8);
        targetWriter.startDocument();
        // The root element object is looked up in the registry by its schema type name rather than
        // constructed here.
        TypesElement types = (TypesElement)xmlFactory.getForeignType(XmlNamespace.openxml_opc_contenttypes,
                                                                     "CT_Types");
        targetWriter.startElement(types,
                                  XmlNamespace.openxml_opc_contenttypes,
                                  "Types",
                                  true,
                                  null);
        Iterator defaultEntryIter = defaultTypes.entrySet().iterator();
        if(defaultEntryIter != null)
        {
            // One element object is reused for every entry; its fields are overwritten before each
            // startElement call.
            DefaultElement def = (DefaultElement)xmlFactory.getForeignType(XmlNamespace.openxml_opc_contenttypes,
                                                                           "CT_Default");
            while(defaultEntryIter.hasNext())
            {
                Map.Entry entry = (Map.Entry) defaultEntryIter.next();
                def.Extension = (String)entry.getKey(); // ext
                def.ContentType = (String)entry.getValue(); // content type
                targetWriter.startElement(def,
                                          XmlNamespace.openxml_opc_contenttypes,
                                          "Default");
                targetWriter.endElement();
            }
        }
        Iterator overriteEntryIter = overrideTypes.entrySet().iterator();
        if(overriteEntryIter != null)
        {
            // Overrides reuse a single object the same way, with partName and contentType reset
            // for each entry.
            OverrideElementHandler overrite = (OverrideElementHandler)xmlFactory.getForeignType(XmlNamespace.openxml_opc_contenttypes,
                                                                                     "CT_Override");
            while(overriteEntryIter.hasNext())
            {
                Map.Entry entry = (Map.Entry) overriteEntryIter.next();
                overrite.partName = (String) entry.getKey();
                overrite.contentType = (String) entry.getValue();
                targetWriter.startElement(overrite,
                                          XmlNamespace.openxml_opc_contenttypes,
                                          "Override");
                targetWriter.endElement();
            }
        }
        // Closes the Types root before the document is ended and the stream closed.
        targetWriter.endElement();
        targetWriter.endDocument();
        output.close();
    }

    /**
     * Reads an existing package; throws TransformException when it lacks the content-types part.
     */
    public static ContentTypeMap read(Storage pkg,
                                      ParentedTransform parent)
            throws IOException
    {
        return new ContentTypeMap(pkg,
                                  parent);
    }

    /**
     * Empty map for a new package; types are added with the add methods before writeContentTypes.
     */
    public static ContentTypeMap create(ParentedTransform parent)
            throws IOException
    {
        return new ContentTypeMap(parent);
    }
}
