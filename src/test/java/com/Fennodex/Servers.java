/*
 * Brings up the servers the integration tests need, each at most once per JVM. hbase() launches an
 * HBase master as a child JVM and retries fill() until the table is written. gremlin() calls
 * hbase() first, then runs a Gremlin Server inside this JVM and seeds its graph through the
 * driver. Both methods are synchronized on the class, so concurrent callers wait instead of
 * starting a second copy.
 */
package com.Fennodex;

import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.TableName;
import org.apache.hadoop.hbase.client.Admin;
import org.apache.hadoop.hbase.client.ColumnFamilyDescriptorBuilder;
import org.apache.hadoop.hbase.client.Connection;
import org.apache.hadoop.hbase.client.ConnectionFactory;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Table;
import org.apache.hadoop.hbase.client.TableDescriptorBuilder;
import org.apache.hadoop.hbase.util.Bytes;
import org.apache.tinkerpop.gremlin.driver.Cluster;
import org.apache.tinkerpop.gremlin.server.GremlinServer;
import org.apache.tinkerpop.gremlin.server.Settings;

import java.io.File;
import java.util.List;

/** Starts, once for all tests, HBase standalone (as the README does) holding <tt>ztf_season1</tt>,
  * and the project's Gremlin Server holding a small graph over its rows. */
public class Servers {

  /** Rows of <tt>ztf_season1</tt>: key, ra, dec, fid, candid, simag2. */
  public static final List<Object[]> ROWS = List.of(new Object[] {"ZTF17aaaaaaa_1", 10.5, -3.25, 1, 1001L, 19.5f},
                                                    new Object[] {"ZTF17aaaaaab_1", 11.0, -4.5,  2, 1002L, 18.25f},
                                                    new Object[] {"ZTF18abimyys_1", 30.0, 20.0,  1, 1003L, 17.75f},
                                                    new Object[] {"ZTF19aaaaaaa_1", 200.0, 45.0, 2, 1004L, 16.5f});

  /** Start HBase standalone, once, and fill <tt>ztf_season1</tt>.
    * @throws Exception If it does not start. */
  public static synchronized void hbase() throws Exception {
    if (_hbase != null) {
      return;
      }
    String java = System.getProperty("java.home") + "/bin/java";
    // HMaster runs on this JVM's classpath with conf/hbase put first, so the configuration files
    // there win. The add-opens and add-exports flags give it reflective access to those JDK
    // packages, and all its output goes to target/hbase.log.
    _hbase = new ProcessBuilder(java, "--add-opens", "java.base/java.lang=ALL-UNNAMED", "--add-opens", "java.base/java.nio=ALL-UNNAMED",
                                "--add-opens", "java.base/sun.nio.ch=ALL-UNNAMED", "--add-opens", "java.base/java.util.concurrent=ALL-UNNAMED",
                                "--add-exports", "java.base/jdk.internal.misc=ALL-UNNAMED",
                                "-cp", "conf/hbase" + File.pathSeparator + System.getProperty("java.class.path"),
                                "org.apache.hadoop.hbase.master.HMaster", "start")
                            .redirectErrorStream(true).redirectOutput(new File("target/hbase.log")).start();
    // Destroys the child when the test JVM exits, since nothing else stops it.
    Runtime.getRuntime().addShutdownHook(new Thread(_hbase::destroy));
    long end = System.currentTimeMillis() + 180000;
    while (true) {
      try {
        // fill() doubles as the readiness check: it throws until HBase answers, and its first
        // success ends the wait.
        fill();
        return;
        }
      catch (Exception e) {
        // Once the 180000 ms deadline (three minutes) has passed or the child has exited, the last
        // failure is rethrown; otherwise another try follows after 2 s.
        if (System.currentTimeMillis() > end || !_hbase.isAlive()) {
          throw e;
          }
        Thread.sleep(2000);
        }
      }
    }

  /** Create <tt>ztf_season1</tt> anew with its schema row and {@link #ROWS}.
    * @throws Exception If HBase is not ready. */
  private static void fill() throws Exception {
    try (Connection connection = ConnectionFactory.createConnection(HBaseConfiguration.create());
         Admin admin = connection.getAdmin()) {
      TableName name = TableName.valueOf("ztf_season1");
      // Dropping an existing table makes each start hold exactly the schema row and ROWS. HBase
      // deletes only disabled tables, hence the order of these two calls.
      if (admin.tableExists(name)) {
        admin.disableTable(name);
        admin.deleteTable(name);
        }
      admin.createTable(TableDescriptorBuilder.newBuilder(name).setColumnFamily(ColumnFamilyDescriptorBuilder.of("i")).build());
      try (Table table = connection.getTable(name)) {
        // The schema row gives, in family i, each column's type name as a string value.
        Put schema = new Put(Bytes.toBytes("schema_0.7.0_0.3.8"));
        String[][] types = {{"ra", "double"}, {"dec", "double"}, {"fid", "integer"}, {"candid", "long"}, {"simag2", "float"}, {"objectId", "string"}};
        for (String[] type : types) {
          schema.addColumn(Bytes.toBytes("i"), Bytes.toBytes(type[0]), Bytes.toBytes(type[1]));
          }
        table.put(schema);
        for (Object[] row : ROWS) {
          String key = (String)row[0];
          // Each cast must match the Java type in ROWS or it throws ClassCastException.
          // Bytes.toBytes picks the binary form by that type, in step with the schema row.
          // objectId is the key's first 12 characters, so ZTF18abimyys_1 gives ZTF18abimyys.
          table.put(new Put(Bytes.toBytes(key)).addColumn(Bytes.toBytes("i"), Bytes.toBytes("ra"),       Bytes.toBytes((Double)row[1]))
                                               .addColumn(Bytes.toBytes("i"), Bytes.toBytes("dec"),      Bytes.toBytes((Double)row[2]))
                                               .addColumn(Bytes.toBytes("i"), Bytes.toBytes("fid"),      Bytes.toBytes((Integer)row[3]))
                                               .addColumn(Bytes.toBytes("i"), Bytes.toBytes("candid"),   Bytes.toBytes((Long)row[4]))
                                               .addColumn(Bytes.toBytes("i"), Bytes.toBytes("simag2"),   Bytes.toBytes((Float)row[5]))
                                               .addColumn(Bytes.toBytes("i"), Bytes.toBytes("objectId"), Bytes.toBytes(key.substring(0, 12))));
          }
        }
      }
    }

  /** Start, once, HBase and the project's Gremlin Server with a graph: two sites, the source
    * <tt>ZTF18abimyys</tt>, its alert (rowkey <tt>ZTF18abimyys_1</tt>) and the alert's candidate.
    * @throws Exception If it does not start. */
  public static synchronized void gremlin() throws Exception {
    hbase();
    if (_gremlin != null) {
      return;
      }
    // The driver below connects to port 24445, which must be the port this settings file gives the
    // server.
    _gremlin = new GremlinServer(Settings.read("conf/gremlin/gremlin-server.yaml"));
    _gremlin.start().join();
    Cluster cluster = Cluster.build("localhost").port(24445).create();
    // One request adds five vertices and the edges from source to alert and from alert to
    // candidate. all().get() blocks until it has run, so callers see the whole graph.
    cluster.connect().submit("g.addV('site').property('lbl', 'site').property('name', 'Ondrejov').iterate();" +
                             "g.addV('site').property('lbl', 'site').property('name', 'Palomar').iterate();" +
                             "s = g.addV('source').property('lbl', 'source').property('objectId', 'ZTF18abimyys').next();" +
                             "a = g.addV('alert').property('lbl', 'alert').property('rowkey', 'ZTF18abimyys_1').next();" +
                             "c = g.addV('candidate').property('lbl', 'candidate').property('jd', 2458300.5).next();" +
                             "g.addE('has').from(s).to(a).iterate(); g.addE('has').from(a).to(c).iterate()").all().get();
    cluster.close();
    }

  private static Process _hbase;

  private static GremlinServer _gremlin;

  }
