# Stand-in for jpype.imports on Jython, which imports Java packages by itself.
