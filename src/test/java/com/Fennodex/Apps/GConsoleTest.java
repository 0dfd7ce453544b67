/*
 * Starts the console on its own thread with a binding in which answer is 41, waits for its window,
 * runs one script on the Swing event thread and polls the output area until the result appears,
 * then disposes of the window.
 */
package com.Fennodex.Apps;

import groovy.lang.Binding;

import org.junit.jupiter.api.Test;

import java.awt.Window;
import javax.swing.SwingUtilities;

import static org.junit.jupiter.api.Assertions.assertTrue;

public class GConsoleTest {

  @Test
  public void consoleRunsOnAThreadAndEvaluatesItsBinding() throws Exception {
    Binding binding = new Binding();
    binding.setVariable("answer", 41);
    GConsole console = new GConsole(binding);
    new Thread(console).start();
    // Waits at most 300 × 100 ms, about 30 s, for the frame to exist and be showing.
    for (int i = 0; i < 300 && (console.getFrame() == null || !((Window)console.getFrame()).isShowing()); i++) {
      Thread.sleep(100);
      }
    // The input area and the run are touched through invokeAndWait so that Swing components change
    // only on the event thread.
    SwingUtilities.invokeAndWait(() -> {
      console.getInputArea().setText("answer + 1");
      console.runScript();
      });
    for (int i = 0; i < 300 && !output(console).contains("Result: 42"); i++) {
      Thread.sleep(100);
      }
    // The whole output text is the failure message, so a wrong result is visible.
    assertTrue(output(console).contains("Result: 42"), output(console));
    SwingUtilities.invokeAndWait(() -> ((Window)console.getFrame()).dispose());
    }

  private static String output(GConsole console) throws Exception {
    return console.getOutputArea().getDocument().getText(0, console.getOutputArea().getDocument().getLength());
    }

  }
