/*
 * Runs a module body that imports Python's compileall module and calls compile_dir on the relative
 * directory "../src/python", so which directory is processed depends on where the process was
 * started. The class acts as a function table: the constructor builds its single code object, main
 * wraps that object in a bootstrap and hands it to the runtime, and call_function routes index 0
 * back to f$0.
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

@Filename("/home/user/work/Misc/Fennodex/run/../src/python/compile.py")
@APIVersion(39)
@MTime(1714577883734L)
public class compile$py extends PyFunctionTable implements PyRunnable {

    static compile$py self;
    static PyCode f$0;

    public PyObject f$0(final PyFrame frame, final ThreadState ts) {
        frame.setline(1);
        PyObject compileall = imp.importOne("compileall", frame, -1);
        frame.setlocal("compileall", compileall);

        frame.setline(2);
        frame.getname("compileall").__getattr__("compile_dir").__call__(ts, PyString.fromInterned("../src/python"));
        // Setting f_lasti to -1 marks the frame as finished before None is returned.
        frame.f_lasti = -1;
        return Py.None;
    }

    public compile$py(final String file) {
        self = this;
        // The code object takes no arguments and names no locals; its table index 0 is the id that
        // call_function maps back to f$0.
        f$0 = Py.newCode(0, new String[0], file, "<module>", 0, false, false, self, 0, null, null, 0, 4096);
    }

    @Override
    public PyCode getMain() {
        return f$0;
    }

    public static void main(final String[] args) {
        try {
            Py.runMain(CodeLoader.createSimpleBootstrap(new compile$py("compile$py").getMain()), args);
        } catch (final Throwable t) {
            // Any failure, checked or not, leaves main as the same throwable without a throws
            // clause.
            throw rethrow(t);
        }
    }

    public static CodeBootstrap getCodeBootstrap() {
        return PyRunnableBootstrap.getFilenameConstructorReflectionBootstrap(compile$py.class);
    }

    @Override
    public PyObject call_function(final int id, final PyFrame frame, final ThreadState state) {
        // Any id other than 0 yields null because this table holds a single code object.
        switch (id) {
            case 0:
                return f$0(frame, state);
            default:
                return null;
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
