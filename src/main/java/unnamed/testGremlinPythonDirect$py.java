/*
 * Queries a Gremlin server with gremlin_python bytecode traversals and prints the results. f$0
 * first binds the library names that traversals can use, opens one websocket connection and builds
 * a remote traversal source g on it. It then runs four traversals, all starting from the same
 * source vertex found by label and objectId and following outgoing edges to alert vertices (and,
 * in the last one, on to candidate vertices). toList executes each traversal, and its result is
 * printed before the next one starts; the connection is closed last. main builds the module code,
 * and the runtime reaches f$0 through call_function(0).
 */
package unnamed;

import org.python.compiler.APIVersion;
import org.python.compiler.Filename;
import org.python.compiler.MTime;
import org.python.core.CodeBootstrap;
import org.python.core.CodeLoader;
import org.python.core.Py;
import org.python.core.PyCode;
import org.python.core.PyFrame;
import org.python.core.PyFunctionTable;
import org.python.core.PyObject;
import org.python.core.PyRunnable;
import org.python.core.PyRunnableBootstrap;
import org.python.core.PyString;
import org.python.core.ThreadState;
import org.python.core.imp;

// Python Test to connect to Gremlin Server
@Filename("/home/user/work/Misc/Fennodex/run/../src/python/testGremlinPythonDirect.py")
@APIVersion(39)
@MTime(1701880933953L)
public class testGremlinPythonDirect$py extends PyFunctionTable implements PyRunnable {
    static testGremlinPythonDirect$py self;
    /**
     * Module body code object, registered under function id 0 so that running it routes back into
     * call_function(0, ...) and then into the method of the same name.
     */
    static PyCode f$0;

    @Override
    public PyCode getMain() {
        return f$0;
    }

    public testGremlinPythonDirect$py(String filename) {
        self = this;
        // The ninth argument, 0, is the function id that call_function switches on; the empty name
        // array means the module code takes no arguments.
        f$0 = Py.newCode(0, new String[0], filename, "<module>", 0, false, false, self, 0, null, null, 0, 4096);
    }

    public static void main(String[] args) {
        try {
            CodeBootstrap bootstrap = CodeLoader.createSimpleBootstrap(new testGremlinPythonDirect$py("testGremlinPythonDirect$py").getMain());
            Py.runMain(bootstrap, args);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so any Throwable leaves main
        // unchanged; the RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    public static CodeBootstrap getCodeBootstrap() {
        // Reflection-based bootstrap that builds the class through its String filename
        // constructor, the same constructor main calls with the class name.
        return PyRunnableBootstrap.getFilenameConstructorReflectionBootstrap(testGremlinPythonDirect$py.class);
    }

    @Override
    public PyObject call_function(int index, PyFrame frame, ThreadState ts) {
        // The constructor registers a single code object with function id 0, so case 0 is the
        // index the runtime passes when it runs the module.
        switch (index) {
            case 0:
                return this.f$0(frame, ts);
            default:
                return null;
        }
    }

    public PyObject f$0(PyFrame frame, ThreadState ts) {
        frame.setline(1);
        PyObject[] imported = imp.importFrom("gremlin_python", new String[]{"statics"}, frame, -1);
        frame.setlocal("statics", imported[0]);
        imported = null;

        frame.setline(2);
        imported = imp.importFrom("gremlin_python.process.anonymous_traversal", new String[]{"traversal"}, frame, -1);
        frame.setlocal("traversal", imported[0]);
        imported = null;

        frame.setline(3);
        imported = imp.importFrom("gremlin_python.process.graph_traversal", new String[]{"__"}, frame, -1);
        frame.setlocal("__", imported[0]);
        imported = null;

        frame.setline(4);
        // Star import: every public name of the strategies module is placed in the module
        // namespace at once, with no separate local binding lines.
        imp.importAll("gremlin_python.process.strategies", frame, -1);

        frame.setline(5);
        imported = imp.importFrom("gremlin_python.driver", new String[]{"client"}, frame, -1);
        frame.setlocal("client", imported[0]);
        imported = null;

        frame.setline(6);
        imported = imp.importFrom("gremlin_python.driver.driver_remote_connection", new String[]{"DriverRemoteConnection"}, frame, -1);
        frame.setlocal("DriverRemoteConnection", imported[0]);
        imported = null;

        frame.setline(7);
        imported = imp.importFrom("gremlin_python.process.traversal", new String[]{"T"}, frame, -1);
        frame.setlocal("T", imported[0]);
        imported = null;

        frame.setline(8);
        imported = imp.importFrom("gremlin_python.process.traversal", new String[]{"Order"}, frame, -1);
        frame.setlocal("Order", imported[0]);
        imported = null;

        frame.setline(9);
        imported = imp.importFrom("gremlin_python.process.traversal", new String[]{"Cardinality"}, frame, -1);
        frame.setlocal("Cardinality", imported[0]);
        imported = null;

        frame.setline(10);
        imported = imp.importFrom("gremlin_python.process.traversal", new String[]{"Column"}, frame, -1);
        frame.setlocal("Column", imported[0]);
        imported = null;

        frame.setline(11);
        imported = imp.importFrom("gremlin_python.process.traversal", new String[]{"Direction"}, frame, -1);
        frame.setlocal("Direction", imported[0]);
        imported = null;

        frame.setline(12);
        imported = imp.importFrom("gremlin_python.process.traversal", new String[]{"Operator"}, frame, -1);
        frame.setlocal("Operator", imported[0]);
        imported = null;

        frame.setline(13);
        imported = imp.importFrom("gremlin_python.process.traversal", new String[]{"P"}, frame, -1);
        frame.setlocal("P", imported[0]);
        imported = null;

        frame.setline(14);
        imported = imp.importFrom("gremlin_python.process.traversal", new String[]{"Pop"}, frame, -1);
        frame.setlocal("Pop", imported[0]);
        imported = null;

        frame.setline(15);
        imported = imp.importFrom("gremlin_python.process.traversal", new String[]{"Scope"}, frame, -1);
        frame.setlocal("Scope", imported[0]);
        imported = null;

        frame.setline(16);
        imported = imp.importFrom("gremlin_python.process.traversal", new String[]{"Barrier"}, frame, -1);
        frame.setlocal("Barrier", imported[0]);
        imported = null;

        frame.setline(17);
        imported = imp.importFrom("gremlin_python.process.traversal", new String[]{"Bindings"}, frame, -1);
        frame.setlocal("Bindings", imported[0]);
        imported = null;

        frame.setline(18);
        imported = imp.importFrom("gremlin_python.process.traversal", new String[]{"WithOptions"}, frame, -1);
        frame.setlocal("WithOptions", imported[0]);
        imported = null;

        frame.setline(20);
        // load_statics copies the traversal enums and anonymous step functions into the dict
        // returned by globals(), so names such as out or has become usable without a prefix; it
        // relies on the imports above having run first.
        frame.getname("statics").__getattr__("load_statics").__call__(ts, frame.getname("globals").__call__(ts));

        frame.setline(22);
        // Opens the websocket connection; the second argument names the traversal source that the
        // server binds as g.
        PyObject connection = frame.getname("DriverRemoteConnection").__call__(ts, PyString.fromInterned("ws://203.0.113.10:24445/gremlin"), PyString.fromInterned("g"));
        frame.setlocal("connection", connection);
        imported = null;

        frame.setline(23);
        // withRemote makes every traversal spawned from g travel as bytecode over this connection
        // instead of running locally, so g must not be used after the connection is closed.
        PyObject g = frame.getname("traversal").__call__(ts).__getattr__("withRemote").__call__(ts, frame.getname("connection"));
        frame.setlocal("g", g);
        imported = null;

        frame.setline(25);
        // Nothing is sent until toList, which executes the chained steps remotely and returns a
        // Python list. valueMap yields one map per alert vertex, each property value wrapped in a
        // list and without id or label.
        PyObject valueMap = frame.getname("g").__getattr__("V").__call__(ts).__getattr__("has").__call__(ts, PyString.fromInterned("lbl"), PyString.fromInterned("source")).__getattr__("has").__call__(ts, PyString.fromInterned("objectId"), PyString.fromInterned("ZTF18abimyys")).__getattr__("out").__call__(ts).__getattr__("has").__call__(ts, PyString.fromInterned("lbl"), PyString.fromInterned("alert")).__getattr__("valueMap").__call__(ts).__getattr__("toList").__call__(ts);
        Py.println(valueMap);
        valueMap = null;

        frame.setline(27);
        // elementMap puts the id and label into each map as well and gives single values instead
        // of lists.
        PyObject elementMap = frame.getname("g").__getattr__("V").__call__(ts).__getattr__("has").__call__(ts, PyString.fromInterned("lbl"), PyString.fromInterned("source")).__getattr__("has").__call__(ts, PyString.fromInterned("objectId"), PyString.fromInterned("ZTF18abimyys")).__getattr__("out").__call__(ts).__getattr__("has").__call__(ts, PyString.fromInterned("lbl"), PyString.fromInterned("alert")).__getattr__("elementMap").__call__(ts).__getattr__("toList").__call__(ts);
        Py.println(elementMap);
        elementMap = null;

        frame.setline(29);
        // unfold breaks each element map into its key/value entries, so the printed list has one
        // item per entry rather than one per alert; for example, 2 alerts with 5 entries each
        // print 10 items.
        PyObject unfoldedElementMap = frame.getname("g").__getattr__("V").__call__(ts).__getattr__("has").__call__(ts, PyString.fromInterned("lbl"), PyString.fromInterned("source")).__getattr__("has").__call__(ts, PyString.fromInterned("objectId"), PyString.fromInterned("ZTF18abimyys")).__getattr__("out").__call__(ts).__getattr__("has").__call__(ts, PyString.fromInterned("lbl"), PyString.fromInterned("alert")).__getattr__("elementMap").__call__(ts).__getattr__("unfold").__call__(ts).__getattr__("toList").__call__(ts);
        Py.println(unfoldedElementMap);
        unfoldedElementMap = null;

        frame.setline(31);
        // A second out() hop goes from the alert vertices to their neighbours labelled candidate.
        // An objectId that matches nothing gives an empty list at every step rather than an error.
        PyObject candidateValueMap = frame.getname("g").__getattr__("V").__call__(ts).__getattr__("has").__call__(ts, PyString.fromInterned("lbl"), PyString.fromInterned("source")).__getattr__("has").__call__(ts, PyString.fromInterned("objectId"), PyString.fromInterned("ZTF18abimyys")).__getattr__("out").__call__(ts).__getattr__("has").__call__(ts, PyString.fromInterned("lbl"), PyString.fromInterned("alert")).__getattr__("out").__call__(ts).__getattr__("has").__call__(ts, PyString.fromInterned("lbl"), PyString.fromInterned("candidate")).__getattr__("valueMap").__call__(ts).__getattr__("toList").__call__(ts);
        Py.println(candidateValueMap);
        candidateValueMap = null;

        frame.setline(33);
        // Reached only if all four traversals returned normally; it releases the websocket
        // connection that g depends on.
        frame.getname("connection").__getattr__("close").__call__(ts);
        frame.f_lasti = -1;
        return Py.None;
    }
}
