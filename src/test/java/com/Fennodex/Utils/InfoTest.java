/*
 * Checks the fixed release texts of the two Info classes, each a version number followed by build
 * details in brackets.
 */
package com.Fennodex.Utils;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

public class InfoTest {

  @Test
  public void releaseTexts() {
    assertEquals("03.03.00x [17/Jun/2024 at 17:40:09 CEST by jdoe for SiteA at fedora(192.168.1.20)]", Info.configuration());
    assertEquals("01.01.00x [23/Apr/2024 at 11:00:43 CEST by jdoe]", com.Selmeria.Utils.Info.configuration());
    }

  }
