package f.g.b.q.keypair;

import f.g.b.locale.TextUtil;

public class NamePair {
    /** Raw text. */
    private String original;
    /** Encoded text, if any. */
    private String encoded;
    
    /** Key. */
    public String getEncoded() {
        // Null when the JSON constructor was used and nothing was filled in.
        return encoded;
    }
    
    /** Label. */
    public String getOriginal() {
        return original;
    }
    
    /** Json constructor. */
    public NamePair() { }

    /**
     * Derives the key from the text through TextUtil.
     */
    public NamePair(String unencoded) {
        this.original = unencoded;
        // Encode this pair's key automatically...
        this.encoded = TextUtil.toBracedKey(TextUtil.encodeHashes(unencoded));
    }
    
    /** Create a name pair using the given text and key value. */
    public NamePair(String unencoded, String encoded) {
        this.original = unencoded;
        this.encoded = encoded;
    }
}
