package com.Fennodex.Januser;

import com.Fennodex.Utils.FennodexException;

import org.apache.tinkerpop.gremlin.driver.Client;
import org.apache.tinkerpop.gremlin.driver.Cluster;
import org.apache.tinkerpop.gremlin.driver.Result;
import org.apache.tinkerpop.gremlin.structure.io.graphson.GraphSONMapper;
import org.apache.tinkerpop.gremlin.structure.io.graphson.GraphSONXModuleV3;
import org.apache.tinkerpop.shaded.jackson.core.JsonProcessingException;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** <code>StringGremlinClient</code> sends <em>Gremlin</em> scripts
  * to a <em>Gremlin Server</em> and gives their results. */
public class StringGremlinClient {

  /** Create <code>StringGremlinClient</code>.
    * @param host The Gremlin Server host.
    * @param port The Gremlin Server port. */
  public StringGremlinClient(String host,
                             int    port) {
    _cluster = Cluster.build(host).port(port).create();
    // There is no alias, so scripts must name the bindings the server defines themselves.
    _client = _cluster.connect();
    log.info("Connected to Gremlin Server at " + host + ":" + port);
    }

  /** Interpret a script.
    * @param script The <em>Gremlin</em> script.
    * @return The results.
    * @throws FennodexException If the script fails. */
  public List<Object> interpret(String script) throws FennodexException {
    try {
      // Blocks until the server has sent every result. Errors raised on the server arrive as
      // ExecutionException, and getObject unwraps each Result.
      return _client.submit(script).all().get().stream().map(Result::getObject).collect(Collectors.toList());
      }
    catch (InterruptedException | ExecutionException e) {
      throw new FennodexException("Cannot interpret " + script, e);
      }
    }

  /** Interpret a script and give its results as <em>GraphSON</em>.
    * @param script The <em>Gremlin</em> script.
    * @return The results as <em>JSON</em> text.
    * @throws FennodexException If the script fails. */
  public String interpret2JSON(String script) throws FennodexException {
    try {
      // A new GraphSON v3 mapper is built on each call, with the extended module for the extra
      // Java types. A FennodexException from interpret passes through unchanged.
      return GraphSONMapper.build().addCustomModule(GraphSONXModuleV3.build()).create().createMapper().writeValueAsString(interpret(script));
      }
    catch (JsonProcessingException e) {
      throw new FennodexException("Cannot write results of " + script + " as JSON", e);
      }
    }

  /** Close the connection. */
  public void close() {
    // The client is closed before its cluster.
    _client.close();
    _cluster.close();
    }

  private final Cluster _cluster;

  private final Client _client;

  private static Logger log = LogManager.getLogger(StringGremlinClient.class);

  }
