# Stand-in for gremlin_python.driver on Jython.
