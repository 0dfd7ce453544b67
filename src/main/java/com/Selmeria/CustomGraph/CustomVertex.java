package com.Selmeria.CustomGraph;

/** <code>CustomVertex</code> is a vertex known by its <code>long</code> id. */
public class CustomVertex {

  /** Create <code>CustomVertex</code>.
    * @param id The vertex id. */
  public CustomVertex(long id) {
    _id = id;
    }

  /** Give the vertex id.
    * @return The vertex id. */
  public long id() {
    return _id;
    }

  /**
   * Fixed at construction; nothing changes it afterwards.
   */
  private final long _id;

  }
