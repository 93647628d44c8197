/*
 * Renders the user's own reply as a row, showing its text or a photo loaded on a separate thread,
 * plus a send-status icon and an optional time label. createView inflates the layout and bindViews
 * caches the child views. bindReply then picks text or photo, maps the status string to a state,
 * and shows the error or progress icon beside whichever content is visible. The text view's
 * visibility, set in the first step, decides which icon pair the second step uses.
 */
package mu.lab.tufeedback.replyitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.fb.model.Reply;

import java.util.Date;

import mu.lab.tufeedback.R;
import mu.lab.tufeedback.util.BitmapLoaderThread;
import mu.lab.tufeedback.util.ImageStore;
import mu.lab.tufeedback.util.TimeFormatter;

public class UserReplyItem extends ReplyItem {
	TextView textMsg;
	ImageView photoView;
	ImageView errorView;
	ImageView photoErrorView;
	ProgressBar progressBar;
	ProgressBar photoProgressBar;
	TextView timeText;

	public UserReplyItem(Context context) {
		super(context);
	}

	/**
	 * Must run before bindReply, which writes to every field set here without a null check.
	 */
	protected void bindViews(View view) {
		this.textMsg = (TextView) view.findViewById(R.id.user_textMsg_textView);
		this.photoView = (ImageView) view.findViewById(R.id.photo_imageView);
		this.errorView = (ImageView) view.findViewById(R.id.msg_error_imageView);
		this.photoErrorView = (ImageView) view.findViewById(R.id.photo_msg_error_imageView);
		this.progressBar = (ProgressBar) view.findViewById(R.id.msg_progressBar);
		this.photoProgressBar = (ProgressBar) view.findViewById(R.id.photo_msg_progressBar);
		this.timeText = (TextView) view.findViewById(R.id.message_time_text);
	}

	@Override
	public View createView(ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.umeng_feedback_user_reply, parent, false);

		bindViews(view);

		return view;
	}

	@Override
	public void bindReply(Reply reply, Reply prevReply) {

		
		switch (reply.content_type) {
		case "text_reply":
			photoView.setVisibility(View.GONE);
			textMsg.setVisibility(View.VISIBLE);
			textMsg.setText(reply.content);
			break;
		case "image_reply":
			photoView.setVisibility(View.VISIBLE);
			textMsg.setVisibility(View.GONE);
			String path = ImageStore.getImagePath(context, reply.reply_id);
			int displayWidth = ImageStore.getDisplayWidth(context);
			// The loader shows its image only while the row still shows this reply.
			photoView.setTag(path);
			new BitmapLoaderThread(path, photoView, displayWidth).start();
			break;
		// Audio and unrecognized types change neither view, so textMsg keeps its earlier
		// visibility, which the status step below reads.
		case "audio_reply":
			break;
		default:
			break;
		}

		
		// Local codes for the four send states.
		final int FAIL = 0;
		final int SENDING = 1;
		final int WILL_SEND = 2;
		final int SUCCEEDED = 3;

		// unknown status leaves the indicators untouched
		int sendingState = -1;
		// Each known status string maps to one code, for example "not_sent" to FAIL (0) and
		// "will_sent" to WILL_SEND (2).
		switch (reply.status) {
		case "will_sent":
			sendingState = WILL_SEND;
			break;
		case "sent":
			sendingState = SUCCEEDED;
			break;
		case "not_sent":
			sendingState = FAIL;
			break;
		case "sending":
			sendingState = SENDING;
			break;
		default:
			break;
		}

		switch (sendingState) {
		case FAIL:
			// A hidden text view is taken to mean the photo layout, so the photo's error icon is
			// used instead of the text's.
			if (this.textMsg.getVisibility() == View.GONE) {
				photoErrorView.setVisibility(View.VISIBLE);
				errorView.setVisibility(View.GONE);
			} else {
				photoErrorView.setVisibility(View.GONE);
				errorView.setVisibility(View.VISIBLE);
			}

			// Both spinners hide whichever content is shown, since a failed reply is no longer in
			// progress.
			progressBar.setVisibility(View.GONE);
			photoProgressBar.setVisibility(View.GONE);
			break;
		// Both pending states look the same: no error icon, and a spinner beside the visible
		// content.
		case SENDING:
		case WILL_SEND:
			errorView.setVisibility(View.GONE);
			photoErrorView.setVisibility(View.GONE);

			if (this.textMsg.getVisibility() == View.GONE) {
				progressBar.setVisibility(View.GONE);
				photoProgressBar.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.VISIBLE);
				photoProgressBar.setVisibility(View.GONE);
			}
			break;
		case SUCCEEDED:
			errorView.setVisibility(View.GONE);
			photoErrorView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			photoProgressBar.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		// The time label is set last and does not depend on content type or status.
		updateTime(reply, prevReply);

	}

	/**
	 * The label shows reply's own time when it opens the conversation or comes 600000 ms (10
	 * minutes) or more after the reply before it.
	 */
	protected void updateTime(Reply reply, Reply otherReply) {
		// Example: a null prevReply shows the time, and a gap of exactly 600000 ms also shows it,
		// since the test is strictly less than.
		if (otherReply != null
				&& reply.created_at - otherReply.created_at < 10 * 60 * 1000) {
			this.timeText.setVisibility(View.GONE);
		} else {
			this.timeText.setVisibility(View.VISIBLE);
			Date date = new Date(reply.created_at);
			this.timeText.setText(TimeFormatter.formatTime(date, context));
		}
	}

}
