/*
 * Runs as a script module that starts a JVM through JPype, loads a Gremlin string client from the
 * class path given as the first command-line argument, sends three Gremlin scripts to a fixed
 * server and prints each reply. main wraps the module code object built by the constructor in a
 * bootstrap and runs it, and the runtime then calls call_function with index 0, which dispatches
 * to f$0, where all the work happens. The static fields self and f$0 are shared by every instance
 * and are reset by each construction.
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

// Python Test to connect to Gremlin Server via JPype
@Filename("/home/user/work/Misc/Fennodex/run/../src/python/testGremlinJPypeString.py")
@APIVersion(39)
@MTime(1701880933953L)
public class testGremlinJPypeString$py extends PyFunctionTable implements PyRunnable {
    static testGremlinJPypeString$py self;
    /**
     * Code object for the module body, registered with function id 0, so running it makes the
     * runtime call back call_function(0, ...).
     */
    static PyCode f$0;

    @Override
    public PyCode getMain() {
        return f$0;
    }

    public testGremlinJPypeString$py(String filename) {
        self = this;
        // The ninth argument, 0, is the function id that call_function switches on; the empty name
        // array means the module code takes no arguments.
        f$0 = Py.newCode(0, new String[0], filename, "<module>", 0, false, false, self, 0, null, null, 0, 4096);
    }

    public static void main(String[] args) {
        try {
            CodeBootstrap bootstrap = CodeLoader.createSimpleBootstrap(new testGremlinJPypeString$py("testGremlinJPypeString$py").getMain());
            Py.runMain(bootstrap, args);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so any Throwable, checked or not,
        // leaves main unchanged; the RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }

    public static CodeBootstrap getCodeBootstrap() {
        return PyRunnableBootstrap.getFilenameConstructorReflectionBootstrap(testGremlinJPypeString$py.class);
    }

    @Override
    public PyObject call_function(int index, PyFrame frame, ThreadState ts) {
        switch (index) {
            case 0:
                return this.f$0(frame, ts);
            default:
                return null;
        }
    }

    public PyObject f$0(PyFrame frame, ThreadState ts) {
        frame.setline(1);
        PyObject module = imp.importOne("sys", frame, -1);
        frame.setlocal("sys", module);
        module = null;
        frame.setline(3);
        module = imp.importOne("jpype", frame, -1);
        frame.setlocal("jpype", module);
        module = null;
        frame.setline(4);
        // Binding jpype again follows Python's import a.b rule: the name refers to the top
        // package, and the submodule is loaded as a side effect, which lets later lines import
        // Java packages by dotted name.
        module = imp.importOne("jpype.imports", frame, -1);
        frame.setlocal("jpype", module);
        module = null;
        frame.setline(5);
        String[] names = new String[]{"JImplements", "JOverride", "JImplementationFor"};
        PyObject[] imported = imp.importFrom("jpype", names, frame, -1);
        PyObject value = imported[0];
        frame.setlocal("JImplements", value);
        value = null;
        value = imported[1];
        frame.setlocal("JOverride", value);
        value = null;
        value = imported[2];
        frame.setlocal("JImplementationFor", value);
        value = null;
        frame.setline(8);
        value = frame.getname("jpype").__getattr__("startJVM");
        // Four values with one keyword name: the first three go in by position (the default JVM
        // path, -ea to enable assertions, and a class path built from sys.argv[1]), and the last,
        // False, binds to convertStrings, so Java strings come back as Java objects. With no first
        // argument, the argv lookup raises IndexError before the JVM starts.
        PyObject[] jvmArgs = new PyObject[]{frame.getname("jpype").__getattr__("getDefaultJVMPath").__call__(ts), PyString.fromInterned("-ea"), PyString.fromInterned("-Djava.class.path=")._add(frame.getname("sys").__getattr__("argv").__getitem__(Py.newInteger(1))), frame.getname("False")};
        String[] keywords = new String[]{"convertStrings"};
        value = value.__call__(ts, jvmArgs, keywords);
        value = null;
        frame.setline(10);
        names = new String[]{"StringGremlinClient"};
        // These Java imports work only after startJVM above, because the classes come from the
        // class path passed there.
        imported = imp.importFrom("com.Fennodex.Januser", names, frame, -1);
        value = imported[0];
        frame.setlocal("StringGremlinClient", value);
        value = null;
        frame.setline(11);
        names = new String[]{"Init"};
        imported = imp.importFrom("com.calmerel.FinkBrowser.Utils", names, frame, -1);
        value = imported[0];
        frame.setlocal("Init", value);
        value = null;
        frame.setline(13);
        // Runs once, before any client is created.
        frame.getname("Init").__getattr__("init").__call__(ts);
        frame.setline(15);
        module = frame.getname("StringGremlinClient").__call__(ts, PyString.fromInterned("203.0.113.10"), Py.newInteger(24445));
        frame.setlocal("client", module);
        module = null;
        frame.setline(17);
        Py.println(frame.getname("client").__getattr__("interpret").__call__(ts, PyString.fromInterned("g.V().has('lbl', 'site').limit(2).next(2)")));
        frame.setline(18);
        Py.println(frame.getname("client").__getattr__("interpret2JSON").__call__(ts, PyString.fromInterned("g.V().limit(20)")));
        frame.setline(19);
        // The script holds two statements separated by a semicolon, and the value of the last one
        // is what the client returns and is printed.
        Py.println(frame.getname("client").__getattr__("interpret2JSON").__call__(ts, PyString.fromInterned("v=g.V().has('lbl', 'alert').limit(1).next();com.Fennodex.Januser.Wertex.enhance(v).properties()")));
        frame.setline(21);
        // The client is closed before shutdownJVM because it is a Java object and cannot be used
        // once the JVM is down.
        frame.getname("client").__getattr__("close").__call__(ts);
        frame.setline(23);
        frame.getname("jpype").__getattr__("shutdownJVM").__call__(ts);
        frame.f_lasti = -1;
        return Py.None;
    }
}
