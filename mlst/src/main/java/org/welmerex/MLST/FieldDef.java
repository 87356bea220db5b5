package org.welmerex.MLST;

/**
 * The definition of an isolate field.
 */
public class FieldDef implements java.io.Serializable {
    private String name;

    public FieldDef() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
