/*
 * Stores reported debug targets in a set, where duplicates collapse, and named counts in a map;
 * clear() empties both together.
 */
package net.solbero.api.debug;

import java.util.HashMap;
import java.util.HashSet;

public
class DebugInfoCollectorImp
implements DebugInfoCollector
{

  private final HashSet<String> debugTargets = new HashSet<String>();
  private final HashMap<String, Long> debugCounts = new HashMap<String, Long>();

  /**
   * Both getters return the live collections, not copies, so changes made by a caller alter this
   * collector's state.
   */
  public HashSet<String> getDebugTargets() { return debugTargets; }
  public HashMap<String, Long> getDebugCounts() { return debugCounts; }

  public void clear() {
    debugTargets.clear();
    debugCounts.clear();
  }

  public void setDebugTarget(String target) {
    debugTargets.add(target);
  }

  public void setDebugCount(String name, long count) {
    debugCounts.put(name, count);
  }

  public void incrementDebugCount(String name) {
    // A name not yet present starts at 1; an existing count, including one stored by
    // setDebugCount, rises by one, e.g. 5 becomes 6.
    Long l = debugCounts.get(name);
    if (l != null) {
      debugCounts.put(name, l+1);
    } else {
      debugCounts.put(name, Long.valueOf(1));
    }
  }

}
