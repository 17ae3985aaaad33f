/*
 * Three fixed three-element Integer bitrate tables held as public static constants; the low and
 * high tables have the same values.
 */
package app.monitor;

public class BitrateTables {
  public static final Integer[] lowBitrates = new Integer[]{700, 1500, 3000};
  public static final Integer[] presetBitrates = new Integer[]{800, 1800, 3999};
  public static final Integer[] highBitrates = new Integer[]{700, 1500, 3000};
}
