/*
 * Comment outcome: the untyped response bean, or a failure message.
 */
package wallpaper.listener;

import com.dornera.toolbox.bean.BaseBean;

public interface CommentListener {
    void onCommentSuccess(BaseBean entry);
    void onCommentFailed(String msg);
}
