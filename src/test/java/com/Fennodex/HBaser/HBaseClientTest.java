/*
 * Tests HBaseClient against the HBase that Servers.hbase() provides at localhost:2181, table
 * ztf_season1, schema row schema_0.7.0_0.3.8. One shared client, opened before all tests and
 * closed after them, serves most tests, so any limit a test sets must be reset. Other tests build
 * their own clients to cover each constructor.
 */
package com.Fennodex.HBaser;

import com.Fennodex.Servers;
import com.Fennodex.Utils.FennodexException;
import com.calmerel.FinkBrowser.HBaser.FinkHBaseClient;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

public class HBaseClientTest {

  @BeforeAll
  public static void start() throws Exception {
    Servers.hbase();
    // This constructor splits at the last colon, giving "localhost" and "2181".
    _client = new HBaseClient("localhost:2181");
    _client.connect("ztf_season1", "schema_0.7.0_0.3.8");
    }

  @AfterAll
  public static void stop() throws Exception {
    _client.close();
    }

  @Test
  public void scanAsTheScriptDoes() throws Exception {
    FinkHBaseClient client = new FinkHBaseClient("localhost", 2181);
    client.connect("ztf_season1", "schema_0.7.0_0.3.8");
    client.setLimit(10);
    // Null key scans all rows, key:key:ZTF17 becomes a PrefixFilter, and 100000 minutes reach back
    // about 69 days; the limit of 10 exceeds the two matching rows.
    Map<String, Map<String, String>> rows = client.scan(null, "key:key:ZTF17", null, 100000, true, true);
    client.close();
    // Keys come back sorted because results is a TreeMap.
    assertEquals(List.of("ZTF17aaaaaaa_1", "ZTF17aaaaaab_1"), List.copyOf(rows.keySet()));
    Map<String, String> row = rows.get("ZTF17aaaaaaa_1");
    assertEquals("ZTF17aaaaaaa_1", row.get("key:key"));
    // key:time is the newest cell timestamp, expected within the last 3600000 ms, one hour.
    assertEquals(true, Long.parseLong(row.get("key:time")) > System.currentTimeMillis() - 3600000);
    }

  @Test
  public void scanDecodesBySchemaAndSelectsRowsAndColumns() throws Exception {
    Map<String, String> row = _client.scan("ZTF19aaaaaaa_1", null, null, 0, false, false).get("ZTF19aaaaaaa_1");
    // Each cell comes back as text decoded by its column's schema type.
    assertEquals(Map.of("i:ra", "200.0", "i:dec", "45.0", "i:fid", "2", "i:candid", "1004", "i:simag2", "16.5", "i:objectId", "ZTF19aaaaaaa"), row);
    // Both terms sit in one FilterList, whose default MUST_PASS_ALL makes a row match both; only
    // i:ra is kept.
    assertEquals(Map.of("ZTF17aaaaaab_1", Map.of("i:ra", "11.0")), _client.scan("", "i:fid:2,key:key:ZTF17", "i:ra", 0, false, false));
    // No row holds i:ra equal to 30.5 once encoded, so the map is empty.
    assertEquals(Map.of(), _client.scan("", "i:ra:30.5", null, 0, false, false));
    // The schema row is skipped, so only data rows count.
    assertEquals(4, _client.scan(null, null, "i:ra", 0, false, false).size());
    }

  @Test
  public void limitCapsTheRows() throws Exception {
    _client.setLimit(3);
    assertEquals(List.of("ZTF17aaaaaaa_1", "ZTF17aaaaaab_1", "ZTF18abimyys_1"), List.copyOf(_client.scan(null, null, null, 0, false, false).keySet()));
    // Resets the shared client, where 0 means no limit.
    _client.setLimit(0);
    }

  @Test
  public void withoutSchemaCellsAreText() throws Exception {
    HBaseClient client = new HBaseClient("localhost", "2181");
    // A null schema leaves the type map empty, so every cell decodes as a string.
    client.connect("ztf_season1", null);
    assertEquals("ZTF18abimyys", client.scan("ZTF18abimyys_1", null, "i:objectId", 0, false, false).get("ZTF18abimyys_1").get("i:objectId"));
    client.close();
    }

  @Test
  public void failuresAreFennodexExceptions() {
    assertThrows(FennodexException.class, () -> _client.connect("no_such_table", null));
    // Nothing answers on port 2, so the availability check must fail.
    assertThrows(FennodexException.class, () -> new HBaseClient("localhost", 2));
    }

  private static HBaseClient _client;

  }
