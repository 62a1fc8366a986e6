/*
 * Binds Poll items to rows and opens a poll's URL in whichever app handles an ACTION_VIEW intent.
 * The question count is formatted into the poll_question_count string. The questionnaire button is
 * shown or hidden per item on every bind, so recycled rows stay correct.
 */
package com.cyvorix.tkmovement.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.databinding.AdapterPollBinding;
import com.cyvorix.tkmovement.model.Poll;

import java.util.List;

/**
 * Poll rows: title, date and question count; the questionnaire button opens the poll's link.
 */
public class PollAdapter extends RecyclerView.Adapter<PollAdapter.ViewHolder> {

    private final Context context;
    private final List<Poll> pollList;

    public PollAdapter(Context context, List<Poll> pollList) {
        this.context = context;
        this.pollList = pollList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AdapterPollBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Poll poll = pollList.get(position);
        holder.binding.textViewTitle.setText(poll.getTitle());
        holder.binding.textViewDate.setText(poll.getFormatted_date());
        // getString with an argument fills the placeholder in poll_question_count with the count.
        holder.binding.textViewQuestionCount.setText(context.getString(R.string.poll_question_count, poll.getQuestion_count()));
        // Only a null URL hides the button; an empty string still shows it.
        holder.binding.buttonQuestionnaire.setVisibility(poll.getUrl() != null ? View.VISIBLE : View.GONE);
        // The listener is set on every row, but a hidden button cannot be tapped, so it only fires
        // for polls that have a URL.
        holder.binding.buttonQuestionnaire.setOnClickListener(v ->
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(poll.getUrl()))));
    }

    @Override
    public int getItemCount() {
        return pollList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final AdapterPollBinding binding;

        ViewHolder(AdapterPollBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
