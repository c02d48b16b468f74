package unnamed;

/**
 * A port of a stack switch: port number (code), switch id (index) and the port's name.
 */
public class NameRecord {
    public int code;
    public int index;
    public String name;

    public NameRecord(int code, int index, String name) {
        this.code = code;
        this.index = index;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
}
