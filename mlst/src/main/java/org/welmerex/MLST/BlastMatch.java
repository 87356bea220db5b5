/*
 * Plain serializable bean for one BLAST hit: a locus and allele number, plus counts of mismatches
 * and gaps and the alignment and length values. The SOAP stub maps it through its no-argument
 * constructor and getter/setter pairs to the XML type BlastMatch in the service namespace.
 */
package org.welmerex.MLST;

/**
 * An allele found by a BLAST query, with the mismatches and gaps of its alignment to the query.
 */
public class BlastMatch implements java.io.Serializable {
    private String locus;
    private int id;
    private int mismatches;
    private int gaps;
    /**
     * In the client test, a 13-letter query that differs by one gap from an aroE allele reports 13
     * here.
     */
    private int alignment;
    private int length;

    public BlastMatch() {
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

    public int getMismatches() {
        return mismatches;
    }

    public void setMismatches(int mismatches) {
        this.mismatches = mismatches;
    }

    public int getGaps() {
        return gaps;
    }

    public void setGaps(int gaps) {
        this.gaps = gaps;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
