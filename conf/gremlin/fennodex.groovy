// Start-up script of the Fennodex Gremlin Server: binds g and points Wertex at HBase on this machine.
def hbase = new FinkHBaseClient("localhost", 2181)
hbase.connect("ztf_season1", "schema_0.7.0_0.3.8")
com.Fennodex.Januser.Wertex.setHBaseClient(hbase)

def globals = [:]
globals << [g : traversal().withEmbedded(graph)]
