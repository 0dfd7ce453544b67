package com.Fennodex.HBaser;

import com.Fennodex.Utils.FennodexException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.Cell;
import org.apache.hadoop.hbase.CellUtil;
import org.apache.hadoop.hbase.CompareOperator;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.TableName;
import org.apache.hadoop.hbase.client.Connection;
import org.apache.hadoop.hbase.client.ConnectionFactory;
import org.apache.hadoop.hbase.client.Get;
import org.apache.hadoop.hbase.client.HBaseAdmin;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.ResultScanner;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.hadoop.hbase.client.Table;
import org.apache.hadoop.hbase.filter.FilterList;
import org.apache.hadoop.hbase.filter.PrefixFilter;
import org.apache.hadoop.hbase.filter.SingleColumnValueFilter;
import org.apache.hadoop.hbase.util.Bytes;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** <code>HBaseClient</code> scans an <em>HBase</em> table,
  * decoding its cells by the types given in the table's schema row. */
public class HBaseClient {

  /** Create <code>HBaseClient</code>.
    * @param zookeepers The comma-separated list of zookeper ids.
    * @param clientPort The client port.
    * @throws FennodexException If HBase cannot be reached.*/
  public HBaseClient(String zookeepers,
                     String clientPort)
              throws FennodexException {
    // Settings found on the classpath are loaded first, and the two sets below override them.
    Configuration conf = HBaseConfiguration.create();
    conf.set("hbase.zookeeper.quorum", zookeepers);
    conf.set("hbase.zookeeper.property.clientPort", clientPort);
    try {
      // Fails when no cluster answers, so an unreachable quorum surfaces here as a
      // FennodexException, before any connection is created.
      HBaseAdmin.available(conf);
      _connection = ConnectionFactory.createConnection(conf);
      }
    catch (IOException e) {
      throw new FennodexException("Cannot connect to HBase at " + zookeepers + ":" + clientPort, e);
      }
    log.info("Connected to HBase at " + zookeepers + ":" + clientPort);
    }

  /** Create <code>HBaseClient</code>.
    * @param zookeepers The comma-separated list of zookeper ids.
    * @param clientPort The client port.
    * @throws FennodexException If HBase cannot be reached.*/
  public HBaseClient(String zookeepers,
                     int    clientPort)
              throws FennodexException {
    this(zookeepers, String.valueOf(clientPort));
    }

  /** Create <code>HBaseClient</code>.
    * @param url The HBase url, <tt>host:port</tt> of its zookeeper.
    * @throws FennodexException If HBase cannot be reached.*/
  public HBaseClient(String url)
              throws FennodexException {
    // Splits at the last ':': "h1,h2:2181" gives quorum "h1,h2" and port "2181". A url without ':'
    // makes substring throw StringIndexOutOfBoundsException.
    this(url.substring(0, url.lastIndexOf(':')), url.substring(url.lastIndexOf(':') + 1));
    }

  /** Open a table.
    * @param table  The table name.
    * @param schema The key of the row giving each column's type, or <tt>null</tt>.
    * @throws FennodexException If the table cannot be opened. */
  public void connect(String table,
                      String schema)
              throws FennodexException {
    _tableName = table;
    _schemaName = schema;
    // Reset on every connect, so column types of a previously opened table never apply to this
    // one.
    _schema = new HashMap<>();
    try {
      // Checked first so a missing table fails here, not at the first scan. This exception is not
      // an IOException, so it passes the catch unchanged.
      if (!_connection.getAdmin().tableExists(TableName.valueOf(table))) {
        throw new FennodexException("No HBase table " + table);
        }
      _table = _connection.getTable(TableName.valueOf(table));
      if (schema != null) {
        // Each cell of the schema row holds the type name of the column it is in. Columns absent
        // from this row decode as text.
        for (Cell cell : _table.get(new Get(Bytes.toBytes(schema))).rawCells()) {
          _schema.put(column(cell), Bytes.toString(CellUtil.cloneValue(cell)));
          }
        }
      }
    catch (IOException e) {
      throw new FennodexException("Cannot open HBase table " + table, e);
      }
    log.info("Connected to " + table + " with " + _schema.size() + " typed columns");
    }

  /** Set the maximal number of rows a scan gives.
    * @param limit The maximal number of rows, <tt>0</tt> for all. */
  public void setLimit(int limit) {
    _limit = limit;
    }

  /** Set the processor which gets the results of each scan.
    * @param processor The {@link HBaseProcessor}. */
  public void setProcessor(HBaseProcessor processor) {
    _processor = processor;
    }

  /** Scan the table.
    * @param key    The key of the only row to get, or <tt>null</tt> or empty for all rows.
    * @param search The comma-separated <tt>family:column:value</tt> terms the rows must match,
    *               <tt>key:key:prefix</tt> keeps rows with keys starting with that prefix.
    * @param filter The comma-separated <tt>family:column</tt> to give, <tt>null</tt> or empty for all.
    * @param delay  The number of minutes in which cells were written, <tt>0</tt> for any time.
    * @param ifkey  Whether to add the row key as <tt>key:key</tt>.
    * @param iftime Whether to add the newest cell time as <tt>key:time</tt>.
    * @return The rows, by key, each with its values by <tt>family:column</tt>.
    * @throws FennodexException If the scan fails. */
  public Map<String, Map<String, String>> scan(String  key,
                                               String  search,
                                               String  filter,
                                               long    delay,
                                               boolean ifkey,
                                               boolean iftime)
                                        throws FennodexException {
    Map<String, Map<String, String>> results = new TreeMap<>();
    Set<String> columns = (filter == null || filter.isEmpty()) ? null : Set.of(filter.split(","));
    // A Scan built from a Get covers only that row.
    Scan scan = (key == null || key.isEmpty()) ? new Scan() : new Scan(new Get(Bytes.toBytes(key)));
    // The default operator is MUST_PASS_ALL, so all terms must match: "i:fid:2,key:key:ZTF17"
    // keeps only ZTF17 rows whose fid is 2.
    FilterList filters = new FilterList();
    if (search != null && !search.isEmpty()) {
      for (String term : search.split(",")) {
        // The limit of 3 keeps any further colons in the value: "i:t:12:30" gives value "12:30". A
        // term with fewer than two colons makes t[2] throw.
        String[] t = term.split(":", 3);
        if (t[0].equals("key") && t[1].equals("key")) {
          filters.addFilter(new PrefixFilter(Bytes.toBytes(t[2])));
          }
        else {
          // The value is encoded by the column's schema type so the byte comparison matches the
          // stored bytes. For an integer column, "2" is compared as a 4-byte int, not as text. A
          // value that does not parse throws NumberFormatException.
          SingleColumnValueFilter f = new SingleColumnValueFilter(Bytes.toBytes(t[0]), Bytes.toBytes(t[1]), CompareOperator.EQUAL, encode(t[0] + ":" + t[1], t[2]));
          // Without this, rows lacking the column would pass the filter.
          f.setFilterIfMissing(true);
          filters.addFilter(f);
          }
        }
      scan.setFilter(filters);
      }
    try {
      if (delay > 0) {
        // Minutes to milliseconds: a delay of 100000 reaches 6,000,000,000 ms back. The upper
        // bound is left open with Long.MAX_VALUE.
        scan.setTimeRange(System.currentTimeMillis() - delay * 60000, Long.MAX_VALUE);
        }
      try (ResultScanner scanner = _table.getScanner(scan)) {
        for (Result r : scanner) {
          String rowkey = Bytes.toString(r.getRow());
          // The schema row is data-shaped but never returned and never counted toward the limit.
          // With no schema, _schemaName is null and nothing is skipped.
          if (rowkey.equals(_schemaName)) {
            continue;
            }
          // Checked before adding, so at most _limit rows are kept and the scan stops as soon as
          // the cap is reached.
          if (_limit > 0 && results.size() >= _limit) {
            break;
            }
          // TreeMaps keep columns and rows sorted by name, so callers see a stable order.
          Map<String, String> row = new TreeMap<>();
          long time = 0;
          for (Cell cell : r.rawCells()) {
            // The newest time is taken over all cells of the row, including those dropped by the
            // column filter.
            time = Math.max(time, cell.getTimestamp());
            // Column selection is applied here, after the cells are fetched, not in the Scan.
            if (columns == null || columns.contains(column(cell))) {
              row.put(column(cell), decode(column(cell), CellUtil.cloneValue(cell)));
              }
            }
          if (ifkey) {
            row.put("key:key", rowkey);
            }
          if (iftime) {
            row.put("key:time", String.valueOf(time));
            }
          // A row is kept even when no selected column matched; it then maps to an empty or
          // key-only map.
          results.put(rowkey, row);
          }
        }
      }
    catch (IOException e) {
      throw new FennodexException("Cannot scan HBase table " + _tableName, e);
      }
    log.info(results.size() + " rows found in " + _tableName);
    // The processor runs only after the whole scan succeeded. Its exception propagates to the
    // caller after the results are built.
    if (_processor != null) {
      _processor.processResults(_tableName, results);
      }
    return results;
    }

  /** Close the table and the connection.
    * @throws FennodexException If they cannot be closed. */
  public void close() throws FennodexException {
    try {
      // _table stays null if connect never reached getTable.
      if (_table != null) {
        _table.close();
        }
      _connection.close();
      }
    catch (IOException e) {
      throw new FennodexException("Cannot close HBase connection", e);
      }
    }

  /** Give the <tt>family:column</tt> of a cell.
    * @param cell The {@link Cell}.
    * @return The <tt>family:column</tt> of the cell. */
  private static String column(Cell cell) {
    return Bytes.toString(CellUtil.cloneFamily(cell)) + ":" + Bytes.toString(CellUtil.cloneQualifier(cell));
    }

  /** Decode a cell value by the schema type of its column.
    * @param column The <tt>family:column</tt>.
    * @param value  The cell value.
    * @return The value as text. */
  private String decode(String column,
                        byte[] value) {
    // Any type not listed, or no type at all, decodes as UTF-8 text. The numeric cases expect
    // fixed widths: 8 bytes for double and long, 4 for float and integer.
    switch (_schema.getOrDefault(column, "")) {
      case "double":  return String.valueOf(Bytes.toDouble(value));
      case "float":   return String.valueOf(Bytes.toFloat(value));
      case "integer": return String.valueOf(Bytes.toInt(value));
      case "long":    return String.valueOf(Bytes.toLong(value));
      default:        return Bytes.toString(value);
      }
    }

  /** Encode a value by the schema type of its column.
    * @param column The <tt>family:column</tt>.
    * @param value  The value as text.
    * @return The cell value. */
  private byte[] encode(String column,
                        String value) {
    // Must use the same type names and widths as decode, or search terms never match the stored
    // cells.
    switch (_schema.getOrDefault(column, "")) {
      case "double":  return Bytes.toBytes(Double.parseDouble(value));
      case "float":   return Bytes.toBytes(Float.parseFloat(value));
      case "integer": return Bytes.toBytes(Integer.parseInt(value));
      case "long":    return Bytes.toBytes(Long.parseLong(value));
      default:        return Bytes.toBytes(value);
      }
    }

  private Connection _connection;

  private Table _table;

  private String _tableName;

  private String _schemaName;

  private Map<String, String> _schema;

  /**
   * 0 means no cap.
   */
  private int _limit = 0;

  private HBaseProcessor _processor;

  private static Logger log = LogManager.getLogger(HBaseClient.class);

  }
