/*
 * Immutable holder for an appearance's boundary, clip, page reference and alpha, all kept as the
 * raw strings passed in, with no parsing or checks.
 */
package cfca.sadk.ofd.base.ofd;

public class Appearance {
    private String boundary;
    private String clip;
    private String pageRef;
    private String alpha;

    public Appearance(String boundary, String clip, String pageRef, String alpha) {
        this.boundary = boundary;
        this.clip = clip;
        this.pageRef = pageRef;
        this.alpha = alpha;
    }

    public String getBoundary() {
        return boundary;
    }

    public String getClip() {
        return clip;
    }

    public String getPageRef() {
        return pageRef;
    }

    public String getAlpha() {
        return alpha;
    }
}
