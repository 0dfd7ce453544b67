# Stand-in for gremlin_python.driver.client: Client sends scripts through the Java driver.
from urlparse import urlparse
from org.apache.tinkerpop.gremlin.driver import Cluster

class _ResultSet(object):
    def __init__(self, results):
        self.results = results
    def next(self):
        return [result.getObject() for result in self.results.all().get()]

class Client(object):
    def __init__(self, url, traversal_source):
        url = urlparse(url)
        self.cluster = Cluster.build(url.hostname).port(url.port).path(url.path).create()
        self.client = self.cluster.connect().alias(traversal_source)
    def submit(self, script):
        return _ResultSet(self.client.submit(script))
    def close(self):
        self.client.close()
        self.cluster.close()
