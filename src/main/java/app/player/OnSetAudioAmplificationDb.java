/*
 * Player event carrying an integer decibel amount, compared and hashed by that value alone, so two
 * events built with db 6 are equal and share a hash.
 */
package app.player;

public final class OnSetAudioAmplificationDb extends PlayerEvent {

  public final int db;

  public OnSetAudioAmplificationDb(int db) {
        this.db = db;
    }

public final int getDb() {
        return db;
    }

@Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OnSetAudioAmplificationDb)) {
            return false;
        }
        OnSetAudioAmplificationDb other = (OnSetAudioAmplificationDb) o;
        return db == other.db;
    }

@Override
    public final int hashCode() {
        return Integer.hashCode(db);
    }

@Override
    public final String toString() {
        // The string is assembled by g1.l1_2.i from the value and the literal prefix and suffix.
        return g1.l1_2.i(db, "OnSetAudioAmplificationDb(db=", ")");
    }
}
