package com.Fennodex.HBaser;

import com.Fennodex.ElasticSearcher.ESClient;
import com.Fennodex.Utils.FennodexException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** <code>HBaseESClient</code> is an {@link HBaseClient}
  * which can be connected to ElasticSearch. */
public class HBaseESClient
       extends HBaseClient {
  
  /** Create <code>HBaseESClient</code>.
    * @param zookeepers The comma-separated list of zookeper ids.
    * @param clientPort The client port. 
    * @throws FennodexException If anything goes wrong.*/
  public HBaseESClient(String zookeepers,
                       String clientPort) 
                throws FennodexException {
    // The port is passed on as text; the next constructor takes the same value as an int.
    super(zookeepers, clientPort);
    }
  
  /** Create <code>HBaseESClient</code>.
    * @param zookeepers The comma-separated list of zookeper ids.
    * @param clientPort The client port. 
    * @throws FennodexException If anything goes wrong.*/
  public HBaseESClient(String zookeepers,
                       int    clientPort) 
                throws FennodexException {
    super(zookeepers, clientPort);
    }
  
  /** Create <code>HBaseESClient</code>.
    * @param url The HBase url.
    * @throws FennodexException If anything goes wrong.*/
  public HBaseESClient(String url) 
                throws FennodexException {
    // Single-url form, for when the zookeeper list and port are not given separately.
    super(url);
    }
  
  /** Connect to ElasticSearch, used to process the results.
    * @param url The ElasticSearch url. */
  public void connectElasticSearch(String url) {
    // Replaces any processor set earlier. The ElasticSearch client is built eagerly from the url,
    // so a bad url shows up here, not at the first query.
    setProcessor(new HBaseESClientProcessor(new ESClient(url)));
    }
  
  private static Logger log = LogManager.getLogger(HBaseESClient.class);

  }
