package com.calmerel.FinkBrowser.HBaser;

import com.Fennodex.HBaser.HBaseClient;
import com.Fennodex.Utils.FennodexException;

/** <code>FinkHBaseClient</code> is an {@link HBaseClient} for <em>Fink</em> data. */
public class FinkHBaseClient
       extends HBaseClient {

  /** Create <code>FinkHBaseClient</code>.
    * @param zookeepers The comma-separated list of zookeper ids.
    * @param clientPort The client port.
    * @throws FennodexException If anything goes wrong.*/
  public FinkHBaseClient(String zookeepers,
                         int    clientPort)
                  throws FennodexException {
    // Reachability is checked and the connection opened here; no table is open until connect is
    // called.
    super(zookeepers, clientPort);
    }

  }
