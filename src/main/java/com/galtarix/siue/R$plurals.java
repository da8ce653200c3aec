/*
 * Holds one plurals resource ID, 2131689472, which is 0x7F0F0000.
 */
package com.galtarix.siue;

public final class R$plurals {
  private R$plurals() {
  }

  public static final int mtrl_badge_content_description = 2131689472;
}
