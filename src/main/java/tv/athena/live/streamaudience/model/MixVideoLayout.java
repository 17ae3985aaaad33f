/*
 * Layout of a mixed video: a Style value and a list of Params. Each Params places one uid's
 * picture at a mic slot, using height, width and x/y offsets. LiveInfo.getMic2Uid reads the mic
 * and uid from these params. Equality compares style and the params list. clone copies both the
 * list and each Params, so the copy shares no Params with the source.
 */
package tv.athena.live.streamaudience.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：混流时布局
 *
 */
@Keep
public final class MixVideoLayout implements Serializable, Cloneable {
    public final Style style;
    public final List<Params> params;

    public enum Style {
        HP,
        PIP,


        /**
         * NA
         */
        NA;

        Style() {
        }
    }

    public MixVideoLayout(final Style style, final List<Params> params) {
        this.style = style;
        this.params = params;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && MixVideoLayout.class == obj.getClass()) {
            final MixVideoLayout params = (MixVideoLayout) obj;
            // style is compared with == because enum constants are singletons. params uses
            // List.equals, which is order-sensitive, so the same params in a different order do
            // not match.
            return (this.style == params.style)
                    && (this.params == null ? params.params == null : this.params.equals(params.params));
        }

        return false;
    }

    @Override
    public int hashCode() {
        final int styleHash = this.style == null ? 0 : this.style.hashCode();
        final int paramsHash = this.params == null ? 0 : this.params.hashCode();
        // Consistent with equals: a null style or list contributes 0, and the style hash is
        // multiplied by 31 before the list hash is added.
        return styleHash * 31 + paramsHash;
    }

    @Override
    public String toString() {
        return "MixVideoLayout{" +
                "style=" + style +
                ", params=" + params +
                '}';
    }

    @Override
    public MixVideoLayout clone() throws CloneNotSupportedException {
        // A null list stays null in the copy; otherwise a new ArrayList of cloned Params is built.
        // This body never throws the declared exception.
        if (params == null) {
            return new MixVideoLayout(style, null);
        }
        final List<Params> paramsList = new ArrayList<Params>();
        for (final Params param : params) {
            paramsList.add(param.clone());
        }
        return new MixVideoLayout(style, paramsList);
    }

    @Keep
    public static class Params implements Serializable, Cloneable {
        public final int h;
        public final int w;
        public final int x;
        public final int y;
        /**
         * mic位置
         */
        public final int mic;
        public final long uid;

        public Params(final int h, final int w, final int x, final int y, final int mic, final long uid) {
            this.h = h;
            this.w = w;
            this.x = x;
            this.y = y;
            this.mic = mic;
            this.uid = uid;
        }

        @Override
        public boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj != null && Params.class == obj.getClass()) {
                final Params params = (Params) obj;
                // All six fields must match, and the chain stops at the first difference.
                if (this.h != params.h) {
                    return false;
                } else if (this.w != params.w) {
                    return false;
                } else if (this.x != params.x) {
                    return false;
                } else if (this.y != params.y) {
                    return false;
                } else if (this.mic != params.mic) {
                    return false;
                } else {
                    return this.uid == params.uid;
                }
            }

            return false;
        }

        @Override
        public int hashCode() {
            // Folds every equals field with a multiplier of 31. The long uid is reduced to 32 bits
            // by XOR of its halves, so a uid of 1 contributes 1.
            int result = this.h;
            result = result * 31 + this.w;
            result = result * 31 + this.x;
            result = result * 31 + this.y;
            result = result * 31 + this.mic;
            result = result * 31 + (int) (this.uid ^ (this.uid >>> 32));
            return result;
        }

        @Override
        public String toString() {
            return "Params{" +
                    "h=" + h +
                    ", w=" + w +
                    ", x=" + x +
                    ", y=" + y +
                    ", mic=" + mic +
                    ", uid=" + uid +
                    '}';
        }

        @Override
        public Params clone() {
            // Creates a fresh instance with the same six primitive values, so nothing is shared.
            return new Params(this.h, this.w, this.x, this.y, this.mic, this.uid);
        }
    }
}
