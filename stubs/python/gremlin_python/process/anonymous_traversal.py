# Stand-in for gremlin_python.process.anonymous_traversal: the Java AnonymousTraversalSource.
from org.apache.tinkerpop.gremlin.process.traversal.AnonymousTraversalSource import traversal
