/*
 * Orders VideoQuality values by enum declaration order; subtracting two small non-negative
 * ordinals cannot overflow.
 */
package app.monitor;

import java.util.Comparator;

import tv.athena.live.streambase.model.VideoQuality;

public final class VideoQualityComparator implements Comparator<VideoQuality> {
  public VideoQualityComparator() {
  }

  @Override
  public int compare(VideoQuality first, VideoQuality second) {
    return first.ordinal() - second.ordinal();
  }
}
