package com.Fennodex.Januser;

import com.Fennodex.HBaser.HBaseClient;
import com.Fennodex.Utils.FennodexException;

import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.apache.tinkerpop.gremlin.structure.VertexProperty;
import org.apache.tinkerpop.gremlin.structure.util.detached.DetachedFactory;
import org.apache.tinkerpop.gremlin.structure.util.detached.DetachedVertex;
import org.apache.tinkerpop.gremlin.structure.util.detached.DetachedVertexProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** <code>Wertex</code> is a {@link Vertex} enhanced with the columns of its <em>HBase</em> row,
  * the row whose key is the vertex property <tt>rowkey</tt>. */
public class Wertex
       extends DetachedVertex {

  /** Create <code>Wertex</code>.
    * @param vertex     The original {@link Vertex}.
    * @param properties All its properties. */
  private Wertex(Vertex               vertex,
                 List<VertexProperty> properties) {
    // Private, so a Wertex is only ever built by enhance.
    super(vertex.id(), vertex.label(), properties);
    }

  /** Set the {@link HBaseClient} (connected to its table) which gives the rows.
    * @param hbaseClient The {@link HBaseClient}. */
  public static void setHBaseClient(HBaseClient hbaseClient) {
    // Static, so one client and one table serve every enhance call in the JVM. It must be set and
    // connected before enhance is called.
    _hbaseClient = hbaseClient;
    }

  /** Enhance a vertex with the columns of its <em>HBase</em> row.
    * @param vertex The {@link Vertex}.
    * @return The {@link Wertex}, with the vertex properties and the row columns.
    * @throws FennodexException If the row cannot be read. */
  public static Wertex enhance(Vertex vertex) throws FennodexException {
    List<VertexProperty> properties = new ArrayList<>();
    // Detached with their meta-properties, so the copies carry the values without the live graph.
    vertex.properties().forEachRemaining(p -> properties.add(DetachedFactory.detach(p, true)));
    // Throws when the vertex has no rowkey property. An empty rowkey would make the scan below
    // cover the whole table.
    String rowkey = vertex.value("rowkey");
    // This uses the shared client's limit and processor, so a set processor also receives this
    // single row on every call.
    Map<String, String> row = _hbaseClient.scan(rowkey, null, null, 0, false, false).get(rowkey);
    if (row != null) {
      for (Map.Entry<String, String> column : row.entrySet()) {
        // The property id is rowkey/family:column, such as "ZTF19aaaaaaa_1/i:ra", and the key is
        // the family:column.
        properties.add(new DetachedVertexProperty<>(rowkey + "/" + column.getKey(), column.getKey(), column.getValue(), Map.of()));
        }
      }
    log.debug("Enhanced " + vertex + " with " + (row == null ? 0 : row.size()) + " columns");
    return new Wertex(vertex, properties);
    }

  private static HBaseClient _hbaseClient;

  private static Logger log = LogManager.getLogger(Wertex.class);

  }
