/*
 * Holds the int IDs of fourteen XML resources, from 2132017152 (0x7F140000) to 2132017165, each
 * one higher than the one before in name order.
 */
package com.galtarix.siue;

public final class R$xml {
  private R$xml() {
  }

  public static final int file_paths = 2132017152;

  public static final int jz_network_security_config = 2132017153;

  public static final int media_picker_file_paths = 2132017154;

  public static final int network_security_config = 2132017155;

  /**
   * A name that is a prefix of another sorts first, so plain standalone_badge takes 2132017156 and
   * its gravity and offset variants follow at 2132017157 to 2132017160.
   */
  public static final int standalone_badge = 2132017156;

  public static final int standalone_badge_gravity_bottom_end = 2132017157;

  public static final int standalone_badge_gravity_bottom_start = 2132017158;

  public static final int standalone_badge_gravity_top_start = 2132017159;

  public static final int standalone_badge_offset = 2132017160;

  public static final int update_file_paths = 2132017161;

  public static final int util_code_provider_paths = 2132017162;

  public static final int ykfsdk_file_paths = 2132017163;

  public static final int ykfsdk_mimetypes = 2132017164;

  public static final int ykfsdk_network_security_config = 2132017165;
}
