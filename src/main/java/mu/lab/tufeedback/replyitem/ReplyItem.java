/*
 * Base for one conversation row: a subclass builds the row view under a parent, then binds a reply
 * together with the reply before it.
 */
package mu.lab.tufeedback.replyitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.fb.model.Reply;

public abstract class ReplyItem {
	protected Context context = null;

	public ReplyItem(Context context) {
		this.context = context;
	}

	public abstract View createView(ViewGroup parent);

	public abstract void bindReply(Reply reply, Reply prevReply);
}
