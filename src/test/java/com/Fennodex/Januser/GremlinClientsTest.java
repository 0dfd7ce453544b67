/*
 * Checks the project's two Gremlin clients, the server's plugin imports and gremlin_python over
 * Jython against the Gremlin Server that Servers.gremlin() starts on localhost port 24445. Each
 * expectation rests on the graph seeded there or on the ztf_season1 rows in Servers.ROWS, so
 * changing that data means changing these values.
 */
package com.Fennodex.Januser;

import com.Fennodex.Servers;
import com.Fennodex.Utils.FennodexException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.python.util.PythonInterpreter;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class GremlinClientsTest {

  @BeforeAll
  public static void start() throws Exception {
    Servers.gremlin();
    }

  @Test
  public void directClientAsTheScriptDoes() throws Exception {
    DirectGremlinClient client = new DirectGremlinClient("localhost", 24445);
    // This query is a traversal built from client.g() rather than a script. Only one seeded vertex
    // has lbl alert, so limit(4) still yields just ZTF18abimyys_1.
    assertEquals("ZTF18abimyys_1", client.submit(client.g().V().has("lbl", "alert").limit(4).values("rowkey")).all().get().get(0).getString());
    // 17.75 is the simag2 of row ZTF18abimyys_1 in Servers.ROWS, and the enhanced vertex must
    // expose it as property i:simag2.
    assertEquals("vp[i:simag2->17.75]", client.submit("v=g.V().has('lbl', 'alert').limit(1).next();h=com.Fennodex.Januser.Wertex.enhance(v);h.properties();h.property('i:simag2').toString()").one().getString());
    // No ztf_season1 row has key ZTF00, so the temporary vertex's only key is rowkey. Removing the
    // vertex before returning keeps the seeded graph intact for other tests.
    assertEquals("rowkey", client.submit("v=g.addV('alert').property('rowkey', 'ZTF00').next();k=com.Fennodex.Januser.Wertex.enhance(v).keys().sort().join(',');v.remove();k").one().getString());
    client.close();
    }

  @Test
  public void stringClientAsTheScriptDoes() throws Exception {
    StringGremlinClient client = new StringGremlinClient("localhost", 24445);
    assertEquals(2, client.interpret("g.V().has('lbl', 'site').limit(2).next(2)").size());
    // Of the five seeded vertices, all within limit(20), only the source has objectId.
    assertTrue(client.interpret2JSON("g.V().limit(20)").contains("\"objectId\""));
    String enhanced = client.interpret2JSON("v=g.V().has('lbl', 'alert').limit(1).next();com.Fennodex.Januser.Wertex.enhance(v).properties()");
    assertTrue(enhanced.contains("\"value\":\"30.0\",\"label\":\"i:ra\""), enhanced);
    assertThrows(FennodexException.class, () -> client.interpret("g.V().nothing()"));
    client.close();
    }

  @Test
  public void pluginImportsReachServerScripts() throws Exception {
    StringGremlinClient client = new StringGremlinClient("localhost", 24445);
    assertEquals(List.of("HBaseClient", "FinkHBaseClient", "GremlinRecipies", "FinkGremlinRecipies", "PhoenixProxyClient"),
                 client.interpret("[HBaseClient, FinkHBaseClient, GremlinRecipies, FinkGremlinRecipies, PhoenixProxyClient]*.simpleName"));
    client.close();
    }

  @Test
  public void gremlinPythonQueriesAsTheScriptsDo() throws Exception {
    PythonInterpreter python = new PythonInterpreter();
    // gremlin_python is imported from stubs/python, relative to the working directory. The script
    // then queries once by remote traversal and once by a submitted string.
    python.exec("import sys\nsys.path.append('stubs/python')\n" +
                "from gremlin_python import statics\nfrom gremlin_python.process.anonymous_traversal import traversal\n" +
                "from gremlin_python.driver import client\nfrom gremlin_python.driver.driver_remote_connection import DriverRemoteConnection\n" +
                "statics.load_statics(globals())\n" +
                "connection = DriverRemoteConnection('ws://localhost:24445/gremlin', 'g')\n" +
                "direct = traversal().withRemote(connection).V().has('lbl', 'source').has('objectId', 'ZTF18abimyys').out().out().has('lbl', 'candidate').valueMap().toList()\n" +
                "connection.close()\n" +
                "client = client.Client('ws://localhost:24445/gremlin', 'g')\n" +
                "string = client.submit(\"g.V().has('lbl', 'source').has('objectId', 'ZTF18abimyys').out().has('lbl', 'alert').elementMap()\").next()\n" +
                "client.close()");
    // valueMap wraps each value in a list, hence the [0] after 'jd', while elementMap gives plain
    // values.
    assertEquals("2458300.5", python.eval("direct[0]['jd'][0]").toString());
    assertEquals("ZTF18abimyys_1", python.eval("string[0]['rowkey']").toString());
    }

  }
