package com.Fennodex.Januser;

import org.apache.tinkerpop.gremlin.driver.Client;
import org.apache.tinkerpop.gremlin.driver.Cluster;
import org.apache.tinkerpop.gremlin.driver.ResultSet;
import org.apache.tinkerpop.gremlin.driver.remote.DriverRemoteConnection;
import org.apache.tinkerpop.gremlin.process.traversal.Traversal;
import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversalSource;

import static org.apache.tinkerpop.gremlin.process.traversal.AnonymousTraversalSource.traversal;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** <code>DirectGremlinClient</code> sends traversals and scripts to the
  * traversal source <tt>g</tt> of a <em>Gremlin Server</em>. */
public class DirectGremlinClient {

  /** Create <code>DirectGremlinClient</code>.
    * @param host The Gremlin Server host.
    * @param port The Gremlin Server port. */
  public DirectGremlinClient(String host,
                             int    port) {
    _cluster = Cluster.build(host).port(port).create();
    // With the alias, both scripts and traversals sent through this client use the server's
    // traversal source g.
    _client = _cluster.connect().alias("g");
    // Traversals built from g() travel over the same aliased client, so they end when close()
    // closes it.
    _g = traversal().withRemote(DriverRemoteConnection.using(_client));
    log.info("Connected to Gremlin Server at " + host + ":" + port);
    }

  /** Give the traversal source bound to the server's <tt>g</tt>.
    * @return The {@link GraphTraversalSource}. */
  public GraphTraversalSource g() {
    return _g;
    }

  /** Submit a traversal.
    * @param traversal The {@link Traversal}, built from {@link #g()}.
    * @return The {@link ResultSet}. */
  public ResultSet submit(Traversal traversal) {
    // The ResultSet fills as the server answers. Waiting on all().get() blocks until the traversal
    // is done.
    return _client.submit(traversal);
    }

  /** Submit a script.
    * @param script The <em>Gremlin</em> script.
    * @return The {@link ResultSet}. */
  public ResultSet submit(String script) {
    return _client.submit(script);
    }

  /** Close the connection. */
  public void close() {
    // The client is closed before the cluster whose connections it uses.
    _client.close();
    _cluster.close();
    }

  private final Cluster _cluster;

  private final Client _client;

  private final GraphTraversalSource _g;

  private static Logger log = LogManager.getLogger(DirectGremlinClient.class);

  }
