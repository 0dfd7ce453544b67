# Stand-in for gremlin_python.process.traversal: the TinkerPop Java types of the same names.
from org.apache.tinkerpop.gremlin.process.traversal import Order, Operator, P, Pop, Scope, Bindings
from org.apache.tinkerpop.gremlin.process.traversal.SackFunctions import Barrier
from org.apache.tinkerpop.gremlin.process.traversal.step.util import WithOptions
from org.apache.tinkerpop.gremlin.structure import T, Column, Direction
from org.apache.tinkerpop.gremlin.structure.VertexProperty import Cardinality
