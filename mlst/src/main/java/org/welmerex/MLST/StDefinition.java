package org.welmerex.MLST;

/**
 * A sequence type (ST): its number, its allelic profile and its clonal complex, null where none is defined.
 */
public class StDefinition implements java.io.Serializable {
    private int ST;
    private AlleleNumber[] profile;
    private String complex;

    public StDefinition() {
    }

    public int getST() {
        return ST;
    }

    public void setST(int ST) {
        this.ST = ST;
    }

    public AlleleNumber[] getProfile() {
        return profile;
    }

    public void setProfile(AlleleNumber[] profile) {
        this.profile = profile;
    }

    public String getComplex() {
        return complex;
    }

    public void setComplex(String complex) {
        this.complex = complex;
    }
}
