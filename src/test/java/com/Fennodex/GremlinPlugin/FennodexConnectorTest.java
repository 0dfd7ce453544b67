/*
 * Checks the plugin named Fennodex.connector from two sides. Found through ServiceLoader, it makes
 * the gremlin-groovy engine resolve five classes by their simple names. Its console customizer
 * gives a remote acceptor that sends a script to a Gremlin Server started for the test and returns
 * its values.
 */
package com.Fennodex.GremlinPlugin;

import com.Fennodex.HBaser.HBaseClient;
import com.Fennodex.Servers;

import org.apache.tinkerpop.gremlin.jsr223.DefaultGremlinScriptEngineManager;
import org.apache.tinkerpop.gremlin.jsr223.GremlinPlugin;
import org.apache.tinkerpop.gremlin.jsr223.GremlinScriptEngine;
import org.apache.tinkerpop.gremlin.jsr223.console.ConsoleCustomizer;
import org.apache.tinkerpop.gremlin.jsr223.console.GremlinShellEnvironment;
import org.apache.tinkerpop.gremlin.jsr223.console.RemoteAcceptor;
import org.apache.tinkerpop.gremlin.util.iterator.IteratorUtils;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

import static org.junit.jupiter.api.Assertions.assertEquals;

public class FennodexConnectorTest {

  @org.junit.jupiter.api.Test
  public void consoleFindsThePluginAndScriptsSeeItsImports() throws Exception {
    // ServiceLoader goes through every GremlinPlugin provider registered on the classpath; the
    // final get() throws, failing the test, if none is named Fennodex.connector.
    GremlinPlugin plugin = ServiceLoader.load(GremlinPlugin.class).stream().map(ServiceLoader.Provider::get)
                                        .filter(p -> p.getName().equals("Fennodex.connector")).findFirst().get();
    DefaultGremlinScriptEngineManager manager = new DefaultGremlinScriptEngineManager();
    manager.addPlugin(plugin);
    GremlinScriptEngine engine = manager.getEngineByName("gremlin-groovy");
    // The script is a Groovy list literal, so it equals List.of only if each name resolves to
    // exactly that class, in that order.
    assertEquals(List.of(HBaseClient.class, com.calmerel.FinkBrowser.HBaser.FinkHBaseClient.class, com.Fennodex.Januser.GremlinRecipies.class,
                         com.calmerel.FinkBrowser.Januser.FinkGremlinRecipies.class, com.Fennodex.Phoenixer.PhoenixProxyClient.class),
                 engine.eval("[HBaseClient, FinkHBaseClient, GremlinRecipies, FinkGremlinRecipies, PhoenixProxyClient]"));
    }

  @org.junit.jupiter.api.Test
  public void remoteSendsScriptsToGremlinServer() throws Exception {
    // The server must be up before connect, which reads its address from the yaml file.
    Servers.gremlin();
    // getCustomizers gives an Optional array; both get() calls fail the test if it is empty or
    // holds no ConsoleCustomizer.
    ConsoleCustomizer customizer = (ConsoleCustomizer)FennodexConnector.instance().getCustomizers().map(java.util.Arrays::stream).get()
                                                                      .filter(c -> c instanceof ConsoleCustomizer).findFirst().get();
    // Every method of this shell environment does nothing or returns null.
    RemoteAcceptor remote = customizer.getRemoteAcceptor(new GremlinShellEnvironment() {
      public <T> T getVariable(String name) { return null; }
      public <T> void setVariable(String name, T value) { }
      public void println(String line) { }
      public void errPrintln(String line) { }
      public <T> T execute(String line) { return null; }
      });
    remote.connect(List.of("conf/gremlin/remote.yaml"));
    // The raw Iterator cast lets IteratorUtils collect the result; exactly one objectId is
    // expected.
    assertEquals(List.of("ZTF18abimyys"), IteratorUtils.list((Iterator)remote.submit(List.of("g.V().has('lbl', 'source').values('objectId')"))));
    remote.close();
    }

  }
