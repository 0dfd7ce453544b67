/*
 * Runs two compiled Jython scripts as separate JVMs on files in JUnit temporary directories, then
 * checks what they wrote to disk or printed.
 */
package unnamed;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class JythonToolsTest {

  /** Run a compiled script as its user does, in a working directory, and give its output. */
  private static String run(File dir, String... args) throws Exception {
    // The command is java, -cp and the test classpath, then args, whose first element is the class
    // to run.
    String[] command = new String[args.length + 3];
    command[0] = System.getProperty("java.home") + "/bin/java";
    command[1] = "-cp";
    command[2] = System.getProperty("java.class.path");
    System.arraycopy(args, 0, command, 3, args.length);
    Process p = new ProcessBuilder(command).directory(dir).redirectError(ProcessBuilder.Redirect.INHERIT).start();
    // Stdout is read fully before waitFor, so the child does not block on a full pipe, and stderr
    // goes to the test's own.
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(0, p.waitFor());
    return out;
    }

  @Test
  public void compileByteCompilesSrcPython(@TempDir Path tmp) throws Exception {
    Files.createDirectories(tmp.resolve("src/python"));
    Files.createDirectories(tmp.resolve("run"));
    Files.writeString(tmp.resolve("src/python/hello.py"), "print 'hello'\n");
    // Started from tmp/run, the script must compile tmp/src/python/hello.py into hello$py.class
    // beside it.
    run(tmp.resolve("run").toFile(), "unnamed.compile$py");
    assertTrue(Files.exists(tmp.resolve("src/python/hello$py.class")));
    }

  @Test
  public void removeUnusedImportsKeepsUsedAndWildcardImports(@TempDir Path tmp) throws Exception {
    String body = "import java.util.List;\nimport java.util.ArrayList;\nimport java.io.*;\n\nclass A {\n  List<String> a;\n  }\n";
    Files.createDirectories(tmp.resolve("b"));
    Files.writeString(tmp.resolve("A.java"), body);
    Files.writeString(tmp.resolve("b/B.java"), body.replace("class A", "class B"));
    String out = run(tmp.resolve("b").toFile(), "unnamed.remove_unused_imports$py", "remove_unused_imports.py", tmp.toString());
    assertTrue(out.contains(tmp.resolve("A.java") + ":2\n"), out);
    // java.io.* stays although unused, as wildcard imports are kept.
    String kept = "import java.util.List;\nimport java.io.*;\n\nclass A {\n  List<String> a;\n  }\n";
    assertEquals(kept, Files.readString(tmp.resolve("A.java")));
    assertEquals(kept.replace("class A", "class B"), Files.readString(tmp.resolve("b/B.java")));
    }

  }
