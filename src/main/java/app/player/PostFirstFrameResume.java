/*
 * A stateless action: any two instances are equal, all hash to Boolean.hashCode(true), and each
 * prints the same fixed text.
 */
package app.player;

public final class PostFirstFrameResume extends LiveStreamHelper implements ReadyStateCoordinator.Action {

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof PostFirstFrameResume;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(true);
    }

    @Override
    public final String toString() {
        return "PostFirstFrameResume(callPlay=true)";
    }
}
