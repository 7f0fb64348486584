package net.solbero.api;

import net.solbero.api.options.AnalyzeOption;
import net.solbero.api.options.BooleanOption;
import net.solbero.api.options.EnumOption;
import net.solbero.api.options.EnumOptionValue;
import net.solbero.api.options.FileFormatOption;
import net.solbero.api.options.FileOption;
import net.solbero.api.options.FileOptionValue;
import net.solbero.api.options.IntegerOption;
import net.solbero.api.options.ScrubOption;

/**
	Interface for responses, giving access to results.
*/
public interface BasicResponse
{
	
	/**
		Returns the integer result for an option.
		@param o The option to return the integer value for.
		@return the integer value of the result
		@throws DocumentNotProcessedException thrown if the document has not been processed.
	*/
	public long getResult(IntegerOption o);
	
	/**
		Returns the boolean result for an option.
		@param o The option to return the value for.
		@return the boolean value of the result
		@throws DocumentNotProcessedException thrown if the document has not been processed.
	*/
	public boolean getResult(BooleanOption o);
	
	/**
		Returns the FileOptionValue result for an option.
		@param o The option to return the value for.
		@return the FileOptionValue of the result
		@throws DocumentNotProcessedException thrown if the document has not been processed.
	*/
	public FileOptionValue getResult(FileOption o);
	
	/**
		Returns the FileFormat result for an option, such as the format
		determined for the SourceDocument input.
		@throws DocumentNotProcessedException thrown if the document has not been processed.
	*/
	public FileFormat getResult(FileFormatOption f);
	
	/**
		Returns the EnumOptionValue result for an EnumOption.
		@param o The option to return the value for.
		@return an EnumOptionValue for the result.
		@throws DocumentNotProcessedException thrown if the document has not been processed.
	*/
	public EnumOptionValue getResult(EnumOption o);

	/**
		Returns the int result for an EnumOption.
		@param o The option to return the value for.
		@return An int for the result.
		@throws DocumentNotProcessedException thrown if the document has not been processed.
	*/
	public int getResultEnumAsInt(EnumOption o);
	
	/**
		Returns the action taken on an item (on ScrubOptions only)
		@param o The option to return the value for.
		@return the reaction taken for that result
		@throws DocumentNotProcessedException thrown if the document has not been processed.
	*/
	public ScrubOption.Reaction getResult(ScrubOption o);
	
	/**
		Returns the action taken on an item (on AnalyzeOptions only)
		@param o The option to return the value for.
		@return the reaction taken for that result
		@throws DocumentNotProcessedException thrown if the document has not been processed.
	*/
	public AnalyzeOption.Reaction getResult(AnalyzeOption o);
}
