# Stand-in for gremlin_python.process.strategies: the scripts import it but use none of it.
__all__ = []
