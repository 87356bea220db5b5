package org.welmerex.MLST;

/**
 * A difference between a sequence and an allele: the 1-based position, the allele's nucleotide and the sequence's.
 */
public class Substitution implements java.io.Serializable {
    private int position;
    private String nucleotide1;
    private String nucleotide2;

    public Substitution() {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getNucleotide1() {
        return nucleotide1;
    }

    public void setNucleotide1(String nucleotide1) {
        this.nucleotide1 = nucleotide1;
    }

    public String getNucleotide2() {
        return nucleotide2;
    }

    public void setNucleotide2(String nucleotide2) {
        this.nucleotide2 = nucleotide2;
    }
}
