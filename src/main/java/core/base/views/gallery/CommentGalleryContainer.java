package core.base.views.gallery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The images of one comment and its text, passed to CommentGallery through Intent/Bundle extras.
 */
public class CommentGalleryContainer implements Serializable {

    private final ArrayList<String> photoUrls;
    private final String commentText;

    public CommentGalleryContainer(List<String> photoUrls, String commentText) {
        this.photoUrls = photoUrls == null ? new ArrayList<String>() : new ArrayList<>(photoUrls);
        this.commentText = commentText;
    }

    public List<String> getPhotoUrls() {
        return photoUrls;
    }

    public String getCommentText() {
        return commentText;
    }
}
