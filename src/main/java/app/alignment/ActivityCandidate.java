/*
 * Immutable value pairing a scale and an intercept in milliseconds with the score they earned.
 * Equality covers all three fields, and the hash and text form are built from the same fields.
 */
package app.alignment;

import app.util.StringUtils;

public final class ActivityCandidate {
    public final long interceptMs;
    public final double scale;
    public final double score;

    /**
     * Arguments arrive as scale, score, intercept, which is not the order the fields are declared
     * in, so callers must pass score second.
     */
    public ActivityCandidate(double d, double d2, long j) {
        this.scale = d;
        this.interceptMs = j;
        this.score = d2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActivityCandidate)) {
            return false;
        }
        ActivityCandidate activityCandidate = (ActivityCandidate) obj;
        // Double.compare makes two NaN scores equal and keeps 0.0 apart from -0.0, unlike ==.
        return Double.compare(this.scale, activityCandidate.scale) == 0 && this.interceptMs == activityCandidate.interceptMs && Double.compare(this.score, activityCandidate.score) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.score) + StringUtils.combineLongHash(Double.hashCode(this.scale) * 31, 31, this.interceptMs);
    }

    @Override
    public final String toString() {
        return "ActivityCandidate(scale=" + this.scale + ", interceptMs=" + this.interceptMs + ", score=" + this.score + ")";
    }
}
