package org.welmerex.MLST;

/**
 * One locus of an allelic profile and the allele number found there.
 */
public class AlleleNumber implements java.io.Serializable {
    private String locus;
    private int id;

    public AlleleNumber() {
    }

    public String getLocus() {
        return locus;
    }

    public void setLocus(String locus) {
        this.locus = locus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
