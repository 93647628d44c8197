/*
 * Shows the feedback conversation kept by AgentHolder and lets the user add to it. Every redraw,
 * whether on creation, after a send or in a sync callback, goes through showReplies, which copies
 * the conversation's whole reply list into the local list; onResume and send start a sync whose
 * callbacks redraw again. The adapter picks a developer or user item per reply and binds each with
 * the reply before it.
 */
package mu.lab.tufeedback.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.ArrayList;
import java.util.List;

import mu.lab.tufeedback.R;
import mu.lab.tufeedback.agent.AgentHolder;
import mu.lab.tufeedback.replyitem.DevReplyItem;
import mu.lab.tufeedback.replyitem.ReplyItem;
import mu.lab.tufeedback.replyitem.UserReplyItem;

/**
 * The conversation with the developers: the user's replies and the developers', oldest first,
 * and a box to send a new one. Every visit and every send syncs with the feedback service.
 */
public class UmengFeedbackActivity extends AppCompatActivity {

    /**
     * View types for the adapter; any reply whose type is not the developer type is drawn as the
     * user's.
     */
    private static final int USER_REPLY = 0;
    private static final int DEV_REPLY = 1;

    private Conversation conversation;
    /**
     * Snapshot of the conversation's replies that the adapter reads; only showReplies refills it,
     * so the adapter never reads the conversation directly.
     */
    private final List<Reply> replies = new ArrayList<>();
    private final RecyclerView.Adapter<ReplyHolder> adapter = new ReplyAdapter();
    private RecyclerView replyList;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_umeng_feedback);
        Toolbar toolbar = (Toolbar) findViewById(R.id.feedback_toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.actionbar_menu_feedback);

        conversation = AgentHolder.getConversation();
        replyList = (RecyclerView) findViewById(R.id.feedback_reply_list);
        replyList.setLayoutManager(new LinearLayoutManager(this));
        replyList.setAdapter(adapter);
        input = (EditText) findViewById(R.id.feedback_input);
        findViewById(R.id.feedback_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });
        showReplies();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Syncing in onResume rather than onCreate also picks up developer replies each time the
        // user returns to the screen.
        sync();
    }

    private void send() {
        String content = input.getText().toString().trim();
        // Input is trimmed first, so blank text is ignored; e.g. "  " becomes empty and nothing is
        // sent.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        input.setText("");
        conversation.addUserReply(content);
        // The new reply shows right away from the local conversation, then sync sends it.
        showReplies();
        sync();
    }

    private void sync() {
        // Both callbacks ignore the list they get and reread the whole conversation, so the screen
        // always matches the conversation's current list.
        conversation.sync(new SyncListener() {
            @Override
            public void onReceiveDevReply(List<Reply> replyList) {
                showReplies();
            }

            @Override
            public void onSendUserReply(List<Reply> replyList) {
                showReplies();
            }
        });
    }

    private void showReplies() {
        replies.clear();
        replies.addAll(conversation.getReplyList());
        adapter.notifyDataSetChanged();
        // Scrolls to the newest reply, the last one; skipped when empty because position -1 is not
        // valid.
        if (!replies.isEmpty()) {
            replyList.scrollToPosition(replies.size() - 1);
        }
    }

    static class ReplyHolder extends RecyclerView.ViewHolder {
        final ReplyItem item;

        ReplyHolder(View view, ReplyItem item) {
            super(view);
            this.item = item;
        }
    }

    private class ReplyAdapter extends RecyclerView.Adapter<ReplyHolder> {
        @Override
        public int getItemViewType(int position) {
            return Reply.TYPE_DEV_REPLY.equals(replies.get(position).type) ? DEV_REPLY : USER_REPLY;
        }

        @Override
        public ReplyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ReplyItem item = viewType == DEV_REPLY
                    ? new DevReplyItem(UmengFeedbackActivity.this) : new UserReplyItem(UmengFeedbackActivity.this);
            return new ReplyHolder(item.createView(parent), item);
        }

        @Override
        public void onBindViewHolder(ReplyHolder holder, int position) {
            // The item also receives the reply above it, or null at position 0.
            holder.item.bindReply(replies.get(position), position > 0 ? replies.get(position - 1) : null);
        }

        @Override
        public int getItemCount() {
            return replies.size();
        }
    }
}
