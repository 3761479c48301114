package app.ui;

import com.sysalin.tv.domain.model.MemberTier;

public final class SelectMemberTier extends BlurParams {
    public final MemberTier tier;

    public SelectMemberTier(MemberTier tier) {
        this.tier = tier;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Tiers are compared with ==, so two null tiers are equal, and a null tier hashes to 0.
        return (obj instanceof SelectMemberTier) && this.tier == ((SelectMemberTier) obj).tier;
    }

    @Override
    public final int hashCode() {
        return this.tier == null ? 0 : this.tier.hashCode();
    }

    @Override
    public final String toString() {
        return "SelectMemberTier(tier=" + this.tier + ")";
    }
}
