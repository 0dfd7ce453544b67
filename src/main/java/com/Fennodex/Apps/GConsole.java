package com.Fennodex.Apps;

import groovy.console.ui.Console;
import groovy.lang.Binding;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** <em>GConsole</em> is a {@link groovy.console.ui.Console}
  * which can be run as a {@link Runnable}.
  * @see groovy.console.ui.Console */
public final class GConsole 
       extends Console 
    implements Runnable {
  
  /** Constructor.
    * @param binding Binding which contains arguments. */
  public GConsole(Binding binding) {
    super(binding);
    }
    
  /**
   * No-argument form, leaving the binding to the default Console constructor.
   */
  public GConsole() {
    super();
    }
    
  /**
   * Overridden only to expose Console's own run through the Runnable interface, so the console can
   * be handed to a Thread.
   */
  @Override
  public void run() {
    super.run();
    }
    
  /** Logger. */
  private static Logger log = LogManager.getLogger(GConsole.class);
  
  }
