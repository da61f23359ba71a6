package f.g.b.q.clip;

/**
 * Represents a span of time in a given clip, and the audio that should be clip to fill that span.
 * 
 *
 */
public class ClipSpan {
    
    /** Time in the source clip to place the new clip. */
    public float fromStart, fromEnd;
    /** Name of the new clip filling the span of the previous clip. */
    public String clipName;
    
    /** Time in the inserted clip to place in the new clip. */
    public float clipStart, clipEnd;
    
    /**
     * clipStart and clipEnd select the part of clipName that is played in place of the span.
     */
    public ClipSpan(float fromStart, float fromEnd, String clipName, float clipStart, float clipEnd) {
        this.fromStart = fromStart;
        this.fromEnd = fromEnd;
        this.clipName = clipName;
        this.clipStart = clipStart;
        this.clipEnd = clipEnd;
    }
    
    public ClipSpan(float fromStart, float fromEnd, String clipName, float clipStart) {
        // Defaults the inserted clip to play until its end.
        this(fromStart, fromEnd, clipName, clipStart, MusicClip.UNTIL_END);
    }
    
    public ClipSpan(float fromStart, float fromEnd, String clipName) {
        this(fromStart, fromEnd, clipName, 0, MusicClip.UNTIL_END);
    }
}
