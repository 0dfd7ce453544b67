# Stand-in for gremlin_python.process.graph_traversal: the Java anonymous traversal __.
from org.apache.tinkerpop.gremlin.process.traversal.dsl.graph import __
