package valromex.sadhucharit.shreesadhucharit.model;

public class CodeName {

    private String commentText, userName;

    /**
     * Five positional strings are taken; userName is the third and commentText the fifth.
     */
    public CodeName(String newsId, String userId, String userName, String userEmail, String commentText) {
        this.userName = userName;
        this.commentText = commentText;
    }

    public String getCommentText() {
        return commentText;
    }

    public String getUserName() {
        return userName;
    }
}
