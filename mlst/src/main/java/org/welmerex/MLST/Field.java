/*
 * Name/value pair of an isolate record: getIsolate returns arrays of these and isolateQuery takes
 * them as criteria, hence the two-argument constructor for building queries.
 */
package org.welmerex.MLST;

/**
 * A named isolate field and its value.
 */
public class Field implements java.io.Serializable {
    private String name;
    private String value;

    public Field() {
    }

    public Field(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
