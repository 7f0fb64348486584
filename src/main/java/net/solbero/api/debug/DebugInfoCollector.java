/*
 * Callback contract for recording debug targets and named counters, either set outright or
 * incremented.
 */
package net.solbero.api.debug;

public
interface DebugInfoCollector {

  public void setDebugTarget(
    String
      target
  );

  public void setDebugCount(
    String name,
    long count
  );

  public void incrementDebugCount(
    String name
  );

}
