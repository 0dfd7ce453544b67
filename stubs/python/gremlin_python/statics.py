# Stand-in for gremlin_python.statics: load_statics puts the values of the traversal enums into
# the given globals.
from gremlin_python.process import traversal

def load_statics(global_dict):
    for enum in (traversal.T, traversal.Order, traversal.Cardinality, traversal.Column, traversal.Direction,
                 traversal.Operator, traversal.Pop, traversal.Scope, traversal.Barrier):
        for value in enum.values():
            global_dict[value.name()] = value
