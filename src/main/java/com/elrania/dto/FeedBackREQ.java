/*
 * Groups the values of one feedback submission: a type name, the text content, the member's name
 * and account, a train and carriage, a source and a code. The constructor sets all eight values
 * together, and each can afterwards be read or replaced through its own getter and setter pair.
 * Nothing in the class checks, trims or validates a value.
 */
package com.elrania.dto;

public class FeedBackREQ {

    private String fbTypeName;
    private String fbContent;
    private String fbMemberName;
    private String fbMemberAccount;
    private String fbMemberTrain;
    private String fbMemberCarriage;
    private String fbFrom;
    /**
     * Kept as a String like every other field; nothing here checks its content or length, and null
     * is accepted.
     */
    private String code;

    /**
     * All eight parameters are Strings, so the compiler cannot catch a misordered call. For
     * example, passing fbMemberTrain and fbMemberCarriage the wrong way round still compiles and
     * stores each value in the other field.
     */
    public FeedBackREQ(String fbTypeName, String fbContent, String fbMemberName, String fbMemberAccount, String fbMemberTrain, String fbMemberCarriage, String fbFrom, String code) {
        this.fbTypeName = fbTypeName;
        this.fbContent = fbContent;
        this.fbMemberName = fbMemberName;
        this.fbMemberAccount = fbMemberAccount;
        this.fbMemberTrain = fbMemberTrain;
        this.fbMemberCarriage = fbMemberCarriage;
        this.fbFrom = fbFrom;
        this.code = code;
    }

    public String getFbTypeName() {
        return fbTypeName;
    }

    public void setFbTypeName(String fbTypeName) {
        this.fbTypeName = fbTypeName;
    }

    public String getFbContent() {
        return fbContent;
    }

    public void setFbContent(String fbContent) {
        this.fbContent = fbContent;
    }

    public String getFbMemberName() {
        return fbMemberName;
    }

    public void setFbMemberName(String fbMemberName) {
        this.fbMemberName = fbMemberName;
    }

    public String getFbMemberAccount() {
        return fbMemberAccount;
    }

    public void setFbMemberAccount(String fbMemberAccount) {
        this.fbMemberAccount = fbMemberAccount;
    }

    public String getFbMemberTrain() {
        return fbMemberTrain;
    }

    public void setFbMemberTrain(String fbMemberTrain) {
        this.fbMemberTrain = fbMemberTrain;
    }

    public String getFbMemberCarriage() {
        return fbMemberCarriage;
    }

    public void setFbMemberCarriage(String fbMemberCarriage) {
        this.fbMemberCarriage = fbMemberCarriage;
    }

    public String getFbFrom() {
        return fbFrom;
    }

    public void setFbFrom(String fbFrom) {
        this.fbFrom = fbFrom;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
