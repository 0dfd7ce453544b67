package com.Selmeria.CustomGraph;

import java.util.function.Supplier;

/**
 * Each instance counts its own ids, so two suppliers for one graph would both start at 0 and hand
 * out the same ids.
 */
public class CustomVertexSupplier implements Supplier<CustomVertex> {
  
  @Override
  public synchronized CustomVertex get() {
    // Post-increment: the first vertex gets id 0, then 1, 2, and so on; synchronized, so
    // concurrent calls never repeat an id.
    return new CustomVertex(id++);
    }
    
  private long id = 0;
  
  }
