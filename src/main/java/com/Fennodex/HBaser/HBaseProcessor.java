package com.Fennodex.HBaser;

import com.Fennodex.Utils.FennodexException;

import java.util.Map;

/** <code>HBaseProcessor</code> processes the results of each {@link HBaseClient} scan. */
public interface HBaseProcessor {

  /** Process the results of a scan.
    * @param table   The table scanned.
    * @param results The rows, by key, each with its values by <tt>family:column</tt>.
    * @throws FennodexException If anything goes wrong. */
  public void processResults(String                           table,
                             Map<String, Map<String, String>> results)
         throws FennodexException;

  }
