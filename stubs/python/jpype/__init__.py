# Stand-in for JPype on Jython: the scripts already run inside a JVM, so starting it does nothing
# (its class path is the one the JVM was started with), Java packages import as they are, and
# stopping it ends the JVM. jpype.java is Jython's java package.
from __future__ import absolute_import
import java.lang

def getDefaultJVMPath():
    return None

def startJVM(*args, **kwargs):
    pass

def shutdownJVM():
    java.lang.System.exit(0)

def JImplements(*interfaces, **kwargs):
    return lambda cls: cls

def JOverride(*args, **kwargs):
    if len(args) == 1 and callable(args[0]):
        return args[0]
    return lambda method: method

def JImplementationFor(*names, **kwargs):
    return lambda cls: cls
