/*
 * Scans HBase rows into an HTTP server started as a child Java process on a free port, then reads
 * a stored document back and checks its body. It also checks that ESClient sends an id containing
 * a space as %20.
 */
package com.Fennodex.HBaser;

import com.Fennodex.ElasticSearcher.ESClient;
import com.Fennodex.Servers;

import org.junit.jupiter.api.Test;

import java.io.File;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

public class HBaseESClientTest {

  @Test
  public void scannedRowsGoToElasticSearch() throws Exception {
    Servers.hbase();
    int port;
    // Port 0 gives a free port; the socket closes at once so the child process can bind it.
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
      }
    // The process output goes to target/es.log, and the finally block destroys the process
    // whatever happens.
    Process es = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/elasticsearch/ElasticSearchStandIn.java", String.valueOf(port))
                     .redirectErrorStream(true).redirectOutput(new File("target/es.log")).start();
    try {
      HBaseESClient client = new HBaseESClient("localhost", 2181);
      // A url with no http scheme must be refused.
      assertThrows(IllegalArgumentException.class, () -> client.connectElasticSearch("localhost:" + port));
      client.connectElasticSearch("http://localhost:" + port);
      client.connect("ztf_season1", "schema_0.7.0_0.3.8");
      // Retries the scan once a second while the server starts; after the attempt with i at 31 the
      // last exception is rethrown.
      for (int i = 0; ; i++) {
        try {
          // Only rows with keys starting ZTF19, and only columns i:ra and i:fid, are sent.
          client.scan("", "key:key:ZTF19", "i:ra,i:fid", 0, false, false);
          break;
          }
        catch (Exception e) {
          if (i > 30) {
            throw e;
            }
          Thread.sleep(1000);
          }
        }
      client.close();
      HttpResponse<String> doc = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + "/ztf_season1/_doc/ZTF19aaaaaaa_1")).build(),
                                                                 HttpResponse.BodyHandlers.ofString());
      // The stored source holds just the two selected columns.
      assertEquals("{\"_index\":\"ztf_season1\",\"_id\":\"ZTF19aaaaaaa_1\",\"found\":true,\"_source\":{\"i:fid\":\"2\",\"i:ra\":\"200.0\"}}", doc.body());
      // URLEncoder turns the space into "+", which putDoc replaces with %20, so the document lives
      // at a%20b.
      new ESClient("http://localhost:" + port).putDoc("ztf_season1", "a b", Map.of("i:fid", "1"));
      doc = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + "/ztf_season1/_doc/a%20b")).build(),
                                            HttpResponse.BodyHandlers.ofString());
      assertEquals(200, doc.statusCode(), doc.body());
      }
    finally {
      es.destroy();
      }
    }

  }
