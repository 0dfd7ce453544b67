package com.Selmeria.CustomGraph;

import org.junit.jupiter.api.Test;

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

  }
