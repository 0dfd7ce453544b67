package com.Fennodex.GremlinPlugin;

import org.apache.tinkerpop.gremlin.console.jsr223.DriverRemoteAcceptor;
import org.apache.tinkerpop.gremlin.jsr223.console.ConsoleCustomizer;
import org.apache.tinkerpop.gremlin.jsr223.console.GremlinShellEnvironment;
import org.apache.tinkerpop.gremlin.jsr223.console.RemoteAcceptor;

/** <code>FennodexConsoleCustomizer</code> lets the console of the plugin <tt>Fennodex.connector</tt>
  * send scripts to a <em>Gremlin Server</em> (<tt>:remote connect Fennodex.connector remote.yaml</tt>). */
public class FennodexConsoleCustomizer
    implements ConsoleCustomizer {

  /**
   * Each call gives a new acceptor bound to the given shell, so the yaml named in :remote connect
   * is read by the standard driver acceptor.
   */
  @Override
  public RemoteAcceptor getRemoteAcceptor(GremlinShellEnvironment environment) {
    return new DriverRemoteAcceptor(environment);
    }

  }
