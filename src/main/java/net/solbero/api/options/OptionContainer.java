/*
 * Base for a named group of options that can hold nested groups, forming a tree that is written to
 * and read from XML. Static factories build each option kind, and some fill labels and flags with
 * fixed defaults. Writing opens an options element carrying the container id, emits each option
 * the OptionSet has set and not marked dontpersist, recurses into child containers that have
 * something to write, then closes the element. Reading swaps the XMLReader's content handler: each
 * container or option handler takes over for its element and restores the previous handler at that
 * element's end.
 */
package net.solbero.api.options;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

public abstract class OptionContainer {
    private final String id;
    /**
     * Shared buffer for the options element's attributes, cleared before each use in
     * writeXMLStart; it is protected so subclasses can reuse it.
     */
    protected final AttributesImpl attributes = new AttributesImpl();

    protected OptionContainer(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    protected static BooleanOption createBooleanOption(String id, int uid, String name,
                                                        String shortDescription, String longDescription, boolean isRequest, boolean isResponse,
                                                        boolean defaultValue, boolean dontPersist) {
        // Full form; the shorter overloads below fill in the missing arguments.
        return new BooleanOption(id, uid, name, shortDescription, longDescription, isRequest, isResponse, defaultValue, dontPersist);
     }

    protected static BooleanOption createBooleanOption(String id, int uid, String name,
                                                        String shortDescription, String longDescription, boolean isRequest, boolean isResponse,
                                                        boolean defaultValue) {
        // Same as the full form with dontPersist false.
        return new BooleanOption(id, uid, name, shortDescription, longDescription, isRequest, isResponse, defaultValue, false);
    }
    
    protected static BooleanOption createBooleanOption(String id, int uid, String name, String shortDescription,
                               String longDescription) {
        // Marks the option as request-only and persisted, with default false.
        return new BooleanOption(id, uid, name, shortDescription, longDescription, true, false, false, false);

    }

    protected static BooleanOption createBooleanOption(String id, int uid, boolean defaultValue) {
        // Uses the literal labels "name", "short" and "long" and marks the option both request and
        // response; the two- and three-argument factories below do the same.
        return new BooleanOption(id, uid, "name", "short", "long", true, true, defaultValue, false);
    }


    protected static IntegerOption createIntegerOption(String id, int uid, String name, String shortDescription,
                                                     String longDescription, boolean isRequest, boolean isResponse, int defaultValue, boolean dontPersist) {
        // The int default widens to the long that IntegerOption stores.
        return new IntegerOption(id, uid, name, shortDescription, longDescription, isRequest, isResponse, defaultValue, dontPersist);
     }

    protected static IntegerOption createIntegerOption(String id, int uid, String name,
                                                     String shortDescription, String longDescription) {
        // Request-only and persisted, with default 0.
        return new IntegerOption(id, uid, name, shortDescription, longDescription, true, false, 0, false);
    }

    protected static IntegerOption createIntegerOption(String id, int uid, int defaultValue) {
        return new IntegerOption(id, uid, "name", "short", "long", true, true, defaultValue, false);
    }


    protected static FloatOption createFloatOption(String id, int uid, String name, String shortDescription,
                                                     String longDescription, boolean isRequest, boolean isResponse, double defaultValue, boolean dontPersist) {
        return new FloatOption(id, uid, name, shortDescription, longDescription, isRequest, isResponse, defaultValue, dontPersist);
     }

    protected static FloatOption createFloatOption(String id, int uid, String name,
                                                     String shortDescription, String longDescription) {
        // The int literal 0 widens to a double default of 0.0.
        return new FloatOption(id, uid, name, shortDescription, longDescription, true, false, 0, false);
    }

    protected static DateOption createDateOption(String id, int uid, String name,
                                                     String shortDescription, String longDescription,
                                                     boolean isRequest, boolean isResponse, boolean dontPersist) {
        return new DateOption(id, uid, name, shortDescription, longDescription, isRequest, isResponse, dontPersist);
     }

    protected static DateOption createDateOption(String id, int uid, String name,
                                                 String shortDescription, String longDescription) {
        // Request-only and persisted; this option kind takes no default.
        return new DateOption(id, uid, name, shortDescription, longDescription, true, false, false);
    }

    protected static DurationOption createDurationOption(String id, int uid, String name,
                                                     String shortDescription, String longDescription,
                                                     boolean isRequest, boolean isResponse, boolean dontPersist) {

        return new DurationOption(id, uid, name, shortDescription, longDescription, isRequest, isResponse, dontPersist);
     }
    protected static DurationOption createDurationOption(String id, int uid, String name,
                                                     String shortDescription, String longDescription) {
        return new DurationOption(id, uid, name, shortDescription, longDescription, true, false, false);
     }

    protected static StringOption createStringOption(String id, int uid, String name,
                                                     String shortDescription, String longDescription,
                                                     boolean isRequest, boolean isResponse, String defaultValue, boolean dontPersist) {
        return new StringOption(id, uid, name, shortDescription, longDescription, isRequest, isResponse, defaultValue, dontPersist);
     }


    protected static StringOption createStringOption(String id, int uid, String name, String shortDescription,
                               String longDescription) {
        return new StringOption(id, uid, name, shortDescription, longDescription, true, false, "", false);
    }

    protected static StringOption createStringOption(String id, int uid, String defaultValue) {
        return new StringOption(id, uid, "name", "short", "long", true, true, defaultValue, false);
    }

    protected static DirectoryOption createDirectoryOption(String id, int uid, String name, String shortDescription,
                        String longDescription, boolean isRequest, boolean isResponse, boolean dontPersist) {
        return new DirectoryOption(id, uid, name, shortDescription, longDescription, isRequest, isResponse, dontPersist);
    }

    protected static DirectoryOption createDirectoryOption(String id, int uid) {
        return new DirectoryOption(id, uid, "name", "short", "long", true, true, false);
    }

    protected static FileOption createFileOption(String id, int uid, String name, String shortDescription,
                        String longDescription, boolean isRequest, boolean isResponse, boolean dontPersist) {
        return new FileOption(id, uid, name, shortDescription, longDescription, isRequest, isResponse, dontPersist);
    }

    protected static FileOption createFileOption(String id, int uid) {
        return new FileOption(id, uid, "name", "short", "long", true, true, false);
    }

    protected static FileListOption createFileListOption(String id, int uid, String name, String shortDescription,
                        String longDescription, boolean isRequest, boolean isResponse, boolean dontPersist) {
        return new FileListOption(id, uid, name, shortDescription, longDescription, isRequest, isResponse, dontPersist);
    }

    protected static FileListOption createFileListOption(String id, int uid) {
        return new FileListOption(id, uid, "name", "short", "long", true, true, false);
    }

    protected static FileFormatListOption createFileFormatListOption(String id, int uid, String name, String shortDescription,
                        String longDescription, boolean isRequest, boolean isResponse, boolean dontPersist) {
        return new FileFormatListOption(id, uid, name, shortDescription, longDescription, isRequest, isResponse, dontPersist);
    }

    protected static StringListOption createStringListOption(String id, int uid, String name, String shortDescription,
                        String longDescription, boolean isRequest, boolean isResponse, boolean dontPersist) {
        return new StringListOption(id, uid, name, shortDescription, longDescription, isRequest, isResponse, dontPersist);
    }

    protected static StringListOption createStringListOption(String id, int uid) {
        return new StringListOption(id, uid, "name", "short", "long", true, true, false);
    }

    protected static FileFormatOption createFileFormatOption(String id, int uid, String name, String shortDescription,
                        String longDescription, boolean isRequest, boolean isResponse, boolean dontPersist) {
        return new FileFormatOption(id, uid, name, shortDescription, longDescription, isRequest, isResponse, dontPersist);
    }

    protected static FileFormatOption createFileFormatOption(String id, int uid) {
        return new FileFormatOption(id, uid, "name", "short", "long", true, true, false);
    }

    protected static ObjectOption createObjectOption(String id, int uid, String name, String shortDescription,
                        String longDescription, boolean isRequest, boolean isResponse, Class objectClass, boolean dontPersist) {
        return new ObjectOption(id, uid, name, shortDescription, longDescription, isRequest, isResponse, objectClass, dontPersist);
    }

    protected static ObjectOption createObjectOption(String id, int uid, String name, String shortDescription,
                        String longDescription, boolean isRequest, boolean isResponse, Class objectClass) {
        return new ObjectOption(id, uid, name, shortDescription, longDescription, isRequest, isResponse, objectClass, false);
    }

    protected static ObjectOption createObjectOption(String id, int uid) {
        // Leaves the object class null.
        return new ObjectOption(id, uid, "name", "short", "long", true, true, null, false);
    }

    protected static ObjectListOption createObjectListOption(String id, int uid, String name, String shortDescription,
                        String longDescription, boolean isRequest, boolean isResponse, Class objectClass, boolean dontPersist) {
        return new ObjectListOption(id, uid, name, shortDescription, longDescription, isRequest, isResponse, objectClass, dontPersist);
    }

    /**
     * The AnalyzeOption and ScrubOption factories pass format information, an action and a
     * TargetOption to the constructor unchanged.
     */
    protected static AnalyzeOption createAnalyzeOption(String id, int uid, String name, String shortDescription,
                        String longDescription, boolean isRequest, boolean isResponse,  TargetOption.FormatInformation[] informations,
                        AnalyzeOption.Action action, boolean dontPersist, TargetOption option) {
        return new AnalyzeOption(id, uid, name, shortDescription, longDescription, isRequest, isResponse, informations, action, dontPersist, option);
    }

    protected static ScrubOption createScrubOption(String id, int uid, String name, String shortDescription,
                        String longDescription, boolean isRequest, boolean isResponse,  TargetOption.FormatInformation[] informations,
                        ScrubOption.Action action, boolean dontPersist, TargetOption option) {
        return new ScrubOption(id, uid, name, shortDescription, longDescription, isRequest, isResponse, informations, action, dontPersist, option);
    }

    protected static HandlerOption createHandlerOption(String id, int uid, String name, String shortDescription,
                        String longDescription, boolean isRequest, boolean isResponse, boolean dontPersist) {
        return new HandlerOption(id, uid, name, shortDescription, longDescription, isRequest, isResponse, dontPersist);
    }

    // Methods to be implemented by classes extending this one
    public abstract Option[] getAllOptions();

    /**
     * XMLHandler calls this for each *option element's id; a null result makes the reader skip
     * that element.
     */
    public abstract Option mapOptionId(String id);

    public abstract Option mapOptionId(int uid );

    /**
     * May return null when there are no children; both the writer and the reader check for that.
     */
    public abstract OptionContainer[] getAllContainers();


    // Functions for handling XML
    protected void writeXMLStart(ContentHandler outputHandler) throws SAXException {
        //perform start element but skip contents
        attributes.clear();
        // The container id goes out as the id attribute, so the parent's XMLHandler can match it
        // against its children when reading.
        attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "id", "id", "CDATA", id);
        // Only the start tag is sent here; writeXMLEnd must close it after the contents.
        outputHandler.startElement("http://www.solbero.net/xml/schema/options.xsd", "options", "options", attributes);
    }

    protected void writeXMLEnd(ContentHandler outputHandler) throws SAXException {
        outputHandler.endElement("http://www.solbero.net/xml/schema/options.xsd", "options", "options");
    }

    /**
     * Override this in containers with special XML formatting.
     * @param outputHandler
     * @param set 
     */
    protected void writeXMLCore(ContentHandler outputHandler, OptionSet set) throws SAXException {
        // Options are written first and nested containers after, so in the output every option
        // element of a container precedes its child options elements.
        Option[] o = getAllOptions();
        Option oo;

        if (o != null) {
            for(int i = 0; i < o.length; i++) {
                oo = o[i];
                // Every option returned must be a BasicOption, both for the dontpersist check and
                // for OptionSet.writeXML.
                BasicOption bo = (BasicOption) oo;
                // Options the set does not report as set, and those flagged dontpersist, produce
                // no element at all.
                if(set.isSet(bo)) {
                    if(!bo.dontpersist) {
                        set.writeXML(outputHandler, bo);
                    }
                }
            }
        }

        OptionContainer[] oc = getAllContainers();

        if (oc != null) {
            for(int i = 0; i < oc.length; i++) {
                OptionContainer item = oc[i];
                boolean subitems = false;

                // A child is written if it has a non-null child array, even an empty one, or if
                // any of its own options is set. For example, a leaf with three options and none
                // set is skipped, so no empty options element appears for it. The dontpersist flag
                // is not consulted here, so a child whose only set option is dontpersist still
                // gets an empty options element.
                if (item.getAllContainers() != null) subitems = true;
                else {
                    Option[] localOptions = item.getAllOptions();

                    if (localOptions != null)
                        for (int j = 0; j < localOptions.length; j++)
                            if (set.isSet(localOptions[j])) subitems = true;
                }

                // The child writes its own start, core and end, so subclass overrides of
                // writeXMLCore take effect at every level.
                if (subitems) oc[i].writeXML(outputHandler, set);
            }
        }
    }

    /**
     * Start, core and end must run in this order so the options element wraps its contents.
     */
    public void writeXML(ContentHandler outputHandler, OptionSet set) throws SAXException {
        writeXMLStart(outputHandler);
        writeXMLCore(outputHandler, set);
        writeXMLEnd(outputHandler);
    }

    /**
     * The returned handler expects to be installed after the container's own start tag has been
     * consumed, and gives control back to outputHandler at the closing options tag.
     */
    protected ContentHandler getXMLHandler(ContentHandler outputHandler, XMLReader reader, OptionSet set) {
        return new XMLHandler(outputHandler, reader, set);
    }

    /* package */ static class DummyHandler extends DefaultHandler {
        private final ContentHandler outputHandler;
        private final XMLReader reader;
        /**
         * Counts open elements in the skipped subtree. The handler is installed right after the
         * start tag of the element to ignore, so depth starts at 1 for that element. Each start
         * adds one and each end takes one: for <x><y/></x> it goes 1, 2, 1, 0. At 0 the closing x
         * tag has arrived and the previous handler is restored.
         */
        int depth;

        /* package */ DummyHandler(ContentHandler outputHandler, XMLReader reader) {
            depth = 1;
            this.reader = reader;
            this.outputHandler = outputHandler;
        }

        public void startElement(String namespaceURI, String localName, String qName, Attributes attributes)
                throws SAXException {
            depth++;
        }

        public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
            depth--;
            if (depth == 0) reader.setContentHandler(outputHandler);
        }
    }

    /* package */ class XMLHandler extends DefaultHandler {
        private final ContentHandler outputHandler;
        private final OptionSet set;
        private final XMLReader reader;

        /* package */ XMLHandler(ContentHandler outputHandler, XMLReader reader, OptionSet set) {
            this.set = set;
            this.reader = reader;
            this.outputHandler = outputHandler;
        }

        public void startElement(String namespaceURI, String localName, String qName, Attributes attributes)
                throws SAXException {
            BasicOption option;

            // Start tags in other namespaces leave the current handler in place and are otherwise
            // ignored.
            if (namespaceURI.compareTo("http://www.solbero.net/xml/schema/options.xsd") == 0) {
                // Matches names like floatoption or integeroption, but not options, which ends in
                // an s.
                if (localName.endsWith("option")) {
                    // delegate to option
                    String s = attributes.getValue("id");;

                    // Checked before lookup, so an element without an id fails the parse rather
                    // than being skipped.
                    if (s == null) throw new SAXException("'id' attribute required on all *option elements");

                    // The cast needs mapOptionId to return a BasicOption so that its getXMLHandler
                    // can be called.
                    option = (BasicOption) mapOptionId(s);

                    if (option != null) {
                        // The option handler gets this handler as the one to restore. It is then
                        // sent the start tag again, because this handler already consumed it and
                        // the option handler reads the value attribute from it.
                        reader.setContentHandler(option.getXMLHandler(this, reader, set));
                        reader.getContentHandler().startElement(namespaceURI, localName, qName, attributes);
                        // Returning here avoids also installing a DummyHandler below.
                        return;
                    }
                    // Unknown ids are not errors; the element and all its contents are skipped.
                    reader.setContentHandler(new DummyHandler(this, reader));
                } else if (localName.compareTo("options") == 0) {
                    String s = attributes.getValue("id");

                    if (s == null) throw new SAXException("'id' attribute required on all 'options' elements");

                    OptionContainer[] list = getAllContainers();

                    if (list != null) {
                        for (int i = 0; i < list.length; i++) {
                            OptionContainer item = list[i];

                            // Matching is by exact id against direct children only; deeper
                            // containers are reached through each parent's handler in turn.
                            if (s.compareTo(item.id) == 0) {
                                // Unlike the option case, the start tag is not replayed, so the
                                // child handler sees only the contents. If it were replayed, the
                                // child would search its own children for its own id. The child
                                // restores this handler at its closing options tag.
                                reader.setContentHandler(item.getXMLHandler(this, reader, set));
                                return;
                            }
                        }
                        // There is no child with that id, or no children at all, so the subtree is
                        // skipped.
                        reader.setContentHandler(new DummyHandler(this, reader));
                    } else reader.setContentHandler(new DummyHandler(this, reader));
                } else throw new SAXException("Found unknown element '" + localName + "'");
            }
        }

        public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
            if(namespaceURI.compareTo("http://www.solbero.net/xml/schema/options.xsd") == 0) {
                // Option end tags are consumed by option or skipping handlers, so the only end tag
                // in this namespace that should reach here is this container's own closing options
                // tag.
                if (localName.compareTo("options") != 0) throw new SAXException("Expected end of 'options' element");
                // Returns control to the parent container's handler or to whatever handler
                // installed this one.
                reader.setContentHandler(outputHandler);
            }
        }
    }
}
