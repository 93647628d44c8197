/*
 * Renders a developer's reply as a row: createView inflates the layout and caches its message and
 * time views, then bindReply fills the text and decides whether the time label appears.
 */
package mu.lab.tufeedback.replyitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.fb.model.Reply;

import java.util.Date;

import mu.lab.tufeedback.R;
import mu.lab.tufeedback.util.TimeFormatter;

public class DevReplyItem extends ReplyItem {
	TextView textMsg;
	TextView timeText;

	public DevReplyItem(Context context) {
		super(context);
	}

	@Override
	public void bindReply(Reply reply, Reply prevReply) {
		textMsg.setText(reply.content);

		updateTime(reply, prevReply);
	}

	@Override
	public View createView(ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.umeng_feedback_dev_reply, parent, false);

		// Fills the fields that bindReply and updateTime write to, so bindReply must follow
		// createView or it hits null views.
		bindViews(view);

		return view;
	}

	protected void bindViews(View view) {
		textMsg = (TextView) view.findViewById(R.id.dev_textMsg_textView);
		timeText = (TextView) view.findViewById(R.id.message_time_text);
	}

	/**
	 * The label shows reply's own time when it opens the conversation or comes 600000 ms (10
	 * minutes) or more after the reply before it.
	 */
	protected void updateTime(Reply reply, Reply otherReply) {
		// Example: replies at 1000000 and 1300000 ms differ by 300000, under 600000, so the label
		// is hidden.
		if (otherReply != null
				&& reply.created_at - otherReply.created_at < 10 * 60 * 1000) {
			timeText.setVisibility(View.GONE);
		} else {
			timeText.setVisibility(View.VISIBLE);
			Date date = new Date(reply.created_at);
			timeText.setText(TimeFormatter.formatTime(date, context));
		}
	}

}
