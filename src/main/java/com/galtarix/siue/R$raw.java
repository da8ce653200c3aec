/*
 * Holds two raw resource IDs, 0x7F100000 and 0x7F100001, in name order.
 */
package com.galtarix.siue;

public final class R$raw {
  private R$raw() {
  }

  public static final int android_junk_code_keep = 2131755008;

  public static final int music = 2131755009;
}
