package net.solbero;

import java.io.IOException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.solbero.api.BasicRequest;
import net.solbero.api.Duration;
import net.solbero.api.FileFormat;
import net.solbero.api.SharedOptions;
import net.solbero.api.debug.DebugInfoCollector;
import net.solbero.api.options.EnumOptionValue;
import net.solbero.api.secure.SecureOptions;
import net.solbero.api.secure.SecureRequest;
import net.solbero.core.DataWriter;
import net.solbero.core.TransformException;

/**
 * Holds the state shared during a scrub: sensitive link patterns, header/footer rules and queued writers.
 */
public class ScrubFilter extends SecureScrubState {
    /**
     * The request used when creating this Scrub Operation
     */
    public final BasicRequest request;

    /**
	 * Connector for collecting debug information during scrubbing
	 */
	public final DebugInfoCollector debug;

    /** 
	 *  Writers that are written when the scrub filter is finished.
	 */
	private ArrayList<DataWriter> writers = new ArrayList<DataWriter>();

	/**
	 * Saved writer lists of the enclosing scrubs, restored when a sub-scrub ends.
	 */
	private ArrayList<ArrayList<DataWriter>> writerStack = new ArrayList<ArrayList<DataWriter>>();

    /**
	 * Compiled patterns from the SensitiveLinksRegex option, tested against
	 * links in the document; null when the option has no patterns.
	 */
	private final Pattern[] sensitiveLinkPatterns;

	/**
	 * Compiled patterns from the HeadersFootersSearch option; null when the option is not set.
	 */
	private Pattern[] headerFooterPatterns = null;

	/**
	 * If a header or footer is found that matches a corresponding index in
	 * headerFooterPatterns  then the matched content is replaced with the
	 * value in this array.
	 */
	String[] headerFooterReplacements;

	/**
	 * Behavior for a header or footer that matches the pattern at the same
	 * index in headerFooterPatterns; Replace applies the corresponding
	 * entry of headerFooterReplacements.
	 */
	EnumOptionValue[] headerFooterBehaviors;

    /**
	 * Creates a new ScrubFilter
	 * @throws IOException 
	 */
	public ScrubFilter (BasicRequest request,FileFormat inputFormat) throws IOException {
        // The cast fails with ClassCastException unless the request is a SecureRequest.
        super((SecureRequest)request); 
        this.request = request;
		this.getResponse().setOption(SecureOptions.SourceFormat,inputFormat);

		// compile any regex pattern in headerfooter option into patterns
		String[] headerFooterREs = request.getOption(SecureOptions.HeadersFootersSearch);
		// When search is set, the replace and behavior options must both be set with the same
		// length; the index ties the three arrays together.
		if (headerFooterREs == null) {
            // optional, don't bother
        } else {
			headerFooterReplacements = request.getOption(SecureOptions.HeadersFootersReplace);
			if (headerFooterReplacements == null || headerFooterReplacements.length != headerFooterREs.length) 
				throw new TransformException("The HeadersFootersReplace option must be set and must be the same length as the HeadersFootersSearch option");
			headerFooterBehaviors = request.getOption(SecureOptions.HeadersFootersBehavior);
			if (headerFooterBehaviors == null || headerFooterBehaviors.length != headerFooterREs.length) 
				throw new TransformException("The HeadersFootersBehavior option must be set and must be the same length as the HeadersFootersSearch option");	
			headerFooterPatterns = new Pattern[headerFooterREs.length];
			for (int i = 0; i < headerFooterREs.length; i++) {
				// A malformed expression throws PatternSyntaxException here, so the filter is
				// never built.
				headerFooterPatterns[i] = Pattern.compile(headerFooterREs[i]);
			}
		}

        /**
		 * If there are patterns in the SensitiveLinksRegex option, compile them so we can test them later
		 */
		String[] sensLinksRegex = request.getOption(SecureOptions.SensitiveLinksRegex);
		// An empty array is stored as null, so later checks need only a null test.
		if (sensLinksRegex != null && sensLinksRegex.length > 0) {
			sensitiveLinkPatterns = new Pattern[sensLinksRegex.length];
			for (int ix=0; ix<sensLinksRegex.length; ix++) {
				sensitiveLinkPatterns[ix] = Pattern.compile(sensLinksRegex[ix]);
			}
		} else
			sensitiveLinkPatterns = null;

        Object debugOpt = request.getOption(SharedOptions.DebugInfoCollector);
			
		// A collector that does nothing stands in, so callers can use debug without checking for
		// null.
		if(debugOpt==null)
			// set a dummy collector if the request doesn't provide one
			debug = new DebugInfoCollector() {
				public void setDebugTarget(String target) {}
				public void setDebugCount(String countName,long count) {}
				public void incrementDebugCount(String incrementName) {}
			};
		else
			debug = (DebugInfoCollector) debugOpt;
	}

	@Override
    public void finish() throws IOException {
        super.finish();
        // When only analysing, the queued writers are left unwritten.
        if (!request.getOption(SecureOptions.JustAnalyze)){
            writeAll();
        }
    }

	/**
	 * Tests a string to see if the URL should be treated as a potentially sensitive link
	 */	
	public boolean hyperlinkIsSensitive(String url) {
        return linkIsSensitive(url);
    }

    /**
	 * Tests a string to see if the URL should be treated as a potentially sensitive link
	 */	
	public boolean linkIsSensitive(String url) {
		// A file: scheme, a drive letter before a colon (for example "C:"), or a leading "\\"
		// marks the link as sensitive before any pattern is tried.
		boolean linkIsSensitive = url.toLowerCase().startsWith("file:");
		if (!linkIsSensitive) {
			// URLs shorter than two characters skip the drive and UNC checks; a null url throws at
			// toLowerCase.
			if (url.length() >= 2) {
				char ch1 = url.charAt(0);
				char ch2 = url.charAt(1);
				if (ch2==':') {
					if ((ch1>='A' && ch1<='Z') || (ch1>='a' && ch1<='z'))
						linkIsSensitive = true;
				} else if (ch1=='\\' && ch2=='\\') {
					linkIsSensitive = true;
                }
			}
		}
		
		if (!linkIsSensitive && sensitiveLinkPatterns != null) {
			for (int ix = 0; ix < sensitiveLinkPatterns.length; ix++) {
				// matches() requires the whole URL to fit a pattern; a match of only part of it is
				// not enough.
				if (sensitiveLinkPatterns[ix].matcher(url).matches()) {
					linkIsSensitive = true;
					break;
				}
			}
        }
	
        return linkIsSensitive;
    }

	/** 
	 * Similar to linkIsSensitive but operates on a StringBuffer.
	 */
	public boolean hyperlinkIsSensitive(StringBuffer url) {
        return linkIsSensitive(url);
    }
	
	/** 
	 * Similar to linkIsSensitive but operates on a StringBuffer; only the
	 * SensitiveLinksRegex patterns are tested.
	 */
	public boolean linkIsSensitive(StringBuffer url) {
		// Unlike the String form, the file:, drive and UNC checks are not run here.
		if (sensitiveLinkPatterns == null) return false;

		boolean linkIsSensitive = false;
		
		for (int ix = 0; ix < sensitiveLinkPatterns.length; ix++) {
			if (sensitiveLinkPatterns[ix].matcher(url).matches()) {
				linkIsSensitive = true;
				break;
			}
		}

		return linkIsSensitive;
	}

	public boolean hasHeaderFooterPatterns() {
		return headerFooterPatterns != null && headerFooterPatterns.length > 0;
	}

	/**
	 * Returns the behavior of the first header/footer pattern matching the content,
	 * or null; for Replace the content is rewritten in place.
	 */
	public EnumOptionValue checkHeaderFooter(StringBuffer headerFooterContent, boolean readContent) throws IOException {
		if (headerFooterPatterns != null) {
			for (int ix = 0; ix < headerFooterPatterns.length; ix++) {
				Matcher matcher = headerFooterPatterns[ix].matcher(headerFooterContent);
				// The first pattern that matches wins, and the patterns are tried in option order.
				if (matcher.matches()) {
					if (headerFooterBehaviors[ix] == SecureOptions.HeadersFootersBehaviorOption.Replace) {
						String newValue = matcher.replaceAll(headerFooterReplacements[ix]);
						int length;
						// When readContent is set, the content is not allowed to grow: e.g. 10
						// chars replaced by a 14-char value keeps only the first 10.
						if (newValue.length() > headerFooterContent.length() && readContent)
							length = headerFooterContent.length();
						else 
							length = newValue.length();
						// Replaces the content from 0 to length with the full new value, then
						// setLength trims it back to length.
						headerFooterContent.replace(0,length,newValue);
						headerFooterContent.setLength(length);
					}
                    return headerFooterBehaviors[ix];
				}
			}
		}
		return null;
	}
	
	/**
	 * Adds the given DataWriter to the queue of writers to be written.
	 */
	public void addWriter(DataWriter writer) {
		writers.add(writer);
	}

	/**
	 * Writes the data of all queued DataWriters.
	 */
	private void writeAll() throws IOException {
		for (DataWriter writer : writers) {
			writer.writeData();
		}
	}

	/**
	 * Begins a sub-scrub: the current writers are saved and
	 * an empty list collects the writers of the sub-scrub.
	 */
	public void beginSubScrub() {
		// Pushes the enclosing writer list; every begin must be matched by an endSubScrub so the
		// stack stays balanced.
		writerStack.add(writers);
		writers = new ArrayList<DataWriter>();
	}

	/**
	 * Ends a sub-scrub: the writers of the sub-scrub are written
	 * and the previously saved writers are restored.
	 */
	public void endSubScrub() {
		// An IOException from a writer is swallowed, so one failing sub-scrub does not stop the
		// enclosing scrub.
		try{
		if (!request.getOption(SecureOptions.JustAnalyze)) {  
			writeAll();
		}
		}catch(IOException io){}
		finally{
		// Restoring in finally keeps the stack balanced even if writing throws an unchecked
		// exception.
		writers = writerStack.remove(writerStack.size() - 1);
	}
	}

	/**
	 * Indicates if we're currently processing a sub-scrub.
	 */
	public boolean inEmbedding() {
		// pushToJustAnalyze uses the same stack, so this is also true while in just-analyze mode.
		return writerStack.size() > 0;
	}

	/**
	 * The action to take on a property, as the property sets take it: its own action with Default
	 * meaning Properties.defaultAction; the default action for a property off the list. Inside an
	 * embedding nothing is replaced.
	 */
	public EnumOptionValue propertyAction(SecureOptions.Properties.Property property) {
		EnumOptionValue defaultAction = request.getOption(SecureOptions.Properties.defaultAction);
		EnumOptionValue action = (property == null) ? defaultAction : request.getOption(property.action);
		if (action == SecureOptions.Properties.Action.Default)
			action = defaultAction;
		if ((action == SecureOptions.Properties.Action.Replace || action == SecureOptions.Properties.Action.AddOrReplace)
				&& inEmbedding())
			return defaultAction;
		return action;
	}

	/**
	 * The new value of a property as text, as the Office property parts write it: a date in ISO 8601
	 * (UTC, whole seconds), a duration in minutes.
	 */
	public String propertyText(SecureOptions.Properties.Property property) {
		switch (property.type) {
			case SecureOptions.Properties.Property.INTEGER:
				return Long.toString(request.getOption(((SecureOptions.Properties.IntegerProperty) property).newValue));
			case SecureOptions.Properties.Property.FLOAT:
				return Double.toString(request.getOption(((SecureOptions.Properties.FloatProperty) property).newValue));
			case SecureOptions.Properties.Property.BOOLEAN:
				return Boolean.toString(request.getOption(((SecureOptions.Properties.BooleanProperty) property).newValue));
			case SecureOptions.Properties.Property.DATE:
				Date date = request.getOption(((SecureOptions.Properties.DateProperty) property).newValue);
				return Instant.ofEpochMilli(date == null ? 0 : date.getTime()).truncatedTo(ChronoUnit.SECONDS).toString();
			case SecureOptions.Properties.Property.DURATION:
				Duration duration = request.getOption(((SecureOptions.Properties.DurationProperty) property).newValue);
				return Long.toString(duration == null ? 0 : duration.getDuration() / Duration.MS_IN_MINUTE);
			default:
				String string = request.getOption(((SecureOptions.Properties.StringProperty) property).newValue);
				return string == null ? "" : string;
		}
	}

	public void pushToJustAnalyze() {
        // Shares writerStack with the sub-scrub calls, so push and pop have to nest properly with
        // begin and end.
        writerStack.add(writers);
		writers = new ArrayList<DataWriter>();
		super.pushToJustAnalyze();
    }
	
    public void popFromJustAnalyze() {
        super.popFromJustAnalyze();
		// The writers queued while analysing are dropped without being written.
		writers = writerStack.remove(writerStack.size() - 1);
    }
}
