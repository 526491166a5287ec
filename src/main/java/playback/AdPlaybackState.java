/*
 * Describes ad groups placed at start times in microseconds. The constructor copies the given
 * times and creates one default AdGroup per time. equals and hashCode cover the group count,
 * contentDurationUs, the times and every group. contentDurationUs is the same constant in every
 * instance.
 */
package playback;

import android.net.Uri;

import java.util.Arrays;

public final class AdPlaybackState {
   /**
    * NONE is built from an empty varargs array, so it has zero groups and empty arrays.
    */
   public static final AdPlaybackState NONE = new AdPlaybackState();
   public final int adGroupCount;
   public final long[] adGroupTimesUs;
   public final AdPlaybackState.AdGroup[] adGroups;
   public final long contentDurationUs = -9223372036854775807L;

   public AdPlaybackState(long... adGroupTimesUs) {
      this.adGroupCount = adGroupTimesUs.length;
      // Copying the times keeps later writes to the caller's array from changing this state.
      this.adGroupTimesUs = Arrays.copyOf(adGroupTimesUs, this.adGroupCount);
      this.adGroups = new AdPlaybackState.AdGroup[this.adGroupCount];

      for (int i = 0; i < this.adGroupCount; i++) {
         this.adGroups[i] = new AdPlaybackState.AdGroup();
      }
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (obj != null && AdPlaybackState.class == obj.getClass()) {
         AdPlaybackState adPlaybackState = (AdPlaybackState)obj;
         return this.adGroupCount == adPlaybackState.adGroupCount
            && this.contentDurationUs == adPlaybackState.contentDurationUs
            && Arrays.equals(this.adGroupTimesUs, adPlaybackState.adGroupTimesUs)
            && Arrays.equals(this.adGroups, adPlaybackState.adGroups);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // The (int) 0L term adds nothing, and the duration cast keeps its low 32 bits, which is 1.
      // For NONE: result is ((0*31+0)*31+1)*31 = 31. withTimes is (1+31)*31 = 992, since an empty
      // array hashes to 1. The final hash is 993.
      int result = ((this.adGroupCount * 31 + (int) 0L) * 31 + (int) this.contentDurationUs) * 31;
      int withTimes = (Arrays.hashCode(this.adGroupTimesUs) + result) * 31;
      return Arrays.hashCode(this.adGroups) + withTimes;
   }

   public static final class AdGroup {
      public final int adCount;
      public final Uri[] uris;
      public final int[] states;
      public final long[] durationsUs;

      /**
       * Returns true when adCount is -1, which is the default. Otherwise it returns true only if
       * some state of 0 or 1 lies below adCount. With adCount 2, states [2,0] gives true, and
       * [2,3] gives false.
       */
      public final boolean hasPendingAds() {
         int count = this.adCount;
         if (count != -1) {
            // Find the first ad whose state is 0 or 1.
            int index = 0;

            while (true) {
               // The search stops at the first state equal to 0 or 1, or when it runs past the end
               // of states.
               if (index >= this.states.length || this.states[index] == 0 || this.states[index] == 1) {
                  break;
               }

               index++;
            }

            // If no match was found, index equals states.length, so the result is false whenever
            // that length is at least adCount.
            if (index >= count) {
               return false;
            }
         }

         return true;
      }

      public AdGroup() {
         int[] states = new int[0];
         Uri[] uris = new Uri[0];
         long[] durationsUs = new long[0];
         this.adCount = -1;
         this.states = states;
         this.uris = uris;
         this.durationsUs = durationsUs;
      }

      @Override
      public final boolean equals(Object obj) {
         if (this == obj) {
            return true;
         } else if (obj != null && AdPlaybackState.AdGroup.class == obj.getClass()) {
            AdPlaybackState.AdGroup adGroup = (AdPlaybackState.AdGroup)obj;
            return this.adCount == adGroup.adCount
               && Arrays.equals(this.uris, adGroup.uris)
               && Arrays.equals(this.states, adGroup.states)
               && Arrays.equals(this.durationsUs, adGroup.durationsUs);
         } else {
            return false;
         }
      }

      @Override
      public final int hashCode() {
         // Combines adCount, uris, states and durations in that order, multiplying by 31 at each
         // step, which matches the fields equals compares.
         return Arrays.hashCode(this.durationsUs)
            + (Arrays.hashCode(this.states) + (Arrays.hashCode(this.uris) + this.adCount * 31) * 31) * 31;
      }
   }
}
