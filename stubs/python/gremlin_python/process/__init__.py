# Stand-in for gremlin_python.process on Jython.
