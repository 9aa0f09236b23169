package valromex.sadhucharit.shreesadhucharit.model;

public class CodeName {

    private String name, code;

    /**
     * Five positional strings are taken; code is the third and name the fifth.
     */
    public CodeName(String create, String update, String code, String activeFlag, String name) {
        this.code = code;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
