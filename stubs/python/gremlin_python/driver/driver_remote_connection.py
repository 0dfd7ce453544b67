# Stand-in for gremlin_python.driver.driver_remote_connection: a Java RemoteConnection that sends
# traversals through the Java DriverRemoteConnection over a cluster of its own, closed with it.
from urlparse import urlparse
from org.apache.tinkerpop.gremlin.driver import Cluster
from org.apache.tinkerpop.gremlin.driver.remote.DriverRemoteConnection import using
from org.apache.tinkerpop.gremlin.process.remote import RemoteConnection

class DriverRemoteConnection(RemoteConnection):
    def __init__(self, url, traversal_source):
        url = urlparse(url)
        self.cluster = Cluster.build(url.hostname).port(url.port).path(url.path).create()
        self.connection = using(self.cluster, traversal_source)
    def submitAsync(self, bytecode):
        return self.connection.submitAsync(bytecode)
    def close(self):
        self.connection.close()
        self.cluster.close()
