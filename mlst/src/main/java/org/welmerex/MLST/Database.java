package org.welmerex.MLST;

/**
 * A database of the service: its name, used in every other call, and a description.
 */
public class Database implements java.io.Serializable {
    private String name;
    private String description;

    public Database() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
