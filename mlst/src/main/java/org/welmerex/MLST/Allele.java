package org.welmerex.MLST;

/**
 * An allele of a locus: its number and its sequence.
 */
public class Allele implements java.io.Serializable {
    private int id;
    private String sequence;

    public Allele() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }
}
