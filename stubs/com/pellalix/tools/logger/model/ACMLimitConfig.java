// Stand-in for the vendor's logging module: an upload limit (at most limitCount uploads per
// limitHours hours, when limited).
package com.pellalix.tools.logger.model;

public class ACMLimitConfig {

    final boolean limited;
    final int limitCount;
    final int limitHours;

    private ACMLimitConfig(Builder builder) {
        this.limited = builder.limited;
        this.limitCount = builder.limitCount;
        this.limitHours = builder.limitHours;
    }

    public static Builder newACMLimitConfig() {
        return new Builder();
    }

    /** Whether the counting window that began at `sinceMillis` is over. */
    public boolean windowOver(long sinceMillis, long nowMillis) {
        return nowMillis - sinceMillis >= limitHours * 3600_000L;
    }

    /** Whether one more upload is allowed after `done` uploads in the window. */
    public boolean allows(int done) {
        return !limited || done < limitCount;
    }

    public static class Builder {
        private boolean limited;
        private int limitCount;
        private int limitHours;

        public Builder isLimited(boolean limited) {
            this.limited = limited;
            return this;
        }

        public Builder limitCount(int limitCount) {
            this.limitCount = limitCount;
            return this;
        }

        public Builder limitHours(int limitHours) {
            this.limitHours = limitHours;
            return this;
        }

        public ACMLimitConfig build() {
            return new ACMLimitConfig(this);
        }
    }
}
