# Stand-in for gremlin_python on Jython, which cannot run it: each module hands on to the
# TinkerPop Java driver and traversal classes.
