/*
 * Checks that each CustomVertexSupplier numbers its vertices 0, 1, 2 on its own and that parallel
 * calls on one supplier never hand out an id twice.
 */
package com.Selmeria.CustomGraph;

import org.junit.jupiter.api.Test;

import java.util.stream.LongStream;

import static org.junit.jupiter.api.Assertions.assertEquals;

public class CustomVertexSupplierTest {

  @Test
  public void eachSupplierCountsIdsFromZero() {
    CustomVertexSupplier supplier = new CustomVertexSupplier();
    assertEquals(0, supplier.get().id());
    assertEquals(1, supplier.get().id());
    assertEquals(2, supplier.get().id());
    assertEquals(0, new CustomVertexSupplier().get().id());
    }

  @Test
  public void concurrentCallsNeverRepeatAnId() {
    CustomVertexSupplier supplier = new CustomVertexSupplier();
    // All 400000 ids from parallel calls must differ.
    assertEquals(400000, LongStream.range(0, 400000).parallel().map(i -> supplier.get().id()).distinct().count());
    }

  }
