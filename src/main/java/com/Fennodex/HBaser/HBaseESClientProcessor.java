package com.Fennodex.HBaser;

import com.Fennodex.ElasticSearcher.ESClient;
import com.Fennodex.Utils.FennodexException;

import java.util.Map;

/** <code>HBaseESClientProcessor</code> puts each scanned row into <em>ElasticSearch</em>
  * as one document of the index named as the table. */
public class HBaseESClientProcessor
    implements HBaseProcessor {

  /** Create <code>HBaseESClientProcessor</code>.
    * @param esclient The {@link ESClient} to put documents with. */
  public HBaseESClientProcessor(ESClient esclient) {
    _esclient = esclient;
    }

  @Override
  public void processResults(String                           table,
                             Map<String, Map<String, String>> results)
         throws FennodexException {
    // One PUT per row, using the table name as the index and the row key as the id, in row-key
    // order. The first failure stops the loop, and rows already put stay stored.
    for (Map.Entry<String, Map<String, String>> row : results.entrySet()) {
      _esclient.putDoc(table, row.getKey(), row.getValue());
      }
    }

  private final ESClient _esclient;

  }
