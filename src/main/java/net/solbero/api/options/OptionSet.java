/*
 * Stores typed option values in a map keyed by option objects, and saves or loads them as XML in
 * one namespace. Each setOption overload checks its arguments and stores a value of one fixed
 * type. The matching getOption casts that value back, and either falls back to the option's
 * default or returns null when the option is unset, depending on the kind. Option containers are
 * kept in a static list shared by every instance; they decide what is written and which ids are
 * recognised when reading. Reading runs a SAX parse in which XMLHandler accepts the root options
 * element, then swaps the reader's content handler to the matching option's or container's handler
 * for each child, and restores the original handler once the root closes.
 */
package net.solbero.api.options;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import net.solbero.api.Duration;
import net.solbero.api.FileFormat;
import net.solbero.api.SimpleChannel;
import net.solbero.api.elements.ElementHandler;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Instances are created through newEmptyOptionSet, createBasedOn or the protected constructors;
 * the getters and setters take no locks.
 */
public class OptionSet {

    /**
     * Maps each option object to its current value; an absent key means unset. The getters cast to
     * the type their setter stores (Boolean, Long, Double, ArrayList for string and file-format
     * lists, arrays for the other list kinds), so anything writing this protected map directly
     * must store the same types or the getter throws ClassCastException.
     */
    protected HashMap options = new HashMap();
    /**
     * Reused by writeXML(ContentHandler) for the root element's attributes and cleared at the
     * start of each call.
     */
    private final AttributesImpl attributes = new AttributesImpl();

    /**
     * Zero-length arrays passed to ArrayList.toArray only to fix the result's runtime element
     * type; having no room, they make toArray allocate a new array of the list's size.
     */
    private static final String [] emptyStrings = {};
    private static final FileFormat [] emptyFormats = {};


    /**
     * Two sets are equal when their maps hold the same keys with equal values; values stored as
     * arrays (enum, object and file lists) compare by identity, while ArrayList values compare by
     * contents.
     */
    public boolean equals (Object obj) {
        if (!(obj instanceof OptionSet))
            return false;
        OptionSet os = (OptionSet)obj;
        return options.equals(os.options);
    }

    /**
     * Same map comparison as equals but without the type check; a null argument throws
     * NullPointerException.
     */
    public boolean compare (OptionSet os) {
        return options.equals(os.options);
    }

    /**
     * Public factory for a set with no options, since the constructors are protected.
     */
    public static OptionSet newEmptyOptionSet () {
        return new OptionSet();
    }
    
    protected OptionSet () {
        // empty
    }

    /**
     * Copies every key and value reference of the template; the value objects themselves are
     * shared, so a stored array changed through one set is seen by the other.
     */
    protected OptionSet (OptionSet template) {
        for (Iterator iter = template.options.keySet().iterator(); iter.hasNext(); ) {
            BasicOption opt = (BasicOption) iter.next();
            Object value = template.options.get(opt);
            options.put(opt, value);
        }
    }

    /**
     * Loads options from an XML file; a missing path or a directory quietly leaves the set empty.
     */
    protected OptionSet (File optionFile) {
        if (!optionFile.exists()) {
            // exit immediately if option file does not exist
            return;
        }

        if (!optionFile.isFile()) {
            // exit immediately if option "file" is not actually a file
            return;
        }

        try {
            // Disabling both external-entity features keeps the parser from reading files the
            // document refers to.
            XMLReader reader = XMLReaderFactory.createXMLReader();
            // option files need no external entities
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // The handler must be built before setContentHandler so it records the reader's
            // previous handler, not itself, as the one to restore when the root closes.
            ContentHandler handler = getXMLHandler(reader);
            reader.setContentHandler(handler);
            InputStream is = new FileInputStream(optionFile);
            reader.parse(new InputSource(is));
            is.close();
			}
			catch (SAXException e) {
				e.printStackTrace();
				// A failed parse may already have stored some options; clearing leaves the set
				// empty rather than half loaded.
				options.clear();
			}
			catch (IOException e) {
				e.printStackTrace();
				options.clear();
			}
    }

    /**
     * True only for explicitly stored values; an option that would read back its default still
     * counts as unset.
     */
    public boolean isSet (Option o) {
        if (o == null)
		        throw new IllegalArgumentException("The option parameter to isSet may not be null");
        return options.containsKey(o);
    }

    /**
     * After removal the getters return the option's default or null, depending on the kind.
     */
    public void clearOption (Option option) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to clearOption may not be null");
        options.remove(option);
    }

    public void clearAllOptions () {
        options.clear();
    }

    /**
     * Makes the target an exact copy: its own options are dropped first, then every key and value
     * reference is put. addTo differs by keeping target options absent here.
     */
    public void copyTo (OptionSet target) {
        target.clearAllOptions();
        for (Iterator iter = options.keySet().iterator(); iter.hasNext(); ) {
            BasicOption opt = (BasicOption) iter.next();
            Object value = options.get(opt);
            target.options.put(opt, value);
        }
    }

    /**
     * Merges into the target: entries for the same option are overwritten with this set's value,
     * and all other target entries remain.
     */
    public void addTo (OptionSet target) {
        for (Iterator iter = options.keySet().iterator(); iter.hasNext(); ) {
            BasicOption opt = (BasicOption) iter.next();
            Object value = options.get(opt);
            target.options.put(opt, value);
        }
    }

    /**
     * Copies one value only when this set has it; if it is unset here, the target keeps whatever
     * it had for that option rather than being cleared.
     */
    public void copyTo (OptionSet target, Option option) {
        Object value = options.get(option);
        if (value != null)
            target.options.put(option, value);
    }

    /**
     * Returns a separate map holding the same value references, through the copying constructor.
     */
    public OptionSet createBasedOn () {
        return new OptionSet(this);
    }

    /**
     * A null value is stored as is; getOption then reads it like an unset option and returns the
     * default.
     */
    public void setOption (EnumOption option, EnumOptionValue value) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");
        options.put(option, value);
    }

    /**
     * Stores whatever the option maps this id to, so both enum setters store the same value type.
     */
    public void setOption (EnumOption option, int value) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");
        options.put(option, option.mapId (value));
    }

    /**
     * Unset options fall back to the option's default, so null comes back only when that default
     * is null.
     */
    public EnumOptionValue getOption (EnumOption option) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to getOption may not be null");
        EnumOptionValue result = (EnumOptionValue) options.get(option);
        if (result == null) {
            result = option.getDefault();
        }
        return result;
    }

    /**
     * Returns the uid of the stored value, or of the default when unset, as in getOption.
     */
    public int getOptionEnumAsInt (EnumOption option) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to getOption may not be null");
        EnumOptionValue result = (EnumOptionValue) options.get(option);
        if (result == null) {
            result = option.getDefault();
        }
        return result.getUid();
    }

    /**
     * The array itself is stored, not a copy, so later changes to its elements show through
     * getOption.
     */
    public void setOption (EnumListOption option, EnumOptionValue [] values) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");

        if (values == null)
		        throw new IllegalArgumentException("The values parameter to setOption may not be null");

        options.put(option, values);
    }

    /**
     * Each id is mapped through the option in order; e.g. ids {3, 1} become a two-element array
     * holding the values for 3 and then 1.
     */
    public void setOption (EnumListOption option, int[] ids) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");

        if (ids == null)
		        throw new IllegalArgumentException("The values parameter to setOption may not be null");

        EnumOptionValue [] values = new EnumOptionValue [ids.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = option.mapId (ids[i]);
        }
        options.put(option, values);
    }

    /**
     * No default applies: an unset list option returns null, and otherwise the stored array itself
     * is returned.
     */
    public EnumOptionValue [] getOption (EnumListOption option) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to getOption may not be null");
        return (EnumOptionValue []) options.get(option);
    }

    /**
     * The boolean is boxed to Boolean, the type getOption casts back.
     */
    public void setOption (BooleanOption option, boolean value) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");
        options.put (option, value);
    }

    /**
     * Unboxes the stored Boolean, or returns the option's default when unset.
     */
    public boolean getOption (BooleanOption option) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to getOption may not be null");
        Boolean value = (Boolean) options.get(option);
        if (value == null)
            return option.getDefault();
        return value;
    }

    public void setOption (StringOption option, String value) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");
        options.put (option, value);
    }

    /**
     * Returns the default when unset or when null was stored, since both read back as null from
     * the map.
     */
    public String getOption (StringOption option) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to getOption may not be null");
        String value = (String) options.get(option);
        if (value == null)
            return option.getDefault();
        return value;
    }

    public void setOption (DateOption option, Date date) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");
        options.put (option, date);

    }

    /**
     * Builds the Date in the default time zone. Month is zero-based as in GregorianCalendar, so 0
     * is January and 11 December. Out-of-range fields roll over because the calendar is lenient;
     * e.g. month 12 becomes January of the next year.
     */
    public void setOption (DateOption option, int year, int month, int day,
                         int hour, int minute, int second) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");
        GregorianCalendar gc = new GregorianCalendar (year, month, day,
                                   hour, minute, second);
        options.put (option, gc.getTime());

    }

    /**
     * No default: returns null when unset.
     */
    public Date getOption (DateOption option) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to getOption may not be null");
        return (Date) options.get(option);
    }

    /**
     * Stored as given; with no default, a null value reads back as null.
     */
    public void setOption (DurationOption option, Duration value) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");
        options.put (option, value);
    }

    /**
     * Wraps the seconds in a Duration, so both Duration setters store the same type.
     */
    public void setOption (DurationOption option, int seconds) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");
        options.put (option, new Duration (seconds));
    }

    public Duration getOption (DurationOption option) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to getOption may not be null");
        return (Duration) options.get(option);
    }

    /**
     * Elements are copied into a new ArrayList, so later changes to the caller's array do not
     * affect the stored list.
     */
    public void setOption (StringListOption option, String [] array) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");
        ArrayList temp = new ArrayList(array.length);
        for (int i = 0; i < array.length; i++) {
            temp.add(array[i]);
        }
        options.put(option, temp);
    }

    /**
     * Package-level path that stores a caller-built list directly, without copying, so the list
     * stays shared with the caller.
     */
    void putStringList (StringListOption option, ArrayList<String> temp) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");
        options.put(option, temp);
    }

    /**
     * Returns a fresh String array copied from the stored list on each call, or null when unset.
     */
    public String [] getOption (StringListOption option) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to getOption may not be null");
        ArrayList temp = (ArrayList) options.get(option);
        if (temp == null)
            return null;
        return (String[]) temp.toArray(emptyStrings);
    }

    /**
     * Stored boxed as Long, the type getOption unboxes.
     */
    public void setOption (IntegerOption option, long value) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");
        options.put (option, new Long (value));
    }

    /**
     * Returns the option's default when unset.
     */
    public long getOption (IntegerOption option) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to getOption may not be null");
        Long value = (Long) options.get(option);
        if (value == null)
            return option.getDefault();
        return value.longValue();
   }

    /**
     * Stored boxed as Double, the type getOption unboxes.
     */
    public void setOption (FloatOption option, double value) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");
        options.put (option, new Double (value));
    }

    public double getOption (FloatOption option) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to getOption may not be null");
        Double value = (Double) options.get(option);
        if (value == null)
            return option.getDefault();
        return value.doubleValue();
    }

    /**
     * When the option names a class, the value must be an instance of it or of a subclass; e.g.
     * with Number, an Integer is accepted and a String rejected. With no class named, any non-null
     * value is stored.
     */
    public void setOption (ObjectOption option, Object value) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");
        if (value == null)
		        throw new IllegalArgumentException("The value parameter to setOption may not be null");
        if ((option.getObjectClass() != null)
            && (!option.getObjectClass().isInstance(value))) {

		        throw new IllegalArgumentException("The value parameter for option "
                    + option.getId() + " must be an instance of type "
                    + option.getObjectClass().getName());
        }
        options.put (option, value);
    }

    /**
     * Returns the raw stored object, or null when unset; callers cast it themselves.
     */
    public Object getOption (ObjectOption option) {
      if (option == null)
        throw new IllegalArgumentException("The option parameter to getOption may not be null");
      return options.get(option);
    }

    /**
     * Stores the caller's array itself, with no per-element class check such as the single
     * ObjectOption setter makes.
     */
    public void setOption (ObjectListOption option, Object [] value) {
      if (option == null)
        throw new IllegalArgumentException("The option parameter to setOption may not be null");
      if (value == null)
        throw new IllegalArgumentException("The value parameter to setOption may not be null");
      options.put (option, value);
    }

    public Object [] getOption (ObjectListOption option) {
      if (option == null)
        throw new IllegalArgumentException("The option parameter to getOption may not be null");
      return (Object []) options.get(option);
    }

    public void setOption (FileFormatOption option, FileFormat value) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");
        if (value == null)
		        throw new IllegalArgumentException("The value parameter to setOption may not be null");
        options.put (option, value);
    }

    /**
     * Ids for which FileFormat.mapId returns null are stored as FileFormat.UNKNOWN, so this setter
     * never stores null.
     */
    public void setOption (FileFormatOption option, int id) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");
        FileFormat value = FileFormat.mapId (id);
        if (value == null)
            value = FileFormat.UNKNOWN;
        options.put (option, value);
    }

    public FileFormat getOption (FileFormatOption option) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to getOption may not be null");
        return (FileFormat) options.get(option);
    }

    /**
     * An unset option reports UNKNOWN's uid rather than failing.
     */
    public int getOptionFileFormatAsInt (FileFormatOption option) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to getOption may not be null");
        FileFormat ff = (FileFormat) options.get(option);
        if (ff == null)
            ff = FileFormat.UNKNOWN;
        return ff.getUid();
    }

    /**
     * Copies the array into a new ArrayList, the form both list getters read back.
     */
    public void setOption (FileFormatListOption option, FileFormat [] values) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");
        if (values == null)
		        throw new IllegalArgumentException("The value parameter to setOption may not be null");
        ArrayList temp = new ArrayList(values.length);
        for (int i = 0; i < values.length; i++) {
            temp.add(values[i]);
        }
        options.put(option, temp);
    }

    /**
     * Stores the given list as is, with no copy.
     */
    void putFileFormatList (FileFormatListOption option, ArrayList<FileFormat> temp) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");

        if (temp == null)
		        throw new IllegalArgumentException("The value parameter to setOption may not be null");

        options.put(option, temp);
    }

    /**
     * Each id is mapped with FileFormat.mapId and stored in the same order.
     */
    public void setOption (FileFormatListOption option, int [] ids) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");
        if (ids == null)
		        throw new IllegalArgumentException("The values parameter to setOption may not be null");
        ArrayList temp = new ArrayList(ids.length);
        for (int i = 0; i < ids.length; i++) {
            temp.add (FileFormat.mapId (ids[i]));
        }
        options.put(option, temp);
    }

    /**
     * Returns a fresh array on each call, or null when unset.
     */
    public FileFormat [] getOption (FileFormatListOption option) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to getOption may not be null");
        ArrayList list = (ArrayList)options.get(option);
        if (list == null)
            return null;
        return (FileFormat []) list.toArray(emptyFormats);
    }

    /**
     * Converts each stored FileFormat to its uid in list order; e.g. a list of two formats yields
     * a two-element int array of their uids. Returns null when unset.
     */
    public int [] getOptionFileFormatListAsIntArray (FileFormatListOption option) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to getOption may not be null");
        ArrayList list = (ArrayList)options.get(option);
        int [] result = null;
        if (list != null) {
            result = new int [list.size()];
            for (int i = 0; i < result.length; i++) {
                FileFormat ff = (FileFormat)list.get(i);
                result[i] = ff.getUid();
            }
        }
        return result;
    }

    /**
     * No default applies; getOption returns null until a directory is set.
     */
    public void setOption (DirectoryOption option, File dir) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");
        if (dir == null)
		        throw new IllegalArgumentException("The value parameter to setOption may not be null");
        options.put (option, dir);
    }

    public File getOption (DirectoryOption option) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to getOption may not be null");
        return (File) options.get(option);
    }

    /**
     * The caller's array is stored directly.
     */
    public void setOption (FileListOption option, FileOptionValue [] files) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");
        if (files == null)
		        throw new IllegalArgumentException("The files parameter to setOption may not be null");
        options.put(option, files);
    }

    /**
     * Wraps each File in its own FileOptionValue, keeping order and length.
     */
    public void setOption (FileListOption option, File [] files) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");
        if (files == null)
		        throw new IllegalArgumentException("The files parameter to setOption may not be null");
        FileOptionValue [] fileValues = new FileOptionValue [files.length];
        for (int i = 0; i < files.length; i++) {
            fileValues[i] = new FileOptionValue (files[i]);
        }
        options.put (option, fileValues);
    }

    public FileOptionValue [] getOption (FileListOption option) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to getOption may not be null");
        return (FileOptionValue []) options.get(option);
    }

    /**
     * Every FileOption setter wraps its source in a FileOptionValue, so getOption returns that
     * wrapper whichever source kind was given.
     */
    public void setOption (FileOption option, File value) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");
        if (value == null)
		        throw new IllegalArgumentException("The value parameter to setOption may not be null");
        options.put (option, new FileOptionValue (value));
    }

    public void setOption (FileOption option, URL value) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");
        if (value == null)
		        throw new IllegalArgumentException("The value parameter to setOption may not be null");
        options.put (option, new FileOptionValue (value));
    }

    public void setOption (FileOption option, InputStream value) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");
        if (value == null)
		        throw new IllegalArgumentException("The value parameter to setOption may not be null");
        options.put (option, new FileOptionValue (value));
    }

    public void setOption (FileOption option, OutputStream value) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");
        if (value == null)
		        throw new IllegalArgumentException("The value parameter to setOption may not be null");
        options.put (option, new FileOptionValue (value));
    }

    public void setOption (FileOption option, FileChannel value) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");
        if (value == null)
		        throw new IllegalArgumentException("The value parameter to setOption may not be null");
        options.put (option, new FileOptionValue (value));
    }

    public void setOption (FileOption option, ByteBuffer value) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");
        if (value == null)
		        throw new IllegalArgumentException("The value parameter to setOption may not be null");
        options.put (option, new FileOptionValue (value));
    }

    public void setOption (FileOption option, SimpleChannel value) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");
        if (value == null)
		        throw new IllegalArgumentException("The value parameter to setOption may not be null");
        options.put (option, new FileOptionValue (value));
    }

    /**
     * Returns the wrapper, or null when unset.
     */
    public FileOptionValue getOption (FileOption option) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to getOption may not be null");
        return (FileOptionValue) options.get(option);
    }

    /**
     * Action and Reaction values share one map key, so whichever setter ran last wins.
     */
    public void setOption (ScrubOption option, ScrubOption.Action value) {
        if (option == null)
		        throw new IllegalArgumentException("The target parameter to setOption may not be null");
        if (value == null)
		        throw new IllegalArgumentException("The action parameter to setOption may not be null");
        options.put (option, value);
    }

    /**
     * Package-level: stores a Reaction under the same key, replacing any stored Action.
     */
    void setOption (ScrubOption option, ScrubOption.Reaction value) {
        if (option == null)
		        throw new IllegalArgumentException("The target parameter to setOption may not be null");
        if (value == null)
		        throw new IllegalArgumentException("The reaction parameter to setOption may not be null");
        options.put (option, value);
    }

    /**
     * Falls back to the option's default when unset.
     */
    public ScrubOption.Action getOption (ScrubOption option) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to getOption may not be null");
        ScrubOption.Action value = (ScrubOption.Action) options.get(option);
        if (value == null)
            value = option.getDefault();
        return value;
    }

    /**
     * As with ScrubOption, an Action and a Reaction replace each other under the same key.
     */
    public void setOption (AnalyzeOption option, AnalyzeOption.Action value) {
        if (option == null)
		        throw new IllegalArgumentException("The target parameter to setOption may not be null");
        if (value == null)
		        throw new IllegalArgumentException("The action parameter to setOption may not be null");
        options.put (option, value);
    }

    void setOption (AnalyzeOption option, AnalyzeOption.Reaction value) {
        if (option == null)
		        throw new IllegalArgumentException("The target parameter to setOption may not be null");
        if (value == null)
		        throw new IllegalArgumentException("The reaction parameter to setOption may not be null");
        options.put (option, value);
    }

    /**
     * Falls back to the option's default when unset.
     */
    public AnalyzeOption.Action getOption (AnalyzeOption option) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to getOption may not be null");
        AnalyzeOption.Action value = (AnalyzeOption.Action) options.get(option);
        if (value == null)
            value = option.getDefault();
        return value;
    }

    public void setOption (HandlerOption option, ElementHandler handler) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to setOption may not be null");
        if (handler == null)
		        throw new IllegalArgumentException("The handler parameter to setOption may not be null");
        options.put (option, handler);
    }

    /**
     * Returns null when no handler is set.
     */
    public ElementHandler getOption (HandlerOption option) {
        if (option == null)
		        throw new IllegalArgumentException("The option parameter to getOption may not be null");
        return (ElementHandler) options.get(option);
    }

    /**
     * Static and shared by every OptionSet; registration order is the order containers are written
     * and searched.
     */
    static private ArrayList containers = new ArrayList();

    /**
     * Register an OptionContainer with this class. Registered
     * containers are written by writeXML and searched, together
     * with their nested containers, when options are read from XML.
     */
    static public void registerOptions (OptionContainer container) {
      // contains uses equals, so registering the same container twice has no effect.
      if (!containers.contains(container))
        containers.add (container);
    }

    /**
     * Writes this set as a complete XML document to the file: one root options element wrapping
     * each registered container's output.
     */
    public void writeXML (File output) {
    		FileOutputStream os = null;
    		try
    		{
    			TransformerHandler handler = null;
    			// Transformer factories are not guaranteed thread-safe, so handler creation holds
    			// the lock of the shared static factory.
    			synchronized(transformerFactory) {
    				handler = transformerFactory.newTransformerHandler();
    			}
    			os = new FileOutputStream(output);
    			handler.setResult(new StreamResult(os));
    			handler.startDocument();
    			// The element content must sit between startDocument and endDocument for the
    			// transformer to produce one complete document.
    			writeXML(handler);
    			handler.endDocument();
    		}
    		catch (SAXException e) {
    		}
    		catch (TransformerConfigurationException e) {
    		}
    		catch (FileNotFoundException e) {
    		}
    		finally
    		{
    			// The stream is closed whether or not writing succeeded; os stays null if the file
    			// could not be opened.
    			if (os != null) {
    				try {
						os.close();
					}
    				catch (IOException e) {
					}
    			}
    		}
    }

    /**
     * Emits the root element in the options namespace, then lets each registered container write
     * its own options from this set, in registration order. It accepts any SAX ContentHandler,
     * which is how writeXML(File) uses it.
     */
    public void writeXML (ContentHandler handler) throws SAXException {
        attributes.clear();
        attributes.addAttribute("", "xmlns", "xmlns", "CNAME", "http://www.solbero.net/xml/schema/options.xsd");
        String uri = "http://www.solbero.net/xml/schema/options.xsd";
        handler.startElement(uri, "options", "options", attributes);

        for (Iterator iter = containers.iterator(); iter.hasNext(); ) {
            OptionContainer oc = (OptionContainer) iter.next();
            oc.writeXML (handler, this);
        }

        handler.endElement(uri, "options", "options");
    }

    /**
     * Delegates to the option's own writer with its stored value, which is null when the option is
     * unset.
     */
    public void writeXML (ContentHandler handler, Option option) throws SAXException {
        ((BasicOption) option).writeXML (options.get (option), handler);
    }

    /**
     * Merges the file's options into this set: existing options stay unless the file sets them,
     * and a parse failure keeps whatever was read so far. Unlike the File constructor, a missing
     * file or a directory raises IllegalArgumentException.
     */
    public void readXML (File input) {
        if ((!input.exists()) || (!input.isFile()))
            throw new IllegalArgumentException("XML file does not exist");
        InputStream is = null;
        try {
            // Each read gets a new reader and handler, so parser state never carries over between
            // reads.
            XMLReader reader = XMLReaderFactory.createXMLReader();
            // option files need no external entities
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            ContentHandler handler = getXMLHandler(reader);
            reader.setContentHandler(handler);
            is = new FileInputStream(input);
            reader.parse(new InputSource(is));
        }
        catch (SAXException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally
        {
          if (is != null) {
            try { is.close(); } catch (IOException e) {}
          }
        }
    }

    /**
     * The handler captures the reader's current content handler, so call this before installing it
     * on the reader.
     */
    public ContentHandler getXMLHandler (XMLReader reader) {
        return new XMLHandler (reader, this);
    }

    /**
     * Shared by all instances; newTransformerHandler calls on it are synchronized in
     * writeXML(File).
     */
    private static final SAXTransformerFactory transformerFactory = (SAXTransformerFactory) SAXTransformerFactory.newInstance();

    /**
     * Searches registered containers in registration order and returns the first match, or null
     * when no container knows the id.
     */
    private Option findOption (String idString) {
        for (Iterator iter = containers.iterator(); iter.hasNext(); ) {
            OptionContainer oc = (OptionContainer) iter.next();
            Option result = findOptionIn (oc, idString);
            if (result != null)
                return result;
        }
        return null;
    }

    /**
     * Depth-first: the container's own ids are checked before its nested containers, which are
     * searched in array order; a null nested array means there are none.
     */
    private Option findOptionIn (OptionContainer oc, String idString) {
        Option result = oc.mapOptionId (idString);
        if (result != null)
            return result;
        OptionContainer [] containers = oc.getAllContainers();
        if (containers != null) {
            for (int i = 0; i < containers.length; i++) {
                result = findOptionIn (containers[i], idString);
                if (result != null)
                    return result;
            }
        }
        return null;
    }

    /**
     * Top-level SAX handler for an options document. It reacts only to elements in the options
     * namespace, and for each child element hands the reader to a more specific handler for that
     * child's events.
     */
    class XMLHandler extends DefaultHandler {

        private final OptionSet optionSet;
        private final XMLReader reader;
        /**
         * The handler the reader had when this one was built; it is reinstalled after the root
         * element closes so an enclosing parse can continue.
         */
        private final ContentHandler originalHandler;

        XMLHandler (XMLReader reader, OptionSet os) {
            this.optionSet = os;
            this.reader = reader;
            originalHandler = reader.getContentHandler();
        }

        private ContentHandler delegate = null;

        /**
         * state starts at BEFORE_OPTION, moves to IN_OPTION at the root's start tag and returns at
         * its end tag.
         */
        static private final int BEFORE_OPTION = 0;
        static private final int IN_OPTION = 1;

        private int state = 0;

        /**
         * Counts namespace mappings in scope. SAX reports endPrefixMapping after the endElement of
         * the element that declared it, so the root's own xmlns mapping is usually still open when
         * its end tag arrives; restorePending then defers the restore to the last
         * endPrefixMapping.
         */
        private int prefixDepth = 0;
        private boolean restorePending = false;

        public void startPrefixMapping (String prefix, String uri)
            throws SAXException {
            super.startPrefixMapping (prefix, uri);
            // Counted so the original handler is restored only after every mapping seen here has
            // ended.
            this.prefixDepth++;
        }

        public void endPrefixMapping (String prefix)
            throws SAXException {
            super.endPrefixMapping (prefix);
            this.prefixDepth--;
            // Completes a restore that endElement deferred, once the last open mapping closes.
            if ((prefixDepth == 0)
                && restorePending) {
                reader.setContentHandler (originalHandler);
            }
        }

        /**
         * Elements outside the options namespace are ignored. Before the root only an options
         * element is accepted; inside it each child must be an option element or an options
         * container, otherwise the parse fails.
         */
        public void startElement (String uri, String localName,
                        String qName, Attributes atts)
            throws SAXException {
            if (uri.compareTo("http://www.solbero.net/xml/schema/options.xsd")!=0) {
                return;
            }
            switch (state) {
            case BEFORE_OPTION:
                {
                    if (localName.compareTo("options")==0) {
                        state = IN_OPTION;
                    } else {
                        // expected 'options' element
                        throw new SAXException ("'options' element expected");
                    }
                }
                break;
            case IN_OPTION:
                // Matches names ending in option, such as booleanoption, but not options, which
                // ends in s and falls to the next branch.
                if (localName.endsWith("option")) {
                    String optionId = atts.getValue("id");
                    if (optionId != null) {
                        Option option = findOption (optionId);
                        if (option != null) {
                            // The reader has already delivered this start tag here, so it is
                            // replayed to let the new handler see its own opening element.
                            reader.setContentHandler(((BasicOption) option).getXMLHandler(this, reader, optionSet));
                            reader.getContentHandler().startElement(uri, localName, qName, atts);
                        } else {
                            // An unknown option id does not fail the parse; the element goes to a
                            // DummyHandler instead.
                            reader.setContentHandler(new OptionContainer.DummyHandler(this, reader));
                        }
                    } else {
                        // id attribute is required on all option elements
                        throw new SAXException ("'id' attribute required on "
                                + "all *option elements");
                    }
                    break;
                } else if (localName.compareTo("options")==0) {
                    String containerId = atts.getValue("id");
                    if (containerId != null) {
                        for (Iterator iter = containers.iterator();
                             iter.hasNext(); ) {
                            OptionContainer oc = (OptionContainer) iter.next();
                            if (containerId.compareTo(oc.getId())==0) {
                                // The first container whose id matches gets the reader, and unlike
                                // the option case above the start tag is not replayed to it.
                                reader.setContentHandler (oc.getXMLHandler(this, reader, optionSet));
                                return;
                            }
                        }
                        // No registered container has this id, so its content goes to a
                        // DummyHandler.
                        reader.setContentHandler(new OptionContainer.DummyHandler(this, reader));
                        break;
                    } else {
                        // id attribute is required on all options elements
                        throw new SAXException("'id' attribute required on all 'options' elements");
                    }
                } else {
                    // exception for unknown element
                    throw new SAXException ("Found unknown element '"
						                                + localName
						                                + "'");
                }
            default:
                break;
            }
        }

        /**
         * Child elements go to the handlers installed in startElement, so only the root's end tag
         * is expected here; any other end tag in the namespace, or one arriving before the root
         * opened, fails the parse.
         */
        public void endElement (String uri, String localName,
                      String qName) throws SAXException {
            if (uri.compareTo("http://www.solbero.net/xml/schema/options.xsd")!=0) {
                return;
            }
            switch (state) {
            case BEFORE_OPTION:
                throw new SAXException ("Found 'options' closing element without "
                        + "'options' open element");
            case IN_OPTION:
                {
                    if (localName.compareTo("options")==0) {
                        state = BEFORE_OPTION;
                        // If mappings are still open, reinstalling now would send their
                        // endPrefixMapping calls away from this handler and leave prefixDepth
                        // unbalanced, so the flag hands the restore to endPrefixMapping.
                        if (prefixDepth == 0) {
                            reader.setContentHandler (originalHandler);
                        } else {
                            restorePending = true; 
                        }
                    } else {
                        throw new SAXException ("Expected end of 'options' "
                                + "element");
                    }
                }
                break;
            default:
                break;
            }
        }

    }

}
