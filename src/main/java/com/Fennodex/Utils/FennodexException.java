package com.Fennodex.Utils;

/** <code>FennodexException</code> is thrown when anything goes wrong in <b>Fennodex</b>. */
public class FennodexException extends Exception {

  /** Create <code>FennodexException</code>.
    * @param msg The message. */
  public FennodexException(String msg) {
    super(msg);
    }

  /** Create <code>FennodexException</code>.
    * @param msg The message.
    * @param cause The cause. */
  public FennodexException(String msg,
                           Throwable cause) {
    // Keeps the underlying HBase, HTTP or Gremlin failure as the cause, so it stays visible in the
    // stack trace.
    super(msg, cause);
    }

  }
