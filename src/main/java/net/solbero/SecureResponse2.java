/*
 * Stores results per option in the inherited options map. Scrub and analyze reactions are written
 * with setOption and read back by matching getResult overloads. The other typed getResult methods
 * delegate to the inherited getOption accessors.
 */
package net.solbero;

import net.solbero.api.FileFormat;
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
import net.solbero.api.secure.SecureResponse;

public class SecureResponse2 extends OptionSet implements SecureResponse {
  public SecureResponse2() {
  }
  /**
   * Keyed by the option object, so setting the same option again overwrites the earlier reaction.
   */
  public void setOption(ScrubOption option, ScrubOption.Reaction value) {
    options.put(option, value);
  }
  public void setOption(AnalyzeOption option, AnalyzeOption.Reaction value) {
    options.put(option, value);
  }

  @Override
  public boolean getResult(BooleanOption option) {
    return getOption(option);
  }
  @Override
  public long getResult(IntegerOption option) {
    return getOption(option);
  }
  @Override
  public FileFormat getResult(FileFormatOption option) {
    return getOption(option);
  }
  @Override
  public EnumOptionValue getResult(EnumOption option) {
    return getOption(option);
  }
  @Override
  public int getResultEnumAsInt(EnumOption option) {
    return getOptionEnumAsInt(option);
  }
  @Override
  public FileOptionValue getResult(FileOption option) {
    return getOption(option);
  }
  @Override
  public ScrubOption.Reaction getResult(ScrubOption option) {
    ScrubOption.Reaction value = (ScrubOption.Reaction)options.get(option);
    // An option never set, or set to null, reads as NONE. The analyze overload below applies the
    // same default.
    if (value==null)
      return ScrubOption.Reaction.NONE;
    return value;
  }
  @Override
  public net.solbero.api.options.AnalyzeOption.Reaction
      getResult(AnalyzeOption option) {
           net.solbero.api.options.AnalyzeOption.Reaction value =
        (net.solbero.api.options.AnalyzeOption.Reaction)options.get(option);
    if (value==null)
      return net.solbero.api.options.AnalyzeOption.Reaction.NONE;
    return value;
  }
}
